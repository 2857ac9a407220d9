/*
 * Defines the chunk map packet, which holds an unload flag, chunk coordinates, a ground-up flag
 * and the section state, and hands itself to a PacketHandler. Calls to other parts of the program
 * go through call sites that are linked on first use and cached by slot in Linkage.cells. Each
 * site is built by running dwj on an encoded string: dwj rebuilds a field list, resolveHandle8 and
 * findHandle9 turn it into a MethodHandle, and wrapCallSite fixes that handle in a
 * ConstantCallSite. A failed link is cached too, so every later call on that slot rethrows the
 * same error. wrap chains the storage, configuration, NMS manager and Netty handler sites before
 * it reaches the chunk data site.
 */
package me.brasavia.verus.compat.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.netty.NettyHandler;
import me.brasavia.verus.data.bytes.ByteData;
import me.brasavia.verus.data.state.State;
import me.brasavia.verus.data.transaction.world.SectionData;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.config.VerusConfiguration;

/**
 * Subclasses fill the protected fields; this class only exposes them and routes handling and byte
 * wrapping through linked call sites.
 */
public abstract class VPacketPlayOutMapChunk extends VPacket {

    protected boolean unload;
    protected int chunkX;
    protected int chunkZ;
    /**
     * State wrapper around the per-section data of this chunk.
     */
    protected State<SectionData[]> chunkMap;
    protected boolean groundUp;
    /**
     * Computed once during class initialization by countSite, so a failure while linking or
     * counting there makes the class fail to initialize.
     */
    private static final int count = countSite();

    /**
     * A ConstantCallSite never changes its target, so each linked site keeps its resolved handle
     * for the life of the class; an argument that is not a MethodHandle throws ClassCastException.
     */
    public static Object wrapCallSite(Object target) {
        return new ConstantCallSite((MethodHandle)target);
    }

    // Bootstrap for the call sites below: turns the encoded site description into a linked call site.
    public static Object dwj(Object l, Object obfuscatedsName, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Reads the site string in fixed-width chunks, parses each chunk as an integer in a fixed
        // radix and appends it as one char; Math.min keeps a short final chunk in bounds, and a
        // chunk that is not a valid number throws NumberFormatException.
        StringBuilder s1 = new StringBuilder();
        for (int j = 0x5c41 ^ 0x5c41; j < ((String)obfuscatedsName).length(); j += 2) {
            s1.append((char)Integer.parseInt(((String)obfuscatedsName).substring(j, Math.min(j + ((int) 4013123884109816667L ^ 0x6359), ((String)obfuscatedsName).length())), (int) -4218157604116880081L ^ 0x253f));
        }
        // The rebuilt text must be valid Base64, otherwise decode throws IllegalArgumentException
        // and linking fails.
        byte[] s2 = Base64.getDecoder().decode(s1.toString());
        byte[] s6 = new byte[s2.length];
        // Key table filled by the assignments below; it is applied cyclically to the decoded
        // bytes.
        byte[] s3 = new byte[(int) -3145439644485667617L ^ 0x34cf];
        s3[0x65f4 ^ 0x65f4] = (byte) (0xffffa118 ^ 0x5ed7);
        s3[(int) 7329782309656214334L ^ 0x3b36] = (byte) (0x64ec ^ 0x64ff);
        s3[0x2747 ^ 0x274e] = (byte) (0xffff8667 ^ (int) 4601595228988668299L);
        s3[(int) 2907986218543238455L ^ 0x4d32] = (byte) ((int) -8380501880588970055L ^ 0x57f7);
        s3[0x72dd ^ 0x72d1] = (byte) (0x3fb7 ^ 0x3fcd);
        s3[(int) -2522918129596616642L ^ 0x303a] = (byte) ((int) -8761161550678442184L ^ 0xffffc0fe);
        s3[0x7de5 ^ (int) -3301802369892712986L] = (byte) (0x44bd ^ 0x44d8);
        s3[0x599a ^ 0x5995] = (byte) (0xffff9107 ^ (int) -7701862670902726988L);
        s3[0x5a ^ (int) -5624431343954821033L] = (byte) (0x4a5f ^ 0x4a50);
        s3[(int) -6253812239443154569L ^ 0x2976] = (byte) ((int) -2038537206921934716L ^ 0x48ff);
        s3[(int) 4697673471306509806L ^ 0x2dec] = (byte) ((int) -9062037672054214138L ^ 0x3227);
        s3[0x7c41 ^ 0x7c4b] = (byte) (0x596e ^ 0x595a);
        s3[(int) -5241987888047975549L ^ 0x1384] = (byte) (0x66a4 ^ (int) 7125280461219194514L);
        s3[0x72 ^ 0x74] = (byte) ((int) 3436206920380190511L ^ 0xf06);
        s3[(int) -2705944926805293424L ^ 0x69e] = (byte) (0x2d38 ^ (int) -8597902447823803054L);
        // XORs each decoded byte with s3[z % s3.length], so the key repeats across inputs longer
        // than the table; an empty input breaks out at once and gives an empty string.
        int z = 0x1728 ^ (int) 346800733498119976L;
        do {
            if (z >= s2.length) {
                break;
            }
            byte b = s3[z % s3.length];
            s6[z] = (byte)(s2[z] ^ b);
            z++;
        } while (true);
        // Uses the platform default charset to turn the bytes back into text.
        String s7 = new String(s6);
        // The limit caps the number of fields, so a marker inside the last field leaves that field
        // whole.
        String[] split = s7.split("4Vh12VW2", 0x77aa ^ 0x77ae);
        // Lays the fields out in the slots resolveHandle8 reads: the split strings are copied in
        // first, then the caller's lookup and the expected call site type go into their own fixed
        // slots.
        Object[] data = new Object[0x551a ^ 0x551c];
        System.arraycopy(split, (int) 3006605110110353488L ^ 0x7850, data, 0x217c ^ (int) -3992322373947743876L, 0x6dff ^ (int) 3191725132645166587L);
        data[(int) -2461658358218743697L ^ 0x206b] = l;
        data[(int) -1158534305308190732L ^ 0x57f1] = type;
        Object[] o = data;
        // The returned CallSite is checked by Linkage.link, which needs its target type to equal
        // the requested type exactly.
        return wrapCallSite(resolveHandle8(o));
    }

    public State<SectionData[]> getChunkMap() {
        return this.chunkMap;
    }

    public boolean isUnload() {
        return this.unload;
    }

    @Override
    public void handle(PacketHandler handler) {
        // handleSite links slot 2 on first use and then passes this packet to the handler.
        handleSite(handler, this);
    }

    /**
     * Runs storageEngineSite and configurationSite first and discards the configuration, then gets
     * the NMS manager and from it the Netty handler, which wraps the whole array (offset 0, length
     * data.length); a null array throws NullPointerException only after those calls, when
     * data.length is read.
     */
    public static ByteData wrap(byte[] data) {
        configurationSite(storageEngineSite());
        return chunkDataSite(nettyHandlerSite(nmsManagerSite()), data, 0, data.length);
    }

    public int getChunkZ() {
        return this.chunkZ;
    }

    // Picks findStatic, findVirtual or findSpecial by the decoded handle kind.
    public static Object findHandle9(Object o, Object obj, Object invoker, Object method, Object handler, Object cls) throws IllegalAccessException, NoSuchMethodException {
        int kind1 = ((Integer)o).intValue();
        // One kind code selects findStatic, a second selects findVirtual, and any other value
        // falls through to findSpecial.
        if (!(kind1 == (0x7452 ^ (int) 2378877927354824288L))) {
            if (((Integer)o).intValue() == (0x5e97 ^ 0x18d2)) {
                return ((MethodHandles.Lookup)obj).findVirtual((Class)invoker, (String)method, (MethodType)handler);
            } else {
                // findSpecial binds to cls as the special caller, so the lookup must have private
                // access to that class or IllegalAccessException is thrown.
                return ((MethodHandles.Lookup)obj).findSpecial((Class)invoker, (String)method, (MethodType)handler, (Class)cls);
            }
        } else {
            return ((MethodHandles.Lookup)obj).findStatic((Class)invoker, (String)method, (MethodType)handler);
        }
    }

    /**
     * Reads, by fixed slot, the kind code, the lookup, the declaring class name, the method name,
     * the descriptor, the class whose loader resolves that descriptor, the special-caller class
     * and the expected type. Class.forName loads and initializes classes through this class's
     * loader, and the special-caller name is loaded even for static and virtual kinds, so it must
     * name a loadable class.
     */
    public static Object resolveHandle8(Object[] s) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        Object kind = Integer.parseInt((String)s[0x5be7 ^ (int) 2928714185980271588L]);
        Object lookup = s[0x95a ^ (int) 3483347300305078622L];
        Object declaringClass = Class.forName((String)s[0x3c3 ^ (int) -2587324784857578557L]);
        Object methodNameFinal = s[0x22b9 ^ (int) -7930983740031884616L];
        // Class names inside the descriptor are resolved through the given loader; one it cannot
        // find throws TypeNotPresentException.
        MethodType methodType = MethodType.fromMethodDescriptorString((String)s[0x2405 ^ (int) 7897420215586137095L], Class.forName(s[0x14e2 ^ (int) 7445203800480027878L].toString()).getClassLoader());
        Object refClassType = Class.forName(s[0x5e7f ^ (int) 8686116622202592891L].toString());
        // asType adapts the found handle to the expected type and throws WrongMethodTypeException
        // if no conversion exists.
        return ((MethodHandle)findHandle9(kind, lookup, declaringClass, methodNameFinal, methodType, refClassType)).asType((MethodType)s[0x3e67 ^ 0x3e62]);
    }

    public int getChunkX() {
        return this.chunkX;
    }

    @Override
    public int ordinal() {
        // Always returns the value cached in count rather than recomputing it.
        return count;
    }

    public boolean isGroundUp() {
        return this.groundUp;
    }

    /**
     * Slot 0: the first caller links the site, and a LinkageError raised while linking is stored
     * in place of the site. After that it calls VPacket.count() directly.
     */
    private static int countSite() {
        Linkage res = Linkage.cells.get(0);
        if (res == null) {
            try {
                res = Linkage.keep(0, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "6f68345043614d34534668676867517856486b5077626f494477617049316c585a384a4559526c6b443865385658633170793143553265385747454451422f48676870524a7134375231306e756c777853466b396761775556417579656e3965497435695630676e512f72374c556c553942682b4243626142673d3d", countType()), null);
            } catch (LinkageError error) {
                res = Linkage.keep(0, null, error);
            }
        }
        try {
            return VPacket.count();
        } catch (Throwable tw) {
            // pass rethrows the original throwable unchanged, including checked ones, instead of
            // wrapping it.
            throw Linkage.pass(tw);
        }
    }

    /**
     * Slot 1 caches a handle to dwj; every site method gets its bootstrap here, so a failure in
     * this slot is rethrown by res.get() on every later link attempt.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage res = Linkage.cells.get(1);
        if (res == null) {
            try {
                res = Linkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayOutMapChunk.class, "dwj", bootstrapHandleType()), null);
            } catch (ReflectiveOperationException error) {
                // Turns the reflective failure into the matching LinkageError, so the site
                // methods, which only catch LinkageError, cache it like any other link error.
                res = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                res = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)res.get();
    }

    /**
     * Must match dwj's declared signature exactly, because findStatic looks methods up by exact
     * type.
     */
    private static MethodType bootstrapHandleType() {
        Class<?>[] classes = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, classes);
    }

    private static MethodType countType() {
        Class<?>[] classes = {};
        return MethodType.methodType(int.class, classes);
    }

    /**
     * Slot 2 is linked first; then handler is cast to PacketHandler, so a handler of another type
     * throws ClassCastException, which pass rethrows as is.
     */
    private static void handleSite(Object handler, VPacketPlayOutMapChunk packet) {
        Linkage res = Linkage.cells.get(2);
        if (res == null) {
            try {
                res = Linkage.keep(2, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "6f68345043614d34534668676867517856486b5077626f494477617049316c585a384a5663424d684f744b73454551526a693948556e2b4a526a51735a3175426d537754446163675456703232474a6f537a3038355031546251696a595556545a5931616378412f57357935486c4d517457464b5758366356585256667776517042355646756b5965566477683146304b6d4d4c796f414f5653696e506d70655a6f4a664f314e5a5875576e53684d7a6b5877594153725544513d3d", handleType()), null);
            } catch (LinkageError error) {
                res = Linkage.keep(2, null, error);
            }
        }
        try {
            ((PacketHandler) handler).handle(packet);
        } catch (Throwable tw) {
            throw Linkage.pass(tw);
        }
    }

    private static MethodType handleType() {
        Class<?>[] classes = {Object.class, VPacketPlayOutMapChunk.class};
        return MethodType.methodType(void.class, classes);
    }

    /**
     * Slot 3; invokeExact needs the static call type (Object)VerusConfiguration to equal the
     * target type, which link has already checked. A cached link error is thrown by res.get()
     * inside the try and reaches the caller through pass.
     */
    private static VerusConfiguration configurationSite(Object storageEngine) {
        Linkage res = Linkage.cells.get(3);
        if (res == null) {
            try {
                res = Linkage.keep(3, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "6f68345043614d34534668676867517856486b5077626f49447861794956745864496b6155773567474e4b6f486d514c6f536448557965365844464957543242714235564d364d38584556516731706d453268653561644b457a4f5266414566583446524c785a71484e4b6843457456393246665532475a5279384a6577584272687845537155685231423669787457483330667749775554774f764b56784563706864627851305875576e53684d7a6b5877594153725544513d3d", configurationType()), null);
            } catch (LinkageError error) {
                res = Linkage.keep(3, null, error);
            }
        }
        try {
            return (VerusConfiguration)((CallSite)res.get()).getTarget().invokeExact(storageEngine);
        } catch (Throwable tw) {
            throw Linkage.pass(tw);
        }
    }

    private static MethodType configurationType() {
        Class<?>[] classes = {Object.class};
        return MethodType.methodType(VerusConfiguration.class, classes);
    }

    /**
     * Slot 4, a no-argument site returning the StorageEngine; it links and fails in the same way
     * as configurationSite.
     */
    private static StorageEngine storageEngineSite() {
        Linkage res = Linkage.cells.get(4);
        if (res == null) {
            try {
                res = Linkage.keep(4, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "6f68345043614d34534668676867517856486b5077626f49447861794956745864496b6155773567474e4b6f486d514c6f536448557965365844464957543242714235564c4b6739585664396a3145304c476462675a6b7345303376416b5254504942526468746847646e2f536734546f7a78635254796651473849626733573443685643725176546c4e57676c4e704647705268356b5445466551475273444a64343d", storageEngineType()), null);
            } catch (LinkageError error) {
                res = Linkage.keep(4, null, error);
            }
        }
        try {
            return (StorageEngine)((CallSite)res.get()).getTarget().invokeExact();
        } catch (Throwable tw) {
            throw Linkage.pass(tw);
        }
    }

    private static MethodType storageEngineType() {
        Class<?>[] classes = {};
        return MethodType.methodType(StorageEngine.class, classes);
    }

    /**
     * Slot 5; offset and length are passed as primitive ints, so chunkDataType uses Integer.TYPE
     * for the invokeExact signature to match.
     */
    private static ByteData chunkDataSite(Object nettyHandler, byte[] data, int offset, int length) {
        Linkage res = Linkage.cells.get(5);
        if (res == null) {
            try {
                res = Linkage.keep(5, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "6f68345043614d34534668676867517856486b5077626f494477617049316c585a384a615a51353745353242486c555276775a495748654155584a4f57514b432f533132563745385345596e756c777853466b3967656367597979505a32566264734e595a517875424d436c5378424b73437462513244445547454f626b58527467394546756b4d55454a3271465630477a52653561644b457a4f52664267424b74514e", chunkDataType()), null);
            } catch (LinkageError error) {
                res = Linkage.keep(5, null, error);
            }
        }
        try {
            return (ByteData)((CallSite)res.get()).getTarget().invokeExact(nettyHandler, data, offset, length);
        } catch (Throwable tw) {
            throw Linkage.pass(tw);
        }
    }

    private static MethodType chunkDataType() {
        Class<?>[] classes = {Object.class, byte[].class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(ByteData.class, classes);
    }

    /**
     * Slot 6 maps the given NMS manager object to its NettyHandler.
     */
    private static NettyHandler nettyHandlerSite(Object nms) {
        Linkage res = Linkage.cells.get(6);
        if (res == null) {
            try {
                res = Linkage.keep(6, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "6f68345043614d34534668676867517856486b5077626f494477617049316c585a384a3654536c4343393275484551583868684242794736597a496461683739716739564849347652314a2f695559304c476462675a6b7345303376416b5254504942526468746847646e2f536734546f7a7863525479505732304b626836636f523556456239685a314e6e6d4531494732454f33366f4a476c47514a686745526273474d553032556f6f3d", nettyHandlerType()), null);
            } catch (LinkageError error) {
                res = Linkage.keep(6, null, error);
            }
        }
        try {
            return (NettyHandler)((CallSite)res.get()).getTarget().invokeExact(nms);
        } catch (Throwable tw) {
            throw Linkage.pass(tw);
        }
    }

    private static MethodType nettyHandlerType() {
        Class<?>[] classes = {Object.class};
        return MethodType.methodType(NettyHandler.class, classes);
    }

    /**
     * Slot 7, a no-argument site returning the NMSManager used by wrap.
     */
    private static NMSManager nmsManagerSite() {
        Linkage res = Linkage.cells.get(7);
        if (res == null) {
            try {
                res = Linkage.keep(7, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "6f68345043614d34534668676867517856486b5077626f494477617049316c585a384a3654536c4343393275484551583868684242794736597a4964616837366f516856424b677454414a46684155794c4668596d2b593354414470496b7841636f4a48616b6f2b52635771435651573653314757324f4e51433830516a6e2b7268564141714d3845674a46684155794c46685968766c4a", nmsManagerType()), null);
            } catch (LinkageError error) {
                res = Linkage.keep(7, null, error);
            }
        }
        try {
            return (NMSManager)((CallSite)res.get()).getTarget().invokeExact();
        } catch (Throwable tw) {
            throw Linkage.pass(tw);
        }
    }

    private static MethodType nmsManagerType() {
        Class<?>[] classes = {};
        return MethodType.methodType(NMSManager.class, classes);
    }

    // Holds each call site once linked, or the error its linking raised.
    private static final class Linkage {

        /**
         * Eight slots, indices 0 to 7, one per site method above; a new site needs a new index
         * within this size.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);

        final Object value;
        /**
         * Exactly one of value and error is set by the callers in this class.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot, so when two threads link at once the first
         * stored result wins and both return it. For example, thread A stores site X, thread B
         * builds Y, its CAS fails, and B returns X.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }

        /**
         * Throws the same stored error instance on every call, so a failed site keeps failing the
         * same way.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * o holds the lookup, the encoded string and the expected type. The bootstrap result must
         * be a CallSite whose target type equals o[2]. Errors pass through unchanged; any other
         * throwable is wrapped in BootstrapMethodError.
         */
        static Object link(MethodHandle bootstrap, Object... o) {
            try {
                Object result = bootstrap.invokeWithArguments(o);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)result).getTarget().type().equals(o[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error err) {
                throw err;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires a bootstrap taking at least two parameters with a Lookup first, then passes its
         * result through identity for the class in o[2], so a result of another type fails with
         * ClassCastException wrapped in BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... o) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)o[2]).invoke(bootstrap.invokeWithArguments(o));
            } catch (Error err) {
                throw err;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Prefers a LinkageError already present as the cause. Otherwise IllegalAccessException
         * maps to IllegalAccessError, NoSuchMethodException to NoSuchMethodError,
         * NoSuchFieldException to NoSuchFieldError, and anything else to
         * IncompatibleClassChangeError. The new error's cause is the inner cause if there is one,
         * else the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError)cause.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so tw is thrown as is, checked or not; the declared return type
         * only lets callers write throw pass(tw), and the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable tw) throws T {
            throw (T)tw;
        }
    }
}
