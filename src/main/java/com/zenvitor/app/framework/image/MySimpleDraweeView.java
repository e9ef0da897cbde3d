/*
 * ImageView type that adds no behaviour of its own and only forwards the three standard view
 * constructors, so it can be created in code or inflated from XML.
 */
package com.zenvitor.app.framework.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 代替简单的draweeview
 */
public class MySimpleDraweeView extends AppCompatImageView {

	public MySimpleDraweeView( Context context ) {
		super( context );
	}

	public MySimpleDraweeView( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	public MySimpleDraweeView( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
	}
}
