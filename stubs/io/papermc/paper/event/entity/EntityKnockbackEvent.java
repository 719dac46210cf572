// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package io.papermc.paper.event.entity;

public final class EntityKnockbackEvent {
    public enum Cause { UNKNOWN, ENTITY_ATTACK }
}
