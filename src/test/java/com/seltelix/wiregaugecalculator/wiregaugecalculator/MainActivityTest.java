/*
 * Robolectric tests that start the app through its launcher intent with RunApp and then drive
 * MainActivity directly through its view fields. Each case fills the four inputs, taps Calculate
 * and checks the result text, the visibility of the result and Dismiss views, any dialog shown,
 * and the About menu route. The @Before launch gives each test a fresh activity, so dialogs and
 * results from one test are not seen by another.
 */
package com.seltelix.wiregaugecalculator.wiregaugecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        activity = (MainActivity) RunApp.launch();
    }

    /**
     * Fills the inputs in order (distance, power, voltage, drop), taps Calculate, then runs the
     * main looper so queued UI work finishes before the result text is read.
     */
    private String calculate(String distance, String power, String voltage, String drop) {
        activity.editTextDistance.setText(distance);
        activity.editTextPower.setText(power);
        activity.editTextVoltage.setText(voltage);
        activity.editTextDrop.setText(drop);
        activity.buttonCalc.performClick();
        // Without this idle, dialogs or view updates posted by the click may not have happened yet
        // when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.textViewResult.getText().toString();
    }

    @Test
    public void launcherOpensCalculatorWithResultHidden() {
        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.INVISIBLE, activity.scrollView.getVisibility());
        assertEquals(View.INVISIBLE, activity.buttonDismiss.getVisibility());
        assertTrue(activity.radioButtonAmps.isChecked());
        assertTrue(activity.radioButtonFeet.isChecked());
    }

    @Test
    public void calculateShowsCopperAndAluminumAndHidesKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard first, so the later check that it is hidden shows that Calculate
        // closed it.
        imm.showSoftInput(activity.editTextDistance, 0);
        // Expected: 100 ft, 10 A, 120 V and a 3 V drop give 6222 cmil copper (AWG 12) and 9666
        // cmil aluminum (AWG 10).
        String result = calculate("100", "10", "120", "3");
        assertTrue(result, result.contains("Cu Wire\nCircular Mils- 6222\n"));
        assertTrue(result, result.contains("AWG- 12\n\nAl Wire\nCircular Mils- 9666\n"));
        assertTrue(result, result.endsWith("AWG- 10"));
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
        assertEquals(View.VISIBLE, activity.buttonDismiss.getVisibility());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void emptyFieldOpensDialogNamingItThatDismissCloses() {
        // Only the drop field is empty, so the dialog message should name that field.
        calculate("100", "10", "120", "");
        assertTrue(RunApp.dialogMessage().startsWith("NO Voltage Drop entered!"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(View.INVISIBLE, activity.scrollView.getVisibility());
    }

    @Test
    public void currentOver470OpensDialog() {
        calculate("100", "470", "120", "3");
        // 470 A is the largest accepted current: no dialog has been created yet in this fresh
        // test, so null means none opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        calculate("100", "471", "120", "3");
        assertTrue(RunApp.dialogMessage().startsWith("Current can not exceed 470 Amps!"));
    }

    @Test
    public void nonNumericEntryOpensDialog() {
        // "." leaves the result text empty and the result view hidden.
        assertEquals("", calculate(".", "10", "120", "3"));
        assertTrue(RunApp.dialogMessage().startsWith("Invalid value entered!"));
        assertEquals(View.INVISIBLE, activity.scrollView.getVisibility());
    }

    @Test
    public void dismissClearsAndHidesResult() {
        calculate("100", "10", "120", "3");
        activity.buttonDismiss.performClick();
        assertEquals("", activity.textViewResult.getText().toString());
        assertEquals(View.INVISIBLE, activity.scrollView.getVisibility());
        assertEquals(View.INVISIBLE, activity.buttonDismiss.getVisibility());
    }

    @Test
    public void wattsAreDividedByVoltage() {
        activity.radioButtonWatts.performClick();
        // 1200 W at 120 V is 10 A, so the expected copper size is the same 6222 as the amps case.
        assertTrue(calculate("100", "1200", "120", "3").contains("Cu Wire\nCircular Mils- 6222\n"));
    }

    @Test
    public void metersBecomeFeet() {
        activity.radioButtonMeters.performClick();
        // 100 m gives 20414 cmil, about 3.281 times the 6222 for 100 ft, the feet-per-meter
        // factor.
        assertTrue(calculate("100", "10", "120", "3").contains("Cu Wire\nCircular Mils- 20414\n"));
    }

    @Test
    public void shortHeavyRunTakesAmpacityFloor() {
        // At 1 ft and 100 A the expected sizes (83690 Cu, 105600 Al) are far above what the short
        // distance alone would scale to.
        String result = calculate("1", "100", "120", "3");
        assertTrue(result, result.contains("Cu Wire\nCircular Mils- 83690\n"));
        assertTrue(result, result.contains("Al Wire\nCircular Mils- 105600\n"));
        result = calculate("10", "22", "120", "3");
        assertTrue(result, result.contains("Cu Wire\nCircular Mils- 6530\n"));
        assertTrue(result, result.contains("AWG- 12\n\nAl Wire"));
    }

    @Test
    public void thickestSizesAreAughtOrDoNotExist() {
        // At 170 A the copper result is 4/0, and aluminum is larger than any size the app names.
        String result = calculate("1", "170", "120", "3");
        assertTrue(result, result.contains("AWG- 4/0\n\nAl Wire"));
        assertTrue(result, result.endsWith("AWG- Does Not Exist"));
    }

    @Test
    public void aboutMenuItemOpensAboutScreen() throws Exception {
        // The menu is built from the activity's own onCreateOptionsMenu; the item with id
        // action_settings is titled About.
        assertEquals("About", RunApp.selectMenuItem(activity, R.id.action_settings).getTitle().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        Activity about = RunApp.open(next);
        // Depends on the About layout order: the root's second child must be the TextView that
        // holds about_text.
        ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), ((TextView) screen.getChildAt(1)).getText().toString());
    }
}
