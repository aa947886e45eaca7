/*
 * Robolectric tests of the Normal keypad screen. press clicks keys by id in order, and assertLines
 * compares both display lines as text. The tests cover typing, equals, delete and clear, the error
 * text, ignoring a second decimal point, state kept across recreate, and percentage results on
 * equals.
 */
package com.solrodor.voicecalculator.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.solrodor.voicecalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NormalTest {
    static void press(Activity activity, int... keys) {
        for (int key : keys) activity.findViewById(key).performClick();
    }

    static void assertLines(Activity activity, String primary, String secondary) {
        assertEquals(primary, ((TextView) activity.findViewById(R.id.display_primary)).getText().toString());
        assertEquals(secondary, ((TextView) activity.findViewById(R.id.display_secondary)).getText().toString());
    }

    @Test
    public void keypadCalculates() {
        ActivityController<Normal> controller = Robolectric.buildActivity(Normal.class).setup();
        Normal normal = controller.get();
        // Keys show their display symbols, so × appears on the primary line. The value already
        // follows precedence: 12+3×4 = 12+12 = 24.
        press(normal, R.id.button_1, R.id.button_2, R.id.button_add, R.id.button_3, R.id.button_multiply, R.id.button_4);
        assertLines(normal, "12+3×4", "24");
        press(normal, R.id.button_equals);
        assertLines(normal, "24", "24");
        // buttonC deletes the last character, leaving "2" of "24".
        press(normal, R.id.buttonC);
        assertLines(normal, "2", "2");
        press(normal, R.id.buttonAC);
        assertLines(normal, "", "");
        // Equals on an empty text shows "Error.." with an empty secondary line. The next digit
        // starts a new text, and the second decimal press is ignored, giving "1.5".
        press(normal, R.id.button_equals);
        assertLines(normal, "Error..", "");
        press(normal, R.id.button_1, R.id.button_decimal, R.id.button_decimal, R.id.button_5);
        assertLines(normal, "1.5", "1.5");
        // 7÷2−1 = 3.5−1 = 2.5, so division binds tighter than subtraction.
        press(normal, R.id.buttonAC, R.id.button_7, R.id.button_divide, R.id.button_2, R.id.button_subtract, R.id.button_1, R.id.button_equals);
        assertLines(normal, "2.5", "2.5");

        // recreate() rebuilds the activity, and both lines must come back unchanged.
        normal = controller.recreate().get();
        assertLines(normal, "2.5", "2.5");
    }

    /** "=" on a text such as "a-b%" (as restored under "text") shows Percentage(a, b, op). */
    @Test
    public void percentageOnEquals() {
        Normal normal = Robolectric.buildActivity(Normal.class).setup().get();
        normal.setText("200-10%");
        press(normal, R.id.button_equals);
        // 200−10% takes 10% of 200 from 200, which gives 180.0. Likewise 50+10% gives 55.0, and a
        // decimal left operand such as 2.5 gives "Error".
        assertLines(normal, "200−10%", "180.0");
        normal.setText("50+10%");
        press(normal, R.id.button_equals);
        assertLines(normal, "50+10%", "55.0");
        normal.setText("50/0%");
        press(normal, R.id.button_equals);
        assertLines(normal, "50÷0%", "Infinity");
        normal.setText("2.5+10%");
        press(normal, R.id.button_equals);
        assertLines(normal, "2.5+10%", "Error");
    }
}
