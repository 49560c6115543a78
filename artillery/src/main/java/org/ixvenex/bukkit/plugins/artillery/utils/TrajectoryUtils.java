package org.ixvenex.bukkit.plugins.artillery.utils;

import org.bukkit.Location;
import org.ixvenex.bukkit.plugins.artillery.FireParameters;

public class TrajectoryUtils
{
    /**
     * Calcuate the Location from the supplied parameters.
     * @param loc Caller's Location (standing on platform)
     * @param degrees Clockwise degrees
     * @param distance Distance out to Location
     * @return Calculated Location.
     */
    public static Location calculateImpactLocation(Location loc, double degrees, double distance)
    {
        double z;
        double x;

        // Break out the line of horizontal travel, account for direction by quadrant.
        if (degrees <= 90) {
            z = Math.cos(Math.toRadians(degrees));
            x = -Math.sin(Math.toRadians(degrees));
        }
        else if (degrees > 90 && degrees <= 180) {
            z = -Math.sin(Math.toRadians(degrees - 90));
            x = -Math.cos(Math.toRadians(degrees - 90));
        }
        else if (degrees > 180 && degrees <= 270) {
            z = -Math.cos(Math.toRadians(degrees - 180));
            x = Math.sin(Math.toRadians(degrees - 180));
        }
        else {
            z = Math.sin(Math.toRadians(degrees - 270));
            x = Math.cos(Math.toRadians(degrees - 270));
        }

        // Apply distance to coordinates
        x *= distance;
        z *= distance;

        // Place the target just above the world's max height.
        int y = loc.getWorld().getMaxHeight() + 1;
        Location targetLoc = new Location(loc.getWorld(), loc.getX() + x, y, loc.getZ() + z);
        return targetLoc;
    }

    public static double calculateETAByDistance(FireParameters fireParameters, double distance)
    {
        // Horizontal speed is velocity times cos of the vertical angle; e.g. 20 blocks at 10
        // blocks/sec and 60 degrees takes 4 seconds.
        return distance / (fireParameters.getVelocity() * Math.cos(fireParameters.getVerticalAngleRads()));
    }

    /**
     * Calculate the distance when a given result trajectory is desired
     * @param fireParameters velocity, vertical angle and initial height of the shot
     * @param gravity gravity acceleration param in blocks/sec^2
     * @return trajectory distance in blocks
     */
    public static double calculateTrajectoryDistance(FireParameters fireParameters, double gravity)
    {
        return fireParameters.getVelocity() *
               Math.cos(fireParameters.getVerticalAngleRads()) /
               gravity *
               (fireParameters.getVelocity()
               * Math.sin(fireParameters.getVerticalAngleRads())
               + Math.sqrt(
                       Math.pow(fireParameters.getVelocity() * Math.sin(fireParameters.getVerticalAngleRads()), 2)
                       + 2.0 * gravity * fireParameters.getInitialHeight()));
    }
}
