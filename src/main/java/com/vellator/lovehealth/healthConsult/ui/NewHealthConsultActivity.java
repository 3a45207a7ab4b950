/*
 * Hosts one conversation screen. onCreate places a PersonalConversationFragment in the content
 * frame. Every onResume rereads the current Intent's extras and hands the item, service, record
 * and consult ids to that fragment. The static launchers build that Intent and also copy the same
 * ids into public static fields, so other code can read the values from the latest launch without
 * the activity instance. onNewIntent swaps in the newer Intent so the next onResume picks up its
 * ids, and media, activity results and back presses are handed to MediaManager or the fragment.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.util.MediaManager;

/**
 * Registers the activity under this router path, so it can be opened by path as well as through
 * the static launchers below.
 */
@Route(path = "/instantmessage/healthconsult")
public class NewHealthConsultActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;

    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;

    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;

    @BindView(R.id.text_title_center)
    TextView textTitleCenter;

    @BindView(R.id.vellator_actionbar)
    RelativeLayout vellatorActionbar;

    @BindView(R.id.content_frame)
    FrameLayout contentFrame;

    /**
     * Holds the service id from the most recent launcher call; being static, it outlives the
     * activity and is overwritten by each later launch.
     */
    public static String mServiceId;
    /**
     * These instance copies are filled in onResume. The service, record and item ids fall back to
     * "0" when the extra is absent, and consultId falls back to 0.
     */
    public String serviceId = "0";
    public String recordId = "0";
    public String itemId = "0";
    public int consultId;
    private String name = "";

    private boolean isRequest;

    private String cmd;

    private boolean isFromPush = false;
    private boolean isH5From = false;
    /**
     * Passed unchanged to the doctor group introduction screen; it stays 1 until setOpenMode
     * changes it.
     */
    private int openMode = 1;

    public int getOpenMode() {
        return openMode;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public boolean isRequest() {
        return isRequest;
    }

    public void setIsRequest(boolean isRequest) {
        this.isRequest = isRequest;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    private PersonalConversationFragment personalConversationFragment;

    /**
     * The launchers differ only in which extras they set; most of them also write the matching
     * static fields before starting the activity.
     */
    public static void actionToHealthConsultActivity(Context context, String serviceId) {
        Intent intent = new Intent(context, NewHealthConsultActivity.class);
        intent.putExtra("serviceId", serviceId);
        mServiceId = serviceId;
        context.startActivity(intent);
    }

    public static void actionToHealthConsultActivity(Context context, String serviceId, int consultId) {
        Intent intent = new Intent(context, NewHealthConsultActivity.class);
        intent.putExtra("serviceId", serviceId);
        mServiceId = serviceId;
        mConsultId = consultId;
        intent.putExtra("consultId", consultId);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this overload start the screen from a Context that is not an
     * Activity, and EXCLUDE_FROM_RECENTS keeps the resulting task out of the recent-apps list.
     */
    public static void actionToHealthConsultActivity(Context context, String serviceId, int consultId, String recordId, String groupName, boolean isH5From) {
        Intent intent = new Intent(context, NewHealthConsultActivity.class);
        intent.putExtra("serviceId", serviceId);
        mServiceId = serviceId;
        mRecordId = recordId;
        mConsultId = consultId;
        intent.putExtra("consultId", consultId);
        intent.putExtra("recordId", recordId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("isH5From", isH5From);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * This is the only launcher that sends itemId; it sends no consultId, so onResume reads 0 for
     * it.
     */
    public static void actionToHealthConsultActivity(String serviceId, String itemId, String recordId, Context context, String groupName) {
        Intent intent = new Intent(context, NewHealthConsultActivity.class);
        intent.putExtra("serviceId", serviceId);
        mServiceId = serviceId;
        mRecordId = recordId;
        mItemId = itemId;
        intent.putExtra("recordId", recordId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("itemId", itemId);
        context.startActivity(intent);
    }

    public static void actionToHealthConsultActivity(Context context, String name, String serviceId, int unConsult, int unService) {
        Intent intent = new Intent(context, NewHealthConsultActivity.class);
        mServiceId = serviceId;
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("unConsult", unConsult);
        intent.putExtra("unService", unService);
        context.startActivity(intent);
    }

    /**
     * Carries only a command string and isRequest set to true, so onResume finds no ids and falls
     * back to "0" for each of them and 0 for consultId.
     */
    public static void actionToHealthConsultActivityWithCmd(Context context, String cmd) {
        Intent intent = new Intent(context, NewHealthConsultActivity.class);
        intent.putExtra("cmd", cmd);
        intent.putExtra("isRequest", true);
        context.startActivity(intent);
    }

    private String groupName;
    //群的类型：医生服务群为2，其他为服务群
    private int groupType;

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }


    /**
     * Without setIntent, getIntent in onResume would keep returning the first Intent, and a
     * relaunch into an existing instance would show the old ids.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    public void setTitle(String title) {
        textTitleCenter.setText(title);
    }

    public static int mConsultId;
    public static String mRecordId;
    public static String mItemId;
    private static boolean mIsRenewal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_health_consult);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The fragment is created once here and kept in a field; onResume, onBackPressed and
     * onActivityResult all call into it, so they depend on onCreate having run first.
     */
    private void initView() {
        personalConversationFragment = new PersonalConversationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, personalConversationFragment);
        transaction.commit();
        btnTitleRight.setBackgroundResource(R.drawable.icon_group_introduce);
        btnTitleRight.setOnClickListener(this);
        btnTitleLeft.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the ids match the Intent most recently
        // set by onNewIntent.
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("name");
            serviceId = intent.getStringExtra("serviceId");
            consultId = intent.getIntExtra("consultId", 0);
            recordId = intent.getStringExtra("recordId");
            itemId = intent.getStringExtra("itemId");
            groupName = intent.getStringExtra("groupName");
            isH5From = intent.getBooleanExtra("isH5From", false);
            isFromPush = intent.getBooleanExtra("isFromPush", false);
            // getStringExtra returns null for a missing key, so these checks send "0" to the
            // fragment instead of null; name and groupName stay null when absent.
            if (itemId == null) {
                itemId = "0";
            }
            if (serviceId == null) {
                serviceId = "0";
            }
            if (recordId == null) {
                recordId = "0";
            }
        }
        // Data is pushed into the fragment only while its permission flag is false, and the flag
        // is then set to false again, so this repeats on each resume unless the fragment has
        // switched the flag to true in the meantime.
        if (!personalConversationFragment.getPermission()) {
            personalConversationFragment.setUpData(itemId, serviceId, recordId, consultId);
            personalConversationFragment.setPermission(false);
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        // MediaManager is called statically, so playback stops whenever this screen leaves the
        // foreground, and its resources are freed only when the activity is destroyed.
        MediaManager.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // groupType 2 opens the doctor group introduction with openMode. Any other value,
                // including the default 0 before setGroupType is called, opens the service group
                // introduction.
                if (groupType == 2) {
                    DoctorGroupIntroduceActivity.action2DoctorGroupIntroduceActivity(this, serviceId, openMode);
                } else {
                    ServiceGroupIntroduceActivity.action2ServiceGroupIntroduceActivity(this, serviceId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When isHideMoreFragment returns true, the press is consumed and the activity stays open;
        // otherwise the default back handling runs and finish is called as well.
        if (!personalConversationFragment.isHideMoreFragment()) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the conversation fragment see every result this activity receives,
        // whatever the request code.
        personalConversationFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "IM页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
