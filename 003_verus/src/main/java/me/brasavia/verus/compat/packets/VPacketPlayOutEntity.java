package me.brasavia.verus.compat.packets;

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

import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.data.transaction.tracker.PacketLocation;

public abstract class VPacketPlayOutEntity extends VPacket
{
    protected int id;
    protected int x;
    protected int y;
    protected int z;
    protected byte yaw;
    protected byte pitch;
    protected boolean look;
    protected boolean pos;
    protected boolean ground;

    public static final double DIVIDER;

    private static final int count;

    @Override
    public void handle(PacketHandler handler)
    {
        dispatch(handler, this);
    }


    public byte getPitch()
    {
        return this.pitch;
    }

    public byte getYaw()
    {
        return this.yaw;
    }

    public static String bnd(final String encrypted, final String password, final byte[] iv) throws UnsupportedEncodingException {
        byte[] data = decode(base64Decoder(), encrypted);
        // filled from the first 16 bytes of the decoded data
        byte[] salt = new byte[16];
        byte[] encryptedMessage = new byte[data.length - 32];
        copySalt(data, 0, salt, 0, 16);
        copyCipherText(data, 32, encryptedMessage, 0, data.length - 32);
        PBEKeySpec keySpec = new PBEKeySpec(toChars(password), salt, 131, 256);
        byte[] key = getEncoded(generate(keyFactory("PBKDF2WithHmacSHA1"), keySpec));
        SecretKeySpec aes = new SecretKeySpec(key, "AES");
        Cipher cipher = cipher("AES/CBC/PKCS5Padding");
        initCipher(cipher, Cipher.DECRYPT_MODE, aes, new IvParameterSpec(iv));
        byte[] decrypted = doFinal(cipher, encryptedMessage);
        return new String(decrypted, "UTF-8");
    }

    public static Object resolveHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        if (((Integer)kind).intValue() == 102) {
            return ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type);
        }
        if (((Integer)kind).intValue() == 16019) {
            return ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type);
        }
        return ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
    }

    public boolean isGround()
    {
        return this.ground;
    }

    public boolean isLook()
    {
        return this.look;
    }

    @Override
    public String toString()
    {
        return builderToString(appendLabel0(appendFlag0(appendLabel1(appendFlag1(appendLabel2(appendFlag2(appendLabel3(appendInt0(appendLabel4(appendInt1(appendLabel5(appendInt2(appendLabel6(appendInt3(appendLabel7(appendInt4(appendLabel8(appendInt5(appendLabel9(new StringBuilder(),
                labels[10]), readX(this)), labels[11]),
                readY(this)), labels[12]), readZ(this)),
                labels[13]), readId(this)), labels[14]), readPitch(this)),
                labels[15]), readYaw(this)), labels[16]),
                readGround(this)), labels[17]), readLook(this)),
                labels[18]), readPos(this)), labels[19]));
    }

    public int getId()
    {
        return this.id;
    }

    public int getZ()
    {
        return this.z;
    }

    // Bootstrap: turns the hex text into Base64, XORs the decoded bytes and links the named method as a constant call site.
    public static Object dvp(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ((String)encoded).length(); i += 2) {
            stringBuilder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
        }
        byte[] decoded = Base64.getDecoder().decode(stringBuilder.toString());
        byte[] plain = new byte[decoded.length];
        byte[] key = new byte[16];
        for (int i = 0; i < decoded.length; ++i) {
            int n = key[i % key.length];
            plain[i] = (byte)(decoded[i] ^ n);
        }
        Object[] parts = new Object[6];
        System.arraycopy(new String(plain).split("vDx4nbuy", 4), 0, parts, 0, 4);
        parts[4] = lookup;
        parts[5] = type;
        return VPacketPlayOutEntity.toCallSite(VPacketPlayOutEntity.createHandle(parts));
    }

    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }

    public boolean isPos()
    {
        return this.pos;
    }

    public int getY()
    {
        return this.y;
    }

    public static Object createHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)VPacketPlayOutEntity.resolveHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
        }
        catch (Throwable throwable) {
            throw throwable;
        }
    }

    public int getX()
    {
        return this.x;
    }

    @Override
    public int ordinal()
    {
        return count;
    }

    public PacketLocation move(PacketLocation packetLocation)
    {
        return offset(packetLocation, this.x / DIVIDER, this.y / DIVIDER, this.z / DIVIDER);
    }


    public boolean moves()
    {
        if (this.pos && (this.x != 0 || this.y != 0 || this.z != 0))
        {
            return true;
        }
        return false;
    }

    static
    {
        try {
            callInitXorKey();
            callInitLabels();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
        DIVIDER = isVersion(versionOf(nmsManager()), ServerVersion.v1_8_R3) ? 4096.0 : 32.0;
        count = loadCount();

    }

    public static byte[] xorKey;

    public static void bnf()
    {
        VPacketPlayOutEntity.xorKey = new byte[16];
        VPacketPlayOutEntity.xorKey[0] = (byte)-115;
        VPacketPlayOutEntity.xorKey[6] = (byte)-108;
        VPacketPlayOutEntity.xorKey[1] = (byte)39;
        VPacketPlayOutEntity.xorKey[15] = (byte)-29;
        VPacketPlayOutEntity.xorKey[14] = (byte)-63;
        VPacketPlayOutEntity.xorKey[9] = (byte)-78;
        VPacketPlayOutEntity.xorKey[7] = (byte)-76;
        VPacketPlayOutEntity.xorKey[13] = (byte)-120;
        VPacketPlayOutEntity.xorKey[12] = (byte)104;
        VPacketPlayOutEntity.xorKey[5] = (byte)-56;
        VPacketPlayOutEntity.xorKey[11] = (byte)32;
        VPacketPlayOutEntity.xorKey[3] = (byte)-108;
        VPacketPlayOutEntity.xorKey[10] = (byte)64;
        VPacketPlayOutEntity.xorKey[2] = (byte)-26;
        VPacketPlayOutEntity.xorKey[4] = (byte)111;
        VPacketPlayOutEntity.xorKey[8] = (byte)-77;
    }

    public static String[] labels;

    public static void bne()
    {
        VPacketPlayOutEntity.labels = new String[20];
        VPacketPlayOutEntity.labels[8] = decodeLabel0("AqJKrO9rObwRw73XJGiUo40n5pRvyJS0s7JAIGiIweN3EGd/pYNXbYa/IoRohOXa", "\ufffd\ufffdv\b", xorKey);
        VPacketPlayOutEntity.labels[2] = decodeLabel1("g72mRWdfkZfLzqai9VKz1Y0n5pRvyJS0s7JAIGiIweOwT/HD667XrsyP8GyKoOrW", "\ufffd\ufffdP\ufffdyN", xorKey);
        VPacketPlayOutEntity.labels[12] = decodeLabel2("vZlHxvSMjlrJHSugYwP0II0n5pRvyJS0s7JAIGiIweMI6r4mTV+g75Xa6pQBOBhp", "\ufffd4\u000buQ\ufffd", xorKey);
        VPacketPlayOutEntity.labels[13] = decodeLabel3("Nc4IfC40MzDum+ANMXiIDI0n5pRvyJS0s7JAIGiIweN1cJPhackkn7hoqYk1t6Qp", "\u0095[\u066c\ufffd", xorKey);
        VPacketPlayOutEntity.labels[15] = decodeLabel4("CpY1pwznuWlf+/pX64TtvI0n5pRvyJS0s7JAIGiIweNmlQdNE6mqiP4vBRS6ULLM", "\ufffd\ufffd\f9\ufffd\ufffd", xorKey);
        VPacketPlayOutEntity.labels[1] = decodeLabel5("acez+05sImhITvR9SdT2rI0n5pRvyJS0s7JAIGiIweM1n/jezEWymepkqrftWwZO", "\u0003Y\ufffd_\"`", xorKey);
        VPacketPlayOutEntity.labels[11] = decodeLabel6("kCf4ZcsLs99LhchszNZA5I0n5pRvyJS0s7JAIGiIweOeeoS01rQ2MQTtqdIBJFu7", "\ufffd\ufffd\u0645\ufffdT", xorKey);
        VPacketPlayOutEntity.labels[19] = decodeLabel7("WXWw4bT7cmdOei30QdUgdY0n5pRvyJS0s7JAIGiIwePrBgo/S0TAgKffjWl/eP/I", "\ufffd\ufffdP\ufffdJ", xorKey);
        VPacketPlayOutEntity.labels[9] = decodeLabel8("GpP3xaRsis+BKEnZ2hvmBY0n5pRvyJS0s7JAIGiIweM9go1STdOn18/mXHQ3QaYy", "\ufffd\ufffd\ufffd\ufffd^", xorKey);
        VPacketPlayOutEntity.labels[0] = decodeLabel9("QR0Iw6pO6D7tP07EbkTYmI0n5pRvyJS0s7JAIGiIweN+uWuU5MDv4XcyU7A+VwTb919Pmmz9eaVONVytCJOq6g==", "\u000f\ufffd\u000eI\ufffd3", xorKey);
        VPacketPlayOutEntity.labels[6] = decodeLabel10("xYnpNf+M7dsbqOKc7P839Y0n5pRvyJS0s7JAIGiIweOdXVE7nWQhmvqXhVYwu0Go", "y\ufffd\ufffd+\ufffd\ufffd", xorKey);
        VPacketPlayOutEntity.labels[10] = decodeLabel11("YFmY8VVfG3SjdaFarmDdko0n5pRvyJS0s7JAIGiIweMrew/fh3Q0LHmFp7JBVzJrCJbMF5JA89k77zWty0LtSg==", "\ufffd-\ufffd)[\t", xorKey);
        VPacketPlayOutEntity.labels[16] = decodeLabel12("+f+j110AbByVSBJ3/4aBgI0n5pRvyJS0s7JAIGiIweNPsM6PIGJMNegzuVv8zfnd", "\ufffd\r=\ufffd\ufffdK", xorKey);
        VPacketPlayOutEntity.labels[17] = decodeLabel13("sA/ONozBsZ9PJkgvxP07jI0n5pRvyJS0s7JAIGiIweOWz0lMWaXqbruuokjl75qK", ":Sx%\ufffdn", xorKey);
        VPacketPlayOutEntity.labels[18] = decodeLabel14("lbkrMN3ZKnFt6m+BPxRs3Y0n5pRvyJS0s7JAIGiIweOt4p1LuO5lJ88+ToEWoQlw", "_\ufffdl\ufffdZ\u000b", xorKey);
        VPacketPlayOutEntity.labels[14] = decodeLabel15("863X6C2h0/jLRTINEHXiBo0n5pRvyJS0s7JAIGiIwePAsrzLhk9nwTMvue6GbMd0", "k\u001b\ufffdqNg", xorKey);
        VPacketPlayOutEntity.labels[4] = decodeLabel16("FPPqWrvGkV66j8wzTsZZ4Y0n5pRvyJS0s7JAIGiIweODnINBl9DsZ/ThLjJhsyQT", "\ufffd\ufffd\ufffdX7\ufffd", xorKey);
        VPacketPlayOutEntity.labels[3] = decodeLabel17("zA1ul3WezQ7vFQA6QqrbzI0n5pRvyJS0s7JAIGiIweNOs0SsNSTKw+DCF8lfob3k", "eV\ufffdTCk", xorKey);
        VPacketPlayOutEntity.labels[5] = decodeLabel18("1O2FiXTuu/4u4TRAZBLYlY0n5pRvyJS0s7JAIGiIwePMPaUZ8GsHcix+EMke0kvN", "u\ufffdtU\ufffdV", xorKey);
        VPacketPlayOutEntity.labels[7] = decodeLabel19("vx4rsIvqNPY/P5TaHdZv8I0n5pRvyJS0s7JAIGiIweMMp3yRlY3E4JhTEImnDU/I", "F\u001bt\ufffdk\ufffd", xorKey);
    }

    // One cached linkage result (call site, handle or error) per slot.
    private static final class LinkageCache { static final AtomicReferenceArray<LinkageCache> cells = new AtomicReferenceArray(69); final Object value; final LinkageError error;

        LinkageCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkageCache keep(int index, Object value, LinkageError error) { cells.compareAndSet(index, null, new LinkageCache(value, error));
            return cells.get(index);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object link(MethodHandle bootstrap, Object... args) {
            try {
                Object linked = bootstrap.invokeWithArguments(args);
                if (!(linked instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)linked).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return linked;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object linkConstant(MethodHandle bootstrap, Object... args) {
            try {
                if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                MethodHandle loader = MethodHandles.identity((Class)args[2]);
                return loader.invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            if ((exception.getCause() instanceof LinkageError)) {
                return (LinkageError)exception.getCause();
            }
            LinkageError linkage = new IncompatibleClassChangeError(exception.getMessage());
            if ((exception instanceof IllegalAccessException)) {
                linkage = new IllegalAccessError(exception.getMessage());
            }
            if ((exception instanceof NoSuchMethodException)) {
                linkage = new NoSuchMethodError(exception.getMessage());
            }
            if ((exception instanceof NoSuchFieldException)) {
                linkage = new NoSuchFieldError(exception.getMessage());
            }
            linkage.initCause(exception.getCause() == null ? exception : exception.getCause());
            return linkage;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }

    private static MethodHandle bootstrapHandle()
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(1);
        if (value == null) {
            try {
                value = LinkageCache.keep(1, MethodHandles.lookup().findStatic(VPacketPlayOutEntity.class, "dvp", bootstrapType()), null);
            }
            catch (ReflectiveOperationException exception) {
                value = LinkageCache.keep(1, null, (LinkageError)LinkageCache.failure(exception));
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(1, null, (LinkageError)ex);
            }
        }
        return (MethodHandle)value.get();
    }

    private static void callInitXorKey()
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(0);
        if (value == null) {
            try {
                value = LinkageCache.keep(0, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175393031654455466d6f5451697a584d335a32557a446e594f546830556736", voidType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(0, null, (LinkageError)ex);
            }
        }
        try {
            ((CallSite)value.get()).getTarget().invokeExact();
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType bootstrapType()
    {
        Class<?>[] parameters = new Class[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);

    }

    private static MethodType voidType()
    {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void callInitLabels()
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(2);
        if (value == null) {
            try {
                value = LinkageCache.keep(2, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175783031654455466d6f5451697a584d335a32557a446e594f546830556736", voidType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(2, null, (LinkageError)ex);
            }
        }
        try {
            ((CallSite)value.get()).getTarget().invokeExact();
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static boolean isVersion(Object version, ServerVersion serverVersion)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(3);
        if (value == null) {
            try {
                value = LinkageCache.keep(3, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479717441484a45546e62665a2b50726952646d454839387967746952314a6c373362303670593863464a565a6f73634b48354759615a75394f3642466e734d437a585245325641586e656d596637316b426c38535768686a424e6c514831682b334834393435444954784e51495a52626c4265666267306f616e5a", versionCheckType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(3, null, (LinkageError)ex);
            }
        }
        try {
            return ((ServerVersion) version).after(serverVersion);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType versionCheckType()
    {
        Class<?>[] parameters = new Class[] { Object.class, ServerVersion.class };
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static ServerVersion versionOf(Object manager)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(4);
        if (value == null) {
            try {
                value = LinkageCache.keep(4, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f755046586748547971774b464e2f536d726f5a6654716c6a7877556c566d6978786e563139583748446e2f5a497562525249625a454c646e5a544d4f6467354f48495555514c5869755341485a545258666a4d7143336c683136453067726e517074516b7077706c483036705964656a4265646f304d623177516373313670666143445846584454545058413d3d", versionType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(4, null, (LinkageError)ex);
            }
        }
        try {
            return ((NMSManager) manager).getServerVersion();
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType versionType()
    {
        Class<?>[] parameters = new Class[] { Object.class };
        return MethodType.methodType(ServerVersion.class, parameters);

    }

    private static NMSManager nmsManager()
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(5);
        if (value == null) {
            try {
                value = LinkageCache.keep(5, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f755046586748547971774b464e2f536d726f5a6654716c6a7877556c566d6978786e5631394e3533486c2b5934626252422f664d6f4c596b64534c4b424f2f50335046473051576d714e447a414442484c73634f54727a78746e4330746c696b704f6633684a36477a772f34554b4d78422f664d6f4c596b64534e626b77", managerType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(5, null, (LinkageError)ex);
            }
        }
        try {
            return NMSManager.getInstance();
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType managerType()
    {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(NMSManager.class, parameters);
    }

    private static int loadCount()
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(6);
        if (value == null) {
            try {
                value = LinkageCache.keep(6, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a414864557449612f78733565366b414477495758474854536c37585544784e762f366c51453556676b3d", countType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(6, null, (LinkageError)ex);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType countType()
    {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(Integer.TYPE, parameters);

    }

    private static void dispatch(Object packetHandler, VPacketPlayOutEntity packet)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(7);
        if (value == null) {
            try {
                value = LinkageCache.keep(7, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479716646576b63653258716166547371426c6d416c64686a424e45536839713633666f384945576241706563726f644e46784a63664171336657465632514454575751466d6f434769762f5a2b50746b31647243565a306e784576516b706e346d666c3638387557416459623573525546354b66635a333564324f44474553516a2f584d335a32557a446e594f5468305534345677493d", dispatchType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(7, null, (LinkageError)ex);
            }
        }
        try {
            ((PacketHandler) packetHandler).handle(packet);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType dispatchType()
    {
        Class<?>[] parameters = new Class[] { Object.class, VPacketPlayOutEntity.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static PacketLocation offset(Object packetLocation, double x, double y, double z)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(8);
        if (value == null) {
            try {
                value = LinkageCache.keep(8, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f794244476c495433616643334e545348446762662b326c417070425642686a457451553068763748626439344d5a66413955616f676865415a465a76783738507945446b77654432716345486b616230444e4b3933316856646b4130316c6b425a7141686f722f32666a375a4e58624164505a644552636c4e46642b6868356647504669635353575764446d56414246546f596672396c44526e425670776c777075435631413854622f2b7055424f56414c4e63633d", offsetType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(8, null, (LinkageError)ex);
            }
        }
        try {
            return (PacketLocation)((CallSite)value.get()).getTarget().invokeExact(packetLocation, x, y, z);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType offsetType()
    {
        Class<?>[] parameters = new Class[] { Object.class, Double.TYPE, Double.TYPE, Double.TYPE };
        return MethodType.methodType(PacketLocation.class, parameters);

    }

    private static byte[] decode(Object base64Decoder, String encrypted)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(9);
        if (value == null) {
            try {
                value = LinkageCache.keep(9, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b63344e664139584b727745633163644d4b314739507550484730555455434755573551586e33745a2f4c336842312b496b4d776b41643153774e493432506e2b633855615168634b363052636c74465937497279747157504842535657614c48444545477a5777", decodeType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(9, null, (LinkageError)ex);
            }
        }
        try {
            return (byte[])((CallSite)value.get()).getTarget().invokeExact(base64Decoder, encrypted);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType decodeType()
    {
        Class<?>[] parameters = new Class[] { Object.class, String.class };
        return MethodType.methodType(byte[].class, parameters);

    }

    private static Base64.Decoder base64Decoder()
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(10);
        if (value == null) {
            try {
                value = LinkageCache.keep(10, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b63344e664139584b727745633163644d5039473661794f476e30665847474b4957565252474473634f66636d45786d42453539316b784d574570793643336b37496b554a795261643574544e425a76596570743966325351333469517a43514233564c476a5337", decoderType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(10, null, (LinkageError)ex);
            }
        }
        try {
            return (Base64.Decoder)((CallSite)value.get()).getTarget().invokeExact();
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType decoderType()
    {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    private static void copySalt(Object source, int sourcePos, Object target, int targetPos, int length)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(11);
        if (value == null) {
            try {
                value = LinkageCache.keep(11, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b71306363305a4f616639473661794f476e3066576e614d42486c5252485477644e586731425a71453049737367396852456f723557502f2f383833616778655a347065535835425a66396a76765342466d394a6447615541474e47454533414b3866757041413843466c786831517741413d3d", copyType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(11, null, (LinkageError)ex);
            }
        }
        try {
            ((CallSite)value.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType copyType()
    {
        Class<?>[] parameters = new Class[] { Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void copyCipherText(Object source, int sourcePos, Object target, int targetPos, int length)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(12);
        if (value == null) {
            try {
                value = LinkageCache.keep(12, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b71306363305a4f616639473661794f476e3066576e614d42486c5252485477644e586731425a71453049737367396852456f723557502f2f383833616778655a347065535835425a66396a76765342466d394a6447615541474e47454533414b3866757041413843466c786831517741413d3d", copyType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(12, null, (LinkageError)ex);
            }
        }
        try {
            ((CallSite)value.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static char[] toChars(Object text)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(13);
        if (value == null) {
            try {
                value = LinkageCache.keep(13, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446592f39473661794f476e30665432753944574641616e6237592b6a757041413843466c7868303070615768797a58716c396f494e6356634e4e4d3963", charsType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(13, null, (LinkageError)ex);
            }
        }
        try {
            return (char[])((CallSite)value.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType charsType()
    {
        Class<?>[] parameters = new Class[] { Object.class };
        return MethodType.methodType(char[].class, parameters);

    }

    private static byte[] getEncoded(Object secretKey)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(14);
        if (value == null) {
            try {
                value = LinkageCache.keep(14, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b5a68576178524364496f4b4c6d464f5a2f746e35644f4641583469517a43514233564c54474839522f2f376a787874416b3141686c4675554635396f53764b3270593863464a565a6f73634d5151624e62413d", encodedType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(14, null, (LinkageError)ex);
            }
        }
        try {
            return (byte[])((CallSite)value.get()).getTarget().invokeExact(secretKey);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType encodedType()
    {
        Class<?>[] parameters = new Class[] { Object.class };
        return MethodType.methodType(byte[].class, parameters);

    }

    private static SecretKey generate(Object factory, KeySpec keySpec)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(15);
        if (value == null) {
            try {
                value = LinkageCache.keep(15, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b5a68576178524364496f4b4c6d464f5a2f746e35644f46415534485748435246336c4562337939625050746d523974434635326e78466c5955356e2b32666c377151415041685a6359644e5446684b637567743476324444586f5054333352466e4258534376435a2b6a4c6b42317258524a496c41523255314d72366e446f364a51584a7a56655a34774164486c4f66624a3031654455466d6f54516a58495654454c", generateType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(15, null, (LinkageError)ex);
            }
        }
        try {
            return (SecretKey)((CallSite)value.get()).getTarget().invokeExact(factory, keySpec);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType generateType()
    {
        Class<?>[] parameters = new Class[] { Object.class, KeySpec.class };
        return MethodType.methodType(SecretKey.class, parameters);

    }

    private static SecretKeyFactory keyFactory(String algorithm)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(16);
        if (value == null) {
            try {
                value = LinkageCache.keep(16, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b5a68576178524364496f4b4c6d464f5a2f746e35644f46415534485748435246336c4562337939625050746d523974456e4a716a524668584568682f3062707249346166523854534a5145646c4d45614f68733972657a44486f505657504654457859536e4c6f657237376b674634456c51727251426a51453577776d666f336f456266416c4a6663555452456f6661757433364b6e5153673d3d", factoryType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(16, null, (LinkageError)ex);
            }
        }
        try {
            return (SecretKeyFactory)((CallSite)value.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType factoryType()
    {
        Class<?>[] parameters = new Class[] { String.class };
        return MethodType.methodType(SecretKeyFactory.class, parameters);

    }

    private static Cipher cipher(String transformation)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(17);
        if (value == null) {
            try {
                value = LinkageCache.keep(17, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b5a68576178524364496f4b4c6e4643644f466e342b366b4144774957584748416d5647596d7236647644326778312b496b4d776b41643153774e493432506e2b633855615168634b363052636c74465937497233664b42446d6b654647654d484842475243764b612b487768516f7a4548393879677469523149317554413d", cipherType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(17, null, (LinkageError)ex);
            }
        }
        try {
            return (Cipher)((CallSite)value.get()).getTarget().invokeExact(transformation);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType cipherType()
    {
        Class<?>[] parameters = new Class[] { String.class };
        return MethodType.methodType(Cipher.class, parameters);

    }

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec algorithmParameterSpec)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(18);
        if (value == null) {
            try {
                value = LinkageCache.keep(18, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b5a68576178524364496f4b4c6e4643644f466e342b366b41447749575847484447356258334c4e6571583267673178546e4a496c415232557752333747486b366f6b4d63556c77595964655446684b637567743476324444586f5054333352466e425853437649627662336b684638446c5a556e7864685830357737484443364955624d30397463726f644e46784a6366417a70366a5251513d3d", initType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(18, null, (LinkageError)ex);
            }
        }
        try {
            ((CallSite)value.get()).getTarget().invokeExact(cipher, mode, key, algorithmParameterSpec);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType initType()
    {
        Class<?>[] parameters = new Class[] { Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class };
        return MethodType.methodType(Void.TYPE, parameters);

    }

    private static byte[] doFinal(Object cipher, byte[] input)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(19);
        if (value == null) {
            try {
                value = LinkageCache.keep(19, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b5a68576178524364496f4b4c6e4643644f466e342b366b414477495758474841573930516d726f627566636d45786d42453539316a3543473342472f306270724934616652384b4d7335554f513d3d", doFinalType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(19, null, (LinkageError)ex);
            }
        }
        try {
            return (byte[])((CallSite)value.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType doFinalType()
    {
        Class<?>[] parameters = new Class[] { Object.class, byte[].class };
        return MethodType.methodType(byte[].class, parameters);

    }

    private static String builderToString(Object builder)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(20);
        if (value == null) {
            try {
                value = LinkageCache.keep(20, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556e446d5565587169525a764548393879677469523149736f4537372b5a595a4a77706161706c4b55305a5a6265646c7175366b414477495758474856445943476a303d", stringType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(20, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(builder);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType stringType()
    {
        Class<?>[] parameters = new Class[] { Object.class };
        return MethodType.methodType(String.class, parameters);

    }

    private static StringBuilder appendLabel0(Object builder, String label)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(21);
        if (value == null) {
            try {
                value = LinkageCache.keep(21, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d6475364854777434775a5a67455556346f586156784d5036424f2b2f6d574753634b576d715a536c4e475757336e5a6450746952527341306b2f69434634426b566d2f4875677274424a4d513d3d", appendStringType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(21, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType appendStringType()
    {
        Class<?>[] parameters = new Class[] { Object.class, String.class };
        return MethodType.methodType(StringBuilder.class, parameters);

    }

    private static StringBuilder appendFlag0(Object builder, boolean flag)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(22);
        if (value == null) {
            try {
                value = LinkageCache.keep(22, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476e457478576a77376f46585a4164565939453264454243617535413550474d4847305541484b3648545263535848774d36656f3055453d", appendFlagType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(22, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, flag);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType appendFlagType()
    {
        Class<?>[] parameters = new Class[] { Object.class, Boolean.TYPE };
        return MethodType.methodType(StringBuilder.class, parameters);

    }

    private static StringBuilder appendLabel1(Object builder, String label)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(23);
        if (value == null) {
            try {
                value = LinkageCache.keep(23, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d6475364854777434775a5a67455556346f586156784d5036424f2b2f6d574753634b576d715a536c4e475757336e5a6450746952527341306b2f69434634426b566d2f4875677274424a4d513d3d", appendStringType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(23, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendFlag1(Object builder, boolean flag)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(24);
        if (value == null) {
            try {
                value = LinkageCache.keep(24, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476e457478576a77376f46585a4164565939453264454243617535413550474d4847305541484b3648545263535848774d36656f3055453d", appendFlagType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(24, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, flag);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendLabel2(Object builder, String label)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(25);
        if (value == null) {
            try {
                value = LinkageCache.keep(25, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d6475364854777434775a5a67455556346f586156784d5036424f2b2f6d574753634b576d715a536c4e475757336e5a6450746952527341306b2f69434634426b566d2f4875677274424a4d513d3d", appendStringType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(25, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendFlag2(Object builder, boolean flag)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(26);
        if (value == null) {
            try {
                value = LinkageCache.keep(26, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476e457478576a77376f46585a4164565939453264454243617535413550474d4847305541484b3648545263535848774d36656f3055453d", appendFlagType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(26, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, flag);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendLabel3(Object builder, String label)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(27);
        if (value == null) {
            try {
                value = LinkageCache.keep(27, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d6475364854777434775a5a67455556346f586156784d5036424f2b2f6d574753634b576d715a536c4e475757336e5a6450746952527341306b2f69434634426b566d2f4875677274424a4d513d3d", appendStringType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(27, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendInt0(Object builder, int number)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(28);
        if (value == null) {
            try {
                value = LinkageCache.keep(28, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d497478576a77376f46585a4164565939453264454243617535413550474d4847305541484b3648545263535848774d36656f3055453d", appendIntType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(28, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, number);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType appendIntType()
    {
        Class<?>[] parameters = new Class[] { Object.class, Integer.TYPE };
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendLabel4(Object builder, String label)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(29);
        if (value == null) {
            try {
                value = LinkageCache.keep(29, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d6475364854777434775a5a67455556346f586156784d5036424f2b2f6d574753634b576d715a536c4e475757336e5a6450746952527341306b2f69434634426b566d2f4875677274424a4d513d3d", appendStringType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(29, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendInt1(Object builder, int number)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(30);
        if (value == null) {
            try {
                value = LinkageCache.keep(30, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d497478576a77376f46585a4164565939453264454243617535413550474d4847305541484b3648545263535848774d36656f3055453d", appendIntType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(30, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, number);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendLabel5(Object builder, String label)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(31);
        if (value == null) {
            try {
                value = LinkageCache.keep(31, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d6475364854777434775a5a67455556346f586156784d5036424f2b2f6d574753634b576d715a536c4e475757336e5a6450746952527341306b2f69434634426b566d2f4875677274424a4d513d3d", appendStringType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(31, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendInt2(Object builder, int number)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(32);
        if (value == null) {
            try {
                value = LinkageCache.keep(32, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d497478576a77376f46585a4164565939453264454243617535413550474d4847305541484b3648545263535848774d36656f3055453d", appendIntType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(32, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, number);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendLabel6(Object builder, String label)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(33);
        if (value == null) {
            try {
                value = LinkageCache.keep(33, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d6475364854777434775a5a67455556346f586156784d5036424f2b2f6d574753634b576d715a536c4e475757336e5a6450746952527341306b2f69434634426b566d2f4875677274424a4d513d3d", appendStringType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(33, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendInt3(Object builder, int number)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(34);
        if (value == null) {
            try {
                value = LinkageCache.keep(34, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d497478576a77376f46585a4164565939453264454243617535413550474d4847305541484b3648545263535848774d36656f3055453d", appendIntType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(34, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, number);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendLabel7(Object builder, String label)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(35);
        if (value == null) {
            try {
                value = LinkageCache.keep(35, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d6475364854777434775a5a67455556346f586156784d5036424f2b2f6d574753634b576d715a536c4e475757336e5a6450746952527341306b2f69434634426b566d2f4875677274424a4d513d3d", appendStringType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(35, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendInt4(Object builder, int number)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(36);
        if (value == null) {
            try {
                value = LinkageCache.keep(36, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d497478576a77376f46585a4164565939453264454243617535413550474d4847305541484b3648545263535848774d36656f3055453d", appendIntType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(36, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, number);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendLabel8(Object builder, String label)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(37);
        if (value == null) {
            try {
                value = LinkageCache.keep(37, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d6475364854777434775a5a67455556346f586156784d5036424f2b2f6d574753634b576d715a536c4e475757336e5a6450746952527341306b2f69434634426b566d2f4875677274424a4d513d3d", appendStringType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(37, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendInt5(Object builder, int number)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(38);
        if (value == null) {
            try {
                value = LinkageCache.keep(38, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d497478576a77376f46585a4164565939453264454243617535413550474d4847305541484b3648545263535848774d36656f3055453d", appendIntType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(38, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, number);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static StringBuilder appendLabel9(Object builder, String label)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(39);
        if (value == null) {
            try {
                value = LinkageCache.keep(39, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3432506e2b633455615168634b713052636c7446593874332b50534548586f5166337a4b43324a48556d5835637654326841354d486739716e424235476d6475364854777434775a5a67455556346f586156784d5036424f2b2f6d574753634b576d715a536c4e475757336e5a6450746952527341306b2f69434634426b566d2f4875677274424a4d513d3d", appendStringType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(39, null, (LinkageError)ex);
            }
        }
        try {
            return (StringBuilder)((CallSite)value.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static int readX(Object packet)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(40);
        if (value == null) {
            try {
                value = LinkageCache.keep(40, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744d5966314c3965366b414477495758474854536c37585544784e762f366c5145355541733178773d3d", intReadType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(40, null, (LinkageError)ex);
            }
        }
        try {
            return (int)((CallSite)value.get()).getTarget().invokeExact(packet);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType intReadType()
    {
        Class<?>[] parameters = new Class[] { Object.class };
        return MethodType.methodType(Integer.TYPE, parameters);

    }

    private static int readY(Object packet)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(41);
        if (value == null) {
            try {
                value = LinkageCache.keep(41, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744d596631613539795954475945546e335754456c4562337939625050746d556b2b56676f39", intReadType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(41, null, (LinkageError)ex);
            }
        }
        try {
            return (int)((CallSite)value.get()).getTarget().invokeExact(packet);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static int readZ(Object packet)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(42);
        if (value == null) {
            try {
                value = LinkageCache.keep(42, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744d596631623539795954475945546e335754456c4562337939625050746d556b2b56676f39", intReadType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(42, null, (LinkageError)ex);
            }
        }
        try {
            return (int)((CallSite)value.get()).getTarget().invokeExact(packet);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static int readId(Object packet)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(43);
        if (value == null) {
            try {
                value = LinkageCache.keep(43, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744d596631593539795954475945546e335754456c4562337939625050746d556b2b56676f39", intReadType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(43, null, (LinkageError)ex);
            }
        }
        try {
            return (int)((CallSite)value.get()).getTarget().invokeExact(packet);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static byte readPitch(Object packet)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(44);
        if (value == null) {
            try {
                value = LinkageCache.keep(44, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744d596631532b4f794445483469517a43514233564c4179334c644e586731425a71453049317946557843773d3d", byteReadType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(44, null, (LinkageError)ex);
            }
        }
        try {
            return (byte)((CallSite)value.get()).getTarget().invokeExact(packet);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType byteReadType()
    {
        Class<?>[] parameters = new Class[] { Object.class };
        return MethodType.methodType(Byte.TYPE, parameters);

    }

    private static byte readYaw(Object packet)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(45);
        if (value == null) {
            try {
                value = LinkageCache.keep(45, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744d59663162384f2b57504842535657614c4843676261584c4e6571583267673178567730307a31773d", byteReadType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(45, null, (LinkageError)ex);
            }
        }
        try {
            return (byte)((CallSite)value.get()).getTarget().invokeExact(packet);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static boolean readGround(Object packet)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(46);
        if (value == null) {
            try {
                value = LinkageCache.keep(46, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a414864557443643835772f75324f48483469517a43514233564c41793354644e586731425a71453049317946557843773d3d", booleanReadType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(46, null, (LinkageError)ex);
            }
        }
        try {
            return (boolean)((CallSite)value.get()).getTarget().invokeExact(packet);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType booleanReadType()
    {
        Class<?>[] parameters = new Class[] { Object.class };
        return MethodType.methodType(Boolean.TYPE, parameters);

    }

    private static boolean readLook(Object packet)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(47);
        if (value == null) {
            try {
                value = LinkageCache.keep(47, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a414864557443643856742f764f57504842535657614c4843676263584c4e6571583267673178567730307a31773d", booleanReadType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(47, null, (LinkageError)ex);
            }
        }
        try {
            return (boolean)((CallSite)value.get()).getTarget().invokeExact(packet);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static boolean readPos(Object packet)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(48);
        if (value == null) {
            try {
                value = LinkageCache.keep(48, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744364396c743475366b414477495758474854536c6f585544784e762f366c5145355541733178773d3d", booleanReadType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(48, null, (LinkageError)ex);
            }
        }
        try {
            return (boolean)((CallSite)value.get()).getTarget().invokeExact(packet);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel0(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(49);
        if (value == null) {
            try {
                value = LinkageCache.keep(49, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(49, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static MethodType labelType()
    {
        Class<?>[] parameters = new Class[] { String.class, String.class, byte[].class };
        return MethodType.methodType(String.class, parameters);

    }

    private static String decodeLabel1(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(50);
        if (value == null) {
            try {
                value = LinkageCache.keep(50, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(50, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel2(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(51);
        if (value == null) {
            try {
                value = LinkageCache.keep(51, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(51, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel3(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(52);
        if (value == null) {
            try {
                value = LinkageCache.keep(52, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(52, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel4(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(53);
        if (value == null) {
            try {
                value = LinkageCache.keep(53, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(53, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel5(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(54);
        if (value == null) {
            try {
                value = LinkageCache.keep(54, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(54, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel6(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(55);
        if (value == null) {
            try {
                value = LinkageCache.keep(55, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(55, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel7(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(56);
        if (value == null) {
            try {
                value = LinkageCache.keep(56, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(56, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel8(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(57);
        if (value == null) {
            try {
                value = LinkageCache.keep(57, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(57, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel9(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(58);
        if (value == null) {
            try {
                value = LinkageCache.keep(58, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(58, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel10(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(59);
        if (value == null) {
            try {
                value = LinkageCache.keep(59, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(59, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel11(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(60);
        if (value == null) {
            try {
                value = LinkageCache.keep(60, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(60, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel12(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(61);
        if (value == null) {
            try {
                value = LinkageCache.keep(61, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(61, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel13(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(62);
        if (value == null) {
            try {
                value = LinkageCache.keep(62, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(62, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel14(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(63);
        if (value == null) {
            try {
                value = LinkageCache.keep(63, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(63, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel15(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(64);
        if (value == null) {
            try {
                value = LinkageCache.keep(64, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(64, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel16(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(65);
        if (value == null) {
            try {
                value = LinkageCache.keep(65, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(65, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel17(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(66);
        if (value == null) {
            try {
                value = LinkageCache.keep(66, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(66, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel18(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(67);
        if (value == null) {
            try {
                value = LinkageCache.keep(67, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(67, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

    private static String decodeLabel19(String input, String key, byte[] iv)
    {
        LinkageCache value = VPacketPlayOutEntity.LinkageCache.cells.get(68);
        if (value == null) {
            try {
                value = LinkageCache.keep(68, LinkageCache.link(bootstrapHandle(), MethodHandles.lookup(), "3547652f3949554f61516849627335554c6b524f64767878762f7550465867485479714f42474e5a546e44364c4d66496752746a413039556b675235665635777a477a6c385a514266694a444d4a41486455744a6175313031654455466d6f5451697979443246455369766c592f2f2f7a79743846464a716d56354d57457079364333392b5934664a7a56506470634c5a776c775271424f2b2f6d574753634b576d715a536c4e475757336e5a6172757041413843466c786831517741413d3d", labelType()), null);
            }
            catch (LinkageError ex) {
                value = LinkageCache.keep(68, null, (LinkageError)ex);
            }
        }
        try {
            return (String)((CallSite)value.get()).getTarget().invokeExact(input, key, iv);
        } catch (Throwable throwable) { throw LinkageCache.pass(throwable); }
    }

}
