package me.brasavia.verus.command;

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
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.VerusPlugin;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public abstract class BaseArgumentCommand extends BaseCommand
{
    static
    {
        runInitializer();
        runSecondInitializer();
    }

    public static String[] strings2;
    public static final boolean ENABLED = true;
    protected Map<String, CommandArgument> arguments = new ConcurrentHashMap<>();
    // Bytes passed along with each encrypted string in initStrings2
    public static byte[] keys;

    public BaseArgumentCommand(String name, String permission, String usage, List<String> aliases)
    {
        super(name, permission, usage, aliases);
    }

    public BaseArgumentCommand(String name)
    {
        super(name);
    }

    protected void addArgument(CommandArgument argument)
    {
        putArgument(this.arguments, argument.argument, argument);
    }

    @Override
    public void execute(CommandSender sender, String[] args)
    {
        if (args.length == 0)
        {
            showUsage(this, sender);
            return;
        }

        CommandArgument argument = (CommandArgument) getArgument(this.arguments, args[0]);

        if (argument == null)
        {
            showUsageForInvalid(this, sender);
            return;
        }

        try
        {
            runArgument(argument, sender, args);
        }
        catch (Exception ex)
        {
            reportError(ex);
        }
    }

    public static void initStrings2()
    {
        strings2 = new String[0x38d1 ^ (int) -3790948606026958631L];
        strings2[(int) -8763576958681319857L ^ 0x764b] = decryptFirst("O8XHMhM4p/69vJTnOs3OxZY5KMqpI8os4MYtWlPIpo+I2u+TH6of8d1JhJfpCiJLBWCPJsqF/yTAV1fx92O95A==",
                "\ufffd\u0015#\ufffd!", keys);
        strings2[(int) -2054472733885967715L ^ 0x529e] = decryptSecond("D+ytS66mrKqL9EXrjjo9T5Y5KMqpI8os4MYtWlPIpo+HvSYGEkZ9p5nftGD8wNxO", "5\ufffd)U3\ufffd", keys);
        strings2[6] = decryptThird("xJMKKVDwzPs1aoDnHZslZpY5KMqpI8os4MYtWlPIpo/l35Ht2QBH4mRvocqU7bVq", "\ufffd\ufffd=Q\u001a\ufffd", keys);
        strings2[0x70d8 ^ (int) -4599426334928637734L] = decryptFourth("vL6WMDzcuf07v+q9f2d9rJY5KMqpI8os4MYtWlPIpo/fIGi9b6HrhKeGxHaY4me7", "\ufffdC\ufffd\ufffd\ufffd\u0006", keys);
        strings2[1] = decryptFifth("HAhE5hIabBfSJ/sVkv8dr5Y5KMqpI8os4MYtWlPIpo/jtqkInnL55HiESZC2nIPC", "\ufffdJ\ufffd_(\ufffd", keys);
        strings2[(int) 1850772034288616177L ^ 0x2f1] = decryptSixth("r00jk9zCAhMFMhg//MB9gZY5KMqpI8os4MYtWlPIpo9STn4+u7z0cMZeJS+TN76mE1okHv6cmPyVl3fLkl8z+g==",
                "\ufffd+M\ufffd\ufffd\u0016", keys);
        strings2[(int) 2258552039145473751L ^ 0x6d0] = decryptSeventh("mEr3FLeDffDqmeNyGM9gJpY5KMqpI8os4MYtWlPIpo/ygxPrBApykFsSQNSBsW0H", "\ufffd\ufffd@*\u00ef", keys);
        strings2[5] = decryptEighth("GHVMK9t5+OZhWe6ci7MPSpY5KMqpI8os4MYtWlPIpo9HSjPrqiFi7AjmGhVX/qc1", "\\G\ufffd6\ufffd\ufffd", keys);
    }

    public static Object resolveHandle(Object[] parts)
    {
        try
        {
            try
            {
                return ((MethodHandle) lookupHandle(Integer.parseInt((String) parts[3]),
                        parts[(int) -5373716098384363864L ^ 0x7eac], Class.forName((String) parts[0]),
                        parts[1],
                        MethodType.fromMethodDescriptorString((String) parts[(int) -765676786364182493L ^ 0x1021],
                                Class.forName(parts[4].toString()).getClassLoader()),
                        Class.forName(parts[0x5506 ^ (int) -5937171951708515070L].toString())))
                        .asType((MethodType) parts[5]);
            }
            catch (Throwable throwable)
            {
                throw throwable;
            }
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    public static Object lookupHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
    {
        try
        {
            return ((Integer) kind).intValue() == (0x441 ^ (int) 6913285561297929672L)
                    ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                    : ((Integer) kind).intValue() == (0x2d63 ^ (int) -385500884211071475L)
                    ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                    : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    public static String decrypt(String encoded, String password, byte[] iv)
    {
        try
        {
            byte[] raw = decodeBase64(base64Decoder(), encoded);
            // Placeholder salt
            byte[] saltBytes = new byte[16];

            byte[] body = new byte[raw.length - (0x1438 ^ (int) -4010162697432722408L)];

            copyKey(raw, 0x1341 ^ (int) -9180225169061309631L, saltBytes, 0xbbe ^ (int) -4397052509642814530L,
                    0x1b2a ^ (int) -6730807368851907782L);
            copyPayload(raw, 32, body, 0x305a ^ (int) 821298558467584090L,
                    raw.length - ((int) 2747305036664024602L ^ 0x2e3a));

            PBEKeySpec spec = new PBEKeySpec((char[]) passwordChars(password), saltBytes, (int) 7903594351333214539L ^ 0x914, 256);
            byte[] keyBytes = (byte[]) encodedBytes(generateSecret(keyFactory("PBKDF2WithHmacSHA1"), spec));
            SecretKeySpec spec1 = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = cipher("AES/CBC/PKCS5Padding");

            initCipher(cipher, Cipher.DECRYPT_MODE, spec1, new IvParameterSpec(iv));
            byte[] plain = (byte[]) doFinal(cipher, body);
            return new String(plain, "UTF-8");
        }
        catch (Throwable ex)
        {
            throw sneakyThrow(ex);
        }
    }

    // Bootstrap: decodes the hex/base64 text, XORs it with the key and links the method handle it names
    public static Object cvt(Object lookup, Object encodedHex, Object type)
    {
        StringBuilder builder = new StringBuilder();

        for (int i = (int) -1792313096983774764L ^ 0x79d4; i < ((String) encodedHex).length(); i += 2)
        {
            builder.append((char) Integer
                    .parseInt(((String) encodedHex).substring(i, Math.min(i + 2, ((String) encodedHex).length())), 16));
        }
        byte[] encrypted = Base64.getDecoder().decode(builder.toString());

        byte[] decoded = new byte[encrypted.length];
        // Placeholder XOR key
        byte[] key = new byte[0x1049 ^ (int) -5384742885750992807L];

        for (int i = (int) -3592099540141840002L ^ 0x697e; i < encrypted.length; i++)
        {
            byte keyByte = key[i % key.length];
            decoded[i] = (byte) (encrypted[i] ^ keyByte);
        }

        Object[] parts = new Object[6];
        System.arraycopy(new String(decoded).split("NpqPsTik", 0x5d78 ^ (int) 7519161569654103420L),
                0x337a ^ (int) 1143630468143395706L, parts, 0, 4);
        parts[(int) 7634980727204893624L ^ 0x53bc] = lookup;
        parts[0x2fd8 ^ (int) 2924947297798205405L] = type;

        return toCallSite(resolveHandle(parts));
    }

    public static void initKeys()
    {
        keys = new byte[(int) 6659722013675896339L ^ 0x3e03];
        keys[3] = (byte) (0xffffaccd ^ (int) -8700828895236041977L);
        keys[(int) -8430446586395343865L ^ 0x440f] = (byte) (0xffffe584 ^ (int) 2032282746696505956L);
        keys[7] = (byte) (0x4dcd ^ (int) -1218818079727792671L);
        keys[9] = (byte) ((int) -3584467653839810747L ^ 0xfffff083);
        keys[15] = (byte) (0xffffd77f ^ 0x28f0);
        keys[(int) 7328655001000110825L ^ 0x6aef] = (byte) (0xffff9910 ^ (int) 2053581979143661274L);
        keys[2] = (byte) (0x4791 ^ (int) -9114865168499587143L);
        keys[0x6b4c ^ (int) -2503799327491593407L] = (byte) (0xffff8eac ^ 0x7164);
        keys[0x5f26 ^ (int) 6773768681173311277L] = (byte) (0x7c3f ^ (int) -5695630202231554971L);
        keys[0] = (byte) ((int) 7530854124196219851L ^ 0xffffb45d);
        keys[10] = (byte) ((int) 8082681177472770873L ^ 0x2314);
        keys[(int) -2380465574900629775L ^ 0x7ef5] = (byte) ((int) 7747294744765545763L ^ 0xffffc28a);
        keys[(int) -3507862728817502903L ^ 0x1545] = (byte) (0x3d39 ^ (int) -4142477703380976278L);
        keys[(int) -6919321132810088263L ^ 0x50b7] = (byte) (0xfffff6f0 ^ (int) -2373536684550649514L);
        keys[(int) -6373275801298635243L ^ 0x7610] = (byte) (0x2d2f ^ (int) -6007087039965549300L);
        keys[0x2e07 ^ (int) 4706735066322054662L] = (byte) (0x2968 ^ 0x2951);
    }

    public static Object toCallSite(Object handle)
    {
        return new ConstantCallSite((MethodHandle) handle);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }

    // Caches one linked call site, or the error from linking it, per cell
    private static final class CallSiteLinkage
    {
        static final AtomicReferenceArray<CallSiteLinkage> cells;
        final Object value;
        final LinkageError error;

        static
        {
            cells = new AtomicReferenceArray<>(53);
        }

        CallSiteLinkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int cell, Object value, LinkageError error)
        {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        Object get()
        {
            if (error != null)
            {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite))
                {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error)
            {
                throw error;
            }
            catch (Throwable throwable)
            {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error)
            {
                throw error;
            }
            catch (Throwable throwable)
            {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException throwable)
        {
            if (throwable.getCause() instanceof LinkageError)
            {
                return (LinkageError) throwable.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(throwable.getMessage());
            if (throwable instanceof IllegalAccessException)
            {
                error = new IllegalAccessError(throwable.getMessage());
            }
            if (throwable instanceof NoSuchMethodException)
            {
                error = new NoSuchMethodError(throwable.getMessage());
            }
            if (throwable instanceof NoSuchFieldException)
            {
                error = new NoSuchFieldError(throwable.getMessage());
            }
            error.initCause(throwable.getCause() == null ? throwable : throwable.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T
        {
            throw (T) throwable;
        }
    }

    protected void sendHelp(CommandSender sender)
    {
        String help = builderToString(appendText(appendText2(appendText3(appendObject(new StringBuilder(), VerusPlugin.COLOR),
                strings2[4]), describeCommand(this)), strings2[(int) -2709744181860874098L ^ 0x488b]));

        Iterator iterator = iteratorOf(valuesOf(this.arguments));
        while (hasNextItem(iterator))
        {
            CommandArgument entry = (CommandArgument) nextItem(iterator);
            StringBuilder builder = appendText4(new StringBuilder(), help);
            String line = builderToString2(appendText5(appendObject2(appendText6(appendObject3(new StringBuilder(), ChatColor.GRAY),
                    strings2[6]), VerusPlugin.COLOR), strings2[(int) 6841619157176289232L ^ 0x7d7]));

            Object[] params = new Object[(int) -8543292024554506373L ^ 0x377f];
            params[0] = commandName(this);
            params[(int) -6116545737498021598L ^ 0x3123] = entry.argument;
            params[2] = argumentUsage(entry);
            params[3] = toStringOf(appendText7(appendObject4(new StringBuilder(), ChatColor.WHITE), entry.description));
            help = builderToString3(appendText8(builder, formatLine(line, params)));
        }
        sendMessage(sender, help);
    }

    private static String decryptFirst(String ciphertext, String password, byte[] iv)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e4549373464414332624e504d4a464e536a6a4e37584f4172614d6278567773687a69586a64757947615930674c766753455864764d6f755838716373597a73344d3432386c43455862724c726c4150323749636f664d4566434f6155425a37543747587770707847377469773d3d",
                decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, password, iv);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType decryptType()
    {
        Class<?>[] parameters = new Class[3];
        parameters[0] = String.class;
        parameters[1] = String.class;
        parameters[2] = byte[].class;
        return MethodType.methodType(String.class, parameters);
    }

    private static String decryptSecond(String ciphertext, String password, byte[] iv)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e4549373464414332624e504d4a464e536a6a4e37584f4172614d6278567773687a69586a64757947615930674c766753455864764d6f755838716373597a73344d3432386c43455862724c726c4150323749636f664d4566434f6155425a37543747587770707847377469773d3d",
                decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, password, iv);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptThird(String ciphertext, String password, byte[] iv)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e4549373464414332624e504d4a464e536a6a4e37584f4172614d6278567773687a69586a64757947615930674c766753455864764d6f755838716373597a73344d3432386c43455862724c726c4150323749636f664d4566434f6155425a37543747587770707847377469773d3d",
                decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, password, iv);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptFourth(String ciphertext, String password, byte[] iv)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e4549373464414332624e504d4a464e536a6a4e37584f4172614d6278567773687a69586a64757947615930674c766753455864764d6f755838716373597a73344d3432386c43455862724c726c4150323749636f664d4566434f6155425a37543747587770707847377469773d3d",
                decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, password, iv);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptFifth(String ciphertext, String password, byte[] iv)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e4549373464414332624e504d4a464e536a6a4e37584f4172614d6278567773687a69586a64757947615930674c766753455864764d6f755838716373597a73344d3432386c43455862724c726c4150323749636f664d4566434f6155425a37543747587770707847377469773d3d",
                decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, password, iv);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptSixth(String ciphertext, String password, byte[] iv)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e4549373464414332624e504d4a464e536a6a4e37584f4172614d6278567773687a69586a64757947615930674c766753455864764d6f755838716373597a73344d3432386c43455862724c726c4150323749636f664d4566434f6155425a37543747587770707847377469773d3d",
                decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, password, iv);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptSeventh(String ciphertext, String password, byte[] iv)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e4549373464414332624e504d4a464e536a6a4e37584f4172614d6278567773687a69586a64757947615930674c766753455864764d6f755838716373597a73344d3432386c43455862724c726c4150323749636f664d4566434f6155425a37543747587770707847377469773d3d",
                decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, password, iv);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String decryptEighth(String ciphertext, String password, byte[] iv)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e4549373464414332624e504d4a464e536a6a4e37584f4172614d6278567773687a69586a64757947615930674c766753455864764d6f755838716373597a73344d3432386c43455862724c726c4150323749636f664d4566434f6155425a37543747587770707847377469773d3d",
                decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, password, iv);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static byte[] decodeBase64(Object decoder, String encoded)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a595737596c695656583850504d61616954724f4c6658422f79535141746d7a547a435254566b796a3637334162586b4838725a4d6b6d2f51515361733472745a63502b49357056455470506639434f54754742706232452b69776653392b396e366e48573834",
                decodeType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try
        {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, encoded);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType decodeType()
    {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = String.class;
        return MethodType.methodType(byte[].class, parameters);
    }

    private static Base64.Decoder base64Decoder()
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage
                        .keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "61733472745a595737596c695656583850504d61616b37664c49544c4e2f434c6152356a32537231517a706c33524f6b7954507174476351503751442f45306f5959416f6f4e455074714a7643484b7265374a6f4f3250414f62484b574e65516679746b795362394832637a",
                decoderType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try
        {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType decoderType()
    {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    private static void copyKey(Object src, int srcPos, Object dest, int destPos, int length)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(19, CallSiteLinkage
                                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                                "61733472745a59502b4935705655546b504f4a4a4d3037664c49544c4e2f434c62776c6c2f446231517935353453326c3642444e69575654572f637534453178624d347a733563732b34707247474f6d427470475033624f63726a5a4466375051526c392b437a694678644a6867756179424c4a6b316f53664b353270513d3d",
                copyType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType copyType()
    {
        Class<?>[] parameters = new Class[5];
        parameters[0] = Object.class;
        parameters[1] = int.class;
        parameters[2] = Object.class;
        parameters[3] = int.class;
        parameters[4] = int.class;
        return MethodType.methodType(void.class, parameters);
    }

    private static void copyPayload(Object src, int srcPos, Object dest, int destPos, int length)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(20, CallSiteLinkage
                                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                                "61733472745a59502b4935705655546b504f4a4a4d3037664c49544c4e2f434c62776c6c2f446231517935353453326c3642444e69575654572f637534453178624d347a733563732b34707247474f6d427470475033624f63726a5a4466375051526c392b437a694678644a6867756179424c4a6b316f53664b353270513d3d",
                copyType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static char[] passwordChars(Object password)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "617334723a2a59ed1101a54dc206a5cd4ee9c8836a180eb063dd6b4d845aba1a10895065c0b1905917fd6e7978f21eda8ea67b794660e319244cc2b2c62ee925d8e9da88f6d9cdd5e9e7dd38be87693d", passwordType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }
        try
        {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(password);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType passwordType()
    {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(char[].class, parameters);
    }

    private static byte[] encodedBytes(Object key)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(22, CallSiteLinkage
                                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                                "617334727463424e2b704a33433250795963564a50584c4b4b5a2f64477465516679746b79536239537a7430366a4f33317766386845414c5a733038776b55314b4959476c765954364c42394c33373266716364627a673d",
                encodedType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }
        try
        {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType encodedType()
    {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(byte[].class, parameters);
    }

    private static SecretKey generateSecret(Object factory, KeySpec spec)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage
                        .keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "617334727463424e2b704a33433250795963564a50584c4b4b5a2f6447742b4262513934377a62595843395133416d39307754386a6d734a64756b7178556b3963736f706d736753795a4e61456e7931412f784e4b4747414c7248624675754a65674934376a2f7a5433464c79695348794162363279633366667735393152785939306b704d774d74724e72474758344f39314a4a7a76684c61586f454d324a5a556f6d72483675",
                generateType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        }
        try
        {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType generateType()
    {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = KeySpec.class;
        return MethodType.methodType(SecretKey.class, parameters);
    }

    private static SecretKeyFactory keyFactory(String algorithm)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage
                        .keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "617334727463424e2b704a33433250795963564a50584c4b4b5a2f6447742b4262513934377a62595843395133416d39307754386c4563565a4f6b752b45383754743873684d73333849736d4e3333384f6663444d6d48424f767672462b754a59427773744150385453686831334b33796872706c4746555250677335456b7153386f6b6b746b413759393841697a54502b64384c5654474e75654255413d3d",
                keyFactoryType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        }
        try
        {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType keyFactoryType()
    {
        Class<?>[] parameters = new Class[1];
        parameters[0] = String.class;
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    private static Cipher cipher(String transformation)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(25, CallSiteLinkage
                                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                                "617334727463424e2b704a3343325079596456464c6d6a4b4c35724945736d5457684a382b6972695a54427a327a7936327762586b4838725a4d6b6d2f51515361733472745a63502b49357056455470506639434f5475474562375a466669594952686c35442f69513346447869323833524769726e344b522b34622f3064744f5a773d",
                cipherType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        }
        try
        {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType cipherType()
    {
        Class<?>[] parameters = new Class[1];
        parameters[0] = String.class;
        return MethodType.methodType(Cipher.class, parameters);
    }

    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(26, CallSiteLinkage
                                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                                "617334727463424e2b704a3343325079596456464c6d6a4b4c35724945736d5457684a383943482f574242773367326e37417279794563336666773539774d745a63776f70744558344d3946486d366d412f784e4b4747414c7248624675754a65674934376a2f7a54334642777a71377967727469474d72647538752b306b715a64304f704e30416f736c594e576673482b56344e327565624f574a57773d3d",
                initCipherType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType initCipherType()
    {
        Class<?>[] parameters = new Class[4];
        parameters[0] = Object.class;
        parameters[1] = int.class;
        parameters[2] = Key.class;
        parameters[3] = AlgorithmParameterSpec.class;
        return MethodType.methodType(void.class, parameters);
    }

    private static byte[] doFinal(Object cipher, byte[] data)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(27, CallSiteLinkage
                                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                                "617334727463424e2b704a3343325079596456464c6d6a4b4c35724945736d5457684a382b5344515254426877784f6b79545071744763515038594e7633636354743873684d73333849732f5369617364773d3d",
                doFinalType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(27, null, error);
            }
        }
        try
        {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, data);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType doFinalType()
    {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = byte[].class;
        return MethodType.methodType(byte[].class, parameters);
    }

    private static String builderToString(Object builder)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(28, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527970762f436d6d3051332b726e344b522b34622f3064324b654d3374633443746f787646584379484f4a654e3237495a70724945736d5457684a387248366e4857593d",
                stringType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(28, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType stringType()
    {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder appendText(Object builder, String text)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(29, CallSiteLinkage
                                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684b4750764a76684c5a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(29, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType builderAppendType()
    {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = String.class;
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendText2(Object builder, String text)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(30, CallSiteLinkage
                                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684b4750764a76684c5a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(30, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendText3(Object builder, String text)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(31, CallSiteLinkage
                                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684b4750764a76684c5a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(31, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendObject(Object builder, Object value)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        StringBuilder result;
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(32, CallSiteLinkage
                                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684e4858334b7656595a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendObjectType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(32, null, error);
            }
        }
        try
        {
            result = (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
        return result;
    }

    private static MethodType builderAppendObjectType()
    {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static String describeCommand(Object command)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        String result;
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(33, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e45492f6f56364e5862774b7468634c31446343623354533743735a4270682f4744365454426e6741366779677233687a55315a2b7766355867336135357335596c62",
                stringType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(33, null, error);
            }
        }
        try
        {
            result = (String) ((CallSite) linked.get()).getTarget().invokeExact(command);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
        return result;
    }

    private static Iterator iteratorOf(Object collection)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage
                        .keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a595737596c6956565479492f704a505854474d727232452b69776653392b3969626953537868327a4b6d3968506f7348307666765a6e7632413059646b382b383058384977684d6d5034506664594d584b554536544a4d2b71305a78416d7248366e46413d3d",
                iteratorType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(34, null, error);
            }
        }
        try
        {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(collection);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType iteratorType()
    {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Iterator.class, parameters);
    }

    private static Collection valuesOf(Object map)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage
                        .keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a595737596c6956567238503968634c314463436233544666694d6578356b307a2f6e66433155786a62386b532f7a675867614f4f67372f30427851384178754e304137596c6846537a54502b64384c5654474e75574a55716a59",
                collectionType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(35, null, error);
            }
        }
        try
        {
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(map);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType collectionType()
    {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Collection.class, parameters);
    }

    private static boolean hasNextItem(Object iterator)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(36, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a595737596c69565637704b75524e4b6d2f644536544a4d2b71305a78422f2f447a5953535a303453326c3642444e6957565450736342356c304f632f733076346c53714e4532",
                hasNextType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(36, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType hasNextType()
    {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(boolean.class, parameters);
    }

    private static Object nextItem(Object iterator)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        Object result;
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage
                        .keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a595737596c69565637704b75524e4b6d2f644536544a4d2b71305a7842352b446669596935782f7936413051697879554952647573757555412f627368796d396f4a2f494e3651466e7450735a66436d6e45624f574a5571453d",
                nextType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(37, null, error);
            }
        }
        try
        {
            result = (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
        return result;
    }

    private static MethodType nextType()
    {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Object.class, parameters);
    }

    private static StringBuilder appendText4(Object builder, String text)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(38, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684b4750764a76684c5a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(38, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String builderToString2(Object builder)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(39, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527970762f436d6d3051332b726e344b522b34622f3064324b654d3374633443746f787646584379484f4a654e3237495a70724945736d5457684a387248366e4857593d",
                stringType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(39, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendText5(Object builder, String text)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(40, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684b4750764a76684c5a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(40, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendObject2(Object builder, Object value)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        StringBuilder result;
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(41, CallSiteLinkage
                                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684e4858334b7656595a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendObjectType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(41, null, error);
            }
        }
        try
        {
            result = (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
        return result;
    }

    private static StringBuilder appendText6(Object builder, String text)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(42, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684b4750764a76684c5a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(42, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendObject3(Object builder, Object value)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(43,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684e4858334b7656595a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendObjectType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(43, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String commandName(Object command)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(44, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e45492f6f56364e5862774b7468634c31446343623354533743735a4270682f4744365454426e6741366779677233687a55315a2b7766355867336135357335596c62",
                stringType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(44, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(command);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String argumentUsage(CommandArgument argument)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        String result;
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(45, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386767646238497774645948324a4a70446e723449654a694c6e482f4c6f4452435069446252356b376d756d4847354f33797945797a667769795933657668672b6b6b6f59634575766f685374705a7243574c75595056444d32334f4d37435849666954617a706c2b6a72375354423037444b3531514c3368436f346550416939304936516430366f64554739355131556c76334c75424e63577a4f4d374f584d4f32535a7856777067486d5851357a2b7a532f69317171",
                argumentUsageType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(45, null, error);
            }
        }
        try
        {
            result = (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
        return result;
    }

    private static MethodType argumentUsageType()
    {
        Class<?>[] parameters = new Class[1];
        parameters[0] = CommandArgument.class;
        return MethodType.methodType(String.class, parameters);
    }

    private static String toStringOf(Object builder)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(46, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527970762f436d6d3051332b726e344b522b34622f3064324b654d3374633443746f787646584379484f4a654e3237495a70724945736d5457684a387248366e4857593d",
                stringType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(46, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendText7(Object builder, String text)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(47, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684b4750764a76684c5a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(47, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendObject4(Object builder, Object value)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        StringBuilder result;
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage
                        .keep(48, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684e4858334b7656595a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendObjectType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(48, null, error);
            }
        }
        try
        {
            result = (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
        return result;
    }

    private static String builderToString3(Object builder)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(49, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527970762f436d6d3051332b726e344b522b34622f3064324b654d3374633443746f787646584379484f4a654e3237495a70724945736d5457684a387248366e4857593d",
                stringType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(49, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendText8(Object builder, String text)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(50, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056555470506639434f554c614e4c6a6342757575666770483768762f527a3977337a6936334333706b563449512f516b766d413059646b382b395143393463684b4750764a76684c5a536e6a4e37584f4172614d6278567773687a69586a647579422b6830512f39685878415765302b786c384b6163527335596c536f513d3d",
                builderAppendType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(50, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String formatLine(String format, Object[] params)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(51, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056555470506639434f5537664c49544c4e2f434c6142526c38433769596935782f7936413051697872475161596678672b6b30775a34414f6f4d6f4b39346331494676334c75424e63577a4f4d374f584c50754b6178686a706d6261526a39327a6e4b343251332b7a3130505a66516838526351634e344e702b774b38744d3353413d3d",
                formatType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(51, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(format, params);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType formatType()
    {
        Class<?>[] parameters = new Class[2];
        parameters[0] = String.class;
        parameters[1] = Object[].class;
        return MethodType.methodType(String.class, parameters);
    }

    private static void sendMessage(Object sender, String message)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(52, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "623930362b746f57386f746e447a6e2b495074425032374c6335665844765342594239452b4348795353784f33797945797a66776933306565666b4338313874596367346d736753795a4e61456e7931412f784e4b4747414d625857424c617a65676c2b387969744251684f33797945797a6677697a394b4a717833",
                sendType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(52, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(sender, message);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType sendType()
    {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = String.class;
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle bootstrapHandle()
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(BaseArgumentCommand.class, "cvt", bootstrapType()),
                        null);
            }
            catch (ReflectiveOperationException error)
            {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType()
    {
        Class<?>[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        parameters[2] = Object.class;
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType initializerType()
    {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(void.class, parameters);
    }

    private static void runInitializer()
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e454937346c414332624e504d4a464e5369474335724945736d5457684a38726e616c",
                initializerType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void runSecondInitializer()
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e4549373468414332624e504d4a464e5369474335724945736d5457684a38726e616c",
                initializerType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static Object putArgument(Object map, Object key, Object value)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a595737596c6956567238503968634c31446343623354452b79555141746d7a547a435254556f347a65317a674b326a473856634c4941394559375939746d6d4e4943373445684633627a4b4c6c6a5047724b507143445374574b6277313273695033516a6b7634442b2b335144743230414c5a733038776b55314d5a35733559413d",
                bootstrapType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void showUsage(Object command, CommandSender sender)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e4549366f566748312f34492b5a694c6e482f4c6f4452434c477359516c777369336a527a567032334b3331773730675741664f4e34672b30452f6273734f736459482f4a4931556b4854502b64384c5654474e75574a55716a59",
                senderType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(command, sender);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType senderType()
    {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = CommandSender.class;
        return MethodType.methodType(void.class, parameters);
    }

    private static Object getArgument(Object map, Object key)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a595737596c6956567238503968634c31446343623354425079555141746d7a547a435254556f347a65317a674b326a473856634c4941394559375939746d2f66514a2b4a5a76564876384966454445574c464f4c664d574e65516679746b79536239485738786e6d553d",
                mapGetType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType mapGetType()
    {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType(Object.class, parameters);
    }

    private static void showUsageForInvalid(Object command, CommandSender sender)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386d497563663875674e4549366f566748312f34492b5a694c6e482f4c6f4452434c477359516c777369336a527a567032334b3331773730675741664f4e34672b30452f6273734f736459482f4a4931556b4854502b64384c5654474e75574a55716a59",
                senderType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(command, sender);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void runArgument(Object argument, CommandSender sender, String[] args)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null)
        {
            try
            {
                linked =
                        CallSiteLinkage.keep(7,
                                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                        "6263707a754e30562b493539455365735965424a4c4858636337665844765342594238353379376c5352397979436935335133746f32455765767768386767646238497774645948324a4a70446e723449654a694c6e482f4c6f4452434f75565944566e37422f6c654464726878473779675332676e73516650513775553878626349387574784d326f396a466e627a4b38564a4d47544b4c2b2f6a4c2f4f4265426f34385337345333465432792b3931675369795667315a2b7766355867336135357335596c62",
                runArgumentType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(argument, sender, args);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType runArgumentType()
    {
        Class<?>[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = CommandSender.class;
        parameters[2] = String[].class;
        return MethodType.methodType(void.class, parameters);
    }

    private static void reportError(Object ex)
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(),
                                "61733472745a59502b49357056564c6c4c504e634b6d6e414d35724945736d5457684a383754332f51697054327a7933307a6672675730655765302b786c384b616352312f653474365a4665434550304a4b6364627a4758", errorType()), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(ex);
        }
        catch (Throwable throwable)
        {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType errorType()
    {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(void.class, parameters);
    }
}
