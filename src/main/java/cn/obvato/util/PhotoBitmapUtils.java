package cn.obvato.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能说明：拍照文件与照片方向
 * <p>
 * Cameras often store a photo as taken and only note its orientation in the EXIF data; the
 * bitmap decoded from the file then lies on its side. amendRotatePhoto turns such a photo upright.
 */
public class PhotoBitmapUtils {

	/**
	 * 生成拍照保存路径：应用图片目录下 IMG_yyyyMMdd_HHmmss.jpg（目录不存在时创建）
	 *
	 * @return the absolute path; the file itself is not created
	 */
	public static String getPhotoFileName(Context context) {
		File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (directory == null) {
			directory = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
		}
		if (!directory.exists()) {
			directory.mkdirs();
		}
		String name = "IMG_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
		return new File(directory, name).getAbsolutePath();
	}

	/**
	 * 旋转照片到正确方向
	 *
	 * @param originpath
	 *            the photo
	 * @return the path of the upright photo: the same path, rewritten when the photo had to be
	 *         turned
	 */
	public static String amendRotatePhoto(String originpath, Context context) {
		int degree = readPictureDegree(originpath);
		if (degree == 0) {
			return originpath;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(originpath);
		if (bitmap == null) {
			return originpath;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
				matrix, true);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(originpath);
			rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (rotated != bitmap) {
				rotated.recycle();
			}
			bitmap.recycle();
		}
		return originpath;
	}

	// 读取照片 EXIF 中的旋转角度
	private static int readPictureDegree(String path) {
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
