/*
 * Keeps one Serializable object in memory and mirrors it to a file in the app cache directory
 * using Java serialization. The constructor loads any existing file. setCache changes only memory
 * until save() writes the object out, and del() removes both the file and the object.
 */
package com.dordelio.app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BaseCache<T extends Serializable> {
	T cache;
	File mFile;

	public T getCache() {
		return cache;
	}

	public BaseCache setCache(T cache) {
		this.cache = cache;
		return this;
	}

	protected BaseCache(Context ctx, String file) {
		// The name is appended directly, so subclasses pass a leading slash: "/baseConfig.ser"
		// gives <cacheDir>/baseConfig.ser.
		mFile = new File(ctx.getCacheDir().getAbsolutePath() + file);
		read();
	}

	public void save() {
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(mFile))) {
			oos.writeObject(cache);
		} catch (IOException e) {
		}
	}

	private void read() {
		if (!mFile.exists()) {
			return;
		}
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(mFile))) {
			// Any read or cast failure is caught and leaves cache as it was, null on first load.
			cache = (T) ois.readObject();
		} catch (Exception e) {
		}
	}

	public boolean del() {
		boolean flag = false;
		// Memory is cleared only when a file existed and was deleted; otherwise the in-memory
		// object stays and false is returned.
		if (mFile.exists() && mFile.delete()) {
			flag = true;
			cache = null;
		}
		return flag;
	}
}
