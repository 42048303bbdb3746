/*
 * Makes classes from an APK's extra dex files loadable on runtimes that cannot load them by
 * themselves. A static check parses java.vm.version to decide whether the VM is multidex-capable,
 * and installMultiDex acts only when it is not: it extracts classes2.dex onward from the APK into
 * the app's data directory and appends them to the class loader's dex element list through
 * reflection. The reflective helpers find private fields and methods by walking up a class's
 * superclasses. A shared set of installed APK files, locked during installation, makes repeat
 * calls for the same APK return at once.
 */
package com.cyrifen.stickers;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class MultiDexHelper {
    public static final Set<File> installedFiles = new HashSet();
    public static final boolean isVmMultiDexCapable;

    static {
        // Versions 2.1 and above count as capable: "2.1.0" gives major 2, minor 1, so true, while
        // "1.6.0" gives false; a missing or unparsable property also leaves false.
        boolean result = false;
        String vmVersionStr = System.getProperty("java.vm.version");
        if (vmVersionStr != null) {
            // The third group is optional, so "2.1" matches as well as "2.1.0"; any other text,
            // such as a suffix, fails matches() and keeps the result false.
            Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(vmVersionStr);
            if (matcher.matches()) {
                try {
                    int major = Integer.parseInt(matcher.group(1));
                    int minor = Integer.parseInt(matcher.group(2));
                    if (major > 2 || (major == 2 && minor >= 1)) {
                        result = true;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        isVmMultiDexCapable = result;
    }

    public static void installMultiDex(Context context) {
        ApplicationInfo applicationInfo;
        if (!isVmMultiDexCapable) {
            try {
                applicationInfo = context.getApplicationInfo();
            } catch (RuntimeException e) {
                applicationInfo = null;
            }
            // If the application info cannot be read, installation is skipped instead of failing.
            if (applicationInfo != null) {
                try {
                    installSecondaryDexes(context, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes", "", true);
                } catch (Exception e2) {
                    // Any extraction or reflection failure is rethrown unchecked, so startup stops
                    // instead of running without the secondary classes.
                    throw new RuntimeException();
                }
            }
        }
    }

    /**
     * Extracts the APK's classes2.dex, classes3.dex, ... into dataDirectory/secondaryFolderName and
     * appends them to the context class loader's pathList.dexElements, once for each APK.
     */
    public static void installSecondaryDexes(Context context, File sourceApk, File dataDirectory, String secondaryFolderName, String prefsKeyPrefix, boolean reinstallOnPatchRecoverableException) throws IOException, ReflectiveOperationException {
        // Holding the lock makes concurrent callers extract and patch one at a time, and keeps the
        // contains check and the final add consistent.
        synchronized (installedFiles) {
            if (installedFiles.contains(sourceApk)) {
                return;
            }
            File dexDir = new File(dataDirectory, secondaryFolderName);
            ArrayList<File> dexFiles = new ArrayList<>();
            try (ZipFile apk = new ZipFile(sourceApk)) {
                // Probes classes2.dex, classes3.dex and so on, stopping at the first missing
                // number, so a gap hides any later file; classes.dex itself is not copied.
                for (int i = 2; ; i++) {
                    ZipEntry entry = apk.getEntry("classes" + i + ".dex");
                    if (entry == null) {
                        break;
                    }
                    File dexFile = new File(dexDir, entry.getName());
                    dexDir.mkdirs();
                    try (InputStream in = apk.getInputStream(entry)) {
                        // REPLACE_EXISTING overwrites copies left by an earlier process, since the
                        // set starts empty in each new process.
                        Files.copy(in, dexFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    dexFiles.add(dexFile);
                }
            }
            // With no extra dex files, nothing is patched and the APK is only marked as done.
            if (!dexFiles.isEmpty()) {
                ClassLoader loader = context.getClassLoader();
                // The loader's pathList object is reached by field name; getField throws
                // NoSuchFieldException if the loader has no such field.
                Object pathList = getField(loader, "pathList").get(loader);
                Method makeDexElements = getMethod(pathList, "makeDexElements", new Class<?>[]{ArrayList.class, File.class, ArrayList.class});
                // Builds element objects for the extracted files, passing dexDir as the optimized
                // directory and a fresh list to collect load errors.
                Object[] elements = (Object[]) makeDexElements.invoke(pathList, dexFiles, dexDir, new ArrayList<IOException>());
                // New elements are placed after the existing ones.
                expandFieldArray(pathList, "dexElements", elements);
            }
            // Recorded only on success; an exception above leaves the APK unrecorded, so a later
            // call tries again.
            installedFiles.add(sourceApk);
        }
    }

    public static Field getField(Object obj, String name) throws NoSuchFieldException {
        Field field = null;
        // Searches the runtime class, then each superclass, returning the first declared match, so
        // a same-named field in a subclass hides one higher up.
        for (Class cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                field = cls.getDeclaredField(name);
                // setAccessible lets private fields be read and written.
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + obj.getClass());
    }

    public static Method getMethod(Object instance, String methodName, Class<?>[] parameters) throws NoSuchMethodException {
        Class<?> klass = instance.getClass();
        while (klass != null) {
            try {
                // Parameter types must match the declaration exactly; no overload resolution is
                // done, and the search moves to the superclass on a miss.
                Method method = klass.getDeclaredMethod(methodName, parameters);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                klass = klass.getSuperclass();
            }
        }
        throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameters) + " not found in " + instance.getClass());
    }

    public static void expandFieldArray(Object instance, String fieldName, Object[] extraElements) throws NoSuchFieldException, IllegalAccessException {
        Field jlrField = getField(instance, fieldName);
        Object[] original = (Object[]) jlrField.get(instance);
        // Built with the original's component type so the set below is accepted; 3 existing plus 2
        // new elements give 5 slots, with the new ones at 3 and 4.
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + extraElements.length);
        System.arraycopy(original, 0, combined, 0, original.length);
        System.arraycopy(extraElements, 0, combined, original.length, extraElements.length);
        // The field now points at the larger array; the original array object is not modified.
        jlrField.set(instance, combined);
    }
}
