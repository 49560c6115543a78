// Stand-in for WorldEdit (not the real plug-in): the plug-in "WorldEdit" that a host adds to the
// plugin manager, with the working directory it is given (schematics in its saveDir under it).
package com.sk89q.worldedit.bukkit;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.WorldEdit;

public class WorldEditPlugin extends JavaPlugin {
    private final WorldEdit worldEdit;

    public WorldEditPlugin(File workingDirectory) {
        worldEdit = new WorldEdit(workingDirectory);
        init(new PluginDescriptionFile(new ByteArrayInputStream("name: WorldEdit\nversion: stand-in\n".getBytes())), workingDirectory, null);
    }

    public WorldEdit getWorldEdit() { return worldEdit; }
}
