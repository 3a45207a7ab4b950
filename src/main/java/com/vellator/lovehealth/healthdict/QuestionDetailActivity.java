/*
 * Opens a question page for a numeric id and, on creation, asks the QuestionDetailLogic singleton
 * for that question's detail. The id travels in the Intent under the key "id".
 */
package com.vellator.lovehealth.healthdict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.controller.QuestionDetailLogic;

public class QuestionDetailActivity extends BaseForegroundAdActivity {
    private int id;
    public static void action2QuestionDetail(Context context, int id) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        // A missing "id" extra yields 0, and that value is still sent with the request.
        id = getIntent().getIntExtra("id", 0);
        QuestionDetailLogic.getInstance().getQuestionDetail(id);

    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "";
    }
}
