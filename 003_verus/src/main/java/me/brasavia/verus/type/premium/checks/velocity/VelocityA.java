/*
 * Runs a vertical-velocity test on each flying packet passed to handle, and routes nearly every
 * call through call sites that are linked lazily and then cached. handle reads the last and
 * current locations from playerData. When the velocity tick count has reached the max ping tick
 * count and the stored Y velocity is positive, three outcomes are possible. An upward move that
 * passes the ground, motion and explosion-ticker tests and rises less than 99.5% of that Y
 * velocity is reported through handleViolation. Any upward move calls cell 26's target, and a move
 * that is not upward calls decreaseVL. Each private helper owns one slot of
 * CellConstantCallSite.cells, links a ConstantCallSite through dtp on first use, and then either
 * invokes that site's target or makes a plain Java call; a filled slot is never replaced.
 */
package me.brasavia.verus.type.premium.checks.velocity;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.util.java.MathUtil;
import me.brasavia.verus.util.location.PlayerLocation;
import me.brasavia.verus.verus2.data.player.TickerMap;
import me.brasavia.verus.verus2.data.player.TickerType;

@CheckInfo(type = CheckType.VELOCITY, subType = "A", friendlyName = "vVelocity", version = CheckVersion.RELEASE, minViolations = -.5, maxViolations = 5)
public class VelocityA extends Check implements PacketHandler {
	
	public static final boolean ENABLED = true;
	
	/**
	 * Two entries filled by blu; handle uses entry 1 as the format string, read only when the
	 * message supplier runs.
	 */
	public static String[] decryptedStrings;
	/**
	 * Sixteen bytes assigned by blv and handed by blu to the cell 39 and 40 targets; blu reads it
	 * when it runs, so it passes null unless blv has already stored the array.
	 */
	public static byte[] stringKey;

	static {
		// These run in this order.
		try {
			// Cell 0 is linked and invoked before cell 2, so a throwable from the first skips the
			// second. A checked throwable rethrown through pass is not caught by the multi-catch
			// below and leaves the initializer.
			initStaticFirst();
			initStaticSecond();
		} catch (LinkageError | RuntimeException hidden) {
			// the hidden strings can't be decoded here: the table stays unfilled
		}
	}

	// Bootstrap: decodes a hex/base64 link descriptor, unmasks it and resolves the target as a constant call site.
	public static Object dtp(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException {
		// Each pair of hex digits becomes one char: "4a6b" gives "Jk". An odd trailing digit is
		// parsed alone, and a non-hex pair throws NumberFormatException, which site wraps in
		// BootstrapMethodError.
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < ((String) encoded).length(); i += 2) {
			out.append((char) Integer.parseInt(((String) encoded)
					.substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
		}
		// The hex step yields Base64 text; malformed text makes decode throw
		// IllegalArgumentException, which also ends up wrapped by site.
		byte[] decoded = Base64.getDecoder().decode(out.toString());
		byte[] unmasked = new byte[decoded.length];
		// XOR mask for the descriptors
		byte[] mask = new byte[16];
		// Byte i is XORed with mask[i % 16], so byte 17 uses mask[1]; the output has the same
		// length as the decoded input.
		for (int i = 0; i < decoded.length; i++) {
			byte b = mask[i % mask.length];
			unmasked[i] = (byte) (decoded[i] ^ b);
		}
		// owner class, member name, descriptor, handle kind, lookup, call site type
		Object[] array = new Object[6];
		// new String uses the platform default charset. The limit of 4 keeps any further
		// separators inside the fourth part, and fewer than four parts make arraycopy throw,
		// because it always copies four entries.
		System.arraycopy(new String(unmasked).split("7bxIMnU3", 4), 0, array, 0, 4);
		array[4] = lookup;
		array[5] = type;
		// The handle has already been adapted to the requested call-site type, which is what lets
		// the type check in site succeed.
		return toCallSite(resolveMethodHandle(array));
	}

	@Override
	public void handle(VPacketPlayInFlying p) {
		// from is the last stored location and to the current one; both are read once and shared
		// by every test below.
		PlayerLocation from = getFromLocation(playerData);
		PlayerLocation to = getToLocation(playerData);
		// Both sides are ints, so with a max ping tick count of 5 the velocity tick count must be
		// at least 5. The Y velocity must be strictly positive, and the ratio below divides by
		// getVelocityY read again.
		if (getVelocityTicks(playerData) > getMaxVelocityTicks(playerData) - 1 && getVelocityY(playerData) > 0.0) {
			// Vertical change from the last location to the current one, so a rise gives a
			// positive value.
			double delta = getToY(to) - getFromY(from);
			if (delta > 0.0) {
				// Rounds down to a multiple of 1/8000: a delta of 0.12345 gives 987.6, which
				// floors to 987, so the result is 0.123375.
				double roundedDelta = floorDouble(delta * 8000.0) / 8000.0;
				// Every test must hold: the rounded delta is below 0.41999998688697815,
				// from.getGround() is true, to.getGround() is false, MathUtil.onGround accepts
				// from's Y and rejects to's Y, and the EXPLOSION ticker exceeds cell 21's int plus
				// 2. Short-circuiting means later helpers, and their first-use linking, run only
				// when the earlier tests pass.
				if (roundedDelta < 0.41999998688697815 && checkGrounded(loadGrounded(from)) && !checkInLiquid(loadInLiquid(to))
						&& isSmallMotion(getMotionFrom(from)) && !isLargeMotion(getMotionTo(to)) && getTickerValue(getTickerMap(playerData),
						TickerType.EXPLOSION) > getExplosionLimit(playerData) + 2) {
					// getSpeedFactor returns getVelocityY, so a rounded delta of 0.123375 with a Y
					// velocity of 0.2 gives a ratio of 0.616875.
					double ratio = roundedDelta / getSpeedFactor(playerData);
					// Continuing the example, 0.616875 is below 0.995, so 61.6875 becomes the
					// single format argument.
					if (ratio < 0.995) {
						Object[] args = new Object[1];
						args[0] = boxDouble(ratio * 100.0);
						// The lambda captures args and reads decryptedStrings[1] only when its get
						// runs, so the format string and String.format are used then, not here.
						sendMessage(this, () -> formatMessage(decryptedStrings[1], args));
					}
				}
				// Runs for every positive delta that reaches this branch, whether or not a
				// violation was reported, invoking cell 26's target with playerData and true.
				setFlag(playerData, true);
			} else {
				// A zero, negative or NaN delta falls here, lowering the level by 0.01 per packet.
				addViolation(this, 0.01);
			}
		}
	}

	/**
	 * Replaces stringKey with a fresh 16-byte array and sets each index from 0 to 15 exactly once,
	 * so the assignment order has no effect on the result.
	 */
	public static void blv() {
		stringKey = new byte[16];
		stringKey[14] = (byte) 0xDE;
		stringKey[9] = (byte) 0x26;
		stringKey[11] = (byte) 0x7E;
		stringKey[5] = (byte) 0x9C;
		stringKey[15] = (byte) 0x59;
		stringKey[2] = (byte) 0xF2;
		stringKey[12] = (byte) 0x04;
		stringKey[7] = (byte) 0x70;
		stringKey[10] = (byte) 0x45;
		stringKey[6] = (byte) 0x23;
		stringKey[1] = (byte) 0x5F;
		stringKey[8] = (byte) 0x66;
		stringKey[13] = (byte) 0x9E;
		stringKey[4] = (byte) 0x51;
		stringKey[0] = (byte) 0xAA;
		stringKey[3] = (byte) 0x53;
	}

	/**
	 * Slot 3 is parsed as a decimal int and slot 0 is loaded with Class.forName. The class named
	 * by the lookup's toString supplies the loader for parsing the slot 2 descriptor and is also
	 * the caller class for findSpecial. asType then adapts the handle to slot 5's type.
	 */
	public static Object resolveMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			return ((MethodHandle) findHandle(Integer.parseInt((String) args[3]),
					args[4],
					Class.forName((String) args[0]),
					args[1],
					MethodType.fromMethodDescriptorString((String) args[2],
					Class.forName(args[4].toString()).getClassLoader()),
					Class.forName(args[4].toString())))
					.asType((MethodType) args[5]);
		} catch (Throwable e) {
			// Rethrows unchanged; because the try body throws only the declared checked types and
			// unchecked throwables, the throws clause still covers it.
			throw e;
		}
	}

	// 940 selects a static method, 15401 a virtual one, anything else a special one
	public static Object findHandle(Object type, Object lookup, Object clazz, Object name, Object genericMethodType, Object callerClass)
			throws IllegalAccessException, NoSuchMethodException {
		// type must be an Integer, or the cast fails. callerClass is read only on the findSpecial
		// path.
		return ((Integer) type).intValue() == 940
				? ((MethodHandles.Lookup) lookup).findStatic((Class) clazz, (String) name, (MethodType) genericMethodType)
				: ((Integer) type).intValue() == 15401
				? ((MethodHandles.Lookup) lookup).findVirtual((Class) clazz, (String) name, (MethodType) genericMethodType)
				: ((MethodHandles.Lookup) lookup).findSpecial((Class) clazz, (String) name, (MethodType) genericMethodType, (Class) callerClass);
	}

	// The decoded message holds a 16 byte salt, then 16 unused bytes, then the AES ciphertext.
	public static String blt(String message, String key, byte[] iv) throws UnsupportedEncodingException {
		// The bytes come from cell 28's target, given the Base64.Decoder from cell 29 and the
		// message.
		byte[] ciphertextAndData = (byte[]) getBytes(getBase64Decoder(), message);
		byte[] salt = new byte[16];
		// Length minus the 32-byte header: a 48-byte payload leaves 16 bytes of ciphertext, and
		// anything under 32 bytes throws NegativeArraySizeException.
		byte[] ciphertext = new byte[ciphertextAndData.length - 32];
		copyBytesIn(ciphertextAndData, 0, salt, 0, 16);
		// The salt copy takes bytes 0 to 15; starting this copy at 32 skips bytes 16 to 31. Both
		// copies take (source, offset, destination, offset, length) through the cell 30 and 31
		// targets.
		copyBytesOut(ciphertextAndData, 32, ciphertext, 0, ciphertextAndData.length - 32);
		// The password chars come from cell 32's target applied to key. 50 iterations and a
		// 256-bit length give a 32-byte AES key.
		PBEKeySpec keySpec = new PBEKeySpec((char[]) toCharArray(key), salt, 50, 256);
		// Cell 35 supplies the PBKDF2WithHmacSHA1 factory, cell 34 derives the secret and cell 33
		// extracts its bytes.
		byte[] keyBytes = (byte[]) toByteArray(generateSecret(getSecretKeyFactory("PBKDF2WithHmacSHA1"), keySpec));
		SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
		// For AES in CBC mode Cipher.init expects a 16-byte iv. A wrong key or altered data can
		// fail in doFinal, and checked crypto exceptions leave this method undeclared through
		// pass.
		Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
		initCipher(cipher, Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
		byte[] plaintext = (byte[]) doFinal(cipher, ciphertext);
		// Plaintext is read as UTF-8; the declared UnsupportedEncodingException can come only from
		// this charset name.
		return new String(plaintext, "UTF-8");
	}

	public static Object toCallSite(Object handle) {
		// A ConstantCallSite keeps its target permanently, so each cell's target is fixed once it
		// is linked.
		return new ConstantCallSite((MethodHandle) handle);
	}

	public static void blu() {
		// A new two-slot array is assigned before either entry is computed. An exception from the
		// cell 39 call therefore leaves entry 1 null, and the later String.format then fails.
		decryptedStrings = new String[2];
		// Each entry is the String returned by the cell 39 or 40 target, given the encoded text, a
		// second string and stringKey as it stands now.
		decryptedStrings[0] = decodeStringA("T9DihIMvGU9yUSQ8R41bM6pf8lNRnCNwZiZFfgSe3lk0fgidNUSxKvuQmKLCXySS",
				"\ufffd\b\ufffd-\ufffd\ufffd", stringKey);
		decryptedStrings[1] = decodeStringB("AYwz9bOWL4vAaosmS3xntapf8lNRnCNwZiZFfgSe3llMIMvXfYBZ1w8wmE6FHOVy",
				"\ufffd\u050f\ufffd\n\ufffd", stringKey);
	}

	private static void initStaticFirst() {
		// Pattern repeated by every helper below: read the cell, link and store on a miss, then
		// use it. The descriptor is unpacked only once per cell.
		CellConstantCallSite linked = CellConstantCallSite.cells.get(0);
		if (linked == null) {
			try {
				// Links through dtp with this class's full lookup, the encoded descriptor and
				// ()void; site rejects a site whose target type differs.
				linked = CellConstantCallSite.keep(0,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f71497945554238485367344342536f702f7446547670674a52544772746a73754e724372654235787337364a53555a686579623772354d51575432756f414739474437774d51736e6275386a30316e34506453337131753431534370644e7438563252656264",
						noArgVoidType()), null);
			} catch (LinkageError error) {
				// Stores a BootstrapMethodError from site, or an error already stored in cell 1,
				// in cell 0, so every later call rethrows that error instead of linking again.
				linked = CellConstantCallSite.keep(0, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			// pass rethrows any throwable unchanged, checked ones included, without declaring
			// them.
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Cell 1 holds a MethodHandle, not a CallSite; it is the bootstrap every other cell links
		// through.
		CellConstantCallSite linked = CellConstantCallSite.cells.get(1);
		if (linked == null) {
			try {
				// The dtp handle has type (Object,Object,Object)Object; dtp's checked exceptions
				// do not change the handle's type.
				linked = CellConstantCallSite.keep(1, MethodHandles.lookup().findStatic(VelocityA.class, "dtp", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				// failure turns NoSuchMethodException or IllegalAccessException into the matching
				// LinkageError, so the cell stores it like any other link error.
				linked = CellConstantCallSite.keep(1, null, CellConstantCallSite.failure(error));
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(1, null, error);
			}
		}
		// Once the lookup has failed, every call rethrows the stored error, and every helper that
		// links a new cell stores that error in its own cell.
		return (MethodHandle) linked.get();
	}

	/**
	 * Must match dtp's signature exactly, as findStatic requires.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] parameters = {Object.class, Object.class, Object.class};
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * Type for cells 0 and 2, checked first by site and again by invokeExact().
	 */
	private static MethodType noArgVoidType() {
		Class<?>[] parameters = {};
		return MethodType.methodType(void.class, parameters);
	}

	private static void initStaticSecond() {
		// Same steps as initStaticFirst on cell 2, with its own encoded descriptor, so the two
		// cells succeed or fail independently.
		CellConstantCallSite linked = CellConstantCallSite.cells.get(2);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(2,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f71497945554238485367344342536f702f7446547670674a52544772746a73754e724372654235787337364a53555a686579623772354d51575432756f414739474437774d51736e5875386a30316e34506453337131753431534370644e7438563252656264",
						noArgVoidType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(2, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static PlayerLocation getFromLocation(Object arg) {
		// Links cell 3 but returns getLastPlayerLocation through a plain call. The stored site or
		// error is never read here, so a link failure does not stop this call.
		CellConstantCallSite linked = CellConstantCallSite.cells.get(3);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(3,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f7149794555423847533435435253676f48704154667571647445452b6c696f646b49456f66653778306d30497a4a5244362f633633634b682b7a6d654558504b7550776e6b2f73465871754777777634696e464466716a4e5244474f347839755967447165657077306d3959475658423239596133354b684c397665515a4b2f6d66396c3852763353772f79744835592f774d522f7975496b42522b6f7736413d3d",
						locationType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(3, null, error);
			}
		}
		try {
			// A non-PlayerData argument throws ClassCastException, which pass rethrows as is.
			return ((PlayerData) arg).getLastPlayerLocation();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	/**
	 * (Object)PlayerLocation, shared by cells 3 and 4.
	 */
	private static MethodType locationType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(PlayerLocation.class, parameters);
	}

	private static PlayerLocation getToLocation(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(4);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(4,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f7149794555423847533435435253676f48704154667571647445452b6c696f646b49456f66653778306d30494c5a555161336237656e4a7753626f4f597459625445396c305838577938356951536f59653453583371694d68464166463172666b705537364336786b6d39594c5548794b79596144314e7a43396a756b4d4f2f4f4467516351706b6d552f6842503439693853474d3d",
						locationType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(4, null, error);
			}
		}
		try {
			// Returns getPlayerLocation, which handle treats as the destination of the move.
			return ((PlayerData) arg).getPlayerLocation();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static int getVelocityTicks(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(5);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(5,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f7149794555423847533435435253676f48704154667571647445452b6c696f646b49456f66653778306d796f6a495242753959625847494243396a75454d4b3869453256734236574b683251675368393667555275726a384a355037425636714677534f4c63",
						intType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(5, null, error);
			}
		}
		try {
			// Plain getVelocityTicks call; cell 5 is only linked.
			return ((PlayerData) arg).getVelocityTicks();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	/**
	 * (Object)int, shared by cells 5, 6 and 21.
	 */
	private static MethodType intType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(int.class, parameters);
	}

	private static int getMaxVelocityTicks(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(6);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(6,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f7149794555423847533435435253676f48704154667571647445452b6c696f646b49456f66653778306d30594c4d5653613359374c6a63683671704d555742362f466b336c4676486951335373703464793954474b74",
						intType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(6, null, error);
			}
		}
		try {
			// Returns getMaxPingTicks, which handle uses as the bound the velocity tick count must
			// reach.
			return ((PlayerData) arg).getMaxPingTicks();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static double getVelocityY(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(7);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(7,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f7149794555423847533435435253676f48704154667571647445452b6c696f646b49456f66653778306d30497a4a524353376249436e4a7753626f4f5974596254452f676351706b6d552f6842503439693853474d3d",
						doubleType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(7, null, error);
			}
		}
		try {
			// Also returned by getSpeedFactor on cell 22, so handle compares and divides by the
			// same getter.
			return ((PlayerData) arg).getVelocityY();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	/**
	 * (Object)double, shared by cells 7, 8, 9, 16, 18 and 22.
	 */
	private static MethodType doubleType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(double.class, parameters);
	}

	private static double getToY(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(8);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(8,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f714979455542384857742b536c53766f4c72475362316774516549724a686f5055334d4c324f3651773738344f4e5567715854626646646875336d6446504d4f536b3931346e37536a77314849657171544646676576334938455175383d",
						doubleType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(8, null, error);
			}
		}
		try {
			// Plain getY; handle passes to here and from to getFromY, so the delta is to minus
			// from.
			return ((PlayerLocation) arg).getY();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static double getFromY(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(9);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(9,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f714979455542384857742b536c53766f4c72475362316774516549724a686f5055334d4c324f3651773738344f4e5567715854626646646875336d6446504d4f536b3931346e37536a77314849657171544646676576334938455175383d",
						doubleType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(9, null, error);
			}
		}
		try {
			// Same getY call as getToY on a separate cell; handle passes from.
			return ((PlayerLocation) arg).getY();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static double floorDouble(double arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(10);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(10,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f596666384a424b317738555a4a765461324567376b32364d6f79595a7534472f476972566f4e526c51665a45384e52794871716b785259487239534f41413d3d",
						doubleToDoubleType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(10, null, error);
			}
		}
		try {
			// Math.floor rounds toward negative infinity (987.6 gives 987, -0.5 gives -1); handle
			// passes only positive products.
			return Math.floor(arg);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	/**
	 * (double)double for cell 10.
	 */
	private static MethodType doubleToDoubleType() {
		Class<?>[] parameters = {double.class};
		return MethodType.methodType(double.class, parameters);
	}

	private static boolean checkGrounded(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(11);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(11,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f596666384a424b3177386f585066434932313546764869513353737034592f6e467a37356a4e526d45374a31764b636e424a756735693168744d54674278436d535a542b45452f6a324c784959773d3d",
						booleanType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(11, null, error);
			}
		}
		try {
			// Unboxes the Boolean from loadGrounded: a null argument throws NullPointerException
			// and a non-Boolean throws ClassCastException.
			return ((Boolean) arg).booleanValue();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	/**
	 * (Object)boolean, shared by cells 11 and 13.
	 */
	private static MethodType booleanType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(boolean.class, parameters);
	}

	private static Boolean loadGrounded(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(12);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(12,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f714979455542384857742b536c53766f4c72475362316774516549724a686f5055334d4c324f3651773738344f4e5567715854626646646875336d63384b50656d4433676351706b6d552f6842502b735445456a50716a4a56634537426e397449714537364936525a7071342f4365542b775665716863456a6933413d3d",
						boxedBooleanType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(12, null, error);
			}
		}
		try {
			// Returns getGround as a Boolean; handle passes from and needs it true.
			return ((PlayerLocation) arg).getGround();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	/**
	 * (Object)Boolean, shared by cells 12 and 14.
	 */
	private static MethodType boxedBooleanType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(Boolean.class, parameters);
	}

	private static boolean checkInLiquid(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(13);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(13,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f596666384a424b3177386f585066434932313546764869513353737034592f6e467a37356a4e526d45374a31764b636e424a756735693168744d54674278436d535a542b45452f6a324c784959773d3d",
						booleanType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(13, null, error);
			}
		}
		try {
			// Same unboxing as checkGrounded on cell 13; handle negates the result.
			return ((Boolean) arg).booleanValue();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static Boolean loadInLiquid(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(14);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(14,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f714979455542384857742b536c53766f4c72475362316774516549724a686f5055334d4c324f3651773738344f4e5567715854626646646875336d63384b50656d4433676351706b6d552f6842502b735445456a50716a4a56634537426e397449714537364936525a7071342f4365542b775665716863456a6933413d3d",
						boxedBooleanType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(14, null, error);
			}
		}
		try {
			// Reads getGround of the location handle passes in, which is to, so this test needs
			// the destination not to be on ground.
			return ((PlayerLocation) arg).getGround();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static boolean isSmallMotion(double arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(15);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(15,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f714979455542384857742b536c5375497a2b47587a526a4d35594a3670707461636e424a75673569316838345039516832726272326e4a7753626f4f5974596253706b32704676486951335373703464533853413d3d",
						doublePredicateType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(15, null, error);
			}
		}
		try {
			// Returns MathUtil.onGround for the given double; handle passes from's Y and needs
			// true.
			return MathUtil.onGround(arg);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	/**
	 * (double)boolean, shared by cells 15 and 17.
	 */
	private static MethodType doublePredicateType() {
		Class<?>[] parameters = {double.class};
		return MethodType.methodType(boolean.class, parameters);
	}

	private static double getMotionFrom(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(16);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(16,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f714979455542384857742b536c53766f4c72475362316774516549724a686f5055334d4c324f3651773738344f4e5567715854626646646875336d6446504d4f536b3931346e37536a77314849657171544646676576334938455175383d",
						doubleType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(16, null, error);
			}
		}
		try {
			// Returns the location's Y, the same value getFromY reads when handle passes from.
			return ((PlayerLocation) arg).getY();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static boolean isLargeMotion(double arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(17);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(17,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f714979455542384857742b536c5375497a2b47587a526a4d35594a3670707461636e424a75673569316838345039516832726272326e4a7753626f4f5974596253706b32704676486951335373703464533853413d3d",
						doublePredicateType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(17, null, error);
			}
		}
		try {
			// Same MathUtil.onGround call as isSmallMotion; handle passes to's Y and needs false.
			return MathUtil.onGround(arg);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static double getMotionTo(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(18);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(18,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f714979455542384857742b536c53766f4c72475362316774516549724a686f5055334d4c324f3651773738344f4e5567715854626646646875336d6446504d4f536b3931346e37536a77314849657171544646676576334938455175383d",
						doubleType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(18, null, error);
			}
		}
		try {
			// Returns the Y of to in handle, the same value getToY reads.
			return ((PlayerLocation) arg).getY();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static int getTickerValue(Object arg1, TickerType arg2) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(19);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(19,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f71497945554238486138346a4150344d507347536239773870634536646c713734524662474737516f662f5a324e5567715854626646646875336d6238614b74576731475642396b793039576f51743576704669483233597366424c7479724f4e71437265662f51746773346e6252425078634c587850426d67777477524d6665497947514c726d58697551784c734a58424e547a4a336f734652753478",
						tickerValueType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(19, null, error);
			}
		}
		try {
			// Reads the ticker for the given type from the TickerMap; handle asks for EXPLOSION.
			return ((TickerMap) arg1).get(arg2);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	/**
	 * (Object,TickerType)int for cell 19.
	 */
	private static MethodType tickerValueType() {
		Class<?>[] parameters = {Object.class, TickerType.class};
		return MethodType.methodType(int.class, parameters);
	}

	private static TickerMap getTickerMap(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(20);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(20,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f7149794555423847533435435253676f48704154667571647445452b6c696f646b49456f66653778306d7949545a5778657354626a6763683671704d555742362f466b33776675792b3139544d64764a376953474f7a6d39394342363076722f5533436148667078777a364979565142362f65627a69616969376a754d64494e474d7967744676486951335373703464793954474b74",
						tickerMapType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(20, null, error);
			}
		}
		try {
			// Plain getTickerMap call on the PlayerData.
			return ((PlayerData) arg).getTickerMap();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType tickerMapType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(TickerMap.class, parameters);
	}

	private static int getExplosionLimit(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(21);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(21,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f7149794555423847533435435253676f48704154667571647445452b6c696f646b49456f66653778306d30597a43594275775a3433354a68656832756f414739474437774e6139306e75386a30316e34506453324f7032596f42",
						intType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(21, null, error);
			}
		}
		try {
			// Unlike the getters above, the value comes from invoking cell 21's target with
			// playerData. A failed link here therefore rethrows its stored error on every packet
			// that reaches this test.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static double getSpeedFactor(Object arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(22);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(22,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f7149794555423847533435435253676f48704154667571647445452b6c696f646b49456f66653778306d30497a4a524353376249436e4a7753626f4f5974596254452f676351706b6d552f6842503439693853474d3d",
						doubleType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(22, null, error);
			}
		}
		try {
			// Returns getVelocityY, so handle's ratio is the rounded delta divided by the Y
			// velocity.
			return ((PlayerData) arg).getVelocityY();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static Double boxDouble(double arg) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(23);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(23,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f596666384a424b31773877584a2f364233776351706b6d552f68425070497a6b44546654693431534370644e74385632564a62457842497a366f795658424f775a2f62554b676d77676531445a66365638333063697a50677048553d",
						boxDoubleType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(23, null, error);
			}
		}
		try {
			// Boxes the percentage so it can sit in the Object[] passed to String.format.
			return Double.valueOf(arg);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType boxDoubleType() {
		Class<?>[] parameters = {double.class};
		return MethodType.methodType(Double.class, parameters);
	}

	private static void sendMessage(Object check, Supplier<String> message) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(24);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(24,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f71497945554238485367344342536f702f7446547670674a52544772746a73754e724372654235787337364a53555a686579623772354d51575432756f414739474437774d61763236392f43417175344c6b4753623167745148454b5a4a6c503451542f716834686b6b2f634c57555279354c34726b4e78573869724e52424b7550776e6b2f734658716f5842493474773d",
						objectStringConsumerType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(24, null, error);
			}
		}
		try {
			((Check) check).handleViolation(message);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType objectStringConsumerType() {
		Class<?>[] parameters = {Object.class, String.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static String formatMessage(String string, Object[] args) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(25);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(25,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f596666384a424b317739734d4950574433516351706b6d552f68425074494c364654506f327468494f354e756a4b4e744d4c694d2f686c3938497a555631324e644b76354b787670747351534d2b714d6c5677547347663233796357743437385133765168397447452f4673755034695534475a2b6845382b39614e5567715854626646646b586d33513d3d",
						formatType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(25, null, error);
			}
		}
		try {
			// A null format string throws NullPointerException and a mismatched specifier throws
			// IllegalFormatException; pass rethrows both as they are.
			return String.format(string, args);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType formatType() {
		Class<?>[] parameters = {String.class, Object[].class};
		return MethodType.methodType(String.class, parameters);
	}

	private static void setFlag(Object playerData, boolean flag) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(26);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(26,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f7149794555423847533435435253676f48704154667571647445452b6c696f646b49456f66652b78306d7a6f6a4a565161495a62582f4a68576d6c4c38614b74576731475642396c7277786e49657171544646676576334938455175383d",
						objectBooleanConsumerType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(26, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(playerData, flag);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType objectBooleanConsumerType() {
		Class<?>[] parameters = {Object.class, boolean.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static void addViolation(Object check, double violation) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(27);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(27,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f71497945554238485367344342536f702f7446547670674a52544772746a73754e724372654235787337364a53555a686579623772354d51575432756f414739474437774d5775324f723953515074377645547a446b705064654a2b306f6e626b5453374356775455387964364c425562754d513d3d",
						objectDoubleConsumerType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(27, null, error);
			}
		}
		try {
			((Check) check).decreaseVL(violation);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType objectDoubleConsumerType() {
		Class<?>[] parameters = {Object.class, double.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static byte[] getBytes(Object obj, String data) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(28);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(28,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f5966666c4d52572b77386f5a49666e626a68513275324f323943414f35592f774d522f7975496c5546373176766656794871716b785259487238583257684f6f596662384a424b317774734d495057443351746268554c75386a30316e34506453324f7032596f42",
						decodeType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(28, null, error);
			}
		}
		try {
			// Invokes cell 28's target, which site has verified to be exactly
			// (Object,String)byte[].
			return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(obj, data);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType decodeType() {
		Class<?>[] parameters = {Object.class, String.class};
		return MethodType.methodType(byte[].class, parameters);
	}

	private static Base64.Decoder getBase64Decoder() {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(29);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(29,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f5966666c4d52572b77386f5a49666e626a676351706b6d552f68425074596a385044662f67743556414f6c696f646b49456f66656f464565396f7a4d55563272644c4438616a367a6e75314f5a72697033314d64756d577271334965717154464667657631493441",
						decoderType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(29, null, error);
			}
		}
		try {
			// No-argument target on cell 29; the cast fixes the invokeExact type at
			// ()Base64.Decoder, which matches what site verified.
			return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType decoderType() {
		Class<?>[] parameters = {};
		return MethodType.methodType(Base64.Decoder.class, parameters);
	}

	private static void copyBytesIn(Object source, int sourceOffset, Object destination, int destinationOffset, int length) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(30);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(30,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f596666384a424b31773973424965694931776351706b6d552f68425073352f364753762f6773704a526278346b4e30724b6548467842497a366f795658424f775a2f62664a7861336a7678444739434832305954385779342f694a546e592f694854486f31764e3557346733752b674d4d6279347530466d72413d3d",
						arrayCopyType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(30, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(source, sourceOffset, destination, destinationOffset, length);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType arrayCopyType() {
		Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static void copyBytesOut(Object source, int sourceOffset, Object destination, int destinationOffset, int length) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(31);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(31,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f596666384a424b31773973424965694931776351706b6d552f68425073352f364753762f6773704a526278346b4e30724b6548467842497a366f795658424f775a2f62664a7861336a7678444739434832305954385779342f694a546e592f694854486f31764e3557346733752b674d4d6279347530466d72413d3d",
						arrayCopyType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(31, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(source, sourceOffset, destination, destinationOffset, length);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static char[] toCharArray(Object string) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(32);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(32,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f596666384a424b317739734d4950574433516351706b6d552f684250706f4c4c45445075724d684345366333752b674d4d627934753142377836364e5567715854626646646b336e3262684a",
						charArrayType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(32, null, error);
			}
		}
		try {
			// Cell 32's target supplies the password chars for the PBEKeySpec built in blt.
			return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(string);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType charArrayType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(char[].class, parameters);
	}

	private static byte[] toByteArray(Object secret) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(33);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(33,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f5961472b4a6736726e667758664d2b4932554958716b7538365849657171544646676576697439454e37426a74765167474f5750384445663872694a4746754651753779505457666739314c59366e5a6967453d",
						byteArrayType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(33, null, error);
			}
		}
		try {
			// Cell 33's target applied to the derived secret; blt wraps the returned bytes as the
			// AES key.
			return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(secret);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType byteArrayType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(byte[].class, parameters);
	}

	private static SecretKey generateSecret(Object factory, KeySpec spec) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(34);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(34,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f5961472b4a6736726e667758664d2b4932554958716b753836514d64735a6e6e436975726a384a35503742563676636745726566365177337a346a5a516865714e37766f44444738754c74514876614d7a46466472575736355463567070536e43794c356a705637463664547166556d522f756834686b6b2f5a57565577436e634b332f61692b336a766f644a7465497777744676486951335373703464793954474b74",
						generateSecretType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(34, null, error);
			}
		}
		try {
			// Cell 34's target with the factory and the PBEKeySpec; any checked exception it
			// throws escapes through pass.
			return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType generateSecretType() {
		Class<?>[] parameters = {Object.class, KeySpec.class};
		return MethodType.methodType(SecretKey.class, parameters);
	}

	private static SecretKeyFactory getSecretKeyFactory(String string) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(35);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(35,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f5961472b4a6736726e667758664d2b4932554958716b753836514d64735a6e6e436975726a384a355037425636766367434a75442b77777a386f37664278436d535a542b45452f366f65495a4a503343316c456375532b4b354463567649717a555237326a4d78524376466a712b6b31434c334332783078376f6a4f6578656e52726a7a4d524f676c4c4e504d4f536b3931346e37546e746f413d3d",
						secretKeyFactoryType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(35, null, error);
			}
		}
		try {
			// Cell 35's target, taking the algorithm name that blt supplies.
			return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(string);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType secretKeyFactoryType() {
		Class<?>[] parameters = {String.class};
		return MethodType.methodType(SecretKeyFactory.class, parameters);
	}

	private static Cipher getCipher(String string) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(36);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(36,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f5961472b4a6736726e667758664e2b45796c67587244653736417778764c6937487a666f704e524442723975757656794871716b785259487238583257684f6f596662384a424b317774734d49505744335174626b6d7134356951452f59373641534c6f6770567a4736356f764f4a2b5337435677545538796436444245493d",
						cipherType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(36, null, error);
			}
		}
		try {
			// Cell 36's target, taking the transformation name that blt supplies.
			return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(string);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType cipherType() {
		Class<?>[] parameters = {String.class};
		return MethodType.methodType(Cipher.class, parameters);
	}

	private static void initCipher(Object cipher, int optMode, Key key, AlgorithmParameterSpec params) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(37);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(37,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f5961472b4a6736726e667758664e2b45796c67587244653736417778764c693745547a316d5931534370644e74385632564a756834686b6b2f634c4a565247726372446b50464f5a695046444876614d7a46466472575736355463567070536e43794c356a70567848726c76712f6b78464c2b3936516f7a38596a4f5651434e634c7a7a666c574532756f414739474437774e44367a54706f513d3d",
						cipherInitType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(37, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(cipher, optMode, key, params);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType cipherInitType() {
		Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static byte[] doFinal(Object cipher, byte[] text) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(38);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(38,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"57684f6f5961472b4a6736726e667758664e2b45796c67587244653736417778764c693748443361684e525248756c696f646b49456f66656f434d51746262344278436d535a542b45452f6a324c784959773d3d",
						doFinalType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(38, null, error);
			}
		}
		try {
			// Cell 38's target, run once over the whole ciphertext.
			return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, text);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	private static MethodType doFinalType() {
		Class<?>[] parameters = {Object.class, byte[].class};
		return MethodType.methodType(byte[].class, parameters);
	}

	private static String decodeStringA(String base64Encoded, String message, byte[] key) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(39);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(39,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f71497945554238485367344342536f702f7446547670674a52544772746a73754e724372654235787337364a53555a686579623772354d51575432756f414739474437774d51736e5475386a30316e3450645333725168397447452f4673755034695534475a2b6845382b39623257684f6f596662384a424b317774734d49505744335173706e436d562b69514b73384c6b47547a3777756c45414c6475767174794871716b785259487239534f41413d3d",
						decryptType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(39, null, error);
			}
		}
		try {
			// Cell 39's target, given the encoded text, a second string and the key; blu stores
			// the returned String as entry 0.
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(base64Encoded, message, key);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	/**
	 * (String,String,byte[])String, shared by cells 39 and 40.
	 */
	private static MethodType decryptType() {
		Class<?>[] parameters = {String.class, String.class, byte[].class};
		return MethodType.methodType(String.class, parameters);
	}

	private static String decodeStringB(String base64Encoded, String message, byte[] key) {
		CellConstantCallSite linked = CellConstantCallSite.cells.get(40);
		if (linked == null) {
			try {
				linked = CellConstantCallSite.keep(40,
						CellConstantCallSite.site(bootstrapHandle(), MethodHandles.lookup(),
						"58526677624c7a6d4a424b686837684a664f71497945554238485367344342536f702f7446547670674a52544772746a73754e724372654235787337364a53555a686579623772354d51575432756f414739474437774d51736e5475386a30316e3450645333725168397447452f4673755034695534475a2b6845382b39623257684f6f596662384a424b317774734d49505744335173706e436d562b69514b73384c6b47547a3777756c45414c6475767174794871716b785259487239534f41413d3d",
						decryptType()), null);
			} catch (LinkageError error) {
				linked = CellConstantCallSite.keep(40, null, error);
			}
		}
		try {
			// Cell 40's target with the same type as cell 39; blu stores its result as entry 1,
			// the format string handle uses.
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(base64Encoded, message, key);
		} catch (Throwable thrown) {
			throw CellConstantCallSite.pass(thrown);
		}
	}

	// Holds a resolved call site or handle per cell, or the linkage error raised while resolving it.
	private static final class CellConstantCallSite {
		/**
		 * Slots 0 to 40, one per helper, with null meaning not yet linked. AtomicReferenceArray
		 * makes an entry stored by one thread visible to others.
		 */
		static final AtomicReferenceArray<CellConstantCallSite> cells = new AtomicReferenceArray<>(41);
		/**
		 * A CallSite, or for cell 1 a MethodHandle; null when error is set.
		 */
		final Object value;
		final LinkageError error;

		CellConstantCallSite(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static CellConstantCallSite keep(int cell, Object value, LinkageError error) {
			// Only the first entry stored wins. If two threads link the same cell, the losing
			// thread's result is dropped and both get the winner's entry back.
			cells.compareAndSet(cell, null, new CellConstantCallSite(value, error));
			return cells.get(cell);
		}

		Object get() {
			// A stored error is rethrown on every get, so a failed cell never retries linking.
			if (error != null) {
				throw error;
			}
			return value;
		}

		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				// arguments are the lookup, the encoded descriptor and the MethodType, in the
				// order dtp expects them.
				Object made = bootstrap.invokeWithArguments(arguments);
				// A wrong result kind or target type raises ClassCastException or
				// WrongMethodTypeException. The Throwable catch below wraps either in
				// BootstrapMethodError, a LinkageError that callers catch and store.
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				// A ()void request fails here if the adapted target were, for instance,
				// (Object)void.
				if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return made;
			} catch (Error error) {
				// Errors, LinkageErrors included, pass through unwrapped.
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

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
			// A LinkageError cause is returned as it is. Otherwise the result starts as
			// IncompatibleClassChangeError and is narrowed for access, method or field failures; a
			// NoSuchMethodException becomes a NoSuchMethodError with the same message.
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
			// The new error's cause is the exception's own cause when there is one, otherwise the
			// exception itself.
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		/**
		 * The cast to T is unchecked and erased, so nothing is checked at runtime. Callers infer T
		 * as RuntimeException, which lets checked throwables escape undeclared. It never returns;
		 * the return type only lets callers write throw pass(...).
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
