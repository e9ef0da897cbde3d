/*
 * Multi-state container for content, loading, error and empty views; setViewState and the show
 * methods route through applyViewState. That method calls the base setViewState, then plays a
 * looping Lottie animation only for state value 3 and stops it for any other value. The animation
 * view is found and loaded at construction, so without a loading layout present then, playback
 * stays off. setOnStateClickListener stores the retry listener and swaps in an error layout whose
 * button calls it.
 */
package com.zenvitor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.transition.TransitionManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.zenvitor.app.R;
import com.kennyc.view.MultiStateView;

public class CustomStateView extends MultiStateView {

    private LottieAnimationView loadingAnimation;
    private View errorButton;
    private OnRetryClickListener stateClickListener;

    public CustomStateView(Context context) {
        this(context, null);
        initLoadingAnimation(context);
    }

    public CustomStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initLoadingAnimation(context);
    }

    public CustomStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoadingAnimation(context);
    }

    /**
     * Wires a click on a child of the view for the given state. Nothing happens when the state
     * view, the child or the listener is null. The listener receives the child view.
     */
    public void setOnChildClickListener(int viewState, int id, OnChildClickListener itemListener) {
        View stateView = getView(viewState);
        if (stateView != null) {
            View childView = stateView.findViewById(id);
            if (childView != null) {
                if (itemListener != null) {
                    childView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemListener.onChildClick(childView);
                        }
                    });
                }
            }
        }
    }

    public View getErrorView() {
        return getView(VIEW_STATE_ERROR);
    }

    public View getEmptyView() {
        return getView(VIEW_STATE_EMPTY);
    }

    public View getLoadingView() {
        return getView(VIEW_STATE_LOADING);
    }


    public void installRetryButton() {
        // Replaces whatever error layout was set before, so a custom error view is lost once this
        // runs. The retry listener is looked up at click time.
        CustomStateView.this.setViewForState(R.layout.state_internet_exception, VIEW_STATE_ERROR);
        View errorView = getView(VIEW_STATE_ERROR);
        if (errorView != null) {
            errorButton = errorView.findViewById(R.id.bt_state_internet_refresh);
            errorButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stateClickListener != null) {
                        stateClickListener.onRetryClick(v);
                    }
                }
            });
        }
    }

    public void setOnStateClickListener(OnRetryClickListener listener) {
        // Stored before the button is wired; each call inflates the error layout again.
        stateClickListener = listener;
        installRetryButton();
    }

    @Override
    @SuppressWarnings({"SameParameterValue", "WeakerAccess"})
    public void setViewState(int state) {
        // Overridden so that the show methods and outside callers both toggle the loading
        // animation.
        applyViewState(state, true);
    }

    @SuppressWarnings("unused")
    public void setViewStateNoTransition(int state) {
        applyViewState(state, false);
    }

    private void onStateChanging() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends transitions still running with this view as scene root, so none continue after
        // detaching.
        TransitionManager.endTransitions(this);
    }


    private void initLoadingAnimation(Context context) {
        View loadingView = getView(VIEW_STATE_LOADING);
        if (loadingView == null) return;

        loadingAnimation = loadingView.findViewById(R.id.loading_view);
        if (loadingAnimation == null) return;

        // Parses the asset synchronously on the calling thread; a null result leaves the view
        // without this composition.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(context, "anim/loading.json");
        if (composition != null) {
            loadingAnimation.setComposition(composition);
        }
    }

    private void applyViewState(int state, boolean transition) {
        // onStateChanging runs only for a transitioned change to a different state.
        if (transition && state != getViewState()) {
            onStateChanging();
        }
        super.setViewState(state);
        if (state != 3) {
            setLoadingAnimating(false);
        } else {
            setLoadingAnimating(true);
        }
    }

    private void setLoadingAnimating(boolean animating) {
        // With no animation view found at construction, start and stop requests do nothing.
        if (loadingAnimation == null) return;
        if (animating) {
            loadingAnimation.loop(true);
            loadingAnimation.playAnimation();
        } else {
            loadingAnimation.loop(false);
            loadingAnimation.cancelAnimation();
        }
    }

    public interface OnChildClickListener {
        void onChildClick(View view);
    }

    public interface OnRetryClickListener {
        void onRetryClick(View view);
    }

    public void showEmpty() {
        setViewState(VIEW_STATE_EMPTY);
    }

    public void showError() {
        setViewState(VIEW_STATE_ERROR);
    }

    public void showLoading() {
        setViewState(VIEW_STATE_LOADING);
    }

    @SuppressWarnings("WeakerAccess")
    public void showContent() {
        setViewState(VIEW_STATE_CONTENT);
    }

}
