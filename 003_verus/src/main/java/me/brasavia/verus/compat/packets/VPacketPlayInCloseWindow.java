/*
 * Wraps the close-window packet, carrying an int window field, a per-class ordinal fixed during
 * static initialization, and a handle method that dispatches to a PacketHandler. Both are linked
 * lazily through the bootstrap method ebh. ebh decodes a string into method descriptor fields,
 * resolves a MethodHandle via resolveMethodHandle and findMethodHandle, and wraps it in a
 * ConstantCallSite. This class has its own Linkage, whose three atomic slots keep each outcome,
 * including failures, for all threads.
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

public abstract class VPacketPlayInCloseWindow extends VPacket {
    /**
     * Defaults to 0 until assigned.
     */
    protected int window;
    /**
     * Set in the static initializer, so linking slot 0 and calling VPacket.count() both happen
     * when the class initializes, and ordinal() returns that single value for every instance.
     */
    private static final int count = linkOrdinal();

    /**
     * One integer constant in callSite selects findStatic and another selects findVirtual. Any
     * other value falls through to findSpecial, which uses object1 as the caller class.
     */
    public static Object findMethodHandle(Object callSite, Object file, Object load, Object object, Object object0, Object object1) throws IllegalAccessException, NoSuchMethodException {
        return ((int) (callSite)) == (0xCDD ^ (int) -8284632115983676186L) ? ((((MethodHandles.Lookup) (file))).findStatic(((((Class<?>) (load)))), ((((String) (object)))), ((((MethodType) (object0))))))
                :((int) (callSite)) == ((int) 5396931637864853382L ^ 0x228F) ? ((((MethodHandles.Lookup) (file))).findVirtual(((((Class<?>) (load)))), ((((String) (object)))), ((((MethodType) (object0))))))
                :((((MethodHandles.Lookup) (file))).findSpecial(((((Class<?>) (load)))), ((((String) (object)))), ((((MethodType) (object0)))), (((Class<?>) (object1)))));
    }

    @Override
    public int ordinal() {
        return count;
    }

    /**
     * Parses the kind with Integer.parseInt, loads the owner and helper classes with
     * Class.forName, and builds the MethodType from a descriptor through that helper class's
     * loader. The resolved handle is converted by asType to the MethodType in arguments; a
     * ClassNotFoundException or an incompatible conversion aborts the resolution.
     */
    public static Object resolveMethodHandle(Object[] arguments) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((((MethodHandle) (findMethodHandle(Integer.parseInt((String) arguments[0x6423 ^ (int) -1694312831031155680L]), arguments[0x24D9 ^ 0x24DD], (Class.forName((String) arguments[0x3226 ^ 0x3226])), arguments[0x4C22 ^ (int) -2914310626606035933L], (MethodType.fromMethodDescriptorString((String) (arguments[(int) -8448882501585186269L ^ 0x5221]), Class.forName(arguments[0x57A0 ^ 0x57A4].toString()).getClassLoader())), (Class.forName(arguments[0x8C0 ^ (int) 4959047391186520260L].toString())))))).asType((((MethodType) (arguments[0x6997 ^ (int) -8843620017908979310L])))));
        } catch (Throwable throwable) {
            // Rethrows unchanged; precise rethrow keeps the declared exception list valid.
            throw throwable;
        }
    }

    /**
     * The target is fixed for the life of the call site.
     */
    public static Object toConstantCallSite(Object value) {
        return new ConstantCallSite(((((MethodHandle) (value)))));
    }

    @Override
    public void handle(PacketHandler packetHandler) {
        // Links slot 2 once on first use, then passes this packet to the handler.
        linkHandle(packetHandler, this);
    }

    /**
     * Bootstrap target called by Linkage.site with (Lookup, encoded string, expected MethodType).
     * It decodes pairs of characters into Base64 text, decodes that to bytes, and XORs them with a
     * fixed repeating key. The result is split on a delimiter into args, which also receive the
     * lookup and the expected type.
     */
    public static Object ebh(Object file, Object load, Object object) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder sb = new StringBuilder();
        // The loop steps by two characters, and Math.min stops an odd trailing character from
        // reading past the end.
        for(int i = (int) -8993236028298883676L ^ 0xDA4; i < ((((String) load)).length()); i+= 2) {
            sb.append((char) Integer.parseInt(((((String) load)).substring(i, Math.min(i + ((int) -6007143999821825985L ^ 0x383D), (((String) load)).length()))), 0x31D0 ^ 0x31C0));
        }
        byte[] array = Base64.getDecoder().decode(sb.toString());
        byte[] target = new byte[array.length];
        // Fixed key bytes; decoding byte n uses key byte n modulo the key length.
        byte[] eKey = new byte[(int) -24366040959933513L ^ 0x23A7];
        eKey[0x2A6F ^ (int) 111825495095519855L] = (byte) ((int) -6617530368083885256L ^ 0x30C);
        eKey[0x1603 ^ 0x160A] = (byte) (0xFFFF9C32 ^ 0x63BA);
        eKey[0x4BB ^ (int) 6582972966730990782L] = (byte) (0x7CF2 ^ 0x7CC2);
        eKey[0x4604 ^ 0x4607] = (byte) (0xFFFFA035 ^ (int) 7226868687016321006L);
        eKey[(int) -2595443956674171817L ^ 0x6C59] = (byte) (0xFFFFAD06 ^ (int) -5958210758813658472L);
        eKey[0x3A41 ^ (int) -6549931156257621428L] = (byte) (0x1316 ^ 0x130A);
        eKey[0x5748 ^ 0x5740] = (byte) ((int) -7567716995274091568L ^ 0xFFFFAC75);
        eKey[0x7323 ^ (int) -6189146374315936977L] = (byte) (0xFFFFEFC8 ^ (int) 331869069240176683L);
        eKey[0x4F3E ^ (int) 6569565131099885370L] = (byte) ((int) 8736095468703993094L ^ 0x4D4E);
        eKey[(int) -938540655863393062L ^ 0x14D8] = (byte) (0xFFFF9DBF ^ 0x621C);
        eKey[0x4585 ^ (int) -1334190934341958257L] = (byte) ((int) -1716463927291778424L ^ 0x6ADE);
        eKey[0xB9B ^ (int) 525078581072628628L] = (byte) (0x7A1B ^ (int) -5389561942136292804L);
        eKey[0x1CAA ^ (int) 3199256465172864173L] = (byte) (0xFFFF9DCF ^ (int) -4882562626464226719L);
        eKey[0x21B9 ^ (int) 5049379521313120690L] = (byte) ((int) -4750853056285884770L ^ 0x3ECF);
        eKey[(int) 2348616863392465137L ^ 0xF0] = (byte) (0x23CA ^ (int) -2408562160029391931L);
        // XOR with the same key undoes the encoding, one byte per position.
        for (int n = 0x2916 ^ 0x2916; n < array.length; n++) {
            byte tByte = eKey[n % eKey.length];
            target[n] = (byte) ((array[n] ^ tByte));
        }
        // Uses the platform default charset.
        String result = new String(target);
        Object[] args = new Object[0x5A68 ^ (int) -3300713788956714386L];
        // The split limit caps the number of pieces, and arraycopy puts them at the start of args
        // before the lookup and the expected type are added.
        System.arraycopy(result.split("qRJsn2RM", 0x6C7D ^ (int) 2675403517442681977L), (int) 6877758154466160121L ^ 0x6DF9, args, 0x4B32 ^ (int) 8318105716699188018L, (int) 4981824234117402732L ^ 0x1068);
        args[0x2F97 ^ (int) 8133455451917397907L] = file;
        args[(int) 1304344257414311881L ^ 0x2FCC] = object;
        return toConstantCallSite(resolveMethodHandle(args));
    }

    /**
     * The first caller links the ordinal site into slot 0 and records any LinkageError there
     * instead; later callers skip linking. It returns VPacket.count(), rethrowing failures
     * unchecked through pass.
     */
    private static int linkOrdinal() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "5757714e7479314759634457346d5a677a577237565546386a62676e585844503061596d4d4942332b314e484966574c4b564e72793948594f6a43615666426b574744517668395a6273724b2f79634471572f7746575a43774c5139586e54663938496c5039464f3077386452744b4a416b4e756e5066465932673d", ordinalType()), null);
            } catch (LinkageError failure) {
                // Caching the error keeps a failed link from being attempted again.
                linked = Linkage.keep(0, null, failure);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable throwable) {
            // Rethrows without wrapping.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Caches the handle to ebh in slot 1. Reflective exceptions become the matching LinkageError
     * through failure, and get rethrows the cached error on every later call.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayInCloseWindow.class, "ebh", decodeCallSiteType()), null);
            } catch (ReflectiveOperationException reflective) {
                linked = Linkage.keep(1, null, Linkage.failure(reflective));
            } catch (LinkageError failure) {
                linked = Linkage.keep(1, null, failure);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must equal ebh's signature, (Object, Object, Object) returning Object, for findStatic to
     * succeed.
     */
    private static MethodType decodeCallSiteType() {
        Class<?>[] p = { null, null, null };
        p[0] = Object.class;
        p[1] = Object.class;
        p[2] = Object.class;
        return MethodType.methodType(Object.class, p);
    }

    /**
     * Type the linked ordinal site must report exactly: no parameters, int result.
     */
    private static MethodType ordinalType() {
        Class<?>[] p = {  };
        return MethodType.methodType(int.class, p);
    }

    /**
     * Slot 2 is linked once, as in linkOrdinal. The dispatch itself casts packetHandler and calls
     * handle directly, letting any throwable through unchecked.
     */
    private static void linkHandle(Object packetHandler, VPacketPlayInCloseWindow packet) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "5757714e7479314759634457346d5a677a577237565546386a62676e585844503061593349596f797a6b5a585a4d61764146467579736e744a4343785675314a426c337573796c655a4d4c412b5151626b484b7364586b6e3737597448327a4c302b6b34496f6b7372776843617447754f78396a77636a344e79584d62503945583272587147646d554d2f47347a4d6c7333442f586e3168344c636e513258357a4f59795070516e7433464658656d6f4a674a533435537859575053", handleType()), null);
            } catch (LinkageError failure) {
                linked = Linkage.keep(2, null, failure);
            }
        }
        try {
            ((PacketHandler) packetHandler).handle(packet);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Matches linkHandle: the handler as Object and this packet class, returning void.
     */
    private static MethodType handleType() {
        Class<?>[] p = { null, null };
        p[0] = Object.class;
        p[1] = VPacketPlayInCloseWindow.class;
        return MethodType.methodType(void.class, p);
    }

    /**
     * Per-class store of three link results, for the ordinal site, the bootstrap handle and the
     * handle site; each slot holds a value or a LinkageError.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first compareAndSet wins; every caller then reads back the slot, so threads
         * agree on one result.
         */
        static Linkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }

        /**
         * Returns the value, or throws the recorded error every time it is asked.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Checks that the bootstrap returned a CallSite whose target type equals the expected type
         * in arguments[2]. Non-Error throwables, these checks' own exceptions included, are
         * wrapped in BootstrapMethodError, which the callers cache as a LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object linked = bootstrap.invokeWithArguments(arguments);
                if (!(linked instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) linked).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return linked;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires at least two bootstrap parameters with Lookup first, then converts the
         * bootstrap's result to the class in arguments[2] through an identity handle.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * A LinkageError cause is returned directly. Otherwise later type checks override earlier
         * ones, starting from IncompatibleClassChangeError, and the cause is set to the original
         * cause or to the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException reflective) {
            if (reflective.getCause() instanceof LinkageError) {
                return (LinkageError) reflective.getCause();
            }
            LinkageError replacement = new IncompatibleClassChangeError((reflective).getMessage());
            if (reflective instanceof IllegalAccessException) {
                replacement = new IllegalAccessError((reflective).getMessage());
            }
            if (reflective instanceof NoSuchMethodException) {
                replacement = new NoSuchMethodError((reflective).getMessage());
            }
            if (reflective instanceof NoSuchFieldException) {
                replacement = new NoSuchFieldError((reflective).getMessage());
            }
            replacement.initCause(reflective.getCause() == null ? reflective : reflective.getCause());
            return replacement;
        }

        /**
         * The unchecked cast to T hides checked exceptions from the compiler; nothing is ever
         * returned.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
