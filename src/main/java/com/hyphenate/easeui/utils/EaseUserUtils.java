package com.hyphenate.easeui.utils;

import com.hyphenate.chatuidemo.utils.Static;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.R;

/**
 * Showing a chat user in a row.
 */
public class EaseUserUtils {

    /**
     * Loads the avatar of a chat user (by chat user name) into the view; the default photo shows
     * until it arrives and when there is none.
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        Glide.with(context)
                .load(Static.getUserPhotoURL(username))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.photo_default)
                .into(imageView);
    }
}
