// Stand-in for the share service SDK's OnekeyShare (the real SDK shows a platform picker and posts
// to social apps and their servers, none of which are here). It collects what the caller sets and
// show(...) completes the share at once: it reports onComplete to the PlatformActionListener given
// to setCallback, on the calling thread, with the share action code (9, as in the real SDK) and a
// map of the shared content (keys title, titleUrl, text, imagePath, url, comment, site, siteUrl;
// only the ones that were set).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private final HashMap<String, Object> content = new HashMap<String, Object>();
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        // No social app to sign in through: nothing to switch off.
    }

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void setImagePath(String imagePath) {
        content.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    public void setComment(String comment) {
        content.put("comment", comment);
    }

    public void setSite(String site) {
        content.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        content.put("siteUrl", siteUrl);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeDemo customizer) {
        // The content is shared as set (see ShareContentCustomizeDemo).
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback != null) {
            callback.onComplete(new Platform(), ACTION_SHARE, new HashMap<String, Object>(content));
        }
    }
}
