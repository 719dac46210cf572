// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.minecart.MinecartTNT;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player");
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("lightning_bolt");
    public static final EntityType<MinecartTNT> TNT_MINECART = new EntityType<>("tnt_minecart");
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item");

    private final Holder.Reference<EntityType<?>> holder;

    private EntityType(String id) {
        // No tags, so any entity type tag test is false; Minecraft binds them from data.
        holder = new Holder.Reference<>(new ResourceKey<>(Identifier.withDefaultNamespace(id)), this, Set.of());
    }

    public Holder.Reference<EntityType<?>> builtInRegistryHolder() { return holder; }
}
