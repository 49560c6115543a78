// Stand-in for WorldEdit (not the real plug-in): a block type id with its data.
package com.sk89q.worldedit.blocks;

public class BaseBlock {
    private final int type;
    private final int data;

    public BaseBlock(int type) {
        this(type, 0);
    }

    public BaseBlock(int type, int data) {
        this.type = type;
        this.data = data;
    }

    public int getType() { return type; }
    public int getData() { return data; }
}
