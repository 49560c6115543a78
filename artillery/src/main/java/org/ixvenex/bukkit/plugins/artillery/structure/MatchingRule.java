/*
 * A single yes-or-no check that RuleChecker combines with others.
 */
package org.ixvenex.bukkit.plugins.artillery.structure;

public interface MatchingRule
{
    public boolean test();
}
