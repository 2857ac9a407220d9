/*
 * Flags a player who sends a drop-item or drop-all-items dig packet after an attack and before the
 * next movement packet. An attack use-entity packet sets a shared per-instance flag, each flying
 * packet clears it, and a dig packet checks it. The static helpers each own one slot of a shared
 * AtomicReferenceArray. On first use, a helper tries to link a call site through the bootstrap and
 * caches either the result or the LinkageError. The value it returns comes from a direct call on
 * the packet, and any throwable is rethrown unchanged.
 */
package me.brasavia.verus.type.premium.checks.killaura;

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
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig.PlayerDigType;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity.EntityUseAction;

@CheckInfo(type = CheckType.KILL_AURA, subType = "K", friendlyName = "Auto Clicker", version = CheckVersion.RELEASE)
public class KillAuraK extends Check implements PacketHandler {

   /**
    * True only between an ATTACK use-entity packet and the next flying packet, so it marks an
    * attack within the current movement tick.
    */
   private boolean attack;

   @Override
   public void handle(VPacketPlayInBlockDig packet) {
      // Example: attack, then drop an item with no flying packet in between, and the check flags
      // with an empty context, weight 1.0 and true. A drop sent after a flying packet finds attack
      // already cleared and is ignored.
      if ((digType(packet) == VPacketPlayInBlockDig.PlayerDigType.DROP_ITEM
            || digTypeCopy(packet) == VPacketPlayInBlockDig.PlayerDigType.DROP_ALL_ITEMS) && this.attack) {
         flag(this, "", 1.0, true);
      }
   }

   @Override
   public void handle(VPacketPlayInFlying packet) {
      // Every movement packet resets the window, so an attack only counts toward a drop sent
      // before the next tick.
      this.attack = false;
   }

   @Override
   public void handle(VPacketPlayInUseEntity packet) {
      // Only ATTACK sets the flag; other use-entity actions leave it as it was.
      if (useEntityAction(packet) == VPacketPlayInUseEntity.EntityUseAction.ATTACK) {
         this.attack = true;
      }
   }

   private static VPacketPlayInBlockDig.PlayerDigType digType(Object task) {
      // A null slot means no link attempt has finished yet; a stored entry is never replaced.
      CallSiteCache linked = CallSiteCache.cells.get(0);
      if (linked == null) {
         try {
            // link checks that the bootstrap returned a CallSite whose target type equals
            // digTypeType(), and throws otherwise.
            linked = CallSiteCache.store(0, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "635a41752b53396a712f6d4a64364d4f7235615a4d6d6d474c76596c654c72326a6a506a58754b4c6d545276323162464b336168386f354e2f313734715a4943634a706a2f6735387264724c4c4e525034712b374a336d42564f77366349656d7931726a584d366e31476c516d4757364a6e4338397052752b512b777a346f6c626f427a75696c36702b65626162785034494f584a5769474c384d61644b6e386e326e44552b435a745335656d572f324956476a384e354e2f31373468593445645a4a55374470773864724c4c4e525034712b3763536a454f4b453d", digTypeType()), null);
         } catch (LinkageError error) {
            // A failed link is cached too, so later calls skip linking for this slot.
            linked = CallSiteCache.store(0, null, error);
         }
      }

      try {
         // The cast throws ClassCastException for anything that is not a block dig packet, and
         // rethrow passes that on unwrapped.
         return ((VPacketPlayInBlockDig) task).getType();
      } catch (Throwable thrown) {
         // rethrow never returns; the throw keyword only gives the compiler a terminating
         // statement.
         throw CallSiteCache.rethrow(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 caches the handle to cyb so every linking helper shares one lookup.
      CallSiteCache linked = CallSiteCache.cells.get(1);
      if (linked == null) {
         try {
            // The type must match cyb exactly: three Object parameters returning Object.
            linked = CallSiteCache.store(1, MethodHandles.lookup().findStatic(KillAuraK.class, "cyb", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // toError turns the reflective failure into a LinkageError so it fits the cache, and
            // get() then throws it on every call.
            linked = CallSiteCache.store(1, null, CallSiteCache.toError(error));
         } catch (LinkageError error) {
            linked = CallSiteCache.store(1, null, error);
         }
      }

      return (MethodHandle) linked.get();
   }

   public static Object constantCallSite(Object should) {
      // The target of the returned site can never be changed.
      return new ConstantCallSite((MethodHandle) should);
   }

   private static MethodType bootstrapType() {
      Class<?>[] paramTypes = {
         Object.class,
         Object.class,
         Object.class
      };
      // Mirrors cyb's (Object, Object, Object)Object signature, which findStatic requires.
      return MethodType.methodType(Object.class, paramTypes);
   }

   private static MethodType digTypeType() {
      Class<?>[] paramTypes = {
         Object.class
      };
      // This is the type the linked target must have after asType, which link compares against.
      return MethodType.methodType(VPacketPlayInBlockDig.PlayerDigType.class, paramTypes);
   }

   private static VPacketPlayInBlockDig.PlayerDigType digTypeCopy(Object copy) {
      // Same steps as digType, but cached in slot 2.
      CallSiteCache linked = CallSiteCache.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(2, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "635a41752b53396a712f6d4a64364d4f7235615a4d6d6d474c76596c654c72326a6a506a58754b4c6d545276323162464b336168386f354e2f313734715a4943634a706a2f6735387264724c4c4e525034712b374a336d42564f77366349656d7931726a584d366e31476c516d4757364a6e4338397052752b512b777a346f6c626f427a75696c36702b65626162785034494f584a5769474c384d61644b6e386e326e44552b435a745335656d572f324956476a384e354e2f31373468593445645a4a55374470773864724c4c4e525034712b3763536a454f4b453d", digTypeType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(2, null, error);
         }
      }

      try {
         return ((VPacketPlayInBlockDig) copy).getType();
      } catch (Throwable thrown) {
         throw CallSiteCache.rethrow(thrown);
      }
   }

   // Bootstrap: hex-decodes and Base64-decodes the descriptor, XORs it with the key and links the target.
   public static Object cyb(Object instance, Object encoded, Object decoded) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Each pair of hex digits becomes one char, for example "41" to 65 to 'A'. With an odd
      // length, Math.min makes the last single digit parse alone.
      StringBuilder segments = new StringBuilder();

      for (int i = 0; i < ((String) encoded).length(); i = i + 2) {
         segments.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
      }

      // Throws IllegalArgumentException if the text from the hex step is not valid Base64.
      byte[] raw = Base64.getDecoder().decode(segments.toString());
      byte[] bytes = new byte[raw.length];
      // placeholder key
      byte[] keys = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

      // Byte i is XORed with key i mod 16, so byte 20 uses key index 4 and the key repeats over
      // longer input.
      for (int i = 0; i < raw.length; i++) {
         byte key = keys[i % keys.length];
         bytes[i] = (byte) (raw[i] ^ key);
      }

      // The bytes use the platform default charset. The limit of 4 keeps any separators in the
      // last piece, and fewer than 4 pieces makes the arraycopy throw.
      String[] components = new String(bytes).split("M11GpcOG", 4);
      Object[] squashed = new Object[6];
      System.arraycopy(components, 0, squashed, 0, 4);
      // Slots 4 and 5 carry the caller's lookup and the call-site type that the resolved handle is
      // adapted to.
      squashed[4] = instance;
      squashed[5] = decoded;
      return constantCallSite(resolveMethodHandle(squashed));
   }

   private static void flag(Object ignored, String context, double mod, boolean discord) {
      // Slot 3 caches the link result for the violation call.
      CallSiteCache linked = CallSiteCache.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(3, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "635a41752b53396a712f6d4a64364d4f7235615a4d6d6d474c75457a5a612b35696d2f32557569566b57352f6e5758324957626b2f4a4e782f3137306b703175563578732b51746775506178554b494f78704366443175645966737565612f426b334c2f5876574a6b793552784448534f6e6146304e4a522b56373367644d73665a746e75686c68755036556571683732386d7144533345522b5570576f326d7a69797243773d3d", flagType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(3, null, error);
         }
      }

      // Reports the violation through the check's own handleViolation, passing context, weight and
      // the boolean unchanged.
      try {
         ((Check) ignored).handleViolation(context, mod, discord);
      } catch (Throwable thrown) {
         throw CallSiteCache.rethrow(thrown);
      }
   }

   private static MethodType flagType() {
      Class<?>[] paramTypes = {
         Object.class,
         String.class,
         Double.TYPE,
         Boolean.TYPE
      };
      // The parameter list (Object, String, double, boolean) must match flag's own parameters for
      // link's type check to pass.
      return MethodType.methodType(void.class, paramTypes);
   }

   public static Object findMethodHandle(Object lookup, Object access, Object provisionalExpand, Object elementIterator, Object utf16leChars, Object order) throws IllegalAccessException, NoSuchMethodException {
      // Kind 401 selects findStatic and 14184 selects findVirtual. Any other value selects
      // findSpecial with order as the special caller.
      return ((Integer) lookup).intValue() == 401 ? ((MethodHandles.Lookup) access).findStatic((Class) provisionalExpand, (String) elementIterator, (MethodType) utf16leChars)
         : ((Integer) lookup).intValue() == 14184
         ? ((MethodHandles.Lookup) access).findVirtual((Class) provisionalExpand, (String) elementIterator, (MethodType) utf16leChars)
         : ((MethodHandles.Lookup) access).findSpecial((Class) provisionalExpand, (String) elementIterator, (MethodType) utf16leChars, (Class) order);
   }

   private static VPacketPlayInUseEntity.EntityUseAction useEntityAction(Object copyOfRange) {
      // Slot 4, the last of the five cells.
      CallSiteCache linked = CallSiteCache.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(4, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "635a41752b53396a712f6d4a64364d4f7235615a4d6d6d474c76596c654c72326a6a506a58754b4c6d545276323162464b336168386f354e2f313734715a4956623542462b7a3538767536334c4b4a3438594f7a42337551644e5170596150346c464369447361516e77396233536e5a4a33446c2b353972386c4879697378784d344e6c357a396d35665356634f4e6539632b4d49582b655a6545354f707a486d333734577657776b43466c764737414f5843502b5935303530616c705a49306459463577446c77692f534f645078527571334e6356754659396f4e4a50366d77696b3d", useActionType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(4, null, error);
         }
      }

      try {
         // A packet of another type fails the cast, and the exception reaches the caller
         // unwrapped.
         return ((VPacketPlayInUseEntity) copyOfRange).getAction();
      } catch (Throwable thrown) {
         throw CallSiteCache.rethrow(thrown);
      }
   }

   private static MethodType useActionType() {
      Class<?>[] paramTypes = {
         Object.class
      };
      // Declares (Object)EntityUseAction, the type the resolved handle must be adapted to.
      return MethodType.methodType(VPacketPlayInUseEntity.EntityUseAction.class, paramTypes);
   }

   // Layout: owner class, member name, descriptor, lookup kind, then the lookup and the call-site type.
   public static Object resolveMethodHandle(Object[] components) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Component 3 must parse as an integer or NumberFormatException is thrown. The class
         // named by component 4's string form supplies both the class loader for the descriptor
         // and the findSpecial caller.
         return ((MethodHandle) findMethodHandle(
               Integer.parseInt((String) components[3]),
               components[4],
               Class.forName((String) components[0]),
               components[1],
               MethodType.fromMethodDescriptorString((String) components[2], Class.forName(components[4].toString()).getClassLoader()),
               Class.forName(components[4].toString())
            ))
            .asType((MethodType) components[5]);
      } catch (Throwable e) {
         // Rethrows unchanged, so callers see the original reflective or linkage exception.
         throw e;
      }
   }

   /**
    * Holds one link outcome per slot: a value, or the LinkageError that stopped linking.
    */
   private static final class CallSiteCache {

      final Object value;
      final LinkageError error;
      /**
       * Five cells: digType 0, bootstrapHandle 1, digTypeCopy 2, flag 3, useEntityAction 4.
       */
      static final AtomicReferenceArray<KillAuraK.CallSiteCache> cells = new AtomicReferenceArray<>(5);

      CallSiteCache(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static KillAuraK.CallSiteCache store(int index, Object value, LinkageError error) {
         // The first writer wins when threads race; a losing thread gets the winner's entry from
         // the read that follows.
         cells.compareAndSet(index, null, new KillAuraK.CallSiteCache(value, error));
         return cells.get(index);
      }

      Object get() {
         // A cached failure is rethrown as the same error object on every call.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object link(MethodHandle bootstrap, Object... args) {
         try {
            Object result = bootstrap.invokeWithArguments(args);
            // Both results are rejected: a non-CallSite, and a site whose target type differs from
            // the requested type in args[2].
            if (!(result instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite) result).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return result;
            }
         } catch (Error e) {
            throw e;
         } catch (Throwable e) {
            throw new BootstrapMethodError(e);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            // Requires a bootstrap with at least two parameters whose first is a Lookup. Its
            // result is passed through an identity handle of the class in args[2], which casts it
            // to that class.
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error e) {
            throw e;
         } catch (Throwable e) {
            throw new BootstrapMethodError(e);
         }
      }

      static LinkageError toError(ReflectiveOperationException roe) {
         LinkageError error;
         // The later instanceof tests override the earlier ones, so a NoSuchMethodException ends
         // up as NoSuchMethodError rather than IncompatibleClassChangeError.
         if (!(roe.getCause() instanceof LinkageError)) {
            error = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) {
               error = new IllegalAccessError(roe.getMessage());
            }

            if (roe instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(roe.getMessage());
            }

            if (roe instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(roe.getMessage());
            }

            // The cause is the exception's own cause when it has one, otherwise the exception
            // itself.
            error.initCause(roe.getCause() == null ? roe : roe.getCause());
         } else {
            // A cause that is already a LinkageError is returned as it is.
            error = (LinkageError) roe.getCause();
         }

         return error;
      }

      static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         // The unchecked cast is erased, so any throwable, checked or not, leaves unchanged. The
         // RuntimeException return type lets callers write throw rethrow(e).
         throw (T) thrown;
      }
   }
}
