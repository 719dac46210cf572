/*
 * The name is carried but not used; both accessors return the global BotSettings values.
 */
package tellarix;

/** The settings in force for one bot. */
public record EffectiveSettings(String name) {
    public static EffectiveSettings of(String name) {
        return new EffectiveSettings(name);
    }

    public boolean useBows() {
        return BotSettings.useBows;
    }

    public boolean riptideAnywhere() {
        return BotSettings.riptideAnywhere;
    }
}
