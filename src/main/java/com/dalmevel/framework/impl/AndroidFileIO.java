/*
 * FileIO that keeps the app's AssetManager and adds no file methods.
 */
package com.dalmevel.framework.impl;

import android.content.res.AssetManager;

import com.dalmevel.framework.FileIO;

public class AndroidFileIO implements FileIO {
	AssetManager assets;

	public AndroidFileIO(AssetManager assets) {
		this.assets = assets;
	}
}
