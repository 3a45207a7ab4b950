package com.vellator.lovehealth.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AddRelationshipEntity;
import com.sydevex.baseframework.entity.MemberEntity;
import com.sydevex.baseframework.entity.MemberListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.family.AttentionFamliyActivity;
import com.vellator.lovehealth.family.FamiliesInfoMindActivity;
import com.vellator.lovehealth.main.adapter.AddFamilyAdapter;
import com.vellator.lovehealth.main.controller.AddRelationshipLogic;
import com.vellator.lovehealth.main.observer.AddRelationshipObserver;

/**
 * 我的家人：列出已添加的家人，点已关联账号的家人进入其主页，点未关联的去关联；
 * 填写关系和姓名添加家人后，接着完善其资料。
 */
public class AddFamilyActivity extends BaseForegroundAdActivity implements View.OnClickListener, AddRelationshipObserver {

    private AddFamilyAdapter adapter;
    private EditText etRelateName;
    private EditText etUserName;

    public static void action2AddFamilyActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AddFamilyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family);
        ((TextView) findViewById(R.id.text_title_center)).setText("我的家人");
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.btn_add_family).setOnClickListener(this);
        etRelateName = (EditText) findViewById(R.id.et_relate_name);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        adapter = new AddFamilyAdapter(this);
        ListView listView = (ListView) findViewById(R.id.lv_family);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemberEntity member = (MemberEntity) adapter.getItem(position);
                // Nothing is opened when there is no item at the tapped position.
                if (member == null) {
                    return;
                }
                // A member without a personid has no linked account. The tap goes to linking by
                // relateid instead of opening that member's home page.
                if (TextUtils.isEmpty(member.personid)) {
                    AttentionFamliyActivity.antionToAttentionFamliyActivity(AddFamilyActivity.this, member.relateid);
                } else {
                    MyFamilyActiviy.action2MyFamilyActiviy(AddFamilyActivity.this, member.personid, member.relateid);
                }
            }
        });
        AddRelationshipLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so members added or linked in pages opened from here appear on
        // return.
        loadMembers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AddRelationshipLogic.getInstance().removeObserver(this);
    }

    /**
     * 读取家人列表；没有关联账号的家人较多时显示一次提示
     */
    private void loadMembers() {
        new BackForeTask(true) {
            MemberListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getgetMemberListEntity();
            }

            @Override
            public void onFore() {
                // A null result is treated as a network error, and a nonzero retcode shows the
                // server's message. In both cases the list is left unchanged, and an empty message
                // shows no toast.
                if (result == null || result.getRetcode() != 0) {
                    String msg = result == null ? getString(R.string.str_network_error_msg) : result.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(AddFamilyActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // The cached token is replaced with the one from the response before the list
                // refreshes.
                HealthApplication.mUserCache.setToken(result.getToken());
                adapter.refresh(result.data, true);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_add_family:
                String relateName = etRelateName.getText().toString().trim();
                String userName = etUserName.getText().toString().trim();
                // Both fields are checked after trimming, so whitespace-only input is rejected
                // before any request is sent.
                if (TextUtils.isEmpty(relateName) || TextUtils.isEmpty(userName)) {
                    Toast.makeText(this, "请填写关系和姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                AddRelationshipLogic.getInstance().getAddRelationshipDetail(relateName, userName);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnAddRelationshipSuccess(AddRelationshipEntity result) {
        // The form is only cleared on success; after a failure the typed text stays for a retry.
        etRelateName.setText("");
        etUserName.setText("");
        // Without data there is no relateid, so the user stays on this page.
        if (result.data != null) {
            FamiliesInfoMindActivity.action2FamiliesInfoMindActivity(this, result.data.relateid);
        }
    }

    @Override
    public void OnAddRelationshipFail(int errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "我的家人";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
