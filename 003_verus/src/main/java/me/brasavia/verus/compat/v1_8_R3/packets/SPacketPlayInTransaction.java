/*
 * Adapts a server transaction packet to the VPacketPlayInTransaction form by calling targets that
 * are resolved at run time instead of named in the code. Each target is found by passing an
 * encoded string to dkr, which decodes it into a class name, member name and descriptor and looks
 * up a method handle for them. Linkage keeps each resolved call site, or the linkage error that
 * stopped it, in one of three slots. Later calls then reuse the stored site or rethrow the same
 * error.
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

import me.brasavia.verus.compat.packets.VPacketPlayInTransaction;

import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;

/**
 * Both accept methods go through call sites built on first use and shared by every instance.
 */
public class SPacketPlayInTransaction extends VPacketPlayInTransaction {
   public void accept(PacketPlayInTransaction pkt) {
      // The short comes from the call site in slot 0; its target is decided only by the decoded
      // string.
      this.id = (short)invokeShort(pkt);
   }

   /**
    * Reads the decoded descriptor fields from fixed slots: the kind as a parsed integer, the
    * lookup, the owner class, the member name, the descriptor, the class whose loader parses that
    * descriptor, and the special caller. It then adapts the handle to the requested call type with
    * asType, so the result matches what Linkage.site checks.
    */
   public static Object resolveHandle5(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle)lookupMethodHandle(Integer.parseInt((String)args[20444 ^ (int)-3979635087799988257L]), args[5398 ^ (int)-3105741850179267310L], Class.forName((String)args[(int)7860680876357605340L ^ 22492]), args[5567 ^ 5566], MethodType.fromMethodDescriptorString((String)args[1258 ^ 1256], Class.forName(args[26938 ^ (int)6308068534068996414L].toString()).getClassLoader()), Class.forName(args[24602 ^ 24606].toString()))).asType((MethodType)args[(int)-5212999216737003562L ^ 22483]);
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * The kind value selects findStatic, then findVirtual, and otherwise findSpecial; specialCaller
    * is used only in that last case.
    */
   public static Object lookupMethodHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer)kind).intValue() == ((int)-6164785212438861204L ^ 10280)?((MethodHandles.Lookup)lookup).findStatic((Class)refc, (String)name, (MethodType)type):(((Integer)kind).intValue() == (32569 ^ 22681)?((MethodHandles.Lookup)lookup).findVirtual((Class)refc, (String)name, (MethodType)type):((MethodHandles.Lookup)lookup).findSpecial((Class)refc, (String)name, (MethodType)type, (Class)specialCaller));
   }

   // Bootstrap: hex-decodes and Base64-decodes the descriptor, XORs it with the key, then resolves the target handle.
   public static Object dkr(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder chars = new StringBuilder();

      // Takes two characters per step; Math.min keeps an odd-length input from reading past the
      // end, so a trailing single digit is parsed on its own. For example, "4A" becomes the char
      // with value 74.
      for(int i = 15795 ^ 15795; i < ((String)encoded).length(); i += 2) {
         chars.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (28117 ^ 28119), ((String)encoded).length())), 16996 ^ (int)2713307054801437300L));
      }

      byte[] decoded = Base64.getDecoder().decode(chars.toString());
      byte[] plain = new byte[decoded.length];
      // The repeating key is filled byte by byte below; changing any entry changes the plain text
      // of every encoded string.
      byte[] key = new byte[10527 ^ 10511];
      key[16581 ^ 16579] = (byte)((int)-7801920715816429088L ^ 6529);
      key[12715 ^ 12716] = (byte)((int)5570728752217881602L ^ 31758);
      key[(int)5123669768200528496L ^ 8818] = (byte)(24548 ^ (int)-5820036013019340836L);
      key[2667 ^ (int)-2167461301830284694L] = (byte)(-22105 ^ 22018);
      key[(int)4993838919796659031L ^ 4948] = (byte)((int)-3077566894782265000L ^ 18760);
      key[20357 ^ (int)2696379789823987595L] = (byte)((int)-2833490135348125849L ^ 24394);
      key[8318 ^ (int)-4902291348285022086L] = (byte)(19183 ^ (int)-6079489352373613829L);
      key[21712 ^ 21720] = (byte)(11939 ^ 11973);
      key[31781 ^ 31788] = (byte)((int)4177414384705868287L ^ -4489);
      key[(int)901436566537246807L ^ 6235] = (byte)(-8980 ^ (int)208201155308692264L);
      key[4742 ^ (int)4775868955862504075L] = (byte)(-14173 ^ 14133);
      key[25413 ^ (int)2046008375547814734L] = (byte)((int)1292793943599107749L ^ -20212);
      key[22462 ^ (int)2699992926766782385L] = (byte)(-14248 ^ (int)951153261119813589L);
      key[9192 ^ (int)7691286528684729325L] = (byte)(28008 ^ (int)-7777317399388197548L);
      key[(int)8688634241837188017L ^ 17339] = (byte)(22507 ^ (int)367045791992272895L);

      // Byte i is XORed with key[i mod key length], so the key wraps around for input longer than
      // itself.
      for(int i = 24567 ^ (int)6061304928993828855L; i < decoded.length; ++i) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ keyByte);
      }

      Object[] parts = new Object[18234 ^ (int)5314065539583199036L];
      // The split limit keeps any further markers inside the last piece; the pieces fill the front
      // of parts, leaving slots for the lookup and the type.
      System.arraycopy((new String(plain)).split("5z8m1C35", 16474 ^ 16478), 16513 ^ 16513, parts, (int)8352692298059894161L ^ 19857, 24623 ^ (int)6550228007217291307L);
      parts[22162 ^ (int)923323895971337878L] = lookup;
      parts[(int)-6569645137750644614L ^ 10367] = type;
      // The result is wrapped so its target can never be replaced after linking.
      return wrapCallSite(resolveHandle5(parts));
   }

   public static Object wrapCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   @Override
   public void accept(Object packet) {
      invokeVoid(this, (PacketPlayInTransaction)packet);
   }

   private static short invokeShort(Object packet) {
      // A stored LinkageError is cached too, so a failed link is not retried and each call
      // rethrows the same error.
      Linkage linked = (Linkage)Linkage.cells.get(0);
      if(linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6273424d506e6c5644326b462b6e5850734c686536484c5458574936536c4254587464476d757247544f3572774578416546305952516a635a73697135557a75644d785866694647575746587979656370714e587457325565794d6846456866552f497378505856487267786c516b6b49413d3d", shortCallType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         // invokeExact needs the exact type (Object)short; the cast to short and the Object
         // argument make the call match the type that Linkage.site checked.
         return (short)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         // pass never returns normally; its return type only lets the throw statement compile
         // while checked exceptions pass through unchanged.
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 holds the handle to dkr, shared by both call sites.
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if(linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(SPacketPlayInTransaction.class, "dkr", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective exceptions are turned into linkage errors so that they can be cached like
            // the others.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType shortCallType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Short.TYPE, parameters);
   }

   private static void invokeVoid(Object self, PacketPlayInTransaction packet) {
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if(linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "626341576648464b4147495634695359367542492f335857466e4e375552467445715a696d4a75756374387a69306878643163456542576d522f6d6c3955626f645056556357313144316755365872617066565a35472f4c44576f7355564250566231317971667a58666b31337742394a5839534f553745657379777555446b62734262596e566146534d56375762666f6551432b7a48364145394744303563422b742f7a4c44475165783537465a455a6c305066776672594d43722b42616b567042434b486b4e496a395475535359384b493d", voidCallType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      // self is passed as Object so the static argument types match voidCallType exactly.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(self, packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType voidCallType() {
      Class<?>[] parameters = new Class[]{Object.class, PacketPlayInTransaction.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static final class Linkage {
      /**
       * Slot 0 holds the short call site, slot 1 the bootstrap handle, and slot 2 the void call
       * site.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(3);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet installs a value only into an empty slot, and the slot is then read back.
       * Threads that race on first use therefore all get the first stored result, even if their
       * own differs.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, (Object)null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      Object get() {
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * The arguments are the lookup, the encoded string and the requested type. The made site is
       * accepted only if it is a CallSite whose target type equals that requested type at
       * arguments[2].
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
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
            // Errors propagate unchanged, while other throwables are wrapped in
            // BootstrapMethodError, a LinkageError that the callers cache.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Requires a bootstrap whose first parameter is a Lookup and that takes at least two
       * parameters. Its result is passed through an identity handle for the class at arguments[2],
       * which casts it to that class.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if(bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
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
       * A LinkageError cause is returned as is. Otherwise the error type follows the exception
       * type, and IncompatibleClassChangeError is the fallback. For example, a
       * NoSuchMethodException with no cause becomes a NoSuchMethodError with the same message, and
       * the exception itself is set as its cause.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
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

            ((LinkageError)error).initCause(thrown.getCause() == null?thrown:thrown.getCause());
            return (LinkageError)error;
         }
      }

      /**
       * T is inferred as RuntimeException at each call, and the erased cast lets any checked
       * throwable escape undeclared.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
