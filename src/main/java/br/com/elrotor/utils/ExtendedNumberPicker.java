/*
 * Hides the selection divider of a platform NumberPicker. At construction it uses reflection to
 * set the picker's private mSelectionDivider field to null. Each caught reflection failure is only
 * printed, and construction goes on.
 */
package br.com.elrotor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class ExtendedNumberPicker extends NumberPicker {

    public ExtendedNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        Class<?> numberPickerClass = null;

        try {
            // The lookup targets NumberPicker itself because getDeclaredField sees only fields
            // declared by that exact class, not those inherited by this subclass.
            numberPickerClass = Class.forName("android.widget.NumberPicker");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Field selectionDivider = null;

        try {
            selectionDivider = numberPickerClass.getDeclaredField("mSelectionDivider");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // Without the field, as on a platform that hides it, the divider is left as it is.
        if (selectionDivider == null) return;
        try {
            // setAccessible lets reflection write the private field, and setting it to null
            // removes the divider Drawable the picker would otherwise draw.
            selectionDivider.setAccessible(true);
            selectionDivider.set(this, null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
