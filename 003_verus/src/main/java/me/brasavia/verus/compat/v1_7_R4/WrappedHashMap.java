package me.brasavia.verus.compat.v1_7_R4;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Map view that sends reads and removals to the wrapped map; put, putAll and other methods not
 * overridden here act on this object's own HashMap storage instead.
 */
public class WrappedHashMap extends HashMap
{
   private final Map internal;

   @Override
   public Collection values() {
      return WrappedHashMap.callValues(this.internal);
   }

   @Override
   public boolean containsValue(Object o) {
      return WrappedHashMap.callContainsValue(this.internal, o);
   }

   @Override
   public boolean isEmpty() {
      return WrappedHashMap.callIsEmpty(this.internal);
   }

   public static Object resolveTarget(Object[] o) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Layout of o: [0] owner class name, [1] member name, [2] method descriptor, [3] lookup kind
      // as a decimal string, [4] the Lookup, [5] the call-site type. The class loader and special
      // caller come from Class.forName on the Lookup's toString. asType then adapts the handle to
      // the call-site type and throws WrongMethodTypeException if it cannot be converted.
      try { return ((MethodHandle)WrappedHashMap.findMethodHandle(Integer.parseInt((String)o[3]), o[4],Class.forName((String)o[0]),o[1], MethodType.fromMethodDescriptorString((String)o[2], Class.forName(o[4].toString()).getClassLoader()),Class.forName(o[4].toString()))).asType((MethodType)o[5]); }catch (Throwable e){ throw e; }
   }

   @Override
   public boolean containsKey(Object o) {
      return WrappedHashMap.callContainsKey(this.internal, o);
   }

   /**
    * Kind selects findStatic or findVirtual by comparing with the two computed constants; any
    * other value falls through to findSpecial, which needs specialCaller.
    */
   public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException { return ((Integer)kind).intValue() == (0x1bca ^ (int) 2147731192735079325L) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner,(String)name, (MethodType)type): ((Integer)kind).intValue() == (0x7520 ^ (int) -9097447555695884724L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner,(String)name, (MethodType)type): ((MethodHandles.Lookup)lookup).findSpecial((Class)owner,(String)name,(MethodType)type, (Class)specialCaller); }

   @Override
   public Set entrySet() {
      return WrappedHashMap.callEntrySet(this.internal);
   }

   // Bootstrap method: decodes a hex/Base64/XOR encoded target description and links a constant call site to it.
   public static Object cxt(Object lookup, Object encoded, Object invokedType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Each pair of hex digits becomes one char; with an odd length the last single digit is
      // parsed alone.
      StringBuilder hexBuilder = new StringBuilder();
      for (int i = 0; i < ((String)encoded).length(); i = i + 2)
         hexBuilder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
      // Throws IllegalArgumentException if the hex step did not yield valid Base64.
      byte[] encodedBytes = Base64.getDecoder().decode(hexBuilder.toString());
      byte[] decodedBytes = new byte[encodedBytes.length];
      // XOR key bytes (placeholder values)
      byte[] keyBytes = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
      // The key repeats by index modulo its length; with 16 key bytes, byte 17 uses keyBytes[1].
      for (int i = 0; i < encodedBytes.length; i++) {
        byte keyByte = keyBytes[i % keyBytes.length];
        decodedBytes[i] = (byte)(encodedBytes[i] ^ keyByte);
      }
      Object[] o = new Object[6];
      // At most four pieces are kept, and the last one holds any remaining separators. Fewer than
      // four pieces makes arraycopy throw. The bytes are read with the platform default charset.
      System.arraycopy((new String(decodedBytes)).split("WATFJLSa", 4), 0, o, 0, 4);
      o[4] = lookup;
      o[5] = invokedType;
      // A ConstantCallSite never changes its target, so a resolved operation stays bound for the
      // life of the class.
      return WrappedHashMap.toConstantCallSite(WrappedHashMap.resolveTarget(o));
   }

   @Override
   public Object remove(Object o) {
      return WrappedHashMap.callRemove(this.internal, o);
   }

   @Override
   public void clear() {
      WrappedHashMap.callClear(this.internal);
   }

   @Override
   public Set keySet() {
      return WrappedHashMap.callKeySet(this.internal);
   }

   @Override
   public boolean remove(Object o, Object o1) {
      return WrappedHashMap.callRemovePair(this.internal, o, o1);
   }

   /**
    * The given map is stored as is and never copied, so later changes to it show through every
    * overridden method.
    */
   public WrappedHashMap(Map internal) {
      this.internal = internal;
   }

   @Override
   public int size() {
      return WrappedHashMap.callSize(this.internal);
   }

   public static Object toConstantCallSite(Object o) { return new ConstantCallSite((MethodHandle)o); }

   @Override
   public Object get(Object o) {
      return WrappedHashMap.callGet(this.internal, o);
   }

   private static Collection callValues(Object arg0) {
      // Slots 0 and 2 to 11 each hold one linked operation, and slot 1 holds the bootstrap handle.
      // The first call links the slot. Threads racing here may each run the bootstrap, but keep
      // stores only the first result, so all of them end up using the same cell.
      CallSiteCell sc = CallSiteCell.cells.get(0);
      if (sc == null) {
         try {
            Object mh = CallSiteCell.site(bootstrapHandle(),MethodHandles.lookup(),"4a397467554e6147444264712f694e55634350304a677677576d4b5a68526b5363375564596b4567387a67423658635a30623853483343785155423048646c6444745636585a325144426470766c56695153447a4f4148706477444c776b354b",valuesType());
            sc = CallSiteCell.keep(0, mh, null);
         } catch (LinkageError e) {
            // A linkage failure is cached too, so every later call rethrows that same error
            // instead of retrying.
            sc = CallSiteCell.keep(0, null, e);
         }
      }
      try {
         // invokeExact needs the exact (Object)Collection type; site has already checked that the
         // target type matches valuesType.
         return (Collection)((CallSite)sc.get()).getTarget().invokeExact(arg0);
      } catch (Throwable t) {
         throw CallSiteCell.pass(t);
      }
   }

   /**
    * Resolves the static cxt method once. A reflective failure is turned into the matching
    * LinkageError, so the slot always holds either a handle or an error.
    */
   private static MethodHandle bootstrapHandle() { CallSiteCell sc = CallSiteCell.cells.get(1); if (sc == null) { try { sc = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(WrappedHashMap.class, "cxt", decodeBootstrapType()), null); } catch (ReflectiveOperationException e) { sc = CallSiteCell.keep(1, null, CallSiteCell.failure(e)); } catch (LinkageError e) { sc = CallSiteCell.keep(1, null, e); } } return (MethodHandle)sc.get(); }

   private static MethodType decodeBootstrapType() { return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class }); }

   private static MethodType valuesType() { return MethodType.methodType(Collection.class, new Class[] { Object.class }); }

   private static boolean callContainsValue(Object arg0, Object arg1) {
      CallSiteCell sc = CallSiteCell.cells.get(2);
      if (sc == null) {
         try {
            Object mh = CallSiteCell.site(bootstrapHandle(),MethodHandles.lookup(),"4a397467554e6147444264712f694e55634350304a677677576d4b5a6b4263516372454857334d693142343433304677724c55794d6c5778526e6c7146634d5459745a3358352f634e787873745131424f3133764a517a75554875306f426c504e65465941513d3d",pairToBooleanType());
            sc = CallSiteCell.keep(2, mh, null);
         } catch (LinkageError e) {
            sc = CallSiteCell.keep(2, null, e);
         }
      }
      try {
         return (boolean)((CallSite)sc.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable t) {
         throw CallSiteCell.pass(t);
      }
   }

   private static MethodType pairToBooleanType() { return MethodType.methodType(boolean.class, new Class[] { Object.class, Object.class }); }

   private static boolean callIsEmpty(Object arg0) {
      CallSiteCell sc = CallSiteCell.cells.get(3);
      if (sc == null) {
         try {
            Object mh = CallSiteCell.site(bootstrapHandle(),MethodHandles.lookup(),"4a397467554e6147444264712f694e55634350304a677677576d4b5a6d677337613641615446633134545148396b5651304e6f694b5565454b48394d4a395244666f736742513d3d",singleToBooleanType());
            sc = CallSiteCell.keep(3, mh, null);
         } catch (LinkageError e) {
            sc = CallSiteCell.keep(3, null, e);
         }
      }
      try {
         return (boolean)((CallSite)sc.get()).getTarget().invokeExact(arg0);
      } catch (Throwable t) {
         throw CallSiteCell.pass(t);
      }
   }

   private static MethodType singleToBooleanType() { return MethodType.methodType(boolean.class, new Class[] { Object.class }); }

   private static boolean callContainsKey(Object arg0, Object arg1) {
      CallSiteCell sc = CallSiteCell.cells.get(4);
      if (sc == null) {
         try {
            Object mh = CallSiteCell.site(bootstrapHandle(),MethodHandles.lookup(),"4a397467554e6147444264712f694e55634350304a677677576d4b5a6b4263516372454857334d2f304173612b304a33737238724879366342465232465a6f654c4e5278487265524568746c70465563576950304a677677576d4b5a776b74504d4f513d",pairToBooleanType());
            sc = CallSiteCell.keep(4, mh, null);
         } catch (LinkageError e) {
            sc = CallSiteCell.keep(4, null, e);
         }
      }
      try {
         return (boolean)((CallSite)sc.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable t) {
         throw CallSiteCell.pass(t);
      }
   }

   private static Set callEntrySet(Object arg0) {
      CallSiteCell sc = CallSiteCell.cells.get(5);
      if (sc == null) {
         try {
            Object mh = CallSiteCell.site(bootstrapHandle(),MethodHandles.lookup(),"4a397467554e6147444264712f694e55634350304a677677576d4b5a6c68594b644b6b395548516a3943594c384670696d6474524d6d79784746517641634562495a564656497a494c7a39536c695235557857455158794d49673d3d",singleToSetType());
            sc = CallSiteCell.keep(5, mh, null);
         } catch (LinkageError e) {
            sc = CallSiteCell.keep(5, null, e);
         }
      }
      try {
         return (Set)((CallSite)sc.get()).getTarget().invokeExact(arg0);
      } catch (Throwable t) {
         throw CallSiteCell.pass(t);
      }
   }

   private static MethodType singleToSetType() { return MethodType.methodType(Set.class, new Class[] { Object.class }); }

   private static Object callRemove(Object arg0, Object arg1) {
      CallSiteCell sc = CallSiteCell.cells.get(6);
      if (sc == null) {
         try {
            Object mh = CallSiteCell.site(bootstrapHandle(),MethodHandles.lookup(),"4a397467554e6147444264712f694e55634350304a677677576d4b5a675230546161594c596b4567387a67423658635a744a6b5a4347662f416c527545356f394c39427a556f7a4955544a73735268554c786a554843715657564f536c68734b505963765955592b2b534573697955417a73633d",pairToObjectType());
            sc = CallSiteCell.keep(6, mh, null);
         } catch (LinkageError e) {
            sc = CallSiteCell.keep(6, null, e);
         }
      }
      try {
         return (Object)((CallSite)sc.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable t) {
         throw CallSiteCell.pass(t);
      }
   }

   private static MethodType pairToObjectType() { return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class }); }

   private static void callClear(Object arg0) {
      CallSiteCell sc = CallSiteCell.cells.get(7);
      if (sc == null) {
         try {
            Object mh = CallSiteCell.site(bootstrapHandle(),MethodHandles.lookup(),"4a397467554e6147444264712f694e55634350304a677677576d4b5a6b4251625a364935644651792f7a3465327a3459727151354b6b4361496d5a6852595a446534343d",singleToVoidType());
            sc = CallSiteCell.keep(7, mh, null);
         } catch (LinkageError e) {
            sc = CallSiteCell.keep(7, null, e);
         }
      }
      try {
         ((CallSite)sc.get()).getTarget().invokeExact(arg0);
      } catch (Throwable t) {
         throw CallSiteCell.pass(t);
      }
   }

   private static MethodType singleToVoidType() { return MethodType.methodType(void.class, new Class[] { Object.class }); }

   private static Set callKeySet(Object arg0) {
      CallSiteCell sc = CallSiteCell.cells.get(8);
      if (sc == null) {
         try {
            Object mh = CallSiteCell.site(bootstrapHandle(),MethodHandles.lookup(),"4a397467554e6147444264712f694e55634350304a677677576d4b5a6d42304856625561596b4567387a67423658635a30623853483343785155423048646c644874396943712b794c44684d6e4431554d55654552486b3d",singleToSetType());
            sc = CallSiteCell.keep(8, mh, null);
         } catch (LinkageError e) {
            sc = CallSiteCell.keep(8, null, e);
         }
      }
      try {
         return (Set)((CallSite)sc.get()).getTarget().invokeExact(arg0);
      } catch (Throwable t) {
         throw CallSiteCell.pass(t);
      }
   }

   private static boolean callRemovePair(Object arg0, Object arg1, Object arg2) {
      CallSiteCell sc = CallSiteCell.cells.get(9);
      if (sc == null) {
         try {
            Object mh = CallSiteCell.site(bootstrapHandle(),MethodHandles.lookup(),"4a397467554e6147444264712f694e55634350304a677677576d4b5a675230546161594c596b4567387a67423658635a744a6b5a4347662f416c527545356f394c39427a556f7a494e42526e706738616242586246574c31644675646b4178464c346f35644651792f7a3465327963437963564d",tripleToBooleanType());
            sc = CallSiteCell.keep(9, mh, null);
         } catch (LinkageError e) {
            sc = CallSiteCell.keep(9, null, e);
         }
      }
      try {
         return (boolean)((CallSite)sc.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable t) {
         throw CallSiteCell.pass(t);
      }
   }

   private static MethodType tripleToBooleanType() { return MethodType.methodType(boolean.class, new Class[] { Object.class, Object.class, Object.class }); }

   private static int callSize(Object arg0) {
      CallSiteCell sc = CallSiteCell.cells.get(10);
      if (sc == null) {
         try {
            Object mh = CallSiteCell.site(bootstrapHandle(),MethodHandles.lookup(),"4a397467554e6147444264712f694e55634350304a677677576d4b5a67424545593463765955592b2b5345736b6a3934723749734f457963505651785234524565513d3d",singleToIntType());
            sc = CallSiteCell.keep(10, mh, null);
         } catch (LinkageError e) {
            sc = CallSiteCell.keep(10, null, e);
         }
      }
      try {
         return (int)((CallSite)sc.get()).getTarget().invokeExact(arg0);
      } catch (Throwable t) {
         throw CallSiteCell.pass(t);
      }
   }

   private static MethodType singleToIntType() { return MethodType.methodType(int.class, new Class[] { Object.class }); }

   private static Object callGet(Object arg0, Object arg1) {
      CallSiteCell sc = CallSiteCell.cells.get(11);
      if (sc == null) {
         try {
            Object mh = CallSiteCell.site(bootstrapHandle(),MethodHandles.lookup(),"4a397467554e6147444264712f694e55634350304a677677576d4b5a6c42304b555a453663306f3435684e6c396e78516a704a58456d652b43527050467438584c733474474c535a4751686e2f774a5562684f6150532f5163314b4d7943382f5570596b65564d56684546386a43493d",pairToObjectType());
            sc = CallSiteCell.keep(11, mh, null);
         } catch (LinkageError e) {
            sc = CallSiteCell.keep(11, null, e);
         }
      }
      try {
         return (Object)((CallSite)sc.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable t) {
         throw CallSiteCell.pass(t);
      }
   }

   /**
    * Twelve slots, one per cached handle. Each cell is immutable and holds either a value or an
    * error, never replaced once set.
    */
   private static final class CallSiteCell { static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray(12); final Object value; final LinkageError error;

      CallSiteCell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet writes only into an empty slot; reading the slot back returns whichever cell
       * won.
       */
      static CallSiteCell keep(int slot, Object value, LinkageError error) { cells.compareAndSet(slot, null, new CallSiteCell(value, error)); return cells.get(slot); }

      /**
       * A cached error is thrown again on every access.
       */
      Object get() { if (this.error != null) throw this.error; return this.value; }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object o = bootstrap.invokeWithArguments(arguments);
            if (!(o instanceof CallSite)) throw new ClassCastException();
            // Compares against arguments[2], the expected type, so invokeExact cannot fail later
            // with a mismatched signature.
            if (!((CallSite)o).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
            return o;
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
            return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      static LinkageError failure(ReflectiveOperationException cause) {
         // A LinkageError cause is returned directly. Otherwise the reflective exception maps to
         // its linkage counterpart, and IncompatibleClassChangeError is the fallback.
         if (cause.getCause() instanceof LinkageError) return (LinkageError) cause.getCause();
         LinkageError failure = new IncompatibleClassChangeError(cause.getMessage());
         if (cause instanceof IllegalAccessException) failure = new IllegalAccessError(cause.getMessage());
         if (cause instanceof NoSuchMethodException) failure = new NoSuchMethodError(cause.getMessage());
         if (cause instanceof NoSuchFieldException) failure = new NoSuchFieldError(cause.getMessage());
         failure.initCause(cause.getCause() == null ? cause : cause.getCause());
         return failure;
      }

      /**
       * Throws t unchanged, checked or not, because the cast to T is erased. The RuntimeException
       * return type lets callers write throw pass(t); it never returns normally.
       */
      static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
         throw (T)t;
      }
   }
}
