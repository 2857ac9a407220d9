/*
 * Watches one player's inventory packets and scores a sequence in which the player opens the
 * inventory, then clicks a slot and closes the window before the next movement packet. A client
 * command that opens the inventory sets `open`. A window click moves that into `was` and calls
 * `handleViolation`, or else calls `decreaseVL`. A close window calls `handleViolation` again if
 * `was` is set, or else `decreaseVL`. Each flying packet clears both flags. The message suppliers
 * read a static string table that class initialization fills. Most static helpers link their
 * target once through a shared bootstrap and cache either the result or the linkage error in a
 * fixed array of cells.
 */
package me.brasavia.verus.type.custom.checks.inventory;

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
import me.brasavia.verus.compat.packets.VPacketPlayInClientCommand;
import me.brasavia.verus.compat.packets.VPacketPlayInClientCommand.ClientCommand;
import me.brasavia.verus.compat.packets.VPacketPlayInCloseWindow;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInWindowClick;
import me.brasavia.verus.data.version.ClientVersion;

@CheckInfo(type = CheckType.INVENTORY, subType = "F", friendlyName = "Inventory Cleaner", schem = true, version = CheckVersion.RELEASE, minViolations = -2.0D, maxViolations = 10, unsupportedAtleast = ClientVersion.V1_9)
public class InventoryF extends Check implements PacketHandler {

   public static final boolean flagOne = true;
   public static final boolean flagTwo = true;
   /**
    * Four-slot message table. `initStrings` fills it, and the handlers read slots 2 and 3 only
    * when a violation supplier is invoked, so the table must be filled before then.
    */
   public static String[] strings;
   /**
    * Sixteen bytes passed as the IV for all four string decryptions. `initKeys` must run before
    * `initStrings`; AES/CBC rejects an IV that is not exactly 16 bytes long.
    */
   public static byte[] keys;
   /**
    * Set by a window click that came while `open` was true. Read when the window closes, and
    * cleared only by a flying packet, so a click and its close must both fall between two movement
    * packets.
    */
   private boolean was;
   /**
    * True from an open-inventory client command until the next window click or flying packet.
    */
   private boolean open;


   @Override
   public void handle(final VPacketPlayInFlying packet) {
      // Both XOR operands are equal, so each expression is 0 and both flags become false. Any
      // movement packet therefore ends a pending open, click or close sequence.
      this.was = (0x6484^0x6484L) != 0L;
      this.open = (0x21b7^0x21b7) != 0;
   }

   @Override
   public void handle(final VPacketPlayInClientCommand packet) {
      // The static helper casts the packet and reads its command. Any other command leaves `open`
      // unchanged, so it is not reset here.
      if (this.toClientCommand(packet)== VPacketPlayInClientCommand.ClientCommand.OPEN_INVENTORY_ACHIEVEMENT) {
         // 0x6395 ^ 0x679a is nonzero, so `open` becomes true.
         this.open = (0x6395^0x679a) != 0;
      }
   }

   @Override
   public void handle(final VPacketPlayInWindowClick packet) {
      // The state is copied before `open` is cleared below, so the close handler can still see
      // that this click happened inside an opened inventory.
      this.was = this.open;
      if (this.open) {
         // The last argument, 0x425e ^ 0x425f, is 1, so true is passed along with a weight of 1.0.
         this.schedule(this, () -> {
            // 0xb29b ^ 0xb299 is 2. The lambda indexes the table only when the supplier is called,
            // not when the click arrives.
            return strings[(0xb29b^0xb299)];
         }, 1.0D, (0x425e^0x425f) != 0);
         // This expression is 0, so it sets false. A second click before another open command
         // takes the `else` branch and is not counted again. For example, after open, click,
         // click, the first click calls `handleViolation` and the second calls `decreaseVL(0.25)`.
         this.open = (0x6427^0x6427) != 0;
      } else {
         // Each click without a prior open command lowers the level by 0.25. Four such clicks
         // remove 1.0, the same weight one flagged click passes.
         this.delay(this, 0.25D);
      }
   }

   @Override
   public void handle(final VPacketPlayInCloseWindow packet) {
      // `was` stays true after a flagged click until a flying packet arrives. If several close
      // packets come in that gap, each one reaches the `scheduleAfterClose` branch.
      if (this.was) {
         // The third argument, 0x758f ^ 0x758e, is 1, so true is passed with a weight of 1.0.
         this.scheduleAfterClose(this, () -> {
            // 0x40 ^ 0x43 is 3, so this message comes from table slot 3, read only when the
            // supplier runs.
            return strings[(0x40^0x43)];
         }, 1.0D, (0x758f^0x758e) != 0);
      } else {
         // A close with no flagged click since the last flying packet lowers the level by 0.25.
         this.delayAfterClose(this, 0.25D);
      }

   }

   /**
    * Decrypts one Base64 text with AES/CBC. The key is derived from the `key` string by PBKDF2,
    * and the 16-byte `iv` is supplied by the caller. Each crypto and array step goes through a
    * linked helper, so a link or crypto failure is rethrown unchanged.
    */
   public static String decryptString(String text, String key, byte[] iv) throws UnsupportedEncodingException {
      // The decoded bytes hold the salt in positions 0 to 15 and the ciphertext from position 32
      // onward. Positions 16 to 31 are not read here.
      byte[] encrypted = (byte[]) decodeBytes(base64Decoder(), text);
      // salt placeholder
      byte[] salt = new byte[16];
      // Decoded input shorter than 32 bytes gives a negative length here and throws. For example,
      // 48 decoded bytes give a 16-byte payload, one AES block.
      byte[] payload = new byte[encrypted.length - 32];

      // Copies bytes 0 to 15 into the salt array before the key is derived, since `PBEKeySpec`
      // needs the salt at construction.
      arraycopy(encrypted, 0, salt, 0, 16);
      // Copies everything after byte 31. For a 64-byte input, that is 32 bytes starting at index
      // 32.
      arraycopyRest(encrypted, 32, payload, 0, encrypted.length - 32);
      // Uses 175 PBKDF2 iterations and asks for a 256-bit output, which the `getEncoded` step
      // below turns into a 32-byte AES key.
      PBEKeySpec spec = new PBEKeySpec((char[]) toCharArray(key), salt, 175, 256);
      SecretKey secret = generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), spec);
      byte[] secretKey = (byte[]) getEncoded(secret);
      // Wraps the derived bytes as a raw AES key. The 32-byte length selects AES-256.
      SecretKeySpec keySpec = new SecretKeySpec(secretKey,"AES");
      Cipher cipher = getCipher("AES/CBC/PKCS5Padding");

      // Mode 2 is `Cipher.DECRYPT_MODE`. CBC needs the IV here; decryption fails without it.
      initCipher(cipher, 2, keySpec, new IvParameterSpec(iv));
      // PKCS5 padding is checked and stripped here, so a wrong key, salt or IV usually surfaces as
      // an exception from this call rather than as garbage text.
      byte[] decrypted = (byte[]) doFinal(cipher, payload);

      // The plaintext is read as UTF-8. The `throws` clause covers only this charset lookup.
      return new String(decrypted,"UTF-8");
   }

   /**
    * Replaces the table with a new four-slot array, then fills every slot through a different
    * decrypt helper. Each call gets its own ciphertext and key and shares `keys` as the IV.
    */
   public static void initStrings() {
      // A new array is assigned before any slot is filled, so a failure partway through leaves the
      // later slots null.
      strings = new String[4];
      strings[2] = decryptFirst("4PgFIt88F2zN1cp5ST04q05KRUjBv18n6u8Bl/kMWrCiO56vttUoDJlrqmAfgWrq", "\ufffd\ufffd\ufffd3\ufffd\ufffd", keys);
      strings[0] = decryptSecond("IeGhsljQXGiv7fxqAumbRk5KRUjBv18n6u8Bl/kMWrCPfKJ+Fh0Wh/23At1Qq6Op", "Tv|\n\ufffd\ufffd", keys);
      strings[3] = decryptThird("QtU+bACaCr2zdQwmeBW3K05KRUjBv18n6u8Bl/kMWrAf85axh5g7ka3+3RwoKYiS", "\ufffd\u041f\ufffd\u001e\u0015", keys);
      strings[1] = decryptFourth("cU0P+D1ScU1fMW3qQ6Fv/U5KRUjBv18n6u8Bl/kMWrAfw6nvNxkkqCNQPsnleDcW", "\ufffd\ufffd^F!\ufffd", keys);
   }

   /**
    * Sets each index from 0 to 15 exactly once. The out-of-order assignments still leave no slot
    * at its default.
    */
   public static void initKeys() {
      keys = new byte[16];
      keys[13] = (byte) 12;
      keys[6] = (byte) 95;
      keys[5] = (byte) -65;
      keys[9] = (byte) -17;
      keys[0] = (byte) 78;
      keys[11] = (byte) -105;
      keys[10] = (byte) 1;
      keys[7] = (byte) 39;
      keys[14] = (byte) 90;
      keys[15] = (byte) -80;
      keys[4] = (byte) -63;
      keys[3] = (byte) 72;
      keys[8] = (byte) -22;
      keys[12] = (byte) -7;
      keys[2] = (byte) 69;
      keys[1] = (byte) 74;
   }

   // Links an invokedynamic call site from its encoded descriptor: hex, then Base64, then XOR.
   public static Object dkf(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Turns the hex string in `name` back into characters, two hex digits per character. For
      // example, "41" becomes char 65, and a trailing odd digit is parsed alone.
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < ((String) name).length(); i += 2) {
         builder.append((char) Integer.parseInt(((String) name).substring(i, Math.min(i + 2, ((String) name).length())), 16));
      }
      // The rebuilt text must be valid Base64, or `IllegalArgumentException` escapes this
      // bootstrap.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] decrypted = new byte[decoded.length];
      // key placeholder
      byte[] xorKey = new byte[16];
      // Applies a repeating 16-byte XOR. Byte i uses key byte i % 16, so byte 17 uses key byte 1.
      for (int i = 0; i < decoded.length; i++) {
         byte keyByte = xorKey[i % xorKey.length];
         decrypted[i] = (byte) (decoded[i] ^ keyByte);
      }
      // Slots 0 to 3 receive the owner class name, member name, method descriptor and lookup kind,
      // in the order they appear in the decoded text. Slots 4 and 5 carry the caller's lookup and
      // the expected call-site type.
      Object[] parts = new Object[6];
      // Uses the platform default charset. Splitting with a limit of 4 keeps any later separator
      // inside the fourth part, and fewer than four parts makes this copy throw.
      System.arraycopy(new String(decrypted).split("W7zbiHbs", 4), 0, parts, 0, 4);
      parts[4] = lookup;
      parts[5] = type;
      // The resulting `CallSite` must have exactly the requested type; `CallSiteLinker.site`
      // checks this after the bootstrap returns.
      return wrapCallSite(createBootstrapHandle(parts));
   }

   /**
    * Resolves the decoded parts into a method handle, then adapts it to the call site's type.
    */
   public static Object createBootstrapHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // The descriptor is resolved with the class loader of the class named by the lookup's string
      // form, which for these lookups is the lookup class. The final `asType` converts, for
      // example, a virtual method's receiver parameter to the `Object` the helpers pass, so
      // `invokeExact` in the callers matches.
      return ((MethodHandle) findMethodHandle(Integer.parseInt((String) parts[3]), parts[4], Class.forName((String) parts[0]), parts[1], MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType) parts[5]);
   }

   /**
    * Picks the lookup method from the numeric kind. `specialCaller` is used only on the
    * `findSpecial` path.
    */
   public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
      // Kind 985 selects `findStatic` and 11340 selects `findVirtual`. Any other value, including
      // a parse of some other number, falls through to `findSpecial`.
      return (int) kind == 985 ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
              : ((int) kind == 11340 ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
              : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) specialCaller));
   }

   public static Object wrapCallSite(Object handle) {
      // A constant call site never changes its target, so after linking, each helper keeps calling
      // the same handle.
      return new ConstantCallSite((MethodHandle) handle);
   }

   /**
    * Caches one linking outcome per cell, either a value or a `LinkageError`, so each helper links
    * at most once and repeats the same failure on later calls instead of retrying.
    */
   private static final class CallSiteLinker
   {
      /**
       * Holds 23 cells. Indices 0 to 22 are each read by exactly one static method in this class,
       * and index 1 holds the shared bootstrap handle.
       */
      static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(23);
      final Object value;
      final LinkageError error;

      CallSiteLinker(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Only the first non-null store wins. If two threads link the same cell at once, both get
       * back whichever outcome was stored first.
       */
      static CallSiteLinker keep(int index, Object object, LinkageError error) {
         cells.compareAndSet(index, null, new CallSiteLinker(object, error));
         return cells.get(index);
      }

      /**
       * Runs a bootstrap that produces a constant rather than a call site. The handle must take a
       * `Lookup` first and at least two parameters.
       */
      static Object constant(MethodHandle mh, Object... info) {
         try {
            if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            // `identity` on the class in `info[2]` checks that the bootstrap's result can be cast
            // to that class. A mismatch becomes a `BootstrapMethodError` through the `Throwable`
            // branch below.
            return MethodHandles.identity((Class) info[2]).invoke(mh.invokeWithArguments(info));
         } catch (Error x) {
            throw x;
         } catch (Throwable x) {
            throw new BootstrapMethodError(x);
         }
      }

      /**
       * Runs a call-site bootstrap with `info`, which is the lookup, the encoded name and the
       * expected type, in that order. This matches the three `Object` parameters of `dkf`.
       */
      static Object site(MethodHandle mh, Object... info) {
         try {
            Object callSite = mh.invokeWithArguments(info);
            if (!(callSite instanceof CallSite)) {
               throw new ClassCastException();
            }
            // Requires exact type equality. A target that differs only in a parameter or return
            // type is rejected, and that failure reaches the caller as a `BootstrapMethodError`.
            if (!((CallSite) callSite).getTarget().type().equals(info[2])) {
               throw new WrongMethodTypeException();
            }
            return callSite;
         } catch (Error x) {
            throw x;
         } catch (Throwable x) {
            throw new BootstrapMethodError(x);
         }
      }

      /**
       * Maps a reflective exception to the `LinkageError` the JVM would raise. For example, a
       * `NoSuchMethodException` with no cause becomes a `NoSuchMethodError` whose cause is that
       * exception.
       */
      static LinkageError failure(ReflectiveOperationException e) {
         LinkageError error;
         // A cause that is already a `LinkageError` is returned as it is, without wrapping.
         if (e.getCause() instanceof LinkageError) {
            error = (LinkageError) e.getCause();
         } else {
            // `IncompatibleClassChangeError` is the fallback. The three checks below replace it
            // when the exception is one of the known reflective kinds.
            error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
               error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(e.getMessage());
            }
            error.initCause(e.getCause() == null ? e : e.getCause());
         }
         return error;
      }

      /**
       * The cast to `T` is erased, so no check happens at run time. Any throwable, including a
       * checked one, leaves unchanged. The `RuntimeException` return type only lets callers write
       * `throw pass(e)`.
       */
      static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
         throw (T) e;
      }

      /**
       * Returns the cached value or throws the cached error, so a failed link repeats its error on
       * every call.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }
   }

   static {
      // Runs once, at class initialization.
      try {
         // Fixed order: the target linked in cell 0 runs before the one in cell 2. A failure in
         // the first skips the second.
         initialize();
         // Only `LinkageError` and `RuntimeException` are caught below. Other throwables still
         // fail class initialization.
         initializeKeys();
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   /**
    * Looks up `dkf` by its (Object, Object, Object)Object signature. Every helper calls this
    * before its own link step, so a lookup failure stored in cell 1 is rethrown into each helper
    * and cached in that helper's cell as well.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteLinker site = CallSiteLinker.cells.get(1);
      if (site == null) {
         try {
            // `MethodHandles.lookup()` here has full access to this class, so the lookup can find
            // the public static `dkf`.
            site = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(InventoryF.class, "dkf", bootstrapType()), null);
         } catch (ReflectiveOperationException e) {
            // Converts a reflective failure to the matching `LinkageError` so it can be cached in
            // the same way as one thrown directly.
            site = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(1, null, e);
         }
      }
      return (MethodHandle) site.get();
   }

   /**
    * Links cell 5 on first use and then calls its target with the same three arguments. The
    * (String, String, byte[])String type from `stringDecryptType` must match the `invokeExact`
    * call exactly.
    */
   private static String decryptThird(String text, String key, byte[] iv) {
      CallSiteLinker site = CallSiteLinker.cells.get(5);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563361777a50536738304a63594f452b77374e6c42553967734e546f7076634354482b6965344b6f4c6852536476334c34766a37516c6c767633754374336c5a6333336f78662b692f563557544959346c366470503168672f4d62306761565754574f5a625a3774544231625a662b502f6266385377425a705832457132644d646e6e2f317644352f6b3142626635636d6264704756306f78654b346d76684e5757762b593479725a3168705a2b7a4a2f374770657868777332616c70334e4f4169593d", stringDecryptType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(5, null, e);
         }
      }
      try {
         // The `(String)` cast is part of the exact invocation. Without it, the call would expect
         // an `Object` return and fail with `WrongMethodTypeException`.
         return (String) ((CallSite) site.get()).getTarget().invokeExact(text, key, iv);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * Uses cell 4. The linking and invocation follow the same pattern as the other decrypt helpers,
    * each cached separately.
    */
   private static String decryptSecond(String text, String key, byte[] iv) {
      CallSiteLinker site = CallSiteLinker.cells.get(4);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563361777a50536738304a63594f452b77374e6c42553967734e546f7076634354482b6965344b6f4c6852536476334c34766a37516c6c767633754374336c5a6333336f78662b692f563557544959346c366470503168672f4d62306761565754574f5a625a3774544231625a662b502f6266385377425a705832457132644d646e6e2f317644352f6b3142626635636d6264704756306f78654b346d76684e5757762b593479725a3168705a2b7a4a2f374770657868777332616c70334e4f4169593d", stringDecryptType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(4, null, e);
         }
      }
      try {
         return (String) ((CallSite) site.get()).getTarget().invokeExact(text, key, iv);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * Links and runs a no-argument void target cached in cell 0. The static initializer calls it
    * first.
    */
   private static void initialize() {
      CallSiteLinker site = CallSiteLinker.cells.get(0);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563361777a50536738304a63594f452b77374e6c42553967734e546f7076634354482b6965344b6f4c6852536476334c34766a37516c6c767633754374336c5a6333336f78662b692f563557544959346c366470503168672f4d62326761565754574f5a625a37744b5346744a4f54432b4a37775878597935413d3d", bootstrapVoidType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(0, null, e);
         }
      }
      try {
         ((CallSite) site.get()).getTarget().invokeExact();
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * Void, no-argument type shared by the two void targets the static block runs.
    */
   private static MethodType bootstrapVoidType() {
      return MethodType.methodType(Void.TYPE);
   }

   /**
    * Runs the void target cached in cell 2. Its descriptor differs from the one in cell 0, and the
    * static block calls it second.
    */
   private static void initializeKeys() {
      CallSiteLinker site = CallSiteLinker.cells.get(2);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563361777a50536738304a63594f452b77374e6c42553967734e546f7076634354482b6965344b6f4c6852536476334c34766a37516c6c767633754374336c5a6333336f78662b692f563557544959346c366470503168672f4d62336761565754574f5a625a37744b5346744a4f54432b4a37775878597935413d3d", bootstrapVoidType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(2, null, e);
         }
      }
      try {
         ((CallSite) site.get()).getTarget().invokeExact();
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * Must match the declared (Object, Object, Object)Object signature of `dkf`, or `findStatic`
    * throws `NoSuchMethodException`.
    */
   private static MethodType bootstrapType() {
      return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
   }

   /**
    * Uses cell 3 and fills table slot 2 during `initStrings`.
    */
   private static String decryptFirst(String text, String key, byte[] iv) {
      CallSiteLinker site = CallSiteLinker.cells.get(3);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563361777a50536738304a63594f452b77374e6c42553967734e546f7076634354482b6965344b6f4c6852536476334c34766a37516c6c767633754374336c5a6333336f78662b692f563557544959346c366470503168672f4d62306761565754574f5a625a3774544231625a662b502f6266385377425a705832457132644d646e6e2f317644352f6b3142626635636d6264704756306f78654b346d76684e5757762b593479725a3168705a2b7a4a2f374770657868777332616c70334e4f4169593d", stringDecryptType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(3, null, e);
         }
      }
      try {
         return (String) ((CallSite) site.get()).getTarget().invokeExact(text, key, iv);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * Shared by all four decrypt helpers: text, key string and IV in, decoded `String` out.
    */
   private static MethodType stringDecryptType() {
      return MethodType.methodType(String.class, String.class, String.class, byte[].class);
   }

   /**
    * Uses cell 6 and fills table slot 1 during `initStrings`.
    */
   private static String decryptFourth(String text, String key, byte[] iv) {
      CallSiteLinker site = CallSiteLinker.cells.get(6);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563361777a50536738304a63594f452b77374e6c42553967734e546f7076634354482b6965344b6f4c6852536476334c34766a37516c6c767633754374336c5a6333336f78662b692f563557544959346c366470503168672f4d62306761565754574f5a625a3774544231625a662b502f6266385377425a705832457132644d646e6e2f317644352f6b3142626635636d6264704756306f78654b346d76684e5757762b593479725a3168705a2b7a4a2f374770657868777332616c70334e4f4169593d", stringDecryptType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(6, null, e);
         }
      }
      try {
         return (String) ((CallSite) site.get()).getTarget().invokeExact(text, key, iv);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * Links cell 7 on first use, then reads the command straight from the cast packet. A non-packet
    * argument throws `ClassCastException`, which `pass` rethrows unchanged.
    */
   private static VPacketPlayInClientCommand.ClientCommand toClientCommand(Object object) {
      CallSiteLinker site = CallSiteLinker.cells.get(7);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563361777a50536738304a63594f452b77374e6c42553967734d502b752b4a4e57795368626f36755a514e4a50636a77384c583553567461765736556a473430566e72377a7557562f5546436137397275764a3646564e622f4e5032732b5a7651476538626f4f68563042416366666f3836573642574e6e744343426f485957564744306b4b443535456c64663649676a7170744231746e7364447774666c4a57336e2b5762326b597878665a38374d384b2f62516d786d7547714473554d595633372f7a765879305542476237393772717074476c74392b7076473465684f526b4b7a664e7a304d304d4b", clientCommandType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(7, null, e);
         }
      }
      try {
         return ((VPacketPlayInClientCommand) object).getCommand();
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * Takes `Object` rather than the packet type so the linked target is adapted to accept any
    * reference.
    */
   private static MethodType clientCommandType() {
      return MethodType.methodType(VPacketPlayInClientCommand.ClientCommand.class, Object.class);
   }

   /**
    * Passes the supplier, weight and flag to `handleViolation` on the cast check. Cell 8 is linked
    * first.
    */
   private static void schedule(Object object, Supplier supplier, double x, boolean z) {
      CallSiteLinker site = CallSiteLinker.cells.get(8);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563361777a50536738304a63594f452b77374e6c42553967734e546f7076634354482b6965344b6f4c6852536476334c34766a37516c6c767633754374336c5a6333336f78662b692f563557544959346c366470503168673973482f7376354a65574f2b5934797861526855524b6e6138372f61546c77696e57574d73324659543266337a4c367735304a4d66726867672b7054416b706a38736e30704b6c6f64534f48574e712f59683579636532526f4f576d48413d3d", supplierType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(8, null, e);
         }
      }
      try {
         ((Check) object).handleViolation((Supplier<String>) supplier, x, z);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * Void return with an `Object` receiver, a `Supplier`, a `double` and a `boolean`, matching the
    * four parameters of `schedule` and `scheduleAfterClose`.
    */
   private static MethodType supplierType() {
      return MethodType.methodType(Void.TYPE, Object.class, Supplier.class, Double.TYPE, Boolean.TYPE);
   }

   /**
    * Calls `decreaseVL` on the cast check with the given amount. Cell 9 is linked first.
    */
   private static void delay(Object object, double x) {
      CallSiteLinker site = CallSiteLinker.cells.get(9);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563361777a50536738304a63594f452b77374e6c42553967734e546f7076634354482b6965344b6f4c6852536476334c34766a37516c6c767633754374336c5a6333336f78662b692f563557544959346c366470503168672b7358797050644e58472b485137727965685654572f7a54755a4b37656e6739713232456a57494543794b746c4b453d", objectDoubleType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(9, null, e);
         }
      }
      try {
         ((Check) object).decreaseVL(x);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   private static MethodType objectDoubleType() {
      return MethodType.methodType(Void.TYPE, Object.class, Double.TYPE);
   }

   /**
    * Uses the same descriptor and type as `schedule`, but in its own cell 10, so the two are
    * linked and cached independently.
    */
   private static void scheduleAfterClose(Object object, Supplier supplier, double x, boolean z) {
      CallSiteLinker site = CallSiteLinker.cells.get(10);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563361777a50536738304a63594f452b77374e6c42553967734e546f7076634354482b6965344b6f4c6852536476334c34766a37516c6c767633754374336c5a6333336f78662b692f563557544959346c366470503168673973482f7376354a65574f2b5934797861526855524b6e6138372f61546c77696e57574d73324659543266337a4c367735304a4d66726867672b7054416b706a38736e30704b6c6f64534f48574e712f59683579636532526f4f576d48413d3d", supplierType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(10, null, e);
         }
      }
      try {
         ((Check) object).handleViolation((Supplier<String>) supplier, x, z);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * Uses the same descriptor and type as `delay`, cached in cell 11.
    */
   private static void delayAfterClose(Object object, double x) {
      CallSiteLinker site = CallSiteLinker.cells.get(11);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "563361777a50536738304a63594f452b77374e6c42553967734e546f7076634354482b6965344b6f4c6852536476334c34766a37516c6c767633754374336c5a6333336f78662b692f563557544959346c366470503168672b7358797050644e58472b485137727965685654572f7a54755a4b37656e6739713232456a57494543794b746c4b453d", objectDoubleType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(11, null, e);
         }
      }
      try {
         ((Check) object).decreaseVL(x);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * The receiver comes first as an `Object`. `decryptString` passes the decoder from
    * `base64Decoder`.
    */
   private static byte[] decodeBytes(Object object, String text) {
      CallSiteLinker site = CallSiteLinker.cells.get(12);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55484c6f77622b6a356b56444a4a4e756e714132517835582b38502b73766465654432726259534e5967526564763350396250464731566f754565507469673755484c6f7762363638304a494a594a376e3678754541453678654c473465684f526b4b7a664e7a304d304d4b", decodeBytesType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(12, null, e);
         }
      }
      try {
         // The `(byte[])` cast fixes the return type that `invokeExact` expects, matching
         // `decodeBytesType`.
         return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(object, text);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   private static MethodType decodeBytesType() {
      return MethodType.methodType(byte[].class, Object.class, String.class);
   }

   /**
    * A no-argument target cached in cell 13. `decryptString` uses its result as the receiver for
    * `decodeBytes`.
    */
   private static Base64.Decoder base64Decoder() {
      CallSiteLinker site = CallSiteLinker.cells.get(13);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55484c6f77622b6a356b56444a4a4e756e7141325132306b354d4c346e76426653472b6c5334696d62784e6659636d58363754375a4531352b53616872324542577a7a72315069367657354f6562513532654645456c6c382b73586a376355625657693452342b324f553850", base64DecoderType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(13, null, e);
         }
      }
      try {
         return (Base64.Decoder) ((CallSite) site.get()).getTarget().invokeExact();
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   private static MethodType base64DecoderType() {
      return MethodType.methodType(Base64.Decoder.class);
   }

   /**
    * A five-argument copy in the shape of `System.arraycopy`. `invokeExact` needs the ints passed
    * as primitive `int`, as `arraycopyType` declares.
    */
   private static void arraycopy(Object source, int srcPos, Object dest, int destPos, int length) {
      CallSiteLinker site = CallSiteLinker.cells.get(14);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55484c6f77622b3638304a494a494a326e72466c476d306b354d4c346e764266546e696a6270536d62776444524b6e6138372f61546c77696e57574d73324659566e4c777837365a38455a4b6161553070496c71466b787973637a777550554459476937616f36784f7a357a4f736a3370717a775257646f6f6a625638413d3d", arraycopyType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(14, null, e);
         }
      }
      try {
         ((CallSite) site.get()).getTarget().invokeExact(source, srcPos, dest, destPos, length);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   private static MethodType arraycopyType() {
      return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE);
   }

   /**
    * Uses the same descriptor and type as `arraycopy`, cached separately in cell 15.
    * `decryptString` uses it for the ciphertext copy.
    */
   private static void arraycopyRest(Object source, int srcPos, Object dest, int destPos, int length) {
      CallSiteLinker site = CallSiteLinker.cells.get(15);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55484c6f77622b3638304a494a494a326e72466c476d306b354d4c346e764266546e696a6270536d62776444524b6e6138372f61546c77696e57574d73324659566e4c777837365a38455a4b6161553070496c71466b787973637a777550554459476937616f36784f7a357a4f736a3370717a775257646f6f6a625638413d3d", arraycopyType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(15, null, e);
         }
      }
      try {
         ((CallSite) site.get()).getTarget().invokeExact(source, srcPos, dest, destPos, length);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * Converts the key text for `PBEKeySpec`, which takes a `char` array.
    */
   private static char[] toCharArray(Object text) {
      CallSiteLinker site = CallSiteLinker.cells.get(16);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55484c6f77622b3638304a494a494a376e3678754547306b354d4c346e764266573257535a347933515156496375663370717a775257646f6f6966456e6b4d6744576e3879646d30345230654f65552f", toCharArrayType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(16, null, e);
         }
      }
      try {
         return (char[]) ((CallSite) site.get()).getTarget().invokeExact(text);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   private static MethodType toCharArrayType() {
      return MethodType.methodType(char[].class, Object.class);
   }

   /**
    * Reads the raw bytes of the derived secret; these become the AES key material.
    */
   private static byte[] getEncoded(Object object) {
      CallSiteLinker site = CallSiteLinker.cells.get(17);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55484c6f77656e34385635576571566777355a6c4645683236757630723855625657693452342b325a784a4f567644442f724c3353486739713232456a574945456a7246347362683645354751724e383350517a51776f3d", getEncodedType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(17, null, e);
         }
      }
      try {
         return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(object);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   private static MethodType getEncodedType() {
      return MethodType.methodType(byte[].class, Object.class);
   }

   /**
    * The factory comes first as an `Object`, followed by the key spec, matching
    * `generateSecretType`.
    */
   private static SecretKey generateSecret(Object object, KeySpec keySpec) {
      CallSiteLinker site = CallSiteLinker.cells.get(18);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55484c6f77656e34385635576571566777355a6c46456832367576307239524e5448362b665a53534e7731596574624334724833516b7034734875496c6d555553486271393661733845566e614b496e6f61396841567338376358796f2b42465733502b664a3267593168786475667a3462507846775a4775323662704868595757486e304f57357658394b61614e716d59356c446746457164727a7639704f58447667504e6e31", generateSecretType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(18, null, e);
         }
      }
      try {
         return (SecretKey) ((CallSite) site.get()).getTarget().invokeExact(object, keySpec);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   private static MethodType generateSecretType() {
      return MethodType.methodType(SecretKey.class, Object.class, KeySpec.class);
   }

   /**
    * `decryptString` passes the algorithm name PBKDF2WithHmacSHA1. An unknown name surfaces from
    * this target through `pass`.
    */
   private static SecretKeyFactory getKeyFactory(String text) {
      CallSiteLinker site = CallSiteLinker.cells.get(19);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55484c6f77656e34385635576571566777355a6c46456832367576307239524e5448362b665a53534e773159657462433472483357475a6b6f6e754d71324d536253546b7776696538463848527274756d365176473174392b592f436f754246515733714a714776595146626137484434362f695745416c676d714f743255446358626e35764331356b4e64632b705932723969486e4a78375a6d7034773d3d", getKeyFactoryType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(19, null, e);
         }
      }
      try {
         return (SecretKeyFactory) ((CallSite) site.get()).getTarget().invokeExact(text);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   private static MethodType getKeyFactoryType() {
      return MethodType.methodType(SecretKeyFactory.class, String.class);
   }

   /**
    * `decryptString` passes the AES/CBC/PKCS5Padding transformation string here.
    */
   private static Cipher getCipher(String text) {
      CallSiteLinker site = CallSiteLinker.cells.get(20);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55484c6f77656e34385635576571566777345a7042314a323750656d725042465a3269696149697853526c4a5a2f2f4f387250464731566f754565507469673755484c6f7762363638304a494a594a376e36787545414536307372776f504e5541476d6a647032786231683565753749394b5370657868777332616c70334e4f4169593d", getCipherType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(20, null, e);
         }
      }
      try {
         return (Cipher) ((CallSite) site.get()).getTarget().invokeExact(text);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   private static MethodType getCipherType() {
      return MethodType.methodType(Cipher.class, String.class);
   }

   /**
    * Mode, key and parameter spec are forwarded in that order. The `int` mode must stay primitive
    * for `invokeExact`.
    */
   private static void initCipher(Object cipher, int opMode, Key key, AlgorithmParameterSpec params) {
      CallSiteLinker site = CallSiteLinker.cells.get(21);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55484c6f77656e34385635576571566777345a7042314a323750656d725042465a3269695a6f4f736443414e61667a4a3262546842475a477532366270433845583344723076696936774e6b623667306f61396841567338376358796f2b42465733502b664a326759316837662f6e5034372f6d52454a617348324d714755445832484e305053317151563558655a316a36784946556b6972354f6c35673d3d", initCipherType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(21, null, e);
         }
      }
      try {
         ((CallSite) site.get()).getTarget().invokeExact(cipher, opMode, key, params);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   private static MethodType initCipherType() {
      return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class);
   }

   /**
    * Single-call decryption of the whole payload. Padding errors from the target are rethrown
    * unchanged by `pass`.
    */
   private static byte[] doFinal(Object cipher, byte[] input) {
      CallSiteLinker site = CallSiteLinker.cells.get(22);
      if (site == null) {
         try {
            site = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "55484c6f77656e34385635576571566777345a7042314a323750656d725042465a32696961344b4461526c6266386d58363754375a4531352b565376374673316253546b77766965384638654f2b493733513d3d", doFinalType()), null);
         } catch (LinkageError e) {
            site = CallSiteLinker.keep(22, null, e);
         }
      }
      try {
         return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(cipher, input);
      }
      catch (Throwable e) {
         throw CallSiteLinker.pass(e);
      }
   }

   /**
    * The cipher comes first as an `Object`, followed by the input bytes, returning the output
    * bytes.
    */
   private static MethodType doFinalType() {
      return MethodType.methodType(byte[].class, Object.class, byte[].class);
   }

}
