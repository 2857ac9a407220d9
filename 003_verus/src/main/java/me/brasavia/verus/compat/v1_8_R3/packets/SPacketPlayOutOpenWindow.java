/*
 * Adapts the v1_8_R3 open-window packet to the shared VPacketPlayOutOpenWindow type. The
 * Object-typed accept casts the packet and passes it to invokeSite, which on first use resolves a
 * call site, caches it in FLYWEIGHTS slot 0, and then calls the typed accept overload. The call
 * site comes from cbx, a bootstrap reached through a handle cached in slot 1. cbx turns its string
 * argument into an array of lookup parameters, and buildCallTarget and lookupHandle turn that
 * array into a method handle wrapped in a ConstantCallSite. The nested Linkage class stores either
 * a resolved value or the LinkageError raised while resolving it.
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

import me.brasavia.verus.compat.packets.VPacketPlayOutOpenWindow;

import net.minecraft.server.v1_8_R3.PacketPlayOutOpenWindow;

public class SPacketPlayOutOpenWindow extends VPacketPlayOutOpenWindow {
   /**
    * Two write-once slots: index 0 holds the resolved call site or its error for invokeSite, and
    * index 1 holds the handle to cbx or its error for bootstrapHandle. Linkage.keep only fills a
    * null slot, so the first stored result wins.
    */
   private static final AtomicReferenceArray<Linkage> FLYWEIGHTS = new AtomicReferenceArray<>(2);

   public SPacketPlayOutOpenWindow() { }

   /**
    * Typed overload that the Object-typed accept reaches through invokeSite; its body is empty, so
    * a packet handed here has no effect.
    */
   public void accept(PacketPlayOutOpenWindow packet) { }

   /**
    * Picks the Lookup factory by the integer kind: one value selects findStatic, a second selects
    * findVirtual, and any other value selects findSpecial, the only branch that uses caller. Every
    * argument is cast, so a wrong type raises ClassCastException, and lookup failures propagate as
    * the declared reflective exceptions.
    */
   public static Object lookupHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      if ((Integer) kind == ((int) 5094402306267439960L ^ 0x60cc)) {
         return ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type);
      } else {
         return (Integer) kind == ((int) -5070415845927141684L ^ 0x217) ?
                 ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type) :
                 ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller);
      }
   }

   /**
    * The cast rejects any packet that is not the v1_8_R3 class with ClassCastException before
    * invokeSite runs.
    */
   @Override
   public void accept(Object packet) { invokeSite(this, (PacketPlayOutOpenWindow) packet); }

   /**
    * Reads the array filled by cbx: an integer kind parsed from a string, the Lookup, an owner
    * class loaded by name, a member name, a method descriptor parsed with the class loader of a
    * named class, and a caller class for findSpecial. The handle is then adapted with asType to
    * the MethodType stored in the array, which throws WrongMethodTypeException if the types cannot
    * be converted.
    */
   public static Object buildCallTarget(Object[] arr) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) lookupHandle(Integer.parseInt((String) arr[(int) 3707591610163295407L ^ 0x74ac]), arr[0x19df ^ (int) 8133113542455859675L], Class.forName((String) arr[3557 ^ 3557]), arr[25599 ^ 25598], MethodType.fromMethodDescriptorString((String) arr[(int) -4058132409772639157L ^ 0x7c49], Class.forName(arr[28325 ^ 28321].toString()).getClassLoader()), Class.forName(arr[(int) 7109750958988486990L ^ 0x694a].toString()))).asType((MethodType) arr[(int) 7704509680722143837L ^ 0x6a58]);
      } catch (Throwable e) {
         // Rethrows whatever class loading or the lookup raised, without wrapping it.
         throw e;
      }
   }

   /**
    * Bootstrap reached through bootstrapHandle with the lookup, the encoded string and the
    * expected MethodType. The string is read in chunks that each become one character, the result
    * is Base64-decoded, XORed byte by byte with a key cycled by position, and split on a separator
    * into the parameters that buildCallTarget reads.
    */
   public static Object cbx(Object lookup, Object data, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder hexWriter = new StringBuilder();
      int idx = 29112 ^ 29112;

      // The index moves two characters at a time, and Math.min clips the final chunk so that it
      // never reaches past the end of the string.
      while (idx < ((String) data).length()) {
         hexWriter.append((char) Integer.parseInt(((String) data).substring(idx, Math.min(idx + (6581 ^ 6583), ((String) data).length())), 0x6657 ^ 0x6647));
         idx += 2;
      }

      // Throws IllegalArgumentException if the rebuilt text is not valid Base64.
      byte[] decoded = Base64.getDecoder().decode(hexWriter.toString());
      byte[] descrambled = new byte[decoded.length];
      byte[] descramble = new byte[(int) 2612934674116272040L ^ 0x5fb8];
      descramble[0x6884 ^ 0x688a] = (byte) (0x2292 ^ (int) -34081428782177657L);
      descramble[0x19d ^ (int) -1470127534023638630L] = (byte) (0x774a ^ 0x7732);
      descramble[0x148a ^ 0x148a] = (byte) (0x49d4 ^ (int) 6048430579840469450L);
      descramble[0x7936 ^ (int) -6260142437121885899L] = (byte) ((int) -3789396323241818786L ^ 0xfffffaa4);
      descramble[0x6f47 ^ (int) 1719059212820049731L] = (byte) (0xffffe85b ^ (int) -2504556663369885814L);
      descramble[(int) -2835257093483639864L ^ 0x4bc5] = (byte) (0x2456 ^ (int) -2179426097169423353L);
      descramble[0x4759 ^ 0x4750] = (byte) (0xffffa8a1 ^ 0x5776);
      descramble[0x7df9 ^ 0x7dfc] = (byte) (0xffffeb14 ^ 0x14ee);
      descramble[0x779c ^ (int) 2439395803261859732L] = (byte) (0x7a1 ^ 0x7e4);
      descramble[0x18a1 ^ 0x18a3] = (byte) (0x1ec9 ^ 0x1eec);
      descramble[(int) -1778140855958229861L ^ 0x2c97] = (byte) (0x2488 ^ (int) -7461120824724937557L);
      descramble[0x7534 ^ 0x753e] = (byte) (0xffffa860 ^ 0x57fc);
      descramble[(int) 5966976263078805635L ^ 0x85] = (byte) ((int) 4383677796799505883L ^ 0x65d3);
      descramble[(int) 5724281190328851329L ^ 0x5b8a] = (byte) ((int) 3890547162454441887L ^ 0xffffc029);
      descramble[0x807 ^ (int) 6621162832379512838L] = (byte) (0x1533 ^ 0x1575);
      int decodeIdx = (int) -5141731866616784473L ^ 0x19a7;

      // Each byte is XORed with the key entry at its position modulo the key length, so the key
      // repeats over data longer than itself.
      while (decodeIdx < decoded.length) {
         byte key = descramble[decodeIdx % descramble.length];
         descrambled[decodeIdx] = (byte) (decoded[decodeIdx] ^ key);
         ++decodeIdx;
      }

      // Holds the parameters that buildCallTarget reads. The split text fills a run of slots, and
      // the caller's lookup and expected type go into two more.
      Object[] arr = new Object[0x5416 ^ (int) 6526543869624996880L];
      // The split limit caps the number of pieces, so a separator inside the last piece stays part
      // of it. arraycopy throws if the text yields fewer pieces than the copy length.
      System.arraycopy((new String(descrambled)).split("bH9MV73E", 0x617e ^ 0x617a), (int) 4121162893087488320L ^ 0x3940, arr, (int) -4596273639954829035L ^ 0x3115, 0xfe9 ^ (int) -9065876105801494547L);
      arr[0x5dc1 ^ (int) 9039152922365025733L] = lookup;
      arr[(int) 5007189662427526513L ^ 0x3574] = type;
      Object site = buildCallTarget(arr);
      return toConstantSite(site);
   }

   /**
    * Wraps the handle in a ConstantCallSite, whose target cannot change after construction.
    */
   public static Object toConstantSite(Object target) {
      return new ConstantCallSite((MethodHandle) target);
   }

   /**
    * Resolves the call site only while slot 0 is empty; once a site or an error is stored, later
    * calls go straight to dispatch. Concurrent first calls may each run the bootstrap, but keep
    * retains only the first result.
    */
   private static void invokeSite(Object recv, PacketPlayOutOpenWindow packet) {
      Linkage link = FLYWEIGHTS.get(0);
      if (link == null) {
         try {
            link = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "63794d4c6c72534d615259327661794844536477636d733143356d2b6c33675a4d666e7168337870536c49746146576273704674444462357a2b5a434d6e356c61685a4a6d3669316651774b702f6e59644468375a48457852374c6f7431355064704c39315541305a58523844687933683830375057326238744e58666e687063434e47694c4363664663327375374152694d366469385a486157447953636f4a4c5433303163426557466e4356434f6e6f707446684b2b38744a4d4a69347053435274773579735030734135716d444647673d", acceptType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(0, null, error);
         }
      }

      // The static type of packet selects accept(PacketPlayOutOpenWindow). pass rethrows anything
      // it throws unchanged, including checked exceptions.
      try {
         ((SPacketPlayOutOpenWindow) recv).accept(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Looks up cbx once through this class's lookup and caches the handle, or the translated error,
    * in slot 1. get rethrows a cached error on every later call.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage l = FLYWEIGHTS.get(1);
      if (l == null) {
         try {
            l = Linkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutOpenWindow.class, "cbx", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            l = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            l = Linkage.keep(1, (Object) null, error);
         }
      }

      return (MethodHandle) l.get();
   }

   /**
    * Matches the cbx signature of three Object parameters returning Object, so findStatic can
    * locate it.
    */
   private static MethodType bootstrapType() {
      Class<?>[] ptype = new Class<?>[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, ptype);
   }

   /**
    * Expected call-site type: an Object receiver and the packet, returning void. Linkage.site
    * checks the site's target type against it.
    */
   private static MethodType acceptType() {
      Class<?>[] ptype = new Class<?>[]{Object.class, PacketPlayOutOpenWindow.class};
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
       * Publishes into an empty slot only, then returns whatever the slot holds, so racing callers
       * all see the same first Linkage.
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
       * Invokes the bootstrap and accepts only a CallSite whose target type equals args[2]. Errors
       * pass through, and other throwables become BootstrapMethodError.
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
       * Requires at least two bootstrap parameters, the first being MethodHandles.Lookup. It then
       * passes the bootstrap result through an identity handle for the class in args[2].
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
       * Maps a reflective exception to a LinkageError. An existing LinkageError cause is returned
       * as it is; otherwise the access, missing-method and missing-field cases get their Error
       * counterparts, anything else becomes IncompatibleClassChangeError, and the cause is
       * chained.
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
       * Throws t with T inferred as unchecked, which lets a checked exception escape without a
       * throws clause; it never returns normally.
       */
      static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
         throw (T) t;
      }
   }
}
