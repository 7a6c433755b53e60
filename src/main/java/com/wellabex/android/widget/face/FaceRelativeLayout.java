/*
 * Adds no behaviour of its own: each constructor passes its arguments straight to the matching
 * RelativeLayout constructor, so it lays out children exactly as RelativeLayout does.
 */
package com.wellabex.android.widget.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FaceRelativeLayout extends RelativeLayout {

	public FaceRelativeLayout(Context context) {
		super(context);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
