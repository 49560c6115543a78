/*
 * Plugin entry point: on enable it loads the config, wand definitions and recipes, builds a mana
 * source and a wand controller, and registers the listeners and the simplewands command. A wand is
 * an ordinary item of the configured material whose first lore line is the lore identifier
 * followed by the wand name. spawnWand writes that line and extractWandNameFromItem reads it back,
 * so both depend on the same identifier. reloadWands re-reads wands and recipes but keeps the wand
 * item, lore identifier, mana source and controller set at enable time. All of this plugin's
 * listeners are unregistered on disable.
 */
package org.ixvenex.bukkit.plugins.simplewands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.TabCompleter;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.ixvenex.bukkit.plugins.simplewands.mana.ManaSource;
import org.ixvenex.bukkit.plugins.simplewands.mana.ManaSourceBuilder;
import org.ixvenex.bukkit.plugins.simplewands.mana.ManaSourceType;
import org.ixvenex.bukkit.plugins.simplewands.rpg.RPGHookEventListener;
import org.ixvenex.bukkit.plugins.simplewands.smartscoreboard.SmartScoreboardListener;
import org.ixvenex.bukkit.plugins.simplewands.smartscoreboard.SmartScoreboardService;
import org.ixvenex.bukkit.plugins.simplewands.wand.Wand;
import org.ixvenex.bukkit.plugins.simplewands.wand.WandProjectile;

public class SimpleWands extends JavaPlugin {
    /**
     * Fallback prefix for the first lore line, used when the config has no LoreIdentifier entry.
     */
    public static final String LORE_TYPE_IDENTIFIER = "Type: ";
    public static final Material DEFAULT_WAND_ITEM = Material.BLAZE_ROD;
    /**
     * Stays a blaze rod unless the config gives a positive id that resolves to a material.
     */
    private Material wandItem = DEFAULT_WAND_ITEM;
    /**
     * Assigned in onEnable after color codes are translated, so it is null before the plugin is
     * enabled.
     */
    private String loreTypeIdentifier;
    private final SimpleWandsCommandExecutor commandExecutor = new SimpleWandsCommandExecutor(this);
    private final SimpleWandsEventListener eventListener = new SimpleWandsEventListener(this);
    private final TabCompleter commandCompleter = new SimpleWandsCommandCompleter(this);
    private final WandService wandService = new WandService(this);
    private final WandRecipesService wandRecipesService = new WandRecipesService(this);
    /**
     * Null when the builder cannot create the configured mechanism; the controller is still built
     * with that null.
     */
    private ManaSource manaSource;
    private WandController wandController;

    /**
     * Created only for the scoreboard mana type and stays null for any other type.
     */
    private SmartScoreboardService scoreboardService;

    private SmartScoreboardListener scoreboardServiceListener;

    @Override
    public void onDisable() {
        // Also removes the optional scoreboard and RPG hook listeners, because they were
        // registered under this plugin too.
        HandlerList.unregisterAll(this);
        getLogger().info("Removed SimpleWands events.");
    }

    @Override
    public void onEnable() {
        // Writes the bundled config only when none exists on disk, so the reads below find
        // defaults on a first run.
        saveDefaultConfig();
        PluginManager pm = getServer().getPluginManager();
        wandService.loadWandsFromConfig();

        // getInt returns 0 for a missing key, and zero or negative values keep the default
        // material.
        int wandItemId = getConfig().getInt("wanditem");
        if (wandItemId > 0) {
            Material wandItemConfig = Material.getMaterial(wandItemId);
            if (wandItemConfig != null)
                wandItem = wandItemConfig;
        }
        // For example, a configured "&7Type: " becomes the gray color code followed by "Type: ",
        // and matchWandByLore compares against that exact text.
        loreTypeIdentifier = ChatColor.translateAlternateColorCodes('&', getConfig().getString("LoreIdentifier", LORE_TYPE_IDENTIFIER));

        String manaSourceType = getConfig().getString("ManaMechanism", "scoreboard");

        manaSource = new ManaSourceBuilder(this).build(manaSourceType);

        // A failed mana source is only logged, and enabling continues.
        if (manaSource == null)
            getLogger().severe("Could not init. mana source of type " + manaSourceType);
        else if (manaSource.getType() == ManaSourceType.SCOREBORAD) {
            scoreboardService = new SmartScoreboardService(this);

            scoreboardServiceListener = new SmartScoreboardListener(scoreboardService);

            pm.registerEvents(scoreboardServiceListener, this);
        }

        wandController = new WandController(this, manaSource);
        // Recipe definitions are read from the config before they are registered with the server.
        wandRecipesService.loadFromConfig();
        wandRecipesService.loadRecipesToServer();

        pm.registerEvents(eventListener, this);

        // The RPG hook listener is added only when the config has an RPGHooks section.
        if (getConfig().isConfigurationSection("RPGHooks")) {
            RPGHookEventListener rpgEventListener = new RPGHookEventListener(this);
            pm.registerEvents(rpgEventListener, this);
        }

        // The command must be declared in the plugin description; otherwise getCommand returns
        // null here.
        this.getCommand("simplewands").setExecutor(commandExecutor);
        this.getCommand("simplewands").setTabCompleter(commandCompleter);
    }

    /**
     * Recipes are taken off the server before the config is reloaded, and the wand registry is
     * emptied before reloading, so wands removed from the config disappear.
     */
    public void reloadWands() {
        wandRecipesService.unloadRecipesFromServer();
        reloadConfig();
        wandService.clearAll();
        wandService.loadWandsFromConfig();
        wandRecipesService.loadFromConfig();
        wandRecipesService.loadRecipesToServer();
    }

    public Material getWandItem() {
        return wandItem;
    }

    /**
     * Returns null when no wand has the key. Main and Secondary lore lines are added only when the
     * wand names a projectile that resolves in the wand service.
     */
    public ItemStack spawnWand(String wandKey) {
        ItemStack wandItem = null;
        Wand wand = wandService.getWandByKey(wandKey);
        if (wand != null) {
            wandItem = new ItemStack(getWandItem());
            ItemMeta meta = wandItem.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', wand.getDisplayName()));
            List<String> lore = new ArrayList<String>();
            // This line must stay first, because extractWandNameFromItem reads only lore index 0;
            // with identifier "Type: " and wand name "fire", it reads "Type: fire".
            lore.add(ChatColor.translateAlternateColorCodes('&', loreTypeIdentifier + wand.getName()));
            if (wand.getMain() != null) {
                WandProjectile mainWandProjectile = wandService.getProjectileByKey(wand.getMain());
                if (mainWandProjectile != null)
                    lore.add(ChatColor.GOLD + "Main " + ChatColor.YELLOW + mainWandProjectile.toLore());
            }
            if (wand.getSecondary() != null) {
                WandProjectile secWandProjectile = wandService.getProjectileByKey(wand.getSecondary());
                if (secWandProjectile != null)
                    lore.add(ChatColor.GOLD + "Secondary " + ChatColor.YELLOW + secWandProjectile.toLore());
            }
            meta.setLore(lore);
            wandItem.setItemMeta(meta);
        }
        return wandItem;
    }

    /**
     * The comparison is case-sensitive and includes color codes; for example, "Type: fire" gives
     * "fire", and "type: fire" gives null.
     */
    public String matchWandByLore(String wandLore) {
        String matchedWand = null;
        if (wandLore.startsWith(loreTypeIdentifier))
            matchedWand = wandLore.substring(loreTypeIdentifier.length());
        return matchedWand;
    }

    public WandController getWandController() {
        return wandController;
    }

    public WandService getWandService() {
        return wandService;
    }

    /**
     * Returns null unless the item has the wand material, meta and lore. The extracted name is not
     * checked against the wand registry.
     */
    public String extractWandNameFromItem(ItemStack item) {
        if (item.getType() == getWandItem() && item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            if (meta.hasLore()) {
                List<String> lore = meta.getLore();
                String itemTypeLore = lore.get(0);
                return matchWandByLore(itemTypeLore);
            }
        }
        return null;
    }

    /**
     * True whenever a name can be extracted, even if no wand with that name is registered.
     */
    public boolean isItemWand(ItemStack item) {
        if (extractWandNameFromItem(item) != null)
            return true;
        return false;
    }

}
