/** Stand-in for the unpublished helper library com.wusy.wusylibrary: HTTP helper on okhttp3. */
package com.wusy.wusylibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One OkHttpClient for the whole app. Callbacks of the forms without an Activity run on the
 * okhttp worker thread; the forms with an Activity call back on that Activity's UI thread.
 * The response body goes to successListener, an IOException to failListener; so does a request
 * that can't be built (an upload with no file and no params), with a null Call.
 */
public class OkHttpUtil {

    private static OkHttpUtil instance;

    private final OkHttpClient client = new OkHttpClient();

    private OkHttpUtil() {
    }

    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    public void asynGet(String url, ResultCallBack callBack) {
        Request request = new Request.Builder().url(url).get().build();
        enqueue(request, null, callBack);
    }

    /**
     * Blocking GET; returns the body, or null when the request fails.
     */
    public String syncGet(String url) {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * Form POST of params.
     */
    public void asynPost(String url, Map<String, String> params, ResultCallBack callBack) {
        enqueue(formPost(url, params), null, callBack);
    }

    /**
     * Form POST of params; the String argument is not used.
     */
    public void asynPost(String url, String unused, Map<String, String> params, ResultCallBack callBack) {
        enqueue(formPost(url, params), null, callBack);
    }

    /**
     * Form POST of params, calling back on the activity's UI thread; the String argument is not used.
     */
    public void asynPost(String url, Activity activity, String unused, Map<String, String> params, ResultCallBack callBack) {
        enqueue(formPost(url, params), activity, callBack);
    }

    /**
     * Multipart POST: each file is a part named "file", each params entry a form part.
     */
    public void upLoadFile(String url, List<File> files, Map<String, String> params, ResultCallBack callBack) {
        upLoadFile(url, files, params, callBack, null);
    }

    /**
     * As upLoadFile above, calling back on the activity's UI thread.
     */
    public void upLoadFile(String url, List<File> files, Map<String, String> params, ResultCallBack callBack, Activity activity) {
        Request request;
        try {
            request = multipartPost(url, files, params);
        } catch (IllegalStateException e) {
            fail(null, new IOException(e), activity, callBack);
            return;
        }
        enqueue(request, activity, callBack);
    }

    /**
     * Downloads url to dirPath/fileName, reporting progress 0-100 on the okhttp worker thread.
     * fileSize is used for the progress when the server sends no Content-Length.
     */
    public void download(String url, final long fileSize, final String dirPath, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed("HTTP " + response.code());
                    return;
                }
                File dir = new File(dirPath);
                dir.mkdirs();
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body();
                     InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    long total = body.contentLength() > 0 ? body.contentLength() : fileSize;
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        if (total > 0) {
                            int progress = (int) Math.min(100, done * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onDownloading(progress, file);
                            }
                        }
                    }
                    out.flush();
                    listener.onDownloadSuccess(file, file);
                } catch (IOException e) {
                    listener.onDownloadFailed(e.toString());
                }
            }
        });
    }

    /**
     * Opens the file in an external viewer chosen by the MIME type of its extension, through the
     * app's FileProvider (a file Uri may not leave the app from Android 7 on).
     */
    public void openFile(File file, Context context) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mime == null) {
            mime = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), mime);
        context.startActivity(intent);
    }

    private Request formPost(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    private Request multipartPost(String url, List<File> files, Map<String, String> params) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (File file : files) {
            multipart.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return new Request.Builder().url(url).post(multipart.build()).build();
    }

    private void enqueue(Request request, final Activity activity, final ResultCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e, activity, callBack);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (activity == null) {
                    callBack.successListener(call, body);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.successListener(call, body);
                        }
                    });
                }
            }
        });
    }

    private void fail(final Call call, final IOException e, Activity activity, final ResultCallBack callBack) {
        if (activity == null) {
            callBack.failListener(call, e);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.failListener(call, e);
                }
            });
        }
    }

    public interface ResultCallBack {
        void successListener(Call call, String result);

        void failListener(Call call, IOException e);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File downfile, File file);

        void onDownloading(int progress, File file);

        void onDownloadFailed(String errorMsg);
    }
}
