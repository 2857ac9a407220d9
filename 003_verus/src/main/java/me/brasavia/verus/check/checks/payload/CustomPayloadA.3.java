package me.brasavia.verus.check.checks.payload;

import dev.google.common.collect.ImmutableMap;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Base64;
import java.util.Map;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInCustomPayload;

@CheckInfo(type = CheckType.PAYLOAD, subType = "A", friendlyName = "Hacked Client", version = CheckVersion.RELEASE, logData = true, maxViolations = 1)
public class CustomPayloadA extends Check implements PacketHandler {
    /**
     * Maps a channel name to the description logged when a packet arrives on that channel.
     */
    private static final Map<String, String> INVALID_CHANNELS;
    /**
     * Filled by initPayloadBytes. Each call replaces the whole array.
     */
    public static byte[] payloadBytes;
    /**
     * handle indexes this array on every packet, so it must be filled before the first custom
     * payload arrives. Otherwise handle throws.
     */
    public static String[] channelNames;

    // Decodes the hex-encoded, Base64 and XOR-masked descriptor and links a constant call site from its parts.
    public static Object ddd(Object lookup, Object payloadHex, Object argument) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        // The loop takes two characters per step. Math.min keeps the final substring inside the
        // string when its length is odd. Integer.parseInt throws NumberFormatException on any pair
        // it cannot parse.
        for (int i = (int) -2463464709794285660L ^ 0x37a4; i < ((String) payloadHex).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) payloadHex).substring(i, Math.min(i + (0x150e ^ (int) 1343273995604071692L), ((String) payloadHex).length())), 0x2ba0 ^ (int) 4250577009404554160L));
        }
        // Base64.getDecoder() throws IllegalArgumentException on characters outside the Base64
        // alphabet or on bad padding.
        byte[] encoded = Base64.getDecoder().decode(builder.toString());
        byte[] decoded = new byte[encoded.length];
        byte[] key = new byte[0x534b ^ (int) 2424933381360866139L];
        key[0x2994 ^ 0x2999] = (byte) (0xffffdb66 ^ (int) 5050265405562561728L);
        key[(int) 3086588684040950907L ^ 0x5477] = (byte) ((int) 7773550090299380998L ^ 0xffffea95);
        key[(int) -7100048456068092104L ^ 0x2f3f] = (byte) (0x7489 ^ (int) -2549274660264971051L);
        key[0x64f3 ^ (int) 2489420429819667703L] = (byte) (0xffff881f ^ (int) -840141649441949750L);
        key[0x75cc ^ 0x75c7] = (byte) ((int) -4643933607843301503L ^ 0x7799);
        key[(int) 8979134748723001164L ^ 0x374c] = (byte) (0x187f ^ 0x1815);
        key[0x1860 ^ (int) 7529923722610743401L] = (byte) (0xffffb1ae ^ (int) 4119559895328509452L);
        key[0x5975 ^ 0x5976] = (byte) (0x4f8d ^ (int) 5996378591279992707L);
        key[0x7f04 ^ (int) -5119257741570834683L] = (byte) (0x5186 ^ (int) -7393549452876688935L);
        key[(int) -5745744821239130793L ^ 0x5558] = (byte) (0x63f2 ^ (int) 5978462483097084914L);
        key[(int) 3551172788188355911L ^ 0x1d42] = (byte) (0x3abc ^ (int) -7287083175023461750L);
        key[0x7e59 ^ 0x7e5f] = (byte) ((int) -4475156477035666955L ^ 0xffffde4f);
        key[0x69f5 ^ (int) 2677806328306493947L] = (byte) (0xffff9c63 ^ 0x63d8);
        key[0x40f2 ^ 0x40f8] = (byte) (0x640f ^ 0x6402);
        key[0x117c ^ 0x1174] = (byte) ((int) -2664318507499363092L ^ 0x64ae);
        for (int i = 0x75ff ^ (int) 732203932973037055L; i < encoded.length; ++i) {
            // The key repeats across the data: byte i uses key[i % key.length], so with a key of
            // length k, byte k reuses key[0].
            byte b = key[i % key.length];
            // XOR is its own inverse, so applying the same key again restores the encoded bytes.
            decoded[i] = (byte) (encoded[i] ^ b);
        }
        // new String(byte[]) uses the platform default charset, so any non-ASCII bytes may decode
        // differently on other platforms.
        String string = new String(decoded);
        Object[] args = new Object[0x362d ^ 0x362b];
        // split is given a limit, so it never returns more parts than that. If the decoded text
        // yields fewer parts than the copy length, arraycopy throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(string.split("MRwacVJS", 0x1c4d ^ 0x1c49), 0x165 ^ 0x165, args, (int) 1210825244374218874L ^ 0x387a, 0x63ec ^ (int) -4134000077888789528L);
        // lookup and argument go into fixed slots after the split parts are copied, so they must
        // not overlap the copied range.
        args[0x6765 ^ 0x6761] = lookup;
        args[(int) 6972322313437995572L ^ 0x6231] = argument;
        return toCallSite(createMethodHandle(args));
    }

    public static void initPayloadBytes() {
        payloadBytes = new byte[0x524e ^ 0x525e];
        payloadBytes[0x221c ^ 0x221a] = (byte) (0xffff9823 ^ (int) 4155557038438508513L);
        payloadBytes[(int) -2282188957867296685L ^ 0x3859] = (byte) (0x2d7 ^ (int) 4220993261784793795L);
        payloadBytes[0x5ec2 ^ 0x5ecd] = (byte) (0xffff811b ^ 0x7e99);
        payloadBytes[(int) -7382924137578099862L ^ 0xb66] = (byte) (0x19e1 ^ 0x198d);
        payloadBytes[0x3391 ^ 0x339c] = (byte) (0xffffd28c ^ (int) 7164314867761950008L);
        payloadBytes[0x26f2 ^ 0x26f9] = (byte) (0x116 ^ (int) 1695505423190196489L);
        payloadBytes[0x44fc ^ 0x44f5] = (byte) (0xbb6 ^ (int) -5741969398957077533L);
        payloadBytes[0x359 ^ (int) -6815931885491846310L] = (byte) (0x44f8 ^ 0x4492);
        payloadBytes[0x37c6 ^ 0x37c2] = (byte) (0x2594 ^ 0x2588);
        payloadBytes[(int) 5056576825644298156L ^ 0x2fa4] = (byte) (0xffff8931 ^ (int) -1439554144334481708L);
        payloadBytes[0x2769 ^ 0x2768] = (byte) (0x3dc3 ^ (int) 2785160036597382601L);
        payloadBytes[0x6944 ^ (int) -3162630805138675382L] = (byte) ((int) -7616185499345997230L ^ 0x3215);
        payloadBytes[0x191d ^ 0x191f] = (byte) (0x27ec ^ (int) 6223963840233613222L);
        payloadBytes[0x6c61 ^ (int) 6555705237275962465L] = (byte) ((int) -6826440356205161089L ^ 0xffffeac2);
        payloadBytes[0x544d ^ (int) 5075010206803448906L] = (byte) ((int) -6528824634698091161L ^ 0xffffcad6);
        payloadBytes[0x7dc6 ^ (int) 3554445733656559043L] = (byte) (0x380e ^ (int) -5880402328120444862L);
    }

    public static Object createMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Slots of args hold a kind number, a lookup, a class name, a member name, a method
            // descriptor and a type. asType then adapts the resolved handle to a MethodType read
            // from args, and each caller's invokeExact needs that type to match its exact
            // signature.
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[0x6188 ^ 0x618b]), args[0x72b1 ^ 0x72b5], Class.forName((String) args[0x5549 ^ (int) -1215371699185232567L]), args[0x9c7 ^ 0x9c6], MethodType.fromMethodDescriptorString((String) args[0xf3 ^ 0xf1], Class.forName(args[(int) -6401441891883139436L ^ 0x3e90].toString()).getClassLoader()), Class.forName(args[0x5873 ^ (int) -1574598451675506569L].toString()))).asType((MethodType) args[0xd21 ^ 0xd24]);
        }
        catch (Throwable t) {
            // t is effectively final, so precise rethrow only requires the checked exceptions the
            // try body can throw, and the method declares them.
            throw t;
        }
    }

    @Override
    public void handle(VPacketPlayInCustomPayload packet) {
        String channel = readChannel(packet);
        // A match on this channelNames entry logs it, flags the check and returns, so
        // INVALID_CHANNELS is not consulted for that packet.
        if (matchesChannel(channel, channelNames[(int) 1997122508028922181L ^ 0x4963])) {
            logChannel(this, channelNames[0x5bd8 ^ (int) -5126413603762578433L]);
            setFlagged(this, (0x23ad ^ 0x23ac) != 0);
            return;
        }
        // A channel that is not in INVALID_CHANNELS gives null, and the packet is then ignored.
        String description = (String) mapGet(INVALID_CHANNELS, channel);
        if (description != null) {
            logHacked(this, description);
            setAlerted(this, ((int) 7986247608215548671L ^ 0x32fe) != 0);
        }
    }

    public static Object findHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Only two kind values select findStatic or findVirtual. Every other value falls through
        // to findSpecial, and caller is used only in that branch.
        return ((Integer) kind).intValue() == (0x100b ^ (int) 5902056917571735779L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) refc, (String) name, (MethodType) type) : (((Integer) kind).intValue() == (0x42eb ^ (int) -145774209388247010L) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refc, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) refc, (String) name, (MethodType) type, (Class) caller));
    }

    public static Object toCallSite(Object target) {
        // ConstantCallSite rejects a null target with NullPointerException, and its target can
        // never be replaced later.
        return new ConstantCallSite((MethodHandle) target);
    }

    // Each site is linked once through ddd and cached in its own slot.
    private static void runFirst() {
        CallSiteCache entry = CallSiteCache.cells.get(0);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(0, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514553556e6d305665775745596f6b547437307a47454a4355706435775749",
                        voidType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(0, null, error);
            }
        }
        // invokeExact needs the target type to be exactly ()V, which matches voidType.
        try {
            ((CallSite) entry.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Resolves ddd once into slot 1, and every call site reuses it. If ddd's signature stops
     * matching resolveType, findStatic fails and that failure is kept in the slot.
     */
    private static MethodHandle lookupDddHandle() {
        CallSiteCache entry = CallSiteCache.cells.get(1);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(CustomPayloadA.class, "ddd", resolveType()), null);
            } catch (ReflectiveOperationException error) {
                entry = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(1, null, error);
            }
        }
        return (MethodHandle) entry.get();
    }

    /**
     * Must mirror ddd's parameter and return types, (Object, Object, Object) returning Object.
     */
    private static MethodType resolveType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * No parameters and a void result, matching the argument-less invokeExact calls in runFirst
     * and runSecond.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = new Class<?>[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Uses the same descriptor string as runFirst, but keeps its own slot 2, so it is linked
     * separately.
     */
    private static void runSecond() {
        CallSiteCache entry = CallSiteCache.cells.get(2);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(2, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514153556e6d305665775745596f6b547437307a47454a4355706435775749",
                        voidType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 3. The ImmutableMap cast and the single argument must agree exactly with mapType, or
     * invokeExact throws WrongMethodTypeException.
     */
    private static ImmutableMap buildMap(Object p0) {
        CallSiteCache entry = CallSiteCache.cells.get(3);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(3, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c32436b727a6d6c5677644861597a775655796238657434354e493171642f7a42313256465047396a75466e556379484e5958543278633876497a4a74653646583244416e3732786f714f767064777338566b534742344e746570733d",
                        mapType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (ImmutableMap) ((CallSite) entry.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * One Object parameter returning ImmutableMap, which is the signature buildMap invokes with.
     */
    private static MethodType mapType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(ImmutableMap.class, parameters);
    }

    /**
     * Slots 4 to 9 share one descriptor string across putFirst through putSixth, but each method
     * links its own slot.
     */
    private static ImmutableMap.Builder putFirst(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(4);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(4, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            // The cast to ImmutableMap.Builder is part of the exact signature that invokeExact
            // checks.
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Three Object parameters returning ImmutableMap.Builder. This must match the cast and
     * argument count in every putFirst through putSixth call.
     */
    private static MethodType builderType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(ImmutableMap.Builder.class, parameters);
    }

    private static ImmutableMap.Builder putSecond(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(5);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(5, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static ImmutableMap.Builder putThird(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(6);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(6, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static ImmutableMap.Builder putFourth(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(7);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(7, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static ImmutableMap.Builder putFifth(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(8);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(8, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static ImmutableMap.Builder putSixth(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(9);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(9, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
}
