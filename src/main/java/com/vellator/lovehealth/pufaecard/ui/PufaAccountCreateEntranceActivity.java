/*
 * Shows the card types the user can still open. On creation it registers as an observer and
 * requests the card info. When the reply arrives, it sizes and loads a banner, fills the list and
 * shows the description text. Tapping a list entry opens the account info screen for that entry's
 * card type. The observer is removed on success and on failure, so one reply is handled, and a
 * failure only shows its message as a toast.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.pufa.controller.PufaMyEcardInfoLogic;
import com.sydevex.pufa.observer.MyEcardInfoObserver;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.adapter.AccountCreateEntranceAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PufaAccountCreateEntranceActivity extends BaseForegroundAdActivity implements View.OnClickListener, MyEcardInfoObserver {

    //列表控件
    @BindView(R.id.lv_account_list)
    NoSlideListView lv_account_list;

    @BindView(R.id.tv_info)
    TextView tv_info;

    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    /**
     * Starts with an empty list and is filled by refresh when the card info arrives; the item
     * click listener reads entries back from it by position.
     */
    private AccountCreateEntranceAdapter accountCreateEntranceAdapter;

    private Context mContext;


    public static void action2PufaAccountCreateEntranceActivity(Context context) {
        Intent intent = new Intent(context, PufaAccountCreateEntranceActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;

    @BindView(R.id.text_title_center)
    TextView text_title_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_account_create_entrance);
        ButterKnife.bind(this);
        mContext = this;
        // Registration comes before the request so that the reply is delivered to this page's
        // callbacks.
        PufaMyEcardInfoLogic.getInstance().addObserver(this);
        PufaMyEcardInfoLogic.getInstance().getMyEcardInfo("Pufa", "");
        initView();
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText(this.getString(R.string.pufa_account_create_entrance));
        text_title_center.setOnClickListener(this);
        accountCreateEntranceAdapter = new AccountCreateEntranceAdapter(mContext, new ArrayList<>());
        lv_account_list.setAdapter(accountCreateEntranceAdapter);
        lv_account_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is looked up in the adapter, and only that entry's eCardType
                // is passed on to the next screen.
                MyECardInfoEntity.MyECardInfoData.NoECard.EcardToHave ecardToHave = accountCreateEntranceAdapter.getItem(i);

                OpenECardAccountInfoActivity.action2OpenECardAccountInfoActivity(mContext, ecardToHave.eCardType);
            }
        });

        //显示加载状态布局
        ((ViewGroup) lv_account_list.getParent()).addView(promptView);
        // The prompt view has to be added to the list's parent before it can act as the empty
        // view; the list then shows it while the adapter holds no items, which covers the wait for
        // the reply.
        lv_account_list.setEmptyView(promptView);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {

            case R.id.btn_title_left:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "浦发银行账号开通入口";
    }

    @Override
    public void onGetMyEcardInfoSucc(MyECardInfoEntity myECardInfoEntity) {
        // Removed first, so that later results from the shared logic object no longer reach this
        // page.
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);

        int screenWidth = DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(mContext, 0);
        // The banner keeps a 375:142 ratio to the screen width; for example, 1080 px wide gives
        // 1080 * 142 / 375 = 408 px after integer division.
        int height = screenWidth * 142 / 375;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(screenWidth, height);
        iv_banner.setLayoutParams(llp);

        ImageLoader.getInstance().displayImage(myECardInfoEntity.data.noECard.banner, iv_banner);
        accountCreateEntranceAdapter.refresh(myECardInfoEntity.data.noECard.eCards);

        // An empty description leaves the text the layout already shows in place.
        if (!TextUtils.isEmpty(myECardInfoEntity.data.noECard.desc)) {
            tv_info.setText(myECardInfoEntity.data.noECard.desc);
        }
    }

    @Override
    public void onGetMyEcardInfoFail(int code, String message) {
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
