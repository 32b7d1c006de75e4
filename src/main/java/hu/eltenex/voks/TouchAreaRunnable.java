/*
 * Enlarges the tappable area of a child view by giving its parent a TouchDelegate built from the
 * child's hit rectangle. The rectangle is only meaningful after layout, which is why
 * PoliticianListAdapter posts this runnable instead of running it directly.
 */
package hu.eltenex.voks;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

// Used to increase the touch area of the button
class TouchAreaRunnable implements Runnable {
    private final View delegateView;
    private final int offset;
    private final View parentView;

    TouchAreaRunnable(View delegateView, int offset, View parentView) {
        this.delegateView = delegateView;
        this.offset = offset;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        final Rect increasedArea = new Rect();
        delegateView.getHitRect(increasedArea);
        // The box grows by offset upward, leftward and downward, while the right edge stays put.
        // With offset 20, a hit rect of (100,10)-(150,40) becomes (80,-10)-(150,60).
        increasedArea.top -= offset;
        increasedArea.left -= offset;
        increasedArea.bottom += offset;

        parentView.setTouchDelegate(new TouchDelegate(increasedArea, delegateView));
    }
}
