package com.solrodor.voicecalculator.Extra;

import com.solrodor.voicecalculator.Activity.Voice;

import java.math.BigDecimal;

/**
 * Calculator engine behind the keypads. The text is the expression in plain symbols (+ - * / % ^
 * ! ( ) . digits, e). Every change of it shows the text on the primary line and its value on the
 * secondary line, or an empty secondary line while the text has no value.
 */
public class Calculator {
    private final Voice voice;
    private String text = "";

    public Calculator(Voice voice) {
        this.voice = voice;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        show(false);
    }

    public void digit(char digit) {
        append(digit);
    }

    public void num(char constant) {
        append(constant);
    }

    /**
     * Appends "." only where the number being typed has none.
     */
    public void decimal() {
        startAfreshAfterError();
        int start = text.length();
        while (start > 0 && (Character.isDigit(text.charAt(start - 1)) || text.charAt(start - 1) == '.'))
            start--;
        if (text.indexOf('.', start) < 0)
            append('.');
    }

    public void delete() {
        startAfreshAfterError();
        if (!text.isEmpty())
            setText(text.substring(0, text.length() - 1));
    }

    public void opNum(char operator) {
        append(operator);
    }

    public void numOpNum(char operator) {
        append(operator);
    }

    public void numOp(char operator) {
        append(operator);
    }

    public void parenthesisLeft() {
        append('(');
    }

    public void parenthesisRight() {
        append(')');
    }

    /**
     * Replaces the text by its value; a text with no value is left as it is.
     */
    public void equal() {
        String value = valueOf(text);
        if (value != null) {
            text = value;
            show(true);
        }
    }

    /**
     * The value of an expression, whole values with no ".0", ∞ and NaN for such values; null
     * when the expression has none.
     */
    static String valueOf(String expression) {
        Parser parser = new Parser(expression.replaceAll("\\s", ""));
        try {
            double value = parser.expression();
            if (parser.pos != parser.s.length())
                return null;
            if (Double.isNaN(value))
                return "NaN";
            if (Double.isInfinite(value))
                return value > 0 ? "∞" : "-∞";
            return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    protected void displayPrimary(String str, boolean scrollLeft) {
        if (scrollLeft)
            voice.displayPrimaryScrollLeft(str);
        else
            voice.displayPrimaryScrollRight(str);
    }

    protected void displaySecondary(String str) {
        voice.displaySecondary(str);
    }

    private void append(char c) {
        startAfreshAfterError();
        setText(text + c);
    }

    private void startAfreshAfterError() {
        if (text.startsWith("Error"))
            text = "";
    }

    private void show(boolean scrollLeft) {
        String value = valueOf(text);
        displayPrimary(text, scrollLeft);
        displaySecondary(value == null ? "" : value);
    }

    /**
     * Recursive descent, from the lowest precedence up: + -, then * /, then unary minus, then ^
     * (right to left), then postfix % and !, then numbers, e and parentheses.
     */
    private static final class Parser {
        private final String s;
        private int pos;

        Parser(String s) {
            this.s = s;
        }

        private boolean eat(char c) {
            if (pos < s.length() && s.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        double expression() {
            double value = term();
            while (true) {
                if (eat('+'))
                    value += term();
                else if (eat('-'))
                    value -= term();
                else
                    return value;
            }
        }

        private double term() {
            double value = unary();
            while (true) {
                if (eat('*'))
                    value *= unary();
                else if (eat('/'))
                    value /= unary();
                else
                    return value;
            }
        }

        private double unary() {
            if (eat('-'))
                return -unary();
            double base = postfix();
            return eat('^') ? Math.pow(base, unary()) : base;
        }

        private double postfix() {
            double value = primary();
            while (true) {
                if (eat('%'))
                    value /= 100;
                else if (eat('!'))
                    value = factorial(value);
                else
                    return value;
            }
        }

        private double primary() {
            if (eat('(')) {
                double value = expression();
                if (!eat(')'))
                    throw new IllegalArgumentException("missing )");
                return value;
            }
            if (eat('e'))
                return Math.E;
            int start = pos;
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.'))
                pos++;
            // An empty or malformed number such as "1.2.3" throws NumberFormatException.
            return Double.parseDouble(s.substring(start, pos));
        }

        private static double factorial(double n) {
            if (n < 0 || n != Math.floor(n))
                return Double.NaN;
            double result = 1;
            for (int i = 2; i <= n && !Double.isInfinite(result); i++)
                result *= i;
            return result;
        }
    }
}
