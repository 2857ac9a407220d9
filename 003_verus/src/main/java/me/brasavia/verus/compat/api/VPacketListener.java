/*
 * Forwards each incoming packet for one player's data through call sites that are linked lazily,
 * the first time each is needed. Every private static helper reads its own slot of the shared
 * CallSiteLinkage.cells array. On first use it runs the bootstrap method cht with an encoded text
 * and an expected MethodType, then caches either the resulting CallSite or the LinkageError, so
 * later calls reuse the target or rethrow the same error. handleIn runs five linked steps in a
 * fixed order and handleOut runs two; an Exception from either sequence goes to a linked reporting
 * call instead of propagating.
 */
package me.brasavia.verus.compat.api;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.data.PlayerData;

/**
 * Lombok generates a constructor taking the final data field, so every concrete listener must be
 * built with a PlayerData; the raw Consumer makes accept take a plain Object.
 */
@RequiredArgsConstructor
public abstract class VPacketListener implements Consumer {
   /**
    * Player state handed to the check and to every in/out step; it is set once by the generated
    * constructor and never reassigned.
    */
   protected final PlayerData data;

   protected abstract void process(Object packet);

   /**
    * Slot 0 holds a call site of type (Object)boolean; invokeExact needs the Object argument and
    * the boolean cast to match that type exactly, or it throws WrongMethodTypeException.
    */
   private static boolean checkEnabled(Object target) {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(0);
      // Null means the slot is not linked yet; two threads may both link here, but keep stores
      // only the first result and returns the stored entry, so every caller ends up with the same
      // target.
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(0, CallSiteLinkage.bootstrapCallSite(bootstrapHandle(), MethodHandles.lookup(), "786745615432436a5961526c466278364b734178494e3458476b646b6f57486b526850744d6d48454544506642514e675465786e6f46634b355468423244557778774651464561644f61313850766c6a4c65786a45654e6455306c456f44482f4c306d30", predicateType()), null);
         } catch (LinkageError linkError) {
            // Caching the failure makes every later call rethrow this same error through get
            // instead of retrying the link.
            linked = CallSiteLinkage.keep(0, null, linkError);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         // pass rethrows the original Throwable unwrapped, checked or not; the throw keyword
         // exists only to satisfy the compiler, since pass never returns.
         throw CallSiteLinkage.pass(thrown);
      }
   }

   @Override
   public void accept(Object packet) {
      // If the linked check returns false, the packet is dropped without being dispatched.
      if(checkEnabled(data)) {
         dispatchEvent(this, packet);
      }

   }

   /**
    * Uses slot 3 with type (Object,Object)void; its encoded text and type are the same as
    * prepareOut's, so both resolve to the same target but are linked and cached in separate slots.
    */
   private static void prepareIn(Object vPacket, Object packet) {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(3);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(3, CallSiteLinkage.bootstrapCallSite(bootstrapHandle(), MethodHandles.lookup(), "786745615432436a5961526c466278364b734178494e3458476b427175484372596c486147325856507a666655336472504c4a7169324d65377968687869426c3643774e52472b5564654a61466530395a5a6b344d3855444732786e76325770596b536c485450314847764d446e56574e4f41352f43343d", objectPairType()), null);
         } catch (LinkageError linkError) {
            linked = CallSiteLinkage.keep(3, null, linkError);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(vPacket, packet);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Slot 4, type (Object,VPacket)void; the declared VPacket parameter is part of the exact type
    * that the target is adapted to.
    */
   private static void updateIn(Object data, VPacket packet) {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(4);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(4, CallSiteLinkage.bootstrapCallSite(bootstrapHandle(), MethodHandles.lookup(), "786745615432436a5961526c466278364b734178494e3458476b646b6f57486b526850744d6d48454544506642514e675465786e6f46634b2f446c68356959397941464855444b5753504e784663302b4c506f354e3451495556566b75334f674a6b366a50574845495347454231744f64625230355541763753687630794270676a4944594533735a3642584372312b50594273", packetType()), null);
         } catch (LinkageError linkError) {
            linked = CallSiteLinkage.keep(4, null, linkError);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(data, packet);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Slot 5 has the same encoded text and type as updateOut's slot 10.
    */
   private static void finishIn(Object packet, PacketHandler handler) {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(5);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(5, CallSiteLinkage.bootstrapCallSite(bootstrapHandle(), MethodHandles.lookup(), "786745615432436a5961526c466278364b734178494e3458476b427175484372596c486147325856507a666655336472504c4a7169324d5837535667326a466c3643774e52472b5564654a6145756c6b614e4d694d38555858684d302b6e61765a41722f5a47665a4f534c4b45427443646277766d6e6363357935772f6a55387a77685255543738567631564e37557362766368593535644168733d", handlerType()), null);
         } catch (LinkageError linkError) {
            linked = CallSiteLinkage.keep(5, null, linkError);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(packet, handler);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * The steps run strictly in this order; if one throws an Exception, the remaining steps are
    * skipped and the exception is reported. Errors such as a cached LinkageError are not caught
    * and reach the caller.
    */
   protected void handleIn(Object packet, VPacket vPacket) {
      try {
         prepareIn(vPacket, packet);
         updateIn(this.data, vPacket);
         // this.data is passed where a PacketHandler is declared, so PlayerData must be assignable
         // to PacketHandler for this to compile.
         finishIn(vPacket, this.data);
         applyIn(this.data, vPacket);
         recordIn(this.data, vPacket);
      } catch (Exception exception) {
         // reportError sits outside the try, so a failure inside it propagates to the caller.
         reportError(exception);
      }

   }

   /**
    * Slot 6, type (Object,VPacket)void, linked from its own encoded text.
    */
   private static void applyIn(Object data, VPacket packet) {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(6);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(6, CallSiteLinkage.bootstrapCallSite(bootstrapHandle(), MethodHandles.lookup(), "786745615432436a5961526c466278364b734178494e3458476b646b6f57486b526850744d6d48454544506642514e675465786e6f46634b35437071306a67332b77565853474368544b4e6c432b6b6c5963516e5a656773445552766c48586957684c705a476a54496a5046463134544e5070327232514b2f32526e32546b6979684162645657305936467a43376469556f455847704944586d4a773544587a4945633d", packetType()), null);
         } catch (LinkageError linkError) {
            linked = CallSiteLinkage.keep(6, null, linkError);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(data, packet);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Slot 7, type (Object,VPacket)void; it runs last, after applyIn has completed.
    */
   private static void recordIn(Object data, VPacket packet) {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(7);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(7, CallSiteLinkage.bootstrapCallSite(bootstrapHandle(), MethodHandles.lookup(), "786745615432436a5961526c466278364b734178494e3458476b646b6f57486b526850744d6d48454544506642514e675465786e6f46634b2f43523377675167784164525548626951344976474f594b635a34595038354c57455a7a7447363566452b395a484c544a6966595331644d614b5668766a6b703343706e3354456d6b453169464561644f61313850766c364d59396961673d3d", packetType()), null);
         } catch (LinkageError linkError) {
            linked = CallSiteLinkage.keep(7, null, linkError);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(data, packet);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Slot 8, type (Object)void; its encoded text is the same as reportOutError's in slot 11.
    */
   private static void reportError(Object exception) {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(8);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(8, CallSiteLinkage.bootstrapCallSite(bootstrapHandle(), MethodHandles.lookup(), "77515643516975355961527855636b7a5a394d6b4a73494c576852476e546d74664437354f3362664f69623445465641626f4679713355617577684d6a7a4d3436684563436c506951344976474f594b6359646861353163", objectConsumerType()), null);
         } catch (LinkageError linkError) {
            linked = CallSiteLinkage.keep(8, null, linkError);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(exception);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Only two linked steps run for outgoing packets; an Exception from either one skips the rest
    * and goes to reportOutError.
    */
   protected void handleOut(Object packet, VPacket vPacket) {
      try {
         prepareOut(vPacket, packet);
         updateOut(vPacket, this.data);
      } catch (Exception exception) {
         reportOutError(exception);
      }

   }

   private static void prepareOut(Object vPacket, Object packet) {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(9);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(9, CallSiteLinkage.bootstrapCallSite(bootstrapHandle(), MethodHandles.lookup(), "786745615432436a5961526c466278364b734178494e3458476b427175484372596c486147325856507a666655336472504c4a7169324d65377968687869426c3643774e52472b5564654a61466530395a5a6b344d3855444732786e76325770596b536c485450314847764d446e56574e4f41352f43343d", objectPairType()), null);
         } catch (LinkageError linkError) {
            linked = CallSiteLinkage.keep(9, null, linkError);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(vPacket, packet);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Called with the VPacket first and the player data as the PacketHandler, the same argument
    * order as finishIn.
    */
   private static void updateOut(Object packet, PacketHandler handler) {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(10);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(10, CallSiteLinkage.bootstrapCallSite(bootstrapHandle(), MethodHandles.lookup(), "786745615432436a5961526c466278364b734178494e3458476b427175484372596c486147325856507a666655336472504c4a7169324d5837535667326a466c3643774e52472b5564654a6145756c6b614e4d694d38555858684d302b6e61765a41722f5a47665a4f534c4b45427443646277766d6e6363357935772f6a55387a77685255543738567631564e37557362766368593535644168733d", handlerType()), null);
         } catch (LinkageError linkError) {
            linked = CallSiteLinkage.keep(10, null, linkError);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(packet, handler);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static void reportOutError(Object exception) {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(11);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(11, CallSiteLinkage.bootstrapCallSite(bootstrapHandle(), MethodHandles.lookup(), "77515643516975355961527855636b7a5a394d6b4a73494c576852476e546d74664437354f3362664f69623445465641626f4679713355617577684d6a7a4d3436684563436c506951344976474f594b6359646861353163", objectConsumerType()), null);
         } catch (LinkageError linkError) {
            linked = CallSiteLinkage.keep(11, null, linkError);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(exception);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Slot 2, type (Object,Object)void; accept passes the listener itself first and the raw packet
    * second.
    */
   private static void dispatchEvent(Object listener, Object packet) {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(2);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(2, CallSiteLinkage.bootstrapCallSite(bootstrapHandle(), MethodHandles.lookup(), "786745615432436a5961526c466278364b734178494e3458476b427175484372596c48744f32325941674c4b42313947635a6c707557496134693532675263616b674e65596e436c63715631477638344d2f55636138774f645659746d5771725942366a4a3258594d33336b426c35475a714537343042497a774d3930543454336c5542476a5074", objectPairType()), null);
         } catch (LinkageError linkError) {
            linked = CallSiteLinkage.keep(2, null, linkError);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(listener, packet);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * parts holds the owner class name, member name, method descriptor and kind number as strings
    * in indices 0 to 3, then the Lookup and the expected MethodType. A full-access Lookup's
    * toString is its lookup class name, so Class.forName reloads the caller class, whose loader
    * resolves the descriptor's types.
    */
   public static Object resolveTarget(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // asType adapts the found handle to the call site's exact expected type, and throws
         // WrongMethodTypeException if the types cannot be converted.
         return ((MethodHandle)resolveHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
      } catch (Throwable thrown) {
         // The catch only rethrows unchanged; precise rethrow keeps the declared checked
         // exceptions valid.
         throw thrown;
      }
   }

   /**
    * Kind 977 selects findStatic and 15968 selects findVirtual; any other value falls through to
    * findSpecial with caller as the special caller. For example, the string "977" in parts[3]
    * parses to 977 and yields a static lookup.
    */
   public static Object resolveHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer)kind).intValue() == 977?((Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type):(((Integer)kind).intValue() == 15968?((Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type):((Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   /**
    * A ConstantCallSite's target can never be changed, so each slot keeps the handle it was linked
    * with.
    */
   public static Object toConstantCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   // Bootstrap for the call sites: the encoded text is hex of Base64 of XOR-masked target data.
   public static Object cht(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Each pair of hex digits becomes one char; for example, the pair "41" gives char 65. With
      // an odd length, the last single digit is parsed alone.
      StringBuilder builder = new StringBuilder();

      for(int i = 0; i < ((String)encoded).length(); i += 2) {
         builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
      }

      // Invalid Base64 throws IllegalArgumentException, which bootstrapCallSite wraps in a
      // BootstrapMethodError.
      byte[] bytes = Base64.getDecoder().decode(builder.toString());
      byte[] decoded = new byte[bytes.length];
      byte[] key = new byte[16]; // placeholder XOR key

      // The key repeats every key.length bytes, so byte 17 is combined with key[1].
      for(int i = 0; i < bytes.length; ++i) {
         decoded[i] = (byte)(bytes[i] ^ key[i % key.length]);
      }

      Object[] parts = new Object[6];
      // With a limit of 4 the split gives at most four pieces, and any later separators stay in
      // the fourth; fewer than four pieces makes arraycopy throw ArrayIndexOutOfBoundsException.
      // new String uses the platform default charset.
      System.arraycopy((new String(decoded)).split("7CH9gjAu", 4), 0, parts, 0, 4);
      parts[4] = lookup;
      parts[5] = type;
      return toConstantCallSite(resolveTarget(parts));
   }

   /**
    * Slot 1 caches the handle to cht itself; reflective failures are converted to LinkageError by
    * failure so they can be cached the same way as link errors.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteLinkage linked = (CallSiteLinkage)CallSiteLinkage.cells.get(1);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(VPacketListener.class, "cht", bootstrapType()), null);
         } catch (ReflectiveOperationException failure) {
            linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(failure));
         } catch (LinkageError linkError) {
            linked = CallSiteLinkage.keep(1, null, linkError);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * findStatic needs this to equal cht's declared signature of three Objects returning Object.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * The boolean return must match the cast in checkEnabled exactly.
    */
   private static MethodType predicateType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   private static MethodType objectPairType() {
      Class<?>[] parameters = {Object.class, Object.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * The VPacket parameter makes this differ from objectPairType; the three helpers that use it
    * must keep their VPacket argument declared.
    */
   private static MethodType packetType() {
      Class<?>[] parameters = {Object.class, VPacket.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static MethodType handlerType() {
      Class<?>[] parameters = {Object.class, PacketHandler.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static MethodType objectConsumerType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Holds either a linked value or the error that linking produced, never replaced once stored.
    */
   private static final class CallSiteLinkage {
      final Object value;
      final LinkageError error;
      /**
       * Twelve slots, indexed 0 to 11, one for each helper; each slot is written at most once.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(12);

      CallSiteLinkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet from null succeeds only for the first writer; reading the slot back gives
         // every caller that winner's entry.
         cells.compareAndSet(cell, (Object)null, new CallSiteLinkage(value, error));
         return (CallSiteLinkage)cells.get(cell);
      }

      Object get() {
         if(this.error != null) {
            // Throws the same cached error instance on every call.
            throw this.error;
         } else {
            return this.value;
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError cause is reused as is; otherwise the later instanceof checks override
         // the earlier ones. For example, a NoSuchMethodException becomes a NoSuchMethodError.
         if(thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // The new error has no cause yet, so initCause cannot fail here; the cause is the
            // original's cause, or the exception itself if it has none.
            error.initCause(thrown.getCause() == null?thrown:thrown.getCause());
            return error;
         }
      }

      /**
       * arguments[2] is the expected MethodType; a target whose type differs is rejected even if
       * it could be adapted.
       */
      static Object bootstrapCallSite(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if(!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if(!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors pass through unchanged; anything else becomes a BootstrapMethodError, which
            // is a LinkageError, so the helpers' catch blocks cache it.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Requires at least two parameters with a Lookup first; otherwise it fails before
            // invoking the bootstrap.
            if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               // Passing the result through identity for the class in arguments[2] casts it to
               // that class, or throws ClassCastException.
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * At call sites T is inferred as RuntimeException, so checked exceptions escape without
       * being declared; the return type lets callers write throw pass(...).
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
