/*
 * Shows the app's QR-code screen with a back button and a share button in the title bar.
 * ButterKnife fills the share button field after the layout is set. initialization() then finds
 * the back and title views directly and wires both buttons to this activity's click handler.
 * Tapping share builds an app-type share of the download address, using a bundled drawable as the
 * image and text built from the app's full name.
 */
package com.vellator.lovehealth.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;

public class ScanCodeAcitivity extends BaseForegroundAdActivity implements View.OnClickListener {
    /**
     * ButterKnife fills this field during bind(). It stays null before that call and after
     * unbinding.
     */
    @BindView(R.id.btn_title_right)
    TextView shareBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_more_scancode);

        // Binding must come after setContentView and before initialization(). The views do not
        // exist before the layout is set, and initialization() dereferences shareBtn.
        ButterKnife.bind(this);

        initialization();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

            case R.id.btn_title_right:
                toPersonShare();
                break;

            default:
                break;
        }
    }

    public void initialization() {
        // The back and title views are found directly instead of through bindings. They must exist
        // in activity_more_scancode, or the calls below throw NullPointerException.
        TextView backView = (TextView) findViewById(R.id.btn_title_left);
        TextView titleView = (TextView) findViewById(R.id.text_title_center);

        backView.setBackgroundResource(R.drawable.btn_selector_title_back);
        backView.setOnClickListener(this);

        titleView.setText(this.getResources().getString(R.string.str_office_qr));

        shareBtn.setOnClickListener(this);
        // The right title button is made visible and given the share icon, so this screen uses it
        // as its share entry.
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setBackgroundResource(R.drawable.share_normal);
    }

    private void toPersonShare() {
        // The shared link is the app download address from resources, not anything specific to
        // this screen.
        String theUrl = getString(R.string.app_download_url);

        ShareVellaTor shareVellaTor = new ShareVellaTor.Builder()
                .setContext(this) // 上下文
                .setShareType(ShareVellaTor.ShareType.APP) // 分享类型
                .setUrl(theUrl)
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_DRAWABLE) // 分享图片的类型
                .setImgOfDrawable(R.drawable.more_about_scancode)
                .setTitle(AppUtil.getAppInfo(ScanCodeAcitivity.this, "appFullName")) // 分享的标题
                .setDesc(AppUtil.getAppInfo(ScanCodeAcitivity.this, "appFullName") + "APP二维码")
                .build();

        shareVellaTor.show();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "扫描页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
