/*
 * Abstract packet that carries a GameMode and reports one class-wide ordinal fixed when the class
 * initializes. Reading the ordinal and dispatching to a PacketHandler each first try to link a
 * call site through the static bootstrap method dab, then make the direct call. Results are cached
 * per slot in CallSiteLinkage.cells: slot 1 holds the shared bootstrap handle, slot 0 the ordinal
 * site and slot 2 the handler site. dab decodes its string argument into a lookup description,
 * which resolveHandle and findHandle turn into a ConstantCallSite.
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

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

import org.bukkit.GameMode;

public abstract class VPacketPlayOutRespawn extends VPacket
{
	/**
	 * Set during class initialization, so linking runs before any instance exists; a throwable
	 * from VPacket.count() fails class initialization.
	 */
	private static final int count = linkCount();
	
	/**
	 * Returned by getGameMode; never assigned here, so subclasses must set it.
	 */
	protected GameMode gameMode;
	
	@Override
	public int ordinal()
	{
		// A static value, shared by all instances and subclasses.
		return count;
	}

	public GameMode getGameMode()
	{
		return this.gameMode;
	}
	
	@Override
	public void handle(PacketHandler handler)
	{
		// The first dispatch links the slot-2 site before calling the handler.
		linkHandle(handler, this);
	}
	
	private static int linkCount()
	{
        // Linking is tried only while slot 0 is empty; the first stored site or error ends
        // retries.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap handle is fetched inside the try, so a cached failure from slot 1
                // is also caught and stored in slot 0.
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(VPacketPlayOutRespawn.bootstrapHandle(), MethodHandles.lookup(), "42526a546b7647754f4d395533513333677456436368304f3035333774536e4155356c4e70382f49516e516255367575396273797846506e5561665637464a304f68694f6a7657764e38316878577155795a4669597763496b3472346e697632646449506734534b626d77754436717338656f636c523641", VPacketPlayOutRespawn.countType()), null);
            }
            catch (LinkageError error) {
                // The LinkageError is cached rather than thrown, so the ordinal still comes from
                // the direct call below.
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            return VPacket.count();
        }
        catch (Throwable thrown) {
              // pass rethrows without wrapping, so checked exceptions escape undeclared.
              throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Looks up dab once and keeps the handle in slot 1; a stored error is rethrown by get() on
     * each later call.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayOutRespawn.class, "dab", VPacketPlayOutRespawn.bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                // failure maps the reflective exception to a LinkageError so it fits the cell and
                // is thrown unchecked.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * Must equal dab's exact signature, three Objects in and an Object out, or findStatic fails.
     */
    private static MethodType bootstrapType() {
        final java.lang.Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * site checks that the linked target has exactly this no-argument, int-returning type.
     */
    private static MethodType countType() {
        final java.lang.Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Mirrors linkCount on slot 2; a handler of the wrong type throws ClassCastException, rethrown
     * by pass.
     */
    private static void linkHandle(Object handler, VPacketPlayOutRespawn packet) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(VPacketPlayOutRespawn.bootstrapHandle(), MethodHandles.lookup(), "42526a546b7647754f4d395533513333677456436368304f3035333774536e4155356c637473574e6432454c4670694b334c6b3378557653543672713058425344552b346c76573250633143323375302b2f46434d693156735a5078397a584555645a54746361544669386547492b4c352f63367a6b7248584c4b4430305a6a4178694a6a62754f43634245334669792f4d39476553634969617a7871796e41554e6b47372f72505958492f4c356a4d30656c736b523642", VPacketPlayOutRespawn.handleType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            ((PacketHandler) handler).handle(packet);
        }
        catch (Throwable thrown) {
              throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Dispatch-site type: an Object and this packet class, returning void.
     */
    private static MethodType handleType() {
        final java.lang.Class<?>[] parameters = {Object.class, VPacketPlayOutRespawn.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * The ConstantCallSite's target cannot be replaced later.
     */
    public static Object toCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }

    // Bootstrap: decodes the hex-wrapped, XOR-encoded Base64 descriptor and links the described method.
    public static Object dab(final Object caller, final Object data, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Reads the input two characters at a time, parses each chunk as a number in the given
        // radix and appends it as a char to rebuild Base64 text.
        final StringBuilder sb = new StringBuilder();
        for (int i = (int)-1145478940463198973L ^ 0xd03; i < ((String)data).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)data).substring(i, Math.min(i + ((int)8879875988633179520L ^ 0x5582), ((String)data).length())), (int)-4974026794005929587L ^ 0x619d));
        }
        // Malformed Base64 raises IllegalArgumentException out of dab.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] array = new byte[decode.length];
        final byte[] bytes = "KEY_PLACEHOLDER".getBytes();
        // Each byte j is XORed with key byte j modulo the key length, cycling the key over longer
        // input.
        for (int j = (int)4095038445271911639L ^ 0xcd7; j < decode.length; ++j) {
            array[j] = (byte)(decode[j] ^ bytes[j % bytes.length]);
        }
        // Uses the platform default charset.
        final String s = new String(array);
        final Object[] array2 = new Object[0x71f ^ (int)-3664554242561013991L];
        // Splitting on the separator yields the leading entries; caller and type are written into
        // their slots afterwards.
        System.arraycopy(s.split("lFrWRe2E", 0x6405 ^ 0x6401), 0x754 ^ 0x754, array2, 0x185c ^ 0x185c, (int)-6775255122109767643L ^ 0x6021);
        array2[(int)2739398817915892037L ^ 0x7141] = caller;
        array2[(int)1066298516827014455L ^ 0x532] = type;
        // resolveHandle already adapts the handle to the requested type before it is wrapped.
        return toCallSite(resolveHandle(array2));
    }

    /**
     * Takes the kind code, lookup, owner class name, method name, descriptor, loader-source class
     * name and special-caller class name from fixed slots, finds the handle, then asType fits it
     * to the MethodType in the array.
     */
    public static Object resolveHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String)array[0x19c1 ^ (int)949418532418886082L]), array[0x489e ^ (int)-3576384972065322854L], Class.forName((String)array[(int)-4476993602051877953L ^ 0x53bf]), array[(int)-5763326025052165564L ^ 0x6a45], MethodType.fromMethodDescriptorString((String)array[(int)-1893739733226352444L ^ 0x10c6], Class.forName(array[0x46e ^ 0x46a].toString()).getClassLoader()), Class.forName(array[0x124 ^ 0x120].toString()))).asType((MethodType)array[0x36d6 ^ 0x36d3]);
        }
        catch (final Throwable t) {
            throw t;
        }
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        // One kind code picks findStatic, another findVirtual; any other value falls through to
        // findSpecial with specialCaller.
        return ((Integer) kind).intValue() == (0x7909 ^ 0x78f8)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) 2711769662667888294L ^ 0x2c5e)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) specialCaller);
    }

    // Caches, per slot, either the linked value or the error raised while linking it.
    private static final class CallSiteLinkage {

        /**
         * Three slots: 0 for the ordinal site, 1 for the bootstrap handle, 2 for the dispatch
         * site.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray(3);

        final Object value;
        final LinkageError error;
        
        /**
         * Each keep call passes null for one of the two arguments, so a cell carries either a
         * value or an error.
         */
        CallSiteLinkage(Object value, LinkageError error) {
        	this.value = value;
        	this.error = error;
        }

        static CallSiteLinkage keep(int i, Object v, LinkageError e) {
            // Only the first stored result sticks; racing threads all return whatever won the
            // compareAndSet.
            cells.compareAndSet(i, null, new CallSiteLinkage(v, e));
            return cells.get(i);
        }

        Object get() {
            // A stored failure is rethrown each time, never cleared.
            if (this.error != null) throw this.error;
            return this.value;
        }

        /**
         * Checks that the bootstrap takes a Lookup first, then casts its result through an
         * identity handle of the class in args[2]; non-Error failures become BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
        	try {
        		if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
        		return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (final Error e) {
            	throw e;
            } catch (final Throwable e) {
            	throw new BootstrapMethodError(e);
            }
        }

        /**
         * Errors are rethrown as is, anything else becomes BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
        	try {
        		final Object site = bootstrap.invokeWithArguments(args);
        		if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (final Error e) {
            	throw e;
            } catch (final Throwable e) {
            	throw new BootstrapMethodError(e);
            }
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // Erasure turns the cast to T into no check, so any throwable leaves unchanged.
            throw (T) thrown;
        }

        /**
         * Returns a LinkageError cause directly; otherwise the last matching check sets the error
         * type, and the cause, or the exception itself, is attached.
         */
        static LinkageError failure(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            LinkageError e = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                e = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                e = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                e = new NoSuchFieldError(error.getMessage());
            }
            e.initCause(error.getCause() == null ? error : error.getCause());
            return e;
        }
    }
}
