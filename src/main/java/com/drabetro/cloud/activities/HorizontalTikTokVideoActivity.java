/*
 * Pages through a vertical list of full-screen video rows with a PagerSnapHelper and plays only
 * the row snapped into view. The adapter binds just each row's title. playCurrent runs after the
 * first scroll and whenever scrolling stops: it finds the snapped row, stops the previous video
 * and starts the new one from videos. Landing on the last row calls loadMore, which appends the
 * next page to the same videos list the adapter reads. playingView and playingPosition are the
 * state these calls share.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos one screen each, swiped vertically (extra "list" of NewItems, starting at "position");
 * the video on screen plays its url. Reaching the last one loads the next page ("page") of the
 * content list ("contentId", "siteid").
 */
public class HorizontalTikTokVideoActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;

    /**
     * Read by both the adapter and the pager, and only ever appended to, so row positions stay
     * valid while pages load.
     */
    private final List<NewItem> videos = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int position;
    private int page;
    private String contentId;
    private String siteid;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private VideoView playingView;
    /**
     * -1 matches no row, so the first playCurrent always starts a video.
     */
    private int playingPosition = -1;
    /**
     * Blocks a second request while one is out, since every stop on the last row calls loadMore
     * again.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.screens_recycler;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        List<NewItem> list = (List<NewItem>) getIntent().getSerializableExtra("list");
        if (list != null) {
            videos.addAll(list);
        }
        position = getIntent().getIntExtra("position", 0);
        // The page to fetch next. It is 2 when the extra is absent and goes up by one after each
        // non-empty page.
        page = getIntent().getIntExtra("page", 2);
        contentId = getIntent().getStringExtra("contentId");
        siteid = getIntent().getStringExtra("siteid");
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new VideoAdapter());
        // Makes each fling settle on exactly one row, which findSnapView later reports as the
        // current video.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Acted on only when scrolling stops, so rows passed during a fling are never
                // started.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playCurrent();
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // scrollToPosition takes effect only at the next layout, so playCurrent is posted to run
        // after it, when the snapped row exists.
        recyclerView.scrollToPosition(position);
        recyclerView.post(this::playCurrent);
    }

    @Override
    public void onClick(View v) {
    }

    /** Plays the video that fills the screen, stopping the one before. */
    private void playCurrent() {
        // Null while no row is laid out, as with an empty list; then nothing plays.
        View view = snapHelper.findSnapView(layoutManager);
        if (view == null) {
            return;
        }
        int current = layoutManager.getPosition(view);
        // A stop on the row already playing skips this block, so that video keeps playing instead
        // of restarting.
        if (current != playingPosition) {
            if (playingView != null) {
                playingView.stopPlayback();
            }
            playingPosition = current;
            playingView = view.findViewById(R.id.videoView);
            playingView.setVideoPath(videos.get(current).getUrl());
            playingView.start();
        }
        // Example: with 20 videos, settling on row 19 requests page 2; 20 new rows arrive as rows
        // 20 to 39 and page becomes 3.
        if (current == videos.size() - 1) {
            loadMore();
        }
    }

    private void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        CTMediaCloudRequest.getInstance().requestContentList(contentId, siteid, page, PAGE_SIZE, NewsItemEntity.class,
                new CmsSubscriber<NewsItemEntity>(this) {
                    @Override
                    public void onSuccess(NewsItemEntity entity) {
                        loading = false;
                        if (entity != null && entity.getLists() != null && !entity.getLists().isEmpty()) {
                            // An empty or missing page leaves page unchanged, so the next stop on
                            // the last row asks for the same page again.
                            page++;
                            int start = videos.size();
                            videos.addAll(entity.getLists());
                            recyclerView.getAdapter().notifyItemRangeInserted(start, entity.getLists().size());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Only the guard is cleared; the same page is asked for again on the next
                        // stop at the last row.
                        loading = false;
                    }
                });
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {
        @Override
        public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.screens_video, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            // Only the title is bound here; the video path is set by playCurrent on the row that
            // is on screen.
            holder.titleView.setTitle(videos.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }

    private static class VideoHolder extends RecyclerView.ViewHolder {
        final TitleView titleView;

        VideoHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
        }
    }
}
