/*
 * Abstract packet that carries an entity id and an effect value, exposes them through getters, and
 * reports one class-wide ordinal fixed when the class initializes. Both the ordinal lookup and
 * dispatch to a PacketHandler first try to link a call site through the static bootstrap method
 * dcf, and then make the direct call. Linking results are cached in CallSiteLinkage.cells, one
 * slot each: slot 1 holds the bootstrap handle that both linking steps share, slot 0 the ordinal
 * site, and slot 2 the handler site. dcf turns its string argument into a lookup description,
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
import me.brasavia.verus.data.transaction.effects.Effectable;

public abstract class VPacketPlayOutRemoveEntityEffect extends VPacket implements Effectable
{
	/**
	 * Computed during class initialization, so linkCount runs before any instance exists; a
	 * LinkageError from linking is cached rather than thrown, but a throwable from VPacket.count()
	 * escapes and fails class initialization.
	 */
	private static final int count = linkCount();
	
	/**
	 * Entity id returned by getId; this class never assigns it, so subclasses must set it.
	 */
	protected int id;
	/**
	 * Effect value returned by getEffect; like id, it is left for subclasses to fill in.
	 */
	protected int effect;
	
	@Override
	public int getId()
	{
		return this.id;
	}
	
	@Override
	public int ordinal()
	{
		// A static read, so every instance of every subclass reports the same ordinal.
		return count;
	}
	
	public int getEffect()
	{
		return this.effect;
	}
	
	@Override
	public void handle(PacketHandler handler)
	{
		// Going through linkHandle makes the first dispatch link the slot-2 call site before the
		// handler is called.
		linkHandle(handler, this);
	}

	private static int linkCount()
	{
        // A null slot means nothing has been stored yet; once keep stores a site or an error,
        // later calls skip linking.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // site calls the bootstrap with this class's lookup, the encoded string and the
                // expected () -> int type, and rejects a result that is not a CallSite or whose
                // target type differs.
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(VPacketPlayOutRemoveEntityEffect.bootstrapHandle(), MethodHandles.lookup(), "5244594b764d684256534e7a566b4e5535316c626656776743725043576b517364424944424b70455733746166584b417a4652664b4852734877537759457437657a5a4a7639745363534e30565163636a456c59616b6f6e5970333359457765626d515143727842536b6c6b43584f6f2f6c6c735a536c314e53695465455a6352777353345a343d", VPacketPlayOutRemoveEntityEffect.countType()), null);
            }
            catch (LinkageError error) {
                // The failure is stored instead of thrown, so later calls find the slot filled and
                // do not retry.
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            return VPacket.count();
        }
        catch (Throwable thrown) {
              // pass rethrows the throwable unchanged, so checked exceptions leave without a
              // throws clause.
              throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Resolves the handle to dcf once and keeps it in slot 1; if that failed, each call rethrows
     * the same cached LinkageError through get().
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayOutRemoveEntityEffect.class, "dcf", VPacketPlayOutRemoveEntityEffect.bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError, e.g. NoSuchMethodException
                // becomes NoSuchMethodError, so they can be cached and thrown unchecked.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            }
            catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * findStatic needs an exact match, so this mirrors dcf's signature: three Object parameters
     * and an Object result.
     */
    private static MethodType bootstrapType() {
        final java.lang.Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Type expected of the ordinal site; site compares the linked target's type against it.
     */
    private static MethodType countType() {
        final java.lang.Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Same slot pattern as linkCount, using slot 2; a handler that is not a PacketHandler fails
     * with ClassCastException, which pass rethrows.
     */
    private static void linkHandle(Object handler, VPacketPlayOutRemoveEntityEffect packet) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(VPacketPlayOutRemoveEntityEffect.bootstrapHandle(), MethodHandles.lookup(), "5244594b764d684256534e7a566b4e5535316c626656776743725043576b51736442495346614142626d354b4f45476b35565a614b57785a41534f4564576c33656a3138754d785a5543466c656a342f6e6c647459584637614c33494746676f646c306446714d66447942664e6c616c33686858496d314d4568486d58313973516a5a516f344a685a43786a567859526d554e66646d596d55494c49576c73375a586b6445614262523070504e55477a3251776447305a784b544b786646425847474963345a6f3d", VPacketPlayOutRemoveEntityEffect.handleType()), null);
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
     * Type expected of the dispatch site: an Object and this packet class, returning void.
     */
    private static MethodType handleType() {
        final java.lang.Class<?>[] parameters = {Object.class, VPacketPlayOutRemoveEntityEffect.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * The ConstantCallSite keeps its target for good; the cast fails if the argument is not a
     * MethodHandle.
     */
    public static Object toCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }

    // Bootstrap: decodes the hex-wrapped, XOR-encoded Base64 descriptor and links the described method.
    public static Object dcf(Object caller, Object data, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Walks the string two characters at a time, parses each chunk as a number in the given
        // radix and appends it as a char, rebuilding Base64 text.
        final StringBuilder encoded = new StringBuilder();
        for (int i = (int)-6355512881714292318L ^ 0x19a2; i < ((String)data).length(); i += 2) {
            encoded.append((char)Integer.parseInt(((String)data).substring(i, Math.min(i + (0x6497 ^ (int)2083878244657947797L), ((String)data).length())), 0x13d9 ^ 0x13c9));
        }
        // Invalid Base64 throws IllegalArgumentException, which propagates out of dcf.
        final byte[] decoded = Base64.getDecoder().decode(encoded.toString());
        final byte[] decodedSecret = new byte[decoded.length];
        final byte[] secret = "KEY_PLACEHOLDER".getBytes();
        // Byte i is XORed with key byte i modulo the key length, so the key repeats across input
        // longer than itself.
        for (int i = 0x4bbb ^ (int)-3163190121549771845L; i < decoded.length; i++) {
            decodedSecret[i] = (byte) (decoded[i] ^ secret[i % secret.length]);
        }
        // Bytes are turned into text with the platform default charset.
        final String string = new String(decodedSecret);
        final Object[] array = new Object[0x2e11 ^ (int)-9057951264075141609L];
        // The decoded text is split on the separator and the leading pieces are copied into the
        // array, leaving the caller and type entries to be filled next.
        System.arraycopy(string.split("FMZWxSnX", (int)7362061479966674351L ^ 0xdab), 0x1f9a ^ 0x1f9a, array, (int)6271483848022841060L ^ 0x56e4, (int)-6693558002256954804L ^ 0x3a48);
        array[0x579a ^ (int)-5381077354502137954L] = caller;
        array[0x91a ^ 0x91f] = type;
        return toCallSite(resolveHandle(array));
    }

    /**
     * Chooses the lookup method by a numeric kind code: one value selects findStatic, another
     * findVirtual, and any other value findSpecial with specialCaller as the calling class.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x769b ^ 0x74fe)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x5b5e ^ (int) -8816987325138438793L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) specialCaller);
    }

    /**
     * Reads a kind code, lookup, owner class name, method name, descriptor, loader-source class
     * name and special-caller class name from fixed slots; the descriptor is parsed with that
     * class's loader, and asType adapts the found handle to the MethodType kept in the array.
     */
    public static Object resolveHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String)array[(int)6268173532044221415L ^ 0x5be4]), array[(int)-6497273371149991587L ^ 0x159], Class.forName((String)array[(int)-6609689591752409990L ^ 0x3c7a]), array[0x1b1f ^ 0x1b1e], MethodType.fromMethodDescriptorString((String)array[(int)3857926911611138033L ^ 0x6ff3], Class.forName(array[0x7cb6 ^ (int)-1698579004866397006L].toString()).getClassLoader()), Class.forName(array[(int)6704207880473574401L ^ 0x7c05].toString()))).asType((MethodType)array[(int)-8829584932369071825L ^ 0x12a]);
        }
        catch (final Throwable t) {
            throw t;
        }
    }

    // Caches, per slot, either the linked value or the error raised while linking it.
    private static final class CallSiteLinkage {

        /**
         * One cell per linking slot: 0 for the ordinal site, 1 for the bootstrap handle, 2 for the
         * dispatch site.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray(3);

        final Object value;
        final LinkageError error;
        
        /**
         * Every keep call passes null for one of the two, so a cell holds either a value or an
         * error.
         */
        CallSiteLinkage(Object value, LinkageError error) {
        	this.value = value;
        	this.error = error;
        }

        static CallSiteLinkage keep(int i, Object v, LinkageError e) {
            // compareAndSet from null keeps only the first result stored for a slot; when threads
            // race, each reads back that winner rather than its own result.
            cells.compareAndSet(i, null, new CallSiteLinkage(v, e));
            return cells.get(i);
        }

        Object get() {
            // A cached failure is rethrown on every call, so one failed lookup keeps failing the
            // same way.
            if (this.error != null) throw this.error;
            return this.value;
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup, then passes its result through
         * an identity handle of the class in args[2], which casts it to that class; checked
         * failures become BootstrapMethodError.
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
         * Errors pass through unchanged; any other throwable from the bootstrap is wrapped in
         * BootstrapMethodError.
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
            // The cast to T is erased, so the original throwable is thrown as is; the
            // RuntimeException return type lets callers write throw pass(...).
            throw (T) thrown;
        }

        /**
         * A LinkageError cause is returned as is; otherwise later checks overwrite e, so the most
         * specific match wins, and the original cause, or the exception itself, is attached.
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
