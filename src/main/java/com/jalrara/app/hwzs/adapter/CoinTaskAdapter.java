/*
 * Shows the reward-task list, with a name, a coin amount, a description and a status button on
 * each row. The button's text, icon and click action depend on task_type (1, 2, 5 or 8) and
 * is_receive: 3 shows 去完成, 1 shows 领取 and 2 shows 明日再来. Unfinished tasks switch the main screen's
 * tab, open the invite screen or, for type 1, run a video-reward flow gated by values stored in
 * SPUtils. Claimable rows call requestReceiveTask, which asks the server for the reward, opens the
 * coin screen, relabels the button and saves the returned totals.
 */
package com.jalrara.app.hwzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.app.hwzs.MainActivity;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.AdNumUpperLimitActivity;
import com.jalrara.app.hwzs.activity.GetGoldCoinActivity;
import com.jalrara.app.hwzs.activity.InviteActivity;
import com.jalrara.app.hwzs.activity.TimerLimitActivity;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetTaskListtResponse;
import com.jalrara.app.hwzs.http.response.GetTaskRewardResponse;

import java.util.ArrayList;

public class CoinTaskAdapter extends RecyclerView.Adapter<CoinTaskAdapter.TaskViewHolder> {
    Context context;
    /**
     * Shared with the caller. The constructor takes a raw ArrayList, so an element that is not a
     * TaskInfo throws ClassCastException when its row is bound.
     */
    ArrayList<GetTaskListtResponse.TaskInfo> taskList;

    public CoinTaskAdapter(Context context, ArrayList taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragement_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, final int position) {
        holder.taskName.setText(taskList.get(position).name);
        // gold_coins is a String here, since it is also passed as requestReceiveTask's goldNum, so
        // it is shown as text and not read as a resource id.
        holder.taskNum.setText(taskList.get(position).gold_coins);
        // Type 5 rows show only the content; every other type appends the progress after two
        // spaces.
        if (taskList.get(position).task_type == 5) {
            holder.taskDetail.setText(taskList.get(position).content);
        } else {
            holder.taskDetail.setText(taskList.get(position).content + "  " + taskList.get(position).progress);
        }
        // The type blocks are separate ifs; each task has one task_type, so at most one block
        // runs. A type outside 1, 2, 5 and 8 sets no status text, icon or listener.
        if (taskList.get(position).task_type == 1) {
            if (taskList.get(position).is_receive == 3) {
                holder.taskStatus.setText("去完成");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "second" is a countdown kept in SPUtils. It defaults to 1 when unset, so
                        // the video path is taken only after the stored value has become 0.
                        int second = SPUtils.getInstance().getInt("second", 1);
                        if (second == 0) {
                            // Once the watched-ad count reaches the stored limit, the limit screen
                            // opens with the current count instead of the dialog.
                            if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
                                Intent intent = new Intent(context, AdNumUpperLimitActivity.class);
                                intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                                context.startActivity(intent);
                            } else {
                                // The dialog is built on MainActivity's instance, not on this
                                // adapter's context.
                                SendRedPacketDialog videoRewardDialog = new SendRedPacketDialog(MainActivity.getInstance(), 10);
                                videoRewardDialog.show();
                            }
                        } else {
                            // While the countdown runs, the remaining seconds go into the message,
                            // e.g. second 25 gives 还剩25秒可观看.
                            Intent clockIntent = new Intent(context, TimerLimitActivity.class);
                            clockIntent.putExtra("content", "还剩" + second + "秒可观看");
                            context.startActivity(clockIntent);
                        }
                    }
                });
            } else if (taskList.get(position).is_receive == 1) {
                holder.taskStatus.setText("领取");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's reward text so the coin screen can show it, and the
                        // button so it can be relabelled on success.
                        requestReceiveTask(taskList.get(position).id, taskList.get(position).gold_coins, holder.taskStatus);
                    }
                });
            } else if (taskList.get(position).is_receive == 2) {
                holder.taskStatus.setText("明日再来");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A type 1 task that is done for today still switches the main screen to
                        // the video tab.
                        MainActivity.getInstance().clickMiddleRadio(R.id.video_tab);
                    }
                });
            }
            holder.taskIcon.setImageResource(R.drawable.ic_reward_coin_ad);
        }
        if (taskList.get(position).task_type == 2) {
            if (taskList.get(position).is_receive == 3) {
                holder.taskStatus.setText("去完成");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 2 rows, whether unfinished or done for today, both lead to the
                        // withdraw tab.
                        MainActivity.getInstance().clickMiddleRadio(R.id.withdraw_tab);
                    }
                });
            } else if (taskList.get(position).is_receive == 1) {
                holder.taskStatus.setText("领取");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestReceiveTask(taskList.get(position).id, taskList.get(position).gold_coins, holder.taskStatus);
                    }
                });
            } else if (taskList.get(position).is_receive == 2) {
                holder.taskStatus.setText("明日再来");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.getInstance().clickMiddleRadio(R.id.withdraw_tab);
                    }
                });
            } else {
                // An is_receive outside 1 to 3 only sets this text and attaches no listener.
                holder.taskStatus.setText("看视频");
            }
            holder.taskIcon.setImageResource(R.drawable.ic_reward_coin_let);
        }
        if (taskList.get(position).task_type == 5) {
            // Invite tasks ignore is_receive and always open the invite screen.
            holder.taskStatus.setText("去邀请");
            holder.taskIcon.setImageResource(R.drawable.ic_reward_coin_video);
            holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inviteIntent = new Intent(context, InviteActivity.class);
                    context.startActivity(inviteIntent);
                }
            });
        }
        // Type 8 rows that are unfinished or done for today go to the invite tab; there is no
        // branch for other is_receive values.
        if (taskList.get(position).task_type == 8) {
            if (taskList.get(position).is_receive == 3) {
                holder.taskStatus.setText("去完成");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.getInstance().clickMiddleRadio(R.id.invite_tab);
                    }
                });
            } else if (taskList.get(position).is_receive == 2) {
                holder.taskStatus.setText("明日再来");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.getInstance().clickMiddleRadio(R.id.invite_tab);
                    }
                });
            } else if (taskList.get(position).is_receive == 1) {
                holder.taskStatus.setText("领取");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestReceiveTask(taskList.get(position).id, taskList.get(position).gold_coins, holder.taskStatus);
                    }
                });
            }
            holder.taskIcon.setImageResource(R.drawable.ic_reward_coin_video);
        }
    }

    /**
     * Claims one task's reward. id picks the task on the server, goldNum is the row's reward text
     * shown on the coin screen, and textView is the button relabelled once the claim succeeds. A
     * failure does nothing, so the button keeps its label.
     */
    private void requestReceiveTask(int id, String goldNum, TextView textView) {
        RetrofitUtil.getTaskReward(id, new ResponseCallBack<GetTaskRewardResponse>(context) {
            @Override
            public void onResponseSuccessful(GetTaskRewardResponse result) {
                Intent intent = new Intent(context, GetGoldCoinActivity.class);
                // The coin screen shows the task's reward; the answer's gold_coins is the new total.
                intent.putExtra("coin_num", goldNum);
                intent.putExtra("SP_GET_COIN_REPEAT", false);
                intent.putExtra("SP_COIN_AD_TYPE", 11);
                // The coin screen opens only when the returned total parses above 0. A non-numeric
                // total throws NumberFormatException here, before the button and the stored totals
                // are updated.
                if (Integer.parseInt(result.data.gold_coins) > 0) {
                    context.startActivity(intent);
                }
                // Only the view is relabelled; the TaskInfo keeps its is_receive, so a later
                // rebind draws the row from the list data again.
                textView.setText("明日再来");
                // Both stored totals come from this response.
                SPUtils.getInstance().put("SP_TOTAL_COIN", result.data.gold_coins);
                SPUtils.getInstance().put("SP_TOTAL_PRICE", result.data.price);
            }

            @Override
            public void onResponseFailure(int code, String msg) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * Looks up the row's five views once per inflated row, so binding only sets text, icon and
     * listener.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        TextView taskName;
        TextView taskDetail;
        TextView taskStatus;
        ImageView taskIcon;
        TextView taskNum;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            taskName = itemView.findViewById(R.id.tv_gold_coin_title);
            taskDetail = itemView.findViewById(R.id.tv_gold_coin_detail);
            taskStatus = itemView.findViewById(R.id.tv_gold_coin_status);
            taskIcon = itemView.findViewById(R.id.iv_gold_coin_left);
            taskNum = itemView.findViewById(R.id.tv_gold_coin_num);
        }
    }
}
