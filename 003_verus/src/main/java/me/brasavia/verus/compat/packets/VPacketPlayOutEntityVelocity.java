/*
 * Holds the fields of an entity velocity packet (entity id and three int motion components) behind
 * getters that return them unconverted. The class ordinal is computed once during class
 * initialization by bootstrapCount, and handle() passes the packet to a PacketHandler through
 * dispatch. Each of these first links a call site through the bootstrap method ebd, which decodes
 * an encoded string into lookup arguments, resolves a method handle and wraps it in a constant
 * call site. The nested Linkage class stores each link outcome or linking error in one of three
 * atomic cells, and the first outcome stored in a cell is what later calls see.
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
 * No code here assigns the protected fields, so until other code sets them every getter returns 0.
 */
public abstract class VPacketPlayOutEntityVelocity extends VPacket
{

    protected int id;
    /**
     * The motion components are plain ints; any conversion to other units is left to callers.
     */
    protected int motX;
    protected int motY;
    protected int motZ;

    public int getId()
    {
        return this.id;
    }

    public int getMotX()
    {
        return this.motX;
    }

    public int getMotY()
    {
        return this.motY;
    }

    public int getMotZ()
    {
        return this.motZ;
    }

    /**
     * Assigned during class initialization, so bootstrapCount runs once per loaded class; a
     * throwable escaping it makes that initialization fail.
     */
    private static final int count = bootstrapCount();

    // Resolves the packet ordinal through an encoded call site, linked once and cached
    private static int bootstrapCount() {
        // A non-null cell 0 means a previous call already linked the count site or recorded why it
        // failed, so linking is skipped.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // site() passes the lookup, the encoded name and countType() to the bootstrap and
                // requires the resulting target type to be exactly ()int.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle0(), MethodHandles.lookup(),
                        "36784a32645055522b3464324c2b51535a682f3263764d45646e762f437571496357756b51697343396e543157513549385154786a484556754549784a755a3077786b73636551657a4978704b72644b50424430654e4d5349567a6c482f6d476343756752444138396e6e4341694177755337396b5641677257633945616f7773673d3d",
                        countType()), null);
            } catch (LinkageError error) {
                // Keeping the error in cell 0 stops later calls from relinking; keep() leaves an
                // already filled cell unchanged.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable throwable) {
            // Whatever VPacket.count() throws is rethrown as it is, checked exceptions included.
            throw Linkage.pass(throwable);
        }
    }

    @Override
    public int ordinal() {
        return count;
    }
    @Override
    public void handle(PacketHandler handler) {
        // Goes through dispatch, which links cell 2 on first use and then calls handler.handle
        // with this packet.
        dispatch(handler, this);
    }

    /**
     * The integer index decides the lookup kind: one computed constant gives findStatic, a second
     * gives findVirtual, any other value gives findSpecial using specialCaller.
     */
    public static Object findHandle(Object index, Object lookup, Object mClass, Object methodName, Object methodType, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        if ((Integer)index == ((int) 3048691937025480230L ^ 0x55ae)) {
            return ((MethodHandles.Lookup)lookup).findStatic((Class) mClass, (String) methodName, (MethodType) methodType);
        } else if ((Integer)index == ((int) -3764521620715059626L ^ 0x72be)) {
            return ((MethodHandles.Lookup)lookup).findVirtual((Class) mClass, (String) methodName, (MethodType) methodType);
        }
        return ((MethodHandles.Lookup)lookup).findSpecial((Class) mClass, (String) methodName, (MethodType) methodType, (Class) specialCaller);
    }
    // Passes the packet to the handler through an encoded call site
    private static void dispatch(Object handler, VPacketPlayOutEntityVelocity packet) {
        // Cell 2 is kept apart from cell 0, so a failed dispatch link does not affect the count
        // link.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // The requested type is dispatchType(), so the linked target must take (Object,
                // VPacketPlayOutEntityVelocity) and return void.
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle0(), MethodHandles.lookup(),
                        "36784a32645055522b3464324c2b51535a682f3263764d45646e762f4375714963577531557946487732486c48443173324162306a576b67706b517750505a35776749676350454a2f6f5667497178324c52445864663566464858315350614d6379533655434a5a6f692f774569707434306a35686d67317456646e47664a6a3752497361373878796f686d4c7246584741587965636b434c46332b452f4f6466424f785479634b2b6e542f5448464f39782f506a4877426f5674355771593073673d3d",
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
     * Takes the slots filled by ebd: index string, lookup, owner class name, method name,
     * descriptor, class-loader source, special-caller name and requested MethodType, each at a
     * computed position, then adapts the found handle with asType.
     */
    public static Object resolve(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)findHandle(Integer.parseInt((String)args[0x63c ^ 0x63f]),
                    args[0xa11 ^ (int) -6978309768431531499L],
                    Class.forName((String)args[0x32db ^ (int) -8813823025162997029L]),
                    args[(int) -6548585628903124590L ^ 0x5193],
                    MethodType.fromMethodDescriptorString((String)args[0x6a26 ^ 0x6a24],
                    Class.forName(args[(int) 9151533146846558298L ^ 0x785e].toString()).getClassLoader()),
                    Class.forName(args[0x3480 ^ (int) 5565028570406859908L].toString())))
                    .asType((MethodType)args[(int) 7643981333684836875L ^ 0x5a0e]);
        } catch (Throwable e) {
            // Exceptions are rethrown unchanged, so callers see the original
            // ClassNotFoundException, reflective failure or parse error.
            throw e;
        }
    }
    public static Object toCallSite(Object handle) {
        // Wrapping in ConstantCallSite binds the target permanently.
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Bootstrap method: decodes the hex/Base64 name into the target description and links it
    public static Object ebd(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder ibytes = new StringBuilder();
        // Moves two characters per step, parses each chunk, clipped at the end by Math.min, with
        // Integer.parseInt under a computed radix, and appends the value as one char.
        for (int i = 0; i < ((String)name).length(); i = i + 2) {
            ibytes.append((char) Integer.parseInt(((String)name).substring(i, Math.min(i + (0x7db ^ (int) 728668199930824665L), ((String)name).length())), (int) -4064908034214705895L ^ 0x4509));
        }
        // Text that is not valid Base64 makes decode throw IllegalArgumentException.
        byte[] bytes = Base64.getDecoder().decode(ibytes.toString());
        byte[] myBytes = new byte[bytes.length];
        byte[] keys = "KEY_PLACEHOLDER".getBytes();

        // Bytes from the computed start index onward are XORed with the key byte at i %
        // keys.length, repeating the key over the whole array.
        for (int i = 0x7f9c ^ (int) -9063956680621916260L; i < bytes.length; i++) {
            int keyNum = i % keys.length;
            byte b = keys[keyNum];
            myBytes[i] = (byte) (bytes[i] ^ b);
        }

        Object args[] = new Object[(int) -3609039307769095498L ^ 0x5ab0];
        String md = new String(myBytes);
        // The text is split on a fixed separator with a computed limit, and a computed range of
        // pieces is copied into args.
        String[] arrres = md.split("gxUeyDux", 0x996 ^ (int) 1721401275666401682L);
        System.arraycopy(arrres, (int) -1003439127829386191L ^ 0x6c31, args, (int) -3328794899318286410L ^ 0x57b6, 0x326e ^ 0x326a);
        // The lookup and requested type fill their own slots after the copy, so resolve sees all
        // inputs in place.
        args[(int) -1101517940143945455L ^ 0x915] = lookup;
        args[0x68e7 ^ 0x68e2] = type;
        return toCallSite(resolve(args));
    }
    private static MethodHandle bootstrapHandle0() {
        // Cell 1 caches the handle to ebd found through findStatic; once a failure is stored,
        // get() throws that same error on every call.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(VPacketPlayOutEntityVelocity.class, "ebd", bootstrapType()), null);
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
        // Compared by equality with the linked target's type in site(), so the parameter types
        // must match exactly.
        Class<?>[] bootstrapArgs = {Object.class, VPacketPlayOutEntityVelocity.class};
        return MethodType.methodType(void.class, bootstrapArgs);
    }

    // Caches each linked call site or the error raised while linking it
    private static final class Linkage {
        /**
         * Three cells: 0 for the count link, 1 for the bootstrap handle, 2 for the dispatch link.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first Linkage written to an empty cell is kept; racing threads all get that
            // stored instance back.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored error is thrown again on each call, so a failed link keeps failing the same
            // way.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Any Error is rethrown untouched; any other throwable becomes a BootstrapMethodError, and
         * a result that is not a CallSite or has the wrong target type is rejected.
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
                // Rejects a bootstrap with fewer than two parameters or without
                // MethodHandles.Lookup first, then casts its result through an identity handle for
                // the class in arguments[2].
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
            // Maps a reflective exception to the matching LinkageError subclass with the same
            // message, returning a LinkageError cause directly when there is one.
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
            throw (T) thrown;
        }
    }
}
