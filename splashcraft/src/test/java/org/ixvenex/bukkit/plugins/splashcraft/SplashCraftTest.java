/*
 * Tests splash potions. The version, give, custom, stats, recipes, reload and disable subcommands
 * are checked, along with the two permissions a thrower needs. Instant potions scale with splash
 * intensity, delayed potions act after a number of ticks, and timed potions last until they run
 * out or the player dies. splash() builds a PotionSplashEvent from the plug-in's own potion item
 * and pairs of entity and intensity. Alex is an op and throws in most tests.
 */
package org.ixvenex.bukkit.plugins.splashcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Test;

public class SplashCraftTest {
	private Server server;
	private World world;
	private SplashCraft plugin;
	private CraftPlayer alex;

	@Before
	public void setUp() throws Exception {
		server = new Server(Files.createTempDirectory("plugins").toFile());
		server.setStrict(true);
		world = server.addWorld("world");
		plugin = (SplashCraft) server.loadPlugin(new File("target/classes"));
		alex = server.addPlayer("Alex", new Location(world, 0, 64, 0));
		// As an op, Alex can both run the commands and throw potions that act.
		alex.setOp(true);
	}

	/** The thrower splashes the plug-in's own item of that type on each entity at the intensity after it. */
	private void splash(String type, CraftPlayer thrower, Object... targets) {
		// The thrown potion is spawned at the thrower's location, and its item comes from the
		// plug-in's potion service.
		ThrownPotion potion = world.spawn(thrower.getLocation(), ThrownPotion.class);
		potion.setItem(plugin.getPotionService().getPotionByType(type).getItemStack());
		potion.setShooter(thrower);
		Map<LivingEntity, Double> affected = new LinkedHashMap<LivingEntity, Double>();
		// targets alternate entity and Double intensity. An odd count would index past the end of
		// the array, and a non-Double value throws ClassCastException.
		for (int i = 0; i < targets.length; i += 2) {
			affected.put((LivingEntity) targets[i], (Double) targets[i + 1]);
		}
		server.getPluginManager().callEvent(new PotionSplashEvent(potion, affected));
	}

	private CraftPlayer player(String name, double x) {
		return server.addPlayer(name, new Location(world, x, 64, 0));
	}

	private String last(CraftPlayer p) {
		return p.getMessages().get(p.getMessages().size() - 1);
	}

	private int effect(LivingEntity e, PotionEffectType type, boolean amplifier) {
		for (PotionEffect pe : e.getActivePotionEffects()) {
			if (pe.getType() == type) {
				// Gives the amplifier or the duration in ticks of the first effect of that type,
				// or -1 when there is none.
				return amplifier ? pe.getAmplifier() : pe.getDuration();
			}
		}
		return -1;
	}

	@Test
	public void subcommandsAndTabCompletion() {
		CraftPlayer bob = player("Bob", 5);
		server.dispatchCommand(alex, "splashcraft version");
		assertEquals("\u00A7aSplashCraft Version 1.0", last(alex));
		server.dispatchCommand(alex, "splashcraft give Icy");
		assertEquals("\u00A7aGiving Alex a Icy splash potion", last(alex));
		ItemStack icy = alex.getInventory().getItem(0);
		// 16384 is the splash flag in 1.7 potion data values.
		assertEquals(16384, icy.getDurability());
		assertEquals("\u00A7bIcy", icy.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("Type: Icy", "\u00A77Freezes whoever it hits."), icy.getItemMeta().getLore());

		server.dispatchCommand(alex, "splashcraft give sticky Bob");
		// Type names match regardless of case, so sticky finds Sticky, and an optional player name
		// sends the potion to that player.
		assertEquals("\u00A7aGiving Bob a Sticky splash potion", last(alex));
		assertEquals(plugin.getPotionService().getPotionByType("Sticky").getItemStack(), bob.getInventory().getItem(0));
		// 35 stacks of 64 stone fill slots 1 to 35 around the Sticky potion in slot 0, so Bob has
		// no room left.
		bob.getInventory().addItem(new ItemStack(Material.STONE, 64 * 35));
		server.dispatchCommand(alex, "splashcraft give Icy Bob");
		assertEquals("\u00A7cThe inventory of Bob is full...", last(alex));

		server.dispatchCommand(alex, "splashcraft give Lava");
		List<String> m = alex.getMessages();
		// An unknown type gets the usage line, followed by the 15 known type names.
		assertEquals("\u00A7cUsage: /splashcraft give <potion> [player]", m.get(m.size() - 2));
		assertEquals("Disenchantment, Icy, Pacifism, Sticky, Prickly, Acidic, Firey, Empathy, Conductive, Rusty, "
				+ "Blood, Mending, Instability, Unnerving, SuperConductive", last(alex));

		server.dispatchCommand(alex, "splashcraft custom 16");
		// custom 16 adds the splash flag to the value given: 16384 + 16 = 16400.
		assertEquals(16400, alex.getInventory().getItem(1).getDurability());

		int before = alex.getMessages().size();
		server.dispatchCommand(alex, "splashcraft stats");
		// stats sends 30 lines for the 15 potions, starting with the Disenchantment header.
		assertEquals(before + 30, alex.getMessages().size());
		assertEquals("\u00A7bStat info for potion Disenchantment", m.get(before));
		assertEquals("Total effects removed: 0", m.get(before + 1));

		// Completions keep list order and ignore case, so s matches both Sticky and
		// SuperConductive.
		assertEquals(Arrays.asList("Sticky", "SuperConductive"), server.tabComplete(alex, "splashcraft give s"));
		assertEquals(Arrays.asList("Bob"), server.tabComplete(alex, "splashcraft give Icy b"));
	}

	@Test
	public void recipesSurviveReloadAndDisableStopsEverything() {
		List<Recipe> recipes = server.getRecipes();
		assertEquals(15, recipes.size());
		for (Recipe r : recipes) {
			assertNotNull(plugin.getPotionService().getPotionByItemStack(r.getResult()));
		}
		ShapedRecipe mending = (ShapedRecipe) plugin.getPotionService().getRecipeByPotionType("Mending");
		// Mending's B ingredient is a plain potion with data value 16.
		assertEquals(new ItemStack(Material.POTION, 1, (short) 16), mending.getIngredientMap().get('B'));
		server.dispatchCommand(alex, "splashcraft recipes");
		assertEquals("\u00A7aUsing 15 recipes.", last(alex));

		CraftPlayer bob = player("Bob", 5);
		// Pacifism leaves a timed effect running on Bob. After the reload no tasks are pending and
		// all 15 recipes are still there.
		splash("Pacifism", alex, bob, 0.0);
		server.dispatchCommand(alex, "splashcraft reload");
		assertEquals("\u00A7aReloaded SplashCraft", last(alex));
		assertEquals(15, server.getRecipes().size());
		server.dispatchCommand(alex, "splashcraft recipes");
		assertEquals("\u00A7aUsing 15 recipes.", last(alex));
		assertTrue(server.getScheduler().getPendingTasks().isEmpty());
		splash("Firey", alex, bob, 0.0);
		// Firey at intensity 0 sets 40 fire ticks. At 0.5 it sets 100, as tested further down.
		assertEquals(40, bob.getFireTicks());

		server.dispatchCommand(alex, "splashcraft disable");
		assertEquals("\u00A7aDisabled SplashCraft", last(alex));
		assertFalse(plugin.isEnabled());
		splash("Firey", alex, bob, 1.0);
		// Once the plug-in is disabled, a splash at full intensity changes nothing.
		assertEquals(40, bob.getFireTicks());
	}

	@Test
	public void splashNeedsBothPermissions() {
		CraftPlayer bob = player("Bob", 5);
		CraftPlayer carl = player("Carl", 6);
		// Bob is not op. He needs both splashcraft.use and the per-type splashcraft.use.icy before
		// Carl is affected.
		splash("Icy", bob, carl, 1.0);
		bob.setPermission("splashcraft.use", true);
		splash("Icy", bob, carl, 1.0);
		assertFalse(carl.hasPotionEffect(PotionEffectType.SLOW));
		bob.setPermission("splashcraft.use.icy", true);
		splash("Icy", bob, carl, 1.0);
		assertTrue(carl.hasPotionEffect(PotionEffectType.SLOW));
	}

	@Test
	public void instantPotionsActByIntensity() throws Exception {
		CraftPlayer bob = player("Bob", 5);
		bob.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 0));
		bob.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 600, 0));
		bob.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 600, 0));
		bob.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 600, 0));
		splash("Disenchantment", alex, bob, 1.0);
		// Disenchantment at full intensity strips SPEED and JUMP.
		assertFalse(bob.hasPotionEffect(PotionEffectType.SPEED) || bob.hasPotionEffect(PotionEffectType.JUMP));
		splash("Mending", alex, bob, 0.0);
		// Mending at intensity 0 removes exactly one of POISON and WITHER, as the XOR checks.
		assertTrue(bob.hasPotionEffect(PotionEffectType.POISON) ^ bob.hasPotionEffect(PotionEffectType.WITHER));
		CraftPlayer cal = player("Cal", 6);
		for (PotionEffectType type : PotionEffectType.values()) {
			if (type != null) {
				cal.addPotionEffect(new PotionEffect(type, 600, 0));
			}
		}
		Path config = new File(server.getPluginsFolder(), "SplashCraft/config.yml").toPath();
		// Only the first "From: 1" in the config becomes "From: 0", and the reload applies it.
		// Afterwards Disenchantment at 0.1 leaves Cal's SPEED in place.
		Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replaceFirst("From: 1", "From: 0").getBytes(StandardCharsets.UTF_8));
		server.dispatchCommand(alex, "splashcraft reload");
		splash("Disenchantment", alex, cal, 0.1);
		assertTrue(cal.hasPotionEffect(PotionEffectType.SPEED));

		splash("Icy", alex, bob, 1.0);
		assertEquals(200, effect(bob, PotionEffectType.SLOW, false));
		// Icy at full intensity gives SLOW for 200 ticks at amplifier 10.
		assertEquals(10, effect(bob, PotionEffectType.SLOW, true));
		splash("Acidic", alex, bob, 0.5);
		assertEquals(120, effect(bob, PotionEffectType.BLINDNESS, false));
		splash("Firey", alex, bob, 0.5);
		assertEquals(100, bob.getFireTicks());

		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		sword.addEnchantment(Enchantment.DAMAGE_ALL, 3);
		bob.setItemInHand(sword);
		splash("Rusty", alex, bob, 0.5);
		// Rusty at 0.5 lowers Sharpness from 3 to 1 and warns the holder. At 0 it removes the
		// enchantment.
		assertEquals(1, bob.getItemInHand().getEnchantmentLevel(Enchantment.DAMAGE_ALL));
		assertEquals("\u00A7cYour weapon has become rusty!", last(bob));
		splash("Rusty", alex, bob, 0.0);
		assertFalse(bob.getItemInHand().containsEnchantment(Enchantment.DAMAGE_ALL));
	}

	@Test
	public void delayedPotionsActAfterTheirLatency() {
		// The targets stand along the x axis: Cole at 10, Bea at 20 with a pig at 21, Rex on a
		// horse at 30 and Sam at 40.
		CraftPlayer conducted = player("Cole", 10);
		CraftPlayer bled = player("Bea", 20);
		Pig pig = world.spawn(new Location(world, 21, 64, 0), Pig.class);
		CraftPlayer rider = player("Rex", 30);
		world.spawn(rider.getLocation(), Horse.class).setPassenger(rider);
		CraftPlayer struck = player("Sam", 40);
		splash("Conductive", alex, conducted, 1.0);
		splash("Blood", alex, bled, 1.0, pig, 1.0);
		splash("Instability", alex, rider, 0.5);
		splash("SuperConductive", alex, struck, 0.0);

		server.tick(20);
		// After 20 ticks only SuperConductive has acted, with one strike at Sam that costs 1
		// health.
		assertEquals(Arrays.asList("lightning 40.0,64.0,0.0"), world.events);
		assertEquals(19, struck.getHealth(), 0);
		server.tick(20);
		// At 40 ticks, Instability has thrown Rex off his horse and taken him to 16 health.
		assertNull(rider.getVehicle());
		assertEquals(16, rider.getHealth(), 0);
		server.tick(20);
		List<Zombie> zombies = world.getEntitiesByClass(Zombie.class);
		// At 60 ticks, Blood (splashed on Bea and the pig) has brought three zombies that target
		// Bea and stand within 5 blocks of her.
		assertEquals(3, zombies.size());
		for (Zombie z : zombies) {
			assertEquals(bled, z.getTarget());
			assertTrue(z.getLocation().distance(bled.getLocation()) < 5);
		}
		server.tick(39);
		assertFalse(world.events.contains("lightning 10.0,64.0,0.0"));
		// Conductive strikes Cole exactly at tick 100: nothing at tick 99, then the strike one
		// tick later.
		server.tick(1);
		assertTrue(world.events.contains("lightning 10.0,64.0,0.0"));
		assertEquals(16, conducted.getHealth(), 0);
		server.tick(200);
		assertEquals(10, struck.getHealth(), 0);
		// By tick 300 Sam is down to 10 health and the world has logged 11 events in all.
		assertEquals(11, world.events.size());
	}

	/** Whether a potion's own handler acts on the player now. */
	private interface Probe {
		boolean acts(CraftPlayer p);
	}

	@Test
	public void timedPotionsActUntilTheyEndOrThePlayerDies() {
		final Zombie zombie = world.spawn(new Location(world, 1, 64, 1), Zombie.class);
		Map<String, Probe> probes = new LinkedHashMap<String, Probe>();
		// Pacifism cancels the player's own attacks.
		probes.put("Pacifism", new Probe() {
			public boolean acts(CraftPlayer p) {
				EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(p, zombie, DamageCause.ENTITY_ATTACK, 1);
				server.getPluginManager().callEvent(hit);
				return hit.isCancelled();
			}
		});
		// Sticky cancels both the hotbar switch and inventory clicks, and the probe checks that
		// the two agree.
		probes.put("Sticky", new Probe() {
			public boolean acts(CraftPlayer p) {
				PlayerItemHeldEvent held = new PlayerItemHeldEvent(p, 0, 1);
				InventoryClickEvent click = new InventoryClickEvent(p);
				server.getPluginManager().callEvent(held);
				server.getPluginManager().callEvent(click);
				assertEquals(held.isCancelled(), click.isCancelled());
				return held.isCancelled();
			}
		});
		// Prickly costs 5 health when the player starts sprinting.
		probes.put("Prickly", new Probe() {
			public boolean acts(CraftPlayer p) {
				double health = p.getHealth();
				server.getPluginManager().callEvent(new PlayerToggleSprintEvent(p, true));
				return p.getHealth() == health - 5;
			}
		});
		// Empathy costs the attacker 2 health for hitting the zombie.
		probes.put("Empathy", new Probe() {
			public boolean acts(CraftPlayer p) {
				double health = p.getHealth();
				server.getPluginManager().callEvent(new EntityDamageByEntityEvent(p, zombie, DamageCause.ENTITY_ATTACK, 1));
				return p.getHealth() == health - 2;
			}
		});
		// Unnerving changes the velocity of arrows the player shoots.
		probes.put("Unnerving", new Probe() {
			public boolean acts(CraftPlayer p) {
				Arrow arrow = world.spawn(p.getLocation(), Arrow.class);
				arrow.setVelocity(new Vector(1, 1, 1));
				server.getPluginManager().callEvent(new EntityShootBowEvent(p, arrow));
				return !arrow.getVelocity().equals(new Vector(1, 1, 1));
			}
		});
		// Durations in seconds, in the map's insertion order. Each player is named after the
		// potion and stands at x = 10 × i.
		int[] seconds = {5, 3, 2, 5, 10};
		int i = 0;
		for (Map.Entry<String, Probe> e : probes.entrySet()) {
			String type = e.getKey();
			Probe probe = e.getValue();
			CraftPlayer p = player(type, 10 * ++i);
			assertFalse(type, probe.acts(p));
			splash(type, alex, p, 0.0);
			assertEquals("\u00A73You are under the " + type + " effect for " + seconds[i - 1] + " seconds!", p.getMessages().get(0));
			assertTrue(type, probe.acts(p));
			// The effect is still on at seconds × 20 − 1 ticks and ends on the next tick. For
			// Sticky, that means it acts through tick 59 and ends at tick 60.
			server.tick(seconds[i - 1] * 20 - 1);
			assertTrue(type, probe.acts(p));
			server.tick(1);
			assertEquals("\u00A7a" + type + " effect ended!", last(p));
			assertFalse(type, probe.acts(p));

			splash(type, alex, p, 0.0);
			// Death ends a fresh effect at once, without waiting for its time to run out.
			server.getPluginManager().callEvent(new PlayerDeathEvent(p, new ArrayList<ItemStack>(), 0, null));
			assertFalse(type, probe.acts(p));
		}
	}
}
