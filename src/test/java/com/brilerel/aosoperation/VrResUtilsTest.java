/*
 * Checks VrResUtils against the bundled res.json. Lookups go by dotted id with a numeric type
 * code, or by name through the localized, config, drawable, colour, text-size and char-space
 * tables. VrResUtils holds its data in static state, so @Before reloads it for every test. The
 * locale test changes the default locale and reloads, then restores the locale afterwards. Later
 * tests therefore load under the original locale. Several cases pin the defaults for misses: 0,
 * null or -1, depending on the method.
 */
package com.brilerel.aosoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lookups through the bundled asset res.json, loaded as a caller loads it. */
@RunWith(RobolectricTestRunner.class)
public class VrResUtilsTest {

    @Before
    public void load() {
        VrResUtils.loadResources(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadsTheBundledResourceFile() {
        assertTrue(VrResUtils.initialized);
        // The version is read as a float with type code 4 and compared within a small tolerance.
        assertEquals(1.05f, VrResUtils.getFloat("version", 4), 0.0001f);
    }

    @Test
    public void typedLookupsByDottedId() throws Exception {
        assertEquals(16, VrResUtils.getIntValue("button.text_size", 0));
        // The int 0xFFFFFFFF equals -1, so an opaque white colour comes back as a negative int.
        assertEquals(0xFFFFFFFF, VrResUtils.getIntValue("button.text_color", 1));
        assertEquals(1, VrResUtils.getIntValue("button.text_font", 3));
        assertEquals(200, VrResUtils.getIntValue("button.width", 4));
        // The same id gives 16 with type code 0 but 2 with code 8, so the type code chooses which
        // value is read, not just how it is converted.
        assertEquals(2, VrResUtils.getIntValue("button.text_size", 8));
        assertEquals(60f, VrResUtils.getFloat("button.height", 4), 0f);

        // The raw button container stores the name "shade" here, as the JSONObject check below
        // shows, and getColor("shade") is 0x40000000. With type code 1, the lookup returns those
        // hex digits as a string.
        assertEquals("40000000", VrResUtils.getStringValue("button.background_color", 1));
        assertEquals("Display", VrResUtils.getStringValue("button.text", 2));
        assertEquals("1", VrResUtils.getStringValue("button.text_font", 3));
        assertEquals("title", VrResUtils.getStringValue("button.text", 4));
        assertEquals("/system/etc/pvr/drawable/back.png", VrResUtils.getStringValue("button.drawable", 5));

        // Type code 7 returns a JSON array as its compact string form, and code 6 returns an
        // object that can be parsed again.
        assertEquals("[\"display\",\"sound\"]", VrResUtils.getJsonContainer("menu", 7));
        assertEquals("shade", new JSONObject(VrResUtils.getJsonContainer("button", 6)).getString("background_color"));
    }

    @Test
    public void localizedTextAndInts() {
        assertEquals("Display", VrResUtils.getLocalizedString("title"));
        assertEquals(5, VrResUtils.getLocalizedInt("max_items"));
        // A key that gives no int in the localized data returns -1, not 0.
        assertEquals(-1, VrResUtils.getLocalizedInt("confirm_size"));
    }

    @Test
    public void tableLookups() {
        assertEquals(10, VrResUtils.getConfigInt("max_count"));
        assertEquals("dark", VrResUtils.getConfigString("theme"));
        assertEquals("/system/etc/pvr/drawable/back.png", VrResUtils.getDrawablePath("back"));
        assertEquals(0xFFFFFFFF, VrResUtils.getColor("white"));
        assertEquals(0x40000000, VrResUtils.getColor("shade"));
        assertEquals(16, VrResUtils.getTextSize("body"));
        assertEquals(2, VrResUtils.getCharSpace("body"));
    }

    @Test
    public void perLocaleValueOverridesConfigTextSize() {
        // For the default locale, title_size gives 24 from the locale's own value in place of the
        // config text-size table.
        assertEquals(24, VrResUtils.getTextSize("title_size"));
    }

    @Test
    public void localeResolution() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.TAIWAN);
            // The test reloads after each locale change so that the new default locale takes
            // effect for the lookups that follow.
            VrResUtils.loadResources(RuntimeEnvironment.getApplication());
            assertEquals("顯示", VrResUtils.getLocalizedString("title"));
            assertEquals(28, VrResUtils.getTextSize("title_size"));

            Locale.setDefault(Locale.FRANCE);
            VrResUtils.loadResources(RuntimeEnvironment.getApplication());
            // France gets the same text as the default run, so a locale with no entry of its own
            // falls back.
            assertEquals("Display", VrResUtils.getLocalizedString("title"));
        } finally {
            // Restoring the locale keeps the static state of later tests, reloaded in @Before, on
            // the original locale.
            Locale.setDefault(saved);
        }
    }

    @Test
    public void textMissingFromLocaleComesFromDefaultLang() {
        // "confirm" has no entry in the current locale but exists in the default language.
        // "cancel" exists in neither, so it gives null.
        assertEquals("OK", VrResUtils.getLocalizedString("confirm"));
        assertNull(VrResUtils.getLocalizedString("cancel"));
    }

    @Test
    public void missingIdOrSegmentGivesDefault() {
        assertEquals(0, VrResUtils.getIntValue("button.depth", 4));
        assertEquals(0, VrResUtils.getIntValue("dialog.width", 4));
        assertEquals(0f, VrResUtils.getFloat("dialog.width", 4), 0f);
        assertNull(VrResUtils.getStringValue("dialog.text", 4));
        assertNull(VrResUtils.getJsonContainer("button.items", 7));
        assertEquals(0, VrResUtils.getConfigInt("min_count"));
        assertNull(VrResUtils.getConfigString("accent"));
        assertNull(VrResUtils.getDrawablePath("close"));
        assertEquals(0, VrResUtils.getColor("red"));
        // A missing text size gives -1, while a missing colour or config int gives 0.
        assertEquals(-1, VrResUtils.getTextSize("caption"));
    }

    @Test
    public void unknownValueTypeGivesDefault() {
        // A type code that does not match the stored value gives the default: 0 for an int, null
        // for a container.
        assertEquals(0, VrResUtils.getIntValue("button.width", 2));
        assertNull(VrResUtils.getJsonContainer("button", 5));
    }
}
