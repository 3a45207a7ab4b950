/*
 * Shows a single health card, found by the id passed in the starting intent, and lets the user
 * activate it, buy it again or open its services. The activity registers with two shared logic
 * singletons in onCreate and removes itself in onDestroy; each onResume asks HealthCardLogic for
 * the card, and the result comes back through onGetHealthCardSucc or onGetHealthCardFail. A
 * successful load stores the entity in mHealthCardEntity, fills the card views, sets the
 * activation button and banner by card state, and feeds the services to the expandable list.
 * Activation goes through HealthCardActivationLogic and reloads the card on success. The sliding
 * ScrollLayout sets the styling of the action bar and status bar, and sets isScroll, which decides
 * whether the outer ScrollView may scroll.
 */
package com.vellator.lovehealth.healthCard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.controller.HealthCardActivationLogic;
import com.vellator.lovehealth.healthCard.observer.HealthCardActivationObserver;
import com.vellator.lovehealth.main.adapter.HealthCardAdapter;
import com.vellator.lovehealth.main.controller.HealthCardLogic;
import com.vellator.lovehealth.main.observer.HealthCardObserver;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.middleScrollView.ContentExpandableListView;
import com.vellator.lovehealth.view.middleScrollView.ScrollLayout;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.picasso.Picasso;

public class HealthCardActivity extends BaseForegroundAdActivity implements View.OnClickListener, HealthCardObserver,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, HealthCardActivationObserver {

    @BindView(R.id.btn_title_left)
    TextView btnLeft;
    @BindView(R.id.btn_title_right)
    TextView titleRight;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.expandableListView)
    ContentExpandableListView noSlideExpandableListView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.bg)
    RoundAngleImageView bg;
    @BindView(R.id.card_name)
    TextView mCardName;
    @BindView(R.id.hospital_name)
    TextView mHospitalName;
    @BindView(R.id.img)
    CircleImageView img;
    @BindView(R.id.activation_state)
    Button mActivationState;
    @BindView(R.id.activation_num)
    EditText mActivationNum;
    @BindView(R.id.service_count)
    TextView mServiceCount;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.limitdate)
    TextView limitdate;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.card_num)
    TextView mCardNum;
    @BindView(R.id.card)
    FrameLayout card;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.service_status)
    TextView mServiceStatus;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.vellator_actionbar)
    RelativeLayout vellator_actionbar;

    /**
     * Last card loaded successfully; null until the first successful load, and kept unchanged if a
     * later load returns no data.
     */
    private HealthCardEntity mHealthCardEntity;
    private HealthCardAdapter listViewAdapter;
    private String mCardId;
    /**
     * True only while the ScrollLayout rests in its EXIT state; the ScrollView touch listener
     * reads it to let the outer ScrollView scroll.
     */
    private boolean isScroll = false;

    /**
     * Starts this screen with the card id under the "cardId" extra, which onCreate reads back into
     * mCardId.
     */
    public static void action2HealthCardActivity(Context context, String cardId) {
        Intent intent = new Intent(context, HealthCardActivity.class);
        intent.putExtra("cardId", cardId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card is reloaded on every resume, so the screen refreshes after the user returns
        // from the mall web view or a service page.
        HealthCardLogic.getInstance().getHealthCardInfo(this.mCardId);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康卡页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_card);
        ButterKnife.bind(this);
        // Both observers must be registered before onResume starts the first load, or the first
        // result would be missed; onDestroy removes them.
        HealthCardLogic.getInstance().addObserver(this);
        HealthCardActivationLogic.getInstance().addObserver(this);
        // This wait dialog covers the first load and is dismissed by whichever card callback
        // arrives.
        HaloToast.showNewWaitDialog(this, true, "");
        Intent intent = getIntent();
        if (intent != null) {
            mCardId = intent.getStringExtra("cardId");
        }
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, 0xfff5f5f5, true);
        }
        vellator_actionbar.setBackgroundColor(0xfff5f5f5);
        initView();
    }

    private void initView() {
        noSlideExpandableListView.setOnGroupClickListener(this);
        noSlideExpandableListView.setOnChildClickListener(this);
        // Picks the action bar style from the current scroll position on each touch: the plain
        // header at the top, or the lined header with the card name once scrolled.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollView.getScrollY() == 0) {
                    vellator_actionbar.setBackgroundColor(0xfff5f5f5);
                    titleCenter.setText("");
                    if (Build.VERSION.SDK_INT > 19) {
                        StatusBarCompat.setStatusBarColor(HealthCardActivity.this, 0xfff5f5f5, true);
                    }

                } else {
                    if (Build.VERSION.SDK_INT > 19) {
                        StatusBarCompat.setStatusBarColor(HealthCardActivity.this, 0xffF7F7F7, true);
                    }
                    vellator_actionbar.setBackgroundResource(R.drawable.group_bottom_line_bg);
                    if (mHealthCardEntity != null) {
                        titleCenter.setText(mHealthCardEntity.data.card.cardName);
                    }
                }
                // Returning true consumes the touch, so the ScrollView only scrolls itself while
                // isScroll is true, that is, while the sliding layout is in EXIT state.
                return !isScroll;
            }
        });
        btnLeft.setOnClickListener(this);

        titleRight.setOnClickListener(this);
        mActivationState.setOnClickListener(this);
        titleRight.setText("再次购买");
        titleRight.setTextColor(0xff6fba2c);
        mDesc.setText(Html.fromHtml("<font color='#333333' size=‘4’style=‘font-weight:bold’>" +
                "激活说明：<br/>" +
                "</font>" +
                "<font color='#666666'> 1、如本人使用，可以在订单中激活，也可以在[我的]-[我的全部健康卡]模块中激活；<br/>" +
                "                   2、如赠予亲友，请将激活码告知亲友，亲友使用本人手机号登录APP-[我的]-[我的全部健康卡]模块激活健康卡。<br/>" +
                "</font>" +
                "<font color='#333333' size=‘4’ style=‘font-weight:bold’>" +
                "<br/>使用说明：<br/>" +
                "</font>" +
                "<font color='#666666'>" +
                "   1、在[我的]-[我的全部健康卡]使用；<br/>" +
                "                    2、成功激活后，不能转赠他人；<br/>" +
                "                   3、健康卡为非实名卡，丢失不补，请妥善保存。<br/>"
                + "</font>"));

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        // Full-screen height less the status bar and 158dp; e.g. 1920px tall, 72px status bar,
        // density 3 gives 1920 - 72 - 474 = 1374px.
        mScrollLayout.setMaxOffset(metric.heightPixels - DensityUtil.getStatusBarHeight() - DensityUtil.dip2px(this, 158));
        // Starting exit offset; onWindowFocusChanged sets it again to 160dp or 110dp depending on
        // whether a navigation bar is present.
        mScrollLayout.setExitOffset(DensityUtil.dip2px(this, 110));

        // The adapter gets the ScrollLayout so list rows can work with the sliding panel; its data
        // arrives later through refresh in onGetHealthCardSucc.
        listViewAdapter = new HealthCardAdapter(this, mScrollLayout);
        noSlideExpandableListView.setAdapter(listViewAdapter);

        mScrollLayout.setMinOffset(-DensityUtil.dip2px(this, 0));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // Opens the panel once setup ends, which also sends the first onScrollFinished callback to
        // mOnScrollChangedListener.
        mScrollLayout.setToOpen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthCardLogic.getInstance().removeObserver(this);
        HealthCardActivationLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            // Rebuying needs the buy URL from a loaded card, so the tap does nothing before the
            // first successful load.
            case R.id.btn_title_right:
                if (mHealthCardEntity == null) {
                    break;
                }
                VellatorMallWebviewActivity.actionToVellatorMallActivity(this, mHealthCardEntity.data.card.buyUrl);
                break;
            case R.id.activation_state:
                // The activation code comes from the loaded card, not from the EditText, so a card
                // that isn't loaded and an empty code both end in the toast.
                String cardNo = mHealthCardEntity == null ? "" : mHealthCardEntity.data.card.cardNo;
                if (TextUtils.isEmpty(cardNo)) {
                    Toast.makeText(HealthCardActivity.this, getString(R.string.input_correct_number), Toast.LENGTH_SHORT).show();
                    break;
                }
                HaloToast.showNewWaitDialog(this, true, "");
                // A new wait dialog covers the activation request; both activation callbacks
                // dismiss it.
                HealthCardActivationLogic.getInstance().getHealthCardActivation(cardNo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetHealthCardSucc(HealthCardEntity healthCardEntity) {

        HaloToast.dismissWaitDialog();
        // An empty response keeps the old entity and views; the dialog is still dismissed so the
        // screen doesn't stay blocked.
        if (healthCardEntity == null || healthCardEntity.data == null) {
            return;
        }
        mHealthCardEntity = healthCardEntity;
        Picasso.get().load(healthCardEntity.data.card.banner).into(bg);
        Picasso.get().load(healthCardEntity.data.card.orgLogo).into(img);
        mCardName.setText(healthCardEntity.data.card.cardName);
        mHospitalName.setText(healthCardEntity.data.card.orgName);
        mPrice.setText(healthCardEntity.data.card.price);
        mCardNum.setText("No." + healthCardEntity.data.card.cardNumber);
        mCardNum.setBackgroundResource(R.drawable.shape_health_card_num_bg);
        mServiceCount.setText("共计" + healthCardEntity.data.card.cardServiceCount + "项服务");
        date.setText(healthCardEntity.data.card.cardTime);
        // Puts a space after each full group of four characters, e.g. "ABCD1234EF" becomes "ABCD
        // 1234 EF" and "ABCD1234" becomes "ABCD 1234 " with a trailing space.
        mActivationNum.setText(healthCardEntity.data.card.cardNo.replaceAll("(.{4})", "$1 "));
        // The expiry line shows only for states 0 and 3; every other state hides it with
        // INVISIBLE, which keeps its space in the layout.
        if (healthCardEntity.data.card.state == 0 || healthCardEntity.data.card.state == 3) {
            limitdate.setVisibility(View.VISIBLE);
            limitdate.setText("激活码有效期：" + healthCardEntity.data.card.limitDate + " 前");
        } else {
            limitdate.setVisibility(View.INVISIBLE);
        }
        // States 1 and 2 lock the code field and disable the button; state 0 enables activation;
        // any other value is handled as expired.
        if (healthCardEntity.data.card.state == 1 || healthCardEntity.data.card.state == 2) {
            if (healthCardEntity.data.card.state == 1) {
                mServiceStatus.setText("服务中");
            } else {
                mServiceStatus.setText("已结束");
                // Builds a filter that first removes all colour (saturation 0) and then halves
                // alpha, because postConcat applies cm before temp; the banner turns a
                // half-transparent grey.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrix temp = new ColorMatrix();
                temp.setScale(1, 1, 1, 0.5f);
                ColorMatrix cm1 = new ColorMatrix();
                cm1.postConcat(cm);
                cm1.postConcat(temp);
                ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm1);
                bg.setColorFilter(cmcf);
            }
            mActivationNum.setCursorVisible(false);
            mActivationNum.setFocusable(false);
            mActivationState.setEnabled(false);
            mActivationState.setText("已激活");
            mActivationState.setBackgroundResource(R.drawable.shape_activation_button_yellow_bg);
        } else if (healthCardEntity.data.card.state == 0) {
            mActivationState.setEnabled(true);
            mActivationNum.setFocusable(true);
            mActivationNum.setCursorVisible(true);
            mActivationState.setText("立即激活");
            mServiceStatus.setText("待激活");
            mActivationState.setBackgroundResource(R.drawable.shape_activation_button_green_bg);
        } else {
            mActivationNum.setCursorVisible(false);
            mActivationNum.setFocusable(false);
            mActivationState.setEnabled(false);
            mActivationState.setText("已过期");
            mServiceStatus.setText("已过期");
            mActivationState.setBackgroundResource(R.drawable.shape_activation_button_bg);
            // The same greying filter as the ended branch, applied to the banner of an expired
            // card.
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrix temp = new ColorMatrix();
            temp.setScale(1, 1, 1, 0.5f);
            ColorMatrix cm1 = new ColorMatrix();
            cm1.postConcat(cm);
            cm1.postConcat(temp);
            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm1);
            bg.setColorFilter(cmcf);
        }

        // The adapter gets the card state and service count along with the services so its rows
        // can reflect whether the card is usable.
        listViewAdapter.refresh(mHealthCardEntity.data.card.services, mHealthCardEntity.data.card.state,
                mHealthCardEntity.data.card.cardTime, mHealthCardEntity.data.card.cardServiceCount);
        // Every group is expanded after each refresh, so all service items stay visible without
        // the user tapping a group.
        for (int i = 0, length = listViewAdapter.getGroupCount(); i < length; i++) {
            noSlideExpandableListView.expandGroup(i);
        }
    }

    @Override
    public void onGetHealthCardFail(int errCode, String errMsg) {

        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(HealthCardActivity.this, errMsg, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Needs a loaded mHealthCardEntity; groupPosition indexes the card's services list and
        // childPosition that service's items.
        HealthCardEntity.Data.Card.Services service = mHealthCardEntity.data.card.services.get(groupPosition);
        HealthCardLogic.getInstance().setOnChildItemClick(service.items.get(childPosition), mHealthCardEntity.data.card.state, service);
        // Returning true marks the click as handled by HealthCardLogic.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true stops the list from collapsing or expanding the group on tap, which keeps
        // the groups expanded by onGetHealthCardSucc open.
        HealthCardLogic.getInstance().setOnItemClick(this, mHealthCardEntity.data.card.services, groupPosition, mHealthCardEntity.data.card.cardId, mHealthCardEntity.data.card.state);
        return true;
    }

    @Override
    public void onGetHealthCardActivationSucc(BaseEntity baseEntity) {
        HaloToast.dismissWaitDialog();
        HaloToast.showActivationHint(this, true, baseEntity.getMessage());
        // Reloads the card so the new state redraws the button, status text and service list
        // through onGetHealthCardSucc.
        HealthCardLogic.getInstance().getHealthCardInfo(this.mCardId);
    }

    @Override
    public void onGetHealthCardActivationFail(int errCode, String errMsg) {
        HaloToast.dismissWaitDialog();
        // Uses a stock failure message when the server sends no text.
        HaloToast.showActivationHint(this, false, TextUtils.isEmpty(errMsg) ? getString(R.string.activate_failed_msg) : errMsg);
    }

    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {

        @Override
        public void onScrollProgressChanged(float currentProgress) {
            // Any progress above -0.08, including zero and all positive values, tells the adapter
            // to show its data; lower values hide it.
            if (currentProgress > -0.08) {
                listViewAdapter.setShowData(true);
                listViewAdapter.notifyDataSetChanged();
            } else {
                listViewAdapter.setShowData(false);
                listViewAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onChildScroll(int top) {

        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // EXIT lets the outer ScrollView scroll again by setting isScroll; the plain header
            // and status bar colour are restored.
            if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
                noSlideExpandableListView.setBackgroundResource(R.drawable.drawable_health_card_state_bg);
                vellator_actionbar.setBackgroundColor(0xfff5f5f5);
                titleCenter.setText("");
                if (Build.VERSION.SDK_INT > 19) {
                    StatusBarCompat.setStatusBarColor(HealthCardActivity.this, 0xfff5f5f5, true);
                }
                isScroll = true;
            } else if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                noSlideExpandableListView.setBackgroundResource(R.drawable.drawable_health_card_state_bg);
                vellator_actionbar.setBackgroundColor(0xfff5f5f5);
                titleCenter.setText("");
                // Once the panel reopens, the ScrollView goes back to its top to match the plain
                // header set here.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                isScroll = false;
                if (Build.VERSION.SDK_INT > 19) {
                    StatusBarCompat.setStatusBarColor(HealthCardActivity.this, 0xfff5f5f5, true);
                }
            } else {
                noSlideExpandableListView.setBackgroundColor(0xFFFFFFFF);
                if (Build.VERSION.SDK_INT > 19) {
                    StatusBarCompat.setStatusBarColor(HealthCardActivity.this, 0xffF7F7F7, true);
                }
                isScroll = false;
                if (mHealthCardEntity != null) {
                    titleCenter.setText(mHealthCardEntity.data.card.cardName);
                }
                vellator_actionbar.setBackgroundResource(R.drawable.group_bottom_line_bg);
            }
            // Redraws the rows after each settle so they match the new panel status.
            listViewAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs on each gain of focus, so a navigation bar that shows or hides while the app is
            // in the background is picked up on return.
            if (isNavigationBarExist(this)) {
                mScrollLayout.setExitOffset(DensityUtil.dip2px(this, 160));
            } else {
                mScrollLayout.setExitOffset(DensityUtil.dip2px(this, 110));
            }
        }
    }

    /**
     * 遍历DecorView下的所有子View，判断是否存在资源名为navigationBarBackground的View
     */
    private static boolean isNavigationBarExist(Activity activity) {
        // Only the decor view's direct children are checked, not deeper descendants.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                // Children without an id (-1) are skipped, since getResourceEntryName would throw
                // for an id that isn't a resource.
                if (vp.getChildAt(i).getId() != -1
                        && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean showForegroundAd() {
        // Turns on the base class's foreground ad for this screen.
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
