/*
 * Binds withdrawal records to rows that show the amount, the creation time and the status name.
 * Each value is read from a WithdrawInfo as it stands, with no parsing.
 */
package com.jalrara.app.hwzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.http.response.GetWithdrawRecordResponse;

import java.util.ArrayList;

public class WithDrawRecordAdapter extends RecyclerView.Adapter<WithDrawRecordAdapter.RecordViewHolder> {
    Context context;
    /**
     * Raw list from the constructor; an element that is not a WithdrawInfo throws
     * ClassCastException when its row is bound.
     */
    ArrayList<GetWithdrawRecordResponse.WithdrawInfo> recordList;
    public WithDrawRecordAdapter(Context context, ArrayList recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_record, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        // The amount is wrapped in label and currency text, e.g. money "10" shows as 提现金额10元.
        holder.tvNum.setText("提现金额" + recordList.get(position).money + "元");
        holder.tvTime.setText(recordList.get(position).created_time);
        // statusName is shown exactly as received; no status code is mapped here.
        holder.tvStatus.setText(recordList.get(position).statusName);
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum;
        TextView tvTime;
        TextView tvStatus;

        /**
         * Finds the three labels once per inflated row; item_withdraw_record must contain all
         * three ids.
         */
        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_coin_num);
            tvTime = itemView.findViewById(R.id.tv_coin_time);
            tvStatus = itemView.findViewById(R.id.tv_coin_status);
        }
    }
}
