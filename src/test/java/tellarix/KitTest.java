/*
 * Before each test, saves Alice's diamond sword and shield as the kit "pvp", then changes her
 * inventory and turns the kit into a splash potion with "/tellarix kit potion pvp". Each test uses
 * that potion through Platform.playerUseItem and checks whether the handler consumes the use, what
 * it restores and what it tells her. Settings such as silentCommands and kitPotionDoSplash are
 * flipped inside single tests; HostTest puts them back before the next start.
 */
package tellarix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The use-item handler of TellaRixCore, as Platform dispatches it. */
class KitTest extends HostTest {
    private ServerPlayer alice;

    @BeforeEach
    void kit() {
        alice = join("Alice", 0, 0, 0);
        give(alice, 0, Items.DIAMOND_SWORD);
        give(alice, 40, Items.SHIELD);
        assertTrue(P.playerInput(alice, "/tellarix kit save pvp"));
        // After the save, an arrow is added and the sword removed, so a restore shows by the sword
        // returning and the arrow going; slot 0 is left empty for the potion, which usePotion
        // expects there.
        give(alice, 5, Items.ARROW);
        give(alice, 0, Items.AIR);
        assertTrue(P.playerInput(alice, "/tellarix kit potion pvp"));
        // Cleared so each test sees only the messages from its own steps.
        alice.received.clear();
    }

    private boolean usePotion() {
        ItemStack potion = alice.getInventory().getItem(0);
        assertEquals(Items.SPLASH_POTION, potion.getItem());
        // Returns true when the handler consumed the use.
        return P.playerUseItem(alice, InteractionHand.MAIN_HAND, potion);
    }

    @Test
    void kitPotionRestoresTheKit() throws IOException {
        // One line per filled slot, as slot, item id and count; empty slots are not written.
        assertEquals(List.of("0 minecraft:diamond_sword 1", "40 minecraft:shield 1"), Files.readAllLines(file("kits/pvp.txt")));
        assertTrue(usePotion(), "consumed");
        assertEquals(Items.DIAMOND_SWORD, alice.getInventory().getItem(0).getItem());
        assertEquals(Items.SHIELD, alice.getOffhandItem().getItem());
        // The arrow was not in the kit, so restoring clears its slot.
        assertTrue(alice.getInventory().getItem(5).isEmpty());
        assertEquals(List.of("\u00a7aKit \u00a7epvp \u00a7arestored!"), alice.received);
    }

    @Test
    void silentRestoreStillTellsOfAMissingKit() throws IOException {
        BotSettings.silentCommands = true;
        assertTrue(usePotion());
        // With silentCommands on, a successful restore sends no message.
        assertEquals(List.of(), alice.received);
        give(alice, 0, Items.AIR);
        P.playerInput(alice, "/tellarix kit potion pvp");
        // The potion is made while the kit exists and the file is deleted afterwards, so the
        // potion outlives its kit; the missing-kit error is still sent with silentCommands on.
        Files.delete(file("kits/pvp.txt"));
        assertTrue(usePotion());
        assertEquals(List.of("\u00a7cKit '\u00a7epvp\u00a7c' no longer exists."), alice.received);
    }

    @Test
    void splashSettingAndOtherItemsAreNotIntercepted() {
        BotSettings.kitPotionDoSplash = true;
        // With splash on, the kit potion is not intercepted and the inventory stays as it was,
        // arrow included; a plain splash potion and a sword are not intercepted either.
        assertFalse(usePotion());
        assertTrue(alice.getInventory().getItem(5).is(Items.ARROW));
        assertFalse(P.playerUseItem(alice, InteractionHand.MAIN_HAND, new ItemStack(Items.SPLASH_POTION)));
        assertFalse(P.playerUseItem(alice, InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD)));
        assertTrue(alice.received.isEmpty());
    }

    @Test
    void kitNamesStayInsideTheKitsFolder() throws IOException {
        // A name with a parent step is answered with the usage line and writes nothing outside the
        // kits folder.
        assertTrue(P.playerInput(alice, "/tellarix kit save ../escape"));
        assertFalse(Files.exists(file("escape.txt")));
        // A file placed at the escaped path is still not read: the potion later reports the kit as
        // missing.
        write("escape.txt", "1 minecraft:bow 1");
        give(alice, 0, Items.AIR);
        P.playerInput(alice, "/tellarix kit potion ../escape");
        assertTrue(usePotion());
        assertTrue(alice.received.get(0).contains("Usage: /tellarix spawn NAME"));
        assertEquals("\u00a7cKit '\u00a7e../escape\u00a7c' no longer exists.", alice.received.get(2));
    }

    @Test
    void missingNameGetsTheUsageLine() {
        // Both commands are consumed, and each sends the usage line once.
        assertTrue(P.playerInput(alice, "/tellarix kit save"));
        assertTrue(P.playerInput(alice, "/tellarix spawn"));
        assertEquals(2, alice.received.stream().filter(m -> m.contains("Usage: /tellarix spawn NAME")).count());
    }
}
