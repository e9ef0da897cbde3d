/*
 * Base dialog that hides the title bar and, each time its window gains focus, resizes the window
 * from screen ratios and applies a stored gravity. showWithParams or showWithRatio stores the
 * ratios, gravity, outside-touch cancel and animation before showing. The focus callback then
 * reads these fields through adjustWindowSize. A widthRatio of 0 keeps the system width, while the
 * height is capped only when the window is taller than the ratio allows.
 */
package com.zenvitor.app.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenvitor.app.framework.AppStyles;

/**
 * 对话框基类
 */
public class BaseDialog extends Dialog implements View.OnClickListener {
	/**
	 * Height fraction of the screen that the window may not exceed, set by showWithParams before
	 * showing.
	 */
	private float		heightRatio;
	private float		widthRatio		= 0f;
	private int			gravity;
	protected Context	context;
	protected View		contentView;

	public BaseDialog( Context context ) {
		this( context, AppStyles.myDialog );
	}

	public BaseDialog( Context mContext, int theme ) {
		super( mContext, theme );
		this.context = mContext;
		// Requested in the constructor because Android only accepts window features before any
		// content is added, so subclasses can set their content afterwards.
		requestNoTitle();
	}

	public View inflateView( int view ) {
		if ( context != null ) {
			contentView = LayoutInflater.from( context ).inflate( view, null, false );
			return contentView;
		}
		return null;
	}

	/**
	 * Runs on every focus gain, so the size is recomputed whenever the dialog returns to the
	 * front.
	 */
	public void adjustWindowSize() {
		if ( getWindow( ) == null ) {
			return;
		}

		WindowManager.LayoutParams p = getWindow( ).getAttributes( );

		int dheight = getWindow( ).getDecorView( ).getHeight( );
		DisplayMetrics dm = context.getResources( ).getDisplayMetrics( );
		int screenHeight = dm.heightPixels;
		int screenWidth = dm.widthPixels;
		// Example: a 1920px screen with ratio 0.6 gives 1152, so a 1400px decor view is capped to
		// 1152 and a 900px one keeps its size.
		int toHeight = (int) ( screenHeight * heightRatio );
		if ( dheight > toHeight ) {
			p.height = toHeight;
		}

		/**
		 * 0时代表使用系统默认
		 */
		if ( widthRatio != 0f ) {
			// Example: a 1080px-wide screen with ratio 0.8 gives a width of 864.
			p.width = (int) ( screenWidth * widthRatio );
		}

		applyWindowParams( p );
	}

	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		super.onWindowFocusChanged( hasFocus );
		if ( !hasFocus ) {
			return;
		} else {
			adjustWindowSize( );
		}
	}

	protected void requestNoTitle( ) {
		this.requestWindowFeature( Window.FEATURE_NO_TITLE );
	}

	@Override
	public void onClick( View v ) {

	}

	/**
	 * The fields are stored before super.show() so that the focus change which follows the show
	 * sees the new values.
	 */
	public void showWithParams(
			float defaultWidth,
			float heightRatio,
			int gravity,
			boolean onTouchOutSideCancelable,
			int animate_id ) {
		this.setCanceledOnTouchOutside( onTouchOutSideCancelable );
		// -1 keeps the animation from the theme.
		if ( animate_id != -1 ) {
			getWindow( ).setWindowAnimations( animate_id ); // 添加动画

		}
		this.heightRatio = heightRatio;
		this.gravity = gravity;
		this.widthRatio = defaultWidth;
		super.show( );
	}

	/**
	 * 
	 * @param heightRatio
	 *            高度占屏幕的百分比
	 * @param gravity
	 *            居中方式
	 * @param onTouchOutSideCancelable
	 *            是否触摸外部取消对话框
	 * @param animate_id
	 *            动画ID
	 */
	public void showWithRatio(
			float heightRatio,
			int gravity,
			boolean onTouchOutSideCancelable,
			int animate_id ) {
		showWithParams( 0f, heightRatio, gravity, onTouchOutSideCancelable, animate_id );
	}

	private void applyWindowParams( WindowManager.LayoutParams params ) {
		Rect outRect = new Rect( );
		getWindow().getDecorView( ).getWindowVisibleDisplayFrame( outRect );
		getWindow().setAttributes( params );
		// Gravity is applied after the attributes, using the value stored by showWithParams.
		getWindow().setGravity( gravity );
	}

}
