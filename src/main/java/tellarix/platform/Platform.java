package tellarix.platform;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * The mod's face to the loader: handlers register here, and the loader glue dispatches each event
 * to them in the order they were registered.
 */
public final class Platform {
    /** A use-item handler; true when it consumed the action. */
    public interface UseItem {
        boolean use(ServerPlayer sp, InteractionHand hand, ItemStack stack);
    }

    private static final Platform INSTANCE = new Platform();

    private final List<BiConsumer<ServerPlayer, BlockPos>> useBlock = new ArrayList<>();
    private final List<BiConsumer<ServerPlayer, Entity>> attackEntity = new ArrayList<>();
    private final List<UseItem> useItem = new ArrayList<>();
    private final List<Consumer<MinecraftServer>> starting = new ArrayList<>();
    private final List<Consumer<MinecraftServer>> started = new ArrayList<>();
    private final List<Consumer<MinecraftServer>> stopping = new ArrayList<>();
    private final List<Consumer<MinecraftServer>> endTick = new ArrayList<>();
    private final List<BiPredicate<ServerPlayer, String>> input = new ArrayList<>();
    private final List<BiConsumer<ServerPlayer, DamageSource>> death = new ArrayList<>();

    private Platform() {}

    public static Platform get() {
        return INSTANCE;
    }

    /** The loader glue that drives this platform. */
    public String loaderName() {
        return "example host";
    }

    public void onPlayerUseBlock(BiConsumer<ServerPlayer, BlockPos> h) { useBlock.add(h); }

    public void onPlayerAttackEntity(BiConsumer<ServerPlayer, Entity> h) { attackEntity.add(h); }

    public void onPlayerUseItem(UseItem h) { useItem.add(h); }

    public void onServerStarting(Consumer<MinecraftServer> h) { starting.add(h); }

    public void onServerStarted(Consumer<MinecraftServer> h) { started.add(h); }

    public void onServerStopping(Consumer<MinecraftServer> h) { stopping.add(h); }

    public void onEndServerTick(Consumer<MinecraftServer> h) { endTick.add(h); }

    /** An interceptor gets each line a player types and returns true when it consumed it. */
    public void addInputInterceptor(BiPredicate<ServerPlayer, String> i) { input.add(i); }

    public void onPlayerDeath(BiConsumer<ServerPlayer, DamageSource> h) { death.add(h); }

    // ----- dispatch, called by the loader glue -----

    public void playerUseBlock(ServerPlayer sp, BlockPos pos) { useBlock.forEach(h -> h.accept(sp, pos)); }

    public void playerAttackEntity(ServerPlayer sp, Entity e) { attackEntity.forEach(h -> h.accept(sp, e)); }

    /** True when a handler consumed the use; later handlers are then not asked. */
    public boolean playerUseItem(ServerPlayer sp, InteractionHand hand, ItemStack stack) {
        for (UseItem h : useItem) if (h.use(sp, hand, stack)) return true;
        return false;
    }

    public void serverStarting(MinecraftServer s) { starting.forEach(h -> h.accept(s)); }

    public void serverStarted(MinecraftServer s) { started.forEach(h -> h.accept(s)); }

    public void serverStopping(MinecraftServer s) { stopping.forEach(h -> h.accept(s)); }

    public void endServerTick(MinecraftServer s) { endTick.forEach(h -> h.accept(s)); }

    /** True when an interceptor consumed the line; later interceptors are then not asked. */
    public boolean playerInput(ServerPlayer sp, String line) {
        for (BiPredicate<ServerPlayer, String> i : input) if (i.test(sp, line)) return true;
        return false;
    }

    public void playerDeath(ServerPlayer sp, DamageSource source) { death.forEach(h -> h.accept(sp, source)); }
}
