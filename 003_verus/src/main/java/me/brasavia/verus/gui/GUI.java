/*
 * Base for inventory menus that act as their own InventoryHolder: subclasses supply click
 * handling, and the constructor builds the backing inventory from the header and size. Creating
 * the inventory, turning the size into an int and opening the view for a player are each done
 * through a call site linked at runtime from an encoded description, by ckf through linkHandle and
 * findHandle. Each linked site, and any failure linking it, is cached in a fixed slot of
 * Linkage.cells, so later calls reuse it or rethrow the same error.
 */
package me.brasavia.verus.gui;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

public abstract class GUI implements InventoryHolder {
   private final String header;
   private final Integer size;
   /**
    * Public and reassignable; openGui skips opening while it is null.
    */
   public Inventory inventory;
   public static final boolean ENABLED = true;

   /**
    * The kind value picks the lookup: one value selects findStatic, another findVirtual, and any
    * other value findSpecial, the only branch that uses caller. Lookup failures leave unchanged
    * through rethrow.
    */
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) {
      try {
         return ((Integer) kind).intValue() == (0x3920 ^ 0x3a7a)
               ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
               : ((Integer) kind).intValue() == (0x3bc2 ^ 0x7164)
               ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
               : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public void clear() {
   }

   /**
    * Reads parts as filled by ckf: decoded strings for the kind, owner class, member name,
    * descriptor and the classes giving the loader and special caller, plus the lookup and
    * requested MethodType. asType then adapts the found handle to exactly the requested type,
    * which Linkage.site checks afterwards.
    */
   public static Object linkHandle(Object[] parts) {
      try {
         try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x2e3f ^ (int) 8578310125574434364L]),
                  parts[(int) -3902326483925846129L ^ 0x378b], Class.forName((String) parts[0x6953 ^ 0x6953]),
                  parts[0x218d ^ 0x218c],
                  MethodType.fromMethodDescriptorString((String) parts[0x25b4 ^ (int) -3068696868193032778L],
                  Class.forName(parts[(int) -8977706461643641621L ^ 0x6cef].toString()).getClassLoader()),
                  Class.forName(parts[(int) -4224014938781250429L ^ 0xc87].toString())))
                  .asType((MethodType) parts[(int) -4644581903091879397L ^ 0x321e]);
         } catch (Throwable e) {
            throw e;
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public GUI(String header, Integer size) {
      // The inventory is created before header and size are stored, with this object as holder,
      // the size converted by intSite as slot count and the header as title.
      this.inventory = inventorySite(this, intSite(size), header);
      this.header = header;
      this.size = size;
   }

   public String getHeader() {
      return this.header;
   }

   public Integer getSize() {
      return this.size;
   }

   // bootstrap: decodes the encoded call-site description and links it to a constant call site
   public static Object ckf(Object lookup, Object encoded, Object type) {
      // Builds a Base64 text by reading the encoded string in fixed-width digit groups, each
      // parsed into one character; Math.min lets the last group be shorter.
      StringBuilder builder = new StringBuilder();
      for (int i = (int) -7047858848165508200L ^ 0x4b98; i < ((String) encoded).length(); i += 2) {
         builder.append((char) Integer.parseInt(((String) encoded)
               .substring(i, Math.min(i + (0x4f9a ^ 0x4f98), ((String) encoded).length())), 0x42a6 ^ 0x42b6));
      }
      // Each decoded byte is XORed with the key byte at its index modulo the key length, so the
      // key repeats along the data.
      byte[] encrypted = Base64.getDecoder().decode(builder.toString());
      byte[] decrypted = new byte[encrypted.length];
      byte[] key = new byte[0x60ad ^ 0x60bd];
      key[0x7ff9 ^ (int) -4511917969705500683L] = (byte) (0xffffca59 ^ (int) -4910707139133032965L);
      key[0x2809 ^ (int) 8252889657671428104L] = (byte) ((int) -5501261921107571794L ^ 0xb88);
      key[0x5a48 ^ 0x5a4b] = (byte) (0xffffdc2c ^ 0x23de);
      key[0x72e3 ^ 0x72eb] = (byte) (0xffffcc8c ^ (int) -8668814848961793219L);
      key[(int) 183890850139369803L ^ 0x7141] = (byte) ((int) 6271396728906188970L ^ 0xfffff71e);
      key[(int) -7534215889588048326L ^ 0x2e3e] = (byte) ((int) -7849378236126447645L ^ 0x37b4);
      key[0x5092 ^ (int) -586845480713957217L] = (byte) ((int) -3757263465287249466L ^ 0xffffee1d);
      key[0x59a9 ^ 0x59ab] = (byte) ((int) -6052756646994613957L ^ 0x6942);
      key[0x106c ^ 0x1062] = (byte) (0x3bae ^ 0x3bd8);
      key[0x6520 ^ 0x6525] = (byte) (0x5e93 ^ (int) 2631669299986587362L);
      key[0x1d32 ^ 0x1d3d] = (byte) (0xffffb3ab ^ 0x4c17);
      key[0x22ca ^ (int) -2378398763623374134L] = (byte) (0xeb1 ^ (int) 7798199951288176322L);
      key[0x3937 ^ 0x3930] = (byte) ((int) -8767014547425841786L ^ 0xffffd23b);
      key[0x6063 ^ (int) 8825508505894019173L] = (byte) (0x1256 ^ (int) 8333338556948812370L);
      key[0x2a60 ^ 0x2a6b] = (byte) (0x244a ^ (int) -778328849485126572L);
      for (int i = 0x41c0 ^ (int) -8970138037778366016L; i < encrypted.length; i++) {
         byte b = key[i % key.length];
         decrypted[i] = (byte) (encrypted[i] ^ b);
      }
      // The decrypted text is split on a fixed separator and copied into parts; two other slots
      // then receive the lookup and the requested call-site type, giving linkHandle all it reads.
      Object[] parts = new Object[(int) -3328004217313941639L ^ 0x277f];
      System.arraycopy(new String(decrypted).split("WatqipIT", 0x6422 ^ (int) 8324766351981831206L),
            (int) -2449063418162821707L ^ 0x45b5, parts, 0x1599 ^ (int) -6960252716601829991L,
            0x73af ^ (int) -1197968873953922133L);
      parts[(int) 6297245813483533178L ^ 0x737e] = lookup;
      parts[(int) -8595383891886324124L ^ 0x4661] = type;
      // A ConstantCallSite keeps its target fixed once linked.
      return toCallSite(linkHandle(parts));
   }

   public Inventory getInventory() {
      return this.inventory;
   }

   public abstract void onClick(InventoryClickEvent event);

   public void openGui(Player player) {
      // With no inventory nothing is opened and no error is raised.
      if(this.inventory == null) {
         ;
      } else {
         // The returned view is not used.
         viewSite(player, this.inventory);
      }

   }

   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle) handle);
   }

   /**
    * Throws any Throwable, checked or not, without declaring it, since the cast to T is erased;
    * the RuntimeException return type only lets callers write throw rethrow(...).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private static Inventory inventorySite(InventoryHolder holder, int slots, String title) {
      // Slot 0 holds this call site; a null cell means it has not been linked yet.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // Threads may race to link; keep stores only the first result and returns whatever is
            // stored, so every caller ends up with one call site.
            linked = Linkage.keep(0,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "484651653344554562396259644a706331374164315164784749596d474854303557504765384f76452f55645542796349783532784f5a6877472f4c717a2f6f57326f57674442655a736a61613931716a62495979685a49445a306c4343763033336252634e6130424d5537535257574d674d2f3950317131576a4439427264485546576f534d44626450574f3531537a616b526b78465445706b2b4253765533336252634e6130424d5663627865454d68397730734e356a306e447277665641323874796d4a4a",
                  inventorySiteType()), null);
         } catch (LinkageError error) {
            // The failure is cached as well, so each later call rethrows the same error without
            // retrying.
            linked = Linkage.keep(0, null, error);
         }
      }
      try {
         // invokeExact needs the target type to match (InventoryHolder, int, String) returning
         // Inventory exactly, which Linkage.site has checked against inventorySiteType.
         return (Inventory) ((CallSite) linked.get()).getTarget().invokeExact(holder, slots, title);
      } catch (Throwable thrown) {
         // Anything the target throws, checked or not, is passed on unchanged.
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 caches the handle to ckf, which all three call sites use as their bootstrap.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(GUI.class, "ckf", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective lookup failures are turned into the matching LinkageError before being
            // cached.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Matches the signature of ckf: lookup, encoded text and requested type, all as Object.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType inventorySiteType() {
      Class<?>[] parameters = {InventoryHolder.class, int.class, String.class};
      return MethodType.methodType(Inventory.class, parameters);
   }

   private static int intSite(Object value) {
      // Slot 2, with the same linking and caching steps as inventorySite, for a site taking an
      // Object and returning an int.
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "475563506b336b645a6450574c76317731723452325146784749596d4748543035576e616176533647736b57635269474a686830394f556f6e56663175674c4e476c5977706d5a494e597942",
                  intSiteType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }
      try {
         // Receives the boxed size passed to the constructor.
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType intSiteType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static InventoryView viewSite(Object target, Inventory inventory) {
      // Slot 3; the site takes the player as Object plus the inventory and returns a view.
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "484651653344554562396259644a70377a4b386679416f494b5a343243474850356d484162387572502b67635668796348683979324e393032327a626a426649416b384a75774e5a534e4c445a357438313741643151634a454a77684647724a336e4c4e4d657531414e6b64556861414c6b6f7438643579307a484172683358476c4a576d7a6b485964504662385a6e6a5a495979685a49445a306c43464c553148655053634f764239554462793344626b41316a513d3d",
                  viewSiteType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }
      try {
         return (InventoryView) ((CallSite) linked.get()).getTarget().invokeExact(target, inventory);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType viewSiteType() {
      Class<?>[] parameters = {Object.class, Inventory.class};
      return MethodType.methodType(InventoryView.class, parameters);
   }

   // caches each linked call site (or its linkage failure) once per slot
   private static final class Linkage {
      /**
       * One cell per cached item, indices 0 to 3 as used above; each starts null until first
       * linked.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(4);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet only succeeds from null, so a stored Linkage is never replaced, and a thread
       * that lost the race gets the winner's entry.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A cached failure takes priority over the value, so a failed slot keeps throwing.
         if (error != null) {
            throw error;
         }
         return value;
      }

      /**
       * arguments[2] is the requested MethodType; the bootstrap must return a CallSite whose
       * target has exactly that type, otherwise linking fails.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            // Errors pass through unchanged; any other throwable, including the ClassCastException
            // and WrongMethodTypeException above, is wrapped in BootstrapMethodError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Requires a bootstrap taking at least two parameters whose first is a Lookup; its
            // result is passed through identity for the class in arguments[2].
            if (bootstrap.type().parameterCount() < 2
                  || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError already underlying the reflective failure is reused as is.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }
         // Otherwise the exception type picks the error: illegal access, missing method and
         // missing field map to their Error counterparts, and anything else becomes
         // IncompatibleClassChangeError.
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
         // The cause is the underlying cause when present, else the reflective exception itself.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      /**
       * The same undeclared rethrow as GUI.rethrow, used by the call-site methods.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
