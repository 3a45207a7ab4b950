/*
 * Press-and-hold voice recording button. A long click marks the button ready and asks the
 * AudioManager to prepare. Its prepared callback posts a message through a weakly held handler,
 * which shows the dialog, sets isRecording and starts a 100 ms tick that adds 0.1 to mTime and
 * updates the voice level. Dragging outside the cancel zone switches to the cancel state. Lifting
 * the finger then rejects a recording shorter than 0.9, delivers the file to the
 * AudioFinishListener, or discards it, and past 57 the tick ends the recording by itself.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.util.AudioManager;

import java.lang.ref.WeakReference;

public class RecordButton extends AppCompatButton implements AudioManager.AudioStateListener {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;
    private static final int DISTANCE_Y_CANCEL = 50;
    private boolean flag = true;
    private int mCurrentState = STATE_NORMAL;
    private boolean isRecording = false;
    private DialogManager dialogManager;
    private AudioManager audioManager;
    private float mTime = 0;
    private boolean mReady;
    private boolean isDetachedFromWindow = false;
    private MyHandler handler;

    /**
     * Static, with a weak reference, so queued messages do not keep the button alive; messages
     * that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<RecordButton> mInstance;

        public MyHandler(RecordButton recordButton) {
            this.mInstance = new WeakReference<>(recordButton);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecordButton instance = mInstance == null ? null : mInstance.get();
            if (instance == null) {
                return;
            }
            instance.doHandleMessage(msg);
        }
    }

    public RecordButton(Context context) {
        this(context, null);
    }

    /**
     * All setup lives here; the one-argument constructor reaches it through the this chain, and
     * recordings go under the app cache directory in "voices".
     */
    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        dialogManager = new DialogManager(context);
        handler = new MyHandler(this);
        audioManager = AudioManager.getInstance(context.getCacheDir().getAbsolutePath()
                + "/voices");
        audioManager.setOnAudioStaeListener(this);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // mReady is what separates a hold from a plain tap when ACTION_UP arrives.
                mReady = true;
                audioManager.prepareAudio();
                return false;
            }
        });
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeState(STATE_RECORDING);
                // flag is re-armed on each new press, so a recording ended by the time limit does
                // not block the next one.
                flag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (wantToCancel(x, y)) {
                    changeState(STATE_CANCEL);
                } else {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release before the long click fired is treated as an ordinary tap: state is
                // reset and the default handling runs.
                if (!mReady) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // This is also true when prepared() has not arrived yet. reset runs before the
                // delayed dismiss is queued because reset removes all pending messages and would
                // otherwise drop it.
                if (!isRecording || mTime < 0.9f) {
                    reset();
                    dialogManager.tooShort();
                    audioManager.release();
                    audioManager.delFile();
                    handler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 500);
                } else if (mCurrentState == STATE_RECORDING && flag) {
                    dialogManager.dismissDialog();
                    audioManager.release();
                    if (audioFinishListener != null) {
                        audioFinishListener.onAudioFinish(mTime, audioManager.getCurrentFilePath());
                    }
                    reset();
                } else if (mCurrentState == STATE_CANCEL) {
                    audioManager.release();
                    audioManager.delFile();
                    dialogManager.dismissDialog();
                    reset();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void reset() {
        isRecording = false;
        changeState(STATE_NORMAL);
        mReady = false;
        mTime = 0;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Example with a height of 100: y = -60 or y = 151 counts as cancel, while y = -40 or y = 140
     * does not; any x outside 0 to width cancels.
     */
    private boolean wantToCancel(int x, int y) {
        return x < 0 || x > getWidth() || y < -DISTANCE_Y_CANCEL || y > getHeight()
                + DISTANCE_Y_CANCEL;
    }

    private void changeState(int state) {
        // Repeated moves within the same zone do nothing, so the dialog is not redrawn on every
        // ACTION_MOVE; the recording dialog is shown only after prepared() has set isRecording.
        if (mCurrentState != state) {
            mCurrentState = state;
            switch (mCurrentState) {
                case STATE_NORMAL:
                    setBackgroundResource(R.drawable.record_normal);
                    setText(R.string.speak);
                    break;
                case STATE_RECORDING:
                    setBackgroundResource(R.drawable.record_recording);
                    setText(R.string.recording);
                    if (isRecording) {
                        dialogManager.recording();
                    }
                    break;
                case STATE_CANCEL:
                    setBackgroundResource(R.drawable.record_cancel);
                    setText(R.string.want_to_cancle);
                    dialogManager.wantToCancel();
                    break;
            }
        }
    }

    private static final int MSG_AUDIO_PREPARED = 0X100;
    private static final int MSG_VOICE_CHANGE = 0X101;
    private static final int MSG_DIALOG_DISMISS = 0X102;

    @Override
    public void prepared() {
        handler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    /**
     * Each run adds 0.1 and schedules the next voice-change message 100 ms later, so mTime
     * estimates seconds from the tick count rather than reading a clock.
     */
    private Runnable getVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            mTime += 0.1;
            handler.sendEmptyMessageDelayed(MSG_VOICE_CHANGE, 100);
        }
    };

    public interface AudioFinishListener {
        void onAudioFinish(float seconds, String filePath);
    }

    private AudioFinishListener audioFinishListener;

    public void setAudioFinishListener(AudioFinishListener audioFinishListener) {
        this.audioFinishListener = audioFinishListener;
    }

    /**
     * Discards the current file and the dialog without touching the button's own state fields.
     */
    public void cancel() {
        audioManager.release();
        audioManager.delFile();
        dialogManager.dismissDialog();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before reset so that doHandleMessage ignores any message posted later; reset clears
        // the ones already queued.
        isDetachedFromWindow = true;
        reset();
    }

    private void doHandleMessage(Message msg) {
        if (isDetachedFromWindow) return;
        switch (msg.what) {
            case MSG_AUDIO_PREPARED:
                dialogManager.showRecordDialog();
                isRecording = true;
                handler.post(getVoiceLevelRunnable);
                break;
            case MSG_VOICE_CHANGE:
                // finish the recording automatically shortly before the time limit
                if (isRecording && mTime > 57.0f) {
                    dialogManager.dismissDialog();
                    audioManager.release();
                    if (audioFinishListener != null) {
                        audioFinishListener.onAudioFinish(mTime, audioManager.getCurrentFilePath());
                        // flag is cleared only when a listener actually received the file.
                        flag = false;
                    }
                    reset();
                }
                handler.post(getVoiceLevelRunnable);
                dialogManager.updateVoiceLevel(audioManager.getVoiceLevel(7));
                break;
            case MSG_DIALOG_DISMISS:
                dialogManager.dismissDialog();
                break;
        }
    }
}
