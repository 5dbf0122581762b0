/*
 * Wraps an IjkMediaPlayer in an inflated overlay view placed at a given frame inside a host
 * FrameLayout, drawing video onto a TextureView and driving its own seek bar, play, full-screen,
 * lock and pay-to-unlock controls. A caller builds it through createWithUrl or createWithPath and
 * then calls setup, which inflates the view, opens the player and wires the touch handlers. The
 * player is given a surface only once the texture exists, and prepareAsync is issued there only
 * when type is 0. Player callbacks and a 500 ms timer feed progress into the seek bar and out to
 * an IJKMPlayerListener, while delayed Runnables on one Handler hide the controls, unblock
 * progress syncing and throttle orientation changes. onPause releases the player but keeps a frame
 * bitmap and the seek position, which onResume and the second pass of onIJKMPlayerPrepared use to
 * reopen and restore playback.
 */
package cn.obvato.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.wight.CustomSwitchButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * Acts as its own TextureView listener, so texture availability is what attaches the surface and,
 * for type 0, starts preparation.
 */
public class IJKNewMPlayer implements TextureView.SurfaceTextureListener{

    private static final String TAG = "IJKNewMPlayer";

    /**
     * Horizontal pixels a finger must travel on the background before the gesture counts as a seek
     * drag; a release before that distance is treated as a tap that toggles the controls.
     */
    public static final int BG_TOUCH_MIN_STEP = 8;

    /**
     * State codes passed as the second argument of onIJKMPlayerStateChanged; PREPARED is sent only
     * when autoplay is off, PREPARED_TO_PLAY at most once per instance.
     */
    public static final int IJKMPLAYER_STATE_PREPARED = 0;
    public static final int IJKMPLAYER_STATE_PREPARED_TO_PLAY = 1;
    public static final int IJKMPLAYER_STATE_COMPLETED = 2;
    public static final int IJKMPLAYER_STATE_ERROR = 3;

    protected Activity mActivity = null;
    protected Context mContext = null;
    /**
     * Host container that the inflated player view is added to in initMediaPlayer and removed from
     * in remove.
     */
    protected FrameLayout mLayout = null;
    protected int mIndex;
    protected String mMediaUrl = null;
    protected String mMediaPath = null;
    /**
     * Portrait frame of the overlay inside mLayout; the size is restored by exitFullScreen and the
     * width seeds the first drag ratio.
     */
    protected int mFrameX;
    protected int mFrameY;
    protected int mFrameWidth;
    protected int mFrameHeight;
    /**
     * Display size read once in the constructor; enterFullScreen passes them swapped as width and
     * height for the landscape view.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;

    protected OrientationEventListener mScreenOrientationEventListener = null;

    protected View mMediaPlayerView;
    protected RelativeLayout mBlackBg;
    protected RelativeLayout mBg;
    protected ImageView mBuffering;
    /**
     * Snapshot of the last rendered frame taken in onPause, used as the cover background when the
     * view is shown again, and recycled before each replacement.
     */
    protected Bitmap mTexutreBitmap = null;

    protected RelativeLayout mTopView;
    // view & view.btn
    protected RelativeLayout mBackBtnView;
    protected Button mBackBtn;

    protected TextView mTitle;

    // view & view.bg
    protected View mBottomView;
    protected TextView mCurrentTimeText;
    protected ProgressBar mProgressBarBuff;
    protected SeekBar mSeekBar;
    protected TextView mRemainingTimeText;

    protected RelativeLayout mFullBtnView;
    protected CheckBox mFullBtn;
    protected CheckBox mLockBtn;

    protected RelativeLayout mPlayBtnView;
    protected CheckBox mPlayBtn;

    protected RelativeLayout mTimeView;
    protected TextView mTimeText;

    protected RelativeLayout mLastDisplayView;
    protected TextView mLastDisplayTime;

    protected ImageView paymoney_image;
    protected CustomSwitchButton customSwitchButton;
    /**
     * Replaced by each openVideo call and set to null by releasePlayer and stopPlayNext, so most
     * callers check it for null first.
     */
    protected IjkMediaPlayer mMediaPlayer;
    protected TextureView mTexutreView;
    /**
     * Surface wrapping the current SurfaceTexture; onIJKMPlayerInit releases the old one before
     * creating a new one.
     */
    protected Surface mSurface;
    protected TextView ijkm_doc_start;
    protected TextView unlock_jinbimem_text;
    protected ImageView ijkm_normal_image;
    protected LinearLayout unlock_liner;

    /**
     * Duration in milliseconds, read on the first prepare only; the seek bar and buffer bar use it
     * as their max, so their progress values are milliseconds too.
     */
    protected long mTotalTime = 0;

    protected boolean mAutoplay = true;
    /**
     * When false, setUIVisible does nothing, so taps never reveal the controls.
     */
    protected boolean mAttachUI = true;
    protected boolean mUIVisible = false;
    protected boolean mSeekEnable = true;
    /**
     * True while the user drags (seek bar or background) and for one second afterwards, so timer
     * ticks do not pull the bar back to the old playback position.
     */
    protected boolean mSeekBarMoving = false;
    /**
     * True from seekPosition until the player reports seek completion; synUIProgres ignores ticks
     * during that window.
     */
    protected boolean mSeeking = false;

    /**
     * Single Handler for every delayed UI task; each Runnable field below is non-null only while
     * its task is pending, which is how the code cancels or detects it.
     */
    protected Handler mHandler = new Handler();
    protected Runnable mDelaySynUIProgressRunnable = null;
    protected Runnable mUIAutoGoneRunnable = null;
    protected Runnable mChangeOrientationRunnable = null;
    protected Runnable mLastDisplayViewShowRunnable = null;
    protected Runnable mDelayCompletedRunnable = null;

    // ui touch control
    protected float mBgTouchRatio = 0.0f;
    protected boolean mBgTouchCheckStep = false;
    /**
     * Signed seconds the current drag would move playback, already clamped to the media bounds.
     */
    protected int mBgTouchChangeTime = 0;
    protected float mBgTouchPointX = 0.0f;
    protected float mBgTouchPointY = 0.0f;
    /**
     * Playback fraction read from the seek bar at ACTION_DOWN; all drag offsets are added to this
     * starting point.
     */
    protected float mBgTouchMediaPercent = 0.0f;

    /**
     * Stays true after releasePlayer, so a later prepare takes the restore branch of
     * onIJKMPlayerPrepared instead of the first-time setup.
     */
    protected boolean mIsPrepared = false;
    protected boolean mIsPreparedToPlay = false;

    protected long mCurrentTime = 0;
    /**
     * Seek bar progress saved in onPause, in milliseconds; -1 until the first pause.
     */
    protected long mPauseSeekTime = -1 ;

    protected Timer mUpdateTimer = null;
    protected TimerTask mUpdateTask = null;
    protected Handler mUpdateHandler = null;
    /**
     * Set by setup before the player is opened; only the value 0 makes onIJKMPlayerInit call
     * prepareAsync.
     */
    protected int type=-1;

    /**
     * Callbacks to the host; index identifies which player instance fired, since several can share
     * one listener.
     */
    public interface IJKMPlayerListener {
        void onIJKMPlayerBack(int index);
        void onIJKMPlayerStateChanged(int index, int state);
        void onIJKMPlayerTimeChanged(int index, int currentTime, float percent);
        void onIJKMPlayerStartDoc();
        void onIJKMPlayerPayMoney(int index);
        void onIJKMPlayerNormalImage(ImageView ijkm_normal_image );
    }

    protected IJKMPlayerListener mIJKMPlayerListener = null;

    /**
     * Stores the placement and source and measures the display; no views or player exist until
     * setup is called.
     */
    public IJKNewMPlayer(Activity activity, Context context, FrameLayout layout, int index,
                         String url, String path, int x, int y, int width, int height) {

        mActivity = activity;
        mContext = context;
        mLayout = layout;
        mIndex = index;
        mMediaUrl = url;
        mMediaPath = path;
        mFrameX = x;
        mFrameY = y;
        mFrameWidth = width;
        mFrameHeight = height;

        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * Passes a null path; openVideo prefers the URL whenever it is non-null.
     */
    public static IJKNewMPlayer createWithUrl(Activity activity, Context context, FrameLayout layout, int index,
                                              String url, int x, int y, int width, int height) {
        return new IJKNewMPlayer(activity, context, layout, index, url, null, x, y, width, height);
    }

    /**
     * Passes a null URL, so openVideo falls through to the path.
     */
    public static IJKNewMPlayer createWithPath(Activity activity, Context context, FrameLayout layout, int index,
                                               String path, int x, int y, int width, int height) {
        return new IJKNewMPlayer(activity, context, layout, index, null, path, x, y, width, height);
    }

    /**
     * onPause released the player, so a new one is opened. It is attached and prepared in
     * onIJKMPlayerInit, at once if the texture is still available, otherwise when
     * onSurfaceTextureAvailable fires. The saved frame covers the view until rendering starts.
     */
    public void onResume(){
        openVideo();
        if(mTexutreView.isAvailable()){
            onIJKMPlayerInit(mTexutreView.getSurfaceTexture());
        }
        // Shows the cover with the saved frame so the view is not blank between reopening and the
        // first rendered frame.
        showMediaPlayerViewBlackBg(true);

        // An unchecked play button means playback was running, so the spinner runs until rendering
        // restarts.
        if(!mPlayBtn.isChecked()){
            displayBufferingViewAnimation(true);
        }

    }

    /**
     * Order matters: the timer stops first so no tick reaches the released player, the cover is
     * hidden so the next show re-applies its background, and the frame is grabbed before release
     * while the texture still holds it.
     */
    public void onPause(){
        stopUpdateTimer();
        hideMediaPlayerViewBlackBg();
        recycleTextureBitmp();
        mTexutreBitmap = mTexutreView.getBitmap(mTexutreView.getWidth(), mTexutreView.getHeight());
        // The bar's max is the duration in ms, so this saves the position in milliseconds for the
        // restore seek.
        mPauseSeekTime = mSeekBar.getProgress();
        releasePlayer();
    }

    public void recycleTextureBitmp(){
        if(mTexutreBitmap != null && mTexutreBitmap.isRecycled() == false){
            mTexutreBitmap.recycle();
            mTexutreBitmap = null;
        }
    }

    /**
     * Tears everything down: forced portrait without the throttle, orientation listener disabled,
     * bitmap recycled, player released before its surface, and the view detached so a second call
     * finds it null.
     */
    public void remove(){
        stopUpdateTimer();
        exitFullScreen(true, true);
        removeScreenOrientationEventListener();

        recycleTextureBitmp();
        releasePlayer();
        if(mSurface != null){
            mSurface.release();
            mSurface = null;
        }
        if(mMediaPlayerView != null){
            mLayout.removeView(mMediaPlayerView);
            mMediaPlayerView = null;
        }
    }

    /**
     * Stops and releases the native player; safe to repeat because the field is nulled.
     */
    public void releasePlayer(){
        if(mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Returns true only if this call actually left full screen; false when already portrait or
     * when an orientation change happened within the last 700 ms.
     */
    public boolean onBackPressed(){
        return exitFullScreen(false, true);
    }

    public void setIJKMPlayerListener(IJKMPlayerListener listener){
        mIJKMPlayerListener = listener;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Inflates the overlay and places it with top-left margins at the frame origin; the explicit
     * width and height override the MATCH_PARENT defaults.
     */
    public void initMediaPlayer(boolean autoplay){

        LayoutInflater inflater = LayoutInflater.from(mContext);
        mMediaPlayerView = inflater.inflate(R.layout.ijkmnew_view, null);

        // main view layout
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = mFrameX;
        params.topMargin = mFrameY;
        params.width = mFrameWidth;
        params.height = mFrameHeight;
        params.gravity = Gravity.LEFT|Gravity.TOP;
        mLayout.addView(mMediaPlayerView, params);

        // view init & style and gone
        initMediaPlayerViewWidgets();

        // The texture listener is set before openVideo, so whichever comes first, the surface
        // attach in onSurfaceTextureAvailable finds a player waiting.
        mTexutreView = (TextureView)mMediaPlayerView.findViewById(R.id.ijkm_texture_view);
        mTexutreView.setSurfaceTextureListener(this);

        mAutoplay = autoplay;

        openVideo();

    }

    /**
     * Creates a fresh player each time it is called, so onResume can reopen after releasePlayer;
     * the option requests MediaCodec hardware decoding.
     */
    public void openVideo(){
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);

        String playUrl = null;
        if(mMediaUrl != null){
            playUrl = mMediaUrl;
        }else if(mMediaPath != null){
            playUrl = mMediaPath;
        }
        // If neither source is set, or setDataSource throws, the exception is only printed and the
        // player is left without a source, so it never reaches prepared.
        if(playUrl != null) {
            try {
                mMediaPlayer.setDataSource(playUrl);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // media player listeners
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mMediaPlayer.setOnTimedTextListener(mOnTimedTextListener);

    }

    /**
     * Looks up every widget from the inflated view; must run before any method that touches them.
     */
    public void initMediaPlayerViewWidgets(){

        mBlackBg = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_black_bg);

        mBg = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_bg);
        mBuffering = (ImageView)mMediaPlayerView.findViewById(R.id.ijkm_buffering);

        mTopView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_top_view);
        mBackBtnView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_back_btn_view);
        mBackBtn = (Button)mMediaPlayerView.findViewById(R.id.ijkm_back_btn);
        mTitle = (TextView)mMediaPlayerView.findViewById(R.id.ijkm_title);

        mBottomView = mMediaPlayerView.findViewById(R.id.ijkm_bottom_view);
        mCurrentTimeText = (TextView)mMediaPlayerView.findViewById(R.id.ijkm_current_time);
        mProgressBarBuff = (ProgressBar)mMediaPlayerView.findViewById(R.id.ijkm_progress_buff);
        mSeekBar = (SeekBar)mMediaPlayerView.findViewById(R.id.ijkm_seek_bar);
        mRemainingTimeText = (TextView)mMediaPlayerView.findViewById(R.id.ijkm_remaining_time);

        mFullBtnView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_full_btn_view);
        mFullBtn = (CheckBox)mMediaPlayerView.findViewById(R.id.ijkm_full_btn);
        mLockBtn = (CheckBox)mMediaPlayerView.findViewById(R.id.ijkm_lock_btn);

        mPlayBtnView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_play_btn_view);
        mPlayBtn = (CheckBox)mMediaPlayerView.findViewById(R.id.ijkm_play_btn);

        mTimeView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_time_view);
        mTimeText = (TextView)mMediaPlayerView.findViewById(R.id.ijkm_time_text);

        mLastDisplayView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_last_display_view);
        mLastDisplayTime = (TextView)mMediaPlayerView.findViewById(R.id.ijkm_last_display_time);
        ijkm_doc_start = (TextView)mMediaPlayerView.findViewById(R.id.ijkm_doc_start);
        ijkm_normal_image = (ImageView)mMediaPlayerView.findViewById(R.id.ijkm_normal_image);

        unlock_liner = (LinearLayout)mMediaPlayerView.findViewById(R.id.unlock_liner);
        unlock_jinbimem_text = (TextView)mMediaPlayerView.findViewById(R.id.unlock_jinbimem_text);
        paymoney_image = (ImageView)mMediaPlayerView.findViewById(R.id.paymoney_image);
        customSwitchButton = (CustomSwitchButton)mMediaPlayerView.findViewById(R.id.paymoney_btn);
        // default visible
        mBackBtn.setClickable(false);
        mFullBtn.setClickable(false);
        mPlayBtn.setClickable(false);
        paymoney_image.setClickable(false);
        mBuffering.setVisibility(View.GONE);
        mTopView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);
        mLockBtn.setVisibility(View.GONE);
        mPlayBtnView.setVisibility(View.GONE);
        mTimeView.setVisibility(View.GONE);
        mLastDisplayView.setVisibility(View.GONE);

    }

    /**
     * Acts only when the cover is gone, so a repeated call does not replace the background; true
     * uses the saved frame bitmap, false clears the background resource.
     */
    public void showMediaPlayerViewBlackBg(boolean showTexture){
        if(mBlackBg.getVisibility() == View.GONE){
            mBlackBg.setVisibility(View.VISIBLE);
            if(showTexture){
                Drawable bgDrawalbe = new BitmapDrawable(mActivity.getResources(), mTexutreBitmap);
                mBlackBg.setBackground(bgDrawalbe);
            }else{
                mBlackBg.setBackgroundResource(0);
            }
        }
    }

    public void hideMediaPlayerViewBlackBg(){
        if(mBlackBg.getVisibility() == View.VISIBLE){
            mBlackBg.setVisibility(View.GONE);
        }
    }

    /**
     * initMediaPlayer must run first because it inflates the views the later calls use; type is
     * stored before it so the surface attach can read it.
     */
    public void setup(boolean bAutoPlay, String posterImageUrl, boolean bAttachUI,
                      boolean bAutoRotate, boolean bSeekEnable, String title,int typeInt){
        type=typeInt;
        initMediaPlayer(bAutoPlay);
        initMediaPlayerViewBg(posterImageUrl);
        attachUI(bAttachUI);
        displayBufferingViewAnimation(true);
        initUITouch(bSeekEnable);
        autorotate(bAutoRotate);
        setTitle(title);
        changeUIProgress(0);
        changeUIProgressBuffer(0);
    }

    public void attachUI(boolean attach){
        mAttachUI = attach;
    }

    /**
     * The URL is not loaded here; any non-empty string only sets a default drawable, and a null
     * string would throw on length().
     */
    public void initMediaPlayerViewBg(String imageUrl){
        if(imageUrl.length() > 0){
            mBg.setBackgroundResource(R.drawable.img_course_default);
        }
    }

    /**
     * Visibility doubles as the running flag, so repeated start or stop calls neither restart nor
     * double-clear the rotation animation.
     */
    public void displayBufferingViewAnimation(boolean state){
        int visibility = mBuffering.getVisibility();
        if(state){
            if(visibility == View.GONE){
                mBuffering.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ijkm_buffering);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                mBuffering.startAnimation(animation);
            }
        }else{
            if(visibility == View.VISIBLE){
                mBuffering.setVisibility(View.GONE);
                mBuffering.clearAnimation();
            }
        }
    }


    /**
     * Stores whether seeking is allowed and wires all widget handlers; both the seek bar and
     * background drags check the flag.
     */
    public void initUITouch(boolean seekEnable){
        mSeekEnable = seekEnable;
        setWidgetTouchListeners();
    }

    public void goOldX() {
        customSwitchButton.oldX();
    }

    /**
     * Attaches all touch and click handlers; must run after initMediaPlayerViewWidgets has filled
     * the widget fields.
     */
    void setWidgetTouchListeners(){
        // bg
        mBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onBgTouchEvent(event);
            }
        });

        // top view
        mTopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // bottom view
        mBottomView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mBackBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "backbtn clicked");

                if(mIJKMPlayerListener != null){
                    mIJKMPlayerListener.onIJKMPlayerBack(mIndex);
                }
            }
        });

        ijkm_doc_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "ijkm_doc_start clicked");

                if(mIJKMPlayerListener != null){
                    mIJKMPlayerListener.onIJKMPlayerStartDoc();
                }
            }
        });

        // Tapping the price image asks the host to handle payment for this player index.
        paymoney_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "backbtn clicked");

                if(mIJKMPlayerListener != null){
                    mIJKMPlayerListener.onIJKMPlayerPayMoney(mIndex);
                }


            }
        });
        // Feeds raw touch positions to the slide switch and redraws it.
        customSwitchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float xPosition = event.getX();

                // 获取敲打类型
                switch (event.getAction()) {
                    // 点击(屏幕没有手指触摸，手指一点击屏幕)
                    case MotionEvent.ACTION_DOWN :
                        customSwitchButton.touchDown(xPosition);
                        break;

                    // 滑动(点击屏幕后，就不松开，在屏幕滑动)
                    case MotionEvent.ACTION_MOVE :
                        customSwitchButton.touchMove(xPosition);
                        break;

                    // 抬起(点击屏幕后松开)
                    case MotionEvent.ACTION_UP :
                        customSwitchButton.touchUp(xPosition);
                        break;

                    default:
                        break;
                }

                customSwitchButton.refreshView(); // 视图刷新

                // Checked on every event, so once the switch reports on, each further event in the
                // gesture calls onIJKMPlayerPayMoney again.
                if (customSwitchButton.switchState) {
                    if(mIJKMPlayerListener != null){

                        mIJKMPlayerListener.onIJKMPlayerPayMoney(mIndex);

                    }

                }
                // Returning true keeps the move and up events coming to this listener.
                return true;
            }
        });

        unlock_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "backbtn clicked");



            }
        });


        // seekbar
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming the touch blocks dragging the bar before preparation or when seeking
                // is disabled.
                return !mIsPrepared || !mSeekEnable;
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Max is the duration in ms, so progress 30000 of 120000 gives 0.25, which updates
                // the time labels during the drag.
                float seekPercent = ((float) progress) / seekBar.getMax();
                changeUIProgress(seekPercent);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSeekBarMoving = true;
                Log.v(TAG, "seekbar start touch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Keeps mSeekBarMoving true for another second, restarts the control auto-hide and
                // seeks to the released position.
                delaySynUIProgress();
                uiAutoGone();
                float seekPercent = ((float) seekBar.getProgress()) / seekBar.getMax();
                seekPosition(seekPercent);
                Log.v(TAG, "seekbar stop touch");
            }
        });

        // play btn
        mPlayBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "playbtn clicked");

                // A checked play button means paused: when unchecked and playing, pause and check;
                // when checked and stopped, start and uncheck.
                if (mIsPrepared && mMediaPlayer != null){
                    if (!mPlayBtn.isChecked()) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                            mPlayBtn.setChecked(true);
                        }
                    } else {
                        if (!mMediaPlayer.isPlaying()) {
                            mMediaPlayer.start();
                            mPlayBtn.setChecked(false);
                        }

                    }
                }
                uiAutoGone();
            }
        });

        mFullBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "fullbtn clicked");

                // Unchecked means portrait, so this enters landscape; the host flag is updated
                // only when the orientation actually changed.
                if(!mFullBtn.isChecked()){
                    // 0: landscape
                    if( enterFullScreen(0, true ) ){
                        System.out.print("");
                        MicroclassDetail_Activity.iffull = true;
                    }
                } else {
                    if( exitFullScreen(false, true) ){
                        System.out.print("");
                        MicroclassDetail_Activity.iffull = false;
                    }
                }
                uiAutoGone();
            }
        });
        mLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "lockbtn clicked");

                // Checked hides the main controls and stops their auto-hide; unchecked shows them
                // again.
                if(mLockBtn.isChecked()){
                    lockedScreenUI();
                }else{
                    openedScreenUI();
                }
                uiAutoGone();
            }
        });

    }

    // hhmmssShowType >= 0: "hh:mm:ss", -1: minutes and seconds, otherwise hours, minutes and seconds
    public String convertHHMMSSFormSS(int ss, int hhmmssShowType){
        String hhmmssString = null;
        if(hhmmssShowType >= 0){
            int value_ss = ss%60;
            int value_mm = (ss/60)%60;
            int value_hh = ss/3600;
            hhmmssString = String.format("%02d:%02d:%02d", value_hh, value_mm, value_ss);
        }else if(hhmmssShowType == -1){
            int value_ss = ss%60;
            int value_mm = (ss/60);
            if(value_mm > 0){
                hhmmssString = String.format("%d分%d秒", value_mm, value_ss);
            }else{
                hhmmssString = String.format("%d秒", value_ss);
            }
        }else{
            int value_ss = ss%60;
            int value_mm = (ss/60)%60;
            int value_hh = ss/3600;

            if(value_hh > 0){
                hhmmssString = String.format("%d小时%d分%d秒", value_hh, value_mm, value_ss);
            }else if(value_mm > 0){
                hhmmssString = String.format("%d分%d秒", value_mm, value_ss);
            }else{
                hhmmssString = String.format("%d秒", value_ss);
            }
        }
        return hhmmssString;
    }

    /**
     * Example: 600000 ms across a 1080 px view gives 600/1080 ≈ 0.56 s per pixel; a 2000 s video
     * on the same width would give 1.85, capped to 1.0.
     */
    public void changeBgTouchRatio(float w){
        mBgTouchRatio = (mTotalTime/1000.0f)/w;
        mBgTouchRatio = Math.min(1.0f, mBgTouchRatio);
    }

    public boolean onBgTouchEvent(MotionEvent event){
        // Records the start point and the current playback fraction, and returns true so the move
        // and up events follow.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            mBgTouchCheckStep = false;
            mBgTouchChangeTime = 0;
            mBgTouchPointX = event.getX();
            mBgTouchPointY = event.getY();
            mBgTouchMediaPercent = ((float)mSeekBar.getProgress())/((float)mSeekBar.getMax());
            Log.v(TAG, "onBgTouchEvent ACTION_DOWN");
            return true;
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
            // Drags are ignored when seeking is off, before preparation or while the screen is
            // locked.
            if(mSeekEnable == false) return false;
            if(mIsPrepared == false) return false;
            if(mLockBtn.isChecked()) return false;
            // Until the finger has moved 8 px horizontally nothing seeks; crossing it re-anchors
            // the start at that point so the dead zone is not counted as seek distance.
            if(mBgTouchCheckStep == false){
                float checkStep = Math.abs(mBgTouchPointX - event.getX());
                if(checkStep >= BG_TOUCH_MIN_STEP){
                    mSeekBarMoving = true;
                    mBgTouchPointX = event.getX();
                    mBgTouchPointY = event.getY();
                    mBgTouchCheckStep = true;

                    hideLastDisplayView();
                }
            }else{
                // Example: 600 s total, start fraction 0.5, ratio 0.5, a 200 px right drag gives
                // 100 s, within the 300 s remaining; the preview fraction is (300 + 100) / 600 ≈
                // 0.67.
                int changeTime = (int)((event.getX()-mBgTouchPointX)*mBgTouchRatio);
                if(changeTime != 0){
                    if(changeTime > 0){
                        // Clamps forward moves to the time left and backward moves to the time
                        // elapsed, so the target stays within the media.
                        changeTime = Math.min((int)(mTotalTime*(1.0f-mBgTouchMediaPercent)/1000.0f), changeTime);
                        showTimeTipView(String.format("快进%s", convertHHMMSSFormSS(Math.abs(changeTime), -1)));
                    }else{
                        changeTime = Math.max(-(int)(mTotalTime*mBgTouchMediaPercent/1000.0f), changeTime);
                        showTimeTipView(String.format("后退%s", convertHHMMSSFormSS(Math.abs(changeTime), -1)));
                    }
                    mBgTouchChangeTime = changeTime;
                    // change ui progress
                    int totalSeconds = (int)(mTotalTime/1000.0f);
                    // The int cast truncates the target to whole seconds before dividing by the
                    // total.
                    float percent = ((int)(totalSeconds*mBgTouchMediaPercent + mBgTouchChangeTime))/((float)totalSeconds);
                    changeUIProgress(percent);
                }
            }
            return true;
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            // A gesture that crossed the step threshold was a drag: hold off timer syncing, hide
            // the tip and seek to the same target shown in the preview.
            if(mBgTouchCheckStep){
                delaySynUIProgress();
                // hide time view
                mTimeView.setVisibility(View.GONE);
                // do seek
                if(mBgTouchChangeTime != 0){
                    int totalSeconds = (int)(mTotalTime/1000.0f);
                    float percent = ((int)(totalSeconds*mBgTouchMediaPercent + mBgTouchChangeTime))/((float)totalSeconds);
                    seekPosition(percent);
                    Log.v(TAG, "onBgTouchEvent ACTION_UP");
                }
            }else{
                // A short touch toggles the controls; the 8 s auto-hide is scheduled only when
                // they become visible.
                mUIVisible = !mUIVisible;
                setUIVisible(mUIVisible);
                if(mUIVisible){
                    uiAutoGone();
                }
                Log.v(TAG, "onBgTouchEvent CLICKED");
            }
            return true;
        }
        return false;
    }

    /**
     * Installs the sensor listener only when auto-rotation was requested.
     */
    public void autorotate(boolean autorotate){
        if(!autorotate){
            return;
        }
        addScreenOrientationEventListener();
    }

    public void addScreenOrientationEventListener(){
        mScreenOrientationEventListener = new OrientationEventListener(mActivity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Rotation follows the sensor only in full screen and while unlocked.
                if(mLockBtn.isChecked()) return;
                if(!mFullBtn.isChecked()) return;

                // -1 is the listener's unknown-orientation value; 80–100 degrees maps to reverse
                // landscape and 260–279 to landscape, and a matching requested orientation is left
                // alone.
                if(orientation == -1) return;
                if (80 <= orientation && orientation <= 100) {
                    if(mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) return;
                    // 1: reverse landscape
                    enterFullScreen(1, true);
                } else if (260 <= orientation && orientation < 280){
                    if(mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return;
                    // 0: landscape
                    enterFullScreen(0, true);
                }
            }
        };
        mScreenOrientationEventListener.enable();
    }

    /**
     * Disables the sensor listener but keeps the field, so a later add creates a new one.
     */
    public void removeScreenOrientationEventListener(){
        if(mScreenOrientationEventListener != null){
            mScreenOrientationEventListener.disable();
        }
    }

    /**
     * 700 ms throttle: returns true and opens the window when none is pending; inside the window
     * it returns false, so a second tap 300 ms later is ignored.
     */
    public boolean isChangeOrientation(){
        if(mChangeOrientationRunnable != null){
            return false;
        }
        mChangeOrientationRunnable = new Runnable() {
            @Override
            public void run() {
                mChangeOrientationRunnable = null;
            }
        };
        mHandler.postDelayed(mChangeOrientationRunnable, 700);
        return true;
    }

    /**
     * Resizes the overlay root view to the given size and recomputes the drag ratio, since seconds
     * per pixel depends on width.
     */
    public void changeSurfaceSize(int w, int h){
        if(mMediaPlayerView != null){
            ViewGroup.LayoutParams lp = mMediaPlayerView.getLayoutParams();
            ((FrameLayout.LayoutParams)lp).width = w;
            ((FrameLayout.LayoutParams)lp).height = h;
            mMediaPlayerView.setLayoutParams(lp);
            mTexutreView.invalidate();

            changeBgTouchRatio(w);
        }
    }

    // orientation: 0 = landscape, otherwise reverse landscape
    public boolean enterFullScreen(int orientation, boolean changUI){
        if(!isChangeOrientation()){
            return false;
        }

        int asOrientation = mActivity.getRequestedOrientation();
        int orient = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if(orientation == 0){
            orient = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }else{
            orient = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        if(asOrientation == orient){
            return false;
        }
        mActivity.setRequestedOrientation(orient);


        // Uses the constructor-time height as width and width as height, so a display measured in
        // portrait yields a landscape-sized view.
        changeSurfaceSize(mScreenHeight, mScreenWidth);

        if(mMediaPlayerView != null && changUI) {
            mFullBtn.setChecked(true);
            // The lock button appears only if the controls are showing; otherwise setUIVisible
            // shows it with them later.
            if (mUIVisible) {
                mLockBtn.setVisibility(View.VISIBLE);
            }
        }

        return true;
    }

    /**
     * force skips the 700 ms throttle, which remove relies on; returns false when already
     * portrait.
     */
    public boolean exitFullScreen(boolean force, boolean changUI){
        if(!force){
            if(!isChangeOrientation()){
                return false;
            }
        }
        if(mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            return false;
        }

        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Restores the original portrait frame and the drag ratio for that width.
        changeSurfaceSize(mFrameWidth, mFrameHeight);

        if(mMediaPlayerView != null){
            if (changUI) {
                mFullBtn.setChecked(false);
                mLockBtn.setVisibility(View.GONE);
            }

            // Leaving full screen also clears a lock, showing the controls again and restarting
            // their auto-hide.
            if (mLockBtn.isChecked()){
                mLockBtn.setChecked(false);
                openedScreenUI();
                uiAutoGone();
            }

        }

        return true;
    }

    public void setTitle(String title){
        mTitle.setText(title);
    }

    /**
     * Cancels any pending hide before posting a new one, so each interaction restarts the 8 s
     * countdown.
     */
    public void uiAutoGone(){
        removeUIAutoGoneRunnable();
        mUIAutoGoneRunnable = new Runnable() {
            @Override
            public void run() {
                mUIAutoGoneRunnable = null;

                mUIVisible = false;

                setUIVisible(mUIVisible);
            }
        };
        mHandler.postDelayed(mUIAutoGoneRunnable, 8000);
    }

    public void removeUIAutoGoneRunnable(){
        if(mUIAutoGoneRunnable != null){
            mHandler.removeCallbacks(mUIAutoGoneRunnable);
            mUIAutoGoneRunnable = null;
        }
    }

    /**
     * Loads the image into the normal image view whatever state is, then shows or hides the start
     * label.
     */
    public void setIjkm_doc_start(boolean state, ImageLoader imageLoader, String imageurl, DisplayImageOptions options) {


        imageLoader.displayImage(imageurl, ijkm_normal_image,options);
        if (state) {
            ijkm_doc_start.setVisibility(View.VISIBLE);
        } else {
            ijkm_doc_start.setVisibility(View.GONE);
        }
    }

    /**
     * While locked, the main controls keep their state; the lock button itself follows visibility
     * only in full screen.
     */
    public void setUIVisible(boolean visible){
        if(!mAttachUI) return;
        if(!mLockBtn.isChecked()) {
            setUIVisibleWithOpened(visible);
        }

        if (mFullBtn.isChecked()){
            if (visible){
                mLockBtn.setVisibility(View.VISIBLE);
            }else{
                mLockBtn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows or hides the top bar, bottom bar and play button together.
     */
    public void setUIVisibleWithOpened(boolean visible){
        if(visible){
            mTopView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
            mPlayBtnView.setVisibility(View.VISIBLE);
        }else{
            mTopView.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
            mPlayBtnView.setVisibility(View.GONE);
        }
    }

    public void setFullScreenBtnVisible(boolean visible){
        if(visible){
            mFullBtnView.setVisibility(View.VISIBLE);
        }else{
            mFullBtnView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the controls and cancels the pending hide so nothing toggles them behind the lock.
     */
    public void lockedScreenUI(){
        setUIVisibleWithOpened(false);
        removeUIAutoGoneRunnable();
    }

    public void openedScreenUI(){
        setUIVisibleWithOpened(true);
        removeUIAutoGoneRunnable();
    }

    /**
     * After one second clears mSeekBarMoving, letting timer ticks drive the bar again; a new call
     * restarts the delay.
     */
    public void delaySynUIProgress(){
        removeDelaySynUIProgressRunnable();
        mDelaySynUIProgressRunnable = new Runnable() {
            @Override
            public void run() {
                mDelaySynUIProgressRunnable = null;

                mSeekBarMoving = false;
            }
        };
        mHandler.postDelayed(mDelaySynUIProgressRunnable, 1000);
    }

    public void removeDelaySynUIProgressRunnable(){
        if(mDelaySynUIProgressRunnable != null){
            mHandler.removeCallbacks(mDelaySynUIProgressRunnable);
            mDelaySynUIProgressRunnable = null;
        }
    }

    /**
     * Skips updates during a drag or an unfinished seek so the bar does not jump back.
     */
    public void synUIProgres(float percent){
        if(mSeekBarMoving || mSeeking) return;
        changeUIProgress(percent);
    }

    /**
     * Exits full screen through the throttle and clears the host flag only when the orientation
     * actually changed.
     */
    public boolean returnBack(){
        if( exitFullScreen(false, true) ){
            System.out.print("");
            MicroclassDetail_Activity.iffull = false;
            return true;
        } else {
            return  false;
        }
    }

    /**
     * Reports false once remove has detached the view.
     */
    public boolean isLockScreen(){
        if(mMediaPlayerView != null) {
            return mLockBtn.isChecked();
        }else{
            return false;
        }
    }

    /**
     * Example: 125000 ms total at 0.4 sets progress 50000, current 50 s and remaining 75 s, shown
     * as 00:00:50 and -00:01:15; before a duration is known both labels read zero.
     */
    public void changeUIProgress(float percent){
        if(mMediaPlayerView != null) {
            int buffValue = (int) (((float)mSeekBar.getMax()) * percent);
            mSeekBar.setProgress(buffValue);
            int totalSeconds = (int) (mTotalTime / 1000);
            int curValue = (int) (((float) totalSeconds) * percent);
            String curTimeValue = convertHHMMSSFormSS(curValue, 0);
            String remainingTimeValue = convertHHMMSSFormSS((totalSeconds - curValue), 0);
            mCurrentTimeText.setText(curTimeValue);
            mRemainingTimeText.setText(String.format("-%s", remainingTimeValue));
        }
    }

    /**
     * Scales the fraction to the buffer bar's max, which equals the duration in ms once prepared.
     */
    public void changeUIProgressBuffer(float percent){
        if(mMediaPlayerView != null) {
            int buffValue = (int) (((float)mProgressBarBuff.getMax()) * percent);
            mProgressBarBuff.setProgress(buffValue);
        }
    }

    /**
     * Shows the seek tip on first use and replaces its text on each drag step.
     */
    public void showTimeTipView(String text){
        if(mTimeView.getVisibility() == View.GONE){
            mTimeView.setVisibility(View.VISIBLE);
        }
        mTimeText.setText(text);
    }

    /**
     * lasttime is in seconds and uses the long hour-minute-second style; the tip hides itself
     * after 2 s.
     */
    public void showLastDisplayView(int lasttime){
        removeLastDisplayViewShowRunnable();
        mLastDisplayViewShowRunnable = new Runnable() {
            @Override
            public void run() {
                mLastDisplayViewShowRunnable = null;

                mLastDisplayView.setVisibility(View.GONE);
            }
        };
        mHandler.postDelayed(mLastDisplayViewShowRunnable, 2000);

        String time = convertHHMMSSFormSS(lasttime, -2);
        mLastDisplayTime.setText(String.format("您上次观看到%s", time));

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(mLastDisplayTime.getTextSize());
        // Sizes the tip to the measured text width plus 18 px so the background fits the message.
        float newWidth = textPaint.measureText(mLastDisplayTime.getText(), 0, mLastDisplayTime.getText().length());
        newWidth += 18.0f;
        RelativeLayout.LayoutParams thisparams =
                (RelativeLayout.LayoutParams)mLastDisplayView.getLayoutParams();
        thisparams.width = (int)newWidth;
        mLastDisplayView.setLayoutParams(thisparams);

        mLastDisplayView.setVisibility(View.VISIBLE);
    }

    public void removeLastDisplayViewShowRunnable(){
        if(mLastDisplayViewShowRunnable != null){
            mHandler.removeCallbacks(mLastDisplayViewShowRunnable);
            mLastDisplayViewShowRunnable = null;
        }
    }

    /**
     * Cancels the pending auto-hide and hides the tip at once; called when a background drag
     * starts.
     */
    public void hideLastDisplayView(){
        if(mLastDisplayViewShowRunnable != null){
            mHandler.removeCallbacks(mLastDisplayViewShowRunnable);
            mLastDisplayViewShowRunnable = null;
        }
        mLastDisplayView.setVisibility(View.GONE);
    }

    //IMediaPlayer.OnPreparedListener
    protected IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        // Each player callback forwards to a method below so the handling lives in one place.
        public void onPrepared(IMediaPlayer mp) {
            onIJKMPlayerPrepared();
        }
    };

    //IMediaPlayer.OnCompletionListener
    protected IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener(){
        public void onCompletion(IMediaPlayer mp) {
            onIJKMPlayerCompleted();
        }
    };

    //IMediaPlayer.OnBufferingUpdateListener
    protected IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener(){
        // Buffering percentages are ignored, so the buffer bar stays where changeUIProgressBuffer
        // last set it.
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }
    };

    //IMediaPlayer.OnSeekCompleteListener
    protected IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener(){
        public void onSeekComplete(IMediaPlayer mp) {
            onIJKMPlayerSeekCompleted();
        }
    };

    //** OnVideoSizeChangedListener **//
    protected IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        }
    };

    //** OnErrorListener **//
    protected IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            // Stops the spinner and reports the error state to the listener.
            onIJKMPlayerError();
            return false;
        }
    };

    //** OnInfoListener **//
    protected IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            // The first rendered frame removes the cover and spinner; buffering start and end
            // toggle the spinner.
            switch (i) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    onIJKMPlayerRenderingStarted();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    displayBufferingViewAnimation(true);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    displayBufferingViewAnimation(false);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    //** OnTimedTextListener **//
    protected IMediaPlayer.OnTimedTextListener mOnTimedTextListener = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

        }
    };

    public void onIJKMPlayerSeekCompleted(){
        // Ends the seek window that blocks timer syncing.
        mSeeking = false;
    }

    /**
     * A Timer thread posts message 1 every 500 ms, after an initial 500 ms, to a Handler created
     * on the calling thread, so time updates run there; stopping first keeps only one timer alive.
     */
    public void startUpdateTimer(){
        stopUpdateTimer();

        mUpdateHandler = new Handler(){
            public void handleMessage(Message msg){
                if(msg.what == 1){
                    onIJKMPlayerTimeChanged();
                }
                super.handleMessage(msg);
            }
        };
        mUpdateTimer = new Timer();
        // The task sends through a captured copy of the handler rather than the field, which
        // stopUpdateTimer nulls.
        final Handler updateHandler = mUpdateHandler;
        mUpdateTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                updateHandler.sendMessage(msg);
            }
        };

        mUpdateTimer.schedule(mUpdateTask, 500, 500);
    }

    /**
     * Cancels the timer and task and drops queued tick messages; each part is checked for null, so
     * repeated calls are harmless.
     */
    public void stopUpdateTimer(){
        if(mUpdateTimer!=null){
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if(mUpdateTask!=null){
            mUpdateTask.cancel();
            mUpdateTask = null;
        }
        if(mUpdateHandler!=null){
            mUpdateHandler.removeMessages(1);
            mUpdateHandler = null;
        }
    }
    /**
     * Requires a non-null player; pauses and releases it, then stops the update timer the same way
     * stopUpdateTimer does.
     */
    public void stopPlayNext(){
        mMediaPlayer.pause();
        mMediaPlayer.release();
        mMediaPlayer = null;
        if(mUpdateTimer!=null){
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if(mUpdateTask!=null){
            mUpdateTask.cancel();
            mUpdateTask = null;
        }
        if(mUpdateHandler!=null){
            mUpdateHandler.removeMessages(1);
            mUpdateHandler = null;
        }
    }


    /**
     * Skips ticks while paused or when the position has not moved; example 30000 ms of 120000 ms
     * gives 0.25 and the listener receives the position in ms.
     */
    public void onIJKMPlayerTimeChanged(){
        if(mMediaPlayer == null) return;
        if(!mMediaPlayer.isPlaying()) return;
        long currentTime = mMediaPlayer.getCurrentPosition();
        if(currentTime == mCurrentTime) return;
        mCurrentTime = currentTime;
        float percent = ((float)currentTime)/((float)mMediaPlayer.getDuration());
        synUIProgres(percent);
        if(mIJKMPlayerListener != null){
            mIJKMPlayerListener.onIJKMPlayerTimeChanged(mIndex, (int)currentTime, percent);

        }
    }

    /**
     * Runs from texture availability and from onResume; swaps in a new Surface and attaches it to
     * the current player, preparing only when type is 0.
     */
    public void onIJKMPlayerInit(SurfaceTexture texture){
        if(mSurface != null){
            mSurface.release();
        }
        mSurface = new Surface(texture);
        if(mMediaPlayer != null){
            mMediaPlayer.setSurface(mSurface);
            if(type==0){
                mMediaPlayer.prepareAsync();
            }
        }
    }

    /**
     * The timer starts on every prepare. The first prepare records the duration, sets both bar
     * maxima in ms, and either starts playback or reports PREPARED.
     */
    public void onIJKMPlayerPrepared(){
        startUpdateTimer();

        if(!mIsPrepared){
            mIsPrepared = true;
            mTotalTime = mMediaPlayer.getDuration();
            mProgressBarBuff.setMax((int)mTotalTime);
            mSeekBar.setMax((int)mTotalTime);

            changeBgTouchRatio(mFrameWidth);

            if(mAutoplay){
                mMediaPlayer.start();
                onIJKMPlayerPreparedToPlay();
            }else{
                if(mIJKMPlayerListener != null){
                    mIJKMPlayerListener.onIJKMPlayerStateChanged(mIndex, IJKMPLAYER_STATE_PREPARED);
                }
            }
        }else{
            if(mPlayBtn.isChecked()) {
                mMediaPlayer.pause();
            }else {
                mMediaPlayer.start();
            }

            // The saved value and mTotalTime are both in ms, so the division inside gives a
            // fraction: 45000 of 180000 seeks to 0.25.
            seekWithCurrentTime((int) mPauseSeekTime);

        }

    }

    /**
     * Reports PREPARED_TO_PLAY only the first time, whether reached by autoplay or by play.
     */
    public void onIJKMPlayerPreparedToPlay(){
        if(!mIsPreparedToPlay){
            mIsPreparedToPlay = true;

            if(mIJKMPlayerListener != null){
                mIJKMPlayerListener.onIJKMPlayerStateChanged(mIndex, IJKMPLAYER_STATE_PREPARED_TO_PLAY);
            }
        }
    }

    /**
     * Rendering has begun, so the saved-frame cover and spinner are no longer needed.
     */
    public void onIJKMPlayerRenderingStarted(){
        hideMediaPlayerViewBlackBg();
        displayBufferingViewAnimation(false);
    }

    public void onIJKMPlayerError(){
        displayBufferingViewAnimation(false);
        if(mIJKMPlayerListener != null){
            mIJKMPlayerListener.onIJKMPlayerStateChanged(mIndex, IJKMPLAYER_STATE_ERROR);
        }
    }

    /**
     * Stops the timer, snaps the bar to 100% and reports COMPLETED after 300 ms; nothing is
     * reported if the player was never prepared.
     */
    public void onIJKMPlayerCompleted(){
        displayBufferingViewAnimation(false);

        stopUpdateTimer();

        removeDelayCompletedRunnable();
        if(mIsPrepared){
            mDelayCompletedRunnable = new Runnable() {
                @Override
                public void run() {
                    mDelayCompletedRunnable = null;
                    onIJKMPlayerCompletedEvent();
                }
            };
            changeUIProgress(1.0f);
            mHandler.postDelayed(mDelayCompletedRunnable, 300);
        }

    }

    public void removeDelayCompletedRunnable(){
        if(mDelayCompletedRunnable != null){
            mHandler.removeCallbacks(mDelayCompletedRunnable);
            mDelayCompletedRunnable = null;
        }
    }

    public void onIJKMPlayerCompletedEvent(){
        if(mIJKMPlayerListener != null){
            mIJKMPlayerListener.onIJKMPlayerStateChanged(mIndex, IJKMPLAYER_STATE_COMPLETED);
        }
    }

    /**
     * Starts the current player and reports PREPARED_TO_PLAY on the first start; does nothing once
     * the player is released.
     */
    public void play(){
        if(mMediaPlayer != null) {
            mMediaPlayer.start();
            onIJKMPlayerPreparedToPlay();
        }
    }

    /**
     * m equal to 1 pauses playback and shows the unlock switch labelled with the price and a title
     * string; any other value hides the switch.
     */
    public void unlockOpt(int m,String price){
        if (m==1){
            if (mMediaPlayer != null){

                mMediaPlayer.pause();

            }

            customSwitchButton.setVisibility(View.VISIBLE);//显示滑动条
            customSwitchButton.drawText(price+mActivity.getResources().getString(R.string.weike_unlock_title)); // 绘制文字

        }else{

            customSwitchButton.setVisibility(View.GONE);//隐藏滑动条

        }
    }

    /**
     * Duration in ms, or 0 before the first prepare.
     */
    public int getTotalTime() {
        return (int)mTotalTime;
    }
    /**
     * Returns the current playback position in ms; requires a live player.
     */
    public int getDurationTime() {
        return (int) mMediaPlayer.getCurrentPosition();
    }

    /**
     * Sets mSeeking before seeking so ticks pause until onSeekComplete; example: 200000 ms
     * duration at 0.25 seeks to 50000 ms.
     */
    public void seekPosition(float percent){
        if(mMediaPlayer != null && mMediaPlayer.isPlayable()) {
            mSeeking = true;
            long seekPoint = (long)(((float)mMediaPlayer.getDuration())*percent);
            mMediaPlayer.seekTo(seekPoint);
        }
    }
    /**
     * Seeks and moves the bar immediately instead of waiting for the next tick.
     */
    public void seekWithPercent(float percent){
        if(mMediaPlayer != null) {
            seekPosition(percent);
            changeUIProgress(percent);
        }
    }
    /**
     * currentTime is in ms, like mTotalTime held in the local totalSeconds; the positive check
     * avoids dividing by zero before a duration is known.
     */
    public void seekWithCurrentTime(int currentTime){
        if(mMediaPlayer != null) {
            int totalSeconds = (int) mTotalTime;

            if(totalSeconds>0) {
                float percent = ((float) currentTime) / ((float) totalSeconds);
                seekPosition(percent);
                changeUIProgress(percent);
            }
        }
    }


    //** TextureListener **//
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Fires when the texture is first created or recreated and attaches a fresh surface to the
        // player.
        Log.v(TAG, "onSurfaceTextureAvailable");
        onIJKMPlayerInit(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Detaches the player from the dying surface and releases the texture; mSurface is replaced on
     * the next availability.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.v(TAG, "onSurfaceTextureDestroyed");
        if(mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        surface.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


}
