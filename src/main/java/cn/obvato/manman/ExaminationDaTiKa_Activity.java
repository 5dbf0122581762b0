/*
 * Shows an answer-sheet grid for an exam, with one numbered cell per question in the list passed
 * as the "response" extra, and highlights each cell whose question has a non-empty result.
 * initView builds the image options and the toast, reads the extra, then calls setTitle to wire
 * the header and initContent to find the grid. initContent hides the spinner and retry views and
 * attaches ListAdapter, which reads the response field directly. Tapping a cell returns result
 * code 2 with a "position" extra and closes the screen, while the header back controls leave
 * through ScreenManager.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.QuestionListBean;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ExaminationDaTiKa_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private int start = 0;
    private int end = 20;
    private boolean isRefresh = true;
    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;

    private GridView application_gridview;
    private LinearLayout search_image_left;
    private ProgressBar progressBar;
    private TextView restartTextView;
    private LinearLayout liner_goodstype;
    private RelativeLayout initLayout;
    private LinearLayout examdatika_bg;
    private DisplayImageOptions options;
    private CustomizeToast customizeToast;
    private Handler mHandler;
    private ShowProgress showProgress;
    private Commonality commonality;
    public List<QuestionListBean> response;
    private Intent intent;
    @Override
    public void initView() {
        setContentView(R.layout.activity_examinationdatika);

        options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以何种编码方式显示
                .showImageOnLoading(R.drawable.ic_launcher) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_launcher)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_launcher)  //设置图片加载/解码过程中错误时候显示的图片
                .build();
        customizeToast = new CustomizeToast(this);
        intent=getIntent();

        // Without this extra, response stays null, and ListAdapter reads it in both getCount and
        // getView, so callers are expected to pass the question list.
        if(intent.hasExtra("response")){
            response = (List<QuestionListBean>) intent. getSerializableExtra("response");
        }

        // Order matters here: setTitle and initContent look up views in the layout set just above,
        // and the adapter created inside initContent needs response already read.
        setTitle();
        initContent();
        doQuery();
    }

    private  void setTitle() {

        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.examination_datika_title));
        item2.setVisibility(View.VISIBLE);


        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left .setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
         examdatika_bg = (LinearLayout) findViewById(R.id.examdatika_bg);

        liner_goodstype .setVisibility(View.VISIBLE);
        back_image_left .setVisibility(View.VISIBLE);
        search_image_left .setVisibility(View.GONE);

    }


    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        application_gridview = (GridView)findViewById(R.id.application_gridview);

        mHandler = new Handler();
        setContent();

    }

    /**
     * Hides the loading spinner and the retry layout before attaching the adapter, because the
     * question list already came with the intent.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);



        listAdapter = new ListAdapter();
        application_gridview.setAdapter(listAdapter);
    }

    /**
     * The header icon and the back layout leave the same way, by calling ScreenManager's
     * goBlackPage and then finish; the retry text calls doQuery again.
     */
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();

                break;
            case R.id.restart_textView:
                doQuery();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
     /**
      * Backs the grid with one cell per entry of response, in list order, and getItemId returns 0
      * for every row.
      */
     class  ListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return response.size();
        }

        @Override
        public Object getItem(int position) {
            return response.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // When the grid hands back a recycled view, its tagged ViewHolder is reused, so the
            // number TextView is looked up only once per inflated cell.
            ViewHolder holder;
            if(convertView ==null)  {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ExaminationDaTiKa_Activity.this).inflate(R.layout.adapter_examinationdatika_item,null);
                holder.examination_datika_munber_text = (TextView) convertView.findViewById(R.id.examination_datika_munber_text);
                convertView.setTag(holder);

            }else {
                holder = (ViewHolder) convertView.getTag();

            }
            // Cells are numbered from 1, so position 0 shows "1".
            holder.examination_datika_munber_text.setText((position+1)+"");

            // A question counts as answered when getResultInfo is neither null nor empty. Answered
            // cells get the pressed background with white text, and others get the normal
            // background with black text. Both branches set both properties, so a recycled cell
            // never keeps a stale style.
            if (response.get(position).getResultInfo() != null && !response.get(position).getResultInfo().equals(""))
            {
                holder.examination_datika_munber_text .setBackgroundResource(R.drawable.examination_dtk_pressed );
                holder.examination_datika_munber_text.setTextColor(Color.parseColor("#ffffff"));
            }else{
                holder.examination_datika_munber_text.setTextColor( Color.parseColor("#000000"));
                holder.examination_datika_munber_text .setBackgroundResource(R.drawable.examination_dtk_normal );
            }

            // A new listener is attached on every bind, so a recycled view always reports the
            // position it was last bound to.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent resultIntent = new Intent();

                    // The extra is the adapter position minus one, so the cell labelled 3
                    // (position 2) sends 1.
                    resultIntent.putExtra("position",position-1);
                    // Result code 2 and the intent are handed to the activity that started this
                    // one once finish closes the screen.
                    ExaminationDaTiKa_Activity.this.setResult(2,resultIntent); //设置返回数据
                    finish(); //finish后销毁当前Activity
                }


            });

            return convertView;
        }
    }


    private ListAdapter listAdapter;
    /**
     * Caches a cell's number TextView and is stored as that cell view's tag.
     */
    public class ViewHolder{
        private TextView examination_datika_munber_text;
    }

    @Override
    public void showSuggestMsg() {


        // Drops any earlier progress reference and fetches a ShowProgress for the loading text. It
        // then posts the show onto handler, and shows it only if the activity is not already
        // finishing, so no dialog is attached to a closing window.
        if(showProgress!=null){
            showProgress=null;
        }
        showProgress=ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() { public void run() { try {
            if (showProgress != null && !isFinishing())
                showProgress.showProgress(ExaminationDaTiKa_Activity.this); }
        catch (Exception e){}
        finally { }} });


    }

    @Override
    public void doQuery() {

    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void showResult(int requstcode, Object response) {


    }

    @Override
    public void isSucceed(boolean succeed) {

    }
}
