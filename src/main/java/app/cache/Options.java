/*
 * A map from Option to value that works as a Glide cache Key. equals and hashCode cover every
 * entry. updateDiskCacheKey feeds each entry through its option's updater, so entries whose
 * options came from of or empty add nothing to the disk key. get falls back to the option's
 * default value when the option was never put.
 */
package app.cache;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    /**
     * CachedHashCodeArrayMap keeps its computed hashCode until the map changes.
     */
    private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    public void putAll(Options options) {
        // Copies every entry; an existing equal key has its value overwritten.
        values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
    }

    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return values.equals(((Options) obj).values);
        }
        return false;
    }

    public int hashCode() {
        return values.hashCode();
    }

    public String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Options{values=");
        sb2.append(values);
        sb2.append('}');
        return sb2.toString();
    }

    private static <T> void updateEntry(
            Option<T> option, Object value, MessageDigest messageDigest) {
        // The cast is unchecked, and put's signature is what ties each stored value's type to its
        // option.
        option.updateDigest((T) value, messageDigest);
    }

    
    public <T> T get(Option<T> option) {
        // containsKey separates a stored null from absence. After put(option, null), get returns
        // null, not the default.
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    public <T> Options put(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Entries are digested in the map's index order.
        for (int i = 0; i < values.size(); i++) {
            updateEntry(values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }
}
