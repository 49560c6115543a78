/*
 * Thrown when the named schematic file does not exist.
 */
package org.ixvenex.bukkit.plugins.structureinabox.worldedit;

public class SchematicNotFound extends Exception {
  private static final long serialVersionUID = 3094010069873014682L;
  public SchematicNotFound() {
    super();
  }
}
