/*
 * Edits the memo attached to one health data record by combining selectable tag buttons with a
 * free-text field of at most 20 characters. Callers go through action2HealthMemoActivity, which
 * stores the data type, record id, existing memo and origin mode in static fields; onCreate then
 * reads these to pre-select tags and prefill the text. On save, the selected tag ids and the text
 * are joined into one string of the form "ids#text". With origin mode 2 that string is sent to the
 * server through HealthNotesLogic, and its observer callbacks update the local record. In every
 * other mode the string is handed to HealthNotesSaveLogic directly.
 */
package com.vellator.lovehealth.healthTool.memo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.HealthDataNotesData;
import com.sydevex.baseframework.entity.HealthDataNotesEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.view.FlowLayout;

import java.util.List;

/**
 * 编辑备注
 */
public class HealthMemoActivity extends BaseForegroundAdActivity implements View.OnClickListener, HealthDataNotesObserver {

    private Context context;
    private String notes = "";
    /**
     * These statics are written only by action2HealthMemoActivity and are read in initTagView and
     * onClick, so that method must run before the activity is created; every instance of this
     * screen shares them.
     */
    private static String mType;//健康数据类型
    private static String mServiceId;//健康数据Id
    private static String mMemos;//原始备注
    private static int mFrom = 1;//为2时保存后同步到服务端
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.et_memo)
    EditText et_memo;
    @BindView(R.id.tv_current_page)
    TextView tv_current_page;
    @BindView(R.id.tv_all_page)
    TextView tv_all_page;
    @BindView(R.id.btn_save)
    TextView btn_save;
    @BindView(R.id.memo_label)
    FlowLayout memo_label;
    /**
     * Tag dictionary for mType, loaded from the local cache; the buttons toggle each entry's
     * selected flag in place, and getNotes reads it back.
     */
    private List<HealthDataNotesData> notesLst = null;
    private int editStart,editEnd;//记录光标所在的位置
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_memo);
        ButterKnife.bind(this);
        context = this;
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(getString(R.string.health_data_note));
        btn_save.setOnClickListener(this);
        et_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When an edit pushes the length past 20, the character just before the cursor is
                // removed and the cursor is restored; for example, typing a 21st character at the
                // end gives delete(20, 21). setText re-enters this watcher, which then sees 20
                // characters and changes nothing.
                editStart=et_memo.getSelectionStart();
                editEnd=et_memo.getSelectionEnd();
                /** 判断输入字符串长度是否超出限制 */
                if (s.length() > 20) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    /** 移除超出的字符串 */
                    et_memo.setText(s);
                    et_memo.setSelection(tempSelection);
                }
                // The counter turns red once the 20-character limit is reached and stays green
                // below it.
                if(s.length()>=20){
                    tv_current_page.setTextColor(getResources().getColor(com.vellator.lovehealth.R.color.light_red));
                }else{
                    tv_current_page.setTextColor(getResources().getColor(com.vellator.lovehealth.R.color.common_green));
                }
                tv_current_page.setText(et_memo.getText().length() + "");
            }
        });

        initTagView();
    }

    private void initTagView() {
        notesLst = HealthNotesLogic.getInstance().getHealthDataNotes(mType);
        if (notesLst != null && notesLst.size() > 0) {
            memo_label.setVisibility(View.VISIBLE);
        } else {
            memo_label.setVisibility(View.GONE);
        }
        LayoutInflater mInflater = LayoutInflater.from(this);
        memo_label.removeAllViews();
        // Existing memos come in two forms: "3,5#note" holds tag ids before the # and text after
        // it, while "3,5" holds tags only. For "3,5#" the split drops the trailing empty part, so
        // only the tags are applied and the text field stays empty.
        if (!TextUtils.isEmpty(mMemos)) {
            String[] result1=null;
            /**区分两种备注格式的标签选中状态显示**/
            if(mMemos.contains("#")){//包含#时，#前为标签，#后为输入文字
                String[] result = mMemos.split("#");
                if (result != null && result.length > 0) {
                    result1 = result[0].split(",");
                    if (result != null && result.length > 1) {
                        if(!TextUtils.isEmpty(result[1])){
                            et_memo.setText(result[1]);
                        }
                    }
                }
            }else{
                result1 = mMemos.split(",");
            }
            // Marks each dictionary entry whose id appears in the memo; ids that are not in the
            // dictionary are ignored.
            for (int i = 0; i < result1.length; i++) {
                for (int j = 0; j < notesLst.size(); j++) {
                    int index = j;
                    if (result1[i].equals(notesLst.get(index).getNotesId())) {
                        notesLst.get(index).setSelected(true);
                    }
                }
            }
        }
        // One button is built per entry, and its tag holds the list index so the click handler can
        // find and toggle the matching entry, recolour the button and rebuild notes.
        for (int i = 0; i < notesLst.size(); i++) {
            final Button button = (Button) mInflater.inflate(R.layout.label_note, memo_label, false);
            button.setTag(i);
            button.setText(notesLst.get(i).getNotesName());
            memo_label.addView(button);
            if (notesLst.get(i).isSelected()) {
                button.setBackground(getResources().getDrawable(R.drawable.shape_notes_btn));
                button.setTextColor(getResources().getColor(R.color.white));
            } else {
                button.setBackground(getResources().getDrawable(R.drawable.shape_dict_btn));
                button.setTextColor(getResources().getColor(R.color.plan_time));
            }
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    CLog.e("position=======", position+"");
                    notesLst.get(position).setSelected(!notesLst.get(position).isSelected());
                    if (notesLst.get(position).isSelected()) {
                        button.setBackground(getResources().getDrawable(R.drawable.shape_notes_btn));
                        button.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.shape_dict_btn));
                        button.setTextColor(getResources().getColor(R.color.plan_time));
                    }
                    getNotes(notesLst);
                }
            });
        }

    }

    /**
     * Rebuilds notes from scratch as the selected non-empty ids, each followed by a comma; with
     * ids 3 and 5 selected it gives "3,5,". With null data, notes keeps its previous value.
     */
    private void getNotes(List<HealthDataNotesData> data) {
        if (data != null) {
            int len = data.size();
            notes = "";
            for (int i = 0; i < len; i++) {
                HealthDataNotesData entity = data.get(i);
                String cur = "";
                if (!TextUtils.isEmpty(entity.getNotesId()) && entity.isSelected()) {
                    cur = entity.getNotesId();
                    notes = notes + cur + ",";
                }
            }
        }
    }

    /**
     * Stores the arguments in the static fields that are read on create, then starts the screen; a
     * from value of 2 makes save sync to the server.
     */
    public static void action2HealthMemoActivity(Context context, String type,String serviceId,String memo,int from) {
        mType = type;
        mServiceId=serviceId;
        mFrom=from;
        mMemos=memo;
        Intent intent = new Intent(context, HealthMemoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_save:
                // Composes the saved string by dropping the trailing comma and then appending "#"
                // plus the trimmed text. Tags 3 and 5 with text "ok" give "3,5#ok", tags only give
                // "3,5#", text only gives "#ok", and with nothing at all "#" collapses to an empty
                // string.
                getNotes(notesLst);
                if (notes.endsWith(",")) {
                    notes = notes.substring(0, notes.length() - 1);
                }
                if (!TextUtils.isEmpty(et_memo.getText().toString().trim())) {
                    notes = notes + "#" + et_memo.getText().toString().trim();
                } else {
                    notes = notes + "#";
                }
                if(TextUtils.isEmpty(notes)||"#".equals(notes)){
                    notes="";
                }
                CLog.e("btn_save=======", notes+"");
                // The observer is registered before the request so the result reaches
                // onUpdateHdNotesSucc or onUpdateHdNotesFail; the note type sent is the number
                // HealthToolUtil derives from mType.
                if(mFrom==2){
                    HaloToast.showNewWaitDialog(this, false, "请稍候...");
                    HealthNotesLogic.getInstance().addObserver(this);
                    HealthNotesLogic.getInstance().updateHdNotes(mServiceId, notes,HealthToolUtil.getNoteType(mType));
                    finish();
                }else {
                    // Without server sync the screen closes and the composed string goes straight
                    // to HealthNotesSaveLogic.
                    finish();
                    HealthNotesSaveLogic.getInstance().onBtnSaveClick(notes);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康数据备忘页面";
    }

    /**
     * This screen does not use fetch results, because it only issues updates.
     */
    @Override
    public void onGetHealthDataNotesSucc(HealthDataNotesEntity entity) {

    }

    @Override
    public void onGetHealthDataNotesFail(int retcode, String msg) {

    }

    /**
     * After a successful update the observer is removed and the server message is shown. The
     * cached record with id mServiceId then gets its notes replaced by the value
     * HealthNotesSaveLogic derives from the type, the record and the new notes, and only after
     * that are save listeners told.
     */
    @Override
    public void onUpdateHdNotesSucc(BaseEntity response) {
        HaloToast.dismissWaitDialog();
        HealthNotesLogic.getInstance().removeObserver(this);
        if(!TextUtils.isEmpty(response.getMessage()))
        {
            Toast.makeText(HealthMemoActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        CLog.e("btn_save=======", "onUpdateHdNotesSucc");
        DownItem downItem = TrendAndStaticLogic.getInstance().getByServerId(mServiceId);
        String updatedValue = HealthNotesSaveLogic.getInstance().getUpdatedValue(mType, downItem, notes);
        TrendAndStaticLogic.getInstance().updateNotesByServerId(mServiceId, updatedValue);
        HealthNotesSaveLogic.getInstance().onBtnSaveClick(notes);
        finish();
    }

    /**
     * On failure only the dialog, the observer registration and the message are handled, and local
     * data is left as it was.
     */
    @Override
    public void onUpdateHdNotesFail(int retcode, String msg) {
        HaloToast.dismissWaitDialog();
        HealthNotesLogic.getInstance().removeObserver(this);
        if(!TextUtils.isEmpty(msg))
        {
            Toast.makeText(HealthMemoActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
