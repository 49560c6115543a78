/*
 * Runs the plugin end to end on a test server with WorldEdit and WorldGuard loaded, a config file
 * written before loading and a hut schematic written as NBT. Tests place boxes by firing
 * BlockPlaceEvent through the plugin manager and send sib commands. Then they check world blocks,
 * the player's last message and the session count. setUp runs before every test, so each test
 * starts with fresh temp folders, a new world and a new plugin instance.
 */
package org.ixvenex.bukkit.plugins.structureinabox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.ixvenex.bukkit.plugins.structureinabox.item.StructureInABoxItem;
import org.junit.Before;
import org.junit.Test;

import com.flowpowered.nbt.ByteArrayTag;
import com.flowpowered.nbt.CompoundMap;
import com.flowpowered.nbt.CompoundTag;
import com.flowpowered.nbt.IntTag;
import com.flowpowered.nbt.ShortTag;
import com.flowpowered.nbt.stream.NBTOutputStream;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

public class StructureInABoxPluginTest {
	private Server server;
	private World world;
	private File weDir;
	private WorldGuardPlugin worldGuard;
	private StructureInABoxPlugin plugin;
	private CraftPlayer steve;

	@Before
	public void setUp() throws Exception {
		server = new Server(Files.createTempDirectory("plugins").toFile());
		server.setStrict(true);
		world = server.addWorld("world");
		weDir = Files.createTempDirectory("worldedit").toFile();
		server.getPluginManager().addPlugin(new WorldEditPlugin(weDir));
		worldGuard = new WorldGuardPlugin();
		server.getPluginManager().addPlugin(worldGuard);
		File dataFolder = new File(server.getPluginsFolder(), "StructureInABox");
		dataFolder.mkdirs();
		// Written before loadPlugin, so saveDefaultConfig finds the file present and keeps it; the
		// display name and lore checked later are not set in this file.
		FileWriter config = new FileWriter(new File(dataFolder, "config.yml"));
		config.write("max-blocks: 20\nsession-expiry: 1000\nrestrictions:\n  free-space:\n    transparent-only: false\n"
				+ "    blocks: [OBSIDIAN]\n");
		config.close();
		// Loading from the compiled classes enables the plugin, which reads the config above.
		plugin = (StructureInABoxPlugin) server.loadPlugin(new File("target/classes"));
		// 3 wide (x), 2 high, 1 long, offset -1 on x: cobblestone, wood, air below; glass, glass, air above
		schematic(new File(weDir, "schematics/hut.schematic"), 3, 2, 1, 4, 5, 0, 20, 20, 0);
		steve = server.addPlayer("Steve", new Location(world, 10, 64, 14, 0, 0));
	}

	/**
	 * Each id becomes one byte of Blocks, in the order given; Data is all zero and the x offset is
	 * fixed at -1.
	 */
	private static void schematic(File file, int width, int height, int length, int... ids) throws IOException {
		CompoundMap map = new CompoundMap();
		map.put(new ShortTag("Width", (short) width));
		map.put(new ShortTag("Height", (short) height));
		map.put(new ShortTag("Length", (short) length));
		byte[] blocks = new byte[ids.length];
		for (int i = 0; i < ids.length; i++) {
			blocks[i] = (byte) ids[i];
		}
		map.put(new ByteArrayTag("Blocks", blocks));
		map.put(new ByteArrayTag("Data", new byte[ids.length]));
		map.put(new IntTag("WEOffsetX", -1));
		file.getParentFile().mkdirs();
		NBTOutputStream out = new NBTOutputStream(new FileOutputStream(file));
		out.writeTag(new CompoundTag("Schematic", map));
		out.close();
	}

	private ItemStack box(String schematic) {
		return new StructureInABoxItem(schematic).toItemStack(plugin.getConfigService());
	}

	/** Steve (or another player) places the box as a chest at (x, 64, z). */
	private BlockPlaceEvent place(CraftPlayer player, ItemStack item, int x, int z) {
		// The chest is set first because a real placement has put the block in the world by the
		// time the event fires; undo later restores this chest.
		Block block = world.getBlockAt(x, 64, z);
		block.setType(Material.CHEST);
		BlockPlaceEvent event = new BlockPlaceEvent(block, item, player);
		server.getPluginManager().callEvent(event);
		return event;
	}

	private Material at(int x, int y, int z) {
		return world.getBlockAt(x, y, z).getType();
	}

	private static String last(CraftPlayer player) {
		List<String> messages = player.getMessages();
		return messages.get(messages.size() - 1);
	}

	@Test
	public void giveExistingAndUnknownSchematic() {
		server.dispatchCommand(steve, "sib give hut");
		assertEquals("You got a structure box for hut.", last(steve));
		ItemStack item = steve.getInventory().getItem(0);
		assertEquals(Material.CHEST, item.getType());
		assertEquals(Arrays.asList("SiB:hut", "Place it to build the structure."), item.getItemMeta().getLore());
		assertEquals("Structure in a Box", item.getItemMeta().getDisplayName());
		server.dispatchCommand(steve, "sib give castle");
		assertEquals("There is no schematic named castle.", last(steve));
		// The failed give adds nothing, so the second slot stays empty.
		assertNull(steve.getInventory().getItem(1));
	}

	@Test
	public void placingPastesTurnedStructureKeepingBedrockAndUndoRestores() {
		// Bedrock sits where a glass block would land and stone where the schematic's air would;
		// the test expects the bedrock kept and the stone overwritten, since air in the schematic
		// is pasted too.
		world.getBlockAt(10, 65, 10).setType(Material.BEDROCK);
		world.getBlockAt(10, 64, 9).setType(Material.STONE);
		BlockPlaceEvent event = place(steve, box("hut"), 10, 10);
		assertFalse(event.isCancelled());
		// facing south (yaw 0) the 3-wide row runs along z
		assertEquals(Material.COBBLESTONE, at(10, 64, 11));
		// Wood replaces the chest, so the chest's own position is part of the paste and comes back
		// through undo.
		assertEquals(Material.WOOD, at(10, 64, 10));
		assertEquals(Material.AIR, at(10, 64, 9));
		assertEquals(Material.GLASS, at(10, 65, 11));
		assertEquals(Material.BEDROCK, at(10, 65, 10));
		// Nothing lands west or east of the chest, which shows the row was turned onto z rather
		// than pasted along x.
		assertEquals(Material.AIR, at(9, 64, 10));
		// Undo puts back each changed position: the chest, the stone, and air where cobblestone
		// and glass went, while the bedrock stays.
		server.dispatchCommand(steve, "sib undo");
		assertEquals("Undid the placement of hut.", last(steve));
		assertEquals(Material.AIR, at(10, 64, 11));
		assertEquals(Material.CHEST, at(10, 64, 10));
		assertEquals(Material.STONE, at(10, 64, 9));
		assertEquals(Material.AIR, at(10, 65, 11));
		assertEquals(Material.BEDROCK, at(10, 65, 10));
		server.dispatchCommand(steve, "sib undo");
		assertEquals("There is nothing to undo.", last(steve));
	}

	@Test
	public void freeSpaceAndProtectedAreaViolationsChangeNothing() {
		// Obsidian, the one configured blocking material, lies inside the hut's footprint, so the
		// whole placement is refused and no block of the hut appears.
		world.getBlockAt(10, 65, 9).setType(Material.OBSIDIAN);
		assertTrue(place(steve, box("hut"), 10, 10).isCancelled());
		assertEquals("The structure cannot be placed here: free space violation.", last(steve));
		assertEquals(Material.AIR, at(10, 64, 11));
		world.getBlockAt(10, 65, 9).setType(Material.AIR);
		// regions right beside the structure (z 9..11, y 64..65 at x 10) and right above it
		ProtectedCuboidRegion region = new ProtectedCuboidRegion("spawn", new Vector(0, 0, 12), new Vector(40, 100, 20));
		worldGuard.getRegionManager(world).addRegion(region);
		worldGuard.getRegionManager(world).addRegion(new ProtectedCuboidRegion("sky", new Vector(0, 66, 0), new Vector(40, 100, 11)));
		// Neither region overlaps the footprint, so the placement goes ahead.
		assertFalse(place(steve, box("hut"), 10, 10).isCancelled());
		assertEquals(Material.COBBLESTONE, at(10, 64, 11));
		// A second player is used because Steve's new session puts him on cooldown.
		CraftPlayer alex = server.addPlayer("Alex", new Location(world, 30, 64, 14, 0, 0));
		// one block into the region: z 10..12
		assertTrue(place(alex, box("hut"), 30, 11).isCancelled());
		assertEquals("The structure cannot be placed here: protected area violation.", last(alex));
		assertEquals(Material.AIR, at(30, 64, 12));
		// Membership in the overlapping region lifts the refusal for that player.
		region.getMembers().addPlayer("Alex");
		assertFalse(place(alex, box("hut"), 30, 11).isCancelled());
		assertEquals(Material.COBBLESTONE, at(30, 64, 12));
	}

	@Test
	public void tooBigCorruptAndEscapingSchematicsAreRefused() throws IOException {
		// 27 blocks against the configured max-blocks of 20, so the paste exceeds the limit.
		int[] ids = new int[27];
		Arrays.fill(ids, 1);
		schematic(new File(weDir, "schematics/tower.schematic"), 3, 3, 3, ids);
		assertTrue(place(steve, box("tower"), 10, 10).isCancelled());
		assertEquals("The structure tower is too big.", last(steve));
		// The refused paste leaves no partial blocks behind.
		assertEquals(Material.AIR, at(10, 65, 10));
		Files.write(new File(weDir, "schematics/broken.schematic").toPath(), "not a schematic".getBytes());
		assertTrue(place(steve, box("broken"), 10, 10).isCancelled());
		// Only the prefix is checked, because either read failure may end the message differently.
		assertTrue(last(steve).startsWith("The schematic broken could not be read"));
		// This file lies beside the schematics folder, not inside it; the name climbs out with
		// "..", and the refusal comes through the read-error message.
		schematic(new File(weDir, "secret.schematic"), 1, 1, 1, 1);
		assertTrue(place(steve, box("../secret"), 10, 10).isCancelled());
		assertEquals("The schematic ../secret could not be read.", last(steve));
		assertTrue(place(steve, box("castle"), 10, 10).isCancelled());
		assertEquals("There is no schematic named castle.", last(steve));
		assertEquals(Material.AIR, at(10, 64, 11));
	}

	@Test
	public void cooldownRefusesSecondPlacementAndExpiredSessionIsSwept() throws InterruptedException {
		// The first placement creates Steve's session; the second, at another spot, falls within
		// the cooldown.
		place(steve, box("hut"), 10, 10);
		assertTrue(place(steve, box("hut"), 30, 10).isCancelled());
		assertEquals("Wait a moment before placing another structure.", last(steve));
		assertEquals(Material.AIR, at(30, 64, 11));
		// One second of ticks runs the sweep, but the session is younger than the 1000 ms expiry
		// and stays.
		server.tick(20);
		assertEquals(1, plugin.getSessionService().getCount());
		// Sleeping past the 1000 ms expiry lets the next sweep find the session expired and remove
		// it.
		Thread.sleep(1100);
		server.tick(20);
		assertEquals(0, plugin.getSessionService().getCount());
	}
}
