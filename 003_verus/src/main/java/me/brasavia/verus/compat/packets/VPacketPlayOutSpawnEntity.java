/*
 * Wraps a spawn-entity packet that carries an entity id; handle hands the packet to a
 * PacketHandler and ordinal returns a value read from VPacket.count() during class initialization.
 * The first time each of those paths runs, a call site is linked through the static bootstrap
 * method buv, which decodes a descriptor string, resolves a method handle and wraps it in a
 * ConstantCallSite. Results and errors of linking live in three atomic cells of the nested
 * CallSiteLinkage: cell 1 holds the handle to buv, cell 0 the site linked at class initialization,
 * and cell 2 the one linked on the first dispatch. Once a cell is filled it never changes, so a
 * failed link gives the same error every time that cell is read.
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

public abstract class VPacketPlayOutSpawnEntity extends VPacket {

    /**
     * Filled in by initCount while the class initializes, so linking cell 0 and the
     * VPacket.count() call both finish before any instance can report its ordinal.
     */
    private static final int count = initCount();

    /**
     * Never assigned by this class, so it stays 0 unless a subclass sets it; getId reads it back.
     */
    protected int id;

    // Bootstrap method: decodes the site descriptor and binds the resolved handle to a constant call site.
    public static Object buv(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // Reads the string two characters at a time as hex bytes; Math.min stops the last
        // substring at the end of the string, so an odd length leaves a final single digit that is
        // parsed alone.
        String s = (String) encoded;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < s.length(); i += 2) {
            stringBuilder.append((char) Integer.parseInt(s.substring(i, Math.min(i + 2, s.length())), 16));
        }
        // The chars from the hex step must form valid Base64; otherwise decode throws
        // IllegalArgumentException, which bootstrapCallSite turns into a BootstrapMethodError.
        byte[] decodedBytes = Base64.getDecoder().decode(stringBuilder.toString());
        byte[] xorKeyBytes = new byte[0x6dd5 ^ (int) 5034962149324123589L];
        byte[] decryptedBytes = new byte[decodedBytes.length];
        xorKeyBytes[(int) 529031488583264224L ^ 0x67eb] = (byte) (0xffffba3d ^ (int) -8372308740845582969L);
        xorKeyBytes[0x6e7b ^ (int) -8216841958501355911L] = (byte) (0xffffd14c ^ 0x2eb5);
        xorKeyBytes[0x1d12 ^ 0x1d1d] = (byte) (0xffffa339 ^ 0x5cb2);
        xorKeyBytes[0x570c ^ 0x570c] = (byte) ((int) -7407356144940723108L ^ 0x5442);
        xorKeyBytes[(int) -7347199578862500213L ^ 0x4686] = (byte) (0x3239 ^ 0x3231);
        xorKeyBytes[(int) 8138875661990239237L ^ 0x1c0c] = (byte) (0xffffc08d ^ (int) 4889381209169215299L);
        xorKeyBytes[0x75cf ^ 0x75cb] = (byte) (0x5e46 ^ 0x5e47);
        xorKeyBytes[0x7e08 ^ (int) -5603429619597279729L] = (byte) (0xffffe798 ^ 0x183d);
        xorKeyBytes[0x77d3 ^ 0x77d0] = (byte) (0x496a ^ 0x494e);
        xorKeyBytes[(int) -8290864182249642984L ^ 0x2412] = (byte) (0xffffb431 ^ 0x4b9e);
        xorKeyBytes[(int) -6518465654616475343L ^ 0x3930] = (byte) ((int) 6494251616844131530L ^ 0x2cee);
        xorKeyBytes[(int) -1782223256732822897L ^ 0x128a] = (byte) ((int) -4259664464418154750L ^ 0xffffa8fe);
        xorKeyBytes[(int) 5939470107104255485L ^ 0x1df5] = (byte) (0xffffb9da ^ 0x4634);
        xorKeyBytes[(int) -612806161426537951L ^ 0x2227] = (byte) ((int) 4510725347481772569L ^ 0x620d);
        xorKeyBytes[(int) -1769340987659756541L ^ 0x5c0d] = (byte) (0xffffce94 ^ 0x311f);
        // Byte i uses key byte i % key length, so the key cycles over input longer than itself,
        // and applying the same XOR twice gives back the original bytes.
        for (int i = 0; i < decodedBytes.length; i++) {
            byte xorKey = xorKeyBytes[i % xorKeyBytes.length];
            decryptedBytes[i] = (byte) (decodedBytes[i] ^ xorKey);
        }
        // The decrypted text is split on a fixed separator and 4 of its fields are copied into the
        // argument array; args[4] and args[5] then get the lookup and the expected call-site type
        // that resolveMethodHandle reads back.
        Object[] args = new Object[0xb40 ^ (int) -5927432851371848890L];
        System.arraycopy(new String(decryptedBytes).split("tYGj2rCA", (int) 6678693086085780161L ^ 0x12c5),
                0x2e16 ^ (int) 1326889743341858326L, args, 0x9a6 ^ (int) 869284097762003366L, 4);
        args[4] = lookup;
        args[5] = type;
        // Wrapped in a ConstantCallSite, whose target cannot change after construction, and
        // returned as Object so the method matches the type that createHandle looks up.
        return toConstantCallSite(resolveMethodHandle(args));
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // The kind code chooses the lookup: one value means findStatic, another findVirtual, and
        // every other value goes to findSpecial, the only branch that passes the caller class for
        // the access check.
        return ((Integer) kind).intValue() == (0x317f ^ (int) -1731652817141092155L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) -1364255258737368969L ^ 0x1b3d)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    public static Object resolveMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // Every failure, for example ClassNotFoundException for an unknown owner name or a
        // WrongMethodTypeException from asType, is passed on unchanged.
        try {
            // Parses the kind from one string field, loads the owner class with Class.forName,
            // builds the method type from a descriptor, and ends with asType so the handle matches
            // the type that bootstrapCallSite compares against.
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[(int) -4311069746867977907L ^ 0x414e]), args[(int) -4476550906887768366L ^ 0x76d6],
                    Class.forName((String) args[(int) -3654700123000114386L ^ 0x732e]), args[0x7316 ^ (int) -984504652835818729L],
                    MethodType.fromMethodDescriptorString((String) args[2], Class.forName(args[4].toString()).getClassLoader()),
                    Class.forName(args[(int) -1108981051411111163L ^ 0x6301].toString()))).asType((MethodType) args[(int) -1789138768259696307L ^ 0x3948]);
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public int ordinal() {
        // Returns the value captured during class initialization, so all instances report the same
        // number unless a subclass overrides this method.
        return count;
    }

    @Override
    public void handle(PacketHandler handler) {
        // Delegates to dispatch, which links cell 2 once and then calls handler.handle with this
        // packet.
        dispatch(handler, this);
    }

    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public int getId() {
        return id;
    }

    private static int initCount() {
        // Only the first store into cell 0 takes effect; a LinkageError raised while linking, also
        // one rethrown from createHandle, is kept in the cell instead of aborting class
        // initialization.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(0, CallSiteLinkage.bootstrapCallSite(createHandle(), MethodHandles.lookup(), "633048585347534b64637564704a2b4c4c6e37752b577458313064756b5754456d75446632324e6a3776397443713930594a392f774a716577397435522f372f5456535955322b35657447487574624f57552f687557786e75456475695872526d70666f30444a36794d6f3244624251574c742b6c35794e376f34304f673d3d", countType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(0, null, error);
            }
        }
        // After cell 0 holds a result, failed or not, the count comes from a direct call; rethrow
        // lets any Throwable through without a checked wrapper.
        try {
            return VPacket.count();
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    private static MethodHandle createHandle() {
        // Finds buv with exactly the createType signature and caches it in cell 1; a
        // ReflectiveOperationException is stored as the matching LinkageError, and resolve throws
        // that stored error on every later call.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(1, MethodHandles.lookup().findStatic(VPacketPlayOutSpawnEntity.class, "buv", createType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinkage.store(1, null, CallSiteLinkage.toLinkageError(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(1, null, error);
            }
        }
        return (MethodHandle) linked.resolve();
    }

    private static MethodType createType() {
        // Has to equal buv's signature, three Object parameters returning Object, since findStatic
        // throws NoSuchMethodException for any other type.
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType countType() {
        // The ()int type required of the cell 0 site; bootstrapCallSite throws
        // WrongMethodTypeException, wrapped as BootstrapMethodError, when the target differs.
        Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    private static void dispatch(Object handler, VPacketPlayOutSpawnEntity packet) {
        // Links cell 2 once in the same way as initCount; the direct handler call below then runs
        // whether that linking succeeded or failed.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(2, CallSiteLinkage.bootstrapCallSite(createHandle(), MethodHandles.lookup(), "633048585347534b64637564704a2b4c4c6e37752b577458313064756b5754456d75444f796d6b6d322b703954357851535a313677594b723363355a542b47356247653454474353634d6d4c75766239616a72357946384d74556c6b30336a416d4b2f4279576f347571526f5159745263744e33796f4f2b7a733476654f726f6455474e56793671524d534e7063724f55475471386c46526a5864786e57504c7136446230335278734b4a49554b426a6138356d35712f2f6d6f73334d413d3d", dispatchType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(2, null, error);
            }
        }
        try {
            ((PacketHandler) handler).handle(packet);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    private static MethodType dispatchType() {
        // Types the handler as Object, matching dispatch's own parameters instead of
        // PacketHandler.
        Class<?>[] parameters = {Object.class, VPacketPlayOutSpawnEntity.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Holds the outcome of a single linking attempt, either the linked value or the LinkageError
     * that ended it; both fields are final, and a stored record is never swapped.
     */
    private static final class CallSiteLinkage {

        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(3);

        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage store(int i, Object value, LinkageError error) {
            // compareAndSet writes only into an empty cell, so when threads race, each returns
            // whichever record got in first and the other records are dropped.
            cells.compareAndSet(i, null, new CallSiteLinkage(value, error));
            return cells.get(i);
        }

        Object resolve() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The bootstrap method receives (lookup, encoded string, expected type); a result that is
         * not a CallSite raises ClassCastException, and both that and a type mismatch are wrapped
         * in BootstrapMethodError because they are not Errors.
         */
        static Object bootstrapCallSite(MethodHandle bsm, Object... bsmArgs) {
            try {
                Object csi = bsm.invokeWithArguments(bsmArgs);
                if (!(csi instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) csi).getTarget().type().equals(bsmArgs[2])) {
                    throw new WrongMethodTypeException();
                }
                return csi;
            } catch (Error error) {
                throw error;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Rejects a bootstrap handle with fewer than two parameters or a first parameter other
         * than MethodHandles.Lookup, and casts the result through identity for the class in
         * bsmArgs[2].
         */
        static Object bootstrapConstant(MethodHandle bsm, Object... bsmArgs) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) bsmArgs[2]).invoke(bsm.invokeWithArguments(bsmArgs));
            } catch (Error error) {
                throw error;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Converts a reflective exception into the linkage error of the same kind; for example an
         * IllegalAccessException without a cause becomes an IllegalAccessError caused by that
         * exception, while a cause that is already a LinkageError is returned directly.
         */
        static LinkageError toLinkageError(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            LinkageError t = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                t = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                t = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                t = new NoSuchFieldError(error.getMessage());
            }
            // Keeps the exception itself as the cause when it has none, so the failed lookup's
            // stack trace stays attached.
            t.initCause(error.getCause() == null ? error : error.getCause());
            return t;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }

}
