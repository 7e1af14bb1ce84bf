package com.jalrara.app.hwzs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.adapter.PlayletItemAdapter;

import java.util.List;

/**
 * Page for one drama category in PlayletFragment: a three-column grid filled PAGE_SIZE items at a
 * time, starting from page 0.
 */
public class PlayletListFragment extends Fragment {


    private int pageIndex = 0;
    private int PAGE_SIZE = 20;

    private String category;
    private RecyclerView recyclerView;
    private PlayletItemAdapter itemAdapter;

    /**
     * Must be called before the view is created, since the first request in onViewCreated reads
     * category.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlet_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_playlet_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The first request goes out before the scroll listener is added, so page 0 loads without
        // any scrolling. A view made again for a kept page takes the list it already has.
        if (itemAdapter == null) {
            requestData();
        } else {
            recyclerView.setAdapter(itemAdapter);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is asked for once a scroll comes to rest at the end of the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    pageIndex++;
                    requestData();
                }
            }
        });
    }

    /**
     * Does nothing when the SDK has not started. An error moves pageIndex back, so the failed page
     * is asked for again at the next scroll to the end.
     */
    private void requestData() {
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestDramaByCategory(category, pageIndex, PAGE_SIZE, 0, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {
                @Override
                public void onSuccess(List<? extends DJXDrama> djxDramaList, DJXOthers djxOthers) {

                    if (djxDramaList != null) {
                        // The first non-null result creates the adapter; later results are
                        // appended. A null list changes nothing.
                        if (itemAdapter == null) {
                            itemAdapter = new PlayletItemAdapter(getActivity(), djxDramaList);
                            recyclerView.setAdapter(itemAdapter);
                        } else {
                            itemAdapter.addList(djxDramaList);
                            itemAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(DJXError djxError) {
                    pageIndex--;
                }
            });
        }
    }
}
