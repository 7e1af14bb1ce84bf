/*
 * Backs a grid of withdrawal amounts and keeps track of one selected cell. Each entry is a map
 * with "money" and "num" string values. The constructor picks the starting selection, setSelected
 * moves it and redraws the grid, and getView marks the chosen cell through the selected state of
 * its two labels. getSelected reads the choice back as a position.
 */
package com.jalrara.app.hwzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrara.app.hwzs.R;

import java.util.List;
import java.util.Map;

public class CashGridAdapter extends BaseAdapter {

    private Context mContext;
    private int mViewId;
    private List<Map<String, String>> mList;
    /**
     * Index of the highlighted cell. It stays 0 when no entry has a positive "num", so a list with
     * nothing left still highlights the first cell.
     */
    private int selectPosition;


    public CashGridAdapter(Context mContext, int viewId, List<Map<String, String>> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mViewId = viewId;
        // Preselect the first entry that still has withdrawals left today
        for (int i = 0; i < mList.size(); i ++) {
            // Throws NumberFormatException when "num" is missing or not an integer, because
            // String.valueOf on a null String gives "null".
            int cashNum = Integer.parseInt(String.valueOf(mList.get(i).get("num")));
            if (cashNum > 0) {
                selectPosition = i;
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item object; the choice is exposed only as a position through getSelected.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelected() {
        return selectPosition;
    }

    public void setSelected (int position) {
        selectPosition = position;
        // Redraws every visible cell so the old highlight is cleared and the new one is set.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so any layout_ params on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(mViewId, null);
            holder.cashNum = convertView.findViewById(R.id.tv_coin_num);
            holder.cashTime = convertView.findViewById(R.id.tv_coin_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The amount gets the currency suffix, e.g. money "0.3" shows as 0.3元, and a "num" of "3"
        // shows as 今日剩余3次.
        holder.cashNum.setText(mList.get(position).get("money") + "元");
        if (String.valueOf(mList.get(position).get("num")).equals("0")) {
            holder.cashTime.setText("明日再来");
        } else {
            String numText = String.valueOf(mList.get(position).get("num"));
            holder.cashTime.setText("今日剩余" + numText + "次");
        }

        // Both branches set the state, because a recycled view may still carry the previous cell's
        // selection.
        if (position == selectPosition) {
            holder.cashNum.setSelected(true);
            holder.cashTime.setSelected(true);
        } else {
            holder.cashNum.setSelected(false);
            holder.cashTime.setSelected(false);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView cashNum;
        private TextView cashTime;

    }
}
