/*
 * Rotates a single line made of a random nickname and a random avatar, with both drawn
 * independently from the two lists given to setData. The XML constructor reads text color, text
 * size, avatar width and height, and maximum lines from styled attributes, and only then calls
 * init. init installs the factory, so the views it creates already use those values. setData shows
 * one entry once when there is only one nickname. Otherwise it runs a one-second ticking timer
 * that swaps in a new random entry every five seconds, measured from startTime.
 */
package com.zenvitor.app.widget.groupingswitcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenvitor.app.R;
import com.zenvitor.app.StyleableAttributes;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.detail.model.ProductGroupingModel;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.TimerViewSwitcher;
import com.zenvitor.app.widget.groupingswitcher.listener.OnItemClickListener2;

import java.util.List;
import java.util.Random;

/**
 * 拼团头像与昵称轮播组件
 */
public class NewGroupingSwitcher extends TimerViewSwitcher implements ViewSwitcher.ViewFactory, OnItemClickListener2 {

    private int textColor = 0xff333333;
    private int textSize = 13;
    private List<String> avatarUrls;
    private List<String> nicknames;
    private Random random = new Random();
    private int itemWidth;
    private int itemHeight;
    private int maxLines = 1;

    public NewGroupingSwitcher(Context context) {
        this(context, null);
    }

    // picks a random nickname and a random avatar
    private String[] pickRandomNicknameAndAvatar() {
        // Both lists must be non-empty, because nextInt throws on a zero bound; setData returns
        // before any display when either list is empty. The same entry may repeat on consecutive
        // steps.
        int aSize = avatarUrls.size();
        int tSize = nicknames.size();
        int avatarIndex = random.nextInt(aSize);
        int nicknameIndex = random.nextInt(tSize);

        return new String[]{nicknames.get(nicknameIndex), avatarUrls.get(avatarIndex)};
    }

    public void init() {
        setFactory(this);
    }

    @Override
    public View makeView() {
        View view = View.inflate(getContext(), R.layout.grouping_new_view, null);
        // Width wraps the content and height fills the switcher.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CustomRegularTextView textView = (CustomRegularTextView) view.findViewById(R.id.tv_group_text);
        textView.setTextColor(textColor);
        // textSize comes from getDimensionPixelSize, so it is applied as pixels; the default 13 is
        // therefore 13 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setMaxLines(maxLines);

        MySimpleDraweeView iconImage = (MySimpleDraweeView) view.findViewById(R.id.iv_avatar);
        // The cast requires the avatar's parent in the layout to be a LinearLayout; the existing
        // params are resized in place.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;

        return view;
    }

    private OnItemClickListener2 itemClickListener;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    // XML
    public NewGroupingSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The numeric indexes are positions in that attribute array, read as 0 height, 1 width, 2
        // max lines, 3 text color, 4 text size.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.NewGroupingSwitcher);
        textColor = a.getColor(3, textColor);
        textSize = a.getDimensionPixelSize(4, textSize);
        itemWidth = a.getDimensionPixelSize(1, ToastUtils.dpToPx(context, 24.0F));
        itemHeight = a.getDimensionPixelSize(0, ToastUtils.dpToPx(context, 24.0F));
        maxLines = a.getInteger(2, 1);
        // The TypedArray must be recycled after reading and must not be used afterwards.
        a.recycle();
        // Runs last because setFactory makes the ViewSwitcher create its views at once, and they
        // must see the values read above.
        init();
    }

    public void setData(List<String> avatars, List<String> names) {
        this.avatarUrls = avatars;
        this.nicknames = names;
        if (avatarUrls == null || avatarUrls.size() <= 0 || nicknames == null || nicknames.size() <= 0) {
            stopTimer();
            return;
        }
        int length = nicknames.size();
        if (length > 0) {
            setInAnimation(null);
            setOutAnimation(null);
        }
        // Only the nickname count decides rotation, so a single nickname shows once even when
        // there are several avatars.
        if (length > 1) {
            stopTimer();

            setTimer(new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long l) {
                    // switch to the next entry every 5 seconds
                    int step = (int) ((SystemClock.elapsedRealtime() - startTime) / 5000);
                    // Several one-second ticks fall within one five-second step; only the first
                    // tick of a new step rebinds and flips.
                    if (step != lastStep) {
                        lastStep = step;
                        showStep(step);

                        // Animations are added only after the first flip, so the initial entry
                        // appears without sliding in.
                        if (getInAnimation() == null) {
                            setInAnimation(getContext(), R.anim.grouping_slide_in_down);
                        }
                        if (getOutAnimation() == null) {
                            setOutAnimation(getContext(), R.anim.grouping_slide_out_up);
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            });
            startTimer();
            startTime = SystemClock.elapsedRealtime();

        } else {
            stopTimer();
            showStep(0);
        }
    }

    private void showStep(int step) {

        View next = getNextView();

        bindView(next);

        // Flips to the child that bindView just filled.
        setDisplayedChild(getDisplayedChild() == 0 ? 1 : 0);
    }

    private void bindView(View view) {
        MySimpleDraweeView icon = (MySimpleDraweeView) view.findViewById(R.id.iv_avatar);
        TextView text = (CustomRegularTextView) view.findViewById(R.id.tv_group_text);

        // Index 0 holds the nickname and index 1 the avatar URL, matching the order in
        // pickRandomNicknameAndAvatar.
        String[] models = pickRandomNicknameAndAvatar();
        text.setText(models[0]);
        ImageUtils.displayAvatar(models[1], icon);
    }

    /**
     * Starts at -1 so the tick at step 0 is already treated as a new step.
     */
    private int lastStep = -1;
    private long startTime = 0;

    @Override
    public void onItemClick(ProductGroupingModel.ListModel model) {
        // Forwards to the outside listener only when one has been set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model);
        }
    }
}
