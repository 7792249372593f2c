/*
 * Part of stubs/, a stand-in server for the app's web API and app-data host (no network here).
 * Store: the server's data set (read from data.json) plus what changes at run time, in memory:
 * registered users, login tokens and each user's browse history, subscriptions and last-read
 * chapters. Answers are built from it as
 * plain maps and lists, which StubServer writes as JSON.
 */
package stubs;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

final class Store {

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** username -> kind ("comic" or "book") -> browsed path words, oldest first. */
    private final Map<String, Map<String, List<String>>> browsed = new HashMap<>();
    /** username -> "kind/path word" of each subscribed comic or novel. */
    private final Map<String, java.util.Set<String>> collected = new HashMap<>();
    /** username -> "kind/path word" -> the last-read chapter {chapter_uuid, chapter_name}. */
    private final Map<String, Map<String, Map<String, Object>>> lastRead = new HashMap<>();

    @SuppressWarnings("unchecked")
    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/data.json")) {
            data = (Map<String, Object>) whole(JSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data.json", e);
        }
        for (Map<String, Object> user : list(data, "users")) {
            users.put((String) user.get("username"), new LinkedHashMap<>(user));
        }
    }

    // ---- the fixed data set ----

    List<Map<String, Object>> comics() { return list(data, "comics"); }
    List<Map<String, Object>> novels() { return list(data, "novels"); }
    List<Map<String, Object>> anime() { return list(data, "anime"); }
    @SuppressWarnings("unchecked")
    Map<String, Object> section(String name) { return (Map<String, Object>) data.get(name); }

    Map<String, Object> find(List<Map<String, Object>> items, String pathWord) {
        for (Map<String, Object> item : items) {
            if (item.get("path_word").equals(pathWord)) return item;
        }
        return null;
    }

    /** A stable uuid for an item of the data set. */
    static String uuidOf(String key) {
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
    }

    // ---- accounts ----

    synchronized boolean register(String username, String password) {
        if (users.containsKey(username)) return false;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", username);
        user.put("password", password);
        user.put("nickname", username);
        user.put("email", "");
        user.put("downloads", 0);
        user.put("datetime_created", java.time.LocalDateTime.now().withNano(0).toString());
        users.put(username, user);
        return true;
    }

    /** The user's account fields plus a new token, or null when the name or password is wrong. */
    synchronized Map<String, Object> login(String username, String password) {
        Map<String, Object> user = users.get(username);
        if (user == null || !user.get("password").equals(password)) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, username);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("token", token);
        out.putAll(account(username));
        return out;
    }

    /** The account fields of a user: {username, nickname, icon_url, email, downloads, datetime_created}. */
    synchronized Map<String, Object> account(String username) {
        Map<String, Object> user = users.get(username);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("username", username);
        out.put("nickname", user.get("nickname"));
        out.put("icon_url", "images/avatar-" + username + ".png");
        out.put("email", user.get("email"));
        out.put("downloads", intOf(user.get("downloads")));
        out.put("datetime_created", user.get("datetime_created"));
        return out;
    }

    /** The user a header "Token <token>" names, or null for a guest or an unknown token. */
    synchronized String userOf(String authorization) {
        if (authorization == null) return null;
        String value = authorization.trim();
        if (value.regionMatches(true, 0, "Token ", 0, 6)) value = value.substring(6).trim();
        return tokens.get(value);
    }

    // ---- browse history ----

    synchronized void browse(String username, String kind, String pathWord) {
        List<String> seen = browsed.computeIfAbsent(username, k -> new HashMap<>())
                .computeIfAbsent(kind, k -> new ArrayList<>());
        seen.remove(pathWord);
        seen.add(pathWord);
    }

    /** The browsed items of one kind (data-set entries), newest first. */
    synchronized List<Map<String, Object>> history(String username, String kind) {
        List<String> seen = browsed.getOrDefault(username, Map.of()).getOrDefault(kind, List.of());
        List<Map<String, Object>> items = kind.equals("comic") ? comics() : novels();
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = seen.size() - 1; i >= 0; i--) out.add(find(items, seen.get(i)));
        return out;
    }

    // ---- subscriptions and last-read chapters ----

    /** Subscribes the user to (collect) or unsubscribes from one comic or novel ([kind] "comic" or "book"). */
    synchronized void collect(String username, String kind, String pathWord, boolean collect) {
        java.util.Set<String> set = collected.computeIfAbsent(username, k -> new java.util.LinkedHashSet<>());
        if (collect) set.add(kind + "/" + pathWord);
        else set.remove(kind + "/" + pathWord);
    }

    synchronized boolean collected(String username, String kind, String pathWord) {
        return collected.getOrDefault(username, java.util.Set.of()).contains(kind + "/" + pathWord);
    }

    synchronized void read(String username, String kind, String pathWord, Map<String, Object> chapter) {
        lastRead.computeIfAbsent(username, k -> new HashMap<>()).put(kind + "/" + pathWord, chapter);
    }

    /** The chapter the user last read of one comic or novel, or null. */
    synchronized Map<String, Object> lastRead(String username, String kind, String pathWord) {
        return lastRead.getOrDefault(username, Map.of()).get(kind + "/" + pathWord);
    }

    // ---- helpers for lists ----

    static List<Map<String, Object>> filter(List<Map<String, Object>> items, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) if (keep.test(item)) out.add(item);
        return out;
    }

    static boolean nameContains(Map<String, Object> item, String q) {
        return q == null || ((String) item.get("name")).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    /**
     * Sorts by an ordering value such as "name", "-name", "datetime_updated" or "-datetime_updated"
     * ("-" = descending); an empty or unknown field keeps the data set's order.
     */
    static List<Map<String, Object>> order(List<Map<String, Object>> items, String ordering) {
        List<Map<String, Object>> out = new ArrayList<>(items);
        if (ordering == null || ordering.isEmpty()) return out;
        boolean desc = ordering.startsWith("-");
        String field = desc ? ordering.substring(1) : ordering;
        if (out.isEmpty() || !(out.get(0).get(field) instanceof Comparable)) return out;
        Comparator<Map<String, Object>> by = Comparator.comparing(m -> String.valueOf(m.get(field)));
        out.sort(desc ? by.reversed() : by);
        return out;
    }

    /** One page {limit, list, offset, total} of the items, each turned into a row by [row]. */
    static Map<String, Object> page(List<Map<String, Object>> items, int offset, int limit,
                                    Function<Map<String, Object>, Object> row) {
        List<Object> list = new ArrayList<>();
        for (int i = offset; i < items.size() && i < offset + limit; i++) list.add(row.apply(items.get(i)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("limit", limit);
        out.put("list", list);
        out.put("offset", offset);
        out.put("total", items.size());
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> from, String key) {
        return (List<Map<String, Object>>) from.get(key);
    }

    /** The parsed JSON with whole numbers as Integer (Moshi reads every number as Double). */
    @SuppressWarnings("unchecked")
    private static Object whole(Object value) {
        if (value instanceof Double d && d == Math.rint(d)) return d.intValue();
        if (value instanceof Map<?, ?> map) ((Map<Object, Object>) map).replaceAll((k, v) -> whole(v));
        if (value instanceof List<?> list) ((List<Object>) list).replaceAll(Store::whole);
        return value;
    }

    static int intOf(Object number) {
        return ((Number) number).intValue();
    }
}
