/*
 * Tests wands end to end. Clicks fire projectiles tagged with metadata, and their cost is paid
 * from a mana scoreboard or from XP, food or items. The tests also cover a role check on some
 * wands, what hits do within a projectile's range, the mana sidebar shown while a wand is held,
 * recipes, and the subcommands with tab completion. start() builds a new server with an optional
 * config.yml, and the helpers spawn players holding wands, fire events and read back mana and
 * messages.
 */
package org.ixvenex.bukkit.plugins.simplewands;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.SmallFireball;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.Before;
import org.junit.Test;

public class SimpleWandsPluginTest {
	private Server server;
	private World world;
	private SimpleWands plugin;

	@Before
	public void setUp() throws Exception {
		// With no config file, the plug-in uses its defaults, which the recipe test later reads
		// back from the config.yml in its data folder.
		start(null);
	}

	/** A new server with the plug-in enabled; config, when given, is its data folder's config.yml. */
	private void start(String config) throws Exception {
		server = new Server(Files.createTempDirectory("plugins").toFile());
		server.setStrict(true);
		world = server.addWorld("world");
		if (config != null) {
			// The file is written before loadPlugin, so the plug-in finds it when it is enabled.
			File folder = new File(server.getPluginsFolder(), "SimpleWands");
			folder.mkdirs();
			Files.write(new File(folder, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		plugin = (SimpleWands) server.loadPlugin(new File("target/classes"));
	}

	/** A player at the origin holding the wand. */
	private CraftPlayer player(String name, String wand) {
		CraftPlayer p = server.addPlayer(name, new Location(world, 0, 64, 0));
		// spawnWand builds the wand item by name, and extractWandNameFromItem reads the name back
		// from such an item.
		p.setItemInHand(plugin.spawnWand(wand));
		return p;
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	private void click(Player p, Action action) {
		// The block and face are null, as for a click in the air.
		call(new PlayerInteractEvent(p, action, p.getItemInHand(), null, null));
	}

	private List<Projectile> projectiles() {
		return world.getEntitiesByClass(Projectile.class);
	}

	private Projectile lastProjectile() {
		List<Projectile> list = projectiles();
		// The last entry in the world's projectile list is taken as the newest shot.
		return list.get(list.size() - 1);
	}

	private String tag(Entity e) {
		// Each fired projectile carries the key of its projectile as the first value under the
		// metadata key "projectile".
		return e.getMetadata("projectile").get(0).asString();
	}

	private int mana(Player p) {
		// Mana is the player's score in the "mana" objective on whatever scoreboard the player has
		// at the time.
		return p.getScoreboard().getObjective("mana").getScore(p).getScore();
	}

	private String last(CraftPlayer p) {
		return p.getMessages().get(p.getMessages().size() - 1);
	}

	private EntityDamageByEntityEvent hit(Entity damager, Entity target) {
		// A base damage of 1 with cause PROJECTILE, so any other damage value seen afterwards was
		// set by the plug-in.
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, DamageCause.PROJECTILE, 1);
		call(event);
		return event;
	}

	@Test
	public void subcommandsAndTabCompletion() {
		CraftPlayer p = server.addPlayer("Alex", new Location(world, 0, 64, 0));
		server.dispatchCommand(p, "simplewands version");
		assertEquals("\u00A7aSimpleWands version 1.0", last(p));
		server.dispatchCommand(p, "simplewands info wands");
		// Wands are listed in Wand.toString form: the key, the display name with its colour code,
		// then the main and secondary projectile keys.
		assertTrue(p.getMessages().contains("firewand \u00A7cFire Wand (m=fireball,s=spark)"));
		server.dispatchCommand(p, "simplewands info projectiles");
		assertTrue(p.getMessages().containsAll(Arrays.asList("fireball", "storm", "\u00A7aAdd a projectile name to the command for more info")));
		server.dispatchCommand(p, "simplewands info projectiles frost");
		// Naming a projectile prints one line of its key, entity type and settings.
		assertEquals("frost SnowBall (d=1.0,r=20,f=0,h=0.0,l=false,e=SLOWx2:t100,di=0,mnd=0,c=2,a=0)", last(p));
		server.dispatchCommand(p, "simplewands info projectiles nope");
		assertEquals("\u00A7cNo such projectile nope", last(p));
		server.dispatchCommand(p, "simplewands info spells");
		assertEquals("\u00A7cCan't find info for spells", last(p));
		server.dispatchCommand(p, "simplewands give firewand");
		assertEquals("\u00A7aGiving you firewand", last(p));
		// The wand goes to the first free slot, which is 0 here, and the item carries the wand
		// name.
		assertEquals("firewand", plugin.extractWandNameFromItem(p.getInventory().getItem(0)));
		server.dispatchCommand(p, "simplewands give nope");
		assertEquals("\u00A7cNo such wand nope (try /simplewands info wands)", last(p));
		// Slots 1 to 35 are filled, so together with slot 0 the 36 main slots are full.
		for (int i = 1; i < 36; i++) {
			p.getInventory().setItem(i, new ItemStack(Material.STICK));
		}
		server.dispatchCommand(p, "simplewands give firewand");
		assertEquals("\u00A7cYour inventory is full...", last(p));
		server.dispatchCommand(p, "simplewands");
		assertEquals("/simplewands version | info <wands | projectiles [name]> | give <wand> | reload | disable", last(p));
		// Matching ignores case, so F finds firewand, and an empty prefix offers all three wands.
		assertEquals(Arrays.asList("firewand"), server.tabComplete(p, "simplewands give F"));
		assertEquals(3, server.tabComplete(p, "simplewands give ").size());
		assertTrue(server.tabComplete(p, "simplewands info w").isEmpty());
		server.dispatchCommand(p, "simplewands reload");
		assertEquals("\u00A7aSimpleWands reloaded!", last(p));
		server.dispatchCommand(p, "simplewands disable");
		assertEquals("Disabled SimpleWands", last(p));
		// The disable subcommand turns off the plug-in itself.
		assertFalse(plugin.isEnabled());
	}

	@Test
	public void clicksFireTaggedProjectilesPaidFromTheManaBoard() {
		CraftPlayer p = player("Alex", "firewand");
		// A left click fires the wand's main projectile and a right click fires its secondary one.
		click(p, Action.LEFT_CLICK_AIR);
		Projectile main = lastProjectile();
		assertTrue(main instanceof Fireball && !(main instanceof SmallFireball));
		assertEquals("fireball", tag(main));
		assertSame(p, main.getShooter());
		assertEquals(3.0, main.getVelocity().length(), 1e-6);
		// Mana starts at 20. The fireball costs 5 (20 → 15) and the spark costs 1 (15 → 14).
		assertEquals(15, mana(p));
		click(p, Action.RIGHT_CLICK_AIR);
		assertTrue(lastProjectile() instanceof SmallFireball);
		assertEquals("spark", tag(lastProjectile()));
		assertEquals(14, mana(p));
		// A left click on a block fires nothing, and neither does a click without
		// simplewands.usewand.
		click(p, Action.LEFT_CLICK_BLOCK);
		p.setPermission("simplewands.usewand", false);
		click(p, Action.LEFT_CLICK_AIR);
		p.setPermission("simplewands.usewand", true);
		p.getScoreboard().getObjective("mana").getScore(p).setScore(4);
		click(p, Action.LEFT_CLICK_AIR);
		assertEquals("\u00A7cNot enough mana! You need 5 (scoreboard)", last(p));
		// After the refused click, still only the two earlier shots exist and the mana stays at 4.
		assertEquals(2, projectiles().size());
		assertEquals(4, mana(p));
	}

	@Test
	public void xpFoodAndItemSourcesChargeTheirOwnResource() throws Exception {
		// Each source gets a new server. With 7 levels, 7 food and 7 redstone, the 5-point
		// fireball takes only the configured resource down to 2.
		for (String source : new String[] {"xp", "food", "item"}) {
			start("ManaMechanism: " + source + "\nLoreIdentifier: '&7Type: '\n");
			CraftPlayer p = player("Alex", "firewand");
			p.setLevel(7);
			p.setFoodLevel(7);
			p.getInventory().addItem(new ItemStack(Material.REDSTONE, 7));
			click(p, Action.LEFT_CLICK_AIR);
			assertEquals(1, projectiles().size());
			assertEquals(source, source.equals("xp") ? 2 : 7, p.getLevel());
			assertEquals(source, source.equals("food") ? 2 : 7, p.getFoodLevel());
			assertEquals(source, !source.equals("item"), p.getInventory().contains(Material.REDSTONE, 3));
		}
		// This is the item-source server from the last pass. The 2 redstone left are short of the
		// 5 needed, so the shot is refused and nothing is taken.
		CraftPlayer p = (CraftPlayer) server.getPlayer("Alex");
		click(p, Action.LEFT_CLICK_AIR);
		assertEquals("\u00A7cNot enough mana! You need 5 item(s) of type redstone", last(p));
		assertTrue(p.getInventory().contains(Material.REDSTONE, 2));
	}

	@Test
	public void rpgRoleAllowsByDisplayNameOrTeamOnly() {
		// The stormwand is limited by role. Bob has neither the display name nor the team, Carl
		// has "Mage" in his display name and Dave is on the team "mages".
		CraftPlayer bob = player("Bob", "stormwand");
		CraftPlayer carl = player("Carl", "stormwand");
		CraftPlayer dave = player("Dave", "stormwand");
		carl.setDisplayName("Mage Carl");
		server.getScoreboardManager().getMainScoreboard().registerNewTeam("mages").addPlayer(dave);
		for (Player p : new Player[] {bob, carl, dave}) {
			click(p, Action.LEFT_CLICK_AIR);
		}
		assertEquals(2, projectiles().size());
		for (Projectile shot : projectiles()) {
			assertNotSame(bob, shot.getShooter());
		}
		// Bob's refused click costs no mana, so he keeps the full 20.
		assertEquals(20, mana(bob));
	}

	@Test
	public void hitsApplyTheProjectileWithinRange() {
		CraftPlayer p = player("Alex", "firewand");
		p.setOp(true);
		Zombie near = world.spawn(new Location(world, 10, 64, 0), Zombie.class);
		Zombie beside = world.spawn(new Location(world, 12, 64, 0), Zombie.class);
		Zombie far = world.spawn(new Location(world, 50, 64, 0), Zombie.class);
		click(p, Action.LEFT_CLICK_AIR);
		Projectile fireball = lastProjectile();
		// near is 10 blocks from the shooter. The hit goes through with damage set to 6, and the
		// test's event leaves health at 20.
		EntityDamageByEntityEvent event = hit(fireball, near);
		assertFalse(event.isCancelled());
		assertEquals(6.0, event.getDamage(), 0);
		assertEquals(20.0, near.getHealth(), 0);
		assertEquals(DamageCause.PROJECTILE, near.getLastDamageCause().getCause());
		assertEquals(60, near.getFireTicks());
		// beside, 2 blocks further on and not hit directly, catches the same 60 fire ticks as
		// near.
		assertEquals(60, beside.getFireTicks());
		// far is 50 blocks out, beyond the fireball's range, so that hit is cancelled and sets no
		// fire.
		assertTrue(hit(fireball, far).isCancelled());
		assertEquals(0, far.getFireTicks());
		// A direct hit by the player holding the wand is cancelled.
		assertTrue(hit(p, near).isCancelled());
		p.setItemInHand(new ItemStack(Material.STICK));
		// Holding a stick does not change a wand projectile's hit, so the damage comes from the
		// projectile's tag and not from the item in hand.
		assertEquals(6.0, hit(fireball, near).getDamage(), 0);
		assertEquals(20.0, near.getHealth(), 0);

		p.setItemInHand(plugin.spawnWand("lifewand"));
		click(p, Action.RIGHT_CLICK_AIR);
		// The lifewand's secondary projectile deals 1 damage and applies a potion effect at
		// amplifier 1.
		assertEquals(1.0, hit(lastProjectile(), near).getDamage(), 0);
		assertEquals(1, near.getActivePotionEffects().iterator().next().getAmplifier());
		near.setHealth(10);
		click(p, Action.LEFT_CLICK_AIR);
		Egg egg = (Egg) lastProjectile();
		assertTrue(hit(egg, near).isCancelled());
		// The egg's hit is cancelled and heals by 4, from 10 to 14, and leaves near without
		// slowness.
		assertEquals(14.0, near.getHealth(), 0);
		assertFalse(near.hasPotionEffect(PotionEffectType.SLOW));
		PlayerEggThrowEvent thrown = new PlayerEggThrowEvent(p, egg, true);
		call(thrown);
		// Eggs fired by a wand do not hatch.
		assertFalse(thrown.isHatching());

		p.setItemInHand(plugin.spawnWand("stormwand"));
		click(p, Action.LEFT_CLICK_AIR);
		Projectile pearl = lastProjectile();
		near.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 2));
		hit(pearl, near);
		assertTrue(world.events.contains("lightning 10.0,64.0,0.0"));
		// SPEED was added at amplifier 2, and after the pearl hit the first active effect has
		// amplifier 0.
		assertEquals(0, near.getActivePotionEffects().iterator().next().getAmplifier());
		PlayerTeleportEvent teleport = new PlayerTeleportEvent(p, p.getLocation(), pearl.getLocation(), PlayerTeleportEvent.TeleportCause.ENDER_PEARL);
		call(teleport);
		// The stormwand fires an ender pearl, and the teleport it would cause is cancelled.
		assertTrue(teleport.isCancelled());
	}

	@Test
	public void manaSidebarWhileHoldingAWand() {
		CraftPlayer p = player("Alex", "firewand");
		p.getInventory().setItem(1, new ItemStack(Material.STICK));
		Scoreboard main = p.getScoreboard();
		// The held slot changes from 1 to 0, which holds the wand, so the mana sidebar appears.
		call(new PlayerItemHeldEvent(p, 1, 0));
		Objective mana = p.getScoreboard().getObjective("mana");
		assertEquals(DisplaySlot.SIDEBAR, mana.getDisplaySlot());
		assertEquals("\u00A7dMana", mana.getDisplayName());
		assertEquals(20, mana(p));
		click(p, Action.LEFT_CLICK_AIR);
		server.tick(20);
		// The shot takes 20 to 15. Mana then grows by 1 each 20 ticks, giving 16, and 100 more
		// ticks cap it at 20 rather than 21.
		assertEquals(16, mana(p));
		server.tick(100);
		assertEquals(20, mana(p));
		call(new PlayerItemHeldEvent(p, 0, 1));
		// Switching back to the stick restores the scoreboard the player had before.
		assertSame(main, p.getScoreboard());

		call(new PlayerItemHeldEvent(p, 1, 0));
		mana.getScore(p).setScore(10);
		CraftPlayer q = player("Bob", "firewand");
		call(new PlayerItemHeldEvent(q, 1, 0));
		q.getScoreboard().getObjective("mana").getScore(q).setScore(10);
		call(new PlayerQuitEvent(p));
		call(new PlayerKickEvent(q));
		// After the quit and the kick, no regeneration happens: both players stay at 10 through 20
		// ticks.
		server.tick(20);
		assertEquals(10, mana(p));
		assertEquals(10, mana(q));
		// Disabling the plug-in gives each player the scoreboard they had before the sidebar.
		server.getPluginManager().disablePlugin(plugin);
		assertSame(main, q.getScoreboard());
		assertSame(main, p.getScoreboard());
	}

	@Test
	public void recipeOnTheServerReplacedOnReload() throws Exception {
		ShapedRecipe other = new ShapedRecipe(new ItemStack(Material.STICK));
		server.addRecipe(other);
		// The firewand recipe was added when the plug-in loaded, so it comes before the recipe
		// added by the test.
		ShapedRecipe recipe = (ShapedRecipe) server.getRecipes().get(0);
		assertEquals("firewand", plugin.extractWandNameFromItem(recipe.getResult()));
		assertArrayEquals(new String[] {" D ", " S ", " S "}, recipe.getShape());
		assertEquals(Material.DIAMOND, recipe.getIngredientMap().get('D').getType());
		File config = new File(plugin.getDataFolder(), "config.yml");
		String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		// A lifewand recipe is inserted right under the Recipes: header, so reloading adds a third
		// recipe.
		String lifewand = "Recipes:\n  lifewand:\n    Shape: {Row1: 'S', Row2: 'S', Row3: 'S'}\n    Materials: {S: STICK}\n";
		Files.write(config.toPath(), text.replace("Recipes:\n", lifewand).getBytes(StandardCharsets.UTF_8));
		server.dispatchCommand(server.getConsoleSender(), "simplewands reload");
		assertEquals(3, server.getRecipes().size());
		// the lifewand entry is gone again and the firewand's shape changed
		Files.write(config.toPath(), text.replace("Row1: ' D '", "Row1: 'DDD'").getBytes(StandardCharsets.UTF_8));
		server.dispatchCommand(server.getConsoleSender(), "simplewands reload");
		assertEquals(2, server.getRecipes().size());
		// Only the plug-in's own recipes are replaced on reload. The test's recipe keeps first
		// place and the changed firewand recipe follows it.
		assertSame(other, server.getRecipes().get(0));
		recipe = (ShapedRecipe) server.getRecipes().get(1);
		assertEquals("firewand", plugin.extractWandNameFromItem(recipe.getResult()));
		assertEquals("DDD", recipe.getShape()[0]);
	}
}
