/*
 * Shows membership entries as card rows with name, address, distance, cost and image, and can show
 * a loading or error footer as the last row. BaseAdapter supplies the item list and the create and
 * bind dispatch. getItemViewType here marks the last position as the footer only while
 * footerVisible is set, so the header hooks are never reached. The footer holder is remembered
 * when it is bound, and showFooterState toggles its loading and error layouts through that
 * reference. Item clicks report the adapter position to itemClickListener, while the card itself
 * opens a detail screen for the membership's id.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.Activities.MembershipDetailActivity;
import com.solvetro.Modals.MembershipModal;
import com.solvetro.R;
import com.squareup.picasso.Picasso;

/**
 * Renders rows and footer like MembershipListAdapter, but it has no constructor that takes a
 * Context and no addLoadingFooter.
 */
public class MembershipAdapter extends BaseAdapter<MembershipModal> {

    /**
     * Static and shared by every MembershipViewHolder, which uses it for Picasso, for drawables
     * and for starting the detail activity.
     */
    static Context context;
    private static LayoutInflater inflater = null;

    // Footer view
    private FooterViewHolder footerViewHolder;

    @Override
    public int getItemViewType(int position) {
        // For example, with 10 entries and footerVisible true, position 9 is the footer and
        // positions 0–8 are items; with footerVisible false, all 10 are items.
        if (isLastPosition(position) && footerVisible) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.membership_listitem_view, parent, false);
        final MembershipViewHolder membershipListViewHolder = new MembershipViewHolder(view);

        // Listeners
        membershipListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the holder may have been rebound or
                // removed; NO_POSITION means it is no longer tied to an entry.
                final int position = membershipListViewHolder.getAdapterPosition();
                if(position != RecyclerView.NO_POSITION && itemClickListener != null){
                    itemClickListener.onItemClick(position, membershipListViewHolder.itemView);
                }
            }
        });
        return membershipListViewHolder;
    }

    @Override
    protected void showLoadingFooter() {
        // Does nothing until bindFooter has stored a footer holder, so calling it before the
        // footer row is bound has no visible effect.
        if(footerViewHolder != null) {
            footerViewHolder.errorRelativeLayout.setVisibility(View.GONE);
            footerViewHolder.loadingFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent){
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loading_view_loadmore, parent, false);
        final FooterViewHolder footerViewHolder = new FooterViewHolder(view);

        footerViewHolder.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button only reports back; reloading and switching the footer state are
                // left to the listener.
                if(retryListener != null) { retryListener.onRetry(); }
            }
        });

        return footerViewHolder;
    }

    @Override
    protected void showErrorFooter() {
        if(footerViewHolder != null) {
            footerViewHolder.loadingFrameLayout.setVisibility(View.GONE);
            footerViewHolder.errorRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Not reached, because getItemViewType never returns TYPE_HEADER.
        return null;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        MembershipAdapter.MembershipViewHolder membershipListViewHolder = (MembershipAdapter.MembershipViewHolder)holder;

        final MembershipModal membership = getItem(position);
        // Null entries are left unbound.
        if(membership != null){
            membershipListViewHolder.bind(membership);
        }
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder) {

    }

    @Override
    protected void bindFooter(RecyclerView.ViewHolder holder) {
        // Keeps the bound footer holder so the show methods can change its visibility later; the
        // most recently bound footer wins.
        footerViewHolder = (FooterViewHolder) holder;
    }

    public static class MembershipViewHolder extends RecyclerView.ViewHolder{

        TextView nameView, placeView, costView, distanceView;
        ImageView imageView;
        CardView cardView;

        public MembershipViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView_membership);
            nameView = itemView.findViewById(R.id.textView_Name);
            placeView = itemView.findViewById(R.id.textView_item_place);
            costView = itemView.findViewById(R.id.textView_cost);
            distanceView = itemView.findViewById(R.id.textView_distance);
            cardView = itemView.findViewById(R.id.cardView_membership);
        }

        void bind(final MembershipModal modal) {

            nameView.setText(modal.getName());
            placeView.setText(modal.getStreetAddress() + ", " + modal.getLocality() + ", " + modal.getCity());

            // Distance is shown only when it is strictly between 0 and 100; for example, 3.456
            // shows "3.5 Km", while 0 or 150 hides the view.
            if(modal.getDistance() >= 100 || modal.getDistance() <= 0){

                distanceView.setVisibility(View.GONE);
            }
            else {
                distanceView.setVisibility(View.VISIBLE);
                String distance = String.format("%.1f", modal.getDistance());
                distanceView.setText(distance != null ? distance + " Km" : "N/A");
            }
            // Compares the trimmed text, so " 0 " shows N/A; any other value, such as "1500", is
            // shown with the rupee sign as "₹ 1500/-".
            if(modal.getAverageCost().trim().equals("0")){
                costView.setText("N/A");
            }
            else{
                costView.setText("\u20B9 "+ modal.getAverageCost() + "/-");
            }

            if(modal.getImageUrl() != null){
                if(!modal.getImageUrl().trim().isEmpty()){
                    // Only the first comma-separated URL is used, trimmed; blank text or a blank
                    // first entry falls back to the default drawable, so " ,b.jpg" shows the
                    // default.
                    String images[] = modal.getImageUrl().split(",");
                    if(images[0].trim().length() > 0){
                        Picasso.with(context)
                                .load(images[0].trim())
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.background_default_gym)
                                .error(R.drawable.background_default_gym)
                                .into(imageView);
                    }
                    else{
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.background_default_gym));
                    }
                }
                else{
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.background_default_gym));
                }
            }
            else{
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.background_default_gym));
            }

            itemView.setTag(modal);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Passes only the membership's id to the detail screen, under the key id.
                    Intent intent = new Intent(context, MembershipDetailActivity.class);
                    intent.putExtra("id", modal.getId());

                    context.startActivity(intent);
                }
            });

            itemView.setTag(modal);
        }
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so they are non-null once
     * construction completes, provided the layout has all four ids.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.loading_fl) FrameLayout loadingFrameLayout;
        @BindView(R.id.error_rl) RelativeLayout errorRelativeLayout;
        @BindView(R.id.progressBar1)ProgressBar loadingProgressBar;
        @BindView(R.id.reload_btn) Button reloadButton;

        public FooterViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
