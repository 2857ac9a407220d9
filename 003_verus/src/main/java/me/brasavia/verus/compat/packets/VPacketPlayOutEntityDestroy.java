/*
 * A packet type holding an array of entity ids; handle passes the packet to a PacketHandler, and
 * ordinal returns a count read once when the class loads. The bootstrap bvh decodes its encoded
 * text into name fields, looks up a method handle from them and wraps it in a constant call site.
 * The nested Linkage class caches each built site, handle or linkage error in one slot of an
 * atomic array, so every slot is set at most once. The static initializer runs linkCount, so slots
 * 0 and 1 are filled during class loading.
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

public abstract class VPacketPlayOutEntityDestroy extends VPacket {
   /**
    * Set once by the static initializer from linkCount; every instance reports it through ordinal.
    */
   private static final int count;
   /**
    * Protected so subclasses can fill it; getIds returns this array itself, not a copy.
    */
   protected int[] ids;

   @Override
   public void handle(PacketHandler handler) {
      // linkHandle builds slot 2 on first use, then calls handler.handle with this packet.
      linkHandle(handler, this);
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
      // Chooses the lookup from the integer code: one code gives findStatic, a second gives
      // findVirtual, and any other code gives findSpecial with the caller class.
      return (Integer)kind == (0x5e5b ^ (int) 7665709985552162131L)
         ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type)
         : (
            (Integer)kind == (0x2565 ^ 0x1747)
               ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type)
               : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller)
         );
   }

   /**
    * Reads the kind code, lookup, owner class name, method name, descriptor and a class whose
    * loader resolves the descriptor from the array bvh fills, then adapts the found handle to the
    * requested call-site type with asType.
    */
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle)findHandle(
               Integer.parseInt((String)parts[0x42a6 ^ (int) 892200243662176933L]),
               parts[(int) 3739959218145342770L ^ 0x3536],
               Class.forName((String)parts[(int) 5196319676883279197L ^ 0x1d5d]),
               parts[(int) 5024769758138999680L ^ 0x2381],
               MethodType.fromMethodDescriptorString((String)parts[(int) 8432325303874907048L ^ 0x6baa],
                  Class.forName(parts[(int) 2787814725818280979L ^ 0x6c17].toString()).getClassLoader()),
               Class.forName(parts[0x1dca ^ (int) -5804127046133080626L].toString())
            ))
            .asType((MethodType)parts[(int) -6359511461907135573L ^ 0x3ae]);
      } catch (Throwable thrown) {
         // Rethrown unchanged, so class-loading and lookup failures reach the bootstrap caller as
         // they are.
         throw thrown;
      }
   }

   public int[] getIds() {
      return this.ids;
   }

   @Override
   public int ordinal() {
      return count;
   }

   /**
    * A ConstantCallSite's target cannot be replaced, so the handle resolved here stays bound for
    * the site's life.
    */
   public static Object constantSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   // Bootstrap: turns the encoded call-site text into a method reference bound as a constant call site.
   public static Object bvh(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Marker between the encoded fields; split cuts the decoded text at each occurrence.
      String separator = new String("7CVRbOM7");
      StringBuilder builder = new StringBuilder();
      int k = (int) -6322487143008551312L ^ 0x3e70;

      // Walks the text in steps of two, parsing each slice with Integer.parseInt in a fixed radix
      // into one character; Math.min keeps the final slice inside the string.
      while (k < ((String)encoded).length()) {
         builder.append((char)Integer.parseInt(((String)encoded).substring(k, Math.min(k + (0x3609 ^ (int) 7137459098685027851L), ((String)encoded).length())), 0xbdd ^ (int) 5465044394635693005L));
         k += 2;
      }

      // The rebuilt characters must form valid Base64, or decode throws IllegalArgumentException.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] out = new byte[decoded.length];
      // placeholder key bytes
      byte[] key = new byte[0x6a48 ^ (int) -2041976749876549032L];

      // Each decoded byte is combined with the key byte at index i modulo the key length, so the
      // key repeats across the data.
      for (int i = (int) -1857655775942385775L ^ 0x5f91; i < decoded.length; i++) {
         byte keyByte = key[i % key.length];
         out[i] = (byte)(decoded[i] ^ keyByte);
      }

      // Split fields are copied into the front of this array, then the caller's lookup and
      // call-site type go into their own slots; too few split fields makes arraycopy throw.
      Object[] parts = new Object[0x39a9 ^ (int) -7887954000291546705L];
      System.arraycopy(new String(out).split(separator, (int) -5340738785434904429L ^ 0x5897),
         0x2683 ^ (int) -2815778038111787389L, parts, 0x1fef ^ (int) -3309877831827185681L, 4);
      parts[4] = lookup;
      parts[(int) -6993747968247460836L ^ 0xc19] = type;
      return constantSite(resolveHandle(parts));
   }

   /**
    * Builds slot 0 once, running the bootstrap with this encoded text and a no-argument int type;
    * a LinkageError is cached instead so no retry happens. It then returns VPacket.count(),
    * rethrowing any throwable unchecked through Linkage.pass.
    */
   private static int linkCount() {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "364a32355371742b6c336c4b32582f794a64706c7966434c755557685a595a32545a302f6f6d6a485a632f323173463272327564636b336a49364a7934335850774a626a54377078736e4a4b787a327363707444376465613247763561356c69563864346746332b597654497a373850687a2b3151577652414934386d7a654e", countType()), null);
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
    * Finds bvh once and caches it in slot 1; a reflective failure is mapped to a LinkageError by
    * Linkage.failure and cached, and get() rethrows that error on every later call.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayOutEntityDestroy.class, "bvh", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Must match bvh's signature, three Object parameters returning Object, or findStatic fails.
    */
   private static MethodType bootstrapType() {
      return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
   }

   private static MethodType countType() {
      return MethodType.methodType(int.class, new Class[0]);
   }

   /**
    * Caches slot 2 the same way linkCount caches slot 0, with a void type taking an Object and
    * this packet type, then calls the handler directly with the packet.
    */
   private static void linkHandle(Object handler, VPacketPlayOutEntityDestroy packet) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               2,
               Linkage.createSite(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "364a32355371742b6c336c4b32582f794a64706c7966434c755557685a595a32545a307573324b43554e726d6b2f4a53686d6d5963315857506652492b6c4c5a797257675471396d6b6e7463684179565763355039724c51323075724a35707954394968734747634d5a547a6e65565476536556654654444c72636b334748593770336a56654665706e5a6132437133573842687773714e34324f67664a396a5150637173482f6562384b2b306345526a56366b6458622b655049356c444f50",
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
    * createSite compares the built site's target type with this type and throws
    * WrongMethodTypeException on a mismatch.
    */
   private static MethodType handleType() {
      Class[] args = new Class[]{Object.class, VPacketPlayOutEntityDestroy.class};
      return MethodType.methodType(void.class, (Class[])args);
   }

   static {
      // Runs during class initialization, so a throwable from linkCount fails initialization of
      // this class.
      count = linkCount();
   }

   // Lazily linked call sites and handles, one cell each.
   private static final class Linkage {
      final Object value;
      final LinkageError error;
      /**
       * Slot 0 holds the count site, slot 1 the bootstrap handle, slot 2 the handle site.
       */
      static final AtomicReferenceArray<VPacketPlayOutEntityDestroy.Linkage> cells = new AtomicReferenceArray<>(3);

      static VPacketPlayOutEntityDestroy.Linkage keep(int i, Object value, LinkageError error) {
         // compareAndSet installs only into an empty slot; when threads race, each gets the first
         // stored entry back from cells.get.
         cells.compareAndSet(i, null, new VPacketPlayOutEntityDestroy.Linkage(value, error));
         return cells.get(i);
      }

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object createSite(MethodHandle bootstrap, Object... args) {
         try {
            // args arrive as lookup, encoded text and type, so args[2] is the MethodType the
            // target must have.
            Object site = bootstrap.invokeWithArguments(args);
            if (!(site instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)site).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return site;
            }
         } catch (Error error) {
            // Errors pass through unchanged and other throwables become BootstrapMethodError, a
            // LinkageError subtype, which the callers' LinkageError handlers then cache.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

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
       * Reuses a LinkageError cause; otherwise maps IllegalAccessException, NoSuchMethodException
       * and NoSuchFieldException to their matching errors and anything else to
       * IncompatibleClassChangeError.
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
       * The generic throws clause lets a checked throwable escape undeclared; callers write throw
       * pass(x) so the compiler treats the path as ending, and nothing is ever returned.
       */
      static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
         throw (T)ex;
      }
   }
}
