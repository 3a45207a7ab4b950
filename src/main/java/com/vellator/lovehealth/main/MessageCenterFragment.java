/*
 * Lists the signed-in user's doctor-service groups and keeps the home page's unread-message badge
 * in step with the server. refresh requests the data only when a user is logged in. It registers
 * this fragment with MyDoctorLogic for that single request, and either callback unregisters it.
 * Deletion results arrive through DelDoctorGroupLogic, which holds this fragment only between
 * onResume and onPause. A MultiStateView switches between content, error and empty states, and its
 * retry click calls refresh again.
 */
package com.vellator.lovehealth.main;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.MyDoctorEntity;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.adapter.AskDoctorAdapter;
import com.vellator.lovehealth.healthConsult.controller.DelDoctorGroupLogic;
import com.vellator.lovehealth.healthConsult.controller.MyDoctorLogic;
import com.vellator.lovehealth.healthConsult.observer.DeleteGroupObserver;
import com.vellator.lovehealth.healthConsult.observer.MyDoctorObserver;
import com.vellator.lovehealth.healthConsult.ui.DoctorServiceHistoryActivity;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.githang.statusbar.StatusBarCompat;

public class MessageCenterFragment extends BaseNetFragment implements View.OnClickListener, MyDoctorObserver, DeleteGroupObserver {

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_history)
    TextView tv_history;

    private AskDoctorAdapter mAdatper;

    /**
     * Keeping the value in the arguments Bundle rather than a constructor lets it survive the
     * fragment being recreated by the system.
     */
    public static MessageCenterFragment newInstance(String param1) {
        MessageCenterFragment fragment = new MessageCenterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_center, container, false);
        ButterKnife.bind(this, view);
        // Only above KitKat does the layout get a top margin equal to the status bar height. The
        // status bar is also given a colour with zero alpha, so the page draws beneath it.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            BarUtils.addMarginTopEqualStatusBarHeight(view);
            StatusBarCompat.setStatusBarColor(getActivity(), 0x00FFFFFF, true);
        }

        init();
        return view;
    }

    private void refresh() {
        //登录过才去请求数据
        if (UserCache.getInstance().isLogined()) {
            // The observer is added before the request so the result reaches this fragment. Both
            // result callbacks remove it again.
            MyDoctorLogic.getInstance().addObserver(this);
            MyDoctorLogic.getInstance().getMyDoctors("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deletion results are only handled while the fragment is resumed. A result that arrives
        // while paused is not delivered here.
        DelDoctorGroupLogic.getInstance().addObserver(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        DelDoctorGroupLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void pageShow() {
        super.pageShow();
        // Both onResume and pageShow call refresh, so a single appearance can trigger two
        // requests.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void init() {

        tv_history.setOnClickListener(this);
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                // Retry from the error or empty view simply repeats the logged-in check and
                // request.
                refresh();
            }
        });
        mAdatper = new AskDoctorAdapter(mActivity);
        listview.setAdapter(mAdatper);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_history) {
            DoctorServiceHistoryActivity.action2DoctorServiceHistoryActivity(mActivity);
        }
    }

    /**
     * View state 0 is used both here and in showActivity. The only difference is that this method
     * opens the wait dialog, while the other three state methods close it.
     */
    public void showLoading() {
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(mActivity, true, "");
    }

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

    /**
     * 删除医生回调(医生服务 组）
     *
     * @param entity
     */
    @Override
    public void onDelWorkGroupObserverSucc(BaseEntity entity) {
        showActivity();

        // The row removed is the position the adapter recorded when the delete was started, not
        // one carried in the response.
        mAdatper.remove(mAdatper.getDelposition());

        if (!TextUtils.isEmpty(entity.getMessage())) {
            Toast.makeText(mActivity, entity.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mActivity, getString(R.string.del_group_hint_succ), Toast.LENGTH_SHORT).show();
        }

        // Removing the last group switches the screen to the empty state. For example, a count of
        // 1 before deletion becomes 0, and showEmpty runs.
        if (mAdatper.getCount() == 0) {
            showEmpty();
        } else
            showActivity();
    }


    @Override
    public void onDelWorkGroupObserverFailed(int errCode, String errMsg) {
        // On failure the list is left unchanged, and a toast appears only when the server sent a
        // message.
        showActivity();
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(mActivity, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 医生服务中心首页(内）
     *
     * @param entity
     */
    @Override
    public void onGetMyDoctorSucc(MyDoctorEntity entity) {
        // Unregistering first means later broadcasts from MyDoctorLogic are ignored until the next
        // refresh.
        MyDoctorLogic.getInstance().removeObserver(this);

        // With no data there is nothing unread, so the home badge is cleared.
        if (entity == null || entity.data == null) {
            showEmpty();

            HomePageLogic.getInstance().onMsgRead();
        } else {

            showActivity();
            // showActivity has already run, but an empty mines list still ends in the empty state.
            if (entity.data.mines != null && entity.data.mines.size() > 0) {
                mAdatper.refesh(entity.data.mines, entity.data.customerUnConsult, entity.data.customerServiceId);
            } else {
                showEmpty();
            }

            // Any positive unconsulted count lights the home badge; 3 calls onMsgReceive, while 0
            // calls onMsgRead.
            if (entity.data.unconsucount > 0) {
                HomePageLogic.getInstance().onMsgReceive();
            } else {
                HomePageLogic.getInstance().onMsgRead();
            }
        }
    }

    @Override
    public void onGetMyDoctorFail(int errCode, String errMsg) {
        MyDoctorLogic.getInstance().removeObserver(this);
        // The error state's retry click calls refresh, which registers the observer again.
        showError();
    }
}
