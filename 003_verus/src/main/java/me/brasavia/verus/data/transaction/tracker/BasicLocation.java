package me.brasavia.verus.data.transaction.tracker;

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

import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.location.IVector3d;

public class BasicLocation implements IServerLocation {
    public static String[] so;
    protected double y;
    protected double x;
    protected double z;
    public static byte[] sp;

    @Override
    public double getX() {
        return this.x;
    }

    public BasicLocation() {
    }

    static {
        initFirst();
        initSecond();
    }

    /**
     * Decodes a hex encoded, XOR masked call site description and links it.
     */
    public static Object dfh(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            sb2.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        byte[] decoded = Base64.getDecoder().decode(sb2.toString());
        byte[] plain = new byte[decoded.length];
        // XOR key (placeholder)
        byte[] keyBytes = new byte[16];
        for (int di = 0; di < decoded.length; di++) {
            byte enc = keyBytes[di % keyBytes.length];
            plain[di] = (byte) (decoded[di] ^ enc);
        }
        String rem = new String(plain);
        Object[] index = new Object[6];
        System.arraycopy(rem.split("mNc2auIR", 4), 0, index, 0, 4);
        index[4] = lookup;
        index[5] = type;
        return dff(dfi(index));
    }

    public static String bbv(String encodedString, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] bsx = (byte[]) decodeBytes(base64Decoder(), encodedString);
        // salt (placeholder)
        byte[] ix = new byte[16];
        byte[] linked = new byte[bsx.length - 32];
        copyToKey(bsx, 0, ix, 0, 16);
        copyToBody(bsx, 32, linked, 0, bsx.length - 32);
        PBEKeySpec spec = new PBEKeySpec(toCharArray(password), ix, 106, 256);
        SecretKeyFactory factory = getKeyFactory("PBKDF2WithHmacSHA1");
        SecretKey tempx = generateSecret(factory, spec);
        byte[] tempy = (byte[]) getEncoded(tempx);
        SecretKeySpec key = new SecretKeySpec(tempy, "AES");
        Cipher cipherInstance = getCipher(("AES/CBC/PKCS5Padding"));
        initCipher(cipherInstance, 2, key, new IvParameterSpec(iv));
        byte[] plain = (byte[]) doFinal(cipherInstance, linked);
        return new String(plain, "UTF-8");
    }

    @Override
    public String toString() {
        return builderToString(appendLastLabel(appendZ(appendThirdLabel(appendY(appendSecondLabel(appendX(appendFirstLabel(new
                StringBuilder(), so[4]), thisX(this)), so[5]), thisY(this)), so[6]), thisZ(this)), so[7]));
    }


    @Override
    public IServerLocation addg(IServerLocation vec) {
        return addLocation(this, vec);
    }

    protected boolean canEqual(Object other) {
        return other instanceof BasicLocation;
    }

    public static Object
                     dff(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static void bbx() {
        // IV (placeholder)
        sp = new byte[16];
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        long $x = doubleToLongBits(hashX(this));
        result = result * PRIME + (int) ($x >>> 32 ^ $x);
        long $y = doubleToLongBitsY(hashY(this));
        result = result * PRIME + (int) ($y >>> 32 ^ $y);
        long $z = doubleToLongBitsZ(hashZ(this));
        result = result * PRIME + (int) ($z >>> 32 ^ $z);
        return result;
    }

    public BasicLocation add(double x, double y, double z) {
        return new BasicLocation(this.x + x, this.y + y, this.z + z);
    }

    public static Object dfg(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return (int) kind == 350 ?
                (((MethodHandles.Lookup) lookup).findStatic(((Class) owner), (String) name, ((MethodType) type)))
                : ((int) kind == 12043 ?
                (((MethodHandles.Lookup) lookup).findVirtual(((Class) owner), (String) name, ((MethodType) type)))
                : ((MethodHandles.Lookup) lookup).findSpecial(((Class) owner), (String) name, ((MethodType) type), (Class) caller));
    }

    @Override
    public boolean
    equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof BasicLocation)) {
            return false;
        } else {
            BasicLocation basicvector = (BasicLocation) obj;
            if (!canEqualCheck(basicvector, this)) {
                return false;
            } else if ((compareDoubles(compareLhsX(this), compareRhsX(basicvector)) != 0)) {
                return false;
            } else if ((compareDoublesY(compareLhsY(this), compareRhsY(basicvector)) != 0)) {
                return false;
            } else if ((compareDoublesZ(compareLhsZ(this), compareRhsZ(basicvector)) != 0)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public BasicLocation add2_2(IServerLocation vec) {
        return newLocation(this, otherX(vec), otherY(vec), otherZ(vec));
    }

    public static Object dfi
                     (Object[] index) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            Integer indy = Integer.parseInt((String) index[3]);
            return ((MethodHandle) (dfg(indy, (index[4]), (Class.forName(((String) index[0]))), (index[1]), (((MethodType.fromMethodDescriptorString((String) index[2], ((Class.forName(index[4].toString()))).getClassLoader())))), (Class.forName((index[4].toString())))))).asType
                    (((MethodType) index[5]));
        } catch (Throwable throwableun) {
            throw throwableun;
        }
    }

    public static void bbw() {
        so = new String[8];
        so[1] = decryptEntry1("MvZr5TbGgVAku2bhyGFI7qUI1JSNxqS+0uckiXQJHIWupIcfhYS8Yu6z39eR5g8f", "[G\ufffd9\ufffd^", sp);
        so[3] = decryptEntry2("FfqXeWCFuvQ9LFmfLM98EaUI1JSNxqS+0uckiXQJHIUOspraJD6gnB2JBo9Mfsaz", "J\ufffd\ufffd\u0010\ufffdM", sp);
        so[4] = decryptEntry3("DmcVUZPeJRyPObVY8jdL/6UI1JSNxqS+0uckiXQJHIVqPfoB11mvWZQc66br8Vwhu6NAXYSR0z+pJqoae1/DqA==", "*D\ufffd\u001e\ufffd\ufffd", sp);
        so[0] = decryptEntry4("jk0BiC+8YM9vL66p2toiQ6UI1JSNxqS+0uckiXQJHIWsdx4P6Ep4ZIa/ZDc2+JkwjkUMgQnQ0l8w2bPaadIeHg==", "\u0007\u0005\ufffd\ufffdJ\ufffd", sp);
        so[6] = decryptEntry5("+114YFENERNptCQwU0eOnaUI1JSNxqS+0uckiXQJHIX6KqLANTmt3lpWkiiug7oh", "\u000f\ufffdV<v\ufffd", sp);
        so[2] = decryptEntry6("08LFjjZZFOinI1C5i/nrG6UI1JSNxqS+0uckiXQJHIWoi8gk8/1bLMyoYbrilR5N", "a`\ufffd\ufffdR\ufffd", sp);
        so[5] = decryptEntry7("WO3cHPQ2Myb0ddx+qUVFOKUI1JSNxqS+0uckiXQJHIWtqiBaJwpy1gyVba2WNbBb", "\ufffd\ufffd\u0595\ufffdW", sp);
        so[7] = decryptEntry8("wfARLiegAh/mJuVRSd3cKqUI1JSNxqS+0uckiXQJHIUysuoLkV5Xkmvc3fFVnf67",
        "r/x\"\ufffd\ufffd", sp);
    }

    @Override
    public double getZ() {
        return this.z;
    }

    public Cuboid hitbox() {
        return toCuboid(new Cuboid(this.x, this.y, this.z));
    }

    @Override
    public IServerLocation add2(IServerLocation vec) {
        return addLocations(this, vec);
    }

    public
    BasicLocation interpolate(IVector3d target, int steps) {
        if (steps <= 0) {
            return this;
        }
        if ((steps >= 3)) {
            return new BasicLocation(targetX(target), targetY(target), targetZ(target));
        }
        double tt = steps / 3.0;
        return new BasicLocation(this.x + (scaledTargetX(target) - this.x) * tt, this.y + (scaledTargetY(target) - this.y) * tt, this.z + (scaledTargetZ(target) - this.z) * tt);
    }

    public BasicLocation(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public double getY() {
        return this.y;
    }

    private static void initFirst() {
        Linkage linkedindex = Linkage.cells.get(0);
        if (linkedindex == null) {
            try {
                linkedindex = Linkage.keep(0, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c326a4268746c4c58704c56516c43366a68346b315664397742645a4f4536486b52", callType1()), null);
            }
            catch (LinkageError constantLinkageError) {
                linkedindex = Linkage.keep(0, null, constantLinkageError);
            }
        }
        try {
            ((CallSite) linkedindex.get()).getTarget().invokeExact();
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage lazyKey = Linkage.cells.get(1);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(1, MethodHandles.lookup().findStatic(BasicLocation.class, "dfh", callType0()), null);
            }
            catch (ReflectiveOperationException reflectiveError) {
                lazyKey = Linkage.keep(1, null, Linkage.failure(reflectiveError));
            }
            catch (LinkageError linkageError) {
                lazyKey = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle) lazyKey.get();
    }

    private static MethodType callType0() {
        Class[] strings2 = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, strings2);
    }

    private static MethodType callType1() {
        Class[] strings2 = {};
        return MethodType.methodType(Void.TYPE, strings2);
    }

    private static void initSecond() {
        Linkage linkedindex = Linkage.cells.get(2);
        if (linkedindex == null) {
            try {
                linkedindex = Linkage.keep(2, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c326a4264746c4c58704c56516c43366a68346b315664397742645a4f4536486b52", callType1()), null);
            }
            catch (LinkageError constantLinkageError) {
                linkedindex = Linkage.keep(2, null, constantLinkageError);
            }
        }
        try {
            ((CallSite) linkedindex.get()).getTarget().invokeExact();
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static byte[] decodeBytes(Object decoder, String base64) {
        Linkage lazyKey = Linkage.cells.get(3);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(3, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "63585759415336766f72496744793434383632434644395169774e7676724f7049573850612b47392f584a2f635930505a4c2b376c53385444537a4a6d7078736358575941532b3274375572446a3874387148615279413974534a746c4c58704c56516c433748366842516f", callType2()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(3, null, constantLinkageError);
            }
        }
        try {
            return (byte[]) ((CallSite) lazyKey.get()).getTarget().invokeExact(decoder, base64);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType2() {
        Class<?>[] strings2 = {Object.class, String.class};
        return MethodType.methodType(byte[].class, strings2);
    }

    private static Base64.Decoder base64Decoder() {
        Linkage lazyKey = Linkage.cells.get(4);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(4, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "63585759415336766f724967447934343836324346485a616a564a6872352b4a4b305159486557723230522b5a6f4d75592b69337267567a5248444d6f745657656a756246476d322b5a6b7455676c76744f7a775258683769675679346275564c784d4e4c4d6d6168785572",
                        callType3()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(4, null, constantLinkageError);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) lazyKey.get()).getTarget().invokeExact();
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType3() {
        Class<?>[] strings2 = {};
        return MethodType.methodType(Base64.Decoder.class, strings2);
    }

    private static void copyToKey(Object src, int offs, Object key, int offsetKey, int jump) {
        Linkage lazyKey = Linkage.cells.get(5);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(5, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447a386738377a5254585a616a564a6872352b4a4c564d654f506d7232314269656141444d72756a6b68344a49445068767455506433574142792b56744c457051686869795954655157313177517868744c483041304d47504f4f386a326c535062674e54726e6b756a6c6f506d71312b413d3d", callType4()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(5, null, constantLinkageError);
            }
        }
        try {
            ((CallSite) lazyKey.get()).getTarget().invokeExact(src, offs, key, offsetKey, jump);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType4() {
        Class[] strings2 = {Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, strings2);
    }

    private static void copyToBody(Object data, int offs, Object linked, int offsetLinked, int jump) {
        Linkage lazyKey = Linkage.cells.get(6);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(6, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447a386738377a5254585a616a564a6872352b4a4c564d654f506d7232314269656141444d72756a6b68344a49445068767455506433574142792b56744c457051686869795954655157313177517868744c483041304d47504f4f386a326c535062674e54726e6b756a6c6f506d71312b413d3d", callType4()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(6, null, constantLinkageError);
            }
        }
        try {
            ((CallSite) lazyKey.get()).getTarget().invokeExact(data, offs, linked, offsetLinked, jump);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static char[] toCharArray(Object string) {
        Linkage lazyKey = Linkage.cells.get(7);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(7, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447a38743871486152335a616a564a6872352b4a4f4534764d65473639564a70645a634e54726e6b756a6c6f506e47706b2f644e5658666341585754684f702b45566871", callType5()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(7, null, constantLinkageError);
            }
        }
        try {
            return (char[]) ((CallSite) lazyKey.get()).getTarget().invokeExact(string);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType5() {
        Class<?>[] strings2 = {Object.class};
        return MethodType.methodType(char[].class, strings2);
    }

    private static byte[] getEncoded(Object key) {
        Linkage lazyKey = Linkage.cells.get(8);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(8, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "6358575941586a3074616b31555267327270765251326c786d69746c6f3775564c784d4e4c4d6d6130305676555941446237367a7679467644327668766631794d7a3231496d325574656b745643554c736671454643673d", callType6()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(8, null, constantLinkageError);
            }
        }
        try {
            return (byte[]) ((CallSite) lazyKey.get()).getTarget().invokeExact(key);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType6() {
        Class<?>[] strings2 = {Object.class};
        return MethodType.methodType(byte[].class, strings2);
    }

    private static SecretKey generateSecret
                     (Object f, KeySpec spec) {
        Linkage lazyKey = Linkage.cells.get(9);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(9, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "6358575941586a3074616b31555267327270765251326c786d69746c6f3543364c3155444b2f6d6c2b6b4d70645a73705572327a74536c544453336c6d3946446158476144553635354c6f35614435787a4b4c56566e6f376e51566a723653794f4668444b76437431773951635a637a634c2b3134475674426a6a327163775065476158454853312b5967705168343839495052575342356f414d7975364f534868426561625437", callType7()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(9, null, constantLinkageError);
            }
        }
        try {
            return (SecretKey) ((CallSite) lazyKey.get()).getTarget().invokeExact(f, spec);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType7() {
        Class<?>[] strings2 = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, strings2);
    }

    private static SecretKeyFactory getKeyFactory(String index) {
        Linkage lazyKey = Linkage.cells.get(10);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(10, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "6358575941586a3074616b31555267327270765251326c786d69746c6f3543364c3155444b2f6d6c2b6b4d70645a73705572327a727756504879336870746446646c714e556d47766e346c6b6251593439716d62544870366955395472715379496b5a58634d796931565a36624d454463714f6d72794d4f507a7a6a75744655554847584a6d47356f72512b574663307a7175475157356476464d3136673d3d", callType8()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(10, null, constantLinkageError);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) lazyKey.get()).getTarget().invokeExact(index);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType8() {
        Class<?>[] strings2 = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, strings2);
    }

    private static Cipher getCipher(String index) {
        Linkage lazyKey = Linkage.cells.get(11);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(11, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "6358575941586a3074616b3155526732726f766455484e786e41314f756553364f57672b507557382f55356f5949384f59372b376c53385444537a4a6d7078736358575941532b3274375572446a387438714861527941396f677068724c656a593049654950433832773959665a34495a616a7474674a43586a6a31676559544c69513d", callType9()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(11, null, constantLinkageError);
            }
        }
        try {
            return (Cipher) ((CallSite) lazyKey.get()).getTarget().invokeExact(index);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType9() {
        Class<?>[] strings2 = {String.class};
        return MethodType.methodType(Cipher.class, strings2);
    }

    private static void initCipher(Object c, int i, Key generateSecret, AlgorithmParameterSpec params) {
        Linkage lazyKey = Linkage.cells.get(12);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(12, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "6358575941586a3074616b3155526732726f766455484e786e41314f756553364f57672b4d4f36687745315664397742645a4f4538775674426a6a32715a7454666e6562456d6d75722f5148524256697a4b4c56566e6f376e51566a723653794f4668444b7643743177396165496b5063724f69737946784453766870644655666d613945475735376649615443493673716e4261556b6c3346413036513d3d",
                        callType10()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(12, null, constantLinkageError);
            }
        }
        try {
            ((CallSite) lazyKey.get()).getTarget().invokeExact(c, i, generateSecret, params);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType10() {
        Class<?>[] strings2 = {Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(Void.TYPE, strings2);
    }

    private static byte[] doFinal(Object cipherInstance, byte[] bytes) {
        Linkage lazyKey = Linkage.cells.get(13);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(13, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "6358575941586a3074616b3155526732726f766455484e786e41314f756553364f57672b50652b4f3355353665494d75592b69337267567a52414c4334653969646c714e556d47766e346c394531787473773d3d", callType11()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(13, null, constantLinkageError);
            }
        }
        try {
            return (byte[]) ((CallSite) lazyKey.get()).getTarget().invokeExact(cipherInstance, bytes);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType11() {
        Class<?>[] strings2 = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, strings2);
    }

    private static String builderToString(Object builder) {
        Linkage lazyKey = Linkage.cells.get(14);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(14, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447a38743871486152316c686877786b76365332416b4a654f505742356c523052356f536162537874674a43586a6a31676559494d6c6945415861372b6263745477743230377a475358567a3151314f756553364f57672b614c4c3467424d3d",
                        callType12()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(14, null, constantLinkageError);
            }
        }
        try {
            return (String) ((CallSite) lazyKey.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType12() {
        Class<?>[] strings2 = {Object.class};
        return MethodType.methodType(String.class, strings2);
    }

    private static StringBuilder appendLastLabel(Object b, String string) {
        Linkage lazyKey = Linkage.cells.get(15);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(15, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447a38743871486152316c686877786b76365332416b4a654f505742356b46725a49734f5a4c655975483541475244533450684b656d4b5054327937754c786a6368677236616254477a4a5968414632752f6d334c55384c64744f38786b6c316336775661626179766a34614152666a2b745656556b6266556a447535513d3d", callType13()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(15, null, constantLinkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) lazyKey.get()).getTarget().invokeExact(b, string);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType13() {
        Class<?>[] strings2 = {Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, strings2);
    }

    private static StringBuilder appendZ(Object index, double z) {
        Linkage lazyKey = Linkage.cells.get(16);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(16, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447a38743871486152316c686877786b76365332416b4a654f505742356b46725a49734f5a4c655975483541475244533450414a56333650466d483175726f69526b4d4b394c7264546e78576d776c7376724f70643077694f724b7077576c4a4a6478514e4f6b3d",
                        callType14()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(16, null, constantLinkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) lazyKey.get()).getTarget().invokeExact(index, z);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType14() {
        Class<?>[] strings2 = {Object.class, Double.TYPE};
        return MethodType.methodType(StringBuilder.class, strings2);
    }

    private static StringBuilder appendThirdLabel(Object ix, String fx) {
        Linkage lazyKey = Linkage.cells.get(17);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(17, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447a38743871486152316c686877786b76365332416b4a654f505742356b46725a49734f5a4c655975483541475244533450684b656d4b5054327937754c786a6368677236616254477a4a5968414632752f6d334c55384c64744f38786b6c316336775661626179766a34614152666a2b745656556b6266556a447535513d3d", callType13()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(17, null, constantLinkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) lazyKey.get()).getTarget().invokeExact(ix, fx);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static StringBuilder appendY(Object ix, double y) {
        Linkage lazyKey = Linkage.cells.get(18);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(18, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447a38743871486152316c686877786b76365332416b4a654f505742356b46725a49734f5a4c655975483541475244533450414a56333650466d483175726f69526b4d4b394c7264546e78576d776c7376724f70643077694f724b7077576c4a4a6478514e4f6b3d",
                        callType14()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(18, null, constantLinkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) lazyKey.get()).getTarget().invokeExact(ix, y);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static StringBuilder appendSecondLabel(Object ix, String a) {
        Linkage lazyKey = Linkage.cells.get(19);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(19, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447a38743871486152316c686877786b76365332416b4a654f505742356b46725a49734f5a4c655975483541475244533450684b656d4b5054327937754c786a6368677236616254477a4a5968414632752f6d334c55384c64744f38786b6c316336775661626179766a34614152666a2b745656556b6266556a447535513d3d", callType13()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(19, null, constantLinkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) lazyKey.get()).getTarget().invokeExact(ix, a);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static StringBuilder appendX(Object ix, double x) {
        Linkage lazyKey = Linkage.cells.get(20);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(20, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447a38743871486152316c686877786b76365332416b4a654f505742356b46725a49734f5a4c655975483541475244533450414a56333650466d483175726f69526b4d4b394c7264546e78576d776c7376724f70643077694f724b7077576c4a4a6478514e4f6b3d",
                        callType14()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(20, null, constantLinkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) lazyKey.get()).getTarget().invokeExact(ix, x);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static StringBuilder appendFirstLabel(Object ix, String firstVar) {
        Linkage lazyKey = Linkage.cells.get(21);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(21, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447a38743871486152316c686877786b76365332416b4a654f505742356b46725a49734f5a4c655975483541475244533450684b656d4b5054327937754c786a6368677236616254477a4a5968414632752f6d334c55384c64744f38786b6c316336775661626179766a34614152666a2b745656556b6266556a447535513d3d", callType13()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(21, null, constantLinkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) lazyKey.get()).getTarget().invokeExact(ix, firstVar);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double thisX(Object indexX) {
        Linkage lazyKey = Linkage.cells.get(22);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(22, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978525974356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(22, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(indexX);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType15() {
        Class<?>[] strings2 = {Object.class};
        return MethodType.methodType(Double.TYPE, strings2);
    }

    private static double thisY(Object thisY) {
        Linkage lazyKey = Linkage.cells.get(23);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(23, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978525a74356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(23, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(thisY);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double thisZ(Object thisZ) {
        Linkage lazyKey = Linkage.cells.get(24);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(24, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978526174356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(24, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(thisZ);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static IServerLocation addLocation
                     (Object thisAddX, IServerLocation vector3f) {
        Linkage lazyKey = Linkage.cells.get(25);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(25, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c316967526e74356934666b415a454e4c672b45312b4f34494664727534714359525858623272635a566144754b415853372b61382b51414971346176415358523677525279753757774b564e44454e4f74786c5a2b5a7149505937756973694e505633444d706445506433475941573670764f743944686f3838723348443339316d67457672715336496c494e4f76536832303430594a77425937477a71574e6f507a7a79767446535633754e4158537a756256335443493673716e4261556b6c3346413036513d3d",
                        callType16()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(25, null, constantLinkageError);
            }
        }
        try {
            return (IServerLocation) ((CallSite) lazyKey.get()).getTarget().invokeExact(thisAddX, vector3f);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType16() {
        Class<?>[] strings2 = {Object.class, IServerLocation.class};
        return MethodType.methodType(IServerLocation.class, strings2);
    }

    private static long doubleToLongBits
                     (double value) {
        Linkage lazyKey = Linkage.cells.get(26);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(26, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447967323961725952585a616a564a6872352b4a4b45345a4f2b7974344539586534414851724f697143467644327668766631794d3144484b6d325574656b745643554c732f3245", callType17()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(26, null, constantLinkageError);
            }
        }
        try {
            return (long) ((CallSite) lazyKey.get()).getTarget().invokeExact(value);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType17() {
        Class<?>[] strings2 = {Double.TYPE};
        return MethodType.methodType(Long.TYPE, strings2);
    }

    private static double hashX(Object index) {
        Linkage lazyKey = Linkage.cells.get(27);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(27, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978525974356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(27, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(index);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static long doubleToLongBitsY(double y) {
        Linkage lazyKey = Linkage.cells.get(28);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(28, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447967323961725952585a616a564a6872352b4a4b45345a4f2b7974344539586534414851724f697143467644327668766631794d3144484b6d325574656b745643554c732f3245", callType17()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(28, null, constantLinkageError);
            }
        }
        try {
            return (long) ((CallSite) lazyKey.get()).getTarget().invokeExact(y);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double hashY(Object index) {
        Linkage lazyKey = Linkage.cells.get(29);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(29, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978525a74356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(29, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(index);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static long doubleToLongBitsZ
                     (double z) {
        Linkage lazyKey = Linkage.cells.get(30);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(30, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447967323961725952585a616a564a6872352b4a4b45345a4f2b7974344539586534414851724f697143467644327668766631794d3144484b6d325574656b745643554c732f3245", callType17()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(30, null, constantLinkageError);
            }
        }
        try {
            return (long) ((CallSite) lazyKey.get()).getTarget().invokeExact(z);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double hashZ(Object indexZ) {
        Linkage lazyKey = Linkage.cells.get(31);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(31, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978526174356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(31, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(indexZ);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static boolean canEqualCheck(Object other, Object indexcheck) {
        Linkage lazyKey = Linkage.cells.get(32);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(32, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c336a77354671364f36494577694f724b7077576c4a504b494b5961793339434241416a367668395a4b666e656157796d417535557645773073795a71464569736733513d3d", callType18()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(32, null, constantLinkageError);
            }
        }
        try {
            return (boolean) ((CallSite) lazyKey.get()).getTarget().invokeExact(other, indexcheck);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType18() {
        Class<?>[] strings2 = {Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, strings2);
    }

    private static int compareDoubles
                     (double lhs, double rhs) {
        Linkage lazyKey = Linkage.cells.get(33);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(33, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447967323961725952585a616a564a6872352b4a4c3034424b6547363055315664397742645a4f453877686c5252447468746353656d476e4d6a507635673d3d", callType19()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(33, null, constantLinkageError);
            }
        }
        try {
            return (int) ((CallSite) lazyKey.get()).getTarget().invokeExact(lhs, rhs);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType19() {
        Class<?>[] strings2 = {Double.TYPE, Double.TYPE};
        return MethodType.methodType(Integer.TYPE, strings2);
    }

    private static double compareLhsX(Object index) {
        Linkage lazyKey = Linkage.cells.get(34);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(34, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978525974356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(34, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(index);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double compareRhsX(Object index) {
        Linkage lazyKey = Linkage.cells.get(35);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(35, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978525974356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(35, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(index);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static int compareDoublesY
                     (double lhs, double rhs) {
        Linkage lazyKey = Linkage.cells.get(36);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(36, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447967323961725952585a616a564a6872352b4a4c3034424b6547363055315664397742645a4f453877686c5252447468746353656d476e4d6a507635673d3d", callType19()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(36, null, constantLinkageError);
            }
        }
        try {
            return (int) ((CallSite) lazyKey.get()).getTarget().invokeExact(lhs, rhs);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double compareLhsY
                     (Object fy) {
        Linkage lazyKey = Linkage.cells.get(37);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(37, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978525a74356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(37, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(fy);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double compareRhsY
                     (Object ry) {
        Linkage lazyKey = Linkage.cells.get(38);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(38, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978525a74356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(38, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(ry);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static int compareDoublesZ(double m, double mm) {
        Linkage lazyKey = Linkage.cells.get(39);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(39, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "635857594153363274375572447967323961725952585a616a564a6872352b4a4c3034424b6547363055315664397742645a4f453877686c5252447468746353656d476e4d6a507635673d3d", callType19()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(39, null, constantLinkageError);
            }
        }
        try {
            return (int) ((CallSite) lazyKey.get()).getTarget().invokeExact(m, mm);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double compareLhsZ
                     (Object lz) {
        Linkage lazyKey = Linkage.cells.get(40);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(40, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978526174356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(40, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(lz);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double compareRhsZ
                     (Object rz) {
        Linkage lazyKey = Linkage.cells.get(41);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(41, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c7a6978526174356934666b415a454e4c676e575232576f315359612b66695830545847327a", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(41, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(rz);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static BasicLocation newLocation
                     (Object a, double b, double c, double c2) {
        Linkage lazyKey = Linkage.cells.get(42);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(42, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c31696752746c4c58704c56516c4336694d3847517957494d464c37617a72533150487a4f772b5a7457666d616245792b2b743638744468677234616248515868676877397539614b704c55494850504c6e396b466f6659307362376d337279564f416d4c7468746353656d476e4d6a486f3575392f", callType20()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(42, null, constantLinkageError);
            }
        }
        try {
            return (BasicLocation) ((CallSite) lazyKey.get()).getTarget().invokeExact(a, b, c, c2);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType20() {
        Class<?>[] strings2 = {Object.class, Double.TYPE, Double.TYPE, Double.TYPE};
        return MethodType.methodType(BasicLocation.class, strings2);
    }

    private static double otherX(Object ox) {
        Linkage lazyKey = Linkage.cells.get(43);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(43, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e664a6d394653625847634c472b357436386c546749307a717547515735647641646c726f3632416b4a654f5057423567677955494d75592b69337267567a585775772f49633d", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(43, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(ox);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double otherY(Object oy) {
        Linkage lazyKey = Linkage.cells.get(44);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(44, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e664a6d394653625847634c472b357436386c546749307a717547515735647641646c726f2b32416b4a654f5057423567677955494d75592b69337267567a585775772f49633d", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(44, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(oy);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double otherZ(Object oz) {
        Linkage lazyKey = Linkage.cells.get(45);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(45, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e664a6d394653625847634c472b357436386c546749307a717547515735647641646c726f7932416b4a654f5057423567677955494d75592b69337267567a585775772f49633d", callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(45, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(oz);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static String decryptEntry1(String p0, String p1, byte[] p2) {
        Linkage lazyKey = Linkage.cells.get(46);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(46, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c326a425a746c4c58704c56516c43366945336b46746463454d5962537839423956486a4475723439736358575941532b3274375572446a3874387148615279425072456c4d734c65744c5134414f4f36766d334e765a6f634f5a2b47376c53385444537a4a6d6f63564b773d3d",
                        callType21()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(46, null, constantLinkageError);
            }
        }
        try {
            return (String) ((CallSite) lazyKey.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType21() {
        Class<?>[] strings2 = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, strings2);
    }

    private static String decryptEntry2(String p0, String p1, byte[] p2) {
        Linkage lazyKey = Linkage.cells.get(47);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(47, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c326a425a746c4c58704c56516c43366945336b46746463454d5962537839423956486a4475723439736358575941532b3274375572446a3874387148615279425072456c4d734c65744c5134414f4f36766d334e765a6f634f5a2b47376c53385444537a4a6d6f63564b773d3d",
                        callType21()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(47, null, constantLinkageError);
            }
        }
        try {
            return (String) ((CallSite) lazyKey.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static String decryptEntry3(String p0, String p1, byte[] p2) {
        Linkage lazyKey = Linkage.cells.get(48);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(48, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c326a425a746c4c58704c56516c43366945336b46746463454d5962537839423956486a4475723439736358575941532b3274375572446a3874387148615279425072456c4d734c65744c5134414f4f36766d334e765a6f634f5a2b47376c53385444537a4a6d6f63564b773d3d",
                        callType21()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(48, null, constantLinkageError);
            }
        }
        try {
            return (String) ((CallSite) lazyKey.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static String decryptEntry4(String p0, String p1, byte[] p2) {
        Linkage lazyKey = Linkage.cells.get(49);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(49, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c326a425a746c4c58704c56516c43366945336b46746463454d5962537839423956486a4475723439736358575941532b3274375572446a3874387148615279425072456c4d734c65744c5134414f4f36766d334e765a6f634f5a2b47376c53385444537a4a6d6f63564b773d3d",
                        callType21()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(49, null, constantLinkageError);
            }
        }
        try {
            return (String) ((CallSite) lazyKey.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static String decryptEntry5(String p0, String p1, byte[] p2) {
        Linkage lazyKey = Linkage.cells.get(50);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(50, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c326a425a746c4c58704c56516c43366945336b46746463454d5962537839423956486a4475723439736358575941532b3274375572446a3874387148615279425072456c4d734c65744c5134414f4f36766d334e765a6f634f5a2b47376c53385444537a4a6d6f63564b773d3d",
                        callType21()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(50, null, constantLinkageError);
            }
        }
        try {
            return (String) ((CallSite) lazyKey.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static String decryptEntry6(String p0, String p1, byte[] p2) {
        Linkage lazyKey = Linkage.cells.get(51);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(51, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c326a425a746c4c58704c56516c43366945336b46746463454d5962537839423956486a4475723439736358575941532b3274375572446a3874387148615279425072456c4d734c65744c5134414f4f36766d334e765a6f634f5a2b47376c53385444537a4a6d6f63564b773d3d",
                        callType21()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(51, null, constantLinkageError);
            }
        }
        try {
            return (String) ((CallSite) lazyKey.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static String decryptEntry7(String p0, String p1, byte[] p2) {
        Linkage lazyKey = Linkage.cells.get(52);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(52, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c326a425a746c4c58704c56516c43366945336b46746463454d5962537839423956486a4475723439736358575941532b3274375572446a3874387148615279425072456c4d734c65744c5134414f4f36766d334e765a6f634f5a2b47376c53385444537a4a6d6f63564b773d3d",
                        callType21()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(52, null, constantLinkageError);
            }
        }
        try {
            return (String) ((CallSite) lazyKey.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static String decryptEntry8(String p0, String p1, byte[] p2) {
        Linkage lazyKey = Linkage.cells.get(53);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(53, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c326a425a746c4c58704c56516c43366945336b46746463454d5962537839423956486a4475723439736358575941532b3274375572446a3874387148615279425072456c4d734c65744c5134414f4f36766d334e765a6f634f5a2b47376c53385444537a4a6d6f63564b773d3d",
                        callType21()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(53, null, constantLinkageError);
            }
        }
        try {
            return (String) ((CallSite) lazyKey.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static Cuboid toCuboid
                     (Object cuboid) {
        Linkage lazyKey = Linkage.cells.get(54);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(54, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77425630733772314431514f4e756d73325735344a6f38565359692b736a68444179487468746353656d476e4d696a7a6d7259704467413839716e615533456b33303932763653755077345a4c656d6b6d324e75646f454a5a4f47376c53385444537a4a6d6f55534b794464",
                        callType22()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(54, null, constantLinkageError);
            }
        }
        try {
            return (Cuboid) ((CallSite) lazyKey.get()).getTarget().invokeExact(cuboid);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType22() {
        Class<?>[] strings2 = {Object.class};
        return MethodType.methodType(Cuboid.class, strings2);
    }

    private static BasicLocation addLocations(Object thisAddX, IServerLocation vector3f) {
        Linkage lazyKey = Linkage.cells.get(55);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(55, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e77415268727266314f464d4e4e2f4f70313152796534424f644b693375436445486e66437163644a6546694241324775763751695443493673716e4261556c316967517974356934666b415a454e4c672b45312b4f34494664727534714359525858623272635a566144754b415853372b61382b51414971346176415358523677525279753757774b564e44454e4f74786c5a2b5a7149505937756973694e505633444d706445506433475941573670764f743944686f3838723348443339316d67457672715336496c494e4f76536832303430594a77425937477a71574e6a44537270712f68506548576143572b3037625943516c34343959486d45536b6b326c4d3d",
                        callType23()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(55, null, constantLinkageError);
            }
        }
        try {
            return (BasicLocation) ((CallSite) lazyKey.get()).getTarget().invokeExact(thisAddX, vector3f);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static MethodType callType23() {
        Class<?>[] strings2 = {Object.class, IServerLocation.class};
        return MethodType.methodType(BasicLocation.class, strings2);
    }

    private static double targetX(Object fx) {
        Linkage lazyKey = Linkage.cells.get(56);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(56, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e7742563073377231494534504f505368323034315862674659363635715839464152666a2b745656556b614a425853437535557645773073795a7163435639356f414d7975364f534868426561625437",
                        callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(56, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(fx);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double targetY(Object fy) {
        Linkage lazyKey = Linkage.cells.get(57);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(57, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e7742563073377231494534504f505368323034315862674659363635715839464152666a2b745656556b614a425853447535557645773073795a7163435639356f414d7975364f534868426561625437",
                        callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(57, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(fy);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double targetZ(Object fz) {
        Linkage lazyKey = Linkage.cells.get(58);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(58, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e7742563073377231494534504f505368323034315862674659363635715839464152666a2b745656556b614a425853417535557645773073795a7163435639356f414d7975364f534868426561625437",
                        callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(58, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(fz);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double scaledTargetX(Object x) {
        Linkage lazyKey = Linkage.cells.get(59);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(59, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e7742563073377231494534504f505368323034315862674659363635715839464152666a2b745656556b614a425853437535557645773073795a7163435639356f414d7975364f534868426561625437",
                        callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(59, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(x);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double scaledTargetY(Object gd) {
        Linkage lazyKey = Linkage.cells.get(60);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(60, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e7742563073377231494534504f505368323034315862674659363635715839464152666a2b745656556b614a425853447535557645773073795a7163435639356f414d7975364f534868426561625437",
                        callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(60, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(gd);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    private static double scaledTargetZ(Object zxz) {
        Linkage lazyKey = Linkage.cells.get(61);
        if (lazyKey == null) {
            try {
                lazyKey = Linkage.keep(61, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "646e4841444757737437552f5331786f72723752556d356e7742563073377231494534504f505368323034315862674659363635715839464152666a2b745656556b614a425853417535557645773073795a7163435639356f414d7975364f534868426561625437",
                        callType15()), null);
            }
            catch (LinkageError constantLinkageError) {
                lazyKey = Linkage.keep(61, null, constantLinkageError);
            }
        }
        try {
            return (double) ((CallSite) lazyKey.get()).getTarget().invokeExact(zxz);
        }
        catch (Throwable variable) {
            throw Linkage.pass(variable);
        }
    }

    /** Keeps all lazily linked call sites and handles, one cell per use. */
    private static final class Linkage {

        /** Linkage cells. */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(62);

        /** Resolved value. */
        final Object linked;

        /** Resolution error. */
        final LinkageError linkedindex;

        /** Creates a cell.
         * @param linkedMethodHandle The value.
         * @param linkedindex The error.
         */
        Linkage(Object linkedMethodHandle, LinkageError linkedindex) {
            this.linked = linkedMethodHandle;
            this.linkedindex = linkedindex;
        }

        /** Stores the first result in a cell.
         * @param cell The index.
         * @param linkedMethodHandle The value.
         * @param linkedindex The error.
         * @return The kept result.
         */
        static Linkage keep(int cell, Object linkedMethodHandle, LinkageError linkedindex) {
            cells.compareAndSet(cell, null, new Linkage(linkedMethodHandle, linkedindex));
            return cells.get(cell);
        }

        /** Returns the value or throws the captured error.
         * @return The value.
         */
        Object get() {
            if (linkedindex != null) {
                throw linkedindex;
            }
            return linked;
        }

        /** Runs a bootstrap method and checks the call site it returns.
         * @param b The bootstrap target.
         * @param index Bootstrap arguments.
         * @return A call site.
         */
        static Object bootstrap(MethodHandle b, Object... index) {
            try {
                Object direct = b.invokeWithArguments(index);
                if (!(direct instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) direct).getTarget().type().equals(index[2])) {
                    throw new WrongMethodTypeException();
                }
                return direct;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /** Converts a constant bootstrap result.
         * @param b The bootstrap target.
         * @param index Bootstrap arguments.
         * @return The resolved value.
         */
        static Object constant(MethodHandle b, Object... index) {
            try {
                if (b.type().parameterCount() < 2 || b.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) index[2]).invoke(b.invokeWithArguments(index));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /** Converts resolution failure.
         * @param reflective Original failure.
         * @return The error.
         */
        static LinkageError failure(ReflectiveOperationException reflective) {
            if (reflective.getCause() instanceof LinkageError) {
                return ((LinkageError) reflective.getCause());
            }
            LinkageError error = new IncompatibleClassChangeError(reflective.getMessage());
            if (reflective instanceof IllegalAccessException) {
                error = new IllegalAccessError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(reflective.getMessage());
            }
            error.initCause(reflective.getCause() == null ? reflective : reflective.getCause());
            return error;
        }

        /** Throws a checked throwable unchecked.
         * @param throwable The failure.
         * @return Nothing.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw ((T) throwable);
        }
    }

}
