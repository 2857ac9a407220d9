/*
 * Wraps a keep-alive packet whose ordinal, id conversion and handler dispatch go through method
 * handles built at run time. The cdt method turns an encoded string into a descriptor, and
 * buildHandle resolves that descriptor into a handle wrapped in a constant call site. Each linked
 * site, or the LinkageError raised while linking it, is cached in one of four CallSiteLinker
 * slots, so linking happens once per slot. The count field depends on the bootstrap handle, which
 * must be cached in slot 1 before slots 0, 2 and 3 can be linked.
 */
package me.brasavia.verus.compat.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.math.BigInteger;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

public abstract class VPacketPlayOutKeepAlive extends VPacket {
    /**
     * Computed once during class initialization; an unchecked exception from resolveCount would
     * surface as ExceptionInInitializerError and leave the class unusable.
     */
    private static final int count = resolveCount();
    /**
     * Held as a BigInteger; callers read it as a long through getId.
     */
    protected BigInteger id;

    public static Object findMethodHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        // Any kind value that matches neither of the two tested constants falls through to
        // findSpecial, which is the only branch that uses specialCaller.
        return ((Integer) kind).intValue() == ((int) 6210260665471366117L ^ 0x713e) ? ((MethodHandles.Lookup)lookup).findStatic((Class)refc, (String)name, (MethodType)type) : ((Integer) kind).intValue() == ((int) -1963425843891928842L ^ 0x36f2) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)refc, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)refc, (String)name, (MethodType)type, (Class)specialCaller);
    }

    @Override
    public int ordinal() {
        return count;
    }

    public long getId() {
        // Passes the BigInteger as an Object to the handle cached in slot 2, whose type is
        // (Object)long.
        return resolveId(id);
    }

    public static Object toCallSite(Object target) {
        return new ConstantCallSite((MethodHandle)target);
    }

    @Override
    public void handle(PacketHandler handler) {
        // Passes this packet through dispatch, which caches its own call site in slot 3 before
        // calling the handler.
        dispatch(handler, this);
    }

    public static Object buildHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Reads the kind, lookup, owner class name, member name, descriptor, the class whose
            // loader resolves the descriptor, the special caller class and the final MethodType
            // from fixed positions in parts, then adapts the found handle with asType to that
            // final type.
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) parts[(int) 3655325130936039955L ^ 0x3a10]),
                    parts[(int) -3322775335149216060L ^ 0x5ec0],
                    Class.forName((String) parts[(int) 5686232478780521149L ^ 0x7abd]), parts[0x2850 ^ 0x2851],
                    MethodType.fromMethodDescriptorString((String) parts[0x51b0 ^ (int) 1358275478850392498L],
                    Class.forName(parts[0x5738 ^ 0x573c].toString()).getClassLoader()),
                    Class.forName(parts[(int) -3166196680261338907L ^ 0x78e1].toString())))
                    .asType((MethodType) parts[0x7b7d ^ 0x7b78]);
        }
        catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Bootstrap method: decodes the hex and Base64 encoded descriptor, XORs it with the key
     * and links the described method handle into a constant call site.
     */
    public static Object cdt(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        String encoded = (String)name;
        StringBuilder hexString = new StringBuilder();
        // Walks the name in fixed-width chunks; Math.min trims the last chunk when the length is
        // not a whole number of chunks.
        for (int i = (int) -8272844934722074606L ^ 0x4812; i < encoded.length(); i += 2) {
            // Each chunk is parsed as an integer in the given radix and becomes one character of a
            // Base64 text.
            hexString.append((char) Integer.parseInt(encoded.substring(i, Math.min(i + (0x52a0 ^ (int) 3913873954472743586L), encoded.length())), (int) 7439644738409493584L ^ 0x7440));
        }
        byte[] bytes = Base64.getDecoder().decode(hexString.toString());
        byte[] decoded = new byte[bytes.length];
        final byte[] keyBytes = new byte[0x7f16 ^ 0x7f06];
        keyBytes[0x1c8b ^ 0x1c8f] = (byte) (0xffff9560 ^ (int) 3351736149302340337L);
        keyBytes[0x662a ^ (int) -2930528384461019609L] = (byte) (0x7b0a ^ (int) -5253563318831908052L);
        keyBytes[0x69e9 ^ (int) -924207302024599058L] = (byte) ((int) 7226892579919373050L ^ 0x22ee);
        keyBytes[0x4db9 ^ (int) 61524581881499059L] = (byte) (0xffffe779 ^ (int) -7816429450349766411L);
        keyBytes[(int) 4715615297753603644L ^ 0x5e39] = (byte) (0x31b3 ^ (int) 4404673581217231341L);
        keyBytes[0x30f5 ^ (int) -7308842913864077059L] = (byte) (0x2fd9 ^ 0x2fcf);
        keyBytes[0x4c6e ^ 0x4c61] = (byte) (0xffffc22b ^ (int) -6959835224305812052L);
        keyBytes[(int) -7434385898847844712L ^ 0x4698] = (byte) ((int) -2883581866474976293L ^ 0x4bc5);
        keyBytes[0x54c9 ^ 0x54cb] = (byte) (0xffffc62a ^ 0x39a2);
        keyBytes[(int) -6534680650807479789L ^ 0x7215] = (byte) (0x5da7 ^ 0x5dcb);
        keyBytes[(int) -7207331301693574659L ^ 0x31f3] = (byte) (0x2626 ^ 0x265d);
        keyBytes[(int) -14485799407950285L ^ 0x663a] = (byte) (0x37cc ^ (int) -922398626871756845L);
        keyBytes[(int) 7208601589811005748L ^ 0x493f] = (byte) (0xffffc4b1 ^ (int) -6139950624906659006L);
        keyBytes[0x1825 ^ 0x1826] = (byte) (0xfffff676 ^ 0x9fa);
        keyBytes[(int) -8274489146987217126L ^ 0x7f16] = (byte) (0x6763 ^ 0x6712);
        // The key is reused cyclically through i % keyBytes.length, so inputs longer than the key
        // wrap back to its first byte.
        for (int i = 0x49c7 ^ (int) -8034674476874446393L; i < bytes.length; ++i) {
            byte keyChar = keyBytes[i % keyBytes.length];
            decoded[i] = (byte)(bytes[i] ^ keyChar);
        }
        Object[] result = new Object[(int) 2747684819147189135L ^ 0x6b89];
        // The decrypted text is split on a fixed separator with a limit, and the pieces are copied
        // into the front of result, filling the string fields that buildHandle reads.
        System.arraycopy(new String(decoded).split("DNJxzRp3", 0x102 ^ 0x106), (int) -3645370436125965968L ^ 0x4170, result, 0x2155 ^ 0x2155, 0x2b2f ^ (int) 8192035610379168555L);
        // Lookup and type go into the slots after the copied strings; type becomes the MethodType
        // that buildHandle passes to asType.
        result[0x5123 ^ 0x5127] = lookup;
        result[0x10e5 ^ 0x10e0] = type;
        return toCallSite(buildHandle(result));
    }

    private static int resolveCount() {
        // Slot 0 holds the result of linking this site; a null entry means no attempt has been
        // made yet.
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                // Links through the cdt bootstrap with an encoded name and a ()int type;
                // linkCallSite rejects a site whose target type differs.
                linked = CallSiteLinker.keep(0, CallSiteLinker.linkCallSite(resolveBootstrap(), MethodHandles.lookup(), "6332576d3450516f4458706c64627a43583141653957747a70752f2b4d787831596a48386b684a4e48764e744c7437633844304863574a50344a49496151377a565758742f4e417942574a7a57384b35435677703979316a352f6e2f4b696861584766326f51455655363558524d62473653512b5a43556f7638493d", countType()), null);
            }
            catch (LinkageError e) {
                // Stores the error so the slot is filled even when linking fails; keep leaves an
                // entry that is already present untouched.
                linked = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            // The returned value comes from VPacket.count, not from the site cached in slot 0.
            return VPacket.count();
        }
        catch (Throwable e) {
            // Rethrows any throwable without wrapping, checked ones included.
            throw CallSiteLinker.<RuntimeException>pass(e);
        }
    }

    private static MethodHandle resolveBootstrap() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                // Resolves cdt with the (Object,Object,Object)Object type that invokeWithArguments
                // in linkCallSite calls it with.
                linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(VPacketPlayOutKeepAlive.class, "cdt", bootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                // Reflective failures are turned into LinkageErrors so they fit the cache and are
                // rethrown on every later get.
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            }
            catch (LinkageError e) {
                linked = CallSiteLinker.keep(1, null, e);
            }
        }
        // Throws the cached LinkageError if lookup failed; otherwise returns the same handle on
        // every call.
        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    private static MethodType countType() {
        return MethodType.methodType(int.class);
    }

    private static long resolveId(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(2, CallSiteLinker.linkCallSite(resolveBootstrap(), MethodHandles.lookup(), "6447482b3762387a4457422b4d633661466d38563833746e3766375645435a73624533387742314a46654249596554353942735564585672794c303758674856626a4f6770647361496c35755a6436445168644976797734", idType()), null);
            }
            catch (LinkageError e) {
                linked = CallSiteLinker.keep(2, null, e);
            }
        }
        try {
            // invokeExact needs the static call type to be exactly (Object)long, which matches
            // idType and the check made in linkCallSite.
            return (long)((CallSite)linked.get()).getTarget().invokeExact(value);
        }
        catch (Throwable e) {
            throw CallSiteLinker.<RuntimeException>pass(e);
        }
    }

    private static MethodType idType() {
        return MethodType.methodType(long.class, Object.class);
    }

    private static void dispatch(Object handler, VPacketPlayOutKeepAlive packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(3, CallSiteLinker.linkCallSite(resolveBootstrap(), MethodHandles.lookup(), "6332576d3450516f4458706c64627a43583141653957747a70752f2b4d787831596a4874677867494b2b5a39612b333432543843634870362f72632f6241503954484337355041774348687a57384b35435677703979306f784f48306351427859483769674273575371686f5a667235346e455065337476375964655668726b645758382f37344950485631644f6d4849556f612f6c46312f4d66304f787856656e62366c6b6f504c634e5153764432777935664a53556e7673733d", dispatchType()), null);
            }
            catch (LinkageError e) {
                linked = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            ((PacketHandler) handler).handle(packet);
        }
        catch (Throwable e) {
            throw CallSiteLinker.<RuntimeException>pass(e);
        }
    }

    private static MethodType dispatchType() {
        return MethodType.methodType(void.class, Object.class, VPacketPlayOutKeepAlive.class);
    }

    /** Caches linked call sites (or the error raised while linking) per slot. */
    @SuppressWarnings("unchecked")
    private static final class CallSiteLinker {
        /**
         * Slots: 0 count, 1 bootstrap handle, 2 id conversion, 3 dispatch.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(4);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int index, Object value, LinkageError error) {
            // First writer wins: compareAndSet only fills an empty slot, so racing threads all
            // receive whichever entry was stored first.
            cells.compareAndSet(index, null, new CallSiteLinker(value, error));
            return cells.get(index);
        }

        Object get() {
            // An entry holds either a value or an error; a stored error is thrown again on each
            // access.
            if (error != null) throw error;
            return value;
        }

        static Object linkCallSite(MethodHandle bootstrap, Object... args) {
            try {
                Object cs = bootstrap.invokeWithArguments(args);
                if (!(cs instanceof CallSite)) throw new ClassCastException();
                // args[2] is the MethodType passed after lookup and name, so the site must have
                // exactly the type the caller expects.
                if (!((CallSite)cs).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return cs;
            } catch (Error e) {
                // Errors, including LinkageErrors, pass through unchanged; any other throwable is
                // wrapped in BootstrapMethodError.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object linkConstant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a bootstrap that takes at least two parameters with a Lookup first.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                // Passing the bootstrap result through identity for the class in args[2] casts it
                // to that class, so a value of the wrong type fails here.
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned as it is, without a new wrapper.
            if (e.getCause() instanceof LinkageError) return (LinkageError)e.getCause();
            // Maps IllegalAccessException, NoSuchMethodException and NoSuchFieldException to their
            // matching errors; any other type becomes IncompatibleClassChangeError.
            LinkageError le = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) le = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) le = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) le = new NoSuchFieldError(e.getMessage());
            // The new error's cause is the original cause, or the exception itself when it has no
            // cause.
            le.initCause(e.getCause() == null ? e : e.getCause());
            return le;
        }

        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // The cast to T is erased, so checked exceptions escape without being declared; the
            // RuntimeException return type lets callers write throw pass(e).
            throw (T)e;
        }
    }
}
