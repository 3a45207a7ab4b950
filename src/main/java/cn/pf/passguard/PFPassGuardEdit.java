/*
 * A password field that keeps the system soft keyboard away and takes all input through a
 * PassGuardKeyBoard. That keyboard reads and rewrites the text through an EditTextHandler bound to
 * this field. Option setters, many exposed to WebView JavaScript, queue values in a map until
 * initPassGuardKeyBoard hands the map to the new keyboard. After that, key-type setters forward to
 * the keyboard and the other setters do nothing. Focus, touch, click, visibility and detach events
 * start or stop the keyboard, and the handler scrolls a view up by the keyboard's overlap on show
 * and back on hide.
 */
package cn.pf.passguard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import cn.passguard.http.OkHttpUtils;
import cn.passguard.http.bean.JsonGenericsSerializator;
import cn.passguard.http.bean.ResponseData;
import cn.passguard.http.callback.GenericsCallback;
import cn.passguard.http.urls.Config;

import java.util.HashMap;

import okhttp3.Call;

/**
 * NewApi lint is suppressed because the Honeycomb-only calls are guarded at run time by
 * isHoneycombOrLater.
 */
@SuppressLint("NewApi")
public class PFPassGuardEdit extends EditText	 implements
        View.OnClickListener,  View.OnLongClickListener, View.OnFocusChangeListener {

    public static int KEY_NONE_CHAOS = 0;
    public static int KEY_CHAOS_SWITCH_VIEW = 1;
    public static int KEY_CHAOS_PRESS_KEY = 2;

    public static int MICRODONE_ALGO_AES = 1;
    public static int MICRODONE_ALGO_SM4 = 2;
    public static int MICRODONE_ALGO_RSA = 3;
    public static int MICRODONE_ALGO_SM2 = 4;
    public static int MICRODONE_ALGO_MD5 = 5;
    public static int MICRODONE_ALGO_SM3 = 6;
    public static int MICRODONE_CODE_BASE64 = 1;
    public static int MICRODONE_CODE_HEX = 2;

    /**
     * Null until initPassGuardKeyBoard; isWeakPassword, isSimple(String) and getKeyboardHeight
     * dereference it without a check, so they require init first.
     */
    PassGuardKeyBoard keyBoard = null;
    /**
     * Pending keyboard options collected before init; passed to the PassGuardKeyBoard constructor
     * and then set to null, so the option setters must run before initPassGuardKeyBoard.
     */
    HashMap<KeyBoardOption, Object> settings = null;
    /**
     * The Activity found by unwrapping the constructor's context, or null; later cast to Activity
     * for runOnUiThread and isFinishing.
     */
    Context context = null;
    /**
     * Set by EditTextAlwaysShow and read at every keyboard show; when true, showing the keyboard
     * displays its text view instead of scrolling.
     */
    boolean alwaysShow = false;
    /**
     * View scrolled when the keyboard covers this field; null means the direct parent is scrolled
     * instead.
     */
    View scrollTarget = null;
    /**
     * Copied onto the keyboard at init, together with m_strid, so both must be assigned before
     * initPassGuardKeyBoard.
     */
    public WebView m_webview = null;
    public String m_strid = "";
    /**
     * Static, so one value is shared by every instance and the latest write from any field wins.
     */
    public static String m_tag;

    /**
     * Cleared by needScrollView(false) to turn off both the scroll-up on show and the scroll-back
     * on hide.
     */
    boolean scrollEnabled = true;
    /**
     * Overlap measured when the keyboard was shown; onKeyBoardHidden scrolls back by this same
     * amount, pairing the two moves.
     */
    int scrollOffset = 0;

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity appears; returns
     * null for a null input or a context that is neither an Activity nor a wrapper.
     */
    private Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else
                return null;
        }
        return null;
    }

    /**
     * Read at each keyboard show and hide; a null value falls back to scrolling the parent.
     */
    public void setScrollView(View scrollView) {
        scrollTarget = scrollView;
    }

    public static String getSynKeyboardInput() {
        return m_tag;
    }

    public static void synKeyboardInput(String strcipher) {
        m_tag = strcipher;
    }

    @JavascriptInterface
    public static void setLicense(String license) {
        LicenseManager.getInstance().setLicense(license);
    }

    public PFPassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the Activity, not the given context, so a field built from a non-Activity context
        // ends up with null here.
        this.context = findActivity(context);
        settings = new HashMap<KeyBoardOption, Object>();
        // TYPE_NULL stops the system soft keyboard from opening for this field.
        setInputType(InputType.TYPE_NULL);
        // On Honeycomb and later the raw text type and selectability keep the cursor and selection
        // working for the custom keyboard, while the cursor stays hidden until
        // StartPassGuardKeyBoard.
        if (isHoneycombOrLater()) {
            setRawInputType(InputType.TYPE_CLASS_TEXT);
            setTextIsSelectable(true);
            setCursorVisible(false);
        }
    }

    public static void antiScreenShot(Activity curActivity) {
        PFPassGuardEncrypt.antiScreenShot(curActivity);
    }

    // How far the keyboard reaches over the bottom of this field, 0 without a keyboard
    static int getKeyBoardOverlap(PFPassGuardEdit edit) {
        int distance = 0;
        if (edit.keyBoard != null) {
            int[] loc = new int[2];
            edit.getLocationOnScreen(loc);
            // Uses the default display's full height and the field's absolute screen position, so
            // the result is in screen pixels.
            Display display = ((WindowManager) edit.context
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // Example: a display 1920 high with the field's top at 1500 and a height of 100 leaves
            // 320 below the field; a 600-pixel keyboard gives 280, and a 200-pixel one gives -120,
            // meaning no cover.
            distance = edit.keyBoard.getKeyBoardHeight()
                    - (display.getHeight() - loc[1] - edit
                    .getHeight());
        }
        return distance;
    }

    /**
     * Creates the keyboard with a handler bound to this field, then wires the click, long-click,
     * focus and selection callbacks; settings-only setters called after this have no effect.
     */
    public void initPassGuardKeyBoard() {
        final PFPassGuardEdit edit = this;
        // The handler is the keyboard's only route to the field's text and selection.
        keyBoard = new PassGuardKeyBoard(context, new EditTextHandler() {

            @Override
            public String getInputText() {
                return edit.getText().toString();
            }

            @Override
            public void select(int start, int end) {
                edit.setSelection(start, end);
            }

            @Override
            public void insertText(String str) {
                if (str != null) {
                    String inputValue = edit.getText().toString();
                    if (inputValue != null) {
                        // With existing text, the selection, in either direction, is replaced by
                        // str and the cursor is placed after it. Example: "abcd" with selection
                        // 3..1 and str "X" gives "aXd" with the cursor at 2.
                        if (inputValue.length() > 0) {
                            int start;
                            int end;
                            if (edit.getSelectionStart() < edit.getSelectionEnd()) {
                                start = edit.getSelectionStart();
                            } else {
                                start = edit.getSelectionEnd();
                            }
                            if (edit.getSelectionStart() < edit.getSelectionEnd()) {
                                end = edit.getSelectionEnd();
                            } else {
                                end = edit.getSelectionStart();
                            }
                            edit.setText("");
                            edit.append(inputValue.subSequence(0, start) + str + inputValue.subSequence(end, inputValue.length()));
                            // Math.min keeps the cursor in range if the stored text ends up
                            // shorter than start plus the length of str.
                            edit.setSelection(Math.min(start + str.length(), edit.length()));
                            return;
                        }
                        // Empty field: str is simply appended and the selection is ignored.
                        edit.append(str);
                    }
                }
            }

            @Override
            public void deleteText() {
                int start;
                int end;
                if (edit.getSelectionStart() < edit.getSelectionEnd()) {
                    start = edit.getSelectionStart();
                } else {
                    start = edit.getSelectionEnd();
                }
                if (edit.getSelectionStart() < edit.getSelectionEnd()) {
                    end = edit.getSelectionEnd();
                } else {
                    end = edit.getSelectionStart();
                }
                // Cursor at position 0 with no selection leaves nothing to delete.
                if (start == 0 && start == end) {
                    return;
                }
                String inputValue = edit.getText().toString();
                if (inputValue != null && inputValue.length() > 0) {
                    edit.setText("");
                    // A selection is removed whole and the cursor set to its start; otherwise the
                    // one character before the cursor goes. Example: "abcd" with the cursor at 3
                    // becomes "abd" with the cursor at 2.
                    if (start != end) {
                        edit.append(inputValue.subSequence(0, start));
                        edit.append(inputValue.subSequence(end, inputValue.length()));
                        edit.setSelection(start);
                    } else {
                        edit.append(inputValue.subSequence(0, start - 1));
                        edit.append(inputValue.subSequence(end, inputValue.length()));
                        edit.setSelection(start - 1);
                    }
                }
            }

            @Override
            public void moveCursorLeft() {
                // Collapses any selection to one step left of its start and stops at 0.
                int start = edit.getSelectionStart();
                if (start > 0) {
                    edit.setSelection(start - 1);
                }
            }

            @Override
            public void moveCursorRight() {
                // Collapses any selection to one step right of its end and stops at the text
                // length.
                int end = edit.getSelectionEnd();
                if (end < edit.length()) {
                    edit.setSelection(end + 1);
                }
            }

            @Override
            public int getSelectionMin() {
                // Normalizes the selection, since selectionStart exceeds selectionEnd after a
                // backward selection; getSelectionMax mirrors this.
                if (edit.getSelectionStart() < edit.getSelectionEnd()) {
                    return edit.getSelectionStart();
                } else {
                    return edit.getSelectionEnd();
                }
            }

            @Override
            public int getSelectionMax() {
                if (edit.getSelectionStart() < edit.getSelectionEnd()) {
                    return edit.getSelectionEnd();
                } else {
                    return edit.getSelectionStart();
                }
            }

            @Override
            public void clearText() {
                edit.setText("");

            }

            @Override
            public void maskText() {
                // Replaces every character with '*' at the same length and restores the old
                // selection, so its positions stay valid.
                int length = edit.getText().length();
                int start = edit.getSelectionStart();
                int end = edit.getSelectionEnd();
                edit.setText("");
                for (int i = 0; i != length; i++) {
                    edit.append("*");
                }
                edit.setSelection(start, end);

            }

            @Override
            public void onKeyBoardShown() {
                // Scroll path: only when the text view is not forced, scrolling is on and there is
                // a view to scroll. The offset is stored for onKeyBoardHidden, and a negative
                // value means the keyboard does not cover the field, so nothing scrolls.
                if (!alwaysShow && scrollEnabled
                        && (scrollTarget != null || edit.getParent() instanceof View)) {
                    scrollOffset = getKeyBoardOverlap(edit);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollOffset >= 0) {
                                if (scrollTarget != null) {
                                    scrollTarget.scrollBy(0, scrollOffset);
                                } else {
                                    ((View) edit.getParent()).scrollBy(0,
                                            scrollOffset);
                                }
                            }
                        }
                    });
                    return;
                }
                // No scroll wanted or possible: the keyboard's text view is shown only when
                // alwaysShow is set and is hidden otherwise.
                if (alwaysShow) {
                    keyBoard.showTextView(alwaysShow || getKeyBoardOverlap(edit) >= 0);
                    return;
                }
                keyBoard.showTextView(false);
            }

            @Override
            public void onKeyBoardHidden() {
                // Undoes the scroll from onKeyBoardShown by moving the same view back by the
                // stored offset, run on the activity's UI thread; skipped when that offset is
                // negative.
                if (scrollEnabled
                        && (scrollTarget != null || edit.getParent() instanceof View)
                        && scrollOffset >= 0) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            (scrollTarget != null ? scrollTarget
                                    : (View) edit.getParent())
                                    .scrollBy(0, -scrollOffset);
                        }
                    });
                }
            }

        }, settings);
        // Copied once here; later changes to m_strid or m_webview are not forwarded.
        keyBoard.strId = m_strid;
        keyBoard.webView = m_webview;
        // Dropped after the handoff; setters after this point check keyBoard first and write
        // nothing here.
        settings = null;
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
        this.setOnFocusChangeListener(this);
        // Null unless setClip(false) ran earlier, in which case text-selection action modes are
        // refused.
        this.setCustomSelectionActionModeCallback(selectionCallback);

    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean checkActivity(Context context) {
        return ActivityChecker.check(context);
    }

    /**
     * Built by setClip(false) and read only once, at initPassGuardKeyBoard.
     */
    private ActionMode.Callback selectionCallback = null;

    @JavascriptInterface
    public void setClip(boolean clip) {
        if (keyBoard == null) {
            settings.put(KeyBoardOption.IS_CLIP, clip);
        }

        if (!clip) {
            setLongClickable(false);
            selectionCallback = new ActionMode.Callback() {

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
            };
        }
    }

    @JavascriptInterface
    public void setMaxLength(int maxLength) {
        // Non-positive lengths are ignored and stored nowhere.
        if (keyBoard == null && maxLength > 0) {
            settings.put(KeyBoardOption.MAX_LENGTH, maxLength);
        }
    }

    @JavascriptInterface
    public void setButtonPress(boolean isButtonPressed) {
        if (keyBoard == null) {
            settings.put(KeyBoardOption.IS_BUTTON_NEED_PRESS, isButtonPressed);
        }
    }

    public void setButtonPressAnim(boolean isButtonPressAnim) {
        if (keyBoard == null) {
            settings.put(KeyBoardOption.IS_BUTTON_NEED_PRESS_ANIM, isButtonPressAnim);
        }
    }

    // 是否加密
    @JavascriptInterface
    public void setEncrypt(boolean isEncrypt) {
        if (keyBoard == null) {
            settings.put(KeyBoardOption.IS_ENCRYPT, isEncrypt);
        }
    }

    // 是否震动
    @JavascriptInterface
    public void setVibrator(boolean isVibrator) {
        if (keyBoard == null) {
            settings.put(KeyBoardOption.IS_Vibrator, isVibrator);
        }
    }

    // 是否监听外部输入
    @JavascriptInterface
    public void setWatchOutside(boolean isWatchOutside) {
        if (keyBoard == null) {
            settings.put(KeyBoardOption.IS_WATCH_OUTSIDE, isWatchOutside);
        }
    }

    // 是否随机排序
    @JavascriptInterface
    public void setReorder(int isReorder) {
        // Takes an int, stored as given, not a boolean flag.
        if (keyBoard == null) {
            settings.put(KeyBoardOption.IS_REORDER, isReorder);
        }
    }

    @JavascriptInterface
    public void setCipherKey(String strKey) {
        if (keyBoard != null) {
            keyBoard.setOption(KeyBoardOption.CIPHER_KEY, strKey);
        } else {
            settings.put(KeyBoardOption.CIPHER_KEY, strKey);
        }
    }

    // 公钥
    @JavascriptInterface
    public void setPublicKey(String strPubKey) {
        if (keyBoard != null) {
            keyBoard.setOption(KeyBoardOption.PUBLIC_KEY, strPubKey);
        } else {
            settings.put(KeyBoardOption.PUBLIC_KEY, strPubKey);
        }
    }



    @JavascriptInterface
    public static void setNO_OFF(boolean offLineMode) {
        PassGuardKeyBoard.setOfflineMode(offLineMode);
    }



    @JavascriptInterface
    public String getMD5() {
        if (keyBoard == null || !LicenseManager.getInstance().checkLicense(context)) {
            return null;
        }
        return keyBoard.getMD5();
    }

    @JavascriptInterface
    public void setWebViewSyn(boolean isSyn) {
        if (keyBoard == null) {
            settings.put(KeyBoardOption.IS_WEBVIEW, isSyn);
        }
    }

    @JavascriptInterface
    public void setInputRegex(String InputRegex) {
        if (keyBoard == null) {
            settings.put(KeyBoardOption.INPUT_REGEX, InputRegex);
        }
    }

    @JavascriptInterface
    public void setMatchRegex(String MatchRegex) {
        if (keyBoard == null) {
            settings.put(KeyBoardOption.MATCH_REGEX, MatchRegex);
        }
    }

    @JavascriptInterface
    public boolean checkMatch() {
        if (keyBoard != null) {
            return keyBoard.checkMatch();
        }
        return false;
    }

    /**
     * Read at every show and hide, so it can be changed at any time.
     */
    public void needScrollView(boolean enableScroll) {
        scrollEnabled = enableScroll;
    }

    @JavascriptInterface
    public void useNumberPad(boolean isNumPad) {
        if (keyBoard == null) {
            settings.put(KeyBoardOption.IS_NUMPAD, isNumPad);
        }
    }

    @JavascriptInterface
    public String getCiphertext() {
        if (keyBoard != null) {
            return keyBoard.getCiphertext();
        }
        return null;
    }

    @JavascriptInterface
    public String getSingleCiphertext() {
        if (keyBoard == null || !LicenseManager.getInstance().checkLicense(context)) {
            return null;
        }
        return keyBoard.getSingleCiphertext();
    }

    @JavascriptInterface
    public String getAESCiphertext() {
        if (keyBoard == null || !LicenseManager.getInstance().checkLicense(context)) {
            return null;
        }
        return keyBoard.getAESCiphertext();
    }

    @JavascriptInterface
    public String getTradeCiphertext() {
        if (keyBoard == null || !LicenseManager.getInstance().checkLicense(context)) {
            return null;
        }
        return keyBoard.getRSAAESCiphertext();
    }

    @JavascriptInterface
    public String getRSACiphertext() {
        if (keyBoard == null || !LicenseManager.getInstance().checkLicense(context)) {
            return null;
        }
        return keyBoard.getRSACiphertext();
    }

    @JavascriptInterface
    public String getRSAAESCiphertext() {
        if (keyBoard == null || !LicenseManager.getInstance().checkLicense(context)) {
            return null;
        }
        return keyBoard.getRSAAESCiphertext();
    }

    @JavascriptInterface
    public String getSM4Ciphertext() {
        if (keyBoard == null || !LicenseManager.getInstance().checkLicense(context)) {
            return null;
        }
        return keyBoard.getSM4Ciphertext();
    }

    @JavascriptInterface
    public String getSM3Ciphertext() {
        if (keyBoard == null || !LicenseManager.getInstance().checkLicense(context)) {
            return null;
        }
        return keyBoard.getSM3Ciphertext();
    }

    @JavascriptInterface
    public String getSM2Ciphertext() {
        if (keyBoard == null || !LicenseManager.getInstance().checkLicense(context)) {
            return null;
        }
        return keyBoard.getSM2Ciphertext();
    }

    @JavascriptInterface
    public String getSM2SM4Ciphertext() {
        if (keyBoard == null || !LicenseManager.getInstance().checkLicense(context)) {
            return null;
        }
        return keyBoard.getSM2SM4Ciphertext();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            if (keyBoard != null) {
                Bundle bundle = (Bundle) state;
                keyBoard.restoreState(bundle.getParcelable("keyBoard"));
                super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
            } else 
                super.onRestoreInstanceState(state);
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyBoard != null && keyBoard.isShowing()) {
                StopPassGuardKeyBoard();
            } else
                return false;
        }
        return true;
    }

    public int isWeakPassword(String strPassword) {
        return keyBoard.checkWeakPassword(strPassword);
    }

    @JavascriptInterface
    public boolean isSimple() {
        if (keyBoard != null) {
            return keyBoard.isSimple();
        }
        return true;
    }

    @JavascriptInterface
    public boolean isMachReg2() {
        if (keyBoard != null) {
            return keyBoard.isMachReg2();
        }
        return false;
    }

    @JavascriptInterface
    public int[] getPassLevel() {
        int[] iPwdLevel = new int[1];
        if (keyBoard != null) {
            return keyBoard.getPassLevel();
        }
        return iPwdLevel;
    }

    /**
     * Same check as isWeakPassword, with the same need for init first.
     */
    public int isSimple(String strPassword) {
        return keyBoard.checkWeakPassword(strPassword);
    }

    @JavascriptInterface
    public int getLength() {
        return getText().length();
    }

    @JavascriptInterface
    public void clear() {
        if (keyBoard != null) {
            keyBoard.clear();
            setText("");
        }
    }

    @JavascriptInterface
    public void EditTextAlwaysShow(boolean isAlwaysShow) {
        alwaysShow = isAlwaysShow;
        if (keyBoard == null) {
            settings.put(KeyBoardOption.IS_NEED_TEXTVIEW, isAlwaysShow);
        }
    }

    @JavascriptInterface
    public void StartPassGuardKeyBoard() {
        if (keyBoard != null && !keyBoard.isShowing()
                && !((Activity) context).isFinishing()) {
            if (isHoneycombOrLater()) {
                setCursorVisible(true);
            }
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
            keyBoard.show();
        }
    }

    /**
     * Not exposed to JavaScript; same two-path handling as the key setters, and
     * setKeyBoardHideAction follows the same pattern.
     */
    public void setKeyBoardShowAction(PFdoAction aciton) {
        if (keyBoard != null) {
            keyBoard.setOption(KeyBoardOption.KEYBOARD_SHOW_ACTION, aciton);
        } else {
            settings.put(KeyBoardOption.KEYBOARD_SHOW_ACTION, aciton);
        }
    }

    public void setKeyBoardHideAction(PFdoAction aciton) {
        if (keyBoard != null) {
            keyBoard.setOption(KeyBoardOption.KEYBOARD_HIDE_ACTION, aciton);
        } else {
            settings.put(KeyBoardOption.KEYBOARD_HIDE_ACTION, aciton);
        }
    }

    @JavascriptInterface
    public void StopPassGuardKeyBoard() {
        if (keyBoard != null && keyBoard.isShowing()) {
            try {
                keyBoard.hide();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Requires initPassGuardKeyBoard first, since keyBoard is dereferenced directly.
     */
    public int getKeyboardHeight() {
        return keyBoard.getKeyBoardHeight();
    }

    @JavascriptInterface
    public boolean isKeyBoardShowing() {
        if (keyBoard != null) {
            return keyBoard.isShowing();
        }
        return false;
    }

    @JavascriptInterface
    public void destory() {
        if (keyBoard != null) {
            keyBoard.destroy();
        }
    }

    @JavascriptInterface
    public void setEccKey(String strPubKey) {
        if (keyBoard != null) {
            keyBoard.setOption(KeyBoardOption.ECC_KEY, strPubKey);
        } else {
            settings.put(KeyBoardOption.ECC_KEY, strPubKey);
        }
    }

    @JavascriptInterface
    public void setNetAPIkey(String strPubKey) {
        if (keyBoard != null) {
            keyBoard.setOption(KeyBoardOption.PUBKEY_API, strPubKey);
        } else {
            settings.put(KeyBoardOption.PUBKEY_API, strPubKey);
        }
    }

    @JavascriptInterface
    public void setCorekey(String strPubKey) {
        if (keyBoard != null) {
            keyBoard.setOption(KeyBoardOption.PUBKEY_CORE, strPubKey);
        } else {
            settings.put(KeyBoardOption.PUBKEY_CORE, strPubKey);
        }
    }

    @JavascriptInterface
    public void setClientId(final String ClientId_key, final String ClientId_request_id, String keyid, String env) {
        if (ClientId_key == null || ClientId_request_id == null) return;
        if (null != keyid && keyid.equals("")) {
            keyid = null;
        }
        String env_url = "";
        if (env.equals("0")) {
            env_url = (keyid + Config.mBaseUrluat);
        } else if (env.equals("1")) {
            env_url = (keyid + Config.mBaseUrlPro);
        }
        OkHttpUtils
                .get()
                .url(env_url)
                .addHeader(ClientId_key, ClientId_request_id)
                .build()
                .execute(new GenericsCallback<ResponseData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(final ResponseData response, int i) {
                        if (keyBoard != null) {
                            String strivparm = response.iv;
                            keyBoard.setOption(KeyBoardOption.PUBKEY_API, response.apiPubKey);
                            keyBoard.setOption(KeyBoardOption.PUBKEY_CORE, response.corePubKey);
                            keyBoard.setOption(KeyBoardOption.IVPARM, response.iv);
                        } else {
                            String strivparm = response.iv;
                            settings.put(KeyBoardOption.PUBKEY_API, response.apiPubKey);
                            settings.put(KeyBoardOption.PUBKEY_CORE, response.corePubKey);
                            settings.put(KeyBoardOption.IVPARM, response.iv);
                        }
                    }
                });
    }

    @JavascriptInterface
    public void setTime(String strTime) {
        if (keyBoard != null) {
            keyBoard.setOption(KeyBoardOption.TIME, strTime);
        } else {
            settings.put(KeyBoardOption.TIME, strTime);
        }
    }

    @JavascriptInterface
    public String getVersion() {
        return "V1.0_20170523c";
    }

    @Override
    public void onClick(View v) {
        if (keyBoard != null) {
            keyBoard.onEditClick();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (keyBoard != null) {
            keyBoard.onEditClick();
        }
        // Returning false lets the view's default long-click handling still run.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (keyBoard != null && hasFocus) {
            keyBoard.onEditClick();
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction,
                               Rect previouslyFocusedRect) {
        if (!focused) {
            if (isHoneycombOrLater()) {
                this.setCursorVisible(false);
            }
            StopPassGuardKeyBoard();
        } else {
            StartPassGuardKeyBoard();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super handles the event first, and its result is returned unchanged. A release inside
        // the field's bounds hides the system IME and starts the keyboard, while a release outside
        // only hides the cursor.
        boolean result = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ev.getX() > this.getWidth() || ev.getX() < 0
                    || ev.getY() > this.getHeight() || ev.getY() < 0) {
                if (isHoneycombOrLater()) {
                    this.setCursorVisible(false);
                }
            } else {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
                StartPassGuardKeyBoard();

            }
        }
        return result;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            StopPassGuardKeyBoard();
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        StopPassGuardKeyBoard();
        super.onDetachedFromWindow();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (keyBoard != null) {
            StopPassGuardKeyBoard();
            Bundle bundle = new Bundle();
            bundle.putParcelable("instanceState", super.onSaveInstanceState());
            bundle.putParcelable("keyBoard", keyBoard.saveState());
            return bundle;
        }
        return super.onSaveInstanceState();

    }

}
