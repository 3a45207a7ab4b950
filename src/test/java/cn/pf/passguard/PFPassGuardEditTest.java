package cn.pf.passguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PFPassGuardEditTest {

    /**
     * Walks the whole view tree depth first and clicks every Button whose text equals the label.
     */
    private static void press(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                press(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    @Test
    public void typedPinIsMaskedButRefusedLicenceGivesNoCiphertext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PFPassGuardEdit edit = new PFPassGuardEdit(activity, null);
        activity.setContentView(edit);
        PFPassGuardEdit.setLicense("licence");
        edit.setCipherKey("0123456789abcdef");
        edit.setMaxLength(6);
        edit.initPassGuardKeyBoard();

        edit.StartPassGuardKeyBoard();
        assertTrue(edit.isKeyBoardShowing());
        // The keyboard opens in a popup window, so its views come from the latest popup, not from
        // the activity.
        View keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // split("") gives seven one-character keys. With a maximum length of 6 the seventh press
        // must be dropped, leaving six masks.
        for (String key : "1357924".split("")) {
            press(keyboard, key);
        }
        assertEquals("******", edit.getText().toString());

        // The licence is refused, so every cipher getter gives null even with six digits typed.
        assertNull(edit.getCiphertext());
        assertNull(edit.getAESCiphertext());
        assertNull(edit.getMD5());
        press(keyboard, "完成");
        assertFalse(edit.isKeyBoardShowing());
    }
}
