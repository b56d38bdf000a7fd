/*
 * Checks whether the top activity of the most recent running task belongs to this app and has the
 * given class name, logging the match at error level.
 */
package com.calsazo.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.calsazo.tutor.util.Logger;

public final class ActivityUtils {

    /** 
     * 判断某个Activity界面是否在前台 
     * @param className 某个界面名称 
     */  
    public static boolean isCurrentActivity(Context context, String className){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        // className is taken as relative to the package: with package com.example and className
        // Main, the top class must be exactly com.example.Main.
        if(cn.getPackageName().equals(packageName) && cn.getClassName().equals(packageName + "." +className)){
            Logger.error("current activity is ", cn.getClassName());
            return true;
        }
        return false;
    }
}
