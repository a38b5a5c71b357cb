/*
 * Reads a named asset as bytes from the class loader's assets/ path and caches it by name under
 * the instance lock. After one successful read, later reads of that name return the cached array.
 * Holder supplies one shared instance, created when Holder is first used.
 */
package app.navi.lbs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Files of the app's assets folder, read through the class loader and kept after the first read.
 * A missing file gives null.
 */
public final class AssetStore {
    /**
     * Callers get the cached array itself, so changing its contents changes what later reads
     * return.
     */
    public final Map<String, byte[]> cache = new HashMap<String, byte[]>();

    public final synchronized byte[] read(String name) {
        if (name == null) {
            return null;
        }
        byte[] data = cache.get(name);
        if (data != null) {
            return data;
        }
        InputStream in = AssetStore.class.getClassLoader().getResourceAsStream("assets/" + name);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            data = out.toByteArray();
            cache.put(name, data);
            return data;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static final class Holder {
        public static final AssetStore INSTANCE = new AssetStore();
    }
}
