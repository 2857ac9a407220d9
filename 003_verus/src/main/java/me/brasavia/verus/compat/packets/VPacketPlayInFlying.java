/*
 * Holds one movement packet's position, rotation and flag fields, and turns it into a full
 * PacketLocation by filling any part the packet lacks from the previous location. Handler
 * dispatch, the ordinal and the fallback reads from the previous location each go through a static
 * link method. Each link method first records a linked call site, or the error from linking it, in
 * its own slot of the shared Linkage cache, and then makes the matching plain call. Every call
 * site is built by the buj bootstrap, which decodes a string spec and resolves it to a method
 * handle. Linkage failures are cached, so later calls reuse the stored outcome.
 */
package me.brasavia.verus.compat.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.util.location.IPacketLocation;
import me.brasavia.verus.verus2.data.player.PacketLocation;

public abstract class VPacketPlayInFlying extends VPacket implements IPacketLocation
{
    /**
     * Coordinates are meaningful only when pos is true; otherwise from() ignores them and uses the
     * previous location's values.
     */
    protected double x;
    protected double y;
    protected double z;

    /**
     * Rotation is meaningful only when look is true; otherwise from() takes yaw and pitch from the
     * previous location.
     */
    protected float yaw;
    protected float pitch;

    protected boolean ground;

    /**
     * Chooses between this packet's coordinates and the previous location's in from().
     */
    protected boolean pos;
    /**
     * Chooses between this packet's rotation and the previous location's in from().
     */
    protected boolean look;

    /**
     * The only flag with a public setter, so it can be changed after the packet is built; from()
     * copies whatever value it holds at that moment.
     */
    protected boolean teleport;

    /**
     * Builds a new location with each of the two groups taken from either this packet or last. For
     * example, a look-only packet (pos false, look true) keeps last's x, y and z and uses its own
     * yaw and pitch. When either flag is false, last must not be null, because the fallback reads
     * call methods on it.
     */
    public PacketLocation from(PacketLocation last)
    {
        double x, y, z;
        float yaw, pitch;

        if (this.pos) {
            x = this.x;
            y = this.y;
            z = this.z;
        } else {
            x = linkX(last);
            y = linkY(last);
            z = linkZ(last);
        }

        if (this.look) {
            yaw = this.yaw;
            pitch = this.pitch;
        } else {
            yaw = linkYaw(last);
            pitch = linkPitch(last);
        }

        // All four flags are copied unchanged, so the result still records which parts came from
        // this packet.
        return new PacketLocation(x, y, z, yaw, pitch, this.ground, this.pos, this.look, this.teleport);
    }

    @Override
    public float getPitch()
    {
        return this.pitch;
    }

    @Override
    public boolean isGround()
    {
        return this.ground;
    }

    @Override
    public boolean isPos()
    {
        return this.pos;
    }

    @Override
    public float getYaw()
    {
        return this.yaw;
    }

    @Override
    public void handle(PacketHandler handler)
    {
        // Goes through linkHandle so that slot 2 of the cache is filled before the handler runs.
        linkHandle(handler, this);
    }

    public boolean isTeleport()
    {
        return this.teleport;
    }

    public void setTeleport(boolean teleport)
    {
        this.teleport = teleport;
    }

    @Override
    public double getY()
    {
        return this.y;
    }

    @Override
    public double getX()
    {
        return this.x;
    }

    @Override
    public double getZ()
    {
        return this.z;
    }

    @Override
    public boolean isLook()
    {
        return this.look;
    }

    /**
     * Set once during class initialization. If linkOrdinal throws, the class fails to initialize
     * and cannot be used afterwards.
     */
    private static final int count = linkOrdinal();

    /**
     * Every instance returns the same value, fixed when the class loads.
     */
    @Override
    public int ordinal()
    {
        return count;
    }

    /**
     * Picks the lookup kind by comparing kind with two constants: one selects findStatic, the
     * other findVirtual, and any other value falls through to findSpecial, which needs caller as
     * the special caller class.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException
    {
        return ((Integer) kind).intValue() == (0x3635 ^ (int) -3826746007387884294L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) 7427101565594373024L ^ 0x2291)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Unpacks the decoded spec: a kind number, the lookup, the owner class name, the member name,
     * a method descriptor and a caller class name. It resolves these into a handle and adapts it
     * with asType to the call-site type stored in parts, so the handle's signature matches the
     * type the site is checked against.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        try {
            // The descriptor is resolved with the class loader of a class named in the spec, so
            // the types in it are looked up from that loader.
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x2fbc ^ (int) -805623521270026305L]),
                    parts[0xbd ^ (int) -8752321142183690055L],
                    Class.forName((String) parts[(int) -2527156768396538898L ^ 0xbee]),
                    parts[(int) 5646710718003684657L ^ 0x2530],
                    MethodType.fromMethodDescriptorString((String) parts[0x15f5 ^ (int) 5248065387030910455L],
                    Class.forName(parts[0xf0f ^ 0xf0b].toString()).getClassLoader()),
                    Class.forName(parts[0x1a7a ^ (int) 1293983954482764414L].toString())))
                    .asType((MethodType) parts[0x4171 ^ (int) -6874958669012778636L]);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Wraps the handle in a call site whose target can never be replaced.
     */
    public static Object constantSite(Object target)
    {
        return new ConstantCallSite((MethodHandle) target);
    }

    // Bootstrap method: decodes the hex/Base64 call-site spec and links it to a constant call site.
    public static Object buj(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException
    {
        // Undoes the encoding of the encoded string in stages. First, each two-character chunk is
        // parsed in a fixed radix and appended as one char; Math.min stops the last substring from
        // running past the end when the length is odd. The result is then Base64-decoded and XORed
        // with a repeating key. Finally it is split on a fixed delimiter into the spec fields.
        StringBuilder builder = new StringBuilder();
        for (int i = (int) -5574167595092786976L ^ 0x40e0; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + (0x6199 ^ (int) 4063354840896528795L), ((String) encoded).length())),
                    (int) -5304151801581253538L ^ 0x4c4e));
        }
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // Placeholder key: the real XOR key bytes are not included here.
        byte[] key = new byte[0xe24 ^ (int) 3893188262398791220L];
        // Each byte is XORed with the key byte at i modulo the key length, so the key repeats
        // across the input. The key length must be above zero, or the modulo throws.
        for (int i = (int) 4935452447180095446L ^ 0x7fd6; i < decoded.length; i++) {
            byte b = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ b);
        }
        Object[] parts = new Object[0x5468 ^ 0x546e];
        // The split limit keeps any delimiter inside the last field as part of that field. The
        // pieces are copied into the front of parts, and the slots after them are filled below.
        System.arraycopy(new String(plain).split("rIcTgO7p", 0x6b9a ^ 0x6b9e), (int) 4870683129175618190L ^ 0x328e, parts,
                0x2c3b ^ 0x2c3b, 0x34ba ^ (int) -7918258082646313794L);
        // The lookup and the expected call-site type are not in the encoded text; they are put
        // into their slots here from the bootstrap arguments.
        parts[(int) -201095076082874940L ^ 0x5c0] = lookup;
        parts[(int) 8652556520845747580L ^ 0x2579] = type;
        return constantSite(resolveHandle(parts));
    }

    /**
     * Runs once, from the static initializer of count. It fills slot 0, storing either the linked
     * site or the linkage error, and then returns VPacket.count(). Any throwable from that call is
     * rethrown unchecked through pass.
     */
    private static int linkOrdinal()
    {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "746e3436624b442b627677345a7556444b4d2f383736356f4f6d4f7135582f7a50794b6c453258532f4f6d6f4e554a51704f746b397a396375524e2f3850666274324a3962714c36527645666135704664747232364c56765a6b6d6d33476a6466487a3957302f4c30503650664673337462382b71773d3d",
                        intType()), null);
            } catch (LinkageError error) {
                // A failed link is stored, not rethrown here, so the slot is never left empty once
                // this branch runs.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up the buj bootstrap handle once and caches it in slot 1. Because get() rethrows a
     * stored error, a failed lookup makes every later link attempt fail with that same error.
     */
    private static MethodHandle bootstrap()
    {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayInFlying.class, "buj", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions are checked, so they are turned into the matching
                // LinkageError before being stored.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Gives buj's erased shape: three Object parameters and an Object result.
     */
    private static MethodType bootstrapType()
    {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType intType()
    {
        Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Fills slot 2 with the handle call site and then calls handler.handle(packet) directly.
     * handler must be a PacketHandler, or the cast fails and the exception is rethrown unchanged.
     */
    private static void linkHandle(Object handler, VPacketPlayInFlying packet)
    {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "746e3436624b442b627677345a7556444b4d2f383736356f4f6d4f7135582f7a50794b30416d2b5879667934634846306a656c683969647070774250327333366c43786b614b546d612f347566707752557437577171737a5747326770325033505732374157794a714c4b74666d5a31747164732f535a387441597079666a2b73483567632b7265582f4d6f5a37414756745834354a4a31556d7938345748316343574441452f617a6671554c4751783962303770773d3d",
                        handleType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((PacketHandler) handler).handle(packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The Object first parameter matches the erased handler argument that linkHandle receives.
     */
    private static MethodType handleType()
    {
        Class<?>[] parameters = {Object.class, VPacketPlayInFlying.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Fills slot 3 and then reads last's X. If last is null, the call throws NullPointerException,
     * which pass rethrows.
     */
    private static double linkX(Object last)
    {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "746e3436624b442b627677345a7556444b4d2f383736356f4f6e577834574f384a324f3245334c51397650315333566a727531373369527674415a76317666766b6e68415a34712f662f5575654930415439724e2b7051735a436a737a4833624b4669795054484a714b33754c79453d",
                        doubleType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return ((PacketLocation) last).getX();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType doubleType()
    {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(double.class, parameters);
    }

    /**
     * Same pattern as linkX, using slot 4 and reading Y.
     */
    private static double linkY(Object last)
    {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "746e3436624b442b627677345a7556444b4d2f383736356f4f6e577834574f384a324f3245334c51397650315333566a727531373369527674415a76317666766b6e68415a34712f662f5575654977415439724e2b7051735a436a737a4833624b4669795054484a714b33754c79453d",
                        doubleType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return ((PacketLocation) last).getY();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same pattern as linkX, using slot 5 and reading Z.
     */
    private static double linkZ(Object last)
    {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "746e3436624b442b627677345a7556444b4d2f383736356f4f6e577834574f384a324f3245334c51397650315333566a727531373369527674415a76317666766b6e68415a34712f662f5575654938415439724e2b7051735a436a737a4833624b4669795054484a714b33754c79453d",
                        doubleType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return ((PacketLocation) last).getZ();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same pattern as linkX, using slot 6 and returning last's yaw.
     */
    private static float linkYaw(Object last)
    {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "746e3436624b442b627677345a7556444b4d2f383736356f4f6e577834574f384a324f3245334c51397650315333566a727531373369527674415a76317666766b6e68415a34712f662f557565497754636376512f6f3938577a65316f4362554f5557324a6d4832727533714b79453038413d3d",
                        floatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return ((PacketLocation) last).getYaw();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType floatType()
    {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(float.class, parameters);
    }

    /**
     * Same pattern as linkYaw, using slot 7 and returning last's pitch.
     */
    private static float linkPitch(Object last)
    {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "746e3436624b442b627677345a7556444b4d2f383736356f4f6e577834574f384a324f3245334c51397650315333566a727531373369527674415a76317666766b6e68415a34712f662f5575654955626374727837354a345147654b76332b36596b716e4f3258742f744c7361795577384c7736",
                        floatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return ((PacketLocation) last).getPitch();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Caches each linked call site (or its linkage error) once per slot.
    private static final class Linkage
    {
        /**
         * Has eight slots, one for each link point in this class: 0 is the ordinal, 1 the
         * bootstrap handle, 2 the handler call, and 3 to 7 hold x, y, z, yaw and pitch.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
        /**
         * Exactly one of value and error is expected to be set, and get() checks error first.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only writes into an empty slot, so the first thread to finish wins. The
         * re-read returns the winner's entry, which means racing threads all end up with the same
         * cached outcome.
         */
        static Linkage keep(int cell, Object value, LinkageError error)
        {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Returns the cached value, or rethrows the cached error on every call, so a failed link
         * is never retried.
         */
        Object get()
        {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with lookup, encoded spec and expected type. The result must be a
         * CallSite whose target type equals arguments[2], the expected type. Errors pass through
         * unchanged, and any other throwable is wrapped in BootstrapMethodError, which callers
         * catch as a LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup. It then casts
         * the bootstrap's result to the class in arguments[2] by passing it through an identity
         * handle of that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to a LinkageError. A cause that is already a LinkageError is
         * returned as is. Otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException map to their Error counterparts, and anything else becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown)
        {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The original cause is kept when there is one; otherwise the exception itself becomes
            // the cause.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
        {
            // T is erased, so this cast is never checked and any throwable leaves without a
            // checked-exception declaration. The RuntimeException return type only lets callers
            // write throw pass(x); the method never returns normally.
            throw (T) thrown;
        }
    }

}
