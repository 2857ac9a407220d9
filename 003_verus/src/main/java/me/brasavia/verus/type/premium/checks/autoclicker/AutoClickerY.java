/*
 * Detects an auto clicker pattern from entity-use packets. Attacks, and the interactions that
 * follow them, are counted between two flying packets. Each flying packet judges the counts and
 * then resets them. Depending on the interaction count, the check either raises a violation or
 * lowers the violation level. The remaining static methods resolve member references lazily into
 * call sites held in a shared five-slot cache, with dsn acting as the bootstrap that turns an
 * encoded string into a method handle.
 */
package me.brasavia.verus.type.premium.checks.autoclicker;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity.EntityUseAction;
import me.brasavia.verus.data.version.ClientVersion;

/**
 * The annotation ties the check to the AUTO_CLICKER type and subtype Y, marks it as a release
 * check and names V1_8 in unsupportedAtleast for the framework to read.
 */
@CheckInfo(type = CheckType.AUTO_CLICKER, subType = "Y", friendlyName = "Auto Clicker", version = CheckVersion.RELEASE, unsupportedAtleast = ClientVersion.V1_8)
public class AutoClickerY extends Check implements PacketHandler {
   public static final boolean enabledFlagA = true;
   public static final boolean enabledFlagB = true;
   /**
    * Interactions seen since the last flying packet, counted only while attacks holds the required
    * value; set back to zero on every flying packet.
    */
   private int interacts;
   /**
    * Attack actions seen since the last flying packet; reset on every flying packet.
    */
   private int attacks;

   // Decodes a hex, Base64 and XOR encoded member descriptor and links it as a constant call site.
   public static Object dsn(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();

      // Steps two characters at a time; Math.min keeps the final substring inside the string when
      // the input length is odd.
      for(int index = (int)2486981047309312528L ^ 8720; index < ((String)encoded).length(); index += 2) {
         builder.append((char)Integer.parseInt(((String)encoded).substring(index, Math.min(index + (12516 ^ (int)-6174493350356307738L), ((String)encoded).length())), (int)-2715215845641939200L ^ 5904));
      }

      // Base64 decoding throws IllegalArgumentException if the hex stage produced invalid Base64
      // text.
      byte[] data = Base64.getDecoder().decode(builder.toString());
      byte[] decoded = new byte[data.length];
      // Repeating XOR key whose slots are filled one by one below.
      byte[] key = new byte[(int)-912940142518308888L ^ 28664];
      key[(int)-2464141807093537004L ^ 10002] = (byte)((int)6992041753834425574L ^ -3225);
      key[13089 ^ (int)5481496906813158188L] = (byte)((int)6988759492582201228L ^ 22420);
      key[19318 ^ (int)3486697250241923953L] = (byte)(29304 ^ 29285);
      key[24001 ^ (int)-411605244464570940L] = (byte)(26656 ^ (int)6153029513287591949L);
      key[26259 ^ (int)355839900194465439L] = (byte)(-9710 ^ (int)2088214662683305424L);
      key[(int)6860090067759665957L ^ 4902] = (byte)(23548 ^ (int)3700381541189311471L);
      key[32420 ^ 32416] = (byte)(8425 ^ (int)-8269570370051235629L);
      key[30214 ^ 30214] = (byte)(-29929 ^ (int)3746773140810790031L);
      key[7865 ^ (int)3447495460233682611L] = (byte)(-12891 ^ (int)-5391521108648250793L);
      key[7781 ^ (int)-6328520476842779028L] = (byte)(-24569 ^ 24538);
      key[2090 ^ (int)-2873585849784596444L] = (byte)((int)-1273030823385219332L ^ 16059);
      key[20669 ^ 20658] = (byte)(-18333 ^ 18369);
      key[13661 ^ (int)2628575798252025183L] = (byte)(-8397 ^ (int)5454078243617382637L);
      key[18845 ^ 18837] = (byte)(15259 ^ 15259);
      key[(int)-8047235959135136285L ^ 5602] = (byte)(10686 ^ 10687);

      // Each data byte is XORed with key[i % key.length], so the key repeats cyclically over data
      // of any length; empty data gives an empty result.
      for(int i = 9045 ^ 9045; i < data.length; ++i) {
         byte keyByte = key[i % key.length];
         decoded[i] = (byte)(data[i] ^ keyByte);
      }

      // The decoded text is split on the marker string into fields copied into parts. Lookup and
      // the requested type then go into fixed slots, so resolveMethodHandle reads everything from
      // one array.
      Object[] parts = new Object[(int)5042760620227705693L ^ 15195];
      // new String(decoded) uses the platform default charset.
      System.arraycopy((new String(decoded)).split("fG381bAR", 15933 ^ (int)-2942838147278422471L), (int)7500754971911023148L ^ 27180, parts, (int)2493626078975783396L ^ 29156, (int)-5987508233978221465L ^ 27747);
      parts[(int)7182233144903356241L ^ 20309] = lookup;
      parts[10170 ^ 10175] = type;
      // A ConstantCallSite's target never changes after linking.
      return toConstantCallSite(resolveMethodHandle(parts));
   }

   public static Object toConstantCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   public static Object resolveMethodHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Parses the kind field as an int and loads the owner and caller classes with
         // Class.forName. It builds the MethodType from the descriptor string using a named
         // class's loader, then finds the handle. asType adapts it to the call site type and
         // throws WrongMethodTypeException if no conversion exists.
         return ((MethodHandle)lookupMethodHandle(Integer.parseInt((String)parts[25787 ^ 25784]), parts[9450 ^ 9454], Class.forName((String)parts[(int)-5329945150367970259L ^ 19501]), parts[(int)1186465774714257072L ^ 32433], MethodType.fromMethodDescriptorString((String)parts[(int)-4609974465369992795L ^ 4519], Class.forName(parts[20952 ^ (int)592673364787614172L].toString()).getClassLoader()), Class.forName(parts[20971 ^ 20975].toString()))).asType((MethodType)parts[1656 ^ (int)-1419524375371053443L]);
      } catch (Throwable thrown) {
         // Any failure reaches the bootstrap caller unchanged.
         throw thrown;
      }
   }

   public static Object lookupMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // Dispatches on kind: one value selects findStatic, another selects findVirtual, and any
      // other value falls back to findSpecial with caller as the special caller class.
      return ((Integer)kind).intValue() == (30762 ^ (int)-4434556980115244060L) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == (21877 ^ (int)4763183349046994062L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   @Override
   public void handle(VPacketPlayInUseEntity packet) {
      // Every attack increments attacks. An interact is counted only while attacks equals the
      // required value, so interactions are ignored until attacks reaches that value and again
      // once it moves past it.
      if (this.useAction(packet) == VPacketPlayInUseEntity.EntityUseAction.ATTACK) {
         ++this.attacks;
      } else if (this.useActionCheck(packet) == VPacketPlayInUseEntity.EntityUseAction.INTERACT && this.attacks == (29495 ^ 29494)) {
         ++this.interacts;
      }
   }

   @Override
   public void handle(VPacketPlayInFlying packet) {
      // A verdict is reached only when attacks equals the required value and at least one
      // interaction was counted; otherwise the counters are simply cleared.
      if (this.attacks == (30003 ^ 30002) && this.interacts > 0) {
         // One interaction count raises a violation through handleViolation, a different count
         // lowers the violation level by 0.05, and any other count does neither.
         if (this.interacts == (30614 ^ (int)-1468514434501544044L)) {
            this.applyFirst(this);
         } else if (this.interacts == (3229 ^ (int)-2386321625369801572L)) {
            this.applySecond(this, 0.05);
         }
      }

      int cleared = 11629 ^ 11629;
      // Both counters are cleared on every flying packet whether or not a verdict was reached, so
      // each window between flying packets is judged once.
      this.attacks = (int)2395773886315635066L ^ 8570;
      this.interacts = 18801 ^ 18801;
   }

   private static VPacketPlayInUseEntity.EntityUseAction useAction(Object packet) {
      // Fills cell 0 on the first call. A LinkageError raised while linking is stored in the cell
      // instead of being thrown, and keep lets only the first writer win if threads race.
      LinkageCell linked = (LinkageCell)LinkageCell.cells.get(0);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(0, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "395754776631396234484e7a7438497837473469304f3179384842565150463864504f435961467a497462724c346844573037716548534e6e6d473755536e3336325362665535453957526d6d73453438336f473850396b716c4a5a57656879627275314d2f6f704a65504b4b66646656306975635757726b323678636e65547433653759553965726e357673494a68746a6333772f74717532644a4174644e5962365a5a625a494b385068534c424753556a4563335330686e6e6d58536e573858576e526b6c4977483530744a31752b5834416b61417776464a6f484c4d714f65673d", useActionType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = LinkageCell.keep(0, (Object)null, error);
         }
      }

      try {
         // The action is read directly from the packet; any throwable is rethrown unchanged
         // through pass, without wrapping.
         return ((VPacketPlayInUseEntity) packet).getAction();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Resolves the handle to dsn once and caches it in cell 1. failure turns a reflective
      // exception into the matching LinkageError, and get rethrows a cached error on every later
      // call instead of retrying.
      LinkageCell linked = (LinkageCell)LinkageCell.cells.get(1);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(1, MethodHandles.lookup().findStatic(AutoClickerY.class, "dsn", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException exception) {
            linked = LinkageCell.keep(1, (Object)null, LinkageCell.failure(exception));
         } catch (LinkageError error) {
            linked = LinkageCell.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // Matches dsn's signature exactly (three Object parameters, Object result), as findStatic
      // requires.
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType useActionType() {
      // Expected target type for the action reads; site compares the bootstrap result against it.
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(VPacketPlayInUseEntity.EntityUseAction.class, parameters);
   }

   private static VPacketPlayInUseEntity.EntityUseAction useActionCheck(Object packet) {
      // Same linking pattern as useAction, kept in cell 2; handle uses it for the interact test.
      LinkageCell linked = (LinkageCell)LinkageCell.cells.get(2);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(2, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "395754776631396234484e7a7438497837473469304f3179384842565150463864504f435961467a497462724c346844573037716548534e6e6d473755536e3336325362665535453957526d6d73453438336f473850396b716c4a5a57656879627275314d2f6f704a65504b4b66646656306975635757726b323678636e65547433653759553965726e357673494a68746a6333772f74717532644a4174644e5962365a5a625a494b385068534c424753556a4563335330686e6e6d58536e573858576e526b6c4977483530744a31752b5834416b61417776464a6f484c4d714f65673d", useActionType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = LinkageCell.keep(2, (Object)null, error);
         }
      }

      try {
         return ((VPacketPlayInUseEntity) packet).getAction();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static void applyFirst(Object check) {
      // Links cell 3 once, then reports a violation on the check passed in.
      LinkageCell linked = (LinkageCell)LinkageCell.cells.get(3);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(3, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "395754776631396234484e7a7438497837473469304f3179384764445865517a634b2b58626174744b6f7a376162747755563676664857706e574f756353544a2f585077556b395a376c3573744a467270326f65784e387935694a59624e4e3159624f57624b644f4c733330594b70365655506e576a506c77324b44536d2b4c7a6d655a4941496334317853374d41332b79303d", voidObjectType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = LinkageCell.keep(3, (Object)null, error);
         }
      }

      try {
         ((Check) check).handleViolation();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType voidObjectType() {
      // Target type for applyFirst: one Object parameter, no result.
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void applySecond(Object check, double value) {
      // Links cell 4 once, then lowers the check's violation level by value.
      LinkageCell linked = (LinkageCell)LinkageCell.cells.get(4);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(4, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "395754776631396234484e7a7438497837473469304f3179384764445865517a634b2b58626174744b6f7a376162747755563676664857706e574f756353544a2f585077556b395a376c3573744a467270326f65784e387935694a59624e4e355a6236415a614e72497654555a356b6741687a6a58464c3174696d55666743526f444338556d676373796f3536413d3d", voidObjectDoubleType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = LinkageCell.keep(4, (Object)null, error);
         }
      }

      try {
         ((Check) check).decreaseVL(value);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType voidObjectDoubleType() {
      // Target type for applySecond: an Object and a primitive double, no result.
      Class[] parameters = new Class[]{Object.class, Double.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   // Caches each lazily linked call site, or the error raised while linking it.
   private static final class LinkageCell {
      /**
       * One slot per linked member: 0 and 2 for the action reads, 1 for the bootstrap handle, 3
       * and 4 for the two verdict calls.
       */
      static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(5);
      final Object value;
      final LinkageError error;

      LinkageCell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static LinkageCell keep(int cell, Object value, LinkageError error) {
         // compareAndSet stores only if the slot is still null, then returns whatever the slot
         // holds, so racing threads all end up with the first stored cell.
         cells.compareAndSet(cell, (LinkageCell) null, new LinkageCell(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A cached linkage error is rethrown on every call rather than retried.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Invokes the bootstrap with lookup, encoded string and expected type; arguments[2] is that
       * type and must equal the site's target type. Errors pass through, and any other throwable
       * is wrapped in BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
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

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Requires at least two bootstrap parameters with a Lookup first. The result is passed
            // through an identity handle of the class in arguments[2], which casts it to that
            // type.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException exception) {
         // A LinkageError cause is returned as is. Otherwise, IllegalAccessException,
         // NoSuchMethodException and NoSuchFieldException become their Error counterparts, and
         // anything else becomes IncompatibleClassChangeError, with the original cause attached.
         if (exception.getCause() instanceof LinkageError) {
            return (LinkageError)exception.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
               error = new IllegalAccessError(exception.getMessage());
            }

            if (exception instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(exception.getMessage());
            }

            if (exception instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(exception.getMessage());
            }

            ((LinkageError)error).initCause(exception.getCause() == null ? exception : exception.getCause());
            return (LinkageError)error;
         }
      }

      static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
         // Throws the given throwable unchanged; the unchecked generic cast lets checked
         // exceptions escape undeclared, and the RuntimeException return type only lets callers
         // write throw pass(...).
         throw (T) exception;
      }
   }
}
