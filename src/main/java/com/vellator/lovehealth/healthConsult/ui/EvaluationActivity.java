/*
 * Collects a star rating, optional tag chips and optional text about one consultation, submits
 * them through QuestionCloseLoginLogic, and returns the rating to the caller when the submit
 * succeeds. onCreate reads the ids from the launching intent, wires the character counter and the
 * rating listener, registers with both logic singletons and requests the tag list.
 * onGetTagObserverSucc stores that list and calls onSelectRating, which rebuilds the chips for the
 * current star count. The submit click reads the selected chips back out of the FlexboxLayout, and
 * onSuccess or onFailed then closes the screen.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.EvaluationTagEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.controller.EvaluationTagLogic;
import com.vellator.lovehealth.healthConsult.controller.QuestionCloseLoginLogic;
import com.vellator.lovehealth.healthConsult.observer.EvaluationTagObserver;
import com.vellator.lovehealth.healthConsult.observer.QuestionCloseObserver;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class EvaluationActivity extends BaseForegroundAdActivity implements QuestionCloseObserver, EvaluationTagObserver {

    @BindView(R.id.close)
    ImageView img;
    @BindView(R.id.rating)
    RatingBar rating;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.flex_box_layout)
    FlexboxLayout flexBoxLayout;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.tv_text_nums)
    TextView tvNums;
    @BindView(R.id.btn)
    Button btn;

    /**
     * Consultation identifiers read from the intent extras "id", "groupId" and "recordId"; they
     * stay 0 when the intent or an extra is absent and are passed unchanged to getConsultSolve.
     */
    private int id;
    private int groupId;
    private int recordId;
    /**
     * Tag groups indexed by star count minus one; while null, onSelectRating builds no chips and
     * submission sends an empty tag string.
     */
    private List<EvaluationTagEntity.Data.Tag> mTagList;

    @Override
    protected String getBaiduCountPageName() {
        return "评价页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluate_new);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", 0);
            groupId = intent.getIntExtra("groupId", 0);
            recordId = intent.getIntExtra("recordId", 0);
        }
        CLog.e("consultid", String.valueOf(id));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counter shows the current length against a fixed 150, for example 12 characters
                // gives "12/150字"; it only displays the count.
                tvNums.setText(editText.getText().length() + "/" + 150 + "字");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The float rating is truncated, so 3.5 stars becomes 3 and selects tag group
                // index 2.
                onSelectRating((int)v);
            }
        });
        // Registration happens here; both observers are removed in onDestroy.
        QuestionCloseLoginLogic.getInstance().addObserver(this);
        EvaluationTagLogic.getInstance().addObserver(this);
        // The request is sent after the observer is added so that its response reaches
        // onGetTagObserverSucc.
        EvaluationTagLogic.getInstance().getEvaluationTagList();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onDestroy() {
        QuestionCloseLoginLogic.getInstance().removeObserver(this);
        EvaluationTagLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @OnClick({R.id.close, R.id.btn, R.id.view_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The text length decides below whether the comment is sent as text or as null.
                int length = editText.getText().toString().length();
                // With no star selected a toast is shown and nothing is submitted.
                if (rating.getRating() <= 0){
                    Toast.makeText(this, "请选择星级!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String tags = "";
                if (mTagList != null) {
                    StringBuilder sb = new StringBuilder();
                    // The casts expect each chip's root to be a RelativeLayout with the label
                    // TextView as its first child; toggling selection on the root in the chip's
                    // click listener also selects its children, which is the state read here.
                    for (int i = 0; i < flexBoxLayout.getChildCount(); i++) {
                        RelativeLayout rl = (RelativeLayout) flexBoxLayout.getChildAt(i);
                        TextView tv = (TextView) rl.getChildAt(0);
                        if (tv.isSelected()) {
                            sb.append(tv.getText());
                            sb.append(",");
                        }
                    }
                    if (sb.length() > 0) {
                        // Drops the trailing comma, so "A,B," becomes "A,B"; with no chip
                        // selected, tags stays "".
                        tags = sb.substring(0, sb.length() - 1);
                    }
                }
                if (length > 0) {
                    if (rating.getRating() > 0) {
                        // The rating goes as an integer string, so 4.0 stars is sent as "4".
                        QuestionCloseLoginLogic.getInstance().getConsultSolve(id, editText.getText().toString(), (int) rating.getRating() + "", "1", groupId, recordId, tags);
                    }else {
                        Toast.makeText(this, getString(R.string.evaluate_result), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (rating.getRating() > 0) {
                        // An empty comment is sent as null rather than as an empty string.
                        QuestionCloseLoginLogic.getInstance().getConsultSolve(id, null, (int) rating.getRating() + "", "1", groupId, recordId, tags);
                    }else {
                        QuestionCloseLoginLogic.getInstance().getConsultSolve(id, null, null, "1", groupId, recordId, tags);
                    }
                }
                break;
            case R.id.view_empty:
            // Both the empty area and the close icon finish with the same exit animation.
            case R.id.close:
                finish();
                this.overridePendingTransition(R.anim.report_enter, R.anim.report_exit);
                break;
        }
    }

    @Override
    public void onSuccess(BaseEntity result) {
        Intent intent = new Intent();
        // Result code 20 with the extra "num" hands the integer star count back to the caller's
        // onActivityResult.
        intent.putExtra("num", (int) rating.getRating());
        this.setResult(20, intent);
        finish();
        this.overridePendingTransition(R.anim.report_enter, R.anim.report_exit);
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.request_network_failed), Toast.LENGTH_SHORT).show();
        }
        // The screen closes after a failure as well, once the server message or the generic
        // network text has been shown.
        finish();
        this.overridePendingTransition(R.anim.report_enter, R.anim.report_exit);
    }

    public void onSelectRating(int rating) {
        // Visibility and selected state follow whether any star is set; removing all chips first
        // keeps repeated rating changes from stacking chips.
        flexBoxLayout.setVisibility(rating > 0? View.VISIBLE : View.GONE);
        btn.setSelected(rating > 0);
        tvMark.setSelected(rating > 0);
        flexBoxLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        // Without a tag list only the visibility and selection update and tvMark keeps its text.
        if (mTagList == null) {
            return;
        }
        String msg;
        if (rating == 0) {
            msg = "请点击评论";
        }else {
            // Ratings 1 to n map to indices 0 to n-1, so the list must hold at least as many
            // groups as the bar has stars.
            EvaluationTagEntity.Data.Tag tag = mTagList.get(rating - 1);
            msg = tag.name;
            List<String> labels = tag.label;
            for (String label : labels) {
                // Each label gets its own chip whose click toggles its selected state, which
                // submission reads back.
                final View root = inflater.inflate(R.layout.layout_eval_tag, null, false);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        root.setSelected(!root.isSelected());
                    }
                });
                TextView tv = root.findViewById(R.id.tv_msg);
                tv.setText(label);
                flexBoxLayout.addView(root);
            }
        }
        tvMark.setText(msg);
    }

    @Override
    public void onGetTagObserverSucc(EvaluationTagEntity result) {
        if (result == null || result.data == null || result.data.assessment == null) {
            return;
        }
        mTagList = result.data.assessment;
        // Rerunning with the current rating gives chips to a star that was picked before the tags
        // arrived.
        onSelectRating((int) rating.getRating());
    }

    @Override
    public void onGetTagObserverFailed(int errorCode, String msg) {
        // A failed tag request only shows the message; rating and submission still work, with
        // empty tags.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
