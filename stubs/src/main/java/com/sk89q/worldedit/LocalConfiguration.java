// Stand-in for WorldEdit (not the real plug-in): its settings; saveDir is the schematics folder,
// relative to the working directory unless absolute.
package com.sk89q.worldedit;

public class LocalConfiguration {
    public String saveDir = "schematics";
}
