package me.brasavia.verus.compat.v1_7_R4.packets;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.ref.WeakReference;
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

import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;

import net.minecraft.server.v1_7_R4.EnumEntityUseAction;
import net.minecraft.server.v1_7_R4.PacketPlayInUseEntity;
import net.minecraft.server.v1_7_R4.WorldServer;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftEntity;
import org.bukkit.entity.Entity;

public class SPacketPlayInUseEntity extends VPacketPlayInUseEntity {
    public static byte[] cipherKey;
    private boolean fetchedEntity;
    private static final Field id_field;
    public static String[] decodedStrings;

    static {
        linkInitOne();
        linkInitTwo();
        id_field = findField(PacketPlayInUseEntity.class, decodedStrings[0x4a4c ^ 0x4a4d]);
    }

    public void accept(PacketPlayInUseEntity packet) {
        this.id = toInt((Integer) readField(id_field, packet));
        this.action = getAction(packet) != null ? entityUseActionValues()[ordinalOf(getActionForIndex(packet))] : VPacketPlayInUseEntity.EntityUseAction.INTERACT_AT;
        this.fetchedEntity = (0x73b3 ^ 0x73b3) != 0;
    }

    public static Object findHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object specialCaller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x206 ^ 0xd1)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) refc, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) 1498929468746520699L ^ 0x76bc)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refc, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) refc, (String) name, (MethodType) type,
                        (Class) specialCaller);
    }

    public static void initKey() {
        cipherKey = new byte[(int) 4134296160049311800L ^ 0x3028];
        cipherKey[(int) -885634101955001911L ^ 0x1c3] = (byte) ((int) 8346231327216909190L ^ 0x3b98);
        cipherKey[0x11c2 ^ (int) -1396921598874742326L] = (byte) (0x4c44 ^ (int) 8098206784168152117L);
        cipherKey[(int) -8674879643431468007L ^ 0x415] = (byte) ((int) 6433552712360529626L ^ 0xe8f);
        cipherKey[(int) -5454202028869797570L ^ 0x393a] = (byte) ((int) 7123491448426610016L ^ 0x3d1f);
        cipherKey[0x3d3e ^ 0x3d35] = (byte) ((int) -4362356698673813178L ^ 0xffff9684);
        cipherKey[(int) -4484590230967392957L ^ 0x6541] = (byte) (0xffffc5b1 ^ 0x3a75);
        cipherKey[(int) -6264322655776648121L ^ 0x5446] = (byte) (0xffffa495 ^ 0x5b50);
        cipherKey[(int) -409641654136335279L ^ 0x1452] = (byte) (0xffff948f ^ (int) 1807942985485151047L);
        cipherKey[0x417e ^ (int) 978646862904967550L] = (byte) ((int) 3814988792113159008L ^ 0x5b1b);
        cipherKey[(int) 611481116771104928L ^ 0x38ad] = (byte) (0x710f ^ 0x7129);
        cipherKey[(int) -7059183109261985656L ^ 0x788f] = (byte) (0x5f01 ^ (int) 1147065054705770338L);
        cipherKey[0x55dc ^ 0x55d3] = (byte) (0xffff8715 ^ 0x78de);
        cipherKey[0x1396 ^ (int) -2664539054070033520L] = (byte) (0x2bdf ^ (int) -222367726977406062L);
        cipherKey[0x1a47 ^ 0x1a49] = (byte) (0xffff897b ^ (int) -353827862635055477L);
        cipherKey[0x4775 ^ (int) 8311077208877713276L] = (byte) (0xffffe077 ^ (int) -2861192992234922005L);
        cipherKey[0xfef ^ 0xfea] = (byte) (0xffffe4c4 ^ (int) 5892577761540709165L);
    }

    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[(int) -8082172988352332114L ^ 0x7ead]),
                    args[0x1111 ^ (int) -3302204151198379755L], Class.forName((String) args[(int) -485635250693583957L ^ 0x4bab]),
                    args[0x3077 ^ 0x3076], MethodType.fromMethodDescriptorString((String) args[0x1744 ^ 0x1746],
                            Class.forName(args[(int) 1733954984036301347L ^ 0x7a27].toString()).getClassLoader()),
                    Class.forName(args[0x48cf ^ 0x48cb].toString()))).asType((MethodType) args[0x7699 ^ 0x769c]);
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public void accept(Object object) {
        acceptPacket(this, ((PacketPlayInUseEntity) object));
    }

    public static String decryptString(String encrypted, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] payload = (byte[]) decodeBytes(base64Decoder(), encrypted);

        // placeholder salt
        byte[] salt = new byte[(int) -2087079464172226355L ^ 0x78dd];
        byte[] ciphertext = new byte[payload.length - (0x49da ^ 0x49fa)];
        copyBytesA(payload, 0x2a3 ^ (int) 4370569277439214243L, salt, 0x2386 ^ 0x2386, 0x7144 ^ 0x7154);
        copyBytesB(payload, (int) 2017241350319126963L ^ 0x3993, ciphertext, 0x14f8 ^ 0x14f8, payload.length - (0x42df ^ (int) 8299362986225582847L));
        PBEKeySpec pbeKeySpec = new PBEKeySpec((char[]) toCharArray(password), salt, (int) 8009487461505838464L ^ 0x2d3c,
                0x5bad ^ (int) -4113098825701238099L);
        SecretKeyFactory factory = getKeyFactory("PBKDF2WithHmacSHA1");
        byte[] keyBytes = (byte[]) getEncoded(generateSecret(factory, pbeKeySpec));
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        initCipher(cipher, 0x5308 ^ (int) 1304502763182379786L, keySpec, ivParams);
        byte[] plaintext = (byte[]) doFinal(cipher, ciphertext);
        return new String(plaintext, "UTF-8");
    }

    @Override
    public Entity getEntity(World world) {
        if (!this.fetchedEntity) {
            net.minecraft.server.v1_7_R4.Entity vanillaEntity = getNmsEntity(getWorldServer(((CraftWorld) world)), this.id);
            this.entity = vanillaEntity == null ? new WeakReference<org.bukkit.entity.Entity>(null)
                    : new WeakReference<org.bukkit.entity.Entity>(getBukkitEntity(vanillaEntity));
            this.fetchedEntity = ((int) -6079712140917210461L ^ 0x2a2) != 0;
        }

        return this.entity == null ? null : ((org.bukkit.entity.Entity) getReferent(this.entity));
    }

    public static void initStrings() {
        decodedStrings = new String[(int) 5637753125621204835L ^ 0x761];
        decodedStrings[0x1c2a ^ (int) -3007777047771603926L] = linkDecryptOne("69OannOUcSVDqyIqu+s/JXvFxMh/6U1jcZwewlUm8MssbSZFrhe4zBGkrL1pZbpg",
                "\ufffd\u0002\u0328$\ufffd",
                cipherKey);
        decodedStrings[(int) -8548104397970732440L ^ 0xa69] = linkDecryptTwo(
                "C82p8GH7xcu9sF791QtZBHvFxMh/6U1jcZwewlUm8MsVLrIjkhWzBF/vrgqB3yMI", "[@FH\ufffdx", cipherKey);
    }

    public static Object cqj(Object lookup, Object classname, Object type)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder hex = new StringBuilder();
        for (int i = 0x5bc7 ^ 0x5bc7; i < ((String) classname).length(); i += 2) {
            hex.append((char) Integer.parseInt(
                    ((String) classname).substring(i, Math.min(i + (0x5aab ^ 0x5aa9), ((String) classname).length())),
                    0x70bc ^ (int) 3855445730479075500L));
        }

        byte[] encrypted = Base64.getDecoder().decode(hex.toString());
        byte[] decrypted = new byte[encrypted.length];

        // placeholder key
        byte[] key = new byte[0x2821 ^ 0x2831];

        for (int i = 0x621d ^ (int) 352095165453722141L; i < encrypted.length; i++) {
            byte keyByte = key[i % key.length];

            decrypted[i] = (byte) ((encrypted[i]) ^ keyByte);
        }

        String[] args = new String(decrypted).split("X1RSUcZG", (int) 6283395621990702870L ^ 0x1f12);
        Object[] resolvedArgs = new Object[(int) 506277314489758707L ^ 0x33f5];

        System.arraycopy(args, 0x62d4 ^ 0x62d4, resolvedArgs, 0x2f5e ^ 0x2f5e, (int) -6056078288801991207L ^ 0x75dd);

        resolvedArgs[0x6160 ^ (int) -2177538407503208092L] = lookup;
        resolvedArgs[(int) -1902550609525982343L ^ 0x3b7c] = type;

        return toConstantCallSite(resolveHandle(resolvedArgs));
    }

    public static Object toConstantCallSite(Object object) {
        return new ConstantCallSite((MethodHandle) object);
    }

    private static void linkInitOne() {
        CallSiteLinkage state = CallSiteLinkage.cells.get(0);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "322f67724d32564d59796c514f684a4965505939543850754b7a78765633496d5633355553416d3342322b437333552b5931466e4d31422b63536b33347a4e5977733170506e6c7a62424a514e57635849756b73524f3673567778565756674155547436534154544456377332693132566d497a4658414651534d5274326f4b",
                                noArgVoidType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(0, null, thrown);
            }
        }
        try {
            ((CallSite) state.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage state = CallSiteLinkage.cells.get(1);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(1,
                        MethodHandles.lookup().findStatic(SPacketPlayInUseEntity.class, "cqj", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException thrown) {
                state = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(thrown));
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(1, null, thrown);
            }
        }
        return ((MethodHandle) state.get());
    }

    private static MethodType bootstrapType() {
        Class<?>[] slots = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, slots);
    }

    private static MethodType noArgVoidType() {
        Class<?>[] slots = {};
        return MethodType.methodType(void.class, slots);
    }

    private static void linkInitTwo() {
        CallSiteLinkage state = CallSiteLinkage.cells.get(2);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "322f67724d32564d59796c514f684a4965505939543850754b7a78765633496d5633355553416d3342322b437333552b5931466e4d31422b63536b33347a4e5977733170506e6c7a62424a514e57635849756b73524f3673567778565756674155547036534154544456377332693132566d497a4658414651534d5274326f4b",
                                noArgVoidType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(2, null, thrown);
            }
        }
        try {
            ((CallSite) state.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static Field findField(Class owner, String name) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(3);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "322f67724d32564d59796c514f684a4965505939543850754b797030553235705354465547486a544f5676547a324135624639684d306f2f5443466e3067746f31636443506d4e5a5a7a525143424d72426455375a2f47315354566854474e6f547a464d486e6e444e467a46376a3454616c74304a677738517863787277744a785052724f447354546931434a6b4e574f75453257706e7659446c735832457a44425a4c4844726b593257487a31594b593242466342466e",
                                fieldLookupType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(3, null, thrown);
            }
        }
        try {
            return (Field) ((CallSite) state.get()).getTarget().invokeExact(owner, name);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType fieldLookupType() {
        Class<?>[] slots = {Class.class, String.class};
        return MethodType.methodType(Field.class, slots);
    }

    private static int toInt(Object obj) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(4);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a5069355759796c45666d73584975552f574d54464e413154623245645a446c4d445144684e456a547854514e5532396848575234437a414f73517075342f35664744454c4f334157",
                                objectToIntType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(4, null, thrown);
            }
        }
        try {
            return (int) ((CallSite) state.get()).getTarget().invokeExact(obj);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType objectToIntType() {
        Class<?>[] slots = {Object.class};
        return MethodType.methodType(int.class, slots);
    }

    private static Object readField(Field field, Object target) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(5);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "322f67724d32564d59796c514f684a4965505939543850754b797030553235705354465547486a544f5676547a324135624639684d306f2f5443466e3067746f316364434f57564f5953393759584171412b4d4365703752627a353257793072516a35465669546c506c48542f6e4677526c4e6e4b30647262684d33396a6b53327678724f433931594331474d315a4366387779584d44384b6a4e685647566f62444a4948445830593257487a31594b593242466342466e",
                                readFieldType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(5, null, thrown);
            }
        }
        try {
            return (Object) ((CallSite) state.get()).getTarget().invokeExact(field, target);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType readFieldType() {
        Class<?>[] slots = {Field.class, Object.class};
        return MethodType.methodType(Object.class, slots);
    }

    private static EnumEntityUseAction getAction(Object packet) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(6);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "325068786357315462434a41496b4d6649713472574d54725943307554444d594641397754586a514f5637642b48455062467437446b3046555277543769785577755264626c4a7056795235463045685a39494c614e5848516e6370646d77695633395045446a6c4f302f582b334677633139774d5559694451396e33323969354b6b71476d355062774a4e4a45734e4c3955725750662b63545a7656446b6645674a784c4458614877794870444a71",
                                entityUseActionType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(6, null, thrown);
            }
        }
        try {
            return (EnumEntityUseAction) ((CallSite) state.get()).getTarget().invokeExact(packet);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType entityUseActionType() {
        Class<?>[] slots = {Object.class};
        return MethodType.methodType(EnumEntityUseAction.class, slots);
    }

    private static VPacketPlayInUseEntity.EntityUseAction[] entityUseActionValues() {
        CallSiteLinkage state = CallSiteLinkage.cells.get(7);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "322f67724d32564d59796c514f684a4965505939543850754b7a78765633496d563335534744587250556e4673314d5059566c70496c63415468677679545a6f786668414d585254646a34484655774e502f5168614d58345244783055323070653246774b67506a416e72412f476b715a556c61646e454464786f4d783341553764466f4f6939575a7a4643506c45545a724633533950766343777657573071557a4657566962684f31625436585a77566d706a4a45673156696b3634534630324d68324f6b5655646935584b5159384f50517853632f49646a7042575859755444345a4957665343326a5678304a6f4d67303d",
                                entityUseActionValuesType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(7, null, thrown);
            }
        }
        try {
            return (VPacketPlayInUseEntity.EntityUseAction[]) ((CallSite) state.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType entityUseActionValuesType() {
        Class<?>[] slots = {};
        return MethodType.methodType(VPacketPlayInUseEntity.EntityUseAction[].class, slots);
    }

    private static int ordinalOf(Object obj) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(8);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "325068786357315462434a41496b4d6649713472574d54725943307554444d594641397754586a464e6b6a623247737261553537456c413159786f6936546454377178584446565a5741424d496b59514f4f45305a5966505667706a5945567643686c365341545444563773326a52754f513033",
                                objectToIntType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(8, null, thrown);
            }
        }
        try {
            return (int) ((CallSite) state.get()).getTarget().invokeExact(obj);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static EnumEntityUseAction getActionForIndex(Object packet) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(9);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "325068786357315462434a41496b4d6649713472574d54725943307554444d594641397754586a514f5637642b48455062467437446b3046555277543769785577755264626c4a7056795235463045685a39494c614e5848516e6370646d77695633395045446a6c4f302f582b334677633139774d5559694451396e33323969354b6b71476d355062774a4e4a45734e4c3955725750662b63545a7656446b6645674a784c4458614877794870444a71",
                                entityUseActionType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(9, null, thrown);
            }
        }
        try {
            return (EnumEntityUseAction) ((CallSite) state.get()).getTarget().invokeExact(packet);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static void acceptPacket(Object target, PacketPlayInUseEntity packet) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(10);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "322f67724d32564d59796c514f684a4965505939543850754b7a78765633496d5633355553416d3342322b437333552b5931466e4d31422b63536b33347a4e5977733170506e6c7a62424a514e57635849756b73524f36735677785657566741516a4e424843623041417a6b7a6c4138576e307143303031566c593736545a593165396b4f58515663534a524a6b634c65665a70596f484356327376616d4d6b534456574b5472684958545979485936525652324c6c63704756414132476c763563686d4255634c4d3334555a513d3d",
                                acceptPacketType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(10, null, thrown);
            }
        }
        try {
            ((CallSite) state.get()).getTarget().invokeExact(target, packet);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType acceptPacketType() {
        Class<?>[] slots = {Object.class, PacketPlayInUseEntity.class};
        return MethodType.methodType(void.class, slots);
    }

    private static byte[] decodeBytes(Object decoder, String value) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(11);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a5069355064693550666d41594a655675435a4c5a59447876586d6331653246774b67506a416e72532b4759775a463961646e454464786f4d783342783350787a5069395759796c456633454e4a4f6b32576f32305868315943314155646a4e34506d657859517144",
                                decodeBytesType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(11, null, thrown);
            }
        }
        try {
            return (byte[]) ((CallSite) state.get()).getTarget().invokeExact(decoder, value);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType decodeBytesType() {
        Class<?>[] slots = {Object.class, String.class};
        return MethodType.methodType(byte[].class, slots);
    }

    private static Base64.Decoder base64Decoder() {
        CallSiteLinkage state = CallSiteLinkage.cells.get(12);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a5069355064693550666d41594a655675436536735677785657566741524456575054506a4e316e5437313175556d6c584a486b58436c4161366a6c4c31374a774b326c574c5156434930645059715163574e5879595470794156703263514e3347677a4862772b42",
                                base64DecoderType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(12, null, thrown);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) state.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType base64DecoderType() {
        Class<?>[] slots = {};
        return MethodType.methodType(Base64.Decoder.class, slots);
    }

    private static void copyBytesA(Object source, int sourceOffset, Object target, int targetOffset, int length) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(13);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a5069355759796c45666e45414a665139554f3673567778565756674151694a5147432f6a4e3033507854514e553239684857523462684d33396a6b53327678724f433931594331474d315a4348387779584d44384b6a4e685647566f62444a49484458305933542f74464d484d576852456b414b5a55356b74773d3d",
                                copyBytesType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(13, null, thrown);
            }
        }
        try {
            ((CallSite) state.get()).getTarget().invokeExact((Object) source, (int) sourceOffset, (Object) target, (int) targetOffset, (int) length);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType copyBytesType() {
        Class<?>[] slots = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, slots);
    }

    private static void copyBytesB(Object source, int sourceOffset, Object target, int targetOffset, int length) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(14);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a5069355759796c45666e45414a665139554f3673567778565756674151694a5147432f6a4e3033507854514e553239684857523462684d33396a6b53327678724f433931594331474d315a4348387779584d44384b6a4e685647566f62444a49484458305933542f74464d484d576852456b414b5a55356b74773d3d",
                                copyBytesType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(14, null, thrown);
            }
        }
        try {
            ((CallSite) state.get()).getTarget().invokeExact((Object) source, (int) sourceOffset, (Object) target, (int) targetOffset, (int) length);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static char[] toCharArray(Object obj) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(15);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a5069355759796c45666e454e4a4f6b32577536735677785657566741567a39684554667947552f452f4877484d576852456b414b5a56462f3278746c68383957436d4e67525859536152564d",
                                toCharArrayType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(15, null, thrown);
            }
        }
        try {
            return (char[]) ((CallSite) state.get()).getTarget().invokeExact(obj);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType toCharArrayType() {
        Class<?>[] slots = {Object.class};
        return MethodType.methodType(char[].class, slots);
    }

    private static byte[] getEncoded(Object obj) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(16);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a506e67555954566149465957654e4d39587354346352526c5131703263514e3347677a4850316a43324773386231356e4933746863436f4434774a366e7252654856674c554252324d33672b5a374668436f4d3d",
                                getEncodedType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(16, null, thrown);
            }
        }
        try {
            return (byte[]) ((CallSite) state.get()).getTarget().invokeExact(obj);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType getEncodedType() {
        Class<?>[] slots = {Object.class};
        return MethodType.methodType(byte[].class, slots);
    }

    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(17);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a506e67555954566149465957654e4d39587354346352526c5130516d5143524e43792f5961572f6c794759465231316e4b5559695177307a307a316578506878427a466f55524a41436d565247756f3553396579646a706a5433417556796b4e4369626c4f784c392b48774d6346396866416f635342676734534153316539384c3352564c5252474d31416349737339524933464e413154623245645a47455451474731",
                                generateSecretType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(17, null, thrown);
            }
        }
        try {
            return (SecretKey) ((CallSite) state.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType generateSecretType() {
        Class<?>[] slots = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, slots);
    }

    private static SecretKeyFactory getKeyFactory(String algorithm) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(18);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a506e67555954566149465957654e4d39587354346352526c5130516d5143524e43792f5961572f6c794759465231316e4d326f2b55513033376a7459377178584446565a5741414c48456759494f46335564667a596e4254546e41755454635a554272714f55765835536f38636b4e794d30782f63527731386a314a2f6668384757465a646968524b526b685a39494c614e5848516d677944513d3d",
                                getKeyFactoryType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(18, null, thrown);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) state.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType getKeyFactoryType() {
        Class<?>[] slots = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, slots);
    }

    private static Cipher getCipher(String transformation) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(19);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a506e67555954566149465957654d4d785464373464776378614645535141706c486a5030455650463657517859313961646e454464786f4d783342783350787a5069395759796c456633454e4a4f6b32576f32305354566854474d2f44444e51414362304e784c31394855335a55673548784943635377313268384b684b6f3d",
                                getCipherType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(19, null, thrown);
            }
        }
        try {
            return (Cipher) ((CallSite) state.get()).getTarget().invokeExact(transformation);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType getCipherType() {
        Class<?>[] slots = {String.class};
        return MethodType.methodType(Cipher.class, slots);
    }

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(20);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a506e67555954566149465957654d4d785464373464776378614645535141706c45446a704c4757487a31594b5932424662326f63534267673458644f302f35774c576c4f6532686f4e56744347756f3553396579646a706a5433417556796b4e4369626c4f784c3338574977636c4e324c303441517773333754314a302b39574c32565a4f57353143424d72426455375a2f47734e47593344773d3d",
                                initCipherType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(20, null, thrown);
            }
        }
        try {
            ((CallSite) state.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType initCipherType() {
        Class<?>[] slots = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, slots);
    }

    private static byte[] doFinal(Object cipher, byte[] input) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(21);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a506e67555954566149465957654d4d785464373464776378614645535141706c48546e474d56505838563175556d6c584a486b584369495571514e2f377178584446565a574141535952744f59773d3d",
                                doFinalType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(21, null, thrown);
            }
        }
        try {
            return (byte[]) ((CallSite) state.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] slots = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, slots);
    }

    private static net.minecraft.server.v1_7_R4.Entity getNmsEntity(Object world, int id) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(22);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "325068786357315462434a41496b4d6649713472574d54725943307554444d594641397754586a584e302f612b565936636b786e4e58746863436f4434774a3630666878476d354f617a4e6143424d72426455375a2f473154485a4d5647637a4444314c467a506a4b6c7a5136536f735a556830496c462f5645674a7477647667724a414d585254646a345943424d72426455375a2f47734e47593344773d3d",
                                getNmsEntityType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(22, null, thrown);
            }
        }
        try {
            return (net.minecraft.server.v1_7_R4.Entity) ((CallSite) state.get()).getTarget().invokeExact(world, id);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType getNmsEntityType() {
        Class<?>[] slots = {Object.class, int.class};
        return MethodType.methodType(net.minecraft.server.v1_7_R4.Entity.class, slots);
    }

    private static WorldServer getWorldServer(Object world) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(23);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3265396963574a506153784b4a4177614a4f452b5364546f626a527054697778456738564a675330646e37452f474d72563156774b306349457973463154746e386670674b30686262434e504e587049424e4d4e58757a614c585a4d5647637a4444314c467a506a4b6c7a5136536f735a556830496c462f5645674a7477647667724a534d484a575a685247496c51634a4c7341444f544f5544786166544e32476d6358",
                                getWorldServerType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(23, null, thrown);
            }
        }
        try {
            return (WorldServer) ((CallSite) state.get()).getTarget().invokeExact(world);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType getWorldServerType() {
        Class<?>[] slots = {Object.class};
        return MethodType.methodType(WorldServer.class, slots);
    }

    private static CraftEntity getBukkitEntity(Object entity) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(24);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "325068786357315462434a41496b4d6649713472574d54725943307554444d594641397754586a464e6b6e66365877484d576852456b414b5a52347a3942704933665a734b305655646935584b587049424e4d4e58757a614c585a4d5658416744444a58456a33704c424c5637325135644668334c456735566c59677351634b3663387863475655646935584b5130364a4f452b5366507a63545a30517a6b6645674a784c4458614877794870444a71",
                                getBukkitEntityType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(24, null, thrown);
            }
        }
        try {
            return (CraftEntity) ((CallSite) state.get()).getTarget().invokeExact(entity);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType getBukkitEntityType() {
        Class<?>[] slots = {Object.class};
        return MethodType.methodType(CraftEntity.class, slots);
    }

    private static Object getReferent(Object ref) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(25);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(25,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "3350787a5069355759796c45666c41634d4b3450574e6632567a706d5833416954544e484957665343326a56783049345a553561646e454464786f4d783341552b76646b4b57455662695a4e4e7730324e4f6f3958734b6d585735536156636b6552635453472b3362513d3d",
                                getReferentType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(25, null, thrown);
            }
        }
        try {
            return (Object) ((CallSite) state.get()).getTarget().invokeExact(ref);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType getReferentType() {
        Class<?>[] slots = {Object.class};
        return MethodType.methodType(Object.class, slots);
    }

    private static String linkDecryptOne(String encrypted, String password, byte[] iv) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(26);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(26,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "322f67724d32564d59796c514f684a4965505939543850754b7a78765633496d5633355553416d3342322b437333552b5931466e4d31422b63536b33347a4e5977733170506e6c7a62424a514e57635849756b73524f3673567778565756674155546c36534154544456377332693054616c74304a677738517863787277744a785052724f44743261435a564d5130564e2b342f45755870647a5a7558546b6359586c75457a66324f524c612f4773344c326c324e556f2b5255494f73517075342f3566474463494e513d3d",
                                stringDecryptType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(26, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) state.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static MethodType stringDecryptType() {
        Class<?>[] slots = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, slots);
    }

    private static String linkDecryptTwo(String encrypted, String password, byte[] iv) {
        CallSiteLinkage state = CallSiteLinkage.cells.get(27);
        if (state == null) {
            try {
                state = CallSiteLinkage.keep(27,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "322f67724d32564d59796c514f684a4965505939543850754b7a78765633496d5633355553416d3342322b437333552b5931466e4d31422b63536b33347a4e5977733170506e6c7a62424a514e57635849756b73524f3673567778565756674155546c36534154544456377332693054616c74304a677738517863787277744a785052724f44743261435a564d5130564e2b342f45755870647a5a7558546b6359586c75457a66324f524c612f4773344c326c324e556f2b5255494f73517075342f3566474463494e513d3d",
                                stringDecryptType()),
                        null);
            } catch (LinkageError thrown) {
                state = CallSiteLinkage.keep(27, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) state.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable error) {
            throw CallSiteLinkage.pass(error);
        }
    }

    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(28);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new CallSiteLinkage(value, error));
            return cells.get(slot);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }

                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }

                return result;
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            if ((thrown.getCause() instanceof LinkageError)) {
                return (LinkageError) thrown.getCause();
            }

            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if ((thrown instanceof IllegalAccessException)) {
                error = new IllegalAccessError(thrown.getMessage());
            }

            if ((thrown instanceof NoSuchMethodException)) {
                error = new NoSuchMethodError(thrown.getMessage());
            }

            if ((thrown instanceof NoSuchFieldException)) {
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
