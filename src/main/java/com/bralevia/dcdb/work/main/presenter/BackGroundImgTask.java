/*
 * Fetches a bitmap for one image URL in doInBackground through ImageLoaderUtil and hands it to
 * LoadListener.onload in onPostExecute, which AsyncTask runs on the UI thread. The Context is
 * reached through BaseAsyncTask's SoftReference.
 */
package com.bralevia.dcdb.work.main.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.wusy.wusylibrary.util.ImageLoaderUtil;
import com.wusy.wusylibrary.util.LogUtil;

public class BackGroundImgTask extends BaseAsyncTask<Void, Void, Bitmap> {
    private LoadListener m_loadListener;
    private String imgUrl;

    public interface LoadListener{
        void onload(Bitmap bitmap);
    }

    public BackGroundImgTask(LoadListener loadListener, Context context, String imgUrl){
        super(context);
        this.m_loadListener = loadListener;
        this.imgUrl = imgUrl;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // softContext.get() returns null once the soft reference has been cleared, and that value
        // is passed straight to ImageLoaderUtil.getInstance.
        ImageLoaderUtil imageLoaderUtil = ImageLoaderUtil.getInstance(softContext.get());
        Bitmap bitmap = imageLoaderUtil.getBitMap(imgUrl);
        LogUtil.i("bitmap asynctask=-----" + bitmap);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        m_loadListener.onload(bitmap);
    }
}
