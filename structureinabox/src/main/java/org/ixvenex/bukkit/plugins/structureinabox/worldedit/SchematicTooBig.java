/*
 * Thrown when a paste exceeds the edit session's block limit.
 */
package org.ixvenex.bukkit.plugins.structureinabox.worldedit;

public class SchematicTooBig extends Exception {
  private static final long serialVersionUID = 6360077462229680620L;
  public SchematicTooBig() {
    super();
  }
}
