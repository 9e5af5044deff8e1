/*
 * Computes the largest width and height with a given ratio that fit inside a given parent size,
 * and turns percentages into pixel lengths of that area. getInstance must run first, because each
 * call overwrites the shared static fields and recomputes them through init. Every caller
 * therefore sees the values from the latest call. It also converts dp to px and formats a color
 * int as a hex string.
 */
package com.jalbevia.utils;

import android.content.Context;
import android.content.res.Resources;

public class Utils {

	private static Utils utils;
	private static int parentLayoutWidth;
	private static int parentLayoutHeight;
	static int xRatio = 1;
	static int yRatio = 1;
	static int layoutWidth;
	static int layoutHeight;

	/**
	 * screenSize and layoutSize are each read at indices 0 and 1, as width then height.
	 */
	public static Utils getInstance(Context context, int[] screenSize,
			int[] layoutSize) {
		if (utils == null)
			utils = new Utils();
		parentLayoutWidth = screenSize[0];
		parentLayoutHeight = screenSize[1];
		xRatio = layoutSize[0];
		yRatio = layoutSize[1];
		init(context);
		return utils;
	}

	/**
	 * The larger ratio side takes the full matching parent side, and the other side follows by
	 * integer division. For example, a 1080 by 1920 parent with ratio 4:3 gives width 1080 and
	 * height 1080*3/4 = 810. A 1:1 ratio first takes the parent width, so a 1920 by 1080 parent
	 * gives 1920 and is then cut to 1080 by 1080.
	 */
	private static void init(Context context) {
		if (xRatio > yRatio) {
			layoutWidth = parentLayoutWidth;
			layoutHeight = ((layoutWidth * yRatio) / xRatio);
		} else if (xRatio < yRatio) {
			layoutHeight = parentLayoutHeight;
			layoutWidth = ((layoutHeight * xRatio) / yRatio);
		} else
			layoutHeight = layoutWidth = parentLayoutWidth;
		// Then the other side of the parent is checked, so the layout fits inside both.
		if (layoutHeight > parentLayoutHeight) {
			layoutHeight = parentLayoutHeight;
			layoutWidth = ((layoutHeight * xRatio) / yRatio);
		}
		if (layoutWidth > parentLayoutWidth) {
			layoutWidth = parentLayoutWidth;
			layoutHeight = ((layoutWidth * yRatio) / xRatio);
		}
	}

	public static int dpToPx(Context context, int dip) {
		Resources r = context.getResources();
		// Scales by the logical density. At density 2, 10 dp gives 20 px.
		return Math.round(dip * r.getDisplayMetrics().density);
	}

	public int getLayoutWidth() {
		return layoutWidth;
	}

	public int getLayoutHeight() {
		return layoutHeight;
	}

	/**
	 * Uses the layout computed by the last getInstance call; with layoutWidth 1080, 30 gives
	 * 324.0.
	 */
	public float getPercentageRelativeToLayoutWidth(float percentage) {
		return ((percentage) * layoutWidth / 100);
	}

	public float getPercentageRelativeToLayoutHeight(float percentage) {
		return ((percentage) * layoutHeight / 100);
	}

	/**
	 * Masking drops the alpha byte, so 0xFF123456 gives "#123456", always six uppercase hex
	 * digits.
	 */
	public String getColor(int color) {
		return String.format("#%06X", (0xFFFFFF & color));
	}
}
