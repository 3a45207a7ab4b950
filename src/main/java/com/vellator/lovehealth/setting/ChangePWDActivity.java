/*
 * Changes the user's password: userChangePWD checks the three trimmed fields in a fixed order, and
 * only input that passes every check reaches AccountLogic.changePassword. The result comes back
 * through the AccountLogicObserver callbacks, and this activity is registered for them from
 * onCreate until onDestroy. On success the returned string is stored as the user token and the
 * screen closes; on failure a toast is shown and the form stays open.
 */
package com.vellator.lovehealth.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.controller.AccountLogic;
import com.vellator.lovehealth.setting.observer.AccountLogicObserver;

public class ChangePWDActivity extends BaseForegroundAdActivity implements View.OnClickListener, AccountLogicObserver {

	private TextView titleLeft = null;
	private TextView titleCenter = null;
	private EditText oldPWD = null;
	private EditText newPWD = null;
	private EditText sureNewPWD = null;
	private Button saveChange = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		initialization();
		AccountLogic.getInstance().addObserver(this);
	}

	public void initialization() {
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		oldPWD = (EditText) findViewById(R.id.old_pwd);
		newPWD = (EditText) findViewById(R.id.new_pwd);
		sureNewPWD = (EditText) findViewById(R.id.sure_new_pwd);
		saveChange = (Button) findViewById(R.id.save_change);
		
		titleCenter.setText(R.string.change_pwd);
		titleLeft.setOnClickListener(this);
		saveChange.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			this.finish();
			break;
		case R.id.save_change:
			userChangePWD();
			break;

		default:
			break;
		}
	}


	private void userChangePWD() {
		// Trimming means input made only of spaces counts as empty in the checks below.
		String old = oldPWD.getText().toString().trim();
		String newPwd = newPWD.getText().toString().trim();
		String sureNew = sureNewPWD.getText().toString().trim();

		// Without a network, no field is checked; only the network-error dialog is shown.
		if (NetUtil.isNetworkAvailable(ChangePWDActivity.this)) {

			// The checks run in this order: old empty, new empty, confirmation empty, mismatch,
			// then length, and the first that fails shows its dialog and returns. For example, old
			// "abc123", new "abcdef", confirm "abcdeg" stops at the mismatch, so the length check
			// never runs.
			if (TextUtils.isEmpty(old)) {
				// After this clear the field is always empty, so the message below always picks
				// the "enter old password" text; the same holds for the next two branches.
				oldPWD.setText("");
				HaloToast.dismissWaitDialog();
				HaloToast.showInfoDialog(this, getResources().getString(R.string.str_login_fail), 
						oldPWD.getText().toString().equals("") ? getResources().getString(R.string.input_old_pwd) : getResources().getString(R.string.pwd_not_null),
								getString(R.string.str_ok),
								new DialogOKInterface() {
									@Override
									public void onDialogListener(AlertDialog alertDialog) {
										alertDialog.dismiss();
									}

									@Override
									public void onDialogCancelListener(AlertDialog alertDialog) {
									}
								}, true);
				return;
			} else if (TextUtils.isEmpty(newPwd)) {
				newPWD.setText("");
				HaloToast.dismissWaitDialog();
				HaloToast.showInfoDialog(ChangePWDActivity.this, getResources().getString(R.string.str_login_fail), 
						newPWD.getText().toString().equals("") ? getResources().getString(R.string.input_new_pwd) : getResources().getString(R.string.pwd_not_null),
								getString(R.string.str_ok),
								new DialogOKInterface() {
									@Override
									public void onDialogListener(AlertDialog alertDialog) {
										alertDialog.dismiss();
									}

									@Override
									public void onDialogCancelListener(AlertDialog alertDialog) {
									}
								}, true);
				return;
			} else if (TextUtils.isEmpty(sureNew)) {
				sureNewPWD.setText("");
				HaloToast.dismissWaitDialog();
				// Unlike the other branches, this one passes no dialog listener.
				HaloToast.showInfoDialog(ChangePWDActivity.this, getResources().getString(R.string.str_login_fail),
						sureNewPWD.getText().toString().equals("") ? getResources().getString(R.string.sure_new_pwd) : getResources().getString(R.string.pwd_not_null),
								getString(R.string.str_ok),
								null, true);
				return;
			}else if(!sureNew.equals(newPwd)){
				HaloToast.dismissWaitDialog();
				HaloToast.showInfoDialog(ChangePWDActivity.this, getResources().getString(R.string.str_login_fail),
						getResources().getString(R.string.str_pwd_notsame),
						getString(R.string.str_ok),
						new DialogOKInterface() {
							@Override
							public void onDialogListener(AlertDialog alertDialog) {
								alertDialog.dismiss();
							}

							@Override
							public void onDialogCancelListener(
									AlertDialog alertDialog) {

							}
						}, true);
				return;
			}else if(old.length() <6 || newPwd.length()<6){
				HaloToast.dismissWaitDialog();
				HaloToast.showInfoDialog(ChangePWDActivity.this, getResources().getString(R.string.str_login_fail),
						getResources().getString(R.string.pwd_num_bit),
						getString(R.string.str_ok),
						null, true);
				return;
			}else{
				// The result arrives asynchronously through onChangePswSuccess or
				// onChangePswFailed.
				AccountLogic.getInstance().changePassword(old, newPwd);
			}
		} else {
			HaloToast.dismissWaitDialog();
			HaloToast.showInfoDialog(ChangePWDActivity.this, getResources().getString(R.string.system_error), 
					getResources().getString(R.string.str_network_error_msg),
					getString(R.string.str_ok),
					new DialogOKInterface() {
						@Override
						public void onDialogListener(AlertDialog alertDialog) {
							alertDialog.dismiss();
						}

						@Override
						public void onDialogCancelListener(AlertDialog alertDialog) {
						}
					}, true);
		}
	}


	@Override
	public void onChangePswSuccess(String result, String msg) {
		// The result string replaces the token in the shared user cache before the screen closes.
		HealthApplication.mUserCache.setToken(result);
		finish();
		// The toast still shows after finish() because it is made from this context.
		if(!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onChangePswFailed(int errCode, String errMsg) {
		if(!TextUtils.isEmpty(errMsg)) {
			Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
		} else {
			// Falls back to the generic network-error text when the failure has no message.
			Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before teardown, matching the addObserver call in onCreate.
		AccountLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}

	@Override
	protected String getBaiduCountPageName() {
		return "修改密码页面";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}

}
