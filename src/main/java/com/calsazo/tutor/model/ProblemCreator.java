/*
 * Rebuilds a Problem from a parcel by reading its fields in exactly the order
 * Problem.writeToParcel writes them: eight strings, an int, a string, a long, seven ints, then two
 * strings.
 */
package com.calsazo.tutor.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ProblemCreator implements Parcelable.Creator {

    @Override
    public final Problem createFromParcel(Parcel source) {
        // Parcel reads are positional, so reading kind before from, for example, would decode
        // from's string data as an int and shift every field after it.
        Problem problem = new Problem();
        problem.user_name = source.readString();
        problem.imgPath = source.readString();
        problem.imgUuid = source.readString();
        problem.id = source.readString();
        problem.qid = source.readString();
        problem.img_url = source.readString();
        problem.regResult = source.readString();
        problem.content = source.readString();
        problem.kind = source.readInt();
        problem.from = source.readString();
        problem.timeStamp = source.readLong();
        problem.status = source.readInt();
        problem.statusCode = source.readInt();
        problem.index = source.readInt();
        problem.hasAudio = source.readInt();
        problem.isPay = source.readInt();
        problem.hasNewAudio = source.readInt();
        // isSelected and audioType are not read, so they keep the 0 set by Problem's field
        // initialisers.
        problem.isNew = source.readInt();
        problem.reason = source.readString();
        problem.newAudioQuestionId = source.readString();
        
        return problem;
    }

    @Override
    public final Problem[] newArray(int size) {
        // Returns an array of the given size filled with nulls, which the parcel code then fills.
        return new Problem[size];
    }

}
