package cn.pf.passguard;

/**
 * Stand-in for the unserved PassGuard SDK (cn.pf.passguard): how PassGuardKeyBoard edits the text
 * field it serves and tells it that it shows or hides.
 */
public interface EditTextHandler {
    String getInputText();

    void select(int start, int end);

    void insertText(String str);

    void deleteText();

    void moveCursorLeft();

    void moveCursorRight();

    int getSelectionMin();

    int getSelectionMax();

    void clearText();

    void maskText();

    void onKeyBoardShown();

    void onKeyBoardHidden();
}
