/*
 * Builds one PhotoPager per image item up front and serves their root views to a ViewPager through
 * PhotoAdapter, which starts loading a page when it is instantiated and recycles its bitmap when
 * it is destroyed. Each pager loads its image from the activity's cache directory, keyed by the
 * last path segment of the image URL, or else downloads it in a background task and saves it there
 * first. Images are decoded downscaled to about screen size and rotated by their EXIF orientation.
 * The shared IsLoadSuccessfulListener hears load results, and tapping a loaded photo finishes the
 * activity while tapping a failed one retries.
 */
package com.sydevex.baseframework.view.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.v4.view.PagerAdapter;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.R;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class AutoPhotos {

	private Activity ct;
	private ArrayList<PhotoPager> mPhotoPagerList;
	private ArrayList<PictureReportImageItem> mPictureReportImageItemLists;

	private IsLoadSuccessfulListener listener;

    /**
     * The position matches the index in the item list given to the constructor.
     */
    public PhotoPager getPhotoPager(int pos) {
        return mPhotoPagerList.get(pos);
    }

    public interface IsLoadSuccessfulListener{
		void isLoadSuccessfulImage(boolean isLoadSuccessful);
	}

	/**
	 * The pager list is filled here, so getPhotoPager and the adapter can be used as soon as the
	 * constructor returns.
	 */
	public AutoPhotos(ArrayList<PictureReportImageItem> mPictureReportImageItemLists, Activity activity, IsLoadSuccessfulListener listener){
		this.mPictureReportImageItemLists = mPictureReportImageItemLists;
		this.ct = activity;
		this.listener = listener;
		mPhotoPagerList = new ArrayList<>();
		initData();
	}

	private void initData(){
		for(int i = 0;i<mPictureReportImageItemLists.size();i++){
			mPhotoPagerList.add(new PhotoPager(ct, mPictureReportImageItemLists.get(i)));
		}
	}

	public class PhotoAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Same as the pager count, since initData builds one pager per item.
			return mPictureReportImageItemLists.size();
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the bitmap is freed; the PhotoPager itself is kept, so when this page comes
			// back instantiateItem loads it again, from the cache file if an earlier download
			// finished.
			mPhotoPagerList.get(position).clean();
			container.removeView((View) object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mPhotoPagerList.get(position).getRootView());
			// The page is already in the container when initPhotoData puts it into its loading or
			// loaded state.
			mPhotoPagerList.get(position).initPhotoData();
			return mPhotoPagerList.get(position).getRootView();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Drops all pagers; after this the adapter and getPhotoPager have no list to read, so it
	 * belongs at the end of the screen's life.
	 */
	public void destory(){
		if(mPhotoPagerList != null){
			mPhotoPagerList.clear();
			mPhotoPagerList = null;
		}
	}

	public class PhotoPager{

		private Bitmap bitmap = null;
		private PhotoViewAttacher attacher;
		private PhotoView img;
		private GifImageView pb;
		private View view;
        private Activity ct;
        /**
         * True only after a cache hit or a successful decode of a downloaded image; it decides
         * whether a tap closes the activity or retries.
         */
        private boolean isLoadSuccess = false;
		private PictureReportImageItem mPictureReportImageItem;

		public PhotoPager(Activity activity, PictureReportImageItem mPictureReportImageItem) {
            ct = activity;
			this.mPictureReportImageItem = mPictureReportImageItem;
			initView();
		}

        public PhotoView getPhotoView(){
            return img;
        }

		public View getRootView(){
			return view;
		}

		public boolean isLoadSuccess() {
			return isLoadSuccess;
		}

		/**
		 * Absolute path of the cached file, set once the image is on disk and decoded; null until
		 * then.
		 */
		private String filePath;
		public String getFilePath() {
			return filePath;
		}

		public void clean(){
			if(null != bitmap && !bitmap.isRecycled()){
				bitmap.recycle();
				bitmap = null;
			}
			//回收并且置为null
			
			System.gc();
		}

		/**
		 * Also the retry path from the tap listener, so it first frees any earlier bitmap and puts
		 * the page back into its loading state.
		 */
		public void initPhotoData(){
			if (null != bitmap) {
				bitmap.recycle();
				bitmap = null;
				System.gc();
				// 回收并且置为null
			}
			pb.setVisibility(View.VISIBLE);
			img.setVisibility(View.INVISIBLE);

			// A new attacher is made on every call, including each retry.
			attacher = new PhotoViewAttacher(img);
			attacher.setZoomable(true);
			attacher.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView imageView, float x, float y) {
                    if (isLoadSuccess) {
                        ct.finish();
                    }else{
                        // 重新加载一次
                        initPhotoData();
                    }
                }
            });
			attacher.update();

			// The cache name is only the URL's last path segment, so two URLs ending in the same
			// file name share one cache file.
			File cacheFile = new File(ct.getCacheDir(), getFileName(mPictureReportImageItem.getImageUrl()));

			// A cache hit is decoded and shown synchronously on the calling thread.
			if (cacheFile.exists()) {
				// 如果图片存在本地缓存目录，则不去服务器下载
				zoomBitmap(cacheFile.getAbsolutePath());
                img.setVisibility(View.VISIBLE);
				img.setImageBitmap(this.bitmap);
				isLoadSuccess = true;
				pb.setVisibility(View.INVISIBLE);
				filePath = cacheFile.getAbsolutePath();
				if (listener != null) {
					listener.isLoadSuccessfulImage(isLoadSuccess);
				}


			} else {
				getAsynConnection(cacheFile);
			}
		}
		private void getAsynConnection(final File cacheFile) {
			new BackForeTask(true){
				// Cleared only when openUrlConnection throws; onFore reads it to choose between
				// the image and the error drawable.
				boolean connect = true;

				@Override
				public void onBack(){
					try {
						openUrlConnection(mPictureReportImageItem, cacheFile,connect);
					} catch (Exception e) {
						e.printStackTrace();
						connect = false;
						isLoadSuccess = false;
						ct.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (listener != null) {
									listener.isLoadSuccessfulImage(isLoadSuccess);
								}
								img.setVisibility(View.VISIBLE);
								img.setImageResource(R.drawable.network_error);
								pb.setVisibility(View.INVISIBLE);
							}
						});
					}
				}

					//UI线程中执行任务
				@Override
				public void onFore() {
					// bitmap is still null when the response was not 200, because initPhotoData
					// cleared it before the download, so a non-200 reply also ends in the error
					// image.
					if (connect && bitmap != null) {    // 连接正常
						pb.setVisibility(View.INVISIBLE);
						img.setVisibility(View.VISIBLE);
						img.setImageBitmap(bitmap);
						isLoadSuccess = true;
					}else {
						pb.setVisibility(View.INVISIBLE);
						img.setVisibility(View.VISIBLE);
						isLoadSuccess = false;
						img.setImageResource(R.drawable.network_error);
					}
					if(listener!=null){
						listener.isLoadSuccessfulImage(isLoadSuccess);
					}
				}

			};
		}

		private void openUrlConnection(PictureReportImageItem mPictureReportImageItem, File cacheFile, boolean connect) throws Exception {
			// Reports a not-loaded state before the request starts; this call runs on the thread
			// that runs onBack.
			if(listener!=null){
				listener.isLoadSuccessfulImage(false);
			}
			URL url = new URL(mPictureReportImageItem.getImageUrl());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Read and connect timeouts are 5000 ms each; a timeout throws and reaches the catch
			// in onBack.
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.connect();
			// Any status other than 200 returns without an exception and without setting bitmap or
			// filePath.
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
                //以下代码是用于保存图片到本地，以免每次都从网络上进行下载,
                FileOutputStream fos = new FileOutputStream(cacheFile);
                try {
                    byte[] bt = new byte[1024];
                    int len;
                    while (((len = is.read(bt)) != -1)) {
                        fos.write(bt, 0, len);
                    }
                    fos.close();
                } catch (IOException e) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                    // A partly written file is deleted so a later call does not find it and treat
                    // it as a complete cached image.
                    cacheFile.delete();
                    throw e;
                }
				zoomBitmap(cacheFile.getAbsolutePath());
				filePath = cacheFile.getAbsolutePath();
			}
		}

		private void initView() {
			view = View.inflate(ct, R.layout.pager_photo_description, null);
			img = (PhotoView) view.findViewById(R.id.photo);
			pb = (GifImageView) view.findViewById(R.id.progress);
		}
		private int degree;

		/**
		 * Returns the text after the last slash, so a/b/c.jpg gives c.jpg; with no slash
		 * lastIndexOf returns -1 and the whole string is kept.
		 */
		public String getFileName(String pathandname) {

			int start = pathandname.lastIndexOf("/");
			return pathandname.substring(start + 1);

		}

		/**
		 * The first decode, with inJustDecodeBounds, reads only the size. The sample size is one
		 * more than the larger of the integer width and height ratios to the screen: a 2160 by
		 * 3840 image on a 1080 by 1920 screen gives ratios 2 and 2, so inSampleSize is 3, and an
		 * image smaller than the screen gives ratios 0 and inSampleSize 1.
		 */
		public void zoomBitmap(String resourcePath) {

			degree = readPictureDegree(resourcePath);
			// 获取bitmap大小 是允许最大大小的多少倍
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(resourcePath, options);
			int mWidth = options.outWidth;
			int mHeight = options.outHeight;
			WindowManager wm = ct.getWindowManager();
			Display display = wm.getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			int scale = mWidth / screenWidth;
			int scale2 = mHeight / screenHeight;
			scale = scale > scale2 ? scale : scale2;
			options.inJustDecodeBounds = false;
			options.inSampleSize = scale + 1;
			this.bitmap = BitmapFactory.decodeFile(resourcePath, options);
			if (degree != 0 && this.bitmap != null) {
				rotaingImageView(degree, this.bitmap);
			}

		}

		/**
		 * Maps the EXIF orientation tag to 90, 180 or 270 degrees; normal, flipped or missing
		 * orientations, and files whose EXIF data cannot be read, give 0.
		 */
		public int readPictureDegree(String path) {
			int degree = 0;
			try {
				ExifInterface exifInterface = new ExifInterface(path);
				int orientation = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return degree;
		}

		/**
		 * Replaces this.bitmap with a rotated, filtered copy of mBitmap.
		 */
		public void rotaingImageView(int angle, Bitmap mBitmap) {
			// 旋转图片 动作
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);

			// 创建新的图片
			this.bitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
					mBitmap.getHeight(), matrix, true);

		}
	}
}
