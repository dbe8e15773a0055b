// Stand-in for Play Core's AssetPackStorage: the asset-pack folders under one root, each holding
// numbered version folders.
package p7;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class x_2 {
    public final File root;
    public final VersionSource b;

    public x_2(File root, VersionSource b) {
        this.root = root;
        this.b = b;
    }

    /** The pack folders under the root. */
    public List<File> h() {
        ArrayList<File> packs = new ArrayList<>();
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    packs.add(child);
                }
            }
        }
        return packs;
    }

    /** The highest numeric name among dir's entries (folders only when foldersOnly), or -1. */
    public static int d(File dir, boolean foldersOnly) {
        int highest = -1;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (foldersOnly && !child.isDirectory()) {
                    continue;
                }
                try {
                    highest = Math.max(highest, Integer.parseInt(child.getName()));
                } catch (NumberFormatException e) {
                    // Not a version folder.
                }
            }
        }
        return highest;
    }

    /** Deletes file and, for a folder, everything in it. */
    public static void j(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                j(child);
            }
        }
        file.delete();
    }
}
