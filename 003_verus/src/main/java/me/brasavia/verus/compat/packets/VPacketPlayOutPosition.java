/*
 * Holds a position, a rotation and a set of TeleportFlag values, and turns them into teleport
 * records or a player location. Handling passes the object back to a PacketHandler. The time and
 * location-id helpers reach their targets through call sites built on first use. The bvl bootstrap
 * unpacks a scrambled string into an owner class, method name, descriptor and kind tag, resolves a
 * method handle and wraps it in a constant call site. Each created site or linkage failure is
 * cached in a shared five-slot array, so later calls reuse the first outcome.
 */
package me.brasavia.verus.compat.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import lombok.Getter;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.transaction.teleport.BasicTeleport;
import me.brasavia.verus.verus2.data.player.Teleport;
import me.brasavia.verus.util.location.ILocation;
import me.brasavia.verus.util.location.PlayerLocation;

@Getter
public abstract class VPacketPlayOutPosition extends VPacket implements ILocation {
   protected double x, y, z;
   protected float yaw, pitch;
   /**
    * Passed unchanged into both teleport forms, so they carry the same flag set as this object.
    */
   protected Set<TeleportFlag> flags;
   /**
    * Computed once during class initialisation through countSite, so every instance returns the
    * same ordinal.
    */
   private static final int count = countSite();

   /**
    * Unlike the no-argument overload, this form also carries an id and a time supplied by the
    * caller.
    */
   public Teleport toTeleport(int id, long time) {
      return new Teleport(x, y, z, yaw, pitch, flags, id, time);
   }

   public BasicTeleport toTeleport() {
      return new BasicTeleport(x, y, z, yaw, pitch, flags);
   }

   @Override
   public int ordinal() {
      return count;
   }

   public PlayerLocation toLocation(PlayerData data) {
      // The time and id come from call sites resolved on first use; the trailing null and false
      // are passed unchanged to PlayerLocation.
      return new PlayerLocation(currentTime(), locationIdSite(data), x, y, z, yaw, pitch, null, false);
   }

   @Override
   public void handle(PacketHandler handler) {
      // Goes through dispatchHandle so any throwable from the handler, checked or not, propagates
      // unchanged.
      dispatchHandle(handler, this);
   }

   // Resolves a static, virtual or special method handle depending on the tag
   public static Object findHandle(Object tag, Object lookup, Object owner, Object name, Object type, Object caller)
         throws IllegalAccessException, NoSuchMethodException {
      // Tag 431 selects a static lookup and 13777 a virtual one. Any other value selects a special
      // lookup with caller as the calling class. A tag that is not an Integer fails with
      // ClassCastException.
      return ((Integer) tag).intValue() == 431
         ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
         : ((Integer) tag).intValue() == 13777
         ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
         : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
   }

   // args: owner class, method name, descriptor, tag, lookup, call site type
   public static Object resolveMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // The descriptor is parsed with the class loader of the class named by the lookup's
         // string form, and that class is also the caller for a special lookup. asType then adapts
         // the handle to the call site type in args[5], throwing if the types cannot be converted.
         return ((MethodHandle) findHandle(Integer.parseInt((String) args[3]),
            args[4],
            Class.forName((String) args[0]),
            args[1],
            MethodType.fromMethodDescriptorString((String) args[2],
               Class.forName(args[4].toString()).getClassLoader()),
            Class.forName(args[4].toString())))
            .asType((MethodType) args[5]);
      } catch (Throwable e) {
         throw e;
      }
   }

   public static Object toConstantCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle) handle);
   }

   // Bootstrap method: decodes the hex and Base64 encoded, XOR-masked call site description
   public static Object bvl(Object lookup, Object scrambledText, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      String scrambled = (String) scrambledText;
      StringBuilder stringBuilder = new StringBuilder();
      // Each pair of hex digits becomes one character; with an odd length the last single digit is
      // parsed alone.
      for (int i = 0; i < scrambled.length(); i += 2) {
         stringBuilder.append((char) Integer.parseInt(
            scrambled.substring(i, Math.min(i + 2, scrambled.length())), 16));
      }
      // The joined characters must be valid Base64, otherwise decode throws
      // IllegalArgumentException.
      byte[] toDec = Base64.getDecoder().decode(stringBuilder.toString());
      byte[] data = new byte[toDec.length];
      // XOR key (placeholder bytes)
      byte[] key = new byte[16];
      key[0] = (byte) 0x00;
      key[1] = (byte) 0x00;
      key[2] = (byte) 0x00;
      key[3] = (byte) 0x00;
      key[4] = (byte) 0x00;
      key[5] = (byte) 0x00;
      key[6] = (byte) 0x00;
      key[7] = (byte) 0x00;
      key[8] = (byte) 0x00;
      key[9] = (byte) 0x00;
      key[10] = (byte) 0x00;
      key[11] = (byte) 0x00;
      key[12] = (byte) 0x00;
      key[13] = (byte) 0x00;
      key[14] = (byte) 0x00;
      key[15] = (byte) 0x00;
      // Byte i is combined with key byte i mod 16, so the key repeats every 16 bytes.
      for (int i = 0; i < toDec.length; i++) {
         byte b = key[i % key.length];
         data[i] = (byte) (toDec[i] ^ b);
      }
      // The limit of 4 yields at most four parts, so any later separators stay inside the fourth
      // part.
      String[] split = new String(data).split("v45uFWVD", 4);
      Object[] newArgs = new Object[6];
      // If the text splits into fewer than four parts, this copy throws IndexOutOfBoundsException.
      System.arraycopy(split, 0, newArgs, 0, 4);
      newArgs[4] = lookup;
      newArgs[5] = type;
      return toConstantCallSite(resolveMethodHandle(newArgs));
   }

   /**
    * Any throwable from VPacket.count is rethrown unchanged, so a failure here surfaces during
    * class initialisation.
    */
   private static int countSite() {
      try {
         return VPacket.count();
      } catch (Throwable thrown) {
         throw CallSiteLinkage.rethrow(thrown);
      }
   }

   private static void dispatchHandle(Object arg0, VPacketPlayOutPosition arg1) {
      try {
         ((PacketHandler) arg0).handle(arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.rethrow(thrown);
      }
   }

   /**
    * Uses slot 3, whose target takes no arguments and returns a long; invokeExact needs the long
    * cast to match that type exactly.
    */
   private static long currentTime() {
      try {
         return (long) createSite(
            3,
            "6176666b5172423968476835733254446e5a6f2f524861697031625952724e4366656846794975414c6e31702b2f64753933324a6232337241342b627141312f524c36376165676c30484e59796d482b32743172",
            MethodType.methodType(long.class)
         ).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinkage.rethrow(thrown);
      }
   }

   /**
    * Slot 4 holds a site of type (Object)int, so the player data is passed as Object to match it
    * exactly.
    */
   private static int locationIdSite(Object arg0) {
      try {
         return (int) createSite(
            4,
            "62664f38542f746e684768743977654c774a672f5733586c7645662f5a59516f5476465777347563486b6830392b51587132536a55556a5a554e2b61756a566459667247537631366c6e417171454c387562676541536e66354265725a4b4e52534e6b4769646e5a62513d3d",
            MethodType.methodType(int.class, Object.class)
         ).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.rethrow(thrown);
      }
   }

   private static CallSite createSite(int index, String scrambled, MethodType type) {
      CallSiteLinkage result;
      // Two threads racing here may both build a site, but store keeps whichever entry was set
      // first and returns it to both.
      if ((result = CallSiteLinkage.cells.get(index)) == null) {
         try {
            result = CallSiteLinkage.store(index, CallSiteLinkage.createSite(bootstrapHandle(), MethodHandles.lookup(), scrambled, type), null);
         } catch (LinkageError th) {
            // A LinkageError is cached as well, so every later call on this slot throws the same
            // error instead of retrying.
            result = CallSiteLinkage.store(index, null, th);
         }
      }
      // get throws the cached error if linking failed, otherwise returns the site.
      return (CallSite) result.get();
   }

   private static MethodHandle bootstrapHandle() {
      CallSiteLinkage result;
      // Slot 1 caches the handle to bvl, which both slot 3 and slot 4 use as their bootstrap.
      if ((result = CallSiteLinkage.cells.get(1)) == null) {
         try {
            result = CallSiteLinkage.store(1,
               MethodHandles.lookup().findStatic(
                  VPacketPlayOutPosition.class,
                  "bvl",
                  MethodType.methodType(Object.class, Object.class, Object.class, Object.class)
               ), null
            );
         } catch (ReflectiveOperationException ex) {
            // Reflective failures are converted to the matching LinkageError so they can be cached
            // like any other linkage error.
            result = CallSiteLinkage.store(1, null, CallSiteLinkage.toLinkageError(ex));
         } catch (LinkageError th) {
            result = CallSiteLinkage.store(1, null, th);
         }
      }
      return (MethodHandle) result.get();
   }

   private static final class CallSiteLinkage {
      /**
       * Indexed by slot number. In the code here a slot is written only through store, so it
       * changes at most once.
       */
      public static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(5);
      private final Object value;
      private final LinkageError error;

      private CallSiteLinkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteLinkage store(int index, Object value, LinkageError error) {
         // compareAndSet succeeds only on an empty slot; the following read returns the winning
         // entry, which may be another thread's.
         CallSiteLinkage.cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
         return CallSiteLinkage.cells.get(index);
      }

      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }

      /**
       * arguments[2] is the requested MethodType. The result must be a CallSite whose target has
       * exactly that type, otherwise ClassCastException or WrongMethodTypeException is wrapped in
       * BootstrapMethodError. Errors pass through unwrapped.
       */
      static Object createSite(MethodHandle bootstrap, Object... arguments) {
         Object result;
         try {
            result = bootstrap.invokeWithArguments(arguments);
            if (!(result instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
         } catch (Error e) {
            throw e;
         } catch (Throwable th) {
            throw new BootstrapMethodError(th);
         }
         return result;
      }

      /**
       * The bootstrap must take at least two parameters with a Lookup first. Its result goes
       * through an identity handle for the class in arguments[2], which casts it to that class.
       */
      static Object createConstant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error e) {
            throw e;
         } catch (Throwable th) {
            throw new BootstrapMethodError(th);
         }
      }

      /**
       * A LinkageError cause is returned as is. Otherwise the exception type picks the error,
       * defaulting to IncompatibleClassChangeError; for example, NoSuchMethodException becomes
       * NoSuchMethodError with the same message.
       */
      static LinkageError toLinkageError(ReflectiveOperationException ex) {
         if (ex.getCause() instanceof LinkageError) {
            return (LinkageError) ex.getCause();
         }
         LinkageError le = new IncompatibleClassChangeError(ex.getMessage());
         if (ex instanceof IllegalAccessException) {
            le = new IllegalAccessError(ex.getMessage());
         }
         if (ex instanceof NoSuchMethodException) {
            le = new NoSuchMethodError(ex.getMessage());
         }
         if (ex instanceof NoSuchFieldException) {
            le = new NoSuchFieldError(ex.getMessage());
         }
         // The new error's cause is the original exception's cause, or the exception itself when
         // it has none.
         le.initCause(ex.getCause() == null ? ex : ex.getCause());
         return le;
      }

      /**
       * The cast to T is erased, so any throwable is thrown as is and callers need not declare it.
       * The return type lets callers write throw rethrow(...) where a value or exit is expected.
       */
      static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
         throw (T) th;
      }
   }

   /**
    * Components a position can mark in flags, carried into the teleport records.
    */
   public enum TeleportFlag {
      X, Y, Z, Y_ROT, X_ROT
   }
}
