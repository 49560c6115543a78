// Stand-in for the Bukkit API (not the real server): entity kinds with their savegame names.
package org.bukkit.entity;

import org.bukkit.entity.minecart.ExplosiveMinecart;

public enum EntityType {
    DROPPED_ITEM("Item", Item.class, 1),
    ARROW("Arrow", Arrow.class, 10),
    SNOWBALL("Snowball", Snowball.class, 11),
    FIREBALL("Fireball", Fireball.class, 12),
    SMALL_FIREBALL("SmallFireball", SmallFireball.class, 13),
    ENDER_PEARL("ThrownEnderpearl", EnderPearl.class, 14),
    SPLASH_POTION("ThrownPotion", ThrownPotion.class, 16),
    MINECART_TNT("MinecartTNT", ExplosiveMinecart.class, 45),
    CREEPER("Creeper", Creeper.class, 50),
    SKELETON("Skeleton", Skeleton.class, 51),
    SPIDER("Spider", Spider.class, 52),
    GIANT("Giant", Giant.class, 53),
    ZOMBIE("Zombie", Zombie.class, 54),
    PIG_ZOMBIE("PigZombie", PigZombie.class, 57),
    CAVE_SPIDER("CaveSpider", CaveSpider.class, 59),
    SILVERFISH("Silverfish", Silverfish.class, 60),
    BAT("Bat", Bat.class, 65),
    WITCH("Witch", Witch.class, 66),
    PIG("Pig", Pig.class, 90),
    WOLF("Wolf", Wolf.class, 95),
    HORSE("EntityHorse", Horse.class, 100),
    VILLAGER("Villager", Villager.class, 120),
    EGG(null, Egg.class, -1),
    LIGHTNING(null, LightningStrike.class, -1),
    PLAYER(null, Player.class, -1);

    private final String name;
    private final Class<? extends Entity> clazz;
    private final short typeId;

    EntityType(String name, Class<? extends Entity> clazz, int typeId) {
        this.name = name;
        this.clazz = clazz;
        this.typeId = (short) typeId;
    }

    public String getName() { return name; }
    public Class<? extends Entity> getEntityClass() { return clazz; }

    public static EntityType fromName(String name) {
        for (EntityType t : values()) {
            if (t.name != null && t.name.equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }

    /** The kind whose interface is the class or the closest one it extends. */
    public static EntityType fromClass(Class<? extends Entity> cls) {
        for (EntityType t : values()) {
            if (t.clazz == cls) {
                return t;
            }
        }
        for (EntityType t : values()) {
            if (cls.isAssignableFrom(t.clazz)) {
                return t;
            }
        }
        return null;
    }
}
