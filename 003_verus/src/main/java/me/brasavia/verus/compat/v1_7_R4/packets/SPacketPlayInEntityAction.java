/*
 * Fills a version-neutral entity-action wrapper from the server's PacketPlayInEntityAction by
 * setting the inherited action and value fields. Neither the two packet reads nor the forwarding
 * done by accept(Object) calls a method directly. Each goes through a call site that is built once
 * from an encoded string by dmv and then kept in a slot of CallSiteLinkage.cells. dmv turns the
 * string into the pieces of a method reference, findMethodHandle looks it up, resolveMethodHandle
 * fits it to the requested type, and toConstantCallSite fixes it as the site's target. A failed
 * link is also stored in its slot, so later calls rethrow the same error instead of linking again.
 */
package me.brasavia.verus.compat.v1_7_R4.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.packets.VPacketPlayInEntityAction;

import net.minecraft.server.v1_7_R4.PacketPlayInEntityAction;

public class SPacketPlayInEntityAction extends VPacketPlayInEntityAction {
   public static Object resolveMethodHandle(Object[] parts)
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Reads from the parts a call kind as decimal text, the lookup, an owner class name, a
         // member name, and a descriptor resolved with the class loader of another named class. It
         // also reads a caller class used only for special calls, then adapts the handle with
         // asType to the MethodType stored in the parts, so the later invokeExact sees exactly
         // that type.
         return ((MethodHandle)findMethodHandle(
               Integer.parseInt((String)parts[(int) 338649087433773620L ^ 0x1237]),
               parts[(int) 5196603149019800166L ^ 0x6262],
               Class.forName((String)parts[(int) 3072429173298435153L ^ 0x1451]),
               parts[(int) 4854084369066781454L ^ 0x6b0f],
               MethodType.fromMethodDescriptorString(
                  (String)parts[0x511e ^ 0x511c], Class.forName(parts[0x35c8 ^ 0x35cc].toString()).getClassLoader()
               ),
               Class.forName(parts[(int) 1269123360923606765L ^ 0x5ee9].toString())
            ))
            .asType((MethodType)parts[0x72bc ^ 0x72b9]);
      } catch (Throwable thrown) {
         throw thrown;
      }
   }

   // Decodes the hex text, then Base64, then XORs it with the key to get the parts of the call target.
   public static Object dmv(Object lookup, Object encoded, Object type)
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();

      // Each step takes two characters, and Math.min lets an odd trailing character be parsed
      // alone; for example "41" parses to 65 and appends 'A'.
      for (int i = 0x20e4 ^ (int) 228772584072683748L; i < ((String)encoded).length(); i += 2) {
         builder.append(
            (char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x525d ^ 0x525f), ((String)encoded).length())), 0x7edc ^ 0x7ecc)
         );
      }

      // The rebuilt text must be valid Base64, or decode throws IllegalArgumentException out of
      // the bootstrap.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      byte[] key = new byte[(int) 5573903446014185073L ^ 0x4e61];
      key[0x59b0 ^ 0x59b8] = (byte) ((int) -4227739478585748616L ^ 0x533b);
      key[0x5f64 ^ 0x5f64] = (byte) ((int) 5918051998552296815L ^ 0xd46);
      key[0x64b0 ^ 0x64b2] = (byte) ((int) -7830733211863861489L ^ 0x3723);
      key[0x1cf7 ^ 0x1cfd] = (byte) (0x37a5 ^ 0x37eb);
      key[(int) 5002028237019161459L ^ 0x2378] = (byte) (0x7a3f ^ (int) 8419512170890427003L);
      key[0x13d2 ^ (int) 1933382835419222995L] = (byte) (0xad9 ^ 0xa99);
      key[(int) 8428511845362465186L ^ 0x79a6] = (byte) ((int) 3514691980221227233L ^ 0xffffdf7d);
      key[(int) -7264809238403196028L ^ 0x5b81] = (byte) (0xffffa473 ^ 0x5be2);
      key[0x5cca ^ (int) -7725626102181241660L] = (byte) (0xffffcee2 ^ (int) -795318928359280289L);
      key[0x1a8f ^ 0x1a8c] = (byte) (0xffff81f6 ^ (int) -7300487136594067883L);
      key[0x6bb2 ^ (int) -1777090027784737858L] = (byte) (0x5c38 ^ 0x5c21);
      key[(int) -298775324022264483L ^ 0x2d5b] = (byte) ((int) 964096127886436377L ^ 0x287b);
      key[0x7b78 ^ (int) -6963169828324476043L] = (byte) (0xffff91ab ^ 0x6e25);
      key[0x7cb7 ^ 0x7cbe] = (byte) (0xffffca73 ^ 0x3592);
      key[0x601b ^ (int) -4140780959370813412L] = (byte) (0x293e ^ (int) -5009925947437078185L);

      // The key repeats through the modulo, so the byte at index key.length is XORed with key[0]
      // again.
      for (int i = 0x2d27 ^ (int) -1532941525216907993L; i < decoded.length; i++) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ keyByte);
      }

      Object[] parts = new Object[0xd84 ^ 0xd82];
      // new String(plain) uses the platform default charset. The split pieces, copied from their
      // start, fill the leading slots, and if the split yields fewer pieces than the copy length,
      // arraycopy throws IndexOutOfBoundsException.
      System.arraycopy(new String(plain).split("uNK2xEJU", (int) -5672609980683880009L ^ 0x79b3),
            (int) -5088349563475960656L ^ 0x5cb0, parts, 0x256 ^ 0x256, (int) -8252584332741299082L ^ 0x3472);
      // The lookup and the expected type go into fixed slots, where resolveMethodHandle reads them
      // back.
      parts[0x7731 ^ 0x7735] = lookup;
      parts[(int) -5774450295291491210L ^ 0x4c73] = type;
      return toConstantCallSite(resolveMethodHandle(parts));
   }

   public void accept(PacketPlayInEntityAction packet) {
      // There is no default branch, so an index outside 0 to 6 leaves the previous action in
      // place.
      switch (actionIndex(packet)) {
         case 0:
            this.action = PlayerAction.OPEN_INVENTORY;
            break;
         case 1:
            this.action = PlayerAction.START_SNEAKING;
            break;
         case 2:
            this.action = PlayerAction.STOP_SNEAKING;
            break;
         case 3:
            this.action = PlayerAction.STOP_SLEEPING;
            break;
         case 4:
            this.action = PlayerAction.START_SPRINTING;
            break;
         case 5:
            this.action = PlayerAction.STOP_SPRINTING;
            break;
         case 6:
            this.action = PlayerAction.RIDING_JUMP;
      }

      // The value is read even when no case matched.
      this.value = readValue(packet);
   }

   @Override
   public void accept(Object packet) {
      // The cast fails with ClassCastException for any other packet type, before any linking is
      // tried.
      invokeAccept(this, (PacketPlayInEntityAction)packet);
   }

   public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
      throws IllegalAccessException,
      NoSuchMethodException {
      // The kind number selects findStatic, then findVirtual, and any other number falls through
      // to findSpecial with the caller class.
      return ((Integer)kind).intValue() == (0x1b31 ^ 0x1b5f)
         ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type)
         : (
            ((Integer)kind).intValue() == ((int) 2366980103440717330L ^ 0x7a22)
               ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type)
               : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller)
         );
   }

   public static Object toConstantCallSite(Object handle) {
      // A ConstantCallSite's target cannot be replaced, so each site keeps the first resolved
      // handle for as long as the class is loaded.
      return new ConstantCallSite((MethodHandle)handle);
   }

   private static int actionIndex(Object packet) {
      // Slot 0 is read first, so after the first successful call no bootstrap work is repeated.
      CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(
               0,
               CallSiteLinkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "527956596a664834444177676b7938696261444f5a5673325364477935314d32644c34636344666533474e434a566a7a385041624943326b494442772b735242536a52467a504c6b4c434a786d51734f544f7249546d4a79564f62577845704143705141447976322b4570386352325172614d3d",
                  bootstrapType()
               ),
               null
            );
         } catch (LinkageError error) {
            // The error is stored so every later call rethrows it through get() without trying to
            // link again.
            linked = CallSiteLinkage.keep(0, null, error);
         }
      }

      try {
         // invokeExact needs the exact (Object)int type, and site() has already checked that the
         // target has that type.
         return (int)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         // pass lets checked throwables from the target escape unwrapped, even though this method
         // declares none.
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 holds the handle to dmv, which all three call sites share as their bootstrap.
      CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(
               1,
               MethodHandles.lookup().findStatic(SPacketPlayInEntityAction.class, "dmv", bootstrapMethodType()),
               null
            );
         } catch (ReflectiveOperationException error) {
            // Reflective lookup failures are turned into the matching LinkageError, so they can be
            // cached like the other link errors.
            linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(1, null, error);
         }
      }

      // If linking failed, get() rethrows the cached error here.
      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapMethodType() {
      // The lookup must match dmv's exact signature, three Object parameters returning Object, or
      // findStatic throws NoSuchMethodException.
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Both packet reads expect a target of type (Object)int.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static int readValue(Object packet) {
      // This works like actionIndex but uses slot 2 and its own encoded string.
      CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(
               2,
               CallSiteLinkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "527956596a664834444177676b7938696261444f5a5673325364477935314d32644c34636344666533474e434a566a7a385041624943326b494442772b735242536a52467a504c6b4c434a786d51734f544f7649546d4a79564f62577845704143705141447976322b4570386352325172614d3d",
                  bootstrapType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(2, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static void invokeAccept(Object target, PacketPlayInEntityAction packet) {
      // This works like the packet reads but uses slot 3, and its target takes the wrapper and the
      // packet and returns nothing.
      CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(
               3,
               CallSiteLinkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "524355437a2f6e6e41776377693335314e2f6a59636c777a4173447a2f4249494e38383464556135346c4964626c7a432f2f6f48485444504852523437645a6c5852424177755859444377746c536377594d2f656445417651746253326c4152427173624a587274324842644e574c6f72756b6e4978624a416970382b704a745143354a774f3777424231736b697332622b76504c3139786335544477315a47453441744c337a36375778494f57584e32663857414465594479647435394a75456d6c3631744c6155424547717874314b4c324d4d673d3d",
                  invokeAcceptType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(3, null, error);
         }
      }

      // The target gets this wrapper as Object and the packet with its exact class, matching
      // invokeAcceptType.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target, packet);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType invokeAcceptType() {
      Class<?>[] parameters = {Object.class, PacketPlayInEntityAction.class};
      return MethodType.methodType(void.class, parameters);
   }

   // Caches each linked call site, or the error from linking it, once per slot.
   private static final class CallSiteLinkage {
      /**
       * The slots are 0 for the action index, 1 for the bootstrap handle, 2 for the value and 3
       * for accept forwarding.
       */
      static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(4);
      final Object value;
      /**
       * A record with a non-null error stands for a failed link, and its value is then null.
       */
      final LinkageError error;

      CallSiteLinkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
         // The compare-and-set only replaces null, so when threads race, the first stored record
         // wins and every caller gets that same record back, even if the bootstrap ran more than
         // once.
         cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // The arguments are the lookup, the encoded text and the expected type, spread over
            // dmv's three Object parameters.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            // arguments[2] is the expected type, and a target of any other type is rejected before
            // the site is cached.
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            // Errors such as LinkageError pass through unchanged, so the callers' LinkageError
            // handlers can cache them.
            throw error;
         } catch (Throwable thrown) {
            // Any other throwable, including the checked exceptions from dmv, is wrapped so that
            // it becomes a LinkageError.
            throw new BootstrapMethodError(thrown);
         }
      }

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

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError that is already the cause is returned as it is.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }
         LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
         // The later checks overwrite the default, so a reflective exception not listed, such as
         // ClassNotFoundException, ends up as IncompatibleClassChangeError.
         if (thrown instanceof IllegalAccessException) {
            error = new IllegalAccessError(thrown.getMessage());
         }
         if (thrown instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(thrown.getMessage());
         }
         if (thrown instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(thrown.getMessage());
         }
         // The original cause is kept where one exists; otherwise the reflective exception itself
         // becomes the cause.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Because T is erased, this cast is not checked at run time. Callers write throw pass(x),
         // so the compiler treats that path as ending.
         throw (T) thrown;
      }
   }
}
