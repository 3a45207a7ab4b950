/*
 * Shows the signed-in user's doctor list and routes to the service history screen. Views are bound
 * in onCreate, then the activity registers with the MyDoctorLogic and DelDoctorGroupLogic
 * singletons, whose results arrive through the MyDoctorObserver and DeleteGroupObserver methods;
 * onDestroy unregisters both. Each onResume reloads the list with the stored homoID when a user is
 * logged in, and the retry click does the same. Results move MultiStateView between content, empty
 * and error states, while a wait dialog covers each load.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.MyDoctorEntity;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.FullyLinearLayoutManager;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.adapter.AskDoctorAdapter;
import com.vellator.lovehealth.healthConsult.adapter.RecyclerviewOrganizationAdapter;
import com.vellator.lovehealth.healthConsult.controller.DelDoctorGroupLogic;
import com.vellator.lovehealth.healthConsult.controller.MyDoctorLogic;
import com.vellator.lovehealth.healthConsult.observer.DeleteGroupObserver;
import com.vellator.lovehealth.healthConsult.observer.MyDoctorObserver;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.githang.statusbar.StatusBarCompat;

/**
 * Route path under which this activity can be opened through ARouter navigation as well as through
 * the static starters below.
 */
@Route(path = "/instantmessage/MyConsultation")
public class AskDoctorActivity extends BaseForegroundAdActivity implements View.OnClickListener, MyDoctorObserver, DeleteGroupObserver {

    @BindView(R.id.btn_title_right)
    TextView btnRight;

    @BindView(R.id.my_doctor)
    LinearLayout myDoctor;

    @BindView(R.id.ask)
    Button mAsk;

    @BindView(R.id.listview)
    NoSlideListView listview;

    /**
     * Adapter behind listview; it also supplies the position to remove after a successful group
     * delete.
     */
    private AskDoctorAdapter mAdatper;
    private RecyclerviewOrganizationAdapter mRecyclerviewOrganizationAdatper;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @BindView(R.id.btn_title_left)
    TextView mBack;

    @BindView(R.id.text_title_center)
    TextView mTitleContent;

    /**
     * Read from the "hmoID" extra and passed to every getMyDoctors call; null when that extra is
     * absent, as with action2MyDoctorActivity.
     */
    private String homoID;

    /**
     * Holds the last result that had non-null data in onGetMyDoctorSucc.
     */
    private MyDoctorEntity entity;

    /**
     * Starts the screen for a given homoID; the extra key "hmoID" must match the one read in init,
     * or the list query runs with null.
     */
    public static void action2AskDoctorActivity(Context context, String homoID) {
        Intent intent = new Intent(context, AskDoctorActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing instance of this
        // screen in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("hmoID", homoID);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with a custom title and no hmoID extra, so homoID stays null and the list
     * query receives null.
     */
    public static void action2MyDoctorActivity(Context context, String title) {
        Intent intent = new Intent(context, AskDoctorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_doctor);
        // Views must be bound before init touches them, or setting titles and listeners would hit
        // null fields.
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy keeps the singletons from calling back
        // into a destroyed activity.
        MyDoctorLogic.getInstance().addObserver(this);
        DelDoctorGroupLogic.getInstance().addObserver(this);

        // Applies the opaque status bar color only on API 20 and above.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, 0xFFF6F6F7, true);
        }
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from screens such as
        // service history; when logged out no request is made and the view is left as it was.
        if (UserCache.getInstance().isLogined()) {
            showLoading();
            MyDoctorLogic.getInstance().getMyDoctors(homoID);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyDoctorLogic.getInstance().removeObserver(this);
        DelDoctorGroupLogic.getInstance().removeObserver(this);
    }

    private void init() {
        Intent intent = getIntent();
        // Default title, replaced below only by a non-null, non-empty title extra.
        mTitleContent.setText(getString(R.string.my_doctor));

        if (intent != null) {
            homoID = intent.getStringExtra("hmoID");
            String title = intent.getStringExtra("title");
            if (title != null && title.length() > 0) {
                mTitleContent.setText(title);
            }
        }

        btnRight.setText("服务历史");
        btnRight.setOnClickListener(this);

        mBack.setOnClickListener(this);
        mAsk.setOnClickListener(this);
        // Retry from the error or empty view repeats the same query; unlike onResume it does not
        // check login first.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                showLoading();
                MyDoctorLogic.getInstance().getMyDoctors(homoID);
            }
        });

        mAdatper = new AskDoctorAdapter(this);
        LinearLayoutManager layoutManager;
        layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerviewOrganizationAdatper = new RecyclerviewOrganizationAdapter(this);

        listview.setAdapter(mAdatper);
        listview.setCanMoveFlag(true);

        // Item clicks raise the check-network toast only when the device is offline.
        mRecyclerviewOrganizationAdatper.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!NetUtil.isNetworkAvailable(AskDoctorActivity.this)) {
                    Toast.makeText(AskDoctorActivity.this, getResources().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Both the ask button and the right title button open service history; the left title
        // button closes this screen.
        switch (v.getId()) {

            case R.id.btn_title_left:
                finish();
                break;

            case R.id.ask:
            case R.id.btn_title_right:
                DoctorServiceHistoryActivity.action2DoctorServiceHistoryActivity(this);
                break;
        }

    }

    /**
     * showLoading and showActivity both set state 0 and differ only in opening versus dismissing
     * the wait dialog.
     */
    public void showLoading() {

        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(this, true, "");
    }

    /**
     * State 2 marks no doctors and state 1 (showError) a failed request; each also dismisses the
     * wait dialog.
     */
    public void showEmpty() {
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError() {
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity() {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    @Override
    public void onDelWorkGroupObserverSucc(BaseEntity info) {
        showActivity();
        // Removes the row at the position the adapter reports through getDelposition, so the list
        // updates without a reload.
        mAdatper.remove(mAdatper.getDelposition());
        // Prefers the server message; a null or empty message falls back to the default success
        // string.
        if (!TextUtils.isEmpty(info.getMessage())) {
            Toast.makeText(this, info.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.del_group_hint_succ), Toast.LENGTH_SHORT).show();
        }

        // Chooses the final state from the remaining rows: deleting the only row leaves a count of
        // 0 and shows the empty state, otherwise content stays visible.
        if (mAdatper.getCount() == 0) {
            showEmpty();
        } else {
            showActivity();
        }
    }

    @Override
    public void onDelWorkGroupObserverFailed(int code, String message) {
        // Restores the content state with the list unchanged; a null or empty message shows no
        // toast.
        showActivity();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetMyDoctorSucc(MyDoctorEntity info) {

        // A null result or null data is treated as empty, not as an error.
        if (info != null && info.data != null) {
            showActivity();
            entity = info;

            // Signals HomePageLogic from unconsucount: a value of 3 calls onMsgReceive, while 0
            // (or a negative value) calls onMsgRead.
            if (info.data.unconsucount > 0) {
                HomePageLogic.getInstance().onMsgReceive();
            } else {
                HomePageLogic.getInstance().onMsgRead();
            }

            // Only a non-empty mines list shows the my_doctor section and refreshes the adapter
            // with mines, customerUnConsult and customerServiceId; otherwise the empty state
            // replaces the showActivity call above and the section is hidden.
            if (info.data.mines != null && info.data.mines.size() > 0) {
                myDoctor.setVisibility(View.VISIBLE);
                mAdatper.refesh(info.data.mines, info.data.customerUnConsult, info.data.customerServiceId);
            } else {
                showEmpty();
                myDoctor.setVisibility(View.GONE);
            }

        } else {
            showEmpty();
            myDoctor.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetMyDoctorFail(int code, String message) {
        // Every failure code leads to the error state and the message is not displayed; recovery
        // comes through the MultiStateView retry click or the next onResume.
        showError();
    }

    /** 统计 */
    @Override
    protected String getBaiduCountPageName() {
        return "问医生首页";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

}
