package cn.pf.passguard;

/**
 * Stand-in for the unserved PassGuard SDK (cn.pf.passguard): the settings PassGuardKeyBoard takes.
 */
public enum KeyBoardOption {
    CIPHER_KEY, ECC_KEY, INPUT_REGEX, IS_BUTTON_NEED_PRESS, IS_BUTTON_NEED_PRESS_ANIM, IS_CLIP,
    IS_ENCRYPT, IS_NEED_TEXTVIEW, IS_NUMPAD, IS_REORDER, IS_Vibrator, IS_WATCH_OUTSIDE, IS_WEBVIEW,
    IVPARM, KEYBOARD_HIDE_ACTION, KEYBOARD_SHOW_ACTION, MATCH_REGEX, MAX_LENGTH, PUBKEY_API,
    PUBKEY_CORE, PUBLIC_KEY, TIME
}
