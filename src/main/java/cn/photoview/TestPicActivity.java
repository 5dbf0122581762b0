package cn.photoview;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picture picker for the posting screens. It shows the pictures in the device's media store,
 * newest first, and lets the user tick up to the number in the "type" extra (9 when absent),
 * counting the pictures already chosen (Bimp.drr); pictures already chosen show ticked and
 * can't be taken twice. "Done" appends the ticked pictures' file paths to Bimp.drr in the order
 * they were ticked and closes the picker; back closes it without choosing. The posting screen
 * reads Bimp.drr when it comes back to the front.
 */
public class TestPicActivity extends Activity {

    private static final int DEFAULT_LIMIT = 9;

    private final List<String> paths = new ArrayList<String>();
    private final List<String> ticked = new ArrayList<String>();
    private final Set<String> chosenBefore = new HashSet<String>();
    private int limit;
    private int room;
    private TextView done;
    private PicturesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_pictures);

        limit = getIntent().getIntExtra("type", DEFAULT_LIMIT);
        synchronized (Bimp.drr) {
            chosenBefore.addAll(Bimp.drr);
            room = Math.max(0, limit - Bimp.drr.size());
        }

        findViewById(R.id.pick_pictures_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave(false);
            }
        });
        done = (TextView) findViewById(R.id.pick_pictures_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave(true);
            }
        });

        paths.addAll(queryPicturePaths());
        adapter = new PicturesAdapter(this);
        GridView grid = (GridView) findViewById(R.id.pick_pictures_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(paths.get(position));
            }
        });
        findViewById(R.id.pick_pictures_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        showCount();
    }

    @Override
    public void onBackPressed() {
        leave(false);
    }

    private void toggle(String path) {
        if (chosenBefore.contains(path)) {
            return;
        }
        if (ticked.remove(path)) {
            // untick
        } else if (ticked.size() < room) {
            ticked.add(path);
        } else {
            Toast.makeText(this, getString(R.string.pick_pictures_limit, limit), Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        done.setText(getString(R.string.pick_pictures_done, ticked.size(), room));
        done.setEnabled(!ticked.isEmpty());
    }

    private void leave(boolean keepTicked) {
        if (keepTicked && !ticked.isEmpty()) {
            Bimp.drr.addAll(ticked);
            setResult(RESULT_OK);
        }
        ScreenManager.getScreenManager().goBlackPage();
        finish();
    }

    /**
     * Paths of the pictures in the media store, newest first: only files that exist and whose
     * name has an extension (the posting screens name their copies after the part before it).
     */
    private List<String> queryPicturePaths() {
        List<String> found = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return found;
            }
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (column >= 0 && cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (path != null && path.lastIndexOf('.') > path.lastIndexOf('/')
                        && new File(path).isFile() && !found.contains(path)) {
                    found.add(path);
                }
            }
        } catch (RuntimeException noMediaStore) {
            // No readable media store (e.g. the permission was withdrawn): nothing to show.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }

    private final class PicturesAdapter extends BaseAdapter {

        private final LayoutInflater inflater;
        private final ImageLoader imageLoader = ImageLoader.getInstance();
        private final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .build();

        PicturesAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            if (!imageLoader.isInited()) {
                // The app's screens set the loader up (BaseActivity); this is only for a picker
                // opened before any of them.
                imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
            }
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView != null ? convertView
                    : inflater.inflate(R.layout.item_pick_picture, parent, false);
            ImageView picture = (ImageView) item.findViewById(R.id.pick_picture_image);
            ImageView tick = (ImageView) item.findViewById(R.id.pick_picture_tick);
            String path = paths.get(position);
            imageLoader.displayImage("file://" + path, picture, options);
            boolean before = chosenBefore.contains(path);
            tick.setImageResource(before || ticked.contains(path)
                    ? R.drawable.duoxuan_select : R.drawable.duoxuan_uncheck);
            picture.setAlpha(before ? 0.5f : 1f);
            return item;
        }
    }
}
