/*
 * Builds the header of a special-topic list: a title, a summary, a top area (one image, a slide
 * view or a video player), a grid of category tags and a share bottom view, all filled from one
 * SpecialItemListEntity. bindData must run before setCategoryList(boolean), isAllSelected,
 * shouldShowMore or the playback methods, because they read the entity it stores. bindData wires
 * the caller's HeaderCallback into a new slide view and the category adapter, then updateTopArea
 * picks the top area by toptype, and showBottomShare passes the share fields to the bottom view.
 * Category selection lives in the adapter's selected list, which setCategoryList(boolean) seeds
 * and selectCategory rewrites.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.news.list.adapter.CategoryAdapter;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SpecialHeaderView extends FrameLayout implements SkinCompatSupportable {
   protected GridView categoryGrid;
   private CategoryAdapter categoryAdapter;
   protected LinearLayout categoryLayout;
   private TextView titleView;
   protected TextView summaryView;
   protected ImageView topImage;
   protected RelativeLayout topContent;
   /**
    * Created anew by the callback on each bindData and put into topContent only when toptype is 2.
    */
   private BaseSlideNewsView slideNewsView;
   private DetailIjkVideoView videoView;
   private SlideNewsEntity slideNewsEntity;
   /**
    * Stream loaded into the current player; an empty string means no player is kept. updateTopArea
    * compares it so that an unchanged stream keeps playing across rebinds.
    */
   private String streamUrl = "";
   private SpecialItemListEntity specialEntity;
   private OldNewsDetailBottomView bottomView;
   /**
    * Null until bindData, so the bottom view is first bound with null and receives the real item
    * in showBottomShare.
    */
   private NewItem newItem;
   /**
    * Assigned only at the end of the constructor, hence the null checks in applySkin and
    * setBackgroundResource.
    */
   private SkinCompatBackgroundHelper skinHelper;

   public SpecialHeaderView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public SpecialHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // The layout is inflated into this view, so every findViewById below resolves against its
      // children.
      LayoutInflater.from(context).inflate(com.wondertek.cj_yun.R.layout.special_listview_header, this);
      this.topContent = this.findViewById(com.wondertek.cj_yun.R.id.top_content);
      this.topImage = findViewById(com.wondertek.cj_yun.R.id.top_imageview);
      // The image spans the full width at one third of the screen width, e.g. 1080 px wide gives
      // 360 px tall.
      RelativeLayout.LayoutParams topImageParams = (RelativeLayout.LayoutParams)this.topImage.getLayoutParams();
      topImageParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
      topImageParams.height = ScreenUtils.getScreenWidth(context) / 3;
      this.topImage.setLayoutParams(topImageParams);
      this.titleView = findViewById(com.wondertek.cj_yun.R.id.special_title);
      this.summaryView = findViewById(com.wondertek.cj_yun.R.id.top_summary);
      // Rounded summary background from the 4dp dimension and the current skin color; applySkin
      // builds it again after a skin change.
      GradientDrawable drawable = ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimension(R.dimen.DIMEN_4DP), SkinCompatResources.getColor(context, com.wondertek.cj_yun.R.color.bg_service_txt));
      this.summaryView.setBackground(drawable);
      this.categoryLayout = findViewById(com.wondertek.cj_yun.R.id.category_layout);
      this.categoryGrid = findViewById(com.wondertek.cj_yun.R.id.category_gridview);
      // A transparent selector removes the grid's default press highlight on tag cells.
      this.categoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
      this.categoryAdapter = new CategoryAdapter(context);
      this.categoryGrid.setAdapter(this.categoryAdapter);
      // The bottom view exists before any data arrives, so stopBottomView works even if bindData
      // never ran.
      this.initBottomView();
      this.skinHelper = new SkinCompatBackgroundHelper(this);
      this.skinHelper.loadFromAttributes(attrs, 0);
   }

   /**
    * Packs the share fields into a fresh NewsDetailEntity, with img used as both share image and
    * thumbnail. The context must be an Activity, because its window's decor view is passed along.
    */
   private void showBottomShare(String pageId, String linkText, String url, String desc, String img) {
      NewsDetailEntity newsDetailEntity = new NewsDetailEntity();
      newsDetailEntity.setTitle(linkText);
      newsDetailEntity.setContentid(pageId);
      newsDetailEntity.setShare_url(url);
      newsDetailEntity.setSummary(desc);
      newsDetailEntity.setShare_image(img);
      newsDetailEntity.setThumb(img);
      this.bottomView.setNewItem(this.newItem);
      this.bottomView.setShareData(null, newsDetailEntity, ((Activity)this.getContext()).getWindow().getDecorView());
   }

   /**
    * Maps each tag entity to its tag string, keeping order, into a new ArrayList that
    * setCategoryList(boolean) may shorten and extend.
    */
   private List<String> extractTags(List<SpecialItemListEntity.TagListEntity> tagList) {
      List<String> tags = new ArrayList<>();

      for(SpecialItemListEntity.TagListEntity tagListEntity : tagList) {
         tags.add(tagListEntity.getTag());
      }

      return tags;
   }

   private void initBottomView() {
      this.bottomView = new OldNewsDetailBottomView(this.getContext());
      this.bottomView.bindNewItem(this.newItem);
      this.bottomView.initView();
   }

   /**
    * A missing top area hides the whole header.
    */
   private void updateTopArea() {
      SpecialItemListEntity.Toparea toparea = this.specialEntity.getToparea();
      if (toparea == null) {
         this.setVisibility(GONE);
      } else {
         this.setVisibility(VISIBLE);
         if (!TextUtils.isEmpty(this.specialEntity.getTitle())) {
            this.titleView.setText(this.specialEntity.getTitle());
            this.titleView.setVisibility(VISIBLE);
         } else {
            this.titleView.setVisibility(GONE);
         }

         // A video from an earlier binding is stopped when another top area takes its place, and
         // its stream is forgotten so that binding it again rebuilds the player.
         if (toparea.getToptype() != 3 && this.videoView != null) {
            this.videoView.onDestroy(true);
            this.streamUrl = "";
         }

         // Toptype 1 shows only the image, 2 shows the slide view, 3 shows the video; any other
         // value leaves image and content visibility as they were.
         switch(toparea.getToptype()) {
         case 1:
            this.topImage.setVisibility(VISIBLE);
            this.topContent.setVisibility(GONE);
            ImageLoader.getInstance().displayImage(toparea.getThumb(), this.topImage, ImageOptionsUtils.getListOptions(3));
            break;
         case 2:
            // Clears whatever topContent held, a player or an earlier slide view, before the new
            // slide view goes in.
            this.topContent.removeAllViews();
            this.topContent.addView(this.slideNewsView);
            this.topContent.setVisibility(VISIBLE);
            this.topImage.setVisibility(GONE);
            // A new entity on each binding; getSlideNewsEntity returns this latest one.
            this.slideNewsEntity = new SlideNewsEntity();
            this.slideNewsEntity.setQtime(this.specialEntity.getQtime());
            this.slideNewsEntity.setLists(toparea.getThumbs());
            this.slideNewsEntity.setTotal(toparea.getThumbstotal());
            this.slideNewsView.bindData(this.slideNewsEntity);
            break;
         case 3:
            this.topImage.setVisibility(GONE);
            // Only rebuild the player when the stream changes
            if (!this.streamUrl.equals(toparea.getStream())) {
               this.streamUrl = toparea.getStream();
               this.topContent.removeAllViews();
               if (this.videoView != null) {
                  this.videoView.onDestroy(true);
               }

               this.videoView = new DetailIjkVideoView(this.getContext());
               // The embedded player hides its full-screen button and clears its top bar
               // background.
               this.videoView.findView(this.videoView.getFullScreenBtnId()).setVisibility(GONE);
               this.videoView.findView(this.videoView.getTopLayoutId()).setBackgroundColor(Color.TRANSPARENT);
               this.videoView.setVideoPath(this.streamUrl);
               int width = ScreenUtils.getScreenWidth(this.getContext());
               // A 16:9 box across the screen, e.g. 1080 px wide gives 1080 * 9 / 16 = 607 px
               // tall, since the integer division drops the half pixel.
               int height = width * 9 / 16;
               RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(width, height);
               this.topContent.setVisibility(VISIBLE);
               this.topContent.addView(this.videoView, videoLayoutParams);
               // Playback starts right away, through the same path as pressing the start button.
               this.videoView.handleStartBtnClick();
            }
         }

      }
   }

   /**
    * sp must be non-null. An empty description leaves the summary's visibility unchanged rather
    * than hiding it. Type 1 shows the category row, type 2 hides it, and other types leave it as
    * it was.
    */
   public void bindData(final SpecialItemListEntity sp, NewItem item, final HeaderCallback callback) {
      if (callback == null) {
         throw new IllegalArgumentException("callback must not be null");
      } else {
         this.specialEntity = sp;
         this.newItem = item;
         if (!TextUtils.isEmpty(sp.getDesc())) {
            this.summaryView.setVisibility(VISIBLE);
            this.summaryView.setText(sp.getDesc());
         }

         int type = sp.getType();
         switch(type) {
         case 1:
            this.categoryLayout.setVisibility(VISIBLE);
            break;
         case 2:
            this.categoryLayout.setVisibility(GONE);
         }

         // The slide view must exist before updateTopArea, because toptype 2 adds it to
         // topContent.
         this.slideNewsView = callback.createSlideView();
         this.slideNewsView.setSingleTouchListener(new SingleTouchListener() {
                                                      @Override
                                                      public void onSingleTouch(int position) {
                                                         callback.onSingleTouch(position);
                                                      }
                                                   }
         );
         // Grid clicks pass the raw cell position to the callback, including the position of a
         // "more" cell.
         this.categoryAdapter.setItemClickListener(new CategoryAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
               callback.onItemClick(position);
            }
         });
         this.updateTopArea();
         // The entity's link becomes the share URL.
         this.showBottomShare(sp.getContentid(), sp.getTitle(), sp.getLink(), sp.getDesc(), sp.getThumb());
      }
   }

   @Override
   public void applySkin() {
      if (this.skinHelper != null) {
         this.skinHelper.applySkin();
         GradientDrawable drawable = ShapeUtils.createRectangleGradientDrawable(this.getContext().getResources().getDimension(R.dimen.DIMEN_4DP), SkinCompatResources.getColor(this.getContext(), com.wondertek.cj_yun.R.color.bg_service_txt));
         this.summaryView.setBackground(drawable);
      }
   }

   public boolean isAllSelected() {
      // Compares shown labels with all tags, so it is false only while the list is collapsed.
      // Example: 10 tags collapsed show 7 + "more" = 8 labels, giving false; with 8 or fewer tags
      // it is always true.
      return this.categoryAdapter.getCategoryList().size() == this.specialEntity.getList().size();
   }

   public boolean shouldShowMore(int pos) {
      // Position 7 is the eighth cell, which holds "more" in the collapsed list. Example: 12 tags,
      // collapsed, pos 7 gives true; pos 7 with 8 tags gives false.
      return this.specialEntity.getList().size() > 8 && pos == 7 && !this.isAllSelected();
   }

   public SlideNewsEntity getSlideNewsEntity() {
      return this.slideNewsEntity;
   }

   public void pausePlayback() {
      // Pauses only when the bound top area is a video and the player is currently playing.
      if (this.videoView != null && this.specialEntity != null && this.specialEntity.getToparea() != null && this.specialEntity.getToparea().getToptype() == 3 && this.videoView.isPlaying()) {
         this.videoView.pause();
      }

   }

   public void resumePlayback() {
      // Restarts playback unless the player is buffering, playing, complete or in error; it runs
      // only for a video top area.
      if (this.videoView != null && this.specialEntity != null && this.specialEntity.getToparea() != null && this.specialEntity.getToparea().getToptype() == 3 && this.videoView.getCurrentState() != DetailIjkVideoView.STATE_BUFFERING && this.videoView.getCurrentState() != DetailIjkVideoView.STATE_PLAYING && this.videoView.getCurrentState() != DetailIjkVideoView.STATE_COMPLETE && this.videoView.getCurrentState() != DetailIjkVideoView.STATE_ERROR) {
         this.videoView.handleStartBtnClick();
      }

   }

   public void stopBottomView() {
      this.bottomView.stop();
   }

   /**
    * Marks only position as selected. A position outside the list leaves every entry false. The
    * list length comes from setCategoryList(boolean), so nothing changes before that seeding.
    */
   public void selectCategory(int position) {
      List<Boolean> selectedList = this.categoryAdapter.getSelectedList();
      int size = selectedList.size();

      for(int i = 0; i < size; ++i) {
         if (i == position) {
            selectedList.set(i, true);
         } else {
            selectedList.set(i, false);
         }
      }

      this.categoryAdapter.notifyDataSetChanged();
   }

   @Override
   public void setBackgroundResource(int resid) {
      // Passes the resource id to the skin helper, so a later skin change can swap this background
      // too.
      super.setBackgroundResource(resid);
      if (this.skinHelper != null) {
         this.skinHelper.onSetBackgroundResource(resid);
      }

   }

   public void setCategoryList(List<String> categoryList) {
      this.categoryAdapter.setCategoryList(categoryList);
   }

   public void setGridViewHeight(int size) {
      // Rows hold four cells, so rows = ceil(size / 4) and height = rows * 47dp. Example: 9 tags
      // give 2 rows with remainder 1, so 3 rows; 0 tags give a height of 0.
      int mod = size % 4;
      int rows = size / 4;
      int num = mod == 0 ? rows : rows + 1;
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.categoryGrid.getLayoutParams();
      layoutParams.height = num * this.getResources().getDimensionPixelSize(R.dimen.DIMEN_47DP);
      this.categoryGrid.setLayoutParams(layoutParams);
   }

   public void setCategoryList(boolean showMore) {
      // Acts only for type 1 with a non-empty tag list; otherwise the adapter keeps its current
      // labels.
      if (this.specialEntity != null && this.specialEntity.getList() != null && this.specialEntity.getList().size() != 0 && this.specialEntity.getType() == 1) {
         List<String> labels = this.extractTags(this.specialEntity.getList());
         List<Boolean> selectedList = this.categoryAdapter.getSelectedList();
         // Seeded once, with the first tag selected. Its length is the full tag count, even when
         // fewer labels are shown.
         if (selectedList.size() == 0) {
            int size = labels.size();

            for(int i = 0; i < size; ++i) {
               if (i == 0) {
                  selectedList.add(true);
               } else {
                  selectedList.add(false);
               }
            }
         }

         // Collapsed: show the first seven tags plus a "more" entry
         if (!showMore && labels.size() > 8) {
            labels = labels.subList(0, 7);
            labels.add(this.getResources().getString(com.wondertek.cj_yun.R.string.more));
         }

         this.categoryAdapter.setCategoryList(labels);
      }
   }

   /**
    * createSlideView runs once per bindData. onItemClick gets grid positions, and onSingleTouch
    * gets slide view touches.
    */
   public interface HeaderCallback {
      BaseSlideNewsView createSlideView();

      void onItemClick(int position);

      void onSingleTouch(int position);
   }
}
