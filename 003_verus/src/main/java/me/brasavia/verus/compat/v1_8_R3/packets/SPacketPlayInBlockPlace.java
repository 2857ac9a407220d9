/*
 * Fills a block-place packet wrapper from a server PacketPlayInBlockPlace. Each value is read
 * through a call site that is linked lazily, not through a direct call. Each private reader hands
 * its encoded string to dwz, which builds a method handle through resolveInvoker and
 * findMethodHandle. The reader then caches the resulting call site, or the linkage error, in its
 * own slot of CallSiteLinkage.cells. The first call of a reader pays the linking cost; later calls
 * reuse the stored site, and a stored error is rethrown on every call.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;

import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;

/**
 * Extends VPacketPlayInBlockPlace, whose position, face, itemStack, blockX, blockY, blockZ and
 * timestamp fields the accept method assigns.
 */
public class SPacketPlayInBlockPlace extends VPacketPlayInBlockPlace {

    // Picks a static, virtual or special lookup depending on the mode code
    public static Object findMethodHandle(Object mode, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Any mode matching neither constant falls through to findSpecial, which also needs the
        // caller class. An argument of the wrong type fails with ClassCastException, and a member
        // that cannot be found fails with NoSuchMethodException.
        return ((Integer) mode).intValue() == (0x50b ^ 0x7ea) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (((Integer) mode).intValue() == (0x20cc ^ 0x1105) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller));
    }

    /**
     * Reads run in the order written. The first call of each reader links its call site, so the
     * first packet handled is slower and may throw a LinkageError that every later packet then
     * sees too.
     */
    public void accept(PacketPlayInBlockPlace packet) {
        // Each coordinate comes from applying an int reader to a fresh block-position read, so the
        // packet's position is read three times, through the call sites in cells 2, 4 and 6.
        this.position = new BlockPosition(readInt(readBlockPosition(packet)), readIntTwo(readBlockPositionTwo(packet)), readIntThree(readBlockPositionThree(packet)));
        this.face = readFace(packet);
        ItemStack item = readItemStack(packet);
        // The server item read just above goes through a separate call site, and its Bukkit
        // ItemStack result is what the wrapper stores.
        this.itemStack = toBukkitItemStack(item);
        this.blockX = readFloatX(packet);
        this.blockY = readFloatY(packet);
        this.blockZ = readFloatZ(packet);
        // The timestamp is taken straight from the packet's field, with no call site involved.
        this.timestamp = packet.timestamp;
    }

    /**
     * Turns the decoded parts into a method handle. One element is parsed as the lookup mode and
     * one names the owner class. Others give the member name and the method descriptor. One names
     * a class whose loader resolves that descriptor, and one names the caller class for special
     * lookups. The lookup and the final type are the two elements dwz adds.
     */
    public static Object resolveInvoker(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // asType adapts the found handle to the type the reader asked for. If the handle
            // cannot be converted, WrongMethodTypeException is thrown, and site wraps it in
            // BootstrapMethodError.
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) parts[0x305c ^ (int) -5217591400064864161L]), parts[0x40dc ^ 0x40d8], Class.forName((String) parts[(int) 5394397452541375897L ^ 0x3599]), parts[(int) -3545080222460146903L ^ 0xb28], MethodType.fromMethodDescriptorString((String) parts[0xc54 ^ 0xc56], Class.forName(parts[(int) 9125628038715817904L ^ 0x3fb4].toString()).getClassLoader()), Class.forName(parts[0x3efb ^ 0x3eff].toString()))).asType((MethodType) parts[(int) 2095045254116826319L ^ 0x5cca]);
        } catch (Throwable e) {
            // Rethrows unchanged; Java's precise rethrow keeps only the declared checked
            // exceptions visible to callers.
            throw e;
        }
    }

    @Override
    public void accept(Object packet) {
        // The cast fails with ClassCastException for any other packet type. The wrapper and packet
        // are then passed to whatever target the acceptInto call site linked.
        acceptInto(this, (PacketPlayInBlockPlace) packet);
    }

    public static Object toCallSite(Object handle) {
        // A ConstantCallSite's target can never be replaced, so each reader's getTarget returns
        // the handle linked on its first use.
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Bootstrap: decodes the hex/Base64/XOR-encoded target description and links a constant call site
    public static Object dwz(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        // Consumes the encoded argument two characters per step and parses each chunk as a number
        // in the constant radix, appending it as one char. Math.min clips an odd final chunk to
        // one character, and a chunk that does not parse throws NumberFormatException.
        for (int i = 0x16ac ^ (int) 1500719095719401132L; i < ((String) encoded).length(); i += 2)
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + ((int) 5851141085300003496L ^ 0x12aa), ((String) encoded).length())), 0x316e ^ 0x317e));
        // Text that is not valid Base64 throws IllegalArgumentException, which site wraps in
        // BootstrapMethodError, so the failure is cached for that reader.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // Key slots are filled from the constant expressions below; a slot left unassigned stays
        // zero.
        byte[] key = new byte[0x4e95 ^ 0x4e85];
        key[(int) 2957947112081327271L ^ 0x4aa] = (byte) ((int) -2572237054373001797L ^ 0xfffffa70);
        key[0x200d ^ 0x2001] = (byte) ((int) -6986958041564302803L ^ 0x3246);
        key[0x2320 ^ 0x2324] = (byte) (0xffff8249 ^ 0x7d8e);
        key[0x5d36 ^ (int) 8840068316178439476L] = (byte) (0x3196 ^ 0x31ef);
        key[0x21ba ^ 0x21b0] = (byte) ((int) 2070639437464759523L ^ 0xffff9347);
        key[(int) -2954918034856207536L ^ 0x1b5f] = (byte) ((int) 8898284239938669657L ^ 0xffffb3b7);
        key[0x47b1 ^ (int) 9145314747166508986L] = (byte) (0xfffff07d ^ (int) 1613097043868258240L);
        key[0x3bd6 ^ 0x3bd1] = (byte) ((int) -9114930018210777610L ^ 0x7584);
        key[(int) -4857200840286391273L ^ 0x341f] = (byte) (0xffff9814 ^ (int) 1283911912576280557L);
        key[0x1c3e ^ (int) -5209344298352370627L] = (byte) (0xffffb19e ^ 0x4e31);
        key[0xf49 ^ (int) -2225794426658091185L] = (byte) (0xffffea1e ^ 0x15f5);
        key[0x3dc ^ (int) -3760293732218305575L] = (byte) ((int) -4905554462573043621L ^ 0xffff9fe9);
        key[(int) 6523318971955946555L ^ 0x243b] = (byte) ((int) 4463363875525383622L ^ 0xffffaa31);
        key[0x2eb5 ^ 0x2ebc] = (byte) ((int) 7562990705887412971L ^ 0xfffffd0e);
        key[0x65f2 ^ 0x65f3] = (byte) ((int) 3889097237329883405L ^ 0xffffcefd);
        // XORs each decoded byte with the key byte at its index modulo the key length, so the key
        // repeats across longer input. For example, the byte at index key.length uses slot 0
        // again.
        for (int i = (int) -2416415262916970498L ^ 0x77fe; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }
        // parts must hold the split pieces plus the lookup and type that dwz adds; the array size
        // and offsets are fixed constants.
        Object[] parts = new Object[0x49db ^ (int) -680729948226303523L];
        // Builds a String from the plain bytes with the platform default charset and splits it on
        // the literal delimiter with a fixed limit. If fewer pieces come back than the copy count,
        // arraycopy throws IndexOutOfBoundsException, which site turns into BootstrapMethodError.
        System.arraycopy(new String(plain).split("VOFrvy5O", (int) 7336910769956616667L ^ 0x79df), 0x14e0 ^ 0x14e0, parts, 0x10e2 ^ (int) 8631037656655991010L, (int) -4743175136524343147L ^ 0x6891);
        // This is the MethodHandles.lookup() each reader passes in, so member access is checked
        // from this class.
        parts[0x7a44 ^ (int) -3295225937443915200L] = lookup;
        // Stored so that resolveInvoker can adapt the found handle to this exact type with asType.
        parts[(int) -3423505198847347589L ^ 0x347e] = type;
        // The handle is fixed into a ConstantCallSite, whose target type site then compares with
        // the requested type.
        return toCallSite(resolveInvoker(parts));
    }

    /**
     * Returns the int that the target linked in cell 0 produces for the given object. Linking runs
     * only while the cell is empty.
     */
    private static int readInt(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // bootstrapHandle may itself throw a cached LinkageError, which this catch then
                // stores in cell 0 as well.
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d5a554e67617262685265616c385862482b567a69345747484e3370784e6f74776272326a6b574a624947556d796e41744e75664735614c387649747558615877723865797250717654322f6c394c45586f516f7837366d4e756d31784a4a4874745357696c2f2b", intType()), null);
            } catch (LinkageError error) {
                // Once an error is stored, linking is never retried: every later call rethrows the
                // same LinkageError through get().
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static types to match the target type exactly, here
            // (Object)int, which site already checked against intType().
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            // pass rethrows the Throwable as it is, checked or not, so the caller sees the
            // target's own exception.
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Looks up dwz as a static method once and caches the handle in cell 1, where every reader's
     * linking step shares it.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayInBlockPlace.class, "dwz", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // A reflective failure becomes the matching LinkageError so it fits the cell's
                // error field.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        // Throws the stored error if the lookup of dwz failed.
        return (MethodHandle) linked.get();
    }

    /**
     * (Object, Object, Object)Object, matching dwz's parameters; findStatic fails if the two
     * disagree.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Used by the three int readers and by readFace; site compares each linked target's type with
     * this MethodType.
     */
    private static MethodType intType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Same lazy pattern as readInt, using cell 2 and returning the server BlockPosition the target
     * yields.
     */
    private static net.minecraft.server.v1_8_R3.BlockPosition readBlockPosition(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d5a554e67617262685265616c385862482b567a69345747484e3370784e6f74776272326a6b5762595932636c51332f71394f534f35656e794e49496f4643436c704d632b596a306d515341304f7663505952476e49474a544f44766d3663636e4a474c30414b6c5a5932466b522f62364d474f41492b41317049642b6c2f57714b4a4b67495865684247537463764f41723970675a6e4c4c2b4342774a304c7a4b71566a317a2f4e513d3d", blockPositionType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (net.minecraft.server.v1_8_R3.BlockPosition) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType blockPositionType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(net.minecraft.server.v1_8_R3.BlockPosition.class, parameters);
    }

    /**
     * Uses cell 3 and has its own encoded string, so it links a target of its own.
     */
    private static int readIntTwo(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d5a554e67617262685265616c385862482b567a69345747484e3370784e6f74776272326a6b574a624947556d796e41744e75664735614c387649747558615877723865797250727654322f6c394c45586f516f7837366d4e756d31784a4a4874745357696c2f2b", intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 4; linked and cached separately from the other block-position readers.
     */
    private static net.minecraft.server.v1_8_R3.BlockPosition readBlockPositionTwo(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d5a554e67617262685265616c385862482b567a69345747484e3370784e6f74776272326a6b5762595932636c51332f71394f534f35656e794e49496f4643436c704d632b596a306d515341304f7663505952476e49474a544f44766d3663636e4a474c30414b6c5a5932466b522f62364d474f41492b41317049642b6c2f57714b4a4b67495865684247537463764f41723970675a6e4c4c2b4342774a304c7a4b71566a317a2f4e513d3d", blockPositionType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (net.minecraft.server.v1_8_R3.BlockPosition) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 5; the third int reader used for the position.
     */
    private static int readIntThree(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d5a554e67617262685265616c385862482b567a69345747484e3370784e6f74776272326a6b574a624947556d796e41744e75664735614c3876497475586158777238657972506f7654322f6c394c45586f516f7837366d4e756d31784a4a4874745357696c2f2b", intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 6; the third block-position read that feeds readIntThree.
     */
    private static net.minecraft.server.v1_8_R3.BlockPosition readBlockPositionThree(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d5a554e67617262685265616c385862482b567a69345747484e3370784e6f74776272326a6b5762595932636c51332f71394f534f35656e794e49496f4643436c704d632b596a306d515341304f7663505952476e49474a544f44766d3663636e4a474c30414b6c5a5932466b522f62364d474f41492b41317049642b6c2f57714b4a4b67495865684247537463764f41723970675a6e4c4c2b4342774a304c7a4b71566a317a2f4e513d3d", blockPositionType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (net.minecraft.server.v1_8_R3.BlockPosition) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 7; it reuses intType, so its target must return int for an Object argument.
     */
    private static int readFace(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d5a554e67617262685265616c385862482b567a69345747484e3370784e6f74776272326a6b5762595932636c51332f71394f534f35656e794e49496f4643436c704d632b596a306d515341304f7661447239476a3553564c2b4342774a304c7a4b714d6c434b6454366946686743616949505a52633351", intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 8; its result is the server item that toBukkitItemStack converts.
     */
    private static ItemStack readItemStack(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d5a554e67617262685265616c385862482b567a69345747484e3370784e6f74776272326a6b5762595932636c51332f71394f534f35656e794e49496f4643436c704d632b596a306d515341304f76614472394a6d704b644b74756d3059416b7471505779784c2b543862657642664b73353247473565417838384b72585442684a554c32614c417841544975707a694f66677670344f564650797a3034675a777250722b786d3965647534775575593834633d", itemStackType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType itemStackType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ItemStack.class, parameters);
    }

    /**
     * Cell 9. Unlike the other readers, its argument is typed as the server ItemStack to match
     * bukkitItemStackType, which invokeExact requires.
     */
    private static org.bukkit.inventory.ItemStack toBukkitItemStack(ItemStack p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d4949656761584867426d516b5972654761706d6d7057464573537578735545794c7163346a6e344c6f655a68687a427339325a4339656d3174774e76306d616b70307132366252674353326f39624c457635506a345379444d5373323538786c7058643679534e6370694f785461486939794f427461497a644d4f71484b506b595257334b4c416e52654c79744b4d4e504e66764d54664d4e7569333767476d496250686b4b486235795133787661724e6d434274614d7973734f7058534268596c57357250586869474e684d6657554a315071495747414a714968646846", bukkitItemStackType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (org.bukkit.inventory.ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType bukkitItemStackType() {
        Class<?>[] parameters = {ItemStack.class};
        return MethodType.methodType(org.bukkit.inventory.ItemStack.class, parameters);
    }

    /**
     * Cell 10; the target must have type (Object)float.
     */
    private static float readFloatX(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d5a554e67617262685265616c385862482b567a69345747484e3370784e6f74776272326a6b5762595932636c51332f71394f534f35656e794e49496f4643436c704d632b596a306d515341304f765a505952476e49474a544f44766d36306b7471505779784c2b54392f4678303261", floatType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType floatType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(float.class, parameters);
    }

    /**
     * Cell 11; same shape as readFloatX with its own encoded string.
     */
    private static float readFloatY(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d5a554e67617262685265616c385862482b567a69345747484e3370784e6f74776272326a6b5762595932636c51332f71394f534f35656e794e49496f4643436c704d632b596a306d515341304f7659505952476e49474a544f44766d36306b7471505779784c2b54392f4678303261", floatType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 12; same shape as readFloatX with its own encoded string.
     */
    private static float readFloatZ(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d5a554e67617262685265616c385862482b567a69345747484e3370784e6f74776272326a6b5762595932636c51332f71394f534f35656e794e49496f4643436c704d632b596a306d515341304f7662505952476e49474a544f44766d36306b7471505779784c2b54392f4678303261", floatType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 13; links a (Object, PacketPlayInBlockPlace)void target that accept(Object) calls with
     * the wrapper and the packet.
     */
    private static void acceptInto(Object p0, PacketPlayInBlockPlace p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d70565877364c456968794b6a35534d5262316c6e494b445638796f333573546a6376536a44547a58377a4533676e4f704e6d4f426f724c392b304b7147754c673641567a72373768544356697366574f3664686a5a4b6d4e756d31784a4a48746f544833673637644c69347467765a766f656b5772574c77636c45706d6d416b704d4c7a714847784147636c394c594765523233366a494a7633306e6273546d6f37427954756e595a652b6e6a7644714e47414970574578396851346c6134754c594c326236487045504c30704349", voidType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        // The static types here must be exactly Object and PacketPlayInBlockPlace to match
        // voidType; any exception from the target escapes through pass.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType voidType() {
        Class<?>[] parameters = {Object.class, PacketPlayInBlockPlace.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Holds one cached linking result per slot: either a value (a call site or a method handle) or
     * the LinkageError raised while producing it.
     */
    private static final class CallSiteLinkage {

        /**
         * Fourteen slots, indices 0 to 13, each used by exactly one private method above; a new
         * reader needs a new index and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(14);

        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps only the first result stored for a cell. If two threads link at
            // once, both use the winner returned by the following get, and the other result is
            // dropped.
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * Either throws the stored error or returns the value, which the callers cast to CallSite
         * or MethodHandle.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with (lookup, encoded string, type) and returns the result after two
         * checks. The result must be a CallSite, and its target type must equal the requested type
         * held in arguments[2].
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Runs the bootstrap only if it takes at least two parameters and the first is a Lookup.
         * The result then passes through an identity handle for the class in arguments[2], which
         * casts it to that class or throws.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError. For example, a
         * NoSuchMethodException without a cause becomes a NoSuchMethodError whose cause is that
         * exception. An exception that wraps a LinkageError returns that cause directly.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the fallback for any other exception type and is
            // replaced below when the type matches.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the exception's own cause if it has one, otherwise the exception
            // itself, so the underlying reason stays on the chain.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Throws any Throwable without declaring it: T is inferred as RuntimeException at call
         * sites and the unchecked cast is erased, so checked exceptions escape unwrapped. It never
         * returns; the RuntimeException return type only lets callers write throw pass(t) so the
         * compiler sees the branch end.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }

    }

}
