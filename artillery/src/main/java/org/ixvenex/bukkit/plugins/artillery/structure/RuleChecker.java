/*
 * Collects rules and reports whether every one of them passes.
 */
package org.ixvenex.bukkit.plugins.artillery.structure;

import java.util.ArrayList;
import java.util.List;

public class RuleChecker
{
    private List<MatchingRule> rules;

    public RuleChecker() {
        rules = new ArrayList<MatchingRule>();
    }

    public RuleChecker addRule(MatchingRule rule) {
        rules.add(rule);
        return this;
    }

    /**
     * Tests rules in the order they were added and stops at the first failure, so later rules are
     * not run. With no rules it returns true.
     */
    public boolean allPass() {
        boolean allMatch = true;
        for (int i=0; allMatch && i<rules.size(); ++i) {
            if (!rules.get(i).test()) {
                allMatch = false;
            }
        }

        return allMatch;
    }

}
