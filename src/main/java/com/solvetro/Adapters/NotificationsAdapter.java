/*
 * Lists notifications from a list of ItemModal. Each card shows the title, the date as day, short
 * month and year, and a share button. onCreateViewHolder and onBindViewHolder only delegate to the
 * public inflateViewHolder and bindNotification. Those two do the work using the inflater and the
 * AppUtils built in the constructor.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.Modals.ItemModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class NotificationsAdapter extends RecyclerView.Adapter {
	private String TAG = getClass().getSimpleName();
	private String query = "";
	/**
	 * Static and reassigned by every new adapter, so inflateViewHolder uses the inflater of the
	 * most recently built adapter's context.
	 */
	private static LayoutInflater inflater = null;
	JSONObject json = null;
	Context context;
	AppUtils utils;
	private ArrayList<ItemModal> notifications;

	public NotificationsAdapter(Context context, ArrayList<ItemModal> notifications) {
		this.context = context;
		this.notifications = notifications;
		this.inflater = LayoutInflater.from(context);
		this.utils = new AppUtils(context);

	}

	@Override
	public int getItemCount() {
		return notifications.size();
	}

	public NotificationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View convertView = inflater.inflate(R.layout.notification_listitem_view, parent, false);
		return new NotificationViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindNotification((NotificationViewHolder) holder, position);
	}

	public void bindNotification(final NotificationViewHolder holder, int position) {

		final ItemModal item= notifications.get(position);


		holder.title.setText(item.getTitle());
		// AppUtils parses the stored date string and formats it with the day, short month and full
		// year pattern.
		Date startDate = AppUtils.parseIsoDate(item.getDate());
		String formattedDate=AppUtils.formatDate(startDate,"dd MMM yyyy");

		holder.date.setText(formattedDate);
		holder.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the text currently in the title view, trimmed, instead of reading the
				// model again. It therefore follows whatever this holder last bound.
				utils.shareText(context, holder.title.getText().toString().trim());
			}
		});

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


		return inflateViewHolder(parent, viewType);
	}

	public static class NotificationViewHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public TextView share;
		public TextView date;
		public CardView card;

		public NotificationViewHolder(View itemView) {
			super(itemView);

			title = itemView.findViewById(R.id.textView_notification_data);
			share = itemView.findViewById(R.id.textView_share);
			date = itemView.findViewById(R.id.textView_date);
			card = itemView.findViewById(R.id.cardview_notification);
		}
	}





}
