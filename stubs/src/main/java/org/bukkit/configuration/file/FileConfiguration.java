// Stand-in for the Bukkit API (not the real server).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration extends Configuration {
    public abstract String saveToString();

    public abstract void loadFromString(String contents);

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Writer w = new FileWriter(file);
        try {
            w.write(saveToString());
        } finally {
            w.close();
        }
    }
}
