/*
 * Holds one named sub-argument of a command (name, description, usage text and an action taking
 * the sender and arguments) and runs it on request. run hands the action, sender and arguments to
 * invokeConsumer, which links a call site on first use through bootstrapHandle and the dpx
 * bootstrap and then invokes that site's target. An Exception thrown on that path goes to
 * reportFailure, which links and invokes its own site the same way. CallSiteLink.cells keeps each
 * linked value or its LinkageError in a fixed slot: 0 for the action site, 1 for the bootstrap
 * handle and 2 for the failure site. Later calls reuse what was stored or rethrow the stored
 * error.
 */
package me.brasavia.verus.command;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.BiConsumer;

import org.bukkit.command.CommandSender;

public class BaseArgumentCommand$CommandArgument
{
    /**
     * Both are set once by the constructors and can be read from this package and from subclasses.
     */
    protected final String argument, description;
    /**
     * The action that run forwards; it may be null, and then run does nothing.
     */
    private final BiConsumer<CommandSender, String[]> consumer;
    /**
     * The four-argument constructor leaves this as "" rather than null.
     */
    private String usage;
    /**
     * The command passed to the constructor; it is visible within the package.
     */
    final BaseArgumentCommand owner;
    
    // Bootstrap for the call sites below: hex-decodes and Base64-decodes the entry, XORs it with the key and links the target.
    public static Object dpx(final Object owner, final Object entry, final Object key) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Each pair of hex digits becomes one char, so "4142" yields 'A' then 'B'; an odd trailing
        // digit is parsed on its own.
        StringBuilder parts = new StringBuilder();
        int index = 0;
        while (index < ((String) entry).length()) {
            parts.append((char)Integer.parseInt(((String) entry).substring(index, Math.min(index + 2, ((String) entry).length())), 16));
            index += 2;
        }
        // The hex-decoded text must be valid Base64, or the decoder throws
        // IllegalArgumentException.
        byte[] data = Base64.getDecoder().decode(parts.toString());
        byte[] output = new byte[data.length];
        // A 16-byte key whose slots are filled one by one below.
        byte[] secret = new byte[16];
        secret[14] = (byte) -108;
        secret[12] = (byte) -71;
        secret[8] = (byte) 86;
        secret[1] = (byte) 40;
        secret[10] = (byte) 40;
        secret[11] = (byte) -44;
        secret[2] = (byte) 97;
        secret[6] = (byte) 35;
        secret[4] = (byte) -119;
        secret[5] = (byte) 40;
        secret[0] = (byte) -2;
        secret[7] = (byte) 67;
        secret[9] = (byte) -52;
        secret[3] = (byte) -79;
        secret[13] = (byte) -83;
        int i = 0;
        // Repeating-key XOR: byte i is XORed with secret[i % 16], so byte 17 reuses secret[1].
        while (i < data.length) {
            output[i] = (byte)(data[i] ^ secret[i % secret.length]);
            ++i;
        }
        Object[] methodParts = new Object[6];
        // Splits on the separator into at most four pieces (class name, method name, descriptor,
        // lookup kind), which is the order resolveHandle reads them; fewer than four pieces makes
        // arraycopy throw ArrayIndexOutOfBoundsException, and new String uses the platform default
        // charset.
        System.arraycopy(new String(output).split("g2uqyPbT", 4), 0, methodParts, 0, 4);
        // Slot 4 is the caller's Lookup and slot 5 is the MethodType the site must end up with.
        methodParts[4] = owner;
        methodParts[5] = key;
        return wrapConstant(resolveHandle(methodParts));
    }
    
    /**
     * The lookup kind is chosen by the parsed number: 560 selects findStatic, 15001 selects
     * findVirtual, and any other value selects findSpecial with caller as the special caller.
     */
    public static Object findHandle(final Object lookupType, final Object owner, final Object clazz, final Object methodName, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((int)lookupType == 560) ? ((MethodHandles.Lookup)owner).findStatic((Class)clazz, (String)methodName, (MethodType)type) : ((((int)lookupType == 15001) ? ((MethodHandles.Lookup)owner).findVirtual((Class)clazz, (String)methodName, (MethodType)type) : ((MethodHandles.Lookup)owner).findSpecial((Class)clazz, (String)methodName, (MethodType)type, (Class)caller)));
    }
    
    public static Object wrapConstant(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    public static Object resolveHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The descriptor is resolved with the class loader of the class named by
            // parts[4].toString(), and the same class serves as the special caller.
            final MethodHandle handle = (MethodHandle)findHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()));
            // asType adapts the found handle to the exact site type (for example, all-Object
            // parameters), throwing WrongMethodTypeException when no conversion exists.
            return handle.asType((MethodType)parts[5]);
        }
        catch (Throwable ex) {
            throw ex;
        }
    }
    
    /**
     * Usage stays "" with this constructor.
     */
    public BaseArgumentCommand$CommandArgument(final BaseArgumentCommand owner, final String argument, final String description, final BiConsumer<CommandSender, String[]> consumer) {
        super();
        this.owner = owner;
        this.usage = "";
        this.argument = argument;
        this.description = description;
        this.consumer = consumer;
    }
    
    public BaseArgumentCommand$CommandArgument(final BaseArgumentCommand owner, final String argument, final String description, final String usage, final BiConsumer<CommandSender, String[]> consumer) {
        super();
        this.owner = owner;
        this.usage = "";
        this.argument = argument;
        this.description = description;
        // This replaces the "" set above, so passing null here leaves usage null.
        this.usage = usage;
        this.consumer = consumer;
    }
    
    /**
     * Only Exceptions are caught, so Errors such as a stored LinkageError from linking reach the
     * caller.
     */
    public void run(final CommandSender sender, final String[] args) {
        try {
            // With a null consumer nothing runs and no failure is reported.
            if (this.consumer != null) {
                invokeConsumer(this.consumer, sender, args);
            }
        }
        catch (Exception e) {
            reportFailure(e);
        }
    }
    
    private static void invokeConsumer(final Object actionTag, final Object sender, final Object args) {
        // Slot 0 is empty until the first call links it, and later calls skip straight to the
        // invoke.
        CallSiteLink link = CallSiteLink.cells.get(0);
        if (link == null) {
            try {
                // site calls dpx with the lookup, the encoded entry and consumerType(), then
                // checks that the result is a CallSite of exactly that type.
                link = CallSiteLink.keep(0, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6c456b58304b646456796f36346b366831383767615a4647542f5067613077744a626c467363764b706e57505554485433556c4149444f38584c4f4c324f5635726b6f316d635643516a5533343053313138713754357843424e4c39453238704e37704a2b39584d2b6d66525a7750623745745865482b61542b624d334f31516e487851684c6b5945673d3d", consumerType()), (LinkageError)null);
            }
            catch (LinkageError ex) {
                // A failed link is stored too, so later calls rethrow the same error instead of
                // bootstrapping again; it is stored only if the slot is still empty.
                link = CallSiteLink.keep(0, null, ex);
            }
        }
        // invokeExact needs the static argument types to match (Object,Object,Object)void exactly,
        // which is why the parameters are declared as Object.
        try {
            ((CallSite)link.get()).getTarget().invokeExact(actionTag, sender, args);
        }
        catch (Throwable t) {
            // pass rethrows the original throwable unwrapped, checked ones included.
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * Caches a handle to dpx in slot 1, shared by both call sites.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(BaseArgumentCommand$CommandArgument.class, "dpx", bootstrapType()), (LinkageError)null);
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
        // get rethrows the stored error if lookup failed.
        return (MethodHandle)link.get();
    }
    
    /**
     * Matches dpx's signature: three Object parameters and an Object result.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] parameters = (Class<?>[])new Class[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }
    
    /**
     * The action site's type: (Object,Object,Object)void.
     */
    private static MethodType consumerType() {
        final Class<?>[] parameters = (Class<?>[])new Class[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    
    /**
     * Same linking pattern as invokeConsumer, in slot 2, with a single argument.
     */
    private static void reportFailure(final Object errorTag) {
        CallSiteLink link = CallSiteLink.cells.get(2);
        if (link == null) {
            try {
                link = CallSiteLink.keep(2, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6c456b58304b644551693078346d327332736a6b644a6448443961375856493642713538704d76452b6e537458414453346e7852496a5770542b624d334f31516e48784a6d4e39504554596e74586932375a79684d4d345a", reportType()), (LinkageError)null);
            }
            catch (LinkageError ex) {
                link = CallSiteLink.keep(2, null, ex);
            }
        }
        try {
            ((CallSite)link.get()).getTarget().invokeExact(errorTag);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    private static MethodType reportType() {
        final Class<?>[] parameters = (Class<?>[])new Class[] { Object.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    
    /**
     * Holds either a linked value or the LinkageError from linking it, shared through the static
     * slots.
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
         * compareAndSet lets the first writer win; a thread that loses a race drops its own link
         * and returns the stored one, so all threads see one value per slot.
         */
        static CallSiteLink keep(final int n, final Object value, final LinkageError error) {
            CallSiteLink.cells.compareAndSet(n, null, new CallSiteLink(value, error));
            return CallSiteLink.cells.get(n);
        }
        
        /**
         * A stored error is rethrown on every call.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * arguments are the lookup, the encoded string and the expected MethodType, so
         * arguments[2] is the type the produced site's target must equal.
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
                // Errors pass through unchanged, and any other throwable is wrapped in
                // BootstrapMethodError.
                throw err;
            }
            catch (Throwable generic) {
                throw new BootstrapMethodError(generic);
            }
        }
        
        /**
         * The bootstrap must take at least two parameters with Lookup first; its result is passed
         * through an identity handle for the class in arguments[2], which checks the cast.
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
         * Maps reflection failures to linkage errors, so NoSuchMethodException becomes
         * NoSuchMethodError with the same message; other kinds become
         * IncompatibleClassChangeError, and a cause that is already a LinkageError is returned as
         * is.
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
            // The cause is the original exception's cause, or the exception itself when it has
            // none.
            converted.initCause((reflectionError.getCause() == null) ? reflectionError : reflectionError.getCause());
            return converted;
        }
        
        /**
         * The unchecked cast to T lets checked throwables escape without being declared; the
         * return type lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable fault) throws T {
            throw (T)fault;
        }
        
        static {
            // Three slots, indexed 0 to 2 as used above.
            cells = new AtomicReferenceArray<CallSiteLink>(3);
        }
    }
}
