/*
 * Adapts the v1_8_R3 set-slot packet to VPacketPlayOutSetSlot. accept(Object) casts the packet and
 * calls invokeSite, which resolves a call site once through the dmb bootstrap, stores it in
 * FLYWEIGHTS slot 0, and then calls the typed overload. dmb rebuilds lookup parameters from its
 * string argument, and buildCallTarget with lookupHandle resolves them into a handle wrapped in a
 * ConstantCallSite. The handle to dmb is itself cached in slot 1, and Linkage records either a
 * value or the LinkageError that blocked it.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.packets.VPacketPlayOutSetSlot;

import net.minecraft.server.v1_8_R3.PacketPlayOutSetSlot;

public class SPacketPlayOutSetSlot extends VPacketPlayOutSetSlot {
   /**
    * Slot 0 caches the call site or its error, and slot 1 caches the dmb handle or its error. A
    * slot is written only while it is null, so the first result is kept.
    */
   private static final AtomicReferenceArray<Linkage> FLYWEIGHTS = new AtomicReferenceArray<>(2);

   public SPacketPlayOutSetSlot() { }

   /**
    * Bootstrap called with the lookup, the encoded string and the expected type. It turns each
    * chunk of the string into a character, Base64-decodes the text, XORs it with a key cycled by
    * index, and splits the result on a separator into the array that buildCallTarget reads.
    */
   public static Object dmb(Object lookup, Object data, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder hexWriter = new StringBuilder();
      int idx = (int) -4598269111825331911L ^ 0x939;

      // The loop advances two characters per step, and Math.min keeps the last substring inside
      // the string's length.
      while (idx < ((String) data).length()) {
         hexWriter.append((char) Integer.parseInt(((String) data).substring(idx, Math.min(idx + ((int) -8776055831541048041L ^ 0x1d15), ((String) data).length())), 0x492c ^ 0x493c));
         idx += 2;
      }

      // Malformed Base64 here raises IllegalArgumentException.
      byte[] decoded = Base64.getDecoder().decode(hexWriter.toString());
      byte[] descrambled = new byte[decoded.length];
      byte[] descramble = new byte[5443 ^ 5459];
      descramble[0x4ed6 ^ (int) 4661825861777903318L] = (byte) (0xffffab1c ^ (int) 5492494651610911975L);
      descramble[0x17eb ^ 0x17e0] = (byte) ((int) -143933730002561512L ^ 0xffffe99e);
      descramble[0x734d ^ (int) -1634724592205401270L] = (byte) (0xffff8579 ^ (int) 6820606867199261398L);
      descramble[0x2f06 ^ 0x2f07] = (byte) ((int) 8602085213394204265L ^ 0xffff89f4);
      descramble[0x261e ^ 0x2617] = (byte) (0x4c8 ^ 0x4ca);
      descramble[0x1f01 ^ 0x1f0e] = (byte) ((int) 9188735492139527534L ^ 0x2d75);
      descramble[(int) 3166932425339073100L ^ 0x7246] = (byte) (0xffffdb8f ^ 0x242f);
      descramble[0x3d3a ^ 0x3d36] = (byte) ((int) -3579443302312700753L ^ 0x14f0);
      descramble[(int) -4219912184156629139L ^ 0x5760] = (byte) (0xfffff0ee ^ (int) -6780530093568553158L);
      descramble[0x5afb ^ (int) -7002845546498991373L] = (byte) ((int) 8741136957150613050L ^ 0xffffb1e2);
      descramble[(int) -3430390864646483487L ^ 0x51e2] = (byte) (0xffffca21 ^ (int) -4534807959254846080L);
      descramble[(int) 6559912149152453801L ^ 0x54a7] = (byte) ((int) -7051549642411977327L ^ 0x55eb);
      descramble[0x2f9b ^ (int) -3200763947154133091L] = (byte) (0x2007 ^ 0x2053);
      descramble[(int) -7775291772552342716L ^ 0x1346] = (byte) (0x271d ^ (int) -5744877723176655032L);
      descramble[0xdec ^ (int) -7854934562302849559L] = (byte) (0x3a61 ^ 0x3a28);
      int decodeIdx = (int) -2595971975658580574L ^ 0x55a2;

      // Key entries repeat by position modulo the key length, so data of any length can be
      // processed.
      while (decodeIdx < decoded.length) {
         byte key = descramble[decodeIdx % descramble.length];
         descrambled[decodeIdx] = (byte) (decoded[decodeIdx] ^ key);
         ++decodeIdx;
      }

      // The split pieces fill a run of slots, and two further slots receive the caller's lookup
      // and expected type.
      Object[] arr = new Object[11487 ^ 11481];
      // The split limit bounds the piece count. If fewer pieces exist than the copy length,
      // arraycopy throws.
      System.arraycopy((new String(descrambled)).split("WfcFstwL", (int) -9049637285426862805L ^ 0x652f), (int) 7588773171227030580L ^ 0x7434, arr, (int) 7860696016117317476L ^ 0x3f64, (int) -3848952285388340175L ^ 0x435);
      arr[(int) 1678488883022533537L ^ 0x13a5] = lookup;
      arr[0x4d45 ^ 0x4d40] = type;
      // Class loading and lookup failures leave through the declared exceptions; Linkage.site
      // turns non-Error throwables into BootstrapMethodError.
      Object site = buildCallTarget(arr);
      return toConstantSite(site);
   }

   /**
    * Any packet that is not the v1_8_R3 class fails the cast with ClassCastException.
    */
   @Override
   public void accept(Object packet) { invokeSite(this, (PacketPlayOutSetSlot) packet); }

   /**
    * The integer kind picks findStatic for one value, findVirtual for another, and findSpecial
    * otherwise, which alone uses caller. Failed lookups propagate as the declared exceptions.
    */
   public static Object lookupHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      if ((Integer) kind == (31570 ^ 31532)) {
         return ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type);
      } else {
         return (Integer) kind == (14835 ^ 677) ?
                 ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type) :
                 ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller);
      }
   }

   /**
    * Reached from accept(Object) through invokeSite; the empty body means a packet handed here has
    * no effect.
    */
   public void accept(PacketPlayOutSetSlot packet) { }

   /**
    * Resolves a handle from the array: a parsed kind, the Lookup, the owner class and member name,
    * a descriptor parsed with a named class's loader, and a caller class. asType then converts it
    * to the array's MethodType, throwing WrongMethodTypeException on mismatch.
    */
   public static Object buildCallTarget(Object[] arr) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) lookupHandle(Integer.parseInt((String) arr[(int) -1491647759718006207L ^ 0x4242]), arr[(int) -3140674073328085499L ^ 0x1601], Class.forName((String) arr[(int) 8456681956036334628L ^ 0x5424]), arr[0x33ce ^ (int) 3916404806901576655L], MethodType.fromMethodDescriptorString((String) arr[(int) -5415881926927956491L ^ 0x45f7], Class.forName(arr[0xe0a ^ (int) 5348134341161520654L].toString()).getClassLoader()), Class.forName(arr[0x6b7e ^ 0x6b7a].toString()))).asType((MethodType) arr[(int) -9147965592391615034L ^ 0x7dc3]);
      } catch (Throwable e) {
         // Rethrows any failure unwrapped.
         throw e;
      }
   }

   /**
    * A ConstantCallSite fixes its target permanently.
    */
   public static Object toConstantSite(Object target) {
      return new ConstantCallSite((MethodHandle) target);
   }

   /**
    * Bootstraps only while slot 0 is empty; after a site or an error is stored, calls dispatch
    * directly. Racing first calls may each bootstrap, but only one result is stored.
    */
   private static void invokeSite(Object recv, PacketPlayOutSetSlot packet) {
      Linkage link = FLYWEIGHTS.get(0);
      if (link == null) {
         try {
            link = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6c7668377a57552f4e634772614a4333636149666159377565384a764a43544f72437a57747744734a556e497379584159794978323673733839592b7478462b6a38303577486b474964754c5a3954564d37734f544a332b45394a3050686a4f7532484639697544484869393769485754474559776231326a2b7332756839346966777a315338364d6432755a394b704b65556c493654505a6f35514b44664576586277366a36744e5736507a6a445655795537322b4d7239744535747a786f6a2b6f5a6b445634625a383d", acceptType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(0, null, error);
         }
      }

      // The typed overload is chosen by the packet's static type, and pass rethrows its exceptions
      // unchanged.
      try {
         ((SPacketPlayOutSetSlot) recv).accept(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Looks up dmb once; the handle, or the LinkageError translated by failure, stays in slot 1,
    * and get rethrows a stored error each time.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage l = FLYWEIGHTS.get(1);
      if (l == null) {
         try {
            l = Linkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutSetSlot.class, "dmb", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            l = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            l = Linkage.keep(1, (Object) null, error);
         }
      }

      return (MethodHandle) l.get();
   }

   /**
    * Three Object parameters returning Object, matching the dmb signature for findStatic.
    */
   private static MethodType bootstrapType() {
      Class<?>[] ptype = new Class<?>[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, ptype);
   }

   /**
    * Void return with an Object receiver and the packet; site compares the bootstrap's target type
    * with this.
    */
   private static MethodType acceptType() {
      Class<?>[] ptype = new Class<?>[]{Object.class, PacketPlayOutSetSlot.class};
      return MethodType.methodType(Void.TYPE, ptype);
   }

   private static final class Linkage {
      final LinkageError error;
      final Object value;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * The compareAndSet fills only an empty slot, and the following get returns whichever
       * Linkage won.
       */
      static Linkage keep(int i, Object value, LinkageError error) {
         FLYWEIGHTS.compareAndSet(i, null, new Linkage(value, error));
         return (Linkage) FLYWEIGHTS.get(i);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Accepts the bootstrap result only if it is a CallSite whose target type equals args[2].
       * Errors propagate, and other throwables are wrapped in BootstrapMethodError.
       */
      static Object site(MethodHandle bsm, Object... args) {
         try {
            Object res = bsm.invokeWithArguments(args);
            if (!(res instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite) res).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return res;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Rejects a bootstrap with fewer than two parameters or a first parameter that is not
       * Lookup. Otherwise it returns the bootstrap result passed through an identity handle of the
       * class in args[2].
       */
      static Object constant(MethodHandle bsm, Object... args) {
         try {
            if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Returns a LinkageError cause as it is; otherwise it builds the Error matching the
       * reflective exception, falling back to IncompatibleClassChangeError, and chains the
       * original cause.
       */
      static LinkageError failure(ReflectiveOperationException e) {
         if (e.getCause() instanceof LinkageError) {
            return (LinkageError) e.getCause();
         } else {
            LinkageError t = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
               t = new IllegalAccessError(e.getMessage());
            }

            if (e instanceof NoSuchMethodException) {
               t = new NoSuchMethodError(e.getMessage());
            }

            if (e instanceof NoSuchFieldException) {
               t = new NoSuchFieldError(e.getMessage());
            }

            ((Error) t).initCause(e.getCause() == null ? e : e.getCause());
            return (LinkageError) t;
         }
      }

      /**
       * The unchecked cast lets any Throwable, checked ones included, be thrown as if unchecked;
       * the method never returns.
       */
      static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
         throw (T) t;
      }
   }
}
