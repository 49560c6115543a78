/*
 * Thrown when a schematic cannot be parsed or resolves outside its directory.
 */
package org.ixvenex.bukkit.plugins.structureinabox.worldedit;

public class SchematicReadError extends Exception {
  private static final long serialVersionUID = 2707557965540653225L;
  public SchematicReadError() {
    super();
  }
}
