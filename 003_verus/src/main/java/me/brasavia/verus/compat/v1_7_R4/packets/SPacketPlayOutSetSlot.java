/*
 * Forwards each set-slot packet given to accept(Object) into a target method that is found at run
 * time and then cached. dispatch asks LinkageCell.site to run the dmf bootstrap, whose handle
 * bootstrapHandle caches, passing a lookup, an encoded string and the required call type. dmf
 * decodes the string into class, name, descriptor and mode fields. resolveHandle and
 * findMethodHandle turn those fields into a handle, and toCallSite fixes it in a ConstantCallSite.
 * The static LinkageCell slots hold these results, or the error that stopped them, for every later
 * packet.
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

import me.brasavia.verus.compat.packets.VPacketPlayOutSetSlot;

import net.minecraft.server.v1_7_R4.PacketPlayOutSetSlot;

public class SPacketPlayOutSetSlot
extends VPacketPlayOutSetSlot {
    /**
     * Overload taking the server's packet type directly.
     */
    public void accept(PacketPlayOutSetSlot packet) {}

    @Override
    public void accept(Object packet) {
        // A non-PacketPlayOutSetSlot argument fails here with ClassCastException, before any
        // linking work.
        SPacketPlayOutSetSlot.dispatch(this, (PacketPlayOutSetSlot) packet);
    }

    private static MethodType packetType() {
        // Target signature the call site must match exactly: no result, the handler as Object,
        // then the packet.
        return MethodType.methodType(Void.TYPE, Object.class, PacketPlayOutSetSlot.class);
    }

    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The mode field must parse as a decimal int. The owner class and the class whose
            // loader resolves the descriptor are both loaded by name. asType adapts the resulting
            // handle to the type stored in args, so the equality check in site succeeds.
            return ((MethodHandle)SPacketPlayOutSetSlot.findMethodHandle(Integer.parseInt((String)args[(int)-3323276081091312738L ^ 0x39d]), args[0x5f60 ^ (int)7453559070943895396L], Class.forName((String)args[(int)-4869817225114004735L ^ 0x5301]), args[0x153b ^ 0x153a], MethodType.fromMethodDescriptorString((String)args[0x3c23 ^ (int)-4463683713149944799L], Class.forName(args[0x64bc ^ 0x64b8].toString()).getClassLoader()), Class.forName(args[(int)-1781046160815814681L ^ 0x7e3].toString()))).asType((MethodType)args[0x3e17 ^ (int)-2905336734822679022L]);
        }
        catch (Throwable throwable) {
            throw throwable;
        }
    }

    public static Object findMethodHandle(Object mode, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Two specific mode values choose findStatic or findVirtual. Every other value goes to
        // findSpecial, which passes caller as the class for special access.
        return (int)mode == (27731 ^ (int)-8351421477366501385L) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((int)mode == (25020 ^ (int)426679888183840449L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
    }

    public static Object toCallSite(Object handle) {
        // The target of a ConstantCallSite is fixed, so once stored in slot 0 every dispatch
        // invokes the same handle.
        return new ConstantCallSite((MethodHandle)handle);
    }

    // Decodes the hex-encoded Base64 payload with a repeating XOR key and links the method handle it describes.
    public static Object dmf(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder stringBuilder = new StringBuilder();
        // Walks name two characters at a time and turns each chunk, parsed in the given radix,
        // into one char. Math.min keeps the last chunk inside the string when the length is odd.
        for (int i = 49 ^ (int)6586646520978735153L; i < ((String)name).length(); i += 2) {
            stringBuilder.append((char)Integer.parseInt(((String)name).substring(i, Math.min(i + (24420 ^ 24422), ((String)name).length())), 0x331f ^ (int)-4195828502936669425L));
        }
        // Invalid Base64 throws IllegalArgumentException. Through site this becomes a
        // BootstrapMethodError, and dispatch caches it as the failure for slot 0.
        byte[] data = Base64.getDecoder().decode(stringBuilder.toString());
        byte[] plain = new byte[data.length];
        // Key bytes set one index at a time below. Their count is the period after which the XOR
        // repeats.
        byte[] key = new byte[0x1aa0 ^ 0x1ab0];
        key[(int)-7509962359591396823L ^ 0x1a20] = (byte)((int)-8095067618341260971L ^ 0x7146);
        key[(int)1625174277156244569L ^ 3159] = (byte)((int)7352050770193185003L ^ 0xffff8761);
        key[0x215a ^ 0x2155] = (byte)(0xffffc3b3 ^ (int)8974173717898738755L);
        key[(int)-6658425908510034574L ^ 29811] = (byte)(0xffffd3a9 ^ 11368);
        key[0xd89 ^ 0xd82] = (byte)(0x32ae ^ (int)-5029839589074783568L);
        key[(int)-2422262573127665068L ^ 31324] = (byte)((int)-1849849363644271106L ^ 0xffffca7b);
        key[0x2ea6 ^ 0x2ea0] = (byte)((int)-1827993134068387400L ^ 0xffffce60);
        key[(int)-512144261290888594L ^ 29289] = (byte)((int)6009249951136115435L ^ 0xffff955a);
        key[(int)-7761260874605524780L ^ 0x8d0] = (byte)(0x7bbc ^ 0x7b99);
        key[0x283a ^ (int)-8581647577156409286L] = (byte)(0x4fa2 ^ 0x4fd2);
        key[0x428a ^ (int)-2550822948730551665L] = (byte)((int)-6967602058480313105L ^ 0xffffe355);
        key[0x1318 ^ (int)-4127156051797601515L] = (byte)((int)1375360953243160757L ^ 0x50a7);
        key[0x357 ^ (int)-5601557134115339429L] = (byte)(0x3fcb ^ 0x3ff6);
        key[(int)25737509916925755L ^ 0x5f39] = (byte)((int)1944404026443451048L ^ 0xffffb566);
        key[(int)6155598762724056364L ^ 0x5d2f] = (byte)(0xfffff26c ^ (int)-4164654337517154883L);
        for (int i = (int)1644097516515364595L ^ 3827; i < data.length; ++i) {
            // The modulo cycles the key over data of any length. Empty data skips the loop and
            // yields an empty string below.
            byte k = key[i % key.length];
            plain[i] = (byte)(data[i] ^ k);
        }
        // Splits the decoded text on the separator. The limit bounds the number of fields, so the
        // final field keeps any further separators.
        String[] parts = new String(plain).split("4BwAWFK8"
                , (int)-6280420669943422697L ^ 0x6113);
        Object[] args = new Object[0x34 ^ (int)7363131038492524594L];
        // The decoded fields are copied into args first. The caller's lookup and type are then
        // placed at the positions resolveHandle expects.
        System.arraycopy(parts, 7212 ^ 7212, args, 0x6a98 ^ 0x6a98, 0x4f90 ^ (int)-2776602975685029996L);
        args[(int)-5024975173539839225L ^ 0x4303] = lookup;
        args[(int)-6354315315983133345L ^ 21850] = type;
        return SPacketPlayOutSetSlot.toCallSite(SPacketPlayOutSetSlot.resolveHandle(args));
    }

    private static void dispatch(Object self, PacketPlayOutSetSlot packet) {
        // Slot 0 caches the call site; a non-null entry means linking already ran, successfully or
        // not.
        LinkageCell linked = LinkageCell.cells.get(0);
        if (linked == null) {
            try {
                // Runs the bootstrap with this class's lookup, the encoded string as the name and
                // packetType as the type. site refuses a call site whose target type differs,
                // which protects the invokeExact below.
                linked = LinkageCell.keep(0, LinkageCell.site(SPacketPlayOutSetSlot.bootstrapHandle(), MethodHandles.lookup(), "486154677655444d75642f32655441764532547667675779344c4a4b31366a51385431324c32496c31614a453737367752744739786659395530356363654756424a476973467a3172635857646e524e5558332b78444b326a345a6a38654451356e426c626b6b6d794963786c6f6961485a4b55332b426e4c334e55664f2b544171436f7051724a7663507a646e49785379505678792b542b7635313237766134476451636c7872785955456b71756c64746133786234365669702f5a63756e4e6f72323442654c3759593d", SPacketPlayOutSetSlot.packetType()), null);
            }
            catch (LinkageError linkageError) {
                // The LinkageError is recorded so later packets rethrow it at once instead of
                // decoding and linking again.
                linked = LinkageCell.keep(0, null, linkageError);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(self, packet);
        }
        catch (Throwable throwable) {
            // Rethrows whatever the target throws, checked exceptions included, without wrapping.
            // pass itself never returns normally.
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle for dmf. Concurrent first callers may each look it up, but only
        // the first stored cell is kept.
        LinkageCell linked = LinkageCell.cells.get(1);
        if (linked == null) {
            try {
                MethodHandle methodHandle = MethodHandles.lookup().findStatic(SPacketPlayOutSetSlot.class, "dmf", SPacketPlayOutSetSlot.bootstrapType());
                linked = LinkageCell.keep(1, methodHandle, null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective lookup failures become the corresponding LinkageError so they can be
                // stored and thrown without a checked signature.
                linked = LinkageCell.keep(1, null, LinkageCell.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = LinkageCell.keep(1, null, linkageError);
            }
        }
        // Rethrows the stored lookup error, if any, each time this is called.
        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        // Matches dmf: three Object parameters and an Object result, as site invokes it with
        // untyped arguments.
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    // Caches the linked value or linkage error of each call-site slot.
    private static final class LinkageCell {
        /**
         * Two static slots shared by all instances: index 0 for the call site, index 1 for the
         * bootstrap handle.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(2);
        /**
         * Set only for a failed slot. get then throws it instead of returning value.
         */
        final LinkageError error;
        final Object value;

        LinkageCell(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        static LinkageCell keep(int n, Object object, LinkageError linkageError) {
            // The slot is written only while it is still empty. The cell read back is whichever
            // one won, so racing callers see one shared result.
            cells.compareAndSet(n, null, new LinkageCell(object, linkageError));
            return cells.get(n);
        }

        Object get() {
            if (this.error != null) {
                // The same error instance is thrown on every call.
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle methodHandle, Object... args) {
            try {
                // Any Throwable raised while the bootstrap runs is wrapped below, except Errors.
                Object obj = methodHandle.invokeWithArguments(args);
                if (!(obj instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Accepts the call site only when its target type equals the requested type in
                // args[2]. Otherwise WrongMethodTypeException is thrown and wrapped as a
                // BootstrapMethodError.
                if (((CallSite)obj).getTarget().type().equals(args[2])) {
                    return obj;
                }
                throw new WrongMethodTypeException();
            }
            catch (Error error) {
                // Errors, LinkageErrors among them, are rethrown as they are so dispatch can cache
                // them.
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle methodHandle, Object... args) {
            try {
                if (methodHandle.type().parameterCount() < (10527 ^ 10525) || methodHandle.type().parameterType(33109 ^ 33109) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class)args[2]).invoke(methodHandle.invokeWithArguments(args));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // Reuses an existing LinkageError cause rather than wrapping it again.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            // IncompatibleClassChangeError is the fallback. The later checks swap in
            // IllegalAccessError, NoSuchMethodError or NoSuchFieldError, each with the same
            // message.
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The new error's cause is the reflection exception's own cause if present, else the
            // exception itself.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        @SuppressWarnings(value={"all"})
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // Because T is erased, this throws any Throwable without checked-exception rules
            // applying. Callers write throw pass(...) only to end the path for the compiler.
            throw (T) throwable;
        }
    }

}
