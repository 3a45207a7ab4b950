/*
 * Lazily created singleton that wires share parameters, share logic and a share page factory
 * together and shows the picker for a ShareVellaTor. With UMENG_SHARE true, the constructor builds
 * the UMeng-backed trio. One VellatorShareParameter is shared by the logic and this provider.
 */
package com.vellator.lovehealth.common.screenShare;

import android.app.Activity;

import com.sydevex.baseframework.util.CLog;

public class ShareSDKProvider {

    private AbstractShareLogic mAbstractShareLogic;
    private IShareFactory mShareFactory;
    private IShareParameter mShareParameter;

    private static ShareSDKProvider mShareSDKProvider;
    private boolean UMENG_SHARE = true;

    private ShareSDKProvider(){
        if(UMENG_SHARE){
            mShareParameter = new VellatorShareParameter();
            mAbstractShareLogic = new UMengShareLogic(mShareParameter);
            mShareFactory = new UMengShareFactory();
        }else{
            CLog.e("east", "没有其他的分享组件哦");
        }

    }

    public static ShareSDKProvider getInstance() {
        if (mShareSDKProvider == null) {
            synchronized (ShareSDKProvider.class) {
                if (mShareSDKProvider == null) {
                    mShareSDKProvider = new ShareSDKProvider();
                }
            }
        }
        return mShareSDKProvider;
    }
    /**
     * Order matters: the logic and the parameter object receive the activity and share data before
     * createShowPage hands the logic to the factory, so callbacks see the current share.
     */
    public void show(Activity context,ShareVellaTor shareVellaTor){
        mAbstractShareLogic.setmActivity(context);
        mAbstractShareLogic.setShareVellator(shareVellaTor);
        mShareParameter.setParameter(shareVellaTor);
        mShareFactory.createShowPage(context,shareVellaTor.isStoryShare(),mAbstractShareLogic);
    }

    /**
     * Returns true when Class.forName finds classPath, and false after printing the stack trace
     * when it throws ClassNotFoundException.
     */
    public static boolean isExist(String classPath, ClassLoader classLoader) {

        try {

            Class.forName(classPath);
            return true;
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }
        return false;
    }
}
