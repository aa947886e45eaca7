/*
 * Robolectric tests of the Voice screen through both its keypad and its speech input. say taps the
 * microphone and checks the action, language and prompt of the recognition intent. It then returns
 * a fixed result list, or a cancel for null, so each test sees what the screen does with a
 * transcript. The cases cover percentage before and after equals, division by zero, speech that is
 * cancelled or not understood, and a result that arrives after the activity is recreated.
 */
package com.solrodor.voicecalculator.Activity;

import static com.solrodor.voicecalculator.Activity.NormalTest.assertLines;
import static com.solrodor.voicecalculator.Activity.NormalTest.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.solrodor.voicecalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    /** Taps the microphone and returns the transcript as the recogniser activity would. */
    private static void say(Voice voice, String transcript) {
        voice.findViewById(R.id.voice_mic).performClick();
        // Takes the intent started for a result; the same intent is handed back so the screen can
        // match the result to its request.
        Intent recognise = shadowOf(voice).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.getAction());
        assertEquals("en_US", recognise.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals("Voice Calculator...", recognise.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        // Null means a cancel with no data. Otherwise the transcript comes first in EXTRA_RESULTS,
        // followed by an extra "other" candidate.
        Intent result = transcript == null ? null : new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(transcript, "other")));
        shadowOf(voice).receiveResult(recognise, transcript == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    @Test
    public void keypadPercentage() {
        Voice voice = Robolectric.buildActivity(Voice.class).setup().get();
        press(voice, R.id.button_2, R.id.button_0, R.id.button_0, R.id.button_multiply, R.id.button_5, R.id.button_percent);
        // Before equals, 200*5% reads as 200 × 0.05 = 10. After equals, the secondary line shows
        // 10.0.
        assertLines(voice, "200*5%", "10");
        press(voice, R.id.button_equals);
        assertLines(voice, "200*5%", "10.0");
        press(voice, R.id.buttonAC, R.id.button_5, R.id.button_0, R.id.button_add, R.id.button_2, R.id.button_0, R.id.button_percent, R.id.button_equals);
        // On equals, 50+20% adds 20% of 50: 50 + 10 = 60.0.
        assertLines(voice, "50+20%", "60.0");
        press(voice, R.id.buttonAC, R.id.button_5, R.id.button_divide, R.id.button_0, R.id.button_percent, R.id.button_equals);
        assertLines(voice, "5/0%", "Infinity");
        press(voice, R.id.buttonAC, R.id.button_subtract, R.id.button_5, R.id.button_subtract, R.id.button_1, R.id.button_percent, R.id.button_equals);
        // Here the percent is taken as 1/100, so -5 − 0.01 = -5.01.
        assertLines(voice, "-5-1%", "-5.01");
        press(voice, R.id.buttonAC, R.id.button_2, R.id.button_decimal, R.id.button_5, R.id.button_multiply, R.id.button_1, R.id.button_percent, R.id.button_equals);
        // A decimal left operand gives "Error" on equals.
        assertLines(voice, "2.5*1%", "Error");

        press(voice, R.id.buttonAC, R.id.button_1, R.id.button_divide, R.id.button_0, R.id.button_equals);
        // Equals on 1/0 puts Infinity on the primary line and empties the secondary line.
        assertLines(voice, "Infinity", "");
    }

    @Test
    public void speechCalculates() {
        ActivityController<Voice> controller = Robolectric.buildActivity(Voice.class).setup();
        Voice voice = controller.get();
        say(voice, "five plus three");
        assertLines(voice, "5+3", "8");
        // A transcript that starts with an operator continues from the previous result: 8 times 2
        // = 16.
        say(voice, "times two");
        assertLines(voice, "8*2", "16");
        // A cancelled recognition leaves both lines unchanged.
        say(voice, null);
        assertLines(voice, "8*2", "16");
        // A transcript that cannot be parsed shows a toast and keeps both lines.
        say(voice, "hello");
        assertEquals("Didn't get voice try again", ShadowToast.getTextOfLatestToast());
        assertLines(voice, "8*2", "16");

        press(voice, R.id.buttonAC);
        say(voice, "200 times 10 percent");
        // Spoken words become symbols separated by spaces on the primary line; 200 × 10% = 20.
        assertLines(voice, "200 * 10 %", "20");
        press(voice, R.id.buttonAC);
        say(voice, "2.5 times 10 percent");
        assertLines(voice, "Error...", "");

        press(voice, R.id.buttonAC);
        voice.findViewById(R.id.voice_mic).performClick();
        Intent recognise = shadowOf(voice).getNextStartedActivityForResult().intent;
        // The result goes to the recreated instance with the intent taken before recreation, so
        // the spoken answer must survive the rebuild.
        voice = controller.recreate().get();
        shadowOf(voice).receiveResult(recognise, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("five million"))));
        assertLines(voice, "5000000", "5000000");
    }
}
