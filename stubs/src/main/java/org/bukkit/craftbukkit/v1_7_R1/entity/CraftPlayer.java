// Stand-in for CraftBukkit's player (not the real server): keeps every message received, in
// order, and the permissions granted to it.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final String name;
    private String displayName;
    private boolean op;
    private boolean online = true;
    private boolean sprinting;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int level, foodLevel = 20;
    private final PlayerInventory inventory = new PlayerInventory();
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
    private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
    private final List<String> messages = new ArrayList<String>();

    public CraftPlayer(String name, Location location) {
        super(EntityType.PLAYER, location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
        this.name = name;
        this.displayName = name;
    }

    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public boolean isOp() { return op; }
    public void setOp(boolean value) { op = value; }
    /**
     * Always true in this stub, since nothing here clears the flag, while CraftBukkit reports
     * whether the player is still connected.
     */
    public boolean isOnline() { return online; }
    public boolean isSprinting() { return sprinting; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int value) { foodLevel = value; }
    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    /**
     * Does nothing here, unlike CraftBukkit, which resends the inventory to the client.
     */
    public void updateInventory() { }
    /**
     * Plays nothing here, unlike CraftBukkit, which sends the sound to this player's client.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { }

    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().echo("[" + name + "] " + message);
    }

    /** Every message received so far, in order. */
    public List<String> getMessages() { return messages; }

    /** Grants or denies a permission node. */
    public void setPermission(String node, boolean value) {
        permissions.put(node, value);
    }

    /** A granted or denied node first, then its plugin.yml default, then op for undeclared nodes. */
    public boolean hasPermission(String node) {
        Boolean granted = permissions.get(node);
        if (granted != null) {
            return granted;
        }
        String def = Bukkit.getServer().getPermissionDefault(node);
        if (def == null || def.equalsIgnoreCase("op")) {
            return op;
        }
        return def.equalsIgnoreCase("not op") ? !op : Boolean.parseBoolean(def);
    }
}
