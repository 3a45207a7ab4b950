/*
 * Base class for the account-opening screens. It fixes the account type once in onCreate and then
 * uses it to pick the step-indicator images and the title. It also offers a shared empty-field
 * check. Subclasses set mType before calling super.onCreate and supply getECardStep, which
 * initStepUI reads to choose the image. onBack opens one of two screens.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pf.passguard.PFPassGuardEdit;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;

/**
 * 开通浦发账户基类
 */
public abstract class OpenECardBaseActivity extends BaseForegroundAdActivity {
	
	private int eCardType = 1; // 开户类型，默认 1
	// 路由传入的开户类型，大于 0 时优先于 Intent 中的类型
	public int mType = 0;
	static {
		// Loaded in a static initializer, so the native code is loaded before any subclass
		// instance is created; a missing library fails class loading.
		System.loadLibrary("PFPassGuard");
	}
	
	public OpenECardBaseActivity() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A routed mType above 0 wins; otherwise the Intent extra is read with a default of 1, so
		// a launch without it is type 1.
		if (mType > 0) {
			eCardType = mType;
		} else {
			Intent intent = getIntent();
			if(intent != null) {
	    		eCardType = intent.getIntExtra("eCardType", 1);
	    	}
		}
	}
	
	//开户类型1：4步； 其他类型: 3步;
	private int[] stepArrayFor2 = {
		R.drawable.open_card2_step_1,	
		R.drawable.open_card2_step_2,	
		R.drawable.open_card2_step_3,	
		R.drawable.open_card2_step_4
	};
	private int[] stepArrayFor3 = {
			R.drawable.open_card3_step_1,	
			R.drawable.open_card3_step_2,	
			R.drawable.open_card3_step_3
	};
	
	public void initStepUI(ImageView ivStatus) {
		if(ivStatus == null)
			throw new IllegalArgumentException("ivStatus \u6ca1\u6709\u521d\u59cb\u5316\uff01");
		// Type 1 uses the four-image set and any other type the three-image set; a step outside
		// the chosen set, such as step 3 for type 2, leaves the image unchanged.
		if(eCardType == 1) {
			switch (getECardStep()) {
			case 0:
				ivStatus.setImageResource(stepArrayFor2[0]);
				break;
			case 1:
				ivStatus.setImageResource(stepArrayFor2[1]);
				break;
			case 2:
				ivStatus.setImageResource(stepArrayFor2[2]);
				break;
			case 3:
				ivStatus.setImageResource(stepArrayFor2[3]);
				break;
			default:
				break;
			}
		} else {
			switch (getECardStep()) {
			case 0:
				ivStatus.setImageResource(stepArrayFor3[0]);
				break;
			case 1:
				ivStatus.setImageResource(stepArrayFor3[1]);
				break;
			case 2:
				ivStatus.setImageResource(stepArrayFor3[2]);
				break;
			default:
				break;
			}
		}
	}
	
	public abstract int getECardStep();
	
	public abstract void formCheck();
	
	public int getECardType() {
		return eCardType;
	}
	
	//是否为空验证
	public  boolean checkIsEmpty(String type, String content) {
		boolean isError = false;
		
		// Content is trimmed before the test, so spaces alone count as empty; content must not be
		// null.
		if(TextUtils.isEmpty(content.trim())) {
			isError = true;
			Toast.makeText(this, getString(R.string.pufa_input_content, type), Toast.LENGTH_SHORT).show();
		}
		return isError;
	}

	public String getTitleOfOpenECardTypeIIorIII() {
		// Type 1 fills the title template with "II" and every other type with "III".
		if(1 == getECardType()) {
			return getString(R.string.pufa_account_open_card_title, "II");
		} else {
			return getString(R.string.pufa_account_open_card_title, "III");
		}
	}
	
	// 初始化安全控件
	public void initPassGuard(PFPassGuardEdit passGuardEdit,
                              boolean numberKeyboard) {
		ECardOperateLogic.getInstance().initPassGuard(this, passGuardEdit, numberKeyboard);
	}

	public void onBack() {
		Class<?> cls = null;
		try {
			// When this class loads and the application finds an instance of it, the report route
			// is launched, otherwise the main screen opens; if the class cannot be loaded, only
			// the stack trace is printed and no screen opens.
			cls = Class.forName("com.sydevex.report.ui.HealthReportActivity");
			HealthApplication healthApplication = (HealthApplication) getApplication();
			if(healthApplication.findActivity(cls) != null) {
				RTCModuleTool.launchNormal(this, "/report/home");
			} else {
				MainActivity.action2MainActivity(this);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
