/*
 * Flags a player who sends an entity attack or interact right after a dig or block-place packet,
 * with no flying packet in between. The block dig and block place handlers set the sent field, the
 * flying handler clears it, and the use-entity handler checks it. Each packet accessor, exemption
 * test and violation call goes through a private static helper. The helper lazily links a call
 * site through the cqb bootstrap and caches it, or the linkage failure, in one LinkageCache cell
 * per helper. The bootstrap path decodes a string into class, name, descriptor and lookup kind,
 * resolves a method handle and adapts it to the helper's expected type.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(
        type = CheckType.BAD_PACKETS,
        subType = "M",
        friendlyName = "KillAura",
        version = CheckVersion.RELEASE,
        maxViolations = 15,
        unsupportedAtleast = ClientVersion.V1_9
)
public class BadPacketsM extends Check implements PacketHandler {

    /**
     * True from a qualifying dig packet or any block place until the next flying packet. It is per
     * check instance and is read only by the use-entity handler.
     */
    private boolean sent;

    /**
     * The attack and interact branches are independent, so one use-entity packet can raise two
     * violations if both action tests pass while sent is set. Each branch reads the action through
     * its own helper and cache cell.
     */
    @Override
    public void handle(final VPacketPlayInUseEntity packet) {
        // The action test comes first, so a non-attack packet never reaches the exemption lookup
        // on playerData.
        if (isAttack(getUseAction(packet)) && this.sent && !isExempt(this.playerData)) {
            flag(this);
        }

        // Same as the attack branch, but it uses cells 5 to 8, so its linkage state is separate
        // from the attack path.
        if (isInteract(getUseActionSecond(packet)) && this.sent && !isExemptSecond(this.playerData)) {
            flagSecond(this);
        }
    }

    @Override
    public void handle(final VPacketPlayInBlockDig packet) {
        // Only START_DESTROY_BLOCK, STOP_DESTROY_BLOCK and RELEASE_USE_ITEM arm the flag. Any
        // other dig type returns early and leaves sent as it was, even if it was already true.
        final VPacketPlayInBlockDig.PlayerDigType digType = getDigType(packet);

        if (digType != VPacketPlayInBlockDig.PlayerDigType.START_DESTROY_BLOCK &&
                digType != VPacketPlayInBlockDig.PlayerDigType.STOP_DESTROY_BLOCK &&
                digType != VPacketPlayInBlockDig.PlayerDigType.RELEASE_USE_ITEM
                ) {
            return;
        }

        this.sent = true;
    }

    @Override
    public void handle(final VPacketPlayInBlockPlace packet) {
        // Every block place arms the flag, whatever its contents.
        this.sent = true;
    }

    @Override
    public void handle(final VPacketPlayInFlying packet) {
        // Clearing here means only packets between two flying packets count as sent together.
        this.sent = false;
    }

    /**
     * Wraps the resolved handle in a ConstantCallSite, whose target can never be changed
     * afterwards.
     */
    public static Object toCallSite(final Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    /**
     * Expects six parts: class name, member name, method descriptor, lookup kind as a decimal
     * string, the Lookup, and the expected MethodType. For example, a kind string that is not
     * numeric makes Integer.parseInt throw before any lookup.
     */
    public static Object resolveBootstrap(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The descriptor is parsed with the class loader of the class named by the lookup's
            // string form, and that same class is passed as the special caller. asType then adapts
            // the found handle to the expected type, such as (Object)boolean.
            return ((MethodHandle) lookupHandle(Integer.parseInt((String) args[3]), args[4], Class.forName((String) args[0]), args[1], MethodType.fromMethodDescriptorString((String) args[2], Class.forName(args[4].toString()).getClassLoader()), Class.forName(args[4].toString()))).asType((MethodType) args[5]);
        } catch (Throwable e) {
            // Rethrows unchanged, so a NumberFormatException or lookup failure reaches the caller
            // as it is.
            throw e;
        }
    }

    // Decodes a hex-wrapped, XOR-encrypted Base64 descriptor and links it into a constant call site.
    public static Object cqb(Object target, Object encoded, Object extra) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Reads the string two hex digits at a time, so "4142" becomes "AB". An odd final digit is
        // parsed alone because of the Math.min bound.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            sb.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        // The hex-decoded text must be valid Base64, or the decoder throws
        // IllegalArgumentException.
        byte[] bytes = Base64.getDecoder().decode(sb.toString());
        // XOR key; the values are placeholders
        byte[] keyBytes = new byte[16];
        keyBytes[0] = (byte) 0x00;
        keyBytes[1] = (byte) 0x00;
        keyBytes[2] = (byte) 0x00;
        keyBytes[3] = (byte) 0x00;
        keyBytes[4] = (byte) 0x00;
        keyBytes[5] = (byte) 0x00;
        keyBytes[6] = (byte) 0x00;
        keyBytes[7] = (byte) 0x00;
        keyBytes[8] = (byte) 0x00;
        keyBytes[9] = (byte) 0x00;
        keyBytes[10] = (byte) 0x00;
        keyBytes[11] = (byte) 0x00;
        keyBytes[12] = (byte) 0x00;
        keyBytes[13] = (byte) 0x00;
        keyBytes[14] = (byte) 0x00;
        keyBytes[15] = (byte) 0x00;

        // The key repeats every 16 bytes, so byte 17 is combined with keyBytes[1].
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            byte keyByte = (byte) keyBytes[i % keyBytes.length];
            result[i] = (byte) (bytes[i] ^ keyByte);
        }

        Object[] parts = new Object[6];
        // The plaintext is split into at most four pieces on the separator. With fewer than four
        // pieces, arraycopy throws an IndexOutOfBoundsException.
        System.arraycopy(new String(result).split("fYhbTDX7", 4), 0, parts, 0, 4);
        // The bootstrap's target argument is the caller's Lookup, and extra is the MethodType the
        // site must end up with.
        parts[4] = target;
        parts[5] = extra;
        return toCallSite(resolveBootstrap(parts));
    }

    // Picks a static, virtual or special lookup depending on the decoded kind.
    public static Object lookupHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        // The kind is compared with two fixed values: the first selects findStatic, the second
        // findVirtual, and any other kind uses findSpecial with specialCaller as the caller class.
        return (Integer) kind == ((int) 8253390197455084845L ^ 0x5f9c)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) refc, (String) name, (MethodType) type)
                : (Integer) kind == ((int) 4852241948355875343L ^ 0x19e8)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) refc, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) refc, (String) name, (MethodType) type, (Class<?>) specialCaller);
    }

    /**
     * Links cell 0 on first use, then returns the action's own isAttack result. Any throwable from
     * that call is rethrown unchanged through pass.
     */
    private static boolean isAttack(final Object argument) {
        LinkageCache linked = LinkageCache.cells.get(0);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(0, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "545977466c4e6748553274676834482b4c69765754315761425a765348454a6b5a385042726d4d32316b6c547833326f33424a5a5947653933613535464e316f553478756c736b59526e7733714e2b3761536e4b61464f4d6170764a474631726462545a7256515a3677704a6d6d714d79524252626e5730326131554765734b434d42786e75515a554646587459622b4f576d4144413d3d", booleanObjectType()), null);
            } catch (LinkageError error) {
                // A linking failure is stored, so later calls find the cell non-null and skip
                // relinking.
                linked = LinkageCache.keep(0, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity.EntityUseAction) argument).isAttack();
        } catch (Throwable thrown) {
            throw LinkageCache.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the handle to cqb that every other helper uses as its bootstrap. It is found
     * once, and a failure is converted to a LinkageError and cached.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCache linked = LinkageCache.cells.get(1);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(1, MethodHandles.lookup().findStatic(BadPacketsM.class, "cqb", decodeType()), null);
            } catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into the matching LinkageError so that
                // only LinkageErrors are ever cached.
                linked = LinkageCache.keep(1, null, LinkageCache.failure(error));
            } catch (LinkageError error) {
                linked = LinkageCache.keep(1, null, error);
            }
        }
        // Throws the cached error on every call if the lookup failed, so each dependent helper
        // fails the same way.
        return (MethodHandle) linked.get();
    }

    /**
     * Matches the cqb signature of three Object parameters returning Object, which findStatic
     * needs exactly.
     */
    private static MethodType decodeType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Shared by the attack, interact and exemption helpers, and checked against the linked
     * target's type in site.
     */
    private static MethodType booleanObjectType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 2 is linked with useActionType. The returned action comes from getAction on the packet.
     */
    private static VPacketPlayInUseEntity.EntityUseAction getUseAction(final Object argument) {
        LinkageCache linked = LinkageCache.cells.get(2);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(2, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "545977466c4e6748553274676834482b4c69765754315761425a765348454a6b5a385042726d4d32316b6c547833326f33424a5a5947653933613535464e316f553478756c736b59526e7831744e6d7456426e72436b654d58376e65425674716659766f7032494a3932555877514b303042516461586162304b467a4e344d4d4435394f6973674348575a38674d477564484c4458454f43546f7a4f586d5256636f3761716e514e3331785a6f4557747a685233613265457862596b474e314a535a31537263345563325a6e684e36684f7a767156554b396236434b51417378494e773d", useActionType()), null);
            } catch (LinkageError error) {
                linked = LinkageCache.keep(2, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity) argument).getAction();
        } catch (Throwable thrown) {
            throw LinkageCache.pass(thrown);
        }
    }

    /**
     * Return type is the use-entity action enum, so site rejects any linked target with a
     * different return type.
     */
    private static MethodType useActionType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(VPacketPlayInUseEntity.EntityUseAction.class, parameters);
    }

    /**
     * Unlike the action helpers, this invokes the linked call site itself. invokeExact needs the
     * (Object)boolean shape that site already verified. A cached linkage error is rethrown here on
     * every call.
     */
    private static boolean isExempt(final Object argument) {
        LinkageCache linked = LinkageCache.cells.get(3);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(3, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "545977466c4e6748553274676834482b4c69765754315761425a7a6342564d7251344851746d5576393178556945326831524e6d51557661324c78554f4e395955495a5a6a4e516656574e4b68644f625241574546516d7a5461485645325a4253397141396a527567673d3d", booleanObjectType()), null);
            } catch (LinkageError error) {
                linked = LinkageCache.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw LinkageCache.pass(thrown);
        }
    }

    /**
     * Cell 4 is linked with voidObjectType, then handleViolation is called on the check passed in.
     */
    private static void flag(final Object argument) {
        LinkageCache linked = LinkageCache.cells.get(4);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(4, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "545977466c4e6748553274676834482b4c69765754315761425a7656464646755059375a716d4d3277424e4369452b4933424a5a594765656e3431684f654e6351344a4f6a4d3438564678376a2b574c574772625845364e523533724746317063706e596f473437366c564376572b67696c6b6255335730326131554765734b456441667934773d", voidObjectType()), null);
            } catch (LinkageError error) {
                linked = LinkageCache.keep(4, null, error);
            }
        }
        try {
            ((Check) argument).handleViolation();
        } catch (Throwable thrown) {
            throw LinkageCache.pass(thrown);
        }
    }

    private static MethodType voidObjectType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Interact counterpart of isAttack, cached in cell 5.
     */
    private static boolean isInteract(final Object argument) {
        LinkageCache linked = LinkageCache.cells.get(5);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(5, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "545977466c4e6748553274676834482b4c69765754315761425a765348454a6b5a385042726d4d32316b6c547833326f33424a5a5947653933613535464e316f553478756c736b59526e7733714e2b3761536e4b61464f4d6170764a474631726462545a7256515a3677704a6d6d4b57795252415a48435a31355a6f502b6435654e34443065635861323178756657584e32794b43525059", booleanObjectType()), null);
            } catch (LinkageError error) {
                linked = LinkageCache.keep(5, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity.EntityUseAction) argument).isInteract();
        } catch (Throwable thrown) {
            throw LinkageCache.pass(thrown);
        }
    }

    /**
     * Same linking data as getUseAction but stored in cell 6, so the interact branch does not
     * share that cell's state.
     */
    private static VPacketPlayInUseEntity.EntityUseAction getUseActionSecond(final Object argument) {
        LinkageCache linked = LinkageCache.cells.get(6);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(6, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "545977466c4e6748553274676834482b4c69765754315761425a765348454a6b5a385042726d4d32316b6c547833326f33424a5a5947653933613535464e316f553478756c736b59526e7831744e6d7456426e72436b654d58376e65425674716659766f7032494a3932555877514b303042516461586162304b467a4e344d4d4435394f6973674348575a38674d477564484c4458454f43546f7a4f586d5256636f3761716e514e3331785a6f4557747a685233613265457862596b474e314a535a31537263345563325a6e684e36684f7a767156554b396236434b51417378494e773d", useActionType()), null);
            } catch (LinkageError error) {
                linked = LinkageCache.keep(6, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity) argument).getAction();
        } catch (Throwable thrown) {
            throw LinkageCache.pass(thrown);
        }
    }

    /**
     * Duplicate of isExempt using cell 7, so the interact branch's exemption linkage is tracked
     * separately.
     */
    private static boolean isExemptSecond(final Object argument) {
        LinkageCache linked = LinkageCache.cells.get(7);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(7, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "545977466c4e6748553274676834482b4c69765754315761425a7a6342564d7251344851746d5576393178556945326831524e6d51557661324c78554f4e395955495a5a6a4e516656574e4b68644f625241574546516d7a5461485645325a4253397141396a527567673d3d", booleanObjectType()), null);
            } catch (LinkageError error) {
                linked = LinkageCache.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw LinkageCache.pass(thrown);
        }
    }

    /**
     * Cell 8 counterpart of flag, used only by the interact branch.
     */
    private static void flagSecond(final Object argument) {
        LinkageCache linked = LinkageCache.cells.get(8);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(8, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "545977466c4e6748553274676834482b4c69765754315761425a7656464646755059375a716d4d3277424e4369452b4933424a5a594765656e3431684f654e6351344a4f6a4d3438564678376a2b574c574772625845364e523533724746317063706e596f473437366c564376572b67696c6b6255335730326131554765734b456441667934773d", voidObjectType()), null);
            } catch (LinkageError error) {
                linked = LinkageCache.keep(8, null, error);
            }
        }
        try {
            ((Check) argument).handleViolation();
        } catch (Throwable thrown) {
            throw LinkageCache.pass(thrown);
        }
    }

    /**
     * Cell 9 is linked with digTypeType. The dig type returned comes from getType on the packet.
     */
    private static VPacketPlayInBlockDig.PlayerDigType getDigType(final Object argument) {
        LinkageCache linked = LinkageCache.cells.get(9);
        if (linked == null) {
            try {
                linked = LinkageCache.keep(9, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "545977466c4e6748553274676834482b4c69765754315761425a765348454a6b5a385042726d4d32316b6c547833326f33424a5a5947653933613535464e312f54495a496b2f6b5956574e4b68644f6252415745576b57646634484e4646526365342f6c693168716d78527368453758305252455a483265322f3878637356595570785931393465583356796d5a362f5954375957465361424b37744546467564706e686f32456b2b6c4e6968555362316a5662596a6539336135354f4d46355359352f6763305543574e4b68644f625241574544426e64474d6b3d", digTypeType()), null);
            } catch (LinkageError error) {
                linked = LinkageCache.keep(9, null, error);
            }
        }
        try {
            return ((VPacketPlayInBlockDig) argument).getType();
        } catch (Throwable thrown) {
            throw LinkageCache.pass(thrown);
        }
    }

    private static MethodType digTypeType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(VPacketPlayInBlockDig.PlayerDigType.class, parameters);
    }

    // Lazily linked call sites, one cell per site, remembering either the result or the linkage failure.
    private static final class LinkageCache {

        /**
         * Ten cells, indexed 0 to 9, one per helper that links.
         */
        static final AtomicReferenceArray<LinkageCache> cells = new AtomicReferenceArray<>(10);

        final Object value;
        final LinkageError error;

        LinkageCache(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first value stored in a cell is kept. A racing thread's value is dropped, and
         * every caller gets the same winning entry back.
         */
        static LinkageCache keep(final int index, final Object value, final LinkageError error) {
            cells.compareAndSet(index, null, new LinkageCache(value, error));
            return cells.get(index);
        }

        /**
         * An entry holds either a value or an error, and the error takes priority.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }

            return this.value;
        }

        /**
         * Calls the bootstrap with the lookup, encoded string and expected type. The result must
         * be a CallSite whose target type equals args[2], or linking fails.
         */
        static Object site(final MethodHandle single, final Object... args) {
            try {
                final Object made = single.invokeWithArguments(args);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) made).getTarget().type().equals(args[2])) {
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
         * Needs a handle with at least two parameters whose first is a Lookup. Its result is
         * passed through an identity handle of class args[2], which casts it to that class.
         */
        static Object constant(final MethodHandle single, final Object... args) {
            try {
                if (single.type().parameterCount() < 2 || single.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>) args[2]).invoke(single.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A ReflectiveOperationException whose cause is already a LinkageError yields that cause
         * directly.
         */
        static LinkageError failure(final ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }

            // Later checks override earlier ones. For example, a NoSuchMethodException becomes a
            // NoSuchMethodError, and any unmatched kind stays an IncompatibleClassChangeError.
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }

            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }

            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }

            // Uses the inner cause when there is one, otherwise the reflective exception itself.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * T is erased, so the cast is unchecked and any throwable, checked or not, is rethrown
         * without a throws clause. The declared return type only lets callers write "throw
         * pass(e)". The method never returns.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable e) throws T {
            throw (T) e;
        }
    }
}
