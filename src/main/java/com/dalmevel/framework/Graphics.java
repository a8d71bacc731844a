/*
 * Drawing calls: images loaded as Pixmaps in a chosen pixel format, filled rectangles, and bold or
 * bold-italic text with a colour and an optional alpha or angle.
 */
package com.dalmevel.framework;

public interface Graphics {
	/**
	 * AndroidGraphics maps each of these to the bitmap config with the same layout.
	 */
	public static enum PixmapFormat {
		ARGB8888, ARGB4444, RGB565
	}

	public Pixmap newPixmap(String fileName, PixmapFormat format);

	public void drawPixmap(Pixmap pixmap, float x, float y);

	public void drawPixmap(Pixmap pixmap, float x, float y, int alpha);

	public void drawRect(int x, int y, int width, int height, int color);

	public void drawRectWithShadow(int x, int y, int width, int height, int color);

	public void drawBoldText(String text, float x, float y, float size, int color);

	public void drawBoldText(String text, float x, float y, float size, int color, int alpha);

	public void drawBoldText(String text, int angle, int x, int y, float size, int color);

	public void drawBoldItalicText(String text, float x, float y, float size, int color);
}
