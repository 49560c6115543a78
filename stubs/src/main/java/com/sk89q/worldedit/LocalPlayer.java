// Stand-in for WorldEdit (not the real plug-in): a player as WorldEdit sees it (a parameter type only).
package com.sk89q.worldedit;

public class LocalPlayer {
}
