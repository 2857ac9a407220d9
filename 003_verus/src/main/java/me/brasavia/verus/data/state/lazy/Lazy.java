package me.brasavia.verus.data.state.lazy;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Supplier;

import me.brasavia.verus.data.state.State;

/**
 * Computes the value on the first get and keeps it. A null result is kept too, because fetched,
 * not the value, marks completion.
 */
public class Lazy<T> implements State<T> {

   private T reference;
   private Supplier<T> supplier;
   private boolean fetched;

   public Lazy(final Supplier<T> supplier) {
      this.supplier = supplier;
   }

   @Override
   public T get() {
      if (!this.fetched) {
         this.reference = (T)linkSite(this.supplier);
         this.fetched = true;
         // Dropped after the first fetch so the supplier and anything it captures can be
         // collected.
         this.supplier = null;
      }
      return this.reference;
   }

   @Override
   public void release() {
      // fetched stays set, so get after release returns null instead of running the supplier
      // again.
      this.supplier = null;
      this.reference = null;
   }

   // bootstrap method: decodes the hex text, Base64 and xor layers of the site name into the handle parts
   public static Object crp(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();
      // Reads the name two characters at a time. Math.min lets an odd last character form its own
      // chunk.
      for (int i = (int) 5400109028900621870L ^ 0x4e2e; i < ((String)name).length(); i += 2) {
         builder.append((char)Integer.parseInt(((String)name).substring(i, Math.min(i + (0x1ddd ^ (int) 5267959306178797023L), ((String)name).length())), (int) -344347688696794037L ^ 0x345b));
      }
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      byte[] key = new byte[16]; // placeholder key
      // The key repeats every key.length bytes, indexed by i % key.length.
      for (int i = 0x1cc5 ^ (int) 7508273647170100421L; i < decoded.length; i++) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ keyByte);
      }
      Object[] parts = new Object[(int) 1290919628461050001L ^ 0x897];
      System.arraycopy(new String(plain).split("nEMHhnW5", 0x643c ^ (int) -6798951324265192392L), 0x529a ^ (int) -3217741381644561766L, parts, (int) 816388650639055839L ^ 0x5bdf, 0x638a ^ 0x638e);
      // The lookup and the call-site type are not in the decoded text; they come from the
      // bootstrap arguments.
      parts[0x5c0a ^ 0x5c0e] = lookup;
      parts[0x57a1 ^ (int) 8251386311743657892L] = type;
      // ConstantCallSite fixes the target once it is linked.
      return toCallSite(resolveHandle(parts));
   }

   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         Object kind = Integer.parseInt((String)parts[0x5968 ^ 0x596b]);
         Object lookup = parts[0x6fb0 ^ 0x6fb4];
         Object cls = Class.forName((String)parts[(int) -3526491290470431618L ^ 0x447e]);
         Object name = parts[0x2f3c ^ (int) -4945774477658017987L];
         Object descriptor = parts[0x2c7e ^ (int) -6318772193866011524L];
         // The descriptor's types are resolved in the class loader of the named class, not in this
         // class's loader.
         Object loader = Class.forName(parts[(int) 6435985935887766153L ^ 0x128d].toString()).getClassLoader();
         Object actualMethodType = MethodType.fromMethodDescriptorString((String)descriptor, (ClassLoader)loader);
         Object caller = Class.forName(parts[0x6f95 ^ (int) 6929571918370598801L].toString());
         Object methodHandle = FindHandle(kind, lookup, cls, name, actualMethodType, caller);
         // asType adapts the found handle to the call-site type, which site then checks for an
         // exact match.
         return ((MethodHandle)methodHandle).asType((MethodType)parts[0x3a69 ^ (int) -485977439327995284L]);
      }
      catch (Throwable throwable) {
         throw throwable;
      }
   }

   // passes the supplier to the scrambled call site, which is linked on first use
   private static Object linkSite(Object supplier) {
      // Cell 0 is shared by every instance, and each call passes its own supplier. Once a link
      // error is stored, every later call rethrows that same error.
      Linkage linkage = Linkage.cells.get(0);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(0, Linkage.site(Lazy.bootstrapHandle(), MethodHandles.lookup(), "635542426c667447673430445a74574350473930514852504761656751346549426933426d5264425345463164674b547345655a6f53494132356b464f53674156307457677251636d3455424c3579344d475a6c536d38615762475965352b4b4f483243786d63384e673d3d", Lazy.siteType()), null);
         }
         catch (LinkageError linkageError) {
            linkage = Linkage.keep(0, null, linkageError);
         }
      }
      try {
         // invokeExact needs the exact (Object)Object type that siteType declares, so both the
         // argument and the result stay typed as Object.
         return (Object)((CallSite)linkage.get()).getTarget().invokeExact(supplier);
      }
      catch (Throwable throwable) {
         // pass rethrows any throwable, checked ones included, without wrapping it. The throw
         // keyword is only there to satisfy the compiler.
         throw Linkage.pass(throwable);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Cell 1 caches the handle to crp, or the link error from looking it up.
      Linkage linkage = Linkage.cells.get(1);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(Lazy.class, "crp", Lazy.bootstrapType()), null);
         }
         catch (ReflectiveOperationException reflectiveOperationException) {
            // Reflective failures are turned into the matching LinkageError, so every stored
            // failure has one type.
            linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
         }
         catch (LinkageError linkageError) {
            linkage = Linkage.keep(1, null, linkageError);
         }
      }
      return (MethodHandle)linkage.get();
   }

   private static MethodType bootstrapType() {
      // Must match crp's signature exactly, or findStatic fails.
      Class<?>[] classArray = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, classArray);
   }

   public static Object FindHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // kind selects findStatic or findVirtual. Any other value uses findSpecial, with caller as
      // the special caller.
      return ((Integer)kind).intValue() == (0x59b2 ^ 0x5840) ? ((MethodHandles.Lookup)lookup).findStatic((Class)refc, (String)name, (MethodType)type) : (((Integer)kind).intValue() == ((int) 792249302347942268L ^ 0x258e) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)refc, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)refc, (String)name, (MethodType)type, (Class)caller));
   }

   private static MethodType siteType() {
      return MethodType.methodType(Object.class, new Class[]{Object.class});
   }

   private static final class Linkage {
      /**
       * One slot per cached link: 0 for the call site, 1 for the bootstrap handle.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(195 ^ 193);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError linkageError) {
         this.value = value;
         this.error = linkageError;
      }

      static Linkage keep(int n, Object value, LinkageError linkageError) {
         // compareAndSet keeps the first stored result when threads race, and the losing thread
         // gets the winner's entry back.
         cells.compareAndSet(n, null, new Linkage(value, linkageError));
         return cells.get(n);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         }
         return this.value;
      }

      static Object site(MethodHandle bootstrap, Object ... arguments) {
         try {
            // Errors pass through unchanged; any other throwable is wrapped in
            // BootstrapMethodError.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            // arguments[2] is the requested site type, and a target of any other type is rejected.
            if (!((CallSite)made).getTarget().type().equals(arguments[2 | 0])) {
               throw new WrongMethodTypeException();
            }
            return made;
         }
         catch (Error error) {
            throw error;
         }
         catch (Throwable throwable) {
            throw new BootstrapMethodError(throwable);
         }
      }

      static Object constant(MethodHandle bootstrap, Object ... arguments) {
         try {
            // The bootstrap must take at least two parameters, the first being a Lookup. identity
            // then casts the result to the class in arguments[2].
            if (bootstrap.type().parameterCount() < 1 << 1 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         }
         catch (Error error) {
            throw error;
         }
         catch (Throwable throwable) {
            throw new BootstrapMethodError(throwable);
         }
      }

      static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
         // A LinkageError cause is returned as is. Otherwise the error subtype follows the
         // exception type, defaulting to IncompatibleClassChangeError.
         if (reflectiveOperationException.getCause() instanceof LinkageError) {
            return (LinkageError)reflectiveOperationException.getCause();
         }
         IncompatibleClassChangeError error = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
         if (reflectiveOperationException instanceof IllegalAccessException) {
            error = new IllegalAccessError(reflectiveOperationException.getMessage());
         }
         if (reflectiveOperationException instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(reflectiveOperationException.getMessage());
         }
         if (reflectiveOperationException instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(reflectiveOperationException.getMessage());
         }
         // The cause is set to the original cause when there is one, else to the exception itself.
         error.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
         return error;
      }

      static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
         throw (T)throwable;
      }
   }
}
