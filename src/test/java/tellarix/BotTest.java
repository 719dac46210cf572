package tellarix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import tellarix.bot.BotManager;
import tellarix.fakeplayer.bot.BotPlayer;

/** Bots as BotManager joins their parts, every server tick. */
class BotTest extends HostTest {
    private BotPlayer bob() {
        return BotManager.spawn(server, "Bob", Vec3.ZERO);
    }

    @Test
    void spawnCommandPutsATaggedBotAtThePlayer() {
        ServerPlayer alice = join("Alice", 3, 0, 4);
        assertTrue(P.playerInput(alice, "/tellarix spawn Bob"));
        ServerPlayer bob = server.getPlayerList().getPlayerByName("Bob");
        assertInstanceOf(BotPlayer.class, bob);
        assertEquals(0, bob.distanceTo(alice));
        assertTrue(bob.entityTags().contains("tellarix"));
    }

    @Test
    void spawningANameAgainReplacesTheBot() {
        BotPlayer first = bob(), second = bob();
        assertTrue(first.isRemoved());
        assertEquals(List.of(second), server.getPlayerList().getPlayers());
    }

    @Test
    void bowFarAwaySwordUpClose() {
        BotPlayer bob = bob();
        give(bob, 0, Items.DIAMOND_SWORD);
        give(bob, 1, Items.BOW);
        give(bob, 9, Items.ARROW);
        ServerPlayer alice = join("Alice", 10, 0, 0);
        tick(1);
        assertTrue(bob.getMainHandItem().is(Items.BOW));
        alice.teleportTo(2, 0, 0);
        tick(1);
        assertTrue(bob.getMainHandItem().is(Items.DIAMOND_SWORD));
    }

    @Test
    void hurtsBackWhoHurtItThroughItsKnockback() {
        BotPlayer bob = bob();
        give(bob, 0, Items.DIAMOND_SWORD);
        ServerPlayer carol = join("Carol", 0, 0, 1.5), alice = join("Alice", 0, 0, -2.5);
        P.playerAttackEntity(alice, bob);
        alice.attack(bob);
        assertTrue(bob.getHealth() < 20);
        assertTrue(bob.getDeltaMovement().z > 0, "knocked back, away from Alice");
        bob.teleportTo(0, 0, 0);
        tick(15);
        assertTrue(alice.getHealth() < 20);
        assertEquals(20, carol.getHealth(), "the nearer player is not the one who hurt it");
    }

    @Test
    void teammateIsLeftAlone() {
        BotPlayer bob = bob();
        give(bob, 0, Items.DIAMOND_SWORD);
        ServerPlayer alice = join("Alice", 1, 0, 0);
        var red = server.getScoreboard().addPlayerTeam("red");
        server.getScoreboard().addPlayerToTeam("Bob", red);
        server.getScoreboard().addPlayerToTeam("Alice", red);
        tick(30);
        assertEquals(20, alice.getHealth());
    }

    @Test
    void maceDiveRaisesTheShieldThatBlocksUntilAnAxe() {
        BotPlayer bob = bob();
        give(bob, 40, Items.SHIELD);
        ServerPlayer carol = join("Carol", 1, 15, 0), alice = join("Alice", 1, 0, 1);
        give(carol, 0, Items.MACE);
        give(alice, 0, Items.DIAMOND_AXE);
        server.getScoreboard().addPlayerToTeam("Alice", server.getScoreboard().addPlayerTeam("red"));
        server.getScoreboard().addPlayerToTeam("Bob", server.getScoreboard().addPlayerTeam("red"));
        String log = log(true, () -> {
            for (int i = 0; i < 30 && !bob.isUsingItem(); i++) tick(1);
        });
        assertTrue(log.contains("'Bob' sees Carol diving on it"), log);
        assertEquals(InteractionHand.OFF_HAND, bob.getUsedItemHand());
        tick(5);
        carol.attack(bob);
        assertEquals(20, bob.getHealth(), "blocked");
        alice.attack(bob);
        assertFalse(bob.isUsingItem());
        assertTrue(bob.getCooldowns().isOnCooldown(bob.getOffhandItem()));
    }

    @Test
    void headYawEasesTowardTheAim() {
        BotPlayer bob = bob();
        ServerPlayer alice = join("Alice", 0, 0, 5);
        tick(1);
        assertEquals(0, bob.getYHeadRot(), 1e-3);
        alice.teleportTo(-5, 0, 0);
        tick(1);
        assertEquals(45, bob.getYHeadRot(), 1e-3);
        tick(10);
        assertEquals(90, bob.getYHeadRot(), 1e-3);
    }

    @Test
    void riptideAnywhereMakesATridentCountAsWater() {
        BotPlayer bob = bob();
        give(bob, 0, Items.TRIDENT);
        assertFalse(bob.isInWaterOrRain());
        BotSettings.riptideAnywhere = true;
        assertTrue(bob.isInWaterOrRain());
    }

    @Test
    void botsAreSavedEvery6000TicksAndComeBack() throws Exception {
        bob();
        tick(5999);
        assertFalse(Files.exists(file("bots.txt")));
        tick(1);
        assertEquals(List.of("Bob 0.0 0.0 0.0"), Files.readAllLines(file("bots.txt")));
        stop();
        start();
        assertEquals("Bob", BotManager.bots().iterator().next().getScoreboardName());
        assertNotNull(server.getPlayerList().getPlayerByName("Bob"));
    }
}
