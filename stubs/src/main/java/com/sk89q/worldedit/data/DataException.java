// Stand-in for WorldEdit (not the real plug-in): stored data (a schematic) that cannot be used.
package com.sk89q.worldedit.data;

public class DataException extends Exception {
    private static final long serialVersionUID = 1L;

    public DataException(String message) {
        super(message);
    }
}
