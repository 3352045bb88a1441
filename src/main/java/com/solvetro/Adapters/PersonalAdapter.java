/*
 * Shows a paged, filterable list of PersonalModal entries: rows whose getBelongsTo is 4 become
 * TutorViewHolder cards, and other rows become loading rows. Load-more works through the static
 * loading and canLoadMore flags and a LoadMoreListener that is called when the last row binds.
 * PersonalFilter narrows allItems by each entry's getServices and swaps the result into items.
 * Tapping a card opens PersonalDetailActivity with the entry's id.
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

import com.solvetro.Activities.PersonalDetailActivity;
import com.solvetro.Modals.PersonalModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.CircleTransform;
import com.solvetro.permissions.LoadMoreListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PersonalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
	/**
	 * Full list. It is the same object as items and as the caller's list until a filter publishes
	 * a narrowed copy.
	 */
	private ArrayList<PersonalModal> allItems = null;
	PersonalFilter filter = new PersonalFilter();
	Context context;
	private LayoutInflater inflater = null;
	LoadMoreListener loadMoreListener;
	/**
	 * Static, so one value is shared by all PersonalAdapter instances.
	 */
	public static boolean loading = false;
	public static boolean canLoadMore = true;
	private ArrayList<PersonalModal> items;
	private final int TYPE_ITEM = 0;
	private final int TYPE_LOADING = 1;

	public PersonalAdapter(Context context, ArrayList<PersonalModal> items) {
		this.context = context;
		this.items = items;
		this.allItems = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Ask for the next page once the last row is bound
		if (position >= getItemCount() - 1 && canLoadMore && !loading && loadMoreListener != null) {
			// Set before calling out, so no further bind of the last row makes a request until
			// resetLoadMore runs.
			loading = true;
			loadMoreListener.onLoadMore();
		}

		if (getItemViewType(position) == TYPE_ITEM) {
			final PersonalModal personal = items.get(position);
			((TutorViewHolder) holder).name.setText(personal.getName());
			((TutorViewHolder) holder).skill.setText(personal.getServices().trim().replaceAll(", $", ""));

			// A distance of 0 or less, or 100 km or more, hides the distance text. Otherwise it
			// shows one decimal, so 0.75 gives "0.8 Km", and the view is made visible again.
			if (personal.getDistance() >= 100 || personal.getDistance()<=0) {
				((TutorViewHolder) holder).distance.setVisibility(View.GONE);

			} else {
				String dist = String.format("%.1f", personal.getDistance());
				((TutorViewHolder) holder).distance.setText((dist != null) ? dist + " Km" : "N/A");
				((TutorViewHolder) holder).distance.setVisibility(View.VISIBLE);
			}


			// A null or blank picture URL shows the default user icon, so a recycled row loses the
			// previous photo. Otherwise Picasso loads the image at 1000 by 1000, center-crops it,
			// cuts it to a circle with CircleTransform, and shows the same icon while loading and
			// on error.
			if (personal.getProfilePic()!=null) {

				if(personal.getProfilePic().trim().length()>0){

					Picasso.with(context).load(personal.getProfilePic().trim()).resize(1000, 1000).centerCrop()
							.placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).transform(new CircleTransform()).into(((TutorViewHolder) holder).photo);

				}else{
					((TutorViewHolder) holder).photo.setImageDrawable(context.getResources().getDrawable(R.drawable.default_user_icon));
				}
			}else{
				((TutorViewHolder) holder).photo.setImageDrawable(context.getResources().getDrawable(R.drawable.default_user_icon));
			}

			((TutorViewHolder) holder).card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalDetailActivity.class);
					intent.putExtra("id", personal.getId());
					context.startActivity(intent);
				}
			});

			((TutorViewHolder) holder).itemView.setTag(personal);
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

		// The row type comes from the model: getBelongsTo 4 gives a card, and any other value
		// gives a loading row.
		return (items.get(position).getBelongsTo() == 4) ? TYPE_ITEM : TYPE_LOADING;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (viewType == TYPE_ITEM) {
			View v = inflater.inflate(R.layout.personal_tutor_listitem, parent, false);
			vh = new TutorViewHolder(v);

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
	 * Call this after a page arrives. It refreshes the rows and then lets the next last-row bind
	 * request another page.
	 */
	public void resetLoadMore() {
		notifyDataSetChanged();
		loading = false;
	}

	/**
	 * Empties the list (and any filtered view of it), resets paging and asks the load-more
	 * listener again, which requests the first page (start 0) for the current location.
	 */
	public void clearItems() {
		// Empties the caller's shared list and points items back at it, dropping any filtered
		// list. loadMoreListener must be set first, or the call below throws NullPointerException.
		allItems.clear();
		items = allItems;
		canLoadMore = true;
		loading = true;
		loadMoreListener.onLoadMore();
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	private class PersonalFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Comma-separated terms are matched against getServices, unlike the deal and event
			// filters, which use getService.
			// No selected service (after a filter reset) shows every row again.
			if (constraint == null || constraint.toString().trim().isEmpty()) {
				FilterResults all = new FilterResults();
				all.values = allItems;
				all.count = allItems.size();
				return all;
			}
			String[] filterTerms = constraint.toString().split(",");
			FilterResults results = new FilterResults();


			// Runs on the Filter worker thread. The size is read once, so the loop sees the rows
			// that were present when filtering began.
			final ArrayList<PersonalModal> list = allItems;
			int count = list.size();
			final ArrayList<PersonalModal> nlist = new ArrayList<PersonalModal>(
					count);

			for (int i = 0; i < count; i++) {
				if (AppUtils.containsAny((list.get(i).getServices()), filterTerms)) {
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
			// Runs on the UI thread. After a reset, items becomes allItems itself again.
			items = (ArrayList<PersonalModal>) results.values;
			notifyDataSetChanged();
		}

	}




	/**
	 * Static holder whose public views are filled directly by onBindViewHolder.
	 */
	public static class TutorViewHolder extends RecyclerView.ViewHolder {

		public ImageView photo;
		public TextView  name;
		public TextView  skill;
		public TextView  distance;
		public CardView card;



		public TutorViewHolder(View itemView) {
			super(itemView);

			photo=itemView.findViewById(R.id.imageView_tutor);
			name=itemView.findViewById(R.id.textView_tutor_name);
			skill=itemView.findViewById(R.id.textView_tutor_skill);
			distance=itemView.findViewById(R.id.textView_tutor_away_distance);
			card=itemView.findViewById(R.id.cardview_tutor);
		}
	}


}
