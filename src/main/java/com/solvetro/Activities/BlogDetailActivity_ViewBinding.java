/*
 * Binds BlogDetailActivity's views through ButterKnife. The constructor finds each annotated id in
 * the source view and assigns it to the matching activity field, checking its type. unbind clears
 * those fields again.
 */
package com.solvetro.Activities;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveTextview;

public class BlogDetailActivity_ViewBinding implements Unbinder {
    private BlogDetailActivity target;

    public BlogDetailActivity_ViewBinding(BlogDetailActivity target, View source) {
        this.target = target;

        // Each lookup passes the field's description, so a missing or wrongly typed view raises an
        // error that names the field.
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.textViewBlogDetail = Utils.findRequiredViewAsType(source, R.id.textView_blog_detail, "field 'textViewBlogDetail'", ActiveTextview.class);
        target.textViewBlogName = Utils.findRequiredViewAsType(source, R.id.textView_blog_Name, "field 'textViewBlogName'", ActiveTextview.class);
        target.textViewBlogDate1 = Utils.findRequiredViewAsType(source, R.id.textView_blogDate1, "field 'textViewBlogDate1'", ActiveTextview.class);
        target.imageViewBlog = Utils.findRequiredViewAsType(source, R.id.imageView_blog, "field 'imageViewBlog'", ImageView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

    /**
     * Can run only once per binding. Because target is nulled first, a second call finds null and
     * throws instead of clearing the fields twice.
     */
    @Override
    public void unbind() {
        BlogDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.collapsingToolbar = null;
        target.textViewBlogDetail = null;
        target.textViewBlogName = null;
        target.textViewBlogDate1 = null;
        target.imageViewBlog = null;
        target.fab = null;
    }
}
