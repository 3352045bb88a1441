/*
 * Shows a paged, filterable list of deals in a RecyclerView. Rows whose getBelongsTo is 3 are
 * drawn as deal cards, and every other row is drawn as a loading row. Binding the last row calls
 * the LoadMoreListener once; the static loading and canLoadMore flags guard that call, and the
 * caller reopens it through resetLoadMore and setCanLoadMore. DealsFilter builds a narrowed list
 * from allDeals and swaps it into deals, so counting and binding follow the filtered list while
 * allDeals keeps every loaded row. Tapping a card opens DealDeatilActivity with the deal's id.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.Activities.DealDeatilActivity;
import com.solvetro.Modals.DealsModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.permissions.LoadMoreListener;

import java.util.ArrayList;
import java.util.Date;

public class DealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
	private String TAG = getClass().getSimpleName();
	/**
	 * Full unfiltered list. The constructor makes it the same object as deals and as the caller's
	 * list, so rows the caller adds show up here too, and the filter always reads from it.
	 */
	private ArrayList<DealsModal> allDeals = null;
	DealsFilter filter = new DealsFilter();
	private static LayoutInflater inflater = null;
	LoadMoreListener loadMoreListener;
	/**
	 * Static, so one flag is shared by every DealsAdapter instance. It is set when a page request
	 * goes out and cleared by resetLoadMore.
	 */
	public static boolean loading = false;
	/**
	 * Also static. While it is false, binding the last row requests no further pages.
	 */
	public static boolean canLoadMore = true;
	/**
	 * The list that is actually shown: either allDeals itself or the list last published by
	 * DealsFilter.
	 */
	private ArrayList<DealsModal> deals;
	private final int TYPE_ITEM = 0;
	private final int TYPE_LOADING = 1;
	/**
	 * Static so that the static DealViewHolder can use it to start the detail activity. Each new
	 * adapter replaces it.
	 */
	static Context context;

	public DealsAdapter(Context context, ArrayList<DealsModal> deals) {
		this.context = context;
		this.deals = deals;
		this.allDeals = deals;


	}

	@Override
	public int getItemCount() {
		return deals.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Ask for the next page once the last row is bound
		if (position >= getItemCount() - 1 && canLoadMore && !loading && loadMoreListener != null) {
			// The flag is set before the listener is called, so binding the last row again, for
			// example while scrolling back and forth, sends no second request until resetLoadMore
			// runs.
			loading = true;
			loadMoreListener.onLoadMore();
		}

		// Loading rows need no binding. Only deal rows are cast to DealViewHolder.
		if (getItemViewType(position) == TYPE_ITEM) {
			final DealsModal deal = deals
					.get(position);
			((DealViewHolder) holder).bind(deal);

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

		// The row type comes from the model, so a loading row is itself an entry in deals. It
		// counts in getItemCount and can trigger load-more when it is last.
		return (deals.get(position).getBelongsTo() == 3) ? TYPE_ITEM : TYPE_LOADING;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (viewType == TYPE_ITEM) {
			View v = inflater.inflate(R.layout.deal_listitem_view, parent, false);
			vh = new DealViewHolder(v);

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
	 * Call this after a page has been added. It refreshes the rows first and then clears loading,
	 * so the next bind of the last row may request another page.
	 */
	public void resetLoadMore() {
		notifyDataSetChanged();
		loading = false;
	}

	/**
	 * Empties the list (and any filtered view of it), resets paging and asks the load-more
	 * listener again, which requests the first page (start 0) for the current location.
	 */
	public void clearDeals() {
		// Clearing allDeals also empties the caller's list, because they are the same object.
		// Pointing deals back at it drops any filtered list. setLoadMoreListener must have been
		// called first, or the listener call below throws NullPointerException.
		allDeals.clear();
		deals = allDeals;
		canLoadMore = true;
		// Set before the request so that no bind sends a second one before resetLoadMore.
		loading = true;
		loadMoreListener.onLoadMore();
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}



	private class DealsFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Terms are split on commas, e.g. "Yoga,Zumba" gives "Yoga" and "Zumba". A deal is
			// kept when AppUtils.containsAny accepts its service with these terms.
			// No selected service (after a filter reset) shows every row again.
			if (constraint == null || constraint.toString().trim().isEmpty()) {
				FilterResults all = new FilterResults();
				all.values = allDeals;
				all.count = allDeals.size();
				return all;
			}
			// The split does not trim, so "Yoga, Zumba" yields " Zumba" with a leading space, and
			// that term is passed to containsAny as it is.
			String[] filterTerms = constraint.toString().split(",");
			FilterResults results = new FilterResults();


			// Runs on the Filter worker thread and reads allDeals directly. The size is read once,
			// so the loop covers the rows that were present when filtering began.
			final ArrayList<DealsModal> list = allDeals;
			int count = list.size();
			final ArrayList<DealsModal> nlist = new ArrayList<DealsModal>(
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
			// Runs on the UI thread. The empty-constraint path publishes allDeals itself, so after
			// a reset deals and allDeals are the same object again.
			deals = (ArrayList<DealsModal>) results.values;
			notifyDataSetChanged();
		}

	}


	/**
	 * Static, so it reaches a Context only through the adapter's static context field.
	 */
	public static class DealViewHolder extends RecyclerView.ViewHolder {
		public TextView offerName;
		public TextView offerPercent;
		public TextView dealDates;
		public TextView distance;
		public ImageView imageDirection;
		public TextView address;
		public TextView givenBy;
		public CardView cardView;


		public DealViewHolder(View itemView) {
			super(itemView);
			imageDirection = itemView.findViewById(R.id.imageviewDirection);
			offerName = itemView.findViewById(R.id.textViewOfferName);
			offerPercent = itemView.findViewById(R.id.textViewOfferPercent);
			dealDates = itemView.findViewById(R.id.textViewDealStartEndDate);
			address = itemView.findViewById(R.id.textView_deal_address);
			distance = itemView.findViewById(R.id.textViewDistance);
			givenBy = itemView.findViewById(R.id.textViewDealGivenBy);
			cardView = itemView.findViewById(R.id.cardview_deals);


		}

		public void bind(final DealsModal deal) {


			// Type "0" shows the value as a rupee amount off, so 200 gives "Rs.200 OFF". Type "1"
			// shows a percentage, so 15 gives "15% OFF". Type "2" and any other code show the
			// value as it is. Switching on a null type throws NullPointerException.
			switch (deal.getType()) {
				case "0":
					offerPercent.setText("Rs." + deal.getValue() + " OFF");
					break;
				case "1":
					offerPercent.setText(deal.getValue() + "% OFF");
					break;
				case "2":
					offerPercent.setText(deal.getValue());
					break;
				default:
					offerPercent.setText(deal.getValue());
					break;
			}
			offerName.setText(deal.getService());
			// Both dates are shown as day and short month, joined with " - ". Parsing and
			// formatting are left to AppUtils.
			Date start = AppUtils.parseIsoDate(deal.getStartDate());
			Date end = AppUtils.parseIsoDate(deal.getEndDate());


			String startDate = AppUtils.formatDate(start, "dd MMM");
			String endDate = AppUtils.formatDate(end, "dd MMM");
			dealDates.setText(startDate + " - " + endDate);

			String addressData = deal.getStreetAddress()
					+ ", " + deal.getLocality()
					+ ", " + deal.getCity();

			address.setText(addressData);
			givenBy.setText(deal.getName());
			// At 100 km or more, the distance text and the direction icon are hidden. Smaller
			// values show one decimal, so 3.46 gives "3.5 Km". Both branches set visibility
			// because a recycled holder keeps the previous row's state.
			if (deal.getDistance() >= 100) {
				distance.setVisibility(View.GONE);
				imageDirection.setVisibility(View.GONE);

			} else {
				String dist = String.format("%.1f", deal.getDistance());
				distance.setText(dist + " Km");
				distance.setVisibility(View.VISIBLE);
				imageDirection.setVisibility(View.VISIBLE);

			}


			// A new listener is set on every bind, so a recycled card opens the deal it currently
			// shows.
			cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, DealDeatilActivity.class);
					intent.putExtra("id", deal.getId());
					context.startActivity(intent);
				}
			});
		}
	}




}
