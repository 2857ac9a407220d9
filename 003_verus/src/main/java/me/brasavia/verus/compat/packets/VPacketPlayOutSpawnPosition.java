/*
 * Wraps a packet that carries a BlockPosition, with its ordinal and its handling routed through
 * method handles linked on first use. Class initialisation runs initCount, which links a call site
 * in slot 0 of Cell.constants using the bootstrap method bwr. That handle is itself cached in slot
 * 1. Each handle() call goes through dispatch, which links slot 2 once and then hands the packet
 * to the handler. Linking results and linkage errors are both stored, so no slot is linked twice.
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
import me.brasavia.verus.compat.api.wrapper.BlockPosition;

/**
 * ordinal() returns one static value for the class; the position is the only per-instance state
 * declared here.
 */
public abstract class VPacketPlayOutSpawnPosition extends VPacket {
   /**
    * Assigned once by the static initializer through initCount().
    */
   private static final int count;
   /**
    * Written by subclasses and read only through getPosition().
    */
   protected BlockPosition position;

   /**
    * Wrapping fixes the handle as the site's permanent target; site() later checks that its type
    * matches the one requested.
    */
   public static Object toConstantSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   @Override
   public void handle(PacketHandler handler) {
      dispatch(handler, this);
   }

   /**
    * kind chooses findStatic for one value, findVirtual for another, and findSpecial for all
    * others. findSpecial also takes caller as the special caller class.
    */
   public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer)kind).intValue() == ((int)-7230575102058810077L ^ 0x3429) ? ((Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == (0x50db ^ 0x7baf) ? ((Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   @Override
   public int ordinal() {
      return count;
   }

   /**
    * Reads the kind, owner class name, member name, descriptor and caller class name from parts.
    * It resolves the descriptor against the class loader of a named class. It then adapts the
    * handle with asType to the MethodType stored in parts, which must be the call-site type.
    */
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle)findMethodHandle(Integer.parseInt((String)parts[0x68a3 ^ 0x68a0]), parts[(int)-7580220035914790892L ^ 0x810], Class.forName((String)parts[(int)4821750541002505353L ^ 0x7c89]), parts[0x2616 ^ 0x2617], MethodType.fromMethodDescriptorString((String)parts[0x327 ^ (int)4958845038097335077L], Class.forName(parts[(int)-8612416671325354267L ^ 0x6e1].toString()).getClassLoader()), Class.forName(parts[0xc02 ^ 0xc06].toString()))).asType((MethodType)parts[0x7a4e ^ (int)4575376811583633995L]);
      } catch (Throwable thrown) {
         // Precise rethrow keeps the throws clause limited to the checked exceptions the body can
         // raise.
         throw thrown;
      }
   }

   // Call-site bootstrap: the hex text holds Base64 data, XORed with a fixed key, naming the target to resolve.
   public static Object bwr(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Gathers one character per parsed group of input characters.
      StringBuilder builder = new StringBuilder();

      for(int index = (int)6674191041236588384L ^ 0x5760; index < ((String)name).length(); index += 2) {
         // Integer.parseInt reads each group; Math.min clips the last group to the string's end,
         // so an uneven tail is still parsed.
         builder.append((char)Integer.parseInt(((String)name).substring(index, Math.min(index + ((int)2624803408216881438L ^ 0x791c), ((String)name).length())), (int)6941878700480683324L ^ 0x5d2c));
      }

      // Malformed Base64 raises IllegalArgumentException, which site() turns into a
      // BootstrapMethodError.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // The key is filled with fixed bytes and reused cyclically in the loop below.
      byte[] key = new byte[(int)-7041392628872504433L ^ 0x1b9f];
      key[0x46f9 ^ (int)-8544686853838584075L] = (byte)(0xffffd69a ^ 0x2971);
      key[0x4458 ^ (int)74333518682932304L] = (byte)(0xffff8f5e ^ 0x70a6);
      key[0x5507 ^ 0x550a] = (byte)(0xffff8383 ^ (int)-5548089185031652292L);
      key[0x2035 ^ 0x2036] = (byte)(0x64a4 ^ (int)-6591052135222188868L);
      key[(int)4311423527619135588L ^ 0x864] = (byte)((int)4523766032128541563L ^ 0xfffffc91);
      key[(int)-7007170578566073335L ^ 0x340c] = (byte)(0xffffb978 ^ 0x46a9);
      key[(int)-9049823609698110088L ^ 0x3576] = (byte)((int)-7154646707400079870L ^ 0x609);
      key[0x10d3 ^ (int)241667514709315801L] = (byte)((int)-4277362886478657786L ^ 0xfffff8cf);
      key[(int)8493131788699329090L ^ 0x6243] = (byte)((int)-6012151467832495476L ^ 0x32c9);
      key[(int)56243880936373733L ^ 0x7de1] = (byte)(0xffff9526 ^ 0x6ac4);
      key[(int)7831269064868651421L ^ 0x6194] = (byte)(0xffffb666 ^ 0x49fb);
      key[0x12c5 ^ 0x12c3] = (byte)((int)-5244194534870472500L ^ 0x28f6);
      key[0x7673 ^ (int)-2280772035271428495L] = (byte)((int)-2368073550574648652L ^ 0x2ab);
      key[0x70ba ^ (int)-1633529238382415695L] = (byte)(0xffff965d ^ (int)-8455159978540373538L);
      key[0x6466 ^ 0x6461] = (byte)(0xffffa6ac ^ (int)-1339352059102602969L);
      int position = 0x5d25 ^ (int)-7455214548908221147L;

      while(position < decoded.length) {
         // position % key.length wraps round the key, so input of any length can be processed.
         byte keyByte = key[position % key.length];
         // XOR is its own inverse, so the same key turns the stored bytes back into text.
         plain[position] = (byte)(decoded[position] ^ keyByte);
         ++position;
      }

      // Sized for resolveHandle: the decoded pieces fill the first slots, then the lookup and the
      // call-site type are added.
      Object[] parts = new Object[0x425f ^ (int)-123727979049106855L];
      // The decoded bytes become a String in the platform default charset and are split on a fixed
      // separator with a limit. Too few pieces makes arraycopy throw, which surfaces as a
      // BootstrapMethodError.
      System.arraycopy((new String(plain)).split("mBoXeBa8", 0x5a13 ^ (int)5071052424504957463L), 0xa66 ^ (int)-2314716978582910362L, parts, (int)8401568922809139558L ^ 0x166, 0x140c ^ 0x1408);
      parts[0x7e0d ^ 0x7e09] = lookup;
      parts[0x20a1 ^ (int)8509658925933535396L] = type;
      // The handle becomes the fixed target of a new ConstantCallSite.
      return toConstantSite(resolveHandle(parts));
   }

   public BlockPosition getPosition() {
      return this.position;
   }

   /**
    * Runs only during class initialisation. If slot 0 is empty it links a call site and stores it;
    * a LinkageError, including one thrown by bootstrapHandle(), is stored instead. The method then
    * returns VPacket.count().
    */
   private static int initCount() {
      Cell linked = (Cell)Cell.constants.get(0);
      if (linked == null) {
         try {
            // Arguments are the bootstrap handle, this class's lookup, the encoded name and the
            // ()int type that site() checks the target against.
            linked = Cell.keep(0, Cell.site(bootstrapHandle(), MethodHandles.lookup(), "687941786449656e572b574c392f6d7978636c75637038324d58754e764572716a4c4f35346f6a55626e535a61306c4967374a52376f7a4e70654b53384835307554562b62347942566669523661447368644a4a6237496758586e61736c582b6c756d6b7759546e626b4b4c6654637871377834354b4434692b4c546a543032", countType()), null);
         } catch (LinkageError error) {
            linked = Cell.keep(0, (Object)null, error);
         }
      }

      try {
         return VPacket.count();
      } catch (Throwable thrown) {
         // Anything thrown here escapes the static initializer and leaves the class unusable.
         throw Cell.pass(thrown);
      }
   }

   /**
    * Looks up bwr once and keeps the handle in slot 1. A failed lookup is cached, and get() throws
    * the same error on this call and on every later one.
    */
   private static MethodHandle bootstrapHandle() {
      Cell linked = (Cell)Cell.constants.get(1);
      if (linked == null) {
         try {
            linked = Cell.keep(1, MethodHandles.lookup().findStatic(VPacketPlayOutSpawnPosition.class, "bwr", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Cell.failure maps the reflective exception onto the LinkageError the slot can hold.
            linked = Cell.keep(1, (Object)null, Cell.failure(error));
         } catch (LinkageError error) {
            linked = Cell.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Mirrors bwr's signature; a mismatch makes findStatic fail.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Target type the slot 0 call site must have for site() to accept it.
    */
   private static MethodType countType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Slot 2 is linked only on the first call; later calls skip straight to handler.handle(packet).
    * handler must be a PacketHandler, or the cast throws ClassCastException.
    */
   private static void dispatch(Object handler, VPacketPlayOutSpawnPosition packet) {
      Cell linked = (Cell)Cell.constants.get(2);
      if (linked == null) {
         try {
            linked = Cell.keep(2, Cell.site(bootstrapHandle(), MethodHandles.lookup(), "687941786449656e572b574c392f6d7978636c75637038324d58754e764572716a4c4f6f38344b525732474a4c6e70737172425537355434752b367030464e6c7143516e63494f2f58756564384976737339704a59644a74553357482f6c62756a76796e384947504f692b63494731746b66355a354a5874715066457a32706a67534272613832486175716239717a3375394e7165615577613075537345336c71504b3636702f575a47375262456c316f4c35693772723838624c616a6a6b30", dispatchType()), null);
         } catch (LinkageError error) {
            linked = Cell.keep(2, (Object)null, error);
         }
      }

      try {
         ((PacketHandler) handler).handle(packet);
      } catch (Throwable thrown) {
         // Rethrows the handler's exception as is, even a checked one.
         throw Cell.pass(thrown);
      }
   }

   /**
    * (Object, this packet class) returning void, the type required of the slot 2 call site.
    */
   private static MethodType dispatchType() {
      Class[] parameters = new Class[]{Object.class, VPacketPlayOutSpawnPosition.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   static {
      // Assigned during class initialisation, before any instance can exist.
      count = initCount();
   }

   // Lazily linked slots: each holds either the linked value or the error raised while linking it.
   private static final class Cell {
      /**
       * Three slots: ordinal call site, bootstrap handle and dispatch call site, in that order.
       * Each starts null until linked.
       */
      static final AtomicReferenceArray constants = new AtomicReferenceArray(3);
      final Object value;
      final LinkageError error;

      Cell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Cell keep(int cell, Object value, LinkageError error) {
         // Only an empty slot is written, so concurrent linkers agree: the first stored Cell is
         // returned to everyone.
         constants.compareAndSet(cell, (Object)null, new Cell(value, error));
         return (Cell)constants.get(cell);
      }

      /**
       * A cached error is thrown on every read; otherwise the linked value is returned.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Calls the bootstrap with (lookup, name, expected type). It demands a CallSite whose target
       * type equals arguments[2].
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
            // Errors keep their type; any other throwable becomes a BootstrapMethodError, a
            // LinkageError that callers cache.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Requires at least two parameters with Lookup first. The bootstrap's result is converted to
       * the class in arguments[2] by invoking identity on it.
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
       * Returns a LinkageError cause directly. Otherwise it picks IllegalAccessError,
       * NoSuchMethodError or NoSuchFieldError to match the exception, defaulting to
       * IncompatibleClassChangeError; only one of these checks can match.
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
            // The cause is set to the exception's cause when present, otherwise to the exception
            // itself.
            return (LinkageError)error;
         }
      }

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Generic erasure makes the cast unchecked, so the throwable leaves unchanged. Callers
         // write throw Cell.pass(t) so the compiler sees the path end.
         throw (T)thrown;
      }
   }
}
