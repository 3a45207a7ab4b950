/*
 * Runs a chat-style assistant screen: messages from the SotaLogic singleton fill a RecyclerView,
 * and the current answer choices appear as buttons in a FlexboxLayout. init() either restores the
 * cached conversation or clears the caches and requests a first message. Each reply reaches
 * onGetMessageSucc or onGetMessageFailed through the observer registered in onCreate. A button tap
 * is mapped through its tag to an answer and passed to requestNextStep, which requests the next
 * message, calls toMyDoctor, or opens a height and weight picker. Replies replace the list in one
 * go on a fresh start and are later streamed one at a time from a background thread.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.SotaEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.healthConsult.adapter.SotaAdapter;
import com.vellator.lovehealth.healthConsult.controller.SotaLogic;
import com.vellator.lovehealth.healthConsult.observer.SotaObserver;
import com.vellator.lovehealth.healthConsult.util.SotaItemAnimation;
import com.vellator.lovehealth.view.SotaPicker;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SotaActivity extends BaseForegroundAdActivity implements SotaObserver, View.OnClickListener,
        BaseRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.sota_view)
    FlexboxLayout mSotaButton;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_title_left)
    TextView mBack;
    @BindView(R.id.text_title_center)
    TextView mTitleContent;

    private SotaAdapter mSotaAdapter;
    private LinearLayoutManager manager;
    /**
     * True while the next successful response should replace the list in one refreshData call.
     * After the first response, or when cached messages are restored, it is false and replies are
     * streamed one by one.
     */
    boolean msgSource = true;
    private SotaEntity result = null;
    private Handler handler = new Handler();
    /**
     * Guards the answer buttons against double taps. onClick clears it, and it is set again either
     * by a message callback or directly by any branch that sends no request.
     */
    private boolean clickable = true;
    /**
     * Answer options of the latest response; the tag that setButton puts on each button is the
     * index into this list.
     */
    private ArrayList<SotaEntity.Data.Ans> ans;
    /**
     * Value arrays handed to the picker in changeMsg and read back in its onDone callback with the
     * picked indices.
     */
    private String[] heights;
    private String[] weights;
    /**
     * One worker thread, so message batches from successive responses are streamed in arrival
     * order rather than interleaved. onDestroy shuts it down, which rejects new batches but lets
     * already queued ones finish.
     */
    private final ExecutorService streamExecutor = Executors.newSingleThreadExecutor();

    public static void action2Sota(Context context) {
        context.startActivity(new Intent(context, SotaActivity.class));
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sota);
        ButterKnife.bind(this);
        // Registered before init() so that the getMsg request issued there can deliver its result
        // to this activity; onDestroy removes it again.
        SotaLogic.getInstance().addObserver(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SotaLogic.getInstance().removeObserver(this);
        streamExecutor.shutdown();
    }

    private void init() {
        mTitleContent.setText("小慈健康助手");
        mBack.setOnClickListener(this);

        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // Caps the distance used for timing at 4000 pixels, so a scroll of 10000
                        // pixels takes the same time as one of 4000 and long jumps to the end of
                        // the list stay short.
                        if (dx > 4000) {
                            dx = 4000;
                        }
                        return super.calculateTimeForScrolling(dx);
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegates to the layout manager for the scroll direction toward
                        // targetPosition, which LinearSmoothScroller needs before it can move.
                        return manager
                                .computeScrollVectorForPosition(targetPosition);
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        mSotaAdapter = new SotaAdapter(this);
        mRecyclerView.setAdapter(mSotaAdapter);
        mRecyclerView.setLayoutManager(manager);
        mSotaAdapter.setOnItemClickListener(this);

        // When DateUtils.compareTime accepts the time saved in onStop and the cache state flag is
        // set, the cached conversation is restored. Otherwise the caches are cleared and the first
        // message is requested.
        if (DateUtils.compareTime(HealthApplication.mAPPCache.getSotaCacheTime()) && HealthApplication.mAPPCache.isSotaState()) {
            msgSource = false;
            // 取得本地支持的消息
            result = JsonUtil.parse(HealthApplication.mAPPCache
                    .getSotaCacheData(), SotaEntity.class);
            // The restore runs after a 10 ms delay. If the cached message JSON yields no data, it
            // falls back to clearing the caches and making a fresh request, like the branch below,
            // with msgSource true so that response is shown in one batch.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (result != null && result.data != null) {
                        mSotaAdapter.refreshData(result.data.msgs);
                        manager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), mSotaAdapter.getItemCount());
                        String answerResult = HealthApplication.mAPPCache.getSotaAnswerCacheData();
                        // The answer cache holds a whole SotaEntity serialized in
                        // onGetMessageSucc, so only its data.ans list is taken back out.
                        ans = JsonUtil.parse(answerResult, SotaEntity.class).data.ans;
                        setButton(ans);
                    } else {
                        HealthApplication.mAPPCache.setSotaCacheData("");
                        HealthApplication.mAPPCache.setSotaAnswerCacheData("");
                        SotaLogic.getInstance().getMsg(0, 0, 0, "");
                        msgSource = true;
                    }
                }
            }, 10L);
        } else {
            HealthApplication.mAPPCache.setSotaState(true);
            HealthApplication.mAPPCache.setSotaCacheData("");
            HealthApplication.mAPPCache.setSotaAnswerCacheData("");
            SotaLogic.getInstance().getMsg(0, 0, 0, "");
            msgSource = true;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setItemAnimator(new SotaItemAnimation());
            }
        }, 1000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stamps the cache time each time the screen stops; init() passes this value to
        // DateUtils.compareTime to decide whether to restore.
        HealthApplication.mAPPCache.setSotaCacheTime(System
                .currentTimeMillis());
    }

    @Override
    protected String getBaiduCountPageName() {
        return "智能医生页面";
    }

    @Override
    public void onGetMessageSucc(final SotaEntity result) {
        // Re-enables answer taps and hides the old buttons; setButton shows the new ones 1.6 s
        // later.
        clickable = true;
        mSotaButton.setVisibility(View.INVISIBLE);
        if (result.data == null) {
            Toast.makeText(this, "没有消息哦", Toast.LENGTH_SHORT).show();
            return;
        }
        this.result = result;
        if (msgSource) {
            // 显示拿到的消息
            mSotaAdapter.refreshData(result.data.msgs);
        } else {
            // 逐条显示消息，每条间隔 1.5 秒
            streamExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (SotaEntity.Data.Msgs msg : result.data.msgs) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each message is appended and scrolled to on the UI thread, and
                                // then the worker sleeps 1.5 s, so a batch of four messages takes
                                // six seconds to play out.
                                mSotaAdapter.loadMoreData(msg);
                                manager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), mSotaAdapter.getItemCount());
                            }
                        });
                        SystemClock.sleep(1500);
                        try {
                            // For type 2 messages and texts longer than 30 characters, a second
                            // scroll to the end follows the pause. A null msg.msg throws here and
                            // is caught, so the loop goes on with the next message.
                            if (msg.type == 2 || msg.msg.length() > 30) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        manager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), mSotaAdapter.getItemCount());
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        // Every later response is streamed, whichever way this one was shown.
        msgSource = false;
        ans = result.data.ans;
        // The whole response is cached as JSON, and init() reads back its ans list from it when
        // restoring.
        HealthApplication.mAPPCache.setSotaAnswerCacheData(JsonUtil.toJson(result));

        result.data.ans.size();
        setButton(ans);
    }

    @Override
    public void onGetMessageFailed(int state, String errorInfo) {
        clickable = true;
        // State 17 only hides the buttons and shows the error. Any other failure replaces the
        // buttons with a single refresh button tagged 11.
        if (state == 17) {
            mSotaButton.setVisibility(View.INVISIBLE);
            Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
        } else {
            // 添加点击刷新按钮
            setFailedButton();
            Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            default:
                if (!clickable) {
                    return;
                }
                clickable = false;
                // tag 为按钮序号，11 为刷新按钮
                int position = (Integer) v.getTag();
                switch (position) {
                    case 0:
                        requestNextStep(ans.get(0));
                        break;
                    case 1:
                        requestNextStep(ans.get(1));
                        break;
                    case 2:
                        requestNextStep(ans.get(2));
                        break;
                    case 3:
                        requestNextStep(ans.get(3));
                        break;
                    case 4:
                        requestNextStep(ans.get(4));
                        break;
                    case 5:
                        requestNextStep(ans.get(5));
                        break;
                    case 6:
                        requestNextStep(ans.get(6));
                        break;
                    case 7:
                        requestNextStep(ans.get(7));
                        break;
                    case 11:
                        if (!NetUtil.isNetworkAvailable(this)) {
                            Toast.makeText(this, getResources().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
                            // No request is sent, so taps are re-enabled here instead of by a
                            // callback.
                            clickable = true;
                        } else {
                            SotaLogic.getInstance().getRenewMsg();
                            Toast.makeText(this, getResources().getString(R.string.str_loading), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                break;
        }
    }

    // 单独添加用户本地消息
    private void addMsg(String userMSg) {
        if (TextUtils.isEmpty(userMSg)) {
            return;
        }
        SotaEntity sotaEntity = new SotaEntity();
        // Data and Msgs are inner classes, so each instance is created through its enclosing
        // object. Only the Msgs item reaches the adapter, as type 99 with the user's text.
        SotaEntity.Data sotaData = sotaEntity.new Data();
        SotaEntity.Data.Msgs msg = sotaData.new Msgs();
        msg.msg = userMSg;
        msg.type = 99;
        mSotaAdapter.addItem(msg);
        manager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), mSotaAdapter.getItemCount());
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void changeMsg(final long ansid) {
        heights = SotaPicker.getHeight();
        weights = SotaPicker.getWeight();

        SotaPicker.OnSotaPickListener sotaPickListener = new SotaPicker.OnSotaPickListener() {
            @Override
            public void onDone(int height, int weight) {
                mSotaButton.setVisibility(View.INVISIBLE);
                // Sends the same ansid with 11 and the current storyid. The extra text joins the
                // picked strings with a pipe, so picks a and b give "a|b".
                SotaLogic.getInstance().getMsg(ansid,
                        11,
                        result.data.storyid,
                        heights[height] + "|" + weights[weight]);
            }
        };
        SotaPicker sotaPicker = new SotaPicker(this, heights, weights,sotaPickListener);
        WheelView heightWheelView = sotaPicker.getHeightWheelView();
        WheelView weightWheelView = sotaPicker.getWeightWheelView();

        heightWheelView.setLabel("CM");
        weightWheelView.setLabel("KG");
        heightWheelView.setVisibleItems(5);
        heightWheelView.setCyclic(true);
        weightWheelView.setVisibleItems(5);
        weightWheelView.setCyclic(true);
        heightWheelView.setCurrentItem(125);
        weightWheelView.setCurrentItem(60);
        sotaPicker.show();
        // Taps are re-enabled as soon as the picker is shown, since no request is pending until
        // onDone fires.
        clickable = true;
    }

    private void requestNextStep(SotaEntity.Data.Ans msg) {
        // dotype 1 requests the next message and hides the buttons until the reply. 10 calls
        // askBtnOnClicked through toMyDoctor, and 11 opens the height and weight picker. Any other
        // value does nothing but re-enable taps.
        switch (msg.dotype) {
            case 1:
                SotaLogic.getInstance().getMsg(msg.ansid,
                        1,
                        result.data.storyid,
                        "");
                mSotaButton.setVisibility(View.INVISIBLE);
                break;
            case 10:
                toMyDoctor();
                clickable = true;
                break;
            case 11:
                changeMsg(msg.ansid);
                break;
            default:
                clickable = true;
                break;
        }
        // When the answer is marked show == 1, its text is also echoed into the list as the user's
        // own message, right after the request is sent and before any reply arrives.
        if (msg.show == 1) {
            addMsg(msg.content);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        String url = null;
        mSotaAdapter.getData().get(position);
        if (mSotaAdapter.getData().get(position).type == 2
                && !TextUtils.isEmpty(mSotaAdapter.getData().get(position).url)) {
            url = mSotaAdapter.getData().get(position).url;
            ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(this, url, null, true);
        }
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void toMyDoctor() {
        askBtnOnClicked();
    }

    public void setButton(final ArrayList<SotaEntity.Data.Ans> ans) {
        // Runs 1.6 s later. removeAllViews clears the previous set, then one button is inflated
        // per answer with its position as tag; with three answers the tags are 0, 1 and 2, which
        // onClick maps back into ans.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSotaButton.setVisibility(View.VISIBLE);
                mSotaButton.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(SotaActivity.this);
                for (int i = 0; i < ans.size(); i++) {
                    TextView btn = (TextView) inflater.inflate(R.layout.layout_sota_button, mSotaButton, false);
                    btn.setText(ans.get(i).content);
                    btn.setTag(i);
                    btn.setBackgroundResource(R.drawable.sota_user_bg);
                    btn.setTextColor(0xff333333);
                    btn.setOnClickListener(SotaActivity.this);
                    mSotaButton.addView(btn);
                }
            }
        }, 1600L);
    }

    public void setFailedButton() {
        // Unlike setButton, this runs at once and adds a single button whose tag 11 makes onClick
        // request the message again.
        mSotaButton.removeAllViews();
        mSotaButton.setVisibility(View.VISIBLE);
        TextView textView = (TextView) View.inflate(this,
                R.layout.layout_sota_button, null);
        textView.setTag(11);
        textView.setOnClickListener(this);
        mSotaButton.addView(textView);
    }
}
