/*
 * AsyncTask base that keeps its Context in a SoftReference, so a running task does not hold it
 * strongly; subclasses override doInBackground, whose default here returns null.
 */
package com.bralevia.dcdb.work.main.presenter;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.SoftReference;

public class BaseAsyncTask<H, K, T> extends AsyncTask<H, K, T> {
    protected SoftReference<Context> softContext;

    public BaseAsyncTask(Context context){
        softContext = new SoftReference<>(context);
    }

    @Override
    protected T doInBackground(H... params) {
        return null;
    }
}
