/*
 * Hands a teacher-list response to TeacherRequest.handleTeacherListResponse, tagged with the
 * isUpdate flag and a fixed type of 5. On transport failure it builds an empty TeacherListModel
 * carrying the same tags, so the listener can tell which list failed.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.TeacherListModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class TeacherListHandler extends AsyncHttpResponseHandler
{
  final TeacherRequest owner;
  final boolean isUpdate;
  final int type;

  TeacherListHandler(TeacherRequest teacherRequest, boolean isUpdate)
  {
    this.owner = teacherRequest;
    this.isUpdate = isUpdate;
    // Every instance uses type 5; the constructor takes no type argument.
    this.type = 5;
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
	     TeacherListModel teacherListModel = new TeacherListModel();
	    teacherListModel.isUpdate = this.isUpdate;
	    teacherListModel.type = this.type;
	    owner.listener.onFailure(teacherListModel);
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    TeacherRequest.handleTeacherListResponse(owner, responseBody, this.isUpdate, this.type);
  }
}
