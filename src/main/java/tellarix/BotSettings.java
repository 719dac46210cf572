/*
 * Global on/off switches, read live by the mod and saved by field name; every public field must
 * stay a static boolean for SettingsPersistence.
 */
package tellarix;

/** The bot settings in force; {@link SettingsPersistence} keeps them across runs. */
public final class BotSettings {
    /** When on, kit potions splash as plain potions and give no kit. */
    public static boolean kitPotionDoSplash = false;
    /** When on, command success replies are not sent. */
    public static boolean silentCommands = false;
    public static boolean useBows = true;
    /** When on, a trident in a bot's hand counts as water or rain. */
    public static boolean riptideAnywhere = false;

    private BotSettings() {}
}
