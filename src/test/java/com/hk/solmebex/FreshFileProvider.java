package com.hk.solmebex;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The support FileProvider keeps the roots it read first in a static cache, while each Robolectric
 * test has its own external storage: tests that share files call install() before they start.
 */
public final class FreshFileProvider {
    public static void install() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Robolectric.buildContentProvider(FileProvider.class).create();
    }
}
