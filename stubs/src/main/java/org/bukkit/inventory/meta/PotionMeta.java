// Stand-in for the Bukkit API (not the real server): a potion's custom effects beside name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffect;

public class PotionMeta extends ItemMeta {
    private List<PotionEffect> effects = new ArrayList<PotionEffect>();

    public boolean hasCustomEffects() { return !effects.isEmpty(); }
    public List<PotionEffect> getCustomEffects() { return new ArrayList<PotionEffect>(effects); }

    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        effects.add(effect);
        return true;
    }

    public boolean clearCustomEffects() {
        effects.clear();
        return true;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && effects.isEmpty();
    }

    @Override
    public PotionMeta clone() {
        PotionMeta copy = (PotionMeta) super.clone();
        copy.effects = new ArrayList<PotionEffect>(effects);
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && obj instanceof PotionMeta && effects.equals(((PotionMeta) obj).effects);
    }
}
