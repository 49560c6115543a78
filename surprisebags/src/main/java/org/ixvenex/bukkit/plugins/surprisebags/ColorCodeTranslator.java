package org.ixvenex.bukkit.plugins.surprisebags;

/**
 * Component that translates colour coding in a string
 */
public interface ColorCodeTranslator {
    /**
     * Returns the given string with its colour codes translated; the interface itself sets no rule
     * for a null or code-free input.
     */
    public String translate(String str);
}
