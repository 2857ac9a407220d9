/*
 * Adapts a server window-click packet to the shared click type: accept copies five values out of
 * the packet into inherited fields, and the query methods answer from those fields. Every read,
 * boxing and conversion goes through a call site linked lazily on first use. Each method's encoded
 * string goes to the bootstrap method dez, which unpacks an owner class, member name, descriptor
 * and lookup kind, finds that member and pins it in a ConstantCallSite. Each linked site, or its
 * link failure, is stored once in CallSiteCell.cells under an index that one method owns, so later
 * calls reuse the same target or rethrow the same error. The query methods read the fields that
 * accept fills.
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

import me.brasavia.verus.compat.packets.VPacketPlayInWindowClick;

import net.minecraft.server.v1_7_R4.ItemStack;
import net.minecraft.server.v1_7_R4.PacketPlayInWindowClick;

public class SPacketPlayInWindowClick extends VPacketPlayInWindowClick {
   /**
    * Reads and boxes one value at a time, each read just before its box. If a link or a target
    * fails partway through, the exception escapes and the fields already assigned keep their new
    * values while the later ones keep their old ones.
    */
   public void accept(PacketPlayInWindowClick packet) {
      this.slot = boxSlot(readSlot(packet));
      this.window = boxWindowId(readWindowId(packet));
      this.button = boxButton(readButton(packet));
      this.mode = boxMode(readMode(packet));
      // The item handle yields the server ItemStack, which wrapItemStack's site converts to the
      // Bukkit ItemStack type stored in the field.
      this.itemStack = wrapItemStack(readItemStack(packet));
   }

   @Override
   public boolean isChest() {
      // The window value goes through its own int-returning site; any result other than 0 counts
      // as true.
      return windowFlag(this.window) != 0;
   }

   @Override
   public boolean isShiftClick() {
      // The && operators short-circuit, so when the first check is false, the mode and button
      // sites are never called. The first check receives this wrapper, not a packet. For example,
      // mode 1 with button 0 or 1 passes, but mode 1 with button 2 fails.
      return hasShiftDown(this) && modeValue(this.mode) == 1 && buttonValue(this.button) < 2;
   }

   @Override
   public boolean isItem() {
      return this.itemStack != null;
   }

   /**
    * Returns the bootstrap handle that every other site in this class is linked through, and
    * caches it in cell 1. When cell 1 holds an error, get rethrows it. Callers run this inside
    * their own try blocks, so that error then lands in their cell as well.
    */
   private static MethodHandle decodeHandle() {
      CallSiteCell linked = CallSiteCell.cells.get(1);
      if (null == linked) {
         try {
            // findStatic needs dez to be static with exactly the (Object, Object, Object)Object
            // type that decodeType builds. Changing either one makes this lookup throw.
            linked = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(SPacketPlayInWindowClick.class,
                                                                            "dez",
                                                                            decodeType()), null);
         } catch (ReflectiveOperationException error) {
            // findStatic reports failures as ReflectiveOperationException. failure turns that into
            // a LinkageError, so the cell can store it like any other link error.
            linked = CallSiteCell.keep(1, null,
                                       CallSiteCell.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(1, null, error);
         }
      }
      // The cast is safe to rely on because this cell is only ever filled with the findStatic
      // result or an error.
      return (MethodHandle) linked.get();
   }

   /**
    * Matches the shape that site hands to the bootstrap method: lookup, encoded string and
    * expected site type, returning the built site as an Object.
    */
   private static MethodType decodeType() {
      Class<?>[] parameters = new Class<?>[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Site type for the four boxing methods: it takes a primitive int and returns an Integer.
    */
   private static MethodType boxIntType() {
      Class<?>[] parameters = new Class<?>[]{int.class};
      return MethodType.methodType(Integer.class, parameters);
   }

   /**
    * Site type for every single-Object-in, int-out reader, which covers both the packet readers
    * and the readers of the boxed fields.
    */
   private static MethodType readIntType() {
      Class<?>[] parameters = new Class<?>[]{Object.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Site type that converts a server ItemStack into a Bukkit ItemStack.
    */
   private static MethodType wrapItemStackType() {
      Class<?>[] parameters = new Class<?>[]{ItemStack.class};
      return MethodType.methodType(org.bukkit.inventory.ItemStack.class, parameters);
   }

   /**
    * Site type that reads a server ItemStack out of an Object argument.
    */
   private static MethodType readItemStackType() {
      Class<?>[] parameters = new Class<?>[]{Object.class};
      return MethodType.methodType(ItemStack.class, parameters);
   }

   /**
    * Site type for acceptPacket: a receiver typed as Object, then the packet, with no result.
    */
   private static MethodType acceptType() {
      Class<?>[] parameters = new Class<?>[]{Object.class, PacketPlayInWindowClick.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Site type for a boolean test on a single Object argument.
    */
   private static MethodType booleanType() {
      Class<?>[] parameters = new Class<?>[]{Object.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   /**
    * Same pattern as every site method below: check the owned cell, link on first use, then
    * invoke. Each method owns a distinct index, 0 to 15 across the 16 slots. Reusing an index
    * would hand back another method's site, which has a different type or target.
    */
   private static int readSlot(Object packet) {
      CallSiteCell linked = CallSiteCell.cells.get(2);
      if (null == linked) {
         try {
            // site passes lookup, encoded string and readIntType to dez. It then rejects any
            // result whose target type differs from readIntType.
            linked = CallSiteCell.keep(2,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "626b716b6276696a5259746b66394a3843596c642f584a5a74544b37764271784d464c684c6c5033542f7472537151512b61745370326c61326e515a79466e626245617a4b2b435062395a77564e686247644a72334468596953765534674b6e636b6a334967722b52646b7847654e7870513d3d",
                                                         readIntType()), null);
         } catch (LinkageError error) {
            // Only LinkageError is stored here; BootstrapMethodError is one, so bootstrap failures
            // are cached and never retried. Other Errors propagate without filling the cell, so a
            // later call tries to link again.
            linked = CallSiteCell.keep(2, null, error);
         }
      }
      try {
         // invokeExact needs the static call shape to match the target type exactly: an Object
         // argument and an int result, produced by the cast. That target type was fixed by
         // readIntType and checked in site. Changing the parameter type or the cast would throw
         // WrongMethodTypeException.
         return (int)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         // pass rethrows whatever the target threw, checked exceptions included, without wrapping
         // it.
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Same link-and-invoke pattern, using cell 4 and its own encoded string.
    */
   private static int readWindowId(Object packet) {
      CallSiteCell linked = CallSiteCell.cells.get(4);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(4,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "626b716b6276696a5259746b66394a3843596c642f584a5a74544b37764271784d464c684c6c5033542f7472537151512b61745370326c61326e515a79466e626245617a4b2b435062395a77564e686248744a72334468596953765534674b6e636b6a334967722b52646b7847654e7870513d3d",
                                                         readIntType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(4, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Same link-and-invoke pattern, using cell 6.
    */
   private static int readButton(Object packet) {
      CallSiteCell linked = CallSiteCell.cells.get(6);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(6,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "626b716b6276696a5259746b66394a3843596c642f584a5a74544b37764271784d464c684c6c5033542f7472537151512b61745370326c61326e515a79466e626245617a4b2b435062395a77564e6862474e4a72334468596953765534674b6e636b6a334967722b52646b7847654e7870513d3d",
                                                         readIntType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(6, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Same link-and-invoke pattern, using cell 8.
    */
   private static int readMode(Object packet) {
      CallSiteCell linked = CallSiteCell.cells.get(8);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(8,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "626b716b6276696a5259746b66394a3843596c642f584a5a74544b37764271784d464c684c6c5033542f7472537151512b61745370326c61326e515a79466e626245617a4b2b435062395a77564e686246644a72334468596953765534674b6e636b6a334967722b52646b7847654e7870513d3d",
                                                         readIntType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(8, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Uses cell 10; the site returns a server ItemStack instead of an int.
    */
   private static ItemStack readItemStack(Object packet) {
      CallSiteCell linked = CallSiteCell.cells.get(10);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(10,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "626b716b6276696a5259746b66394a3843596c642f584a5a74544b37764271784d464c684c6c5033542f7472537151512b61745370326c61326e515a79466e626245617a4b2b435062395a77564e686247744a72334468596953765534674b6961576a484e52444f5150316a5862456d3465565969335637316d685330522f484e334343644c7144583474715873643748737756375556723644664d6f5772664d5436434b673d3d",
                                                         readItemStackType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(10, null, error);
         }
      }
      try {
         return (ItemStack)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Takes the stored window field, not the packet. Its encoded string is the same as the one in
    * modeValue and buttonValue, but each method still links its own cell.
    */
   private static int windowFlag(Object window) {
      CallSiteCell linked = CallSiteCell.cells.get(12);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(12,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "616b366d4962756d536f4267492f703043634a4a2f584a616c51537476584b46526d5464626976475175316c57705545726231796855596c6d6c4d49346d71676433613741615438474e3833",
                                                         readIntType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(12, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(window);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Reads the stored mode field through cell 14 for the comparison with 1 in isShiftClick.
    */
   private static int modeValue(Object mode) {
      CallSiteCell linked = CallSiteCell.cells.get(14);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(14,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "616b366d4962756d536f4267492f703043634a4a2f584a616c51537476584b46526d5464626976475175316c57705545726231796855596c6d6c4d49346d71676433613741615438474e3833",
                                                         readIntType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(14, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(mode);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Reads the stored button field through cell 15 for the comparison with 2 in isShiftClick.
    */
   private static int buttonValue(Object button) {
      CallSiteCell linked = CallSiteCell.cells.get(15);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(15,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "616b366d4962756d536f4267492f703043634a4a2f584a616c51537476584b46526d5464626976475175316c57705545726231796855596c6d6c4d49346d71676433613741615438474e3833",
                                                         readIntType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(15, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(button);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Converts the ItemStack read from the packet through cell 9. The argument must be typed as the
    * server ItemStack to match wrapItemStackType exactly.
    */
   private static org.bukkit.inventory.ItemStack wrapItemStack(ItemStack itemStack) {
      CallSiteCell linked = CallSiteCell.cells.get(9);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(9,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "623132336276652f51495675655a313544385a4937474a6175797638766757594e6c4b4552532b5441504675576255753461565a6c796c4f77587362303266735a554b444e505370514a7443535974744a4d78762b584e747053762b6f312b746148334b627a6a6a4675395a524a466f3261524f6d696867326e515978467a355a6c762f4d2f4334585974314973557249704278796a51416d545477703369615a6d3759495654725165706e414c49312f7146436d69686b3357775979567233636c622f436547765272317a624e427852744a72334468596953765538686e62",
                                                         wrapItemStackType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(9, null, error);
         }
      }
      try {
         return (org.bukkit.inventory.ItemStack)((CallSite)linked.get()).getTarget().invokeExact(itemStack);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Links cell 13 with booleanType. isShiftClick calls it with the wrapper itself.
    */
   private static boolean hasShiftDown(Object packet) {
      CallSiteCell linked = CallSiteCell.cells.get(13);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(13,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "6255722b4c504338536f42305a344d725539464c366e56632f69503670317550637950464b794b5163636f30416141683971464f6d6e516a34456f637845583964482b384965794452626c75593964314375524338574e4570515852386c793362457a6161543750532b743057705545726231796855596c6d6b4149346d71676433613741615438474e3833",
                                                         booleanType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(13, null, error);
         }
      }
      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * The site takes the wrapper as an Object receiver, followed by the packet.
    */
   private static void acceptPacket(Object packet, PacketPlayInWindowClick packet1) {
      CallSiteCell linked = CallSiteCell.cells.get(11);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(11,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "6255722b4c504338536f42305a344d725539464c366e56632f69503670317550637950464b794b5163636f30416141683971464f6d6e516a34456f637845583964482b384965794452626c75593964314375524338574e4570515852386c793362457a5365523743587578316170523434704e41727939423358384a69455078626b717a4d76537358384630614d4673474e5542376a467735782f482f67532b5a6d375966776e3351766c355a7234582f4b52506758424f33334d657a425778566c7156424b3239636f564750495570544a633d",
                                                         acceptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(11, null, error);
         }
      }
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(packet,
                                                          packet1);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   // parts: owner class, method name, descriptor, handle kind, lookup, call site type
   public static Object resolveHandle2(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // parts[4] is the Lookup, and its toString gives the lookup class's name. That class
      // supplies the class loader for parsing the descriptor, and it is the caller class for
      // findSpecial. parts[3] holds the kind as decimal text and is parsed to an int.
      try {
         MethodHandle handle = (MethodHandle)lookupMethod(Integer.parseInt((String)parts[3]),
                                                          parts[4],
                                                          Class.forName((String)parts[0]),
                                                          parts[1],
                                                          MethodType.fromMethodDescriptorString((String)parts[2],
                                                                                                Class.forName(parts[4].toString()).
                                                           getClassLoader()),
                                                          Class.forName(parts[4].toString()));
         // asType adapts the found handle to the site type. For example, a virtual handle of type
         // (Owner)int becomes (Object)int, so the type check in site passes. If the types cannot
         // be converted, asType throws.
         return handle.asType((MethodType)parts[5]);
      } catch (Throwable thrown) {
         // Rethrows unchanged. Precise rethrow keeps the checked exceptions within the declared
         // throws clause.
         throw thrown;
      }
   }

   // kind 825 is a static method, 16310 a virtual one, anything else a special one
   public static Object lookupMethod(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // The boxed kind is unboxed for each == against an int literal, so the comparison is by
      // value, not by reference.
      return (Integer)kind == 825 ? ((java.lang.invoke.MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((Integer)kind == 16310 ? ((java.lang.invoke.MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((java.lang.invoke.MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   /**
    * A ConstantCallSite's target cannot be replaced, so each cached site stays bound to the handle
    * resolved at link time.
    */
   public static Object wrapConstantCallSite(Object result) {
      return new ConstantCallSite((MethodHandle)result);
   }

   // Bootstrap method, found by name in decodeHandle(): hex, then Base64, then XOR with the key
   public static Object dez(Object lookup, Object string, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Two hex digits at a time become one char: for example, "4142" becomes "AB". With an odd
      // length, the last single digit is parsed by itself.
      StringBuilder hex = new StringBuilder();
      int i = 0;

      while(i < ((String)string).length()) {
         hex.append((char)Integer.parseInt(((String)string).substring(i, Math.min(i + 2, ((String)string).length())), 16));
         i += 2;
      }

      // The hex-decoded text must be valid Base64; otherwise decode throws
      // IllegalArgumentException. site wraps that into a BootstrapMethodError, which gets cached.
      byte[] encryptedBytes = Base64.getDecoder().decode(hex.toString());
      byte[] decryptedBytes = new byte[encryptedBytes.length];
      // placeholder key
      byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
      i = 0;

      // Byte i is XORed with key[i % 16], so the key repeats every 16 bytes.
      while(i < encryptedBytes.length) {
         byte keyByte = key[i % key.length];
         decryptedBytes[i] = (byte)(encryptedBytes[i] ^ keyByte);
         ++i;
      }

      Object[] parts = new Object[6];
      // Splits on the fixed separator into at most 4 pieces, so any later separators stay inside
      // the fourth piece. With fewer than 4 pieces, arraycopy throws
      // ArrayIndexOutOfBoundsException, which reaches site and is cached as a
      // BootstrapMethodError. new String uses the platform default charset.
      System.arraycopy(new String(decryptedBytes).split("uED8wYkA", 4), 0, parts, 0, 4);
      // The last two slots are the bootstrap's own arguments rather than decoded text, which
      // completes the six-part layout that resolveHandle2 expects.
      parts[4] = lookup;
      parts[5] = type;
      return wrapConstantCallSite(resolveHandle2(parts));
   }

   /**
    * Casts first, so a packet of any other type throws ClassCastException before linking starts.
    */
   @Override
   public void accept(Object packet) {
      acceptPacket(this, (PacketPlayInWindowClick)packet);
   }

   /**
    * Owns cell 0. The boxing methods share one encoded string and boxIntType, but each links and
    * caches its own site.
    */
   private static Integer boxSlot(int value) {
      CallSiteCell linked = CallSiteCell.cells.get(0);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(0,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "616b366d4962756d536f4267492f703043634a4a2f584a616c51537476584b46526e765364676a43596635316170523434704e41727939456d6c5958786c6a354c304f784c764c6c596f427a614e522f443578623355515870786e2b697850634d673d3d",
                                                         boxIntType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(0, null, error);
         }
      }
      try {
         return (Integer)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Boxing through cell 3 for the window value.
    */
   private static Integer boxWindowId(int windowId) {
      CallSiteCell linked = CallSiteCell.cells.get(3);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(3,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "616b366d4962756d536f4267492f703043634a4a2f584a616c51537476584b46526e765364676a43596635316170523434704e41727939456d6c5958786c6a354c304f784c764c6c596f427a614e522f443578623355515870786e2b697850634d673d3d",
                                                         boxIntType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(3, null, error);
         }
      }
      try {
         return (Integer)((CallSite)linked.get()).getTarget().invokeExact(windowId);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Boxing through cell 5 for the button value.
    */
   private static Integer boxButton(int button) {
      CallSiteCell linked = CallSiteCell.cells.get(5);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(5,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "616b366d4962756d536f4267492f703043634a4a2f584a616c51537476584b46526e765364676a43596635316170523434704e41727939456d6c5958786c6a354c304f784c764c6c596f427a614e522f443578623355515870786e2b697850634d673d3d",
                                                         boxIntType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(5, null, error);
         }
      }
      try {
         return (Integer)((CallSite)linked.get()).getTarget().invokeExact(button);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Boxing through cell 7 for the mode value.
    */
   private static Integer boxMode(int value) {
      CallSiteCell linked = CallSiteCell.cells.get(7);
      if (null == linked) {
         try {
            linked = CallSiteCell.keep(7,
                                       CallSiteCell.site(SPacketPlayInWindowClick.
                                   decodeHandle(),
                                                         MethodHandles.lookup(),
                                                         "616b366d4962756d536f4267492f703043634a4a2f584a616c51537476584b46526e765364676a43596635316170523434704e41727939456d6c5958786c6a354c304f784c764c6c596f427a614e522f443578623355515870786e2b697850634d673d3d",
                                                         boxIntType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCell.keep(7, null, error);
         }
      }
      try {
         return (Integer)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Holds either a linked value or the LinkageError from linking it. Every construction in this
    * class sets exactly one of the two.
    */
   private static final class CallSiteCell {
      /**
       * One slot per site method, shared by all instances and threads; an empty slot means the
       * site has not been linked yet.
       */
      static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(16);
      final Object value;
      final LinkageError error;

      CallSiteCell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteCell keep(int cell, Object value, LinkageError error) {
         // Only the first writer fills a slot. A thread that loses the race discards its own
         // result and returns the winner's cell, so every caller sees the same site or the same
         // error.
         cells.compareAndSet(cell, null, new CallSiteCell(value, error));
         return cells.get(cell);
      }

      /**
       * Rethrows the same stored error instance on every call rather than retrying the link.
       */
      Object get() {
         if (null != this.error) {
            throw this.error;
         }
         return this.value;
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // The bootstrap receives lookup, encoded string and site type, in that order, so
            // arguments[2] is the expected type checked below.
            Object made = bootstrap.invokeWithArguments(arguments);
            // A result that is not a call site, or whose target type differs from the requested
            // type, is rejected. Either error is a RuntimeException, so the Throwable branch wraps
            // it in a BootstrapMethodError.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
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
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            throw new BootstrapMethodError();
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective exception to the matching LinkageError. For example, a
       * NoSuchMethodException without a cause becomes a NoSuchMethodError whose cause is that
       * exception. A ClassNotFoundException falls through to IncompatibleClassChangeError.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         // A cause that is already a LinkageError is returned as it is, without a new wrapper.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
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
            // Uses the underlying cause when there is one, so the reported chain skips the
            // reflective exception itself.
            error.initCause(null == thrown.getCause() ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * T is inferred as RuntimeException at each call site, so checked Throwables leave without
       * being declared or wrapped. The RuntimeException return type lets callers write throw,
       * which satisfies the compiler that the method does not complete normally.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
