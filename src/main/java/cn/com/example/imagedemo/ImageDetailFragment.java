package cn.com.example.imagedemo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.obvato.manman.airysgj.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * One page of a picture viewer: shows the picture at a URL, loaded with Universal Image Loader,
 * fitted to the page. Where zooming is on, it zooms with two fingers or a double tap (a second
 * double tap goes back), and a zoomed picture can be dragged; the pager swipes again once the
 * picture is dragged to its side edge. A single tap closes the picture viewer
 * (ImagePagerActivity); on other screens it does nothing.
 */
public class ImageDetailFragment extends Fragment {

    /** Type of a person's photo: shows the default photo while loading and when it can't load. */
    static final String TYPE_PHOTO = "photoimage";

    private static final String ARG_URL = "url";
    private static final String ARG_ZOOMABLE = "zoomable";
    private static final String ARG_SHOW_LOADING = "showLoading";
    private static final String ARG_TYPE = "type";

    private ImageView imageView;

    /**
     * @param imageUrl    the picture's address (http(s), file:// or any other Universal Image
     *                    Loader scheme)
     * @param zoomable    1: the picture can be zoomed and dragged; 0: it is only fitted to the page
     * @param showLoading 1: a spinner shows while the picture loads; 0: none
     * @param type        "photoimage" for a person's photo; anything else (or "") for a picture
     */
    public static ImageDetailFragment newInstance(String imageUrl, int zoomable, int showLoading, String type) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        args.putInt(ARG_ZOOMABLE, zoomable);
        args.putInt(ARG_SHOW_LOADING, showLoading);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.fragment_image_detail, container, false);
        imageView = (ImageView) page.findViewById(R.id.image_detail_image);
        final ProgressBar loading = (ProgressBar) page.findViewById(R.id.image_detail_loading);

        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String url = args.getString(ARG_URL);
        final boolean showLoading = args.getInt(ARG_SHOW_LOADING) == 1;
        int placeholder = TYPE_PHOTO.equals(args.getString(ARG_TYPE)) ? R.drawable.photo_default : R.drawable.img_default;

        final Zoomer zoomer;
        if (args.getInt(ARG_ZOOMABLE) == 1) {
            zoomer = new Zoomer(imageView);
        } else {
            zoomer = null;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof ImagePagerActivity) {
                    getActivity().finish();
                }
            }
        });

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .build();

        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // The app's screens set the loader up (BaseActivity); this is only for a viewer opened
            // before any of them.
            imageLoader.init(ImageLoaderConfiguration.createDefault(inflater.getContext().getApplicationContext()));
        }
        imageLoader.displayImage(url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
                fit(zoomer);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loading.setVisibility(View.GONE);
                fit(zoomer);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.image_detail_load_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loading.setVisibility(View.GONE);
                fit(zoomer);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loading.setVisibility(View.GONE);
            }
        });
        return page;
    }

    @Override
    public void onDestroyView() {
        if (imageView != null) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView = null;
        }
        super.onDestroyView();
    }

    private static void fit(Zoomer zoomer) {
        if (zoomer != null) {
            zoomer.reset();
        }
    }

    /**
     * Zooming for an ImageView through its image matrix: the base matrix fits the picture to the
     * view, the user matrix holds the zoom and drag (in view coordinates).
     */
    private static final class Zoomer implements View.OnTouchListener, View.OnLayoutChangeListener {

        private static final float MAX_SCALE = 4f;
        private static final float DOUBLE_TAP_SCALE = 2.5f;

        private final ImageView view;
        private final Matrix base = new Matrix();
        private final Matrix user = new Matrix();
        private final Matrix shown = new Matrix();
        private final RectF bounds = new RectF();
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        private float scale = 1f;

        Zoomer(ImageView imageView) {
            view = imageView;
            view.setScaleType(ImageView.ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(view.getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                            float factor = newScale / scale;
                            scale = newScale;
                            user.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            apply();
                            return true;
                        }
                    });
            gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    view.performClick();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (scale > 1.01f) {
                        user.reset();
                        scale = 1f;
                    } else {
                        scale = DOUBLE_TAP_SCALE;
                        user.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    }
                    apply();
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (scale <= 1.01f || scaleDetector.isInProgress()) {
                        return false;
                    }
                    user.postTranslate(-distanceX, -distanceY);
                    boolean atSideEdge = apply();
                    if (atSideEdge && Math.abs(distanceX) > Math.abs(distanceY)) {
                        allowParentIntercept(true);
                    }
                    return true;
                }
            });
            view.setOnTouchListener(this);
            view.addOnLayoutChangeListener(this);
        }

        /** Fits the current picture to the view again, unzoomed. */
        void reset() {
            user.reset();
            scale = 1f;
            Drawable drawable = view.getDrawable();
            int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
            if (drawable == null || width <= 0 || height <= 0
                    || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                base.reset();
            } else {
                base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                        new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
            }
            apply();
        }

        /**
         * Shows base then user, first moving the picture back so it covers the view where it is
         * larger and is centred where it is smaller. Returns whether it had to be held back at a
         * side edge.
         */
        private boolean apply() {
            Drawable drawable = view.getDrawable();
            boolean heldAtSide = false;
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                shown.set(base);
                shown.postConcat(user);
                bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                shown.mapRect(bounds);
                int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
                float dx = correction(bounds.left, bounds.right, width);
                float dy = correction(bounds.top, bounds.bottom, height);
                heldAtSide = dx != 0 || bounds.width() <= width;
                user.postTranslate(dx, dy);
            }
            shown.set(base);
            shown.postConcat(user);
            view.setImageMatrix(shown);
            return heldAtSide;
        }

        private static float correction(float start, float end, int size) {
            float length = end - start;
            if (length <= size) {
                return (size - length) / 2f - start;
            }
            if (start > 0) {
                return -start;
            }
            if (end < size) {
                return size - end;
            }
            return 0f;
        }

        private void allowParentIntercept(boolean allow) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(!allow);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getPointerCount() > 1) {
                // A zoomed picture (or a pinch) keeps the pager from swiping.
                allowParentIntercept(scale <= 1.01f && event.getPointerCount() == 1);
            }
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            return true;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                reset();
            }
        }
    }
}
