package cn.obvato.interfaces.video;

/**
 * 功能说明：音视频界面标记
 * <p>
 * Marks a screen that hosts audio or video playback (BaseUIActivity). Nothing calls through it,
 * so it declares no members.
 */
public interface AudioUI {
}
