/*
 * Flags a player whose steer-vehicle packet carries a forward or strafe input whose absolute value
 * is above 0.98. The handler reads and measures both inputs through private static helpers. Before
 * returning its direct result, each helper makes sure its own slot in the shared CallSiteLink
 * array holds either a call site linked through dnd or the LinkageError that linking raised. Slot
 * 1 caches the handle to dnd and is shared by every helper; slots 0, 2, 3, 4 and 5 each belong to
 * one helper. dnd turns its encoded name into lookup parts, and buildAdaptedHandle and
 * lookupMethodHandle resolve them into a MethodHandle that wrapCallSite fixes in a
 * ConstantCallSite.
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
import me.brasavia.verus.compat.packets.VPacketPlayInSteerVehicle;

@CheckInfo(
        friendlyName = "InvalidSteer",
        type = CheckType.BAD_PACKETS,
        subType = "B1",
        version = CheckVersion.RELEASE,
        maxViolations = 5,
        minViolations = -2f
)
public class BadPacketsB1 extends Check implements PacketHandler {
    @Override
    public void handle(VPacketPlayInSteerVehicle p) {
        // Both inputs pass through abs, so a forward of -0.99 trips the check just as 0.99 does,
        // while exactly 0.98 passes. The || short-circuits, so if forward trips, strafe is neither
        // read nor measured.
        if (measureFirstInput(readFirstInput(p)) > 0.98f || measureSecondInput(readSecondInput(p)) > 0.98f) {
            onInvalidSteer(this);
        }
    }

    /**
     * Two kind codes select findStatic and findVirtual. Any other kind falls through to
     * findSpecial, the only branch that uses caller. A kind that is not an Integer fails the cast
     * with ClassCastException.
     */
    public static Object lookupMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x26e5 ^ (int) -9021444514505546574L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : ((Integer) kind).intValue() == ((int) -4009560796420884637L ^ 0xa66) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * A ConstantCallSite's target cannot be changed after construction, so each linked site keeps
     * the handle it was built with.
     */
    public static Object wrapCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Takes from parts a numeric kind string, the lookup, an owner class name, a member name, and
     * a method descriptor resolved with the class loader of another named class. It also takes a
     * caller class name and the call site's MethodType. The found handle is then adapted with
     * asType to that MethodType.
     */
    public static Object buildAdaptedHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) lookupMethodHandle(Integer.parseInt((String) parts[(int) -8659148436651632054L ^ 0x1a49]), parts[0x3b2b ^ (int) -1268239297740260561L], Class.forName((String) parts[0x39dc ^ 0x39dc]), parts[0x2f21 ^ (int) -2872055995318653152L], MethodType.fromMethodDescriptorString((String) parts[(int) 1431817825902672135L ^ 0x3905], Class.forName(parts[0x3ccf ^ (int) 2436241218502409419L].toString()).getClassLoader()), Class.forName(parts[0x47a9 ^ 0x47ad].toString()))).asType((MethodType) parts[0x97e ^ (int) -5852776398392915589L]);
        }
        catch( Throwable e ) {
            // This is a precise rethrow: the compiler accepts rethrowing a Throwable here because
            // the try body can only throw the declared checked exceptions or unchecked ones.
            throw e;
        }
    }

    // Bootstrap for the call sites below: the name is hex of Base64 text, XORed with the key bytes.
    public static Object dnd(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        // The index steps by two, taking one pair at a time, and Math.min keeps the final
        // substring inside the string when the length is odd.
        for (int i = (int) -9117758949959893989L ^ 0x7c1b; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0xf93 ^ (int) -8742944021690708079L), ((String) encoded).length())), (int) 8738599460407360080L ^ 0x3a40));
        }

        // Base64 decoding throws IllegalArgumentException if the rebuilt text is not valid Base64.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] decrypted = new byte[decoded.length];
        byte[] key = new byte[0x7671 ^ (int) 1524807501403420257L];
        key[0x6a42 ^ 0x6a48] = (byte) (0x5abe ^ (int) 5937012114500639475L);
        key[(int) 6079084805109078350L ^ 0x5947] = (byte) (0x79cb ^ 0x7987);
        key[0x520e ^ (int) -3929726850560929280L] = (byte) ((int) -3616366612170375578L ^ 0xffff81ce);
        key[0x2835 ^ 0x2830] = (byte) (0x3ee9 ^ 0x3ea5);
        key[(int) 2299160052986037765L ^ 0x4601] = (byte) (0xffffbe22 ^ 0x41a8);
        key[0x438d ^ 0x438b] = (byte) ((int) -4237542664129459425L ^ 0x4b53);
        key[0x1ed1 ^ (int) -1554264800890970406L] = (byte) ((int) 6344279334622099020L ^ 0xffff89ce);
        key[0x6e19 ^ (int) 1067691769858125336L] = (byte) (0x650c ^ (int) -8799531989636979371L);
        key[(int) -1981208786613809165L ^ 0x4ffc] = (byte) ((int) -7366199779740589999L ^ 0xffff9fcd);
        key[(int) 3211607021589636789L ^ 0x26bd] = (byte) ((int) -4298646974871082893L ^ 0xffff97df);
        key[(int) 4388523323068254826L ^ 0xa69] = (byte) (0xffffce8c ^ 0x3116);
        key[0x4163 ^ 0x4164] = (byte) (0x677d ^ 0x674b);
        key[0x20a8 ^ 0x20a4] = (byte) ((int) 6199572849808651104L ^ 0xffffcc80);
        key[0x58e6 ^ 0x58e6] = (byte) ((int) 1779388513892967031L ^ 0xffffddf3);
        key[0xe81 ^ 0xe8c] = (byte) ((int) -3249135170216772678L ^ 0x3bf9);
        // The key repeats through j % key.length: with a key of k bytes, decoded byte k is XORed
        // with key[0] again, byte k+1 with key[1], and so on.
        for (int j = (int) 7652720947887108332L ^ 0x70ec; j < decoded.length; j++) {
            byte keyByte = key[j % key.length];
            decrypted[j] = (byte) (decoded[j] ^ keyByte);
        }

        Object[] parts = new Object[(int) 3142134881899775794L ^ 0x734];
        // new String uses the platform default charset. The split limit caps the number of pieces,
        // so the last piece keeps any later separators intact. The pieces are copied into parts,
        // and two further slots then receive the lookup and the requested type.
        System.arraycopy(new String(decrypted).split("hlEG2HNx", 0x39ae ^ 0x39aa), 0x4c19 ^ (int) -2729820418075505639L, parts, (int) 1223895409676541259L ^ 0x5d4b, 0x2560 ^ (int) 7533136353853187428L);
        parts[0xc4a ^ 0xc4e] = lookup;
        parts[(int) 3758569792475258569L ^ 0x5ecc] = type;
        // The adapted handle is wrapped in a ConstantCallSite, which linkCallSite then checks
        // against the requested type.
        return wrapCallSite(buildAdaptedHandle(parts));
    }

    /**
     * Ensures slot 0 holds a link before returning. The returned value is plain Math.abs of the
     * argument.
     */
    private static double measureFirstInput(double value) {
        CallSiteLink link = CallSiteLink.cells.get(0);
        if (link == null) {
            try {
                // This links with the shared dnd handle, this class's lookup, the encoded name and
                // the type (double)double. linkCallSite requires the resulting target to have
                // exactly that type. If createBootstrapHandle throws a stored LinkageError, the
                // catch below records it in this slot as well.
                link = CallSiteLink.keep(0, CallSiteLink.linkCallSite(createBootstrapHandle(), MethodHandles.lookup(), "376a68322b3651674c566a4c5967446a6c437641384d45654d744c454e4331553379516878366478344e4c386355537a7a695167632b742b426379596470476c", measureType()), null);
            }
            catch( LinkageError error ) {
                link = CallSiteLink.keep(0, null, error);
            }
        }
        try {
            return Math.abs(value);
        }
        catch( Throwable thrown ) {
            // Passes any throwable through unchanged without wrapping it or declaring it.
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Uses slot 2 with type (Object)double. The packet must be a VPacketPlayInSteerVehicle, or the
     * cast throws ClassCastException, which is then rethrown as is.
     */
    private static double readFirstInput(Object packet) {
        CallSiteLink link = CallSiteLink.cells.get(2);
        if (link == null) {
            try {
                link = CallSiteLink.keep(2, CallSiteLink.linkCallSite(createBootstrapHandle(), MethodHandles.lookup(), "36547775397538364c566a664a6e327a7a6a584e377645714c766e6c495478583247493934344d6f7a656a336431624b3679386e5539676349654f5a437362503844786c364e77704a462f5049436a716a41627672737758655033764f41705a336a737338495172784e6e4461306a55386d526c63735167434d5853432b626b74577732714c733d", extractType()), null);
            }
            catch( LinkageError error ) {
                link = CallSiteLink.keep(2, null, error);
            }
        }
        try {
            return ((VPacketPlayInSteerVehicle) packet).getForward();
        }
        catch( Throwable thrown ) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Uses the same encoded name and type as slot 0 but owns slot 3, so it links separately the
     * first time it runs.
     */
    private static double measureSecondInput(double value) {
        CallSiteLink link = CallSiteLink.cells.get(3);
        if (link == null) {
            try {
                link = CallSiteLink.keep(3, CallSiteLink.linkCallSite(createBootstrapHandle(), MethodHandles.lookup(), "376a68322b3651674c566a4c5967446a6c437641384d45654d744c454e4331553379516878366478344e4c386355537a7a695167632b742b426379596470476c", measureType()), null);
            }
            catch( LinkageError error ) {
                link = CallSiteLink.keep(3, null, error);
            }
        }
        try {
            return Math.abs(value);
        }
        catch( Throwable thrown ) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Works like readFirstInput but uses slot 4 and a different encoded name, and returns the
     * strafe input instead of forward.
     */
    private static double readSecondInput(Object packet) {
        CallSiteLink link = CallSiteLink.cells.get(4);
        if (link == null) {
            try {
                link = CallSiteLink.keep(4, CallSiteLink.linkCallSite(createBootstrapHandle(), MethodHandles.lookup(), "36547775397538364c566a664a6e327a7a6a584e377645714c766e6c495478583247493934344d6f7a656a336431624b3679386e5539676349654f5a437362503844786c364e77704a462f5049436a716a41627672737758655033764f423943336930723534677637647532455537696f6d55495873414a4372436f446443747357387971773d3d", extractType()), null);
            }
            catch( LinkageError error ) {
                link = CallSiteLink.keep(4, null, error);
            }
        }
        try {
            return ((VPacketPlayInSteerVehicle) packet).getStrafe();
        }
        catch( Throwable thrown ) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Uses slot 5 with type (Object)void. The argument must be a Check, on which it records one
     * violation through handleViolation.
     */
    private static void onInvalidSteer(Object check) {
        CallSiteLink link = CallSiteLink.cells.get(5);
        if (link == null) {
            try {
                link = CallSiteLink.keep(5, CallSiteLink.linkCallSite(createBootstrapHandle(), MethodHandles.lookup(), "36547775397538364c566a664a6e327a7a6a584e377645714c766e694b5339646769386c35344d6f32374c6d4f4754713679386e5539672f593843424a2f6a39357a4a6c37766b4f665637414351717771413351394f55335a5062764769565a774330353634387477504442486a4c537844526b482f6f6b4963656e636544532f476731724c6839", flagType()), null);
            }
            catch( LinkageError error ) {
                link = CallSiteLink.keep(5, null, error);
            }
        }
        try {
            ((Check) check).handleViolation();
        }
        catch( Throwable thrown ) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Unlike the other helpers, this one calls link.get(), so a failure stored in slot 1 is
     * rethrown on every later call instead of returning null.
     */
    private static MethodHandle createBootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(BadPacketsB1.class, "dnd", bootstrapType()), null);
            }
            catch( ReflectiveOperationException exception ) {
                // Reflective failures such as a missing or inaccessible dnd are converted to a
                // matching LinkageError so that they fit the slot's error field.
                link = CallSiteLink.keep(1, null, CallSiteLink.linkFailure(exception));
            }
            catch( LinkageError error ) {
                link = CallSiteLink.keep(1, null, error);
            }
        }

        return (MethodHandle) link.get();
    }

    /**
     * Must match dnd's signature exactly, (Object, Object, Object)Object, or findStatic throws
     * NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType extractType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(double.class, parameters);
    }

    private static MethodType flagType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType measureType() {
        Class<?>[] parameters = {double.class};
        return MethodType.methodType(double.class, parameters);
    }

    /**
     * Holds either a value or an error, set once in the constructor. Slots in cells are filled
     * once and never cleared.
     */
    private static final class CallSiteLink {
        final LinkageError error;
        /**
         * Six slots, indexed 0 to 5: slot 1 holds the bootstrap handle and each other slot belongs
         * to one helper.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<>(6);
        final Object value;

        CallSiteLink( final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first writer wins, so the link returned may be another thread's and not the one
         * passed in.
         */
        static CallSiteLink keep(final int cell, final Object value, final LinkageError linkageError) {
            CallSiteLink.cells.compareAndSet(cell, null, new CallSiteLink(value, linkageError));
            return CallSiteLink.cells.get(cell);
        }

        /**
         * A stored error is thrown again on every call, so one failure keeps failing.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * arguments[2] must be the MethodType that the site's target is expected to have. A result
         * that is not a CallSite, or whose target type differs, raises a runtime exception that
         * the Throwable branch wraps in BootstrapMethodError. Errors are rethrown as they are.
         */
        static Object linkCallSite(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The bootstrap must take at least two parameters with a Lookup first. Its result is
         * passed through an identity handle of the class in arguments[2], which converts the value
         * to that class or fails with an exception that is then wrapped.
         */
        static Object linkConstant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as it stands. Otherwise the error
         * type follows the exception type, with IncompatibleClassChangeError as the default. For
         * example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause
         * is that exception.
         */
        static LinkageError linkFailure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
            // The cast to T is erased and cannot fail. At call sites T is inferred as an unchecked
            // type, and the RuntimeException return type lets callers write throw rethrow(t) so
            // the compiler sees that the path ends there.
            throw (T) t;
        }

    }
}
