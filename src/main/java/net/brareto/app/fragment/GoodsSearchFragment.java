/*
 * Shows a product search screen with a text box, a list of past keywords, and buttons to go back,
 * search, clear the box and wipe the history. Past keywords live in history.txt as one string
 * joined by '&'. getHistoryList rebuilds the list field from that string, newest first, and
 * searchRR appends a new keyword before opening the results screen and finishing the host
 * activity. onCreateView binds the views, then initView loads the history and attaches listeners,
 * then initData puts the incoming productName in the box. Tapping a history row or pressing Enter
 * also leads to the results screen.
 */
package net.brareto.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brareto.app.R;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.adapter.GoodsHistoryAdapter;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.util.StorgeInside;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.UIHelper;
import net.brareto.app.util.Util;

public class GoodsSearchFragment extends BaseFragment implements View.OnClickListener {


    @InjectView(R.id.img_back)
    ImageView img_back;
    @InjectView(R.id.et_search)
    EditText et_search;
    @InjectView(R.id.lv_goods_history)
    ListView lv_goods_history;
    @InjectView(R.id.ll_history)
    LinearLayout ll_history;
    @InjectView(R.id.ll_search_list)
    LinearLayout ll_search_list;
    @InjectView(R.id.tv_clear)
    TextView tv_clear;
    @InjectView(R.id.tv_search)
    TextView tv_search;
    @InjectView(R.id.img_search_clear)
    ImageView img_search_clear;

    /**
     * Reads and writes history.txt; it is replaced on every getHistoryList call, and searchRR
     * writes through the instance that call left here.
     */
    StorgeInside store;

    /**
     * History keywords, newest first; this is also the adapter's data, so row positions index
     * straight into it.
     */
    List<String> list;
    GoodsHistoryAdapter adapter;

    /**
     * Keyword handed to the results screen; seeded from the "productName" argument and shown in
     * the search box on start.
     */
    String productName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_goods_search, null);
        ButterKnife.inject(this, view);
        // initView must run before initData: it attaches the text watcher, so the setText in
        // initData already switches the history and result panels to match any preset keyword.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.img_search_clear:
                et_search.setText("");
                break;
            case R.id.tv_search:
                searchRR();
                break;
            case R.id.tv_clear:
                AlertDialog dialog = new AlertDialog.Builder(
                        getActivity()).setTitle("提示").setMessage(
                        "确认清除历史记录吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Acts on history.txt through a StorgeInside built with an
                                        // extra argument of 1, then empties the in-memory list and
                                        // refreshes the adapter so no rows remain on screen.
                                        new StorgeInside(getActivity(),
                                                "history.txt", 1).alterFile();
                                        list.clear();
                                        adapter.notifyDataSetChanged();
                                        // Util.setListViewHeightBasedOnChildren ran after the
                                        // first fill in initView and runs again here once the rows
                                        // are gone.
                                        Util.setListViewHeightBasedOnChildren(lv_goods_history);
                                    }
                                }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create();

                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Re-reads the history so the duplicate check sees the file as it is now, not the list loaded
     * at start. An empty keyword is never stored but still opens the results screen with an empty
     * name. Example: with history "bag&shoes&", the keyword "bag" is found and nothing is written;
     * the keyword "hat" appends "hat&" and becomes the newest entry next time.
     */
    public void searchRR() {
        getHistoryList();
        boolean inHistory = false;
        String keyword = et_search.getText().toString();
        if (!StringUtils.isEmpty(keyword)) {
            // store the keyword only if it is not already in the history
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(keyword)) {
                    inHistory = true;
                    break;
                } else {
                    inHistory = false;
                }
            }
            if (!inHistory) {
                store.writeContent(keyword + "&");
            }
        }
        // The activity is finished right after the results screen starts, so backing out of the
        // results does not return here.
        productName = keyword;
        UIHelper.showGoodsSearchResult(getActivity(), productName);
        getActivity().finish();
    }

    /**
     * Builds a fresh list on each call instead of reusing the old one. String.split drops trailing
     * empty strings, so "shoes&bag&" gives ["shoes", "bag"], and the loop below yields ["bag",
     * "shoes"], with the last-written keyword first.
     */
    public void getHistoryList() {
        list = new ArrayList<String>();
        store = new StorgeInside(getActivity(), "history.txt");
        String[] entries = store.redContent(getActivity()).split("&");
        if (entries.length >= 0) {
            // newest entries first; an empty file splits into one empty string, which is no entry
            for (int i = entries.length - 1; i >= 0; i--) {
                if (!entries[i].isEmpty()) list.add(entries[i]);
            }
        } else {
            list.clear();
        }
    }

    @Override
    public void initView(View view) {

        getHistoryList();

        // The adapter holds this list instance, so changes to its contents show after
        // notifyDataSetChanged.
        adapter = new GoodsHistoryAdapter(getActivity(), list);
        lv_goods_history.setAdapter(adapter);
        Util.setListViewHeightBasedOnChildren(lv_goods_history);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the history panel and hides the result panel and the clear
                // icon; any text swaps all three.
                if (StringUtils.isEmpty(s.toString())) {
                    ll_history.setVisibility(View.VISIBLE);
                    ll_search_list.setVisibility(View.GONE);
                    img_search_clear.setVisibility(View.GONE);
                } else {
                    ll_history.setVisibility(View.GONE);
                    ll_search_list.setVisibility(View.VISIBLE);
                    img_search_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        lv_goods_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes list directly, which works because the adapter was
                // built on the same list in the same order.
                productName = list.get(position);
                UIHelper.showGoodsSearchResult(getActivity(), productName);
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        img_back.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        img_search_clear.setOnClickListener(this);

        // Without arguments, productName keeps its current value, which is null on a new fragment.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            productName = bundle.getString("productName");
        }


        et_search.setText(productName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on each resume and replaces the previous one, since a view
        // holds a single key listener.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of Enter, so one press runs one search instead of
                // two (down and up).
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Hides the soft keyboard, using the window token of the view that currently
                    // has focus, before the search leaves the screen.
                    InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    searchRR();
                }
                // Returning false leaves the key event unconsumed, so the EditText's own handling
                // still runs.
                return false;
            }
        });
    }
}
