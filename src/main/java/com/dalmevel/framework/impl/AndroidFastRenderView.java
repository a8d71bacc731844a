/*
 * resume starts one render thread, and pause stops it and joins it, so the two are called in
 * pairs. The surface callbacks set hasSurface under the view's lock. pause clears running under
 * the same lock and wakes the thread, so a loop that is waiting for a surface also ends.
 */
package com.dalmevel.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game loop: updates and presents the current screen, then draws the frame buffer scaled onto
 * the view. The loop waits, without running, until the view has a surface to draw on.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
	AndroidGame game;
	Bitmap framebuffer;
	Thread renderThread = null;
	SurfaceHolder holder;
	volatile boolean running = false;
	boolean hasSurface = false;

	public AndroidFastRenderView(AndroidGame game, Bitmap framebuffer) {
		super(game);
		this.game = game;
		this.framebuffer = framebuffer;
		this.holder = getHolder();
		holder.addCallback(this);
	}

	public void resume() {
		running = true;
		renderThread = new Thread(this);
		renderThread.start();
	}

	@Override
	public void run() {
		Rect dstRect = new Rect();
		long startTime = System.nanoTime();
		while (running) {
			synchronized (this) {
				while (running && !hasSurface) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
					// Restarted after each wait, so the first frame's deltaTime leaves out the
					// time spent without a surface.
					startTime = System.nanoTime();
				}
			}
			if (!running)
				break;

			// Converts nanoseconds to seconds: 16,666,667 ns between frames gives about 0.0167.
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();

			game.getCurrentScreen().update(deltaTime);
			game.getCurrentScreen().present(deltaTime);

			Canvas canvas = holder.lockCanvas();
			// Without a canvas, the screen has still been updated and presented; only the copy to
			// the view is skipped.
			if (canvas == null)
				continue;
			// The clip bounds span the surface, so the frame buffer is stretched to fill it.
			canvas.getClipBounds(dstRect);
			canvas.drawBitmap(framebuffer, null, dstRect, null);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void pause() {
		synchronized (this) {
			running = false;
			notifyAll();
		}
		// The join is retried if interrupted, so pause returns only after the loop has ended.
		while (renderThread != null) {
			try {
				renderThread.join();
				renderThread = null;
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public synchronized void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		notifyAll();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
