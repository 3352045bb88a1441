/*
 * Shows a paged list of deals and events in a RecyclerView, with a loading row for any other kind
 * of item. getItemViewType picks the row kind from each item's belongsTo value, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills that layout and wires a
 * tap to the deal or event detail screen. Binding the last row calls the LoadMoreListener, gated
 * by the static loading and hasMore flags that every instance shares. resetLoading clears loading
 * after new items arrive, setHasMore(false) stops further requests, and reload starts over on the
 * caller's own list.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.Activities.DealDeatilActivity;
import com.solvetro.Activities.EventDetailActivity;
import com.solvetro.Modals.CommonPojo;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.permissions.LoadMoreListener;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OffersAdapter extends RecyclerView.Adapter {
    private final int dealViewType = 0;
    private final int eventViewType = 1;
    private final int loadingViewType = 2;
    /**
     * Because this is static, one flag serves all OffersAdapter instances. It is true while a page
     * request is pending and blocks further onLoadMore calls from onBindViewHolder.
     */
    public static boolean loading = false;
    /**
     * Also static; when false, binding the last row no longer asks for more items.
     */
    public static boolean hasMore = true;
    LoadMoreListener loadMoreListener;
    Context context;
    private ArrayList<CommonPojo> items;
    AppUtils utils;
    private String tag = getClass().getSimpleName();

    public OffersAdapter(Context context, ArrayList<CommonPojo> items) {
        this.context = context;
        // The list is kept by reference, not copied. Items the caller adds show up after a notify
        // call, and reload clears the caller's list as well.
        this.items = items;
        utils = new AppUtils(this.context);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Ask for the next page once the last item is bound
        if (position >= getItemCount() - 1 && hasMore && !loading && loadMoreListener != null) {
            // The flag is set before the listener runs so that binding the last row again while
            // the request is pending does not fire a second request.
            loading = true;
            loadMoreListener.onLoadMore();
        }
        final CommonPojo pojo = items.get(position);

        // The cast to DealHolder holds because onCreateViewHolder built this holder from the same
        // view type for this position.
        if (getItemViewType(position) == dealViewType) {
            ((DealHolder) holder).offerPercent.setText(pojo.getValue() + " OFF");
            ((DealHolder) holder).offerName.setText(pojo.getServices());
            // Both ends are cut to day and month name, so in an English locale a run from 5 to 12
            // March reads "05 Mar-12 Mar".
            String startDate = AppUtils.formatDate(AppUtils.parseIsoDate(pojo.getStartDate()), "dd MMM");
            String endDate = AppUtils.formatDate(AppUtils.parseIsoDate(pojo.getEndDate()), "dd MMM");
            ((DealHolder) holder).dateRange.setText(startDate + "-" + endDate);
            ((DealHolder) holder).addressText.setText(pojo.getStreetAddress() + "," + pojo.getLocality() + "," + pojo.getCity());
            ((DealHolder) holder).givenByText.setText(pojo.getName_header());
            // Formatted in the default locale with one decimal; for example, 2.36 shows as "2.4
            // Km" in an English locale.
            String dist = String.format("%.1f", pojo.getDistance());
            ((DealHolder) holder).distanceText.setText(dist + " Km");
            ((DealHolder) holder).dealCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the item's id goes to the detail screen, under the extra key "id". The
                    // listener is replaced on every bind, so a recycled card always opens the item
                    // it currently shows.
                    Intent intent = new Intent(context, DealDeatilActivity.class);
                    intent.putExtra("id", pojo.getId());
                    context.startActivity(intent);
                }
            });
        } else if (getItemViewType(position) == eventViewType) {
            ((EventHolder) holder).nameText.setText(pojo.getName_header() != null ? pojo.getName_header() : "");
            // Day and month go to separate views, both formatted in the default locale, so a start
            // on 7 March shows "07" and "Mar".
            Date startDate = AppUtils.parseIsoDate(pojo.getStartDate());
            String monthName = new SimpleDateFormat("MMM").format(startDate.getTime());
            String dayOftheMonth = new SimpleDateFormat("dd").format(startDate.getTime());
            ((EventHolder) holder).startDateText.setText(dayOftheMonth);
            ((EventHolder) holder).monthText.setText(monthName);
            if (pojo.getDistance().equals("0")) {
                ((EventHolder) holder).distanceText.setText("N/A");
            } else {
                String dist = String.format("%.1f", pojo.getDistance());
                ((EventHolder) holder).distanceText.setText(dist + " Km");
            }
            ((EventHolder) holder).typeText.setText(pojo.getType());
            ((EventHolder) holder).servicesText.setText(pojo.getStreetAddress() + "," + pojo.getLocality() + "," + pojo.getCity());
            // Only the first of the comma-separated image URLs is shown
            if(pojo.getImgUrl() != null){
                // Each of the three fallbacks sets the default gym background explicitly, because
                // holders are recycled and would otherwise keep the previous event's image.
                if(!pojo.getImgUrl().trim().isEmpty()){
                    // For "a.jpg, b.jpg" only "a.jpg" is loaded. Picasso shows the default
                    // background while loading and again if the load fails.
                    String[] images = pojo.getImgUrl().split(",");
                    if(images[0].trim().length() > 0){
                        String imgUrl = images[0].trim().length() > 0?images[0].trim():null;
                        Picasso.with(context).load(imgUrl).placeholder(R.drawable.background_default_gym).error(R.drawable.background_default_gym).into(((EventHolder) holder).eventImage);
                    }else{
                        ((EventHolder) holder).eventImage.setImageDrawable(context.getResources().getDrawable(R.drawable.background_default_gym));
                    }
                }else{
                    ((EventHolder) holder).eventImage.setImageDrawable(context.getResources().getDrawable(R.drawable.background_default_gym));
                }
            }else{
                ((EventHolder) holder).eventImage.setImageDrawable(context.getResources().getDrawable(R.drawable.background_default_gym));
            }

            ((EventHolder) holder).eventCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("id", pojo.getId());
                    context.startActivity(intent);
                }
            });
            ((EventHolder) holder).itemView.setTag(pojo);
        } else if (getItemViewType(position) == loadingViewType) {

        }
    }

    /**
     * reload calls onLoadMore directly, so the listener has to be set before reload is used.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * This writes the shared static flag, so it affects every OffersAdapter instance; passing
     * false stops further onLoadMore calls.
     */
    public void setHasMore(boolean val) {
        hasMore = val;
    }


    // Deals (3) and events (2) have their own rows; anything else shows the loading row
    @Override
    public int getItemViewType(int position) {
        // onBindViewHolder calls this again to decide how to cast the holder, so an item's
        // belongsTo value has to stay the same as when its row was created.
        return items.get(position).getBelongsTo() == 3 ? dealViewType : items.get(position).getBelongsTo() == 2 ? eventViewType : loadingViewType;
    }

    /**
     * Holds the views of one deal row, looked up once in the constructor. Its private fields and
     * constructor are still reachable from the enclosing OffersAdapter.
     */
    public static class DealHolder extends RecyclerView.ViewHolder {

        private TextView offerName;
        private TextView offerPercent;
        private TextView addressText;
        private TextView distanceText;
        private TextView dateRange;
        private TextView givenByText;
        private CardView dealCard;

        private DealHolder(View itemView) {
            super(itemView);
            offerName = itemView.findViewById(R.id.textViewOfferName);
            offerPercent = itemView.findViewById(R.id.textViewOfferPercent);
            dateRange = itemView.findViewById(R.id.textViewDealStartEndDate);
            addressText = itemView.findViewById(R.id.textView_deal_address);
            distanceText = itemView.findViewById(R.id.textViewDistance);
            givenByText = itemView.findViewById(R.id.textViewDealGivenBy);
            dealCard = itemView.findViewById(R.id.cardview_deals);


        }
    }

    /**
     * Holds the views of one event row, found once per inflated layout so that binding only sets
     * their contents.
     */
    public static class EventHolder extends RecyclerView.ViewHolder {

        private ImageView eventImage;
        private TextView nameText;
        private TextView startDateText;
        private TextView typeText;
        private TextView distanceText;
        private TextView monthText;
        private TextView servicesText;
        private CardView eventCard;


        private EventHolder(View itemView) {
            super(itemView);
            eventImage = itemView.findViewById(R.id.imageView_event);
            nameText = itemView.findViewById(R.id.textView_Name);
            startDateText = itemView.findViewById(R.id.textView_startDate);
            typeText = itemView.findViewById(R.id.textView_type);
            distanceText = itemView.findViewById(R.id.textview_KM);
            monthText = itemView.findViewById(R.id.textView_monthname);
            servicesText = itemView.findViewById(R.id.textView_services);
            eventCard = itemView.findViewById(R.id.cardview_event);

        }
    }

    /**
     * The loading row has no fields, and binding leaves it exactly as inflated.
     */
    static class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every type other than dealViewType and eventViewType gets the loading row.
        if (viewType == dealViewType) {
            View view = inflater.inflate(R.layout.deal_listitem_view, parent, false);
            return new DealHolder(view);
        } else if (viewType == eventViewType) {
            View view = inflater.inflate(R.layout.event_listitem_view, parent, false);
            return new EventHolder(view);
        } else {
            View view = inflater.inflate(R.layout.loading_view_loadmore, parent, false);
            return new LoadingHolder(view);
        }
    }

    /**
     * Refreshes every row, then clears loading so that the next bind of the last row can request
     * another page.
     */
    public void resetLoading() {
        notifyDataSetChanged();
        loading = false;
    }

    /**
     * Empties the list, resets paging and asks the load-more listener again, which requests the
     * first page (start 0) for the current location.
     */
    public void reload() {
        items.clear();
        hasMore = true;
        // loading is set before the call so that binding during the refresh cannot request the
        // same page a second time.
        loading = true;
        loadMoreListener.onLoadMore();
        notifyDataSetChanged();
    }


}
