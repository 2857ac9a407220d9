/*
 * Tells the superclass, for each packet, whether it is a block-place packet, as the O2 "Invalid
 * Interact" bad-packets check. Before answering, checkPacket lazily links a call site:
 * bootstrapHandle resolves the static dun method, and Linkage.site invokes it with this class's
 * lookup, a hex argument and the Boolean(boolean) type. dun decodes that argument into lookup
 * parts, and findMethodHandle and lookupByKind turn them into a method handle that toCallSite
 * wraps. Results and linkage errors are kept in the two Linkage cells, so later calls skip the
 * lookup.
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
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "O2", friendlyName = "Invalid Interact", version = CheckVersion.RELEASE, unsupportedAtleast = ClientVersion.V1_9, schem = true)
public class BadPacketsO2 extends TransactionCheck
{
    /**
     * Reads the parts array built by dun: the kind as a decimal string, the lookup, an owner class
     * name, a member name, and a method descriptor resolved against the class loader of another
     * named class. It also reads a caller class used only for special lookups. The handle is then
     * adapted with asType to a MethodType entry of the same array.
     */
    public static Object findMethodHandle(final Object[] objects) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)lookupByKind(Integer.parseInt((String)objects[(int) -4518284760505633061L ^ 0x36d8]), objects[(int) 7210997837964795241L ^ 0x5d6d], Class.forName((String)objects[0x2847 ^ 0x2847]), objects[(int) -8078716763744743174L ^ 0x50fb], MethodType.fromMethodDescriptorString((String)objects[0x46af ^ 0x46ad], Class.forName(objects[0x32cc ^ 0x32c8].toString()).getClassLoader()), Class.forName(objects[0x655b ^ (int) 4211090961280820575L].toString()))).asType((MethodType)objects[0x44cf ^ 0x44ca]);
        }
        catch (Throwable thrown) {
            // Any failure, including ClassNotFoundException from Class.forName, reaches dun's
            // caller unchanged, and Linkage.site wraps it in BootstrapMethodError.
            throw thrown;
        }
    }
    
    // Decodes the hex-encoded, Base64 and XOR-masked bootstrap data and links the call site
    public static Object dun(final Object lookup, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Walks the argument two characters at a time. Math.min keeps the last substring inside
        // the string when its length is odd. Each piece is parsed in the radix given by the
        // constant and appended as one char, rebuilding the text that is Base64-decoded next.
        final StringBuilder sb = new StringBuilder();
        for (int i = 0x18e3 ^ 0x18e3; i < ((String)encoded).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x15c0 ^ (int) -2918252470280907326L), ((String)encoded).length())), (int) -3476935876204818849L ^ 0xe4f));
        }
        // Malformed text makes the decoder throw IllegalArgumentException, which Linkage.site
        // turns into BootstrapMethodError.
        final byte[] decoded = Base64.getDecoder().decode(sb.toString());
        final byte[] plain = new byte[decoded.length];
        // The XOR loop below cycles through this key with i % key.length, so the key's length is
        // the repeat period of the mask.
        final byte[] key = new byte[0xab8 ^ (int) -2334129157019006296L];
        key[0x58b7 ^ (int) -3483627314992883531L] = (byte)(0xfffff4a8 ^ (int) 8316366907779320624L);
        key[(int) 5504025135562120561L ^ 0x5d7a] = (byte)(0xffffce4a ^ (int) 7784486752072249794L);
        key[0x29f1 ^ (int) 4033987469434169849L] = (byte)(0xffff9645 ^ (int) 4356577833062001037L);
        key[(int) 1675511182196232209L ^ 0x5012] = (byte)((int) 245657479197771401L ^ 0x468b);
        key[0x6491 ^ 0x6496] = (byte)(0xffffa227 ^ (int) 6118192492383853994L);
        key[(int) -4362763603875447496L ^ 0x3d3e] = (byte)(0xffffc0aa ^ 0x3f3b);
        key[(int) 8344711170787129257L ^ 0x37a7] = (byte)((int) 5397507769072906022L ^ 0x6f39);
        key[0xabc ^ (int) 2783535396498180789L] = (byte)(0x3743 ^ (int) -2326827029715994799L);
        key[0x7d24 ^ (int) -5452243369163981528L] = (byte)(0xffffcbaa ^ 0x344d);
        key[0x5db2 ^ (int) -873569787928617549L] = (byte)((int) -9010899390541303410L ^ 0x71f4);
        key[(int) -5526667760764946705L ^ 0x76eb] = (byte)((int) 9022684437204194307L ^ 0x5442);
        key[0x262d ^ 0x2628] = (byte)(0xffff85a9 ^ 0x7a78);
        key[(int) 992264039537065263L ^ 0x3d20] = (byte)(0xffffb32e ^ 0x4cd5);
        key[(int) -637820819757568065L ^ 0x6fb2] = (byte)(0x204f ^ 0x2068);
        key[(int) 3310780217340996171L ^ 0x2a4b] = (byte)(0xffffb009 ^ 0x4f81);
        // Each decoded byte is XORed with the key byte at the same position modulo the key length,
        // so plain has exactly as many bytes as decoded.
        for (int i = (int) 3739742747498645383L ^ 0x787; i < decoded.length; ++i) {
            plain[i] = (byte)(decoded[i] ^ key[i % key.length]);
        }
        // The unmasked text is split on a fixed separator with a limit, and a fixed count of
        // pieces is copied into parts. If the split yields fewer pieces, arraycopy throws
        // IndexOutOfBoundsException.
        final Object[] parts = new Object[0x5275 ^ 0x5273];
        System.arraycopy(new String(plain).split("n6ewGrLQ", (int) 7493274689364573409L ^ 0x3ce5), 0x2425 ^ (int) 2212894548219143205L, parts, 0x653a ^ (int) 4581840496845940026L, (int) 8017951656635270243L ^ 0x467);
        // The lookup and the requested type are live objects, not text, so they are put into their
        // own slots after the copied strings.
        parts[0x1dc6 ^ 0x1dc2] = lookup;
        parts[0x4ec1 ^ (int) -6868626938030698812L] = type;
        // The resolved handle becomes a constant call site, which Linkage.site then checks against
        // the requested type.
        return toCallSite(findMethodHandle(parts));
    }
    
    /**
     * A ConstantCallSite never changes its target, so the handle resolved once stays bound for the
     * life of the site.
     */
    public static Object toCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    /**
     * The lambda passes checkPacket a flag for each packet p: true only when p is a
     * VPacketPlayInBlockPlace.
     */
    public BadPacketsO2() {
        super(p -> checkPacket(p instanceof VPacketPlayInBlockPlace));
    }
    
    // Resolves a static, virtual or special method handle depending on the kind
    public static Object lookupByKind(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        // A kind equal to neither constant falls through to findSpecial, which uses caller as the
        // special caller class. A kind that is not an Integer fails the cast with
        // ClassCastException.
        return ((Integer)kind).intValue() == (0x4d49 ^ (int) 1539431070477340170L) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == (0x6076 ^ (int) 2093331081129370276L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
    }
    
    /**
     * Returns matches boxed. On the first call, cell 0 is linked, and a LinkageError from
     * bootstrapHandle or Linkage.site is stored instead of thrown, so the predicate still returns
     * its answer.
     */
    private static Boolean checkPacket(boolean matches) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3468767559322b39384f4f7650454c6e694574366d755955726d63326c7550426d575268354a4a43554a336d5450313142715064334f42494b63534e526d6d61707862356243622b302b4b6e666d5870695278787a65304e3333414e674b6d2b2f513d3d", predicateType()), null);
            }
            catch (LinkageError le) {
                linked = Linkage.keep(0, null, le);
            }
        }
        try {
            return Boolean.valueOf(matches);
        }
        catch (Throwable thrown) {
            // Linkage.pass rethrows the throwable without wrapping and without a checked-exception
            // declaration.
            throw Linkage.pass(thrown);
        }
    }
    
    /**
     * Caches the handle to dun in cell 1. A reflective failure is turned by Linkage.failure into
     * the matching LinkageError and cached, and get() then rethrows that same error on this and
     * every later call.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BadPacketsO2.class, "dun", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError le) {
                linked = Linkage.keep(1, null, le);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    private static MethodType bootstrapType() {
        final Class<?>[] ptypes = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, ptypes);
    }
    
    /**
     * Matches checkPacket's own signature. Linkage.site rejects a call site whose target type
     * differs from this.
     */
    private static MethodType predicateType() {
        final Class<?>[] ptypes = {boolean.class};
        return MethodType.methodType(Boolean.class, ptypes);
    }
    
    /**
     * Each instance is one stored outcome: either a value or the LinkageError met while producing
     * it, and get() reports whichever was kept.
     */
    private static final class Linkage
    {
        /**
         * Cell 0 holds checkPacket's call site and cell 1 the bootstrap handle. A null slot means
         * that entry has not been linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet succeeds only while the cell is null. When threads race, the first stored
         * outcome wins, and every caller gets that one back from the following read.
         */
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }
        
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Invokes the bootstrap with (lookup, argument text, type). It then requires a CallSite
         * whose target type equals arguments[2]. Errors pass through unchanged, and any other
         * throwable becomes BootstrapMethodError, so callers only ever see LinkageErrors.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        /**
         * Requires a bootstrap with at least two parameters, the first a Lookup. Its result is
         * passed through an identity handle of the class in arguments[2], which casts or unboxes
         * it to that type.
         */
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        /**
         * A LinkageError cause is returned as is. Otherwise the exception maps to
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError by its type, or else to
         * IncompatibleClassChangeError, with the original cause, or the exception itself,
         * attached.
         */
        static LinkageError failure(final ReflectiveOperationException thrown) {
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
            error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return error;
        }
        
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            // The unchecked cast to T lets a checked throwable escape a method that declares none.
            // The RuntimeException return type only lets callers write throw pass(...).
            throw (T) thrown;
        }
        
        static {
            // Two cells, one for each index used by checkPacket and bootstrapHandle.
            cells = new AtomicReferenceArray<>(2);
        }
    }
}
