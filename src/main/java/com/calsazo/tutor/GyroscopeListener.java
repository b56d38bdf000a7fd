/*
 * Samples the gyroscope while the camera preview runs and sensor focus is on, adding |x|+|y|+|z|
 * for each event to counters on the activity. After more than a second since gyroStartTime, it
 * averages the window and compares the result with the previous average. A rise above 0.15 calls
 * auto focus, and checkNextFocusTime follows. Unlike the accelerometer listener, the very first
 * closing event only sets the start time, and the window start moves after the comparison.
 */
package com.calsazo.tutor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.calsazo.tutor.util.Logger;

/**
 * Triggers auto focus when the average gyroscope reading per second changes by more than a threshold.
 */
final class GyroscopeListener implements SensorEventListener {
    final CWACCameraActivity activity;

    GyroscopeListener(CWACCameraActivity cwacCameraActivity) {
        this.activity = cwacCameraActivity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        Logger.d("SensorGyroscope", "accuracy:" + accuracy);
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorevent) {
        // 如果没有检测到,不检测其他数据了
        if(!activity.cameraView.isPreviewing() || !activity.sensorFocusEnabled) return;
        activity.gyroCurrentTime = System.currentTimeMillis(); // current time
        // 一秒一次
        if ((activity.gyroCurrentTime - activity.gyroStartTime) > 1000) {
            // A zero start time means no window has been opened yet, so nothing is averaged and
            // only the start time is set below.
            if (activity.gyroStartTime != 0) {
                Logger.d("数目","频率 " + activity.gyroCount);
                // A window with no samples still calls checkNextFocusTime but leaves the last
                // average and the counters as they were.
                if(activity.gyroCount == 0) {
                    activity.checkNextFocusTime();
                } else {
                    activity.gyroAverage = activity.gyroTotal / (double)activity.gyroCount;
                    double difVal = activity.gyroAverage - activity.gyroLastAverage;
                    // Worked example: a total of 12.0 over 40 events gives an average of 0.3.
                    // Against a last average of 0.1 the rise is 0.2, which is above 0.15, so focus
                    // runs.
                    if (difVal > 0.15) {
                        if(activity.cameraView!=null){
                            activity.cameraView.autoFocus(0, 0, 0);
                        }
                        Logger.d("陀螺仪_自动对焦", "差值" + difVal);
                    } else {
                        Logger.d("陀螺仪", "差值" + difVal);
                    }
                    activity.gyroLastAverage = activity.gyroAverage;
                    activity.gyroCount = 0;
                    activity.gyroTotal = 0;
                    activity.checkNextFocusTime();
                }

            }
            activity.gyroStartTime = activity.gyroCurrentTime;

        } else {

            if (sensorevent != null) {
                activity.gyroCount++;
                activity.gyroTotal += (Math.abs(sensorevent.values[0]) + Math.abs(sensorevent.values[1]) + Math
                        .abs(sensorevent.values[2]));

            }
        }
    }
}
