/*
 * Builds and shows the app's dialogs, popups, wait spinner and picker as static helpers. Most
 * methods create an AlertDialog, call show() first, then replace the window content with an
 * inflated layout and let setWindowParam size it. Button clicks go to a listener that receives the
 * dialog, so the caller decides when to dismiss; a null listener usually means the click just
 * dismisses. The only shared state is the static progressDialog, created by showProgressDialog and
 * cleared by dismissWaitDialog. Several methods cast the Context to Activity and lower that
 * activity window's alpha while the dialog is open, putting it back to 1.0 in their close
 * handlers.
 */
package com.sydevex.baseframework.view.common.dialogue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pf.passguard.PFPassGuardEdit;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.controller.HealthCardListLogic;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HaloToast {

    /**
     * The one wait dialog tracked by this class: showProgressDialog skips creating a new one while
     * this one is showing, and dismissWaitDialog closes it and resets the field to null.
     */
    private static CustomProgressDialog progressDialog;

    /**
     * Single-button info dialog. The custom layout is installed after show() because AlertDialog
     * builds its own content while showing, and a view set earlier would be replaced by it.
     */
    public static void showInfoDialog(final Context context, String title, String content, String ok, final DialogOKInterface dialogOkListener, boolean cancelable){

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        View view = View.inflate(context, R.layout.dialog_login, null);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        TextView tv_content = (TextView) view.findViewById(R.id.content);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        alertDialog.setCancelable(cancelable);

        btnOk.setText(ok);
        tv_content.setText(content);
        tv_title.setText(title);

        final Window window = alertDialog.getWindow();
        window.setContentView(view);
        setWindowParam(window);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener the OK button just closes the dialog; with one, the dialog
                // stays open until the listener dismisses the dialog it is given.
                if(dialogOkListener == null) {
                    alertDialog.dismiss();
                }else{
                    dialogOkListener.onDialogListener(alertDialog);
                }
            }
        });
    }

    /**
     *显示买卡流程
     * @param context
     */
    public static void showBuyProcedureDialog(final Context context, int x, int y){
        // Shows the buy-procedure layout as a plain dialog whose window is placed at the given
        // coordinates; setWindowParam is not applied, so the width is left to the theme and
        // layout.
        Log.e("east", "showBuyProcedureDialog: "+x+ "     "+y);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        View view = View.inflate(context, R.layout.dialog_buy_procedure, null);

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With LEFT|TOP gravity, lp.x and lp.y are pixel offsets from the screen's top-left
        // corner, so x=100, y=200 puts the dialog's corner 100 px right and 200 px down.
        window.setGravity(Gravity.LEFT|Gravity.TOP);
        lp.x = x;
        lp.y = y;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        window.setContentView(view);
    }

    /**
     *显示买卡流程
     * @param context
     */
    public static void showBuyProcedureDialog(final Context context, View view){
        // Popup variant: the layout drops down under the anchor view, wraps its content's width
        // and is 150 dp tall after conversion to pixels; the last constructor argument makes it
        // focusable.
        View contentView = View.inflate(context, R.layout.dialog_buy_procedure, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context,150),true);

        //设置触摸外面时消失
        popupWindow.setTouchable(true);
        // Giving the popup a background drawable lets an outside touch or the back key dismiss the
        // focusable popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(view);
        // Dims the host activity to half opacity while the popup is up; the dismiss listener below
        // is what puts it back to fully opaque, however the popup closes.
        backgroundAlpha(context, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * Changes the opacity of the activity's own window (1f opaque, 0.5f half transparent). The
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public static void backgroundAlpha(Context context, float bgAlpha) {
        Activity activity=(Activity)context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Update dialog using the customDialog style. The OK label always comes from R.string.str_ok,
     * and the button follows the same dismiss-or-callback rule as showInfoDialog.
     */
    public static void showUpdateForceDialog(Context context, String title, String content, final DialogOKInterface dialogOkListener, boolean cancelable) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.customDialog).create();
        alertDialog.show();
        View view = View.inflate(context, R.layout.dialog_update_force, null);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        TextView tv_content = (TextView) view.findViewById(R.id.content);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        alertDialog.setCancelable(cancelable);

        btnOk.setText(R.string.str_ok);
        tv_content.setText(content);
        tv_title.setText(title);

        Window window = alertDialog.getWindow();
        window.setContentView(view);
        setWindowParam(window);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(dialogOkListener == null) {
                    alertDialog.dismiss();
                }else{
                    dialogOkListener.onDialogListener(alertDialog);
                }
            }
        });
    }

    /**
     * Shows an animated H5 update dialog and returns a handle instead of taking a listener: the
     * caller pushes status text with onProgress and closes it with onDismiss.
     */
    public static OnProgressListener showH5UpdateDialog(Context context, boolean cancelable){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        View view = View.inflate(context, R.layout.dialog_update_h5, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.tv_update_progress);
        ImageView iv_h5Update = (ImageView) view.findViewById(R.id.iv_h5_update);
        alertDialog.setCancelable(cancelable);

        Window window = alertDialog.getWindow();
        window.setContentView(view);
        setWindowParam(window);
        // The ImageView's drawable in dialog_update_h5 must be an AnimationDrawable or this cast
        // throws; it is started only after the dialog is showing.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_h5Update.getDrawable();
        animationDrawable.start();

        // The handle keeps the message view and the dialog. Because both methods touch views, they
        // must be called on the UI thread.
        return new OnProgressListener() {
            @Override
            public void onProgress(String message) {
                tvMessage.setText(message);
            }

            @Override
            public void onDismiss() {
                alertDialog.dismiss();
            }
        };
    }

    /**
     * Handle returned by showH5UpdateDialog: onProgress replaces the message text and onDismiss
     * closes the dialog.
     */
    public interface OnProgressListener{
        void onProgress(String message);
        void onDismiss();
    }

	/**
	 * Same two-button dialog as showNewDialog, with the same arguments passed through.
	 */
	public static void showExitDialog(Context context,String title,String content,String ok,String no,final DialogOKInterface dialogOkListener) {
        showNewDialog(context, title, content, ok, no, dialogOkListener);
	}

    /**
     * Closes the wait dialog only if it is showing, then clears the field so the next
     * showProgressDialog builds a new one. Any exception from these steps is caught and printed.
     */
    public static void dismissWaitDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Two-button confirm dialog that cannot be cancelled with the back key. OK goes to
     * onDialogListener and the cancel button to onDialogCancelListener; a null listener makes
     * either button a plain dismiss.
     */
    public static void showNewDialog(Context context, String title, String content, String ok, String no, final DialogOKInterface dialogListener){
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.customDialog).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        View view = View.inflate(context, R.layout.dialog_exit, null);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.content);
        TextView tv_title = (TextView) view.findViewById(R.id.title);

        btnCancel.setText(no);
        btnOk.setText(ok);
        tv_content.setText(content);
        tv_title.setText(title);

        final Window window = alertDialog.getWindow();
        window.setContentView(view);
        setWindowParam(window);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(dialogListener == null) {
                    alertDialog.dismiss();
                }else{
                    dialogListener.onDialogListener(alertDialog);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogListener == null){
                    alertDialog.dismiss();
                }else{
                    dialogListener.onDialogCancelListener(alertDialog);
                }
            }
        });
    }

    /**
     * Shows the result of a device scan: an optional hint message and up to two rows for bound
     * users. Neither the back key nor an outside touch closes it, so the OK button is the only
     * exit.
     */
    public static void showScanDialog(Context context, BindDeviceResult result,final DialogOKInterface dialogListener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_scan, null);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        TextView tv_hint = (TextView) view.findViewById(R.id.hint);
        TextView tv_user1 = (TextView) view.findViewById(R.id.tv_user1);
        TextView tv_user2 = (TextView) view.findViewById(R.id.tv_user2);
        RelativeLayout rl_user1 = (RelativeLayout) view.findViewById(R.id.rl_user1);
        RelativeLayout rl_user2 = (RelativeLayout) view.findViewById(R.id.rl_user2);

        // The layout's default hint is replaced only when the result carries a non-empty message.
        if(!TextUtils.isEmpty(result.getMessage())) {
            tv_hint.setText(result.getMessage());
        }

        // Each entry goes to a row by its order: "1" fills the user1 row and any other value fills
        // user2, shown as "nickname(mobile)". With orders "1" and "2" both rows are filled. With
        // "2" and "3" the user1 row stays visible but empty, and user2 ends up showing the later
        // entry, because later entries overwrite earlier ones in the same row.
        List<BindDeviceEntity> entityList = result.getData();
        if(entityList != null && entityList.size() > 1){
            for (BindDeviceEntity entity : entityList) {
                if("1".equals(entity.getOrder())){
                    tv_user1.setText(entity.getNickname() +"(" + entity.getMobile() + ")");
                }else{
                    tv_user2.setText(entity.getNickname() +"(" + entity.getMobile() + ")");
                }
            }
        }else if(entityList != null &&entityList.size() == 1){
            if("1".equals(entityList.get(0).getOrder())){
                tv_user1.setText(entityList.get(0).getNickname() +"(" + entityList.get(0).getMobile() + ")");
                rl_user2.setVisibility(View.GONE);
            }else{
                tv_user2.setText(entityList.get(0).getNickname() +"(" + entityList.get(0).getMobile() + ")");
                rl_user1.setVisibility(View.GONE);
            }

        }else{
            rl_user1.setVisibility(View.GONE);
            rl_user2.setVisibility(View.GONE);
        }

        final Window window = alertDialog.getWindow();
        window.setContentView(view);
        setWindowParam(window);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // There is no null check here, so callers must pass a listener, and that listener
                // has to dismiss the dialog itself.
                dialogListener.onDialogListener(alertDialog);
            }
        });
    }

    /**
     * Two-button update prompt on the dialog_update layout. Unlike showNewDialog it stays
     * cancelable, and a null listener makes both buttons a plain dismiss.
     */
    public static void showUpdate(Context context,String title,String content,String ok,String no,final DialogOKInterface dialogListener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.customDialog).create();
        alertDialog.show();
        View view = View.inflate(context, R.layout.dialog_update, null);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.content);
        TextView tv_title = (TextView) view.findViewById(R.id.title);

        btnCancel.setText(no);
        btnOk.setText(ok);
        tv_content.setText(content);
        tv_title.setText(title);

        final Window window = alertDialog.getWindow();
        window.setContentView(view);
        setWindowParam(window);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(dialogListener == null){
                    alertDialog.dismiss();
                }else{
                    dialogListener.onDialogListener(alertDialog);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogListener == null){
                    alertDialog.dismiss();
                }else{
                    dialogListener.onDialogCancelListener(alertDialog);
                }
            }
        });
    }

    /**
     * Notice dialog with only an image close button and no callback; the close button always just
     * dismisses it.
     */
    public static void showEnjoinDialog(Context context,String title,String content) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        View view = View.inflate(context, R.layout.dialog_enjoin, null);
        ImageView btnCancel = (ImageView) view.findViewById(R.id.btn_cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.content);
        TextView tv_title = (TextView) view.findViewById(R.id.title);

        tv_content.setText(content);
        tv_title.setText(title);

        final Window window = alertDialog.getWindow();
        window.setContentView(view);
        setWindowParam(window);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Notice dialog that dims the host activity to 0.9 alpha. setWindowParam is not applied, so
     * the window keeps its default width.
     */
    public static void showIOSDialog(final Context context,String title,String content) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        final Activity activity=(Activity)context;
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.9f;
        activity.getWindow().setAttributes(lp);
        View view = View.inflate(context, R.layout.dialog_ios, null);
        ImageView btnCancel = (ImageView) view.findViewById(R.id.btn_close);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);


        tv_content.setText(content);
        tv_title.setText(title);

        alertDialog.getWindow().setContentView(view);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Reuses the attributes object taken when the dialog opened, setting it back to
                // 1.0 and writing it to the activity window so the dimming is undone.
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Six-digit password entry that uses the PFPassGuardEdit secure keyboard, with six dot images
     * showing how many digits are typed. The dialog can't be cancelled by the back key or an
     * outside touch, and the host activity is dimmed to 0.9 until the close button is pressed.
     */
    public static void showInputPwd(final Context context, final DialogInputPwdInterface dialogListener){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        final Activity activity=(Activity)context;
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.9f;
        activity.getWindow().setAttributes(lp);
        final View view = View.inflate(context, R.layout.dialog_input_pwd, null);
        ImageView btnCancel = (ImageView) view.findViewById(R.id.btn_close);

        ImageView iv_p1 = (ImageView) view.findViewById(R.id.iv_p1);
        ImageView iv_p2 = (ImageView) view.findViewById(R.id.iv_p2);
        ImageView iv_p3 = (ImageView) view.findViewById(R.id.iv_p3);
        ImageView iv_p4 = (ImageView) view.findViewById(R.id.iv_p4);
        ImageView iv_p5 = (ImageView) view.findViewById(R.id.iv_p5);
        ImageView iv_p6 = (ImageView) view.findViewById(R.id.iv_p6);
        // The list order maps the character count to dots: with n characters typed, dots 0 to n-1
        // are visible.
        final List<ImageView> pwdImageList = new ArrayList<ImageView>();
        pwdImageList.add(iv_p1);
        pwdImageList.add(iv_p2);
        pwdImageList.add(iv_p3);
        pwdImageList.add(iv_p4);
        pwdImageList.add(iv_p5);
        pwdImageList.add(iv_p6);
        final PFPassGuardEdit et_card_pwd = (PFPassGuardEdit) view.findViewById(R.id.et_card_pwd);

        // The guarded edit is configured through ECardOperateLogic before its keyboard is started
        // on the next line.
        ECardOperateLogic.getInstance().initPassGuard(activity, et_card_pwd);

        et_card_pwd.StartPassGuardKeyBoard();
        et_card_pwd.setWatchOutside(false);
        et_card_pwd.addTextChangedListener(new TextWatcher() {
            // Length from the previous callback, used to tell whether the text grew or shrank.
            private int lastCnt = 0;
            @Override
            public void afterTextChanged(Editable editable) {
                int length = et_card_pwd.length();
                // On growth, every dot below the new length is shown; going from 2 to 3 shows dots
                // 0, 1 and 2. This assumes the field never holds more than six characters, since
                // index length-1 must be within the list.
                if(length > lastCnt){
                    for (int i = 0; i < length; i++) {
                        pwdImageList.get(i).setVisibility(View.VISIBLE);
                    }
                    lastCnt = length;
                }else if(length < lastCnt){
                    // On shrink, dots are hidden from index 5 down to the new length; going from 4
                    // to 3 hides dots 5, 4 and 3.
                    for (int i = 5; i > length - 1; i--) {
                        pwdImageList.get(i).setVisibility(View.INVISIBLE);
                    }
                    lastCnt = length;
                }

                // Once six characters are present, the listener gets the dialog and the encrypted
                // text from getCiphertext(), never the plain text. It is called on every text
                // change that leaves the length at six, and closing the dialog is up to the
                // listener.
                if(length == 6 && dialogListener != null){
                    dialogListener.onPwdFillFullListener(alertDialog, et_card_pwd.getCiphertext());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        Window window = alertDialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // With TOP gravity, y is a 400 px offset down from the top of the screen. setWindowParam
        // is not used here, so the width is not set to 75%.
        attributes.y = 400;
        window.setAttributes(attributes);
        window.setGravity(Gravity.TOP);
        // Closing dismisses the dialog and restores the activity alpha; the listener is not told.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Six-box verification code entry with a get-code link and a next button. It can't be
     * cancelled by the back key or an outside touch, and it dims the host activity to 0.9.
     */
    public static void showInputVerificationCode(final Context context, boolean haveSentCode, final DialogInputVerifyInterface dialogListener){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM on its window, which keeps the soft keyboard
        // from serving the custom EditText. Clearing these flags and asking for an always-visible
        // input state lets the keyboard open with the dialog.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        final Activity activity=(Activity)context;
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.9f;
        activity.getWindow().setAttributes(lp);
        final View view = View.inflate(context, R.layout.dialog_input_varify_code, null);
        ImageView btnCancel = (ImageView) view.findViewById(R.id.btn_close);

        TextView code1 = (TextView) view.findViewById(R.id.iv_p1);
        TextView code2 = (TextView) view.findViewById(R.id.iv_p2);
        TextView code3 = (TextView) view.findViewById(R.id.iv_p3);
        TextView code4 = (TextView) view.findViewById(R.id.iv_p4);
        TextView code5 = (TextView) view.findViewById(R.id.iv_p5);
        TextView code6 = (TextView) view.findViewById(R.id.iv_p6);
        final List<TextView> pwdImageList = new ArrayList<TextView>();
        pwdImageList.add(code1);
        pwdImageList.add(code2);
        pwdImageList.add(code3);
        pwdImageList.add(code4);
        pwdImageList.add(code5);
        pwdImageList.add(code6);
        final EditText et_card_pwd = (EditText) view.findViewById(R.id.et_card_pwd);
        final TextView tv_get_code = (TextView)view.findViewById(R.id.tv_get_code);
        Button btn_next = (Button)view.findViewById(R.id.btn_next);
        // When the caller says a code was already sent, the listener gets the get-code view right
        // away so it can update it, without waiting for a tap.
        if(haveSentCode && dialogListener != null){
            dialogListener.onHaveSentCodeListener(alertDialog, tv_get_code);
        }

        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogListener != null){
                     dialogListener.onGetCodeListener(alertDialog, tv_get_code);
                }
            }
        });

        // Next restores the activity alpha first, then passes the typed code as plain text to
        // onOkListener. The dialog stays open unless that listener dismisses it; a null listener
        // just dismisses it.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
                if(dialogListener == null){
                    alertDialog.dismiss();
                }else {
                    dialogListener.onOkListener(alertDialog, et_card_pwd.getText().toString());
                }
            }
        });

        et_card_pwd.addTextChangedListener(new TextWatcher() {
            private int lastCnt = 0;
            @Override
            public void afterTextChanged(Editable editable) {
                // Growth rewrites every box from 0 to length-1 from the current text, so "12"
                // becoming "123" sets the boxes to '1', '2' and '3'. Shrinking clears boxes from
                // index 5 down to the new length. An edit that keeps the same length leaves the
                // boxes as they are. Like the password dialog, this relies on at most six
                // characters.
                int length = et_card_pwd.length();
                if(length > lastCnt){
                    for (int i = 0; i < length; i++) {
                        pwdImageList.get(i).setText(editable.toString().charAt(i)+"");
                    }
                    lastCnt = length;
                }else if(length < lastCnt){
                    for (int i = 5; i > length - 1; i--) {
                        pwdImageList.get(i).setText("");
                    }
                    lastCnt = length;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        Window window = alertDialog.getWindow();
        window.setContentView(view);
        setWindowParam(window);
        // Close dismisses the dialog, tells the listener through onCloseListener and then restores
        // the activity alpha.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if(dialogListener != null){
                    dialogListener.onCloseListener();
                }
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Two-choice dialog: items must hold at least two strings, and only items[0] and items[1] are
     * shown. setWindowParam is not applied here.
     */
    public static void showSelectNewDialog(Context context, String title,String[] items,String ok,String no,final DialogSelectInterface dialogListener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        View view = View.inflate(context, R.layout.dialog_more_line, null);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        RadioButton radioFirst = (RadioButton)view.findViewById(R.id.radio_first);
        RadioButton radioSecond = (RadioButton)view.findViewById(R.id.radio_second);

        btnCancel.setText(no);
        btnOk.setText(ok);
        radioFirst.setText(items[0]);
        radioSecond.setText(items[1]);
        tv_title.setText(title);

        final Window window = alertDialog.getWindow();
        window.setContentView(view);

        // Tapping a radio colours it with frame_word_color and the other with
        // frame_normal_word_color, then calls that radio's callback. With no listener the tap
        // dismisses the dialog.
        radioFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioSecond.setTextColor(context.getResources().getColor(R.color.frame_normal_word_color));
                radioFirst.setTextColor(context.getResources().getColor(R.color.frame_word_color));
                if(dialogListener == null) {
                    alertDialog.dismiss();
                }else{
                    dialogListener.onFirstRadioListener(alertDialog);
                }
            }
        });

        radioSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioFirst.setTextColor(context.getResources().getColor(R.color.frame_normal_word_color));
                radioSecond.setTextColor(context.getResources().getColor(R.color.frame_word_color));
                if(dialogListener == null) {
                    alertDialog.dismiss();
                }else{
                    dialogListener.onSecondRadioListener(alertDialog);
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogListener == null) {
                    alertDialog.dismiss();
                }else{
                    dialogListener.onOkListener(alertDialog);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogListener == null){
                    alertDialog.dismiss();
                }else{
                    dialogListener.onCancleListener(alertDialog);
                }
            }
        });
    }

    //会员卡输入
    public static void showVipDialog(Context context, String ok,String no,final DialogInputInterface dialogOkListener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_input, null);
        // A separate copy of the layout is given to setView before show(). AlertDialog decides
        // from its own view whether the window may take text input, so this lets the keyboard
        // serve the field. The buttons and the field used below come from the first inflated view,
        // which replaces the content after show().
        alertDialog.setView(((Activity) context).getLayoutInflater().inflate(R.layout.dialog_input, null));
        alertDialog.show();
        alertDialog.getWindow().setContentView(view);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        final EditText etInput = (EditText) view.findViewById(R.id.vip_code);
        btnCancel.setText(no);
        btnOk.setText(ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogOkListener == null) {
                    alertDialog.dismiss();
                } else {
                    dialogOkListener.onDialogListener(alertDialog, etInput.getText().toString());
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogOkListener == null){
                    alertDialog.dismiss();
                }else{
                    dialogOkListener.onDialogCancelListener(alertDialog);
                }
            }
        });
        // When the OK label equals this literal, the field becomes an email field. ok must not be
        // null, since equalsIgnoreCase is called on it.
        if(ok.equalsIgnoreCase("发送")){
            etInput.setHint("请输入邮箱");
            etInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etInput.setFocusable(true);
            etInput.setFocusableInTouchMode(true);
            etInput.requestFocus();
            // Fills in the cached user's email, if there is one, and puts the cursor at its end.
            String email = HealthApplication.mUserCache.getEmail();
            if(!TextUtils.isEmpty(email)){
                etInput.setText(email);
                etInput.setSelection(email.length());
            }
            // 300 ms later, a Timer thread asks InputMethodManager to show the keyboard for the
            // field.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etInput, 0);
                }
            }, 300);
        }
	}

    /**
     *
     * @param context
     * @param cancelable 代表Dialog是否可以取消，按返回键时。
     * @param msg
     */
    public static void showNewWaitDialog(final Context context, boolean cancelable, String msg) {
        showProgressDialog(context, msg, cancelable, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * Same as above, but the caller's cancel listener is called when the user cancels.
     */
    public static void showNewWaitDialog(Context context, boolean cancelable, String msg, DialogInterface.OnCancelListener onCancelListener) {
        showProgressDialog(context, msg, cancelable, onCancelListener);
    }

    /**
     * Does nothing while a wait dialog is already showing, so the message of that first dialog
     * stays as it was. Otherwise it builds a new one that an outside touch never closes; the back
     * key closes it only when cancelable is true.
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener listener){
        if(progressDialog != null && progressDialog.isShowing()) {
            return;
         }
         progressDialog = new CustomProgressDialog(context);
         progressDialog.setMessage(message);
         progressDialog.setCancelable(cancelable);
         progressDialog.setCanceledOnTouchOutside(false);
         if(listener != null){
            progressDialog.setOnCancelListener(listener);
         }
         progressDialog.build();
         progressDialog.show();
    }

    /**
     * Shows a NumberPicker over the given strings with five visible rows, no wrap-around, and the
     * wheel starting at position.
     */
    public static void showPicker(Context context, String[] pickerList,int position, NumberPicker.OnPickListener listener, String title){
        NumberPicker picker = new NumberPicker(context, pickerList, listener);
        picker.setTitle(title);
        WheelView wv = picker.getWheelView();
        wv.setVisibleItems(5);
        wv.setCyclic(false);
        wv.setCurrentItem(position);
        picker.show();
    }

    /**
     * Activation result dialog: success chooses between the success and failure title and icon,
     * and msg is shown as the body. Either way, OK asks HealthCardListLogic to reload the card
     * list with (1, -1) and then dismisses.
     */
    public static void showActivationHint(Context context,boolean success, String msg){
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.customDialog).create();
        alertDialog.show();
        View view = View.inflate(context, R.layout.dialog_activation_card_hint, null);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        ImageView iv_state = (ImageView) view.findViewById(R.id.img);
        TextView tv_content = (TextView) view.findViewById(R.id.content);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        if(success){
            tv_title.setText("激活成功");
            iv_state.setBackgroundResource(R.drawable.drawable_healthcard_activation_successful);
        }else{
            tv_title.setText("激活失败");
            iv_state.setBackgroundResource(R.drawable.drawable_healthcard_activation_failed);
        }
        tv_content.setText(msg);

        Window window = alertDialog.getWindow();
        window.setContentView(view);
        setWindowParam(window);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HealthCardListLogic.getInstance().getHealthCardList(1, -1);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Sets only the dialog width, truncated to an int, and leaves the height alone; on a 1080 px
     * wide display, 1080 × 0.75 gives 810 px.
     */
    private static void setWindowParam(Window window){
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.75); //宽度设置为屏幕的0.75
        window.setAttributes(lp);
    }
}
