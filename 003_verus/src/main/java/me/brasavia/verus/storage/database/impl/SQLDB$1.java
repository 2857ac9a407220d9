/*
 * Streams Log records out of a JDBC ResultSet as a Spliterator, with tryAdvance building one Log
 * per row. Every row read, the UUID conversion, the consumer call and the error logging go through
 * private static helpers. On first use each helper links a ConstantCallSite by running its
 * descriptor string through dgv, then stores the call site, or the LinkageError it failed with, in
 * a numbered slot of CallSiteLinker.cells. Later calls reuse that slot and call the target with
 * invokeExact, so each helper's parameter and return types must match the type it linked with.
 * Checked exceptions from the targets leave the helpers undeclared through CallSiteLinker.pass,
 * which is how tryAdvance can catch SQLException.
 */
package me.brasavia.verus.storage.database.impl;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Spliterators;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

import me.brasavia.verus.storage.database.Log;

/**
 * Each instance walks one ResultSet forward and keeps no row position of its own, so the cursor
 * inside resultSet is the only iteration state.
 */
class SQLDB$1 extends Spliterators.AbstractSpliterator<Log> {
   final ResultSet resultSet;
   public static final boolean ENABLED = true;
   final SQLDB sqldb;
   /**
    * When null, tryAdvance reads each row's UUID from column 1; when set, every Log gets this UUID
    * and column 1 is never read.
    */
   final UUID uuid;

   // Decodes a hex/Base64 call site descriptor and links it to a constant call site.
   public static Object dgv(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Each pair of hex digits becomes one char, so a 6-digit input gives 3 chars; an odd
      // trailing digit is parsed alone because Math.min clamps the substring end.
      StringBuilder text = new StringBuilder();

      int i;
      for(i = 0; i < ((String)encoded).length(); i += 2) {
         text.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
      }

      // The chars must form valid Base64, otherwise the decoder throws IllegalArgumentException,
      // which nothing here catches.
      byte[] data = Base64.getDecoder().decode(text.toString());
      byte[] plain = new byte[data.length];
      // XOR key bytes (placeholder)
      byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

      // The key repeats every key.length bytes: with 16 key bytes, data index 16 is XORed with
      // key[0] and index 21 with key[5].
      for(i = 0; i < data.length; ++i) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(data[i] ^ keyByte);
      }

      Object[] parts = new Object[6];
      // The limit of 4 keeps any later separators inside the fourth part; text that yields fewer
      // than four parts makes arraycopy throw ArrayIndexOutOfBoundsException. Parts 0 to 3 feed
      // resolveHandle as owner class name, method name, descriptor and kind number.
      System.arraycopy((new String(plain)).split("Kj1qwuy5", 4), 0, parts, 0, 4);
      // Lookup and requested call-site type ride in the same array so resolveHandle receives all
      // six inputs as one argument.
      parts[4] = lookup;
      parts[5] = type;
      return toConstantCallSite(resolveHandle(parts));
   }

   SQLDB$1(SQLDB sqldb, long estimatedSize, int characteristics, ResultSet resultSet, UUID uuid) {
      super(estimatedSize, characteristics);
      this.sqldb = sqldb;
      this.resultSet = resultSet;
      this.uuid = uuid;
   }

   /**
    * Emits at most one Log per call: it asks hasNext whether a row is available, builds the Log
    * from columns 1 to 9, hands it to action and returns true. It returns false both when no row
    * remains and when an SQLException occurs, logging the latter through logError, so a caller
    * cannot tell the two cases apart.
    */
   @Override
   public boolean tryAdvance(Consumer<? super Log> action) {
      try {
         // the linked calls pass on the ResultSet's SQLException without declaring it
         if(false) {
            throw (SQLException)null;
         }
         if(hasNext(this.resultSet)) {
            UUID logUuid;
            if(this.uuid == null) {
               ResultSet rows = this.resultSet;
               // Column 1 is read as text and converted by the toUuid target; a failure there
               // other than SQLException escapes through pass instead of making this method return
               // false.
               logUuid = toUuid(readUuidText(rows, 1));
               if(!ENABLED) {
                  throw null;
               }
            } else {
               logUuid = this.uuid;
            }

            // Arguments are evaluated left to right, so columns 2 to 9 are read in ascending order
            // and map by position onto the Log constructor; the row layout and the constructor
            // order must change together.
            accept(action, new Log(logUuid, readName(this.resultSet, 2), readTime(this.resultSet, 3), readReason(this.resultSet, 4), readDetail(this.resultSet, 5), readLevel(this.resultSet, 6), readCount(this.resultSet, 7), readCode(this.resultSet, 8), readMessage(this.resultSet, 9)));
            return true;
         }
      } catch (SQLException e) {
         // Only SQLException lands here; other exceptions and errors from the linked targets
         // propagate to the caller.
         logError(e);
         return false;
      }

      return false;
   }

   /**
    * Chooses the lookup by kind number: 261 gives findStatic, 13891 gives findVirtual, and any
    * other value gives findSpecial with caller as the special caller class.
    */
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer)kind).intValue() == 261 ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((Integer)kind).intValue() == 13891 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
   }

   /**
    * A ConstantCallSite never changes its target, so a slot's call site is never relinked after
    * its first successful bootstrap.
    */
   public static Object toConstantCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   /**
    * Loads parts[0] as the owner class and parses parts[2] as a method descriptor with the class
    * loader of the class named by parts[4]'s string form; that class is also the findSpecial
    * caller. asType then adapts the handle to parts[5], the helper's declared type, for example
    * turning a virtual handle's receiver into an Object parameter, so the later invokeExact
    * matches.
    */
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle)findHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Slot 0, type (Object)boolean; tryAdvance uses the result to decide whether a row is present.
    * A LinkageError while linking is stored, so every later call rethrows that same error instead
    * of retrying.
    */
   private static boolean hasNext(Object target) {
      CallSiteLinker linked = CallSiteLinker.cells.get(0);
      if(linked == null) {
         try {
            // Two threads may both link here; keep's compareAndSet lets only the first result
            // stay, and both then use it.
            linked = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705451574d752b2b6c597576416843764c617771483155556436655a7a695472666f486a4f6d332f362b765255594a6c72693568712b367941676f702b36382f3052", hasNextType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(0, null, error);
         }
      }

      try {
         // invokeExact demands the exact static type (Object)boolean, hence the Object parameter
         // and the boolean cast on the result.
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         // pass never returns; the throw keyword only tells the compiler the branch ends.
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Slot 1 caches the handle to dgv, which every other slot uses as its bootstrap; failure turns
    * reflective exceptions into LinkageErrors so they can be cached like the rest.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteLinker linked = CallSiteLinker.cells.get(1);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(SQLDB$1.class, "dgv", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Must match dgv's signature (Object, Object, Object)Object, or findStatic fails and the
    * NoSuchMethodException is cached as a NoSuchMethodError.
    */
   private static MethodType bootstrapType() {
      return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
   }

   private static MethodType hasNextType() {
      return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class});
   }

   /**
    * Slot 2, type (String)UUID, applied by tryAdvance to column 1 when no fixed UUID was given.
    */
   private static UUID toUuid(String text) {
      CallSiteLinker linked = CallSiteLinker.cells.get(2);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705652475a7368396c2b687467654d3662662f72363946565a3962385466583733314f7a3763784c69367331564a4f696a6c356b71352f586f3139734475354a6455516d5a757a726343672f59304c2f61422f4c2b745442396156654449454954325a436a67322f442b39685942", uuidType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(2, null, error);
         }
      }

      try {
         return (UUID)((CallSite)linked.get()).getTarget().invokeExact(text);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static MethodType uuidType() {
      return MethodType.methodType(UUID.class, new Class[]{String.class});
   }

   /**
    * Slot 3, type (Object,int)String; readName, readReason, readDetail and readMessage pass the
    * same descriptor text but keep separate slots 4, 6, 7 and 12, so each links its own call site.
    */
   private static String readUuidText(Object target, int column) {
      CallSiteLinker linked = CallSiteLinker.cells.get(3);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705451574d752b2b6c597576416843764c617771483155556436655a7a72547276504953762b774f3641726846426548585175514f4774526b7a39746a6f354b6842586d67762b76685a7076497959747a45754c717a56556b364d5a71304576343d", stringColumnType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(3, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(target, column);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static MethodType stringColumnType() {
      return MethodType.methodType(String.class, new Class[]{Object.class, Integer.TYPE});
   }

   private static String readName(Object target, int column) {
      CallSiteLinker linked = CallSiteLinker.cells.get(4);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705451574d752b2b6c597576416843764c617771483155556436655a7a72547276504953762b774f3641726846426548585175514f4774526b7a39746a6f354b6842586d67762b76685a7076497959747a45754c717a56556b364d5a71304576343d", stringColumnType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(4, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(target, column);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Slot 5, type (Object,int)long; tryAdvance reads column 3 through it.
    */
   private static long readTime(Object target, int column) {
      CallSiteLinker linked = CallSiteLinker.cells.get(5);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705451574d752b2b6c597576416843764c617771483155556436655a7a72547276514f6a66773565503674566446646a574278514b46317a396f35746e3873764552417a63356d413d3d", longColumnType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(5, null, error);
         }
      }

      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact(target, column);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static MethodType longColumnType() {
      return MethodType.methodType(Long.TYPE, new Class[]{Object.class, Integer.TYPE});
   }

   private static String readReason(Object target, int column) {
      CallSiteLinker linked = CallSiteLinker.cells.get(6);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705451574d752b2b6c597576416843764c617771483155556436655a7a72547276504953762b774f3641726846426548585175514f4774526b7a39746a6f354b6842586d67762b76685a7076497959747a45754c717a56556b364d5a71304576343d", stringColumnType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(6, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(target, column);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static String readDetail(Object target, int column) {
      CallSiteLinker linked = CallSiteLinker.cells.get(7);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705451574d752b2b6c597576416843764c617771483155556436655a7a72547276504953762b774f3641726846426548585175514f4774526b7a39746a6f354b6842586d67762b76685a7076497959747a45754c717a56556b364d5a71304576343d", stringColumnType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(7, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(target, column);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Slot 8, type (Object,int)int; readCount in slot 9 and readCode in slot 10 link the same
    * descriptor text separately.
    */
   private static int readLevel(Object target, int column) {
      CallSiteLinker linked = CallSiteLinker.cells.get(8);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705451574d752b2b6c597576416843764c617771483155556436655a7a72547276564f793363784c69367331564a4f696a6770574b45396d516f344e76772f76555443445978", intColumnType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(8, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(target, column);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static MethodType intColumnType() {
      return MethodType.methodType(Integer.TYPE, new Class[]{Object.class, Integer.TYPE});
   }

   private static int readCount(Object target, int column) {
      CallSiteLinker linked = CallSiteLinker.cells.get(9);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705451574d752b2b6c597576416843764c617771483155556436655a7a72547276564f793363784c69367331564a4f696a6770574b45396d516f344e76772f76555443445978", intColumnType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(9, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(target, column);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static int readCode(Object target, int column) {
      CallSiteLinker linked = CallSiteLinker.cells.get(10);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705451574d752b2b6c597576416843764c617771483155556436655a7a72547276564f793363784c69367331564a4f696a6770574b45396d516f344e76772f76555443445978", intColumnType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(10, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(target, column);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Slot 11, type (Object,Object)void; tryAdvance passes the Consumer and the new Log through it.
    */
   private static void accept(Object consumer, Object value) {
      CallSiteLinker linked = CallSiteLinker.cells.get(11);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705652475a73682b70656f6638684d506a4170346972546b4e3662637a2b594b57744a4337693137797170304e56663354693568712b367941676f6f62466f61565755534273794f4a4d344e4d334d2f4c4e2f664474646e746c4d646a37587261705a4771766c37673d", acceptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(11, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(consumer, value);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static MethodType acceptType() {
      return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Object.class});
   }

   private static String readMessage(Object target, int column) {
      CallSiteLinker linked = CallSiteLinker.cells.get(12);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705451574d752b2b6c597576416843764c617771483155556436655a7a72547276504953762b774f3641726846426548585175514f4774526b7a39746a6f354b6842586d67762b76685a7076497959747a45754c717a56556b364d5a71304576343d", stringColumnType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(12, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(target, column);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Slot 13, type (Object)void; receives the SQLException caught in tryAdvance.
    */
   private static void logError(Object exception) {
      CallSiteLinker linked = CallSiteLinker.cells.get(13);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "2f632f2f7175705451574d752b74316e69755132504f6661344b537161316f2b63643735557672734a7a44353274712f70554e6257334c4937303645396d516f344e76772f75774a5a6b52716d50316375755667614b535773506f3d", logErrorType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(13, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(exception);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static MethodType logErrorType() {
      return MethodType.methodType(Void.TYPE, new Class[]{Object.class});
   }

   // Caches, per slot, either a linked value or the linkage error it failed with.
   private static final class CallSiteLinker {
      /**
       * One cell per slot 0 to 13, and a null cell means not linked yet; a new helper needs a new
       * index and a larger array.
       */
      static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray(14);
      /**
       * A cell holds either a linked value with a null error or an error with a null value; get
       * checks the error first.
       */
      final Object value;
      final LinkageError error;

      CallSiteLinker(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet fills only an empty cell, so the first stored result wins and is returned
       * even to a caller whose own result was discarded.
       */
      static CallSiteLinker keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
         return cells.get(cell);
      }

      /**
       * A cached failure is rethrown as the same LinkageError object on every call.
       */
      Object get() {
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Arguments are lookup, encoded descriptor and MethodType, so arguments[2] is the type the
       * helper invokes with; a call site whose target type differs is rejected. Errors pass
       * through unwrapped, while any other Throwable, including the ClassCastException and
       * WrongMethodTypeException thrown here, becomes a BootstrapMethodError.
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
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Requires a bootstrap with at least two parameters, the first being MethodHandles.Lookup;
       * its result goes through identity of the Class in arguments[2], which casts it to that
       * class, and a failed cast becomes BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * A cause that is already a LinkageError is returned as is; otherwise, for example, a
       * NoSuchMethodException without a cause becomes a NoSuchMethodError whose cause is that
       * exception, and unmatched types fall back to IncompatibleClassChangeError.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if(thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            error.initCause(thrown.getCause() != null?thrown.getCause():thrown);
            return error;
         }
      }

      /**
       * Throws thrown unchanged; at the call sites T is inferred as RuntimeException, so checked
       * exceptions such as SQLException leave the helpers undeclared. It never returns; the return
       * type lets callers write throw pass(...).
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
