/*
 * Drives the capture screens that an H5 page opens, namely the local file picker, the handwriting
 * pad, the photo album and the recorder. Each test sends an order through `order`, launches the
 * activity it starts for a result, and works it as a user would by ticking rows, touching the pad
 * or clicking cells. It then checks what comes back: the result code, the shared lists in
 * `Constant` (`fileList`, `uplodeImageList`), the file at `LandscapeActivity.path` or the
 * `recodeFileList` extra. Files are first created on external storage so the pickers have
 * something to list, and album images are also registered through `MediaStoreStandIn`.
 */
package com.bralevia.dcdb.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevia.dcdb.AppTestBase;
import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.bralevia.dcdb.localOrderPackage.album.IconMainActivity;
import com.bralevia.dcdb.localOrderPackage.album.ShowImageActivity;
import com.bralevia.dcdb.localOrderPackage.landscape.LandscapeActivity;
import com.bralevia.dcdb.localOrderPackage.localFile.LocalFileActivity;
import com.bralevia.dcdb.localOrderPackage.recode.RecoderActivity;
import com.bralevia.dcdb.localOrderPackage.recode.RecoderFileBean;
import com.bralevia.dcdb.webview.WebViewActivity;
import com.bralevia.dcdb.webview.WebViewH5Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The capture screens an H5 page opens through WebViewH5Order. */
public class CaptureScreensTest extends AppTestBase {

    /**
     * Set by each `order` call. `emptySubmitUploadsNothing` hands the picker's result back to this
     * activity and then reads its toast and web view.
     */
    private WebViewActivity host;

    /** Sends the H5 order from the page of a WebViewActivity; returns the intent it starts. */
    private Intent order(String name) {
        // A new host is built on every call, so `host` always refers to the activity that sent the
        // latest order.
        host = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", "http://x/p.html?")).setup().get();
        WebViewH5Order.parseCodeOrder(host.findViewById(R.id.webview), host, null, name, "");
        // The capture screen is started for a result, so its intent is taken from
        // `getNextStartedActivityForResult` rather than the plain started-activity queue.
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    /** A new empty file on the device's external storage. */
    private static File file(String path) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        // `mkdirs` creates missing folders such as `docs/` so the stream can open. Closing it at
        // once leaves a zero-length file, which is enough for the pickers to list it by name.
        f.getParentFile().mkdirs();
        new FileOutputStream(f).close();
        return f;
    }

    /** The first TextView under root whose text starts with prefix. */
    private static TextView text(View root, String prefix) {
        // Depth-first search in child order. The prefix lets "提交" find the submit button whether
        // it reads "提交" or "提交(2)".
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        // A null result is used both as "not shown yet" inside `waitFor` and as "filtered out"
        // after a search.
        return null;
    }

    @Test
    public void localFilesTickedAcrossTabsAreSubmitted() throws Exception {
        // `notes.txt` and `pack.zip` are listed but never ticked, so only `report` and `apk` may
        // appear in the result.
        String report = file("docs/report.pdf").getPath();
        String apk = file("app.apk").getPath();
        file("docs/notes.txt");
        file("pack.zip");
        LocalFileActivity picker = launch(order("uploadNormal"));
        View root = picker.getWindow().getDecorView();
        // The tab titles 文档, 安装包 and 压缩文件 are present before the lists load, so no wait is needed
        // for them.
        assertTrue(text(root, "文档") != null && text(root, "安装包") != null && text(root, "压缩文件") != null);
        // The file lists fill asynchronously, so rows can only be ticked after they appear.
        waitFor("the file lists", () -> text(root, "report.pdf") != null && text(root, "app.apk") != null);
        tick(root, "report.pdf");
        // Each tick adds one to the count in the button label: nothing ticked shows "提交", one
        // shows "提交(1)", two show "提交(2)".
        assertEquals("提交(1)", text(root, "提交").getText().toString());
        tick(root, "app.apk");
        assertEquals("提交(2)", text(root, "提交").getText().toString());
        text(root, "提交").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // `Constant.fileList` keeps the paths in the order they were ticked.
        assertEquals(Arrays.asList(report, apk), Constant.fileList);
    }

    @Test
    public void searchKeepsMatchingNamesAndUntickingCountsDown() throws Exception {
        String report = file("docs/report.pdf").getPath();
        file("docs/notes.txt");
        LocalFileActivity picker = launch(order("uploadNormal"));
        View root = picker.getWindow().getDecorView();
        waitFor("the file lists", () -> text(root, "notes.txt") != null);
        tick(root, "notes.txt");
        // A second tick on the same row unticks it, so the count returns to zero and the label
        // drops its number.
        tick(root, "notes.txt");
        assertEquals("提交", text(root, "提交").getText().toString());
        tick(root, "report.pdf");
        EditText search = picker.findViewById(R.id.file_search_content);
        // The upper-case "REP" still keeps `report.pdf` and drops `notes.txt`, so matching ignores
        // case.
        search.setText("REP");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> text(root, "notes.txt") == null);
        // A tick made before the search survives the filtering.
        assertTrue(box(root, "report.pdf").isChecked());
        tick(root, "report.pdf");
        tick(root, "report.pdf");
        // Unticking and re-ticking after the search leaves one file counted, not two.
        assertEquals("提交(1)", text(root, "提交").getText().toString());
        assertEquals(Arrays.asList(report), Constant.fileList);
    }

    /** 提交 with nothing ticked: the page's screen stays up, tells of the failed upload and shows no file. */
    @Test
    public void emptySubmitUploadsNothing() throws Exception {
        Intent request = order("uploadNormal");
        LocalFileActivity picker = launch(request);
        text(picker.getWindow().getDecorView(), "提交").performClick();
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are delivered to `host` by hand.
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the refused upload", () -> "请求失败，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(host.isFinishing());
        // After the refused upload the page is told through `photo_before()`, and the host stays
        // open.
        assertEquals("javascript:photo_before()", shadowOf((WebView) host.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static void tick(View root, String name) {
        box(root, name).performClick();
    }

    private static CheckBox box(View root, String name) {
        // Climbs two parents from the name's `TextView` to the row, then finds that row's
        // checkbox. This relies on the row layout nesting the name two levels deep.
        return ((View) text(root, name).getParent().getParent()).findViewById(R.id.item_localfile_checkbox);
    }

    @Test
    public void signatureInRedIsSavedAndReturned() throws Exception {
        // The saved file name is expected to start with this username.
        prefs.saveData("username", "zhangwei");
        LandscapeActivity pad = launch(order("writing"));
        pad.findViewById(R.id.handwrite_changecolor).performClick();
        // Each setting is picked from a popup window; the latest popup is the one the button just
        // opened.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_red).performClick();
        pad.findViewById(R.id.handwrite_changeheight).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_changeheight_15).performClick();
        View view = pad.findViewById(R.id.view);
        // A down at x=60 and a move to x=100, both at y=100, make one path. Drawing the view onto
        // a bare `Canvas` lets the shadow record that path's paint.
        touch(view, MotionEvent.ACTION_DOWN, 60);
        touch(view, MotionEvent.ACTION_MOVE, 100);
        Canvas screen = new Canvas();
        view.draw(screen);
        assertEquals(Color.RED, shadowOf(screen).getDrawnPathPaint(0).getColor());
        assertEquals(15f, shadowOf(screen).getDrawnPathPaint(0).getStrokeWidth(), 0);
        // The stroke is finished before "ok", as a finger would lift.
        touch(view, MotionEvent.ACTION_UP, 140);
        pad.findViewById(R.id.handwrite_ll_ok).performClick();
        assertEquals(LandscapeActivity.SUCCESSCODE, shadowOf(pad).getResultCode());
        assertTrue(pad.isFinishing());
        // `LandscapeActivity.path` is static and is set by the save.
        File png = new File(LandscapeActivity.path);
        assertTrue(png.getName().startsWith("zhangwei") && png.getName().endsWith("批示.png"));
        assertTrue(png.length() > 0);
    }

    @Test
    public void nothingDrawnRewrittenOrUnsavedIsNotReturned() throws Exception {
        // "ok" with nothing drawn must toast and return nothing.
        LandscapeActivity pad = launch(order("writing"));
        pad.findViewById(R.id.handwrite_ll_ok).performClick();
        assertEquals("您没有录入批示信息呢", ShadowToast.getTextOfLatestToast());
        stroke(pad.findViewById(R.id.view));
        // Rewrite clears the stroke, so a following "ok" sees an empty pad again.
        pad.findViewById(R.id.handwrite_ll_rewrite).performClick();
        // The toast is reset so the next assertion proves a new toast was shown, not the earlier
        // one.
        ShadowToast.reset();
        pad.findViewById(R.id.handwrite_ll_ok).performClick();
        assertEquals("您没有录入批示信息呢", ShadowToast.getTextOfLatestToast());
        stroke(pad.findViewById(R.id.view));
        // The parent `full.txt` is made as a regular file, so no PNG can be created beneath it.
        LandscapeActivity.path = new File(file("full.txt"), "sign.png").getPath(); // cannot be written
        pad.findViewById(R.id.handwrite_ll_ok).performClick();
        assertEquals("批示保存失败", ShadowToast.getTextOfLatestToast());
        // A failed save sets result code 50 and leaves the pad open for another try.
        assertEquals(50, shadowOf(pad).getResultCode());
        assertFalse(pad.isFinishing());
    }

    private static void touch(View pad, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now; y is fixed at 100 and meta state is 0.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100, 0));
    }

    private static void stroke(View pad) {
        touch(pad, MotionEvent.ACTION_DOWN, 60);
        touch(pad, MotionEvent.ACTION_MOVE, 100);
        touch(pad, MotionEvent.ACTION_UP, 140);
    }

    /** Puts 1200x600 images in DCIM/Camera and Pictures/Shots, registered in MediaStore, and opens the album. */
    private IconMainActivity album(int camera, int shots) throws Exception {
        // `paths` is a static list shared across tests, so it is emptied first.
        MediaStoreStandIn.paths.clear();
        // The provider is registered under `MediaStore.AUTHORITY` so that the album's queries
        // reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        for (int i = 0; i < camera + shots; i++) {
            // The first `camera` images go to `DCIM/Camera` and the rest to `Pictures/Shots`. For
            // example, `album(3, 1)` puts `IMG_0` to `IMG_2` in Camera and `IMG_3` in Shots.
            File f = file((i < camera ? "DCIM/Camera" : "Pictures/Shots") + "/IMG_" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // A real 1200x600 PNG is written so that the compressed copy's size can be
                // checked.
                Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each path is added at index 0, so the list runs newest first: `IMG_3`, `IMG_2`,
            // `IMG_1`, `IMG_0`.
            MediaStoreStandIn.paths.add(0, f.getPath());
        }
        return launch(order("uploadPhotos"));
    }

    /** Opens the folder at row of the album and ticks the images at the given cells. */
    private ShowImageActivity choose(IconMainActivity album, int row, int... cells) throws Exception {
        ((ListView) album.findViewById(R.id.icon_main_list)).performItemClick(null, row, row);
        ShowImageActivity folder = launch(shadowOf(album).getNextStartedActivityForResult().intent);
        GridView grid = folder.findViewById(R.id.child_grid);
        // Cells are clicked by child index, so every cell of the grid must be laid out first.
        waitFor("the images", () -> grid.getChildCount() == grid.getCount());
        for (int cell : cells) {
            grid.getChildAt(cell).performClick();
        }
        text(folder.getWindow().getDecorView(), "确定").performClick();
        return folder;
    }

    @Test
    public void chosenImagesAreCompressedAndReturnedThroughTheAlbum() throws Exception {
        IconMainActivity album = album(3, 1);
        View root = album.getWindow().getDecorView();
        // Each folder row shows its name with its image count.
        assertTrue(text(root, "Shots (1)") != null && text(root, "Camera (3)") != null);
        ShowImageActivity folder = choose(album, 1, 0, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(folder).getResultCode());
        // Two cells ticked give two entries in `Constant.uplodeImageList`.
        assertEquals(2, Constant.uplodeImageList.size());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Only the bounds are decoded. The 1200-pixel-wide original comes back 600 wide.
        BitmapFactory.decodeFile(Constant.uplodeImageList.get(1), size);
        assertEquals(600, size.outWidth);
        // The folder's OK is fed back to the album by hand, and the album then finishes with OK
        // itself.
        shadowOf(album).receiveResult(shadowOf(album).peekNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
    }

    @Test
    public void moreThanNineImagesAreRefused() throws Exception {
        // Ten cells are ticked in a folder of ten, one past the limit of nine.
        ShowImageActivity folder = choose(album(10, 0), 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals("亲，图片最多能够选择9张的！", ShadowToast.getTextOfLatestToast());
        // On refusal nothing is stored and the folder stays open.
        assertTrue(Constant.uplodeImageList.isEmpty());
        assertFalse(folder.isFinishing());
    }

    @Test
    public void recordingsAreReturnedAsRecodeFileList() throws Exception {
        RecoderActivity recorder = launch(order("recode"));
        View button = recorder.findViewById(R.id.recoder_btn);
        // The first click starts recording and relabels the button 停止录音. The second click stops it
        // and lists one recording.
        button.performClick();
        assertEquals("停止录音", ((TextView) button).getText().toString());
        button.performClick();
        assertEquals(1, ((ListView) recorder.findViewById(R.id.recoder_list)).getAdapter().getCount());
        // The third click starts a second recording. 确定 then returns two files, so a recording
        // still running is stopped and included.
        button.performClick();
        text(recorder.getWindow().getDecorView(), "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // Writing the intent to a parcel and reading it back checks that `RecoderFileBean`
        // survives parceling.
        Parcel parcel = Parcel.obtain(); // results cross processes as parcels
        shadowOf(recorder).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ArrayList<RecoderFileBean> files = Intent.CREATOR.createFromParcel(parcel).getParcelableArrayListExtra("recodeFileList");
        assertEquals(2, files.size());
        assertTrue(files.get(0).getFile().getPath().startsWith(Constant.FILEDIR));
        assertTrue(files.get(0).getFile().getName().endsWith(".m4a"));
    }
}
