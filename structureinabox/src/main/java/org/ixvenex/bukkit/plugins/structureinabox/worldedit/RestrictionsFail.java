/*
 * Checked exception carrying a readable reason, such as a restriction name followed by "
 * violation".
 */
package org.ixvenex.bukkit.plugins.structureinabox.worldedit;

public class RestrictionsFail extends Exception {

  private static final long serialVersionUID = 2515680749940620776L;
  private String reason;
  
  public RestrictionsFail(String reason) {
    super();
    this.reason = reason;
  }
  
  public String getReason() {
    return reason;
  }
  
}
