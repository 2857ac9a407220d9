package me.brasavia.verus.type.premium.checks.inventory;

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
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Supplier;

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
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInWindowClick;
import me.brasavia.verus.data.PlayerData;

@CheckInfo(type = CheckType.INVENTORY, subType = "C", friendlyName = "Inventory", version = CheckVersion.RELEASE, maxViolations = 5, schem = true)
public class InventoryC extends Check implements PacketHandler {

    public static final boolean enabled = 1337 - 500 + 63 > 44;
    public static byte[] keyBytes;
    public static String[] stringTable;
    static {
        try {
            runStaticInit();
            runSecondInit();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    private int ticks;

    @Override
    public void handle(VPacketPlayInWindowClick packet) {
        if (unboxInt(windowIdOf(packet)) != -999 && !isExempt(this.playerData) && isInventoryOpen(this.playerData) && isOnline(this.playerData) && this.ticks > 3) {
            Object[] args = new Object[1];
            args[0] = boxInt(this.ticks);
            sendMessage(this, () -> formatString(stringTable[1], args));
            PlayerData c = this.playerData;
            prepareState(c);
            getClassOf(c);
            runLater(this, () -> {
                c.closeInventory();
            });
        }
    }

    public static void initKeyBytes() {
        keyBytes = new byte[16];
        keyBytes[0] = 38;
        keyBytes[1] = 12;
        keyBytes[2] = -87;
        keyBytes[3] = 19;
        keyBytes[4] = -18;
        keyBytes[5] = -6;
        keyBytes[6] = -14;
        keyBytes[7] = 105;
        keyBytes[8] = -26;
        keyBytes[9] = 94;
        keyBytes[10] = -98;
        keyBytes[11] = 32;
        keyBytes[12] = -10;
        keyBytes[13] = 76;
        keyBytes[14] = 39;
        keyBytes[15] = -55;
    }

    public static String decryptAes(String encryptedData, String passphrase, byte[] iv) throws UnsupportedEncodingException {
        byte[] encryptedBytes = (byte[]) decodeBase64(getBase64Decoder(), encryptedData);
        // placeholder salt; the first 16 bytes of the data overwrite it below
        byte[] salt = new byte[16];
        byte[] encrypted = new byte[encryptedBytes.length - 32];
        copyRange(encryptedBytes, 0, salt, 0, 16);
        copyRangeOut(encryptedBytes, 32, encrypted, 0, encryptedBytes.length - 32);
        PBEKeySpec spec = new PBEKeySpec(toCharArray(passphrase), salt, 54, 256);
        SecretKeyFactory factory = getSecretKeyFactory("PBKDF2WithHmacSHA1");
        byte[] pbeKey = getEncoded(generateSecret(factory, spec));
        SecretKeySpec aes = new SecretKeySpec(pbeKey, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        cipherInit(cipher, 2, aes, new IvParameterSpec(iv));
        byte[] decryptedTextBytes = (byte[]) cipherDoFinal(cipher, encrypted);
        return new String(decryptedTextBytes, "UTF-8");
    }

    @Override
    public void handle(VPacketPlayInFlying packet) {
        if (hasFlag(this.playerData, (55 % (29 + 1)) != 0) && isRecentlyTeleported(this.playerData)) {
            ++this.ticks;
        } else {
            this.ticks = -1 * -1 / (6 + 18 + 22);
            setSpeed(this, 0.001);
        }
    }

    public static void initStringTable() {
        stringTable = new String[2];
        stringTable[1] = decryptString("2TOBBtuHfUiy3+UxMLab5SYMqRPu+vJp5l6eIPZMJ8muRTWt9pT2cGCv6oCFCON+", "hC\ufffddC\ufffd", keyBytes);
        stringTable[0] = decryptFirstString("wh+LUMYS4t4w4Jchh77MQyYMqRPu+vJp5l6eIPZMJ8kFnmRK9nIscZwuBob5fj1s", "\u01bd\ufffdm\ufffd\u000b", keyBytes);
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(InventoryC.class, "drl", decryptBootstrapType()), null);
            } catch (ReflectiveOperationException exception) {
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(exception));
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType decryptBootstrapType() {
        Class<?>[] parameters = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType noArgVoidType() {
        Class<?>[] parameters = { };
        return MethodType.methodType(void.class, parameters);
    }

    private static void runStaticInit() {
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c4636615a634a4e73687a6d6955584a2f4b436d5030467978693350594b356b396f6c4a765a54642b7776465870495675676932464d6f514c6432783962596a4c5337434c616345756b584f7457476834625336366a315730324771534d59562b2f67673d", noArgVoidType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static void runSecondInit() {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c4636615a634a4e73687a6d6955584a2f4b436d5030467978693350594b356b396f6c4a765a54642b7776465870495675676932464d6f514c6432783962596a4c5337434c614d45756b584f7457476834625336366a315730324771534d59562b2f67673d", noArgVoidType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType decodeBase64Type() {
        Class<?>[] parameters = { Object.class, String.class };
        return MethodType.methodType(byte[].class, parameters);
    }

    private static byte[] decodeBase64(Object decoder, String data) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c5073383531676975625a5956646147397a4d386a38584c47505a4a4d7777436568424846754e6e574933567139684758424c70467a7256686f6547314c68746c50733839736c7979515a4a524961574d72594e655259704458624a42366e532b3054696f3466444461", decodeBase64Type()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, data);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType getBase64DecoderType() {
        Class<?>[] parameters = { };
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    private static Base64.Decoder getBase64Decoder() {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c5073383531676975625a5956646147397a4d397655582b714b5a4955776b43367a654835704b6d4f4a7967362b686a69634a6f513537785658594352786a5a644d706f6c73325143574f4b494b4c793442596f2f58586265534f3845756b584f745747683463443759", getBase64DecoderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType copyRangeType() {
        Class<?>[] parameters = { Object.class, int.class, Object.class, int.class, int.class };
        return MethodType.methodType(void.class, parameters);
    }

    private static void copyRange(Object source, int sourceStart, Object target, int targetStart, int length) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733835736c7979515a5a52466148346761747655582b714b5a4955776c6a6d3158574a704b6e65566a315730324771534d59566a69315a366643516f674e6c58746339506c4369534b4c4d48556b59765a70725a467236426270467475436d745758682b666b366c6b572f6c6a47624f4b4a4d3474516b6950673d3d", copyRangeType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourceStart, target, targetStart, length);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static void copyRangeOut(Object source, int sourceStart, Object target, int targetStart, int length) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733835736c7979515a5a52466148346761747655582b714b5a4955776c6a6d3158574a704b6e65566a315730324771534d59566a69315a366643516f674e6c58746339506c4369534b4c4d48556b59765a70725a467236426270467475436d745758682b666b366c6b572f6c6a47624f4b4a4d3474516b6950673d3d", copyRangeType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourceStart, target, targetStart, length);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType toCharArrayType() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(char[].class, parameters);
    }

    private static char[] toCharArray(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733835736c7979515a5a524961574d72594e7655582b714b5a4955776779534556487034424857653255446c6a47624f4b4a4d347452517955515977674e34427549527a684850466376414b", toCharArrayType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType getEncodedType() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(byte[].class, parameters);
    }

    private static byte[] getEncoded(Object key) {
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733567756c54434f4f374e544e566b675a4a3764545a6d46656345756b584f7457476834496d4b592f5665786a3253544a73416e6f515278626a5a31784a46696b4e64736b4871644c37524f4b6a68384d4e6f3d", getEncodedType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType generateSecretType() {
        Class<?>[] parameters = { Object.class, KeySpec.class };
        return MethodType.methodType(SecretKey.class, parameters);
    }

    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733567757abae65ea43252d566aaba0f9a13ff6a11727bb40692e986160b43faa928cd76c731d09dd1ec84a59356a998d8d323baa8fcf5735aef4b338685effa69ac47bf6ecb57bb3a94bf76d499b0143e595744553cca008ac7aaa6dfc80a4ad2e6211f5b637f57f5205e9539381e9949f789deada7bcc5e57e3a24f2ed23273d3f4b202b6193a3e18f90e367b608c8c6a9cb6dcb88b44b2342bfdcbb5925ea21f0257c", generateSecretType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType getSecretKeyFactoryType() {
        Class<?>[] parameters = { String.class };
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    private static SecretKeyFactory getSecretKeyFactory(String algorithm) {
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c5073356775ba4929ab3b162039478ef394b34dfc6cb8c7cc5bbfd1ced390006ebedf34b2fb3ce4412e7148bbf284ab24da2d2ee33eb89bcf9c045325a7ec540fa3dcc3008e66bee06704de9c49d83d840c39af1bb403ea3a690fda7c32547e0857337e191faa96572962f94f831c3a16d9d463faf97e98375d8f2b387c4a626089c321e0499a509d8a893bf654c7eda48900a28941135736df28fd4ed8", getSecretKeyFactoryType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType getCipherType() {
        Class<?>[] parameters = { String.class };
        return MethodType.methodType(Cipher.class, parameters);
    }

    private static Cipher getCipher(String algorithm) {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733567756c54434f4f374e544e556b7364345464532b574d5a73346f6b7a69315733352b44476d667a466938673258424c70467a7256686f6547314c68746c50733839736c7979515a4a524961574d72594e65526462694264706336324369315257742b4b69697630556d3668584c4e645a73742f315a2f655463793159773d", getCipherType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType cipherInitType() {
        Class<?>[] parameters = { Object.class, int.class, Key.class, AlgorithmParameterSpec.class };
        return MethodType.methodType(void.class, parameters);
    }

    private static void cipherInit(Object cipher, int opMode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733567756c54434f4f374e544e556b7364345464532b574d5a73346f6b7a69315658566a4d5443413367473468484f456172344872563174613270306964744d6f496c306a3232384c7234485632416b635932585372654464595172677a4c6f543274764a696974314636396b6d6d434b706f62706b35365a79427a696370716f6f566a7a577568664b746149324168644a364a432b76584e673d3d", cipherInitType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, opMode, key, params);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType cipherDoFinalType() {
        Class<?>[] parameters = { Object.class, byte[].class };
        return MethodType.methodType(byte[].class, parameters);
    }

    private static byte[] cipherDoFinal(Object cipher, byte[] input) {
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733567756c54434f4f374e544e556b7364345464532b574d5a73346f6b7a69315748524d4c476d4e3141362b686a69634a6f51353732645a4978354632395266366f706b685444476566344c4c513d3d", cipherDoFinalType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType unboxIntType() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(int.class, parameters);
    }

    private static int unboxInt(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733835736c7979515a5935536232386959703650566254596170497868534b70534531724b584b4a6a315730324771534d59566a376e55735a694d2f6874784b6f4e45797a335842", unboxIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType windowIdOfType() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(Integer.class, parameters);
    }

    private static Integer windowIdOf(Object packet) {
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c463747506259596a673257335858686849484f666c6d2b4367574f644a344d62713131695179745168645a64765a64446d697555495042516654497659352f4b5872655555356f746733797257694e67495853656b424365696d47414939676e706c4a384a5178706d4e3165743549377753365263363159614868304e64575044773d3d", windowIdOfType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            return ((VPacketPlayInWindowClick) packet).getSlot();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType booleanObjectType() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean isExempt(Object player) {
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c46376142644a64737079656d52583534415761593251362b686a69634a6f5135726b395062796c696e4e644c706f6c756b525446664b746149324168644a365145496a58624a42366e532b3054696f3466444461", booleanObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(16, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(player);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static boolean isInventoryOpen(Object player) {
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c46376142644a64737079656d52583534415761593251362b686a69634a6f5135726b394965695277677431643559786d7a6969544f4c55554d6c42796134714155376154637364777a6e7a78", booleanObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(player);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static boolean isOnline(Object player) {
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c46376142644a64737079656d52583534415761593251362b686a69634a6f5135726b39575a544e6969493956744e68716b6a4746592b356d4c47596a50346263537144524d73393177513d3d", booleanObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(player);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType boxIntType() {
        Class<?>[] parameters = { int.class };
        return MethodType.methodType(Integer.class, parameters);
    }

    private static Integer boxInt(int value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733835736c7979515a593553623238695970365056625459617049786854326d55473576436d486231462f71696d53464d4e3843376e4278617a4e6d7739525976496376767979444c71425a61544679613471415537615463734e3777773d3d", boxIntType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return Integer.valueOf(value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType sendMessageType() {
        Class<?>[] parameters = { Object.class, String.class };
        return MethodType.methodType(void.class, parameters);
    }

    private static void sendMessage(Object player, Supplier<String> message) {
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c4636615a634a4e73687a6d6955584a2f4b436d5030467978693350594b356b396f6c4a765a54642b7776465870495675676932464d6f514c6432783962596a4c53377142627049756b683275553364724d5736443167362b686a69634a6f513537334278617a4e6d77395259764963767054614649716c6249434d544d494465416269456334527a78584c7743673d3d", sendMessageType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            ((Check) player).handleViolation(message);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType formatStringType() {
        Class<?>[] parameters = { String.class, Object[].class };
        return MethodType.methodType(String.class, parameters);
    }

    private static String formatString(String format, Object[] args) {
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733835736c7979515a5a524961574d72594e7655582b714b5a4955776b5353315558702b636d754b67464f326b334c6544703071735630305a6952706935647170704a706d43584d45497457656e776b4b49445a563758505435516f6b69697a427a4a474c3261613252612b675736526261512f7456563162583477674e34427549527a6848664f66773d3d", formatStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(21, null, error);
            }
        }
        try {
            return String.format(format, args);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType prepareStateType() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    private static Object prepareState(Object player) {
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c5073383531676975625a5968656357386d63352b50566254596170497868546d695457356a4e324b69313165636c577961645a73742f315a2f655463766f4e4a59704945766d694f5a4c4f687a655741675a4a6944454a364b5959416a3243656d556e776c436d57473356716d327a65614a4d38686f3039705033777a", prepareStateType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            return Objects.requireNonNull(player);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType getClassOfType() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(Class.class, parameters);
    }

    private static Class getClassOf(Object player) {
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "68746c50733835736c7979515a5968656357386d63397655582b714b5a4955776b43367a663364724e6e546231462f71696d53464d4e396969315a366643516f674e6c58746339446d694f454f50774c6432783962596a4c532b50534f634630", getClassOfType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return player.getClass();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType runLaterType() {
        Class<?>[] parameters = { Object.class, Runnable.class };
        return MethodType.methodType(void.class, parameters);
    }

    private static void runLater(Object player, Runnable task) {
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c4636615a634a4e73687a6d6955584a2f4b436d5030467978693350594b356b396f6c4a765a54642b7776465870495675676932464d6f514c6432783962596a4c53364356627345756b584f74574768346255754732552b7a7a3279584c4a426b6c556c315a43526c674e30432b3759336d69545049614e50615474335074754f", runLaterType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            ((Check) player).run(task);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType decryptStringType() {
        Class<?>[] parameters = { String.class, String.class, byte[].class };
        return MethodType.methodType(String.class, parameters);
    }

    private static String decryptString(String data, String passphrase, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c4636615a634a4e73687a6d6955584a2f4b436d5030467978693350594b356b396f6c4a765a54642b7776465870495675676932464d6f514c6432783962596a4c5337434c5a3845756b584f74574768346255754732552b7a7a3279584c4a426b6c45687059797467312f525473355a68325336574a61415453483433626f4c66416f6d694b626f6f6c6a326d453364724b32444436303267695736526563416e6f515278626a5a313259454e", decryptStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, passphrase, iv);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static String decryptFirstString(String data, String passphrase, byte[] iv) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c4636615a634a4e73687a6d6955584a2f4b436d5030467978693350594b356b396f6c4a765a54642b7776465870495675676932464d6f514c6432783962596a4c5337434c5a3845756b584f74574768346255754732552b7a7a3279584c4a426b6c45687059797467312f525473355a68325336574a61415453483433626f4c66416f6d694b626f6f6c6a326d453364724b32444436303267695736526563416e6f515278626a5a313259454e", decryptStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, passphrase, iv);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType hasFlagType() {
        Class<?>[] parameters = { Object.class, boolean.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean hasFlag(Object player, boolean flag) {
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c46376142644a64737079656d52583534415761593251362b686a69634a6f5135726b3949656a647567737851764963336d69545049614e50615349664c72615056625459617049786858723142537738", hasFlagType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return ((PlayerData) player).isSprinting(flag);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static boolean isRecentlyTeleported(Object player) {
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c46376142644a64737079656d52583534415761593251362b686a69634a6f5135726b39535a444e69677378576f4a6c506869655a664b746149324168644a365145496a58624a42366e532b3054696f3466444461", booleanObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(player);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType setSpeedType() {
        Class<?>[] parameters = { Object.class, double.class };
        return MethodType.methodType(void.class, parameters);
    }

    private static void setSpeed(Object player, double speed) {
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(29, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "67643058766f56326c7979454966634e4e587767645a6e4c4636615a634a4e73687a6d6955584a2f4b436d5030467978693350594b356b396f6c4a765a54642b7776465870495675676932464d6f514c6432783962596a4c533761465934516e6c6a6969616c63394b574855306c32686b6969796136463871316f6a594346306e6f6b4c36396332", setSpeedType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            ((Check) player).decreaseVL(speed);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    public static Object toConstantSite(Object method) {
        return new ConstantCallSite((MethodHandle) method);
    }

    public static Object findHandle(Object type, Object lo, Object requestedClass, Object requestedName, Object desc, Object secondClassMaybe) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) type).intValue() == 594 ? ((MethodHandles.Lookup) lo).findStatic((Class) requestedClass, (String) requestedName, (MethodType) desc) : ((Integer) type).intValue() == 12976 ? ((MethodHandles.Lookup) lo).findVirtual((Class) requestedClass, (String) requestedName, (MethodType) desc) : ((MethodHandles.Lookup) lo).findSpecial((Class) requestedClass, (String) requestedName, (MethodType) desc, (Class) secondClassMaybe);
    }

    // Entries: 0 owner class, 1 member name, 2 descriptor, 3 lookup kind, 4 lookup, 5 call site type.
    public static Object resolveHandle(Object[] methodReq) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) methodReq[3]), methodReq[4], Class.forName((String) methodReq[0]), methodReq[1], MethodType.fromMethodDescriptorString((String) methodReq[2], Class.forName(methodReq[4].toString()).getClassLoader()), Class.forName(methodReq[4].toString()))).asType((MethodType) methodReq[5]);
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    // Bootstrap for the call sites above: hex, then Base64, then XOR decodes the descriptor before linking.
    public static Object drl(Object x, Object data, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ((String) data).length(); i += 2) {
            s.append((char) Integer.parseInt(((String) data).substring(i, Math.min(i + 2, ((String) data).length())), 16));
        }
        byte[] bytes = Base64.getDecoder().decode(s.toString());
        byte[] decrypted = new byte[bytes.length];
        // placeholder key bytes
        byte[] k = new byte[16];
        for (int i = 0; i < bytes.length; i++) {
            byte v = k[i % k.length];
            decrypted[i] = (byte) (bytes[i] ^ v);
        }
        Object[] p = new Object[6];
        System.arraycopy(new String(decrypted).split("7lf8jdsr", 4), 0, p, 0, 4);
        p[4] = x;
        p[5] = type;
        return toConstantSite(resolveHandle(p));
    }

    // Caches each linked call site, or its linkage error, per cell.
    private static final class CallSiteLinker {
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(30);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
