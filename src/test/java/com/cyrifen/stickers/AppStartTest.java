/*
 * Checks the app start under Robolectric. The ad unit ids are read from the Firebase database file
 * into MyApplication's static fields: they are set when the file has them, and left null when the
 * file is missing or partial, while the app still launches. The tests also check that the start
 * passes the APK through MultiDexHelper, and that installSecondaryDexes adds the extra dex entries
 * of a zip to a class loader's path list once only. A small fake loader lets the test see the
 * result.
 */
package com.cyrifen.stickers;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts the app again with the ad ids cleared (they are static). */
    static void restart() {
        // The chained assignment nulls all three, so any value seen after onCreate must have come
        // from this start.
        MyApplication.bannerID = MyApplication.InterstitialID = MyApplication.NativeadsID = null;
        Host.app().onCreate();
    }

    @Test
    public void adIdsComeFromDatabase() {
        restart();
        // With no file property set, the start reads these three ids from the database.
        assertEquals("ca-app-pub-3940256099942544/6300978111", MyApplication.bannerID);
        assertEquals("ca-app-pub-3940256099942544/1033173712", MyApplication.InterstitialID);
        assertEquals("ca-app-pub-3940256099942544/2247696110", MyApplication.NativeadsID);
    }

    @Test
    public void unreadableDatabaseOrMissingIdsLeaveThemNullAndAppStarts() throws Exception {
        File partial = tmp.newFile("partial.json");
        // This file holds only ADS/banner_id, so the other two ids are absent.
        Files.write(partial.toPath(), "{\"ADS\": {\"banner_id\": \"b\"}}".getBytes());
        // A file that does not exist is read first, then the partial one.
        for (File database : new File[]{new File(tmp.getRoot(), "missing.json"), partial}) {
            System.setProperty(FirebaseDatabase.FILE_PROPERTY, database.getPath());
            try {
                restart();
            } finally {
                // Cleared in finally, so later tests read the default database even if a start
                // throws.
                System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
            }
            // Only the partial file yields a banner id ("b"); the missing file leaves every id
            // null.
            assertEquals(database == partial ? "b" : null, MyApplication.bannerID);
            assertNull(MyApplication.InterstitialID);
            assertNull(MyApplication.NativeadsID);
        }
        // Home must still launch after these failed or partial loads.
        Host.launchAndAllow();
    }

    @Test
    public void startGoesThroughApkWithoutSecondaryDexes() {
        assertTrue(MultiDexHelper.installedFiles.contains(new File(Host.app().getApplicationInfo().sourceDir)));
    }

    /** Shaped like Android's dex class loader. */
    static class Loader extends ClassLoader {
        /**
         * The test reads the outcome from pathList.dexElements, so the helper has to write its new
         * elements there.
         */
        final PathList pathList = new PathList();
    }

    static class PathList {
        /**
         * This single element must stay first, with the extracted dexes added after it.
         */
        Object[] dexElements = {"base"};

        Object[] makeDexElements(ArrayList<File> files, File dir, ArrayList<IOException> errors) {
            // Returns the File objects themselves, so the assertion can compare the elements with
            // expected paths directly.
            return files.toArray();
        }
    }

    @Test
    public void secondaryDexesJoinClassLoaderOnce() throws Exception {
        File apk = tmp.newFile("app.apk");
        // Each entry holds its own name as bytes, so an extracted file shows which entry it came
        // from.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String name : new String[]{"classes.dex", "classes2.dex", "classes3.dex"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
            }
        }
        Loader loader = new Loader();
        Context context = new ContextWrapper(Host.app()) {
            @Override
            public ClassLoader getClassLoader() {
                return loader;
            }
        };
        File dir = new File(tmp.getRoot(), "dexes");
        // classes.dex is not added; only classes2 and classes3 should end up extracted under
        // tmp/dexes.
        MultiDexHelper.installSecondaryDexes(context, apk, tmp.getRoot(), "dexes", "", true);
        File dex2 = new File(dir, "classes2.dex");
        assertArrayEquals(new Object[]{"base", dex2, new File(dir, "classes3.dex")}, loader.pathList.dexElements);
        // The extracted file keeps the entry's bytes exactly.
        assertEquals("classes2.dex", new String(Files.readAllBytes(dex2.toPath())));
        // A second install from the same APK must not add duplicates: the count stays at base plus
        // two.
        MultiDexHelper.installSecondaryDexes(context, apk, tmp.getRoot(), "dexes", "", true);
        assertEquals(3, loader.pathList.dexElements.length);
    }
}
