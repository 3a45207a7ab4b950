/*
 * Shrinks images and writes them as JPEG bytes: the ratio overloads scale down at decode time, and
 * compressImage and compressAndGenImage lower JPEG quality in steps of 10 until the data fits a
 * size limit. The path-based overloads decode through getBitmap or ratio, delegate to the Bitmap
 * versions, and can then delete the source file. Every decode asks for RGB_565 pixels.
 */
package com.dravodor.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFactory {

    public Bitmap getBitmap(String imgPath){
       // 得到 原始图片
       BitmapFactory.Options options = new BitmapFactory.Options();
       // Decodes the full image at once, with no bounds-only pass first, at sample size 1, which
       // means full resolution.
       options.inJustDecodeBounds = false;
       options.inPurgeable = true;
       options.inInputShareable = true;
       // 设置缩放比例
       options.inSampleSize = 1;
       // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
       options.inPreferredConfig = Bitmap.Config.RGB_565;
       return BitmapFactory.decodeFile(imgPath, options);
       }
    
    /**
     * 压缩图片
     * @param bm
     * @return 压缩后的图片文件，写不成时为null
     */
    public static File compressImage(Bitmap bm) {
    	String imgPath = "";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Quality goes 100, 90, ... 0, so there are at most ten re-encodes, and the result can
		// still exceed 500 KB. Integer division means only data of 501 KB (513024 bytes) or more
		// triggers another pass.
		while (baos.toByteArray().length / 1024 > 500 && options > 0) { // 循环判断如果压缩后图片是否大于500kb,压缩处理保存到本地
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			bm.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			int ratio = baos.toByteArray().length / 1024;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String str = sdf.format(date);
		// The name is the current time to the second, so two calls within the same second produce
		// the same file name.
		imgPath = str + ".png";
		// The file is placed in the root of external storage.
		File imgFile = new File(Environment.getExternalStorageDirectory(),
				imgPath);
		try {
			FileOutputStream fos = new FileOutputStream(imgFile);
			try {
				fos.write(baos.toByteArray());
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				// If the write fails, the partial file is removed and null is returned.
				imgFile.delete();
				imgFile = null;
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the file cannot be opened, nothing is written and null is returned.
			imgFile = null;
		}
		// The input bitmap is recycled whether or not the save worked, so the caller must not draw
		// it afterwards.
		recycleBitmap(bm);
		return imgFile;
	}
    
    /**
     * A null array is ignored, and entries that are null or already recycled are skipped.
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps==null) {
        return;
        }
        for (Bitmap bm : bitmaps) {
        if (null != bm && !bm.isRecycled()) {
        bm.recycle();
        }
        }
    }
    
    /**
     * 把bitmap写到指定路径
     * @param bitmap
     * @param filePath
     * @throws FileNotFoundException
     */
    public void storeImage(Bitmap bitmap, String filePath) throws FileNotFoundException{
    // This writes at full quality; an unopenable path throws before anything is compressed.
    FileOutputStream outStream = new FileOutputStream(filePath);
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream );
    }
    
    /**
     * 按照比例创建新图
     * @param filePath
     * @param maxWidthF
     * @param maxHeightF
     * @return
     */
    public Bitmap ratio(String filePath, float maxWidthF, float maxHeightF){
    BitmapFactory.Options newOpts = new BitmapFactory.Options();
    // This first pass only fills outWidth and outHeight; no pixels are allocated.
    newOpts.inJustDecodeBounds = true;
    newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
    BitmapFactory.decodeFile(filePath, newOpts);
    newOpts.inJustDecodeBounds = false;
    int width = newOpts.outWidth;
    int height = newOpts.outHeight;
    int i = 1;
    // The longer side picks the divisor. For example, 4000x3000 with maxWidthF 1000 gives i = 4.
    // For 1000x3000 with maxHeightF 800, 3.75 truncates to 3, and the decoder rounds that down to
    // the power of two 2.
    if (width>=height && width>maxWidthF) {
    i = (int)(newOpts.outWidth/maxWidthF);
    } else if (width<height && height>maxHeightF) {
    i = (int)(newOpts.outHeight/maxHeightF);
    }
    // This clamps zero or negative results, as from a non-positive maximum, to the smallest valid
    // sample size.
    if (i <= 0){
    i = 1;
    }
    newOpts.inSampleSize = i;
    return BitmapFactory.decodeFile(filePath, newOpts);
    }
    
    /**
     * 按照比例创建新图
     * @param bitmap
     * @param maxWidthF
     * @param maxHeightF
     * @return
     */
    public Bitmap ratio(Bitmap bitmap, float maxWidthF, float maxHeightF){
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    // Data of at least 1025 KB is re-encoded once at quality 50 before decoding.
    if (baos.toByteArray().length / 1024 > 1024) { // 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
    baos.reset(); // 重置baos即清空baos
    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);    // 这里压缩50%，把压缩后的数据存放到baos中
    }
    InputStream is = new ByteArrayInputStream(baos.toByteArray());
    BitmapFactory.Options newOpts = new BitmapFactory.Options();
    newOpts.inJustDecodeBounds = true;
    newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
    BitmapFactory.decodeStream(is, null, newOpts);
    newOpts.inJustDecodeBounds = false;
    int width = newOpts.outWidth;
    int height = newOpts.outHeight;
    int i = 1;
    if (width>=height && width>maxWidthF) {
    i = (int)(newOpts.outWidth/maxWidthF);
    } else if (width<height && height>maxHeightF) {
    i = (int)(newOpts.outHeight/maxHeightF);
    }
    if (i <= 0){
    i = 1;
    }
    // The bounds pass consumed the first stream, so a new stream over the same bytes feeds the
    // real decode.
    newOpts.inSampleSize = i;
    is = new ByteArrayInputStream(baos.toByteArray());
    return BitmapFactory.decodeStream(is, null, newOpts);
    }
    
    /**
     * 压缩图片比例且保存至本地
     * @param bitmap
     * @param distPath
     * @param maxSize
     * @throws IOException
     */
    public void compressAndGenImage(Bitmap bitmap, String distPath, int maxSize) throws IOException{
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    int options = 100;
    // maxSize is in KB and uses the same stepping as compressImage. A maxSize of 0 or less keeps
    // looping until quality reaches 0.
    while (baos.toByteArray().length / 1024 > maxSize && options > 0) { // 循环判断如果压缩后图片是否大于maxSize kb,大于继续压缩
    baos.reset();    // 重置baos即清空baos
    options -= 10;    // 每次都减少10
    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);    // 这里压缩options%，把压缩后的数据存放到baos中
    }
    // 生成图片
    FileOutputStream fos = new FileOutputStream(distPath);
    // An open or write failure propagates as IOException, so the caller sees it.
    fos.write(baos.toByteArray());
    fos.flush();
    fos.close();
    }
    
    /**
     * 压缩图片比例且保存至本地
     * @param srcPath
     * @param distPath
     * @param maxSize
     * @param isDelete
     * @throws IOException
     */
    public void compressAndGenImage(String srcPath, String distPath, int maxSize, boolean isDelete) throws IOException{
    // The source is decoded at full size; an exception from the write leaves the source file
    // undeleted.
    compressAndGenImage(getBitmap(srcPath), distPath, maxSize);
    if (isDelete) {
    File file = new File(srcPath);
    if (file.exists()) {
    file.delete();
    }
    }
    }
    
    /**
     * 按比例缩放图片且保存至本地
     * @param bitmap
     * @param distPath
     * @param maxWidthF
     * @param maxHeightF
     * @throws FileNotFoundException
     */
    public void ratioAndGenThumb(Bitmap bitmap, String distPath, float maxWidthF, float maxHeightF) throws FileNotFoundException{
    // The scaled bitmap is saved at quality 100.
    storeImage(ratio(bitmap, maxWidthF, maxHeightF), distPath);
    }
    
    /**
     * 按比例缩放图片且保存至本地
     * @param srcPath
     * @param distPath
     * @param maxWidthF
     * @param maxHeightF
     * @param isDelete
     * @throws FileNotFoundException
     */
    public void ratioAndGenThumb(String srcPath, String distPath, float maxWidthF, float maxHeightF, boolean isDelete) throws FileNotFoundException{
    // Deletion happens only after storeImage returns without throwing.
    storeImage(ratio(srcPath, maxWidthF, maxHeightF), distPath);
    if (isDelete) {
    File file = new File(srcPath);
    if (file.exists()) {
    file.delete();
    }
    }
    }

}
