/*
 * Wraps a packet that carries an integer id, and routes both its ordinal value and its handling
 * through lazily linked method handles. The static initializer calls initCount, which links a call
 * site through the bootstrap method cwn into slot 0 of Cell.constants. handle() goes through
 * dispatch, which links slot 2 on its first use and then passes the packet to the handler. Both
 * links take the bootstrap handle from slot 1, so slot 1 is filled first. A slot is filled at most
 * once, with either the linked value or the LinkageError raised, and a filled slot is not linked
 * again.
 */
package me.brasavia.verus.compat.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

/**
 * Subclasses set id. ordinal() reports one class-wide value fixed during class initialisation,
 * shared by every instance.
 */
public abstract class VPacketPlayOutSpawnEntityLiving extends VPacket {
   /**
    * Assigned once by the static initializer from initCount().
    */
   private static final int count;
   /**
    * Set by subclasses; this class only reads it, in getId().
    */
   protected int id;

   public int getId() {
      return this.id;
   }

   // Call-site bootstrap: the hex text holds Base64 data, XORed with a fixed key, naming the target to resolve.
   public static Object cwn(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Collects one character for each group of input characters parsed from name.
      StringBuilder builder = new StringBuilder();

      for(int index = 0x40b4 ^ 0x40b4; index < ((String)name).length(); index += 2) {
         // Each step parses a short substring with Integer.parseInt. Math.min keeps the
         // substring's end inside the string, so a short last group is still parsed and no index
         // error is raised.
         builder.append((char)Integer.parseInt(((String)name).substring(index, Math.min(index + (0x4783 ^ 0x4781), ((String)name).length())), 0x6cf5 ^ (int)5551948316226383077L));
      }

      // Text that is not valid Base64 throws IllegalArgumentException here, and site() wraps it in
      // a BootstrapMethodError.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // The key bytes set below are fixed, and each output byte is decoded[i] XOR key[i %
      // key.length].
      byte[] key = new byte[0x722b ^ 0x723b];
      key[0x4bef ^ (int)-4954810655057097751L] = (byte)(0xffffdb5f ^ (int)5079730478940955830L);
      key[(int)1481751463578313873L ^ 0x2493] = (byte)((int)-2302286965271166879L ^ 0xffffffaa);
      key[0x6c95 ^ 0x6c9a] = (byte)(0x75e5 ^ 0x75d2);
      key[0x33e0 ^ (int)-6923231159367224352L] = (byte)(0xffff80fe ^ 0x7f00);
      key[0x2ca ^ 0x2c7] = (byte)(0x25a5 ^ (int)-7685564992296311353L);
      key[(int)659687202636169830L ^ 0x26f] = (byte)(0xffff8726 ^ 0x788b);
      key[0x7dc7 ^ 0x7dcd] = (byte)(0xfffff90b ^ (int)5689033484652250831L);
      key[(int)-6922742551002731867L ^ 0x2aa4] = (byte)((int)-2989403680190465336L ^ 0x7a9d);
      key[0x4b8e ^ 0x4b8d] = (byte)((int)7359543615518944443L ^ 0x2cd3);
      key[0xc27 ^ 0xc2f] = (byte)(0x282 ^ (int)88234352135111296L);
      key[0x51ae ^ (int)6509892689440297378L] = (byte)((int)-2537620644464417651L ^ 0x24aa);
      key[(int)6741570741579298470L ^ 0x36a8] = (byte)(0x4e7f ^ 0x4e4d);
      key[0x67b5 ^ 0x67b0] = (byte)(0x3ffd ^ 0x3ffa);
      key[0x9e3 ^ (int)7638864447087315432L] = (byte)(0xffff9f9a ^ (int)4166978657853661270L);
      key[0x775a ^ 0x775e] = (byte)((int)1058153390523049839L ^ 0x676e);
      int position = (int)-324625929018001746L ^ 0x36ae;

      while(position < decoded.length) {
         // The modulo cycles through the key, so data longer than the key reuses it from the
         // start, and data shorter than the key uses only its first bytes.
         byte keyByte = key[position % key.length];
         plain[position] = (byte)(decoded[position] ^ keyByte);
         ++position;
      }

      // Laid out for resolveHandle: the leading slots take the decoded text pieces, and two later
      // slots receive the lookup and the requested call-site type.
      Object[] parts = new Object[(int)5399071931737572488L ^ 0x48e];
      // new String(plain) uses the platform default charset. The text is split on a fixed
      // separator with a limit. arraycopy throws if the split yields fewer pieces than it copies,
      // and site() reports that as a BootstrapMethodError.
      System.arraycopy((new String(plain)).split("LhV2lNGG", (int)897981110728815446L ^ 0x7352), 0x3f08 ^ 0x3f08, parts, (int)1879108690909349438L ^ 0x463e, 0x68a0 ^ 0x68a4);
      parts[0x8b0 ^ 0x8b4] = lookup;
      parts[0x2eea ^ 0x2eef] = type;
      // A ConstantCallSite keeps this target for good once linking succeeds.
      return toConstantSite(resolveHandle(parts));
   }

   /**
    * The handle must already have the requested type, since site() compares the target type with
    * it.
    */
   public static Object toConstantSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   @Override
   public void handle(PacketHandler handler) {
      dispatch(handler, this);
   }

   /**
    * kind selects findStatic for one value, findVirtual for another, and findSpecial for every
    * other value, which also uses caller as the special caller class. Lookup access checks apply.
    */
   public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer)kind).intValue() == (0x4319 ^ 0x41b8) ? ((Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == (0x52f0 ^ 0x79d4) ? ((Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Parses the kind number, loads the owner class by name, and builds the MethodType from a
         // descriptor string with the class loader of a named class. It loads the caller class,
         // then asType adapts the handle to the type stored in parts. An unknown class name throws
         // ClassNotFoundException, and an impossible conversion throws WrongMethodTypeException.
         return ((MethodHandle)findMethodHandle(Integer.parseInt((String)parts[0x4247 ^ 0x4244]), parts[(int)4967910545828106845L ^ 0x5259], Class.forName((String)parts[0x2e6d ^ (int)-978512310169489811L]), parts[(int)5974318707239818426L ^ 0x14bb], MethodType.fromMethodDescriptorString((String)parts[0x73d0 ^ 0x73d2], Class.forName(parts[0x4bea ^ (int)8034767995492387822L].toString()).getClassLoader()), Class.forName(parts[(int)8542741293783078775L ^ 0x5773].toString()))).asType((MethodType)parts[0x4783 ^ 0x4786]);
      } catch (Throwable thrown) {
         // Java's precise rethrow lets the caught Throwable leave under the declared exceptions.
         throw thrown;
      }
   }

   @Override
   public int ordinal() {
      return count;
   }

   /**
    * Runs once, inside class initialisation. Slot 0 is linked only if it is still empty. Any
    * LinkageError, including one rethrown from the bootstrap slot, is stored in slot 0 instead of
    * escaping. The returned value comes from VPacket.count().
    */
   private static int initCount() {
      Cell linked = (Cell)Cell.constants.get(0);
      if (linked == null) {
         try {
            // Passes the bootstrap handle, this class's lookup, the encoded name and the expected
            // ()int type. site() rejects a target of any other type.
            linked = Cell.keep(0, Cell.site(bootstrapHandle(), MethodHandles.lookup(), "6b7a446c4247527869473578782f5439435252585259736d3551747561706c68646f4f307255514a56304f4e65353034594753435a586239714b31654c5564447253577148323943683352723262324154685262575a6b5a6f7a347a613664485263367275556b57666c2b6f5a36636d526b44424b557668724a6f56446e78777557503857773d3d", countType()), null);
         } catch (LinkageError error) {
            linked = Cell.keep(0, (Object)null, error);
         }
      }

      try {
         return VPacket.count();
      } catch (Throwable thrown) {
         // An exception escaping here fails class initialisation, because this runs from the
         // static initializer.
         throw Cell.pass(thrown);
      }
   }

   /**
    * Resolves cwn once into slot 1. If that failed, the stored LinkageError is thrown on this call
    * and on every later one.
    */
   private static MethodHandle bootstrapHandle() {
      Cell linked = (Cell)Cell.constants.get(1);
      if (linked == null) {
         try {
            linked = Cell.keep(1, MethodHandles.lookup().findStatic(VPacketPlayOutSpawnEntityLiving.class, "cwn", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective exceptions are converted to a LinkageError so they fit the slot's error
            // field.
            linked = Cell.keep(1, (Object)null, Cell.failure(error));
         } catch (LinkageError error) {
            linked = Cell.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Must match cwn's signature; otherwise findStatic raises NoSuchMethodException, which is
    * cached as NoSuchMethodError.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * The target type site() requires of the slot 0 call site.
    */
   private static MethodType countType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Links slot 2 on the first call only, then calls handler.handle(packet). A handler that is not
    * a PacketHandler throws ClassCastException, which passes through unchanged.
    */
   private static void dispatch(Object handler, VPacketPlayOutSpawnEntityLiving packet) {
      Cell linked = (Cell)Cell.constants.get(2);
      if (linked == null) {
         try {
            linked = Cell.keep(2, Cell.site(bootstrapHandle(), MethodHandles.lookup(), "6b7a446c4247527869473578782f5439435252585259736d3551747561706c68646f4f6c7645354d596c616450713463535761485a473749746f42504e41426273424b4d414742706a57786e3461796146513538634c6c396877566b4b49566c644d797176303153417869494d4c6b646369694b62322f6470626749456c4e556c54432f4779355275574668787147346477355454724567767a74785a70357552384f7770564d62666c3649504b55504f69362f54477237397142704a5855477a32582f58413d3d", dispatchType()), null);
         } catch (LinkageError error) {
            linked = Cell.keep(2, (Object)null, error);
         }
      }

      try {
         ((PacketHandler) handler).handle(packet);
      } catch (Throwable thrown) {
         // Rethrows whatever handle() raised, checked exceptions included, without wrapping.
         throw Cell.pass(thrown);
      }
   }

   /**
    * Type required of the slot 2 call site: (Object, this packet class) returning void.
    */
   private static MethodType dispatchType() {
      Class[] parameters = new Class[]{Object.class, VPacketPlayOutSpawnEntityLiving.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   static {
      count = initCount();
   }

   // Lazily linked slots: each holds either the linked value or the error raised while linking it.
   private static final class Cell {
      /**
       * Slot 0 holds the ordinal call site, slot 1 the bootstrap handle and slot 2 the dispatch
       * call site. null means not linked yet.
       */
      static final AtomicReferenceArray constants = new AtomicReferenceArray(3);
      final Object value;
      final LinkageError error;

      Cell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Cell keep(int cell, Object value, LinkageError error) {
         // compareAndSet installs only into an empty slot, so when threads race the first Cell
         // wins and every caller gets that same stored Cell back.
         constants.compareAndSet(cell, (Object)null, new Cell(value, error));
         return (Cell)constants.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * arguments are (lookup, name, expected type). The result must be a CallSite whose target
       * type equals arguments[2]; otherwise ClassCastException or WrongMethodTypeException is
       * raised and then wrapped.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors pass through unwrapped. BootstrapMethodError is itself a LinkageError, so
            // callers catch it and cache it.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Accepts only a bootstrap whose first of at least two parameters is Lookup. Its result goes
       * through identity for the class in arguments[2], which converts it to that type or fails.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == Lookup.class) {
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
       * A LinkageError cause is reused as is. Otherwise each reflective exception type maps to its
       * matching error, with IncompatibleClassChangeError as the default; the three checked types
       * are unrelated, so at most one check matches.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            Object error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            // The error's cause is the exception's own cause if there is one, else the exception
            // itself.
            return (LinkageError)error;
         }
      }

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so the throwable leaves unchanged. The RuntimeException return
         // type lets callers write throw Cell.pass(t).
         throw (T)thrown;
      }
   }
}
