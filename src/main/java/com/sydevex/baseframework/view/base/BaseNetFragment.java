/*
 * Base fragment that owns a shared status panel, promptView, inflated in onCreate, which
 * showPromptView switches between a loading state, a no-data state and a tap-to-retry state.
 * onCreate must run before showPromptView, because each showPromptView call looks its child views
 * up inside promptView. Retry taps go to whichever OnPromptViewClickListener is set when the tap
 * happens. onHiddenChanged turns show and hide changes into the pageShow and pageHide hooks, and
 * addPersonId tags request URLs with the cached person id.
 */
package com.sydevex.baseframework.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.util.CLog;

public class BaseNetFragment extends Fragment {
    /**
     * Set in onAttach, so it stays null until the fragment is attached to an activity.
     */
    protected Activity mActivity = null;
    private LinearLayout mLoadingHint = null;
    private LinearLayout mAfterLodingHint = null;
    private ImageView mHintImage = null;
    private TextView mHintTxt = null;

    public LinearLayout promptView;

    protected static final String TAG = "BaseNetFragment";

    /**
     * Appends the cached person id as a query parameter, choosing ? or & by whether the URL
     * already has a query: with id 7, list becomes list?personId=7 and list?page=1 becomes
     * list?page=1&personId=7. An empty URL or an empty id leaves the URL unchanged.
     */
    protected String addPersonId(String url) {
        if (TextUtils.isEmpty(url))
            return url;
        if (TextUtils.isEmpty(HealthApplication.mUserCache.getPersonId()))
            return url;
        if (!url.contains("?")) {
            return url + "?" + "personId=" + HealthApplication.mUserCache.getPersonId();
        } else {
            return url + "&" + "personId=" + HealthApplication.mUserCache.getPersonId();
        }
    }

    //添加页面的点击事件
    private OnPromptViewClickListener onPromptViewClickListener = null;

    public void setOnPromptViewClickListener(OnPromptViewClickListener onPromptViewClickListener) {
        this.onPromptViewClickListener = onPromptViewClickListener;
    }




    protected void pageHide() {

    }

    protected void pageShow() {

    }




    /**
     * TYPE 0 shows the loading row, with the spinner only if isProgress is true; TYPE 1 shows the
     * no-data image and text; TYPE 2 shows the refresh image and forwards taps on it. Any other
     * TYPE only looks the views up and changes nothing.
     */
    public void showPromptView(boolean isProgress, String information, int TYPE) {

        //初始化控件
        mAfterLodingHint = (LinearLayout) promptView.findViewById(R.id.after_loding_hint_layout);
        mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
        mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
        mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);
        final View progressLayout = promptView.findViewById(R.id.progress);
        final TextView textView = (TextView) promptView.findViewById(R.id.net_request_prompt_textView);



        if (TYPE == 0) { //加载中

            mLoadingHint.setVisibility(View.VISIBLE);
            mAfterLodingHint.setVisibility(View.GONE);

            if (isProgress) {
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
            textView.setText(information);//加载文本

        } else if (TYPE == 1) {
            mLoadingHint.setVisibility(View.GONE);
            // Turns off clicks on the hint image, which a previous TYPE 2 call may have made
            // clickable.
            mHintImage.setClickable(false);
            mHintImage.setImageResource(R.drawable.drawable_no_data);
            mHintTxt.setText(information);
            mAfterLodingHint.setVisibility(View.VISIBLE);//显示提示信息

        } else if (TYPE == 2) {

            //设置点击事件
            promptView.setClickable(true);


            mLoadingHint.setVisibility(View.GONE);
            mAfterLodingHint.setVisibility(View.VISIBLE);

            mHintImage.setImageResource(R.drawable.click_refresh_selector);
            mHintTxt.setText(information);

            mHintImage.setClickable(true);


            //可以点击，重新加载
            mHintImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener field is read at tap time, so a listener set after
                    // showPromptView still receives the tap.
                    if (onPromptViewClickListener != null) {

                        onPromptViewClickListener.onPromptViewClick(v);
                    }
                }
            });

        }
    }

    //初始化提示视图
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a null root the panel is not attached to any parent here; a subclass has to place
        // promptView in its own layout before it can be seen.
        promptView = (LinearLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.net_request_prompt, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when this fragment is shown or hidden, not on pause and resume, so pageShow and
        // pageHide track only those visibility changes.
        if (hidden){
            pageHide();
        } else{
            pageShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the runtime class name, so each subclass shows up under its own name when it
        // resumes.
        CLog.d(TAG, getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
}
