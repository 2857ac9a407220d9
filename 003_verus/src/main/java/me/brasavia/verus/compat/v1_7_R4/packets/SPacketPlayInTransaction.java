/*
 * Adapts the server's PacketPlayInTransaction to VPacketPlayInTransaction by storing the packet's
 * transaction id in the inherited id field. Both packet calls go through call sites built on first
 * use. dispatchTransaction and transactionIdSite each get a shared handle to czp, which turns an
 * encoded string into a target description, looks up the method handle it names and wraps it in a
 * ConstantCallSite. LinkageCache keeps each result, or the linkage error raised while building it,
 * in a fixed slot. Later calls therefore reuse the same site or rethrow the same error.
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

import me.brasavia.verus.compat.packets.VPacketPlayInTransaction;

import net.minecraft.server.v1_7_R4.PacketPlayInTransaction;

public class SPacketPlayInTransaction extends VPacketPlayInTransaction {

    /**
     * Selects the lookup from the Integer code: one constant selects findStatic, a second selects
     * findVirtual, and any other value falls through to findSpecial, the only branch that uses
     * specialCaller. Every argument is cast without a check, so a wrong type surfaces as
     * ClassCastException.
     */
    public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x4819 ^ 0x4945)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x57a5 ^ 0x1ca8)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) specialCaller);
    }

    /**
     * A ConstantCallSite's target can never be replaced, so a site built once keeps pointing at
     * the same method for the life of the class.
     */
    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Bootstrap: the hex text decodes to Base64, which is XORed with the key into the '8uQK8oAH'-separated target description.
    public static Object czp(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // Walks the encoded text in steps of two, parsing each chunk with the given radix into one
        // char of a Base64 string; Math.min clamps the last chunk when the length is odd.
        StringBuilder builder = new StringBuilder();
        for (int i = 0x1d01 ^ (int) 453066475033337089L; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + (0x5f19 ^ (int) 3707178696302419739L), ((String) encoded).length())),
                    0x6b72 ^ (int) -8225374404956099742L));
        }
        // Malformed Base64 makes the decoder throw IllegalArgumentException, which callSite wraps
        // in BootstrapMethodError.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // The key is filled one byte at a time; the loop below XORs byte i of the decoded data
        // with key[i % key.length], so the key repeats over inputs longer than itself.
        byte[] key = new byte[(int) -8745966063759380273L ^ 0x30df];
        key[(int) 302277405995698334L ^ 0x896] = (byte) (0xffffa6a5 ^ (int) -7925050998626690813L);
        key[0x49f3 ^ (int) 281471154189781490L] = (byte) ((int) 1700468150526569357L ^ 0xffff9466);
        key[0x738d ^ 0x738d] = (byte) ((int) -8489603683519009099L ^ 0xffff9170);
        key[(int) 5335386079363103894L ^ 0x7c92] = (byte) (0xffffcb68 ^ (int) 5919410732931232986L);
        key[0xd73 ^ 0xd75] = (byte) (0x195 ^ (int) 6284250921778020738L);
        key[0x2cc9 ^ (int) -8576024275260003129L] = (byte) (0x26c1 ^ (int) -2924675155785406734L);
        key[0x2f48 ^ (int) 5111535742559989572L] = (byte) (0xffff9dc5 ^ 0x6241);
        key[(int) -8929300002669310019L ^ 0x4fb0] = (byte) ((int) -4382419934022439765L ^ 0xffff932d);
        key[0x5c3e ^ (int) 8278887189203409980L] = (byte) (0x4e9c ^ (int) 3148160334469025487L);
        key[0x2540 ^ (int) -3430742880166075065L] = (byte) (0xffff9566 ^ (int) 1530424107445807744L);
        key[(int) 299029839489300921L ^ 0x79b3] = (byte) (0xffffe709 ^ (int) 227571810000967874L);
        key[(int) 3321453400050133735L ^ 0x6ae2] = (byte) (0xffffdbfc ^ (int) -727183416851684307L);
        key[0x4db3 ^ (int) -6504910776484999752L] = (byte) (0xffffa36e ^ (int) -7602544472760492883L);
        key[0x60e6 ^ 0x60ef] = (byte) (0xffffa54b ^ 0x5afd);
        key[0x51ce ^ (int) 1436452761334993345L] = (byte) (0x21e8 ^ (int) -949248795311332928L);
        for (int i = 0x200e ^ (int) 8942138999946878990L; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }
        // The decoded text is split on the separator and copied into parts, then two slots are
        // overwritten with the caller's lookup and the requested site type, which createHandle
        // reads back. System.arraycopy throws if the split yields fewer pieces than the copied
        // count.
        Object[] parts = new Object[(int) 5969260116233424134L ^ 0xd00];
        System.arraycopy(new String(plain).split("8uQK8oAH", 0x31ec ^ (int) -3810069903507967512L), 0x41a1 ^ 0x41a1, parts,
                0x6d2d ^ 0x6d2d, (int) -7115268621869245548L ^ 0x1b90);
        parts[(int) 341433089530010703L ^ 0x1c4b] = lookup;
        parts[0x150d ^ 0x1508] = type;
        return toConstantCallSite(createHandle(parts));
    }

    @Override
    public void accept(Object packet) {
        // The cast throws ClassCastException for any packet that is not the server's transaction
        // packet, before any linking happens.
        dispatchTransaction(this, (PacketPlayInTransaction) packet);
    }

    /**
     * Reads from parts a kind code, owner class name, method name, descriptor, a class whose
     * loader resolves that descriptor, a special-caller class name, the lookup and the site type,
     * then applies asType so the handle matches the site type. The special-caller name goes
     * through Class.forName even for static and virtual kinds, so it must always resolve.
     */
    public static Object createHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) parts[0x17f ^ (int) 1001709656168464764L]),
                    parts[0x50e2 ^ 0x50e6], Class.forName((String) parts[(int) 3591369898212740250L ^ 0x4c9a]),
                    parts[0x6fbf ^ 0x6fbe],
                    MethodType.fromMethodDescriptorString((String) parts[0x2f23 ^ 0x2f21],
                    Class.forName(parts[0x46c1 ^ 0x46c5].toString()).getClassLoader()),
                    Class.forName(parts[(int) -4659859793253470159L ^ 0x7035].toString())))
                    .asType((MethodType) parts[(int) -7849158909326501705L ^ 0x58b2]);
        } catch (Throwable e) {
            // Rethrows unchanged; precise rethrow keeps the declared checked exceptions valid for
            // the catch-all.
            throw e;
        }
    }

    public void accept(PacketPlayInTransaction packet) {
        // The value is the short returned by the site in cell 2.
        id = transactionIdSite(packet);
    }

    private static void dispatchTransaction(Object receiver, PacketPlayInTransaction packet) {
        // Cell 0 holds the dispatch site. Concurrent first callers may both bootstrap, but keep
        // stores only the first entry and both then use it.
        LinkageCache linked = LinkageCache.cells.get(0);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(0,
                        LinkageCache.callSite(bootstrapHandle(), MethodHandles.lookup(),
                        "71493539624e656e646f6a56335076797176425757724359665750647647654830706939387475786248727878534e68306270796b7457596d4a506c3556684e7362732f5963755965624c553136577735655648516171466133586a6d692b4a352f36716f4f666a51317a396e674a4c69723557726f373670616277715635427134347763744f3359386e5630376d3134665163587653305a462f6735546932783957677076445758306d386f6a3155774c42356c63665676367272364167426b394d6d55666e70654b6675682f4c787462553d",
                        dispatchType()), null);
            } catch (LinkageError error) {
                // The failure is cached too, so each later call rethrows it from get() instead of
                // bootstrapping again.
                linked = LinkageCache.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, packet);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw here only satisfies the compiler while the
            // original throwable escapes undeclared.
            throw LinkageCache.sneakyThrow(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the handle to czp that both sites bootstrap through.
        LinkageCache linked = LinkageCache.cells.get(1);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(1,
                        MethodHandles.lookup().findStatic(SPacketPlayInTransaction.class, "czp", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // The reflective exception is turned into a LinkageError so it fits the cache's
                // error field.
                linked = LinkageCache.keep(1, null, LinkageCache.failure(error));
            } catch (LinkageError error) {
                linked = LinkageCache.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match czp's (Object, Object, Object)Object signature, or findStatic throws
     * NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * callSite compares the built site's target type with this type and rejects any difference.
     */
    private static MethodType dispatchType() {
        Class<?>[] parameters = {Object.class, PacketPlayInTransaction.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static short transactionIdSite(Object packet) {
        // Cell 2 holds the transaction-id site and follows the same link-once pattern as cell 0.
        LinkageCache linked = LinkageCache.cells.get(2);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(2,
                        LinkageCache.callSite(bootstrapHandle(), MethodHandles.lookup(),
                        "7134346e4c742b3465595046784b716c384b6841546265644e6e4b63707961356b656d5a39367257556b75756a6964513372427572386a6975614c7139564a4c73594938626f716b527132653259714c344c354765593754504548362b5436316e734f61694c7a70636d4430306d457867513d3d",
                        transactionIdType()), null);
            } catch (LinkageError error) {
                linked = LinkageCache.keep(2, null, error);
            }
        }
        try {
            // With invokeExact, the short cast and the Object argument must exactly match
            // transactionIdType.
            return (short) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw LinkageCache.sneakyThrow(thrown);
        }
    }

    private static MethodType transactionIdType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(short.class, parameters);
    }

    private static final class LinkageCache {
        /**
         * Three slots: 0 for the dispatch site, 1 for the bootstrap handle and 2 for the id site.
         * Each slot is written at most once.
         */
        static final AtomicReferenceArray<LinkageCache> cells = new AtomicReferenceArray<>(3);
        /**
         * Each caller of keep sets either value or error, leaving the other null.
         */
        final Object value;
        final LinkageError error;

        LinkageCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkageCache keep(int cell, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot; a losing thread's entry is dropped and
            // it returns the winner's, so every thread sees one result.
            cells.compareAndSet(cell, null, new LinkageCache(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored error wins, so a failed link fails identically on every call.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with the lookup, the encoded string and the wanted type, then checks
         * that the result is a CallSite whose target type equals arguments[2]. Errors pass
         * through. Other throwables, including the ClassCastException and WrongMethodTypeException
         * raised here, become BootstrapMethodError, a LinkageError that callers cache.
         */
        static Object callSite(MethodHandle bootstrap, Object... arguments) {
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

        /**
         * Requires a bootstrap whose first of at least two parameters is Lookup, then passes its
         * result through an identity handle of the class in arguments[2], which checks the value
         * against that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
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

        /**
         * Reuses a LinkageError already present as the cause. Otherwise the exception type picks
         * the matching error, defaulting to IncompatibleClassChangeError, and the cause is the
         * original cause or else the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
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

        /**
         * The cast to T is erased, so the throwable leaves as-is whether checked or not.
         */
        static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
