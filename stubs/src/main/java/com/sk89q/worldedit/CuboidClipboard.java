// Stand-in for WorldEdit (not the real plug-in): a box of blocks with its offset from the point it
// is pasted at; it turns about that point.
package com.sk89q.worldedit;

import com.sk89q.worldedit.blocks.BaseBlock;

public class CuboidClipboard {
    /** Blocks by [x][y][z] within the box. */
    private BaseBlock[][][] blocks;
    private Vector offset;

    /** An empty (air) box of that size whose lowest corner lies offset from the paste point. */
    public CuboidClipboard(Vector size, Vector offset) {
        this.blocks = new BaseBlock[size.getBlockX()][size.getBlockY()][size.getBlockZ()];
        this.offset = offset;
    }

    public int getWidth() { return blocks.length; }
    public int getHeight() { return blocks[0].length; }
    public int getLength() { return blocks[0][0].length; }
    public Vector getSize() { return new Vector(getWidth(), getHeight(), getLength()); }
    public Vector getOffset() { return offset; }

    /** Sets a block at a position within the box. */
    public void setPoint(Vector pt, BaseBlock block) {
        blocks[pt.getBlockX()][pt.getBlockY()][pt.getBlockZ()] = block;
    }

    /**
     * Turns the box about the paste point by a multiple of 90 degrees, clockwise seen from above
     * (east to south) for positive angles. Block data (facing) is not turned.
     */
    public void rotate2D(int angle) {
        int turns = ((angle / 90) % 4 + 4) % 4;
        for (int t = 0; t < turns; t++) {
            int width = getWidth(), height = getHeight(), length = getLength();
            // (x, z) becomes (-z, x)
            BaseBlock[][][] turned = new BaseBlock[length][height][width];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    for (int z = 0; z < length; z++) {
                        turned[length - 1 - z][y][x] = blocks[x][y][z];
                    }
                }
            }
            blocks = turned;
            offset = new Vector(-(offset.getZ() + length - 1), offset.getY(), offset.getX());
        }
    }

    /** Sets every block of the box (air too unless noAir) at pos plus the offset. Entities are not kept. */
    public void paste(EditSession editSession, Vector pos, boolean noAir, boolean entities) throws MaxChangedBlocksException {
        for (int x = 0; x < getWidth(); x++) {
            for (int y = 0; y < getHeight(); y++) {
                for (int z = 0; z < getLength(); z++) {
                    BaseBlock block = blocks[x][y][z] == null ? new BaseBlock(0) : blocks[x][y][z];
                    if (!noAir || block.getType() != 0) {
                        editSession.setBlock(pos.add(offset).add(x, y, z), block);
                    }
                }
            }
        }
    }
}
