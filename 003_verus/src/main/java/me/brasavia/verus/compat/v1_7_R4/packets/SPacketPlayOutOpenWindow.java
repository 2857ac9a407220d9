/*
 * Routes each set-slot packet given to accept(Object) through a method handle that is linked once
 * and then reused. On the first dispatch, bootstrapHandle finds the static dkv method, and
 * LinkageCell.site calls it with a lookup, an encoded string and the expected call type. dkv turns
 * that string into the fields that resolveHandle and findMethodHandle use to find the target, and
 * wraps the result in a ConstantCallSite. LinkageCell keeps the call site and the bootstrap handle
 * in two shared slots. A failure at either step is stored in place of the value, so every later
 * call rethrows that same error.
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

import me.brasavia.verus.compat.packets.VPacketPlayOutOpenWindow;

import net.minecraft.server.v1_7_R4.PacketPlayOutOpenWindow;

public class SPacketPlayOutOpenWindow extends VPacketPlayOutOpenWindow {

    @Override
    public void accept(Object packet) {
        // The cast throws ClassCastException before any linking is tried if the object is not this
        // server's PacketPlayOutOpenWindow.
        SPacketPlayOutOpenWindow.dispatch(this, (PacketPlayOutOpenWindow) packet);
    }

    public void accept(PacketPlayOutOpenWindow packet) {}

    private static void dispatch(Object self, PacketPlayOutOpenWindow packet) {
        // Slot 0 holds the linked call site, so after the first successful call dispatch reads it
        // without any further lookup.
        LinkageCell linked = LinkageCell.cells.get(0);
        if(linked == null) {
            try {
                // site calls the bootstrap with a fresh lookup of this class, the encoded string
                // as the name and packetType as the type. It rejects a result whose target type
                // differs, so the invokeExact below cannot fail on its signature.
                linked = LinkageCell.keep(0, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "6a6d5854787a424f2f326c444a502f656d6c4b2f57355a7a303867365665356d5247433533757354685876584c6f334b4e6c503763304e676e4c2f565237464d6c3143527969783336334e2f50717142343032305459783376385951554b6447534865756a4e6442716c326862626a4462486e6d506867436f597241433764416a57576532545265366968444b37325a3056623158394a6679765148444c46585553326b69734230746b696154346a66476b6a376157636e6f597662552b454174554b51376a30423333384a662f7a666768633d", packetType()), null);
            }catch(LinkageError ex) {
                // Linking is not retried. The error is stored in slot 0, and get rethrows it on
                // every later dispatch.
                linked = LinkageCell.keep(0, null, ex);
            }
        }
        // invokeExact needs the static call types to match the target exactly: (Object,
        // PacketPlayOutOpenWindow) returning void. That is why self is typed Object and no result
        // is used.
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(self, packet);
        }catch(Throwable thrown) {
            // Any throwable from the target, checked or not, leaves this method unchanged. pass
            // never returns, and the throw keyword only satisfies the compiler.
            throw LinkageCell.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle, so the lookup of dkv normally happens once. If
        // several threads race, the first stored cell wins.
        LinkageCell linked = LinkageCell.cells.get(1);
        if(linked == null) try {
            MethodHandle made = MethodHandles.lookup().findStatic(SPacketPlayOutOpenWindow.class, "dkv", bootstrapType());
            linked = LinkageCell.keep(1, made, null);
        }catch(ReflectiveOperationException ex) {
            // Reflection failures are turned into the matching LinkageError, so the slot holds an
            // error that get can throw unchecked.
            linked = LinkageCell.keep(1, null, LinkageCell.failure(ex));
        }catch(LinkageError ex) {
            linked = LinkageCell.keep(1, null, ex);
        }
        // Throws the stored error if the lookup failed.
        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        // Three Object parameters and an Object result, because site passes the lookup, name and
        // type as plain objects and expects a CallSite back.
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    // Decodes the hex-encoded Base64 payload with a repeating XOR key and links the method handle it describes.
    public static Object dkv(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        byte[] key;
        StringBuilder builder = new StringBuilder();
        // Reads name two characters at a time and parses each chunk as an integer in the given
        // radix, giving one char. Math.min clips the last chunk at the end of the string, so an
        // odd length yields a shorter final chunk instead of an index error.
        for(int i = 0x1367 ^ (int)1529267867889963879L, max = ((String)name).length(); i<max; i+=2)
            builder.append((char)Integer.parseInt(((String)name).substring(i, Math.min(i + ((int)-9190528761244669858L ^ 0x285c), ((String)name).length())), 0x6dec ^ 0x6dfc));
        // Malformed Base64 throws IllegalArgumentException here. site wraps it in a
        // BootstrapMethodError, which dispatch then caches in slot 0.
        byte[] data = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[data.length];
        (key = new byte[(int)1004249248855775609L ^ 22889])[0x4037 ^ 0x4037] = (byte)(0xffffa0d3 ^ 0x5f30);
        key[0x1f68 ^ (int)-7110286034604122267L] = (byte)(3289 ^ (int)-1765795328948171523L);
        key[(int)7783706214780652424L ^ 19340] = (byte)(0x4e10 ^ (int)7826587279933066821L);
        key[0x5b57 ^ 0x5b5e] = (byte)(0x1fe0 ^ 0x1fae);
        key[0x2656 ^ (int)5440238201132295770L] = (byte)(0xfffff820 ^ 0x794);
        key[(int)7974630430349478825L ^ 19363] = (byte)((int)3999950373304433014L ^ 0xffff86b9);
        key[0x2340 ^ 0x234e] = (byte)(0xffffbc6d ^ (int)-731812369394547785L);
        key[(int)-1799378459919635519L ^ 11207] = (byte)((int)-294654865542461344L ^ 0xffffb7fe);
        key[29674 ^ 29672] = (byte)(0xffffda6b ^ 0x2596);
        key[(int)3344978323204763656L ^ 28679] = (byte)(16856 ^ (int)-8626372656452582927L);
        key[24995 ^ 24992] = (byte)((int)3283781868234763718L ^ 0xffff926d);
        key[(int)1726041541153146310L ^ 17869] = (byte)(0xfffff136 ^ 0xed9);
        key[8386 ^ 8394] = (byte)(0x6f99 ^ 0x6fa9);
        key[13574 ^ (int)-2346457478390074109L] = (byte)(0x2b4a ^ 0x2b72);
        key[1642 ^ (int)-5638348841880123795L] = (byte)(0x579e ^ 0x5799);
        for(int i = 29297 ^ 29297, max = data.length; i<max; i++) {
            // i % key.length repeats the key across data of any length. An empty payload leaves
            // plain empty and the loop does nothing.
            byte k = key[i % key.length];
            plain[i] = (byte)(data[i] ^ k);
        }
        // The separator splits the decoded text into fields. The limit caps the number of parts,
        // so the last part keeps any separators left in it.
        String[] parts = new String(plain).split("BmEh9Ax9", 0x402b ^ (int)-3430178564413046737L);
        Object[] args = new Object[0x1f5c ^ 0x1f5a];
        // Copies the decoded fields into args. The caller's lookup and type then fill the slots
        // that resolveHandle reads by index.
        System.arraycopy(parts, 7747 ^ 7747, args, (int)-3715990929811685599L ^ 0x3f21, 0x6dd5 ^ (int)-4193556851784127023L);
        args[0x5c1a ^ (int)-8184491307050181602L] = lookup;
        args[15850 ^ (int)1308409001578348015L] = type;
        return SPacketPlayOutOpenWindow.toCallSite(SPacketPlayOutOpenWindow.resolveHandle(args));
    }

    public static Object toCallSite(Object handle) {
        // A ConstantCallSite's target can never be changed, so the handle cached in slot 0 stays
        // fixed for the life of the class.
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Parses the lookup mode as a decimal integer (NumberFormatException otherwise) and
            // loads the owner class by name. It builds the method type from a descriptor with the
            // class loader of another named class. asType then adapts the found handle to the call
            // type, so the type check in site can pass.
            return ((MethodHandle)SPacketPlayOutOpenWindow.findMethodHandle(Integer.parseInt((String)args[0x1772 ^ 0x1771]), args[17822 ^ (int)1408826286146602394L], Class.forName((String)args[(int)2103581286869242709L ^ 4949]), args[0x61fc ^ (int)7775917785510601213L], MethodType.fromMethodDescriptorString((String)args[0x5a76 ^ 0x5a74], Class.forName(args[(int)-4224348095099411650L ^ 0x633a].toString()).getClassLoader()), Class.forName(args[0x3b69 ^ 0x3b6d].toString()))).asType((MethodType)args[(int)191797708837639124L ^ 21457]);
        } catch (Throwable e) {
            throw e;
        }
    }

    public static Object findMethodHandle(Object mode, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // The first mode value selects findStatic and the second findVirtual. Any other value
        // falls through to findSpecial, which also takes caller as the special caller class.
        return (int)mode == (2804 ^ (int)1529246809665309311L) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((int)mode == (0x3b73 ^ (int)-3621739706452014988L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
    }

    private static MethodType packetType() {
        // The exact type the linked target must have: void, taking the handler as Object and then
        // the packet.
        return MethodType.methodType(Void.TYPE, Object.class, PacketPlayOutOpenWindow.class);
    }

    // Caches the linked value or linkage error of each call-site slot.
    private static final class LinkageCell {

        /**
         * Shared by all instances of this class. Index 0 holds the call site and index 1 the
         * bootstrap handle.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(2);
        /**
         * keep is always given either a value or an error. When error is set, get throws it
         * instead of returning value.
         */
        final LinkageError error;
        final Object value;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkageCell keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty slot. A losing thread's cell is discarded and the
            // winner's is returned, so all callers agree on one result.
            LinkageCell.cells.compareAndSet(cell, null, new LinkageCell(value, error));
            return LinkageCell.cells.get(cell);
        }

        Object get() {
            if(this.error != null)
                throw this.error;
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object ... args) {
            try {
                Object made = bootstrap.invokeWithArguments(args);
                if(!(made instanceof CallSite))
                    throw new ClassCastException();
                // A call site whose target type differs from the requested type argument is
                // rejected here rather than failing later in invokeExact.
                if(!((CallSite)made).getTarget().type().equals(args[(27873 ^ 27875)]))
                    throw new WrongMethodTypeException();
                return made;
            }catch(Error thrown) {
                throw thrown;
            }catch(Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object ... args) {
            try {
                if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(1029 ^ 1029) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
            }catch(Error thrown) {
                throw thrown;
            }catch(Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is returned as is.
            if(ex.getCause() instanceof LinkageError)
                return (LinkageError)ex.getCause();
            // Starts from IncompatibleClassChangeError. The checks below replace it with the
            // closer error for access, missing-method and missing-field cases, and each keeps the
            // original message.
            LinkageError linkage = new IncompatibleClassChangeError(ex.getMessage());
            if(ex instanceof IllegalAccessException)
                linkage = new IllegalAccessError(ex.getMessage());
            if(ex instanceof NoSuchMethodException)
                linkage = new NoSuchMethodError(ex.getMessage());
            if(ex instanceof NoSuchFieldException)
                linkage = new NoSuchFieldError(ex.getMessage());
            // Chains the original's cause when there is one, otherwise the exception itself, so
            // the stack trace stays reachable.
            linkage.initCause(ex.getCause() == null ? ex : ex.getCause());
            return linkage;
        }

        @SuppressWarnings(value={"all"})
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is erased, so a checked throwable escapes without being declared. The
            // RuntimeException return type exists only so callers can write throw pass(...).
            throw (T) throwable;
        }
    }
}
