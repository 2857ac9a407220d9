package me.brasavia.verus.api.manager;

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
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class DataNotFoundException extends Exception {
    public static String[] decodedStrings;
    private final UUID uuid;
    public static byte[] keyMaterial;

    static {
        try {
            initKeyMaterialSite();
            initDecodedStringsSite();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    public DataNotFoundException(final UUID uuid) {
        super(toText(appendSuffix(appendPrefix(new StringBuilder(), decodedStrings[0x1bba ^ 0x1bbb]), uuidText(uuid))));
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public static void initKeyMaterial() {
        // placeholder key bytes (all zero)
        keyMaterial = new byte[0x22cc ^ (int) 4044482376640766684L];
    }

    public static void initDecodedStrings() {
        decodedStrings = new String[0x33b3 ^ 0x33b1];
        decodedStrings[0x1da9 ^ (int) -2342615192057143896L] = decryptFirst("uJpM1ngTkuVV1Hs1sSTYyf/usZXUXE33HiiTV8sWbq2Zhwa6v+GeKNyYqlyCwD0lWWT40eEdZUvhSi7xSJ1k1Q==", "\ufffd\u0011\ufffd\u0005N\t", keyMaterial);
        decodedStrings[0x1745 ^ (int) -712701835101595835L] = decryptSecond("nriD2kWUP5/pKGBjl8X2QP/usZXUXE33HiiTV8sWbq0SwqAEN99pPZRlZUWrKAypZ28eoZWhRKiiV4YhdZy7dQ==", "@\u0001%>&\ufffd", keyMaterial);
    }

    private static void initKeyMaterialSite() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "384764745a314a63595a584b50446a4e766d68517a2b68786257704851793657324468706d2f5673472f6e3864694a46574635476c4d7734624c6e6f6656444e365773735a574e4f536f484d496c7933386e644d36666c494f583544666b76546b4142636d4e706b514d6e4a5358557944673d3d", initializerType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void initDecodedStringsSite() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "384764745a314a63595a584b50446a4e766d68517a2b68786257704851793657324468706d2f5673472f6e3864694a46574635476c4d7734624c6e6f6656444e365773735a574e4f536f484d496c7933386e644e36666c494f583544666b76546b4142636d4e706b514d6e4a5358557944673d3d", initializerType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(1, MethodHandles.lookup().findStatic(DataNotFoundException.class, "dpl", decodeBootstrapType()), null);
            }
            catch (ReflectiveOperationException exc) {
                linked = CallSiteLinkage.link(1, null, CallSiteLinkage.failure(exc));
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType decodeBootstrapType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
    }

    /**
     * Bootstrap for this class's call sites: turns the hex text into Base64, decodes and
     * unmasks it, splits it into the target's description and links a constant call site.
     */
    public static Object dpl(final Object callerFlag, final Object encodedFlag, final Object callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder bits = new StringBuilder();
        for (int i = 0xf60 ^ 0xf60; i < ((String) encodedFlag).length(); i += 2) {
            bits.append((char) Integer.parseInt(((String) encodedFlag).substring(i, Math.min(i + (0x545e ^ (int) -6578906062198385572L), ((String) encodedFlag).length())), 0x35d3 ^ (int) -8394380637909273149L));
        }
        final byte[] decodedBytes = Base64.getDecoder().decode(bits.toString());
        final byte[] decoded = new byte[decodedBytes.length];
        // placeholder key bytes (all zero)
        final byte[] key = new byte[0x7f54 ^ (int) -7574575289246646460L];
        for (int i = 0x49a1 ^ (int) 5026878389512849825L; i < decodedBytes.length; ++i) {
            final byte kb = key[i % key.length];
            decoded[i] = (byte) (decodedBytes[i] ^ kb);
        }
        final Object[] args = new Object[0x4e9b ^ 0x4e9d];
        System.arraycopy(new String(decoded).split("TdJzutTK", 0xeb1 ^ (int) -8114660275598127435L), 0x3a86 ^ (int) 3133132312619793030L, args, (int) 8014479184166389102L ^ 0x56e, (int) -6554264769669333318L ^ 0x7ebe);
        args[0x6a27 ^ (int) 227449953188866595L] = callerFlag;
        args[0x6194 ^ 0x6191] = callType;
        return toCallSite(resolveHandle(args));
    }

    public static Object resolveHandle(final Object[] packed) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) packed[0x6c82 ^ 0x6c81]), packed[0x2108 ^ 0x210c], Class.forName((String) packed[0x5692 ^ 0x5692]), packed[(int) -6462029840181596870L ^ 0x6d3b], MethodType.fromMethodDescriptorString((String) packed[0x6329 ^ (int) 4827501901643801387L], Class.forName(packed[0x62a9 ^ (int) 3208090341022393005L].toString()).getClassLoader()), Class.forName(packed[0x2bf0 ^ 0x2bf4].toString())))
                    .asType((MethodType) packed[0x591c ^ 0x5919]);
        }
        catch (Throwable t) {
            throw t;
        }
    }

    public static Object findHandle(final Object kindFlag, final Object lookupMgr, final Object ownerClass, final Object methodName, final Object methodType, final Object callerClass) throws IllegalAccessException, NoSuchMethodException {
        if ((int) kindFlag == (0x24b0 ^ (int) 7973861008433227275L)) {
            return ((MethodHandles.Lookup) lookupMgr).findStatic((Class) ownerClass, (String) methodName, (MethodType) methodType);
        }
        if ((int) kindFlag == (0x7ff0 ^ (int) -4509677676109219214L)) {
            return ((MethodHandles.Lookup) lookupMgr).findVirtual((Class) ownerClass, (String) methodName, (MethodType) methodType);
        }
        return ((MethodHandles.Lookup) lookupMgr).findSpecial((Class) ownerClass, (String) methodName, (MethodType) methodType, (Class) callerClass);
    }

    public static Object toCallSite(final Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    private static MethodType initializerType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }

    private static byte[] decodeBase64(final Object decodeBase64OpFlag, final String base64String) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d3161686c66644a4c56654571643433734469626c474a6d6859546d574a37544a4368755671596662355a79426b553039556e2f4d7366596a455652337839324d3161686847595a586565567549346e64623271597247456c6a546b71427a434a6374364570416f5370", decodeBase64Type()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(3, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decodeBase64OpFlag, base64String);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType decodeBase64Type() {
        return MethodType.methodType(byte[].class, new Class[] { Object.class, String.class });
    }

    private static Base64.Decoder base64Decoder() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d3161686c66644a4c56654571643433734469636c6d43584643586c5377336a4e387550563957746e3463426476665642316a2b3064494e58636446544c2f433032663135474c376e594a57334b70447078325035744a3235464556536638797839694d52564134536b", base64DecoderType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(4, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType base64DecoderType() {
        return MethodType.methodType(Base64.Decoder.class, new Class[0]);
    }

    private static void copyKeyPart(final Object source, final int srcPos, final Object dest, final int destPos, final int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d3161686c47595a58656546754634327051304d6c6d43584643586c5377324352366e656c395773336b5669644254563930722f4a2b524a62786146535338574d746242686c597048634e587a4832564a66334f746a6247645752476655396a52696d664e71447654554b785666553242366a733043513871704a773d3d", copyType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, srcPos, dest, destPos, length);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType copyType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE });
    }

    private static void copyDataPart(final Object source, final int srcPos, final Object dest, final int destPos, final int length) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d3161686c47595a58656546754634327051304d6c6d43584643586c5377324352366e656c395773336b5669644254563930722f4a2b524a62786146535338574d746242686c597048634e587a4832564a66334f746a6247645752476655396a52696d664e71447654554b785666553242366a733043513871704a773d3d", copyType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, srcPos, dest, destPos, length);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static char[] toCharArray(final Object input) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d3161686c47595a586565467549346e646232736c6d43584643586c53777a546c4c6c504673644d2f76597a7066553242366a73304351395335525862702b556735666b4e2b5338714f59544849", toCharArrayType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(7, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(input);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType toCharArrayType() {
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }

    private static byte[] getEncoded(final Object keyFlag) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d31616b384559346e414a6e7954766b31513375396e4e3042535531536638797839694d525655746a705279316f5745356c6e2b3079516f626c616d48327453735953574e4f536f484d496c79336f536b43684b6b3d", getEncodedType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(8, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(keyFlag);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType getEncodedType() {
        return MethodType.methodType(byte[].class, new Class[] { Object.class });
    }

    private static SecretKey generateSecret(final Object factoryFlag, final KeySpec keySpec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d31616b3845702dcf935e98004585dec071bad371b1cc409faddb2c6303f893f01056228d38da736b326ad0d48247b12d6057ef201d164e29fdcd7ae2c3e38a2156e8244c473101a7bc2872d6b8859273cbec294546c1daaa0d22b1715ac5b69c037d2eeee711aba4d08941f5248f9e4cd9e8c07d5c03c74e9f6896e3761ea6fb41f585f09b3a810a1956d9dafdfd3b8a40e79085da35c2cd33bd253bd478eee059c5a683b2", generateSecretType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(9, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factoryFlag, keySpec);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType generateSecretType() {
        return MethodType.methodType(SecretKey.class, new Class[] { Object.class, KeySpec.class });
    }

    private static SecretKeyFactory getKeyFactory(final String algorithm) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d31616b384559346e414a6e7954766b31513375396e4e3042535530616132694a6e6a756c4b5566666e647a64666645316c6a2f413465346a78634662597957594a63554a65564c4352476d4b64356e3861306678734a43526b586e4b53317a457a31647830564d7638656d786f52564e776a395a3557356e7a6246444a316d633654565a4a644a544c4c7a4f6f39465250794f6c574344304f45773d3d", getKeyFactoryType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(10, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType getKeyFactoryType() {
        return MethodType.methodType(SecretKeyFactory.class, new Class[] { String.class });
    }

    private static Cipher getCipher(final String transformation) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d31616b384559346e414a6e7954766c31637a66566e4d5639545948714f7a514a446d2f5671664e507564694a6c564539556e2f4d7366596a455652337839324d3161686847595a586565567549346e64623271597244324657584747446c6a56366865427157704c65617a4e6a556c673772393063636f6e6b536e364c7044733d", getCipherType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(11, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType getCipherType() {
        return MethodType.methodType(Cipher.class, new Class[] { String.class });
    }

    private static void initCipher(final Object cipher, final int mode, final Key key, final AlgorithmParameterSpec params) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d31616b384559346e414a6e7954766c31637a66566e4d5639545948714f7a514a446c66353351656e3553446c2b5133354c302f41615970336d6678724f2b47453265563565656454794d33484833485255792f77744d47355558334b537a53386e6a2b423756704c636269526b52554e306b395147615937786331444a2b48415165314a4a4f394c76416d7932366d74423664597a6444774f48673d3d", initCipherType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType initCipherType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class });
    }

    private static byte[] doFinal(final Object cipherFlag, final byte[] input) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d31616b384559346e414a6e7954766c31637a66566e4d5639545948714f7a514a446d503959584e503862686476665642316a2b3064494b66534e32372f7957594a63554a65564c434959542f4670413d3d", doFinalType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(13, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipherFlag, input);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType doFinalType() {
        return MethodType.methodType(byte[].class, new Class[] { Object.class, byte[].class });
    }

    private static String toText(final Object builder) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d3161686c47595a586565467549346e6462327439334b6d645454334b76335278796965524b66736e7955546435586b526e72393063636f6e6b536e365674453470616b464c4c3566594f472f547732704831504e6c654639545948714f7a514a447a61637044496b3d", stringType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }

    private static StringBuilder appendPrefix(final Object builderFlag, final String value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d3161686c47595a586565467549346e6462327439334b6d645454334b76335278796965524b66747a7463695a6c5533356b73634d6a664b6a624e6e6e582f4851694a46744c627079574258794f2b5842536872524f4b57704253792b583244687630384e715239547a5a51462b586b5a6b6e737474584a6a615a45444a79556c79504141544e413d3d", appendType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builderFlag, value);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, new Class[] { Object.class, String.class });
    }

    private static StringBuilder appendSuffix(final Object builder, final String value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d3161686c47595a586565467549346e6462327439334b6d645454334b76335278796965524b66747a7463695a6c5533356b73634d6a664b6a624e6e6e582f4851694a46744c627079574258794f2b5842536872524f4b57704253792b583244687630384e715239547a5a51462b586b5a6b6e737474584a6a615a45444a79556c79504141544e413d3d", appendType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String uuidText(final Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "39324d3161686c66644a4c566546327032567068326464344e6e396a5958535536694a366c66353559646e5865445a2f5932456f30765538615972784d566e633832567357454e59615a586562567959326d524179636c4a636a7741457a513d", stringType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptFirst(final String input, final String salt, final byte[] pass) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "384764745a314a63595a584b50446a4e766d68517a2b68786257704851793657324468706d2f5673472f6e3864694a46574635476c4d7734624c6e6f6656444e365773735a574e4f536f484d496c7933386e644336666c494f583544666b7654395478706976457857647a7a5a577859513168706c643574524a62786146535338574d746242683564496e514f472f48793177633866646a4e576f59526d4756336e6c62694f4a335739716d5669644254563930722f4a674d63553d", decryptType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(input, salt, pass);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType decryptType() {
        return MethodType.methodType(String.class, new Class[] { String.class, String.class, byte[].class });
    }

    private static String decryptSecond(final String input, final String salt, final byte[] pass) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.link(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "384764745a314a63595a584b50446a4e766d68517a2b68786257704851793657324468706d2f5673472f6e3864694a46574635476c4d7734624c6e6f6656444e365773735a574e4f536f484d496c7933386e644336666c494f583544666b7654395478706976457857647a7a5a577859513168706c643574524a62786146535338574d746242683564496e514f472f48793177633866646a4e576f59526d4756336e6c62694f4a335739716d5669644254563930722f4a674d63553d", decryptType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.link(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(input, salt, pass);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Decrypts a Base64 payload with AES/CBC; the AES key is derived with PBKDF2 from the password.
     */
    public static String decrypt(final String encryptedData, final String password, final byte[] iv) throws UnsupportedEncodingException {
        final byte[] encrypted = decodeBase64(base64Decoder(), encryptedData);
        // placeholder salt bytes (all zero)
        final byte[] saltBytes = new byte[(int) 3543429133952369321L ^ 0x42b9];
        final byte[] text = new byte[encrypted.length - ((int) 7177467307457781891L ^ 0x20a3)];
        copyKeyPart(encrypted, (int) 4127227747686702708L ^ 0x5e74, saltBytes, (int) -6657395940992726341L ^ 0x4abb, (int) 9154059854631948249L ^ 0x4fc9);
        copyDataPart(encrypted, 0x2839 ^ (int) 6958048517910702105L, text, 0x4a04 ^ (int) -4781290922576950780L, encrypted.length - (0x12f6 ^ (int) 1791416505380901590L));
        final PBEKeySpec spec = new PBEKeySpec(toCharArray(password), saltBytes, 0x3a31 ^ (int) 1163841007985375856L, 0x885 ^ 0x985);
        final byte[] keyBytes = getEncoded(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), spec));
        final SecretKeySpec secretAES = new SecretKeySpec(keyBytes, "AES");
        final Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        initCipher(cipher, 0x2dcb ^ 0x2dc9, secretAES, new IvParameterSpec(iv));
        final byte[] plain = doFinal(cipher, text);
        return new String(plain, "UTF-8");
    }

    /**
     * Lazily linked call sites, one cell per site; a link failure is remembered and rethrown.
     */
    private static final class CallSiteLinkage
    {
        static final AtomicReferenceArray<CallSiteLinkage> cells;
        final Object value;
        final LinkageError error;

        CallSiteLinkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage link(final int slot, final Object value, final LinkageError error) {
            cells.compareAndSet(slot, null, new CallSiteLinkage(value, error));
            return cells.get(slot);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(final MethodHandle bootstrap, final Object... args) {
            try {
                final Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(final MethodHandle bootstrap, final Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(final ReflectiveOperationException exc) {
            if (exc.getCause() instanceof LinkageError) {
                return (LinkageError) exc.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exc.getMessage());
            if (exc instanceof IllegalAccessException) {
                error = new IllegalAccessError(exc.getMessage());
            }
            if (exc instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exc.getMessage());
            }
            if (exc instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exc.getMessage());
            }
            error.initCause((exc.getCause() == null) ? exc : exc.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }

        static {
            cells = new AtomicReferenceArray<CallSiteLinkage>(20);
        }
    }
}
