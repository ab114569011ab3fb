// Stand-in for Android-Image-Cropper's CropImage: builds the explicit Intent that starts the UI-less
// CropImageActivity for a result (request code 203), and reads that activity's result back.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    // Intent extras shared with CropImageActivity; the source and result Uris travel as Intent data.
    static final String EXTRA_GUIDELINES = "com.theartofdev.edmodo.cropper.GUIDELINES";
    static final String EXTRA_PADDING_RATIO = "com.theartofdev.edmodo.cropper.PADDING_RATIO";
    static final String EXTRA_FIX_ASPECT_RATIO = "com.theartofdev.edmodo.cropper.FIX_ASPECT_RATIO";
    static final String EXTRA_ERROR = "com.theartofdev.edmodo.cropper.ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** Returns null when there is no result Intent (e.g. the activity was cancelled by the user). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        // Only the Intent data is read, so a failed crop gives a result whose Uri is null; the
        // library's ActivityResult also offers getError.
        return new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        private float paddingRatio = 0f;
        private boolean fixAspectRatio = false;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setInitialCropWindowPaddingRatio(float ratio) {
            this.paddingRatio = ratio;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        @SuppressWarnings("deprecation") // Fragment.startActivityForResult is what the app expects
        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class)
                    .setData(source)
                    .putExtra(EXTRA_GUIDELINES, guidelines == null ? null : guidelines.name())
                    .putExtra(EXTRA_PADDING_RATIO, paddingRatio)
                    .putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped PNG (a file:// Uri in the cache folder), or null on failure. */
        public Uri getUri() {
            return uri;
        }
    }
}
