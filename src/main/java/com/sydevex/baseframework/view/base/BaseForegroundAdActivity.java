/*
 * Base activity that closes on a right swipe from the left screen edge, reports page start and end
 * to StatService under a subclass-given name, and shows a foreground ad when the app returns to
 * the front. onResume reads the active flag in HealthApplication.mAPPCache, which the parent's
 * onStop resets. If the flag is false and the subclass opts in, onAppActive starts an image
 * request with this activity as observer, and onGetImageSucc launches the ad screen. onStop
 * detaches the observer, and helper methods append query parameters to URLs.
 */
package com.sydevex.baseframework.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.mobstat.StatService;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.controller.GetADImageLogic;
import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.observer.GetADImageObserver;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.service.location.LocationService;

public abstract class BaseForegroundAdActivity extends BaseFragmentActivity implements GetADImageObserver {

    /**
     * Created in onCreate; both touch overrides below rely on it being non-null.
     */
    GestureDetector mGestureDetector;
    /**
     * Non-null only from onAppActive until onStop; the callbacks null-check it because a reply may
     * come after onStop.
     */
    private GetADImageLogic getAdImageLogic = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //这个e1,e2,velocityX,velocityY依次分别为手指按下的事件,滑动结束的事件,x轴上的速度,y轴上的速度

                // 从屏幕左边缘开始向右滑动足够距离时关闭页面
                if (e1.getRawX() < 20 && (e2.getRawX() - e1.getRawX()) > 210) {
                    finish();
                    return true;
                } else {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector consumes the event, as with a closing fling, it is swallowed before
        // any child view sees it; otherwise dispatch proceeds normally.
        if (mGestureDetector.onTouchEvent(ev)) {
            return mGestureDetector.onTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, getBaiduCountPageName());
        // The ad request runs once per return to the front: the flag is set true here and only
        // goes false when BaseFragmentActivity.onStop writes a false foreground check.
        if(!HealthApplication.mAPPCache.isActive() && showForegroundAd()){
            onAppActive();
            HealthApplication.mAPPCache.setActive(true);
        }
        if(LocationService.sNeedRelocate) {
            Intent intent = new Intent(this, LocationService.class);
            startService(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getBaiduCountPageName());
    }

    protected abstract String getBaiduCountPageName();

    protected void onAppActive(){
        // The 4 passed here is the type both callbacks switch on, so only replies to this request
        // are handled.
        getAdImageLogic = new GetADImageLogic(4);
        getAdImageLogic.addObserver(this);
        getAdImageLogic.getAdImage("4");
    }

    protected abstract boolean showForegroundAd();

    @Override
    protected void onStop() {
        super.onStop();
        // super.onStop runs first, so the active flag is updated before the observer is dropped; a
        // late reply then cannot launch the ad over a stopped page.
        if(getAdImageLogic != null){
            getAdImageLogic.removeObserver(this);
            getAdImageLogic = null;
        }
    }

    @Override
    public void onGetImageSucc(DistrictImgEntity districtImgEntity, int type) {
        switch (type){
            case 4:
                // Removed as soon as a reply arrives, so one request launches at most one ad.
                if (getAdImageLogic != null) {
                    getAdImageLogic.removeObserver(this);
                }
                // The first image is shown only if the list is non-empty and either the stored key
                // differs from this image id joined with an underscore to the current person id,
                // or the ad for this id is not marked closed.
                if(districtImgEntity != null && districtImgEntity.getData() != null && districtImgEntity.getData().getData() != null && districtImgEntity.getData().getData().size() > 0 &&
                        (!HealthApplication.mAPPCache.getForeGroundAdImg().equals(districtImgEntity.getData().getData().get(0).getImg_id() + "_" + HealthApplication.mUserCache.getPersonId()) ||
                        !HealthApplication.mAPPCache.isForeGroundAdClosed(districtImgEntity.getData().getData().get(0).getImg_id()))){
                    HealthApplication.mAPPCache.setForeGroundAdImg(districtImgEntity.getData().getData().get(0).getImg_id());

                    RTCModuleConfig.ForeGroundAdParameter foreGroundAdParameter = new RTCModuleConfig.ForeGroundAdParameter();
                    foreGroundAdParameter.url = districtImgEntity.getData().getData().get(0).getUrl();
                    foreGroundAdParameter.title = districtImgEntity.getData().getData().get(0).getContent();
                    foreGroundAdParameter.imageUrl = districtImgEntity.getData().getData().get(0).getImg_url();
                    foreGroundAdParameter.imageId = districtImgEntity.getData().getData().get(0).getImg_id();
                    foreGroundAdParameter.imageType = districtImgEntity.getData().getData().get(0).getImg_type();
                    RTCModuleTool.launchNormal(this, "/application/foregroundad", foreGroundAdParameter,
                            Activity.RESULT_CANCELED, R.anim.slide_in_from_top, R.anim.normal, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetImageFail(int errCode, String retMsg, int type) {
        switch (type){
            case 4:
                if (getAdImageLogic != null) {
                    getAdImageLogic.removeObserver(this);
                }
                break;
            default:
                break;
        }
    }

    public String getRptUrl(String url, String rptId, int rptType) {
        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf("?") == -1) {
                url += "?rptId=" + rptId + "&type=" + rptType;
            } else {
                url += "&rptId=" + rptId + "&type=" + rptType;
            }
        }
        return url;
    }

    /**
     * Same ? or & rule as getRptUrl, but nothing is added when either the URL or hmoId is empty.
     */
    public String addHmoId(String url, String hmoId) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(hmoId)) {
            if (url.indexOf("?") == -1) {
                url += "?hmoId=" + hmoId;
            } else {
                url += "&hmoId=" + hmoId;
            }
        }
        return url;
    }

    /**
     * Reads the person id from the user cache on every call and returns the URL unchanged when
     * either value is empty.
     */
    protected String addPersonId(String url){
        if (!TextUtils.isEmpty(HealthApplication.mUserCache.getPersonId()) && !TextUtils.isEmpty(url)) {
            if (!url.contains("?")) {
                return url + "?personId=" + HealthApplication.mUserCache.getPersonId();
            } else {
                return url + "&personId=" + HealthApplication.mUserCache.getPersonId();
            }
        } else {
            return url;
        }
    }

}
