/*
 * Hands an arm-animation packet to a method handle that is linked lazily, on first use, instead of
 * being called directly. accept(Object) casts the packet and passes it to invokeCallSite.
 * invokeCallSite gets bxd as a bootstrap handle and runs it on an encoded target description. bxd
 * decodes that description into an array, and resolveTarget turns the array into a MethodHandle
 * wrapped in a ConstantCallSite. The call site and the bootstrap handle are cached in
 * CallSiteLinkage.cells, and so is any linking error, so a failed link is rethrown on every later
 * call.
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

import me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation;

import net.minecraft.server.v1_7_R4.PacketPlayInArmAnimation;

public class SPacketPlayInArmAnimation extends VPacketPlayInArmAnimation {
   
   @Override
   public void accept(Object packet) {
      // The cast throws ClassCastException for any other packet type, before any linking happens.
      invokeCallSite(this, (PacketPlayInArmAnimation) packet);
   }
   
   public static Object resolveTarget(Object[] method) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Reads the kind number, lookup, owner class, member name, descriptor and caller class
         // out of the decoded array. The descriptor is resolved with the class loader of a class
         // named in the array. asType then adapts the handle to the expected call-site type, so
         // the later invokeExact matches.
         return ((MethodHandle) lookupMethodHandle(Integer.parseInt((String) method[(int) 2074616620130503568L ^ 0xB93]), method[(int) -6618502027125175005L ^ 0x4D27], Class.forName((String) method[0x65C9 ^ (int) 8732392227642303945L]), method[0x45B6 ^ 0x45B7], MethodType.fromMethodDescriptorString((String) method[0xDDA ^ 0xDD8], Class.forName(method[0x482C ^ (int) -7523526351643457496L].toString()).getClassLoader()), Class.forName(method[0x68BC ^ (int) -2500202919446419272L].toString()))).asType((MethodType) method[(int) -5945203227019416824L ^ 0x6B0D]);
      } catch (Throwable e) {
         // The rethrow compiles because the try body throws only the declared checked exceptions
         // or unchecked ones.
         throw e;
      }
   }
   
   public static Object toConstantCallSite(Object target) {
      // A ConstantCallSite's target cannot be replaced, so once a cell holds it, the same handle
      // is used for good.
      return new ConstantCallSite((MethodHandle) target);
   }
   
   // Bootstrap: decodes the hex-encoded, Base64 and XOR-masked target description and links it
   public static Object bxd(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();
      int ii = 0x4DC8 ^ (int) 8876430252335713736L;
      while (ii < ((String) encoded).length()) {
         // Parses the chunk starting at ii as one character; Math.min clips the last chunk at the
         // end of the string. Text that is not valid in the radix throws NumberFormatException,
         // which linkCallSite wraps as a BootstrapMethodError.
         builder.append((char) Integer.parseInt(((String) encoded).substring(ii, Math.min(ii + (0xF00 ^ (int) -4178363087146971390L), ((String) encoded).length())), 0x5706 ^ 0x5716));
         ii += 2;
      }
      // Invalid Base64 throws IllegalArgumentException, which is wrapped the same way.
      byte[] source = Base64.getDecoder().decode(builder.toString());
      byte[] value = new byte[source.length];
      byte[] key = new byte[0x286F ^ 0x287F];
      key[0x3649 ^ 0x3644] = (byte) (0x248D ^ 0x248D);
      key[(int) -3242930527316984382L ^ 0x3DCE] = (byte) (0xFFFFECDF ^ 0x131E);
      key[0x75E3 ^ 0x75E6] = (byte) (0xFFFFA494 ^ 0x5B6E);
      key[0x588A ^ (int) 3710221976984377473L] = (byte) ((int) 2773273959418845227L ^ 0xFFFFA790);
      key[0x7A0 ^ 0x7A4] = (byte) (0x1525 ^ (int) 7834527312958723417L);
      key[0x37FF ^ 0x37FE] = (byte) (0xFFFFE28B ^ 0x1D61);
      key[(int) 4329197858931620538L ^ 0x3ABD] = (byte) (0x62C1 ^ (int) 7184077863421764254L);
      key[0x1668 ^ 0x166B] = (byte) (0xFFFFF32B ^ 0xCE1);
      key[0x4F42 ^ 0x4F4D] = (byte) (0xFFFFA760 ^ 0x58FE);
      key[(int) 4531533647987113274L ^ 0x7D30] = (byte) ((int) 3897292915398955098L ^ 0xFFFFAF90);
      key[0x3FBD ^ 0x3FB3] = (byte) (0xFFFF881B ^ 0x779A);
      key[(int) -3559343637051442115L ^ 0x7C3D] = (byte) (0x314D ^ (int) -7729575324609924862L);
      key[(int) -8439728221175389230L ^ 0x63D4] = (byte) ((int) 6974348447080009803L ^ 0xFFFFAF9A);
      key[(int) 8182152100357107350L ^ 0x6E94] = (byte) ((int) -3895433735725638452L ^ 0x1C8A);
      key[0x10D0 ^ (int) -932664126990184231L] = (byte) (0xFFFFFF18 ^ 0xC2);
      int i = 0x6E4D ^ (int) -7589966794178138547L;
      while (i < source.length) {
         // The key repeats cyclically, because index i uses byte i % key.length.
         byte keyByte = key[i % key.length];
         value[i] = (byte) (source[i] ^ keyByte);
         i++;
      }
      Object[] method = new Object[(int) -6955954188777926000L ^ 0x5296];
      // new String uses the platform default charset. The separator splits the text into fields,
      // which are copied into the front of the array.
      System.arraycopy(new String(value).split("sOdpPHiS", (int) 176904012090597106L ^ 0x5EF6), (int) 6831709821515877365L ^ 0x4BF5, method, (int) -5372320062214488024L ^ 0x4028, (int) -4827671071815617593L ^ 0x33C3);
      // The slots left after the copied fields take the caller's lookup and the expected call-site
      // type, which resolveTarget uses for the lookup and for asType.
      method[0x6C1C ^ (int) 3899630404105169944L] = lookup;
      method[(int) -1052535753688473010L ^ 0x224B] = type;
      return toConstantCallSite(resolveTarget(method));
   }
   
   /**
    * Overloads accept(Object) by parameter type; the Object version does not call this one
    * directly.
    */
   public void accept(PacketPlayInArmAnimation armAnimation) {
   }
   
   public static Object lookupMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // Kind picks findStatic or findVirtual; any other value falls through to findSpecial with
      // the caller class.
      return ((Integer) kind).intValue() == ((int) -6322449785383001448L ^ 0x61FE) ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type) : ((Integer) kind).intValue() == (0x7E6E ^ (int) -959072038352304294L) ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller);
   }
   
   private static void invokeCallSite(Object object, PacketPlayInArmAnimation packetPlayInArmAnimation) {
      // Cell 0 caches the linked call site, or the error from linking it.
      CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
      if (callSiteLinkage == null) {
         try {
            callSiteLinkage = CallSiteLinkage.store(0, CallSiteLinkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "496f396f70686d4d7344467a7350714b3733626b3744715a614b6b546c36452b64505338697034333373783778446172483547304b3350306d657567592b72374f376f717177577a767835797434765671473367366961464b4c6b7a6e714550534c4f5a32714a6a354f34376d516d75444b715a4e6c50796874576b644b377a4a6f516a715136627479737671612f4a7432587a73546e624766306a714f5677554c7570304b5230306649756b772b6b50596938486d367a7039713161653777644d4d5175544f656f51394973356d4b3954613171673d3d", invokeType()), null);
         } catch (LinkageError linkageError) {
            // Caching the error means later calls rethrow it instead of trying to link again.
            callSiteLinkage = CallSiteLinkage.store(0, null, linkageError);
         }
      }
      try {
         ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(object, packetPlayInArmAnimation);
      } catch (Throwable throwable) {
         // rethrow always throws, so this throw statement never completes; checked throwables
         // escape without being wrapped.
         throw CallSiteLinkage.rethrow(throwable);
      }
   }
   
   private static MethodHandle bootstrapHandle() {
      // Cell 1 caches the handle for bxd, or the error from looking it up.
      CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(1);
      if (callSiteLinkage == null) {
         try {
            callSiteLinkage = CallSiteLinkage.store(1, MethodHandles.lookup().findStatic(SPacketPlayInArmAnimation.class, "bxd", decodeType()), null);
         } catch (ReflectiveOperationException reflectiveOperationException) {
            // Reflection failures are turned into the matching LinkageError, so callers see one
            // error family.
            callSiteLinkage = CallSiteLinkage.store(1, null, CallSiteLinkage.toLinkageError(reflectiveOperationException));
         } catch (LinkageError linkageError) {
            callSiteLinkage = CallSiteLinkage.store(1, null, linkageError);
         }
      }
      return (MethodHandle) callSiteLinkage.get();
   }
   
   private static MethodType decodeType() {
      // Three Object parameters, in the order lookup, encoded string, call-site type, match bxd's
      // declared signature.
      Class<?>[] clazzArray = new Class<?>[] { Object.class, Object.class, Object.class };
      return MethodType.methodType(Object.class, clazzArray);
   }
   
   private static MethodType invokeType() {
      // Matches the shape of the invokeExact call in invokeCallSite; linkCallSite rejects a target
      // whose type differs.
      Class<?>[] clazzArray = new Class<?>[] { Object.class, PacketPlayInArmAnimation.class };
      return MethodType.methodType(Void.TYPE, clazzArray);
   }
   
   // Lazily linked call site state: either the linked value or the error raised while linking
   private static final class CallSiteLinkage {
      /**
       * Two slots: 0 holds the call site and 1 holds the bootstrap handle.
       */
      static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(2);
      final Object value;
      final LinkageError error;
      
      CallSiteLinkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }
      
      static CallSiteLinkage store(int cell, Object value, LinkageError error) {
         // Only the first store into a cell wins; a thread that loses the race drops its own
         // result and returns the winner's.
         cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
         return cells.get(cell);
      }
      
      Object get() {
         if (error != null) {
            // A stored error is thrown again on every get.
            throw error;
         }
         return value;
      }
      
      static Object linkCallSite(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            // arguments[2] is the expected invoke type, so a target with any other type is
            // rejected.
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            // Errors, including ones built inside the try, pass through unwrapped; any other
            // throwable becomes a BootstrapMethodError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }
      
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Requires a bootstrap with at least two parameters whose first is a Lookup.
            if (bootstrap.type().parameterCount() < 2
                  || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            // Passes the bootstrap result through an identity handle for the class in
            // arguments[2], which converts it to that type.
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }
      
      static LinkageError toLinkageError(ReflectiveOperationException thrown) {
         // A LinkageError cause is returned as it is; otherwise IncompatibleClassChangeError is
         // the default.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }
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
         // For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose
         // cause is that exception.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }
      
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         // The cast to T is erased, so thrown is thrown unchanged whatever T is.
         throw (T) thrown;
      }
   }
}
