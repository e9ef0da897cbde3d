// Stand-in for LikeButton (com.github.jd-alexander:LikeButton), not served by the registries: a toggle whose tap
// flips the liked state (selected state, for the drawable) and tells the OnLikeListener. No animation.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class LikeButton extends FrameLayout implements View.OnClickListener {
    private boolean isChecked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        isChecked = !isChecked;
        // A tap only flips the selected state and tells the listener. The library also swaps its
        // own like and unlike icons, which this stub never draws.
        setSelected(isChecked);
        if (likeListener != null) {
            if (isChecked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(Boolean status) {
        isChecked = status;
        setSelected(status);
    }

    public boolean isLiked() {
        return isChecked;
    }
}
