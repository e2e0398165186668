/*
 * Runs a prize-wheel screen whose outcome comes from the server. Pressing start sends a roulette
 * request, and its reply says whether this is a first draw and which amount was won. A first draw
 * spins at once; otherwise a fee dialog asks for confirmation and checks the shown balance first.
 * zhuanpan turns the wheel toward the sector for the amount, and one second later the handler
 * stops it and reports the result, whose reply rewrites the balance label. The start flag keeps a
 * second reply from opening another dialog while one is pending.
 */
package net.brareto.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import net.brareto.app.widget.LuckyPanView;

/** * Description 大转盘界面
 */
public class LuckPanFragment extends Fragment implements View.OnClickListener {

    @InjectView(R.id.fragment_luckpan_text)
    TextView textView_Yue;
    @InjectView(R.id.fragment_luckpan)
    LuckyPanView luckyPanView;
    @InjectView(R.id.fragment_luck_back)
    ImageView imageView_back;

    @InjectView(R.id.id_start_btn)
    ImageView imageView_butn;
    //用户余额
    Double blance = 0.0;
    //是否第一次中奖
    boolean isFirst;
    //奖励金额
    int DrawAmount;

    /**
     * Set by the dialog buttons and read once the dialog is dismissed; it is reset to false on
     * each prompt, so dismissing by back or an outside tap counts as cancel.
     */
    boolean isConfirm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_luck_pan, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        initData();
    }

    private void initData() {
        // getArguments must be non-null here, with the balance passed as a string under "blance";
        // an empty or missing value leaves blance at 0.0.
        String luckBlance = getArguments().getString("blance");
        if (!TextUtils.isEmpty(luckBlance)){
            blance = Double.valueOf(luckBlance);
        }
        imageView_back.setOnClickListener(this);
        imageView_butn.setOnClickListener(this);
        // The label shows the raw argument text, and prompt later parses the balance back out of
        // this label rather than using blance.
        textView_Yue.setText(luckBlance);
    }

    AsyncHttpResponseHandler luckyPanHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String json = new String(bytes);
            System.out.println("========str" + json);

            Result result = JSONSerializer.deserialize(json, Result.class);
            // A ret of "0" marks success; any other ret shows the server's error, and a body that
            // does not deserialize does nothing.
            if (result != null && result.getRet().equals("0")) {

                isFirst = result.isFirstValue();
                DrawAmount = result.getDrawAmount();

                // A first draw skips the fee dialog and spins straight away.
                if (isFirst) {
                    zhuanpan();
                } else {
                    // start is cleared while the dialog is up, so a repeated reply cannot stack
                    // another dialog; each dialog outcome, and the handler after a spin, sets it
                    // back.
                    if (start) {
                        prompt();
                        start = false;
                    }
                }
            } else if (result != null) {
                ToastUtil.show(getActivity(), result.getError());
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ToastUtil.show(getActivity(), "网络异常请稍后");
        }
    };


    private void prompt() {
        isConfirm = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("本次抽奖将收取5元手续费,是否继续");
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isConfirm = false;

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isConfirm = true;
            }
        });

        builder.create();
        AlertDialog alertDialog = builder.show();
        // The outcome is handled on dismiss, which runs after either button closes the dialog and
        // also after a back press or an outside tap.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isConfirm){
                    // Reads the balance from the label and drops the '元' suffix that the result
                    // handler adds: "12.5元" gives 12.5, which passes the check below and spins;
                    // "3元" gives 3 and shows the insufficient-balance toast.
                    String[] split = textView_Yue.getText().toString().split("元");
                    blance = Double.valueOf(split[0]);
                    if (blance >= 5){
                        zhuanpan();

                    }else {
                        ToastUtil.show(getActivity(), "余额不足不能进行抽奖!!!!!");
                        start = true;
                    }
                }else {
                    start = true;
                }
            }
        });
    }

    /**
     * Guards the fee dialog: false from the moment one opens until it is resolved or the spin
     * ends.
     */
    private boolean start = true;

    public void zhuanpan() {
        // map the prize amount to its sector on the wheel
        switch (DrawAmount) {
            // Example: a win of 100 spins to sector 4. An amount not listed leaves the wheel
            // unstarted, but the stop message below is still posted.
            case 10:
                luckyPanView.luckyStart(7);
                break;
            case 20:
                luckyPanView.luckyStart(6);
                break;
            case 50:
                luckyPanView.luckyStart(5);
                break;
            case 100:
                luckyPanView.luckyStart(4);
                break;
            case 200:
                luckyPanView.luckyStart(3);
                break;
            case 300:
                luckyPanView.luckyStart(2);
                break;
            case 500:
                luckyPanView.luckyStart(1);
                break;
            case 800:
                luckyPanView.luckyStart(0);
                break;
        }
        try {
            // The handler stops the wheel and sends the result one second after the spin starts.
            handler.sendEmptyMessageDelayed(0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the stop message from zhuanpan: it ends the spin, re-arms start, then reports the
     * drawn amount and the first-draw flag with the fixed code "51".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            luckyPanView.luckyEnd();
            start = true;
            NBWebApi.DrawResultRequest(getActivity(),DrawAmount,isFirst,"51",drawResultRequestHandler);
        }

    };

    AsyncHttpResponseHandler drawResultRequestHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String json = new String(bytes);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result != null && result.getRet().equals("0")){
                // The server's new balance replaces the label with a '元' suffix, which is the form
                // prompt parses.
                textView_Yue.setText(result.getBonusReturn()+"元");
            }else if (result != null){
                ToastUtil.show(getActivity(),result.getError());
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ToastUtil.show(getActivity(), "网络异常请稍后");
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_luck_back:
                getActivity().finish();
                break;
            case R.id.id_start_btn:
                // No roulette request is sent while luckyPanView.isStart() reports true; otherwise
                // the fixed code "41" is passed as-is.
                if (!luckyPanView.isStart()) {
                    NBWebApi.rouletteRequest(getActivity(), "41", luckyPanHandler);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending stop message, so luckyEnd and the result request do not run after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


}
