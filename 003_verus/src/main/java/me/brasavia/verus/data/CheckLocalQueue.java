/*
 * Keeps one queue per Check in a map, creating a check's queue the first time it is requested, and
 * offers add, apply and clear over those queues. The public methods pass their map, queue and
 * consumer work to private static helpers. Each helper links a call site on first use, stores it
 * in its own slot of a shared nine-slot cache, and then invokes the site's target with an exact
 * signature. Linking goes through dtt, which turns an encoded descriptor into a method handle
 * wrapped in a constant call site. Once a slot holds either a site or a linkage error, that entry
 * is reused on every later call, so a failed link fails the same way each time.
 */
package me.brasavia.verus.data;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import me.brasavia.verus.check.Check;

/**
 * T is the element type of every per-check queue; the map and supplier given at construction
 * decide how the structure behaves across threads.
 */
public class CheckLocalQueue<T> {
   /**
    * Maps each check to its queue; get fills it lazily, and apply walks its values.
    */
   private final Map<Check, Queue<T>> checkData;
   /**
    * get's mapping function hands this to supply when a check has no queue yet.
    */
   private final Supplier<Queue<T>> queueSupplier;

   private static void offerItem(Object item, Queue queue) {
      offer(queue, item);
   }

   private static boolean offer(Object target, Object value) {
      // Cell 0 holds this site; a null cell means it is not linked yet, and racing threads all end
      // up with the entry that store installs first.
      CallSiteCache linked = CallSiteCache.cells.get(0);
      if (linked == null) {
         try {
            // Links through the dtt bootstrap with this class's lookup, the encoded descriptor and
            // offerType; createSite rejects any site whose target type differs from offerType.
            linked = CallSiteCache.store(0, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "6742555068436356314a367a4c715342494e303830356b2f4861462f4b6347577532536b6877374d4866536a46564770597748576c7642736c4a6f6968786267674245616b544a4a2b716173533547774d2b453473394a415464303d", offerType()), null);
         } catch (LinkageError error) {
            // A linkage failure is cached in place of the site, so linked.get rethrows it now and
            // on every later call.
            linked = CallSiteCache.store(0, null, error);
         }
      }
      try {
         // invokeExact needs the static types here (Object, Object, returning boolean) to match
         // the target type exactly, which is why the result is cast to boolean.
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
      } catch (Throwable thrown) {
         // sneakyThrow rethrows any throwable from the target without wrapping it; the throw
         // keyword only satisfies the compiler, because sneakyThrow never returns.
         throw CallSiteCache.sneakyThrow(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Cell 1 caches the handle to dtt itself, which every other slot uses when it links.
      CallSiteCache linked = CallSiteCache.cells.get(1);
      if (linked == null) {
         try {
            // bootstrapType must match dtt's declared parameters, all Object and returning Object,
            // or findStatic fails.
            linked = CallSiteCache.store(1, MethodHandles.lookup().findStatic(CheckLocalQueue.class, "dtt", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // toError turns a reflective failure into the matching LinkageError subclass so it can
            // be cached like the errors in the other slots.
            linked = CallSiteCache.store(1, null, CallSiteCache.toError(error));
         } catch (LinkageError error) {
            linked = CallSiteCache.store(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   public void apply(Consumer<Queue<T>> action) {
      // Passes the map to valuesOf, then passes the resulting collection and the action to
      // forEachItem; both targets are linked on first use.
      forEachItem(valuesOf(this.checkData), action);
   }

   // Bootstrap method for the call sites below: decodes the hex and Base64 descriptor, XORs it with the key and resolves the target handle.
   public static Object dtt(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Each pair of characters in encoded is parsed as a number and appended as one char, which
      // builds the Base64 text; Math.min keeps the last substring inside the string when its
      // length is odd.
      StringBuilder builder = new StringBuilder();

      for (int index = 0x5da4 ^ (int) 4390876930786745764L; index < ((String) encoded).length(); index += 2) {
         builder.append((char) Integer.parseInt(((String) encoded).substring(index, Math.min(index + (0x6519 ^ 0x651b), ((String) encoded).length())), 0x234e ^ (int) 7439242974283703134L));
      }

      // Decoding throws IllegalArgumentException if the built text is not valid Base64.
      byte[] cipherBytes = Base64.getDecoder().decode(builder.toString());
      byte[] plainBytes = new byte[cipherBytes.length];
      // The key bytes come only from the constant expressions below, so changing any of them
      // changes every site this bootstrap links.
      byte[] key = new byte[(int) -4363437763417059536L ^ 0x4f20];
      key[0x1bbc ^ (int) -7197219153382466637L] = (byte) ((int) 6945362412878957198L ^ 0xfffff50c);
      key[0x4be8 ^ 0x4be3] = (byte) (0xffff99f5 ^ 0x6601);
      key[0x64e1 ^ (int) 6199308498866562278L] = (byte) ((int) -1140409740887578138L ^ 0xffffd611);
      key[0x6220 ^ 0x6221] = (byte) (0x1d2 ^ (int) -5358794660443586138L);
      key[0x78fa ^ 0x78ff] = (byte) (0x3fe4 ^ 0x3f84);
      key[(int) 3030627154254636379L ^ 0x2558] = (byte) (0xffffc999 ^ (int) -3039001219495348612L);
      key[0x45be ^ 0x45be] = (byte) (0xffffe453 ^ (int) 346010395091147705L);
      key[(int) -180660253048687908L ^ 0x32d8] = (byte) (0x4ceb ^ 0x4ce2);
      key[(int) -8008217388136779884L ^ 0x2f92] = (byte) (0xffffa9ce ^ 0x566e);
      key[(int) 4452921646092673894L ^ 0x636b] = (byte) ((int) -1948484666281420789L ^ 0xffffe7a3);
      key[(int) -8916547626292191377L ^ 0x5f63] = (byte) (0xfac ^ (int) 1575489249367560169L);
      key[(int) -154987184821094978L ^ 0x35b6] = (byte) (0xfffff769 ^ 0x8b6);
      key[(int) 4932943142602147357L ^ 0x617] = (byte) ((int) -416604539152479725L ^ 0xffffb5e6);
      key[0x670b ^ 0x6705] = (byte) (0x7960 ^ 0x7939);
      key[0x65e1 ^ 0x65e3] = (byte) ((int) 5799025191921150534L ^ 0x6a3f);

      // Each byte is XORed with key[index % key.length], so the key repeats across input longer
      // than itself.
      for (int index = (int) -7471164051695852857L ^ 0x22c7; index < cipherBytes.length; index++) {
         byte keyByte = key[index % key.length];
         plainBytes[index] = (byte) (cipherBytes[index] ^ keyByte);
      }

      Object[] parts = new Object[0x11b0 ^ (int) 1774852302578913718L];
      // new String uses the platform default charset; arraycopy throws if the split yields fewer
      // pieces than it copies.
      System.arraycopy(new String(plainBytes).split("QsKdDvIa", 0x3715 ^ 0x3711), 0x3a28 ^ (int) 6679625892852939304L, parts, 0x6ef0 ^ 0x6ef0, 0x7382 ^ 0x7386);
      // After the decoded pieces, the remaining slots take the lookup and the requested type,
      // giving the positional array that resolveHandle reads.
      parts[0x7135 ^ (int) -3656272428922801871L] = lookup;
      parts[0x1046 ^ 0x1043] = type;
      // The handle is wrapped in a ConstantCallSite, whose target cannot be changed afterwards.
      return toCallSite(resolveHandle(parts));
   }

   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // The numeric kind picks findStatic, findVirtual or, for any other value, findSpecial with
      // caller as the special caller class; arguments of the wrong type fail with
      // ClassCastException.
      return ((Integer) kind).intValue() == ((int) 8896239543447978152L ^ 0x299)
         ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type)
         : (((Integer) kind).intValue() == (0x7fb6 ^ 0x37a6)
            ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type)
            : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller));
   }

   public Queue<T> get(Check check) {
      // computeIfAbsent goes through cell 5 with the map, the check and a mapping function that
      // runs supply on queueSupplier; the result is cast unchecked to Queue<T>.
      return (Queue<T>) computeIfAbsent(this.checkData, check, key -> supply(this.queueSupplier));
   }

   private static MethodType computeType() {
      return MethodType.methodType(Object.class, Object.class, Object.class, Function.class);
   }

   public void clear() {
      // Passes this object and a Collection::clear consumer to applyClear.
      applyClear(this, (Consumer<Queue<T>>) Collection::clear);
   }

   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // parts is read by position: the kind string is parsed as an int, the owner and caller
         // names are loaded with Class.forName, and the descriptor is parsed with the class loader
         // of a named class; asType then adapts the handle to the call site's requested type, so
         // createSite's equality check can pass.
         return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x6c16 ^ (int) -6807078093878957035L]),
               parts[0x10e1 ^ (int) -4995486129948978971L], Class.forName((String) parts[0x58bc ^ 0x58bc]),
               parts[0x5597 ^ (int) -110162238945340010L],
               MethodType.fromMethodDescriptorString((String) parts[0x7974 ^ 0x7976],
                  Class.forName(parts[0x64c ^ 0x648].toString()).getClassLoader()),
               Class.forName(parts[0x7687 ^ (int) -2837512539724548477L].toString())))
            .asType((MethodType) parts[0x3540 ^ 0x3545]);
      } catch (Throwable e) {
         throw e;
      }
   }

   public static <T> CheckLocalQueue<T> async() {
      // ConcurrentHashMap and ConcurrentLinkedQueue allow several threads to use the map and the
      // queues at once.
      return new CheckLocalQueue<T>(new ConcurrentHashMap<>(), ConcurrentLinkedQueue::new);
   }

   public static <T> CheckLocalQueue<T> sync() {
      // HashMap and LinkedList are unsynchronized, so concurrent use of this variant needs outside
      // locking.
      return new CheckLocalQueue<T>(new HashMap<>(), LinkedList::new);
   }

   public CheckLocalQueue(Map<Check, Queue<T>> checkData, Supplier<Queue<T>> queueSupplier) {
      // The map is stored as given, so changes made to it elsewhere show up here.
      this.checkData = checkData;
      this.queueSupplier = queueSupplier;
   }

   public void add(T item) {
      // The lambda captures item and calls addItem with it and whichever queue applyAdd's target
      // passes in.
      applyAdd(this, (Consumer<Queue<T>>) queue -> addItem(item, queue));
   }

   public static Object toCallSite(Object handle) {
      // Throws ClassCastException if handle is not a MethodHandle.
      return new ConstantCallSite((MethodHandle) handle);
   }

   private static MethodType bootstrapType() {
      return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
   }

   private static MethodType offerType() {
      return MethodType.methodType(boolean.class, Object.class, Object.class);
   }

   private static void forEachItem(Object target, Consumer action) {
      // Cell 2 uses the same lazy linking pattern as offer, with the type (Object, Consumer) and
      // no return value.
      CallSiteCache linked = CallSiteCache.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(2, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "6742555068436356314a367a4c7261624b635138345a3464466f7459452b75546d3361386c5350484b38654c467847306569764573366c4a6c4e774a776a6a306931734d6b57414d6a354771627061414c4d633372616b6246355a384463574635436d6a7054626a5063616350526a554d5653557a773d3d", consumerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(2, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(target, action);
      } catch (Throwable thrown) {
         throw CallSiteCache.sneakyThrow(thrown);
      }
   }

   private static MethodType consumerType() {
      return MethodType.methodType(void.class, Object.class, Consumer.class);
   }

   private static Collection valuesOf(Object map) {
      // Cell 3; its target takes the map as Object, and its result is returned as a Collection.
      CallSiteCache linked = CallSiteCache.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(3, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "6742555068436356314a367a4c7269564e666b71795934774436786f46734762716d57477054626a5063616350526a4e49437a4b6c716c68326f4578775457747152735669577744314a36776273366c4e754d3978707739474e5178564a5450", valuesType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(3, null, error);
         }
      }
      try {
         return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(map);
      } catch (Throwable thrown) {
         throw CallSiteCache.sneakyThrow(thrown);
      }
   }

   private static MethodType valuesType() {
      return MethodType.methodType(Collection.class, Object.class);
   }

   private static Object supply(Object supplier) {
      // Cell 4 is a one-argument site; its Object result becomes the value that computeIfAbsent
      // stores in get.
      CallSiteCache linked = CallSiteCache.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(4, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "6742555068436356314a367a4c704f424b3873743634556156375a38454e4362746d57487054626a506361635052694362425478684a526b7359494d79584772706834596b3268507a4a61785a3971374a384938345a35504b4a5a43424f53426c6d48457a48476359513d3d", supplyType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(4, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(supplier);
      } catch (Throwable thrown) {
         throw CallSiteCache.sneakyThrow(thrown);
      }
   }

   private static MethodType supplyType() {
      return MethodType.methodType(Object.class, Object.class);
   }

   private static Object computeIfAbsent(Object map, Object key, Function mapping) {
      // Cell 5; computeType fixes the target's type as (Object, Object, Function) returning
      // Object.
      CallSiteCache linked = CallSiteCache.cells.get(5);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(5, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "6742555068436356314a367a4c7269564e666b71795934774436786f41382b61723357426b517a4f474f435a45526552574250726b357432764a56743544506a6e4256576957674f7839695159702b524a7478697a6f41564434516d4664536573792b546753764c4c657546476c616a6641374467375a766d3839733544506a6e4256576957674f7839695159702b524a74786930356b2f4861462f4b634847357a54427a413d3d", computeType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(5, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, mapping);
      } catch (Throwable thrown) {
         throw CallSiteCache.sneakyThrow(thrown);
      }
   }

   private static void applyClear(Object target, Consumer action) {
      // Cell 6 is linked from the same descriptor and type as applyAdd's cell 7, so both resolve
      // to the same target but keep separate cached entries.
      CallSiteCache linked = CallSiteCache.cells.get(6);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(6, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "6878465869577757775a6d736173584661393438384a38485634466f464d485a6e4769516c79376b4e75474c47436951624258467071784c6b62417a34546a6a6d6751566e46675436354f62647279566265517a343577565670423943637a59755857626c7a48424e757a464e78614c6568584e6b713037334b495532784c6d72674977684468596c4d506e", consumerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(6, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(target, action);
      } catch (Throwable thrown) {
         throw CallSiteCache.sneakyThrow(thrown);
      }
   }

   private static void applyAdd(Object target, Consumer action) {
      // Cell 7 receives this CheckLocalQueue and the consumer built in add.
      CallSiteCache linked = CallSiteCache.cells.get(7);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(7, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "6878465869577757775a6d736173584661393438384a38485634466f464d485a6e4769516c79376b4e75474c47436951624258467071784c6b62417a34546a6a6d6751566e46675436354f62647279566265517a343577565670423943637a59755857626c7a48424e757a464e78614c6568584e6b713037334b495532784c6d72674977684468596c4d506e", consumerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(7, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(target, action);
      } catch (Throwable thrown) {
         throw CallSiteCache.sneakyThrow(thrown);
      }
   }

   private static void addItem(Object item, Queue queue) {
      // Cell 8's site has the type (Object, Queue) with no return value, matching addItemType.
      CallSiteCache linked = CallSiteCache.cells.get(8);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(8, CallSiteCache.createSite(bootstrapHandle(), MethodHandles.lookup(), "6878465869577757775a6d736173584661393438384a38485634466f464d485a6e4769516c79376b4e75474c47436951624258467071784c6b62417a34546a6b6a684964673230783037793752494f394a49415636497343474d706c4163365138452b586e69444c4c626d6d4868695461452f5667375a73327155777a537a6e3056307674486f72784c4f70535a544263356b3d", addItemType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(8, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(item, queue);
      } catch (Throwable thrown) {
         throw CallSiteCache.sneakyThrow(thrown);
      }
   }

   private static MethodType addItemType() {
      return MethodType.methodType(void.class, Object.class, Queue.class);
   }

   // Caches each linked call site, or the error raised while linking it.
   private static final class CallSiteCache {
      /**
       * Nine slots, one for each cell index 0 through 8 used above; store writes each slot at most
       * once.
       */
      static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<CallSiteCache>(9);
      final Object value;
      final LinkageError error;

      CallSiteCache(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteCache store(int cell, Object value, LinkageError error) {
         // compareAndSet fills only an empty slot, so when threads race the first entry wins, and
         // get returns that winner to every caller, even those that built their own entry.
         cells.compareAndSet(cell, null, new CallSiteCache(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A cached error is rethrown as the same instance on every call.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object createSite(MethodHandle bootstrap, Object... arguments) {
         try {
            // arguments holds the lookup, the encoded string and the expected MethodType, in that
            // order, so arguments[2] is the type the target must have.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors, such as a LinkageError, pass through unchanged; every other throwable is
            // wrapped in BootstrapMethodError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object createConstant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2
               && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError toError(ReflectiveOperationException thrown) {
         // If a LinkageError is already the cause, it is returned as is.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         } else {
            // Each later check overrides the earlier ones, so the most specific matching subtype
            // wins, with IncompatibleClassChangeError as the default.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // The new error's cause is the original exception's cause when there is one, otherwise
            // the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         // T is inferred as RuntimeException at the call sites, and type erasure makes this cast
         // do nothing at run time, so a checked throwable passes through without being declared.
         throw (T) thrown;
      }
   }
}
