/*
 * Holds static Android image helpers that decode, downsample, recolour, encode and save bitmaps,
 * capture views into bitmaps and write them as JPEG files. Decoding paths first read only the
 * image bounds, then pick a power-of-two sample size with calculateOriginal before the real
 * decode. Screenshot methods stack an optional header bitmap above one or more captured views on a
 * new ARGB_4444 canvas and write it under a timestamp name in the given folder. Base64 helpers go
 * between JPEG bytes and strings.
 */
package com.sydevex.baseframework.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * 图片工具类
 */
public class ImgUtil {
	
	/** 
	 * 图片转为base64
	 * @param imgPath
	 * @return
	 */
	public static  String imgToBase64(String imgPath,Bitmap bitmap) {
		// Whole megabytes via integer division: a 3.5 MB file gives 3, which falls in the
		// 2000x2000 tier below.
		int lengthM = 0;	   
		if(imgPath != null && imgPath.length()>0){

			File file = new File(imgPath);
			CLog.v("length", file.length()+"");
			lengthM = (int) (file.length()/1024/1024);
		}
		BitmapFactory.Options op;
		op = new BitmapFactory.Options();
		// Bounds-only decode fills outWidth and outHeight in op without allocating pixels;
		// calculateOriginal reads those fields.
		op.inJustDecodeBounds = true;		
		BitmapFactory.decodeFile(imgPath, op);

		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPurgeable = true;
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Larger files get a larger pixel-area target, so the sample size grows more slowly
			// for them; the bitmap argument is replaced by the decoded image in every branch.
			if (lengthM >= 4) {
				out.reset();
				opts.inSampleSize = calculateOriginal(op, 3000, 3000);
				bitmap = BitmapFactory.decodeFile(imgPath, opts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} else if(lengthM >= 2){
				out.reset();
				opts.inSampleSize = calculateOriginal(op, 2000, 2000);
				bitmap = BitmapFactory.decodeFile(imgPath, opts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}else if(lengthM >= 1){
				out.reset();
				opts.inSampleSize = calculateOriginal(op, 1500, 1500);
				bitmap = BitmapFactory.decodeFile(imgPath, opts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}else{
				out.reset();
				opts.inSampleSize = calculateOriginal(op, 1000, 1000);
				bitmap = BitmapFactory.decodeFile(imgPath, opts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
			byte[] imgBytes = out.toByteArray();
			String imgBase64 =Base64.encodeToString(imgBytes,Base64.DEFAULT);

			// Any exception in decoding or encoding is swallowed and the method falls through to
			// return null.
			return imgBase64;

		} catch (Exception e) {

		} finally{
			try {
				out.flush(); 
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;

	}
	/**
	 * 按比例缩放Bitmap的RGB颜色通道
	 * @param bitmap
	 * @param SDKVersion:颜色缩放系数
	 * @return
	 */
	public static Bitmap getScaledBitmap(Bitmap bitmap, float SDKVersion) {  

		// Output matches the source size but uses ARGB_4444, so each channel keeps only 4 bits.
		Bitmap btp = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Config.ARGB_4444);  
		Canvas canvas = new Canvas(btp);  
		// a paint to control sampling and filtering options 
		Paint paint = new Paint();  

		ColorMatrix cm=new ColorMatrix();  
		cm.reset();  
		float mul = SDKVersion;  
		// Multiplies red, green and blue by the factor and leaves alpha unchanged; a factor of 0.5
		// halves each colour channel, 1 leaves the image as is.
		cm.setScale(mul, mul, mul, 1);  
		ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);  
		paint.setColorFilter(cmcf);  
		canvas.drawBitmap(bitmap, 0, 0, paint);       
		return btp;  
	}

	/** 
	 * 计算inSampleSize 
	 * @param options 
	 * @param reqWidth 
	 * @param reqHeight 
	 * @return 
	 */  
	private static int calculateOriginal(BitmapFactory.Options options,  
			int reqWidth, int reqHeight) 
	{  
		// Raw height and width of image  
		int height = options.outHeight;  
		int width = options.outWidth;  
		int inSampleSize = 1;  
		// Doubles the sample size while the remaining pixel area exceeds the target area. Example:
		// 4000x3000 against 1500x1500 (2,250,000): 12,000,000 gives 2 and 2000x1500; 3,000,000
		// gives 4 and 1000x750; 750,000 stops, returning 4.
		while (reqWidth * reqHeight < height * width)
		{
			inSampleSize *= 2;  

			height /= 2;  
			width /= 2;  
		}

		// Stays 1 when the image already fits; always a power of two, which is what inSampleSize
		// honours.
		return inSampleSize;  
	} 

	/** 
	 * 截屏 
	 * @param view:当前view 
	 * @param screenShotDir:截屏输出路径 
	 *   
	 */  
	public static File takeScreenShot(View view, String screenShotDir) {
		// 开启绘图缓存  
		view.setDrawingCacheEnabled(true);  
		// 重复使用view中的draw(canvas)方法  
		view.buildDrawingCache();  
		// 获取绘图缓存中的Bitmap  
		Bitmap cache = view.getDrawingCache();  
		// Copies the drawing cache into a separate bitmap so the file content does not depend on
		// the cache after destroyDrawingCache.
		Bitmap bmp = Bitmap.createBitmap(cache.getWidth(), cache.getHeight(), Config.ARGB_4444);  
		Canvas canvas = new Canvas(bmp);  
		canvas.drawBitmap(cache, 0, 0, null);  
		// The name is a timestamp to the second, so two captures in the same second resolve to the
		// same path and the later one overwrites the earlier.
		SimpleDateFormat sim = new SimpleDateFormat("yyyyMMddhhmmss");  
		Date date = new Date();  
		String fname = sim.format(date);  
		canvas.save();  
		canvas.restore();

		FileOutputStream fis = null;
		File fileUri = null;
		try {
			File destDir = new File(screenShotDir);  
			if (!destDir.exists()) {  
				// mkdir creates only the last folder level; parent folders must already exist.
				destDir.mkdir();  
			}  

			// The folder string is concatenated directly, so it must end with a path separator.
			fileUri = new File(screenShotDir + fname + ".jpg");
			fis = new FileOutputStream(fileUri);

			// JPEG quality 45 trades detail for a small file.
			bmp.compress(CompressFormat.JPEG, 45, fis);

			fis.close();  
		} catch (Exception e) {  
			e.printStackTrace();  
		}

		view.destroyDrawingCache(); 
		// Returns the File even when writing failed, since it is assigned before the stream is
		// opened; null only if constructing it threw.
		return fileUri;
	}  

	/** 
	 * 截屏 
	 * @param view:当前view 
	 * @param screenShotDir:截屏输出路径 
	 *   
	 */  
	public static File takeScreenShotAndMerge(View view,Bitmap tempBmp, String screenShotDir) {
		// 开启绘图缓存  
		view.setDrawingCacheEnabled(true);  
		// 重复使用view中的draw(canvas)方法  
		view.buildDrawingCache();  
		// 获取绘图缓存中的Bitmap  
		Bitmap bmp1 = view.getDrawingCache();  
		// The header keeps its own height but is stretched to the view width. Example: view
		// 1080x1920 and header 720x200 give a 1080x200 header, a 1080x2120 canvas and the view
		// drawn at y=200.
		Bitmap bmp2 = Bitmap.createScaledBitmap(tempBmp, bmp1.getWidth(), tempBmp.getHeight(), true);
		Bitmap bmp = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight()+bmp2.getHeight(), Config.ARGB_4444);  
		Canvas canvas = new Canvas(bmp);
		
		canvas.drawBitmap(bmp2, 0, 0, null);
		canvas.drawBitmap(bmp1, 0, bmp2.getHeight(), null);

		SimpleDateFormat sim = new SimpleDateFormat("yyyyMMddhhmmss");  
		Date date = new Date();  
		String fname = sim.format(date);  
		canvas.save();  
		canvas.restore();

		FileOutputStream fis = null;
		File fileUri = null;
		try {
			File destDir = new File(screenShotDir);  
			if (!destDir.exists()) {  
				destDir.mkdir();  
			}  

			fileUri = new File(screenShotDir + fname + ".jpg");
			fis = new FileOutputStream(fileUri);

			bmp.compress(CompressFormat.JPEG, 45, fis);

			fis.close();  
		} catch (Exception e) {  
			e.printStackTrace();  
		}

		view.destroyDrawingCache(); 
		return fileUri;
	}

	/**
	 * 截屏 
	 * @param view:当前view 
	 * @param screenShotDir:截屏输出路径
	 * @return
	 */
	public static File takeScreenShotAndMergeScrollView(ScrollView view,Bitmap tempBmp, String screenShotDir) {
		// Unlike the drawing-cache variants, this captures the full scroll content and leaves no
		// cache to destroy.
		Bitmap bmp1 = getScrollViewBitmap(view);
		Bitmap bmp2 = Bitmap.createScaledBitmap(tempBmp, bmp1.getWidth(), tempBmp.getHeight(), true);
		Bitmap bmp = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight()+bmp2.getHeight(), Config.ARGB_4444);  
		Canvas canvas = new Canvas(bmp);
		
		canvas.drawBitmap(bmp2, 0, 0, null);
		canvas.drawBitmap(bmp1, 0, bmp2.getHeight(), null);

		SimpleDateFormat sim = new SimpleDateFormat("yyyyMMddhhmmss");  
		Date date = new Date();  
		String fname = sim.format(date);  
		canvas.save();  
		canvas.restore();

		FileOutputStream fis = null;
		File fileUri = null;
		try {
			File destDir = new File(screenShotDir);  
			if (!destDir.exists()) {  
				destDir.mkdir();  
			}  

			fileUri = new File(screenShotDir + fname + ".jpg");
			fis = new FileOutputStream(fileUri);

			bmp.compress(CompressFormat.JPEG, 45, fis);

			fis.close();  
		} catch (Exception e) {  
			e.printStackTrace();  
		}

		return fileUri;
	}
	/**
	 * 截取scrollview的屏幕 
	 * @param scrollView 
	 * @return  bitmap
	 */
	public static Bitmap getScrollViewBitmap(ScrollView scrollView) {  
		// Summing child heights sizes the bitmap to the whole scrolled content rather than the
		// visible viewport.
		int h = 0;  
		Bitmap bitmap = null;  
		for (int i = 0; i < scrollView.getChildCount(); i++) {  
			h += scrollView.getChildAt(i).getHeight();  
		}   
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,Config.ARGB_4444);  
		Canvas canvas = new Canvas(bitmap);
		// draw renders the view with its children at full height into the taller canvas.
		scrollView.draw(canvas);   
		return bitmap;  
	}  

	/**
	 * 获取listview的屏幕 
	 * @param listView 
	 * @return  bitmap
	 */
	public static Bitmap getListViewBitmap(ListView listView) {  
		int h = 0;  
		Bitmap bitmap = null;  
		// Only child views currently attached to the list are counted, so the height covers those
		// rows.
		for (int i = 0; i < listView.getChildCount(); i++) {  
			h += listView.getChildAt(i).getHeight();  
		}   
		bitmap = Bitmap.createBitmap(listView.getWidth(), h,Config.ARGB_4444);  
		Canvas canvas = new Canvas(bitmap);
		listView.draw(canvas);   
		return bitmap;  
	}

	/**
	 * 获取gridview的屏幕 
	 * @param gridView 
	 * @return  bitmap
	 */
	public static Bitmap getGridviewBitmap(GridView gridView) {  
		int h = 0;  
		int cnt = gridView.getChildCount();
		CLog.e("cnt1111===",""+cnt);
		int cnt1;
		// Row count is the ceiling of children divided by columns: 7 children in 3 columns give 3
		// rows.
		if (cnt%gridView.getNumColumns()==0) {
			cnt1 = cnt/gridView.getNumColumns();
			CLog.e("cnt2222===",""+cnt1);
		}else{
			cnt1 = cnt/gridView.getNumColumns()+1;
			CLog.e("cnt3333===",""+cnt1);
		}

		Bitmap bitmap = null;  
		for (int i = 0; i < cnt1; i++) {  
			// Every row is assumed as tall as the first child.
			h += gridView.getChildAt(0).getHeight();  
		}   
		CLog.e("cnt4444===",""+h);
		// Adds spacing between rows and vertical padding. Example: 3 rows of 200, spacing 10,
		// padding 20 and 20 gives 600 + 20 + 40 = 660.
		h = h + gridView.getVerticalSpacing()*(cnt1-1)+gridView.getPaddingTop()+gridView.getPaddingBottom();
		CLog.e("cnt5555===",""+h);
		bitmap = Bitmap.createBitmap(gridView.getWidth(), h,Config.ARGB_4444);  
		Canvas canvas = new Canvas(bitmap);
		gridView.draw(canvas);   
		return bitmap;  
	}
	/**
	 * 截屏 
	 * @param view:当前view 
	 * @param screenShotDir:截屏输出路径
	 * @return
	 */
	public static File takeScreenShotAndMergeListView(ListView view,Bitmap tempBmp, String screenShotDir) {
		Bitmap bmp1 = getListViewBitmap(view);
		Bitmap bmp2 = Bitmap.createScaledBitmap(tempBmp, bmp1.getWidth(), tempBmp.getHeight(), true);
		// Same stacking as takeScreenShotAndMerge, with the list image below the scaled header.
		Bitmap bmp = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight()+bmp2.getHeight(), Config.ARGB_4444);  
		Canvas canvas = new Canvas(bmp);
		
		canvas.drawBitmap(bmp2, 0, 0, null);
		canvas.drawBitmap(bmp1, 0, bmp2.getHeight(), null);

		SimpleDateFormat sim = new SimpleDateFormat("yyyyMMddhhmmss");  
		Date date = new Date();  
		String fname = sim.format(date);  
		canvas.save();  
		canvas.restore();

		FileOutputStream fis = null;
		File fileUri = null;
		try {
			File destDir = new File(screenShotDir);  
			if (!destDir.exists()) {  
				destDir.mkdir();  
			}  

			fileUri = new File(screenShotDir + fname + ".jpg");
			fis = new FileOutputStream(fileUri);

			bmp.compress(CompressFormat.JPEG, 45, fis);

			fis.close();  
		} catch (Exception e) {  
			e.printStackTrace();  
		}

		return fileUri;
	}
	/** 
	 * bitmap转base64 
	 * @param bitmap 
	 * @return 
	 */  
	public static String bitmapToBase64(Bitmap bitmap) {  
		String result = null;  
		ByteArrayOutputStream baos = null;  
		try {  
			// A null bitmap skips encoding and yields null.
			if (bitmap != null) {  
				baos = new ByteArrayOutputStream();  
				// Quality 100 keeps the most detail at the cost of a larger Base64 string.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
				baos.flush();  
				baos.close();  

				byte[] bitmapBytes = baos.toByteArray();  
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);  
			}  
		} catch (IOException e) {  
			e.printStackTrace();  
		} finally{  
			try {  
				if (baos != null) {  
					baos.flush();  
					baos.close();  
				}  
			} catch (IOException e) {  
				e.printStackTrace();  
			}  
		}  
		return result;  
	}
	//保存方法  
	public static void saveBitmapToFile(Bitmap bm, String filepath) {
		File myCaptureFile = new File(filepath);
		if (myCaptureFile.exists()) {
			// Deletes any existing file before writing the new JPEG at full quality.
			myCaptureFile.delete();
		}


		int bytes = bm.getRowBytes();
		int height = bm.getHeight();

		try {  
			FileOutputStream out = new FileOutputStream(myCaptureFile);

			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {  

			e.printStackTrace();  
		} catch (IOException e) {  

			e.printStackTrace();  
		}
	}
	/**
	 * Downsamples the image at imgPath with the same file-size tiers as imgToBase64 and writes the
	 * result to outPath as JPEG.
	 */
	public static void cutBitmap(String imgPath,String outPath) {
		int lengthM = 0;	   
		if(imgPath != null && imgPath.length()>0){

			File file = new File(imgPath);
			CLog.v("length", file.length()+"");
			lengthM = (int) (file.length()/1024/1024);
		}
		BitmapFactory.Options op;
		op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;		
		BitmapFactory.decodeFile(imgPath, op);

		FileOutputStream fis = null;
		try {
			File fileUri = new File(outPath);  
			if (fileUri.exists()) {  
				// The output file is deleted and reopened before decoding, so a decode failure
				// leaves an empty file at outPath.
				fileUri.delete();
			}
			fis = new FileOutputStream(fileUri);
			Bitmap bitmap = null;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPurgeable = true;
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			if (lengthM >= 4) {
				opts.inSampleSize = calculateOriginal(op, 3000, 3000);
				bitmap = BitmapFactory.decodeFile(imgPath, opts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fis);
			} else if(lengthM >= 2){
				opts.inSampleSize = calculateOriginal(op, 2000, 2000);
				bitmap = BitmapFactory.decodeFile(imgPath, opts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fis);
			}else if(lengthM >= 1){
				opts.inSampleSize = calculateOriginal(op, 1500, 1500);
				bitmap = BitmapFactory.decodeFile(imgPath, opts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fis);
			}else{
				opts.inSampleSize = calculateOriginal(op, 1000, 1000);
				bitmap = BitmapFactory.decodeFile(imgPath, opts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fis);
			}

		} catch (Exception e) {
		} finally{
			try {
				if (fis != null) {
					fis.flush(); 
					fis.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 读取图片转换为Bitmap
	 * @param filePath:图片地址
	 * @param bitmapWidth:图片显示宽度 
	 * @param bitmapHeight：图片显示高度
	 * @return readBitmap
	 */
	public static Bitmap readBitmap(String filePath, int bitmapWidth,  
			int bitmapHeight) {  
		Bitmap bitmap = null;  
		try {
			File file = new File(filePath);
			Log.v("length", file.length()+"");
			long lengthM = file.length()/1024/1024;
			BitmapFactory.Options op;
			op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;		
			BitmapFactory.decodeFile(filePath, op);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPurgeable = true;
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			int size = calculateOriginal(op, bitmapWidth, bitmapHeight);
			opts.inSampleSize = size;
			bitmap = BitmapFactory.decodeFile(filePath, opts);
		} catch (Exception e) {
		}
		return bitmap;  
	}
	/**
	 * base64转bitmap并保存到/sdcard/
	 * @param base64Data:图片的base64数据
	 * @param fileName:保存的文件名
	 * @param folderName:未使用
	 */
	public static void base64ToBitmap(String base64Data,String fileName,String folderName) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

		// The target folder is fixed; only the file name comes from the caller.
		File file = new File("/sdcard/",fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
		// The stream is closed whether or not compression succeeds.
		if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}else {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/** 
	 * 根据字符串的字节生成文件 
	 * @param filePath1:要写入的字符串
	 * @param filePath:文件路径 
	 * @return 
	 */  

	public static File getFileFromBytes(String filePath1, String filePath) {
		BufferedOutputStream stream = null;
		File file = null;
		// Uses the platform default charset to turn the string into bytes; the returned File may
		// be empty or absent if writing failed.
		byte[] bfile = filePath1.getBytes();
		try {
			file = new File(filePath);
			FileOutputStream fstream = new FileOutputStream(file);
			stream = new BufferedOutputStream(fstream);
			stream.write(bfile);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * 截屏 
	 * @param view:当前view 
	 * @param screenShotDir:截屏输出路径 
	 *   
	 */  
	public static File takeScreenShotAndMerge1(View view1,View view2,View view3,Bitmap tempBmp, String screenShotDir) {
		// 开启绘图缓存  
		view1.setDrawingCacheEnabled(true);
		view2.setDrawingCacheEnabled(true);
		view3.setDrawingCacheEnabled(true);
		// 重复使用view中的draw(canvas)方法  
		view1.buildDrawingCache();  
		view2.buildDrawingCache();
		view3.buildDrawingCache();
		// 获取绘图缓存中的Bitmap  
		Bitmap bmp1 = view1.getDrawingCache();  
		Bitmap bmp2 = view2.getDrawingCache();  
		Bitmap bmp3 = view3.getDrawingCache();  
		Bitmap bmp0 = Bitmap.createScaledBitmap(tempBmp, bmp1.getWidth(), tempBmp.getHeight(), true);
		// Canvas width comes from view1 only, so wider second or third views are clipped at the
		// right edge.
		Bitmap bmp = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight()+bmp2.getHeight()+bmp3.getHeight()+bmp0.getHeight(), Config.ARGB_4444);  
		Canvas canvas = new Canvas(bmp);

		canvas.drawBitmap(bmp0, 0, 0, null);
		canvas.drawBitmap(bmp1, 0, bmp0.getHeight(), null);
		canvas.drawBitmap(bmp2, 0, bmp0.getHeight()+bmp1.getHeight(), null);
		canvas.drawBitmap(bmp3, 0, bmp0.getHeight()+bmp1.getHeight()+bmp2.getHeight(), null);

		SimpleDateFormat sim = new SimpleDateFormat("yyyyMMddhhmmss");  
		Date date = new Date();  
		String fname = sim.format(date);  
		canvas.save();  
		canvas.restore();

		FileOutputStream fis = null;
		File fileUri = null;
		try {
			File destDir = new File(screenShotDir);  
			if (!destDir.exists()) {  
				destDir.mkdir();  
			}  

			fileUri = new File(screenShotDir + fname + ".jpg");
			fis = new FileOutputStream(fileUri);

			bmp.compress(CompressFormat.JPEG, 45, fis);

			fis.close();  
		} catch (Exception e) {  
			e.printStackTrace();  
		}

		// All three drawing caches are released after the file is written.
		view1.destroyDrawingCache(); 
		view2.destroyDrawingCache();
		view3.destroyDrawingCache();

		return fileUri;
	}  
}
