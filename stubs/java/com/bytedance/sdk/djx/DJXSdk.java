// Stand-in for the short-drama SDK: start, the catalogue service (stubs/resources/djx_dramas.json, its covers
// served by the backend named by hwzs.base.url) and the widget factory.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

public class DJXSdk {

    private static List<DJXDrama> catalogue;
    private static Handler handler;
    private static final IDJXService service = new Service();
    private static final Factory factory = new Factory();

    public static void start(Context context) {
        // The catalogue is a resource packed with the stub and is read only once, at start,
        // whereas the SDK itself loads its dramas from its servers.
        try (Reader reader = new InputStreamReader(DJXSdk.class.getResourceAsStream("/djx_dramas.json"), StandardCharsets.UTF_8)) {
            catalogue = Arrays.asList(new Gson().fromJson(reader, DJXDrama[].class));
            String base = System.getProperty("hwzs.base.url", "http://localhost:8080/");
            for (DJXDrama drama : catalogue) {
                if (!drama.coverImage.isEmpty()) drama.coverImage = base + drama.coverImage;
            }
            handler = new Handler(context.getMainLooper());
        } catch (Exception e) {
            catalogue = null;
        }
    }

    public static boolean isStartSuccess() {
        return catalogue != null;
    }

    public static IDJXService service() {
        return service;
    }

    public static Factory factory() {
        return factory;
    }

    public static class Factory {
        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            if (!isStartSuccess()) return null;
            for (DJXDrama drama : catalogue) {
                if (drama.id == params.id) {
                    return DJXPlayer.create(Collections.singletonList(drama), params.index, params.detailConfig, params.detailConfig.dramaListener);
                }
            }
            return null;
        }

        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            return isStartSuccess() ? DJXPlayer.create(catalogue, 1, params.detailConfig, params.listener) : null;
        }
    }

    private static class Service implements IDJXService {
        @Override
        public void searchDrama(String query, boolean isFuzzy, int page, int count, IDJXCallback<List<? extends DJXDrama>> callback) {
            answer(() -> {
                List<DJXDrama> found = new ArrayList<>();
                for (DJXDrama drama : catalogue) {
                    if (isFuzzy ? drama.title.contains(query) : drama.title.equals(query)) found.add(drama);
                }
                return page(found, page - 1, count); // search pages count from 1
            }, callback);
        }

        @Override
        public void requestDramaCategoryList(IDJXCallback<List<String>> callback) {
            answer(() -> {
                Set<String> categories = new LinkedHashSet<>();
                for (DJXDrama drama : catalogue) categories.add(drama.category);
                return new ArrayList<>(categories);
            }, callback);
        }

        @Override
        public void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<? extends DJXDrama>> callback) {
            answer(() -> page(catalogue, page, count), callback);
        }

        // order: the stand-in keeps catalogue order.
        @Override
        public void requestDramaByCategory(String category, int page, int count, int order, IDJXCallback<List<? extends DJXDrama>> callback) {
            answer(() -> {
                List<DJXDrama> found = new ArrayList<>();
                for (DJXDrama drama : catalogue) {
                    if (drama.category.equals(category)) found.add(drama);
                }
                return page(found, page, count);
            }, callback);
        }

        // Pages count from 0; each answer is a new list the caller may change.
        private static List<DJXDrama> page(List<DJXDrama> list, int page, int count) {
            int from = Math.max(0, page) * count;
            return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
        }

        private static <T> void answer(Supplier<T> result, IDJXCallback<T> callback) {
            if (!isStartSuccess()) {
                callback.onError(new DJXError(-1, "not started"));
                return;
            }
            T value = result.get();
            handler.post(() -> callback.onSuccess(value, new DJXOthers()));
        }
    }
}
