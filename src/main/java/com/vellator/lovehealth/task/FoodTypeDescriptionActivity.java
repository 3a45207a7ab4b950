/*
 * Shows a web page in a WebView under a food-description title, and the left title button closes
 * the screen. The launcher stores the url in a static field rather than the intent, and onCreate
 * loads whatever that field holds. The page shown is therefore the one from the most recent
 * actionToFoodTypeDescriptionActivity call. The base class is told to show its foreground ad, and
 * the page-name hook returns a fixed string.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class FoodTypeDescriptionActivity extends BaseForegroundAdActivity {
    private WebView webView;
    private TextView tvCenter;
    private TextView tvLeft;

    private static String mUrl;

    public static void actionToFoodTypeDescriptionActivity(Context context,String url){
        Intent intent = new Intent(context , FoodTypeDescriptionActivity.class);
        mUrl = url;
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate   (savedInstanceState);
        setContentView(R.layout.activity_food_type_description);
        tvCenter = (TextView) findViewById(R.id.text_title_center);
        tvCenter.setText(getString(R.string.food_description));
        tvLeft = (TextView) findViewById(R.id.btn_title_left);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FoodTypeDescriptionActivity.this.finish();
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(mUrl);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "今日饮食页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
