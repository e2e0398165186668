/*
 * Lists the user's saved bank cards and lets the user add, edit or delete one. The list is fetched
 * from the server in initView, in onResume and after each successful delete, and every fetch goes
 * through bankResult. bankResult replaces userCardList and shows either the list or the
 * empty-state text. A long press on a row opens a choice dialog: the first option opens the
 * add/edit screen in edit mode with that card, and any other option asks for confirmation and then
 * sends a delete request. Because onResume fetches again, returning from the add/edit screen shows
 * the updated list.
 */
package net.brareto.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import net.brareto.app.AppContext;
import net.brareto.app.adapter.BankListAdpater;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.UserCard;
import net.brareto.app.util.DialogHelp;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

public class MyBankFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.fragment_my_bank_back)
    ImageView imageView_Back;
    @InjectView(R.id.fragment_my_bank_add)
    ImageView imageView_Add;
    @InjectView(R.id.fragment_my_bank_listview)
    ListView listView;
    @InjectView(R.id.tv_no_date)
    TextView tv_no_date;


    /**
     * Replaced on each successful fetch. The long-press handlers index into it when clicked, so
     * they read the latest list.
     */
    List<UserCard> userCardList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_bank, null);
        ButterKnife.inject(this, view);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_my_bank_back:
                getActivity().finish();
                break;
            case R.id.fragment_my_bank_add:
                // Add mode passes no card, so the add/edit screen starts with an empty form and
                // shows the bank selector.
                UIHelper.showMyBankAdd(getActivity(), "add", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // onResume sends the same request, so on first display the list is requested twice.
        NBWebApi.bankRequest(getActivity(), "23", bankResult);
        imageView_Add.setOnClickListener(this);
        imageView_Back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    AsyncHttpResponseHandler bankResult = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);
            Result res = JSONSerializer.deserialize(json,
                    Result.class);
            if (res != null && res.getRet().equals("0")) {
                // Reads the "list" array from the same JSON that was parsed as Result.
                userCardList = JsonObjectutils.toListObject(json, "list", UserCard.class);
                if (userCardList.size() > 0) {
                    tv_no_date.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    initAdapter();
                } else {
                    tv_no_date.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } else {
                if (res != null) {
                    ToastUtil.show(getActivity(), res.getError());
                }
            }
        }

        // On network failure nothing changes and the views keep their last state.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };


    /**
     * Called for each non-empty fetch; it builds a new adapter and registers the long-click
     * listener again on each call.
     */
    public void initAdapter() {
        if (userCardList.size() > 0) {
            BankListAdpater adpater = new BankListAdpater(getActivity(), userCardList);
            listView.setAdapter(adpater);
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int postion, long id) {
                    // Single-choice dialog with the items of R.array.dialog_arrays; the first item
                    // is preselected.
                    DialogHelp.getSingleChoiceDialog(mActivity, "选择操作",
                            getResources().getStringArray(R.array.dialog_arrays),
                            0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Index 0 means edit; any other index leads to delete
                                    // confirmation.
                                    if (which == 0) {
                                        UserCard userCard = userCardList.get(postion);
                                        UIHelper.showMyBankAdd(getActivity(), "edit", userCard);
                                    } else {
                                        DialogHelp.getMessageDialog(mActivity, "您将删除此银行卡信息", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The position captured at long-press time is looked
                                                // up when the user confirms, so the card id comes
                                                // from the list as it is at that moment.
                                                NBWebApi.DeleteUserCardRequest(getActivity(),
                                                        userCardList.get(postion).getiID(), "25", DeleteUserCardResponse);

                                            }
                                        }).show();
                                    }
                                    // The choice dialog closes after either branch; the delete
                                    // confirmation is a separate dialog that was already shown.
                                    dialogInterface.dismiss();
                                }
                            }).show();
                    // Returning false tells the ListView the long press was not consumed.
                    return false;
                }
            });

        }
    }

    /**
     * On success shows a toast and fetches the list again through bankResult. No wait dialog is
     * used here.
     */
    AsyncHttpResponseHandler DeleteUserCardResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);
            Result res = JSONSerializer.deserialize(json,
                    Result.class);
            if (res != null && res.getRet().equals("0")) {
                AppContext.showToast("删除成功");
                NBWebApi.bankRequest(getActivity(), "23", bankResult);
            } else {
                if (res != null) {
                    ToastUtil.show(getActivity(), res.getError());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtil.show(getActivity(), "网络出错");
        }
    };

    /**
     * Refreshes the list each time the screen returns to the foreground, for example after adding
     * or editing a card.
     */
    @Override
    public void onResume() {
        super.onResume();
        NBWebApi.bankRequest(getActivity(), "23", bankResult);
    }
}
