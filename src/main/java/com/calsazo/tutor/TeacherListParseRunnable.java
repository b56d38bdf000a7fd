/*
 * Parses a teacher array for ResultActivity into ResultInfo entries keyed by id and a comma-joined
 * list of ids, then passes both, with the count and the type, to
 * ResultActivity.requestAudioExercises.
 */
package com.calsazo.tutor;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TeacherListParseRunnable implements Runnable {
    final ResultActivity activity;
    final JSONArray array;
    final int type;

    TeacherListParseRunnable(ResultActivity activity, JSONArray array, int type) {
        this.activity = activity;
        this.array = array;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            int teacherTotal = 0;
            String teacherIds = "";
            StringBuilder sb = new StringBuilder();

            // teacherTotal counts array elements, so a repeated id is counted twice even though
            // the map keeps a single entry for it.
            teacherTotal = array.length();
            HashMap<String, ResultInfo> newTeacherMap = new HashMap<String, ResultInfo>();

            for (int j = 0; j < teacherTotal; j++) {
                ResultInfo info = new ResultInfo(activity);
                JSONObject json = array.getJSONObject(j);
                info.type = json.getInt("type");
                String id = json.getString("id");
                sb.append(id).append(",");
                info.teacherId = id;
                info.teacherName = json.getString("teacherName");
                // A repeated id replaces the earlier entry in the map.
                newTeacherMap.put(id, info);
            }

            // comma-separated teacher ids without the trailing comma
            if (sb.length() > 0) {
                // Drops the trailing comma, so ids "a" and "b" give "a,b"; an empty array leaves
                // "" with a total of 0.
                teacherIds = sb.substring(0, sb.length() - 1);
            }

            ResultActivity.requestAudioExercises(activity, teacherTotal, teacherIds, newTeacherMap, type);
        } catch (JSONException e) {
            // A missing type, id or teacherName in any element stops parsing, and no request is
            // made.
            e.printStackTrace();
        }
    }
}
