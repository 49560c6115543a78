/*
 * Tests leashing a mob by right-clicking it with leads in hand. setUp gives each test a new server
 * with the plug-in loaded and a player whose held slot is 3. The helpers put items in that slot,
 * spawn mobs two blocks away and fire interact events. A cancelled click is taken as the sign that
 * the plug-in leashed the mob.
 */
package org.ixvenex.bukkit.plugins.mobleash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class MobLeashTest {
	private Server server;
	private World world;
	private CraftPlayer player;

	@Before
	public void setUp() throws Exception {
		// Each test builds a new server over its own temporary plugins folder, so no player, world
		// or plug-in state carries over between tests.
		server = new Server(Files.createTempDirectory("plugins").toFile());
		server.setStrict(true);
		world = server.addWorld("world");
		// The plug-in is loaded from the compiled classes in target/classes, so the tests run
		// against the built main sources.
		server.loadPlugin(new File("target/classes"));
		player = server.addPlayer("Alex", new Location(world, 0, 64, 0));
		// hold() writes to slot 3 too, so whatever it puts there is the item in hand that the
		// listener sees.
		player.getInventory().setHeldItemSlot(3);
	}

	private void hold(Material type, int amount) {
		player.getInventory().setItem(3, new ItemStack(type, amount));
	}

	private LivingEntity spawn(EntityType type) {
		return (LivingEntity) world.spawnEntity(new Location(world, 2, 64, 0), type);
	}

	/** Right-clicks the mob; returns whether the click was cancelled. */
	private boolean click(LivingEntity mob) {
		PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(player, mob);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	public void leashesListedMobsUsingOneLeashEach() {
		// Permissions are granted per mob type, using the lower-case names zombie and pigzombie
		// after mobleash.leash.
		player.setPermission("mobleash.leash.zombie", true);
		player.setPermission("mobleash.leash.pigzombie", true);
		hold(Material.LEASH, 2);
		LivingEntity zombie = spawn(EntityType.ZOMBIE);
		assertTrue(click(zombie));
		assertSame(player, zombie.getLeashHolder());
		// Each leash costs one lead: 2 becomes 1 here, and the second leash takes the last one,
		// leaving the slot null.
		assertEquals(1, player.getInventory().getItem(3).getAmount());
		LivingEntity pigZombie = spawn(EntityType.PIG_ZOMBIE);
		assertTrue(click(pigZombie));
		assertSame(player, pigZombie.getLeashHolder());
		assertNull(player.getInventory().getItem(3));
	}

	@Test
	public void nothingWithoutPermissionOtherItemOrUnlistedMob() {
		hold(Material.LEASH, 2);
		LivingEntity zombie = spawn(EntityType.ZOMBIE);
		// Without op or a matching permission, the click on the zombie is not cancelled.
		assertFalse(click(zombie));
		// Op is enough for the zombie, as the final click shows, so the pig and stick refusals
		// below come from the mob type and the held item.
		player.setOp(true);
		LivingEntity pig = spawn(EntityType.PIG);
		assertFalse(click(pig));
		assertFalse(pig.isLeashed());
		hold(Material.STICK, 2);
		assertFalse(click(zombie));
		assertFalse(zombie.isLeashed());
		// A refused click leaves the stack untouched at 2.
		assertEquals(2, player.getInventory().getItem(3).getAmount());
		hold(Material.LEASH, 2);
		assertTrue(click(zombie));
	}
}
