/*
 * Fragment that only inflates fragment_alter_user_name without attaching it to the container. It
 * binds no views and adds no behavior.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brareto.app.R;

public class AlterUserNameFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alter_user_name,container,false);
    }
}
