/*
 * Helper that gives an activity or a fragment host the same navigation, toast, keyboard and
 * view-lookup calls. The constructor picks a mode from the host type and keeps a context for it.
 * Methods that depend on the host branch on that mode. The lifecycle hooks and syncMode have empty
 * bodies.
 */
package com.zenvitor.app.framework.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.zenvitor.app.framework.activity.BaseActivity;
import com.zenvitor.app.framework.fragment.BaseFragment;
import com.zenvitor.app.framework.marker.Marker;
import com.zenvitor.app.framework.util.ToastUtils;

public class BaseImplCompatHelper implements Marker{

	private BaseFragment			fragment;

	private BaseActivity			activity;

	private Context					context;

	private Mode					m;

	private enum Mode {
		ACTIVITY, FRAGMENT
	}

	/**
	 * A Fragment host is cast to BaseFragment and uses its activity as context. Any other Marker
	 * is cast to BaseActivity, so a host of another type fails with ClassCastException.
	 */
	public BaseImplCompatHelper( Marker host ) {
		if ( host instanceof Fragment ) {
			this.fragment = (BaseFragment) host;
			this.context = this.fragment.getActivity();
			this.m = Mode.FRAGMENT;
		} else {
			this.activity = (BaseActivity) host;
			this.context = activity;
			this.m = Mode.ACTIVITY;
		}
	}

	public void onStart() {

	}

	public void onResume() {

	}

	public void onDestroy() {

	}

	public void startIntent( Intent mIntent ) {
		context.startActivity( mIntent );
	}

	public void showShortToast( String msg ) {
		ToastUtils.show( context, msg, false );
	}

	public void syncMode() {
		if ( this.m == Mode.ACTIVITY ) {
		} else {
		}
	}

	/**
	 * Both shorter overloads end in startActivityForResult with requestCode -1.
	 */
	public void startActivity( Class<? extends BaseActivity> target ) {
		startActivityWithBundle( target, null );
	}

	public void startActivityWithBundle( Class<? extends BaseActivity> target, Bundle bundle ) {
		startActivityForResult( target, bundle, -1 );
	}

	/**
	 * A requestCode of -1 starts the activity through the context with no result. Any other code
	 * is started from the activity or fragment itself, so the result returns to that host.
	 */
	public void startActivityForResult(
			Class<? extends BaseActivity> target,
			Bundle bundle,
			int requestCode ) {
		Intent mIntent = new Intent( context, target );
		if ( bundle != null ) {
			mIntent.putExtras( bundle );
		}
		if ( requestCode == -1 ) {
			context.startActivity( mIntent );
		} else {
			if ( this.m == Mode.ACTIVITY ) {
				this.activity.startActivityForResult( mIntent, requestCode );
			} else {
				this.fragment.startActivityForResult( mIntent, requestCode );
			}
		}

	}

	/**
	 * 关闭键盘事件
	 */
	public void hideKeyboard( View v ) {
		// Hides the keyboard only while the input method is active, using the token of the given
		// view's window.
		InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
				.getSystemService( Context.INPUT_METHOD_SERVICE );

		if ( imm.isActive() ) {
			imm.hideSoftInputFromWindow( v.getApplicationWindowToken(), 0 );
		}
	}

	public <T extends View> T findView( int rId ) {
		if ( this.m == Mode.ACTIVITY ) {
			// Unchecked cast: T is inferred from the caller's assignment, so a wrong view type
			// fails there with ClassCastException.
			return (T) activity.findViewById( rId );
		} else {
			// In fragment mode the search is limited to the fragment's root view.
			return (T) fragment.getRootView().findViewById( rId );
		}
	}

	/**
	 * 上下文
	 */
	public Context getContext() {
		return context;
	}

	public void showLongToast( String msg ) {
		ToastUtils.show( context, msg, true );
	}
}
