/*
 * Shows the success layout and declares the back image as the field that
 * SucceedFragment$$ViewInjector fills.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.brareto.app.R;

public class SucceedFragment extends Fragment{

    @InjectView(R.id.fragment_succeed_back)
    ImageView imageView_back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false uses the container only for layout parameters; the fragment manager
        // attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_succeed, container, false);
    }
}
