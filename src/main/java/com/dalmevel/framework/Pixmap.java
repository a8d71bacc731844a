/*
 * Opaque image handle passed back to Graphics to draw; it declares nothing.
 */
package com.dalmevel.framework;

public interface Pixmap {
}
