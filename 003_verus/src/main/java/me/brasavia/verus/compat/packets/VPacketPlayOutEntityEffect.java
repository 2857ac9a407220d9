/*
 * Holds an entity-effect packet's id, effect, amplifier, duration and flags, and exposes them as
 * an Effectable whose toEffect result comes from a lazily linked call site. handle passes the
 * packet to a PacketHandler, and ordinal returns a count fixed when the class loads. The bootstrap
 * cir decodes its encoded argument into lookup fields, resolves a method handle and wraps it in a
 * ConstantCallSite. Linkage keeps each site, the bootstrap handle, or the error met building them
 * in a four-slot atomic array where the first stored entry wins. Class loading fills slots 0 and
 * 1; slots 2 and 3 fill on the first handle and toEffect calls.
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
import me.brasavia.verus.data.transaction.effects.EffectUpdate;
import me.brasavia.verus.data.transaction.effects.Effectable;

public abstract class VPacketPlayOutEntityEffect
   extends VPacket
   implements Effectable {
   /**
    * Assigned once in the static initializer from linkCount and shared by every instance through
    * ordinal.
    */
   private static final int count;
   /**
    * Protected raw packet fields for subclasses to fill; the getters return them unchanged.
    */
   protected byte flags;
   protected int id;
   protected byte effect;
   protected int duration;
   protected byte amplifier;

   public byte getAmplifier() {
      return this.amplifier;
   }

   @Override
   public int getId() {
      return this.id;
   }

   public byte getEffect() {
      return this.effect;
   }

   public int getDuration() {
      return this.duration;
   }

   /**
    * Reads the kind code, lookup, owner class name at index 0, method name, descriptor, and a
    * class whose loader resolves the descriptor, then adapts the handle to the MethodType at index
    * 5 with asType.
    */
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle)findHandle(
               Integer.parseInt((String)parts[0x225f ^ (int) 7571536986431824476L]),
               parts[(int) 7782717156826820110L ^ 0x2e0a],
               Class.forName((String)parts[0]),
               parts[(int) -8423097841517327654L ^ 0xadb],
               MethodType.fromMethodDescriptorString((String)parts[(int) 7948103518328483159L ^ 0x6d55],
                  Class.forName(parts[4].toString()).getClassLoader()),
               Class.forName(parts[(int) 2735924593100349168L ^ 0x5ef4].toString())
            ))
            .asType((MethodType)parts[5]);
      } catch (Throwable thrown) {
         // Rethrown unchanged, so lookup failures surface to cir's caller as they are.
         throw thrown;
      }
   }

   /**
    * ConstantCallSite fixes the target, so the resolved handle cannot be swapped later.
    */
   public static Object constantSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   public byte getFlags() {
      return this.flags;
   }

   @Override
   public void handle(PacketHandler handler) {
      // linkHandle links slot 2 on first use, then hands this packet to the handler.
      linkHandle(handler, this);
   }

   @Override
   public int ordinal() {
      return count;
   }

   @Override
   public EffectUpdate toEffect() {
      // linkToEffect links slot 3 on first use and invokes the cached site's target with this
      // packet.
      return linkToEffect(this);
   }

   public static Object findHandle(
      Object kind,
      Object lookup,
      Object owner,
      Object name,
      Object type,
      Object caller
   )
      throws IllegalAccessException,
      NoSuchMethodException {
      // One integer code selects findStatic, another findVirtual, and any other value findSpecial
      // using the caller class.
      return (Integer)kind == (0xfbc ^ 0xdf2)
         ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type)
         : (
            (Integer)kind == (0x1bb9 ^ (int) 232335796315640235L)
               ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type)
               : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller)
         );
   }

   // Bootstrap: turns the encoded call-site text into a method reference bound as a constant call site.
   public static Object cir(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Field marker; split divides the decoded text wherever it occurs.
      String separator = new String("YvApRd0X");
      StringBuilder builder = new StringBuilder();
      int k = 0;

      // Consumes two characters per step, parsing each slice in a fixed radix into one character;
      // Math.min stops the last slice at the string's end.
      while (k < ((String)encoded).length()) {
         builder.append((char)Integer.parseInt(((String)encoded).substring(k, Math.min(k + 2, ((String)encoded).length())), (int) -4785677063438722230L ^ 0x1b5a));
         k += 2;
      }

      // decode throws IllegalArgumentException if the rebuilt text is not valid Base64.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] out = new byte[decoded.length];
      // placeholder key bytes
      byte[] key = new byte[0x278 ^ (int) -3067654114558082456L];

      // The key cycles: byte i is combined with key[i % key.length].
      for (int i = (int) 2629879097488063278L ^ 0x3b2e; i < decoded.length; i++) {
         byte keyByte = key[i % key.length];
         out[i] = (byte)(decoded[i] ^ keyByte);
      }

      // Split fields fill the front of this array, then the lookup and type are stored in their
      // own slots; fewer fields than arraycopy asks for makes it throw.
      Object[] parts = new Object[0x62cc ^ (int) 533169234306425546L];
      System.arraycopy(new String(out).split(separator, (int) -5290144972631164150L ^ 0x3b0e),
         (int) -3456434403868138147L ^ 0x255d, parts, 0xad8 ^ (int) -5107101480884630824L, 4);
      parts[(int) -4985829604653530189L ^ 0x3b7] = lookup;
      parts[0x2b5e ^ (int) -7059775028769838245L] = type;
      return constantSite(resolveHandle(parts));
   }

   /**
    * Links slot 0 once with a no-argument int type, caching a LinkageError instead of retrying; it
    * then returns VPacket.count(), rethrowing failures unchecked via Linkage.pass.
    */
   private static int linkCount() {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "4670302b454246784f2f5559344c35652f7950506367364c50683862616972364836542b4472492b7a335149316b5973465751782f682f613467366f4774393050705a6b4651422b482f304e372b30626943507263436d634943515861432f31483950344c7145487a6a416a30446b314c584562367a6e75766a666b624a6f3d", countType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         return VPacket.count();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Looks up cir once into slot 1; reflective failures become cached LinkageErrors through
    * Linkage.failure, and get() rethrows them on each later call.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayOutEntityEffect.class, "cir", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Has to equal cir's signature, three Objects returning Object, for findStatic to find it.
    */
   private static MethodType bootstrapType() {
      return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
   }

   private static MethodType countType() {
      return MethodType.methodType(int.class, new Class[0]);
   }

   /**
    * Same slot pattern as linkCount, on slot 2 with a void type taking an Object and this packet
    * type; the handler is then called directly.
    */
   private static void linkHandle(Object handler, VPacketPlayOutEntityEffect packet) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               2,
               Linkage.createSite(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "4670302b454246784f2f5559344c35652f7950506367364c506838626169723648365476483768372b6d45596b335549504759302f7766762f44616e464e705348386849464256705076634f302f67756f51664f4d435051584245524b44622b48657667484c746c6d79384e6e57494a42796735394162363778762b4a63746a454a316b4431745243766f493465736267546e4c6554534e5a446b61637a507645732f6f43625132336a7453726b6b4b4e5863492f3176537631666f5935673d",
                  handleType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         ((PacketHandler) handler).handle(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * createSite checks the new site's target type against this type and throws
    * WrongMethodTypeException if they differ.
    */
   private static MethodType handleType() {
      Class[] args = new Class[]{Object.class, VPacketPlayOutEntityEffect.class};
      return MethodType.methodType(void.class, (Class[])args);
   }

   /**
    * Links slot 3 once with toEffectType, caching a LinkageError on failure; get() rethrows a
    * cached error, which the catch passes on unchecked.
    */
   private static EffectUpdate linkToEffect(Object packet) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               3,
               Linkage.createSite(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "4670302b454246784f2f5559344c35652f7950506367364c50683862616972364836542b4472492b7a335149316b5973465751782f682f613467366f4774393050705a6b4651422b482f304e372b30626943507263436d634943514161422f3944652f744734676a363341706e43416b584334573967366c3467716e4e4d527a4563676855774a694b4f345970656f4f7054534664416d5a666738565a433779424f53684372637a7a324d50697a3835456d452f2b422f662f67757749633837496f355244435a6a61734e617372645a34773d3d",
                  toEffectType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         // The EffectUpdate cast and Object argument give this call the type Object to
         // EffectUpdate, exactly the toEffectType that createSite checked, as invokeExact
         // requires.
         return (EffectUpdate)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType toEffectType() {
      Class[] args = new Class[]{Object.class};
      return MethodType.methodType(EffectUpdate.class, (Class[])args);
   }

   static {
      // Runs during class initialization, so any throwable from linkCount makes this class fail to
      // initialize.
      count = linkCount();
   }

   // Lazily linked call sites and handles, one cell each.
   private static final class Linkage {
      /**
       * Either value is set with a null error, or value is null and error holds the failure met
       * while resolving.
       */
      final Object value;
      /**
       * Slot 0 is the count site, 1 the bootstrap handle, 2 the handle site, 3 the toEffect site.
       */
      static final AtomicReferenceArray<VPacketPlayOutEntityEffect.Linkage> cells = new AtomicReferenceArray<>(4);
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Throws a checked throwable without declaring it; callers write throw pass(x), and the
       * RuntimeException return is never produced.
       */
      static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
         throw (T)ex;
      }

      static VPacketPlayOutEntityEffect.Linkage keep(int i, Object value, LinkageError error) {
         // Only an empty slot is filled; racing threads all read back the first entry stored.
         cells.compareAndSet(i, null, new VPacketPlayOutEntityEffect.Linkage(value, error));
         return cells.get(i);
      }

      /**
       * A LinkageError cause is reused; otherwise access, method and field lookup exceptions map
       * to their matching errors, others to IncompatibleClassChangeError, with the underlying
       * cause attached.
       */
      static LinkageError failure(ReflectiveOperationException ex) {
         LinkageError error;
         if (ex.getCause() instanceof LinkageError) {
            error = (LinkageError)ex.getCause();
         } else {
            error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
               error = new IllegalAccessError(ex.getMessage());
            }

            if (ex instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(ex.getMessage());
            }

            if (ex instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(ex.getMessage());
            }

            error.initCause(ex.getCause() == null ? ex : ex.getCause());
         }

         return error;
      }

      /**
       * A cached error is rethrown on every call, so one failed link keeps failing without
       * relinking.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Accepts only a bootstrap taking at least two parameters with a Lookup first; its result
       * goes through an identity handle of the class in args[2], which casts it.
       */
      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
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
       * Runs the bootstrap with lookup, encoded text and type, then requires a CallSite whose
       * target type equals args[2]; errors pass through and other throwables become
       * BootstrapMethodError.
       */
      static Object createSite(MethodHandle bootstrap, Object... args) {
         try {
            Object site = bootstrap.invokeWithArguments(args);
            if (!(site instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)site).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return site;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }
   }
}
