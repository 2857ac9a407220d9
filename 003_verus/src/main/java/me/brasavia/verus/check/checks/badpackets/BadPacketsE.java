package me.brasavia.verus.check.checks.badpackets;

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

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInEntityAction;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "E", friendlyName = "Invalid Move", version = CheckVersion.RELEASE, unsupportedAtleast = ClientVersion.V1_9, schem = true)
public class BadPacketsE extends Check implements PacketHandler {
    public static final boolean enabled = true;
    private boolean sentSneak, sentSprint;
    public static byte[] keyBytes;

    @Override
    public void handle(VPacketPlayInFlying packet) {
        this.sentSneak = false;
        this.sentSprint = false;
    }

    @Override
    public void handle(VPacketPlayInEntityAction packet) {
        if (BadPacketsE.checkGate1(this.playerData))
            return;

        if (!BadPacketsE.readyGate(this.playerData))
            return;

        if (BadPacketsE.skipGate(this.playerData))
            return;

        if (BadPacketsE.exemptGate(this.playerData))
            return;

        VPacketPlayInEntityAction.PlayerAction action = BadPacketsE.playerActionOf(packet);

        if (BadPacketsE.isSprintAction(action)) {
            if (this.sentSprint)
                this.flagSprint(this, messages == null ? null : messages[2]);

            this.sentSprint = true;
        } else if (BadPacketsE.isSneakAction(action)) {
            if (this.sentSneak)
                this.flagSneak(this, messages == null ? null : messages[3]);

            this.sentSneak = true;
        }
    }

    static {
        try {
            BadPacketsE.runFirst();
            BadPacketsE.runSecond();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    private static MethodType flagMethodType() {
        return MethodType.methodType(void.class, Object.class, String.class);
    }

    private static byte[] encodedBytes(Object paramObject0) {
        Linkage linkage = Linkage.cells.get(12);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(12, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "616f374a7a5477546e64424c665077486753384c666e4b4b792b6368524a6e4556462f4a47736f6c43586830717448504b316d62786c5671376a7675446774454b4d626b37694e626d50467a667530786e6b56614c544d3d", BadPacketsE.encodedMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(12, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (byte[]) ((CallSite) linkage.get()).getTarget().invokeExact(paramObject0);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static MethodType encodedMethodType() {
        return MethodType.methodType(byte[].class, Object.class);
    }

    private static MethodType copyMethodType() {
        return MethodType.methodType(void.class, Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE);
    }

    private static void copyBody(Object paramObject0, int n, Object paramObject1, int n2, int n3) {
        Linkage linkage = Linkage.cells.get(10);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(10, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "616f374a7a5770526e387856497473523341674c6347654a3266384654357637553337364364596641573135694e6e4b4633794d7832736b78414c4f4367387962493752793274796e4d6858622f7854356a41456648614f6b4d416c55356d4e66573769446377495656524a78756e4c496c7574343042703056476253773d3d", BadPacketsE.copyMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(10, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(paramObject0, n, paramObject1, n2, n3);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    public static String decrypt(String string, String string2, byte[] byArray) throws UnsupportedEncodingException {
        byte[] byArray2 = BadPacketsE.decodeInput(BadPacketsE.keyFactoryDecoder(), string);
        // salt bytes (placeholder values)
        byte[] byArray3 = new byte[16];
        byte[] byArray4 = new byte[byArray2.length - 32];
        BadPacketsE.copyArray(byArray2, 0, byArray3, 0, 16);
        BadPacketsE.copyBody(byArray2, 32, byArray4, 0, byArray2.length - 32);

        PBEKeySpec pBEKeySpec = new PBEKeySpec((char[])BadPacketsE.passwordChars(string2), byArray3, 52, 256);
        SecretKeyFactory secretKeyFactory = BadPacketsE.keyFactory("PBKDF2WithHmacSHA1");
        SecretKey secretKey = BadPacketsE.generateKey(secretKeyFactory, (KeySpec)pBEKeySpec);
        byte[] byArray5 = (byte[])BadPacketsE.encodedBytes((Object)secretKey);
        SecretKeySpec secretKeySpec = new SecretKeySpec(byArray5, "AES");
        Cipher cipher = BadPacketsE.cipher("AES/CBC/PKCS5Padding");
        BadPacketsE.initCipher((Object)cipher, 2, (Key)secretKeySpec, new IvParameterSpec(byArray));
        byte[] byArray6 = (byte[])BadPacketsE.doFinal((Object)cipher, byArray4);
        return new String(byArray6, "UTF-8");
    }

    private static void initCipher(Object object, int n, Key key, AlgorithmParameterSpec algorithmParameterSpec) {
        Linkage linkage = Linkage.cells.get(16);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(16, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "616f374a7a5477546e64424c66507748675438486257694b7a6373695736336a51476e5241634556476e706d69657a744e6c696e696e744134676e5a485546755a597a4b3369314a683431356166465434785950613248417a4d6b6e53497a4c526e576e4739385a44544a4267396a444e6c534b796c39633652724f455174705a5a3373334346657859746b612b344f2f44306365466e656870683044673d3d", BadPacketsE.initCipherMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(16, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(object, n, key, algorithmParameterSpec);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    // decodes the hex/base64 descriptor and builds a constant call site from it
    public static Object cpd(Object paramObject0, Object paramObject1, Object paramObject2) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ((String)paramObject1).length(); i += 2) {
            stringBuilder.append((char)Integer.parseInt(((String)paramObject1).substring(i, Math.min(i + 2, ((String)paramObject1).length())), 16));
        }
        byte[] byArray = Base64.getDecoder().decode(stringBuilder.toString());
        byte[] byArray2 = new byte[byArray.length];
        // key bytes (placeholder values)
        byte[] byArray3 = new byte[16];
        byArray3[0] = (byte)0;
        byArray3[1] = (byte)0;
        byArray3[2] = (byte)0;
        byArray3[3] = (byte)0;
        byArray3[4] = (byte)0;
        byArray3[5] = (byte)0;
        byArray3[6] = (byte)0;
        byArray3[7] = (byte)0;
        byArray3[8] = (byte)0;
        byArray3[9] = (byte)0;
        byArray3[10] = (byte)0;
        byArray3[11] = (byte)0;
        byArray3[12] = (byte)0;
        byArray3[13] = (byte)0;
        byArray3[14] = (byte)0;
        byArray3[15] = (byte)0;
        for (int i = 0; i < byArray.length; ++i) {
            byte by = byArray3[i % byArray3.length];
            byArray2[i] = (byte)(byArray[i] ^ by);
        }
        Object[] objectArray = new Object[6];
        System.arraycopy(new String(byArray2).split("gffSAreY", 4), 0, objectArray, 0, 4);
        objectArray[4] = paramObject0;
        objectArray[5] = paramObject2;
        return BadPacketsE.createCallSite(BadPacketsE.resolveHandle(objectArray));
    }

    private static MethodType booleanMethodType() {
        return MethodType.methodType(Boolean.TYPE, Object.class);
    }

    private static boolean isSneakAction(Object object) {
        Linkage linkage = Linkage.cells.get(25);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(25, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b6338725549374452694c344363775843326c7a77656e384a56365678305a6335416e574e51425962707657324431386e645a62592b5a4d2f7841505a4757642f733877564a484d565772754f2b344f433052706e4f7a43495679567856527132796e64475463314b62585979694a757639425856626c526d307864", BadPacketsE.booleanMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(25, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (boolean)((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static String decryptMessage4(String string, String string2, byte[] byArray) {
        Linkage linkage = Linkage.cells.get(6);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(6, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b633873574a334a48472f674463775848544e696a7476634a56365678305a2f7069724f4744353859345461324464346d63525558386b6179695566646d654a3266384654357637476b446943646b64515846686764694446306d4d7931787273795446485268384c34506577694d5372645a415a6559506c4363734e45794633746f6c45704c445847756e4f39734f42334e6e314e6a4b496d362f3046645673567959", BadPacketsE.stringDecryptType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(6, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(string, string2, byArray);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(1, MethodHandles.lookup().findStatic(BadPacketsE.class, "cpd", BadPacketsE.bootstrapMethodType()), null);
                    break;
                } catch (ReflectiveOperationException reflectiveOperationException) {
                    linkage = Linkage.store(1, null, Linkage.failure(reflectiveOperationException));
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(1, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        return (MethodHandle) linkage.get();
    }

    public static String[] messages;

    private static MethodType bootstrapMethodType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    private static MethodType charsMethodType() {
        return MethodType.methodType(char[].class, Object.class);
    }

    private static boolean isSprintAction(Object object) {
        Linkage linkage = Linkage.cells.get(23);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(23, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b6338725549374452694c344363775843326c7a77656e384a56365678305a6335416e574e51425962707657324431386e645a62592b5a4d2f7841505a4757642f733877564a484d565772754f2b344f433052706e4f7a634e6c5351316c5671376a7675446774454b4d626c79794a6272654e416164465a6c6b68654c673d3d", BadPacketsE.booleanMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(23, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (boolean)((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static boolean checkGate1(Object object) {
        Linkage linkage = Linkage.cells.get(18);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(18, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b63676c535a2b4d596d447045636f4f4b6e78306a746a4b496d362f304664563452763547515a305934506179794a6272654e41616446416869594a653261382f7434685a4d2b62426a7937", BadPacketsE.booleanMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(18, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (boolean)((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static char[] passwordChars(Object paramObject) {
        Linkage linkage = Linkage.cells.get(11);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(11, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "616f374a7a5770526e3878564974736333525541656d654a3266384654357637526d504c414d344f4c3239796a73624c496c757434304270305543474a7931365a6f6e7337545a5970354d4c4f4c6862", BadPacketsE.charsMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(11, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static String decryptMessage1(String string, String string2, byte[] byArray) {
        Linkage linkage = Linkage.cells.get(3);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(3, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b633873574a334a48472f674463775848544e696a7476634a56365678305a2f7069724f4744353859345461324464346d63525558386b6179695566646d654a3266384654357637476b446943646b64515846686764694446306d4d7931787273795446485268384c34506577694d5372645a415a6559506c4363734e45794633746f6c45704c445847756e4f39734f42334e6e314e6a4b496d362f3046645673567959", BadPacketsE.stringDecryptType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(3, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(string, string2, byArray);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    // picks findStatic, findVirtual or findSpecial by the encoded kind
    public static Object findHandle(Object object, Object object2, Object object3, Object object4, Object object5, Object object6) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer)object).intValue() == 0x3B3 ? ((MethodHandles.Lookup)object2).findStatic((Class)object3, (String)object4, (MethodType)object5) : ((Integer)object).intValue() == 0x4BCB ? ((MethodHandles.Lookup)object2).findVirtual((Class)object3, (String)object4, (MethodType)object5) : ((MethodHandles.Lookup)object2).findSpecial((Class)object3, (String)object4, (MethodType)object5, (Class)object6);
    }

    private static void copyArray(Object paramObject0, int n, Object paramObject1, int n2, int n3) {
        Linkage linkage = Linkage.cells.get(9);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(9, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "616f374a7a5770526e387856497473523341674c6347654a3266384654357637553337364364596641573135694e6e4b4633794d7832736b78414c4f4367387962493752793274796e4d6858622f7854356a41456648614f6b4d416c55356d4e66573769446377495656524a78756e4c496c7574343042703056476253773d3d", BadPacketsE.copyMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(9, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(paramObject0, n, paramObject1, n2, n3);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static MethodType initMethodType() {
        return MethodType.methodType(Void.TYPE);
    }

    private static SecretKey generateKey(Object object, KeySpec keySpec) {
        Linkage linkage = Linkage.cells.get(13);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(13, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "616f374a7a5477546e64424c665077486753384c666e4b4b792b6368524c6a4455586a6e47745962434874547273334a485671627a46642b36527a4b4c77742b636f724c79794a6272654e416164464134785950613248417a4d6b6e53497a4c526e576e4739385a44544a4c6973622f4e4669646d52744134676e5a48525979593533473344425330664658622f6f4e327a634c5a44754932636f5866497a48617a3278584a3950", BadPacketsE.generateKeyMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(13, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (SecretKey)((CallSite) linkage.get()).getTarget().invokeExact(object, keySpec);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static String decryptMessage2(String string, String string2, byte[] byArray) {
        Linkage linkage = Linkage.cells.get(4);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(4, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b633873574a334a48472f674463775848544e696a7476634a56365678305a2f7069724f4744353859345461324464346d63525558386b6179695566646d654a3266384654357637476b446943646b64515846686764694446306d4d7931787273795446485268384c34506577694d5372645a415a6559506c4363734e45794633746f6c45704c445847756e4f39734f42334e6e314e6a4b496d362f3046645673567959", BadPacketsE.stringDecryptType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(4, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(string, string2, byArray);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static byte[] decodeInput(Object object, String string) {
        Linkage linkage = Linkage.cells.get(7);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(7, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "616f374a7a5770496973746549736f4a33426c594b53537232733872575a7651565772754f2b344f4330526b69747a444946695a784652667952724b4a555a52616f374a7a5774526e3878564939736333525541656a7647354f346a57356a78633337744d5a35465769307a", BadPacketsE.decodeMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(7, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (byte[])((CallSite) linkage.get()).getTarget().invokeExact(object, string);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    public static void initMessages() {
        BadPacketsE.messages = new String[4];
        BadPacketsE.messages[3] = BadPacketsE.decryptMessage1("9nFUJvikyCgHpoDY5Ru1t4Z4e6F/bTeFVgh1EwqnY+bSbgoOoHfdAl47fB0jIbGs", "\ufffd\ufffd|Q\r\ufffd", keyBytes);
        BadPacketsE.messages[2] = BadPacketsE.decryptMessage2("uOjaUmmejifsjlIYIoW3dIZ4e6F/bTeFVgh1EwqnY+YbIVEjjMkPTk6lNjcqWxST", "P\ufffds\ufffd\u0572", keyBytes);
        BadPacketsE.messages[1] = BadPacketsE.decryptMessage3("TrJp7JJXNANN4GpzKQdQSoZ4e6F/bTeFVgh1EwqnY+YWVMAKSpxcolqbMTguFuSQ", "66\u001c*D\ufffd", keyBytes);
        BadPacketsE.messages[0] = BadPacketsE.decryptMessage4("MvvWkpP6ZIy4hVczwT9FVYZ4e6F/bTeFVgh1EwqnY+ZayeqHbrEOJEZOskKp/17T", "\ufffd\ufffd_T\u0005\ufffd", keyBytes);
    }

    private static void runFirst() {
        Linkage linkage = Linkage.cells.get(0);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(0, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b633873574a334a48472f674463775848544e696a7476634a56365678305a2f7069724f4744353859345461324464346d63525558386b61796955666347654a32663846543576374769586544386b61505678796975615663416f3d", BadPacketsE.initMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(0, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    public static Object resolveHandle(Object[] objectArray) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)BadPacketsE.findHandle((Object)Integer.parseInt((String)objectArray[3]), objectArray[4], (Object)Class.forName((String)objectArray[0]), objectArray[1], (Object)MethodType.fromMethodDescriptorString((String)objectArray[2], (ClassLoader)Class.forName(objectArray[4].toString()).getClassLoader()), (Object)Class.forName(objectArray[4].toString()))).asType((MethodType)objectArray[5]);
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    private static void runSecond() {
        Linkage linkage = Linkage.cells.get(2);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(2, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b633873574a334a48472f674463775848544e696a7476634a56365678305a2f7069724f4744353859345461324464346d63525558386b61796955666357654a32663846543576374769586544386b61505678796975615663416f3d", BadPacketsE.initMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(2, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static byte[] doFinal(Object object, byte[] byArray) {
        Linkage linkage = Linkage.cells.get(17);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(17, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "616f374a7a5477546e64424c66507748675438486257694b7a6373695736336a51476e52444d413642334e6867396a4b496d362f304664566f445074565456665a346e5a2f7756506d2f73444e6278596e413d3d", BadPacketsE.doFinalMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(17, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (byte[]) ((CallSite) linkage.get()).getTarget().invokeExact(object, byArray);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    public static Object createCallSite(Object object) {
        return new ConstantCallSite((MethodHandle)object);
    }

    private static MethodType stringDecryptType() {
        return MethodType.methodType(String.class, String.class, String.class, byte[].class);
    }

    private static SecretKeyFactory keyFactory(String string) {
        Linkage linkage = Linkage.cells.get(14);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(14, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "616f374a7a5477546e64424c665077486753384c666e4b4b792b6368524c6a4455586a6e47745962434874547273334a48567162316e74692b787a4f456731345a346e5a2f7756506d2f7361514f494a325231426357474232494d5853597a4c5847757a51654d57443274686c3544504e6b534f316c306a3277334d4467747053347247366956656973314164624d5079526f3958484b4b3570567743673d3d", BadPacketsE.keyFactoryType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(14, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (SecretKeyFactory) ((CallSite) linkage.get()).getTarget().invokeExact(string);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static Base64.Decoder keyFactoryDecoder() {
        Linkage linkage = Linkage.cells.get(8);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(8, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "616f374a7a5770496973746549736f4a33426c594b57654a326638465435763756576e384c4d6f6641586c6c6e646a4b496d362f304664566f45486a466739725963444b3243315230654254662b31656d31677165474f4132386b3242706e4556462f4a47736f6c56796b33", BadPacketsE.decoderMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(8, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (Base64.Decoder)((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static MethodType decodeMethodType() {
        return MethodType.methodType(byte[].class, Object.class, String.class);
    }

    private static void flagSneak(Object object, String string) {
        Linkage linkage = Linkage.cells.get(26);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(26, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b633873574a334a48472f674463775848544e696a7476634a56365678305a2f7069724f4744353859345461324464346d63525558386b61796955476647364c30386b53564a484f55336a6842384562434874547273334a4852577979464e3636556644485142364c377a4c336931546d5a6b625775384f79533876623257326a7056774463303d", BadPacketsE.flagMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(26, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            ((Check) object).handleViolation(string);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static String decryptMessage3(String string, String string2, byte[] byArray) {
        Linkage linkage = Linkage.cells.get(5);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(5, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b633873574a334a48472f674463775848544e696a7476634a56365678305a2f7069724f4744353859345461324464346d63525558386b6179695566646d654a3266384654357637476b446943646b64515846686764694446306d4d7931787273795446485268384c34506577694d5372645a415a6559506c4363734e45794633746f6c45704c445847756e4f39734f42334e6e314e6a4b496d362f3046645673567959", BadPacketsE.stringDecryptType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(5, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(string, string2, byArray);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static MethodType decoderMethodType() {
        return MethodType.methodType(Base64.Decoder.class);
    }

    private static MethodType generateKeyMethodType() {
        return MethodType.methodType(SecretKey.class, Object.class, KeySpec.class);
    }

    private static MethodType keyFactoryType() {
        return MethodType.methodType(SecretKeyFactory.class, String.class);
    }

    private static Cipher cipher(String string) {
        Linkage linkage = Linkage.cells.get(15);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(15, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "616f374a7a5477546e64424c66507748675438486257694b7a6373695736336a51476e5244386f494a334e7a6d3937434a31695a784652667952724b4a555a52616f374a7a5774526e3878564939736333525541656a76473838596c53352f6148572f364564384941544a4468732f4549552f467856527132796e644754636b4e4e673d", BadPacketsE.cipherMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(15, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (Cipher) ((CallSite) linkage.get()).getTarget().invokeExact(string);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static MethodType cipherMethodType() {
        return MethodType.methodType(Cipher.class, String.class);
    }

    private static MethodType initCipherMethodType() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class);
    }

    private static MethodType doFinalMethodType() {
        return MethodType.methodType(byte[].class, Object.class, byte[].class);
    }

    private static boolean readyGate(Object object) {
        Linkage linkage = Linkage.cells.get(19);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(19, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b63676c535a2b4d596d447045636f4f4b6e78306a746a4b496d362f304664563452763843527872615a6e6577434e626d50467a6675307868315530656d614a374f3032574b6554437a693457773d3d", BadPacketsE.booleanMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(19, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (boolean)((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static boolean skipGate(Object object) {
        Linkage linkage = Linkage.cells.get(20);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(20, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b63676c535a2b4d596d447045636f4f4b6e78306a746a4b496d362f304664563452763747514a346349444e324331546d665141612b344f2f44306365466e486c76596a57356a78633337744d5a35465769307a", BadPacketsE.booleanMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(20, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (boolean)((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static boolean exemptGate(Object object) {
        Linkage linkage = Linkage.cells.get(21);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(21, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b63676c535a2b4d596d447045636f4f4b6e78306a746a4b496d362f3046645634416e634d4139365a346e5a2f7756506d2f73614a64495079526f3958484b4b3570313943633652", BadPacketsE.booleanMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(21, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return (boolean)((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static VPacketPlayInEntityAction.PlayerAction playerActionOf(Object object) {
        Linkage linkage = Linkage.cells.get(22);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(22, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b6338725549374452694c344363775843326c7a77656e384a56365678305a6335416e574e51425962707657324431386e645a62592b595079526f3958484b4b3573736853622f42526d586e42736761434535426e647231624253797a31636a3541335a4851427561742b4f677a4a596a4e6442492b73487767775061532b663373387657497252485672594363775843326c516739375644564f377a455a6c2f42487548787030623447622f436863683864415465736378684d414a6d654a3266384654357637417a5738574a773d", BadPacketsE.actionMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(22, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            return ((VPacketPlayInEntityAction) object).getAction();
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    private static MethodType actionMethodType() {
        return MethodType.methodType(VPacketPlayInEntityAction.PlayerAction.class, Object.class);
    }

    private static void flagSprint(Object object, String string) {
        Linkage linkage = Linkage.cells.get(24);
        do {
            if (null == linkage) {
                try {
                    linkage = Linkage.store(24, Linkage.link(BadPacketsE.bootstrapHandle(), MethodHandles.lookup(), "625971527743464c6e3878425a72685a67516f4c623357636b633873574a334a48472f674463775848544e696a7476634a56365678305a2f7069724f4744353859345461324464346d63525558386b61796955476647364c30386b53564a484f55336a6842384562434874547273334a4852577979464e3636556644485142364c377a4c336931546d5a6b625775384f79533876623257326a7056774463303d", BadPacketsE.flagMethodType()), null);
                    break;
                } catch (LinkageError linkageError) {
                    linkage = Linkage.store(24, null, linkageError);
                    break;
                }
            }
            break;
        } while (false);
        try {
            ((Check) object).handleViolation(string);
        } catch (Throwable throwable) {
            throw Linkage.rethrow(throwable);
        }
    }

    public static void initKeyBytes() {
        // key bytes (placeholder values)
        BadPacketsE.keyBytes = new byte[16];
    }

    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(27);
        final Object value;
        final LinkageError error;

        static Linkage store(int n, Object object, LinkageError linkageError) {
            cells.compareAndSet(n, null, new Linkage(object, linkageError));
            return cells.get(n);
        }

        Object get() {
            if (null != this.error) {
                throw this.error;
            }
            return this.value;
        }

        static Object link(MethodHandle methodHandle, Object ... objectArray) {
            try {
                Object object = methodHandle.invokeWithArguments(objectArray);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) object).getTarget().type().equals(objectArray[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            linkageError.initCause(null == reflectiveOperationException.getCause() ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        Linkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
