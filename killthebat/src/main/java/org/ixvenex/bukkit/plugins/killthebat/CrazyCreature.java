package org.ixvenex.bukkit.plugins.killthebat;

import java.util.Collection;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CrazyCreature
{
    /** The duration of the move speed buff. */
    private static final int BUFF_TIME_TICKS = 6000;
    
    /** The potion effect amplifier for the buff. */
    private static final int BUFF_AMPLIFIER = 2;
    
    /** The default health to give the creature if none is specified. */
    private static final double DEFAULT_CREATURE_HEALTH = 6.0;
    
    /** Amount to increment the health value by for each cycle. */
    private static final double CYCLE_HEALTH_INCR = 5.0;
    
    /** The JavaPlugin instance. */
    protected final JavaPlugin plugin;
    
    /** The EntityType of this creature. */
    protected final EntityType type;
    
    /** The configuration section with all properties of the creature for loading. */
    protected final ConfigurationSection creatureConfig;
    
    /** The current cycle this creature belongs to. */
    private int cycle = 1;
    
    /** The spawned LivingEntity for this creature. */
    protected LivingEntity creature;
    
    
    /**
     * Constructor.
     * 
     * @param plugin The JavaPlugin instance.
     * @param type  The EntityType of the creature.
     * @param creatureConfig  The configuration section descriptor for the type of creature.
     */
    public CrazyCreature(JavaPlugin plugin, EntityType type, ConfigurationSection creatureConfig)
    {
        this.plugin         = plugin;
        this.type           = type;
        this.creatureConfig = creatureConfig;
    }
    
    
    /**
     * Getter for the LivingEntity that was spawned.
     * 
     * @return The LivingEntity that was spawned.
     */
    public LivingEntity getLivingEntity()
    {
        return creature;
    }
    
    
    /**
     * Setter for the cycle number for this creature.
     * 
     * @param cycle The cycle number to set.
     */
    public void setCycle(int cycle)
    {
        this.cycle = cycle;
    }
    
    
    /**
     * Spawn the creature with it's customized configs.
     * 
     * @param loc       The location to spawn at.
     * @param copyFrom  If != null, use this player's inventory and potion effects.
     */
    @SuppressWarnings("deprecation")
    public void spawn(Location loc, Player copyFrom)
    {
        // Spawn a new monster
        Location mobLoc = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ(), 1f, 1f);
        // The Location built above keeps the caller's coordinates but fixes yaw and pitch at 1,
        // ignoring the incoming facing.
        creature = (LivingEntity)loc.getWorld().spawn(mobLoc, type.getEntityClass());
        // Keeps the creature in the world when no player is near, so it stays until killed or
        // removed.
        creature.setRemoveWhenFarAway(false);
        // Flag the creature as a crazy creature
        creature.setMetadata("crazy", new FixedMetadataValue(plugin, true));
        // Store the cycle number in metadata for tracking
        creature.setMetadata("cycle", new FixedMetadataValue(plugin, cycle));
        
        // Get the display name to give this creature
        String name = creatureConfig.getString("displayname", "Crazy Creature");
        // An '&' followed by a color code in the configured name becomes a chat color.
        creature.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
        creature.setCustomNameVisible(true);
        
        // Ageable is checked first; the Zombie branch only runs for a creature that is not
        // Ageable.
        Boolean isBaby = creatureConfig.getBoolean("baby", false);
        if (isBaby)
        {
            if (creature instanceof Ageable)
            {
                ((Ageable)creature).setBaby();
            }
            else if (creature instanceof Zombie)
            {
                ((Zombie)creature).setBaby(true);
            }
        }
        
        // Additional customization for horse entities
        if (creature instanceof Horse)
        {
            HorseInventory horseInventory = ((Horse)creature).getInventory();
            
            // Horses get a saddle unless "saddle" is set to false.
            if (creatureConfig.getBoolean("saddle", true))
            {
                // Add a saddle to the horse's inventory
                ItemStack saddleItem = new ItemStack(Material.SADDLE);
                horseInventory.setSaddle(saddleItem);
            }
            
            // Get the horse color
            String color = creatureConfig.getString("horsecolor");
            if (color != null)
            {
                try
                {
                    // valueOf needs the exact constant name, so a value in the wrong case is
                    // rejected and only a warning is logged.
                    Horse.Color horseColor = Horse.Color.valueOf(color);
                    ((Horse)creature).setColor(horseColor);
                }
                catch (IllegalArgumentException e)
                {
                    plugin.getLogger().warning("Invalid color value set in horsecolor: " + e.getMessage());
                }
            }
            
            // Get the horse variant; undead variants get a skeleton rider
            String variant = creatureConfig.getString("horsevariant");
            if (variant != null)
            {
                try
                {
                    Horse.Variant horseVariant = Horse.Variant.valueOf(variant);
                    ((Horse)creature).setVariant(horseVariant);
                    
                    // The rider is added only when the variant is set and parses; an invalid
                    // variant leaves the horse riderless.
                    if (horseVariant == Horse.Variant.UNDEAD_HORSE || horseVariant == Horse.Variant.SKELETON_HORSE)
                    {
                        // The skeleton rider is spawned without the "crazy" or "cycle" metadata, a
                        // custom name or buffs.
                        Skeleton undeadRider = (Skeleton)mobLoc.getWorld().spawnEntity(mobLoc, EntityType.SKELETON);
                        EntityEquipment undeadCreatureEquipment = undeadRider.getEquipment();
                        undeadCreatureEquipment.setItemInHand(new ItemStack(Material.BOW));
                        ((Horse)creature).setPassenger(undeadRider);
                    }
                }
                catch (IllegalArgumentException e)
                {
                    plugin.getLogger().warning("Invalid color value set in horsevariant: " + e.getMessage());
                }
            }
            
            // Get the horse style
            String style = creatureConfig.getString("horsestyle");
            if (style != null)
            {
                try
                {
                    Horse.Style horseStyle = Horse.Style.valueOf(style);
                    ((Horse)creature).setStyle(horseStyle);
                }
                catch (IllegalArgumentException e)
                {
                    plugin.getLogger().warning("Invalid color value set in horsestyle: " + e.getMessage());
                }
            }
            
            // Get the horse armor
            ItemStack horseArmor = creatureConfig.getItemStack("horsearmor", null);
            if (horseArmor != null)
            {
                // Armor is put in the horse inventory as it is configured.
                horseInventory.setArmor(horseArmor);
            }
        }
        else if (creature instanceof Wolf)
        {
            // Wolves are made angry only when "angry" is true.
            if (creatureConfig.getBoolean("angry", false))
            {
                ((Wolf)creature).setAngry(true);
            }    
        }
        
        // Copy potion effects from passed in player
        if (copyFrom != null)
        {
            //copy whatever effects the target has
            Collection<PotionEffect> potionEffects = copyFrom.getActivePotionEffects();
            // With a player to copy, the creature gets the player's active effects instead of the
            // speed buff.
            for (PotionEffect potionEffect : potionEffects)
            {
                creature.addPotionEffect(potionEffect);
            }
        }
        else
        {
            // Add speed buff and perhaps an extra effect
            creature.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, BUFF_TIME_TICKS, BUFF_AMPLIFIER));
            
            // The configured extra effect and the speed buff apply only when no player is copied.
            ConfigurationSection additionalEffectConfig = creatureConfig.getConfigurationSection("effect");
            if (additionalEffectConfig != null)
            {
                int effectId = additionalEffectConfig.getInt("type");
                // A type of 0, which is also what getInt returns for a missing key, means no extra
                // effect.
                if (effectId != 0)
                {
                    // An id with no matching effect type yields null and is skipped without a
                    // warning.
                    PotionEffectType potionEffectType = PotionEffectType.getById(effectId);
                    if (potionEffectType != null)
                    {
                        // Missing duration or amplifier reuse the speed buff's 6000 ticks and
                        // amplifier 2.
                        int duration  = additionalEffectConfig.getInt("duration", BUFF_TIME_TICKS);
                        int amplifier = additionalEffectConfig.getInt("amplifier", BUFF_AMPLIFIER);
                        creature.addPotionEffect(new PotionEffect(potionEffectType, duration, amplifier));
                    }
                }
            }
        }
        
        // Bump up the health of the creature on later cycles
        double health = creatureConfig.getDouble("bathealth");
        // A missing or zero "bathealth" falls back to "health", then to 6.0, so a configured
        // bathealth of exactly 0 cannot be used.
        if (health == 0)
        {
            health = creatureConfig.getDouble("health", DEFAULT_CREATURE_HEALTH);
        }
        // Health grows by 5 per cycle past the first: base 6.0 on cycle 3 gives 6.0 + 2 * 5.0 =
        // 16.0.
        health += (cycle - 1) * CYCLE_HEALTH_INCR;
        
        // The max health has to be raised before the current health is set, because setHealth
        // rejects values above the current maximum.
        creature.setMaxHealth(health);
        creature.setHealth(health);
        
        // Play effect to show creature is being spawned
        mobLoc.getWorld().playEffect(loc, Effect.MOBSPAWNER_FLAMES, 0);
        
        // Stays null when no equipment is copied or configured, so the drop chances below are left
        // at their defaults.
        EntityEquipment creatureEquipment = null;
        
        // Copy whatever is being wielded by target
        if (copyFrom != null)
        {
            creatureEquipment    = creature.getEquipment();
            ItemStack boots      = copyFrom.getEquipment().getBoots();
            // Empty slots on the player are skipped, so the creature keeps whatever it spawned
            // with there.
            if (boots != null)
                creatureEquipment.setBoots(boots);
            ItemStack leggings   = copyFrom.getEquipment().getLeggings();
            if (leggings != null)
                creatureEquipment.setLeggings(leggings);
            ItemStack chestplate = copyFrom.getEquipment().getChestplate();
            if (chestplate != null)
                creatureEquipment.setChestplate(chestplate);
            ItemStack helmet     = copyFrom.getEquipment().getHelmet(); 
            if (helmet != null)
                creatureEquipment.setHelmet(helmet);
            ItemStack wep        = copyFrom.getEquipment().getItemInHand();
            if (wep != null)
                creatureEquipment.setItemInHand(wep);
        }
        else
        {
            ConfigurationSection equipment = creatureConfig.getConfigurationSection("equipment");
            if (equipment != null)
            {
                creatureEquipment    = creature.getEquipment();
                ItemStack boots      = equipment.getItemStack("boots");
                // Unlike the copy branch, a slot missing from the config is set with a null item,
                // replacing the slot's existing item.
                creatureEquipment.setBoots(boots);
                ItemStack leggings   = equipment.getItemStack("leggings");
                creatureEquipment.setLeggings(leggings);
                ItemStack chestplate = equipment.getItemStack("chestplate");
                creatureEquipment.setChestplate(chestplate);
                ItemStack helmet     = equipment.getItemStack("helmet"); 
                creatureEquipment.setHelmet(helmet);
                ItemStack wep        = equipment.getItemStack("weapon");
                creatureEquipment.setItemInHand(wep);
            }
        }
        
        // If any of the above set the equipment, have the creature keep it if killed
        if (creatureEquipment != null)
        {
            // A drop chance of 0 means none of these items drop when the creature dies.
            creatureEquipment.setBootsDropChance(0);
            creatureEquipment.setChestplateDropChance(0);
            creatureEquipment.setHelmetDropChance(0);
            creatureEquipment.setLeggingsDropChance(0);
            creatureEquipment.setItemInHandDropChance(0);
        }
    }
}
