/*
 * Lists invite income records and fills in a name, time and amount for each row. Empty names and
 * amounts fall back to placeholder text. Paging is driven from binding: when the last row is bound
 * and a listener was set through setOnLoadMoreListener, onLoadMore is posted to that row's view.
 */
package com.jalrara.app.hwzs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.http.response.GetInviteIncomeDetailResponse;

import java.util.ArrayList;

public class InviteRecordAdapter extends RecyclerView.Adapter<InviteRecordAdapter.RecordViewHolder> {
    private Activity context;
    /**
     * Held by reference and cast per row at bind time, so an element that is not
     * InviteIncomeDetailInfo throws ClassCastException when it is shown.
     */
    private ArrayList recordList;
    private OnLoadMoreListener onLoadMoreListener;

    public InviteRecordAdapter(Activity context, ArrayList recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_record, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, final int position) {
        GetInviteIncomeDetailResponse.InviteIncomeDetailInfo inviteInfo = (GetInviteIncomeDetailResponse.InviteIncomeDetailInfo) recordList.get(position);
        // A null or an empty nickname both show 暂无昵称, since TextUtils.isEmpty treats them alike.
        if (TextUtils.isEmpty(inviteInfo.nickname)) {
            holder.inviteName.setText("暂无昵称");
        } else {
            holder.inviteName.setText(inviteInfo.nickname);
        }
        holder.inviteTime.setText(inviteInfo.created_time);
        if (TextUtils.isEmpty(inviteInfo.money)) {
            // A missing amount shows as +1; otherwise the amount is prefixed, e.g. money "0.5"
            // shows as +0.5.
            holder.inviteMoney.setText("+1");
        } else {
            holder.inviteMoney.setText("+" + inviteInfo.money);
        }
        // The last row asks for the next page; posted, since binding runs inside a layout pass.
        if (position == recordList.size() - 1 && onLoadMoreListener != null) {
            // Fires each time the last row binds, rebinds included, so the listener must cope with
            // repeated calls. An empty list never reaches this line.
            holder.itemView.post(onLoadMoreListener::onLoadMore);
        }
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView inviteName;
        TextView inviteTime;
        TextView inviteMoney;
        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            inviteName = itemView.findViewById(R.id.tv_invite_name);
            inviteTime = itemView.findViewById(R.id.tv_invite_time);
            inviteMoney = itemView.findViewById(R.id.tv_invite_status);
        }
    }

    /**
     * Called on the main thread, through the posted runnable, when the last row binds.
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    /**
     * Passing null turns paging off, because binding checks for a listener first.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
