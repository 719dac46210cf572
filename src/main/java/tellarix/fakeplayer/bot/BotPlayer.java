/*
 * A fake player built on CompatServerPlayer. It records the names spawned with offline ids,
 * reports how long its shield has been up, overrides the knockback and shield-block hooks, and
 * passes its death to Platform. The offline-name set is static and shared by all bots;
 * saveNoAccount writes it only when it grew or when forced.
 */
package tellarix.fakeplayer.bot;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import tellarix.TellaRix;
import tellarix.compat.CompatServerPlayer;
import tellarix.platform.Platform;

/** A fake player: a server player with no client, driven by its controller. */
public class BotPlayer extends CompatServerPlayer {
    /**
     * A TreeSet keeps the names unique and sorted, so the file is in alphabetical order.
     */
    private static final Set<String> NO_ACCOUNT = new TreeSet<>();
    private static boolean noAccountChanged;

    /** {@code HeadMotion}'s state for this bot. */
    public Object headMotionState;

    public BotPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(server, level, profile, ClientInformation.createDefault());
        // A profile whose id equals the offline id of its name counts as having no account;
        // BotManager.spawn always builds such profiles.
        if (profile.id().equals(offlineId(profile.name()))) {
            noAccountChanged |= NO_ACCOUNT.add(profile.name());
        }
    }

    /** The id of a name that has no account: the server's offline-mode id. */
    public static UUID offlineId(String name) {
        // nameUUIDFromBytes gives a name-based UUID, so the same name always maps to the same id.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Ticks the blocking item has been in use, else 0. */
    public int shieldUpTicks() {
        return isUsingItem() && getUseItem().has(DataComponents.BLOCKS_ATTACKS) ? getTicksUsingItem() : 0;
    }

    @Override
    protected void vexKnockback(double strength, double x, double z) {
        // Knockback goes straight to the parent's superKnockback with the same arguments.
        superKnockback(strength, x, z);
    }

    /** An axe hit on the raised shield puts it on a 100-tick cooldown and lowers it. */
    @Override
    protected void vexBlockUsingItem(ServerLevel serverLevel, LivingEntity attacker) {
        // Only an axe lowers the shield; the cooldown applies to the item in use before
        // stopUsingItem clears it.
        if (attacker.getMainHandItem().is(ItemTags.AXES)) {
            getCooldowns().addCooldown(getUseItem(), 100);
            stopUsingItem();
        }
    }

    @Override
    public void die(DamageSource source) {
        // The parent's death handling runs before Platform hears of it.
        super.die(source);
        Platform.get().playerDeath(this, source);
    }

    /** Writes the names of the bots spawned without an account to {@code names/no-account.txt}, when they changed or when forced. */
    public static void saveNoAccount(boolean force) {
        // With no server set, nothing is written and the changed flag stays, so a later call still
        // writes.
        if ((force || noAccountChanged) && TellaRix.SERVER != null) {
            TellaRix.write(TellaRix.SERVER, "names/no-account.txt", NO_ACCOUNT.stream().toList());
            noAccountChanged = false;
        }
    }
}
