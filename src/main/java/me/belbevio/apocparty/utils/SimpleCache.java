/*
 * Maps keys to values that lapse a fixed time after each put. Expired entries are dropped lazily,
 * only when get reaches them, so a key that is never read again stays in the map.
 */
package me.belbevio.apocparty.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map whose entries are gone the given number of seconds after their put.
 */
public class SimpleCache<K, V> {

    /**
     * Each value is kept with the time, in milliseconds, when it expires. Concurrent, as
     * invitation answers reach it off the main thread.
     */
    private final Map<K, IEntry<V, Long>> entries = new ConcurrentHashMap<>();
    private final long millis;

    public SimpleCache(long seconds) {
        // Seconds become milliseconds here, for example 30 gives 30000.
        this.millis = seconds * 1000L;
    }

    public void put(K key, V value) {
        // Putting a key that is already present replaces its value and restarts its full lifetime.
        this.entries.put(key, new IEntry<>(value, System.currentTimeMillis() + this.millis));
    }

    /**
     * Null when the key is missing or its entry has expired.
     */
    public V get(K key) {
        IEntry<V, Long> entry = this.entries.get(key);
        if (entry == null) {
            return null;
        }

        // An entry counts as expired from its deadline on. A put at time 1000 in a 30-second cache
        // expires at 31000, so a get at exactly 31000 returns null.
        if (entry.getValue() <= System.currentTimeMillis()) {
            this.entries.remove(key);
            return null;
        }

        // The stored value sits in the entry's key slot.
        return entry.getKey();
    }

    public void remove(K key) {
        this.entries.remove(key);
    }
}
