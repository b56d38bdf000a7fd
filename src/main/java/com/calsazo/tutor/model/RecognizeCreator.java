/*
 * Rebuilds a Recognize by reading four strings, two longs and an int in the same order
 * writeToParcel wrote them.
 */
package com.calsazo.tutor.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RecognizeCreator implements Parcelable.Creator {

    @Override
    public final Recognize createFromParcel(Parcel source) {
        Recognize recognize = new Recognize();
        recognize.imgLocalUuid = source.readString();
        recognize.imgId = source.readString();
        recognize.imgOriginPath = source.readString();
        recognize.imgGrayPath = source.readString();
        // createTimeStamp must be read before updateTimeStamp. Both are longs, so swapping the
        // reads would silently exchange the two times instead of failing.
        recognize.createTimeStamp = source.readLong();
        recognize.updateTimeStamp = source.readLong();
        recognize.imgStatus = source.readInt();
        
        return recognize;
    }

    @Override
    public final Recognize[] newArray(int size) {
        return new Recognize[size];
    }

}
