/*
 * Binds ForumItem posts to RecyclerView rows. onCreateViewHolder inflates item_forum, and its
 * ViewHolder looks up the three TextViews once. onBindViewHolder then copies the post at each
 * position into them.
 */
package com.teltefen.shishu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltefen.shishu.R;
import com.teltefen.shishu.bean.ForumItem;

import java.util.List;

/**
 * One row a post: title, publish date and content.
 */
public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so a caller that changes this list must also notify the
     * adapter.
     */
    private List<ForumItem> list;

    public ForumAdapter(Context context, List<ForumItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here because RecyclerView adds it itself; parent is passed only
        // so the layout's own params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forum, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position comes from RecyclerView and stays below getItemCount, so the list must not
        // shrink without a notify.
        ForumItem item = list.get(position);
        holder.title.setText(item.getfTitle());
        holder.publishdata.setText(item.getfPublishdata());
        holder.content.setText(item.getfContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter or its context.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, publishdata, content;

        ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_title);
            publishdata = v.findViewById(R.id.tv_publishdata);
            content = v.findViewById(R.id.tv_content);
        }
    }
}
