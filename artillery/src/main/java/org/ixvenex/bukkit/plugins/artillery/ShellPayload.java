package org.ixvenex.bukkit.plugins.artillery;

/**
 * Automatically provides default values
 * A way to ask the shell its explosive force for detonation
 *
 */
public class ShellPayload {

	private float yield = 0.0f;
	/**
	 * A power of 5.0 is used unless it is changed; yield is set by the controller but is not part
	 * of the explosion call.
	 */
	private float power = 5.0f;

	/**
	 * gets the explosive yield modifier
	 * @return yield
	 */
	public float getYield() {
		return yield ;
	}

	public void setYield(float yieldModifier) {
		this.yield = yieldModifier;
	}

	/**
	 * Sets the size of an explosion
	 * @param power
	 */
	public void setPower(float power) {
		this.power = power;
	}

	/**
	 * @return the explosive power
	 */
	public float getPower() {
		return power;
	}

	public boolean isCausesFire() {
		// Shell explosions never start fires.
		return false;
	}

	
	
}
