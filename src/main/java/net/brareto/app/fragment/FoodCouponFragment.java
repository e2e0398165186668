/*
 * Shows the food-coupon balance and links to its details. Every onResume requests the profit list
 * of type 0, one record of page 1, with command "31", and mHandler writes the response's amount
 * into textView_Surplus. The recharge image opens the detail screen through UIHelper with the same
 * type 0.
 */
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

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

public class FoodCouponFragment extends Fragment {

    @InjectView(R.id.fragment_food_surplus)
    TextView textView_Surplus;
    @InjectView(R.id.fragment_food_recharge)
    ImageView imageView_Recharge;

    /** 粮票余额：与奖金同一命令 31，类型 0（粮票明细同用） */
    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Result result = JSONSerializer.deserialize(new String(responseBody), Result.class);
            if (result != null && result.getRet().equals("0")) {
                // Only the top-level amount from Result is shown, and the response's list is not
                // read.
                textView_Surplus.setText(result.getAmount());
            } else if (result != null) {
                ToastUtil.show(getActivity(), result.getError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_food_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before initData, which sets a listener on imageView_Recharge.
        ButterKnife.inject(this, view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance refreshes when the user returns from the detail
        // screen.
        NBWebApi.getProfitListRequest(getActivity(), 0, 1, 1, "31", mHandler);
    }

    private void initData() {
        imageView_Recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 here matches the type used for the balance request in onResume.
                UIHelper.showDetail(getActivity(), "粮票明细", 0);
            }
        });

    }

}
