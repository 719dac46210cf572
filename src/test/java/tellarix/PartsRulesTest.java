/*
 * Checks small helpers in isolation on a bare server built in a field, without the Platform
 * lifecycle, so none of the mod's hooks or files take part. Most tests walk one helper through a
 * sequence in which every assertion depends on the state the previous steps left, so the order of
 * calls inside a test matters. Where a helper keeps per-tick or per-player state, the test
 * advances or resets it with that helper's own calls.
 */
package tellarix;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.InstrumentComponent;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.Test;

import tellarix.compat.McCompat;
import tellarix.fakeplayer.bot.BotPlayer;
import tellarix.perf.CacheVerify;
import tellarix.perf.EnchantTicks;
import tellarix.perf.RealPlayers;
import tellarix.util.HeadMotion;

/** The rules of HeadMotion, RealPlayers, EnchantTicks, CacheVerify, McCompat and CompatServerPlayer. */
class PartsRulesTest {
    private final MinecraftServer server = new MinecraftServer(Path.of("unused"), "test");

    /**
     * Each player gets a random id, so HeadMotion and McCompat state kept per player starts fresh.
     */
    private ServerPlayer player() {
        ServerPlayer p = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "P"),
                ClientInformation.createDefault());
        server.getPlayerList().placeNewPlayer(p);
        return p;
    }

    private BotPlayer bot() {
        return new BotPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "B"));
    }

    /**
     * Puts back the true head angle, sets the new aim, then lets HeadMotion replace it with the
     * shown angle, which is returned.
     */
    private static float present(ServerPlayer p, float aim) {
        HeadMotion.restore(p);
        p.setYHeadRot(aim);
        HeadMotion.present(p);
        return p.getYHeadRot();
    }

    @Test
    void headMotionEasesCapsSnapsAndWithAimKeepsNewValues() {
        ServerPlayer p = player();
        assertEquals(0, present(p, 0), "first sighting shows the aim");
        // Shown angle 0 with aim 120: half the 120-degree gap is 60, capped at 50.
        assertEquals(50, present(p, 120), "half of 120, capped at 50");
        HeadMotion.restore(p);
        // restore brings back the true aim, not the shown 50.
        assertEquals(120, p.getYHeadRot());
        // From the shown 50, half the remaining 70 is 35, giving 85.
        assertEquals(85, present(p, 120));
        // From 85 the gap of 1.2 halves to 0.6, raised to the minimum step of 1, giving 86.
        assertEquals(86, present(p, 86.2F), "a step of 0.6 is raised to 1");
        assertEquals(86.2F, present(p, 86.2F), "under 0.8 it snaps");
        // Pitch from 0 toward 40 moves 0.45 of the gap: 40 times 0.45 is 18.
        p.setXRot(40);
        HeadMotion.present(p);
        assertEquals(18, p.getXRot(), 1e-4, "pitch eases by 0.45");
        // Inside withAim the true pitch 40 is visible; afterwards the shown 18 is back.
        HeadMotion.withAim(p, () -> assertEquals(40, p.getXRot()));
        assertEquals(18, p.getXRot(), 1e-4);
        HeadMotion.withAim(p, () -> p.setXRot(-10));
        assertEquals(-10, p.getXRot(), "a value the runnable set is kept");
        // A swing counts as acting, so the next present shows the aim 170 at once, with no easing.
        p.swing(InteractionHand.MAIN_HAND);
        assertEquals(170, present(p, 170), "acting snaps");
    }

    @Test
    void realPlayersOnlyFrom32BotsCachedPerTickSizeAndTail() {
        // The list starts with one real player and 31 bots, 32 entries in all.
        ServerPlayer real = player();
        List<ServerPlayer> list = new ArrayList<>(List.of(real));
        for (int i = 0; i < 31; i++) list.add(bot());
        RealPlayers.newTick();
        // Below the threshold of returns null, so the caller gets no filtered array.
        assertNull(RealPlayers.of(list));
        list.add(bot());
        ServerPlayer[] first = RealPlayers.of(list);
        assertArrayEquals(new ServerPlayer[] { real }, first);
        // Same tick, same list: the cached array instance is returned again.
        assertSame(first, RealPlayers.of(list));
        RealPlayers.newTick();
        // newTick drops the cache, so the next call builds a new array.
        assertNotSame(first, RealPlayers.of(list));
        ServerPlayer[] again = RealPlayers.of(list);
        // The size stays 33 but the last entry is a different bot, which is enough to rebuild
        // within the tick.
        list.set(32, bot());
        assertNotSame(again, RealPlayers.of(list), "a new tail rebuilds");
        list.add(player());
        // Appending a second real player changes the size, and the rebuilt array holds both real
        // players.
        assertEquals(2, RealPlayers.of(list).length, "a new size rebuilds");
    }

    @Test
    void enchantTicksBySlotAndUnreadableRegistry() {
        ServerPlayer p = player();
        assertFalse(EnchantTicks.needed(p.level(), p), "no enchantment ticks");
        // A second server holds an enchantment that applies to the feet and carries a tick effect.
        MinecraftServer ticking = new MinecraftServer(Path.of("unused"), "test");
        Holder<Enchantment> frost = ticking.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).register("frost",
                new Enchantment(Set.of(EquipmentSlot.FEET), Map.of(EnchantmentEffectComponents.TICK, List.of("tick"))));
        ServerPlayer q = new ServerPlayer(ticking, ticking.overworld(), new GameProfile(UUID.randomUUID(), "Q"),
                ClientInformation.createDefault());
        ItemStack boots = new ItemStack(Items.DIAMOND_BOOTS);
        boots.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(frost, 1)));
        q.getInventory().setItem(0, boots);
        assertFalse(EnchantTicks.needed(q.level(), q), "held, not worn");
        // In slot 36 the boots are worn, so the tick effect counts.
        q.getInventory().setItem(36, boots);
        assertTrue(EnchantTicks.needed(q.level(), q));
        MinecraftServer unreadable = new MinecraftServer(Path.of("unused"), "test");
        // With its registries cleared the lookup cannot be read; needed then answers true, so
        // ticking still goes ahead.
        unreadable.registryAccess().registries.clear();
        assertTrue(EnchantTicks.needed(unreadable.overworld(), p));
    }

    @Test
    void cacheVerifyCountsAndWarnsOfMismatches() {
        String log = HostTest.log(false, () -> {
            // One match then 25 mismatches: the status line counts 26 checks and 25 mismatches,
            // but only the first 20 mismatches are logged.
            CacheVerify.check("partsTest", true);
            for (int i = 0; i < 25; i++) CacheVerify.check("partsTest", false);
        });
        assertTrue(CacheVerify.line().contains(" partsTest=26/25"));
        // Splitting with limit -1 keeps trailing empty strings, so occurrences minus one is the
        // exact count.
        assertEquals(20, log.split("MISMATCH partsTest", -1).length - 1);
    }

    @Test
    void mcCompatColoursInstrumentsAndSwing() {
        assertThrows(NullPointerException.class, () -> McCompat.pane(null));
        assertThrows(NullPointerException.class, () -> McCompat.dye(null));
        // Unlike pane and dye, shulkerBox accepts null and gives the undyed box.
        assertEquals(Items.SHULKER_BOX, McCompat.shulkerBox(null));
        assertEquals(Items.RED_SHULKER_BOX, McCompat.shulkerBox(net.minecraft.world.item.DyeColor.RED));
        // A plain goat horn has a registered default instrument; a direct holder with no registry
        // key, null, an empty stack and a non-horn all give null.
        assertEquals("ponder_goat_horn", McCompat.instrumentId(new ItemStack(Items.GOAT_HORN)));
        ItemStack direct = new ItemStack(Items.GOAT_HORN);
        direct.set(DataComponents.INSTRUMENT, new InstrumentComponent(new Holder.Direct<>("ponder")));
        assertNull(McCompat.instrumentId(direct));
        assertNull(McCompat.instrumentId(null));
        assertNull(McCompat.instrumentId(ItemStack.EMPTY));
        assertNull(McCompat.instrumentId(new ItemStack(Items.IRON_SWORD)));
        ServerPlayer p = player();
        p.swing(InteractionHand.MAIN_HAND);
        // justSwung is true right after a swing and false after two ticks.
        assertTrue(McCompat.justSwung(p));
        p.tick();
        p.tick();
        assertFalse(McCompat.justSwung(p));
    }

    @Test
    void botBlocksAfterTheBlockDelayAndNotOnCooldown() {
        BotPlayer bot = bot();
        bot.getInventory().setItem(40, new ItemStack(Items.SHIELD));
        // The bot raises its shield at once, but blocking begins only on the fifth tick; a
        // cooldown on the shield then stops blocking without a tick.
        bot.startUsingItem(InteractionHand.OFF_HAND);
        for (int i = 0; i < 4; i++) bot.tick();
        assertNull(bot.getItemBlockingWith());
        bot.tick();
        assertSame(bot.getOffhandItem(), bot.getItemBlockingWith());
        bot.getCooldowns().addCooldown(bot.getOffhandItem(), 2);
        assertNull(bot.getItemBlockingWith());
    }
}
