/*
 * Shows a message list screen with a back button. onCreateView inflates the layout, then
 * onViewCreated binds both views and calls initData. initData wires the back button to finish the
 * host activity and fills the list with thirty placeholder messages through an adapter.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brareto.app.R;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.adapter.MyMessageAdpater;
import net.brareto.app.bean.MyMessage;

public class MyMessageFragment extends Fragment{

    @InjectView(R.id.fragment_my_message_back)
    ImageView imageView_Back;
    @InjectView(R.id.fragment_my_message_listview)
    ListView listView;
    /**
     * Created once per fragment instance, and each initData call appends to it rather than
     * replacing its contents.
     */
    List<MyMessage> message_List=new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_message,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initData, which dereferences both injected fields.
        ButterKnife.inject(this,view);
        initData();
    }

    private void initData() {
        imageView_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //用假数据填充列表
        for (int i=0;i<30;i++){
            // The loop index is appended unpadded, so i runs 0 to 29 and i=5 gives a 5 rather than
            // 05.
            message_List.add(new MyMessage("16-06-"+i+"  12:00","","满200返一万，赶快参与吧"));
        }
        MyMessageAdpater myMessageAdpater=new MyMessageAdpater(message_List,getActivity());
        listView.setAdapter(myMessageAdpater);


    }
}
