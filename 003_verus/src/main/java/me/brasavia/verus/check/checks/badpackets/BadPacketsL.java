/*
 * A suspicion check driven by three packet handlers. Use-entity packets record whether an attack
 * and an interact action were seen, and each flying packet overwrites both flags. Each block-place
 * packet then either lowers a score or raises it, and a violation is raised once the score passes
 * 2. Every packet-field read and the violation call first link a call site on demand into a shared
 * `Linkage` cell. The `cqf` bootstrap builds each site by decoding an encoded member descriptor
 * into a method handle.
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
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity.EntityUseAction;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "C2", friendlyName = "KillAura", version = CheckVersion.RELEASE,
        unsupportedAtleast = ClientVersion.V1_9, maxViolations = 15)
public class BadPacketsL extends Check implements PacketHandler {
    /**
     * Suspicion score. It rises by 1 for each placement made after an attack with no interact, and
     * falls by 0.05, but never below zero, for any other placement.
     */
    double level;
    /**
     * Both flags start false by Java field defaults and are shared by the three handlers; they
     * carry no per-packet history beyond their current values.
     */
    private boolean sentAttack, sentInteract;

    @Override
    public void handle(VPacketPlayInFlying packet) {
        // Overwrites both flags with fixed values on every flying packet, so whatever a use-entity
        // packet set lasts only until the next flying packet.
        sentInteract = (0x4ce9 ^ (int) 8379806344995163369L) != 0;
        sentAttack = (0x4e21 ^ (int) 8205505439568252449L) != 0;
    }

    @Override
    public void handle(VPacketPlayInBlockPlace packet) {
        // Any of the three conditions counts as a normal placement and only decays the score.
        // Example: level 0.12 becomes 0.07, then 0.02, then 0.0, and it stays there.
        if (!sentAttack || sentInteract || getPlayerData(playerData) == null) {
            level = Math.max(0.0, level - 0.05);
            return;
        }
        // From zero, three suspicious placements in a row give 1, 2 and 3, so the third one flags.
        // Each later suspicious placement flags again while the score stays above 2.
        if (++level > 2) {
            flag(this);
        }
    }

    @Override
    public void handle(VPacketPlayInUseEntity packet) {
        // Attack and interact are tested independently on the same action, so one packet could
        // update both flags.
        if (isAttackAction(getAttackAction(packet))) {
            sentAttack = ((int) 6532854357698815450L ^ 0x25db) != 0;
        }
        if (isInteractAction(getInteractAction(packet))) {
            sentInteract = ((int) -8260271417963024104L ^ 0x7119) != 0;
        }
    }

    /**
     * Links the site in cell 0 on first use. Unlike the other helpers, it actually calls the
     * linked target through `invokeExact`, so the target type must be exactly (Object)PlayerData.
     */
    private static PlayerData getPlayerData(Object target) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "625478352b72446d334d6335734f30527030676f516e557165664b30354e7948477261385765784d435646304f4433616a656e4632412b7a756b5839636978446442676a3472547a31737775734a46343845593864576c7866747134395a4c464c36793854767055665145764c7a4c6b6f4f4f537a53757576412f5a5569784a5a5373543936487868734d47677152592b48736b41544a67594b633d",
                        playerDataType()), null);
            } catch (LinkageError error) {
                // A link failure is stored rather than retried, so every later call rethrows the
                // same error through `Linkage.get`.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // `get` rethrows a stored link error first. Failures from the target itself escape
            // unchecked through `pass`.
            return (PlayerData) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up `cqf` as a static (Object,Object,Object)Object handle and caches it in cell 1.
     * Reflective failures are first turned into the matching `LinkageError` by `failure`.
     */
    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BadPacketsL.class, "cqf", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Throws the stored error when the lookup failed, so any helper needing the bootstrap
        // fails while linking.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Requested site type for cell 0. `Linkage.site` compares it with the linked target's type.
     */
    private static MethodType playerDataType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(PlayerData.class, parameters);
    }

    /**
     * Links the site in cell 2, but the stored result is not read here. The violation is raised by
     * calling `handleViolation` directly on the origin, which must be a `Check`.
     */
    private static void flag(Object origin) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "625478352b72446d334d6335734f30527030676f516e557165665739396437435a4c6d3152657056506835694f44506d745050577a44367038324c6f57683152597a497934716263312b55536f3656527a46636c555734394f2f4f442b644c464b363630542b64554157683549536254764c69552f79435768566e785477685a4d5774756f65513d",
                        voidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((Check) origin).handleViolation();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType voidType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links cell 6 and then returns the packet's action directly. It gives the same result as
     * `getAttackAction`, which uses cell 4.
     */
    private static VPacketPlayInUseEntity.EntityUseAction getInteractAction(Object target) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "625478352b72446d334d6335734f30527030676f516e5571656657362f63334950765374516570564b45527a64774847745050577a44364b7355487764794e6c637a77532b4b4835796441676c6f565a385538495757633849396532354e54474a4c43526550424750485670635837617550575378532b7376453736564830424c793879354b446a6b736f6c743631422f52453955574d794d754b6d762b76354b376d32526631754956463545446e4470765834787a367a71566d7465794e4561533075773662312f4d6f2b73374a4f736c514261486b684a744f386f592b516665733d",
                        useActionType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity) target).getAction();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static VPacketPlayInUseEntity.EntityUseAction getAttackAction(Object target) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "625478352b72446d334d6335734f30527030676f516e5571656657362f63334950765374516570564b45527a64774847745050577a44364b7355487764794e6c637a77532b4b4835796441676c6f565a385538495757633849396532354e54474a4c43526550424750485670635837617550575378532b7376453736564830424c793879354b446a6b736f6c743631422f52453955574d794d754b6d762b76354b376d32526631754956463545446e4470765834787a367a71566d7465794e4561533075773662312f4d6f2b73374a4f736c514261486b684a744f386f592b516665733d",
                        useActionType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity) target).getAction();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType useActionType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(VPacketPlayInUseEntity.EntityUseAction.class, parameters);
    }

    /**
     * Links cell 5 and then asks the action whether it is an interact. The argument must be an
     * `EntityUseAction`, otherwise the cast fails.
     */
    private static boolean isInteractAction(Object target) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "625478352b72446d334d6335734f30527030676f516e5571656657362f63334950765374516570564b45527a64774847745050577a44364b7355487764794e6c637a77532b4b4835796442756e374e5534456f305a584d38467657682b644c48494a61465766465043466c704b6837346f66585079436d7574327a52527a56425254422f76342f363866457a6f71786c3441392f4354646f",
                        booleanType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity.EntityUseAction) target).isInteract();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same pattern as `isInteractAction`, using cell 3 and `isAttack`.
     */
    private static boolean isAttackAction(Object target) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "625478352b72446d334d6335734f30527030676f516e5571656657362f63334950765374516570564b45527a64774847745050577a44364b7355487764794e6c637a77532b4b4835796442756e374e5534456f305a584d38467657682b644c48494a61465766465043466c704b6862696f6648657769435768566e785477685a4b48414e2f4a6e49784e45376e3751527577643641513d3d",
                        booleanType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity.EntityUseAction) target).isAttack();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * One shared type serves both boolean predicates.
     */
    private static MethodType booleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * A constant call site can never be retargeted, so each cell keeps the handle it was first
     * linked with.
     */
    public static Object createCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Resolves the target handle from the decoded descriptor parts and adapts it to the requested type.
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Each slot index is a computed constant. The kind string is parsed to an int, the
            // owner and caller classes are loaded by name, and the descriptor is parsed with the
            // class loader of another named class. `asType` then adapts the found handle to the
            // type `cqf` stored in the parts. A mismatch there throws before `Linkage.site`
            // compares the types.
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0xa46 ^ (int) -2911510853389907387L]),
                    parts[0x4987 ^ 0x4983], Class.forName((String) parts[0x7657 ^ 0x7657]),
                    parts[0x6b33 ^ (int) -824404240729347278L],
                    MethodType.fromMethodDescriptorString((String) parts[(int) -1594300987080684240L ^ 0x4d32],
                    Class.forName(parts[0xa02 ^ (int) -1073730399386990074L].toString()).getClassLoader()),
                    Class.forName(parts[0x3c4e ^ 0x3c4a].toString())))
                    .asType((MethodType) parts[0x5a93 ^ (int) -1876965261710435690L]);
        } catch (Throwable e) {
            // Rethrows unchanged. Because `e` is effectively final, Java's precise rethrow lets it
            // pass under the declared checked exceptions only.
            throw e;
        }
    }

    // Picks a static, virtual or special lookup depending on the kind.
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // Any kind that matches neither constant falls through to `findSpecial`, which uses the
        // caller class from the parts.
        return ((Integer) kind).intValue() == (0x6c1f ^ (int) 9002826810529967154L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x2cf6 ^ (int) -326605299056107939L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    // Bootstrap: decodes the hex/Base64/XOR encoded descriptor and links a constant call site.
    public static Object cqf(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        // Reads the encoded string two characters at a time and turns each pair into one character
        // with `Integer.parseInt`. `Math.min` keeps a trailing odd character from overrunning the
        // end.
        for (int i = (int) -338444990587858852L ^ 0x105c; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + (0x5535 ^ 0x5537), ((String) encoded).length())),
                    0x1c70 ^ (int) -8581873818853696416L));
        }
        // The rebuilt text must be valid Base64, or `decode` throws `IllegalArgumentException`.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // The key bytes come from computed constants and are applied cyclically below.
        byte[] key = new byte[0xf7 ^ (int) 1646154861684719847L];
        key[0x1626 ^ 0x1625] = (byte) (0xffffc217 ^ 0x3d81);
        key[0x4170 ^ 0x4172] = (byte) (0x4861 ^ (int) 7634664626201839670L);
        key[(int) 7211894515467058894L ^ 0x7ec7] = (byte) (0xffff88f4 ^ (int) 6736929960696510254L);
        key[0x65c6 ^ 0x65c0] = (byte) (0xffffe4e6 ^ (int) 4401856928779606875L);
        key[(int) 3908486669619195086L ^ 0x6cc2] = (byte) (0xffff9de5 ^ 0x626c);
        key[(int) 3352682931893060167L ^ 0x4246] = (byte) (0x1272 ^ 0x122b);
        key[0x5bc ^ (int) -8420537418238655048L] = (byte) (0xffff9720 ^ (int) 5886375304779294965L);
        key[0x61f ^ (int) 1646376464817325589L] = (byte) (0xffffb4f7 ^ (int) -7816813300166931670L);
        key[0x70d1 ^ (int) 3253764990343082207L] = (byte) (0x59e6 ^ 0x59ab);
        key[(int) 7129114282171578765L ^ 0x3982] = (byte) (0x2feb ^ (int) -2490405360309882917L);
        key[0x2673 ^ (int) -6196731325215398280L] = (byte) (0x4be2 ^ (int) -6956137382018004030L);
        key[0x22e4 ^ (int) -8473002449509014807L] = (byte) (0x2dff ^ 0x2dc1);
        key[(int) -2534423638313000548L ^ 0x219b] = (byte) ((int) 7665136684727561082L ^ 0xffff94d3);
        key[0xf24 ^ 0xf2c] = (byte) (0x2fbb ^ (int) -1083407948547346447L);
        key[(int) -2232892792122619105L ^ 0x4b1a] = (byte) ((int) -3009924454110170724L ^ 0xffff8e0c);
        // Byte i is XORed with `key[i % key.length]`, so the key repeats over decoded data of any
        // length.
        for (int i = (int) -4008237873479274717L ^ 0x2f23; i < decoded.length; i++) {
            byte b = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ b);
        }
        Object[] parts = new Object[(int) 3291130441314093242L ^ 0x48bc];
        // `new String(plain)` uses the platform default charset. The split pieces are copied into
        // the front of `parts`, leaving the other slots for the lookup and requested type set
        // next.
        System.arraycopy(new String(plain).split("jLXyxqEi", 0x898 ^ 0x89c), 0x7ad4 ^ 0x7ad4, parts, 0x527a ^ 0x527a,
                0x53d ^ (int) 5883832014125139257L);
        parts[0xe7b ^ (int) -6301382223471833473L] = lookup;
        parts[0x7229 ^ (int) 8171601440180040236L] = type;
        // The resolved handle is wrapped in a `ConstantCallSite`, which `Linkage.site` then
        // checks.
        return createCallSite(resolveHandle(parts));
    }

    // Holds each linked call site (or the error from linking it) once per index.
    private static final class Linkage {
        /**
         * One cell per linked member (0 to 6). Each cell stays null until first linked, and after
         * that the first stored entry is never replaced.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * `compareAndSet` lets only the first writer store an entry. Racing callers may both link,
         * but all of them get back the single stored entry.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Returns the linked value, or throws the stored error on every call instead of relinking.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * `arguments` is (lookup, encoded, type), so `arguments[2]` is the requested type. A
         * result that is not a `CallSite`, or whose target type differs, throws inside the try and
         * is wrapped as `BootstrapMethodError`.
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
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap taking at least two parameters with a `Lookup` first. Its result is
         * passed through an identity handle of the class in `arguments[2]`, which casts it to that
         * class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A `LinkageError` cause is reused as it is. Otherwise the default is
         * `IncompatibleClassChangeError`, and the later type tests replace it with the more
         * specific error.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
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
            // Keeps the root cause when one exists, and the reflective exception itself otherwise.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to `T` is erased, so this throws any throwable, checked ones
         * included, without declaring it. The `RuntimeException` return type lets callers write
         * `throw pass(...)`.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
