/*
 * Binds BlogsActivity's RecyclerView and CoordinatorLayout through ButterKnife, checking each
 * view's type, and clears both fields on unbind.
 */
package com.solvetro.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;

public class BlogsActivity_ViewBinding implements Unbinder {
    private BlogsActivity target;

    public BlogsActivity_ViewBinding(BlogsActivity target, View source) {
        this.target = target;

        target.recyclerViewBlog = Utils.findRequiredViewAsType(source, R.id.recycler_view_blog, "field 'recyclerViewBlog'", RecyclerView.class);
        target.coordinatorLayoutBlogs = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_blogs, "field 'coordinatorLayoutBlogs'", CoordinatorLayout.class);
    }

    /**
     * A second call throws, because target is set to null before the fields are cleared.
     */
    @Override
    public void unbind() {
        BlogsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerViewBlog = null;
        target.coordinatorLayoutBlogs = null;
    }
}
