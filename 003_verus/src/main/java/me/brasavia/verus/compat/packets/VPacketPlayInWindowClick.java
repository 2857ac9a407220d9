/*
 * Wraps a window-click packet as an abstract VPacket: subclasses fill the window, slot, button,
 * mode and item fields and answer the shift, chest and item flags, and handle() hands the packet
 * to a PacketHandler. Static helpers lazily build call sites. findLocalLinker looks up dsv as a
 * bootstrap handle, and CallSiteLinker.site calls it with a lookup, an encoded string and an
 * expected MethodType. dsv splits the decoded text into class name, member name, method descriptor
 * and kind, and resolveHandle and findMethodHandle turn these into a MethodHandle inside a
 * ConstantCallSite. Each result or LinkageError is stored at most once per slot of a shared
 * three-cell array, and slot 0 is filled during class initialization.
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

import org.bukkit.inventory.ItemStack;

public abstract class VPacketPlayInWindowClick extends VPacket {

    /**
     * Computed once when the class initializes, so every instance reports the same ordinal.
     */
    private static final int count = linkCount();

    /**
     * Boxed like the other Integer fields, so it stays null until a subclass assigns it, and
     * unboxing a null result at a caller throws NullPointerException.
     */
    protected Integer window;

    public abstract boolean isShiftClick();

    public abstract boolean isChest();

    public abstract boolean isItem();

    protected ItemStack itemStack;

    protected Integer button;

    protected Integer slot;

    protected Integer mode;

    public ItemStack getItemStack() {
        return itemStack;
    }

    public Integer getButton() {
        return button;
    }

    public Integer getMode() {
        return mode;
    }

    public Integer getWindow() {
        return window;
    }

    @Override
    public int ordinal() {
        return count;
    }

    public Integer getSlot() {
        return slot;
    }

    @Override
    public void handle(PacketHandler handler) {
        // The first call runs slot 2's linking in dispatchHandle before the handler receives this
        // packet.
        dispatchHandle(handler, this);
    }

    private static int linkCount() {
        CallSiteLinker li = CallSiteLinker.cells.get(0);
        // A null cell means no result is stored yet; two threads may both resolve here, but keep
        // stores only the first and returns the stored one.
        if (li == null) {
            try {
                li = CallSiteLinker.keep(0, CallSiteLinker.site(findLocalLinker(),
                        MethodHandles.lookup(),
                        "4a57552f6154474164776146742f4958556c6d71326a317a503259376d32594a67764f7952783945717477374c6b64564e5a563944594b4e726b63465a71482f4957353161694f31656747567470564d44304b4835773946636d6f686d47492f6e4b3676626a4e6f696f426853555a764a3574654a37475938524250",
                        MethodType.methodType(int.class)
                ), null);
            } catch (LinkageError le) {
                // The error is stored instead of thrown, so class initialization still reaches
                // VPacket.count() below.
                li = CallSiteLinker.keep(0, null, le);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable e) {
            // pass rethrows e unchanged and unwrapped; the leading throw only satisfies the
            // compiler's return check.
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodHandle findLocalLinker() {
        // Slot 1 holds the bootstrap handle to dsv and is shared by the slot 0 and slot 2 linking
        // paths.
        CallSiteLinker li = CallSiteLinker.cells.get(1);
        if (li == null) {
            try {
                li = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(
                        VPacketPlayInWindowClick.class,
                        "dsv",
                        MethodType.methodType(Object.class, Object.class, Object.class, Object.class)
                ), null);
            } catch (ReflectiveOperationException e) {
                // Lookup failures are turned into LinkageErrors so get() can later throw them
                // without a checked-exception declaration.
                li = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch (LinkageError le) {
                li = CallSiteLinker.keep(1, null, le);
            }
        }
        // Once a failure is stored, every later call throws that same error instance.
        return (MethodHandle) li.get();
    }

    private static void dispatchHandle(Object handler, VPacketPlayInWindowClick packet) {
        // Slot 2 is resolved on the first dispatch only; later calls see a non-null cell and go
        // straight to the handler.
        CallSiteLinker li = CallSiteLinker.cells.get(2);
        if (li == null) {
            try {
                li = CallSiteLinker.keep(2, CallSiteLinker.site(findLocalLinker(),
                        MethodHandles.lookup(),
                        "4a57552f6154474164776146742f4958556c6d71326a317a503259376d32594a67764f6a566855426e386b7261335278484a6434444a713473484557584b4c6742306455625457596367535469716856455765413777306f5857677832586f4e674c7973565259662f6f632b5a574e774a396c31423575746f314a545836374c4932566c646e756752676d56747164534c454f7530514675526d77366b6e6b66746247725252635535763466616d4a6f484c6c524c63666f3952354b",
                        MethodType.methodType(void.class, Object.class, VPacketPlayInWindowClick.class)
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
    public static Object dsv(Object lookup, Object k, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Reads k two characters at a time as hex, so "41" becomes 'A' (0x41 = 65); with an odd
        // length the last pair is one digit.
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < ((String) k).length(); i += 2) {
            hex.append((char) Integer.parseInt(((String) k).substring(i, Math.min(i + 2, ((String) k).length())), 16));
        }
        // Malformed Base64 throws IllegalArgumentException, which site wraps in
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
        // XORs each byte with the 16-byte key, repeating it, so byte 17 uses keyBytes[1].
        for (int i = 0; i < encrypted.length; i++) {
            byte keyByte = keyBytes[i % keyBytes.length];
            byte decryptedByte = (byte) (encrypted[i] ^ keyByte);
            decrypted[i] = decryptedByte;
        }
        // The limit of 4 gives at most four pieces; with fewer, the arraycopy below throws
        // ArrayIndexOutOfBoundsException. The bytes are decoded with the platform default charset.
        Object[] posibleOffset = new String(decrypted).split("WjsmHOGE", 4);

        // Layout read by resolveHandle: 0 class name, 1 member name, 2 method descriptor, 3 kind
        // digits, 4 lookup, 5 requested MethodType.
        Object[] args = new Object[6];
        System.arraycopy(posibleOffset, 0, args, 0, 4);
        args[4] = lookup;
        args[5] = type;
        return toConstantCallSite(resolveHandle(args));
    }

    private static final class CallSiteLinker {
        /**
         * Slot 0 is the count site, slot 1 the bootstrap handle, and slot 2 the handle dispatch
         * site.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(3);

        final Object value;

        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int bsm, Object value, LinkageError error) {
            // compareAndSet lets only the first stored result win; the return value is the stored
            // cell, which may be another thread's.
            cells.compareAndSet(bsm, null, new CallSiteLinker(value, error));
            return cells.get(bsm);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bsm, Object... args) {
            try {
                // The three args map to the bootstrap's three Object parameters: lookup, encoded
                // string and expected type.
                Object ret = bsm.invokeWithArguments(args);
                if (!(ret instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The resolved target must match the expected MethodType exactly; the resulting
                // WrongMethodTypeException is then wrapped as a BootstrapMethodError.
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
            // A LinkageError cause is returned directly; otherwise the exception type is mapped,
            // with the later checks overriding the IncompatibleClassChangeError default.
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
            // For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose
            // cause is that exception.
            err.initCause(e.getCause() == null ? e : e.getCause());
            return err;
        }

        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // The cast is erased, so any Throwable, checked or not, leaves here unchanged.
            throw (T) e;
        }
    }

    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The lookup's string form is used as a class name to get the class loader for the
            // descriptor and the special caller; asType then adapts the handle to args[5] and
            // throws WrongMethodTypeException if it cannot.
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) args[3]),
                    args[4],
                    Class.forName((String) args[0]),
                    args[1],
                    MethodType.fromMethodDescriptorString((String) args[2],
                            Class.forName(args[4].toString()).getClassLoader()),
                    Class.forName(args[4].toString()))).asType((MethodType) args[5]);
        } catch (Throwable e) {
            // Rethrows the exception unchanged; the precise rethrow keeps only the declared
            // checked types.
            throw e;
        }
    }

    public static Object findMethodHandle(Object referenceKind, Object lookup,
                                          Object refKlass, Object referenceName,
                                          Object type, Object param) throws IllegalAccessException, NoSuchMethodException {
        // Kind 363 selects findStatic and 15786 selects findVirtual; any other value falls through
        // to findSpecial, with param as the special caller.
        return (((Integer) referenceKind).intValue() == 363) ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) refKlass, (String) referenceName, (MethodType) type) : (((Integer) referenceKind).intValue() == 15786) ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) refKlass, (String) referenceName, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) refKlass, (String) referenceName, (MethodType) type, (Class<?>) param);
    }

    public static Object toConstantCallSite(Object target) {
        // The call site's target can never be changed after this.
        return new ConstantCallSite((MethodHandle) target);
    }

}
