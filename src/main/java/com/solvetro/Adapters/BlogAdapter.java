/*
 * Binds a list of BlogModal entries into card rows that show a title, an HTML summary, a
 * reformatted date and a first image, and opens a detail screen when a card is tapped.
 * onCreateViewHolder inflates the row layout through createBlogViewHolder. onBindViewHolder casts
 * each holder to BlogViewHolder and fills it in bindBlog. The list passed to the constructor is
 * held directly, so its size drives getItemCount.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.Activities.BlogDetailActivity;
import com.solvetro.Modals.BlogModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class BlogAdapter extends RecyclerView.Adapter {

    Context context;

    private ArrayList<BlogModal> blogs;
    private String placeholder = "";
    private String tag = getClass().getSimpleName();
    /**
     * This field is static, so each construction replaces the inflater shared by all instances
     * with one from the newest context.
     */
    private static LayoutInflater inflater = null;
    JSONObject json=null;
    AppUtils utility;


    public BlogAdapter(Context context, ArrayList<BlogModal> blogs){

        this.context = context;
        this.blogs = blogs;
        inflater = LayoutInflater.from(context);
        utility = new AppUtils(context);
    }

    @Override
    public int getItemCount() {
        return blogs.size();
    }

    public BlogViewHolder createBlogViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.blog_listitem_view, parent, false);

        return new BlogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBlog((BlogViewHolder) holder, position);
    }
    public void bindBlog(BlogViewHolder holder, int position) {

        // A null entry at a position is skipped, which leaves the recycled holder's previous
        // content in place.
        final BlogModal modal = blogs.get(position);

        if (modal != null) {

            holder.titleView.setText(modal.getHeading());

            // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the single-argument
            // fromHtml.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                holder.summaryView.setText(Html.fromHtml(modal.getDetail(), Html.FROM_HTML_MODE_COMPACT));
            else
                holder.summaryView.setText(Html.fromHtml(modal.getDetail()));

            String stringDate = modal.getDate();
            // Parses the stored timestamp with one pattern and reformats it as day, abbreviated
            // month and four-digit year for display.
            Date date = AppUtils.parseDate(stringDate, "yyyy-MM-dd hh:mm:ss");
            String formattedDate = AppUtils.formatDate(date, "dd MMM yyyy");

            holder.dateView.setText(formattedDate);

            // A null or empty URL field shows the default drawable without any Picasso request.
            if(modal.getImageUrl() != null){
                if(modal.getImageUrl().length() > 0){
                    // The URL field may hold several comma-separated URLs and only the first is
                    // loaded; for example, "a.jpg,b.jpg" loads "a.jpg", with the default drawable
                    // shown while loading and on failure.
                    String images[] = modal.getImageUrl().split(",");
                    if(!images[0].isEmpty()){
                        Picasso.with(this.context)
                                .load(images[0])
                                .placeholder(R.drawable.background_default_gym)
                                .error(R.drawable.background_default_gym)
                                .fit()
                                .into(holder.imageView);
                    }
                }
                else{
                    holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.background_default_gym));
                }
            }
            else{
                holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.background_default_gym));
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, BlogDetailActivity.class);
                    // Passes the whole modal to the detail screen under the key blogModal, rather
                    // than an id.
                    intent.putExtra("blogModal", modal);

                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBlogViewHolder(parent, viewType);
    }

    /**
     * Caches the row's views by id once per inflated layout, so binding does not repeat the
     * lookups.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView, summaryView, dateView;
        public ImageView imageView;
        public CardView cardView;

        public BlogViewHolder(View v){
            super(v);

            imageView = v.findViewById(R.id.imageView_blog);
            titleView = v.findViewById(R.id.textView_blog_Name);
            summaryView = v.findViewById(R.id.textView_blog_summary);
            dateView = v.findViewById(R.id.textView_blogDate);
            cardView = v.findViewById(R.id.cardview_blog);
        }
    }
}
