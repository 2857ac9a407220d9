/*
 * Holds one player's ability state as an immutable value: five flags (damage disabled, flying,
 * flight allowed, creative, editing allowed) plus the fly and walk speeds. The then methods build
 * a new instance from an abilities packet or a game mode and leave this one unchanged. equals,
 * hashCode and both then methods reach their values through private static helpers. Each helper
 * links a method handle on first use through the dcr bootstrap and caches the resulting CallSite,
 * or its linkage error, in its own slot of the shared CallSiteLinker.cells array. Slot 1 holds the
 * bootstrap handle itself, so a helper's first link also fills that slot if it is still empty.
 */
package me.brasavia.verus.compat.api.wrapper;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.packets.VPacketPlayOutAbilities;

import org.bukkit.GameMode;

/**
 * All fields are final and are set once by the seven-argument constructor; every state change goes
 * through a then method, which returns a fresh instance.
 */
public class PlayerAbilities {
    /**
     * allowEdit is the only flag that then(packet) copies from this instance instead of reading it
     * from the packet.
     */
    private final boolean disableDamage, isCreativeMode, allowEdit, isFlying;
    /**
     * then(GameMode) carries both speeds over unchanged, while then(packet) replaces them with the
     * packet's values.
     */
    private final float flySpeed, walkSpeed;
    private final boolean allowFlying;

    public boolean isDisableDamage() {
        return disableDamage;
    }

    /**
     * The parameter order differs from the field order: disableDamage, isFlying, allowFlying,
     * isCreativeMode, allowEdit, flySpeed, walkSpeed. Both then methods and the deprecated
     * constructor pass values in this order, and since the flags share a type, reordering
     * parameters would silently swap them.
     */
    public PlayerAbilities(boolean disableDamage, boolean isFlying, boolean allowFlying, boolean isCreativeMode, boolean allowEdit, float flySpeed, float walkSpeed) {
        this.disableDamage = disableDamage;
        this.isFlying = isFlying;
        this.allowFlying = allowFlying;
        this.isCreativeMode = isCreativeMode;
        this.allowEdit = allowEdit;
        this.flySpeed = flySpeed;
        this.walkSpeed = walkSpeed;
    }

    /**
     * Folds seven values in the same order that equals compares them. It starts from 1 and
     * multiplies by 59 before adding each term. A boolean term adds 79 when its helper returns
     * true and 97 otherwise, and each speed adds the int that its hashing helper returns for the
     * float. Example: a true first helper gives 1*59+79 = 138, and a false one gives 1*59+97 =
     * 156.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        result = result * 59 + (hashDisableDamage(this) ? 79 : 97);
        result = result * 59 + (hashFlying(this) ? 79 : 97);
        result = result * 59 + (hashAllowFlying(this) ? 79 : 97);
        result = result * 59 + (hashCreativeMode(this) ? 79 : 97);
        result = result * 59 + (hashAllowEdit(this) ? 79 : 97);
        result = result * 59 + hashFlySpeed(readFlySpeed(this));
        result = result * 59 + hashWalkSpeed(readWalkSpeed(this));
        return result;
    }

    /**
     * Six of the seven values come from the packet helpers in slots 10 to 15, and allowEdit comes
     * from this instance. The packet reaches each helper typed as Object, which its invokeExact
     * call requires.
     */
    public PlayerAbilities then(VPacketPlayOutAbilities packet) {
        return new PlayerAbilities(packetDisableDamage(packet), packetFlying(packet), packetAllowFlying(packet), packetCreativeMode(packet), allowEdit, packetFlySpeed(packet), packetWalkSpeed(packet));
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    public boolean isCreativeMode() {
        return isCreativeMode;
    }

    /**
     * After the identity and type checks, this method asks linkCanEqual with other first and this
     * second. It then compares the five booleans pairwise and the two speeds through compare
     * helpers that must return 0, and the first mismatch returns false. The this and other readers
     * for one value share an encoded string but keep separate cache slots.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference returns true before any handle is linked, so equals(this) succeeds
        // even when linking would fail.
        if (o == this) return true;
        else if (!(o instanceof PlayerAbilities)) return false;
        else {
            PlayerAbilities other = (PlayerAbilities) o;
            // This uses the two-argument helper in slot 16; a false result stops the comparison
            // before any value reader is linked.
            if (!linkCanEqual(other, this)) return false;
            else if (readThisDisableDamage(this) != readOtherDisableDamage(other)) return false;
            else if (readThisFlying(this) != readOtherFlying(other)) return false;
            else if (readThisAllowFlying(this) != readOtherAllowFlying(other)) return false;
            else if (readThisCreativeMode(this) != readOtherCreativeMode(other)) return false;
            else if (readThisAllowEdit(this) != readOtherAllowEdit(other)) return false;
            else if (compareFlySpeed(readThisFlySpeed(this), readOtherFlySpeed(other)) != 0) return false;
            else return compareWalkSpeed(readThisWalkSpeed(this), readOtherWalkSpeed(other)) == 0;
        }
    }

    public boolean isAllowEdit() {
        return allowEdit;
    }

    /**
     * True when flight is allowed or already under way, so a player flagged as flying without
     * permission still counts.
     */
    public boolean fly() {
        return allowFlying || isFlying;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    /**
     * True for any PlayerAbilities instance, subclasses included.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PlayerAbilities;
    }

    public boolean isFlying() {
        return isFlying;
    }


    /**
     * Derives abilities for a new game mode. Only ADVENTURE clears allowEdit. CREATIVE grants
     * flight, creative and damage immunity and keeps the current flying flag. A mode whose
     * gameModeKey is 3 grants flight and damage immunity and forces flying on. Every other mode
     * clears all four flags. Both speeds are kept.
     */
    public PlayerAbilities then(GameMode gameMode) {
        // This starts from the current flag because the CREATIVE branch is the only one that does
        // not assign it, so CREATIVE preserves it.
        boolean flying = this.isFlying;
        boolean allowEdit = gameMode != GameMode.ADVENTURE;
        boolean allowFlying, isCreative, disableDamage;
        if (gameMode == GameMode.CREATIVE) {
            allowFlying = true;
            isCreative = true;
            disableDamage = true;
        } else if (gameModeKey(gameMode) == 3) {
            allowFlying = true;
            isCreative = false;
            disableDamage = true;
            flying = true;
        } else {
            allowFlying = false;
            isCreative = false;
            disableDamage = false;
            flying = false;
        }
        return new PlayerAbilities(disableDamage, flying, allowFlying, isCreative, allowEdit, flySpeed, walkSpeed);
    }

    public boolean isAllowFlying() {
        return allowFlying;
    }

    /**
     * Delegates with allowEdit set to true, so callers of this constructor always get editing
     * permitted.
     */
    @Deprecated
    public PlayerAbilities(boolean disableDamage, boolean flying, boolean allowFlying, boolean isCreative, float flySpeed, float walkSpeed) {
        this(disableDamage, flying, allowFlying, isCreative, true, flySpeed, walkSpeed);
    }

    // Lazily linked call sites, one cell per accessor; a failed link is kept as its error.
    private static final class CallSiteLinker {

        /**
         * Holds one cell per slot, 0 to 33, and a null cell means not linked yet. The array is
         * static, so linked handles are shared by every instance and thread.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(34);

        /**
         * A non-null error means the link failed, and get rethrows it.
         */
        final LinkageError error;

        /**
         * This is the linked CallSite, except in slot 1, where it is the bootstrap MethodHandle.
         */
        final Object value;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a result only if the slot is still empty, then returns whatever the slot holds.
         * When two threads link one slot at the same time, both receive the first stored result
         * and the other is discarded.
         */
        static CallSiteLinker keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new CallSiteLinker(value, error));
            return cells.get(slot);
        }

        /**
         * Rethrows any Throwable without wrapping it: the cast to the type variable is erased, so
         * checked exceptions escape undeclared. The RuntimeException return type lets callers
         * write throw pass(x), which ends the branch for the compiler, though the method never
         * returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Because the stored error is rethrown on every call, a failed link is never retried while
         * the class stays loaded.
         */
        Object get() {
            if (this.error != null) throw this.error;
            return this.value;
        }

        /**
         * Maps a reflective exception onto a LinkageError so that bootstrapHandle can cache it
         * like any other link error.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as it is, without creating a new error.
            if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
            // IncompatibleClassChangeError is the default, covering cases such as
            // ClassNotFoundException; the three checks below replace it for access, method and
            // field failures.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
            // The cause is the wrapped cause when there is one, otherwise the reflective exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }


        /**
         * Runs the bootstrap with the lookup, the encoded string and the expected type, and
         * returns the CallSite only if its target type equals arguments[2]. That check is what
         * lets each helper's later invokeExact match exactly.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A result that is not a CallSite throws ClassCastException, which the catch below
                // wraps.
                if (!(made instanceof java.lang.invoke.CallSite)) throw new ClassCastException();
                if (!((java.lang.invoke.CallSite) made).getTarget().type().equals(arguments[2])) throw new java.lang.invoke.WrongMethodTypeException();
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap taking at least two parameters with a Lookup first; otherwise it
         * throws BootstrapMethodError. It casts the bootstrap result to the class in arguments[2]
         * by passing it through an identity handle of that type.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
    }

    /**
     * Serves as the bootstrap for every helper slot. It turns the encoded string into four text
     * parts, adds the caller's lookup and the expected MethodType, resolves the named member and
     * fixes it in a ConstantCallSite whose target never changes.
     */
    public static Object dcr(Object lookup, Object encoded, Object target) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // hex pairs -> Base64 text -> XOR with the key -> class, name, descriptor and kind
        StringBuilder builder = new StringBuilder();
        // Each two hex digits become one character, for example "41" gives 65, 'A'. An odd final
        // digit is parsed alone, and a non-hex digit throws NumberFormatException, which site
        // wraps.
        for (int slot = 0; slot < ((String) encoded).length(); slot += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(slot, Math.min(slot + 2, ((String) encoded).length())), 16));
        }
        String payload = builder.toString();
        // Invalid Base64 throws IllegalArgumentException, which site turns into a
        // BootstrapMethodError.
        byte[] bytes = Base64.getDecoder().decode(payload);
        byte[] key = new byte[bytes.length];
        byte[] sentinel = new byte[16]; // placeholder for the 16 key bytes
        // Byte i is combined with sentinel[i % 16], so the 16-byte array repeats across payloads
        // of any length.
        for (int slot = 0; slot < bytes.length; slot++) {
            byte mask = sentinel[slot % sentinel.length];
            key[slot] = (byte) (bytes[slot] ^ mask);
        }
        Object[] records = new Object[6];
        // The text is built with the platform default charset and split on the separator into at
        // most four parts: class name, member name, method descriptor and kind number. The fourth
        // part keeps any later separators, and fewer than four parts make arraycopy throw.
        System.arraycopy(new String(key).split("NGBdiuZB", 4), 0, records, 0, 4);
        records[4] = lookup;
        records[5] = target;
        // Slot 4 carries the lookup and slot 5 the expected type, which resolveHandle applies with
        // asType before the handle is fixed.
        return toConstantCallSite(resolveHandle(records));
    }

    /**
     * A kind of 324 selects findStatic and 10639 selects findVirtual; any other value uses
     * findSpecial with specialCaller as the caller class.
     */
    public static Object findHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return (Integer) kind == 324 ? ((MethodHandles.Lookup) lookup).findStatic((Class) refc, (String) name, (MethodType) type) : (Integer) kind == 10639 ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refc, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) refc, (String) name, (MethodType) type, (Class) specialCaller);
    }

    /**
     * Loads the class named in chunks[0] and parses the descriptor in chunks[2] with the loader of
     * the class named by the lookup's toString. For the full-privilege lookups the helpers pass,
     * that string is the lookup class's name, and the same class becomes the special caller.
     * asType then adapts the handle to chunks[5]: a virtual boolean method becomes
     * (Object)boolean, so the Object argument is cast on each call.
     */
    public static Object resolveHandle(Object[] chunks) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        return ((MethodHandle) findHandle(Integer.parseInt((String) chunks[3]), chunks[4], Class.forName((String) chunks[0]), chunks[1], MethodType.fromMethodDescriptorString((String) chunks[2], Class.forName(chunks[4].toString()).getClassLoader()), Class.forName(chunks[4].toString()))).asType((MethodType) chunks[5]);
    }

    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Builds (Object)boolean. Each type here is used twice, as the asType target in resolveHandle
     * and as the exact type that site checks. It must match the argument and result cast of the
     * helper's invokeExact, or that call throws WrongMethodTypeException.
     */
    private static MethodType booleanGetterType() {
        Class<?>[] p = {Object.class};
        return MethodType.methodType(Boolean.TYPE, p);
    }

    /**
     * (Object)float, used by the speed readers for this, other and packet.
     */
    private static MethodType floatGetterType() {
        Class<?>[] p = {Object.class};
        return MethodType.methodType(Float.TYPE, p);
    }

    /**
     * (float)int, used by the speed hashing helpers in slots 6 and 8.
     */
    private static MethodType intFromFloatType() {
        Class<?>[] p = {Float.TYPE};
        return MethodType.methodType(Integer.TYPE, p);
    }

    /**
     * (float,float)int, used by the compare helpers in slots 27 and 30, whose zero result equals
     * treats as a match.
     */
    private static MethodType intFromFloatPairType() {
        Class<?>[] p = {Float.TYPE, Float.TYPE};
        return MethodType.methodType(Integer.TYPE, p);
    }

    /**
     * (Object)int, used only by gameModeKey in slot 33.
     */
    private static MethodType intGetterType() {
        Class<?>[] p = {Object.class};
        return MethodType.methodType(Integer.TYPE, p);
    }

    /**
     * (Object,Object)boolean, used only by linkCanEqual in slot 16.
     */
    private static MethodType pairBooleanType() {
        Class<?>[] p = {Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, p);
    }

    /**
     * (Object,Object,Object)Object must stay the exact signature of dcr, or findStatic in
     * bootstrapHandle cannot find it.
     */
    private static MethodType bootstrapMethodType() {
        Class<?>[] p = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, p);
    }

    /**
     * Looks up dcr once and caches the handle itself in slot 1, not a CallSite.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                // The lookup comes from this class, so the private static dcr is visible to
                // findStatic.
                linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(PlayerAbilities.class, "dcr", bootstrapMethodType()), null);
            } catch (ReflectiveOperationException error) {
                // failure converts reflective exceptions, so this slot always caches a
                // LinkageError.
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        // Throws the cached error if the lookup failed, and every helper's first link passes
        // through here.
        return (MethodHandle) linked.get();
    }

    /**
     * Slot 0 supplies the first boolean term of hashCode. Every helper below follows the same
     * steps: read its cell, link it on first use, then invoke the stored target.
     */
    private static boolean hashDisableDamage(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        // A null cell means nothing is linked yet. Racing threads may both link, and keep makes
        // them settle on a single stored result.
        if (linked == null) {
            try {
                // The lookup passed to dcr belongs to PlayerAbilities and has full privilege
                // there.
                linked = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c7050616b2b66414a6267763568366938746b427658574232704f456369483837675473414d4c707767796c68493848737557513d3d", booleanGetterType()), null);
            } catch (LinkageError error) {
                // Only LinkageErrors are cached. Any other Error leaves the cell empty, so the
                // next call tries to link again.
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the argument typed as Object and the result cast to boolean
            // exactly, matching booleanGetterType.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            // Anything the target throws, checked or unchecked, propagates unchanged through pass.
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 2 supplies the second boolean term of hashCode and shares its encoded string with slots
     * 19 and 20.
     */
    private static boolean hashFlying(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c705036773064413551716631433479632f727865344d794f4f436c384558704c6751725a2b664d5a73", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 3 supplies the third boolean term of hashCode and shares its encoded string with slots
     * 21 and 22.
     */
    private static boolean hashAllowFlying(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c704f4b77686368647869384e7036536b457368663063777961447a564a62616e3951754d6e503638586f5370503833513d", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 4 supplies the fourth boolean term of hashCode and shares its encoded string with slots
     * 23 and 24.
     */
    private static boolean hashCreativeMode(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c704f72496f664252656b64394e36436f7675784c5366684331463139494872333052385571493441503069744a396e346b", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 5 supplies the fifth boolean term of hashCode and shares its encoded string with slots
     * 25 and 26.
     */
    private static boolean hashAllowEdit(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c704f4b77686368647967394e3079516b496b547a6c5144766f5a456375634b586561664955434d526c70696c41", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 6 turns the float from readFlySpeed into an int hash term. Its encoded string matches
     * slot 8, but the two link separately.
     */
    private static int hashFlySpeed(float value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7169787241526d4c323237675941795a4f7646754e34635065516c437666686d367945726751482f5578653044335155524b6e3951754d6e503638587546785169514e61496c4f4f7a31724666586a42", intFromFloatType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 7 reads the float that hashFlySpeed hashes and shares its encoded string with slots 28
     * and 29.
     */
    private static float readFlySpeed(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f642f445959685a444e486774396b79516b496b547a6c5144766f5a467375634b586561664955434d526c70696c41", floatGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 8 supplies the last term of hashCode, the int for the float returned by readWalkSpeed.
     */
    private static int hashWalkSpeed(float value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7169787241526d4c323237675941795a4f7646754e34635065516c437666686d367945726751482f5578653044335155524b6e3951754d6e503638587546785169514e61496c4f4f7a31724666586a42", intFromFloatType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 9 reads the float that hashWalkSpeed hashes and shares its encoded string with slots 31
     * and 32.
     */
    private static float readWalkSpeed(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f642f445a63736351746b6c39396c3477414e747a483562794f435a54516d656144345a4f3437454c646b6f43784b2b513d3d", floatGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 10 supplies the first constructor argument in then(packet), with the packet typed as
     * Object for invokeExact.
     */
    private static boolean packetDisableDamage(Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241366c4462376677327a59307377566f54525a664d654a7051733332384e675339304446365430325830414132334d666c764934496b62696c5a6b633973365373346c446638667a654844336b4a517233344b4b3455424c495839484d4d6d6738735541485567773d3d", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 11 supplies the second constructor argument in then(packet).
     */
    private static boolean packetFlying(Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241366c4462376677327a59307377566f54525a664d654a7051733332384e675339304446365430325830414132334d666c764934496b62695a626e744e753441414e747a483562794f435a545136656144345a4f3437454c646b6f43784b2b513d3d", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 12 supplies the third constructor argument in then(packet).
     */
    private static boolean packetAllowFlying(Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241366c4462376677327a59307377566f54525a664d654a7051733332384e675339304446365430325830414132334d666c764934496b62694e57696678732f67414e747a483562794f435a545136656144345a4f3437454c646b6f43784b2b513d3d", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 13 supplies the fourth constructor argument in then(packet). The fifth, allowEdit,
     * comes from this instance and has no packet helper.
     */
    private static boolean packetCreativeMode(Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241366c4462376677327a59307377566f54525a664d654a7051733332384e675339304446365430325830414132334d666c764934496b62694e5769664e7539446f726d794838597a75314a484545656144345a4f3437454c6439755541336877393543554b392b44473365486e4d", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 14 supplies the sixth constructor argument in then(packet) as a float.
     */
    private static float packetFlySpeed(Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241366c4462376677327a59307377566f54525a664d654a7051733332384e675339304446365430325830414132334d666c76493449716542527869384e54397973766b527658574232704f456369483837385473414d4c707767796c68493848737557513d3d", floatGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 15 supplies the seventh and last constructor argument in then(packet) as a float.
     */
    private static float packetWalkSpeed(Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241366c4462376677327a59307377566f54525a664d654a7051733332384e675339304446365430325830414132334d666c76493449716542526768745a72314434766b4448655854756b4a47673664632b5452736b4a434a453835554137385830725577343d", floatGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 16 is the only two-argument boolean helper. equals passes other first and this second,
     * and invokeExact requires both typed as Object.
     */
    private static boolean linkCanEqual(Object first, Object second) {
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f4e374634553861414662716631433479632f7278653456684f684f337850573462555a3667424b4a387738323543365264544a335744303358644448764659364d6a", pairBooleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(16, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 17 is applied to this in equals. Its encoded string matches slots 0 and 18, but each
     * slot links its own call site, so editing one string leaves the others unchanged.
     */
    private static boolean readThisDisableDamage(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c7050616b2b66414a6267763568366938746b427658574232704f456369483837675473414d4c707767796c68493848737557513d3d", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 18 is applied to other in equals, and its result is compared with slot 17's.
     */
    private static boolean readOtherDisableDamage(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c7050616b2b66414a6267763568366938746b427658574232704f456369483837675473414d4c707767796c68493848737557513d3d", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 19 is applied to this in equals, paired with slot 20.
     */
    private static boolean readThisFlying(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c705036773064413551716631433479632f727865344d794f4f436c384558704c6751725a2b664d5a73", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 20 is applied to other in equals.
     */
    private static boolean readOtherFlying(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c705036773064413551716631433479632f727865344d794f4f436c384558704c6751725a2b664d5a73", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 21 is applied to this in equals, paired with slot 22.
     */
    private static boolean readThisAllowFlying(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c704f4b77686368647869384e7036536b457368663063777961447a564a62616e3951754d6e503638586f5370503833513d", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 22 is applied to other in equals.
     */
    private static boolean readOtherAllowFlying(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c704f4b77686368647869384e7036536b457368663063777961447a564a62616e3951754d6e503638586f5370503833513d", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 23 is applied to this in equals, paired with slot 24.
     */
    private static boolean readThisCreativeMode(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c704f72496f664252656b64394e36436f7675784c5366684331463139494872333052385571493441503069744a396e346b", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 24 is applied to other in equals.
     */
    private static boolean readOtherCreativeMode(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c704f72496f664252656b64394e36436f7675784c5366684331463139494872333052385571493441503069744a396e346b", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 25 is applied to this in equals and is the last boolean compared before the speeds.
     */
    private static boolean readThisAllowEdit(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c704f4b77686368647967394e3079516b496b547a6c5144766f5a456375634b586561664955434d526c70696c41", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 26 is applied to other in equals, paired with slot 25.
     */
    private static boolean readOtherAllowEdit(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f6c704f4b77686368647967394e3079516b496b547a6c5144766f5a456375634b586561664955434d526c70696c41", booleanGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 27 compares the two floats from slots 28 and 29, and any nonzero result makes equals
     * false. Its encoded string matches slot 30.
     */
    private static int compareFlySpeed(float first, float second) {
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7169787241526d4c323237675941795a4f7646754e34635065516c437666686a36434d366c436631564436434b585156626157535273466e41377353306e34517452646655775854", intFromFloatPairType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 28 reads the first float for compareFlySpeed from this.
     */
    private static float readThisFlySpeed(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f642f445959685a444e486774396b79516b496b547a6c5144766f5a467375634b586561664955434d526c70696c41", floatGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 29 reads the second float for compareFlySpeed from other.
     */
    private static float readOtherFlySpeed(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(29, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f642f445959685a444e486774396b79516b496b547a6c5144766f5a467375634b586561664955434d526c70696c41", floatGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 30 is the final check in equals, and whether it returns zero becomes the result of
     * equals.
     */
    private static int compareWalkSpeed(float first, float second) {
        CallSiteLinker linked = CallSiteLinker.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(30, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7169787241526d4c323237675941795a4f7646754e34635065516c437666686a36434d366c436631564436434b585156626157535273466e41377353306e34517452646655775854", intFromFloatPairType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(30, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 31 reads the first float for compareWalkSpeed from this.
     */
    private static float readThisWalkSpeed(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(31, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f642f445a63736351746b6c39396c3477414e747a483562794f435a54516d656144345a4f3437454c646b6f43784b2b513d3d", floatGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(31, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 32 reads the second float for compareWalkSpeed from other.
     */
    private static float readOtherWalkSpeed(Object instance) {
        CallSiteLinker linked = CallSiteLinker.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(32, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "7253677a44464b52323237304a487245652b5a2f4337552b4d774e5969737068383241726854792b625175685057304652636e71624f59334c346355386e4d5671546c30425553702f554c6a4a7a2b76462f642f445a63736351746b6c39396c3477414e747a483562794f435a54516d656144345a4f3437454c646b6f43784b2b513d3d", floatGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(32, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 33 maps the game mode, passed as Object, to an int, and then(GameMode) compares that
     * int with 3.
     */
    private static int gameModeKey(Object gameMode) {
        CallSiteLinker linked = CallSiteLinker.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(33, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "727a3936546c5753305776754f6d53794e50312f4e4b38706543357770643570386851496b6a446b544269734f486775634b586561664955434e31383256512b67696c304657326c697a437866584d3d", intGetterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(33, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(gameMode);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

}
