package com.dorletor.pay.libpaytelecom3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.res.Resources;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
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
            int id = field.getInt(null);
            assertEquals(field.getName(), resources.getResourceEntryName(id));
            assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
            entries.put(field.getName(), id);
        }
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
}
