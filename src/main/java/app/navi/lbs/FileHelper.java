/*
 * Groups static helpers for files, zip archives and reflection. The file helpers create, copy and
 * delete paths, replacing a file with a directory, or the reverse, when the wrong kind is in the
 * way. The zip helpers either return a stream positioned at one named entry or copy every .so
 * entry into the directory NativeLibConfig supplies, refusing names whose canonical path falls
 * outside it. The reflection helpers look up fields and methods through the superclass chain and
 * make them accessible, and prependArrayField builds on findField to grow an array field in place;
 * describeThread turns a thread's identity and stack into a JSONObject.
 */
package app.navi.lbs;

import app.util.ArgUtils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public final class FileHelper {
    /**
     * Returns null for a null thread. Otherwise the JSON holds id, name, thread group and the
     * frames, each followed by "<br />", so frames a and b give "a<br />b<br />". A failure while
     * filling it is swallowed and the partly filled object is returned.
     */
    public static JSONObject describeThread(Thread thread) {
        if (thread == null || thread.getStackTrace() == null) {
            return null;
        }

        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        JSONObject json = new JSONObject();
        try {
            json.put("threadId", thread.getId());
            json.put("threadName", thread.getName());
            json.put("threadGroup", thread.getThreadGroup());
            StringBuffer stringBuffer = new StringBuffer();
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                stringBuffer.append(stackTraceElement).append("<br />");
            }
            json.put("stacks", stringBuffer.toString());
        } catch (Throwable e) {
        }
        return json;
    }

    /**
     * Does nothing when the path is missing; see deleteRecursively for what is removed.
     */
    public static void deletePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        deleteRecursively(file);
    }

    public static void deleteFile(String name) {
        File file = new File(name);
        if (!file.exists()) {
            return;
        }
        file.delete();
    }

    /**
     * Makes path name a directory: a missing one is created with all its parents, and a
     * non-directory already at that path is deleted first. Null or empty paths are ignored.
     */
    public static void ensureDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                if (!file.exists()) {
                    file.mkdirs();
                } else if (file.exists() && !file.isDirectory()) {
                    file.delete();
                    file.mkdirs();
                }
            }
        }
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Creates the parent directories and then the file, leaving an existing regular file
     * untouched.
     */
    public static void createFile(String path) throws IOException {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            ensureDirectory(file.getParentFile().getAbsolutePath());
            touchFile(file);
        }
    }

    /**
     * Leaves an existing regular file as it is; otherwise creates an empty file, first deleting
     * any non-file, such as a directory, at the path.
     */
    public static void touchFile(File file) throws IOException {
        if (file.exists() && file.isFile()) {
            return;
        }
        if (!file.exists()) {
            file.createNewFile();
        } else if (file.exists() && !file.isFile()) {
            file.delete();
            file.createNewFile();
        }
    }

    /**
     * True only when both arguments are non-empty and key equals, case-sensitively, the checksum
     * ArgUtils.fileChecksum gives for the file.
     */
    public static boolean verifyChecksum(String key, String filename) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(filename)) {
            return false;
        }
        fileExists(filename);
        if (key.equals(ArgUtils.fileChecksum(filename))) {
            return true;
        }
        return false;
    }

    /**
     * Digests the name, prefixed with ContextInfo.keyPrefix when a context is given, so one name
     * yields different results under different prefixes.
     */
    public static String resolveLibPath(Context context, String name) {
        if (context == null) {
            return ArgUtils.digest(name);
        }
        return ArgUtils.digest(ContextInfo.keyPrefix(context) + name);
    }

    /**
     * Returns the ZipInputStream itself, positioned at the first entry named fileName, so reading
     * it yields that entry's bytes until the entry ends; the caller owns the stream and must close
     * it. When no entry matches, the stream is closed and null returned; a missing archive file
     * throws IOException.
     */
    public static InputStream openZipEntry(String path, String fileName) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new IOException(app.util.MathUtils.concat(fileName, " is not exist"));
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                if (zipEntry.getName().equals(fileName)) {
                    return zipInputStream;
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.close();
            return null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void ensureNonEmpty(String input) {
        if (TextUtils.isEmpty(input)) {
        }
    }

    /**
     * Searches the runtime class first and then each superclass, so a field declared lower in the
     * hierarchy hides one of the same name higher up; the match is made accessible.
     * NoSuchFieldException comes only after the whole chain up to Object has been searched.
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    /**
     * Same search as findField, matching the name and the exact parameter types, which tell
     * overloads apart.
     */
    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
            }
        }
        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }

    /**
     * Replaces the array in the named field with a new one of the same component type, extras
     * first and then the old elements: [a, b] with extras [x] becomes [x, a, b]. The field must
     * hold a non-null object array, and every extra must fit its component type or arraycopy
     * throws ArrayStoreException.
     */
    public static void prependArrayField(Object instance, String name, Object[] extraElements) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field field = findField(instance, name);
        Object[] original = (Object[]) field.get(instance);
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + extraElements.length);
        System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
        System.arraycopy(original, 0, combined, extraElements.length, original.length);
        field.set(instance, combined);
    }

    /**
     * For a directory, deletes every file beneath it, recursing into subdirectories, but calls
     * delete only on non-directories, so the directory tree stays in place with no files in it. A
     * plain file is deleted directly; listFiles returning null, as for an unreadable directory,
     * stops without deleting anything.
     */
    public static void deleteRecursively(File dir) {
        int i = 0;
        if (dir.isDirectory()) {
            File[] childs = dir.listFiles();
            if (childs == null) {
                return;
            }
            while (i < childs.length) {
                if (childs[i].isDirectory()) {
                    deleteRecursively(childs[i]);
                } else {
                    childs[i].delete();
                }
                i++;
            }
            return;
        }
        dir.delete();
    }

    /**
     * Copies in 1024-byte chunks after creating des and its parent directories, truncating
     * anything already in des. Does nothing when src is missing; read or write errors end the copy
     * without notice and can leave des partly written.
     */
    public static void copyFile(String src, String des) {
        if (!fileExists(src)) {
            return;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File file = new File(src);
            File distFile = new File(des);
            createFile(distFile.getAbsolutePath());
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(distFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int length = inputStream.read(buffer);
                if (length <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        } catch (Throwable th) {
            // copy errors are ignored; the streams are closed below
        }
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each .so entry of the archive into config's library directory, under the name
     * NativeLibConfig.toLibName derives from config.source and the entry name. The first entry
     * whose derived name is empty or whose target lies outside the directory throws; the catch
     * below prints it and extraction stops, keeping files already written. Nothing happens when
     * the archive is missing.
     */
    public static void extractNativeLibs(String path, NativeLibConfig config) {
        if (new File(path).exists()) {
            ZipInputStream zis = null;
            FileInputStream fis = null;
            byte[] buf = new byte[1024];
            try {
                fis = new FileInputStream(path);
                zis = new ZipInputStream(fis);

                ZipEntry ze = zis.getNextEntry();
                while (ze != null) {
                    String name = ze.getName();
                    if (name != null && name.endsWith(".so")) {
                        name = NativeLibConfig.toLibName(config.source, name);
                        if (TextUtils.isEmpty(name)) {
                            throw new com.amap.api.col.n3.rc("Wrong so file name");
                        } else {
                            FilePath filePath = config.libPath;
                            String libDirectory = config.getLibDirectory();
                            // Resetting libPath to the directory before appending makes every
                            // entry's path start from the same base, not from the previous entry's
                            // path.
                            filePath.path = libDirectory;
                            filePath.append(name);
                            String libFilePath = filePath.path;
                            File libFile = new File(libFilePath);
                            // Refuses names that resolve outside the directory, such as ones with
                            // ../ segments.
                            if (!isInsideDirectory(libDirectory, libFile)) {
                                throw new com.amap.api.col.n3.rc("Wrong so file name");
                            }
                            new File(libFile.getParent()).mkdirs();
                            touchFile(libFile);
                            FileOutputStream fos = new FileOutputStream(libFile);
                            try {
                                while (true) {
                                    // ZipInputStream.read returns -1 at the end of the current
                                    // entry, so only this entry's bytes reach the file.
                                    int len = zis.read(buf);
                                    if (len <= 0) {
                                        break;
                                    }
                                    fos.write(buf, 0, len);
                                }
                            } finally {
                                fos.close();
                            }
                        }
                    }
                    zis.closeEntry();
                    ze = zis.getNextEntry();
                }
                zis.closeEntry();
                zis.close();
                fis.close();
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                try {
                    zis.closeEntry();
                    zis.close();
                    fis.close();
                } catch (Throwable th2) {
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links, and adds a trailing
     * separator to the base, so for base /a/lib the target /a/lib/x.so passes while /a/lib2/x.so
     * and /a/lib itself do not.
     */
    private static boolean isInsideDirectory(String directory, File file) throws IOException {
        String base = new File(directory).getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Holds one FileHelper created when Holder is first loaded; the helper methods are static and
     * never use it.
     */
    public static final class Holder {
        public static FileHelper instance = new FileHelper();
    }
}
