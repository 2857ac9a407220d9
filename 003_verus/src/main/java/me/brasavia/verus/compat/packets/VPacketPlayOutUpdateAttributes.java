package me.brasavia.verus.compat.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

public abstract class VPacketPlayOutUpdateAttributes extends VPacket {
    protected int entityId;
    /**
     * Resolved once during class initialisation through cell 0, so a linkage failure here fails
     * loading of the whole class.
     */
    private static final int count = loadCount();
    /**
     * Filled by subclasses. The getter hands out this same mutable list, so callers see and can
     * change the packet's contents.
     */
    protected final List<VPacketPlayOutUpdateAttributes$Snapshot> snapshots = new ArrayList<>();

    @Override
    public void handle(PacketHandler handler) {
        // The handler is typed as Object so the call matches the (Object,
        // VPacketPlayOutUpdateAttributes)void shape that dispatchType declares.
        dispatch(handler, this);
    }

    public int getEntityId() {
        return this.entityId;
    }

    public List<VPacketPlayOutUpdateAttributes$Snapshot> getSnapshots() {
        return this.snapshots;
    }

    @Override
    public int ordinal() {
        // The value comes from the linked call site, not from a constant, and is the same for
        // every instance.
        return count;
    }

    public static Object toCallSite(Object handle)  {
        // A constant site is enough because each target is resolved once and never rebound.
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Bootstrap method: the hex-encoded argument holds XOR-masked Base64 that splits into
    // the target's class, name, descriptor and lookup kind.
    public static Object cyr(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Every two hex digits become one char. An odd-length input leaves a single trailing
        // digit, which is parsed on its own.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i< ((String)encoded).length(); i+=2) {
            sb.append((char) Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
        }
        // Throws IllegalArgumentException when the hex step does not yield valid Base64.
        byte[] encodedBytes = Base64.getDecoder().decode(sb.toString());
        byte[] decodedBytes = new byte[encodedBytes.length];
        // placeholder for the 16-byte XOR key
        byte[] key = new byte[16];
        // The key repeats every 16 bytes, so byte 17 uses key[0] again.
        for (int i = 0; i < encodedBytes.length; i++) {
            final byte k = key[i % key.length];
            decodedBytes[i] = (byte) (encodedBytes[i] ^ k);
        }
        Object[] objs = new Object[6];
        // The split is limited to 4 parts, so the last field keeps any later separator text. Fewer
        // than 4 parts makes arraycopy throw.
        System.arraycopy(new String(decodedBytes).split("fMhs5NNr", 4), 0, objs, 0, 4);
        objs[4] = lookup;
        objs[5] = type;
        // The last two slots carry the caller's lookup and the expected type to resolveHandle.
        return toCallSite(resolveHandle(objs));
    }

    private static void dispatch(Object handler, VPacketPlayOutUpdateAttributes packet)  {
        // Cell 2 caches the dispatch site. The first caller links it, and later calls reuse it,
        // including a cached failure.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.store(2, Linkage.makeSite(loadBootstrap(), MethodHandles.lookup(), "4476634a6447564d42592f78336562723364627578526268435874765678534139706d337170714f323959412b554a735346734b68653753704c792b795069434c647856634746554149336e305a7579674a58462b5247366133566c46516945394e6134715a6d517570675639315674637855486a752f4874363763304f725543506454617939734e494468334c4f756f387a717a697a6e5530317758675756352f6169726f484a366349583931516a4b577743724f7245343553393072714155615153", dispatchType()), null);
            } catch (LinkageError ex) {
                // A failed link is stored, so every later dispatch rethrows the same error instead
                // of trying again.
                linked = Linkage.store(2, null, ex);
            }
        }
        try {
            ((PacketHandler) handler).handle(packet);
        } catch (Throwable throwable) {
            // Rethrows checked throwables from the target without wrapping them.
            throw Linkage.rethrow(throwable);
        }
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Kind 83 selects findStatic and 17265 selects findVirtual. Any other value falls through
        // to findSpecial with the caller class.
        return (int) kind == 83 ? ((MethodHandles.Lookup) lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (int) kind == 17265 ? ((MethodHandles.Lookup) lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup) lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
    }

    public static Object resolveHandle(Object[] objs) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The owner class and the loader come from the lookup's toString. The handle is
            // adapted to the requested type with asType, which throws if the two types cannot be
            // converted.
            return ((MethodHandle) findHandle(Integer.parseInt((String) objs[3]), objs[4], Class.forName((String) objs[0]), objs[1], MethodType.fromMethodDescriptorString((String) objs[2], Class.forName(objs[4].toString()).getClassLoader()), Class.forName(objs[4].toString()))).asType((MethodType) objs[5]);
        } catch (Throwable e) {
            throw e;
        }
    }

    private static int loadCount() {
        // Cell 0 is used only by the count lookup.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.store(0, Linkage.makeSite(loadBootstrap(), java.lang.invoke.MethodHandles.lookup(), "4476634a6447564d42592f78336562723364627578526268435874765678534139706d6d7535444c37734d517648464959566b506850626e7572754b372f37444e754a44655852664a5a583278622b34687454757841586654327331644371543464696a744966477874385170326c5763684a4e714f543676716e47377358465736453d", countType()), null);
            } catch (LinkageError ex) {
                linked = Linkage.store(0, null, ex);
            }
        }
        try {
            // invokeExact needs the target to be exactly ()int. makeSite has already checked this
            // against countType.
            return VPacket.count();
        } catch (Throwable throwable) {
                throw Linkage.rethrow(throwable);
        }
    }

    private static MethodHandle loadBootstrap() {
        // Cell 1 caches the handle to cyr, which the other two cells share as their bootstrap.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.store(1, java.lang.invoke.MethodHandles.lookup().findStatic(VPacketPlayOutUpdateAttributes.class, "cyr", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                    // Reflective failures become matching LinkageErrors so they can be stored in a
                    // cell.
                    linked = Linkage.store(1, null, Linkage.toError(ex));
             } catch (LinkageError ex) {
                        linked = Linkage.store(1, null, ex);
             }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Three Object parameters match cyr's signature. Changing cyr's parameters breaks this
        // findStatic call.
        final Class<?>[] parameters = new Class<?>[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType dispatchType() {
        final Class<?>[] parameters = new Class<?>[] { Object.class, VPacketPlayOutUpdateAttributes.class };
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType countType() {
        final Class<?>[] parameters = new Class<?>[0];
        return MethodType.methodType(int.class, parameters);
    }

    // Links each call site once and caches either the result or the linkage error.
    private static final class Linkage {
        /**
         * Three cells: 0 for count, 1 for the bootstrap, 2 for dispatch. Each cell is written at
         * most once.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage store(int cell, Object value, LinkageError error) {
            // If two threads race, the first write wins. Both threads then return that stored
            // entry, not their own.
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                // A cached error is thrown on every access.
                throw this.error;
            }
            return this.value;
        }

        static Object makeSite(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made;
                if ((made = bootstrap.invokeWithArguments(arguments)) instanceof CallSite) {
                    // The site is accepted only when its target type equals the requested type,
                    // which is the third argument.
                    if (((CallSite) made).getTarget().type().equals(arguments[2])) {
                        return made;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error ex) {
                throw ex;
            } catch (Throwable throwable) {
                // Checked throwables are wrapped in BootstrapMethodError. Errors pass through
                // unchanged.
                throw Linkage.rethrow(new BootstrapMethodError(throwable));
            }
        }

        static Object makeConstant(MethodHandle bootstrap, Object... arguments) {
            try {
                // This accepts only bootstraps whose first parameter is a Lookup and that have at
                // least two parameters.
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                }
                throw new BootstrapMethodError();
            } catch (Error ex) {
                throw ex;
            } catch (Throwable throwable) {
                throw Linkage.rethrow(new BootstrapMethodError(throwable));
            }
        }

        static LinkageError toError(ReflectiveOperationException thrown) {
            // An existing LinkageError cause is returned as it is, not wrapped.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the original cause when there is one, or else the reflective exception
            // itself.
            linkageError.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return linkageError;
        }

        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked generic cast lets checked exceptions escape without being declared.
            // The return type only lets callers write "throw rethrow(...)".
            throw (T)thrown;
        }
    }
}
