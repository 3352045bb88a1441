/*
 * Lets the user edit the pedometer step size and unit. onCreate fills the field and radio group
 * from the stored preferences, or from the public defaults when none are stored. The save button
 * checks the number, writes both keys in one edit and finishes with RESULT_OK.
 */
package com.solvetro.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.solvetro.R;

/**
 * Step size and its unit, kept in the "pedometer" preferences as "stepsize_value" and
 * "stepsize_unit". StepCounterActivity reads them, with the defaults below, to turn steps into a
 * distance. A unit other than "cm" is taken as feet.
 */
public class StepSetting extends AppCompatActivity {

    /**
     * The default is in the default unit, so with nothing stored the screen shows 75 cm.
     */
    public static final float DEFAULT_STEP_SIZE = 75f;
    public static final String DEFAULT_STEP_UNIT = "cm";

    EditText editTextStepSize;
    RadioGroup radioGroupStepUnit;
    Button buttonSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_setting);
        setTitle(R.string.step_setting_title);

        editTextStepSize = findViewById(R.id.editText_step_size);
        radioGroupStepUnit = findViewById(R.id.radioGroup_step_unit);
        buttonSave = findViewById(R.id.button_step_save);

        SharedPreferences prefs = getSharedPreferences("pedometer", MODE_PRIVATE);
        // String.valueOf of a float always includes a decimal part, so a stored 75 appears as
        // "75.0".
        editTextStepSize.setText(String.valueOf(prefs.getFloat("stepsize_value", DEFAULT_STEP_SIZE)));
        // Any stored unit other than "cm" checks the feet button.
        radioGroupStepUnit.check(prefs.getString("stepsize_unit", DEFAULT_STEP_UNIT).equals("cm")
                ? R.id.radio_step_unit_cm : R.id.radio_step_unit_ft);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float size;
                try {
                    // Trimming lets surrounding spaces through. Empty or non-numeric text throws
                    // and is mapped to 0, so it meets the same rejection below.
                    size = Float.parseFloat(editTextStepSize.getText().toString().trim());
                } catch (NumberFormatException e) {
                    size = 0;
                }
                if (size <= 0) {
                    editTextStepSize.setError(getString(R.string.step_setting_invalid));
                    return;
                }
                // Both keys go through one editor, so size and unit are applied together. apply
                // updates the in-memory preferences at once and writes to disk later.
                getSharedPreferences("pedometer", MODE_PRIVATE).edit()
                        .putFloat("stepsize_value", size)
                        .putString("stepsize_unit",
                                radioGroupStepUnit.getCheckedRadioButtonId() == R.id.radio_step_unit_ft ? "ft" : "cm")
                        .apply();
                // RESULT_OK is set only after a save. Leaving with back keeps the default canceled
                // result.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
