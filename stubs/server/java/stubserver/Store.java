// Replacement of the app's backend, for tests and the start command: the record store.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Named collections of JSON records plus int id counters. Every method is synchronized; reads and
 * writes hand out deep copies, so callers never share a live record. For a compound change use
 * {@link #tx} and {@link #live} inside it.
 */
public final class Store {
    private final Map<String, List<JSONObject>> collections = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    /**
     * Loads every top-level array of the data file, then of each file in the folder data/ beside it
     * (one per feature area), as a collection of records (null file = empty).
     */
    public static Store load(File dataFile) throws IOException {
        Store store = new Store();
        if (dataFile == null) return store;
        List<File> files = new ArrayList<>();
        files.add(dataFile);
        File[] areas = new File(dataFile.getParentFile(), "data").listFiles((d, n) -> n.endsWith(".json"));
        if (areas != null) {
            java.util.Arrays.sort(areas);
            files.addAll(java.util.Arrays.asList(areas));
        }
        for (File f : files) {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            for (Map.Entry<String, Object> e : data.entrySet()) {
                if (!(e.getValue() instanceof JSONArray)) continue;
                for (Object row : (JSONArray) e.getValue()) store.insert(e.getKey(), (JSONObject) row);
            }
        }
        return store;
    }

    public synchronized Set<String> collections() {
        return new java.util.LinkedHashSet<>(collections.keySet());
    }

    /** Live rows of a collection (created if absent); only for use inside {@link #tx}. */
    public synchronized List<JSONObject> live(String coll) {
        return collections.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    /** Runs a compound read/change atomically; the function may use {@link #live}. */
    public synchronized <T> T tx(Function<Store, T> work) {
        return work.apply(this);
    }

    public synchronized List<JSONObject> all(String coll) {
        return find(coll, r -> true);
    }

    public synchronized List<JSONObject> find(String coll, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : live(coll)) if (p.test(r)) out.add(copy(r));
        return out;
    }

    public synchronized JSONObject first(String coll, Predicate<JSONObject> p) {
        for (JSONObject r : live(coll)) if (p.test(r)) return copy(r);
        return null;
    }

    /** First record whose field equals the value (compared as text, so 7 matches "7"). */
    public synchronized JSONObject first(String coll, String field, Object value) {
        return first(coll, r -> same(r.get(field), value));
    }

    public synchronized JSONObject byId(String coll, Object id) {
        return first(coll, "id", id);
    }

    public synchronized int count(String coll, Predicate<JSONObject> p) {
        int n = 0;
        for (JSONObject r : live(coll)) if (p.test(r)) n++;
        return n;
    }

    /** Stores a copy of the record; gives it the next int "id" when it has none. Returns a copy. */
    public synchronized JSONObject insert(String coll, JSONObject record) {
        JSONObject r = copy(record);
        if (r.get("id") == null) r.put("id", nextId(coll));
        else bump(coll, r.get("id"));
        live(coll).add(r);
        return copy(r);
    }

    /** Applies the change to the record with this id; returns a copy of the result, or null. */
    public synchronized JSONObject update(String coll, Object id, Consumer<JSONObject> change) {
        for (JSONObject r : live(coll)) {
            if (same(r.get("id"), id)) {
                change.accept(r);
                return copy(r);
            }
        }
        return null;
    }

    public synchronized int updateWhere(String coll, Predicate<JSONObject> p, Consumer<JSONObject> change) {
        int n = 0;
        for (JSONObject r : live(coll)) if (p.test(r)) { change.accept(r); n++; }
        return n;
    }

    public synchronized int delete(String coll, Predicate<JSONObject> p) {
        int before = live(coll).size();
        live(coll).removeIf(p);
        return before - live(coll).size();
    }

    public synchronized boolean deleteById(String coll, Object id) {
        return delete(coll, r -> same(r.get("id"), id)) > 0;
    }

    /** Next value of the named counter; starts after the largest int "id" of the same-named collection. */
    public synchronized int nextId(String name) {
        Integer next = counters.get(name);
        if (next == null) {
            next = 1;
            for (JSONObject r : live(name)) next = Math.max(next, asInt(r.get("id"), 0) + 1);
        }
        counters.put(name, next + 1);
        return next;
    }

    private void bump(String name, Object id) {
        int v = asInt(id, -1);
        if (v >= 0 && counters.containsKey(name) && counters.get(name) <= v) counters.put(name, v + 1);
    }

    // ---- users and tokens (collection "users", tokens kept in each user's "tokens" array) ----

    /** The user holding this token, or null. */
    public synchronized JSONObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        return first("users", u -> u.getJSONArray("tokens") != null && u.getJSONArray("tokens").contains(token));
    }

    /** Issues a new token to the user with this id and keeps it with the user. */
    public synchronized String issueToken(Object userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject u = update("users", userId, r -> {
            if (r.getJSONArray("tokens") == null) r.put("tokens", new JSONArray());
            r.getJSONArray("tokens").add(token);
        });
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        return token;
    }

    /** Makes a token unknown (logout / expiry). */
    public synchronized void revokeToken(String token) {
        updateWhere("users", u -> u.getJSONArray("tokens") != null, u -> u.getJSONArray("tokens").remove(token));
    }

    // ---- helpers ----

    public static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    public static int asInt(Object v, int dflt) {
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? dflt : Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Deep copy of JSON objects/arrays (plain values are shared; they are immutable). */
    @SuppressWarnings("unchecked")
    public static <T> T copy(T value) {
        if (value instanceof Map) {
            JSONObject o = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) o.put(e.getKey(), copy(e.getValue()));
            return (T) o;
        }
        if (value instanceof Collection) {
            JSONArray a = new JSONArray();
            for (Object v : (Collection<Object>) value) a.add(copy(v));
            return (T) a;
        }
        return value;
    }
}
