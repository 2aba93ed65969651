/*
 * Holds an unchangeable key and value pair. SimpleCache stores its value in the key slot and the
 * expiry time in the value slot.
 */
package me.belbevio.apocparty.utils;

/**
 * A key and its value.
 */
public class IEntry<K, V> {

    private final K key;
    private final V value;

    public IEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return this.key;
    }

    public V getValue() {
        return this.value;
    }
}
