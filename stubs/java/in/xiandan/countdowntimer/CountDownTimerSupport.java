// Stand-in for CountDownTimerSupport: a count-down on android.os.CountDownTimer ticking its listener.
package in.xiandan.countdowntimer;

import android.os.CountDownTimer;

/**
 * Has only start and stop, without the library's pause, resume or reset, and each start builds a
 * new timer without stopping the previous one.
 */
public class CountDownTimerSupport {
    private final long mMillisInFuture;
    private final long mCountDownInterval;
    private OnCountDownTimerListener mListener;
    private CountDownTimer mTimer;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    public void start() {
        mTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        }.start();
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            if (mListener != null) {
                mListener.onCancel();
            }
        }
    }
}
