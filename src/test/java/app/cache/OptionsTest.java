/*
 * Unit tests for Options as a cache key and for HttpException's messages and causes. QUALITY has
 * an updater that writes its key bytes and its value's low byte into the digest. MEMORY_ONLY has
 * no updater, which lets the tests show that only updater options reach the disk cache key. The
 * digest helper runs one Options through updateDiskCacheKey with a fresh SHA-256 instance.
 */
package app.cache;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class OptionsTest {
    private static final Option<Integer> QUALITY = Option.create("quality", 90, new Option.Updater<Integer>() {
        @Override
        public void update(byte[] keyBytes, Integer value, MessageDigest digest) {
            digest.update(keyBytes);
            // byteValue keeps only the low 8 bits, so 80 is written as 80, but 300 would be
            // written as 44, the same as a value of 44.
            digest.update(value.byteValue());
        }
    });
    private static final Option<Boolean> MEMORY_ONLY = Option.of("memory", false);

    @Test
    public void getGivesTheDefaultUntilPutAndAnExplicitNullStaysNull() {
        Option<Integer> quality = Option.of("quality", 90);
        Options options = new Options();

        assertEquals(Integer.valueOf(90), options.get(quality));
        // Putting null stores null instead of removing the entry, so get no longer falls back to
        // the default of 90.
        options.put(quality, null);
        assertNull(options.get(quality));
    }

    /**
     * As a cache key: options with the same values are equal wherever they were put; the digest
     * holds each updater option's key bytes and value, and no option without an updater.
     */
    @Test
    public void equalOptionsMakeOneCacheKeyAndTheDigestFollowsTheValues() throws Exception {
        Options options = new Options().put(QUALITY, 80).put(MEMORY_ONLY, true);
        Options copy = new Options();
        copy.putAll(options);

        assertEquals(options, copy);
        assertEquals(options.hashCode(), copy.hashCode());
        // Lookup matches by key: an Option created afresh with key quality and default 5 still
        // finds the stored 80.
        assertEquals(Integer.valueOf(80), copy.get(Option.of("quality", 5)));
        assertEquals(Boolean.TRUE, copy.get(MEMORY_ONLY));

        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("quality".getBytes(StandardCharsets.UTF_8));
        // The expected digest is the UTF-8 bytes of "quality" followed by the single byte 80.
        // MEMORY_ONLY adds nothing because it has no updater.
        expected.update((byte) 80);
        assertArrayEquals(expected.digest(), digest(options));

        Options other = new Options().put(QUALITY, 80);
        assertNotEquals(options, other);
        // other lacks MEMORY_ONLY, so the two are not equal, yet their digests match because only
        // updater options are digested. Changing QUALITY to 70 then makes the digests differ.
        assertArrayEquals(digest(options), digest(other));
        other.put(QUALITY, 70);
        assertFalse(Arrays.equals(digest(options), digest(other)));
    }

    @Test
    public void httpExceptionTellsTheStatusAndKeepsTheCause() {
        assertEquals("Http request failed with status code: 404", new HttpException(404).getMessage());
        IOException cause = new IOException("Connection reset");
        HttpException failure = new HttpException("Fetching the image failed", 500, cause);
        assertEquals("Fetching the image failed", failure.getMessage());
        assertSame(cause, failure.getCause());
        // The message-only constructor leaves the cause null.
        assertNull(new HttpException("Canceled").getCause());
    }

    private static byte[] digest(Options options) throws Exception {
        // Each call uses a new digest instance, so no bytes carry over from an earlier call.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);
        return digest.digest();
    }
}
