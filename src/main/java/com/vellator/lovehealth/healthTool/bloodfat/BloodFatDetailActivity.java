/*
 * Shows one blood fat record, passed in the launching Intent, as a grid of per-item values with
 * the record date. It also offers screenshot sharing and links to the record overview, the full
 * list and one item's trend. onCreate binds the views, reads the record, wires the listeners in
 * initView and fills the grid in setData. Sharing runs asynchronously: a click clears flag, shows
 * a wait dialog, registers this activity with ScreenShareLogic and uploads an image built from
 * scrollview_bw. onGetUpImgSucc or onGetUpImgFailed then restores flag, dismisses the dialog and
 * unregisters.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.vellator.lovehealth.view.UnScrollGridView;

import java.io.File;
import java.util.List;

/*
 * 血脂最新数据界面
 * */
public class BloodFatDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ScreenShareObserver {

    /**
     * Fields bound through ButterKnife cannot be private, and ButterKnife.bind fills them in
     * onCreate.
     */
    @BindView(R.id.ll_bodycomopsition_detail)
    LinearLayout llBodycomopsitionDetail;
    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.btn_title_right2)
    TextView btnRight2;
    @BindView(R.id.btn_title_right)
    TextView shareBtn;
    @BindView(R.id.gridView)
    UnScrollGridView gridView;
    @BindView(R.id.ask_btn)
    Button ask_btn;

    private BodyFatDetailAdapter adapter;
    /**
     * Built by setData and also indexed by onItemClick, so a grid position maps directly to an
     * entry here.
     */
    private List<SpecificValueItem> specificValueItemLst;
    // 截图分享的区域
    @BindView(R.id.scrollview_bw)
    ScrollView scrollview_bw;

    // 时间
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Image made on the share click, kept so the success callback can attach the same file to the
     * share board.
     */
    private File file;

    /**
     * Read from the Intent in onCreate and must be present, because setData calls getTime() on it.
     */
    private DownItem mItem;
    private ShareBoardPicker share;

    /**
     * Passes the record in the Intent, which onCreate reads, so a screen made again shows its own
     * record.
     */
    public static void actionToBloodFatDetailActivity(Context context, DownItem mItem) {
        context.startActivity(new Intent(context, BloodFatDetailActivity.class).putExtra("item", mItem));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodfat_detail);
        // Binding must follow setContentView because the binder searches the window's decor view,
        // and initView and setData rely on the bound fields.
        ButterKnife.bind(this);
        mItem = (DownItem) getIntent().getSerializableExtra("item");
        initView();
        setData();
    }

    private void initView() {
        gridView.setOnItemClickListener(this);
        gridView.setShowLine(true);

        titleLeft.setOnClickListener(this);

        titleCenter.setText(R.string.bf_name);

        btnRight2.setOnClickListener(this);
        btnRight2.setBackgroundResource(R.drawable.list_btn);

        shareBtn.setOnClickListener(this);
        // The share icon changes only when the source app id equals "1"; otherwise the layout's
        // own background stays.
        if(HealthApplication.getSourceApp().equals("1")){
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }

        ask_btn.setOnClickListener(this);
    }

    private void setData() {
        specificValueItemLst = BloodFatLogic.getInstance().getLastRecordBF(mItem);
        adapter = new BodyFatDetailAdapter(this, specificValueItemLst);
        gridView.setAdapter(adapter);
        // Shows only the first ten characters of the record time, so getTime() must return at
        // least ten characters or substring throws.
        tv_time.setText(getString(R.string.tool_record_time, mItem.getTime().substring(0, 10)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                // The left title button opens the record overview instead of only finishing this
                // screen.
                MyRecordActivity.actionToMyRecordActivity(this);
                break;
            case R.id.btn_title_right2:
                BloodFatListActivity.actionToBloodFatListActivity(this);
                break;
            case R.id.btn_title_right:
                // flag is false while an upload is in flight, so repeated clicks start only one
                // upload.
                if (flag) {
                    flag = false;
                    HaloToast.showNewWaitDialog(BloodFatDetailActivity.this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the wait dialog only re-arms the button. The upload keeps
                            // running, and this activity stays registered until a callback
                            // arrives.
                            if (!flag) {
                                flag = true;
                            }
                        }
                    });
                    // Registered before upImg so the result callback can reach this activity.
                    ScreenShareLogic.getInstance().addObserver(this);
                    file = ScreenShareLogic.getInstance().getShareImageFile(this, scrollview_bw, R.drawable.adv);
                    // The share type is fixed at 25 here, whereas the item list screen passes the
                    // type its caller chose.
                    ScreenShareLogic.getInstance().upImg(25, file.getName(), file.getAbsolutePath(), 1);
                }
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked entry is chosen by grid position, but the time handed on comes from
        // BloodFatLogic's latest record, not from mItem.
        BloodFatTrendAndStaticsActivity.actionToBloodFatTrendAndStaticsActivity(this, specificValueItemLst.get(position), BloodFatLogic.getInstance().getLastRecord().getTime());
    }

    private boolean flag = true;

    @Override
    public void onGetUpImgSucc(PicPostEntity picPostEntity) {
        flag = true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder()
                .setContext(this)
                .setmType(1)
                .setmServiceId("0")
                .setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_FAT_TREND)
                .setUrl(picPostEntity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(file)
                .build()
                .show();
        // Unregistering stops later uploads started elsewhere from calling back into this
        // activity.
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int code, String errorText) {
        flag = true;
        HaloToast.dismissWaitDialog();
        // A null or empty error text falls back to a fixed message.
        if (TextUtils.isEmpty(errorText)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, and then the record overview is started, the same as with the left
        // title button.
        super.onBackPressed();
        MyRecordActivity.actionToMyRecordActivity(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血脂详情页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
