/*
 * Full-screen viewer for one chat image. A static launcher stores the URL and an orientation flag
 * in static fields, and onCreate reads them and may switch to landscape. It then loads the image
 * into a zoomable PhotoView, and the screen closes on a tap on the photo or on the img view.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoImageViewActivity extends BaseForegroundAdActivity {
    /**
     * These are static rather than Intent extras, so a recreated activity shows whatever the most
     * recent launcher call stored.
     */
    private static String mImgUrl;
    private static boolean mRequestedOrientation;

    private PhotoViewAttacher attacher;
    private PhotoView img;

    public static void actionToPhotoImageViewActivity(Context context, String imgUrl,
                                                      boolean requestedOrientation) {
        mImgUrl = imgUrl;
        mRequestedOrientation = requestedOrientation;
        context.startActivity(new Intent(context, PhotoImageViewActivity.class));
    }

    @Override
    protected String getBaiduCountPageName() {
        return "IM大图查看";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested before setContentView; when the flag is false, the declared
        // orientation is left alone.
        if (mRequestedOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_photo_imageview);
        img = findViewById(R.id.photo);
        findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ImageLoader may fill the view asynchronously, so the attacher below can be set up before
        // the bitmap arrives.
        ImageLoader.getInstance().displayImage(mImgUrl, img);

        attacher = new PhotoViewAttacher(img);
        attacher.setZoomable(true);
        attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Animated scale 1 starts at the fit-centred size, and the user zooms from there.
        attacher.setScale(1, true);
        attacher.setOnPhotoTapListener(new OnPhotoTapListener() {

            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                finish();
            }
        });
        attacher.update();
    }

}
