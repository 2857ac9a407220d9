/*
 * Serves as the abstract base for packet wrappers: each subclass processes itself through
 * handle(PacketHandler) and reports an ordinal. A static AtomicInteger shared by all subclasses is
 * advanced through count(), which returns the value before incrementing. Before reading the
 * counter, readCount links a call site in slot 0 of CallSiteLink.cells, using bootstrapHandle
 * (slot 1) and the dqf bootstrap. Each slot keeps the first linked value or LinkageError for every
 * later call.
 */
package me.brasavia.verus.compat;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.data.state.Releasable;

/**
 * Subclasses supply accept for the raw Consumer, plus handle, ordinal and whatever Releasable
 * requires.
 */
public abstract class VPacket implements Consumer, Releasable
{
    /**
     * Starts at 0 and is shared by every subclass.
     */
    public static final AtomicInteger PACKET_COUNT;
    
    // Bootstrap for the call site below: hex-decodes and Base64-decodes the entry, XORs it with the key and links the target.
    public static Object dqf(final Object owner, final Object e, final Object key) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Each pair of hex digits becomes one char, so "4142" yields 'A' then 'B'; an odd trailing
        // digit is parsed on its own.
        StringBuilder parts = new StringBuilder();
        int index = 0;
        while (index < ((String) e).length()) {
            parts.append((char)Integer.parseInt(((String) e).substring(index, Math.min(index + 2, ((String) e).length())), 16));
            index += 2;
        }
        // The hex-decoded text must be valid Base64, or the decoder throws
        // IllegalArgumentException.
        byte[] data = Base64.getDecoder().decode(parts.toString());
        byte[] output = new byte[data.length];
        // A 16-byte key whose slots are filled one by one below.
        byte[] secret = new byte[16];
        secret[6] = (byte) 30;
        secret[0] = (byte) -71;
        secret[3] = (byte) 84;
        secret[13] = (byte) -96;
        secret[15] = (byte) -40;
        secret[4] = (byte) 93;
        secret[11] = (byte) -10;
        secret[5] = (byte) -98;
        secret[2] = (byte) -86;
        secret[14] = (byte) -15;
        secret[9] = (byte) -97;
        secret[7] = (byte) -41;
        secret[8] = (byte) 6;
        secret[12] = (byte) -59;
        secret[1] = (byte) 9;
        int i = 0;
        // Repeating-key XOR: byte i uses secret[i % 16], so byte 16 wraps back to secret[0].
        while (i < data.length) {
            output[i] = (byte)(data[i] ^ secret[i % secret.length]);
            ++i;
        }
        Object[] methodParts = new Object[6];
        // Splits into at most four pieces (class name, method name, descriptor, lookup kind) in
        // the order resolveHandle reads them; fewer pieces make arraycopy throw.
        System.arraycopy(new String(output).split("OzTQtmNM", 4), 0, methodParts, 0, 4);
        // The caller's Lookup and the MethodType the site must have.
        methodParts[4] = owner;
        methodParts[5] = key;
        return wrapConstant(resolveHandle(methodParts));
    }
    
    public abstract void handle(final PacketHandler handler);
    
    /**
     * The lookup kind is chosen by the parsed number: 648 selects findStatic, 16609 selects
     * findVirtual, and any other value selects findSpecial with caller as the special caller.
     */
    public static Object findHandle(final Object lookupType, final Object owner, final Object clazz, final Object methodName, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((int)lookupType == 648) ? ((MethodHandles.Lookup)owner).findStatic((Class)clazz, (String)methodName, (MethodType)type) : ((((int)lookupType == 16609) ? ((MethodHandles.Lookup)owner).findVirtual((Class)clazz, (String)methodName, (MethodType)type) : ((MethodHandles.Lookup)owner).findSpecial((Class)clazz, (String)methodName, (MethodType)type, (Class)caller)));
    }
    
    public static Object resolveHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The descriptor is resolved with the class loader of the class named by
            // parts[4].toString(), and the same class is the special caller.
            final MethodHandle handle = (MethodHandle)findHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()));
            // asType adapts the handle to the site type, throwing WrongMethodTypeException when no
            // conversion exists.
            return handle.asType((MethodType)parts[5]);
        }
        catch (Throwable ex) {
            throw ex;
        }
    }
    
    static {
        PACKET_COUNT = new AtomicInteger();
    }
    
    /**
     * Successive calls return 0, 1, 2 and so on; after Integer.MAX_VALUE, getAndIncrement wraps to
     * Integer.MIN_VALUE.
     */
    public static int count() {
        return readCount(VPacket.PACKET_COUNT);
    }
    
    public abstract int ordinal();
    
    public static Object wrapConstant(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    /**
     * Slot 0 is linked on first use, and any LinkageError from linking is caught and stored there.
     */
    private static int readCount(final Object c) {
        CallSiteLink link = CallSiteLink.cells.get(0);
        if (link == null) {
            try {
                // site calls dqf with the lookup, the encoded entry and countType(), then checks
                // that the target's type is exactly (Object)int.
                link = CallSiteLink.keep(0, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "30326a634e5850726172357173574f5a71384f45717374737843427a2f327134612f5a6a324954556e72585161754d364b667435736e545165714b55314a79573947375049427a776570356f2f484b54714d576672505a7a2f675570383143614c725a4a75622f306f4b7a55522b646c6136677537673d3d", countType()), (LinkageError)null);
            }
            catch (LinkageError ex) {
                link = CallSiteLink.keep(0, null, ex);
            }
        }
        try {
            // getAndIncrement is atomic, so concurrent callers never get the same value.
            return ((AtomicInteger) c).getAndIncrement();
        }
        catch (Throwable t) {
            // pass rethrows the original throwable unwrapped.
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * Caches a handle to dqf in slot 1, and get rethrows the stored error if lookup failed.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(VPacket.class, "dqf", bootstrapType()), (LinkageError)null);
            }
            catch (ReflectiveOperationException ex) {
                // A ReflectiveOperationException is turned into the matching LinkageError before
                // it is stored.
                link = CallSiteLink.keep(1, null, CallSiteLink.failure(ex));
            }
            catch (LinkageError ex2) {
                link = CallSiteLink.keep(1, null, ex2);
            }
        }
        return (MethodHandle)link.get();
    }
    
    /**
     * Matches dqf's signature: three Object parameters and an Object result.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] parameters = (Class<?>[])new Class[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }
    
    private static MethodType countType() {
        final Class<?>[] parameters = (Class<?>[])new Class[] { Object.class };
        return MethodType.methodType(Integer.TYPE, parameters);
    }
    
    /**
     * Holds either a linked value or the LinkageError from linking it.
     */
    private static final class CallSiteLink
    {
        static final AtomicReferenceArray<CallSiteLink> cells;
        final Object value;
        final LinkageError error;
        
        CallSiteLink(final Object value, final LinkageError error) {
            super();
            this.value = value;
            this.error = error;
        }
        
        /**
         * The first writer wins through compareAndSet, and every caller gets the stored instance
         * back.
         */
        static CallSiteLink keep(final int n, final Object value, final LinkageError error) {
            CallSiteLink.cells.compareAndSet(n, null, new CallSiteLink(value, error));
            return CallSiteLink.cells.get(n);
        }
        
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * arguments[2] is the expected MethodType; a result that is not a CallSite, or whose
         * target type differs, fails.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                Object produced = bootstrap.invokeWithArguments(arguments);
                if (!(produced instanceof CallSite)) {
                    throw new ClassCastException();
                }
                Object expected = arguments[2];
                if (!((CallSite)produced).getTarget().type().equals(expected)) {
                    throw new WrongMethodTypeException();
                }
                return produced;
            }
            catch (Error err) {
                // Errors pass through, and other throwables are wrapped in BootstrapMethodError.
                throw err;
            }
            catch (Throwable generic) {
                throw new BootstrapMethodError(generic);
            }
        }
        
        /**
         * Requires a bootstrap whose first of at least two parameters is Lookup, and casts its
         * result through an identity handle for the class in arguments[2].
         */
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object expectedType = arguments[2];
                return MethodHandles.identity((Class<?>)expectedType).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error err) {
                throw err;
            }
            catch (Throwable generic) {
                throw new BootstrapMethodError(generic);
            }
        }
        
        /**
         * Maps NoSuchMethodException to NoSuchMethodError, IllegalAccessException to
         * IllegalAccessError and NoSuchFieldException to NoSuchFieldError, with
         * IncompatibleClassChangeError for other kinds; a cause that is already a LinkageError is
         * returned as is.
         */
        static LinkageError failure(final ReflectiveOperationException reflectionError) {
            if (reflectionError.getCause() instanceof LinkageError) {
                return (LinkageError)reflectionError.getCause();
            }
            IncompatibleClassChangeError converted = new IncompatibleClassChangeError(reflectionError.getMessage());
            if (reflectionError instanceof IllegalAccessException) {
                converted = new IllegalAccessError(reflectionError.getMessage());
            }
            if (reflectionError instanceof NoSuchMethodException) {
                converted = new NoSuchMethodError(reflectionError.getMessage());
            }
            if (reflectionError instanceof NoSuchFieldException) {
                converted = new NoSuchFieldError(reflectionError.getMessage());
            }
            converted.initCause((reflectionError.getCause() == null) ? reflectionError : reflectionError.getCause());
            return converted;
        }
        
        /**
         * The unchecked cast lets checked throwables escape undeclared, and callers write throw
         * pass(t).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable fault) throws T {
            throw (T)fault;
        }
        
        static {
            // Two slots: 0 for the count site and 1 for the bootstrap handle.
            cells = new AtomicReferenceArray<CallSiteLink>(2);
        }
    }
}
