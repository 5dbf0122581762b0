// Stand-in for the IJK player's IjkMediaPlayer (the real one is native code that can't run here).
// It hands every call on to android.media.MediaPlayer and passes MediaPlayer's callbacks back to
// the IMediaPlayer listeners with this player as the source. The IJK player accepts calls in any
// state; MediaPlayer does not (a call in the wrong state throws or moves it to its error state),
// so this class keeps track of MediaPlayer's state and skips, or answers 0 to, the calls the IJK
// player would have ignored at that point: stop/pause before anything plays, seekTo and
// getDuration before preparing, anything after release. start() while preparing starts playback
// as soon as preparing ends. IJK options (setOption) have no MediaPlayer counterpart and are
// ignored: MediaPlayer picks its decoders itself.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.TimedText;
import android.view.Surface;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    /** Option category of the player options (the IJK player's value). */
    public static final int OPT_CATEGORY_PLAYER = 4;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final MediaPlayer player = new MediaPlayer();
    private State state = State.IDLE;
    private boolean startWhenPrepared;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (state != State.PREPARING) {
                    return;
                }
                state = State.PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (startWhenPrepared && state == State.PREPARED) {
                    start();
                }
                startWhenPrepared = false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (state == State.ERROR || state == State.END) {
                    return;
                }
                state = State.COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = State.ERROR;
                startWhenPrepared = false;
                // Returning true keeps MediaPlayer from also calling its completion listener.
                if (onErrorListener != null) {
                    onErrorListener.onError(IjkMediaPlayer.this, what, extra);
                }
                return true;
            }
        });
    }

    public void setOption(int category, String name, long value) {
        // No MediaPlayer counterpart (see the top of the file).
    }

    public void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        player.setDataSource(path);
        state = State.INITIALIZED;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (state != State.END) {
            player.setScreenOnWhilePlaying(screenOn);
        }
    }

    public void setSurface(Surface surface) {
        if (state != State.END) {
            player.setSurface(surface);
        }
    }

    public void prepareAsync() {
        if (state == State.INITIALIZED || state == State.STOPPED) {
            state = State.PREPARING;
            player.prepareAsync();
        }
    }

    public void start() {
        switch (state) {
            case PREPARED:
            case STARTED:
            case PAUSED:
            case COMPLETED:
                player.start();
                state = State.STARTED;
                break;
            case INITIALIZED:
            case PREPARING:
                startWhenPrepared = true;
                break;
            default:
                break;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (state == State.STARTED || state == State.PAUSED || state == State.COMPLETED) {
            player.pause();
            state = State.PAUSED;
        }
    }

    public void stop() {
        startWhenPrepared = false;
        switch (state) {
            case PREPARED:
            case STARTED:
            case PAUSED:
            case COMPLETED:
                player.stop();
                state = State.STOPPED;
                break;
            default:
                break;
        }
    }

    public void release() {
        if (state != State.END) {
            player.release();
            state = State.END;
            startWhenPrepared = false;
        }
    }

    public boolean isPlaying() {
        return state == State.STARTED && player.isPlaying();
    }

    /** True once the media is prepared and the player can seek and report a duration. */
    public boolean isPlayable() {
        return isPrepared();
    }

    /** Position in milliseconds; 0 when nothing is loaded. */
    public long getCurrentPosition() {
        return isPrepared() || state == State.STOPPED ? player.getCurrentPosition() : 0;
    }

    /** Duration in milliseconds; 0 until prepared (and for a live stream). */
    public long getDuration() {
        if (!isPrepared() && state != State.STOPPED) {
            return 0;
        }
        int duration = player.getDuration();
        return duration < 0 ? 0 : duration;
    }

    public void seekTo(long msec) {
        if (isPrepared()) {
            player.seekTo((int) msec);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnTimedTextListener(final OnTimedTextListener listener) {
        player.setOnTimedTextListener(listener == null ? null : new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                listener.onTimedText(IjkMediaPlayer.this,
                        text == null ? new IjkTimedText(null, null) : new IjkTimedText(text.getBounds(), text.getText()));
            }
        });
    }

    private boolean isPrepared() {
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED
                || state == State.COMPLETED;
    }
}
