/*
 * Hosts one HealthToolsFragment built from the hmoId extra, and lets that fragment take over the
 * back key while it is in edit mode.
 */
package com.vellator.lovehealth.main.myapps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class HealthToolsActivity extends BaseForegroundAdActivity {
    private HealthToolsFragment mEditAppsFragment;

    private String mHmoId = "";
    /**
     * CLEAR_TOP reuses an existing instance in the task by finishing the activities above it,
     * rather than stacking a new screen.
     */
    public static void action2HealthToolsActivity(Context context, String hmoId) {
        Intent i = new Intent(context, HealthToolsActivity.class);
        i.putExtra("hmoId", hmoId);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apps);
        Intent i = getIntent();
        if (i != null)
            mHmoId = i.getStringExtra("hmoId");

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            //按原样恢复内容
            mEditAppsFragment = (HealthToolsFragment) fragmentManager.findFragmentByTag("HealthToolsFragment");
        } else {
            //首次启动，从intent中获取
            mEditAppsFragment = HealthToolsFragment.newInstance(mHmoId);
        }
        // The tag is the fragment's simple class name, the same string the restore branch looks
        // up, so after recreation the restored fragment is found and put back in the frame.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, mEditAppsFragment, mEditAppsFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "我的应用";
    }

    @Override
    public void onBackPressed() {
        // While editing, back asks the fragment to check and save instead of leaving the screen.
        if (mEditAppsFragment.mEdit) {
            mEditAppsFragment.checkSave();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
