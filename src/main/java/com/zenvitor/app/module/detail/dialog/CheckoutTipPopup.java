/*
 * Shows a popup with an optional tip text. Tapping its content opens the cart screen and closes
 * the popup, and the popup also closes by itself six seconds after it is shown at a location. The
 * constructor inflates the layout and binds the tip view before styling the popup, so the text
 * view exists when the tip is applied. The context must be an Activity, because the auto-dismiss
 * check casts it to one.
 */
package com.zenvitor.app.module.detail.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.cart.CartActivity;
import com.zenvitor.app.widget.CustomRegularTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CheckoutTipPopup extends PopupWindow {
    private Context context;

    private String tipText;
    private CustomRegularTextView tipView;


    private View contentView;

    public CheckoutTipPopup(Context context, String tipText) {
        super(context);
        this.context = context;
        this.tipText = tipText;
        contentView = View.inflate(this.context, R.layout.detail_popup_checkout, null);
        setContentView(contentView);
        bindViews();
        setupPopupStyle();
        setupContentClick();
    }

    private void setupContentClick() {
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CartActivity.class));
                dismiss();
            }
        });
    }

    private void setupPopupStyle() {
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_transparent));
        setAnimationStyle(R.style.SizeChatDialogStyle);
        // When StringUtils.isNotEmpty rejects the tip, the text view is set to GONE, so it takes
        // no space in the layout.
        if (StringUtils.isNotEmpty(tipText)) {
            tipView.setText(tipText);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dismisses the popup once the six-second timer completes
        Observable.timer(6000L, TimeUnit.MILLISECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onComplete() {
                                        // Observable.timer emits once and then completes, so
                                        // closing happens here on the main thread. It is skipped
                                        // if the host Activity was destroyed or the popup was
                                        // already dismissed, for example by a tap, so dismiss is
                                        // not called on a dead window.
                                        if (!((Activity) CheckoutTipPopup.this.context).isDestroyed() && CheckoutTipPopup.this.isShowing()) {
                                            CheckoutTipPopup.this.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }
                                });
    }

    private void bindViews() {
        tipView = contentView.findViewById(R.id.tv_tip);
        CustomRegularTextView checkoutView = contentView.findViewById(R.id.tv_checkout);
    }
}
