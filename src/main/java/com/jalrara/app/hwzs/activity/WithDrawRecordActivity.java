/*
 * Sets up the top bar and an empty list, then asks the server for the user's withdrawal records.
 * The adapter is attached only when that answer succeeds, so until then, and after a failure, the
 * list shows nothing.
 */
package com.jalrara.app.hwzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.adapter.WithDrawRecordAdapter;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetWithdrawRecordResponse;

import java.util.ArrayList;

/**
 * The user's withdrawals, as the server lists them.
 */
public class WithDrawRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        // The back area of the top bar closes the screen.
        findViewById(R.id.rl_top_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.top_bar_title);
        title.setText("提现记录");

        RecyclerView recyclerView = findViewById(R.id.rv_withdraw_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The answer arrives after onCreate has returned; the callback fills the recyclerView
        // captured from onCreate.
        RetrofitUtil.getWithdrawRecord(new ResponseCallBack<GetWithdrawRecordResponse>(this) {
            @Override
            public void onResponseSuccessful(GetWithdrawRecordResponse response) {
                // Copies the server's list into a new list for the adapter, so the adapter does
                // not hold the response's own list.
                ArrayList data = new ArrayList<>();
                data.addAll(response.data.list);
                recyclerView.setAdapter(new WithDrawRecordAdapter(WithDrawRecordActivity.this, data));
            }

            @Override
            public void onResponseFailure(int code, String msg) {

            }
        });
    }
}
