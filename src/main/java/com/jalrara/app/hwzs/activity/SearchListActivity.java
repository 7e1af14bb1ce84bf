/*
 * Searches dramas by typed text and shows the matches in a three-column grid. The search button
 * sends the text to the DJX SDK search service, but only when the SDK has started. A successful
 * result builds a new adapter. A null result or an error leaves the grid as it was.
 */
package com.jalrara.app.hwzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.adapter.PlayletItemAdapter;

import java.util.List;

public class SearchListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private PlayletItemAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_playlet_search);
        EditText et = findViewById(R.id.top_search_edit);
        recyclerView = findViewById(R.id.rv_playlet_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.top_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.top_search_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the text; results already shown stay in the grid.
                et.setText("");
            }
        });
        findViewById(R.id.top_search_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(et.getText().toString());
            }
        });
    }

    private void doSearch(String str) {
        // If the SDK has not started, the tap does nothing.
        if (DJXSdk.isStartSuccess()) {
            // The text goes out as typed, untrimmed, and an empty query is still sent.
            DJXSdk.service().searchDrama(str, true, 1, 50, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {
                @Override
                public void onSuccess(List<? extends DJXDrama> result, DJXOthers others) {
                    // A null result leaves the previous results visible.
                    if (result != null) {
                        LogUtils.e("TTT" + str + result.size());
                        // Each search shows only its own results.
                        itemAdapter = new PlayletItemAdapter(SearchListActivity.this, result);
                        recyclerView.setAdapter(itemAdapter);
                    }
                }

                @Override
                public void onError(DJXError djxError) {

                }

            });
        }
    }

}
