/*
 * Computes a wire size for copper and for aluminium from four typed values (run length, power or
 * current, voltage and allowable drop percentage) and two radio choices, then shows the sizes in a
 * scrolling result panel. onCreate looks up every view once into fields, and the click handlers
 * read and change those fields, so onCreate must run first. btClick_Calc validates the input and
 * converts units. It then takes the larger of a drop-based size and a current-based minimum, and
 * derives diameter, area and gauge from it before revealing the panel. btClick_Dismiss hides the
 * panel again, and showDialog reports each input problem in an alert.
 */
package com.seltelix.wiregaugecalculator.wiregaugecalculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

public class MainActivity extends ActionBarActivity {
    EditText editTextDistance;
    EditText editTextPower;
    EditText editTextVoltage;
    EditText editTextDrop;
    TextView textViewResult;
    ScrollView scrollView;
    Button buttonDismiss;
    Button buttonCalc;
    RadioButton radioButtonWatts;
    RadioButton radioButtonAmps;
    RadioGroup radioGroupWatts;

    RadioGroup radioGroupDistance;
    RadioButton radioButtonFeet;
    RadioButton radioButtonMeters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //initialize elements to be used later in the program
        editTextDistance = (EditText) findViewById(R.id.editText_Distance);
        editTextPower = (EditText) findViewById(R.id.editText_Power);
        editTextVoltage = (EditText) findViewById(R.id.editText_Voltage);
        editTextDrop = (EditText) findViewById(R.id.editText);
        textViewResult = (TextView) findViewById(R.id.textView_Result);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        buttonDismiss = (Button) findViewById(R.id.button_Dismiss);
        buttonCalc = (Button) findViewById(R.id.button_Calc);
        radioButtonWatts = (RadioButton) findViewById(R.id.radioButton_Watts);
        radioButtonAmps = (RadioButton) findViewById(R.id.radioButton_Amps);
        // btClick_Calc reads both groups by the position of the checked child, not through the
        // single radio button fields, so the order of children in the layout decides which unit is
        // applied.
        radioGroupWatts = (RadioGroup) findViewById(R.id.radioGroup);

        radioGroupDistance = (RadioGroup) findViewById(R.id.radioGroup2);
        radioButtonFeet = (RadioButton) findViewById(R.id.radioButton_feet);
        radioButtonMeters = (RadioButton) findViewById(R.id.radioButton_meters);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal;
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Only the settings item is handled here, and it opens AboutActivity. Every other item
        // goes to the superclass so its default handling still applies.
        if (id == R.id.action_settings) {
            Intent launchNewIntent = new Intent(MainActivity.this, AboutActivity.class);
            startActivity(launchNewIntent);
            returnVal = true;
        }
        else {
            returnVal =  super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    public void btClick_Calc(View v) {

        try {
            // The two current-based minimums start at zero, and every other value is assigned
            // before it is read.
            double dis, power, voltage, vDrop, wcmCopperQ = 0, wcmCopper, mCopper, aMCopper, mmCopper, aMMCopper, awgCopper;//Copper
            double wcmAlumQ = 0, wcmAlum, mAlum, aMAlum, mmAlum, aMMAlum, awgAlum;//Al
            String awgC, awgA;//Copper and Al AWG
            //make sure user input actual values
            if (editTextDistance.getText().length() > 0) {

                dis = Double.parseDouble(editTextDistance.getText().toString()); //input distance of the run
            }
            else {
                this.showDialog("NO Distance entered! \nPlease enter a value before continuing");
                return;
            }
            if (editTextPower.getText().length() > 0) {

                power = Double.parseDouble(editTextPower.getText().toString()); //input power or current carried by the wire
            }
            else {
                this.showDialog("NO Power/Current entered! \nPlease enter a value before continuing");
                return;
            }
            if (editTextVoltage.getText().length() > 0) {

                voltage = Double.parseDouble(editTextVoltage.getText().toString()); //input maximum voltage level of the wire
            }
            else {
                this.showDialog("NO Voltage entered! \nPlease enter a value before continuing");
                return;
            }
            if (editTextDrop.getText().length() > 0) {

                vDrop = Double.parseDouble(editTextDrop.getText().toString()); //input allowable voltage %
            }
            else {
                this.showDialog("NO Voltage Drop entered! \nPlease enter a value before continuing");
                return;
            }

            // The checked button is turned into its position in the group. Only position 1, the
            // second child, changes the value: it is treated as watts and divided by voltage to
            // get amps. Any other position leaves the entry as entered.
            int selectedId = radioGroupWatts.getCheckedRadioButtonId();
            View radioButton = radioGroupWatts.findViewById(selectedId);
            int idx = radioGroupWatts.indexOfChild(radioButton);

            if (idx == 1) {
                power = power / voltage;
            }

            // The limit is checked after the watt conversion, so it always applies to amps. For
            // example, 60000 W at 120 V becomes 500 A and is rejected.
            if (power > 470) { //limit current to 470 amps
                this.showDialog("Current can not exceed 470 Amps! \nPlease enter a new value before continuing");
                return;
            }

            int selectedDistance = radioGroupDistance.getCheckedRadioButtonId();
            View radioButton1 = radioGroupDistance.findViewById(selectedDistance);
            int idx1 = radioGroupDistance.indexOfChild(radioButton1);

            // All later formulas work in feet, and the second child of the distance group marks a
            // metre entry. For example, 30 m becomes about 98.4 ft.
            if(idx1 == 1){
                dis *= 3.28084; //convert meters to feet
            }

            // Gives a minimum circular-mil size for the current. The first threshold the current
            // exceeds decides, so 100 A stops at the >95 branch and gets 83690. At 20 A or less
            // there is no minimum, and the drop formula alone decides.
            if (power > 560) {
                wcmCopperQ = 9999999;
            }
            else if (power > 545) {
                wcmCopperQ = 2000000;
            }
            else if (power > 520) {
                wcmCopperQ = 1750000;
            }
            else if (power > 495) {
                wcmCopperQ = 1500000;
            }
            else if (power > 455) {
                wcmCopperQ = 1250000;
            }
            else if (power > 435) {
                wcmCopperQ = 1000000;
            }
            else if (power > 410) {
                wcmCopperQ = 900000;
            }
            else if (power > 400) {
                wcmCopperQ = 800000;
            }
            else if (power > 385) {
                wcmCopperQ = 750000;
            }
            else if (power > 355) {
                wcmCopperQ = 700000;
            }
            else if (power > 320) {
                wcmCopperQ = 600000;
            }
            else if (power > 280) {
                wcmCopperQ = 500000;
            }
            else if (power > 260) {
                wcmCopperQ = 400000;
            }
            else if (power > 240) {
                wcmCopperQ = 350000;
            }
            else if (power > 215) {
                wcmCopperQ = 300000;
            }
            else if (power > 195) {
                wcmCopperQ = 250000;
            }
            else if (power > 165) {
                wcmCopperQ = 211600;
            }
            else if (power > 145) {
                wcmCopperQ = 167800;
            }
            else if (power > 125) {
                wcmCopperQ = 133100;
            }
            else if (power > 110) {
                wcmCopperQ = 105600;
            }
            else if (power > 95) {
                wcmCopperQ = 83690;
            }
            else if (power > 85) {
                wcmCopperQ = 66360;
            }
            else if (power > 70) {
                wcmCopperQ = 52260;
            }
            else if (power > 55) {
                wcmCopperQ = 41740;
            }
            else if (power > 40) {
                wcmCopperQ = 26240;
            }
            else if (power > 30) {
                wcmCopperQ = 16510;
            }
            else if (power > 25) {
                wcmCopperQ = 10380;
            }
            else if (power > 20) {
                wcmCopperQ = 6530;
            }
            else if (power <= 20) {
                wcmCopperQ = 0;
            }

            // Uses the same scheme for aluminium with lower thresholds, so the same current needs
            // a larger size here: 100 A gives 105600 against 83690 for copper.
            if (power > 470) {
                wcmAlumQ = 9999999;
            }
            else if (power > 455) {
                wcmAlumQ = 2000000;
            }
            else if (power > 435) {
                wcmAlumQ = 1750000;
            }
            else if (power > 405) {
                wcmAlumQ = 1500000;
            }
            else if (power > 375) {
                wcmAlumQ = 1250000;
            }
            else if (power > 355) {
                wcmAlumQ = 1000000;
            }
            else if (power > 330) {
                wcmAlumQ = 900000;
            }
            else if (power > 320) {
                wcmAlumQ = 800000;
            }
            else if (power > 310) {
                wcmAlumQ = 750000;
            }
            else if (power > 285) {
                wcmAlumQ = 700000;
            }
            else if (power > 260) {
                wcmAlumQ = 600000;
            }
            else if (power > 225) {
                wcmAlumQ = 500000;
            }
            else if (power > 210) {
                wcmAlumQ = 400000;
            }
            else if (power > 190) {
                wcmAlumQ = 350000;
            }
            else if (power > 170) {
                wcmAlumQ = 300000;
            }
            else if (power > 150) {
                wcmAlumQ = 250000;
            }
            else if (power > 130) {
                wcmAlumQ = 211600;
            }
            else if (power > 115) {
                wcmAlumQ = 167800;
            }
            else if (power > 100) {
                wcmAlumQ = 133100;
            }
            else if (power > 85) {
                wcmAlumQ = 105600;
            }
            else if (power > 75) {
                wcmAlumQ = 83690;
            }
            else if (power > 65) {
                wcmAlumQ = 66360;
            }
            else if (power > 55) {
                wcmAlumQ = 52260;
            }
            else if (power > 40) {
                wcmAlumQ = 41740;
            }
            else if (power > 30) {
                wcmAlumQ = 26240;
            }
            else if (power > 25) {
                wcmAlumQ = 16510;
            }
            else if (power > 20) {
                wcmAlumQ = 10380;
            }
            else if (power <= 20) {
                wcmAlumQ = 0;
            }

            // The size that keeps the drop within the percentage is the factor times current times
            // distance, over the allowed volts. Example with 10 A, 100 ft, 120 V and 3%:
            // 22.4*10*100/(0.03*120) = 22400/3.6 ≈ 6222. Doubles do not throw on a zero divisor,
            // so zero voltage or drop yields an infinite or NaN size instead of reaching the
            // catch.
            wcmCopper = 22.4 * power * dis / ((vDrop/100) * voltage);
            // In the 10 A example the table minimum is 0, so the drop-based 6222 stands.
            wcmCopper = wcmCopperQ > wcmCopper ? wcmCopperQ : wcmCopper; //minimum size for the current
            wcmAlum = 34.8 * power * dis / ((vDrop/100) * voltage);
            wcmAlum = wcmAlumQ > wcmAlum ? wcmAlumQ : wcmAlum; //minimum size for the current

            // A circular mil is the area of a one-mil circle, so the square root of circular mils
            // is the diameter in mils. 6222 gives about 78.9 mil.
            mCopper = Math.sqrt(wcmCopper);
            mAlum = Math.sqrt(wcmAlum);

            // Area in square mils from the diameter, equal to circular mils times pi/4. A diameter
            // of 78.9 mil gives about 4887.
            aMCopper = (Math.PI) * (mCopper / 2) * (mCopper / 2);
            aMAlum = (Math.PI) * (mAlum / 2) * (mAlum / 2);

            // Divides by mils per millimetre, so 78.9 mil is about 2.00 mm. The metric area below
            // then comes to about 3.15 mm².
            mmCopper = mCopper/39.3700787;
            mmAlum = mAlum/39.3700787;

            aMMCopper = (Math.PI) * (mmCopper / 2) * (mmCopper / 2);
            aMMAlum = (Math.PI) * (mmAlum / 2) * (mmAlum / 2);

            // Rearranged, this is 36 + 39 * log base 92 of (5 / diameter in mils), rounded. For
            // 78.9 mil, log92(0.0634) ≈ -0.610, so 36 - 23.8 ≈ 12.2, which rounds to 12. Thicker
            // wire gives smaller or negative numbers.
            awgCopper = Math.round(((39*(Math.log(5/Math.sqrt(wcmCopper)))) + (36*(Math.log(92)))) / (Math.log(92)));

            // Rounded values 0 to -3 are shown as the names 1/0 to 4/0, and anything lower as not
            // existing. Positive values print as plain integers.
            if (awgCopper == 0) { //zero
                awgC = "1/0";
            }
            else if (awgCopper == -1) {
                awgC = "2/0";
            }
            else if (awgCopper == -2) {
                awgC = "3/0";
            }
            else if (awgCopper == -3) {
                awgC = "4/0";
            }
            else if (awgCopper <= -4) {
                awgC = "Does Not Exist";
            }
            else {
                awgC = Integer.toString((int) awgCopper);
            }

            // Applies the same formula and naming as copper to the aluminium size.
            awgAlum = Math.round(((39*(Math.log(5/Math.sqrt(wcmAlum)))) + (36*(Math.log(92)))) / (Math.log(92)));

            if (awgAlum == 0) { //zero
                awgA = "1/0";
            }
            else if (awgAlum == -1) {
                awgA = "2/0";
            }
            else if (awgAlum == -2) {
                awgA = "3/0";
            }
            else if (awgAlum == -3) {
                awgA = "4/0";
            }
            else if (awgAlum <= -4) {
                awgA = "Does Not Exist";
            }
            else {
                awgA = Integer.toString((int) awgAlum);
            }

            // The temperature and rating lines are fixed text and take no part in any computation;
            // only the drop percentage is echoed from input. Circular mils are floored and cast to
            // int, so 6222.2 shows as 6222. String.format uses the default locale, so the decimal
            // separator may be a comma.
            textViewResult.setText("Results at 86\u00baF (30\u00baC)" +
                    "\nTemperature Rating of Conductor- 140\u00baF (60\u00baC) \n Allowable Voltage Drop- " +
                    String.format("%.0f", vDrop) +
                    "%:\n\nCu Wire" +
                    "\nCircular Mils- " +
                    Integer.toString((int) Math.floor(wcmCopper)) +
                    "\nDiameter- " +
                    String.format("%.0f", mCopper) +
                    " mil (" +
                    String.format("%.2f", mmCopper) +
                    " mm)" +
                    "\nCross-Sectional Area- " +
                    String.format("%.0f", aMCopper) +
                    " mil\u00b2 (" +
                    String.format("%.2f", aMMCopper) +
                    " mm\u00b2)" +
                    "\nAWG- " +
                    awgC +
                    "\n\nAl Wire" +
                    "\nCircular Mils- " +
                    Integer.toString((int) Math.floor(wcmAlum)) +
                    "\nDiameter- " +
                    String.format("%.0f", mAlum) +
                    " mil (" +
                    String.format("%.2f", mmAlum) +
                    " mm)" +
                    "\nCross-Sectional Area- " +
                    String.format("%.0f", aMAlum) +
                    " mil\u00b2 (" +
                    String.format("%.2f", aMMAlum) +
                    " mm\u00b2)\nAWG- " +
                    awgA);

            scrollView.setVisibility(View.VISIBLE);   //change to visible
            buttonDismiss.setVisibility(View.VISIBLE); //required to make result window visible
            //hide keyboard after calculating
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // The calc button's window token tells the input manager which window's keyboard to
            // close.
            imm.hideSoftInputFromWindow(buttonCalc.getWindowToken(), 0);

        }
        catch (Exception e) {
            // Parse errors, such as a non-numeric entry in a non-empty field, end up here. They are
            // printed and a dialog asks for a number. No result appears.
            e.printStackTrace();
            // This call is wrapped again because showDialog declares Exception. A failure here is
            // dropped, so the handler still returns normally.
            try {
                this.showDialog("Invalid value entered! \nPlease enter a number before continuing");
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * Reverses what btClick_Calc revealed by clearing the text and hiding the panel and its
     * button. The input fields keep their values, so a new calculation can start from them.
     */
    public void btClick_Dismiss(View v) {
        this.textViewResult.setText("");
        this.scrollView.setVisibility(View.INVISIBLE);
        this.buttonDismiss.setVisibility(View.INVISIBLE);
    }

    /**
     * This declares a checked exception, which is why every call site sits inside a try. Each
     * caller returns or ends right after it, so the calculation stops while the message is shown.
     */
    public void showDialog(String answer) throws Exception {

        // The builder is tied to this activity, and its only button closes the dialog. show does
        // not wait, so the caller carries on to its return while the message stays on screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(answer);
        builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }
}
