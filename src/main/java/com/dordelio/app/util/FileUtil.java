/*
 * File helpers that pick a storage root and write streams, bitmaps and text to disk. Paths are
 * joined by string concatenation, so directory arguments must end with a slash.
 * saveImageCompressed and clearTempDir share one hidden temp folder under external storage: the
 * first leaves downsampled image copies there, and the second empties it. writeStreamToFile
 * returns null, deleteFile returns false and saveImageCompressed returns an empty string when they
 * fail.
 */
package com.dordelio.app.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.dordelio.app.HJApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	private static String rootSubDir = "dordelio/";

	public static File writeStreamToFile(String pathDir, String fileName,
			InputStream is) {
		FileOutputStream fos = null;
		File file = null;
		byte[] buffer = new byte[2048];
		int len;
		try {
			File dirs = new File(pathDir);
			if (!dirs.exists() && !dirs.isDirectory()) {
				dirs.mkdirs();
			}
			file = new File(pathDir + fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			// The stream does not append, so an existing file is overwritten from the start.
			fos = new FileOutputStream(file);
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Null tells the caller the write failed, even if part of the file was already
			// written.
			file = null;
		} finally {
			try {
				// The caller's input stream is closed here as well, on success or failure.
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
		return file;
	}

	public static String getStorageRoot() {
		// With external storage mounted, its root is used. Otherwise the path falls back to a
		// folder under the app cache that mirrors the android/data/<package> layout.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().getPath() + "/";
		}
		return HJApplication.getInstance().getCacheDir().getAbsolutePath()
				+ "/android/data/" + HJApplication.getInstance().getPackageName() + "/";
	}

	public static String getCacheRoot() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory() + "/";
		}
		return HJApplication.getInstance().getCacheDir().getAbsolutePath() + "/";
	}

	public static void saveBitmap(Bitmap bitmap, String filePath, int quality) {
		try {
			deleteFile(filePath);
			if (createFile(filePath)) {
				FileOutputStream out = new FileOutputStream(filePath);
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
					out.flush();
				}
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Empties the directory tree below f; f itself is kept
	public static void deleteRecursive(File f) {
		if (f == null || !f.exists())
			return;
		File[] files = f.listFiles();
		if (files != null) {
			for (File file : files) {
				// Directories are emptied first because File.delete fails on a non-empty
				// directory.
				if (file.isDirectory()) {
					deleteRecursive(file);
					try {
						file.delete();
					} catch (Exception e) {
					}
				} else if (file.exists()) {
					// For a plain file listFiles returns null, so this call does nothing before
					// the delete.
					deleteRecursive(file);
					try {
						file.delete();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public static void saveText(String path, String filename, String content,
			boolean append) {
		LogUtil.logMessage("savefile ==" + path + " content==" + content);
		try {
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			FileOutputStream fout = new FileOutputStream(path + filename,
					append);
			byte[] bytes = content.getBytes("UTF-8");
			fout.write(bytes);
			fout.close();
			LogUtil.logMessage("savefile succ");
		} catch (Exception e) {
			LogUtil.logMessage("savefile error==" + e);
		}
	}

	public static boolean exists(String path) {
		File file = new File(path);
		if (file.exists())
			return true;
		return false;

	}

	public static String getAppDir() {
		String appDir = getStorageRoot() + rootSubDir;
		File appDirFile = new File(appDir);
		// mkdir creates only the last level, so the storage root must already exist.
		if (!appDirFile.exists())
			appDirFile.mkdir();
		return appDir;
	}

	public static String getAdDir() {
		return getAppDir() + "ad/";
	}

	public static boolean deleteFile(String path) {
		try {
			File file = new File(path);
			if (file.exists()) {
				return file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true when the file already exists. Otherwise it makes any missing parent folders and
	 * returns the result of createNewFile.
	 */
	public static boolean createFile(String path) {
		try {
			File file = new File(path);
			if (!file.exists()) {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				return file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	public static String saveImageCompressed(String imagePath) {
		try {
			File fileTemp = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/.tmpbeliujia/");
			if (!fileTemp.exists()) {
				fileTemp.mkdirs();
			}
			String picPath = fileTemp.getPath() + "/dordelio"
					+ System.currentTimeMillis() + ".png";

			Bitmap bitmap = BitmapSampler.decodeSampledBitmap(imagePath, 1024,
					1024);
			// Quality is 95 when the decoded image still exceeds 1000 pixels on a side, and 100
			// otherwise. For example, a 2600 by 2000 photo gets factor round(2.54) = 3, which the
			// decoder rounds down to 2, giving 1300 by 1000 and so quality 95.
			int quality = (bitmap.getWidth() > 1000 || bitmap.getHeight() > 1000) ? 95
					: 100;
			saveBitmap(bitmap, picPath, quality);

			File readFile = new File(picPath);
			if (readFile.exists()) {
				// Returns the copy zipped as one entry and then Base64-encoded, not the raw image
				// bytes.
				return SystemUtil.encodeFileBase64(readFile.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void clearTempDir() {
		try {
			deleteRecursive(new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpbeliujia/"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
