/*
 * Wraps a set-slot packet so that handle passes the packet to a PacketHandler and ordinal reports
 * a value read from VPacket.count() once, when the class initializes. Before each of those direct
 * calls, a call site is linked once through the static bootstrap method dlt, which turns an
 * encoded descriptor into a method handle wrapped in a ConstantCallSite. The nested
 * CallSiteLinkage keeps three atomic cells: cell 1 holds the handle to dlt, cell 0 the site linked
 * during class initialization, and cell 2 the site linked on the first dispatch. A failed link is
 * stored in its cell as a LinkageError, so every later read of that cell sees the same outcome.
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

public abstract class VPacketPlayOutSetSlot extends VPacket {

    /**
     * Set by initCount while the class initializes, so linking cell 0 and the VPacket.count() call
     * both finish before any instance can report its ordinal.
     */
    private static final int count = initCount();

    // Bootstrap method: decodes the site descriptor and binds the resolved handle to a constant call site.
    public static Object dlt(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // Each pair of hex digits becomes one char; Math.min keeps the last substring in bounds
        // when the length is odd, so a trailing single digit is parsed on its own.
        String s = (String) encoded;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < s.length(); i += 2) {
            stringBuilder.append((char) Integer.parseInt(s.substring(i, Math.min(i + 2, s.length())), 16));
        }
        // The hex-decoded text must be valid Base64, otherwise decode throws
        // IllegalArgumentException, which bootstrapCallSite wraps in a BootstrapMethodError.
        byte[] decodedBytes = Base64.getDecoder().decode(stringBuilder.toString());
        byte[] xorKeyBytes = new byte[(int) 3689855701628243514L ^ 0x4e2a];
        byte[] decryptedBytes = new byte[decodedBytes.length];
        xorKeyBytes[(int) -8702923537901391422L ^ 0x71c4] = (byte) (0xfe ^ (int) -1843697097870671666L);
        xorKeyBytes[0x4edc ^ 0x4ed7] = (byte) ((int) 2965411035097346324L ^ 0xffffcecf);
        xorKeyBytes[(int) 631212398392382082L ^ 0x1281] = (byte) (0xffffd1f4 ^ 0x2e6c);
        xorKeyBytes[0xf96 ^ 0xf9a] = (byte) (0x78eb ^ 0x78c5);
        xorKeyBytes[0x5fe9 ^ (int) -6944726581625462809L] = (byte) (0x6c ^ (int) -4589120981808709571L);
        xorKeyBytes[0x1dc9 ^ 0x1dc3] = (byte) ((int) 8112824073999885660L ^ 0xffffda82);
        xorKeyBytes[(int) -6665808553564960007L ^ 0xafd] = (byte) (0xffff8b75 ^ (int) -5690922278125013843L);
        xorKeyBytes[0x1f7e ^ (int) -3680395263064662153L] = (byte) (0xffff9376 ^ 0x6ce8);
        xorKeyBytes[(int) 7819982672498797042L ^ 0x29f0] = (byte) (0x4cfd ^ (int) 7877466373054549229L);
        xorKeyBytes[0x5f03 ^ (int) 2499119062974488324L] = (byte) (0xffff86d3 ^ (int) 3343014689926838561L);
        xorKeyBytes[(int) 3139169013708369946L ^ 0x3012] = (byte) (0xfffffca5 ^ 0x36d);
        xorKeyBytes[0xede ^ 0xed1] = (byte) (0xffff86c6 ^ 0x7965);
        xorKeyBytes[0x3366 ^ 0x336b] = (byte) (0x22b0 ^ 0x22fb);
        xorKeyBytes[0x3a02 ^ (int) 994295224060623362L] = (byte) ((int) -1484166283170645284L ^ 0xffff8505);
        xorKeyBytes[0x3b61 ^ 0x3b60] = (byte) (0x7ca1 ^ (int) 418928734934957233L);
        // Byte i is XORed with key byte i % key length, so the key repeats across input longer
        // than itself; XOR is its own inverse, so the same key restores the bytes.
        for (int i = 0; i < decodedBytes.length; i++) {
            byte xorKey = xorKeyBytes[i % xorKeyBytes.length];
            decryptedBytes[i] = (byte) (decodedBytes[i] ^ xorKey);
        }
        // The decrypted text is split on a fixed separator into at most 4 fields and copied into
        // the argument array; two further slots then receive the caller's lookup and the expected
        // call-site type, which resolveMethodHandle reads back by index.
        Object[] args = new Object[(int) -7325321556622561776L ^ 0x2e16];
        System.arraycopy(new String(decryptedBytes).split("Ilt4anIe", 4), (int) -5212829986435625772L ^ 0xcd4, args, 0,
                0x5325 ^ (int) -4484475121548897503L);
        args[(int) -6062332044652824298L ^ 0x3912] = lookup;
        args[0x653e ^ (int) 8713689174076581179L] = type;
        // The handle is wrapped in a ConstantCallSite, whose target can never be replaced, and
        // returned as Object to match the (Object, Object, Object)Object type that createHandle
        // looks up.
        return toConstantCallSite(resolveMethodHandle(args));
    }

    /**
     * Picks the lookup operation from an integer kind: one code selects findStatic, another
     * findVirtual, and any other value falls through to findSpecial, the only branch that uses the
     * caller class for its access check.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x4742 ^ (int) -2241209425060674083L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x20a1 ^ 0x1ba5)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Takes the owner class name from args[0] and the kind from args[3], builds the method type
     * from a descriptor string, and adapts the found handle with asType so the type check in
     * bootstrapCallSite succeeds.
     */
    public static Object resolveMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // Any failure, such as a NumberFormatException from the kind field or a
        // WrongMethodTypeException from asType, propagates unchanged to the bootstrap wrapper.
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[3]), args[(int) -4221395077450153346L ^ 0x427a],
                    Class.forName((String) args[0]), args[(int) -8036371676151142597L ^ 0x273a],
                    MethodType.fromMethodDescriptorString((String) args[0x7d8 ^ (int) -7326599820494239782L], Class.forName(args[4].toString()).getClassLoader()),
                    Class.forName(args[0x538d ^ (int) 5346010290855105417L].toString()))).asType((MethodType) args[0x68c3 ^ (int) -4770062344761874234L]);
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public void handle(PacketHandler handler) {
        // Goes through dispatch, which makes sure cell 2 holds a result before calling
        // handler.handle with this packet.
        dispatch(handler, this);
    }

    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    @Override
    public int ordinal() {
        // Returns the value captured at class initialization, so every instance reports the same
        // number unless a subclass overrides this method.
        return count;
    }

    private static int initCount() {
        // Only the first store into cell 0 takes effect; a LinkageError thrown while linking,
        // including one rethrown by createHandle, is recorded in the cell instead of escaping
        // class initialization.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(0, CallSiteLinkage.bootstrapCallSite(createHandle(), MethodHandles.lookup(), "7448552b394c3132555a7937394f3771414430303061786a5076753362554354764c4375756b30674e4e6571506b624975574e626c377a4f7372705842435458696e566b79375276524c756b3675713651414930774c5a6c66757952624554477166435876675a69474f71315a435435746b6c5678502b76", countType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(0, null, error);
            }
        }
        // Once cell 0 holds a result, even a failure, the count is read by a direct call; anything
        // thrown passes through rethrow without being wrapped.
        try {
            return VPacket.count();
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    private static MethodHandle createHandle() {
        // Looks up dlt with exactly the type from createType and caches it in cell 1; a
        // ReflectiveOperationException becomes the matching LinkageError, and resolve throws that
        // stored error on this and every later call.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(1, MethodHandles.lookup().findStatic(VPacketPlayOutSetSlot.class, "dlt", createType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinkage.store(1, null, CallSiteLinkage.toLinkageError(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(1, null, error);
            }
        }
        return (MethodHandle) linked.resolve();
    }

    private static MethodType createType() {
        // Must equal dlt's signature exactly, since findStatic throws NoSuchMethodException on any
        // mismatch in parameter or return types.
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType countType() {
        // The ()int type the cell 0 site must have; bootstrapCallSite rejects a site whose target
        // has any other type.
        Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    private static void dispatch(Object handler, VPacketPlayOutSetSlot packet) {
        // Same once-only linking as initCount, here for cell 2; the handler call below runs after
        // the first attempt, whether it succeeded or failed.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(2, CallSiteLinkage.bootstrapCallSite(createHandle(), MethodHandles.lookup(), "7448552b394c3132555a7937394f3771414430303061786a5076753362554354764c432f7130646c41634b36653358736b4746656c715437724a4a435032584374316c31384c6c75564a367431374b7647696f2f36727734585057394c31795876762b77714552375949797664574c74717939546e615875763638424f7a4441736e566b362f6457594a4f72396275766669637732705a6c5a4d753964474f65702b726c386e6743506466746358375276544546772f696d", dispatchType()), null);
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
        // The handler parameter is typed Object, matching dispatch's own signature rather than
        // PacketHandler.
        Class<?>[] parameters = {Object.class, VPacketPlayOutSetSlot.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Records one linking attempt as either the linked value or the LinkageError that stopped it;
     * both fields are final and a stored record is never replaced.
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
            // compareAndSet succeeds only while the cell is empty, so when two threads race, the
            // loser's record is dropped and both return the winner's record from cells.get(i).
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
         * The arguments reach the bootstrap method in order (lookup, encoded string, expected
         * type); for example a countType site whose target is (Object)int fails with
         * WrongMethodTypeException, which is rethrown as a BootstrapMethodError.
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
         * Requires at least two parameters with MethodHandles.Lookup first, then passes the
         * bootstrap result through identity for the class in bsmArgs[2], so a value of the wrong
         * type fails with ClassCastException wrapped as BootstrapMethodError.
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
         * Maps a reflective exception to the matching linkage error; for example a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
         * exception, and a cause that is already a LinkageError is returned as is.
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
            t.initCause(error.getCause() == null ? error : error.getCause());
            return t;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }

}
