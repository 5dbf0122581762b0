/*
 * QR scanning screen built on BaseCaptureActivity. onCreate inflates the layout, sets up a title
 * bar with back and item1 controls, and keeps the preview and scanner views. onResume gives the
 * inherited cameraManager to the scanner overlay. Decoded codes arrive in dealDecode, which plays
 * feedback and shows the decoded text in a long toast. The Qry callbacks have empty bodies.
 */
package cn.obvato.audio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;

public class WeChatCaptureActivity extends BaseCaptureActivity implements View.OnClickListener,Qry {

    private static final String TAG = "WeChatCaptureActivity";
    /**
     * 扫描黑框
     */
    private AutoScannerView autoScannerView;
    private SurfaceView surfaceView;
    private Intent intent;
    public ImageView item1;
    private LinearLayout liner_goodstype,back_image_left,search_image_left,menu_image_right;
    private CustomizeToast customizeToast;//弹出提示框
    private ShowProgress showProgress;//进度框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_wechat_capture);
        customizeToast=new CustomizeToast(this);

        TextView item2= (TextView) findViewById(R.id.item2);//title
        item2.setText(getResources().getString(R.string.qr_scanning_title));
        item2.setVisibility(View.VISIBLE);
        item1= (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left= (LinearLayout) findViewById(R.id.back_image_left);//返回
        back_image_left.setOnClickListener(this);
        liner_goodstype= (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left= (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right= (LinearLayout) findViewById(R.id.menu_image_right);
        /****************************************************title设置**********************************************************************/
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        // Both title-bar helpers run after setContentView, because they need the inflated
        // liner_changdu view.
        Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));

        // 根据 activity_wechat_capture.xml 布局获取预览和扫描框
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        // Both fields must be set here: onResume uses autoScannerView, and getSurfaceView returns
        // surfaceView.
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume() on every resume, and links the overlay to the cameraManager
        // field inherited from BaseCaptureActivity.
        autoScannerView.setCameraManager(cameraManager);
    }

    @Override
    public SurfaceView getSurfaceView() {
        // If called before onCreate has assigned the field, this looks up the preview view
        // directly instead of returning null.
        return surfaceView == null ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        Log.i(TAG, "dealDecode ~~~~~ " + rawResult.getText() + " " + barcode + " " + scaleFactor);
        // Feedback runs before the result is shown. The decoded text is only displayed, not handed
        // to any other screen.
        playBeepSoundAndVibrate(true, false);
        showResult(rawResult);
    }

    // 显示扫描结果
    private void showResult(final Result rawResult) {
        Toast.makeText(this, rawResult.getText(), Toast.LENGTH_LONG).show();
    }

    /**
     * This and the Qry methods below are empty, so calls through that interface have no effect
     * here.
     */
    @Override
    public void showResult(int what, Object obj) {

    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {

    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

    @Override
    public void onClick(View v) {
        // The back button and item1 act the same way: ScreenManager's goBlackPage first, then
        // finish() closes this screen.
        switch (v.getId()){
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;

            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
        }
    }
}
