package com.veltavel.chinlab.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops a picked gallery image for the avatar. The crop app writes its output to a file of ours,
 * and the activity gets the result under request code 0x24.
 */
public class ImageCropper {

    /** Request code of the crop started by cropPickedImage. */
    private static final int REQUEST_CROP = 0x24;

    private final Activity activity;

    /**
     * Keeps the activity only, so it can be built in a field initialiser before onCreate.
     */
    public ImageCropper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts a 1:1 crop of source scaled to width x height and returns the Uri the cropped image
     * will be written to; read it with loadBitmap once the 0x24 result arrives.
     */
    public Uri cropPickedImage(Uri source, int width, int height) {
        File output = new File(Environment.getExternalStorageDirectory(), "crop_image.jpg");
        Uri outputUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputUri = FileProvider.getUriForFile(activity, "com.veltavel.chinlab.fileprovider", output);
        } else {
            outputUri = Uri.fromFile(output);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setClipData(ClipData.newRawUri("", outputUri));
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
        return outputUri;
    }

    /**
     * The image behind uri, or null when it cannot be read.
     */
    public Bitmap loadBitmap(Uri uri) {
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
