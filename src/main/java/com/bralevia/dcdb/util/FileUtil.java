package com.bralevia.dcdb.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.bralevia.dcdb.webview.ConstantOrder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture helpers for the avatar: camera (request code 1), gallery (request code 2), a small
 * preview bitmap and the file behind a picked Uri.
 */
public class FileUtil {
    private static FileUtil fileUtil;

    private FileUtil() {
    }

    public static synchronized FileUtil getInstance() {
        if (fileUtil == null) {
            fileUtil = new FileUtil();
        }
        return fileUtil;
    }

    /**
     * Starts the camera from the fragment (request code 1) with its output set to dir/fileName,
     * and returns that path. From Android 7 on a file Uri may not leave the app, so the output is
     * the app's FileProvider Uri of that file, writable by the camera.
     */
    public String openCamera(Fragment fragment, String dir, String fileName) {
        new File(dir).mkdirs();
        File file = new File(dir, fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            Context context = fragment.getActivity();
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        fragment.startActivityForResult(intent, ConstantOrder.PHOTOGRAPH);
        return file.getPath();
    }

    /**
     * Starts the image picker from the fragment (request code 2); the picked image comes back as
     * the result's data Uri.
     */
    public void openGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, ConstantOrder.OPENALBUM);
    }

    /**
     * Decodes the image down-sampled so that its longer side is at most about 480 pixels (a
     * preview); null if the file is not an image.
     */
    public Bitmap compress(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= 480) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The file behind the Uri: a file Uri gives its path; any other Uri (e.g. content://) is
     * copied into the cache directory and that copy is returned. null if it cannot be read.
     */
    public File getFileByUri(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpeg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
