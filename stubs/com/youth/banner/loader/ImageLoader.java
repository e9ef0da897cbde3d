// Stand-in for the banner library com.youth.banner:banner 1.4.x (as modified by the app's makers: the loader is
// told the page position), not served by the registries: makes and fills the image view of one page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView, int position);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
