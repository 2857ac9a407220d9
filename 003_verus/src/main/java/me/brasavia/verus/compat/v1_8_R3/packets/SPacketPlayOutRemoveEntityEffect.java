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

import me.brasavia.verus.compat.packets.VPacketPlayOutRemoveEntityEffect;
import me.brasavia.verus.data.transaction.effects.EffectUpdate;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutRemoveEntityEffect;

public class SPacketPlayOutRemoveEntityEffect extends VPacketPlayOutRemoveEntityEffect
{
    public static String[] decodedStrings;
    public static byte[] keyMaterial;
    private static Field b_field;
    private static Field a_field;

    static
    {
        try {
            linkSite0();
            linkSite1();
            a_field = linkSite2(PacketPlayOutRemoveEntityEffect.class, decodedStrings[0x6f5 ^ 0x6f7]);
            b_field = linkSite3(PacketPlayOutRemoveEntityEffect.class, decodedStrings[(int) 7052388913381400838L ^ 0x6105]);
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }
    
    public void accept(PacketPlayOutRemoveEntityEffect packet)
    {
        id = linkSite4((Integer) linkSite5(a_field, packet));
        effect = linkSite6((Integer) linkSite7(b_field, packet));
    }

    @Override
    public void accept(Object packet)
    {
        linkSite8(this, (PacketPlayOutRemoveEntityEffect) packet);
    }

    // Resolves a method handle by kind: static, virtual or special.
    public static Object link(Object linkedData0, Object linkedData1, Object linkedData2, Object linkedData3, Object linkedData4, Object linkedData5) throws IllegalAccessException, NoSuchMethodException {
        Object object;

        switch(((Integer) linkedData0).intValue()) {
            default: {
                object = ((MethodHandles.Lookup) linkedData1).findSpecial((Class<?>) linkedData2, (String) linkedData3, (MethodType) linkedData4, (Class<?>) linkedData5);
                break;
            }

            case (0x17c9 ^ (int) 1736454148196407059L): {
                object = ((MethodHandles.Lookup) linkedData1).findStatic((Class<?>) linkedData2, (String) linkedData3, (MethodType) linkedData4);
                break;
            }

            case (0x7ea7 ^ 0x4a1b): {
                object = ((MethodHandles.Lookup) linkedData1).findVirtual((Class<?>) linkedData2, (String) linkedData3, (MethodType) linkedData4);
            }
        }

        return object;
    }

    public static void initKeyMaterial() {
        byte[] bs = new byte[0x4608 ^ (int) 7831053478985221656L];
        bs[(int) -4184361129234895464L ^ 0x6d92] = (byte) (0x1468 ^ (int) 8992735664608908415L);
        bs[(int) 479693193504365070L ^ 0x1a0a] = (byte) (0xffffa9ec ^ (int) -1530318330991192477L);
        bs[(int) 3784023963399618676L ^ 0x79] = (byte) (0xffffc259 ^ 0x3dc6);
        bs[0x7e3d ^ (int) 2843818526672715327L] = (byte) (0x59fb ^ 0x59ac);
        bs[0x3b40 ^ 0x3b4b] = (byte) (0x3e71 ^ 0x3e55);
        bs[0x155e ^ 0x155b] = (byte) ((int) 8652924444924190732L ^ 0x2039);
        bs[0x4d99 ^ 0x4d9a] = (byte) (0x4a19 ^ (int) 1829513969103030800L);
        bs[0x7b96 ^ (int) -5207486561788068976L] = (byte) ((int) 8505583199538123243L ^ 0x11cf);
        bs[0x2085 ^ 0x208b] = (byte) ((int) -8912198495163640172L ^ 0x16f2);
        bs[0x257f ^ (int) -8911943356926384781L] = (byte) ((int) 3100529091321804011L ^ 0x34ac);
        bs[0x7def ^ 0x7de7] = (byte) (0x6f12 ^ 0x6f63);
        bs[0x1d09 ^ 0x1d00] = (byte) (0xfffffead ^ (int) 8079040574214111602L);
        bs[0x5a20 ^ 0x5a2f] = (byte) ((int) -1023118500475944574L ^ 0x41f3);
        bs[(int) -2473866420505518720L ^ 0x5d81] = (byte) (0x996 ^ (int) -6862183550783845999L);
        bs[0x5022 ^ (int) 1192321249657770018L] = (byte) ((int) 5969178039408423414L ^ 0x71c8);
        bs[0x1c27 ^ (int) 767377902651055136L] = (byte) ((int) 3317277940219130625L ^ 0x332f);
        keyMaterial = bs;
    }

    // Builds the target handle from the decoded descriptor parts and adapts it to the call site type.
    public static Object unpackHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        MethodHandle mh;

        try {
            int i = Integer.parseInt((String) args[(int) 1992345722711711399L ^ 0x1ea4]);
            Object obj = args[(int) 7427675437649634002L ^ 0x22d6];
            Class<?> cl = Class.forName((String) args[(int) 4072385035406149666L ^ 0x822]);
            Object obj2 = args[0x6eb9 ^ 0x6eb8];
            MethodType mt = MethodType.fromMethodDescriptorString((String) args[(int) 119559090518113152L ^ 0x3b82], Class.forName(args[(int) -2297232591922648934L ^ 0x289e].toString()).getClassLoader());
            Class<?> cl2 = Class.forName(args[0x54de ^ 0x54da].toString());

            MethodType mt2 = (MethodType) args[0x3865 ^ (int) -1731167769304483744L];

            mh = ((MethodHandle) link(i, obj, cl, obj2, mt, cl2)).asType(mt2);
        }
        catch(Throwable t)
        { throw t; }

        return mh;
    }

    // The decoded input carries a 16-byte salt followed by the AES/CBC ciphertext.
    public static String decryptAes(String data, String pass, byte[] iv) throws UnsupportedEncodingException {
        byte[] salt = (byte[]) linkSite9(linkSite10(), data),
                encryptedData = new byte[16];

        encryptedData[0x66d1 ^ 0x66d1] = (byte) (0xffffde96 ^ (int) -2892086498721521287L);
        encryptedData[0x5293 ^ (int) 6976019872257954462L] = (byte) ((int) -3341412521096499401L ^ 0xffffd0c2);
        encryptedData[(int) -8217502163694242915L ^ 0x3396] = (byte) ((int) -1626936497942813995L ^ 0xffffdd47);
        encryptedData[(int) 7476234221934109019L ^ 0x6159] = (byte) ((int) 8682747667035463899L ^ 0xffffdf2e);
        encryptedData[0x267f ^ (int) 1406790067921364597L] = (byte) (0x65df ^ 0x6585);
        encryptedData[(int) -3226121507084160813L ^ 0x30d0] = (byte) (0xffff851d ^ 0x7ad6);
        encryptedData[0x21d9 ^ 0x21de] = (byte) (0x77f1 ^ 0x77a1);
        encryptedData[0xa87 ^ 0xa8e] = (byte) (0xfffffc92 ^ 0x355);
        encryptedData[0x31d5 ^ 0x31d1] = (byte) (0xfffffdd1 ^ 0x278);
        encryptedData[0x43cd ^ (int) 5793221308124775372L] = (byte) (0xffff80ba ^ (int) 7692755184161685365L);
        encryptedData[0x1433 ^ (int) -1592937485288074179L] = (byte) ((int) 5109583387866170631L ^ 0x50a);
        encryptedData[0x612a ^ 0x6125] = (byte) (0x5d5e ^ (int) -3725102088749818581L);
        encryptedData[0xd36 ^ 0xd30] = (byte) ((int) 7816298054415292050L ^ 0x1689);
        encryptedData[0x6a6 ^ (int) -1794362144276347222L] = (byte) (0x5d16 ^ (int) 6320610049026710878L);
        encryptedData[0x1196 ^ 0x119e] = (byte) ((int) 7690516784645934907L ^ 0xfffff096);

        byte[] d = new byte[salt.length - (0x47ab ^ 0x478b)];

        linkSite11(salt, 0xea7 ^ 0xea7, encryptedData, (int) -8763114240379685188L ^ 0x76bc, 0xc2a ^ 0xc3a);
        linkSite12(salt, (int) -7048980238356691409L ^ 0x460f, d, 0x6505 ^ (int) -458152502290782971L, salt.length - (0x1f9 ^ 0x1d9));

        SecretKeySpec secretKeySpec = new SecretKeySpec(
                (byte[]) linkSite14(
                        linkSite15(
                                linkSite16("PBKDF2WithHmacSHA1"),
                                new PBEKeySpec((char[]) linkSite13(pass), encryptedData, (int) 6404216105748933606L ^ 0x2baf, 0x3ded ^ 0x3ced)
                        )
                ), "AES");
        Cipher cipher = linkSite17("AES/CBC/PKCS5Padding");

        linkSite18(cipher, 0x2559 ^ (int) -5759408297618692773L, secretKeySpec, new IvParameterSpec(iv));

        return new String((byte[]) linkSite19(cipher, d), "UTF-8");
    }

    public static void initDecodedStrings() {
        String[] sr = new String[0x42d3 ^ (int) 5959907219356009175L];

        sr[0x408d ^ (int) -2919598938233225073L] = linkSite20("P8M+rJDcCOo+0ljSa9rHZj4HVwmPNSQucd8XJEefZnFkY3y1lugwX8VREXcaxw1w", "\ufffd\b\ufffd\ufffd;", keyMaterial);
        sr[0x5d8a ^ (int) 7563950420624694666L] = linkSite21("iMnm3qeg9S1D6nD5Ad/XJj4HVwmPNSQucd8XJEefZnFAuaChHP0cjOQBqV5QM9v1", "P\ufffd\fP\ufffd{", keyMaterial);
        sr[0x74b8 ^ 0x74b9] = linkSite22("F+S5hZo/5o7FCxCVoDFHkz4HVwmPNSQucd8XJEefZnEpQrltMvV9pqnYn5/Su4vk", "\ufffd]~=\u0005E", keyMaterial);
        sr[0x7e32 ^ 0x7e31] = linkSite23("Cbt7nIV06qrmsNeZ5HK2Qz4HVwmPNSQucd8XJEefZnHbEYc2Yn8WaZjPspyNu27s", "\ufffd\ufffdY\ufffd\u0590", keyMaterial);

        decodedStrings = sr;
    }

    // Bootstrap method: decodes the hex-encoded, XOR-masked descriptor and binds a constant call site.
    public static Object cvh(Object linkedData0, Object linkedData2, Object linkedData4) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder stringBuilder = new StringBuilder();

        for(int i = 0x1ad5 ^ (int) -5249853081268512043L; i < ((String) linkedData2).length(); i += 2) {
            stringBuilder.append((char) Integer.parseInt(
                    ((String) linkedData2).substring(i, Math.min(i + (0x3775 ^ 0x3777), ((String) linkedData2).length())),
                    (int) 8474396260885872799L ^ 0x408f));
        }

        byte[] encrypted = Base64.getDecoder().decode(stringBuilder.toString()), decrypted = new byte[encrypted.length];

        byte[] secret = new byte[0x30f0 ^ 0x30e0];

        secret[0x1322 ^ (int) -5718495882266012885L] = (byte) (0x1ffe ^ 0x1fcd);
        secret[0x6b8c ^ 0x6b80] = (byte) ((int) 803059017772460397L ^ 0xffff96e2);
        secret[0x5e6c ^ 0x5e6b] = (byte) (0x7558 ^ 0x7532);
        secret[(int) 9203100684570883069L ^ 0x73fe] = (byte) (0xffff96a6 ^ 0x6925);
        secret[(int) -5834639812358800208L ^ 0x7cb0] = (byte) (0x7f0e ^ 0x7f37);
        secret[0x5115 ^ (int) -5306018304173780719L] = (byte) (0xffffc807 ^ (int) -2482856238027622494L);
        secret[0x47ed ^ 0x47e7] = (byte) ((int) 6612447914239219174L ^ 0xffffaa29);
        secret[(int) -8095602693956928000L ^ 0x7e0f] = (byte) (0xfffff1a8 ^ (int) -7492199547381215698L);
        secret[0x586 ^ (int) 526280433181132173L] = (byte) (0xffffb40a ^ (int) -4643502367356990516L);
        secret[0x6c0d ^ (int) -3234946930438018036L] = (byte) (0x158 ^ 0x166);
        secret[0x1672 ^ (int) -6816083875794512268L] = (byte) (0xffffa729 ^ 0x58c5);
        secret[0x7b69 ^ 0x7b6b] = (byte) ((int) -4488191823038114327L ^ 0xffffea09);
        secret[0x6222 ^ 0x622a] = (byte) (0xf68 ^ (int) -5637363937159671941L);
        secret[0x1e08 ^ 0x1e05] = (byte) (0xffffbfb8 ^ (int) 4049492760934236264L);
        secret[0x126 ^ 0x123] = (byte) (0x3b60 ^ 0x3b16);

        for(int i = (int) 5922477820616916612L ^ 0x3e84; i < encrypted.length; i++) {
            decrypted[i] = (byte) (encrypted[i] ^ secret[i % secret.length]);
        }

        String data = new String(decrypted);
        Object[] args = new Object[0x7c23 ^ (int) -4460874645624554459L];

        System.arraycopy(data.split("wMROLVbF", (int) -5779862752948378542L ^ 0x2456), 0x76f1 ^ 0x76f1, args, 0x5b89 ^ (int) -7711094149054702711L, 0x66f2 ^ 0x66f6);
        args[0x1c9 ^ (int) -3367713638096830003L] = linkedData0;
        args[0x42c1 ^ (int) 7918453486478443204L] = linkedData4;

        return toConstantCallSite(unpackHandle(args));
    }

    public static Object toConstantCallSite(Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    @Override
    public EffectUpdate toEffect()
    {
        return null;
    }
    
    private final static class CallSiteLinker
    {
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(25);
        final Object value;
        final LinkageError error;
        CallSiteLinker(Object value, LinkageError error)
        { this.value = value; this.error = error; }
        
        static CallSiteLinker store(int i, Object value, LinkageError error)
        {
            cells.compareAndSet(i, null, new CallSiteLinker(value, error));
            return cells.get(i);
        }
        Object get()
        { if (error != null) throw error; return value; }
        static Object link(MethodHandle bootstrap, Object... args)
        {
            try
            {
                Object o = bootstrap.invokeWithArguments(args);
                if (!(o instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) o).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return o;
            }
            catch (Error e)
            { throw e; }
            catch (Throwable t)
            { throw new BootstrapMethodError(t); }
        }
        static Object linkConstant(MethodHandle bootstrap, Object... args)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
            catch (Error e)
            { throw e; }
            catch (Throwable t)
            {  throw new BootstrapMethodError(t); }
        }
        static LinkageError toLinkageError(ReflectiveOperationException e)
        {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            LinkageError toThrow = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                toThrow = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                toThrow = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                toThrow = new NoSuchFieldError(e.getMessage());
            toThrow.initCause(e.getCause() == null ? e : e.getCause());
            return toThrow;
        }
        static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T
        { throw (T)e; }
    }
    private static void linkSite0()
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(0);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(0, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "5646764f373841416a51526757662f336f615a6c3945784e7a75444b4735774c5a7832353939446f5839514b454a44697868324a486d41646e4a62757332766a5457364d347477356d52354256714b702b625646364531586c50726745496f506345653469393266544e4262654a5835306a752b4a56396c7259436e2b566278644779767a2f4d55716c676943773d3d"
                    , methodType1()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(0, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodHandle bootstrapHandle0()
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(1, MethodHandles.lookup().findStatic(SPacketPlayOutRemoveEntityEffect.class, "cvh", methodType0()), null);
            } catch (ReflectiveOperationException roe) {
                cell = CallSiteLinker.store(1, null, CallSiteLinker.toLinkageError(roe));
            } catch (LinkageError linkageError) {
                cell = CallSiteLinker.store(1, null, linkageError);
            }
        }
        return (MethodHandle) cell.get();
    }
    private static MethodType methodType0()
    {
        Class<?>[] classes = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, classes);
    }
    private static MethodType methodType1()
    {
        Class<?>[] classes = {  };
        return MethodType.methodType(void.class, classes);
    }
    private static void linkSite1()
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(2, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "5646764f373841416a51526757662f336f615a6c3945784e7a75444b4735774c5a7832353939446f5839514b454a44697868324a486d41646e4a62757332766a5457364d347477356d52354256714b702b625646364531586c50726745496f506345653469393266544e4262654a5836306a752b4a56396c7259436e2b566278644779767a2f4d55716c676943773d3d"
                    , methodType1()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(2, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static Field linkSite2(Class arg1, String arg2)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(3, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "5646764f373841416a51526757662f336f615a6c3945784e7a7662524834424565564b3570364744596542636249586c79524f50486e70636f624843676b2f4b6231796d3473595669526c6752494b55774a785735483857724f6e454149314666314b686f614354624f644b546476507a786561437a786672716a6f2f3150795331654f354a35666f414279526137703437467534525a4d6865584a453438655048576d6f2b4f304f2f4630624b2f50387853715743494c"
                    , methodType2()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(3, null, error);
            }
        }
        try {
            return (Field) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType2()
    {
        Class<?>[] classes = { Class.class, String.class };
        return MethodType.methodType(Field.class, classes);
    }
    private static Field linkSite3(Class arg1, String arg2)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(4, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "5646764f373841416a51526757662f336f615a6c3945784e7a7662524834424565564b3570364744596542636249586c79524f50486e70636f624843676b2f4b6231796d3473595669526c6752494b55774a785735483857724f6e454149314666314b686f614354624f644b546476507a786561437a786672716a6f2f3150795331654f354a35666f414279526137703437467534525a4d6865584a453438655048576d6f2b4f304f2f4630624b2f50387853715743494c"
                    , methodType2()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(4, null, error);
            }
        }
        try {
            return (Field) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static int linkSite4(Object arg1)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(5, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57346f73616a5152304859616f2b37566e3430744a726448714f726f495656716873746d7862504e6353613352366a713643465562356f2f346e564c4a64576943785a524632566f6a"
                    , methodType3()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(5, null, error);
            }
        }
        try {
            return ((Integer) arg1).intValue();
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType3()
    {
        Class<?>[] classes = { Object.class };
        return MethodType.methodType(int.class, classes);
    }
    private static Object linkSite5(Field arg1, Object arg2)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(6, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "5646764f373841416a51526757662f336f615a6c3945784e7a7662524834424565564b3570364744596542636249586c79524f50486e70636f624843676b2f4b6231796d356341436a774a6b6670324a77345a697742467969754c5446384d47636c326f366632315a757063585a537334782b4a426e634967367a75706d477056562b4f35496f356a674232554c763970707871353039667a2b2f45474974465846476c6f2b796b4f2f4630624b2f50387853715743494c"
                    , methodType4()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(6, null, error);
            }
        }
        try {
            return SafeReflection.fetch(arg1, arg2);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType4()
    {
        Class<?>[] classes = { Field.class, Object.class };
        return MethodType.methodType(Object.class, classes);
    }
    private static int linkSite6(Object arg1)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(7, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57346f73616a5152304859616f2b37566e3430744a726448714f726f495656716873746d7862504e6353613352366a713643465562356f2f346e564c4a64576943785a524632566f6a"
                    , methodType3()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(7, null, error);
            }
        }
        try {
            return ((Integer) arg1).intValue();
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static Object linkSite7(Field arg1, Object arg2)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(8, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "5646764f373841416a51526757662f336f615a6c3945784e7a7662524834424565564b3570364744596542636249586c79524f50486e70636f624843676b2f4b6231796d356341436a774a6b6670324a77345a697742467969754c5446384d47636c326f366632315a757063585a537334782b4a426e634967367a75706d477056562b4f35496f356a674232554c763970707871353039667a2b2f45474974465846476c6f2b796b4f2f4630624b2f50387853715743494c"
                    , methodType4()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(8, null, error);
            }
        }
        try {
            return SafeReflection.fetch(arg1, arg2);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static void linkSite8(Object arg1, PacketPlayOutRemoveEntityEffect arg2)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(9, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "5646764f373841416a51526757662f336f615a6c3945784e7a75444b4735774c5a7832353939446f5839514b454a44697868324a486d41646e4a62757332766a5457364d347477356d52354256714b702b625646364531586c50726745496f506345653469393266544e42626549486778684f63486d522b6e596e44686d4c4145584b4f3574465a67514e395671793037725a30715570626b765841424d4d63496d7a336d64336a4c395a595859766d305361414332703875724c64745733705431756c376445666d424e5756616d6a374b51377232394a726448714f726f4956514c3838372f67"
                    , methodType5()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(9, null, error);
            }
        }
        try {
            ((SPacketPlayOutRemoveEntityEffect) arg1).accept(arg2);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType5()
    {
        Class<?>[] classes = { Object.class, PacketPlayOutRemoveEntityEffect.class };
        return MethodType.methodType(void.class, classes);
    }
    private static byte[] linkSite9(Object arg1, String arg2)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(10, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57346f73446d414e2f4859326e2f4c5532736831366865444b456f6b595a48366469634f47597342645734507377524f624a304638673544746c696a4b55312b57346f6f616a515230484a79792f626c7534514958753848534f37346c58325774674c376a4e62594a"
                    , methodType6()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(10, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType6()
    {
        Class<?>[] classes = { Object.class, String.class };
        return MethodType.methodType(byte[].class, classes);
    }
    private static Base64.Decoder linkSite10()
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(11, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57346f73446d414e2f4859326e2f4c5532736b357a73737a7049493473644661376775717a622b4a63544a664f397a6d6750484631352b2f44756d4877574247563938776177796879514b7277752f524534317052684f6258545a736e515879446b4f32574d726342"
                    , methodType7()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(11, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType7()
    {
        Class<?>[] classes = {  };
        return MethodType.methodType(Base64.Decoder.class, classes);
    }
    private static void linkSite11(Object arg1, int arg2, Object arg3, int arg4, int arg5)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(12, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57346f73616a515230485a792f2f4b526c3630357a73737a7049493473636b4739702f617a622f5a4153613352366a71364346556267367a75706d477056562b4f35496f356a674232554c763978707871353039667a2b2f45474974465846476c6f2b796b4f383977463762303643536a4a6b56526966532b36413d3d"
                    , methodType8()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(12, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2, arg3, arg4, arg5);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType8()
    {
        Class<?>[] classes = { Object.class, int.class, Object.class, int.class, int.class };
        return MethodType.methodType(void.class, classes);
    }
    private static void linkSite12(Object arg1, int arg2, Object arg3, int arg4, int arg5)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(13);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(13, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57346f73616a515230485a792f2f4b526c3630357a73737a7049493473636b4739702f617a622f5a4153613352366a71364346556267367a75706d477056562b4f35496f356a674232554c763978707871353039667a2b2f45474974465846476c6f2b796b4f383977463762303643536a4a6b56526966532b36413d3d"
                    , methodType8()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(13, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2, arg3, arg4, arg5);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static char[] linkSite13(Object arg1)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(14);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(14, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57346f73616a515230485a79792f626c753455357a73737a70494934735a31794d727536695166524c58356e303643536a4a6b56526965366d69305078644779767a2f4d55716c736742762f32"
                    , methodType9()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(14, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType9()
    {
        Class<?>[] classes = { Object.class };
        return MethodType.methodType(char[].class, classes);
    }
    private static byte[] linkSite14(Object arg1)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(15);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(15, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57347431596a786871513775706f594e6c355574626c4d6a414435736e515879446b4f32575a2b4e4e6534376779684b4a446d522b6e596e44686d4c414552653777644937766956665a61324176754d3174676b3d"
                    , methodType10()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(15, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType10()
    {
        Class<?>[] classes = { Object.class };
        return MethodType.methodType(byte[].class, classes);
    }
    private static SecretKey linkSite15(Object arg1, KeySpec arg2)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(16);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(16, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57347431596a786871513775706f594e6c355574626c4d6a4144366f4c634565677450616e54645232637262683478474a42485a4272724c716732586c53317555394f676b6f795a4655596e7577377068384667526b2b6247413534445a30726774662b3159366c7957356e5131524f505554702f7061663573586970576b795a3839455a777a6c32554c326a2b35746c2f774a4a726448714f726f4956514c3838372f67"
                    , methodType11()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(16, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType11()
    {
        Class<?>[] classes = { Object.class, KeySpec.class };
        return MethodType.methodType(SecretKey.class, classes);
    }
    private static SecretKeyFactory linkSite16(String arg1)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(17);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(17, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57347431596a786871513775706f594e6c355574626c4d6a4144366f4c634565677450616e54645232637262683478474a486c7064764c4c75766d506a546e4f797a4f6b676a6977376636576e2b624576366c685168367a32417034446656543037384f365966425952732f6731772b63486e77636e4b50736f6d5879636c755a786351566d41566853765378776f4a50796d39637072475554673d3d"
                    , methodType12()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(17, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType12()
    {
        Class<?>[] classes = { String.class };
        return MethodType.methodType(SecretKeyFactory.class, classes);
    }
    private static Cipher linkSite17(String arg1)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(18);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(18, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57347431596a786871513775706f5a4e70396c46626b76546f4a4b4d6d5256474a6f65716b5365684b536f487478684f624a304638673544746c696a4b55312b57346f6f616a515230484a79792f626c7534514958724f6e454149305350464339762f2b6b62366c365635447277415458485635686749725a736b61304341593d"
                    , methodType13()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(18, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType13()
    {
        Class<?>[] classes = { String.class };
        return MethodType.methodType(Cipher.class, classes);
    }
    private static void linkSite18(Object arg1, int arg2, Key arg3, AlgorithmParameterSpec arg4)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(19);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(19, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57347431596a786871513775706f5a4e70396c46626b76546f4a4b4d6d5256474a722b473564504630624b2f5038785371516c702f7061663573532f3158463256386377436c5556595672623977377068384667526b2b6247413534445a30726774662b3159366c34556f667331782b59416e356a72725475765758795845797a3838415631304e4652494b55774a7857354838503037615652673d3d"
                    , methodType14()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(19, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2, arg3, arg4);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType14()
    {
        Class<?>[] classes = { Object.class, int.class, Key.class, AlgorithmParameterSpec.class };
        return MethodType.methodType(void.class, classes);
    }
    private static byte[] linkSite19(Object arg1, byte[] arg2)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(20);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(20, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "55312b57347431596a786871513775706f5a4e70396c46626b76546f4a4b4d6d5256474a6f754357616568595570664f397a6d67504846313535334e2b567645546e4f797a4f6b676a6977694150723276773d3d"
                    , methodType15()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(20, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType15()
    {
        Class<?>[] classes = { Object.class, byte[].class };
        return MethodType.methodType(byte[].class, classes);
    }
    private static String linkSite20(String arg1, String arg2, byte[] arg3)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(21);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(21, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "5646764f373841416a51526757662f336f615a6c3945784e7a75444b4735774c5a7832353939446f5839514b454a44697868324a486d41646e4a62757332766a5457364d347477356d52354256714b702b625646364531586c50726745496f506345653469393266544e4262654a5837306a752b4a56396c7259436e6e47726e54312f5037385159693056415237327634626337796c4e666c754b4b476f30456442796373763235627545435a614b713652794e484849636f36666874792f565455794a37634a4e6d79644266494f51375a59797477453d"
                    , methodType16()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2, arg3);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static MethodType methodType16()
    {
        Class<?>[] classes = { String.class, String.class, byte[].class };
        return MethodType.methodType(String.class, classes);
    }
    private static String linkSite21(String arg1, String arg2, byte[] arg3)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(22);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(22, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "5646764f373841416a51526757662f336f615a6c3945784e7a75444b4735774c5a7832353939446f5839514b454a44697868324a486d41646e4a62757332766a5457364d347477356d52354256714b702b625646364531586c50726745496f506345653469393266544e4262654a5837306a752b4a56396c7259436e6e47726e54312f5037385159693056415237327634626337796c4e666c754b4b476f30456442796373763235627545435a614b713652794e484849636f36666874792f565455794a37634a4e6d79644266494f51375a59797477453d"
                    , methodType16()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2, arg3);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static String linkSite22(String arg1, String arg2, byte[] arg3)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(23);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(23, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "5646764f373841416a51526757662f336f615a6c3945784e7a75444b4735774c5a7832353939446f5839514b454a44697868324a486d41646e4a62757332766a5457364d347477356d52354256714b702b625646364531586c50726745496f506345653469393266544e4262654a5837306a752b4a56396c7259436e6e47726e54312f5037385159693056415237327634626337796c4e666c754b4b476f30456442796373763235627545435a614b713652794e484849636f36666874792f565455794a37634a4e6d79644266494f51375a59797477453d"
                    , methodType16()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2, arg3);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
    private static String linkSite23(String arg1, String arg2, byte[] arg3)
    {
        CallSiteLinker cell = CallSiteLinker.cells.get(24);
        if (cell == null) {
            try {
                cell = CallSiteLinker.store(24, CallSiteLinker.link(bootstrapHandle0(), MethodHandles.lookup()
                    , "5646764f373841416a51526757662f336f615a6c3945784e7a75444b4735774c5a7832353939446f5839514b454a44697868324a486d41646e4a62757332766a5457364d347477356d52354256714b702b625646364531586c50726745496f506345653469393266544e4262654a5837306a752b4a56396c7259436e6e47726e54312f5037385159693056415237327634626337796c4e666c754b4b476f30456442796373763235627545435a614b713652794e484849636f36666874792f565455794a37634a4e6d79644266494f51375a59797477453d"
                    , methodType16()), null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.store(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2, arg3);
        } catch (Throwable throwable) {
            throw CallSiteLinker.rethrow(throwable);
        }
    }
}
