/*
 * Shows and edits the signed-in user's profile (avatar, name, nickname, sex, birthday, height,
 * phone, email, ID card number, privacy switch) and sends the edits to the server. onCreate
 * registers the activity as an observer of UserInfoLogic, fills the form from the shared UserCache
 * and asks the server for fresh data, which onGetUserInfoSucc writes over the same fields.
 * Birthday and height are picked with wheel dialogs, and a valid 18-character ID number also fills
 * in birthday and sex. The avatar goes camera or gallery, then crop, then display, using two temp
 * files that finish deletes. Save validates the form, calls getUpdateMe, and onGetUpdateMeSucc
 * copies the form into the cache and closes the screen.
 */
package com.vellator.lovehealth.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.xutil.DateUtil;
import android.xutil.task.ForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.entity.UserInfo;
import com.sydevex.baseframework.entity.UserInfoEntity;
import com.sydevex.baseframework.util.FileProviderUtil;
import com.sydevex.baseframework.util.PhotoUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.controller.UserInfoLogic;
import com.vellator.lovehealth.setting.observer.UserInfoObserver;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息界面
 */
@SuppressLint("SimpleDateFormat")
public class UserInfoActivity extends BaseForegroundAdActivity implements View.OnClickListener, UserInfoObserver {

    /**
     * UI:标题栏返回按钮
     */
    private TextView titleLeft = null;
    /**
     * 标题栏标题
     */
    private TextView titleCenter = null;
    /**
     * 用户姓名
     */
    private EditText userName = null;
    /**
     * 男女选择Group
     */
    private RadioGroup mRadioGroup1 = null;
    /**
     * 女
     */
    private RadioButton mRadioGril = null;
    /**
     * 男
     */
    private RadioButton mRadioBoy = null;
    /**
     * 用户昵称
     */
    private EditText userNick = null;
    /**
     * 用户生日
     */
    private TextView brithDay = null;
    /**
     * 用户身高
     */
    private String[] heightStrArr;
    /**
     * Holds the height as a bare number such as "175", without the "cm" suffix; selectUserHeight
     * parses it back to an int, and both save paths read it as the height, with empty meaning 0.
     */
    private TextView high = null;
    /**
     * Checked state is sent and cached as safe flag 1, unchecked as 2; loading sets it checked
     * only when the stored flag is exactly 1.
     */
    private ToggleButton mPrivacyControl;
    /**
     * 手机号码
     */
    private TextView mPhone = null;
    /**
     * 邮箱
     */
    private EditText mEmail = null;
    /**
     * 身份证号
     */
    private EditText mCardid = null;
    /**
     * 用户头像
     */
    private CircleImageView header = null;

    /**
     * 拍照
     */
    private final int SELECT_PIC_BY_TACK_PHOTO = 1111;
    /**
     * 从相册选择
     */
    private final int SELECT_PIC_BY_PICK_PHOTO = 2222;
    /**
     * 再次裁剪
     */
    private final int PHOTO_REQUEST_CUT = 3333;

    /**
     * Inclusive height range in cm offered by the height picker, and the value the wheel opens on
     * when the height field is empty.
     */
    private final int height_start = 50;
    private final int height_end = 250;
    private final int height_default = 175;
    /**
     * 性别
     */
    private int mSex = 0;
    /**
     * 生日
     */
    private int mYear = 1980;
    /**
     * mMonth is zero-based: a birthday of "1990-03-15" gives mYear 1990, mMonth 2 and mDay 15.
     */
    private int mMonth = 0;
    private int mDay = 1;
    /**
     * Full-size photo written by the camera; startPhotoZoom crops it when the camera request
     * returns.
     */
    private File tempFile;
    /**
     * Crop output, which setPicToView decodes into the avatar view and saveUserInfo passes to
     * getUpdateMe as the image path.
     */
    private File tempFileCrop;
    /**
     * Same object as HealthApplication.mUserCache; setYearMonthDayIndex reads the birthday from
     * it, so the birthday has to be stored here before that call.
     */
    private UserCache userInfo;

    /**
     * 身份证号是否可编辑
     */
    private boolean cardidEditableFlag = true;
    /**
     * One-based month and day of the current birthday plus the picker's year index; changeDate
     * subtracts 1 from month and day to get wheel positions.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    /**
     * Wheels taken from the last date picker so their labels, visible rows and cycling can be set
     * before it is shown.
     */
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;

    /**
     * Result of the last profile update; onGetUpdateMeSucc replaces it and reads the new avatar
     * URL from it.
     */
    private UpdateMeEntity entity = null;

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, starting this screen while an instance is already in the task
     * closes the activities above that instance instead of stacking another copy.
     */
    public static void actionToUserInfoActivity(Context ctx) {
        Intent intent = new Intent(ctx, UserInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        entity = new UpdateMeEntity();
        // The observer has to be registered before getUserInfo so the result callback reaches this
        // activity; onDestroy removes it.
        UserInfoLogic.getInstance().addObserver(this);
        userInfo = HealthApplication.mUserCache;
        // Views must be bound before setData and the server callbacks write into them.
        initialization();
        UserInfoLogic.getInstance().getUserInfo();
        // Shows the cached profile; onGetUserInfoSucc writes the same fields from server data, so
        // whichever of the two runs last decides what is shown.
        setData();
    }

    /**
     * 初始化View及其他变量
     */
    public void initialization() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        userName = (EditText) findViewById(R.id.user_name);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        TextView rightButton = (TextView) findViewById(R.id.btn_title_right);

        mRadioGroup1 = (RadioGroup) findViewById(R.id.sex_select);
        mPrivacyControl = (ToggleButton) findViewById(R.id.privacy_control);
        mRadioGril = (RadioButton) findViewById(R.id.girl);
        mRadioBoy = (RadioButton) findViewById(R.id.man);
        userNick = (EditText) findViewById(R.id.user_nick);
        brithDay = (TextView) findViewById(R.id.brith_day);
        high = (TextView) findViewById(R.id.heigh);
        mPhone = (TextView) findViewById(R.id.phone_num);
        mEmail = (EditText) findViewById(R.id.e_mail);
        mCardid = (EditText) findViewById(R.id.e_cardid);
        // The phone number is display only; saving sends the cached mobile, not this view's text.
        mPhone.setEnabled(false);
        rightButton.setBackgroundResource(R.drawable.save_normal);
        rightButton.setTextColor(getResources().getColor(R.color.frame_word_color));
        header = (CircleImageView) findViewById(R.id.userinfo_header);

        // Registered before setData, so the setChecked calls made while loading also pass through
        // this listener and set mSex.
        mRadioGroup1.setOnCheckedChangeListener(mChangeRadio);// 性别选择更改事件

        String photoFileName = getPhotoFileName();
        tempFile = new File(LoveHealthConstant.FILE_PATH, photoFileName);
        // The crop file takes the same name with "2" appended, so "X.jpg" gives "X.jpg2" in the
        // same folder.
        tempFileCrop = new File(LoveHealthConstant.FILE_PATH, photoFileName + 2);

        // 250 - 50 + 1 = 201 labels; index i holds (i + 50) + "cm", so index 0 is "50cm" and index
        // 125 is "175cm".
        heightStrArr = new String[height_end - height_start + 1];
        for (int i = height_start; i <= height_end; i++) {
            heightStrArr[i - height_start] = "" + i + "cm";
        }

        high.setOnClickListener(this);

        titleCenter.setText(getResources().getString(R.string.user_info));
        /** 监听点击事件 */
        brithDay.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        header.setOnClickListener(this);
        // The avatar is loaded from the cached URL only when one is stored; otherwise the layout's
        // default image stays.
        String imagePath = userInfo.getHead();
        if (imagePath != null && !"".equals(imagePath)) {
            ImageLoader.getInstance().displayImage(imagePath, header);
        }

        // Typing a complete, valid ID number fills birthday and sex from it; a masked number
        // (editing disabled) or a number failing checkIDCard leaves the form unchanged.
        mCardid.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // checkIDCard accepts only 18 characters, so 15-character numbers never reach the
                // derivation below even though getBirthday and getSex handle them.
                if (cardidEditableFlag && !TextUtils.isEmpty(s.toString()) && checkIDCard(s.toString())) {
                    String birthday = getBirthday(s.toString());
                    if (!TextUtils.isEmpty(birthday)) {
                        brithDay.setText(birthday);
                        userInfo.setBirth(birthday);
                        // userInfo.setBirth above must run first, because setYearMonthDayIndex
                        // reads the birthday back from the cache.
                        setYearMonthDayIndex();

                        String[] dates = birthday.split("-");
                        mYear = Integer.parseInt(dates[0]);
                        mMonth = Integer.parseInt(dates[1]) - 1;
                        mDay = Integer.parseInt(dates[2]);
                    }

                    // An odd digit at index 16 gives "M" and sex 1; every other result, including
                    // the empty string, selects female and sex 2.
                    String sex = getSex(s.toString());
                    if (sex != null && sex.equals("M")) {
                        mSex = 1;
                        mRadioBoy.setChecked(true);
                    } else {
                        mSex = 2;
                        mRadioGril.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * 验证身份证号码是否正确
     */
    public static boolean checkIDCard(String idNo) {
        // Null, empty and any length other than 18 are rejected at once, so the loop below always
        // sees 17 digits plus the check character.
        if (idNo == null || idNo.equals("") || idNo.length() != 18) {
            return false;
        }

        char[] id = idNo.toCharArray();
        int power = 0;
        // 各位权重：2^(17-i) mod 11
        int[] W = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int j = 1;
        // The first 17 characters must be digits, or the number is rejected. The
        // 18th character is the check code and is left out of the sum.
        for (int i = 0; i < id.length - 1; i++) {
            if (!Character.isDigit(id[i])) {
                return false;
            }
            j = Integer.parseInt(String.valueOf(id[i]));
            power += W[i] * j;
        }

        // The weighted sum is reduced to a remainder 0..10 that selects the expected check
        // character below.
        power %= 11;

        String checkCode = null;

        // Remainders map 0 to "1", 1 to "0", 2 to "X", and 3..10 to 12 - remainder, so a remainder
        // of 5 expects "7" and 10 expects "2".
        switch (power) {
            case 0:
                checkCode = "1";
                break;
            case 1:
                checkCode = "0";
                break;
            case 2:
                checkCode = "X";
                break;
            default:
                checkCode = "" + (12 - power);
        }

        // Upper-casing the last character lets a lowercase "x" match the "X" check code.
        return String.valueOf(id[17]).toUpperCase().equals(checkCode);
    }

    /**
     * 从身份证号码中获取性别
     */
    public static String getSex(String idNo) {
        // The sex digit is at index 14 for 15-character numbers and index 16 for 18-character
        // ones: odd gives "M", even "F". Any other length, or null/empty input, returns "".
        String sex = "";
        if (!TextUtils.isEmpty(idNo)) {
            if (idNo.length() == 15) {
                sex = "" + ((Integer.parseInt(idNo.substring(14, 15))) % 2 == 0 ? "F" : "M");
            } else if (idNo.length() == 18) {
                sex = "" + ((Integer.parseInt((idNo.substring(16)).substring(0, 1))) % 2 == 0 ? "F" : "M");
            }
        }
        return sex;
    }

    /**
     * 从身份证号码中获取出生年月日
     */
    public static String getBirthday(String idNo) {
        // Birth date comes out as "yyyy-MM-dd": 18-character numbers give year from chars 6-9,
        // month 10-11, day 12-13; 15-character numbers give "19" plus chars 6-7, then month 8-9
        // and day 10-11.
        String birthdate = "";
        String year = "";
        String month = "";
        String day = "";

        if (!TextUtils.isEmpty(idNo)) {
            if (idNo.length() == 15) {
                year = "19" + idNo.substring(6, 8);
                month = idNo.substring(8, 10);
                day = idNo.substring(10, 12);
            } else if (idNo.length() == 18) {
                year = (idNo.substring(6)).substring(0, 4);
                month = (idNo.substring(10)).substring(0, 2);
                day = (idNo.substring(12)).substring(0, 2);
            }
            // For non-empty input of another length the parts stay empty and the result is "--";
            // callers only check for an empty string.
            birthdate = year + "-" + month + "-" + day;
        }
        return birthdate;
    }

    /**
     * 初始化数据
     */
    private void setData() {
        // Sex is set only for cached values 1 (male) or 2 (female); any other value leaves the
        // radio buttons and mSex as they are.
        if (userInfo != null) {
            // 初始化控件
            if (userInfo.getSex() == 1) {
                mSex = 1;
                mRadioBoy.setChecked(true);
            } else if (userInfo.getSex() == 2) {
                mSex = 2;
                mRadioGril.setChecked(true);
            }
            String birth = userInfo.getBirth();
            if (!TextUtils.isEmpty(birth)) {
                brithDay.setText(birth);
                setYearMonthDayIndex();
                // 初始化时间控件
                String[] dates = birth.split("-");
                mYear = Integer.parseInt(dates[0]);
                mMonth = Integer.parseInt(dates[1]) - 1;
                mDay = Integer.parseInt(dates[2]);
            }
            high.setText("" + userInfo.getHeight());
            if (TextUtils.isEmpty(userInfo.getMobile())) {
                mPhone.setVisibility(View.INVISIBLE);
            } else {
                mPhone.setVisibility(View.VISIBLE);
                mPhone.setText(userInfo.getMobile());
            }
            mEmail.setText(userInfo.getEmail());

            // A card number containing "****" is the masked form: the field is disabled and
            // greyed, the ID watcher stops deriving from it, and saveUserInfo sends null instead
            // of the text.
            if (userInfo.getCardId() != null && userInfo.getCardId().contains("****")) {
                cardidEditableFlag = false;
                mCardid.setEnabled(false);
                mCardid.setTextColor(Color.parseColor("#999999"));
            } else {
                cardidEditableFlag = true;
                mCardid.setEnabled(true);
                mCardid.setTextColor(Color.parseColor("#333333"));
            }
            mCardid.setText(userInfo.getCardId());
            userNick.setText(userInfo.getNickName());
            userName.setText(userInfo.getName());
            if(userInfo.getSafeFlag()==1){
                mPrivacyControl.setChecked(true);
            }else{
                mPrivacyControl.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_info_head:
            case R.id.userinfo_header:
                hideSoft();
                selectUserHead();
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // The wait dialog opens before validation; every failing check in saveUserInfo
                // dismisses it, and on a passing form the update callbacks dismiss it.
                HaloToast.showNewWaitDialog(this, false, "请稍候...");
                saveUserInfo();
                break;
            case R.id.brith_day:
                hideSoft();
                changeDate();
                break;
            case R.id.heigh:
                hideSoft();
                selectUserHeight();
                break;
            default:
                break;
        }
    }


    /**
     * 获得年月日的数值
     */
    private void setYearMonthDayIndex() {
        // Expects userInfo's birthday as "yyyy-MM-dd"; "1990-03-15" gives the year's picker index,
        // monthIndex 3 and dayIndex 15.
        String birth = userInfo.getBirth();
        yearIndex = DatePicker.getIndexOfTheYear(birth.split("-")[0]);
        monthIndex = Integer.valueOf(birth.split("-")[1]);
        dayIndex = Integer.valueOf(birth.split("-")[2]);
    }

    /**
     * 修改生日
     */
    private void changeDate() {

        // The wheels open on the stored birthday, converting the one-based month and day to
        // zero-based positions.
        DatePicker datePicker = new DatePicker(this, DatePicker.getYearArr(),
                yearIndex, monthIndex - 1, dayIndex - 1,
                new DatePicker.OnDatePickListener() {

                    @Override
                    public void onDone(String selectedYear,
                                       String selectedMonth, String selectedDay) {

                        Date choseDate = DateUtil.stringtoDate(selectedYear
                                + "-" + selectedMonth + "-"
                                + selectedDay, "yyyy-MM-dd");
                        Date currentDate = new Date();
                        // A date after now is refused with a toast and nothing changes, so the
                        // field and indices keep the previous birthday.
                        if (choseDate.getTime() > currentDate.getTime()) {
                            Toast.makeText(UserInfoActivity.this, R.string.not_record_future,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only the text field and indices change here; the cache gets the new
                        // birthday when onGetUpdateMeSucc saves the form.
                        yearIndex = DatePicker.getIndexOfTheYear(selectedYear);
                        monthIndex = Integer.valueOf(selectedMonth);
                        dayIndex = Integer.valueOf(selectedDay);
                        brithDay.setText(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                    }

                    @Override
                    public void onCancle() {
                    }

                });

        datePicker.setTitle(getString(R.string.select_time));
        wvYear = datePicker.getWvYear();
        wvMonth = datePicker.getWvMonth();
        wvDay = datePicker.getWvDay();
        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));
        wvYear.setVisibleItems(5);
        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);
        datePicker.show();
    }

    private void selectUserHeight() {
        // The picker returns an index into heightStrArr; the "cm" suffix is stripped so the field
        // keeps a bare number.
        NumberPicker height_picker = new NumberPicker(UserInfoActivity.this, heightStrArr, new NumberPicker.OnPickListener() {
            @Override
            public void onDone(int select_num) {
                high.setText(heightStrArr[select_num].replace("cm", ""));
            }

            @Override
            public void onCancle() {

            }
        });
        WheelView wv_height = height_picker.getWheelView();
        wv_height.setVisibleItems(5);
        wv_height.setCyclic(false);

        // The wheel position is height minus 50: a stored 175 opens on index 125, and an empty
        // field opens on the default 175.
        int current_height = 0;
        if (!high.getText().toString().equals("")) {
            current_height = Integer.parseInt(high.getText().toString());
        } else {
            current_height = height_default;
        }
        current_height -= height_start;
        wv_height.setCurrentItem(current_height);
        height_picker.show();
    }

    /**
     * Reads the form, runs checks in a fixed order (nickname symbols, name symbols, email format,
     * nickname empty, nickname length, name empty), and stops at the first failure with a dialog.
     * Only a form that passes every check reaches getUpdateMe.
     */
    private void saveUserInfo() {
        UserCache mUserCache = HealthApplication.mUserCache;
        String usrHeight = high.getText().toString();
        if (TextUtils.isEmpty(usrHeight)) {
            usrHeight = "0";
        }

        // Trimming and then removing every remaining space means "  Li  Ming " is checked and sent
        // as "LiMing".
        String aUserName = userName.getText().toString().trim().replaceAll(" ", "");
        String birth = brithDay.getText().toString();
        String email = mEmail.getText().toString();
        String cardid = mCardid.getText().toString();

        // A masked card number must not be sent back, so null is passed when editing is disabled.
        if (!cardidEditableFlag) {
            cardid = null;
        }
        String phone = "";
        if (mUserCache != null) {
            phone = mUserCache.getMobile();
        }
        String nickName = userNick.getText().toString().trim().replaceAll(" ", "");
        Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = pattern.matcher(email);
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern pt = Pattern.compile(regEx);
        Matcher matcherChineseString = pt.matcher(email);
        // Nickname and name are refused if they contain any one of these symbols, found anywhere
        // in the text.
        String regExNick = "[`~!@#$%^&*<>/?]";
        Pattern patternNick = Pattern.compile(regExNick);
        Matcher matcherNick = patternNick.matcher(nickName);

        String regExName = "[`~!@#$%^&*<>/?]";
        Pattern patternName = Pattern.compile(regExName);
        Matcher matcherName = patternName.matcher(aUserName);
        if (matcherNick.find()) {
            HaloToast.dismissWaitDialog();
            HaloToast.showInfoDialog(
                    this,
                    getResources().getString(
                            R.string.str_login_fail),
                    getResources().getString(
                            R.string.nick_format_error),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                        }
                    }, true);
            return;
        }

        if (matcherName.find()) {
            HaloToast.dismissWaitDialog();
            HaloToast.showInfoDialog(
                    this,
                    getResources().getString(
                            R.string.str_login_fail),
                    getResources().getString(
                            R.string.name_format_error),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                        }
                    }, true);
            return;
        }

        // An empty email is allowed; only a non-empty one is checked.
        if (!TextUtils.isEmpty(email) && (!matcher.matches() || matcherChineseString.find())) {
            HaloToast.dismissWaitDialog();
            HaloToast.showInfoDialog(
                    this,
                    getResources().getString(
                            R.string.str_login_fail),
                    getResources().getString(
                            R.string.email_format_err),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                        }
                    }, true);
            return;
        }

        if (TextUtils.isEmpty(nickName)) {
            HaloToast.dismissWaitDialog();
            HaloToast.showInfoDialog(
                    this,
                    getResources().getString(
                            R.string.str_login_fail),
                    getResources().getString(
                            R.string.nick_empty_err),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                        }
                    }, true);
            return;
        }

        // Length is counted after spaces are removed, so the nickname must be 2 to 20 chars long.
        if (nickName.length() < 2 || nickName.length() > 20) {
            HaloToast.dismissWaitDialog();
            HaloToast.showInfoDialog(
                    this,
                    getResources().getString(
                            R.string.str_login_fail),
                    getResources().getString(
                            R.string.nick_length_err),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                        }
                    }, true);
            return;
        }

        if (TextUtils.isEmpty(aUserName)) {
            HaloToast.dismissWaitDialog();
            HaloToast.showInfoDialog(
                    this,
                    getResources().getString(
                            R.string.str_login_fail),
                    getResources().getString(
                            R.string.name_empty_err),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                        }
                    }, true);
            return;
        }

        // Height goes as an int (empty field means 0), the privacy switch as 1 or 2, and the crop
        // file path as the only image path.
        UserInfoLogic.getInstance().getUpdateMe(nickName, aUserName, mSex,
                birth, Integer.valueOf(usrHeight),
                1, cardid, phone, email,
                null, new String[]{tempFileCrop.getPath()}, null,
                mPrivacyControl.isChecked()? 1:2);
    }

    /**
     * 设置用户头像信息
     */
    private void selectUserHead() {
        // Position 0 opens the camera and position 1 the gallery; each result comes back through
        // onActivityResult.
        final ListViewPicker picker = new ListViewPicker(new String[]{"拍一张", "从图库选取"}, this);
        picker.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
            }
        });

        picker.setOnSelectListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The camera writes to tempFile, so its result carries no data and the file is
                // read later from that path.
                if (position == 0) {
                    PhotoUtils.takePictures(UserInfoActivity.this, tempFile,
                            SELECT_PIC_BY_TACK_PHOTO);
                } else {
                    pickPhoto();
                }
                picker.dismiss();
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code moves the photo one step: camera or gallery leads to crop, crop leads
        // to display.
        switch (requestCode) {
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            case SELECT_PIC_BY_PICK_PHOTO:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            // Passing null tells startPhotoZoom to crop tempFile from the camera rather than a
            // gallery URI.
            case SELECT_PIC_BY_TACK_PHOTO:
                startPhotoZoom(null);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 从相册中取图片
     */
    private void pickPhoto() {

        PhotoUtils.pickPhoto(this, SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * 去再次裁剪问题
     */
    private void startPhotoZoom(Uri uri) {

        Uri imageUri = null;
        // The camera file is shared through FileProviderUtil; a gallery result already comes as a
        // URI.
        if (uri == null) {
            imageUri = FileProviderUtil.getUriForFile(this, tempFile);
        } else {
            imageUri = uri;
        }
        // Crops at a 1:1 aspect to 300x300 and writes the output to tempFileCrop, returning with
        // PHOTO_REQUEST_CUT.
        PhotoUtils.cropImageUri(this, imageUri,
                Uri.fromFile(tempFileCrop), 1, 1, 300, 300,
                PHOTO_REQUEST_CUT);
    }

    /**
     * 设置图片到界面进行显示
     */
    private void setPicToView(final Intent picdata) {
        // The image is read from tempFileCrop, the file the crop step wrote, and shown in the
        // round avatar view.
        new ForeTask(true) {
            @Override
            public void onFore() {
                Bitmap bitmap = BitmapFactory
                        .decodeFile(tempFileCrop.getPath());
                header.setImageBitmap(bitmap);
            }
        };
    }

    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        // The literal 'IMG' plus date and time to the second gives names like
        // "IMG_yyyyMMdd_HHmmss.jpg", so two screens opened in the same second get the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void finish() {
        // Both temp photos are deleted whenever the screen closes, whether by back, title button
        // or a successful save.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        if (tempFileCrop.exists()) {
            tempFileCrop.delete();
        }
        super.finish();
    }

    @Override
    public void onGetUpdateMeSucc(UpdateMeEntity entity) {
        // Builds a new UserInfo from the form, not from the server reply, keeps VIP flag, points
        // and VIP expiry from the current cache, and writes it with update.
        HaloToast.dismissWaitDialog();
        this.entity = entity;
        String usrHeight = high.getText().toString();
        if (TextUtils.isEmpty(usrHeight)) {
            usrHeight = "0";
        }
        UserInfo user = new UserInfo();
        user.setName(userName.getText().toString().trim());
        user.setNickname(userNick.getText().toString().trim());
        user.setSex(mSex);
        user.setBirth(brithDay.getText().toString());
        user.setHeight(Integer.valueOf(usrHeight));
        user.setSafeFlag(mPrivacyControl.isChecked()?1:2);
        if (HealthApplication.mUserCache != null
                && !TextUtils.isEmpty(HealthApplication.mUserCache.getMobile())) {
            user.setMobile(HealthApplication.mUserCache.getMobile());
        }
        user.setIsvip(HealthApplication.mUserCache.getIsVip());
        user.setPoints(HealthApplication.mUserCache.getPoints());
        user.setFailTime(HealthApplication.mUserCache.getVipFaitime());
        user.setEmail(mEmail.getText().toString());
        user.setCardid(mCardid.getText().toString());
        // The avatar URL is replaced only when the reply carries a non-empty headurl; loadImage
        // fetches it ahead so ImageLoader can show it on the next screen.
        if(this.entity.getData() != null && this.entity.getData().getHeadurl() != null && !this.entity.getData().getHeadurl().equals("")) {
            user.setHead(this.entity.getData().getHeadurl());
            ImageLoader.getInstance().loadImage(this.entity.getData().getHeadurl(), null);
        }
        HealthApplication.mUserCache.update(user);

        if (!TextUtils.isEmpty(entity.getMessage())) {
            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The reply's token is stored in the cache before the screen closes.
        HealthApplication.mUserCache.setToken(entity.getToken());
        // Result code 110 tells the calling screen that the profile was saved.
        setResult(110);
        finish();
    }

    @Override
    public void onGetUpdateMeFail(int errCode, String errMsg) {
        // On failure the screen stays open with the form as typed, so the user can retry.
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so UserInfoLogic no longer sends results to this activity after it is
        // destroyed.
        UserInfoLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * Keeps mSex in step with the radio group (1 male, 2 female) and hides the keyboard on each
     * change.
     */
    private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int id) {
            if (id == mRadioBoy.getId()) {
                mSex = 1;
                hideSoft();
            } else if (id == mRadioGril.getId()) {
                hideSoft();
                mSex = 2;
            }
        }
    };

    @Override
    public void onGetUserInfoSucc(UserInfoEntity entity) {

        // Only VIP flag and points go into the shared cache here; the other server fields fill the
        // form and reach the cache only if the user saves.
        if ((null != entity.getData()) && (null != entity.getData().getUser())) {
            HealthApplication.mUserCache.setIsVip(entity.getData().getUser().getVipFlag());
            HealthApplication.mUserCache.setPoints(entity.getData().getUser().getPoints());
        }

        if (entity.getData().getUser().getSex() == 1) {
            mSex = 1;
            mRadioBoy.setChecked(true);
        } else if (entity.getData().getUser().getSex() == 2) {
            mSex = 2;
            mRadioGril.setChecked(true);
        }
        String birth = entity.getData().getUser().getBirth();
        if (!TextUtils.isEmpty(birth)) {
            brithDay.setText(birth);
            // The birthday is written to the cache first because setYearMonthDayIndex reads it
            // from there.
            userInfo.setBirth(birth);
            setYearMonthDayIndex();
            // 初始化时间控件
            String[] dates = birth.split("-");
            mYear = Integer.parseInt(dates[0]);
            mMonth = Integer.parseInt(dates[1]) - 1;
            mDay = Integer.parseInt(dates[2]);
        }
        high.setText("" + entity.getData().getUser().getHeight());
        if (TextUtils.isEmpty(entity.getData().getUser().getMobile())) {
            mPhone.setVisibility(View.INVISIBLE);
        } else {
            mPhone.setVisibility(View.VISIBLE);
            mPhone.setText(entity.getData().getUser().getMobile());
        }
        if(entity.getData().getUser().getSafeFlag() == 1){
            mPrivacyControl.setChecked(true);
        }else{
            mPrivacyControl.setChecked(false);
        }
        mEmail.setText(entity.getData().getUser().getEmail());
        String cardId = entity.getData().getUser().getCardid();

        // Same masking rule as setData: "****" in the card number disables editing and stops it
        // being sent on save.
        if (cardId != null && cardId.contains("****")) {
            cardidEditableFlag = false;
            mCardid.setEnabled(false);
            mCardid.setTextColor(Color.parseColor("#999999"));
        } else {
            cardidEditableFlag = true;
            mCardid.setEnabled(true);
            mCardid.setTextColor(Color.parseColor("#333333"));
        }
        mCardid.setText(cardId);
        userNick.setText(entity.getData().getUser().getNickname());
        userName.setText(entity.getData().getUser().getName());
    }

    @Override
    public void onGetUserInfoFail(int code, String msg) {

    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "用户信息页面";
    }
}
