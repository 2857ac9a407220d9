package me.brasavia.verus.type.premium.checks.aim;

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

import me.brasavia.verus.check.AimCheck;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.util.location.PlayerLocation;

@CheckInfo(type = CheckType.AIM_ASSIST, subType = "C", friendlyName = "Aim", version = CheckVersion.RELEASE, minViolations = -2.5)
public class AimC extends AimCheck {

    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long timestamp) {
        if (readPlayerValue(playerData) > 100) {
            return;
        }

        float gcd = adjustFirstDelta(readFirstTo(to) - readFirstFrom(from));
        float gcd1 = adjustSecondDelta(readSecondTo(to) - readSecondFrom(from));
        if (gcd > 0.0f && gcd < 0.01 && gcd1 > 0.2) {
            reportViolation(this, encodedStrings == null ? null : formatMessage(encodedStrings[1], new Object[]{
                            boxFirstDelta(gcd),
                            boxSecondDelta(gcd1)
                    }
            ));
            return;
        }
        violations -= computeDecay(violations + 2.5, 0.05);
    }

    // Bootstrap for the call sites below: decodes the hex/Base64 descriptor, XORs it and resolves the target handle
    public static Object ccb(Object lookup, Object encoded, Object type)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        String hex = (String) encoded;
        for (int i = 0; i < hex.length(); i += 2) {
            builder.append((char) Integer.parseInt(
                    hex.substring(
                            i, Math.min(i + 2, hex.length())
                    ),
                    16));
        }
        byte[] decoded = Base64.getDecoder()
                .decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // XOR key (placeholder values)
        byte[] xorKey = new byte[16];
        for (int i = 0; i < decoded.length; i++) {
            plain[i] = (byte) (decoded[i] ^ xorKey[i % xorKey.length]);
        }
        Object[] parts = new Object[6];
        // owner class, method name, descriptor and handle kind, then the lookup and the expected type
        System.arraycopy(new String(plain).split("YHC9MTOC", 4), 0, parts, 0, 4);
        parts[4] = lookup;
        parts[5] = type;
        Object found = resolveHandle(parts);
        return toConstantCallSite(found);
    }

    static {
        try {
            invokeFirstInitializer();
            invokeSecondInitializer();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    public static byte[] keyBytes;

    public static final boolean ENABLED = true;

    public static void gx() {
        // IV for the string decryption (placeholder values)
        keyBytes = new byte[16];
    }

    public static void gw() {
        encodedStrings = new String[2];
        encodedStrings[1] = decryptFirstString("7vmKakDQKRZoM4gUI4dfgGqGkQoQkkRtMGSCYdR9Bdw0gi7DDm2fTZnP01C5HQae",
                "\u0001\ufffd\ufffd\ufffd\ufffd\u0007", keyBytes);
        encodedStrings[0] = decryptSecondString("YGwahTq0l8ih+MrTuytpbmqGkQoQkkRtMGSCYdR9BdwsR41VrneEh2C6obRg9rbi",
                "\u0002U@\ufffdK\\", keyBytes);
    }

    public static String[] encodedStrings;

    private static void invokeFirstInitializer() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(0,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4d6964704452435a3156652b685143376136303463696f786152554d6e394558765a3156357979754d4334384b69494348707961574b5343487373737468355a4677462b4c43476739313631746e6a4a664a594a54787871626a6373702f6341674c742f7958627561413d3d",
                                linkerType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(1, MethodHandles.lookup().findStatic(AimC.class, "ccb", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinkage.store(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType linkerType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void invokeSecondInitializer() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(2,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4d6964704452435a3156652b685143376136303463696f786152554d6e394558765a3156357979754d4334384b69494348707961574b5343487373737468355a4677462b4c43476739313636746e6a4a664a594a54787871626a6373702f6341674c742f7958627561413d3d",
                                linkerType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int readPlayerValue(Object target) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(3,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4d6964704452435a3156652b685143376136303463696f78615155556d3955586e594e523879437047574572497834704e74623562594b73562b38786c7a787a4b774d7a4652534d3332326b6a467635484a4d654f52495743434a64787631676861774a78784755486a4671636e4e53",
                                intFromObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType intFromObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static float adjustFirstDelta(float delta) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(4,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d784146754431566571775833724d624d4553427837436a5536724e566276725a347958795743553863616746494d376238657653695a4d554736476731",
                                floatToFloatType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(4, null, error);
            }
        }
        try {
            return Math.abs(delta);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType floatToFloatType() {
        Class<?>[] parameters = {Float.TYPE};
        return MethodType.methodType(Float.TYPE, parameters);
    }

    private static float readFirstTo(Object location) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(5,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4d6964704452435a3156652b685143376136303463696f7861525142687467586f594254367a47794d6d3578456973414449724764614b4d5566347374444e5a4677462b4c4347673931366f6d326e724d6f495651325950457934327835312f6c4b647a73776950456b4e756433645652673d3d",
                                floatFromObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(5, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(location);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType floatFromObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Float.TYPE, parameters);
    }

    private static float readFirstFrom(Object location) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(6,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4d6964704452435a3156652b685143376136303463696f7861525142687467586f594254367a47794d6d3578456973414449724764614b4d5566347374444e5a4677462b4c4347673931366f6d326e724d6f495651325950457934327835312f6c4b647a73776950456b4e756433645652673d3d",
                                floatFromObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(6, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(location);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static float adjustSecondDelta(float delta) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(7,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d784146754431566571775833724d624d4553427837436a5536724e566276725a347958795743553863616746494d376238657653695a4d554736476731",
                                floatToFloatType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(7, null, error);
            }
        }
        try {
            return Math.abs(delta);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static float readSecondTo(Object location) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(8,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4d6964704452435a3156652b685143376136303463696f7861525142687467586f594254367a47794d6d3578456973414449724764614b4d5566347374444e5a4677462b4c4347673931366f6d32446a4d62673157526342666977686f506352354b6c70776762694546515141585a5552647548",
                                floatFromObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(8, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(location);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static float readSecondFrom(Object location) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(9,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4d6964704452435a3156652b685143376136303463696f7861525142687467586f594254367a47794d6d3578456973414449724764614b4d5566347374444e5a4677462b4c4347673931366f6d32446a4d62673157526342666977686f506352354b6c70776762694546515141585a5552647548",
                                floatFromObjectType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(9, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(location);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static Float boxFirstDelta(float value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(10,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841467544315665717758626d4b726f7057526342666977686f50645072494e46377771394245676365776f314f717963662b536a5775737a756e4a7350697767546a4f443231693531476e43427549515642414264465241",
                                boxFloatType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(10, null, error);
            }
        }
        try {
            return Float.valueOf(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType boxFloatType() {
        Class<?>[] parameters = {Float.TYPE};
        return MethodType.methodType(Float.class, parameters);
    }

    private static Float boxSecondDelta(float value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(11,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841467544315665717758626d4b726f7057526342666977686f50645072494e46377771394245676365776f314f717963662b536a5775737a756e4a7350697767546a4f443231693531476e43427549515642414264465241",
                                boxFloatType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(11, null, error);
            }
        }
        try {
            return Float.valueOf(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static void reportViolation(Object check, String info) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(12,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4d6964704452435a3156652b685143376136303463696f786152554d6e394558765a3156357979754d4334384b69494348707961574b5343487373737468355a4677462b4c434767393147736756546d49493030627a4d6a4d776761676531786a745a393367715964557731497a4541576f505656367241592f3433736a4e6e5a4773524f4432736a58535a6f484f37634f74704d773d3d",
                                reportType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(12, null, error);
            }
        }
        try {
            ((Check) check).handleViolation(info);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType reportType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static String formatMessage(String format, Object[] arguments) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(13,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841467544315665717757502b4e37497a5a77594b42466734752f743671344243357953764245676365776f314f7179636461654f52757471747a78754f47305546516547326c373274487a674a4b30384c7a4d6a4b515a616f4e5a5471497845735779584e3245704932674e464948544670366251754d7276475a5a4677462b4c4347673977723432673d3d",
                                formatType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(13, null, error);
            }
        }
        try {
            return String.format(format, arguments);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType formatType() {
        Class<?>[] parameters = {String.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }

    private static double computeDecay(double first, double second) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(14,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d784146754431566571775833724d624d4553427837436a5536724e6c516f375a34795879574355386361674d6c584b7674635937576664344b6d47343161673d3d",
                                doublesToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(14, null, error);
            }
        }
        try {
            return Math.min(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType doublesToDoubleType() {
        Class<?>[] parameters = {Double.TYPE, Double.TYPE};
        return MethodType.methodType(Double.TYPE, parameters);
    }

    private static byte[] decodeBase64(Object decoder, String encoded) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(15,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d78414675617746436877584c724e7235724e487347496749616939464c6c4b647a73776950456b4d374a79514f45597274635937576664344b6d48564d4e534d7841467144315665717747502b4e37497a5a32527248434d73702f6341674c742f7958547562545273",
                                decodeType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(15, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, encoded);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static Base64.Decoder base64Decoder() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(16,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d78414675617746436877584c724e7235724e41594b42466734752f7436716f70457a6943344d6d51364d4234704e74623562594b73474b4d4a73547832506d3079465279446d3375736e4657386366385a5a54777449775148314f31786a745a3933677159626a5671",
                                decoderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(16, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType decoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    private static void copySalt(Object source, int sourceOffset, Object target, int targetOffset,
                                 int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(17,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841467544315665717757507a4e7138346251594b42466734752f7436724a3143367a79344d6e416d47773869544b4c67646f3748664f416b725477764d794d70426c7167316c4f6f6a455378444a633359536b6a6141305567644d57676f3161377961765a6b6b57617845345061794e644a6d6763376c7737673d3d",
                                arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(17, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType arrayCopyType() {
        Class<?>[] parameters = {Object.class, Integer.TYPE, Object.class, Integer.TYPE,
                Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void copyCipherText(Object source, int sourceOffset, Object target, int targetOffset,
                                       int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(18,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841467544315665717757507a4e7138346251594b42466734752f7436724a3143367a79344d6e416d47773869544b4c67646f3748664f416b725477764d794d70426c7167316c4f6f6a455378444a633359536b6a6141305567644d57676f3161377961765a6b6b57617845345061794e644a6d6763376c7737673d3d",
                                arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(18, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static char[] toPasswordChars(Object password) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(19,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841467544315665717757502b4e37497a5a77594b42466734752f74367559427a3469537048484974497a34345061794e644a6d6763364a736742355a4677462b4c43476739776a3433775335",
                                toCharsType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(19, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(password);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType toCharsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    private static byte[] encodedKey(Object key) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(20,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841413342313075306e30546c613467345979306e4d796f516c7531786a745a39336771594f6d557242796b43476f7652585a536e63374d496a784a44643273634979796e3977434175332f4a644f35744e47773d",
                                encodedKeyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(20, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType encodedKeyType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static SecretKey generateSecret(Object factory,
                                            KeySpec spec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(21,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841413342313075306e30546c613467345979306e4d796f516c764a59727074662b44794346554e6d44784d754e6f6a5256366964556634676944686a4c53637a4f4432736a58535a6f484f6943624538646a35744e4151576d735a51755a59662b54572b506938554a7a3479425972584175536a5775737a756955765044412b455147416d32716f6a454c764d5a41346557516244794a4d6f7542326a743446756e486f",
                                generateSecretType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(21, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType generateSecretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    private static SecretKeyFactory secretKeyFactory(String algorithm) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(22,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841413342313075306e30546c613467345979306e4d796f516c764a59727074662b44794346554e6d44784d754e6f6a5254595342512f346b7454356c42676f45574469372b33726c6f3172724d377079624434734945346d6d385a516f34674c6f776d785048592b4f6d67434235624554614c41592b386d715468304643632b4a78534d7746612f6c677654445a686b5451734e42464a4132673d3d",
                                secretKeyFactoryType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(22, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType secretKeyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    private static Cipher cipherInstance(String transformation) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(23,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841413342313075306e30546c613567306344636e4e546739724931306d61427a37534376464734734e695950466f7274635937576664344b6d48564d4e534d7841467144315665717747502b4e37497a5a325272437773556d645642346f7843387a57764d6938634b7a634a454a325059495773436363526c42347a616e633d",
                                cipherType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(23, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    private static void initCipher(Object cipher, int mode, Key key,
                                   AlgorithmParameterSpec parameters) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(24,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841413342313075306e30546c613567306344636e4e546739724931306d61427a347975794b566b5841583473496144334559536a5775737a756e4a7a4f694579457879627a526147696b6d7843624538646a35744e4151576d735a51755a59662b54572b506938654c69414f423462415561432f5566676b746a68304f6a41554552434d6a784362746e6a4a664a594a5478787a636c464233413d3d",
                                initCipherType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(24, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, parameters);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType initCipherType() {
        Class<?>[] parameters = {Object.class, Integer.TYPE, Key.class,
                AlgorithmParameterSpec.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static byte[] doFinal(Object cipher, byte[] input) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(25,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4e534d7841413342313075306e30546c613567306344636e4e546739724931306d61427a376971644e47342b4c6834704e74623562594b73474e454838675a4342676f45574469372b3372383267432b64673d3d",
                                doFinalType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(25, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static String decryptFirstString(String encoded, String password,
                                             byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(26,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4d6964704452435a3156652b685143376136303463696f786152554d6e394558765a3156357979754d4334384b69494348707961574b5343487373737468355a4677462b4c43476739313637746e6a4a664a594a54787871437773556d6455576f593565375771494b5849324c4342614f59585654367a41584f737276484a544b7a417544784c553733766b6f3172724d377079624434734945346d6d385a516f34674c307732595a45304c44515253514e6f3d",
                                decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String decryptSecondString(String encoded, String password,
                                              byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(27,
                        CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                                "4d6964704452435a3156652b685143376136303463696f786152554d6e394558765a3156357979754d4334384b69494348707961574b5343487373737468355a4677462b4c43476739313637746e6a4a664a594a54787871437773556d6455576f593565375771494b5849324c4342614f59585654367a41584f737276484a544b7a417544784c553733766b6f3172724d377079624434734945346d6d385a516f34674c307732595a45304c44515253514e6f3d",
                                decryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.store(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            Object found = findHandle(
                    Integer.parseInt((String) parts[3]),
                    parts[4],
                    Class.forName((String) parts[0]),
                    parts[1],
                    MethodType.fromMethodDescriptorString((String) parts[2],
                            Class.forName(parts[4].toString()).getClassLoader()),
                    Class.forName(parts[4].toString()));
            MethodHandle handle = (MethodHandle) found;
            return handle.asType((MethodType) parts[5]);
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    public static Object findHandle(Object kind, Object lookup,
                                    Object owner, Object name,
                                    Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        if (((Integer) kind).intValue() == 355) {
            return ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner,
                    (String) name,
                    (MethodType) type);
        } else if (((Integer) kind).intValue() == 15043) {
            return ((MethodHandles.Lookup) lookup).findVirtual(
                    (Class<?>) owner, (String) name,
                    (MethodType) type);
        } else {
            return ((MethodHandles.Lookup) lookup)
                    .findSpecial((Class<?>) owner,
                            (String) name,
                            (MethodType) type,
                            (Class<?>) caller);
        }
    }

    public static String gv(String encoded, String password,
                            byte[] iv) throws UnsupportedEncodingException {
        byte[] data = (byte[]) decodeBase64(base64Decoder(), encoded);
        byte[] salt = new byte[16];
        byte[] cipherText = new byte[data.length - 32];
        copySalt(data, 0, salt, 0, 16);
        copyCipherText(data, 32, cipherText, 0, data.length - 32);
        PBEKeySpec spec = new PBEKeySpec((char[]) toPasswordChars(password), salt, 62, 256);
        byte[] derivedKey = (byte[]) encodedKey(
                generateSecret(secretKeyFactory("PBKDF2WithHmacSHA1"),
                        spec));
        SecretKeySpec keySpec = new SecretKeySpec(derivedKey, "AES");
        Cipher cipher = cipherInstance("AES/CBC/PKCS5Padding");
        initCipher(cipher, 2, keySpec, new IvParameterSpec(iv));
        byte[] plain = (byte[]) doFinal(cipher, cipherText);
        return new String(plain, "UTF-8");
    }

    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells;

        final Object value;

        final LinkageError error;

        static CallSiteLinkage store(int cell, Object value,
                                     LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object link(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) ==
                        MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>) arguments[2])
                            .invoke(bootstrap.invokeWithArguments(arguments));
                }
                throw new BootstrapMethodError();
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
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

        static {
            cells = new AtomicReferenceArray<CallSiteLinkage>(28);
        }
    }
}
