/*
 * Base class for an explosion packet that holds three float motion components and passes itself to
 * a PacketHandler, with its own lazy linking layer. During class initialisation, computeCount
 * links a call site through the static bootstrap method czt and stores it in slot 0 of the nested
 * Linkage table. It then takes the ordinal from VPacket.count(). The bootstrap handle is looked up
 * once and cached in slot 1, and the first handle() call links slot 2 before calling the handler.
 * Slots are only ever filled from null, so the first stored entry, success or error, is the one
 * every later caller sees.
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

public abstract class VPacketPlayOutExplosion extends VPacket {
	/**
	 * Set once during static initialisation, so every instance reports the same ordinal; an
	 * exception escaping computeCount makes class initialisation fail.
	 */
	private static final int count = computeCount();
	/**
	 * Subclasses fill the motion components; this class only exposes them through getters.
	 */
	protected float motZ;
	protected float motX;
	protected float motY;

	public float getMotY() {
		return motY;
	}

	/**
	 * Bootstrap method: decodes the hex and Base64 text, XORs it with the key
	 * and resolves the call site target from the resulting parts.
	 */
	public static Object czt(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException {
		StringBuilder builder = new StringBuilder();
		// Each step reads a chunk of the argument string, parses it as an integer in the given
		// radix and appends it as one char. Math.min stops the last chunk from running past the
		// end of the string.
		for (int i = (int) 3743981287514314003L ^ 0x1513; i < ((String) encoded).length(); i += 2) {
			builder.append((char) Integer.parseInt(((String) encoded)
					.substring(i, Math.min(i + (0x52ac ^ (int) -5354068499905883474L), ((String) encoded).length())),
					0x6131 ^ 0x6121));
		}
		// The rebuilt text must be valid Base64. If it is not, the decoder's
		// IllegalArgumentException leaves this method, and Linkage.site wraps it in a
		// BootstrapMethodError.
		byte[] decoded = Base64.getDecoder().decode(builder.toString());
		byte[] output = new byte[decoded.length];
		// Each key byte is set one by one below; the loop that follows reuses the key from its
		// start once it runs out.
		byte[] xorKey = new byte[0x4d31 ^ (int) -3870131275931038431L];
		xorKey[(int) -991731519426899924L ^ 0x5025] = (byte) (0xffffc6b7 ^ (int) -9184223555980609206L);
		xorKey[0x7a15 ^ (int) -3901558745636767216L] = (byte) (0x3a1 ^ 0x3ad);
		xorKey[0x4f1e ^ (int) -3894991263899824364L] = (byte) (0xebb ^ 0xee0);
		xorKey[0x15d7 ^ 0x15df] = (byte) (0xffffdda7 ^ 0x2218);
		xorKey[(int) -991743395011466659L ^ 0x6a50] = (byte) ((int) 1836757826584709026L ^ 0xfffff84c);
		xorKey[0x194 ^ 0x197] = (byte) (0x35ac ^ 0x3581);
		xorKey[0x2740 ^ 0x274e] = (byte) (0xfffff203 ^ (int) 5351923528813776327L);
		xorKey[(int) 6216414997124246434L ^ 0x6ba4] = (byte) (0xffff9082 ^ (int) -3038191858678206618L);
		xorKey[0x3df9 ^ (int) 8106525766453313017L] = (byte) (0xffff9249 ^ (int) -2090269430872248920L);
		xorKey[0x61d ^ (int) 8709652845416154646L] = (byte) (0x77ea ^ (int) -4388192365773293589L);
		xorKey[(int) 565775775614108143L ^ 0x1e0] = (byte) ((int) -5930197766633390995L ^ 0xffff83fe);
		xorKey[0x4145 ^ 0x4142] = (byte) (0x54f7 ^ 0x54b1);
		xorKey[0x5a28 ^ (int) 2576176054779533868L] = (byte) (0x6f65 ^ (int) 1176251174253260575L);
		xorKey[0x444d ^ (int) 8460110602658923585L] = (byte) (0xffffc920 ^ (int) 8389642700571293352L);
		xorKey[0xb0b ^ 0xb09] = (byte) (0xffffe0bd ^ 0x1f25);
		// i % xorKey.length wraps the key, so the decoded byte at index xorKey.length is XORed
		// with key byte 0 again; output always has the same length as decoded.
		for (int i = (int) -6606751645143398500L ^ 0x79c; i < decoded.length; i++) {
			byte keyByte = xorKey[i % xorKey.length];
			output[i] = (byte) (decoded[i] ^ keyByte);
		}
		Object[] parts = new Object[(int) 6466469943012502185L ^ 0x2aaf];
		// The decrypted text, built with the platform default charset, is split on a fixed
		// separator and the pieces are copied into parts. The two slots set next hold the caller's
		// lookup and expected type, so resolveHandle gets every input from one array.
		System.arraycopy(new String(output).split("k5uTIDtU", 0x7c5c ^ (int) -8535017654094627752L),
				0x3722 ^ (int) 2728364479996770082L, parts, (int) -8592093843858375960L ^ 0x3ae8,
				(int) -8825977670941528940L ^ 0x2c90);
		parts[(int) 8078501633127895207L ^ 0x50a3] = lookup;
		parts[(int) 9135406519607655711L ^ 0x7d1a] = type;
		// ConstantCallSite fixes the resolved handle as the permanent target of the call site.
		return toConstantSite(resolveHandle(parts));
	}

	/**
	 * Parses the lookup kind from one part and loads the owner class by name. It builds the
	 * MethodType from a descriptor string, using the class loader of another named class, then
	 * asks findHandle for the handle. asType adapts the handle to the expected call site type; if
	 * the types cannot be converted, WrongMethodTypeException is thrown.
	 */
	public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException {
		try {
			return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x2dae ^ 0x2dad]),
					parts[(int) 2471219896017488761L ^ 0xb7d], Class.forName((String) parts[0x5266 ^ 0x5266]),
					parts[0x2876 ^ 0x2877],
					MethodType.fromMethodDescriptorString((String) parts[0x462b ^ 0x4629],
							Class.forName(parts[0x6133 ^ (int) 5160358396750225719L].toString()).getClassLoader()),
					Class.forName(parts[0x132c ^ (int) 4602892940472226600L].toString())))
					.asType((MethodType) parts[0xc5a ^ 0xc5f]);
		} catch (Throwable e) {
			throw e;
		}
	}

	@Override
	public void handle(PacketHandler handler) {
		invokeHandler(handler, this);
	}

	/**
	 * A kind equal to the first constant selects findStatic and the second selects findVirtual;
	 * any other value falls through to findSpecial with caller as the special caller class.
	 */
	public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type,
			Object caller) throws IllegalAccessException, NoSuchMethodException {
		return ((Integer) kind).intValue() == ((int) -6625227636673064416L ^ 0x524c)
				? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
				: ((Integer) kind).intValue() == (0x4847 ^ (int) -5654615910254611814L)
						? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name,
								(MethodType) type)
						: ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name,
								(MethodType) type, (Class) caller);
	}

	public static Object toConstantSite(Object handle) {
		return new ConstantCallSite((MethodHandle) handle);
	}

	@Override
	public int ordinal() {
		return count;
	}

	public float getMotX() {
		return motX;
	}

	public float getMotZ() {
		return motZ;
	}

	/**
	 * Links slot 0 only if it is still empty, then returns VPacket.count(). A LinkageError from
	 * linking is stored in the slot instead of propagating, so the ordinal still comes from
	 * VPacket.count().
	 */
	private static int computeCount() {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"6a4757325152393668536a4d6c32737770706968345a527a746b3456595a516e79394d72594f75466f6565534c73353947322b50493875744e3244786f62486e70486a6f5152562f6a536e526c6d3530334b65413537526a393167556549397a79716b5352667937374c716f613631594c6b57674d75724d617a6b3d",
								computeCountType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			return VPacket.count();
		} catch (Throwable thrown) {
			// pass rethrows the original throwable unchanged, including checked ones, without
			// declaring them.
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Finds the static bootstrap method czt with type (Object, Object, Object)Object and caches
	 * the handle in slot 1.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1,
						MethodHandles.lookup().findStatic(VPacketPlayOutExplosion.class, "czt", bootstrapType()),
						null);
			} catch (ReflectiveOperationException error) {
				// Reflective lookup failures are turned into the matching LinkageError so they fit
				// the slot's error field.
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		// get rethrows a stored error, so once the lookup has failed, every later call fails the
		// same way.
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		Class<?>[] params = {Object.class, Object.class, Object.class};
		return MethodType.methodType(Object.class, params);
	}

	/**
	 * Expected target type ()int; Linkage.site rejects a call site whose target type differs.
	 */
	private static MethodType computeCountType() {
		Class<?>[] params = {};
		return MethodType.methodType(int.class, params);
	}

	/**
	 * Links slot 2 once, then calls handler.handle(packet) directly; a linking error is kept in
	 * the slot rather than thrown.
	 */
	private static void invokeHandler(Object handler, VPacketPlayOutExplosion packet) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"6a4757325152393668536a4d6c32737770706968345a527a746b3456595a516e79394d36636548416c504b43612f315a4d6d324b49744f594b5771396d3544617058544e52527469674372616c6d3530334b65413537516f314541664934676a795a773163754c65396279585a65705943534f484b644b4e4f6e576e6e715877696d5873586c5661744366636c6a353132494b6c3671353137476743664967707a4a5130623750486b766a556463786b506e69786434724e6254673d",
								invokeType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			((PacketHandler) handler).handle(packet);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Expected target type (Object, VPacketPlayOutExplosion)void, checked by Linkage.site.
	 */
	private static MethodType invokeType() {
		Class<?>[] params = {Object.class, VPacketPlayOutExplosion.class};
		return MethodType.methodType(void.class, params);
	}

	/** Lazily linked call sites and handles, cached once per slot. */
	private static final class Linkage {
		/**
		 * Slot 0 holds the count call site, slot 1 the bootstrap handle and slot 2 the handler
		 * call site.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(int cell, Object value, LinkageError error) {
			// compareAndSet only succeeds while the slot is null, so when threads race, the first
			// entry wins and everyone gets that entry back.
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Invokes the bootstrap with (lookup, encoded string, expected type). The result must be a
		 * CallSite whose target type equals arguments[2]. Errors pass through unchanged, and other
		 * throwables become BootstrapMethodError.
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
		 * Requires a bootstrap whose first parameter is Lookup and that takes at least two
		 * parameters. The bootstrap result goes through an identity handle for the class in
		 * arguments[2], which casts it to that class.
		 */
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

		static LinkageError failure(ReflectiveOperationException thrown) {
			// A LinkageError already carried as the cause is returned as it is.
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			}
			// The default is IncompatibleClassChangeError, narrowed below for access, method and
			// field failures; the cause is the original cause if there is one, otherwise the
			// exception itself.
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

		/**
		 * T is inferred as an unchecked type at the call site, so checked throwables escape
		 * undeclared. The RuntimeException return type lets callers write throw pass(...) so the
		 * compiler treats the path as ending.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
