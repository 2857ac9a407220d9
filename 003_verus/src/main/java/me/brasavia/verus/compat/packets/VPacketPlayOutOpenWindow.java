/*
 * Handles a window-open packet that has no fields of its own: its ordinal is read once when the
 * class loads, and handle forwards the packet to a PacketHandler. countSite and dispatchHandle
 * each link a call site on first use. bootstrapHandle finds the static dfd method, dfd decodes a
 * string into parts, resolveTarget builds a method handle from them, and constantSite wraps it.
 * CallSiteLinkage stores each link outcome, a value or a LinkageError, in one of three shared
 * slots: 0 for count, 1 for the bootstrap and 2 for dispatch.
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

public abstract class VPacketPlayOutOpenWindow extends VPacket {

   // Resolved once through an encoded call site
   private static final int count = countSite();


   @Override
   public void handle(PacketHandler handler) {
      // dispatchHandle links slot 2 once and then calls handler.handle(this); exceptions from the
      // handler come back unwrapped.
      dispatchHandle(handler, this);
   }

   public static Object constantSite(Object target) {
      // The target must be a MethodHandle, or the cast throws ClassCastException, and the call
      // site keeps it as its target for good.
      return new ConstantCallSite((MethodHandle)target);
   }

   // Picks findStatic, findVirtual or findSpecial by the decoded kind
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // The kind picks between a static and a virtual lookup; any other kind goes to findSpecial,
      // the only branch that uses caller.
      return ((Integer)kind).intValue() == (0xba4 ^ 0x9ba) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == ((int) 2835993568705799067L ^ 0x2b47) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   public static Object resolveTarget(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // The kind text is parsed into an int for findHandle, and the descriptor is resolved with
         // the class loader of a class named in parts. asType then adapts the handle to the
         // call-site type held in parts. A bad number or an unknown class name throws before any
         // handle is found.
         return ((MethodHandle)findHandle(Integer.parseInt((String)parts[0xae ^ (int) -4482837910080454483L]), parts[0x7b12 ^ 0x7b16], Class.forName((String)parts[0x65e6 ^ (int) 4750020296486970854L]), parts[0x6fb7 ^ 0x6fb6], MethodType.fromMethodDescriptorString((String)parts[0x5524 ^ (int) -6644883318280006362L], Class.forName(parts[0x6bcb ^ (int) -2082260158678799409L].toString()).getClassLoader()), Class.forName(parts[0x340a ^ (int) 5328583276367983630L].toString()))).asType((MethodType)parts[0x6a4a ^ (int) 3721459810453973583L]);
      } catch (Throwable e) {
         // Precise rethrow lets this compile with only the declared checked exceptions.
         throw e;
      }
   }

   @Override
   public int ordinal() {
      // ordinal gives back the value fixed when the class loaded.
      return count;
   }

   // Bootstrap: hex -> Base64 -> XOR, then splits the result into the call-site parts
   public static Object dfd(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();

      for(int i = 0x2514 ^ 0x2514; i < ((String)encoded).length(); i += 2) {
         // Each chunk is parsed as a number and added as one char; Math.min stops the last chunk
         // at the end of the string.
         builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x68d9 ^ (int) -459939432024217381L), ((String)encoded).length())), 0x7bbc ^ (int) 4069778557193190316L));
      }

      // Malformed Base64 makes decode throw IllegalArgumentException.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // The key's slots are set one at a time below, and together they form a key that repeats.
      byte[] key = new byte[0x24b3 ^ (int) 1625418652205458595L];
      key[0x158e ^ (int) -2352242477215246964L] = (byte) (0xffffe54f ^ (int) 5887466144868080366L);
      key[0x2de0 ^ (int) -1053797297252454940L] = (byte) (0xffffdbd8 ^ (int) 8185616910604313716L);
      key[0x423d ^ (int) 3510558185867985463L] = (byte) ((int) -8746862676837116472L ^ 0xffffaa2d);
      key[0x61ce ^ 0x61cb] = (byte) ((int) 900326558009399093L ^ 0x173c);
      key[0x3443 ^ 0x3444] = (byte) (0x5411 ^ (int) -6774443003923639210L);
      key[(int) 7087797289489562470L ^ 0x7b6d] = (byte) ((int) -9100485583632835425L ^ 0xffffa309);
      key[0x379 ^ (int) 4728094462671061876L] = (byte) (0xffffe33a ^ (int) 2251688913334705315L);
      key[(int) 1743593268605623185L ^ 0x1b92] = (byte) (0xffffbc53 ^ (int) -3414397712106241066L);
      key[(int) -8677056813893418591L ^ 0x1ad] = (byte) (0x60c9 ^ (int) 2460085558374850773L);
      key[0x40ae ^ (int) 6701843389307961518L] = (byte) ((int) 2337018961339645347L ^ 0xffff8205);
      key[0x763b ^ (int) 7939304036577080883L] = (byte) (0xffffd94a ^ (int) -5619010274888505671L);
      key[0x5937 ^ 0x593e] = (byte) ((int) 2029406419983298612L ^ 0xffff8fa6);
      key[0x2e44 ^ (int) 7342151274302811714L] = (byte) (0xffff94c2 ^ 0x6b30);
      key[0x6930 ^ (int) -2050242143854761679L] = (byte) (0x2e0f ^ 0x2e5b);
      key[0x19b ^ 0x194] = (byte) (0x3d91 ^ (int) 155702661948128671L);
      for(int i = 0x1af1 ^ 0x1af1; i < decoded.length; ++i) {
         // Byte i is XORed with key slot i modulo the key length, so the key starts over at slot 0
         // once it runs out.
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ keyByte);
      }

      Object[] parts = new Object[0x3cf9 ^ (int) -6853889921690616577L];
      // The plain bytes become a String with the default charset, and the split pieces are copied
      // into the start of parts.
      System.arraycopy((new String(plain)).split("ECf0azdz", 0xa38 ^ (int) 3930643602740349500L), (int) -6863751338400907277L ^ 0x7ff3, parts, 0xe9 ^ (int) -6848056106267180823L, 0x1723 ^ (int) 5944870405708715815L);
      // The real Lookup and MethodType objects go into the slots that resolveTarget casts, rather
      // than decoded text.
      parts[0x5cc7 ^ (int) 7208873749003656387L] = lookup;
      parts[0x6dcc ^ (int) 3056583862122474953L] = type;
      return constantSite(resolveTarget(parts));
   }

   private static int countSite() {
      // Slot 0 is linked only while it is empty, and a LinkageError is stored instead of being
      // thrown. The count itself comes from VPacket.count().
      CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
      if(linked == null) {
         try {
            // The call site returned by dfd must have the ()int type from countType, or site
            // throws WrongMethodTypeException.
            linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "797a475036636c2f6b796d412b4e576e4d75396c664e4d6e6a2b62445a49496d6837795639332f795a587256657666567a57715a496f66436966646c316e563636535445362f74676e434f633561445665716c68644d49757775725a5a34594373505456393262396569615048655447796a6d54505a666f304b4975", countType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(0, null, error);
         }
      }

      try {
         return VPacket.count();
      } catch (Throwable thrown) {
         // pass rethrows without wrapping, so a checked exception can escape a method that does
         // not declare it.
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 caches the dfd handle; any later call after a failed lookup throws the stored error
      // again.
      CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
      if(linked == null) {
         try {
            // bootstrapType must match dfd exactly, with three Object parameters and an Object
            // result, or findStatic fails.
            linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayOutOpenWindow.class, "dfd", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType countType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(int.class, parameters);
   }

   private static void dispatchHandle(Object handler, VPacketPlayOutOpenWindow packet) {
      // The dispatch link uses slot 2 and must produce the (Object, VPacketPlayOutOpenWindow)void
      // type from dispatchType.
      CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "797a475036636c2f6b796d412b4e576e4d75396c664e4d6e6a2b62445a49496d68377945356e573355472f46503854783547696349352f336c394e662f7a4276334444623763316e6c697557313662774c5068366174783837656a4a4a70346968664f4c355861704d5348514d645077337961524b4a3769684f497a365746747a544856396f4e666f6961512b59446954505668642b6b6831637263624a77516d7679422b5775694b566a6a463865317a584f5750634b7130364d75", dispatchType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(2, null, error);
         }
      }

      try {
         ((PacketHandler) handler).handle(packet);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType dispatchType() {
      Class<?>[] parameters = {Object.class, VPacketPlayOutOpenWindow.class};
      return MethodType.methodType(void.class, parameters);
   }

   // Caches each linked call site or the error raised while linking it
   private static final class CallSiteLinkage {

      /**
       * The slots are indexed 0 to 2, are shared by all threads and stay null until a link is
       * tried.
       */
      static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(3);
      final Object value;
      final LinkageError error;

      CallSiteLinkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
         // The first result stored wins; a caller that loses the race gets the stored winner back
         // from cells.get.
         cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A stored error is thrown again each time; otherwise the linked value is returned.
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // The bootstrap result must be a CallSite whose target type equals arguments[2]. An
            // Error is rethrown as it is, and any other failure is wrapped in
            // BootstrapMethodError.
            Object made = bootstrap.invokeWithArguments(arguments);
            if(!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if(!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // The bootstrap must take a Lookup first and at least two parameters; identity for the
            // class in arguments[2] then casts the bootstrap's result to that class.
            if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // Reuses a LinkageError cause, or else builds an error of a matching kind, with
         // IncompatibleClassChangeError as the default.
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

            // The cause is set to the innermost cause that is available, or to the exception
            // itself when it has none.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // T is erased, so the cast is never checked at runtime and the original throwable is
         // thrown as it is.
         throw (T) thrown;
      }
   }
}
