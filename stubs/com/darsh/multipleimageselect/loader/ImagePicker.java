// Stand-in for the multiple-image-select picker (com.darsh.multipleimageselect), not served: holds
// the app's image loader. Picking itself goes through the system picker (see TakePhotoImpl).
package com.darsh.multipleimageselect.loader;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();
    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
