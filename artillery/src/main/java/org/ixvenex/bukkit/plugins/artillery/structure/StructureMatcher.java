/*
 * Checks whether the player stands on a valid launch platform. It builds a spec from
 * configuration, then requires the configured base block below the player, arms of at least the
 * minimum length in every checked direction, and nothing built above. Only if all of these pass
 * does it return a platform sized by the shortest arm.
 */
package org.ixvenex.bukkit.plugins.artillery.structure;

import org.bukkit.Location;
import org.ixvenex.bukkit.plugins.artillery.ArtilleryPlugin;
import org.ixvenex.bukkit.plugins.artillery.ConfigurationService;

/**
 * Validates the basics of an artillery structure.
 */
public class StructureMatcher
{

    @SuppressWarnings("unused")
    private final ArtilleryPlugin plugin;
    private final ConfigurationService config;

    public StructureMatcher(ArtilleryPlugin plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfigService();
    }

    /**
     * Match a launch platform below the player against the configured spec.
     * @return the matched platform, or null when none matches.
     */
    public LaunchPlatform matchLaunchPlatform(Location playerLocation) {
        LaunchPlatform platform = null;
        LaunchPlatformSpec launchPlatformSpec = new LaunchPlatformSpec();
        launchPlatformSpec.setBaseBlockType(config.getBaseBlockType());
        launchPlatformSpec.setArmBlockType(config.getArmsBlockType());
        launchPlatformSpec.setMaximumArmLength(config.getMaximumArmLength());
        launchPlatformSpec.setMinimumArmLength(config.getMinimumArmLength());

        PlatformBelowPlayerRule platformTester =
            new PlatformBelowPlayerRule(launchPlatformSpec, playerLocation);

        RuleChecker checker = new RuleChecker();
        // Order matters here. The platform rule runs first and moves the shared playerLocation
        // down one block in place, so the air rule then tests from that lowered location. If the
        // platform rule fails, the air rule never runs.
        checker.addRule(platformTester)
               .addRule(new AirAbovePlayerArea(playerLocation));
        if (checker.allPass()) {
            platform = new LaunchPlatform(platformTester.getMatchedSize());
        }

        return platform;
    }

}
