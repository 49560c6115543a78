// Stand-in for WorldEdit (not the real plug-in): its configuration and working directory.
package com.sk89q.worldedit;

import java.io.File;

public class WorldEdit {
    private final File workingDirectory;
    private final LocalConfiguration configuration = new LocalConfiguration();

    public WorldEdit(File workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public LocalConfiguration getConfiguration() { return configuration; }

    /** The path itself when absolute, else the path under the working directory. */
    public File getWorkingDirectoryFile(String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(workingDirectory, path);
    }
}
