// Stand-in for the Bukkit API (not the real server): potion types with their data values.
package org.bukkit.potion;

public enum PotionType {
    WATER(0, null),
    REGEN(1, PotionEffectType.REGENERATION),
    SPEED(2, PotionEffectType.SPEED),
    FIRE_RESISTANCE(3, PotionEffectType.FIRE_RESISTANCE),
    POISON(4, PotionEffectType.POISON),
    INSTANT_HEAL(5, PotionEffectType.HEAL),
    NIGHT_VISION(6, PotionEffectType.NIGHT_VISION),
    WEAKNESS(8, PotionEffectType.WEAKNESS),
    STRENGTH(9, PotionEffectType.INCREASE_DAMAGE),
    SLOWNESS(10, PotionEffectType.SLOW),
    INSTANT_DAMAGE(12, PotionEffectType.HARM),
    INVISIBILITY(14, PotionEffectType.INVISIBILITY);

    private final int damageValue;
    private final PotionEffectType effect;

    PotionType(int damageValue, PotionEffectType effect) {
        this.damageValue = damageValue;
        this.effect = effect;
    }

    public int getDamageValue() { return damageValue; }

    public static PotionType getByDamageValue(int damage) {
        for (PotionType t : values()) {
            if (t.damageValue == damage) {
                return t;
            }
        }
        return null;
    }

    public static PotionType getByEffect(PotionEffectType effectType) {
        for (PotionType t : values()) {
            if (t.effect == effectType) {
                return t;
            }
        }
        return null;
    }
}
