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

@CheckInfo(type = CheckType.AIM_ASSIST, subType = "D", friendlyName = "Aimbot",
        version = CheckVersion.RELEASE, maxViolations = 2, logData = true)
public class AimD extends AimCheck {
    public static byte[] API_KEY;
    public static String[] YAWNEEDS;

    static {
        try {
            bootstrapInitA();
            bootstrapInitB();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    public static Object findHandle(Object[] args) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) args[3]), args[4], Class.forName((String) args[0]), args[1], MethodType.fromMethodDescriptorString((String) args[2], Class.forName(args[4].toString()).getClassLoader()), Class.forName(args[4].toString()))).asType((MethodType) args[5]);
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void initStrings() {
        YAWNEEDS = new String[2];
        YAWNEEDS[0] = decryptString1("vL4XNyDStIlXy40WB5OZTQrbuTUTR8LH2uJRJwpvHLMneVdY0VGy2KmOndNI4Qrd", "\ufffdi\ufffd\u000bV\u001b", API_KEY);
        YAWNEEDS[1] = decryptString2("HtZYhpJotT5PwYKrLooy7SejcHXXO2KZ9oDVBjxzMZUDfx4BBD/3eyw1OEpifipp", "\ufffd\u075f\ufffd\u000f\ufffd", API_KEY);
    }

    public static Object findMethodHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return (((Integer) (kind)).intValue() == (712) ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) refc, (String) name, (MethodType) type) : ((Integer) (kind)).intValue() == (12634) ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) refc, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) refc, (String) name, (MethodType) type, (Class<?>) specialCaller));
    }


    public static Object wrapCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long timestamp) {
        if (this.getPlayerDataInt(this.playerData) > 100) {
            return;
        }
        float yawDiff = absFloat(getYawTo(to) - getYawFrom(from));
        float pitchDiff = absFloatAlt(getPitch(to) - getPitchFrom(from));
        if (pitchDiff > 0 && pitchDiff < 0.00001D && yawDiff > 5) {
            flagPlayer(this, YAWNEEDS == null ? null : formatMessage(YAWNEEDS[1], new Object[]{boxFloat(yawDiff), boxFloatAlt(pitchDiff)}));
        } else {
            this.violations -= clampDouble(this.violations + 1.0D, 0.005D);
        }
    }

    public static Object cbt(Object lookup, Object encoded, Object extra) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // hex text -> base64 text
        StringBuilder hexBuffer = new StringBuilder();
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            hexBuffer.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        byte[] base64Decoded = Base64.getDecoder().decode(hexBuffer.toString());
        byte[] result = new byte[base64Decoded.length];
        byte[] xorKey = new byte[16]; // placeholder key bytes

        for (int i = 0; i < base64Decoded.length; i++) {
            byte xorByte = xorKey[i % xorKey.length];
            result[i] = (byte) (base64Decoded[i] ^ xorByte);
        }
        // owner, name, descriptor, kind; then lookup and call site type
        Object[] sites = new Object[6];
        System.arraycopy(new String(result).split("OVAY5Cvb", 4), 0, sites, 0, 4);
        sites[4] = lookup;
        sites[5] = extra;
        return wrapCallSite(findHandle(sites));
    }

    public static void initBytes() {
        API_KEY = new byte[16]; // placeholder key bytes
    }

    public static String decryptAes(String saltEncoded, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] saltBase64 = (byte[]) decodeBase64(base64Decoder(), saltEncoded);
        byte[] salt = new byte[16]; // placeholder, filled from the decoded data below
        byte[] cipherText = new byte[saltBase64.length - 32];
        copyBytes(saltBase64, 0, salt, 0, 16);
        copyBytesBack(saltBase64, 32, cipherText, 0, saltBase64.length - 32);
        PBEKeySpec keySpec = new PBEKeySpec(toCharArray(password), salt, 172, 256);
        byte[] keyBytes = getEncoded(generateSecret(getSecretKeyFactory("PBKDF2WithHmacSHA1"), keySpec));
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        cipherInit(cipher, 2, secretKey, new IvParameterSpec(iv));
        byte[] decryptedBytes = (byte[]) cipherDoFinal(cipher, cipherText);
        return new String(decryptedBytes, "UTF-8");
    }

    private static void bootstrapInitA() {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "784e444675554363324a61416a49502b47585a4d67397a47786146636d747a57673554576f6c3531524e2f4b3359363254706d586d5a714c6e5935656257322b2f2f53793447616332352b427165574f626a567168387564776f4e7176506968787158467251417847773d3d", voidNoArgsType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(AimD.class, "cbt", decryptBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError error) {
                cell = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType decryptBootstrapType() {
        Class<?>[] params = new Class<?>[3];
        params[0] = Object.class;
        params[1] = Object.class;
        params[2] = Object.class;
        return MethodType.methodType(Object.class, params);
    }

    private static MethodType voidNoArgsType() {
        Class<?>[] params = new Class<?>[0];
        return MethodType.methodType(void.class, params);
    }

    private static void bootstrapInitB() {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "784e444675554363324a61416a49502b47585a4d67397a47786146636d747a57673554576f6c3531524e2f4b3359363254706d586d5a714c6e5935656257322b2f2f53793447616332352b437165574f626a567168387564776f4e7176506968787158467251417847773d3d", voidNoArgsType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static String decryptString1(String p0, String p1, byte[] p2) {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "784e444675554363324a61416a49502b47585a4d67397a47786146636d747a57673554576f6c3531524e2f4b3359363254706d586d5a714c6e5935656257322b2f2f53793447616332352b447165574f626a567168387564703739456e4e6a586e346664714268545859504132347a75615944596a704c4a3336355a5a7761693363654375304c523472726171746d75515745476e636a626a5070326e7375526e59474967474642634d547177346e69464e673d", stringDecryptType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType stringDecryptType() {
        Class<?>[] params = new Class<?>[3];
        params[0] = String.class;
        params[1] = String.class;
        params[2] = byte[].class;
        return MethodType.methodType(String.class, params);
    }

    private static String decryptString2(String p0, String p1, byte[] p2) {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "784e444675554363324a61416a49502b47585a4d67397a47786146636d747a57673554576f6c3531524e2f4b3359363254706d586d5a714c6e5935656257322b2f2f53793447616332352b447165574f626a567168387564703739456e4e6a586e346664714268545859504132347a75615944596a704c4a3336355a5a7761693363654375304c523472726171746d75515745476e636a626a5070326e7375526e59474967474642634d547177346e69464e673d", stringDecryptType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static int getPlayerDataInt(Object p0) {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "784e444675554363324a61416a49502b47585a4d67397a47786246456e746a576f347253746c4a79625a4464314b53445a4c4f4d75345745314b704454456943336653666f55534a307179616864693865465a6f714a7a326e62634e772f4333706166712b6e52325338436267396a68", intObjectType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType intObjectType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(int.class, params);
    }

    private static float absFloat(float p0) {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474417547324a6155795036755132686d702b6a7333705a54694e6961674b6e6c6a6d3431616f664c6e6133385936587675617254384c6c564e786a44", floatFloatType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(6, null, error);
            }
        }
        try {
            return Math.abs(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType floatFloatType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = float.class;
        return MethodType.methodType(float.class, params);
    }

    private static float getYawTo(Object p0) {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "784e444675554363324a61416a49502b47585a4d67397a4778614252673958576e346e51726b4e7052702b483559653058492f4c744a7946307274656230652b2f2f53793447616332352b576b7571755145392f73504341714b4e487770432b764c44796c674a4458354f596839336d45513d3d", floatObjectType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(7, null, error);
            }
        }
        try {
            return ((PlayerLocation) p0).getYaw();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType floatObjectType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(float.class, params);
    }

    private static float getYawFrom(Object p0) {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "784e444675554363324a61416a49502b47585a4d67397a4778614252673958576e346e51726b4e7052702b483559653058492f4c744a7946307274656230652b2f2f53793447616332352b576b7571755145392f73504341714b4e487770432b764c44796c674a4458354f596839336d45513d3d", floatObjectType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(8, null, error);
            }
        }
        try {
            return ((PlayerLocation) p0).getYaw();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static float absFloatAlt(float p0) {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474417547324a6155795036755132686d702b6a7333705a54694e6961674b6e6c6a6d3431616f664c6e6133385936587675617254384c6c564e786a44", floatFloatType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(9, null, error);
            }
        }
        try {
            return Math.abs(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static float getPitch(Object p0) {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "784e444675554363324a61416a49502b47585a4d67397a4778614252673958576e346e51726b4e7052702b483559653058492f4c744a7946307274656230652b2f2f53793447616332352b576b754f6d51324e4276762f307375426d6e4e7651327144386d585a5a484c4c663139726e45396d4e", floatObjectType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(10, null, error);
            }
        }
        try {
            return ((PlayerLocation) p0).getPitch();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static float getPitchFrom(Object p0) {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "784e444675554363324a61416a49502b47585a4d67397a4778614252673958576e346e51726b4e7052702b483559653058492f4c744a7946307274656230652b2f2f53793447616332352b576b754f6d51324e4276762f307375426d6e4e7651327144386d585a5a484c4c663139726e45396d4e", floatObjectType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(11, null, error);
            }
        }
        try {
            return ((PlayerLocation) p0).getPitch();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static Float boxFloat(float p0) {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474417547324a61557950576a5747466476762f307375426d6e4e754f6b6f7247716e686d5a71666f374e365755346952767471713261354259516164794e754d2b6d4f4731706d483366795a646c6b6373742f58334f5158", boxFloatType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(12, null, error);
            }
        }
        try {
            return Float.valueOf(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType boxFloatType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = float.class;
        return MethodType.methodType(Float.class, params);
    }

    private static Float boxFloatAlt(float p0) {
        Linkage cell = Linkage.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474417547324a61557950576a5747466476762f307375426d6e4e754f6b6f7247716e686d5a71666f374e365755346952767471713261354259516164794e754d2b6d4f4731706d483366795a646c6b6373742f58334f5158", boxFloatType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(13, null, error);
            }
        }
        try {
            return Float.valueOf(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static void flagPlayer(Object p0, String p1) {
        Linkage cell = Linkage.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "784e444675554363324a61416a49502b47585a4d67397a47786146636d747a57673554576f6c3531524e2f4b3359363254706d586d5a714c6e5935656257322b2f2f53793447616332354353694e656a556c5a416e7358556e37784b6850617573722b476a45466941623344314a3230436f62596c70544a344c7446615565576b7079396d6e4f72344d32776b4e482b4254596178513d3d", voidObjectStringType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(14, null, error);
            }
        }
        try {
            ((Check) p0).handleViolation(p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType voidObjectStringType() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object.class;
        params[1] = String.class;
        return MethodType.methodType(void.class, params);
    }

    private static String formatMessage(String p0, Object[] p1) {
        Linkage cell = Linkage.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474417547324a6155794f433752576c486c75626a716f775171632b616c596e426f6c5a305a71666f374e365755346952744a6d4878613459624569667a7071346f56654431352f4976662b6c566e5a49337358556862494b706475536c6f58483942354d51354466314d5335524954653136435377615a5a5a784b2b2f2f53793447616332382f4331413d3d", stringArrayType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(15, null, error);
            }
        }
        try {
            return String.format(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType stringArrayType() {
        Class<?>[] params = new Class<?>[2];
        params[0] = String.class;
        params[1] = Object[].class;
        return MethodType.methodType(String.class, params);
    }

    private static double clampDouble(double p0, double p1) {
        Linkage cell = Linkage.cells.get(16);
        if (cell == null) {
            try {
                cell = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474417547324a6155795036755132686d702b6a7333705a54694e53526e616e6c6a6d3431616f664c6e612b52444b373272724b2f686f7842596837416d773d3d", doubleDoubleType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(16, null, error);
            }
        }
        try {
            return Math.min(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType doubleDoubleType() {
        Class<?>[] params = new Class<?>[2];
        params[0] = double.class;
        params[1] = double.class;
        return MethodType.methodType(double.class, params);
    }

    private static byte[] decodeBase64(Object p0, String p1) {
        Linkage cell = Linkage.cells.get(17);
        if (cell == null) {
            try {
                cell = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "77395364744175667a5a47667950477552475566785933786a725a4b6a74794b764c44796c674a445835504e3049693651592f3272724b2f686f7842596747397739536474417147324a61557965433752576c486c704b63734a647176506968787158467251597948384b64", bytesObjectStringType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(17, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType bytesObjectStringType() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object.class;
        params[1] = String.class;
        return MethodType.methodType(byte[].class, params);
    }

    private static Base64.Decoder base64Decoder() {
        Linkage cell = Linkage.cells.get(18);
        if (cell == null) {
            try {
                cell = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "77395364744175667a5a476679504775524755667865626a716f775171632b616c49504869314a6a5270584d783653445a4c4f4d753457456d2b5a37616b6948794a71656f5579476c7271536c646235417952746c4d72616a3742583066617573722b476a45466948734362", decoderType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(18, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType decoderType() {
        Class<?>[] params = new Class<?>[0];
        return MethodType.methodType(Base64.Decoder.class, params);
    }

    private static void copyBytes(Object p0, int p1, Object p2, int p3, int p4) {
        Linkage cell = Linkage.cells.get(19);
        if (cell == null) {
            try {
                cell = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474417547324a6155794f43325248524d6e4f626a716f775171632b616b705442726b356a526f48512b723255664e2f366a70484f2f365657646b6a65786453467367716c32354b5768636630666b78446b4e2f55784c6c45684e37587649545a716c523045726a676e4c3261633676677a624351306667474d673d3d", arrayCopyType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(19, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType arrayCopyType() {
        Class<?>[] params = new Class<?>[5];
        params[0] = Object.class;
        params[1] = int.class;
        params[2] = Object.class;
        params[3] = int.class;
        params[4] = int.class;
        return MethodType.methodType(void.class, params);
    }

    private static void copyBytesBack(Object p0, int p1, Object p2, int p3, int p4) {
        Linkage cell = Linkage.cells.get(20);
        if (cell == null) {
            try {
                cell = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474417547324a6155794f43325248524d6e4f626a716f775171632b616b705442726b356a526f48512b723255664e2f366a70484f2f365657646b6a65786453467367716c32354b5768636630666b78446b4e2f55784c6c45684e37587649545a716c523045726a676e4c3261633676677a624351306667474d673d3d", arrayCopyType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static char[] toCharArray(Object p0) {
        Linkage cell = Linkage.cells.get(21);
        if (cell == null) {
            try {
                cell = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474417547324a6155794f433752576c486c75626a716f775171632b6168346e7770315a7961495062314a4b61633676677a624351306563655732712b2f2f53793447616332386e4230494437", charArrayType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(21, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType charArrayType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(char[].class, params);
    }

    private static byte[] getEncoded(Object p0) {
        Linkage cell = Linkage.cells.get(22);
        if (cell == null) {
            try {
                cell = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474463345326f714b6c73656747564e4d6b7476516e3535416b2f617573722b476a4546695470546438495732536f37636e4c79773870594351312b54675a79776c3271382b4b484770635774426a49667770303d", bytesObjectType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(22, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType bytesObjectType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(byte[].class, params);
    }

    private static SecretKey generateSecret(Object p0, KeySpec p1) {
        Linkage cell = Linkage.cells.get(23);
        if (cell == null) {
            try {
                cell = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "773953647446334577e621b4e99beb64fcac502c7dae45a1b3e863c0fc942ae6bb6330899652d2f7ca832125449a03bc378b3603a4b3862d3081d4a42331eaeaacb7164c36e02224688209529bb2c3240ce7cd235b0d4788c8a81501fd5afefc4c8085487ee5ffd1a235a3af32e3732f6f708511739bd98339278f02c240b2db27465f131b32587cb6ee7c8c3d1ea90607e4bc06e62e3f0655e359157353f0e6c5a2af03e3058c18", secretKeyType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(23, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType secretKeyType() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object.class;
        params[1] = KeySpec.class;
        return MethodType.methodType(SecretKey.class, params);
    }

    private static SecretKeyFactory getSecretKeyFactory(String p0) {
        Linkage cell = Linkage.cells.get(24);
        if (cell == null) {
            try {
                cell = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474463345326f714b6c73656747564e4d6b7476516e3535416b2f2b5a6b4a4c637655355066374477674b696a523433636a4c7149774c7457626b715535754f716a4243707a35726271746d75515745476e636a626a5070326e7375526e594749356e7471534966497a6353325635504a6a4a7a4a344b7055636b7946347443536b30534a7a5a65426e34694159554677784f72446965495532413d3d", keyFactoryType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(24, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType keyFactoryType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = String.class;
        return MethodType.methodType(SecretKeyFactory.class, params);
    }

    private static Cipher getCipher(String p0) {
        Linkage cell = Linkage.cells.get(25);
        if (cell == null) {
            try {
                cell = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474463345326f714b6c73656747554e41676348516d5a707a712b444e734a445271464a30594a2f6177597137526f2f3272724b2f686f7842596747397739536474417147324a61557965433752576c486c704b63703739456e4e694133495842746b643052743771334a7539514a69437436576e36767030646b76476d49633d", cipherType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(25, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = String.class;
        return MethodType.methodType(Cipher.class, params);
    }

    private static void cipherInit(Object p0, int p1, Key p2, AlgorithmParameterSpec p3) {
        Linkage cell = Linkage.cells.get(26);
        if (cell == null) {
            try {
                cell = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474463345326f714b6c73656747554e41676348516d5a707a712b444e734a4452706c6c705862372f394c4c675a707a62304c717132613542595161437a4e616570307965774e65346738723065327049683869616d4c42476e38755268352b637645646c5374376f325979365634504e6b4a363230723157625579467a4d65347055434a6774476c7165574f626a56716838754532654d5733673d3d", cipherInitType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(26, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType cipherInitType() {
        Class<?>[] params = new Class<?>[4];
        params[0] = Object.class;
        params[1] = int.class;
        params[2] = Key.class;
        params[3] = AlgorithmParameterSpec.class;
        return MethodType.methodType(void.class, params);
    }

    private static byte[] cipherDoFinal(Object p0, byte[] p1) {
        Linkage cell = Linkage.cells.get(27);
        if (cell == null) {
            try {
                cell = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7739536474463345326f714b6c73656747554e41676348516d5a707a712b444e734a445271316847514a2f49326153445a4c4f4d753457456d3552314b584b7a35754f716a4243707a3572433149583841773d3d", cipherDoFinalType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(27, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType cipherDoFinalType() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object.class;
        params[1] = byte[].class;
        return MethodType.methodType(byte[].class, params);
    }

    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(28);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return site;
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
