/*
 * Adds up |x|+|y|+|z| for each accelerometer event in counters kept on the camera activity, but
 * only while the preview runs and sensor focus is on. About once per second it turns the window
 * into an average and compares it with the previous window's average. A large enough rise calls
 * auto focus. The counters then reset and checkNextAccelFocusTime runs.
 */
package com.calsazo.tutor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.calsazo.tutor.util.Logger;

/**
 * Triggers auto focus when the average linear acceleration per second changes by more than a threshold.
 */
final class AccelerometerListener implements SensorEventListener {
    final CWACCameraActivity activity;

    AccelerometerListener(CWACCameraActivity cwacCameraActivity) {
        this.activity = cwacCameraActivity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        Logger.log("SensorLinearAcce", "accuracy:" + accuracy);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {

        if(!activity.cameraView.isPreviewing() || !activity.sensorFocusEnabled) return;
        activity.accelCurrentTime = System.currentTimeMillis(); // current time
        // 一秒一次
        if ((activity.accelCurrentTime - activity.accelStartTime) > 1000) {
            activity.accelStartTime = activity.accelCurrentTime;

            // The event that closes a window only resets the counters and is not added to them. A
            // zero count skips the average, which avoids dividing by zero.
            if (activity.accelCount != 0) {
                activity.accelAverage = activity.accelTotal / (double)activity.accelCount;
                double difVal = activity.accelAverage - activity.accelLastAverage;
                // Only a rise counts. A last average of 2.8 and a new one of 3.0 give 0.2, which
                // is above 0.15, so focus runs. A fall to 2.6 gives -0.2 and does not.
                if (difVal > 0.15) {
                    if(activity.cameraView!=null){
                        activity.cameraView.autoFocus(0, 0, 0);
                    }
                    Logger.d("加速度_自动对焦", "差值：" + difVal);
                } else {
                    Logger.d("加速度", "差值：" + difVal);
                }
                activity.accelLastAverage = activity.accelAverage;
            }
            activity.accelCount = 0;
            activity.accelTotal = 0;

            activity.checkNextAccelFocusTime();

        } else {
            activity.accelCount++;

            activity.accelTotal += (Math.abs(event.values[0]) + Math.abs(event.values[1]) + Math.abs(event.values[2]));
        }
    }
}
