/*
 * Keeps one int counter per TickerType in an array and lets callers increment, read, set, reset or
 * copy counters. Every slot index, starting value and per-type update goes through a lazily linked
 * MethodHandle call site, not a direct call. Each private accessor owns one slot of a shared
 * 12-slot cell array. On first use the accessor runs the djt bootstrap, which turns an encoded
 * string into an owner class, member name, descriptor and lookup kind, then wraps the resolved
 * handle in a ConstantCallSite. Later calls reuse the cached site, or rethrow the LinkageError
 * cached when linking failed.
 */
package me.brasavia.verus.verus2.data.player;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class TickerMap {
   /**
    * The array size is fixed once, at construction, by the length of the TickerType array linked
    * in cell 0. Every index returned by the index accessors must fall inside it, or the array
    * access throws ArrayIndexOutOfBoundsException.
    */
   private final int[] timers = new int[lengthTickerTypes().length];
   /**
    * Both flags are compile-time constants, so Java inlines their value into any class that reads
    * them rather than reading the field at run time.
    */
   public static final boolean debugEnabled = true;
   public static final boolean strictMode = true;

   /**
    * Runs the linked per-type update from cell 3 once for each type in the array from cell 2. The
    * int each update returns is discarded.
    */
   public void incrementAll() {
      TickerType[] types = incrementTickerTypes();
      int count = types.length;

      for(int i = 0; i < count; ++i) {
         TickerType type = types[i];
         incrementTimer(this, type);
      }

   }

   /**
    * The compound assignment yields the stored result, so a slot holding 4 becomes 5 and 5 is
    * returned. At Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
    */
   public int increment(TickerType type) {
      return this.timers[indexOf(type)] += 1;
   }

   /**
    * The counter starts at 0 and advances once per type, so slot i receives the starting value of
    * the i-th type from cell 5. That array must not be longer than the one from cell 0 that sized
    * timers. Cell 5 uses the same encoded descriptor and type as cell 0.
    */
   public TickerMap() {
      int index = 0;
      TickerType[] types = constructorTickerTypes();
      int count = types.length;

      for(int i = 0; i < count; ++i) {
         TickerType type = types[i];
         this.timers[index++] = initialValue(type);
      }

   }

   /**
    * The slot comes from cell 7, which shares its encoded descriptor with cells 4, 9 and 10. This
    * overload therefore resolves the same index as increment and get.
    */
   public void set(TickerType type, int value) {
      this.timers[indexOfForSet(type)] = value;
   }

   /**
    * Zeroing goes through the linked three-argument call in cell 8 with this map, the type and 0.
    * It does not write the array directly.
    */
   public void reset(TickerType type) {
      setTimer(this, type, 0);
   }

   public int get(TickerType type) {
      return this.timers[indexOfForGet(type)];
   }

   /**
    * The value comes from the linked call in cell 11 for source. It is written into the slot that
    * cell 10 resolves for target, so copying a type onto itself leaves whatever that call returns.
    */
   public void set(TickerType target, TickerType source) {
      this.timers[indexOfSource(target)] = copyTimer(this, source);
   }

   /**
    * Shows the pattern every accessor below repeats. A null cell means not yet linked. The
    * bootstrap runs with this class's lookup, the encoded string and the expected MethodType, and
    * keep stores either the site or the LinkageError. Only LinkageError is caught here, because
    * site() turns any non-Error failure into BootstrapMethodError, which is a LinkageError.
    */
   private static TickerType[] lengthTickerTypes() {
      Object cell = CallSiteLinker.cells.get(0);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(0, CallSiteLinker.site((MethodHandle)bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"356c4956543258524555476e66314c7a617a474c582f35454656566c31515663356a73476f7a456d7746336e566b4a47636f6b6b5272642b42374152507035492b484a525732724a413236696441363349445364614f46505555317a356c67476a316b5070326f72693176715755684a4d4a5a665762466e463746714d5974662f6b514a44475447424537375a51366a50434b63417439655745686c315352577048425a735141746c6b666c52486f574e5a4d3d", (Object)valuesType()), (LinkageError)null);
            linked = cell;
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(0, (Object)null, error);
         }
      }

      try {
         // invokeExact needs the call's static type to match the site exactly. The TickerType[]
         // cast and the empty argument list give ()TickerType[], the type that valuesType() passes
         // in and that site() checks.
         return (TickerType[])((CallSite)((CallSiteLinker)linked).get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         // pass rethrows the Throwable unchanged without wrapping it, so a checked exception from
         // the target reaches the caller as is.
         throw CallSiteLinker.pass(thrown);
      }
   }

   // Lazily linked call sites, one cell per site; a failed link is cached as its error.
   private static final class CallSiteLinker {
      /**
       * Set when linking failed. value is then null and get() rethrows this same instance on every
       * later call, with no new link attempt.
       */
      final LinkageError error;
      /**
       * One slot per linked accessor, numbered 0 through 11. Changing the size or reusing an index
       * would let two accessors share a site.
       */
      static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray(12);
      final Object value;

      CallSiteLinker(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet from null means the first thread to finish linking wins. The returned value
       * is reread from the array, so a thread that lost the race uses the winner's result and
       * drops its own.
       */
      static CallSiteLinker keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
         return (CallSiteLinker)cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * The bootstrap's result must be a CallSite whose target type equals arguments[2], the
       * expected MethodType. Otherwise WrongMethodTypeException or ClassCastException is raised,
       * and that becomes a BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (made instanceof CallSite) {
               if (!(((CallSite)made).getTarget().type().equals(arguments[2]))) {
                  throw new WrongMethodTypeException();
               } else {
                  return made;
               }
            } else {
               throw new ClassCastException();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Accepts only a bootstrap with at least two parameters whose first is a Lookup. Its result
       * is passed through an identity handle for the class in arguments[2]. A result that is not
       * of that class fails and surfaces as BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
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
       * Turns a reflective exception into the matching LinkageError subtype. An exception with no
       * specific subtype becomes IncompatibleClassChangeError. If the exception already wraps a
       * LinkageError, that cause is returned as it is.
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
            return (LinkageError)error;
         }
      }

      /**
       * The unchecked cast to the type variable T is erased at run time, so javac treats the throw
       * as unchecked. The declared RuntimeException return lets callers write throw pass(x) to end
       * a path.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }

   // Bootstrap: decodes a hex/Base64/XOR-encoded target descriptor and binds it as a constant call site.
   public static Object djt(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder decoded = new StringBuilder();

      // Each two hex digits become one char. Math.min lets an odd final digit be parsed alone
      // instead of running past the end of the string.
      for(int i = 0; i < ((String)encoded).length(); i += 2) {
         decoded.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
      }

      byte[] data = Base64.getDecoder().decode(decoded.toString());
      byte[] plain = new byte[data.length];
      // placeholder for the 16-byte XOR key
      byte[] key = new byte[16];
      // The loop exits only through the return once index reaches data.length. Until then each
      // byte is XORed with key[index % 16], so byte 17 uses key[1].
      int index = 0;

      while(true) {
         if (index >= data.length) {
            Object[] args = new Object[6];
            String text = new String(plain);
            // A limit of 4 keeps any separator text after the third split in the last part. Fewer
            // than four parts makes arraycopy throw. The parts fill args 0 to 3 as owner class
            // name, member name, method descriptor and numeric kind.
            String[] parts = text.split("sEjxjnsA", 4);
            System.arraycopy(parts, 0, args, 0, 4);
            args[4] = lookup;
            args[5] = type;
            return toConstantCallSite(resolveMethodHandle(args));
         }

         byte keyByte = key[index % key.length];
         plain[index] = (byte)(data[index] ^ keyByte);
         ++index;
      }
   }

   public static Object resolveMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      Object found;
      MethodHandle handle;
      try {
         // The descriptor is parsed with the class loader of the class named by the lookup's
         // string form. That same class is passed as the caller for findSpecial. An unparsable
         // kind throws NumberFormatException.
         found = findHandle(Integer.parseInt((String)args[3]), args[4], Class.forName((String)args[0]), args[1], MethodType.fromMethodDescriptorString((String)args[2], Class.forName(args[4].toString()).getClassLoader()), Class.forName(args[4].toString()));
      } catch (Throwable thrown) {
         throw thrown;
      }

      handle = (MethodHandle)found;
      // asType adapts the resolved handle to the call site's expected type. site() later requires
      // the ConstantCallSite target to have exactly that type.
      return handle.asType((MethodType)args[5]);
   }

   public static Object toConstantCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // Kind 554 selects findStatic and 12686 selects findVirtual. Any other value uses
      // findSpecial with caller as the special caller class.
      return ((Integer)kind).intValue() == 554 ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == 12686 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   /**
    * Cell 1 holds the handle to djt itself. Every other accessor calls this first, so a failure
    * here, once cached, also makes every later link attempt fail.
    */
   private static MethodHandle bootstrapHandle() {
      Object cell = CallSiteLinker.cells.get(1);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(TickerMap.class, "djt", bootstrapType()), (LinkageError)null);
            linked = cell;
         } catch (ReflectiveOperationException error) {
            linked = CallSiteLinker.keep(1, (Object)null, CallSiteLinker.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)((CallSiteLinker)linked).get();
   }

   private static MethodType bootstrapType() {
      // Matches djt's erased signature of three Object parameters and an Object result. findStatic
      // needs this exact type to find djt.
      return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
   }

   private static MethodType valuesType() {
      return MethodType.methodType(TickerType[].class);
   }

   /**
    * Supplies the types that incrementAll visits. It is linked separately from cells 0 and 5 and
    * uses a different encoded descriptor.
    */
   private static TickerType[] incrementTickerTypes() {
      Object cell = CallSiteLinker.cells.get(2);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(2, CallSiteLinker.site((MethodHandle)bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"356c4956543258524555476e66314c7a617a474c582f35454656566c31515663356a73476f7a456d7746336e566b4a47636f6b6b5272642b42374152507035492b484a525732724a4132367a634261444d444f42587668795556747179514e752f4477356a696769775548755156704e633831414876746a423741774e4d4662376b564f55444b4946453667644532794b53615853506b596230706a7a42566467477753703334307130667a58565651515a4a4647773d3d", (Object)valuesType()), (LinkageError)null);
            linked = cell;
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(2, (Object)null, error);
         }
      }

      try {
         return (TickerType[])((CallSite)((CallSiteLinker)linked).get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * The linked target takes the map as Object plus a TickerType and returns int. The same shape,
    * from tickerIntType, is used by copyTimer.
    */
   private static int incrementTimer(Object map, TickerType type) {
      Object cell = CallSiteLinker.cells.get(3);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(3, CallSiteLinker.site((MethodHandle)bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"356c4956543258524555476e66314c7a617a474c582f35454656566c31515663356a73476f7a456d7746336e566b4a47636f6b6b5272642b423741494a7035657a6c3144535737554d5561366468436e4b434b41576668795556747179514e752f466b5070326f72693176715755684a4d4a5a665762466e463746714d5974662f6b514a44475447424537375a51366a50434b63417439655745686c315352577048425a367777307130667a58565651515a5a434765776a", (Object)tickerIntType()), (LinkageError)null);
            linked = cell;
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(3, (Object)null, error);
         }
      }

      try {
         return (int)((CallSite)((CallSiteLinker)linked).get()).getTarget().invokeExact(map, type);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static MethodType tickerIntType() {
      return MethodType.methodType(Integer.TYPE, new Class[]{Object.class, TickerType.class});
   }

   /**
    * Returns the array slot for a type and is used by increment. The parameter is Object, and that
    * is what objectToIntType() declares, so invokeExact matches.
    */
   private static int indexOf(Object type) {
      Object cell = CallSiteLinker.cells.get(4);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(4, CallSiteLinker.site((MethodHandle)bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"356c4956543258524555476e66314c7a617a474c582f35454656566c31515663356a73476f7a456d7746336e566b4a47636f6b6b5272642b42374152507035492b484a525732724a413236375a7761724b7961435873356451306c75314445482f5677526879382f6845503464676f524e703947", (Object)objectToIntType()), (LinkageError)null);
            linked = cell;
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(4, (Object)null, error);
         }
      }

      try {
         return (int)((CallSite)((CallSiteLinker)linked).get()).getTarget().invokeExact(type);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static MethodType objectToIntType() {
      return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
   }

   /**
    * Supplies the constructor's fill order. It must yield no more types than the cell 0 array that
    * sized timers.
    */
   private static TickerType[] constructorTickerTypes() {
      Object cell = CallSiteLinker.cells.get(5);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(5, CallSiteLinker.site((MethodHandle)bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"356c4956543258524555476e66314c7a617a474c582f35454656566c31515663356a73476f7a456d7746336e566b4a47636f6b6b5272642b42374152507035492b484a525732724a413236696441363349445364614f46505555317a356c67476a316b5070326f72693176715755684a4d4a5a665762466e463746714d5974662f6b514a44475447424537375a51366a50434b63417439655745686c315352577048425a735141746c6b666c52486f574e5a4d3d", (Object)valuesType()), (LinkageError)null);
            linked = cell;
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(5, (Object)null, error);
         }
      }

      try {
         return (TickerType[])((CallSite)((CallSiteLinker)linked).get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Gives the starting count for each type during construction, resolved through cell 6.
    */
   private static int initialValue(Object type) {
      Object cell = CallSiteLinker.cells.get(6);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(6, CallSiteLinker.site((MethodHandle)bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"356c4956543258524555476e66314c7a617a474c582f35454656566c31515663356a73476f7a456d7746336e566b4a47636f6b6b5272642b42374152507035492b484a525732724a4132367a634261524d53616357654a5a584642467a516846756d596a366d774f6e576a685431464e632b5a424865497456413d3d", (Object)objectToIntType()), (LinkageError)null);
            linked = cell;
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(6, (Object)null, error);
         }
      }

      try {
         return (int)((CallSite)((CallSiteLinker)linked).get()).getTarget().invokeExact(type);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Index lookup for set(TickerType, int), kept in its own cell 7 though its encoded descriptor
    * matches cell 4.
    */
   private static int indexOfForSet(Object type) {
      Object cell = CallSiteLinker.cells.get(7);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(7, CallSiteLinker.site((MethodHandle)bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"356c4956543258524555476e66314c7a617a474c582f35454656566c31515663356a73476f7a456d7746336e566b4a47636f6b6b5272642b42374152507035492b484a525732724a413236375a7761724b7961435873356451306c75314445482f5677526879382f6845503464676f524e703947", (Object)objectToIntType()), (LinkageError)null);
            linked = cell;
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(7, (Object)null, error);
         }
      }

      try {
         return (int)((CallSite)((CallSiteLinker)linked).get()).getTarget().invokeExact(type);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Writes a value through the linked void target, called as (Object, TickerType, int). reset
    * uses it with 0.
    */
   private static void setTimer(Object map, TickerType type, int value) {
      Object cell = CallSiteLinker.cells.get(8);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(8, CallSiteLinker.site((MethodHandle)bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"356c4956543258524555476e66314c7a617a474c582f35454656566c31515663356a73476f7a456d7746336e566b4a47636f6b6b5272642b423741494a7035657a6c3144535737554d567978595247484c7a2b45512f683245323974776c394473574d44724459743368796b51563552646452665762466e463746336149704d2f31595555327a474355716d4f6a61724a69794c5839394f53305937376c6c3570314149756938706e577936425130624e673d3d", (Object)setType()), (LinkageError)null);
            linked = cell;
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(8, (Object)null, error);
         }
      }

      try {
         ((CallSite)((CallSiteLinker)linked).get()).getTarget().invokeExact(map, type, value);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static MethodType setType() {
      return MethodType.methodType(Void.TYPE, new Class[]{Object.class, TickerType.class, Integer.TYPE});
   }

   /**
    * Index lookup for get, kept in its own cell 9 with the same descriptor as cell 4.
    */
   private static int indexOfForGet(Object type) {
      Object cell = CallSiteLinker.cells.get(9);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(9, CallSiteLinker.site((MethodHandle)bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"356c4956543258524555476e66314c7a617a474c582f35454656566c31515663356a73476f7a456d7746336e566b4a47636f6b6b5272642b42374152507035492b484a525732724a413236375a7761724b7961435873356451306c75314445482f5677526879382f6845503464676f524e703947", (Object)objectToIntType()), (LinkageError)null);
            linked = cell;
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(9, (Object)null, error);
         }
      }

      try {
         return (int)((CallSite)((CallSiteLinker)linked).get()).getTarget().invokeExact(type);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Resolves the destination slot for the two-type set, from cell 10. Despite its name it is
    * applied to target, not source.
    */
   private static int indexOfSource(Object type) {
      Object cell = CallSiteLinker.cells.get(10);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(10, CallSiteLinker.site((MethodHandle)bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"356c4956543258524555476e66314c7a617a474c582f35454656566c31515663356a73476f7a456d7746336e566b4a47636f6b6b5272642b42374152507035492b484a525732724a413236375a7761724b7961435873356451306c75314445482f5677526879382f6845503464676f524e703947", (Object)objectToIntType()), (LinkageError)null);
            linked = cell;
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(10, (Object)null, error);
         }
      }

      try {
         return (int)((CallSite)((CallSiteLinker)linked).get()).getTarget().invokeExact(type);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * Produces the int written by the two-type set. It has the same call shape as incrementTimer
    * but a different encoded descriptor.
    */
   private static int copyTimer(Object map, TickerType type) {
      Object cell = CallSiteLinker.cells.get(11);
      Object linked = cell;
      if (cell == null) {
         try {
            cell = CallSiteLinker.keep(11, CallSiteLinker.site((MethodHandle)bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"356c4956543258524555476e66314c7a617a474c582f35454656566c31515663356a73476f7a456d7746336e566b4a47636f6b6b5272642b423741494a7035657a6c3144535737554d556978595247484c7a2b45512f683245323974776c394473574d44724459743368796b51563552646452665762466e463746336149704d2f31595555327a474355716d4f6a61724a69794c5839394f533059376a6a6c636b583861714373307278793541514d56", (Object)tickerIntType()), (LinkageError)null);
            linked = cell;
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(11, (Object)null, error);
         }
      }

      try {
         return (int)((CallSite)((CallSiteLinker)linked).get()).getTarget().invokeExact(map, type);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }
}
