package app.cache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * One no-op updater is shared by every option built without its own updater.
     */
    private static final Updater<Object> noOpUpdater
            = new Updater<Object>() {
        public void update(byte[] keyBytes, Object obj,
                           MessageDigest messageDigest) {
        }
    };

    private volatile byte[] keyBytes;
    private final String key;
    private final T value;
    private final Updater<T> updater;


    public interface Updater<T> {
        void update(byte[] bArr, T t, MessageDigest messageDigest);
    }

    public static <T> Option<T> create(
            String str, T t, Updater<T> aVar) {
        return new Option<>(str, t, aVar);
    }

    private Option(String str, T t, Updater<T> aVar) {
        this.key = Preconditions.checkNotEmpty(str);
        this.value = t;
        this.updater = Preconditions.checkNotNull(aVar);
    }

    public static <T> Option<T> empty(String str) {
        return new Option<>(
                str, null, Option.<T>emptyUpdater());
    }

    @SuppressWarnings("unchecked")
    private static <T> Updater<T> emptyUpdater() {
        // This unchecked cast holds for any T because the shared updater reads none of its
        // arguments.
        return (Updater<T>) noOpUpdater;
    }

    // Encoded lazily and cached for digest updates
    private byte[] getKeyBytes() {
        // Racing threads may each encode the key, but the arrays are equal, so volatile only has
        // to publish the result.
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }


    public T getValue() {
        return value;
    }

    public static <T> Option<T> of(String str, T t) {
        return new Option<>(str, t, emptyUpdater());
    }

    /**
     * Equality and hash use only the key, so options with the same key but different defaults
     * count as the same map entry.
     */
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
            T obj, MessageDigest messageDigest) {
        updater.update(getKeyBytes(), obj, messageDigest);
    }
}
