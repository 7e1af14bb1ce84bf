/*
 * Holds the task-list reply, which nests twice: data is a TaskListData with its own msg and
 * success, and that object's data list holds the TaskInfo entries.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

import java.util.List;

public class GetTaskListtResponse extends BaseResponse {

    public TaskListData data;

    public class TaskListData {
        public String msg;
        public boolean success;
        public List<TaskInfo> data;
    }

    public class TaskInfo {
        public int id;
        public String name;
        public String content;
        public int task_type;
        public int type; //事件类型
        public String gold_coins; //金币
        public int is_receive;    //是否领取
        public int is_del;
        public int status;
        /**
         * num and progress are strings, not ints, so they must be parsed before any comparison.
         */
        public String num; //完成条数
        public String progress;
    }
}
