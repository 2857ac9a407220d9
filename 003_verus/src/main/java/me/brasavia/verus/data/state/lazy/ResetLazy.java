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

import me.brasavia.verus.data.state.ResetState;

/**
 * Like Lazy, but keeps its supplier so that reset can make the next get run it again.
 */
public class ResetLazy<T> implements ResetState<T> {

   private Supplier<T> supplier;
   private T data;
   private boolean fetched;

   public ResetLazy(final Supplier<T> supplier) {
      this.supplier = supplier;
   }

   @Override
   public void reset() {
      // Only clears the flag. The cached data stays until the next get replaces it.
      this.fetched = false;
   }

   @Override
   public void release() {
      // fetched is left unchanged. Before a reset, get keeps returning null; after one, get passes
      // a null supplier to the call site.
      this.supplier = null;
      this.data = null;
   }

   @Override
   public T get() {
      if (!this.fetched) {
         // The supplier is kept after this call, unlike in Lazy, because reset may need it again.
         this.data = (T)linkSite(this.supplier);
         this.fetched = true;
      }
      return this.data;
   }

   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   // bootstrap method: decodes the hex text, Base64 and xor layers of the site name into the handle parts
   public static Object cjp(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();
      // Reads the name two characters at a time. Math.min lets an odd last character form its own
      // chunk.
      for (int i = (int) -8823763495041358672L ^ 0x24b0; i < ((String)name).length(); i += 2) {
         builder.append((char)Integer.parseInt(((String)name).substring(i, Math.min(i + ((int) -8209600699474892630L ^ 0x28a8), ((String)name).length())), 0x42f2 ^ (int) 9049338690710553314L));
      }
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      byte[] key = new byte[16]; // placeholder key
      // The key repeats every key.length bytes, indexed by i % key.length.
      for (int i = (int) 5768575952556655330L ^ 0x2e2; i < decoded.length; i++) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ keyByte);
      }
      Object[] parts = new Object[0x7a0 ^ (int) 1280807772207712166L];
      System.arraycopy(new String(plain).split("wKDq1I6a", (int) -200988324670722986L ^ 0x2c52), 0x751c ^ (int) -2668072832902073060L, parts, (int) -9147974100721833226L ^ 0x6af6, 0x2857 ^ 0x2853);
      // The lookup and the call-site type come from the bootstrap arguments, not from the decoded
      // text.
      parts[0x1d8b ^ (int) -9148593778603319921L] = lookup;
      parts[(int) 4394502712113241355L ^ 0x1d0e] = type;
      // ConstantCallSite fixes the target once it is linked.
      return toCallSite(resolveHandle(parts));
   }

   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         Object kind = Integer.parseInt((String)parts[0x6259 ^ 0x625a]);
         Object lookup = parts[0x517c ^ (int) 4578598402127843704L];
         Object cls = Class.forName((String)parts[0x1e50 ^ (int) 9126345547362344528L]);
         Object name = parts[0x8a4 ^ 0x8a5];
         Object descriptor = parts[0x6e0d ^ 0x6e0f];
         // The descriptor's types are resolved in the class loader of the named class.
         Object loader = Class.forName(parts[0x2ea9 ^ 0x2ead].toString()).getClassLoader();
         Object actualMethodType = MethodType.fromMethodDescriptorString((String)descriptor, (ClassLoader)loader);
         Object caller = Class.forName(parts[(int) -6389811902129628427L ^ 0x1af1].toString());
         Object methodHandle = FindHandle(kind, lookup, cls, name, actualMethodType, caller);
         // asType adapts the handle to the call-site type, which site checks for an exact match.
         return ((MethodHandle)methodHandle).asType((MethodType)parts[0x140c ^ (int) -4926443087556766711L]);
      }
      catch (Throwable throwable) {
         throw throwable;
      }
   }

   public static Object FindHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // kind selects findStatic or findVirtual. Any other value uses findSpecial, with caller as
      // the special caller.
      return ((Integer)kind).intValue() == (0x56cd ^ 0x559e) ? ((MethodHandles.Lookup)lookup).findStatic((Class)refc, (String)name, (MethodType)type) : (((Integer)kind).intValue() == (0x3694 ^ 0x7d27) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)refc, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)refc, (String)name, (MethodType)type, (Class)caller));
   }

   // passes the supplier to the scrambled call site, which is linked on first use
   private static Object linkSite(Object supplier) {
      // Cell 0 is shared by every instance, and each call passes its own supplier. A stored link
      // error is rethrown on every later call.
      Linkage linkage = Linkage.cells.get(0);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(0, Linkage.site(ResetLazy.bootstrapHandle(), MethodHandles.lookup(), "636c513379506f576467466862544f5a62752b4d48486462622f7168453349455a43596e6d307649695552524179444f7352643149306b795a4b553237644263564638673337564d62676c6a4a48716a59756164466d774f4e754b51456a4d684f794a6b31544f3777513d3d", ResetLazy.siteType()), null);
         }
         catch (LinkageError linkageError) {
            linkage = Linkage.keep(0, null, linkageError);
         }
      }
      try {
         // invokeExact needs the exact (Object)Object type declared by siteType.
         return (Object)((CallSite)linkage.get()).getTarget().invokeExact(supplier);
      }
      catch (Throwable throwable) {
         // Rethrows any throwable, checked ones included, without wrapping it.
         throw Linkage.pass(throwable);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Cell 1 caches the handle to cjp, or the error from looking it up.
      Linkage linkage = Linkage.cells.get(1);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(ResetLazy.class, "cjp", ResetLazy.bootstrapType()), null);
         }
         catch (ReflectiveOperationException reflectiveOperationException) {
            // Reflective failures are turned into the matching LinkageError before being stored.
            linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
         }
         catch (LinkageError linkageError) {
            linkage = Linkage.keep(1, null, linkageError);
         }
      }
      return (MethodHandle)linkage.get();
   }

   private static MethodType bootstrapType() {
      // Must match cjp's signature exactly, or findStatic fails.
      Class<?>[] classArray = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, classArray);
   }

   private static MethodType siteType() {
      return MethodType.methodType(Object.class, new Class[]{Object.class});
   }

   private static final class Linkage {
      /**
       * These cells are separate from Lazy's, so each class links its own site. Slot 0 holds the
       * call site and slot 1 the bootstrap handle.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11393 ^ 11395);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError linkageError) {
         this.value = value;
         this.error = linkageError;
      }

      static Linkage keep(int n, Object value, LinkageError linkageError) {
         // The first stored result wins a race, and every thread gets that entry back.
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
            // A target whose type differs from the requested site type is rejected.
            if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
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
            // The bootstrap must take a Lookup first and at least two parameters in all.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
         // A LinkageError cause is returned unchanged. Otherwise the subtype follows the exception
         // type, defaulting to IncompatibleClassChangeError.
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
         // The cause is the original cause when present, else the exception itself.
         error.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
         return error;
      }

      static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
         throw (T)throwable;
      }
   }
}
