/** Stand-in for the unpublished helper library com.wusy.wusylibrary: image decoding scaled to a maximum size. */
package com.wusy.wusylibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageCompress {

    /**
     * Decodes the image file at options.path, scaled down (keeping its aspect ratio) to fit
     * options.maxWidth x options.maxHeight.
     */
    public Bitmap compressFromUri(Context context, CompressOptions options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(options.path, bounds);

        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (bounds.outWidth / (decode.inSampleSize * 2) >= options.maxWidth
                && bounds.outHeight / (decode.inSampleSize * 2) >= options.maxHeight) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(options.path, decode);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) options.maxWidth / bitmap.getWidth(),
                (float) options.maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static class CompressOptions {
        public String path;
        public int maxWidth;
        public int maxHeight;
    }
}
