// Stand-in for the recorder library's press-and-hold button (not served): down starts, up inside finishes, up outside cancels.
package com.cy.recorder.view;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class RecorderButton extends Button {

    public enum RecordErrorType {
        SDCARD_NOT_AVAILABLE("存储卡不可用");

        public final String tag;

        RecordErrorType(String tag) {
            this.tag = tag;
        }
    }

    /** Listener with the library's short names. */
    public abstract static class OnActionChangeListener {
        public abstract void onStart();

        public abstract void onCancel();

        public abstract void onFinish();

        public abstract void onError(RecordErrorType type);

        /** The finger moved out of (false) or back into (true) the button. */
        public abstract void onTouchRangeChanged(boolean inside);
    }

    /** The same calls under the record names. */
    public abstract static class ActionChangeListener extends OnActionChangeListener {
        public abstract void onRecordStart();

        public abstract void onRecordCancel();

        public abstract void onRecordComplete();

        public abstract void onRecordError(RecordErrorType type);

        public abstract void onTouchInsideChanged(boolean inside);

        /** Ends the take as a release inside would (e.g. on the time limit). */
        public void stopRecording() {
            onRecordComplete();
        }

        @Override
        public final void onStart() {
            onRecordStart();
        }

        @Override
        public final void onCancel() {
            onRecordCancel();
        }

        @Override
        public final void onFinish() {
            onRecordComplete();
        }

        @Override
        public final void onError(RecordErrorType type) {
            onRecordError(type);
        }

        @Override
        public final void onTouchRangeChanged(boolean inside) {
            onTouchInsideChanged(inside);
        }
    }

    private OnActionChangeListener listener;
    /** A press is being tracked (down seen, not yet up, cancel or reset). */
    private boolean holding;
    private boolean inside;

    public RecorderButton(Context context) {
        super(context);
    }

    public RecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecorderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnActionChangeListener(OnActionChangeListener listener) {
        this.listener = listener;
    }

    /** Forgets the current press: its move and up events no longer reach the listener. */
    public void resetState() {
        holding = false;
        setPressed(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    listener.onError(RecordErrorType.SDCARD_NOT_AVAILABLE);
                    return true;
                }
                holding = true;
                inside = true;
                setPressed(true);
                listener.onStart();
                break;
            case MotionEvent.ACTION_MOVE:
                if (holding) {
                    boolean now = event.getX() >= 0 && event.getX() <= getWidth()
                            && event.getY() >= 0 && event.getY() <= getHeight();
                    if (now != inside) {
                        inside = now;
                        listener.onTouchRangeChanged(inside);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (holding) {
                    resetState();
                    if (inside && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        listener.onFinish();
                    } else {
                        listener.onCancel();
                    }
                }
                break;
        }
        return true;
    }
}
