/*
 * Fills a block-place wrapper from a server block-place packet, reaching each packet value and the
 * item conversion through lazily linked method handles instead of direct field access. Each
 * private reader owns one slot in the shared CallSiteLinker array. On first use it passes an
 * encoded hex string and its expected method type to cgf, through the handle from decodeBootstrap,
 * and caches either the resulting call site or the linkage error. cgf unpacks the string into
 * owner, name, descriptor and kind, and resolveHandle and findHandle turn those into a handle
 * adapted to that type. Later calls reuse the cached slot.
 */
package me.brasavia.verus.compat.v1_7_R4.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;

import net.minecraft.server.v1_7_R4.ItemStack;
import net.minecraft.server.v1_7_R4.PacketPlayInBlockPlace;

public class SPacketPlayInBlockPlace extends VPacketPlayInBlockPlace
{
    /**
     * Each reader links its own slot on first call and rethrows that slot's cached error on every
     * later call, so one bad slot makes every accept fail from then on. The readers don't depend
     * on each other; their order only decides which slots link first.
     */
    public void accept(final PacketPlayInBlockPlace packet) {
        this.position = new BlockPosition(readPosX(packet), readPosY(packet), readPosZ(packet));
        this.face = readFace(packet);
        this.itemStack = toBukkitItem(readItem(packet));
        this.blockX = readBlockX(packet);
        this.blockY = readBlockY(packet);
        this.blockZ = readBlockZ(packet);
        // The timestamp is read straight from the packet's field and needs no handle slot.
        this.timestamp = packet.timestamp;
    }

    @Override
    public void accept(final Object packet) {
        // Slot 10 links a handle of type (Object, PacketPlayInBlockPlace)void and is invoked with
        // this wrapper as the first argument.
        acceptPacket(this, (PacketPlayInBlockPlace) packet);
    }

    /**
     * A ConstantCallSite fixes its target, so CallSiteLinker.site can check the target's type once
     * and the cached site never changes afterwards.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * The boxed kind is compared with two constants. The first match selects a static lookup and
     * the second a virtual lookup. Any other value falls through to findSpecial, with caller as
     * the special caller. A kind that isn't an Integer fails with ClassCastException.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x1f01 ^ (int) 8459386668741304116L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x302b ^ (int) -1264892010683163332L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type,
                        (Class) caller);
    }

    // Argument layout: 0 owner class, 1 name, 2 descriptor, 3 handle kind, 4 lookup, 5 call site type.
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // args[3] must be decimal text or parseInt throws NumberFormatException. The lookup's
        // toString is used as a class name. This works for the full-privilege lookups passed in
        // here, because their text is the lookup class's name. That class supplies the loader for
        // the descriptor and is also the special caller. asType then adapts the handle to the
        // call-site type. For example, a handle taking a concrete class gets a cast from Object
        // added in front.
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[3]),
                    args[4], Class.forName((String) args[0]),
                    args[1],
                    MethodType.fromMethodDescriptorString((String) args[2],
                    Class.forName(args[4].toString()).getClassLoader()),
                    Class.forName(args[4].toString())))
                    .asType((MethodType) args[5]);
        } catch (Throwable e) {
            // The precise rethrow keeps the thrown type within the declared throws clause.
            throw e;
        }
    }

    // Bootstrap for the call sites below: the hex text is Base64 data, XORed with the key, holding the target's parts.
    public static Object cgf(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // Each pair of hex digits becomes one char. For example, "41" gives 65, which is 'A'. With
        // an odd length, the last lone digit is parsed on its own.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        // Invalid Base64 text makes decode throw IllegalArgumentException, which
        // CallSiteLinker.site wraps in BootstrapMethodError.
        byte[] encrypted = Base64.getDecoder().decode(builder.toString());
        byte[] decrypted = new byte[encrypted.length];
        // The key repeats cyclically. With an n-byte key, byte n is XORed with key[0] again and
        // byte n+1 with key[1].
        byte[] key = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < encrypted.length; i++) {
            byte b = key[i % key.length];
            decrypted[i] = (byte) (encrypted[i] ^ b);
        }
        Object[] args = new Object[6];
        // The limit of 4 lets the last part keep any later delimiters. Fewer than four parts makes
        // arraycopy throw ArrayIndexOutOfBoundsException. The bytes are decoded with the platform
        // default charset.
        System.arraycopy(new String(decrypted).split("VEYjYicW", 4), 0, args, 0, 4);
        // The lookup and the expected call-site type fill slots 4 and 5 of the layout that
        // resolveHandle reads.
        args[4] = lookup;
        args[5] = type;
        return toCallSite(resolveHandle(args));
    }

    /**
     * Two threads may both see an empty slot and both link. keep stores only the first result, and
     * both threads continue with that stored entry.
     */
    private static int readPosX(final Object packet) {
        CallSiteLinker installed = CallSiteLinker.cells.get(0);
        if (installed == null) {
            try {
                installed = CallSiteLinker.keep(0,
                        CallSiteLinker.site(decodeBootstrap(), MethodHandles.lookup(),
                        "4652367969616d5246325648457730694c762b6153676b4e6f3958716a6b6866457a342b634853426945775148724c33714a6b4153556f6a4143733575726c444768696a3859476845316c4e416a736e444a53775253495370664473305442575954674748544f797668354b54764b55",
                        intReturnType()), null);
            } catch (LinkageError installFailure) {
                // Only LinkageError is caught here, which includes the BootstrapMethodError that
                // site wraps other failures in. Caching the error means later calls rethrow it
                // without trying to link again.
                installed = CallSiteLinker.keep(0, null, installFailure);
            }
        }
        try {
            // invokeExact needs the exact type (Object)int. The Object-typed parameter and the int
            // cast match intReturnType, which site has already checked against the target.
            return (int) ((CallSite) installed.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            // pass rethrows the original throwable unwrapped, checked or not. The throw keyword
            // only satisfies the compiler.
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 1 caches the handle to cgf, which every reader uses as its bootstrap, so cgf is looked
     * up only once.
     */
    private static MethodHandle decodeBootstrap() {
        CallSiteLinker installed = CallSiteLinker.cells.get(1);
        if (installed == null) {
            try {
                installed = CallSiteLinker.keep(1,
                        MethodHandles.lookup().findStatic(SPacketPlayInBlockPlace.class, "cgf", decodeBootstrapType()),
                        null);
            } catch (ReflectiveOperationException installFailure) {
                // Reflective failures are turned into LinkageErrors so they can be cached and
                // rethrown like linking failures.
                installed = CallSiteLinker.keep(1, null, CallSiteLinker.failure(installFailure));
            } catch (LinkageError installFailure) {
                installed = CallSiteLinker.keep(1, null, installFailure);
            }
        }
        return (MethodHandle) installed.get();
    }

    /**
     * This type must match cgf's signature, three Object parameters returning Object, or
     * findStatic fails.
     */
    private static MethodType decodeBootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * This shared (Object)int type is used by the readers in slots 0, 2, 3 and 4. A site whose
     * target type differs is rejected by CallSiteLinker.site.
     */
    private static MethodType intReturnType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * This reader follows the same link-once pattern as readPosX, but uses slot 2.
     */
    private static int readPosY(final Object packet) {
        CallSiteLinker installed = CallSiteLinker.cells.get(2);
        if (installed == null) {
            try {
                installed = CallSiteLinker.keep(2,
                        CallSiteLinker.site(decodeBootstrap(), MethodHandles.lookup(),
                        "4652367969616d5246325648457730694c762b6153676b4e6f3958716a6b6866457a342b634853426945775148724c33714a6b4153556f6a4143733575726c444768696a3859476845316c4e416a7367444a53775253495370664473305442575954674748544f797668354b54764b55",
                        intReturnType()), null);
            } catch (LinkageError installFailure) {
                installed = CallSiteLinker.keep(2, null, installFailure);
            }
        }
        try {
            return (int) ((CallSite) installed.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * This reader follows the same pattern with slot 3.
     */
    private static int readPosZ(final Object packet) {
        CallSiteLinker installed = CallSiteLinker.cells.get(3);
        if (installed == null) {
            try {
                installed = CallSiteLinker.keep(3,
                        CallSiteLinker.site(decodeBootstrap(), MethodHandles.lookup(),
                        "4652367969616d5246325648457730694c762b6153676b4e6f3958716a6b6866457a342b634853426945775148724c33714a6b4153556f6a4143733575726c444768696a3859476845316c4e416a7368444a53775253495370664473305442575954674748544f797668354b54764b55",
                        intReturnType()), null);
            } catch (LinkageError installFailure) {
                installed = CallSiteLinker.keep(3, null, installFailure);
            }
        }
        try {
            return (int) ((CallSite) installed.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * This reader follows the same pattern with slot 4 and also returns an int.
     */
    private static int readFace(final Object packet) {
        CallSiteLinker installed = CallSiteLinker.cells.get(4);
        if (installed == null) {
            try {
                installed = CallSiteLinker.keep(4,
                        CallSiteLinker.site(decodeBootstrap(), MethodHandles.lookup(),
                        "4652367969616d5246325648457730694c762b6153676b4e6f3958716a6b6866457a342b634853426945775148724c33714a6b4153556f6a4143733575726c444768696a3859476845316c4e416a736a50365776546867656b4f4b646b694270527a5a4562524f487248595249712f456b386c494e524253",
                        intReturnType()), null);
            } catch (LinkageError installFailure) {
                installed = CallSiteLinker.keep(4, null, installFailure);
            }
        }
        try {
            return (int) ((CallSite) installed.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 5's exact type takes the server ItemStack, so the argument must be statically typed as
     * that class for invokeExact to match.
     */
    private static org.bukkit.inventory.ItemStack toBukkitItem(final ItemStack item) {
        CallSiteLinker installed = CallSiteLinker.cells.get(5);
        if (installed == null) {
            try {
                installed = CallSiteLinker.keep(5,
                        CallSiteLinker.site(decodeBootstrap(), MethodHandles.lookup(),
                        "46416d686961614e456d744e4655496e4b4c435057786b4f726379746a4664324654356247776a6c783059564461504a734a634c65516f6948695538706142624868615630365762456c5a684f4159644d374b2b54676735733879766b5131445378455645682b4967335953474a4750694a59636441734d42536f2f7370744f48512f70314b474b443256575468703142656132665539556a394f686c5370305251494866334f64686c3063564b545372354d5164417349416a492f7635314143514c703772436446464e51414138765959657364684569723853547a556f3d",
                        bukkitItemType()), null);
            } catch (LinkageError installFailure) {
                installed = CallSiteLinker.keep(5, null, installFailure);
            }
        }
        try {
            return (org.bukkit.inventory.ItemStack) ((CallSite) installed.get()).getTarget().invokeExact(item);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * This type goes from the server item class to the Bukkit item class and must equal slot 5's
     * target type exactly.
     */
    private static MethodType bukkitItemType() {
        Class<?>[] parameters = {ItemStack.class};
        return MethodType.methodType(org.bukkit.inventory.ItemStack.class, parameters);
    }

    /**
     * Slot 6 returns the server ItemStack, which the typed accept passes on to toBukkitItem.
     */
    private static ItemStack readItem(final Object packet) {
        CallSiteLinker installed = CallSiteLinker.cells.get(6);
        if (installed == null) {
            try {
                installed = CallSiteLinker.keep(6,
                        CallSiteLinker.site(decodeBootstrap(), MethodHandles.lookup(),
                        "4652367969616d5246325648457730694c762b6153676b4e6f3958716a6b6866457a342b634853426945775148724c33714a6b4153556f6a4143733575726c444768696a3859476845316c4e416a736a50365767577834576c644f6c6d784a575954674748544f79766764534e366a43734e635561556f45447a593774353041434236303061474b566e5956506c7362434f58475a673865712f53776d527072487a6370485443496745777353766553384d733d",
                        itemReturnType()), null);
            } catch (LinkageError installFailure) {
                installed = CallSiteLinker.keep(6, null, installFailure);
            }
        }
        try {
            return (ItemStack) ((CallSite) installed.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType itemReturnType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ItemStack.class, parameters);
    }

    /**
     * Slots 7 to 9 use the (Object)float type, and the float cast on the result must match it
     * exactly.
     */
    private static float readBlockX(final Object packet) {
        CallSiteLinker installed = CallSiteLinker.cells.get(7);
        if (installed == null) {
            try {
                installed = CallSiteLinker.keep(7,
                        CallSiteLinker.site(decodeBootstrap(), MethodHandles.lookup(),
                        "4652367969616d5246325648457730694c762b6153676b4e6f3958716a6b6866457a342b634853426945775148724c33714a6b4153556f6a4143733575726c444768696a3859476845316c4e416a7373444a53775253495370664473305439575954674748544f797668354b54764b55",
                        floatReturnType()), null);
            } catch (LinkageError installFailure) {
                installed = CallSiteLinker.keep(7, null, installFailure);
            }
        }
        try {
            return (float) ((CallSite) installed.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType floatReturnType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(float.class, parameters);
    }

    /**
     * This reader follows the same float pattern with slot 8.
     */
    private static float readBlockY(final Object packet) {
        CallSiteLinker installed = CallSiteLinker.cells.get(8);
        if (installed == null) {
            try {
                installed = CallSiteLinker.keep(8,
                        CallSiteLinker.site(decodeBootstrap(), MethodHandles.lookup(),
                        "4652367969616d5246325648457730694c762b6153676b4e6f3958716a6b6866457a342b634853426945775148724c33714a6b4153556f6a4143733575726c444768696a3859476845316c4e416a7374444a53775253495370664473305439575954674748544f797668354b54764b55",
                        floatReturnType()), null);
            } catch (LinkageError installFailure) {
                installed = CallSiteLinker.keep(8, null, installFailure);
            }
        }
        try {
            return (float) ((CallSite) installed.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * This reader follows the same float pattern with slot 9.
     */
    private static float readBlockZ(final Object packet) {
        CallSiteLinker installed = CallSiteLinker.cells.get(9);
        if (installed == null) {
            try {
                installed = CallSiteLinker.keep(9,
                        CallSiteLinker.site(decodeBootstrap(), MethodHandles.lookup(),
                        "4652367969616d5246325648457730694c762b6153676b4e6f3958716a6b6866457a342b634853426945775148724c33714a6b4153556f6a4143733575726c444768696a3859476845316c4e416a7375444a53775253495370664473305439575954674748544f797668354b54764b55",
                        floatReturnType()), null);
            } catch (LinkageError installFailure) {
                installed = CallSiteLinker.keep(9, null, installFailure);
            }
        }
        try {
            return (float) ((CallSite) installed.get()).getTarget().invokeExact(packet);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 10 has a void type, so invokeExact is called as a statement with no result cast. Adding
     * a cast would change the call's type and break the exact match.
     */
    private static void acceptPacket(final Object target, final PacketPlayInBlockPlace packet) {
        CallSiteLinker installed = CallSiteLinker.cells.get(10);
        if (installed == null) {
            try {
                installed = CallSiteLinker.keep(10,
                        CallSiteLinker.site(decodeBootstrap(), MethodHandles.lookup(),
                        "4668376f7936474f4747355843317831644b654d58513449364d53726c516c68554538616451586d746e31505662624770354d636446645050785137736f4a4b447975717872327846304a49446738764372324954423474672f36756f52426a637741504a7a2b686e586b2b49717a2b725a73754b47675043544231764942424868693078714b4d566e4e4245786f684b5036664869524d6d66587731796c6852776f4a4d417139694659794659544c7135735355456741447946682b4c393550694b732f7132624c6a455656466833",
                        acceptType()), null);
            } catch (LinkageError installFailure) {
                installed = CallSiteLinker.keep(10, null, installFailure);
            }
        }
        try {
            ((CallSite) installed.get()).getTarget().invokeExact(target, packet);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * The second parameter is the concrete packet class, so the packet argument must keep that
     * static type at the call.
     */
    private static MethodType acceptType() {
        Class<?>[] parameters = {Object.class, PacketPlayInBlockPlace.class};
        return MethodType.methodType(void.class, parameters);
    }

    // Links each call site once and caches it, or the linkage error it failed with.
    private static final class CallSiteLinker
    {
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(11);
        final Object value;
        final LinkageError error;

        CallSiteLinker(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * If another thread already filled the cell, the new entry is discarded and the stored one
         * is returned. Whichever result lands first wins, even a failure.
         */
        static CallSiteLinker keep(final int cell, final Object value, final LinkageError error) {
            CallSiteLinker.cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
            return CallSiteLinker.cells.get(cell);
        }

        /**
         * A failed entry throws the same error instance on every call and never retries.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args holds the lookup, the encoded text and the expected type. The result must be a
         * CallSite whose target type equals args[2]. Errors pass through unchanged, and any other
         * throwable is wrapped in BootstrapMethodError.
         */
        static Object site(final MethodHandle bootstrap, final Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error error) {
                throw error;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * The bootstrap must have at least two parameters and take a Lookup first. Its result is
         * passed through an identity handle for the class in args[2], so a value of the wrong
         * class fails and is wrapped.
         */
        static Object constant(final MethodHandle bootstrap, final Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the exception type is mapped to its
         * Error counterpart, with IncompatibleClassChangeError as the default. The new error's
         * cause is the original cause, or the exception itself if it has none.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to T is erased at runtime, so even checked throwables escape without being
         * declared. The RuntimeException return type lets callers write throw pass(t), although
         * the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
