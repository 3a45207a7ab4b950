package com.sydevex.report.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.observer.OnSaveImageListener;
import com.sydevex.report.observer.PhotosCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片的读取、缩略图与保存
 */
public class BitmapUtils {

    /** 每页读取的相册图片数 */
    private static final int PAGE_SIZE = 60;
    /** 缩略图边长 */
    private static final int THUMB_SIZE = 200;

    /**
     * getItem reads every one of these columns by name. Dropping one makes getColumnIndex return
     * -1 and the read fail.
     */
    private static final String[] IMAGE_COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};

    /**
     * 后台读取相册中从offset起的一页图片（新的在前），读完在主线程回调
     */
    public static void getPhotoAlbum(final Context context, final int offset, final PhotosCallBack callBack) {
        new BackForeTask(true) {
            List<PictureReportImageItem> items = new ArrayList<>();

            @Override
            public void onBack() {
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_COLUMNS, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
                // A null cursor still reaches onFore, so the callback gets an empty list rather
                // than none.
                if (cursor == null) {
                    return;
                }
                try {
                    // offset is a row count into the newest-first list; for example, offset 60
                    // starts the second page. An offset past the end gives an empty list.
                    if (cursor.moveToPosition(offset)) {
                        // The first row is added before the size check, so one page holds at most
                        // PAGE_SIZE items.
                        do {
                            items.add(getItem(cursor));
                        } while (items.size() < PAGE_SIZE && cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void onFore() {
                callBack.onPhotoLoaded(items);
            }
        };
    }

    private static PictureReportImageItem getItem(Cursor cursor) {
        PictureReportImageItem item = new PictureReportImageItem();
        item.setPhotoID(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        item.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
        item.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
        item.setImageName(item.getName());
        item.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
        return item;
    }

    /**
     * 按路径取相册中的图片；相册里还没有的，只填路径、名称和大小
     */
    public static PictureReportImageItem getPhotoByPath(Context context, String path) {
        // Exact match on the stored file path. A picture not yet in the media store falls through
        // to the file-based item.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_COLUMNS, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return getItem(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // For a missing file, length() is 0, so the item's size is 0.
        File file = new File(path);
        PictureReportImageItem item = new PictureReportImageItem();
        item.setPath(path);
        item.setName(file.getName());
        item.setImageName(file.getName());
        item.setFileSize(file.length());
        return item;
    }

    /**
     * 各图片的缩略图路径，相册没有缩略图的用原图路径
     */
    public static List<String> getThumbnailPahtsByIds(Context context, List<PictureReportImageItem> items) {
        List<String> paths = new ArrayList<>();
        for (PictureReportImageItem item : items) {
            String path = item.getPath();
            // One query per item. Every item adds exactly one path, so the result stays
            // index-aligned with items.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Thumbnails.DATA}, MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
                    new String[]{String.valueOf(item.getPhotoID())}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
            paths.add(path);
        }
        return paths;
    }

    /**
     * 图片的缩略图，按缩略图边长缩小解码
     */
    public static Bitmap getThumbnailBitmapById(Context context, int photoID, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least THUMB_SIZE. 1600x1200 gives 4
        // (400x300), while 1600x300 stays 1 because 150 is under 200. An unreadable file leaves
        // the sizes at -1, the loop never runs, and the decode returns null.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存图片到应用目录，完成后回调保存的路径
     */
    public static void saveBitmap(Bitmap bitmap, String name, OnSaveImageListener listener) {
        File dir = new File(LoveHealthConstant.FILE_PATH);
        File file = new File(dir, name + ".jpg");
        try {
            // The mkdirs result is ignored. If the folder cannot be made, opening the stream
            // throws and onError is called.
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Writes at quality 100 to name plus ".jpg", so the name is passed without an
            // extension. An existing file of that name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            listener.onError();
            return;
        }
        // Reached only after the stream is closed without error, so the reported file is complete.
        listener.onComplete(file.getPath());
    }

    /**
     * 图片宽度铺满父布局，高度按比例
     */
    public static void setImageViewMathParent(Activity activity, ImageView imageView, Bitmap bitmap) {
        // Uses the screen width, not the parent's measured width.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        // Integer math keeps the ratio: screen 1080 and bitmap 400x300 give a height of 810. A
        // zero-width bitmap gets height 0 instead of a division by zero.
        params.height = bitmap.getWidth() == 0 ? 0 : width * bitmap.getHeight() / bitmap.getWidth();
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1. Clamping to at least 1x1 keeps
        // createBitmap from throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
