/*
 * Flags an attack packet that arrives without an arm-animation packet since the last flying packet
 * or the last attack, for players that pass the survival test. The three packet handlers share the
 * received flag. Arm animation sets it. Flying clears it. An attack reads it and then clears it.
 * Each of the three static helpers links a call site once through the cmb bootstrap and keeps the
 * outcome, or the LinkageError, in a CallSiteLink cell. It then makes its direct call on the
 * packet, player data or check.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "C", friendlyName = "KillAura", version = CheckVersion.RELEASE,
        unsupportedAtleast = ClientVersion.V1_9, unsupportedServerAtleast = ServerVersion.v1_11_R1)
public class BadPacketsC extends Check implements PacketHandler {
	
	/**
	 * True only while an arm animation has arrived after the latest flying packet and the latest
	 * checked attack.
	 */
	private boolean received;

	/**
	 * Builds a MethodHandle from the parts array. It parses the lookup kind from a string slot and
	 * loads the owner class by name. It reads the descriptor with the class loader of another
	 * named class and passes the caller class for special lookups. It then adapts the handle with
	 * asType to the MethodType stored in parts.
	 */
	public static Object resolve(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			return ((MethodHandle) lookupHandle(Integer.parseInt((String) parts[0x159a ^ (int) -6981776051852536423L]),
					parts[(int) 1862933856957527398L ^ 0x7562],
					Class.forName((String) parts[(int) -3399267607474316614L ^ 0x5aba]), parts[0x49ca ^ 0x49cb],
					MethodType.fromMethodDescriptorString((String) parts[(int) 8627795656427198015L ^ 0x563d],
					Class.forName(parts[0x580f ^ (int) -103877159898032117L].toString()).getClassLoader()),
					Class.forName(parts[0x3111 ^ (int) -9150080606086876907L].toString())))
					.asType((MethodType) parts[(int) -1339745100149784900L ^ 0x7eb9]);
		} catch (Throwable e) {
			// Every failure from parsing, class loading or lookup reaches the caller of cmb
			// unchanged.
			throw e;
		}
	}

	// Picks a static, virtual or special lookup depending on the kind.
	public static Object lookupHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
			throws IllegalAccessException, NoSuchMethodException {
		// Any kind equal to neither constant falls through to findSpecial, which is the only
		// branch that uses caller.
		return ((Integer) kind).intValue() == ((int) 2830696813172909915L ^ 0x640c)
				? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
				: ((Integer) kind).intValue() == ((int) -8705346436327248320L ^ 0x2dc9)
				? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
				: ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
	}

	/**
	 * A ConstantCallSite keeps its target for good, so each site is resolved only once.
	 */
	public static Object constantSite(Object handle) {
		return new ConstantCallSite((MethodHandle) handle);
	}
	
	@Override
	public void handle(VPacketPlayInFlying flying) {
		// Clearing here means a swing only counts for an attack that comes before the next flying
		// packet.
		received = false;
	}

	@Override
	public void handle(VPacketPlayInArmAnimation arm) {
		received = true;
	}

	@Override
	public void handle(VPacketPlayInUseEntity useEntity) {
		// Only attacks are checked. Any other use-entity action leaves the flag untouched.
		if(getUseAction(useEntity) != VPacketPlayInUseEntity.EntityUseAction.ATTACK) {
			return;
		}
		
		// shouldCheck returns PlayerData.isSurvival(), so players for whom it is false are never
		// flagged here.
		if(!shouldCheck(playerData)) {
			return;
		}
		
		// An attack with no swing since the last flying packet or attack counts as a violation.
		if(!received) {
			flag(this);
		}
		
		// Reset so that two attacks in a row each need their own preceding swing.
		received = false;
	}

	// Decodes the hex/base64/xor encoded site description and links it to a call site.
	public static Object cmb(Object lookup, Object data, Object type) throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException {
		// First stage: cuts data into fixed-width chunks and parses each with Integer.parseInt in
		// a fixed radix into one character. The last chunk may be shorter, because Math.min caps
		// it at the string length.
		StringBuilder builder = new StringBuilder();
		for (int i = 0x24ff ^ 0x24ff; i < ((String) data).length(); i += 2) {
			builder.append((char) Integer.parseInt(((String) data)
					.substring(i, Math.min(i + ((int) -152976208118677161L ^ 0x155), ((String) data).length())),
					0x3c73 ^ (int) 6429614467868277859L));
		}
		// The rebuilt string is Base64-decoded. Each byte is then XORed with a repeating key, so
		// decoded has the same length as encoded.
		byte[] encoded = Base64.getDecoder().decode(builder.toString());
		byte[] decoded = new byte[encoded.length];
		// Every key slot is set from constant expressions. Changing any one alters the decoding of
		// every site string passed to cmb.
		byte[] key = new byte[0x69a5 ^ 0x69b5];
		key[0x4545 ^ 0x454f] = (byte) (0xffff8944 ^ 0x76dd);
		key[(int) 3674729153229247419L ^ 0x53ba] = (byte) (0xffffa6b6 ^ (int) 4541515070378629489L);
		key[0x3da0 ^ (int) -2856139967506137690L] = (byte) (0x6305 ^ (int) -5170420568821832933L);
		key[0x6bc0 ^ 0x6bc8] = (byte) ((int) -6974607691305943108L ^ 0x7f85);
		key[(int) -4309178578278266232L ^ 0x4a87] = (byte) (0xffff8b9b ^ (int) -7362158142500604850L);
		key[0x1141 ^ (int) -6621316360280469182L] = (byte) (0x6137 ^ (int) -6643491452523355898L);
		key[0x6ef4 ^ 0x6ef3] = (byte) (0x3c13 ^ 0x3c76);
		key[0x5afa ^ 0x5af7] = (byte) (0x25c3 ^ (int) -4332637277332167295L);
		key[0x4b9d ^ 0x4b9d] = (byte) (0xfffff066 ^ (int) 4663004177465610204L);
		key[0x230c ^ 0x2307] = (byte) (0xffffc8a9 ^ 0x370f);
		key[0x27f9 ^ (int) 7224752586694338556L] = (byte) (0xffffa600 ^ 0x5980);
		key[(int) 4526307106579563461L ^ 0x43c9] = (byte) (0xfffffd7a ^ (int) -9065309131463720317L);
		key[0x148d ^ (int) -2733852477538429815L] = (byte) (0xffffcc8a ^ (int) -8408403242274245877L);
		key[0x3b7d ^ 0x3b74] = (byte) ((int) -1753112470911693023L ^ 0x4f03);
		key[(int) -5190765468125741679L ^ 0x3d93] = (byte) (0xffff8115 ^ (int) 6810604721590533852L);
		// decoded[i] = encoded[i] ^ key[i % key.length], so the key wraps around for inputs longer
		// than the key.
		for (int i = 0x13e ^ (int) -6704356765514858178L; i < encoded.length; i++) {
			byte keyByte = key[i % key.length];
			decoded[i] = (byte) (encoded[i] ^ keyByte);
		}
		// The decoded text is split on a fixed separator with a limit, and a fixed number of
		// pieces is copied into parts. Two slots are then filled with the bootstrap's lookup and
		// requested type, which resolve reads back.
		Object[] parts = new Object[0x3c03 ^ (int) 3623128076105300997L];
		System.arraycopy(new String(decoded).split("z4e8n5Ns", 0x8a9 ^ (int) 305546687856773293L),
				0x1d09 ^ (int) 3080920817563868425L, parts, 0x79fc ^ 0x79fc, (int) 1852397640755467364L ^ 0x5460);
		parts[0x59d6 ^ 0x59d2] = lookup;
		parts[0x7109 ^ (int) 3561361829298991372L] = type;
		// The resolved handle is wrapped into a constant call site, which CallSiteLink.site then
		// type-checks.
		return constantSite(resolve(parts));
	}
	
	/**
	 * Cell 0: on the first call a site is linked through the bootstrap and cached, then getAction
	 * is called on the packet. A ClassCastException occurs if packet is not a
	 * VPacketPlayInUseEntity.
	 */
	private static VPacketPlayInUseEntity.EntityUseAction getUseAction(Object packet) {
		CallSiteLink linked = CallSiteLink.cells.get(0);

		if (linked == null) {
			try {
				linked = CallSiteLink.keep(0, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "31364c6e586554326677744b534b6d58317a526c70382b3035314c753757344554517a7078356f705a61484a365a3968344f4e3141453179396365414332364179614b4d582f587061687844467679656c33644f70743269765844693948634b56316974773845734e5a764a372b4239374f5578435678552b4d694b4b44446b6c624773512f547a4d515a57542b6e486a573177744e6d7372455879723067315745487977343053624c54446a71646b387556624330314c37642f644232366830374f775a504c6c58775a4e532f6249776a673073494b702f482f7973536c584152733d", useActionType()), null);
			} catch (LinkageError error) {
				// A linkage failure is cached as well, so later calls do not retry linking.
				linked = CallSiteLink.keep(0, null, error);
			}
		}

		try {
			return ((VPacketPlayInUseEntity) packet).getAction();
		} catch (Throwable throwable) {
			// Any throwable is rethrown as-is through pass, checked ones included, without being
			// wrapped.
			throw CallSiteLink.pass(throwable);
		}
	}

	/**
	 * Cell 1 holds the handle to cmb. get() rethrows a cached error on every later call, so a
	 * failed lookup fails all three sites.
	 */
	private static MethodHandle bootstrapHandle() {
		CallSiteLink linked = CallSiteLink.cells.get(1);

		if (linked == null) {
			try {
				linked = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(BadPacketsC.class, "cmb", bootstrapType()), null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				// Reflective failures are turned into the matching LinkageError before caching.
				linked = CallSiteLink.keep(1, null, CallSiteLink.failure(reflectiveOperationException));
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(1, null, error);
			}
		}

		return (MethodHandle) linked.get();
	}

	/**
	 * (Object, Object, Object)Object, matching the lookup, data and type arguments that site
	 * passes to cmb.
	 */
	private static MethodType bootstrapType() {
		Class[] parameters = {Object.class, Object.class, Object.class};
		
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * (Object)EntityUseAction, the type the linked site's target must have, as CallSiteLink.site
	 * checks.
	 */
	private static MethodType useActionType() {
		Class returnType = VPacketPlayInUseEntity.EntityUseAction.class;
		
		Class[] parameters = new Class[1];
		
		Class parameterType = Object.class;
		
		parameters[0] = parameterType;
		
		return MethodType.methodType(returnType, parameters);
	}

	/**
	 * Cell 2: same lazy linking as getUseAction, then returns isSurvival() of the given
	 * PlayerData.
	 */
	private static boolean shouldCheck(Object dataObject) {
		CallSiteLink linked = CallSiteLink.cells.get(2);

		if (linked == null) {
			try {
				linked = CallSiteLink.keep(2, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "31364c6e586554326677744b534b6d58317a526c70382b30353158673948394c6155373433357777524c544f70724d46354c687755486452384e57714e334b6a3037476f586675306531315846396656305774617234366938562b307a6d3155446843686e773d3d", booleanType()), null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(2, null, error);
			}
		}

		try {
			return ((PlayerData) dataObject).isSurvival();
		} catch (Throwable throwable) {
			throw CallSiteLink.pass(throwable);
		}
	}

	/**
	 * (Object)boolean, the target type checked for the survival site.
	 */
	private static MethodType booleanType() {
		
		Class returnType = boolean.class;
		
		Class[] parameters = new Class[1];
		
		Class parameterType = Object.class;
		
		parameters[0] = parameterType;
		
		return MethodType.methodType(returnType, parameters);
	}

	/**
	 * Cell 3: links once, then calls handleViolation() on the given Check.
	 */
	private static void flag(Object checkObject) {
		CallSiteLink linked = CallSiteLink.cells.get(3);

		if (linked == null) {
			try {
				linked = CallSiteLink.keep(3, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "31364c6e586554326677744b534b6d58317a526c70382b3035314c703558304f4630487877356f70632f765970713142344f4e3141453152742b53594a6c43303261797352664c445a46466347766554747a466f744e536a705654583658454a57466277795a63344e4c43437166782f387167334d304d572f4a36586430366d692f44374362673d", voidType()), null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(3, null, error);
			}
		}

		try {
			((Check) checkObject).handleViolation();
		} catch (Throwable throwable) {
			throw CallSiteLink.pass(throwable);
		}
	}

	/**
	 * (Object)void, the target type checked for the violation site.
	 */
	private static MethodType voidType() {
		
		Class returnType = void.class;
		
		Class[] parameters = new Class[1];
		
		Class parameterType = Object.class;
		
		parameters[0] = parameterType;
		
		return MethodType.methodType(returnType, parameters);
	}

	/**
	 * Holds either a linked value or the LinkageError from linking. Cells 0 to 3 serve use-action,
	 * bootstrap, survival and flag.
	 */
	private static final class CallSiteLink { 
		static final AtomicReferenceArray<CallSiteLink> cells;
		final Object value;
		final LinkageError error;

		CallSiteLink(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static {
			cells = new AtomicReferenceArray(4);
		}

		static CallSiteLink keep(int cell, Object value, LinkageError error) {
			// compareAndSet lets the first writer win under races. Returning the stored entry
			// gives every thread the same link, even if its own result was discarded.
			cells.compareAndSet(cell, null, new CallSiteLink(value, error));
			return cells.get(cell);
		}

		Object get() {
			if (this.error != null) {
				throw this.error;
			} else {
				return this.value;
			}
		}

		/**
		 * Invokes the bootstrap with (lookup, data, type). It rejects results that are not a
		 * CallSite or whose target type differs from args[2]. Errors pass through, and other
		 * throwables are wrapped in BootstrapMethodError.
		 */
		static Object site(MethodHandle method, Object ... args) {
			try {
				Object made = method.invokeWithArguments(args);

				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				} else if (!((CallSite) made).getTarget().type().equals(args[2])) {
					throw new WrongMethodTypeException();
				} else {
					return made;
				}
			} catch (Error error) {
				throw error;
			} catch (Throwable throwable) {
				throw new BootstrapMethodError(throwable);
			}
		}

		static Object constant(MethodHandle method, Object ... args) {
			try {
				if (method.type().parameterCount() < 2 || method.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				} else {
					return MethodHandles.identity((Class) args[2]).invoke(method.invokeWithArguments(args));
				}
			} catch (Error error) {
				throw error;
			} catch (Throwable throwable) {
				throw new BootstrapMethodError(throwable);
			}
		}

		/**
		 * A LinkageError cause is returned directly. Otherwise the exception type picks the error:
		 * IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
		 * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else gives
		 * IncompatibleClassChangeError. The new error's cause is the exception's cause, or the
		 * exception itself when it has none.
		 */
		static LinkageError failure(ReflectiveOperationException exception) {
			if (exception.getCause() instanceof LinkageError) {
				return (LinkageError) exception.getCause();
			} else {
				Object error = new IncompatibleClassChangeError(exception.getMessage());

				if (exception instanceof IllegalAccessException) {
					error = new IllegalAccessError(exception.getMessage());
				}

				if (exception instanceof NoSuchMethodException) {
					error = new NoSuchMethodError(exception.getMessage());
				}

				if (exception instanceof NoSuchFieldException) {
					error = new NoSuchFieldError(exception.getMessage());
				}

				((Throwable) error).initCause(exception.getCause() != null ? exception.getCause() : exception);
				return (LinkageError) error;
			}
		}

		/**
		 * The unchecked cast to T lets checked exceptions be thrown without being declared. The
		 * RuntimeException return type lets callers write throw pass(...).
		 */
		static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
			throw (T) exception;
		}
	}
}
