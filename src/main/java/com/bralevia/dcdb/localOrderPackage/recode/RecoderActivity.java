/*
 * mediaRecorder doubles as the recording state: non-null while a recording runs and null
 * otherwise, so onClick, submit and onDestroy all branch on it. startRecode sets currentFile and
 * the recorder; stopRecode finalises the file and appends it to fileList and its name to adapter,
 * so both lists stay in the same order. submit hands fileList back to the caller.
 */
package com.bralevia.dcdb.localOrderPackage.recode;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.config.Constant;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.view.TitleView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 录音: the button starts and stops a recording (MediaRecorder, AAC in an .m4a file under
 * Constant.FILEDIR); each finished recording is listed by name. 确定 (a recording still running
 * is stopped first) returns RESULT_OK with the recordings as "recodeFileList"
 * (ArrayList of RecoderFileBean).
 */
public class RecoderActivity extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private ListView listView;
    private Button btnRecode;
    private MediaRecorder mediaRecorder;
    /**
     * File of the recording in progress; stopRecode reads it, so startRecode sets it before the
     * recorder starts.
     */
    private File currentFile;
    /**
     * Finished recordings only; a running recording is added when it stops.
     */
    private ArrayList<RecoderFileBean> fileList = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_recoder;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.titleview);
        listView = findViewById(R.id.recoder_list);
        btnRecode = findViewById(R.id.recoder_btn);
    }

    @Override
    public void init() {
        titleView.setTitle("录音").showBackButton(true, this)
                .showOKButton("确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                })
                .build();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        btnRecode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Null means idle, so the one button toggles between start and stop.
        if (mediaRecorder == null) {
            startRecode();
        } else {
            stopRecode();
        }
    }

    private void startRecode() {
        File dir = new File(Constant.FILEDIR);
        // The directory has to exist before prepare opens the output file in it.
        dir.mkdirs();
        // The name carries the start time to the second, as REC_<yyyyMMdd>_<HHmmss>.m4a.
        currentFile = new File(dir, "REC_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".m4a");
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs source, then output format, then encoder and output file, all before
        // prepare; this order is kept.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(currentFile.getPath());
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            // On a failed prepare the recorder is released and cleared, so the state stays idle
            // and the next tap tries again.
            mediaRecorder.release();
            mediaRecorder = null;
            Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaRecorder.start();
        btnRecode.setText("停止录音");
    }

    private void stopRecode() {
        // stop finalises the MPEG-4 file; only after it is the file added to the lists.
        mediaRecorder.stop();
        mediaRecorder.release();
        // Cleared so the next tap starts a new recording and onDestroy has nothing to release.
        mediaRecorder = null;
        fileList.add(new RecoderFileBean(currentFile));
        adapter.add(currentFile.getName());
        btnRecode.setText("开始录音");
    }

    private void submit() {
        // A running recording is stopped first so it is finished and included in the result.
        if (mediaRecorder != null) {
            stopRecode();
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("recodeFileList", fileList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving without 确定 releases a running recorder without stop, and that recording is added
        // to no list.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        super.onDestroy();
    }
}
