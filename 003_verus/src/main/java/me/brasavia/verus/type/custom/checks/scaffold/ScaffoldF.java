/*
 * Flags a block placement when the placed position's reads line up with the player's stored
 * location in one narrow pattern and the block cell above the player's floored position is not
 * climbable. Almost every call goes through a private static wrapper. On first use, the wrapper
 * has the bootstrap method dzl turn an encoded descriptor into a ConstantCallSite, stores that
 * site or its LinkageError in one of CallSiteCache's 50 shared slots, then invokes the site's
 * target. The flag message starts with decodedStrings[1], which only initStrings fills, using
 * keyBytes as the IV. So initKeyBytes must run before initStrings, and both must run before the
 * first flag.
 */
package me.brasavia.verus.type.custom.checks.scaffold;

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
import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.util.IBlockPosition;
import me.brasavia.verus.util.MutableBlockLocation;
import me.brasavia.verus.util.item.MaterialList;
import me.brasavia.verus.util.location.PlayerLocation;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Receives block-place packets through the PacketHandler handle override. It reads playerData and
 * player, which come from Check, and reports through the linked flag wrapper with this check as
 * the argument.
 */
@CheckInfo(type = CheckType.SCAFFOLD, subType = "F", friendlyName = "Scaffold", version = CheckVersion.RELEASE, schem = true, minViolations = -1.5, maxViolations = 10)
public class ScaffoldF extends Check implements PacketHandler {

    /**
     * Sixteen bytes written slot by slot in initKeyBytes and handed unchanged as the IV to both
     * decrypt calls in initStrings. The length matches the 16-byte IV that AES/CBC requires. It is
     * null until initKeyBytes runs.
     */
    public static byte[] keyBytes;

    /**
     * Two-slot table built by initStrings. handle reads only index 1, as the prefix of every flag
     * message, and indexes the array without a null check, so it must be filled before any
     * placement can be flagged.
     */
    public static String[] decodedStrings;

    static {
        // initFirst runs before initSecond, and each rethrows whatever its linked target throws
        // through CallSiteCache.pass. Only LinkageError and RuntimeException are caught here.
        // Other Errors propagate as they are, and a checked exception passed through unchecked is
        // wrapped by the JVM in ExceptionInInitializerError; either way the class fails to
        // initialise.
        try {
            ScaffoldF.initFirst();
            ScaffoldF.initSecond();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Decrypts one Base64 payload laid out as: the first 16 bytes are the PBKDF2 salt, bytes 16 to
     * 31 are skipped, and everything from byte 32 on is the AES/CBC ciphertext. The IV comes from
     * the caller rather than from the payload. Every library call goes through a linked wrapper,
     * so a linkage failure in any of them surfaces here as a LinkageError.
     */
    public static String decryptString(String data, String password, byte[] iv) throws UnsupportedEncodingException {
        // The decoder from base64Decoder is passed as a plain Object, matching the
        // (Object,String)byte[] type that slot 3 is linked with. The Object result is then cast
        // back to byte[].
        byte[] payload = (byte[])ScaffoldF.decodeBytes(ScaffoldF.base64Decoder(), data);
        // placeholder salt; filled from the first 16 bytes of the payload
        byte[] salt = new byte[16];
        // Sized for the ciphertext alone. A payload under 32 bytes gives a negative length and a
        // NegativeArraySizeException, and exactly 32 bytes gives an empty array. For example, a
        // 48-byte payload gives 16 bytes of ciphertext, taken from offsets 32 to 47.
        byte[] cipherText = new byte[payload.length - 32];
        // Fills the salt from payload offsets 0 to 15 through the (Object,int,Object,int,int)void
        // wrapper in slot 5.
        ScaffoldF.copyBytes(payload, 0, salt, 0, 16);
        // Copies from offset 32 to the end. copyBytesTail is linked from the same encoded
        // descriptor as copyBytes but keeps its own slot, 6, so the two link independently.
        ScaffoldF.copyBytesTail(payload, 32, cipherText, 0, payload.length - 32);
        // 75 iterations and a 256-bit request yield a 32-byte derived key, which the next lines
        // wrap as an AES key, so the cipher runs as AES-256. The password string first becomes a
        // char array through the slot 7 wrapper.
        PBEKeySpec keySpec = new PBEKeySpec((char[])ScaffoldF.toCharArray(password), salt, 75, 256);
        // The factory, the derived SecretKey and its encoded bytes each come from their own linked
        // wrapper, in slots 10, 9 and 8. The algorithm name is passed as a plain String argument.
        byte[] keyData = (byte[])ScaffoldF.getEncoded(ScaffoldF.generateSecret(ScaffoldF.getSecretKeyFactory("PBKDF2WithHmacSHA1"), keySpec));
        SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
        Cipher cipher = ScaffoldF.getCipher("AES/CBC/PKCS5Padding");
        // CBC mode needs a 16-byte IV; any other length makes cipher initialisation fail. That
        // checked failure is rethrown unchanged through CallSiteCache.pass, even though this
        // method does not declare it.
        ScaffoldF.initCipher(cipher, Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        // Removing the PKCS5 padding makes the plaintext shorter than the ciphertext by 1 to 16
        // bytes. A wrong password or salt usually shows up here as a padding failure rather than
        // as garbled text.
        byte[] plain = (byte[])ScaffoldF.doFinal(cipher, cipherText);
        // The charset-name constructor declares UnsupportedEncodingException, which is why the
        // method signature lists it. UTF-8 is a charset every Java platform must support, so that
        // exception does not occur in practice.
        return new String(plain, "UTF-8");
    }

    /**
     * Handles one block-place packet in two stages: sentinel and permission tests, then a
     * geometric match against the stored location. Because && stops at the first false operand,
     * isExempt and checkFlag are only consulted once all the sentinel tests pass. For example, a
     * placedX read of -1 ends the method before any player data is touched.
     */
    @Override
    public void handle(VPacketPlayInBlockPlace packet) {
        // Fetched once and reused for every read below, so all the position reads in this call
        // come from the same packet position.
        BlockPosition position = ScaffoldF.blockPosition(packet);
        // The int reads are widened to double for these comparisons, so -1 and 255 compare
        // exactly. The middle clause rejects the packet only when the placedY read is 255 and the
        // placedZ read is -1 together. checkFlag is always called with true and must return true
        // to continue.
        if (ScaffoldF.placedX(position) != -1.0 && (ScaffoldF.placedY(position) != 255.0 || ScaffoldF.placedZ(position) != -1.0) && ScaffoldF.placedFace(position) != -1.0 && !ScaffoldF.isExempt(this.playerData) && ScaffoldF.checkFlag(this.playerData, true)) {
            // Signed gap between the blockX read and the first stored-location read. For example,
            // a blockX of 10 and a stored value of 9.4 give 0.6, while a stored value of 10.2
            // gives -0.2.
            double difference = ScaffoldF.blockX(position) - ScaffoldF.locationX(ScaffoldF.playerLocation(this.playerData));
            // An int is compared with a double, so the match succeeds only when the stored value
            // is a whole number. For example, a blockZ of 5 matches a stored 5.0 but not 5.3.
            int sameZ = ScaffoldF.blockZ(position) == ScaffoldF.locationZ(ScaffoldF.playerLocation2(this.playerData)) ? 1 : 0;
            // The gap must lie strictly between 0 and 1. The 0.6 from above counts, while 0.0
            // (stored value exactly on the block coordinate), 1.0 and any negative gap do not.
            int inRange = difference > 0.0 && difference < 1.0 ? 1 : 0;
            // Same exact int-against-double match as sameZ: the stored value must be a whole
            // number equal to the blockY read.
            int sameY = ScaffoldF.blockY(position) == ScaffoldF.locationY(ScaffoldF.playerLocation3(this.playerData)) ? 1 : 0;
            // Builds an integer cell from three fresh location reads, flooring each after raising
            // the middle one by 1. For example, reads of 9.4, 64.0 and 5.7 give the cell (9, 65,
            // 5). Counting the earlier lines, the player location is fetched six times for this
            // one packet, each through its own wrapper and slot.
            MutableBlockLocation location = new MutableBlockLocation((int)ScaffoldF.floorX(ScaffoldF.locationX2(ScaffoldF.playerLocation4(this.playerData))), (int)ScaffoldF.floorY(ScaffoldF.locationY2(ScaffoldF.playerLocation5(this.playerData)) + 1.0), (int)ScaffoldF.floorZ(ScaffoldF.locationZ2(ScaffoldF.playerLocation6(this.playerData))));
            // getMaterial receives the NMS manager, the player, the player's world and the cell.
            // The MutableBlockLocation is passed through the IBlockPosition parameter type.
            Material material = ScaffoldF.getMaterial(ScaffoldF.getNms(), this.player, ScaffoldF.getWorld(this.player), location);
            // The three tests are held as 0 or 1 ints, so each is checked with != 0. The climbable
            // test runs last and only when all three hold; the check flags only when the material
            // is not in MaterialList.CLIMBABLE.
            if (sameZ != 0 && inRange != 0 && sameY != 0 && !ScaffoldF.isInMaterialList(MaterialList.CLIMBABLE, material)) {
                // The message is built by passing a new StringBuilder through appendString with
                // decodedStrings[1], then appendInt with the blockIndex read, and turning the
                // result into a String with toStringOf. If decodedStrings was never filled, this
                // line is where that shows.
                ScaffoldF.flag(this, ScaffoldF.toStringOf(ScaffoldF.appendInt(ScaffoldF.appendString(new StringBuilder(), decodedStrings[1]), ScaffoldF.blockIndex(position))));
            }
        }
    }

    /**
     * Allocates a fresh two-slot array, then fills index 1 before index 0. keyBytes is read at
     * call time, so initKeyBytes must already have run, or both decrypt calls receive null as
     * their third argument.
     */
    public static void initStrings() {
        decodedStrings = new String[2];
        // Each entry pairs its own Base64 payload and password with the shared keyBytes IV.
        // decryptFirst and decryptSecond are linked from identical encoded descriptors but in
        // separate slots, 48 and 49.
        decodedStrings[1] = ScaffoldF.decryptFirst("kMzH0QDvY7u6YeEPksmBn1fb5x7+sdzM/GDUnd/hkF0szPn7cR9hsrlDq0wpUCff", "b1%lA\ufffd", keyBytes);
        decodedStrings[0] = ScaffoldF.decryptSecond("HJ83X4SDitzxkQJ4CyAPelfb5x7+sdzM/GDUnd/hkF3ZXeLsckWCye0cZHBaRWmR", "(\ufffd\ufffd\ufffd\ufffd\u001a", keyBytes);
    }

    // Bootstrap for the call sites below; looked up by name in bootstrapHandle().
    public static Object dzl(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The bootstrap has type (Object,Object,Object)Object: the lookup, the encoded descriptor
        // text and the requested MethodType all arrive as Objects, and a ConstantCallSite comes
        // back. The first step turns the encoded text from hex pairs back into characters.
        StringBuilder builder = new StringBuilder();
        // Steps two hex digits at a time. Math.min keeps an odd-length string from overrunning, so
        // a trailing single digit is parsed on its own; for example, "4a6" yields the chars 0x4a
        // and 0x6. A pair that is not hex throws NumberFormatException.
        for (int i = 0; i < ((String)encoded).length(); i += 2) {
            builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
        }
        // The rebuilt characters are Base64 text. They are decoded with the standard decoder
        // directly rather than through a linked wrapper, because the wrappers themselves depend on
        // this method to link.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // placeholder key
        byte[] key = new byte[16];
        // Each decoded byte is XORed with key[i % 16], so the key repeats every 16 bytes; for
        // example, byte 17 uses key[1].
        for (int i = 0; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte)(decoded[i] ^ keyByte);
        }
        // Layout handed to createMethodHandle: 0 is the owner class name, 1 the method name, 2 the
        // method descriptor, 3 the kind number as decimal text, 4 the lookup, and 5 the call site
        // type.
        Object[] parts = new Object[6];
        // The plaintext is decoded with the platform default charset and split on the literal
        // marker into at most four pieces. Fewer than four pieces makes System.arraycopy throw
        // IndexOutOfBoundsException. With the limit of 4, a marker inside the fourth piece stays
        // part of that piece.
        System.arraycopy(new String(plain).split("cmklUOhY", 4), 0, parts, 0, 4);
        parts[4] = lookup;
        parts[5] = type;
        // Wrapping in a ConstantCallSite fixes the target for good. CallSiteCache.site then checks
        // the result is a CallSite of the requested type.
        return ScaffoldF.createConstantSite(ScaffoldF.createMethodHandle(parts));
    }

    /**
     * Resolves the owner class by name and builds the MethodType from the descriptor, using the
     * class loader of the class named by the lookup's string form. It then looks the member up
     * according to the kind number and adapts the handle with asType to the exact call site type
     * in parts[5].
     */
    public static Object createMethodHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // asType is needed because the wrappers type their receivers and some arguments as
            // Object; without it, their invokeExact calls would reject the handle's declared type.
            // A conversion asType cannot make throws WrongMethodTypeException.
            return ((MethodHandle)ScaffoldF.findHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
        }
        catch (Throwable thrown) {
            // Rethrown as is. Because the catch parameter is effectively final, Java's precise
            // rethrow lets the method declare only the three checked exceptions the try block can
            // actually throw.
            throw thrown;
        }
    }

    /**
     * Writes each of the 16 positions exactly once, so the scattered order has no effect on the
     * result. The array is replaced on every call, so a reference taken earlier keeps the old
     * contents.
     */
    public static void initKeyBytes() {
        keyBytes = new byte[16];
        keyBytes[1] = -37;
        keyBytes[9] = 96;
        keyBytes[0] = 87;
        keyBytes[4] = -2;
        keyBytes[12] = -33;
        keyBytes[5] = -79;
        keyBytes[7] = -52;
        keyBytes[14] = -112;
        keyBytes[2] = -25;
        keyBytes[11] = -99;
        keyBytes[3] = 30;
        keyBytes[10] = -44;
        keyBytes[13] = -31;
        keyBytes[6] = -36;
        keyBytes[8] = -4;
        keyBytes[15] = 93;
    }

    /**
     * The target of a ConstantCallSite can never change, so each slot stays bound to one method
     * for the life of the class. The handle must already have the exact call site type, which
     * createMethodHandle's asType guarantees.
     */
    public static Object createConstantSite(Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Chooses the lookup by the kind number: 634 selects findStatic, 17219 selects
        // findVirtual, and any other value selects findSpecial with caller as the special caller.
        // For the virtual and special forms, the handle takes the receiver as its first parameter,
        // which is why instance-style wrappers pass the receiver first. A kind that is not an
        // Integer throws ClassCastException before any lookup.
        return (Integer)kind == 634 ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((Integer)kind == 17219 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
    }

    /**
     * Runs the target linked into slot 0, typed ()void, once per call. The static initializer
     * calls it before initSecond.
     */
    private static void initFirst() {
        CallSiteCache cached = CallSiteCache.cells.get(0);
        // Null means the slot has never been linked. Two threads may both get here, but keep
        // stores only the first entry and hands that same entry to both.
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(0, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d424f6a654c765759337173434c43447a3871302f33304d715361746d32467075524f7a69732f36762f74344162566b7572356a597251516971474a384c37716151533359374b74543265475650613467735333396b736f736c486f797a513d", ScaffoldF.voidType()), null);
            }
            catch (LinkageError error) {
                // A failed link is remembered too. The error is stored in slot 0 and rethrown by
                // get on this call and every later one, with no new attempt.
                cached = CallSiteCache.keep(0, null, error);
            }
        }
        // invokeExact with no arguments and no result cast needs a target type of exactly ()void.
        // voidType supplied that type, and site verified it.
        try {
            ((CallSite)cached.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Returns the handle to dzl, cached in slot 1 and shared by every wrapper, so dzl is looked up
     * only once.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cached = CallSiteCache.cells.get(1);
        if (cached == null) {
            try {
                // The lookup uses this class's own Lookup, which can see dzl. The type must be
                // exactly (Object,Object,Object)Object, or findStatic throws
                // NoSuchMethodException.
                cached = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(ScaffoldF.class, "dzl", ScaffoldF.bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                // Reflective failures are converted into the matching LinkageError, so slot 1
                // stores the same kind of error that the other wrappers catch and store.
                cached = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(1, null, error);
            }
        }
        // get throws the stored error if the lookup failed, so every wrapper's linking step then
        // fails the same way.
        return (MethodHandle)cached.get();
    }

    /**
     * Three Object parameters and an Object result, matching dzl's declaration. CallSiteCache.site
     * invokes the handle with the lookup, the encoded text and the requested type, in that order.
     */
    private static MethodType bootstrapType() {
        Class[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        parameters[2] = Object.class;
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * No parameters and a void result; initFirst and initSecond both use this type.
     */
    private static MethodType voidType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Same scheme as initFirst, with its own encoded descriptor and slot 2. The static initializer
     * runs it second.
     */
    private static void initSecond() {
        CallSiteCache cached = CallSiteCache.cells.get(2);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(2, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d424f6a654c765759337173434c43447a3871302f33304d715361746d32467075524f7a69732f36762f74344162566b7572356a597251516971474a384c37716141533359374b74543265475650613467735333396b736f736c486f797a513d", ScaffoldF.voidType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            ((CallSite)cached.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Links slot 3 with type (Object,String)byte[] and returns what the target gives.
     * decryptString passes the base64Decoder result as the first argument.
     */
    private static byte[] decodeBytes(Object decoder, String text) {
        CallSiteCache cached = CallSiteCache.cells.get(3);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(3, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4276523971704673495a3064724976586e666a6565775331624c754b59324b3045497168696643342f333049766d32396c57746a696a4f3374386e6c7476746f4276566b76355a6e49497749725965507a75657a525357355a625755565543334a65375a30356a6c", ScaffoldF.decodeBytesType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            // The cast to byte[] is part of the call's symbolic type. For invokeExact, that type
            // must equal decodeBytesType, or the call throws WrongMethodTypeException.
            return (byte[])((CallSite)cached.get()).getTarget().invokeExact(decoder, text);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Object for the decoder and String for the text, mirroring decodeBytes' own parameter types.
     */
    private static MethodType decodeBytesType() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = String.class;
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Links slot 4 with type ()Base64.Decoder. decryptString calls it once per decryption, each
     * time through the cached constant site.
     */
    private static Base64.Decoder base64Decoder() {
        CallSiteCache cached = CallSiteCache.cells.get(4);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(4, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4276523971704673495a3064724976586e622f3364517550523761685a3271724f4c714e6a7332353648304b7357534c7432685739315754684944667662567245374e6b38627068664c704b3638716c7a4c2f3165674b6f4d37325661324f4b4d3765333135726f", ScaffoldF.base64DecoderType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (Base64.Decoder)((CallSite)cached.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * No parameters; only the return type, Base64.Decoder, is fixed.
     */
    private static MethodType base64DecoderType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Links slot 5 with type (Object,int,Object,int,int)void. decryptString uses it to fill the
     * salt.
     */
    private static void copyBytes(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteCache cached = CallSiteCache.cells.get(5);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(5, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4276526b76355a6e49597746724a7145784c2f336451755052376168595832744861614e6a746d6c2b584d4d746c32526b466b6e6b78612b6d4943477350747741505648764a4a6c624b74486c714b4c794b72374d5175375a726e585432323147627961327543567330674574324f797255396e686b727332673d3d", ScaffoldF.copyBytesType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            ((CallSite)cached.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The parameter kinds must match the wrapper's declared types exactly. invokeExact takes its
     * type from the static types at the call site, not from the runtime values, so widening any
     * int here would break both copy wrappers.
     */
    private static MethodType copyBytesType() {
        Class[] parameters = new Class[5];
        parameters[0] = Object.class;
        parameters[1] = Integer.TYPE;
        parameters[2] = Object.class;
        parameters[3] = Integer.TYPE;
        parameters[4] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Copies the ciphertext part of the payload. It shares copyBytesType with copyBytes but caches
     * its own site in slot 6.
     */
    private static void copyBytesTail(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteCache cached = CallSiteCache.cells.get(6);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(6, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4276526b76355a6e49597746724a7145784c2f336451755052376168595832744861614e6a746d6c2b584d4d746c32526b466b6e6b78612b6d4943477350747741505648764a4a6c624b74486c714b4c794b72374d5175375a726e585432323147627961327543567330674574324f797255396e686b727332673d3d", ScaffoldF.copyBytesType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            ((CallSite)cached.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Links slot 7 with type (Object)char[]. decryptString gives the returned array to PBEKeySpec
     * as the password.
     */
    private static char[] toCharArray(Object text) {
        CallSiteCache cached = CallSiteCache.cells.get(7);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(7, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4276526b76355a6e49597749725965507a722f33645175505237616864474363464c36636f4e75752b32634574324f797255396e686c543274614c4b736646794d70566768386b3350653546", ScaffoldF.charArrayType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (char[])((CallSite)cached.get()).getTarget().invokeExact(text);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * One Object parameter, so the String password is passed without any cast.
     */
    private static MethodType charArrayType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Slot 8, type (Object)byte[]. Its result becomes the raw bytes of the AES key in
     * decryptString.
     */
    private static byte[] getEncoded(Object key) {
        CallSiteCache cached = CallSiteCache.cells.get(8);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(8, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4271496d7659703566367354386232457971372f6169792f6362325661324f4b4d3765336873796f33334145745779376e474e697442434b6f596e77394c4e464a626c6c745a5256514c636c37746e546d4f553d", ScaffoldF.byteArrayType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (byte[])((CallSite)cached.get()).getTarget().invokeExact(key);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Same shape as the decodeBytes result type but with a single Object parameter.
     */
    private static MethodType byteArrayType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 9, type (Object,KeySpec)SecretKey. The factory travels as an Object and the PBEKeySpec
     * as a KeySpec.
     */
    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        CallSiteCache cached = CallSiteCache.cells.get(9);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(9, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4271496db1c399eef3cdd61e3d03f5f3c02959ec566f86262ac316dc1721af078b175394081e060052f9e399151db90bbb39130499b3012635316dba13f13e4e8cf15ec5d578d476034f3c856cfe84b96b473eea78e16664f90bd86625277fe6bb7df9a31f6a080e4960f36c7a465f7d5f75db802cdc88bc94b7aab209a855a0e9c763bd3bddacd9352e4b16b43788182e7b5f7ae6aaf25d93df854099b91e3188e8b439", ScaffoldF.secretKeyType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (SecretKey)((CallSite)cached.get()).getTarget().invokeExact(factory, spec);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The second parameter is KeySpec rather than PBEKeySpec, so the wrapper's declared type
     * matches and any KeySpec fits.
     */
    private static MethodType secretKeyType() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = KeySpec.class;
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Slot 10, type (String)SecretKeyFactory. decryptString asks it for PBKDF2WithHmacSHA1.
     */
    private static SecretKeyFactory getSecretKeyFactory(String algorithm) {
        CallSiteCache cached = CallSiteCache.cells.get(10);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(10, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4271496d1948de27006776e8fb52b814edd174f4e5b48002f95fa78d4baa749a4c2aef5dbf968b4fadbdf31cc34e71ebfdebc696bb9222ebb1a46c6e57ef87b8ac4696b1b72ec1cb6142a0d18e62c849e8a281b1aa98c3226fb68125388e188a9af7bf63a171de971e38e6accd346caa9506b988be4874270d2b437901f7f1c42800bb58953617d4faf01a1f8127115b1f76915d01cb6d79fdbc04e7", ScaffoldF.secretKeyFactoryType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(10, null, error);
            }
        }
        try {
            return (SecretKeyFactory)((CallSite)cached.get()).getTarget().invokeExact(algorithm);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * A String parameter and a SecretKeyFactory result.
     */
    private static MethodType secretKeyFactoryType() {
        Class[] parameters = new Class[1];
        parameters[0] = String.class;
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Slot 11, type (String)Cipher. decryptString calls it with AES/CBC/PKCS5Padding.
     */
    private static Cipher getCipher(String transformation) {
        CallSiteCache cached = CallSiteCache.cells.get(11);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(11, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4271496d7659703566367354386132493262542f6241533359374b745432654747377161714d6576376e384a755732396c57746a696a4f3374386e6c7476746f4276566b76355a6e49497749725965507a75657a5567323766722b414c32797442612b616a6f6166383234507633726c6d32316b73796d51687269663736343d", ScaffoldF.cipherType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            return (Cipher)((CallSite)cached.get()).getTarget().invokeExact(transformation);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * A String parameter and a Cipher result.
     */
    private static MethodType cipherType() {
        Class[] parameters = new Class[1];
        parameters[0] = String.class;
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Slot 12, type (Object,int,Key,AlgorithmParameterSpec)void. SecretKeySpec and IvParameterSpec
     * fit the last two parameter types without a cast.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec spec) {
        CallSiteCache cached = CallSiteCache.cells.get(12);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(12, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4271496d7659703566367354386132493262542f6241533359374b7454326547466247486c637178385849796c57434830456c44745232706a38376175666c7246624e387039644c61715a486b3453413337323162514b35666179526448627744362b4c676f6164396e6b49714747716b4731667667362b673454647565684e4637397235644657624c495873377575775957724b5658724d513d3d", ScaffoldF.initCipherType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            ((CallSite)cached.get()).getTarget().invokeExact(cipher, mode, key, spec);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The int slot carries the mode constant, for example Cipher.DECRYPT_MODE from decryptString.
     */
    private static MethodType initCipherType() {
        Class[] parameters = new Class[4];
        parameters[0] = Object.class;
        parameters[1] = Integer.TYPE;
        parameters[2] = Key.class;
        parameters[3] = AlgorithmParameterSpec.class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 13, type (Object,byte[])byte[]. It receives the cipher and the ciphertext and returns
     * the bytes that decryptString decodes as UTF-8.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        CallSiteCache cached = CallSiteCache.cells.get(13);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(13, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4271496d7659703566367354386132493262542f6241533359374b7454326547474c436f694d6539396e304b7357534c743268573979656478377272762f643143343948747145784f4f314e35673d3d", ScaffoldF.doFinalType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(13, null, error);
            }
        }
        try {
            return (byte[])((CallSite)cached.get()).getTarget().invokeExact(cipher, input);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Object for the cipher and byte[] for the input, returning byte[].
     */
    private static MethodType doFinalType() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = byte[].class;
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 14 is linked with type (Object)BlockPosition. The packet argument is cast to
     * VPacketPlayInBlockPlace, so any other object fails with ClassCastException, which is
     * rethrown through pass.
     */
    private static BlockPosition blockPosition(Object packet) {
        CallSiteCache cached = CallSiteCache.cells.get(14);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(14, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d4153315a61365a6443477648627946684e327674456733753275316e5852667378326d70342f72735056394449706b7635746c624c4958733775757759583965784f4b5a36325264476177457279446973574a3158592b386947536c57556773786d706a342f6174716f76534b78747249317a494c77547370364133665037626737316636795a63482b36447643736a63612f38553449715747716b57396835422b79685933386b2f4a48567530363738453d", ScaffoldF.blockPositionType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(14, null, error);
            }
        }
        try {
            return ((VPacketPlayInBlockPlace) packet).getPosition();
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType blockPositionType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(BlockPosition.class, parameters);
    }

    /**
     * Slot 15, type (Object)int. handle compares the result with -1. The argument must be a
     * BlockPosition, or the cast throws.
     */
    private static int placedX(Object position) {
        CallSiteCache cached = CallSiteCache.cells.get(15);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(15, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d4153315a61365a6443472b444c62416c747539366d3443714361636c473973744379776e596a6474665677424c646a737131505a3459627570713579724878636a4b56594966514b55613845625343744f61307779395136446e6e", ScaffoldF.intType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(15, null, error);
            }
        }
        try {
            return ((BlockPosition) position).getX();
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Shared by every int-returning position reader, from placedX through blockIndex.
     */
    private static MethodType intType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 16. handle tests this result against 255, paired with the placedZ test against -1.
     */
    private static int placedY(Object position) {
        CallSiteCache cached = CallSiteCache.cells.get(16);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(16, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d4153315a61365a6443472b444c62416c747539366d3443714361636c473973744379776e596a6474665677424c646a737131505a3459627570713479724878636a4b56594966514b55613845625343744f61307779395136446e6e", ScaffoldF.intType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(16, null, error);
            }
        }
        try {
            return ((BlockPosition) position).getY();
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 17. Its result forms the second half of the 255 and -1 pairing in handle.
     */
    private static int placedZ(Object position) {
        CallSiteCache cached = CallSiteCache.cells.get(17);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(17, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d4153315a61365a6443472b444c62416c747539366d3443714361636c473973744379776e596a6474665677424c646a737131505a3459627570713479724878636a4b56594966514b55613845625343744f61307779395136446e6e", ScaffoldF.intType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(17, null, error);
            }
        }
        try {
            return ((BlockPosition) position).getY();
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 18. handle requires this result to differ from -1.
     */
    private static int placedFace(Object position) {
        CallSiteCache cached = CallSiteCache.cells.get(18);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(18, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d4153315a61365a6443472b444c62416c747539366d3443714361636c473973744379776e596a6474665677424c646a737131505a3459627570713779724878636a4b56594966514b55613845625343744f61307779395136446e6e", ScaffoldF.intType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(18, null, error);
            }
        }
        try {
            return ((BlockPosition) position).getZ();
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 19, type (Object)boolean. handle stops early when it yields true for playerData.
     */
    private static boolean isExempt(Object data) {
        CallSiteCache cached = CallSiteCache.cells.get(19);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(19, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d414f37664c2f5755474f2b426271637063696f2b33304b7357534c7432685774672b64676f374b742f4e77414c6c6c745a5256514c636c3938653779724878636a4b565949664a4e7a337552513d3d", ScaffoldF.booleanType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(19, null, error);
            }
        }
        try {
            return (boolean)((CallSite)cached.get()).getTarget().invokeExact(data);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * One Object parameter and a boolean result; only isExempt uses this type.
     */
    private static MethodType booleanType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Slot 20, type (Object,boolean)boolean. handle always passes true and needs a true result to
     * go on.
     */
    private static boolean checkFlag(Object data, boolean flag) {
        CallSiteCache cached = CallSiteCache.cells.get(20);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(20, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d414f37664c2f5755474f2b426271637063696f2b33304b7357534c7432685774783273766f3349762f39364a625a6e765a4e6a597251516971474a385054414e7a32355a625755565543334a65375a30356a6c", ScaffoldF.booleanFlagType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(20, null, error);
            }
        }
        try {
            return (boolean)((CallSite)cached.get()).getTarget().invokeExact(data, flag);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The boolean argument is a primitive, matching the literal true that handle passes.
     */
    private static MethodType booleanFlagType() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Boolean.TYPE;
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Slot 21, type (Object)int. Its result is the minuend of the gap computed in handle.
     */
    private static int blockX(Object position) {
        CallSiteCache cached = CallSiteCache.cells.get(21);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(21, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d4153315a61365a6443472b444c62416c747539366d3443714361636c473973744379776e596a6474665677424c646a737131505a3459627570713479724878636a4b56594966514b55613845625343744f61307779395136446e6e", ScaffoldF.intType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(21, null, error);
            }
        }
        try {
            return (int)((CallSite)cached.get()).getTarget().invokeExact(position);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 22, type (Object)double. It reads from the PlayerLocation that playerLocation returns,
     * giving the subtrahend of the gap.
     */
    private static double locationX(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(22);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(22, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d424b7559624c5762474338486175486a736679796e49476f323273744739737667693267592f4b736646794d7056676835396c65345966736f574e2f4a507952302f7a544c325661324f4b4d376533304a37757179633d", ScaffoldF.doubleType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(22, null, error);
            }
        }
        try {
            return (double)((CallSite)cached.get()).getTarget().invokeExact(location);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * One Object parameter and a primitive double result, shared by the six location readers.
     */
    private static MethodType doubleType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Double.TYPE, parameters);
    }

    /**
     * Slot 23, type (Object)PlayerLocation. playerLocation2 to playerLocation6 are linked from the
     * same encoded descriptor in slots 26, 29, 32, 35 and 38, so each read in handle fetches the
     * location anew instead of sharing one result.
     */
    private static PlayerLocation playerLocation(Object data) {
        CallSiteCache cached = CallSiteCache.cells.get(23);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(23, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d414f37664c2f5755474f2b426271637063696f2b33304b7357534c7432685775426d726f6f374b76653533434c527273354e7357704155687362493562482f4d51752f66722b576332587654664359684e757036544553726d47793132786776423272683437483838707942714e74724c5276624c3449746f47506b722f3364517550523761684d546a745465593d", ScaffoldF.playerLocationType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(23, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)cached.get()).getTarget().invokeExact(data);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * One Object parameter, so playerData is passed without a cast.
     */
    private static MethodType playerLocationType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(PlayerLocation.class, parameters);
    }

    /**
     * Slot 24. handle compares this int with a stored double for exact equality.
     */
    private static int blockZ(Object position) {
        CallSiteCache cached = CallSiteCache.cells.get(24);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(24, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d4153315a61365a6443472b444c62416c747539366d3443714361636c473973744379776e596a6474665677424c646a737131505a3459627570713579724878636a4b56594966514b55613845625343744f61307779395136446e6e", ScaffoldF.intType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(24, null, error);
            }
        }
        try {
            return (int)((CallSite)cached.get()).getTarget().invokeExact(position);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 25, type (Object)double. Its result is the right-hand side of the sameZ test.
     */
    private static double locationZ(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(25);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(25, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d424b7559624c5762474338486175486a736679796e49476f323273744739737667693267592f4b736646794d7056676835396c65346366736f574e2f4a507952302f7a544c325661324f4b4d376533304a37757179633d", ScaffoldF.doubleType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(25, null, error);
            }
        }
        try {
            return (double)((CallSite)cached.get()).getTarget().invokeExact(location);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 26. Its PlayerLocation feeds the sameZ comparison in handle.
     */
    private static PlayerLocation playerLocation2(Object data) {
        CallSiteCache cached = CallSiteCache.cells.get(26);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(26, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d414f37664c2f5755474f2b426271637063696f2b33304b7357534c7432685775426d726f6f374b76653533434c527273354e7357704155687362493562482f4d51752f66722b576332587654664359684e757036544553726d47793132786776423272683437483838707942714e74724c5276624c3449746f47506b722f3364517550523761684d546a745465593d", ScaffoldF.playerLocationType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(26, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)cached.get()).getTarget().invokeExact(data);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 27. Its int feeds the sameY comparison.
     */
    private static int blockY(Object position) {
        CallSiteCache cached = CallSiteCache.cells.get(27);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(27, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d4153315a61365a6443472b444c62416c747539366d3443714361636c473973744379776e596a6474665677424c646a737131505a3459627570713779724878636a4b56594966514b55613845625343744f61307779395136446e6e", ScaffoldF.intType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(27, null, error);
            }
        }
        try {
            return (int)((CallSite)cached.get()).getTarget().invokeExact(position);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 28, type (Object)double. Its result is the right-hand side of the sameY test.
     */
    private static double locationY(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(28);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(28, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d424b7559624c5762474338486175486a736679796e49476f323273744739737667693267592f4b736646794d7056676835396c65345566736f574e2f4a507952302f7a544c325661324f4b4d376533304a37757179633d", ScaffoldF.doubleType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(28, null, error);
            }
        }
        try {
            return (double)((CallSite)cached.get()).getTarget().invokeExact(location);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 29. Its PlayerLocation feeds the sameY comparison.
     */
    private static PlayerLocation playerLocation3(Object data) {
        CallSiteCache cached = CallSiteCache.cells.get(29);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(29, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d414f37664c2f5755474f2b426271637063696f2b33304b7357534c7432685775426d726f6f374b76653533434c527273354e7357704155687362493562482f4d51752f66722b576332587654664359684e757036544553726d47793132786776423272683437483838707942714e74724c5276624c3449746f47506b722f3364517550523761684d546a745465593d", ScaffoldF.playerLocationType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(29, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)cached.get()).getTarget().invokeExact(data);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 30, type (double)double. floorY and floorZ use the same encoded descriptor in slots 33
     * and 36, and handle casts each result to int for the cell.
     */
    private static double floorX(double value) {
        CallSiteCache cached = CallSiteCache.cells.get(30);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(30, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4276526b76355a6e495a496471346143784c663253796979556269556232437448374b466a667954386b64506e6947616d32316b73796d51687269663736343d", ScaffoldF.doubleArgType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(30, null, error);
            }
        }
        try {
            return (double)((CallSite)cached.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * A primitive double in and out, so handle needs no boxing.
     */
    private static MethodType doubleArgType() {
        Class[] parameters = new Class[1];
        parameters[0] = Double.TYPE;
        return MethodType.methodType(Double.TYPE, parameters);
    }

    /**
     * Slot 31. The first coordinate of the cell in handle comes from this read after floorX.
     */
    private static double locationX2(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(31);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(31, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d424b7559624c5762474338486175486a736679796e49476f323273744739737667693267592f4b736646794d7056676835396c65346366736f574e2f4a507952302f7a544c325661324f4b4d376533304a37757179633d", ScaffoldF.doubleType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(31, null, error);
            }
        }
        try {
            return (double)((CallSite)cached.get()).getTarget().invokeExact(location);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 32. Its PlayerLocation supplies the first cell coordinate.
     */
    private static PlayerLocation playerLocation4(Object data) {
        CallSiteCache cached = CallSiteCache.cells.get(32);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(32, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d414f37664c2f5755474f2b426271637063696f2b33304b7357534c7432685775426d726f6f374b76653533434c527273354e7357704155687362493562482f4d51752f66722b576332587654664359684e757036544553726d47793132786776423272683437483838707942714e74724c5276624c3449746f47506b722f3364517550523761684d546a745465593d", ScaffoldF.playerLocationType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(32, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)cached.get()).getTarget().invokeExact(data);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 33. handle raises the argument by 1.0 before this call, so a read of 64.0 arrives as
     * 65.0.
     */
    private static double floorY(double value) {
        CallSiteCache cached = CallSiteCache.cells.get(33);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(33, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4276526b76355a6e495a496471346143784c663253796979556269556232437448374b466a667954386b64506e6947616d32316b73796d51687269663736343d", ScaffoldF.doubleArgType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(33, null, error);
            }
        }
        try {
            return (double)((CallSite)cached.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 34. Its read is the middle cell coordinate before the 1.0 is added.
     */
    private static double locationY2(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(34);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(34, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d424b7559624c5762474338486175486a736679796e49476f323273744739737667693267592f4b736646794d7056676835396c65345966736f574e2f4a507952302f7a544c325661324f4b4d376533304a37757179633d", ScaffoldF.doubleType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(34, null, error);
            }
        }
        try {
            return (double)((CallSite)cached.get()).getTarget().invokeExact(location);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 35. Its PlayerLocation supplies the middle cell coordinate.
     */
    private static PlayerLocation playerLocation5(Object data) {
        CallSiteCache cached = CallSiteCache.cells.get(35);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(35, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d414f37664c2f5755474f2b426271637063696f2b33304b7357534c7432685775426d726f6f374b76653533434c527273354e7357704155687362493562482f4d51752f66722b576332587654664359684e757036544553726d47793132786776423272683437483838707942714e74724c5276624c3449746f47506b722f3364517550523761684d546a745465593d", ScaffoldF.playerLocationType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(35, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)cached.get()).getTarget().invokeExact(data);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 36. Its result becomes the third cell coordinate.
     */
    private static double floorZ(double value) {
        CallSiteCache cached = CallSiteCache.cells.get(36);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(36, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4276526b76355a6e495a496471346143784c663253796979556269556232437448374b466a667954386b64506e6947616d32316b73796d51687269663736343d", ScaffoldF.doubleArgType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(36, null, error);
            }
        }
        try {
            return (double)((CallSite)cached.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 37. The third cell coordinate comes from this read after floorZ.
     */
    private static double locationZ2(Object location) {
        CallSiteCache cached = CallSiteCache.cells.get(37);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(37, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d424b7559624c5762474338486175486a736679796e49476f323273744739737667693267592f4b736646794d7056676835396c65345566736f574e2f4a507952302f7a544c325661324f4b4d376533304a37757179633d", ScaffoldF.doubleType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(37, null, error);
            }
        }
        try {
            return (double)((CallSite)cached.get()).getTarget().invokeExact(location);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 38, the last of the six location fetches in one handle call.
     */
    private static PlayerLocation playerLocation6(Object data) {
        CallSiteCache cached = CallSiteCache.cells.get(38);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(38, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d414f37664c2f5755474f2b426271637063696f2b33304b7357534c7432685775426d726f6f374b76653533434c527273354e7357704155687362493562482f4d51752f66722b576332587654664359684e757036544553726d47793132786776423272683437483838707942714e74724c5276624c3449746f47506b722f3364517550523761684d546a745465593d", ScaffoldF.playerLocationType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(38, null, error);
            }
        }
        try {
            return (PlayerLocation)((CallSite)cached.get()).getTarget().invokeExact(data);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 39, type (Object,Player,World,IBlockPosition)Material. The manager arrives as an
     * Object, and the other three arguments keep their own types.
     */
    private static Material getMaterial(Object manager, Player player, World world, IBlockPosition position) {
        CallSiteCache cached = CallSiteCache.cells.get(39);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(39, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d4153315a61365a644347524d59796a674d65392f587356755757316c465641747957346935583970657037424c646a737131505a345a556b3447547a76503461777978596172585a574772466175587a766d772b32634371444f536c334a6f3842367168597241714c564a434b686b75734e4d5972705473347558794c4c70644666724a366964636e717355367161694d587a3031774c74577531714739387467693267592b5339645a784662306e764931725a4c5949384b4f4133626e6f647761324d37325661324f4b4d376533304a37757179633d", ScaffoldF.materialType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(39, null, error);
            }
        }
        try {
            return (Material)((CallSite)cached.get()).getTarget().invokeExact(manager, player, world, position);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The parameter order here must match the argument order in getMaterial's invokeExact call.
     */
    private static MethodType materialType() {
        Class[] parameters = new Class[4];
        parameters[0] = Object.class;
        parameters[1] = Player.class;
        parameters[2] = World.class;
        parameters[3] = IBlockPosition.class;
        return MethodType.methodType(Material.class, parameters);
    }

    /**
     * Slot 40, type ()NMSManager. handle calls it on every packet that reaches the material step.
     */
    private static NMSManager getNms() {
        CallSiteCache cached = CallSiteCache.cells.get(40);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(40, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d4153315a61365a644347524d59796a674d65392f587356755757316c465641747957346935586773756c7142725272753574745a4c4d706b4961346766585763774c315a4c754f5957477346752f667a742b3536477355395775786c58427571314f526f374c6b7666522f414c3936355a74745a4c4d706b4961346e2b2b75", ScaffoldF.nmsType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(40, null, error);
            }
        }
        try {
            return (NMSManager)((CallSite)cached.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * No parameters and an NMSManager result.
     */
    private static MethodType nmsType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(NMSManager.class, parameters);
    }

    /**
     * Slot 41, type (Object)World. handle passes the check's player.
     */
    private static World getWorld(Object player) {
        CallSiteCache cached = CallSiteCache.cells.get(41);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(41, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "732b683553626839745a4e70652f455a735a714933615730546775376362754b59324b3045497168696643372f326f77745871796e474e697442434b6f596e77394c4e53434b6876385a70315a4c51567138473278713732656c79355a625755565543334a65375a30356a6c", ScaffoldF.worldType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(41, null, error);
            }
        }
        try {
            return (World)((CallSite)cached.get()).getTarget().invokeExact(player);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * One Object parameter and a World result.
     */
    private static MethodType worldType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(World.class, parameters);
    }

    /**
     * Slot 42, type (Object,Object)boolean. handle passes MaterialList.CLIMBABLE first and the
     * material second, and flags only when the result is false.
     */
    private static boolean isInMaterialList(Object list, Object material) {
        CallSiteCache cached = CallSiteCache.cells.get(42);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(42, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f42765239717046734959775a7134324d7772445055512b4461374757644736324571794e6a4d4b777a314550677943536b6d4635766c4f7a6a342f4f383956384462397271734d705662775274494b30357254444c31446f4f65633d", ScaffoldF.booleanPairType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(42, null, error);
            }
        }
        try {
            return (boolean)((CallSite)cached.get()).getTarget().invokeExact(list, material);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Two Object parameters, so both the list and the Material are passed without casts.
     */
    private static MethodType booleanPairType() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Slot 43, type (Object,String)void. handle passes this check and the built message.
     */
    private static void flag(Object check, String message) {
        CallSiteCache cached = CallSiteCache.cells.get(43);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(43, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d424f6a654c765759337173434c43447a3871302f33304d715361746d32467075524f7a69732f36762f74344162566b7572356a597251516971474a384c543763414f326259695262324f2b434c61426a387178385849796c5743483045786c7667712b77593349737630784e4b353674355a6e4e50597176494f4b78596e56646a3772502b7a4a4f513d3d", ScaffoldF.voidStringType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(43, null, error);
            }
        }
        try {
            ((CallSite)cached.get()).getTarget().invokeExact(check, message);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Object for the check and String for the message, with a void result.
     */
    private static MethodType voidStringType() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = String.class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 44, type (Object)String. It receives the StringBuilder that appendInt returns.
     */
    private static String toStringOf(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(44);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(44, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4276526b76355a6e49597749725965507a7037766477752b626179626257537a4b5a4347754e327a79576f56733261356d32316b73796d516872694239645a3042717870385a5268596268546a4a7154774c4c394a51533359374b745432654754656a63304a413d", ScaffoldF.stringType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(44, null, error);
            }
        }
        try {
            return (String)((CallSite)cached.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * One Object parameter and a String result.
     */
    private static MethodType stringType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 45, type (Object,int)StringBuilder. It receives the builder returned by appendString
     * and the int from blockIndex.
     */
    private static StringBuilder appendInt(Object builder, int value) {
        CallSiteCache cached = CallSiteCache.cells.get(45);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(45, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4276526b76355a6e49597749725965507a7037766477752b626179626257537a4b5a4347754d6973366e734a766d757a6b3278616b425347787169416b50422f4562736e73706c7561504176713579497837765961773632624c754b4f32797946374f377273474671796c56367a453d", ScaffoldF.stringBuilderIntType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)cached.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * An Object builder and a primitive int, returning StringBuilder so calls can be chained.
     */
    private static MethodType stringBuilderIntType() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Integer.TYPE;
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 46, type (Object,String)StringBuilder. It receives a new builder and decodedStrings[1].
     */
    private static StringBuilder appendString(Object builder, String value) {
        CallSiteCache cached = CallSiteCache.cells.get(46);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(46, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "7476746f4276526b76355a6e49597749725965507a7037766477752b626179626257537a4b5a4347754d6973366e734a766d757a6b3278616b425347787133447665782f534c5a70734a3876584b734f746f43476b765857644161736166475559574734553479616b3843792f567753733253366e584930764247306772546d744d4d76554f673535773d3d", ScaffoldF.stringBuilderStringType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(46, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)cached.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * An Object builder and a String, returning StringBuilder.
     */
    private static MethodType stringBuilderStringType() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = String.class;
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 47. Its int becomes the suffix of the flag message.
     */
    private static int blockIndex(Object position) {
        CallSiteCache cached = CallSiteCache.cells.get(47);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(47, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d4153315a61365a6443472b444c62416c747539366d3443714361636c473973744379776e596a6474665677424c646a737131505a3459627570713479724878636a4b56594966514b55613845625343744f61307779395136446e6e", ScaffoldF.intType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(47, null, error);
            }
        }
        try {
            return (int)((CallSite)cached.get()).getTarget().invokeExact(position);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 48, type (String,String,byte[])String, the same shape as decryptString. initStrings
     * uses it for index 1.
     */
    private static String decryptFirst(String data, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(48);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(48, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d424f6a654c765759337173434c43447a3871302f33304d715361746d32467075524f7a69732f36762f74344162566b7572356a597251516971474a384c37716177533359374b7454326547564a4f45674e2b397458494774472f787133523974684b34316133447665782f534c5a70734a3876584b734f746f43476b6f66594e7975776161695a4c324f2b45726a4273743275383341413457757a6b3278616b425347324e4b64", ScaffoldF.decryptType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(48, null, error);
            }
        }
        try {
            return (String)((CallSite)cached.get()).getTarget().invokeExact(data, password, iv);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * decryptFirst and decryptSecond both use this type.
     */
    private static MethodType decryptType() {
        Class[] parameters = new Class[3];
        parameters[0] = String.class;
        parameters[1] = String.class;
        parameters[2] = byte[].class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 49, the highest of the 50 cells. initStrings uses it for index 0.
     */
    private static String decryptSecond(String data, String password, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(49);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(49, CallSiteCache.site(ScaffoldF.bootstrapHandle(), MethodHandles.lookup(), "736638774337392b76355a7a5a65394e385a694532366e704d424f6a654c765759337173434c43447a3871302f33304d715361746d32467075524f7a69732f36762f74344162566b7572356a597251516971474a384c37716177533359374b7454326547564a4f45674e2b397458494774472f787133523974684b34316133447665782f534c5a70734a3876584b734f746f43476b6f66594e7975776161695a4c324f2b45726a4273743275383341413457757a6b3278616b425347324e4b64", ScaffoldF.decryptType()), null);
            }
            catch (LinkageError error) {
                cached = CallSiteCache.keep(49, null, error);
            }
        }
        try {
            return (String)((CallSite)cached.get()).getTarget().invokeExact(data, password, iv);
        }
        catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * One slot entry, holding either a linked value or the LinkageError that stopped linking.
     * Entries are immutable and installed at most once per slot, so a slot never changes after its
     * first store.
     */
    private static final class CallSiteCache {
        /**
         * Fifty cells indexed 0 to 49. Cell 1 holds the dzl handle, and every other index belongs
         * to exactly one wrapper. A new wrapper needs an unused index below 50: reusing an index
         * would hand it another wrapper's call site, and an index of 50 or more throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache> cells;
        /**
         * The linked CallSite or handle. It is null whenever error is set.
         */
        final Object value;
        /**
         * Non-null only for a failed link, in which case get throws it.
         */
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Installs an entry only if the cell is still empty, then returns whatever the cell holds.
         * Under a race every thread ends up using the first entry stored, and a losing thread's
         * newly built call site is dropped.
         */
        static CallSiteCache keep(int cell, Object value, LinkageError error) {
            CallSiteCache.cells.compareAndSet(cell, null, new CallSiteCache(value, error));
            return CallSiteCache.cells.get(cell);
        }

        /**
         * Rethrows the stored error on every call, so a failed link is never retried.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs a bootstrap and checks its result the way the JVM checks an invokedynamic bootstrap
         * result: it must be a CallSite whose target type equals the requested type.
         */
        static Object site(MethodHandle bootstrap, Object ... arguments) {
            try {
                // arguments holds the lookup, the encoded text and the requested MethodType, in
                // that order, matching dzl's parameters.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the requested type. A mismatch, for example ()void requested but
                // (Object)void linked, fails here rather than at the later invokeExact.
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                // Errors, LinkageErrors included, pass through unchanged so that the callers'
                // LinkageError catch can store them in the slot.
                throw error;
            }
            catch (Throwable thrown) {
                // Anything else, such as a ClassNotFoundException from dzl, is wrapped in
                // BootstrapMethodError. That is a LinkageError, so callers store it like any other
                // linkage failure.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A constant-producing variant. It requires a bootstrap with at least two parameters, the
         * first being a Lookup, invokes it, and passes the result through an identity handle for
         * the class in arguments[2], which casts or unboxes it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object ... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to the LinkageError the JVM would throw. A cause that is
         * already a LinkageError is returned as is. Otherwise NoSuchMethodException becomes
         * NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, IllegalAccessException
         * becomes IllegalAccessError, and any other kind becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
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
            // The new error keeps the underlying cause when there is one, and otherwise the
            // reflective exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws any Throwable, checked or not, without wrapping it: the cast to T is unchecked
         * and erased, so the compiler sees nothing to declare. The RuntimeException return type is
         * never actually produced; it lets callers write throw pass(...) so the compiler knows the
         * path ends there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            // Created when CallSiteCache is initialised, before any wrapper can read a cell. Every
            // cell starts as null, meaning unlinked.
            cells = new AtomicReferenceArray<>(50);
        }
    }
}
