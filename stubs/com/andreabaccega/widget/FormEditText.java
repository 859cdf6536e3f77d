// Stand-in for andreabaccega's FormEditText: an EditText that checks its text against the attributes in stubs/res/values/attrs_formedittext.xml.
package com.andreabaccega.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.EditText;

import com.elmera.R;

/**
 * testValidity() fails on an empty (blank) text unless emptyAllowed is set, then applies testType
 * to a non-empty text. A failure sets the error message on the field; a pass clears it.
 */
public class FormEditText extends EditText {

    private static final int TEST_NOCHECK = 0;
    private static final int TEST_NUMERIC = 1;
    private static final int TEST_REGEXP = 2;
    private static final int TEST_WEB_URL = 3;
    private static final int TEST_EMAIL = 4;

    private boolean emptyAllowed;
    private String emptyErrorString;
    private int testType = TEST_NOCHECK;
    private String testErrorString;
    private String customRegexp;

    public FormEditText(Context context) {
        super(context);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FormEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormEditText);
        emptyAllowed = a.getBoolean(R.styleable.FormEditText_emptyAllowed, false);
        emptyErrorString = a.getString(R.styleable.FormEditText_emptyErrorString);
        testType = a.getInt(R.styleable.FormEditText_testType, TEST_NOCHECK);
        testErrorString = a.getString(R.styleable.FormEditText_testErrorString);
        customRegexp = a.getString(R.styleable.FormEditText_customRegexp);
        a.recycle();
    }

    public boolean testValidity() {
        String text = getText() == null ? "" : getText().toString();
        if (text.trim().isEmpty()) {
            if (emptyAllowed) {
                setError(null);
                return true;
            }
            setError(emptyErrorString != null ? emptyErrorString : "Field cannot be empty");
            return false;
        }
        if (!passesTest(text)) {
            setError(testErrorString != null ? testErrorString : "Invalid value");
            return false;
        }
        setError(null);
        return true;
    }

    private boolean passesTest(String text) {
        switch (testType) {
            case TEST_NUMERIC:
                return text.matches("\\d+");
            case TEST_REGEXP:
                return customRegexp == null || text.matches(customRegexp);
            case TEST_WEB_URL:
                return Patterns.WEB_URL.matcher(text).matches();
            case TEST_EMAIL:
                return Patterns.EMAIL_ADDRESS.matcher(text).matches();
            // Other test types pass every text in this stub, unlike FormEditText, which also
            // checks alpha, phone, credit card and more.
            default:
                return true;
        }
    }
}
