/*
 * Reads the intent's extras once in onCreate and builds one ImageDetailFragment page for each
 * address, all through PicturesAdapter. The counter text is set directly for the starting page and
 * then kept up to date by a page-change listener. The current page is saved in onSaveInstanceState
 * and read back in the next onCreate, so a recreated viewer reopens on the same picture.
 */
package cn.com.example.imagedemo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.obvato.manman.airysgj.R;

import java.util.ArrayList;

/**
 * Full-screen picture viewer: pages through the pictures at the addresses in the "image_urls"
 * extra (an ArrayList of String), starting at "image_index", one zoomable picture a page with
 * "page/count" below when there is more than one. The optional "typeinfo" extra "photoimage" marks
 * a person's photo (see ImageDetailFragment). A tap on a picture, or back, closes it.
 */
public class ImagePagerActivity extends FragmentActivity {

    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_IMAGE_INDEX = "image_index";
    private static final String EXTRA_TYPE_INFO = "typeinfo";
    private static final String STATE_POSITION = "STATE_POSITION";

    private HackyViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing extra becomes an empty list: the adapter then has no pages, the counter stays
        // hidden, and the positioning step below is skipped.
        final ArrayList<String> imageUrls = urls == null ? new ArrayList<String>() : urls;
        String typeInfo = getIntent().getStringExtra(EXTRA_TYPE_INFO);
        // After recreation the saved page wins over the intent's starting index.
        int position = savedInstanceState != null
                ? savedInstanceState.getInt(STATE_POSITION)
                : getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        pager = (HackyViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PicturesAdapter(getSupportFragmentManager(), imageUrls, typeInfo == null ? "" : typeInfo));

        final TextView indicator = (TextView) findViewById(R.id.image_pager_indicator);
        indicator.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Pages are zero-based and the counter is one-based, so page 0 of 3 shows as 1 of
                // 3.
                indicator.setText(getString(R.string.image_pager_indicator, page + 1, imageUrls.size()));
            }
        });
        if (!imageUrls.isEmpty()) {
            // Clamps an out-of-range index. For example, index 7 with 3 addresses becomes 2, and
            // -1 becomes 0.
            position = Math.max(0, Math.min(position, imageUrls.size() - 1));
            // The counter is set here as well, because the listener only reports later page
            // changes.
            indicator.setText(getString(R.string.image_pager_indicator, position + 1, imageUrls.size()));
            pager.setCurrentItem(position);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate as STATE_POSITION.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    /**
     * A state adapter keeps only saved state for pages that are far from the current one, and
     * calls getItem again to make a new fragment when such a page comes back.
     */
    private static final class PicturesAdapter extends FragmentStatePagerAdapter {

        private final ArrayList<String> urls;
        private final String typeInfo;

        PicturesAdapter(FragmentManager fm, ArrayList<String> urls, String typeInfo) {
            super(fm);
            this.urls = urls;
            this.typeInfo = typeInfo;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Every page is zoomable and shows a spinner while it loads (both flags are 1), and
            // all pages share the same type.
            return ImageDetailFragment.newInstance(urls.get(position), 1, 1, typeInfo);
        }
    }
}
