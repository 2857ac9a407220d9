/*
 * Wraps a player-abilities packet as an abstract VPacket: subclasses fill the invulnerable, fly,
 * flying, instant-build and speed fields, the getters expose them, and handle() passes the packet
 * to a PacketHandler. Linking is lazy and cached. findLocalLinker resolves crd as a bootstrap
 * handle, and CallSiteLinker.site invokes it with a lookup, an encoded string and a MethodType.
 * crd recovers class name, member name, descriptor and kind from the string, and resolveHandle and
 * findMethodHandle build the MethodHandle that becomes a ConstantCallSite. Results and
 * LinkageErrors go into a three-slot array shared by the class, with slot 0 filled during class
 * initialization.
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

public abstract class VPacketPlayOutAbilities extends VPacket {

    /**
     * Fixed at class initialization, so every instance returns this value from ordinal().
     */
    private static final int count = linkCount();

    public boolean isFlying() {
        return this.isFlying;
    }

    public boolean isCanInstantlyBuild() {
        return this.canInstantlyBuild;
    }

    public boolean isCanFly() {
        return this.canFly;
    }

    /**
     * Primitive fields default to false or 0.0f until a subclass sets them, so the getters never
     * return null.
     */
    protected boolean isInvulnerable;

    protected boolean canFly;

    protected boolean isFlying;

    protected boolean canInstantlyBuild;

    protected float walkSpeed;

    protected float flySpeed;

    public boolean isInvulnerable() {
        return this.isInvulnerable;
    }

    @Override
    public void handle(PacketHandler handler) {
        // Linking for slot 2 happens inside dispatchHandle on the first call only.
        dispatchHandle(handler, this);
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public int ordinal() {
        return count;
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    private static int linkCount() {
        CallSiteLinker li = CallSiteLinker.cells.get(0);
        // Concurrent first callers may each resolve here, but keep stores only one result.
        if (li == null) {
            try {
                li = CallSiteLinker.keep(0, CallSiteLinker.site(findLocalLinker(),
                        MethodHandles.lookup(),
                        "7657564c6f473454654565586c6f386652554c4c704b567a5336396b43476c496b4e4c505477686679364b6a4c6a4f6361675a79544a437330303853653975696b57494d6f47495263457958753864704c773347735a356a43726c6c455635526f3769475267783668762b5a5278324c543178785471724a6a68733d",
                        MethodType.methodType(int.class)
                ), null);
            } catch (LinkageError le) {
                // The error is stored, not thrown, so initialization still reaches
                // VPacket.count().
                li = CallSiteLinker.keep(0, null, le);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable e) {
            // pass rethrows the original throwable without wrapping it.
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodHandle findLocalLinker() {
        // Slot 1 caches the handle to crd, used by both call-site paths.
        CallSiteLinker li = CallSiteLinker.cells.get(1);
        if (li == null) {
            try {
                li = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(
                        VPacketPlayOutAbilities.class,
                        "crd",
                        MethodType.methodType(Object.class, Object.class, Object.class, Object.class)
                ), null);
            } catch (ReflectiveOperationException e) {
                // Reflective exceptions are converted to LinkageErrors so get() can throw them
                // unchecked.
                li = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch (LinkageError le) {
                li = CallSiteLinker.keep(1, null, le);
            }
        }
        // Throws the stored error on each call if the lookup failed.
        return (MethodHandle) li.get();
    }

    private static void dispatchHandle(Object handler, VPacketPlayOutAbilities packet) {
        // Once slot 2 holds a result, dispatch skips linking and calls the handler directly.
        CallSiteLinker li = CallSiteLinker.cells.get(2);
        if (li == null) {
            try {
                li = CallSiteLinker.keep(2, CallSiteLinker.site(findLocalLinker(),
                        MethodHandles.lookup(),
                        "7657564c6f473454654565586c6f386652554c4c704b567a5336396b43476c496b4e4c65586749612f72657a61774334517752335459695a7a576b54632b72767547637270476f4c66555742753864704c773347735a346f4b614675536e564d6b703352585145456e2f6d6d5a52653565457036526f6d4d336c7045524d2b31753255527679517a535569486c3970614f316a507235393145593170444856416b4a5861585641642b4a476f5279483159774a58474e504f6a52383d",
                        MethodType.methodType(void.class, Object.class, VPacketPlayOutAbilities.class)
                ), null);
            } catch (LinkageError le) {
                li = CallSiteLinker.keep(2, null, le);
            }
        }
        try {
            ((PacketHandler) handler).handle(packet);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    // Decodes the hex and Base64 encoded descriptor and links it to a constant call site.
    public static Object crd(Object lookup, Object k, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder hex = new StringBuilder();
        // Each pair of hex digits becomes one character, e.g. "7a" becomes 'z' (122); an odd final
        // digit is parsed alone.
        for (int i = 0; i < ((String) k).length(); i += 2) {
            hex.append((char) Integer.parseInt(((String) k).substring(i, Math.min(i + 2, ((String) k).length())), 16));
        }
        // Invalid Base64 input throws IllegalArgumentException, which site turns into a
        // BootstrapMethodError.
        byte[] encrypted = Base64.getDecoder().decode(hex.toString());
        byte[] decrypted = new byte[encrypted.length];
        // placeholder key
        byte[] keyBytes = {
                (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                (byte) 0, (byte) 0, (byte) 0, (byte) 0
        };

        // The key repeats every 16 bytes, so index 20 is XORed with keyBytes[4].
        for (int i = 0; i < encrypted.length; i++) {
            byte keyByte = keyBytes[i % keyBytes.length];
            byte decryptedByte = (byte) (encrypted[i] ^ keyByte);
            decrypted[i] = decryptedByte;
        }
        // Limit 4 caps the pieces at four; fewer than four make the arraycopy below throw. The
        // default charset decodes the bytes.
        Object[] posibleOffset = new String(decrypted).split("GxGD9hgN", 4);

        // Slots 0 to 3 hold the split pieces, 4 the lookup and 5 the requested type, as
        // resolveHandle expects.
        Object[] args = new Object[6];

        System.arraycopy(posibleOffset, 0, args, 0, 4);
        args[4] = lookup;
        args[5] = type;
        return toConstantCallSite(resolveHandle(args));
    }

    private static final class CallSiteLinker {
        /**
         * Slot 0 is for count, slot 1 for the bootstrap handle, and slot 2 for handle dispatch.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(3);

        final Object value;

        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int bsm, Object value, LinkageError error) {
            // Only the first stored result survives; later keep calls return that earlier cell.
            cells.compareAndSet(bsm, null, new CallSiteLinker(value, error));
            return cells.get(bsm);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bsm, Object... args) {
            try {
                // The args are passed positionally to crd's three Object parameters.
                Object ret = bsm.invokeWithArguments(args);
                if (!(ret instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal the expected MethodType exactly, or
                // WrongMethodTypeException is raised and then wrapped.
                if (!(((CallSite) ret).getTarget().type().equals(args[2]))) {
                    throw new WrongMethodTypeException();
                }
                return ret;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError wins; otherwise the last matching instanceof
            // check picks the error type.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                err = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original exception's cause if it has one, else the exception
            // itself.
            err.initCause(e.getCause() == null ? e : e.getCause());
            return err;
        }

        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // Erasure makes this cast a no-op, letting checked exceptions escape undeclared.
            throw (T) e;
        }
    }

    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The kind is parsed from digits, the lookup's string form names the class supplying
            // the loader and the special caller, and asType adapts the handle to args[5].
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) args[3]),
                    args[4],
                    Class.forName((String) args[0]),
                    args[1],
                    MethodType.fromMethodDescriptorString((String) args[2],
                            Class.forName(args[4].toString()).getClassLoader()),
                    Class.forName(args[4].toString()))).asType((MethodType) args[5]);
        } catch (Throwable e) {
            // Rethrown as is; precise rethrow limits it to the declared checked exceptions.
            throw e;
        }
    }

    public static Object findMethodHandle(Object referenceKind, Object lookup,
                                          Object refKlass, Object referenceName,
                                          Object type, Object param) throws IllegalAccessException, NoSuchMethodException {
        // Kind 515 selects findStatic and 17221 selects findVirtual; any other value uses
        // findSpecial with param as the special caller.
        return (((Integer) referenceKind).intValue() == 515) ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) refKlass, (String) referenceName, (MethodType) type) : (((Integer) referenceKind).intValue() == 17221) ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) refKlass, (String) referenceName, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) refKlass, (String) referenceName, (MethodType) type, (Class<?>) param);
    }

    public static Object toConstantCallSite(Object target) {
        // The target stays fixed for the life of the call site.
        return new ConstantCallSite((MethodHandle) target);
    }

}
