/*
 * Gives the superclass a predicate that reports whether a packet is an arm-animation packet, as
 * the S2 "Invalid Interact" bad-packets check, which is also marked for servers from v1_11_R1. The
 * first predicate call links a call site by running the static ecb method, found by
 * bootstrapHandle, through Linkage.site. ecb turns its argument into lookup parts that
 * findMethodHandle and lookupByKind resolve, and toCallSite wraps the handle. The outcome of each
 * of those two linking steps, value or LinkageError, stays in a Linkage cell after the first call.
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
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "S2", friendlyName = "Invalid Interact", version = CheckVersion.RELEASE, unsupportedAtleast = ClientVersion.V1_9, unsupportedServerAtleast = ServerVersion.v1_11_R1, schem = true)
public class BadPacketsS2 extends TransactionCheck
{
    public BadPacketsS2() {
        // For every packet p, checkPacket gets true only when p is a VPacketPlayInArmAnimation.
        super(p -> checkPacket(p instanceof VPacketPlayInArmAnimation));
    }
    
    /**
     * Wrapping in ConstantCallSite fixes the target permanently, and Linkage.site checks that
     * target's type.
     */
    public static Object toCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    // Decodes the hex-encoded, Base64 and XOR-masked bootstrap data and links the call site
    public static Object ecb(final Object lookup, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Consumes the argument in two-character steps, with Math.min guarding an odd final
        // character. Each chunk is parsed in the radix from the constant into one char, and the
        // result is the text handed to the Base64 decoder.
        final StringBuilder sb = new StringBuilder();
        for (int i = 0x41fc ^ 0x41fc; i < ((String)encoded).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + ((int) -1480714456609567621L ^ 0x4c79), ((String)encoded).length())), (int) 2502616029641841897L ^ 0x1cf9));
        }
        // Invalid Base64 raises IllegalArgumentException, which reaches Linkage.site and is
        // wrapped as BootstrapMethodError.
        final byte[] decoded = Base64.getDecoder().decode(sb.toString());
        final byte[] plain = new byte[decoded.length];
        // The loop below indexes this key with i % key.length, repeating it across the whole
        // decoded array.
        final byte[] key = new byte[0x3f4b ^ 0x3f5b];
        key[0x6822 ^ 0x682d] = (byte)((int) 1112374981813087481L ^ 0x2cce);
        key[0x295a ^ 0x295c] = (byte)(0xfffff953 ^ 0x6aa);
        key[0x3590 ^ (int) 8095237295319299479L] = (byte)((int) 6015785340877410308L ^ 0xffffeff5);
        key[0x4bdc ^ (int) 4914506132195658713L] = (byte)((int) 3100997410260794137L ^ 0x3b13);
        key[0x4c0b ^ 0x4c02] = (byte)(0x15b9 ^ (int) 2017591793880667610L);
        key[(int) 4739714333481662726L ^ 0x7904] = (byte)(0x3a10 ^ 0x3a3b);
        key[0x35ba ^ (int) 1046823219551548854L] = (byte)((int) 2111567422073870578L ^ 0x1880);
        key[(int) 6645646705767242515L ^ 0x5b13] = (byte)((int) 8248073341475255737L ^ 0xffff8a79);
        key[(int) 372583082873610413L ^ 0x60a5] = (byte)((int) -8242903536585644649L ^ 0x65e0);
        key[(int) 1510184426250719490L ^ 0x510f] = (byte)(0xfffff593 ^ (int) -2279843622255850917L);
        key[0x4806 ^ (int) -7061125400847431675L] = (byte)(0xffff9eaa ^ 0x6145);
        key[(int) -1247267174297350293L ^ 0x4f6a] = (byte)((int) -6842947350042742139L ^ 0xffff8d22);
        key[0x2019 ^ 0x201d] = (byte)(0x2787 ^ (int) 927270498469947357L);
        key[0x4980 ^ 0x498e] = (byte)(0x34d9 ^ 0x349f);
        key[(int) 6460472725558276241L ^ 0x309a] = (byte)(0x1c0b ^ (int) 5295377385259015182L);
        // XOR with the repeating key is applied byte by byte. The output array was sized to
        // decoded.length, so no byte is dropped.
        for (int i = (int) -7014637379210151596L ^ 0x7954; i < decoded.length; ++i) {
            plain[i] = (byte)(decoded[i] ^ key[i % key.length]);
        }
        // The unmasked string is split on a fixed separator with a limit, and a fixed number of
        // pieces are copied in. A split with too few pieces makes arraycopy throw
        // IndexOutOfBoundsException.
        final Object[] parts = new Object[(int) -3441483811689307654L ^ 0x61fc];
        System.arraycopy(new String(plain).split("aqJ21uDd", 0x25bf ^ 0x25bb), (int) 8410361644282049888L ^ 0x7560, parts, 0x2d6c ^ 0x2d6c, 0x28e9 ^ (int) 8289797385387780333L);
        // The caller's lookup and requested type cannot be encoded as text, so they fill dedicated
        // slots after the strings.
        parts[0x7c29 ^ (int) -7597835543631594451L] = lookup;
        parts[(int) 6109901414501204891L ^ 0x439e] = type;
        // findMethodHandle resolves the parts, and toCallSite wraps the handle for Linkage.site to
        // check.
        return toCallSite(findMethodHandle(parts));
    }
    
    // Resolves a static, virtual or special method handle depending on the kind
    public static Object lookupByKind(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        // A kind matching neither constant ends in findSpecial, using caller as the special caller
        // class. A non-Integer kind fails the cast.
        return ((Integer)kind).intValue() == ((int) 2355368577751595027L ^ 0x3ace) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == ((int) 6716251806290158700L ^ 0x6100) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
    }
    
    public static Object findMethodHandle(final Object[] objects) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Pulls from parts the kind (a decimal string), the lookup, the owner class name, the
            // member name, and the descriptor resolved with a named class's loader. It also pulls
            // the special-caller class name, then casts the handle to a MethodType held in the
            // array via asType.
            return ((MethodHandle)lookupByKind(Integer.parseInt((String)objects[0x428c ^ (int) -3719501545885121905L]), objects[0x2658 ^ (int) -4323146529184405924L], Class.forName((String)objects[0x3fa7 ^ 0x3fa7]), objects[0x6569 ^ (int) -4910281928780782232L], MethodType.fromMethodDescriptorString((String)objects[(int) -5424296867372435255L ^ 0x78cb], Class.forName(objects[0x313a ^ (int) -6781177302190378690L].toString()).getClassLoader()), Class.forName(objects[(int) 5917910599638989033L ^ 0x38ed].toString()))).asType((MethodType)objects[0x56ff ^ 0x56fa]);
        }
        catch (Throwable thrown) {
            // Failures, such as a missing class or an inaccessible member, propagate unchanged up
            // to Linkage.site.
            throw thrown;
        }
    }
    
    /**
     * The answer is always matches boxed. The first call also links cell 0, keeping any
     * LinkageError in the cell rather than throwing it, so a linking failure does not stop the
     * predicate from answering.
     */
    private static Boolean checkPacket(boolean matches) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "71735a646a6e526d6d4a385154554a714861516a567137475771566f4f347931457856686151657443564768316d486461332b396c5638354b556b59715442573738744b6754306c753534594432566b48504d6e526f715647706f656273374352413d3d", predicateType()), null);
            }
            catch (LinkageError le) {
                linked = Linkage.keep(0, null, le);
            }
        }
        try {
            return Boolean.valueOf(matches);
        }
        catch (Throwable thrown) {
            // Linkage.pass throws the original throwable as is, bypassing checked-exception rules.
            throw Linkage.pass(thrown);
        }
    }
    
    /**
     * Stores the handle to ecb, of type (Object,Object,Object)Object, in cell 1. On reflective
     * failure the converted LinkageError is stored instead, and get() throws it now and on each
     * later call.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BadPacketsS2.class, "ecb", bootstrapType()), null);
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
     * Same shape as checkPacket. Linkage.site compares the linked target's type against it and
     * throws WrongMethodTypeException on a mismatch.
     */
    private static MethodType predicateType() {
        final Class<?>[] ptypes = {boolean.class};
        return MethodType.methodType(Boolean.class, ptypes);
    }
    
    /**
     * Pairs a value with the LinkageError raised while computing it. At most one outcome is kept
     * per cell of the shared array.
     */
    private static final class Linkage
    {
        /**
         * Index 0 is checkPacket's call site and index 1 the ecb handle. A slot left null means
         * not yet linked.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * Only a null cell is replaced, so concurrent first calls all end up reading the single
         * outcome that got there first.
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
         * Calls the bootstrap with the given arguments, then insists on a CallSite whose target
         * type equals arguments[2]. Errors are rethrown directly and other throwables become
         * BootstrapMethodError.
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
         * Rejects a bootstrap with fewer than two parameters or a first parameter other than
         * Lookup. Otherwise it runs the bootstrap and passes the result through an identity handle
         * for the class in arguments[2].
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
         * Returns a LinkageError cause directly. Otherwise it picks the Error matching the
         * exception type, defaulting to IncompatibleClassChangeError, and chains the original
         * cause, or the exception itself when the cause is null.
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
        
        /**
         * Casting to the type parameter T hides the checked type from the compiler. Callers write
         * throw pass(...) because of the RuntimeException return type.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T) thrown;
        }
        
        static {
            // Sized for the two indices used by checkPacket and bootstrapHandle.
            cells = new AtomicReferenceArray<>(2);
        }
    }
}
