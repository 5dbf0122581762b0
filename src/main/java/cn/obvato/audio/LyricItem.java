package cn.obvato.audio;

/**
 * One timed line of a lyric file: the text and when it starts, in milliseconds from the start of
 * the track. A line with several time tags gives one item per tag (see LyricLoader).
 */
public class LyricItem {

    private final long startPosition;
    private final String content;

    public LyricItem(long startPosition, String content) {
        this.startPosition = startPosition;
        this.content = content;
    }

    public long getStartPosition() {
        return startPosition;
    }
}
