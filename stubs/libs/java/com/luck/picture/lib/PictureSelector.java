/* Stand-in for PictureSelector (not served here): the picker screen is the device gallery, so
   forResult only asks the system for a picture with startActivityForResult; nothing comes back
   here unless the caller's onActivityResult gets data built by putIntentResult (as a test does).
   obtainMultipleResult reads that list, or gives an empty one. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT_MEDIA = "extra_result_media";

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity);
    }

    /** The result data that carries these picked files. */
    public static Intent putIntentResult(List<LocalMedia> selectList) {
        return new Intent().putExtra(EXTRA_RESULT_MEDIA, new ArrayList<>(selectList));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Object list = data.getSerializableExtra(EXTRA_RESULT_MEDIA);
            if (list instanceof List) return (List<LocalMedia>) list;
        }
        return new ArrayList<>();
    }
}
