/*
 * Shows one to eight choice buttons, or a single separate button, inside the inflated groups
 * layout1 and layout2, and reports the tapped choice to a SotaOnClickListener. Callers pick the
 * setButton overload that matches their number of labels. Each overload shows and hides groups and
 * buttons, sets the labels and records in the btn fields which 1-based choice each button stands
 * for. onClick maps the tapped view's id to that field and passes the number on. A label may
 * therefore sit on a different button than its position and still report its position.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vellator.lovehealth.R;

public class SotaCustomButtonView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the choice number: from 1 up to the label count for the setButton overloads, or 0
     * for the single button shown by setFailedButton.
     */
    public interface SotaOnClickListener {
        void sotaClick(int position);
    }

    /**
     * onClick calls this without a null check, so it must be set before any button can be tapped.
     */
    private SotaOnClickListener listener;

    public void setListener(SotaOnClickListener listener) {
        this.listener = listener;
    }

    public SotaCustomButtonView(Context context) {
        super(context);
        init();
    }

    public SotaCustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SotaCustomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private LinearLayout layout1;
    private LinearLayout layout2;
    private Button button;

    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;
    private Button button7;
    private Button button8;

    /**
     * Choice number each button reports when clicked. The setButton overloads and setFailedButton
     * set these. A button an overload hides keeps its earlier value, but it cannot be clicked
     * while gone.
     */
    private int btn = 0;
    private int btn1 = 0;
    private int btn2 = 0;
    private int btn3 = 0;
    private int btn4 = 0;
    private int btn5 = 0;
    private int btn6 = 0;
    private int btn7 = 0;
    private int btn8 = 0;
    private void init() {
        // Inflates with this view as the parent, so the found views are its children. Every
        // button, the single one included, shares this view as its click listener.
        View root = View.inflate(getContext(), R.layout.view_sota_button, this);
        layout1=(LinearLayout)root.findViewById( R.id.layout1 );
        layout2=(LinearLayout)root.findViewById( R.id.layout2 );
        button = (Button) root.findViewById(R.id.button);

        button1 = (Button) root.findViewById(R.id.button1);
        button2 = (Button) root.findViewById(R.id.button2);
        button3 = (Button) root.findViewById(R.id.button3);
        button4 = (Button) root.findViewById(R.id.button4);
        button5 = (Button) root.findViewById(R.id.button5);
        button7 = (Button) root.findViewById(R.id.button7);
        button8 = (Button) root.findViewById(R.id.button8);
        button6 = (Button) root.findViewById(R.id.button6);

        button.setOnClickListener(this);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
    }



    /**
     * Hides both groups and the single button, so no button is shown.
     */
    public void setButton() {
        layout1.setVisibility(GONE);
        layout2.setVisibility(GONE);
        button.setVisibility(GONE);
    }

    /**
     * Shows only the single button and makes it report 0.
     */
    public void setFailedButton() {
        layout1.setVisibility(GONE);
        layout2.setVisibility(GONE);
        button.setVisibility(VISIBLE);
        btn = 0;
    }

    /**
     * The one label goes on button1 and reports 1; layout2 is hidden.
     */
    public void setButton(String s1) {
        button.setVisibility(GONE);
        layout1.setVisibility(VISIBLE);
        layout2.setVisibility(GONE);
        button1.setVisibility(VISIBLE);
        button2.setVisibility(GONE);
        button3.setVisibility(GONE);
        button4.setVisibility(GONE);
        button1.setText(s1);
        btn1 = 1;
    }

    public void setButton(String s1, String s2) {
        button.setVisibility(GONE);
        // Labels are measured with length(), so none may be null. Both labels share layout1 on
        // button1 and button2 while their combined length is at most 15. Otherwise layout2 is
        // shown as well and the second label moves to button5. For example, "Yes" and "No" (3 + 2
        // = 5) stay together, while two 9-character labels (18) split.
        if (s1.length() <= 15 && s1.length() + s2.length() <= 15) {
            layout1.setVisibility(VISIBLE);
            layout2.setVisibility(GONE);
            button1.setVisibility(VISIBLE);
            button2.setVisibility(VISIBLE);
            button3.setVisibility(GONE);
            button4.setVisibility(GONE);
            button1.setText(s1);
            button2.setText(s2);
            btn1 = 1;
            btn2 = 2;
        } else {
            layout1.setVisibility(VISIBLE);
            layout2.setVisibility(VISIBLE);
            button1.setVisibility(VISIBLE);
            button5.setVisibility(VISIBLE);
            button3.setVisibility(GONE);
            button4.setVisibility(GONE);
            button2.setVisibility(GONE);
            button6.setVisibility(GONE);
            button7.setVisibility(GONE);
            button8.setVisibility(GONE);
            button1.setText(s1);
            button5.setText(s2);
            btn1 = 1;
            btn5 = 2;
        }
    }

    public void setButton(String s1, String s2, String s3) {
        button.setVisibility(GONE);
        // Three labels fit on button1 to button3 only when their total length is under 15. Lengths
        // 4, 4 and 4 (12) fit. Lengths 6, 6 and 6 (18) keep the first two on button1 and button2
        // and send the third to button5 with layout2 shown.
        if ((s1.length() + s2.length()) < 15 && (s1.length() + s2.length() + s3.length()) < 15) {
            layout1.setVisibility(VISIBLE);
            layout2.setVisibility(GONE);
            button1.setVisibility(VISIBLE);
            button2.setVisibility(VISIBLE);
            button3.setVisibility(VISIBLE);
            button4.setVisibility(GONE);
            button1.setText(s1);
            button2.setText(s2);
            button3.setText(s3);
            btn1 = 1;
            btn2 = 2;
            btn3 = 3;
        } else {
            layout1.setVisibility(VISIBLE);
            layout2.setVisibility(VISIBLE);
            button1.setVisibility(VISIBLE);
            button2.setVisibility(VISIBLE);
            button5.setVisibility(VISIBLE);
            button3.setVisibility(GONE);
            button4.setVisibility(GONE);
            button6.setVisibility(GONE);
            button7.setVisibility(GONE);
            button8.setVisibility(GONE);
            button1.setText(s1);
            button2.setText(s2);
            button5.setText(s3);
            btn1 = 1;
            btn2 = 2;
            btn5 = 3;
        }
    }

    public void setButton(String s1, String s2, String s3, String s4) {
        button.setVisibility(GONE);
        // When the first three labels total at most 15, they take button1 to button3 and the
        // fourth goes to button5 with layout2 shown. With lengths 6, 6 and 6 (18), the final
        // branch keeps the first two on button1 and button2 and puts the third and fourth on
        // button5 and button6.
        if (s1.length() + s2.length() + s3.length() <= 15) {
            layout1.setVisibility(VISIBLE);
            layout2.setVisibility(VISIBLE);
            button1.setVisibility(VISIBLE);
            button2.setVisibility(VISIBLE);
            button5.setVisibility(VISIBLE);
            button6.setVisibility(GONE);
            button7.setVisibility(GONE);
            button8.setVisibility(GONE);
            button3.setVisibility(VISIBLE);
            button4.setVisibility(GONE);
            button1.setText(s1);
            button2.setText(s2);
            button3.setText(s3);
            button5.setText(s4);
            btn1 = 1;
            btn2 = 2;
            btn3 = 3;
            btn5 = 4;
        } else if (s1.length() + s2.length() < 15 && s1.length() + s2.length() + s3.length() <= 15) {
            layout1.setVisibility(VISIBLE);
            layout2.setVisibility(GONE);
            button1.setVisibility(VISIBLE);
            button2.setVisibility(VISIBLE);
            button3.setVisibility(VISIBLE);
            button4.setVisibility(VISIBLE);
            button1.setText(s1);
            button2.setText(s2);
            button3.setText(s3);
            button4.setText(s4);
            btn1 = 1;
            btn2 = 2;
            btn3 = 3;
            btn4 = 4;
        } else {
            layout1.setVisibility(VISIBLE);
            layout2.setVisibility(VISIBLE);
            button1.setVisibility(VISIBLE);
            button2.setVisibility(VISIBLE);
            button5.setVisibility(VISIBLE);
            button6.setVisibility(VISIBLE);
            button7.setVisibility(GONE);
            button8.setVisibility(GONE);
            button3.setVisibility(GONE);
            button4.setVisibility(GONE);
            button1.setText(s1);
            button2.setText(s2);
            button5.setText(s3);
            button6.setText(s4);
            btn1 = 1;
            btn2 = 2;
            btn5 = 3;
            btn6 = 4;
        }
    }

    public void setButton(String s1, String s2, String s3, String s4, String s5) {
        // From five labels on, lengths are not checked. Labels fill the buttons from button1
        // upward in order, each reporting its position, and the buttons past the last label are
        // hidden.
        button.setVisibility(GONE);
        layout1.setVisibility(VISIBLE);
        layout2.setVisibility(VISIBLE);
        button1.setVisibility(VISIBLE);
        button2.setVisibility(VISIBLE);
        button3.setVisibility(VISIBLE);
        button4.setVisibility(VISIBLE);
        button5.setVisibility(VISIBLE);
        button6.setVisibility(GONE);
        button7.setVisibility(GONE);
        button8.setVisibility(GONE);
        button1.setText(s1);
        button2.setText(s2);
        button3.setText(s3);
        button4.setText(s4);
        button5.setText(s5);
        btn1 = 1;
        btn2 = 2;
        btn3 = 3;
        btn4 = 4;
        btn5 = 5;
    }

    /**
     * Same pattern with six labels: button7 and button8 stay hidden.
     */
    public void setButton(String s1, String s2, String s3, String s4, String s5, String s6) {
        button.setVisibility(GONE);
        layout1.setVisibility(VISIBLE);
        layout2.setVisibility(VISIBLE);
        button1.setVisibility(VISIBLE);
        button2.setVisibility(VISIBLE);
        button3.setVisibility(VISIBLE);
        button4.setVisibility(VISIBLE);
        button5.setVisibility(VISIBLE);
        button6.setVisibility(VISIBLE);
        button7.setVisibility(GONE);
        button8.setVisibility(GONE);
        button1.setText(s1);
        button2.setText(s2);
        button3.setText(s3);
        button4.setText(s4);
        button5.setText(s5);
        button6.setText(s6);
        btn1 = 1;
        btn2 = 2;
        btn3 = 3;
        btn4 = 4;
        btn5 = 5;
        btn6 = 6;
    }

    /**
     * Same pattern with seven labels: only button8 stays hidden.
     */
    public void setButton(String s1, String s2, String s3, String s4, String s5, String s6,
                          String s7) {
        button.setVisibility(GONE);
        layout1.setVisibility(VISIBLE);
        layout2.setVisibility(VISIBLE);
        button1.setVisibility(VISIBLE);
        button2.setVisibility(VISIBLE);
        button3.setVisibility(VISIBLE);
        button4.setVisibility(VISIBLE);
        button5.setVisibility(VISIBLE);
        button6.setVisibility(VISIBLE);
        button7.setVisibility(VISIBLE);
        button8.setVisibility(GONE);
        button1.setText(s1);
        button2.setText(s2);
        button3.setText(s3);
        button4.setText(s4);
        button5.setText(s5);
        button6.setText(s6);
        button7.setText(s7);
        btn1 = 1;
        btn2 = 2;
        btn3 = 3;
        btn4 = 4;
        btn5 = 5;
        btn6 = 6;
        btn7 = 7;
    }

    public void setButton(String s1, String s2, String s3, String s4, String s5, String s6,
                          String s7, String s8) {
        // All eight buttons are shown, and each btn field holds its own button's position.
        button.setVisibility(GONE);
        layout1.setVisibility(VISIBLE);
        layout2.setVisibility(VISIBLE);
        button1.setVisibility(VISIBLE);
        button2.setVisibility(VISIBLE);
        button3.setVisibility(VISIBLE);
        button4.setVisibility(VISIBLE);
        button5.setVisibility(VISIBLE);
        button6.setVisibility(VISIBLE);
        button7.setVisibility(VISIBLE);
        button8.setVisibility(VISIBLE);
        button1.setText(s1);
        button2.setText(s2);
        button3.setText(s3);
        button4.setText(s4);
        button5.setText(s5);
        button6.setText(s6);
        button7.setText(s7);
        button8.setText(s8);
        btn1 = 1;
        btn2 = 2;
        btn3 = 3;
        btn4 = 4;
        btn5 = 5;
        btn6 = 6;
        btn7 = 7;
        btn8 = 8;
    }

    @Override
    public void onClick(View v) {
        // The view id picks which btn field is reported. A click from any other id reports
        // nothing.
        switch (v.getId()) {
            case R.id.button:
                listener.sotaClick(btn);
                break;
            case R.id.button1:
                listener.sotaClick(btn1);
                break;
            case R.id.button2:
                listener.sotaClick(btn2);
                break;
            case R.id.button3:
                listener.sotaClick(btn3);
                break;
            case R.id.button4:
                listener.sotaClick(btn4);
                break;
            case R.id.button5:
                listener.sotaClick(btn5);
                break;
            case R.id.button6:
                listener.sotaClick(btn6);
                break;
            case R.id.button7:
                listener.sotaClick(btn7);
                break;
            case R.id.button8:
                listener.sotaClick(btn8);
                break;
        }
    }
}
