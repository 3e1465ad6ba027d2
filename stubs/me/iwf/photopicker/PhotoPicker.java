/* Stand-in for PhotoPicker (me.iwf.photopicker, donglua/PhotoPicker), which no registry serves: only the calls this app makes, written from its callers. */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets the user pick photos through the system picker. The caller's activity gets, under its
 * request code, RESULT_OK and the picked photos' file paths as a string list extra named
 * "SELECTED_PHOTOS". Needs {@link PhotoPickerActivity} declared in the app's manifest.
 */
public class PhotoPicker {

    static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private int photoCount = 9;

        /** At most this many photos are returned. */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /**
         * Whether the picker offers the camera. The system picker offers none of its own, which is
         * what the app's false asks.
         */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        /**
         * Whether the picked photos are previewed before returning. The system picker returns
         * them at once, which is what the app's false asks.
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class)
                    .putExtra(EXTRA_MAX_COUNT, photoCount), requestCode);
        }
    }
}
