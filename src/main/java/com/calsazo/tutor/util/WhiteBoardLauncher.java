/*
 * Opens a lesson's media. playVideo starts VideoViewActivity, openWhiteBoard starts a board player
 * for board files on external storage, and openBoard fetches a board's file list through
 * QuestionDataLoader. openDownloads chooses among them: an early mp4 entry plays as video, a board
 * already on disk opens at once, and otherwise each file is fetched by QuestionDataLoader with a
 * DownloadCallback listener. getBoardDir and getBoardType define the board folder and detect which
 * format it holds.
 */
package com.calsazo.tutor.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.calsazo.tutor.activity.VideoViewActivity;
import com.calsazo.tutor.model.DownLoad;
import com.calsazo.tutor.request.QuestionDataLoader;
import com.calsazo.tutor.widget.LoadingDialog;
import com.calsazo.util.ViewUtils;
import com.xxb.WhiteBoardActivity;
import com.xxb.utils.Utils;
import com.xxb.wb20.PlayerFragment2;

import java.io.File;
import java.util.ArrayList;

public final class WhiteBoardLauncher {

    /**
     * The result returns to the calling activity's onActivityResult with request code 106; paused
     * and boardCurrentTime are passed through as extras.
     */
    public static void playVideo(Activity activity, String videoUrl, String boardId, boolean paused, double boardCurrentTime, int playType) {
        Intent intent = new Intent(activity, VideoViewActivity.class);
        intent.putExtra("board_url", videoUrl);
        intent.putExtra("board_id", boardId);
        intent.putExtra("paused", paused);
        intent.putExtra("board_current_time", boardCurrentTime);
        intent.putExtra("mp4_play_type", playType);
        activity.startActivityForResult(intent, 106);
    }

    public static void openBoard(Activity activity, String boardId) {
        // The dialog is handed to OpenBoardCallback and is not dismissed here.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        QuestionDataLoader loader = new QuestionDataLoader(activity);
        loader.setListener(new OpenBoardCallback(activity, loadingDialog));
        loader.fetchWorkbookUrls(boardId);
    }

    /**
     * boardDir must end with a separator, as getBoardDir's result does, because file names are
     * appended directly. Any type other than 1 or 2 starts nothing.
     */
    public static void openWhiteBoard(Activity activity, String boardDir, int boardType) {
        Intent intent;
        if(boardType == 1) {
            intent = new Intent(activity, WhiteBoardActivity.class);
            intent.putExtra("viewMode", 1);
            intent.putExtra("audio", boardDir + "audio.mp3");
            intent.putExtra("index", boardDir + "index.wbf");
            intent.putExtra("image", boardDir + "image.jpg");
            intent.putExtra("screen", boardDir + "screen.jpg");
            intent.putExtra("uploadtime", 0L);
            // Both formats start for a result with request code 91.
            activity.startActivityForResult(intent, 91);
        } else if(boardType == 2) {
            // The second board format needs OpenGL ES 2.0
            if(Utils.getWBVersionByDevice(activity) == 2) {
                // Format 2 runs in PlayerFragment2 with view mode 5 and index.wbf2; the other file
                // names match format 1.
                intent = new Intent(activity, PlayerFragment2.class);
                intent.putExtra("viewMode", 5);
                intent.putExtra("audio", boardDir + "audio.mp3");
                intent.putExtra("index", boardDir + "index.wbf2");
                intent.putExtra("image", boardDir + "image.jpg");
                intent.putExtra("screen", boardDir + "screen.jpg");
                intent.putExtra("uploadtime", 0L);
                activity.startActivityForResult(intent, 91);
            } else {
                // When the device check fails, a toast is shown and nothing starts.
                ViewUtils.showToast(activity, "很抱歉，当前手机版本opengl版本低于2.0，\n不能播放该白板");
            }
        }

    }

    public static void openDownloads(Activity activity, ArrayList<DownLoad> downLoads, LoadingDialog dialog) {
        // A null or empty list dismisses the dialog and shows a "failed to get data" toast in the
        // else branch.
        if(downLoads != null && downLoads.size() != 0) {
            for(int i = 0; i < downLoads.size(); ++i) {
                String fileType = downLoads.get(i).fileType;

                if(fileType != null) {
                    // The scan stops at the first entry whose type contains "wbf", so an mp4 wins
                    // only if it comes before any board file: [mp3, mp4, wbf] plays the video,
                    // while [wbf, mp4] takes the board path. Entries with a null type are skipped.
                    if(fileType.toLowerCase().contains("wbf") || fileType.toLowerCase().contains("wbf2")) {
                        break;
                    }

                    if(fileType.toLowerCase().contains("mp4")) {
                        LoadingDialog.dismissSafely(dialog);
                        playVideo(activity, downLoads.get(i).videoUrl, downLoads.get(i).wbId, false, 0.0D, 0);
                        return;
                    }
                }
            }

            // The board folder and format come from the first entry's wbId, even when the scan
            // stopped at a later entry.
            String wbId = downLoads.get(0).wbId;
            String boardDir = getBoardDir(wbId);
            int whiteBoardType = getBoardType(wbId);
            if(whiteBoardType != -1) {
                // Opening a board already on disk does not dismiss the dialog passed in.
                openWhiteBoard(activity, boardDir, whiteBoardType);
            } else {
                if(downLoads == null || downLoads.size() == 0) {
                    LoadingDialog.dismissSafely(dialog);
                    return;
                }

                // Board files are not stored locally yet, so download them all
                downLoads.get(0).countFinish = 0;
                if(dialog == null) {
                    // A dialog is created when none was passed, so the downloads always run with
                    // one shown.
                    dialog = new LoadingDialog(activity);
                    dialog.show();
                }

                for(int i = 0; i < downLoads.size(); ++i) {
                    // Only entries with both a type and a URL are downloaded, each with its own
                    // loader and callback, and every file is filed under the first entry's wbId.
                    if(downLoads.get(i).fileType != null && downLoads.get(i).fileUrl != null) {
                        QuestionDataLoader loader = new QuestionDataLoader(activity);
                        loader.setListener(new DownloadCallback(downLoads, dialog, activity, boardDir));
                        loader.downloadFile(downLoads.get(i).fileUrl, downLoads.get(i).fileType, downLoads.get(0).wbId);
                    }
                }
            }

        } else {
            LoadingDialog.dismissSafely(dialog);
            ViewUtils.showToast(activity, "获取数据失败");
        }
    }

    public static String getBoardDir(String boardId) {
        // The result ends with a separator so callers can append file names; board "42" gives the
        // external storage path followed by /xuexibaoWB/42/.
        return Environment.getExternalStorageDirectory() + File.separator + "xuexibaoWB" + File.separator + boardId + File.separator;
    }

    /** Returns 1 or 2 for the stored board format, or -1 when the board files are missing. */
    public static int getBoardType(String boardId) {
        byte boardType = -1;
        String boardDir = getBoardDir(boardId);
        File dir = new File(boardDir);
        File indexFile = new File(boardDir + "index.wbf");
        File index2File = new File(boardDir + "index.wbf2");
        File audioFile = new File(boardDir + "audio.mp3");
        // The non-short-circuit & and | test every file: the folder and audio.mp3 must exist along
        // with at least one index file.
        if(dir.exists() & audioFile.exists() & (indexFile.exists() | index2File.exists())) {
            if(indexFile.exists()) {
                boardType = 1;
            }

            // When both index files exist, this later check wins and format 2 is reported.
            if(index2File.exists()) {
                boardType = 2;
            }
        }

        return boardType;
    }
}
