/*
 * Drives a fresh server through the host's start, join, tick and input calls, then checks what
 * players were sent and how bots moved, changed or were dropped by the registered hooks. A test
 * that needs a data file first stops the server HostTest started, writes the file into the world's
 * tellarix folder, and starts again so the file is read at startup. Each test has its own
 * temporary world, so files, bots and teams from one test are not seen by the next.
 */
package tellarix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

import org.junit.jupiter.api.Test;

import tellarix.bot.BotManager;
import tellarix.fakeplayer.bot.BotPlayer;

/** The per-tick and event hooks that TellaRixCore registers. */
class HooksTest extends HostTest {
    /**
     * Creates a scoreboard team and adds each name as an entry whether or not anyone of that name
     * is online; the "empty" team in teamColourHideAndWanderArea relies on this, holding only
     * Alice, who never joins.
     */
    private PlayerTeam team(String name, String... players) {
        PlayerTeam t = server.getScoreboard().addPlayerTeam(name);
        for (String p : players) server.getScoreboard().addPlayerToTeam(p, t);
        return t;
    }

    @Test
    void blocklistedPlayerIsDisconnected() throws IOException {
        // The running server has already read its files, so it is stopped before the blocklist is
        // written and started again to load it.
        stop();
        write("blocklist.txt", "Mallory");
        start();
        ServerPlayer mallory = join("Mallory", 0, 0, 0), alice = join("Alice", 0, 0, 0);
        // One tick is enough for the hook to remove the blocklisted player, leaving Alice as the
        // only listed player.
        tick(1);
        assertTrue(mallory.isRemoved());
        assertEquals(java.util.List.of(alice), server.getPlayerList().getPlayers());
    }

    @Test
    void goatHornBringsTheTeamsBots() {
        ServerPlayer alice = join("Alice", 30, 0, 30);
        // Bob is put in Alice's team below and Carl in none, so only Bob should answer the horn.
        BotPlayer bob = BotManager.spawn(server, "Bob", Vec3.ZERO), carl = BotManager.spawn(server, "Carl", Vec3.ZERO);
        team("red", "Alice", "Bob");
        P.playerUseItem(alice, InteractionHand.MAIN_HAND, new ItemStack(Items.GOAT_HORN));
        // Alice stands at (30, 0, 30); Bob ends exactly one block from her, while Carl stays at
        // the origin.
        assertEquals(1, bob.distanceTo(alice), 1e-9);
        assertEquals(0, carl.getX());
    }

    @Test
    void heldItemSwitchAndDeathAreShownAndVoiced() throws IOException {
        stop();
        write("voice_lines.txt", "Ouch");
        start();
        ServerPlayer alice = join("Alice", 60, 0, 0);
        BotPlayer bob = BotManager.spawn(server, "Bob", Vec3.ZERO);
        // A tick runs before the sword is given, so the following tick sees the held item change.
        tick(1);
        give(bob, 0, Items.IRON_SWORD);
        tick(1);
        assertTrue(alice.received.contains("(particle item iron_sword)"));
        // 40 damage from a source with no entity kills Bob; the smoke message arrives at once,
        // without a tick.
        bob.hurtServer(bob.level(), new DamageSource(null), 40);
        assertTrue(alice.received.contains("(particle smoke)"));
        // The voice line comes exactly 20 ticks after death: it is absent after 19 and present
        // after the 20th.
        tick(19);
        assertFalse(alice.received.contains("<Bob> Ouch"));
        tick(1);
        assertTrue(alice.received.contains("<Bob> Ouch"));
        assertTrue(BotManager.bots().isEmpty(), "a dead bot leaves the manager");
    }

    @Test
    void teamColourHideAndWanderArea() throws IOException {
        stop();
        // "broken 1" has too few numbers; the test checks that the well-formed "pen" area still
        // loads and is used.
        write("wander_areas.txt", "pen 0 0 10 10", "broken 1");
        start();
        BotPlayer bob = BotManager.spawn(server, "Bob", new Vec3(15, 0, 5));
        PlayerTeam red = team("red", "Bob"), empty = team("empty", "Alice");
        bob.addTag("pen");
        bob.addTag("hide");
        tick(1);
        // Only the team with an online member gets a colour; "empty" keeps RESET.
        assertNotEquals(ChatFormatting.RESET, red.getColor());
        assertEquals(ChatFormatting.RESET, empty.getColor());
        assertTrue(bob.isInvisible());
        // Bob spawned at x 15, outside the 0 to 10 area, is moved to its edge at x 10, while z 5,
        // already inside, is kept.
        assertEquals(10, bob.getX());
        assertEquals(5, bob.getZ());
    }

    @Test
    void whenTriggerAnswersWithoutConsuming() throws IOException {
        stop();
        write("when.txt", "hi = hello there");
        start();
        ServerPlayer alice = join("Alice", 0, 0, 0);
        // Both lines return false, so they still go on as chat, but only the exact trigger is
        // answered: Alice receives one reply, not two.
        assertFalse(P.playerInput(alice, "hi"));
        assertFalse(P.playerInput(alice, "hi you"));
        assertEquals(java.util.List.of("hello there"), alice.received);
    }

    @Test
    void tierLabShowsAttackStrength() {
        ServerPlayer alice = join("Alice", 0, 0, 0);
        assertTrue(P.playerInput(alice, "/tierlab"));
        tick(1);
        assertEquals(java.util.List.of("Tier lab on", "(action bar) Attack strength 20%"), alice.received);
        assertTrue(P.playerInput(alice, "/tierlab"));
        tick(1);
        // Turning the lab off adds one message, and the tick after it shows nothing more, so three
        // lines in all.
        assertEquals("Tier lab off", alice.received.get(2));
        assertEquals(3, alice.received.size());
    }

    @Test
    void removedBotsAndDepartedAttackersAreForgotten() {
        ServerPlayer alice = join("Alice", 60, 0, 0);
        BotPlayer bob = BotManager.spawn(server, "Bob", Vec3.ZERO);
        BotManager.spawn(server, "Carl", Vec3.ZERO);
        // The hit is recorded on the next tick, keyed by the bot's name with the attacker's name
        // as value.
        P.playerAttackEntity(alice, bob);
        tick(1);
        assertEquals("Alice", BotManager.attackers().get("Bob"));
        // With both removed from the player list, the next tick drops Alice's attacker entry and
        // Bob from the bots, leaving only Carl.
        server.getPlayerList().remove(alice);
        server.getPlayerList().remove(bob);
        tick(1);
        assertTrue(BotManager.attackers().isEmpty());
        assertEquals(1, BotManager.bots().size());
    }
}
