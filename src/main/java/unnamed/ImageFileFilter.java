/*
 * Accepts only names ending in ".img", case-sensitively, and ignores the directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class ImageFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name.endsWith(".img");
    }
}
