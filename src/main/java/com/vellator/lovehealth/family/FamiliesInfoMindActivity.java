package com.vellator.lovehealth.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.RelationUserEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.RelationshipUserLogic;
import com.vellator.lovehealth.main.observer.RelationshipUserObserver;

/**
 * 家人资料：读出一位家人的关系、姓名、性别、生日和身高，修改后保存
 */
public class FamiliesInfoMindActivity extends BaseForegroundAdActivity implements RelationshipUserObserver {

    /**
     * Null when the activity is started without the extra; it is then passed through to both
     * requests as is.
     */
    private String relateid;
    private RelationUserEntity.Data data;
    private EditText etRelateName;
    private EditText etName;
    private EditText etBirth;
    private EditText etHeight;
    private RadioGroup rgSex;

    public static void action2FamiliesInfoMindActivity(Context context, String relateid) {
        Intent intent = new Intent(context, FamiliesInfoMindActivity.class);
        intent.putExtra("relateid", relateid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_families_info);
        relateid = getIntent().getStringExtra("relateid");
        ((TextView) findViewById(R.id.text_title_center)).setText("家人资料");
        etRelateName = (EditText) findViewById(R.id.et_relate_name);
        etName = (EditText) findViewById(R.id.et_name);
        etBirth = (EditText) findViewById(R.id.et_birth);
        etHeight = (EditText) findViewById(R.id.et_height);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The observer is registered before the request so the reply cannot arrive unheard. It is
        // removed in onDestroy.
        RelationshipUserLogic.getInstance().addObserver(this);
        RelationshipUserLogic.getInstance().getRelationshipUserInfo(relateid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RelationshipUserLogic.getInstance().removeObserver(this);
    }

    /**
     * 性别 1 为男，2 为女
     */
    private void save() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any checked id other than female counts as male, including nothing checked.
        int sex = rgSex.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1;
        // If loading failed or has not finished, personid and optType are sent as empty strings.
        String personid = data == null ? "" : data.personid;
        String optType = data == null ? "" : String.valueOf(data.optType);
        // Birth and height go as trimmed text without validation. Only an empty name stops the
        // save.
        RelationshipUserLogic.getInstance().setRelationshipUserInfo(relateid, personid, name, sex, etBirth.getText().toString().trim(),
                etHeight.getText().toString().trim(), etRelateName.getText().toString().trim(), optType, new String[0]);
    }

    @Override
    public void getRelationshipUserInfoSuccess(RelationUserEntity result) {
        // Assigned even when null, so a save after an empty reply still takes the empty-string
        // path above.
        data = result.data;
        if (data == null) {
            return;
        }
        etRelateName.setText(data.relateName);
        etName.setText(data.name);
        etBirth.setText(data.birth);
        // A height of 0 or less is shown as blank rather than "0".
        etHeight.setText(data.height > 0 ? String.valueOf(data.height) : "");
        // Any sex value other than 2 selects male.
        rgSex.check(data.sex == 2 ? R.id.rb_female : R.id.rb_male);
    }

    @Override
    public void getRelationshipUserInfoFail(int errorCode, String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setRelationshipUserInfoSuccess(BaseEntity result) {
        Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
        // The page closes only after the server confirms. On failure it stays open with the input
        // kept.
        finish();
    }

    @Override
    public void setRelationshipUserInfoFail(int errorCode, String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "家人资料";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
