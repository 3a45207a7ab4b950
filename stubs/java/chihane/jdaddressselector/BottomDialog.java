// Stand-in for the unserved JDAddressSelector library (chihane): a dialog at the bottom of the screen
// that shows a Selector.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
    }

    public void init(Context context, Selector selector) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(selector.getView());
        Window window = getWindow();
        if (window != null) {
            int height = (int) (256 * context.getResources().getDisplayMetrics().density);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
