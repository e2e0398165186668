/*
 * Shows a fixed list of fourteen banks, each with a name and an icon, and returns the tapped one
 * to the screen that started it. initData wires the back button, and initView builds the list and
 * the item-click handler. A tap puts the bank's id, name and icon resource into a result Intent,
 * sets result code 200 and closes the activity. These keys and the code are the ones
 * MyBankAddFragment reads in onActivityResult.
 */
package net.brareto.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brareto.app.R;

import net.brareto.app.adapter.BankSelectedAdapter;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.interf.MyItemClickListener;
import android.support.v7.widget.DividerItemDecoration;

public class MyBankSelectedFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.tv_back)
    TextView tv_back;
    @InjectView(R.id.rv_bank_selected)
    RecyclerView rv_bank_selected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_bank_selected, null);
        ButterKnife.inject(this, view);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // Parallel to bankIcon: index i of each array describes the same bank. Both arrays must
        // keep the same length and order, or names and icons go out of step.
        final String[] bankName = {"中国光大银行",
                "广发银行",
                "中国工商银行",
                "中国建设银行",
                "交通银行",
                "中国民生",
                "中国农业银行",
                "平安银行",
                "浦发银行",
                "兴业银行",
                "中国邮政储蓄银行",
                "中国银行",
                "招商银行",
                "中信银行"};
        final int[] bankIcon = {R.drawable.bank_guangda,
                R.drawable.bank_guangfa,
                R.drawable.bank_gongshang,
                R.drawable.bank_jianshe,
                R.drawable.bank_jiaotong,
                R.drawable.bank_minsheng,
                R.drawable.bank_nongye,
                R.drawable.bank_pingan,
                R.drawable.bank_pufa,
                R.drawable.bank_xingye,
                R.drawable.bank_youzheng,
                R.drawable.bank_zhongguo,
                R.drawable.bank_zhaoshang,
                R.drawable.bank_zhongxin

        };
        BankSelectedAdapter adapter = new BankSelectedAdapter(getActivity(), bankIcon, bankName);
        rv_bank_selected.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_bank_selected.setAdapter(adapter);
        // Draws a divider between the vertically stacked rows.
        rv_bank_selected.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL));
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Bundle bundle = new Bundle();
                // The id is the position plus one, so the first row gives 1 and the last (index
                // 13) gives 14. Reordering the arrays changes which id each bank sends.
                bundle.putInt("bankID",postion+1);
                bundle.putString("bankName",bankName[postion]);
                bundle.putInt("bankIcon",bankIcon[postion]);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Result code 200 is the value MyBankAddFragment checks before reading the extras.
                mActivity.setResult(200, intent);
                getActivity().finish();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        tv_back.setOnClickListener(this);

    }
}
