/*
 * A text field that validates itself and can act as a picker, set up from XML attributes. When
 * pickerType is above zero, the field cannot take focus and a tap opens a dialog instead of the
 * keyboard. Type 1 picks a date, shows the age and keeps the date string in value; type 2 sets one
 * of the entries as the text. isValid checks the required and regex rules. It shows an error icon
 * and message on this view and on any attached TextInputLayout, or a success icon when the checks
 * pass.
 */
package br.com.elrotor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.elrotor.R;
import br.com.elrotor.dialogs.DateDialogPlusUtil;
import br.com.elrotor.dialogs.DateUtilCallback;
import br.com.elrotor.dialogs.TextOptionDialogPlusUtil;
import br.com.elrotor.dialogs.TextOptionUtilCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextValidate extends AppCompatEditText {

    boolean required;
    String regex;
    Pattern pattern;
    Matcher matcher;
    CharSequence[] options;
    int pickerType;
    /**
     * Date string from the date picker; getValue returns it while the visible text shows the age.
     * It stays empty for other picker types.
     */
    String value = "";
    Context context;
    String dialogTitle;
    int inputMode;
    int extraMode;
    /**
     * Optional wrapper set by the caller; when present, it mirrors every error and every clear.
     */
    TextInputLayout textInputLayout;

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            switch (pickerType) {
                case 1:
                    hideKeyboard(v);
                    // The dialogs need an Activity, so the context is unwrapped first. The
                    // keyboard is hidden beforehand so it does not cover the dialog.
                    DateDialogPlusUtil.Builder b = new DateDialogPlusUtil.Builder(scanForActivity(getContext()), dialogTitle);
                    b.setDateUtilCallback(new DateUtilCallback() {
                        @Override
                        public void onClickListner(Date date) {
                            // The stored form holds the date, the time with milliseconds and a
                            // numeric zone offset, all in the device zone.
                            SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", new Locale("pt", "BR"));
                            setText(DateUtil.getInstance().calculateAge(date));
                            value = dateFormatGmt.format(date);
                        }
                    });
                    b.show();
                    break;
                case 2:
                    hideKeyboard(v);
                    TextOptionDialogPlusUtil.Builder b2 = new TextOptionDialogPlusUtil.Builder(scanForActivity(getContext()), dialogTitle, options);
                    b2.setTextOptionUtilCallback(new TextOptionUtilCallback() {
                        @Override
                        public void onClickListner(CharSequence text) {
                            setText(text);
                        }
                    });
                    b2.show();
                    break;
            }
        }
    };

    public EditTextValidate(Context context) {
        super(context);
        this.context = context;
    }

    public EditTextValidate(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the styled attributes. The other two leave required false
        // and pickerType 0, so they wire no picker.
        setError(null);
        this.context = context;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextValidate);

            try {
                // Fields are required unless the layout says otherwise.
                this.required = a.getBoolean(R.styleable.EditTextValidate_required, true);
                this.regex = a.getString(R.styleable.EditTextValidate_regex);
                this.pickerType = a.getInt(R.styleable.EditTextValidate_pickerType, 0);
                this.options = a.getTextArray(R.styleable.EditTextValidate_android_entries);
                this.inputMode = a.getInt(R.styleable.EditTextValidate_inputMode, 0);
                this.dialogTitle = a.getString(R.styleable.EditTextValidate_dialogTitle);
                this.extraMode = a.getInt(R.styleable.EditTextValidate_extraMode, 0);
                if (this.regex == null) {
                    this.regex = "";
                }
            } finally {
                // The TypedArray is recycled in finally even if one of the reads throws.
                a.recycle();
            }

            if (this.pickerType > 0) {
                // Both focus flags are cleared so a tap goes to the click listener and the
                // keyboard never opens.
                this.setFocusable(false);
                this.setFocusableInTouchMode(false);
                this.setOnClickListener(clickListener);
            }
        }

    }

    public EditTextValidate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }

    public void setTextInputLayout(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    public String getValue() {
        return value;
    }

    public boolean isValid() {
        Drawable right = getContext().getResources().getDrawable(R.drawable.ic_edittext_error);
        // setError with an icon needs the drawable's bounds set beforehand, so the intrinsic size
        // is used.
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());

        // The empty-field error appears only when the field is required.
        if (this.required && getText().toString().isEmpty()) {
            setError(context.getResources().getString(R.string.field_required), right);
            if (null != textInputLayout)
                textInputLayout.setError(context.getResources().getString(R.string.field_required));
            return false;
        } else if (!regex.isEmpty()) {
            if (!matchesRegex(getText().toString())) {
                setError(context.getResources().getString(R.string.invalid), right);
                if (null != textInputLayout)
                    textInputLayout.setError(context.getResources().getString(R.string.invalid));
                return false;
            }
            showSuccessStyle();
        } else {
            showSuccessStyle();
        }

        return true;
    }

    protected boolean matchesRegex(String s) {
        // matches() needs the whole string to fit the pattern: with "[0-9]{3}", "123" passes and
        // "1234" fails. Empty text always passes here, leaving emptiness to the required check.
        if (!s.isEmpty()) {
            pattern = Pattern.compile(regex);
            matcher = pattern.matcher(s);
            if (!matcher.matches()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the ContextWrapper chain down to an Activity and returns null when none is found.
     */
    private static Activity scanForActivity(Context context) {
        if (context == null)
            return null;
        else if (context instanceof Activity)
            return (Activity) context;
        else if (context instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) context).getBaseContext());

        return null;
    }

    protected void showSuccessStyle() {
        setError(null);
        if (null != textInputLayout)
            textInputLayout.setError(null);
        // Clearing first removes the error icon before the success icon is set on the right.
        setCompoundDrawables(null, null, null, null);
        setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_edittext_success), null);
        if (null != textInputLayout)
            textInputLayout.setErrorEnabled(false);
    }

    public void hideKeyboard(View v) {
        // Uses the clicked view's window token, so the keyboard for that window closes.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
