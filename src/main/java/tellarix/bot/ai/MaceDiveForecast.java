package tellarix.bot.ai;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import tellarix.TellaRix;
import tellarix.bot.InventoryWatcher;
import tellarix.team.TeamManager;
import tellarix.util.VexLog;

/**
 * Predicts which airborne opponents carrying a mace or a spear are about to strike the bot, when, and for how much damage.
 */
public final class MaceDiveForecast {

    /**
     * ticks counts from now to the strike. fall is the fall distance at the strike, and damage is
     * after the bot's armor and resistance.
     */
    record Dive(Player diver, int ticks, double fall, float damage, boolean axe, boolean rising) {}

    private static final double SCAN_RANGE = 48.0;
    private static final double MIN_HEIGHT = 1.5;
    // how far below the bot a diver is still watched while the bot itself is in the air
    private static final double MIN_DY = -4.7;
    private static final double NEAR_SQ = 6.0 * 6.0;
    // A spear only threatens from at least this far above the bot.
    private static final double SPEAR_HEIGHT = 1.5;
    private static final double REACH = 3.1;      // slightly past the vanilla 3.0 reach
    private static final double SMASH_FALL = 1.5; // below this a mace hit is the same as a plain one
    // Forecast length in ticks; further out the strike is too uncertain to call.
    private static final int HORIZON = 40;

    // Runs the forecast both ways and counts mismatches. Off by default, enabled with -Dtellarix.passverify.
    static final boolean VERIFY = Boolean.getBoolean("tellarix.passverify");
    private static final java.util.concurrent.atomic.AtomicLong VERIFY_RUNS = new java.util.concurrent.atomic.AtomicLong();
    private static final java.util.concurrent.atomic.AtomicLong VERIFY_BAD = new java.util.concurrent.atomic.AtomicLong();
    private boolean longWay;

    // Per-tick diagnostic log line for each bot. Off by default, enabled with -Dtellarix.divedebug.
    static final boolean DEBUG = Boolean.getBoolean("tellarix.divedebug");
    private static final Map<ServerPlayer, MaceDiveForecast> DEBUG_OF = new WeakHashMap<>();
    private final ServerPlayer bot;
    private final String botName;
    // rebuilt on every walk
    private final Map<UUID, Dive> dives = new HashMap<>();

    private long lastTick = Long.MIN_VALUE;
    private Dive soonest = null;
    // lowest relative height still watched; lowered while the bot is falling or rising fast
    private double minDy = MIN_HEIGHT;
    private double botFloor = Double.NaN;
    private UUID reported = null;

    MaceDiveForecast(ServerPlayer bot, String botName) {
        this.bot = bot;
        this.botName = botName;
        if (DEBUG) DEBUG_OF.put(bot, this);
    }

    /**
     * One log line per tick with the soonest dive and the bot's own state.
     */
    private void debugLine() {
        StringBuilder sb = new StringBuilder("[DiveDbg] ms=")
                .append(System.currentTimeMillis()).append(" gt=").append(bot.level().getGameTime())
                .append(" bot=").append(botName);
        if (soonest == null) {
            sb.append(" none");
        } else {
            Player d = soonest.diver();
            Tracks.Track tk = Tracks.of(d.getUUID());
            Vec3 v = tk == null ? Vec3.ZERO : new Vec3(tk.vx, tk.vy, tk.vz);
            double dx = d.getX() - bot.getX(), dz = d.getZ() - bot.getZ();
            sb.append(" diver=").append(d.getScoreboardName())
              .append(" ticks=").append(soonest.ticks())
              .append(String.format(Locale.ROOT,
                      " fall=%.2f dmg=%.1f axe=%b dh=%.2f horiz=%.2f dvy=%.3f dfall=%.2f",
                      soonest.fall(), soonest.damage(), soonest.axe(),
                      d.getY() - bot.getY(), Math.sqrt(dx * dx + dz * dz),
                      v.y, d.fallDistance));
        }
        ItemStack use = bot.getUseItem();
        sb.append(String.format(Locale.ROOT, " | using=%s used=%d blocking=%b main=%s off=%s hp=%.1f ground=%b y=%.2f",
                bot.isUsingItem() ? name(use) : "-", bot.isUsingItem() ? bot.getTicksUsingItem() : 0,
                bot.isBlocking(), name(bot.getMainHandItem()), name(bot.getOffhandItem()),
                bot.getHealth() + bot.getAbsorptionAmount(), bot.onGround(), bot.getY()));
        TellaRix.LOGGER.info(sb.toString());
    }

    private static String name(ItemStack s) {
        return s.isEmpty() ? "-" : BuiltInRegistries.ITEM.getKey(s.getItem()).getPath();
    }

    Dive soonest() {
        return soonest;
    }

    /** The forecast for a specific airborne diver from this tick's pass, or null if the last walk did not count it. */
    Dive of(Entity diver) {
        return diver == null ? null : dives.get(diver.getUUID());
    }

    /** Rebuilds the forecast for this tick and reports a newly targeted diver exactly once. */
    void update() {
        long now = bot.level().getGameTime();
        // A second call in the same game tick keeps the existing forecast.
        if (now == lastTick) return;
        lastTick = now;
        if (!Carriers.any(bot.level(), now)) {
            // Nobody in this level carries a mace or a spear, so there is nothing to forecast.
            dives.clear();
            soonest = null;
            reported = null;
            return;
        }
        Tracks.sample(bot.level(), now);
        if (VERIFY) {
            walk();
            // walk clears dives, so the short way's result is copied before the long way runs.
            Map<UUID, Dive> shortWayDives = new HashMap<>(dives);
            Dive shortWaySoonest = soonest;
            longWay = true;
            // The finally block makes sure later walks go back to the short way even if the long
            // way throws.
            try { walk(); } finally { longWay = false; }
            long runs = VERIFY_RUNS.incrementAndGet();
            // Logging stops after 50 mismatches. The mask writes a summary once every 1,048,576
            // runs.
            if ((!shortWayDives.equals(dives) || !Objects.equals(shortWaySoonest, soonest))
                    && VERIFY_BAD.incrementAndGet() <= 50)
                TellaRix.LOGGER.warn("[PassVerify] MISMATCH dive forecast of {}: short way {} dives, long way {}",
                        botName, shortWayDives.size(), dives.size());
            if ((runs & 0xFFFFF) == 0) TellaRix.LOGGER.info(verifyLine());
        } else {
            walk();
        }
        // Log a newly seen diver once.
        if (soonest != null && !soonest.diver().getUUID().equals(reported)) {
            reported = soonest.diver().getUUID();
            VexLog.detail(TellaRix.LOGGER, "[TellaRix] '{}' sees {} diving on it: strike in {} ticks, ~{} damage",
                    botName, soonest.diver().getScoreboardName(), soonest.ticks(),
                    String.format("%.1f", soonest.damage()));
        } else if (soonest == null) {
            // Clearing the report means a diver who returns after a gap is logged again.
            reported = null;
        }
    }

    /** The verify counts: dive forecasts and target searches run both ways, and how many of them differed. */
    public static String verifyLine() {
        return "[PassVerify] dive forecasts=" + VERIFY_RUNS.get()
                + " mismatches=" + VERIFY_BAD.get()
                + " | target searches=" + SwordPvpController.FFA_VERIFY_RUNS.get()
                + " mismatches=" + SwordPvpController.FFA_VERIFY_BAD.get();
    }

    /** Logs the verify counts on shutdown. */
    public static void onServerStopping(MinecraftServer server) {
        if (VERIFY) TellaRix.LOGGER.info(verifyLine());
    }

    private void walk() {
        dives.clear();
        soonest = null;

        Vec3 me = bot.position();
        double r2 = SCAN_RANGE * SCAN_RANGE;
        // While the bot is airborne and falling or rising fast, divers somewhat below it are watched too.
        minDy = bot.onGround() || bot.isFallFlying() || bot.fallDistance <= 1.0 && bot.getDeltaMovement().y <= 0.45
                ? MIN_HEIGHT : MIN_DY;
        botFloor = Double.NaN;

        // The short way reads the shared off-ground columns; the long way visits every player directly.
        List<? extends Player> players = bot.level().players();
        OffGround air = longWay ? null : OffGround.of(players);
        if (air == null) {
            for (Player p : players) visit(p, me, r2, null);
            return;
        }
        Tracks.Track[] tr = air.tracks();
        int n = air.upCount();
        // the up players, idx ascending, the grounded ones skipped
        int[] idx = air.upIdx;
        double[] xs = air.x, ys = air.y, zs = air.z;
        double mx = bot.getX(), my = me.y, mz = bot.getZ();
        for (int k = 0; k < n; k++) {
            int i = idx[k];
            Tracks.Track t = tr[i];
            if (t == null || !inWatch(xs[i] - mx, ys[i] - my, zs[i] - mz, r2)) continue;
            visit(air.players[i], me, r2, t);
        }
    }

    /** The in-range test both ways share. */
    private boolean inWatch(double dx, double dy, double dz, double r2) {
        // Between minDy and MIN_HEIGHT a diver counts only within six blocks horizontally.
        // Example: one block above and seven away is skipped.
        return !(dy < minDy || dx * dx + dy * dy + dz * dz > r2)
                && (dy >= MIN_HEIGHT || dx * dx + dz * dz <= NEAR_SQ);
    }

    private void visit(Player p, Vec3 me, double r2, Tracks.Track t) {
        if (p == bot) return;
        if (t == null) {
            // The short way has already filtered by ground state, range and track. Here the long
            // way applies the same filters itself.
            if (p.onGround()) return;
            if (!inWatch(p.getX() - bot.getX(), p.getY() - me.y, p.getZ() - bot.getZ(), r2)) return;
            t = Tracks.of(p.getUUID());
            if (t == null) return;
        }
        if (t.samples < 2) {
            return; // two samples make a velocity
        }
        if (!p.isAlive() || p.isSpectator() || p.isCreative()) return;
        // A mace carrier is forecast as a mace; otherwise only a spear carrier counts.
        boolean mace = longWay ? scanCarries(p, true) : carries(p, true);
        if (!mace && (longWay ? !scanCarries(p, false) : !carries(p, false))) return;
        if (TeamManager.isAlliedWithBot(botName, p.getScoreboardName())) return;
        Dive d = simulate(p, p.position(), new Vec3(t.vx, t.vy, t.vz), mace);
        if (d == null) return;
        dives.put(p.getUUID(), d);
        if (soonest == null || d.ticks() < soonest.ticks()) soonest = d;
    }

    /**
     * Smoothed velocity of each airborne player, sampled at most once per tick per level. Players on the ground, dead,
     * spectating, in creative or known not to carry a weapon are dropped from the map.
     */
    static final class Tracks {
        /** Mutable so it updates in place between samples. */
        static final class Track {
            double x, y, z, vx, vy, vz;
            long tick;
            int samples;
        }
        private static final Map<UUID, Track> BY_PLAYER = new HashMap<>();
        /** Last sampled tick per level. */
        private static final Map<Level, long[]> LEVEL = new WeakHashMap<>();

        static Track of(UUID id) {
            return BY_PLAYER.get(id);
        }

        static void sample(Level level, long now) {
            // Several bots in one level share a single sampling per tick.
            long[] memo = LEVEL.computeIfAbsent(level, l -> new long[]{Long.MIN_VALUE});
            if (memo[0] == now) return;
            memo[0] = now;
            for (Player p : level.players()) {
                UUID id = p.getUUID();
                if (p.onGround() || !p.isAlive() || p.isSpectator() || p.isCreative()
                        || Carriers.knownNot(id)) {
                    if (!BY_PLAYER.isEmpty()) BY_PLAYER.remove(id);
                    continue;
                }
                Track t = BY_PLAYER.get(id);
                long gap = t == null ? 0 : now - t.tick;
                // No track yet, a gap of zero or less, or more than four ticks starts over with
                // one sample and zero velocity. visit needs two samples before forecasting.
                if (t == null || gap <= 0 || gap > 4) {
                    t = new Track();
                    t.samples = 1;
                    BY_PLAYER.put(id, t);
                } else {
                    // The displacement is divided by the gap. Example: a 3-block drop over 2 ticks
                    // samples as -1.5 per tick.
                    double sx = (p.getX() - t.x) / gap, sy = (p.getY() - t.y) / gap, sz = (p.getZ() - t.z) / gap;
                    // Past six blocks a tick it is a respawn or a teleport, not a velocity to carry.
                    if (sx * sx + sy * sy + sz * sz > 36) { sx = 0; sy = 0; sz = 0; }
                    // Exponential smoothing. Example: vy 0 followed by samples of -1 and -1 gives
                    // -0.65, then -0.8775.
                    t.vx = t.vx * 0.35 + sx * 0.65;
                    t.vy = t.vy * 0.35 + sy * 0.65;
                    t.vz = t.vz * 0.35 + sz * 0.65;
                    t.samples++;
                }
                t.x = p.getX(); t.y = p.getY(); t.z = p.getZ(); t.tick = now;
            }
            // Clearing at this bound bounds the map's growth, and every track restarts at one
            // sample.
            if (BY_PLAYER.size() > 4096) BY_PLAYER.clear();
        }
    }

    /**
     * Caches per player whether a mace or a spear is carried, rechecked on a staggered tick every ten ticks and
     * whenever the answer is twenty ticks old, and whether anyone in a level carries one.
     */
    static final class Carriers {
        static final class Seen {
            boolean carries;
            long at;
        }
        private static final Map<UUID, Seen> SEEN = new java.util.concurrent.ConcurrentHashMap<>();
        /** Last evaluated tick and answer per level. */
        private static final Map<Level, long[]> LEVEL = new WeakHashMap<>();
        private static Level lastLevel;
        private static long lastNow = Long.MIN_VALUE;
        private static boolean lastAny;

        /** True when the player was last seen carrying neither a mace nor a spear. */
        static boolean knownNot(UUID id) {
            Seen s = SEEN.get(id);
            return s != null && !s.carries;
        }

        static boolean any(Level level, long now) {
            // A one-entry fast path for repeated calls from bots in the same level and tick.
            if (level == lastLevel && now == lastNow) return lastAny;
            long[] memo = LEVEL.computeIfAbsent(level, l -> new long[]{Long.MIN_VALUE, 0});
            if (memo[0] != now) {
                boolean any = false;
                for (Player p : level.players()) {
                    UUID id = p.getUUID();
                    Seen s = SEEN.get(id);
                    // Adding the entity id spreads the rechecks, so about a tenth of the players
                    // are rescanned each tick rather than all at once.
                    if (s == null || now - s.at >= 20 || Math.floorMod(now + p.getId(), 10) == 0) {
                        boolean c = carries(p, true) || carries(p, false);
                        if (s == null) { s = new Seen(); SEEN.put(id, s); }
                        s.carries = c; s.at = now;
                    }
                    if (s.carries) any = true;
                }
                if (SEEN.size() > 4096) SEEN.clear();
                memo[0] = now;
                memo[1] = any ? 1 : 0;
            }
            lastLevel = level; lastNow = now; lastAny = memo[1] != 0;
            return lastAny;
        }
    }

    /**
     * Starts an AI pass on the current thread. Until endAiPass, bots that share a players list share its position columns.
     */
    public static void beginAiPass() {
        // Tables never outlive one pass. Outside a pass, of returns null and every walk goes the
        // long way.
        OffGround.BY_LIST.clear();
        OffGround.passThread = Thread.currentThread();
    }

    public static void endAiPass() {
        OffGround.passThread = null;
        OffGround.BY_LIST.clear();
    }

    /**
     * After a bot's tick: logs its debug line and, inside a pass, refreshes its position in the shared columns.
     */
    public static void afterTick(ServerPlayer bot) {
        if (DEBUG) {
            MaceDiveForecast f = DEBUG_OF.get(bot);
            if (f != null) f.debugLine();
        }
        if (Thread.currentThread() != OffGround.passThread) return;
        // Every table in this pass gets the bot's post-tick position, so bots ticked later see
        // where it moved.
        for (OffGround og : OffGround.BY_LIST.values()) og.reread(bot);
    }

    static final class OffGround {
        /** the thread running the current AI pass, or null outside one */
        static Thread passThread;
        /** column tables per players list, keyed by list identity */
        static final IdentityHashMap<Object, OffGround> BY_LIST = new IdentityHashMap<>();

        final int size;
        final Player last;
        Player[] players;
        double[] x, y, z;
        boolean[] up;
        /** entity id to column */
        Int2IntOpenHashMap slot;
        /** player UUID to column */
        Object2IntOpenHashMap<UUID> byUuid;
        /** the off-ground columns in list order */
        int[] upIdx;
        /** -1 until the flags have been walked once, then the number of up columns */
        int upCount = -1;
        /** the track of each up column, looked up once */
        private Tracks.Track[] tr;

        private OffGround(int size, Player last) {
            this.size = size;
            this.last = last;
        }

        static OffGround of(List<? extends Player> list) {
            if (Thread.currentThread() != passThread) return null;
            OffGround og = BY_LIST.get(list);
            int size = list.size();
            Player last = size == 0 ? null : list.get(size - 1);
            // A different size or a different last player means the list changed, and the table is
            // replaced. Only the second and later visits in one pass, with the list unchanged,
            // build and use columns.
            if (og == null || og.size != size || og.last != last) {
                BY_LIST.put(list, new OffGround(size, last));
                // Returning null sends this bot down the long way, which visits every player
                // directly.
                return null; // the first visit of a list in the pass builds nothing
            }
            if (og.players == null) og.build(list);
            return og;
        }

        private void build(List<? extends Player> list) {
            players = list.toArray(new Player[0]);
            int n = players.length;
            up = new boolean[n];
            upIdx = new int[n];
            x = new double[n];
            y = new double[n];
            z = new double[n];
            slot = new Int2IntOpenHashMap(n);
            // Missing keys return -1, because 0 is a valid column.
            slot.defaultReturnValue(-1);
            byUuid = new Object2IntOpenHashMap<>(n);
            byUuid.defaultReturnValue(-1);
            for (int i = 0; i < n; i++) {
                Player p = players[i];
                up[i] = !p.onGround();
                x[i] = p.getX();
                y[i] = p.getY();
                z[i] = p.getZ();
                slot.put(p.getId(), i);
                byUuid.put(p.getUUID(), i);
            }
        }

        Tracks.Track[] tracks() {
            if (tr == null) {
                tr = new Tracks.Track[players.length];
                for (int i = 0; i < players.length; i++) if (up[i]) tr[i] = Tracks.of(players[i].getUUID());
            }
            return tr;
        }

        int upCount() {
            if (upCount < 0) {
                int n = 0;
                for (int i = 0; i < up.length; i++) if (up[i]) upIdx[n++] = i;
                upCount = n;
            }
            return upCount;
        }

        /** Refreshes one player's position and ground flag in place. */
        void reread(Player p) {
            if (players == null) return;
            int i = slot.get(p.getId());
            // The identity check rejects a column whose entity id now maps to a different player
            // object.
            if (i < 0 || players[i] != p) return;
            x[i] = p.getX();
            y[i] = p.getY();
            z[i] = p.getZ();
            boolean u = !p.onGround();
            if (up[i] != u) {
                up[i] = u;
                // Resetting upCount makes the next upCount call rebuild upIdx from the flags.
                upCount = -1;
            }
        }
    }

    // ── The dive walk ────────────────────────────────────────────────────────────────────────────────────────────────

    private Dive simulate(Player p, Vec3 pos, Vec3 v, boolean mace) {
        // a spear needs a clear drop onto the bot
        if (!mace && pos.y - bot.getY() < SPEAR_HEIGHT) return null;
        // A gliding diver keeps its vertical speed and can steer more.
        boolean gliding = p.isFallFlying();
        double steerPerTick2 = gliding ? 0.05 : 0.015;
        // With the bot airborne, the floor is taken under the diver's starting column. Otherwise
        // it sits one block below the bot's feet. A diver reaching it is treated as landed.
        double eye = p.getEyeHeight();
        double x = pos.x, y = pos.y, z = pos.z;
        double vx = v.x, vy = v.y, vz = v.z;
        double fall = Math.max(0.0, p.fallDistance);

        double bx = bot.getX(), by = bot.getY(), bz = bot.getZ();
        // While the bot is airborne its own fall is simulated too, down to the floor under it.
        boolean botUp = !bot.onGround() && !bot.isFallFlying() && !bot.isInWater() && !bot.isPassenger();
        double floor = botUp ? floorUnder(x, y, z) : by - 1.0;
        Vec3 bv = botUp ? bot.getDeltaMovement() : Vec3.ZERO;
        double bvx = bv.x, bvy = bv.y, bvz = bv.z;
        // The bot's own floor depends only on the bot, so it is looked up once per walk and shared
        // by every diver. walk resets it to NaN. The local below shadows the field.
        if (botUp && Double.isNaN(botFloor)) botFloor = floorUnder(bx, by, bz);
        double botFloor = botUp ? this.botFloor : by;
        double hw = bot.getBbWidth() * 0.5, bh = bot.getBbHeight();

        // Tick 0 tests the current positions before any motion is applied.
        for (int t = 0; t <= HORIZON; t++) {
            if (t > 0) {
                if (!gliding) {
                    // Example: vy -1.0 becomes (-1.0 - 0.08) * 0.98 = -1.0584. A glider's vy and
                    // every diver's horizontal speed stay constant over the horizon.
                    vy = (vy - 0.08) * 0.98;   // gravity, then drag
                }
                x += vx; y += vy; z += vz;
                if (vy < 0.0) fall += -vy;
                if (botUp) {
                    bvy = (bvy - 0.08) * 0.98;
                    bvx *= 0.91; bvz *= 0.91;
                    bx += bvx; by += bvy; bz += bvz;
                    if (by <= botFloor) { by = botFloor; bvy = 0.0; botUp = false; } // landed
                }
            }
            if (y <= floor) return null;             // it lands on the floor short of the bot, no strike
            // A diver already more than 4.7 below the bot, and sinking at least as fast as the
            // bot, can never close the gap.
            if (y < by + MIN_DY && vy <= bvy) return null; // too far below the bot and not catching up

            double ey = y + eye;
            // Distance from the diver's eye to the bot's bounding box.
            double dx = Math.max(Math.max(bx - hw - x, 0), x - (bx + hw));
            double dz = Math.max(Math.max(bz - hw - z, 0), z - (bz + hw));
            double dy = Math.max(Math.max(by - ey, 0), ey - (by + bh));
            // Allow for steering, growing with the square of the time in the air.
            double horiz = Math.max(0, Math.sqrt(dx * dx + dz * dz) - steerPerTick2 * t * t);
            if (horiz * horiz + dy * dy > REACH * REACH) continue;
            // A mace hit with under 1.5 blocks of fall gets no smash bonus, so it is not forecast
            // as a dive.
            if (mace && fall < SMASH_FALL) continue;
            if (vy >= 0.05) continue;                // still rising, not a strike
            // rising comes from the velocity at the start of the walk, not from the velocity at
            // the strike.
            return new Dive(p, t, fall, estimateDamage(fall, mace, mace ? density(p) : 0), carriesAxe(p),
                    v.y > 0.05);
        }
        return null;
    }

    /** Height of the motion-blocking surface at x, z, or 64 below y when that surface is above y. */
    private double floorUnder(double x, double y, double z) {
        int top = bot.level().getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(x), Mth.floor(z));
        // A surface above y, as when the diver is under a roof, is pushed 64 blocks down so the
        // walk does not end on it. The 0.01 lets a diver standing on the surface count as on it.
        return top <= y + 0.01 ? top : y - 64.0;
    }

    private static int density(Player p) {
        int best = 0;
        net.minecraft.world.entity.player.Inventory inv = p.getInventory();
        // Every main inventory slot and the offhand are checked. The highest density among the
        // maces carried is used.
        for (int i = 0; i < 36; i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(Items.MACE)) best = Math.max(best, ItemEvaluator.enchantLevel(s, "density"));
        }
        ItemStack off = p.getOffhandItem();
        if (off.is(Items.MACE)) best = Math.max(best, ItemEvaluator.enchantLevel(off, "density"));
        return best;
    }

    /**
     * Mace fall bonus, or a fixed estimate for a spear strike, then armor, toughness and resistance reduction against the bot.
     */
    private float estimateDamage(double fall, boolean mace, int density) {
        double raw;
        if (mace) {
            // Example: fall 3 gives 12, fall 8 gives 22, fall 10 gives 24. Each band's slope is 4,
            // then 2, then 1 per block.
            double bonus = fall <= 3.0 ? 4.0 * fall : fall <= 8.0 ? 12.0 + 2.0 * (fall - 3.0) : 22.0 + (fall - 8.0);
            // Example: fall 5 with density 2 gives 9 + 16 + 5 = 30.
            raw = 9.0 + bonus + 0.5 * density * fall;
        } else {
            raw = 10.0;     // a charged spear strike, estimated
        }
        double armor = bot.getArmorValue();
        double tough = bot.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        // Example: armor 20, toughness 8, raw 30 gives divisor 4 and 20 - 7.5 = 12.5, so dmg = 30
        // * 0.5 = 15. The reduction f stays between armor/5 and 20.
        double f = Math.min(20.0, Math.max(armor * 0.2, armor - raw / (2.0 + tough / 4.0)));
        double dmg = raw * (1.0 - f / 25.0);

        MobEffectInstance res = bot.getEffect(MobEffects.RESISTANCE);
        // Each resistance level removes 20 percent. Amplifier 4 or above floors it at zero damage.
        if (res != null) dmg *= Math.max(0.0, 1.0 - 0.2 * (res.getAmplifier() + 1));
        return (float) dmg;
    }

    private static boolean carriesAxe(Player p) {
        for (int i = 0; i < 36; i++) {
            if (p.getInventory().getItem(i).is(ItemTags.AXES)) return true;
        }
        return p.getOffhandItem().is(ItemTags.AXES);
    }

    /**
     * Whether the player carries a mace, or, when mace is false, a spear-like weapon other than the mace.
     */
    private static boolean carries(Player p, boolean mace) {
        boolean bag = mace ? InventoryWatcher.find(p, Items.MACE) >= 0
                : InventoryWatcher.holdsWith(p, DataComponents.PIERCING_WEAPON, Items.MACE);
        return bag || is(p.getOffhandItem(), mace) || is(p.getMainHandItem(), mace);
    }

    /**
     * The same question as carries, answered by scanning the inventory slots and both hands directly.
     */
    private static boolean scanCarries(Player p, boolean mace) {
        for (int i = 0; i < 36; i++) if (is(p.getInventory().getItem(i), mace)) return true;
        return is(p.getOffhandItem(), mace) || is(p.getMainHandItem(), mace);
    }

    private static boolean is(ItemStack s, boolean mace) {
        // the spear side counts every mace-or-spear item except the mace itself
        return mace ? s.is(Items.MACE) : StunSlamDummy.isMaceOrSpear(s) && !s.is(Items.MACE);
    }
}
