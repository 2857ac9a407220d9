/*
 * Detects a window click that is followed too closely by a movement packet. The click handler
 * compares two timestamps: a short gap stores a per-instance clicked flag, and a longer gap adds a
 * violation. The flying handler acts only while that flag is set, and then either resets state or
 * adds a secondary violation. Every timestamp, validity test and violation call goes through a
 * private static helper. Each helper links a call site once through drx and caches it in a shared
 * slot of Linkage.cells, indexed 0 to 8.
 */
package me.brasavia.verus.type.premium.checks.inventory;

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
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInWindowClick;

/**
 * Declares the check's category, subtype, violation bounds of -5.0 and 5, and the server version
 * from which the check is marked unsupported.
 */
@CheckInfo(type = CheckType.INVENTORY, subType = "A", friendlyName = "Inventory", version = CheckVersion.RELEASE, minViolations = -5.0, maxViolations = 5, unsupportedServerAtleast = ServerVersion.v1_11_R1, schem = true)
public class InventoryA extends Check implements PacketHandler {
    /**
     * Written by the click handler and read and overwritten by the flying handler, so a click only
     * matters until the next flying packet; its start value comes from a constant expression.
     */
    private boolean clicked = (0x390c ^ (int) -8116382828066752244L) != 0;
    public static final boolean alwaysEnabled = true;
    public static final boolean alwaysEnabledSecondary = true;

    @Override
    public void handle(VPacketPlayInWindowClick packet) {
        // playerData is inherited from Check. For example, times 12 and 9 give a gap of 3, which
        // is under 5, so the flag takes isClickValid's result. Times 20 and 10 give 10, which adds
        // 0.1 instead.
        if (getClickTime(playerData) - getPreviousClickTime(playerData) < 5L) {
            clicked = isClickValid(packet);
        } else {
            addViolation(this, 0.1);
        }
    }

    /**
     * Takes the slot array built by drx, which holds a kind string, a lookup, a class name, a
     * member name, a method descriptor, class names for a loader and a special caller, and the
     * call-site type. It resolves the handle and adapts it with asType so it matches the type the
     * call site needs.
     */
    public static Object resolveHandle(Object[] os) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) os[0xb1c ^ (int) -4241507975505638625L]),
                    os[(int) -1670826936244367759L ^ 0xe75],
                    Class.forName((String) os[(int) 6649033923135306328L ^ 0x7a58]),
                    os[(int) 6662961415449501914L ^ 0x60db],
                    MethodType.fromMethodDescriptorString((String) os[(int) -2497660410476361620L ^ 0x86e],
                    Class.forName(os[0x6fdf ^ (int) -6581558410662088741L].toString()).getClassLoader()),
                    Class.forName(os[(int) 969219139107317743L ^ 0x67eb].toString())))
                    .asType((MethodType) os[0x235 ^ 0x230]);
        } catch (Throwable e) {
            // Precise rethrow compiles here because the try body can only raise unchecked
            // throwables or the checked types the method declares.
            throw e;
        }
    }

    public static Object constantSite(Object o) {
        // A ConstantCallSite never changes its target, so one link serves every later invocation
        // of the helper.
        return new ConstantCallSite((MethodHandle) o);
    }

    /** Picks a static, virtual or special lookup depending on the kind value. */
    public static Object findHandle(Object o, Object o1, Object o2, Object o3, Object o4, Object o5)
            throws IllegalAccessException, NoSuchMethodException {
        // A kind that matches neither constant falls through to findSpecial, which uses o5 as the
        // special caller; a kind that is not an Integer fails with ClassCastException.
        return ((Integer) o).intValue() == ((int) -7236712292497215055L ^ 0x3344)
                ? ((MethodHandles.Lookup) o1).findStatic((Class) o2, (String) o3, (MethodType) o4)
                : ((Integer) o).intValue() == (0xc04 ^ (int) -1004457211172216693L)
                ? ((MethodHandles.Lookup) o1).findVirtual((Class) o2, (String) o3, (MethodType) o4)
                : ((MethodHandles.Lookup) o1).findSpecial((Class) o2, (String) o3, (MethodType) o4, (Class) o5);
    }

    @Override
    public void handle(VPacketPlayInFlying packet) {
        if (clicked) {
            // For example, times 100 and 50 give a gap of 50, which is over 40, so state is reset.
            // Times 100 and 70 give 30, which adds 0.05 as a secondary violation.
            if (getFlyingTime(playerData) - getLastFlyingTime(playerData) > 40L) {
                resetState(this);
            } else {
                addViolationSecondary(this, 0.05);
            }
            // Runs after either branch, so the flag is overwritten whatever the gap was.
            clicked = ((int) -4708188268506633937L ^ 0x292f) != 0;
        }
    }

    /** Decodes the encoded call-site description and links it to a constant call site. */
    public static Object drx(Object o, Object o1, Object o2) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // Reads o1 in steps of two characters and parses each chunk as a number in a radix from a
        // constant expression. The resulting characters form Base64 text.
        StringBuilder builder = new StringBuilder();
        for (int i = (int) 4992508884389227141L ^ 0x6a85; i < ((String) o1).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) o1)
                    .substring(i, Math.min(i + (0x139f ^ (int) 809417600890049437L), ((String) o1).length())),
                    0x6646 ^ (int) 868204944279234134L));
        }
        // Malformed Base64 here throws IllegalArgumentException, which propagates out of the
        // bootstrap call.
        byte[] bs = Base64.getDecoder().decode(builder.toString());
        byte[] bs1 = new byte[bs.length];
        // Key table whose entries are set from constant expressions and applied cyclically by the
        // loop below.
        byte[] bs2 = new byte[(int) 4790150164503360346L ^ 0x734a];
        bs2[0x3981 ^ (int) -7383178296562796157L] = (byte) (0x72b0 ^ 0x72b0);
        bs2[(int) -970814985745712694L ^ 0x39c0] = (byte) (0x4bdc ^ 0x4bd4);
        bs2[0x192c ^ (int) 7702926560071784748L] = (byte) ((int) 5300286081906788619L ^ 0xffffb6b5);
        bs2[(int) -8193868277219305626L ^ 0x576a] = (byte) (0x7b63 ^ (int) -9155991748101506250L);
        bs2[0x73d ^ (int) -1096628403345291470L] = (byte) ((int) 3818587446426222109L ^ 0x3e26);
        bs2[0x57cd ^ 0x57c0] = (byte) (0x53d4 ^ 0x53ed);
        bs2[0x1ce6 ^ 0x1ce5] = (byte) (0xfffff9a0 ^ 0x64a);
        bs2[(int) 8114305300846098380L ^ 0x37c7] = (byte) (0xffffb7f5 ^ 0x487d);
        bs2[0x3bec ^ (int) 8057354154760223725L] = (byte) (0xffffdce5 ^ (int) -3750570042224270528L);
        bs2[0x7625 ^ (int) -3150326660138502612L] = (byte) (0x7276 ^ 0x7219);
        bs2[0x6ea ^ (int) 5859160287457838820L] = (byte) (0xffffba6f ^ 0x45b7);
        bs2[0x29f7 ^ (int) -4262005582371739152L] = (byte) (0xffffb0af ^ (int) -6883313544339632334L);
        bs2[(int) -6413136525189441374L ^ 0x18a6] = (byte) (0x570c ^ 0x5722);
        bs2[(int) 1724711552990324000L ^ 0x2526] = (byte) (0xffffeb7e ^ 0x14d6);
        bs2[0xfcb ^ (int) 1188314345818296270L] = (byte) (0xffffbcd5 ^ 0x4309);
        // Each output byte is the input byte XOR the key slot at index mod key length. With a key
        // of length k, byte k+1 reuses slot 1.
        for (int i = (int) -2521608353549881484L ^ 0x6f74; i < bs.length; i++) {
            byte b = bs2[i % bs2.length];
            bs1[i] = (byte) (bs[i] ^ b);
        }
        Object[] os = new Object[0x2043 ^ 0x2045];
        // new String uses the platform default charset. If the split yields fewer pieces than the
        // copy length, arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(new String(bs1).split("tR6i8upa", 0x43c5 ^ (int) 3630850491728020417L), 0x4ba1 ^ 0x4ba1, os,
                0x62a0 ^ 0x62a0, 0x1767 ^ 0x1763);
        // These two slots are overwritten with the caller's lookup and the requested call-site
        // type, which resolveHandle uses for the member lookup and for asType.
        os[(int) 5386944705030276215L ^ 0x4473] = o;
        os[(int) 1078756258447649311L ^ 0x6a1a] = o2;
        return constantSite(resolveHandle(os));
    }

    /**
     * Slot 0. The first caller links a site through drx with the current lookup, the text argument
     * and the (Object)long type. Concurrent callers may all link, but keep retains only one
     * result.
     */
    private static long getClickTime(Object p0) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "30384175686b757179664e7a4254693565302b39536376574c6f3550714d6d7a55414e703854424c6e46724b78485334474c57513648414f622b30686262465732395a3069304f73334d3832426a44394a566a774576545255747848354e3374595634357647554f",
                        longResultType()), null);
            } catch (LinkageError error) {
                // A LinkageError is cached too, so every later call rethrows that same error
                // without linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact (Object)long signature, which Linkage.site has already
            // checked against the target's type.
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            // Rethrows checked throwables unwrapped; pass never returns normally.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the handle to drx that every other helper uses as its bootstrap.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InventoryA.class, "drx", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are mapped to a LinkageError so they fit the cache's error
                // field.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches drx's signature of three Object parameters returning Object, as findStatic requires.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Also passed to drx as the expected site type and compared by Linkage.site against the linked
     * target.
     */
    private static MethodType longResultType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(long.class, parameters);
    }

    /**
     * Slot 2, with the same link, cache and invoke steps as slot 0.
     */
    private static long getPreviousClickTime(Object p0) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "30384175686b757179664e7a4254693565302b39536376574c6f3550714d6d7a55414e703854424c6e46724b78485334474c57513648414f622b306864626c4979754e736b3065797a2b6c535757477749456d3545356676644c6759745a446f634134357557454a37773d3d",
                        longResultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 3. The result is a boolean that decides whether a quick click sets the flag.
     */
    private static boolean isClickValid(Object p0) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "30384175686b757179664e7a4254693565302b39536376574c6f6c4273646a386445463436545a5376552f4e6931613654372f442b48512f5a4f6b73634c5a733138746b68566d667850526a42487a615931446754733745615a6c39744d48376443786b34545a5372476d497a4469665872324174466f62577234384161314c3335517833683772",
                        booleanResultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType booleanResultType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 4. The arguments are the check itself and the amount, and the type is
     * (Object,double)void.
     */
    private static void addViolation(Object p0, double p1) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "30384175686b757179664e7a4254693565302b39536376574c703558724d327a634231743554784d745258647a57574a52612b473947345a62655968567170436b4f78756e45757933504a79466b6e3842772b78413876565959354c763972345952787433686c4e696733586e585761542f547374465962577234384161314c3335517833683772",
                        voidDoubleType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType voidDoubleType() {
        Class<?>[] parameters = {Object.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 5 supplies the newer flying timestamp.
     */
    private static long getFlyingTime(Object p0) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "30384175686b757179664e7a4254693565302b39536376574c6f3550714d6d7a55414e703854424c6e46724b78485334474c57513648414f622b30686262465732395a3069304f73334d3832426a44394a566a774576545255747848354e3374595634357647554f",
                        longResultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 6 supplies the earlier flying timestamp for the gap test.
     */
    private static long getLastFlyingTime(Object p0) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "30384175686b757179664e7a4254693565302b39536376574c6f3550714d6d7a55414e703854424c6e46724b78485334474c57513648414f622b306864626c4979756c686d567161784f527041572f3842772b7841387656596349486c747a504e6759772f5356593651714b6c54633d",
                        longResultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 7, called with the check when the flying gap exceeds 40.
     */
    private static void resetState(Object p0) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "30384175686b757179664e7a4254693565302b39536376574c703558724d327a634231743554784d745258647a57574a52612b473947345a62655968567170436b4f78756e45757933504a79466b6e3842772b784138765659594a5073737a785a546c68357a6c5972464c5279335334474c57513648414f494b454454596f4e313531316d6b2f746d616b7757413d3d",
                        voidResultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType voidResultType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 8 adds the smaller amount used by the flying handler.
     */
    private static void addViolationSecondary(Object p0, double p1) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "30384175686b757179664e7a4254693565302b39536376574c703558724d327a634231743554784d745258647a57574a52612b473947345a62655968567170436b4f78756e45757933504a79466b6e3842772b78413876565959354c763972345952787433686c4e696733586e585761542f547374465962577234384161314c3335517833683772",
                        voidDoubleType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /** Caches lazily linked call sites and handles, or the error raised while linking them. */
    private static final class Linkage {
        /**
         * Nine slots, one per helper index 0 to 8, shared by all instances. Each slot is set at
         * most once through compareAndSet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first writer wins. The return value is whatever the slot holds, which may be another
         * thread's Linkage rather than the one built here.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached error on every call, so a failed link fails the same way each time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are the lookup, the text and the type, so arguments[2] is the expected
         * target type. Errors pass through unchanged, while other throwables are wrapped in
         * BootstrapMethodError.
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

        /**
         * Rejects a bootstrap with fewer than two parameters or without Lookup first. It then
         * passes the result through identity on the Class in arguments[2], which casts it to that
         * type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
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
         * A LinkageError cause is returned as is. Otherwise the exception maps by type, for
         * example NoSuchMethodException to NoSuchMethodError. Types not listed, such as
         * ClassNotFoundException, become IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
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
            // The cause is the exception's own cause when one exists, otherwise the exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased, so any Throwable leaves without a checked
         * declaration. The RuntimeException return type lets callers write throw.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
