/*
 * Static file helpers for choosing app storage directories and for reading, writing, sizing and
 * deleting files. Writes end in writeFile(byte[], String, boolean), which requires
 * Commons.checkExternalStorageStatus() to be true, builds missing parent directories with
 * createDir and then overwrites or appends. Reads load a whole file into memory, either by one
 * available()-sized read or in 1024-byte chunks. Errors are swallowed or logged through Logs.e, so
 * callers see null, 0, false or partial data rather than exceptions.
 */
package com.android.generic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.apache.http.util.EncodingUtils;

public class FileUtils {
	/**
	 *  判断文件是否存在
	 */
	public static boolean exists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * 获取应用文件目录-扩展卡
	 */
	public static String getExternalFilesDir(Context context, String dir) {
		// getExternalFilesDir creates the named subdirectory under the app's external files area;
		// a trailing slash is added so file names can be appended.
		return context.getExternalFilesDir(dir).getPath() + "/";
	}

	/**
	 * 获取应用缓存目录-内部存储
	 */
	public static String getCacheDir(Context context, String dir) {
		// dir is appended with no separator, so it must start with /, e.g. /files/Audio/ gives the
		// cache path followed by /files/Audio/.
		return context.getCacheDir().getPath() + dir;
	}

	/**
	 * 获取本地图片缓存目录
	 */
	public static String getLocalImageDir(Context context) {
		// Both branches end in /, so callers can append a file name; the cache branch is taken
		// when Commons.checkExternalStorageStatus() is false.
		return Commons.checkExternalStorageStatus() ? getExternalFilesDir(context, Environment.DIRECTORY_PICTURES) : getCacheDir(context, "/files/Pictures/");
	}

	/**
	 * 获取本地音频缓存目录
	 */
	public static String getLocalAudioDir(Context context) {
		return Commons.checkExternalStorageStatus() ? context.getExternalFilesDir("Audio").getPath() + "/" : getCacheDir(context, "/files/Audio/");
	}

	/**
	 *  将大小单位由字节转为K,M,G
	 */
	@SuppressLint("DefaultLocale")
	public static String formatFileSize(long size) {
		// #.0 always prints one decimal and omits a zero integer part: 1536 gives 1536/1024 = 1.5,
		// so 1.5K; 512 gives .5K; 3,145,728 gives 3.0M.
		DecimalFormat df = new DecimalFormat("#.0");
		String fileSizeString = "";
		// Sizes below 1024^2, including zero, are shown in K, below 1024^3 in M, anything larger
		// in G.
		if (size < Math.pow(1024, 2)) {
			fileSizeString = df.format(size / (double) 1024) + "K";
		} else if (size < Math.pow(1024, 3)) {
			fileSizeString = df.format(size / Math.pow(1024, 2)) + "M";
		} else {
			fileSizeString = df.format(size / Math.pow(1024, 3)) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 获取文件或文件夹（包括子文件夹）大小
	 * 
	 * @param filePath
	 *            文件完整路径
	 * @return 文件或文件夹的字节大小
	 */
	public static long getFileSize(String filePath) {
		long size = 0;
		FileInputStream fis = null;
		File file;
		try {
			file = new File(filePath);
			if (file.exists()) {
				if (file.isDirectory()) {
					// listFiles returns null on an I/O error or denied access, which counts as
					// size 0.
					File[] files = file.listFiles();
					if (files != null) {
						// Sums children recursively, so a directory's size is the total of all
						// files beneath it; directories add nothing themselves.
						for (int i = 0; i < files.length; i++) {
							// 递归调用
							size += getFileSize(files[i].getPath());
						}
					}
				} else {
					fis = new FileInputStream(filePath);
					// For a freshly opened file, available() gives the bytes left to read, i.e.
					// its length; a missing path or an IOException leaves 0.
					size = fis.available();
				}
			}
		} catch (IOException e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {

				}
			}
		}
		return size;
	}

	/**
	 * Wite file with inputstream
	 */
	public static boolean writeFile(InputStream is, String filePath) {
		try {
			// Reads the stream to its end; the stream is not closed here and stays the caller's. An
			// empty stream returns false.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int iRead;
			while ((iRead = is.read(buffer)) > 0) {
				bos.write(buffer, 0, iRead);
			}
			if (bos.size() > 0) {
				return writeFile(bos.toByteArray(), filePath, false);
			}
		} catch (IOException e) {
			Logs.e(e);
		}
		return false;
	}

	/**
	 * 写文件内容（重写）
	 * 
	 * @param content
	 *            内容
	 * @param filePath
	 *            sdcard文件路径
	 */
	public static void writeFile(String content, String filePath) {
		writeFile(content, filePath, false);
	}

	/**
	 * 写文件内容
	 * 
	 * @param content
	 *            内容
	 * @param filePath
	 *            sdcard文件路径
	 * @param append
	 *            是否是追加文件
	 */
	public static void writeFile(String content, String filePath, boolean append) {
		// getBytes uses the platform default charset.
		writeFile(content.getBytes(), filePath, append);
	}

	/**
	 * 写文件内容（追加字节）
	 * 
	 * @param b
	 *            字节数组
	 * @param filePath
	 *            sdcard文件路径
	 * @param append
	 *            是否是追加文件
	 * @return 返回是否成功
	 */
	public static boolean writeFile(byte[] b, String filePath, boolean append) {
		boolean bWrite = false;
		// Nothing is written and false is returned when Commons.checkExternalStorageStatus() is
		// false or the path is empty.
		if (Commons.checkExternalStorageStatus() && !TextUtils.isEmpty(filePath)) {
			FileOutputStream fos = null;
			try {
				int ndx = filePath.lastIndexOf("/");
				// A path without any / has no directory part and is skipped, returning false.
				if (ndx != -1) {
					String fileDir = filePath.substring(0, ndx);
					createDir(fileDir);
					// append true adds to the end of an existing file; false truncates it first.
					fos = new FileOutputStream(filePath, append);
					fos.write(b);
					fos.flush();
					fos.close();
					// Set only after write, flush and close all succeed; any Exception or Error,
					// such as OutOfMemoryError, is logged and leaves false.
					bWrite = true;
				}
			} catch (IOException e) {
				Logs.e(e);
			} catch (Exception e) {
				Logs.e(e);
			} catch (Error e) {
				Logs.e(e);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {

					}
				}
			}
		}
		return bWrite;
	}
	
	/**
	 * 创建目录
	 * @param fileDir
	 */
	public static void createDir(String fileDir) {
		File dir = new File(fileDir);
		// Creates ancestors first and then this directory; e.g. for /a/b/c with only /a present,
		// /a/b is made, then /a/b/c. An existing path stops the recursion.
		if (!dir.exists()) {
			File parentDir = dir.getParentFile();
			createDir(parentDir.getPath());
			dir.mkdir();
		}
	}

	/**
	 * 读取文本文件的内容
	 * 
	 * @param filePath
	 *            文件路径
	 * @param coding
	 *            编码格式
	 * @return 文件内容
	 */
	public static String readFile(String filePath, String coding) {
		String res = null;
		try {
			File file = new File(filePath);
			// A missing file returns null; so does any exception, after logging.
			if (!file.exists()) {
				res = null;
			} else {
				FileInputStream fin = new FileInputStream(filePath);
				// Reads the file in one call into an available()-sized buffer and decodes it with
				// the given charset via EncodingUtils.
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
				res = EncodingUtils.getString(buffer, coding);
				fin.close();
			}
		} catch (Exception e) {
			Logs.e(e);
		}
		return res;
	}

	/**
	 * 读取文件的二进制文件的内容
	 * 
	 * @param filePath
	 *            文件路径
	 * @return 返回文件的二进制
	 */
	public static byte[] readFile(String filePath) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		FileInputStream fis = null;
		try {
			File file = new File(filePath);
			// A missing file returns null, while an empty file returns an empty array.
			if (!file.exists()) {
				return null;
			} else {
				byte[] _byte = new byte[1024];
				fis = new FileInputStream(filePath);
				int iRead = 0;
				// read returns -1 at end of stream, ending the loop; each chunk copies only the
				// iRead bytes actually filled.
				while ((iRead = fis.read(_byte)) > 0) {
					bos.write(_byte, 0, iRead);
				}
			}
		} catch (Exception e) {
			Logs.e(e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		// After an exception mid-read, whatever was copied so far is returned rather than null.
		return bos.toByteArray();
	}

	/**
	 * 删除指定多少天以前的文件
	 * 
	 * @param day
	 *            以前多少天
	 * @param dirPath
	 *            删除的路径
	 */
	public static void deleteOldFile(int day, String dirPath) {
		// An empty path, or one that is not a directory, does nothing; subdirectories are not
		// entered.
		if (TextUtils.isEmpty(dirPath)) {
			return;
		}
		File fileDir = new File(dirPath);
		if (fileDir.isDirectory()) {
			try {
				File[] files = fileDir.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file.isFile()) {
							DateTime dtLastModify = new DateTime(file.lastModified());
							dtLastModify.addDayOfMonth(day);
							DateTime dtCur = DateTime.now();
							// Adds day to the last-modified date and compares zero-padded
							// yyyy-MM-dd strings, which sort like the dates: with day = 7, a file
							// last changed 7 or more calendar days ago is deleted; with day = 0,
							// every file dated today or earlier.
							if (dtLastModify.getStandardDate().compareTo(dtCur.getStandardDate()) <= 0) {
								file.delete();
							}
						}
					}
				}
			} catch (Exception e) {
				Logs.e(e);
			} catch (Error e) {
				Logs.e(e);
			}
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param strPath
	 */
	public static void deleteFile(String strPath) {
		try {
			File file = new File(strPath);
			if (file.exists()) {
				// File.delete on a non-empty directory fails and returns false; the result is
				// ignored.
				file.delete();
			}
		} catch (Exception e) {
			Logs.e(e);
		} catch (Error e) {
			Logs.e(e);
		}
	}

}
