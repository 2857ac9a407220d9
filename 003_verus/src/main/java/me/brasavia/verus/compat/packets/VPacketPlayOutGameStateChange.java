/*
 * Base class for a game-state-change packet that carries an int setting and a float value and
 * hands itself to a PacketHandler, resolving its links lazily. Class initialisation runs
 * computeCount, which builds a call site through the static bootstrap method duv, stores it in
 * slot 0 of the nested Linkage table and then returns VPacket.count() as the ordinal. The
 * bootstrap handle lives in slot 1, and handle() fills slot 2 on its first call before calling the
 * handler. Every slot changes only from null to its first entry, so all later readers share that
 * entry.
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

public abstract class VPacketPlayOutGameStateChange extends VPacket {
	/**
	 * Computed once when the class initialises; a failure there makes the class unusable.
	 */
	private static final int count = computeCount();
	/**
	 * Subclasses fill value and setting, which this class only reads back through getters.
	 */
	protected float value;
	protected int setting;

	/**
	 * Bootstrap method: decodes the hex and Base64 text, XORs it with the key
	 * and resolves the call site target from the resulting parts.
	 */
	public static Object duv(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException {
		StringBuilder builder = new StringBuilder();
		// Walks the argument string in fixed-size chunks. Each chunk is parsed as an integer in
		// the given radix and appended as a single char, and Math.min clips the final chunk at the
		// string's end.
		for (int i = (int) 3392554272942998842L ^ 0x453a; i < ((String) encoded).length(); i += 2) {
			builder.append((char) Integer.parseInt(((String) encoded)
					.substring(i, Math.min(i + ((int) -2313559746889614743L ^ 0x7a6b), ((String) encoded).length())),
					(int) 870226727119373721L ^ 0x4589));
		}
		// Invalid Base64 makes the decoder throw IllegalArgumentException, which Linkage.site
		// turns into a BootstrapMethodError.
		byte[] decoded = Base64.getDecoder().decode(builder.toString());
		byte[] output = new byte[decoded.length];
		// The key is filled one byte at a time and reused from the start when the data is longer
		// than the key.
		byte[] xorKey = new byte[0x2416 ^ (int) 4170569181793625094L];
		xorKey[0x5814 ^ (int) 2773566725864577054L] = (byte) (0xfffffd44 ^ (int) -4497467358964612474L);
		xorKey[0x5dc5 ^ (int) -8044430958943773242L] = (byte) ((int) -3921429519205895734L ^ 0xffff8e38);
		xorKey[(int) -3515139009007290389L ^ 0x77ed] = (byte) ((int) 154356932730174808L ^ 0x3d51);
		xorKey[0x1917 ^ (int) -5672586182270117608L] = (byte) (0x2e0b ^ 0x2e1a);
		xorKey[0x53a ^ (int) -8495602558830639821L] = (byte) ((int) -3044737831218961312L ^ 0x244c);
		xorKey[0x738c ^ (int) 3550490425259225997L] = (byte) (0xffff9543 ^ (int) 3169043869916490494L);
		xorKey[(int) 3671261529778428993L ^ 0x1c4a] = (byte) (0x3b09 ^ 0x3b1f);
		xorKey[(int) -4616577337637440021L ^ 0x75eb] = (byte) (0xffffbdae ^ 0x425f);
		xorKey[(int) 2407895353471820796L ^ 0x63f1] = (byte) ((int) -5157213746250115616L ^ 0x1582);
		xorKey[(int) 5184517914207740452L ^ 0x6221] = (byte) ((int) -6861022505159593850L ^ 0xffff8f17);
		xorKey[0x190a ^ 0x1908] = (byte) (0xffff9ca3 ^ 0x6350);
		xorKey[(int) 3612271000076435575L ^ 0x407b] = (byte) (0xffffb7ff ^ 0x4837);
		xorKey[0x484b ^ 0x4843] = (byte) ((int) -8234394832710123526L ^ 0x3fb7);
		xorKey[(int) 5129259363193595007L ^ 0x2478] = (byte) (0xfffff62d ^ 0x9f4);
		xorKey[(int) 143158857772848902L ^ 0x5702] = (byte) (0xffffb13a ^ 0x4ed0);
		// The byte at index i is XORed with key byte i % xorKey.length, so the key repeats; output
		// has exactly decoded.length bytes.
		for (int i = 0x5974 ^ 0x5974; i < decoded.length; i++) {
			byte keyByte = xorKey[i % xorKey.length];
			output[i] = (byte) (decoded[i] ^ keyByte);
		}
		Object[] parts = new Object[0x3781 ^ (int) -1391038567421036665L];
		// Splits the decrypted text, decoded with the platform default charset, on a fixed
		// separator and copies the pieces into parts. The following two assignments add the
		// caller's lookup and expected type to the same array.
		System.arraycopy(new String(output).split("MMNDA1qe", (int) 4200175916078341630L ^ 0x1dfa),
				0x7c98 ^ (int) -7341966844112110440L, parts, 0x19f5 ^ (int) -244782109028247051L, 0x1ad2 ^ 0x1ad6);
		parts[0x7049 ^ (int) 6967487954084196429L] = lookup;
		parts[0x2a38 ^ (int) 3556324257862527549L] = type;
		// The returned ConstantCallSite keeps the resolved handle as its target for good.
		return toConstantSite(resolveHandle(parts));
	}

	@Override
	public int ordinal() {
		// Same cached value for every instance.
		return count;
	}

	@Override
	public void handle(PacketHandler handler) {
		invokeHandler(handler, this);
	}

	/**
	 * Parses the handle kind from a part, loads the owner class and builds the MethodType from a
	 * descriptor string resolved with the loader of a named class. It then looks up the handle
	 * through findHandle and converts it with asType to the call site type stored in parts.
	 */
	public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException {
		try {
			return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x3a9f ^ 0x3a9c]),
					parts[(int) -5383217064259351700L ^ 0xb68],
					Class.forName((String) parts[0x4817 ^ (int) -2935142523661694953L]),
					parts[0x7240 ^ (int) -6217431594408316351L],
					MethodType.fromMethodDescriptorString((String) parts[(int) -5204984584424389457L ^ 0x4ad],
							Class.forName(parts[0x53ab ^ (int) 6509104069020242863L].toString()).getClassLoader()),
					Class.forName(parts[(int) 8712131415208108206L ^ 0x20aa].toString())))
					.asType((MethodType) parts[0x48c6 ^ (int) 6064443588014524611L]);
		} catch (Throwable e) {
			throw e;
		}
	}

	public static Object toConstantSite(Object handle) {
		return new ConstantCallSite((MethodHandle) handle);
	}

	public float getValue() {
		return value;
	}

	/**
	 * The first constant means findStatic and the second findVirtual; every other kind uses
	 * findSpecial, with caller as the special caller.
	 */
	public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type,
			Object caller) throws IllegalAccessException, NoSuchMethodException {
		return ((Integer) kind).intValue() == ((int) 6603975210779545615L ^ 0x125f)
				? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
				: ((Integer) kind).intValue() == (0x7997 ^ (int) 8290385379295508913L)
						? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name,
								(MethodType) type)
						: ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name,
								(MethodType) type, (Class) caller);
	}

	public int getSetting() {
		return setting;
	}

	/**
	 * Links slot 0 only while it is empty, then answers with VPacket.count(). A LinkageError
	 * raised while linking is stored instead of thrown, so the count is still returned.
	 */
	private static int computeCount() {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"6e4e6a646e6f2f6e614c632b5276496e3568526c5934544f335a47462f486d344f514b796436734a5a5757436b365769692f4a6976446c38726e65784c58566c747479656c376e6c614b306f623670337067566c584c7a7a7437506234477936496c6d73596f5576546c57776a494b58777268416c414269686c66354532556b7949383d",
								computeCountType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			return VPacket.count();
		} catch (Throwable thrown) {
			// Rethrows whatever VPacket.count() raised as the same object, checked or not.
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Caches in slot 1 a handle to the static bootstrap method duv, looked up with type (Object,
	 * Object, Object)Object.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1,
						MethodHandles.lookup().findStatic(VPacketPlayOutGameStateChange.class, "duv", bootstrapType()),
						null);
			} catch (ReflectiveOperationException error) {
				// Reflective exceptions are mapped to the matching LinkageError before being
				// stored.
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		// A stored error is thrown again here on every call, so a failed lookup is never retried.
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		Class<?>[] params = {Object.class, Object.class, Object.class};
		return MethodType.methodType(Object.class, params);
	}

	/**
	 * Target type ()int that Linkage.site requires of the count call site.
	 */
	private static MethodType computeCountType() {
		Class<?>[] params = {};
		return MethodType.methodType(int.class, params);
	}

	/**
	 * Links slot 2 the first time through, then calls handler.handle(packet) directly; a linking
	 * error stays in the slot instead of propagating.
	 */
	private static void invokeHandler(Object handler, VPacketPlayOutGameStateChange packet) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"6e4e6a646e6f2f6e614c632b5276496e3568526c5934544f335a47462f486d344f514b6a5a71464d55484353317061476f76426e7653464a734675464c455251774d79576d6f762f6262556f595939596a434d78594a535676352b50766d57384f3032735a614a534d543648324947486d623571746942636f324c6e456d46796d7469486763584857626775523664696d413568614c37496837574c2f47794b4f5532326334734b59582b57324d6a62764e78456c776c7438326574557a596c7734383d",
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
	 * Target type (Object, VPacketPlayOutGameStateChange)void that Linkage.site requires of the
	 * handler call site.
	 */
	private static MethodType invokeType() {
		Class<?>[] params = {Object.class, VPacketPlayOutGameStateChange.class};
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
			// The slot is written only while it is still null; losers of a race discard their
			// entry and return the winner's.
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
		 * Calls the bootstrap with lookup, encoded string and expected type, then checks that the
		 * result is a CallSite whose target type equals arguments[2]. Errors propagate unchanged
		 * and anything else is wrapped in BootstrapMethodError.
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
		 * Rejects a bootstrap with fewer than two parameters or whose first parameter is not
		 * Lookup. The bootstrap's result is passed through an identity handle for the class in
		 * arguments[2].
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
			// A LinkageError cause is reused directly instead of being wrapped.
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			}
			// The default IncompatibleClassChangeError is replaced for access, missing-method and
			// missing-field failures, and its cause is set to the original cause, or to the
			// exception itself when that cause is null.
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
		 * The unchecked cast lets any throwable, checked or not, leave without being declared.
		 * Returning RuntimeException lets callers use throw pass(...) so the compiler sees the
		 * path end.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
