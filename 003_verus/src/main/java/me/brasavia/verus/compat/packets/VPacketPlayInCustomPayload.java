/*
 * Models an incoming custom-payload packet that carries a size, a channel name and raw bytes.
 * ordinal reports one class-wide number, and handle passes the packet to a PacketHandler. The
 * static methods link call sites lazily: resolveBootstrap finds dbh on this class, site runs it on
 * an encoded string to get a checked CallSite, and CallSiteLinkage caches each outcome, a value or
 * a LinkageError, in one of three cells (0 for the count, 1 for the bootstrap handle, 2 for
 * dispatch). Once its cell is filled, resolveCount calls VPacket.count() directly and
 * dispatchHandle calls handler.handle directly. count is fixed during class initialization, before
 * any packet object can exist.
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

/**
 * Nothing in this class assigns size, channel or data, so they keep their defaults, 0 and null,
 * until a subclass sets them.
 */
public abstract class VPacketPlayInCustomPayload extends VPacket {

    protected int size;
    /**
     * Computed once while the class initializes; if resolveCount throws, initialization fails and
     * the class cannot be used.
     */
    private static final int count = resolveCount();
    protected String channel;

    @Override
    public void handle(PacketHandler handler) {
        // Routing through dispatchHandle also links cell 2 on the first call; a null handler fails
        // inside that call and the exception comes out unwrapped.
        dispatchHandle(handler, this);
    }

    public int getSize() {
        return this.size;
    }

    @Override
    public int ordinal() {
        // A single static value, so every instance of every subclass reports the same ordinal.
        return VPacketPlayInCustomPayload.count;
    }

    public String getChannel() {
        return this.channel;
    }

    // for the 1_15_R1 wrapper: the payload's bytes, which a wrapper may read when asked
    protected byte[] data;

    /**
     * Hands out the field's array itself, so a caller's writes show up in this packet; null if
     * nothing set it.
     */
    protected byte[] fetchData() {
        return this.data;
    }

    private static int resolveCount() {
        // Cell 0 is linked only while empty; two threads may both link, but keep stores just the
        // first result.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // resolveBootstrap is evaluated inside this try, so a failure to find the
                // bootstrap is also caught below and cached in cell 0.
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "2b574a6f484b78763732396a2b376655767956316375463061424f6d645035675a4c2f33685049346458546e4b5241677148726c5a4754423634546f476e3544345851794836524a373368382f75614271514a624d664a4644423271647674765a4b6e5772714131556b72354c32383538556a464d4862547a59696c5a43493d", countType()), null);
            } catch (LinkageError e) {
                // A linking error is cached, not thrown, so resolveCount still goes on to call
                // VPacket.count().
                linked = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable t) {
            // pass rethrows t as it is, checked or not, without a throws clause; it never returns,
            // and the throw keyword only satisfies the compiler.
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodHandle resolveBootstrap() {
        // Cell 1 holds the bootstrap handle; failure turns a reflective lookup exception into a
        // LinkageError, so this cell only ever holds a handle or a LinkageError.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayInCustomPayload.class, "dbh", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(1, null, e);
            }
        }
        // get rethrows a cached error on every call, so a failed lookup is never retried.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // findStatic needs an exact match, and dbh takes three Object parameters and returns
        // Object.
        return MethodType.methodType(Object.class, new Class[]{ Object.class, Object.class, Object.class });
    }

    private static MethodType countType() {
        // The call site's target must have exactly this type, no parameters and an int result, or
        // site rejects it.
        return MethodType.methodType(Integer.TYPE, new Class[]{});
    }

    // Bootstrap method: decodes the hex-encoded Base64 argument, XORs it with the key and links the described method handle.
    public static Object dbh(final Object lookup, final Object encoded, final Object target) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder builder = new StringBuilder();
        // Steps through the input two characters at a time, parsing each substring as a number and
        // appending it as one char; Math.min keeps the last substring inside the string.
        for (int i = (int) 6923998747332459720L ^ 0x3cc8; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + ((int) -1504875576089890990L ^ 0x2f50), ((String) encoded).length())), 0x764d ^ (int) 7198079740274570845L));
        }
        // Input that is not valid Base64 throws IllegalArgumentException here, which site then
        // wraps in a BootstrapMethodError.
        final byte[] bs = Base64.getDecoder().decode(builder.toString());
        final byte[] bs2 = new byte[bs.length];
        // Fixed key bytes, filled slot by slot below.
        final byte[] bs3 = new byte[0x7b71 ^ 0x7b61];
        bs3[0x1d60 ^ (int) -6703896061552878236L] = (byte) (0xffffcbbd ^ (int) 1501654075740009588L);
        bs3[(int) 2559708437202080857L ^ 0x1451] = (byte) ((int) -413664075692629317L ^ 0x22ab);
        bs3[0x6c08 ^ (int) 2853027821318597640L] = (byte) (0xffffdf68 ^ (int) 7433833596118376700L);
        bs3[0x5368 ^ 0x5364] = (byte) ((int) 7922390408120772017L ^ 0xffffda20);
        bs3[0x546d ^ 0x5466] = (byte) (0xfffffdfb ^ 0x21e);
        bs3[(int) 6329891847015501259L ^ 0xdc9] = (byte) ((int) -6414325230403049724L ^ 0x2742);
        bs3[0x6aea ^ (int) -314293315740603677L] = (byte) ((int) -795388433815018907L ^ 0xffff9df4);
        bs3[0x299f ^ 0x2992] = (byte) (0x6a5 ^ (int) -2430626248842541322L);
        bs3[(int) 7234443862570187800L ^ 0x3c1e] = (byte) (0xffff8d75 ^ (int) -6935629132222926085L);
        bs3[(int) 7772191317265764298L ^ 0x4fcf] = (byte) (0x600b ^ (int) -4258085930792886254L);
        bs3[(int) 7847976328736301232L ^ 0x60b7] = (byte) (0x5fed ^ (int) 7657096763647483884L);
        bs3[0x4ea3 ^ 0x4ead] = (byte) (0x84e ^ 0x85e);
        bs3[0x5911 ^ (int) -2584615845904754405L] = (byte) (0xffff8b30 ^ 0x74b7);
        bs3[(int) 2529681049525447391L ^ 0x6ade] = (byte) (0x3468 ^ (int) 5997887344571593839L);
        bs3[0xcc3 ^ 0xcc0] = (byte) (0x3b35 ^ 0x3b45);
        // Byte j is XORed with key byte j % bs3.length, so the key starts over from its first byte
        // each time j passes its end.
        for (int j = 0x1546 ^ 0x1546; j < bs.length; ++j) {
            final byte b = bs3[j % bs3.length];
            bs2[j] = (byte) (bs[j] ^ b);
        }
        // buildHandle reads this array by position: pieces of the decoded text fill some slots and
        // lookup and target fill two others, so both methods must agree on the layout.
        final Object[] array = new Object[0x4b2c ^ 0x4b2a];
        // new String uses the platform default charset; if the text splits into fewer pieces than
        // the copy needs, arraycopy throws and linking fails.
        System.arraycopy(new String(bs2).split("8QK1fBJm", 0x75c5 ^ (int) 22391545709753793L), 0x1660 ^ 0x1660, array, 0x315d ^ (int) -4211088929761250979L, 0x173d ^ (int) -3441084517169752263L);
        array[0x4655 ^ (int) 3406733003664148049L] = lookup;
        array[(int) 8864942129646950476L ^ 0x5849] = target;
        // The ConstantCallSite fixes the resolved handle as its permanent target.
        return toConstantSite(buildHandle(array));
    }

    public static Object toConstantSite(final Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    public static Object findHandle(final Object kind, final Object lookup, final Object refc, final Object name, final Object type, final Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        // kind selects findStatic, then findVirtual; any other value falls through to findSpecial,
        // the only branch that uses specialCaller.
        return ((Integer) kind).intValue() == (0x4003 ^ (int) -8198145051033845285L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) refc, (String) name, (MethodType) type) : ((Integer) kind).intValue() == (0x64f6 ^ 0x5fbf) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refc, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) refc, (String) name, (MethodType) type, (Class) specialCaller);
    }

    public static Object buildHandle(final Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Parses kind from its string, loads the owner class by name, parses the descriptor
            // with a named class's loader and loads the special-caller class, then adapts the
            // handle with asType to the MethodType passed in as target, the type that site checks.
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[(int) 8908223979672581519L ^ 0x358c]), args[0x223a ^ (int) -6885909547127397826L], Class.forName((String) args[(int) -454329672159698925L ^ 0x6013]), args[0xa4 ^ 0xa5], MethodType.fromMethodDescriptorString((String) args[(int) -4426605269073516969L ^ 0x2655], Class.forName(args[(int) -8259153270472175524L ^ 0x1058].toString()).getClassLoader()), Class.forName(args[0x48dc ^ (int) 1611593410177681624L].toString()))).asType((MethodType) args[0x6635 ^ 0x6630]);
        } catch (Throwable t) {
            // Passes every throwable through unchanged; with precise rethrow the method still
            // declares only the checked exceptions its body can raise.
            throw t;
        }
    }

    private static void dispatchHandle(final Object packetHandler, final VPacketPlayInCustomPayload packet) {
        // Same caching pattern as resolveCount, with cell 2 and the dispatch type.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "2b574a6f484b78763732396a2b376655767956316375463061424f6d645035675a4c2f6d6c6668395147483362434d4567586a675a587a30396433414743466d316b3072474b6833366d3131716461756f44565353766b76436832734e754a6b5a7644706c76746a49532f69596a5146756a6274626e33683570472b4933466a2f324979412b5a50336d427a2b754b52775439786564317042515736626546735150442b69663479644475395558346867696a6f51317238747443675a43633d", dispatchType()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(2, null, e);
            }
        }
        // The handler is called directly; pass rethrows whatever it raises without wrapping.
        try {
            ((PacketHandler) packetHandler).handle(packet);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType dispatchType() {
        // The dispatch target takes an Object and a VPacketPlayInCustomPayload and returns void.
        return MethodType.methodType(Void.TYPE, new Class[]{ Object.class, VPacketPlayInCustomPayload.class });
    }

    // Caches each linked call site, or the error raised while linking it.
    private static final class CallSiteLinkage
    {
        static final AtomicReferenceArray<CallSiteLinkage> cells;
        final Object value;
        /**
         * Every keep call here passes either a non-null value with a null error, or a null value
         * with an error.
         */
        final LinkageError error;

        CallSiteLinkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(final int cell, final Object value, final LinkageError error) {
            // Setting only from null makes the first stored result win; a caller that lost the
            // race gets the winner's entry back.
            CallSiteLinkage.cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return CallSiteLinkage.cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // A bootstrap that takes fewer than two parameters, or whose first parameter is
                // not MethodHandles.Lookup, is rejected before it runs.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // arguments[2] must be a Class; the identity handle casts the bootstrap's result
                // to it, and a mismatch fails with a ClassCastException that is wrapped below.
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object created = bootstrap.invokeWithArguments(arguments);
                // A result that is not a CallSite, or whose target type differs from the expected
                // MethodType in arguments[2], is refused.
                if (!(created instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) created).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return created;
            }
            catch (Error e) {
                // Errors keep their own type; any other throwable becomes a BootstrapMethodError,
                // itself a LinkageError that callers catch and cache.
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(final ReflectiveOperationException ex) {
            // Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError whose
            // cause is that exception; a ClassNotFoundException matches none of the checks and
            // stays an IncompatibleClassChangeError.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(final Throwable ex) throws T {
            // The unchecked cast to T, which is inferred as RuntimeException at each call, lets
            // any throwable escape without being declared.
            throw (T) ex;
        }

        static {
            // One cell per call site: count, bootstrap handle and dispatch.
            cells = new AtomicReferenceArray<CallSiteLinkage>(3);
        }
    }
}
