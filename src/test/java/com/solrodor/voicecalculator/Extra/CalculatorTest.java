/*
 * Robolectric tests of the engine's rules as the Normal screen displays them. valueOf sets the
 * text and reads the secondary line, and press clicks keys by id. They check precedence and
 * grouping, postfix % and !, the constant e, infinity, spaces, texts with no value, and how the
 * decimal and delete keys edit the text.
 */
package com.solrodor.voicecalculator.Extra;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solrodor.voicecalculator.Activity.Normal;
import com.solrodor.voicecalculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine's rules, through the Normal screen that shows them. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private Normal normal;

    @Before
    public void openNormal() {
        normal = Robolectric.buildActivity(Normal.class).setup().get();
    }

    /**
     * The secondary line is read right after setText, so it holds the value shown for that exact
     * text.
     */
    private String valueOf(String expression) {
        normal.setText(expression);
        return ((TextView) normal.findViewById(R.id.display_secondary)).getText().toString();
    }

    private void press(int... keys) {
        for (int key : keys) normal.findViewById(key).performClick();
    }

    @Test
    public void evaluatesByPrecedence() {
        assertEquals("14", valueOf("2+3*4"));
        // 8-4-3 = 1 and 12/3/2 = 2 group left to right, while 2^3^2 = 2^9 = 512 groups right to
        // left.
        assertEquals("1", valueOf("8-4-3"));
        assertEquals("2", valueOf("12/3/2"));
        // Unary minus applies after ^, so -(2^2) shows as −4 with a Unicode minus. 2.5! is not a
        // whole number and shows "Undefined".
        assertEquals("−4", valueOf("-2^2"));
        assertEquals("512", valueOf("2^3^2"));
        assertEquals("9", valueOf("(1+2)*3"));
        assertEquals("20", valueOf("200*10%"));
        assertEquals("120", valueOf("5!"));
        assertEquals("Undefined", valueOf("2.5!"));
        assertEquals("2.718281828459045", valueOf("e"));
        assertEquals("Infinity", valueOf("1/0"));
        assertEquals("8", valueOf("5 + 3"));
    }

    @Test
    public void textWithNoValueKeepsTheSecondaryLineEmptyAndStaysOnEqual() {
        // None of these texts has a value: a trailing operator, unbalanced parentheses, two
        // decimal points, or a digit followed by e.
        for (String noValue : new String[]{"5+", "(1+2", "1+2)", "1.2.3", "2e"}) {
            assertEquals(noValue, "", valueOf(noValue));
            press(R.id.button_equals);
            assertEquals(noValue, normal.getText());
        }
    }

    @Test
    public void keysEditTheText() {
        // The second decimal in "1.5" is ignored, and of the two decimals after + only one is
        // kept, giving 1.5+.5.
        press(R.id.button_1, R.id.button_decimal, R.id.button_5, R.id.button_decimal, R.id.button_add, R.id.button_decimal, R.id.button_decimal, R.id.button_5);
        assertEquals("1.5+.5", normal.getText());
        press(R.id.buttonC, R.id.buttonC);
        assertEquals("1.5+", normal.getText());
        // After an error text, the decimal and delete keys start from an empty text.
        normal.setText("Error..");
        press(R.id.button_decimal);
        assertEquals(".", normal.getText());
        normal.setText("Error");
        press(R.id.buttonC);
        assertEquals("", normal.getText());
    }
}
