/*
 * Tests the KillTheBat plug-in with the config it loads and the default profile. spawn() builds a
 * crazy creature the way the listeners do. The tests then raise Bukkit events directly, tick the
 * server to run the creatures' timed skills, and find crazy creatures and their projectiles by
 * metadata keys. Tests that change a config value do so before the spawn that should use it. Each
 * test gets a fresh server, world and plug-in loaded from target/classes.
 */
package org.ixvenex.bukkit.plugins.killthebat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_7_R1.EntityHuman;
import net.minecraft.server.v1_7_R1.EntityInsentient;
import net.minecraft.server.v1_7_R1.PathfinderGoalNearestAttackableTarget;
import net.minecraft.server.v1_7_R1.PathfinderGoalSelector;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftWolf;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.HorseJumpEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.ixvenex.bukkit.plugins.killthebat.creature.CrazyCreature;
import org.junit.Before;
import org.junit.Test;

public class KillTheBatTest {
	private Server server;
	private World world;
	private KillTheBat plugin;

	@Before
	public void setUp() throws Exception {
		server = new Server(Files.createTempDirectory("plugins").toFile());
		server.setStrict(true);
		world = server.addWorld("world");
		// Kept as KillTheBat so the tests can reach the creature list, the mapper and the config
		// sections.
		plugin = (KillTheBat) server.loadPlugin(new File("target/classes"));
	}

	private <T extends Event> T call(T event) {
		// Returns the same event so a test can check isCancelled or read its result after the
		// listeners have run.
		server.getPluginManager().callEvent(event);
		return event;
	}

	/** The crazy creature of the config name spawned at x, as the plug-in's listeners do. */
	private LivingEntity spawn(String name, double x) {
		EntityType type = plugin.getCreatureMapper().getEntityTypeByCreatureName(name);
		// The creature is built from its section in the current profile, read at this moment.
		CrazyCreature creature = new CrazyCreature(plugin, type, plugin.getConfigByCreature(type));
		// Added before spawn so the creature already has its id when spawn writes the "crazy"
		// metadata that id() reads back.
		plugin.getCreatureList().add(creature);
		creature.spawn(new Location(world, x, 64, 0), null);
		return creature.getLivingEntity();
	}

	/** A player at x who is the creature's target. */
	private CraftPlayer target(LivingEntity creature, String name, double x) {
		CraftPlayer player = server.addPlayer(name, new Location(world, x, 64, 0));
		((Creature) creature).setTarget(player);
		return player;
	}

	private <T> List<T> crazy(World w, Class<T> kind, String key) {
		List<T> found = new ArrayList<T>();
		for (T e : w.getEntitiesByClass(kind)) {
			// Keeps only entities that carry the key. "crazy" marks creatures, while "crazyball"
			// and "crazyarrow" mark the projectiles they launch.
			if (((Entity) e).hasMetadata(key)) {
				found.add(e);
			}
		}
		return found;
	}

	private int id(Entity creature) {
		// The creature's id in the CreatureList, taken from its first "crazy" metadata value. It
		// can still be read after the creature has been removed from the list.
		return creature.getMetadata("crazy").get(0).asInt();
	}

	@Test
	public void naturalSpawnReplacedOutsideExcludedWorlds() {
		Bat bat = world.spawn(new Location(world, 5, 70, 5), Bat.class);
		// A natural bat spawn is cancelled, and a crazy bat with a red name appears in its place
		// at the same x.
		assertTrue(call(new CreatureSpawnEvent(bat, SpawnReason.NATURAL)).isCancelled());
		Bat crazyBat = crazy(world, Bat.class, "crazy").get(0);
		assertEquals("\u00A7cCrazy Bat", crazyBat.getCustomName());
		assertEquals(5, crazyBat.getLocation().getX(), 0);
		// Spawns in world_nether are left alone: the event is not cancelled and no crazy bat
		// appears.
		World nether = server.addWorld("world_nether");
		Bat other = nether.spawn(new Location(nether, 5, 70, 5), Bat.class);
		assertFalse(call(new CreatureSpawnEvent(other, SpawnReason.NATURAL)).isCancelled());
		assertTrue(crazy(nether, Bat.class, "crazy").isEmpty());
	}

	@Test
	public void directiveSignsAndPoweredSpawnWithCooldown() {
		Block block = world.getBlockAt(10, 64, 0);
		CraftPlayer player = server.addPlayer("Alex", new Location(world, 0, 64, 0));
		// The first line marks a directive sign, the second names the creature by its config name
		// and the third names the profile.
		String[] lines = {"[KillTheBat]", "EntityHorse", "default", ""};
		// Alex is not an op yet, so the sign change is cancelled. Once he is an op, the same
		// change goes through.
		assertTrue(call(new SignChangeEvent(block, player, lines)).isCancelled());
		player.setOp(true);
		assertFalse(call(new SignChangeEvent(block, player, lines)).isCancelled());
		// The event alone builds no sign, so the test places one and writes the same lines into
		// it.
		block.setType(Material.SIGN_POST);
		Sign sign = (Sign) block.getState();
		for (int i = 0; i < 4; i++) {
			sign.setLine(i, lines[i]);
		}
		// Redstone power rising from 0 to 15 at the sign spawns a saddled crazy horse at the
		// sign's x.
		call(new BlockRedstoneEvent(block, 0, 15));
		Horse horse = crazy(world, Horse.class, "crazy").get(0);
		assertEquals(Material.SADDLE, horse.getInventory().getSaddle().getType());
		assertEquals(10, horse.getLocation().getX(), 0);
		// A second pulse right away falls within the cooldown and spawns nothing more.
		call(new BlockRedstoneEvent(block, 0, 15));
		assertEquals(1, crazy(world, Horse.class, "crazy").size());
	}

	@Test
	public void spawnedCreatureSetUp() throws Exception {
		// The creatures are spread 100 blocks apart along x.
		LivingEntity zombie = spawn("Zombie", 0);
		assertEquals("\u00A72Crazy Zombie", zombie.getCustomName());
		assertEquals(20, zombie.getHealth(), 0);
		assertTrue(zombie.hasPotionEffect(PotionEffectType.SPEED));
		assertTrue(zombie.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE));
		assertEquals(Material.IRON_HELMET, zombie.getEquipment().getHelmet().getType());
		assertEquals(Material.IRON_SWORD, zombie.getEquipment().getItemInHand().getType());
		assertEquals(0, zombie.getEquipment().getHelmetDropChance(), 0);
		// Crazy creepers spawn powered.
		assertTrue(((Creeper) spawn("Creeper", 100)).isPowered());

		Horse horse = (Horse) spawn("EntityHorse", 200);
		assertEquals(30, horse.getHealth(), 0);
		assertEquals(Material.SADDLE, horse.getInventory().getSaddle().getType());
		assertEquals(Material.IRON_BARDING, horse.getInventory().getArmor().getType());
		assertEquals(Horse.Color.BLACK, horse.getColor());
		// The horse carries a skeleton rider that is itself a crazy creature. Its
		// "crazyflyinghorse" tag is what the jump test below relies on.
		assertEquals(EntityType.SKELETON, horse.getPassenger().getType());
		assertTrue(horse.getPassenger().hasMetadata("crazy"));
		assertTrue(horse.hasMetadata("crazyflyinghorse"));

		CraftWolf wolf = (CraftWolf) spawn("Wolf", 300);
		assertTrue(wolf.isAngry());
		// The wolf's targeting goals sit in a private field of the server's entity class, read
		// here by reflection. The first goal must target humans.
		Field field = EntityInsentient.class.getDeclaredField("targetSelector");
		field.setAccessible(true);
		PathfinderGoalSelector selector = (PathfinderGoalSelector) field.get(wolf.getHandle());
		assertSame(EntityHuman.class, ((PathfinderGoalNearestAttackableTarget) selector.getGoals().get(0)).getTargetClass());
	}

	@Test
	public void skillsOnTheirTimers() {
		LivingEntity skeleton = spawn("Skeleton", 0);
		// Near stands 5 blocks away, close enough for the skeleton to throw a potion within 200
		// ticks.
		target(skeleton, "Near", 5);
		server.tick(200);
		ThrownPotion potion = world.getEntitiesByClass(ThrownPotion.class).get(0);
		// The exact durability the thrown potion item must carry.
		assertEquals(16388, potion.getItem().getDurability());
		assertSame(skeleton, potion.getShooter());

		LivingEntity zombie = spawn("Zombie", 1000);
		// Pushed is 2 blocks east of its zombie and Behind 2 blocks west of the other one. After
		// 100 ticks each is knocked away from its zombie, with x velocity +2 and -2 and 1 upward,
		// and Pushed drops from 20 to 18 health.
		CraftPlayer pushed = target(zombie, "Pushed", 1002);
		CraftPlayer behind = target(spawn("Zombie", 1100), "Behind", 1098);
		server.tick(100);
		assertEquals(18, pushed.getHealth(), 0);
		assertEquals(2, pushed.getVelocity().getX(), 1e-9);
		assertEquals(-2, behind.getVelocity().getX(), 1e-9);
		assertEquals(1, pushed.getVelocity().getY(), 1e-9);

		LivingEntity wolf = spawn("Wolf", 2000);
		// After 100 ticks the wolf pounces: it rises from 64 to 65.3 and moves east toward
		// Pounced, 10 blocks away.
		target(wolf, "Pounced", 2010);
		server.tick(100);
		assertEquals(65.3, wolf.getLocation().getY(), 1e-9);
		assertTrue(wolf.getVelocity().getX() > 1);

		// Set before the spawn, so this zombie throws snowballs that summon horses.
		plugin.getConfig().set("profiles.default.Zombie.spawn.type", "EntityHorse");
		LivingEntity thrower = spawn("Zombie", 3000);
		CraftPlayer victim = target(thrower, "Victim", 3010);
		server.tick(400);
		// The ball carries the entity type to summon as its "crazyball" metadata.
		Snowball ball = crazy(world, Snowball.class, "crazyball").get(0);
		assertEquals(EntityType.HORSE, ball.getMetadata("crazyball").get(0).value());
		// The hit spawns that type as a crazy creature aimed at the victim.
		call(new ProjectileHitEvent(ball));
		LivingEntity minion = null;
		for (Creature c : crazy(world, Creature.class, "crazy")) {
			// The thrower also targets the victim, so it is skipped.
			if (c.getTarget() == victim && c != thrower) {
				minion = c;
			}
		}
		assertEquals(EntityType.HORSE, minion.getType());
		// The minion appears at 64 + 1.62 + 0.5 = 66.12.
		assertEquals(64.0 + 1.62 + 0.5, minion.getLocation().getY(), 1e-9);
		// A minion lives 200 ticks: alive after 199, dead at 200, and its id is then gone from the
		// list.
		server.tick(199);
		assertFalse(minion.isDead());
		server.tick(1);
		assertTrue(minion.isDead());
		assertNull(plugin.getCreatureList().getById(id(minion)));

		LivingEntity archer = spawn("Skeleton", 4000);
		// Shot stands 30 blocks east, and within 60 ticks the skeleton fires a tagged arrow that
		// way.
		CraftPlayer shot = target(archer, "Shot", 4030);
		server.tick(60);
		Arrow arrow = crazy(world, Arrow.class, "crazyarrow").get(0);
		assertTrue(arrow.getVelocity().getX() > 0);
		// Damage from that arrow slows the player.
		call(new EntityDamageByEntityEvent(arrow, shot, DamageCause.PROJECTILE, 2));
		assertTrue(shot.hasPotionEffect(PotionEffectType.SLOW));
	}

	@Test
	public void deathGivesMessageScoreDropsAndTurnInto() {
		// The objective must exist for the kill to be scored.
		server.getScoreboardManager().getMainScoreboard().registerNewObjective("killthebat", "dummy");
		CraftPlayer player = server.addPlayer("Alex", new Location(world, 3, 64, 0));
		LivingEntity zombie = spawn("Zombie", 0);
		// Because the player dealt the damage, Alex is the killer the death event sees next.
		zombie.damage(20, player);
		call(new EntityDeathEvent(zombie, new ArrayList<ItemStack>()));
		assertTrue(player.getMessages().contains("\u00A7eAlex killed a crazy zombie!"));
		// A crazy zombie kill is worth 2 points.
		assertEquals(2, server.getScoreboardManager().getMainScoreboard().getObjective("killthebat").getScore(player).getScore());
		List<String> drops = new ArrayList<String>();
		for (Item item : world.getEntitiesByClass(Item.class)) {
			drops.add(item.getItemStack().getType() + " " + item.getItemStack().getAmount());
		}
		// The drops come in this order and in these amounts.
		assertEquals("[ROTTEN_FLESH 2, IRON_INGOT 1]", drops.toString());
		// The zombie turns into a crazy skeleton that records cycle 2 and has 25 health, and the
		// zombie's id is freed.
		LivingEntity skeleton = crazy(world, LivingEntity.class, "crazy").get(0);
		assertEquals(EntityType.SKELETON, skeleton.getType());
		assertEquals(2, skeleton.getMetadata("cycle").get(0).asInt());
		assertEquals(25, skeleton.getHealth(), 0);
		assertNull(plugin.getCreatureList().getById(id(zombie)));
	}

	@Test
	public void playerKilledDirectlyOrByArrow() {
		LivingEntity skeleton = spawn("Skeleton", 0);
		CraftPlayer alex = server.addPlayer("Alex", new Location(world, 3, 64, 0));
		// Alex is killed directly by the crazy skeleton.
		alex.damage(20, skeleton);
		PlayerDeathEvent death = call(new PlayerDeathEvent(alex, new ArrayList<ItemStack>(), 0, "Alex died"));
		// The death message names the killer by its coloured custom name.
		assertEquals("Alex was slain by \u00A77Crazy Skeleton", death.getDeathMessage());
		CraftPlayer bob = server.addPlayer("Bob", new Location(world, 30, 64, 0));
		// Bob's last damage came from an arrow shot by the skeleton, so the message names the
		// shooter rather than the arrow.
		bob.setLastDamageCause(new EntityDamageByEntityEvent(skeleton.launchProjectile(Arrow.class), bob, DamageCause.PROJECTILE, 20));
		death = call(new PlayerDeathEvent(bob, new ArrayList<ItemStack>(), 0, "Bob died"));
		assertEquals("Bob was slain by \u00A77Crazy Skeleton", death.getDeathMessage());
	}

	@Test
	public void flyingHorseJumpBecomesBoost() {
		Horse horse = (Horse) spawn("EntityHorse", 0);
		// The rider is a player, and the horse is marked as off the ground, as in flight.
		horse.setPassenger(server.addPlayer("Rider", new Location(world, 0, 64, 0)));
		((CraftEntity) horse).setOnGround(false);
		// The jump is cancelled and turned into an upward boost above 3.
		assertTrue(call(new HorseJumpEvent(horse, 1.0F)).isCancelled());
		assertTrue(horse.getVelocity().getY() > 3);
	}

	@Test
	public void chunkUnloadDespawnsItsCreatures() {
		LivingEntity zombie = spawn("Zombie", 0);
		// Changed before the second spawn, so the skeleton is built with a different splash type
		// and still goes with its chunk.
		plugin.getConfig().set("profiles.default.Skeleton.splash.type", 9);
		// At x 1 the skeleton shares chunk (0, 0) with the zombie.
		LivingEntity skeleton = spawn("Skeleton", 1);
		// Unloading that chunk despawns both creatures, removes the zombie from the world and
		// frees its id.
		call(new ChunkUnloadEvent(world.getChunkAt(zombie.getLocation())));
		assertTrue(zombie.isDead());
		assertTrue(skeleton.isDead());
		assertFalse(world.getEntities().contains(zombie));
		assertNull(plugin.getCreatureList().getById(id(zombie)));
	}
}
