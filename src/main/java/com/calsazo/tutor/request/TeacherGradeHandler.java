/*
 * Fetches the teacher grade list and caches it in the "teacherSubjectPref" shared preferences
 * rather than passing it to the listener. The listener hears only of unreadable responses. Entries
 * are stored as numbered key pairs plus a count so readers can rebuild the list in order.
 */
package com.calsazo.tutor.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calsazo.tutor.model.Item;
import com.calsazo.tutor.model.TeacherGrade;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class TeacherGradeHandler extends AsyncHttpResponseHandler
{
  final TeacherRequest owner;

  TeacherGradeHandler(TeacherRequest teacherRequest)
  {
    owner = teacherRequest;
  }

  /**
   * Transport failures are ignored: no callback is made and the cached grades stay as they were.
   */
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    String json = "";
    int status;
    try
    {
      if (responseBody == null)
      {
    	  json = "";
      }else
      {
    	json = new String(responseBody);
      }
      JSONObject jsonObject = new JSONObject(json);
      // A missing or non-numeric "status" counts as unreadable and reports onFailure(null).
      status = jsonObject.getInt("status");
    }catch (JSONException e) {
   	  if (owner.listener != null)
 	      owner.listener.onFailure(null);
 	    e.printStackTrace();
 	    return;
    }
    Gson gson = new Gson();
    // A non-zero status leaves the cache untouched and sends no callback.
    if (status == 0)
    {
      TeacherGrade teacherGrade;
      try
      {
        teacherGrade = gson.fromJson(json, TeacherGrade.class);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
      // The cache is replaced only for a non-empty list, so an empty result keeps the previously
      // stored grades.
      if ((teacherGrade != null) && (teacherGrade.status == 0) && (teacherGrade.result != null) && (teacherGrade.result.size() > 0))
      {
        ArrayList<Item> items = teacherGrade.result;
        int count = items.size();
        SharedPreferences prefs = owner.context.getSharedPreferences("teacherSubjectPref", Context.MODE_PRIVATE);
        // Old keys are cleared and committed first so that entries beyond the new count, e.g.
        // indexes 4 and 5 after a list shrinks from 6 to 4, do not linger.
        prefs.edit().clear().commit();
        SharedPreferences.Editor editor = prefs.edit();
        for (int j = 0; j < count; j++)
        {
          Item item = items.get(j);
          // For items with ids 7 and 9, this writes teacher_grade_id0="7" and
          // teacher_grade_id1="9", then teacher_grade_count=2; ids are stored as strings.
          editor.putString("teacher_grade_id" + j, "" + item.id);
          editor.putString("teacher_grade_name" + j, item.name);
        }
        editor.putInt("teacher_grade_count", count);
        editor.commit();
      }
    }
  }
}
