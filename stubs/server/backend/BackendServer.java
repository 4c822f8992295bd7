/*
 * Stand-in for the app's backend server (the JSON API behind com.http.ApiService), which can't be
 * had: a plain HTTP server on loopback answering every ApiService path in the shapes of the app's
 * beans ({"errno":"200","errmsg":…,"data":…}) from seed.json beside this file and state kept while
 * it runs: accounts (salted SHA-256 of the sent password, sso tokens), SMS codes (SMS is a device:
 * printed to System.out, read via lastSmsCode), subscriptions, praises, comments, collections,
 * points, sign-ins, system messages, feedback, push switch and client ids. Also /img/* (a tiny PNG) and /news/<id>.html.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class BackendServer {

    // errno values: those the app reacts to, and the stand-in's own ones
    static final String BAD = "110001", NOT_LOGGED_IN = "110013", REGISTERED = "110026", NOT_REGISTERED = "110030",
            BAD_CODE = "110031", BAD_PASSWORD = "110032", SIGNED = "110037", NOT_FOUND = "110040", NO_POINTS = "110050", NO_PHONE = "110107";

    private final HttpServer http;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final int startTime = now();
    private final Map<String, Route> routes = new HashMap<>();
    private final Seed seed;

    // content
    private final Map<Integer, Team> teams = new LinkedHashMap<>();
    private final Map<Integer, Player> players = new LinkedHashMap<>();
    private final Map<Integer, Label> labels = new LinkedHashMap<>();
    private final Map<Integer, Gallery> galleries = new LinkedHashMap<>();
    private final List<Article> articles = new ArrayList<>(); // newest first
    private final Map<Integer, Article> articleById = new HashMap<>();
    private final List<Match> matches = new ArrayList<>(); // newest first
    private final Map<Integer, Match> matchById = new HashMap<>();
    private final Map<Integer, Event> events = new LinkedHashMap<>();

    // state
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, Account> bySso = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, expiry}
    private final Map<String, Set<Integer>> praised = new HashMap<>(); // "type:id" -> account ids
    private final Map<String, Integer> counts = new HashMap<>(); // shares "source_type:id", views "view:match"
    private final Set<String> pushOff = new HashSet<>(); // "u<account>" or "c<client id>"
    private final Map<String, String> pushClients = new HashMap<>(); // client id -> phone of its user, "" for a guest
    private int accountSeq, commentSeq;

    private BackendServer() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        try (InputStreamReader reader = new InputStreamReader(in != null ? in
                : new FileInputStream("stubs/server/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        buildContent();
        registerRoutes();
        http.createContext("/", this::serve);
        http.start();
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL for the app's Retrofit client, ending with '/'. */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last unused SMS code sent to this phone, or null: what the user reads on the phone. */
    public synchronized String lastSmsCode(String phone) {
        String[] sms = smsCodes.get(phone);
        return sms == null ? null : sms[0];
    }

    /** Whom a push client id was last registered for: the user's phone, "" for a guest, null if never. */
    public synchronized String pushClient(String clientId) {
        return pushClients.get(clientId);
    }

    /**
     * For tests: signs in a new account without a phone, as third-party sign-in makes one in the
     * real service (here that sign-in never succeeds, and every account made through the API has a
     * phone). Returns its sso.
     */
    public synchronized String signInWithoutPhone() {
        Account a = new Account();
        a.id = ++accountSeq;
        a.name = "球迷" + a.id;
        a.avatar = img("avatar" + a.id);
        signIn(a);
        return a.sso;
    }

    // ---- plumbing ----

    private interface Route {
        Map<String, Object> run(Req r);
    }

    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Req {
        final Map<String, String> p;
        final String sso;

        Req(Map<String, String> p, String sso) {
            this.p = p;
            this.sso = sso != null ? sso.trim() : s("sso");
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int id(String k) {
            return i(k, 0);
        }

        int cat() {
            return i("cat_id", 1);
        }
    }

    private void get(String path, Route r) {
        routes.put("GET " + path, r);
    }

    private void post(String path, Route r) {
        routes.put("POST " + path, r);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1), type = "application/json; charset=utf-8";
            Article html = path.matches("news/\\d+\\.html") ? articleById.get(Integer.parseInt(path.replaceAll("\\D", ""))) : null;
            int status = 200;
            byte[] body;
            if (path.startsWith("img/")) {
                type = "image/png";
                body = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPw6b6GFTEMLQkAxa9rQbC9dt0AAAAASUVORK5CYII=");
            } else if (path.equals(seed.version.get("app_link"))) {
                type = "application/vnd.android.package-archive";
                body = new byte[64 * 1024]; // a stand-in package, big enough for the download to show progress
            } else if (html != null) {
                type = "text/html; charset=utf-8";
                body = ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + html.title + "</h3>" + html.body
                        + "</body></html>").getBytes(StandardCharsets.UTF_8);
            } else {
                Route route = routes.get(ex.getRequestMethod() + " " + path);
                Map<String, Object> reply;
                if (route == null) {
                    status = 404;
                    reply = m("errno", "404", "errmsg", "no such path: " + ex.getRequestMethod() + " /" + path);
                } else {
                    Req req = new Req(params(ex), ex.getRequestHeaders().getFirst("sso"));
                    synchronized (this) {
                        try {
                            reply = route.run(req);
                        } catch (Fail f) {
                            reply = m("errno", f.code, "errmsg", f.getMessage());
                        }
                    }
                }
                body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Query parameters plus the form fields of a POST body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            form.write(buf, 0, n);
        }
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> p = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + form.toString("UTF-8")).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return m("errno", "200", "errmsg", msg, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    private static Map<String, Object> list(List<?> rows) {
        return ok(m("listdata", rows));
    }

    /** A page of rows plus the total, for the list beans that have one. */
    private static Map<String, Object> paged(List<?> all, Req r) {
        return ok(m("listdata", page(all, r.i("page", 1), r.i("count", 10)), "total", all.size()));
    }

    private static <T> List<T> page(List<T> all, int page, int count) {
        count = Math.max(1, Math.min(count, 50));
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * count);
        return all.subList(from, Math.min(all.size(), from + count));
    }

    private static <T> T found(T item) {
        if (item == null) {
            throw new Fail(NOT_FOUND, "内容不存在");
        }
        return item;
    }

    /** Wall-clock seconds (Instant, not System.currentTimeMillis, which Robolectric fakes in test code). */
    private static int now() {
        return (int) Instant.now().getEpochSecond();
    }

    private static long today() {
        return LocalDate.now().toEpochDay();
    }

    private static int daySeconds(long day) {
        return (int) LocalDate.ofEpochDay(day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Unix seconds from a parameter that may hold seconds or milliseconds; 0 if it holds neither. */
    private static long seconds(String value) {
        try {
            long t = Long.parseLong(value);
            return t > 100000000000L ? t / 1000 : t > 100000000L ? t : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String img(String name) {
        return base + "img/" + name + ".png";
    }

    private int count(String key) {
        Integer n = counts.get(key);
        return n == null ? 0 : n;
    }

    // ---- accounts ----

    private static final class Account {
        int id, sex, points, msgCleared, msgRead, seenReply;
        long signDay = -1;
        String phone, salt, pw, sso, name, avatar;
        final Map<Integer, Set<Integer>> subs = new HashMap<>();
        final Set<String> collects = new LinkedHashSet<>();
        final Set<Integer> unlocked = new HashSet<>(); // paid clips
        final List<Map<String, Object>> log = new ArrayList<>(); // newest first
        final List<Map<String, Object>> feedback = new ArrayList<>();
    }

    private Account user(Req r) {
        return bySso.get(r.sso);
    }

    private Account need(Req r) {
        Account a = user(r);
        if (a == null) {
            throw new Fail(NOT_LOGGED_IN, "请先登录");
        }
        return a;
    }

    private String phone(Req r) {
        if (!r.s("phone").matches("1\\d{10}")) {
            throw new Fail(BAD, "请输入正确的手机号");
        }
        return r.s("phone");
    }

    /** Checks the code last sent to the phone; the caller removes it once the request succeeds. */
    private void checkCode(String phone, String code) {
        String[] sms = smsCodes.get(phone);
        if (sms == null || !sms[0].equals(code) || Integer.parseInt(sms[1]) < now()) {
            throw new Fail(BAD_CODE, "验证码错误或已过期");
        }
    }

    private static String hash(String salt, String pw) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + pw).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setPassword(Account a, String pw) {
        a.salt = new BigInteger(64, random).toString(16);
        a.pw = hash(a.salt, pw);
    }

    private Account newAccount(String phone) {
        Account a = new Account();
        a.id = ++accountSeq;
        a.phone = phone;
        a.name = "球迷" + phone.substring(7);
        a.avatar = img("avatar" + a.id);
        byPhone.put(phone, a);
        return a;
    }

    private void signIn(Account a) {
        if (a.sso == null) {
            a.sso = new BigInteger(128, random).toString(16);
            bySso.put(a.sso, a);
        }
    }

    private int earn(Account a, int point, String memo) {
        a.points += point;
        a.log.add(0, m("change_type", point >= 0 ? 1 : 2, "change_point", "" + Math.abs(point), "change_memo", memo, "log_time", now()));
        return point;
    }

    private Map<String, Object> person(String msg, Account a, int point) {
        return ok(msg, m("user_id", "" + a.id, "user_name", a.name, "user_phone", a.phone == null ? "" : a.phone,
                "user_avatar", a.avatar, "user_sex", a.sex, "sso", a.sso, "ispwd", a.pw == null ? "0" : "1",
                "is_push", pushOff.contains("u" + a.id) ? "0" : "1", "point", point, "total_point", a.points,
                "is_sign", a.signDay == today() ? 1 : 0));
    }

    private static Map<String, Object> state(String msg, Account a) {
        return ok(msg, m("point", 0, "total_point", a.points));
    }

    private Set<Integer> subs(Account a, int type) {
        if (!a.subs.containsKey(type)) {
            a.subs.put(type, new LinkedHashSet<Integer>());
        }
        return a.subs.get(type);
    }

    private int subscribed(Account a, int type, int id) {
        return a != null && subs(a, type).contains(id) ? 1 : 0;
    }

    /** Category of a subscribable item (type 1 label, 2 team, 3 player), or -1 if there is none. */
    private int subCat(int type, int id) {
        Named item = type == 1 ? labels.get(id) : type == 2 ? teams.get(id) : type == 3 ? players.get(id) : null;
        return item == null ? -1 : item.cat;
    }

    // ---- content ----

    static class Named { int id, cat; String name; }

    static final class Team extends Named { String league; }

    static final class Player extends Named { int team; String py; }

    static final class Label extends Named { String intro; }

    static final class Gallery { int id, cat; String title; List<String> pics; }

    static final class Card { List<String> txt, align; }

    static final class Message { int id, type; String source_id, title, content; }

    /** position 3 banner, 5 splash, 6 a home feed card: at its index in the feed of cat, kind is its is_jj. */
    static final class Ad { int position, type, source_type, cat, at, kind; String title, source_id; }

    static final class Guess { int status; String title, url; }

    static final class Template { int label, n, cat, cost; float star; String title, body, league, name, section, time; }

    static final class Seed {
        Map<String, String> version, share;
        Guess guess;
        List<Team> teams;
        List<Player> players;
        List<Label> labels;
        List<Template> articles, matches;
        Map<String, List<Template>> events;
        List<Gallery> galleries;
        List<String> fans, lines;
        List<Card> cards;
        List<Message> messages;
        List<Ad> ads;
    }

    private static final class Article { int id, label, time; String title, body; }

    private static final class Match { int id, cat, home, away, hs, as, time; String league; final List<Event> events = new ArrayList<>(); }

    private static final class Event { int id, match, side, player, secs; Template kind; String title, length; }

    private static final class Comment { int id, type, source, parent, root, time; String uid, name, avatar, text; }

    private void buildContent() {
        for (Team t : seed.teams) teams.put(t.id, t);
        for (Player p : seed.players) players.put(p.id, p);
        for (Label l : seed.labels) labels.put(l.id, l);
        for (Gallery g : seed.galleries) galleries.put(g.id, g);
        int id = 0, kinds = seed.articles.size();
        for (int ti = 0; ti < kinds; ti++) {
            Template t = seed.articles.get(ti);
            for (int j = 0; j < t.n; j++) {
                Article a = new Article();
                a.id = ++id;
                a.label = t.label;
                a.title = String.format(t.title, t.n - j);
                a.body = t.body;
                a.time = startTime - (j * kinds + ti + 1) * 3600;
                articles.add(a);
                articleById.put(a.id, a);
            }
        }
        Collections.sort(articles, (x, y) -> y.time - x.time);
        id = 0;
        for (Template t : seed.matches) {
            List<Team> league = new ArrayList<>();
            for (Team team : seed.teams) if (team.league.equals(t.league)) league.add(team);
            int k = league.size();
            for (int i = 0; i < t.n; i++) {
                Match mt = new Match();
                mt.id = ++id;
                mt.cat = t.cat;
                mt.league = t.league;
                mt.home = league.get(i % k).id;
                mt.away = league.get((i + 1 + i / k % (k - 1)) % k).id;
                mt.hs = (t.cat == 2 ? 96 + i * 7 % 20 : 0) + (i * 3 + 1) % 4;
                mt.as = (t.cat == 2 ? 99 + i * 5 % 17 : 0) + (i * 5 + 2) % 3;
                mt.time = startTime - i * 86400 - id * 1800;
                List<Template> plays = seed.events.get("" + t.cat);
                for (int e = 0; e < plays.size(); e++) {
                    Event ev = new Event();
                    ev.id = mt.id * 100 + e + 1;
                    ev.match = mt.id;
                    ev.side = e % 2 + 1;
                    int team = ev.side == 1 ? mt.home : mt.away;
                    Player p = null;
                    for (Player cand : seed.players) if (p == null && cand.team == team) p = cand;
                    ev.player = p == null ? 0 : p.id;
                    ev.title = String.format(plays.get(e).title, p == null ? teams.get(team).name : p.name);
                    ev.kind = plays.get(e);
                    ev.secs = 20 + e * 9;
                    ev.length = String.format("00:%02d", ev.secs);
                    mt.events.add(ev);
                    events.put(ev.id, ev);
                }
                matches.add(mt);
                matchById.put(mt.id, mt);
            }
        }
        Collections.sort(matches, (x, y) -> y.time - x.time);
        // seed discussion: up to two comments per article and a reply on some, one comment on every other clip
        for (Article a : articles) {
            for (int j = 0; j < a.id % 3; j++) {
                Comment c = seedComment(1, a.id, null, a.id + j, a.time + 600 * (j + 1));
                if (j == 0 && a.id % 2 == 0) seedComment(1, a.id, c, a.id + 2, a.time + 1800);
            }
        }
        for (Event e : events.values()) {
            if (e.id % 2 == 0) seedComment(2, e.id, null, e.id, matchById.get(e.match).time + 600);
        }
    }

    private Comment seedComment(int type, int source, Comment parent, int k, int time) {
        int fan = k % seed.fans.size();
        return addComment(type, source, parent, "f" + (fan + 1), seed.fans.get(fan), img("fan" + (fan + 1)),
                seed.lines.get(k % seed.lines.size()), time);
    }

    private Comment addComment(int type, int source, Comment parent, String uid, String name, String avatar, String text, int time) {
        Comment c = new Comment();
        c.id = ++commentSeq;
        c.type = type;
        c.source = source;
        c.parent = parent == null ? 0 : parent.id;
        c.root = parent == null ? c.id : parent.root;
        c.uid = uid;
        c.name = name;
        c.avatar = avatar;
        c.text = text;
        c.time = time;
        comments.put(c.id, c);
        return c;
    }

    /** title/img/label/cat/duration of an item by source_type (1 article, 2 clip, 3 picture set, 4 match), or null. */
    private Map<String, Object> item(int type, int id) {
        if (type == 1 && articleById.containsKey(id)) {
            Label l = labels.get(articleById.get(id).label);
            return m("title", articleById.get(id).title, "img", img("news" + id), "label", l.name, "cat", l.cat, "duration", "");
        } else if (type == 2 && events.containsKey(id)) {
            Event e = events.get(id);
            return m("title", e.title, "img", img("clip" + id), "label", e.kind.name, "cat", matchById.get(e.match).cat, "duration", e.length);
        } else if (type == 3 && galleries.containsKey(id)) {
            Gallery g = galleries.get(id);
            return m("title", g.title, "img", img("pic" + id + "_1"), "label", "图集", "cat", g.cat, "duration", "");
        } else if (type == 4 && matchById.containsKey(id)) {
            Match mt = matchById.get(id);
            return m("title", matchTitle(mt), "img", img("match" + id), "label", mt.league, "cat", mt.cat, "duration", "");
        }
        return null;
    }

    /** Likes plus replies of a top-level comment. */
    private int heat(Comment c) {
        return praises("3:" + c.id) + commentsOn(0, 0, c.id).size();
    }

    private int praises(String key) {
        return praised.containsKey(key) ? praised.get(key).size() : 0;
    }

    private int praisedBy(Account a, String key) {
        return a != null && praised.containsKey(key) && praised.get(key).contains(a.id) ? 1 : 0;
    }

    private int collected(Account a, int type, int id) {
        return a != null && a.collects.contains(type + ":" + id) ? 1 : 0;
    }

    /** Comments on an item (root == 0) or the replies in a thread, newest first. */
    private List<Comment> commentsOn(int type, int source, int root) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (root == 0 ? c.type == type && c.source == source : c.root == root && c.id != root) out.add(0, c);
        }
        return out;
    }

    private Map<String, Object> son(Comment c) {
        Comment p = comments.get(c.parent);
        // parent 1: a reply to a reply, which the app shows as "name 回复 parent name: text"
        return m("comment_id", c.id, "parent", p != null && p.id != c.root ? 1 : 0, "source_id", c.source, "source_type", c.type, "position", 0,
                "repsonse_type", 0, "user_id", c.uid, "user_name", c.name, "parent_user_id", p == null ? "" : p.uid,
                "parent_user_name", p == null ? "" : p.name, "comment_content", c.text);
    }

    private boolean isReplyTo(Comment c, Account a) {
        Comment p = comments.get(c.parent);
        return p != null && p.uid.equals("" + a.id) && !c.uid.equals("" + a.id);
    }

    private int catOf(Comment c) {
        Map<String, Object> item = item(c.type, c.source);
        return item == null ? 0 : (Integer) item.get("cat");
    }

    /** One row of "my comments" / "replies to me": the thread's root with its first three replies. */
    private Map<String, Object> thread(Comment root, int unread) {
        List<Comment> sons = commentsOn(0, 0, root.id);
        List<Object> first = new ArrayList<>();
        for (Comment c : sons.subList(0, Math.min(3, sons.size()))) first.add(son(c));
        return m("comment_id", root.id, "source_id", root.source, "source_type", root.type,
                "title", item(root.type, root.source).get("title"), "user_id", root.uid, "user_name", root.name,
                "user_avatar", root.avatar, "comment_content", root.text, "add_time", root.time,
                "praise_count", "" + praises("3:" + root.id), "unread", unread, "sontotal", sons.size(),
                "son_commentarray", m("son_comment", first));
    }

    /**
     * "Replies to me" (threads where someone replied to one of my comments; unread until page 1 is
     * read) or "my comments" (threads I started or took part in), latest activity first.
     */
    private Map<String, Object> threads(Req r, boolean toMe) {
        Account a = need(r);
        Set<Integer> roots = new LinkedHashSet<>(), unread = new HashSet<>();
        int newest = a.seenReply;
        for (Comment c : comments.values()) {
            if (!(toMe ? isReplyTo(c, a) : c.uid.equals("" + a.id)) || catOf(c) != r.cat()) continue;
            roots.remove(c.root);
            roots.add(c.root);
            if (toMe && c.id > a.seenReply) unread.add(c.root);
            newest = Math.max(newest, c.id);
        }
        List<Object> all = new ArrayList<>();
        for (int root : roots) all.add(0, thread(comments.get(root), unread.contains(root) ? 1 : 0));
        if (toMe && r.i("page", 1) == 1) a.seenReply = newest;
        return paged(all, r);
    }

    private String matchTitle(Match mt) {
        return teams.get(mt.home).name + " vs " + teams.get(mt.away).name;
    }

    /** An article row with the keys of the feed, label list and related list beans. */
    private Map<String, Object> newsRow(Article a) {
        Label l = labels.get(a.label);
        return m("id", a.id, "article_id", a.id, "label_id", l.id, "label_name", l.name, "title", a.title, "img_url", img("news" + a.id),
                "img_cover", img("news" + a.id), "img_list", img("news" + a.id), "source_logo", img("label" + l.id),
                "praise_count", praises("1:" + a.id), "share_count", count("1:" + a.id));
    }

    private List<Article> articlesIn(int cat, int label) {
        List<Article> out = new ArrayList<>();
        for (Article a : articles) if (label > 0 ? a.label == label : labels.get(a.label).cat == cat) out.add(a);
        return out;
    }

    private Map<String, Object> playerRow(Player p) {
        return m("player_id", p.id, "player_name", p.name, "player_logo", img("player" + p.id));
    }

    private Map<String, Object> teamRow(Team t) {
        int n = 0;
        for (Match mt : matches) if (mt.home == t.id || mt.away == t.id) n++;
        return m("team_id", t.id, "team_name", t.name, "team_logo", img("team" + t.id), "count", n);
    }

    /** Players of a category grouped by the initial of their name. */
    private Map<String, Object> playerGroups(int cat) {
        TreeMap<String, List<Object>> groups = new TreeMap<>();
        for (Player p : players.values()) {
            if (p.cat != cat) continue;
            if (!groups.containsKey(p.py)) groups.put(p.py, new ArrayList<>());
            groups.get(p.py).add(playerRow(p));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) out.add(m("title", g.getKey(), "list", g.getValue()));
        return list(out);
    }

    /** Teams of a category grouped by league. */
    private Map<String, Object> teamGroups(int cat) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Team t : teams.values()) {
            if (t.cat != cat) continue;
            if (!groups.containsKey(t.league)) groups.put(t.league, new ArrayList<>());
            groups.get(t.league).add(m("team_id", t.id, "team_name", t.name, "team_logo", img("team" + t.id)));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            out.add(m("title", g.getKey(), "list", Collections.singletonList(m("title", g.getKey(), "childlist", g.getValue()))));
        }
        return list(out);
    }

    private Map<String, Object> videoRow(Match mt) {
        List<Object> nodes = new ArrayList<>(), users = new ArrayList<>();
        int talk = commentsOn(4, mt.id, 0).size(), recommended = 0;
        for (Event e : mt.events) {
            nodes.add(m("event_id", e.id, "title", e.title, "time", e.kind.time, "section", e.kind.section, "video_time", e.length,
                    "player_logo", img("player" + e.player)));
            for (Comment c : commentsOn(2, e.id, 0)) {
                talk++;
                if (users.size() < 3) users.add(m("user_avatar", c.avatar));
            }
            if (e.kind.star >= 4) recommended++;
        }
        String video = base + "video/match" + mt.id + ".mp4";
        return m("type", 3, "match_id", mt.id, "source_id", "" + mt.id, "title", matchTitle(mt), "top_title", mt.league,
                "img_url", img("match" + mt.id), "img_video_url", video, "base_video_url", video, "game_time", mt.time,
                "is_jj", 0, "is_new", now() - mt.time < 86400 ? 1 : 0, "home_id", mt.home, "home_name", teams.get(mt.home).name,
                "home_logo", img("team" + mt.home), "homelogo", img("team" + mt.home), "home_score", "" + mt.hs,
                "away_id", mt.away, "away_name", teams.get(mt.away).name, "away_logo", img("team" + mt.away),
                "awaylogo", img("team" + mt.away), "away_score", "" + mt.as, "comment_count", talk,
                "see_count", count("view:" + mt.id), "recommendnum", recommended, "eventlist", nodes, "userinfo", users);
    }

    /** A home feed card that is no match: highlights (is_jj 1, the category's best clips), an ad (2) or an H5 page (3). */
    private Map<String, Object> feedCard(Ad ad) {
        List<Object> nodes = new ArrayList<>();
        for (Match mt : matches) {
            for (Event e : mt.events) {
                if (ad.kind == 1 && mt.cat == ad.cat && e.kind.star >= 4 && nodes.size() < 4) {
                    nodes.add(m("event_id", e.id, "title", e.title, "time", e.kind.time, "section", e.kind.section, "video_time", e.length,
                            "player_logo", img("player" + e.player)));
                }
            }
        }
        String pic = img("feed" + ad.cat + "_" + ad.at);
        return m("type", ad.type, "source_id", ad.source_id == null ? null : base + ad.source_id, "title", ad.title, "top_title", ad.kind == 1 ? "精彩回顾" : ad.title,
                "img_url", pic, "img_video_url", nodes.isEmpty() ? null : base + "video/clip" + ((Map<?, ?>) nodes.get(0)).get("event_id") + ".mp4",
                "game_time", now(), "is_jj", ad.kind, "eventlist", nodes, "userinfo", new ArrayList<>());
    }

    /** The quote card of a day (days since 1970-01-01); the last 30 days have one each. */
    private Map<String, Object> signCard(Req r, long day, boolean strict) {
        long today = today(), first = today - 29;
        if (strict && (day < first || day > today)) found(null);
        day = Math.max(first, Math.min(today, day));
        int index = (int) (day % seed.cards.size());
        Card c = seed.cards.get(index);
        Account a = user(r);
        return ok(m("singondata", m("signon_date", daySeconds(day), "start_time", daySeconds(first), "end_time", daySeconds(today),
                "img_src", img("card" + index), "share_img", img("card" + index), "align", c.align, "txt", c.txt,
                "nodata", new ArrayList<>()), "user", a == null ? null : m("user_name", a.name, "user_avatar", a.avatar)));
    }

    // ---- routes (paths and parameters as in com.http.ApiService) ----

    private void registerRoutes() {
        get("api/app/about", r -> ok(m("client_version", seed.version.get("client_version"), "app_link", base + seed.version.get("app_link"))));
        get("api/app/update", r -> ok(m("status", seed.version.get("status"), "client_version", seed.version.get("client_version"))));
        get("api/ads", r -> {
            List<Object> out = new ArrayList<>();
            for (Ad ad : seed.ads) {
                if (ad.position != r.i("position", -1)) continue;
                String url = ad.type == 1 ? base + ad.source_id : base + "share/" + ad.source_type + "/" + ad.source_id, pic = img("ad" + ad.position + "_" + out.size());
                out.add(m("type", ad.type, "title", ad.title, "img_url", pic, "source_id", ad.type == 1 ? url : ad.source_id,
                        "source_type", ad.source_type, "share_title", ad.title, "share_desc", ad.title, "share_img", pic, "share_url", url));
            }
            return list(out);
        });
        get("api/guess", r -> ok(m("status", seed.guess.status, "title", seed.guess.title, "url", base + seed.guess.url)));
        get("api/share/info", r -> ok(m("share_title", seed.share.get("share_title"), "share_content", seed.share.get("share_content"),
                "share_desc", seed.share.get("share_desc"), "share_img", img("logo"), "share_url", base + seed.share.get("share_url"))));
        post("api/share/add", r -> {
            Account a = need(r);
            String key = r.id("source_type") + ":" + r.id("source_id");
            counts.put(key, count(key) + 1);
            return ok("分享成功", m("point", earn(a, 2, "分享内容")));
        });

        // account
        post("api/sms/send", r -> {
            String phone = phone(r), type = r.s("type");
            if (type.equals("1") && byPhone.containsKey(phone)) throw new Fail(REGISTERED, "您的手机已注册，去登录吧");
            if (type.equals("3") && !byPhone.containsKey(phone)) throw new Fail(NOT_REGISTERED, "该手机号尚未注册");
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(phone, new String[]{code, "" + (now() + 600)});
            System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
            return ok("验证码已发送", null);
        });
        post("api/user/register", r -> {
            String phone = phone(r);
            if (byPhone.containsKey(phone)) throw new Fail(REGISTERED, "您的手机已注册，去登录吧");
            checkCode(phone, r.s("code"));
            if (r.s("password").isEmpty()) throw new Fail(BAD, "请输入密码");
            smsCodes.remove(phone);
            Account a = newAccount(phone);
            setPassword(a, r.s("password"));
            signIn(a);
            return person("注册成功", a, earn(a, 10, "注册奖励"));
        });
        post("api/user/login", r -> {
            Account a = byPhone.get(phone(r));
            if (a == null) throw new Fail(NOT_REGISTERED, "该手机号尚未注册");
            if (a.pw == null || !hash(a.salt, r.s("password")).equals(a.pw)) throw new Fail(BAD_PASSWORD, "密码错误");
            signIn(a);
            return person("登录成功", a, 0);
        });
        // Signed in: binds the phone to the account. Signed out: signs in by phone and code (a sent
        // password must match the one set, or becomes it), creating the account for a new phone.
        post("api/user/bind", r -> {
            String phone = phone(r), pw = r.s("password");
            Account cur = user(r), owner = byPhone.get(phone);
            checkCode(phone, r.s("code"));
            if (cur != null && owner != null && owner != cur) throw new Fail(REGISTERED, "该手机号已绑定其他账号");
            if (cur == null && owner != null && owner.pw != null && !pw.isEmpty() && !hash(owner.salt, pw).equals(owner.pw)) {
                throw new Fail(BAD_PASSWORD, "密码错误");
            }
            smsCodes.remove(phone);
            Account a = cur != null ? cur : owner != null ? owner : newAccount(phone);
            byPhone.remove(a.phone);
            a.phone = phone;
            byPhone.put(phone, a);
            if (!pw.isEmpty() && (cur != null || a.pw == null)) setPassword(a, pw);
            signIn(a);
            return person(cur != null ? "绑定成功" : "登录成功", a, 0);
        });
        post("api/user/password", r -> {
            String phone = phone(r);
            Account a = byPhone.get(phone);
            if (a == null) throw new Fail(NOT_REGISTERED, "该手机号尚未注册");
            checkCode(phone, r.s("code"));
            if (r.s("password").isEmpty()) throw new Fail(BAD, "请输入密码");
            smsCodes.remove(phone);
            setPassword(a, r.s("password"));
            signIn(a);
            return person("密码设置成功", a, 0);
        });
        post("api/user/update", r -> {
            Account a = need(r);
            if (!r.s("user_name").isEmpty()) a.name = r.s("user_name");
            if (!r.s("user_avatar").isEmpty()) a.avatar = r.s("user_avatar");
            a.sex = Math.max(0, Math.min(2, r.i("user_sex", a.sex)));
            return person("修改成功", a, 0);
        });
        post("api/user/logout", r -> {
            Account a = user(r);
            if (a != null) {
                bySso.remove(a.sso);
                a.sso = null;
            }
            return ok("退出成功", null);
        });
        get("api/user/counts", r -> {
            Account a = need(r);
            int subs = 0, replies = 0, messages = 0;
            for (Map.Entry<Integer, Set<Integer>> e : a.subs.entrySet()) {
                for (int id : e.getValue()) if (subCat(e.getKey(), id) == r.cat()) subs++;
            }
            for (Comment c : comments.values()) if (c.id > a.seenReply && isReplyTo(c, a)) replies++;
            for (Message msg : seed.messages) if (msg.id > Math.max(a.msgCleared, a.msgRead)) messages++;
            return ok(m("subscribecount", subs, "commentcount", replies, "messagecount", messages,
                    "is_sign", a.signDay == today() ? 1 : 0, "total_point", "" + a.points));
        });
        post("api/push/register", r -> {
            if (r.s("client_id").isEmpty()) throw new Fail(BAD, "client_id为空");
            Account a = user(r);
            pushClients.put(r.s("client_id"), a == null || a.phone == null ? "" : a.phone);
            return ok("注册成功", null);
        });
        post("api/push/switch", r -> {
            Account a = user(r);
            String key = a != null ? "u" + a.id : "c" + r.s("client_id");
            boolean off = !pushOff.remove(key) && pushOff.add(key);
            return ok(off ? "关闭成功" : "开启成功", null);
        });

        // daily sign and sign cards (signon_id = the card's day)
        get("api/sign/day", r -> {
            long t = seconds(r.s("time"));
            return signCard(r, t == 0 ? today() : Instant.ofEpochSecond(t).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay(), false);
        });
        get("api/sign/detail", r -> signCard(r, r.i("signon_id", -1), true));
        post("api/sign/add", r -> {
            Account a = need(r);
            if (a.signDay == today()) throw new Fail(SIGNED, "今天已经签到过了");
            a.signDay = today();
            return ok("签到成功", m("point", earn(a, 5, "每日签到")));
        });
        get("api/sign/cards", r -> {
            List<Object> all = new ArrayList<>();
            for (long day = today(); day > today() - 30; day--) {
                all.add(m("signon_id", (int) day, "list_img", img("card" + day % seed.cards.size())));
            }
            return paged(all, r);
        });

        // points, messages, collections, feedback
        get("api/points/log", r -> {
            Account a = need(r);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> row : a.log) if (row.get("change_type").equals(r.i("change_type", 1))) all.add(row);
            return ok(m("listdata", page(all, r.i("page", 1), r.i("count", 10)), "total", all.size(), "total_point", a.points));
        });
        get("api/messages", r -> {
            Account a = user(r);
            List<Object> all = new ArrayList<>();
            for (Message msg : seed.messages) {
                if (a != null && msg.id <= a.msgCleared) continue;
                all.add(0, m("type", msg.type, "source_id", msg.source_id, "title", msg.title, "content", msg.content,
                        "add_time", startTime - (seed.messages.size() - msg.id) * 86400));
                if (a != null) a.msgRead = Math.max(a.msgRead, msg.id);
            }
            return paged(all, r);
        });
        post("api/messages/clear", r -> {
            Account a = need(r);
            for (Message msg : seed.messages) a.msgCleared = Math.max(a.msgCleared, msg.id);
            return state("清空成功", a);
        });
        get("api/collect/list", r -> {
            Account a = need(r);
            List<Object> all = new ArrayList<>();
            for (String key : a.collects) {
                int type = Integer.parseInt(key.split(":")[0]), id = Integer.parseInt(key.split(":")[1]);
                Map<String, Object> item = item(type, id);
                if (!item.get("cat").equals(r.cat())) continue;
                all.add(0, m("source_id", id, "source_type", type, "title", item.get("title"), "img_src", item.get("img"),
                        "label_name", item.get("label"), "duration", item.get("duration"), "share_count", "" + count(key),
                        "praise_count", "" + praises(type == 3 ? "4:" + id : type < 3 ? key : ""))); // praise type 4 = picture set
            }
            return paged(all, r);
        });
        post("api/collect/toggle", r -> {
            Account a = need(r);
            found(item(r.id("source_type"), r.id("source_id")));
            String key = r.id("source_type") + ":" + r.id("source_id");
            if (a.collects.remove(key)) return state("取消收藏成功", a);
            a.collects.add(key);
            return state("收藏成功", a);
        });
        post("api/collect/delete", r -> {
            Account a = need(r);
            if (!a.collects.remove(r.id("source_type") + ":" + r.id("source_id"))) found(null);
            return state("删除成功", a);
        });
        // the screen sends the page number as "offset"; a page lists the newest entries, oldest first
        get("api/feedback/list", r -> {
            Account a = need(r);
            List<Map<String, Object>> newest = new ArrayList<>(a.feedback);
            Collections.reverse(newest);
            List<Map<String, Object>> rows = new ArrayList<>(page(newest, r.i("offset", 1), r.i("limit", 10)));
            Collections.reverse(rows);
            return list(rows);
        });
        post("api/feedback/add", r -> {
            Account a = need(r);
            if (r.s("content").isEmpty()) throw new Fail(BAD, "反馈内容为空");
            a.feedback.add(m("content", r.s("content"), "reply_content", "", "add_time", now(), "piclist", new ArrayList<>()));
            return state("提交成功", a);
        });
        post("api/feedback/image", r -> {
            Account a = need(r);
            if (r.s("file_url").isEmpty()) throw new Fail(BAD, "图片地址为空");
            a.feedback.add(m("content", "", "reply_content", "", "add_time", now(), "piclist",
                    Collections.singletonList(m("img", r.s("file_url")))));
            return state("提交成功", a);
        });

        // subscriptions (type 1 label, 2 team, 3 player); they need a bound phone
        post("api/subscribe", r -> {
            Account a = need(r);
            if (a.phone == null) throw new Fail(NO_PHONE, "请先绑定手机号");
            int type = r.id("type"), id = r.id("id");
            if (subCat(type, id) < 0) found(null);
            if (subs(a, type).remove(id)) return state("取消订阅成功", a);
            subs(a, type).add(id);
            return state("订阅成功", a);
        });
        // saves the whole selection of one type, within the category of the chosen items
        post("api/subscribe/batch", r -> {
            Account a = need(r);
            if (a.phone == null) throw new Fail(NO_PHONE, "请先绑定手机号");
            int type = r.id("type"), cat = -1;
            Set<Integer> chosen = new LinkedHashSet<>();
            for (String s : r.s("ids").split(",")) {
                if (s.trim().isEmpty()) continue;
                chosen.add(Integer.parseInt(s.trim()));
                cat = subCat(type, Integer.parseInt(s.trim()));
                if (cat < 0) found(null);
            }
            for (Integer id : new ArrayList<>(subs(a, type))) if (cat < 0 || subCat(type, id) == cat) subs(a, type).remove(id);
            subs(a, type).addAll(chosen);
            return state("保存成功", a);
        });

        // news and labels
        get("api/feed", r -> {
            long last = seconds(r.s("last_time"));
            last = last == 0 ? now() : last;
            List<Object> news = new ArrayList<>(), pics = new ArrayList<>();
            int next = 0, first = 0, taken = 0;
            boolean newer = false;
            for (Article a : articlesIn(r.cat(), 0)) {
                if (a.time >= last) {
                    newer = true;
                } else if (news.size() == 10) {
                    next = taken;
                    break;
                } else {
                    news.add(newsRow(a));
                    taken = a.time;
                    first = first == 0 ? a.time : first;
                }
            }
            for (Gallery g : galleries.values()) {
                if (!newer && g.cat == r.cat()) pics.add(m("id", g.id, "title", g.title, "img_url", img("pic" + g.id + "_1")));
            }
            return ok(m("listdata", m("current_time", "" + (first == 0 ? last : first), "next_time", next, "news", news, "porn", pics)));
        });
        get("api/news/detail", r -> {
            Article a = found(articleById.get(r.id("id")));
            Account u = user(r);
            Label l = labels.get(a.label);
            List<Article> same = articlesIn(l.cat, 0);
            int at = same.indexOf(a);
            List<Object> related = new ArrayList<>(), talk = new ArrayList<>();
            for (Article o : articlesIn(0, a.label)) if (o != a && related.size() < 3) related.add(newsRow(o));
            List<Comment> all = commentsOn(1, a.id, 0);
            for (Comment c : all.subList(0, Math.min(10, all.size()))) {
                Comment p = comments.get(c.parent);
                talk.add(m("comment_id", c.id, "user_name", c.name, "user_avatar", c.avatar, "comment_content", c.text,
                        "add_time", c.time, "praise_count", praises("3:" + c.id), "is_praise", praisedBy(u, "3:" + c.id),
                        "parent_comment", p == null ? null : m("user_name", p.name, "comment_content", p.text)));
            }
            String url = base + "news/" + a.id + ".html";
            return ok(m("id", a.id, "article_id", a.id, "lastid", at + 1 < same.size() ? same.get(at + 1).id : 0,
                    "title", a.title, "html_url", url, "add_time", a.time, "source_name", l.name, "source_logo", img("label" + l.id),
                    "lable_id", l.id, "label_name", l.name, "comment_count", all.size(), "praise_count", praises("1:" + a.id),
                    "is_praise", praisedBy(u, "1:" + a.id), "is_love", collected(u, 1, a.id), "is_subscribe", subscribed(u, 1, l.id),
                    "share_title", a.title, "share_desc", l.intro, "share_img", img("news" + a.id), "share_url", url,
                    "newslist", related, "recommendlist", talk));
        });
        get("api/label/info", r -> {
            Label l = found(labels.get(r.id("label_id")));
            return ok(m("label_name", l.name, "label_intro", l.intro, "label_logo", img("label" + l.id),
                    "is_subscribe", subscribed(user(r), 1, l.id)));
        });
        get("api/label/news", r -> {
            List<Object> all = new ArrayList<>();
            for (Article a : articlesIn(0, found(labels.get(r.id("label_id"))).id)) all.add(newsRow(a));
            return paged(all, r);
        });
        get("api/labels/related", r -> {
            List<Object> out = new ArrayList<>();
            for (Label l : labels.values()) {
                if (l.cat == r.cat() && l.id != r.id("label_id") && out.size() < r.i("count", 4)) out.add(m("label_id", l.id, "label_name", l.name));
            }
            return list(out);
        });
        get("api/labels/more", r -> {
            List<Object> all = new ArrayList<>();
            for (Label l : labels.values()) {
                if (l.cat == r.cat() && subscribed(user(r), 1, l.id) == 0) all.add(m("id", l.id, "label_id", l.id, "label_name", l.name));
            }
            return list(page(all, r.i("page", 1), r.i("count", 10)));
        });
        get("api/labels/mine", r -> {
            List<Object> all = new ArrayList<>();
            for (int id : subs(need(r), 1)) {
                if (labels.get(id).cat != r.cat()) continue;
                all.add(0, m("label_id", id, "label_name", labels.get(id).name, "count", articlesIn(0, id).size(), "source_type", 1));
            }
            return list(page(all, r.i("page", 1), 20));
        });
        get("api/labels/all", r -> {
            List<Object> out = new ArrayList<>();
            for (Label l : labels.values()) {
                if (l.cat == r.cat()) out.add(m("id", l.id, "label_id", l.id, "label_name", l.name, "is_subscribe", "" + subscribed(user(r), 1, l.id)));
            }
            return list(out);
        });

        // praise (type 1 article, 2 clip, 3 comment, 4 picture set) and comments
        post("api/praise", r -> {
            Account a = need(r);
            int type = r.id("type"), id = r.id("id");
            if (type == 3 ? !comments.containsKey(id) : type < 1 || type > 4 || item(type == 4 ? 3 : type, id) == null) found(null);
            String key = type + ":" + id;
            if (!praised.containsKey(key)) praised.put(key, new HashSet<Integer>());
            boolean on = praised.get(key).add(a.id) || !praised.get(key).remove(a.id);
            return ok(on ? "点赞成功" : "取消点赞成功", m("is_praise", on ? 1 : 0, "praise_count", praises(key)));
        });
        post("api/comment/add", r -> {
            Account a = need(r);
            Comment parent = comments.get(r.id("comment_id"));
            if (r.id("comment_id") > 0) found(parent);
            int type = parent != null ? parent.type : r.id("source_type"), source = parent != null ? parent.source : r.id("source_id");
            found(item(type, source));
            if (r.s("content").isEmpty()) throw new Fail(BAD, "评论内容不能为空");
            Comment c = addComment(type, source, parent, "" + a.id, a.name, a.avatar, r.s("content"), now());
            return ok("评论成功", m("point", earn(a, 1, "发表评论"), "total_point", a.points, "son_comment", son(c)));
        });
        get("api/comment/thread", r -> {
            Comment root = comments.get(found(comments.get(r.id("comment_id"))).root);
            List<Object> sons = new ArrayList<>();
            List<Comment> all = commentsOn(0, 0, root.id);
            for (Comment s : page(all, r.i("page", 1), r.i("count", 10))) sons.add(son(s));
            return ok(m("comment", thread(root, 0), "son_comment", sons, "sontotal", all.size()));
        });
        // no type: the top-level comments with their threads; type 1: every comment, a reply quoting its
        // parent; type 2: the selected ones, top-level comments that were liked or answered, most first
        get("api/comment/list", r -> {
            int kind = r.i("type", 0);
            List<Comment> found = new ArrayList<>();
            for (Comment c : commentsOn(r.id("source_type"), r.id("source_id"), 0)) {
                if (kind == 1 || c.parent == 0 && (kind != 2 || heat(c) > 0)) found.add(c);
            }
            if (kind == 2) found.sort((x, y) -> heat(y) - heat(x));
            List<Object> all = new ArrayList<>();
            for (Comment c : page(found, r.i("page", 1), r.i("count", 10))) {
                Map<String, Object> row = thread(c, 0);
                row.put("is_praise", praisedBy(user(r), "3:" + c.id));
                Comment p = comments.get(c.parent);
                if (p != null) row.put("parent_comment", m("user_name", p.name, "comment_content", p.text));
                all.add(row);
            }
            return list(all);
        });
        get("api/comment/responses", r -> threads(r, true));
        get("api/comment/replies", r -> threads(r, false));

        // picture sets
        get("api/picset/detail", r -> {
            Gallery g = found(galleries.get(r.id("id")));
            List<Object> pics = new ArrayList<>();
            for (int i = 0; i < g.pics.size(); i++) pics.add(m("title", g.pics.get(i), "url", img("pic" + g.id + "_" + (i + 1))));
            return ok(m("id", "" + g.id, "comment_count", "" + commentsOn(3, g.id, 0).size(), "praise_count", "" + praises("4:" + g.id),
                    "is_love", collected(user(r), 3, g.id), "content", pics, "share_title", g.title, "share_desc", g.pics.get(0),
                    "share_img", img("pic" + g.id + "_1"), "share_url", base + "share/3/" + g.id));
        });
        get("api/picset/recommend", r -> {
            List<Object> out = new ArrayList<>();
            for (Gallery g : galleries.values()) {
                if (r.s("type").equals("4")) out.add(m("pic_id", "" + g.id, "title", g.title, "img_url", img("pic" + g.id + "_1")));
            }
            return list(out);
        });

        // players
        get("api/players/names", r -> playerGroups(r.cat()));
        get("api/players/all", r -> playerGroups(r.cat()));
        get("api/players/mine", r -> {
            List<Object> out = new ArrayList<>();
            for (int id : subs(need(r), 3)) {
                if (players.get(id).cat != r.cat()) continue;
                Map<String, Object> row = playerRow(players.get(id));
                int clips = 0;
                for (Event e : events.values()) if (e.player == id) clips++;
                row.put("count", clips);
                row.put("source_type", 3);
                out.add(0, row);
            }
            return list(out);
        });
        get("api/players/more", r -> {
            List<Object> out = new ArrayList<>();
            for (Player p : players.values()) if (p.cat == r.cat() && subscribed(user(r), 3, p.id) == 0) out.add(playerRow(p));
            return list(out);
        });
        get("api/player/info", r -> {
            Player p = found(players.get(r.id("player_id")));
            return ok(m("player_name", p.name, "player_logo", img("player" + p.id), "bg_img", img("team" + p.team + "_bg"),
                    "is_subscribe", subscribed(user(r), 3, p.id)));
        });
        get("api/player/clips", r -> {
            Player p = found(players.get(r.id("player_id")));
            List<Object> all = new ArrayList<>();
            for (Match mt : matches) {
                List<Object> clips = new ArrayList<>();
                for (Event e : mt.events) {
                    if (e.player != p.id) continue;
                    clips.add(m("event_id", e.id, "title", e.title, "img_url", img("clip" + e.id), "video_time", e.length,
                            "praise_count", praises("2:" + e.id), "share_count", count("2:" + e.id)));
                }
                if (!clips.isEmpty()) all.add(m("match_id", mt.id, "match_title", matchTitle(mt), "list", clips));
            }
            return paged(all, r);
        });
        get("api/player/related", r -> {
            Player p = found(players.get(r.id("player_id")));
            List<Object> all = new ArrayList<>();
            for (Player o : players.values()) if (o.cat == p.cat && o.id != p.id) all.add(o.team == p.team ? 0 : all.size(), playerRow(o));
            return list(page(all, r.i("page", 1), r.i("count", 10)));
        });

        // teams
        get("api/teams/all", r -> teamGroups(r.cat()));
        get("api/teams/grouped", r -> teamGroups(r.cat()));
        get("api/teams/more", r -> {
            List<Object> out = new ArrayList<>();
            for (Team t : teams.values()) if (t.cat == r.cat() && subscribed(user(r), 2, t.id) == 0) out.add(teamRow(t));
            return list(out);
        });
        get("api/teams/mine", r -> {
            List<Object> out = new ArrayList<>();
            for (int id : subs(need(r), 2)) if (teams.get(id).cat == r.cat()) out.add(0, teamRow(teams.get(id)));
            return list(out);
        });
        get("api/team/info", r -> {
            Team t = found(teams.get(r.id("team_id")));
            return ok(m("team_name", t.name, "team_logo", img("team" + t.id), "bg_img", img("team" + t.id + "_bg"),
                    "is_subscribe", subscribed(user(r), 2, t.id)));
        });
        get("api/team/related", r -> {
            Team t = found(teams.get(r.id("team_id")));
            List<Object> all = new ArrayList<>();
            for (Team o : teams.values()) if (o.cat == t.cat && o.id != t.id) all.add(o.league.equals(t.league) ? 0 : all.size(), teamRow(o));
            return list(page(all, r.i("page", 1), r.i("count", 10)));
        });
        get("api/team/matches", r -> {
            int team = found(teams.get(r.id("team_id"))).id;
            List<Object> all = new ArrayList<>();
            for (Match mt : matches) if (mt.home == team || mt.away == team) all.add(videoRow(mt));
            return paged(all, r);
        });

        // videos and matches
        get("api/videos", r -> {
            List<Object> all = new ArrayList<>();
            for (Match mt : matches) if (mt.cat == r.cat()) all.add(videoRow(mt));
            for (Ad ad : seed.ads) if (ad.position == 6 && ad.cat == r.cat()) all.add(Math.min(ad.at, all.size()), feedCard(ad));
            return paged(all, r);
        });
        // a clip with the match's following clips; a clip with a cost plays once the user unlocked it
        get("api/video/play", r -> {
            Event ev = found(events.get(r.id("event_id")));
            Account a = user(r);
            List<Object> list = new ArrayList<>();
            for (Event e : matchById.get(ev.match).events) {
                if (e.id < ev.id) continue;
                list.add(m("event_id", e.id, "title", e.title, "video_url", base + "video/clip" + e.id + ".mp4",
                        "video_size", String.format("%.1fM", e.secs * 0.4)));
            }
            boolean paid = ev.kind.cost > 0 && (a == null || !a.unlocked.contains(ev.id));
            return ok(m("is_play", paid ? 1 : 0, "point", ev.kind.cost, "is_love", collected(a, 2, ev.id), "share_title", ev.title,
                    "share_desc", matchTitle(matchById.get(ev.match)), "share_img", img("clip" + ev.id),
                    "share_url", base + "share/2/" + ev.id, "playdata", list));
        });
        post("api/video/unlock", r -> {
            Account a = need(r);
            Event ev = found(events.get(r.id("event_id")));
            if (ev.kind.cost == 0 || a.unlocked.contains(ev.id)) return state("已解锁", a);
            if (a.points < ev.kind.cost) throw new Fail(NO_POINTS, "积分不足");
            a.unlocked.add(ev.id);
            return ok("解锁成功", m("point", earn(a, -ev.kind.cost, "观看视频"), "total_point", a.points));
        });
        get("api/match/detail", r -> {
            Match mt = found(matchById.get(r.id("id")));
            counts.put("view:" + mt.id, count("view:" + mt.id) + 1);
            Map<String, List<Object>> sections = new LinkedHashMap<>();
            for (Event e : mt.events) {
                List<Object> talk = new ArrayList<>();
                for (Comment c : commentsOn(2, e.id, 0)) {
                    if (talk.size() < 3) talk.add(m("id", c.id, "user_name", c.name, "user_avatar", c.avatar, "comment_content", c.text));
                }
                if (!sections.containsKey(e.kind.section)) sections.put(e.kind.section, new ArrayList<>());
                sections.get(e.kind.section).add(m("event_id", e.id, "event_name", e.kind.name, "title", e.title, "time", e.kind.time,
                        "section", e.kind.section, "video_time", e.length, "team", e.side, "star_level", e.kind.star, "is_read", 0,
                        "is_recommend", e == mt.events.get(0) ? 1 : 0, "player_id", e.player, "player_name", e.player == 0 ? "" : players.get(e.player).name,
                        "player_logo", img("player" + e.player), "comment", talk));
            }
            List<Object> groups = new ArrayList<>();
            for (List<Object> nodes : sections.values()) groups.add(m("list", nodes));
            Map<String, Object> detail = videoRow(mt);
            detail.putAll(m("time_league_name", Instant.ofEpochSecond(mt.time).atZone(ZoneId.systemDefault()).toLocalDate() + " " + mt.league,
                    "share_title", matchTitle(mt), "share_desc", mt.league + " " + mt.hs + ":" + mt.as, "share_img", img("match" + mt.id),
                    "share_url", base + "share/4/" + mt.id, "eventlist", groups));
            return ok(detail);
        });
    }
}
