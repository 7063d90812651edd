/** Stand-in for the unpublished helper library com.wusy.wusylibrary: finds local files by kind. */
package com.wusy.wusylibrary.util.localfile;

import android.content.Context;
import android.os.Environment;

import com.wusy.wusylibrary.bean.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Walks external storage (skipping hidden entries) for files of one kind:
 * 0 documents, 1 installation packages (apk), 2 archives. Call it off the UI thread.
 */
public class FileManager {

    private static final List<List<String>> EXTENSIONS = Arrays.asList(
            Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "wps"),
            Arrays.asList("apk"),
            Arrays.asList("zip", "rar", "7z", "tar", "gz"));

    private static final int[] ICONS = {
            android.R.drawable.ic_menu_agenda,
            android.R.drawable.sym_def_app_icon,
            android.R.drawable.ic_menu_save};

    private static FileManager instance;

    private FileManager() {
    }

    public static synchronized FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    public List<FileBean> getFilesByType(int type) {
        return getFilesByType(type, null);
    }

    /**
     * As getFilesByType(type), keeping only the files whose name contains nameFilter
     * (ignoring case); a null or empty filter keeps all.
     */
    public List<FileBean> getFilesByType(int type, String nameFilter) {
        List<FileBean> result = new ArrayList<>();
        String filter = nameFilter == null ? "" : nameFilter.toLowerCase(Locale.ROOT);
        walk(Environment.getExternalStorageDirectory(), type, filter, result);
        return result;
    }

    private void walk(File dir, int type, String filter, List<FileBean> result) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                walk(child, type, filter, result);
                continue;
            }
            String lower = name.toLowerCase(Locale.ROOT);
            String extension = lower.substring(lower.lastIndexOf('.') + 1);
            if (lower.contains(".") && EXTENSIONS.get(type).contains(extension) && lower.contains(filter)) {
                result.add(new FileBean(child.getPath(), ICONS[type]));
            }
        }
    }
}
