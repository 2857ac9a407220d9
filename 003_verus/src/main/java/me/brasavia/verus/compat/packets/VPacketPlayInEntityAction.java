/*
 * Models an incoming entity-action packet that carries a player action and an int value. ordinal
 * reports one class-wide number, and handle passes the packet to a PacketHandler. PlayerAction
 * names each action and places it in SPRINT, SNEAK or OTHER. The static helpers link call sites
 * lazily through CallSiteLinkage: cell 1 holds the handle to the bootstrap cvx, which site runs on
 * an encoded string, cell 0 holds the count site and cell 2 the dispatch site. Each outcome, a
 * value or a LinkageError, is cached once, and the real call is then made directly. count is
 * assigned by the static block when the class initializes.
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
 * Neither action nor value is assigned in this class; they stay null and 0 until a subclass sets
 * them.
 */
public abstract class VPacketPlayInEntityAction extends VPacket {

    protected PlayerAction action;
    protected int value;
    /**
     * A blank final, assigned only by the static block below.
     */
    private static final int count;

    @Override
    public void handle(PacketHandler handler) {
        // Going through dispatchHandle links cell 2 on the first call before the handler runs.
        dispatchHandle(handler, this);
    }

    public PlayerAction getAction() {
        return this.action;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public int ordinal() {
        // Static, so every instance of every subclass returns the same number.
        return VPacketPlayInEntityAction.count;
    }

    public static Object findHandle(final Object kind, final Object lookup, final Object refc, final Object name, final Object type, final Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        // kind chooses findStatic, else findVirtual; every other value ends in findSpecial, the
        // only branch that reads specialCaller.
        return ((Integer) kind).intValue() == (0xb31 ^ (int) -438345277057791095L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) refc, (String) name, (MethodType) type) : ((Integer) kind).intValue() == ((int) -2467071052098825746L ^ 0x25f3) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refc, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) refc, (String) name, (MethodType) type, (Class) specialCaller);
    }

    private static int resolveCount() {
        // Linking happens only while cell 0 is empty; concurrent callers may both link, and keep
        // stores just the first result.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // Because resolveBootstrap is evaluated inside this try, its LinkageError is
                // caught below and cached in cell 0 too.
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "63704d75325351634a56616b464d44372b556d5a733271464c745975427a525a6f31436d6d725a636c3652726e4450504e68346c613559646e372b35533562795a5946303142497262424765464d4f776f4575646b6c37484f49453d", countType()), null);
            } catch (LinkageError e) {
                // The error is cached instead of thrown, and VPacket.count() is still called
                // afterwards.
                linked = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable t) {
            // pass rethrows t unchanged, even a checked exception, without declaring it; it never
            // returns normally.
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodHandle resolveBootstrap() {
        // Cell 1 caches the handle to cvx; a ReflectiveOperationException is converted by failure,
        // so only handles or LinkageErrors are stored.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayInEntityAction.class, "cvx", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(1, null, e);
            }
        }
        // A cached error is thrown again on each call, so the lookup is not repeated.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Must match cvx's signature exactly, three Object parameters returning Object, for
        // findStatic to find it.
        return MethodType.methodType(Object.class, new Class[]{ Object.class, Object.class, Object.class });
    }

    private static MethodType countType() {
        // The count site's target must have exactly this type, no parameters returning int.
        return MethodType.methodType(Integer.TYPE, new Class[]{});
    }

    // Bootstrap method: decodes the hex-encoded Base64 argument, XORs it with the key and links the described method handle.
    public static Object cvx(final Object lookup, final Object encoded, final Object target) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder builder = new StringBuilder();
        // Advances by two characters per step, parses each substring as a number and appends it as
        // a char; Math.min stops the final substring at the string's end.
        for (int i = (int) -6259054199783279998L ^ 0x3282; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + ((int) 8881420806765164805L ^ 0x3907), ((String) encoded).length())), 0x7bd8 ^ 0x7bc8));
        }
        // Malformed Base64 raises IllegalArgumentException, which site wraps in
        // BootstrapMethodError.
        final byte[] bs = Base64.getDecoder().decode(builder.toString());
        final byte[] bs2 = new byte[bs.length];
        // Key of fixed length, filled one slot at a time below.
        final byte[] bs3 = new byte[0x62c5 ^ (int) -4282894576722615595L];
        bs3[(int) -2753405788599866146L ^ 0x2cd2] = (byte) (0xffffa815 ^ 0x57c2);
        bs3[0x52b5 ^ 0x52b0] = (byte) (0x5a5c ^ 0x5a36);
        bs3[(int) -1705806086205857260L ^ 0x221e] = (byte) (0xfffff57a ^ 0xa8a);
        bs3[0x1208 ^ 0x120e] = (byte) (0x3913 ^ (int) -1527945735222314665L);
        bs3[0x6f42 ^ (int) 5335994560264826697L] = (byte) (0xffffc7ff ^ (int) 6754276594870663221L);
        bs3[(int) -1004595925730951764L ^ 0x7daf] = (byte) (0xffffd8c8 ^ 0x277d);
        bs3[0x1935 ^ (int) -4486706473023301324L] = (byte) ((int) -1078083988691610286L ^ 0xffffeaa4);
        bs3[(int) 3574722897031218232L ^ 0x443c] = (byte) (0x60ba ^ (int) 501863973600125179L);
        bs3[0x1a3a ^ (int) 4034272646672685629L] = (byte) (0x77f8 ^ 0x77c0);
        bs3[0x55a2 ^ 0x55af] = (byte) ((int) -2725651155882333762L ^ 0x2981);
        bs3[0x4ea ^ 0x4e3] = (byte) (0x5018 ^ 0x5066);
        bs3[0x7739 ^ (int) 3774329161355654961L] = (byte) (0xffff93d6 ^ (int) 5665719190988811265L);
        bs3[0x5f97 ^ (int) 2238454078986280855L] = (byte) (0x4612 ^ 0x460d);
        bs3[0x8bb ^ (int) -1720377102059960139L] = (byte) ((int) 1451092543910453600L ^ 0xffffde9c);
        bs3[0x6e1c ^ 0x6e13] = (byte) (0xffff8eeb ^ 0x712a);
        // Each decoded byte j is XORed with bs3[j % bs3.length], so the key wraps around whenever
        // the data is longer than the key.
        for (int j = (int) -5333805449793752743L ^ 0x3159; j < bs.length; ++j) {
            final byte b = bs3[j % bs3.length];
            bs2[j] = (byte) (bs[j] ^ b);
        }
        // Positions matter: buildHandle reads kind, names and types from fixed slots, so the
        // layout written here and read there must match.
        final Object[] array = new Object[0x1190 ^ (int) -7652650579142897258L];
        // The split limit caps the number of pieces; too few pieces for the copy length makes
        // arraycopy throw and linking fail.
        System.arraycopy(new String(bs2).split("j3zwtaSA", 0x793 ^ (int) 4574152973537511319L), (int) 1803503002913349455L ^ 0x1f4f, array, (int) 3514001748912008797L ^ 0x6e5d, (int) -1958164332860668662L ^ 0x50e);
        array[(int) 8371726862971310986L ^ 0x138e] = lookup;
        array[0x72a0 ^ 0x72a5] = target;
        // A ConstantCallSite never changes its target after this.
        return toConstantSite(buildHandle(array));
    }

    public static Object toConstantSite(final Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    public static Object buildHandle(final Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Resolves the owner and special-caller classes by name, parses the descriptor with a
            // named class's loader, looks the handle up with findHandle, and adapts it with asType
            // to the expected MethodType so that site accepts it.
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[0x2add ^ (int) -4560389093707470114L]), args[0x6e98 ^ (int) -168800658638475620L], Class.forName((String) args[0x357 ^ (int) -6400070994156846249L]), args[0x7ef0 ^ (int) 8551451835351727857L], MethodType.fromMethodDescriptorString((String) args[0x7f60 ^ 0x7f62], Class.forName(args[(int) -8148938233493830915L ^ 0x42f9].toString()).getClassLoader()), Class.forName(args[0x3f83 ^ 0x3f87].toString()))).asType((MethodType) args[0x3ff8 ^ 0x3ffd]);
        }
        catch (Throwable t) {
            // Rethrows unchanged; precise rethrow keeps the declared checked exceptions to the
            // ones the body can throw.
            throw t;
        }
    }

    private static void dispatchHandle(final Object packetHandler, final VPacketPlayInEntityAction packet) {
        // Cell 2 follows the same link-once pattern as cell 0, with the dispatch type.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "63704d75325351634a56616b464d44372b556d5a733271464c745975427a525a6f31435275723452724b42386e57584243517371584c73626771446b52597531667156423353414549465379464d4f776f4575646b6c3765544e676b525368646f522b65756230507a6535706b334c414d6b556e56376f4f6b62373454353269644a4e30786d343846466d30465a572b68314f647546615952647331417a42426c6832456f376852782b684a6e4450504e68346c61355a50772f6e6a44673d3d", dispatchType()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(2, null, e);
            }
        }
        // The handler is invoked directly; any throwable is rethrown by pass without wrapping.
        try {
            ((PacketHandler) packetHandler).handle(packet);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType dispatchType() {
        // The dispatch target takes an Object and a VPacketPlayInEntityAction and returns void.
        return MethodType.methodType(Void.TYPE, new Class[]{ Object.class, VPacketPlayInEntityAction.class });
    }

    static {
        // Runs once at class initialization; an Error escaping here propagates as it is, while
        // other throwables surface as ExceptionInInitializerError.
        count = resolveCount();
    }

    // Caches each linked call site, or the error raised while linking it.
    private static final class CallSiteLinkage
    {
        static final AtomicReferenceArray<CallSiteLinkage> cells;
        final Object value;
        /**
         * Callers set either value or error, never both.
         */
        final LinkageError error;

        CallSiteLinkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(final int cell, final Object value, final LinkageError error) {
            // compareAndSet from null keeps only the first entry; the value returned is the stored
            // winner, not necessarily the one passed in.
            CallSiteLinkage.cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return CallSiteLinkage.cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                // The same error instance is rethrown on every call.
                throw this.error;
            }
            return this.value;
        }

        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object created = bootstrap.invokeWithArguments(arguments);
                // The bootstrap must return a CallSite whose target type equals the MethodType in
                // arguments[2]; otherwise linking fails.
                if (!(created instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) created).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return created;
            }
            catch (Error e) {
                // Errors pass through with their type; anything else is wrapped in
                // BootstrapMethodError, a LinkageError the caching callers catch.
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // Requires a bootstrap with at least two parameters whose first is
                // MethodHandles.Lookup.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Casts the bootstrap result to the Class in arguments[2] through an identity
                // handle; a wrong type fails and is wrapped below.
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(final ReflectiveOperationException ex) {
            // Maps each reflective exception to the matching LinkageError and keeps the original
            // or its cause as the cause; an existing LinkageError cause is returned as it is.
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
            // T is inferred as RuntimeException at each call, so the cast lets checked throwables
            // pass undeclared.
            throw (T) ex;
        }

        static {
            // Three cells: count, bootstrap handle and dispatch.
            cells = new AtomicReferenceArray<CallSiteLinkage>(3);
        }
    }

    public enum PlayerAction {
        /**
         * Each action carries a Type; the start and stop actions of sprinting share SPRINT, those
         * of sneaking share SNEAK, and the rest are OTHER.
         */
        START_SNEAKING(Type.SNEAK), STOP_SNEAKING(Type.SNEAK), STOP_SLEEPING(Type.OTHER), START_SPRINTING(Type.SPRINT),
        STOP_SPRINTING(Type.SPRINT), RIDING_JUMP(Type.OTHER), OPEN_INVENTORY(Type.OTHER), START_FALL_FLYING(Type.OTHER);

        private final Type type;

        PlayerAction(Type type) {
            this.type = type;
        }

        /**
         * Lets callers treat both halves of a sprint or sneak pair alike without listing the
         * constants.
         */
        public Type getType() {
            return this.type;
        }

        public enum Type {
            SPRINT, SNEAK, OTHER
        }
    }
}
