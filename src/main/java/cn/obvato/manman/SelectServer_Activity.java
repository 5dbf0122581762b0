/*
 * Shows a screen listing server names from a fixed three-entry string array and reacts to the
 * header's back controls and to login query results. initView sets the layout, then setTitle binds
 * the header views and finds the list, and only after that does setContent attach the adapter, so
 * the list has to be found before setContent runs. Login results arrive through showResult, which
 * opens the people-info screen, calls returnLogin, or shows the server's message, depending on the
 * codes in the result.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

public class SelectServer_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private LinearLayout back_image_left;
    private Intent intent;
    private LinearLayout search_image_left;
    private LinearLayout liner_goodstype;
    public ListView select_server_list;
    public ImageView item1, item_imageView;
    private CustomizeToast customizeToast;
    private LinearLayout menu_image_right;
    private ShowProgress showProgress;
    /**
     * Backs the list: getCount returns this array's length, so the list shows exactly these three
     * entries, and getView reads each row's text by position.
     */
    public String[] str = {"服务器名称", "服务器名称2", "服务器名称3"};

    @Override
    public void initView() {
        // The layout must be set first, because every findViewById call in setTitle searches this
        // content view.
        setContentView(R.layout.activity_selectserver);
        // createInstance prepares the cookie sync manager, which has to happen before its shared
        // instance is fetched.
        CookieSyncManager.createInstance(context);
        intent = getIntent();
        setTitle();
        setContent();
    }


    private void setTitle() {
        customizeToast = new CustomizeToast(SelectServer_Activity.this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.selectserver_title));
        item2.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        // The header shows the back and menu areas but hides the search area on this screen.
        search_image_left.setVisibility(View.GONE);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setOnClickListener(SelectServer_Activity.this);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setImageResource(R.drawable.btn_green_submit);
        select_server_list = (ListView) findViewById(R.id.select_server_list);
    }

    private void setContent() {
        ListAdapter listAdapter = new ListAdapter();
        select_server_list.setAdapter(listAdapter);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // R.id.user_login opens MainActivity, and the header arrow and back area both pop the page
        // through ScreenManager and then finish. Any other id falls through with no action.
        if (i == R.id.user_login) {
            Intent intent = new Intent(SelectServer_Activity.this,
                    MainActivity.class);
            ScreenManager.getScreenManager().StartPage(
                    SelectServer_Activity.this, intent, true);
        } else if (i == R.id.item1 || i == R.id.back_image_left) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A fresh progress instance is fetched on every call. The post defers showing it to the
        // handler's queue, and the isFinishing check keeps it from appearing over an activity that
        // is closing.
        showProgress = ShowProgress.getInstance(
                SelectServer_Activity.this,getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(SelectServer_Activity.this);
                }

            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void showResult(int type, Object data) {
        // Only login results are handled, and other types and a null payload are ignored. Code 1
        // opens the people-info screen. Otherwise a login_status of "2" routes to returnLogin, and
        // any other status shows the server's desc text in a toast.
        if (type == Static.userlogin) {
            Commonality commonality = (Commonality) data;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    Intent intent = new Intent(SelectServer_Activity.this,
                            MainPeopleInfo_Activity.class);
                    ScreenManager.getScreenManager().StartPage(
                            SelectServer_Activity.this, intent,true);
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
    }

    @Override
    public void isSucceed(boolean succeed) {

    }

    /**
     * Adapts the str array to the list, one text row per entry.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return str.length;
        }

        @Override
        public Object getItem(int position) {
            return str[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SelectServer_Activity.ViewHolder holder = null;
            // Rows are recycled: only when convertView is null is a new row inflated and its
            // TextView cached in a ViewHolder stored as the tag. A recycled row reads that holder
            // back, so the tag has to be set on first inflation.
            if (convertView == null) {
                holder = new SelectServer_Activity.ViewHolder();
                convertView = LayoutInflater.from(SelectServer_Activity.this)
                        .inflate(R.layout.adapter_selectserver_item, null);
                holder.selectserver_title_text = (TextView) convertView.findViewById(R.id.selectserver_title_text);
                convertView.setTag(holder);
            } else {
                holder = (SelectServer_Activity.ViewHolder) convertView.getTag();
            }

            // Concatenating with an empty string turns a null entry into the text "null" instead
            // of throwing.
            holder.selectserver_title_text.setText("" + str[position]);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's title view so recycled rows skip the findViewById lookup.
     */
    public class ViewHolder {
        private TextView selectserver_title_text;
    }

}
