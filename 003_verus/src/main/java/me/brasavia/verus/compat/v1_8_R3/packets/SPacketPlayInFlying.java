/*
 * Copies the position, rotation and flag fields of a server movement packet into the inherited
 * fields of VPacketPlayInFlying, reading each field through a method handle that is linked when
 * first used. Each reader checks one slot of the shared Linkage.cells array. On first use it calls
 * the bootstrap method dvh, through bootstrapHandle, with an encoded string and the expected
 * MethodType, then stores either the resulting CallSite or the LinkageError that linking raised.
 * Later calls reuse the slot, so a failed link is rethrown on every call instead of being retried.
 * Slot 0 holds the accept dispatch, slot 1 the bootstrap handle, and slots 2 to 9 one reader each.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.packets.VPacketPlayInFlying;

import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

public class SPacketPlayInFlying extends VPacketPlayInFlying {
    /**
     * Wraps a resolved handle in a ConstantCallSite, whose target is fixed for life; Linkage.site
     * later compares that target's type with the requested one.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    @Override
    public void accept(Object packet) {
        // The cast throws ClassCastException for any other packet type; the call goes through the
        // call site linked in slot 0 instead of calling the typed overload directly.
        dispatchAccept(this, (PacketPlayInFlying) packet);
    }

    /**
     * Compares mode with two computed constants to choose findStatic or findVirtual, and treats
     * any other value as findSpecial with specialCaller as the caller class. Lookup failures
     * surface as checked reflective exceptions.
     */
    public static Object lookupMethodHandle(Object mode, Object lookup, Object refc, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) mode).intValue() == (0x3f85 ^ (int) 1816123901751606527L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) refc, (String) name, (MethodType) type) : ((Integer) mode).intValue() == ((int) -7010073521191629001L ^ 0x7feb) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refc, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) refc, (String) name, (MethodType) type, (Class) specialCaller);
    }

    public static Object buildMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Reads mode, owner class name, member name and descriptor from the string entries dvh
            // produced, plus the lookup object dvh inserted. The descriptor is resolved against
            // the class loader of another named class, so its parameter types can come from that
            // loader rather than the system one.
            MethodHandle handle = (MethodHandle) lookupMethodHandle(Integer.parseInt((String) args[0x2ebc ^ 0x2ebf]), args[0x22a2 ^ 0x22a6], Class.forName((String) args[0x733b ^ 0x733b]), args[0x2a72 ^ (int) -2602085397747979661L], MethodType.fromMethodDescriptorString((String) args[(int) 7765994598580621156L ^ 0xf66], Class.forName(args[0x7c42 ^ (int) -4128792885308916666L].toString()).getClassLoader()), Class.forName(args[(int) 7535042086676997744L ^ 0x2674].toString()));
            // asType adapts the found handle to the caller's exact type, for example turning a
            // getter declared on PacketPlayInFlying into (Object)double, so the readers'
            // invokeExact calls with an Object receiver match.
            return handle.asType((MethodType) args[0x7c15 ^ (int) 7947353316390894608L]);
        } catch (Throwable throwable) {
            // Precise rethrow: the compiler sees only the checked exceptions the try block can
            // raise, so the declared throws clause still covers this.
            throw throwable;
        }
    }

    // Bootstrap: decodes the hex/Base64 payload, XORs it with the key and resolves the target handle.
    public static Object dvh(Object arg1, Object arg2, Object arg3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Reads arg2 two characters at a time from even offsets; Math.min lets an odd trailing
        // character be parsed on its own rather than overrunning the string.
        StringBuilder sb = new StringBuilder();
        for (int i = (int) -8922404170682569440L ^ 0x6d20; i < ((String) arg2).length(); i += 2) {
            sb.append((char) Integer.parseInt(((String) arg2).substring(i, Math.min(i + (0x5204 ^ (int) 6200108204597203462L), ((String) arg2).length())), 0x868 ^ 0x878));
        }
        // Throws IllegalArgumentException if the rebuilt text is not valid Base64.
        byte[] decoded1 = Base64.getDecoder().decode(sb.toString());
        byte[] xor = new byte[decoded1.length];
        // The key's length and bytes come from computed constants and are set one element at a
        // time below.
        byte[] key = new byte[0x504f ^ 0x505f];
        key[0x6281 ^ (int) -3364464211869539698L] = (byte) (0x43fd ^ (int) -1136751910515096607L);
        key[0x6551 ^ 0x655b] = (byte) ((int) 4920027759331255500L ^ 0xffffdb09);
        key[(int) 5114333406947190260L ^ 0x25f1] = (byte) (0x1b07 ^ (int) -458144079859934402L);
        key[0x3bca ^ 0x3bc6] = (byte) (0xffffd8f8 ^ (int) -8707349999916144770L);
        key[(int) 3602330229550359042L ^ 0x2200] = (byte) ((int) -7940713254001555504L ^ 0x47c9);
        key[(int) 7333346123194565426L ^ 0x332] = (byte) (0xac5 ^ 0xaaa);
        key[(int) 4209912117312113021L ^ 0x497b] = (byte) (0x1bee ^ 0x1b9e);
        key[(int) 1020681686356067849L ^ 0x602] = (byte) ((int) 3729372132350643105L ^ 0x4bfe);
        key[0x1163 ^ (int) 8740131200363925863L] = (byte) ((int) 6850276406790721471L ^ 0xfffff03b);
        key[0x19aa ^ (int) 3679280860785285543L] = (byte) ((int) 3611088999306786426L ^ 0x763f);
        key[0x1afb ^ (int) 5394828950725729016L] = (byte) ((int) 6679825819285586929L ^ 0x3bc);
        key[0x63c6 ^ (int) 3684185859466224577L] = (byte) (0xffffbedb ^ (int) -5287976873140141767L);
        key[0x1827 ^ (int) 555764915516741678L] = (byte) (0x4f5 ^ (int) -1636454385988926294L);
        key[0x3417 ^ 0x341f] = (byte) (0x6a51 ^ 0x6a54);
        key[(int) 2232571404014871628L ^ 0x6442] = (byte) (0xffff9e5d ^ (int) -6184146096080526896L);
        // Each byte is XORed with key[i % key.length], so a payload longer than the key reuses the
        // key from its start.
        for (int i = 0x43f5 ^ (int) -815767375029713931L; i < decoded1.length; i++) {
            byte k = key[i % key.length];
            xor[i] = (byte) (decoded1[i] ^ k);
        }
        Object[] args = new Object[0x2e90 ^ (int) 1545416983577636502L];
        // new String uses the platform default charset, and the split result is limited; a fixed
        // count of pieces is copied into args, so fewer pieces make arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(new String(xor).split("eME93j75", (int) 1913521038331745536L ^ 0x1504), 0x6547 ^ 0x6547, args, (int) 9077430615799761118L ^ 0x8de, 0x2c87 ^ (int) -2210476417206965117L);
        // arg1 is the Lookup and arg3 the requested MethodType passed by Linkage.site, placed
        // where buildMethodHandle reads its lookup and final type.
        args[(int) 539913561321795720L ^ 0x708c] = arg1;
        args[(int) 6005215099944451500L ^ 0x3da9] = arg3;
        return toCallSite(buildMethodHandle(args));
    }

    /**
     * Each read links its own slot on first use, so the first packet handled triggers eight
     * separate links; later packets only run the cached targets.
     */
    public void accept(PacketPlayInFlying packet) {
        this.x = readX(packet);
        this.y = readY(packet);
        this.z = readZ(packet);
        this.yaw = readYaw(packet);
        this.pitch = readPitch(packet);
        this.ground = readGround(packet);
        this.pos = readPos(packet);
        this.look = readLook(packet);
    }

    /**
     * Slot 0 is linked with acceptType, (Object, PacketPlayInFlying)void, which matches the
     * invokeExact call below exactly; any difference would throw WrongMethodTypeException.
     */
    private static void dispatchAccept(Object receiver, PacketPlayInFlying packet) {
        Linkage linkage = Linkage.cells.get(0);
        // Two threads may both link at once; keep stores only the first record, and both threads
        // then use that one.
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "416d553349654650455978324e6656757144506f6268707a4e793772564143446358477a62746c39306b35634c6d6b73353149566c6e5a786c672f6e4a755a35473142314c503177487152704a717778345344415756597a6333717857424f4259432b784f737341744338464e79786c794663566c696f797244486a4a763939435851325075464c426f6433634c4e7532583353546c777653537a6e5568575756544f6b4a73387279334157615863717678416d683067612f477a73637267745854557064513d3d", acceptType()), null);
            } catch (LinkageError linkageError) {
                // Linkage.site turns any non-Error failure into BootstrapMethodError, a
                // LinkageError, so these failures are cached here; other Errors propagate without
                // being stored.
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(receiver, packet);
        } catch (Throwable throwable) {
            // pass rethrows the throwable as is, checked exceptions included, without wrapping it;
            // the throw keyword only satisfies the compiler.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 1 caches a handle to dvh of type (Object,Object,Object)Object, which every reader uses
     * as its bootstrap.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayInFlying.class, "dvh", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective exceptions become LinkageErrors so they can be cached and rethrown
                // the same way as other link failures.
                linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Must stay in step with the invokeExact signature in dispatchAccept; Linkage.site rejects a
     * target whose type differs.
     */
    private static MethodType acceptType() {
        Class<?>[] parameters = {Object.class, PacketPlayInFlying.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 2; returns the double read by the linked target, with the packet passed as a plain
     * Object receiver.
     */
    private static double readX(Object receiver) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "41575674592b6c51486f646d4c615135386d762b6552313266442b715430473950514358624b6756374838455a5730643646674a7132735a715362764b2b7035496b55676675344f52594e67456f426d74532b364b55637058536a4a66456e5262326a77627252777653513d", doubleGetterType()), null);
            } catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Used both as the requested type for slots 2 to 4 and, through site, as the type the target
     * must have exactly.
     */
    private static MethodType doubleGetterType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(double.class, parameters);
    }

    /**
     * Slot 3; same linking and caching as readX, with its own encoded string.
     */
    private static double readY(Object receiver) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "41575674592b6c51486f646d4c615135386d762b6552313266442b715430473950514358624b6756374838455a5730643646674a7132735a715362764b2b7035496b55676675344f52594267456f426d74532b364b55637058536a4a66456e5262326a77627252777653513d", doubleGetterType()), null);
            } catch (LinkageError linkageError) {
                linkage = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 4; same pattern as readX and readY.
     */
    private static double readZ(Object receiver) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "41575674592b6c51486f646d4c615135386d762b6552313266442b715430473950514358624b6756374838455a5730643646674a7132735a715362764b2b7035496b55676675344f52594667456f426d74532b364b55637058536a4a66456e5262326a77627252777653513d", doubleGetterType()), null);
            } catch (LinkageError linkageError) {
                linkage = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 5; the target must have type (Object)float.
     */
    private static float readYaw(Object receiver) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "41575674592b6c51486f646d4c615135386d762b6552313266442b715430473950514358624b6756374838455a5730643646674a7132735a715362764b2b7035496b55676675344f52595a67456f426d74532b364b55637058796a4a66456e5262326a77627252777653513d", floatGetterType()), null);
            } catch (LinkageError linkageError) {
                linkage = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return (float) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType floatGetterType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(float.class, parameters);
    }

    /**
     * Slot 6; shares floatGetterType with readYaw.
     */
    private static float readPitch(Object receiver) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "41575674592b6c51486f646d4c615135386d762b6552313266442b715430473950514358624b6756374838455a5730643646674a7132735a715362764b2b7035496b55676675344f52596467456f426d74532b364b55637058796a4a66456e5262326a77627252777653513d", floatGetterType()), null);
            } catch (LinkageError linkageError) {
                linkage = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return (float) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 7; the target must have type (Object)boolean.
     */
    private static boolean readGround(Object receiver) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "41575674592b6c51486f646d4c615135386d762b6552313266442b715430473950514358624b6756374838455a5730643646674a7132735a715362764b2b7035496b55676675344f52595267456f426d74532b364b55637051796a4a66456e5262326a77627252777653513d", booleanGetterType()), null);
            } catch (LinkageError linkageError) {
                linkage = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType booleanGetterType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 8; same boolean getter type as readGround.
     */
    private static boolean readPos(Object receiver) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "41575674592b6c51486f646d4c615135386d762b6552313266442b715430473950514358624b6756374838455a5730643646674a7132735a715362764b2b7035496b55676675344f52595667456f426d74532b364b55637051796a4a66456e5262326a77627252777653513d", booleanGetterType()), null);
            } catch (LinkageError linkageError) {
                linkage = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 9, the last index the ten-slot array allows.
     */
    private static boolean readLook(Object receiver) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "41575674592b6c51486f646d4c615135386d762b6552313266442b715430473950514358624b6756374838455a5730643646674a7132735a715362764b2b7035496b55676675344f52597067456f426d74532b364b55637051796a4a66456e5262326a77627252777653513d", booleanGetterType()), null);
            } catch (LinkageError linkageError) {
                linkage = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * One immutable record per slot, holding either the linked value or the error that linking
     * raised.
     */
    private static final class Linkage {
        /**
         * Fixed at ten slots, indexed 0 to 9; any higher index throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(10);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only while the slot is still null, then returns whatever the slot
         * holds, which may be another thread's record.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * A cached error is thrown again on every call, so a failed link never falls back to a
         * null value.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[2] is the expected MethodType; checking the target type before the record is cached
         * means a mismatch becomes a cached BootstrapMethodError rather than failing at each
         * invokeExact.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                // Errors, LinkageErrors included, pass through unchanged; everything else is
                // wrapped below.
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Reuses the cause if it is already a LinkageError; otherwise maps the exception type, so
         * a NoSuchMethodException becomes a NoSuchMethodError with the same message and its cause
         * set to that exception or to its own cause.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * The unchecked generic cast lets a checked throwable leave a method that does not declare
         * it; the return type only allows callers to write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
