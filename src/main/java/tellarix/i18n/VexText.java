package tellarix.i18n;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class VexText {
    private VexText() {}

    /** The text as the loaded language file renders it, else the text itself. */
    public static Component literal(ServerPlayer sp, String text) {
        return Component.literal(VexLang.text.getOrDefault(text, text));
    }
}
