/*
 * Flags an attack whose target differs from the previous attack's target when no flying packet has
 * arrived between the two. Attack packets are handled only when a player-data test passes and a
 * count from the player data exceeds a fixed threshold. Each handled attack either raises a
 * violation or lowers the violation level by 0.25, then stores the target id for the next
 * comparison. Flying packets set the shared ticked flag and lower the level by 0.025, so the
 * result depends on the order in which the two packet kinds arrive. Each static helper first
 * lazily links a call site through the cxp bootstrap, keeping either the site or its linkage error
 * in its own CallSiteCache cell.
 */
package me.brasavia.verus.type.premium.checks.killaura;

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
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.data.version.ClientVersion;

/**
 * Metadata for the check framework: kill-aura subtype O, a limit of five violations and a client
 * version bound.
 */
@CheckInfo(type = CheckType.KILL_AURA, subType = "O", friendlyName = "MultiAura", version = CheckVersion.RELEASE, maxViolations = 5, unsupportedAtleast = ClientVersion.V1_9)
public class KillAuraO extends Check implements PacketHandler {
    /**
     * Target id of the last handled attack; it starts at 0 and is written only by the attack
     * handler.
     */
    private int entityId;
    /**
     * Whether a flying packet has been handled since the last attack; it starts false, and only
     * the flying handler sets it to true directly.
     */
    private boolean ticked;
    public static final boolean MARKER = true;

    @Override
    public void handle(VPacketPlayInUseEntity packet) {
        // Only attack actions count; isAction compares the enum values with equals, so any other
        // use action skips the whole block and leaves entityId and ticked unchanged.
        if (isAction(getUseAction(packet), VPacketPlayInUseEntity.EntityUseAction.ATTACK) && hasPlayerData(this.playerData)
                && getPlayerCount(this.playerData) > ((int) 7543918465522873092L ^ 0x33cc)) {
            // A violation needs both conditions: ticked is false and the new target differs from
            // the stored one. Example: stored 10, ticked false, target 12 gives fail; target 10,
            // or any target after a flying packet, gives decreaseVL(0.25). Both ids are boxed and
            // compared with equals, so values match even outside the Integer cache range.
            if (!this.ticked && !sameId(boxId(this.entityId), boxTargetId(getTargetId(packet)))) {
                fail(this);
            } else {
                addWeight(this, 0.25);
            }

            // The id is stored after the decision, so each attack is compared with the attack
            // before it, not with itself.
            this.entityId = getEntityId(packet);
            this.ticked = ((int) -5527293322751611292L ^ 0x6e64) != 0;
        }
    }

    @Override
    public void handle(VPacketPlayInFlying packet) {
        // Marks that movement happened, so the next attack cannot fail the switch test.
        this.ticked = true;
        // Each flying packet lowers the violation level slightly; the attack handler, by contrast,
        // lowers it by 0.25 when no violation is found.
        decay(this, 0.025);
    }

    /**
     * Builds a MethodHandle from the decoded descriptor slots in os: a kind number parsed from a
     * string, a lookup, a class name, a member name, a method descriptor resolved with another
     * named class's loader, and a caller class. It then adapts the handle with asType to the
     * call-site type stored in os.
     */
    public static Object resolveHandle(Object[] os) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) os[0x2067 ^ 0x2064]), os[0x6943 ^ 0x6947],
                    Class.forName((String) os[(int) 6892959053044010537L ^ 0x4e29]), os[0x2233 ^ 0x2232],
                    MethodType.fromMethodDescriptorString((String) os[(int) 3804599180324788154L ^ 0x57b8],
                    Class.forName(os[0x393e ^ 0x393a].toString()).getClassLoader()),
                    Class.forName(os[(int) 2688223002683780204L ^ 0x2c68].toString())))
                    .asType((MethodType) os[0x7081 ^ (int) 8243165800173695108L]);
        } catch (Throwable e) {
            // The throwable is rethrown unchanged, so callers see the original exception or error.
            throw e;
        }
    }

    // Picks static, virtual or special lookup by the given kind.
    public static Object findHandle(Object o, Object o1, Object o2, Object o3, Object o4, Object o5)
            throws IllegalAccessException, NoSuchMethodException {
        // The kind number chooses the lookup; any value other than the static and virtual kinds
        // falls through to findSpecial, the only branch that uses o5 as the special caller class.
        return ((Integer) o).intValue() == (0x300a ^ (int) -7373783390610247162L)
                ? ((MethodHandles.Lookup) o1).findStatic((Class) o2, (String) o3, (MethodType) o4)
                : ((Integer) o).intValue() == ((int) 3875875936423396869L ^ 0x7bc0)
                ? ((MethodHandles.Lookup) o1).findVirtual((Class) o2, (String) o3, (MethodType) o4)
                : ((MethodHandles.Lookup) o1).findSpecial((Class) o2, (String) o3, (MethodType) o4, (Class) o5);
    }

    // Bootstrap: decodes the packed call-site descriptor and links it to a constant call site.
    public static Object cxp(Object o, Object o1, Object o2) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // The packed string is turned into characters two input characters at a time; for example,
        // a six-character input gives three characters, from i = 0, 2 and 4.
        StringBuilder builder = new StringBuilder();
        for (int i = 0x666a ^ 0x666a; i < ((String) o1).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) o1)
                    .substring(i, Math.min(i + (0x728c ^ (int) -9221264182869986674L), ((String) o1).length())),
                    0x3bee ^ 0x3bfe));
        }
        // The built text is Base64, and its decoded bytes are then unmasked with the repeating key
        // below.
        byte[] bs = Base64.getDecoder().decode(builder.toString());
        byte[] bs1 = new byte[bs.length];
        byte[] bs2 = new byte[(int) -1659302499607089864L ^ 0x6d28];
        bs2[0x13d3 ^ (int) 2671755432350979037L] = (byte) (0xfffff32c ^ 0xcc1);
        bs2[0x1575 ^ (int) 6838805631474865532L] = (byte) (0x63fb ^ (int) -3073267087058115613L);
        bs2[0x4d6d ^ 0x4d6a] = (byte) ((int) -5997398547228518326L ^ 0xffffe7bc);
        bs2[(int) 60798290026830121L ^ 0x192f] = (byte) (0x543 ^ 0x543);
        bs2[0x35a3 ^ (int) 1894674532858344871L] = (byte) (0xffff8a69 ^ (int) -6831492689444178528L);
        bs2[0x53c ^ (int) 1263570006864561460L] = (byte) ((int) -2150734534516115651L ^ 0xffff88e6);
        bs2[0x2535 ^ 0x253e] = (byte) (0x323f ^ 0x3213);
        bs2[(int) 4771629492428884674L ^ 0x4ace] = (byte) (0x1bd2 ^ (int) -6661033662328333420L);
        bs2[(int) -5940840738542554850L ^ 0x7114] = (byte) ((int) -2757392935589767955L ^ 0x14c0);
        bs2[(int) 7003089431921980188L ^ 0x731e] = (byte) ((int) -2088315740443613707L ^ 0x65b2);
        bs2[(int) -1640661985060184089L ^ 0x1fe6] = (byte) (0xffffac1f ^ 0x53b7);
        bs2[(int) 675136650971447568L ^ 0x113] = (byte) (0x3638 ^ 0x366b);
        bs2[(int) -8786958180820157396L ^ 0x7c23] = (byte) (0xffffb47d ^ 0x4ba4);
        bs2[(int) 916990090520040459L ^ 0x140e] = (byte) (0x754c ^ 0x755a);
        bs2[0x3bf7 ^ 0x3bfa] = (byte) (0xfffffe53 ^ (int) -3609012532942995035L);
        // Each byte is XORed with the key byte at i modulo the key length, so with a key of length
        // n, byte n uses key byte 0 again.
        for (int i = 0x513 ^ 0x513; i < bs.length; i++) {
            byte b = bs2[i % bs2.length];
            bs1[i] = (byte) (bs[i] ^ b);
        }
        // The unmasked text is split on a fixed separator, and a fixed number of parts are copied
        // into os; the remaining slots are filled by the two assignments below.
        Object[] os = new Object[0x40e1 ^ (int) 1745614166682517735L];
        System.arraycopy(new String(bs1).split("AnUmU32X", (int) 3855465568932995712L ^ 0x2284),
                0x5e08 ^ (int) 6917335814242328072L, os, (int) -3026812248338175094L ^ 0x6b8a, 0x359 ^ 0x35d);
        // The lookup and the requested call-site type come from the caller rather than from the
        // packed string; resolveHandle reads them from these slots.
        os[0x2f1c ^ 0x2f18] = o;
        os[(int) 8842430384982478191L ^ 0x4d6a] = o2;
        // The resolved handle becomes the fixed target of a ConstantCallSite, so linking a cell
        // yields one target that never changes.
        return constantSite(resolveHandle(os));
    }

    public static Object constantSite(Object o) {
        return new ConstantCallSite((MethodHandle) o);
    }

    private static boolean isAction(Object p0, Object p1) {
        // Cell 0 belongs to this helper; each helper below uses its own fixed cell from 0 to 12,
        // matching the 13 cells in CallSiteCache.
        CallSiteCache linked = CallSiteCache.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(0,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263317050367867595a696f6368306461494349713358626154436d65334358727a5a6454535764694b317a68684544714856726b3639495155302f76344f4d633830435062312f64492f2f58554e594c344b556a48504e426a433966322b596d6e5a34515250463334466c32544979705756426d493531654239307273575661736b784d755a36595a69384e324a4f4c4a4f4f7254754248524b6e5132326a364370314858504f334f6f3d",
                        binaryBooleanType()), null);
            } catch (LinkageError error) {
                // A linkage failure is cached, so later calls read the same cell instead of
                // linking again.
                linked = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            // After linking, the comparison itself is done directly with equals.
            return p0.equals(p1);
        } catch (Throwable thrown) {
            // pass rethrows any throwable unchecked, so the helper needs no throws clause.
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the handle to cxp, which every other cell uses as its bootstrap, so cxp is
     * looked up at most once per successful link.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(KillAuraO.class, "cxp", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is converted into a LinkageError so it can be cached and
                // rethrown like any other linkage failure.
                linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(1, null, error);
            }
        }
        // get throws the cached error if linking failed, so every helper fails the same way on
        // each call.
        return (MethodHandle) linked.get();
    }

    /**
     * The bootstrap type matches cxp's signature: three Object parameters returning Object.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Call-site type for two-argument tests; site() rejects a linked target whose type differs
     * from this.
     */
    private static MethodType binaryBooleanType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static VPacketPlayInUseEntity.EntityUseAction getUseAction(Object p0) {
        CallSiteCache linked = CallSiteCache.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263317050367867595a696f6368306461494349713358626154436d65334358727a5a6454535764694b317a68684544714856726b3639495155302f76344f4d633830435062312f64492b61646e6842453858666757664e4d784b71596d6d5a74566c446553756a337574596747346670484d766d723575544549316e4e336f4c3934694962786c4c3557306456314e4d746d6475475044496965364f56616d756e744753544b6d6762683534536b47756e4e466d4b39785756566973344f746164772b4272707a515a577663554a43666265446a473339644747524a7a584f3669733d",
                        useActionType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            // The action is read directly from the cast packet once the site is linked.
            return ((VPacketPlayInUseEntity) p0).getAction();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType useActionType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(VPacketPlayInUseEntity.EntityUseAction.class, parameters);
    }

    private static boolean hasPlayerData(Object p0) {
        CallSiteCache linked = CallSiteCache.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263317050367867595a696f6368306461494349713358626154656f596d48596933524d56534f4571626830795159396e48745678656c415246385667352b766164346d50346834565a754f4b78393062742b336d4737394b6762364a466a483769416348773d3d",
                        booleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            // invokeExact needs the call's type to be exactly (Object)boolean; site() has already
            // checked that the target has the type from booleanType, so the cast and argument
            // match.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType booleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static int getPlayerCount(Object p0) {
        CallSiteCache linked = CallSiteCache.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263317050367867595a696f6368306461494349713358626154656f596d48596933524d56534f4571626830795159396e48745678656c41536b6b796f6f4b74596351544f71703963376531545542356463533138536e68426a326365315846365541634758374833673d3d",
                        intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            // Same pattern as hasPlayerData, but the linked target returns an int, checked against
            // intType.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType intType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static boolean sameId(Object p0, Object p1) {
        CallSiteCache linked = CallSiteCache.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "61736b784d75646a644a2b334e6d4a4f4c4a4f4f725850704b51616b517a504567333163575365616e7068752f536f472b6952593370647954466f6e325947346273396f484b74385a5a5776493246474a34434d396d7a4a4b54546d57574b63766e745a46322b73724c645678524a672b303431784f383d",
                        binaryBooleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return p0.equals(p1);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static Integer boxId(int p0) {
        CallSiteCache linked = CallSiteCache.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "61736b784d756436595a69384e6d52434d704f4b76484c704b51616b517a50456732354d51444f546f7239427868492b6e43557972764e52424741736c3575344c38516d50613435535a69766655704a4e4d327374315846456d4437546a584537773d3d",
                        boxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            // Boxing makes the id an Integer so sameId can compare it with equals.
            return Integer.valueOf(p0);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType boxType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Shares its packed descriptor with boxId but keeps a separate cell, so each is linked and
     * cached on its own.
     */
    private static Integer boxTargetId(int p0) {
        CallSiteCache linked = CallSiteCache.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(7,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "61736b784d756436595a69384e6d52434d704f4b76484c704b51616b517a50456732354d51444f546f7239427868492b6e43557972764e52424741736c3575344c38516d50613435535a69766655704a4e4d327374315846456d4437546a584537773d3d",
                        boxType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return Integer.valueOf(p0);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static int getTargetId(Object p0) {
        CallSiteCache linked = CallSiteCache.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(8,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263317050367867595a696f6368306461494349713358626154436d65334358727a5a6454535764694b317a68684544714856726b3639495155302f76344f4d633830435062312f64492b61646e6842453858666757664e4d7871745632366a746b306548683765784a42427868492b6e43557972756f7446523131",
                        intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            // The target id is read straight from the packet; getEntityId reads the same getId
            // value through cell 11.
            return ((VPacketPlayInUseEntity) p0).getId();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static void fail(Object p0) {
        CallSiteCache linked = CallSiteCache.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(9,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263317050367867595a696f636830646149434971335862615365775a6d58597132704951532b446750646a774349776f6d55756e624a305155307a68497a33533845725034686a6370655557554e354b36506536316a414a6a3274656d5767736e644254544b66677264427868492b6e43557972764d786532306f6f34434d4d356f66597677754d63553d",
                        voidType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            ((Check) p0).handleViolation();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType voidType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void addWeight(Object p0, double p1) {
        CallSiteCache linked = CallSiteCache.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(10,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263317050367867595a696f636830646149434971335862615365775a6d58597132704951532b446750646a774349776f6d55756e624a305155307a68497a33533845725034686a6370655557554e354b36506536316a4d496a433763324746766b35686253696a6749777a6d6839376a5439577437564e51486c31784c586f4e5a423259413d3d",
                        voidDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(10, null, error);
            }
        }
        try {
            ((Check) p0).decreaseVL(p1);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType voidDoubleType() {
        Class<?>[] parameters = {Object.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int getEntityId(Object p0) {
        CallSiteCache linked = CallSiteCache.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(11,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263317050367867595a696f6368306461494349713358626154436d65334358727a5a6454535764694b317a68684544714856726b3639495155302f76344f4d633830435062312f64492b61646e6842453858666757664e4d7871745632366a746b306548683765784a42427868492b6e43557972756f7446523131",
                        intType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity) p0).getId();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static void decay(Object p0, double p1) {
        CallSiteCache linked = CallSiteCache.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(12,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263317050367867595a696f636830646149434971335862615365775a6d58597132704951532b446750646a774349776f6d55756e624a305155307a68497a33533845725034686a6370655557554e354b36506536316a4d496a433763324746766b35686253696a6749777a6d6839376a5439577437564e51486c31784c586f4e5a423259413d3d",
                        voidDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            ((Check) p0).decreaseVL(p1);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on each use.
    private static final class CallSiteCache {
        /**
         * Thirteen slots, one per helper cell index 0 to 12; a null slot means that cell is not
         * linked yet.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(13);
        /**
         * Holds either a CallSite or, in cell 1, the bootstrap MethodHandle; it is null when error
         * is set.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(int cell, Object value, LinkageError error) {
            // compareAndSet lets the first writer win: if two threads link cell 3 at once, only
            // one entry is stored and both callers return that stored entry.
            cells.compareAndSet(cell, null, new CallSiteCache(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments are the lookup, the packed string and the expected MethodType, in that order,
         * as the helpers pass them.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // The bootstrap must return a CallSite; any other result is turned into a
                // BootstrapMethodError by the handler below.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the expected MethodType; a mismatch is rejected here so that
                // invokeExact in the helpers cannot fail later for a type reason.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // Checked and runtime exceptions become a BootstrapMethodError, a LinkageError, so
                // helpers cache them.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first; otherwise
                // it is refused before being invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap result is passed through identity for the class in arguments[2],
                // which casts it to that class.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError already present as the cause is returned unchanged rather than
            // wrapped.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The error starts as a generic IncompatibleClassChangeError; each later instanceof
            // check replaces it with the matching specific error.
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
            // The cause chain keeps the original cause when there is one, and otherwise keeps the
            // reflective exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast to T lets a checked exception escape without a throws clause. The
            // declared RuntimeException return is never produced; it only lets callers write throw
            // pass(t).
            throw (T) thrown;
        }
    }
}
