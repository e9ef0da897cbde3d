/*
 * Shows a list of photo URLs, taken from the launching Intent, as a swipeable full-screen pager
 * with a page indicator. onCreate reads the list, the start index and the auto-large flag. It may
 * rewrite thumbnail URLs to large ones and mirrors the order for Arabic, then binds
 * PhotoPagerAdapter to the ViewPager. The adapter holds the same list reference, so all rewriting
 * and reversing must finish before the adapter is created. Each page is a PhotoView loaded through
 * the Glide-based loader with a spinner placeholder, plus a gesture listener that toggles zoom and
 * closes the screen.
 */
package com.zenvitor.app.module.photoview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaeger.library.StatusBarUtil;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.image.GlideImages;
import com.zenvitor.app.image.JmRequestManager;
import com.rd.PageIndicatorView;
import com.rd.animation.AnimationType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PhotoViewActivity extends CustomActivity {

    private ImageView backButton;
    private ViewPager photoPager;


    private List<String> photoUrls;
    private int startPosition;
    private boolean autoLarge;
    private PageIndicatorView pageIndicator;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the black status bar is restored after returning from another
        // screen.
        StatusBarUtil.setColor(this, Color.BLACK);
    }

    /**
     * Edits photoUrls in place, so the list must be non-null and modifiable. Only the first
     * matching rule, in the order below, applies to a URL, and URLs matching none stay as they
     * are. For example, ".../thumb/grid/a.jpg" becomes ".../thumb/large/a.jpg".
     */
    public void rewriteToLargeUrls() {
        for (int i = 0; i < photoUrls.size(); i++) {
            String imgURL = photoUrls.get(i);

            // String.replace swaps every occurrence of the segment in the URL, not just the first.
            if (imgURL.contains("/customers_images/thumb/")) {
                imgURL = imgURL.replace("/customers_images/thumb/", "/customers_images/large/");
                photoUrls.set(i, imgURL);

            } else if (imgURL.contains("/thumb/grid/")) {
                imgURL = imgURL.replace("/thumb/grid/", "/thumb/large/");
                photoUrls.set(i, imgURL);
            } else if (imgURL.contains("/thumb/view/")) {
                imgURL = imgURL.replace("/thumb/view/", "/thumb/large/");
                photoUrls.set(i, imgURL);
            } else if (imgURL.contains("customers_images/newthumb")) {
                imgURL = imgURL.replace("customers_images/newthumb", "customers_images/newlarge");
                photoUrls.set(i, imgURL);
            }
        }

    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the fade pair applies to this closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photoview_activity_main);

        photoUrls = getIntent().getStringArrayListExtra("photos");
        if (photoUrls == null) {
            // With no "photos" extra the screen closes at once; the return keeps the rest of
            // onCreate from using the null list. An empty list is not rejected and gives a pager
            // with zero pages.
            finish();
            return;
        }

        startPosition = getIntent().getIntExtra("photos_start_pos", 0);
        // Defaults to 1, so rewriting is on unless the caller passes another value; any value
        // other than 1 turns it off.
        autoLarge = getIntent().getIntExtra("photos_auto_large", 1) == 1;


        if (autoLarge)
            rewriteToLargeUrls();

        // The list is reversed for Arabic, and startPosition is mirrored so it still points at the
        // same photo in the reversed list.
        if (AppState.getInstance().isArabic()) {
            Collections.reverse(photoUrls);
            // With 5 photos, a start index of 1 becomes 5 - 1 - 1 = 3.
            startPosition = photoUrls.size() - 1 - startPosition;
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        photoPager = (ViewPager) findViewById(R.id.page_view);
        pageIndicator = (PageIndicatorView) findViewById(R.id.pageIndicatorView);


        backButton.setOnClickListener(view -> onBackPressed());


        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, photoUrls);
        photoPager.setAdapter(adapter);
        photoPager.setCurrentItem(startPosition);

        pageIndicator.setAnimationType(AnimationType.WORM);
        pageIndicator.setViewPager(photoPager);
        // The indicator is set to the same start index as the pager, so both begin on the same
        // page.
        pageIndicator.setSelection(startPosition);
    }

    /**
     * Gesture handler for one PhotoView; it keeps the activity so a single tap can close the
     * screen.
     */
    private static class PhotoViewGestureListener implements GestureDetector.OnDoubleTapListener {
        private PhotoViewActivity activity;
        private PhotoView photoView;

        private PhotoViewGestureListener(PhotoViewActivity activity, PhotoView photoView) {
            this.activity = activity;
            this.photoView = photoView;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Only the completed double tap in onDoubleTap reacts; the intermediate events of the
            // gesture return false.
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            try {
                // PhotoView may throw an index error while scaling; ignore it
                float scale = photoView.getScale();
                float x = e.getX();
                float y = e.getY();
                // With scales 1, 2 and 3, a double tap at scale 1 zooms to 2 around the tap point,
                // and a tap at 2 or higher returns to 1.
                if (scale < photoView.getMediumScale()) {
                    photoView.setScale(photoView.getMediumScale(), x, y, true);
                } else {
                    photoView.setScale(photoView.getMinimumScale(), x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException ignored) {

            }
            // Returns true even when the exception was swallowed, so the tap is still consumed.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // When zoomed, a single tap first resets to minimum scale; only a tap at minimum scale
            // goes back. The isFinishing check avoids a second back press while the screen is
            // already closing.
            if (photoView.getScale() > photoView.getMinimumScale()) {
                photoView.setScale(photoView.getMinimumScale(), true);
            } else if (!activity.isFinishing()) {
                activity.onBackPressed();
            }
            return true;
        }
    }


    /**
     * Pager adapter that keeps removed PhotoViews in recycledViews and reuses them for the next
     * page it creates.
     */
    private static class PhotoPagerAdapter extends PagerAdapter {
        /**
         * Applied to every page bound by instantiateItem, whether new or reused.
         */
        private static float MIN_SCALE = 1F;
        private static float MEDIUM_SCALE = 2F;
        private static float MAX_SCALE = 3F;
        private final int accentColor;
        private final JmRequestManager imageLoader;
        private PhotoViewActivity activity;
        private LinkedList<PhotoView> recycledViews = new LinkedList<>();
        private List<String> photoUrls;

        private PhotoPagerAdapter(PhotoViewActivity activity, List<String> photoUrls) {
            super();
            this.activity = activity;
            this.photoUrls = photoUrls;
            this.accentColor = ContextCompat.getColor(activity, R.color.colorAccent);
            this.imageLoader = GlideImages.with(activity);
        }

        @Override
        public int getCount() {
            return photoUrls == null ? 0 : photoUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // poll returns null when the pool is empty, and a new PhotoView is then created.
            PhotoView photoView = recycledViews.poll();
            if (photoView == null) {
                photoView = new PhotoView(container.getContext());
            }

            // Set on every bind, so reused views get the same scales and a new listener tied to
            // this view.
            photoView.setMinimumScale(MIN_SCALE);
            photoView.setMediumScale(MEDIUM_SCALE);
            photoView.setMaximumScale(MAX_SCALE);
            photoView.setOnDoubleTapListener(new PhotoViewGestureListener(activity, photoView));
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The spinner is cached on the view, so a reused view keeps its spinner. It is started
            // here and stopped when the image is ready or the page is destroyed.
            CircularProgressDrawable indicator = getLoadingIndicator(photoView);
            indicator.start();

            String url = photoUrls.get(position);
            imageLoader.load(url)
                    .dontAnimate()
                    .placeholder(indicator)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Stopped only on success; after a failed load it keeps spinning until
                            // destroyItem. Returning false in both callbacks lets Glide go on to
                            // update the target as usual.
                            indicator.stop();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(photoView);
            return photoView;
        }

        private CircularProgressDrawable getLoadingIndicator(PhotoView parent) {
            // Spinner stored under the item_model tag; it is created and styled once per
            // PhotoView.
            CircularProgressDrawable indicator = (CircularProgressDrawable) parent.getTag(R.id.item_model);
            if (indicator == null) {
                indicator = new CircularProgressDrawable(activity);
                indicator.setColorSchemeColors(new int[]{accentColor});
                // Stroke width of 4 dp and radius of 24 dp, converted to pixels.
                indicator.setStrokeWidth(com.rd.utils.DensityUtils.dpToPx(4));
                indicator.setCenterRadius(com.rd.utils.DensityUtils.dpToPx(24));
                parent.setTag(R.id.item_model, indicator);
            }
            return indicator;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PhotoView photoView = (PhotoView) object;
            // Each object reaching here came from instantiateItem, which always set this tag, so
            // the cast value is present.
            CircularProgressDrawable indicator = (CircularProgressDrawable) photoView.getTag(R.id.item_model);
            indicator.stop();
            container.removeView(photoView);
            // The detached view goes to the pool, and the next instantiateItem call reuses it.
            recycledViews.add(photoView);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }
    }

}
