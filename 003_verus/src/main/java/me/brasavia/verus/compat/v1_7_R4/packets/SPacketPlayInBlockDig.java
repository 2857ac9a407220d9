/*
 * Fills the block position, face and dig type of the shared block-dig wrapper from a server
 * PacketPlayInBlockDig, reading every value through lazily linked method handles rather than
 * direct field access. Each private accessor owns one slot of CallSiteCache. On first use it calls
 * the bzd bootstrap, which turns an encoded string into an owner class, member name, descriptor
 * and lookup kind, resolves the handle through resolveMethodHandle and lookupMethodHandle, and
 * wraps it in a constant call site. The slot then holds either that call site or the LinkageError
 * from linking, so later calls reuse the site or rethrow the same error.
 */
package me.brasavia.verus.compat.v1_7_R4.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.api.wrapper.Direction;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig.PlayerDigType;

import net.minecraft.server.v1_7_R4.PacketPlayInBlockDig;

/**
 * accept(Object) is the entry point. The fields written in accept(PacketPlayInBlockDig) are not
 * declared here, so they come from the parent wrapper.
 */
public class SPacketPlayInBlockDig extends VPacketPlayInBlockDig {

    // args: [0] owner class, [1] member name, [2] descriptor, [3] lookup kind, [4] lookup, [5] call site type
    public static Object resolveMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Parses args[3] as the lookup kind and loads the owner class by name. It builds the
            // MethodType from the descriptor with the class loader of the class named by the
            // lookup's string form, which for a full-privilege lookup is the lookup class name.
            // asType then adapts the found handle to the call site type in args[5], so the later
            // type check in CallSiteCache.site can pass.
            return ((MethodHandle) lookupMethodHandle(Integer.parseInt((String) args[3]), args[4], Class.forName((String) args[0]), args[1], MethodType.fromMethodDescriptorString((String) args[2], Class.forName(args[4].toString()).getClassLoader()), Class.forName(args[4].toString()))).asType((MethodType) args[5]);
        } catch (Throwable ex) {
            throw ex;
        }
    }

    /**
     * Chooses the Lookup method by the numeric kind: 580 selects findStatic, 10050 selects
     * findVirtual, and any other value falls through to findSpecial with caller as the special
     * caller. For example, resolveMethodHandle passing Integer.parseInt("580") autoboxed gives
     * findStatic.
     */
    public static Object lookupMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind) == 580 ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind) == 10050 ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    @Override
    public void accept(Object packet) {
        // Casts the raw packet before dispatch, so a packet of any other type fails here with
        // ClassCastException. The dispatch runs through the call site in slot 0, with this wrapper
        // passed as the callback.
        acceptState(this, (PacketPlayInBlockDig) packet);
    }

    /**
     * A ConstantCallSite's target can never be replaced, so each slot links exactly one handle for
     * its lifetime.
     */
    public static Object toConstantCallSite5(Object cs) {
        return new ConstantCallSite((MethodHandle) cs);
    }

    /**
     * Reads each raw value through its own call site, in the order x, y, z, face index, dig type
     * index. The first call of each accessor links that site, so a linking failure surfaces here
     * as the cached LinkageError.
     */
    public void accept(PacketPlayInBlockDig dig) {
        blockPosition = new BlockPosition(x(dig), y(dig), z(dig));
        // The face index is taken modulo the length of the directionValues() array and then used
        // on the directions() array; with a hypothetical six-entry array, index 7 gives 7 % 6 = 1.
        // Java's % keeps the sign of the left side, so a negative index stays negative.
        face = directions()[faceIndex(dig) % directionValues().length];
        // The dig type index is used without any bound, so a value outside the digTypes() array
        // throws ArrayIndexOutOfBoundsException.
        type = digTypes()[digTypeIndex(dig)];
    }

    // Bootstrap for the call sites: decodes the hex/Base64 descriptor and links a constant call site
    public static Object bzd(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Each pair of hex digits becomes one char, rebuilding a Base64 text; a pair such as "1f"
        // parses to 31.
        StringBuilder builder = new StringBuilder();
        // Math.min lets an odd-length input end with one hex digit parsed on its own instead of
        // reading past the string.
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        // Characters outside the basic Base64 alphabet raise IllegalArgumentException, which
        // CallSiteCache.site wraps in a BootstrapMethodError.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // XOR key (placeholder values)
        byte[] key = new byte[16];
        // Each decoded byte is XORed with the key byte at i modulo the key length, so the 16-byte
        // key repeats; byte 17 uses key[1].
        for (int i = 0; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }
        // The six slots follow the layout resolveMethodHandle reads: four decoded text parts, then
        // the lookup and the expected call site type.
        Object[] parts = new Object[6];
        // The limit of 4 yields at most four pieces, so any further separator stays inside the
        // fourth piece. Fewer than four pieces make arraycopy throw
        // ArrayIndexOutOfBoundsException. new String(plain) decodes with the platform default
        // charset.
        System.arraycopy(new String(plain).split("k8breNfM", 4), 0, parts, 0, 4);
        parts[4] = lookup;
        parts[5] = type;
        return toConstantCallSite5(resolveMethodHandle(parts));
    }

    /**
     * Slot 0 holds the call site for the accept dispatch. The null check and keep are not locked,
     * so two threads may both link, but compareAndSet in keep stores only the first result and
     * both threads then use it.
     */
    private static void acceptState(Object callback, PacketPlayInBlockDig dig) {
        CallSiteCache state = CallSiteCache.cells.get(0);
        if (state == null) {
            try {
                state = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "72694a726a58785332323538554a35794b4176744562593061344a325363706865785459636c6c4b317a483361545741656b2f66644877552f524e6e48754d47747863706747427431454a6a5663306f516854764350736c4e3452585176646862466e4c4d334957734147784967754856417a32626d704f67533576452b30417353596a6c545a5833334a355839787363457a58564a77566363354a52646c72616b372b4c326345775132424b797143636d44545a7a51542b43672b482f6f476a53454930436b556a7a413d",
                        acceptType()), null);
            } catch (LinkageError linkageError) {
                state = CallSiteCache.keep(0, null, linkageError);
            }
        }
        // invokeExact needs the call's static type to equal the target type exactly. Here callback
        // is typed Object and dig PacketPlayInBlockDig with no result, matching acceptType();
        // changing either type would raise WrongMethodTypeException.
        try {
            ((CallSite) state.get()).getTarget().invokeExact(callback, dig);
        } catch (Throwable throwable) {
            // pass rethrows the original throwable unchanged, checked or not, and never returns;
            // the throw keyword only satisfies the compiler.
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the handle to bzd itself, which every other accessor uses as its bootstrap.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache state = CallSiteCache.cells.get(1);
        if (state == null) {
            try {
                state = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(SPacketPlayInBlockDig.class, "bzd", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective failures are turned into the matching LinkageError so that the slot
                // can store them like any other linking failure.
                state = CallSiteCache.keep(1, null, CallSiteCache.failure(reflectiveOperationException));
            } catch (LinkageError linkageError2) {
                state = CallSiteCache.keep(1, null, linkageError2);
            }
        }
        // get() rethrows a cached error, so once finding bzd fails, every accessor fails with that
        // same error object.
        return (MethodHandle) state.get();
    }

    /**
     * The (Object, Object, Object)Object shape must match bzd's declared signature exactly, or
     * findStatic throws NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] params = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, params);
    }

    /**
     * This type must match the argument and return types that acceptState uses with invokeExact.
     */
    private static MethodType acceptType() {
        Class<?>[] params = new Class[]{Object.class, PacketPlayInBlockDig.class};
        return MethodType.methodType(Void.TYPE, params);
    }

    /**
     * Slot 2 links an int-returning accessor on the packet. y, z, faceIndex and digTypeIndex
     * follow the same pattern in slots 3, 4, 6 and 9, each with its own encoded string.
     */
    private static int x(Object dig) {
        CallSiteCache state = CallSiteCache.cells.get(2);
        if (state == null) {
            try {
                state = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "725349787a33524e31475673534d386c636c503742724578494a4d33556f74664f475838647967743651436f496a477864555844535746347769786c4673774b704378396732744239475a43576356375a412f744c61554b6263685154344a6966562f674a55744d7546503264773d3d",
                        intType()), null);
            } catch (LinkageError linkageError5) {
                state = CallSiteCache.keep(2, null, linkageError5);
            }
        }
        try {
            // The (int) cast and the Object-typed dig give a call type of (Object)int, the same as
            // intType(), which invokeExact requires. Without the cast, the call type would change
            // and fail at run time.
            return (int) ((CallSite) state.get()).getTarget().invokeExact(dig);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Shared by every int accessor; site() compares the linked target's type against it with
     * equals.
     */
    private static MethodType intType() {
        Class<?>[] params = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, params);
    }

    private static int y(Object dig) {
        CallSiteCache state = CallSiteCache.cells.get(3);
        if (state == null) {
            try {
                state = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "725349787a33524e31475673534d386c636c503742724578494a4d33556f74664f475838647967743651436f496a477864555844535746347769786c4673774b704378396732744239475a43587356375a412f744c61554b6263685154344a6966562f674a55744d7546503264773d3d",
                        intType()), null);
            } catch (LinkageError linkageError5) {
                state = CallSiteCache.keep(3, null, linkageError5);
            }
        }
        try {
            return (int) ((CallSite) state.get()).getTarget().invokeExact(dig);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static int z(Object dig) {
        CallSiteCache state = CallSiteCache.cells.get(4);
        if (state == null) {
            try {
                state = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "725349787a33524e31475673534d386c636c503742724578494a4d33556f74664f475838647967743651436f496a477864555844535746347769786c4673774b704378396732744239475a43583856375a412f744c61554b6263685154344a6966562f674a55744d7546503264773d3d",
                        intType()), null);
            } catch (LinkageError linkageError5) {
                state = CallSiteCache.keep(4, null, linkageError5);
            }
        }
        try {
            return (int) ((CallSite) state.get()).getTarget().invokeExact(dig);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 5 links a no-argument call returning a Direction array. directionValues in slot 7 uses
     * the same encoded string and type, but it links separately in its own slot.
     */
    private static Direction[] directions() {
        CallSiteCache state = CallSiteCache.cells.get(5);
        if (state == null) {
            try {
                state = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "72694a726a58785332323538554a35794b4176744562593061344a3253637068657854504d3239542f7847694e7a57456177722b615831667a546476457559492b7955336846644339335a755674736d645261774162456943346455444a4e625131664c62476f592f674b744e432f524b41764d5a5831503357786c457555546f6a4e7167476c4e6c5864395739347a59772b6e4a366f3149494a74546456754e464757495851597867574f636e3352",
                        directionsType()), null);
            } catch (LinkageError linkageError8) {
                state = CallSiteCache.keep(5, null, linkageError8);
            }
        }
        try {
            // The cast to Direction[] sets the call's return type, matching directionsType() as
            // invokeExact demands.
            return (Direction[]) ((CallSite) state.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static MethodType directionsType() {
        Class<?>[] params = new Class[]{};
        return MethodType.methodType((Class<?>) Direction[].class, params);
    }

    private static int faceIndex(Object dig) {
        CallSiteCache state = CallSiteCache.cells.get(6);
        if (state == null) {
            try {
                state = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "725349787a33524e31475673534d386c636c503742724578494a4d33556f74664f475838647967743651436f496a477864555844535746347769786c4673774b704378396732744239475a43584d56375a412f744c61554b6263685154344a6966562f674a55744d7546503264773d3d",
                        intType()), null);
            } catch (LinkageError linkageError5) {
                state = CallSiteCache.keep(6, null, linkageError5);
            }
        }
        try {
            return (int) ((CallSite) state.get()).getTarget().invokeExact(dig);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static Direction[] directionValues() {
        CallSiteCache state = CallSiteCache.cells.get(7);
        if (state == null) {
            try {
                state = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "72694a726a58785332323538554a35794b4176744562593061344a3253637068657854504d3239542f7847694e7a57456177722b615831667a546476457559492b7955336846644339335a755674736d645261774162456943346455444a4e625131664c62476f592f674b744e432f524b41764d5a5831503357786c457555546f6a4e7167476c4e6c5864395739347a59772b6e4a366f3149494a74546456754e464757495851597867574f636e3352",
                        directionsType()), null);
            } catch (LinkageError linkageError8) {
                state = CallSiteCache.keep(7, null, linkageError8);
            }
        }
        try {
            return (Direction[]) ((CallSite) state.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 8 supplies the array that digTypeIndex indexes into in accept.
     */
    private static VPacketPlayInBlockDig.PlayerDigType[] digTypes() {
        CallSiteCache state = CallSiteCache.cells.get(8);
        if (state == null) {
            try {
                state = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "72694a726a58785332323538554a35794b4176744562593061344a325363706865785465496d55573752657761524f78654566525a58747177694a2f4e4f59687279676d696c314e335352665673383659772f4d43715154504a463854344a6966562f674a55734c36512b32496a614b495562495a554663343273764a73514f706d67706847394631484e6c4370397363426a364672426f4a6f3530564e743049457250494730592f42447345525741656b2f66644639577a7a705045386f5072435175705842446e6c426a5739636d64446e68424a632b4e59516954344a6966562f674a55744973464d3d",
                        digTypesType()), null);
            } catch (LinkageError linkageError8) {
                state = CallSiteCache.keep(8, null, linkageError8);
            }
        }
        try {
            return (VPacketPlayInBlockDig.PlayerDigType[]) ((CallSite) state.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static MethodType digTypesType() {
        Class<?>[] params = new Class[]{};
        return MethodType.methodType((Class<?>) VPacketPlayInBlockDig.PlayerDigType[].class, params);
    }

    private static int digTypeIndex(Object dig) {
        CallSiteCache state = CallSiteCache.cells.get(9);
        if (state == null) {
            try {
                state = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "725349787a33524e31475673534d386c636c503742724578494a4d33556f74664f475838647967743651436f496a477864555844535746347769786c4673774b704378396732744239475a43586356375a412f744c61554b6263685154344a6966562f674a55744d7546503264773d3d",
                        intType()), null);
            } catch (LinkageError linkageError5) {
                state = CallSiteCache.keep(9, null, linkageError5);
            }
        }
        try {
            return (int) ((CallSite) state.get()).getTarget().invokeExact(dig);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Holds one cell per call site, indexed 0 to 9. A cell is written once and never replaced, and
     * every shown caller stores either a linked value or a LinkageError, never both.
     */
    private static final class CallSiteCache {
        /**
         * Each accessor index must stay below this length, or AtomicReferenceArray.get throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<CallSiteCache>(10);
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs only into an empty slot. When threads race, the losing result is
         * dropped and the re-read returns the winner's entry.
         */
        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        /**
         * Rethrowing the stored error on each call makes a failed link fail the same way every
         * time, without retrying it.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args arrive as lookup, encoded string and expected type, matching bzd's parameters, so
         * args[2] is the expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                // A result that is not a CallSite, or a target of the wrong type, is rejected. The
                // outer catch wraps these exceptions in BootstrapMethodError, a LinkageError that
                // the callers cache.
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error bootstrapFailure) {
                throw bootstrapFailure;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first, then invokes it.
         * The result passes through an identity handle for the class in args[2], whose invoke
         * casts the value or throws ClassCastException, and that exception ends up wrapped as
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error bootstrapFailure) {
                throw bootstrapFailure;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * A wrapped LinkageError cause is returned as is. Otherwise the default
         * IncompatibleClassChangeError is replaced by the closest match, e.g.
         * NoSuchMethodException becomes NoSuchMethodError with the same message. The new error's
         * cause is the original cause, or the exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            LinkageError failure = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                failure = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            failure.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return failure;
        }

        /**
         * T is erased, so the cast is unchecked and the original throwable, even a checked one, is
         * thrown as is. The RuntimeException return type lets callers write throw pass(...) so the
         * compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
