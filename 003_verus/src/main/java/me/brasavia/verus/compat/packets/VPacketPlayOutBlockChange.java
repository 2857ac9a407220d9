/*
 * Represents a single block change sent to the client as a section update: it keeps world
 * coordinates and block data, reports whether a section-local position matches, hands out a State
 * for that data, and passes itself to a packet handler. The check, the state lookup, the handler
 * dispatch and the class-wide ordinal each fill one cell of a shared five-cell
 * AtomicReferenceArray on first use. Each cell is written once by compareAndSet and holds either
 * the linked result or the LinkageError from linking, which is rethrown on later calls. Linking
 * runs from bootstrapHandle to cwz, which turns an encoded descriptor into a MethodHandle through
 * resolveMethodHandle and findMethodHandle and wraps it in a ConstantCallSite. The two static
 * blocks must stay in their textual order, because computing count reads linkage.
 */
package me.brasavia.verus.compat.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.data.state.State;
import me.brasavia.verus.data.transaction.world.LazyData;
import me.brasavia.verus.data.transaction.world.SectionUpdate;

/**
 * Nothing in this class assigns data or the coordinates, so whoever builds an instance must set
 * them before get, contains or the getters are used.
 */
public abstract class VPacketPlayOutBlockChange extends VPacket implements SectionUpdate {
    protected LazyData data;
    /**
     * World block coordinates, which may be negative; contains reduces them to positions inside a
     * section.
     */
    protected int x, y, z;

    /**
     * Returns null when the check site answers false, and otherwise the state site's result for
     * data; a cached linking failure on either site surfaces here as a LinkageError.
     */
    @Override
    public State<LazyData> get(int x, int y, int z) {
        return invokeCheckSite(this, x, y, z) ? invokeStateSite(this.data) : null;
    }

    @Override
    public void handle(PacketHandler handler) {
        invokeHandleSite(handler, this);
    }

    public int getZ() {
        return z;
    }

    public LazyData getData() {
        return data;
    }

    public int getY() {
        return y;
    }


    /**
     * Masking with 15 keeps the low four bits, so a world x of 37 gives 5 and a world x of -1
     * gives 15, which is the right in-section index under two's complement.
     */
    @Override
    public boolean contains(int x, int y, int z) {
        // compares against the block position within its 16x16x16 section
        return x == (this.x & 15) && y == (this.y & 15) && z == (this.z & 15);
    }

    public int getX() {
        return x;
    }

    // bootstrap method: decodes the hex/Base64 site descriptor and links a constant call site
    public static java.lang.Object cwz(java.lang.Object lookup, java.lang.Object encoded, java.lang.Object type) throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException {
        // Each pair of hex digits becomes one char, so "41" yields 65, which is 'A'; with an odd
        // length the last single digit is parsed on its own.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        // Throws IllegalArgumentException if the rebuilt text is not valid Base64.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] target = new byte[decoded.length];
        // repeating XOR key (placeholder)
        byte[] key = new byte[16];
        // The key repeats every 16 bytes, so byte 17 is combined with key[1].
        for (int i = 0; i < decoded.length; i++) {
            byte k = key[i % key.length];
            target[i] = (byte) (decoded[i] ^ k);
        }
        // Slots 0 to 3 get the class name, member name, method descriptor and kind number that
        // resolveMethodHandle expects; slot 4 is the lookup and slot 5 the call-site type.
        Object[] args = new Object[6];
        // The split limit of 4 leaves any further separators inside the last piece; fewer than
        // four pieces makes arraycopy throw an IndexOutOfBoundsException.
        System.arraycopy(new String(target).split("aaqxmk5L", 4), 0, args, 0, 4);
        args[4] = lookup;
        args[5] = type;
        return toConstantCallSite(resolveMethodHandle(args));
    }

    // kind 242 resolves a static method, 16772 a virtual one, anything else a special one
    public static java.lang.Object findMethodHandle(java.lang.Object kind, java.lang.Object l, java.lang.Object r, java.lang.Object n, java.lang.Object t, java.lang.Object c) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException {
        // The caller class c is used only by findSpecial.
        if (((Integer) kind) == 242) {
            return ((java.lang.invoke.MethodHandles.Lookup) l).findStatic((Class) r, (String) n, (java.lang.invoke.MethodType) t);
        } else if (((Integer) kind) == 16772) {
            return ((java.lang.invoke.MethodHandles.Lookup) l).findVirtual((Class) r, (String) n, (java.lang.invoke.MethodType) t);
        } else {
            return ((java.lang.invoke.MethodHandles.Lookup) l).findSpecial((Class) r, (String) n, (java.lang.invoke.MethodType) t, (Class) c);
        }
    }

    public static java.lang.Object resolveMethodHandle(java.lang.Object[] elements) throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException {
        try {
            // The lookup's string form is used as a class name, both to choose the class loader
            // for the descriptor and as the special caller; asType then adapts the handle to the
            // call-site type and throws WrongMethodTypeException if it cannot.
            return ((java.lang.invoke.MethodHandle) me.brasavia.verus.compat.packets.VPacketPlayOutBlockChange.findMethodHandle(Integer.parseInt((String) elements[3]), elements[4], java.lang.Class.forName((String) elements[0]), elements[1], java.lang.invoke.MethodType.fromMethodDescriptorString((String) elements[2], java.lang.Class.forName(elements[4].toString()).getClassLoader()), java.lang.Class.forName(elements[4].toString()))).asType((java.lang.invoke.MethodType) elements[5]);
        } catch (java.lang.Throwable error) {
            throw error;
        }
    }

    public static java.lang.Object toConstantCallSite(java.lang.Object target) {
        // A ConstantCallSite cannot be retargeted, so each cell stays bound to one target for the
        // life of the class.
        return new java.lang.invoke.ConstantCallSite((java.lang.invoke.MethodHandle) target);
    }

    /**
     * Set once in the static initializer and shared by all instances through ordinal.
     */
    private static final int count;

    /**
     * Fills cell 0 on first call, then returns VPacket.count(); anything that call throws leaves
     * unwrapped through pass.
     */
    private static int invokeCountSite() {
        AtomicReferenceArray<Object> cls = linkage;
        Object value = cls.get(0);
        if (value == null) {
            try {
                value = bootstrap(bootstrapHandle(), MethodHandles.lookup(), "43366e78303255652b5072527967554d704b673177684f2f3864787642656e31316f3546584f6d314e635156346f6e76595176793864627757567a7a6b5358454a4b4377334773723866584d783142633636386f335133356b3978764866666777384645526565315a66784f355a626559526e682b636d5665512b2b37413d3d", countSiteType());
            } catch (LinkageError error) {
                value = error;
            }
            // If two threads race, only the first value is stored, and the re-read makes every
            // racer use that stored value.
            cls.compareAndSet(0, null, value);
            value = cls.get(0);
        }
        try {
            return VPacket.count();
        } catch (java.lang.Throwable thrown) {
            throw pass(thrown);
        }
    }

    @Override
    public int ordinal() {
        return count;
    }

    // linked call sites per cell, or the LinkageError raised while linking them
    private static final AtomicReferenceArray<Object> linkage;

    /**
     * The unchecked cast lets a checked Throwable escape undeclared and unwrapped; it never
     * returns, and the return type only lets callers write throw pass(...) so the compiler sees
     * the path end.
     */
    private static <T extends Throwable> java.lang.RuntimeException pass(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The handle is called with the lookup, the encoded descriptor and the expected type, in that
     * order. The result must be a CallSite whose target type equals that type exactly. Errors pass
     * unchanged, and any other Throwable becomes a BootstrapMethodError, which is a LinkageError,
     * so the callers' catch blocks can cache it.
     */
    private static Object bootstrap(MethodHandle handle, Object... arguments) {
        try {
            Object made = handle.invokeWithArguments(arguments);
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
     * Requires a handle with at least two parameters whose first is a Lookup; identity over the
     * class in arguments[2] casts the result, so a mismatch ends as a BootstrapMethodError.
     */
    private static Object constant(MethodHandle handle, Object... arguments) {
        try {
            if (handle.type().parameterCount() < 2
                    || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(handle.invokeWithArguments(arguments));
        } catch (Error error) {
            throw error;
        } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
        }
    }

    /**
     * Cell 1 caches the handle to cwz. A reflective failure becomes the matching LinkageError:
     * IllegalAccessError, NoSuchMethodError, NoSuchFieldError, or IncompatibleClassChangeError for
     * any other kind. A cached error is thrown again on every call.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        AtomicReferenceArray<Object> cls = linkage;
        Object value = cls.get(1);
        if (value == null) {
            try {
                value = MethodHandles.lookup().findStatic(me.brasavia.verus.compat.packets.VPacketPlayOutBlockChange.class, "cwz", bootstrapType());
            } catch (java.lang.ReflectiveOperationException error) {
                Throwable message = error;
                // A cause that is already a LinkageError is stored as it is, without wrapping.
                if (error.getCause() instanceof java.lang.LinkageError) {
                    message = error.getCause();
                } else {
                    java.lang.LinkageError relinked = new java.lang.IncompatibleClassChangeError(error.getMessage());
                    if (error instanceof java.lang.IllegalAccessException) {
                        relinked = new java.lang.IllegalAccessError(error.getMessage());
                    }

                    if (error instanceof java.lang.NoSuchMethodException) {
                        relinked = new java.lang.NoSuchMethodError(error.getMessage());
                    }

                    if (error instanceof java.lang.NoSuchFieldException) {
                        relinked = new java.lang.NoSuchFieldError(error.getMessage());
                    }

                    // The original cause is kept when there is one; otherwise the reflective
                    // exception itself becomes the cause.
                    relinked.initCause(error.getCause() == null ? error : error.getCause());
                    message = (Throwable) relinked;
                }

                value = message;
            } catch (java.lang.LinkageError error) {
                value = error;
            }

            cls.compareAndSet(1, null, value);
            value = cls.get(1);
        }

        if (value instanceof LinkageError) {
            throw (java.lang.LinkageError)value;
        }

        return (java.lang.invoke.MethodHandle) value;
    }

    /**
     * findStatic needs an exact match, so this must stay (Object, Object, Object) returning
     * Object, as in cwz's signature.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        java.lang.Class<?>[] argumentType = new java.lang.Class<?>[3];
        argumentType[0] = java.lang.Object.class;
        argumentType[1] = java.lang.Object.class;
        argumentType[2] = java.lang.Object.class;
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, argumentType);
    }

    private static java.lang.invoke.MethodType countSiteType() {
        java.lang.Class<?>[] argumentType = new java.lang.Class<?>[0];
        return java.lang.invoke.MethodType.methodType(int.class, argumentType);
    }

    /**
     * Cell 3 holds the state call site; its type is (Object)State, which is why the argument is
     * passed as Object and the result is cast to State.
     */
    private static State invokeStateSite(Object source) {
        AtomicReferenceArray<Object> cls = linkage;
        Object value = cls.get(3);
        if (value == null) {
            try {
                value = bootstrap(bootstrapHandle(), MethodHandles.lookup(), "43366e78303255652b5072527967554d704b673177684f2f38647468485069363064525553652f7741385148754c726559526e682b636d5665564c73767a484248714730696b784131663744316c51533572382b31306d447664566c432b3276692b7859574b57794e6359486f717a564d466d32347366535145366c756a4845422b4f73793245632f4c76783146524a372b557830526530737451314a4b75676b413d3d", stateSiteType());
            } catch (LinkageError error) {
                value = error;
            }
            cls.compareAndSet(3, null, value);
            value = cls.get(3);
        }
        if (value instanceof LinkageError) {
            throw (LinkageError)value;
        }
        try {
            // invokeExact matches on the static types at the call, so changing the cast or the
            // argument type would throw WrongMethodTypeException.
            return (State)((java.lang.invoke.CallSite)value).getTarget().invokeExact(source);
        } catch (java.lang.Throwable thrown) {
            throw pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType stateSiteType() {
        java.lang.Class<?>[] argumentType = new java.lang.Class<?>[1];
        argumentType[0] = java.lang.Object.class;
        return java.lang.invoke.MethodType.methodType(State.class, argumentType);
    }

    /**
     * Cell 2 holds the position check, typed (Object, int, int, int) returning boolean to match
     * the cast below.
     */
    private static boolean invokeCheckSite(Object source, int argument, int argument1, int argument2) {
        AtomicReferenceArray<Object> cls = linkage;
        Object value = cls.get(2);
        if (value == null) {
            try {
                value = bootstrap(bootstrapHandle(), MethodHandles.lookup(), "43366e78303255652b5072527967554d704b673177684f2f3864787642656e31316f3546584f6d314e635156346f6e76595176793864627757567a7a6b5358454a4b4377334773723866584d783142633636386f335133356b3978764275333179383547584f75764b4e304e2b5a4f585353485176666a4256457a79737a75464b76337069446461", me.brasavia.verus.compat.packets.VPacketPlayOutBlockChange.checkSiteType());
            } catch (LinkageError error) {
                value = error;
            }

            cls.compareAndSet(2, null, value);
            value = cls.get(2);
        }

        if (value instanceof LinkageError) {
            throw (LinkageError)value;
        }

        try {
            return (boolean)((java.lang.invoke.CallSite)value).getTarget().invokeExact(source, argument, argument1, argument2);
        } catch (java.lang.Throwable thrown) {
            throw pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType checkSiteType() {
        java.lang.Class<?>[] argumentType = new java.lang.Class<?>[4];
        argumentType[0] = java.lang.Object.class;
        argumentType[1] = int.class;
        argumentType[2] = int.class;
        argumentType[3] = int.class;
        return java.lang.invoke.MethodType.methodType(boolean.class, argumentType);
    }

    /**
     * Fills cell 4 on first call and then calls handle on the handler; a source that is not a
     * PacketHandler throws ClassCastException.
     */
    private static void invokeHandleSite(Object source, me.brasavia.verus.compat.packets.VPacketPlayOutBlockChange argument) {
        AtomicReferenceArray<Object> cls = linkage;
        Object value = cls.get(4);
        if (value == null) {
            try {
                value = bootstrap(bootstrapHandle(), MethodHandles.lookup(), "43366e78303255652b5072527967554d704b673177684f2f3864787642656e31316f355554655077414e45467037724c53416e33384d374652317a7272796a6444666d54313245472f666a487756524d38724d376853726b6b394a6c522f5878314d466254754475595a38517161334b633066362b382f5156456d6c726a485444616d727a43382b796658427931424a3272497879536d35712f3173422f722f34636855552b323761356b777262374f654158796f6536524177713937413d3d", me.brasavia.verus.compat.packets.VPacketPlayOutBlockChange.handleSiteType());
            } catch (LinkageError error) {
                value = error;
            }

            cls.compareAndSet(4, null, value);
            value = cls.get(4);
        }

        try {
            ((PacketHandler) source).handle(argument);
        } catch (java.lang.Throwable thrown) {
            throw pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType handleSiteType() {
        java.lang.Class<?>[] argumentType = new java.lang.Class<?>[2];
        argumentType[0] = java.lang.Object.class;
        argumentType[1] = me.brasavia.verus.compat.packets.VPacketPlayOutBlockChange.class;
        return java.lang.invoke.MethodType.methodType(void.class, argumentType);
    }

    static {
        // Cells: 0 count, 1 bootstrap handle, 2 check, 3 state, 4 handle dispatch.
        linkage = new AtomicReferenceArray<>(5);
    }

    static {
        // Runs once at class initialization; a failure here stops the class from initializing.
        Object id = invokeCountSite();
        count = (int)id;
    }
}
