/*
 * Shows a paged list of invite records of the type passed in the "invite_type" extra, fetched
 * through RetrofitUtil in pages of PAGE_SIZE rows. The first response creates the adapter over a
 * list that later pages are appended to. A full page arms the adapter's load-more listener, which
 * moves PAGE_INDEX on, disarms itself while its request runs, and is put back only after another
 * full page or after a failure. PAGE_INDEX is the one piece of state the nested callbacks share,
 * so it has to move in step with each request.
 */
package com.jalrara.app.hwzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.adapter.InviteRecordAdapter;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetInviteIncomeDetailResponse;

import java.util.ArrayList;

public class InviteRecordActivity extends AppCompatActivity {

    /**
     * Zero-based page number sent with each request; it is incremented before a load-more call and
     * decremented again if that call fails.
     */
    public int PAGE_INDEX = 0;
    public int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as type 1; any other value gets the second title but is still
        // sent unchanged with every request.
        int type = getIntent().getIntExtra("invite_type", 1);
        setContentView(R.layout.activity_invite_record);
        findViewById(R.id.rl_top_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.top_bar_title);
        if (type == 1) {
            title.setText("邀请收益");
        } else {
            title.setText("邀请人数");
        }

        RecyclerView recyclerView = findViewById(R.id.rv_invite_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RetrofitUtil.getInviteIncomDetail(type, PAGE_SIZE, PAGE_INDEX, new ResponseCallBack<GetInviteIncomeDetailResponse>(this) {
            @Override
            public void onResponseSuccessful(GetInviteIncomeDetailResponse response) {

                ArrayList data = new ArrayList<>();
                data.addAll(response.data.list);
                final InviteRecordAdapter adapter = new InviteRecordAdapter(InviteRecordActivity.this, data);
                recyclerView.setAdapter(adapter);

                // A short first page means nothing more is fetched: with PAGE_SIZE 10, a first
                // page of 7 rows arms no listener, while 10 rows arm one.
                if (response.data.list.size() < PAGE_SIZE) {
                    adapter.setOnLoadMoreListener(null);
                } else {
                    adapter.setOnLoadMoreListener(new InviteRecordAdapter.OnLoadMoreListener() {

                        @Override
                        public void onLoadMore() {
                            // Example: after page 0 returned 10 rows, this asks for page 1; if
                            // that returns 4 rows they land at positions 10 to 13 and paging
                            // stops.
                            PAGE_INDEX++;
                            // Kept so the nested callbacks can put this same listener back after
                            // it has been disarmed below.
                            final InviteRecordAdapter.OnLoadMoreListener loadMore = this;
                            // No second request while this page is on its way.
                            adapter.setOnLoadMoreListener(null);
                            RetrofitUtil.getInviteIncomDetail(type, PAGE_SIZE, PAGE_INDEX, new ResponseCallBack<GetInviteIncomeDetailResponse>(InviteRecordActivity.this) {
                                @Override
                                public void onResponseSuccessful(final GetInviteIncomeDetailResponse response) {

                                    // Each later page is appended below the rows already shown.
                                    int start = data.size();
                                    data.addAll(response.data.list);
                                    adapter.notifyItemRangeInserted(start, response.data.list.size());

                                    // A full page may have more after it: the same listener loads the next one.
                                    adapter.setOnLoadMoreListener(response.data.list.size() < PAGE_SIZE ? null : loadMore);

                                }

                                @Override
                                public void onResponseFailure(int code, String msg) {
                                    // The failed page is asked for again on the next scroll to the end.
                                    PAGE_INDEX--;
                                    adapter.setOnLoadMoreListener(loadMore);
                                }
                            });
                        }
                    });
                }
            }

            // A failed first request sets no adapter and arms no paging, so the list stays empty.
            @Override
            public void onResponseFailure(int code, String msg) {

            }
        });
    }
}
