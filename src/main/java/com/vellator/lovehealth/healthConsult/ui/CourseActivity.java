/*
 * Shows a course as a web page, with a title-bar button that reflects the course's ending status
 * and, when the status is 2, lets the user stop the course. The static launchers put the title,
 * URL, course id and status into the intent, and getExtras reads them back before the title bar is
 * built. Stopping goes through a confirmation dialog and then FinishCourseLogic, whose observer
 * callbacks update the button or show the error. The observer is added in onCreate and removed in
 * onDestroy.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.healthConsult.controller.FinishCourseLogic;
import com.vellator.lovehealth.healthConsult.observer.FinishCourseObserver;

public class CourseActivity extends CommonWebActivity implements FinishCourseObserver {

    /**
     * Course status from the launch intent: 2 means stoppable, 3 completed, 4 stopped, and any
     * other value, including the default 0, is shown as not started.
     */
    private int mEnding;

    private String mCourseId;

    /**
     * When true, the full title is shown without splitting and the bottom title line and the right
     * button are hidden.
     */
    private boolean mIsSpecialFlag;

    private TextView tvTitleBottom;

    /**
     * Static so the list item passed in can be updated after a successful stop. It outlives this
     * activity; the url overloads clear it so a later launch does not see an old item.
     */
    private static PersonalConversationEntity.Data.Consult mItem;

    @Override
    protected void getExtras() {
        super.getExtras();
        // Reads the extras added by the static launchers.
        mEnding = intent.getIntExtra("ending", 0);
        mCourseId = intent.getStringExtra("courseId");
        mIsSpecialFlag = intent.getBooleanExtra("isSpecialFlag", false);
    }

    public static void action2CourseActivity(Context context, String url, String title, String courseId, int ending) {
        // Clears the item kept by a previous item-based launch, so a later successful stop does
        // not change that unrelated list item.
        mItem = null;
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("courseId", courseId);
        intent.putExtra("ending", ending);
        context.startActivity(intent);
    }

    public static void action2CourseActivity(Context context, String url, String title, String courseId, int ending, boolean isSpecialFlag) {
        mItem = null;
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("courseId", courseId);
        intent.putExtra("ending", ending);
        intent.putExtra("isSpecialFlag", isSpecialFlag);
        context.startActivity(intent);
    }

    public static void action2CourseActivity(Context context, PersonalConversationEntity.Data.Consult item) {
        // The item's score is used as the ending status, so after a successful stop sets it to 4,
        // opening the same item again shows the stopped state.
        mItem = item;
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("title", item.title);
        intent.putExtra("url", item.relationObject.clickUrl);
        intent.putExtra("courseId", item.relationObject.relationId);
        intent.putExtra("ending", item.score);
        context.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "课程详情页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishCourseLogic.getInstance().addObserver(this);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_course;
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        tvTitleBottom = (TextView) findViewById(R.id.text_title_center_bottom);

        if (mIsSpecialFlag) {
            tvTitle.setText(mTitle);
            tvTitleBottom.setVisibility(View.GONE);
            btnRight.setVisibility(View.INVISIBLE);
        } else {
            if (!TextUtils.isEmpty(mTitle)) {
                // A title such as "Name-Part" shows "Name" on top and "Part" below; with no dash
                // the bottom line is hidden, and anything after a second dash is not shown. An
                // empty title leaves both title lines as they are.
                String[] str = mTitle.split("-");
                tvTitle.setText(str[0]);
                if (str.length > 1) {
                    tvTitleBottom.setText(str[1]);
                    tvTitleBottom.setVisibility(View.VISIBLE);
                } else {
                    tvTitleBottom.setVisibility(View.GONE);
                }
            }

            // Only status 2 gets a click listener; the other statuses show a gray label that does
            // nothing when tapped.
            if (mEnding == 2) {
                btnRight.setText(getString(R.string.stop_course));
                btnRight.setOnClickListener(this);
            } else if (mEnding == 3) {
                btnRight.setText(getString(R.string.completed));
                btnRight.setTextColor(Color.GRAY);
            } else if (mEnding == 4) {
                btnRight.setText(getString(R.string.task_stoped));
                btnRight.setTextColor(Color.GRAY);
            } else {
                btnRight.setText(getString(R.string.no_start));
                btnRight.setTextColor(Color.GRAY);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FinishCourseLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                // Asks for confirmation before stopping the course.
                HaloToast.showExitDialog(
                        this,
                        getString(R.string.stop_course),
                        getString(R.string.are_you_sure_to_stop_course),
                        getString(R.string.str_cancel),
                        getString(R.string.sure_str),
                        new DialogOKInterface() {

                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                                // The stop request is sent from the callback named
                                // onDialogCancelListener; onDialogListener only closes the dialog.
                                dialog.dismiss();
                                FinishCourseLogic.getInstance().getFinishCourseStatus(mCourseId);
                            }
                        });
                break;
            default:
                // Other views fall back to the base activity's click handling.
                super.onClick(v);
                break;
        }
    }


    /**
     * The remaining overrides set fixed base-class options for this screen: no custom button title
     * or share button, a foreground ad, back navigation allowed, and the URL, image and share
     * title taken from the fields the base class loaded.
     */
    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public String getTheUrl() {
        return mUrl;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_ACTIVITY;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    protected void loadScript() {

    }

    @Override
    public boolean getTheTitleFromHtml() {
        return false;
    }

    @Override
    public String getTheTitle() {
        return null;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    public void onFinishCourseObserverSucc(BaseEntity entity) {
        // The button is disabled as well as relabeled, so a stop cannot be requested a second
        // time.
        btnRight.setText(getString(R.string.task_stoped));
        btnRight.setTextColor(Color.GRAY);
        btnRight.setEnabled(false);
        if (mItem != null) {
            // 4 is the status that initTitle shows as stopped, so the list item now shows the new
            // state.
            mItem.score = 4;
        }

        Toast.makeText(this, getString(R.string.this_course_is_finished), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishCourseObserverFailed(int errorCode, String msg) {
        // Failures with no message are ignored without any feedback.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
