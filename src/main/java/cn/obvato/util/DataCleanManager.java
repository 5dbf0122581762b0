/*
 * Sums and clears cache folders. getCacheSize adds up file lengths through a folder tree and
 * formats the total; cleanApplicationData empties the internal and external cache and any given
 * folders, keeping the folders themselves.
 */
package cn.obvato.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 功能说明：缓存大小计算与清除
 */
public class DataCleanManager {

	/**
	 * 计算文件或文件夹大小
	 *
	 * @return the size as text, e.g. "0.0Byte", "12.5KB", "3.27MB"
	 */
	public static String getCacheSize(File file) {
		// A missing file or null gives size 0, which formats as "0.0Byte".
		return getFormatSize(getFolderSize(file));
	}

	/**
	 * 清除本应用的缓存：内部缓存、外部缓存，以及传入的文件夹里的内容（文件夹本身保留）
	 *
	 * @param filepath
	 *            more folders whose contents are removed
	 */
	public static void cleanApplicationData(Context context, String... filepath) {
		deleteFolderContents(context.getCacheDir());
		// getExternalCacheDir can return null when shared storage is unavailable;
		// deleteFolderContents returns at once on null.
		deleteFolderContents(context.getExternalCacheDir());
		if (filepath != null) {
			for (String path : filepath) {
				if (path != null) {
					deleteFolderContents(new File(path));
				}
			}
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	private static void deleteFolderContents(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		File[] children = directory.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// A sub-folder is emptied first because File.delete removes only empty directories;
			// the result of delete is not checked, so a file that cannot be removed stays and the
			// loop goes on.
			if (child.isDirectory()) {
				deleteFolderContents(child);
			}
			child.delete();
		}
	}

	// 格式化大小：Byte、KB、MB、GB、TB，KB 以上保留两位小数
	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return size + "Byte";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Double.toString feeds BigDecimal the double's short decimal form, which is then
			// rounded half up to two places: 1536 bytes gives 1.5 and prints "1.50KB".
			return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		// Sizes of 1024 TB and more stay in TB, e.g. "2048.00TB".
		return new BigDecimal(Double.toString(teraBytes)).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString() + "TB";
	}
}
