// Stand-in for the multiple-image-select picker (com.darsh.multipleimageselect), not served: how
// the picker shows an image file.
package com.darsh.multipleimageselect.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);

    void clearMemoryCache();
}
