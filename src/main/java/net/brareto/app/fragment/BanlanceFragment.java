/*
 * Shows a balance figure with links to recharge, convert and detail screens. onViewCreated binds
 * the views through ButterKnife and wires the click listeners, which open UIHelper screens. A
 * request sent on resume feeds mHandler, which writes the returned amount into the balance text or
 * toasts the error.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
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

public class BanlanceFragment extends Fragment implements View.OnClickListener{

    @InjectView(R.id.fragment_banlance_surplus)
    TextView textView_Surplus;
    @InjectView(R.id.fragment_banlance_convert)
    TextView textView_Convert;
    @InjectView(R.id.fragment_banlance_recharge)
    ImageView imageView_Recharge;
    @InjectView(R.id.fragment_banlance_detail)
    TextView textView_Detail;

    /**
     * One handler serves every request sent from onResume. A ret of "0" puts result.getAmount()
     * into the balance text. Any other ret toasts the error. A null parse result leaves the text
     * unchanged.
     */
    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json=new String(responseBody);
            Result result= JSONSerializer.deserialize(json, Result.class);
            if(result!=null&&result.getRet().equals("0")){
                textView_Surplus.setText(result.getAmount());
            }else if(result!=null){
                ToastUtil.show(getActivity(),result.getError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtil.show(getActivity(),"网络出错");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_banlance,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this,view);
        initData();
    }

    private void initData(){
        textView_Detail.setOnClickListener(this);
        imageView_Recharge.setOnClickListener(this);
        textView_Convert.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just the first, so the balance refreshes after returning
        // from any screen opened below.
        NBWebApi.getProfitListRequest(getActivity(),1,1,1,"31",mHandler);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored. Only the three views wired in initData reach this
        // listener.
        switch (v.getId()){
            case R.id.fragment_banlance_recharge:
                UIHelper.showRechargeBanlance(getActivity());
                break;
            case R.id.fragment_banlance_convert:
                UIHelper.showConvert(getActivity());
                break;
            case R.id.fragment_banlance_detail:
                // The detail screen receives a title string and the value 1, passed unchanged to
                // UIHelper.showDetail.
                UIHelper.showDetail(getActivity(),"奖金明细",1);
                break;
        }
    }
}
