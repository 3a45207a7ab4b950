/*
 * Collects basic account-opening details, validates them, writes them into the shared request data
 * held by OpenEcardLogic, and starts the next step. The details are name, address, zip code and
 * occupation, plus an ID number and an expiry date for type 2. onCreate injects the routed value
 * and lets the base class settle the account type before views are bound and shown. It also
 * registers as an observer and requests the occupation options. The options arrive later in
 * onGetECardOpenResourceSucc and feed both the occupation picker and onBtnNext, which reads the
 * chosen entry by index.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravodor.android.util.RegexUtil;
import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.pufa.controller.ECardOpenResourceLogic;
import com.sydevex.pufa.observer.ECardOpenResourceObserver;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.OpenEcardLogic;

/**
 * 浦发开通电子账户基本信息
 */

@Route(path = "/pufa/open_ecard_account_info")
public class OpenECardAccountInfoActivity extends OpenECardBaseActivity implements View.OnClickListener,
		ECardOpenResourceObserver {

	private Context mContext;
	@BindView(R.id.btn_title_left)
	TextView btn_title_left;
	@BindView(R.id.text_title_center)
	TextView text_title_center;
	@BindView(R.id.iv_status)
	ImageView iv_status;
	@BindView(R.id.btn_next)
	Button btn_next;
	@BindView(R.id.tv_lable_job_selected)
	TextView tv_lable_job_selected;
	@BindView(R.id.view_common_line)
	View view_common_line;
	@BindView(R.id.view_common_line2)
	View view_common_line2;
	@BindView(R.id.ll_idcard_code)
	LinearLayout ll_idcard_code;
	@BindView(R.id.rl_idcard_validate)
	RelativeLayout rl_idcard_validate;
	@BindView(R.id.view_common_line3)
	View view_common_line3;
	@BindView(R.id.rl_job)
	RelativeLayout rl_job;
	@BindView(R.id.tv_idcard_validate_selected)
	TextView tv_idcard_validate_selected;
	@BindView(R.id.et_name)
	EditText et_name;
	@BindView(R.id.et_address)
	EditText et_address;
	@BindView(R.id.et_zip_code)
	EditText et_zip_code;
	@BindView(R.id.et_idcard_code)
	EditText et_idcard_code;
	@BindView(R.id.cb_hide_name)
	CheckBox cb_hide_name;
	@BindView(R.id.tv_tips)
	TextView tv_tips;

	/**
	 * Filled by the routed injector from the Intent extra of the same name; a value above 0
	 * becomes the base class's mType.
	 */
	@Autowired
	public long mLongValue;

	// 选中的职业下标，-1 表示未选择
	private int currIndex = -1;

	/**
	 * Starts the screen with an int eCardType extra, which the base class reads only when no
	 * routed value above 0 was injected.
	 */
	public static void action2OpenECardAccountInfoActivity(Context context, int eCardType) {
		Intent intent = new Intent(context, OpenECardAccountInfoActivity.class);
		intent.putExtra("eCardType", eCardType);
		context.startActivity(intent);
	}

	/**
	 * Occupation options from the resource request; null until the success callback runs, and
	 * toSelectJob returns early while it is null or empty.
	 */
	private ECardOpenResourceEntity eCardOpenResourceEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection and the mType assignment must come before super.onCreate, because the base
		// onCreate reads mType to fix the account type that initView and initStepUI use; for
		// example, mLongValue 2 gives type 2 whatever eCardType the Intent carries.
		ARouter.getInstance().inject(this);
		if (mLongValue > 0) {
			mType = (int) mLongValue;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_ecard_account_info);
		ButterKnife.bind(this);
		mContext = this;
		initView();
		initStepUI(iv_status);
		// The observer is added before the request is made, and both callbacks remove it again, so
		// only one reply is handled.
		ECardOpenResourceLogic.getInstance().addObserver(this);
		ECardOpenResourceLogic.getInstance().getECardOpenResource("Pufa",3);
	}
	
	private void initView() {
		btn_title_left.setOnClickListener(this);
		text_title_center.setText(getTitleOfOpenECardTypeIIorIII());
		btn_next.setOnClickListener(this);
		rl_job.setOnClickListener(this);
		rl_idcard_validate.setOnClickListener(this);
		
		// Only type 2 shows the ID number and expiry rows, matching the type 2 branch in onBtnNext
		// that checks them.
		if(getECardType() == 2) {
			view_common_line.setVisibility(View.VISIBLE);//仅类型2需要补充身份证号码信息
			ll_idcard_code.setVisibility(View.VISIBLE);
			view_common_line2.setVisibility(View.VISIBLE);
			rl_idcard_validate.setVisibility(View.VISIBLE);
		}

		String tips = tv_tips.getText().toString();
		SpannableString spannableString = new SpannableString(tips);
		ClickableSpan clickableSpan = new UnderLineClickSpan(tips);

		String underLine = getString(R.string.pufa_account_open_tip_link_text);
		// The tip text must contain the link text; the range from start up to end then receives
		// the underline, click and colour spans.
		int start = tips.indexOf(underLine);
		int end = start + underLine.length();

		// 下划线
		UnderlineSpan underlineSpan = new UnderlineSpan();
		spannableString.setSpan(underlineSpan, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
		//设置部分文字点击事件
		spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		//设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(111,186,44));
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// Setting the spanned text together with LinkMovementMethod is what lets the ClickableSpan
		// receive taps.
		tv_tips.setText(spannableString);
		//设置TextView可点击
		tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		// Routes taps by view id: back closes the screen, next validates and continues, and the
		// two rows open the occupation and date pickers.
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_next:

			onBtnNext();
			break;
		case R.id.rl_job:
			toSelectJob();
			break;
		case R.id.rl_idcard_validate:
			changeDate();
			break;
		default:
			break;
		}
	}
	
	//下一步
	private void onBtnNext() {
		// Checks run in screen order and stop at the first failure, each showing its own toast;
		// the first argument is the field label placed in that message.
		if(checkIsEmpty("\u59d3\u540d", et_name.getText().toString()))
			return;
		if(checkFormatWrongName("\u59d3\u540d", et_name.getText().toString()))
			return;
		
		// ID number, its format and the expiry date are required only for type 2.
		if(getECardType() == 2) {
			if(checkIsEmpty("\u8eab\u4efd\u8bc1\u53f7", et_idcard_code.getText().toString()))
				return;
			if(checkFormatWrongIDCard("\u8eab\u4efd\u8bc1\u53f7", et_idcard_code.getText().toString()))
				return;
			if(checkFormatWrongValidate("\u8bc1\u4ef6\u6709\u6548\u671f", tv_idcard_validate_selected.getText().toString()))
				return;
		}
		
		if(checkIsEmpty("\u901a\u8baf\u5730\u5740", et_address.getText().toString()))
			return;
		
		if(checkIsEmpty("\u90ae\u653f\u7f16\u7801", et_zip_code.getText().toString()))
			return;
		if(checkFormatWrongZip("\u90ae\u653f\u7f16\u7801", et_zip_code.getText().toString()))
			return;
		// Passes only after the picker's onDone has set currIndex; the content argument is not
		// read.
		if(checkFormatWrongJob("\u804c\u4e1a\u4fe1\u606f",""))
			return;
		// The last check requires the checkbox to be ticked.
		if(checkFormatWrongOnlyForChina())
			return;
		// All checks have passed here; the text values are stored trimmed, matching the trimmed
		// checks.
		OpenEcardLogic.getInstance().getRequestData().thirdParty = "Pufa";
		OpenEcardLogic.getInstance().getRequestData().realName = et_name.getText().toString().trim();
		OpenEcardLogic.getInstance().getRequestData().address = et_address.getText().toString().trim();
		OpenEcardLogic.getInstance().getRequestData().zipCode = et_zip_code.getText().toString().trim();
		// currIndex was set by the picker built over this same entity's data list, so it indexes a
		// loaded entry.
		OpenEcardLogic.getInstance().getRequestData().occupationCode = eCardOpenResourceEntity.data.get(currIndex).key;

		// 类型1
		if(getECardType() == 1) {
			// Type 1 stores its type and passes the trimmed name on to the ID-card upload step.
			OpenEcardLogic.getInstance().getRequestData().eCardType = 1;
			OpenECardUploadIDCardActivity.action2OpenECardUploadIDCardActivity(mContext, getECardType(), et_name.getText().toString().trim()); 
		} else {
			//类型2
			OpenEcardLogic.getInstance().getRequestData().eCardType = 2;
			OpenEcardLogic.getInstance().getRequestData().identityCardNum = et_idcard_code.getText().toString().trim(); //身份证号码
			// The picked text is year/month/day, so removing the slashes joins the three parts
			// with no separator.
			OpenEcardLogic.getInstance().getRequestData().validDate = tv_idcard_validate_selected.getText().toString().replace("/", ""); //有效期
			OpenECardBindCardActivity.action2OpenECardBindCardActivity(mContext, getECardType());
		}
	}
	
	//仅限中国使用
	private boolean checkFormatWrongOnlyForChina() {
		boolean isError = false;
		// Returns true, an error, when the box is unticked, so continuing needs it checked.
		if(!cb_hide_name.isChecked()) {
			isError = true;
			Toast.makeText(this, getString(R.string.pufa_service_only_china), Toast.LENGTH_SHORT).show();
		}
		return isError;
	}
	
	//验证姓名
	private boolean checkFormatWrongName(String type, String content) {
		boolean isError = false;
		// Spaces are removed everywhere, not only at the ends, before the character test, so a
		// name with inner spaces can pass.
		if(!RegexUtil.isHanzi(content.trim().replaceAll(" ",""))) {
			isError = true;
			Toast.makeText(this, getString(R.string.pufa_input_ok_content, type), Toast.LENGTH_SHORT).show();
		}
		return isError;
	}
	
	//验证邮编
	private boolean checkFormatWrongZip(String type, String content) {
		boolean isError = false;
		if(!RegexUtil.isZipCode(content.trim())) {
			isError = true;
			Toast.makeText(this, getString(R.string.pufa_input_ok_content, type), Toast.LENGTH_SHORT).show();
		}
		return isError;
	}
	
	//验证职业
	private boolean checkFormatWrongJob(String type, String content) {
		boolean isError = false;
		if(currIndex == -1) {
			isError = true;
			Toast.makeText(this, getString(R.string.pufa_input_ok_content, type), Toast.LENGTH_SHORT).show();
		}
		return isError;
	}
	
	//验证手机号
	private boolean checkFormatWrongPhone(String type, String content) {
		boolean isError = false;
		if(!RegexUtil.isCellphone(content.trim())) {
			isError = true;
			Toast.makeText(this, getString(R.string.pufa_input_ok_content, type), Toast.LENGTH_SHORT).show();
		}
		return isError;
	}
	
	//有效期
	private boolean checkFormatWrongValidate(String type, String content) {
		boolean isError = false;
		if(TextUtils.isEmpty(content) 
				|| "- -/- -/- -".equals(content)) {
			isError = true;
			Toast.makeText(this, getString(R.string.pufa_input_ok_content, type), Toast.LENGTH_SHORT).show();
		}
		return isError;
	}
	
	// id card 验证
	private boolean checkFormatWrongIDCard(String type, String content) {
		boolean isError = false;
		if(!RegexUtil.isIDCard(content.trim())) {
			isError = true;
			Toast.makeText(this, getString(R.string.pufa_input_ok_content, type), Toast.LENGTH_SHORT).show();
		}
		return isError;
	}

	/**
	 * Does nothing until the occupation list has loaded and is non-empty; a tap before that gives
	 * no feedback.
	 */
	private void toSelectJob() {
		if(eCardOpenResourceEntity == null 
				|| eCardOpenResourceEntity.data.isEmpty()) {
			return;
		}
		
		// Names are copied in list order, so the picker's index maps straight back to
		// eCardOpenResourceEntity.data.
		final String[] jobStrs = new String[eCardOpenResourceEntity.data.size()];
		for (int i = 0; i < jobStrs.length; i++) {
			jobStrs[i] = eCardOpenResourceEntity.data.get(i).name;
		}

		final NumberPicker picker = new NumberPicker(OpenECardAccountInfoActivity.this, jobStrs, new NumberPicker.OnPickListener() {

			@Override
			public void onDone(int index) {
				// currIndex is set only here, which checkFormatWrongJob and onBtnNext rely on.
				currIndex = index;
				tv_lable_job_selected.setTextColor(getResources().getColor(R.color.frame_msg));
				tv_lable_job_selected.setText(eCardOpenResourceEntity.data.get(currIndex).name);
			}

			@Override
			public void onCancle() {

			}
		});
		final WheelView jobWheelView = picker.getWheelView();
		jobWheelView.setVisibleItems(5);
		jobWheelView.setCyclic(false);
		// The wheel opens on the first item each time rather than on an earlier choice.
		jobWheelView.setCurrentItem(0);
		picker.show();
	}

	private int dayIndex;
	private int monthIndex;
	private int yearIndex;

	private void changeDate() {
		// The year list and starting year position come from DatePicker's static helpers; the
		// result is written into the validity row as text.
		DatePicker picker = new DatePicker(OpenECardAccountInfoActivity.this, DatePicker.getYearAfter(), DatePicker.getIndexOfCurrentYearAfter(),
				monthIndex - 1, dayIndex - 1, new DatePicker.OnDatePickListener() {

			@Override
			public void onDone(String year, String month, String day) {
				tv_idcard_validate_selected.setTextColor(getResources().getColor(R.color.frame_msg));
				// Writing this text replaces the placeholder, so checkFormatWrongValidate passes
				// after any pick.
				tv_idcard_validate_selected.setText(year + "/" + month + "/" + day);
			}

			@Override
			public void onCancle() {

			}
		});
		picker.setTitle(getString(R.string.select_time));
		wvYear = picker.getWvYear();
		wvMonth = picker.getWvMonth();
		wvDay = picker.getWvDay();
		wvYear.setLabel(getString(R.string.label_year));
		wvMonth.setLabel(getString(R.string.label_month));
		wvDay.setLabel(getString(R.string.label_day));
		wvYear.setVisibleItems(5);
		// Only the month and day wheels are set to wrap around.
		wvMonth.setCyclic(true);
		wvMonth.setVisibleItems(5);
		wvDay.setCyclic(true);
		wvDay.setVisibleItems(5);
		picker.show();
	}

	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;


	@Override
	public int getECardStep() {
		// Step 0 makes initStepUI show the first step image.
		return 0;
	}

	@Override
	public void formCheck() {

	}

	@Override
	public void onGetECardOpenResourceSucc(ECardOpenResourceEntity eCardOpenResourceEntity) {
		// Removing itself on reply keeps later results from the shared logic away from this
		// screen.
		ECardOpenResourceLogic.getInstance().removeObserver(this);
		this.eCardOpenResourceEntity = eCardOpenResourceEntity;
	}

	@Override
	public void onGetECardOpenResourceFail(int statusCode, String strDescription) {
		// On failure the list stays null, so the occupation picker never opens and the occupation
		// check keeps failing.
		ECardOpenResourceLogic.getInstance().removeObserver(this);
	}
	
	@Override
	protected String getBaiduCountPageName() {
		// Fixed page name handed to the base class for page statistics.
		return "\u6d66\u53d1\u94f6\u884c\u5f00\u6237\u57fa\u672c\u4fe1\u606f";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Tapping the linked text shows an info dialog with the tip message; its OK and cancel
	 * handlers both only dismiss it.
	 */
	private class UnderLineClickSpan  extends ClickableSpan{
		String text;
		public UnderLineClickSpan(String text) {
			this.text = text;
		}

		@Override
		public void onClick(View widget) {
			// 对话框显示提示信息
			HaloToast.showInfoDialog(mContext,
					getResources().getString(R.string.str_hint),
					getResources().getString(R.string.pufa_account_open_tip),
					getString(R.string.str_ok),
					new DialogOKInterface() {
						@Override
						public void onDialogListener(AlertDialog dialog) {
							dialog.dismiss();
						}

						@Override
						public void onDialogCancelListener(AlertDialog dialog) {
							dialog.dismiss();
						}
					}, false);
		}
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}

}
