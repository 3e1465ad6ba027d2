/*
 * Image and storage helpers that share no state. They crop a bitmap to a circle, load a drawable
 * from assets, report free external storage, and write a bitmap as PNG to a file or a byte array.
 * loadAssetDrawable and saveBitmapAsPng report I/O failure by printing it and returning null.
 */
package com.veltavel.chinlab.studychinese.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
	
	/**
	 * 将图片裁剪成圆形
	 *
	 * @param bitmap 任意位图
	 * @return 圆形位图对象
	 */
	public static Bitmap cropToCircle(Bitmap bitmap,Uri uri) {
		float radius, dstHeight, dstWidth, srcTop, srcLeft, srcRight, srcBottom;

        final int width = bitmap.getWidth();

        final int height = bitmap.getHeight();
        // A square with the side of the shorter edge is cut out. For 300x200 the source is x
        // 50..250, y 0..200, centred. A portrait image keeps its top square because srcTop stays
        // 0.
        if (width <= height) {
            radius = width / 2;
            srcLeft = 0;
            srcTop = 0;
            srcRight = width;
            srcBottom = width;
            dstHeight = width;
            dstWidth = width;
        } else {
            radius = height / 2;
            srcLeft = (width - height) / 2;
            srcTop = 0;
            srcRight = width - srcLeft;
            srcBottom = height;
            dstHeight = height;
            dstWidth = height;
        }
        // The output is a square whose side is the shorter edge, for example 200x200 for a 300x200
        // input.
        final Bitmap output = Bitmap.createBitmap((int)dstWidth, (int)dstHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        
        final Paint paint =  new Paint();
        final Rect src = new Rect((int)srcLeft, (int)srcTop, (int)srcRight, (int)srcBottom);
        final Rect target = new Rect(0, 0, (int)dstWidth, (int)dstHeight);
        
        RectF dst = new RectF(target);
        
        paint.setAntiAlias(true);
        
        // Clearing to fully transparent leaves everything outside the circle transparent in the
        // result.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the paint's full alpha matters here: the circle marks which pixels the next draw
        // may fill.
        paint.setColor(0XFF424242);
        canvas.drawCircle(radius, radius, radius, paint);
        // With SRC_IN the bitmap is drawn only where the circle already has alpha, so the result
        // takes the circle's shape and the bitmap's colours.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, target, paint);
        return output;
	}
	
	 /**
	  * 加载assets目录下的图片资源
	  * @param context 上下文对象
	  * @param filename 文件名称
	  * @return 获取到的图片资源
	  */
	 public static Drawable loadAssetDrawable(Context context, String filename){
	        InputStream is = null;
	        try {
	            is = context.getResources().getAssets().open(filename);
	            // The drawable is decoded before the finally block closes the stream, so closing
	            // it does not cut the read short.
	            return Drawable.createFromStream(is, null);
	        } catch (IOException e) {
	            if (e != null) {
	                e.printStackTrace();
	            }
	        } catch (OutOfMemoryError e1) {
	            if (e1 != null) {
	                e1.printStackTrace();
	                return null;
	            }
	        } catch (Exception e) {
	            if (e != null) {
	                e.printStackTrace();
	                return null;
	            }
	        } finally {
	            if (is != null) {
	                try {
	                    is.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
			// Reached after an IOException, which is printed and ends in null like the other
			// failures.
			return null;
	 }
	 
	 /**
	  * 查询外部存储的剩余空间
	  * @param context 上下文对象
	  * @return 格式化后的剩余空间文本
	  */
	 public static String getAvailableStorage(Context context) {
		 StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		 // Free bytes are the available block count times the block size; 1000 blocks of 4096
		 // bytes gives 4096000. The total is then formatted as readable size text for the
		 // context's locale.
		 long bytesAvailable = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		 return Formatter.formatFileSize(context, bytesAvailable);
	 }
	 
	 /**
	  * 保存位图为PNG格式
	  * @param bitmap 待保存位图
	  * @param dirName 保存目录
	  * @param fileName 文件名称
	  * @return 文件路径(含文件名称.png)
	  */
	 public static String saveBitmapAsPng(Bitmap bitmap, String dirName, String fileName) {
		 String state = Environment.getExternalStorageState();
		 String path = null;
		 // Nothing is written, and null is returned, unless external storage is mounted.
		 if (state.equals(Environment.MEDIA_MOUNTED)) {
			 File dir = new File(dirName);
			 if (!dir.exists()) {
				 dir.mkdirs();
			 }
			 // The .png extension is always added, so fileName is expected without one.
			 File file = new File(dirName,fileName+".png");
			 FileOutputStream fos = null;
			 try {
				fos = new FileOutputStream(file);
				// The path is returned only when compress succeeds. If bitmap is null or compress
				// returns false, the file opened above stays on disk and null is returned.
				if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
					fos.flush();
					path = file.getPath();
				}
			} catch (FileNotFoundException e) {
				// A failed open or write deletes the partial file, and null is returned.
				file.delete();
				e.printStackTrace();
			} catch (IOException e) {
				file.delete();
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
						fos = null;
					}
						
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}
	 
	 /**
	  * Convert the Bitmap to the png byte array data.
	  * @param bitmap provide the bitmap to get the png data.
	  * @param destroy whether to recycle the bitmap afterwards.
	  * @return the png byte array data of the bitmap.
	  */
	 public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean destroy) {
		 byte[] bytes;
		 ByteArrayOutputStream stream = new ByteArrayOutputStream();
		 // PNG is lossless, so the quality argument is ignored.
		 bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		 if (destroy) {
			 // Recycling after compress works because the encoded bytes already sit in the stream.
			 // The caller must not draw the bitmap afterwards.
			 bitmap.recycle();
		}
		 bytes = stream.toByteArray();
		 try {
			 stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 return bytes;
	 } 
}
