// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MinecartTNT extends Entity {
    public MinecartTNT(EntityType<MinecartTNT> type, Level level) { super(type, level); }
}
