package app.navi.lbs;

import android.content.Context;

/**
 * The resource step of an install: resources unpacked from the package are kept. Answers 1000;
 * there is nothing to do without them.
 */
public final class ResourceUpdate {
    public final String srcPath;
    public final UpdateController controller;
    public final Context context;
    public final AppInfo appInfo;
    public final FileRegistry registry;
    public final Md5Checker md5Checker;

    public ResourceUpdate(String srcPath, UpdateController controller, Context context, AppInfo appInfo, FileRegistry registry, Md5Checker md5Checker) {
        this.srcPath = srcPath;
        this.controller = controller;
        this.context = context;
        this.appInfo = appInfo;
        this.registry = registry;
        this.md5Checker = md5Checker;
    }

    public final int execute() {
        // A missing resource folder is not an error. Only an existing path is added to the
        // registry.
        if (FileHelper.fileExists(srcPath)) {
            registry.add(srcPath);
        }
        // Always 1000; this step never returns a failure code.
        return 1000;
    }
}
