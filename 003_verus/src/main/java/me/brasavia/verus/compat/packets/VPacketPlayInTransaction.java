/*
 * Models an inbound transaction packet whose handling and ordinal are reached through lazily
 * linked static helpers. handle passes the packet to dispatch, which calls handleIn on the
 * handler, and ordinal returns a count read once from VPacket.count() during class initialisation.
 * Before either call, a bootstrap step is attempted: crx turns an encoded descriptor into a
 * resolved method handle bound to a constant call site. The nested Linkage class caches each link
 * attempt, success or LinkageError, in one of three shared slots, so the attempt runs at most once
 * per slot and the first stored result is kept.
 */
package me.brasavia.verus.compat.packets;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.api.Transactionable;

public abstract class VPacketPlayInTransaction extends VPacket implements Transactionable {

    /**
     * Computed once when the class initialises, so every instance of every subclass shares the
     * same ordinal; an exception from computeCount fails class initialisation.
     */
    private static final int count = VPacketPlayInTransaction.computeCount();
    /**
     * Set by subclasses; both id() and getId() return it unchanged.
     */
    protected short id;

    @Override
    public void handle(final PacketHandler handler) {
        // dispatch first ensures the link attempt in slot 2 has been made, then calls handleIn
        // with this packet; anything the handler throws propagates unwrapped.
        VPacketPlayInTransaction.dispatch((Object) handler, (Transactionable) this);
    }

    @Override
    public short id() {
        return this.id;
    }

    @Override
    public int ordinal() {
        return count;
    }

    public short getId() {
        return this.id;
    }

    /**
     * Picks findStatic, findVirtual or findSpecial by comparing kind against two constants; any
     * other kind falls through to findSpecial with specialCaller. Every argument is cast, so a
     * wrongly typed one throws ClassCastException.
     */
    public static java.lang.Object findHandle(
            java.lang.Object kind,
            java.lang.Object lookup,
            java.lang.Object refc,
            java.lang.Object name,
            java.lang.Object type,
            java.lang.Object specialCaller)
            throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException {
        return ((java.lang.Integer) kind).intValue() == (0x74a7 ^ 0x747d)
                ? ((java.lang.invoke.MethodHandles.Lookup) lookup)
                        .findStatic(
                                (java.lang.Class<?>) refc,
                                (java.lang.String) name,
                                (java.lang.invoke.MethodType) type)
                : ((java.lang.Integer) kind).intValue() == ((int) 7189788198535458573L ^ 0x28df)
                        ? ((java.lang.invoke.MethodHandles.Lookup) lookup)
                                .findVirtual(
                                        (java.lang.Class<?>) refc,
                                        (java.lang.String) name,
                                        (java.lang.invoke.MethodType) type)
                        : ((java.lang.invoke.MethodHandles.Lookup) lookup)
                                .findSpecial(
                                        (java.lang.Class<?>) refc,
                                        (java.lang.String) name,
                                        (java.lang.invoke.MethodType) type,
                                        (java.lang.Class<?>) specialCaller);
    }

    public static java.lang.Object toCallSite(java.lang.Object h) {
        // The target of a ConstantCallSite can never be changed after construction.
        return new java.lang.invoke.ConstantCallSite((java.lang.invoke.MethodHandle) h);
    }

    /**
     * Reads a fixed slot layout from targetInfo: the kind as a decimal string, the Lookup, class
     * names loaded by Class.forName, a method descriptor resolved against a named class's loader,
     * and the MethodType the found handle is adapted to with asType, which throws
     * WrongMethodTypeException if the types cannot be converted.
     */
    public static java.lang.Object resolveHandle(java.lang.Object[] targetInfo)
            throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException,
                    java.lang.NoSuchMethodException {
        try {
            return ((java.lang.invoke.MethodHandle) findHandle(
                            java.lang.Integer.parseInt(
                                    (java.lang.String) targetInfo[0x36ad ^ (int) -3728017138888198482L]),
                            targetInfo[(int) -4152465185971349232L ^ 0x5914],
                            java.lang.Class.forName((java.lang.String) targetInfo[0x3aad ^ 0x3aad]),
                            targetInfo[0x7dfe ^ 0x7dff],
                            java.lang.invoke.MethodType.fromMethodDescriptorString(
                                    (java.lang.String) targetInfo[(int) 1585519651566135631L ^ 0x294d],
                                    java.lang.Class.forName(
                                                    targetInfo[(int) 2618029768049700489L ^ 0x2e8d].toString())
                                            .getClassLoader()),
                            java.lang.Class.forName(
                                    targetInfo[0x455b ^ (int) -4370130245882198689L].toString())))
                    .asType((java.lang.invoke.MethodType) targetInfo[0x5329 ^ 0x532c]);
        } catch (java.lang.Throwable e) {
            // Precise rethrow compiles because the try body throws only the declared checked
            // exceptions or unchecked ones.
            throw e;
        }
    }

    // Decodes the hex/Base64 descriptor, unmasks it and binds the resolved handle to a constant call site.
    public static java.lang.Object crx(
            final java.lang.Object head, final java.lang.Object variant, final java.lang.Object site)
            throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException,
                    java.lang.NoSuchMethodException {
        // Each two-character slice of variant is parsed with the given radix into one char;
        // Math.min keeps the final slice in bounds when the length is odd.
        java.lang.StringBuilder sb =
                new java.lang.StringBuilder();
        for (int i = 0x2290 ^ (int) 37905220985954960L;
                i < ((java.lang.String) variant).length();
                i += 2)
            sb.append(
                    (char)
                            java.lang.Integer.parseInt(
                                    ((java.lang.String) variant)
                                            .substring(
                                                    i,
                                                    java.lang.Math.min(
                                                            i
                                                                    + ((int) -1375249876798898270L
                                                                            ^ 0x7fa0),
                                                            ((java.lang.String) variant).length())),
                                    (int) 4111595909270235122L ^ 0x67e2));
        // Throws IllegalArgumentException if the assembled text is not valid Base64.
        byte[] priorClassLoader = java.util.Base64.getDecoder().decode(sb.toString());
        // Output has exactly one byte per decoded input byte.
        byte[] lambdaClass = new byte[priorClassLoader.length];
        // Key bytes for the XOR below are filled in individually on the next lines.
        byte[] dynamicSiteResolver = new byte[0x1bfd ^ (int) 786710349314268141L];
        dynamicSiteResolver[0x555d ^ (int) -3000920351526857377L] = (byte) ((int) 3521392605944351063L ^ 0x92a);
        dynamicSiteResolver[0x6988 ^ 0x698c] = (byte) (0xffff8111 ^ 0x7edd);
        dynamicSiteResolver[(int) -4073384061979064192L ^ 0x88f] = (byte) ((int) -2210957182961173783L ^ 0xffffc575);
        dynamicSiteResolver[(int) -6127014986569984460L ^ 0x5639] = (byte) (0x3653 ^ (int) 3622215502929081861L);
        dynamicSiteResolver[0x51cb ^ (int) -1782887211432128051L] = (byte) ((int) -7809946321770499402L ^ 0x32f5);
        dynamicSiteResolver[0x71ea ^ 0x71e0] = (byte) (0xffff8191 ^ 0x7e3a);
        dynamicSiteResolver[0x5d4b ^ (int) -3574708100868842165L] = (byte) ((int) 7162356921020724339L ^ 0xffffcbb2);
        dynamicSiteResolver[0x6b35 ^ (int) -7645130138652218563L] = (byte) (0xffffd3a4 ^ 0x2c15);
        dynamicSiteResolver[(int) -7811325281150425013L ^ 0x284a] = (byte) ((int) -7573633325609234435L ^ 0xffffb048);
        dynamicSiteResolver[(int) 4150764563605756676L ^ 0x1b08] = (byte) (0x7793 ^ 0x779c);
        dynamicSiteResolver[(int) 2201284164991343271L ^ 0x5aae] = (byte) ((int) 4561075867568049935L ^ 0xfffff0c5);
        dynamicSiteResolver[0x7d55 ^ (int) -6032498690713682594L] = (byte) (0x138a ^ 0x13ed);
        dynamicSiteResolver[(int) -3849578573224472140L ^ 0x11ba] = (byte) (0xffffb377 ^ (int) 5760922329425136875L);
        dynamicSiteResolver[0x73dd ^ 0x73de] = (byte) ((int) -6984494976604278218L ^ 0xffff8dab);
        dynamicSiteResolver[0x2204 ^ 0x2203] = (byte) (0x5bb7 ^ (int) 7020761109221104582L);
        // The key repeats cyclically through i % length, so for a key of n bytes, input byte n is
        // masked with key byte 0 again.
        for (int i = (int) -1478403407722047763L ^ 0x16ed; i < lambdaClass.length; i++)
            lambdaClass[i] =
                    (byte) (priorClassLoader[i] ^ dynamicSiteResolver[i % dynamicSiteResolver.length]);

        // Holds the descriptor fields consumed by resolveHandle.
        java.lang.Object[] targetInfo =
                new java.lang.Object[(int) -642826801709556371L ^ 0x5d6b];
        java.lang.System.arraycopy(
                new java.lang.String(lambdaClass).split("io5Ju60U", 0x1a55 ^ 0x1a51),
                0x4bf6 ^ (int) 3395058445034998774L,
                targetInfo,
                0x7bf4 ^ (int) 2568861605215370228L,
                (int) 6387884050224269276L ^ 0x47d8);

        // head receives the Lookup and site the expected MethodType that Linkage.site passes in;
        // resolveHandle uses them for the search and for asType.
        targetInfo[0x7000 ^ 0x7004] = head;
        targetInfo[(int) -2419451813385200416L ^ 0x1ce5] = site;
        // The handle's type has already been adapted to site, which Linkage.site then compares
        // against the call site's target type.
        return toCallSite(resolveHandle(targetInfo));
    }

    /**
     * Slot 0 records the outcome of the bootstrap attempt; the returned count itself comes
     * straight from VPacket.count().
     */
    private static int computeCount() {
        // A null slot means no attempt has been made yet.
        Linkage result = Linkage.cells.get(0);
        if (result == null)
            try {
                result =
                        Linkage.keep(
                                0,
                                Linkage.site(
                                        crxHandle(),
                                        java.lang.invoke.MethodHandles.lookup(),
                                        "724e425438616c3249682f436f4a74574953443537725447552f366a62544d5178655462426d77392b6569796d79764e72574d6f464d576178775a32482f4c49733951543771316a4e786a65704d49494f687a707176486748764b35626a635933762f68456a6c6d7962546f2f4254792b556f32523447666d565933",
                                        countType()),
                                null);
            } catch (java.lang.LinkageError e) {
                // Caching the error stops later calls from retrying; get() is not called here, so
                // the stored error is not thrown.
                result = Linkage.keep(0, null, e);
            }
        try {
            return VPacket.count();
        } catch (final java.lang.Throwable cause) {
            // pass rethrows cause unchanged, even a checked exception; the throw keyword only
            // satisfies the compiler, since pass never returns.
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 1 caches the handle to crx. Reflective failures become LinkageErrors through failure,
     * so success and failure are stored the same way.
     */
    private static java.lang.invoke.MethodHandle crxHandle() {
        Linkage result = Linkage.cells.get(1);
        if (result == null)
            try {
                result =
                        Linkage.keep(
                                1,
                                java.lang.invoke.MethodHandles.lookup()
                                        .findStatic(
                                                VPacketPlayInTransaction.class,
                                                "crx",
                                                crxType()),
                                null);
            } catch (java.lang.ReflectiveOperationException e) {
                result = Linkage.keep(1, null, Linkage.failure(e));
            } catch (java.lang.LinkageError e) {
                result = Linkage.keep(1, null, e);
            }
        // If the lookup failed, get() throws the same cached error on this call and on every later
        // call.
        return (java.lang.invoke.MethodHandle) result.get();
    }

    /**
     * Must equal crx's erased signature exactly, (Object, Object, Object) returning Object, or
     * findStatic fails.
     */
    private static java.lang.invoke.MethodType crxType() {
        return java.lang.invoke.MethodType.methodType(
                (java.lang.Class<?>) java.lang.Object.class,
                (java.lang.Class<?>[])
                        (new java.lang.Class<?>[] {
                            (java.lang.Class<?>) java.lang.Object.class,
                            (java.lang.Class<?>) java.lang.Object.class,
                            (java.lang.Class<?>) java.lang.Object.class
                        }));
    }

    /**
     * A call site from Linkage.site is accepted only if its target type equals this no-argument
     * int type.
     */
    private static java.lang.invoke.MethodType countType() {
        return java.lang.invoke.MethodType.methodType(
                (java.lang.Class<?>) int.class,
                (java.lang.Class<?>[]) (new java.lang.Class<?>[] {}));
    }

    /**
     * Follows the same pattern as computeCount, using slot 2 and handleType, then invokes handleIn
     * directly.
     */
    private static void dispatch(final java.lang.Object head, final Transactionable self) {
        Linkage result = Linkage.cells.get(2);
        if (result == null)
            try {
                result =
                        Linkage.keep(
                                2,
                                Linkage.site(
                                        crxHandle(),
                                        java.lang.invoke.MethodHandles.lookup(),
                                        "724e425438616c3249682f436f4a74574953443537725447552f366a62544d517865544b46325a347a50326933686a70684745744664327632513567593962703934556f396131754a7833556738554f59475057366665464b4c574162535a6533612f64426d456c39717a776d677634766e557758744b6c786864754972503973647853796235684c514c517164384f59446a392f71335152725361615378452b372b645631706e704b2f3567773d3d",
                                        handleType()),
                                null);
            } catch (java.lang.LinkageError e) {
                result = Linkage.keep(2, null, e);
            }
        try {
            ((PacketHandler) head).handleIn(self);
        } catch (final java.lang.Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Expected type: an Object head and a Transactionable, returning void, matching dispatch's
     * parameters.
     */
    private static java.lang.invoke.MethodType handleType() {
        return java.lang.invoke.MethodType.methodType(
                (java.lang.Class<?>) void.class,
                (java.lang.Class<?>[])
                        (new java.lang.Class<?>[] {
                            (java.lang.Class<?>) java.lang.Object.class,
                            (java.lang.Class<?>) Transactionable.class
                        }));
    }

    /**
     * Holds either a value or a LinkageError. Slots 0, 1 and 2 belong to computeCount, crxHandle
     * and dispatch respectively.
     */
    private static final class Linkage {

        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
                new java.util.concurrent.atomic.AtomicReferenceArray<>(3);
        final java.lang.Object value;
        final java.lang.LinkageError error;

        Linkage(final java.lang.Object value, final java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(
                final int index, final java.lang.Object value, final java.lang.LinkageError error) {
            // compareAndSet keeps the first stored result; a thread that loses the race reads the
            // winner's entry back, so all callers see the same outcome.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * A failed entry throws its stored error instance on every call.
         */
        java.lang.Object get() {
            if (this.error != null) throw this.error;
            return this.value;
        }

        /**
         * Calls boot with caller as arguments, requires a CallSite whose target type equals
         * caller[2], lets Errors pass through, and wraps any other Throwable in
         * BootstrapMethodError.
         */
        static java.lang.Object site(final java.lang.invoke.MethodHandle boot, final Object... caller) {
            try {
                final java.lang.Object result = boot.invokeWithArguments(caller);
                if (!(result instanceof java.lang.invoke.CallSite))
                    throw new java.lang.ClassCastException();
                if (!((java.lang.invoke.CallSite) result)
                        .getTarget()
                        .type()
                        .equals(caller[2])) throw new java.lang.invoke.WrongMethodTypeException();
                return result;
            } catch (final java.lang.Error error) {
                throw error;
            } catch (final java.lang.Throwable cause) {
                throw new java.lang.BootstrapMethodError(cause);
            }
        }

        static java.lang.Object constant(
                final java.lang.invoke.MethodHandle boot, final java.lang.Object... caller) {
            try {
                // boot must take at least two parameters, and the first must be a Lookup, or
                // BootstrapMethodError is thrown before boot is invoked.
                if (boot.type().parameterCount() < 2
                        || boot.type().parameterType(0)
                                != java.lang.invoke.MethodHandles.Lookup.class)
                    throw new java.lang.BootstrapMethodError();
                // Passing the result through identity of the class in caller[2] converts it to
                // that type; a mismatch ends up wrapped in BootstrapMethodError.
                return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) caller[2])
                        .invoke(boot.invokeWithArguments(caller));
            } catch (final java.lang.Error error) {
                throw error;
            } catch (final java.lang.Throwable cause) {
                throw new java.lang.BootstrapMethodError(cause);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their matching Error types, and
         * any other exception maps to IncompatibleClassChangeError.
         */
        static java.lang.LinkageError failure(final java.lang.ReflectiveOperationException e) {
            if (e.getCause() instanceof java.lang.LinkageError)
                return (java.lang.LinkageError) e.getCause();
            java.lang.LinkageError error =
                    new java.lang.IncompatibleClassChangeError(e.getMessage());
            if (e instanceof java.lang.IllegalAccessException)
                error = new java.lang.IllegalAccessError(e.getMessage());
            if (e instanceof java.lang.NoSuchMethodException)
                error = new java.lang.NoSuchMethodError(e.getMessage());
            if (e instanceof java.lang.NoSuchFieldException)
                error = new java.lang.NoSuchFieldError(e.getMessage());
            // Keeps the deepest available cause: the inner cause when there is one, else the
            // exception itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased, so cause is thrown as it is, even a checked
         * exception, without being declared. The method never returns normally; its return type
         * only lets callers write throw.
         */
        @SuppressWarnings("unchecked")
        static <T extends java.lang.Throwable> RuntimeException pass(final java.lang.Throwable cause) throws T {
            throw (T) cause;
        }
    }
}
