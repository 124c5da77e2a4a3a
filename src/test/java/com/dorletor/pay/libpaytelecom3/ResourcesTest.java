/*
 * Robolectric tests that reach every public field of R's nested classes through the application's
 * Resources. The entries helper reads one nested class by reflection. For each field it checks
 * that the resource's entry and type names match the field and class, then returns an ordered
 * name-to-id map. Most tests load every entry the way an app would and then pin a few known
 * values. The context and resources fields come from the Robolectric application and are shared by
 * the helper and the tests.
 */
package com.dorletor.pay.libpaytelecom3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each R entry reaches a resource of its own name and type under R.java's id, as an app takes it. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    /** The fields of one nested class of R, by name, each checked to be the resource of that name and type. */
    private Map<String, Integer> entries(Class<?> type) throws IllegalAccessException {
        Map<String, Integer> entries = new LinkedHashMap<>();
        for (Field field : type.getFields()) {
            // R fields are static ints, so the value is read with a null receiver.
            int id = field.getInt(null);
            assertEquals(field.getName(), resources.getResourceEntryName(id));
            assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
            entries.put(field.getName(), id);
        }
        // An empty class fails here, so no test can pass by looping over nothing.
        assertFalse(entries.isEmpty());
        return entries;
    }

    @Test
    public void textsAndArrays() throws Exception {
        for (Map.Entry<String, Integer> string : entries(R.string.class).entrySet()) {
            assertFalse(string.getKey(), context.getString(string.getValue()).isEmpty());
        }
        for (Map.Entry<String, Integer> array : entries(R.array.class).entrySet()) {
            for (String item : resources.getStringArray(array.getValue())) {
                assertFalse(array.getKey(), item.isEmpty());
            }
        }
        // the README's example
        assertEquals("Bank card information", context.getString(R.string.bank_info_master_title));
        assertArrayEquals(new String[] {"Debit card", "Credit card"}, resources.getStringArray(R.array.card_type));
    }

    @Test
    public void coloursAndDimensions() throws Exception {
        for (int colour : entries(R.color.class).values()) {
            // No assertion is needed: getColor throws if the id does not resolve, and its result
            // is discarded.
            context.getColor(colour);
        }
        assertEquals(Color.TRANSPARENT, context.getColor(R.color.transparent));
        assertEquals(0xFF33B5E5, context.getColor(R.color.ipay_oneclick_33b5e5_blue));
        // The font scale is set before the dimensions are read, so sp and dp values differ by 1.5.
        // A text size declared in the wrong unit then fails the exact comparison below.
        RuntimeEnvironment.setFontScale(1.5f);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Pattern numbered = Pattern.compile("(text_size|margin|height|wh)_(\\d+)");
        for (Map.Entry<String, Integer> dimen : entries(R.dimen.class).entrySet()) {
            float value = resources.getDimension(dimen.getValue());
            Matcher name = numbered.matcher(dimen.getKey());
            if (name.matches()) {
                // Example: "text_size_16" expects 16 sp and "wh_48" expects 48 dp. A name outside
                // this pattern, such as "padding_small", only has to be positive.
                int unit = name.group(1).equals("text_size") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
                float expected = TypedValue.applyDimension(unit, Integer.parseInt(name.group(2)), metrics);
                // A delta of zero demands exact float equality with the converted value.
                assertEquals(dimen.getKey(), expected, value, 0f);
            } else {
                assertTrue(dimen.getKey(), value > 0);
            }
        }
    }

    private TypedValue attribute(int style, int attribute) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed to the final value. An attribute the
        // theme lacks leaves the TypedValue at its defaults, with data 0.
        new ContextThemeWrapper(context, style).getTheme().resolveAttribute(attribute, value, true);
        return value;
    }

    @Test
    public void themes() throws Exception {
        for (int style : entries(R.style.class).values()) {
            // Each style is applied to a fresh theme, so a style that cannot be applied fails
            // here.
            new ContextThemeWrapper(context, style).getTheme();
        }
        // A true boolean resolves with its low bit set, so masking gives 1 for true and 0 for
        // false.
        assertEquals(1, attribute(R.style.DialogTheme, android.R.attr.windowIsFloating).data & 1);
        assertEquals(1, attribute(R.style.translucent, android.R.attr.windowIsTranslucent).data & 1);
        // AppTheme takes android's Theme through AppBaseTheme
        assertEquals(attribute(android.R.style.Theme, android.R.attr.colorBackground).data,
                attribute(R.style.AppTheme, android.R.attr.colorBackground).data);
    }

    @Test
    public void screensAndIds() throws Exception {
        // The parent only supplies layout params: with attachToRoot false, no inflated view is
        // added to it, so it can be reused.
        FrameLayout parent = new FrameLayout(context);
        for (Map.Entry<String, Integer> layout : entries(R.layout.class).entrySet()) {
            assertNotNull(layout.getKey(), LayoutInflater.from(context).inflate(layout.getValue(), parent, false));
        }
        for (int id : entries(R.id.class).values()) {
            if (id != R.id.action_settings) { // declared by the menu, see menu()
                resources.getValue(id, new TypedValue(), true);
            }
        }
    }

    @Test
    public void menu() throws Exception {
        // The PopupMenu only provides a real Menu to inflate into.
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        // If R.menu has no "main" entry, unboxing the null id fails the test.
        new MenuInflater(context).inflate(entries(R.menu.class).get("main"), menu);
        assertEquals(1, menu.size());
        assertEquals(context.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
    }

    @Test
    public void images() throws Exception {
        for (Map.Entry<String, Integer> drawable : entries(R.drawable.class).entrySet()) {
            // Every drawable is expected to report an intrinsic width of exactly one pixel.
            assertEquals(drawable.getKey(), 1, context.getDrawable(drawable.getValue()).getIntrinsicWidth());
        }
    }
}
