/*
 * Shows the user's saved addresses and lets them add, edit, delete or mark one as default, with
 * each change sent to the server. The server list is loaded into one list object that the adapter
 * shares, and the row click handlers, request callbacks and EventBus handler all read or change
 * that list. When the "from" extra is "checkout_page", tapping an address returns it to the caller
 * instead of opening the editor. That mode also affects how EventBus events are handled after a
 * delete. The adapter must be created in initData before initRecyclerView attaches it to the
 * RecyclerView.
 */
package com.zenvitor.app.module.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.internal.LinkedTreeMap;
import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.event.IntHolder;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.account.adapter.AddressAdapter;
import com.zenvitor.app.module.address.model.AddressListBean;
import com.zenvitor.app.module.address.model.AddressModel;
import com.zenvitor.app.module.address.model.CheckAddressModel;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.widget.CustomStateView;
import renveno.common.analytics.EventBuilder;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import retrofit2.Call;

public class AddressBookActivity extends CustomActivity {

    @BindView(R.id.rv_my_address)
    RecyclerView mRvMyAddress;

    @BindView(R.id.stateView)
    CustomStateView mStateView;

    /**
     * This is the same list instance the adapter was given. Reloads clear and refill it in place
     * rather than replace it, so the adapter always sees the current data.
     */
    private ArrayList<AddressModel> addressList;
    private AddressAdapter addressAdapter;
    /**
     * Copied from the "from" extra. Only the value "checkout_page" changes behaviour: it affects
     * row taps, EventBus code 602 and notifySelectedAddressChanged.
     */
    private String fromSource;
    /**
     * The address the caller passed as "address_info". After a delete it is compared by address
     * book id to decide whether the caller must be told its selection is gone.
     */
    private AddressModel selectedAddress;
    private MenuItem menuEditItem;

    @Override
    public void initData() {
        super.initData();
        readExtras();
        addressList = new ArrayList<>();
        // The adapter wraps the list created on the line above, so later changes to addressList
        // show up after notifyDataSetChanged.
        addressAdapter = new AddressAdapter(addressList);
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        if (extras.getString("from") != null) {
            fromSource = getIntent().getStringExtra("from");
        }
        if (extras.getSerializable("address_info") != null) {
            selectedAddress = (AddressModel) extras.getSerializable("address_info");
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Child clicks are routed by view id. The position is the row index at click time and is
        // checked against the list size in each helper.
        mRvMyAddress.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_edit: {
                        openEditor(position);
                        break;
                    }

                    case R.id.iv_remove: {
                        TrackingEvents.trackPlaceOrder(AddressBookActivity.this, "ListOperation", "Delete");
                        // The delete request is sent only from the confirm button's listener. The
                        // cancel button only records a tracking event.
                        DialogHelper.showTwoButtonDialog(AddressBookActivity.this, getString(R.string.address_delete_toast), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TrackingEvents.trackPlaceOrder(AddressBookActivity.this, "ListOperation", "Delete_OK");
                                deleteAddress(position);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TrackingEvents.trackPlaceOrder(AddressBookActivity.this, "ListOperation", "Delete_Cancel");
                            }
                        });
                        break;
                    }

                    case R.id.rb_select_default: {
                        // The adapter is updated locally first, so the radio button moves at once.
                        // The defaultX flags in the list are rewritten only when the server call
                        // succeeds.
                        addressAdapter.refresh(position);
                        setDefaultAddress(position);
                        break;
                    }
                    case R.id.ll_address_info:
                        // In checkout mode the tapped address goes back as RESULT_OK under
                        // "address_info" and the screen closes. The break inside the if keeps this
                        // path from also opening the editor.
                        if (!TextUtils.isEmpty(fromSource) && fromSource.equals("checkout_page")) {
                            TrackingEvents.trackPlaceOrder(AddressBookActivity.this, "Address", "ChangeAddress");
                            AddressModel temp = addressList.get(position);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("address_info", temp);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        }
                        openEditor(position);
                        break;
                }
            }
        });

        mStateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                getData();
            }
        });

        // Returning true marks every menu item as handled. Only menu_edit acts, opening the editor
        // in NEW mode with no address.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_edit) {
                    TrackingEvents.trackAddress(AddressBookActivity.this, "ListOperation", "Add", null);
                    startActivity(AddressEditActivity.createIntent(AddressBookActivity.this, AddressEditActivity.Type.NEW, null, fromSource));
                }
                return true;
            }
        });

        // Does the same as the menu's add action but records no tracking event.
        mStateView.getEmptyView().findViewById(R.id.btn_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddressEditActivity.createIntent(AddressBookActivity.this, AddressEditActivity.Type.NEW, null, fromSource));
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        getData();
    }

    @Override
    public void initViews() {
        setupBackToolbar(getString(R.string.account_shipping_address), R.menu.menu_edit);
        // The menu item exists only after setupBackToolbar has set up the menu, so this lookup must come
        // after it.
        menuEditItem = toolbar.getMenu().findItem(R.id.menu_edit);
        menuEditItem.setTitle(getString(R.string.address_btn_add));
        initRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_address_book);
        // Registers this activity so onEventMainThread receives ResultWrapper posts.
        registerEventBus();
    }

    private void initRecyclerView() {
        mRvMyAddress.setLayoutManager(new LinearLayoutManager(this));
        mRvMyAddress.addItemDecoration(new ColorDividerDecoration(getResources(), R.color.colorTransparent, R.dimen.space_8, LinearLayoutManager.VERTICAL));
        mRvMyAddress.setAdapter(addressAdapter);
    }

    /**
     * Code 602 closes the screen only in checkout mode, and code 601 reloads the list. Every other
     * code is ignored, including 603 and 604, which this class posts itself.
     */
    @Subscribe
    public void onEventMainThread(ResultWrapper wrapper) {
        switch (wrapper.getCode()) {
            case 602: {
                if ("checkout_page".equals(fromSource)) {
                    finish();
                }
                break;
            }

            case 601: {
                if (mStateView != null) {
                    mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                }
                getData();
                break;
            }
        }
    }

    /**
     * Positions at or beyond the list size are ignored, so a tap on a stale row does nothing.
     */
    private void openEditor(int position) {
        if (addressList == null) {
            return;
        }

        if (addressList.size() > position) {
            TrackingEvents.trackAddress(this, "ListOperation", "Edit\t", null);
           startActivity(AddressEditActivity.createIntent(AddressBookActivity.this, AddressEditActivity.Type.EDIT, addressList.get(position), fromSource));
        }
    }

    private void deleteAddress(final int position) {
        if (addressList == null) {
            return;
        }

        if (addressList.size() > position) {
            // The model is captured before the request so the callback can still compare it after
            // the row has been removed.
            final AddressModel m = addressList.get(position);
            JmHttp.apis()
                    .deleteAddressBook(m.getAddressBookId())
                    .tag(tag)
                    .enqueue(new DialogBgCallback<BaseResp>(getContext()) {
                        @Override
                        public void onResult(BaseResp resp) {
                            if (!resp.isSuccess()) {
                                showMessage(resp.getMsg());
                                return;
                            }

                            // The size is checked again because a reload through getData can
                            // change the list between the tap and this response.
                            if (addressList != null && addressList.size() > position) {
                                addressList.remove(position);
                                addressAdapter.notifyDataSetChanged();
                            }

                            // Removing the last address switches to the empty view, which holds
                            // the add button.
                            if (addressList != null && addressList.isEmpty() && mStateView != null) {
                                mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }

                            notifySelectedAddressChanged(m);

                            // Tells other screens that an address was deleted. This class ignores
                            // code 604 itself.
                            EventBusUtils.post(new ResultWrapper(604));
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
        }

    }

    /**
     * Only in checkout mode: posts IntHolder(1) when no addresses are left, or when the deleted
     * address has the same address book id as selectedAddress. For example, if the selected id is
     * "A", deleting "A" posts the event and deleting "B" does not. With no selectedAddress and
     * addresses still left, nothing is posted.
     */
    private void notifySelectedAddressChanged(AddressModel m) {
        if(!TextUtils.isEmpty(fromSource) && fromSource.equals("checkout_page")) {
            if(StringUtils.isEmpty(addressList)) {
                EventBusUtils.post(new IntHolder(1));
                return;
            }
            if(selectedAddress == null) {
                return;
            }

            if(selectedAddress.getAddressBookId().equals(m.getAddressBookId())) {
                EventBusUtils.post(new IntHolder(1));
            }
        }
    }

    /**
     * Shows the loading state, sends the list request, and then sends a "view" analytics event
     * whose channel is that request's URL. The event goes out once per call, whatever the result.
     */
    private void getData() {
        if (mStateView != null && !isDestroyed()) {
            mStateView.showLoading();
        }

        // This local Call shadows the addressList field, which is why the callback reaches the
        // field through AddressBookActivity.this.
        final Call<BaseResp<AddressListBean>> addressList = JmHttp.apis().getAddressList().tag(tag);
        addressList.enqueue(new CustomBgCallback<BaseResp<AddressListBean>>() {
            @Override
            public void onResult(BaseResp<AddressListBean> resp) {
                // Results that arrive after the activity is destroyed are dropped.
                if (mStateView != null && !isDestroyed()) {
                    // A null or empty server list only switches to the empty view. Only a
                    // non-empty result replaces the list contents.
                    if (resp.getData().getList() == null || resp.getData().getList().isEmpty()) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else {
                        AddressBookActivity.this.addressList.clear();
                        AddressBookActivity.this.addressList.addAll(resp.getData().getList());
                        AddressBookActivity.this.addressAdapter.notifyDataSetChanged();
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                if (mStateView != null && !isDestroyed()) {
                    mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }
        });

        // The URL comes from the Call's request, which exists before any response arrives, so this
        // runs right after enqueue.
        String serviceUrl = addressList.request().url().toString();
        EventBuilder builder = getRequestManager();
        builder.setChannel(serviceUrl);
        builder.dispatchEvent("view");
    }

    private void setDefaultAddress(int position) {
        if (addressList == null) {
            return;
        }
        if (addressList.size() > position) {
            TrackingEvents.trackAddress(this, "ListOperation", "Set_default", null);
            final AddressModel selected = addressList.get(position);
            JmHttp.apis()
                    .setDefaultAddressBook(selected.getAddressBookId())
                    .tag(tag)
                    .enqueue(new DialogBgCallback<BaseResp>(getContext()) {
                        @Override
                        public void onResult(BaseResp resp) {
                            // Marks the chosen model with 1 and every other model with 0 using
                            // equals, so exactly one matching entry ends up as default. Code 603
                            // is then posted to other screens.
                            for (AddressModel m : addressList) {
                                if (m.equals(selected)) {
                                    m.setDefaultX(1);
                                } else {
                                    m.setDefaultX(0);
                                }
                            }
                            addressAdapter.notifyDataSetChanged();

                            EventBusUtils.post(new ResultWrapper(603));
                        }

                        @Override
                        public void onFail(String errorCode, String msg, BaseResp response) {
                            super.onFail(errorCode, msg, response);
                            // For server error "612", the untyped response data is a Gson
                            // LinkedTreeMap. Its "code", "field" and "msg" entries become a
                            // CheckAddressModel. String.valueOf is used for "code" because Gson
                            // may hold JSON numbers as Double.
                            if (TextUtils.equals(errorCode, "612")) {
                                LinkedTreeMap map = (LinkedTreeMap) response.getData();
                                final CheckAddressModel addressModel = new CheckAddressModel(String.valueOf(map.get("code")), (String) map.get("field"), (String) map.get("msg"));
                                DialogHelper.showMessageDialog(AddressBookActivity.this, getString(R.string.incomplete_address_information), getString(R.string.cancel), getString(R.string.address_edit), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the editor with the check details, request code 19
                                        // and the source "checkout_page", whatever fromSource is.
                                        startActivityForResult(AddressEditActivity.createIntentWithCheck(AddressBookActivity.this, AddressEditActivity.Type.EDIT, selected, addressModel,
                                                "checkout_page"), 19);
                                    }
                                }, null)
                                        .setCanceledOnTouchOutside(false);
                            }
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
        }
    }
}
