package me.brasavia.verus.compat.v1_8_R3.packets;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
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

import me.brasavia.verus.compat.packets.VPacketPlayOutGameStateChange;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutGameStateChange;

public class SPacketPlayOutGameStateChange extends VPacketPlayOutGameStateChange {

    private static Field valueField;
    private static Field settingField;

    public void accept(PacketPlayOutGameStateChange packet) {
        this.setting = intOf((Integer) readField(settingField, packet));
        this.value = floatOf((Float) readFieldSecond(valueField, packet));
    }

    @Override
    public void accept(Object packet) {
        invokeAccept(this, (PacketPlayOutGameStateChange) packet);
    }

    public static byte[] keyBytes;
    public static String[] strings;

    public static void initKeyBytes() {
        keyBytes = new byte[0x419a ^ 0x418a];
        keyBytes[0x6fb5 ^ 0x6fbf] = (byte) (0x6339 ^ (int) -8619836085595249819L);
        keyBytes[0x7295 ^ 0x7294] = (byte) (0xffff80f4 ^ (int) 478321780382007153L);
        keyBytes[(int) 5012559569843392941L ^ 0x11a2] = (byte) (0x796b ^ (int) 4665918321365907829L);
        keyBytes[0x600e ^ 0x6005] = (byte) (0xda1 ^ 0xd92);
        keyBytes[(int) 5299435330489826603L ^ 0x3d27] = (byte) ((int) -350347221138404367L ^ 0xfffff44e);
        keyBytes[0x7289 ^ (int) 4320829106565444235L] = (byte) (0xffffb07e ^ 0x4fa7);
        keyBytes[(int) -2710143746963376518L ^ 0x767f] = (byte) (0xfffffd50 ^ (int) 8303386915315385049L);
        keyBytes[(int) -1647200870904866787L ^ 0x581a] = (byte) (0x34d1 ^ (int) 734736584993158352L);
        keyBytes[(int) 458742699516788596L ^ 0x7f7d] = (byte) (0xffffe9fa ^ 0x167e);
        keyBytes[(int) 249971477493857094L ^ 0x3b42] = (byte) ((int) -4104974259405702482L ^ 0xffffc54d);
        keyBytes[0x2ba8 ^ (int) 6357909043968748454L] = (byte) (0xfffffc3b ^ (int) -9194726035214564425L);
        keyBytes[0x2a2a ^ 0x2a27] = (byte) ((int) -1401939185828348608L ^ 0x3d36);
        keyBytes[(int) 4173420022170937161L ^ 0x6749] = (byte) (0xffffe5d5 ^ (int) -7663891878651094459L);
        keyBytes[(int) -388617750567690630L ^ 0x5e7c] = (byte) ((int) -8690160849307802650L ^ 0x63a3);
        keyBytes[0x492b ^ 0x4923] = (byte) (0x71b2 ^ 0x7188);
        keyBytes[(int) 7892808095020114655L ^ 0x62dc] = (byte) (0x3526 ^ 0x353d);
    }

    public static void initStrings() {
        strings = new String[(int) 6948553711018861418L ^ 0x636e];
        strings[0x6d65 ^ 0x6d66] = decryptA("dmkx+7dUdQoDo8kd5wIRlJCF2RvjiUUBOoRcM792jB6C3XB822MF8q0JhRP6uO9V", "u\ufffd\ufffd\ufffd\ufffd[", keyBytes);
        strings[0xca ^ (int) -1883744115967917880L] = decryptB("vGaHQ0kSiI7Bw3TiWDKqaZCF2RvjiUUBOoRcM792jB7toTvybygn2i5gA/ftH8Y8", "\ufffd\ufffd\ufffd*\ufffd", keyBytes);
        strings[0x3c02 ^ 0x3c03] = decryptC("CNYZJuv1y0K9c15LoO1hY5CF2RvjiUUBOoRcM792jB4kI8Kx/XKfHChpWykvCzgt", "A\ufffd\ufffd\u0002\ufffd\ufffd", keyBytes);
        strings[0x7fc4 ^ 0x7fc4] = decryptD("2tx+mi/D3QtlGmjRByi5WpCF2RvjiUUBOoRcM792jB6A/OAbkSXgSva13MftEol2", "K9\ufffdx3\ufffd", keyBytes);
    }

    public static Object toConstantCallSite(Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    public static String decrypt(String encrypted, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] encryptedBytes = (byte[]) decodeBytes(base64Decoder(), encrypted);
        // filled from the decoded input below
        byte[] salt = new byte[(int) -4978654578317714450L ^ 0x1bfe];
        byte[] encryptedFile = new byte[encryptedBytes.length - (0x5407 ^ (int) -4533460898597022681L)];
        copyBytesA(encryptedBytes, 0x7de6 ^ (int) -4392983083964400154L, salt, 0x3c98 ^ 0x3c98, 0x108b ^ 0x109b);
        copyBytesB(encryptedBytes, (int) -6928405912059089589L ^ 0x6d6b, encryptedFile, 0x2689 ^ (int) -5699942194777938295L, encryptedBytes.length - (0x5af0 ^ 0x5ad0));
        PBEKeySpec keySpec = new PBEKeySpec((char[]) toCharArray(password), salt, 0x24d1 ^ (int) 7654702405279294547L, (int) -2550126330804957370L ^ 0xe46);
        SecretKeyFactory keyFactory = getKeyFactory("PBKDF2WithHmacSHA1");
        byte[] keyBytes = (byte[]) encodedBytes(generateSecret(keyFactory, keySpec));
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher instance = getCipher("AES/CBC/PKCS5Padding");
        cipherInit(instance, 0x71aa ^ 0x71a8, key, new IvParameterSpec(iv));
        byte[] decrypt = (byte[]) cipherDoFinal(instance, encryptedFile);
        return new String(decrypt, "UTF-8");
    }

    // Bootstrap method: the encoded argument is hex text of a Base64, XOR-masked handle description.
    public static Object ddl(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        StringBuilder decodedStringBuilder = new StringBuilder();
        for (int i = 0x42cf ^ 0x42cf; i < ((String) encoded).length(); i += 2) {
            decodedStringBuilder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x732b ^ 0x7329), ((String) encoded).length())), (int) 4574919019609474927L ^ 0x477f));
        }
        byte[] decodedBytes = Base64.getDecoder().decode(decodedStringBuilder.toString());
        byte[] resultBytes = new byte[decodedBytes.length];
        byte[] keyBytes = "XOR_KEY_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);
        for (int i = 0x787d ^ (int) -3755560978905794435L; i < decodedBytes.length; i++) {
            byte keyByte = keyBytes[i % keyBytes.length];
            resultBytes[i] = (byte) (decodedBytes[i] ^ keyByte);
        }
        Object[] finalArr = new Object[0x29c5 ^ (int) -7114573408397940285L];
        String src = new String(resultBytes);
        String[] sArray = src.split("Rqpan0Qu", 0x7db3 ^ 0x7db7);
        System.arraycopy(sArray, 0x4bbd ^ 0x4bbd, finalArr, 0x781d ^ 0x781d, (int) 8688070514494673971L ^ 0x1437);
        finalArr[0x1192 ^ 0x1196] = lookup;
        finalArr[0x4a74 ^ 0x4a71] = type;
        return toConstantCallSite(resolveHandle6(finalArr));
    }

    public static Object resolveHandle6(Object[] input) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        try {
            MethodHandle methodHandle = (MethodHandle) lookupHandle(
                    Integer.parseInt((String) input[0x3cc3 ^ (int) 2284104607770623168L]),
                    input[0x727f ^ 0x727b],
                    Class.forName((String) input[0x33c4 ^ 0x33c4]),
                    input[(int) 4799847281534708096L ^ 0x2981],
                    MethodType.fromMethodDescriptorString(
                            (String) input[0x87b ^ (int) -4743395704569853831L],
                            Class.forName(input[0x42d9 ^ 0x42dd].toString()).getClassLoader()),
                    Class.forName(input[0x3b7d ^ (int) 3634499452993026937L].toString()));
            Object adapted = methodHandle.asType((MethodType) input[0x731f ^ 0x731a]);
            return adapted;
        } catch (Throwable t) {
            throw t;
        }
    }

    public static Object lookupHandle(Object kind, Object lookup, Object owner, Object name, Object type,
            Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x428c ^ (int) 7311061513580594110L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x1d91 ^ (int) 6131851669501128767L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    static {
        try {
            runInitA();
            runInitB();
            settingField = lookupField(PacketPlayOutGameStateChange.class, strings[(int) 4706397219899584762L ^ 0x30f8]);
            valueField = lookupFieldSecond(PacketPlayOutGameStateChange.class, strings[0x4af7 ^ 0x4af4]);
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(25);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int n, Object value, LinkageError error) {
            cells.compareAndSet(n, null, new Linkage(value, error));
            return cells.get(n);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle handle, Object... params) {
            try {
                Object object = handle.invokeWithArguments(params);
                if (!CallSite.class.isInstance(object)) {
                    throw new ClassCastException();
                }
                if (!CallSite.class.cast(object).getTarget().type().equals(params[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle handle, Object... params) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) params[2]).invoke(handle.invokeWithArguments(params));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError out = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                out = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                out = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                out = new NoSuchFieldError(exception.getMessage());
            }
            out.initCause(exception.getCause() == null ? exception : exception.getCause());
            return out;
        }

        static <E extends Throwable> RuntimeException pass(Throwable t) throws E {
            throw (E) t;
        }
    }

    private static void runInitA() {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage.keep(0, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "74533674686b53535536785745664d577833746c504b303472596c4f69554b6a555657314672593158787a725a664f4c516f3958746c5a566b486549626d7372724276766931697252375a6947713543756e6c684f72304936347450673165515641756953646c63645379354f74476255595663386e514f3677362f5833452b7553577a753154584176513d", descriptor1()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle decodeBootstrapHandle() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutGameStateChange.class, "ddl", descriptor0()), null);
            } catch (ReflectiveOperationException exception) {
                cell = Linkage.keep(1, null, Linkage.failure(exception));
            } catch (LinkageError linkageError) {
                cell = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType descriptor0() {
        final Class<?>[] array = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, array);
    }

    private static MethodType descriptor1() {
        final Class<?>[] array = {};
        return MethodType.methodType(Void.TYPE, array);
    }

    private static void runInitB() {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage.keep(2, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "74533674686b53535536785745664d577833746c504b303472596c4f69554b6a555657314672593158787a725a664f4c516f3958746c5a566b486549626d7372724276766931697252375a6947713543756e6c684f72304936347450673165515641756953646c63645379354f39476255595663386e514f3677362f5833452b7553577a753154584176513d", descriptor1()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static Field lookupField(Class<?> owner, String name) {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "74533674686b53535536785745664d577833746c504b3034725a39566a5637735478713152736465595369394765614d54594652746b775572585759665745673642723269304b48563746574b624a5869474d774836316a7a3442416b6c507453527174514d5a4f62432b724f4c696d533456456f776f586f6b6d4f496c4d3671694c746a52724e6671684544614949685778754b666335356f784e67564732436a3271516f56704f7879704f2b4b45456256483852564e", descriptor2()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (Field) ((CallSite) cell.get()).getTarget().invokeExact(owner, name);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor2() {
        final Class<?>[] array = {Class.class, String.class};
        return MethodType.methodType(Field.class, array);
    }

    private static Field lookupFieldSecond(Class<?> owner, String name) {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "74533674686b53535536785745664d577833746c504b3034725a39566a5637735478713152736465595369394765614d54594652746b775572585759665745673642723269304b48563746574b624a5869474d774836316a7a3442416b6c507453527174514d5a4f62432b724f4c696d533456456f776f586f6b6d4f496c4d3671694c746a52724e6671684544614949685778754b666335356f784e67564732436a3271516f56704f7879704f2b4b45456256483852564e", descriptor2()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (Field) ((CallSite) cell.get()).getTarget().invokeExact(owner, name);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static int intOf(Object value) {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169772b49553678435659704a6e57686e4b366f5a3870704169674b5455424b74553739736244753947664b6151496f436b314254366d363766484176746e76536e78445642507352", descriptor3()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return ((Integer) value).intValue();
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor3() {
        final Class<?>[] array = {Object.class};
        return MethodType.methodType(Integer.TYPE, array);
    }

    private static Object readField(Field field, Object object) {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "74533674686b53535536785745664d577833746c504b3034725a39566a5637735478713152736465595369394765614d54594652746b77557258575966574567364272326a4553515561703343724e47687a31524f2f414836597458685232755242576b434a746f5a694b394b5066465a343158726b46416a30324965324668744372746a513672554b6841474c6363774546714c36347172495a41696c587461686d70516f70354f7879704f2b4b45456256483852564e", descriptor4()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return SafeReflection.fetch(field, object);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor4() {
        final Class<?>[] array = {Field.class, Object.class};
        return MethodType.methodType(Object.class, array);
    }

    private static float floatOf(Object object) {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169772b49553678435659564c686d7830484b6b37346f51527455656b53525369553739736244753947664b6151496f436b314254366d473766484176746e76536e78445642507352", descriptor5()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return ((Float) object).floatValue();
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor5() {
        final Class<?>[] array = {Object.class};
        return MethodType.methodType(Float.TYPE, array);
    }

    private static Object readFieldSecond(Field field, Object object) {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "74533674686b53535536785745664d577833746c504b3034725a39566a5637735478713152736465595369394765614d54594652746b77557258575966574567364272326a4553515561703343724e47687a31524f2f414836597458685232755242576b434a746f5a694b394b5066465a343158726b46416a30324965324668744372746a513672554b6841474c6363774546714c36347172495a41696c587461686d70516f70354f7879704f2b4b45456256483852564e", descriptor4()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return SafeReflection.fetch(field, object);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static void invokeAccept(Object target, PacketPlayOutGameStateChange packet) {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "74533674686b53535536785745664d577833746c504b303472596c4f69554b6a555657314672593158787a725a664f4c516f3958746c5a566b486549626d7372724276766931697252375a6947713543756e6c684f72304936347450673165515641756953646c6364532b374b4f616156625a44736b5156383361634a55776776542b736830694b5636465847715654786e356c504b3475386356583157333665696e77434c6c735979573950394f47514a3139743145386f6b714d586e517672433741676b434b56616365557056316d483168494f67613974735130677632", descriptor6()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            ((SPacketPlayOutGameStateChange) target).accept(packet);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor6() {
        final Class<?>[] array = {Object.class, PacketPlayOutGameStateChange.class};
        return MethodType.methodType(Void.TYPE, array);
    }

    private static String decryptA(String ciphertext, String key, byte[] keys) {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "74533674686b53535536785745664d577833746c504b303472596c4f69554b6a555657314672593158787a725a664f4c516f3958746c5a566b486549626d7372724276766931697252375a6947713543756e6c684f72304936347450673165515641756953646c63645379354a4e476255595663386e514f3632754462485976397966696845624c59625a5845713141306b46714c36347172495a41696c587464672b78546f64714f78576159732b41514a4a5437556b6172554447586e51387353586b30584f5651714e4c53354a53326a3032", descriptor7()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(ciphertext, key, keys);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor7() {
        final Class<?>[] array = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, array);
    }

    private static String decryptB(String ciphertext, String key, byte[] keys) {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "74533674686b53535536785745664d577833746c504b303472596c4f69554b6a555657314672593158787a725a664f4c516f3958746c5a566b486549626d7372724276766931697252375a6947713543756e6c684f72304936347450673165515641756953646c63645379354a4e476255595663386e514f3632754462485976397966696845624c59625a5845713141306b46714c36347172495a41696c587464672b78546f64714f78576159732b41514a4a5437556b6172554447586e51387353586b30584f5651714e4c53354a53326a3032", descriptor7()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(ciphertext, key, keys);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static String decryptC(String ciphertext, String key, byte[] keys) {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "74533674686b53535536785745664d577833746c504b303472596c4f69554b6a555657314672593158787a725a664f4c516f3958746c5a566b486549626d7372724276766931697252375a6947713543756e6c684f72304936347450673165515641756953646c63645379354a4e476255595663386e514f3632754462485976397966696845624c59625a5845713141306b46714c36347172495a41696c587464672b78546f64714f78576159732b41514a4a5437556b6172554447586e51387353586b30584f5651714e4c53354a53326a3032", descriptor7()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(ciphertext, key, keys);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static String decryptD(String ciphertext, String key, byte[] keys) {
        Linkage cell = Linkage.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage.keep(13, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "74533674686b53535536785745664d577833746c504b303472596c4f69554b6a555657314672593158787a725a664f4c516f3958746c5a566b486549626d7372724276766931697252375a6947713543756e6c684f72304936347450673165515641756953646c63645379354a4e476255595663386e514f3632754462485976397966696845624c59625a5845713141306b46714c36347172495a41696c587464672b78546f64714f78576159732b41514a4a5437556b6172554447586e51387353586b30584f5651714e4c53354a53326a3032", descriptor7()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(ciphertext, key, keys);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static byte[] decodeBytes(Object instance, String str) {
        Linkage cell = Linkage.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage.keep(14, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169772b525271744a565946476d6d673265767750356f6c4f674665776477717a526f6339555475384c75434652594667733155617252653465436743736972316977364955367843564a42546d3252754b654e69324b687a6c554b6a53307553557467384e6e6673", descriptor8()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(14, null, linkageError);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(instance, str);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor8() {
        final Class<?>[] array = {Object.class, String.class};
        return MethodType.methodType(byte[].class, array);
    }

    private static Base64.Decoder base64Decoder() {
        Linkage cell = Linkage.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage.keep(15, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169772b525271744a565946476d6d6732656f6f363834745031474f335168363359347875627971394f64476255595663386e514f3677366c5a324534755754326e6b694948594245434b595233536c454b37736b353439543332437a56527174463768344d333775", descriptor9()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(15, null, linkageError);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor9() {
        final Class<?>[] array = {};
        return MethodType.methodType(Base64.Decoder.class, array);
    }

    private static void copyBytesA(Object instance, int i, Object b, int j, int k) {
        Linkage cell = Linkage.cells.get(16);
        if (cell == null) {
            try {
                cell = Linkage.keep(16, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169772b4955367843565a42656d6e6c6c49346f363834745031474f3352416d7852704275627a366847664b6151496f436b3142546a30324965324668744372746a513672554b6841474c63636f4546714c36347172495a41696c587461686d70516f70354f77655259745734554a5254724255717468545a4f773d3d", descriptor10()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(16, null, linkageError);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance, i, b, j, k);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor10() {
        final Class<?>[] array = {Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, array);
    }

    private static void copyBytesB(Object instance, int i, Object b, int j, int k) {
        Linkage cell = Linkage.cells.get(17);
        if (cell == null) {
            try {
                cell = Linkage.keep(17, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169772b4955367843565a42656d6e6c6c49346f363834745031474f3352416d7852704275627a366847664b6151496f436b3142546a30324965324668744372746a513672554b6841474c63636f4546714c36347172495a41696c587461686d70516f70354f77655259745734554a5254724255717468545a4f773d3d", descriptor10()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(17, null, linkageError);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance, i, b, j, k);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static char[] toCharArray(Object instance) {
        Linkage cell = Linkage.cells.get(18);
        if (cell == null) {
            try {
                cell = Linkage.keep(18, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169772b4955367843565a42546d3252754b596f363834745031474f33555253415434682f515479714b767134554a52547242557174672f41566b4d637154766968424731522f4d5554666f54", descriptor11()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(18, null, linkageError);
            }
        }
        try {
            return (char[]) ((CallSite) cell.get()).getTarget().invokeExact(instance);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor11() {
        final Class<?>[] array = {Object.class};
        return MethodType.methodType(char[].class, array);
    }

    private static byte[] encodedBytes(Object instance) {
        Linkage cell = Linkage.cells.get(19);
        if (cell == null) {
            try {
                cell = Linkage.keep(19, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169316e4b55624263433764497831356c4c616f75393646456e57437a56527174463768345a7975734475324a546f4258706e634b733061485056453738474c5971484f5651714e4c53354a5332447732642b773d", descriptor12()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(19, null, linkageError);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(instance);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor12() {
        final Class<?>[] array = {Object.class};
        return MethodType.methodType(byte[].class, array);
    }

    private static SecretKey generateSecret(Object instance, KeySpec keySpec) {
        Linkage cell = Linkage.cells.get(20);
        if (cell == null) {
            try {
                cell = Linkage.keep(20, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169316e4b55624263433764497831356c4c616f75393646456e58536a52672b73565a4266635436354a624f3756494e587245414a6f6c4f4d586d55747169373375464355553677564b725950705764684f4c6c6b384939436b55437255514c73564a6c6f593247544c767135555946522b5177337155616662486868757a6e366d6c574c485a4641474c46436e555a6c4e2b4d5a3870704169674b545545727945644135", descriptor13()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(20, null, linkageError);
            }
        }
        try {
            return (SecretKey) ((CallSite) cell.get()).getTarget().invokeExact(instance, keySpec);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor13() {
        final Class<?>[] array = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, array);
    }

    private static SecretKeyFactory getKeyFactory(String name) {
        Linkage cell = Linkage.cells.get(21);
        if (cell == null) {
            try {
                cell = Linkage.keep(21, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169316e4b55624263433764497831356c4c616f75393646456e58536a52672b73565a4266635436354a624f3756494e58746d775673464f4959324d72696a727a69302f555937634e4e366c476e32777649726b6c354d56796b45437253787a344471566e595469354d36794a55353143746b70556b454b4b663255366b7937367245434852713158417668316d483168494f676139746b5230673d3d", descriptor14()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(21, null, linkageError);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) cell.get()).getTarget().invokeExact(name);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor14() {
        final Class<?>[] array = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, array);
    }

    private static Cipher getCipher(String name) {
        Linkage cell = Linkage.cells.get(22);
        if (cell == null) {
            try {
                cell = Linkage.keep(22, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169316e4b55624263433764497830357050724175386268516c464f73465371325149783553534372502b4b45516f4667733155617252653465436743736972316977364955367843564a42546d3252754b654e697a3442416b6c4f364368697858706c356232476249764f43524a594a6b46514c6f6b6e5a584856393648303d", descriptor15()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(22, null, linkageError);
            }
        }
        try {
            return (Cipher) ((CallSite) cell.get()).getTarget().invokeExact(name);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor15() {
        final Class<?>[] array = {String.class};
        return MethodType.methodType(Cipher.class, array);
    }

    private static void cipherInit(Object instance, int opmode, Key key, AlgorithmParameterSpec params) {
        Linkage cell = Linkage.cells.get(23);
        if (cell == null) {
            try {
                cell = Linkage.keep(23, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169316e4b55624263433764497830357050724175386268516c464f7346537132546f646b644279704f2b4b4545625648366d7733715561666243383976536a326d456951532b317548726f63705764684f4c6c6b384939436b55437255514c73564a6c6f5932475a4a2b534655343147716b67726f6c57495947553676546e516d6b53484365747a4b624a5869474d77483631367374775930413d3d", descriptor16()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(23, null, linkageError);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance, opmode, key, params);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor16() {
        final Class<?>[] array = {Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(Void.TYPE, array);
    }

    private static byte[] cipherDoFinal(Object instance, byte[] m) {
        Linkage cell = Linkage.cells.get(24);
        if (cell == null) {
            try {
                cell = Linkage.keep(24, Linkage.site(decodeBootstrapHandle(), MethodHandles.lookup(), "7369723169316e4b55624263433764497830357050724175386268516c464f734653713251345a4c615343354a39476255595663386e514f363379724a46734d696a727a69302f55593763555376556533513d3d", descriptor17()), null);
            } catch (final LinkageError linkageError) {
                cell = Linkage.keep(24, null, linkageError);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(instance, m);
        } catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType descriptor17() {
        final Class<?>[] array = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, array);
    }
}
