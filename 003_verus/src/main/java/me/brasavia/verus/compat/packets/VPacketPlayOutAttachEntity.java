/*
 * Abstract packet wrapper that holds an entity id, an attach id and a leash byte, and passes
 * itself to a PacketHandler. Its ordinal is read once, at class initialization, through
 * resolveCount. Three atomic cells lazily hold the bootstrap handle and two call sites, and cache
 * a LinkageError if linking fails, so every later caller sees the same outcome. cdh turns an
 * encoded string into a lookup description, which buildMethodHandle and findHandle resolve into a
 * MethodHandle wrapped in a ConstantCallSite.
 */
package me.brasavia.verus.compat.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.PacketHandler;

public abstract class VPacketPlayOutAttachEntity extends VPacket {
   /**
    * Computed once during static initialization, so a failure in resolveCount surfaces as a class
    * initialization error.
    */
   private static final int count = resolveCount();
   /**
    * Nothing in this class assigns these three fields; it only exposes them through getters.
    */
   protected int entityId;
   protected int attachId;
   protected byte leash;

   // Bootstrap: decodes the hex/Base64, XOR-masked site description and links the target handle.
   public static Object cdh(final Object p1, final Object p2, final Object p3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // p2 is the encoded string passed in by Linkage.callSite, p1 is the caller's Lookup and p3
      // is the expected MethodType.
      final StringBuilder sb = new StringBuilder();
      int i = 0xd1a ^ (int)7634341670430969114L;
      while (i < ((String)p2).length()) {
         sb.append((char)Integer.parseInt(((String)p2).substring(i, Math.min(i + (0x6df2 ^ (int)3899320092718034416L), ((String)p2).length())), 0x21f3 ^ (int)8001913248024633827L));
         // Moves two characters at a time, so each pair of digits yields one char of the Base64
         // text.
         i += 2;
      }
      final byte[] decode = Base64.getDecoder().decode(sb.toString());
      final byte[] array = new byte[decode.length];
      // The key bytes are filled in one by one below and stay fixed for every call.
      final byte[] array2 = new byte[(int)-453971875614162287L ^ 0x281];
      array2[0x2389 ^ 0x2388] = (byte)(0x30a ^ 0x35c);
      array2[(int)3705250062712984346L ^ 0x5318] = (byte)(0x7748 ^ 0x770b);
      array2[0x486f ^ (int)-7055986996463777690L] = (byte)((int)4419151061273573246L ^ 0xffff88f1);
      array2[(int)-7818040329373723703L ^ 0x53c1] = (byte)((int)7952022968043856495L ^ 0xffff9d92);
      array2[0xcd9 ^ 0xcdf] = (byte)((int)-898376247719997286L ^ 0x50f3);
      array2[0x6b2c ^ 0x6b29] = (byte)((int)-8950819528284042173L ^ 0xfffff3f0);
      array2[0x2533 ^ 0x2537] = (byte)(0xcc0 ^ 0xcd8);
      array2[(int)2325660666922293183L ^ 0x57bf] = (byte)(0x1531 ^ 0x154e);
      array2[0x6af0 ^ (int)8891809112883489527L] = (byte)(0xfffff604 ^ 0x9ee);
      array2[0x4e93 ^ 0x4e90] = (byte)(0xffff8b0a ^ (int)4595047276468008163L);
      array2[0x527e ^ (int)7435871691244327539L] = (byte)(0x5d7d ^ (int)3768390767773506826L);
      array2[(int)-6278082777510290206L ^ 0x5ce8] = (byte)(0xffff90af ^ 0x6f20);
      array2[0x66cf ^ (int)-4365889695821830461L] = (byte)(0xffffaef7 ^ (int)3468919637574439195L);
      array2[0x6e6b ^ 0x6e60] = (byte)((int)-3995531646525764747L ^ 0xfffff485);
      array2[0x55fd ^ 0x55f2] = (byte)(0x3865 ^ 0x384d);
      int j = (int)-8153288090471869759L ^ 0x52c1;
      while (j < decode.length) {
         // The key repeats: the byte at position j uses key byte j modulo the key length.
         final byte b = array2[j % array2.length];
         array[j] = (byte)(decode[j] ^ b);
         ++j;
      }
      // The decoded text carries several fields separated by a fixed delimiter, and the split
      // limit caps how many fields are kept.
      final String[] split = new String(array).split("QVkH1ZPo", 0x684a ^ (int)2941868287828453454L);
      final Object[] array3 = new Object[0x2a51 ^ (int)5232502461364709975L];
      // The split fields go first, and the lookup and the expected type are placed after them, so
      // buildMethodHandle finds all its inputs in one array.
      System.arraycopy(split, 0x563b ^ 0x563b, array3, 0x5744 ^ 0x5744, 0x5506 ^ 0x5502);
      array3[(int)-8236679506203488377L ^ 0x4f83] = p1;
      array3[0x39f3 ^ (int)-264934314624402954L] = p3;
      return createConstantCallSite(buildMethodHandle(array3));
   }
   
   public static Object findHandle(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) throws IllegalAccessException, NoSuchMethodException {
      // An integer selector picks findStatic or findVirtual, and any other value falls through to
      // findSpecial, with o6 as the special caller class.
      return (int)o == (0x5570 ^ 0x544d) ? ((MethodHandles.Lookup)o2).findStatic((Class<?>)o3, (String)o4, (MethodType)o5) : ((int)o == ((int)4320005589536104803L ^ 0x2a1b)) ? ((MethodHandles.Lookup)o2).findVirtual((Class<?>)o3, (String)o4, (MethodType)o5) : ((MethodHandles.Lookup)o2).findSpecial((Class<?>)o3, (String)o4, (MethodType)o5, (Class<?>)o6);
   }

   public byte getLeash() {
      return this.leash;
   }

   public int getEntityId() {
      return this.entityId;
   }
   
   @Override
   public int ordinal() {
      // Returns the value cached in count, so each instance reports the same ordinal without
      // another lookup.
      return VPacketPlayOutAttachEntity.count;
   }
   
   @Override
   public void handle(final PacketHandler packetHandler) {
      // Forwards to dispatch, which makes sure the call site in cell 2 is linked before calling
      // the handler.
      dispatch(packetHandler, this);
   }
   
   public static Object createConstantCallSite(final Object o) {
      return new ConstantCallSite((MethodHandle)o);
   }
   
   public static Object buildMethodHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Parses the handle kind, loads the owner class, builds the method type from a descriptor
         // against the class loader of a named class, resolves the handle, and then adapts it with
         // asType to the expected type, so the call-site type check in Linkage.callSite can pass.
         return ((MethodHandle)findHandle(Integer.parseInt((String)array[(int)-7868814131371946217L ^ 0x4f14]), array[(int)-4815736916773170986L ^ 0x10d2], Class.forName((String)array[0x3138 ^ (int)-5524168231532613320L]), array[0x1e21 ^ (int)8577401482293288480L], MethodType.fromMethodDescriptorString((String)array[(int)-3486488480471558240L ^ 0x57a2], Class.forName(array[0x767 ^ 0x763].toString()).getClassLoader()), Class.forName(array[(int)1312056017223188151L ^ 0x7eb3].toString()))).asType((MethodType)array[0x3982 ^ (int)2185000822985734535L]);
      }
      catch (Throwable t) {
         // Rethrows unchanged, so checked and unchecked failures reach the caller as they were.
         throw t;
      }
   }
   
   public int getAttachId() {
      return this.attachId;
   }

   private static int resolveCount() {
      Linkage linkage = Linkage.cells.get(0);
      // Only the first caller links the site. store keeps whichever value reached the cell first.
      if (linkage == null) {
         try {
            linkage = Linkage.store(0, Linkage.callSite(resolveBootstrap(), MethodHandles.lookup(), "456a4e74685833464349534f35622f427767466c57676f6c6259703333686d4c6961482f6b5938635a56774d65425735656441436a346e66343547564f48566350694933694876624c49534a3576754a765346725945344d45345a37334279456964375a6d365247576e6751666d7167536555436f737a5633352f66526a633d", countType()), null);
         } catch (LinkageError e) {
            // A linking failure is cached rather than thrown here, and the count is still read
            // below.
            linkage = Linkage.store(0, null, e);
         }
      }
      try {
         return VPacket.count();
      } catch (Throwable throwable) {
         // rethrow throws the original throwable as it is, so no checked wrapper is added.
         throw Linkage.rethrow(throwable);
      }
   }

   private static MethodHandle resolveBootstrap() {
      Linkage linkage = Linkage.cells.get(1);
      if (linkage == null) {
         try {
            // The bootstrap must be a static method with three Object parameters returning Object,
            // which matches bootstrapType.
            linkage = Linkage.store(1, MethodHandles.lookup().findStatic(VPacketPlayOutAttachEntity.class, "cdh", bootstrapType()), null);
         } catch (ReflectiveOperationException e) {
            // Reflective failures are turned into LinkageErrors so they can be cached in the same
            // way as linkage errors.
            linkage = Linkage.store(1, null, Linkage.toLinkageError(e));
         } catch (LinkageError e) {
            linkage = Linkage.store(1, null, e);
         }
      }
      // Throws the cached error on every call if resolving failed, and otherwise returns the
      // handle.
      return (MethodHandle)linkage.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] params = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, params);
   }

   private static MethodType countType() {
      Class<?>[] params = {};
      return MethodType.methodType(int.class, params);
   }

   private static void dispatch(final Object receiver, final VPacketPlayOutAttachEntity packet) {
      Linkage linkage = Linkage.cells.get(2);
      if (linkage == null) {
         try {
            linkage = Linkage.store(2, Linkage.callSite(resolveBootstrap(), MethodHandles.lookup(), "456a4e74685833464349534f35622f427767466c57676f6c6259703333686d4c696148756749565a55456b6350536164554e49486a7048712f6147364845675a4a51597367586e644459615933746d6270455a616542422b443452396e415750692b376867345a484d51634a4d7a47636135774b685a442f376f54444232464c46444d336d6a666c4f597565354f7145764274685554416a4e3668737877694a6c6372686849554465524e5741424b2f632f7459734b336776736e665254413d", dispatchType()), null);
         } catch (LinkageError e) {
            linkage = Linkage.store(2, null, e);
         }
      }
      try {
         ((PacketHandler) receiver).handle(packet);
      } catch (Throwable throwable) {
         throw Linkage.rethrow(throwable);
      }
   }

   private static MethodType dispatchType() {
      // The receiver is typed as Object and cast to PacketHandler inside dispatch.
      Class<?>[] params = {Object.class, VPacketPlayOutAttachEntity.class};
      return MethodType.methodType(void.class, params);
   }

   // Lazily linked call sites, cached together with any linkage failure.
   private static final class Linkage {
      /**
       * Index 0 holds the count site, index 1 the bootstrap handle and index 2 the dispatch site.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage store(int idx, Object value, LinkageError error) {
         // compareAndSet means that if two threads race, the first one wins, and the loser reads
         // back the winner's entry, so all callers agree.
         cells.compareAndSet(idx, null, new Linkage(value, error));
         return cells.get(idx);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         }
         return this.value;
      }

      static Object callSite(MethodHandle bsm, Object... args) {
         try {
            // args are the Lookup, the encoded string and the expected MethodType, in that order.
            Object result = bsm.invokeWithArguments(args);
            if (!(result instanceof CallSite)) {
               throw new ClassCastException();
            }
            // The target's type must equal the requested type exactly; for example, a site typed
            // (Object, VPacketPlayOutAttachEntity)void fails here against an int-returning target.
            if (!((CallSite)result).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            }
            return result;
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      static Object constant(MethodHandle bsm, Object... args) {
         try {
            // The bootstrap must take a Lookup first and at least two parameters, or the constant
            // is rejected.
            if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            // The identity handle of the requested class casts the bootstrap result to that class.
            return MethodHandles.identity((Class<?>)args[2]).invoke(bsm.invokeWithArguments(args));
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      static LinkageError toLinkageError(ReflectiveOperationException e) {
         // An existing LinkageError cause is reused rather than wrapped.
         if (e.getCause() instanceof LinkageError) {
            return (LinkageError)e.getCause();
         }
         // The more specific checks below overwrite this default, for example a
         // NoSuchMethodException becomes a NoSuchMethodError.
         LinkageError err = new IncompatibleClassChangeError(e.getMessage());
         if (e instanceof IllegalAccessException) {
            err = new IllegalAccessError(e.getMessage());
         }
         if (e instanceof NoSuchMethodException) {
            err = new NoSuchMethodError(e.getMessage());
         }
         if (e instanceof NoSuchFieldException) {
            err = new NoSuchFieldError(e.getMessage());
         }
         // The cause points at the root cause when there is one, and otherwise at the reflective
         // exception itself.
         err.initCause((e.getCause() == null) ? e : e.getCause());
         return err;
      }

      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
         throw (T)t;
      }
   }
}
