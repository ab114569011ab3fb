// Stand-in for Android-Image-Cropper's CropImageActivity: no UI. It decodes the source image, crops
// it (centred square of the shorter side when the aspect ratio is fixed, else the whole image, then
// shrunk by the padding ratio on each side), saves a PNG in getCacheDir() and finishes with RESULT_OK
// and the file Uri as result data, or with RESULT_CANCELED and the error message if that fails.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent result = new Intent();
        try {
            Uri source = request.getData();
            if (source == null) {
                throw new IOException("No source image Uri");
            }
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = in == null ? null : BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IOException("Cannot decode image " + source);
            }
            Rect crop = cropRect(image.getWidth(), image.getHeight(),
                    request.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false),
                    request.getFloatExtra(CropImage.EXTRA_PADDING_RATIO, 0f));
            Bitmap cropped = Bitmap.createBitmap(image, crop.left, crop.top, crop.width(), crop.height());
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Cannot write " + file);
                }
            }
            result.setData(Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_ERROR, e.toString());
            // Android-Image-Cropper ends a failed crop with its own error result code and keeps
            // RESULT_CANCELED for the user backing out; here both give RESULT_CANCELED.
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }

    /** The crop window inside a width x height image; never empty for a non-empty image. */
    private static Rect cropRect(int width, int height, boolean fixAspectRatio, float paddingRatio) {
        int left = 0;
        int top = 0;
        int cropWidth = width;
        int cropHeight = height;
        if (fixAspectRatio) {
            int side = Math.min(width, height);
            left = (width - side) / 2;
            top = (height - side) / 2;
            cropWidth = side;
            cropHeight = side;
        }
        // Below 0.5 each side's padding leaves at least one pixel; NaN and negatives mean none.
        float ratio = paddingRatio > 0f ? Math.min(paddingRatio, 0.49f) : 0f;
        int padX = (int) (cropWidth * ratio);
        int padY = (int) (cropHeight * ratio);
        return new Rect(left + padX, top + padY, left + cropWidth - padX, top + cropHeight - padY);
    }
}
