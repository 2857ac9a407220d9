/*
 * Adapts a Netty channel to the NettyHandler interface. inject adds an inbound and an outbound
 * handler to the channel's pipeline, and both hand every packet they see to a consumer. uninject
 * removes those handlers by name. Both jobs run as tasks on the channel's event loop, and the
 * handler names come from the static strings table. Most private helpers follow one pattern: they
 * read a slot in Linkage.cells, link a call site through bootstrap on first use, cache either the
 * site or the linkage error, and then invoke the site's target. The ByteData factory methods are
 * not supported by this implementation.
 */
package me.brasavia.verus.compat.v1_7_R4;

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
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.RequiredArgsConstructor;
import me.brasavia.verus.compat.netty.NettyHandler;
import me.brasavia.verus.data.bytes.ByteData;

import net.minecraft.util.io.netty.channel.Channel;
import net.minecraft.util.io.netty.channel.ChannelHandler;
import net.minecraft.util.io.netty.channel.ChannelHandlerContext;
import net.minecraft.util.io.netty.channel.ChannelInboundHandlerAdapter;
import net.minecraft.util.io.netty.channel.ChannelOutboundHandlerAdapter;
import net.minecraft.util.io.netty.channel.ChannelPromise;
import net.minecraft.util.io.netty.channel.ChannelPipeline;
import net.minecraft.util.io.netty.channel.EventLoop;
import net.minecraft.util.io.netty.util.concurrent.DefaultThreadFactory;

/**
 * Instances hold no fields of their own. All shared state is static: the strings and iv arrays and
 * the Linkage cell cache. Any number of instances therefore see the same names and the same linked
 * call sites.
 */
public class ShadedNettyHandler implements NettyHandler {
    /**
     * Table of decrypted pipeline handler names, read at fixed indexes by inject2 and uninject2.
     * It stays null until loadStrings runs, so both of those methods fail with a
     * NullPointerException inside their event-loop task if the table was never filled.
     */
    public static String[] strings;
    /**
     * Initialization vector that loadStrings passes to every decrypt call. loadIv must run before
     * loadStrings, or each decrypt call receives null.
     */
    public static byte[] iv;

    static {
        // Both initializer call sites run inside one try, so if the first fails, the second is
        // never attempted.
        try {
            // Runs before the second initializer, so anything the second one depends on must be
            // prepared here.
            runFirstInitializer();
            runSecondInitializer();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    // Bootstrap for the linked call sites: the name carries the hex/Base64 encoded target descriptor.
    public static Object bootstrap(Object lookup, Object name, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // Rebuilds the encoded descriptor from the call-site name. It reads two characters per
        // step, parses each slice with the radix given by the expression, and appends the
        // resulting char. Math.min stops the last slice at the end of the name when the length is
        // odd.
        StringBuilder builder = new StringBuilder();
        for (int i = 0x35bf ^ 0x35bf; i < ((String) name).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) name)
                    .substring(i, Math.min(i + (0x20f ^ 0x20d), ((String) name).length())),
                    0x69a9 ^ (int) -7734055997701854791L));
        }
        // The rebuilt text must be valid Base64, or the decoder throws IllegalArgumentException
        // and the call site fails to link.
        byte[] encoded = Base64.getDecoder().decode(builder.toString());
        // Output buffer of the same length, because the XOR step below maps each input byte to
        // exactly one output byte.
        byte[] decoded = new byte[encoded.length];
        // placeholder key bytes
        byte[] key = new byte[0x4210 ^ 0x4200];
        // XORs each encoded byte with the key byte at position i modulo the key length, so the key
        // repeats over the input. For example, with a key of length k, byte 37 uses key[37 % k].
        for (int i = 0x479c ^ (int) 7191422906037979036L; i < encoded.length; i++) {
            byte b = key[i % key.length];
            decoded[i] = (byte) (encoded[i] ^ b);
        }
        // Holds every argument that resolveHandle reads by slot: the fields split out of the
        // decoded descriptor, plus the lookup and the expected call-site type.
        Object[] parts = new Object[0x2664 ^ (int) 114311503770822242L];
        // Splits the decoded text with a limit and copies a fixed range of the pieces into parts.
        // If the split yields fewer pieces than that range needs, arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(new String(decoded).split("", 0x28f0 ^ (int) -3414279166713911052L),
                (int) 5782581377052465642L ^ 0x59ea, parts, 0xbb7 ^ (int) -2985508252227204169L,
                (int) 8119080247917293789L ^ 0x30d9);
        // The lookup and the type are stored after the copy so that the copied range cannot
        // overwrite them.
        parts[0x5092 ^ 0x5096] = lookup;
        parts[(int) 1353656915833413258L ^ 0x5e8f] = type;
        // The resolved handle is wrapped in a ConstantCallSite, so each linked site keeps one
        // fixed target for the life of the class.
        return toCallSite(resolveHandle(parts));
    }

    // Decrypts Base64 data (salt followed by cipher text) with a password-derived key and the given IV.
    public static String decrypt(String data, String password, byte[] ivBytes) throws UnsupportedEncodingException {
        // The input is Base64 text whose decoded bytes hold the salt first and the cipher text
        // after it. Both parts are sliced out of this single buffer.
        byte[] content = (byte[]) decode(getDecoder(), data);
        // placeholder salt bytes
        byte[] salt = new byte[(int) -5288865106736702692L ^ 0x1b0c];
        // The cipher text length is the content length minus the salt size. Content shorter than
        // the salt makes the length negative and throws NegativeArraySizeException.
        byte[] cipherText = new byte[content.length - (0x111d ^ (int) 8744590536058343741L)];
        // Copies the leading salt bytes out of the decoded content.
        copySalt(content, 0x25cd ^ (int) -356353904700545587L, salt, 0x4153 ^ (int) 665574030840971603L,
                0x4667 ^ (int) 5912334632577156727L);
        // Copies the rest of the content, starting right after the salt, into the cipher text
        // buffer.
        copyCipherText(content, 0x54b6 ^ (int) 7996434819670103190L, cipherText, (int) 3040239218048649347L ^ 0x4883,
                content.length - (0x27e8 ^ (int) 2348350364966725576L));
        // The key spec combines the password characters, the salt, an iteration count and a key
        // length in bits. Changing any of these produces a different key, and decryption then
        // fails or yields garbage.
        PBEKeySpec spec = new PBEKeySpec((char[]) toCharArray(password), salt, (int) 2251260026490464981L ^ 0x2a99, 0x6df6 ^ 0x6cf6);
        // Derives the secret with the key factory and uses its raw encoded bytes as the AES key
        // material.
        byte[] keyBytes = (byte[]) getEncoded(generateSecret(getKeyFactory(""), spec));
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = getCipher("");
        // Initializes the cipher with the mode value from the expression, the AES key spec and the
        // supplied IV. The same IV must be used for every string that was encrypted with it.
        initCipher(cipher, (int) -700576360740940655L ^ 0x1493, keySpec, new IvParameterSpec(ivBytes));
        // Runs the whole cipher text through in one step. A wrong key, a wrong IV or bad padding
        // surfaces here as the cipher's exception.
        byte[] plain = (byte[]) doFinal(cipher, cipherText);
        // The charset name is passed to the String constructor, which throws
        // UnsupportedEncodingException for a name the runtime does not know.
        return new String(plain, "");
    }

    /**
     * This implementation cannot allocate ByteData buffers, so any caller that reaches this method
     * gets UnsupportedOperationException.
     */
    @Override
    public ByteData of(int capacity) {
        throw new UnsupportedOperationException();
    }

    /**
     * Uses a ConstantCallSite, so setTarget can never change what a linked site calls.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Builds threads with the Netty DefaultThreadFactory from the relocated package. The pool
     * name, daemon flag and priority pass straight through.
     */
    @Override
    public ThreadFactory newThreadFactory(String poolName, boolean daemon, int priority) {
        return new DefaultThreadFactory(poolName, daemon, priority);
    }

    /**
     * The channel arrives untyped and is cast to the relocated Netty Channel. Passing any other
     * type throws ClassCastException before any work is done.
     */
    @Override
    public void inject(Object channel, Consumer consumer) {
        callInject(this, (Channel) channel, consumer);
    }

    /**
     * Both removals run inside one task on the channel's event loop, so the pipeline is changed
     * only from that loop's thread. Because execute only queues the task, uninject can return
     * before the handlers are gone.
     */
    public void uninject2(Channel channel) {
        executeUninject(uninjectEventLoop(channel), () -> {
            ChannelPipeline pipeline = uninjectPipeline(channel);
            // Each remove is guarded by a get, because ChannelPipeline.remove(String) throws
            // NoSuchElementException when no handler has that name. A channel that was never
            // injected is therefore left unchanged.
            if (uninjectGetFirst(pipeline, strings[0x4d36 ^ 0x4d3c]) != null) {
                uninjectRemoveFirst(pipeline, strings[(int) -3242790519973069319L ^ 0x3df2]);
            }
            // The second handler is checked and removed on its own, so removal still works when
            // only one of the two handlers is present.
            if (uninjectGetSecond(pipeline, strings[0x20d4 ^ 0x20d8]) != null) {
                uninjectRemoveSecond(pipeline, strings[0x4575 ^ (int) 6893312992708937080L]);
            }
        });
    }

    /**
     * Same cast rule as inject. The actual removal happens in uninject2 through callUninject.
     */
    @Override
    public void uninject(Object channel) {
        callUninject(this, (Channel) channel);
    }

    /**
     * Reads the descriptor slots: an int kind, the lookup, the owner class name, the method name,
     * and a method descriptor resolved against the class loader of a named class. It also reads
     * the caller class that findSpecial uses.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The found handle is adapted with asType to the call site's expected type. If the two
            // types cannot be converted, asType throws WrongMethodTypeException.
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[(int) 1885494667328368787L ^ 0x3090]),
                    parts[(int) 8171103988477858541L ^ 0x12e9],
                    Class.forName((String) parts[(int) -6400386334950655048L ^ 0x7bb8]), parts[0x4ac3 ^ 0x4ac2],
                    MethodType.fromMethodDescriptorString((String) parts[0x2feb ^ 0x2fe9],
                    Class.forName(parts[0x5f8f ^ 0x5f8b].toString()).getClassLoader()),
                    Class.forName(parts[0x39f3 ^ 0x39f7].toString())))
                    .asType((MethodType) parts[0x7ecb ^ (int) -2748837601254277426L]);
        } catch (Throwable e) {
            // Rethrows unchanged. ClassNotFoundException, IllegalAccessException and
            // NoSuchMethodException reach bootstrap's caller as they are.
            throw e;
        }
    }

    /**
     * Adds the packet handlers on the channel's event loop, but only when both named handlers are
     * already in the pipeline. If either is missing, nothing is added and the consumer never
     * receives packets from this channel.
     */
    public void inject2(Channel channel, Consumer<Object> consumer) {
        executeInject(injectEventLoop(channel), () -> {
            ChannelPipeline pipeline = injectPipeline(channel);
            // Both lookups must succeed. The two new handlers are placed relative to existing
            // handlers, so their positions depend on those names being present.
            if (injectGetFirst(pipeline, strings[0x323d ^ (int) -5185226141429910989L]) != null
                    && injectGetSecond(pipeline, strings[0x473c ^ (int) -5640666663931066573L]) != null) {
                // The inbound handler is added relative to one base name and sees the packets read
                // from the channel.
                injectAddInbound(pipeline, strings[0x39cd ^ 0x39dd], strings[0x524c ^ 0x525d], new PacketHandlerIn(consumer));
                // The outbound handler is added relative to another base name and sees the packets
                // written to the channel. Both handlers share the same consumer.
                injectAddOutbound(pipeline, strings[0x3471 ^ 0x3463], strings[0x1fa6 ^ (int) -1790930358032654411L],
                        new PacketHandlerOut(consumer));
            }
        });
    }

    /**
     * Allocates a fresh table on each call, replacing any earlier one. Each entry is filled by its
     * own decrypt helper through its own linkage cell. Every call passes the current iv, so loadIv
     * must have run first.
     */
    public static void loadStrings() {
        strings = new String[0x37d5 ^ 0x37c1];
        // Each assignment goes to a fixed index that inject2 and uninject2 later read. Reordering
        // or changing an index changes which name those methods look up.
        strings[(int) 3229184759364072294L ^ 0x336e] = decryptFirstString("",
                "", iv);
        strings[0xb9a ^ (int) -5216581356900840554L] = decryptSecondString("",
                "", iv);
        strings[(int) -5322610140795355403L ^ 0x3ef5] = decryptThirdString("",
                "", iv);
        strings[0x7fa7 ^ 0x7fb7] = decryptFourthString("",
                "", iv);
        strings[0x229e ^ 0x228f] = decryptFifthString("",
                "", iv);
        strings[(int) -6343833976578238301L ^ 0x18ad] = decryptSixthString("",
                "", iv);
        strings[(int) 3563821625788870024L ^ 0x2d85] = decryptSeventhString("",
                "", iv);
        strings[0x676e ^ 0x677c] = decryptEighthString("",
                "", iv);
        strings[(int) -8043650103824595316L ^ 0x4683] = decryptNinthString("",
                "", iv);
        strings[(int) -2101310370156095559L ^ 0x57b2] = decryptTenthString("",
                "", iv);
        strings[0x26c5 ^ 0x26cc] = decryptEleventhString("",
                "", iv);
        strings[0x3fd2 ^ 0x3fd4] = decryptTwelfthString("",
                "", iv);
        strings[0x1c45 ^ (int) 7036915971574996033L] = decryptThirteenthString("",
                "", iv);
        strings[0x49dd ^ (int) 731673165209553358L] = decryptFourteenthString("",
                "", iv);
        strings[(int) 1121240640420579103L ^ 0x71d] = decryptFifteenthString("",
                "", iv);
        strings[(int) -45172644953177971L ^ 0x408a] = decryptSixteenthString("",
                "", iv);
        strings[0x619a ^ 0x619f] = decryptSeventeenthString("",
                "", iv);
        strings[(int) -7833951521053050260L ^ 0x7a66] = decryptEighteenthString("",
                "", iv);
        strings[(int) 3747273946882387024L ^ 0x2c51] = decryptNineteenthString("",
                "", iv);
        strings[0x254d ^ 0x254e] = decryptTwentiethString("",
                "", iv);
    }

    // Resolves a static, virtual or special method handle depending on the kind.
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // Picks the lookup method from kind. The first value gives findStatic and the second gives
        // findVirtual. Every other value falls through to findSpecial, with caller as the class
        // that the special invocation is checked against.
        return ((Integer) kind).intValue() == ((int) -5946689985783513045L ^ 0x41af)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x3660 ^ 0x7349)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Wrapping existing byte arrays is also unsupported here and always throws.
     */
    @Override
    public ByteData wrap(byte[] bytes, int offset, int length) {
        throw new UnsupportedOperationException();
    }

    /**
     * Allocates a new IV array and sets each position from a constant expression. The (byte) cast
     * keeps only the low 8 bits of each int result.
     */
    public static void loadIv() {
        iv = new byte[0x5eed ^ 0x5efd];
        // Each line sets one IV position. Any change alters the IV, and strings encrypted with the
        // old IV would no longer decrypt.
        iv[(int) 1466345776664814681L ^ 0x2458] = (byte) (0x1caf ^ (int) -7857662961752466279L);
        iv[0x79cf ^ (int) 4387342988745931212L] = (byte) (0xffff8107 ^ (int) 1909994870181756641L);
        iv[0x54a1 ^ (int) -8253050482721794904L] = (byte) (0x119b ^ 0x1188);
        iv[0x43c9 ^ 0x43cf] = (byte) (0xffffef0e ^ (int) 197035730692739254L);
        iv[0x2f8d ^ (int) 9187387761466814337L] = (byte) (0x3778 ^ (int) 5264669193726342966L);
        iv[0x5fd9 ^ 0x5fdc] = (byte) (0x1ef1 ^ (int) -6951535504948977986L);
        iv[0x2f90 ^ (int) -593515637939097702L] = (byte) (0x22fd ^ (int) 2212823728503399045L);
        iv[0x15e2 ^ 0x15e0] = (byte) (0x5b38 ^ (int) -7633082991610143969L);
        iv[0x3f6c ^ (int) -4460021982947164308L] = (byte) ((int) 547643506022183437L ^ 0xffff8d90);
        iv[0x3e2 ^ (int) -8597688519797767187L] = (byte) (0x6b04 ^ (int) 3061936847367203689L);
        iv[0x6bae ^ 0x6ba0] = (byte) ((int) 6881890879372548712L ^ 0xffffa5a6);
        iv[0x6033 ^ 0x6037] = (byte) ((int) -4447752975074432426L ^ 0x6a4a);
        iv[0x1e7f ^ (int) -6392311203728712076L] = (byte) (0xffff966d ^ 0x69e8);
        iv[(int) 8177413965450601700L ^ 0x64ec] = (byte) (0x4fd7 ^ 0x4fbc);
        iv[0x628c ^ 0x628b] = (byte) (0x7a9 ^ 0x7d0);
        iv[(int) -442459834252510383L ^ 0x3b5c] = (byte) ((int) 229493880880390568L ^ 0xffff9e1f);
    }

    /**
     * Uses cell 0. On first use it links a site through the bootstrap handle, passing this class's
     * lookup, a name and the void() type. A LinkageError is cached in the cell so that later calls
     * rethrow it instead of linking again.
     */
    private static void runFirstInitializer() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        voidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the target's type to be exactly ()void. Linkage.site has already
        // checked that the target type equals the requested type.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Linkage.pass rethrows whatever the target threw without wrapping it, including
            // checked exceptions.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 1 to cache the handle for the static bootstrap method, which every other cell
     * links through. Reflective failures are turned into LinkageErrors by failure, so they can be
     * cached and rethrown the same way as link errors.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic on this class with bootstrapType. The lookup fails if no static
                // method matching that name and type exists.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(ShadedNettyHandler.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Object, Object, Object)Object, which matches the erased signature of bootstrap: lookup,
     * name, type.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * ()void, the type expected for the two initializer sites.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 2. It is the same pattern as runFirstInitializer and runs only after that one has
     * returned normally.
     */
    private static void runSecondInitializer() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        voidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 3. It invokes a target of type (Object, String)byte[] with the decoder and the
     * text, and decrypt uses the result as the decoded salt and cipher text bytes.
     */
    private static byte[] decode(Object decoder, String text) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The decoder is typed as Object here, which is why decrypt casts the returned value.
     */
    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Uses cell 4. It invokes a no-argument target and casts the result to Base64.Decoder for
     * decode to use.
     */
    private static Base64.Decoder getDecoder() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * ()Base64.Decoder, with no arguments.
     */
    private static MethodType decoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Uses cell 5. decrypt calls it once to move the salt bytes out of the decoded content.
     */
    private static void copySalt(Object source, int sourcePos, Object target, int targetPos, int length) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        copyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, int, Object, int, int)void, the same parameter shape as System.arraycopy.
     */
    private static MethodType copyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 6 for the cipher text copy. It has the same type as copySalt but its own cell, so
     * each of the two links and caches its own site.
     */
    private static void copyCipherText(Object source, int sourcePos, Object target, int targetPos, int length) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        copyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 7. It takes the password as Object and returns a char array for PBEKeySpec.
     */
    private static char[] toCharArray(Object text) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        charArrayType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)char[].
     */
    private static MethodType charArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Uses cell 8. It returns the raw key bytes that become the AES key in decrypt.
     */
    private static byte[] getEncoded(Object key) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        encodedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)byte[], the same shape as the decode type except for the argument list.
     */
    private static MethodType encodedType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Uses cell 9. It derives a SecretKey from the factory and the PBE key spec. Derivation
     * failures propagate unwrapped through Linkage.pass.
     */
    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        secretType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, KeySpec)SecretKey.
     */
    private static MethodType secretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Uses cell 10. It takes an algorithm name and returns a SecretKeyFactory. An unknown
     * algorithm surfaces as the target's exception.
     */
    private static SecretKeyFactory getKeyFactory(String algorithm) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (String)SecretKeyFactory.
     */
    private static MethodType keyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Uses cell 11. It takes a transformation name and returns the Cipher that initCipher and
     * doFinal then use.
     */
    private static Cipher getCipher(String transformation) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (String)Cipher.
     */
    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Uses cell 12. It passes the cipher, the mode, the key and the IV spec in that order. It must
     * be called before doFinal on the same cipher.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        initType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, int, Key, AlgorithmParameterSpec)void.
     */
    private static MethodType initType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 13. It runs the final cipher step over the whole input and returns the plain
     * bytes.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        doFinalType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, byte[])byte[].
     */
    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Uses cell 14. The cell is filled on the first call, and the call itself then goes directly
     * to inject2 on the handler. The handler must be a ShadedNettyHandler or the cast throws.
     */
    private static void callInject(Object handler, Channel channel, Consumer consumer) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        injectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            ((ShadedNettyHandler) handler).inject2(channel, consumer);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Channel, Consumer)void.
     */
    private static MethodType injectType() {
        Class<?>[] parameters = {Object.class, Channel.class, Consumer.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 15. It casts the loop to EventLoop and queues the removal task there. It returns
     * as soon as the task is queued.
     */
    private static void executeUninject(Object eventLoop, Runnable task) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        executeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            ((EventLoop) eventLoop).execute(task);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Runnable)void. Both execute helpers share this type.
     */
    private static MethodType executeType() {
        Class<?>[] parameters = {Object.class, Runnable.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 16. It returns the channel's own event loop, so the removal runs on the thread
     * that owns the pipeline.
     */
    private static EventLoop uninjectEventLoop(Object channel) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        eventLoopType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return ((Channel) channel).eventLoop();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)EventLoop.
     */
    private static MethodType eventLoopType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(EventLoop.class, parameters);
    }

    /**
     * Uses cell 17. It is called inside the removal task, so the pipeline is fetched on the event
     * loop thread.
     */
    private static ChannelPipeline uninjectPipeline(Object channel) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        pipelineType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return ((Channel) channel).pipeline();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)ChannelPipeline.
     */
    private static MethodType pipelineType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ChannelPipeline.class, parameters);
    }

    /**
     * Uses cell 18. It returns the handler registered under the name, or null, which uninject2
     * uses to skip a missing handler.
     */
    private static ChannelHandler uninjectGetFirst(Object pipeline, String name) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        handlerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return ((ChannelPipeline) pipeline).get(name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, String)ChannelHandler. The get and remove helpers all share this type.
     */
    private static MethodType handlerType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(ChannelHandler.class, parameters);
    }

    /**
     * Uses cell 19. It removes the handler by name. It is only called after uninjectGetFirst has
     * found that name.
     */
    private static ChannelHandler uninjectRemoveFirst(Object pipeline, String name) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        handlerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return ((ChannelPipeline) pipeline).remove(name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 20. It is the existence check for the second handler and is separate from the
     * first check's cell.
     */
    private static ChannelHandler uninjectGetSecond(Object pipeline, String name) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        handlerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return ((ChannelPipeline) pipeline).get(name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 21. It removes the second handler by name after its check has passed.
     */
    private static ChannelHandler uninjectRemoveSecond(Object pipeline, String name) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        handlerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return ((ChannelPipeline) pipeline).remove(name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 22. The cell is filled on first use, and the call goes directly to uninject2 on
     * the handler, which must be a ShadedNettyHandler.
     */
    private static void callUninject(Object handler, Channel channel) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        uninjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            ((ShadedNettyHandler) handler).uninject2(channel);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Channel)void.
     */
    private static MethodType uninjectType() {
        Class<?>[] parameters = {Object.class, Channel.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 23. It queues the injection task on the event loop and returns before the handlers
     * are added.
     */
    private static void executeInject(Object eventLoop, Runnable task) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        executeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            ((EventLoop) eventLoop).execute(task);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 24. It returns the channel's event loop for the injection task. This is a separate
     * cell from the one uninjection uses.
     */
    private static EventLoop injectEventLoop(Object channel) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        eventLoopType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return ((Channel) channel).eventLoop();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 25. It fetches the pipeline inside the injection task, on the event loop thread.
     */
    private static ChannelPipeline injectPipeline(Object channel) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        pipelineType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return ((Channel) channel).pipeline();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 26. It returns the first base handler or null. A null result stops inject2 from
     * adding anything.
     */
    private static ChannelHandler injectGetFirst(Object pipeline, String name) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        handlerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return ((ChannelPipeline) pipeline).get(name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 27. It is the second existence check, evaluated only when the first one found a
     * handler, because of the && short circuit.
     */
    private static ChannelHandler injectGetSecond(Object pipeline, String name) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        handlerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return ((ChannelPipeline) pipeline).get(name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 28. It invokes the linked target with the pipeline, a base name, a new name and
     * the inbound handler, and returns the pipeline.
     */
    private static ChannelPipeline injectAddInbound(Object pipeline, String baseName, String name, ChannelHandler handler) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        addType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (ChannelPipeline) ((CallSite) linked.get()).getTarget().invokeExact(pipeline, baseName, name, handler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, String, String, ChannelHandler)ChannelPipeline: pipeline, base name, new name,
     * handler.
     */
    private static MethodType addType() {
        Class<?>[] parameters = {Object.class, String.class, String.class, ChannelHandler.class};
        return MethodType.methodType(ChannelPipeline.class, parameters);
    }

    /**
     * Uses cell 29. It places the outbound handler the same way, with its own base name and new
     * name.
     */
    private static ChannelPipeline injectAddOutbound(Object pipeline, String baseName, String name, ChannelHandler handler) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        addType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (ChannelPipeline) ((CallSite) linked.get()).getTarget().invokeExact(pipeline, baseName, name, handler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 30. It invokes a (String, String, byte[])String target with the data, the password
     * and the IV, and returns the result that loadStrings stores.
     */
    private static String decryptFirstString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (String, String, byte[])String, the same parameter shape as decrypt.
     */
    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Uses cell 31. It has the same type as the first string helper but its own cached site.
     */
    private static String decryptSecondString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 32 and fills one fixed slot of the strings table.
     */
    private static String decryptThirdString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 33. Any error from the target reaches loadStrings unwrapped.
     */
    private static String decryptFourthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 34. It is called fifth in loadStrings' fixed order.
     */
    private static String decryptFifthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 35. A cached linkage error here makes every later call rethrow that same error.
     */
    private static String decryptSixthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 36 and returns the decrypted text for the seventh assignment.
     */
    private static String decryptSeventhString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 37. It has the same pattern: look up, link once, then invokeExact.
     */
    private static String decryptEighthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 38. invokeExact requires the argument types to be exactly String, String and
     * byte[].
     */
    private static String decryptNinthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 39 and is called tenth in loadStrings.
     */
    private static String decryptTenthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 40. It is linked through the shared bootstrap handle in cell 1.
     */
    private static String decryptEleventhString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 41 and fills its slot from the linked target's result.
     */
    private static String decryptTwelfthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 42. A failure in an earlier helper stops loadStrings before this one runs.
     */
    private static String decryptThirteenthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 43. Its site links lazily, on the first call only.
     */
    private static String decryptFourteenthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 44 and is called fifteenth in loadStrings.
     */
    private static String decryptFifteenthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 45. It has the same type as the other string helpers, with an independent cache.
     */
    private static String decryptSixteenthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 46. Its result goes into one fixed strings slot.
     */
    private static String decryptSeventeenthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 47. Its errors propagate through Linkage.pass unchanged.
     */
    private static String decryptEighteenthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage.keep(47,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 48. Its site is linked on first use only.
     */
    private static String decryptNineteenthString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage.keep(48,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(48, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 49, the last index in the fifty-slot cells array. A new helper would need a new
     * index and a larger array.
     */
    private static String decryptTwentiethString(String data, String password, byte[] ivBytes) {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage.keep(49,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(49, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, ivBytes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Caches the linked call site, or the linkage error, per call site cell.
    private static final class Linkage {
        /**
         * One slot per helper, indexed 0 to 49. Each slot is written at most once, by keep, and
         * then read by every later call.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(50);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first writer fill a slot. Threads that race here all read
         * back the stored Linkage, so they share the same site or the same error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached error on every call, so a failed link keeps failing the same way
         * instead of retrying.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with the lookup, the name and the type. It then checks that the
         * result is a CallSite whose target type equals the requested type at arguments[2]. Errors
         * pass through as they are, and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to the matching linkage error. If the cause is already a
         * LinkageError, that cause is returned. Otherwise IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError, and
         * NoSuchFieldException becomes NoSuchFieldError, while any other case stays
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // Keeps the original cause, or the reflective exception itself when it has no cause,
            // so the stack trace still shows where the failure started.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T lets a checked throwable leave without being declared. Its
         * RuntimeException return type lets callers write "throw pass(...)", so the compiler sees
         * every path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /** Hands each packet the player sends to the consumer. */
    @RequiredArgsConstructor
    static class PacketHandlerIn extends ChannelInboundHandlerAdapter {
        /**
         * Receives every packet read on this channel. It is shared with the matching outbound
         * handler created by inject2.
         */
        private final Consumer<Object> consumer;

        @Override
        public void channelRead(ChannelHandlerContext context, Object packet) throws Exception {
            // The packet is passed down the pipeline before the consumer sees it. A consumer
            // exception therefore cannot stop the packet from reaching the next handlers.
            super.channelRead(context, packet);
            this.consumer.accept(packet);
        }
    }

    /** Hands each packet the player is sent to the consumer. */
    @RequiredArgsConstructor
    static class PacketHandlerOut extends ChannelOutboundHandlerAdapter {
        /**
         * Receives every packet written to this channel, in the order the writes reach this
         * handler.
         */
        private final Consumer<Object> consumer;

        @Override
        public void write(ChannelHandlerContext context, Object packet, ChannelPromise promise) throws Exception {
            // The write is forwarded first, with its original promise, and the consumer gets the
            // packet afterwards. The consumer sees the same object that the next outbound handler
            // received.
            super.write(context, packet, promise);
            this.consumer.accept(packet);
        }
    }
}
