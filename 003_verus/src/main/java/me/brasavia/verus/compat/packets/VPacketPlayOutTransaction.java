/*
 * Represents an outgoing transaction packet that carries an id, a window number and an accepted
 * flag, and hands itself to a PacketHandler through handleOut. Class loading first runs the static
 * initializer, which links a call site once through the dkn bootstrap and stores the result of
 * VPacket.count() as a shared ordinal. Each link attempt is cached in the three-slot
 * BootstrapLinkage.cells array, so later calls reuse the stored handle or failure. The dkn
 * bootstrap turns an encoded string into descriptor parts and passes them through resolveHandle
 * and findHandle to build a ConstantCallSite.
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
import me.brasavia.verus.compat.api.Transactionable;

public abstract class VPacketPlayOutTransaction extends VPacket implements Transactionable {

   /**
    * Set once in the static initializer, so ordinal() returns the same value for every instance.
    */
   private static final int count;
   protected short id;
   protected int window;
   protected boolean accepted;

   public boolean isAccepted() {
      return this.accepted;
   }

   public short getId() {
      return this.id;
   }

   /**
    * Wraps the handle in a call site whose target never changes; a non-MethodHandle argument fails
    * the cast with ClassCastException.
    */
   public static Object makeCallSite(Object methodHandle) {
      return new ConstantCallSite((MethodHandle) methodHandle);
   }

   // Resolves the method handle described by the decoded parts and adapts it to the requested type.
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Any parse, class-lookup or access failure escapes unchanged, and asType fails if the
         // resolved handle cannot be adapted to the type stored in parts. The method descriptor is
         // resolved with the class loader of a class named in parts.
         return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x75fc ^ 0x75ff]),
               parts[0xb60 ^ (int) -4446157201450464412L], Class.forName((String) parts[0x4cd2 ^ 0x4cd2]),
               parts[0x55ab ^ (int) 3651310689428985258L],
               MethodType.fromMethodDescriptorString((String) parts[0x7bff ^ (int) -7057643659839112195L],
               Class.forName(parts[(int) -6947036857418888797L ^ 0x49a7].toString()).getClassLoader()),
               Class.forName(parts[0x7ecc ^ (int) -5419273576702247224L].toString())))
               .asType((MethodType) parts[0x58d ^ (int) 6207031000388601224L]);
      } catch (Throwable thrown) {
         throw thrown;
      }
   }

   @Override
   public int ordinal() {
      return count;
   }

   @Override
   public short id() {
      return this.id;
   }

   @Override
   public void handle(PacketHandler packetHandler) {
      // Sends this packet to the handler's handleOut by way of dispatch, which links its call site
      // on first use.
      dispatch(packetHandler, this);
   }

   // Bootstrap: the descriptor is hex text of Base64 data that is XOR-encrypted with the key below.
   public static Object dkn(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder hexDecoded = new StringBuilder();

      // Consumes two characters per step, and Math.min keeps an odd-length tail from running past
      // the end; each pair is parsed as one number and appended as one char.
      for (int i = 0x45d9 ^ 0x45d9; i < ((String)encoded).length(); i += 2) {
         String pair = ((String)encoded).substring(i, Math.min(i + (0x3bf1 ^ 0x3bf3), ((String)encoded).length()));
         int code = Integer.parseInt(pair, (int) 5035195580796635527L ^ 0x997);
         hexDecoded.append((char) code);
      }

      String base64 = hexDecoded.toString();
      // Throws IllegalArgumentException if the rebuilt text is not valid Base64.
      byte[] encrypted = Base64.getDecoder().decode(base64);
      byte[] decrypted = new byte[encrypted.length];
      byte[] key = new byte[0x362 ^ (int) 1799908360099726194L];
      key[0x12ac ^ 0x12ae] = (byte) ((int) -1755042676459173144L ^ 0xae0);
      key[(int) 1756767196022859092L ^ 0x655d] = (byte) (0xffff96da ^ 0x690d);
      key[0x1e9e ^ (int) -617352135201251686L] = (byte) (0x4688 ^ 0x4696);
      key[0x62b4 ^ 0x62b3] = (byte) (0xffffd677 ^ 0x299a);
      key[0x476f ^ (int) -6193353346321987734L] = (byte) (0x2371 ^ (int) -6347240903551212675L);
      key[0x75f0 ^ (int) 6381241282005595633L] = (byte) (0xffffdfe6 ^ 0x2020);
      key[0x2e20 ^ 0x2e28] = (byte) (0xa66 ^ (int) -6455218296928073159L);
      key[(int) 2321833524644026948L ^ 0x1a4b] = (byte) (0xffffd898 ^ (int) -7647260687244187792L);
      key[(int) 1463727822299209840L ^ 0x207e] = (byte) ((int) 7924791956264209603L ^ 0xffffb318);
      key[(int) -7287784538887931781L ^ 0x387d] = (byte) (0xffff9059 ^ 0x6fc1);
      key[0x2b66 ^ (int) 2602263359717911404L] = (byte) (0x5b06 ^ (int) 4691694155275983716L);
      key[0x3872 ^ (int) 1202795708525066354L] = (byte) (0x436c ^ (int) 8933200206636270436L);
      key[0x28cc ^ 0x28c7] = (byte) (0x6497 ^ (int) -6676819329293458269L);
      key[0x4163 ^ (int) 1060680695308894575L] = (byte) ((int) 8782936068501564885L ^ 0xffff9225);
      key[0x27eb ^ (int) 8305802031260510182L] = (byte) ((int) -3381822408095682555L ^ 0x3042);

      // Each byte is XORed with the key byte at the same position modulo the key length, so the
      // key repeats along the data; for example, with a 15-byte key, byte 16 uses key[1].
      for (int i = 0x6d88 ^ (int) 2876573433330691464L; i < encrypted.length; ++i) {
         byte keyByte = key[i % key.length];
         decrypted[i] = (byte) (encrypted[i] ^ keyByte);
      }

      Object[] parts = new Object[(int) -4803073845651046232L ^ 0xae];
      // The decrypted text is split on the marker "YBnXCoeY" with a limit, and the fields are
      // copied into parts while leaving slots free for the lookup and the requested type set
      // below.
      System.arraycopy((new String(decrypted)).split("YBnXCoeY", (int) 755461953974961355L ^ 0x4cf), (int) 571547747803488559L ^ 0x612f, parts, 0x3745 ^ (int) 777614600718792517L, (int) 2031734446876534374L ^ 0x2662);
      parts[(int) 8867980217713451624L ^ 0x626c] = lookup;
      parts[0x5673 ^ 0x5676] = type;
      // Resolving and wrapping happen in one step, so a bad descriptor surfaces as an exception
      // from this bootstrap call.
      return makeCallSite(resolveHandle(parts));
   }

   public int getWindow() {
      return this.window;
   }

   @Override
   public boolean valid() {
      // Picks between two fixed booleans: one branch when the window is zero and the packet is not
      // accepted, the other in every other case.
      return this.window == 0 && !this.accepted ? (0x6f61 ^ 0x6f60) != 0 : ((int) -7527648394966179604L ^ 0x60ec) != 0;
   }

   // Picks a static, virtual or special lookup depending on the handle kind.
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
      // Any kind that matches neither of the two compared values falls through to findSpecial,
      // which is the only branch that uses specialCaller.
      return ((Integer)kind).intValue() == ((int) 2241980436114856208L ^ 0x59ac) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == (0x10e8 ^ (int) -585663097692204831L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)specialCaller));
   }

   private static int initCount() {
      // Slot 0 holds the link result for this call, so the bootstrap runs at most once even if
      // initCount is entered again.
      BootstrapLinkage linked = BootstrapLinkage.cells.get(0);
      if (linked == null) {
         try {
            linked = BootstrapLinkage.keepCell(0, BootstrapLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "5a614d6d624874362b594d7376564946336a472b6d6e32314a6d4e785965694d4b2f6b53565a4d73767078373646355166322f7a69437548446c574a434b3663584c5270626d31742b356b327541787473696d447132656a55574e786566615a4270554d624c4d6f767245673730465a58474c41726a43794f77584966773d3d", countType()), (LinkageError)null);
         } catch (LinkageError error) {
            // A failed link is stored rather than rethrown, so the failure is kept in the slot and
            // the count lookup below still runs.
            linked = BootstrapLinkage.keepCell(0, (Object)null, error);
         }
      }

      try {
         return VPacket.count();
      } catch (Throwable thrown) {
         // rethrow lets a checked throwable pass out without being declared.
         throw BootstrapLinkage.rethrow(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 caches the dkn handle, which both call-site links share.
      BootstrapLinkage linked = BootstrapLinkage.cells.get(1);
      if (linked == null) {
         try {
            linked = BootstrapLinkage.keepCell(1, MethodHandles.lookup().findStatic(VPacketPlayOutTransaction.class, "dkn", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            // Reflective failures are turned into matching LinkageErrors so that the slot can
            // store them.
            linked = BootstrapLinkage.keepCell(1, (Object)null, BootstrapLinkage.toError(error));
         } catch (LinkageError error) {
            linked = BootstrapLinkage.keepCell(1, (Object)null, error);
         }
      }

      // Throws the stored LinkageError on every call if the lookup failed.
      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // Must match dkn's signature of three Object parameters returning Object, or findStatic
      // fails with NoSuchMethodException.
      Class<?>[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType countType() {
      Class<?>[] parameters = new Class[0];
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static void dispatch(Object handler, Transactionable transactionable) {
      // Slot 2 caches the link for the handleOut call, so it is attempted only once per class.
      BootstrapLinkage linked = BootstrapLinkage.cells.get(2);
      if (linked == null) {
         try {
            linked = BootstrapLinkage.keepCell(2, BootstrapLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "5a614d6d624874362b594d7376564946336a472b6d6e32314a6d4e785965694d4b2f6b44524a6c7069346c7272573130566d333269544f79454732794b594f725a364e52614839692f4945366d426441715157317345757062566b3251505749634c7348517045707149493439796432653337746e6e433044566d414a712f4861625a684c30702b2b594d73746746416d5369316957717162547333577347764d59386857355565367434372f7a733d", handleType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = BootstrapLinkage.keepCell(2, (Object)null, error);
         }
      }

      try {
         ((PacketHandler) handler).handleOut(transactionable);
      } catch (Throwable thrown) {
         throw BootstrapLinkage.rethrow(thrown);
      }
   }

   private static MethodType handleType() {
      // Its target type must equal this type exactly, or link throws WrongMethodTypeException.
      Class<?>[] parameters = new Class[]{Object.class, Transactionable.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   static {
      count = initCount();
   }

   private static final class BootstrapLinkage {

      /**
       * Slots are indexed 0 for the count link, 1 for the bootstrap handle, and 2 for the dispatch
       * link.
       */
      static final AtomicReferenceArray<BootstrapLinkage> cells = new AtomicReferenceArray<>(3);
      final Object value;
      /**
       * Exactly one of value and error is meaningful; get() prefers error.
       */
      final LinkageError error;

      BootstrapLinkage(Object linkedValue, LinkageError failure) {
         this.value = linkedValue;
         this.error = failure;
      }

      static BootstrapLinkage keepCell(int index, Object linkedValue, LinkageError failure) {
         // The first writer wins; if two threads race, the loser's object is dropped and both get
         // the stored cell back.
         cells.compareAndSet(index, null, new BootstrapLinkage(linkedValue, failure));
         return cells.get(index);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * args must be the lookup, the encoded text and the expected MethodType in that order,
       * because args[2] is compared with the call site's target type.
       */
      static Object link(MethodHandle bootstrapHandle, Object... args) {
         try {
            Object made = bootstrapHandle.invokeWithArguments(args);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (((CallSite)made).getTarget().type().equals(args[2])) {
               return made;
            } else {
               throw new WrongMethodTypeException();
            }
         } catch (Error error) {
            // Errors pass through as they are; any other throwable is wrapped in
            // BootstrapMethodError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object linkConstant(MethodHandle bootstrapHandle, Object... args) {
         try {
            if (bootstrapHandle.type().parameterCount() >= 2 && bootstrapHandle.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)args[2]).invoke(bootstrapHandle.invokeWithArguments(args));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError toError(ReflectiveOperationException e) {
         LinkageError error;
         // A cause that is already a LinkageError is reused as is.
         if (e.getCause() instanceof LinkageError) {
            error = (LinkageError)e.getCause();
         } else {
            error = new IncompatibleClassChangeError(e.getMessage());
            // The checks run in order with later matches overwriting earlier ones, and anything
            // unmatched stays IncompatibleClassChangeError.
            if (e instanceof IllegalAccessException) {
               error = new IllegalAccessError(e.getMessage());
            }

            if (e instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(e.getMessage());
            }

            if (e instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(e.getMessage());
            }

            // Keeps the deepest cause, falling back to the exception itself when it has none.
            error.initCause(e.getCause() == null ? e : e.getCause());
         }

         return error;
      }

      // Rethrows any throwable without declaring it.
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
         // The unchecked cast is erased, so checked exceptions pass out without being declared;
         // the return type lets callers write throw rethrow(e) although the method never returns.
         throw (T) e;
      }
   }
}
