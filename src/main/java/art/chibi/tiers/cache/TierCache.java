/*
 * Time-limited store of TierData keyed by uuid, with a second index by name. Expiry is checked
 * lazily on each read; getTier and getByName remove expired entries, while isCached only reports
 * them. ConcurrentHashMap lets puts from the worker thread interleave with reads from other
 * threads.
 */
package art.chibi.tiers.cache;

import art.chibi.tiers.api.TierData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TierCache {
    private record CachedEntry(TierData data, long timestamp) {}

    private final Map<String, CachedEntry> cache = new ConcurrentHashMap<>();
    private final Map<String, TierData> byName = new ConcurrentHashMap<>();
    private final long ttlMillis;

    public TierCache(int ttlSeconds) {
        // Multiplying by a long avoids int overflow; 300 seconds becomes 300000 ms.
        this.ttlMillis = ttlSeconds * 1000L;
    }

    public TierData getTier(String uuid) {
        CachedEntry entry = cache.get(uuid);
        if (entry == null) return null;
        // An entry exactly ttl old is still valid and only older ones expire, which matches the
        // boundary in isCached.
        if (System.currentTimeMillis() - entry.timestamp > ttlMillis) {
            cache.remove(uuid);
            byName.remove(entry.data.name());
            return null;
        }
        return entry.data;
    }

    public TierData getByName(String name) {
        TierData data = byName.get(name);
        if (data == null) return null;
        CachedEntry entry = cache.get(data.uuid());
        // The name entry is checked through the uuid map, so it expires together with its uuid
        // entry.
        if (entry == null || System.currentTimeMillis() - entry.timestamp > ttlMillis) {
            byName.remove(name);
            return null;
        }
        return data;
    }

    public void put(String uuid, TierData data) {
        cache.put(uuid, new CachedEntry(data, System.currentTimeMillis()));
        // When two uuids share a name, the later put owns the name index.
        byName.put(data.name(), data);
    }

    public boolean isCached(String uuid) {
        CachedEntry entry = cache.get(uuid);
        return entry != null && (System.currentTimeMillis() - entry.timestamp) <= ttlMillis;
    }

    public void clear() { cache.clear(); byName.clear(); }
}
