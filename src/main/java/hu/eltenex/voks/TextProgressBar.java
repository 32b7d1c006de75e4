/*
 * Draws the normal horizontal progress bar, then paints a caption centred over it; setText swaps
 * the caption and invalidates the view so that onDraw repaints it.
 */
package hu.eltenex.voks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that draws its text in the middle.
 */
public class TextProgressBar extends ProgressBar {
	private String text = "";
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		textPaint.setColor(Color.WHITE);
		// The size is 14 scaled pixels, so the caption follows the user's font-size setting.
		textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public synchronized void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		// The y value is the baseline. With a height of 40 and text 14 high it is (40 + 14) / 2 =
		// 27, which leaves 13 pixels above the text and 13 below.
		canvas.drawText(text, (getWidth() - bounds.width()) / 2, (getHeight() + bounds.height()) / 2, textPaint);
	}
}
