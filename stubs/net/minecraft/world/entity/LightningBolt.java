// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    /**
     * No strike, fire or damage here, unlike Minecraft's.
     */
    public LightningBolt(EntityType<LightningBolt> type, Level level) { super(type, level); }
}
