/*
 * Turns the server's entity-action packet into the Verus packet model by reading its action
 * constant and its integer value, then storing them in the inherited action and value fields. Each
 * reading helper first makes sure its slot in a shared six-entry cache is filled: it links a call
 * site once through the static ebx bootstrap, which unpacks an encoded text into a member
 * description and resolves a method handle from it. Whether linking succeeds or throws a
 * LinkageError, that outcome is kept, and later calls reuse it. After that check, each helper
 * performs its operation directly on the packet or enum.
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

import me.brasavia.verus.compat.packets.VPacketPlayInEntityAction;

import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;

/**
 * Each accept call overwrites action and value from one packet, so an instance reflects only the
 * last packet it was given.
 */
public class SPacketPlayInEntityAction extends VPacketPlayInEntityAction {
   // Decodes the hex/Base64/XOR-encoded target description and links a constant call site to it.
   public static Object ebx(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Walks the encoded text two characters at a time and turns each chunk into one char;
      // Math.min clamps the last chunk at the string's end.
      StringBuilder hex = new StringBuilder();
      for (int i = (int) -7598544913315116130L ^ 0x4b9e; i < ((String)encoded).length(); i += 2) {
         hex.append((char) Integer.parseInt(((String)encoded).substring(i, Math.min(i + ((int) 242408186114478505L ^ 0x11ab), ((String)encoded).length())), 0x6394 ^ 0x6384));   
      }
      // The joined text must be valid Base64, otherwise decode throws IllegalArgumentException,
      // which site wraps in BootstrapMethodError.
      byte[] decoded = Base64.getDecoder().decode(hex.toString());
      byte[] plain = new byte[decoded.length];
      byte[] key = new byte[(int) -5875627836315780542L ^ 0x3a52];
      key[0x405b ^ 0x405f] = (byte) ((int) 1921654568224055110L ^ 0x5f13); key[0x6f3e ^ (int) 2446817519634247474L] = (byte) ((int) -8964100735394358969L ^ 0x5943); key[(int) 7672371505598057421L ^ 0x4bc6] = (byte) (0x27c5 ^ 0x279d); key[(int) 3929509757144012071L ^ 0x1527] = (byte) ((int) 6769899010128904181L ^ 0x7fd6); key[0x13c3 ^ 0x13ca] = (byte) (0xffff8e90 ^ (int) 3351365940301295883L); key[(int) -1074224836022090778L ^ 0x43e1] = (byte) ((int) -6978043381674910460L ^ 0xffffa282); key[(int) -6670034874398641863L ^ 0x7134] = (byte) (0x6534 ^ (int) 2056164963885540696L); key[0x5dbc ^ 0x5dbd] = (byte) ((int) 7726977565180586891L ^ 0x6bb0); key[0x20fc ^ 0x20fe] = (byte) (0xffff9bcd ^ (int) -5635775396260584354L); key[0x20c4 ^ 0x20c1] = (byte) (0xffffc5db ^ 0x3a7f); key[(int) 9211947097429908514L ^ 0x1c28] = (byte) (0xd78 ^ 0xd21); key[0x3b86 ^ 0x3b80] = (byte) ((int) 1520379252682287773L ^ 0x6a97); key[(int) -2839912679118718936L ^ 0x3827] = (byte) (0xffffa248 ^ (int) 505900353800134130L); key[(int) 4641017625697083339L ^ 0x5fc5] = (byte) (0xffff9c83 ^ (int) -2368362103657438369L); key[0x35d1 ^ (int) -3256495369772583470L] = (byte) (0xffffe9cd ^ (int) -7839518954014894562L);
      // Byte i is combined with key byte i modulo the key length, so the key repeats for input
      // longer than the key.
      for (int i = (int) -4270847352371145076L ^ 0x168c; i < decoded.length; i++) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte) (decoded[i] ^ keyByte);
      }
      // The plain text uses the platform default charset and is cut at a fixed separator into the
      // fields that resolveHandle reads by position.
      String[] parts = new String(plain).split("tRvlL7Bc", 0x2ce1 ^ (int) 1885534795207814373L);
      Object[] args = new Object[(int) 7401754352240564633L ^ 0x199f];
      // The leading parts fill the front of args, and the lookup and expected type fill the
      // remaining slots, giving the positional layout resolveHandle needs.
      System.arraycopy(parts, (int) 1183505292411825218L ^ 0x6c42, args, 0x6684 ^ (int) -6236422775855094140L, 0x686 ^ 0x682);
      args[(int) 5769327065027346042L ^ 0x7e7e] = lookup;
      args[0x7e36 ^ 0x7e33] = type;
      // A ConstantCallSite keeps the resolved handle as its fixed target.
      return toCallSite(resolveHandle(args));
   }
   
   @Override
   public void accept(Object packet) {
      dispatch(this, (PacketPlayInEntityAction) packet);
   }
   
   public void accept(PacketPlayInEntityAction packet) {
      // Actions map by position: the server constant's ordinal indexes PlayerAction.values(), e.g.
      // ordinal 2 picks the third PlayerAction, so both enums must declare actions in the same
      // order, and an ordinal past the array's end throws ArrayIndexOutOfBoundsException.
      action = ((VPacketPlayInEntityAction.PlayerAction[])playerActions())[actionIndex(enumAction(packet))];
      value = valueIndex(packet);
   }
   
   /**
    * On first use it fills slot 0 by linking through the bootstrap, storing a LinkageError in the
    * cell rather than throwing it. Because the argument's static type is PacketPlayInEntityAction,
    * the call below selects the typed overload instead of re-entering accept(Object).
    */
   private static void dispatch(Object receiver, PacketPlayInEntityAction packet) {
      LinkCell cell = LinkCell.cells.get(0);
      if (cell == null) {
         try { cell = LinkCell.keep(0, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "546c3639767a4453612b687a38576c704b68713579465a49766241367958726e644c557661567455672b675146654f794e733976386e4f314367686c443766665632762f73697a745a4d4e75377a41736653322f7a6b70552f616348306d624b4e396b364f576350756370585438476c4f65673978474f7a46545a6847505058536c583273436646625049763644777163676d756c56554b7a4f734b396a6d7055506f364d3245596a4e5a4351747139454d702b37335469474474774262505547424c46707766535a736f33325470704e6c6a7469773d3d", acceptType()), null); } catch (LinkageError error) { cell = LinkCell.keep(0, null, error); }
      }
      // pass rethrows whatever accept throws unchanged, checked or not.
      try { ((SPacketPlayInEntityAction) receiver).accept(packet); } catch (Throwable thrown) { throw LinkCell.<RuntimeException>pass(thrown); }
   }
   
   /**
    * Resolves ebx as a static handle once and keeps it in slot 1. If that lookup failed, get
    * rethrows the stored LinkageError on this call and on every later one.
    */
   private static MethodHandle bootstrapHandle() {
      LinkCell cell = LinkCell.cells.get(1);
      if (cell == null) {
         // A reflective exception is converted by failure into the matching LinkageError so the
         // cell can hold it.
         try { cell = LinkCell.keep(1, MethodHandles.lookup().findStatic(SPacketPlayInEntityAction.class, "ebx", bootstrapType()), null); } catch (ReflectiveOperationException error) { cell = LinkCell.keep(1, null, LinkCell.failure(error)); } catch (LinkageError error) { cell = LinkCell.keep(1, null, error); }
      }
      return (MethodHandle)cell.get();
   }
   
   /**
    * This type must match the ebx signature exactly, three Object parameters and an Object return,
    * or findStatic fails with NoSuchMethodException.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = { Object.class, Object.class, Object.class };
      return MethodType.methodType(Object.class, parameters);
   }
   /**
    * The receiver is typed Object to match the first parameter of dispatch; site compares this
    * type with the linked target's type.
    */
   private static MethodType acceptType() { Class<?>[] parameters = { Object.class, PacketPlayInEntityAction.class }; return MethodType.methodType(void.class, parameters); }
   
   /**
    * Reads args by position: a kind number parsed from text, the lookup, an owner class name, a
    * member name, a method descriptor, a class whose loader resolves the descriptor's types, a
    * caller class, and the expected call type. asType adapts the found handle to that expected
    * type and throws WrongMethodTypeException if no conversion exists; unknown class names raise
    * ClassNotFoundException.
    */
   public static Object resolveHandle(Object[] args)
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) findHandle(Integer.parseInt((String)args[0x3ac8 ^ (int) -499441904102917429L]), args[0x28ed ^ (int) -6937578897051473687L], Class.forName((String)args[(int) -363048465929852890L ^ 0x2826]), args[0x210e ^ 0x210f], MethodType.fromMethodDescriptorString((String)args[0x7faf ^ 0x7fad], Class.forName(args[0x5b5e ^ (int) 6822303435115748186L].toString()).getClassLoader()), Class.forName(args[(int) 4263139157385168559L ^ 0x46ab].toString()))).asType((MethodType)args[(int) -3030563283765577L ^ 0x76b2]);
      } catch (Throwable thrown) {
         throw thrown;
      }
   }
   
   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle) handle);
   }
   
   /**
    * Uses slot 2. Because values() returns a fresh copy of the constants on each call, indexing
    * the result leaves the enum itself untouched.
    */
   private static VPacketPlayInEntityAction.PlayerAction[] playerActions() {
      LinkCell cell = LinkCell.cells.get(2);
      if (cell == null) {
         try { cell = LinkCell.keep(2, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "546c3639767a4453612b687a38576c704b68713579465a49766241367958726e644c55704f57634875633551466357444e4d64683433544c4e546c394a624c2f54552f3670797a6c61664a70394464385641433977305a4a307241687a57586f644d6b764e4568626e746c5657762b6d4d4e642b3148623346573947442f53546548662b746e7249622f426839536f794e46337a7a455a4a357142367832587263506f746433514e76394647542b4438412f52723557762b4c51686f4461587a54583739707a7a516338646a377a4133616b694d316b4a433971455578333776622f56694c4659617350595565664469595a413d", playerActionsType()), null); } catch (LinkageError error) { cell = LinkCell.keep(2, null, error); }
      }
      try { return VPacketPlayInEntityAction.PlayerAction.values(); } catch (Throwable thrown) { throw LinkCell.<RuntimeException>pass(thrown); }
   }
   
   // Kind 1 (per the XOR constants) resolves a static method, the next a virtual one, anything else a special one.
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
      throws IllegalAccessException, NoSuchMethodException {
      // The caller class is used only in the findSpecial branch; the other kinds ignore it.
      return (((Integer)kind).intValue() == ((int) -7391234723202190164L ^ 0x343c)) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((((Integer)kind).intValue() == ((int) 3328229101801578763L ^ 0x1170)) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }
   
   private static MethodType playerActionsType() { Class<?>[] parameters = {  }; return MethodType.methodType(VPacketPlayInEntityAction.PlayerAction[].class, parameters); }
   
   /**
    * Uses slot 3 and returns the constant's position in its enum declaration. A non-enum argument
    * throws ClassCastException, which passes through unchanged.
    */
   private static int actionIndex(Object target) {
      LinkCell cell = LinkCell.cells.get(3);
      if (cell == null) {
         try { cell = LinkCell.keep(3, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "5456376e2f546a4e5a4f4e6a3654672b63454b763331464e39714637306a765a4f4d514c61796f3876646c49587565444f63567a7a3237654e797874474b583751452f3676447541542b683139676b305a52573579474a5935376f36796e3755647663566230595073386848557632794f64425938477a586268706e5250587a56326e6c76786d54534f5578715731704e513d3d", objectToIntType()), null); } catch (LinkageError error) { cell = LinkCell.keep(3, null, error); }
      }
      try { return ((Enum<?>) target).ordinal(); } catch (Throwable thrown) { throw LinkCell.<RuntimeException>pass(thrown); }
   }
   
   private static MethodType objectToIntType() { Class<?>[] parameters = { Object.class }; return MethodType.methodType(int.class, parameters); }
   
   /**
    * Uses slot 4 and returns whatever b() gives for this packet.
    */
   private static PacketPlayInEntityAction.EnumPlayerAction enumAction(Object packet) {
      LinkCell cell = LinkCell.cells.get(4);
      if (cell == null) {
         try { cell = LinkCell.keep(4, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "5456376e2f546a4e5a4f4e6a3654672b63454b763331464e39714637306a765a4f4d514c61796f3876646c49587565444f63567a7a3237654e797874474b583751452f367644765157504273313234615a77366f36465658332b515878794b76545055384c43734274645247574f47794d39416c395758704c7a31325136714c6641504d6757614c5775646a384477735641433977327056317230687a58372f516667744d5773432b50394e547636444f63567a34334c614f69787441374b4256326e6c76786d54534f5578715731704e513d3d", objectToEnumType()), null); } catch (LinkageError error) { cell = LinkCell.keep(4, null, error); }
      }
      try { return ((PacketPlayInEntityAction) packet).b(); } catch (Throwable thrown) { throw LinkCell.<RuntimeException>pass(thrown); }
   }
   
   /**
    * Uses slot 5; the int returned by c() becomes the value field.
    */
   private static int valueIndex(Object packet) {
      LinkCell cell = LinkCell.cells.get(5);
      if (cell == null) {
         try { cell = LinkCell.keep(5, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "5456376e2f546a4e5a4f4e6a3654672b63454b763331464e39714637306a765a4f4d514c61796f3876646c49587565444f63567a7a3237654e797874474b583751452f367644765157504273313234615a772b6f36465658332b515878794b765365384c4c6d6767362f68414371486e5a4a553d", objectToIntType()), null); } catch (LinkageError error) { cell = LinkCell.keep(5, null, error); }
      }
      try { return ((PacketPlayInEntityAction) packet).c(); } catch (Throwable thrown) { throw LinkCell.<RuntimeException>pass(thrown); }
   }
   
   private static MethodType objectToEnumType() { Class<?>[] parameters = { Object.class }; return MethodType.methodType(PacketPlayInEntityAction.EnumPlayerAction.class, parameters); }

   // Caches each linked call site (or the linkage error) once per slot.
   private static final class LinkCell {
      /**
       * Holds six slots, one per linking helper at indices 0 to 5; a null slot means no link
       * attempt has finished yet.
       */
      static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<LinkCell>(6);
      final Object value;
      /**
       * get throws error when it is set and otherwise returns value.
       */
      final LinkageError error;
      
      LinkCell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }
      
      /**
       * With compareAndSet, only the first writer installs a cell. Threads that lose the race get
       * the winner's cell back, so every caller sees one outcome per slot.
       */
      static LinkCell keep(int index, Object value, LinkageError error) { cells.compareAndSet(index, null, new LinkCell(value, error)); return cells.get(index); }
      
      Object get() { if (error != null) {
            throw error;
         }
         return value; }
      
      /**
       * The arguments are lookup, encoded text and expected type. The result must be a CallSite
       * whose target type equals that type, else ClassCastException or WrongMethodTypeException is
       * raised; because neither is an Error, both end up wrapped in BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         } 
      }
      
      /**
       * Requires the bootstrap to take at least two parameters with a Lookup first. Its result
       * then goes through identity of the Class in the third argument, which checks it by cast
       * against that class.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         } 
      }
      
      /**
       * A cause that is already a LinkageError is returned as is. Otherwise the error starts as
       * IncompatibleClassChangeError and is replaced by the specific match, e.g.
       * NoSuchMethodException becomes NoSuchMethodError with the same message.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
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
         // The cause is the underlying cause when one exists, else the reflective exception
         // itself, so the stack trace keeps the original failure.
         error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
         return error;
      }
      
      /**
       * T is inferred as RuntimeException at each caller, and the erased cast checks nothing, so
       * checked exceptions propagate undeclared. The RuntimeException return type lets callers
       * write throw pass(...), which satisfies flow analysis even though the method never returns.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
