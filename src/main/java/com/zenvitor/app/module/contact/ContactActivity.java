/*
 * Contact-us screen. The live-chat card opens LiveChatActivity through LiveChatLauncher, and the
 * message card toggles the form. The form gets its question types from the presenter and orders
 * from SelectOrdersDialog. Pictures come from the image picker into a grid that ends in an add
 * tile. submit validates the fields, copies them into the presenter and lets it send them. The
 * presenter calls back through ContactUsView, which disables the submit button while sending,
 * re-enables it on failure and closes the screen on success.
 */
package com.zenvitor.app.module.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomUploadActivity;
import com.zenvitor.app.databinding.ContactPairBinding;
import com.zenvitor.app.framework.util.KeyboardUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.contact.adapter.PictureAdapter;
import com.zenvitor.app.module.contact.dialog.SelectOrdersDialog;
import com.zenvitor.app.module.contact.livechat.LiveChatLauncher;
import com.zenvitor.app.module.contact.model.ContactUsPresenter;
import com.zenvitor.app.module.contact.model.PictureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact us: the live chat card opens the chat, the message card opens the form. The form picks a
 * question type (getContactUsOptions), orders (SelectOrdersDialog) and up to 5 pictures, and sends
 * them with email, phone and message through ContactUsPresenter.
 */
public class ContactActivity extends CustomUploadActivity<ContactPairBinding> implements ContactUsPresenter.ContactUsView,
        SelectOrdersDialog.OnOrdersSelectedListener {

    /**
     * Created in loadData. submit and onOrdersSelected write into it, so both rely on loadData
     * having run.
     */
    private ContactUsPresenter presenter;
    private SelectOrdersDialog ordersDialog;
    private LiveChatLauncher liveChatLauncher;
    private PictureAdapter pictureAdapter;
    /**
     * Backs pictureAdapter directly; adapter edits change this list. It holds the pictures
     * followed by one add tile, except when 5 pictures fill it and the tile is removed.
     */
    private List<PictureModel> pictures = new ArrayList<>();

    private View mFormLayout;
    private Spinner mSpQuestionType;
    private TextView mTvOrders;
    private AppCompatEditText mEdtEmail;
    private AppCompatEditText mEdtPhone;
    private AppCompatEditText mEdtMessage;

    /**
     * Skips the add tile. Each remaining picture holds the file path that takeSuccess stored.
     */
    private List<String> attachmentPaths() {
        List<String> paths = new ArrayList<>();
        for (PictureModel picture : pictures) {
            if (picture.getItemType() == PictureModel.TYPE_PICTURE) {
                paths.add(picture.getPictureUrl());
            }
        }
        return paths;
    }

    private void submit() {
        String email = mEdtEmail.getText().toString().trim();
        String message = mEdtMessage.getText().toString().trim();
        // Email is checked before the message, and the first failing field gets the error and
        // stops the submit.
        if (!StringUtils.isEmail(email)) {
            mEdtEmail.setError(getString(R.string.forget_password_invalid_tips));
            return;
        }
        if (StringUtils.isEmpty(message)) {
            mEdtMessage.setError(getString(R.string.contact_message_empty_tips));
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        // The server takes the customer id under "customer_id"; the presenter sends name there.
        presenter.name = AppState.getInstance().userInfo == null ? "" : AppState.getInstance().userInfo.customersId;
        presenter.email = email;
        presenter.phone = mEdtPhone.getText().toString().trim();
        presenter.message = message;
        // Question types are numbered from 1 in the order the server lists them.
        presenter.category = mSpQuestionType.getSelectedItemPosition() + 1;
        // The presenter receives local file paths; uploading them is left to it.
        presenter.setAttachments(attachmentPaths());
        presenter.submitContactUs();
    }

    private void initPictures() {
        pictures.add(new PictureModel(PictureModel.TYPE_ADD));
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_pictures);
        // Five columns fit the most tiles the list can hold (5 pictures, or 4 plus the add tile).
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        pictureAdapter = new PictureAdapter(pictures);
        pictureAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The number requested is what fills the list to 5. For example, 2 pictures plus the
            // tile make size 3, so 6 - 3 = 3 more are asked for.
            if (pictures.get(position).getItemType() == PictureModel.TYPE_ADD && pictures.size() <= 5) {
                // The add tile stays last; at most 5 pictures in all.
                showImageSourceDialogWithId(1200, 1200, 300 * 1024, 6 - pictures.size());
            }
        });
        pictureAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_contact_delete) {
                // Removing from the adapter also shrinks pictures. If the list was full (5
                // pictures, no tile), the last item is now a picture and the add tile comes back.
                adapter.remove(position);
                if (pictures.get(pictures.size() - 1).getItemType() != PictureModel.TYPE_ADD) {
                    pictureAdapter.addData(new PictureModel(PictureModel.TYPE_ADD));
                }
                pictureAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(pictureAdapter);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result.getImages() == null) {
            return;
        }
        for (TImage image : result.getImages()) {
            String path = StringUtils.isNotEmpty(image.getCompressPath()) ? image.getCompressPath() : image.getOriginalPath();
            // Each insert goes just before the tile. Once the size reaches 6 (5 pictures plus the
            // tile), further images are dropped.
            if (StringUtils.isNotEmpty(path) && pictures.size() <= 5) {
                // Inserted before the add tile.
                pictureAdapter.addData(pictures.size() - 1, new PictureModel(path));
            }
        }
        // With 5 pictures the tile is last at index 5 and is removed, so no more can be added
        // until one is deleted.
        if (pictures.size() > 5) {
            pictureAdapter.remove(pictures.size() - 1);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOrdersSelected(List<String> ids) {
        // The ids are joined as "a,b,c". An empty selection gives "", which clears the label.
        presenter.orderNumber = TextUtils.join(",", ids);
        mTvOrders.setText(presenter.orderNumber);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onError(String error) {
        showMessage(error);
    }

    @Override
    public void onOptionsLoaded(List<String> data) {
        // With null or empty data the spinner has no selection, so getSelectedItemPosition returns
        // -1 and submit sends category 0.
        mSpQuestionType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                data == null ? new ArrayList<String>() : data));
    }

    @Override
    public void onSubmitStart() {
        // The button stays disabled on success, since the screen then finishes, and is re-enabled
        // only in onSubmitFailed.
        findView(R.id.btn_submit).setEnabled(false);
    }

    @Override
    public void onSubmitFailed() {
        findView(R.id.btn_submit).setEnabled(true);
        showMessage(getString(R.string.contact_submit_failed));
    }

    @Override
    public void onSubmitSuccess() {
        showMessage(getString(R.string.contact_submit_success));
        finish();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The presenter reports back through this activity as ContactUsView. onOptionsLoaded fills
        // the question spinner.
        presenter = new ContactUsPresenter(tag, this);
        presenter.loadOptions();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.contact_us));
        mFormLayout = findView(R.id.ll_contact_form);
        mSpQuestionType = (Spinner) findView(R.id.sp_question_type);
        mTvOrders = (TextView) findView(R.id.tv_select_orders);
        mEdtEmail = (AppCompatEditText) findView(R.id.edt_email);
        mEdtPhone = (AppCompatEditText) findView(R.id.edt_phone);
        mEdtMessage = (AppCompatEditText) findView(R.id.edt_message);
        if (AppState.getInstance().userInfo != null) {
            // The email is prefilled from the cached profile but can still be edited.
            mEdtEmail.setText(AppState.getInstance().userInfo.email);
        }
        // The chat card shows only where the common settings turn live chat on.
        binding.contactFirst.getRoot().setVisibility(LiveChatLauncher.isLiveChatEnabled() ? View.VISIBLE : View.GONE);
        initPictures();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        binding.contactFirst.getRoot().setOnClickListener(this);
        binding.contactSecond.getRoot().setOnClickListener(this);
        mTvOrders.setOnClickListener(this);
        findView(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.contactFirst.getRoot()) {
            // Created on the first tap and reused afterwards.
            if (liveChatLauncher == null) {
                liveChatLauncher = new LiveChatLauncher();
            }
            liveChatLauncher.openLiveChat(this);
        } else if (v == binding.contactSecond.getRoot()) {
            // Each tap on the message card shows or hides the form.
            mFormLayout.setVisibility(mFormLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.tv_select_orders) {
            if (ordersDialog == null) {
                // Built once, so later taps reopen the same dialog with this activity as its
                // listener.
                ordersDialog = new SelectOrdersDialog(this);
                ordersDialog.setOnSelectListener(this);
            }
            ordersDialog.show();
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is inflated into the binding, which supplies the contactFirst and contactSecond
        // cards used in initViews and onClick.
        inflateContent(R.layout.contact_activity_contact, true);
    }
}
