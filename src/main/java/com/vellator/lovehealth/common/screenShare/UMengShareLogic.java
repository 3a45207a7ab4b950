/*
 * Carries out a share chosen on the board through UMeng's ShareAction and reacts to its outcome.
 * onStart routes by the share type held in mShareVellator. APP shares go to shareVellatorApp,
 * which builds a web link with the share picture as its thumbnail. Other types go to share, which
 * maps the media type to a SHARE_MEDIA and calls shareImage for IMAGE shares or shareUrl
 * otherwise. Every ShareAction here uses the single CustomUMShareListener made in the constructor.
 * That listener shows toasts and, after a success for a logged-in user, reports the share to
 * PointsNoticeLogic and observes it until a reply arrives.
 */
package com.vellator.lovehealth.common.screenShare;

import android.text.TextUtils;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.controller.PointsNoticeLogic;
import com.vellator.lovehealth.setting.observer.PointsNoticeObserver;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UMengShareLogic extends AbstractShareLogic {

    /**
     * Supplies the url, the per-media titles and descriptions, and the pictures; it is set once,
     * in the constructor.
     */
    private IShareParameter mShareParameter;
    /**
     * One instance serves every share from this object, and the same object is added to and
     * removed from PointsNoticeLogic.
     */
    private CustomUMShareListener mCustomUMShareListener;

    /**
     * As an inner class, it reads mShareVellator from the outer object on each callback, so toasts
     * use that object's current context.
     */
    class CustomUMShareListener implements UMShareListener, PointsNoticeObserver {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE saves rather than shares, so it gets the "collected" toast instead
            // of the "shared" one.
            if (SHARE_MEDIA.WEIXIN_FAVORITE == platform) {
                Toast.makeText(mShareVellator.getmContext(), "收藏成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mShareVellator.getmContext(), "分享成功", Toast.LENGTH_LONG).show();
            }
            // Points are reported only for a logged-in user; addObserver runs before
            // sendPointsNotice so that the listener is registered before any reply is delivered.
            if (HealthApplication.mUserCache.isLogined()) {
                PointsNoticeLogic pointsNoticeLogic = PointsNoticeLogic.getInstance();
                pointsNoticeLogic.addObserver(this);
                if (mShareVellator.getmShareType() == ShareVellaTor.ShareType.APP) {
                    // App shares always send type 1 with service id "0"; other shares pass the
                    // type and service id held by ShareVellaTor.
                    pointsNoticeLogic.sendPointsNotice(1, "0");
                } else {
                    pointsNoticeLogic.sendPointsNotice(mShareVellator.getType(), mShareVellator.getServiceId());
                }
            }
        }

        @Override
        public void onPointsNoticeSuccess(String integral, String message) {
            // The listener removes itself on each reply, so the next successful share registers it
            // again in onResult; an empty or null message shows no toast.
            PointsNoticeLogic.getInstance().removeObserver(this);
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(mShareVellator.getmContext(), message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPointsNoticeFailed(int serverCode, String message) {
            // A failure is handled like a success: unregister, then toast the server message if
            // there is one; serverCode is not read.
            PointsNoticeLogic.getInstance().removeObserver(this);
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(mShareVellator.getmContext(), message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Every error shows the WeChat-not-installed toast, whatever the platform or
            // throwable.
            Toast.makeText(mShareVellator.getmContext(), "您还没有安装微信哦", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mShareVellator.getmContext(), "分享取消", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The listener is created once here, so every later share call reuses it.
     */
    public UMengShareLogic(IShareParameter shareParameter) {
        mShareParameter = shareParameter;
        mCustomUMShareListener = new CustomUMShareListener();
    }

    @Override
    public void onStart(ShareVellaTor.MediaType mediaType) {
        // The APP share type goes to shareVellatorApp; all other types go through share, which then
        // picks an image or a link.
        if (mShareVellator.getmShareType() == ShareVellaTor.ShareType.APP) {
            shareVellatorApp(mediaType);
        } else {
            share(mediaType);
        }
    }

    @Override
    public void shareVellatorApp(ShareVellaTor.MediaType mediaType) {
        SHARE_MEDIA shareMedia;
        // Only WeChat, Moments and WeChat favorites get a title and description here; QQ, Qzone and
        // Sina get the url and thumbnail only.
        UMWeb web = new UMWeb(mShareParameter.getShareUrl());
        // WECHAT_FAVORITE reuses the WECHAT title and description, since there is no separate
        // favorite text.
        if (mediaType == ShareVellaTor.MediaType.QQ) {
            shareMedia = SHARE_MEDIA.QQ;
        } else if (mediaType == ShareVellaTor.MediaType.QQZONE) {
            shareMedia = SHARE_MEDIA.QZONE;
        } else if (mediaType == ShareVellaTor.MediaType.WECHAT) {
            shareMedia = SHARE_MEDIA.WEIXIN;
            web.setTitle(mShareParameter.getShareTitle(ShareVellaTor.MediaType.WECHAT));
            web.setDescription(mShareParameter.getShareDesc(ShareVellaTor.MediaType.WECHAT));
        } else if (mediaType == ShareVellaTor.MediaType.WECHAT_MOMENTS) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            web.setTitle(mShareParameter.getShareTitle(ShareVellaTor.MediaType.WECHAT_MOMENTS));
            web.setDescription(mShareParameter.getShareDesc(ShareVellaTor.MediaType.WECHAT_MOMENTS));
        } else if (mediaType == ShareVellaTor.MediaType.WECHAT_FAVORITE) {
            shareMedia = SHARE_MEDIA.WEIXIN_FAVORITE;
            web.setTitle(mShareParameter.getShareTitle(ShareVellaTor.MediaType.WECHAT));
            web.setDescription(mShareParameter.getShareDesc(ShareVellaTor.MediaType.WECHAT));
        } else if (mediaType == ShareVellaTor.MediaType.SINA) {
            shareMedia = SHARE_MEDIA.SINA;
        } else {
            // An unmapped type shows a failure toast and returns before any ShareAction is built.
            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cast requires getSharePicture to return a UMImage; any other object throws
        // ClassCastException here.
        web.setThumb((UMImage) mShareParameter.getSharePicture());
        new ShareAction(mActivity).withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(mCustomUMShareListener).share();
    }

    /**
     * Shares a web link. Unlike shareVellatorApp, every platform gets a title and description
     * here, and the thumbnail comes from getThumbPicture rather than getSharePicture.
     */
    public void shareUrl(SHARE_MEDIA platform, ShareVellaTor.MediaType mediaType) {
        UMWeb web = new UMWeb(mShareParameter.getShareUrl());
        web.setTitle(mShareParameter.getShareTitle(mediaType)); //标题
        // The same cast rule holds: getThumbPicture must return a UMImage.
        web.setThumb((UMImage) mShareParameter.getThumbPicture()); // URL缺省图
        web.setDescription(mShareParameter.getShareDesc(mediaType)); //描述
        new ShareAction(mActivity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(mCustomUMShareListener)
                .share();
    }

    /**
     * Shares an image, with the description as text. The image comes from the file, url, drawable
     * or bitmap, as chosen by ShareVellaTor's image type.
     */
    public void shareImage(SHARE_MEDIA platform, ShareVellaTor.MediaType mediaType) {
        UMImage shareImage = null;

        // The image source follows the image type set on ShareVellaTor.
        switch (mShareVellator.getmShareImgType()) {
            case TYPE_FILE:
                shareImage = new UMImage(mActivity, mShareVellator.getmImgOfFile());
                break;
            case TYPE_URL:
                shareImage = new UMImage(mActivity, mShareVellator.getmImgOfUrl());
                break;
            case TYPE_DRAWABLE:
                shareImage = new UMImage(mActivity, mShareVellator.getmImgOfDrawable());
                break;
            case TYPE_BITMAP:
                shareImage = new UMImage(mActivity, mShareVellator.getmImgOfBitmap());
                break;
            default:
                break;
        }

        shareImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        // The app icon drawable becomes the thumbnail, whichever source supplied the main image.
        shareImage.setThumb(new UMImage(mActivity, R.drawable.vellator_icon));

        // Sends the description as text together with the compressed share image.
        new ShareAction(mActivity)
                .withText(mShareParameter.getShareDesc(mediaType))
                .setPlatform(platform)
                .withMedia(shareImage)
                .setCallback(mCustomUMShareListener)
                .share();
    }

    /**
     * Maps each media type to its SHARE_MEDIA and chooses image or link by share type; for
     * example, QQZONE with IMAGE calls shareImage(QZONE, QQZONE), while QQZONE with any other type
     * calls shareUrl.
     */
    private void share(ShareVellaTor.MediaType mediaType) {
        if (mediaType == ShareVellaTor.MediaType.QQ) {
            if (mShareVellator.getmShareType() == ShareVellaTor.ShareType.IMAGE) {
                shareImage(SHARE_MEDIA.QQ, mediaType);
            } else {
                shareUrl(SHARE_MEDIA.QQ, mediaType);
            }
        } else if (mediaType == ShareVellaTor.MediaType.QQZONE) {
            if (mShareVellator.getmShareType() == ShareVellaTor.ShareType.IMAGE) {
                shareImage(SHARE_MEDIA.QZONE, mediaType);
            } else {
                shareUrl(SHARE_MEDIA.QZONE, mediaType);
            }
        } else if (mediaType == ShareVellaTor.MediaType.WECHAT) {
            if (mShareVellator.getmShareType() == ShareVellaTor.ShareType.IMAGE) {
                shareImage(SHARE_MEDIA.WEIXIN, mediaType);
            } else {
                shareUrl(SHARE_MEDIA.WEIXIN, mediaType);
            }
        } else if (mediaType == ShareVellaTor.MediaType.WECHAT_MOMENTS) {
            if (mShareVellator.getmShareType() == ShareVellaTor.ShareType.IMAGE) {
                shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, mediaType);
            } else {
                shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE, mediaType);
            }
        } else if (mediaType == ShareVellaTor.MediaType.WECHAT_FAVORITE) {
            if (mShareVellator.getmShareType() == ShareVellaTor.ShareType.IMAGE) {
                // Favorites pass WECHAT as the media type, so the description and title are looked
                // up under the WeChat entries.
                shareImage(SHARE_MEDIA.WEIXIN_FAVORITE, ShareVellaTor.MediaType.WECHAT);
            } else {
                shareUrl(SHARE_MEDIA.WEIXIN_FAVORITE, ShareVellaTor.MediaType.WECHAT);
            }
        } else if (mediaType == ShareVellaTor.MediaType.SINA) {
            if (mShareVellator.getmShareType() == ShareVellaTor.ShareType.IMAGE) {
                shareImage(SHARE_MEDIA.SINA, mediaType);
            } else {
                shareUrl(SHARE_MEDIA.SINA, mediaType);
            }
        } else {
            // A type with no branch above shows a failure toast, and nothing is shared.
            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

}
