package app.navi.lbs;

import java.io.File;

/**
 * Checks that the package file is the one the install expects: its file name is the configured
 * name. Answers 1000 when it is and 1003 when not.
 */
public final class PathCheckStep implements TaskRunner.Step {
    public final String path;
    public final String name;
    public final FileRegistry registry;

    public PathCheckStep(String path, String name, FileRegistry registry) {
        this.path = path;
        this.name = name;
        this.registry = registry;
    }

    @Override
    public final int run() {
        // Only the file name is compared, with letter case, and the folders are ignored.
        // "/a/b/x.zip" matches the name "x.zip".
        return path != null && name != null && name.equals(new File(path).getName()) ? 1000 : 1003;
    }

    @Override
    public final void finish() {
    }
}
