/*
 * Shows one weibo post: bind fills the header (avatar, name, time), the collapsible text and at
 * most one media section. The post shows either a grid of image thumbnails or a single video
 * thumbnail, never both, and a video wins when both are present. Tapping the header opens
 * WeiboPublicIDActivity for the post's weibo account. Tapping the video first asks
 * CTMediaCloudRequest for a playable URL, then starts LiveVideoPalyActivity or shows a toast.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.drabetro.cloud.activities.LiveVideoPalyActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.cjy.live.view.CollapsedTextView
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.entities.WeiboVideoEntity
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created from code or from XML.
 */
class LKGWeiBoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.lkg_weibo_item_view, this)
    }

    fun bind(metaData: TwoWeiEntity.MetaData) {
        // Both media sections are hidden first so that each bind starts from the same state.
        // Otherwise a view bound earlier to a video post would keep its video layout visible when
        // it is rebound to an image post.
        findViewById<RelativeLayout>(R.id.videoLayout).visibility = View.GONE
        findViewById<LKGWeiboThumbView>(R.id.thumbView).visibility = View.GONE

        ImageLoader.getInstance().displayImage(
            metaData.icon, findViewById<RoundImageView>(R.id.avatarView),
            ImageOptionsUtils.getOptions(R.drawable.person)
        )

        findViewById<TextView>(R.id.nickNameView).text = metaData.name
        findViewById<TextView>(R.id.timeView).text = metaData.time
        findViewById<CollapsedTextView>(R.id.contentTextView).text = metaData.content

        // The listener is set again on every bind, so it always captures the metaData from the
        // latest call.
        findViewById<RelativeLayout>(R.id.topView).setOnClickListener {
            openPublicIdPage(metaData)
        }

        val hasVideo = !TextUtils.isEmpty(metaData.videourl)
        val images = metaData.images
        // For example, a non-empty videourl with three images gives hasVideo true and hasPic
        // false, so only the video is shown. An empty videourl with a null or empty image list
        // leaves both sections hidden.
        val hasPic = images != null && images.isNotEmpty() && !hasVideo
        if (hasPic) {
            findViewById<LKGWeiboThumbView>(R.id.thumbView).visibility = VISIBLE
            val list = arrayListOf<String>()
            // Only each image's thumb URL is passed to the thumbnail view.
            metaData.images.forEach {
                list.add(it.thumb)
            }
            findViewById<LKGWeiboThumbView>(R.id.thumbView).setThumbList(list)
        } else if (hasVideo) {
            findViewById<RelativeLayout>(R.id.videoLayout).visibility = VISIBLE
            ImageLoader.getInstance().displayImage(
                metaData.videothumb, findViewById<ImageView>(R.id.videoThumbView),
                ImageOptionsUtils.getOptions(R.drawable.default_sixteen_nine_big_pic)
            )
            findViewById<RelativeLayout>(R.id.videoLayout).setOnClickListener {
                playWeiboVideo(metaData)
            }
        }
    }

    private fun openPublicIdPage(data: TwoWeiEntity.MetaData) {
        val intent = Intent()
        intent.setClass(context, WeiboPublicIDActivity::class.java)
        intent.putExtra("id", data.weiboid)
        intent.putExtra("type", 0)
        intent.putExtra("title", data.name)
        context.startActivity(intent)
    }

    /**
     * The request runs asynchronously. The post's contentid is sent, and the reply is parsed into
     * a WeiboVideoEntity that one of the two callbacks below receives.
     */
    private fun playWeiboVideo(data: TwoWeiEntity.MetaData) {
        CTMediaCloudRequest.getInstance()
            .requestWeiBoVideoUrl(
                data.contentid,
                WeiboVideoEntity::class.java,
                object : CmsSubscriber<WeiboVideoEntity>(context) {
                    override fun onSuccess(entity: WeiboVideoEntity) {
                        // Only an exact "success" msg counts. Any other value, including null,
                        // shows weibo_video_url_fail.
                        if ("success" == entity.msg) {
                            val intent = Intent(context, LiveVideoPalyActivity::class.java)
                            intent.putExtra("url", entity.url)
                            intent.putExtra("title", "")
                            context.startActivity(intent)
                        } else {
                            Toast.makeText(
                                context, R.string.weibo_video_url_fail, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // A failed request shows a different message from a reply without success, so
                    // the user can tell the two cases apart.
                    override fun onFailure(errStr: String) {
                        Toast.makeText(
                            context, R.string.weibo_video_request_fail, Toast.LENGTH_SHORT
                        ).show()
                    }
                })
    }
}
