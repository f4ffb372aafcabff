package com.garnerel.parent.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/**
 * cache 工具类
 */
public class CacheUtil {

	private static final String TAG = "CacheUtil";

	/**
	 * 通过 cacheDir 及 days 清理缓存
	 * 
	 * @param dir
	 * @param days
	 * @return
	 */
	static int clearCacheFolder(File dir, int days) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					// first delete subdirectories recursively
					if (child.isDirectory()) {
						// Subdirectories are emptied first because File.delete() removes a
						// directory only when it is empty; a directory whose old files are cleared
						// here can then be deleted below.
						deletedFiles += clearCacheFolder(child, days);
					}

					// then delete the files and subdirectories in this dir
					if (child.lastModified() < new Date().getTime() - days * 86400000L) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, String.format("Failed to clean the cache, error %s", e.getMessage()));
			}
		}
		return deletedFiles;
	}

	// 清掉缓存
	public static void clearCache(Context context, int maxCacheAgeDays) {
		Log.i(TAG, String.format("Starting cache prune, deleting files older than %d days", maxCacheAgeDays));
		int numFilesDeleted = clearCacheFolder(context.getCacheDir(), maxCacheAgeDays);
		Log.i(TAG, String.format("Cache pruning completed, %d files deleted", numFilesDeleted));
	}

	// 清除 App 中的 Cache
	public void clearApplicationCache(Context context) {
		// 获取cachemem目录
		File cacheDirs = context.getCacheDir();
		if (cacheDirs != null && cacheDirs.isDirectory()) {
			try {
				File[] files = cacheDirs.listFiles();
				// 返回目录下所有文件
				ArrayList<File> strs = new ArrayList<File>();
				HashSet<File> expanded = new HashSet<File>();
				for (File f : files) {
					strs.add(f);
				}
				// The list works as a stack. A directory that will not delete stays on top while
				// its children are pushed, deleted and popped, and then it is tried once more.
				while (strs.size() > 0) {
					Log.v(TAG, "Clearing the stack - " + strs.size());
					File f = strs.get(strs.size() - 1);
					if (f.isDirectory()) {
						if (!f.delete()) {
							File[] subFiles = f.listFiles();
							if (subFiles != null && subFiles.length != 0 && expanded.add(f)) {
								for (File sf : subFiles) {
									strs.add(sf);
								}
							} else {
								strs.remove(strs.size() - 1);
							}
						} else {
							strs.remove(strs.size() - 1);
						}
					} else {
						f.delete();
						strs.remove(strs.size() - 1);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "Failed to clean the cache");
			}
		}
	}
}
