/*
 * Marker interface for file access; it declares no methods.
 */
package com.dalmevel.framework;

public interface FileIO {
}
