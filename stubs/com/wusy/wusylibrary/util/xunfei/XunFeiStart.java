/**
 * Stand-in for the unpublished helper library com.wusy.wusylibrary: the iFlytek speech-to-text
 * wrapper. The iFlytek SDK is a cloud service, so this stand-in only records from the microphone.
 */
package com.wusy.wusylibrary.util.xunfei;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * start(path) records from the microphone into path with MediaRecorder; stop() ends the
 * recording and reports it through the listener. No speech recognition is done: the message
 * is the path of the recorded file, never recognised text.
 */
public class XunFeiStart {

    private static XunFeiStart instance;

    private MediaRecorder recorder;
    private String path;
    private onChangeListener listener;

    private XunFeiStart() {
    }

    public static synchronized XunFeiStart getInstance(Context context) {
        if (instance == null) {
            instance = new XunFeiStart();
        }
        return instance;
    }

    public void setOnChangeListener(onChangeListener listener) {
        this.listener = listener;
    }

    public void start(String wavPath) {
        stopRecorder();
        path = wavPath;
        new File(wavPath).getParentFile().mkdirs();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(wavPath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Ends the recording started by start() and hands the recorded file's path to the listener,
     * on the calling thread.
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        stopRecorder();
        if (listener != null) {
            listener.onChange(path);
        }
    }

    private void stopRecorder() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    public interface onChangeListener {
        void onChange(String message);
    }
}
