// Stand-in for the IJK player's IjkTimedText (the real player is native code that can't run
// here): one subtitle cue, made by IjkMediaPlayer from android.media.TimedText. It holds the cue's
// text (null when the cue clears the subtitle) and the box it is drawn in.
package tv.danmaku.ijk.media.player;

import android.graphics.Rect;

public final class IjkTimedText {

    private final Rect bounds;
    private final String text;

    public IjkTimedText(Rect bounds, String text) {
        this.bounds = bounds;
        this.text = text;
    }
}
