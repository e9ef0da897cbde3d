// Stand-in for TakePhoto (com.jph.takephoto:takephoto_library), not served. Own code: the camera
// writes to the given file through the app's PhotoFileProvider; gallery picks use the system
// picker and are copied to local files; then each file is cropped (aspect ratio and output size of
// CropOptions) and compressed (largest width, height and byte size of LubanOptions) in place of
// the library's own crop and Luban steps. The host activity forwards onActivityResult.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {
    public static final int RC_CAPTURE = 1021;
    public static final int RC_GALLERY = 1022;
    public static final int RC_MULTIPLE = 1023;

    private final Activity activity;
    private final TakeResultListener listener;
    private TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().create();
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private String outputPath;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outputPath = savedInstanceState.getString("takephoto.output");
            limit = savedInstanceState.getInt("takephoto.limit", 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("takephoto.output", outputPath);
        outState.putInt("takephoto.limit", limit);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        onPickFromCaptureWithCrop(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        cropOptions = options;
        outputPath = outPutUri.getPath();
        Uri target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(outputPath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, target)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, RC_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        cropOptions = options;
        outputPath = outPutUri.getPath();
        limit = 1;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RC_GALLERY);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        cropOptions = options;
        outputPath = null;
        this.limit = limit;
        // Opens the system picker instead of the library's own album screen; the system picker
        // cannot cap the count, so onActivityResult drops picks past limit, and a limit of 0 or
        // less ends in takeFail with "no image picked".
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1), RC_MULTIPLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_GALLERY && requestCode != RC_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == RC_CAPTURE) {
                images.add(new TImage(outputPath));
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                for (int i = 0; i < uris.size(); i++) {
                    File file = outputPath != null ? new File(outputPath)
                            : new File(pickDir(), System.currentTimeMillis() + "_" + i + ".jpg");
                    copy(uris.get(i), file);
                    images.add(new TImage(file.getPath()));
                }
            }
            if (images.isEmpty()) {
                listener.takeFail(new TResult(images), "no image picked");
                return;
            }
            for (TImage image : images) {
                process(image);
            }
            listener.takeSuccess(new TResult(images));
        } catch (IOException | RuntimeException e) {
            listener.takeFail(new TResult(images), String.valueOf(e.getMessage()));
        }
    }

    private File pickDir() {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return dir;
    }

    private void copy(Uri uri, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    /** Turns upright, crops, then compresses one image; unchanged files are left alone. */
    private void process(TImage image) throws IOException {
        String path = image.getOriginalPath();
        boolean correct = takePhotoOptions != null && takePhotoOptions.isCorrectImage();
        if (!correct && cropOptions == null && compressConfig == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        if (correct) {
            bitmap = rotate(bitmap, path);
        }
        if (cropOptions != null) {
            bitmap = crop(bitmap, cropOptions);
            write(bitmap, new File(path), 95);
        }
        if (compressConfig != null) {
            LubanOptions luban = compressConfig.getLubanOptions();
            bitmap = fit(bitmap, luban.getMaxWidth(), luban.getMaxHeight());
            File out = new File(path.replaceFirst("(\\.[^./]*)?$", "_compress.jpg"));
            int quality = 90;
            byte[] bytes = encode(bitmap, quality);
            while (luban.getMaxSize() > 0 && bytes.length > luban.getMaxSize() && quality > 10) {
                quality -= 10;
                bytes = encode(bitmap, quality);
            }
            try (OutputStream os = new FileOutputStream(out)) {
                os.write(bytes);
            }
            image.setCompressPath(out.getPath());
            if (!compressConfig.isReserveRaw()) {
                new File(path).delete();
            }
        } else if (correct && cropOptions == null) {
            write(bitmap, new File(path), 95);
        }
    }

    private static Bitmap rotate(Bitmap bitmap, String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Crops without showing any screen, while the library lets the user frame the crop; for
     * example, 4000x3000 at aspect 1:1 gives cw = 3000 starting at x = 500, and the result is then
     * scaled down to outputX by outputY.
     */
    private static Bitmap crop(Bitmap bitmap, CropOptions options) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (options.getAspectX() > 0 && options.getAspectY() > 0) {
            // Centre crop to aspectX:aspectY.
            if ((long) w * options.getAspectY() > (long) h * options.getAspectX()) {
                int cw = (int) ((long) h * options.getAspectX() / options.getAspectY());
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, 0, cw, h);
            } else {
                int ch = (int) ((long) w * options.getAspectY() / options.getAspectX());
                bitmap = Bitmap.createBitmap(bitmap, 0, (h - ch) / 2, w, ch);
            }
        }
        return fit(bitmap, options.getOutputX(), options.getOutputY());
    }

    /** Scales down, keeping the ratio, so that neither side is over its limit (0 or less: none). */
    private static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = 1f;
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            scale = Math.min(scale, (float) maxWidth / bitmap.getWidth());
        }
        if (maxHeight > 0 && bitmap.getHeight() > maxHeight) {
            scale = Math.min(scale, (float) maxHeight / bitmap.getHeight());
        }
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        return bos.toByteArray();
    }

    private static void write(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(encode(bitmap, quality));
        }
    }
}
