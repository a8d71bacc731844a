/*
 * Pixmap that holds a decoded Bitmap, which AndroidGraphics casts back to draw.
 */
package com.dalmevel.framework.impl;

import android.graphics.Bitmap;

import com.dalmevel.framework.Pixmap;

public class AndroidPixmap implements Pixmap {
	Bitmap bitmap;

	public AndroidPixmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
