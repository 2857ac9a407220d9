/*
 * Fills the ability fields inherited from VPacketPlayOutAbilities from a server-specific
 * PacketPlayOutAbilities. accept(Object) casts the packet and hands it, with this, to a call site
 * typed (Object, PacketPlayOutAbilities) void; accept(PacketPlayOutAbilities) stores six values,
 * each read through its own call site typed (Object) boolean or (Object) float. Each call site is
 * made once, on first use, by running den through a method handle on an encoded descriptor string,
 * and is kept in a shared CallSiteCell slot. Slot 1 holds the handle to den itself and slots 0 and
 * 2 to 7 hold call sites. A linkage failure is stored in its slot instead of a site.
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

import me.brasavia.verus.compat.packets.VPacketPlayOutAbilities;

import net.minecraft.server.v1_7_R4.PacketPlayOutAbilities;

public class SPacketPlayOutAbilities extends VPacketPlayOutAbilities {

   /**
    * Fields are assigned one at a time, so if a later getter throws, the fields assigned before it
    * keep their new values and the rest keep their old ones.
    */
   public void accept(PacketPlayOutAbilities packet) {
      this.isInvulnerable = invokeIsInvulnerable(packet);
      this.isFlying = invokeIsFlying(packet);
      this.canFly = invokeCanFly(packet);
      this.canInstantlyBuild = invokeCanInstantlyBuild(packet);
      this.walkSpeed = invokeWalkSpeed(packet);
      this.flySpeed = invokeFlySpeed(packet);
   }

   // Picks a static, virtual or special lookup depending on the kind code
   public static Object findMethodHandle2(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // The parsed kind is compared with two constant codes; any other value falls through to
      // findSpecial, the only branch that uses the caller class.
      return ((Integer)kind).intValue() == (0x5b3f ^ (int) -5239882533734163516L)?((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type):((Integer)kind).intValue() == ((int) 7707683820467666087L ^ 0x691)?((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type):((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
   }

   @Override
   public void accept(Object packet) {
      // A packet of another type fails here with ClassCastException before any call site is
      // linked.
      invokeAccept(this, (PacketPlayOutAbilities)packet);
   }

   /**
    * A ConstantCallSite's target can never be changed, so each slot is bound to one target for the
    * life of the class.
    */
   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   public static Object resolveMethodHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // The descriptor is resolved against the class loader of a class named in parts, and
         // asType adapts the found handle to the call site type in parts so that the later check
         // in CallSiteCell.site can pass.
         return ((MethodHandle)findMethodHandle2(Integer.parseInt((String)parts[(int) 3243820491785388858L ^ 0x4339]), parts[(int) 762624937222474002L ^ 0x916], Class.forName((String)parts[(int) -3669995631117587894L ^ 0x2a4a]), parts[0x12bd ^ (int) 2702923224039035580L], MethodType.fromMethodDescriptorString((String)parts[0x6634 ^ 0x6636], Class.forName(parts[(int) 6540984537516608951L ^ 0xdb3].toString()).getClassLoader()), Class.forName(parts[0x13d7 ^ 0x13d3].toString()))).asType((MethodType)parts[0x4fbb ^ (int) 7673991077635837886L]);
      } catch (Throwable thrown) {
         // Rethrows unchanged; the catch adds no handling, and since the try block only throws the
         // declared exceptions, the method still compiles with just those.
         throw thrown;
      }
   }

   // Bootstrap: decodes the hex/Base64/XOR encoded target description and links it
   public static Object den(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Two characters are read at a time and each chunk is parsed into one char; Math.min clamps
      // the end so a short last chunk is still read.
      StringBuilder decoded = new StringBuilder();
      int index = 0x4c0b ^ (int) 224023612963703819L;
      int length = ((String)encoded).length();

      while(index < length) {
         decoded.append((char)Integer.parseInt(((String)encoded).substring(index, Math.min(index + (0x6f8b ^ 0x6f89), ((String)encoded).length())), 0xca1 ^ 0xcb1));
         index += 2;
      }

      // Decoding throws IllegalArgumentException on bad Base64, and CallSiteCell.site wraps that
      // as BootstrapMethodError.
      byte[] bytes = Base64.getDecoder().decode(decoded.toString());
      byte[] plain = new byte[bytes.length];
      byte[] key = new byte[0x88a ^ 0x89a];
      key[0xadf ^ 0xad1] = (byte)((int) 7582588456975478577L ^ 0xffffd09e);
      key[(int) 3512409505751112098L ^ 0x19a5] = (byte)((int) 938654055884942471L ^ 0x6cab);
      key[0x26a4 ^ 0x26ae] = (byte)((int) 1890784933165693719L ^ 0xffff848f);
      key[0x68e ^ (int) 5355765982650435212L] = (byte)(0x193b ^ 0x1906);
      key[0x755a ^ 0x7551] = (byte)((int) -1029810892746752509L ^ 0x7e59);
      key[0x18c5 ^ 0x18c9] = (byte)(0x2f45 ^ 0x2f1f);
      key[(int) -8610830041686723304L ^ 0x3515] = (byte)((int) -2544650750013702514L ^ 0x7ec6);
      key[0x1f2e ^ (int) -8223213757233357010L] = (byte)((int) 6514914279303437399L ^ 0x5c1b);
      key[0x5759 ^ (int) 7967321117566195537L] = (byte)(0x6733 ^ (int) 3669639896156366607L);
      key[0x80a ^ (int) 4018986162281515023L] = (byte)(0x35c6 ^ (int) -2483058848814844457L);
      key[0x3a9b ^ 0x3a94] = (byte)((int) -8542937088457165063L ^ 0xffffc914);
      key[0x7618 ^ 0x7611] = (byte)(0xffffa7ec ^ (int) 596711033477814367L);
      key[(int) -1816779498444527413L ^ 0x68cd] = (byte)((int) 8083697104741992135L ^ 0xfffff979);
      key[0x6298 ^ 0x629c] = (byte)(0x3260 ^ (int) 2727639811639751282L);
      key[0x758c ^ 0x758f] = (byte)(0xffffcafb ^ 0x3532);

      // i % key.length repeats the key over the input, so input longer than the key reuses it from
      // its first byte.
      for(int i = 0x43c9 ^ (int) 349277615367930825L; i < bytes.length; ++i) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(bytes[i] ^ keyByte);
      }

      Object[] parts = new Object[0x3417 ^ 0x3411];
      // The split has a limit, so a separator inside the last field stays in that field; the
      // copied pieces fill the string slots of parts, and the lookup and type fill the two slots
      // left.
      System.arraycopy((new String(plain)).split("gu33ERx5", 0x5cb8 ^ 0x5cbc), 0x51d1 ^ 0x51d1, parts, (int) 4619623178119946882L ^ 0x2282, (int) -6337023915088383806L ^ 0x70c6);
      parts[(int) 2934884696774963677L ^ 0x71d9] = lookup;
      parts[0x16f7 ^ (int) -2136377171810183438L] = type;
      // The returned site still has to pass the type check in CallSiteCell.site before it is
      // cached.
      return toCallSite(resolveMethodHandle(parts));
   }

   private static boolean invokeIsInvulnerable(Object packet) {
      // A slot that is already filled is used directly, whether it holds a site or a stored error.
      CallSiteCell linked = (CallSiteCell)CallSiteCell.cells.get(0);
      if(linked == null) {
         try {
            // If the bootstrap handle itself failed, bootstrapHandle throws its stored
            // LinkageError here, so this slot stores the same error.
            linked = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "496d564a3533393430456c6677666b384c6d626369443532574c73385a34397a432b7a4b626e51597a6f346e5a556d5a666e444859306e483254677a4a4d615a4a57564f726d63696a576c75793630355054326333676c53526677364f4f524c53594372487767776d7478344f513337", booleanGetterType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(0, (Object)null, error);
         }
      }

      try {
         // The (boolean) cast makes the call's type (Object) boolean, matching the checked site
         // type exactly; without it invokeExact would throw WrongMethodTypeException.
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         // pass rethrows the original throwable unwrapped, including a stored LinkageError from
         // get.
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Shared by all seven call sites; the lookup of den is done once and reused.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteCell linked = (CallSiteCell)CallSiteCell.cells.get(1);
      if(linked == null) {
         try {
            linked = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutAbilities.class, "den", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            // Reflective failures are turned into LinkageErrors so that they can be stored in the
            // cell like any other linkage failure.
            linked = CallSiteCell.keep(1, (Object)null, CallSiteCell.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Must match den's declared signature exactly, three Object parameters returning Object, or
    * findStatic fails with NoSuchMethodException.
    */
   private static MethodType bootstrapType() {
      Class[] parameters;
      Class[] types = new Class[]{Object.class, Object.class, Object.class};
      parameters = types;
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Also passed as args[2] to CallSiteCell.site, where it is the type the site's target must
    * equal.
    */
   private static MethodType booleanGetterType() {
      Class[] parameters;
      Class[] types = new Class[]{Object.class};
      parameters = types;
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static boolean invokeIsFlying(Object packet) {
      CallSiteCell linked = (CallSiteCell)CallSiteCell.cells.get(2);
      if(linked == null) {
         try {
            linked = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "496d564a3533393430456c6677666b384c6d626369443532574c73385a34397a432b7a4b626e51597a6f346e5a556d5a666e444859306e483254677a4a4d615a4a57564f726d63696a576c757936302b5054326333676c53526677364f4f524c53594372487767776d7478344f513337", booleanGetterType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(2, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static boolean invokeCanFly(Object packet) {
      CallSiteCell linked = (CallSiteCell)CallSiteCell.cells.get(3);
      if(linked == null) {
         try {
            linked = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "496d564a3533393430456c6677666b384c6d626369443532574c73385a34397a432b7a4b626e51597a6f346e5a556d5a666e444859306e483254677a4a4d615a4a57564f726d63696a576c757936302f5054326333676c53526677364f4f524c53594372487767776d7478344f513337", booleanGetterType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(3, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static boolean invokeCanInstantlyBuild(Object packet) {
      CallSiteCell linked = (CallSiteCell)CallSiteCell.cells.get(4);
      if(linked == null) {
         try {
            linked = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "496d564a3533393430456c6677666b384c6d626369443532574c73385a34397a432b7a4b626e51597a6f346e5a556d5a666e444859306e483254677a4a4d615a4a57564f726d63696a576c75793630385054326333676c53526677364f4f524c53594372487767776d7478344f513337", booleanGetterType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(4, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Same pattern as the boolean getters, but the site type and cast are float.
    */
   private static float invokeWalkSpeed(Object packet) {
      CallSiteCell linked = (CallSiteCell)CallSiteCell.cells.get(5);
      if(linked == null) {
         try {
            linked = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "496d564a3533393430456c6677666b384c6d626369443532574c73385a34397a432b7a4b626e51597a6f346e5a556d5a666e444859306e483254677a4a4d615a4a57564f726d63696a576c75793630395054326333676c53526677364f50684c53594372487767776d7478344f513337", floatGetterType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(5, (Object)null, error);
         }
      }

      try {
         return (float)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static MethodType floatGetterType() {
      Class[] parameters;
      Class[] types = new Class[]{Object.class};
      parameters = types;
      return MethodType.methodType(Float.TYPE, parameters);
   }

   private static float invokeFlySpeed(Object packet) {
      CallSiteCell linked = (CallSiteCell)CallSiteCell.cells.get(6);
      if(linked == null) {
         try {
            linked = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "496d564a3533393430456c6677666b384c6d626369443532574c73385a34397a432b7a4b626e51597a6f346e5a556d5a666e444859306e483254677a4a4d615a4a57564f726d63696a576c75793630795054326333676c53526677364f50684c53594372487767776d7478344f513337", floatGetterType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(6, (Object)null, error);
         }
      }

      try {
         return (float)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * target is passed as Object, so the call site type must be (Object, PacketPlayOutAbilities)
    * void for invokeExact to match.
    */
   private static void invokeAccept(Object target, PacketPlayOutAbilities packet) {
      CallSiteCell linked = (CallSiteCell)CallSiteCell.cells.get(7);
      if(linked == null) {
         try {
            linked = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "495755547058646e33304a50326168726444374b6e7a6c7a45367039664d354e534a33756177562f384c39344c6b326f6358726257452b6479776f374b3853494f4642527147746579316839306645324d7a7a476944396e53506f68564f785543644c374f54383432346f354d77364d51476d4c424844642f5335314a6361444b574e507148526c6b56395a7765342f4b47665a33424d335970736d5075354e58396a394c676f6b7a70514464556d4963486a5352556a612f536c6859666d4b4f544d4f6a454270697830496971686f", packetSetterType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(7, (Object)null, error);
         }
      }

      // invokeExact returns nothing here, matching the void return type of packetSetterType.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target, packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static MethodType packetSetterType() {
      Class[] parameters;
      Class[] types = new Class[]{Object.class, PacketPlayOutAbilities.class};
      parameters = types;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   // Lazily linked call sites; a linkage failure is cached and rethrown on every use
   private static final class CallSiteCell {

      /**
       * One slot per call site plus the bootstrap handle, eight in all; slots start null, meaning
       * not yet linked.
       */
      static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray(8);
      final Object value;
      final LinkageError error;


      /**
       * Exactly one of value and error is meant to be set, and get checks error first.
       */
      CallSiteCell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteCell keep(int cell, Object value, LinkageError error) {
         // Only the first writer wins; a thread that loses the race drops its own cell and returns
         // the stored one, so all callers see the same site or the same error.
         cells.compareAndSet(cell, null, new CallSiteCell(value, error));
         return (CallSiteCell)cells.get(cell);
      }

      Object get() {
         if(this.error != null) {
            // The same error instance is rethrown on every later use, so linking is never retried.
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... args) {
         try {
            Object result = bootstrap.invokeWithArguments(args);
            // Both checks throw runtime exceptions that the catch below wraps as
            // BootstrapMethodError, which is a LinkageError, so callers can store it.
            if(!(result instanceof CallSite)) {
               throw new ClassCastException();
            } else if(!((CallSite)result).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return result;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            // Accepts only a bootstrap taking at least two parameters whose first is a Lookup.
            if(bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               // identity of the type in args[2] converts the bootstrap's result to that type
               // through invoke.
               return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException error) {
         // A LinkageError cause is returned as it is rather than wrapped again.
         if(error.getCause() instanceof LinkageError) {
            return (LinkageError)error.getCause();
         } else {
            // The checks run in order with no else, so an exception matching none of them gives a
            // plain IncompatibleClassChangeError; for example, NoSuchMethodException becomes
            // NoSuchMethodError with the same message.
            IncompatibleClassChangeError result = new IncompatibleClassChangeError(error.getMessage());
            if(error instanceof IllegalAccessException) {
               result = new IllegalAccessError(error.getMessage());
            }

            if(error instanceof NoSuchMethodException) {
               result = new NoSuchMethodError(error.getMessage());
            }

            if(error instanceof NoSuchFieldException) {
               result = new NoSuchFieldError(error.getMessage());
            }

            ((LinkageError)result).initCause(error.getCause() == null?error:error.getCause());
            return (LinkageError)result;
         }
      }

      /**
       * The unchecked generic cast lets any throwable, checked ones included, be thrown without
       * being declared; the return type only lets callers write throw pass(...).
       */
      static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
         throw (T)error;
      }
   }
}
