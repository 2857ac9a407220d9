/*
 * Adapts the vehicle-steering packet: accept(Object) casts the packet and sends it through a
 * lazily linked CallSite, and the typed accept stores the forward and strafe values, each read
 * through its own linked call site. All three call sites share one bootstrap handle to cib. cib
 * rebuilds a target description from an encoded string, and resolveHandle turns it into a
 * MethodHandle inside a ConstantCallSite. CallSiteLinkage keeps four cells: 0 for accept, 1 for
 * the bootstrap handle, and 2 and 3 for the two float readers. Each cell is filled once, either
 * with its result or with the LinkageError raised while linking it.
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

import me.brasavia.verus.compat.packets.VPacketPlayInSteerVehicle;

import net.minecraft.server.v1_7_R4.PacketPlayInSteerVehicle;

public class SPacketPlayInSteerVehicle extends VPacketPlayInSteerVehicle {
	/**
	 * The target of a ConstantCallSite is fixed, so the cached cell never sees a different handle.
	 */
	public static Object toConstantCallSite(Object handle) {
		return new ConstantCallSite((MethodHandle) handle);
	}

	// Picks findStatic, findVirtual or findSpecial depending on the handle kind
	public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
		// One kind value selects a static lookup and another a virtual one; every other value goes
		// to findSpecial, which alone uses specialCaller.
		return ((Integer) kind) == (0x6a92 ^ (int) 3157260090269001873L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) :
		        ((Integer) kind) == (0x441f ^ 0x701d) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) specialCaller);
	}

	// Bootstrap: decodes the hex/Base64/XOR encoded target description and links a constant call site
	public static Object cib(Object caller, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		// Two characters are consumed per step, and each chunk becomes one char; Math.min stops
		// the final chunk at the end of an odd-length string.
		StringBuilder builder = new StringBuilder();
		for (int i = 0x13f4 ^ (int) -8418999506414070796L; i < ((String) encoded).length(); i += 2) {
			builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x7e45 ^ (int) -6122774432214647225L), ((String) encoded).length())), 0x1617 ^ (int) 8099654338470745607L));
		}
		// Malformed Base64 raises IllegalArgumentException, which CallSiteLinkage.site wraps in
		// BootstrapMethodError.
		byte[] encrypted = Base64.getDecoder().decode(builder.toString());
		byte[] plain = new byte[encrypted.length];
		// The entries are assigned one by one below, in no particular order; only the finished
		// array is read.
		byte[] key = new byte[0x25a9 ^ 0x25b9];
		key[(int) 6644289414497334744L ^ 0x75df] = (byte) ((int) 2717056565545798764L ^ 0xfffff3de);
		key[(int) -3107838017557992808L ^ 0x6a93] = (byte) (0xffffa3a9 ^ (int) -7002747191747912608L);
		key[0xdca ^ 0xdc8] = (byte) (0xffffd25d ^ (int) -6542447605241074280L);
		key[0x78c8 ^ 0x78c7] = (byte) (0x1a02 ^ 0x1a6a);
		key[0x7013 ^ (int) -932869160138936304L] = (byte) (0xffff8e53 ^ (int) -8944199063830498840L);
		key[0x7397 ^ (int) 206418889909760927L] = (byte) ((int) 7314169785707664777L ^ 0xffffea62);
		key[(int) -7396233541148710419L ^ 0x69e3] = (byte) ((int) -2542601861634979437L ^ 0x9f8);
		key[0x7bea ^ (int) 156899317146221550L] = (byte) (0x54e2 ^ (int) -3634126327709150035L);
		key[0x79c0 ^ (int) 272860028229155265L] = (byte) (0xffff9cc9 ^ (int) -7712359364815723747L);
		key[(int) -4539927998358341962L ^ 0x36b3] = (byte) (0xffffac77 ^ (int) -3760770327559252999L);
		key[0x1de5 ^ 0x1de8] = (byte) (0xffff9f47 ^ (int) -7945691112507678540L);
		key[0x672a ^ 0x6720] = (byte) ((int) 2688319682397621054L ^ 0xffffb4bf);
		key[(int) -6692557704373724142L ^ 0x1c1b] = (byte) ((int) -5327864917317893369L ^ 0x4369);
		key[0x5495 ^ 0x5495] = (byte) ((int) -3432470200048397597L ^ 0x52af);
		key[0x61d9 ^ (int) 6570264828517048789L] = (byte) ((int) 7733665722613655258L ^ 0xffff9903);
		// Each byte is XORed with key[i % key.length], so the key wraps around: with a key of
		// length 3, byte 5 would use key[2].
		for (int i = (int) -4319008809231049363L ^ 0x1d6d; i < encrypted.length; i++) {
			byte b = key[i % key.length];
			plain[i] = (byte) (encrypted[i] ^ b);
		}
		Object[] args = new Object[0x6da8 ^ 0x6dae];
		// The platform default charset decodes the plaintext; split is capped by its limit, and if
		// it yields too few pieces, arraycopy fails with an index exception, surfacing as
		// BootstrapMethodError.
		System.arraycopy(new String(plain).split("RgLkqe54", 0x49de ^ (int) 636336388865804762L), (int) -774426347710680886L ^ 0x70ca, args, 0x5b7a ^ 0x5b7a, 0xd6e ^ (int) 1522042921149271402L);
		// These assignments come after the copy, so the caller lookup and the call-site type win
		// over anything copied into the same slots.
		args[0xf69 ^ 0xf6d] = caller;
		args[0x4751 ^ (int) 2519350300263860052L] = type;
		return toConstantCallSite(resolveHandle(args));
	}

	@Override
	public void accept(Object packet) {
		// The cast happens before linking, so a wrong packet type throws ClassCastException
		// without filling any cell.
		linkAccept(this, (PacketPlayInSteerVehicle) packet);
	}

	/**
	 * Builds the owner class, name, descriptor and kind from args and converts the handle with
	 * asType to the MethodType stored in args; an impossible conversion throws
	 * WrongMethodTypeException.
	 */
	public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			return ((MethodHandle) findMethodHandle(Integer.parseInt((String) args[(int) -5307816512491346776L ^ 0x24ab]), args[(int) -2828403197557592969L ^ 0x2c73], Class.forName((String) args[0xd8e ^ 0xd8e]), args[0x14b2 ^ 0x14b3], MethodType.fromMethodDescriptorString((String) args[0x3b84 ^ (int) -1138161694875305082L], Class.forName(args[(int) -833664147269867746L ^ 0x271a].toString()).getClassLoader()), Class.forName(args[0x2981 ^ (int) -3126702420160140923L].toString()))).asType((MethodType) args[0x21b6 ^ (int) -4037401929779764813L]);
		} catch (Throwable e) {
			// The rethrow leaves checked reflection exceptions for site to wrap in
			// BootstrapMethodError.
			throw e;
		}
	}

	/**
	 * Both reads link their own call sites on first use; if either fails to link, the LinkageError
	 * propagates and no field is updated for that call, since forward is assigned only after
	 * readForward returns.
	 */
	public void accept(PacketPlayInSteerVehicle packet) {
		forward = readForward(packet);
		strafe = readStrafe(packet);
	}

	private static void linkAccept(Object target, PacketPlayInSteerVehicle packet) {
		// Cell 0 caches the accept call site; compareAndSet in keep ensures that concurrent first
		// calls agree on a single site.
		CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
		if (linked == null) {
			try {
				// site checks that the linked target's type equals acceptType before the site is
				// cached.
				linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "496248723179723459647959424c48343934554f476a6d6e36396767343344546e3044332b4962454e4470342b7258614c4f566c7870684130706d346b41414e4f495370326a624862754766432b53376a35594441532b346f4f6b6f776d76446a6c7531714c71514468673468714c334a50396c683939477a616538683051464a627167324433765a736245486553377235595a527a726c6d6f77513344536475772f696f7279484f77517472597a564850706c31356b34354b47776b41634e642f325436536a4361384f4f573758343673426158413d3d", acceptType()), null);
			} catch (LinkageError error) {
				// The failure is cached, so each later accept call rethrows it without linking
				// again.
				linked = CallSiteLinkage.keep(0, null, error);
			}
		}
		// invokeExact needs exactly (Object, PacketPlayInSteerVehicle) with a void result; pass
		// rethrows whatever the target throws, unwrapped.
		try {
			((CallSite) linked.get()).getTarget().invokeExact(target, packet);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Cell 1 is shared by all three linkers, so cib is looked up at most once even though
		// three call sites use it.
		CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
		if (linked == null) {
			try {
				// findStatic requires cib's signature to equal bootstrapType exactly.
				linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayInSteerVehicle.class, "cib", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
			} catch (LinkageError error) {
				linked = CallSiteLinkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		Class<?>[] parameters = {Object.class, Object.class, Object.class};
		return MethodType.methodType(Object.class, parameters);
	}

	private static MethodType acceptType() {
		Class<?>[] parameters = {Object.class, PacketPlayInSteerVehicle.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static float readForward(Object packet) {
		// Cell 2 caches a call site whose target takes the packet as an Object and returns a
		// float.
		CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "497247786c534c6e62746549484f437672643059445436696f4d6c682b444874334448542f66656a4367736e73624872492b39352b345539396179386754304e4a4c326d317972635a2f3641482b5438375a41354477432f744e35367569696272547a6d68624b43446c31343566614966726f3d", floatReaderType()), null);
			} catch (LinkageError error) {
				linked = CallSiteLinkage.keep(2, null, error);
			}
		}
		try {
			// The cast to float together with the Object argument gives invokeExact the exact
			// (Object)float type that floatReaderType declares, so the call does not fail with
			// WrongMethodTypeException.
			return (float) ((CallSite) linked.get()).getTarget().invokeExact(packet);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Both float readers link against this type, and site rejects any target whose type differs
	 * from it.
	 */
	private static MethodType floatReaderType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(float.class, parameters);
	}

	private static float readStrafe(Object packet) {
		// Cell 3 is used in the same way as cell 2 but for a separately encoded target, so each
		// reader links, fails and caches on its own.
		CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "497247786c534c6e62746549484f437672643059445436696f4d6c682b444874334448542f66656a4367736e73624872492b39352b345539396179386754304e4a4c326d317972635a2f3641482b5438375a63354477432f744e35367569696272547a6d68624b43446c31343566614966726f3d", floatReaderType()), null);
			} catch (LinkageError error) {
				linked = CallSiteLinkage.keep(3, null, error);
			}
		}
		try {
			return (float) ((CallSite) linked.get()).getTarget().invokeExact(packet);
		} catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	// Lazily linked call sites and bootstrap handle, cached per slot
	private static final class CallSiteLinkage {
		/**
		 * Four cells, indexed 0 to 3 by the linkers above; each cell moves from null to a value
		 * once and never changes again.
		 */
		static final AtomicReferenceArray<CallSiteLinkage> cells;
		final Object value;
		final LinkageError error;
		CallSiteLinkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}
		/**
		 * Whatever entry won the compareAndSet is returned, so every racing caller sees the same
		 * result.
		 */
		static CallSiteLinkage keep(int cell, Object value, LinkageError err) {
			CallSiteLinkage.cells.compareAndSet(cell, null, new CallSiteLinkage(value, err));
			return CallSiteLinkage.cells.get(cell);
		}
		/**
		 * A stored error is rethrown on each access, so a failed link keeps failing in the same
		 * way.
		 */
		Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}
		static {
			cells = new AtomicReferenceArray<>(4);
		}
		/**
		 * The result must be a CallSite whose target type equals arguments[2]; any non-Error
		 * failure is wrapped in BootstrapMethodError.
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
		/**
		 * Rejects bootstraps with fewer than two parameters or without a leading Lookup, then
		 * casts the bootstrap result through an identity handle for the class in arguments[2].
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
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
		/**
		 * Returns an existing LinkageError cause directly. Otherwise it maps the reflective
		 * exception to the matching Error, falls back to IncompatibleClassChangeError, and
		 * attaches the original cause or the exception itself.
		 */
		static LinkageError failure(ReflectiveOperationException error) {
			if (error.getCause() instanceof LinkageError) {
				return (LinkageError) error.getCause();
			}
			LinkageError err = new IncompatibleClassChangeError(error.getMessage());
			if (error instanceof IllegalAccessException) {
				err = new IllegalAccessError(error.getMessage());
			}
			if (error instanceof NoSuchMethodException) {
				err = new NoSuchMethodError(error.getMessage());
			}
			if (error instanceof NoSuchFieldException) {
				err = new NoSuchFieldError(error.getMessage());
			}
			err.initCause(error.getCause() == null ? error : error.getCause());
			return err;
		}
		/**
		 * Throws the given Throwable through an unchecked generic cast, so checked exceptions pass
		 * without being declared; it never returns.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
			throw (T) error;
		}
	}
}
