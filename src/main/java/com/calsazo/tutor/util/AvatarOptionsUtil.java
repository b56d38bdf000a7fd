package com.calsazo.tutor.util;

import com.calsazo.tutor.R;
import com.calsazo.tutor.widget.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image options for round user avatars, with the default avatar of the user's gender shown while
 * loading, for an empty url and on failure.
 */
public final class AvatarOptionsUtil {

    private static DisplayImageOptions maleOptions;
    private static DisplayImageOptions femaleOptions;
    private static DisplayImageOptions unknownOptions;

    private AvatarOptionsUtil() {
    }

    /**
     * gender: "1" or "男" male, "2" or "女" female, anything else unknown.
     */
    public static synchronized DisplayImageOptions getAvatarOptions(String gender) {
        if ("1".equals(gender) || "男".equals(gender)) {
            if (maleOptions == null) {
                maleOptions = build(R.drawable.default_avatar_male);
            }
            return maleOptions;
        }
        if ("2".equals(gender) || "女".equals(gender)) {
            if (femaleOptions == null) {
                femaleOptions = build(R.drawable.default_avatar_female);
            }
            return femaleOptions;
        }
        if (unknownOptions == null) {
            unknownOptions = build(R.drawable.default_avatar);
        }
        return unknownOptions;
    }

    private static DisplayImageOptions build(int avatarRes) {
        return new DisplayImageOptions.Builder().showImageOnLoading(avatarRes).showImageForEmptyUri(avatarRes)
                .showImageOnFail(avatarRes).displayer(new CircleBitmapDisplayer()).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }
}
