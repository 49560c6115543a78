// Stand-in for WorldEdit (not the real plug-in): reads MCEdit .schematic files (gzipped NBT) into
// clipboards.
package com.sk89q.worldedit.schematic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.flowpowered.nbt.CompoundMap;
import com.flowpowered.nbt.CompoundTag;
import com.flowpowered.nbt.Tag;
import com.flowpowered.nbt.stream.NBTInputStream;
import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.data.DataException;

public class SchematicFormat {
    public static final SchematicFormat MCEDIT = new SchematicFormat();

    private SchematicFormat() {
    }

    /** Width, Height, Length, Blocks and Data, with the WEOffsetX/Y/Z offset (0 when absent). */
    public CuboidClipboard load(File file) throws IOException, DataException {
        NBTInputStream in = new NBTInputStream(new FileInputStream(file));
        Tag<?> root;
        try {
            root = in.readTag();
        } finally {
            in.close();
        }
        if (!(root instanceof CompoundTag) || !root.getName().equals("Schematic")) {
            throw new DataException("Tag \"Schematic\" does not exist or is not first");
        }
        CompoundMap map = ((CompoundTag) root).getValue();
        int width = (Short) get(map, "Width").getValue();
        int height = (Short) get(map, "Height").getValue();
        int length = (Short) get(map, "Length").getValue();
        byte[] blocks = (byte[]) get(map, "Blocks").getValue();
        byte[] data = (byte[]) get(map, "Data").getValue();
        if (blocks.length != width * height * length || data.length != blocks.length) {
            throw new DataException("Blocks and Data do not fit the size");
        }
        Vector offset = new Vector(offset(map, "WEOffsetX"), offset(map, "WEOffsetY"), offset(map, "WEOffsetZ"));
        CuboidClipboard clipboard = new CuboidClipboard(new Vector(width, height, length), offset);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    // Each block id keeps only its low eight bits. Unlike WorldEdit's MCEdit
                    // reader, this stub ignores the AddBlocks tag, so ids above 255 are lost. It
                    // also skips the Materials check and tile entities.
                    int index = (y * length + z) * width + x;
                    clipboard.setPoint(new Vector(x, y, z), new BaseBlock(blocks[index] & 0xFF, data[index] & 0xF));
                }
            }
        }
        return clipboard;
    }

    private static Tag<?> get(CompoundMap map, String name) throws DataException {
        Tag<?> tag = map.get(name);
        if (tag == null) {
            throw new DataException("Schematic file is missing a \"" + name + "\" tag");
        }
        return tag;
    }

    private static int offset(CompoundMap map, String name) {
        Tag<?> tag = map.get(name);
        return tag == null ? 0 : (Integer) tag.getValue();
    }
}
