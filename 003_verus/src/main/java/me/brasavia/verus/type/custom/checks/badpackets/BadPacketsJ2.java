/*
 * Defines a packet check, and its annotation records its type, subtype, name, release version and
 * an unsupportedAtleast client version. The constructor hands TransactionCheck a lambda that maps
 * each packet to a Boolean saying whether it is a VPacketPlayInBlockDig. checkBlockDig first makes
 * sure slot 0 of a shared two-slot atomic cache holds either a linked call site or a cached
 * LinkageError. To do that it uses the bootstrap handle in slot 1, which resolves the static dfx
 * method. dfx decodes hex, Base64 and an XOR key into string fields, and resolveHandle and
 * findHandle turn those into a ConstantCallSite. After linking, checkBlockDig returns the boolean
 * argument boxed.
 */
package me.brasavia.verus.type.custom.checks.badpackets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "J2", friendlyName = "Invalid Interact", version = CheckVersion.RELEASE, unsupportedAtleast = ClientVersion.V1_9)
public class BadPacketsJ2 extends TransactionCheck {

    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public BadPacketsJ2() {
        // The instanceof test runs before checkBlockDig is called, so the helper only ever sees a
        // boolean and never the packet.
        super(packet -> checkBlockDig(packet instanceof VPacketPlayInBlockDig));
    }

    // Bootstrap: decodes the hex/Base64/XOR encoded target description and links a constant call site.
    public static Object dfx(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        // Walks the text two characters at a time, turning each slice into one char. Math.min
        // trims the final slice so substring stays in bounds.
        for (int i = 0xe6f ^ (int) -6362459883941392785L; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i,
                    Math.min(i + ((int) -770359224134765484L ^ 0x7456), ((String) encoded).length())),
                    0x2ba1 ^ (int) 756772146633518001L));
        }
        // Malformed Base64 throws IllegalArgumentException, which is unchecked and escapes dfx
        // undeclared.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] result = new byte[decoded.length];
        // XOR key; its bytes are a placeholder
        byte[] key = new byte[0x3020 ^ (int) 3409632286977568816L];
        for (int i = 0x4c4d ^ (int) 579042049123175501L; i < decoded.length; i++) {
            // i % key.length repeats the key across data longer than the key.
            byte b = key[i % key.length];
            result[i] = (byte) (decoded[i] ^ b);
        }
        Object[] args = new Object[0x49ca ^ (int) -434945007284106804L];
        // The split limit caps the number of pieces, and arraycopy moves a fixed count of them
        // into args. A shorter split result makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(new String(result).split("SmcWQvUI", 0x186e ^ 0x186a), 0x21e7 ^ (int) -6423599280270859801L, args,
                0x28c1 ^ 0x28c1, 0x8ed ^ 0x8e9);
        // The lookup and the requested type go into the two slots that resolveHandle reads after
        // the decoded strings.
        args[(int) -719416028626415214L ^ 0x1196] = lookup;
        args[0x56a7 ^ 0x56a2] = type;
        // Because the site is constant, its target can never be replaced after linking.
        return toConstantCallSite(resolveHandle(args));
    }

    public static Object resolveHandle(Object[] args) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        try {
            // The kind string must parse as an int or NumberFormatException is thrown.
            // Class.forName loads the owner, the descriptor's class-loader source and the special
            // caller by name. asType fits the handle to the requested MethodType or throws
            // WrongMethodTypeException.
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[0x5225 ^ (int) 1702284814318588454L]),
                    args[0x5d00 ^ (int) 8656098726403661060L],
                    Class.forName((String) args[0x7553 ^ (int) 8832281050844525907L]), args[0x1723 ^ 0x1722],
                    MethodType.fromMethodDescriptorString((String) args[(int) 6613831568018398089L ^ 0x5b8b],
                            Class.forName(args[0x4bd9 ^ (int) -4146870273808774179L].toString()).getClassLoader()),
                    Class.forName(args[0xbfb ^ 0xbff].toString())))
                    .asType((MethodType) args[(int) -661068434053783196L ^ 0x2161]);
        } catch (Throwable e) {
            // e is effectively final, so Java's precise rethrow allows only the declared checked
            // exceptions here.
            throw e;
        }
    }

    // Resolves a static, virtual or special handle depending on the kind code.
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // One constant code means findStatic and another means findVirtual. Every other code uses
        // findSpecial with caller as the special caller.
        return ((Integer) kind).intValue() == (0x3c0a ^ (int) -6409429766549521005L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x38ba ^ 0x72d)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    private static Boolean checkBlockDig(final boolean blockDig) {
        // Slot 0 caches the linked call site or its error, and slot 1 caches the bootstrap handle.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // site calls dfx through the bootstrap handle and checks that the result is a
                // CallSite whose target type equals predicateType, (boolean)Boolean. If threads
                // race, keep's compareAndSet keeps the first record stored.
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6237767a4a46706f6176486c4e554c6f774877377047754a3643596a5658334b793231683639703145614e57742b59534a584a65317170424b6376466353696b4b72626b4b784d72536644746432586d7753734e7147614e31444d6854542b7675773d3d",
                        predicateType()), null);
            } catch (LinkageError e) {
                // The error is cached so that linking is tried only once.
                linked = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            // Boxing goes through Boolean.valueOf, which hands back the shared TRUE or FALSE
            // instance.
            return Boolean.valueOf(blockDig);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic needs dfx to be static, with three Object parameters and an Object
                // return, matching bootstrapType.
                linked = CallSiteLinkage.keep(1,
                        MethodHandles.lookup().findStatic(BadPacketsJ2.class, "dfx", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // ReflectiveOperationException is converted so that the cache can hold it as a
                // LinkageError.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] types = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, types);
    }

    private static MethodType predicateType() {
        Class<?>[] types = {boolean.class};
        return MethodType.methodType(Boolean.class, types);
    }

    private static final class CallSiteLinkage {
        /**
         * There are two slots, one per cached linkage, and they are shared by every BadPacketsJ2
         * instance because the field is static.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells =
                new AtomicReferenceArray<CallSiteLinkage>(2);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int id, Object value, LinkageError error) {
            // A record is installed only into an empty slot, and the returned record is whatever
            // the slot holds afterwards.
            cells.compareAndSet(id, null, new CallSiteLinkage(value, error));
            return cells.get(id);
        }

        /**
         * A cached error is rethrown on every call, and a successful record returns its value.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object value = bootstrap.invokeWithArguments(args);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Comparing against args[2] ensures that the bootstrap produced a target of
                // exactly the requested type.
                if (!((CallSite) value).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The bootstrap is rejected unless its first parameter is a Lookup and it takes at least
         * two. The identity handle for args[2] casts the produced value to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(
                        bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned directly. Otherwise a matching Error subtype is
            // built from the message, and its cause is set to the underlying cause or the
            // exception itself.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            } else {
                LinkageError result = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof IllegalAccessException) {
                    result = new IllegalAccessError(e.getMessage());
                }
                if (e instanceof NoSuchMethodException) {
                    result = new NoSuchMethodError(e.getMessage());
                }
                if (e instanceof NoSuchFieldException) {
                    result = new NoSuchFieldError(e.getMessage());
                }
                result.initCause(e.getCause() == null ? e : e.getCause());
                return result;
            }
        }

        /**
         * Erasure removes the cast to T, so the Throwable leaves unchanged while the compiler
         * treats it as unchecked.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
