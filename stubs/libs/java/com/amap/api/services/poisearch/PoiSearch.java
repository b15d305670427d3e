/* Stand-in for AMap PoiSearch (com.amap.api.services.poisearch; AMap search can't run here): searches
 * the small data file res/raw/amap_poi.json (stubs/libs/res) by keyword in name or address, limited to
 * the query's city (name or city code) when that is set and city-limited, and pages the matches (page
 * numbers from 0). searchPOIAsyn answers the listener on the main looper with code 1000. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private boolean cityLimit;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(search(), 1000);
            }
        });
    }

    private PoiResult search() {
        String keyword = query.query.trim().toLowerCase(Locale.ROOT);
        boolean byCity = query.cityLimit && query.city != null && !query.city.isEmpty();
        ArrayList<PoiItem> matches = new ArrayList<>();
        try {
            JSONArray places = new JSONArray(readData());
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                String title = place.getString("title");
                String snippet = place.getString("snippet");
                if (!title.toLowerCase(Locale.ROOT).contains(keyword) && !snippet.toLowerCase(Locale.ROOT).contains(keyword)) {
                    continue;
                }
                if (byCity && !query.city.equals(place.getString("city")) && !query.city.equals(place.getString("citycode"))) {
                    continue;
                }
                matches.add(new PoiItem(place.getString("id"),
                        new LatLonPoint(place.getDouble("lat"), place.getDouble("lng")), title, snippet));
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("stand-in POI data unreadable", e);
        }
        int from = Math.min(query.pageNum * query.pageSize, matches.size());
        int to = Math.min(from + query.pageSize, matches.size());
        int pageCount = (matches.size() + query.pageSize - 1) / query.pageSize;
        return new PoiResult(query, new ArrayList<>(matches.subList(from, to)), pageCount);
    }

    private String readData() throws IOException {
        int id = context.getResources().getIdentifier("amap_poi", "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id);
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
