/*
 * Shows a UMeng share board at the bottom of the screen and turns the user's tap into a
 * ShareVellaTor.MediaType for an IShareCallBackInterface. createShowPage picks one of two boards.
 * With the WeChat-only flag set, it lists WEIXIN and WEIXIN_CIRCLE and opens with the
 * rounded-square config. Otherwise it lists six platforms and opens with the circular-icon config.
 * Both listeners pass the tapped SHARE_MEDIA through getType before calling onStart, so the
 * callback receives the app's own type rather than UMeng's. The factory holds no fields, so each
 * call builds a new ShareAction and a new config.
 */
package com.vellator.lovehealth.common.screenShare;

import android.app.Activity;
import android.graphics.Color;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Builds the UMeng share board and reports the tapped platform to the callback as a
 * ShareVellaTor.MediaType.
 */
public class UMengShareFactory implements IShareFactory {

    /**
     * Maps a UMeng platform to the app's media type; any platform without its own case falls back
     * to WECHAT.
     */
    private ShareVellaTor.MediaType getType(SHARE_MEDIA mediaType) {
        // Enum constants are compared by identity; for example, WEIXIN_CIRCLE returns
        // WECHAT_MOMENTS and QZONE returns QQZONE.
        if (mediaType == SHARE_MEDIA.QQ) {
            return ShareVellaTor.MediaType.QQ;
        } else if (mediaType == SHARE_MEDIA.QZONE) {
            return ShareVellaTor.MediaType.QQZONE;
        } else if (mediaType == SHARE_MEDIA.WEIXIN) {
            return ShareVellaTor.MediaType.WECHAT;
        } else if (mediaType == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return ShareVellaTor.MediaType.WECHAT_MOMENTS;
        } else if (mediaType == SHARE_MEDIA.WEIXIN_FAVORITE) {
            return ShareVellaTor.MediaType.WECHAT_FAVORITE;
        } else if (mediaType == SHARE_MEDIA.SINA) {
            return ShareVellaTor.MediaType.SINA;
        } else {
            return ShareVellaTor.MediaType.WECHAT;
        }
    }

    @Override
    public void createShowPage(Activity activity,
                               boolean settingWechatShareEnabled,
                               final IShareCallBackInterface callBackInterface) {
        // The flag changes both the display list and the config passed to open, so the two must be
        // kept in step when either board is edited.
        if (settingWechatShareEnabled) {
            // 隐藏除微信外的其他分享
            new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(
                    new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform,
                                            SHARE_MEDIA share_media) {
                            // A null callback is accepted: the board still opens, but a tap does
                            // nothing.
                            if (callBackInterface != null) {
                                callBackInterface.onStart(getType(share_media));
                            }
                        }
                    }).open(setShareBoard());
        } else {
            // The full board also lists WEIXIN_FAVORITE, which reaches the callback as
            // WECHAT_FAVORITE.
            new ShareAction(activity).setDisplayList(
                    SHARE_MEDIA.SINA,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.WEIXIN_FAVORITE,
                    SHARE_MEDIA.QZONE).setShareboardclickCallback(
                    new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform,
                                            SHARE_MEDIA share_media) {
                            if (callBackInterface != null) {
                                // Same mapping as the WeChat-only board, so WEIXIN_CIRCLE reaches
                                // the callback as WECHAT_MOMENTS here too.
                                callBackInterface.onStart(getType(share_media));
                            }
                        }
                    }).open(setShareBoardAllPlatform());
        }
    }

    /**
     * 自定义友盟分享时，底部布局显示所有分享方式
     *
     * @return ShareBoardConfig
     */
    private ShareBoardConfig setShareBoardAllPlatform() {

        // A fresh config is built on every call, so changes here affect only the full board.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        // 圆形图标
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        // 自定义背景颜色
        config.setShareboardBackgroundColor(Color.WHITE);
        //设置指示器是否显示
        config.setIndicatorVisibility(false);
        //设置取消按钮是否显示
        config.setCancelButtonVisibility(false);
        //设置标题内容
        config.setTitleText("分享至");
        return config;
    }

    /**
     * 自定义友盟分享，只有微信分享时使用
     *
     * @return ShareBoardConfig
     */
    private ShareBoardConfig setShareBoard() {

        // This differs from the full-board config in its rounded-square icons and its zero status
        // bar height; position, colour, hidden indicator and cancel button, and title all match.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        //圆角方形图标
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_ROUNDED_SQUARE);
        config.setShareboardBackgroundColor(Color.WHITE);
        // 设置状态栏高度
        config.setStatusBarHeight(0);
        //设置指示器是否显示
        config.setIndicatorVisibility(false);
        //设置取消按钮是否显示
        config.setCancelButtonVisibility(false);
        //设置标题内容
        config.setTitleText("分享至");
        return config;
    }

}
