/*
 * Static entry point for showing images from resources, URLs, files and assets. Every display
 * method funnels into displayWithSize, which passes the view, the source object, an options code
 * and a size to the single ImageDisplayer. setDisplayer must run before any display call, because
 * a null displayer makes displayWithSize throw NullPointerException. toBigThumbnailUrl is pure
 * string rewriting and uses no displayer.
 */
package com.zenvitor.app.framework.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenvitor.app.framework.DrawableIds;

/**
 * 用于显示图像
 */
public class ImageUtils {

	/**
	 * The options code and the requested size are interpreted only by the implementation, and 0 is
	 * passed where no size is wanted.
	 */
	public interface ImageDisplayer {
		void render(
				ImageView imageview,
				Object content,
				int options,
				int requireWidth,
				int requireHeight );
	}

	/**
	 * Shared by every display call, and replaced as a whole by setDisplayer.
	 */
	private static ImageDisplayer	displayer;
	
	/**
	 * 需要自定义callback的情况
	 */
	public interface ImageCallback{
		
	}

    /**
     * 显示资源id
     */
	public static void displayResource( final Context ctx, int resourceId, MySimpleDraweeView imageView ) {
        displayObject(imageView, resourceId);
	}


    /**
     * 显示url地址
     */

	public static void displayImage( String url, ImageView imageView ) {
        displayObjectWithType(imageView, url, 1);
	}

	public static void displayAvatar( String url, MySimpleDraweeView imageView ) {
        displayWithSize(imageView, url, 4, DrawableIds.ic_account_head, DrawableIds.ic_account_head);

	}

	public static void displayFile( String file, ImageView imageView ) {
        displayObjectWithType(imageView, Uri.parse("file://" + file), 2);
	}

	public static void displayIfNotEmpty( String url, MySimpleDraweeView simple ) {
		// Null or empty URLs return early, leaving whatever the view already shows.
		if ( TextUtils.isEmpty( url ) ) {
			return;
		}
        displayObject(simple, url);
	}

    /**
     * 显示asset
     */
	public static void displayAsset( final Context ctx, String assetId, ImageView imageView ) {
		Uri assetUri = Uri.parse( "file:///android_asset/" + assetId );

		// FIT_XY is set before display, so the asset is stretched to the view bounds.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        displayObject(imageView, assetUri);
	}

	public static void displayFileThumb( String file, MySimpleDraweeView imageView ) {
        displayObjectWithType(imageView, Uri.parse("file://" + file), 4);
	}

	/**
	 * 默认的加载策略,这个会根据条件自动选择加载的类型。
	 * 
	 */
	public static void displayAdaptive( String url, MySimpleDraweeView imageView, int defaultScreenInch, int width ) {
		// Example: width 1080 with defaultScreenInch 720 uses options 2, while width 480 falls
		// back to displayImage with type 1.
		if ( width > defaultScreenInch ) {
            displayWithOptions(url, imageView, 2);
		} else {
            displayImage(url, imageView);
		}
	}

	/*
	 * 更需要图片的类型
	 */
	public static void displayWithOptions( String url, MySimpleDraweeView imageView, int options ) {

        displayObjectWithType(imageView, url, options);
	}

	/**
	 * 将普通图片转变为大缩略图的地址。
	 * 
	 */
	public static String toBigThumbnailUrl( String url ) {
		// Each of the four thumbnail folders is rewritten to /thumb/big/, so "/a/thumb/grid/x.jpg"
		// becomes "/a/thumb/big/x.jpg". A null url throws NullPointerException.
		return url.replace( "/thumb/gallery/", "/thumb/big/" ).replace( "/thumb/large/", "/thumb/big/" )
				.replace( "/thumb/grid/", "/thumb/big/" ).replace( "/thumb/source/", "/thumb/big/" );
	}

    /**
     * 使用默认参数显示任意对象
     */
    public static void displayObject( ImageView simple, Object ob ){
	    // Uses options 0 and a size of 0 by 0.
	    displayWithSize( simple, ob, 0, 0, 0 );
    }

    public static void displayObjectWithType( ImageView simple, Object ob, int DFalgs ){
        displayWithSize( simple, ob, DFalgs, 0, 0 );
    }

    public static void displayWithSize(ImageView simple, Object ob, int options, int width, int height) {
        displayer.render(simple,ob,options,width,height);
    };

    /**
     * 设置显示器
     */
    public static void setDisplayer( ImageDisplayer iw ){
        displayer = iw;
    }
  
    public static void displayWithCallback(String url,ImageCallback callback){

    }

	/**
	 * 确认这个uri是否被支持
	 * 
	 */
	public static boolean isSupportedUri(Uri uri){
		return false;
	}
}
