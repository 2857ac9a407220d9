package me.brasavia.verus.compat.v1_7_R4.packets;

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

import me.brasavia.verus.compat.packets.VPacketPlayOutTransaction;

import net.minecraft.server.v1_7_R4.PacketPlayOutTransaction;

public class SPacketPlayOutTransaction extends VPacketPlayOutTransaction
{
    private static final Field accepted_field;
    private static final Field window_field;
    private static final Field id_field;
    public static String[] stringTable;
    public static byte[] keyBytes;
    
    static {
        site0();
        site1();
        window_field = site2(PacketPlayOutTransaction.class, SPacketPlayOutTransaction.stringTable[(int) -6887176884602249765L ^ 0x5dd8]);
        id_field = site3(PacketPlayOutTransaction.class, SPacketPlayOutTransaction.stringTable[0x37d2 ^ 0x37d6]);
        accepted_field = site4(PacketPlayOutTransaction.class, SPacketPlayOutTransaction.stringTable[0x7ead ^ 0x7ea8]);
    }
    
    public static Object lookupHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x4c0f ^ 0x4fd7)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x59d7 ^ (int) -160054644934939972L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }
    
    public static String decryptString(final String encoded, final String password, final byte[] iv) throws UnsupportedEncodingException {
        final byte[] data = site5(site6(), encoded);
        // salt placeholder; filled from the decoded data below
        final byte[] salt = new byte[(int) 1322483953004721506L ^ 0x3572];
        final byte[] payload = new byte[data.length - (0x758f ^ 0x75af)];
        site7(data, 0x1ec3 ^ 0x1ec3, salt, (int) -7528265616126362759L ^ 0x3b79, 0x3179 ^ (int) 3942564417614393705L);
        site8(data, (int) -5037214318504944539L ^ 0x5c45, payload, 0x54b3 ^ 0x54b3, data.length - (0x72b ^ 0x70b));
        final PBEKeySpec pbeKeySpec = new PBEKeySpec((char[])site9(password), salt, (int) 8176913636120354873L ^ 0x60b9, 0x348 ^ 0x248);
        final byte[] keyMaterial = (byte[])site10(site11(site12("PBKDF2WithHmacSHA1"), pbeKeySpec));
        final SecretKeySpec secretKeySpec = new SecretKeySpec(keyMaterial, "AES");
        final Cipher cipher = site13("AES/CBC/PKCS5Padding");
        site14(cipher, 0x5782 ^ (int) 3086057130298464128L, secretKeySpec, new IvParameterSpec(iv));
        return new String((byte[])site15(cipher, payload), "UTF-8");
    }
    
    @Override
    public void accept(final Object packet) {
        site16(this, (PacketPlayOutTransaction) packet);
    }
    
    public static void initStringTable() {
        SPacketPlayOutTransaction.stringTable = new String[(int) 1576231874982862174L ^ 0x5d58];
        SPacketPlayOutTransaction.stringTable[(int) -3543697268760612316L ^ 0x7221] = site17("g+SDs824JnmhxER23NdWXQiigXlCTtvDx532sWQK9BGdLe4mscyFGxKBrGwnpvE4", "\ufffd\ufffd2\ufffd\r\u0001", SPacketPlayOutTransaction.keyBytes);
        SPacketPlayOutTransaction.stringTable[0x1e8b ^ (int) 684724684423437961L] = site18("9RQ4zJ0yDj1B/TLifhjQNQiigXlCTtvDx532sWQK9BH3UWH3EKb8mMw/KyGHhmFf", "7I\\\u05f7G", SPacketPlayOutTransaction.keyBytes);
        SPacketPlayOutTransaction.stringTable[(int) 2262302451833010847L ^ 0x7a9b] = site19("kcVtjfpSSWHO5/dPZOPyJQiigXlCTtvDx532sWQK9BE0hNg5yjPuUpfTPL6Ryzf6", "\u001f5NK\u000b\ufffd", SPacketPlayOutTransaction.keyBytes);
        SPacketPlayOutTransaction.stringTable[(int) 5017909613035534171L ^ 0x3758] = site20("hQqtsW2gJIbl/GP0Sq6NmgiigXlCTtvDx532sWQK9BET8HT7qvWJfZNIplZSLc/n", "\ufffd\ufffd\ufffdtA\ufffd", SPacketPlayOutTransaction.keyBytes);
        SPacketPlayOutTransaction.stringTable[(int) -3740443827895249872L ^ 0x5431] = site21("zdnk6HXkR416sFeZt1ITUAiigXlCTtvDx532sWQK9BFHy+H/4CVA31Cn9aLH9N1+", "!Gs\ufffd\ufffdE", SPacketPlayOutTransaction.keyBytes);
        SPacketPlayOutTransaction.stringTable[0x58f5 ^ (int) -2785382799371118347L] = site22("UdiG340AyGklj5pCzPwK/QiigXlCTtvDx532sWQK9BFxhuFwX8k2hxX1sZLvjtPi", "\ufffd\ufffd0\ufffd\ufffd\ufffd", SPacketPlayOutTransaction.keyBytes);
    }
    
    public static Object resolveHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) lookupHandle(Integer.parseInt((String) parts[(int) 3761454477194849598L ^ 0x6d3d]),
                    parts[(int) -8880565266459654981L ^ 0x4bf],
                    Class.forName((String) parts[0x4dd9 ^ (int) 6810658825293549017L]),
                    parts[0x4aff ^ (int) -2921384948843656450L],
                    MethodType.fromMethodDescriptorString((String) parts[(int) -5058206138667864253L ^ 0x6f41],
                    Class.forName(parts[0x76fc ^ (int) 5821227501371815672L].toString()).getClassLoader()),
                    Class.forName(parts[0x43a5 ^ (int) -7035289931316444255L].toString())))
                    .asType((MethodType) parts[(int) 9005078545919143719L ^ 0x6f22]);
        }
        catch (Throwable t) {
            throw t;
        }
    }
    
    public static void initKeyBytes() {
        SPacketPlayOutTransaction.keyBytes = new byte[0xf61 ^ (int) -7179653587545354383L];
        SPacketPlayOutTransaction.keyBytes[(int) -4951621594595169901L ^ 0x6992] = (byte) (0xffffe5e7 ^ (int) -358479475425404347L);
        SPacketPlayOutTransaction.keyBytes[0x1e45 ^ 0x1e4a] = (byte) (0x1577 ^ 0x1566);
        SPacketPlayOutTransaction.keyBytes[(int) 2732358954200889918L ^ 0x7a37] = (byte) (0xffffcfae ^ 0x3033);
        SPacketPlayOutTransaction.keyBytes[0x32d2 ^ (int) -7883326044181089576L] = (byte) (0xffffbc45 ^ (int) 5584920651308745651L);
        SPacketPlayOutTransaction.keyBytes[0x9eb ^ (int) 1431211312095955435L] = (byte) (0x3f29 ^ (int) 832554194576621345L);
        SPacketPlayOutTransaction.keyBytes[(int) 3243089243538485608L ^ 0x7160] = (byte) (0xfffff4df ^ 0xb18);
        SPacketPlayOutTransaction.keyBytes[(int) -807397162374627478L ^ 0x7f64] = (byte) ((int) -1516102040781044453L ^ 0xffffbaef);
        SPacketPlayOutTransaction.keyBytes[0x1e2a ^ (int) -6338626139753275871L] = (byte) ((int) -2567881609642501574L ^ 0xffffe58b);
        SPacketPlayOutTransaction.keyBytes[0x2d78 ^ 0x2d7d] = (byte) (0x5f2f ^ (int) -1927410584609857695L);
        SPacketPlayOutTransaction.keyBytes[0x40a8 ^ 0x40ac] = (byte) ((int) -8172580147262627498L ^ 0x6114);
        SPacketPlayOutTransaction.keyBytes[0x4bcc ^ (int) -7207555202633675829L] = (byte) ((int) 8938870937856513204L ^ 0xffffeb77);
        SPacketPlayOutTransaction.keyBytes[0x3344 ^ 0x3346] = (byte) (0xffff8556 ^ 0x7ad7);
        SPacketPlayOutTransaction.keyBytes[0x5eef ^ 0x5eec] = (byte) ((int) 18257021212036793L ^ 0xec0);
        SPacketPlayOutTransaction.keyBytes[0x4cfb ^ (int) -4124822510166323977L] = (byte) (0x1b22 ^ (int) 4354662771569204038L);
        SPacketPlayOutTransaction.keyBytes[0x7f6f ^ (int) -3284874795677614231L] = (byte) ((int) 1908144950457952809L ^ 0xffff95f2);
        SPacketPlayOutTransaction.keyBytes[0x1662 ^ 0x166f] = (byte) (0x2596 ^ (int) 3189334205955843484L);
    }
    
    // Bootstrap method: decodes the hex/Base64 descriptor, XORs it with the key and links a constant call site
    public static Object dxd(final Object lookup, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0x6bc5 ^ (int) 2086620379412982725L; i < ((String)encoded).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x3f7f ^ 0x3f7d), ((String)encoded).length())), 0x2419 ^ (int) -7447410374288071671L));
        }
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] array = new byte[decode.length];
        // key placeholder
        final byte[] key = new byte[(int) 4666284097960697426L ^ 0x5e42];
        int i = 0x141b ^ (int) -1194832675949505509L;
        while (i < decode.length) {
            array[i] = (byte)(decode[i] ^ key[i % key.length]);
            ++i;
        }
        final Object[] parts = new Object[0x2c2e ^ 0x2c28];
        System.arraycopy(new String(array).split("wko9Kjlj", (int) 4708386515607093507L ^ 0x107), 0x254d ^ (int) 5344941501128385869L, parts, (int) 4411750562039597267L ^ 0x8d3, (int) 4364147635611793432L ^ 0x781c);
        parts[(int) 3729814453852590769L ^ 0x52b5] = lookup;
        parts[0x74bd ^ 0x74b8] = type;
        return toConstantCallSite(resolveHandle(parts));
    }
    
    public static Object toConstantCallSite(final Object o) {
        return new ConstantCallSite((MethodHandle)o);
    }
    
    public void accept(final PacketPlayOutTransaction packetPlayOutTransaction) {
        this.window = site23((Integer)site24(SPacketPlayOutTransaction.window_field, packetPlayOutTransaction));
        this.id = site25((Short)site26(SPacketPlayOutTransaction.id_field, packetPlayOutTransaction));
        this.accepted = site27((Boolean)site28(SPacketPlayOutTransaction.accepted_field, packetPlayOutTransaction));
    }
    
    private static void site0() {
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(0, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f527a4d3143552b726d37355534396a58336738576d6365774e49774b366c7533444b784e32745066435237487472324943754f4d75344d6f7a566a586d456265516a49316d775573437a6c414c387a6430466e545677567a394e39646f77333541337048327047596b307653773d3d", type1()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodHandle handle0() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutTransaction.class, "dxd", type0()), null);
            }
            catch (ReflectiveOperationException ex) {
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(ex));
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    private static MethodType type0() {
        final Class[] parameterTypes = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameterTypes);
    }
    
    private static MethodType type1() {
        final Class[] parameterTypes = new Class[14270 ^ 14270];
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }
    
    private static void site1() {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(2, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f527a4d3143552b726d37355534396a58336738576d6365774e49774b366c7533444b784e32745066435237487472324943754f4d75344d6f7a566a586d456265516a49316d775573437a6c414c38796430466e545677567a394e39646f77333541337048327047596b307653773d3d", type1()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static Field site2(final Class clazz, final String s) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(3, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f51725830446c7873434835412f3448595578744a6e495a7a3977324b374d76345257374f7a6c6859686839487344614d4379704e2b514e36523971526d4a63577858437a7a52777469486842663858624574374279777a7964676a507655733767793365314e6565683135474a6951475457374e75354e764456755453634763686e50334459723951626d423777774f31316a477934307964552f5a754a30", type2()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return (Field)((CallSite)linked.get()).getTarget().invokeExact(clazz, s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type2() {
        final Class[] parameterTypes = { Class.class, String.class };
        return MethodType.methodType(Field.class, parameterTypes);
    }
    
    private static Field site3(final Class clazz, final String s) {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(4, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f51725830446c7873434835412f3448595578744a6e495a7a3977324b374d76345257374f7a6c6859686839487344614d4379704e2b514e36523971526d4a63577858437a7a52777469486842663858624574374279777a7964676a507655733767793365314e6565683135474a6951475457374e75354e764456755453634763686e50334459723951626d423777774f31316a477934307964552f5a754a30", type2()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (Field)((CallSite)linked.get()).getTarget().invokeExact(clazz, s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static Field site4(final Class clazz, final String s) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(5, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f51725830446c7873434835412f3448595578744a6e495a7a3977324b374d76345257374f7a6c6859686839487344614d4379704e2b514e36523971526d4a63577858437a7a52777469486842663858624574374279777a7964676a507655733767793365314e6565683135474a6951475457374e75354e764456755453634763686e50334459723951626d423777774f31316a477934307964552f5a754a30", type2()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            return (Field)((CallSite)linked.get()).getTarget().invokeExact(clazz, s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static byte[] site5(final Object o, final String s) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(6, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668486f334d49546132627330446f7a45324869777763687a4d33544174725376675735732b6245427345585151783977694e4c5635784169385069686d59685668486f7a564e444739623977576f6a317554544e6454443355306a706d6b53726a434f466e4d527737", type3()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(o, s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type3() {
        final Class[] parameterTypes = { Object.class, String.class };
        return MethodType.methodType(byte[].class, parameterTypes);
    }
    
    private static Base64.Decoder site6() {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(7, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668486f334d49546132627330446f7a4532486e38666545626f307a6b31765358374a72553362303574426d41557a4941654e62597170307563506d46636156746943387256656832374d2b70553548424554327362637872526769493074586e45434c772b4f524938", type4()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return (Base64.Decoder)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type4() {
        final Class[] parameterTypes = {};
        return MethodType.methodType(Base64.Decoder.class, parameterTypes);
    }
    
    private static void site7(final Object o, final int n, final Object o2, final int n2, final int n3) {
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(8, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668486f33564e444739627477626f79426c523338666545626f307a6b31757a4c3941366b3362317078413377516d76492f4d37426f77776978496d45465a42563547497a324e7a572f492f745a6d526871533334564f425043317a4a776c534c6c42374d674f324e4258554549794e5a73464c41733556766f59413d3d", type5()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o, n, o2, n2, n3);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type5() {
        final Class[] parameterTypes = { Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }
    
    private static void site8(final Object o, final int n, final Object o2, final int n2, final int n3) {
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(9, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668486f33564e444739627477626f79426c523338666545626f307a6b31757a4c3941366b3362317078413377516d76492f4d37426f77776978496d45465a42563547497a324e7a572f492f745a6d526871533334564f425043317a4a776c534c6c42374d674f324e4258554549794e5a73464c41733556766f59413d3d", type5()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o, n, o2, n2, n3);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static char[] site9(final Object o) {
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(10, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668486f33564e444739627477576f6a3175545838666545626f307a6b3172692f4d4372456d5156683646573449794e5a73464c41733555723544304e64597873754e4d6e565032377063626c52", type6()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            return (char[])((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type6() {
        final Class[] parameterTypes = { Object.class };
        return MethodType.methodType(char[].class, parameterTypes);
    }
    
    private static byte[] site10(final Object o) {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(11, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668487475584e69326a4d50734e2f67646c53586f52597a54477743493074586e45434c772b5a3039384d586b637a4e30774f36307234467562506d78414946314d506454534f6d61524b754d49345763784844733d", type7()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type7() {
        final Class[] parameterTypes = { Object.class };
        return MethodType.methodType(byte[].class, parameterTypes);
    }
    
    private static SecretKey site11(final Object o, final KeySpec keySpec) {
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(12, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668487475584e69326a4d50734e2f67646c53586f52597a544777424d2b75545467454b6b6a6130557850333054796434774d623879376861314232564a6568466a434d6a57624253774c4f564b6e44356858476c625a4272417a436332726a6d67456141785977564445573473303977325a504d4d35514f6d4e58674661775a75443966576567792f492f30487042396c557a4d4466424361386a387a73484738552b5a6e", type8()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            return (SecretKey)((CallSite)linked.get()).getTarget().invokeExact(o, keySpec);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type8() {
        final Class[] parameterTypes = { Object.class, KeySpec.class };
        return MethodType.methodType(SecretKey.class, parameterTypes);
    }
    
    private static SecretKeyFactory site12(final String s) {
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(13, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668487475584e69326a4d50734e2f67646c53586f52597a544777424d2b75545467454b6b6a6130557850333054796434774b354d752f4261784f6d4e506678393452756a544f545879444f5544706a5576526d6b61634644777a536332744365305335772b59567870444467633063416c4b3756763341657a4a6d5665517846754f634c614954436f4f625156757a733559574959665561626a513d3d", type9()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            return (SecretKeyFactory)((CallSite)linked.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type9() {
        final Class[] parameterTypes = { String.class };
        return MethodType.methodType(SecretKeyFactory.class, parameterTypes);
    }
    
    private static Cipher site13(final String s) {
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(14, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668487475584e69326a4d50734e2f686470576d41525a516a49316d775573437a6c426255675355523741485952774e77694e4c5635784169385069686d59685668486f7a564e444739623977576f6a317554544e64577858437a7a516e39535039473641676277564c48576358787374754b4c457674696d364f476f544d45413d", type10()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            return (Cipher)((CallSite)linked.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type10() {
        final Class[] parameterTypes = { String.class };
        return MethodType.methodType(Cipher.class, parameterTypes);
    }
    
    private static void site14(final Object o, final int n, final Key key, final AlgorithmParameterSpec algorithmParameterSpec) {
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(15, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668487475584e69326a4d50734e2f686470576d41525a516a49316d775573437a6c433734396446316a477934307964552f64354d4d35514f6d4e53395a625264694463724e4c4843524a665a5a6e44356858476c625a4272417a436332726a6d67456141785977564a47484151306441684e376351376843784f57566562515a4544386261626e614d4e2b514e36523971526d4a464a45365669673d3d", type11()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o, n, key, algorithmParameterSpec);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type11() {
        final Class[] parameterTypes = { Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class };
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }
    
    private static byte[] site15(final Object o, final byte[] array) {
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(16, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668487475584e69326a4d50734e2f686470576d41525a516a49316d775573437a6c4272385361555270474741557a4941654e625971707a6d536656746f6678393452756a544f5458726337355534773d3d", type12()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(16, null, error);
            }
        }
        try {
            return (byte[])((CallSite)linked.get()).getTarget().invokeExact(o, array);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type12() {
        final Class[] parameterTypes = { Object.class, byte[].class };
        return MethodType.methodType(byte[].class, parameterTypes);
    }
    
    private static void site16(final Object o, final PacketPlayOutTransaction packetPlayOutTransaction) {
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(17, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f527a4d3143552b726d37355534396a58336738576d6365774e49774b366c7533444b784e32745066435237487472324943754f4d75344d6f7a566a586d456265516a49316d775573437a6c41374d335a567038413377516d76492f4d37426f777779314943394859527079484e48594d7976314d2b6f51706a46794258354653456a3836324677696948734362556755455a704456674b312b306e5072517a3767476b505739454d313142434d6a57624253774c4f56543432553247513d3d", type13()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o, packetPlayOutTransaction);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type13() {
        final Class[] parameterTypes = { Object.class, PacketPlayOutTransaction.class };
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }
    
    private static String site17(final String s, final String s2, final byte[] array) {
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(18, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f527a4d3143552b726d37355534396a58336738576d6365774e49774b366c7533444b784e32745066435237487472324943754f4d75344d6f7a566a586d456265516a49316d775573437a6c414c38786430466e545677567a394e39453741682b51502f4f47464562317445433948514f7a6a68444f5544706a5576526d6b61634644777a536332744365304f5a4a3954454270416e5a517a3967374f5055542b7843354f6d63526678393452756a544f54586a654c733d", type14()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(s, s2, array);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type14() {
        final Class[] parameterTypes = { String.class, String.class, byte[].class };
        return MethodType.methodType(String.class, parameterTypes);
    }
    
    private static String site18(final String s, final String s2, final byte[] array) {
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(19, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f527a4d3143552b726d37355534396a58336738576d6365774e49774b366c7533444b784e32745066435237487472324943754f4d75344d6f7a566a586d456265516a49316d775573437a6c414c38786430466e545677567a394e39453741682b51502f4f47464562317445433948514f7a6a68444f5544706a5576526d6b61634644777a536332744365304f5a4a3954454270416e5a517a3967374f5055542b7843354f6d63526678393452756a544f54586a654c733d", type14()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(s, s2, array);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static String site19(final String s, final String s2, final byte[] array) {
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(20, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f527a4d3143552b726d37355534396a58336738576d6365774e49774b366c7533444b784e32745066435237487472324943754f4d75344d6f7a566a586d456265516a49316d775573437a6c414c38786430466e545677567a394e39453741682b51502f4f47464562317445433948514f7a6a68444f5544706a5576526d6b61634644777a536332744365304f5a4a3954454270416e5a517a3967374f5055542b7843354f6d63526678393452756a544f54586a654c733d", type14()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(s, s2, array);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static String site20(final String s, final String s2, final byte[] array) {
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(21, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f527a4d3143552b726d37355534396a58336738576d6365774e49774b366c7533444b784e32745066435237487472324943754f4d75344d6f7a566a586d456265516a49316d775573437a6c414c38786430466e545677567a394e39453741682b51502f4f47464562317445433948514f7a6a68444f5544706a5576526d6b61634644777a536332744365304f5a4a3954454270416e5a517a3967374f5055542b7843354f6d63526678393452756a544f54586a654c733d", type14()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(21, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(s, s2, array);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static String site21(final String s, final String s2, final byte[] array) {
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(22, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f527a4d3143552b726d37355534396a58336738576d6365774e49774b366c7533444b784e32745066435237487472324943754f4d75344d6f7a566a586d456265516a49316d775573437a6c414c38786430466e545677567a394e39453741682b51502f4f47464562317445433948514f7a6a68444f5544706a5576526d6b61634644777a536332744365304f5a4a3954454270416e5a517a3967374f5055542b7843354f6d63526678393452756a544f54586a654c733d", type14()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(s, s2, array);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static String site22(final String s, final String s2, final byte[] array) {
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(23, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f527a4d3143552b726d37355534396a58336738576d6365774e49774b366c7533444b784e32745066435237487472324943754f4d75344d6f7a566a586d456265516a49316d775573437a6c414c38786430466e545677567a394e39453741682b51502f4f47464562317445433948514f7a6a68444f5544706a5576526d6b61634644777a536332744365304f5a4a3954454270416e5a517a3967374f5055542b7843354f6d63526678393452756a544f54586a654c733d", type14()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(s, s2, array);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static int site23(final Object o) {
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(24, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668486f33564e4447396273594d7044466e54336f4466424361386a387a73436e68466f593162463974413377516d76492f4d37426f7069756e5032385451783537465a4b4b5a476e70", type15()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type15() {
        final Class[] parameterTypes = { Object.class };
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }
    
    private static Object site24(final Field field, final Object o) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(25, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f51725830446c7873434835412f3448595578744a6e495a7a3977324b374d76345257374f7a6c68596868394763624e4e6a65744b2b42626d7a3573514341346652375632486f7a7579376f546149785a6b5a7446324e51356441774d37353777776978496d45465a42563547497a324e7a572f492f745a2b526871533334564f425043317a4a776c534c6c42374d674f31316a477934307964552f5a754a30", type16()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            return ((CallSite)linked.get()).getTarget().invokeExact(field, o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type16() {
        final Class[] parameterTypes = { Field.class, Object.class };
        return MethodType.methodType(Object.class, parameterTypes);
    }
    
    private static short site25(final Object o) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(26, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668486f33564e4447396274774b76795a3058574d624c6a544a3154387373692f39466f593162463974413377516d76492f4d37426f706a476e5032385451783537465a4b4b5a476e70", type17()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (short)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type17() {
        final Class[] parameterTypes = { Object.class };
        return MethodType.methodType(Short.TYPE, parameterTypes);
    }
    
    private static Object site26(final Field field, final Object o) {
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(27, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f51725830446c7873434835412f3448595578744a6e495a7a3977324b374d76345257374f7a6c68596868394763624e4e6a65744b2b42626d7a3573514341346652375632486f7a7579376f546149785a6b5a7446324e51356441774d37353777776978496d45465a42563547497a324e7a572f492f745a2b526871533334564f425043317a4a776c534c6c42374d674f31316a477934307964552f5a754a30", type16()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return ((CallSite)linked.get()).getTarget().invokeExact(field, o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static boolean site27(final Object o) {
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(28, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "59685668486f33564e4447396273304e767a686c5332594466424361386a387a73434c6744627778595552654658734b7873342b4d4f4d4c3551363666436c776678393452756a544f5458726337355534773d3d", type18()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType type18() {
        final Class[] parameterTypes = { Object.class };
        return MethodType.methodType(Boolean.TYPE, parameterTypes);
    }
    
    private static Object site28(final Field field, final Object o) {
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(29, CallSiteLinker.site(handle0(), MethodHandles.lookup(), "5a524535453862504e4447704b7239542f694a6c574830484f51725830446c7873434835412f3448595578744a6e495a7a3977324b374d76345257374f7a6c68596868394763624e4e6a65744b2b42626d7a3573514341346652375632486f7a7579376f546149785a6b5a7446324e51356441774d37353777776978496d45465a42563547497a324e7a572f492f745a2b526871533334564f425043317a4a776c534c6c42374d674f31316a477934307964552f5a754a30", type16()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            return ((CallSite)linked.get()).getTarget().invokeExact(field, o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    // Caches each linked call site (or the linkage error) by cell index
    private static final class CallSiteLinker
    {
        static final AtomicReferenceArray<CallSiteLinker> cells;
        final Object value;
        final LinkageError error;
        
        CallSiteLinker(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static CallSiteLinker keep(final int n, final Object o, final LinkageError linkageError) {
            CallSiteLinker.cells.compareAndSet(n, null, new CallSiteLinker(o, linkageError));
            return CallSiteLinker.cells.get(n);
        }
        
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
        
        static {
            cells = new AtomicReferenceArray<CallSiteLinker>(30);
        }
    }
}
