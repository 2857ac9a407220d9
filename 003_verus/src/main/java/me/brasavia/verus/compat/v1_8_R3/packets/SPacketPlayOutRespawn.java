/*
 * Reads the game mode out of a 1.8 R3 respawn packet and stores it in the inherited gameMode field
 * as a Bukkit GameMode. Most helpers send one call through a lazily created call site. On first
 * use a helper asks bootstrapHandle for the cgv handle, which turns a hex-encoded descriptor into
 * a ConstantCallSite. The helper caches the site, or the link error, in its own cell of
 * Linkage.cells and invokes the site's target. The static block runs two void sites and then
 * resolves gameModeField, which every accept call reads.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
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

import me.brasavia.verus.compat.packets.VPacketPlayOutRespawn;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutRespawn;
import net.minecraft.server.v1_8_R3.WorldSettings;

import org.bukkit.GameMode;

public class SPacketPlayOutRespawn extends VPacketPlayOutRespawn
{

    /**
     * Shared by every instance and read in accept. It is assigned only in the static block, so it
     * is still null if that block ended in its catch.
     */
    private static Field gameModeField;

    /**
     * Allocated by initXorKey and passed as the third argument of both calls in initStrings. It is
     * read at call time, so it is null there unless initXorKey ran first.
     */
    public static byte[] xorKey;
    /**
     * Two-slot table filled by initStrings. The static block reads strings[1] as the field name,
     * so the table must be filled before that lookup.
     */
    public static String[] strings;

    static
    {
        try {
            // Both calls invoke a no-argument void site linked from an encoded descriptor, and
            // they run before the field lookup below. If strings is still null or empty at the
            // lookup, the resulting RuntimeException lands in the catch.
            callVoid0();
            callVoid1();
            // The Field is resolved once per class load and shared by every accept call. If linking
            // fails, the field stays null and accept fails on each packet.
            gameModeField = lookupField(PacketPlayOutRespawn.class, strings[1]);
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    public void accept(final PacketPlayOutRespawn packet)
    {
        // readField returns the raw field value, and the cast fixes it as the server's enum. A
        // value of any other type throws ClassCastException here, before any mapping.
        final WorldSettings.EnumGamemode  enumGameMode = (WorldSettings.EnumGamemode) readField(gameModeField, packet);
        // Two steps: enumToId turns the enum into its numeric id, then toGameMode maps that id
        // through Bukkit's GameMode.getByValue. A null enum fails inside enumToId with a
        // NullPointerException.
        this.gameMode = toGameMode(enumToId(enumGameMode));
    }

    /**
     * Chooses the lookup by the numeric kind. 534 means findStatic, 10010 means findVirtual, and
     * any other number means findSpecial with caller as the special caller. For example, a kind of
     * 10010 with refc String resolves a virtual method on String. kind must hold an Integer, or
     * the unboxing cast throws ClassCastException.
     */
    public static Object findMethodHandle(Object kind, Object lookup, Object refc , Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return (int)kind == 534 ? ((MethodHandles.Lookup)lookup).findStatic((Class)refc ,(String)name ,(MethodType)type )
                : (int)kind == 10010 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)refc ,(String)name ,(MethodType)type )
                : ((MethodHandles.Lookup)lookup).findSpecial((Class)refc ,(String)name ,(MethodType)type ,(Class)caller );
    }

    /**
     * Each call replaces the reference with a new 16-byte array. Earlier readers keep the old
     * array.
     */
    public static void initXorKey() {
        xorKey = new byte[16];
    }

    // Decodes hex, then Base64, XORs with the key and splits into owner class, name, descriptor and lookup kind
    public static Object cgv(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Every two hex digits become one char, so the pair "41" adds 'A'. With an odd length,
        // Math.min lets the last single digit be parsed alone. A non-hex pair throws
        // NumberFormatException, which site turns into a BootstrapMethodError.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ((String)encoded).length(); i = i + 2) {
            builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
        }
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // A new local 16-byte array, separate from the xorKey field. Index i % 16 repeats it, so
        // byte 17 of the input uses key[1].
        byte[] key = new byte[16];
        for (int i = 0; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte)(decoded[i] ^ keyByte);
        }
        Object[] args = new Object[6];
        // The limit of 4 keeps any later separators inside the fourth piece. Fewer than four
        // pieces makes arraycopy throw an index exception. Slots 0 to 3 are owner class name,
        // member name, method descriptor and kind number, and slots 4 and 5 add the lookup and the
        // requested call-site type. new String uses the platform default charset.
        System.arraycopy(new String(plain).split("oLvzMoUt", 4), 0, args, 0, 4);
        args[4] = lookup;
        args[5] = type;
        // The handle has already been adapted to the requested type, so the constant site's target
        // type equals the type that Linkage.site checks against.
        return toCallSite(resolveHandle(args));
    }

    /**
     * Loads the owner class by name. The descriptor is resolved with the class loader of the class
     * named by the lookup's string form, and that same class serves as the special caller. asType
     * then adapts the handle to parts[5] and throws WrongMethodTypeException if no conversion
     * exists.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)findMethodHandle(Integer.parseInt((String)parts[3]), parts[4], (Class.forName((String)parts[0])), parts[1], (MethodType.fromMethodDescriptorString((String)parts[2],Class.forName(parts[4].toString()).getClassLoader())), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
        }
        catch (Throwable e) {
            // Rethrows the same object unchanged. Precise rethrow keeps the declared checked
            // exceptions valid.
            throw e;
        }
    }

    public static Object toCallSite(Object handle) {
        // A ConstantCallSite's target can't be changed later, so each cached cell keeps exactly
        // one handle.
        return new ConstantCallSite((MethodHandle)handle);
    }

    public static void initStrings() {
        // Each slot is filled by its own linked site, with the current xorKey as the third
        // argument. Slot 1 is the one the static block uses as a field name.
        strings = new String[2];
        strings[1] = decryptString("QHCiWQXdSAHnF6LNcJB4QiwEpxmlT7+iXZhlRoB9hR8USS5kbsfBOPfor+qxFcdx", "G\ufffd\ufffd<&m", xorKey);
        strings[0] = decryptString2("OFzx/2t4umcTM18Nh/6YVSwEpxmlT7+iXZhlRoB9hR8cNnoIfbj5/1/3uChtIGjz", "\ufffd\ufffd?\ufffd\0a", xorKey);
    }

    /**
     * Input layout after Base64: bytes 0 to 15 are the salt, bytes 16 to 31 are not read, and the
     * ciphertext starts at byte 32. For example, 80 raw bytes leave a 48-byte body, which is three
     * AES blocks. Input shorter than 32 bytes gives a negative array size and throws
     * NegativeArraySizeException.
     */
    public static String decrypt(String cipherText, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] raw = (byte[]) decodeBytes(getBase64Decoder(), cipherText);
        byte[] salt = new byte[16];
        byte[] body = new byte[raw.length - 32];
        // The first 16 bytes hold the salt, the encrypted data starts at offset 32
        copyBytes(raw, 0, salt, 0, 16);
        copyBytesTail(raw, 32, body, 0, raw.length - 32);
        // PBKDF2 runs 169 iterations and asks for 256 bits, so the derived key is 32 bytes and AES
        // runs with a 256-bit key. The salt must be the 16 bytes copied above, or a different key
        // results.
        PBEKeySpec keySpec = new PBEKeySpec((char[]) toCharArray(password), salt, 169, 256);
        byte[] keyBytes = (byte[]) getEncoded(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), keySpec));
        SecretKeySpec aesKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE. For AES/CBC the caller's iv must be 16 bytes, or init
        // fails.
        initCipher(cipher, 2, aesKey, new IvParameterSpec(iv));
        // doFinal removes the PKCS5 padding. A wrong password, salt or iv usually fails the
        // padding check, and pass rethrows that checked exception even though this method doesn't
        // declare it.
        byte[] plain = (byte[]) doFinal(cipher, body);
        return new String(plain, "UTF-8");
    }

    /**
     * The untyped entry point. A packet of another class throws ClassCastException here, before
     * acceptPacket runs.
     */
    @Override
    public void accept(Object packet)
    {
        acceptPacket(this, (PacketPlayOutRespawn) packet);
    }

    /**
     * Cell 0. The first call links the site and stores either the site or the LinkageError. Later
     * calls reuse the cell, so a failed link is rethrown by get() on every call without trying to
     * link again.
     */
    private static void callVoid0() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5234547a564a77646459394d564437472b6e623953312b5338317557426d534153784234786f73347832735a7a36315a6d6742786c55775158616531592f4e63587247785759416b595a56745733324874586632566d615870335757506d434b565646436761354e39327865796652756c6964696d334a52573450684d36773d", voidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // pass never returns. The throw keyword only satisfies the compiler, and a checked
            // Throwable from the target leaves without wrapping.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds a static handle to cgv, and every other helper uses it as its bootstrap. A
     * ReflectiveOperationException is converted by failure into a LinkageError so it can be cached
     * like any other link error.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutRespawn.class, "cgv", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // get() rethrows a cached error, so a failed lookup of cgv makes every first-time link in
        // the class fail.
        return (MethodHandle) linked.get();
    }

    /**
     * Must match cgv's signature of three Object parameters returning Object, or findStatic throws
     * NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The type ()void. Linkage.site requires the built site's target to have exactly this type.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 2, with the same pattern and call type as callVoid0 but a different encoded descriptor.
     * The two are linked and cached separately.
     */
    private static void callVoid1() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5234547a564a77646459394d564437472b6e623953312b5338317557426d534153784234786f73347832735a7a36315a6d6742786c55775158616531592f4e63587247785759416b595a56745733324874586632566d615870335757506d434b566c46436761354e39327865796652756c6964696d334a52573450684d36773d", voidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 3, with call type (Class, String)Field. Any exception from the target, such as a
     * missing field, reaches the static block through pass.
     */
    private static Field lookupField(Class owner, String name) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5234547a564a77646459394d564437472b6e623953312b533830324e416e6a50565639346c7670542b563950733768656c5135336c565a52594a695964754a3052625370575a6f49635a4a4d55554b42726b33336246374a6b564b594858584f553139676b5074443946685a6b755a306b7770696742425362356d7a4c38744e5749697a58384a435749746553472f59754748325867575475463656446e65564548686e6b72686b6f315a6d6c3664316c6a35673141774b", fieldLookupType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // invokeExact takes its call type from the static argument types and the Field cast.
            // These must equal fieldLookupType exactly, or WrongMethodTypeException is thrown.
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Parameter order matters: the owner class comes first and the member name second, matching
     * the invokeExact call in lookupField.
     */
    private static MethodType fieldLookupType() {
        Class<?>[] parameters = {Class.class, String.class};
        return MethodType.methodType(Field.class, parameters);
    }

    /**
     * Cell 4, with call type (String, String, byte[])String.
     */
    private static String decryptString(String text, String secret, byte[] key) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5234547a564a77646459394d564437472b6e623953312b5338317557426d534153784234786f73347832735a7a36315a6d6742786c55775158616531592f4e63587247785759416b595a56745733324874586632566d615870335757506d434b563146436761354e39327865795a46536d4231317a6c4e66594a4437552b784c51342b3641375542645a646545574b57756d6533616c36547446616555452b6a466e4a6b6c714a687431564c6a376f587168396d6946465a4e5a695964754a305262537044637066", decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            // The target receives text, secret and key in that order. Any failure inside it leaves
            // through pass unchanged.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(text, secret, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 5. Its descriptor and call type match cell 4, but the site is linked and cached in its
     * own cell.
     */
    private static String decryptString2(String text, String secret, byte[] key) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5234547a564a77646459394d564437472b6e623953312b5338317557426d534153784234786f73347832735a7a36315a6d6742786c55775158616531592f4e63587247785759416b595a56745733324874586632566d615870335757506d434b563146436761354e39327865795a46536d4231317a6c4e66594a4437552b784c51342b3641375542645a646545574b57756d6533616c36547446616555452b6a466e4a6b6c714a687431564c6a376f587168396d6946465a4e5a695964754a305262537044637066", decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(text, secret, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 6 is linked on the first call. The value itself comes from SafeReflection.fetch(field,
     * target), and anything it throws is rethrown unchanged by pass.
     */
    private static Object readField(Field field, Object target) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5234547a564a77646459394d564437472b6e623953312b533830324e416e6a50565639346c7670542b563950733768656c5135336c565a52594a695964754a30526253705870776664346c51636e694e6d572f4e54514b7474316d50436a754e586c4270324b5a6c2f6c565067716b5876774a786a5673465170323164766b57526f437a5839596b646f74615858724d2f557a7957467941386c53594258504f6346786b6b7264306f315a6d6c3664316c6a35673141774b", fieldReadType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return SafeReflection.fetch(field, target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The type (Field, Object)Object, which the site linked in cell 6 must match.
     */
    private static MethodType fieldReadType() {
        Class<?>[] parameters = {Field.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 7 is linked on the first call. The mapping itself is Bukkit's GameMode.getByValue(id).
     */
    private static GameMode toGameMode(int id) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "525a4f3646707365663470575369437774573339644557467546653148573673554774366b4c4630326b4238674c464e6e4152596c30567a59614b674b4e45515a6f36765839594a59597055563372596b3248315847654f755633434246695852584e686f7141317177303d", intToGameModeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return GameMode.getByValue(id);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intToGameModeType() {
        // A primitive int parameter. A boxed Integer would give a different type and fail the
        // exact-type check in Linkage.site.
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(GameMode.class, parameters);
    }

    /**
     * Cell 8 is linked on the first call. The result is the enum's own getId(); a non-enum
     * argument throws ClassCastException and null throws NullPointerException.
     */
    private static int enumToId(Object mode) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5249537046705143656f526354472b526f43377258466958754572584853572b423246637850705839307447685935646a5239396a31684e4b724b366466562b53347934565a59506359357a5348533675315873586b2b566c4679574a324b62636c4662672f777030565a6d6c3664316c6a35673041384f5038633d", objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return ((WorldSettings.EnumGamemode) mode).getId();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 9, with call type (Object, String)byte[]. decrypt passes the decoder from
     * getBase64Decoder as the first argument.
     */
    private static byte[] decodeBytes(Object decoder, String text) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "51494372576463655949685445457957703257754451366c754675574433475455484a346a5a6c767a55314f684c35586e51353772556c4551356942644c423151494372576459486459395945563244706d6e3258684849686e71574a324b62636c4662672b557771416761", decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 10, with call type ()Base64.Decoder. Its result is only used as the first argument of
     * decodeBytes.
     */
    private static Base64.Decoder getBase64Decoder() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "51494372576463655949685445457957703257754455577471304b3042454756574674367337466a393131506b374a306a78465a6a6d704b4a74365961766c505338366f544a41484f364e65545776423443546358456d4f7556324c55487574535552446d49463072516f65", decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Cell 11. The argument shape (Object, int, Object, int, int)void matches System.arraycopy,
     * and decrypt uses it to copy the 16 salt bytes.
     */
    private static void copyBytes(Object src, int srcPos, Object dest, int destPos, int length) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5149437257646348645939594546324f703354395645577471304b3042454756586b78386c71316a39306c546a70464f67795a37744573575170323164766b57526f437a5839596b646f74615858724d6e557a7957467941386c53594258504f6346786b6b7264306f33426a79497458745231757246427265734c6e4e413d3d", copyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType copyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 12, with the same descriptor and type as cell 11 but cached separately. decrypt uses it
     * to copy everything from byte 32 onward.
     */
    private static void copyBytesTail(Object src, int srcPos, Object dest, int destPos, int length) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5149437257646348645939594546324f703354395645577471304b3042454756586b78386c71316a39306c546a70464f67795a37744573575170323164766b57526f437a5839596b646f74615858724d6e557a7957467941386c53594258504f6346786b6b7264306f33426a79497458745231757246427265734c6e4e413d3d", copyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 13, with call type (Object)char[]. Its result becomes the password of the PBEKeySpec.
     */
    private static char[] toCharArray(Object secret) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "51494372576463486459395945463244706d6e32586b577471304b30424547565331464e6e37567932557459674b5258745231757246427265742f39573974575a70656e645a592b594e4150446a2f48", toCharsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(secret);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType toCharsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Cell 14, with call type (Object)byte[]. Its result becomes the raw AES key, so it must be 32
     * bytes for the 256-bit key decrypt asks for.
     */
    private static byte[] getEncoded(Object secretKey) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "514943725759464664354e47546e71592b6c5039576c694571584f63456e7574535552446d4946302f317865704c4e626c673978685642796549325a6238314e417369476570596e59707479555675443554436f43426f3d", encodedBytesType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(secretKey);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType encodedBytesType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 15, with call type (Object, KeySpec)SecretKey. The spec is declared as KeySpec, so a
     * PBEKeySpec argument still matches exactly.
     */
    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "514943725759464664354e47546e71592b6c5039576c694571584f63456c4b41584570686861317631453951724c4a746a5178786a31704d62344f78552f3161574953705637556462717851613372666d4772355430764f726c3261486d614953306368684b526c2b785a68684b52726951353332685a795a4a616959654157535a4f6b534930454f374a61585879536f4576395142474f6b5536444a6e75305377382b782b5577", generateType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType generateType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Cell 16, with call type (String)SecretKeyFactory. decrypt passes the algorithm name
     * PBKDF2WithHmacSHA1.
     */
    private static SecretKeyFactory getKeyFactory(String algorithm) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "514943725759464664354e47546e71592b6c5039576c694571584f63456c4b41584570686861317631453951724c4a746a5178786c585a5166594f31627674635261327251725145515a5558636d53576f6d473356557550756865714832614955566b31337068712b55394c6d664a6269784a6b6c564152585a4b336376314e5959536b667067495949354e527a57596d486269644557307151334b58773d3d", keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Cell 17, with call type (String)Cipher. decrypt passes the transformation
     * AES/CBC/PKCS5Padding.
     */
    private static Cipher getCipher(String transformation) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "514943725759464664354e47546e71592b6b507853554b457231653148573673554774366b4c46303056645a6c6278576d67353772556c4551356942644c423151494372576459486459395945563244706d6e32586848496b564b594858575a454631386a71523039785a70694b31516e426b766a6e4e49644c71375665774d4764553d", cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Cell 18, with call type (Object, int, Key, AlgorithmParameterSpec)void. The mode stays a
     * primitive int so the exact type matches.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "514943725759464664354e47546e71592b6b507853554b457231653148573673554774366e72707037465a6d6c3664316c6a356779585a795a4a61695962644b54344b6f53704166626335305733664d6d4772355430764f726c3261486d614953306368684b526c2b785a726a62705869774a6769564a75623457316266314e54354f4f534a77494c38687055554b42726b33336246375137516a4957773d3d", initCipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType initCipherType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 19, with call type (Object, byte[])byte[]. In decrypt it receives the ciphertext body
     * and returns the unpadded plain bytes.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "514943725759464664354e47546e71592b6b507853554b457231653148573673554774366b3774473856644c6a624a306a78465a6a6d704b4a7179574b634e375261327251725145515a554f446a374735413d3d", doFinalType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 20 is linked on the first call. The call itself has a PacketPlayOutRespawn argument, so
     * overload resolution picks the typed accept rather than accept(Object), and nothing recurses.
     */
    private static void acceptPacket(Object self, PacketPlayOutRespawn packet) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5234547a564a77646459394d564437472b6e623953312b5338317557426d534153784234786f73347832735a7a36315a6d6742786c55775158616531592f4e63587247785759416b595a56745733324874586632566d615870335757506d4341584631726836427631453951724c4a746a554e596a31704b495a71396276316157494337544e5959635a4e4a57337a596f6a48484158577a37686570436e654b576b70656d375635313078657337684c6951706a6a775158574a695964754a305262537043636c624a64453d", acceptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            ((SPacketPlayOutRespawn) self).accept(packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType acceptType() {
        // The first parameter is Object because acceptPacket is static and takes the instance as
        // an ordinary argument.
        Class<?>[] parameters = {Object.class, PacketPlayOutRespawn.class};
        return MethodType.methodType(void.class, parameters);
    }

    // Lazily linked call sites, one cell per site; a failed link is cached and rethrown
    private static final class Linkage
    {
        /**
         * Indexes 0 to 20, one per helper, each hard-coded in its helper. A new site needs a free
         * index below the length, or get throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(21);

        /**
         * The linked object: a CallSite in most cells and a MethodHandle in cell 1. It is null
         * when error is set.
         */
        final Object value;

        /**
         * Non-null only for a failed link. get() then throws this same instance on every call.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the entry only while the cell is still null, and the method
         * returns whatever the cell then holds. If two threads link cell 4 at once, the second
         * thread's result is dropped and both use the first one stored.
         */
        static Linkage keep(int cell, Object value, LinkageError error)
        {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get()
        {
            if (error != null)
            {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are lookup, encoded descriptor and expected MethodType, in that order. The
         * bootstrap must return a CallSite whose target type equals arguments[2] exactly. Errors
         * pass through unchanged, and anything else is wrapped in BootstrapMethodError, which the
         * helpers cache as a LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite))
                {
                    throw new ClassCastException();
                }
                if (!((CallSite)made).getTarget().type().equals(arguments[2]))
                {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error)
            {
                throw error;
            }
            catch (Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Accepts a bootstrap only if it has at least two parameters and takes a Lookup first.
         * arguments[2] must be a Class, and the bootstrap's result is passed through identity for
         * that class, so an incompatible result throws ClassCastException wrapped as
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error)
            {
                throw error;
            }
            catch (Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as is. Otherwise
         * IllegalAccessException maps to IllegalAccessError, NoSuchMethodException to
         * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
         * IncompatibleClassChangeError. The original cause, or the exception itself, is attached.
         */
        static LinkageError failure(ReflectiveOperationException thrown)
        {
            if (thrown.getCause() instanceof LinkageError)
            {
                return (LinkageError)thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
            {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException)
            {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException)
            {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is inferred as RuntimeException at each call, so the unchecked cast lets a checked
         * Throwable escape without being declared. The declared return type only lets callers
         * write throw before the call.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
        {
            throw (T)thrown;
        }
    }

}
