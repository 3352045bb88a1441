/*
 * Shows a paged, filterable list of events, built the same way as the deals list. Rows whose
 * getBelongsTo is 2 are event cards and the rest are loading rows. Binding the last row asks the
 * LoadMoreListener for the next page, and EventsFilter swaps a narrowed copy of allEvents into
 * events. onBindViewHolder fills each card inline from an EventsModal, including a cover image
 * that Picasso loads from the first URL of a comma-separated list. Tapping a card opens
 * EventDetailActivity with the event's id.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.Activities.EventDetailActivity;
import com.solvetro.Modals.EventsModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.permissions.LoadMoreListener;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable{
	private String TAG = getClass().getSimpleName();
	/**
	 * Unfiltered list. It is the same object as the caller's list, and as events until a filter
	 * publishes a new list.
	 */
	private ArrayList<EventsModal> allEvents = null;
	EventsFilter filter = new EventsFilter();

	private String query = "";
	private static LayoutInflater inflater = null;
	JSONObject json = null;
	Context context;
	AppUtils utils;
	LoadMoreListener loadMoreListener;
	/**
	 * Static, so it is shared by every EventsAdapter instance. It is separate from the
	 * DealsAdapter and PersonalAdapter flags of the same name.
	 */
	public static boolean loading = false;
	public static boolean canLoadMore = true;
	private ArrayList<EventsModal> events;
	private final int TYPE_ITEM = 0;
	private final int TYPE_LOADING = 1;

	public EventsAdapter(Context context, ArrayList<EventsModal> events) {
		this.context = context;
		this.events = events;
		// This assigns the static inflater, so the context of the most recently built adapter is
		// the one kept. onCreateViewHolder makes its own inflater instead.
		this.inflater = LayoutInflater.from(context);
		this.utils = new AppUtils(context);
		this.allEvents=events;
	}

	@Override
	public int getItemCount() {
		return events.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Ask for the next page once the last row is bound
		if (position >= getItemCount() - 1 && canLoadMore && !loading && loadMoreListener != null) {
			// Marked before the request, so later binds of the last row do not send it again until
			// resetLoadMore runs.
			loading = true;
			loadMoreListener.onLoadMore();
		}

		if (getItemViewType(position) == TYPE_ITEM) {
			final EventsModal event = events.get(position);
			((EventViewHolder) holder).name.setText(event.getHeader() != null ? event.getHeader() : "");
			// The card shows the day and the short month in separate views, for example "07" and
			// "Jun". Both come from SimpleDateFormat with the default locale.
			Date startDate = AppUtils.parseIsoDate(event.getStartDate());


			String month = new SimpleDateFormat("MMM").format(startDate.getTime());

			String date = new SimpleDateFormat("dd").format(startDate.getTime());

			((EventViewHolder) holder).startDate.setText(date);
			((EventViewHolder) holder).month.setText(month);


			if (event.getDistance().equals("0")) {
				((EventViewHolder) holder).distance.setText("N/A");
				((EventViewHolder) holder).distance.setVisibility(View.GONE);
				((EventViewHolder) holder).imageDirection.setVisibility(View.GONE);
			} else {
				String dist = String.format("%.1f", event.getDistance());
				((EventViewHolder) holder).distance.setText(dist + " Km");
			}


			// A distance of 0 or less, or 100 km or more, hides the text and the direction icon.
			// Any other distance shows one decimal, so 12.04 gives "12.0 Km", and makes both views
			// visible again for recycled holders.
			if (event.getDistance() >= 100 || event.getDistance()<=0) {
				((EventViewHolder) holder).distance.setVisibility(View.GONE);
				((EventViewHolder) holder).imageDirection.setVisibility(View.GONE);

			} else {
				String dist = String.format("%.1f", event.getDistance());
				((EventViewHolder) holder).distance.setText(dist + " Km");
				((EventViewHolder) holder).distance.setVisibility(View.VISIBLE);
				((EventViewHolder) holder).imageDirection.setVisibility(View.VISIBLE);
			}


			((EventViewHolder) holder).type.setText(event.getType());

			// Joins street, locality and city with commas. A null part prints as "null".
			String address = event.getStreetAddress() + ", " + event.getLocality() + ", " + event.getCity();
			((EventViewHolder) holder).services.setText(address);

			// A null URL string, a blank one, or a list whose first entry is blank all fall back
			// to the default gym background. As a result, a recycled holder does not keep the
			// previous event's picture.
			if (event.getImageUrl()!=null) {

				if(event.getImageUrl().trim().isEmpty()){

					 ((EventViewHolder) holder). imageEvent.setImageDrawable(context.getResources().getDrawable(R.drawable.background_default_gym));

				}else{
				// Only the first comma-separated URL is used, so "a.jpg,b.jpg" loads "a.jpg".
				String[] images = event.getImageUrl().split(",");

				if (images[0].trim().length() > 0) {

					// A Picasso instance is built for this load so that its listener can print the
					// stack trace when a load fails. fit() sizes the image to the view before
					// centerCrop is applied.
					Picasso.Builder builder = new Picasso.Builder(context);
					builder.listener(new Picasso.Listener() {
						@Override
						public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
							exception.printStackTrace();
						}
					});

					builder.build().load(images[0].trim()).fit().centerCrop()
							.placeholder(R.drawable.background_default_gym)
							.error(R.drawable.background_default_gym).into(((EventViewHolder) holder). imageEvent);


				} else {
					((EventViewHolder) holder). imageEvent.setImageDrawable(context.getResources().getDrawable(R.drawable.background_default_gym));
				}
			}

			} else {
				((EventViewHolder) holder). imageEvent.setImageDrawable(context.getResources().getDrawable(R.drawable.background_default_gym));
			}


			((EventViewHolder) holder).card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, EventDetailActivity.class);
					intent.putExtra("id", event.getId());
					context.startActivity(intent);
				}
			});

			((EventViewHolder) holder).itemView.setTag(event);

		}

	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;

	}

	@Override
	public int getItemViewType(int position) {

		// The row type comes from the model: getBelongsTo 2 gives an event card, and any other
		// value gives a loading row.
		return (events.get(position).getBelongsTo() == 2) ? TYPE_ITEM : TYPE_LOADING;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (viewType == TYPE_ITEM) {
			View v = inflater.inflate(R.layout.event_listitem_view, parent, false);
			vh = new EventViewHolder(v);

		} else {
			View v = inflater.inflate(R.layout.loading_view_loadmore, parent, false);

			vh = new LoadingViewHolder(v);
		}

		return vh;
	}


	static class LoadingViewHolder extends RecyclerView.ViewHolder {
		public LoadingViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Call this after a page has been added. It refreshes the rows and then allows the next
	 * load-more request.
	 */
	public void resetLoadMore() {
		notifyDataSetChanged();
		loading = false;
	}

	/**
	 * Empties the list (and any filtered view of it), resets paging and asks the load-more
	 * listener again, which requests the first page (start 0) for the current location.
	 */
	public void clearEvents() {
		// Empties the caller's shared list and drops any filtered list. loadMoreListener must be
		// set first, or this throws NullPointerException.
		allEvents.clear();
		events = allEvents;
		canLoadMore = true;
		loading = true;
		loadMoreListener.onLoadMore();
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	private class EventsFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// No selected service (after a filter reset) shows every row again.
			if (constraint == null || constraint.toString().trim().isEmpty()) {
				FilterResults all = new FilterResults();
				all.values = allEvents;
				all.count = allEvents.size();
				return all;
			}
			// Comma-separated terms are tested against each event's getService through
			// AppUtils.containsAny. Matches keep the order they have in allEvents.
			String[] filterTerms = constraint.toString().split(",");
			FilterResults results = new FilterResults();


			// Runs on the Filter worker thread. The size is read once, so the loop covers the rows
			// that were present when filtering started.
			final ArrayList<EventsModal> list = allEvents;
			int count = list.size();
			final ArrayList<EventsModal> nlist = new ArrayList<EventsModal>(
					count);

			for (int i = 0; i < count; i++) {
				if (AppUtils.containsAny((list.get(i).getService()), filterTerms)) {
					nlist.add(list.get(i));
				}
			}
			results.values = nlist;
			results.count = nlist.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
									  FilterResults results) {
			// Runs on the UI thread. The empty-constraint path publishes allEvents itself, which
			// links events back to the full list.
			events = (ArrayList<EventsModal>) results.values;
			notifyDataSetChanged();
		}

	}


	/**
	 * The fields are package-private and are set directly by onBindViewHolder, which does all the
	 * binding for this holder.
	 */
	public static class EventViewHolder extends RecyclerView.ViewHolder {
		ImageView imageEvent;
		TextView name;
		TextView startDate;
		TextView type;
		TextView distance;
		ImageView imageDirection;
		TextView month;
		TextView services;
		CardView card;


		public EventViewHolder(View itemView) {
			super(itemView);

			imageEvent = itemView.findViewById(R.id.imageView_event);
			imageDirection = itemView.findViewById(R.id.imageview_direction);
			name = itemView.findViewById(R.id.textView_Name);
			startDate = itemView.findViewById(R.id.textView_startDate);
			type = itemView.findViewById(R.id.textView_type);
			distance = itemView.findViewById(R.id.textview_KM);
			month = itemView.findViewById(R.id.textView_monthname);
			services = itemView.findViewById(R.id.textView_services);
			card = itemView.findViewById(R.id.cardview_event);
		}
	}
}
