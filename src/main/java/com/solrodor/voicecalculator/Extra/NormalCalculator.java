/*
 * Sends the engine's output to a Normal screen instead of a Voice one by overriding both display
 * hooks of Calculator.
 */
package com.solrodor.voicecalculator.Extra;

import com.solrodor.voicecalculator.Activity.Normal;

/**
 * The same engine as Calculator, shown through the Normal screen.
 */
public class NormalCalculator extends Calculator {
    private final Normal normal;

    public NormalCalculator(Normal normal) {
        // Null is passed because the base reads voice only in displayPrimary and displaySecondary,
        // and both are overridden here.
        super(null);
        this.normal = normal;
    }

    @Override
    protected void displayPrimary(String str, boolean scrollLeft) {
        if (scrollLeft)
            normal.displayPrimaryScrollLeft(str);
        else
            normal.displayPrimaryScrollRight(str);
    }

    @Override
    protected void displaySecondary(String str) {
        normal.displaySecondary(str);
    }
}
