/*
 * Image carousel over ConvenientBanner that shows one page per URL string. setData installs a
 * holder creator. Each holder builds a full-bleed image view in createView, then loads its URL and
 * binds a click handler in UpdateUI, so createView must run first. Taps go to the listener stored
 * by setOnPageClickListener; it is read at tap time, so it may be set before or after setData.
 * setAspectRatio resizes the banner height to match screen width.
 */
package com.zenvitor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.ToastUtils;

import java.util.List;

public class CustomBanner extends ConvenientBanner {

    private OnItemClickListener2 itemClickListener;

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPageIndicator(new int[]{R.drawable.ic_page_indicator_focused, R.drawable.ic_page_indicator});
    }

    public void setAspectRatio(int picRealWidth, int picRealHeight) {
        // Height is screen width divided by width/height: 750×300 gives 2.5, so a 1080 screen
        // gives 432. A zero picture height makes the result 0.
        double aspect = (float) picRealWidth / picRealHeight;
        ToastUtils.setViewHeight(this, (int) (AppState.getInstance().screenWidth / aspect));
    }

    public void setData(List<String> list) {
        CBViewHolderCreator<ImageHolder> holder = new CBViewHolderCreator<ImageHolder>() {
            @Override
            public ImageHolder createHolder() {
                return new ImageHolder();
            }
        };
        // Resets to the first page before setPages installs the new list.
        setcurrentitem(0);
        setPages(holder, list);
    }

    public void setOnPageClickListener(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    private class ImageHolder implements Holder<String> {
        private MySimpleDraweeView imageView;

        @Override
        public View createView(Context context) {
            imageView = new MySimpleDraweeView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String url) {
            ImageUtils.displayImage(url,imageView);

            // A tap on the page reports the page position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}
