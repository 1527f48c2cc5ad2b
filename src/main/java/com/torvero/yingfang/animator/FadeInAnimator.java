/*
 * Item animator for RecyclerView that animates only added items, fading them from alpha 0 to 1
 * over 1000 ms on a decelerating curve. Removals, moves and changes are reported finished at once.
 * animateAdd starts the fade directly on the view's property animator as soon as it is called, and
 * it is the only animate method that returns true.
 */
package com.torvero.yingfang.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class FadeInAnimator extends SimpleItemAnimator {
    private static final int DEFAULT_DURATION = 1000;
    private static final float DEFAULT_ALPHA_FROM = 0;
    private static final float DEFAULT_ALPHA_TO = 1;
    @Override
    public void runPendingAnimations() {

    }

    @Override
    public boolean animateRemove(@NonNull RecyclerView.ViewHolder holder) {
        // Not animated: finished at once, and false tells RecyclerView there is nothing pending.
        dispatchRemoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateAdd(@NonNull RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Set to fully transparent first, so the view does not show at full opacity before the
        // fade begins.
        view.setAlpha(DEFAULT_ALPHA_FROM);
        view.animate()
                .alpha(DEFAULT_ALPHA_TO)
                .setDuration(DEFAULT_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the fade ends, RecyclerView is told the add has been dispatched,
                        // and alpha is set to 1 so the view is left fully visible.
                        dispatchAddFinished(holder);
                        dispatchAddStarting(holder);
                        holder.itemView.setAlpha(DEFAULT_ALPHA_TO);
                    }
                })
                .start();
        return true;
    }

    @Override
    public boolean animateMove(@NonNull RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Moves are not animated; the holder is reported finished at once and false means nothing
        // is pending.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // The old holder is flagged true and a different new holder false. If both are the same
        // holder, it is dispatched only once.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {

    }

    @Override
    public void endAnimations() {

    }
}
