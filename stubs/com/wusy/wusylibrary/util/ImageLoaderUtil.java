/** Stand-in for the unpublished helper library com.wusy.wusylibrary: image loading on Universal-Image-Loader. */
package com.wusy.wusylibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shared instance over UIL's ImageLoader, which getInstance initialises with the default
 * configuration. The two-argument loadingImage uses the image set with setDefaultImg while
 * loading and on failure.
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil instance;

    private final Context appContext;
    private int defaultImg;

    private ImageLoaderUtil(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * context may be null once UIL is initialised.
     */
    public static synchronized ImageLoaderUtil getInstance(Context context) {
        if (instance == null || (context != null && instance.appContext != context.getApplicationContext())) {
            Context appContext = context.getApplicationContext();
            ImageLoader loader = ImageLoader.getInstance();
            if (loader.isInited()) {
                loader.destroy();
            }
            loader.init(ImageLoaderConfiguration.createDefault(appContext));
            instance = new ImageLoaderUtil(appContext);
        }
        return instance;
    }

    public void setDefaultImg(int drawableRes) {
        defaultImg = drawableRes;
    }

    public void loadingImage(String url, ImageView imageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public void loadingImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Loads the image synchronously (call off the UI thread); null when it cannot be loaded.
     */
    public Bitmap getBitMap(String url) {
        return ImageLoader.getInstance().loadImageSync(url);
    }

    /**
     * As getBitMap, wrapped in a Drawable; null when the image cannot be loaded.
     */
    public Drawable getDrawable(String url) {
        Bitmap bitmap = getBitMap(url);
        return bitmap == null ? null : new BitmapDrawable(appContext.getResources(), bitmap);
    }
}
