/*
 * Represents an incoming packet carrying a PlayerAbilities value and routes it to a PacketHandler.
 * The packet ordinal is computed once during class initialization by countSite and cached in a
 * static field, and handle forwards to handleSite. Before doing their work, both sites try once to
 * link a call site described by an encoded string, using the bootstrap method djh that
 * bootstrapHandle finds and caches. Each outcome, value or error, is stored once in a shared
 * three-cell table so later calls skip linking. djh turns the string into owner, name, descriptor
 * and kind, and makeHandle and resolveHandle build a method handle that is wrapped in a constant
 * call site.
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
import me.brasavia.verus.compat.api.wrapper.PlayerAbilities;

public abstract class VPacketPlayInAbilities extends VPacket {
    /**
     * Computed once in the static initializer, so every instance reports the same ordinal without
     * repeating the linking work.
     */
    private static final int count = countSite();
    /**
     * This class never assigns it, so getAbilities returns null unless a subclass sets it.
     */
    protected PlayerAbilities abilities;

    public PlayerAbilities getAbilities() {
        return this.abilities;
    }

    @Override
    public int ordinal() {
        return count;
    }

    @Override
    public void handle(PacketHandler handler) {
        handleSite(handler, this);
    }

    // Resolves the packet ordinal through a lazily linked call site
    private static int countSite() {
        // Cell 0 holds the ordinal site; a non-null entry means linking, or its failure, already
        // happened and is skipped.
        me.brasavia.verus.compat.packets.VPacketPlayInAbilities.CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinker
                        .keep(0,
                                CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                                        "42466578435331446d307a6a6176584c71554372785278427351596e57497044354336316d2b526471384d61484d6b314b566152522b5251715a762b663644324331767a444478636e31487a646f504d7757576f2b67706436677338566f786b706b61576e4d6f65352f344b524e6c54446d61636236593339513d3d",
                                        countType()),
                                null);
            } catch (LinkageError e) {
                // The failure is stored rather than thrown, so it is recorded only once; the
                // ordinal is still read below.
                linked = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            // The result comes from VPacket.count(); any throwable it raises, checked or not, is
            // rethrown unchanged through pass.
            return VPacket.count();
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    /**
     * No parameters and an int return: site() rejects a call site whose target type is not exactly
     * this.
     */
    private static MethodType countType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the handle for djh, shared by both the ordinal site and the dispatch site.
        me.brasavia.verus.compat.packets.VPacketPlayInAbilities.CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(1,
                        MethodHandles.lookup().findStatic(VPacketPlayInAbilities.class, "djh", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures become the matching LinkageError so get() can rethrow them
                // later as unchecked errors.
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(1, null, e);
            }
        }
        // Throws the stored error if the lookup failed, so every later caller sees the same
        // failure.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Three Object parameters match djh's signature: lookup, encoded string and expected type.
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Dispatches to the handler through a lazily linked call site
    private static void handleSite(Object handler, me.brasavia.verus.compat.packets.VPacketPlayInAbilities packet) {
        // Cell 2 caches the dispatch site, with the same once-only pattern as cell 0.
        me.brasavia.verus.compat.packets.VPacketPlayInAbilities.CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker
                        .keep(2,
                                CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
                                        "42466578435331446d307a6a6176584c71554372785278427351596e574970443543366b697534596e74594b57666f52414653555276786c74356e7863506a784f6c545344536c626e6b373159374f3873584364305351613077677447705a48356d4772696530472f356766562b30514f78715a546631777049366f52712f55416c6672466d646a716b507a6136434f313171767a69426333676368575a4e572b5757327761356772634576424e6b324c6e6a4c4536557839773d3d",
                                        handleType()),
                                null);
            } catch (LinkageError e) {
                linked = CallSiteLinker.keep(2, null, e);
            }
        }

        // The cast throws ClassCastException if the handler is not a PacketHandler; throwables
        // from handle pass through without wrapping.
        try {
            ((PacketHandler) handler).handle(packet);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType handleType() {
        // (Object, VPacketPlayInAbilities) returning void is the exact type site() checks the
        // linked target against.
        Class<?>[] parameters = {Object.class, me.brasavia.verus.compat.packets.VPacketPlayInAbilities.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Holds either a linked value or the LinkageError from linking it; once stored in its cell it
     * is never replaced.
     */
    private static final class CallSiteLinker {
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray(3);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps the first result when two threads fill the same cell at once;
            // the loser drops its own entry and returns the winner's.
            cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Invokes the bootstrap with (lookup, encoded, type); arguments[2] must be the MethodType
         * the resulting target is expected to have.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!(((CallSite) made).getTarget()).type()
                                                          .equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error error) {
                // Errors pass through as is; anything else, including the ClassCastException and
                // WrongMethodTypeException thrown above, is wrapped in BootstrapMethodError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap taking at least two parameters with a Lookup first, then converts
         * its result to the class in arguments[2] through an identity handle.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type()
                        .parameterCount() < 2 || bootstrap.type()
                                                     .parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class<?>) arguments[2])
                                        .invoke(bootstrap.invokeWithArguments(arguments));
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to the closest LinkageError: an existing LinkageError cause
         * is reused; otherwise IllegalAccessException gives IllegalAccessError,
         * NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException gives
         * NoSuchFieldError, and any other gives IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            LinkageError error;
            if (thrown.getCause() instanceof LinkageError) {
                error = (LinkageError) thrown.getCause();
            } else {
                error = new IncompatibleClassChangeError(thrown.getMessage());
                if (thrown instanceof IllegalAccessException) {
                    error = new IllegalAccessError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(thrown.getMessage());
                }

                // The cause is the original cause when there is one, else the exception itself, so
                // the underlying trace stays reachable.
                error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            }

            return error;
        }

        /**
         * The cast to T is erased, so even checked throwables escape undeclared; the
         * RuntimeException return type only lets callers write throw pass(e).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    // Bootstrap method: decodes the hex/base64 call-site data and links the described method
    public static Object djh(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();

        // Each pair of hex digits becomes one char; with an odd length the last single digit is
        // parsed alone, e.g. "4" gives char 4.
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())),
                                                16));
        }

        // The hex-decoded text is Base64, decoded here into raw bytes.
        byte[] decoded = Base64.getDecoder()
                            .decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // XOR key (placeholder bytes)
        byte[] key = new byte[16];

        for (int i = 0; i < decoded.length; ++i) {
            // The key repeats every 16 bytes, so index 16 uses key[0] again.
            byte keyByte = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }

        // Limit 4 gives at most four fields, used as owner class name, member name, method
        // descriptor and kind; fewer fields make the arraycopy below throw
        // ArrayIndexOutOfBoundsException.
        String[] fields = new String(plain).split("cvF6FSfM", 4);
        Object[] parts = new Object[6];
        System.arraycopy(fields, 0, parts, 0, 4);
        // Slots 4 and 5 carry the caller's lookup and the requested call-site type into
        // makeHandle.
        parts[4] = lookup;
        parts[5] = type;
        return toCallSite(makeHandle(parts));
    }

    public static Object resolveHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Kind 670 selects findStatic and 11512 findVirtual; any other value uses findSpecial with
        // caller as the special caller.
        return ((Integer) kind).intValue() == 670
               ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type)
               : (((Integer) kind).intValue() == 11512
                  ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type)
                  : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller));
    }

    public static Object toCallSite(Object target) {
        // A ConstantCallSite fixes its target permanently, so the site is never relinked.
        return new ConstantCallSite((MethodHandle) target);
    }

    public static Object makeHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Loads the owner class, builds the MethodType from the descriptor using the class
            // loader of the class named by parts[4]'s string form, resolves the handle, then
            // adapts it to parts[5] with asType, which throws if the types cannot be converted.
            return ((MethodHandle) resolveHandle(Integer.parseInt((String) parts[3]), parts[4], Class.forName((String) parts[0]),
                                                        parts[1], MethodType.fromMethodDescriptorString((String) parts[2],
                                                                                                                    Class.forName(parts[4].toString())
                                                                                                                         .getClassLoader()),
                                                        Class.forName(parts[4].toString())))
                    .asType((MethodType) parts[5]);
        } catch (Throwable thrown) {
            throw thrown;
        }
    }
}
