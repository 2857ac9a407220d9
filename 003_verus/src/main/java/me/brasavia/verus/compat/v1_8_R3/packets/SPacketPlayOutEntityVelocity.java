package me.brasavia.verus.compat.v1_8_R3.packets;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayOutEntityVelocity;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;

public class SPacketPlayOutEntityVelocity extends VPacketPlayOutEntityVelocity
{

    private static Field id_field, motX_field, motY_field, motZ_field;

    public static String[] strings;
    public static byte[] keyBytes;

    static
    {
        try {
            invokeClinitA();
            invokeClinitB();
            id_field = findIdField(PacketPlayOutEntityVelocity.class, new String[] { strings[8], strings[9] });
            motX_field = findMotXField(PacketPlayOutEntityVelocity.class, new String[] { strings[10], strings[11] });
            motY_field = findMotYField(PacketPlayOutEntityVelocity.class, new String[] { strings[12], strings[13] });
            motZ_field = findMotZField(PacketPlayOutEntityVelocity.class, new String[] { strings[14], strings[15] });
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    public static void initStrings()
    {
        strings = new String[16];

        strings[1] = SPacketPlayOutEntityVelocity.decryptString0("CyXs5bKfX6ntCHv3qn+iIqBuI4G+2IWojiBZOU8lOZyP4NCOqfebYhelHl289Ke+", "\ufffd\ufffd;WS\ufffd", keyBytes);

        strings[6] = SPacketPlayOutEntityVelocity.decryptString1("mMSG5BEw68lUqmnMllmQSqBuI4G+2IWojiBZOU8lOZx+cU2X30ky5Dw7Ae3OkGdD", "\ufffdLJ\ufffd\f~", keyBytes);

        strings[2] = SPacketPlayOutEntityVelocity.decryptString2("XDYlNN+azRV3yIkvzWToI6BuI4G+2IWojiBZOU8lOZxdybO/asYOBb0T3q0AHLCs", "\ufffd\u0253\ufffd\ufffd", keyBytes);

        strings[8] = SPacketPlayOutEntityVelocity.decryptString3("EbOpo1GTjmoiXuoENdFO4qBuI4G+2IWojiBZOU8lOZxuustkHdSWXUt1k3WjY/+E", "\ufffd\ufffd\ufffd\0\ufffd]", keyBytes);

        strings[9] = SPacketPlayOutEntityVelocity.decryptString4("O6efl5YgPbOJh9jfDtu+DKBuI4G+2IWojiBZOU8lOZzWV3rj10vHDD8w9tl3yP8l", "\b(\ufffd\u001fp\u001d", keyBytes);

        strings[0] = SPacketPlayOutEntityVelocity.decryptString5("XslLO07V/ie06H7HIERQLKBuI4G+2IWojiBZOU8lOZx5fs7Jzs3HbMvSyJRRsrzo", "\ufffd\ufffd\ufffd/1\ufffd", keyBytes);

        strings[7] = SPacketPlayOutEntityVelocity.decryptString6("H5jxTKsWKn0Ayhx2RDOUf6BuI4G+2IWojiBZOU8lOZwsGfU1PPdAUjcT8oOnE6pG", "-\ufffd\ufffd\ufffd3\ufffd", keyBytes);

        strings[12] = SPacketPlayOutEntityVelocity.decryptString7("0vIiLO3szUYLIJ3yAoU1uqBuI4G+2IWojiBZOU8lOZxscYOlDX1PETKz0A33nPVv", "7.V;7\u001e", keyBytes);

        strings[10] = SPacketPlayOutEntityVelocity.decryptString8("ghHDKwxB/nI+SukHlSFo8qBuI4G+2IWojiBZOU8lOZxuciRFk6VOx+FtOeu213mU", "\u0004j4\ufffd[", keyBytes);

        strings[14] = SPacketPlayOutEntityVelocity.decryptString9("YkvIHqIi3SA02yvQu0UPMqBuI4G+2IWojiBZOU8lOZy10JzgHthTO5/5bN1F+yC/", "\ufffd\ufffd\u0006\ufffd&\ufffd", keyBytes);

        strings[5] = SPacketPlayOutEntityVelocity.decryptString10("/i0PKCzt8gAD48Wy6kySWaBuI4G+2IWojiBZOU8lOZytwZzC0CR6kAOV+LmbU0Q1", "\ufffd\u000f|\ufffd2%", keyBytes);

        strings[11] = SPacketPlayOutEntityVelocity.decryptString11("ceXSYRhxwze+Q2yBLIGAy6BuI4G+2IWojiBZOU8lOZzCwMW9eghFyPLzEji0hpON", "6eb\ufffd\ufffd\ufffd", keyBytes);

        strings[3] = SPacketPlayOutEntityVelocity.decryptString12("vh3XWNcYUv3zEVzgcyN9ZKBuI4G+2IWojiBZOU8lOZz4tWlzY3ct43ySEPRA+8Sb", "~?\ufffd\ufffd\u0006", keyBytes);

        strings[15] = SPacketPlayOutEntityVelocity.decryptString13("8mjSgrfp4K+7qU4EibWaGqBuI4G+2IWojiBZOU8lOZwzEHIlFYfmceqDvCfmPxsK", "f\ufffdu\ufffd\ufffd", keyBytes);

        strings[4] = SPacketPlayOutEntityVelocity.decryptString14("DJh23v+X2hVBoe8BbpZBZaBuI4G+2IWojiBZOU8lOZy3vh52Nr1DDyF83fn2VsWh", "\ufffd_Z\ufffdRS", keyBytes);

        strings[13] = SPacketPlayOutEntityVelocity.decryptString15("2prERBIsWs8D3G5Zs8DOL6BuI4G+2IWojiBZOU8lOZxlx01Sp9fGzbQnoIZ6wmIf", "\ufffd\ufffd\ufffd\ufffd\u001a\ufffd", keyBytes);
    }

    public static String decryptAes(String cipherText, String password, byte[] iv) throws UnsupportedEncodingException
    {
        byte[] someBytes = SPacketPlayOutEntityVelocity.decodeBase64(SPacketPlayOutEntityVelocity.base64Decoder(), cipherText);
        // the salt is read from the first 16 bytes of the input, the ciphertext starts at byte 32
        byte[] salt = new byte[16];
        byte[] ciphertext = new byte[someBytes.length - 32];

        SPacketPlayOutEntityVelocity.copyBytesA(someBytes, 0, salt, 0, 16);
        SPacketPlayOutEntityVelocity.copyBytesB(someBytes, 32, ciphertext, 0, someBytes.length - 32);

        PBEKeySpec spec = new PBEKeySpec(SPacketPlayOutEntityVelocity.toCharArray(password), salt, 179, 256);
        SecretKeyFactory kf = SPacketPlayOutEntityVelocity.getKeyFactory("PBKDF2WithHmacSHA1");
        byte[] encoded = SPacketPlayOutEntityVelocity.getEncoded(SPacketPlayOutEntityVelocity.generateSecret(kf, spec));

        final SecretKey sessionKey = new SecretKeySpec(encoded, "AES");
        Cipher cipher = SPacketPlayOutEntityVelocity.getCipher("AES/CBC/PKCS5Padding");

        SPacketPlayOutEntityVelocity.initCipher(cipher, Cipher.DECRYPT_MODE, sessionKey, new IvParameterSpec(iv));

        byte[] result = SPacketPlayOutEntityVelocity.doFinal(cipher, ciphertext);

        return new String(result, "UTF-8");
    }

    @Override
    public void accept(Object packet)
    {
        dispatchAccept(this, (PacketPlayOutEntityVelocity) packet);
    }

    public static Object makeBootstrapHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        try
        {
            return ((MethodHandle) SPacketPlayOutEntityVelocity.findMethodHandle(Integer.parseInt((String) args[3]), args[4], Class.forName((String) args[0]), args[1],
                    MethodType.fromMethodDescriptorString((String) args[2], Class.forName(args[4].toString()).getClassLoader()), Class.forName(args[4].toString())))
                    .asType((MethodType) args[5]);
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public void accept(PacketPlayOutEntityVelocity packet)
    {
        id = unboxId((Integer) readIdField(id_field, packet));
        motX = unboxMotX((Integer) readMotXField(motX_field, packet));
        motY = unboxMotY((Integer) readMotYField(motY_field, packet));
        motZ = unboxMotZ((Integer) readMotZField(motZ_field, packet));
    }

    // Bootstrap for the call sites below: hex, then Base64, then XOR decodes the descriptor and resolves its target
    public static Object cft(Object name, Object encoded, Object ptr) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        StringBuilder builder = new StringBuilder();

        for (int i = 0x0; i < ((String) encoded).length(); i += 0x2)
        {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 0x2, ((String) encoded).length())), 0x10));
        }

        byte[] input = Base64.getDecoder().decode(builder.toString());
        byte[] output = new byte[input.length];

        byte[] key = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        for (int i = 0x0; i < input.length; i++)
        {
            byte keyByte = key[(i % key.length)];
            char plainCharacter = (char) (input[i] ^ keyByte);
            output[i] = (byte) plainCharacter;
        }

        String str = new String(output);

        String[] strings = str.split("dbiCXqSw", 0x4);

        Object[] objects = new Object[0x6];

        System.arraycopy(strings, 0, objects, 0, 0x0 + 0x4);

        objects[4] = name;

        objects[5] = ptr;

        return SPacketPlayOutEntityVelocity.toConstantCallSite(SPacketPlayOutEntityVelocity.makeBootstrapHandle(objects));
    }

    public static void initKeyBytes()
    {
        keyBytes = new byte[] { -60, 119, 29, -23, -62, -24, -99, -44, -123, 43, 16, 26, 60, 37, 127, -80 };
    }

    public static Object toConstantCallSite(Object handle)
    {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static Object findMethodHandle(Object refKind, Object caller, Object supplier, Object methodName, Object methodSig, Object methodOwner)
            throws IllegalAccessException, NoSuchMethodException
    {
        return ((Integer) refKind) == 640 ? ((MethodHandles.Lookup) caller).findStatic((Class) supplier, (String) methodName, (MethodType) methodSig)
                : ((Integer) refKind) == 17191 ? ((MethodHandles.Lookup) caller).findVirtual((Class) supplier, (String) methodName, (MethodType) methodSig)
                : ((MethodHandles.Lookup) caller).findSpecial((Class) supplier, (String) methodName, (MethodType) methodSig, (Class) methodOwner);
    }

    private static final class LinkageCell
    {

        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(43);

        final Object value;
        final LinkageError error;

        LinkageCell(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        static LinkageCell store(int index, Object value, LinkageError error)
        {
            cells.compareAndSet(index, null, new LinkageCell(value, error));
            return cells.get(index);
        }

        Object get()
        {
            if (error != null) throw error;
            return value;
        }

        static Object createSite(MethodHandle handle, Object... args)
        {
            try
            {
                Object site = handle.invokeWithArguments(args);
                if (!(site instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return site;
            }
            catch (Error e)
            {
                throw e;
            }
            catch (Throwable t)
            {
                throw new BootstrapMethodError(t);
            }
        }

        static Object createConstant(MethodHandle handle, Object... args)
        {
            try
            {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            }
            catch (Error e)
            {
                throw e;
            }
            catch (Throwable t)
            {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError toLinkageError(ReflectiveOperationException exception)
        {
            if (exception.getCause() instanceof LinkageError) return (LinkageError) exception.getCause();
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException) error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) error = new NoSuchFieldError(exception.getMessage());
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
        {
            throw (T) t;
        }
    }

    private static void invokeClinitA()
    {
        SPacketPlayOutEntityVelocity.LinkageCell linkageCell = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(0);
        if (linkageCell == null)
        {
            try
            {
                linkageCell = (LinkageCell.store(0, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(), String
                                .valueOf(
                                        "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38657969596e797469696d5a444765726e38674b594e6a6274314e69324f5a6f"),
                        SPacketPlayOutEntityVelocity.voidSignature()), null));
            }
            catch (LinkageError error)
            {
                linkageCell = (LinkageCell.store(0, null, error));
            }
        }
        try
        {

            final CallSite site = (CallSite) linkageCell.get();

            site.getTarget().invokeExact();

        }
        catch (Throwable t)
        {
            throw SPacketPlayOutEntityVelocity.LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodHandle bootstrapHandle()
    {
        SPacketPlayOutEntityVelocity.LinkageCell linkageCell = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(1);
        if (linkageCell == null)
        {
            try
            {
                linkageCell = LinkageCell.store(1, MethodHandles.lookup().findStatic(SPacketPlayOutEntityVelocity.class, "cft", SPacketPlayOutEntityVelocity.decodeSignature()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException)
            {
                linkageCell = SPacketPlayOutEntityVelocity.LinkageCell.store(1, null, LinkageCell.toLinkageError(reflectiveOperationException));
            }
            catch (LinkageError linkageError)
            {
                linkageCell = SPacketPlayOutEntityVelocity.LinkageCell.store(1, null, linkageError);
            }
        }
        return (MethodHandle) linkageCell.get();
    }

    private static java.lang.invoke.MethodType decodeSignature()
    {
        Class<?>[] args = new Class<?>[]{Object.class, Object.class, Object.class};
        return java.lang.invoke.MethodType.methodType(Object.class, args);
    }

    private static java.lang.invoke.MethodType voidSignature()
    {
        Class<?>[] args = new Class<?>[]{};
        return java.lang.invoke.MethodType.methodType(void.class, args);
    }

    private static void invokeClinitB()
    {
        SPacketPlayOutEntityVelocity.LinkageCell linkageCell = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(2);
        if (linkageCell == null)
        {
            try
            {
                linkageCell = (LinkageCell.store(2, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(), String
                                .valueOf(
                                        "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653269596e797469696d5a444765726e38674b594e6a6274314e69324f5a6f"),
                        SPacketPlayOutEntityVelocity.voidSignature()), null));
            }
            catch (LinkageError error)
            {
                linkageCell = (LinkageCell.store(2, null, error));
            }
        }
        try
        {

            final CallSite site = (CallSite) linkageCell.get();

            site.getTarget().invokeExact();

        }
        catch (Throwable t)
        {
            throw SPacketPlayOutEntityVelocity.LinkageCell.rethrow(t);
        }
    }

    private static java.lang.reflect.Field findIdField(Class<?> param0, String[] params)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(3);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(3, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f35756d4d615a564a654f2f7a555a612b75576a556e4349766a3270447962747038674b594e6a6274314e696a37453772776738357176464b314871304c456f5759537a4c717455492b4f6e7930644b392b4b31637936316e6a4b72445336747063304762725451736e4a38674c566a347a636c34372f4e52325836376145765a3475304e4b38594f3632507851316c2f376969596e797469696d5a44486d322b513d3d"),
                        SPacketPlayOutEntityVelocity.fieldSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(3, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (Field) handle.invokeExact(param0, params);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType fieldSignature()
    {
        Class<?>[] args = new Class<?>[]{Class.class, String[].class};
        return java.lang.invoke.MethodType.methodType(java.lang.reflect.Field.class, args);
    }

    private static java.lang.reflect.Field findMotXField(Class<?> param0, String[] params)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(4);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(4, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f35756d4d615a564a654f2f7a555a612b75576a556e4349766a3270447962747038674b594e6a6274314e696a37453772776738357176464b314871304c456f5759537a4c717455492b4f6e7930644b392b4b31637936316e6a4b72445336747063304762725451736e4a38674c566a347a636c34372f4e52325836376145765a3475304e4b38594f3632507851316c2f376969596e797469696d5a44486d322b513d3d"),
                        SPacketPlayOutEntityVelocity.fieldSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(4, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (Field) handle.invokeExact(param0, params);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static java.lang.reflect.Field findMotYField(Class<?> param0, String[] params)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(5);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(5, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f35756d4d615a564a654f2f7a555a612b75576a556e4349766a3270447962747038674b594e6a6274314e696a37453772776738357176464b314871304c456f5759537a4c717455492b4f6e7930644b392b4b31637936316e6a4b72445336747063304762725451736e4a38674c566a347a636c34372f4e52325836376145765a3475304e4b38594f3632507851316c2f376969596e797469696d5a44486d322b513d3d"),
                        SPacketPlayOutEntityVelocity.fieldSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(5, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (Field) handle.invokeExact(param0, params);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static java.lang.reflect.Field findMotZField(Class<?> param0, String[] params)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(6);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(6, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f35756d4d615a564a654f2f7a555a612b75576a556e4349766a3270447962747038674b594e6a6274314e696a37453772776738357176464b314871304c456f5759537a4c717455492b4f6e7930644b392b4b31637936316e6a4b72445336747063304762725451736e4a38674c566a347a636c34372f4e52325836376145765a3475304e4b38594f3632507851316c2f376969596e797469696d5a44486d322b513d3d"),
                        SPacketPlayOutEntityVelocity.fieldSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(6, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (Field) handle.invokeExact(param0, params);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString0(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(7);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(7, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(7, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType stringSignature()
    {
        Class<?>[] args = new Class<?>[]{String.class, String.class, byte[].class};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, args);
    }

    private static String decryptString1(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(8);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(8, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(8, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString2(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(9);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(9, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(9, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString3(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(10);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(10, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(10, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString4(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(11);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(11, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(11, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString5(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(12);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(12, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(12, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString6(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(13);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(13, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(13, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString7(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(14);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(14, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(14, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString8(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(15);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(15, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(15, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString9(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(16);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(16, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(16, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString10(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(17);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(17, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(17, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString11(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(18);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(18, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(18, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString12(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(19);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(19, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(19, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString13(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(20);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(20, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(20, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString14(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(21);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(21, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(21, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static String decryptString15(String param0, String param1, byte[] param2)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(22);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(22, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b38653669596e797469696d5a4447664f6f383065614c547670323579775945737542496835664c67416d6a7434756c736449433164356b505065756e79314e533261714b616e53597333656d4769486c35763863652f4c746f5474786a4c73626b676f6339662b5957413d3d"),
                        SPacketPlayOutEntityVelocity.stringSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(22, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (String) handle.invokeExact(param0, param1, param2);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static byte[] decodeBase64(Object param0, String param1)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(23);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(23, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "7247466a6a2f77747668496a7249764e47327974742b4a4563493239504b384a4b2b4367377a4234795053695a586142746a3275475362426b643037667250507247466a6a2f30307178556f725a7259476d443135503070547179324f714d34462f4f6132316b2b71727233"),
                        SPacketPlayOutEntityVelocity.decodeBase64Signature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(23, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (byte[]) handle.invokeExact(param0, param1);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType decodeBase64Signature()
    {
        Class<?>[] args = new Class<?>[]{Object.class, String.class};
        return java.lang.invoke.MethodType.methodType(byte[].class, args);
    }

    private static Base64.Decoder base64Decoder()
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(24);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(24, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(), String.valueOf(
                                "7247466a6a2f77747668496a7249764e4732797474364a69664b324b4b5a6b4d4b4f653936413171394f656a636e474d7578755343687a313459556b592f7231707939676d72733035546b75386179615843336635715676635975675936345a4a7347523354742b72626632"),
                        SPacketPlayOutEntityVelocity.base64Signature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(24, null, linkageError);
            }
        }
        try
        {

            java.lang.invoke.MethodHandle handle = ((java.lang.invoke.CallSite) reference.get()).getTarget();

            return (java.util.Base64.Decoder) handle.invokeExact();

        }
        catch (Throwable t)
        {
            throw SPacketPlayOutEntityVelocity.LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType base64Signature()
    {
        Class<?>[] args = new Class<?>[]{};
        return java.lang.invoke.MethodType.methodType(java.util.Base64.Decoder.class, args);
    }

    private static void copyBytesA(Object param0, int param1, Object param2, int param3, int param4)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(25);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(25, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "7247466a6a2f77307178556f724a72564733332b37714a69664b324b4b5a6b4d4c7643377a52467139504f2f5a4865486b5143374b4469716863594a662f7173716d463769663058714245713462325849555878347242684f6f4b7a4e713155414f436a795174396f4d71504b554f4b7344474a497a3752767070634f513d3d"),
                        SPacketPlayOutEntityVelocity.copyBytesSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(25, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            handle.invokeExact(param0, param1, param2, param3, param4);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType copyBytesSignature()
    {
        Class<?>[] args = new Class<?>[]{Object.class, int.class, Object.class, int.class, int.class};
        return java.lang.invoke.MethodType.methodType(void.class, args);
    }

    private static void copyBytesB(Object param0, int param1, Object param2, int param3, int param4)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(26);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(26, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "7247466a6a2f77307178556f724a72564733332b37714a69664b324b4b5a6b4d4c7643377a52467139504f2f5a4865486b5143374b4469716863594a662f7173716d463769663058714245713462325849555878347242684f6f4b7a4e713155414f436a795174396f4d71504b554f4b7344474a497a3752767070634f513d3d"),
                        SPacketPlayOutEntityVelocity.copyBytesSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(26, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            handle.invokeExact(param0, param1, param2, param3, param4);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static char[] toCharArray(Object param0)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(27);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(27, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(), String.valueOf(
                                "7247466a6a2f77307178556f724a7259476d4431354b4a69664b324b4b5a6b4d4f2b324b78416c37327647305957794b7344474a497a3752766f524255746a6e70476c5774714d4c76557034732f4364"),
                        SPacketPlayOutEntityVelocity.toCharArraySignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(27, null, linkageError);
            }
        }
        try
        {

            java.lang.invoke.MethodHandle handle = ((java.lang.invoke.CallSite) reference.get()).getTarget();

            return (char[]) handle.invokeExact(param0);

        }
        catch (Throwable t)
        {
            throw SPacketPlayOutEntityVelocity.LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType toCharArraySignature()
    {
        Class<?>[] args = new Class<?>[]{Object.class};
        return java.lang.invoke.MethodType.methodType(char[].class, args);
    }

    private static byte[] getEncoded(Object param0)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(28);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(28, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "7247466a6a36703271516b3238723344526c722b344c526c596157334961345a4a7347523354742b2f4f61795258754e76547976487976676f4f3877654d6a3037696c4f724c59366f7a675838357262575436717576633d"),
                        SPacketPlayOutEntityVelocity.getEncodedSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(28, null, linkageError);
            }
        }
        try
        {

            MethodHandle handle = ((CallSite) reference.get()).getTarget();

            return (byte[]) handle.invokeExact(param0);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType getEncodedSignature()
    {
        Class<?>[] args = new Class<?>[]{Object.class};
        return java.lang.invoke.MethodType.methodType(byte[].class, args);
    }

    private static javax.crypto.SecretKey generateSecret(Object param0, java.security.spec.KeySpec param1)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(29);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(29, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(), String.valueOf(
                                "7247466a6a36703271516b3238723344526c722b344c526c59615733495977614c50616d336846742b6571465747533970542b7646537277714e674e57763767744756686972417869534d2b306236454a475036396163765a6f75784c6267534f2f766d337868732b4b794e5a5779396f6a32705147624f6f383065614f4f7370584a736e715933355367713462764a48454c2b2b76316b64346552414c736f4f4c502b6e564534"),
                        SPacketPlayOutEntityVelocity.generateSecretSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(29, null, linkageError);
            }
        }
        try
        {

            java.lang.invoke.MethodHandle handle = ((java.lang.invoke.CallSite) reference.get()).getTarget();

            return (javax.crypto.SecretKey) handle.invokeExact(param0, param1);

        }
        catch (Throwable t)
        {
            throw SPacketPlayOutEntityVelocity.LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType generateSecretSignature()
    {
        Class<?>[] args = new Class<?>[]{Object.class, java.security.spec.KeySpec.class};
        return java.lang.invoke.MethodType.methodType(javax.crypto.SecretKey.class, args);
    }

    private static javax.crypto.SecretKeyFactory getKeyFactory(String param0)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(30);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(30, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "7247466a6a36703271516b3238723344526c722b344c526c59615733495977614c50616d336846742b6571465747533970542b76447762737574674a5a2f6a6d6f6d4a3872596f706d51786e7a71504e486d693037366475637347424c4c6753496558796853526a2b76576e6544714e6f434736447943746d736b4c652f37336a575673714c4d37766851392b2f4c49436d44593237645459746a6d61413d3d"),
                        SPacketPlayOutEntityVelocity.keyFactorySignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(30, null, linkageError);
            }
        }
        try
        {

            java.lang.invoke.MethodHandle handle = ((java.lang.invoke.CallSite) reference.get()).getTarget();

            return (javax.crypto.SecretKeyFactory) handle.invokeExact(param0);

        }
        catch (Throwable t)
        {
            throw SPacketPlayOutEntityVelocity.LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType keyFactorySignature()
    {
        Class<?>[] args = new Class<?>[]{String.class};
        return java.lang.invoke.MethodType.methodType(javax.crypto.SecretKeyFactory.class, args);
    }

    private static Cipher getCipher(String param0)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(31);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(31, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(), String.valueOf(
                                "7247466a6a36703271516b3238723344526b72793836356c5a3471774d596b6a5074472b79773139307532316448534173543275475362426b643037667250507247466a6a2f30307178556f725a7259476d4431355030705759537a4c717344594f473731526839394b79466157574774797278487933726976515a57757931386a413d"),
                        SPacketPlayOutEntityVelocity.cipherSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(31, null, linkageError);
            }
        }
        try
        {

            java.lang.invoke.MethodHandle handle = ((java.lang.invoke.CallSite) reference.get()).getTarget();

            return (javax.crypto.Cipher) handle.invokeExact(param0);

        }
        catch (Throwable t)
        {
            throw SPacketPlayOutEntityVelocity.LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType cipherSignature()
    {
        Class<?>[] args = new Class<?>[]{String.class};
        return java.lang.invoke.MethodType.methodType(javax.crypto.Cipher.class, args);
    }

    private static void initCipher(Object param0, int param1, java.security.Key param2, java.security.spec.AlgorithmParameterSpec param3)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(32);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(32, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(), String.valueOf(
                                "7247466a6a36703271516b3238723344526b72793836356c5a3471774d596b6a5074472b78515a67372b656b615661326f7775395577624f6f383065614c54776f324e676e4c737373315145353743584a475036396163765a6f75784c6267534f2f766d337868732b4b794862484b426f44472b45794c53714e344a5a5037336f334a476e7263373856495a357176464b314871304c457849742f7261513d3d"),
                        SPacketPlayOutEntityVelocity.initCipherSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(32, null, linkageError);
            }
        }
        try
        {

            java.lang.invoke.MethodHandle handle = ((java.lang.invoke.CallSite) reference.get()).getTarget();

            handle.invokeExact(param0, param1, param2, param3);

        }
        catch (Throwable t)
        {
            throw SPacketPlayOutEntityVelocity.LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType initCipherSignature()
    {
        Class<?>[] args = new Class<?>[]{Object.class, int.class, java.security.Key.class, java.security.spec.AlgorithmParameterSpec.class};
        return java.lang.invoke.MethodType.methodType(void.class, args);
    }

    private static byte[] doFinal(Object param0, byte[] param1)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(33);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(33, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(), String.valueOf(
                                "7247466a6a36703271516b3238723344526b72793836356c5a3471774d596b6a5074472b794164503875326e6248474d7578755343687a3134666371494d44426f6d4a3872596f706d51782b7466695657513d3d"),
                        SPacketPlayOutEntityVelocity.doFinalSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(33, null, linkageError);
            }
        }
        try
        {

            java.lang.invoke.MethodHandle handle = ((java.lang.invoke.CallSite) reference.get()).getTarget();

            return (byte[]) handle.invokeExact(param0, param1);

        }
        catch (Throwable t)
        {
            throw SPacketPlayOutEntityVelocity.LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType doFinalSignature()
    {
        Class<?>[] args = new Class<?>[]{Object.class, byte[].class};
        return java.lang.invoke.MethodType.methodType(byte[].class, args);
    }

    private static void dispatchAccept(Object param0, PacketPlayOutEntityVelocity param1)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(34);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(34, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f3432394e626f614f36792f6e546378784e48314c6d575073544f76447a79736d76774a6176446d736c42356a3673587677384b374c33464848444e35717076646f656d4961345a4a7347523354742b2b75436c5a575761746a716a4f42667a6d7474415266586d736939346837773971516b75354c324447327a7039614e794f706a6a422f496b4862486d2f416c71384f617955486d507178652f4477727376635563634d336d716d3932683659683856495a357176464b314871304c457849742f7261513d3d"),
                        SPacketPlayOutEntityVelocity.acceptSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(34, null, linkageError);
            }
        }
        try
        {


            ((SPacketPlayOutEntityVelocity) param0).accept(param1);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType acceptSignature()
    {
        Class<?>[] args = new Class<?>[]{Object.class, PacketPlayOutEntityVelocity.class};
        return java.lang.invoke.MethodType.methodType(void.class, args);
    }

    private static int unboxId(Object param0)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(35);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(35, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "7247466a6a2f77307178556f7249444348477a383572526b64346552414c736f4f4f756e3244356f392f616a5a4865486b5143374b446971344f554d612f4c416e6e46476d654e762b304a2b"),
                        SPacketPlayOutEntityVelocity.unboxSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(35, null, linkageError);
            }
        }
        try
        {


            return ((Integer) param0).intValue();

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType unboxSignature()
    {
        Class<?>[] args = new Class<?>[]{Object.class};
        return java.lang.invoke.MethodType.methodType(int.class, args);
    }

    private static Object readIdField(java.lang.reflect.Field param0, Object param1)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(36);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(36, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f35756d4d615a564a654f2f7a555a612b75576a556e4349766a3270447962747038674b594e6a6274314e69694c637371524d72344b44764d486a49394f354d66342b6b4f6555584c757975677870732f652b6a593248426c444776467975356863594a662f7173716d463769663058714245713462325851555878347242684f6f4b7a4e713155414f436a795174396f4f656b615661326f77753954587579"),
                        SPacketPlayOutEntityVelocity.readFieldSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(36, null, linkageError);
            }
        }
        try
        {


            return SafeReflection.fetch(param0, param1);

        }
        catch (Throwable t)
        {
            throw SPacketPlayOutEntityVelocity.LinkageCell.rethrow(t);
        }
    }

    private static java.lang.invoke.MethodType readFieldSignature()
    {
        Class<?>[] args = new Class<?>[]{java.lang.reflect.Field.class, Object.class};
        return java.lang.invoke.MethodType.methodType(Object.class, args);
    }

    private static int unboxMotX(Object param0)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(37);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(37, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "7247466a6a2f77307178556f7249444348477a383572526b64346552414c736f4f4f756e3244356f392f616a5a4865486b5143374b446971344f554d612f4c416e6e46476d654e762b304a2b"),
                        SPacketPlayOutEntityVelocity.unboxSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(37, null, linkageError);
            }
        }
        try
        {


            return ((Integer) param0).intValue();

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static Object readMotXField(java.lang.reflect.Field param0, Object param1)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(38);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(38, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f35756d4d615a564a654f2f7a555a612b75576a556e4349766a3270447962747038674b594e6a6274314e69694c637371524d72344b44764d486a49394f354d66342b6b4f6555584c757975677870732f652b6a593248426c444776467975356863594a662f7173716d463769663058714245713462325851555878347242684f6f4b7a4e713155414f436a795174396f4f656b615661326f77753954587579"),
                        SPacketPlayOutEntityVelocity.readFieldSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(38, null, linkageError);
            }
        }
        try
        {


            return SafeReflection.fetch(param0, param1);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static int unboxMotY(Object param0)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(39);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(39, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "7247466a6a2f77307178556f7249444348477a383572526b64346552414c736f4f4f756e3244356f392f616a5a4865486b5143374b446971344f554d612f4c416e6e46476d654e762b304a2b"),
                        SPacketPlayOutEntityVelocity.unboxSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(39, null, linkageError);
            }
        }
        try
        {


            return ((Integer) param0).intValue();

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static Object readMotYField(java.lang.reflect.Field param0, Object param1)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(40);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(40, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f35756d4d615a564a654f2f7a555a612b75576a556e4349766a3270447962747038674b594e6a6274314e69694c637371524d72344b44764d486a49394f354d66342b6b4f6555584c757975677870732f652b6a593248426c444776467975356863594a662f7173716d463769663058714245713462325851555878347242684f6f4b7a4e713155414f436a795174396f4f656b615661326f77753954587579"),
                        SPacketPlayOutEntityVelocity.readFieldSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(40, null, linkageError);
            }
        }
        try
        {


            return SafeReflection.fetch(param0, param1);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static int unboxMotZ(Object param0)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(41);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(41, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "7247466a6a2f77307178556f7249444348477a383572526b64346552414c736f4f4f756e3244356f392f616a5a4865486b5143374b446971344f554d612f4c416e6e46476d654e762b304a2b"),
                        SPacketPlayOutEntityVelocity.unboxSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(41, null, linkageError);
            }
        }
        try
        {


            return ((Integer) param0).intValue();

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }

    private static Object readMotZField(java.lang.reflect.Field param0, Object param1)
    {
        SPacketPlayOutEntityVelocity.LinkageCell reference = SPacketPlayOutEntityVelocity.LinkageCell.cells.get(42);
        if (reference == null)
        {
            try
            {
                reference = LinkageCell.store(42, LinkageCell.createSite(
                        SPacketPlayOutEntityVelocity.bootstrapHandle(),
                        MethodHandles.lookup(), String.valueOf(
                                "71325537677263757178553836506d64526e2f2b38624e7a4f35756d4d615a564a654f2f7a555a612b75576a556e4349766a3270447962747038674b594e6a6274314e69694c637371524d72344b44764d486a49394f354d66342b6b4f6555584c757975677870732f652b6a593248426c444776467975356863594a662f7173716d463769663058714245713462325851555878347242684f6f4b7a4e713155414f436a795174396f4f656b615661326f77753954587579"),
                        SPacketPlayOutEntityVelocity.readFieldSignature()), null);
            }
            catch (LinkageError linkageError)
            {
                reference = LinkageCell.store(42, null, linkageError);
            }
        }
        try
        {


            return SafeReflection.fetch(param0, param1);

        }
        catch (Throwable t)
        {
            throw LinkageCell.rethrow(t);
        }
    }
}
