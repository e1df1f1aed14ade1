package com.seltelix.wiregaugecalculator.wiregaugecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in its host, Robolectric, as the README says: launches MainActivity as the
 * launcher does, types the given values (-Ddistance, -Dpower, -Dvoltage, -Ddrop), picks Watts
 * (-Dwatts) and Meters (-Dmeters), taps Calculate and prints what the screen shows. With -Dabout
 * it taps the About menu item instead and prints the screen that opens. It computes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Activity main = launch();
        if (System.getProperty("about") != null) {
            selectMenuItem(main, R.id.action_settings);
            Activity about = open(shadowOf(main).getNextStartedActivity());
            printTexts(about.findViewById(android.R.id.content));
            return;
        }
        type(main, R.id.editText_Distance, "distance");
        type(main, R.id.editText_Power, "power");
        type(main, R.id.editText_Voltage, "voltage");
        type(main, R.id.editText, "drop");
        if (System.getProperty("watts") != null) main.findViewById(R.id.radioButton_Watts).performClick();
        if (System.getProperty("meters") != null) main.findViewById(R.id.radioButton_meters).performClick();
        main.findViewById(R.id.button_Calc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String message = dialogMessage();
        if (message != null) {
            System.out.println(message);
        } else if (main.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) main.findViewById(R.id.textView_Result)).getText());
        } else {
            System.out.println("Nothing shown.");
        }
    }

    /** Opens the activity that the launcher entry of the manifest names. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Opens the activity that an intent names, as the system does when it is started. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The message of the dialog that is showing, or null when none is. */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Builds the activity's options menu from its own code and selects the item as a tap does. */
    static MenuItem selectMenuItem(Activity activity, int id) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(id);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        return item;
    }

    private static void type(Activity activity, int id, String property) {
        String value = System.getProperty(property);
        if (value != null) ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void printTexts(View view) {
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
