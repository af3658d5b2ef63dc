/*
 * Serves a JSON data file from an HttpServer on the loopback address. handle parses the query into
 * a map and lets answer pick a reply by path. It writes the reply as JSON with status 200, the
 * status of a Refusal (400 or 404), or 500 when the data does not have the shape the reply reads.
 * Missing keys read as empty objects or arrays through object and array. Pages are 1-based slices
 * whose start is computed as a long.
 */
package cms.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands for the app's content server (CMS), which cannot be had: a small HTTP server on localhost
 * that answers every request com.drabetro.ctmediacloud.CTMediaCloudRequest sends, computed from a
 * JSON data file read at start. Run: {@code java cms.server.CmsServer <port> <data.json>}; tests
 * call {@link #start(int, File)} with port 0 and read {@link #getPort()}.
 *
 * <p>Data file: one JSON object; every key may be left out. Objects inside have the JSON shape of
 * the app's entity classes (com.drabetro.cloud.entities), so replies are mostly slices of them.
 * <pre>
 * "menus":        [MenuEntity + "parentid" (absent = 0)]      haschild is computed from parentid
 * "menucontents": {"&lt;menuid&gt;": [NewItem]}
 * "contentlists": {"&lt;contentid&gt;": [NewItem]}
 * "news":         {"&lt;contentid&gt;": NewsDetailEntity}            (content or url is the body)
 * "specials":     {"&lt;contentid&gt;": SpecialItemListEntity}       list: [{tagid, tag, lists: [NewItem]}];
 *                  a tag of type "media" or "service" has services: [BaseServiceEntity] instead
 * "wechat":       {"accounts": [{wechatid, name, icon, recommend}],
 *                  "groups":   [{wechatid, tag, time, list: [{contentid, title, thumb, time, content, url}]}]}
 * "weibo":        {"accounts": [{weiboid, name, icon, recommend}],
 *                  "posts":    [{weiboid, tag, contentid, time, content, images: [{thumb}], videourl, videothumb}]}
 * "weiboVideos":  {"&lt;post contentid&gt;": "&lt;playable url&gt;"}
 * "services":     ServiceRecommendEntity ({service_type: [{name, services}], recommends})
 * "qrLogin":      {"validCodes": ["&lt;qrCodeStr&gt;"]}
 * </pre>
 * Requests (GET; page is 1-based; required: page, pageSize, contentid, menuid, parentid, qrCodeStr):
 * <pre>
 * menu/list?parentid=          {menu: the menus with that parentid}
 * menu/content?menuid=&amp;page=&amp;pageSize=, content/list?contentid=&amp;siteid=&amp;page=&amp;pageSize=
 *                              {lists: that page of the items, total: all items}
 * news/detail?contentid=&amp;siteid=  the detail, or 404
 * special/list?contentid=&amp;siteid=&amp;tagid=&amp;page=&amp;pageSize=
 *                              the special ({} if unknown); each tag gets total, and the tag asked for
 *                              (the first one without tagid) the page of its items in lists
 * wechat/list?id=&amp;page=&amp;pageSize=   {list: a page of the groups whose wechatid or tag is id (all
 *                              for no id or "0"), each with its account's name and icon}
 * weibo/list?id=&amp;page=&amp;pageSize=    the same for the posts, by weiboid or tag
 * wechat/recommend, weibo/recommend   {list: the accounts with recommend true}
 * wechat/detail?contentid=     the article of any group, or 404
 * weibo/video?contentid=       {msg: "success", url} or {msg: why not}
 * service/list                 the "services" object
 * qrcode/login?qrCodeStr=      {success, msg}: success when the code is in validCodes
 * </pre>
 * A missing or non-numeric parameter answers 400, an unknown path 404, each with {"error": why}.
 * siteid is accepted and not used: the data file holds one site.
 */
public final class CmsServer {
    private final JsonObject data;
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        CmsServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Content server on http://localhost:" + server.getPort() + "/ with " + args[1]);
    }

    public static CmsServer start(int port, File data) throws IOException {
        return new CmsServer(port, data);
    }

    private CmsServer(int port, File file) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            reply = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        } catch (Refusal e) {
            status = e.status;
            reply = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = error("Data file does not fit the request: " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, Map<String, String> q) {
        switch (path) {
            case "/menu/list":
                return menus(number(q, "parentid"));
            case "/menu/content":
                return page(array(object(data, "menucontents"), String.valueOf(number(q, "menuid"))), q);
            case "/content/list":
                return page(array(object(data, "contentlists"), required(q, "contentid")), q);
            case "/news/detail":
                return newsDetail(required(q, "contentid"));
            case "/special/list":
                return special(required(q, "contentid"), q.get("tagid"), positive(q, "page"), positive(q, "pageSize"));
            case "/wechat/list":
                return twoWeiList(object(data, "wechat"), "groups", "wechatid", q);
            case "/weibo/list":
                return twoWeiList(object(data, "weibo"), "posts", "weiboid", q);
            case "/wechat/recommend":
                return recommend(object(data, "wechat"));
            case "/weibo/recommend":
                return recommend(object(data, "weibo"));
            case "/wechat/detail":
                return wechatDetail(required(q, "contentid"));
            case "/weibo/video":
                return weiboVideo(required(q, "contentid"));
            case "/service/list":
                return object(data, "services");
            case "/qrcode/login":
                return qrLogin(required(q, "qrCodeStr"));
            default:
                throw new Refusal(404, "Unknown path " + path);
        }
    }

    /** The menus under parentid, each with haschild set when some menu has it as parent */
    private JsonObject menus(int parentid) {
        JsonArray all = array(data, "menus");
        JsonArray menus = new JsonArray();
        for (JsonElement element : all) {
            JsonObject menu = element.getAsJsonObject();
            if (parentOf(menu) == parentid) {
                JsonObject copy = menu.deepCopy();
                boolean haschild = false;
                for (JsonElement other : all) {
                    haschild |= parentOf(other.getAsJsonObject()) == menu.get("menuid").getAsInt();
                }
                copy.addProperty("haschild", haschild);
                menus.add(copy);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("menu", menus);
        return reply;
    }

    private static int parentOf(JsonObject menu) {
        return menu.has("parentid") ? menu.get("parentid").getAsInt() : 0;
    }

    /** One page of items, with the count of all of them */
    private static JsonObject page(JsonArray items, Map<String, String> q) {
        JsonObject reply = new JsonObject();
        reply.add("lists", slice(items, positive(q, "page"), positive(q, "pageSize")));
        reply.addProperty("total", items.size());
        return reply;
    }

    private JsonObject special(String contentid, String tagid, int page, int pageSize) {
        JsonObject stored = object(data, "specials").getAsJsonObject(contentid);
        if (stored == null) {
            return new JsonObject();
        }
        JsonObject special = stored.deepCopy();
        special.addProperty("contentid", contentid);
        JsonObject toparea = special.getAsJsonObject("toparea");
        if (toparea != null) {
            toparea.addProperty("thumbstotal", array(toparea, "thumbs").size());
        }
        JsonArray tags = array(special, "list");
        for (int i = 0; i < tags.size(); i++) {
            JsonObject tag = tags.get(i).getAsJsonObject();
            JsonArray items = array(tag, "lists");
            tag.addProperty("total", items.size());
            boolean asked = tagid == null ? i == 0 : tagid.equals(string(tag, "tagid"));
            if (asked) {
                tag.add("lists", slice(items, page, pageSize));
            } else {
                tag.remove("lists");
            }
        }
        return special;
    }

    /** A page of WeChat groups or Weibo posts, filtered by account id or tag */
    private static JsonObject twoWeiList(JsonObject source, String key, String idKey, Map<String, String> q) {
        String id = q.get("id");
        boolean all = id == null || id.isEmpty() || "0".equals(id);
        JsonArray matching = new JsonArray();
        for (JsonElement element : array(source, key)) {
            JsonObject item = element.getAsJsonObject();
            if (all || id.equals(string(item, idKey)) || id.equals(string(item, "tag"))) {
                matching.add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : slice(matching, positive(q, "page"), positive(q, "pageSize"))) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            for (JsonElement account : array(source, "accounts")) {
                JsonObject owner = account.getAsJsonObject();
                String ownerId = string(owner, idKey);
                if (ownerId != null && ownerId.equals(string(item, idKey))) {
                    item.add("name", owner.get("name"));
                    item.add("icon", owner.get("icon"));
                }
            }
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    private static JsonObject recommend(JsonObject source) {
        JsonArray list = new JsonArray();
        for (JsonElement account : array(source, "accounts")) {
            JsonElement recommend = account.getAsJsonObject().get("recommend");
            if (recommend != null && recommend.getAsBoolean()) {
                list.add(account);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    private JsonElement wechatDetail(String contentid) {
        for (JsonElement group : array(object(data, "wechat"), "groups")) {
            for (JsonElement article : array(group.getAsJsonObject(), "list")) {
                if (contentid.equals(string(article.getAsJsonObject(), "contentid"))) {
                    return article;
                }
            }
        }
        throw new Refusal(404, "No WeChat article with contentid " + contentid);
    }

    private JsonObject weiboVideo(String contentid) {
        JsonElement url = object(data, "weiboVideos").get(contentid);
        JsonObject reply = new JsonObject();
        if (url == null) {
            reply.addProperty("msg", "No video for Weibo post " + contentid);
        } else {
            reply.addProperty("msg", "success");
            reply.add("url", url);
        }
        return reply;
    }

    private JsonObject qrLogin(String code) {
        boolean valid = false;
        for (JsonElement validCode : array(object(data, "qrLogin"), "validCodes")) {
            valid |= code.equals(validCode.getAsString());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", valid);
        reply.addProperty("msg", valid ? "QR code " + code + " signed in" : "Unknown or expired QR code " + code);
        return reply;
    }

    private JsonElement newsDetail(String contentid) {
        JsonElement detail = object(data, "news").get(contentid);
        if (detail == null) {
            throw new Refusal(404, "No news with contentid " + contentid);
        }
        return detail;
    }

    private static JsonArray slice(JsonArray items, int page, int pageSize) {
        JsonArray slice = new JsonArray();
        long from = (long) (page - 1) * pageSize;
        for (long i = from; i < Math.min(items.size(), from + pageSize); i++) {
            slice.add(items.get((int) i));
        }
        return slice;
    }

    private static JsonObject object(JsonObject parent, String key) {
        JsonObject child = parent.getAsJsonObject(key);
        return child == null ? new JsonObject() : child;
    }

    private static JsonArray array(JsonObject parent, String key) {
        JsonArray child = parent.getAsJsonArray(key);
        return child == null ? new JsonArray() : child;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String required(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, "Missing parameter " + name);
        }
        return value;
    }

    private static int number(Map<String, String> q, String name) {
        try {
            return Integer.parseInt(required(q, name));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "Parameter " + name + " is not a number: " + q.get(name));
        }
    }

    private static int positive(Map<String, String> q, String name) {
        int value = number(q, name);
        if (value < 1) {
            throw new Refusal(400, "Parameter " + name + " must be at least 1: " + value);
        }
        return value;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> q = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                q.put(decode(parts[0]), parts.length > 1 ? decode(parts[1]) : "");
            }
        }
        return q;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    /** A request the server turns down, with its HTTP status */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
