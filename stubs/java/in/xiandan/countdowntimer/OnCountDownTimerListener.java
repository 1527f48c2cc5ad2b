// Stand-in for CountDownTimerSupport: told each tick, the end, and a cancel.
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
