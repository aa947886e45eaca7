/*
 * Standard calculator screen: keypad buttons feed characters and operators into a
 * NormalCalculator, whose text is the expression, while the activity formats text for the two
 * displays. Digit and operator listeners are set up first and the calculator is created
 * afterwards, since the listeners reach it only when clicked. A single open/close toggle tracks
 * one level of parentheses in bracket_val and writes it to shared preferences. For '=' on an
 * expression holding a percent sign and one of * + - /, the activity splits out two integer
 * operands and shows Percentage's result instead of asking the calculator to evaluate. The
 * expression survives recreation through the saved-instance bundle.
 */
package com.solrodor.voicecalculator.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrodor.voicecalculator.Extra.NormalCalculator;
import com.solrodor.voicecalculator.R;

public class Normal extends AppCompatActivity {


    private TextView displayPrimary, displaySecondary;
    SharedPreferences share;
    SharedPreferences.Editor editor;
    BaseInputConnection textFieldInputConnection;

    private NormalCalculator calculator;
    private TextView buttonC, buttonAC;
    /**
     * Copies of both display texts, refreshed by the C button only when both displays are
     * non-empty.
     */
    private CharSequence secondary_text;
    private String primary_text;
    String id;
    /**
     * Set to 1 while a '(' from the toggle is open and 0 otherwise; only one level is tracked, so
     * the next '()' press after an open one always closes.
     */
    int bracket_val = 0;
    /**
     * p_num is the operand before the operator and p_val is the operand between the operator and
     * the '%'; perc_check is set to 1 by the display-based '%' branch.
     */
    private int perc_check = 0, p_val, p_num;
    private ScrollView sc;

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_normal);

        // sharedPreferences and share both refer to the app's default preferences file.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        displayPrimary = findViewById(R.id.display_primary);
        displaySecondary = findViewById(R.id.display_secondary);
        sc = findViewById(R.id.display_hsv);
        buttonC = findViewById(R.id.buttonC);
        buttonAC = findViewById(R.id.buttonAC);


        final TextView[] buttonDigits = {
                findViewById(R.id.button_0),
                findViewById(R.id.button_1),
                findViewById(R.id.button_2),
                findViewById(R.id.button_3),
                findViewById(R.id.button_4),
                findViewById(R.id.button_5),
                findViewById(R.id.button_6),
                findViewById(R.id.button_7),
                findViewById(R.id.button_8),
                findViewById(R.id.button_9),

        };


        // Each digit button's label is read once here, and its first character is what reaches
        // calculator.digit, so the labels must be the digits themselves.
        for (int i = 0; i < buttonDigits.length; i++) {
            final String digit = (String) buttonDigits[i].getText();
            buttonDigits[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calculator.digit(digit.charAt(0));
                }
            });
        }

        buttonAC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AC empties the expression and resets the toggle, so the next '()' press opens a
                // parenthesis.
                calculator.setText("");
                bracket_val = 0;


            }
        });

        buttonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                calculator.delete();
                // The flag is cleared once no "(" is left after the last ")", that is when the
                // deleted character was the open parenthesis.
                if (bracket_val == 1 && getText().lastIndexOf('(') <= getText().lastIndexOf(')')) {
                    bracket_val = 0;

                }


                // Caches the display texts only when both are non-empty, so deleting down to empty
                // keeps the last cached values.
                if (displayPrimary.length() != 0 && displaySecondary.length() != 0) {
                    primary_text = displayPrimary.getText().toString();
                    secondary_text = displaySecondary.getText().toString();

                }

            }
        });
        textFieldInputConnection = new BaseInputConnection(displayPrimary, true);

        final TextView[] buttonOps = {
                findViewById(R.id.button_add),
                findViewById(R.id.button_subtract),
                findViewById(R.id.button_multiply),
                findViewById(R.id.button_divide),
                findViewById(R.id.button_decimal),
                findViewById(R.id.button_equals)

        };
        // All operator buttons share one dispatch: the button's visible label selects the
        // calculator call, with the display symbols × and ÷ mapped to the plain operators * and /.
        for (int i = 0; i < buttonOps.length; i++) {
            buttonOps[i].setOnClickListener(new View.OnClickListener() {
                // Scratch text for the operand before the operator; each button's listener has its
                // own copy.
                private String split_str;

                @Override
                public void onClick(View v) {

                    id = (String) ((TextView) v).getText();
                    if (id.equals("+")) {


                        calculator.opNum('+');
                    } else if (id.equals("-"))
                        calculator.opNum('-');
                    else if (id.equals("×"))
                        calculator.opNum('*');
                    else if (id.equals("÷"))
                        calculator.opNum('/');
                    else if (id.equals("%"))
                        calculator.opNum('%');
                    else if (id.equals("!"))
                        calculator.numOp('!');
                    else if (id.equals("I"))
                        calculator.num('I');
                    else if (id.equals("e"))
                        calculator.num('e');
                    else if (id.equals("^"))
                        calculator.numOpNum('^');

                    else if (id.equals("()")) {
                        // The toggle saves BRACKET with commit, which writes synchronously before
                        // the click returns. Pressing '()' twice gives '(' then ')', with
                        // bracket_val going 0, 1, 0.
                        if (bracket_val == 0) {

                            calculator.parenthesisLeft();
                            bracket_val = 1;
                            editor = share.edit();
                            editor.putInt("BRACKET", bracket_val);
                            editor.commit();
                        } else {
                            calculator.parenthesisRight();
                            bracket_val = 0;
                            editor = share.edit();
                            editor.putInt("BRACKET", bracket_val);
                            editor.commit();
                        }


                    } else if (id.equals("A"))
                        calculator.opNum('A');
                    else if (id.equals("÷"))
                        calculator.numOpNum('/');
                    else if (id.equals("×"))
                        calculator.numOpNum('*');

                    else if (id.equals("%")) {
                        calculator.numOpNum('%');
                        perc_check = 1;
                        // Works on the primary display's text rather than the calculator's. If the
                        // operator occurs more than once, the secondary display is left unchanged;
                        // text with none of the four operators shows Error.
                        if (perc_check == 1 && displayPrimary.length() != 0) {
                            String spref = displayPrimary.getText().toString();
                            // primary string is separated into two operands.

                            if (spref.contains("*")) {
                                if (countCharOfString('*', spref) == 1) {
                                    split_str = spref.substring(0, spref.indexOf('*'));
                                    String temp = spref.substring(spref.indexOf("*") + 1, spref.indexOf("%"));
                                    p_num = Integer.valueOf(split_str.toString());
                                    p_val = Integer.valueOf(temp.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '*')));
                                }

                            } else if (spref.contains("+")) {
                                if (countCharOfString('+', spref) == 1) {
                                    split_str = spref.substring(0, spref.indexOf('+'));
                                    String temp = spref.substring(spref.indexOf("+") + 1, spref.indexOf("%"));
                                    p_num = Integer.valueOf(split_str.toString());
                                    p_val = Integer.valueOf(temp.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '+')));
                                }
                            } else if (spref.contains("-")) {
                                if (countCharOfString('-', spref) == 1) {
                                    split_str = spref.substring(0, spref.indexOf('-'));
                                    String temp = spref.substring(spref.indexOf("-") + 1, spref.indexOf("%"));
                                    p_num = Integer.valueOf(split_str.toString());
                                    p_val = Integer.valueOf(temp.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '-')));
                                }

                            } else if (spref.contains("/")) {
                                if (countCharOfString('/', spref) == 1) {
                                    split_str = spref.substring(0, spref.indexOf('/'));
                                    String temp = spref.substring(spref.indexOf("/") + 1, spref.indexOf("%"));
                                    p_num = Integer.valueOf(split_str.toString());
                                    p_val = Integer.valueOf(temp.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '/')));
                                }

                            } else {
                                displaySecondary.setText("Error");
                            }

                        }

                    } else if (id.equals("−"))
                        calculator.numOpNum('-');
                    else if (id.equals("+"))
                        calculator.numOpNum('+');
                    else if (id.equals("."))
                        calculator.decimal();
                    else if (id.equals("=")) {
                        // An empty expression writes Error.. into the calculator instead of
                        // evaluating.
                        if (getText().equals("")) {
                            calculator.setText("Error..");
                        } else {
                            String val_in_primary = getText();
                            Log.e("prim ", val_in_primary);
                            // The percentage branches read calculator.getText(), whose operators
                            // are plain * + - /, not the display symbols. They expect integer
                            // operands around one operator, e.g. "50*200%" gives p_num=50 and
                            // p_val=200. An operand such as "2.5" or an empty one shows "Error".
                            // Operators are checked in the order *, +, -, /.
                            try {
                                // If the operator is found but occurs more than once, the branch
                                // does nothing: no percentage is shown and equal() is not called.
                                if (val_in_primary.contains("%") && val_in_primary.contains("*") && displayPrimary.length() != 0) {
                                    if (countCharOfString('*', val_in_primary) == 1) {
                                        split_str = val_in_primary.substring(0, val_in_primary.indexOf('*'));
                                        String temp = val_in_primary.substring(val_in_primary.indexOf("*") + 1, val_in_primary.indexOf("%"));
                                        p_num = Integer.valueOf(split_str.toString());
                                        p_val = Integer.valueOf(temp.toString());
                                        displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '*')));
                                    }

                                } else if (val_in_primary.contains("%") && val_in_primary.contains("+") && displayPrimary.length() != 0) {

                                    if (countCharOfString('+', val_in_primary) == 1) {
                                        split_str = val_in_primary.substring(0, val_in_primary.indexOf('+'));
                                        String temp = val_in_primary.substring(val_in_primary.indexOf("+") + 1, val_in_primary.indexOf("%"));
                                        p_num = Integer.valueOf(split_str.toString());
                                        p_val = Integer.valueOf(temp.toString());
                                        displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '+')));
                                    }
                                } else if (val_in_primary.contains("%") && val_in_primary.contains("-") && displayPrimary.length() != 0) {

                                    if (countCharOfString('-', val_in_primary) == 1) {
                                        split_str = val_in_primary.substring(0, val_in_primary.indexOf('-'));
                                        String temp = val_in_primary.substring(val_in_primary.indexOf("-") + 1, val_in_primary.indexOf("%"));
                                        p_num = Integer.valueOf(split_str.toString());
                                        p_val = Integer.valueOf(temp.toString());
                                        displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '-')));
                                    }


                                } else if (val_in_primary.contains("%") && val_in_primary.contains("/") && displayPrimary.length() != 0) {
                                    if (countCharOfString('/', val_in_primary) == 1) {
                                        split_str = val_in_primary.substring(0, val_in_primary.indexOf('/'));
                                        String temp = val_in_primary.substring(val_in_primary.indexOf("/") + 1, val_in_primary.indexOf("%"));
                                        p_num = Integer.valueOf(split_str.toString());
                                        p_val = Integer.valueOf(temp.toString());
                                        displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '/')));

                                    }
                                } else
                                    calculator.equal();
                            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                                // Also reached when '%' comes before the operator, as in 5%*2,
                                // where the substring's end precedes its start, or when an operand
                                // exceeds int range.
                                displaySecondary.setText("Error");
                            }
                        }

                    } else
                        calculator.setText("Error..");
                }

            });


        }

        // Created after the listeners, which reach it only on click, but before the restore below,
        // because setText goes through the calculator.
        calculator = new NormalCalculator(this);
        if (savedInstanceState != null)
            setText(savedInstanceState.getString("text"));

        // A missing launch_count reads as 5 and is left alone; a stored 0 is replaced by -1.
        int launchCount = sharedPreferences.getInt("launch_count", 5);
        if (launchCount == 0) {
            editor = sharedPreferences.edit();
            editor.putInt("launch_count", -1);
            editor.apply();
        }
    }

    /**
     * Counts lookFor in isIn while skipping matches between a pair of double quotes; matches after
     * an unclosed quote are added back at the last character. Examples: ('*', 5*6) gives 1, ('*',
     * a"*"b) gives 0 and ('*', "*x) gives 1. Empty input gives 0.
     */
    public static int countCharOfString(char lookFor, String isIn) {
        Integer buffer = null;
        int count = 0, bufCount = 0;

        for (int strPos = 0; strPos < isIn.length(); strPos++) {
            char now = isIn.charAt(strPos);
            if (strPos == isIn.length() - 1 && now != '"') {
                count = count + bufCount;

                if (now == lookFor) count++;
            } else if (now == lookFor && buffer == null)
                count++;
            else if (now == lookFor && buffer != null)
                bufCount++;
            else if (now == '"' && buffer != null) {
                buffer = null;
                bufCount = 0;
            } else if (now == '"' && buffer == null) {
                buffer = 1;
            }
        }
        return count;
    }

    /**
     * Turns the calculator's internal text into display text: operators become ÷, × and −, and
     * letter-plus-space tokens become function openers, such as "s 30" to "sin(30". Leftover
     * spaces are dropped only after that, because the tokens depend on the space. ∞ and NaN become
     * words.
     */
    private String formatToDisplayMode(String str) {
        return str.replace("/", "÷")
                .replace("*", "×")
                .replace("-", "−")
                .replace("n ", "ln(")
                .replace("l ", "log(")
                .replace("√ ", "√(")
                .replace("s ", "sin(")
                .replace("c ", "cos(")
                .replace("t ", "tan(")
                .replace(" ", "")
                .replace("∞", "Infinity")
                .replace("NaN", "Undefined");
    }

    /**
     * The calculator's text, not the display, is the source here; both '=' and saved state read
     * it.
     */
    public String getText() {
        return calculator.getText();
    }

    public void setText(String str) {
        calculator.setText(str);
    }


    /**
     * valueA op valueB%: ('*', 200, 5) gives 10.0, ('+', 50, 10) gives 55.0, ('-', 200, 10) gives
     * 180.0 and ('/', 1, 4) gives 25.0. A valueB of 0 with '/' gives Infinity. Any other symbol
     * returns 0.
     */
    public double Percentage(int valueA, int valueB, char symbol) {
        // Casting before multiplying keeps the arithmetic in double: 3*5% gives 0.15, where int
        // arithmetic 3*5/100 would give 0.
        if (symbol == '/') {
            return valueA * 100.0 / valueB;

        } else if (symbol == '*') {

            return (double) valueA * valueB / 100;

        } else if (symbol == '+') {
            return valueA + (double) valueA * valueB / 100;
        } else if (symbol == '-') {
            return valueA - (double) valueA * valueB / 100;
        }
        return 0;
    }

    public void displayPrimaryScrollLeft(String str) {
        displayPrimary.setText(formatToDisplayMode(str));
        // Scrolling waits for the next layout pass, when the new text has been measured. The
        // listener removes itself, so it scrolls once per call; this variant shows the start of a
        // long expression.
        sc.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        sc.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        sc.fullScroll(View.FOCUS_LEFT);
                    }
                });
    }

    /**
     * Same as displayPrimaryScrollLeft but scrolls to the end, keeping the latest input in view.
     */
    public void displayPrimaryScrollRight(String str) {
        displayPrimary.setText(formatToDisplayMode(str));
        sc.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        sc.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        sc.fullScroll(View.FOCUS_RIGHT);
                    }
                });
    }


    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the calculator's expression under "text", which onCreate and
        // onRestoreInstanceState read back.
        savedInstanceState.putString("text", getText());
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setText(savedInstanceState.getString("text"));
    }

    /**
     * Sets the current expression again through setText each time the screen resumes.
     */
    protected void onResume() {
        super.onResume();
        setText(getText());
    }

    /**
     * The secondary display gets the same symbol formatting as the primary.
     */
    public void displaySecondary(String str) {
        displaySecondary.setText(formatToDisplayMode(str));
    }
}
