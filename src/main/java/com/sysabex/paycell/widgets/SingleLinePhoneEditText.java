/*
 * Shows the number typed into an EditText as four text segments grouped 3-3-2-2, and tells an
 * optional listener whether ten digits have been entered. The view registers itself as the
 * EditText's TextWatcher. Each edit runs onTextChanged, which redraws the segments, and then
 * afterTextChanged, which reports complete or incomplete. A single leading zero is left out of
 * both the display and the count, and a lone "0" is erased from the field.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysabex.paycell.R;

public class SingleLinePhoneEditText extends FrameLayout implements TextWatcher
{
    private EditText     phoneInput;

    /**
     * Display segments for characters 1-3, 4-6, 7-8 and 9-10 of the text after any leading zero is
     * removed.
     */
    private TextView     segment1, segment2, segment3, segment4;

    private View         lineView;

    private View         spacerView1, spacerView2, spacerView3;

    public SingleLinePhoneEditText(Context context) {
        super(context);
        initViews(context);
    }

    public SingleLinePhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SingleLinePhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Every constructor calls this, and it must run before any text change because both watcher
     * methods use the views found here.
     */
    private void initViews(Context context) {
        inflate(getContext(), R.layout.edit_text_single_line_phone, this);

        phoneInput = findViewById(R.id.etPhone_etMain_single_line);
        InputFilter[] filterArray = new InputFilter[1];
        // Caps typed text at ten characters, the same limit both watcher methods check before
        // doing anything.
        filterArray[0] = new InputFilter.LengthFilter(10);
        phoneInput.setFilters(filterArray);

        segment1 = findViewById(R.id.etPhone_tv1);
        segment2 = findViewById(R.id.etPhone_tv2);
        segment3 = findViewById(R.id.etPhone_tv3);
        segment4 = findViewById(R.id.etPhone_tv4);

        lineView = findViewById(R.id.etPhone_view_single_line);

        // Registered last, so the segment fields are already set when the first callback arrives.
        phoneInput.addTextChangedListener(this);
    }

    private void setTextView1(String text) {
        segment1.setText(text);
    }

    private void setTextView2(String text) {
        segment2.setText(text);
    }

    private void setTextView3(String text) {
        segment3.setText(text);
    }

    private void setTextView4(String text) {
        segment4.setText(text);
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (s.toString().length() > 10) {
            return;
        }

        if (stateListener != null) {
            // Spaces are removed before counting, so only the other characters count toward the
            // ten.
            String oldMessage = s.toString().replace(" ", "");

            // Example: "5321234567" keeps ten characters and reports complete, while "053212345"
            // drops the zero to nine and reports incomplete; a ten-character text starting with 0
            // therefore never counts as complete.
            if (oldMessage.length() > 0 && oldMessage.substring(0, 1).equalsIgnoreCase("0")) {
                oldMessage = oldMessage.substring(1, oldMessage.length());
            }

            if (oldMessage.length() == 10) {
                stateListener.onPhoneComplete();
            }
            else {
                stateListener.onPhoneIncomplete();
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public EditText getEditText() {
        return phoneInput;
    }

    /**
     * Returns the raw field text, including any leading zero that the segments leave out.
     */
    public String getText() {
        return phoneInput.getText().toString();
    }

    // A leading zero is dropped; the digits are shown in groups of 3-3-2-2.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.toString().length() > 10) {
            return;
        }

        String message = s.toString();

        // A lone "0" is erased; setText re-enters onTextChanged with an empty string, which takes
        // the shrinking branch below and blanks all four segments.
        if (s.length() == 1) {
            if (s.toString().equals("0")) {
                phoneInput.setText("");
                return;
            }
        }
        else {
            // For longer text the first 0 is dropped from the display only, and the field keeps
            // it.
            if (message.length() > 0 && message.substring(0, 1).equalsIgnoreCase("0")) {
                message = message.substring(1, message.length());
            }
        }

        // count > before means the change added characters, so only the segments up to the new
        // length are rewritten and later ones keep their text; for example "5321234" shows "532",
        // "123", "4".
        if (count > before) {
            if (message.length() >= 0 && message.length() <= 3) {
                setTextView1(message);
            }
            else if (message.length() > 3 && message.length() <= 6) {
                setTextView1(message.substring(0, 3));
                setTextView2(message.substring(3, message.length()));
            }
            else if (message.length() > 6 && message.length() <= 8) {
                setTextView1(message.substring(0, 3));
                setTextView2(message.substring(3, 6));
                setTextView3(message.substring(6, message.length()));
            }
            else if (message.length() > 8 && message.length() <= 10) {
                // Example: "5321234567" shows "532", "123", "45", "67".
                setTextView1(message.substring(0, 3));
                setTextView2(message.substring(3, 6));
                setTextView3(message.substring(6, 8));
                setTextView4(message.substring(8, message.length()));
            }
        }
        else {

            // Deletions and same-length replacements also blank every segment past the new length;
            // shrinking to "53212" shows "532" and "12" and empties segments 3 and 4.
            if (message.length() >= 0 && message.length() <= 3) {
                setTextView1(message);
                setTextView2("");
                setTextView3("");
                setTextView4("");
            }
            else if (message.length() > 3 && message.length() <= 6) {
                setTextView1(message.substring(0, 3));
                setTextView2(message.substring(3, message.length()));
                setTextView3("");
                setTextView4("");
            }
            else if (message.length() > 6 && message.length() <= 8) {
                setTextView1(message.substring(0, 3));
                setTextView2(message.substring(3, 6));
                setTextView3(message.substring(6, message.length()));
                setTextView4("");
            }
            else if (message.length() > 8 && message.length() <= 10) {
                setTextView1(message.substring(0, 3));
                setTextView2(message.substring(3, 6));
                setTextView3(message.substring(6, 8));
                setTextView4(message.substring(8, message.length()));
            }

        }
    }

    /**
     * Keeps the segment whose number is passed and blanks the other three; any value other than 1
     * to 4 changes nothing.
     */
    private void clearSegments(int clear) {
        switch(clear) {
            case 1:
                setTextView2("");
                setTextView3("");
                setTextView4("");
                break;
            case 2:
                setTextView1("");
                setTextView3("");
                setTextView4("");
                break;
            case 3:
                setTextView1("");
                setTextView2("");
                setTextView4("");
                break;
            case 4:
                setTextView1("");
                setTextView2("");
                setTextView3("");
                break;
            default:
                break;
        }
    }

    /**
     * Null until setStateListener is called, and while it is null afterTextChanged reports
     * nothing.
     */
    private PhoneStateListener stateListener;

    public void setStateListener(PhoneStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setText(String text) {
        phoneInput.setText(text);
    }

    /**
     * Receives the result of afterTextChanged after each edit of up to ten characters.
     */
    public interface PhoneStateListener
    {
        void onPhoneIncomplete();

        void onPhoneComplete();
    }
}
