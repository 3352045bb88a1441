/*
 * Lists one row per day of step counts, each showing the date, the count, a distance in kilometres
 * and a progress bar toward a daily target. onBindViewHolder reads a StepModal for each position
 * from the caller's list and formats it through AppUtils helpers. Every row uses the same layout.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvetro.Modals.StepModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class StepsAdapter extends RecyclerView.Adapter<StepsAdapter.StepHolder> {

    private LayoutInflater inflater = null;
    private String query = "";
    private String tag = getClass().getSimpleName();
    JSONObject json = null;
    Context context;
    private ArrayList<StepModal> items;
    AppUtils utils;

    public StepsAdapter(Context context, ArrayList<StepModal> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        utils = new AppUtils(this.context);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public StepHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        // viewType is unused since all rows look alike.
        View view = inflater.inflate(R.layout.step_listitem_view, parent, false);
        return new StepHolder(view);
    }

    @Override
    public void onBindViewHolder(StepHolder holder, int position) {
        StepModal modal = items.get(position);

        // getDate holds epoch milliseconds as a decimal string. A null or non-numeric value
        // throws NumberFormatException here.
        holder.dateText.setText(AppUtils.formatMillis(Long.parseLong(modal.getDate()), "dd MMM yyyy"));

        // Zero or negative counts show "0", "0 Km" and an empty bar. Text and progress are set in
        // both branches so that a recycled row never keeps the previous day's values.
        if (modal.getStepCount() > 0) {
            holder.stepCountText.setText(modal.getStepCount() > 0 ? "" + modal.getStepCount() : "0");
            // The kilometre figure comes from stepsToKilometres and is shown with two decimals in
            // the default locale.
            String dist = String.format("%.2f", AppUtils.stepsToKilometres(modal.getStepCount()));
            holder.runningStepText.setText(dist + " Km");
            // Progress is measured against a daily target of 8000 steps
            holder.progressBar.setMax(8000);
            // For example, 4000 steps fills half the bar. Counts above 8000 leave it full, since
            // the bar clamps progress to its maximum.
            holder.progressBar.setProgress(modal.getStepCount());

        } else {
            holder.stepCountText.setText("0");
            holder.progressBar.setProgress(0);
            holder.runningStepText.setText("0 Km");
        }
    }

    /**
     * Holds the four row views, found once per inflated layout so that binding only sets their
     * values.
     */
    public static class StepHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView stepCountText;
        public TextView dateText;
        public TextView runningStepText;


        public StepHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progress_limit);
            stepCountText = itemView.findViewById(R.id.tv_step);
            dateText = itemView.findViewById(R.id.tv_date);
            runningStepText = itemView.findViewById(R.id.tv_step_running);


        }
    }
}
