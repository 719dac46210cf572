package tellarix.panel;

import java.lang.reflect.Field;

import tellarix.BotSettings;
import tellarix.i18n.VexText;
import tellarix.platform.Platform;

/** {@code /tellarix panel} lists the settings; {@code /tellarix panel SETTING} flips one. */
public final class ControlPanel {
    private ControlPanel() {}

    public static void init(Platform p) {
        p.addInputInterceptor((sp, line) -> {
            String[] a = line.trim().split("\\s+");
            if (a.length < 2 || !a[0].equals("/tellarix") || !a[1].equals("panel")) return false;
            try {
                Field flip = null;
                StringBuilder list = new StringBuilder("Settings:");
                for (Field f : BotSettings.class.getFields()) {
                    if (a.length > 2 && f.getName().equals(a[2])) flip = f;
                    list.append(' ').append(f.getName()).append('=').append(f.getBoolean(null));
                }
                if (flip == null) {
                    sp.sendSystemMessage(VexText.literal(sp, list.toString()));
                } else {
                    flip.setBoolean(null, !flip.getBoolean(null));
                    sp.sendSystemMessage(VexText.literal(sp, flip.getName() + " is now " + flip.getBoolean(null)));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return true;
        });
    }
}
