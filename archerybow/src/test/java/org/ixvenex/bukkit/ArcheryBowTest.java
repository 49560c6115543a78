/*
 * Tests the Archery Bow plug-in on a test server built fresh for each test. load() can first write
 * config.yml, then loads the compiled plug-in from target/classes and gives player Alex the bow by
 * command. shoot() raises a projectile hit beside wool placed by wool(), and lore() and score()
 * read back the points. The bow's lore and the scoreboard objective both hold the running total,
 * and Alex's messages show whether a hit counted.
 */
package org.ixvenex.bukkit;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Test;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

public class ArcheryBowTest {
	private static final String GOT_BOW = "You got a new Archery Bow. Good luck!";
	private Server server;
	private World world;
	private JavaPlugin plugin;
	private CraftPlayer player;

	@Before
	public void setUp() throws Exception {
		// A new temporary plugins folder for each test keeps one test's config.yml out of the next
		// test.
		server = new Server(Files.createTempDirectory("plugins").toFile());
		server.setStrict(true);
		world = server.addWorld("world");
	}

	/** Loads the plug-in (with that config.yml when not null) and gives Alex the bow by the command. */
	private void load(String config) throws Exception {
		if (config != null) {
			// The config is written into plugins/ArcheryBow before loadPlugin runs, so the plug-in
			// finds it when it enables.
			File folder = new File(server.getPluginsFolder(), "ArcheryBow");
			folder.mkdirs();
			FileWriter out = new FileWriter(new File(folder, "config.yml"));
			out.write(config);
			out.close();
		}
		// Loads the compiled classes, so the module must be built before these tests run.
		plugin = (JavaPlugin) server.loadPlugin(new File("target/classes"));
		player = server.addPlayer("Alex", new Location(world, 0, 64, 0));
		// The command must come after Alex joins. It puts the bow in slot 0, which the helpers
		// below read as the held item.
		server.dispatchCommand(player, "archerybow");
	}

	/** Shoots a projectile of that kind from (0.5, 65.5, 0.5) moving east and calls its hit. */
	private void shoot(Class<? extends Projectile> kind, LivingEntity shooter) {
		// The projectile stays in block (0, 65, 0) and never moves, because the hit event is
		// raised at once. Wool at x 2 on the same y 65 lies ahead along this eastward velocity.
		Projectile shot = world.spawn(new Location(world, 0.5, 65.5, 0.5), kind);
		shot.setShooter(shooter);
		shot.setVelocity(new Vector(1.5, 0, 0));
		server.getPluginManager().callEvent(new ProjectileHitEvent(shot));
	}

	private void wool(int x, DyeColor color) {
		world.getBlockAt(x, 65, 0).setTypeIdAndData(Material.WOOL.getId(), color.getWoolData(), false);
	}

	private String lore() {
		// Reads the first lore line of the held item, which starts as "0 points" and holds the
		// running total.
		return player.getItemInHand().getItemMeta().getLore().get(0);
	}

	private int score() {
		// Reads Alex's points from the "archerybow" objective on the main scoreboard, so that
		// objective has to be registered before this is called.
		return server.getScoreboardManager().getMainScoreboard().getObjective("archerybow").getScore(player).getScore();
	}

	@Test
	public void commandGivesPlayerTheBowAndRefusesConsole() throws Exception {
		load(null);
		ItemStack bow = player.getInventory().getItem(0);
		assertEquals(Material.BOW, bow.getType());
		assertEquals("Archery Bow", bow.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("0 points"), bow.getItemMeta().getLore());
		assertEquals(Arrays.asList(GOT_BOW), player.getMessages());
		server.dispatchCommand(server.getConsoleSender(), "archerybow");
		// A console sender gets a refusal and no bow.
		assertEquals(Arrays.asList("This command can only be used by a player."), server.getConsoleSender().getMessages());
	}

	@Test
	public void hitOnWoolAheadScoresItsColour() throws Exception {
		load(null);
		// Registered before the shots so the plug-in has an objective to add to and score() can
		// read it.
		server.getScoreboardManager().getMainScoreboard().registerNewObjective("archerybow", "dummy");
		wool(2, DyeColor.RED);
		shoot(Arrow.class, player);
		// Message 0 is the greeting from load(), so the hit message is at index 1. Red wool is
		// worth 6.
		assertEquals("\u00A76Hit! \u00A7e6 \u00A76points", player.getMessages().get(1));
		assertEquals("6 points", lore());
		assertEquals(6, score());
		wool(2, DyeColor.YELLOW);
		shoot(Arrow.class, player);
		assertEquals("16 points", lore());
		// Yellow wool adds 10, so the total goes from 6 to 16 in both the lore and the score.
		assertEquals(16, score());
	}

	@Test
	public void limitedScoresOnlyInListedRegionsTimesMultiplier() throws Exception {
		// In limited mode only hits inside a listed region score. Red wool is worth 6 points, and
		// the region named archery multiplies that by 3.
		load("limited: true\nregions:\n  archery:\n    multiplier: 3\npoints:\n  RED: 6\n");
		wool(2, DyeColor.RED);
		// Without WorldGuard on the server: a warning and no score.
		shoot(Arrow.class, player);
		WorldGuardPlugin worldGuard = new WorldGuardPlugin();
		server.getPluginManager().addPlugin(worldGuard);
		// The spawn region covers Alex at the origin but is not listed in the config.
		WGBukkit.getRegionManager(world).addRegion(new ProtectedCuboidRegion("spawn", new Vector(-5, 0, -5), new Vector(5, 255, 5)));
		// The archery region spans x 100 to 110 and z 0 to 10. Alex is moved into it below while
		// the arrow still lands by the wool near the origin, so the region is judged by where the
		// shooter stands.
		WGBukkit.getRegionManager(world).addRegion(new ProtectedCuboidRegion("archery", new Vector(100, 0, 0), new Vector(110, 255, 10)));
		// In an unlisted region only.
		shoot(Arrow.class, player);
		// Neither refused shot sent Alex a message, so only the greeting is there.
		assertEquals(Arrays.asList(GOT_BOW), player.getMessages());
		assertEquals("0 points", lore());
		player.teleport(new Location(world, 105, 64, 5));
		shoot(Arrow.class, player);
		// 6 points for red times the multiplier 3 gives 18.
		assertEquals("18 points", lore());
	}

	@Test
	public void noScoreForOtherProjectileShooterItemOrMiss() throws Exception {
		load(null);
		wool(4, DyeColor.RED);
		// The wool is four blocks past the arrow's block, beyond the three checked.
		shoot(Arrow.class, player);
		// From here on the wool is in reach, so each of the next shots fails only because of its
		// projectile kind, its shooter or the item held.
		wool(2, DyeColor.RED);
		shoot(Snowball.class, player);
		// The shooter is a skeleton, not a player.
		shoot(Arrow.class, world.spawn(player.getLocation(), Skeleton.class));
		ItemStack namedBow = player.getItemInHand();
		// A plain bow lacks the Archery Bow's name and lore, so its hit does not count. The named
		// bow is kept so it can be put back.
		player.setItemInHand(new ItemStack(Material.BOW));
		shoot(Arrow.class, player);
		player.setItemInHand(new ItemStack(Material.STICK));
		shoot(Arrow.class, player);
		// The named bow goes back in hand so lore() reads its unchanged total.
		player.setItemInHand(namedBow);
		assertEquals("0 points", lore());
		assertEquals(Arrays.asList(GOT_BOW), player.getMessages());
	}

	@Test
	public void disablingStopsScoring() throws Exception {
		load(null);
		wool(2, DyeColor.RED);
		// Runs only the plug-in's own onDisable (the plugin manager's disable drops listeners itself).
		plugin.setEnabled(false);
		shoot(Arrow.class, player);
		// Once the plug-in is disabled, a hit on red wool no longer adds points.
		assertEquals("0 points", lore());
	}
}
