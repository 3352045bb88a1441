/*
 * Shows a paged list of membership cards with a footer row that switches between a loading spinner
 * and a retry button, built on BaseAdapter's create and bind hooks. Each item row binds one
 * MembershipModal and opens MembershipDetailActivity with its id when the card is tapped. The
 * footer holder is remembered when it is bound, so showLoadingFooter and showErrorFooter can
 * switch its two layouts in place. Both do nothing until then. addLoadingFooter sets the inherited
 * footerVisible flag and appends a blank model, and getItemViewType needs both to give the last
 * row the footer type.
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
 * Membership list adapter. While footerVisible is set, the last entry is a blank MembershipModal
 * that renders as the loading or error footer.
 */
public class MembershipListAdapter extends BaseAdapter<MembershipModal>{

    /**
     * This field is static, so each new MembershipListAdapter replaces the context that every
     * holder uses for image loading and for starting the detail screen.
     */
    static Context context;

    // Footer view
    private FooterViewHolder footerViewHolder;

    /**
     * The static field is assigned through this, so every holder, including those of earlier
     * adapters, now uses the newest context.
     */
    public MembershipListAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer type needs both the last position and footerVisible. Once the flag is
        // cleared, a real item at the end renders as an item.
        if (isLastPosition(position) && footerVisible) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches row views itself. parent only
        // supplies the layout params.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.membership_listitem_view, parent, false);
        // The holder is held in a final local, so the click listener reads its adapter position at
        // click time rather than at creation.
        final MembershipListViewHolder membershipListViewHolder = new MembershipListViewHolder(view);

        // Listeners
        membershipListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when the holder reports NO_POSITION or when no listener is
                // set.
                final int position = membershipListViewHolder.getAdapterPosition();
                if(position != RecyclerView.NO_POSITION && itemClickListener != null){
                    // The listener receives the position and the row view, not the model.
                    itemClickListener.onItemClick(position, membershipListViewHolder.itemView);
                }
            }
        });
        return membershipListViewHolder;
    }

    @Override
    protected void showLoadingFooter() {
        // footerViewHolder is set only after a footer has been bound, so this does nothing before
        // then.
        if(footerViewHolder != null) {
            // The error block is hidden before loading is shown, so only one of the two is
            // visible.
            footerViewHolder.errorRelativeLayout.setVisibility(View.GONE);
            footerViewHolder.loadingFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent){
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loading_view_loadmore, parent, false);
        // This local shadows the field of the same name. The field is assigned only in bindFooter.
        final FooterViewHolder footerViewHolder = new FooterViewHolder(view);

        // The listener is attached once per created footer holder. retryListener is read at tap
        // time, so one assigned later still takes effect.
        footerViewHolder.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while retryListener is null.
                if(retryListener != null) { retryListener.onRetry(); }
            }
        });

        return footerViewHolder;
    }

    @Override
    protected void showErrorFooter() {
        if(footerViewHolder != null) {
            // This reverses showLoadingFooter, leaving only the error block with its reload
            // button.
            footerViewHolder.loadingFrameLayout.setVisibility(View.GONE);
            footerViewHolder.errorRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // getItemViewType never returns TYPE_HEADER, so this is never reached.
        return null;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Only TYPE_ITEM rows should reach here. A footer holder would fail this cast with
        // ClassCastException.
        MembershipListAdapter.MembershipListViewHolder membershipListViewHolder = (MembershipListAdapter.MembershipListViewHolder)holder;

        // A null entry is skipped, and the recycled holder keeps its previous contents.
        final MembershipModal membership = getItem(position);
        if(membership != null){
            membershipListViewHolder.bind(membership);
        }
    }

    /**
     * Empty because no header row is ever created.
     */
    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder) {

    }

    @Override
    protected void bindFooter(RecyclerView.ViewHolder holder) {
        // Keeps the most recently bound footer holder so that showFooterState can toggle its
        // loading and error views later.
        footerViewHolder = (FooterViewHolder) holder;
    }

    /**
     * Row holder that fills a membership card from one MembershipModal.
     */
    public static class MembershipListViewHolder extends RecyclerView.ViewHolder{

        /**
         * Found once in the constructor and reused on every bind.
         */
        TextView nameView, placeView, costView, distanceView;
        ImageView imageView;
        CardView cardView;

        public MembershipListViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView_membership);
            nameView = itemView.findViewById(R.id.textView_Name);
            placeView = itemView.findViewById(R.id.textView_item_place);
            costView = itemView.findViewById(R.id.textView_cost);
            distanceView = itemView.findViewById(R.id.textView_distance);
            cardView = itemView.findViewById(R.id.cardView_membership);
        }

        /**
         * Sets every view on each call, on both branches of each check, so a recycled holder shows
         * nothing from its previous modal.
         */
        void bind(final MembershipModal modal) {

            nameView.setText(modal.getName());
            // The parts are joined as given, so a null locality prints as the word "null" between
            // the commas.
            placeView.setText(modal.getStreetAddress() + ", " + modal.getLocality() + ", " + modal.getCity());

            // Distance shows only when strictly between 0 and 100. For example, 3.456 shows "3.5
            // Km", while 0, negatives and 100 or more hide the view. String.format uses the
            // device's default locale for the decimal separator.
            if(modal.getDistance() >= 100 || modal.getDistance() <= 0){

                distanceView.setVisibility(View.GONE);
            }
            else {
                distanceView.setVisibility(View.VISIBLE);
                // %.1f rounds half up, and only the unrounded value is range-checked. So 99.96
                // passes the check and shows "100.0 Km".
                String distance = String.format("%.1f", modal.getDistance());
                distanceView.setText(distance != null ? distance + " Km" : "N/A");
            }
            // getAverageCost must be non-null. Exactly "0" after trimming shows N/A; otherwise
            // "1500" shows "₹ 1500/-".
            if(modal.getAverageCost().trim().equals("0")){
                costView.setText("N/A");
            }
            else{
                // Any other value, including an empty string, gets the rupee sign and the "/-"
                // suffix, so "" becomes "₹ /-".
                costView.setText("\u20B9 "+ modal.getAverageCost() + "/-");
            }

            // A null value, a blank value, or one that starts with a comma such as ", b.jpg" falls
            // back to the default drawable, because the first split part is empty.
            if(modal.getImageUrl() != null){
                if(!modal.getImageUrl().trim().isEmpty()){
                    // Only the first comma-separated URL is used. For example, "a.jpg, b.jpg"
                    // loads "a.jpg".
                    String images[] = modal.getImageUrl().split(",");
                    if(images[0].trim().length() > 0){
                        // fit waits until imageView is measured before loading. The default gym
                        // image serves as both the placeholder and the error image.
                        Picasso.with(context)
                                .load(images[0].trim())
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.background_default_gym)
                                .error(R.drawable.background_default_gym)
                                .into(imageView);
                    }
                    else{
                        // Each path that loads no URL sets the default gym drawable, so a recycled
                        // row never keeps an older image.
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

            // The listener is replaced on every bind so it captures the current modal. The detail
            // screen receives the id under the "id" extra.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent = new Intent(context, MembershipDetailActivity.class);
                    // Only the id is passed to the detail screen, not the model.
                    intent.putExtra("id", modal.getId());

                    context.startActivity(intent);
                }
            });

            itemView.setTag(modal);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, so they are set before
     * createFooterViewHolder attaches the retry listener.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        /**
         * Each id must exist in loading_view_loadmore with the declared type, or binding throws
         * when the holder is built.
         */
        @BindView(R.id.loading_fl) FrameLayout loadingFrameLayout;
        @BindView(R.id.error_rl) RelativeLayout errorRelativeLayout;
        @BindView(R.id.progressBar1)ProgressBar loadingProgressBar;
        @BindView(R.id.reload_btn) Button reloadButton;

        public FooterViewHolder(View view){
            super(view);
            // Fills the four annotated fields through the matching binding class, which also
            // checks their view types.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Turns on footer mode and appends a blank entry as the footer slot. Call removeFooter before
     * adding the next page; otherwise the blank entry stays mid-list and the last real item is
     * drawn as the footer.
     */
    public void addLoadingFooter(){
        // This is set before appending, so getItemViewType treats the new last entry as the
        // footer.
        footerVisible = true;
        // A no-argument modal, so it is non-null. It is drawn as the footer while footerVisible
        // stays set.
        add(new MembershipModal());
    }
}
