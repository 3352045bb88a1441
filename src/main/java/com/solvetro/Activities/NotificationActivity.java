/*
 * Shows the notifications stored in preferences, limited to those dated no earlier than the day
 * before the app was installed, newest first. In onCreate the stored JSON is parsed with Gson into
 * an ItemListResponse. Each item's date string goes through formatDate and AppUtils.parseDate,
 * shifts one day forward, and is compared with midnight of the install day. Surviving items go
 * into the notifications field, which is reversed and handed to a NotificationsAdapter. If none
 * survive, the no-data view is shown instead. setupToolbar styles the title with a bundled font
 * and wires the back arrow to onBackPressed.
 */
package com.solvetro.Activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.Adapters.NotificationsAdapter;
import com.solvetro.Modals.ItemListResponse;
import com.solvetro.Modals.ItemModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.PreferenceHelper;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    Context context;
    @BindView(R.id.notification_recycler_view)
    RecyclerView notificationRecyclerView;
    AppUtils progressHelper;
    ItemListResponse notificationList;
    @BindView(R.id.coordinatorLayout_notification)
    CoordinatorLayout coordinatorLayoutNotification;
    NotificationsAdapter adapter;
    private String responseString = "";
    private String tag = getClass().getSimpleName();

    JSONObject jsonResponse = null;
    public Dialog dialog = null;
    Toolbar toolbar = null;
    @BindView(R.id.lin_no_data_view)
    LinearLayout linNoDataView;

    /**
     * Filled only by onCreate's filter loop, then reversed, so the adapter receives items in the
     * opposite order to the stored list.
     */
    ArrayList<ItemModal> notifications = new ArrayList<>();

    /**
     * Parses dateStr with strReadFormat and re-renders it with strWriteFormat. When parsing fails
     * the stack trace is printed, date stays null and the method returns null rather than
     * throwing, so callers must handle a null result.
     */
    public static String formatDate(String dateStr, String strReadFormat, String strWriteFormat) {

        DateFormat readFormat = new SimpleDateFormat(strReadFormat);
        DateFormat writeFormat = new SimpleDateFormat(strWriteFormat);

        Date date = null;
        String formattedDate = null;

        try {
            date = readFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            formattedDate = writeFormat.format(date);
        }

        return formattedDate;
    }

    /**
     * Must run after setContentView, because it looks the toolbar up by id and then installs it as
     * the support action bar.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.notification);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "ProximaNova_Bold.ttf");
        // Assumes the toolbar's first child is the title TextView that setTitle just created; the
        // cast and the layout-param changes below depend on that.
        TextView textView = (TextView) toolbar.getChildAt(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) textView.getLayoutParams();
        // Full width plus centre gravity centres the title across the toolbar; the margin values
        // are raw pixels.
        params.width = Toolbar.LayoutParams.MATCH_PARENT;
        params.setMargins(0, 0, 80, 0);
        // Asks for a new layout pass so the changed width and margins take effect.
        toolbar.requestLayout();
        textView.setTypeface(myTypeface);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        context = this;
        progressHelper = new AppUtils(context);


        setupToolbar();
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        notificationRecyclerView.setHasFixedSize(true);
        // A grid with a span count of 1 lays items out as a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        notificationRecyclerView.setLayoutManager(layoutManager);
        // The preference is read twice, once for the null check and once for parsing. When nothing
        // is stored, neither the adapter nor the no-data view is set.
        if (PreferenceHelper.getNotificationData(context) != null) {
            notificationList = new Gson().fromJson(PreferenceHelper.getNotificationData(context), ItemListResponse.class);
            if (notificationList != null) {

                Calendar installDay = Calendar.getInstance();

                //creating calender object with app install year month and day and setting 12 am time to calendar.
                installDay.setTimeInMillis(AppUtils.getInstallTime(context));
                // Zeroing every time field makes the cutoff the first instant of the install day,
                // so the comparison below works on whole days.
                installDay.set(Calendar.HOUR_OF_DAY, 0);
                installDay.set(Calendar.MINUTE, 0);
                installDay.set(Calendar.SECOND, 0);
                installDay.set(Calendar.MILLISECOND, 0);
                ArrayList<ItemModal> storedItems = new ArrayList<>();

                //getting all saved notifications from the stored list.
                storedItems = notificationList.getItems();

                // looping through all notification item
                for (ItemModal modal : storedItems) {

                    //getting date string and parsing to date object for notification item with modal.getDate() from response.
                    //formatting date in dd month yyyy 29 jan format specifically.
                    Date date = AppUtils.parseDate(formatDate(modal.getDate(), "yyyy-MM-dd hh:mm:ss", "dd MMM yyyy"), "dd MMM yyyy");
                    // Items whose date string yields no Date are skipped rather than shown.
                    if (date != null) {

                        Calendar notificationDay = Calendar.getInstance();

                        //putting time of notification to calendar object.
                        notificationDay.setTime(date);

                        //moving this time 1 day forward to allow it to bring one day old notification


                        notificationDay.add(Calendar.DATE, 1);

                        //comparing app install day with notification time in millisecond.
                        if (installDay.getTimeInMillis() <= notificationDay.getTimeInMillis()) {

                            //if condition meets then add item to temp notification list.
                            notifications.add(modal);
                        }

                    }


                }
                //reversing the array list to get recent notification on top for display in recycler view.
                Collections.reverse(notifications);
                // The adapter is created only when at least one item passed the filter; otherwise
                // the empty-state layout is made visible.
                if (notifications.size() > 0) {
                    adapter = new NotificationsAdapter(context, notifications);
                    notificationRecyclerView.setAdapter(adapter);

                } else {
                    linNoDataView.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu_temp resource into the toolbar and returns the superclass result, so
        // the menu is displayed.
        getMenuInflater().inflate(R.menu.menu_temp, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
