/*
 * Runs a calculator screen whose expression is built from keypad buttons or from speech. A mic tap
 * starts the system speech-recognition activity. onActivityResult takes the top transcript, maps
 * each word through the word lists below to digits, operators and runs of zeros, and drops the
 * result if any letter is left. A plain expression is handed to Calculator, which holds the
 * expression text behind getText and setText; an expression with one '%' and one of * + - / is
 * worked out here with Percentage. The "()" key, the C and AC keys and the mic share the
 * bracket_val toggle, and the expression survives recreation through the instance state key
 * "text".
 */
package com.solrodor.voicecalculator.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrodor.voicecalculator.Extra.Calculator;
import com.solrodor.voicecalculator.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Also serves as the interstitial ad listener; of those callbacks only onAdLoaded does anything.
 */
public class Voice extends AppCompatActivity implements InterstitialAdListener {
    /**
     * Created near the end of onCreate, after every listener is attached; the click handlers read
     * it only when clicked, by which time it is set.
     */
    private Calculator calculator;
    private InterstitialAd interstitialAd;
    SharedPreferences.Editor editor;
    SharedPreferences share;
    String id;
    private ImageView voice_mic;
    private TextView buttonAC;
    private TextView buttonC;
    private TextView displayPrimary;
    private TextView displaySecondary;
    BaseInputConnection textFieldInputConnection;
    /**
     * Request code passed to startActivityForResult by the mic button; onActivityResult parses a
     * result only when it carries this code together with RESULT_OK.
     */
    int REQUEST_OK = 1;
    Intent mRecognizerIntent;
    /**
     * Replaced on every mic tap, stopped and cancelled in onActivityResult, destroyed in
     * onDestroy; null until the first tap.
     */
    SpeechRecognizer mSpeechRecognizer;
    RecognitionListener mRecognitionListener;
    /**
     * p_num and p_val hold the left operand and the percentage of the last percentage expression
     * parsed; each parse overwrites both just before calling Percentage.
     */
    private int p_num;
    private int p_val;
    private String final_total;
    /**
     * Two-state toggle read by the "()" key: 0 makes the next press open a bracket, 1 makes it
     * close one.
     */
    int bracket_val = 0;
    private ScrollView sc;
    private String str1;
    private CharSequence secondary_text;
    private String primary_text;
    private String prim_str;
    private String perc_primary_text;
    /**
     * Holds every hypothesis from the last recognition result, but only the first entry is parsed.
     */
    ArrayList<String> thingsYouSaid;
    public static String result;
    /**
     * Each list maps heard words to one token in onActivityResult. Matching uses List.contains, so
     * it is exact and case-sensitive: "Van" in the ten list matches, "VAN" does not.
     */
    private ArrayList<String> one = new ArrayList<>(
            Arrays.asList("want", "won")

    );
    private ArrayList<String> two = new ArrayList<>(
            Arrays.asList("to", "two", "too", "shoe", "shoes", "who")
    );
    private ArrayList<String> three = new ArrayList<>(
            Arrays.asList("three", "tree", "free", "sri",  "re")
    );
    private ArrayList<String> four = new ArrayList<>(
            Arrays.asList("for", "four", "her", "far", "or")
    );
    private ArrayList<String> five = new ArrayList<>(
            Arrays.asList("pi", "fi", "spy", "sigh", "sai", "high", "five", "fight", "i", "sai")
    );
    private ArrayList<String> six = new ArrayList<>(
            Arrays.asList("sex", "six", "fix", "fax", "sucks", "thicks")
    );
    private ArrayList<String> eight = new ArrayList<>(
            Arrays.asList("ate", "wait", "eight")
    );
    private ArrayList<String> ten = new ArrayList<>(
            Arrays.asList("n", "ten", "dan", "Van", "ben", "and", "pen", "can")
    );
    private ArrayList<String> plus = new ArrayList<>(
            Arrays.asList("plus", "place", "press", "ps2", "phase", "less", "bless", "pulse","flush","flash")
    );
    private ArrayList<String> minus = new ArrayList<>(
            Arrays.asList("minus")
    );
    private ArrayList<String> multiply = new ArrayList<>(
            Arrays.asList("into", "multiply", "multiplication", "multiplied","x", "X", "times", "time", "*", "by", "byte", "buy")
    );
    private ArrayList<String> divide = new ArrayList<>(
            Arrays.asList("divided", "of", "/*", "wide", "divide", "device")
    );
    /**
     * "hundred" becomes "00" and "thousand" becomes "000" with the space before them kept, so "5
     * hundred" turns into "5 00"; within onActivityResult, only the percentage branches strip that
     * space.
     */
    private ArrayList<String> hundred = new ArrayList<>(
            Arrays.asList("hundred", "Android")
    );
    private ArrayList<String> thousand = new ArrayList<>(
            Arrays.asList("thousand", "Heusen")
    );
    private ArrayList<String> lac = new ArrayList<>(
            Arrays.asList("lac", "lacs", "lex", "lakhs", "likes","lake", "luck","x","lap","lab","lock")
    );
    private ArrayList<String> million = new ArrayList<>(
            Arrays.asList("million", "crore")
    );
    private ArrayList<String> billion = new ArrayList<>(
            Arrays.asList("billion")
    );
    private ArrayList<String> thirty = new ArrayList<>(
            Arrays.asList("Turkey", "thirty")
    );
    private  int perc_check = 0;
    private ArrayList<String> percent = new ArrayList<>(
            Arrays.asList("%", "percent", "percentage", "person")
    );

    // Counts ch outside double quotes, plus those inside a quote still open at the last character.
    public static int countCharOfString(char ch, String str) {
        // Examples for '*': "\"*\"*" gives 1, because the quoted star is dropped when the quote
        // closes and the last star counts; "\"**" gives 2, because the quote never closes and the
        // buffered star is added at the last character; "\"*\"" gives 0, because the last
        // character is a quote. A string without quotes, such as "200*5%", gives a plain count of
        // 1.
        int count = 0;
        Integer quotesOpened = null;
        int bufCount = 0;

        for (int i = 0; i < str.length(); i++) {
            char x = str.charAt(i);

            if (i == str.length() - 1 && x != '"') {
                count = count + bufCount;

                if (x == ch) count++;
            } else if (x == ch && quotesOpened == null) count++;
            else if (x == ch && quotesOpened != null) {
                bufCount++;
            } else if (x == '"' && quotesOpened != null) {
                quotesOpened = null;
                bufCount = 0;
                continue;
            } else if (x == '"' && quotesOpened == null) {
                quotesOpened = 1;
                continue;
            }
        }
        return count;
    }

    /**
     * Plain count with no quote handling; for any string without quotes it agrees with
     * countCharOfString.
     */
    public static int countOccurrences(String haystack, char needle) {
        int count = 0;
        for (int i = 0; i < haystack.length(); i++) {
            if (haystack.charAt(i) == needle) {
                count++;
            }
        }
        return count;
    }
    /**
     * Order matters: each one-letter function marker is expanded while its trailing space is still
     * there, and only then are all spaces removed. Removing spaces first would leave "s30" instead
     * of "sin(30". Example: "s 30 + 2" becomes "sin(30 + 2" and then "sin(30+2". Each replace acts
     * on every occurrence in the text.
     */
    private String formatToDisplayMode(final String text)
    {
        return text
                .replace("n ", "ln(").replace("l ", "log(")
                .replace("\u221a ", "\u221a(").replace("s ", "sin(")
                .replace("c ", "cos(").replace("t ", "tan(")
                .replace(" ", "").replace("\u221e","Infinity")
                .replace("NaN","Undefined");
    }

    /**
     * Builds a fresh interstitial for the placement id in the string resources, registers this
     * activity as its listener and starts loading. The ad is shown from onAdLoaded, not here;
     * onCreate calls this once per creation of the activity.
     */
    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }
    /**
     * t1 op t2%: '/': 1, 4 gives 100/4 = 25.0. '*': 200, 5 gives 1000/100.0 = 10.0. '+': 50, 20
     * gives 50 + 10 = 60.0, and '-' likewise. A t2 of 0 with '/' gives Infinity.
     */
    public double Percentage(int t1, int t2, char op) {
        if (op == '/') {
            return t1 * 100.0 / t2;
        }
        else if (op == '*') {
            // The cast applies to t1 before the multiplication, so t1 * t2 is computed in double
            // and does not overflow int, e.g. for 100000 and 100000.
            return (double) t1 * t2 / 100.0;
        }
        else if (op == '+') {
            return t1 + (double) t1 * t2 / 100.0;
        }
        else if (op == '-') {
            return t1 - (double) t1 * t2 / 100.0;

        }
        else {
            // Any other op, '%' included, yields 0.0 rather than an error.
            return 0.0;
        }
    }
    /**
     * Integer arithmetic: the quotient truncates, so 1 and 3 give 33. A t2 of 0 throws
     * ArithmeticException, and a t1 above 21474836 overflows in t1 * 100.
     */
    public int Percentage(int t1, int t2) {
        return t1 * 100 / t2;
    }
    /**
     * Sets the formatted text, then waits for the next layout pass before scrolling, because the
     * ScrollView only knows the new text width after layout; scrolling at once would use the old
     * extent. The listener removes itself first, so each call scrolls exactly once.
     */
    public void displayPrimaryScrollLeft(final String text){
        displayPrimary.setText(formatToDisplayMode(text));
        sc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sc.fullScroll(ScrollView.FOCUS_LEFT);

            }
        });
    }
    /**
     * Same one-shot layout wait as displayPrimaryScrollLeft, but ends at the right-hand end of a
     * long expression.
     */
    public void displayPrimaryScrollRight(final String text){
        displayPrimary.setText(formatToDisplayMode(text));
        sc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sc.fullScroll(ScrollView.FOCUS_RIGHT);

            }
        });
    }

    /**
     * Goes through formatToDisplayMode as well, so the secondary line gets the same function-name
     * and "Infinity" rewriting, but no scrolling.
     */
    public void displaySecondary(final String text){
        displaySecondary.setText(formatToDisplayMode(text));
    }


    /**
     * Delegates to Calculator. The C key, the "=" key, onResume and onSaveInstanceState all read
     * the expression through here.
     */
    public String getText()
    {
        return calculator.getText();
    }
    /**
     * True if the text contains at least one ASCII letter anywhere: "5 + seven" is true and "5 +
     * 7" is false. onActivityResult uses this to reject transcripts in which some word matched no
     * list.
     */
    public boolean isAlpha(String name) {
        return name.matches(".*[a-zA-Z]+.*");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stops the recognizer started by the mic tap alongside this intent, so the two do not
        // keep listening together. There is none when the screen was recreated meanwhile.
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.stopListening();
            mSpeechRecognizer.cancel();
        }
        Log.e("result", "sfsfsfs");

        if ((requestCode == REQUEST_OK) && (resultCode == RESULT_OK)) {
            thingsYouSaid = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String str = thingsYouSaid.get(0);
            Log.e("result", str);
            // The words are split once from the original transcript, while str is rewritten as the
            // loop goes. A matched word is replaced with String.replace, which rewrites every
            // occurrence of that text in the whole string. Lists tested earlier in the loop win:
            // "x" is in both multiply and lac, and multiply turns it into "*" first, so the later
            // lac replace finds no "x" left.
            ArrayList<String> list = new ArrayList<String>(
                    Arrays.asList(str.split(" ")));
            // Example: "two plus three" splits into three words; "two" gives "2 plus three",
            // "plus" gives "2 + three", and "three" gives "2 + 3".
            for (int j = 0; j < list.size(); j++) {
                if (one.contains(list.get(j))) {
                    str = str.replace(list.get(j), "1");
                }
                if (two.contains(list.get(j))) {
                    str = str.replace(list.get(j), "2");
                }
                if (three.contains(list.get(j))) {
                    str = str.replace(list.get(j), "3");
                }
                if (four.contains(list.get(j))) {
                    str = str.replace(list.get(j), "4");
                }
                if (five.contains(list.get(j))) {
                    str = str.replace(list.get(j), "5");
                }
                if (six.contains(list.get(j))) {
                    str = str.replace(list.get(j), "6");
                }
                if (eight.contains(list.get(j))) {
                    str = str.replace(list.get(j), "8");
                }
                if (ten.contains(list.get(j))) {
                    str = str.replace(list.get(j), "10");
                }
                if (plus.contains(list.get(j))) {
                    str = str.replace(list.get(j), "+");
                }
                if (minus.contains(list.get(j))) {
                    str = str.replace(list.get(j), "-");
                }
                if (multiply.contains(list.get(j))) {
                    str = str.replace(list.get(j), "*");
                }
                if (divide.contains(list.get(j))) {
                    str = str.replace(list.get(j), "/");
                }
                if (hundred.contains(list.get(j))) {
                    str = str.replace(list.get(j), "00");
                }
                if (thousand.contains(list.get(j))) {
                    str = str.replace(list.get(j), "000");
                }
                if (lac.contains(list.get(j))) {
                    // The zeros go in with a leading space, which leaves a double space after the
                    // number before them. The regex then deletes a double space between two word
                    // characters, joining the two parts: "2 lakhs" becomes "2  00000" and then
                    // "200000". The million, crore and billion cases join their zeros the same
                    // way.
                    str = str.replace(list.get(j), " 00000").replaceAll("\\s*\\b  \\b\\s*", "");
                }
                if (million.contains(list.get(j))) {
                    // A million has six zeros, a crore seven.
                    str = str.replace(list.get(j), list.get(j).equals("crore") ? " 0000000" : " 000000").replaceAll("\\s*\\b  \\b\\s*", "");
                }
                if (billion.contains(list.get(j))) {
                    str = str.replace(list.get(j), " 000000000").replaceAll("\\s*\\b  \\b\\s*", "");
                }
                if (thirty.contains(list.get(j))) {
                    str = str.replace(list.get(j), "30");
                }
                if (percent.contains(list.get(j))) {
                    str = str.replace(list.get(j), "%");
                }
            }
            // Any letter left means some word matched no list. For example, "seven" is not mapped,
            // so the whole utterance is dropped with a toast and nothing reaches the calculator.
            if (isAlpha(str)) {
                Toast.makeText(this, "Didn't get voice try again", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
               // An empty primary display means a fresh utterance. prim_str keeps the spoken form,
               // spaces included, so it can be put back on the primary display after a percentage
               // result.
               if (displayPrimary.length() == 0) {
                   prim_str = str;

                   // Without '%', the mapped string goes to Calculator as it stands, e.g. "2 + 3".
                   if (!str.contains("%")) {
                       calculator.setText(str);
                       return;
                   }
                   // The operator is chosen in the order * + - /, so the first of these found in
                   // the text decides the branch, and that branch needs exactly one of its
                   // operator. With '%' but none of the four operators, no branch runs and nothing
                   // is shown.
                   if ((str.contains("*"))) {
                       if (countCharOfString('*', str) != 1) return;
                       // Whitespace is stripped before splitting. "200 * 5 %" becomes "200*5%",
                       // giving s1 "200" and s2 "5"; Percentage(200, 5, '*') then gives 10.0,
                       // which goes to Calculator while the primary display gets the spoken text
                       // back.
                       String pure_string = str.replaceAll("\\s", "");
                       String s1 = pure_string.substring(0, pure_string.indexOf('*'));
                       String s2 = pure_string.substring(pure_string.indexOf('*') + 1, pure_string.indexOf('%'));
                       // An operator at the very start or just before '%' leaves one side empty,
                       // e.g. "*5%" gives an empty s1, and this shows "Error..." before any
                       // parsing.
                       if (s1.toString().length() == 0 || s2.toString().length() == 0) {
                           calculator.setText("Error...");
                           return;

                       }
                       p_num = Integer.valueOf(s1.toString());
                       Log.e("p_num", String.valueOf(p_num));
                       p_val = Integer.valueOf(s2.toString());
                       Log.e("p_val", String.valueOf(p_val));
                       str1 = String.valueOf(Percentage(p_num, p_val, '*'));
                       Log.e("str1", str1);
                       perc_primary_text = s1;
                       calculator.setText(str1.toString());
                       displayPrimary.setText(prim_str);
                   } else if (str.contains("+")) {
                       if (countCharOfString('+', str) != 1) return;
                       String pure_string = str.replaceAll("\\s", "");
                       String s1 = pure_string.substring(0, pure_string.indexOf('+'));
                       String s2 = pure_string.substring(pure_string.indexOf('+') + 1, pure_string.indexOf('%'));
                       if (s1.toString().length() == 0 || s2.toString().length() == 0) {
                           calculator.setText("Error...");
                           return;

                       }
                       p_num = Integer.valueOf(s1.toString());
                       p_val = Integer.valueOf(s2.toString());

                       str1 = String.valueOf(Percentage(p_num, p_val, '+'));
                       perc_primary_text = s1;
                       calculator.setText(str1.toString());
                       displayPrimary.setText(prim_str);
                   } else if (str.contains("-")) {
                       // A leading minus counts toward this check: "-50 - 20%" holds two '-' and
                       // is ignored.
                       if (countCharOfString('-', str) != 1) return;
                       String pure_string = str.replaceAll("\\s", "");
                       String s1 = pure_string.substring(0, pure_string.indexOf('-'));
                       String s2 = pure_string.substring(pure_string.indexOf('-') + 1, pure_string.indexOf('%'));
                       if (s1.toString().length() == 0 || s2.toString().length() == 0) {
                           calculator.setText("Error...");
                           return;

                       }
                       p_num = Integer.valueOf(s1.toString());
                       p_val = Integer.valueOf(s2.toString());
                       str1 = String.valueOf(Percentage(p_num, p_val, '-'));
                       perc_primary_text = s1;
                       calculator.setText(str1.toString());
                       displayPrimary.setText(prim_str);
                   } else if (str.contains("/")) {
                       if (countCharOfString('/', str) != 1) return;
                       String pure_string = str.replaceAll("\\s", "");
                       String s1 = pure_string.substring(0, pure_string.indexOf('/'));
                       String s2 = pure_string.substring(pure_string.indexOf('/') + 1, pure_string.indexOf('%'));
                       if (s1.toString().length() == 0 || s2.toString().length() == 0) {
                           calculator.setText("Error...");
                           return;

                       }
                       p_num = Integer.valueOf(s1.toString());
                       p_val = Integer.valueOf(s2.toString());
                       perc_primary_text = s1;
                       calculator.setText(String.valueOf(Percentage(p_num, p_val, '/')));
                   }
               } else if (displayPrimary.length() != 0 && displaySecondary.length() != 0) {

                    primary_text = (displayPrimary.getText()).toString();
                    secondary_text = displaySecondary.getText().toString();
                    final_total = secondary_text + " " + str;
                    calculator.setText(final_total);
                    primary_text = final_total + " ";
                    // Without exactly one '%' in the joined text, this is an ordinary continuation
                    // and stops here with the joined text already set.
                    if (countCharOfString('%', primary_text) != 1 || displayPrimary.length() == 0) {
                        calculator.setText(final_total);
                        return;
                    }
                    // The operands are taken from displayPrimary as it stands after the setText
                    // calls above, with whitespace removed before splitting.
                    String calc_primary_text = displayPrimary.getText().toString();


                    if ((calc_primary_text.contains("%"))) {

                        if ((calc_primary_text.contains("*"))) {
                            if (countCharOfString('*', str) != 1) return;
                            String pure_string = calc_primary_text.replaceAll("\\s", "");
                            String s1 = pure_string.substring(0, pure_string.indexOf('*'));
                            String s2 = pure_string.substring(pure_string.indexOf('*') + 1, pure_string.indexOf('%'));
                            if (s1.toString().length() ==0 ||s2.toString().length() ==0 ) {
                                calculator.setText("Error...");
                                return;

                            }
                            p_num = Integer.valueOf(s1.toString());
                            p_val = Integer.valueOf(s2.toString());
                            str1 = String.valueOf(Percentage(p_num, p_val, '*'));
                            calculator.setText(str1.toString());
                            displayPrimary.setText(final_total);
                        } else if ((calc_primary_text.contains("+"))) {
                            if (countCharOfString('+', str) != 1) return;
                            String pure_string = calc_primary_text.replaceAll("\\s", "");
                            String s1 = pure_string.substring(0, pure_string.indexOf('+'));
                            String s2 = pure_string.substring(pure_string.indexOf('+') + 1, pure_string.indexOf('%'));
                            if (s1.toString().length() ==0 ||s2.toString().length() ==0 ) {
                                calculator.setText("Error...");
                                return;

                            }
                            p_num = Integer.valueOf(s1.toString());
                            p_val = Integer.valueOf(s2.toString());

                            str1 = String.valueOf(Percentage(p_num, p_val, '+'));
                            calculator.setText(str1.toString());
                            displayPrimary.setText(final_total);
                        } else if ((calc_primary_text.contains("-"))) {
                            if (countCharOfString('-', str) != 1) return;
                            String pure_string = calc_primary_text.replaceAll("\\s", "");
                            String s1 = pure_string.substring(0, pure_string.indexOf('-'));
                            String s2 = pure_string.substring(pure_string.indexOf('-') + 1, pure_string.indexOf('%'));
                            if (s1.toString().length() ==0 ||s2.toString().length() ==0 ) {
                                calculator.setText("Error...");
                                return;

                            }
                            p_num = Integer.valueOf(s1.toString());
                            p_val = Integer.valueOf(s2.toString());
                            str1 = String.valueOf(Percentage(p_num, p_val, '-'));
                            calculator.setText(str1.toString());
                            displayPrimary.setText(final_total);
                        } else if ((calc_primary_text.contains("/"))) {
                            if (countCharOfString('/', str) != 1) return;
                            String pure_string = calc_primary_text.replaceAll("\\s", "");
                            String s1 = pure_string.substring(0, pure_string.indexOf('/'));
                            String s2 = pure_string.substring(pure_string.indexOf('/') + 1, pure_string.indexOf('%'));
                            if (s1.toString().length() ==0 || s2.toString().length() ==0) {
                                calculator.setText("Error...");
                                return;

                            }
                            p_num = Integer.valueOf(s1.toString());
                            p_val = Integer.valueOf(s2.toString());
                            str1 = String.valueOf(Percentage(p_num, p_val, '/'));
                            calculator.setText(str1.toString());
                            displayPrimary.setText(final_total);
                        } else {
                            calculator.setText("Error");
                        }
                    }


                }
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                calculator.setText("Error...");
            }

        }  else if (data == null && resultCode == RESULT_CANCELED) {
            // Cancelled without data: nothing to show
        } else {
            // Any other outcome, such as a result code other than RESULT_OK or a cancellation that
            // still returned data, shows "Error".
            calculator.setText("Error");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        // The ad request starts before the views are bound; display happens later, from
        // onAdLoaded.
        showFbFullAd();

        // sharedPref and share read the same default preferences; sharedPref serves the launch
        // counter at the end of onCreate, and share stores the bracket state.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        displayPrimary = findViewById(R.id.display_primary);
        displaySecondary = findViewById(R.id.display_secondary);
        sc = findViewById(R.id.display_hsv);
        voice_mic = findViewById(R.id.voice_mic);
        buttonC = findViewById(R.id.buttonC);
        buttonAC = findViewById(R.id.buttonAC);


        // The digit sent is the first character of each button's own text, read once when the
        // listener is built. The order of ids in the array therefore does not matter, but each
        // label must start with its digit.
        TextView[] digitButtons = new TextView[]{findViewById(R.id.button_0), findViewById(R.id.button_1), findViewById(R.id.button_2), findViewById(R.id.button_3), findViewById(R.id.button_4), findViewById(R.id.button_5), findViewById(R.id.button_6), findViewById(R.id.button_7), findViewById(R.id.button_8), findViewById(R.id.button_9)};

        for (int i = 0; i < digitButtons.length; ++i) {
            final String label = (String) digitButtons[i].getText();
            digitButtons[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Voice.this.calculator.digit(label.charAt(0));
                }
            });
        }

        // AC clears the expression and resets the toggle, so the next "()" press opens a bracket.
        buttonAC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                calculator.setText("");
                bracket_val = 0;

            }
        });

        buttonC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                calculator.delete();
                // bracket_val is only ever 0 or 1. Deleting the open bracket, so that no "(" is left
                // after the last ")", returns the toggle to "open next".
                if (bracket_val == 1 && getText().lastIndexOf('(') <= getText().lastIndexOf(')')) {
                    bracket_val = 0;
                }
                if (displayPrimary.length() != 0 && displaySecondary.length() != 0) {
                    primary_text = (displayPrimary.getText()).toString();
                    secondary_text = displaySecondary.getText().toString();
                }
            }
        });

        textFieldInputConnection = new BaseInputConnection(displayPrimary, true);
        TextView[] opButtons = new TextView[]{findViewById(R.id.button_percent), findViewById(R.id.button_add), findViewById(R.id.button_subtract), findViewById(R.id.button_multiply), findViewById(R.id.button_divide), findViewById(R.id.button_decimal), findViewById(R.id.button_equals)};

        for (int j = 0; j < opButtons.length; ++j) {
            opButtons[j].setOnClickListener(new View.OnClickListener() {
                private String split_str;

                public void onClick(View view) {
                    // id is an activity field overwritten on each click; the cast expects the
                    // label to be a plain String.
                    id = (String) ((TextView) view).getText();
                    if (id.equals("+")) {
                        calculator.opNum('+');
                    } else if (id.equals("-")) {
                        calculator.opNum('-');
                    } else if (id.equals("×")) {
                        calculator.opNum('*');
                    } else if (id.equals("÷")) {
                        calculator.opNum('/');
                    } else if (id.equals("%")) {
                        calculator.opNum('%');
                    } else if (id.equals("!")) {
                        calculator.numOp('!');
                    } else if (id.equals("I")) {
                        calculator.num('I');
                    } else if (id.equals("e")) {
                        calculator.num('e');
                    } else if (id.equals("^")) {
                        calculator.numOpNum('^');
                    } else if (id.equals("()")) {
                        if (bracket_val == 0) {
                            calculator.parenthesisLeft();
                            bracket_val = 1;
                            editor = share.edit();
                            editor.putInt("BRACKET", bracket_val);
                            editor.commit();
                        }
                        else {
                            calculator.parenthesisRight();
                            bracket_val = 0;
                            editor = share.edit();
                            editor.putInt("BRACKET", bracket_val);
                            editor.commit();
                        }
                    } else if (id.equals("A")) {
                        calculator.opNum('A');
                    } else if (id.equals("÷")) {
                        calculator.numOpNum('/');
                    } else if (id.equals("×")) {
                        calculator.numOpNum('*');
                    } else if (id.equals("%")) {
                        calculator.numOpNum('%');

                        perc_check = 1;

                        if (perc_check != 1 || displayPrimary.length() == 0) {
                            return;
                        }
                        String prim = (displayPrimary.getText()).toString();
                        if ((prim.contains("*"))) {
                            if (countCharOfString('*', prim) != 1) return;
                            split_str = prim.substring(0, prim.indexOf('*'));
                            String split_str2 = prim.substring(prim.indexOf('*') + 1, prim.indexOf('%'));
                            p_num = Integer.valueOf(split_str.toString());
                            p_val = Integer.valueOf(split_str2.toString());
                            displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '*')));
                        } else if ((prim.contains("+"))) {
                            if (countCharOfString('+', prim) != 1) return;
                            split_str = prim.substring(0, prim.indexOf('+'));
                            String split_str2 = prim.substring(prim.indexOf('+') + 1, prim.indexOf('%'));
                            p_num = Integer.valueOf(split_str.toString());
                            p_val = Integer.valueOf(split_str2.toString());
                            displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '+')));
                        } else if ((prim.contains("-"))) {
                            if (countCharOfString('-', prim) != 1) return;
                            split_str = prim.substring(0, prim.indexOf('-'));
                            String split_str2 = prim.substring(prim.indexOf('-') + 1, prim.indexOf('%'));
                            p_num = Integer.valueOf(split_str.toString());
                            p_val = Integer.valueOf(split_str2.toString());
                            displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '-')));
                        } else if ((prim.contains("/"))) {
                            if (countCharOfString('/', prim) != 1) return;
                            split_str = prim.substring(0, prim.indexOf('/'));
                            String split_str2 = prim.substring(prim.indexOf('/') + 1, prim.indexOf('%'));
                            p_num = Integer.valueOf(split_str.toString());
                            p_val = Integer.valueOf(split_str2.toString());

                            displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '/')));
                        } else {

                            displaySecondary.setText("Error");
                        }
                    } else if (id.equals("\u2212")) {
                        calculator.numOpNum('-');
                    } else if (id.equals("+")) {
                        calculator.numOpNum('+');
                    } else if (id.equals(".")) {
                        calculator.decimal();
                    } else if (id.equals("=")) {

                        // "=" on an empty expression shows "Error.." and stops.
                        if (getText().equals("")) {
                            calculator.setText("Error..");
                            return;
                        } else {
                            // A percentage on the primary display is worked out here rather than
                            // by Calculator: with "200*5%" shown, s1 "200" and s2 "5" put 10.0 on
                            // the secondary display. Operators are tested in the order * + - /,
                            // each together with '%'. If the chosen operator appears more than
                            // once, the click does nothing; text without '%', or without any of
                            // the four operators, goes to calculator.equal().
                            String prim = (displayPrimary.getText()).toString();
                            Log.e("prim ", prim);
                            try {
                                if ((prim.contains("%") && prim.contains("*") && displayPrimary.length() != 0)) {
                                    if (countCharOfString('*', prim) != 1) return;
                                    String s1 = prim.substring(0, prim.indexOf('*'));
                                    String s2 = prim.substring(prim.indexOf('*') + 1, prim.indexOf('%'));
                                    p_num = Integer.valueOf(s1.toString());
                                    p_val = Integer.valueOf(s2.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '*')));
                                } else if ((prim.contains("%") && prim.contains("+") && displayPrimary.length() != 0)) {
                                    if (countCharOfString('+', prim) != 1) return;
                                    String s1 = prim.substring(0, prim.indexOf('+'));
                                    String s2 = prim.substring(prim.indexOf('+') + 1, prim.indexOf('%'));
                                    p_num = Integer.valueOf(s1.toString());
                                    p_val = Integer.valueOf(s2.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '+')));

                                } else if ((prim.contains("%") && prim.contains("-") && displayPrimary.length() != 0)) {
                                    if (countCharOfString('-', prim) != 1) return;
                                    String s1 = prim.substring(0, prim.indexOf('-'));
                                    String s2 = prim.substring(prim.indexOf('-') + 1, prim.indexOf('%'));
                                    p_num = Integer.valueOf(s1.toString());
                                    p_val = Integer.valueOf(s2.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '-')));

                                } else if ((prim.contains("%") && prim.contains("/") && displayPrimary.length() != 0)) {
                                    if (countCharOfString('/', prim) != 1) return;
                                    String s1 = prim.substring(0, prim.indexOf('/'));
                                    String s2 = prim.substring(prim.indexOf('/') + 1, prim.indexOf('%'));
                                    p_num = Integer.valueOf(s1.toString());
                                    p_val = Integer.valueOf(s2.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '/')));

                                } else {
                                    calculator.equal();
                                }
                            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                                displaySecondary.setText("Error");
                            }
                        }
                    } else {
                        calculator.setText("Error..");
                    }


                }
            });
        }


        voice_mic.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {
                // An empty primary display means a fresh expression, so the bracket toggle returns
                // to "open next".
                if(displayPrimary.getText().length() == 0) {
                    bracket_val = 0;
                }
                // A new recognizer is created on every tap, and the previous one is destroyed. The
                // listener field is read now, so it is set even though it is assigned further down
                // in onCreate.
                if (mSpeechRecognizer != null) mSpeechRecognizer.destroy();
                mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
                mSpeechRecognizer.setRecognitionListener(mRecognitionListener);

                // The intent requests en_US recognition and sets the prompt for the recognition
                // screen; the same intent object goes to the in-process recognizer and to
                // startActivityForResult.
                mRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
                mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());
                mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Voice Calculator...");

                mSpeechRecognizer.startListening(mRecognizerIntent);
                // When no activity on the device handles ACTION_RECOGNIZE_SPEECH,
                // startActivityForResult throws ActivityNotFoundException, which the catch turns
                // into a toast; no result then reaches onActivityResult.
                try {
                    startActivityForResult(mRecognizerIntent, REQUEST_OK);

                } catch (Exception e) {
                    Log.e("Speech recognizer intent", e.toString());
                    Toast.makeText(getApplicationContext(),"Your device is not registered with TextToSpeech engine, please register through your device settings.", Toast.LENGTH_LONG).show();
                }            }
        });




        // Only onResults does anything here, and it just logs; the transcript that drives the
        // calculator arrives through onActivityResult. The other callbacks are empty.
        mRecognitionListener = new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {

            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float v) {

            }

            @Override
            public void onBufferReceived(byte[] bytes) {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onError(int i) {

            }

            @Override
            public void onResults(Bundle bundle) {
                Log.e("SPEECH RESULTS", ">>> onResults" + bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).toString());
            }

            @Override
            public void onPartialResults(Bundle bundle) {

            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }
        };

        // Created after the listeners and before the saved text is applied, because setText goes
        // through it. The saved "text" is applied here and again in onRestoreInstanceState.
        calculator = new Calculator(this);
        if (savedInstanceState != null) {
            this.setText(savedInstanceState.getString("text"));
        }

        if(sharedPref.getInt("launch_count", 5) == 0) { // 5 is the default value.
            // Reached only when the stored value is 0, which is rewritten as -1; a missing key
            // reads as 5 and skips this.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("launch_count", -1);
            editor.apply();
        }

    }

    @Override
    protected void onDestroy() {
        // The recognizer stays null until the first mic tap, hence the checks; both are released
        // before super.onDestroy.
        if (interstitialAd != null) interstitialAd.destroy();
        if (mSpeechRecognizer != null) mSpeechRecognizer.destroy();
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the expression stored under "text" by onSaveInstanceState.
        this.setText(savedInstanceState.getString("text"));
    }

    public void setText(String text) {
        this.calculator.setText(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Feeds the current expression back through setText, so whatever Calculator does on
        // setText runs again each time the screen returns to the foreground.
        this.setText(this.getText());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The expression is read from Calculator and stored under "text", the key that onCreate
        // and onRestoreInstanceState read back.
        outState.putString("text", this.getText());
    }

    /**
     * Returns a copy of str with the character at index changed; a null str, a negative index, or
     * an index at or past the end returns str unchanged. Example: replace("12+3", 2, '-') gives
     * "12-3".
     */
    public String replace(String str, int index, char replace) {
        if (str != null && index >= 0) {
            if (index >= str.length()) {
                return str;
            } else {
                char[] chars = str.toCharArray();
                chars[index] = replace;
                return String.valueOf(chars);
            }
        } else {
            return str;
        }
    }
    @Override
    public void onBackPressed() {
        finish();  // Simply finish() is called.
        // The transition must be set right after finish so the slide animation applies to this
        // closing.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The interstitial is shown here, once loading finishes; showFbFullAd only starts the
        // load.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();

        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
