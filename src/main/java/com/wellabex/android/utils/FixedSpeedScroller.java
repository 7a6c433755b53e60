/*
 * A Scroller whose scrolls always last its own duration, 800 ms unless set, so callers that pass
 * their own duration still get the fixed one.
 */
package com.wellabex.android.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {
	private int duration = 800; //持续时间

	    public FixedSpeedScroller(Context context) {
	        super(context);
	    }

	    /**
	     * duration is in milliseconds and replaces the 800 ms default.
	     */
	    public FixedSpeedScroller(Context context, int duration){
	    	super(context);
	    	this.duration = duration;
	    }
	    /**
	     * Keeps the 800 ms default and uses the given interpolator.
	     */
	    public FixedSpeedScroller(Context context, Interpolator interpolator) {
	        super(context, interpolator);
	    }

	    /**
	     * The duration argument is ignored; setDuration affects only scrolls started after it.
	     */
	    @Override
	    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
	        // Ignore received duration, use fixed one instead
	        super.startScroll(startX, startY, dx, dy, this.duration);
	    }

	    @Override
	    public void startScroll(int startX, int startY, int dx, int dy) {
	        // Ignore received duration, use fixed one instead
	        super.startScroll(startX, startY, dx, dy, duration);
	    }
	    public void setDuration(int duration){
	    	this.duration = duration;
	    }
	    public int getScrollDuration(){
	    	return this.duration;
	    }
	}
