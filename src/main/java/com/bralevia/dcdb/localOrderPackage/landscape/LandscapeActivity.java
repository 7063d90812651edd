/*
 * Full-screen handwriting pad: the user draws on a LinePathView, can change pen colour and stroke
 * width through two popups, can clear the drawing, and can save it as a PNG. onCreate first
 * computes the target file path, then wires every button and popup item to onClick, which
 * dispatches on the view id. The result code tells the caller the outcome: 50 by default, and
 * SUCCESSCODE only after a successful save. The output path is kept in a public static field.
 */
package com.bralevia.dcdb.localOrderPackage.landscape;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bralevia.dcdb.R;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.LinePathView;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class LandscapeActivity extends Activity implements View.OnClickListener {
    LinePathView pathView;
    LinearLayout mClear, mSave, ll;

    LinearLayout ll_back;
    ImageView img_bg, img_color, img_height;

    LayoutInflater layoutInflater;
    PopWindowUtil pop_changecolor, pop_changeheight;
    View popview_changecolor, popview_changeheight;

    RelativeLayout rl_15, rl_10, rl_5;
    ImageView pencolor_black, pencolor_red, pencolor_blue;

    /**
     * Result code set only after the drawing has been saved; callers compare against it to tell a
     * save from a plain exit.
     */
    public static final int SUCCESSCODE = 101;
    SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before createFileName runs, because that method reads the user name
        // through this helper.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        createFileName();
        setContentView(R.layout.view_landscape);
        // Default result, so leaving through the system back button or the back view returns 50
        // unless a later save replaces it with SUCCESSCODE.
        setResult(50);

        pathView = findViewById(R.id.view);
        // Starts with black ink on a white background, matching the black choice in the colour
        // popup.
        pathView.setPenColor(Color.BLACK);
        pathView.setBackColor(Color.WHITE);
        mClear = findViewById(R.id.handwrite_ll_rewrite);
        mSave = findViewById(R.id.handwrite_ll_ok);
        img_bg = findViewById(R.id.handwrite_changebg);
        img_bg.setOnClickListener(this);
        img_color = findViewById(R.id.handwrite_changecolor);
        img_color.setOnClickListener(this);
        img_height = findViewById(R.id.handwrite_changeheight);
        img_height.setOnClickListener(this);
        ll_back = findViewById(R.id.handwrite_back);
        ll_back.setOnClickListener(this);
        ll = findViewById(R.id.ll);
        mClear.setOnClickListener(this);
        mSave.setOnClickListener(this);

        // Both popup contents are inflated once and kept, and their child views are wired below,
        // so the listeners stay in place each time a popup is opened.
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popview_changecolor = layoutInflater.inflate(R.layout.popwindow_changecolor, null);
        pop_changecolor = new PopWindowUtil(this, popview_changecolor);

        popview_changeheight = layoutInflater.inflate(R.layout.popwindow_changeheight, null);
        pop_changeheight = new PopWindowUtil(this, popview_changeheight);

        // init creates the PopupWindow objects; it must run before onClick can open them, because
        // the string form of openPopWindow uses the window without a null check.
        pop_changecolor.init(0);
        pop_changeheight.init(0);

        rl_10 = popview_changeheight.findViewById(R.id.popwindow_changeheight_10);
        rl_15 = popview_changeheight.findViewById(R.id.popwindow_changeheight_15);
        rl_5 = popview_changeheight.findViewById(R.id.popwindow_changeheight_5);
        rl_15.setOnClickListener(this);
        rl_10.setOnClickListener(this);
        rl_5.setOnClickListener(this);

        pencolor_black = popview_changecolor.findViewById(R.id.popwindow_black);
        pencolor_red = popview_changecolor.findViewById(R.id.popwindow_red);
        pencolor_blue = popview_changecolor.findViewById(R.id.popwindow_blue);
        pencolor_black.setOnClickListener(this);
        pencolor_blue.setOnClickListener(this);
        pencolor_red.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids from the main layout and from both popup contents all arrive here, because each of
        // those views registers this activity as its listener.
        switch (v.getId()) {
            case R.id.handwrite_back:
                finish();
                break;
            case R.id.handwrite_changebg:

                break;
            case R.id.handwrite_changecolor:
                // Opening with "bottom" drops the popup just below the tapped icon.
                pop_changecolor.openPopWindow(v, "bottom");

                break;
            case R.id.handwrite_changeheight:
                pop_changeheight.openPopWindow(v, "bottom");
                break;

            case R.id.popwindow_changeheight_10:
                // Each width choice sets the stroke and then dismisses its popup, so a single tap
                // both picks the width and closes the popup.
                pathView.setPaintWidth(10);
                pop_changeheight.closePipWindow();
                break;
            case R.id.popwindow_changeheight_15:
                pathView.setPaintWidth(15);
                pop_changeheight.closePipWindow();

                break;
            case R.id.popwindow_changeheight_5:
                pathView.setPaintWidth(5);
                pop_changeheight.closePipWindow();

                break;

            case R.id.popwindow_black:
                pathView.setPenColor(Color.BLACK);
                pop_changecolor.closePipWindow();

                break;

            case R.id.popwindow_red:
                pathView.setPenColor(Color.RED);
                pop_changecolor.closePipWindow();

                break;

            case R.id.popwindow_blue:
                pathView.setPenColor(Color.BLUE);
                pop_changecolor.closePipWindow();

                break;

            case R.id.handwrite_ll_rewrite:
                pathView.clear();
                break;
            case R.id.handwrite_ll_ok:
                // Saving is allowed only after something has been drawn. Otherwise, or when the
                // file cannot be written, a toast is shown and the screen stays open.
                if (pathView.getTouched()) {
                    try {
                        pathView.save(path, false, 10);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "批示保存失败", Toast.LENGTH_SHORT).show();
                        // The break leaves the switch before setResult, so the result stays 50.
                        break;
                    }
                    setResult(LandscapeActivity.SUCCESSCODE);//点击确定才返回SUCCESSCODE的结果
                    finish();
                } else {
                    Toast.makeText(this, "您没有录入批示信息呢", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Public and static, so the last computed file path can be read from other classes after this
     * screen finishes; each onCreate overwrites it.
     */
    public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    private void createFileName() {
        // Resets the path to the storage root first; without this, a second onCreate would append
        // a new name onto the previous full path.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

        // A missing user name falls back to an empty string, so the file name then starts directly
        // with the month.
        String username = (String) sharedPreferencesUtil.getData("username", "");
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1. Hour and minute are not zero-padded, so
        // hour 9 and minute 7 give "9:7".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The name has no seconds, so two saves by the same user within the same minute produce
        // the same path.
        String name = username + month + "-" + day + " " + hour + ":" + minute + "批示.png";
        path += name;
    }

}
