package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Strokes of one stroke or character, read from the asset "strokes/NAME.json" (NAME as the
 * screens give it: base_0, complicated_3, base_bishun_4, bishun_12). The file is a JSON object:
 * <pre>
 * {
 *   "size": 1024,     square box the points are given in, y downwards (default 1024)
 *   "width": 80,      pen width in box units (default size / 12)
 *   "strokes": [ [[x, y], [x, y], ...], ... ],   each stroke's centre line, in writing order
 *   "data": [ {...} ] word assets only: the WordBean entry (word, pinyin, english, ...)
 * }
 * </pre>
 * A missing or unreadable asset gives no strokes.
 */
final class StrokeData {
    private static final String TAG = "StrokeData";
    static final String ASSET_FOLDER = "strokes/";

    /**
     * The asset's text, or null when it could not be read.
     */
    final String json;
    final float size;
    final float width;
    /**
     * One array per stroke: x0, y0, x1, y1, ... in box units.
     */
    final List<float[]> strokes;

    private StrokeData(String json, float size, float width, List<float[]> strokes) {
        this.json = json;
        this.size = size;
        this.width = width;
        this.strokes = strokes;
    }

    static StrokeData empty() {
        return new StrokeData(null, 1024, 1024 / 12f, Collections.<float[]>emptyList());
    }

    static StrokeData load(Context context, String name) {
        String json;
        try {
            json = readAsset(context, ASSET_FOLDER + name + ".json");
        } catch (IOException e) {
            Log.e(TAG, "no stroke data for " + name, e);
            return empty();
        }
        try {
            JSONObject object = new JSONObject(json);
            float size = (float) object.optDouble("size", 1024);
            float width = (float) object.optDouble("width", size / 12);
            List<float[]> strokes = new ArrayList<>();
            JSONArray strokeArray = object.optJSONArray("strokes");
            if (strokeArray != null) {
                for (int i = 0; i < strokeArray.length(); i++) {
                    JSONArray points = strokeArray.getJSONArray(i);
                    float[] xy = new float[points.length() * 2];
                    for (int j = 0; j < points.length(); j++) {
                        JSONArray point = points.getJSONArray(j);
                        xy[j * 2] = (float) point.getDouble(0);
                        xy[j * 2 + 1] = (float) point.getDouble(1);
                    }
                    if (xy.length >= 4) {
                        strokes.add(xy);
                    }
                }
            }
            return new StrokeData(json, size, width, strokes);
        } catch (JSONException e) {
            Log.e(TAG, "bad stroke data in " + name, e);
            return new StrokeData(json, 1024, 1024 / 12f, Collections.<float[]>emptyList());
        }
    }

    private static String readAsset(Context context, String path) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
