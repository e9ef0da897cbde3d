/*
 * Adds photo picking to CustomActivity. A lazily made TakePhoto instance gets the activity's
 * create, save-state and result callbacks, and it reports back through takeSuccess, takeFail and
 * takeCancel. Subclasses open the source dialog and override takeSuccess to use the picked files.
 */
package com.zenvitor.app.custom.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.TakePhotoHelper;

import java.io.File;

/**
 * A screen that uploads photos: it asks camera or album, picks and compresses through TakePhoto,
 * and hands the result to takeSuccess.
 */
public class CustomUploadActivity<B extends ViewDataBinding> extends CustomActivity<B> implements TakePhoto.TakeResultListener {
    /** Tag of this screen's requests (the same as tag). */
    protected String requestTag;
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied after super.onCreate, which is where CustomActivity assigns tag.
        requestTag = tag;
        // Passes the saved state, if any, to TakePhoto; onSaveInstanceState below stores
        // TakePhoto's part before the activity's.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first; super then hands it to the Facebook callback manager if
        // one was created.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    /** Asks camera or album; the picked photos (at most max) are compressed to width x height and maxBytes. */
    public void showImageSourceDialogWithId(final int width, final int height, final int maxBytes, final int max) {
        String[] items = {getString(R.string.upload_take_photo), getString(R.string.upload_from_album)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first item (index 0) picks with the camera and the second picks from the
                // album; the helper takes max before maxBytes, the reverse of this method's
                // parameters.
                TakePhotoHelper.pickPhotoWithCompress(getTakePhoto(), width, height, max, maxBytes, which == 0);
            }
        }).show();
    }

    /** True when the file exists and is at most maxMb megabytes. */
    public boolean isFileSizeWithin(File file, int maxMb) {
        // The long multiplication avoids int overflow: 5 gives 5,242,880 bytes; a null or missing
        // file gives false.
        return file != null && file.exists() && file.length() <= maxMb * 1024L * 1024L;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        showMessage(msg);
    }

    @Override
    public void takeCancel() {
    }
}
