/*
 * Calls WeaponSelector and MaceDiveForecast directly on a bare server, with one shared bot player
 * at the origin whose inventory each test fills slot by slot. The selector returns a weapon type
 * for a distance and whether the target blocks, and also changes the selected hotbar slot, pulling
 * a sword in from the main inventory when needed. The forecast relies on Tracks, sampled per game
 * tick, for each diver's vertical speed; update then scans nearby divers, and of and soonest
 * report the expected hit. Static state such as BotSettings.useBows and the tracks is shared, so
 * tests put back what they change or start new divers.
 */
package tellarix.bot.ai;

import static org.junit.jupiter.api.Assertions.*;
import static tellarix.bot.ai.WeaponSelector.WeaponType.*;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import tellarix.BotSettings;
import tellarix.HostTest;

/** The rules of WeaponSelector and MaceDiveForecast, through their own calls. */
class AiRulesTest {
    private final MinecraftServer server = new MinecraftServer(Path.of("unused"), "test");
    private final ServerLevel level = server.overworld();
    /**
     * Field initializers run in order, so level exists before player uses it here.
     */
    private final ServerPlayer bot = player(0, 0, 0);

    private ServerPlayer player(double x, double y, double z) {
        // Names run P0, P1 and so on by the number of players in the level, keeping each name
        // distinct.
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "P" + level.players().size()),
                ClientInformation.createDefault());
        p.teleportTo(x, y, z);
        server.getPlayerList().placeNewPlayer(p);
        return p;
    }

    private ServerPlayer with(ServerPlayer p, int slot, Item item) {
        p.getInventory().setItem(slot, new ItemStack(item));
        return p;
    }

    private WeaponSelector.WeaponType pick(double dist, boolean blocking) {
        // Passes null as the first argument to selectWeapon.
        return new WeaponSelector(bot).selectWeapon(null, dist, blocking);
    }

    @Test
    void rangedOnlyBeyondSevenWithBowsOnAndAmmunition() {
        with(with(with(bot, 0, Items.DIAMOND_SWORD), 2, Items.BOW), 3, Items.CROSSBOW);
        // At exactly 7 melee is kept; ranged needs more than 7.
        assertEquals(SWORD, pick(7.0, false));
        assertEquals(SWORD, pick(7.5, false), "no arrows, crossbow not charged");
        bot.getInventory().getItem(3).set(DataComponents.CHARGED_PROJECTILES, true);
        // A charged crossbow needs no arrows.
        assertEquals(CROSSBOW, pick(7.5, false));
        with(bot, 40, Items.ARROW);
        // An arrow in slot 40 counts as ammunition, and the bow is picked over the charged
        // crossbow, selecting its slot 2.
        assertEquals(BOW, pick(7.5, false));
        assertEquals(2, bot.getInventory().getSelectedSlot());
        BotSettings.useBows = false;
        try {
            assertEquals(SWORD, pick(30, false));
        } finally {
            // useBows is static, so it is put back even if the assertion fails.
            BotSettings.useBows = true;
        }
    }

    @Test
    void meleeOrderSwordAxePulledMaceThenEmpty() {
        with(with(bot, 4, Items.DIAMOND_AXE), 6, Items.MACE);
        // Against a blocking target with no sword, the axe wins over the mace.
        assertEquals(AXE, pick(1, true));
        with(bot, 5, Items.IRON_SWORD);
        assertEquals(SWORD, pick(1, true), "a sword still wins against a blocking target");
        with(bot, 5, Items.AIR);
        with(bot, 4, Items.AIR);
        // A sword in main-inventory slot 20 is moved into hotbar slot 0 and used before falling
        // back to the mace.
        with(bot, 20, Items.DIAMOND_SWORD);
        assertEquals(SWORD, pick(1, false), "pulled before the mace");
        assertTrue(bot.getInventory().getItem(0).is(Items.DIAMOND_SWORD));
        assertTrue(bot.getInventory().getItem(20).isEmpty());
        with(bot, 0, Items.AIR);
        assertEquals(MACE, pick(1, false));
        with(bot, 6, Items.AIR);
        bot.getInventory().setSelectedSlot(8);
        // With nothing usable, EMPTY is returned and the selection moves to slot 0.
        assertEquals(EMPTY, pick(1, false));
        assertEquals(0, bot.getInventory().getSelectedSlot());
        // A hotbar full of shields gives OTHER, and the selected slot 4 is kept.
        for (int i = 0; i < 9; i++) with(bot, i, Items.SHIELD);
        bot.getInventory().setSelectedSlot(4);
        assertEquals(OTHER, pick(1, false));
        assertEquals(4, bot.getInventory().getSelectedSlot());
    }

    @Test
    void bestInHotbarTiesKeepTheLowerSlot() {
        // Two equal diamond swords: the lower slot 3 wins, and the iron sword in 7 ranks below
        // both.
        with(with(with(bot, 3, Items.DIAMOND_SWORD), 5, Items.DIAMOND_SWORD), 7, Items.IRON_SWORD);
        assertEquals(SWORD, pick(1, false));
        assertEquals(3, bot.getInventory().getSelectedSlot());
        ItemStack sharp = new ItemStack(Items.DIAMOND_SWORD);
        sharp.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(enchantment("sharpness"), 1)));
        // With the enchanted sword in slot 5, the tie is broken and slot 5 is selected.
        bot.getInventory().setItem(5, sharp);
        pick(1, false);
        assertEquals(5, bot.getInventory().getSelectedSlot());
    }

    private net.minecraft.core.Holder<Enchantment> enchantment(String path) {
        // Registers on the shared server, under the given path, a main-hand enchantment with no
        // effect components.
        return server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .register(path, new Enchantment(Set.of(EquipmentSlot.MAINHAND), Map.of()));
    }

    // ----- MaceDiveForecast -----

    @Test
    void trackVelocityIsSmoothedAndRestartsAfterAGap() {
        ServerPlayer diver = with(player(0, 20, 0), 0, Items.MACE);
        // The diver drops one block per tick over game ticks 100, 101 and 102.
        MaceDiveForecast.Tracks.sample(level, 100);
        diver.teleportTo(0, 19, 0);
        MaceDiveForecast.Tracks.sample(level, 101);
        diver.teleportTo(0, 18, 0);
        MaceDiveForecast.Tracks.sample(level, 102);
        MaceDiveForecast.Tracks.Track t = MaceDiveForecast.Tracks.of(diver.getUUID());
        // The first sample sets vy 0; each later one is 0.35 times the old value plus 0.65 times
        // the new speed: -0.65, then -0.65 * 0.35 - 0.65 = -0.8775.
        assertEquals(-0.8775, t.vy, 1e-9);
        diver.teleportTo(0, 15, 0);
        // A gap of two ticks with a drop of three gives a speed of -1.5 per tick.
        MaceDiveForecast.Tracks.sample(level, 104);
        assertEquals(-0.8775 * 0.35 - 1.5 * 0.65, t.vy, 1e-9, "divided by the gap");
        // After a gap of five ticks the track starts over, as a new object with one sample and vy
        // 0, so t is fetched again.
        MaceDiveForecast.Tracks.sample(level, 109);
        t = MaceDiveForecast.Tracks.of(diver.getUUID());
        assertEquals(1, t.samples);
        assertEquals(0, t.vy);
    }

    /** A new diver falling a block a tick, {@code fall} fallen, at the bot plus (dx, dy, dz); the bot rising fast or on the ground. */
    private ServerPlayer diver(Item weapon, double dx, double dy, double dz, boolean botUp) {
        // Advances game time so the first sample falls on a new tick, then advances again before
        // the move so the change spans one tick.
        server.tickServer();
        ServerPlayer d = with(player(dx, dy + 6, dz), 0, weapon);
        MaceDiveForecast.Tracks.sample(level, level.getGameTime());
        server.tickServer();
        double by = botUp ? 5 : 0;
        // With botUp the diver goes from dy + 6 to dy + 5, one block, next to a bot raised to 5;
        // otherwise from dy + 6 to dy.
        d.teleportTo(dx, by + dy, dz);
        d.fallDistance = 5;
        bot.teleportTo(0, by, 0);
        if (botUp) bot.setDeltaMovement(new Vec3(0, 0.5, 0));
        return d;
    }

    private MaceDiveForecast.Dive forecast(ServerPlayer d) {
        // A new forecast each call, so nothing from an earlier update carries over.
        MaceDiveForecast f = new MaceDiveForecast(bot, "Bob");
        f.update();
        return f.of(d);
    }

    @Test
    void watchWindowAndSpearHeight() {
        // With the bot on the ground a diver one block above is not watched; with the bot rising
        // it is, unless seven blocks away; a spear needs two blocks above and then forecasts 10.
        assertNull(forecast(diver(Items.MACE, 1, 1, 0, false)), "below 1.5 with the bot on the ground");
        assertNotNull(forecast(diver(Items.MACE, 1, 1, 0, true)), "near, with the bot in the air");
        assertNull(forecast(diver(Items.MACE, 7, 1, 0, true)), "seven away horizontally");
        assertNull(forecast(diver(Items.IRON_SPEAR, 1, 1, 0, true)), "a spear needs 1.5 above");
        assertEquals(10, forecast(diver(Items.IRON_SPEAR, 1, 2, 0, true)).damage(), 1e-4);
    }

    @Test
    void damageEstimateWithArmourToughnessResistanceAndDensity() {
        MaceDiveForecast.Dive d = forecast(diver(Items.MACE, 1, 1, 0, true));
        // Zero ticks: the hit is expected at once.
        assertEquals(0, d.ticks());
        assertEquals(25, d.damage(), 1e-4, "9 + 12 + 2 * (5 - 3)");
        ServerPlayer dense = diver(Items.MACE, 1, 1, 0, true);
        dense.getInventory().getItem(0).set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(enchantment("density"), 2)));
        for (Item a : new Item[] { Items.DIAMOND_BOOTS, Items.DIAMOND_LEGGINGS, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_HELMET }) {
            // Each armour piece goes into the inventory slot for its equipment slot, so the bot
            // wears full diamond.
            with(bot, a.getEquipmentSlot().inventorySlot, a);
        }
        // Armour 20 less 30 / (2 + 8 / 4) = 7.5 leaves 12.5, which blocks half: 30 becomes 15.
        assertEquals(15, forecast(dense).damage(), 1e-4, "raw 30, armour 20, toughness 8");
        bot.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 100, 0));
        // Resistance amplifier 0 removes a fifth, 15 to 12; amplifier 4 removes it all.
        assertEquals(12, forecast(dense).damage(), 1e-4);
        bot.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 100, 4));
        assertEquals(0, forecast(dense).damage(), 1e-4);
    }

    @Test
    void shortWayAgreesWithLongWayAndADiverIsReportedOnce() {
        ServerPlayer other = player(0, 0, 3), d = diver(Items.MACE, 1, 1, 0, true);
        // Between beginAiPass and endAiPass, the bot's forecast is updated after another player's,
        // and its dive must equal the one computed alone.
        MaceDiveForecast.beginAiPass();
        new MaceDiveForecast(other, "Other").update();
        MaceDiveForecast shortWay = new MaceDiveForecast(bot, "Bob");
        shortWay.update();
        MaceDiveForecast.endAiPass();
        assertNotNull(shortWay.of(d));
        assertEquals(forecast(d), shortWay.of(d));
        MaceDiveForecast f = new MaceDiveForecast(bot, "Bob");
        // Detail logging is on; the same forecast is updated twice with the diver still in reach
        // both times.
        String log = HostTest.log(true, () -> {
            f.update();
            server.tickServer();
            // The diver and the bot are placed again after the tick so the dive is still forecast,
            // and soonest returns it.
            d.teleportTo(1, 5, 0);
            d.fallDistance = 5;
            bot.teleportTo(0, 5, 0);
            bot.setDeltaMovement(new Vec3(0, 0.5, 0));
            f.update();
            assertSame(d, f.soonest().diver());
        });
        // The "sees" line counts once across both updates.
        assertEquals(1, log.split("'Bob' sees P", -1).length - 1, log);
    }
}
