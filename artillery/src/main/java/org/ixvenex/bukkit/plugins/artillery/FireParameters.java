/*
 * Mutable holder for one shot: heading and elevation in degrees, launch velocity and starting
 * height. Each setter returns this so calls can be chained, as readFireParameters does.
 * getVerticalAngleRads converts the elevation for trigonometry, e.g. 45 degrees to about 0.785
 * radians.
 */
package org.ixvenex.bukkit.plugins.artillery;

public class FireParameters {

	private double horizontalAngle;
	private double verticalAngle;
	private double velocity;
	private double initialHeight;

	public double getHorizontalAngle() {
		return horizontalAngle;
	}

	public FireParameters setHorizontalAngle(double horizontalAngle) {
		this.horizontalAngle = horizontalAngle;
		return this;
	}

	public double getVerticalAngle() {
		return verticalAngle;
	}

	public FireParameters setVerticalAngle(double verticalAngle) {
		this.verticalAngle = verticalAngle;
		return this;
	}

	public double getVelocity() {
		return velocity;
	}

	public FireParameters setVelocity(double velocity) {
		this.velocity = velocity;
		return this;
	}

	public double getInitialHeight() {
		return initialHeight;
	}

	public FireParameters setInitialHeight(double initialHeight) {
		this.initialHeight = initialHeight;
		return this;
	}

	public double getVerticalAngleRads() {
		return Math.toRadians(verticalAngle);
	}
	
}
