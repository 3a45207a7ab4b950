package cn.pf.passguard;

/**
 * Stand-in for the unserved PassGuard SDK (cn.pf.passguard): a keyboard that BackKeyLayout hides
 * on the back key; PassGuardKeyBoard is one.
 */
public interface SecureKeyboard {
    boolean isShowing();

    void hide();
}
