/*
 * Stand-in for the app's server (the real one can't be had): a small working replacement that runs on this
 * machine, written from the app's callers (config/RequestUrl builds every URL, the models, presenters and
 * handlers show how each answer is read). HTTP under /td_web/td/ (JDK HttpServer, JSON with Gson) and the
 * push socket on msgport (MINA, Java serialisation of the com.dravilix beans). Its data is read from
 * /stubserver/data.json on the class path; changes live in memory while it runs. Binds to 127.0.0.1 only.
 */
package stubserver;

import com.dravilix.app.td.message.mina.beans.Authentication;
import com.dravilix.app.td.message.mina.beans.Command;
import com.dravilix.app.td.message.mina.beans.MessageData;
import com.dravilix.app.td.message.mina.beans.MessageDataBo;
import com.dravilix.app.td.message.mina.beans.MessageReport;
import com.dravilix.td.beans.msg.SimpleMessageBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The server: {@link #start(int, int)} opens both ports, {@link #stop()} closes them. Tests call
 * {@link #pushSystemMessage}, {@link #dropSession}, {@link #isOnline}, {@link #getReports} and
 * {@link #getRequestUris} in-process.
 */
public class StubServer {
    private static final String BASE = "/td_web/td/";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A file it serves: from data.json (drawn at start), or uploaded. */
    private static class StoredFile {
        final String name;
        final byte[] bytes;

        StoredFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private final JsonObject data;
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<Long, IoSession> sessions = new ConcurrentHashMap<>();
    private final List<MessageReport> reports = new ArrayList<>();
    private final List<String> requestUris = Collections.synchronizedList(new ArrayList<String>());
    private long nextFileId = 1;
    private long nextMessageId = 1;
    private HttpServer http;
    private ExecutorService pool;
    private NioSocketAcceptor acceptor;

    private StubServer() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json");
        data = new JsonParser().parse(new InputStreamReader(in, UTF8)).getAsJsonObject();
        in.close();
        for (JsonElement e : data.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            files.put(string(f, "id"), new StoredFile(string(f, "name"), png(string(f, "color"))));
        }
        JsonObject v = data.getAsJsonObject("version");
        // the update package it offers: the release notes stand for its bytes
        files.put(string(v, "apk"), new StoredFile(string(v, "apk"), string(v, "content").getBytes(UTF8)));
        for (JsonElement e : data.getAsJsonArray("messages")) {
            nextMessageId = Math.max(nextMessageId, e.getAsJsonObject().get("id").getAsLong() + 1);
        }
    }

    /** Starts the HTTP server and the push socket on 127.0.0.1; a port of 0 takes a free one. */
    public static StubServer start(int httpPort, int msgPort) throws IOException {
        final StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                server.handle(ex);
            }
        });
        server.pool = Executors.newCachedThreadPool();
        server.http.setExecutor(server.pool);
        server.http.start();
        server.acceptor = new NioSocketAcceptor();
        server.acceptor.setReuseAddress(true);
        server.acceptor.getFilterChain().addLast("objectFilter",
                new ProtocolCodecFilter(new ObjectSerializationCodecFactory(StubServer.class.getClassLoader())));
        server.acceptor.setHandler(server.new PushHandler());
        server.acceptor.bind(new InetSocketAddress("127.0.0.1", msgPort));
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public int getMsgPort() {
        return ((InetSocketAddress) acceptor.getLocalAddress()).getPort();
    }

    public void stop() {
        for (IoSession session : sessions.values()) {
            session.closeNow();
        }
        acceptor.unbind();
        acceptor.dispose();
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs it alone: args [httpPort [msgPort]], by default 9025 and 9023. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9025,
                args.length > 1 ? Integer.parseInt(args[1]) : 9023);
        System.out.println("stub server on 127.0.0.1: http port " + server.getPort() + ", msg port " + server.getMsgPort());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requestUris.add(ex.getRequestURI().toString());
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            List<StoredFile> uploads = new ArrayList<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type, params, uploads);
            } else {
                form(new String(body, UTF8), params);
            }
            Object reply = null;
            if (path.startsWith(BASE)) {
                path = path.substring(BASE.length());
                while (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }
                synchronized (data) {
                    reply = route(path, params, uploads, ex.getRequestHeaders().getFirst("Host"));
                }
            } else if (path.startsWith("/td_web/")) { // images under its web root, by file name (getServiceImageUrl)
                String name = path.substring(path.lastIndexOf('/') + 1);
                synchronized (data) {
                    for (StoredFile f : files.values()) {
                        if (f.name.equals(name)) {
                            reply = f;
                        }
                    }
                }
            }
            if (reply instanceof StoredFile) {
                send(ex, 200, "application/octet-stream", ((StoredFile) reply).bytes);
            } else if (reply != null) {
                send(ex, "download".equals(params.get("m")) ? 401 : 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(UTF8));
            } else {
                send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> params, List<StoredFile> uploads, String host) {
        switch (path) {
            case "login":
                return login(params.get("name"), params.get("pwd"), params.get("equipmentCode"));
            case "findAppImages": // the sign-in screen asks before anyone is logged in
                return answer("202", "", obj("result", obj("appSigninImage", string(data, "signinImage"))));
            case "versionInformation":
                return version(host);
            case "uploadImage": // OkHttpUtil.upLoadFile sends no jid
                return upload(uploads);
            default:
        }
        if (path.startsWith("showFile/")) {
            return files.get(path.substring("showFile/".length()));
        }
        JsonObject user = tokens.get(params.get("jid"));
        if (user == null) {
            return obj("result", "401", "str", "登录已过期");
        }
        switch (path) {
            case "portal":
                return portal(user);
            case "org/person/portal":
                return savePortal(user, params.get("layout"), params.get("plates"));
            case "addresslist":
                return answer("202", "", obj("orgs", units(params.get("parentId"))));
            case "personAddresslist":
                return answer("202", "", obj("person", people(params.get("depId"))));
            case "findPersonById":
                JsonObject person = find("people", "id", params.get("personId"));
                return answer("202", person == null ? "人员不存在" : "", obj("requestBean", person == null ? null : personJson(person)));
            case "byType/orgOrPersonSpace":
                return space(params.get("did"), params.get("pid"));
            case "task/search":
                return search(params.get("title") == null ? "" : params.get("title"));
            case "byType/getMessageTypeList":
                return messageTypes(user, params.get("page"), params.get("pageSize"));
            case "byType/NotOnMessageType":
                stopped(user).add(params.get("id"));
                return answer("202", "设置成功", null);
            case "org/person/modify":
                return modify(user, params);
            case "loginIos/notBind":
                JsonObject bound = find("users", "username", params.get("name"));
                if (bound != null) {
                    bound.remove("equipmentCode");
                }
                return answer("202", bound == null ? "用户不存在" : "解绑成功", null);
            default:
        }
        if ("download".equals(params.get("m"))) {
            return files.get(path);
        }
        return null;
    }

    private JsonObject login(String name, String pwd, String equipmentCode) {
        JsonObject user = find("users", "username", name);
        if (user == null) {
            return answer(null, "用户名不存在", null);
        }
        if (!string(user, "password").equals(pwd)) {
            return answer(null, "密码错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        user.addProperty("equipmentCode", equipmentCode);
        JsonObject person = find("people", "id", string(user, "pid"));
        JsonObject unit = find("units", "id", string(person, "depId"));
        JsonObject corp = unit;
        while (!"0".equals(string(corp, "parentId"))) {
            corp = find("units", "id", string(corp, "parentId"));
        }
        return answer(token, "登录成功", obj("pid", string(person, "id"), "pname", string(person, "name"),
                "userName", string(user, "username"), "dname", string(unit, "name"), "depId", string(unit, "id"),
                "orgPid", string(unit, "parentId"), "orgCorpId", string(corp, "id"), "roles", string(user, "roles"),
                "piconId", string(person, "picon"), "layout", string(user, "layout")));
    }

    private JsonObject version(String host) {
        JsonObject v = data.getAsJsonObject("version");
        return obj("version", string(v, "version"), "url", "http://" + host + BASE + "showFile/" + string(v, "apk") + "/",
                "content", string(v, "content"), "patchFilePath", string(v, "patchFilePath"), "isPatchFilePath", string(v, "isPatchFilePath"));
    }

    private JsonObject upload(List<StoredFile> uploads) {
        List<String> ids = new ArrayList<>();
        for (StoredFile f : uploads) {
            String id = "file" + nextFileId++;
            files.put(id, f);
            ids.add(id);
        }
        return answer("202", "上传成功", obj("fileIds", GSON.toJson(ids)));
    }

    /** Shown plates in the user's order, the rest hidden, plus layout and the news. */
    private JsonObject portal(JsonObject user) {
        JsonArray shown = new JsonArray();
        JsonArray hidden = new JsonArray();
        Set<String> ids = new HashSet<>();
        for (JsonElement id : user.getAsJsonArray("plates")) {
            shown.add(find("plates", "id", id.getAsString()));
            ids.add(id.getAsString());
        }
        for (JsonElement plate : data.getAsJsonArray("plates")) {
            if (!ids.contains(string(plate.getAsJsonObject(), "id"))) {
                hidden.add(plate);
            }
        }
        return answer("202", "", obj("result", obj("layout", string(user, "layout"), "showPlates", shown,
                "hidePlates", hidden, "publicInfo", data.get("news"))));
    }

    private JsonObject savePortal(JsonObject user, String layout, String plates) {
        if (layout != null) {
            user.addProperty("layout", layout);
        }
        if (plates != null) {
            JsonArray order = new JsonArray();
            for (String id : plates.split(",")) {
                if (find("plates", "id", id.trim()) != null) {
                    order.add(id.trim());
                }
            }
            user.add("plates", order);
        }
        return answer("202", "保存成功", null);
    }

    /** Sub-units of parentId; isPerson = the unit has people of its own (opens its space). */
    private JsonArray units(String parentId) {
        JsonArray orgs = new JsonArray();
        for (JsonObject unit : all("units", "parentId", parentId)) {
            orgs.add(obj("id", string(unit, "id"), "name", string(unit, "name"), "isPerson", !all("people", "depId", string(unit, "id")).isEmpty()));
        }
        return orgs;
    }

    private JsonArray people(String depId) {
        JsonArray list = new JsonArray();
        for (JsonObject person : all("people", "depId", depId)) {
            list.add(personJson(person));
        }
        return list;
    }

    private static JsonObject personJson(JsonObject person) {
        JsonObject json = person.deepCopy();
        json.addProperty("pname", string(person, "name"));
        return json;
    }

    /** Task counts of one person (pid) or, with pid empty, of a unit's people (did), and the notes left for them. */
    private JsonObject space(String did, String pid) {
        String target = pid.isEmpty() ? did : pid;
        Set<String> ids = new HashSet<>();
        if (pid.isEmpty()) {
            for (JsonObject person : all("people", "depId", did)) {
                ids.add(string(person, "id"));
            }
        } else {
            ids.add(pid);
        }
        int supervise = 0, manager = 0, participant = 0;
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            supervise += ids.contains(string(task, "supervisor")) ? 1 : 0;
            manager += ids.contains(string(task, "manager")) ? 1 : 0;
            for (JsonElement id : task.getAsJsonArray("participants")) {
                if (ids.contains(id.getAsString())) {
                    participant++;
                    break;
                }
            }
        }
        return answer("202", "", obj("Supervise", supervise, "Manager", manager, "Participant", participant,
                "space", all("notes", "to", target).size()));
    }

    private JsonObject search(String title) {
        JsonArray tasks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (string(task, "title").contains(title)) {
                String date = string(task, "createDate"); // yyyy-MM-dd HH:mm, the list reads MM-dd HH:mm
                tasks.add(obj("taskId", string(task, "id"), "taskTitle", string(task, "title"), "reportContent", string(task, "report"),
                        "createDate", date.substring(5), "typeState", string(task, "state")));
            }
        }
        JsonArray people = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("people")) {
            if (string(e.getAsJsonObject(), "name").contains(title)) {
                people.add(personJson(e.getAsJsonObject()));
            }
        }
        return answer("202", "", obj("list", tasks, "person", people));
    }

    /** One row per message type (or sender) the user still receives: unread count, newest content and time. */
    private JsonObject messageTypes(JsonObject user, String page, String pageSize) {
        final List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("messageTypes")) {
            JsonObject type = e.getAsJsonObject();
            if (stopped(user).contains(type.get("id")) || string(type, "id").equals(string(user, "pid"))) {
                continue;
            }
            int count = 0;
            JsonObject newest = null;
            for (JsonObject m : all("messages", "to", string(user, "pid"))) {
                if (string(m, "type").equals(string(type, "id"))) {
                    count += m.get("read").getAsBoolean() ? 0 : 1;
                    newest = newest == null || string(m, "time").compareTo(string(newest, "time")) > 0 ? m : newest;
                }
            }
            JsonObject row = obj("id", string(type, "id"), "name", string(type, "name"), "image", string(type, "image"), "count", count,
                    "content", newest == null ? "" : string(newest, "content"), "time", newest == null ? "" : listTime(string(newest, "time")));
            row.addProperty("sortTime", newest == null ? "" : string(newest, "time"));
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return string(b, "sortTime").compareTo(string(a, "sortTime"));
            }
        });
        int size = Integer.parseInt(pageSize);
        int from = Math.min(rows.size(), (Integer.parseInt(page) - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + size))) {
            row.remove("sortTime");
            list.add(row);
        }
        return answer("202", "", obj("list", list));
    }

    /** yyyy-MM-dd HH:mm:ss -> y-M-dTHH:mm:ss, as BaseMessageAdapter.showTime compares it with Calendar. */
    private static String listTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-M-d'T'HH:mm:ss").format(new SimpleDateFormat(TIME).parse(time));
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    private JsonArray stopped(JsonObject user) {
        if (!user.has("stopped")) {
            user.add("stopped", new JsonArray());
        }
        return user.getAsJsonArray("stopped");
    }

    /** pword with the matching oldPassword changes the password; picon sets the avatar. */
    private JsonObject modify(JsonObject user, Map<String, String> params) {
        if (params.containsKey("pword")) {
            if (!string(user, "password").equals(params.get("oldPassword"))) {
                return answer("202", "原密码错误", obj("return", 400));
            }
            user.addProperty("password", params.get("pword"));
            return answer("202", "修改成功", obj("return", 200));
        }
        if (params.containsKey("picon")) {
            find("people", "id", string(user, "pid")).addProperty("picon", params.get("picon"));
            return answer("202", "修改成功", obj("return", 200));
        }
        return answer("202", "没有要修改的内容", obj("return", 400));
    }

    // ---------------------------------------------------------------- push socket

    /** Login answers the unread messages; a MessageReport is recorded; a heartbeat is echoed. */
    private class PushHandler extends IoHandlerAdapter {
        @Override
        public void messageReceived(IoSession session, Object message) {
            if (!(message instanceof MessageDataBo)) {
                return;
            }
            Command command = ((MessageDataBo) message).getCommand();
            Serializable payload = ((MessageDataBo) message).getMessageData().getData();
            if (command == Command.Login && payload instanceof Authentication) {
                Authentication auth = (Authentication) payload;
                ArrayList<SimpleMessageBean> unread = new ArrayList<>();
                synchronized (data) {
                    JsonObject user = tokens.get(auth.getHttpSessionId());
                    if (user == null || !string(user, "pid").equals(String.valueOf(auth.getTwUserId()))) {
                        session.write(new MessageDataBo(Command.LoginFail, new MessageData("登录已过期")));
                        session.closeOnFlush();
                        return;
                    }
                    for (JsonObject m : all("messages", "to", string(user, "pid"))) {
                        if (!m.get("read").getAsBoolean()) {
                            unread.add(bean(m));
                        }
                    }
                }
                session.setAttribute("pid", auth.getTwUserId());
                sessions.put(auth.getTwUserId(), session);
                session.write(new MessageDataBo(Command.NotReadMessage, new MessageData(unread)));
            } else if (command == Command.Report && payload instanceof MessageReport) {
                synchronized (data) {
                    reports.add((MessageReport) payload);
                }
            } else if (command == Command.Report) {
                session.write(new MessageDataBo(Command.Report, new MessageData(payload)));
            }
        }

        @Override
        public void sessionClosed(IoSession session) {
            Object pid = session.getAttribute("pid");
            if (pid != null) {
                sessions.remove(pid, session);
            }
        }
    }

    private static SimpleMessageBean bean(JsonObject m) {
        SimpleMessageBean bean = new SimpleMessageBean();
        bean.setId(m.get("id").getAsLong());
        bean.setTitle(string(m, "title"));
        bean.setNewestProcess(string(m, "content"));
        bean.setReceiveDate(string(m, "time"));
        return bean;
    }

    /**
     * Adds an unread message of that type for the user and pushes it if connected: as a System message, or
     * with the command its type names in "push" (工作圈: Community).
     */
    public SimpleMessageBean pushSystemMessage(long pid, String type, String title, String content) {
        SimpleMessageBean bean;
        Command command;
        synchronized (data) {
            String push = string(find("messageTypes", "id", type), "push");
            command = push.isEmpty() ? Command.System : Command.valueOf(push);
            JsonObject m = obj("id", nextMessageId++, "type", type, "to", String.valueOf(pid), "title", title,
                    "content", content, "time", new SimpleDateFormat(TIME).format(new Date()), "read", false);
            data.getAsJsonArray("messages").add(m);
            bean = bean(m);
        }
        IoSession session = sessions.get(pid);
        if (session != null) {
            session.write(new MessageDataBo(command, new MessageData(bean).setId(bean.getId()), true));
        }
        return bean;
    }

    /** Closes the user's socket session from the server side (the app should reconnect). */
    public void dropSession(long pid) {
        IoSession session = sessions.remove(pid);
        if (session != null) {
            session.closeNow();
        }
    }

    /** The push device the user is bound to (set at login, removed by loginIos/notBind), or null. */
    public String getEquipmentCode(String username) {
        synchronized (data) {
            JsonObject user = find("users", "username", username);
            return user == null || !user.has("equipmentCode") ? null : string(user, "equipmentCode");
        }
    }

    public boolean isOnline(long pid) {
        return sessions.containsKey(pid);
    }

    /** The URIs (path and query) of the HTTP requests it has had. */
    public List<String> getRequestUris() {
        return new ArrayList<>(requestUris);
    }

    /** The MessageReports the app has sent, oldest first. */
    public List<MessageReport> getReports() {
        synchronized (data) {
            return new ArrayList<>(reports);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject answer(String result, String str, JsonElement param) {
        return obj("result", result, "str", str, "param", param);
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static String string(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private List<JsonObject> all(String list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (string(e.getAsJsonObject(), key).equals(value)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonObject find(String list, String key, String value) {
        List<JsonObject> found = all(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Parts with a filename become uploads, the others form fields. */
    private static void multipart(byte[] body, String type, Map<String, String> fields, List<StoredFile> uploads) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, LATIN1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length();
            int next = text.indexOf("\r\n" + boundary, start);
            if (next < 0 || text.startsWith("--", start)) {
                break;
            }
            String part = text.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String headers = new String(part.substring(0, split).getBytes(LATIN1), UTF8);
            byte[] content = part.substring(split + 4).getBytes(LATIN1);
            String name = header(headers, " name=\"");
            String fileName = header(headers, "filename=\"");
            if (fileName != null) {
                uploads.add(new StoredFile(fileName, content));
            } else if (name != null) {
                fields.put(name, new String(content, UTF8));
            }
            at = next + 2;
        }
    }

    private static String header(String headers, String key) {
        int i = headers.indexOf(key);
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A plain square of the given colour, as PNG (avatars, icons, the sign-in image). */
    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
