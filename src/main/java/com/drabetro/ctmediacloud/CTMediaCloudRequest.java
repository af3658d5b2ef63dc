/*
 * Singleton HTTP client for the content server. Each public method names a path and flat
 * name/value query pairs and passes them to get, which on a pool thread builds the URL from the
 * stored base URL, sends a GET, parses a 2xx body with Gson and posts one onSuccess or onFailure
 * to the main thread. Failure messages carry the URL and the HTTP code or exception; replies may
 * arrive in any order.
 */
package com.drabetro.ctmediacloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.google.gson.Gson;
import com.wondertek.cj_yun.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the content server. Each request is an HTTP GET to the base URL (preference
 * "cms_base_url", default R.string.cms_base_url) plus a path and query, sent on a background
 * thread; the JSON reply is parsed with Gson into the class given and handed to the subscriber
 * on the main thread. Parameters given as null are left out of the query.
 */
public class CTMediaCloudRequest {
    public static final String BASE_URL_KEY = "cms_base_url";
    /** Page size of a special topic's tag list */
    private static final int SPECIAL_PAGE_SIZE = 20;
    /**
     * Milliseconds, used separately for connecting and reading; a timeout surfaces as an
     * IOException and so as onFailure.
     */
    private static final int TIMEOUT_MS = 15000;
    private static final CTMediaCloudRequest INSTANCE = new CTMediaCloudRequest();

    /**
     * At most three requests run at once and the rest queue; daemon threads do not keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "cms-request");
        thread.setDaemon(true);
        return thread;
    });
    private final Gson gson = new Gson();

    public static CTMediaCloudRequest getInstance() {
        return INSTANCE;
    }

    public <T> void requestSpecialListData3(String contentid, String siteid, String tagId, int page, Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("special/list", new Object[]{"contentid", contentid, "siteid", siteid, "tagid", tagId, "page", page, "pageSize", SPECIAL_PAGE_SIZE}, clazz, subscriber);
    }

    public <T> void requestWeiBoVideoUrl(String contentid, Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("weibo/video", new Object[]{"contentid", contentid}, clazz, subscriber);
    }

    /** idOrTag: a WeChat account id or a tag; null or "0" lists every account's articles */
    public <T> void requestWeChatContentList(String idOrTag, int page, int pageSize, Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("wechat/list", new Object[]{"id", idOrTag, "page", page, "pageSize", pageSize}, clazz, subscriber);
    }

    /** idOrTag: a Weibo account id or a tag; null or "0" lists every account's posts */
    public <T> void requestWeiBoContentList(String idOrTag, int page, int pageSize, Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("weibo/list", new Object[]{"id", idOrTag, "page", page, "pageSize", pageSize}, clazz, subscriber);
    }

    public <T> void requestWeChatRecommendList(Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("wechat/recommend", new Object[0], clazz, subscriber);
    }

    public <T> void requestWeiBoRecommendList(Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("weibo/recommend", new Object[0], clazz, subscriber);
    }

    public <T> void requestServiceData(Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("service/list", new Object[0], clazz, subscriber);
    }

    /**
     * Example: contentId "12", siteid null, page 1, pageSize 20 gives the base plus
     * content/list?contentid=12&page=1&pageSize=20, the null siteid left out.
     */
    public <T> void requestContentList(String contentId, String siteid, int page, int pageSize, Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("content/list", new Object[]{"contentid", contentId, "siteid", siteid, "page", page, "pageSize", pageSize}, clazz, subscriber);
    }

    public <T> void requestMenuContentList(int menuid, int page, int pageSize, Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("menu/content", new Object[]{"menuid", menuid, "page", page, "pageSize", pageSize}, clazz, subscriber);
    }

    /** The menus under parentMenuId; 0 gives the app's top menus */
    public <T> void requestMenuList(int parentMenuId, Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("menu/list", new Object[]{"parentid", parentMenuId}, clazz, subscriber);
    }

    public <T> void requestNewsDetail(String contentid, String siteid, Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("news/detail", new Object[]{"contentid", contentid, "siteid", siteid}, clazz, subscriber);
    }

    public <T> void requestWeChatDetail(String contentid, Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("wechat/detail", new Object[]{"contentid", contentid}, clazz, subscriber);
    }

    /**
     * Encoded like any value, so an & or = in the scanned string stays inside the parameter.
     */
    public <T> void requestQrCodeBindLogin(String qrCodeStr, Class<T> clazz, CmsSubscriber<T> subscriber) {
        get("qrcode/login", new Object[]{"qrCodeStr", qrCodeStr}, clazz, subscriber);
    }

    /**
     * Sends one request. params holds name, value pairs.
     */
    private <T> void get(String path, Object[] params, Class<T> clazz, CmsSubscriber<T> subscriber) {
        executor.execute(() -> {
            T result = null;
            String error;
            // Starts as the bare path so a failure before the URL is built still names the
            // request.
            String url = path;
            try {
                // If getContext returns null this throws, and the catch reports it as a failure.
                Context context = subscriber.getContext().getApplicationContext();
                StringBuilder builder = new StringBuilder(XmlUtils.getInstance(context)
                        .getKeyStringValue(BASE_URL_KEY, context.getString(R.string.cms_base_url))).append(path);
                // The first kept pair gets '?', later ones '&', so skipped nulls leave no stray
                // separator.
                char separator = '?';
                for (int i = 0; i < params.length; i += 2) {
                    if (params[i + 1] != null) {
                        builder.append(separator).append(params[i]).append('=')
                                .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
                        separator = '&';
                    }
                }
                url = builder.toString();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                int code = connection.getResponseCode();
                // Any 2xx passes, others such as 404 fail with the error body; a 204 passes here
                // but its empty body parses to null and fails as an empty reply.
                if (code / 100 != 2) {
                    error = "HTTP " + code + " from " + url + ": " + read(connection.getErrorStream());
                } else {
                    result = gson.fromJson(read(connection.getInputStream()), clazz);
                    // Gson returns null for an empty body; this keeps null from reaching
                    // onSuccess.
                    error = result == null ? "Empty reply from " + url : null;
                }
                connection.disconnect();
            } catch (IOException | RuntimeException e) {
                error = "Request " + url + " failed: " + e;
            }
            // Copied into final locals for the lambda, since result and error are assigned on
            // several paths.
            final T reply = result;
            final String message = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (message == null) {
                    subscriber.onSuccess(reply);
                } else {
                    subscriber.onFailure(message);
                }
            });
        });
    }

    /**
     * Reads the whole body into memory, closes the stream and decodes it as UTF-8; a null stream,
     * as getErrorStream can give, reads as empty.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
