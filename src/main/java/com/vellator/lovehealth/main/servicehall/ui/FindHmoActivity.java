/*
 * Screen that hosts a FindHmoFragment inside its content frame and adds nothing else of its own.
 * Callers open it through action2FindHmoActivity.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class FindHmoActivity extends BaseForegroundAdActivity {


    private FindHmoFragment mFindHmoFragment;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the instance already at the top of the task instead of
     * stacking a second one, and onCreate does not run again in that case.
     */
    public static void action2FindHmoActivity(Context context){
        Intent intent = new Intent(context, FindHmoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_hmo);

        initView();
    }

    private void initView(){
        // The fragment is added only when the fragment manager does not already hold one,
        // as it may after recreation.
        mFindHmoFragment = (FindHmoFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content_frame);
        if (mFindHmoFragment == null) {
            // The fragment is always created here with true.
            mFindHmoFragment  = FindHmoFragment.newInstance(true);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_content_frame, mFindHmoFragment);
            fragmentTransaction.commit();
        }

    }

    @Override
    protected String getBaiduCountPageName() {
        return "找医院界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
