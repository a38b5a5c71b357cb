package app.navi.lbs;

import android.content.Context;

/**
 * The patch step of an install: a patch unpacked from the package is kept for the next start.
 * Answers 1000; there is nothing to do without a patch.
 */
public final class ConfigUpdate {
    public final InstallConfig config;
    public final UpgradeInfo upgrades;
    public final Context context;
    public final String srcPath;
    public final FileRegistry registry;
    public final UpdateController controller;

    public ConfigUpdate(InstallConfig config, UpgradeInfo upgrades, Context context, String srcPath, FileRegistry registry, UpdateController controller) {
        this.config = config;
        this.upgrades = upgrades;
        this.context = context;
        this.srcPath = srcPath;
        this.registry = registry;
        this.controller = controller;
    }

    public final int execute() {
        // Only a patch file that exists is registered, which keeps it among the files the install
        // still uses. The step answers 1000 either way.
        if (FileHelper.fileExists(srcPath)) {
            registry.add(srcPath);
        }
        return 1000;
    }
}
