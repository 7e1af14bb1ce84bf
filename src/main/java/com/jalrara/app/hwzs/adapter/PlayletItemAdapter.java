/*
 * Shows short dramas from the DJX SDK as cover cards with a title and an episode count. Tapping a
 * cover opens PlayletDetailListActivity for that drama at episode index 1. The list given to the
 * constructor is kept by reference and grown by addList.
 */
package com.jalrara.app.hwzs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.PlayletDetailListActivity;
import com.jalrara.app.hwzs.util.GlideUtil;
import com.jalrara.app.hwzs.view.RoundedImageView;

import java.util.List;

public class PlayletItemAdapter extends RecyclerView.Adapter<PlayletItemAdapter.PlayletViewHolder> {
    private Activity context;
    /**
     * Raw list of DJXDrama items, cast per row at bind time.
     */
    private List playletList;
    private OnLoadMoreListener onLoadMoreListener;

    public PlayletItemAdapter(Activity context, List playletList) {
        this.context = context;
        this.playletList = playletList;
    }

    /**
     * Appends to the list given to the constructor, so the caller's list grows too. No change is
     * signalled here, so the caller must notify the adapter before the new cards appear.
     */
    public void addList(List playletList) {
        this.playletList.addAll(playletList);
    }

    @NonNull
    @Override
    public PlayletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_playlet_big_image, parent, false);
        return new PlayletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayletViewHolder holder, int position) {
        // Declared final so the click listener below can capture it.
        final DJXDrama djxDrama = (DJXDrama) playletList.get(position);
        // With an empty cover nothing is loaded, and a recycled card's earlier image is cleared.
        if (!TextUtils.isEmpty(djxDrama.coverImage)) {
            GlideUtil.loadNormalImage(context, djxDrama.coverImage, holder.playletImg);
        } else {
            Glide.with(context).clear(holder.playletImg);
        }
        holder.playletTitle.setText(djxDrama.title);
        // The total gets the episode suffix, e.g. 24 shows as 24集.
        holder.playletSource.setText(djxDrama.total + "集");
        // Only the cover image takes clicks; the title and the count do not.
        holder.playletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlayletDetailListActivity.class);
                // The detail screen must read the extras under the exact keys dramId and
                // dramIndex.
                intent.putExtra("dramId", djxDrama.id);
                intent.putExtra("dramIndex", 1);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return playletList.size();
    }

    public static class PlayletViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView playletImg;
        TextView playletTitle;
        TextView playletSource;

        public PlayletViewHolder(@NonNull View itemView) {
            super(itemView);
            playletImg = itemView.findViewById(R.id.iv_playlet_big_image);
            playletTitle = itemView.findViewById(R.id.tv_playlet_title);
            playletSource = itemView.findViewById(R.id.tv_playlet_source);
        }
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
