package me.brasavia.verus.data.transaction.velocity;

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

public class BasicVelocity {
    public static final boolean flagA = true;
    public static String[] strings;
    private final double velocityY;
    public static final boolean flagB = true;
    public static byte[] keyBytes;
    public static final boolean flagC = true;
    private final double velocityX;
    private final boolean explosion;
    private final double velocityZ;

    static {
        try {
            invokeInit0();
            invokeInit1();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    public double getY() {
        return this.velocityY;
    }

    public static Object lookupHandle(Object invokeType, Object lookup, Object clazz, Object name, Object methodType, Object option) throws IllegalAccessException, NoSuchMethodException {
        MethodHandle methodHandle;
        if (((Integer) invokeType).intValue() == (0xf3e ^ (int) -7308057231201661457L)) {
            methodHandle = ((MethodHandles.Lookup) lookup).findStatic((Class) clazz, (String) name, (MethodType) methodType);
        } else if (((Integer) invokeType).intValue() == (0x3334 ^ (int) -5729723618267489656L)) {
            methodHandle = ((MethodHandles.Lookup) lookup).findVirtual((Class) clazz, (String) name, (MethodType) methodType);
        } else {
            methodHandle = ((MethodHandles.Lookup) lookup).findSpecial((Class) clazz, (String) name, (MethodType) methodType, (Class) option);
        }
        return methodHandle;
    }

    public static void initKeyBytes() {
        keyBytes = new byte[0x354e ^ (int) 1107231384813974878L];
        keyBytes[0x35da ^ 0x35d9] = (byte) ((int) -26321204562357518L ^ 0xffffed18);
        keyBytes[0x36f5 ^ (int) -7502189551117388041L] = (byte) (0xffffa3b0 ^ (int) -6975630825530303391L);
        keyBytes[0x319b ^ (int) 647575699804139930L] = (byte) (0x5d57 ^ (int) 2661009870853004656L);
        keyBytes[0x514d ^ 0x514b] = (byte) (0xffffdf4d ^ 0x20fb);
        keyBytes[0x28e1 ^ 0x28eb] = (byte) (0x57ba ^ 0x57e4);
        keyBytes[(int) -1816685988416581020L ^ 0x126f] = (byte) (0x4eb3 ^ (int) -1876828935153496420L);
        keyBytes[0x44d9 ^ 0x44dc] = (byte) (0x16e6 ^ (int) -897163198631766332L);
        keyBytes[0x5f18 ^ 0x5f17] = (byte) ((int) -5884355940005702173L ^ 0x15dc);
        keyBytes[0x284b ^ 0x284c] = (byte) (0xffffe492 ^ (int) -334249138252145805L);
        keyBytes[0x4567 ^ 0x456f] = (byte) (0xffffcc80 ^ (int) -2677017922634763483L);
        keyBytes[(int) 5928857543563564656L ^ 0x5679] = (byte) ((int) 6035156678469493473L ^ 0xffffdd05);
        keyBytes[(int) 7987700204809757955L ^ 0x250e] = (byte) (0x2bd4 ^ (int) -7132937640583615612L);
        keyBytes[(int) 6072386082056461778L ^ 0x5dde] = (byte) (0xffff8fc2 ^ (int) -7904986844155056005L);
        keyBytes[0x4484 ^ 0x4480] = (byte) (0xfffff270 ^ 0xdb9);
        keyBytes[0x3e3c ^ (int) -5385085095860224452L] = (byte) ((int) -969137916980728470L ^ 0x6d09);
        keyBytes[(int) 4061523325107570217L ^ 0x627] = (byte) ((int) -8846293325813101591L ^ 0xffffb42b);
    }

    public static void initStrings() {
        strings = new String[0x6674 ^ (int) 3125927122728674942L];
        strings[(int) -810507753784071780L ^ 0x299e] = decryptString2("FtTfyS79C7pV+JqhvIhNj2Mn0erJIrbhpeReL7lQwj++qARTcthUWpwHt0uV/Pd1", "C\ufffd(`\0?", keyBytes);
        strings[0x4f13 ^ 0x4f15] = decryptString3("cA49wJDnif4eKr+jRszfUGMn0erJIrbhpeReL7lQwj8Fjvw/vRF19h4VdsMM1+hi", "\ufffd8\ufffd\ufffd!W", keyBytes);
        strings[(int) 5095221266336459437L ^ 0x2aa5] = decryptString4("B51P+gLXY+NbEnhUQ0TCMWMn0erJIrbhpeReL7lQwj/4LYHEEn/SS/3xOXhUTo9w", "\ufffd\ufffdmm\ufffd", keyBytes);
        strings[0x3101 ^ 0x3106] = decryptString5("uW2H0Rcq0Uu0RV19PQJ3AmMn0erJIrbhpeReL7lQwj/B9FiQSBvt1v0B0nEsU7RG", "\ufffd\u001b\ufffd\ufffd\ufffd\\", keyBytes);
        strings[0x7bc7 ^ (int) 2166508145508121539L] = decryptString6("mMMRPqMYBGaXMUFwsjfIMGMn0erJIrbhpeReL7lQwj8aomiM4g1IuoQFs/gsUhUW", "\ucb9c\u0003\ufffd\ufffd", keyBytes);
        strings[(int) 4107709981774591865L ^ 0x3779] = decryptString7("2sqMCEGhWFbZwRjiU/9pImMn0erJIrbhpeReL7lQwj/xXHhpVat/8b4e2355eRt75Hbg2Ph2xpjzSFfjCaqD0Q==", "\u0019\r\ufffd^\u007f\u000e", keyBytes);
        strings[(int) 4511308513846257985L ^ 0x6942] = decryptString8("4l71YTSxDdbFYF8A3gjvJ2Mn0erJIrbhpeReL7lQwj8qg+V0xAddvxoLzBL4ZHYC", "\ufffd\ufffd\bA\ufffdy", keyBytes);
        strings[0x36a3 ^ 0x36a6] = decryptString9("N2QH6tGmsDtWL0D4eW3jE2Mn0erJIrbhpeReL7lQwj9hPhM0BAfmrHJelH5a/mt8XxDDY33qoc5YJgCL6A7pxA==", "\ufffd&\ufffdyl9", keyBytes);
        strings[(int) 186383155236722459L ^ 0x5712] = decryptString10("xyVo9Ls8vPUs6kiJ4Ys4vWMn0erJIrbhpeReL7lQwj9y+8VNOHuN9eY/OYbYGJYb", ";\ufffd\ufffdE\ufffdt", keyBytes);
        strings[0x53a3 ^ (int) -2844977330323958878L] = decryptString11("UYy6m9PfEfjubA5xaQNm6mMn0erJIrbhpeReL7lQwj8Ev1JJtMOXHR8rcKX78SJl", "0yg\u07b5\u0002", keyBytes);
    }

    public double getRoundedX() {
        double x = checkExplosion12(this) ? explosionX13(this) : roundX14(this, baseX15(this));
        return x;
    }

    // Call site bootstrap: decodes the hex and Base64 descriptor, XORs it and resolves the target handle.
    public static Object coj(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = (int) 3319116083142602302L ^ 0x2e3e; i < ((String) name).length(); i += 2) {
            stringBuilder.append((char) Integer.parseInt(((String) name).substring(i, Math.min(i + ((int) 8645865034813038082L ^ 0x5e00), ((String) name).length())), 0x294b ^ 0x295b));
        }
        byte[] decoded = Base64.getDecoder().decode(stringBuilder.toString());
        byte[] plain = new byte[decoded.length];
        byte[] xorKey = new byte[0x7413 ^ 0x7403];
        xorKey[0x3ae9 ^ 0x3ae6] = (byte) 0x00;
        xorKey[0x2e69 ^ (int) -6262776484729966998L] = (byte) 0x00;
        xorKey[0x6bfa ^ (int) 2044250256455003127L] = (byte) 0x00;
        xorKey[0x17f3 ^ (int) 3897515021042718709L] = (byte) 0x00;
        xorKey[0x71fa ^ (int) -1000082679607037452L] = (byte) 0x00;
        xorKey[0x42e9 ^ 0x42e1] = (byte) 0x00;
        xorKey[0x68bd ^ 0x68bc] = (byte) 0x00;
        xorKey[0x4a0b ^ 0x4a0c] = (byte) 0x00;
        xorKey[0x5ccc ^ 0x5cc8] = (byte) 0x00;
        xorKey[(int) -1531434635941112742L ^ 0x1456] = (byte) 0x00;
        xorKey[(int) -311112823738452899L ^ 0x3457] = (byte) 0x00;
        xorKey[0x62a0 ^ (int) 6259795824671220395L] = (byte) 0x00;
        xorKey[0x1adf ^ 0x1adf] = (byte) 0x00;
        xorKey[0x7632 ^ (int) 6972022331447211568L] = (byte) 0x00;
        xorKey[0x526e ^ 0x526b] = (byte) 0x00;
        int index = 0x26e0 ^ (int) -6955552141184325920L;
        while (index < decoded.length) {
            byte keyByte = xorKey[index % xorKey.length];
            plain[index] = (byte) (decoded[index] ^ keyByte);
            ++index;
        }
        Object[] parts = new Object[0x609c ^ 0x609a];
        System.arraycopy(new String(plain).split("8EkR999h", 0xbf8 ^ 0xbfc), 0x20c4 ^ (int) -4878700355648479036L, parts, 0x61fe ^ (int) -7091926655731473922L, 0x64a8 ^ (int) -3077981251752139604L);
        parts[0x6b7 ^ 0x6b3] = lookup;
        parts[0x43f9 ^ (int) -1095403315463699460L] = type;
        Object handle = resolveHandle(parts);
        return toCallSite(handle);
    }

    public BasicVelocity(double x, double y, double z, boolean explosion) {
        this.velocityX = x;
        this.velocityY = y;
        this.velocityZ = z;
        this.explosion = explosion;
    }

    public double getZ() {
        return this.velocityZ;
    }

    private double round(double value) {
        return (int) (value * 8000.0) / 8000.0;
    }

    public double getRoundedZ() {
        double z = testFlag16(this) ? explosionZ17(this) : roundZ18(this, baseZ19(this));
        return z;
    }

    public double getX() {
        return this.velocityX;
    }

    public double getRoundedY() {
        double y = checkExplosion20(this) ? explosionY21(this) : roundY22(this, baseY23(this));
        return y;
    }

    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) lookupHandle(Integer.parseInt((String) parts[(int) -1608940679461851476L ^ 0x2eaf]), parts[0x31bb ^ (int) -7516990223167770177L], Class.forName((String) parts[(int) 2444568601743606041L ^ 0x4119]), parts[(int) 2272760349306410438L ^ 0x55c7], MethodType.fromMethodDescriptorString((String) parts[(int) 8486865719177269949L ^ 0x52bf], Class.forName(parts[0x4a13 ^ (int) -8620117925644187113L].toString()).getClassLoader()), Class.forName(parts[0x4b3d ^ (int) 2827279385004886841L].toString()))).asType((MethodType) parts[(int) 1860563627715603034L ^ 0x2a5f]);
        } catch (Throwable t) {
            throw t;
        }
    }

    /*
    The decoded input starts with the salt bytes; the ciphertext follows after a 32-byte header.
     */
    public static String decryptAes(String encodedData, String password, byte[] iv) throws UnsupportedEncodingException {
        // Decode data
        byte[] data = (byte[]) decodeWith24(base64Decoder25(), encodedData);

        // Get salt
        byte[] salt = new byte[(int) -8716903291377679089L ^ 0x51f];
        salt[(int) -8427896114555911144L ^ 0x410] = (byte) 0x00;
        salt[(int) 3850612071204936642L ^ 0x5bc1] = (byte) 0x00;
        salt[0x4d29 ^ (int) 4807435569623747874L] = (byte) 0x00;
        salt[0x3bdd ^ (int) -8805368871667090476L] = (byte) 0x00;
        salt[0x5bd8 ^ 0x5bd5] = (byte) 0x00;
        salt[(int) -5090143571315522364L ^ 0x4ca] = (byte) 0x00;
        salt[0x2802 ^ 0x2802] = (byte) 0x00;
        salt[0x41a8 ^ 0x41a7] = (byte) 0x00;
        salt[0x3f71 ^ (int) 1025534505479323515L] = (byte) 0x00;
        salt[0x372a ^ (int) 4752516595903903533L] = (byte) 0x00;
        salt[0x2b5c ^ 0x2b59] = (byte) 0x00;
        salt[0x624d ^ 0x6241] = (byte) 0x00;
        salt[0x1849 ^ 0x1848] = (byte) 0x00;
        salt[0x311e ^ (int) 6518167111439757594L] = (byte) 0x00;
        salt[0x3dd6 ^ 0x3dd4] = (byte) 0x00;

        // Get encrypted data
        byte[] encrypted = new byte[data.length - (0x62ec ^ 0x62cc)];
        copyInput26(data, 0x5ddb ^ 0x5ddb, salt, 0x342 ^ (int) -3941326681054117054L, 0x6da0 ^ 0x6db0);
        copyInput27(data, 0x18b5 ^ 0x1895, encrypted, 0x6fb9 ^ 0x6fb9, data.length - (0x22eb ^ 0x22cb));

        // Compute key
        PBEKeySpec spec = new PBEKeySpec((char[]) toCharArray28(password), salt, 0x3664 ^ 0x360e, 0x5a7e ^ (int) 5402434504583306110L);
        SecretKeyFactory factory = secretKeyFactory31("PBKDF2WithHmacSHA1");
        byte[] keyBytes = (byte[]) toBytes29(deriveKey30(factory, spec));
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

        // Decrypt data
        Cipher cipher = cipherInstance32("AES/CBC/PKCS5Padding");
        cipherInit33(cipher, (int) 5759610113836978035L ^ 0xf71, key, new IvParameterSpec(iv));
        byte[] decrypted = (byte[]) cipherDoFinal34(cipher, encrypted);
        return new String(decrypted, "UTF-8");
    }

    @Override
    public String toString() {
        return builderToString35(appendString36(appendBoolean37(appendString38(appendDouble39(appendString40(appendDouble41(appendString42(appendDouble43(appendString44(new StringBuilder(), strings[0x76df ^ 0x76da]), velocityX45(this)), strings[0x7c1b ^ 0x7c1d]), velocityY46(this)), strings[(int) -7024382883343089430L ^ 0x40ed]), velocityZ47(this)), strings[0xc7 ^ (int) 7914200180365197519L]), isExplosion48(this)), strings[(int) -812603886803070846L ^ 0x508b]));
    }

    public static Object toCallSite(Object handle) {
        ConstantCallSite cs = new ConstantCallSite((MethodHandle) handle);
        return cs;
    }

    public boolean isExplosion() {
        return this.explosion;
    }

    private static void invokeInit0() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a69616e7263455064737a6e3845416c5855504b506f4b766f36677841754c6778", voidType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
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
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(BasicVelocity.class, "coj", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    private static void invokeInit1() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6961627263455064737a6e3845416c5855504b506f4b766f36677841754c6778", voidType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String decryptString2(String data, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6961667263455064737a6e3845416b79624b753871746139736c74506f4e6c3074784650475432476f4b71507350785a536548744c35594d5578646f72664751752f696658306e3536792b704755385a4b5a6d2b755a432f74413451797546532f454559466a48342b773d3d", stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType stringDecryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String decryptString3(String data, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6961667263455064737a6e3845416b79624b753871746139736c74506f4e6c3074784650475432476f4b71507350785a536548744c35594d5578646f72664751752f696658306e3536792b704755385a4b5a6d2b755a432f74413451797546532f454559466a48342b773d3d", stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String decryptString4(String data, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6961667263455064737a6e3845416b79624b753871746139736c74506f4e6c3074784650475432476f4b71507350785a536548744c35594d5578646f72664751752f696658306e3536792b704755385a4b5a6d2b755a432f74413451797546532f454559466a48342b773d3d", stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String decryptString5(String data, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6961667263455064737a6e3845416b79624b753871746139736c74506f4e6c3074784650475432476f4b71507350785a536548744c35594d5578646f72664751752f696658306e3536792b704755385a4b5a6d2b755a432f74413451797546532f454559466a48342b773d3d", stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String decryptString6(String data, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6961667263455064737a6e3845416b79624b753871746139736c74506f4e6c3074784650475432476f4b71507350785a536548744c35594d5578646f72664751752f696658306e3536792b704755385a4b5a6d2b755a432f74413451797546532f454559466a48342b773d3d", stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String decryptString7(String data, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6961667263455064737a6e3845416b79624b753871746139736c74506f4e6c3074784650475432476f4b71507350785a536548744c35594d5578646f72664751752f696658306e3536792b704755385a4b5a6d2b755a432f74413451797546532f454559466a48342b773d3d", stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String decryptString8(String data, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6961667263455064737a6e3845416b79624b753871746139736c74506f4e6c3074784650475432476f4b71507350785a536548744c35594d5578646f72664751752f696658306e3536792b704755385a4b5a6d2b755a432f74413451797546532f454559466a48342b773d3d", stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String decryptString9(String data, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6961667263455064737a6e3845416b79624b753871746139736c74506f4e6c3074784650475432476f4b71507350785a536548744c35594d5578646f72664751752f696658306e3536792b704755385a4b5a6d2b755a432f74413451797546532f454559466a48342b773d3d", stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String decryptString10(String data, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6961667263455064737a6e3845416b79624b753871746139736c74506f4e6c3074784650475432476f4b71507350785a536548744c35594d5578646f72664751752f696658306e3536792b704755385a4b5a6d2b755a432f74413451797546532f454559466a48342b773d3d", stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String decryptString11(String data, String password, byte[] iv) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6961667263455064737a6e3845416b79624b753871746139736c74506f4e6c3074784650475432476f4b71507350785a536548744c35594d5578646f72664751752f696658306e3536792b704755385a4b5a6d2b755a432f74413451797546532f454559466a48342b773d3d", stringDecryptType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean checkExplosion12(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6b4b4b5754566a6a35584f7346303947513647593873446f7578304231624a4672696f59527a2b692b2f76503665633d", objectToBooleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectToBooleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static double explosionX13(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6e72536e6252444b34564c38515267574c754f4f3837793667517752747549783955345a53673d3d", objectToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectToDoubleType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(double.class, parameters);
    }

    private static double roundX14(Object velocity, double value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6937366d573079337a3275585152684862754b4f347233706c6c353674724d3572556f59526a4834", objectDoubleToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectDoubleToDoubleType() {
        Class<?>[] parameters = {Object.class, double.class};
        return MethodType.methodType(double.class, parameters);
    }

    private static double baseX15(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6e72536e6252444b34564c38515267574c754f4f3837793667517752747549783955345a53673d3d", objectToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean testFlag16(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6b4b4b5754566a6a35584f7346303947513647593873446f7578304231624a4672696f59527a2b692b2f76503665633d", objectToBooleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static double explosionZ17(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6e72536e6278444b34564c38515267574c754f4f3837793667517752747549783955345a53673d3d", objectToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static double roundZ18(Object velocity, double value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6937366d573079337a3275585152684862754b4f347233706c6c353674724d3572556f59526a4834", objectDoubleToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static double baseZ19(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6e72536e6278444b34564c38515267574c754f4f3837793667517752747549783955345a53673d3d", objectToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean checkExplosion20(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6b4b4b5754566a6a35584f7346303947513647593873446f7578304231624a4672696f59527a2b692b2f76503665633d", objectToBooleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static double explosionY21(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6e72536e6242444b34564c38515267574c754f4f3837793667517752747549783955345a53673d3d", objectToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static double roundY22(Object velocity, double value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6937366d573079337a3275585152684862754b4f347233706c6c353674724d3572556f59526a4834", objectDoubleToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static double baseY23(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6e72536e6242444b34564c38515267574c754f4f3837793667517752747549783955345a53673d3d", objectToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static byte[] decodeWith24(Object decoder, String text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b715073503141584f626d4c6f635a556873772f7536506e4c4b3855553339736b57754b68684850364b757270712b74314151797546532f454559466936476f4b71507350785a536548744c35594d5578646f726648696f70507263455064737a6e384542424f4d504c2b", objectStringToBytesType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectStringToBytesType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static Base64.Decoder base64Decoder25() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b715073503141584f626d4c6f635a556873772f764b4f6b6f50714442486e375757785045516461613676756347557547635274724e6f3756467446476538712b534d7062705a423833726336424f4656704372366d6b6e6253684468444b34564c38515267574d666a37", noArgDecoderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType noArgDecoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    private static void copyInput26(Object source, int sourcePos, Object dest, int destPos, int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c7059425567706a702f4b4f6b6f50714442486e36334b33475667646162717a38377936675177527475496f69524a414347666c7071715874767836537558765937464461444a73713779713172327957302b6778574b764855494b50594f4434712f706c6c353674724d357255385454773d3d", arraycopyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(27, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType arraycopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void copyInput27(Object source, int sourcePos, Object dest, int destPos, int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c7059425567706a702f4b4f6b6f50714442486e36334b33475667646162717a38377936675177527475496f69524a414347666c7071715874767836537558765937464461444a73713779713172327957302b6778574b764855494b50594f4434712f706c6c353674724d357255385454773d3d", arraycopyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(28, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static char[] toCharArray28(Object text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c70594d5578646f72664b4f6b6f50714442486e2f6d2b474545414d52376934716f44706c6c353674724d35725641494a5558796a364372364f6f4d514c36364e76314d", objectToCharsType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(29, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectToCharsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    private static byte[] toBytes29(Object key) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b7150734b7362532f337a634c45584479316a716269756a5a71325442444b34564c385152675759612b2b6a7065797646464e36374a4672696f59527a2b6934754b696b2b74775139327a4f667751454534773876343d", objectToBytesType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(30, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectToBytesType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static SecretKey deriveKey30(Object factory, KeySpec spec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b7150734b7362532f337a634c45584479316a716269756a5a71325447377536585371436c6847513647593873446f75314a4e34653979704178454c574f70754b364e365a5a656572617a4f6131516252526e764b766b697253775146726d2f6e6e71433145625a655742726f43436f31424c744b4e4d72786c584833376c71626d416f61646142397a76593763645654566a732f487a764c714244424732346a483154686c4b", keySpecToKeyType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(31, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType keySpecToKeyType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    private static SecretKeyFactory secretKeyFactory31(String algorithm) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b7150734b7362532f337a634c45584479316a716269756a5a71325447377536585371436c6847513647593873446f75314a4e2b384e757467784145475776386f3653672b6f4d45656569544b385a567838707071756c6e7636415156726d3547662b555730555a377972733961796f5578592b2b55766c68314344474f2b676136416c374a57584f4434656635415a425655382f50796b65626842413d3d", stringToFactoryType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(32, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType stringToFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    private static Cipher cipherInstance32(String transformation) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b7150734b7362532f337a634c4558447a317675714b75692b6d57586e7132737a6d744830514b543653357635692f73464151797546532f454559466936476f4b71507350785a536548744c35594d5578646f726648697462757951306e3370574f334156454b6165574a6f6f6d35746b6354743839726c304559523237392b506f3d", stringToCipherType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(33, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType stringToCipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    private static void cipherInit33(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b7150734b7362532f337a634c4558447a317675714b75692b6d57586e7132737a6d744555385863764b506f4b766f3667784170384e4d72786c5848796d357236694d6f377042556144425a6278446252526e764b766b697253775146726d2f6e6e71433145625a65574c7035362b6f567863352b64517041704145324f2b72376d716f625a57453662634f4941546330632f38364c367965667241513d3d", cipherInitType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(34, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType cipherInitType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static byte[] cipherDoFinal34(Object cipher, byte[] input) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b7150734b7362532f337a634c4558447a317675714b75692b6d57586e7132737a6d744845343462365372703847557547635274724e6f37534e6a56313249386f3653672b6f4d456565374d504e4146513d3d", objectBytesToBytesType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(35, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectBytesToBytesType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static String builderToString35(Object builder) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c70594d5578646f7259692b6b4c3233554671337a327558515268486272366c6d49326a756c7450743839726c3045595232376934346554734b5655422b507262714a58636770306f36537377756d57586e7132737a6d74535246495076343d", objectToStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectToStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder appendString36(Object builder, String value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c70594d5578646f7259692b6b4c3233554671337a32755851526848627175367535792f74773174354e67352f45464a566b7167713732592f7239555275696c5537454b5342426838654f486b37436c5641666a363236695633494b644b4f6b724c756b756c6c4d367667372f54314b4c442f7a383650493465554e48413d3d", objectStringToBuilderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectStringToBuilderType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendBoolean37(Object builder, boolean value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c70594d5578646f7259692b6b4c3233554671337a32755851526848627175367535792f74773174354e67352f45464a566c7a6a6871475970374961524f376b5a2b6f7256517876704b324a6a4c692f555533397354694145334e48502f4f692b736e6e3677453d", objectBooleanToBuilderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(38, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectBooleanToBuilderType() {
        Class<?>[] parameters = {Object.class, boolean.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendString38(Object builder, String value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c70594d5578646f7259692b6b4c3233554671337a32755851526848627175367535792f74773174354e67352f45464a566b7167713732592f7239555275696c5537454b5342426838654f486b37436c5641666a363236695633494b644b4f6b724c756b756c6c4d367667372f54314b4c442f7a383650493465554e48413d3d", objectStringToBuilderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(39, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendDouble39(Object builder, double value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c70594d5578646f7259692b6b4c3233554671337a32755851526848627175367535792f74773174354e67352f45464a566b4c6a6871475970374961524f376b5a2b6f7256517876704b324a6a4c692f555533397354694145334e48502f4f692b736e6e3677453d", objectDoubleToBuilderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(40, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectDoubleToBuilderType() {
        Class<?>[] parameters = {Object.class, double.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendString40(Object builder, String value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c70594d5578646f7259692b6b4c3233554671337a32755851526848627175367535792f74773174354e67352f45464a566b7167713732592f7239555275696c5537454b5342426838654f486b37436c5641666a363236695633494b644b4f6b724c756b756c6c4d367667372f54314b4c442f7a383650493465554e48413d3d", objectStringToBuilderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(41, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendDouble41(Object builder, double value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c70594d5578646f7259692b6b4c3233554671337a32755851526848627175367535792f74773174354e67352f45464a566b4c6a6871475970374961524f376b5a2b6f7256517876704b324a6a4c692f555533397354694145334e48502f4f692b736e6e3677453d", objectDoubleToBuilderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(42, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendString42(Object builder, String value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c70594d5578646f7259692b6b4c3233554671337a32755851526848627175367535792f74773174354e67352f45464a566b7167713732592f7239555275696c5537454b5342426838654f486b37436c5641666a363236695633494b644b4f6b724c756b756c6c4d367667372f54314b4c442f7a383650493465554e48413d3d", objectStringToBuilderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(43, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendDouble43(Object builder, double value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c70594d5578646f7259692b6b4c3233554671337a32755851526848627175367535792f74773174354e67352f45464a566b4c6a6871475970374961524f376b5a2b6f7256517876704b324a6a4c692f555533397354694145334e48502f4f692b736e6e3677453d", objectDoubleToBuilderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendString44(Object builder, String value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6f4b71507350315a536548744c70594d5578646f7259692b6b4c3233554671337a32755851526848627175367535792f74773174354e67352f45464a566b7167713732592f7239555275696c5537454b5342426838654f486b37436c5641666a363236695633494b644b4f6b724c756b756c6c4d367667372f54314b4c442f7a383650493465554e48413d3d", objectStringToBuilderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static double velocityX45(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6e72536e6252444b34564c38515267574c754f4f3837793667517752747549783955345a53673d3d", objectToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(46, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static double velocityY46(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6e72536e6242444b34564c38515267574c754f4f3837793667517752747549783955345a53673d3d", objectToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(47, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static double velocityZ47(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6e72536e6278444b34564c38515267574c754f4f3837793667517752747549783955345a53673d3d", objectToDoubleType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(48, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean isExplosion48(Object velocity) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7036375876625a44536548356176564a4477686a754c2b343137577951556d682f6e4b6b466c49665a62366a704a662f70564245344f6c7073514550504765356f366976744c3961532b622b656630395369772f382f4f6a6b4b4b5754566a6a35584f7346303947513647593873446f7578304231624a4672696f59527a2b692b2f76503665633d", objectToBooleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(49, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(velocity);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static final class CallSiteLinkage {
        final LinkageError error;
        static final AtomicReferenceArray<CallSiteLinkage> cells;
        final Object value;

        static {
            cells = new AtomicReferenceArray<>(50);
        }

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            CallSiteLinkage linkage = new CallSiteLinkage(value, error);
            cells.compareAndSet(cell, null, linkage);
            return cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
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

        static Object constant(MethodHandle bootstrapMethod, Object... args) {
            try {
                if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object v = bootstrapMethod.invokeWithArguments(args);
                return MethodHandles.identity((Class<?>) args[2]).invoke(v);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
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
