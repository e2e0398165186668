/*
 * Shows one image from a list of image URLs passed in the arguments, and closes the host activity
 * when that image is tapped. onCreateView only inflates the layout. onViewCreated then binds
 * imageView_Goods through ButterKnife and calls initData. initData reads the "ArrayList" list and
 * the "position" index from the arguments and hands the chosen URL to the shared ImageLoader.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brareto.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsImageFragment extends Fragment {


    @InjectView(R.id.fragment_goods_image)
    ImageView imageView_Goods;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_image,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this,view);
        initData();
    }

    private void initData() {
        // Both arguments are required: missing arguments or a missing list throw, and a position
        // outside the list throws IndexOutOfBoundsException before anything is displayed.
        ArrayList<String> arrayList = getArguments().getStringArrayList("ArrayList");
        int position = getArguments().getInt("position");
        ImageLoader.getInstance().displayImage(arrayList.get(position),imageView_Goods);

        imageView_Goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

    }
}
