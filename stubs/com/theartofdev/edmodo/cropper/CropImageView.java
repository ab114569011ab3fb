// Stand-in for Android-Image-Cropper's CropImageView: no view here, only the Guidelines option enum
// passed to CropImage.ActivityBuilder.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
