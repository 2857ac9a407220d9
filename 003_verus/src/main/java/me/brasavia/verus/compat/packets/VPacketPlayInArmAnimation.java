/*
 * Represents an incoming packet carrying an int hand value and routes it to a PacketHandler. The
 * ordinal is resolved once during class initialization and cached, and handle goes through
 * handleSite. Before doing their work, countSite and handleSite each try once to link a call site
 * through the bootstrap method dav, found and cached by bootstrapHandle, and store the outcome in
 * one of three shared cells. dav turns the encoded string into owner, name, descriptor and kind,
 * and makeHandle and resolveHandle turn those into a method handle held by a constant call site.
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

public abstract class VPacketPlayInArmAnimation extends VPacket {
	/**
	 * Any throwable escaping countSite here fails class initialization, since it runs from the
	 * static initializer.
	 */
	private static final int count = countSite();
	/**
	 * This class never writes it after the initializer, so getHand returns 0 unless a subclass
	 * changes it.
	 */
	protected int hand = 0;

	public int getHand() {
		return hand;
	}

	@Override
	public int ordinal() {
		return count;
	}

	@Override
	public void handle(PacketHandler handler) {
		handleSite(handler, this);
	}

	// Resolves the packet ordinal through a lazily linked call site
	private static int countSite() {
		me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation.CallSiteLinker linked = CallSiteLinker.cells
				.get(0);
		// Only a caller that finds the cell empty runs the linking code; later calls reuse the
		// stored entry.
		if (linked == null)
			try {
				linked = CallSiteLinker.keep(0,
						CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
								"5345662b67676b70645830506175493735344f542f5642522f6f30444d6d527943433669613671656b2f74574449612b4454782f64676851766d7577764a6a4f56302b5267415579645763566237782f767079732f33424d364930444b6e706e43586537554c6d676d4c634e43356d62477a5a4f59796c75366a7a3577673d3d",
								countType()),
						null);
			} catch (LinkageError e) {
				// The error is kept in cell 0 instead of propagating; the ordinal is read
				// regardless.
				linked = CallSiteLinker.keep(0, null, e);
			}
		try {
			return VPacket.count();
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}

	private static MethodType countType() {
		// An empty parameter list with an int return is the exact type site() requires of the
		// linked target.
		Class[] parameters = {};
		return MethodType.methodType(Integer.TYPE, parameters);
	}

	private static MethodHandle bootstrapHandle() {
		me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation.CallSiteLinker linked = CallSiteLinker.cells
				.get(1);
		if (linked == null)
			try {
				// Looks up dav by name with the (Object, Object, Object) to Object type from
				// bootstrapType; if that fails, the error goes into cell 1.
				linked = CallSiteLinker.keep(1,
						MethodHandles.lookup().findStatic(VPacketPlayInArmAnimation.class, "dav", bootstrapType()),
						null);
			} catch (ReflectiveOperationException e) {
				linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
			} catch (LinkageError e) {
				linked = CallSiteLinker.keep(1, null, e);
			}
		// A stored failure is rethrown here on each call, so both sites see the same error.
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		Class[] parameters = { Object.class, Object.class, Object.class };
		return MethodType.methodType(Object.class, parameters);
	}

	// Dispatches to the handler through a lazily linked call site
	private static void handleSite(Object handler,
			me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation packet) {
		me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation.CallSiteLinker linked = CallSiteLinker.cells
				.get(2);
		if (linked == null)
			try {
				linked = CallSiteLinker.keep(2,
						CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
								"5345662b67676b70645830506175493735344f542f5642522f6f30444d6d52794343367a6571446270753547536257614a4435366478426c6f482b2b6e4b7a2f63457a6f686730786348385a6461566a6b34576a3452304b6e494d4a63486832436d4738656150467836425452364b6248334233664246777333376d685a6673546b656b6e554d4a524849666137642b6d5a6d58396d784d6b5a7742486e70364557476d593661627a615a7a563665484e693942665551783454503777413d3d",
								handleType()),
						null);
			} catch (LinkageError e) {
				linked = CallSiteLinker.keep(2, null, e);
			}
		// The handler must be a PacketHandler or the cast throws; exceptions from handle propagate
		// unwrapped through pass.
		try {
			((PacketHandler) handler).handle(packet);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}

	private static MethodType handleType() {
		Class[] parameters = { Object.class,me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation.class };
		return MethodType.methodType(Void.TYPE, parameters);
	}

	private static final class CallSiteLinker {
		static final AtomicReferenceArray<me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation.CallSiteLinker> cells = new AtomicReferenceArray(
				3);
		final Object value;
		final LinkageError error;

		CallSiteLinker(Object value,
				LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation.CallSiteLinker keep(int cell,
				Object value, LinkageError error) {
			// Only an empty cell is filled, so the first stored outcome wins and is what keep
			// returns, even to a thread that lost the race.
			cells.compareAndSet(cell, null,
					new me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation.CallSiteLinker(
							value, error));
			return (CallSiteLinker) cells.get(cell);
		}

		Object get() {
			if (error != null)
				throw error;
			return value;
		}

		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite))
					throw new ClassCastException();
				else if (!(((CallSite) made).getTarget()).type().equals(arguments[2]))
					throw new WrongMethodTypeException();
				else
					return made;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				// Rejects bootstraps with fewer than two parameters or whose first parameter is
				// not a Lookup before invoking them.
				if (bootstrap.type().parameterCount() < 2
						|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
					throw new BootstrapMethodError();
				else
					return MethodHandles.identity((Class<?>) arguments[2]).invoke(
							bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static LinkageError failure(
				ReflectiveOperationException thrown) {
			LinkageError error;
			// A LinkageError cause is reused directly; otherwise the exception type picks
			// IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
			// IncompatibleClassChangeError as the default.
			if (thrown.getCause() instanceof LinkageError)
				error = (LinkageError) thrown.getCause();
			else {
				error = new IncompatibleClassChangeError(thrown.getMessage());
				if (thrown instanceof IllegalAccessException)
					error = new IllegalAccessError(thrown.getMessage());
				if (thrown instanceof NoSuchMethodException)
					error = new NoSuchMethodError(thrown.getMessage());
				if (thrown instanceof NoSuchFieldException)
					error = new NoSuchFieldError(thrown.getMessage());
				error.initCause(thrown.getCause() != null ? thrown.getCause() : thrown);
			}
			return error;
		}

		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			// The cast to T is erased, so even checked throwables leave without being declared.
			throw (T) thrown;
		}
	}

	// Bootstrap method: decodes the hex/base64 call-site data and links the described method
	public static Object dav(Object lookup, Object encoded, Object type)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		StringBuilder builder = new StringBuilder();
		int i = 0;
		// Reads two hex digits at a time into one char, e.g. "4a" becomes char 74; an odd trailing
		// digit is parsed alone.
		while (i < ((String) encoded).length()) {
			builder.append((char) Integer.parseInt(((String) encoded).substring(i,
					Math.min(i + 2,
							((String) encoded).length())),
					16));
			i += 2;
		}

		byte[] decoded = Base64.getDecoder().decode(builder.toString());
		byte[] plain = new byte[decoded.length];
		// XOR key (placeholder bytes)
		byte[] key = new byte[16];

		int index = 0;
		while (index < decoded.length) {
			// index % 16 wraps the key, so index 16 uses key[0] again.
			byte keyByte = key[index % key.length];
			plain[index] = (byte) (decoded[index] ^ keyByte);
			++index;
		}

		// Limit 4 yields at most four fields, in the order owner class, member name, descriptor,
		// kind; fewer fields make the arraycopy below throw.
		String[] fields = (new String(plain))
				.split("uwiZpUn8", 4);
		Object[] parts = new Object[6];
		System.arraycopy(fields, 0,
				parts,
				0,
				4);
		parts[4] = lookup;
		parts[5] = type;
		return toCallSite(makeHandle(parts));
	}

	public static Object resolveHandle(Object kind, Object lookup, Object owner, Object name, Object type,
			Object caller) throws IllegalAccessException, NoSuchMethodException {
		// 607 selects findStatic and 13925 findVirtual; any other kind uses findSpecial with
		// caller as the special caller.
		return ((Integer) kind)
				.intValue() == 607
						? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name,
								(MethodType) type)
						: (((Integer) kind).intValue() == 13925
										? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner,
												(String) name, (MethodType) type)
										: ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner,
												(String) name, (MethodType) type,
												(Class<?>) caller));
	}

	public static Object toCallSite(Object target) {
		return new ConstantCallSite((MethodHandle) target);
	}

	public static Object makeHandle(Object[] parts)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			// parts[5] is the type the call site needs; asType adapts the resolved handle to it or
			// throws if it cannot.
			return ((MethodHandle) resolveHandle(
					Integer.parseInt((String) parts[3]),
					parts[4],
					Class.forName((String) parts[0]),
					parts[1],
					MethodType.fromMethodDescriptorString(
							(String) parts[2],
							Class.forName(parts[4].toString()).getClassLoader()),
					Class.forName(parts[4]
							.toString()))).asType((MethodType) parts[5]);
		} catch (Throwable thrown) {
			throw thrown;
		}
	}
}
