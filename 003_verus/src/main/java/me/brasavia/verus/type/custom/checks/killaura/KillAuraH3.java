/*
 * Defines a kill aura check whose packet predicate, passed to the TransactionCheck base, yields a
 * Boolean for each packet: one from convertTrue for entity-use packets whose action is ATTACK, and
 * one from convertFalse for any other packet. The helpers useAction, convertTrue and convertFalse
 * each link a call site through the bun bootstrap on first use, cache the outcome in a shared
 * LinkageCell slot, and then compute their result with a direct call. bun turns an encoded string
 * into the pieces that resolveHandle and findHandle use to build a method handle, which is then
 * wrapped in a constant call site. Slots 0 to 3 of LinkageCell.cells belong to useAction,
 * bootstrapHandle, convertTrue and convertFalse in that order, and every linking helper first
 * fetches the bootstrap handle from slot 1.
 */
package me.brasavia.verus.type.custom.checks.killaura;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity.EntityUseAction;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.type.custom.checks.badpackets.TransactionCheck;

@CheckInfo(type = CheckType.KILL_AURA, subType="H3", friendlyName = "KillAura",
        version = CheckVersion.RELEASE, unsupportedAtleast = ClientVersion.V1_9,
		unsupportedServerAtleast = ServerVersion.v1_11_R1, maxViolations = 10
)
public class KillAuraH3 extends TransactionCheck {

	public static final boolean ENABLED = true;

	public KillAuraH3() {
		// The predicate checks the packet type before casting, so useAction only ever receives a
		// VPacketPlayInUseEntity here.
		super((packet) -> {
			if (packet instanceof VPacketPlayInUseEntity && useAction((VPacketPlayInUseEntity) packet) == VPacketPlayInUseEntity.EntityUseAction.ATTACK) {
				int attack = 0x7c1b ^ (int) -2741846232015012838L;
				// The branches of the condition are constant expressions: 0x2c97 ^ 0x2c96 is 1, so
				// the first branch gives true, and 0x198a ^ 0x198a is 0, so the second gives
				// false.
				return convertTrue(attack != 0 ? (0x2c97 ^ 0x2c96) != 0 : (0x198a ^ 0x198a) != 0);
			} else {
				int other = (int) 8575525165700509415L ^ 0x6ee7;
				return convertFalse(other != 0 ? (0x3a2b ^ 0x3a2a) != 0 : (0x381c ^ (int) -3679469023302502372L) != 0);
			}
		});
	}

	/**
	 * mode picks the kind of lookup: one value selects findStatic, a second selects findVirtual,
	 * and any other value selects findSpecial, which uses caller as the special caller class.
	 * Every argument is cast, so an argument of the wrong runtime type throws ClassCastException.
	 */
	public static Object findHandle(Object mode, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
		return (Integer) mode == ((int) -4399421742452280188L ^ 0x769b)
				? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
				: ((Integer) mode == ((int) 739964174372725856L ^ 0x4a77)
				? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
				: ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller));
	}

	/**
	 * A ConstantCallSite keeps this handle as its target permanently, so a linked site can never
	 * be retargeted.
	 */
	public static Object toCallSite(Object handle) {
		return new ConstantCallSite((MethodHandle) handle);
	}

	// Decodes the hex, Base64 and XOR encoded call site description and links it to a constant call site.
	public static Object bun(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		StringBuilder str = new StringBuilder();

		// The loop advances two characters per step and parses each group in radix 0x5aff ^
		// 0x5aef, which is 16. Math.min keeps the substring end inside the string.
		for (int i = (int) -3151743088813140226L ^ 0x16fe; i < ((String) encoded).length(); i += 2) {
			str.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + ((int) -3504302913893666267L ^ 0x7227), ((String) encoded).length())), 0x5aff ^ 0x5aef));
		}

		// The hex stage yields Base64 text, and any invalid Base64 character makes decode throw
		// IllegalArgumentException.
		byte[] raw = Base64.getDecoder().decode(str.toString());
		byte[] text = new byte[raw.length];
		byte[] key = new byte[0xac0 ^ (int) -6282066089094411568L];
		key[(int) 8915562545478109715L ^ 0xa1d] = (byte) ((int) -7014857114032001601L ^ 0xffffd214);
		key[0x37be ^ 0x37b7] = (byte) (0xffffeaca ^ (int) -1259230590952008383L);
		key[0x1007 ^ 0x100a] = (byte) ((int) 922051099593044604L ^ 0x7238);
		key[0x9cc ^ (int) -7276623508023539254L] = (byte) (0x7da4 ^ (int) 7947136403362577885L);
		key[0x60ff ^ (int) 2065112445914996989L] = (byte) ((int) -457125137523657427L ^ 0xffffcacd);
		key[0x4075 ^ (int) -8598898656898170766L] = (byte) (0xffff8fa7 ^ (int) -4878812690518085523L);
		key[(int) 3551446180036635805L ^ 0x6c92] = (byte) ((int) -9149726640652150264L ^ 0xffffe582);
		key[(int) -6698986024875302864L ^ 0x603a] = (byte) ((int) 5144078619567460242L ^ 0xfffff07a);
		key[0x7c6f ^ (int) 3960947131044363370L] = (byte) (0x1994 ^ 0x198d);
		key[0x5274 ^ 0x5275] = (byte) (0xffffe9c0 ^ (int) -8715900480938568150L);
		key[0x982 ^ 0x989] = (byte) (0xffffe66c ^ (int) -258789985950361151L);
		key[0x5fd5 ^ 0x5fd1] = (byte) (0xf5 ^ 0x83);
		key[0x1062 ^ 0x106e] = (byte) (0x773b ^ 0x7700);
		key[(int) 3393127058371540241L ^ 0x7511] = (byte) (0x16f4 ^ 0x16af);
		key[0x31dd ^ 0x31de] = (byte) (0xffffe5e9 ^ 0x1a08);

		// Each byte is XORed with key[i % key.length], so the key repeats over input that is
		// longer than the key. Because XOR is its own inverse, the same loop both applies and
		// removes the mask.
		for (int i = 0x1558 ^ (int) 1676540947850073432L; i < raw.length; ++i) {
			byte transform = key[i % key.length];
			text[i] = (byte) (raw[i] ^ transform);
		}

		Object[] resolved = new Object[0x6e35 ^ (int) -4641887472538587597L];
		// The split limit 0x625a ^ 0x625e is 4, so there are at most four pieces and any extra
		// separators stay inside the last piece. If the split yields fewer pieces than the copy
		// length, arraycopy throws.
		System.arraycopy((new String(text)).split("MDJJ4NPN", 0x625a ^ 0x625e), 0x6405 ^ 0x6405, resolved, 0x1c51 ^ (int) 37531923903421521L, 0x34f6 ^ (int) -1662134472193067790L);
		// lookup and the requested type fill the remaining slots that resolveHandle reads.
		resolved[0x7604 ^ (int) 6564872613041042944L] = lookup;
		resolved[0xcfa ^ (int) 1265228667399703807L] = type;
		return toCallSite(resolveHandle(resolved));
	}

	public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			// parts[3] is parsed as the mode, and parts[2] is read as a method descriptor using
			// the class loader of the class named in parts[4]. asType then adapts the handle to
			// parts[5], so the target type matches the check in LinkageCell.site.
			return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x1794 ^ 0x1797]), parts[(int) -4694163886025199796L ^ 0x2f48], Class.forName((String) parts[(int) 5662201488219308445L ^ 0x19d]), parts[0x13f4 ^ (int) 68199936017044469L], MethodType.fromMethodDescriptorString((String) parts[0x163 ^ 0x161], Class.forName(parts[0x1f87 ^ 0x1f83].toString()).getClassLoader()), Class.forName(parts[0x5387 ^ (int) -1874862467197152381L].toString()))).asType((MethodType) parts[0x417f ^ 0x417a]);
		} catch (Throwable e) {
			throw e;
		}
	}

	private static VPacketPlayInUseEntity.EntityUseAction useAction(Object packet) {
		// Slot 0 caches this helper's linkage, so once it is filled, later calls skip straight to
		// the read.
		LinkageCell cell = LinkageCell.cells.get(0);
		if (cell == null) {
			try {
				// bun must produce a site whose target is typed (Object) to EntityUseAction;
				// otherwise site throws WrongMethodTypeException.
				Object built = LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "4e6f2f4f6a524e76474b527a3464696346544c4f2b43365a7a6f495a64416d72644b57597a4667767a76346f784c617846336f5372335462684d7843446358664b492b6c6a774a7744624e4e7a364c6e44777237784479506c4b41566252436c627361733533467735646f5677736d7447337857706d583969634e494c707537644a79466b774e7156716c7635706a4d54327662367a6942685a55464e692b615965694479453855782b73696f34363042587738704854696e4e51664163582b4d70365a744156384f4b6c30346f664441416e7677424865727245344b456a394f62493d", useActionType());
				cell = LinkageCell.keep(0, built, null);
			} catch (LinkageError error) {
				// A linkage failure is stored instead of thrown, so it is recorded once and later
				// calls do not retry.
				cell = LinkageCell.keep(0, null, error);
			}
		}

		try {
			return ((VPacketPlayInUseEntity) packet).getAction();
		} catch (Throwable thrown) {
			// pass rethrows the same throwable unchanged, checked ones included; the throw keyword
			// only tells the compiler that this branch ends.
			throw LinkageCell.pass(thrown);
		}
	}

	private static MethodHandle bootstrapHandle() {
		LinkageCell cell = LinkageCell.cells.get(1);
		if (cell == null) {
			try {
				// bun is found by name with the type (Object, Object, Object) to Object, which
				// matches its declared signature.
				MethodHandle built = MethodHandles.lookup().findStatic(KillAuraH3.class, "bun", bootstrapType());
				cell = LinkageCell.keep(1, built, null);
			} catch (ReflectiveOperationException error) {
				// Reflective exceptions are mapped to a matching LinkageError, so slot 1 only ever
				// holds a handle or a LinkageError.
				cell = LinkageCell.keep(1, null, LinkageCell.failure(error));
			} catch (LinkageError error) {
				cell = LinkageCell.keep(1, null, error);
			}
		}

		// get rethrows a stored failure on every call, so a bootstrap that failed once fails the
		// same way on each later use.
		return (MethodHandle) cell.get();
	}

	private static MethodType bootstrapType() {
		Class[] args = new Class[]{Object.class, Object.class, Object.class};
		return MethodType.methodType(Object.class, args);
	}

	private static MethodType useActionType() {
		Class[] args = new Class[]{Object.class};
		return MethodType.methodType(VPacketPlayInUseEntity.EntityUseAction.class, args);
	}

	/**
	 * Uses its own slot 2 but the same descriptor type as convertFalse; the value returned is
	 * Boolean.valueOf, so true maps to Boolean.TRUE.
	 */
	private static Boolean convertTrue(boolean value) {
		LinkageCell cell = LinkageCell.cells.get(2);
		if (cell == null) {
			try {
				Object built = LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "4d59755767466831474b526e7061724356436a4f367a576e704b73384c5465615476324a77553468354f775772717172516c637068436a52776546524a643372644961426a7845324f3656763534334d56582f6d7a684767314b386d56307a2b4d773d3d", booleanType());
				cell = LinkageCell.keep(2, built, null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(2, null, error);
			}
		}

		try {
			return Boolean.valueOf(value);
		} catch (Throwable thrown) {
			throw LinkageCell.pass(thrown);
		}
	}

	private static MethodType booleanType() {
		Class[] args = new Class[]{Boolean.TYPE};
		return MethodType.methodType(Boolean.class, args);
	}

	/**
	 * Matches convertTrue except that it caches in slot 3, so each helper links and keeps its own
	 * site.
	 */
	private static Boolean convertFalse(boolean value) {
		LinkageCell cell = LinkageCell.cells.get(3);
		if (cell == null) {
			try {
				Object built = LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "4d59755767466831474b526e7061724356436a4f367a576e704b73384c5465615476324a77553468354f775772717172516c637068436a52776546524a643372644961426a7845324f3656763534334d56582f6d7a684767314b386d56307a2b4d773d3d", booleanType());
				cell = LinkageCell.keep(3, built, null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(3, null, error);
			}
		}

		try {
			return Boolean.valueOf(value);
		} catch (Throwable thrown) {
			throw LinkageCell.pass(thrown);
		}
	}

	private static final class LinkageCell {
		/**
		 * Holds one slot per linking helper; the length of 4 covers indexes 0 to 3, and any other
		 * index throws IndexOutOfBoundsException.
		 */
		static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(4);
		final Object value;
		final LinkageError error;

		LinkageCell(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet stores only while the slot is still null, so when two threads race, the
		 * first cell wins and both callers get it back.
		 */
		static LinkageCell keep(int index, Object value, LinkageError error) {
			cells.compareAndSet(index, null, new LinkageCell(value, error));
			return cells.get(index);
		}

		Object get() {
			if (this.error != null) {
				throw this.error;
			} else {
				return this.value;
			}
		}

		/**
		 * arguments holds the lookup, the encoded string and the expected MethodType, and the site
		 * is accepted only if its target type equals arguments[2]. Errors pass through unchanged,
		 * while any other Throwable is wrapped in BootstrapMethodError.
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				} else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				} else {
					return made;
				}
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Accepts only a bootstrap that has at least two parameters, the first being a Lookup. It
		 * converts the result to the class in arguments[2] through an identity handle, so a result
		 * of the wrong type fails.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
					Object made = bootstrap.invokeWithArguments(arguments);
					return MethodHandles.identity((Class) arguments[2]).invoke(made);
				} else {
					throw new BootstrapMethodError();
				}
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * A LinkageError cause is returned as it is. Otherwise the default is
		 * IncompatibleClassChangeError, replaced by the matching error for access, missing method
		 * or missing field, and the chained cause is the underlying cause or the exception itself.
		 */
		static LinkageError failure(ReflectiveOperationException thrown) {
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			} else {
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
		}

		/**
		 * The cast to T is erased, so a checked exception escapes without being declared; the
		 * method never returns normally, and its RuntimeException return type lets callers write
		 * throw pass(...).
		 */
		static <T extends Throwable > RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}}
