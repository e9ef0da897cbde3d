package com.zenvitor.app.framework.image;

import android.net.Uri;

import com.zenvitor.app.framework.BaseApplication;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

/**
 * take photo helper 剪裁、压缩、多选照片或者拍摄
 */
public class TakePhotoHelper {

	/**
	 * 选择照片
	 * 
	 * @param takePhoto
	 *            photo
	 * @param width
	 *            最大宽度
	 * @param height
	 *            最大高度
	 * @param max
	 *            最大数量
	 * @param hasCamera
	 *            是否存在主动打开相机
	 */
    private static void startPick( TakePhoto takePhoto, int width, int height, int max, boolean hasCamera, boolean enableCrop, boolean keepAspect ){
	    TakePhotoOptions.Builder takePhotoOptionsBuilder = new TakePhotoOptions.Builder();
	    takePhotoOptionsBuilder.setWithOwnGallery(true);
	    takePhotoOptionsBuilder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(takePhotoOptionsBuilder.create());

        // Each pick gets a new file under zenvitor/upload/, named by the current time in
        // milliseconds.
        File cameraFile = new File(BaseApplication.getStorageDir(BaseApplication.getAppContext(), "zenvitor/upload/").getPath(), System.currentTimeMillis() + ".jpg");

        if ( !cameraFile.getParentFile().exists() ) {
            cameraFile.getParentFile().mkdirs();
        }

        Uri outputUri = Uri.fromFile(cameraFile);

	    // A camera pick crops only when enableCrop is set. A gallery pick always uses the WithCrop
	    // calls, and buildCropOptions returns null when cropping is off.
	    if ( hasCamera ) {
		    if ( enableCrop ) {
			    takePhoto.onPickFromCaptureWithCrop(outputUri, buildCropOptions( enableCrop, width, height, keepAspect ));
		    } else {
			    takePhoto.onPickFromCapture(outputUri);
		    }
	    } else {
		    // Multiple selection does not use outputUri.
		    if ( max > 1 ) {
			    takePhoto.onPickMultipleWithCrop(max, buildCropOptions( enableCrop, width, height, keepAspect ));
		    } else {
                takePhoto.onPickFromGalleryWithCrop(outputUri, buildCropOptions( enableCrop, width, height, keepAspect ));

		    }

	    }
    }

	private static void configureCompress(
			TakePhoto takePhoto,
			boolean compress,
			int width,
			int height,
			Integer compressSize ){
		// A progress bar is always shown while compressing.
		boolean showProgressBar = true;

		// Both public entry points pass true, so this branch is reached only by direct calls.
		if ( !compress ) {

            takePhoto.onEnableCompress(null, false);
        } else {
			// 默认最大1MB
			if ( compressSize == null ) {
				// 1024 * 1024 = 1,048,576 bytes.
				compressSize = 1024 * 1024;
			}
			CompressConfig config = CompressConfig.ofLuban( new LubanOptions.Builder().setMaxHeight( height )
					.setMaxWidth( width ).setMaxSize( compressSize ).create() );
            config.enableReserveRaw(true);
            takePhoto.onEnableCompress(config, showProgressBar);
		}
	}

	private static CropOptions buildCropOptions(
			boolean enableCrop,
			int width,
			int height,
			boolean keepAspect ){
		if ( !enableCrop ) {
			return null;
		} else {
			CropOptions.Builder builder = new CropOptions.Builder();
			// With keepAspect set, the crop frame is locked to the width:height ratio as well as the
			// output size. Otherwise only the output size is set and the aspect stays free.
			if ( keepAspect ) {
				builder.setAspectX( width ).setAspectY( height );
				builder.setOutputX( width ).setOutputY( height);
			} else {
				builder.setOutputX( width ).setOutputY( height);
			}

			builder.setWithOwnCrop( false );
			return builder.create();
		}

	}

	/**
	 * 拍摄照片
	 * @param width 剪裁和压缩都生效
	 * @param keepAspect   是否按宽高比剪裁
	 */
	public static void pickPhoto(
			TakePhoto takePhoto,
			int width,
			int height,
			int max,
			Integer compressSize,
			boolean hasCamera,
			boolean keepAspect ) {


		// Cropping is always enabled here. width and height bound
		// both the crop output and the compression.
		startPick( takePhoto, width, height, max, hasCamera, true, keepAspect );

		configureCompress( takePhoto, true, width, height, compressSize );
	}

	public static void pickPhotoWithCompress(
			TakePhoto takePhoto,
			int width,
			int height,
			int max,
			Integer compressSize,
			boolean hasCamera ) {


		// Cropping is off, so the -1 sizes never reach a CropOptions. width and height only bound
		// compression.
		startPick( takePhoto, -1, -1, max, hasCamera, false, false );

		configureCompress( takePhoto, true, width, height, compressSize );
	}

}
