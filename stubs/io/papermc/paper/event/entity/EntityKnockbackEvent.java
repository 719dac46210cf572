// Stand-in (stubs/), not the real class: only what TellaRix calls.
package io.papermc.paper.event.entity;

public final class EntityKnockbackEvent {
    /**
     * Only two causes exist here; Paper's enum lists more.
     */
    public enum Cause { UNKNOWN, ENTITY_ATTACK }
}
