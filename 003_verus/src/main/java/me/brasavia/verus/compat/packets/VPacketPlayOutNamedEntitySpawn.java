/*
 * Holds the spawn position, yaw, pitch and id of a named entity and turns the position into
 * location objects for tracking. Its ordinal is read once when the class loads, through countSite,
 * and handle passes the packet to a PacketHandler through dispatchHandle. Before either of those,
 * a call site is linked: bootstrapHandle finds the static csn method, csn turns an encoded string
 * into parts, resolveTarget builds a method handle from those parts, and constantSite wraps that
 * handle. CallSiteLinkage keeps each link result, or the LinkageError it raised, in a shared
 * three-slot array: slot 0 for count, slot 1 for the bootstrap handle and slot 2 for dispatch.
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
import me.brasavia.verus.data.transaction.tracker.BasicLocation;
import me.brasavia.verus.data.transaction.tracker.IServerLocation;
import me.brasavia.verus.data.transaction.tracker.PacketLocation;

/**
 * Subclasses fill the fields through the setters; yaw and pitch stay raw bytes, and this class
 * never converts them.
 */
public abstract class VPacketPlayOutNamedEntitySpawn extends VPacket {

   protected double x;
   protected double y;
   protected byte yaw;
   protected byte pitch;
   protected int id;
   protected double z;

   // Resolved once through an encoded call site
   private static final int count = countSite();

   public double getZ() {
      return this.z;
   }

   public void setPitch(byte pitch) {
      this.pitch = pitch;
   }

   public void setYaw(byte yaw) {
      this.yaw = yaw;
   }

   public void setId(int id) {
      this.id = id;
   }

   public void setY(double y) {
      this.y = y;
   }

   public byte getYaw() {
      return this.yaw;
   }

   @Override
   public int ordinal() {
      return count;
   }

   public void setX(double x) {
      this.x = x;
   }

   public byte getPitch() {
      return this.pitch;
   }

   /**
    * Copies the current x, y and z into a new BasicLocation on each call, so later setter calls do
    * not change a location that was already returned.
    */
   public IServerLocation location() {
      return new BasicLocation(this.x, this.y, this.z);
   }

   /**
    * The caller's time and a fixed Long.MAX_VALUE are the two long arguments; the position is
    * copied, just as in location().
    */
   public PacketLocation toLocation(long time) {
      return new PacketLocation(this.x, this.y, this.z, time, Long.MAX_VALUE);
   }

   public int getId() {
      return this.id;
   }

   public double getX() {
      return this.x;
   }

   public void setZ(double z) {
      this.z = z;
   }

   public double getY() {
      return this.y;
   }

   @Override
   public void handle(PacketHandler handler) {
      // On first use, dispatchHandle links slot 2 and then calls handler.handle(this); an
      // exception from the handler reaches the caller unwrapped.
      dispatchHandle(handler, this);
   }

   public static Object resolveTarget(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Reads the kind, lookup, owner class name, member name, descriptor and caller class from
         // parts and resolves the handle through findHandle. The class loader for the descriptor
         // comes from a class named in parts. The handle is then adapted with asType to the
         // MethodType stored in parts. A kind that is not a number throws NumberFormatException,
         // and an unknown class name throws ClassNotFoundException.
         return ((MethodHandle)findHandle(Integer.parseInt((String)parts[(int) -4059748262368740759L ^ 0x7a6a]), parts[0x3877 ^ 0x3873], Class.forName((String)parts[(int) -6878810649086887114L ^ 0x7b36]), parts[0x45cd ^ 0x45cc], MethodType.fromMethodDescriptorString((String)parts[0x3f35 ^ (int) -7194058293675802825L], Class.forName(parts[(int) 3605844032489526768L ^ 0x15f4].toString()).getClassLoader()), Class.forName(parts[0x39f5 ^ 0x39f1].toString()))).asType((MethodType)parts[(int) -3653105461772665862L ^ 0x3bff]);
      } catch (Throwable e) {
         // Rethrows the same throwable; Java's precise rethrow keeps only the checked types that
         // are declared.
         throw e;
      }
   }

   // Picks findStatic, findVirtual or findSpecial by the decoded kind
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // Any kind that matches neither of the first two values falls through to findSpecial, and
      // only that branch uses caller.
      return ((Integer)kind).intValue() == (0x1d60 ^ (int) 4510222127638519149L) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == ((int) 843688892996528109L ^ 0x6bb2) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   // Bootstrap: hex -> Base64 -> XOR, then splits the result into the call-site parts
   public static Object csn(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();

      // Each pass turns one chunk of the string into a char; Math.min cuts the last chunk off at
      // the end of the string.
      for(int i = 0x3b58 ^ (int) 5899781074531138392L; i < ((String)encoded).length(); i += 2) {
         builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + ((int) 8362444334838071100L ^ 0x3f3e), ((String)encoded).length())), 0x2ef1 ^ 0x2ee1));
      }

      // The chars built above must be valid Base64, or decode throws IllegalArgumentException.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // The key has a fixed length, and its slots are filled one by one below; plain has the same
      // length as decoded.
      byte[] key = new byte[0x6487 ^ 0x6497];
      key[0x65a1 ^ (int) 7594984363951941026L] = (byte) (0xffff9e4b ^ (int) -7280936475527454259L);
      key[(int) -7942516921222544002L ^ 0x4575] = (byte) ((int) 5505889185728328275L ^ 0x7276);
      key[0xef8 ^ 0xef4] = (byte) (0x5dae ^ (int) -1611131370480837192L);
      key[0x3a20 ^ 0x3a22] = (byte) (0x2977 ^ 0x297d);
      key[0x69df ^ (int) -8305754382893291041L] = (byte) ((int) -7638819517434427696L ^ 0xfffff957);
      key[0x5fa7 ^ (int) 5742719330311757743L] = (byte) (0xffffb707 ^ 0x48a2);
      key[0x7a21 ^ 0x7a2c] = (byte) ((int) 5480917842142440308L ^ 0x2b4d);
      key[(int) -764856142667953515L ^ 0x4a94] = (byte) ((int) -3318547352163185979L ^ 0xae2);
      key[0x3bab ^ 0x3baf] = (byte) (0xffffddb3 ^ (int) -4535008555702410709L);
      key[0xb10 ^ (int) 6000003749836229401L] = (byte) (0x41f5 ^ 0x41b5);
      key[0x3d95 ^ 0x3d92] = (byte) (0xffffb4fd ^ (int) 8145652334404324129L);
      key[0x146 ^ 0x143] = (byte) (0xffff9c6f ^ 0x63cd);
      key[0x525c ^ 0x5256] = (byte) ((int) -6517052245303873831L ^ 0xffffd140);
      key[(int) -2606803492337083401L ^ 0x1bf1] = (byte) (0xfffff22a ^ 0xdcb);
      key[(int) -8194577930370664509L ^ 0x37cd] = (byte) (0xffffe70a ^ (int) -6573696022055216945L);
      for(int i = 0x1501 ^ 0x1501; i < decoded.length; ++i) {
         // Byte i uses key slot i modulo the key length, so once the last slot is used the key
         // starts again at slot 0.
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ keyByte);
      }

      Object[] parts = new Object[0x2151 ^ (int) -770170520451669673L];
      // The XORed bytes are read with the platform default charset and split on a fixed separator
      // with a limit, and a range of the pieces is copied into parts.
      System.arraycopy((new String(plain)).split("Pqrc9RPq", 0x7bb4 ^ (int) -5974650746866467920L), (int) -7261440742797601218L ^ 0x163e, parts, 0x2340 ^ 0x2340, 0xa4c ^ (int) -1098370665418847672L);
      // These two slots hold objects rather than text, so resolveTarget receives the caller's
      // Lookup and the expected MethodType.
      parts[(int) -570253163056051376L ^ 0x4b54] = lookup;
      parts[0x7af9 ^ (int) 4515836234009967356L] = type;
      // The resolved handle becomes the fixed target of a ConstantCallSite.
      return constantSite(resolveTarget(parts));
   }

   public static Object constantSite(Object target) {
      // Throws ClassCastException if target is not a MethodHandle.
      return new ConstantCallSite((MethodHandle)target);
   }

   private static int countSite() {
      // An empty slot 0 means no link has been tried yet. A LinkageError from linking is stored in
      // the slot rather than thrown.
      CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
      if(linked == null) {
         try {
            // site calls the bootstrap with the lookup, the encoded string and countType(), and it
            // rejects any call site whose target is not ()int.
            linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "366b496b36763355674c4c574b716b554f452b6763764a554a4f58337a35473930573770524856536f48543043567a572b63474b75644551395552766472423079555a6e342f7a6e6a366a4d4e4f42325a6c697962746457654f5768384c477478692f7353324a7074484c6b486c6a57365972496c66557836305976613556787468513d", countType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(0, null, error);
         }
      }

      try {
         return VPacket.count();
      } catch (Throwable thrown) {
         // pass throws the original throwable unchanged, even if it is checked.
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 holds the csn handle, or the error from looking it up. Once an error is stored,
      // get() throws that same error on every later call.
      CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
      if(linked == null) {
         try {
            // findStatic needs the exact type that bootstrapType returns, which matches csn's
            // three Object parameters and Object result.
            linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(VPacketPlayOutNamedEntitySpawn.class, "csn", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // A reflective failure is turned into its matching LinkageError so that it can be
            // stored in the slot.
            linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType countType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(int.class, parameters);
   }

   private static void dispatchHandle(Object handler, VPacketPlayOutNamedEntitySpawn packet) {
      // Works like countSite but uses slot 2, and the call site is expected to have the (Object,
      // VPacketPlayOutNamedEntitySpawn)void type from dispatchType.
      CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
      if(linked == null) {
         try {
            linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "366b496b36763355674c4c574b716b554f452b6763764a554a4f58337a35473930573734565838586c57486b54472f79304d4f50754d6b6c3633566e533659353158643737766e4d68624441454f68586451435855505950527576396a59323530794833566e774a39432f78516e6a7a36343243733867772b4645355361526a37454a2b39626630736233474b2f7852526c576b6563685366736a357a3453343443377454474a416c6e446d55475339736653787264636a6f4864475350513573684937", dispatchType()), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(2, null, error);
         }
      }

      try {
         ((PacketHandler) handler).handle(packet);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   private static MethodType dispatchType() {
      Class<?>[] parameters = {Object.class, VPacketPlayOutNamedEntitySpawn.class};
      return MethodType.methodType(void.class, parameters);
   }

   // Caches each linked call site or the error raised while linking it
   private static final class CallSiteLinkage {

      /**
       * Three slots for all threads; null in a slot means that link has not been tried yet.
       */
      static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(3);
      final Object value;
      final LinkageError error;

      CallSiteLinkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet keeps only the first result stored, and reading the slot back returns
         // that winner, so racing callers all get the same value or error.
         cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // arguments[2] is the expected MethodType. An Error passes through unchanged, and any
            // other throwable is wrapped in BootstrapMethodError.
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

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Requires a bootstrap of at least two parameters whose first one is a Lookup. The
            // result is then passed through identity for the class in arguments[2], which casts it
            // to that class.
            if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A cause that is already a LinkageError is returned as it is. Otherwise the mapping
         // defaults to IncompatibleClassChangeError and picks a narrower error for access,
         // missing-method or missing-field failures.
         if(thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // The new error's cause is the deeper cause if one exists, or else the exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Because of erasure, the cast to T is not checked, so any throwable leaves without being
         // declared; the RuntimeException return type lets callers write throw pass(e).
         throw (T) thrown;
      }
   }
}
