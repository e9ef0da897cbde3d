/*
 * Data model for the photos of one review: the outer object owns one list of ImageModel entries
 * plus an upload flag for the whole set, and each entry keeps its own file, indexes, URL, path and
 * upload flag. Callers add and remove entries through getImageList, since the list is never
 * replaced.
 */
package com.zenvitor.app.module.review.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for one product's review and whether an upload of them is running.
 */
public class ImageUploadModel implements Serializable {
    /**
     * Final and created here, so the list is never null and getImageList returns the same live
     * list every time.
     */
    private final List<ImageModel> imageList = new ArrayList<>();
    private boolean upload;

    public List<ImageModel> getImageList() {
        return imageList;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    /**
     * One picked photo: its local file, its index in the list, the review row it belongs to, and
     * after upload the URL it is shown from and the path that is submitted.
     */
    public static class ImageModel implements Serializable {
        private String path;
        private String imageUrl;
        private File imageFile;
        /**
         * Both indexes are set by callers and not kept in step here: removing an entry leaves the
         * other entries' position values as they were.
         */
        private int position;
        private int adapterPosition;
        /**
         * Per-photo flag, separate from the outer object's upload flag.
         */
        private boolean upload;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public File getImageFile() {
            return imageFile;
        }

        public void setImageFile(File imageFile) {
            this.imageFile = imageFile;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getAdapterPosition() {
            return adapterPosition;
        }

        public void setAdapterPosition(int adapterPosition) {
            this.adapterPosition = adapterPosition;
        }

        public boolean isUpload() {
            return upload;
        }

        public void setUpload(boolean upload) {
            this.upload = upload;
        }
    }
}
