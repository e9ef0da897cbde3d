/*
 * Bottom-sheet dialog where the user picks one value per attribute group and a quantity for a
 * product. Depending on the purchase mode, it then adds the product to the cart, starts an order,
 * or hands the choice back to a cart screen through OptionConfirmListener. The product-detail
 * constructor builds the option grid at once from the detail's attribute model. The cart
 * constructor waits until open(3, …) fetches the attributes over the network, then restores the
 * cart line's existing choices. Selections live in the adapter's selectedOptionIds map, which maps
 * a group index in attrList to the chosen value index; toggleOption updates that map and then
 * refreshes the image, price, stock, size tip and quantity from the matching option.
 */
package com.zenvitor.app.module.detail.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.deeplink.SiteUrls;
import com.zenvitor.app.module.cart.model.CartModel;
import com.zenvitor.app.module.cart.service.CartHelper;
import com.zenvitor.app.module.detail.adapter.AttrAdapter;
import com.zenvitor.app.module.detail.decoration.GridSpacingDecoration;
import com.zenvitor.app.module.detail.model.AttrGroup;
import com.zenvitor.app.module.detail.model.AttrItem;
import com.zenvitor.app.module.detail.model.AttrModel;
import com.zenvitor.app.module.detail.model.OpenProdDetailModel;
import com.zenvitor.app.module.detail.model.ProductDetailModel;
import com.zenvitor.app.module.detail.navigation.ProductAttrUtils;
import com.zenvitor.app.module.login.LoginActivity;
import com.zenvitor.app.module.order.model.OpenOrderConfirmModel;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.module.photoview.PhotoViewActivity;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zenvitor.app.config.AppState;
import renveno.common.analytics.EventBuilder;
import app.core.ActivityRecorder;
import network.http.client.RequestManager;
import logging.core.AppLogger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

public class ProductOptionDialog extends BottomSheetDialog implements View.OnClickListener {
    private CustomStateView stateView;
    private RecyclerView optionList;
    private CustomRegularTextView actionText;
    private CustomRegularTextView priceText;
    private CustomRegularTextView stockText;
    private CustomRegularTextView selectedText;
    private CustomRegularTextView sizeTipText;
    private AppCompatImageView subtractButton;
    private AppCompatImageView addButton;
    private AppCompatTextView quantityText;
    private CustomRegularTextView maximumText;
    private MySimpleDraweeView productImage;

    private EventBuilder pageInfo;
    private ProductDetailModel productDetail;
    private OpenProdDetailModel openDetail;
    private CartModel.ListModel cartItem;
    private OptionConfirmListener listener;
    /**
     * Set by open; it picks the pricing, the button label and the confirm path. Values outside 0
     * to 3 fall back to group-buy pricing in updatePriceByMode.
     */
    private int purchaseMode;
    private View contentView;
    private Context context;
    /**
     * Disposed and cleared in dismiss.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private String productsId;
    private String smallImage;
    /**
     * Page source given to open and passed into the order confirm model by submitOrder.
     */
    private String source;
    private AttrModel attrModel;
    /**
     * Created by initAttrAdapter. With the cart constructor it stays null until the attribute
     * request succeeds, which is why onConfirmClick returns early when it is null.
     */
    private AttrAdapter adapter;
    /**
     * Grid rows: buildOptionItems appends two rows per attribute group, and the span lookup reads
     * each row's span from here.
     */
    private List<AttrItem> items = new ArrayList<AttrItem>();
    /**
     * Attribute groups in display order; their indexes are the keys of adapter.selectedOptionIds,
     * and lookups by those keys index into this list.
     */
    private List<AttrModel.ListModel> attrList = new ArrayList<AttrModel.ListModel>();
    /**
     * Upper bound for the quantity; stays 1000 until a cart entry or a matched option supplies a
     * real stock.
     */
    private int stock = 1000;
    /**
     * Tag attached to HTTP requests so dismiss can cancel those still running; also passed to the
     * cart and order helpers.
     */
    private String tag = "ProductOption";

    /**
     * Receives the cart-mode confirmation: product id, the selected "optionId|valueId" pairs
     * joined by commas, and the quantity text as typed.
     */
    public interface OptionConfirmListener {
        void onConfirm(String productsId, String productAttrModel, String quantity);
    }

    /**
     * Product-detail variant: takes the attribute model from the detail and builds the adapter,
     * initial state and listeners right away. The adapter must exist before applyInitialState,
     * since setupOptionGrid and toggleOption both use it.
     */
    public ProductOptionDialog(Context context, ProductDetailModel productDetailModel,
                                OpenProdDetailModel openDetail, EventBuilder builder) {
        super(context);
        this.context = context;
        this.openDetail = openDetail;
        this.productDetail = productDetailModel;
        this.productsId = productDetailModel.getProductsId();
        this.attrModel = productDetailModel.getAttr();
        contentView = View.inflate(context, R.layout.detail_dialog_product_options, null);
        this.pageInfo = builder;
        setContentView(contentView);

        bindViews();
        initAttrAdapter();
        applyInitialState();
        bindListeners();

        // Container of contentView once setContentView has run; when present, the sheet peeks at
        // 95% of the screen height (a 2000 px screen gives 1900 px) and its background is set
        // transparent.
        View view = (View) contentView.getParent();
        if (view != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(view);
            behavior.setPeekHeight((int) ((double) context.getResources().getDisplayMetrics().heightPixels * 0.95));
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Cart variant: only views and listeners are wired here. The adapter, grid and quantity footer
     * are created after open(3, …) loads the product's attributes in loadCartProductAttr.
     */
    public ProductOptionDialog(Context context, CartModel.ListModel cartModel,
                               EventBuilder builder, OptionConfirmListener listener) {
        super(context);
        this.context = context;
        contentView = View.inflate(context, R.layout.detail_dialog_product_options, null);
        this.pageInfo = builder;
        this.cartItem = cartModel;
        this.listener = listener;
        this.productsId = cartModel.getProInfo().getProductId();
        setContentView(contentView);

        bindViews();
        bindListeners();

        View view = (View) contentView.getParent();
        if (view != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(view);
            behavior.setPeekHeight((int) ((double) context.getResources().getDisplayMetrics().heightPixels * 0.95));
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Looks up views in the dialog content. The quantity controls live in the grid footer and are
     * bound later, in createFooter.
     */
    private void bindViews() {
        optionList = (RecyclerView) findViewById(R.id.rv_option);
        productImage = (MySimpleDraweeView) findViewById(R.id.iv_product);
        priceText = (CustomRegularTextView) findViewById(R.id.tv_product_price);
        actionText = (CustomRegularTextView) findViewById(R.id.tv_shopping);
        stockText = (CustomRegularTextView) findViewById(R.id.tv_stock);
        selectedText = (CustomRegularTextView) findViewById(R.id.tv_selected);
        stateView = (CustomStateView) findViewById(R.id.stateView);
    }

    /**
     * Retry on the state view reloads the cart attributes. This method runs again after the cart
     * attribute response, which reassigns the same listeners.
     */
    private void bindListeners() {
        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                stateView.showLoading();
                loadCartProductAttr();
            }
        });

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TrackingEvents.trackAddToCart(getContext(), "Cancel", "Layer_cancel");
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(this);
        actionText.setOnClickListener(this);
        productImage.setOnClickListener(this);
    }

    /**
     * Cart mode: fills the image, price and "selected" line from the cart entry, takes its stock,
     * and starts the attribute request. Without a cart entry the dialog closes instead.
     */
    private void bindCartItem() {
        if (cartItem == null) {
            dismiss();
            return;
        }

        CartModel.ListModel.ProductInfoModel productInfo = cartItem.getProInfo();
        smallImage = productInfo.getSmallImage();
        stock = productInfo.getStock();
        loadProductImage();
        priceText.setText(productInfo.getSoldPriceFormat());
        loadCartProductAttr();

        // Value names of the cart entry's attributes are joined by a single space here, while
        // getSelectedValueNames uses two.
        selectedText.setText(String.format("%s: %s", context.getString(R.string.selected),
                CartHelper.joinAttrValueNames(cartItem.getAttr(), " ")));
    }

    private void bindGroupBuyPrice() {
        priceText.setText(productDetail.getSoldPriceFormat());
        actionText.setText(context.getResources().getString(R.string.group_buy));
    }

    private void bindSingleBuyPrice() {
        priceText.setText(productDetail.getOriginalPriceFormat());
        actionText.setText(context.getResources().getString(R.string.single_buy));
    }

    private void bindOrderConfirmPrice() {
        priceText.setText(productDetail.getSoldPriceFormat());
        actionText.setText(context.getResources().getString(R.string.order_item_confirm));
    }

    /**
     * Mode 0 shows the original price with the single-buy label. Modes 1 and 2 show the sold price
     * with the group-buy or confirm label. Mode 3 binds the cart entry instead of the detail.
     */
    private void updatePriceByMode() {
        switch (purchaseMode) {
            case 0:
                bindSingleBuyPrice();
                break;
            case 1:
                bindGroupBuyPrice();
                break;
            case 2:
                bindOrderConfirmPrice();
                break;
            case 3:
                bindCartItem();
                break;
            default:
                bindGroupBuyPrice();
        }
    }

    /**
     * Starts checkout. Modes 0 and 2 count as a single order, and the selected id pairs, poa,
     * seckill id, source and quantity text go into the confirm model that OrderPayHelper uses to
     * add and buy.
     */
    private void submitOrder() {
        String selectedIds = getSelectedOptionIds();
        String productId = productDetail.getProductsId();
        String quantity = quantityText.getText().toString().trim();
        String attr = getSelectedPoa();
        String seckillId = productDetail.getSeckillId();
        boolean isSingleOrder = (purchaseMode == 0 || purchaseMode == 2);

        OpenOrderConfirmModel orderModel = OrderPayHelper.buildOrderConfirmModel(
                productId, selectedIds, source, seckillId, quantity, attr,
                isSingleOrder, purchaseMode, null);

        OrderPayHelper.addToCartAndBuy(context, this, orderModel, productDetail, openDetail, tag);
    }

    /**
     * Dialog for typing a quantity. Input above the stock is capped with a toast: with stock 5, an
     * input of 8 gives 5. Zero or negative results leave the text unchanged, and non-numeric input
     * is only logged.
     */
    private void showQuantityInput() {
        DialogHelper.showUpdateDialog(context, 2, context.getString(R.string.cart_enter_quantity),
                quantityText.getText().toString().trim(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        try {
                            if (com.zenvitor.app.framework.util.StringUtils.isNotEmpty(input)) {
                                long quantity = Long.parseLong(input.toString());
                                // The cap runs before the zero check, so with stock 0 any entry
                                // becomes 0, shows the toast, and is then dropped.
                                if (quantity > stock) {
                                    quantity = stock;
                                    showStockLimit();
                                }
                                if (quantity <= 0) {
                                    return;
                                }
                                quantityText.setText(String.valueOf(quantity));
                                updateQuantityButtons(quantity, stock);
                            }
                        } catch (NumberFormatException exception) {
                            AppLogger.error(exception);
                        }
                    }
                });
    }

    /**
     * The stock is formatted as an int into the localized template.
     */
    private void showStockLimit() {
        String message = String.format(context.getResources().getString(R.string.this_is_left_stocks), stock);
        ToastUtils.show(context, message);
    }

    /**
     * In cart mode the listener gets the choice, and the dialog closes only when a listener
     * exists. Other modes add to the cart directly, with the current image and page info.
     */
    private void confirmAddToCart() {
        String productAttr = getSelectedOptionIds();
        String productId = productsId;
        String quantity = quantityText.getText().toString().trim();

        if (purchaseMode == 3) {
            if (listener != null) {
                listener.onConfirm(productsId, productAttr, quantity);
                dismiss();
            }
        } else {
            CartHelper.addToCart(context, this, productAttr, productId, quantity, smallImage, 0, tag, pageInfo);
        }
    }

    /**
     * Cart mode: reselects the cart entry's values. Each cart attribute is matched to a group by
     * comparing its options id with the group's option id as a string, then to a value by
     * options-values id, and is toggled with that group index. Toggling the same value twice
     * deselects it, so a value listed twice in the cart entry ends up unselected.
     */
    private void restoreSelectedOptions() {
        if (attrModel == null || StringUtils.isEmpty(attrModel.getList()) || StringUtils.isEmpty(attrModel.getOption())) {
            return;
        }

        attrList = attrModel.getList();
        // This runs only from the cart attribute response, where cartItem has already been used to
        // build the request.
        List<CartModel.ListModel.AttrModel> cartAttrs = cartItem.getAttr();

        for (int i = 0; i < cartAttrs.size(); i++) {
            CartModel.ListModel.AttrModel.ValueModel valueModel = cartAttrs.get(i).getValue();
            String attrId = valueModel.getOptionsId();
            String valueId = valueModel.getOptionsValuesId();

            for (int j = 0; j < attrList.size(); j++) {
                AttrModel.ListModel listModel = attrList.get(j);
                String attrIdStr = String.valueOf(listModel.getOptionId());

                if (attrId.equals(attrIdStr)) {
                    for (int k = 0; k < listModel.getValues().size(); k++) {
                        AttrModel.ListModel.ValuesModel valuesModel = listModel.getValues().get(k);
                        if (valuesModel.getOptionsValuesId().equals(valueId)) {
                            toggleOption(valuesModel, k, new AttrGroup(j));
                            AppLogger.tag("selectPoa").debug(j + ", " + k);
                        }
                    }
                }
            }
        }
    }

    /**
     * Blocks confirmation when attribute rows exist but nothing is picked, or fewer groups are
     * picked than exist. The toast names the first group without a selection: with groups Color
     * and Size and only Color picked, it names Size. With nothing picked, it names the first
     * group.
     */
    private void onConfirmClick() {
        if (adapter == null) {
            return;
        }

        int selectedCount = adapter.selectedOptionIds.size();
        boolean shouldValidate = (StringUtils.isNotEmpty(items) && selectedCount == 0)
                || (StringUtils.isNotEmpty(attrList) && selectedCount < attrList.size());

        if (shouldValidate) {
            String hint = attrList.get(0).getName();
            HashMap<Integer, Integer> selectedOptions = adapter.selectedOptionIds;

            if (selectedOptions != null && selectedOptions.size() > 0) {
                Set<Integer> selectedKeys = selectedOptions.keySet();
                if (attrList != null && attrList.size() > 0) {
                    for (int i = 0; i < attrList.size(); i++) {
                        if (!selectedKeys.contains(i)) {
                            hint = String.valueOf(attrList.get(i).getName());
                            break;
                        }
                    }
                }
            }

            String message = String.format("%s %s", context.getResources().getString(R.string.please_select), hint);
            ToastUtils.show(context, message);
            return;
        }

        // Type "1" products outside cart mode go to checkout and require login. The purchaseMode
        // check comes first, so productDetail, which the cart constructor leaves null, is never
        // read in cart mode.
        if (purchaseMode != 3 && productDetail.getType().equals("1")) {
            if (!AppState.getInstance().loggedIn) {
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            submitOrder();
        } else {
            confirmAddToCart();
        }
    }

    /**
     * Fetches the attributes for the cart entry's product. The state view shows loading on start
     * and the error state on failure, and its retry calls this method again.
     */
    private void loadCartProductAttr() {
        JmHttp.apis().getCartProAttr(cartItem.getProInfo().getProductId())
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<ProductDetailModel>>() {
                    @Override
                    public void onFail(String message) {
                        stateView.showError();
                    }

                    @Override
                    public void onStart(Call<BaseResp<ProductDetailModel>> call) {
                        super.onStart(call);
                        stateView.showLoading();
                    }

                    @Override
                    public void onResult(BaseResp<ProductDetailModel> response) {
                        stateView.showContent();
                        // The adapter and grid are built from the fresh attributes before
                        // selections are restored, since restoreSelectedOptions toggles through
                        // the adapter.
                        attrModel = response.data.getAttr();
                        initAttrAdapter();
                        setupOptionGrid();
                        restoreSelectedOptions();
                        bindListeners();

                        // The quantity is written after restoring selections because toggleOption,
                        // through clampQuantityToStock, may reset the quantity text to 1 or to the
                        // stock.
                        CartModel.ListModel.ProductInfoModel productInfo = cartItem.getProInfo();
                        quantityText.setText(String.valueOf(productInfo.getQuantity()));
                        updateQuantityButtons(productInfo.getQuantity(), productInfo.getStock());
                    }
                });
    }

    /**
     * Poa of the option matching the current selection, or an empty string when none matches.
     */
    private String getSelectedPoa() {
        AttrModel.OptionModel option = ProductAttrUtils.findMatchingOption(adapter.selectedOptionIds, attrModel);
        if (option != null) {
            return option.getPoa();
        }
        return "";
    }

    /**
     * Appends option rows to items and wraps them in a new adapter, so selections held by any
     * earlier adapter are not carried over.
     */
    private void initAttrAdapter() {
        buildOptionItems();
        adapter = new AttrAdapter(context, items, attrModel);
    }

    /**
     * Builds the quantity stepper footer. Its views are assigned only here, so they are null until
     * setupOptionGrid has run, which the null checks in updateQuantityButtons,
     * clampQuantityToStock and toggleOption cover.
     */
    private View createFooter() {
        View footerView = View.inflate(context, R.layout.detail_footer_quantity_layout, null);
        subtractButton = (AppCompatImageView) footerView.findViewById(R.id.tv_subtract);
        addButton = (AppCompatImageView) footerView.findViewById(R.id.tv_add);
        quantityText = (AppCompatTextView) footerView.findViewById(R.id.tv_buy_num);
        sizeTipText = (CustomRegularTextView) footerView.findViewById(R.id.tv_attr_size_tip);
        maximumText = (CustomRegularTextView) footerView.findViewById(R.id.tv_maximum_cart);

        addButton.setOnClickListener(this);
        quantityText.setOnClickListener(this);
        subtractButton.setOnClickListener(this);

        return footerView;
    }

    private void loadProductImage() {
        ImageUtils.displayWithOptions(smallImage, productImage, 2);
    }

    /**
     * Four-column grid in which each row's span comes from its AttrItem. A tag click routes to
     * toggleOption with the group passed by the adapter. Clicks whose view tag is not a value
     * model are ignored.
     */
    private void setupOptionGrid() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        adapter.addFooterView(createFooter());
        optionList.setLayoutManager(gridLayoutManager);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager manager, int position) {
                return items.get(position).getSpanSize();
            }
        });
        adapter.setListener(new AttrAdapter.OptionListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent, AttrGroup group) {
                if (view.getTag() == null || !(view.getTag() instanceof AttrModel.ListModel.ValuesModel)) {
                    return;
                }
                AttrModel.ListModel.ValuesModel valuesModel = (AttrModel.ListModel.ValuesModel) view.getTag();
                toggleOption(valuesModel, position, group);
            }

            @Override
            public void onSizeChartClick() {
                // The size chart opens through the deeplink router with the product's size URL.
                String url = SiteUrls.getSizeUrl(productsId);
                DeeplinkRouter.route(url, getContext());
            }
        });

        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.space_8);
        GridSpacingDecoration spaceDecoration = new GridSpacingDecoration(spacing);
        optionList.addItemDecoration(spaceDecoration);
        optionList.setAdapter(adapter);
        optionList.smoothScrollToPosition(0);
    }

    /**
     * Product-mode start state: shipping tips, an empty "selected" line, the first small image,
     * and quantity buttons for quantity 1 against the default stock. Relies on productDetail and
     * its attribute model being set.
     */
    private void applyInitialState() {
        if (productDetail != null && StringUtils.isNotEmpty(productDetail.getShippingTips())) {
            stockText.setText(productDetail.getShippingTips());
        }
        selectedText.setText(String.format("%s: %s", context.getString(R.string.selected), ""));

        stateView.showContent();
        setupOptionGrid();

        if (StringUtils.isNotEmpty(productDetail.getSmallImage())) {
            smallImage = productDetail.getSmallImage().get(0);
            loadProductImage();
        }

        updateQuantityButtons(1L, stock);

        // Auto-selects when the product has exactly one option that can go in the cart, and
        // exactly one group with one value, so the user can confirm without tapping.
        if (attrModel.getOption() != null && attrModel.getOption().size() == 1
                && attrModel.getOption().get(0).isCanAddCart()
                && attrModel.getList() != null && attrModel.getList().size() == 1) {
            AttrModel.ListModel listModel = attrModel.getList().get(0);
            if (listModel.getValues() != null && listModel.getValues().size() == 1) {
                toggleOption(listModel.getValues().get(0), 0, new AttrGroup(0));
            }
        }
    }

    /**
     * Shows the current image full screen as a one-item list starting at position 0. The context
     * must be an Activity for the transition override.
     */
    private void openLargeImage() {
        if (StringUtils.isNotEmpty(smallImage)) {
            ArrayList<String> images = new ArrayList<String>();
            images.add(smallImage);

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("photos", images);
            bundle.putInt("photos_start_pos", 0);

            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent, bundle);
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Skipped when attributes, groups or options are missing, leaving items and attrList as they
     * were. For each group i, two rows are added: one holding the group model, and one holding its
     * values with AttrGroup(i), which gives later tag clicks their group index.
     */
    private void buildOptionItems() {
        if (attrModel == null || StringUtils.isEmpty(attrModel.getList()) || StringUtils.isEmpty(attrModel.getOption())) {
            return;
        }

        attrList = attrModel.getList();
        for (int i = 0; i < attrList.size(); i++) {
            String groupName = attrList.get(i).getName();
            items.add(new AttrItem(1, 4, attrList.get(i)));
            items.add(new AttrItem(3, 4, new AttrGroup(i), attrList.get(i).getValues()));
        }
    }

    /**
     * Opens the option dialog with a specified purchase mode.
     *
     * @param mode      The purchase mode: 0 for single-buy, 1 for group-buy, 2 for order confirmation, 3 for cart
     * @param fromPage  The page source
     */
    public void open(int mode, String fromPage) {
        // The mode and source must be set before updatePriceByMode and before any later confirm
        // reads them.
        this.purchaseMode = mode;
        this.source = fromPage;
        updatePriceByMode();
        show();

        // Page-open event; referrer and group are set only for cart mode and order-confirmation
        // mode.
        EventBuilder builder = new EventBuilder();
        builder.setActivityName("ProductOptionPage");

        if (mode == 3) {
            builder.setReferrer("CartPage");
            builder.setGroup("CartPage");
        } else if (mode == 2) {
            builder.setReferrer("ProdDetailPage");
            builder.setGroup("ProdDetailPage");
        }

        builder.setProductId(productsId);
        ActivityRecorder.getCubeClient().openPage("ProductOptionPage", builder);
    }

    /**
     * Cancels requests tagged for this dialog and disposes subscriptions on every dismiss,
     * including the one confirmAddToCart triggers in cart mode.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        RequestManager.getInstance().cancelTag((Object) tag);
        disposables.dispose();
        disposables.clear();
    }

    /**
     * Clicks from any view id not matched below close the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                TrackingEvents.trackAddToCart(getContext(), "Cancel", "CloseButton");
                dismiss();
                break;
            case R.id.tv_add:
                TrackingEvents.trackAddToCart(getContext(), "Add", "Quantity_plus");
                changeQuantity(ChangeNumType.ADD);
                break;
            case R.id.tv_subtract:
                TrackingEvents.trackAddToCart(getContext(), "Add", "Quantity_minus");
                changeQuantity(ChangeNumType.SUBTRACT);
                break;
            case R.id.tv_buy_num:
                showQuantityInput();
                break;
            case R.id.iv_product:
                TrackingEvents.trackAddToCart(getContext(), "View", "Picture");
                openLargeImage();
                break;
            case R.id.tv_shopping:
                TrackingEvents.trackAddToCart(getContext(), "Confirm", "Confirm_button");
                onConfirmClick();
                break;
            default:
                dismiss();
        }
    }

    /**
     * Takes the option's stock and adjusts the quantity text. Above the stock, it drops to the
     * stock with a toast: 7 against stock 4 gives 4. Otherwise it resets to 1: 3 against stock 10
     * gives 1. Does nothing before the footer exists or while its text is empty.
     */
    private void clampQuantityToStock(AttrModel.OptionModel option) {
        if (quantityText == null || TextUtils.isEmpty(quantityText.getText()) || option == null) {
            return;
        }

        stock = option.getStocks();
        int currentQuantity = Integer.parseInt(quantityText.getText().toString().trim());

        if (currentQuantity > stock) {
            showStockLimit();
            quantityText.setText(String.valueOf(stock));
            updateQuantityButtons(stock, stock);
        } else {
            quantityText.setText("1");
            updateQuantityButtons(1L, stock);
        }
    }

    /**
     * Get the currently selected option IDs as a comma-separated string.
     *
     * @return A string of selected option IDs in format: "optionId1|valuesId1,optionId2|valuesId2"
     */
    public String getSelectedOptionIds() {
        // Turns group and value indexes into ids; the order follows HashMap iteration over
        // selectedOptionIds. Group 0 with option id 12 and chosen value index 1 whose id is 45
        // gives "12|45". With no selection, the result is an empty string.
        List<String> optionIds = new ArrayList<String>();
        HashMap<Integer, Integer> selectedMap = adapter.selectedOptionIds;

        if (selectedMap != null && selectedMap.size() > 0) {
            Iterator<Map.Entry<Integer, Integer>> iterator = selectedMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Integer> entry = iterator.next();
                int groupIndex = entry.getKey();
                int valueIndex = entry.getValue();

                if (attrList != null && attrList.size() > 0) {
                    AttrModel.ListModel attrListModel = attrList.get(groupIndex);
                    List<AttrModel.ListModel.ValuesModel> valuesList = attrListModel.getValues();
                    String optionId = String.valueOf(attrListModel.getOptionId());
                    String valueId = valuesList.get(valueIndex).getOptionsValuesId();
                    optionIds.add(optionId + "|" + valueId);
                }
            }
        }

        if (StringUtils.isNotEmpty(optionIds)) {
            return com.zenvitor.app.framework.util.StringUtils.join(optionIds.toArray(), ",");
        }
        return "";
    }

    /**
     * Get the names of all currently selected option values.
     *
     * @return A string of all selected value names joined by spaces
     */
    public String getSelectedValueNames() {
        // Same walk as getSelectedOptionIds, but collects value names; the result fills the
        // "selected" line.
        List<String> valueNames = new ArrayList<String>();
        HashMap<Integer, Integer> selectedMap = adapter.selectedOptionIds;

        if (selectedMap != null && selectedMap.size() > 0) {
            Iterator<Map.Entry<Integer, Integer>> iterator = selectedMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Integer> entry = iterator.next();
                int groupIndex = entry.getKey();
                int valueIndex = entry.getValue();

                if (attrList != null && attrList.size() > 0) {
                    AttrModel.ListModel attrListModel = attrList.get(groupIndex);
                    List<AttrModel.ListModel.ValuesModel> valuesList = attrListModel.getValues();
                    String valueName = valuesList.get(valueIndex).getValueName();
                    valueNames.add(valueName);
                }
            }
        }

        if (StringUtils.isNotEmpty(valueNames)) {
            return com.zenvitor.app.framework.util.StringUtils.join(valueNames.toArray(), "  ");
        }
        return "";
    }

    /**
     * Toggle the selection of an option value (select/deselect).
     *
     * @param valuesModel The option value model with details about the selected value
     * @param position    The position/index within the group
     * @param group       The attribute group to which this option belongs
     */
    @SuppressLint("SetTextI18n")
    private void toggleOption(AttrModel.ListModel.ValuesModel valuesModel, int position, AttrGroup group) {
        // Tapping the value already chosen in a group clears that group. Tapping any other value
        // replaces the group's entry.
        boolean isSelected = true;

        if (adapter.selectedOptionIds.containsKey(group.groupType)) {
            Integer previousPosition = adapter.selectedOptionIds.get(group.groupType);
            if (previousPosition != null && previousPosition == position) {
                adapter.selectedOptionIds.remove(group.groupType);
                isSelected = false;
            }
        }

        if (isSelected) {
            adapter.selectedOptionIds.put(group.groupType, position);
        }

        adapter.notifyDataSetChanged();
        selectedText.setText(String.format("%s: %s", context.getString(R.string.selected), getSelectedValueNames()));

        // The value's image becomes smallImage before its width and height are parsed. If the
        // dimensions are not numbers, the error is logged and this call does not display the
        // image.
        String imagePath = valuesModel.getImagePath();
        if (StringUtils.isNotEmpty(imagePath)) {
            smallImage = imagePath;
            try {
                ImageUtils.displayAdaptive(imagePath, productImage,
                        Integer.parseInt(valuesModel.getImagePathWidth()),
                        Integer.parseInt(valuesModel.getImagePathHeight()));
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }

        // With no matching option (for example, while a group is still unpicked), the maximum text
        // is cleared and the size tip hidden, while the price and stock text stay as they were.
        AttrModel.OptionModel selectedOption = ProductAttrUtils.findMatchingOption(adapter.selectedOptionIds, attrModel);

        if (selectedOption == null) {
            if (maximumText != null) {
                maximumText.setText("");
            }
            if (sizeTipText != null) {
                sizeTipText.setVisibility(View.GONE);
            }
            return;
        }

        if (StringUtils.isNotEmpty(selectedOption.getSizeTip())) {
            sizeTipText.setText(selectedOption.getSizeTip());
            sizeTipText.setVisibility(View.VISIBLE);
        } else {
            sizeTipText.setVisibility(View.GONE);
        }

        // Zero or negative stock removes this group's selection after the toast, and the stock
        // text, price and quantity are not refreshed.
        stock = selectedOption.getStocks();
        if (stock <= 0) {
            showStockLimit();
            adapter.selectedOptionIds.remove(group.groupType);
            return;
        }

        stockText.setText(selectedOption.getShippingTips());
        // The maximum label is shown only for clear-stock options, filled with the stock count.
        String maximumText = selectedOption.isClearStock()
                ? String.format(context.getString(R.string.maximum), String.valueOf(selectedOption.getStocks()))
                : "";
        this.maximumText.setText(maximumText);

        updateSoldPrice(selectedOption);
        clampQuantityToStock(selectedOption);
    }

    /**
     * Keeps the current price text when the option has no formatted sold price.
     */
    private void updateSoldPrice(AttrModel.OptionModel option) {
        if (option == null) {
            return;
        }
        String soldPrice = option.getSoldPriceFormat();
        if (StringUtils.isNotEmpty(soldPrice)) {
            priceText.setText(soldPrice);
        }
    }

    /**
     * Direction passed to changeQuantity by the plus and minus buttons.
     */
    public enum ChangeNumType {
        ADD,
        SUBTRACT;
    }

    /**
     * Steps the quantity by one within 1 to stock. With stock 3 and quantity 3, add leaves it at
     * 3; subtract stops at 1.
     */
    private void changeQuantity(ChangeNumType type) {
        long quantity = Long.parseLong(quantityText.getText().toString().trim());
        if (type == ChangeNumType.ADD) {
            if (quantity < stock) {
                quantity++;
            }
        } else if (type == ChangeNumType.SUBTRACT) {
            if (quantity > 1) {
                quantity--;
            }
        }
        quantityText.setText(String.valueOf(quantity));
        updateQuantityButtons(quantity, stock);
    }

    /**
     * Marks each button selected when its limit is reached: add when the quantity is at or above
     * the stock, subtract when the quantity is exactly 1. Does nothing before the footer exists.
     */
    private void updateQuantityButtons(long quantity, long stock) {
        if (addButton == null || subtractButton == null) {
            return;
        }
        if (quantity < stock) {
            addButton.setSelected(false);
        } else {
            addButton.setSelected(true);
        }
        if (quantity == 1) {
            subtractButton.setSelected(true);
        } else {
            subtractButton.setSelected(false);
        }
    }

}
