/*
 * Carries an integer id and exposes it both as an int and, through Transactionable's id(), as a
 * short. handle passes the packet to the handler's handleIn through dispatch, which first links
 * cell 2 of Linkage using the dof bootstrap that loadBootstrap caches in cell 1. The static
 * ordinal is set during class initialization by loadCount, which links cell 0 and then returns
 * VPacket.count(). Cells are written once with compareAndSet, so repeated or concurrent calls skip
 * linking after the first entry is stored.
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
import me.brasavia.verus.compat.api.Transactionable;

public abstract class VServerboundPongPacket extends VPacket implements Transactionable {
    /**
     * Set during class initialization, not per instance; ordinal returns this same value for every
     * instance.
     */
    private static final int count = loadCount();
    protected int id;

    public int getId() {
        return id;
    }

    @Override
    public int ordinal() {
        return count;
    }

    @Override
    public short id() {
        // Narrowing keeps only the low 16 bits: 65535 becomes -1 and 70000 becomes 4464.
        return (short) id;
    }

    @Override
    public void handle(PacketHandler handler) {
        // Goes through dispatch, so the first call on any instance also links cell 2.
        dispatch(handler, this);
    }

    /**
     * The handle becomes the fixed target of the site; a wrong argument type throws
     * ClassCastException.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Bootstrap method: the hex-encoded argument holds XOR-masked Base64 that splits into
    // the target's class, name, descriptor and lookup kind.
    public static Object dof(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder sb = new StringBuilder();
        // Each two hex digits become one char, for example "41" gives 'A'; with an odd length, the
        // last digit is read alone.
        for (int i = 0; i< ((String)encoded).length(); i+=2) {
            sb.append((char) Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
        }
        byte[] encodedBytes = Base64.getDecoder().decode(sb.toString());
        byte[] decodedBytes = new byte[encodedBytes.length];
        // placeholder for the 16-byte XOR key
        byte[] key = new byte[16];
        // The key index wraps with i % 16, so the key bytes repeat every 16 input bytes.
        for (int i = 0; i < encodedBytes.length; i++) {
            final byte k = key[i % key.length];
            decodedBytes[i] = (byte) (encodedBytes[i] ^ k);
        }
        Object[] objs = new Object[6];
        // This file uses its own separator. Exactly four parts are copied, and a shorter split
        // makes arraycopy throw.
        System.arraycopy(new String(decodedBytes).split("VDOohRLm", 4), 0, objs, 0, 4);
        objs[4] = lookup;
        objs[5] = type;
        return toCallSite(resolveHandle(objs));
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Kind 265 selects findStatic and 11010 selects findVirtual. Any other value selects
        // findSpecial, with caller as the special caller.
        return (int) kind == 265 ? ((MethodHandles.Lookup) lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (int) kind == 11010 ? ((MethodHandles.Lookup) lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup) lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
    }

    public static Object resolveHandle(Object[] objs) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The descriptor is parsed with the class loader of the class named by the lookup's
            // toString(), and that class is also the findSpecial caller. asType matches the handle
            // to objs[5] for makeSite's check.
            return ((MethodHandle) findHandle(Integer.parseInt((String) objs[3]), objs[4], Class.forName((String) objs[0]), objs[1], MethodType.fromMethodDescriptorString((String) objs[2], Class.forName(objs[4].toString()).getClassLoader()), Class.forName(objs[4].toString()))).asType((MethodType) objs[5]);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Cell 0 is linked before VPacket.count() is called. A LinkageError is kept in the cell, while
     * an exception from count() fails class initialization.
     */
    private static int loadCount() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.store(0, Linkage.makeSite(loadBootstrap(), java.lang.invoke.MethodHandles.lookup(), "7165744334777977464a62726b425578494b375579724839517577477177575a374e52565957327a314d79336f447263444c51446e657159536e5667764f485871756b383767717445497a4f766d70765a6f723931616668476545646b44473339354a33544750776d50475379695067415a51356c61724d45413d3d", countType()), null);
            } catch (LinkageError ex) {
                linked = Linkage.store(0, null, ex);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static MethodHandle loadBootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // dof must match bootstrapType exactly, (Object,Object,Object)Object, or the
                // lookup fails and toError stores a NoSuchMethodError.
                linked = Linkage.store(1, java.lang.invoke.MethodHandles.lookup().findStatic(VServerboundPongPacket.class, "dof", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                    linked = Linkage.store(1, null, Linkage.toError(ex));
             } catch (LinkageError ex) {
                            linked = Linkage.store(1, null, ex);
             }
        }
        // A stored error is thrown here on every call. Inside loadCount and dispatch that error is
        // then caught and stored in their own cell.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        final Class<?>[] parameters = new Class<?>[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType dispatchType() {
        // The second parameter is Transactionable rather than this class, matching the dispatch
        // signature below.
        final Class<?>[] parameters = new Class<?>[] { Object.class, Transactionable.class };
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType countType() {
        final Class<?>[] parameters = new Class<?>[0];
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Links cell 2 once, then calls handleIn. A LinkageError from linking is stored rather than
     * thrown, and the handler call still runs.
     */
    private static void dispatch(Object handler, Transactionable packet)  {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.store(2, Linkage.makeSite(loadBootstrap(), MethodHandles.lookup(), "7165744334777977464a62726b425578494b375579724839517577477177575a374e52456347663234646d6e35516e37496163626e50536656315a4b6c3937516c7349423577696f455a54397330745753706665304a62434161636c71784458394a39545957437232346a316f52727147374d47312f755653484276724a375a744f64443278756e473476356d5646705962625132716a725636592f6b44473339354a335447507067496a3176673d3d", dispatchType()), null);
            } catch (LinkageError ex) {
                linked = Linkage.store(2, null, ex);
            }
        }
        try {
            ((PacketHandler) handler).handleIn(packet);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    // Links each call site once and caches either the result or the linkage error.
    private static final class Linkage {
        /**
         * Separate from the other packet's cells: 0 holds the count site, 1 the dof handle and 2
         * the dispatch site.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first entry stored in a cell survives; later calls get that entry back, not the
         * one they passed.
         */
        static Linkage store(int cell, Object value, LinkageError error) {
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
         * The returned CallSite's target type must equal arguments[2]. Any non-Error failure is
         * wrapped in BootstrapMethodError.
         */
        static Object makeSite(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made;
                if ((made = bootstrap.invokeWithArguments(arguments)) instanceof CallSite) {
                    if (((CallSite) made).getTarget().type().equals(arguments[2])) {
                        return made;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error ex) {
                throw ex;
            } catch (Throwable throwable) {
                throw Linkage.rethrow(new BootstrapMethodError(throwable));
            }
        }

        static Object makeConstant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                }
                throw new BootstrapMethodError();
            } catch (Error ex) {
                throw ex;
            } catch (Throwable throwable) {
                throw Linkage.rethrow(new BootstrapMethodError(throwable));
            }
        }

        /**
         * Prefers a LinkageError cause. Otherwise it chooses the Error matching the exception
         * type, falling back to IncompatibleClassChangeError.
         */
        static LinkageError toError(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(thrown.getMessage());
            }
            linkageError.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return linkageError;
        }

        /**
         * The generic cast is unchecked, so a checked exception escapes callers without a throws
         * clause.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
