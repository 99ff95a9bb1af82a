/*
 * A named, typed option with a default value whose identity is its key string alone. equals and
 * hashCode use only the key, so two options with the same key but different defaults or updaters
 * count as equal. An Updater decides how a value feeds a MessageDigest. Options built with of or
 * empty use a shared no-op updater and so leave digests unchanged, while create takes a custom
 * one. The key's bytes are encoded on first use and reused after that.
 */
package app.cache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * One shared instance serves every T, because it never reads its arguments.
     */
    private static final Updater<Object> noOpUpdater
            = new Updater<Object>() {
        public void update(byte[] keyBytes, Object value,
                           MessageDigest messageDigest) {
        }
    };

    /**
     * volatile makes bytes encoded on one thread visible to others. Two threads racing here only
     * encode the same bytes twice.
     */
    private volatile byte[] keyBytes;
    private final String key;
    private final T value;
    private final Updater<T> updater;


    public interface Updater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    public static <T> Option<T> create(
            String key, T value, Updater<T> updater) {
        return new Option<>(key, value, updater);
    }

    private Option(String key, T value, Updater<T> updater) {
        // A null or empty key throws, and so does a null updater.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    /**
     * The default value is null, and the value never reaches a digest.
     */
    public static <T> Option<T> empty(String key) {
        return new Option<>(
                key, null, Option.<T>emptyUpdater());
    }

    @SuppressWarnings("unchecked")
    private static <T> Updater<T> emptyUpdater() {
        return (Updater<T>) noOpUpdater;
    }

    // Encoded lazily and cached for digest updates
    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }


    public T getValue() {
        return value;
    }

    public static <T> Option<T> of(String key, T value) {
        return new Option<>(key, value, emptyUpdater());
    }

    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            return key.equals(((Option) obj).key);
        }
        return false;
    }

    public int hashCode() {
        return key.hashCode();
    }

    public String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Option{key='");
        sb2.append(key);
        sb2.append('\'');
        sb2.append('}');
        return sb2.toString();
    }

    public void updateDigest(
            T value, MessageDigest messageDigest) {
        // Passing the cached key bytes lets the updater write the key alongside the value, so
        // different options with equal values give different digests.
        updater.update(getKeyBytes(), value, messageDigest);
    }
}
