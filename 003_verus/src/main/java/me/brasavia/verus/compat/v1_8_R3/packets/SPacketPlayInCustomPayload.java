/*
 * Fills a version-neutral custom payload packet from a v1_8_R3 server packet: accept copies the
 * channel name and the count of readable payload bytes. Each read goes through a private helper
 * that first links, once per cell, a call site whose target is described by an encoded string
 * decoded in cld, resolved through resolveHandle10 and findHandle12, and then performs the read
 * directly on the packet. CallSiteCache holds five cells shared by all instances and keeps a
 * linking failure in its cell in place of a link. Any throwable from a read is rethrown unchecked
 * through pass.
 */
package me.brasavia.verus.compat.v1_8_R3.packets;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.packets.VPacketPlayInCustomPayload;

import net.minecraft.server.v1_8_R3.PacketDataSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;

public class SPacketPlayInCustomPayload extends VPacketPlayInCustomPayload {

   @Override
   public void accept(Object data) {
      // The cast fails with ClassCastException for anything but a PacketPlayInCustomPayload; a
      // null passes the cast and reaches the reads.
      invokeAccept(this, (PacketPlayInCustomPayload) data);
   }

   /**
    * A ConstantCallSite keeps the given handle as its target for its whole life.
    */
   public static Object toCallSite(Object handle){
      return new ConstantCallSite((MethodHandle) handle);
   }

   /**
    * With self cast to this class and a typed packet, invokeAccept picks this overload, so the
    * Object overload does not call itself.
    */
   public void accept(PacketPlayInCustomPayload packet) {
      this.channel = readChannel(packet);
      try {
         // If reading the data or its size throws IllegalStateException or NullPointerException,
         // size keeps its earlier value while channel is already updated.
         this.size = readSize(readData(packet));
      } catch (IllegalStateException | NullPointerException ignored) {}
   }

   // Bootstrap: decodes the hex/Base64/XOR encoded target description and binds it to a constant call site
   public static Object cld(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException{
      // Each two hex digits give one char of Base64 text, for example "4142" gives "AB"; an
      // odd-length tail becomes a one-digit char.
      StringBuilder base64 = new StringBuilder();
      for (int i = 0; i < ((String) encoded).length(); i += 2){
         base64.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
      }
      byte[] encrypted = Base64.getDecoder().decode(base64.toString());
      byte[] plain = new byte[encrypted.length];
      byte[] key = new byte[16];
      key[0] = (byte) 0xcf;key[1] = (byte) 0xc5;key[2] = (byte) 0xe6;key[3] = (byte) 0x7a;key[4] = (byte) 0x16;key[5] = (byte) 0x22;key[6] = (byte) 0x09;key[7] = (byte) 0xe8;key[8] = (byte) 0x45;key[9] = (byte) 0x13;key[10] = (byte) 0xb8;key[11] = (byte) 0xdd;key[12] = (byte) 0x77;key[13] = (byte) 0x74;key[15] = (byte) 0x06;
      // The 16-byte key repeats, so byte 17 of the input is paired with key[1].
      for (int i = 0; i < encrypted.length; i++){
         byte keyByte = key[i % key.length];
         plain[i] = (byte) (encrypted[i] ^ keyByte);
      }
      Object[] parts = new Object[6];
      // At most four parts are kept, so the separator may still appear in the fourth one; fewer
      // than four pieces makes the arraycopy throw.
      System.arraycopy(new String(plain).split("qBxh93Yy", 4), 0, parts, 0, 4);
      parts[4] = lookup;
      parts[5] = type;
      return toCallSite(resolveHandle10(parts));
   }

   // parts: owner class, member name, descriptor, lookup kind, lookup, expected call-site type
   public static Object resolveHandle10(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException{
      try{
         // The lookup's string form is used as a class name to get both the class loader for the
         // descriptor and the caller class for findSpecial; asType then adapts the found handle to
         // the call site type in parts[5].
         return ((MethodHandle) findHandle12(Integer.parseInt((String) parts[3]), parts[4], Class.forName((String) parts[0]), parts[1], MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType) parts[5]);
      }catch (Throwable e){
         throw e;
      }
   }

   public static Object findHandle12(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException{
      // The kind is compared with two constants: the first picks findStatic, the second
      // findVirtual, and any other value picks findSpecial with caller as the special caller.
      return ((Integer) kind).intValue() == (0x2fdb ^ 0x2dab) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (((Integer) kind).intValue() == ((int) 7444466333120495537L ^ 0x3ae8) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller));
   }

   private static void invokeAccept(Object self, PacketPlayInCustomPayload packet){
      // Cell 0 holds the link for this call site; a null cell means it has not been linked yet.
      CallSiteCache linked = CallSiteCache.cells.get(0);
      if (linked == null){
         try{
            linked = CallSiteCache.keep(0, CallSiteCache.bootstrap(decodeHandle(), MethodHandles.lookup(), "6f714449466e4e556149593265596a7357514a6c644c713279426c3554336d4a4d54334f3743684d583154383635596264556c736e445939363430574632746a7535574b473239725a367377594d79794769526866364f716878356e59484741664344687042595859324f2f735a6334626b6f77327878716b4a455a455851706f7179494833565161493478504d753442514a6c644f437a3179557566567662616b505a766877526446616a704a387a654746386d7a463831593057445778707271486455304254533541744b6f7545446b55334d667232", acceptType()), null);
         }catch (LinkageError error){
            // A failure from bootstrap or a rethrown cached failure from decodeHandle is stored in
            // cell 0 so linking is not tried again.
            linked = CallSiteCache.keep(0, null, error);
         }
      }
      try{
         ((SPacketPlayInCustomPayload) self).accept(packet);
      }catch (Throwable thrown){
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodHandle decodeHandle(){
      CallSiteCache linked = CallSiteCache.cells.get(1);
      if (linked == null){
         try{
            // Cell 1 holds a handle to cld with the shape (Object, Object, Object) returning
            // Object, which every bootstrap call in this class uses.
            linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(SPacketPlayInCustomPayload.class, "cld", decodeType()), null);
         }catch (ReflectiveOperationException error){
            // Reflection errors are turned into LinkageErrors so one kind of failure is cached;
            // get then throws it on every later call.
            linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
         }catch (LinkageError error){
            linked = CallSiteCache.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType decodeType(){
      Class<?>[] parameters = new Class[3];
      parameters[0] = Object.class;
      parameters[1] = Object.class;
      parameters[2] = Object.class;
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * The call site made for cell 0 must have exactly this type, (Object,
    * PacketPlayInCustomPayload) returning void, or bootstrap throws WrongMethodTypeException.
    */
   private static MethodType acceptType(){
      Class<?>[] parameters = new Class[2];
      parameters[0] = Object.class;
      parameters[1] = PacketPlayInCustomPayload.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static String readChannel(Object payload){
      // Cell 2 links the channel read, whose site type comes from channelType.
      CallSiteCache linked = CallSiteCache.cells.get(2);
      if (linked == null){
         try{
            linked = CallSiteCache.keep(2, CallSiteCache.bootstrap(decodeHandle(), MethodHandles.lookup(), "6f6143535648744c5a34306d59646d374131707a5937327a677767345644693366557a71376c6b6b5957576b6f4a4971656b4e776f5374517a613444473231577272794b46586447654b6f39653448754c673168643432396a6b4d6c6533444162462f53764145564c3271757134465652565a3767537430673677314447672f2f4a796653794556504e733d", channelType()), null);
         }catch (LinkageError error){
            linked = CallSiteCache.keep(2, null, error);
         }
      }
      try{
         // Reads the channel name from the packet.
         return ((PacketPlayInCustomPayload) payload).a();
      }catch (Throwable thrown){
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType channelType(){
      Class<?>[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(String.class, parameters);
   }

   private static int readSize(Object payload){
      // Cell 3 links the size read, whose site type comes from sizeType.
      CallSiteCache linked = CallSiteCache.cells.get(3);
      if (linked == null){
         try{
            linked = CallSiteCache.keep(3, CallSiteCache.bootstrap(decodeHandle(), MethodHandles.lookup(), "6f6143535648744c5a34306d59646d374131707a5937327a677767345644693366557a71376c6b6b5957576b6f4a492b64315a6f75794268306277624858706a7662536b416e34624f724538634e6d74466864706372613070414a2b477a7178504475526c41593265473732397238444a78552b3358593d", sizeType()), null);
         }catch (LinkageError error){
            linked = CallSiteCache.keep(3, null, error);
         }
      }
      try{
         // PacketDataSerializer is a Netty ByteBuf, so this is writer index minus reader index:
         // with reader index 3 and writer index 10 the size is 7.
         return ((PacketDataSerializer) payload).readableBytes();
      }catch (Throwable thrown){
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType sizeType(){
      Class<?>[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static PacketDataSerializer readData(Object payload){
      // Cell 4 links the payload read, whose site type comes from dataType.
      CallSiteCache linked = CallSiteCache.cells.get(4);
      if (linked == null){
         try{
            linked = CallSiteCache.keep(4, CallSiteCache.bootstrap(decodeHandle(), MethodHandles.lookup(), "6f6143535648744c5a34306d59646d374131707a5937327a677767345644693366557a71376c6b6b5957576b6f4a4971656b4e776f5374517a613444473231577272794b46586447654b6f39653448754c673169643432396a6b4d6c6533444162462f5775414e6262572b686f49554964305239787a5a3279717353426939772f7072654a5551524a72676b634e4f34417a4268637136576777682f513257425033624b3567593265473732397238444a78552b3358593d", dataType()), null);
         }catch (LinkageError error){
            linked = CallSiteCache.keep(4, null, error);
         }
      }
      try{
         // Returns the packet's payload buffer.
         return ((PacketPlayInCustomPayload) payload).b();
      }catch (Throwable thrown){
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType dataType(){
      Class<?>[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(PacketDataSerializer.class, parameters);
   }

   // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown on every use
   private static final class CallSiteCache {

      /**
       * Cells: 0 accept, 1 the cld handle, 2 channel, 3 size, 4 data.
       */
      static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(5);

      /**
       * The linked call site or handle, null when linking failed.
       */
      final Object value;

      final LinkageError error;

      CallSiteCache(Object value, LinkageError error){
         this.value = value;
         this.error = error;
      }

      static CallSiteCache keep(int cell, Object value, LinkageError error){
         // Only the first entry stored wins, so threads linking at once all get the same entry
         // back from the following get.
         cells.compareAndSet(cell, null, new CallSiteCache(value, error));
         return cells.get(cell);
      }

      Object get(){
         // A cached failure is thrown on every call, never replaced by a later retry.
         if (error != null){
            throw error;
         }
         return value;
      }

      static Object bootstrap(MethodHandle bootstrap, Object... args){
         try{
            // args are the bootstrap handle's arguments in order; args[2] must be the expected
            // MethodType.
            Object made = bootstrap.invokeWithArguments(args);
            if (!(made instanceof CallSite)){
               throw new ClassCastException();
            }
            // The call site is rejected unless its target type matches the expected type exactly.
            if (!((CallSite) made).getTarget().type().equals(args[2])){
               throw new WrongMethodTypeException();
            }
            return made;
         }catch (Error error){
            throw error;
         }catch (Throwable thrown){
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... args){
         try{
            // The bootstrap handle must take at least two parameters, the first a Lookup.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class){
               throw new BootstrapMethodError();
            }
            // Passing the result through identity of the class in args[2] casts it to that type
            // and fails if it does not fit.
            return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
         }catch (Error error){
            throw error;
         }catch (Throwable thrown){
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown){
         // An existing LinkageError cause is returned as it is.
         if (thrown.getCause() instanceof LinkageError){
            return (LinkageError) thrown.getCause();
         }
         // Later checks override earlier ones: a NoSuchMethodException without cause becomes a
         // NoSuchMethodError whose cause is that exception.
         LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
         if (thrown instanceof IllegalAccessException){
            error = new IllegalAccessError(thrown.getMessage());
         }
         if (thrown instanceof NoSuchMethodException){
            error = new NoSuchMethodError(thrown.getMessage());
         }
         if (thrown instanceof NoSuchFieldException){
            error = new NoSuchFieldError(thrown.getMessage());
         }
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      // Rethrows any throwable unchecked
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T{
         // The unchecked cast lets checked exceptions escape without being declared; callers write
         // throw pass(...) so the compiler sees the path end, though pass itself never returns.
         throw (T) thrown;
      }
   }
}
