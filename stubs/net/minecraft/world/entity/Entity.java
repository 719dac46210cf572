// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/** Position, motion with gravity down to the level's floor, tags and removal. */
public abstract class Entity {
    private static int nextId;

    public double fallDistance;
    public int invulnerableTime;
    public boolean hurtMarked;
    protected boolean onGround;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final Set<String> tags = new HashSet<>();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean invulnerable, invisible, removed;

    protected Entity(EntityType<?> type, Level level) {
        this.level = level;
    }

    public Level level() { return level; }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public Component getName() { return Component.literal(getScoreboardName()); }

    public String getScoreboardName() { return getUUID().toString(); }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public double distanceTo(Entity e) { return position().distanceTo(e.position()); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        onGround = y <= ground();
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
        deltaMovement = Vec3.ZERO;
        fallDistance = 0;
    }

    private double ground() { return level.getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(x), Mth.floor(z)); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public boolean onGround() { return onGround; }

    public float getYRot() { return yRot; }

    public void setYRot(float r) { yRot = r; }

    public float getXRot() { return xRot; }

    public void setXRot(float r) { xRot = r; }

    /**
     * Width, height and eye height are fixed at a player's size for every entity; Minecraft takes
     * them from each type's dimensions.
     */
    public float getBbWidth() { return 0.6F; }

    public float getBbHeight() { return 1.8F; }

    public float getEyeHeight() { return 1.62F; }

    public Set<String> entityTags() { return tags; }

    public boolean addTag(String tag) { return tags.add(tag); }

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    public void discard() { removed = true; }

    public void setInvulnerable(boolean on) { invulnerable = on; }

    public boolean isInvisible() { return invisible; }

    public void setInvisible(boolean on) { invisible = on; }

    /**
     * Never riding, never in water or rain here; Minecraft checks vehicle and fluid state.
     */
    public boolean isPassenger() { return false; }

    public boolean isInWater() { return false; }

    public boolean isInWaterOrRain() { return false; }

    public boolean isSwimming() { return false; }

    public InteractionResult interact(Player who, InteractionHand hand, Vec3 hit) { return InteractionResult.PASS; }

    /** Moves by the motion; in the air gravity and drag act, on the floor the motion is damped. */
    public void tick() {
        // Nothing collides with blocks here: only the heightmap floor stops a fall, and walls
        // never block; Minecraft moves entities against block collision shapes.
        Vec3 v = deltaMovement;
        x += v.x();
        z += v.z();
        double floor = ground(), ny = y + v.y();
        onGround = ny <= floor;
        if (onGround) {
            y = floor;
            fallDistance = 0;
            deltaMovement = new Vec3(v.x() * 0.5, 0, v.z() * 0.5);
        } else {
            if (v.y() < 0) fallDistance -= v.y();
            y = ny;
            deltaMovement = new Vec3(v.x() * 0.91, (v.y() - 0.08) * 0.98, v.z() * 0.91);
        }
    }
}
