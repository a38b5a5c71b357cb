package app.navi.lbs;

/**
 * The native-library step of an install: the libraries' zip unpacked from the package must be a
 * valid zip. Answers 1000 when it is or when the package brought none, 1003 otherwise.
 */
public final class PackageCheck {
    public final UpdateController controller;
    public final FileRegistry registry;
    public final PackageDecoder decoder;
    public final String zipPath;

    public PackageCheck(UpdateController controller, FileRegistry registry, PackageDecoder decoder, String zipPath) {
        this.controller = controller;
        this.registry = registry;
        this.decoder = decoder;
        this.zipPath = zipPath;
    }

    public final int execute() {
        // A missing zip counts as success, because the package brought no libraries.
        if (!FileHelper.fileExists(zipPath)) {
            return 1000;
        }
        // Only the first four bytes are checked, not the rest of the archive.
        return PackageValidator.isValid(zipPath) ? 1000 : 1003;
    }
}
