/*
 * Watches block-place packets followed by movement packets and adjusts a player's violation level
 * from timing gaps between them. The block-place handler sets the placed flag when the gap between
 * two player timestamps is under 5, and otherwise lowers the violation level. The next flying
 * packet consumes that flag: it flags when another gap exceeds 40 and lowers the level otherwise.
 * The timestamp readers invoke call sites that cqn builds lazily from encoded strings, and
 * CallSiteCache keeps one per slot. The violation helpers link their slot the same way and then
 * call Check methods directly.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;

/**
 * Metadata for the BAD_PACKETS check with subtype O; the violation bounds -1.5 and 5 and the schem
 * flag are stored as annotation attributes.
 */
@CheckInfo(
        type = CheckType.BAD_PACKETS,
        subType = "O",
        friendlyName = "Invalid Interact",
        version = CheckVersion.RELEASE,
        minViolations = -1.5,
        maxViolations = 5,
        schem = true
)
public class BadPacketsO extends Check implements PacketHandler {

    /**
     * Set by a block-place packet whose timing gap is under 5 and cleared by the next flying
     * packet, so each armed placement is judged by exactly one following movement packet, however
     * many placements came before it.
     */
    private boolean placed;

    @Override
    public void handle(VPacketPlayInFlying packet) {
        // Flying packets that do not follow an armed placement are ignored and leave the flag
        // false.
        if (!this.placed) {
            return;
        }

        // Both readers take playerData and return longs; a gap above 40 flags with weight 0.5,
        // e.g. 1000 - 950 = 50 flags, while 1000 - 960 = 40 takes the else branch because the test
        // is strict.
        if (elapsedSinceAction(playerData) - lastActionTime(playerData) > 40L) {
            flag(this, "", 0.5);
        } else {
            // Within the limit the helper calls decreaseVL(0.05), so well-timed pairs slowly lower
            // the level.
            addViolation(this, 0.05);
        }

        // Evaluates to false; clearing here means a second flying packet is ignored until another
        // placement arms the flag again.
        this.placed = 0 != 0;
    }

    @Override
    public void handle(VPacketPlayInBlockPlace packet) {
        // Only placements for which the boolean reader returns true for playerData are timed at
        // all.
        if (!hasPlaced(playerData)) {
            return;
        }

        // A gap under 5 arms the flag (5 != 0 is true), e.g. 102 - 100 = 2 arms it, while 105 -
        // 100 = 5 does not and instead lowers the level by 0.1.
        if (lastTime(playerData) - lastActionTime2(playerData) < 5L) {
            this.placed = 5 != 0;

        } else {
            addViolation2(this, 0.1);
        }
    }

    public static final boolean DEFAULT_FLAG = true;
    public static final boolean SECONDARY_FLAG = true;

    /**
     * Builds the target handle from the parts array that cqn fills. One entry is parsed as the
     * lookup kind, and others give the owner class name, member name and method descriptor.
     * Another names a class whose loader resolves that descriptor, and another the caller class
     * for special lookups. Two more are the lookup object and the requested type appended by cqn.
     * The found handle is adapted with asType to that requested type.
     */
    public static Object createMethodHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[(int) 7843877486826901030L ^ 0x4e25]),
                    parts[0x3daf ^ 0x3dab], Class.forName((String) parts[(int) -2008971163157366155L ^ 0x7a75]),
                    parts[(int) -4003994312646831123L ^ 0x53ec],
                    MethodType.fromMethodDescriptorString((String) parts[(int) 2087890899458611277L ^ 0x584f],
                            Class.forName(parts[(int) -6835584934283811819L ^ 0x6411].toString()).getClassLoader()),
                    Class.forName(parts[0x43c5 ^ 0x43c1].toString())))
                    .asType((MethodType) parts[(int) -5515111137642797798L ^ 0x251f]);
        } catch (Throwable t) {
            // Rethrown unchanged; link later wraps any non-Error throwable in
            // BootstrapMethodError.
            throw t;
        }
    }

    // Bootstrap method: decodes the hex-encoded Base64 name, XORs it with the key and resolves the target handle
    public static Object cqn(Object m, Object methodName, Object handle) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder hex = new StringBuilder();
        // Each pair of hex digits becomes one character; Math.min keeps a trailing single digit
        // from overrunning when the length is odd, e.g. length 5 reads 0-2, 2-4, then 4-5.
        for (int i = 9670 - 9670; i < ((String) methodName).length(); i += 2) {
            hex.append((char) Integer.parseInt(((String) methodName).substring(i, Math.min(i + 2, ((String) methodName).length())), 16));
        }
        // The hex-decoded characters must be valid Base64, otherwise decode throws
        // IllegalArgumentException, which link turns into a BootstrapMethodError.
        byte[] encrypted = Base64.getDecoder().decode(hex.toString());
        byte[] hui = new byte[encrypted.length];
        // 16-byte XOR key
        byte[] key = new byte[16];
        // The key repeats every 16 bytes, so byte i uses key[i % 16], e.g. byte 17 uses key[1].
        for (int i = 0; i < encrypted.length; i++) {
            byte k = key[i % key.length];
            hui[i] = (byte) (encrypted[i] ^ k);
        }
        Object[] finalObj = new Object[0x31fc ^ (int) -2319639294571957766L];
        // new String uses the platform default charset; the text is split on a fixed separator
        // with a limit, and the pieces are copied into the slots createMethodHandle reads.
        System.arraycopy(new String(hui).split("jYu7Oe4z", 6992 ^ 6996), 32381 ^ 32381, finalObj,
                0x539c ^ (int) 8456320281135305628L, 0x5fcc ^ (int) -760197142533873720L);
        // The lookup and requested MethodType that link passed as the first and third bootstrap
        // arguments fill the remaining slots.
        finalObj[0x70b9 ^ (int) 6318597414466908349L] = m;
        finalObj[0x7d7 ^ (int) -7151042667198019630L] = handle;
        // A ConstantCallSite fixes the target for good, so each cache slot resolves its member
        // only once.
        return toCallSite(createMethodHandle(finalObj));
    }

    /**
     * kind selects the lookup: one value uses findStatic, another findVirtual, and every other
     * value findSpecial with caller as the special caller.
     */
    public static Object findHandle(final Object kind, Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        if ((int) kind == ((int) -8428192810896718179L ^ 0x542)) {
            return ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type);
        }
        if ((int) kind == ((int) -5924725492967007341L ^ 0x212a)) {
            return ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type);
        }
        return ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller);
    }

    public static Object toCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Reads a long from the receiver through slot 6. It links with the same encoded name and type
     * as elapsedSinceAction, so both resolve the same member through separate slots.
     */
    private static long lastTime(Object receiver) {
        CallSiteCache linked = CallSiteCache.cells.get(6);
        // On first use the slot is linked; a LinkageError is stored too, so later calls rethrow it
        // from get instead of relinking.
        if (linked == null) {
            try {
                linked = CallSiteCache.store(6,
                        CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(),
                        "362b316a7a794c6f314736766e496e794f6c34697a2f50375938636d367451756a4a7259756e466141397a79365366364d716e365a65694d33715a6766433751342f73357769727533316d707766616d49464a766c4d7a69464e5a77306441307073654d38796362",
                        longGetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.store(6, null, error);
            }
        }
        try {
            // invokeExact needs the static signature (Object)long to match longGetType exactly;
            // link has already checked that the target type equals it.
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unwrapped; the throw keyword only satisfies the
            // compiler.
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Resolves cqn once into slot 1 with the three-Object signature from bootstrapType; every link
     * call passes the lookup, the encoded name and the expected type into it.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteCache.store(1, MethodHandles.lookup().findStatic(BadPacketsO.class, "cqn", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are converted so the cell can hold them as a LinkageError,
                // the only failure type it stores.
                linked = CallSiteCache.store(1, null, CallSiteCache.toLinkageError(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.store(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Links slot 4 with the (Object,double)void type, then calls decreaseVL on the receiver cast
     * to Check; a non-Check receiver raises ClassCastException, which pass rethrows.
     */
    private static void addViolation(Object receiver, double amount) {
        CallSiteCache linked = CallSiteCache.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCache.store(4,
                        CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(),
                        "362b316a7a794c6f314736766e496e794f6c34697a2f5037593841762b395a7238705852706e64444e4a506b36536e544a7633655a6169466c3446315442666335654d6f317a545233316d707766616d4946496a324f58364b4d49302b2b4e4d74712f4d3946744e633865757a4754314c6366414e354f546a626b6c4858654f74513d3d",
                        typeAdd()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.store(4, null, error);
            }
        }
        try {
            ((Check) receiver).decreaseVL(amount);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeAdd(){ return MethodType.methodType(void.class ,new Class[]{Object.class,double.class});}

    /**
     * Same pattern as the long readers on slot 5, returning the boolean target's result for the
     * receiver.
     */
    private static boolean hasPlaced(Object receiver) {
        CallSiteCache linked = CallSiteCache.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCache.store(5,
                        CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(),
                        "362b316a7a794c6f314736766e496e794f6c34697a2f50375938636d367451756a4a7259756e466141397a79365366364d716e365a65694d304c42485854584c372f34737a793348774465546b3432355041456431392f3965757769717338783663614b38413d3d",
                        booleanGetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.store(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 0 reader whose difference from lastActionTime decides the flying-packet flag.
     */
    private static long elapsedSinceAction(Object receiver) {
        CallSiteCache linked = CallSiteCache.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteCache.store(0,
                        CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(),
                        "362b316a7a794c6f314736766e496e794f6c34697a2f50375938636d367451756a4a7259756e466141397a79365366364d716e365a65694d33715a6766433751342f73357769727533316d707766616d49464a766c4d7a69464e5a77306441307073654d38796362",
                        longGetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.store(0, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 2 reader; its encoded name differs from the other long readers.
     */
    private static long lastActionTime(Object receiver) {
        CallSiteCache linked = CallSiteCache.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCache.store(2,
                        CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(),
                        "362b316a7a794c6f314736766e496e794f6c34697a2f50375938636d367451756a4a7259756e466141397a79365366364d716e365a65694d33715a675a43624f387351733044505932586d316d4e36705456317738754f384e347475314e395a7163483270694253646f69327533343d",
                        longGetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.store(2, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeFlag(){ return MethodType.methodType(void.class ,new Class[]{Object.class,String.class,double.class});}

    /**
     * Slot 7 reader subtracted from lastTime in the block-place test.
     */
    private static long lastActionTime2(Object receiver) {
        CallSiteCache linked = CallSiteCache.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCache.store(7,
                        CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(),
                        "362b316a7a794c6f314736766e496e794f6c34697a2f50375938636d367451756a4a7259756e466141397a79365366364d716e365a65694d33715a675a43624f3873346832693777306d71466734364d635277396c612f434a2f6f797166706c364979493969516264413d3d",
                        longGetType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.store(7, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 8 twin of addViolation with the same encoded name and type, also ending in decreaseVL.
     */
    private static void addViolation2(Object receiver, double amount) {
        CallSiteCache linked = CallSiteCache.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCache.store(8,
                        CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(),
                        "362b316a7a794c6f314736766e496e794f6c34697a2f5037593841762b395a7238705852706e64444e4a506b36536e544a7633655a6169466c3446315442666335654d6f317a545233316d707766616d4946496a324f58364b4d49302b2b4e4d74712f4d3946744e633865757a4754314c6366414e354f546a626b6c4858654f74513d3d",
                        typeAdd()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.store(8, null, error);
            }
        }
        try {
            ((Check) receiver).decreaseVL(amount);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Links slot 3 with the (Object,String,double)void type, then passes the message and weight to
     * handleViolation; handle supplies an empty message.
     */
    private static void flag(Object receiver, String message, double amount) {
        CallSiteCache linked = CallSiteCache.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCache.store(3,
                        CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(),
                        "362b316a7a794c6f314736766e496e794f6c34697a2f5037593841762b395a7238705852706e64444e4a506b36536e544a7633655a6169466c3446315442666335654d6f317a545233316d707766616d49464976334f6a73496359523939707376594c517248704348736978787969585062623561723241324f783453536e617164733530533777306a7559332b2b705456317738754f384e354a79726f597a",
                        typeFlag()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.store(3, null, error);
            }
        }
        try {
            ((Check) receiver).handleViolation(message, amount);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * These builders give the exact signatures that link compares against each returned call
     * site's target type.
     */
    private static MethodType longGetType(){ return MethodType.methodType(long.class ,new Class[]{Object.class});}
    private static MethodType bootstrapType(){ return MethodType.methodType(Object.class ,new Class[]{Object.class,Object.class,Object.class});}

    private static MethodType booleanGetType(){ return MethodType.methodType(boolean.class ,new Class[]{Object.class});}

    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown on every use
    private static final class CallSiteCache {
        /**
         * Exactly one of value and error is meaningful per cell: callers store either a linked
         * value with a null error or a null value with the failure.
         */
        final Object value;
        final LinkageError error;
        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * Nine slots, one per lazily linked helper, indexed 0 through 8.
         */
        final static AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(9);
        private static CallSiteCache store(int n, final Object value, final LinkageError error) {
            // compareAndSet installs only while the slot is still null; re-reading afterwards
            // gives every racing first caller the same winning entry, even if its own link result
            // differed.
            cells.compareAndSet(n, null, new CallSiteCache(value, error));
            return cells.get(n);
        }
        Object get() {
            // A cached failure is thrown again on every access, not just the first.
            if (error != null) throw error;
            return value;
        }

        /**
         * Invokes the bootstrap with (lookup, name, type) and requires a CallSite whose target
         * type equals metaargs[2]; Errors pass through, and other throwables become
         * BootstrapMethodError.
         */
        private static Object link(MethodHandle bootstrap, final Object... metaargs) {
            try {
                final Object result = bootstrap.invokeWithArguments(metaargs);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(metaargs[2])) throw new WrongMethodTypeException();
                return result;
            } catch (Error err) {
                throw err;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        private static Object linkConstant(MethodHandle bootstrap, final Object... metaargs) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) metaargs[2]).invoke(bootstrap.invokeWithArguments(metaargs));
            } catch (Error err) {
                throw err;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        /**
         * Reuses a LinkageError cause if there is one, else maps IllegalAccess, NoSuchMethod and
         * NoSuchField exceptions to their Error counterparts, defaulting to
         * IncompatibleClassChangeError.
         */
        private static LinkageError toLinkageError(ReflectiveOperationException err) {
            if (err.getCause() instanceof LinkageError) return (LinkageError) err.getCause();
            LinkageError linkageError = new IncompatibleClassChangeError(err.getMessage());
            if (err instanceof IllegalAccessException) linkageError = new IllegalAccessError(err.getMessage());
            if (err instanceof NoSuchMethodException) linkageError = new NoSuchMethodError(err.getMessage());
            if (err instanceof NoSuchFieldException) linkageError = new NoSuchFieldError(err.getMessage());
            // The root cause is attached when present, else the reflective exception itself.
            linkageError.initCause(err.getCause() == null ? err : err.getCause());
            return linkageError;
        }
        // Rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased at run time, so the original throwable escapes unwrapped,
            // checked or not.
            throw (T) thrown;
        }
    }
}
