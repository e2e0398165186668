/*
 * Hosts four order-list fragments in a ViewPager driven by a TabLayout, with a back icon that
 * finishes the activity. onCreateView inflates the layout, injects the views, then calls initData
 * to attach the click listener. It then calls initView, which through tabInit adds the titled
 * tabs, builds the pager adapter over fragmentList and links the tabs to the pager. Views must be
 * injected before either init call, since both use the injected fields.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brareto.app.R;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.adapter.FragmentPagerAdapter;
import net.brareto.app.base.BaseFragment;

public class OrderFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.fragment_order_tab)
    TabLayout fragment_order_tab;
    @InjectView(R.id.vp_order)
    ViewPager vp_order;
    @InjectView(R.id.img_back)
    ImageView img_back;
    /**
     * Pages in tab order; tabInit appends to it.
     */
    List<Fragment> fragmentList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so no parent layout params are applied to the root.
        View root = inflater.inflate(R.layout.fragment_order,null);
        ButterKnife.inject(this,root);
        initData();
        initView(root);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                this.getActivity().finish();
                break;
            default:
                break;
        }
    }
    public void tabInit() {
        // Titles pair by index with the fragments added below: OrdePayFragment,
        // OrdeSendoutFragment, OrdeSendinFragment, OrdeOkFragment.
        String  title[] = new String[]{     "待付款",  "待发货", "待收货", "交易完成"};
        for (String str : title) {
            fragment_order_tab.addTab(fragment_order_tab.newTab().setText(str));
        }
        fragmentList.add(new OrdePayFragment());
        fragmentList.add(new OrdeSendoutFragment());
        fragmentList.add(new OrdeSendinFragment());
        fragmentList.add(new OrdeOkFragment());
        // Uses the activity's fragment manager, and passes the titles alongside the fragments.
        FragmentPagerAdapter pagerAdapter=new FragmentPagerAdapter(getActivity().getSupportFragmentManager(),fragmentList,title);
        vp_order.setAdapter(pagerAdapter);
        // Ties tab selection and the pager's current page together in both directions.
        fragment_order_tab.setupWithViewPager(vp_order);
        fragment_order_tab.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tabInit();
    }

    @Override
    public void initData() {
        super.initData();
        img_back.setOnClickListener(this);
    }
}
