/*
 * Flags a player who starts breaking a block again too soon after finishing the previous one, by
 * counting movement packets between a STOP_DESTROY_BLOCK dig packet and the next
 * START_DESTROY_BLOCK. The two handle methods share the stage and ticks fields as a small state
 * machine: the dig handler sets stage to 1 on a stop, the flying handler either moves stage on
 * while adding to ticks or resets it to 0, and a start while stage is 2 may report a violation
 * that carries the tick count. Calls out to packet, player-data, violation and formatting code,
 * and the Base64, key-factory and cipher steps of decryptAes, go through private wrappers that
 * each own one slot of CallSiteLinker.cells. The first call of a wrapper links its slot through
 * the cof bootstrap and caches either the call site or the linkage error; every call then invokes
 * the cached target with invokeExact.
 */
package me.brasavia.verus.check.checks.badpackets;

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

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(
        type = CheckType.BAD_PACKETS,
        subType = "X",
        friendlyName = "FastBreak",
        version = CheckVersion.RELEASE,
        minViolations = -0.5,
        maxViolations = 10
)
public class BadPacketsX extends Check implements PacketHandler
{
    public static final boolean flagFirst = true, flagSecond = true;
    /**
     * Shared by both handle methods. stage records progress through the stop-then-start sequence:
     * it is set to 1 right after a stop, the dig handler tests it for 2 when a start arrives, and
     * the movement handler resets it to 0 on a non-matching packet. ticks counts movement packets
     * and is cleared only when a start dig packet is handled.
     */
    private int ticks, stage;
    /**
     * Passed as the byte-array argument of both decryption wrappers in initStringTable, so it has
     * to be filled before the string table is built; initDecryptKey allocates and fills it.
     */
    public static byte[] decryptKey;
    /**
     * The dig handler reads one slot as the format text for its report, so the table has to be
     * populated by initStringTable before the first start dig packet arrives that meets the report
     * condition.
     */
    public static String[] stringTable;

    static {
        // Both linkage calls run once, during class initialization. Each invokes a no-argument
        // void call site from its own slot (0 and 2). An error from either one leaves the static
        // initializer abruptly, so the class fails to initialize.
        initLinkageA();
        initLinkageB();
    }

    /**
     * Wraps the resolved handle in a ConstantCallSite, so the target chosen at link time is fixed
     * for the life of the call site and is never resolved again.
     */
    public static Object wrapCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Allocates the table and fills two slots by running encrypted text through decryptText and
     * decryptTextAlt. Those link separate cells (3 and 4) from the same encoded link text, and
     * both take decryptKey as their byte-array argument, so decryptKey must already be set when
     * this runs. The array length and the slot indexes come from the constant expressions.
     */
    public static void initStringTable() {
        stringTable = new String[(int) -7483269958185488245L ^ 0x7089];
        // The second argument goes in as the password and decryptKey as the byte array. Any
        // failure inside the linked target is rethrown unchecked by CallSiteLinker.pass and ends
        // this method.
        stringTable[(int) 1337683855150166955L ^ 0x33aa] = decryptText("KH+d1YOaPEY9lM+ySE82RV/bNPGVzM3SmnhrZqMBxy2Ghf4g24uwC8+D8DKU6hug", "|\ufffd\ufffds\u0013\ufffd", decryptKey);
        stringTable[0x2501 ^ (int) -2504466378862353151L] = decryptTextAlt("cECjSyexDJfeDTonl3gfOF/bNPGVzM3SmnhrZqMBxy3yENlUUOFZJHJO9vTioit0", "\ufffdh \ufffd\ufffd", decryptKey);
    }

    /**
     * Reads the dig type twice, through digType and digTypeCopy, which link separate cells (5 and
     * 7) from the same encoded text. A stop arms the state. Any dig type other than start or stop
     * returns without touching stage or ticks. A start first decides whether to report and then
     * resets the state.
     */
    @Override
    public void handle(VPacketPlayInBlockDig<?> packet) {
        // Finishing a block sets stage to 1 so the following movement packets can be counted, and
        // passes this check with 0.0001 to applyDelta before returning. ticks is not cleared here,
        // only on a start.
        if (digType(packet) == VPacketPlayInBlockDig.PlayerDigType.STOP_DESTROY_BLOCK) {
            this.stage = 0x1718 ^ 0x1719;
            applyDelta(this, 0.0001);
            return;
        }
        // Every dig type other than START_DESTROY_BLOCK reaching this point (stops were handled
        // above) is ignored.
        if (digTypeCopy(packet) != VPacketPlayInBlockDig.PlayerDigType.START_DESTROY_BLOCK) {
            return;
        }
        // Reports only when stage is 2 at the start, and then either when ticks differs from the
        // constant on the right or when isVersionAtLeast accepts the player's client version
        // against V1_9. For clients that pass the version test the report happens whatever the
        // tick count is. Because || short-circuits, the version lookup runs only when ticks equals
        // that constant.
        if (this.stage == (0x7bf8 ^ 0x7bfa)
                && (this.ticks != (0x1b3a ^ (int) -637135403106690245L) || isVersionAtLeast(clientVersionData(playerData), ClientVersion.V1_9))) {
            // Slot 0 of the argument array carries the boxed tick count, which joinStrings
            // combines with the table entry to build the text passed, together with 0.25, to
            // applyOffset.
            Object[] args = new Object[0x7540 ^ (int) -412799782243764927L];
            args[0x11b7 ^ 0x11b7] = boxInt(this.ticks);
            applyOffset(this, joinStrings(stringTable[(int) 2455904046934921728L ^ 0x1201], args), 0.25);
        }
        // Runs whether or not a report was made. stage is set from the constant expression and
        // ticks goes back to 0, so counting for the next sequence starts fresh.
        this.stage = 0x39c5 ^ (int) -6595089898401678907L;
        this.ticks = 0x7f6d ^ 0x7f6d;
    }

    // AES/CBC decryption with a key derived through PBKDF2 from the given password
    public static String decryptAes(String encrypted, String password, byte[] iv) throws UnsupportedEncodingException {
        // The decoded bytes hold both the material for the salt and the ciphertext. Everything
        // after this point works on fullData, not on the input text.
        byte[] fullData = getBytes(base64Decoder(), encrypted);
        byte[] salt = new byte[0x6b9e ^ (int) -2077259167478813810L];
        salt[(int) 5262005613923166424L ^ 0x68d1] = (byte) 0x00;
        salt[(int) -4778475567219453238L ^ 0x52c7] = (byte) 0x00;
        salt[0x3cb9 ^ 0x3cbb] = (byte) 0x00;
        salt[(int) 1114205505464584792L ^ 0x4a54] = (byte) 0x00;
        salt[0x6a3e ^ 0x6a30] = (byte) 0x00;
        salt[0x39ea ^ (int) -701116328324351518L] = (byte) 0x00;
        salt[(int) 2007298801676594513L ^ 0x2d5e] = (byte) 0x00;
        salt[0x4a3 ^ (int) -1664044233696213853L] = (byte) 0x00;
        salt[0x1a89 ^ 0x1a82] = (byte) 0x00;
        salt[0x14b6 ^ 0x14b5] = (byte) 0x00;
        salt[(int) -7970886610436728117L ^ 0x5ace] = (byte) 0x00;
        salt[0x5813 ^ 0x5815] = (byte) 0x00;
        salt[(int) 1759801006301929522L ^ 0x6038] = (byte) 0x00;
        salt[0x34e8 ^ (int) -3618481046045051665L] = (byte) 0x00;
        salt[(int) -8248039226549962568L ^ 0x78bc] = (byte) 0x00;
        // encryptedBytes is sized from the decoded length minus a constant. The copy into it
        // starts at index 0 and takes fullData.length - 32 bytes, so a decoded input shorter than
        // 32 bytes gives the copy a negative length.
        byte[] encryptedBytes = new byte[fullData.length - ((int) 3060407890549438879L ^ 0x79bf)];
        // Sixteen bytes from fullData are placed at the start of salt, so salt must have room for
        // at least 16 entries.
        copyBytes(fullData, 0x2e2f ^ (int) -5641099321756602833L, salt, 0x46d4 ^ 0x46d4, 0x39c ^ 0x38c);
        copyBytesBack(fullData, 0x7043 ^ (int) -3753362844708474781L, encryptedBytes, 0x1bcd ^ 0x1bcd, fullData.length - (0x3c1d ^ 0x3c3d));
        // The password's characters, the salt, and the iteration count and key length from the
        // constant expressions form the PBKDF2 spec. The derived key is then read back as raw
        // bytes and wrapped as an AES key.
        PBEKeySpec keySpec = new PBEKeySpec(toCharArray(password), salt, 0x2463 ^ (int) -175399678320303042L, 0x7a30 ^ (int) 4609973902729313072L);
        byte[] keyBytes = toBytes(generateSecret(secretKeyFactory("PBKDF2WithHmacSHA1"), keySpec));
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = cipher("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE, and iv supplies the CBC initialisation vector. With CBC a
        // wrong iv garbles only the first decrypted block, while a wrong key or salt usually fails
        // the PKCS5 padding check in the final step.
        initCipher(cipher, 0x434c ^ 0x434e, key, new IvParameterSpec(iv));
        byte[] decryptedBytes = doFinal(cipher, encryptedBytes);
        // The decrypted bytes are read as UTF-8. UnsupportedEncodingException is the only checked
        // exception declared because the wrappers rethrow cipher failures unchecked through
        // CallSiteLinker.pass.
        return new String(decryptedBytes, "UTF-8");
    }

    /**
     * Resolves a method handle from the decoded link array. One entry is parsed as an int that
     * selects the lookup kind in findHandle. Other entries give the owning class name, the member
     * name, a method descriptor resolved with the class loader of a named class, and the class
     * passed to findSpecial. The found handle is then adapted with asType to the call site's
     * MethodType, so it accepts exactly what the wrapper passes to invokeExact, for example Object
     * in place of a specific receiver class.
     */
    public static Object buildHandle(Object[] input) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(
                    Integer.parseInt((String) input[0x28a7 ^ (int) 9121559764088662180L]),
                    input[0x16a7 ^ (int) 4692317848951854755L],
                    Class.forName((String) input[0x13d9 ^ 0x13d9]),
                    input[(int) -913036160807192360L ^ 0x38d9],
                    MethodType.fromMethodDescriptorString((String) input[0x74aa ^ (int) -2478880373916797784L],
                            Class.forName(input[0x4fc8 ^ (int) -7326975776161509428L].toString()).getClassLoader()),
                    Class.forName(input[0x549f ^ 0x549b].toString())))
                    .asType((MethodType) input[(int) -2087791982066770358L ^ 0x5e4f]);
        } catch (Throwable throwable) {
            // Rethrowing a caught Throwable compiles because of precise rethrow: the try body can
            // throw only the three declared checked exceptions or unchecked ones, such as
            // NumberFormatException from parseInt, so the throws clause still covers every case.
            throw throwable;
        }
    }

    // Bootstrap for the call sites below: decodes the descriptor string and links a constant call site
    public static Object cof(Object caller, Object encryptedData, Object methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Decoding runs in three steps. First the link text is cut into two-character steps, each
        // piece parsed as a number in the radix given by the constant expression and appended as
        // one char. Then the result is Base64-decoded. Finally each byte is XORed with the cycling
        // key.
        StringBuilder encrypted = new StringBuilder();
        for (int i = 0x5c26 ^ (int) -4862960997020705754L; i < ((String) encryptedData).length(); i += 2) {
            // Math.min clamps the end of each piece to the string length, so a short final piece
            // does not make substring throw.
            encrypted.append((char) Integer.parseInt(((String) encryptedData).substring(i, Math.min(i + ((int) 1854595942456510807L ^ 0x4955), ((String) encryptedData).length())), 0x34ce ^ (int) 7317254671737828574L));
        }
        // Base64.getDecoder() is the basic decoder, so any character outside the Base64 alphabet
        // throws IllegalArgumentException, which CallSiteLinker.site turns into a
        // BootstrapMethodError.
        byte[] encodedData = Base64.getDecoder().decode(encrypted.toString());
        byte[] decryptedBytes = new byte[encodedData.length];
        byte[] keyBytes = new byte[0x38a2 ^ (int) 3960412618069391538L];
        keyBytes[(int) 764743807798350108L ^ 0x111b] = (byte) 0x00;
        keyBytes[(int) 5286254702923622686L ^ 0x2916] = (byte) 0x00;
        keyBytes[0x10bb ^ 0x10bd] = (byte) 0x00;
        keyBytes[0x697d ^ (int) -4723599225344988809L] = (byte) 0x00;
        keyBytes[0x48d6 ^ (int) -8022400332220839726L] = (byte) 0x00;
        keyBytes[0x1176 ^ 0x1179] = (byte) 0x00;
        keyBytes[0x6ddf ^ 0x6dd6] = (byte) 0x00;
        keyBytes[(int) 7155351021907112450L ^ 0x7209] = (byte) 0x00;
        keyBytes[(int) -6031415113414581943L ^ 0x614b] = (byte) 0x00;
        keyBytes[0x3275 ^ (int) -7873531014780276101L] = (byte) 0x00;
        keyBytes[0x4de3 ^ (int) 8869193868097113574L] = (byte) 0x00;
        keyBytes[0x7af7 ^ (int) 5031585626424638198L] = (byte) 0x00;
        keyBytes[0x2543 ^ (int) 1881908421175813443L] = (byte) 0x00;
        keyBytes[0x1330 ^ (int) -4746933245793266883L] = (byte) 0x00;
        keyBytes[(int) 8520361134031648633L ^ 0x3775] = (byte) 0x00;
        // The key index wraps with i % keyBytes.length. If the key were 15 bytes long, for
        // example, byte 17 would be combined with key byte 2.
        for (int i = 0; i < encodedData.length; i++) {
            decryptedBytes[i] = (byte) (encodedData[i] ^ keyBytes[i % keyBytes.length]);
        }
        Object[] argsWithoutCallerMethodType = new Object[0x22e ^ (int) 6036042571308859944L];
        // The decrypted text is split on a fixed separator, with a limit from the constant
        // expression, and a fixed number of the pieces are copied to the front of the argument
        // array. The separator is made only of letters and digits, so split's regular expression
        // matches it literally.
        System.arraycopy(new String(decryptedBytes).split("ICBk3Jez", (int) 1147178617936024467L ^ 0x1397), 0x1554 ^ 0x1554, argsWithoutCallerMethodType, 0x2f0d ^ 0x2f0d, 0x6d1b ^ (int) -2111131422763750113L);
        // The caller's lookup and the requested call-site type fill the two slots the decoded text
        // leaves open. buildHandle therefore finds the member with this class's access rights and
        // adapts it to exactly the type the wrapper declared.
        argsWithoutCallerMethodType[(int) -217781590963502003L ^ 0x4449] = caller;
        argsWithoutCallerMethodType[(int) -8263278225782734316L ^ 0x211] = methodType;
        // The handle is fixed in a ConstantCallSite; CallSiteLinker.site then compares that call
        // site's target type with the requested type before caching it.
        Object methodHandle = buildHandle(argsWithoutCallerMethodType);
        return wrapCallSite(methodHandle);
    }

    /**
     * Allocates decryptKey and assigns the listed slots, with the length and indexes taken from
     * the constant expressions. initStringTable passes whatever array this field holds when it
     * runs, so this has to come first.
     */
    public static void initDecryptKey() {
        decryptKey = new byte[(int) 2549977961159721957L ^ 0x3f5];
        decryptKey[0x655f ^ (int) 8563981848387020123L] = (byte) 0x00;
        decryptKey[(int) 4373714434745443694L ^ 0x2564] = (byte) 0x00;
        decryptKey[0x671e ^ (int) -8349015178989246702L] = (byte) 0x00;
        decryptKey[0x4a84 ^ 0x4a83] = (byte) 0x00;
        decryptKey[0x1296 ^ 0x1299] = (byte) 0x00;
        decryptKey[0x6fc7 ^ (int) -4794660447099785268L] = (byte) 0x00;
        decryptKey[(int) -8139431920384578886L ^ 0x6ab8] = (byte) 0x00;
        decryptKey[0x31a5 ^ 0x31ab] = (byte) 0x00;
        decryptKey[(int) -1457846504537435779L ^ 0x5174] = (byte) 0x00;
        decryptKey[(int) 7330902888098582544L ^ 0x5018] = (byte) 0x00;
        decryptKey[0x2e01 ^ 0x2e00] = (byte) 0x00;
        decryptKey[(int) 4590837770431255976L ^ 0x55a8] = (byte) 0x00;
        decryptKey[0xc73 ^ 0xc70] = (byte) 0x00;
        decryptKey[0x1630 ^ 0x163d] = (byte) 0x00;
        decryptKey[(int) 5884147797300626072L ^ 0x429d] = (byte) 0x00;
        decryptKey[0x1464 ^ (int) 3000709129330234466L] = (byte) 0x00;
    }

    /**
     * The integer kind picks the lookup: one constant selects findStatic, another findVirtual, and
     * every other value falls through to findSpecial with refClass as the special caller. An
     * unrecognised kind is therefore not rejected here but resolved as a special invocation. For
     * findVirtual and findSpecial the receiver becomes the handle's first parameter.
     */
    public static Object findHandle(Object type, Object lookup, Object clazz, Object name, Object methodType, Object refClass) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) type).intValue() == ((int) -2351177505714470323L ^ 0x12f)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) clazz, (String) name, (MethodType) methodType)
                : ((Integer) type).intValue() == ((int) 5910594779980265505L ^ 0x4474)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) clazz, (String) name, (MethodType) methodType)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) clazz, (String) name, (MethodType) methodType, (Class) refClass);
    }

    /**
     * Starts both counters from constant expressions; after that, only the dig and movement
     * handlers change them.
     */
    public BadPacketsX()
    {
        this.ticks = 0x22de ^ (int) 1320264107747713758L;
        this.stage = (int) 6583800503849721922L ^ 0x2042;
    }

    /**
     * Runs for every movement packet. At stage 2 it first passes 0.01 to applyFlyingDelta without
     * returning, so stage is then tested again against a second constant. A match adds to ticks,
     * moves stage on and returns; any other stage is reset to 0.
     */
    @Override
    public void handle(VPacketPlayInFlying<?> packet) {
        if (this.stage == (0x424d ^ 0x424f)) {
            applyFlyingDelta(this, 0.01);
        }
        if (this.stage == (0x560d ^ (int) 1936580872362808844L)) {
            // Adds the constant step to ticks. Since ticks is cleared only by a start dig packet,
            // the count keeps growing across stops until a start arrives.
            this.ticks += (int) 8743583366227442721L ^ 0x3c20;
            this.stage = 0x2365 ^ (int) -2150879167539829913L;
            return;
        }
        this.stage = 0x12b6 ^ 0x12b6;
    }

    /**
     * Links cell 0 on first use with the cof bootstrap and a ()void type, caching a linkage
     * failure in place of a call site, and then invokes the target with no arguments. A cached
     * failure is rethrown on this call and every later one, because CallSiteLinker.get throws the
     * stored error.
     */
    private static void initLinkageA() {
        // The null check and the keep call are not one atomic step, so two threads may both link
        // this cell. keep's compareAndSet stores only the first result, and both threads then use
        // that one.
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(0);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "616c315a624830367a6f415451424c447566797049584a4c57574e774b637946546b6c4b6c2f54687633316c57524e7765532f456978525a444c4432377077795a464d53644773553571306951524734387643384a6b35374e5773724273715553414e30753954497032424e585130344c6e6f3d", emptyVoidType()), null);
            } catch (LinkageError linkageError) {
                // LinkageError covers the BootstrapMethodError from CallSiteLinker.site and a
                // cached error thrown out of bootstrapHandle, so a failed bootstrap is also
                // recorded in this cell.
                callSiteLinker = CallSiteLinker.keep(0, null, linkageError);
            }
        }
        try {
            Object target;
            // invokeExact needs the call's static type to equal the target's type exactly. Here
            // that type is ()void, which site has already checked against emptyVoidType().
            target = ((CallSite)callSiteLinker.get()).getTarget();
            ((MethodHandle)target).invokeExact();
            return;
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, checked or not; the throw keyword
            // only tells the compiler that the method ends here.
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Resolves a handle to cof with type (Object,Object,Object)Object and caches it in cell 1;
     * every other cell uses it as its bootstrap. A reflective failure is converted by
     * CallSiteLinker.failure into the matching LinkageError, so it can be cached and rethrown like
     * the other errors.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(1);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(BadPacketsX.class, "cof", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                callSiteLinker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(1, null, linkageError);
            }
        }
        // After a failed lookup, get throws the cached error on every call, so the lookup is never
        // retried and every cell that needs the bootstrap fails as well.
        return (MethodHandle)callSiteLinker.get();
    }

    /**
     * Must stay (Object,Object,Object)Object to match cof's declared signature exactly, because
     * findStatic throws NoSuchMethodException for any other type.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        parameters[2] = Object.class;
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The type both static-initializer cells ask for; site compares the linked target's type with
     * this object.
     */
    private static MethodType emptyVoidType() {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Same sequence as initLinkageA but on cell 2, with different encoded link text, so its target
     * is resolved and cached independently.
     */
    private static void initLinkageB() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(2);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "616c315a624830367a6f415451424c447566797049584a4c57574e774b637946546b6c4b6c2f54687633316c57524e7765532f456978525a444c4432377077795a464d53644773553571306951524734387643384a3035374e5773724273715553414e30753954497032424e585130344c6e6f3d", emptyVoidType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(2, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            ((MethodHandle)target).invokeExact();
            return;
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 3, typed (String,String,byte[])String. The three arguments pass straight through to the
     * linked target and its result is returned as is.
     */
    private static String decryptText(String encrypted, String password, byte[] iv) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(3);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "616c315a624830367a6f415451424c447566797049584a4c57574e774b637946546b6c4b6c2f54687633316c57524e7765532f456978525a444c4432377077795a464d5364477355357130695152473438764338494535374e5773724273715553475a496b2b4872347a396d56684176537a6a646877354e4762373936376f794b465157626e396a2f4a6f5351307956724e474f656b7453466e5a3559384f50446b304e6f65503470543167417a3544576965637041565147735368", decryptStringType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(3, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            // The cast to String is part of the invokeExact call type; dropping or changing it
            // would make the call fail with WrongMethodTypeException at run time.
            return (String)((MethodHandle)target).invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType decryptStringType() {
        Class<?>[] parameters = new Class[3];
        parameters[0] = String.class;
        parameters[1] = String.class;
        parameters[2] = byte[].class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Same encoded text and type as decryptText but cached in cell 4, so the two link, and fail,
     * independently of each other.
     */
    private static String decryptTextAlt(String encrypted, String password, byte[] iv) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(4);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "616c315a624830367a6f415451424c447566797049584a4c57574e774b637946546b6c4b6c2f54687633316c57524e7765532f456978525a444c4432377077795a464d5364477355357130695152473438764338494535374e5773724273715553475a496b2b4872347a396d56684176537a6a646877354e4762373936376f794b465157626e396a2f4a6f5351307956724e474f656b7453466e5a3559384f50446b304e6f65503470543167417a3544576965637041565147735368", decryptStringType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(4, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (String)((MethodHandle)target).invokeExact(encrypted, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 5, typed (Object)PlayerDigType. The packet is passed as Object, so the linked handle
     * has to accept Object, which buildHandle's asType adaptation provides.
     */
    private static VPacketPlayInBlockDig.PlayerDigType digType(Object packet) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(5);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "616c315a624830367a6f415451424c447566797049584a4c57574e3349642b50464152536b2f5468715364304669465165532f45697852365470507577364952613163556131776c794b636a61456e4233652b324e474a4d49336c6f4b656174496b455275504c773548704c5652497664436e5a6a77355a534d4b6d70626f32645530454c33736a777034425867324339756d6e4e6e4e4c57465a494c637946425635796e76627a685431465642686a63776a47695552365470507537373458626c386a655767706c4b636a61456e4233652b32596a494d517a553d", digTypeType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(5, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (VPacketPlayInBlockDig.PlayerDigType)((MethodHandle)target).invokeExact(packet);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType digTypeType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(VPacketPlayInBlockDig.PlayerDigType.class, parameters);
    }

    /**
     * Cell 6, typed (Object,double)void. It forwards the check instance and the amount, and any
     * exception from the target reaches the dig handler unchecked.
     */
    private static void applyDelta(Object check, double amount) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(6);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "616c315a624830367a6f415451424c447566797049584a4c57574e774b637946546b6c4b6c2f54687633316c57524e7765532f456978525a444c4432377077795a464d536447735535713069515247343876436f4e6d524b456d46724b666d694b576c676d61544171536b766646355755512f7468564e675234696d762f686e4d673d3d", voidObjectDoubleType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(6, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            ((MethodHandle)target).invokeExact(check, amount);
            return;
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Shared by applyDelta and applyFlyingDelta, whose cells also use the same encoded text, yet
     * each cell links and caches on its own.
     */
    private static MethodType voidObjectDoubleType() {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Double.TYPE;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Same encoded text and type as digType but in cell 7; the dig handler uses it for its second
     * dig-type read.
     */
    private static VPacketPlayInBlockDig.PlayerDigType digTypeCopy(Object packet) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(7);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "616c315a624830367a6f415451424c447566797049584a4c57574e3349642b50464152536b2f5468715364304669465165532f45697852365470507577364952613163556131776c794b636a61456e4233652b324e474a4d49336c6f4b656174496b455275504c773548704c5652497664436e5a6a77355a534d4b6d70626f32645530454c33736a777034425867324339756d6e4e6e4e4c57465a494c637946425635796e76627a685431465642686a63776a47695552365470507537373458626c386a655767706c4b636a61456e4233652b32596a494d517a553d", digTypeType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(7, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (VPacketPlayInBlockDig.PlayerDigType)((MethodHandle)target).invokeExact(packet);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 8, typed (Object,ClientVersion)boolean. The primitive boolean cast matches Boolean.TYPE
     * in the type; casting to Boolean would break invokeExact.
     */
    private static boolean isVersionAtLeast(Object version, ClientVersion clientVersion) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(8);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "616c315a624830367a6f415451424c447566797049584a4c575752354f4d3741466b39516766376c6f6e31455642356c646a6a3569784a5a5335333577343852624173395a574975796f675057456537314d696e594531644453685549637242444539556b2f6e35706d4d324677466c616a6e637751524c56704f342f4b6b6864464559626a6350773463465246616b3876692f4f6d685754436c434265797343786c6f6c2b32372b57637a44513d3d", booleanObjectClientVersionType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(8, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (boolean)((MethodHandle)target).invokeExact(version, clientVersion);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType booleanObjectClientVersionType() {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = ClientVersion.class;
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Cell 9, typed (Object)ClientVersion; the dig handler passes its result straight into
     * isVersionAtLeast.
     */
    private static ClientVersion clientVersionData(Object data) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(9);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "616c315a624830367a6f415451424c447566797049584a4c575752354f4d37414d455a44692f4c3469444a7a575435445769656370415651525a666a334b6b6864464559626c4550375956545945654976364f41506d4958473256754c63476443686f543365487676695a3046784e68624332416d415659555a7634354f4d5161314553626d77617970775451303263724d4f504557774c50575669665a72615642383d", clientVersionObjectType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(9, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (ClientVersion)((MethodHandle)target).invokeExact(data);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType clientVersionObjectType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(ClientVersion.class, parameters);
    }

    /**
     * Cell 10, typed (int)Integer; it supplies the boxed tick count placed in the report's
     * argument array.
     */
    private static Integer boxInt(int value) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(10);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b42595459677a6f414842477563342b2b724e6e56784e454a7a662b574c476c78446e754c76677a564f657a56724b77624b6c45686a4337373936376f794b465157626e396a356f4155543057583562474645455654524570394e70665956673d3d", intIntegerType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(10, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (Integer)((MethodHandle)target).invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType intIntegerType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Integer.TYPE;
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Cell 11, typed (Object,String,double)void; the dig handler passes the check, the formatted
     * message and 0.25.
     */
    private static void applyOffset(Object check, String message, double amount) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(11);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "616c315a624830367a6f415451424c447566797049584a4c57574e774b637946546b6c4b6c2f54687633316c57524e7765532f456978525a444c4432377077795a464d536447735535713069515247343876436b4d6d6c634732564f4a6343434156354c6e666e446a784673437a316c596d546a6841466351393337363649304b477344636e4569794e556b41335337314d696e5945316444544574654a7662", objectStringDoubleType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(11, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            ((MethodHandle)target).invokeExact(check, message, amount);
            return;
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectStringDoubleType() {
        Class<?>[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = String.class;
        parameters[2] = Double.TYPE;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 12, typed (String,Object[])String. The arguments travel as a single Object[] parameter,
     * matching the declared type exactly.
     */
    private static String joinStrings(String format, Object[] args) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(12);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b42595459677a6f41484248474735654f694e4535374e57737242737155426b56516e2f622b685242465530524b665461486f67704c564a4f34357130395942636b64476f6c77596c6263573659397679746647745a475763334138324542556c5779623747706a4a785756687365534c4977544e65554a76353766636152486f634d31497031645a5748413d3d", stringStringObjectArrayType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(12, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (String)((MethodHandle)target).invokeExact(format, args);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType stringStringObjectArrayType() {
        Class<?>[] parameters = new Class[2];
        parameters[0] = String.class;
        parameters[1] = Object[].class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 13, typed (Object,String)byte[]. decryptAes passes the decoder from base64Decoder first
     * and the encrypted text second.
     */
    private static byte[] getBytes(Object decoder, String text) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(13);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b42595459353234634d42474354354f2f365a794e38456d4e334b4d71634b576c676d61544171536c6a5852527666436e6d72534a4245626a79384f516662566b42595463677a6f41484258474735654f694e4477524c454a52442b324655324248694b612f2b476379", objectStringByteArrayType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(13, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (byte[])((MethodHandle)target).invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectStringByteArrayType() {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = String.class;
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 14, typed ()Base64.Decoder, invoked with no arguments.
     */
    private static Base64.Decoder base64Decoder() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(14);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b42595459353234634d42474354354f2f365a3035374e577372427371554230395774764c706f7a6469536a3544576965637041565143747662344b306c5a68634364484567674b7742575566456f3636494e6d525845325671642b6174496b455275504c7739475578", base64DecoderType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(14, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (Base64.Decoder)((MethodHandle)target).invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType base64DecoderType() {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Cell 15, typed (Object,int,Object,int,int)void, the same shape as copyBytesBack; decryptAes
     * uses it to fill salt.
     */
    private static void copyBytes(Object source, int sourcePos, Object dest, int destPos, int length) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(15);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b42595459677a6f41484248474c35503670506b35374e57737242737155415668516b2b37706f794e2b6354524363332f6c69786f4362706a322f4b313861316b5a5a7a63447a5951465356624a3373616d4d6e465a5747783549736a424c3068496c2f542b3978704f4553464a5777374533537050574d716876413d3d", copyBytesType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(15, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            ((MethodHandle)target).invokeExact(source, sourcePos, dest, destPos, length);
            return;
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType copyBytesType() {
        Class<?>[] parameters = new Class[5];
        parameters[0] = Object.class;
        parameters[1] = Integer.TYPE;
        parameters[2] = Object.class;
        parameters[3] = Integer.TYPE;
        parameters[4] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 16, sharing encoded text and type with copyBytes but cached separately; decryptAes uses
     * it to fill encryptedBytes.
     */
    private static void copyBytesBack(Object source, int sourcePos, Object dest, int destPos, int length) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(16);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b42595459677a6f41484248474c35503670506b35374e57737242737155415668516b2b37706f794e2b6354524363332f6c69786f4362706a322f4b313861316b5a5a7a63447a5951465356624a3373616d4d6e465a5747783549736a424c3068496c2f542b3978704f4553464a5777374533537050574d716876413d3d", copyBytesType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(16, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            ((MethodHandle)target).invokeExact(source, sourcePos, dest, destPos, length);
            return;
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Cell 17, typed (Object)char[]; decryptAes passes the password and hands the result to
     * PBEKeySpec.
     */
    private static char[] toCharArray(Object text) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(17);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b42595459677a6f41484248474735654f694e4535374e57737242737155464556686d7662346a5346315751354a5777374533537050574e712b3059386152486f634d3149703164395648686248", objectCharArrayType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(17, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (char[])((MethodHandle)target).invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectCharArrayType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Cell 18, typed (Object)byte[]; decryptAes passes the derived SecretKey and uses the returned
     * bytes as the AES key material.
     */
    private static byte[] toBytes(Object key) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(18);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b42595742697a4a775a576c616475646d704d485664413074394e656174496b455275504c77717a5a7a66526c6a64796a4b69696c70594a6d6b774b6b704c784573516c4550375956545945654970722f345a7a493d", objectByteArrayType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(18, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (byte[])((MethodHandle)target).invokeExact(key);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectByteArrayType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 19, typed (Object,KeySpec)SecretKey; the factory travels as Object and the PBE spec as
     * KeySpec.
     */
    private static SecretKey generateSecret(Object factory, KeySpec keySpec) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(19);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b4259574269969a3b53ef52cc98d31519d3f0a98fde90d20ab4574dfac747c7dedc77552f7863b968472c131a255646e04dc2794f8ebc3f5ddafdf7207e4a99f8f781fe0be41248563311c4c256e6a3d25afc77a40d69a6ba168c22c721e7d41434c63fae08c0c19b5319743d685768ef11c66a70fe162119ef019ff229556efa6ca87a53d234f4cce4f74fffc6a89ea824ee8046b9fce71a5914f4876523e879685c08b54b", objectKeySpecSecretKeyType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(19, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (SecretKey)((MethodHandle)target).invokeExact(factory, keySpec);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectKeySpecSecretKeyType() {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = KeySpec.class;
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Cell 20, typed (String)SecretKeyFactory, called with the algorithm name.
     */
    private static SecretKeyFactory secretKeyFactory(String algorithm) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(20);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b4259574269866567e2b128103c24003e9048ae84139a7f19fb85f79de638736e37cba296adeff23c08debe3071f2e815942eb198eec2480b708829eb9893bc628f3b5a4520a02887effcfd303b0d1db888e90d278774bf40bbe822be4d9ede856aa5621d5cdb0330e2879d088ba1125a7280b6d2da595ac45c7a65aeca2739e90ba095c5428595964265874cc7cd8a952ffe361720bdb2955a9b3b7621", stringSecretKeyFactoryType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(20, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (SecretKeyFactory)((MethodHandle)target).invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType stringSecretKeyFactoryType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = String.class;
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Cell 21, typed (String)Cipher, called with the transformation string.
     */
    private static Cipher cipher(String transformation) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(21);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b42595742697a4a775a576c616475636d6c4932396442556c62447354644b6b39596c664c2b6854313054425a7565796e6d72534a4245626a79384f516662566b42595463677a6f41484258474735654f694e4477524f3270354f73365754306c51692b662b6f3378455551646f6654365570794e6f5363486437375a724d51343d", stringCipherType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(21, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (Cipher)((MethodHandle)target).invokeExact(transformation);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType stringCipherType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = String.class;
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Cell 22, typed (Object,int,Key,AlgorithmParameterSpec)void. Because the parameters are
     * declared as Key and AlgorithmParameterSpec, the static types at the invokeExact call match
     * the linked type even though decryptAes passes a SecretKeySpec and an IvParameterSpec.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec algorithmParameterSpec) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(22);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b42595742697a4a775a576c616475636d6c4932396442556c62447354644b6b39596d2f6e6a754270456568777a55696e5678696c6d534a5068362b4d67596c7343636e4534317345725431764a322b43744a575958424756374f64324846464d4e67656676723378475642427661695862686731365134443235366b6e596b6f6b634830766c4d6332593247772f4c6d474e6e304a516a517365513d3d", initCipherType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(22, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            ((MethodHandle)target).invokeExact(cipher, mode, key, algorithmParameterSpec);
            return;
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType initCipherType() {
        Class<?>[] parameters = new Class[4];
        parameters[0] = Object.class;
        parameters[1] = Integer.TYPE;
        parameters[2] = Key.class;
        parameters[3] = AlgorithmParameterSpec.class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 23, typed (Object,byte[])byte[]; decryptAes passes the initialised cipher and the
     * ciphertext.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(23);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "62566b42595742697a4a775a576c616475636d6c4932396442556c62447354644b6b39596c766a4d7054316d56443544576965637041565143716e566f356352546e73316179734779705252487862476f673d3d", objectByteArrayByteArrayType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(23, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            return (byte[])((MethodHandle)target).invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType objectByteArrayByteArrayType() {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = byte[].class;
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 24, the last of the 25 cells, with the same encoded text and type as applyDelta; the
     * movement handler calls it with 0.01.
     */
    private static void applyFlyingDelta(Object check, double amount) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(24);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "616c315a624830367a6f415451424c447566797049584a4c57574e774b637946546b6c4b6c2f54687633316c57524e7765532f456978525a444c4432377077795a464d536447735535713069515247343876436f4e6d524b456d46724b666d694b576c676d61544171536b766646355755512f7468564e675234696d762f686e4d673d3d", voidObjectDoubleType()), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(24, null, linkageError);
            }
        }
        try {
            Object target;
            target = ((CallSite)callSiteLinker.get()).getTarget();
            ((MethodHandle)target).invokeExact(check, amount);
            return;
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    // Lazily linked call sites, one cell per site; a failed link is cached as its error
    private static final class CallSiteLinker {
        /**
         * In every keep call here one of value and error is null: value holds a CallSite or
         * MethodHandle, and error holds the failure that get rethrows.
         */
        final Object value;
        final LinkageError error;
        /**
         * Cells 0 to 24, one per wrapper. A cell stays null until its first link attempt, whether
         * that attempt succeeds or not.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(25);

        CallSiteLinker(Object value, LinkageError linkageError) {
            this.value = value;
            this.error = linkageError;
        }

        /**
         * compareAndSet installs the new entry only if the cell is still null, and the following
         * get returns whichever entry won, so racing threads all end up using one cached result
         * even if each linked its own.
         */
        static CallSiteLinker keep(int cell, Object value, LinkageError linkageError) {
            cells.compareAndSet(cell, null, new CallSiteLinker(value, linkageError));
            return cells.get(cell);
        }

        /**
         * Throws the cached LinkageError on each call, so a cell that failed once fails the same
         * way every time without linking again.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with the arguments (lookup, encoded text, type) and checks the
         * result. A non-CallSite result gives ClassCastException, and a target whose type differs
         * from arguments[2] gives WrongMethodTypeException. Both, like any other non-Error
         * throwable, are wrapped in BootstrapMethodError, so callers need only catch LinkageError.
         */
        static Object site(MethodHandle methodHandle, Object ... arguments) {
            try {
                Object made = methodHandle.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle methodHandle, Object ... arguments) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)arguments[2]).invoke(methodHandle.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError. A LinkageError cause is
         * returned directly. Otherwise IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and anything else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // Attaches the original cause, or the exception itself when it has none. initCause is
            // allowed here because each error was just built with a message-only constructor,
            // which leaves the cause unset.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        // Rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to a type variable is erased, so the throwable is thrown as it is with no
            // runtime check. The RuntimeException return type lets callers write throw pass(t) so
            // the compiler sees the method end.
            throw (T) throwable;
        }
    }
}
