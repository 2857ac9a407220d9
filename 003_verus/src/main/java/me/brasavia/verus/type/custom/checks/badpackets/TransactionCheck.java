/*
 * Runs a packet check that follows three kinds of incoming packets through one handle method and
 * keeps two flags between calls. A packet accepted by the constructor's function assigns sent. A
 * Transactionable packet may report a violation while sent holds, then assigns reduce. A flying
 * packet lowers the violation level by 0.1 when both flags are true, then reassigns both. Each
 * helper at the bottom first links a call site for its own slot through the drt bootstrap, caching
 * the site or its linkage error in CallSiteCell, and then performs its operation.
 */
package me.brasavia.verus.type.custom.checks.badpackets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Function;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.PacketCheck;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.Transactionable;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.verus2.data.player.TickerMap;
import me.brasavia.verus.verus2.data.player.TickerType;

/**
 * Subclasses supply only the packet predicate; all packet handling is shared here.
 */
public abstract class TransactionCheck extends PacketCheck {
   /**
    * Assigned on each Transactionable packet and read on the next flying packet, where together
    * with sent it gates the 0.1 reduction.
    */
   private boolean reduce;
   /**
    * Assigned when the packet function accepts a packet; it must be true for a Transactionable
    * packet to count as a violation.
    */
   private boolean sent;
   /**
    * Consulted only for packets that are neither flying nor Transactionable; its Boolean result is
    * unboxed in matchesPacket, so a null result fails there.
    */
   private final Function<VPacket, Boolean> packetFunction;
   public static final boolean ENABLED = true;

   /**
    * Picks the lookup kind by comparing the integer kind with two constants: one selects
    * findStatic, one findVirtual, and any other kind falls through to findSpecial with caller as
    * the special caller class.
    */
   public static Object lookupMethod(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
         throws IllegalAccessException, NoSuchMethodException {
      return ((Integer) kind).intValue() == (0x1dc7 ^ (int) 682810125441834491L)
            ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
            : ((Integer) kind).intValue() == (0x2ee0 ^ (int) -1188068295731812390L)
            ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
            : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
   }

   /**
    * A ConstantCallSite keeps the linked target fixed; it can never be swapped later.
    */
   public static Object constantSite(Object target) {
      return new ConstantCallSite((MethodHandle) target);
   }

   /**
    * Builds the handle from the parts array. The kind text is parsed as an int, and owner and
    * caller classes are loaded by name. The descriptor string becomes a MethodType using the class
    * loader of a named class. The final asType adapts the handle to the call-site type stored in
    * parts.
    */
   public static Object bootstrapTarget(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) lookupMethod(Integer.parseInt((String) parts[0x605f ^ (int) 3976413450011172956L]),
               parts[0x72a8 ^ 0x72ac], Class.forName((String) parts[0x4ef7 ^ (int) 16512981022035703L]),
               parts[(int) 1113566513115187422L ^ 0x48df],
               MethodType.fromMethodDescriptorString((String) parts[(int) 1604769892555299634L ^ 0x1b30],
                     Class.forName(parts[0x5a97 ^ 0x5a93].toString()).getClassLoader()),
               Class.forName(parts[(int) 552160080745730673L ^ 0x1275].toString())))
               .asType((MethodType) parts[0x88b ^ (int) -2377842333430314866L]);
      } catch (Throwable e) {
         // Precise rethrow lets this compile, because the try body throws only the declared
         // checked exceptions plus unchecked ones.
         throw e;
      }
   }

   // Bootstrap for the call sites below: decodes the hex/Base64 text, XORs it with the key and resolves the target.
   public static Object drt(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
         NoSuchMethodException {
      // Each pass turns a fixed-width slice of the encoded string, parsed with a fixed radix, into
      // one character; Math.min keeps an odd-length tail from running past the end.
      StringBuilder builder = new StringBuilder();
      for (int i = 0x28c9 ^ (int) -8276944360747030327L; i < ((String) encoded).length(); i += 2) {
         builder.append((char) Integer.parseInt(((String) encoded)
               .substring(i, Math.min(i + (0x54 ^ (int) 7760924514241740886L), ((String) encoded).length())),
               (int) 55636675639909068L ^ 0x1adc));
      }
      // Malformed Base64 makes decode throw IllegalArgumentException, which escapes as an
      // unchecked exception.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] decrypted = new byte[decoded.length];
      // The key bytes are filled from constant expressions and reused cyclically, so the array
      // length sets the cycle.
      byte[] key = new byte[0x35ad ^ 0x35bd];
      key[(int) -8550353079638150984L ^ 0x30b5] = (byte) (0xffffddc1 ^ 0x222d);
      key[0x4c76 ^ (int) 8503255520537234559L] = (byte) (0xffff9f91 ^ 0x605a);
      key[0x681b ^ (int) -8746848224272160751L] = (byte) (0xffffdb7d ^ (int) 3504260011465385131L);
      key[(int) -7033703129879145814L ^ 0x12a5] = (byte) ((int) 4182458892514517322L ^ 0x6175);
      key[0x4a76 ^ 0x4a77] = (byte) (0x6b3f ^ (int) 7062367088777652996L);
      key[0x739a ^ (int) -6503314354320936034L] = (byte) (0xf1 ^ (int) -5712166341717262087L);
      key[(int) -8219605413474062844L ^ 0x2e06] = (byte) ((int) 4608447797769812431L ^ 0xffffc636);
      key[(int) 2182046302097917217L ^ 0x452f] = (byte) (0xffff9d66 ^ (int) 8999365006759846647L);
      key[0x5c15 ^ (int) -6769619317563565040L] = (byte) ((int) 6223431363073154140L ^ 0xffffe3ac);
      key[0x165e ^ 0x1659] = (byte) (0x298 ^ 0x2e8);
      key[0x5927 ^ (int) 4270124840087738667L] = (byte) (0x4cc3 ^ (int) -7009069216103904112L);
      key[(int) -58351326899181390L ^ 0x68b1] = (byte) (0x210e ^ (int) -7482036409218358990L);
      key[0x2b19 ^ 0x2b11] = (byte) ((int) 197669861139167297L ^ 0xffffc79e);
      key[0x5c96 ^ (int) 2400494995971792016L] = (byte) ((int) -3220452442311227988L ^ 0x5e3);
      key[0x27a7 ^ (int) -4956181312265246804L] = (byte) (0xffff9413 ^ (int) 6340517682005175222L);
      // XOR with key[i % key.length] repeats the key across the whole buffer, so input of any
      // length is handled.
      for (int i = (int) 1478781437858570568L ^ 0x6148; i < decoded.length; i++) {
         byte keyByte = key[i % key.length];
         decrypted[i] = (byte) (decoded[i] ^ keyByte);
      }
      Object[] parts = new Object[0x6af2 ^ (int) -5950289297226568972L];
      // new String uses the platform default charset. The text is split on a fixed separator with
      // a limit, and a fixed number of pieces is copied into parts, so too few pieces make
      // arraycopy throw IndexOutOfBoundsException.
      System.arraycopy(new String(decrypted).split("yEBLWG8U", (int) 5823001773836604788L ^ 0x1570),
            0x3a01 ^ (int) -695775420527658495L, parts, 0x3fe4 ^ 0x3fe4, 0x2a07 ^ (int) -2041536150656505341L);
      // The caller's lookup and requested call-site type go into fixed slots of parts after the
      // decoded pieces, and bootstrapTarget reads them from there.
      parts[0x1c0 ^ 0x1c4] = lookup;
      parts[0x4436 ^ 0x4433] = type;
      return constantSite(bootstrapTarget(parts));
   }

   @Override
   public void handle(VPacket packet, long timestamp) {
      // The reduction runs only when both flags are true, and both flags are reassigned from
      // constants before the next flying packet.
      if (packet instanceof VPacketPlayInFlying) {
         if (reduce && sent) {
            applyReduction(this, 0.1);
         }
         int i = (int) -2172311161721036627L ^ 0x60ad;
         reduce = ((int) -4845110009131936204L ^ 0x5634) != 0;
         sent = ((int) 7031420616754337700L ^ 0x17a4) != 0;
      } else if (packet instanceof Transactionable) {
         // A violation needs sent true, a non-exempt player, checkData true for the player data,
         // and a teleport ticker value above a constant threshold. The && operators short-circuit,
         // so the later lookups run only after the earlier conditions pass.
         if (sent && !isExempt(player) && checkData(playerData)
               && tickerValue(tickerMap(playerData), TickerType.TELEPORT) > ((int) -2314961873323163534L ^ 0x73)) {
            handleViolation(this);
         }
         // reduce is assigned whether or not a violation fired, so the next flying packet can
         // decide on the reduction.
         reduce = (0x55ae ^ 0x55af) != 0;
      } else if (matchesPacket((Boolean) applyPacketFunction(packetFunction, packet))) {
         sent = (0x69ef ^ 0x69ee) != 0;
      }
   }

   /**
    * The predicate is stored as given; a null one fails only when a packet of neither special kind
    * arrives and apply is called on it.
    */
   public TransactionCheck(Function<VPacket, Boolean> packetFunction) {
      this.packetFunction = packetFunction;
   }

   /**
    * Links slot 0 once and caches any LinkageError instead of throwing it, then lowers the
    * violation level of target, which must be a Check or the cast fails.
    */
   private static void applyReduction(Object target, double amount) {
      CallSiteCell linked = CallSiteCell.cells.get(0);
      if (linked == null) {
         try {
            linked = CallSiteCell.keep(0,
                  CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                  "62563758554732474c6836736f656155665a7230545856493130687867437065764c366c305479427631786f587070586539347445627537743859346965564d4c6d2b4c585761444c684f726f726e4c4549543058477443764835457077684969712b7a7869474a3845786c62625646546249444a356a7a673430587863644752586d3161302f49476b486e2f4f4b54",
                  reductionType()), null);
         } catch (LinkageError error) {
            // Storing the error stops later calls from relinking; the cached error is thrown only
            // where get is called.
            linked = CallSiteCell.keep(0, null, error);
         }
      }
      try {
         ((Check) target).decreaseVL(amount);
      } catch (Throwable thrown) {
         // Any throwable from decreaseVL, including the ClassCastException, is rethrown unwrapped.
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Resolves the static drt bootstrap once and caches it in slot 1; each helper passes this
    * handle to CallSiteCell.site when its own slot is still empty.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteCell linked = CallSiteCell.cells.get(1);
      if (linked == null) {
         try {
            linked = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(TransactionCheck.class, "drt", bootstrapType()),
                  null);
         } catch (ReflectiveOperationException error) {
            // Reflective failures are mapped to a LinkageError so the cell holds a single error
            // type.
            linked = CallSiteCell.keep(1, null, CallSiteCell.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(1, null, error);
         }
      }
      // get throws a cached error here; a helper catching that LinkageError then caches it in its
      // own slot as well.
      return (MethodHandle) linked.get();
   }

   /**
    * Matches drt's signature of three Object parameters returning Object, which findStatic
    * requires exactly.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Call-site type for slot 0: an Object receiver and a double amount, with no result.
    */
   private static MethodType reductionType() {
      Class<?>[] parameters = {Object.class, double.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * The result comes from invoking the linked site's target with invokeExact, so that target must
    * have exactly the type (Object)boolean, which site already checked.
    */
   private static boolean isExempt(Object target) {
      CallSiteCell linked = CallSiteCell.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteCell.keep(2,
                  CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                  "62306d65456d71464a427532762f6a41505a6a3453336b567156427069536f43706f36553651537271577070534c315a615a51324e5a324867654a7275626b57576b4b38666b536e4345694b2b7536535a396f3d",
                  booleanObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(2, null, error);
         }
      }
      try {
         // A cached LinkageError thrown by get is also caught and rethrown unwrapped through pass.
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Shared by isExempt, checkData and matchesPacket: one Object argument and a boolean result.
    */
   private static MethodType booleanObjectType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   /**
    * Follows the same pattern on slot 3; the verdict comes from the linked target invoked with the
    * player data.
    */
   private static boolean checkData(Object target) {
      CallSiteCell linked = CallSiteCell.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteCell.keep(3,
                  CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                  "62563758554732474c6836736f656155665a72305458564931316870684335656a3665333344616531563530576f4235537277594e2b6565763959416d654e4a6155325955484731445479496a4f37776538584c526b56357457745079427042352f7a696b773d3d",
                  booleanObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(3, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Links slot 4, then reads the count for type directly from the TickerMap; a different type of
    * tickers fails the cast.
    */
   private static int tickerValue(Object tickers, TickerType type) {
      CallSiteCell linked = CallSiteCell.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteCell.keep(4,
                  CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                  "62563758554732474c6836736f656155665a72305458564931307074676a6f44376557797843654e76303973576f425a6574346247627967733963656a65464752586d3161302f494768653676362f6745614447654468753058426c6c57416375723233797943476f513476545a784f66594e67427271356f395a68772f566564467257544753524e68577435494c4d4d4966305456524369566b7a3251594a6d6f6d613868545578413434444d304b",
                  tickerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(4, null, error);
         }
      }
      try {
         return ((TickerMap) tickers).get(type);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Call-site type for slot 4: an Object receiver plus a TickerType, with an int result.
    */
   private static MethodType tickerType() {
      Class<?>[] parameters = {Object.class, TickerType.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Links slot 5, then takes the ticker map from target cast to PlayerData; handle passes the
    * result straight to tickerValue.
    */
   private static TickerMap tickerMap(Object target) {
      CallSiteCell linked = CallSiteCell.cells.get(5);
      if (linked == null) {
         try {
            linked = CallSiteCell.keep(5,
                  CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                  "62563758554732474c6836736f656155665a72305458564931316870684335656a3665333344616531563530576f4235537277594e2b65657363416e755068636131364c63576d414e6a57646834486961376d35466b78576e424e6b6c546b52736269386c574c4435317079546f6f546670553942617a352b6345796d504151634665595257324359435332714c334149614877547a74437648354570776849697672756b6d6661",
                  tickerMapType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(5, null, error);
         }
      }
      try {
         return ((PlayerData) target).getTickerMap();
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Call-site type for slot 5: one Object argument, with a TickerMap result.
    */
   private static MethodType tickerMapType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(TickerMap.class, parameters);
   }

   /**
    * Links slot 6, then reports the violation on target cast to Check.
    */
   private static void handleViolation(Object target) {
      CallSiteCell linked = CallSiteCell.cells.get(6);
      if (linked == null) {
         try {
            linked = CallSiteCell.keep(6,
                  CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                  "62563758554732474c6836736f656155665a7230545856493130687867437065764c366c305479427631786f587070586539347445627537743859346965564d4c6d2b4c585761444c684f726f726e4c4549543058477443764835457077684969714f33797a654139476c70564a5664664a6b674871614f6c4f6b4571366c714b424b76525532794179655938344f556139756c43513d3d",
                  voidObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(6, null, error);
         }
      }
      try {
         ((Check) target).handleViolation();
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Call-site type for slot 6: one Object argument, with no result.
    */
   private static MethodType voidObjectType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Links slot 7, then unboxes the Boolean returned by the packet function; a null result throws
    * NullPointerException, which is rethrown unwrapped.
    */
   private static boolean matchesPacket(Object result) {
      CallSiteCell linked = CallSiteCell.cells.get(7);
      if (linked == null) {
         try {
            linked = CallSiteCell.keep(7,
                  CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                  "616c7150585361634c683634355a544b50494430586d3543764835457077684969716d35796a2b4a384646575770564a62596b4b4d704f636b5a3047784c686c6558363763462b3364795875382b47525a513d3d",
                  booleanObjectType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(7, null, error);
         }
      }
      try {
         return ((Boolean) result).booleanValue();
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Links slot 8, then applies the stored function to the packet; a function or packet of the
    * wrong type fails the cast.
    */
   private static Object applyPacketFunction(Object function, Object packet) {
      CallSiteCell linked = CallSiteCell.cells.get(8);
      if (linked == null) {
         try {
            linked = CallSiteCell.keep(8,
                  CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                  "616c7150585361464f786d7a3562445150592f6c566d3956313370396e697745747153343342617533576848413678646549416a4361614f6c4f6b4571366c714b486554585836525942792b7062474b48493737576d4e50776856456d693447767553367844324c766e4269555a7866664d73324e5a324867654a72756141484e772f50",
                  objectPairType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(8, null, error);
         }
      }
      try {
         return ((Function<VPacket, Boolean>) function).apply((VPacket) packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Call-site type for slot 8: two Object arguments, with an Object result.
    */
   private static MethodType objectPairType() {
      Class<?>[] parameters = {Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   // Caches each linked call site (or its linkage error) once per slot.
   private static final class CallSiteCell {
      /**
       * There are nine slots, one per helper: 0 reduction, 1 bootstrap handle, 2 exemption, 3 data
       * check, 4 ticker value, 5 ticker map, 6 violation, 7 packet match, 8 function apply. A null
       * slot means not yet linked.
       */
      static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(9);
      final Object value;
      /**
       * When set, the error wins over value in get.
       */
      final LinkageError error;

      CallSiteCell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet installs the new cell only if the slot is still empty. When two threads link
       * at once, the first stored cell wins, and both return that same cell from the second read.
       */
      static CallSiteCell keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallSiteCell(value, error));
         return cells.get(cell);
      }

      /**
       * Throws the cached error on every call, so a slot that failed to link fails on each use
       * instead of retrying.
       */
      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }

      /**
       * Invokes the bootstrap with the lookup, the encoded text and the type, and accepts only a
       * CallSite whose target type equals arguments[2]. Errors pass through as they are; any other
       * throwable is wrapped in BootstrapMethodError, a LinkageError that the callers catch.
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
       * Requires a bootstrap with at least two parameters whose first is a Lookup. Its result then
       * passes through an identity handle for the class in arguments[2], so invoke's conversions
       * to that class apply.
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

      /**
       * A LinkageError cause is returned as is. Otherwise the default IncompatibleClassChangeError
       * is replaced by the matching subtype for the three checked exception kinds. The new error's
       * cause becomes the original cause, or the exception itself when there is none.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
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

      // Rethrows any throwable without wrapping it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // T is inferred as RuntimeException at each call site, so checked exceptions escape
         // without being declared; the return type lets callers write throw pass(...) to end the
         // block.
         throw (T) thrown;
      }
   }
}
