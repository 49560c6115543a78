// Stand-in for WorldEdit (not the real plug-in): a player's WorldEdit session (a parameter type only).
package com.sk89q.worldedit;

public class LocalSession {
}
