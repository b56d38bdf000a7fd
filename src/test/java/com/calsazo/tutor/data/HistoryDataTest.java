package com.calsazo.tutor.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.model.UnReadModel;
import com.calsazo.tutor.model.UploadFiles;
import com.calsazo.tutor.request.ApiListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The question history and the upload queue on the local store: the DAOs through
 * data.Provider as the manifest registers it (authority com.calsazo.tutor).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDataTest {
	private Context app;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
	}

	@Test
	public void questionRecordFromRecognitionToReadToDelete() throws InterruptedException {
		// A photo without a row is still being recognised and has no result code or url.
		assertEquals(Problem.Columns.STATE_RECOGNIZING, ProblemDao.getStatus(app, "imgA"));
		assertEquals(Problem.Columns.STATE_UNKOWN_ERROR, ProblemDao.getStatusCode(app, "imgA"));
		assertNull(ProblemDao.getImageUrl(app, "imgA"));

		ProblemDao.updateProblem(app, "imgA", "/sdcard/a.jpg", "5", 2, 200, 1, true, "x+1=2", "q1");
		Thread.sleep(5);
		ProblemDao.updateProblem(app, "imgB", "/sdcard/b.jpg", "5", 2, 400, -1, false, "没有找到答案", "q2");
		// A second result for the same photo updates its row; empty content keeps the stored text.
		ProblemDao.updateProblem(app, "imgA", "/sdcard/a.jpg", "5", 1, 200, 1, true, "", "q1");
		assertEquals(1, ProblemDao.getStatus(app, "imgA"));
		assertEquals("/sdcard/a.jpg", ProblemDao.getImageUrl(app, "imgA"));
		assertArrayEquals(new String[] {"imgB:没有找到答案", "imgA:x+1=2"}, history());

		// The answers page stores answers by image_id; problem_answer joins them, keeping a problem without any.
		insertAnswer("imgA", 0, "x+1=2 求x");
		insertAnswer("imgA", 1, "x+2=3 求x");
		Cursor join = resolver.query(Problem.Columns.URI_PA, new String[] {"image_uuid", "questionBody", "problem.kind"},
				null, null, "image_uuid, question_index");
		assertEquals(3, join.getCount());
		join.moveToFirst();
		assertEquals("x+1=2 求x", join.getString(1));
		assertEquals(1, join.getInt(2));
		join.moveToLast();
		assertEquals("imgB", join.getString(0));
		assertNull(join.getString(1));
		join.close();

		// Opening it (QuestionDetailActivity) adds one unread row, however often, and sets status 3.
		UnReadDao.insertUnread(app, "imgA");
		UnReadDao.insertUnread(app, "imgA");
		ProblemDao.updateStatus(app, "imgA", Problem.Columns.STATE_READ);
		assertEquals(Problem.Columns.STATE_READ, ProblemDao.getStatus(app, "imgA"));
		assertEquals(1, count(resolver.query(UnReadModel.Columns.URI, null, "image_id = ?",
				new String[] {"imgA"}, null)));
		UnReadDao.updateCacheIndex(app, "imgA", 1);
		UnReadDao.updateCacheIndex(app, "imgA", -1);
		assertEquals(1, UnReadDao.getCacheIndex(app, "imgA"));

		// The manage mode marks rows; leaving clears the marks; delete removes the photo's row.
		ContentValues mark = new ContentValues();
		mark.put(Problem.Columns.IS_SELECTED, 1);
		resolver.update(Problem.Columns.URI, mark, null, null);
		ProblemDao.resetSelection(app);
		assertEquals(0, count(resolver.query(Problem.Columns.URI, null, "is_selected = ?", new String[] {"1"}, null)));
		ProblemDao.deleteByUuid(app, "imgA");
		assertArrayEquals(new String[] {"imgB:没有找到答案"}, history());
	}

	@Test
	public void failedUploadsAreListedRequeuedAndDeleted() {
		final List<Object> failedCounts = new ArrayList<>();
		resolver.registerContentObserver(UploadFiles.Columns.URI, true, new ProblemChangeObserver(app, new ApiListener() {
			@Override
			public void onSuccess(Object count) {
				failedCounts.add(count);
			}

			@Override
			public void onFailure(Object error) {
			}
		}));
		// The history screen's observer hears each change (an insert's row URI too) with the failed count.
		upload("L2", 2000, UploadFiles.Columns.STATE_UPLOADED_FAILED);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList((Object) 1), failedCounts);
		upload("L1", 1000, UploadFiles.Columns.STATE_UPLOADED_FAILED);
		upload("L3", 3000, UploadFiles.Columns.STATE_INIT);
		UploadFilesDao.markUploaded(app, "L3", "img3", 3500);

		assertEquals(Arrays.asList("img3"), UploadFilesDao.getPendingImageIds(app));
		assertEquals(Arrays.asList("L1", "L2"), UploadFilesDao.getFailedLocalIds(app));
		assertEquals(1, UploadFilesDao.countActiveUploads(app));
		assertEquals("/sdcard/L3.jpg", UploadFilesDao.getOriginPath(app, "img3"));
		assertEquals("/sdcard/L1.jpg", UploadFilesDao.getOriginPath(app, "L1"));

		// '全部上传' puts a failed photo back in the queue and counts the retry; an unknown id changes nothing.
		UploadFilesDao.resetUpload(app, "L1");
		UploadFilesDao.resetUpload(app, "nope");
		String[] info = UploadFilesDao.getUploadInfo(app, "L1");
		assertEquals(String.valueOf(UploadFiles.Columns.STATE_UPLOAD_WAITING), info[5]);
		assertEquals(1, count(resolver.query(UploadFiles.Columns.URI, null, "retry = ?", new String[] {"1"}, null)));
		assertEquals(1, UploadFilesDao.countFailedUploads(app));
		assertEquals(2, UploadFilesDao.countActiveUploads(app));

		// A recognised photo leaves the pending list; '全部删除' deletes only the failed rows.
		UploadFilesDao.updateStatusById(app, "img3", UploadFiles.Columns.STATE_RECOGNIZED);
		assertEquals(0, UploadFilesDao.getPendingImageIds(app).size());
		assertEquals(1, UploadFilesDao.deleteFailedUploads(app));
		assertEquals(2, count(resolver.query(UploadFiles.Columns.URI, null, null, null, null)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, failedCounts.get(failedCounts.size() - 1));
	}

	/** "image id:content" of each row the history list loads (HistoryLoader: its columns, newest first). */
	private String[] history() {
		Cursor c = new HistoryLoader(app).loadInBackground();
		List<String> ids = new ArrayList<>();
		while (c.moveToNext()) {
			ids.add(c.getString(c.getColumnIndex(Problem.Columns.IMAGE_UUID)) + ":"
					+ c.getString(c.getColumnIndex(Problem.Columns.CONTENT)));
		}
		c.close();
		return ids.toArray(new String[0]);
	}

	private void insertAnswer(String imageId, int index, String body) {
		ContentValues v = new ContentValues();
		v.put(Answer.Columns.IMAGE_ID, imageId);
		v.put(Answer.Columns.QUESTION_INDEX, index);
		v.put(Answer.Columns.QUESTION_BODY, body);
		v.put(Answer.Columns.KIND, 7);
		resolver.insert(Answer.Columns.URI, v);
	}

	private void upload(String localId, long time, int status) {
		UploadFiles f = new UploadFiles();
		f.imgLocalUuid = localId;
		f.imgOriginPath = "/sdcard/" + localId + ".jpg";
		f.timeStamp = time;
		f.status = status;
		UploadFilesDao.insertUploadFile(app, f);
	}

	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}
}
