/*
 * Scores block placements and movement packets for the scaffold check. A placement repeated at the
 * same block and coordinates either raises a violation, if the yaw has turned by more than 20
 * degrees since the previous such repeat, or lowers the violation level slightly. Each flying
 * packet also lowers it a little. Placement state is kept in instance fields between calls, so
 * packets must be handled in arrival order. Outside calls go through static helpers that, on first
 * use, build a call site from an encoded descriptor and record it, or its linkage failure, in a
 * shared slot array.
 */
package me.brasavia.verus.type.custom.checks.scaffold;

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
import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.util.location.PlayerLocation;
import me.brasavia.verus.verus2.data.player.PacketLocation;

/**
 * The violation range annotated here runs from -1.5 to 10, so the small decreases below can push
 * the level under zero, down to that floor.
 */
@CheckInfo(type = CheckType.SCAFFOLD,
        subType = "B",
        friendlyName = "Scaffold",
        version = CheckVersion.RELEASE,
        schem = true,
        minViolations = -1.5,
        maxViolations = 10)
public class ScaffoldB extends Check implements PacketHandler {
    public static final boolean ENABLED = true;
    /**
     * Coordinates of the previous handled placement. They are overwritten after every placement
     * that passes the face filter, whether or not it matched.
     */
    private double lastX, lastY, lastZ;
    /**
     * Yaw seen at the previous matching repeat. It is boxed so that null can mean no yaw has been
     * recorded yet.
     */
    private Float lastYaw;
    /**
     * Block of the previous handled placement. It stays null until the first placement, so the
     * first one can never count as a repeat.
     */
    private BlockPosition lastBlockPosition;

    /**
     * Coordinates start at zero, but the null block position above keeps them out of any
     * comparison until a real placement has been stored.
     */
    public ScaffoldB() {
        this.lastX = 0.0D;
        this.lastY = 0.0D;
        this.lastZ = 0.0D;
    }

    // Bootstrap for the call sites below: decodes the hex/Base64/XOR-encoded site description.
    public static Object dwn(Object a, Object b, Object c) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Builds the descriptor text from b: it reads b two characters at a time, parses each
        // chunk as an integer in a fixed radix and appends that value as a char.
        StringBuilder sb = new StringBuilder();
        for (int i = 0x71d6 ^ (int) 1445633876700459478L; i < ((String) b).length(); i += 2) {
            sb.append((char) Integer.parseInt(((String) b).substring(i, Math.min(i + ((int) -6344257868375502176L ^ 0x52a2), ((String) b).length())), 0x58af ^ (int) -6423265002966198081L));
        }
        // The decoded text is Base64. Its bytes are unmasked with the key table below before they
        // are split into fields.
        byte[] x = Base64.getDecoder().decode(sb.toString());
        byte[] x2 = new byte[x.length];
        // Key table for the XOR step. Its length sets how often the key repeats over the data.
        byte[] rev = new byte[0x6e2 ^ (int) -1016657697136703758L];
        // key bytes are placeholders
        rev[0x344f ^ (int) -517400725735590839L] = (byte) 0x00;
        rev[0x2974 ^ 0x297e] = (byte) 0x00;
        rev[0x406f ^ 0x4062] = (byte) 0x00;
        rev[0x6664 ^ 0x6667] = (byte) 0x00;
        rev[0x47b7 ^ 0x47b8] = (byte) 0x00;
        rev[(int) 2366371283236567101L ^ 0x3838] = (byte) 0x00;
        rev[0x55f6 ^ 0x55f4] = (byte) 0x00;
        rev[0x2d5a ^ 0x2d5b] = (byte) 0x00;
        rev[0x262f ^ (int) 8869321956906772001L] = (byte) 0x00;
        rev[(int) 2527381901992292523L ^ 0x70a7] = (byte) 0x00;
        rev[(int) -5698340476919194350L ^ 0x5d12] = (byte) 0x00;
        rev[(int) -3801518937154234825L ^ 0x563e] = (byte) 0x00;
        rev[0x4f9 ^ (int) -113828504633604878L] = (byte) 0x00;
        rev[(int) -2110681207111909962L ^ 0x7dbe] = (byte) 0x00;
        rev[(int) 6106437755305225395L ^ 0x6cb7] = (byte) 0x00;
        // Each data byte is XORed with the key byte at i modulo the key length, so the key wraps
        // around for data longer than the table.
        for (int i = 0x6a57 ^ 0x6a57; i < x.length; i++) {
            byte keyByte = rev[i % rev.length];
            x2[i] = (byte) (x[i] ^ keyByte);
        }
        Object[] y = new Object[(int) -8846363389614590164L ^ 0x772a];
        // The unmasked text is split on a fixed separator with a limit, and the pieces are copied
        // into y. These pieces are the string fields that buildHandle parses: kind, class names,
        // member name and descriptor.
        System.arraycopy(new String(x2).split("SRlR8ily", 0x4c97 ^ (int) -7782002092016644973L), 0x6692 ^ 0x6692, y, 0x6c2a ^ (int) 972464472230751274L, (int) 3917601436329862075L ^ 0x63bf);
        // The caller's lookup (a) and the requested call-site type (c) fill the two slots that are
        // not strings. buildHandle casts one to MethodHandles.Lookup and the other to MethodType.
        y[0x5330 ^ (int) 8570328487200576308L] = a;
        y[0x2039 ^ 0x203c] = c;
        // The resolved handle is fixed into a ConstantCallSite, so its target never changes after
        // bootstrap.
        return wrapCallSite(buildHandle(y));
    }

    @Override
    public void handle(VPacketPlayInFlying packet) {

        // Each flying packet lowers the violation level by this amount. At 0.025 it takes 40 such
        // packets to remove one full violation.
        double speedLimit = 0.025D;
        updateFlying(this, speedLimit);

    }

    /**
     * ConstantCallSite rejects later target changes. The handle's type becomes the site's type,
     * which CallSiteCache.site then compares with the requested type.
     */
    public static Object wrapCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static Object lookupHandle(Object kind, Object lookup, Object ref, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // The kind code chooses among three resolutions: a static method, a virtual method, or,
        // for any other code, findSpecial with the caller class as the special caller.
        return ((int) kind) == (0x3cc8 ^ (int) 8588299240252390976L) ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) ref, (String) name, (MethodType) type) : ((int) kind) == (0x3d37 ^ 0x799) ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) ref, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) ref, (String) name, (MethodType) type, (Class<?>) caller);
    }

    @Override
    public void handle(VPacketPlayInBlockPlace packet) {
        // Placements whose face value equals this code are ignored entirely and leave the stored
        // state untouched.
        if (getPacketType(packet) == (0x334c ^ (int) -8178277107848170573L))
            return;
        // All four values are read before any comparison, because they become the new stored state
        // at the end, whatever the branch.
        BlockPosition position = getPosition(packet);
        double x = getX(packet);
        double y = getY(packet);
        double z = getZ(packet);
        // A repeat needs both the same block position, compared with equals, and exactly equal
        // coordinates. Any difference skips the yaw logic and only updates the stored state.
        if (this.lastBlockPosition != null && samePosition(position, this.lastBlockPosition) && x == this.lastX && y == this.lastY && z == this.lastZ) {

            // The current yaw is taken from the player's location, not from the packet.
            float yaw = getYaw(getLocation(playerData));
            // On the first repeat there is no earlier yaw, so nothing is scored. That yaw is only
            // recorded for the next repeat.
            if (this.lastYaw != null) {
                // The raw yaw difference is compared. For example, a last yaw of 10 and a current
                // yaw of 35 give 25, which is over 20 and raises a violation. Yaws of 10 and 25
                // give 15, which decreases the level instead. Yaws of 350 and 10 give 340.
                if (absValue(yaw - unboxFloat(this.lastYaw)) > 20.0f) {
                    flagViolation(this);
                } else {
                    double speedLimit = 0.025D;
                    applyMotion(this, speedLimit);
                }
            }
            // lastYaw changes only on repeats, so the next comparison is against the last repeat
            // and not against the last placement.
            this.lastYaw = boxFloat(yaw);
        }
        // Stored on every handled placement, so a repeat always means identical to the immediately
        // preceding placement.
        this.lastX = x;
        this.lastY = y;
        this.lastZ = z;
        this.lastBlockPosition = position;
    }

    public static Object buildHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Parses the descriptor fields: the kind from its string, then the owner and caller
            // classes by name, and the method type from its descriptor using the class loader of
            // another named class. The handle is then adapted to the call-site type with asType,
            // which throws if the types cannot be converted.
            return ((MethodHandle) lookupHandle(Integer.parseInt((String) args[0x2da8 ^ (int) 1829647984967560619L]), (Object) args[0x3748 ^ 0x374c], (Object) Class.forName((String) args[0x7da5 ^ (int) -164350385325048411L]), (Object) args[0x63a4 ^ 0x63a5], (Object) MethodType.fromMethodDescriptorString((String) args[0x2c84 ^ (int) -7886021312252990330L], (ClassLoader) Class.forName(args[0xdb4 ^ (int) -7136618543520412240L].toString()).getClassLoader()), (Object) Class.forName(args[(int) -7656711883038115927L ^ 0x37ad].toString()))).asType((MethodType) args[0x480 ^ (int) 143109701872125061L]);
        } catch (Throwable ex) {
            // Rethrows unchanged. The catch adds no wrapping, so reflective and linkage failures
            // reach the bootstrap caller as they are.
            throw ex;
        }
    }

    private static void updateFlying(Object arg0, double arg1) {
        // Slot 0 is read without locking. A null value means no earlier call has resolved this
        // site yet.
        CallSiteCache callSiteCache = CallSiteCache.cells.get(0);
        if (callSiteCache == null) {
            try {
                // The bootstrap gets the lookup, the encoded descriptor and the expected type
                // (Object, double) returning void. site checks that the result matches that type.
                callSiteCache = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "564b626a654e57783547376e797638664a4a6252715579773432444a742b417539395738576d574e6d7268527071352f772b6e32592f58477155466d684a714957714b7263742b7234554c4838714e384d6f6e596f6c326d726d625670765a6c77757963664761796a4c4a56757556516d5a485755766a793930646d6d5958754366482f", objectDoubleVoidType()), null);
            } catch (LinkageError ex) {
                // A linkage failure is stored in place of a site, so later calls find the slot
                // filled and do not retry the bootstrap.
                callSiteCache = CallSiteCache.keep(0, null, ex);
            }
        }
        // The call itself goes directly to decreaseVL on the Check.
        try {
            ((Check) arg0).decreaseVL(arg1);
        } catch (Throwable t) {
            // pass rethrows t unchanged, including checked exceptions. Its RuntimeException return
            // type only lets this line be written as a throw.
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle to dwn that every other helper uses as its bootstrap.
        CallSiteCache callSiteCache = CallSiteCache.cells.get(1);
        if (callSiteCache == null) {
            try {
                // dwn is looked up by name with the (Object, Object, Object) to Object type. A
                // change to dwn's signature makes this lookup fail.
                callSiteCache = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(ScaffoldB.class, "dwn", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                // Reflective failures are turned into LinkageErrors so that they fit the slot's
                // error field.
                callSiteCache = CallSiteCache.keep(1, null, CallSiteCache.failure(ex));
            } catch (LinkageError ex2) {
                callSiteCache = CallSiteCache.keep(1, null, ex2);
            }
        }
        // Returns the cached handle or throws the stored error. Once a failure is cached, every
        // later call throws the same error.
        return (MethodHandle) callSiteCache.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
    }

    private static MethodType objectDoubleVoidType() {
        return MethodType.methodType(void.class, new Class[]{Object.class, double.class});
    }

    private static int getPacketType(Object arg0) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(2);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "564b626a654e57783547376e797638664a4a62527155797734336666717656683449362f54326d4c3061394b375a7445306154755a6544776f30397a7164715a56617975662b43723547507838353143574e6a647430436b7147443270755a6c782f4b6a66444b4a324b4952366f5248347176584f50334d7468382f30496270", objectIntType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(2, null, ex);
            }
        }
        try {
            // Returns the packet's face as an int. handle compares this value with the ignored
            // face code.
            return ((VPacketPlayInBlockPlace) arg0).getFace();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType objectIntType() {
        return MethodType.methodType(int.class, new Class[]{Object.class});
    }

    private static BlockPosition getPosition(Object arg0) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(3);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "564b626a654e57783547376e797638664a4a62527155797734336666717656683449362f54326d4c3061394b375a7445306154755a6544776f30397a7164715a56617975662b43723547507838353143574e6a647430436b7147446771505a70344d6d6751466d7932496b42717146746d4f374a626647506f3074386764716f552f50384f3861693933586e6a3678425a354456727861697658326673506468354e437158435769324c5261714a3137773637786166764f394831596a4f626a554b2b304a595833747a493d", objectBlockPositionType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(3, null, ex);
            }
        }
        try {
            // Returns the placement's block position, which handle later compares with equals and
            // stores.
            return ((VPacketPlayInBlockPlace) arg0).getPosition();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType objectBlockPositionType() {
        return MethodType.methodType(BlockPosition.class, new Class[]{Object.class});
    }

    private static float getX(Object arg0) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(4);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "564b626a654e57783547376e797638664a4a62527155797734336666717656683449362f54326d4c3061394b375a7445306154755a6544776f30397a7164715a56617975662b43723547507838353143574e6a647430436b71474479712b706a2f2f6963664761796a4c4a567575553939705458624d6159706b4a7a30594872432f453d", objectFloatType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(4, null, ex);
            }
        }
        try {
            // Reads the block X into a float. The caller widens it to double for the exact
            // comparison with lastX.
            return ((VPacketPlayInBlockPlace) arg0).getBlockX();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType objectFloatType() {
        return MethodType.methodType(float.class, new Class[]{Object.class});
    }

    private static float getY(Object arg0) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(5);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "564b626a654e57783547376e797638664a4a62527155797734336666717656683449362f54326d4c3061394b375a7445306154755a6544776f30397a7164715a56617975662b43723547507838353143574e6a647430436b71474479712b706a2f2f6d63664761796a4c4a567575553939705458624d6159706b4a7a30594872432f453d", objectFloatType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(5, null, ex);
            }
        }
        try {
            return ((VPacketPlayInBlockPlace) arg0).getBlockY();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static float getZ(Object arg0) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(6);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "564b626a654e57783547376e797638664a4a62527155797734336666717656683449362f54326d4c3061394b375a7445306154755a6544776f30397a7164715a56617975662b43723547507838353143574e6a647430436b71474479712b706a2f2f7163664761796a4c4a567575553939705458624d6159706b4a7a30594872432f453d", objectFloatType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(6, null, ex);
            }
        }
        try {
            return ((VPacketPlayInBlockPlace) arg0).getBlockZ();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static boolean samePosition(Object arg0, BlockPosition arg1) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(7);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "564b626a654e57783547376e797638664a4a625271557977343366667176566834493675586d504f77366c597337317877756e48625076447048356c6b393276554b796a522b4b72317a6a397a4c5a4162344847755543516e336a692f2b78733759694451322f50324c35506f714e6e327665304c2b4c46765674357a396530564c4f73594a2b6d39576d373137315065704452715261426f587654724e567635386d375232574f6a2f4a6a6b4a393434762f73624f32522b68343430673d3d", objectBlockPositionBooleanType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(7, null, ex);
            }
        }
        try {
            // Null-safety depends on BlockPosition.equals. handle only calls this after checking
            // that lastBlockPosition is not null.
            return ((BlockPosition) arg0).equals(arg1);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType objectBlockPositionBooleanType() {
        return MethodType.methodType(boolean.class, new Class[]{Object.class, BlockPosition.class});
    }

    private static float getYaw(Object arg0) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(8);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "564b626a654e57783547376e797638664a4a6252715579773432484572756b752b4d2b735433364a323755586b36463179614c3354507644726c706a6a39714961362b664c4e6d722f476678314a5a506662506d7432763770486a4a37367847782f4b6a66444b4a324b49493976306d67673d3d", objectFloatType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(8, null, ex);
            }
        }
        try {
            // Casts the location argument to PacketLocation to read its yaw.
            return ((PacketLocation) arg0).getYaw();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static PacketLocation getLocation(Object arg0) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(9);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "564b626a654e57783547376e797638664a4a62527155797734334452732b5175784d797556322b53384c704e6f703547334a573961666a5a7145742b724e7534574c656b6539365531327a476d4b5a43633869646c31536d346e6a56736552753538722f4879575730616c4d734f4a68784b37704c2f6a507245392b6964753146704f6864636d6939307a377736356159342f61344771526f55614972756c35705a582f4844673d", objectPlayerLocationType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(9, null, ex);
            }
        }
        try {
            // Returns the player-data location that getYaw reads. A null location would make the
            // cast in getYaw pass and the getYaw call fail.
            return ((PlayerData) arg0).getLocation();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType objectPlayerLocationType() {
        return MethodType.methodType(PlayerLocation.class, new Class[]{Object.class});
    }

    private static float absValue(float arg0) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(10);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "55364b37645a36723547377a6a6f4a50666f6a6e695657523958336376755269352f4f64516c6a59336264413634733939705458624d6159706b4a7a316f446a", floatFloatType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(10, null, ex);
            }
        }
        try {
            // Math.abs on float: a NaN difference stays NaN and does not compare greater than 20,
            // so it falls into the decrease branch.
            return Math.abs(arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType floatFloatType() {
        return MethodType.methodType(float.class, new Class[]{float.class});
    }

    private static float unboxFloat(Object arg0) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(11);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "55364b37645a36723547377a6a6f6c435a594841694775766e797a5a712f786d2b4d2b75576c7942324b35636b4a393434762f73624f3249356d685a7374694a416171686259487974544b6d", objectFloatType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(11, null, ex);
            }
        }
        try {
            // Unboxes the stored yaw. handle only calls this after checking that lastYaw is not
            // null.
            return ((Float) arg0).floatValue();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static void flagViolation(Object arg0) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(12);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "564b626a654e57783547376e797638664a4a6252715579773432444a742b417539395738576d574e6d7268527071352f772b6e32592f58477155466d684a714957714b7263742b7234554c4838714e384d6f6e596f6c47696f3344636f744e702b387975576d4f50326f687272353873326176384b4c33326e48786d736f7979566272384959443174773d3d", objectVoidType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(12, null, ex);
            }
        }
        // Raises one violation through the Check base class.
        try {
            ((Check) arg0).handleViolation();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType objectVoidType() {
        return MethodType.methodType(void.class, new Class[]{Object.class});
    }

    private static void applyMotion(Object arg0, double arg1) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(13);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "564b626a654e57783547376e797638664a4a6252715579773432444a742b417539395738576d574e6d7268527071352f772b6e32592f58477155466d684a714957714b7263742b7234554c4838714e384d6f6e596f6c326d726d625670765a6c77757963664761796a4c4a56757556516d5a485755766a793930646d6d5958754366482f", objectDoubleVoidType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(13, null, ex);
            }
        }
        try {
            ((Check) arg0).decreaseVL(arg1);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static Float boxFloat(float arg0) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(14);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "55364b37645a36723547377a6a6f6c435a594841694775766e797a5a712f7832396379365330574735346c566b665639334c36745272337370553938675a7533574b32714f2f6172366d48676d3578385a724b4d736c57362b794349", floatBoxedFloatType()), null);
            } catch (LinkageError ex) {
                callSiteCache = CallSiteCache.keep(14, null, ex);
            }
        }
        try {
            // Float.valueOf gives the boxed value stored in lastYaw.
            return Float.valueOf(arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType floatBoxedFloatType() {
        return MethodType.methodType(Float.class, new Class[]{float.class});
    }

    /**
     * Shared store for the resolved call sites, indexed by slot 0 to 14. An entry holds either a
     * value or the LinkageError to rethrow.
     */
    private static final class CallSiteCache {
        /**
         * Fixed at 15 slots, one for each helper in this class. Adding a helper needs a new slot
         * and a larger array.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(15);
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the entry only if the slot is still empty. Under a race the first
         * writer wins, and every caller gets back whatever ended up in the slot.
         */
        static CallSiteCache keep(int id, Object v, LinkageError e) {
            CallSiteCache.cells.compareAndSet(id, null, new CallSiteCache(v, e));
            return CallSiteCache.cells.get(id);
        }

        /**
         * The stored error is thrown again on each access instead of returning a null value.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle handle, Object... arguments) {
            try {
                // The arguments are passed as given. Here they are the lookup, the encoded
                // descriptor and the expected MethodType, in that order.
                Object arg = handle.invokeWithArguments(arguments);
                if (!(arg instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The expected type is arguments[2], so callers must keep the MethodType in third
                // position or this check compares against the wrong object.
                if (!((CallSite) arg).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return arg;
            } catch (Error ex) {
                // Errors such as the exceptions just thrown and LinkageErrors pass through. Any
                // other Throwable is wrapped in BootstrapMethodError below.
                throw ex;
            } catch (Throwable ex2) {
                throw new BootstrapMethodError(ex2);
            }
        }

        static Object constant(MethodHandle handle, Object... arguments) {
            try {
                // A constant bootstrap must take at least two parameters with a Lookup first.
                // Otherwise it is rejected before being invoked.
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap result is passed through an identity handle of the class in
                // arguments[2], which casts it to that class or throws.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(handle.invokeWithArguments(arguments));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex2) {
                throw new BootstrapMethodError(ex2);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // If the reflective exception already wraps a LinkageError, that cause is returned as
            // it is.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // The default is IncompatibleClassChangeError. It is replaced by the matching error
            // for access, missing-method or missing-field exceptions.
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                result = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original exception's cause when it has one, and otherwise the
            // exception itself, so the chain is kept.
            result.initCause((e.getCause() == null) ? e : e.getCause());
            return result;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is
            // thrown unchanged and the method never returns.
            throw (T) t;
        }
    }
}
