/*
 * Lets the user toggle two stored flags, notifications and health data, with switches that write
 * through PreferenceHelper on each change. onCreate binds views, builds the toolbar, attaches the
 * listeners, and disables the health switch with an explanation when AppUtils.hasRequiredSensors
 * returns false. onResume then sets both switches from the stored flags. SaveService is started
 * whenever the activity's window detaches.
 */
package com.solvetro.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.R;
import com.solvetro.Services.SaveService;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveTextview;

import org.json.JSONObject;

public class AtivoSettingsActivity extends AppCompatActivity {

    @BindView(R.id.switchButton) Switch switchButton;
    @BindView(R.id.switchButton_health) Switch switchButtonHealth;
    @BindView(R.id.lin_healthData) LinearLayout linHealthData;
    @BindView(R.id.textView_health_info) ActiveTextview textViewHealthInfo;
    Context context;
    AppUtils deviceHelper;
    private String emptyText = "";
    private String className=getClass().getSimpleName();
    JSONObject json = null;
    public Dialog dialog = null;
    Toolbar toolbar = null;

    public void setupToolbar(){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.action_settings));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        Typeface font = Typeface.createFromAsset(getAssets(), "ProximaNova_Bold.ttf");
        TextView titleTextView = (TextView) toolbar.getChildAt(0);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Replaces the title's layout params with wrap-content ones centered by gravity, whereas
        // ActiveWebViewActivity widens its title to match parent instead.
        titleTextView.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleTextView.setTypeface(font);
        setSupportActionBar(toolbar);
        // Enables the up button before setNavigationIcon swaps its icon for back_arrow_icon and
        // the listener sends clicks to onBackPressed.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ativo_settings);
        ButterKnife.bind(this);
        context=this;
        deviceHelper=new AppUtils(context);
        setupToolbar();

        // Only the health switch depends on sensors; the notification switch stays usable either
        // way.
        if (!AppUtils.hasRequiredSensors(context)) {
            switchButtonHealth.setEnabled(false);
            textViewHealthInfo.setText("Your device does not support some sensors. example Step Detector, Step Counter etc. ");
        } else {
            switchButtonHealth.setEnabled(true);
        }

        // Listeners are attached here, before onResume runs. A setChecked call there that changes
        // a switch fires this listener and writes the same stored value straight back.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    PreferenceHelper.setNotificationFlag(context, true);
                }else{
                    PreferenceHelper.setNotificationFlag(context,false);
                }
            }
        });

        // Still fires for setChecked calls from onResume even while the switch is disabled, since
        // setEnabled(false) only blocks user input.
        switchButtonHealth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    PreferenceHelper.setHealthFlag(context, true);
                }else{
                    PreferenceHelper.setHealthFlag(context,false);
                }
            }
        });
    }

    /**
     * Only calls the parent; the SaveService start lives in onDetachedFromWindow.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Starts SaveService on every window detach. By then each switch change has already been
        // written, because the listeners store values as they change.
        startService(new Intent(this, SaveService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the switches reflect flags changed elsewhere
        // since onCreate.
        switchButton.setChecked(PreferenceHelper.getNotificationFlag(context));
        switchButtonHealth.setChecked(PreferenceHelper.getHealthFlag(context));
    }


}
