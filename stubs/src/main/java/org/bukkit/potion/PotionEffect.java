// Stand-in for the Bukkit API (not the real server).
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this(type, duration, amplifier, false);
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
        // A null type is accepted here; Bukkit's constructor rejects it.
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PotionEffect)) {
            return false;
        }
        PotionEffect o = (PotionEffect) obj;
        return type == o.type && duration == o.duration && amplifier == o.amplifier && ambient == o.ambient;
    }

    @Override
    public int hashCode() {
        return type.getId() * 31 + duration * 7 + amplifier;
    }

    @Override
    public String toString() {
        return type.getName() + (amplifier > 0 ? "x" + (amplifier + 1) : "") + ":t" + duration;
    }
}
