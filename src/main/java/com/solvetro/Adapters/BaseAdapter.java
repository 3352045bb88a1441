/*
 * Generic RecyclerView adapter base that holds an item list and routes view creation and binding
 * to subclass hooks by view type. onCreateViewHolder and onBindViewHolder switch on the type
 * constants and call the matching create or bind method. Subclasses decide, through
 * getItemViewType, which positions are header, item or footer. The footer counts as an entry in
 * items, so getItemCount includes it and removeFooter drops the last entry. showFooterState maps a
 * FooterType to the subclass's loading or error display.
 */
package com.solvetro.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> items = new ArrayList<>();
    /**
     * Subclasses read this together with isLastPosition to decide whether the last entry renders
     * as the footer; removeFooter resets it.
     */
    protected boolean footerVisible = false;
    protected OnItemClickListener itemClickListener;
    protected OnRetryListener retryListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);
    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);
    protected abstract RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent);

    protected abstract void bindItem(RecyclerView.ViewHolder holder, int position);
    protected abstract void bindHeader(RecyclerView.ViewHolder holder);
    protected abstract void bindFooter(RecyclerView.ViewHolder holder);

    protected abstract void showLoadingFooter();
    protected abstract void showErrorFooter();

    public T getItem(int position){return items.get(position);}

    /**
     * View type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_ITEM   = 1;
    public final static int TYPE_FOOTER = 2;

    public enum FooterType{ LOAD_MORE, ERROR};

    public interface OnItemClickListener {
        public void onItemClick(int position, View v);
    }

    public interface OnRetryListener {
        public void onRetry();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unrecognised viewType matches no case, so null is returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                viewHolder = createHeaderViewHolder(parent);
                break;

            case TYPE_ITEM:
                viewHolder = createItemViewHolder(parent);
                break;

            case TYPE_FOOTER:
                viewHolder = createFooterViewHolder(parent);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch depends on the subclass's getItemViewType, and only item rows receive the
        // position.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                bindHeader(holder);
                break;

            case TYPE_FOOTER:
                bindFooter(holder);
                break;

            case TYPE_ITEM:
                bindItem(holder, position);
                break;
        }
    }

    public void showFooterState(FooterType footerType){
        switch (footerType){
            case LOAD_MORE:
                showLoadingFooter();
                break;

            case ERROR:
                showErrorFooter();
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
    }

    public void setOnRetryListener(OnRetryListener onRetryListener){
        this.retryListener = onRetryListener;
    }

    public void add(T obj){
        items.add(obj);
        // Notifies only the new last index; for example, adding to a list of 3 entries inserts at
        // index 3.
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(List<T> list){
        // Goes through add, so each element gets its own insertion notification rather than one
        // range update.
        for (T item: list){ add(item); }
    }

    public void removeFooter(){
        footerVisible = false;
        // Precondition: items is non-empty. With no items, index is -1 and getItem throws
        // IndexOutOfBoundsException.
        final int index = items.size()-1;

        if(getItem(index) != null){
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public boolean isLastPosition(int position){
        // With 5 entries only position 4 matches; with an empty list no valid position matches
        // because the target is -1.
        return ( position == items.size()-1 );
    }
}
