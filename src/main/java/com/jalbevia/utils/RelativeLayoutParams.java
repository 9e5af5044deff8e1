/*
 * Copies a RelativeLayout.LayoutParams into plain fields so it can be serialized, and rebuilds an
 * equivalent LayoutParams from them later. setLayoutParams must run before getLayoutParams,
 * because rules stays null until then.
 */
package com.jalbevia.utils;

import android.widget.RelativeLayout;

import java.io.Serializable;

/**
 * Serializable copy of a RelativeLayout.LayoutParams: size, margins and rules.
 */
public class RelativeLayoutParams implements Serializable {
	private static final long serialVersionUID = 1L;
	private int width, height;
	private int leftMargin, topMargin, rightMargin, bottomMargin;
	private int[] rules;

	public void setLayoutParams(RelativeLayout.LayoutParams params) {
		width = params.width;
		height = params.height;
		leftMargin = params.leftMargin;
		topMargin = params.topMargin;
		rightMargin = params.rightMargin;
		bottomMargin = params.bottomMargin;
		// The array is cloned so that later changes to the source params leave the stored copy
		// alone.
		rules = params.getRules().clone();
	}

	public RelativeLayout.LayoutParams getLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
		for (int verb = 0; verb < rules.length; verb++) {
			// The index is the rule verb and the value its anchor; zero marks an unset rule, so it
			// is skipped.
			if (rules[verb] != 0)
				params.addRule(verb, rules[verb]);
		}
		return params;
	}
}
