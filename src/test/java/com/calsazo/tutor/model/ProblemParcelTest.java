/*
 * Fills every field of a Problem, writes it to a Parcel, rewinds and reads it back through
 * CREATOR, then checks which fields survive the trip.
 */
package com.calsazo.tutor.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A question result is handed between screens as a Problem parcel (history → QuestionDetailActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProblemParcelTest {

	@Test
	public void parcelCarriesEveryWrittenFieldInOrderButNotSelection() {
		Problem p = new Problem();
		p.user_name = "u";
		p.imgPath = "/sdcard/q.jpg";
		p.imgUuid = "uuid";
		p.id = "12";
		p.qid = "q9";
		p.img_url = "http://img";
		p.content = "x+1=2";
		p.kind = 2;
		p.from = "5";
		p.timeStamp = 1234567890123L;
		p.status = 3;
		p.statusCode = 7;
		p.index = 4;
		p.hasAudio = 1;
		p.isPay = 1;
		p.hasNewAudio = 1;
		p.isNew = 1;
		p.reason = "r";
		p.newAudioQuestionId = "n";
		// Set to 1 so the checks can show these two fields are not carried: both come back as 0.
		p.isSelected = 1;
		p.audioType = 1;

		Parcel parcel = Parcel.obtain();
		p.writeToParcel(parcel, 0);
		// Without rewinding, reading would start after the written data.
		parcel.setDataPosition(0);
		Problem back = (Problem) Problem.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals("uuid", back.imgUuid);
		assertEquals("q9", back.qid);
		assertEquals("x+1=2", back.content);
		assertEquals("5", back.from);
		assertEquals(1234567890123L, back.timeStamp);
		assertEquals(3, back.status);
		assertEquals(4, back.index);
		assertEquals(1, back.isNew);
		assertEquals("n", back.newAudioQuestionId);
		// isSelected and audioType were written as 1 but read back as 0, so the parcel leaves them
		// at their defaults.
		assertEquals(0, back.isSelected);
		assertEquals(0, back.audioType);
	}
}
