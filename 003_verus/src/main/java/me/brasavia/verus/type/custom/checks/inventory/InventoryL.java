/*
 * A cheat check that watches window-click packets for two qualifying clicks with no flying packet
 * between them, made on different slots with the same button. A flagged pair calls handleViolation
 * and hands a task to Check.run that closes the player's inventory; any other qualifying click
 * lowers the violation level by 0.025. The pressed, slot and button fields carry state from one
 * packet to the next, and each flying packet clears pressed. Every packet accessor and Check call
 * goes through a static helper that first fills one cell of CallSiteCache, linking a call site
 * through the dkb bootstrap, and then makes the call directly.
 */
package me.brasavia.verus.type.custom.checks.inventory;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInWindowClick;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.version.ClientVersion;

/**
 * Check metadata read by the check framework: the inventory type with subtype "L", marked as a
 * release check, with ClientVersion.V1_9 given as unsupportedAtleast.
 */
@CheckInfo(
        type = CheckType.INVENTORY,
        subType = "L",
        friendlyName = "Inventory",
        version = CheckVersion.RELEASE,
        unsupportedAtleast = ClientVersion.V1_9
)
public class InventoryL extends Check implements PacketHandler {
    /**
     * Button of the last window click of any mode; -1 until the first click arrives.
     */
    private int button;
    /**
     * True once a qualifying click has been seen since the last flying packet; this is what lets a
     * second click be compared with the first.
     */
    private boolean pressed;
    /**
     * Slot of the last window click of any mode; -1 until the first click arrives.
     */
    private int slot;
   public static final boolean ENABLED = true;
    /**
     * Starts unpressed, with -1 for slot and button. Because pressed starts false, the first
     * qualifying click can never flag.
     */
    public InventoryL() {
        this.pressed = false;
        this.button = -1;
        this.slot = -1;
    }

    /**
     * Each flying packet ends the window in which two clicks count as one burst, so clicks
     * separated by a flying packet never flag.
     */
    @Override
    public void handle(VPacketPlayInFlying packet) {
        this.pressed = false;
    }

    /**
     * Wraps the resolved handle in a ConstantCallSite, so the linked target can never be rebound.
     */
    public static Object newConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }

    // Resolves the method handle described by the decoded call-site descriptor
    public static Object resolveCallTarget(Object[] descriptor) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Builds a method handle from the descriptor that dkb filled: the lookup kind is parsed
        // from a string, the owner and caller classes are loaded by name, and the method type is
        // parsed with the class loader of another named class. Every slot index is a fixed
        // constant given as an XOR expression.
        try {
            int kind = Integer.parseInt((String)descriptor[0x475d ^ 0x475e]);
            Object lookup = descriptor[0x1ab1 ^ (int) 5087239516293438133L];
            Class owner = Class.forName((String)descriptor[(int) -7237773149419327256L ^ 0x30e8]);
            Object name = descriptor[0x5d99 ^ (int) 1951783682201116056L];
            String methodDescriptor = (String)descriptor[0x15d0 ^ (int) -1891453801307564590L];
            // The loader is taken from a class named in the descriptor, so that class types in the
            // method descriptor resolve against that loader and not this one.
            ClassLoader loader = Class.forName(descriptor[(int) -3135237099997858804L ^ 0x7408].toString()).getClassLoader();
            MethodType methodType = MethodType.fromMethodDescriptorString(methodDescriptor, loader);
            Class caller = Class.forName(descriptor[0x387c ^ 0x3878].toString());
            // asType adapts the found handle to the call-site type that dkb stored, which
            // CallSiteCache.site later checks for an exact match.
            return ((MethodHandle)findHandle(kind, lookup, owner, name, methodType, caller)).asType((MethodType)descriptor[0x4e7d ^ 0x4e78]);
        } catch (Throwable thrown) {
            // Rethrows the caught throwable unchanged; the catch does not alter or wrap anything.
            throw thrown;
        }
    }

    /**
     * Chooses the lookup by kind: one constant gives findStatic, a second gives findVirtual, and
     * any other value gives findSpecial, with caller as the special caller. The kind is unboxed
     * from Integer, so a null kind throws NullPointerException.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return (Integer)kind == (0x7145 ^ 0x7128) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((Integer)kind == ((int) 1157442266923549513L ^ 0x762a) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
    }

    /**
     * Handles one click packet. Slot and button are read for every click, but only a click whose
     * mode matches a fixed constant and whose getWindow value is nonzero can flag or lower the
     * violation level.
     */
    @Override
    public void handle(VPacketPlayInWindowClick packet) {
        // These reads come before the mode test because the fields are updated at the end for
        // every click, qualifying or not.
        int clickedSlot = this.toSlot(this.readSlot(packet));
        int clickedButton = this.toButton(this.readButton(packet));
        // A getWindow value of 0 never qualifies, whatever the mode.
        if (this.toAction(this.readAction(packet)) == ((int) -4840031545311874666L ^ 0x3194) && this.toClickCount(this.readClickCount(packet)) != 0) {
            // Example: a qualifying click at slot 10 with button 0 sets pressed; a second one at
            // slot 12 with button 0, before any flying packet, flags. With button 1, or with slot
            // 10 again, it goes to the else branch instead.
            if (this.pressed && this.slot != clickedSlot && this.button == clickedButton) {
                this.closeTracking(this);
                // The player data is copied to a local so that the lambda below closes the
                // inventory of this snapshot.
                PlayerData data = this.playerData;
                // Both results are discarded; requireNonNull throws if the player data is null,
                // which stops the flag from scheduling the close.
                this.touchPlayer(data);
                this.playerClass(data);
                // The close is handed to Check.run and is not called inline here.
                this.scheduleClose(this, () -> data.closeInventory());
            } else {
                // A qualifying click that does not complete a flagged pair lowers the violation
                // level by 0.025.
                this.applyPenalty(this, 0.025);
            }

            // Set after both branches, so a flagged click also starts a new pair with the next
            // qualifying click.
            this.pressed = true;
        }

        // Updated for every click, so a non-qualifying click between two qualifying ones changes
        // what the second click is compared against.
        this.slot = clickedSlot;
        this.button = clickedButton;
    }

    // Bootstrap: decodes the encoded call-site descriptor and links it to a constant call site
    public static Object dkb(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Bootstrap for the call sites: it turns the encoded text into characters, Base64-decodes
        // them, XORs the bytes with a repeating key, splits the result into descriptor strings,
        // adds the lookup and site type, and returns a ConstantCallSite for the resolved handle.
        StringBuilder builder = new StringBuilder();

        for(int i = (int) 7051796255139191410L ^ 0x5a72; i < ((String)encoded).length(); i += 2) {
            // Each fixed-width chunk is parsed as an integer in a fixed radix and appended as one
            // character. Math.min keeps the last chunk within the string when the length is not a
            // multiple of the step.
            builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x7f13 ^ 0x7f11), ((String)encoded).length())), 0x318c ^ (int) -7574985342659317348L));
        }

        // The characters built above must form valid Base64; otherwise the decoder throws
        // IllegalArgumentException.
        byte[] encrypted = Base64.getDecoder().decode(builder.toString());
        byte[] decrypted = new byte[encrypted.length];
        // A fixed key table filled entry by entry; it is only read below, by index modulo its
        // length.
        byte[] key = new byte[(int) 1349663747299356163L ^ 0x2e13];
        key[0x7f27 ^ 0x7f2a] = (byte)((int) -678537715314042183L ^ 0xffffa518);
        key[0x27e5 ^ 0x27e3] = (byte)(0xffffd39d ^ 0x2c02);
        key[0x7105 ^ (int) 8696501844534391042L] = (byte)(0xffffad7f ^ 0x52ba);
        key[0x198a ^ (int) 3469483266132679049L] = (byte)((int) 6735300780816889783L ^ 0x77c6);
        key[0x1d1 ^ (int) -2633874688383647280L] = (byte)(0xffffb2d7 ^ 0x4d7c);
        key[0x276d ^ (int) 6610310274656249700L] = (byte)(0xfffff8aa ^ (int) -8373047561119856821L);
        key[(int) -6750469978241097336L ^ 0x2183] = (byte)(0xffff9a76 ^ 0x65c0);
        key[0x7f49 ^ 0x7f4c] = (byte)(0xffff920d ^ 0x6ddb);
        key[(int) 5865822808231136798L ^ 0x4e12] = (byte)(0x5585 ^ 0x55c1);
        key[0x6f17 ^ (int) -369532195804516577L] = (byte)((int) 3775319477734891204L ^ 0xffffa10d);
        key[0x6b4d ^ (int) 2446875209634966339L] = (byte)(0xffff8402 ^ 0x7bee);
        key[0x813 ^ (int) 7492512457223571481L] = (byte)(0x49c2 ^ (int) -6773604501753411162L);
        key[0x1aa3 ^ (int) -2305157536728212825L] = (byte)(0x1db8 ^ 0x1dd0);
        key[0x66d7 ^ (int) 2823604460662580949L] = (byte)((int) 3354673322817228241L ^ 0xd8d);
        key[0x2879 ^ (int) -14538000440481674L] = (byte)((int) 7863206115264173064L ^ 0x1446);

        // The key repeats every key.length bytes, because index i uses key[i % key.length].
        for(int i = (int) 1085452975750537508L ^ 0x6124; i < encrypted.length; ++i) {
            byte keyByte = key[i % key.length];
            decrypted[i] = (byte)(encrypted[i] ^ keyByte);
        }

        // The limit on split bounds how many pieces are produced, so any later separators remain
        // inside the last piece.
        String[] parts = new String(decrypted).split("KkdlQx17", 0x494f ^ 0x494b);
        Object[] descriptor = new Object[(int) 5295180675756875939L ^ 0x60a5];
        // The leading decoded strings fill the first slots of the descriptor; the slots set
        // afterwards hold objects that are not strings.
        System.arraycopy(parts, 0x44c6 ^ 0x44c6, descriptor, 0x1ea6 ^ (int) 206830674194210470L, 0x52ca ^ (int) 5765559992161686222L);
        // The lookup and the expected call-site type come from the caller and not from the encoded
        // text; resolveCallTarget reads both back from these slots.
        descriptor[0x4b55 ^ 0x4b51] = lookup;
        descriptor[(int) 2769095024959316707L ^ 0x62e6] = type;
        // Any failure to resolve propagates out of dkb, and CallSiteCache.site turns it into a
        // BootstrapMethodError.
        Object callSite = newConstantCallSite(resolveCallTarget(descriptor));
        return callSite;
    }

   /**
    * Unboxes an Integer to int. Cell 0 is linked on the first call only; later calls find it
    * filled and skip straight to the unboxing.
    */
   private static int toSlot(Object receiver) {
      // A null cell means no thread has stored a result yet; two threads may both link, but keep
      // lets only the first store win.
      CallSiteCache linked = CallSiteCache.cells.get(0);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "61736f71454561362f7175757a7933594d4d534c4b334c674e785545682b66302f6f674b77684c416744746c344463564249666e3950374a54663850796f676955644e74526c6e6c7166502b", intSiteType()), null);
         } catch (LinkageError error) {
            // A linkage failure is stored instead of thrown, and get is not called on this cell,
            // so the helper still goes on to unbox.
            linked = CallSiteCache.keep(0, null, error);
         }
      }

      try {
         // A null receiver throws NullPointerException here, and pass rethrows it unchanged.
         return ((Integer) receiver).intValue();
      } catch (Throwable thrown) {
         // pass rethrows the original throwable without wrapping it; the throw keyword only
         // satisfies the compiler.
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Looks up dkb once and keeps the handle in cell 1; every helper calls this while linking its
    * own cell.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteCache linked = CallSiteCache.cells.get(1);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(InventoryL.class, "dkb", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // A reflective failure is converted to the matching LinkageError so that it fits the
            // cell's error field.
            linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(1, null, error);
         }
      }

      // get rethrows a stored linkage error on every call, so a failed lookup of dkb fails each
      // later linking attempt the same way.
      return (MethodHandle)linked.get();
   }

   /**
    * Matches dkb's signature, (Object, Object, Object) returning Object, which findStatic requires
    * exactly.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Site type for the unboxing helpers: one Object in, int out.
    */
   private static MethodType intSiteType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Returns the packet's getSlot value; cell 2 is linked first, in the same way as in toSlot.
    */
   private static Integer readSlot(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "62633579485132672f717536693153486174654a5048585963684948752b2b6b766338553179664b6954707a68516f68436258306f4c3278434e63393649495a6163553448682b563836797169692f64494d32394e6a47634f78516368664f7176616f5030696a776c4838336733553941726670704f614e4264676a6a715567644d343746427274314b36746a54584f645a62646654616461773d3d", integerSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(2, null, error);
         }
      }

      try {
         return ((VPacketPlayInWindowClick) receiver).getSlot();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Site type for the packet readers: one Object in, boxed Integer out.
    */
   private static MethodType integerSiteType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Integer.class, parameters);
   }

   /**
    * Same unboxing as toSlot, applied to the button and linked through cell 3.
    */
   private static int toButton(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "61736f71454561362f7175757a7933594d4d534c4b334c674e785545682b66302f6f674b77684c416744746c344463564249666e3950374a54663850796f676955644e74526c6e6c7166502b", intSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(3, null, error);
         }
      }

      try {
         return ((Integer) receiver).intValue();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Returns the packet's getButton value; linked through cell 4.
    */
   private static Integer readButton(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "62633579485132672f717536693153486174654a5048585963684948752b2b6b766338553179664b6954707a68516f68436258306f4c3278434e63393649495a6163553448682b563836797169692f64494d32394e6a47634f7851636c4f71787659344b2f532f46674239346d6d745a515a7231704c2b4153396f6c7a3474685363556f46412b7a376636436967446146646e6465544759616b6466", integerSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(4, null, error);
         }
      }

      try {
         return ((VPacketPlayInWindowClick) receiver).getButton();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Same unboxing as toSlot, applied to the mode and linked through cell 5.
    */
   private static int toAction(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(5);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "61736f71454561362f7175757a7933594d4d534c4b334c674e785545682b66302f6f674b77684c416744746c344463564249666e3950374a54663850796f676955644e74526c6e6c7166502b", intSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(5, null, error);
         }
      }

      try {
         return ((Integer) receiver).intValue();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Returns the packet's getMode value, which handle compares against the qualifying constant;
    * linked through cell 6.
    */
   private static Integer readAction(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(6);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "62633579485132672f717536693153486174654a5048585963684948752b2b6b766338553179664b6954707a68516f68436258306f4c3278434e63393649495a6163553448682b563836797169692f64494d32394e6a47634f7851636d2f4368724b6f5030696a776c4838336733553941726670704f614e4264676a6a715567644d343746427274314b36746a54584f645a62646654616461773d3d", integerSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(6, null, error);
         }
      }

      try {
         return ((VPacketPlayInWindowClick) receiver).getMode();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Same unboxing as toSlot, applied to the getWindow value and linked through cell 7.
    */
   private static int toClickCount(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(7);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "61736f71454561362f7175757a7933594d4d534c4b334c674e785545682b66302f6f674b77684c416744746c344463564249666e3950374a54663850796f676955644e74526c6e6c7166502b", intSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(7, null, error);
         }
      }

      try {
         return ((Integer) receiver).intValue();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Returns the packet's getWindow value, not a click count; handle only requires it to be
    * nonzero. Linked through cell 8.
    */
   private static Integer readClickCount(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(8);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "62633579485132672f717536693153486174654a5048585963684948752b2b6b766338553179664b6954707a68516f68436258306f4c3278434e63393649495a6163553448682b563836797169692f64494d32394e6a47634f78516367666172725934542f532f46674239346d6d745a515a7231704c2b4153396f6c7a3474685363556f46412b7a376636436967446146646e6465544759616b6466", integerSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(8, null, error);
         }
      }

      try {
         return ((VPacketPlayInWindowClick) receiver).getWindow();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Calls handleViolation on the given check; linked through cell 9.
    */
   private static void closeTracking(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(9);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "62633579485132672f717536693153486174654a504858596367555270767272717051587769764d7769316f7a6a3861472f6a3271372b4543734972303556675363557146416169384c657772532f64494d32394e6a47634e42414773764f676e34674c3269585668534675344463564249666e3950374a54654150796f676955644e74526c6e6c7166502b", voidSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(9, null, error);
         }
      }

      try {
         ((Check) receiver).handleViolation();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Site type for single-argument void calls such as handleViolation.
    */
   private static MethodType voidSiteType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Returns the receiver after requireNonNull, which throws NullPointerException when it is null;
    * linked through cell 10.
    */
   private static Object touchPlayer(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(10);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "61736f714545616a3636796c7a7976554c7353504f6e50674e785545682b66302f704d42787a48496e69744f7844492f4862727a6a714b46434f63386b4e746d544d453942776e353836536e686b76354a73754a4c58535164543043742b6d6b356f304632434f4f6f7978717a6a3846553533306f6157774849647a6b4e7833", objectSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(10, null, error);
         }
      }

      try {
         return Objects.requireNonNull(receiver);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Site type for one Object in, one Object out.
    */
   private static MethodType objectSiteType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Returns the receiver's runtime class; a null receiver throws NullPointerException. Linked
    * through cell 11.
    */
   private static Class playerClass(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(11);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "61736f71454561362f7175757a7976554c7353504f6b76414f42303572713779726f515139536a416e7a314c774467644f613675387548494b4e776c31343168624d6f79466b6556383653366b6c2f394c3857414833696161304262344b6e79", classSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(11, null, error);
         }
      }

      try {
         return receiver.getClass();
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Site type for one Object in, Class out.
    */
   private static MethodType classSiteType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Class.class, parameters);
   }

   /**
    * Passes the task to Check.run on the given check; linked through cell 12.
    */
   private static void scheduleClose(Object receiver, Runnable task) {
      CallSiteCache linked = CallSiteCache.cells.get(12);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "62633579485132672f717536693153486174654a504858596367555270767272717051587769764d7769316f7a6a3861472f6a3271372b4543734972303556675363557146416169384c657772532f64494d32394e6a47634c6751476e6653687062416368334f4a6f43526833543165424c66786f75617a45646771774934695a5a42314a794f392b366d596d565742645a4c616544633d", runnableSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(12, null, error);
         }
      }

      try {
         ((Check) receiver).run(task);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Site type for (Object, Runnable) with a void return, matching the run call.
    */
   private static MethodType runnableSiteType() {
      Class[] parameters = new Class[]{Object.class, Runnable.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Calls decreaseVL with the given amount on the given check; linked through cell 13.
    */
   private static void applyPenalty(Object receiver, double amount) {
      CallSiteCache linked = CallSiteCache.cells.get(13);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "62633579485132672f717536693153486174654a504858596367555270767272717051587769764d7769316f7a6a3861472f6a3271372b4543734972303556675363557146416169384c657772532f64494d32394e6a47634f42514c7050716b756f51792b672f4b69434a5230323147514a4b326b344b4b414e6f56326431354d5a68715231383d", doubleSiteType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(13, null, error);
         }
      }

      try {
         ((Check) receiver).decreaseVL(amount);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Site type for (Object, double) with a void return; the primitive double matches the amount
    * parameter.
    */
   private static MethodType doubleSiteType() {
      Class[] parameters = new Class[]{Object.class, Double.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   // Holds each linked call site (or its linkage failure) by index, set at most once
   private static final class CallSiteCache {
      /**
       * One cell per helper, indices 0 through 13, and each helper uses only its own index. A cell
       * stays null until it is first filled.
       */
      static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray(14);
      final Object value;
      final LinkageError error;

      /**
       * Holds either a linked value or the error from linking; keep passes null for whichever of
       * the two is absent.
       */
      CallSiteCache(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet only succeeds while the cell is still null, so the first stored entry is
       * permanent, and every caller gets back that entry even when its own store lost the race.
       */
      static CallSiteCache keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallSiteCache(value, error));
         return (CallSiteCache)cells.get(cell);
      }

      /**
       * A stored error is rethrown on each call, so a failed link keeps failing in the same way
       * and is never retried.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Runs the bootstrap with (lookup, encoded text, site type) and accepts the result only if
       * it is a CallSite whose target type equals that site type.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else {
               // arguments[2] is the site type passed by each helper, so a handle that asType
               // adapted to a different type is rejected here.
               if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                  throw new WrongMethodTypeException();
               } else {
                  return made;
               }
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            // Errors pass through unchanged; any other throwable, including the checked exceptions
            // from dkb, is wrapped in a BootstrapMethodError.
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Produces a constant instead of a call site: the bootstrap result is passed through an
       * identity handle for the class in arguments[2], which casts it to that type.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Only a bootstrap whose first parameter is a Lookup, with at least two parameters, is
            // accepted; anything else fails with BootstrapMethodError.
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective exception to the matching LinkageError: IllegalAccessException becomes
       * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException
       * becomes NoSuchFieldError, and anything else becomes IncompatibleClassChangeError. A cause
       * that is already a LinkageError is returned as it is.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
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

            // The new error's cause is the original cause when there is one; otherwise it is the
            // reflective exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return (LinkageError)error;
         }
      }

      // Rethrows any throwable without declaring it
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The unchecked cast to T is erased, so a checked throwable leaves this method without
         // being declared.
         throw (T)thrown;
      }
   }
}
