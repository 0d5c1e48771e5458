package com.example.iningke.lexiang.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalvirex.baseproject.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes the copy of a picture that is uploaded: at most MAX_SIDE pixels on its longer side, as a
 * JPEG in the cache folder. A path that is no picture ("" for a removed one) gives back
 * new File(path), whose length() is 0.
 */
public class ToImg {

    private static final int MAX_SIDE = 1280;

    public static File scal(String path) {
        File source = new File(path == null ? "" : path);
        if (!source.isFile()) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return source;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source;
        }
        File target = new File(BaseApplication.getApplication().getCacheDir(), "scal_" + System.nanoTime() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return target;
        } catch (Exception e) {
            return source;
        } finally {
            bitmap.recycle();
        }
    }
}
