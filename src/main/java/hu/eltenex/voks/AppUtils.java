package hu.eltenex.voks;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class AppUtils {

	/**
	 * True when date lies more than the given number of seconds in the past.
	 */
	public static boolean isOlderThan(Date date, int seconds) {
		return new Date().getTime() - date.getTime() > seconds * 1000L;
	}

	public static boolean isSameDay(Date first, Date second) {
		Calendar firstDay = Calendar.getInstance();
		firstDay.setTime(first);
		Calendar secondDay = Calendar.getInstance();
		secondDay.setTime(second);
		return firstDay.get(Calendar.YEAR) == secondDay.get(Calendar.YEAR)
				&& firstDay.get(Calendar.DAY_OF_YEAR) == secondDay.get(Calendar.DAY_OF_YEAR);
	}

	public static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	/**
	 * setBackground exists only from JELLY_BEAN, so older versions use setBackgroundDrawable.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void setBackground(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackgroundDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}

	/**
	 * The voks.feeds setting (scheme and host, e.g. http://127.0.0.1:8089) replaces the scheme and
	 * host of a feed URL; without it the URL is kept.
	 */
	public static String feedUrl(String url) {
		String feeds = System.getProperty("voks.feeds");
		if (feeds == null || feeds.length() == 0) {
			return url;
		}
		return feeds + url.substring(url.indexOf('/', url.indexOf("//") + 2));
	}
}
