/*
 * Every draw goes through one Canvas wrapped around the frame buffer. All methods except the plain
 * drawPixmap share one Paint and reset it first, so no colour, alpha, style or shadow carries over
 * from the previous call. newPixmap decodes an asset into an AndroidPixmap, which the drawPixmap
 * methods unwrap by casting; any other Pixmap fails that cast.
 */
package com.dalmevel.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the frame buffer that the render view scales onto the screen.
 */
public class AndroidGraphics implements Graphics {
	AssetManager assets;
	Bitmap frameBuffer;
	Canvas canvas;
	Paint paint;
	Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
	Typeface boldItalic = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		this.canvas = new Canvas(frameBuffer);
		this.paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public Pixmap newPixmap(String fileName, PixmapFormat format) {
		Config config;
		if (format == PixmapFormat.RGB565)
			config = Config.RGB_565;
		else if (format == PixmapFormat.ARGB4444)
			config = Config.ARGB_4444;
		else
			config = Config.ARGB_8888;

		Options options = new Options();
		// This is only a preference; the decoder may still pick another config for the image.
		options.inPreferredConfig = config;

		InputStream in = null;
		Bitmap bitmap;
		try {
			in = assets.open(fileName);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			// decodeStream returns null rather than throwing when it cannot decode the data. This
			// RuntimeException is not an IOException, so it passes the catch below, and the
			// finally still closes the stream.
			if (bitmap == null)
				throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return new AndroidPixmap(bitmap);
	}

	@Override
	public void drawPixmap(Pixmap pixmap, float x, float y) {
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
	}

	@Override
	public void drawPixmap(Pixmap pixmap, float x, float y, int alpha) {
		paint.reset();
		// Alpha runs from 0, invisible, to 255, opaque.
		paint.setAlpha(alpha);
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, paint);
	}

	@Override
	public void drawRect(int x, int y, int width, int height, int color) {
		paint.reset();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		// Canvas takes right and bottom edges: x 10 with width 50 gives right 60.
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	@Override
	public void drawRectWithShadow(int x, int y, int width, int height, int color) {
		paint.reset();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		// The shadow is blurred over 4 pixels and offset 3 right and 3 down.
		paint.setShadowLayer(4, 3, 3, Color.BLACK);
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.clearShadowLayer();
	}

	@Override
	public void drawBoldText(String text, float x, float y, float size, int color) {
		textPaint(bold, size, color);
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public void drawBoldText(String text, float x, float y, float size, int color, int alpha) {
		textPaint(bold, size, color);
		// Set after the colour, because setColor also sets alpha from the colour's own alpha byte.
		paint.setAlpha(alpha);
		canvas.drawText(text, x, y, paint);
	}

	/**
	 * The text is turned by angle degrees around its starting point.
	 */
	@Override
	public void drawBoldText(String text, int angle, int x, int y, float size, int color) {
		textPaint(bold, size, color);
		canvas.save();
		// The text is rotated about (x, y), and restore undoes the rotation so later draws are
		// upright.
		canvas.rotate(angle, x, y);
		canvas.drawText(text, x, y, paint);
		canvas.restore();
	}

	@Override
	public void drawBoldItalicText(String text, float x, float y, float size, int color) {
		textPaint(boldItalic, size, color);
		canvas.drawText(text, x, y, paint);
	}

	private void textPaint(Typeface typeface, float size, int color) {
		paint.reset();
		// reset also clears the antialiasing the constructor set, so it is turned on again for
		// text.
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setColor(color);
	}
}
