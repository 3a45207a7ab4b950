package cn.pf.passguard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the unserved PassGuard SDK's keyboard (cn.pf.passguard): a digit pad in a popup at
 * the bottom of the activity. It keeps the typed text itself, shows it masked through the
 * EditTextHandler, and hands out ciphertexts made with the JDK's ciphers from the keys it was given.
 * Like the SDK, it gives no ciphertext while LicenseManager refuses the licence, which the stand-in
 * licence check always does. SM2, SM3 and SM4 are not in the JDK, so those ciphertexts stay null.
 */
public class PassGuardKeyBoard implements SecureKeyboard {
    public String strId;
    public WebView webView;

    private final Context context;
    private final EditTextHandler handler;
    private final HashMap<KeyBoardOption, Object> options = new HashMap<KeyBoardOption, Object>();
    private final StringBuilder input = new StringBuilder();
    private PopupWindow window;
    private BackKeyLayout layout;
    private TextView textView;

    public PassGuardKeyBoard(Context context, EditTextHandler handler, HashMap<KeyBoardOption, Object> settings) {
        this.context = context;
        this.handler = handler;
        if (settings != null) {
            options.putAll(settings);
        }
    }

    /** The stand-in has no online mode: it always works with the keys set on it. */
    public static void setOfflineMode(boolean offline) {
    }

    public void setOption(KeyBoardOption option, Object value) {
        options.put(option, value);
    }

    private BackKeyLayout getLayout() {
        if (layout == null) {
            layout = new BackKeyLayout(context, this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setVisibility(Boolean.TRUE.equals(options.get(KeyBoardOption.IS_NEED_TEXTVIEW)) ? View.VISIBLE : View.GONE);
            layout.addView(textView);
            List<String> digits = new ArrayList<String>();
            for (int i = 1; i <= 10; i++) {
                digits.add(String.valueOf(i % 10));
            }
            Object reorder = options.get(KeyBoardOption.IS_REORDER);
            if (reorder instanceof Integer && (Integer) reorder != PFPassGuardEdit.KEY_NONE_CHAOS) {
                Collections.shuffle(digits);
            }
            digits.add(9, "删除");
            digits.add("完成");
            int keyHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
            for (int row = 0; row < 4; row++) {
                LinearLayout line = new LinearLayout(context);
                for (int col = 0; col < 3; col++) {
                    line.addView(createKey(digits.get(row * 3 + col)), new LinearLayout.LayoutParams(0, keyHeight, 1));
                }
                layout.addView(line);
            }
        }
        return layout;
    }

    private View createKey(final String label) {
        SoundButton key = new SoundButton(context);
        key.setText(label);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("删除".equals(label)) {
                    delete();
                } else if ("完成".equals(label)) {
                    hide();
                } else {
                    type(label);
                }
            }
        });
        return key;
    }

    private void type(String key) {
        int start = Math.min(handler.getSelectionMin(), input.length());
        int end = Math.min(handler.getSelectionMax(), input.length());
        StringBuilder next = new StringBuilder(input).replace(start, end, key);
        Object max = options.get(KeyBoardOption.MAX_LENGTH);
        Object regex = options.get(KeyBoardOption.INPUT_REGEX);
        if ((max instanceof Integer && next.length() > (Integer) max)
                || (regex instanceof String && !next.toString().matches((String) regex))) {
            return;
        }
        input.replace(0, input.length(), next.toString());
        handler.insertText(key);
        handler.maskText();
        showInput();
    }

    private void delete() {
        int start = Math.min(handler.getSelectionMin(), input.length());
        int end = Math.min(handler.getSelectionMax(), input.length());
        if (start == end && start == 0) {
            return;
        }
        input.delete(start == end ? start - 1 : start, end);
        handler.deleteText();
        showInput();
    }

    private void showInput() {
        if (textView != null) {
            textView.setText(handler.getInputText());
        }
    }

    public void show() {
        if (isShowing() || !(context instanceof Activity)) {
            return;
        }
        window = new PopupWindow(getLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        runAction(KeyBoardOption.KEYBOARD_SHOW_ACTION);
        handler.onKeyBoardShown();
    }

    @Override
    public void hide() {
        if (!isShowing()) {
            return;
        }
        window.dismiss();
        runAction(KeyBoardOption.KEYBOARD_HIDE_ACTION);
        handler.onKeyBoardHidden();
    }

    private void runAction(KeyBoardOption option) {
        Object action = options.get(option);
        if (action instanceof PFdoAction) {
            ((PFdoAction) action).doActionFunction();
        }
    }

    @Override
    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void onEditClick() {
        show();
    }

    public void showTextView(boolean show) {
        getLayout();
        textView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public int getKeyBoardHeight() {
        View view = getLayout();
        if (view.getHeight() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return view.getMeasuredHeight();
        }
        return view.getHeight();
    }

    public void clear() {
        input.setLength(0);
        showInput();
    }

    public void destroy() {
        hide();
        input.setLength(0);
    }

    public Parcelable saveState() {
        Bundle state = new Bundle();
        state.putString("input", input.toString());
        return state;
    }

    public void restoreState(Parcelable state) {
        if (state instanceof Bundle) {
            input.replace(0, input.length(), ((Bundle) state).getString("input", ""));
        }
    }

    /** The typed text transformed by algorithm with the key set under keyOption; a digest when keyOption is null. */
    private String cipher(String algorithm, KeyBoardOption keyOption) {
        // 授权未通过时不给出密文
        if (!LicenseManager.getInstance().checkLicense(context)) {
            return null;
        }
        try {
            byte[] data = input.toString().getBytes("UTF-8");
            if (keyOption == null) {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            }
            Object key = options.get(keyOption);
            if (key == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(algorithm);
            if (algorithm.startsWith("RSA")) {
                byte[] encoded = Base64.decode(key.toString(), Base64.DEFAULT);
                cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded)));
            } else {
                SecretKeySpec secret = new SecretKeySpec(key.toString().getBytes("UTF-8"), algorithm.split("/")[0]);
                if (algorithm.contains("CBC")) {
                    byte[] iv = options.get(KeyBoardOption.IVPARM).toString().getBytes("UTF-8");
                    cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv));
                } else {
                    cipher.init(Cipher.ENCRYPT_MODE, secret);
                }
            }
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private String aesTransformation() {
        return options.get(KeyBoardOption.IVPARM) != null ? "AES/CBC/PKCS5Padding" : "AES/ECB/PKCS5Padding";
    }

    public String getCiphertext() {
        return cipher(aesTransformation(), KeyBoardOption.CIPHER_KEY);
    }

    public String getAESCiphertext() {
        return cipher(aesTransformation(), KeyBoardOption.CIPHER_KEY);
    }

    public String getSingleCiphertext() {
        return cipher(aesTransformation(), KeyBoardOption.CIPHER_KEY);
    }

    public String getRSACiphertext() {
        return cipher("RSA/ECB/PKCS1Padding", KeyBoardOption.PUBLIC_KEY);
    }

    public String getRSAAESCiphertext() {
        return cipher("RSA/ECB/PKCS1Padding", KeyBoardOption.PUBKEY_API);
    }

    public String getSM2Ciphertext() {
        return cipher("SM2", KeyBoardOption.ECC_KEY);
    }

    public String getSM2SM4Ciphertext() {
        return cipher("SM2", KeyBoardOption.PUBKEY_CORE);
    }

    public String getSM3Ciphertext() {
        return cipher("SM3", null);
    }

    public String getSM4Ciphertext() {
        return cipher("SM4", KeyBoardOption.CIPHER_KEY);
    }

    public String getMD5() {
        return cipher("MD5", null);
    }

    public boolean checkMatch() {
        return matches(KeyBoardOption.MATCH_REGEX);
    }

    public boolean isMachReg2() {
        return matches(KeyBoardOption.INPUT_REGEX);
    }

    /** Whether the typed text matches the regex set under option, when one is set. */
    private boolean matches(KeyBoardOption option) {
        Object regex = options.get(option);
        return !(regex instanceof String) || input.toString().matches((String) regex);
    }

    public boolean isSimple() {
        return checkWeakPassword(input.toString()) == 1;
    }

    /** 1 when the password is one repeated character or a run of consecutive ones (123456, 654321), else 0. */
    public int checkWeakPassword(String password) {
        if (password == null || password.length() < 2) {
            return 1;
        }
        int step = password.charAt(1) - password.charAt(0);
        if (Math.abs(step) > 1) {
            return 0;
        }
        for (int i = 2; i < password.length(); i++) {
            if (password.charAt(i) - password.charAt(i - 1) != step) {
                return 0;
            }
        }
        return 1;
    }

    /** How many kinds of character the typed text holds: digits, lower case, upper case, others. */
    public int[] getPassLevel() {
        boolean[] kinds = new boolean[4];
        for (char c : input.toString().toCharArray()) {
            kinds[Character.isDigit(c) ? 0 : Character.isLowerCase(c) ? 1 : Character.isUpperCase(c) ? 2 : 3] = true;
        }
        int level = 0;
        for (boolean kind : kinds) {
            level += kind ? 1 : 0;
        }
        return new int[]{level};
    }
}
