/*
 * Builds the folder list in one pass over a MediaStore cursor in init, grouping each image path
 * under its parent directory. folders and folderPaths keep the same order as the list rows, so a
 * row's position indexes folderPaths to get the key into folders. onItemClick hands that folder's
 * paths to ShowImageActivity, and onActivityResult closes this screen only when that screen
 * reports success.
 */
package com.bralevia.dcdb.localOrderPackage.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bralevia.dcdb.R;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表: lists the folders that hold images on the device (from MediaStore, newest first) as
 * "name (count)". A folder opens ShowImageActivity with its image paths as "data"; when the
 * images are chosen there (RESULT_OK), this screen returns RESULT_OK as well.
 */
public class IconMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code checked in onActivityResult to recognise the ShowImageActivity result.
     */
    private static final int REQUEST_SHOW_IMAGE = 1;
    private TitleView titleView;
    private ListView listView;
    /**
     * Folder path -> its image paths, in the order the folders were met.
     */
    private Map<String, ArrayList<String>> folders = new LinkedHashMap<>();
    /**
     * Keys of folders in row order, so row n maps to folderPaths.get(n).
     */
    private List<String> folderPaths = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_icon_main;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.titleview);
        listView = findViewById(R.id.icon_main_list);
    }

    @Override
    public void init() {
        titleView.setTitle("选择相册").showBackButton(true, this).build();
        // Only the DATA column (the file path) is requested, so it is column 0 below. The DESC
        // sort puts each folder's newest image first and orders folders by their newest image.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String folder = new File(path).getParent();
                // A folder's first image creates its list and later ones append, e.g. /a/x.jpg
                // then /a/y.jpg give /a -> [/a/x.jpg, /a/y.jpg].
                if (!folders.containsKey(folder)) {
                    folders.put(folder, new ArrayList<String>());
                }
                folders.get(folder).add(path);
            }
            // With a null cursor folders stays empty and the list shows no rows.
            cursor.close();
        }
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, ArrayList<String>> entry : folders.entrySet()) {
            folderPaths.add(entry.getKey());
            // Label is the last path segment plus the count: /storage/DCIM/Camera with 12 images
            // shows "Camera (12)".
            names.add(new File(entry.getKey()).getName() + " (" + entry.getValue().size() + ")");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putStringArrayListExtra("data", folders.get(folderPaths.get(position)));
        startActivityForResult(intent, REQUEST_SHOW_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of ShowImageActivity, keeps this screen open so
        // another folder can be picked.
        if (requestCode == REQUEST_SHOW_IMAGE && resultCode == Activity.RESULT_OK) {
            // No Intent is attached here; the caller receives only RESULT_OK.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
