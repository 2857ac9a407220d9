/*
 * Holds the fields of an entity teleport packet (entity id, x/y/z as doubles, yaw and pitch as
 * bytes, a ground flag) behind getters, with two position views: location() with the raw
 * coordinates and toLocation(time) with y raised slightly. The class ordinal is computed once
 * during class initialization by bootstrapCount, and handle() passes the packet to a PacketHandler
 * through dispatch. Before calling on, each of these links a call site through the bootstrap
 * method cur, which decodes an encoded string into lookup arguments, resolves a method handle and
 * wraps it in a constant call site. The nested Linkage class keeps each link result or linking
 * error in one of three atomic cells, and the first result stored in a cell is the one every later
 * call sees.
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
import me.brasavia.verus.data.transaction.tracker.BasicLocation;
import me.brasavia.verus.data.transaction.tracker.IServerLocation;
import me.brasavia.verus.data.transaction.tracker.PacketLocation;

/**
 * Nothing in this class assigns the protected fields, so until other code sets them the getters
 * return Java defaults (0, 0.0, false).
 */
public abstract class VPacketPlayOutEntityTeleport extends VPacket
{

    protected int id;
    protected double x;
    protected double y;
    protected double z;
    /**
     * Yaw and pitch stay raw bytes and the getters return them unconverted, so any scaling is up
     * to the caller.
     */
    protected byte yaw;
    protected byte pitch;
    protected boolean ground;

    public double getX()
    {
        return this.x;
    }

    public double getY()
    {
        return this.y;
    }

    public double getZ()
    {
        return this.z;
    }

    public boolean isGround()
    {
        return this.ground;
    }

    public int getId()
    {
        return this.id;
    }

    public byte getYaw()
    {
        return this.yaw;
    }

    public byte getPitch()
    {
        return this.pitch;
    }

    /**
     * Builds a new BasicLocation on every call from the unmodified x, y and z, unlike toLocation,
     * which offsets y.
     */
    public IServerLocation location() {
        return new BasicLocation(this.x, this.y, this.z);
    }

    @Override
    public void handle(PacketHandler handler) {
        dispatch(handler, this);
    }

    public PacketLocation toLocation(long time)
    {
        // Adds 0.015625 (1/64) to y, so y = 70.0 becomes 70.015625; time and Long.MAX_VALUE go in
        // as the last two constructor arguments.
        return new PacketLocation(this.x, this.y + 0.015625D, this.z, time, Long.MAX_VALUE);
    }

    /**
     * Set during class initialization, so bootstrapCount runs once per loaded class and ordinal()
     * only reads the stored int; a throwable escaping bootstrapCount makes class initialization
     * fail.
     */
    private static final int count = bootstrapCount();

    // Resolves the packet ordinal through an encoded call site, linked once and cached
    private static int bootstrapCount() {
        // Cell 0 holds the count link; a non-null cell means an earlier call already linked it or
        // recorded its failure, so linking is skipped.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // site() invokes the bootstrap with the lookup, the encoded name and countType(),
                // and rejects a call site whose target type is not exactly ()int.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle0(), MethodHandles.lookup(),
                        "4f7447547438432b59575a492b703637597a613948534c486b376a4b7058427054373765367934727652736b6d75754c784b747262552f4177757330443630624574724a73744778564731583964376c507a535041772f7a312b6e6f6b474e6e54763761335345596e77566c2b65587a6a4946585a475058784c6741474f42635a773d3d",
                        countType()), null);
            } catch (LinkageError error) {
                // The error is stored in cell 0 rather than thrown; keep() only writes if the cell
                // is still empty.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable throwable) {
            // pass() rethrows whatever VPacket.count() threw, checked or not, unchanged; the
            // leading throw only satisfies the compiler, as pass never returns.
            throw Linkage.pass(throwable);
        }
    }

    @Override
    public int ordinal() {
        return count;
    }
    /**
     * Picks the lookup kind from the integer index: one computed constant selects findStatic, a
     * second selects findVirtual, and any other value falls through to findSpecial with
     * specialCaller as the caller class.
     */
    public static Object findHandle(Object index, Object lookup, Object mClass, Object methodName, Object methodType, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        if ((Integer)index == ((int) 6252282595430661006L ^ 0x78b0)) {
            return ((MethodHandles.Lookup)lookup).findStatic((Class) mClass, (String) methodName, (MethodType) methodType);
        } else if ((Integer)index == (0x250b ^ (int) 4622089614629299028L)) {
            return ((MethodHandles.Lookup)lookup).findVirtual((Class) mClass, (String) methodName, (MethodType) methodType);
        }
        return ((MethodHandles.Lookup)lookup).findSpecial((Class) mClass, (String) methodName, (MethodType) methodType, (Class) specialCaller);
    }
    // Passes the packet to the handler through an encoded call site
    private static void dispatch(Object handler, VPacketPlayOutEntityTeleport packet) {
        // Cell 2 caches the dispatch link apart from cell 0, so a failure linking one leaves the
        // other untouched.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle0(), MethodHandles.lookup(),
                        "4f7447547438432b59575a492b703637597a613948534c486b376a4b70584270543737502b695275694134303339697637616c7562466631334e3068474a38465a666e6c7338536d5a47526578384c534369727149672b633862624135327874546648412b5364773655416830632b753175646a5a3162677a2f35694d4c6b4d504e484a7149716555476c592b38762b4853793546686a42795a374c76476c385173544c356967777478306a6a35534e387152595431476934394a38654f686559673d3d",
                        dispatchType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((PacketHandler) handler).handle(packet);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Reads args as filled by cur: an index string, the lookup, class names, a method name, a
     * descriptor and the requested MethodType, each at a computed slot. The descriptor is parsed
     * against the class loader of another named class, and the found handle is adapted with
     * asType, which throws WrongMethodTypeException if the types cannot be converted.
     */
    public static Object resolve(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)findHandle(Integer.parseInt((String)args[0x5475 ^ (int) 5189396619098870902L]),
                    args[(int) -7088084279204248387L ^ 0x4b9], Class.forName((String)args[3 ^ (int) -567275058502828029L]),
                    args[0x726b ^ 0x726a],
                    MethodType.fromMethodDescriptorString((String)args[0x2e28 ^ 0x2e2a],
                    Class.forName(args[0x3f33 ^ 0x3f37].toString()).getClassLoader()),
                    Class.forName(args[0x7aef ^ (int) 7114558826984012523L].toString())))
                    .asType((MethodType)args[(int) -1035642680945657785L ^ 0x3842]);
        } catch (Throwable e) {
            // Failures such as ClassNotFoundException from Class.forName or NumberFormatException
            // from the index propagate unchanged.
            throw e;
        }
    }
    public static Object toCallSite(Object handle) {
        // A ConstantCallSite fixes its target for good, so the resolved handle cannot be relinked
        // later.
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Bootstrap method: decodes the hex/Base64 name into the target description and links it
    public static Object cur(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder ibytes = new StringBuilder();
        // Steps through the name two characters at a time, parses each chunk (clipped at the
        // string's end by Math.min) as hexadecimal and appends the value as one char.
        for (int i = 0; i < ((String)name).length(); i = i + 2) {
            ibytes.append((char) Integer.parseInt(((String)name).substring(i, Math.min(i + (0x768e ^ (int) -1399767813572233588L), ((String)name).length())), 16));
        }
        // Malformed Base64 text makes the decoder throw IllegalArgumentException.
        byte[] bytes = Base64.getDecoder().decode(ibytes.toString());
        byte[] myBytes = new byte[bytes.length];
        byte[] keys = "KEY_PLACEHOLDER".getBytes();

        // Each byte from the computed start index on is XORed with the key byte at i %
        // keys.length, cycling through the key; bytes before that index keep the zero of a new
        // array.
        for (int i = 0x70d6 ^ (int) -8616747883850338090L; i < bytes.length; i++) {
            int keyNum = i % keys.length;
            byte b = keys[keyNum];
            myBytes[i] = (byte) (bytes[i] ^ b);
        }

        Object args[] = new Object[(int) 7959811019356798547L ^ 0x7e55];
        // new String(byte[]) decodes with the platform default charset.
        String md = new String(myBytes);
        // Splits on a fixed separator with a computed limit, copies a computed range of pieces
        // into args, then puts the lookup and requested type in their own slots before resolve
        // reads them.
        String[] arrres = md.split("WlXGj2MX", 0x67c1 ^ (int) 2239655364159104965L);
        System.arraycopy(arrres, (int) 1928711212376279909L ^ 0x4b65, args, 0x2af3 ^ (int) -5514939343245923597L,
                0x40f2 ^ (int) 8978729531443527926L);
        args[(int) -757041870579687297L ^ 0x207b] = lookup;
        args[0x71f0 ^ 0x71f5] = type;
        return toCallSite(resolve(args));
    }
    private static MethodHandle bootstrapHandle0() {
        // Cell 1 caches the handle to cur, looked up with findStatic under bootstrapType(); a
        // reflective failure is turned into a LinkageError by failure() and stored, and get()
        // rethrows it on this and every later call without retrying.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(VPacketPlayOutEntityTeleport.class, "cur", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] bootstrapArgs = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, bootstrapArgs);
    }

    private static MethodType countType() {
        Class<?>[] bootstrapArgs = {};
        return MethodType.methodType(int.class, bootstrapArgs);
    }

    private static MethodType dispatchType() {
        // site() compares this (Object, VPacketPlayOutEntityTeleport)void type with the target's
        // type by equality, so both parameter types must match exactly.
        Class<?>[] bootstrapArgs = {Object.class, VPacketPlayOutEntityTeleport.class};
        return MethodType.methodType(void.class, bootstrapArgs);
    }

    // Caches each linked call site or the error raised while linking it
    private static final class Linkage {
        /**
         * Index 0 holds the count link, 1 the bootstrap handle and 2 the dispatch link, which is
         * why the array has three cells.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null lets the first writer win a race; the method returns
            // whatever the cell then holds, possibly another thread's result.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Errors from the bootstrap pass through as they are, while any other throwable, such as a
         * checked exception from cur, is wrapped in BootstrapMethodError. arguments[2] must be the
         * expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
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

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires a bootstrap taking at least two parameters with MethodHandles.Lookup
                // first; the result then passes through an identity handle for the class in
                // arguments[2], which casts it to that class.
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

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is; otherwise the default
            // IncompatibleClassChangeError is swapped for IllegalAccessError, NoSuchMethodError or
            // NoSuchFieldError to match the exception, keeping its message, with the cause set to
            // the exception's own cause or else the exception itself.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // Declared to return RuntimeException so callers can write throw pass(t) where the
            // compiler needs a return or throw; it never returns normally.
            throw (T) thrown;
        }
    }
}
