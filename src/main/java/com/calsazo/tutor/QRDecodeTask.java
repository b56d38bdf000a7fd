/*
 * Decodes one camera preview frame off the main thread. It rotates the frame 90 degrees clockwise,
 * swaps the size's width and height and updates the scan rectangle for the new size. ZBar then
 * reads either the whole frame or just scanRect. The text is handed back on the main thread, where
 * a return of 0 from handleScanResult shows the scan-failed state.
 */
package com.calsazo.tutor;

import android.hardware.Camera;
import android.os.AsyncTask;

import com.dtr.zbar.build.ZBarDecoder;
import com.calsazo.tutor.util.Logger;

final class QRDecodeTask extends AsyncTask<Void, Void, String> {

  private byte[] data;

  private Camera.Size previewSize;

  private final QRCodeActivity activity;

  public QRDecodeTask(QRCodeActivity activity, byte[] data, Camera.Size previewSize) {
    this.activity = activity;
    this.data = data;
    this.previewSize = previewSize;
  }

  @Override
  protected String doInBackground(Void... params) {
    // scanEndTime still holds the previous frame's start time, so the logged difference is the
    // time between frames.
    activity.scanStartTime = System.currentTimeMillis();
    Logger.debug(activity.tag, "preview time : "
        + (activity.scanStartTime - activity.scanEndTime));
    activity.scanEndTime = activity.scanStartTime;
    // Only the first width*height bytes are copied; the rest of the array stays zero.
    byte[] rotatedData = new byte[data.length]; // 顺时针旋转90度后的图像数据
    for (int y = 0; y < previewSize.height; y++) {
      for (int x = 0; x < previewSize.width; x++) {
        // Pixel (x, y) moves to row x, column height-1-y of a result that is height wide. Example
        // with width 4 and height 2: pixel (0,0) goes to index 1, the top-right, and (3,1) goes to
        // index 6, row 3 column 0.
        rotatedData[previewSize.height * x + previewSize.height - y - 1] =
            data[previewSize.width * y + x];
      }
    }
    int tmp = previewSize.width;
    // The swap is made on the Camera.Size passed in, so that object now holds the rotated
    // dimensions.
    previewSize.width = previewSize.height; // 宽度、高度交换
    previewSize.height = tmp;
    QRCodeActivity.updateScanRect(activity, previewSize);

    ZBarDecoder zBarDecoder = new ZBarDecoder();
    String result;// 扫描结果
    // 全屏识别
    if (activity.scanRect == null) {
      result = zBarDecoder.decodeCrop(rotatedData, previewSize.width, previewSize.height, 0, 0,
          previewSize.width, previewSize.height);
    } else {
      // 选中部分识别
      result = zBarDecoder.decodeCrop(rotatedData, previewSize.width, previewSize.height,
          activity.scanRect.left, activity.scanRect.top, activity.scanRect.width(),
          activity.scanRect.height());
    }

    return result;
  }

  @Override
  protected void onPostExecute(String result) {
    activity.lastScanTime = System.currentTimeMillis();
    Logger.debug(activity.tag, "decodeTime : " + (activity.lastScanTime - activity.scanStartTime)
        + " result : " + result);

    int handleResult = activity.handleScanResult(result);

    Logger.e("qrcode", "result : " + result);
    if (handleResult == 0) {
      activity.showScanFailed();
    }
  }
}
