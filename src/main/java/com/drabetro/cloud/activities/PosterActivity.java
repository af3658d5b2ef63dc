/*
 * Shows a poster image for a news item above a grid of share targets, letting the user either
 * share the item or save the poster to the device gallery. The news entity comes from the
 * launching intent in initData. afterViewInit then styles the share panel, binds the adapter and
 * displays the share image, using the views found in initView. Taps on grid items go to
 * onItemClick, which maps each item's type either to a ShareUtils call or to the background save
 * in saveImageToGallery. The lifecycle overrides only wrap their super calls with NBS hook calls.
 */
package com.drabetro.cloud.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.list.adapter.PosterShareAdapter;
import app.core.common.utils.ShareUtils;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.wondertek.cj_yun.R;

@NBSInstrumented
public class PosterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Supplies the grid items; onItemClick reads each item's type from it, so it must be set in
     * afterViewInit before any grid tap arrives.
     */
    private PosterShareAdapter adapter;
    private ImageView closeButton;
    /**
     * Entity from the launching intent; its share image feeds both the preview and the gallery
     * save, and the whole entity is handed to ShareUtils.
     */
    private NewsDetailEntity newsDetail;
    private ImageView posterImage;
    private RelativeLayout shareLayout;
    private GridView shareGridView;

    /**
     * Reloads the share image at screen size on a worker thread because loadImageSync blocks. The
     * bitmap is then written to the gallery, and the success or failure toast is posted back
     * through runOnUiThread.
     */
    private void saveImageToGallery() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The image is requested decoded to fit the screen's width and height, which is a
                // separate load from the preview shown in afterViewInit; a null result is how a
                // failed load shows up here.
                Bitmap posterBitmap = ImageLoader.getInstance().loadImageSync(PosterActivity.this.newsDetail.getShare_image(), new ImageSize(ScreenUtils.getScreenWidth(PosterActivity.this.activity), ScreenUtils.getScreenHeight(PosterActivity.this.activity)), ImageOptionsUtils.getPosterOptions());
                if (posterBitmap == null) {
                    PosterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(PosterActivity.this.activity, R.string.save_fail);
                        }
                    });
                    return;
                }
                // The success toast is posted as soon as this call returns.
                ImageLoaderUtil.saveBitmapToGallery(PosterActivity.this.activity, posterBitmap);
                PosterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(PosterActivity.this.activity, R.string.save_success);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void afterViewInit() {
        // getDimensionPixelSize turns the dimension into whole pixels for the current screen
        // density, so the corners scale with the device.
        int cornerRadius = this.activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_4DP);
        // Rounded top corners only
        this.shareLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f}, Color.WHITE));
        PosterShareAdapter posterShareAdapter = new PosterShareAdapter(this.activity);
        this.adapter = posterShareAdapter;
        this.shareGridView.setAdapter(posterShareAdapter);
        // The preview uses the general options with a loading placeholder, while the saved copy
        // uses the poster options, so the two loads are configured independently.
        ImageLoaderUtils.displayImage(this.newsDetail.getShare_image(), this.posterImage, ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
    }

    @Override
    protected void initData(Bundle bundle) {
        // The launching intent must carry a NewsDetailEntity under "entity"; the cast result is
        // dereferenced on the next step, so a missing extra fails here.
        NewsDetailEntity newsDetailEntity = (NewsDetailEntity) getIntent().getSerializableExtra("entity");
        this.newsDetail = newsDetailEntity;
        // Share type 2 is set on the entity once, before any share action can read it.
        newsDetailEntity.setShareType(2);
    }

    @Override
    protected void initView() {
        this.closeButton = findView(R.id.poster_close);
        this.posterImage = findView(R.id.poster_image);
        this.shareLayout = findView(R.id.poster_share_layout);
        this.shareGridView = findView(R.id.poster_share_gridview);
        // The activity itself handles clicks; only the close button is registered, and onClick
        // finishes the activity for that id.
        this.closeButton.setOnClickListener(this);
        this.shareGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.poster_close) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Item types map to share calls as follows: type 1 passes 3 to shareToPlatform, type 2
        // passes 5, type 3 passes 1, and type 9 starts the gallery save. For example, tapping an
        // item of type 2 calls shareToPlatform(activity, newsDetail, 5). Any other type does
        // nothing beyond the NBS enter and exit calls.
        int type = this.adapter.getItem(position).type;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 9) {
                        saveImageToGallery();
                    }
                } else {
                    ShareUtils.shareToPlatform(this.activity, this.newsDetail, 1);
                }
            } else {
                ShareUtils.shareToPlatform(this.activity, this.newsDetail, 5);
            }
        } else {
            ShareUtils.shareToPlatform(this.activity, this.newsDetail, 3);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generate_poster_action;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the super call with NBS hook calls and passes the class
        // name so events are recorded under this activity.
        NBSTraceEngine.startTracing(PosterActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PosterActivity.class.getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PosterActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PosterActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PosterActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PosterActivity.class.getName());
        super.onStop();
    }
}
