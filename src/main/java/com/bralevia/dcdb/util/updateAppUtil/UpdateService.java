package com.bralevia.dcdb.util.updateAppUtil;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.util.LogUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.io.File;

/**
 * Downloads the new apk from the address the last update check saved ("version_url") into
 * Constant.FILEDIR as "<app_name>.apk". Progress goes out as "download_action" broadcasts with
 * the int extra "download" (0-100; 100 only once the file is complete), which UpdateAppUtil
 * shows in its progress dialog. Then the package installer is opened on the file, through the
 * app's FileProvider, and the service stops.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = (String) SharedPreferencesUtil.getInstance(this).getData(Constant.VERSION_URL, "");
        String fileName = intent.getStringExtra("app_name") + ".apk";
        OkHttpUtil.getInstance().download(url, 0, Constant.FILEDIR, fileName, new OkHttpUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File downfile, File file) {
                sendProgress(100);
                install(file);
                stopSelf();
            }

            @Override
            public void onDownloading(int progress, File file) {
                if (progress < 100) {
                    sendProgress(progress);
                }
            }

            @Override
            public void onDownloadFailed(String errorMsg) {
                LogUtil.e("apk下载失败:" + errorMsg);
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    private void sendProgress(int progress) {
        Intent intent = new Intent(Constant.DOWNLOAD_ACTION);
        intent.putExtra("download", progress);
        sendBroadcast(intent);
    }

    /**
     * 安装apk
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
