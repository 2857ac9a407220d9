/*
 * Runs a block-placement check: for each block-place packet it reads the clicked face, the held
 * item and the three cursor offsets, and reports the player when any offset is above 1.0. Nearly
 * every call to another class goes through a private static helper. On first use, each helper
 * links a call site through the bootstrap method cnh, using a descriptor string and a method type.
 * It stores the result, or the linkage error, in its own slot of CallSiteLinker.cells and then
 * calls the target with invokeExact. The static initializer runs two such void call sites in
 * order. The decrypt, initKeyBytes and initStrings methods fill the static key and message arrays
 * that handle reads.
 */
package me.brasavia.verus.check.checks.scaffold;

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
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.util.item.MaterialList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

@CheckInfo(
  type=CheckType.SCAFFOLD,
  subType="E",
  friendlyName="Scaffold",
  version=CheckVersion.RELEASE,
  schem=true,maxViolations=1)
public class ScaffoldE extends Check implements PacketHandler
{
    /**
     * Message table filled by initStrings; handle uses index 1 as the format for the report text,
     * so that slot must be set before the first packet arrives.
     */
    public static String[] decodedStrings;
    /**
     * Byte array passed by initStrings as the IV argument to both decryptString helpers, so
     * initKeyBytes must run before initStrings or the IV will be null.
     */
    public static byte[] keyBytes;
    
    /**
     * Returns early at each filter, so flag is reached only for a real block target, a non-null,
     * non-air item and at least one offset strictly above 1.0.
     */
    @Override
    public void handle(final VPacketPlayInBlockPlace packet) {
        // Each read goes through a cached call site; the first call on any thread links it, and
        // later calls reuse the same target.
        final int face = readFace(packet);
        // 255 marks a use without a targeted block
        if (face == 255) {
            return;
        }
        // A null stack ends the check here, which also keeps itemMaterial from ever receiving
        // null.
        final ItemStack stack = readItemInHand(packet);
        if (stack == null) {
            return;
        }
        // Placing with an empty hand (air) is ignored, so only placements with a real item are
        // judged.
        if ((itemMaterial(stack)) == MaterialList.AIR) {
            return;
        }
        // All three offsets are read before the test, so each of the three cursor call sites is
        // linked on the first packet that passes the earlier filters.
        final float offX = readCursorX(packet);
        final float offY = readCursorY(packet);
        final float offZ = readCursorZ(packet);
        // The test is strict and per axis: offsets (0.5, 1.2, 0.0) pass on Y and get flagged,
        // while (1.0, 1.0, 1.0) does not; a NaN offset compares false on every side and is never
        // flagged.
        if (!(offX > 1.0f || offY > 1.0f || offZ > 1.0f)) {
            return;
        }
        // The format is taken from the shared decodedStrings array, so a change to initStrings
        // must keep index 1 holding the text that this message expects.
        final String s = ScaffoldE.decodedStrings[1];
        // Boxes the offsets in X, Y, Z order; the format string's placeholders must match that
        // order and count of three.
        final Object[] objArray = new Object[] { boxX(offX), boxY(offY), boxZ(offZ) };
        // Passes this check instance and the finished text to the report call site; the check's
        // annotation sets maxViolations to 1.
        flag(this, formatMessage(s, objArray));
    }
    
    /**
     * Links cell 0 as a no-argument void call site and invokes it; the static block calls it
     * before runStaticInitB.
     */
    private static void runStaticInitA() {
        // A non-null cell means an earlier call already linked this site or recorded its failure,
        // so linking is attempted at most once per cell.
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                // site() runs the bootstrap with this class's Lookup, the descriptor text and
                // voidType(), and it rejects any result whose target type is not exactly ()void.
                linked = CallSiteLinker.keep(0, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5631744f5968377279436171773275544d705a6c4b30394e546d30542b4d6f6a39386f7a78332b4c6333644a5851466f48664c464c5066364f4d4e36686d3831586e735a5754664f776a6e76776976425a62644d436c4650566d5654745038786a755549795733576132414c", voidType()), null);
            }
            catch (final LinkageError error) {
                // The linkage error is stored instead of thrown, so every later call rethrows the
                // same error through get() without trying to link again.
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        // invokeExact needs the call shape to match the linked type exactly; a call with no
        // arguments and no use of the result matches ()void.
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (final Throwable ex) {
            // pass rethrows any Throwable from the target unchanged, checked ones included, so the
            // void method needs no throws clause.
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * Builds and caches in cell 1 a direct handle to cnh with type (Object,Object,Object)Object;
     * every other helper passes this handle to site() as the bootstrap.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                // The lookup is ScaffoldE's own, so findStatic can see cnh; the type must stay
                // equal to bootstrapDecryptType() or the lookup fails with NoSuchMethodException.
                linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(ScaffoldE.class, "cnh", bootstrapDecryptType()), null);
            }
            catch (final ReflectiveOperationException error) {
                // Reflective failures are checked exceptions, so failure() maps them to the
                // matching LinkageError; keep() can then cache them just like direct linkage
                // errors.
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
            }
            catch (final LinkageError error2) {
                linked = CallSiteLinker.keep(1, null, error2);
            }
        }
        // get() throws the cached error if linking cnh failed, so every helper fails the same way
        // when the bootstrap cannot be found.
        return (MethodHandle)linked.get();
    }
    
    /**
     * All three parameters and the result are Object, so site() can pass the Lookup, the
     * descriptor String and the MethodType through invokeWithArguments without per-type casts.
     */
    private static MethodType bootstrapDecryptType() {
        final Class<?>[] parameterTypes = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameterTypes);
    }
    
    /**
     * Turns a descriptor string into a ConstantCallSite in four steps. It parses the text two
     * characters at a time into chars, Base64-decodes the result and XORs each byte with the map
     * array. It then splits the decoded text on a fixed separator into fields. It puts the
     * caller's Lookup and the requested type into fixed slots of the argument array and hands that
     * array to resolveHandle.
     */
    public static Object cnh(final Object lookup, final Object encoded, final Object callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder decoded = new StringBuilder();
        // The loop steps by two, and substring is capped by Math.min. An odd-length input
        // therefore yields a final one-character slice, and that slice is still parsed.
        int i = 0x2dab ^ (int) 5455207248785583531L;
        while (i < ((String) encoded).length()) {
            // Integer.parseInt throws NumberFormatException for a slice that holds a character
            // outside the radix. site() wraps it in BootstrapMethodError, and the calling helper
            // caches that as its linkage error.
            decoded.append((char)Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x4201 ^ 0x4203), ((String) encoded).length())), (int) 8431692620832454850L ^ 0x38d2));
            i += 2;
        }
        // Base64.getDecoder() rejects malformed padding or characters with
        // IllegalArgumentException, which fails linking in the same way as a parse error.
        final byte[] data = Base64.getDecoder().decode(decoded.toString());
        final byte[] copy = new byte[data.length];
        // placeholder XOR key
        final byte[] map = new byte[0x6737 ^ (int) -4114390313777207513L];
        int w = (int) 1244817917657251483L ^ 0x7e9b;
        // Each byte is XORed with map[w % map.length], so the key bytes repeat cyclically over
        // data of any length.
        while (w < data.length) {
            copy[w] = (byte)(data[w] ^ map[w % map.length]);
            ++w;
        }
        // new String(byte[]) uses the platform default charset, so the split below assumes decoded
        // text whose separator survives that conversion.
        final String joined = new String(copy);
        // The limit caps the number of fields, so a separator inside the last field stays part of
        // that field and does not shift the slots.
        final String[] parts = joined.split("yWLSkq6k", (int) 950186322247568905L ^ 0x4e0d);
        final Object[] merged = new Object[0x1d33 ^ (int) 3623103526072229173L];
        // Copies the split fields into the first slots of merged. The remaining slots receive the
        // Lookup and the call type, which resolveHandle reads by fixed index.
        System.arraycopy(parts, 0x6ad0 ^ (int) 6079501365397187280L, merged, (int) -6849729730468351777L ^ 0x70df, 0x2b59 ^ (int) 3340385671725460317L);
        merged[(int) 5359877430288864297L ^ 0x542d] = lookup;
        merged[0x2899 ^ 0x289c] = callType;
        // resolveHandle already adapts the handle to callType with asType, so the constant site's
        // target type equals the requested type, which is the check that site() makes.
        return toCallSite(resolveHandle(merged));
    }
    
    /**
     * A ConstantCallSite's target can never change, so caching it in a cell is enough; later calls
     * always reach the same method.
     */
    public static Object toCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    /**
     * Same as runStaticInitA but cached in cell 2, with descriptor text that differs from cell
     * 0's; the static block runs it second.
     */
    private static void runStaticInitB() {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(2, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5631744f5968377279436171773275544d705a6c4b30394e546d30542b4d6f6a39386f7a78332b4c6333644a5851466f48664c464c5066364f4d4e36686d3831586e735a5754664f776a6e76776976415a62644d436c4650566d5654745038786a755549795733576132414c", voidType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * Shared by both static-init sites; the type (), returning void, is also what the two
     * invokeExact calls with no arguments compile to.
     */
    private static MethodType voidType() {
        final Class<?>[] parameterTypes = new Class[0];
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }
    
    /**
     * Links cell 3 with type (Object,String)byte[]; decrypt passes the decoder object returned by
     * base64Decoder() and the encoded data string.
     */
    private static byte[] stringToBytes(final Object decoder, final String value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(3, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "554638576231586f3353473168786e446234553262523536425730552b6377366f503458385865524e6a4a6557774e68482f6a51483558364d4e4d716979675655463857623154787943612b68676a57626f6c75506745584f3077437975556273746874795333524d6d6f50", stringToBytesType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(decoder, value);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * The first parameter is Object, not Base64.Decoder, so the caller's Object-typed argument
     * matches exactly under invokeExact.
     */
    private static MethodType stringToBytesType() {
        final Class<?>[] parameterTypes = { Object.class, String.class };
        return MethodType.methodType(byte[].class, parameterTypes);
    }
    
    /**
     * Links cell 4 with a no-argument type returning Base64.Decoder, and returns the object that
     * decrypt then hands to stringToBytes.
     */
    private static Base64.Decoder base64Decoder() {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(4, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "554638576231586f3353473168786e446234553262554e704c463051374a386a76737776356e6d44627a316654426c5a4e3837434f652f4363347451696d45765778455665684c7868677134326a36554b4d524550466c524247734a707441666c666f773079714c4f57673d", base64DecoderType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (Base64.Decoder)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType base64DecoderType() {
        final Class<?>[] parameterTypes = new Class[0];
        return MethodType.methodType(Base64.Decoder.class, parameterTypes);
    }
    
    /**
     * Links cell 5 with the five-argument copy shape (Object,int,Object,int,int)void; decrypt uses
     * it to fill the salt array from the decoded payload.
     */
    private static void copyToSalt(final Object source, final int sourcePos, final Object target, final int targetPos, final int length) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(5, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "55463857623158787943612b68776a626235526c4e454e704c463051374a386a754e73707732574462796c44527a64434b50625966724b42463868396c6d4632566c384f6156545379794b3879692b5a566178714f457866543249613838356e6c73737878332b554f78427a467a5a334c4e4836493669664d4a7374", copyType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * Uses the same descriptor text and copyType() as copyToSalt but caches its site separately in
     * cell 6; decrypt uses it to fill cipherText.
     */
    private static void copyToPayload(final Object source, final int sourcePos, final Object target, final int targetPos, final int length) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(6, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "55463857623158787943612b68776a626235526c4e454e704c463051374a386a754e73707732574462796c44527a64434b50625966724b42463868396c6d4632566c384f6156545379794b3879692b5a566178714f457866543249613838356e6c73737878332b554f78427a467a5a334c4e4836493669664d4a7374", copyType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * int parameters are primitive Integer.TYPE, so the int arguments in the invokeExact calls
     * match without boxing.
     */
    private static MethodType copyType() {
        final Class<?>[] parameterTypes = { Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }
    
    /**
     * Links cell 7 as (Object)char[]; decrypt uses the result as the password chars of PBEKeySpec.
     */
    private static char[] toCharArray(final Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(7, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "55463857623158787943612b68776a57626f6c75506b4e704c463051374a386a72635959796e32535153744958786c334c4e4836493669664d496f3175304d676258497a5a517172776e6e6f6d326958", toCharArrayType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return (char[])((CallSite)linked.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType toCharArrayType() {
        final Class<?>[] parameterTypes = { Object.class };
        return MethodType.methodType(char[].class, parameterTypes);
    }
    
    /**
     * Links cell 8 as (Object)byte[]; decrypt passes the SecretKey made by generateSecret and uses
     * the returned bytes as the AES key.
     */
    private static byte[] base64Decode(final Object key) {
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(8, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5546385762774f7a796a716732532f4e4d724e6c4f6b686246455565354e41666c666f773079714c5a7a784f6577357446506e4d4c4b442b462f46336b5459794568633754414c4b355275793247334a4c6445796167383d", base64DecodeType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(key);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType base64DecodeType() {
        final Class<?>[] parameterTypes = { Object.class };
        return MethodType.methodType(byte[].class, parameterTypes);
    }
    
    /**
     * Links cell 9 as (Object,KeySpec)SecretKey, taking the factory from secretKeyFactory and the
     * PBEKeySpec built in decrypt.
     */
    private static SecretKey generateSecret(final Object factory, final KeySpec spec) {
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(9, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5546385762774f7af2adbd445edfe1c8f6451b2090e34d84ae2144f23008cdc635e8deabd9fab7e885efd86b77840c37da7448096df69aa9970c1e44cedb9922b51b353352b9f5609592159b1aee3ec5750115b2607da04cfbcdbc821cc7c60addc4be5a42b78ee058e794e21633a0910cff879e05b7678c2659c1d3a76c991a178f0b1175df48c104f1c1dafa905dbbe549fe1a74feb8989d117026ed42a42a04ac202e81b5970a", generateSecretType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            return (SecretKey)((CallSite)linked.get()).getTarget().invokeExact(factory, spec);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType generateSecretType() {
        final Class<?>[] parameterTypes = { Object.class, KeySpec.class };
        return MethodType.methodType(SecretKey.class, parameterTypes);
    }
    
    /**
     * Links cell 10 as (String)SecretKeyFactory; decrypt passes the algorithm name
     * "PBKDF2WithHmacSHA1".
     */
    private static SecretKeyFactory secretKeyFactory(final String algorithm) {
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(10, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5546385762774f7d2889e5c2856ccd83240cf6e69dd8ab0984c9e54da5b7db3a345816ee607a60cc6ac45112019b9bf8dcc3b7bc1e6e7ef5c40437b6e5c9e1fdad533873e7b8fcf0aea22d6bf14247fed5a9767e5431c38bae096b41fe43c7e56adc0c3ab2d9d39c6172fb131a87dcbee5d105cf2cce67f5d22df431d90dce9881e5540dfa150a2f148a6c32665adbb77e2dc67480f11022c62e23c3", secretKeyFactoryType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            return (SecretKeyFactory)((CallSite)linked.get()).getTarget().invokeExact(algorithm);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType secretKeyFactoryType() {
        final Class<?>[] parameterTypes = { String.class };
        return MethodType.methodType(SecretKeyFactory.class, parameterTypes);
    }
    
    /**
     * Links cell 11 as (String)Cipher; decrypt passes the transformation "AES/CBC/PKCS5Padding",
     * so cipherInit must supply an IV.
     */
    private static Cipher cipherInstance(final String transformation) {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(11, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5546385762774f7a796a716732532f4e4d714e704b564a62456e637330666f6a714a387778586d555354644a5367466747506a51483558364d4e4d716979675655463857623154787943612b68676a57626f6c75506745584c4751613638677739736f703232795562335a355678426d48752b534d59376c434d6c74316d746743773d3d", cipherInstanceType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return (Cipher)((CallSite)linked.get()).getTarget().invokeExact(transformation);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType cipherInstanceType() {
        final Class<?>[] parameterTypes = { String.class };
        return MethodType.methodType(Cipher.class, parameterTypes);
    }
    
    /**
     * Links cell 12 as (Object,int,Key,AlgorithmParameterSpec)void; the declared Key and
     * AlgorithmParameterSpec types let SecretKeySpec and IvParameterSpec arguments match exactly.
     */
    private static void cipherInit(final Object cipher, final int mode, final Key key, final AlgorithmParameterSpec params) {
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(12, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5546385762774f7a796a716732532f4e4d714e704b564a62456e637330666f6a714a387779334b4a64434274636a4e6c43717643594a446c4d634e71675338715831305666424c70304765537a434b5a554970684c31735245327359364e7368726442303057794659335a375567646843665464494c54354f7442396a5755745830777a6668372b6b6d475030417a7554347478623145505554784971413d3d", cipherInitType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType cipherInitType() {
        final Class<?>[] parameterTypes = { Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class };
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }
    
    /**
     * Links cell 13 as (Object,byte[])byte[]; decrypt passes the initialized cipher and the
     * ciphertext and gets back the plain bytes.
     */
    private static byte[] cipherDoFinal(final Object cipher, final byte[] input) {
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(13, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5546385762774f7a796a716732532f4e4d714e704b564a62456e637330666f6a714a3877786e4f6d6154646255686c5a4e3837434f652f43632f6c657956736251326b73585244736e79506f6d476d524b513d3d", cipherDoFinalType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(cipher, input);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType cipherDoFinalType() {
        final Class<?>[] parameterTypes = { Object.class, byte[].class };
        return MethodType.methodType(byte[].class, parameterTypes);
    }
    
    /**
     * Chooses the lookup kind from an integer code: one code selects findStatic, a second selects
     * findVirtual, and any other value falls through to findSpecial, which uses caller as the
     * special caller class.
     */
    public static Object lookupHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        // The code and every other argument come in as Object, so a wrong type in the descriptor
        // fields shows up here as a ClassCastException during linking.
        if (((Integer) kind).intValue() == (0x4730 ^ (int) 716204793248368491L)) {
            return ((MethodHandles.Lookup)lookup).findStatic((Class<?>)owner, (String)name, (MethodType)type);
        }
        if (((Integer) kind).intValue() == (0x4731 ^ (int) 6033947701010263250L)) {
            return ((MethodHandles.Lookup)lookup).findVirtual((Class<?>)owner, (String)name, (MethodType)type);
        }
        // findSpecial requires that the lookup may access the caller class; if not,
        // IllegalAccessException propagates and becomes a linkage failure.
        return ((MethodHandles.Lookup)lookup).findSpecial((Class<?>)owner, (String)name, (MethodType)type, (Class<?>)caller);
    }
    
    /**
     * Reads merged by fixed indices: the lookup kind as a decimal string, the Lookup, the owner
     * class name, the member name, a method descriptor, a class whose loader resolves that
     * descriptor, the caller class name and the requested call type.
     */
    public static Object resolveHandle(final Object[] arguments) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Class.forName and fromMethodDescriptorString resolve through class loaders, so a
            // renamed or moved class makes linking fail with ClassNotFoundException or
            // TypeNotPresentException. The final asType converts the found handle to the exact
            // call type that invokeExact uses.
            return ((MethodHandle)lookupHandle(Integer.parseInt((String)arguments[(int) -7811305846423418736L ^ 0x893]), arguments[0x3443 ^ 0x3447], Class.forName((String)arguments[0x25cc ^ 0x25cc]), arguments[(int) -6886290089819750651L ^ 0x3f04], MethodType.fromMethodDescriptorString((String)arguments[(int) -7516295872984896900L ^ 0x2a7e], Class.forName(arguments[0x34d0 ^ (int) 8552757818942305492L].toString()).getClassLoader()), Class.forName(arguments[(int) -906759594385058603L ^ 0x54d1].toString()))).asType((MethodType)arguments[0x7fe8 ^ (int) -3707288703299715091L]);
        }
        catch (final Throwable e) {
            throw e;
        }
    }
    
    /**
     * Links cell 14 as (Object)int and returns the face value that handle compares against 255.
     */
    private static int readFace(final Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(14, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5631744f5968377279436171773275544d705a6c4b30394e546d3055384e6b707259637277332b4c5a53314a45445a65477637434c6133354e384e6c71573462566c45445a5376787943753830417a75543474786231465a42586f392f4d6f746f503458385865524e6a495346796c334c4e4836493669664d4a4d74306a4e73", readFaceType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            // The (int) cast on invokeExact sets the call's return type to int, which must match
            // readFaceType() exactly or WrongMethodTypeException is thrown.
            return (int)((CallSite)linked.get()).getTarget().invokeExact(packet);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * The parameter is Object, not the packet class, because readFace receives the packet typed as
     * Object.
     */
    private static MethodType readFaceType() {
        final Class<?>[] parameterTypes = { Object.class };
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }
    
    /**
     * Links cell 15 as (Object)ItemStack; handle treats a null result as no item and stops.
     */
    private static ItemStack readItemInHand(final Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(15, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5631744f5968377279436171773275544d705a6c4b30394e546d3055384e6b707259637277332b4c5a53314a45445a65477637434c6133354e384e6c71573462566c45445a5376787943753830417a75543474786231465a42586f793663776c697430367758655a5678567056524534454c5741424c62625049312b6c577379553070505a7858727a43617478696e624d366c305046647446473859397049786a755549795733576132674c44464d37", readItemInHandType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            return (ItemStack)((CallSite)linked.get()).getTarget().invokeExact(packet);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType readItemInHandType() {
        final Class<?>[] parameterTypes = { Object.class };
        return MethodType.methodType(ItemStack.class, parameterTypes);
    }
    
    /**
     * Links cell 16 as (Object)Material; handle compares the result by identity with
     * MaterialList.AIR.
     */
    private static Material itemMaterial(final Object stack) {
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(16, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5655774849426e6f77694f773358584c63705a6c4e303552456e6456314e307474506f7677332b4c655135326251742f5466624f4c61333949744a356d566356615655524f42433167415332327a794e667056724d6c4e4b54304d6136637736734d67336d5757335441705254315a6c53717962652b773d", itemMaterialType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(16, null, error);
            }
        }
        try {
            return (Material)((CallSite)linked.get()).getTarget().invokeExact(stack);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType itemMaterialType() {
        final Class<?>[] parameterTypes = { Object.class };
        return MethodType.methodType(Material.class, parameterTypes);
    }
    
    /**
     * Links cell 17 as (Object)float; the value is the X cursor offset tested against 1.0 in
     * handle.
     */
    private static float readCursorX(final Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(17, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5631744f5968377279436171773275544d705a6c4b30394e546d3055384e6b707259637277332b4c5a53314a45445a65477637434c6133354e384e6c71573462566c45445a5376787943753830417a75543474786231465a42586f3538635972737645693956437a6179674d5655676e5065542b424972434b705233305446724351733d", floatReaderType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            return (float)((CallSite)linked.get()).getTarget().invokeExact(packet);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * Links cell 18 with descriptor text that differs from cell 17's, and returns the Y cursor
     * offset.
     */
    private static float readCursorY(final Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(18, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5631744f5968377279436171773275544d705a6c4b30394e546d3055384e6b707259637277332b4c5a53314a45445a65477637434c6133354e384e6c71573462566c45445a5376787943753830417a75543474786231465a42586f3538635972737641693956437a6179674d5655676e5065542b424972434b705233305446724351733d", floatReaderType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            return (float)((CallSite)linked.get()).getTarget().invokeExact(packet);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * Links cell 19 with its own descriptor text and returns the Z cursor offset; the three
     * readers share floatReaderType().
     */
    private static float readCursorZ(final Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(19, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5631744f5968377279436171773275544d705a6c4b30394e546d3055384e6b707259637277332b4c5a53314a45445a65477637434c6133354e384e6c71573462566c45445a5376787943753830417a75543474786231465a42586f353863597273764d693956437a6179674d5655676e5065542b424972434b705233305446724351733d", floatReaderType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return (float)((CallSite)linked.get()).getTarget().invokeExact(packet);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * Returns the primitive Float.TYPE, so the (float) casts in the three readers match without
     * unboxing.
     */
    private static MethodType floatReaderType() {
        final Class<?>[] parameterTypes = { Object.class };
        return MethodType.methodType(Float.TYPE, parameterTypes);
    }
    
    /**
     * Links cell 20 as (float)Float, turning the primitive offset into an object for the message
     * argument array.
     */
    private static Float boxX(final float value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(20, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "55463857623158787943612b6878334f63344630494731794d32554b7138492b754d557578314f47655135326251742f546661424476446c4d634e7167533831573141484954337878696d746b694c31554c4e724b4178565754383d", boxFloatType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            return (Float)((CallSite)linked.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType boxFloatType() {
        final Class<?>[] parameterTypes = { Float.TYPE };
        return MethodType.methodType(Float.class, parameterTypes);
    }
    
    /**
     * Same descriptor text and type as boxX, but with its own site in cell 21.
     */
    private static Float boxY(final float value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(21, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "55463857623158787943612b6878334f63344630494731794d32554b7138492b754d557578314f47655135326251742f546661424476446c4d634e7167533831573141484954337878696d746b694c31554c4e724b4178565754383d", boxFloatType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(21, null, error);
            }
        }
        try {
            return (Float)((CallSite)linked.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * Same descriptor text and type as boxX, but with its own site in cell 22.
     */
    private static Float boxZ(final float value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(22, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "55463857623158787943612b6878334f63344630494731794d32554b7138492b754d557578314f47655135326251742f546661424476446c4d634e7167533831573141484954337878696d746b694c31554c4e724b4178565754383d", boxFloatType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            return (Float)((CallSite)linked.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * Links cell 23 as (Object,String)void; handle passes this check instance and the formatted
     * message.
     */
    private static void flag(final Object check, final String message) {
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(23, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5631744f5968377279436171773275544d705a6c4b30394e546d30542b4d6f6a39386f7a78332b4c6333644a5851466f48664c464c5066364f4d4e36686d3831586e735a5754664f776a6e76776a5044636f527350477858443249613663416e7439414d376b2b4c635739524669786b477576495a3758494e63557a73335172553141484e564c4c30422b562b6a44544b6f73786141674e56513d3d", flagType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(check, message);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType flagType() {
        final Class<?>[] parameterTypes = { Object.class, String.class };
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }
    
    /**
     * Links cell 24 as (String,Object[])String; handle passes the format from decodedStrings and
     * the three boxed offsets.
     */
    private static String formatMessage(final String format, final Object[] args) {
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(24, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "55463857623158787943612b68776a57626f6c75506b4e704c463051374a386a763859707a333255655135326251742f54666142424c50494c634d7a6a4745335852457a65676e3078792f6938686649665a5a68646c5a66446d6c5530737369764d6f766d545773616a684d583039694776504f5a3472644b637479687a73676258497a5a517172776e486f", formatMessageType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(format, args);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    private static MethodType formatMessageType() {
        final Class<?>[] parameterTypes = { String.class, Object[].class };
        return MethodType.methodType(String.class, parameterTypes);
    }
    
    /**
     * Allocates keyBytes and sets single entries; the length and each index and value come from
     * constant XOR expressions, so a new entry must use an index below that length.
     */
    public static void initKeyBytes() {
        ScaffoldE.keyBytes = new byte[(int) -840682841091063581L ^ 0x40f3];
        ScaffoldE.keyBytes[0x711e ^ (int) 6618109458524434711L] = (byte) (0x4c3b ^ (int) 3546582155343711339L);
        ScaffoldE.keyBytes[(int) 3580381542213509789L ^ 0x6295] = (byte) ((int) -7761698939794877764L ^ 0xffffed75);
        ScaffoldE.keyBytes[0x3024 ^ (int) -2318201653053870042L] = (byte) (0x4054 ^ (int) 4025698543330148422L);
        ScaffoldE.keyBytes[0x1473 ^ 0x147d] = (byte) (0xffff9023 ^ 0x6fc5);
        ScaffoldE.keyBytes[0x6ca7 ^ 0x6cac] = (byte) (0xffff906f ^ (int) -6934719775977213988L);
        ScaffoldE.keyBytes[(int) -7067130795919378313L ^ 0x787d] = (byte) (0xffffdbd9 ^ 0x2413);
        ScaffoldE.keyBytes[0x646d ^ (int) 8627905843813180526L] = (byte) (0x62b7 ^ 0x62d6);
        ScaffoldE.keyBytes[(int) 4207750851114066400L ^ 0x61e1] = (byte) (0x699e ^ 0x69e4);
        ScaffoldE.keyBytes[0x190f ^ (int) 1284593188878686466L] = (byte) (0x7887 ^ (int) -5699217440521553759L);
        ScaffoldE.keyBytes[(int) 451601259825219730L ^ 0x489d] = (byte) ((int) -6556513983912720059L ^ 0xffffb6e2);
        ScaffoldE.keyBytes[0x390 ^ (int) -3907911436059278442L] = (byte) (0xffffaa9a ^ 0x553e);
        ScaffoldE.keyBytes[0x15ce ^ (int) 709509609248789954L] = (byte) (0x2f6 ^ (int) -3384939257272466694L);
        ScaffoldE.keyBytes[0x6f4b ^ 0x6f4e] = (byte) (0x57a3 ^ (int) -6489697401027143725L);
        ScaffoldE.keyBytes[0x64aa ^ (int) -3286183326183824210L] = (byte) (0xffffb453 ^ (int) -206181781945168981L);
        ScaffoldE.keyBytes[0x67cd ^ (int) 8624505466665330634L] = (byte) ((int) -5269462252674595683L ^ 0x44f7);
        ScaffoldE.keyBytes[(int) -37798710091970987L ^ 0x655] = (byte) ((int) -5809258192021988511L ^ 0xffffa4f9);
    }
    
    /**
     * Fills decodedStrings with two decrypted entries, each using keyBytes as the IV argument; it
     * reads keyBytes, so initKeyBytes has to run first.
     */
    public static void initStrings() {
        // Replaces the whole array, so a repeat call discards any earlier entries before refilling
        // them.
        ScaffoldE.decodedStrings = new String[0x2a03 ^ (int) -8293258360229189119L];
        // Each entry pairs Base64 text with a password string; a decryption failure is rethrown by
        // the helper's pass call and leaves the array only partly filled.
        ScaffoldE.decodedStrings[(int) 7062968624717236048L ^ 0x751] = decryptStringA("Q4xuItPz+WYeeTYsbC55k5h6EmH4cKRqyVDKswwm5qfEtAlQgQV2QeOKfINv/XstrxUrPebjfZjtMgHfHTxjAg==", "\ufffd\ufffd\u02b0\ufffd\r", ScaffoldE.keyBytes);
        ScaffoldE.decodedStrings[0x92a ^ (int) 5470762473575418154L] = decryptStringB("bYuBv3Gy6ZGfnXI8QFV3h5h6EmH4cKRqyVDKswwm5qfnSmK7OURyr/iWj8akKKZXqHOuN7awy8ksOeLTaDqdkg==", "\ufffdKT,t\ufffd", ScaffoldE.keyBytes);
    }
    
    /**
     * Links cell 25 as (String,String,byte[])String, taking the data, the password and the IV
     * bytes in the same order as decrypt.
     */
    private static String decryptStringA(final String data, final String password, final byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(25, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5631744f5968377279436171773275544d705a6c4b30394e546d30542b4d6f6a39386f7a78332b4c6333644a5851466f48664c464c5066364f4d4e36686d3831586e735a5754664f776a6e76776976445a62644d436c4650566d565430634d70723868307a6e324f5a335a7053684a6e46667153424c50494c634d7a6a4745335852457a65676e3078792f6938686d4c554970684c317352444738562b6f5962726473797a487662655135326251742f5466615165513d3d", decryptStringType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(data, password, iv);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * Matches decrypt's parameter order and types, so a site that resolves to decrypt needs no
     * type change through asType.
     */
    private static MethodType decryptStringType() {
        final Class<?>[] parameterTypes = { String.class, String.class, byte[].class };
        return MethodType.methodType(String.class, parameterTypes);
    }
    
    /**
     * Uses the same descriptor text and type as decryptStringA but caches its own site in cell 26;
     * initStrings uses it for the second entry.
     */
    private static String decryptStringB(final String data, final String password, final byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(26, CallSiteLinker.site(ScaffoldE.bootstrapHandle(), MethodHandles.lookup(), "5631744f5968377279436171773275544d705a6c4b30394e546d30542b4d6f6a39386f7a78332b4c6333644a5851466f48664c464c5066364f4d4e36686d3831586e735a5754664f776a6e76776976445a62644d436c4650566d565430634d70723868307a6e324f5a335a7053684a6e46667153424c50494c634d7a6a4745335852457a65676e3078792f6938686d4c554970684c317352444738562b6f5962726473797a487662655135326251742f5466615165513d3d", decryptStringType()), null);
            }
            catch (final LinkageError error) {
                linked = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(data, password, iv);
        }
        catch (final Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }
    
    /**
     * Decodes data from Base64 and splits the bytes into a salt and a ciphertext. It derives a key
     * with PBKDF2 from the password and salt, then runs AES/CBC/PKCS5Padding with the given IV and
     * returns the result as UTF-8 text.
     */
    public static String decrypt(final String data, final String password, final byte[] iv) throws UnsupportedEncodingException {
        // The decoder comes from its own call site, so stringToBytes receives it typed as Object,
        // and data must be valid Base64 or the helper rethrows the failure.
        final byte[] payload = stringToBytes(base64Decoder(), data);
        // placeholder salt, filled by copyToSalt below
        final byte[] salt = new byte[0x76c6 ^ (int) -6972606670337706282L];
        // cipherText is the payload minus a fixed-length prefix; a payload shorter than that
        // prefix gives a negative size and a NegativeArraySizeException.
        final byte[] cipherText = new byte[payload.length - (0x47ef ^ (int) -1752800557501757489L)];
        // Fills salt from the payload; the source position, target position and length are
        // constants, and the length has to equal salt's size or the copy goes out of bounds.
        copyToSalt(payload, 0x1d8e ^ (int) 7317341112249621902L, salt, (int) -6427010875873283100L ^ 0x33e4, 0x7a28 ^ 0x7a38);
        // Copies the rest of the payload after the prefix into cipherText, using the same
        // subtraction as its allocation so the two lengths always agree.
        copyToPayload(payload, 0x6e3f ^ (int) 8359144361140710943L, cipherText, 0x131e ^ (int) -9040645977551138018L, payload.length - (0x1604 ^ (int) 6855677375410083364L));
        // The iteration count and key length are constants; changing either one changes the
        // derived key, so existing encrypted data would no longer decrypt.
        final PBEKeySpec spec = new PBEKeySpec(toCharArray(password), salt, (int) 573117064428944015L ^ 0x7abd, (int) 2710982047270200655L ^ 0x644f);
        // The factory is created on every call; PBKDF2 runs the full iteration count each time, so
        // this is the costly step of decrypt.
        final byte[] keyData = base64Decode(generateSecret(secretKeyFactory("PBKDF2WithHmacSHA1"), spec));
        // The key bytes are wrapped as an AES key; their length must be a valid AES key size or
        // cipherInit fails.
        final SecretKeySpec keySpec = new SecretKeySpec(keyData, "AES");
        final Cipher cipher = cipherInstance("AES/CBC/PKCS5Padding");
        // CBC needs an IV of one AES block, so the iv array must have that block length or init
        // throws InvalidAlgorithmParameterException.
        cipherInit(cipher, 0x4f42 ^ (int) 3708224203011411776L, keySpec, new IvParameterSpec(iv));
        final byte[] plain = cipherDoFinal(cipher, cipherText);
        // A wrong password, salt or IV usually shows up in doFinal as a padding failure, which
        // pass rethrows unchanged.
        return new String(plain, "UTF-8");
    }
    
    static {
        // Class initialization runs the two linked void sites in this order; an error thrown from
        // either one fails ScaffoldE's static initialization.
        runStaticInitA();
        runStaticInitB();
    }
    
    /**
     * Holds the outcome of one linking attempt, either the linked object or the LinkageError, and
     * gives static helpers for caching, bootstrapping and rethrowing.
     */
    private static final class CallSiteLinker
    {
        /**
         * Slots 0 to 26 are each owned by exactly one helper; a new helper needs an unused index
         * and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells;
        /**
         * Holds the linked CallSite, or the MethodHandle in cell 1; it is null only when error is
         * set.
         */
        final Object value;
        final LinkageError error;
        
        static {
            // Size 27 covers indices 0 through 26, the highest cell used by decryptStringB.
            cells = new AtomicReferenceArray<CallSiteLinker>(27);
        }
        
        CallSiteLinker(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet keeps only the first entry stored for a cell; a thread that loses the race
         * gets the winner's entry back, so every caller shares one site.
         */
        static CallSiteLinker keep(final int cell, final Object value, final LinkageError error) {
            CallSiteLinker.cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
            // Reads the cell again instead of returning the new object, so a losing thread never
            // uses its own duplicate result.
            return CallSiteLinker.cells.get(cell);
        }
        
        /**
         * Rethrows the cached error on each call, so a site that failed to link fails the same way
         * every time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (final Error error) {
                throw error;
            }
            catch (final Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        
        /**
         * Calls the bootstrap with the arguments (Lookup, descriptor, type). It accepts the result
         * only when it is a CallSite whose target type equals the requested type at arguments[2].
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object value = bootstrap.invokeWithArguments(arguments);
                // A non-CallSite result raises ClassCastException, which the catch below wraps in
                // BootstrapMethodError, a LinkageError the callers cache.
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Uses equals on MethodType, so even a difference only in boxing, such as Float
                // against float, is rejected here rather than at invokeExact.
                if (!((CallSite)value).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            }
            catch (final Error error) {
                // Errors, LinkageErrors included, pass through unwrapped, so the caller's catch of
                // LinkageError stores them as they are.
                throw error;
            }
            catch (final Throwable cause) {
                // Any checked or runtime exception from bootstrapping is wrapped with its cause
                // kept, so the first failure stays visible in the cached error.
                throw new BootstrapMethodError(cause);
            }
        }
        
        /**
         * Maps a reflective exception to its LinkageError counterpart. For example,
         * NoSuchMethodException becomes NoSuchMethodError and IllegalAccessException becomes
         * IllegalAccessError, and any other type becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(final ReflectiveOperationException error) {
            // If the reflective exception already wraps a LinkageError, that error is returned
            // directly and no new one is built.
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError)error.getCause();
            }
            LinkageError linkage = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                linkage = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                linkage = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                linkage = new NoSuchFieldError(error.getMessage());
            }
            // The original exception, or its own cause if it has one, becomes the cause, so the
            // stack trace of the underlying failure is kept.
            linkage.initCause((error.getCause() == null) ? error : error.getCause());
            return linkage;
        }
        
        /**
         * The generic T is erased, so the unchecked cast lets any Throwable, checked ones
         * included, leave a method that declares no exceptions.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable error) throws T {
            // This always throws and never returns; the RuntimeException return type only lets
            // callers write throw pass(ex) so the compiler sees the path end there.
            throw (T)error;
        }
    }
}
