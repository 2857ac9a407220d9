/*
 * Wraps the client-command packet: it carries a ClientCommand value, reports a per-class ordinal
 * fixed during static initialization, and dispatches itself to a PacketHandler. Before the ordinal
 * and the dispatch first take effect, a call site is built once through the bootstrap method dbt.
 * dbt turns an encoded string into lookup arguments, resolves a MethodHandle via
 * resolveMethodHandle and findMethodHandle, and wraps it in a ConstantCallSite. The nested Linkage
 * class stores each outcome, success or LinkageError, in one of three atomic slots, so later calls
 * reuse it instead of linking again.
 */
package me.brasavia.verus.compat.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

public abstract class VPacketPlayInClientCommand extends VPacket {
    /**
     * Computed once in the static initializer, so ordinal() returns whatever VPacket.count() gave
     * at that moment; a throw here fails class initialization.
     */
    private static final int count = linkOrdinal();
    /**
     * The command this packet carries; it stays null until something assigns it, and getCommand
     * returns it as is.
     */
    protected ClientCommand command;

    /**
     * Bootstrap target, reached through Linkage.site with the caller's Lookup as file, an encoded
     * string as load and the expected call-site MethodType as object. It reverses the encoding,
     * splits the plain text on a fixed delimiter into descriptor fields, adds the lookup and the
     * expected type, and hands the array to resolveMethodHandle before wrapping the result.
     */
    public static Object dbt(Object file, Object load, Object object) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder sb = new StringBuilder();
        // Reads the string two characters at a time and parses each pair as a number in a fixed
        // radix, giving one character of Base64 text; Math.min keeps the last slice inside the
        // string when the length is odd.
        for(int i = 0x724E ^ (int) 4947204512789066318L; i < ((((String) load)).length()); i+= 2) {
            sb.append((char) Integer.parseInt(((((String) load)).substring(i, Math.min(i + (0x49F1 ^ 0x49F3), (((String) load)).length()))), (int) 9079442116488228418L ^ 0x6E52));
        }
        byte[] array = Base64.getDecoder().decode(sb.toString());
        byte[] target = new byte[array.length];
        // Fixed repeating XOR key; applying the same XOR twice restores the input, so one key
        // serves both directions.
        byte[] eKey = new byte[0x6FF1 ^ 0x6FE1];
        eKey[0x1747 ^ 0x1747] = (byte) (0xFFFFE2A7 ^ (int) 4538701527497317687L);
        eKey[0x15AE ^ (int) 2388108396189455783L] = (byte) (0x5C93 ^ 0x5CD8);
        eKey[0x4B6D ^ 0x4B6F] = (byte) (-7276222001595780286L ^ 0xFFFF8CE4);
        eKey[0x682D ^ 0x682B] = (byte) (0xFFFFB3EA ^ (int) -5175953775189275578L);
        eKey[0x2326 ^ (int) -304261101065854167L] = (byte) (0xFFFF9A2D ^ 0x65FD);
        eKey[0x573 ^ (int) 8565896944239510900L] = (byte) (0xFFFF84D8 ^ (int) 8495487668455504708L);
        eKey[0x532D ^ (int) -5823090426256534749L] = (byte) (0xFFFFA1B0 ^ (int) 8199094968950742597L);
        eKey[(int) 5842507363516418729L ^ 0xAA5] = (byte) (0xFFFFB5A6 ^ 0x4A51);
        eKey[0xEA3 ^ (int) 8430123858257776294L] = (byte) (903738093482296131L ^ 0xFFFFBCE0);
        eKey[0x6D20 ^ 0x6D24] = (byte) (375249905377091428L ^ 0xFFFFE0C0);
        eKey[0x77D4 ^ 0x77D5] = (byte) (0xFFFFF634 ^ 0x98C);
        eKey[(int) -3672655538723720427L ^ 0x7318] = (byte) ((int) 1343404206127583333L ^ 0x101C);
        eKey[0x408C ^ 0x408F] = (byte) (0x5C56 ^ (int) -3769953886761100180L);
        eKey[(int) 6691919197355648504L ^ 0x25F3] = (byte) (-5520273705512463867L ^ 0xFFFFEDBD);
        eKey[0x6077 ^ 0x607F] = (byte) (0xFFFF89EE ^ (int) -10901932667275684L);
        // Byte n is XORed with key byte n modulo the key length, so the key wraps around for input
        // longer than itself.
        for (int n = (int) -5235268647936584477L ^ 0x14E3; n < array.length; n++) {
            byte tByte = eKey[n % eKey.length];
            target[n] = (byte) ((array[n] ^ tByte));
        }
        // new String(byte[]) decodes with the platform default charset.
        String result = new String(target);
        Object[] args = new Object[(int) 1528345046921796423L ^ 0x5B41];
        // The split pieces fill the leading slots of args; the caller's lookup and the expected
        // MethodType then go into two further slots for resolveMethodHandle.
        System.arraycopy(result.split("ZRaS1N7K", (int) 2829487457756525654L ^ 0x3452), 0x7C71 ^ 0x7C71, args, (int) -8894601606130033881L ^ 0x1B27, 0x77D2 ^ (int) 5047797543124105174L);
        args[0x422D ^ 0x4229] = file;
        args[(int) -3803469913163561264L ^ 0x6D5] = object;
        return toConstantCallSite(resolveMethodHandle(args));
    }

    /**
     * The integer in callSite picks the lookup kind: one constant selects findStatic, a second
     * findVirtual, and any other value findSpecial with object1 as the special caller. Lookup
     * failures propagate as IllegalAccessException or NoSuchMethodException.
     */
    public static Object findMethodHandle(Object callSite, Object file, Object load, Object object, Object object0, Object object1) throws IllegalAccessException, NoSuchMethodException {
        return ((int) (callSite)) == ((int) -4621425591210450161L ^ 0x6231) ? ((((MethodHandles.Lookup) (file))).findStatic(((((Class<?>) (load)))), ((((String) (object)))), ((((MethodType) (object0))))))
                :((int) (callSite)) == (0x63CE ^ (int) -9181588335846470305L) ? ((((MethodHandles.Lookup) (file))).findVirtual(((((Class<?>) (load)))), ((((String) (object)))), ((((MethodType) (object0))))))
                :((((MethodHandles.Lookup) (file))).findSpecial(((((Class<?>) (load)))), ((((String) (object)))), ((((MethodType) (object0)))), (((Class<?>) (object1)))));
    }

    @Override
    public void handle(PacketHandler packetHandler) {
        // Goes through linkHandle so the handle call site is linked once before the PacketHandler
        // receives this packet.
        linkHandle(packetHandler, this);
    }

    @Override
    public int ordinal() {
        return count;
    }

    /**
     * Reads the lookup kind as a decimal string, loads the owner class by name, and builds the
     * MethodType from a descriptor using the class loader of another named class. It also loads
     * the special-caller class, eagerly, even when the kind does not need it. The handle is then
     * adapted with asType to the expected type, which Linkage.site later compares exactly.
     */
    public static Object resolveMethodHandle(Object[] arguments) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((((MethodHandle) (findMethodHandle(Integer.parseInt((String) arguments[0x3AD0 ^ (int) -2780689259110057261L]), arguments[0x4AB8 ^ 0x4ABC], (Class.forName((String) arguments[0x6D02 ^ (int) -208114697616986878L])), arguments[0x7562 ^ 0x7563], (MethodType.fromMethodDescriptorString((String) (arguments[0x1333 ^ (int) -223702920640589007L]), Class.forName(arguments[(int) -130193287809051017L ^ 0x5673].toString()).getClassLoader())), (Class.forName(arguments[0x6E84 ^ (int) 1043604377786412672L].toString())))))).asType((((MethodType) (arguments[0x6B60 ^ 0x6B65])))));
        } catch (Throwable throwable) {
            // Precise rethrow: this compiles because the try block can throw only the declared
            // checked exceptions plus unchecked ones.
            throw throwable;
        }
    }

    public ClientCommand getCommand() {
        return this.command;
    }

    /**
     * The handle becomes the permanent target; ConstantCallSite rejects a null handle with
     * NullPointerException.
     */
    public static Object toConstantCallSite(Object value) {
        return new ConstantCallSite(((((MethodHandle) (value)))));
    }

    /**
     * On first use, links the ordinal call site through the bootstrap handle and stores it, or the
     * LinkageError it raised, in slot 0; later calls find the slot filled and skip linking. It
     * then returns VPacket.count(), passing any throwable on unchecked.
     */
    private static int linkOrdinal() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "2f643249567348567a664c424954434a32512b516f75584c69466e4c7a747a39786d5677325a51536b4b546a6c764271786344482b635962624e6d4f4d4a75542f4e4844564e4467772f48664b6d376372537555673648326b5848487a4e6e797868465332615249752b66626b49397a2f76484e7a344d464e2f5045534d303d", ordinalType()), null);
            } catch (LinkageError failure) {
                // Recording the failure fills the slot, so linking is not retried on a later call.
                linked = Linkage.keep(0, null, failure);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable throwable) {
            // pass rethrows the original throwable without wrapping; the throw keyword only
            // satisfies the compiler.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Finds dbt once and caches it in slot 1. A reflective failure is converted to the matching
     * LinkageError and cached, so every later call rethrows that same error from get.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayInClientCommand.class, "dbt", decodeCallSiteType()), null);
            } catch (ReflectiveOperationException reflective) {
                linked = Linkage.keep(1, null, Linkage.failure(reflective));
            } catch (LinkageError failure) {
                linked = Linkage.keep(1, null, failure);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Has to match dbt exactly, three Object parameters returning Object, or findStatic raises
     * NoSuchMethodException.
     */
    private static MethodType decodeCallSiteType() {
        Class<?>[] p = { null, null, null };
        p[0] = Object.class;
        p[1] = Object.class;
        p[2] = Object.class;
        return MethodType.methodType(Object.class, p);
    }

    /**
     * Expected type of the ordinal call site, no arguments and an int result; site requires the
     * linked target to have exactly this type.
     */
    private static MethodType ordinalType() {
        Class<?>[] p = {  };
        return MethodType.methodType(int.class, p);
    }

    /**
     * Uses the same caching as linkOrdinal, but in slot 2. After linking it calls handle on the
     * PacketHandler directly, so a failed cast or any exception from the handler propagates
     * unchecked.
     */
    private static void linkHandle(Object packetHandler, VPacketPlayInClientCommand packet) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "2f643249567348567a664c424954434a32512b516f75584c69466e4c7a747a39786d5668794a35587062487a30384e4f374d4c432b4e347563754b6c474b6268336f2f745573584e7950445845564c5a7045693735397551366c66426a4d4435784370757935314a78502f6d3364525031347a503839383759637a59435a537a2b393353535976312f5033524947584d7078575571646e573556624e78734c6f38535274315a59586b6575353776786f78664364306f55414d596e4f5338513d", handleType()), null);
            } catch (LinkageError failure) {
                linked = Linkage.keep(2, null, failure);
            }
        }
        try {
            ((PacketHandler) packetHandler).handle(packet);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * The handler as Object plus this packet class, returning void, mirroring linkHandle's own
     * parameters.
     */
    private static MethodType handleType() {
        Class<?>[] p = { null, null };
        p[0] = Object.class;
        p[1] = VPacketPlayInClientCommand.class;
        return MethodType.methodType(void.class, p);
    }

    /**
     * Holds one link result per slot, either a value or a LinkageError, and never replaces it once
     * set. Slot 0 is the ordinal site, slot 1 the bootstrap handle, slot 2 the handle site.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only the first result; a thread that loses the race drops its own
         * Linkage and returns the winner's, so every caller sees one Linkage per slot.
         */
        static Linkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }

        /**
         * A stored error is rethrown on every call, so a failed link fails the same way each time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with (lookup, encoded string, expected type) and accepts only a
         * CallSite whose target type equals arguments[2]. Errors pass through unchanged. Any other
         * throwable, including the ClassCastException and WrongMethodTypeException raised by these
         * checks, becomes a BootstrapMethodError, a LinkageError that callers then cache.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object linked = bootstrap.invokeWithArguments(arguments);
                if (!(linked instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) linked).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return linked;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Rejects a bootstrap with fewer than two parameters or without Lookup as its first
         * parameter. The bootstrap's result is passed through an identity handle for the class in
         * arguments[2], which converts the result to that type or throws.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Returns a LinkageError cause as is. Otherwise the type checks run in order and replace
         * the IncompatibleClassChangeError default. The replacement's cause is the original cause,
         * or the exception itself when it has none.
         */
        static LinkageError failure(ReflectiveOperationException reflective) {
            if (reflective.getCause() instanceof LinkageError) {
                return (LinkageError) reflective.getCause();
            }
            LinkageError replacement = new IncompatibleClassChangeError((reflective).getMessage());
            if (reflective instanceof IllegalAccessException) {
                replacement = new IllegalAccessError((reflective).getMessage());
            }
            if (reflective instanceof NoSuchMethodException) {
                replacement = new NoSuchMethodError((reflective).getMessage());
            }
            if (reflective instanceof NoSuchFieldException) {
                replacement = new NoSuchFieldError((reflective).getMessage());
            }
            replacement.initCause(reflective.getCause() == null ? reflective : reflective.getCause());
            return replacement;
        }

        /**
         * The erased cast to T lets a checked Throwable leave a method that does not declare it;
         * the RuntimeException return type is never produced.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

    /**
     * The commands a client-command packet can carry in its command field.
     */
    public enum ClientCommand {
        PERFORM_RESPAWN, REQUEST_STATS, OPEN_INVENTORY_ACHIEVEMENT
    }
}
