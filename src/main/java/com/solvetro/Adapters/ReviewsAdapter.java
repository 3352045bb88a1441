/*
 * Lists reviews from ReviewModal entries. Each card shows the reviewer's name, the creation date
 * as day, short month and year, the remark, the rating and a photo. onCreateViewHolder and
 * onBindViewHolder delegate to the public inflateViewHolder and bindReview. The photo comes from
 * the first URL in the comma-separated getImage string and is loaded with Picasso.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.Modals.ReviewModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

public class ReviewsAdapter extends RecyclerView.Adapter {
	Context context;
	private LayoutInflater inflater = null;
	private ArrayList<ReviewModal> reviews;

	public ReviewsAdapter(Context context, ArrayList<ReviewModal> reviews) {
		this.context = context;

		this.reviews = reviews;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getItemCount() {
		return reviews.size();
	}

	public ReviewViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View convertView = inflater.inflate(R.layout.review_listitem, parent, false);
		return new ReviewViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindReview((ReviewViewHolder) holder, position);
	}

	public void bindReview(final ReviewViewHolder holder, int position) {

		final ReviewModal review= reviews.get(position);
		Date startDate = AppUtils.parseIsoDate(review.getCreated());
		String formattedDate=AppUtils.formatDate(startDate,"dd MMM yyyy");

		holder.date.setText(formattedDate);
		holder.name.setText(review.getName());
		// The skill line always shows the fixed label "Review".
		holder.skill.setText("Review");
				holder.detail.setText(review.getRemark());
		// Concatenating with an empty string turns the rating into text before setText.
		holder.avgRate.setText(""+review.getRating());

				
		// split always returns at least one element, so images[0] exists even for an empty string.
		// getImage must not be null. For "a.jpg,b.jpg" only "a.jpg" is loaded.
		String[] images =review.getImage().split(",");

		// A blank first entry shows the default icon.
		if (images[0].trim().length()>0) {
			
			// Resized to 1000 by 1000 and center-cropped, with the default icon shown while
			// loading and on error.
			Picasso.with(context).load(images[0].trim()).resize(1000, 1000).centerCrop()
					.placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).into(holder.photo);

		} else {
			holder.photo.setImageResource(R.drawable.default_user_icon);
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


		return inflateViewHolder(parent, viewType);
	}

	public static class ReviewViewHolder extends RecyclerView.ViewHolder {
		public ImageView photo;
		public TextView name;
		public TextView date;
		public TextView skill;
		public TextView detail;
		public TextView avgRate;

		public ReviewViewHolder(View itemView) {
			super(itemView);

			photo = itemView.findViewById(R.id.imageView_review_person);
			name = itemView.findViewById(R.id.textView_reviewer_name);
			date = itemView.findViewById(R.id.textView_review_date);
			avgRate = itemView.findViewById(R.id.textView_reviewer_avg_rate);
			detail = itemView.findViewById(R.id.textView_review_detail);
			skill = itemView.findViewById(R.id.textView_reviewer_skill);
						
		}
	}


}
