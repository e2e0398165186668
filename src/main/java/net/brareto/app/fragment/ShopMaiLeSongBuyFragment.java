/*
 * Shows a refreshable list of placeholder names taken from goodsname, with a header and a footer.
 * initView calls initRefresh, which fills stringList, builds a GoodsListRVAdapter and attaches it
 * to rv_mai_le_fan through RecyclerViewManager with pull-down and load-more both enabled. Each
 * gesture posts a message that is handled 2 seconds later; mHandler edits stringList, ends the
 * refresh and notifies the adapter. Tapping img_huigun scrolls the list back to the top.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brareto.app.R;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.adapter.GoodsListRVAdapter;
import net.brareto.app.base.BaseFragment;

import recycleViewRefreshLibrary.RefreshRecyclerView;
import recycleViewRefreshLibrary.adapter.RefreshRecyclerViewAdapter;
import recycleViewRefreshLibrary.listener.OnBothRefreshListener;
import recycleViewRefreshLibrary.manager.RecyclerMode;
import recycleViewRefreshLibrary.manager.RecyclerViewManager;

public class ShopMaiLeSongBuyFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.img_huigun)
    ImageView img_huigun;
    @InjectView(R.id.rv_mai_le_fan)
    RefreshRecyclerView rv_mai_le_fan;

    /**
     * The list passed to the adapter. mHandler inserts into it and appends to it.
     */
    List<String> stringList;
    /**
     * The next number used in generated names. The first load adds "item10" to "item19" and raises
     * this to 20.
     */
    private int counts = 10;
    /**
     * 25 entries, some repeated, which become the initial rows.
     */
    String[] goodsname = {"A", "B", "C", "D", "E", "F", "G", "H", "G", "F", "A", "B", "C", "D", "E", "F", "G", "H", "G", "F", "A", "B", "C", "D", "E"};
    GoodsListRVAdapter adapter;


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_shop_mai_le_song, null);
        ButterKnife.inject(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
            case R.id.img_huigun:
                // movetoTop scrolls the list back to its first row.
                rv_mai_le_fan.movetoTop();
                break;

        }
    }

    private static final int PULL_DOWN = 1;
    private static final int LOAD_MORE = 2;
    /**
     * Counts load-more requests that were accepted. Pull-down does not change it.
     */
    private int page = 1;


    public void initRefresh() {
        stringList = new ArrayList<String>();
        // The header and footer views are inflated without a parent and handed to
        // RecyclerViewManager below.
        View header = View.inflate(getActivity(),R.layout.recycler_header, null);
        View footer = View.inflate(getActivity(),R.layout.recycler_footer, null);
        // Copies the names in array order, so the list starts with 25 rows.
        for (String name : goodsname) {
            stringList.add(name);
        }
        adapter = new GoodsListRVAdapter(getActivity(), stringList);
        adapter.notifyDataSetChanged();
        RecyclerViewManager.with(adapter, new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTH)
                .addHeaderView(header)
                .addFooterView(footer)
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        Message msg = new Message();
                        msg.what = PULL_DOWN;
                        // Pull-down only queues an insert, 2 seconds later.
                        mHandler.sendMessageDelayed(msg, 2000);
                    }

                    @Override
                    public void onLoadMore() {
                        // page is raised before each message is posted. Pulls made while page is 1
                        // to 5 each queue a load, so five loads happen; the sixth pull sees 6 > 5
                        // and shows the toast instead.
                        if (page > 5) {
                            Toast.makeText(getActivity(), "No more datas!", Toast.LENGTH_SHORT).show();
                            rv_mai_le_fan.onRefreshCompleted();
                        } else {
                            page++;
                            Message msg = new Message();
                            msg.what = LOAD_MORE;
                            mHandler.sendMessageDelayed(msg, 2000);
                        }
                    }
                }).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( RecyclerView.ViewHolder holder, int position) {
                // The position comes from the library and is only shown in a toast.
                Toast.makeText(getActivity(), "item" + position, Toast.LENGTH_SHORT).show();
            }
        }).into(rv_mai_le_fan, getActivity());
    }


    private Handler mHandler = new Handler() {
        // PULL_DOWN puts "new Item" at index 0. LOAD_MORE appends ten generated names and raises
        // counts by 10.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case PULL_DOWN:
                    //  下拉刷新
                    stringList.add(0, "new Item");
                    break;
                case LOAD_MORE:
                    // 加载更多
                    for (int i = 0; i < 10; i++) {
                        stringList.add("item" + (counts + i));
                    }
                    counts += 10;
                    break;

            }
            // Placed after the switch, so the indicator closes and the adapter refreshes for every
            // message, whatever its code.
            rv_mai_le_fan.onRefreshCompleted();
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void initView(View view) {
        super.initView(view);
        initRefresh();
        // This runs after initRefresh has already passed a LinearLayoutManager to
        // RecyclerViewManager.with, and requests a two-column grid.
        RecyclerViewManager.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    @Override
    public void initData() {
        super.initData();
        // Registers the scroll-to-top tap handled in onClick.
        img_huigun.setOnClickListener(this);
    }
}
