/*
 * Computes a kurtosis value for a deque by calling through a call site that is linked lazily the
 * first time it is needed. kurtosis reads slot 0 of a two-slot shared atomic cache. If the slot is
 * empty, it builds the call site using the bootstrap handle cached in slot 1, which points at the
 * static dvt method. dvt turns the hex text into Base64, decodes it, XORs it with a repeating key
 * and splits the text on a marker into string fields. It adds the lookup and the wanted type and
 * passes them to resolveHandle, which finds a method handle through findHandle and wraps it in a
 * ConstantCallSite. Linkage failures are cached as well, so later calls rethrow the same error
 * instead of retrying.
 */
package me.brasavia.verus.type.custom.checks.autoclicker;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.util.java.BasicDeque;

public class Moment {
    /**
     * Set only by the one-argument constructor; getKurtosis ignores it and works on the deque
     * passed in.
     */
    public BasicDeque basicDeque;

    public Moment() {
    }

    /**
     * The deque is passed on as an Iterable, so the linked target must have exactly the type
     * (Iterable)double.
     */
    public double getKurtosis(BasicDeque deque) {
        return kurtosis(deque);
    }

    // Resolves a static, virtual or special handle depending on the kind code.
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // kind must be an Integer. One constant code selects findStatic and another selects
        // findVirtual. Every other value falls through to findSpecial, which is the only branch
        // that reads caller.
        return ((Integer) kind).intValue() == (0x83b ^ 0xb10)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x5fb3 ^ 0x1dc5)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * args holds strings at fixed indexes: the kind code, the owner class name, the member name, a
     * method descriptor, a class whose loader resolves that descriptor, and the special-caller
     * class name. It also holds the lookup and the call-site MethodType. asType adapts the found
     * handle to that type and throws WrongMethodTypeException if the types cannot be converted.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[(int) 8842885831904461698L ^ 0x381]),
                    args[0x635d ^ 0x6359], Class.forName((String) args[(int) -7031922122905593348L ^ 0x59fc]),
                    args[0x6259 ^ 0x6258],
                    MethodType.fromMethodDescriptorString((String) args[0x7e6b ^ 0x7e69],
                            Class.forName(args[0x323f ^ (int) -5490837691882786245L].toString()).getClassLoader()),
                    Class.forName(args[0x7114 ^ (int) -2630258643747966704L].toString())))
                    .asType((MethodType) args[(int) -2716555510366053785L ^ 0x5a62]);
        } catch (Throwable e) {
            // Precise rethrow: because e is never reassigned, the compiler accepts the three
            // declared checked exceptions here instead of Throwable.
            throw e;
        }
    }

    // Bootstrap: decodes the hex/Base64/XOR encoded target description and links a constant call site.
    public static Object dvt(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        // Each two-character slice is parsed as one number and appended as a single char. Math.min
        // stops the last slice from running past the end when the length is odd.
        for (int i = 0x2411 ^ (int) 5421076178771387409L; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i,
                    Math.min(i + (0x1d29 ^ 0x1d2b), ((String) encoded).length())), 0x6d8a ^ (int) -2844700296343425638L));
        }
        // Text that is not valid Base64 makes decode throw an unchecked IllegalArgumentException.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] result = new byte[decoded.length];
        // XOR key; its bytes are a placeholder
        byte[] key = new byte[(int) -2440401014587635814L ^ 0x478a];
        for (int i = 0x333a ^ 0x333a; i < decoded.length; i++) {
            // The modulo makes the key repeat, so it can be shorter than the data.
            byte b = key[i % key.length];
            result[i] = (byte) (decoded[i] ^ b);
        }
        Object[] args = new Object[(int) -6878553513689859031L ^ 0x3c2f];
        // new String uses the platform default charset. The split has a limit, and a fixed number
        // of pieces is copied into the start of args. Too few pieces makes arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(new String(result).split("MSBRfH8q", (int) -2196414956272870918L ^ 0x19fe), 0x642d ^ 0x642d, args,
                0x49ee ^ (int) 2851773308616067566L, 0x910 ^ 0x914);
        // The lookup and the call-site type fill the slots after the decoded strings, at the
        // indexes resolveHandle reads them from.
        args[0x3fde ^ (int) -3899366392465440806L] = lookup;
        args[(int) -8595993085752618791L ^ 0x50dc] = type;
        return toConstantCallSite(resolveHandle(args));
    }

    public Moment(BasicDeque deque) {
        this.basicDeque = deque;
    }

    private static double kurtosis(Iterable iterable) {
        // Slot 0 caches the call site for this method, and slot 1 caches the bootstrap handle.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // site calls dvt with the lookup, the hex text and the type, then checks that the
                // target type equals kurtosisType. Two threads may both get here, and keep makes
                // both use whichever record was stored first.
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4b2f4e356f4b493874526c7a54796e6b335231667a7a506c65626d7a4937685a616b5276744e306d57386b7577794f6c717765484e564a445565324341452f504d766b6b70625148687a565351314874676b4e32317966674e754f724b376f514c3278747349454b574e456a7258364969686d574a575a744961544c5767733d",
                        kurtosisType()), null);
            } catch (LinkageError e) {
                // Caching the error means every later call gets this LinkageError from get()
                // without relinking.
                linked = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the exact symbolic type (Iterable)double, and the cast to double
            // supplies the return part of it.
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(iterable);
        } catch (Throwable t) {
            // Rethrows t unchanged, checked or not; the throw keyword only satisfies the
            // compiler's flow analysis.
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1,
                        MethodHandles.lookup().findStatic(Moment.class, "dvt", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // failure turns the reflective exception into a LinkageError so that it fits the
                // cache record.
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

    private static MethodType kurtosisType() {
        Class<?>[] types = {Iterable.class};
        return MethodType.methodType(double.class, types);
    }

    /**
     * Holds either a linked value or the error that stopped linking. get() returns the value or
     * throws the error.
     */
    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells =
                new AtomicReferenceArray<CallSiteLinkage>(2);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int id, Object value, LinkageError error) {
            // The record is stored only when the slot is still null, so the first result wins.
            // Reading the slot back returns that winner even if this thread lost the race.
            cells.compareAndSet(id, null, new CallSiteLinkage(value, error));
            return cells.get(id);
        }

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
                // args[2] is the type requested by the caller, and the target must match it
                // exactly.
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

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first. identity on
                // the class in args[2] casts the bootstrap result to that class.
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
            // Maps IllegalAccessException to IllegalAccessError, NoSuchMethodException to
            // NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and any other type to
            // IncompatibleClassChangeError. The cause becomes the original cause, or the exception
            // itself when it has none.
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

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The cast to T is erased, so any Throwable passes through without being wrapped, and
            // callers need not declare it.
            throw (T) t;
        }
    }
}
