/*
 * Compares a player's observed vertical movement with values derived from the view angles and the
 * previous movement, and acts when the gap is too large. handle resets the ticks counter whenever
 * a gate fires, so the comparison only runs from the eleventh consecutive ungated call onward.
 * When the summed offset and the summed ratio both exceed their limits, handle schedules a task
 * that inspects nearby blocks and then either hands a formatted message to runSupplied or records
 * a bypass. Almost every operation goes through a private static helper that, on first use, binds
 * a call site into one slot of the shared 85-slot CallSiteCache table. The binding runs through
 * the bootstrap method dij, which turns an encoded descriptor into a method handle via
 * createMethodHandle and findHandle. Slot 1 holds the handle to dij and is always bound first, and
 * a slot whose binding fails keeps that error for good.
 */
package me.brasavia.verus.check.checks.fly;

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
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.MovementCheck;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.data.state.ResetState;
import me.brasavia.verus.data.state.State;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.util.Cuboid;
import me.brasavia.verus.util.item.MaterialList;
import me.brasavia.verus.util.location.PlayerLocation;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * The annotation's limits and exclusions are data only. What the class itself keeps is
 * per-instance state: ticks, lastBypass and lastMovement carry values from one handle call to the
 * next, so each instance follows a single sequence of movements.
 */
@CheckInfo(
        type = CheckType.FLY,
        subType = "Z",
        friendlyName = "Elytra Fly",
        version = CheckVersion.RELEASE,
        minViolations = -7.5,
        unsupportedVersions = {ClientVersion.V1_7, ClientVersion.V1_8},
        unsupportedServers = {ServerVersion.v1_7_R4, ServerVersion.v1_8_R3}
)
public class FlyZ extends MovementCheck {
  // Equals π/180 to float precision, so multiplying an angle in degrees by it gives radians. For
  // example, 90 × 0.017453292 ≈ 1.5708. handle and getVectorForRotation both rely on this
  // conversion.
  private static final float VALUE = 0.017453292F;

  static {
    // Slot 0 runs before slot 2 while the class initialises.
    try {
      // runStaticInit0 evaluates bootstrapHandle before building its own site, so slot 1 (the dij
      // handle) is bound as part of this first step. A binding error is not thrown at this point;
      // it is stored in the slot and only thrown when the slot is read.
      runStaticInit0();
      runStaticInit1();
    } catch (LinkageError | RuntimeException hidden) {
      // the hidden strings can't be decoded here: the table stays unfilled
    }
  }

  // Called once per movement with the newer location now, the older location past, and a lag value
  // that this body never reads. The gates come first, then the arithmetic, and lastMovement is
  // updated last. That order matters because the arithmetic reads lastMovement as the previous
  // delta before it is overwritten.
  @Override
  public void handle(final PlayerLocation now, final PlayerLocation past, final long lag) {
    // Every gate that fires sets ticks to 0 and returns before the lastMovement update at the end.
    // The next call that gets through therefore compares against the delta stored by the last call
    // that reached the end. The ground state here is read from past, not now.
    if (!isEnabled(playerData) || isExempt(playerData) || isRiding(playerData) || isAirborne(getGroundState(past))) {
      ticks = 0;
      return;
    }

    // Also resets while getAirTicks does not exceed getMaxAirTicks. For example, 12 air ticks
    // against a maximum of 12 still resets, while 13 lets the call continue.
    if (isGliding(playerData) || getAirTicks(playerData) <= getMaxAirTicks(playerData)) {
      ticks = 0;
      return;
    }

    // The ladder state is taken from now, unlike the ground state above, which is taken from past.
    if (isOnLadder(getLadderState(now))) {
      ticks = 0;
      return;
    }

    // lastBypass starts at 0 and changes only in the scheduled task below. For example, a bypass
    // count of 105 with lastBypass 90 gives 15, which is at most 20, so the call resets. A count
    // of 111 gives 21 and lets the call continue.
    if (getBypassTicks(playerData) - this.lastBypass <= 20) {
      ticks = 0;
      return;
    }

    // Applies only when isVersionAtLeast reports the server below v1_13_R2; on such servers, state
    // flag 28 of the reset state also resets the counter. The literal 28 here is an argument to
    // the target and plays a different role from the cell index 28 that hasStateFlag uses for its
    // own call site.
    if (!isVersionAtLeast(getServerVersion(getNmsManager()), ServerVersion.v1_13_R2) && hasStateFlag(getResetState(playerData), 28)) {
      this.ticks = 0;
      return;
    }

    // The post-increment compares the old value. After a reset to 0, calls one to ten raise ticks
    // from 0 to 10 without entering the block, and the eleventh call sees 10 > 9 and runs it.
    // ticks keeps growing while no gate fires.
    if (this.ticks++ > 9) {
      // Both angles come from past, the same location that later supplies the cuboid for the block
      // scan.
      final float pitch = getPitch(past);
      final float yaw = getYaw(past);
      // The angle is converted to radians only here. The later branch that tests whether radians
      // is below zero therefore tests the sign of pitch itself.
      final float radians = pitch * VALUE;
      // Measured from now's from-Y to past's to-Y. This is the observed value that both residuals
      // below are built around.
      final double deltaY = getToY(past) - getFromY(now);
      // Both values read the vector stored at the end of the previous ungated call. On the very
      // first pass lastMovement is still the zero vector from the constructor, so both start at 0.
      final double lastMotionY = getLastY(lastMovement);
      final double lastLength = getLastLength(lastMovement);
      // vec3d comes from createVector with pitch then yaw. d3 is its getLength result, and d5 is
      // the square root of its X and Z components each raised with exponent 2.0, so d5 ignores the
      // vector's Y component.
      final Vector vec3d = createVector(pitch, yaw);
      final double d3 = getLength(vec3d);
      final double d5 = sqrt(powerX(getX(vec3d), 2.0) + powerZ(getZ(vec3d), 2.0));
      // Multiplies the powerCos result (cosineOf(radians) with exponent 2.0) by powerScale(1.0, d3
      // / 0.4), then narrows the product to float. For example, if those two results were 0.5 and
      // 1.0, f4 would be 0.5.
      final float f4 = (float) (powerCos(cosineOf(radians), 2.0) * powerScale(1.0, d3 / 0.4));
      // The divisor is 0.99f widened to double. For example, a deltaY of -0.495 gives about -0.5.
      double deltaYResult = deltaY / 0.9900000095367432;
      // Predicts from the previous Y delta alone. For example, lastMotionY = -0.5 gives (-0.5 -
      // 0.08) × 0.98 ≈ -0.5684.
      double deltaLastMotionY = (lastMotionY - 0.08D) * 0.9800000190734863;
      if (radians < 0.0f) {
        // Runs only for a negative angle; 0.04 × 3.2 gives 0.128. For example, lastLength 1.0 with
        // a sineOf result of -0.5 subtracts 1.0 × 0.5 × 0.128 = 0.064.
        deltaYResult -= lastLength * -sineOf(radians) * 0.04 * 3.2;
      }
      // Needs both a falling previous delta and a non-zero horizontal part of vec3d. For example,
      // lastMotionY = -0.5 and f4 = 0.8 give -0.5 × -0.1 × 0.8 = 0.04, which is subtracted from
      // deltaYResult.
      if (lastMotionY < 0.0D && d5 > 0.0) {
        deltaYResult -= lastMotionY * -0.1 * f4;
      }
      // The client-version branch chooses which constant term is removed. For example, with f4 =
      // 0.5 the first branch subtracts -0.08 + 0.03 = -0.05, so deltaYResult rises by 0.05.
      if (isClientAtLeast(getClientVersion(playerData), ClientVersion.V1_13)) {
        deltaYResult -= -0.08 + f4 * 0.06;
      } else {
        deltaYResult -= 0.08 * (-1.0 + f4 * 0.75);
      }
      // The first entry is the gap between the previous delta and the angle-based estimate. The
      // second is the gap between the observed delta and the prediction from the previous delta
      // alone. sumNumbers receives both, boxed through two separate helpers.
      Number[] numbers = new Number[2];
      numbers[0] = boxDoubleA(lastMotionY - deltaYResult);
      numbers[1] = boxDoubleB(deltaY - deltaLastMotionY);
      final double offsetSum = sumNumbers(numbers);
      // The same two gaps, each divided by its own estimate. Double division by a zero estimate
      // yields infinity or NaN rather than an exception, and that result reaches sumRatios
      // unchanged.
      Number[] ratios = new Number[2];
      ratios[0] = boxDoubleC((deltaYResult - lastMotionY) / deltaYResult);
      ratios[1] = boxDoubleD((deltaY - deltaLastMotionY) / deltaLastMotionY);
      final double ratioSum = sumRatios(ratios);
      // Both limits must hold at once. For example, an offsetSum of 0.03 with a ratioSum of 0.05
      // fails the second test, so control goes to the setThreshold branch instead.
      if (absoluteValue(offsetSum) > 0.025 && absoluteValueB(ratioSum) > 0.075) {
        // The world and the cuboid are built before scheduling, so the task works on values from
        // this call even if it runs later.
        final World world = getWorld(player);
        // The box is built from past, passed through expandCuboid with 0.5, 1.0 and 0.5, then
        // through offsetCuboid with 0.0, 1.0 and 0.0.
        final Cuboid cuboid = offsetCuboid(expandCuboid(new Cuboid(past), 0.5, 1.0, 0.5), 0.0, 1.0, 0.0);
        // Captured now. If the block test fails, the task stores this value into lastBypass, not
        // the count current when the task runs.
        final int bypass = getBypassTicksA(playerData);
        // The task reads the bypass count again when it runs and requires at least 20 since
        // lastBypass. That field may have changed between scheduling and running, for example by
        // another task finishing first.
        scheduleTask(this, () -> {
          if ((getBypassTicksB(playerData) - this.lastBypass) >= 20) {
            // The predicate accepts a material only when containsMaterial reports it absent from
            // BAD_VELOCITY. The raw Predicate type makes material an Object.
            if (matchesBlocks(cuboid, player, world, material -> !containsMaterial(MaterialList.BAD_VELOCITY, material))) {
              // The message is built inside a Supplier, so formatMessage runs only if
              // runSupplied's target calls get(). The format is the second entry of
              // decryptedStrings, and its arguments are deltaY and offsetSum, boxed through their
              // own helpers.
              runSupplied(this, () -> formatMessage(decryptedStrings[1], new Object[]{boxDoubleE(deltaY), boxDoubleF(offsetSum)}));
            } else {
              // Stores the count captured at scheduling time, which holds the bypass gate at the
              // top of handle closed for the next 20 counts. Clearing ticks also restarts the
              // ten-call warm-up.
              lastBypass = bypass;
              ticks = 0;
            }
          }
        });
      } else {
        // Passes this instance and 0.1 to setThreshold whenever either limit is not exceeded.
        setThreshold(this, 0.1);
      }
    }
    // Stores the new delta, past's to-coordinate minus now's from-coordinate on each axis, in
    // place in lastMovement. getLastY and getLastLength read it on the next ungated call. This
    // runs even when the ticks block was skipped, as long as no gate returned early.
    setX(lastMovement, getToX(past) - getFromX(now));
    setY(lastMovement, readToY(past) - getFromYValue(now));
    setZ(lastMovement, getToZ(past) - getFromZ(now));
  }

  // Final and mutated in place by setX, setY and setZ, so the same Vector object lives for the
  // whole instance.
  private final Vector lastMovement;
  // ticks counts consecutive ungated calls; lastBypass holds the bypass count saved by the
  // scheduled task and keeps Java's default of 0 until then.
  private int ticks, lastBypass;

  // Bukkit's no-argument Vector constructor gives (0, 0, 0), so the first comparison sees a
  // previous delta of zero. lastBypass is left at its default of 0.
  public FlyZ() {
    this.ticks = 0;
    this.lastMovement = new Vector();
  }

  // Converts yaw and pitch from degrees to radians. cosYaw and sinYaw receive the negated yaw
  // shifted by -π, and cosPitch and sinPitch receive the negated pitch. The horizontal components
  // are scaled by the negated cosPitch result, while the vertical component is the sinPitch result
  // alone. For example, yaw 90 gives -1.5708 - 3.1416 ≈ -4.7124 as the yaw argument.
  private static Vector getVectorForRotation(final float pitch, final float yaw) {
    final float f = cosYaw(-yaw * VALUE - (float) Math.PI);
    final float f1 = sinYaw(-yaw * VALUE - (float) Math.PI);
    final float f2 = -cosPitch(-pitch * VALUE);
    final float f3 = sinPitch(-pitch * VALUE);
    return new Vector(f1 * f2, f3, f * f2);
  }

  // Public, static and mutable. initKeyBytes replaces it, and initDecryptedStrings passes its
  // current reference as the third argument of both string helpers.
  public static byte[] keyBytes;
  // Two entries; handle reads only the second one, as the format passed to formatMessage.
  public static String[] decryptedStrings;

  // Swaps in a new 16-byte array each time it is called. Any caller still holding the old
  // reference keeps the old array.
  public static void initKeyBytes() {
    keyBytes = new byte[16]; // placeholder key bytes
  }

  // keyBytes is read at call time, so initKeyBytes has to run first; otherwise null is passed as
  // the third argument. A new array replaces any earlier table, and entry 1 is filled before entry
  // 0.
  public static void initDecryptedStrings() {
    decryptedStrings = new String[2];
    // The third argument lines up with decryptString's iv parameter. Both entries go through
    // helpers that share one descriptor and type, so they resolve to the same member.
    decryptedStrings[1] = decryptStringA("bbWUnjxEuABJ3JPX7wAg1x3IsrpOONKyi4KEA9z0d8hRJI5VsQYsZuPcpAA3R6+B", "w@\ufffd\ufffdF\ufffd", keyBytes);
    decryptedStrings[0] = decryptStringB("nerv0N8Id43HsV20iPoGUR3IsrpOONKyi4KEA9z0d8i/1wo9UvC4i9pzqq4IvMYY", "\ufffd/\ufffd;AZ", keyBytes);
  }

  // The ConstantCallSite fixes its target permanently. A non-MethodHandle argument fails the cast
  // with ClassCastException.
  public static Object wrapConstantSite(Object paramObject) {
    return new ConstantCallSite((MethodHandle) paramObject);
  }

  // Bootstrap for the linked call sites: decodes the hex/Base64 descriptor and resolves its method handle.
  public static Object dij(Object lookup, Object encoded, Object methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    // Called by CallSiteCache.createSite with the lookup, the descriptor string and the requested
    // call-site type, in that order. Its checked exceptions escape to createSite, which wraps them
    // in BootstrapMethodError.
    String payload = (String) encoded;

    StringBuilder sb = new StringBuilder();
    // Turns each two-digit hex pair into one char from 0 to 255. For example, "4142" becomes "AB".
    // An odd-length input ends with a one-digit pair, and a non-hex digit throws
    // NumberFormatException.
    for (int i = 0; i < payload.length(); i += 2) {
      String pair = payload.substring(i, Math.min(i + 2, payload.length()));
      int code = Integer.parseInt(pair, 16);
      sb.append((char) code);
    }
    String decoded = sb.toString();

    // Uses the standard Base64 alphabet; malformed input throws IllegalArgumentException.
    byte[] decodedBytes = Base64.getDecoder().decode(decoded);

    // A local array that is separate from the static keyBytes field; changing the field has no
    // effect here.
    byte[] keyBytes = new byte[16]; // placeholder key bytes

    byte[] result = new byte[decodedBytes.length];
    // The key index wraps every 16 bytes. For example, byte 17 is combined with key byte 1.
    for (int i = 0; i < decodedBytes.length; i++) {
      result[i] = (byte) (decodedBytes[i] ^ keyBytes[i % keyBytes.length]);
    }

    // Uses the platform default charset, so bytes outside ASCII may decode differently on
    // different hosts.
    String resultStr = new String(result);

    Object[] newData = new Object[6];
    // The limit of 4 keeps any later separators inside the fourth part. Fewer than four parts
    // makes the copy of four elements throw ArrayIndexOutOfBoundsException.
    System.arraycopy(resultStr.split("nNFlvxZB", 4), 0, newData, 0, 4);
    // createMethodHandle reads the array by position: entries 0 to 3 from the descriptor, 4 the
    // lookup, 5 the requested type.
    newData[4] = lookup;
    newData[5] = methodType;

    Object mthHndl = createMethodHandle(newData);

    // Returns the wrapped handle; createSite then checks that its type equals the requested one.
    return wrapConstantSite(mthHndl);
  }

  // Expects the decoded input to hold a 16-byte salt at offset 0 and ciphertext from offset 32,
  // with bytes 16 to 31 never read. Every library step is routed through a cached-call-site
  // helper. The iv array is handed on as the IV unchanged.
  public static String decryptString(String encryptedBase64, String password, byte[] iv) throws UnsupportedEncodingException {

    // The decoder object comes from its own helper (slot 4) and is passed as the first argument of
    // the slot-3 call.
    byte[] combined = (byte[]) decodeBytes(getBase64Decoder(), encryptedBase64);

    byte[] salt = new byte[16]; // placeholder salt, overwritten with the first 16 bytes of the payload
    // An input shorter than 32 bytes makes this length negative and throws
    // NegativeArraySizeException before any copy.
    byte[] cipherText = new byte[combined.length - 32];

    // For example, 80 decoded bytes give salt bytes 0 to 15 and 48 ciphertext bytes from offset
    // 32. The two copy helpers share one descriptor and type, so they resolve to the same member.
    copyBytesToSalt(combined, 0, salt, 0, 16);
    copyBytesToPayload(combined, 32, cipherText, 0, combined.length - 32);

    // The key is derived with 158 iterations and a requested length of 256 bits. The password
    // reaches the spec only after the toCharArray helper converts it.
    KeySpec spec = new PBEKeySpec((char[]) toCharArray(password), salt, 158, 256);
    SecretKeyFactory factory = getSecretKeyFactory("PBKDF2WithHmacSHA1");

    SecretKey tmp = generateSecret(factory, spec);
    // The derived key's encoded bytes become a raw AES key directly.
    byte[] secretBytes = (byte[]) getEncodedBytes(tmp);
    SecretKeySpec keySpec = new SecretKeySpec(secretBytes, "AES");

    Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
    // Passes DECRYPT_MODE, the raw AES key and the IV spec to initCipher, together with the Cipher
    // obtained from getCipher.
    initCipher(cipher, Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));

    byte[] decryptedBytes = (byte[]) doFinal(cipher, cipherText);

    // Naming the charset as a string is what makes UnsupportedEncodingException part of the
    // signature.
    return new String(decryptedBytes, "UTF-8");
  }

  // Every call-site helper below follows this pattern: read its slot; if the slot is empty, bind a
  // site and store it; then call the target through invokeExact. This one uses slot 0 with the
  // no-argument void type.
  private static void runStaticInit0() {
    CallSiteCache c = CallSiteCache.cells.get(0);
    // A null slot means no attempt has been made yet. After the first attempt the slot holds
    // either a site or an error, so the binding never runs twice.
    if (c == null) {
      CallSiteCache built;
      try {
        // The argument list evaluates bootstrapHandle first. The descriptor and voidMethodType
        // become dij's second and third arguments.
        built = CallSiteCache.keep(0, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641396f326b4455504d4e377534533459324a536572394352744e6135587a7556624b5271306f4f566e4f6c416b373554386c712b6c48327a6f562b416e4a36734252612f52435049513d3d", voidMethodType()), null);
      } catch (LinkageError e) {
        // A failed binding is stored as well. Every later call then rethrows the same error
        // through get instead of retrying.
        built = CallSiteCache.keep(0, null, e);
      }
      // keep may return an entry stored first by another thread, since it only sets an empty slot.
      c = built;
    }
    // invokeExact requires the call's type to match the site type exactly, here ()void; the
    // cast-free call form in this try gives exactly that type.
    try {
      ((CallSite) c.get()).getTarget().invokeExact();
      return;
    } catch (Throwable t) {
      // pass rethrows the original throwable unchanged, checked or not. Writing it as a throw
      // tells the compiler this path ends.
      throw CallSiteCache.pass(t);
    }
  }

  // Same pattern as runStaticInit0 but bound to slot 2, with a descriptor that differs from slot
  // 0's.
  private static void runStaticInit1() {
    CallSiteCache c = CallSiteCache.cells.get(2);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(2, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641396f326b4455504d4e377534533459324a536572394352744e6135587a7556624b5271306f4f566e4f6b416b373554386c712b6c48327a6f562b416e4a36734252612f52435049513d3d", voidMethodType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(2, null, e);
      }
      c = built;
    }
    try {
      ((CallSite) c.get()).getTarget().invokeExact();
      return;
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  // Picks the lookup kind from a numeric selector: 303 finds a static method, 10199 a virtual
  // method, and any other value a special (non-virtual) method.
  public static Object findHandle(Object entryPoint, Object lookupObj, Object ownerObj, Object methodNameObj, Object methodTypeObj, Object refClassObj) throws IllegalAccessException, NoSuchMethodException {
    final MethodHandles.Lookup lookup = (MethodHandles.Lookup) lookupObj;
    final String methodName = (String) methodNameObj;
    final MethodType methodType = (MethodType) methodTypeObj;
    // The selector must be a boxed Integer; any other type fails the cast.
    final int entryPointInt = (int) entryPoint;
    final Class<?> owner = (Class<?>) ownerObj;

    if (entryPointInt == 303) {
      return lookup.findStatic(owner, methodName, methodType);
    } else if (entryPointInt == 10199) {
      return lookup.findVirtual(owner, methodName, methodType);
    } else {
      // Only this branch uses refClassObj, as the special caller class findSpecial requires.
      return lookup.findSpecial(owner, methodName, methodType, (Class<?>) refClassObj);
    }
  }

  // Reads a six-entry array. Entry 0 is the owner class name, 1 the member name, 2 the method
  // descriptor, 3 the numeric selector, 4 the lookup, and 5 the call-site type the result must
  // take.
  public static Object createMethodHandle(Object[] paramArray) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    String token = (String) paramArray[3];
    Object lookup = paramArray[4];
    // Resolves the owner by name; a missing class throws ClassNotFoundException out to dij's
    // caller.
    Class<?> ownerClass = Class.forName((String) paramArray[0]);
    Object memberName = paramArray[1];
    String descriptor = (String) paramArray[2];
    // Turns the lookup back into a class through its string form. That class's loader then
    // resolves the types in the descriptor.
    MethodType mt = MethodType.fromMethodDescriptorString(descriptor, Class.forName(paramArray[4].toString()).getClassLoader());
    // The same class is used as the caller for findSpecial.
    Class<?> refClass = Class.forName(paramArray[4].toString());

    // A selector that is not a decimal integer throws NumberFormatException here.
    Object methodHandle = findHandle(Integer.parseInt(token), lookup, ownerClass, memberName, mt, refClass);

    // asType adapts the resolved handle to the requested call-site type. Without it, createSite's
    // exact type check would fail for handles whose own type differs.
    return ((MethodHandle) methodHandle).asType((MethodType) paramArray[5]);
  }

  // Slot 1 is the only slot holding a MethodHandle instead of a CallSite. Every helper evaluates
  // this method before building its own site, so slot 1 is always filled first.
  private static MethodHandle bootstrapHandle() {
    final CallSiteCache c = CallSiteCache.cells.get(1);
    if (c != null) return (MethodHandle) c.get();
    CallSiteCache built;
    try {
      // Looks up dij with the (Object, Object, Object) to Object type. The bootstrap arguments are
      // therefore passed untyped, and dij casts them itself.
      built = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(FlyZ.class, "dij", bootstrapMethodType()), null);
    } catch (ReflectiveOperationException e) {
      // failure converts the reflective exception into the matching LinkageError so that it fits
      // the slot's error field.
      built = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
    } catch (LinkageError e) {
      built = CallSiteCache.keep(1, null, e);
    }
    // Throws the cached error if the lookup failed, on this call and on every later one.
    return (MethodHandle) built.get();
  }

  private static MethodType bootstrapMethodType() {
    return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
  }

  private static MethodType voidMethodType() {
    return MethodType.methodType(void.class);
  }

  // Slot 3, type (Object, String) to byte[]. decryptString passes it the decoder from
  // getBase64Decoder and the encoded string.
  private static byte[] decodeBytes(Object decoder, String input) {
    CallSiteCache c = CallSiteCache.cells.get(3);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(3, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e65774453374b56395a2b6a6c472f6c4c596d654242536f7739763230624e664f35567370477253673551633655445a4e704e3856544d5a6161396b546741586e657744532f54517446316a3043716c62702b4b77382f6e533575385758545a4e684a6e4e626a4958554e", decodeBytesType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(3, null, e);
      }
      c = built;
    }
    // The local is assigned only inside the try; the catch always throws, so every normal return
    // carries the target's result.
    byte[] out;
    try {
      out = (byte[]) ((CallSite) c.get()).getTarget().invokeExact(decoder, input);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType decodeBytesType() {
    return MethodType.methodType(byte[].class, Object.class, String.class);
  }

  // Slot 4, a no-argument site returning Base64.Decoder. decryptString calls it again for every
  // string, but the binding happens only once.
  private static Base64.Decoder getBase64Decoder() {
    CallSiteCache c = CallSiteCache.cells.get(4);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(4, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e65774453374b56395a2b6a6c472f6c4c596d654670596741423278336e396463566e6d6f4b77667968525a4b676952744e5678306a694f2f65727558453656546d7a47476e544450317a3033626f302f64554b5664356f676c7968453378564d786c7072325249337748", decoderType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(4, null, e);
      }
      c = built;
    }
    Base64.Decoder out;
    try {
      out = (Base64.Decoder) ((CallSite) c.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType decoderType() {
    return MethodType.methodType(Base64.Decoder.class);
  }

  // Slot 5, type (Object, int, Object, int, int) to void. decryptString calls it for the salt copy
  // with offsets 0 and 0 and length 16.
  private static void copyBytesToSalt(Object paramObj1, int paramInt1, Object paramObj2, int paramInt2, int paramInt3) {
    CallSiteCache c = CallSiteCache.cells.get(5);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(5, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6b436e6c4b6431495670596741423278336e3963394a6876353677667a784e65496771624d6c6235564349583753477058466a5748656f43792f77516456337732666c727039364c554a33365142683055535158634a357534536e4b7756395035414354766c50795772365565335834413d3d", copyBytesType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(5, null, e);
      }
      c = built;
    }
    try {
      ((CallSite) c.get()).getTarget().invokeExact(paramObj1, paramInt1, paramObj2, paramInt2, paramInt3);
      return;
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  // Shared by slots 5 and 6; invokeExact in both helpers depends on the five parameter types
  // matching the call exactly.
  private static MethodType copyBytesType() {
    return MethodType.methodType(void.class, Object.class, int.class, Object.class, int.class, int.class);
  }

  // Slot 6, with the same descriptor and type as slot 5, so both resolve to the same member.
  // decryptString uses it for the copy from offset 32.
  private static void copyBytesToPayload(Object paramObj1, int paramInt1, Object paramObj2, int paramInt2, int paramInt3) {
    CallSiteCache c = CallSiteCache.cells.get(6);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(6, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6b436e6c4b6431495670596741423278336e3963394a6876353677667a784e65496771624d6c6235564349583753477058466a5748656f43792f77516456337732666c727039364c554a33365142683055535158634a357534536e4b7756395035414354766c50795772365565335834413d3d", copyBytesType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(6, null, e);
      }
      c = built;
    }
    try {
      ((CallSite) c.get()).getTarget().invokeExact(paramObj1, paramInt1, paramObj2, paramInt2, paramInt3);
      return;
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  // Slot 7, type (Object) to char[]. decryptString passes the password string, and the result goes
  // straight into the PBEKeySpec.
  private static char[] toCharArray(Object password) {
    CallSiteCache c = CallSiteCache.cells.get(7);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(7, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6b43716c62702b4b3170596741423278336e395a733951746f6168555435476437384354766c50795772365566624f69464d69656c4371476e6a6c595934696b53726e", charArrayType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(7, null, e);
      }
      c = built;
    }
    char[] out;
    try {
      out = (char[]) ((CallSite) c.get()).getTarget().invokeExact(password);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType charArrayType() {
    return MethodType.methodType(char[].class, Object.class);
  }

  // Slot 8, type (Object) to byte[]. decryptString passes the derived SecretKey and uses the bytes
  // as the AES key.
  private static byte[] getEncodedBytes(Object key) {
    CallSiteCache c = CallSiteCache.cells.get(8);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(8, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744586952514d317230476578795942314c305a7a7369646c786b3378564d786c7072325264796c41553667506239744732337a7556624b5271306f4f48442b644c6d37785a644e6b32456d6331754d686451303d", getEncodedType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(8, null, e);
      }
      c = built;
    }
    byte[] out;
    try {
      out = (byte[]) ((CallSite) c.get()).getTarget().invokeExact(key);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType getEncodedType() {
    return MethodType.methodType(byte[].class, Object.class);
  }

  // Slot 9, type (Object, KeySpec) to SecretKey. It receives the factory object and the PBEKeySpec
  // from decryptString.
  private static SecretKey generateSecret(Object factory, KeySpec spec) {
    CallSiteCache c = CallSiteCache.cells.get(9);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(9, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744586952539edc6f01aa40369d6d31c8a3e70e1fcf57d98ea2120327ccd977e4d23cc878a6397dbae3c402cac696c657427be9bbfed56f4aa4013b3ae67c361ee569014400a263a1ebbd6f3141f686feb13d22a9352abeabe4b8e7ebdfe4287718f031eb449007cee5da3fc401949a1816436636106fe36526db1e588af827c50f0662cf2a7cd969e8a74bb237cfef252a7f25c4066ba621bb8f4df2732d875468c86112", generateSecretType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(9, null, e);
      }
      c = built;
    }
    SecretKey out;
    try {
      out = (SecretKey) ((CallSite) c.get()).getTarget().invokeExact(factory, spec);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType generateSecretType() {
    return MethodType.methodType(SecretKey.class, Object.class, KeySpec.class);
  }

  // Slot 10, type (String) to SecretKeyFactory. The algorithm name arrives as a plain String
  // argument.
  private static SecretKeyFactory getSecretKeyFactory(String algo) {
    CallSiteCache c = CallSiteCache.cells.get(10);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(10, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744586952514d317230476578795942314c305a7a7369646c786d586563645238724a363958677059594c3432517468477931764f594b714776584d70576c6941414862486566303637486d2f6b62492f494656346f554e5479314857664d636f393675356354705662756b5063735a5479333250514c75456f58553466334f2f4b6d48635639426732536977715a56384f6b784d684638776a413d3d", keyFactoryType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(10, null, e);
      }
      c = built;
    }
    SecretKeyFactory out;
    try {
      out = (SecretKeyFactory) ((CallSite) c.get()).getTarget().invokeExact(algo);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType keyFactoryType() {
    return MethodType.methodType(SecretKeyFactory.class, String.class);
  }

  // Slot 11, type (String) to Cipher. decryptString passes the transformation string and later
  // hands the result to initCipher and doFinal.
  private static Cipher getCipher(String algo) {
    CallSiteCache c = CallSiteCache.cells.get(11);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(11, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744586952514d317230476578795a42355046787a74414a4f2b552f4a6176705275594b6e57534a48597163435939704e3856544d5a6161396b546741586e657744532f54517446316a3043716c62702b4b77382f69675a6879554c4850634e687035656e66324e33663759455a63305930567a6d6636696669564a2f4243553d", cipherType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(11, null, e);
      }
      c = built;
    }
    Cipher out;
    try {
      out = (Cipher) ((CallSite) c.get()).getTarget().invokeExact(algo);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType cipherType() {
    return MethodType.methodType(Cipher.class, String.class);
  }

  // Slot 12, four arguments and void result. opmode travels as a primitive int, so the site type
  // keeps int rather than a boxed Integer.
  private static void initCipher(Object cipher, int opmode, Key key, AlgorithmParameterSpec spec) {
    CallSiteCache c = CallSiteCache.cells.get(12);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(12, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744586952514d317230476578795a42355046787a74414a4f2b552f4a6176705274346d365a434a36554b6f61654f56686c31767365622b52736a382f5558577a486d6e4c5770425a7857726c71376c784f6c553574516c6a796c48575a746b38725a653263324e316571454463745a5831332f7763717947766e55345557535648475863474a5a457a6c32596936566f466e596e396c303568673d3d", initCipherType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(12, null, e);
      }
      c = built;
    }
    try {
      ((CallSite) c.get()).getTarget().invokeExact(cipher, opmode, key, spec);
      return;
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static MethodType initCipherType() {
    return MethodType.methodType(void.class, Object.class, int.class, Key.class, AlgorithmParameterSpec.class);
  }

  // Slot 13, type (Object, byte[]) to byte[]. Its result is what decryptString decodes as UTF-8.
  private static byte[] doFinal(Object cipher, byte[] input) {
    CallSiteCache c = CallSiteCache.cells.get(13);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(13, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744586952514d317230476578795a42355046787a74414a4f2b552f4a61767052756f695665534a566571676952744e5678306a694f34576c2b6b734f576c6941414862486566306a6b434c6e33673d3d", doFinalType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(13, null, e);
      }
      c = built;
    }
    byte[] out;
    try {
      out = (byte[]) ((CallSite) c.get()).getTarget().invokeExact(cipher, input);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType doFinalType() {
    return MethodType.methodType(byte[].class, Object.class, byte[].class);
  }

  // Slot 14, type (Object) to boolean. handle passes playerData and, when the result is false,
  // resets ticks and returns.
  private static boolean isEnabled(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(14);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(14, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525173787970344b68564331416436676952744e5678306a6965713268736e7767636e712f42573759546646557a47576d765a45345a573534694370737956766c554a456a37393771", booleanType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(14, null, e);
      }
      c = built;
    }
    boolean out;
    try {
      out = (boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Shared by every boolean helper that takes one Object: slots 14, 15, 16, 17, 19 and 22.
  private static MethodType booleanType() {
    return MethodType.methodType(boolean.class, Object.class);
  }

  // Slot 15, same (Object) to boolean type as slot 14 but a different descriptor. A true result
  // resets the counter in handle.
  private static boolean isExempt(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(15);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(15, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525173787970344b68564331416436676952744e5678306a69634c2b4a6c587731576c6941414862486566303669556d77715a56384f6b784d684630776a687147", booleanType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(15, null, e);
      }
      c = built;
    }
    boolean out;
    try {
      out = (boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 16. handle passes playerData; a true result resets the counter.
  private static boolean isRiding(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(16);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(16, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525173787970344b68564331416436676952744e5678306a696571326c7648382f51482b6f433237785a644e6b32456d637a2f704b496e7051716870343557474f4970457135773d3d", booleanType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(16, null, e);
      }
      c = built;
    }
    boolean out;
    try {
      out = (boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 17. It shares its descriptor and type with slot 22 (isOnLadder), so both resolve to the
  // same member. handle feeds it the Boolean from getGroundState, which is unboxed at the call.
  private static boolean isAirborne(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(17);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(17, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c4778694c39314c567034694370737956766c554d4a387359753263534a6964366f5a5a6446742b5837576134536c2b7a6b57576c6941414862486566306a6b434c6e33673d3d", booleanType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(17, null, e);
      }
      c = built;
    }
    boolean out;
    try {
      out = (boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 18, type (Object) to Boolean. It shares its descriptor with slot 23 (getLadderState). A
  // null result would fail when unboxed for isAirborne's boolean-typed call site.
  private static Boolean getGroundState(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(18);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(18, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c5964683331465373694b5a2b4b4670596741423278336e394f6f6c667449616c63574e596436674c4c2f314d30483746637244637656344b5747432b4e6b4b4f453434726d513d3d", booleanBoxedType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(18, null, e);
      }
      c = built;
    }
    Boolean out;
    try {
      out = (Boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // The boxed Boolean return type keeps the site's type distinct from booleanType.
  private static MethodType booleanBoxedType() {
    return MethodType.methodType(Boolean.class, Object.class);
  }

  // Slot 19. A true result resets ticks, which happens in the same gate as the air-tick
  // comparison.
  private static boolean isGliding(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(19);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(19, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525173787970344b68564331416436676952744e5678306a6965713272746d596c5148657942573759546646557a47576d765a45345a573534694370737956766c554a456a37393771", booleanType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(19, null, e);
      }
      c = built;
    }
    boolean out;
    try {
      out = (boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 20, type (Object) to int. handle compares its result with getMaxAirTicks, and a value not
  // above the maximum resets.
  private static int getAirTicks(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(20);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(20, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525173787970344b68564331416436676952744e5678306a69644c7554685855675733577647486e7253747835303332516f62396d4e473555376b564a3057333566745a72684b58694948304e4c773d3d", intType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(20, null, e);
      }
      c = built;
    }
    int out;
    try {
      out = (int) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType intType() {
    return MethodType.methodType(int.class, Object.class);
  }

  // Slot 21; it supplies the upper bound for the air-tick comparison in handle.
  private static int getMaxAirTicks(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(21);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(21, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525173787970344b68564331416436676952744e5678306a69644c75546e6e45305a482b6f43315457514e52687a6c32596936566f466e592b37795675385758545a4e684a6e4e626a4958554e", intType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(21, null, e);
      }
      c = built;
    }
    int out;
    try {
      out = (int) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 22, with the same descriptor and type as slot 17. handle passes it the Boolean from
  // getLadderState, taken from now.
  private static boolean isOnLadder(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(22);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(22, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c4778694c39314c567034694370737956766c554d4a387359753263534a6964366f5a5a6446742b5837576134536c2b7a6b57576c6941414862486566306a6b434c6e33673d3d", booleanType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(22, null, e);
      }
      c = built;
    }
    boolean out;
    try {
      out = (boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 23, with the same descriptor as slot 18, but handle calls it with now rather than past.
  private static Boolean getLadderState(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(23);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(23, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c5964683331465373694b5a2b4b4670596741423278336e394f6f6c667449616c63574e596436674c4c2f314d30483746637244637656344b5747432b4e6b4b4f453434726d513d3d", booleanBoxedType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(23, null, e);
      }
      c = built;
    }
    Boolean out;
    try {
      out = (Boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 24. Slots 60 and 62 share its descriptor and type, so all three resolve to the same
  // member and are read at different moments: the gate in handle, scheduling time, and task run
  // time.
  private static int getBypassTicks(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(24);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(24, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525173787970344b68564331416436676952744e5678306a69644c7554683338345658715342575055554e4663356e2b6f6e346c535a42316671434a4730315848534f4969377462714b513d3d", intType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(24, null, e);
      }
      c = built;
    }
    int out;
    try {
      out = (int) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 25, type (Object, ServerVersion) to boolean. handle passes the getServerVersion result
  // and v1_13_R2.
  private static boolean isVersionAtLeast(Object paramObj1, ServerVersion paramVersion) {
    CallSiteCache c = CallSiteCache.cells.get(25);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(25, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36413976306c50655a6f35417535576c64543569633751666164424e30567a6d663669666956497555584370486d585262666c2b316d7545706674634956453571676c32336b334d654a4169385a4732596a6c484f61554462633943797a337a64717952746d49615557533142572f52474a5a497a6c32596936566f466e596e396c303568673d3d", versionCheckType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(25, null, e);
      }
      c = built;
    }
    boolean out;
    try {
      out = (boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj1, paramVersion);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType versionCheckType() {
    return MethodType.methodType(boolean.class, Object.class, ServerVersion.class);
  }

  // Slot 26, type (Object) to ServerVersion. Its argument is the result of getNmsManager.
  private static ServerVersion getServerVersion(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(26);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(26, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36413976306c50655a6f35646b37536563534a5663614d656276466c30325459535a7941746d51665557537743584c705273316879587977695a315749454a756e43346f6c6d2f536434392f75354779666a39654a76644464747052796d4750634c474b6f3345344730576a486e626155656c33306d4333694c3072496e7051716870343557474f4970457135773d3d", serverVersionType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(26, null, e);
      }
      c = built;
    }
    ServerVersion out;
    try {
      out = (ServerVersion) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType serverVersionType() {
    return MethodType.methodType(ServerVersion.class, Object.class);
  }

  // Slot 27, a no-argument site returning NMSManager, called anew on every handle call that
  // reaches the version gate.
  private static NMSManager getNmsManager() {
    CallSiteCache c = CallSiteCache.cells.get(27);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(27, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36413976306c50655a6f35646b37536563534a5663614d656276466c30325459535a7941746d5146576d57794457376352744663356e2b6f6e346c535a42316171776b763030624a63383567744e6669507a70525a4c4d664c39784d306d4c425a2f47706e6b4d425658696e4332584e474e4663356e2b6f6e346c536677516c", nmsManagerType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(27, null, e);
      }
      c = built;
    }
    NMSManager out;
    try {
      out = (NMSManager) ((CallSite) c.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType nmsManagerType() {
    return MethodType.methodType(NMSManager.class);
  }

  // Slot 28, type (State, int) to boolean. handle passes the ResetState from getResetState, which
  // fits the State parameter, and the flag 28.
  private static boolean hasStateFlag(State state, int flag) {
    CallSiteCache c = CallSiteCache.cells.get(28);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(28, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52554e56347459366e525468646571676952744e5678306a6965372b556c6e597155585779416b373554386c712b6c4832713735315931687a734131757a456d504934396c7535576d59324e516437494e4c387858336d624650493254736d517044312f764e6d37785a644e6b32456d63314f4d6a", stateFlagType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(28, null, e);
      }
      c = built;
    }
    boolean out;
    try {
      out = (boolean) ((CallSite) c.get()).getTarget().invokeExact(state, flag);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType stateFlagType() {
    return MethodType.methodType(boolean.class, State.class, int.class);
  }

  // Slot 29, type (Object) to ResetState. handle calls it only when the server-version test is
  // false, because the && short-circuits.
  private static ResetState getResetState(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(29);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(29, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525173787970344b68564331416436676952744e5678306a69644c75546c6e597155585779483237785a644e6b32456d637a2f70634956453571676c32336b334d654a4169385a4732596a6c484f61494e644e344d7a4762425a3776496758552f55574b564747484c526f5238376c57796b61744b4467556d39315535", resetStateType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(29, null, e);
      }
      c = built;
    }
    ResetState out;
    try {
      out = (ResetState) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType resetStateType() {
    return MethodType.methodType(ResetState.class, Object.class);
  }

  // Slot 30, type (Object) to float, called with past. Its result feeds both createVector and the
  // radians conversion.
  private static float getPitch(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(30);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(30, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c5964683331454f336b374234496e705171687034355747584f2b5a396b4b472f5a6a5275565064634d595961", floatType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(30, null, e);
      }
      c = built;
    }
    float out;
    try {
      out = (float) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType floatType() {
    return MethodType.methodType(float.class, Object.class);
  }

  // Slot 31, type (Object) to float with its own descriptor. handle passes its result to
  // createVector as the second argument.
  private static float getYaw(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(31);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(31, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c596468333145712f6b4c3165436c6867766a5a436c777235664f355673704772536734464a7664564f513d3d", floatType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(31, null, e);
      }
      c = built;
    }
    float out;
    try {
      out = (float) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 32. Slots 33, 74 and 75 share its descriptor and type, so all four resolve to the same
  // member; handle applies them to past or now.
  private static double getToY(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(32);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(32, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c5964683331457177715a56384f6b784d684551702b303378564d786c70723252495877464c2f383d", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(32, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType doubleType() {
    return MethodType.methodType(double.class, Object.class);
  }

  // Slot 33, with the same descriptor as slot 32. handle calls it with now when computing deltaY.
  private static double getFromY(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(33);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(33, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c5964683331457177715a56384f6b784d684551702b303378564d786c70723252495877464c2f383d", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(33, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 34, type (Object) to double. handle applies it to lastMovement to get the previous Y
  // delta.
  private static double getLastY(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(34);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(34, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "57325368516d4c4b534e5237314432726b377038596d4a7a705268767a553378564d786c7072325264796c415436676952744e5678306a694f2f656a7656344b5747432b4e6b4b4f453434726d513d3d", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(34, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 35; it shares its descriptor with slot 37 (getLength), although handle applies it to
  // lastMovement and getLength to vec3d.
  private static double getLastLength(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(35);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(35, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "57325368516d4c4b534e5237314432726b377038596d4a7a705268767a553378564d786c7072325266436c61636249456276466c30325459535a7a502b6c5169656c4371476e6a6c595934696b53726e", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(35, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 36, type (float, float) to Vector. The arguments are passed as primitive floats in the
  // order pitch, yaw.
  private static Vector createVector(float paramFloat1, float paramFloat2) {
    CallSiteCache c = CallSiteCache.cells.get(36);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(36, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641396f326b4455504d4e377534533459324a536572394352744e6135587a7556624b5271306f4f55334f794f6d586356394267356e79737462786b4c55422f71514a75385758545a4e684a6e4d2b56566d56346562514c4c39315731486e4a5a2f475370336b674730436a4433545155595238376c57796b61744b4467636d39513d3d", createVectorType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(36, null, e);
      }
      c = built;
    }
    Vector out;
    try {
      out = (Vector) ((CallSite) c.get()).getTarget().invokeExact(paramFloat1, paramFloat2);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType createVectorType() {
    return MethodType.methodType(Vector.class, float.class, float.class);
  }

  // Slot 37, the same member as slot 35. Here its input is the vector built from the angles.
  private static double getLength(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(37);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(37, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "57325368516d4c4b534e5237314432726b377038596d4a7a705268767a553378564d786c7072325266436c61636249456276466c30325459535a7a502b6c5169656c4371476e6a6c595934696b53726e", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(37, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 38, type (double) to double. Its result is d5, which the second adjustment in handle
  // requires to be above zero.
  private static double sqrt(double value) {
    CallSiteCache c = CallSiteCache.cells.get(38);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(38, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c362f6b37742b416e4a36734252612f56444f594e52396b4b472f5a6a5275564f346f4b66744e3856544d5a6161396b534e3842773d3d", doubleFromDoubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(38, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Shared by slots 38, 55 and 56, the one-argument double helpers.
  private static MethodType doubleFromDoubleType() {
    return MethodType.methodType(double.class, double.class);
  }

  // Slot 39. Slots 41 and 43 share its descriptor and type, so all three resolve to the same
  // member; handle always passes 2.0 as the second argument.
  private static double powerX(double paramDouble1, double paramDouble2) {
    CallSiteCache c = CallSiteCache.cells.get(39);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(39, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c362f6b37742b416e4a36734252612f5650515a6335646d49756c61425a32506f496f4b66744e3856544d5a6161396b534e3842773d3d", powerType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(39, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramDouble1, paramDouble2);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Shared by the two-double helpers in slots 39, 41, 43 and 45.
  private static MethodType powerType() {
    return MethodType.methodType(double.class, double.class, double.class);
  }

  // Slot 40, type (Object) to double, applied to vec3d. Its descriptor differs from slot 42's by
  // one character.
  private static double getX(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(40);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(40, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "57325368516d4c4b534e5237314432726b377038596d4a7a705268767a553378564d786c7072325264796c415471676952744e5678306a694f2f656a7656344b5747432b4e6b4b4f453434726d513d3d", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(40, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 41, the same member as slot 39, used on the Z component.
  private static double powerZ(double paramDouble1, double paramDouble2) {
    CallSiteCache c = CallSiteCache.cells.get(41);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(41, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c362f6b37742b416e4a36734252612f5650515a6335646d49756c61425a32506f496f4b66744e3856544d5a6161396b534e3842773d3d", powerType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(41, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramDouble1, paramDouble2);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 42, applied to vec3d; its result joins the X term under the square root.
  private static double getZ(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(42);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(42, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "57325368516d4c4b534e5237314432726b377038596d4a7a705268767a553378564d786c7072325264796c41544b676952744e5678306a694f2f656a7656344b5747432b4e6b4b4f453434726d513d3d", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(42, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 43, the same member as slot 39. Its first argument is the cosineOf result widened from
  // float to double.
  private static double powerCos(double paramDouble1, double paramDouble2) {
    CallSiteCache c = CallSiteCache.cells.get(43);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(43, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c362f6b37742b416e4a36734252612f5650515a6335646d49756c61425a32506f496f4b66744e3856544d5a6161396b534e3842773d3d", powerType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(43, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramDouble1, paramDouble2);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 44, type (float) to float. Slots 81 and 83 share its descriptor, so cosYaw and cosPitch
  // resolve to the same member.
  private static float cosineOf(float value) {
    CallSiteCache c = CallSiteCache.cells.get(44);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(44, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52654d466c76386d656354686358714d41634e705230567a6d66366966695649765732576f496b625456636449346a75597a70562b416e4a36734252612f52435049513d3d", floatFromFloatType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(44, null, e);
      }
      c = built;
    }
    float out;
    try {
      out = (float) ((CallSite) c.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Shared by the six float helpers in slots 44, 46, 81, 82, 83 and 84.
  private static MethodType floatFromFloatType() {
    return MethodType.methodType(float.class, float.class);
  }

  // Slot 45, with its own descriptor. handle passes 1.0 and d3 / 0.4, so a d3 of 0.2 gives a
  // second argument of 0.5.
  private static double powerScale(double paramDouble1, double paramDouble2) {
    CallSiteCache c = CallSiteCache.cells.get(45);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(45, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c362f6b37742b416e4a36734252612f553757664d35646d49756c61425a32506f496f4b66744e3856544d5a6161396b534e3842773d3d", powerType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(45, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramDouble1, paramDouble2);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 46. Slots 82 and 84 share its descriptor, so sinYaw and sinPitch resolve to the same
  // member. handle calls it only for a negative angle.
  private static float sineOf(float value) {
    CallSiteCache c = CallSiteCache.cells.get(46);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(46, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52654d466c76386d656354686358714d41634e705230567a6d663669666956492f5858696f496b625456636449346a75597a70562b416e4a36734252612f52435049513d3d", floatFromFloatType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(46, null, e);
      }
      c = built;
    }
    float out;
    try {
      out = (float) ((CallSite) c.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 47, type (Object, ClientVersion) to boolean. handle passes the getClientVersion result
  // and V1_13 to choose between its two constant terms.
  private static boolean isClientAtLeast(Object paramObj1, ClientVersion paramVersion) {
    CallSiteCache c = CallSiteCache.cells.get(47);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(47, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525a4d566872593638666d4a336571384a62737431326d44546572474a7656344b5747432b4e6b4c6452746c39306e6177715a56384f6b784d6845524d306b61516673566c76346d67656e77464f62414a637370516b4862425a372f497058552b52332b7041692f3854395a337a6d65496771466a4a5674342f5556613057333566745a72684b58694948304e4c773d3d", clientCheckType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(47, null, e);
      }
      c = built;
    }
    boolean out;
    try {
      out = (boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj1, paramVersion);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType clientCheckType() {
    return MethodType.methodType(boolean.class, Object.class, ClientVersion.class);
  }

  // Slot 48, type (Object) to ClientVersion, applied to playerData.
  private static ClientVersion getClientVersion(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(48);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(48, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525173787970344b68564331416436676952744e5678306a69644c75546858552b52332b70416d37785a644e6b32456d637a2f70634956453571676c32336b334d654a4169385a4732596a6c484f61494e644e344d79586653594c65497654385057482b6a416e54705273316879587977334c3165436c6867766a5a436a684f4f4b356b3d", clientVersionType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(48, null, e);
      }
      c = built;
    }
    ClientVersion out;
    try {
      out = (ClientVersion) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType clientVersionType() {
    return MethodType.methodType(ClientVersion.class, Object.class);
  }

  // Slot 49, type (double) to Double. Slots 50, 52, 53, 66 and 67 share its descriptor and type,
  // so all six boxing helpers resolve to the same member.
  private static Double boxDoubleA(double paramDouble) {
    CallSiteCache c = CallSiteCache.cells.get(49);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(49, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c65786b7246384b5670596741423278336e395a4d462f71344b6364694a36554b6f61654f56686c31614a583753477058466a5748656f43792f37544d70777a48626c695a315749454a756e43347a6a78413d", boxDoubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(49, null, e);
      }
      c = built;
    }
    Double out;
    try {
      out = (Double) ((CallSite) c.get()).getTarget().invokeExact(paramDouble);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // The boxed return type is what lets the results go into the Number arrays and the Object[]
  // message arguments.
  private static MethodType boxDoubleType() {
    return MethodType.methodType(Double.class, double.class);
  }

  // Slot 50, the same member as slot 49; it boxes the second residual.
  private static Double boxDoubleB(double paramDouble) {
    CallSiteCache c = CallSiteCache.cells.get(50);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(50, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c65786b7246384b5670596741423278336e395a4d462f71344b6364694a36554b6f61654f56686c31614a583753477058466a5748656f43792f37544d70777a48626c695a315749454a756e43347a6a78413d", boxDoubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(50, null, e);
      }
      c = built;
    }
    Double out;
    try {
      out = (Double) ((CallSite) c.get()).getTarget().invokeExact(paramDouble);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 51, type (Number[]) to double. It shares its descriptor with slot 54, so the offsets and
  // the ratios are combined by the same member.
  private static double sumNumbers(Number[] numbers) {
    CallSiteCache c = CallSiteCache.cells.get(51);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(51, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52654d466c76386d656354686351374946624e46742b5837576134536c76333837555757794c574c4d546646557a47576d765a453446336838707870686b452f65664d63386b4a4b2b63696c474c65386f6276466c30325459535a7a5534794d3d", numbersSumType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(51, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(numbers);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Used by slots 51 and 54; the array type is Number[], so any Number subclass is accepted as an
  // element.
  private static MethodType numbersSumType() {
    return MethodType.methodType(double.class, Number[].class);
  }

  // Slot 52, the same member as slot 49; it boxes the first ratio, which may be infinite or NaN.
  private static Double boxDoubleC(double paramDouble) {
    CallSiteCache c = CallSiteCache.cells.get(52);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(52, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c65786b7246384b5670596741423278336e395a4d462f71344b6364694a36554b6f61654f56686c31614a583753477058466a5748656f43792f37544d70777a48626c695a315749454a756e43347a6a78413d", boxDoubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(52, null, e);
      }
      c = built;
    }
    Double out;
    try {
      out = (Double) ((CallSite) c.get()).getTarget().invokeExact(paramDouble);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 53, the same member as slot 49; it boxes the second ratio.
  private static Double boxDoubleD(double paramDouble) {
    CallSiteCache c = CallSiteCache.cells.get(53);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(53, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c65786b7246384b5670596741423278336e395a4d462f71344b6364694a36554b6f61654f56686c31614a583753477058466a5748656f43792f37544d70777a48626c695a315749454a756e43347a6a78413d", boxDoubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(53, null, e);
      }
      c = built;
    }
    Double out;
    try {
      out = (Double) ((CallSite) c.get()).getTarget().invokeExact(paramDouble);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 54, the same member as slot 51, used on the ratio array.
  private static double sumRatios(Number[] numbers) {
    CallSiteCache c = CallSiteCache.cells.get(54);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(54, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52654d466c76386d656354686351374946624e46742b5837576134536c76333837555757794c574c4d546646557a47576d765a453446336838707870686b452f65664d63386b4a4b2b63696c474c65386f6276466c30325459535a7a5534794d3d", numbersSumType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(54, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(numbers);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 55. It shares its descriptor with slot 56, so both threshold tests in handle go through
  // the same member.
  private static double absoluteValue(double value) {
    CallSiteCache c = CallSiteCache.cells.get(55);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(55, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c362f6b37742b416e4a36734252612f554c64596335646d49756c61425a32506f4a46524e46742b5837576134536c3443422f", doubleFromDoubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(55, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 56, the same member as slot 55, applied to the ratio sum.
  private static double absoluteValueB(double value) {
    CallSiteCache c = CallSiteCache.cells.get(56);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(56, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c362f6b37742b416e4a36734252612f554c64596335646d49756c61425a32506f4a46524e46742b5837576134536c3443422f", doubleFromDoubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(56, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 57, type (Object) to World, called with player before the task is scheduled.
  private static World getWorld(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(57);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(57, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "57325368516d4c4b534e523731443237696164354f4530346c674268786b624e664f35567370477253673554633749376238315032337a7556624b5271306f4f48442b4b41334c59444e316e793369336b2f784849305a366f6c6475385758545a4e684a6e4e626a4958554e", worldType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(57, null, e);
      }
      c = built;
    }
    World out;
    try {
      out = (World) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType worldType() {
    return MethodType.methodType(World.class, Object.class);
  }

  // Slot 58, four arguments, returning Cuboid. handle applies it second, to the result of
  // expandCuboid, with 0.0, 1.0 and 0.0.
  private static Cuboid offsetCuboid(Object paramObj, double paramDouble1, double paramDouble2, double paramDouble3) {
    CallSiteCache c = CallSiteCache.cells.get(58);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(58, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52556456787359363366674a79657241555776314f30475446665a436876325930626c54754b45543743764e2f7854797967715678496b6438396c30767955624e5a394d3871354f3666474e33593651446164735930567a6d6636696669564a394243662f56513d3d", cuboidType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(58, null, e);
      }
      c = built;
    }
    Cuboid out;
    try {
      out = (Cuboid) ((CallSite) c.get()).getTarget().invokeExact(paramObj, paramDouble1, paramDouble2, paramDouble3);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Shared by slots 58 and 59; the three offsets travel as primitive doubles.
  private static MethodType cuboidType() {
    return MethodType.methodType(Cuboid.class, Object.class, double.class, double.class, double.class);
  }

  // Slot 59, with a different descriptor from slot 58. handle applies it first, to a new Cuboid
  // built from past, with 0.5, 1.0 and 0.5.
  private static Cuboid expandCuboid(Object paramObj, double paramDouble1, double paramDouble2, double paramDouble3) {
    CallSiteCache c = CallSiteCache.cells.get(59);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(59, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52556456787359363366674a79657241555776314778324c426662714a6e565967516d36634c696a375a2f733737483637794c39314f6c5634745159776a677a4a64394a6d7263696d5a4356594f59555a5974424b32796e4f585a694c705767576469663258546d47", cuboidType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(59, null, e);
      }
      c = built;
    }
    Cuboid out;
    try {
      out = (Cuboid) ((CallSite) c.get()).getTarget().invokeExact(paramObj, paramDouble1, paramDouble2, paramDouble3);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 60, the same member as slot 24. handle reads it at scheduling time, and the task may
  // later store that value into lastBypass.
  private static int getBypassTicksA(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(60);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(60, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525173787970344b68564331416436676952744e5678306a69644c7554683338345658715342575055554e4663356e2b6f6e346c535a42316671434a4730315848534f4969377462714b513d3d", intType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(60, null, e);
      }
      c = built;
    }
    int out;
    try {
      out = (int) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 61, type (Object, Runnable) to void. handle passes this instance and the lambda; the
  // shown code does not fix when the lambda runs.
  private static void scheduleTask(Object paramObj1, Runnable task) {
    CallSiteCache c = CallSiteCache.cells.get(61);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(61, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641396f326b4455504d4e377534533459324a536572394352744e6135587a7556624b5271306f4f526d4f6f416b373554386c712b6c483271376c784f6c55357167317532417a745a3835397634572f64586364514b676952744e5678306a694975375736696b3d", runnableType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(61, null, e);
      }
      c = built;
    }
    try {
      ((CallSite) c.get()).getTarget().invokeExact(paramObj1, task);
      return;
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static MethodType runnableType() {
    return MethodType.methodType(void.class, Object.class, Runnable.class);
  }

  // Slot 62, the same member as slot 24. The task reads it when it runs, so it can differ from the
  // value captured at scheduling time.
  private static int getBypassTicksB(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(62);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(62, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641686879304b525173787970344b68564331416436676952744e5678306a69644c7554683338345658715342575055554e4663356e2b6f6e346c535a42316671434a4730315848534f4969377462714b513d3d", intType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(62, null, e);
      }
      c = built;
    }
    int out;
    try {
      out = (int) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 63, type (Object, Player, World, Predicate) to boolean. Its result chooses between the
  // message branch and the bypass branch in the task.
  private static boolean matchesBlocks(Object paramObj1, Player player, World world, Predicate filter) {
    CallSiteCache c = CallSiteCache.cells.get(63);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(63, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52556456787359363366674a79657241555776314131336644654a794c76484d6e523369494b6d7a4a572b565169462b786c62512f4c6b4639725156306b4562525a736c6e703869446643314e63375258544e4252324433435a72574d756d526a59336d30414753456239567a316e4c786b7164354942747773774a6a793072516649394472494b336553395659714e584b65564e3856544d5a6161396b53463842532f2f", matchesBlocksType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(63, null, e);
      }
      c = built;
    }
    boolean out;
    try {
      out = (boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj1, player, world, filter);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType matchesBlocksType() {
    return MethodType.methodType(boolean.class, Object.class, Player.class, World.class, Predicate.class);
  }

  // Slot 64, type (Object, Object) to boolean. The predicate in handle passes BAD_VELOCITY first
  // and the material second, then negates the result.
  private static boolean containsMaterial(Object paramObj1, Object paramObj2) {
    CallSiteCache c = CallSiteCache.cells.get(64);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(64, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e65774453374b56395a2b6a6b43376b373165436c6867766a5a4333457a525a734636734a533958677059594c343251706476315850576376474c736e347247316d6b426d5863563451372b6e32516f62396d4e4735553931777868686f3d", containsType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(64, null, e);
      }
      c = built;
    }
    boolean out;
    try {
      out = (boolean) ((CallSite) c.get()).getTarget().invokeExact(paramObj1, paramObj2);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType containsType() {
    return MethodType.methodType(boolean.class, Object.class, Object.class);
  }

  // Slot 65, type (Object, Supplier) to void. The Supplier defers the message formatting to
  // whatever the target does.
  private static void runSupplied(Object paramObj1, Supplier supplier) {
    CallSiteCache c = CallSiteCache.cells.get(65);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(65, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641396f326b4455504d4e377534533459324a536572394352744e6135587a7556624b5271306f4f5848656f43477a6164645a397a484b716a72782b496e7051716870343557475858737079714962385a54686465756b4b646446417933765066664730706d413857482b6a486a755764644663356e2b6f6e346c536651516e2f31553d", supplierType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(65, null, e);
      }
      c = built;
    }
    try {
      ((CallSite) c.get()).getTarget().invokeExact(paramObj1, supplier);
      return;
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static MethodType supplierType() {
    return MethodType.methodType(void.class, Object.class, Supplier.class);
  }

  // Slot 66, the same member as slot 49; it boxes deltaY for the message arguments.
  private static Double boxDoubleE(double paramDouble) {
    CallSiteCache c = CallSiteCache.cells.get(66);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(66, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c65786b7246384b5670596741423278336e395a4d462f71344b6364694a36554b6f61654f56686c31614a583753477058466a5748656f43792f37544d70777a48626c695a315749454a756e43347a6a78413d", boxDoubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(66, null, e);
      }
      c = built;
    }
    Double out;
    try {
      out = (Double) ((CallSite) c.get()).getTarget().invokeExact(paramDouble);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 67, the same member as slot 49; it boxes offsetSum for the message arguments.
  private static Double boxDoubleF(double paramDouble) {
    CallSiteCache c = CallSiteCache.cells.get(67);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(67, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6c65786b7246384b5670596741423278336e395a4d462f71344b6364694a36554b6f61654f56686c31614a583753477058466a5748656f43792f37544d70777a48626c695a315749454a756e43347a6a78413d", boxDoubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(67, null, e);
      }
      c = built;
    }
    Double out;
    try {
      out = (Double) ((CallSite) c.get()).getTarget().invokeExact(paramDouble);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 68, type (String, Object[]) to String. It receives decryptedStrings[1] and a two-element
  // argument array.
  private static String formatMessage(String format, Object[] args) {
    CallSiteCache c = CallSiteCache.cells.get(68);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(68, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "586e657744533754517446316a6b43716c62702b4b3170596741423278336e39644d39687334616e66674a79657241555776304c38336a425a622f4976334569557a6d5647484c57546467702b312b306871567859316833714173763845485664384e6e3563366665693143642b6b41596446456b4548555962654a74437369656c4371476e6a6c595977696b773d3d", formatType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(68, null, e);
      }
      c = built;
    }
    String out;
    try {
      out = (String) ((CallSite) c.get()).getTarget().invokeExact(format, args);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType formatType() {
    return MethodType.methodType(String.class, String.class, Object[].class);
  }

  // Slot 69, type (Object, double) to void. handle calls it only when the two limits are not both
  // exceeded.
  private static void setThreshold(Object paramObj1, double value) {
    CallSiteCache c = CallSiteCache.cells.get(69);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(69, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641396f326b4455504d4e377534533459324a536572394352744e6135587a7556624b5271306f4f55484f6c486d5865554e7045374832516f62396d4e4735553769677036553378564d786c70723252495877464c2f383d", setThresholdType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(69, null, e);
      }
      c = built;
    }
    try {
      ((CallSite) c.get()).getTarget().invokeExact(paramObj1, value);
      return;
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static MethodType setThresholdType() {
    return MethodType.methodType(void.class, Object.class, double.class);
  }

  // Slot 70, type (Object, double) to Vector. handle discards the returned Vector and relies on
  // lastMovement being changed in place.
  private static Vector setX(Object paramObj, double value) {
    CallSiteCache c = CallSiteCache.cells.get(70);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(70, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "57325368516d4c4b534e5237314432726b377038596d4a7a705268767a553378564d786c7072325259796c415471676952744e5678306a694f35724f6e33382b557a6d6b475776555373733931576533692f78474b566469715234373057333566745a72684b58694948304e4c773d3d", vectorSetType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(70, null, e);
      }
      c = built;
    }
    Vector out;
    try {
      out = (Vector) ((CallSite) c.get()).getTarget().invokeExact(paramObj, value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType vectorSetType() {
    return MethodType.methodType(Vector.class, Object.class, double.class);
  }

  // Slot 71. It shares its descriptor with slot 72, so both X readings in handle resolve to the
  // same member.
  private static double getToX(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(71);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(71, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c5964683331457577715a56384f6b784d684551702b303378564d786c70723252495877464c2f383d", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(71, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 72, the same member as slot 71, applied to now.
  private static double getFromX(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(72);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(72, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c5964683331457577715a56384f6b784d684551702b303378564d786c70723252495877464c2f383d", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(72, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 73, with the same type as slot 70 but its own descriptor; it writes the Y part of
  // lastMovement.
  private static Vector setY(Object paramObj, double value) {
    CallSiteCache c = CallSiteCache.cells.get(73);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(73, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "57325368516d4c4b534e5237314432726b377038596d4a7a705268767a553378564d786c7072325259796c415436676952744e5678306a694f35724f6e33382b557a6d6b475776555373733931576533692f78474b566469715234373057333566745a72684b58694948304e4c773d3d", vectorSetType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(73, null, e);
      }
      c = built;
    }
    Vector out;
    try {
      out = (Vector) ((CallSite) c.get()).getTarget().invokeExact(paramObj, value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 74, the same member as slot 32. Its result becomes the stored Y delta that getLastY reads
  // on the next call.
  private static double readToY(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(74);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(74, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c5964683331457177715a56384f6b784d684551702b303378564d786c70723252495877464c2f383d", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(74, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 75, the same member as slot 32, applied to now.
  private static double getFromYValue(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(75);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(75, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c5964683331457177715a56384f6b784d684551702b303378564d786c70723252495877464c2f383d", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(75, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 76; it writes the Z part of lastMovement and is the last call in handle.
  private static Vector setZ(Object paramObj, double value) {
    CallSiteCache c = CallSiteCache.cells.get(76);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(76, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "57325368516d4c4b534e5237314432726b377038596d4a7a705268767a553378564d786c7072325259796c41544b676952744e5678306a694f35724f6e33382b557a6d6b475776555373733931576533692f78474b566469715234373057333566745a72684b58694948304e4c773d3d", vectorSetType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(76, null, e);
      }
      c = built;
    }
    Vector out;
    try {
      out = (Vector) ((CallSite) c.get()).getTarget().invokeExact(paramObj, value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 77. It shares its descriptor with slot 78, so both Z readings in handle resolve to the
  // same member.
  private static double getToZ(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(77);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(77, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c5964683331456d77715a56384f6b784d684551702b303378564d786c70723252495877464c2f383d", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(77, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 78, the same member as slot 77, applied to now.
  private static double getFromZ(Object paramObj) {
    CallSiteCache c = CallSiteCache.cells.get(78);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(78, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b526673397776354f366679496152716f4e65647052383333446371714f76483469656c4371476e6a6c5964683331456d77715a56384f6b784d684551702b303378564d786c70723252495877464c2f383d", doubleType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(78, null, e);
      }
      c = built;
    }
    double out;
    try {
      out = (double) ((CallSite) c.get()).getTarget().invokeExact(paramObj);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 79, type (String, String, byte[]) to String. It shares its descriptor with slot 80, so
  // both table entries are produced by the same member.
  private static String decryptStringA(String encrypted, String password, byte[] iv) {
    CallSiteCache c = CallSiteCache.cells.get(79);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(79, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641396f326b4455504d4e377534533459324a536572394352744e6135587a7556624b5271306f4f566e4f6e416b373554386c712b6c483271376c784f6c55357167317532417a735a744a367349446f58435a56594b6444624e354e3244337a5a36794f765864336231547649477265566434397a484b77675078444f455a2f714173373057333566745a72684b58674948383d", decryptStringType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(79, null, e);
      }
      c = built;
    }
    String out;
    try {
      out = (String) ((CallSite) c.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  private static MethodType decryptStringType() {
    return MethodType.methodType(String.class, String.class, String.class, byte[].class);
  }

  // Slot 80, the same member as slot 79; it fills entry 0 of decryptedStrings.
  private static String decryptStringB(String encrypted, String password, byte[] iv) {
    CallSiteCache c = CallSiteCache.cells.get(80);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(80, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c3641396f326b4455504d4e377534533459324a536572394352744e6135587a7556624b5271306f4f566e4f6e416b373554386c712b6c483271376c784f6c55357167317532417a735a744a367349446f58435a56594b6444624e354e3244337a5a36794f765864336231547649477265566434397a484b77675078444f455a2f714173373057333566745a72684b58674948383d", decryptStringType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(80, null, e);
      }
      c = built;
    }
    String out;
    try {
      out = (String) ((CallSite) c.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 81, the same member as slot 44, used only by getVectorForRotation.
  private static float cosYaw(float value) {
    CallSiteCache c = CallSiteCache.cells.get(81);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(81, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52654d466c76386d656354686358714d41634e705230567a6d66366966695649765732576f496b625456636449346a75597a70562b416e4a36734252612f52435049513d3d", floatFromFloatType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(81, null, e);
      }
      c = built;
    }
    float out;
    try {
      out = (float) ((CallSite) c.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 82, the same member as slot 46, used only by getVectorForRotation.
  private static float sinYaw(float value) {
    CallSiteCache c = CallSiteCache.cells.get(82);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(82, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52654d466c76386d656354686358714d41634e705230567a6d663669666956492f5858696f496b625456636449346a75597a70562b416e4a36734252612f52435049513d3d", floatFromFloatType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(82, null, e);
      }
      c = built;
    }
    float out;
    try {
      out = (float) ((CallSite) c.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 83, the same member as slot 44. Its result is negated in getVectorForRotation before
  // scaling the horizontal components.
  private static float cosPitch(float value) {
    CallSiteCache c = CallSiteCache.cells.get(83);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(83, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52654d466c76386d656354686358714d41634e705230567a6d66366966695649765732576f496b625456636449346a75597a70562b416e4a36734252612f52435049513d3d", floatFromFloatType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(83, null, e);
      }
      c = built;
    }
    float out;
    try {
      out = (float) ((CallSite) c.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // Slot 84, the same member as slot 46. Its result becomes the vertical component in
  // getVectorForRotation.
  private static float sinPitch(float value) {
    CallSiteCache c = CallSiteCache.cells.get(84);
    if (c == null) {
      CallSiteCache built;
      try {
        built = CallSiteCache.keep(84, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "5758506f4147584a517446687969507679615631506b466c36426c30316b2b52654d466c76386d656354686358714d41634e705230567a6d663669666956492f5858696f496b625456636449346a75597a70562b416e4a36734252612f52435049513d3d", floatFromFloatType()), null);
      } catch (LinkageError e) {
        built = CallSiteCache.keep(84, null, e);
      }
      c = built;
    }
    float out;
    try {
      out = (float) ((CallSite) c.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
    return out;
  }

  // One immutable entry per slot, holding either the bound object or the error from binding it,
  // never replaced once stored. Each helper owns exactly one slot index, and all helpers share the
  // table.
  private static final class CallSiteCache {
    /**
     * Indexes 0 to 84 are all in use: index 1 holds the bootstrap handle and every other index a
     * call site.
     */
    static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(85);
    final Object value;

    /**
     * When non-null, get throws it instead of returning value, so a failed binding stays failed.
     */
    final LinkageError error;

    CallSiteCache(Object paramObject, LinkageError paramLinkageError) {
      this.value = paramObject;
      this.error = paramLinkageError;
    }

    /**
     * compareAndSet installs the new entry only into an empty slot. The slot is then re-read, so
     * when two threads race, both get the entry stored first and the losing thread's result is
     * dropped.
     */
    static CallSiteCache keep(int paramInt, Object paramObject, LinkageError paramLinkageError) {
      cells.compareAndSet(paramInt, null, new CallSiteCache(paramObject, paramLinkageError));
      return (CallSiteCache) cells.get(paramInt);
    }

    /**
     * Rethrows the same error instance on every call, so repeated failures share one stack trace.
     */
    Object get() {
      if (this.error != null) throw this.error;
      return this.value;
    }

    /**
     * The variable arguments are the lookup, the descriptor string and the requested type, so
     * paramVarArgs[2] is the type the bound target must equal.
     */
    static Object createSite(MethodHandle paramMethodHandle, Object... paramVarArgs) {
      try {
        // invokeWithArguments adapts the argument list to the bootstrap handle's (Object, Object,
        // Object) to Object type.
        Object object = paramMethodHandle.invokeWithArguments(paramVarArgs);
        if (!(object instanceof CallSite)) throw new ClassCastException();
        // An exact equality test: the target type must equal the requested type, not merely be
        // convertible to it.
        if (!((CallSite) object).getTarget().type().equals(paramVarArgs[2]))
          throw new WrongMethodTypeException();
        return object;
      } catch (Error error) {
        // Errors pass through unwrapped, including BootstrapMethodError and other LinkageErrors,
        // which the helper then caches.
        throw error;
      } catch (Throwable throwable) {
        // Any checked or runtime exception from dij becomes a BootstrapMethodError. Because that
        // is a LinkageError, the helpers' catch blocks store it in their slot.
        throw new BootstrapMethodError(throwable);
      }
    }

    /**
     * Requires a handle of at least two parameters whose first parameter is a Lookup. It then
     * passes the bootstrap result through an identity handle for the class in paramVarArgs[2], so
     * a result of the wrong type fails that conversion.
     */
    static Object createConstant(MethodHandle paramMethodHandle, Object... paramVarArgs) {
      try {
        if (paramMethodHandle.type().parameterCount() < 2
                || paramMethodHandle.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) paramVarArgs[2]).invoke(paramMethodHandle.invokeWithArguments(paramVarArgs));
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    /**
     * A LinkageError cause is returned as it is. Otherwise the error kind follows the exception
     * type: IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
     * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else,
     * ClassNotFoundException for example, gives IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException paramReflectiveOperationException) {
      if (paramReflectiveOperationException.getCause() instanceof LinkageError)
        return (LinkageError) paramReflectiveOperationException.getCause();
      LinkageError linkageError = new IncompatibleClassChangeError(paramReflectiveOperationException.getMessage());
      if (paramReflectiveOperationException instanceof IllegalAccessException)
        linkageError = new IllegalAccessError(paramReflectiveOperationException.getMessage());
      if (paramReflectiveOperationException instanceof NoSuchMethodException)
        linkageError = new NoSuchMethodError(paramReflectiveOperationException.getMessage());
      if (paramReflectiveOperationException instanceof NoSuchFieldException)
        linkageError = new NoSuchFieldError(paramReflectiveOperationException.getMessage());
      // The new error's cause is the original cause when one exists, and otherwise the exception
      // itself, so the first failure stays visible in the trace.
      linkageError.initCause((paramReflectiveOperationException.getCause() == null) ? paramReflectiveOperationException : paramReflectiveOperationException.getCause());
      return linkageError;
    }

    /**
     * The unchecked cast to T is erased, so any throwable, checked or not, is thrown without being
     * wrapped. The method never returns normally; its RuntimeException return type only lets
     * callers write it after throw.
     */
    static <T extends Throwable> RuntimeException pass(Throwable param1Throwable) throws T {
      throw (T) param1Throwable;
    }
  }
}
