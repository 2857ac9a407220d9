/*
 * Adapts the creative-slot packet to a shared handler type: accept(Object) casts the packet and
 * sends it through a lazily created CallSite instead of calling a method directly. On first use,
 * bootstrapHandle looks up the static dsz method. CallSiteLinkage.site then invokes it with a
 * lookup, an encoded string and the expected method type. dsz turns that string into the inputs
 * that resolveHandle resolves into a MethodHandle inside a ConstantCallSite. The bootstrap handle
 * and the call site are cached in an AtomicReferenceArray, so resolution runs once per slot and a
 * cached LinkageError is rethrown on every later call.
 */
package me.brasavia.verus.compat.v1_7_R4.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.packets.VPacketPlayInSetCreativeSlot;

import net.minecraft.server.v1_7_R4.PacketPlayInSetCreativeSlot;

public class SPacketPlayInSetCreativeSlot extends VPacketPlayInSetCreativeSlot {
	// Picks findStatic, findVirtual or findSpecial depending on the handle kind
	public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
		// The kind is compared as an unboxed Integer; one value selects findStatic, another
		// findVirtual, and any other value falls through to findSpecial, the only branch that
		// reads specialCaller.
		return ((Integer) kind) == (0x2b09 ^ 0x2a8d) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) :
		        ((Integer) kind) == ((int) -5411078491338695068L ^ 0x21f6) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) specialCaller);
	}

	/**
	 * Every input comes from a fixed slot of args, which dsz fills with decoded Strings plus the
	 * caller lookup and the requested type. The descriptor is parsed with the class loader of a
	 * named class, and asType adapts the found handle to the requested type, throwing
	 * WrongMethodTypeException when no conversion exists.
	 */
	public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			return ((MethodHandle) findMethodHandle(Integer.parseInt((String) args[(int) -1843640490201683099L ^ 0x6b66]), args[0x1414 ^ (int) -2385886493643107312L], Class.forName((String) args[0x72aa ^ 0x72aa]), args[0x60ab ^ 0x60aa], MethodType.fromMethodDescriptorString((String) args[0x2594 ^ 0x2596], Class.forName(args[(int) -7974057172474523423L ^ 0x10e5].toString()).getClassLoader()), Class.forName(args[0x38d1 ^ (int) 1928075333878167765L].toString()))).asType((MethodType) args[0x483d ^ 0x4838]);
		} catch (Throwable e) {
			// Rethrows unchanged, so reflection failures reach CallSiteLinkage.site, which wraps
			// non-Error throwables in BootstrapMethodError.
			throw e;
		}
	}

	@Override
	public void accept(Object packet) {
		// The cast runs before any linking, so a packet of another type fails with
		// ClassCastException and leaves the cache untouched.
		linkAccept(this, (PacketPlayInSetCreativeSlot) packet);
	}

	/**
	 * A ConstantCallSite's target cannot be replaced, so the resolved handle stays fixed for as
	 * long as its cache slot holds it.
	 */
	public static Object toConstantCallSite(Object handle) {
		return new ConstantCallSite((MethodHandle) handle);
	}

	/**
	 * Has no body, so a direct call with a typed packet has no effect.
	 */
	public void accept(PacketPlayInSetCreativeSlot packet) {
	}

	// Bootstrap: decodes the hex/Base64/XOR encoded target description and links a constant call site
	public static Object dsz(Object caller, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		// Advances two characters per step, parsing each chunk into one char; Math.min clips the
		// last chunk so substring never runs past the end of the string.
		StringBuilder builder = new StringBuilder();
		for (int i = 0x3780 ^ (int) 4327342905506150272L; i < ((String) encoded).length(); i += 2) {
			builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x1da6 ^ 0x1da4), ((String) encoded).length())), 0x2fe0 ^ 0x2ff0));
		}
		// Base64.getDecoder rejects characters outside the basic alphabet with
		// IllegalArgumentException, which site wraps in BootstrapMethodError.
		byte[] encrypted = Base64.getDecoder().decode(builder.toString());
		byte[] plain = new byte[encrypted.length];
		byte[] key = new byte[(int) -8450847943044361389L ^ 0x1343];
		key[0x53b6 ^ 0x53bb] = (byte) (0xffff8b86 ^ (int) -1273446155312663480L);
		key[0x6a06 ^ 0x6a0e] = (byte) ((int) -909757606111720577L ^ 0x4b33);
		key[0x4b8f ^ (int) 5181144449324960653L] = (byte) (0x1ecf ^ 0x1e9b);
		key[0x244c ^ 0x2443] = (byte) (0x6f99 ^ (int) 2006365604067438503L);
		key[0x7277 ^ 0x7279] = (byte) (0xffffe3a8 ^ (int) -210301785158443989L);
		key[0x7b0a ^ (int) -1214861564444640502L] = (byte) ((int) -8247756222564910690L ^ 0xffffc65b);
		key[0x3f0e ^ 0x3f02] = (byte) ((int) 6752865629394461445L ^ 0xffff9cbf);
		key[(int) -1907355685792774025L ^ 0x874] = (byte) (0x178b ^ (int) -6686091691239139443L);
		key[0x7809 ^ 0x7808] = (byte) (0x28ee ^ (int) -964713963226912513L);
		key[0x406 ^ 0x40c] = (byte) (0xffff88b2 ^ 0x7744);
		key[(int) -951795904191382331L ^ 0x3cc2] = (byte) (0x14e ^ 0x14e);
		key[0x5208 ^ 0x520e] = (byte) (0x40ac ^ (int) -5504405399081566051L);
		key[0x42e5 ^ 0x42ec] = (byte) (0x7202 ^ 0x7212);
		key[(int) 3376291615499886551L ^ 0x1fdc] = (byte) (0xffff9fe9 ^ 0x607f);
		key[(int) 5729599467942868908L ^ 0x77a8] = (byte) ((int) 4857000024795514611L ^ 0x6d1);
		// Repeating-key XOR: byte i uses key[i % key.length], so with a key of length 4, the bytes
		// at 0, 4 and 8 would all share key[0]; applying the same key a second time restores the
		// input.
		for (int i = 0x1748 ^ 0x1748; i < encrypted.length; i++) {
			byte b = key[i % key.length];
			plain[i] = (byte) (encrypted[i] ^ b);
		}
		Object[] args = new Object[0x4caf ^ (int) 8149387530022702249L];
		// The plaintext is read with the platform default charset, and split keeps at most the
		// limit's number of pieces; if it yields fewer pieces than arraycopy copies, arraycopy
		// throws an index exception that reaches the caller as BootstrapMethodError.
		System.arraycopy(new String(plain).split("GqPT6n99", 0x47a5 ^ (int) 1948031809224722337L), 0x4a94 ^ (int) -6681442779983230316L, args, (int) -3815017602753730286L ^ 0x6912, (int) -3036684677344632154L ^ 0x62a2);
		// Written after the copy, so these slots hold the caller and type even if the copy also
		// filled them.
		args[0x5bb8 ^ (int) 6950514793086213052L] = caller;
		args[0x215 ^ 0x210] = type;
		return toConstantCallSite(resolveHandle(args));
	}

	private static void linkAccept(Object target, PacketPlayInSetCreativeSlot packet) {
		// Slot 0 holds the accept call site; if two threads link it at once, keep's compareAndSet
		// keeps only the first result and both threads use that one.
		CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
		if (linked == null) {
			try {
				// The bootstrap receives the lookup, the encoded string and acceptType, matching
				// dsz's three parameters; site rejects a target whose type differs from
				// acceptType.
				linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "71485236616b64325547342f6573616e6c4c6a6d544c4269656d564e625546684f443641702b583533477a785079526e515774556444382b7063626272656862735545345a31744a58314d705a4c586b33362f3356374e304232704e64485a78484554412b495033346c326d644352795a5846685648702b7a362b5367753162735434356230786c556e4974646f4b3579617678534b426a6533415458775a664869545a78747574364675785154686e57306c6655796c6b74655466722f645873335148616b313043696b615634664737766a74422f7767596a51564e413d3d", acceptType()), null);
			} catch (LinkageError error) {
				// BootstrapMethodError is a LinkageError, so a failed bootstrap is cached here and
				// rethrown on later calls instead of being retried.
				linked = CallSiteLinkage.keep(0, null, error);
			}
		}
		// invokeExact needs the static argument types to match acceptType exactly, with a void
		// result; pass rethrows anything thrown, checked or not, without wrapping it.
		try {
			((CallSite) linked.get()).getTarget().invokeExact(target, packet);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Slot 1 caches the handle to dsz; failure turns a ReflectiveOperationException from
		// findStatic into a LinkageError so it can be cached like the others.
		CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayInSetCreativeSlot.class, "dsz", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
			} catch (LinkageError error) {
				linked = CallSiteLinkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		// findStatic needs this to match dsz exactly: three Object parameters and an Object
		// result.
		Class<?>[] parameters = {Object.class, Object.class, Object.class};
		return MethodType.methodType(Object.class, parameters);
	}

	private static MethodType acceptType() {
		Class<?>[] parameters = {Object.class, PacketPlayInSetCreativeSlot.class};
		return MethodType.methodType(void.class, parameters);
	}

	// Lazily linked call sites and bootstrap handle, cached per slot
	private static final class CallSiteLinkage {
		/**
		 * Slot 0 holds the accept call site and slot 1 the bootstrap handle; entries are only set
		 * from null and never cleared.
		 */
		static final AtomicReferenceArray<CallSiteLinkage> cells;
		final Object value;
		final LinkageError error;
		/**
		 * Callers pass either a value with a null error or a null value with an error.
		 */
		CallSiteLinkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}
		/**
		 * The return value is read back from the array, so a thread that lost the race gets the
		 * winner's entry, not its own.
		 */
		static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
			return cells.get(cell);
		}
		Object get() {
			// A cached failure is thrown again as the same error object each time.
			if (error != null) {
				throw error;
			}
			return value;
		}
		static {
			cells = new AtomicReferenceArray<>(2);
		}
		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				// Errors pass through unchanged and every other Throwable becomes
				// BootstrapMethodError, so callers only need to catch LinkageError; arguments[2]
				// is the expected target type.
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
				// Accepts only a bootstrap taking at least two parameters with a Lookup first,
				// then sends its result through an identity handle of the class in arguments[2].
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}
		static LinkageError failure(ReflectiveOperationException thrown) {
			// A LinkageError already carried as the cause is returned as is. Otherwise the
			// exception type picks the Error subclass, IncompatibleClassChangeError is the
			// default, and the cause, or the exception itself when there is none, is attached.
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
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			// The unchecked generic cast lets a checked Throwable leave methods that do not
			// declare it; nothing is ever returned, and the return type only lets callers write
			// throw pass(...).
			throw (T) thrown;
		}
	}
}
