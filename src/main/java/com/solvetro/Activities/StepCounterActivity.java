/*
 * Shows today's step count, distance, calories, running total and daily average from the hardware
 * step counter, plus a list of past days from StepDatabase. onResume loads the day's offset
 * (baseSteps), the last saved counter value and the history totals from the database, then
 * registers for sensor events. Each sensor event sets sensorSteps and calls updateStepViews, which
 * combines it with baseSteps into today's steps. onPause unregisters the listeners and saves
 * sensorSteps, so onResume must run before events arrive. A "PAUSE_CHANGED" broadcast lowers
 * baseSteps by the steps counted during a pause.
 */
package com.solvetro.Activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.Adapters.StepsAdapter;
import com.solvetro.database.StepDatabase;
import com.solvetro.Modals.StepModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Widgets.ActiveTextview;
import com.solvetro.app.PedometerApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class StepCounterActivity extends AppCompatActivity implements SensorEventListener {

    @BindView(R.id.textView_today_steps_value)
    ActiveTextview textViewTodayStepsValue;
    @BindView(R.id.textView_today_km_value)
    ActiveTextview textViewTodayKmValue;
    @BindView(R.id.textView_today_calories_value)
    ActiveTextview textViewTodayCaloriesValue;
    @BindView(R.id.textView_today_avg_value)
    ActiveTextview textViewTodayAvgValue;
    @BindView(R.id.textView_today_total_value)
    ActiveTextview textViewTodayTotalValue;


    private RecyclerView stepsList;
    private StepsAdapter stepsAdapter;
    private ArrayList<StepModal> steps;
    Context context;
    AppUtils appUtility;

    Toolbar toolbar = null;


    private int sensorSteps;
    private int baseSteps;
    private boolean paused;
    private int goal;
    private int activeDays;
    private int previousSteps;
    private boolean updatesEnabled = true;

    /**
     * Registered in onResume and unregistered in onPause. A missing "stepsDuringPause" extra
     * subtracts 0 and leaves baseSteps unchanged; invalidateOptionsMenu makes the action bar menu
     * rebuild through onCreateOptionsMenu.
     */
    private final BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
                baseSteps = baseSteps - intent
                        .getIntExtra("stepsDuringPause", 0);
                invalidateOptionsMenu();
        }
    };
    /**
     * Shared by every instance and fixed to the default locale when the class loads; it groups
     * digits, so 12345 shows as "12,345" in an English locale.
     */
    public static final NumberFormat numberFormat = NumberFormat
            .getInstance(Locale.getDefault());
    PedometerApplication pedometerApp;

    /**
     * Loads stored day entries, passing Integer.MAX_VALUE as the argument, into a one-column grid.
     * stepsList must already be found, as onCreate does first. With no entries no adapter is set
     * and a "No data" alert is shown instead.
     */
    public void setupStepsList() {


        StepDatabase stepDB = StepDatabase.getInstance(this);
        steps = stepDB.getStepEntries(Integer.MAX_VALUE);
        stepsList.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        stepsList.setLayoutManager(layoutManager);
        if (steps.size() > 0) {
            stepsAdapter = new StepsAdapter(getApplicationContext(), steps);
            stepsList.setAdapter(stepsAdapter);
        } else {


            AppUtils.showAlertDialog(this, "No data ", 3);
        }
    }

    /**
     * The cast of child 0 expects the title TextView to be the toolbar's first child once setTitle
     * has run; any other view there makes the cast throw.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Steps");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "ProximaNova_Bold.ttf");
        TextView textView = (TextView) toolbar.getChildAt(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.rightMargin = 30;
        textView.setLayoutParams(params);
        textView.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_counter);

        ButterKnife.bind(this);

        stepsList = findViewById(R.id.steps_list);
        setupStepsList();
        setupToolbar();
        context = this;
        appUtility = new AppUtils(context);
        try {
            // If the cast fails, pedometerApp stays null and updateStepViews skips pushing the
            // count to the application.
            pedometerApp = (PedometerApplication) this.getApplication();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_steps, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_settings:

                Intent intent = new Intent(this, StepSetting.class);
                // Request code 1; onActivityResult only calls super, so new settings take effect
                // through the preferences that updateStepViews reads on each update.
                startActivityForResult(intent, 1);
                break;
        }
        return true;
    }


    @Override
    public void onPause() {

        super.onPause();

        try {
            SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sm.unregisterListener(this);
        } catch (Exception e) {
        }
        // Saving sensorSteps here is what onResume reads back through getCurrentSteps.
        StepDatabase db = StepDatabase.getInstance(this);
        db.saveCurrentSteps(sensorSteps);


        db.close();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which the empty catch absorbs.
        try {
            unregisterReceiver(pauseReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        StepDatabase db = StepDatabase.getInstance(this);
        baseSteps = db.getSteps(AppUtils.getStartOfDayMillis());

        SharedPreferences prefs = getSharedPreferences("pedometer", MODE_PRIVATE);
        goal = prefs.getInt("goal", 10000);

        sensorSteps = db.getCurrentSteps();
        // Defaulting to sensorSteps makes pauseDifference 0 when no pause count is stored.
        int pauseCount = prefs.getInt("pauseCount", sensorSteps);
        int pauseDifference = sensorSteps - pauseCount;

        // register a sensorlistener to live update the UI if a step is taken
            SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensor == null) {
                new AlertDialog.Builder(this).setTitle(R.string.no_sensor)
                        .setMessage(R.string.no_sensor_explain)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(final DialogInterface dialogInterface) {
                                finish();
                            }
                        }).setNeutralButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
            } else {
                // The four-argument registerListener needs API 19. The sampling rate is
                // SENSOR_DELAY_UI, and a latency of 0 asks for events without batching.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI,
                            0);
                }
            }


        // Removes the steps counted since the pause: with a saved counter of 8000 and pauseCount
        // 7500, sensorSteps becomes 7500.
        sensorSteps -= pauseDifference;
        previousSteps = db.getPreviousSteps();
        activeDays = db.getDays();
        db.close();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAUSE_CHANGED");
        registerReceiver(pauseReceiver, filter);

    }


    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {

        // Readings of 0 or beyond the int range are dropped before the cast to int.
        if (event.values[0] > Integer.MAX_VALUE || event.values[0] == 0) {
            return;
        }
        // Events change nothing while paused is true.
        if (!paused) {
            if (baseSteps == Integer.MIN_VALUE) {
                // no values for today
                // we dont know when the reboot was, so set todays steps to 0 by
                // initializing them with -STEPS_SINCE_BOOT
                baseSteps = -(int) event.values[0];
                StepDatabase db = StepDatabase.getInstance(this);
                db.insertNewDay(AppUtils.getStartOfDayMillis(), (int) event.values[0]);
                db.close();
            }

            sensorSteps = (int) event.values[0];
            updateStepViews();
        }
    }

    private void updateStepViews() {
        // baseSteps is an offset such that adding the raw counter gives today's steps: baseSteps
        // -5000 with a counter of 5300 gives 300. Negative sums are clamped to 0.
        int todaySteps = Math.max((baseSteps + sensorSteps), 0);

        SharedPreferences prefs = getSharedPreferences("pedometer", MODE_PRIVATE);

        float stepLength = prefs.getFloat("stepsize_value", StepSetting.DEFAULT_STEP_SIZE);

        // distances in the configured unit; computed but not displayed
        float km = todaySteps * stepLength;
        float totalKm = (previousSteps + todaySteps) * stepLength;

        String unit = prefs.getString("stepsize_unit", StepSetting.DEFAULT_STEP_UNIT);

        // With unit "cm" and step length 70, 1000 steps give 70000 / 100000 = 0.7; any other unit
        // divides by 5280.
        if (unit.equals("cm")) {

            km /= 100000.0F;
            totalKm /= 100000.0F;
        } else {

            km /= 5280.0F;
            totalKm /= 5280.0F;
        }
        textViewTodayStepsValue.setText(numberFormat.format(todaySteps));

        DecimalFormat valueFormat = new DecimalFormat("0.00");
        // 2500 steps give "2.00 Km" here and 2.0 × 55 = "110 k/cal" below.
        double kmValue = todaySteps / 1250.0;
        textViewTodayKmValue.setText(valueFormat.format(kmValue) + " Km");
        textViewTodayTotalValue.setText(numberFormat.format(previousSteps + todaySteps));


        // Integer division: 9000 previous steps plus 1000 today over 4 active days shows 2500.
        textViewTodayAvgValue.setText(numberFormat.format((previousSteps + todaySteps) / activeDays));
        textViewTodayCaloriesValue.setText(numberFormat.format(kmValue * 55.0) + " k/cal");

        if (pedometerApp != null) {

            pedometerApp.updateTodaySteps(todaySteps);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
