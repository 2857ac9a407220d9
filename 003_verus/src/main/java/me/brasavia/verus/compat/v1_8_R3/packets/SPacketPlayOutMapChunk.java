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
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayOutMapChunk;
import me.brasavia.verus.data.bytes.ByteData;
import me.brasavia.verus.data.state.State;
import me.brasavia.verus.data.transaction.world.SectionData;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutMapChunk;
import net.minecraft.server.v1_8_R3.PacketPlayOutMapChunk.ChunkMap;

public class SPacketPlayOutMapChunk extends VPacketPlayOutMapChunk {
    public static byte[] decodeKey;

    private SectionData[] sectionsFrom(ChunkMap chunkMap) {
        return computeSections(chunkMap, this.groundUp);
    }

    public static void initKey() {
        decodeKey = new byte[16];
    }

    public static void initStrings() {
        decodedStrings = new String[8];
        decodedStrings[1] = decryptA("ZKtjY8Iecorg3MG2rqVWxOGSvIrRvLIrtXwcJomlm4tsErY7GD/cpIbMWP3XEVSp",
                "\ufffd\r\ufffdc0\ufffd", decodeKey);
        decodedStrings[4] = decryptB("dnpihTN6sFVxc4WuidsRiOGSvIrRvLIrtXwcJomlm4thyfvhcbdxZ75mBKaOAVPT",
                "\u0002\ufffdR&&U", decodeKey);
        decodedStrings[6] = decryptC("x2Cs6UnvCFy2XxbpYfYyYeGSvIrRvLIrtXwcJomlm4vC/g4BvtKmEIWhEuEJG1Ch",
                "\ufffdX\ufffd\ufffd\ufffd\u0016", decodeKey);
        decodedStrings[2] = decryptD("qHdx+mSbYNMPnZ0OJ5wdiOGSvIrRvLIrtXwcJomlm4sLaSF8Uhvp8v6LMoiS4ixS",
                "\ufffd\ufffdM1\ufffd-", decodeKey);
        decodedStrings[7] = decryptE("zEbjeBu01Xojtu7OyqyIcuGSvIrRvLIrtXwcJomlm4uvAnDu8j84lkWIZJe7RXS+",
                " \ufffd\ufffdR\u001da", decodeKey);
        decodedStrings[5] = decryptF("MNbcnfkIiamuSuS9jn1ZbeGSvIrRvLIrtXwcJomlm4vYkxv7NuLMfCdvcJfSwg8f",
                "\ufffd\uf77e\u000b\ufffd", decodeKey);
        decodedStrings[0] = decryptG("YjZRgptwuI1dkIXaQ1wjGOGSvIrRvLIrtXwcJomlm4uqMZflIMMTbX4E9Ly/D1A8",
                "Q\ufffd\ufffd\ufffd\ufffd\u0018", decodeKey);
        decodedStrings[3] = decryptH("W1YSiBP2MR/Pwkwk8XT6keGSvIrRvLIrtXwcJomlm4u7zd+R70dKTigBeQLh/ZTk",
                "\u001e\ufffd\ufffd\u0197", decodeKey);
    }

    public static SectionData[] fromNMS(ChunkMap chunkMap, boolean groundUp) {
        SectionData[] sections = new SectionData[16];
        if (chunkMap == null) {
            return sections;
        }
        ByteData data = toByteData(chunkMap.a);
        try {
            int primaryBitMask = chunkMap.b;
            int tally = 0;
            for (int i = 0; i < 16; i++) {
                if (((primaryBitMask >> i) & 1) != 0) {
                    tally++;
                }
            }
            SectionData[] result = sections;
            return result;
        } finally {
            releaseData(data);
        }
    }

    public void accept(PacketPlayOutMapChunk packetPlayOutMapChunk) {
        this.chunkX = unboxChunkX((Integer) readChunkXField(chunkXField, packetPlayOutMapChunk));
        this.chunkZ = unboxChunkZ((Integer) readChunkZField(chunkZField, packetPlayOutMapChunk));
        this.groundUp = unboxGroundUp((Boolean) readGroundUpField(groundUpField, packetPlayOutMapChunk));
        ChunkMap chunkMap = (ChunkMap) readChunkMapField(chunkMapField, packetPlayOutMapChunk);
        this.unload = chunkMap == null || (chunkMap.a.length == 0 && this.groundUp);
        this.chunkMap = this.unload ? emptyState(null) : lazyState(() -> {
            return (SectionData[]) sectionsOf(this, chunkMap);
        });
    }

    public static String decrypt(String encryptedText, String key, byte[] ivBytes) throws UnsupportedEncodingException {
        byte[] data = decodeWith(base64Decoder(), encryptedText);
        byte[] saltBytes = new byte[16];
        byte[] encrypted = new byte[data.length - 32];
        copyKeyPart(data, 0, saltBytes, 0, 16);
        copyPayload(data, 32, encrypted, 0, data.length - 32);
        PBEKeySpec spec = new PBEKeySpec(toCharArray(key), saltBytes, 187, 256);
        byte[] keyBytes = getEncoded(generateSecret(getSecretKeyFactory("PBKDF2WithHmacSHA1"), spec));
        SecretKeySpec secret = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        initCipher(cipher, 2, secret, new IvParameterSpec(ivBytes));
        byte[] cleartext = doFinal(cipher, encrypted);
        return new String(cleartext, "UTF-8");
    }

    public static Object resolveHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == 515 ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : ((Integer) kind).intValue() == 14699 ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) specialCaller);
    }

    private static final class CallSiteCache {
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(40);
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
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
                }
                return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                err = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(cause.getMessage());
            }
            err.initCause(cause.getCause() == null ? cause : cause.getCause());
            return err;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    public static Object resolveCallSite(Object[] data) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) resolveHandle(Integer.parseInt((String) data[3]), data[4],
                    Class.forName((String) data[0]), data[1],
                    MethodType.fromMethodDescriptorString((String) data[2],
                            Class.forName(data[4].toString()).getClassLoader()),
                    Class.forName(data[4].toString())))
                    .asType((MethodType) data[5]);
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public void accept(Object packet) {
        acceptPacket(this, (PacketPlayOutMapChunk) packet);
    }

    public static Object toCallSite(Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    // Bootstrap for every call site below: the hex-encoded, masked descriptor names the target to link.
    public static Object eav(Object caller, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ((String) name).length(); i += 2) {
            out.append((char) Integer.parseInt(((String) name).substring(i, Math.min(i + 2, ((String) name).length())), 16));
        }
        byte[] encoded = Base64.getDecoder().decode(out.toString());
        byte[] decoded = new byte[encoded.length];
        byte[] mask = new byte[16];
        for (int i = 0; i < encoded.length; i++) {
            byte b = mask[i % mask.length];
            decoded[i] = (byte) (encoded[i] ^ b);
        }
        Object[] parts = new Object[6];
        System.arraycopy(new String(decoded).split("9ESjBJG2", 4), 0, parts, 0, 4);
        parts[4] = caller;
        parts[5] = type;
        return toCallSite(resolveCallSite(parts));
    }

    private static Field chunkXField;
    private static Field chunkZField;
    private static Field groundUpField;
    private static Field chunkMapField;
    public static String[] decodedStrings;

    static {
        try {
            initLinkageA();
            initLinkageB();
            chunkXField = findChunkXField(PacketPlayOutMapChunk.class, decodedStrings[4]);
            chunkZField = findChunkZField(PacketPlayOutMapChunk.class, decodedStrings[5]);
            chunkMapField = findChunkMapField(PacketPlayOutMapChunk.class, decodedStrings[6]);
            groundUpField = findGroundUpField(PacketPlayOutMapChunk.class, decodedStrings[7]);
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    private static void initLinkageA() {
        CallSiteCache cached = CallSiteCache.cells.get(0);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f734170385637517173514a6c6f3277386e6d74636f52783768597477526c6a4f624359523857413d3d",
                        initType());
                cached = CallSiteCache.keep(0, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(0, null, err);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteCache cached = CallSiteCache.cells.get(1);
        if (cached == null) {
            try {
                Object handle = MethodHandles.lookup().findStatic(SPacketPlayOutMapChunk.class, "eav", bootstrapType());
                cached = CallSiteCache.keep(1, handle, null);
            } catch (ReflectiveOperationException cause) {
                cached = CallSiteCache.keep(1, null, CallSiteCache.failure(cause));
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(1, null, err);
            }
        }
        return (MethodHandle) cached.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType initType() {
        return MethodType.methodType(Void.TYPE, (Class<?>[]) new Class[0]);
    }

    private static void initLinkageB() {
        CallSiteCache cached = CallSiteCache.cells.get(2);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f73417038563751716a514a6c6f3277386e6d74636f52783768597477526c6a4f624359523857413d3d",
                        initType());
                cached = CallSiteCache.keep(2, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(2, null, err);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static Field findChunkXField(Class<?> owner, String name) {
        CallSiteCache cached = CallSiteCache.cells.get(3);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b335550786975793355614962514a3552716947504a6f304373496a34426d41693237552b5955756b435a614e73504a357258595130727656543851704571746e6e37436c2f3171576f5050726b493478713648764e34335377657274354d42436d755271415874526537464f49354837534c5a3156686c45337544625657734672664b6b4b76674759434c6274546f443239484c4266696e516f6a6f39434a412f714572354f",
                        findFieldType());
                cached = CallSiteCache.keep(3, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(3, null, err);
            }
        }
        try {
            return (Field) ((CallSite) cached.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType findFieldType() {
        Class<?>[] parameters = {Class.class, String.class};
        return MethodType.methodType(Field.class, parameters);
    }

    private static Field findChunkZField(Class<?> owner, String name) {
        CallSiteCache cached = CallSiteCache.cells.get(4);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b335550786975793355614962514a3552716947504a6f304373496a34426d41693237552b5955756b435a614e73504a357258595130727656543851704571746e6e37436c2f3171576f5050726b493478713648764e34335377657274354d42436d755271415874526537464f49354837534c5a3156686c45337544625657734672664b6b4b76674759434c6274546f443239484c4266696e516f6a6f39434a412f714572354f",
                        findFieldType());
                cached = CallSiteCache.keep(4, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(4, null, err);
            }
        }
        try {
            return (Field) ((CallSite) cached.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static Field findChunkMapField(Class<?> owner, String name) {
        CallSiteCache cached = CallSiteCache.cells.get(5);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b335550786975793355614962514a3552716947504a6f304373496a34426d41693237552b5955756b435a614e73504a357258595130727656543851704571746e6e37436c2f3171576f5050726b493478713648764e34335377657274354d42436d755271415874526537464f49354837534c5a3156686c45337544625657734672664b6b4b76674759434c6274546f443239484c4266696e516f6a6f39434a412f714572354f",
                        findFieldType());
                cached = CallSiteCache.keep(5, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(5, null, err);
            }
        }
        try {
            return (Field) ((CallSite) cached.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static Field findGroundUpField(Class<?> owner, String name) {
        CallSiteCache cached = CallSiteCache.cells.get(6);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b335550786975793355614962514a3552716947504a6f304373496a34426d41693237552b5955756b435a614e73504a357258595130727656543851704571746e6e37436c2f3171576f5050726b493478713648764e34335377657274354d42436d755271415874526537464f49354837534c5a3156686c45337544625657734672664b6b4b76674759434c6274546f443239484c4266696e516f6a6f39434a412f714572354f",
                        findFieldType());
                cached = CallSiteCache.keep(6, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(6, null, err);
            }
        }
        try {
            return (Field) ((CallSite) cached.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static SectionData[] computeSections(ChunkMap chunkMap, boolean groundUp) {
        CallSiteCache cached = CallSiteCache.cells.get(7);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f734170385636516d37464a4a32346e516f6a6f39434a412f7144384d567351337a5674676a434c36585951673839315471436149637268544866444c6c756c4a645a346847374243784459785830445169714a464e447a6962542f6f56763132665538516a427043456346555338587a4446724657734637484c414f756a7a42665a3635432f51366e5672686178537843715a646841447535525073537578667a544e342f41626e4b5577737272453767465a41597146714b6443694f6a30496b442b6f53766b343d",
                        computeSectionsType());
                cached = CallSiteCache.keep(7, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(7, null, err);
            }
        }
        try {
            return (SectionData[]) ((CallSite) cached.get()).getTarget().invokeExact(chunkMap, groundUp);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType computeSectionsType() {
        Class<?>[] parameters = {ChunkMap.class, Boolean.TYPE};
        return MethodType.methodType(SectionData[].class, parameters);
    }

    private static String decryptA(String text, String key, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(8);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f734170385637517169514a6c6f3277386e6d74636f49694b355565355575426979584a346547612b4d62676c7a6c45337544625657734672664b6b4b4f6b5849484a72386331446e394e625a6178797843735952754357654c552f30537568376e4176516542352b76523178393652493d",
                        decryptType());
                cached = CallSiteCache.keep(8, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(8, null, err);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(text, key, iv);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String decryptB(String text, String key, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(9);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f734170385637517169514a6c6f3277386e6d74636f49694b355565355575426979584a346547612b4d62676c7a6c45337544625657734672664b6b4b4f6b5849484a72386331446e394e625a6178797843735952754357654c552f30537568376e4176516542352b76523178393652493d",
                        decryptType());
                cached = CallSiteCache.keep(9, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(9, null, err);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(text, key, iv);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static String decryptC(String text, String key, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(10);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f734170385637517169514a6c6f3277386e6d74636f49694b355565355575426979584a346547612b4d62676c7a6c45337544625657734672664b6b4b4f6b5849484a72386331446e394e625a6178797843735952754357654c552f30537568376e4176516542352b76523178393652493d",
                        decryptType());
                cached = CallSiteCache.keep(10, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(10, null, err);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(text, key, iv);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static String decryptD(String text, String key, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(11);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f734170385637517169514a6c6f3277386e6d74636f49694b355565355575426979584a346547612b4d62676c7a6c45337544625657734672664b6b4b4f6b5849484a72386331446e394e625a6178797843735952754357654c552f30537568376e4176516542352b76523178393652493d",
                        decryptType());
                cached = CallSiteCache.keep(11, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(11, null, err);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(text, key, iv);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static String decryptE(String text, String key, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(12);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f734170385637517169514a6c6f3277386e6d74636f49694b355565355575426979584a346547612b4d62676c7a6c45337544625657734672664b6b4b4f6b5849484a72386331446e394e625a6178797843735952754357654c552f30537568376e4176516542352b76523178393652493d",
                        decryptType());
                cached = CallSiteCache.keep(12, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(12, null, err);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(text, key, iv);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static String decryptF(String text, String key, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(13);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f734170385637517169514a6c6f3277386e6d74636f49694b355565355575426979584a346547612b4d62676c7a6c45337544625657734672664b6b4b4f6b5849484a72386331446e394e625a6178797843735952754357654c552f30537568376e4176516542352b76523178393652493d",
                        decryptType());
                cached = CallSiteCache.keep(13, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(13, null, err);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(text, key, iv);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static String decryptG(String text, String key, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(14);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f734170385637517169514a6c6f3277386e6d74636f49694b355565355575426979584a346547612b4d62676c7a6c45337544625657734672664b6b4b4f6b5849484a72386331446e394e625a6178797843735952754357654c552f30537568376e4176516542352b76523178393652493d",
                        decryptType());
                cached = CallSiteCache.keep(14, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(14, null, err);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(text, key, iv);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static String decryptH(String text, String key, byte[] iv) {
        CallSiteCache cached = CallSiteCache.cells.get(15);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f734170385637517169514a6c6f3277386e6d74636f49694b355565355575426979584a346547612b4d62676c7a6c45337544625657734672664b6b4b4f6b5849484a72386331446e394e625a6178797843735952754357654c552f30537568376e4176516542352b76523178393652493d",
                        decryptType());
                cached = CallSiteCache.keep(15, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(15, null, err);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(text, key, iv);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static ByteData toByteData(byte[] bytes) {
        CallSiteCache cached = CallSiteCache.cells.get(16);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f73417038562b416d314365562b346963766c36497952684f6144734d577356617758736373413636504d46396e726b4c3944716457754672464c454b2f6e48514c4f2f646c39672b785062315030485a556d4c5a714c414b664662704b34513d3d",
                        toByteDataType());
                cached = CallSiteCache.keep(16, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(16, null, err);
            }
        }
        try {
            return (ByteData) ((CallSite) cached.get()).getTarget().invokeExact(bytes);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType toByteDataType() {
        Class<?>[] parameters = {byte[].class};
        return MethodType.methodType(ByteData.class, parameters);
    }

    private static void releaseData(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(17);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579325150504c6b4a37514b67484b3856387a515a754b466847696e68597477526c6a4f6243634d6f41626945637774786e58546c4f5a342b37684f5947315359746d6f7341703856766b2f69514f553d",
                        voidObjectType());
                cached = CallSiteCache.keep(17, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(17, null, err);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType voidObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static int unboxChunkX(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(18);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "423779545955416b75556e6f565a3058714637574b422f6b6f464d4543704a6776524b364459706133546749354b425442417153594c31542f54446c6675496e4c3565694d6c393837683632",
                        unboxIntType());
                cached = CallSiteCache.keep(18, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(18, null, err);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType unboxIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static Object readChunkXField(Field field, Object owner) {
        CallSiteCache cached = CallSiteCache.cells.get(19);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b335550786975793355614962514a3552716947504a6f304373496a34426d41693237552b5955756b435a614e73504a3572585a67733875302b32506f63546e6e4832663057526a3245594b66644c3768577a5671356531794549767045764b434739532b74416d424f39546442694162794c5a304548756b3371474b4243395866624c427538796d77504a72384977426d2b484c3950696e516f6a6f39434a412f714572354f",
                        getFieldType());
                cached = CallSiteCache.keep(19, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(19, null, err);
            }
        }
        try {
            return SafeReflection.fetch(field, owner);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType getFieldType() {
        Class<?>[] parameters = {Field.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static int unboxChunkZ(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(20);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "423779545955416b75556e6f565a3058714637574b422f6b6f464d4543704a6776524b364459706133546749354b425442417153594c31542f54446c6675496e4c3565694d6c393837683632",
                        unboxIntType());
                cached = CallSiteCache.keep(20, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(20, null, err);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static Object readChunkZField(Field field, Object owner) {
        CallSiteCache cached = CallSiteCache.cells.get(21);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b335550786975793355614962514a3552716947504a6f304373496a34426d41693237552b5955756b435a614e73504a3572585a67733875302b32506f63546e6e4832663057526a3245594b66644c3768577a5671356531794549767045764b434739532b74416d424f39546442694162794c5a304548756b3371474b4243395866624c427538796d77504a72384977426d2b484c3950696e516f6a6f39434a412f714572354f",
                        getFieldType());
                cached = CallSiteCache.keep(21, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(21, null, err);
            }
        }
        try {
            return SafeReflection.fetch(field, owner);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static boolean unboxGroundUp(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(22);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "423779545955416b75556e6f565a5957733166554c41506b6f464d4543704a6776526d374672426530434d3776496c3143334764644f55356e6a377545356758564a6932616977436e78572b542b4a4135513d3d",
                        unboxBooleanType());
                cached = CallSiteCache.keep(22, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(22, null, err);
            }
        }
        try {
            return ((Boolean) value).booleanValue();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType unboxBooleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static Object readGroundUpField(Field field, Object owner) {
        CallSiteCache cached = CallSiteCache.cells.get(23);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b335550786975793355614962514a3552716947504a6f304373496a34426d41693237552b5955756b435a614e73504a3572585a67733875302b32506f63546e6e4832663057526a3245594b66644c3768577a5671356531794549767045764b434739532b74416d424f39546442694162794c5a304548756b3371474b4243395866624c427538796d77504a72384977426d2b484c3950696e516f6a6f39434a412f714572354f",
                        getFieldType());
                cached = CallSiteCache.keep(23, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(23, null, err);
            }
        }
        try {
            return SafeReflection.fetch(field, owner);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static Object readChunkMapField(Field field, Object owner) {
        CallSiteCache cached = CallSiteCache.cells.get(24);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b335550786975793355614962514a3552716947504a6f304373496a34426d41693237552b5955756b435a614e73504a3572585a67733875302b32506f63546e6e4832663057526a3245594b66644c3768577a5671356531794549767045764b434739532b74416d424f39546442694162794c5a304548756b3371474b4243395866624c427538796d77504a72384977426d2b484c3950696e516f6a6f39434a412f714572354f",
                        getFieldType());
                cached = CallSiteCache.keep(24, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(24, null, err);
            }
        }
        try {
            return SafeReflection.fetch(field, owner);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static State emptyState(Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(25);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579325150504c6b4a2f412b3144626b56346a6b4d715941354b7875795a635538356861364176516542352b76523178676c45337544625657734672664b6b4b5368326f4c4b367763706a653548504e583144734d73355a71586e6e3355656f4a6f51727a5839413544504b576441383876516a634437554e755143494344363370306f706575305775673d3d",
                        emptyStateType());
                cached = CallSiteCache.keep(25, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(25, null, err);
            }
        }
        try {
            return State.of(value);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType emptyStateType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(State.class, parameters);
    }

    private static State lazyState(Supplier lazy) {
        CallSiteCache cached = CallSiteCache.cells.get(26);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579325150504c6b4a2f412b3144626b56346a6b4d715941354b7875795a63553835682b39534d56304b4936505169515036672f4445625550765254454f515378796d59624a72745435685336566f394f77543042744942795657475553757055754279715774382b422b33554c786774716c4c38564c41597146716550686d386b575642473678472b783776514a6c6f3277386e6d7463315833303d",
                        lazyStateType());
                cached = CallSiteCache.keep(26, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(26, null, err);
            }
        }
        try {
            return State.fast(lazy);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType lazyStateType() {
        Class<?>[] parameters = {Supplier.class};
        return MethodType.methodType(State.class, parameters);
    }

    private static SectionData[] sectionsOf(Object owner, ChunkMap chunkMap) {
        CallSiteCache cached = CallSiteCache.cells.get(27);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f73417038563751323348377343394234486e3639485847435553656f502b7853315664517548377944644545377656583548715a577167727564544b503169382b4b62744d36672b45466231432f6a675a6b4952774c534374536552666c78477056646f41444b33654b54554574554b6746374550765658434a313373796e594c4f7131556f422b31446230557854384d73355a6844547978534f46556f78617556395669507269476441636e746d507544375643355837694a792b586f6a4a636575735775513d3d",
                        sectionsOfType());
                cached = CallSiteCache.keep(27, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(27, null, err);
            }
        }
        try {
            return (SectionData[]) ((CallSite) cached.get()).getTarget().invokeExact(owner, chunkMap);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType sectionsOfType() {
        Class<?>[] parameters = {Object.class, ChunkMap.class};
        return MethodType.methodType(SectionData[].class, parameters);
    }

    private static void acceptPacket(Object target, PacketPlayOutMapChunk packet) {
        CallSiteCache cached = CallSiteCache.cells.get(28);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "414c6a4c6241732b75556e3845655249386b33555078697579324d424a6168472b31576953494d44376839653835566844534f39552f785668796d39574e6f6f4759324a595263487256504347715136744537664a6c5359746d6f734170385637686933484b78506941672b7436644b4b587277612b45656f4661785574386f44712b455a68706e71304c394462454c38303241456c5743747a4e42474c6c45354236674b624261794149597161686848677577557545513731434b4176516542352b76523178353742473251673d3d",
                        acceptType());
                cached = CallSiteCache.keep(28, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(28, null, err);
            }
        }
        try {
            ((SPacketPlayOutMapChunk) target).accept(packet);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType acceptType() {
        Class<?>[] parameters = {Object.class, PacketPlayOutMapChunk.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static byte[] decodeWith(Object decoder, String text) {
        CallSiteCache cached = CallSiteCache.cells.get(29);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "42377954595541397245376a565a59597231364865556d5a67474d424c4c3156746a364845353578396e384a75495a7643693368597477526c6a4f62435a6b42423779545955456b75556e6f5649634e726c4c664b6c6230766b4a584459744e7a544754532b305068335255",
                        decodeType());
                cached = CallSiteCache.keep(29, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(29, null, err);
            }
        }
        try {
            return (byte[]) ((CallSite) cached.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static Base64.Decoder base64Decoder() {
        CallSiteCache cached = CallSiteCache.cells.get(30);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "42377954595541397245376a565a59597231364865565359746d6f73417038563642366750626c5933696b497239784650534b616263684a2f4643515564413744504b516441636b39325875434c465036422f314b41367967575563632b4669334247574d35734a68487859",
                        decoderType());
                cached = CallSiteCache.keep(30, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(30, null, err);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType decoderType() {
        return MethodType.methodType(Base64.Decoder.class, (Class<?>[]) new Class[0]);
    }

    private static void copyKeyPart(Object sourceBytes, int srcPos, Object keyBytes, int destPos, int length) {
        CallSiteCache cached = CallSiteCache.cells.get(31);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "423779545955416b75556e6f5659634172302f5549465359746d6f734170385637676d6d474b5659336a3055354b425442417153594c31546d424f39546442694162794c5a304548756b3371474b42436c5866624c427538796d77504a72384977426d2b484c39506967516b394c4d354b7875795a635538356b7a7444673d3d",
                        copyType());
                cached = CallSiteCache.keep(31, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(31, null, err);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(sourceBytes, srcPos, keyBytes, destPos, length);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType copyType() {
        Class<?>[] parameters = {Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void copyPayload(Object sourceBytes, int srcPos, Object payloadBytes, int destPos, int length) {
        CallSiteCache cached = CallSiteCache.cells.get(32);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "423779545955416b75556e6f5659634172302f5549465359746d6f734170385637676d6d474b5659336a3055354b425442417153594c31546d424f39546442694162794c5a304548756b3371474b42436c5866624c427538796d77504a72384977426d2b484c39506967516b394c4d354b7875795a635538356b7a7444673d3d",
                        copyType());
                cached = CallSiteCache.keep(32, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(32, null, err);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(sourceBytes, srcPos, payloadBytes, destPos, length);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static char[] toCharArray(Object source) {
        CallSiteCache cached = CallSiteCache.cells.get(33);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "423779545955416b75556e6f5659634e726c4c664b6c5359746d6f73417038562b7853584562314a38443866764a77354b7875795a635538356c483159504a304b493650516951503668613754653141",
                        toCharArrayType());
                cached = CallSiteCache.keep(33, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(33, null, err);
            }
        }
        try {
            return (char[]) ((CallSite) cached.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType toCharArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    private static byte[] getEncoded(Object key) {
        CallSiteCache cached = CallSiteCache.cells.get(34);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4237795459525a6d7531583243364157386d6a554c682b346b55734c4d654669334247574d35734a3169675a6d49746a415379395137592b68784f6563665a2f5266532b516c634e6930334e4d5a4e4c37512b486446513d",
                        getEncodedType());
                cached = CallSiteCache.keep(34, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(34, null, err);
            }
        }
        try {
            return (byte[]) ((CallSite) cached.get()).getTarget().invokeExact(key);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType getEncodedType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static SecretKey generateSecret(Object factory, KeySpec keySpec) {
        CallSiteCache cached = CallSiteCache.cells.get(35);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4237795459525a6d7531583243364157386d6a554c682b346b55734c4d5a354737412b3743365543394234486e36394858432b3953656f4a74513235614e5175483769524f537362736d5846504f5a526b4648514f777a796c6d554e5061704f2b774c3743717865306d496d754a785448693237484b59337668697157736c6944712b6363426f6e39335471474b5963714844554e46626b6f464d4543704a6776557267542b5543",
                        generateSecretType());
                cached = CallSiteCache.keep(35, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(35, null, err);
            }
        }
        try {
            return (SecretKey) ((CallSite) cached.get()).getTarget().invokeExact(factory, keySpec);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType generateSecretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    private static SecretKeyFactory getSecretKeyFactory(String transform) {
        CallSiteCache cached = CallSiteCache.cells.get(36);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4237795459525a6d7531583243364157386d6a554c682b346b55734c4d5a354737412b3743365543394234486e36394858432b3955385956707732395664496f564a6932616977436e78576e4e373459716c71654951797a67693839504b704f34527a76554a42523044734d7063706a4844476f552b42556878792f536451354a7269635267387272456a39417539416d576a6244796561317a566666513d3d",
                        secretKeyFactoryType());
                cached = CallSiteCache.keep(36, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(36, null, err);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) cached.get()).getTarget().invokeExact(transform);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType secretKeyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    private static Cipher getCipher(String transform) {
        CallSiteCache cached = CallSiteCache.cells.get(37);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4237795459525a6d7531583243364157386e6a59505157346c7a6b7247374a6c78547a6d48726c502b434d657159527544533368597477526c6a4f62435a6b42423779545955456b75556e6f5649634e726c4c664b6c623071576f5050726c666f42696d414b7850336d4975744a566f437a726a48736f6f766a755766494e34584f673d",
                        cipherType());
                cached = CallSiteCache.keep(37, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(37, null, err);
            }
        }
        try {
            return (Cipher) ((CallSite) cached.get()).getTarget().invokeExact(transform);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec spec) {
        CallSiteCache cached = CallSiteCache.cells.get(38);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4237795459525a6d7531583243364157386e6a59505157346c7a6b7247374a6c78547a6d454c4a537858516f6a6f39434a412f7144385933766869715770342b434c3651636763386f516a45487131436b4648514f777a796c6d554e5061704f2b774c3743717865306d497373594a7648434773542b49727451753956745135434b2b32634173723477375a51704571746e6e37436c2f7330545a5863513d3d",
                        initCipherType());
                cached = CallSiteCache.keep(38, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(38, null, err);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(cipher, mode, key, spec);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType initCipherType() {
        Class<?>[] parameters = {Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static byte[] doFinal(Object cipher, byte[] data) {
        CallSiteCache cached = CallSiteCache.cells.get(39);
        if (cached == null) {
            try {
                Object site = CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4237795459525a6d7531583243364157386e6a59505157346c7a6b7247374a6c78547a6d48624e3932434d4d7364784650534b616263684a2f434b6545756f50564a6932616977436e78572b542b4a4135513d3d",
                        doFinalType());
                cached = CallSiteCache.keep(39, site, null);
            } catch (LinkageError err) {
                cached = CallSiteCache.keep(39, null, err);
            }
        }
        try {
            return (byte[]) ((CallSite) cached.get()).getTarget().invokeExact(cipher, data);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }
}
