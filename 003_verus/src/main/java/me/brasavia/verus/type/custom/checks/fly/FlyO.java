/*
 * Tests each movement update for a horizontal step whose angle, set against angle values read from
 * the two locations, falls into a narrow pattern, counts consecutive matching moves, and schedules
 * a deferred confirmation. That confirmation either adds a flag with a formatted message or
 * records the move's tick as a bypass, which mutes the check for the next 20 ticks. The three int
 * counters on the instance are the only per-player state, shared by handle and the scheduled
 * confirmFlag path. Nearly every helper call goes through one of 62 lazily filled CallSiteLinker
 * cells. On first use the ddp bootstrap turns a hex string into owner, name, descriptor and kind,
 * resolves a method handle and wraps it in a constant call site; later calls reuse that site or
 * rethrow the cached linkage failure. The message template comes from the strings table, which
 * initStrings fills using encodedBytes, so initEncodedBytes has to run before it.
 */
package me.brasavia.verus.type.custom.checks.fly;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.MovementCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.item.MaterialList;
import me.brasavia.verus.util.location.IVector3d;
import me.brasavia.verus.util.location.PlayerLocation;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * playerData and player are not declared in this class, so they come from MovementCheck. handle
 * reads playerData for the tick count and the exemption test, and the flagging path reads player
 * for the world and the block scan.
 */
@CheckInfo(type = CheckType.FLY, subType = "O", friendlyName = "Strafe",
        version = CheckVersion.RELEASE, minViolations = -5D, maxViolations = 100, logData = true)
public class FlyO extends MovementCheck {

    /**
     * One value serves two opposite tests in handle: eq must fall below it and actualStrafeDiff
     * must rise above it. Raising it therefore makes the first test easier to pass and the second
     * harder, and lowering it does the reverse.
     */
    private static final double LIMIT = 0.0025;

    /**
     * Per-instance counters, all starting at 0. threshold counts consecutive matching moves and
     * resets on any miss. constant is a budget of scheduled confirmations: handle refills it to 5
     * and spends one per task, so with its initial 0 nothing is scheduled until the first refill.
     * lastBypassTick holds the tick of the last move whose confirmation took the bypass branch.
     * Because it also starts at 0, ticks 0 to 19 of a player's count are skipped just like a real
     * cooldown.
     */
    private int constant, lastBypassTick, threshold;

    /**
     * Computes everything from the two locations and the tick, and never flags directly: a
     * qualifying move only schedules a task, and the flag or the bypass is decided when that task
     * runs. Each step below feeds the next, so the order of the computations matters only through
     * these data dependencies, apart from the refill of constant, which has to come before the
     * budget is spent on the same move.
     */
    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long time) {
        // Read once and captured by the scheduled task, so the confirmation later compares and
        // records this move's tick rather than the tick at which it runs.
        int tick = currentTick(playerData);
        if (!isExempt(playerData)) {
            // Cooldown after a bypass. With lastBypassTick at 100, ticks 100 to 119 give
            // differences of 0 to 19 and are skipped, while tick 120 gives 20 and is checked.
            if (tick - lastBypassTick >= 20) {
                double distance = distanceTo(from, to);
                // Moves whose distanceTo result is 0.025 or less leave threshold, constant and
                // reduceMotion untouched, so a run of matches is not broken by small moves in
                // between.
                if (distance > 0.025) {
                    // boxSolid and boxLiquid (cells 28 and 30) carry the same encoded string and
                    // type, and so do isSolidBlock and isLiquidBlock (cells 27 and 29). Both
                    // halves therefore apply the same function, one to the destination and one to
                    // the origin. A true result selects the second mode: a range of 90 instead of
                    // 180, and five earlier consecutive matches required instead of one.
                    int flyTicks = (isSolidBlock(boxSolid(to)) || isLiquidBlock(boxLiquid(from))) ? 1 : 0;
                    // The first argument to atan2 is the x delta and the second the z delta, both
                    // taken as destination minus origin, and the result is negated before
                    // toDegrees. getX and getXOf resolve to one target and getZ and getZOf to
                    // another, so only the argument of each call tells them apart.
                    double fromYaw = toDegrees(-atan2(getX(to) - getXOf(from), getZ(to) - getZOf(from)));
                    // subtractDouble and multiplyDouble share one linked target (cells 39 and 42),
                    // as do wrapDouble and doubleA (cells 38 and 41) and toFloatA and toFloatB
                    // (cells 40 and 43). The two terms are therefore the same expression, one
                    // built from the destination and one from the origin, and sumDouble combines
                    // them.
                    double expectedStrafeDiff = sumDouble(wrapDouble(subtractDouble(fromYaw, toFloatA(to))),
                            doubleA(multiplyDouble(fromYaw, toFloatB(from))));
                    // The second mode halves the range from 180 to 90, which changes the first
                    // argument of ratioOf below.
                    int range = flyTicks != 0 ? 90 : 180;
                    // ratioOf shares its target with sumDouble (cells 44 and 37), so this combines
                    // range minus expectedStrafeDiff with expectedStrafeDiff through the same
                    // function that joined the two terms above. For example, with an
                    // expectedStrafeDiff of 30 and a range of 180, the arguments are 150 and 30.
                    double actualStrafeDiff = ratioOf(range - expectedStrafeDiff, expectedStrafeDiff);
                    // Java's % keeps the sign of its left operand, so this value lies strictly
                    // between -90 and 90: 135.0 % 90.0 is 45.0 and -135.0 % 90.0 is -45.0.
                    // addDouble and addDoubleB resolve to the same target as subtractDouble, and
                    // wrapDegrees and wrapDegreesB to the same target as wrapDouble.
                    double yawAccuracyBlock = wrapDegrees(addDouble(fromYaw, toFloatC(to))) % 90.0;
                    double yawAccuracyLook = wrapDegreesB(addDoubleB(fromYaw, toFloatD(from))) % 90.0;
                    // squareA and squareB (cells 52 and 53) also share wrapDouble's target. Each
                    // argument is the remainder's distance from 45, so a remainder of 45 gives 0
                    // and a remainder of -45 gives 90, and eq then has to stay below LIMIT.
                    double eq = combineDouble(squareA(45.0 - yawAccuracyBlock), squareB(45.0 - yawAccuracyLook));
                    // toFloatE and toFloatF are the same target again (cells 55 and 56), applied
                    // to the origin and to the destination. When absFloat of their difference
                    // exceeds 1, the budget is refilled to 5. This happens before the match test,
                    // so the same move can already spend the refilled budget.
                    if (absFloat(toFloatE(from) - toFloatF(to)) > 1.0F) constant = 5;

                    // Both conditions must hold on the same move; if either one fails, the else
                    // branch clears the consecutive count.
                    if (eq < LIMIT && actualStrafeDiff > LIMIT) {
                        // The post-increment compares the old count. In the first mode the first
                        // match sees 0 > 0 and fails, and the second sees 1 > 0 and passes. In the
                        // second mode the old count must exceed 4, so the sixth consecutive match
                        // is the first to pass. threshold keeps growing for as long as matches
                        // continue.
                        if (threshold++ > (flyTicks != 0 ? 4 : 0)) {
                            // The post-decrement compares the old budget. Starting from 5, the
                            // values 5, 4, 3, 2 and 1 pass, so five tasks are scheduled. The
                            // counter then keeps falling below zero, with no floor, and nothing
                            // more is scheduled until the angle-difference test above sets it back
                            // to 5.
                            if (constant-- > 0) {
                                // The world and the expanded box are taken now from this move's
                                // destination, so the deferred test examines where the player was
                                // on this tick even if the player has moved on by the time it
                                // runs.
                                World world = getWorld(player);
                                Cuboid box = expandCuboid(new Cuboid(to), 0.4, 0.5, 0.4);
                                // The lambda captures only effectively final locals plus this.
                                // invokeLambda's parameter list (Object, int, Cuboid, World,
                                // double, double, boolean) has the same shape as confirmFlag's,
                                // with the check in front. The mode is passed as a boolean built
                                // from flyTicks.
                                scheduleTask(this, () -> invokeLambda(this, tick, box, world, actualStrafeDiff,
                                        distance, flyTicks != 0));
                            }
                        }
                    } else {
                        // Any non-matching move clears the streak, and reduceMotion is called with
                        // 0.02 on each such move, including moves that fail only the
                        // actualStrafeDiff test.
                        threshold = 0;
                        reduceMotion(this, 0.02D);
                    }
                }
                return;
            }
        }
    }

    // Runs later: flags unless the surrounding box only holds liquids, in which case the tick is remembered as a bypass.
    private void confirmFlag(int tick, Cuboid box, World world, double ratio, double distance, boolean boxState) {
        // Tested again because an earlier confirmation may have set lastBypassTick after this task
        // was scheduled. The comparison uses the captured tick: if two tasks come from ticks 200
        // and 205 and the first records a bypass, the second sees 5 and does nothing.
        if (tick - lastBypassTick >= 20) {
            // The predicate receives each candidate as a raw Object and answers true for anything
            // containsMaterial does not find in MaterialList.LIQUIDS. How the box, player and
            // world are walked with that predicate is up to hasBlockMatch's target in cell 3.
            if (hasBlockMatch(box, player, world, block -> !containsMaterial(MaterialList.LIQUIDS, block))) {
                // Three values in a fixed order for formatMessage: the ratio boxed by boxDoubleA,
                // the distance passed through transformDouble and boxed by boxDoubleB, and the
                // mode flag boxed by boxBoolean. strings must already be filled, or indexing it
                // throws NullPointerException.
                Object[] values = new Object[3];
                values[0] = boxDoubleA(ratio);
                values[1] = boxDoubleB(transformDouble(distance));
                values[2] = boxBoolean(boxState);
                // Each confirmed match adds 0.5 through addFlag, with the check itself as the
                // first argument.
                addFlag(this, formatMessage(strings[1], values), 0.5);
            } else {
                // Records the captured tick, not the current one, so the 20-tick cooldown counts
                // from the move that scheduled this task.
                lastBypassTick = tick;
            }
        }
    }

    static {
        // Cell 0 is linked and invoked before cell 2.
        try {
            // A failure in either step is swallowed by the catch below, so class initialization
            // still completes. A LinkageError raised while linking stays cached in cell 0 or cell
            // 2, and calling initLinkageA or initLinkageB again rethrows it without linking again;
            // an exception thrown by an invoked target is not cached.
            initLinkageA();
            FlyO.initLinkageB();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Assigns a fresh 16-byte array, the IV length that AES/CBC requires in decrypt. initStrings
     * passes this array to decodeString and decodeStringB as the last argument, so this method has
     * to run first. Each call builds a new array, so a reference taken from an earlier call is not
     * changed.
     */
    public static void initEncodedBytes() {
        byte[] code = new byte[16];
        code[0] = 126;
        code[1] = 91;
        code[2] = -50;
        code[3] = 37;
        code[4] = 2;
        code[5] = -47;
        code[6] = -70;
        code[7] = -55;
        code[8] = 126;
        code[9] = -109;
        code[10] = -77;
        code[11] = -34;
        code[12] = 71;
        code[13] = 9;
        code[14] = 15;
        code[15] = 15;
        // The field is assigned only after all 16 entries are set, so no reader of encodedBytes
        // sees a partly filled array.
        encodedBytes = code;
    }

    /**
     * Stays null until initEncodedBytes runs.
     */
    public static byte[] encodedBytes;

    /**
     * Holds two entries once initStrings has run; confirmFlag uses index 1 as its message
     * template.
     */
    public static String[] strings;

    public static final boolean enabledA = true;

    public static final boolean enabledB = true;

    public static final boolean enabledC = true;

    /**
     * Builds the table locally and assigns it only after both entries are decoded, so if
     * decodeString or decodeStringB throws, strings keeps its previous value. decodeString and
     * decodeStringB carry the same encoded string and type (cells 22 and 23), so both entries come
     * from one target, called with different inputs.
     */
    public static void initStrings() {
        String[] arr = new String[2];
        arr[0] = decodeString("VH1TZYz8qWMzD7PvxZIUzH5bziUC0brJfpOz3kcJDw/z27FsWDbJkC6NaJ66nX7rMwdvIrCtIWvV5XWgovHohA==",
                "\ufffd\ufffd\u0700", encodedBytes);
        arr[1] = decodeStringB("a59/gT6AO4ygvMkn0+0B1X5bziUC0brJfpOz3kcJDw8zTAkggEDDnvc0Vq1yf9pmUFHxUhuaUbHG4HF2Hcixww==",
                "\ufffd\ufffd\ufffdxl\ufffd", encodedBytes);
        strings = arr;
    }

    // Bootstrap: hex -> Base64 -> XOR, split into owner, name, descriptor and kind, then linked as a constant call site.
    public static Object ddp(Object lookup, Object encoded, Object type)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Each pair of hex digits becomes one char, so a made-up input of "4142" yields "AB". The
        // Math.min bound lets an odd-length input end with a single digit: at length 5 the last
        // substring is just index 4. A pair that is not hex makes parseInt throw
        // NumberFormatException, which site wraps in BootstrapMethodError.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        // The text rebuilt from hex must itself be valid Base64, or the decoder throws
        // IllegalArgumentException, which site also wraps.
        byte[] data = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[data.length];
        // placeholder key bytes
        byte[] key = new byte[16];
        // Repeating-key XOR: output byte i uses key byte i % 16, so bytes 0, 16 and 32 all use
        // key[0]. Running the same pass over the output restores the input.
        for (int i = 0; i < data.length; i++) {
            byte b = key[i % key.length];
            plain[i] = (byte) (data[i] ^ b);
        }
        Object[] parts = new Object[6];
        // With a limit of 4, split keeps any further separators inside the fourth piece. The bytes
        // are turned into text with the platform default charset. Fewer than four pieces make
        // arraycopy throw IndexOutOfBoundsException. Slots 4 and 5 carry the lookup and the
        // requested call-site type into resolveHandle.
        System.arraycopy(new String(plain).split("wATZDFHx", 4), 0, parts, 0, 4);
        parts[4] = lookup;
        parts[5] = type;
        return toConstantCallSite(resolveHandle(parts));
    }

    /**
     * Reads the parts in this order: [0] owner class name, [1] member name, [2] method descriptor,
     * [3] decimal kind code, [4] the Lookup, [5] the wanted MethodType. Descriptor classes are
     * loaded through the loader of the class named by the lookup's toString, which for a
     * full-privilege lookup from MethodHandles.lookup() is the lookup class; that same class is
     * the special caller for findSpecial. asType adapts the handle so its type equals the one site
     * later checks.
     */
    public static Object resolveHandle(Object[] parts)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[3]),
                    parts[4], Class.forName((String) parts[0]),
                    parts[1],
                    MethodType.fromMethodDescriptorString((String) parts[2],
                    Class.forName(parts[4].toString()).getClassLoader()),
                    Class.forName(parts[4].toString())))
                    .asType((MethodType) parts[5]);
        } catch (Throwable e) {
            // Rethrowing the caught Throwable compiles because the try block can throw only the
            // declared checked exceptions, so the precise rethrow rule narrows e to those and to
            // unchecked ones.
            throw e;
        }
    }

    // Payload layout: 16-byte salt, then the ciphertext from offset 32.
    public static String decrypt(String data, String password, byte[] iv) throws UnsupportedEncodingException {
        // Input shorter than 32 bytes after Base64 decoding makes the cipherText size negative and
        // throws NegativeArraySizeException. Bytes 16 to 31 are read by neither copy.
        byte[] raw = decodeBase64(getBase64Decoder(), data);
        byte[] salt = new byte[16];
        byte[] cipherText = new byte[raw.length - 32];
        copyHead(raw, 0, salt, 0, 16);
        copyBody(raw, 32, cipherText, 0, raw.length - 32);
        // The key spec asks for 123 iterations and 256 bits, so 32 derived bytes become an AES-256
        // key. The algorithm and transformation names reach getKeyFactory and getCipher as plain
        // arguments.
        PBEKeySpec spec = new PBEKeySpec(toCharArray(password), salt, 123, 256);
        byte[] keyBytes = getEncoded(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        initCipher(cipher, Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        byte[] plain = doFinal(cipher, cipherText);
        // The String constructor replaces malformed UTF-8 sequences instead of rejecting them, so
        // bad plaintext shows up as replacement characters, not as an exception here.
        return new String(plain, "UTF-8");
    }

    /**
     * A constant call site's target can never be swapped. A handle that is not a MethodHandle
     * fails here with ClassCastException.
     */
    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Picks the lookup by kind: 134 selects findStatic, 16005 selects findVirtual, and every other
     * value falls through to findSpecial with caller as the special caller. An unexpected kind
     * therefore fails only when findSpecial rejects the member, not here.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == 134
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == 16005
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Fills cell 0 on first use with a call site of type ()void built by the ddp bootstrap, then
     * invokes its target. A LinkageError from linking is cached in the cell, so every later call
     * rethrows it. Anything the target throws leaves unchanged through pass, checked exceptions
     * included.
     */
    private static void initLinkageA() {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(0);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d504d6347422b4b716f386b37685839476575704b4e387869356a5044447843597575646131466b707545556631345a7a45397141367a6a583663544c3770365548435156454b445a6b486e2b594a37673d3d",
                        FlyO.voidType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(0, (Object) null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Caches the handle for ddp in cell 1, looked up with type (Object, Object, Object)Object.
     * failure turns reflective failures into the matching LinkageError. Every helper calls this
     * inside its own LinkageError catch, so a failure here is also cached as the failure of each
     * cell that links afterwards.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(FlyO.class,
                        "ddp", FlyO.bootstrapType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteLinker.keep(1, (Object) null, CallSiteLinker.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(1, (Object) null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Must match ddp's declared signature exactly, three Object parameters and an Object result,
     * or findStatic throws NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] p = new Class[3];
        p[0] = Object.class;
        p[1] = Object.class;
        p[2] = Object.class;
        return MethodType.methodType(Object.class, p);
    }

    /**
     * No parameters and a void result, the exact type with which initLinkageA and initLinkageB
     * invoke their sites.
     */
    private static MethodType voidType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }

    /**
     * Follows the same steps as initLinkageA but for cell 2. Its encoded string differs from cell
     * 0's, so it links a different target, and the static initializer runs it second.
     */
    private static void initLinkageB() {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d504d6347422b4b716f386b37685839476575704b4e387869356a5044447843597575646131466b707545556631345a7a45367141367a6a583663544c3770365548435156454b445a6b486e2b594a37673d3d",
                        FlyO.voidType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(2, (Object) null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 3, type (Object, Player, World, Predicate)boolean. The (boolean) cast on the
     * invokeExact expression makes the call type match the site type exactly; without it
     * invokeExact would expect an Object result and throw WrongMethodTypeException. confirmFlag
     * passes the expanded Cuboid as the Object.
     */
    private static boolean hasBlockMatch(Object from, Player playerRef, World world, Predicate predicate) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b43716f74694c3565725557536d3452522f58686d4f4379384a4b573756626c7674626142512b39455178677839774f49705633315a724f71713337424c32412b506259376e766871746d572f704c49732b5739334e3261394f6f7938553634726b6136796539453753546f6f715337496f6b367a614f6d6e74586e576447772f4a2f41666c624a657332656e746155736e46707945523246433647665175737939764831",
                        FlyO.blockCheckType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(3, (Object) null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(from, playerRef, world, predicate);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * The parameter order here must match the argument order in hasBlockMatch. If it doesn't, site
     * rejects the linked site or invokeExact rejects the call.
     */
    private static MethodType blockCheckType() {
        Class<?>[] p = new Class[4];
        p[0] = Object.class;
        p[1] = Player.class;
        p[2] = World.class;
        p[3] = Predicate.class;
        return MethodType.methodType(Boolean.TYPE, p);
    }

    /**
     * Cell 4, type (Object, Object)boolean. It is called once per candidate from inside
     * confirmFlag's predicate, so after the first call each use costs a cell read and an exact
     * invoke.
     */
    private static boolean containsMaterial(Object array, Object materialRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b43326470743163546b6c385279436f303262554a7946686c2f4e59326f2b5062346d6961524e6d31436368595a667a53684a4f6969704c7369375737526a365936696664426a635774676854696d67324365516f3635385347464d44413d",
                        FlyO.materialCheckType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(4, (Object) null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(array, materialRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Two Object parameters, so any array and candidate reference passes the exact-type check;
     * their real types are enforced only by the linked target after asType.
     */
    private static MethodType materialCheckType() {
        Class<?>[] p = new Class[2];
        p[0] = Object.class;
        p[1] = Object.class;
        return MethodType.methodType(Boolean.TYPE, p);
    }

    /**
     * Cell 5, type (double)Double. boxDoubleB in cell 6 carries the identical encoded string and
     * type, so both resolve to the same target even though each has its own cell and links on its
     * own.
     */
    private static Double boxDoubleA(double primValue) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a443475385175496f6c6932596247416c453378526b306f5037346a6b724a3176484f486c5a7054383068396541333241343232544c737271714375634a704561695572737972636f48754f586f4b4869472b454d7a453d",
                        FlyO.boxDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(5, (Object) null, error);
            }
        }
        try {
            return (Double) ((CallSite) cell.get()).getTarget().invokeExact(primValue);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * A primitive double in and a Double object out; shared by cells 5 and 6.
     */
    private static MethodType boxDoubleType() {
        Class<?>[] p = new Class[1];
        p[0] = Double.TYPE;
        return MethodType.methodType(Double.class, p);
    }

    /**
     * A separate cell 6 for the second message value. It links on its own first call, so a cached
     * failure in cell 5 alone does not stop this cell from trying.
     */
    private static Double boxDoubleB(double primValue) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a443475385175496f6c6932596247416c453378526b306f5037346a6b724a3176484f486c5a7054383068396541333241343232544c737271714375634a704561695572737972636f48754f586f4b4869472b454d7a453d",
                        FlyO.boxDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(6, (Object) null, error);
            }
        }
        try {
            return (Double) ((CallSite) cell.get()).getTarget().invokeExact(primValue);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 7, type (double)double, applied to the distance before it is boxed for the message. Its
     * encoded string differs from every other double-to-double cell, so it is a distinct target.
     */
    private static double transformDouble(double value) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b6268464839654859684f367334706f4e676e6b4b4f756568546e45527945523246433647665175733338673d3d",
                        FlyO.doubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(7, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Shared by every (double)double cell: 7, 31, 38, 41, 45, 48, 52 and 53.
     */
    private static MethodType doubleType() {
        Class<?>[] p = new Class[1];
        p[0] = Double.TYPE;
        return MethodType.methodType(Double.TYPE, p);
    }

    /**
     * Cell 8, type (boolean)Boolean, producing the third message value from the captured mode
     * flag.
     */
    private static Boolean boxBoolean(boolean primValue) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a443475385132497546612f5a6169326755507652454d594d616b7569364a666c574b78674a524e38555a4e4b4747465a7175395736786c3661326865644976527a386d7379714775514774525a4b62684648396544526a66513d3d",
                        FlyO.boxBooleanType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(8, (Object) null, error);
            }
        }
        try {
            return (Boolean) ((CallSite) cell.get()).getTarget().invokeExact(primValue);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType boxBooleanType() {
        Class<?>[] p = new Class[1];
        p[0] = Boolean.TYPE;
        return MethodType.methodType(Boolean.class, p);
    }

    /**
     * Cell 9, type (Object, String, double)void. A void site has to be invoked as a bare statement
     * so that the call type also ends in void; assigning the result would change the type and
     * break invokeExact.
     */
    private static void addFlag(Object checkRef, String message, double amount) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d504d6347422b4b716f386b37685839476575704b4e387869356a5044447843597575646131466b707545556631346254456e75794f4367564f31614b653171586a62643051454535734a723638536c6d366e74364534325746724e32614d4f35572b564c302f6775695759505255587851506c7a6657345172714d513d3d",
                        FlyO.messageType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(9, (Object) null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(checkRef, message, amount);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Receiver, message and amount, in the order that addFlag and confirmFlag pass them.
     */
    private static MethodType messageType() {
        Class<?>[] p = new Class[3];
        p[0] = Object.class;
        p[1] = String.class;
        p[2] = Double.TYPE;
        return MethodType.methodType(Void.TYPE, p);
    }

    /**
     * Cell 10, type (String, Object[])String. Because the call to invokeExact has a static
     * Object[] as its second argument, the array goes through as one argument and is not spread.
     */
    private static String formatMessage(String template, Object[] values) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a4434753852795470564f30593747416c453378526b306f4c37413969725a4f725557536d3452522f58677448434f2b4f596234567274716f65365459386470617a647968414f4e746b79374b367167726e4361543263364c4c773733503532734757776f4f39373147356966787172505936355865467a68355761552f4e496657463636773d3d",
                        FlyO.formatType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(10, (Object) null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(template, values);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType formatType() {
        Class<?>[] p = new Class[2];
        p[0] = String.class;
        p[1] = Object[].class;
        return MethodType.methodType(String.class, p);
    }

    /**
     * Cell 11, type (Object, String)byte[]. decrypt passes the decoder from getBase64Decoder first
     * and the Base64 text second.
     */
    private static byte[] decodeBase64(Object decoder, String encoded) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b43326470743163546b6c3851324770462f734d4f4b46705854615a47416950703462765a4e386b6e7969704b4e3430575679455232464336476651764a49724b4332647070735a4434753842795470564f30592f336f6d3158435156454b445a6b486e2b594d366a547a",
                        FlyO.decodeType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(11, (Object) null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(decoder, encoded);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] p = new Class[2];
        p[0] = Object.class;
        p[1] = String.class;
        return MethodType.methodType(byte[].class, p);
    }

    /**
     * Cell 12, type ()Base64.Decoder, with no arguments; decrypt calls it on each use and gets
     * whatever the linked target returns.
     */
    private static Base64.Decoder getBase64Decoder() {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b43326470743163546b6c3851324770462f734d4c47416c453378526b306f4c726f376f374a5a7457436a73376457345670424667476e5a383662554c7479702b3631593978734b68496f72437252347836655961577570484c484f3349524859554c6f5a3943367a6679",
                        FlyO.decoderType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(12, (Object) null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType decoderType() {
        return MethodType.methodType(Base64.Decoder.class, new Class[0]);
    }

    /**
     * Cell 13, type (Object, int, Object, int, int)void. copyBody in cell 14 has the same encoded
     * string and type, so decrypt's two copies, the salt from offset 0 and the ciphertext from
     * offset 32, go to one target.
     */
    private static void copyHead(Object source, int sourcePos, Object dest, int destPos, int length) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(13);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a443475385279657045362f616247416c453378526b306f4b4b30396871355a7458532f746f4644373052444744483341343232544c737271714375634a70505a7a6f73764476636e6e61775a62436737337655626d4a2f4272306c6772524f34553250364a5a673946526646412b584e39626b44673d3d",
                        FlyO.copyType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(13, (Object) null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Source, source position, destination, destination position and length. The int parameters
     * stay primitive so the exact calls from copyHead and copyBody, which pass ints, match.
     */
    private static MethodType copyType() {
        Class<?>[] p = new Class[5];
        p[0] = Object.class;
        p[1] = Integer.TYPE;
        p[2] = Object.class;
        p[3] = Integer.TYPE;
        p[4] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, p);
    }

    /**
     * Separate cell 14 for the second copy in decrypt; it links on its own first call.
     */
    private static void copyBody(Object source, int sourcePos, Object dest, int destPos, int length) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(14);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a443475385279657045362f616247416c453378526b306f4b4b30396871355a7458532f746f4644373052444744483341343232544c737271714375634a70505a7a6f73764476636e6e61775a62436737337655626d4a2f4272306c6772524f34553250364a5a673946526646412b584e39626b44673d3d",
                        FlyO.copyType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(14, (Object) null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 15, type (Object)char[]. decrypt passes the password and puts the resulting array into
     * the PBEKeySpec.
     */
    private static char[] toCharArray(Object text) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(15);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a4434753852795470564f30593747416c453378526b306f5062414d6a375a496d3361306f4c6c673946526646412b584e382f2b595a6c7a68355761552f4e496657462f37332f53",
                        FlyO.charArrayType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(15, (Object) null, error);
            }
        }
        try {
            return (char[]) ((CallSite) cell.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType charArrayType() {
        Class<?>[] p = new Class[1];
        p[0] = Object.class;
        return MethodType.methodType(char[].class, p);
    }

    /**
     * Cell 16, type (Object)byte[]. decrypt passes the generated secret and wraps the returned
     * bytes in a SecretKeySpec for AES.
     */
    private static byte[] getEncoded(Object keyRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(16);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647330755a694977727a75492b576d2f5a37536b74467a51655849524859554c6f5a394376574779684b3530326d52674e44366547373254664a4a383775696256634a4255516f4e6d51656635677a714e504d3d",
                        FlyO.byteArrayType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(16, (Object) null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(keyRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType byteArrayType() {
        Class<?>[] p = new Class[1];
        p[0] = Object.class;
        return MethodType.methodType(byte[].class, p);
    }

    /**
     * Cell 17, type (Object, KeySpec)SecretKey. The factory from getKeyFactory is passed as a
     * plain Object, and the PBEKeySpec fits the declared KeySpec parameter.
     */
    private static SecretKey generateSecret(Object factoryRef, KeySpec keySpec) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(17);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647330755a694977727a75492b576d2f5a37536b74467a5165554d784b7173676c61354e6d31436368595a667a576467506979744c704f796162396e744b533059505255587851506c7a66506d3143376371667573334c576458633550615a676c4b64667553754e704c6c457857566d613243544a5961685736497270624f355a3846764b674d73764432436f33472f666632326755507652454d594d653535312b6350",
                        FlyO.generateSecretType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(17, (Object) null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) cell.get()).getTarget().invokeExact(factoryRef, keySpec);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType generateSecretType() {
        Class<?>[] p = new Class[2];
        p[0] = Object.class;
        p[1] = KeySpec.class;
        return MethodType.methodType(SecretKey.class, p);
    }

    /**
     * Cell 18, type (String)SecretKeyFactory, given the algorithm name that decrypt passes as a
     * literal.
     */
    private static SecretKeyFactory getKeyFactory(String algorithm) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(18);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647330755a694977727a75492b576d2f5a37536b74467a5165554d784b7173676c61354e6d31436368595a667a5764674a414378504a4f32564c6c687359435554664647545368686b7957476f567631614b6576707a6a6d644863354a3768307a70745175334b6e7565393078336c314a43627748494b30534c39776a6153355564526a63543837706e53516c6d36415149434a754361474e413d3d",
                        FlyO.keyFactoryType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(18, (Object) null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) cell.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class<?>[] p = new Class[1];
        p[0] = String.class;
        return MethodType.methodType(SecretKeyFactory.class, p);
    }

    /**
     * Cell 19, type (String)Cipher, given the transformation string that decrypt passes as a
     * literal.
     */
    private static Cipher getCipher(String algorithm) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(19);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647330755a694977727a75492b586d7a644b366b736d44305646385544356333674c4a4f6b32713174614635316d5679455232464336476651764a49724b4332647070735a4434753842795470564f30592f336f6a483355646d516f5a7277396e71644f74537546714c422f3048492b4a77694c46614f52637149313966553d",
                        FlyO.cipherType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(19, (Object) null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) cell.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] p = new Class[1];
        p[0] = String.class;
        return MethodType.methodType(Cipher.class, p);
    }

    /**
     * Cell 20, type (Object, int, Key, AlgorithmParameterSpec)void. The mode stays a primitive
     * int, which is why decrypt can pass Cipher.DECRYPT_MODE directly, and the SecretKeySpec and
     * IvParameterSpec fit the Key and AlgorithmParameterSpec slots.
     */
    private static void initCipher(Object cipherRef, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(20);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647330755a694977727a75492b586d7a644b366b736d443056463855443563336a726c54726e4f486c5a705438306839654143544a596168572f56336f364b315a64783066483843756a62636d3143376371667573334c576458633550615a676c4b6466755375487261643478326c784f4353504c705732563739776f374f545a39426a506e6b667141367a6a583663544c3777396965464e513d3d",
                        FlyO.initCipherType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(20, (Object) null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(cipherRef, mode, key, params);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType initCipherType() {
        Class<?>[] p = new Class[4];
        p[0] = Object.class;
        p[1] = Integer.TYPE;
        p[2] = Key.class;
        p[3] = AlgorithmParameterSpec.class;
        return MethodType.methodType(Void.TYPE, p);
    }

    /**
     * Cell 21, type (Object, byte[])byte[], receiving the ciphertext copied from offset 32 of the
     * decoded input.
     */
    private static byte[] doFinal(Object cipherRef, byte[] input) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(21);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647330755a694977727a75492b586d7a644b366b736d44305646385544356333673768387332716e72626457345670424667476e5a3779564534464773594355546646475453683436582f5834673d3d",
                        FlyO.doFinalType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(21, (Object) null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(cipherRef, input);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] p = new Class[2];
        p[0] = Object.class;
        p[1] = byte[].class;
        return MethodType.methodType(byte[].class, p);
    }

    /**
     * Cell 22, type (String, String, byte[])String. decodeStringB in cell 23 uses the same encoded
     * string and type, so strings[0] and strings[1] come from one target with different inputs.
     */
    private static String decodeString(String encoded, String password, byte[] iv) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(22);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d504d6347422b4b716f386b37685839476575704b4e387869356a5044447843597575646131466b707545556631345a7a45377141367a6a583663544c37706a483355646d522f4a62346867506870726e6176723663732b57706b4a696a77493461355866565873724f706564493758684a676b7957476f567631614b6576707a6a6d644863354a3768306b4a5a75674543416962676d686a513d",
                        FlyO.decodeStringType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(22, (Object) null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Encoded text, password and IV, in the order in which initStrings passes them.
     */
    private static MethodType decodeStringType() {
        Class<?>[] p = new Class[3];
        p[0] = String.class;
        p[1] = String.class;
        p[2] = byte[].class;
        return MethodType.methodType(String.class, p);
    }

    /**
     * Separate cell 23 for the second table entry, linked on its first call.
     */
    private static String decodeStringB(String encoded, String password, byte[] iv) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(23);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d504d6347422b4b716f386b37685839476575704b4e387869356a5044447843597575646131466b707545556631345a7a45377141367a6a583663544c37706a483355646d522f4a62346867506870726e6176723663732b57706b4a696a77493461355866565873724f706564493758684a676b7957476f567631614b6576707a6a6d644863354a3768306b4a5a75674543416962676d686a513d",
                        FlyO.decodeStringType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(23, (Object) null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * The value comes straight from ((PlayerData) trackerRef).getTotalTicks(), so the argument
     * must be a PlayerData or the cast throws ClassCastException, which leaves through pass.
     * handle's cooldown and confirmFlag's bypass record both use this tick count.
     */
    private static int currentTick(Object trackerRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(24);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376e50556447522b47624d756e724a496e6d57796f4c6457345670424667476e4b494b6a627256777036325566745a72646963496978576a6b584b694c4f2b4974316268576b45574161642b3065634b37773d3d",
                        FlyO.intType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(24, (Object) null, error);
            }
        }
        try {
            return ((PlayerData) trackerRef).getTotalTicks();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * (Object)int, the type with which cell 24 is linked.
     */
    private static MethodType intType() {
        Class<?>[] p = new Class[1];
        p[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, p);
    }

    /**
     * Cell 25, type (Object)boolean. handle passes playerData and skips the whole check while this
     * returns true.
     */
    private static boolean isExempt(Object managerRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(25);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376e50556447522b47624d756e724a496e6d57796f4c6457345670424667476e4a70535256714e74714b613356754661515259427032664f6a553262554a7946686c2f4e4d544e6765656f3d",
                        FlyO.booleanType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(25, (Object) null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(managerRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Shared by cells 25, 27 and 29, each taking one Object and returning a primitive boolean.
     */
    private static MethodType booleanType() {
        Class<?>[] p = new Class[1];
        p[0] = Object.class;
        return MethodType.methodType(Boolean.TYPE, p);
    }

    /**
     * Cell 26, type (Object, IVector3d)double. handle passes the origin as the Object and the
     * destination as the vector, which compiles only because PlayerLocation is assignable to
     * IVector3d.
     */
    private static double distanceTo(Object fromRef, IVector3d to) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(26);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e49665451677244754775566d2f584a795373574c55636d413050703462765a4e386b6e7a756a6131796d6d78674a6969785049336e432f56796f374f315a4a703163546b6c38434f497446757562616d763731376a5a57596b4a713138672b77546e6e4f486c5a70543830683959582f766639493d",
                        FlyO.distanceType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(26, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(fromRef, to);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType distanceType() {
        Class<?>[] p = new Class[2];
        p[0] = Object.class;
        p[1] = IVector3d.class;
        return MethodType.methodType(Double.TYPE, p);
    }

    /**
     * Cell 27, with the same encoded string and type as isLiquidBlock in cell 29. handle passes it
     * the Boolean returned by boxSolid.
     */
    private static boolean isSolidBlock(Object boxRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(27);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a443475385132497546612f5a6169326755507652454d594d623067694c7466753271516f4b78693048644542424f6243612b7645764e6573594355546646475453683436582f5834673d3d",
                        FlyO.booleanType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(27, (Object) null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(boxRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 28, type (Object)Boolean, with the same target as boxLiquid in cell 30. The boxed
     * result is passed on unchanged as the Object argument of isSolidBlock.
     */
    private static Boolean boxSolid(Object boxRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(28);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e49665463737177695675452b30594c47416c453378526b306f596659446a625a4d757975716f4b35776d6b4a71507957364c6f6e73545a74516e495747583830784d32423536673d3d",
                        FlyO.objectBooleanType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(28, (Object) null, error);
            }
        }
        try {
            return (Boolean) ((CallSite) cell.get()).getTarget().invokeExact(boxRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * The Boolean result type is what lets boxSolid and boxLiquid hand their value on as an Object
     * without an explicit boxing step.
     */
    private static MethodType objectBooleanType() {
        Class<?>[] p = new Class[1];
        p[0] = Object.class;
        return MethodType.methodType(Boolean.class, p);
    }

    /**
     * Separate cell 29, resolving to the same target as isSolidBlock, applied to boxLiquid's
     * result for the origin.
     */
    private static boolean isLiquidBlock(Object boxRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(29);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(29, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a443475385132497546612f5a6169326755507652454d594d623067694c7466753271516f4b78693048644542424f6243612b7645764e6573594355546646475453683436582f5834673d3d",
                        FlyO.booleanType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(29, (Object) null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(boxRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Separate cell 30, resolving to the same target as boxSolid, applied to the origin instead of
     * the destination.
     */
    private static Boolean boxLiquid(Object boxRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(30);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(30, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e49665463737177695675452b30594c47416c453378526b306f596659446a625a4d757975716f4b35776d6b4a71507957364c6f6e73545a74516e495747583830784d32423536673d3d",
                        FlyO.objectBooleanType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(30, (Object) null, error);
            }
        }
        try {
            return (Boolean) ((CallSite) cell.get()).getTarget().invokeExact(boxRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 31, type (double)double, applied to the negated atan2 result in handle; its encoded
     * string is distinct from cell 7 and from the shared double-to-double target.
     */
    private static double toDegrees(double radians) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(31);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(31, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b62684648396548452f44626f6f6c624a6671584f486c5a7054383068396541333243354357626f424167496d344a6f5930",
                        FlyO.doubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(31, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(radians);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 32, type (double, double)double. handle passes the x delta as the first argument and
     * the z delta as the second.
     */
    private static double atan2(double y, double x) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(32);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(32, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b62684648396547516b4b4c46396b4a5a75674543416962672f385551734644366547373254664a4a38392f4c30",
                        FlyO.doubleDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(32, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(y, x);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Shared by cells 32, 37, 39, 42, 44, 46, 49 and 51.
     */
    private static MethodType doubleDoubleType() {
        Class<?>[] p = new Class[2];
        p[0] = Double.TYPE;
        p[1] = Double.TYPE;
        return MethodType.methodType(Double.TYPE, p);
    }

    /**
     * Cell 33, type (Object)double. getXOf in cell 34 has the same encoded string and type, so
     * handle's two x readings use one target, on the destination and on the origin.
     */
    private static double getX(Object locationRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(33);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(33, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e4966546373717865516c6d36415149434a75442b63524849524859554c6f5a3943367a4c323866553d",
                        FlyO.objectDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(33, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(locationRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * (Object)double, for cells 33 to 36.
     */
    private static MethodType objectDoubleType() {
        Class<?>[] p = new Class[1];
        p[0] = Object.class;
        return MethodType.methodType(Double.TYPE, p);
    }

    /**
     * Separate cell 34 for the origin's x reading; same target as getX.
     */
    private static double getXOf(Object locationRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(34);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(34, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e4966546373717865516c6d36415149434a75442b63524849524859554c6f5a3943367a4c323866553d",
                        FlyO.objectDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(34, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(locationRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 35. Its encoded string differs from getX's, so it is a different target; getZOf in cell
     * 36 shares it.
     */
    private static double getZ(Object locationRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(35);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(35, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e4966546373717857516c6d36415149434a75442b63524849524859554c6f5a3943367a4c323866553d",
                        FlyO.objectDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(35, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(locationRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Separate cell 36 for the origin's z reading; same target as getZ.
     */
    private static double getZOf(Object locationRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(36);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(36, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e4966546373717857516c6d36415149434a75442b63524849524859554c6f5a3943367a4c323866553d",
                        FlyO.objectDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(36, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(locationRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 37, combining the two terms of expectedStrafeDiff; ratioOf in cell 44 resolves to the
     * same target.
     */
    private static double sumDouble(double a, double b) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(37);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(37, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b6268464839654767354a36674f7334312b6e45792b365952546e45527945523246433647665175733338673d3d",
                        FlyO.doubleDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(37, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 38. The same target is also linked in cells 41, 45, 48, 52 and 53, under the names
     * doubleA, wrapDegrees, wrapDegreesB, squareA and squareB.
     */
    private static double wrapDouble(double value) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(38);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(38, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b6268464839654751794f71674f7334312b6e45792b3659512b3858644542424f6243612b76432b6b77",
                        FlyO.doubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(38, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 39. The same target is also linked in cells 42, 46 and 49, under the names
     * multiplyDouble, addDouble and addDoubleB, so every two-double step in handle other than
     * atan2, sumDouble, ratioOf and combineDouble calls one function.
     */
    private static double subtractDouble(double a, double b) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(39);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(39, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4937343568766c33753343756c4c522b3258644542424f6243612b76586239776771697a593952755a6a554c756a7551736c2b305261696d72484c474d7a4e6750703462765a4e386b6e7a756859512b3858644542424f6243612b76432b6b77",
                        FlyO.doubleDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(39, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 40, type (Object)float. The same target is also linked in cells 43, 47, 50, 55 and 56,
     * so every angle value handle reads from a location comes from one function.
     */
    private static float toFloatA(Object angleRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(40);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(40, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e4966546373717861476f453262554a7946686c2f4e4b43775750703462765a4e386b6e7a33392f416e67413d3d",
                        FlyO.objectFloatType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(40, (Object) null, error);
            }
        }
        try {
            return (float) ((CallSite) cell.get()).getTarget().invokeExact(angleRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * (Object)float. The float result is widened to double where handle feeds it into the double
     * helpers.
     */
    private static MethodType objectFloatType() {
        Class<?>[] p = new Class[1];
        p[0] = Object.class;
        return MethodType.methodType(Float.TYPE, p);
    }

    /**
     * Cell 41, the shared double-to-double target, applied to the origin-side term of
     * expectedStrafeDiff.
     */
    private static double doubleA(double value) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(41);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(41, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b6268464839654751794f71674f7334312b6e45792b3659512b3858644542424f6243612b76432b6b77",
                        FlyO.doubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(41, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 42, the shared two-double target also linked in cells 39, 46 and 49.
     */
    private static double multiplyDouble(double a, double b) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(42);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(42, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4937343568766c33753343756c4c522b3258644542424f6243612b76586239776771697a593952755a6a554c756a7551736c2b305261696d72484c474d7a4e6750703462765a4e386b6e7a756859512b3858644542424f6243612b76432b6b77",
                        FlyO.doubleDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(42, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 43, the shared angle reader, applied to the origin in expectedStrafeDiff.
     */
    private static float toFloatB(Object angleRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(43);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(43, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e4966546373717861476f453262554a7946686c2f4e4b43775750703462765a4e386b6e7a33392f416e67413d3d",
                        FlyO.objectFloatType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(43, (Object) null, error);
            }
        }
        try {
            return (float) ((CallSite) cell.get()).getTarget().invokeExact(angleRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 44, with the same target as sumDouble. It takes range minus expectedStrafeDiff first
     * and expectedStrafeDiff second.
     */
    private static double ratioOf(double numerator, double denominator) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(44);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(44, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b6268464839654767354a36674f7334312b6e45792b365952546e45527945523246433647665175733338673d3d",
                        FlyO.doubleDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(44, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(numerator, denominator);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 45, the shared double-to-double target, applied before the % 90.0 for yawAccuracyBlock.
     */
    private static double wrapDegrees(double value) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(45);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(45, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b6268464839654751794f71674f7334312b6e45792b3659512b3858644542424f6243612b76432b6b77",
                        FlyO.doubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(45, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 46, the shared two-double target, combining fromYaw with the destination's angle value.
     */
    private static double addDouble(double a, double b) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(46);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(46, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4937343568766c33753343756c4c522b3258644542424f6243612b76586239776771697a593952755a6a554c756a7551736c2b305261696d72484c474d7a4e6750703462765a4e386b6e7a756859512b3858644542424f6243612b76432b6b77",
                        FlyO.doubleDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(46, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 47, the shared angle reader, applied to the destination for yawAccuracyBlock.
     */
    private static float toFloatC(Object angleRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(47);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(47, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e4966546373717861476f453262554a7946686c2f4e4b43775750703462765a4e386b6e7a33392f416e67413d3d",
                        FlyO.objectFloatType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(47, (Object) null, error);
            }
        }
        try {
            return (float) ((CallSite) cell.get()).getTarget().invokeExact(angleRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 48, the shared double-to-double target, applied before the % 90.0 for yawAccuracyLook.
     */
    private static double wrapDegreesB(double value) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(48);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(48, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b6268464839654751794f71674f7334312b6e45792b3659512b3858644542424f6243612b76432b6b77",
                        FlyO.doubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(48, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 49, the shared two-double target, combining fromYaw with the origin's angle value.
     */
    private static double addDoubleB(double a, double b) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(49);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(49, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4937343568766c33753343756c4c522b3258644542424f6243612b76586239776771697a593952755a6a554c756a7551736c2b305261696d72484c474d7a4e6750703462765a4e386b6e7a756859512b3858644542424f6243612b76432b6b77",
                        FlyO.doubleDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(49, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 50, the shared angle reader, applied to the origin for yawAccuracyLook.
     */
    private static float toFloatD(Object angleRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(50);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(50, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e4966546373717861476f453262554a7946686c2f4e4b43775750703462765a4e386b6e7a33392f416e67413d3d",
                        FlyO.objectFloatType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(50, (Object) null, error);
            }
        }
        try {
            return (float) ((CallSite) cell.get()).getTarget().invokeExact(angleRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 51, type (double, double)double. Its encoded string differs from sumDouble's, so it is
     * a separate target; it joins the two squared offsets into eq.
     */
    private static double combineDouble(double a, double b) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(51);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(51, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b6268464839654767784d61674f7334312b6e45792b365952546e45527945523246433647665175733338673d3d",
                        FlyO.doubleDoubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(51, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 52, the shared double-to-double target, given 45 minus yawAccuracyBlock.
     */
    private static double squareA(double value) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(52);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(52, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b6268464839654751794f71674f7334312b6e45792b3659512b3858644542424f6243612b76432b6b77",
                        FlyO.doubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(52, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 53, the shared double-to-double target, given 45 minus yawAccuracyLook.
     */
    private static double squareB(double value) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(53);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(53, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b6268464839654751794f71674f7334312b6e45792b3659512b3858644542424f6243612b76432b6b77",
                        FlyO.doubleType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(53, (Object) null, error);
            }
        }
        try {
            return (double) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 54, type (float)float, the only float-to-float cell. handle compares its result with
     * 1.0F to decide the refill of constant.
     */
    private static float absFloat(float value) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(54);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(54, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "724b4332647074735a44347538514b476f314b74525a4b6268464839654751794f71674f7334312b6e45792b3659592b3833644542424f6243612b76432b6b77",
                        FlyO.floatType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(54, (Object) null, error);
            }
        }
        try {
            return (float) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * (float)float. The float subtraction in handle stays float, so it matches without widening.
     */
    private static MethodType floatType() {
        Class<?>[] p = new Class[1];
        p[0] = Float.TYPE;
        return MethodType.methodType(Float.TYPE, p);
    }

    /**
     * Cell 55, the shared angle reader, applied to the origin in the refill test.
     */
    private static float toFloatE(Object angleRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(55);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(55, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e4966546373717861476f453262554a7946686c2f4e4b43775750703462765a4e386b6e7a33392f416e67413d3d",
                        FlyO.objectFloatType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(55, (Object) null, error);
            }
        }
        try {
            return (float) ((CallSite) cell.get()).getTarget().invokeExact(angleRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 56, the shared angle reader, applied to the destination in the refill test.
     */
    private static float toFloatF(Object angleRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(56);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(56, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b4a62417368714e547457726f6b6178327a475633484361384c704f2b5662527a68355761552f4e4966546373717861476f453262554a7946686c2f4e4b43775750703462765a4e386b6e7a33392f416e67413d3d",
                        FlyO.objectFloatType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(56, (Object) null, error);
            }
        }
        try {
            return (float) ((CallSite) cell.get()).getTarget().invokeExact(angleRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 57, type (Object)World. handle passes the inherited player.
     */
    private static World getWorld(Object playerRef) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(57);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(57, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71624f6e4f646431626a7367713247437555367a634c2f766b4876556557416950703462765a4e386b6e7968704c5241326e4a704e44366547373254664a4a383775694d654d646e4b6a49387443534f6f78574e6137537470437a435156454b445a6b486e2b594d366a547a",
                        FlyO.worldType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(57, (Object) null, error);
            }
        }
        try {
            return (World) ((CallSite) cell.get()).getTarget().invokeExact(playerRef);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * (Object)World, for cell 57.
     */
    private static MethodType worldType() {
        Class<?>[] p = new Class[1];
        p[0] = Object.class;
        return MethodType.methodType(World.class, p);
    }

    /**
     * Cell 58, type (Object, double, double, double)Cuboid. handle passes a new Cuboid built from
     * the destination together with 0.4, 0.5 and 0.4.
     */
    private static Cuboid expandCuboid(Object boxRef, double x, double y, double z) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(58);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(58, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d4c4261576c2b43716f74694c3565725557536d3452522f5868674b446d2b49594f6765343565676f654962353145515252676b794b432b46612f63716576733332464d536f6d4c4b30366c506850726d3271376f4e69313239734e484b6f44724f4e6670784d767644324a345531",
                        FlyO.cuboidType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(58, (Object) null, error);
            }
        }
        try {
            return (Cuboid) ((CallSite) cell.get()).getTarget().invokeExact(boxRef, x, y, z);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * The target Cuboid plus three primitive doubles, matching the three literals handle passes.
     */
    private static MethodType cuboidType() {
        Class<?>[] p = new Class[4];
        p[0] = Object.class;
        p[1] = Double.TYPE;
        p[2] = Double.TYPE;
        p[3] = Double.TYPE;
        return MethodType.methodType(Cuboid.class, p);
    }

    /**
     * Cell 59, type (Object, Runnable)void. The Runnable is the lambda created in handle, and when
     * it runs depends on the linked target.
     */
    private static void scheduleTask(Object checkRef, Runnable task) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(59);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(59, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d504d6347422b4b716f386b37685839476575704b4e387869356a5044447843597575646131466b707545556631346479556e7141367a6a583663544c37706a483355646d522f4a6234686750686f7232716f6f4b4a3730447373426a366547373254664a4a38392f66774a34413d",
                        FlyO.runnableType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(59, (Object) null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(checkRef, task);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Receiver and task, for cell 59.
     */
    private static MethodType runnableType() {
        Class<?>[] p = new Class[2];
        p[0] = Object.class;
        p[1] = Runnable.class;
        return MethodType.methodType(Void.TYPE, p);
    }

    /**
     * Cell 60, seven parameters. The int, doubles and boolean stay primitive in the site type, so
     * the values captured in handle pass without boxing.
     */
    private static void invokeLambda(Object checkRef, int tick, Cuboid box, World world,
                                     double constant, double distance, boolean yawDiff) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(60);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(60, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d504d6347422b4b716f386b37685839476575704b4e387869356a5044447843597575646131466b707545556631346154456b7653754738314b3761714b7470544f45643051454535734a723638536b306972704f393730485a6b506a713166396234544c393273374c76597346706158384b71693249766c3768534b6d7a707a6a5864573437494b7467734c6849746d44396859524e6e465a7945523246433647665175673838664c33",
                        FlyO.lambdaType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(60, (Object) null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(checkRef, tick, box, world, constant, distance, yawDiff);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * The order must match both invokeLambda's parameters and the lambda's argument list in
     * handle: receiver, tick, box, world, ratio, distance, mode flag.
     */
    private static MethodType lambdaType() {
        Class<?>[] p = new Class[7];
        p[0] = Object.class;
        p[1] = Integer.TYPE;
        p[2] = Cuboid.class;
        p[3] = World.class;
        p[4] = Double.TYPE;
        p[5] = Double.TYPE;
        p[6] = Boolean.TYPE;
        return MethodType.methodType(Void.TYPE, p);
    }

    /**
     * Cell 61, the last index, type (Object, double)void. handle calls it with 0.02 on every
     * non-matching move that is long enough.
     */
    private static void reduceMotion(Object checkRef, double amount) {
        CallSiteLinker cell = (CallSiteLinker) CallSiteLinker.cells.get(61);
        if (cell == null) {
            try {
                cell = CallSiteLinker.keep(61, CallSiteLinker.site(bootstrapHandle(), MethodHandles
                        .lookup(), "71365475653942325a44343674582f572b55792f64724f79376d504d6347422b4b716f386b37685839476575704b4e387869356a5044447843597575646131466b70754555663134595455717253714770462b4d534c47416c453378526b306f595a746d736142376a6c364368346876684459315948773d",
                        FlyO.reduceType()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(61, (Object) null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(checkRef, amount);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Receiver and amount, for cell 61.
     */
    private static MethodType reduceType() {
        Class<?>[] p = new Class[2];
        p[0] = Object.class;
        p[1] = Double.TYPE;
        return MethodType.methodType(Void.TYPE, p);
    }

    /**
     * Holds one result per call-site index: either the linked object or the LinkageError that
     * linking raised. Its static helpers create sites, turn reflective failures into linkage
     * errors and rethrow any throwable without a checked declaration.
     */
    private static final class CallSiteLinker {
        /**
         * Indices 0 to 61 are each used by one helper above. A new helper needs a free index below
         * 62, or get and compareAndSet throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(62);
        /**
         * keep is called either with a result and a null error or with a null value and the error,
         * so get returns the value only when no error was stored.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object v, LinkageError e) {
            value = v;
            error = e;
        }

        /**
         * Only the first store for an index wins. If two threads link the same index at once, both
         * get back whichever cell compareAndSet installed first, so all callers share one call
         * site and the other result is dropped.
         */
        static CallSiteLinker keep(int i, Object v, LinkageError e) {
            CallSiteLinker.cells.compareAndSet(i, null, new CallSiteLinker(v, e));
            return CallSiteLinker.cells.get(i);
        }

        /**
         * A cached failure is rethrown as the same error object on every call, with no retry.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * Calls the bootstrap with the lookup, the encoded string and the expected type, and
         * accepts only a CallSite whose target type equals args[2]. The ClassCastException and
         * WrongMethodTypeException thrown inside the try are not Errors, so the last catch wraps
         * them in BootstrapMethodError. Errors pass unchanged, including LinkageErrors from the
         * bootstrap, and those are what the callers' catches store.
         */
        static Object site(MethodHandle handle, Object... args) {
            try {
                Object result = handle.invokeWithArguments(args);
                if (result instanceof CallSite) {
                    if (((CallSite) result).getTarget().type().equals(args[2]))
                        return result;
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a handle with at least two parameters, the first a Lookup, and invokes it with
         * args. The result then goes through an identity handle for the class in args[2], which
         * casts it to that class. A failed cast becomes a BootstrapMethodError.
         */
        static Object constant(MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() < 2
                        || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * If the cause is already a LinkageError, it is returned as is. Otherwise
         * IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
         * NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything else
         * becomes IncompatibleClassChangeError. Each keeps the message and takes as its cause the
         * exception's own cause, or the exception itself when it has none.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError)
                return (LinkageError) cause.getCause();
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException)
                error = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException)
                error = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException)
                error = new NoSuchFieldError(cause.getMessage());
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * Throws its argument unchanged, even a checked exception, because the cast to T is
         * unchecked and erased. It never returns; the RuntimeException return type only lets
         * callers write throw pass(t), so the compiler sees that branch end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }
}
