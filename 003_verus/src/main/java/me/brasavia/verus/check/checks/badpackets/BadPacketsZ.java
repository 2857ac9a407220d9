/*
 * Flags a client that sends block-dig start or stop packets again and again with no arm swing
 * between them. The block-dig handler reads the dig type. For start or stop it skips players with
 * no data, exempt players and teleporting players; otherwise it raises the shared invalid counter
 * and punishes once the counter is past 2. Any other dig type, or any arm-animation packet, resets
 * the counter. Each private helper first links a call site in its own CallSiteLinker cell, using
 * the bootstrap handle to con, which decodes a string, resolves a method handle and wraps it; a
 * cell then keeps that site, or its linkage error, for later calls.
 */
package me.brasavia.verus.check.checks.badpackets;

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
import me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(
        type = CheckType.BAD_PACKETS,
        subType = "Z",
        friendlyName = "Nuker",
        version = CheckVersion.RELEASE,
        unsupportedVersions = ClientVersion.V1_7,
        minViolations = -1,
        maxViolations = 50
)
public class BadPacketsZ extends Check implements PacketHandler {

    public static final boolean enabled = true;
    public static final boolean legacyEnabled = true;
    /**
     * Counts start/stop dig packets since the last arm swing or other dig action; it is per
     * instance and is not synchronized, so it assumes one packet thread per check.
     */
    private int invalid;

    @Override
    public void handle(VPacketPlayInBlockDig packet) {
        // The switch runs on the dig type returned by digTypeOf; a null type here would throw
        // before any case is chosen.
        switch (digTypeOf(packet)) {
            case START_DESTROY_BLOCK:
            case STOP_DESTROY_BLOCK:
                // Each guard breaks before the counter moves, so players without data, exempt
                // players or teleporting players neither gain nor lose count.
                if (!hasPlayerData(playerData)) {
                    break;
                }
                if (isExempt(playerData)) {
                    break;
                }
                if (isTeleporting(playerData)) {
                    break;
                }
                // The post-increment compares the old value: with counts 0, 1 and 2 nothing
                // happens, and the fourth start/stop in a row sees 3 > 2 and punishes, as does
                // every one after it.
                if (invalid++ > 2) {
                    punish(this);
                }
                break;
            default:
                // Any dig action other than start or stop clears the run before the helper call,
                // so a mixed sequence never builds up to punishment.
                invalid = 0;
                addViolation(this, 1);
                break;
        }
    }

    @Override
    public void handle(VPacketPlayInArmAnimation packet) {
        // A swing between dig packets restarts the count, so only digs with no swing at all
        // accumulate.
        invalid = 0;
    }

    public static Object lookupMethodHandle(Object phaseObject, Object lookupObject, Object ownerObject, Object nameObject, Object typeObject, Object specialObject) throws IllegalAccessException, NoSuchMethodException {
        int phase = ((Integer) phaseObject).intValue();
        MethodHandles.Lookup lookup = (MethodHandles.Lookup) lookupObject;
        Class<?> owner = (Class<?>) ownerObject;
        String name = (String) nameObject;
        MethodType type = (MethodType) typeObject;
        Class<?> special = (Class<?>) specialObject;
        // 186 selects a static method, 10226 a virtual one, anything else a special one
        return phase == 186 ? lookup.findStatic(owner, name, type) : phase == 10226 ? lookup.findVirtual(owner, name, type) : lookup.findSpecial(owner, name, type, special);
    }

    public static Object con(Object lookupObject, Object encodedObject, Object typeObject) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        String encoded = (String) encodedObject;
        StringBuilder sb = new StringBuilder();
        // Each two hex digits become one char; if the length is odd, the last lone digit is parsed
        // alone.
        for (int i = 0; i < encoded.length(); i += 2) {
            sb.append((char) Integer.parseInt(encoded.substring(i, Math.min(i + 2, encoded.length())), 16));
        }
        byte[] decoded = Base64.getDecoder().decode(sb.toString());
        byte[] decrypted = new byte[decoded.length];
        byte[] key = new byte[16]; // placeholder key bytes
        // Each decoded byte is XORed with the key byte at the same position modulo 16, so the key
        // repeats every 16 bytes.
        for (int i = 0; i < decoded.length; i++) {
            decrypted[i] = (byte) (decoded[i] ^ key[i % key.length]);
        }
        // parts: owner class, method name, descriptor, lookup kind; then the lookup and the call site type
        String[] rawParts = new String(decrypted).split("Gauk7n27", 4);
        Object[] resolved = new Object[6];
        // Only the first four split parts are copied; if the text yields fewer than four,
        // arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(rawParts, 0, resolved, 0, 4);
        resolved[4] = lookupObject;
        resolved[5] = typeObject;
        return toCallSite(resolveMethodHandle(resolved));
    }

    public static Object resolveMethodHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The fourth part is the numeric lookup kind that lookupMethodHandle switches on; a
        // non-numeric part throws NumberFormatException.
        int phase = Integer.parseInt((String) parts[3]);
        Object lookup = parts[4];
        Class<?> owner = Class.forName((String) parts[0]);
        String name = (String) parts[1];
        // the lookup's string form is the name of its lookup class
        MethodType type = MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString()).getClassLoader());
        Class<?> special = Class.forName(parts[4].toString());
        MethodHandle handle = (MethodHandle) lookupMethodHandle(phase, lookup, owner, name, type, special);
        // The found handle is adapted to the call site type held in parts[5], so its target type
        // matches what invokeBootstrap later checks.
        return handle.asType((MethodType) parts[5]);
    }

    public static Object toCallSite(Object handleObject) {
        // A ConstantCallSite never changes target, so once linked, a cell always calls the same
        // method.
        return new java.lang.invoke.ConstantCallSite((MethodHandle) handleObject);
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds the bootstrap handle, shared by every helper that links a call site.
        CallSiteLinker linker = CallSiteLinker.cells.get(1);
        if (linker == null) {
            try {
                // The handle points to con, typed as three Objects in and an Object out, matching
                // the lookup, encoded string and call site type that invokeBootstrap passes.
                linker = CallSiteLinker.store(1, MethodHandles.lookup().findStatic(BadPacketsZ.class, "con", decodeBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become LinkageErrors and are cached, so every later call
                // rethrows the same error instead of retrying the lookup.
                linker = CallSiteLinker.store(1, null, CallSiteLinker.toLinkageError(error));
            } catch (LinkageError error) {
                linker = CallSiteLinker.store(1, null, error);
            }
        }
        // get throws the cached error if one was stored, so a failed bootstrap fails every helper
        // that needs it.
        return (MethodHandle) linker.get();
    }

    private static MethodType decodeBootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class, Object.class});
    }

    private static VPacketPlayInBlockDig.PlayerDigType digTypeOf(Object packetObject) {
        CallSiteLinker linker = CallSiteLinker.cells.get(5);
        if (linker == null) {
            try {
                // The encoded string is decoded by con; the call site type is PlayerDigType from
                // one Object, checked by invokeBootstrap.
                linker = CallSiteLinker.store(5, CallSiteLinker.invokeBootstrap(bootstrapHandle(), MethodHandles.lookup(), "7777354369326970694734474a433364477a6f3931647359516f526973706c68415742746a56596e5064506452547133624c79435a5145656359314d4254626c776751506a456d326a6b63554f33626257333576774d73664f4a35397571356841435571676764376349376942676e49596271665952733964397745597937433342346679473677684841554f6a4b635643387a77746f5951374664766f70724544704e6746513145636e7342774f455a7075415a3145656359314d4b53726a787777346e6e3236306b63554f336262573335766c70355a5874453d", digTypeType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.store(5, null, error);
            }
        }
        // After linking, the type is read by a direct getType call; a packet of another class
        // throws ClassCastException, which rethrow passes on unchecked.
        try {
            return ((VPacketPlayInBlockDig) packetObject).getType();
        } catch (Throwable error) {
            throw CallSiteLinker.rethrow(error);
        }
    }

    private static MethodType digTypeType() {
        return MethodType.methodType(VPacketPlayInBlockDig.PlayerDigType.class, new Class<?>[]{Object.class});
    }

    private static boolean hasPlayerData(Object checkObject) {
        CallSiteLinker linker = CallSiteLinker.cells.get(6);
        if (linker == null) {
            try {
                linker = CallSiteLinker.store(6, CallSiteLinker.invokeBootstrap(bootstrapHandle(), MethodHandles.lookup(), "7777354369326970694734474a433364477a6f3931647359516f4e73713467754a534a386c56412b484d626143697547654c5465626b6435626f52614f54544435676f61676c2b36696d55634f4869495a535532774f6b4b475977367364733358576448713151354d35444157567657506533624e673d3d", booleanType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.store(6, null, error);
            }
        }
        try {
            // invokeExact needs the target type to be exactly (Object)boolean, which
            // invokeBootstrap has already checked against booleanType.
            return (boolean) ((java.lang.invoke.CallSite) linker.get()).getTarget().invokeExact(checkObject);
        } catch (Throwable error) {
            throw CallSiteLinker.rethrow(error);
        }
    }

    private static MethodType booleanType() {
        return MethodType.methodType(Boolean.TYPE, new Class<?>[]{Object.class});
    }

    private static boolean isExempt(Object checkObject) {
        CallSiteLinker linker = CallSiteLinker.cells.get(7);
        if (linker == null) {
            try {
                linker = CallSiteLinker.store(7, CallSiteLinker.invokeBootstrap(bootstrapHandle(), MethodHandles.lookup(), "7777354369326970694734474a433364477a6f3931647359516f4e73713467754a534a386c56412b484d626143697547654c5465626b64356459314741446e4136516f5a6a447178327a64645a30657256446b7a6b4d425a5739593937647332", booleanType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.store(7, null, error);
            }
        }
        try {
            // Any throwable from the target, checked or not, leaves unchanged through rethrow.
            return (boolean) ((java.lang.invoke.CallSite) linker.get()).getTarget().invokeExact(checkObject);
        } catch (Throwable error) {
            throw CallSiteLinker.rethrow(error);
        }
    }

    private static boolean isTeleporting(Object checkObject) {
        CallSiteLinker linker = CallSiteLinker.cells.get(8);
        if (linker == null) {
            try {
                linker = CallSiteLinker.store(8, CallSiteLinker.invokeBootstrap(bootstrapHandle(), MethodHandles.lookup(), "7777354369326970694734474a433364477a6f3931647359516f4e73713467754a534a386c56412b484d626143697547654c5465626b643564593147436a6e553269774e6b6d626f687a4a435a6a5332636930747a4a6b46587441383739737951773d3d", booleanType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.store(8, null, error);
            }
        }
        try {
            // The argument must be a PlayerData; in handle it is the playerData value, and any
            // other class throws ClassCastException.
            return ((PlayerData) checkObject).isTeleporting();
        } catch (Throwable error) {
            throw CallSiteLinker.rethrow(error);
        }
    }

    private static void punish(Object checkObject) {
        CallSiteLinker linker = CallSiteLinker.cells.get(9);
        if (linker == null) {
            try {
                // Cell 9 links with voidType, one Object in and no result.
                linker = CallSiteLinker.store(9, CallSiteLinker.invokeBootstrap(bootstrapHandle(), MethodHandles.lookup(), "7777354369326970694734474a433364477a6f3931647359516f526c756f7072577931316956596e4b346e4d43676958624c79435a5145394d3635554b416a477a51414a6b333646726d45414a537143423373777873415041494a62746f5a73464470306731734c4f644c4658414c564f766641566a497661496343496d71516e3174653154733d", voidType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.store(9, null, error);
            }
        }
        try {
            ((Check) checkObject).handleViolation();
        } catch (Throwable error) {
            throw CallSiteLinker.rethrow(error);
        }
    }

    private static MethodType voidType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Object.class});
    }

    private static void addViolation(Object checkObject, double weight) {
        CallSiteLinker linker = CallSiteLinker.cells.get(10);
        if (linker == null) {
            try {
                // Cell 10 uses addViolationType, which takes the double weight as a primitive
                // second parameter.
                linker = CallSiteLinker.store(10, CallSiteLinker.invokeBootstrap(bootstrapHandle(), MethodHandles.lookup(), "7777354369326970694734474a433364477a6f3931647359516f526c756f7072577931316956596e4b346e4d43676958624c79435a5145394d3635554b416a477a51414a6b333646726d45414a537143423373387773305a43595a2b7572394d4d69396f68774969617043474c30577853723663613049674c397345664771566d413d3d", addViolationType()), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.store(10, null, error);
            }
        }
        try {
            ((Check) checkObject).decreaseVL(weight);
        } catch (Throwable error) {
            throw CallSiteLinker.rethrow(error);
        }
    }

    private static MethodType addViolationType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Object.class, Double.TYPE});
    }

    private static final class CallSiteLinker {
        /**
         * Eleven slots; the code shown uses index 1 for the bootstrap handle and 5 through 10 for
         * the helpers, and an empty slot means not yet linked.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(11);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker store(int cell, Object value, LinkageError error) {
            // compareAndSet keeps the first stored result; a thread that loses the race gets the
            // winner's entry from the read that follows, so all threads share one site or one
            // error.
            cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored error is thrown on every access rather than once.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object invokeBootstrap(MethodHandle bootstrap, Object... args) {
            try {
                // The arguments are the lookup, the encoded string and the expected call site
                // type, in that order, as con takes them.
                Object value = bootstrap.invokeWithArguments(args);
                if (!(value instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the expected MethodType; a site whose target type differs is rejected
                // with WrongMethodTypeException, which the catch below wraps.
                if (!((java.lang.invoke.CallSite) value).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constantValue(MethodHandle bootstrap, Object... args) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first, or it is
                // rejected before being called.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the bootstrap result through an identity handle for the class in args[2]
                // casts it to that class, throwing ClassCastException on a mismatch.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError toLinkageError(ReflectiveOperationException exception) {
            // A cause that is already a LinkageError is returned as is, without a new wrapper.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            // The default is IncompatibleClassChangeError; the checks below replace it with the
            // matching error for access, method or field failures.
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The cause chain keeps the original cause, or the exception itself when it has none.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * The unchecked cast lets any throwable, checked ones too, leave without a throws clause;
         * it never returns, and the RuntimeException result type only lets callers write throw.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
