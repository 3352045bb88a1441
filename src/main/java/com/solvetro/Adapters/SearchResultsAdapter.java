/*
 * Lists search results, each row showing a name, a locality, a distance and a coloured label for
 * the section the result belongs to. The belongsTo code picks both that label in onBindViewHolder
 * and the detail screen opened on tap: 1 membership, 2 events, 3 deals, 4 personal. The list is
 * the caller's own, held by reference, so the caller's changes appear once the adapter is
 * notified.
 */
package com.solvetro.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvetro.Activities.DealDeatilActivity;
import com.solvetro.Activities.EventDetailActivity;
import com.solvetro.Activities.MembershipDetailActivity;
import com.solvetro.Activities.PersonalDetailActivity;
import com.solvetro.Modals.CommonSearchModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchResultHolder> {
    /**
     * Because this is static, it is shared across instances and reassigned by each constructor
     * from that adapter's context.
     */
    private static LayoutInflater inflater = null;
    private String query = "";
    private String tag = getClass().getSimpleName();
    JSONObject json = null;

    @Override
    public int getItemCount() {
        return items.size();
    }

    Context context;
    private ArrayList<CommonSearchModal> items;
    AppUtils utils;

    public SearchResultsAdapter(Context context, ArrayList<CommonSearchModal> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        utils = new AppUtils(this.context);

    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every result uses one layout, so viewType is ignored.
        View view = inflater.inflate(R.layout.searchable_listitem_view, parent, false);
        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        final CommonSearchModal item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.localityText.setText(item.getLocality());
        // Formatted in the default locale with one decimal, so 3.47 shows as "3.5 Km" in an
        // English locale.
        String dist = String.format("%.1f", item.getDistance());
        holder.distanceText.setText(dist + " Km");
        // Label and colour depend on which section the result belongs to
        switch (item.getBelongsTo()) {
            // A code other than 1 to 4 sets neither text nor colour, and tapping such a row starts
            // nothing.
            case 1:
                holder.typeText.setText("- Membership");
                holder.typeText.setTextColor(context.getResources().getColor(R.color.membership_color));
                break;
            case 2:
                holder.typeText.setText("- Events");
                holder.typeText.setTextColor(context.getResources().getColor(R.color.event_color));
                break;
            case 3:
                holder.typeText.setText("- Deals");
                holder.typeText.setTextColor(context.getResources().getColor(R.color.deal_color));
                break;
            case 4:
                holder.typeText.setText("- Personal");
                holder.typeText.setTextColor(context.getResources().getColor(R.color.personal_color));
                break;
        }

        // The listener captures this row's item and is replaced on each bind, so a recycled row
        // opens the item it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (item.getBelongsTo()) {
                    case 1:
                        intent = new Intent(context, MembershipDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        // Each case sends the item id under "id" and adds NEW_TASK, CLEAR_TOP and
                        // SINGLE_TOP. An instance of the target already in the task is reused
                        // after the activities above it are closed, rather than a new one being
                        // stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                        break;
                    // Only the event case also finishes the current screen. That requires the
                    // context to be an Activity, since the cast throws ClassCastException
                    // otherwise.
                    case 2:
                        intent = new Intent(context, EventDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                        ((Activity)context).finish();
                        break;
                    case 3:
                        intent = new Intent(context, DealDeatilActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(context, PersonalDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                        break;
                }
            }
        });


    }

    /**
     * Keeps the row's views, found once at creation; container is the layout that receives the
     * click listener.
     */
    public static class SearchResultHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView typeText;
        public TextView localityText;
        public TextView distanceText;
        public RelativeLayout container;


        public SearchResultHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.textView_searchResult);
            typeText = itemView.findViewById(R.id.textView_type);
            distanceText = itemView.findViewById(R.id.textView_distance);
            localityText = itemView.findViewById(R.id.textView_locality);
            container = itemView.findViewById(R.id.relativeParent);

        }
    }
}
