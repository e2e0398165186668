package net.brareto.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brareto.app.R;

import net.brareto.app.util.UIHelper;

public class FoodCouponFragment extends Fragment {

    @InjectView(R.id.fragment_food_surplus)
    TextView textView_Surplus;
    @InjectView(R.id.fragment_food_recharge)
    ImageView imageView_Recharge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_food_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        initData();
    }


    private void initData() {
        imageView_Recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showDetail(getActivity(), "粮票明细", 0);
            }
        });

    }

}
