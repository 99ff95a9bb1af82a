package app.cache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class OptionsTest {
    @Test
    public void getGivesTheDefaultUntilPutAndAnExplicitNullStaysNull() {
        Option<Integer> quality = Option.of("quality", 90);
        Options options = new Options();

        assertEquals(Integer.valueOf(90), options.get(quality));
        options.put(quality, null);
        assertNull(options.get(quality));
    }
}
