/*
 * onTouch appends events on the view's thread, and getTouchEvents hands over the whole buffer.
 * Both lock this object, so no event is lost or read twice between them.
 */
package com.dalmevel.framework.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.dalmevel.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the render view's touches, scaled to frame-buffer pixels, until the screen reads them.
 */
public class AndroidInput implements Input, OnTouchListener {
	float scaleX;
	float scaleY;
	List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

	public AndroidInput(Context context, View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			// The masked action drops the pointer index; getActionIndex gives the pointer that
			// went down or up.
			int action = event.getActionMasked();
			int index = event.getActionIndex();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				add(TouchEvent.TOUCH_DOWN, event, index);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			// A cancelled gesture is reported as the finger going up.
			case MotionEvent.ACTION_CANCEL:
				add(TouchEvent.TOUCH_UP, event, index);
				break;
			case MotionEvent.ACTION_MOVE:
				// One MOVE event carries every pointer, so each pointer becomes its own dragged
				// event.
				for (int i = 0; i < event.getPointerCount(); i++)
					add(TouchEvent.TOUCH_DRAGGED, event, i);
				break;
			}
		}
		// Consuming the event keeps the rest of the gesture's events coming.
		return true;
	}

	private void add(int type, MotionEvent event, int index) {
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.type = type;
		// Scales view pixels to frame-buffer pixels: x 540 with scaleX 0.5 becomes 270, truncated
		// to an int.
		touchEvent.x = (int) (event.getX(index) * scaleX);
		touchEvent.y = (int) (event.getY(index) * scaleY);
		touchEventsBuffer.add(touchEvent);
	}

	/**
	 * The touches since the last call, oldest first.
	 */
	@Override
	public List<TouchEvent> getTouchEvents() {
		synchronized (this) {
			List<TouchEvent> touchEvents = touchEventsBuffer;
			touchEventsBuffer = new ArrayList<TouchEvent>();
			return touchEvents;
		}
	}
}
