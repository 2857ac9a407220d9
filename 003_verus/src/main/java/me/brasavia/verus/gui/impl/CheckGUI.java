/*
 * Builds and runs an inventory menu that lists check types and sends clicks on it to other menus.
 * The static block first fills initVector and the shared texts table, then builds one border item
 * that every instance reuses. The constructor places that border item in the low slots and one
 * item per non-skipped check type after them, recording each slot's type in typeById. onClick
 * routes border clicks to the main GUI and type clicks, after a name check, to that type's GUI.
 * Nearly every call goes through a private helper that links a CallSite once through the bootstrap
 * method and caches it, or its LinkageError, in a numbered cell of Linkage.cells.
 */
package me.brasavia.verus.gui.impl;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.gui.GUI;
import me.brasavia.verus.gui.manager.GUIManager;
import me.brasavia.verus.util.item.ItemBuilder;
import me.brasavia.verus.util.item.MaterialList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Each instance owns its own typeById, while the border item, texts and initVector are static and
 * shared by every instance of the menu.
 */
public class CheckGUI extends GUI {
    public static final boolean ENABLED = true;
    /**
     * Maps a boxed inventory slot to the check type drawn in that slot. Keys are added only in the
     * constructor, in increasing slot order. clear hands the map to clearTypes after the base
     * class is cleared, and nothing on this instance adds keys again afterwards.
     */
    private final Map<Integer, CheckType> typeById = new HashMap<>();
    /**
     * Display strings shared by all instances. The static block, the constructor and onClick index
     * into it, so initStrings must have filled it before any of them run, or they read a null
     * array or null entries.
     */
    public static String[] texts;
    /**
     * Built once in the static block and passed as the same ItemStack reference to every
     * setBorderItem call, in every instance.
     */
    private static final ItemStack previousPage;
    /**
     * Filled by initIv and passed unchanged to each of the twelve decryptions in initStrings, so
     * all stored texts depend on this one array being set before initStrings runs.
     */
    public static byte[] initVector;

    static {
        // These two no-argument call sites run in this order before texts is read in the next
        // statement; initStrings reads initVector, so the step that fills it has to come first.
        invokeInitIv();
        invokeInitStrings();
        // Nested calls run innermost first: a new ItemBuilder gets its material, then the red name
        // text, then an int, then a gray lore line wrapped in a List, and buildPreviousPage turns
        // the finished builder into the ItemStack. Any failure here aborts class initialization,
        // after which every later use of CheckGUI fails with NoClassDefFoundError.
        previousPage = buildPreviousPage(previousPageLore(previousPageNumber(previousPageName(previousPageMaterial(new ItemBuilder(), MaterialList.STAINED_GLASS_PANE),
                previousPageNameText(appendPreviousPageName(appendPreviousPageColor(new StringBuilder(), ChatColor.RED), texts[(int) -542680782980757022L ^ 0x49e8]))),
                0x5f1f ^ 0x5f1e),
                previousPageLoreLines(previousPageLoreText(appendPreviousPageLore(appendPreviousPageLoreColor(new StringBuilder(), ChatColor.GRAY),
                texts[0x52a1 ^ (int) 6232579510269661866L])))));
    }

    /**
     * Picks the Lookup operation from kind: one value selects findStatic, a second selects
     * findVirtual, and any other value selects findSpecial, with caller as the class whose special
     * access is used. All arguments arrive as Object and are cast here, so a wrong runtime type
     * throws ClassCastException before any lookup.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) {
        try {
            // kind is unboxed and compared by value at each test, so the same kind always picks
            // the same lookup path.
            return ((Integer) kind).intValue() == (0x7f8f ^ 0x7eef)
                    ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                    : ((Integer) kind).intValue() == (0x30ed ^ (int) -6469852727974290255L)
                    ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                    : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
        } catch (Throwable thrown) {
            // Rethrows the original Throwable without wrapping, checked ones included, so
            // resolveHandle and Linkage.site see the real NoSuchMethodException or
            // IllegalAccessException.
            throw rethrow(thrown);
        }
    }

    // Decrypts an AES-encrypted string with a password-derived key.
    public static String decrypt(String encoded, String password, byte[] iv) {
        // Each step may throw checked crypto or encoding exceptions. The catch rethrows them
        // unwrapped, so a caller can receive, for example, a BadPaddingException from a wrong
        // password even though decrypt declares no checked exceptions.
        try {
            // One decoded buffer holds both the salt and the cipher text at fixed positions.
            // Malformed Base64 surfaces as IllegalArgumentException through rethrow.
            byte[] decoded = (byte[]) decodeBase64(base64Decoder(), encoded);
            // placeholder salt bytes
            byte[] salt = new byte[(int) 235807319596740266L ^ 0x2eba];
            // The cipher text is everything except a fixed-size header. If the decoded length is
            // below that size, the array length is negative and a NegativeArraySizeException
            // leaves through rethrow.
            byte[] cipherText = new byte[decoded.length - (0x1bd6 ^ 0x1bf6)];
            // Copies the salt from its fixed position in the decoded buffer into the start of
            // salt, in the order of copySalt's parameters: source, source position, destination,
            // destination position, length.
            copySalt(decoded, (int) 5859961689700591981L ^ 0x696d, salt, 0x314e ^ 0x314e, (int) 6614994052456655485L ^ 0x2a6d);
            // The length is computed again from decoded.length rather than from cipherText.length,
            // so it has to use the same header size as the allocation above to fill cipherText
            // exactly.
            copyCipherText(decoded, 0x54f9 ^ 0x54d9, cipherText, 0x2aff ^ 0x2aff, decoded.length - ((int) 2603009232328483091L ^ 0x6133));
            // The spec combines the password characters, the salt, a fixed iteration count and a
            // fixed key length in bits. Changing either constant derives a different key, and
            // every stored string would then fail to decrypt.
            PBEKeySpec spec = new PBEKeySpec((char[]) passwordChars(password), salt, 0x1253 ^ 0x12c0, 0x652 ^ 0x752);
            // generateSecret derives the key from the spec through the SecretKeyFactory from
            // keyFactory. encodedKey takes its raw bytes so they can be rewrapped as the AES
            // SecretKeySpec on the next line.
            byte[] keyBytes = (byte[]) encodedKey(generateSecret(keyFactory(""), spec));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = cipherInstance("");
            // The int constant selects the Cipher operation mode. The IV passed in has to be the
            // one used when the string was produced; otherwise the output is wrong or padding
            // checks throw.
            initCipher(cipher, 0x233 ^ (int) -4902044202981916111L, keySpec, new IvParameterSpec(iv));
            // finishCipher processes the whole cipher text in one call and returns the resulting
            // bytes, so the full plain text is held in memory at once.
            byte[] plain = (byte[]) finishCipher(cipher, cipherText);
            // The bytes become text in the named charset; an unknown charset name throws
            // UnsupportedEncodingException, which rethrow also lets through unchanged.
            return new String(plain, "");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Clears the base GUI state first and then passes typeById to clearTypes. Slots are registered
     * only in the constructor, so nothing refills the map on this instance afterwards.
     */
    @Override
    public void clear() {
        superClear(this);
        clearTypes(typeById);
    }

    /**
     * The title is the plugin colour, a name from titleName and a suffix from texts, joined in one
     * StringBuilder. The size is boxed through inventorySize before it reaches the superclass.
     * texts is already filled here because the static block runs before any constructor.
     */
    public CheckGUI() {
        super(titleText(appendTitleSuffix(appendTitleName(appendTitleColor(new StringBuilder(), VerusPlugin.COLOR), titleName()),
                texts[0x205a ^ (int) -6077449324512403363L])), inventorySize(0x7c8b ^ (int) 3320462735778544806L));
        // Fills every slot from zero up to the border bound with the shared previousPage item, so
        // all those slots carry the same display name and lore.
        for (int slot = 0xee5 ^ 0xee5; slot < (0x658c ^ (int) -7817686299514477179L); slot++) {
            setBorderItem(inventory, slot, previousPage);
        }
        // Check items start at this slot and take consecutive slots after it. If this start fell
        // inside the range that onClick treats as border, clicks on those check items would open
        // the main GUI instead.
        int nextSlot = (int) -5209800707347023120L ^ 0x7af9;
        // The order of this array fixes the slot order of the check items, so reordering its
        // source rearranges the menu.
        CheckType[] types = (CheckType[]) checkTypes();
        int count = types.length;
        for (int index = (int) -657837854142998133L ^ 0x598b; index < count; index++) {
            CheckType type = types[index];
            // Skipped types get no item and use no slot, because nextSlot only advances inside
            // this branch. Example: with types A, B and C where only B is skipped, A goes to the
            // start slot and C to the slot right after it.
            if (!isTypeSkipped(type)) {
                // The item is a DIAMOND_SWORD. Its name is colour, type name and a suffix text.
                // Its lore list is built from colour, a label, white and the type description.
                // typeItemNumber sets an int on the builder before buildTypeItem produces the
                // ItemStack.
                setTypeItem(inventory, nextSlot,
                        buildTypeItem(typeItemNumber(typeItemLore(typeItemName(typeItemMaterial(new ItemBuilder(), MaterialList.DIAMOND_SWORD),
                        typeItemNameText(appendTypeNameSuffix(appendTypeName(appendTypeNameColor(new StringBuilder(), VerusPlugin.COLOR), typeName(type)),
                        texts[0x5aff ^ (int) -6618323257701410057L]))),
                        typeLoreLines(typeLoreText(appendTypeDescription(appendTypeDescriptionColor(appendTypeLoreLabel(appendTypeLoreColor(new StringBuilder(), VerusPlugin.COLOR),
                        texts[0x59b9 ^ (int) -7319314452153607760L]), ChatColor.WHITE), typeDescription(type))))),
                        0x30fa ^ (int) -1428027998300262149L)));
                // The postfix increment stores the slot just used and only then advances, so each
                // key in typeById equals the slot its item occupies; onClick depends on that
                // match.
                putType(typeById, boxTypeSlot(nextSlot++), type);
            }
        }
    }

    /**
     * Wraps the resolved handle in a ConstantCallSite, so once a helper has linked its site, the
     * target stays fixed for the life of the class.
     */
    public static Object constantSite(Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    /**
     * Reads the fields that bootstrap placed in args: a numeric kind parsed from text, the Lookup,
     * an owner class name, a member name, a method descriptor, a class whose loader resolves the
     * types named in that descriptor, and the caller class for findSpecial. asType then adapts the
     * found handle to the MethodType stored in args; Linkage.site checks that type against the one
     * the helper asked for.
     */
    public static Object resolveHandle(Object[] args) {
        try {
            // The inner catch rethrows unchanged. The outer one passes everything through rethrow
            // without wrapping, including a checked ClassNotFoundException from Class.forName.
            try {
                return ((MethodHandle) findHandle(Integer.parseInt((String) args[0x6119 ^ 0x611a]),
                        args[0x5be0 ^ (int) 2817894112663985124L],
                        Class.forName((String) args[0x6012 ^ (int) 180610324053909522L]),
                        args[(int) -4626703689405427381L ^ 0x114a],
                        MethodType.fromMethodDescriptorString((String) args[0x1472 ^ (int) 458792332158833776L],
                        Class.forName(args[0x6cbb ^ (int) 6352805819662232767L].toString()).getClassLoader()),
                        Class.forName(args[0x6b05 ^ 0x6b01].toString())))
                        .asType((MethodType) args[0x230a ^ (int) -3159508351029599473L]);
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes the encoded bootstrap arguments and links a constant call site.
    public static Object bootstrap(Object lookup, Object encoded, Object type) {
        // Rebuilds a text from the encoded argument: each chunk is parsed as a number in a fixed
        // radix and appended as one char.
        StringBuilder builder = new StringBuilder();
        // The loop steps by two characters, and Math.min clips the last chunk so it never runs
        // past the end of the string. A chunk that is not a number in that radix throws
        // NumberFormatException, which Linkage.site wraps in BootstrapMethodError.
        for (int i = (int) -9000612969637200440L ^ 0x3dc8; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + (0x2265 ^ 0x2267), ((String) encoded).length())),
                    0x6e9d ^ (int) -8217602339511439731L));
        }
        // The rebuilt text is read as standard Base64. Bad input throws IllegalArgumentException,
        // which is wrapped in the same way.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // placeholder key bytes
        byte[] key = new byte[0xc6d ^ (int) 4704815465048837245L];
        // Each byte is XORed with the key byte at the same index modulo the key length, so the key
        // repeats. With a key of length k, bytes 0 and k use the same key byte, and running the
        // same loop over the output would restore the input.
        for (int i = (int) -1007060309245919873L ^ 0x7d7f; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }
        // args has one slot for each value resolveHandle reads. The split fills most of them, and
        // the lookup and call-site type go into their own slots below.
        Object[] args = new Object[0x7607 ^ 0x7601];
        // new String(plain) uses the platform default charset. The split limit caps how many
        // fields are produced, and arraycopy copies a fixed count of them. If fewer fields come
        // out, arraycopy throws IndexOutOfBoundsException, which Linkage.site wraps.
        System.arraycopy(new String(plain).split("", 0x6d87 ^ (int) -8588762830432342653L), 0x285d ^ 0x285d, args,
                (int) -8733865882461134994L ^ 0x1f6e, 0x26bc ^ (int) 3229665718391809720L);
        args[(int) -6097386146088607066L ^ 0x22a2] = lookup;
        args[0x5459 ^ (int) -8076626716694391716L] = type;
        // The returned site's target has the type that asType produced in resolveHandle, which is
        // what Linkage.site compares next.
        return constantSite(resolveHandle(args));
    }

    /**
     * Allocates a new initVector on each call and sets its bytes one assignment at a time. Calling
     * it again replaces the reference, but texts already decrypted are unaffected.
     */
    public static void initIv() {
        initVector = new byte[(int) 238192667123539228L ^ 0x5d0c];
        initVector[(int) -8333367247330321767L ^ 0x5a91] = (byte) (0x13c4 ^ (int) -8203218013000821877L);
        initVector[(int) 3024988661058900480L ^ 0x1202] = (byte) ((int) 340182485247737241L ^ 0xffffc21b);
        initVector[0x3a8f ^ (int) -571711497726575999L] = (byte) (0xfffffa05 ^ (int) 2633789579311711725L);
        initVector[(int) -6369835064343102842L ^ 0x7a81] = (byte) (0x260 ^ (int) 8607308232928526970L);
        initVector[(int) -6064281581848100154L ^ 0x2cd] = (byte) (0xffffe203 ^ 0x1db1);
        initVector[0x6504 ^ (int) 7828446657174856973L] = (byte) (0x39d6 ^ (int) -8413506681329141326L);
        initVector[(int) 6702045553418579639L ^ 0x2eb4] = (byte) ((int) 7675917026870718172L ^ 0x6e99);
        initVector[0x73a4 ^ 0x73a4] = (byte) (0x40a2 ^ 0x40dc);
        initVector[0x3449 ^ (int) -8304940791533390772L] = (byte) ((int) -6525807780949903187L ^ 0x38a5);
        initVector[0x5039 ^ 0x5034] = (byte) ((int) -6359033466406805289L ^ 0xffff9f4a);
        initVector[0x3d10 ^ (int) -4365201199679390442L] = (byte) (0x2f89 ^ (int) -8802666284970922104L);
        initVector[0x1792 ^ 0x1796] = (byte) (0xffffe80d ^ (int) -2578400744759617551L);
        initVector[0x7d92 ^ 0x7d98] = (byte) (0xffff9517 ^ (int) -788800503738766608L);
        initVector[0x2b29 ^ (int) -2674140689683436762L] = (byte) (0xffffdfab ^ 0x2067);
        initVector[0x4391 ^ (int) -5921737930895768675L] = (byte) (0xffff829d ^ (int) -3373474524975563428L);
        initVector[0x5c6b ^ 0x5c6a] = (byte) ((int) 2745838502900926975L ^ 0x981);
    }

    /**
     * Border clicks are handled first and return, so a border slot is never looked up in typeById.
     */
    @Override
    public void onClick(InventoryClickEvent event) {
        int slot = clickedSlot(event);
        // Only slots in the range from zero up to the bound count as border clicks. The lower
        // check keeps negative slot numbers out of this branch, and they fall through to the item
        // checks.
        if (slot >= 0 && slot < (0x1f76 ^ 0x1f7f)) {
            // The viewer is cast to Player, so a HumanEntity that is not a Player would throw
            // ClassCastException here.
            openMainGui(mainGui(mainGuiManager()), (Player) mainGuiViewer(event));
            return;
        }
        ItemStack item = clickedItem(event);
        // Empty slots and items without meta are ignored. Both must be non-null before the display
        // name is read below.
        if (item != null && clickedItemMeta(item) != null) {
            // The slot is boxed and looked up in typeById. A slot the constructor never registered
            // gives null, and the click does nothing.
            CheckType type = (CheckType) typeAtSlot(typeById, boxClickedSlot(slot));
            // The item's display name has a texts entry replaced and colour codes stripped before
            // it is compared with the type's name. An item in a mapped slot whose name no longer
            // matches is ignored.
            if (type != null && namesMatch(stripColor(replaceText(displayName(displayMeta(item)), texts[0x37f ^ (int) 5904132005250990969L],
                    "")), clickedTypeName(type))) {
                // checkGui asks the manager for the GUI of this type, which is then opened for the
                // clicking player. The Player cast has the same limit as in the border branch.
                openCheckGui(checkGui(checkGuiManager(), type), (Player) checkGuiViewer(event));
            }
        }
    }

    /**
     * Creates a new texts array and fills twelve entries, each through its own decryptString call
     * site and each with the shared initVector. If initVector is not set yet, every decryption
     * receives a null array.
     */
    public static void initStrings() {
        texts = new String[(int) -242024916117867315L ^ 0x34c1];
        texts[0x7a27 ^ (int) -5552083212559156691L] = decryptString0("",
                "", initVector);
        texts[0x55b0 ^ (int) 3182168972145481145L] = decryptString1("",
                "", initVector);
        texts[0x4fe5 ^ (int) -6361883233042280474L] = decryptString2("",
                "", initVector);
        texts[0x1d14 ^ 0x1d13] = decryptString3("",
                "", initVector);
        texts[0x7e5b ^ (int) -6785018145414283682L] = decryptString4("",
                "", initVector);
        texts[(int) -357340024896744021L ^ 0x15af] = decryptString5("",
                "", initVector);
        texts[(int) -7420513240381124095L ^ 0x1201] = decryptString6("",
                "", initVector);
        texts[0x6686 ^ 0x6687] = decryptString7("",
                "", initVector);
        texts[(int) 2819399322607580960L ^ 0x7722] = decryptString8("",
                "", initVector);
        texts[0x35eb ^ 0x35e0] = decryptString9("",
                "", initVector);
        texts[0x4a54 ^ (int) 1819632645219306066L] = decryptString10("",
                "", initVector);
        texts[0x3432 ^ (int) 8387397519302210618L] = decryptString11("",
                "", initVector);
    }

    /**
     * T is inferred as RuntimeException at each call, so any Throwable, checked or not, is thrown
     * as is without a throws clause. The RuntimeException return type lets callers write throw
     * rethrow(x), so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Uses cell 0. The first call links the site through bootstrapHandle and stores it. A
     * LinkageError during linking is stored instead, so every later call rethrows that same error
     * rather than retrying.
     */
    private static void invokeInitIv() {
        // A non-null cell means linking was already attempted, whether it succeeded or failed.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        noArgVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Linkage.pass rethrows anything from the target unchanged, so its exceptions reach
            // the static block exactly as thrown.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the handle that every other helper hands to Linkage.site. Each helper calls
     * this first, so a failure stored here breaks every helper that has not yet linked its own
     * site.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Looks up a static method of CheckGUI with the three-Object signature from
                // bootstrapType. The checked exceptions from findStatic are turned into a matching
                // LinkageError by Linkage.failure, so they can be cached like any other linkage
                // error.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(CheckGUI.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Object, Object, Object) -> Object, matching the lookup, name and call-site type that the
     * helpers pass through Linkage.site. putType also links with this type because its call has
     * the same shape.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * () -> void, shared by the two no-argument sites that the static block runs.
     */
    private static MethodType noArgVoidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same scheme as invokeInitIv but with cell 2. The two need distinct cells: keep never
     * replaces a stored entry, so a shared cell would make the second helper reuse the first one's
     * site.
     */
    private static void invokeInitStrings() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        noArgVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 3 links a site typed (Object) -> ItemStack. invokeExact requires the static types at
     * the call (an Object argument and the ItemStack cast) to match that type exactly, or it
     * throws WrongMethodTypeException.
     */
    private static ItemStack buildPreviousPage(Object builder) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        itemStackType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by buildPreviousPage, buildTypeItem and clickedItem. Each keeps its own cell, so
     * sites with the same type can lead to different targets.
     */
    private static MethodType itemStackType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ItemStack.class, parameters);
    }

    /**
     * Cell 4, (Object, List) -> ItemBuilder. It takes the builder returned by previousPageNumber
     * and the lore list, and returns the builder for the last step of the chain.
     */
    private static ItemBuilder previousPageLore(Object builder, List lore) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        builderListType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (ItemBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, lore);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The raw List parameter erases to List.class either way, so adding a type argument keeps the
     * MethodType; replacing List with another class would not.
     */
    private static MethodType builderListType() {
        Class<?>[] parameters = {Object.class, List.class};
        return MethodType.methodType(ItemBuilder.class, parameters);
    }

    /**
     * Cell 5. The parameter must stay a primitive int, since builderIntType declares int.class and
     * invokeExact does not box or unbox.
     */
    private static ItemBuilder previousPageNumber(Object builder, int number) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        builderIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (ItemBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, number);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType builderIntType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(ItemBuilder.class, parameters);
    }

    /**
     * Cell 6, (Object, String) -> ItemBuilder. It receives the coloured name text finished by
     * previousPageNameText.
     */
    private static ItemBuilder previousPageName(Object builder, String name) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        builderStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (ItemBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same parameter list as appendStringType but a different return type. The two are not
     * interchangeable, because Linkage.site compares the whole type, including the return type.
     */
    private static MethodType builderStringType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(ItemBuilder.class, parameters);
    }

    /**
     * Cell 7 is the first step of the border item chain. It takes the new ItemBuilder and a
     * Material from MaterialList.
     */
    private static ItemBuilder previousPageMaterial(Object builder, Material material) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        builderMaterialType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (ItemBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, material);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType builderMaterialType() {
        Class<?>[] parameters = {Object.class, Material.class};
        return MethodType.methodType(ItemBuilder.class, parameters);
    }

    /**
     * Cell 8 turns the StringBuilder chain into the String passed to previousPageName. stringType
     * accepts any Object, so no cast is needed at the call.
     */
    private static String previousPageNameText(Object target) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object) -> String, the most widely shared type in this class: name and lore finishing,
     * title text, type name, type description, display name and clicked type name all link with
     * it.
     */
    private static MethodType stringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 9 appends the texts entry to the builder returned by appendPreviousPageColor, so the
     * colour comes before the text in the final name.
     */
    private static StringBuilder appendPreviousPageName(Object builder, String text) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType appendStringType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 10. The colour is taken as Object, so a ChatColor value fits appendObjectType without a
     * conversion.
     */
    private static StringBuilder appendPreviousPageColor(Object builder, Object value) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Object) -> StringBuilder, for appends whose value is not declared as a String, such
     * as the colours.
     */
    private static MethodType appendObjectType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 11 turns one composed line into the List that previousPageLore expects.
     */
    private static List previousPageLoreLines(Object line) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(line);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType listType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Cell 12 finishes the gray lore text before it is wrapped by previousPageLoreLines.
     */
    private static String previousPageLoreText(Object target) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 13 adds the texts entry after the gray colour appended in cell 14.
     */
    private static StringBuilder appendPreviousPageLore(Object builder, String text) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 14 starts the lore text with ChatColor.GRAY, before appendPreviousPageLore adds its
     * text.
     */
    private static StringBuilder appendPreviousPageLoreColor(Object builder, Object value) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 15, (Object, String) -> byte[]. The decoder is the first argument and the Base64 text
     * the second.
     */
    private static byte[] decodeBase64(Object decoder, String text) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 16 takes no arguments. decrypt calls it on every decryption, and the linked site is
     * reused after the first call.
     */
    private static Base64.Decoder base64Decoder() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decoderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    private static void copySalt(Object source, int sourcePos, Object dest, int destPos, int length) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Five parameters in System.arraycopy order, returning void; copySalt and copyCipherText both
     * link with it.
     */
    private static MethodType arrayCopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same arrayCopyType as copySalt, but its own cell 18, so each copy resolves independently.
     */
    private static void copyCipherText(Object source, int sourcePos, Object dest, int destPos, int length) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        arrayCopyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 19 converts the password into the char[] that the PBEKeySpec constructor needs.
     */
    private static char[] passwordChars(Object password) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        charsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(password);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType charsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Cell 20 takes the derived SecretKey as Object and returns its raw bytes for the AES
     * SecretKeySpec.
     */
    private static byte[] encodedKey(Object key) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        bytesType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType bytesType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 21. decrypt passes a PBEKeySpec, which Java widens to the declared KeySpec before
     * invokeExact, so the exact-type rule is met.
     */
    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        secretType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType secretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Cell 22 returns the SecretKeyFactory for the named algorithm. A name with no provider makes
     * the target throw, and the exception leaves through Linkage.pass.
     */
    private static SecretKeyFactory keyFactory(String algorithm) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType keyFactoryType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Cell 23 returns the Cipher for the named transformation that decrypt initialises next.
     */
    private static Cipher cipherInstance(String transformation) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Cell 24. Key and AlgorithmParameterSpec are the declared types, so the SecretKeySpec and
     * IvParameterSpec from decrypt arrive widened to exactly what cipherInitType lists.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherInitType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherInitType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 25 takes the initialised cipher and the whole cipher text, and returns the output
     * bytes.
     */
    private static byte[] finishCipher(Object cipher, byte[] input) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherFinalType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cipherFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 26, (Object) -> void. It receives this from clear, before typeById is handled.
     */
    private static void superClear(Object gui) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(gui);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectVoidType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Shares objectVoidType with superClear but uses its own cell 27, so the two never resolve to
     * the same site.
     */
    private static void clearTypes(Object map) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(map);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 28 finishes the title StringBuilder into the String handed to the superclass
     * constructor.
     */
    private static String titleText(Object target) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 29 appends the texts suffix, so it comes last in the title.
     */
    private static StringBuilder appendTitleSuffix(Object builder, String text) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 30 appends the result of titleName right after the colour.
     */
    private static StringBuilder appendTitleName(Object builder, String text) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 31 starts the title with VerusPlugin.COLOR, passed as Object.
     */
    private static StringBuilder appendTitleColor(Object builder, Object value) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 32 takes no arguments and returns the String that forms the middle of the title.
     */
    private static String titleName() {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringSupplierType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType stringSupplierType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 33 boxes the int size into an Integer for the superclass call. boxIntType keeps the
     * parameter primitive, so the argument must stay an int.
     */
    private static Integer inventorySize(int size) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        boxIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(size);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType boxIntType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Cell 34 receives the inventory inherited from GUI as Object, together with a slot and the
     * item to place there.
     */
    private static void setBorderItem(Object inventory, int slot, ItemStack item) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        setItemType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(inventory, slot, item);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType setItemType() {
        Class<?>[] parameters = {Object.class, int.class, ItemStack.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 35 takes no arguments and returns the CheckType array that the constructor walks in
     * order.
     */
    private static CheckType[] checkTypes() {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        checkTypesType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (CheckType[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType checkTypesType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(CheckType[].class, parameters);
    }

    /**
     * Cell 36. The primitive (boolean) cast at invokeExact is required because predicateType
     * declares boolean.class; a Boolean cast would break the exact match.
     */
    private static boolean isTypeSkipped(Object type) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        predicateType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType predicateType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Same setItemType as setBorderItem, but a separate cell 37 for the check items.
     */
    private static void setTypeItem(Object inventory, int slot, ItemStack item) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        setItemType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(inventory, slot, item);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 38 builds the check item's ItemStack from the finished builder chain.
     */
    private static ItemStack buildTypeItem(Object builder) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        itemStackType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 39 sets an int on the check item builder after the lore, with the same primitive-int
     * rule as previousPageNumber.
     */
    private static ItemBuilder typeItemNumber(Object builder, int number) {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        builderIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            return (ItemBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, number);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 40 attaches the lore list from typeLoreLines to the builder named in typeItemName.
     */
    private static ItemBuilder typeItemLore(Object builder, List lore) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        builderListType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            return (ItemBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, lore);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 41 sets the name composed of colour, type name and suffix.
     */
    private static ItemBuilder typeItemName(Object builder, String name) {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        builderStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            return (ItemBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 42 gives each new builder the DIAMOND_SWORD material from MaterialList.
     */
    private static ItemBuilder typeItemMaterial(Object builder, Material material) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        builderMaterialType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        try {
            return (ItemBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, material);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 43 finishes the name StringBuilder into a String.
     */
    private static String typeItemNameText(Object target) {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 44 appends the texts suffix after the type name.
     */
    private static StringBuilder appendTypeNameSuffix(Object builder, String text) {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 45 appends the type's name, produced by typeName.
     */
    private static StringBuilder appendTypeName(Object builder, String text) {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 46 starts the item name with VerusPlugin.COLOR.
     */
    private static StringBuilder appendTypeNameColor(Object builder, Object value) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 47 receives a CheckType as Object; its String becomes the middle of the item name.
     */
    private static String typeName(Object type) {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage.keep(47,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 48 wraps the composed description line in the List that typeItemLore takes.
     */
    private static List typeLoreLines(Object line) {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage.keep(48,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(48, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(line);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 49 finishes the lore StringBuilder into a String.
     */
    private static String typeLoreText(Object target) {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage.keep(49,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(49, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 50 appends the description returned by typeDescription, after the white colour.
     */
    private static StringBuilder appendTypeDescription(Object builder, String text) {
        Linkage linked = Linkage.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage.keep(50,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(50, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 51 inserts ChatColor.WHITE between the label and the description.
     */
    private static StringBuilder appendTypeDescriptionColor(Object builder, Object value) {
        Linkage linked = Linkage.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage.keep(51,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(51, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 52 appends the texts label right after the opening colour.
     */
    private static StringBuilder appendTypeLoreLabel(Object builder, String text) {
        Linkage linked = Linkage.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage.keep(52,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(52, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 53 starts the lore line with VerusPlugin.COLOR.
     */
    private static StringBuilder appendTypeLoreColor(Object builder, Object value) {
        Linkage linked = Linkage.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage.keep(53,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(53, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 54 receives the CheckType as Object and returns the text shown after the label.
     */
    private static String typeDescription(Object type) {
        Linkage linked = Linkage.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage.keep(54,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(54, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 55. The call's shape, three Objects in and one Object out, is exactly bootstrapType,
     * and the (Object) cast on the result keeps the call's return type Object, as invokeExact
     * requires.
     */
    private static Object putType(Object map, Object key, Object value) {
        Linkage linked = Linkage.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage.keep(55,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        bootstrapType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(55, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 56 boxes the slot used as a typeById key. boxClickedSlot boxes click slots through a
     * separate cell, and both have to give equal Integer values for equal slots, or lookups in
     * onClick would miss.
     */
    private static Integer boxTypeSlot(int slot) {
        Linkage linked = Linkage.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage.keep(56,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        boxIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(56, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(slot);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 57. The primitive (int) cast is needed for invokeExact to match intType.
     */
    private static int clickedSlot(Object event) {
        Linkage linked = Linkage.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage.keep(57,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        intType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(57, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 58. Player is a declared parameter type in openType, so onClick casts the HumanEntity
     * before the call.
     */
    private static void openMainGui(Object gui, Player player) {
        Linkage linked = Linkage.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage.keep(58,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        openType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(58, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(gui, player);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType openType() {
        Class<?>[] parameters = {Object.class, Player.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 59. MainGUI is used unqualified and not imported, so it is a class in this same
     * package.
     */
    private static MainGUI mainGui(Object manager) {
        Linkage linked = Linkage.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage.keep(59,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        mainGuiType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(59, null, error);
            }
        }
        try {
            return (MainGUI) ((CallSite) linked.get()).getTarget().invokeExact(manager);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType mainGuiType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(MainGUI.class, parameters);
    }

    /**
     * Cell 60 takes no arguments and returns the GUIManager that mainGui queries.
     */
    private static GUIManager mainGuiManager() {
        Linkage linked = Linkage.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage.keep(60,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        managerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(60, null, error);
            }
        }
        try {
            return (GUIManager) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType managerType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(GUIManager.class, parameters);
    }

    /**
     * Cell 61 returns the clicking HumanEntity, which onClick casts to Player.
     */
    private static HumanEntity mainGuiViewer(Object event) {
        Linkage linked = Linkage.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage.keep(61,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        humanEntityType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(61, null, error);
            }
        }
        try {
            return (HumanEntity) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType humanEntityType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(HumanEntity.class, parameters);
    }

    /**
     * Shares itemStackType with buildPreviousPage, but here it is applied to the click event in
     * its own cell 62.
     */
    private static ItemStack clickedItem(Object event) {
        Linkage linked = Linkage.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage.keep(62,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        itemStackType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(62, null, error);
            }
        }
        try {
            return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 63. A null result makes onClick ignore the click.
     */
    private static ItemMeta clickedItemMeta(Object item) {
        Linkage linked = Linkage.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage.keep(63,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        itemMetaType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(63, null, error);
            }
        }
        try {
            return (ItemMeta) ((CallSite) linked.get()).getTarget().invokeExact(item);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType itemMetaType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ItemMeta.class, parameters);
    }

    /**
     * Cell 64 looks up the boxed slot in typeById. onClick casts the Object result to CheckType
     * and tests it for null.
     */
    private static Object typeAtSlot(Object map, Object key) {
        Linkage linked = Linkage.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage.keep(64,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        mapGetType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(64, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType mapGetType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 65 boxes the clicked slot for the map lookup.
     */
    private static Integer boxClickedSlot(int slot) {
        Linkage linked = Linkage.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage.keep(65,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        boxIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(65, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(slot);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 66 takes the cleaned display name as Object and the type's name as String. Its boolean
     * result decides whether the check GUI opens.
     */
    private static boolean namesMatch(Object first, String second) {
        Linkage linked = Linkage.cells.get(66);
        if (linked == null) {
            try {
                linked = Linkage.keep(66,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        equalsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(66, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType equalsType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 67, (String) -> String, applied to the display name after replaceText.
     */
    private static String stripColor(String text) {
        Linkage linked = Linkage.cells.get(67);
        if (linked == null) {
            try {
                linked = Linkage.keep(67,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringMapType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(67, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType stringMapType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 68. The CharSequence parameters match replaceType, so the texts entry and the
     * replacement are widened to CharSequence before invokeExact.
     */
    private static String replaceText(Object text, CharSequence target, CharSequence replacement) {
        Linkage linked = Linkage.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage.keep(68,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        replaceType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(68, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(text, target, replacement);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType replaceType() {
        Class<?>[] parameters = {Object.class, CharSequence.class, CharSequence.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 69 reads the name from the meta returned by displayMeta.
     */
    private static String displayName(Object meta) {
        Linkage linked = Linkage.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage.keep(69,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(69, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(meta);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 70 fetches the meta again, separately from clickedItemMeta and through its own cell.
     */
    private static ItemMeta displayMeta(Object item) {
        Linkage linked = Linkage.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage.keep(70,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        itemMetaType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(70, null, error);
            }
        }
        try {
            return (ItemMeta) ((CallSite) linked.get()).getTarget().invokeExact(item);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 71 gives the type's name for the comparison in namesMatch.
     */
    private static String clickedTypeName(Object type) {
        Linkage linked = Linkage.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage.keep(71,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(71, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 72, with the same openType as openMainGui, opens the check type's GUI.
     */
    private static void openCheckGui(Object gui, Player player) {
        Linkage linked = Linkage.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage.keep(72,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        openType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(72, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(gui, player);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 73. CheckType is a declared parameter in checkGuiType, so the type argument keeps its
     * static type rather than Object.
     */
    private static GUI checkGui(Object manager, CheckType type) {
        Linkage linked = Linkage.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage.keep(73,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        checkGuiType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(73, null, error);
            }
        }
        try {
            return (GUI) ((CallSite) linked.get()).getTarget().invokeExact(manager, type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType checkGuiType() {
        Class<?>[] parameters = {Object.class, CheckType.class};
        return MethodType.methodType(GUI.class, parameters);
    }

    /**
     * Cell 74 returns the manager used for type clicks, linked separately from mainGuiManager.
     */
    private static GUIManager checkGuiManager() {
        Linkage linked = Linkage.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage.keep(74,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        managerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(74, null, error);
            }
        }
        try {
            return (GUIManager) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 75 returns the viewer for type clicks, linked separately from mainGuiViewer.
     */
    private static HumanEntity checkGuiViewer(Object event) {
        Linkage linked = Linkage.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage.keep(75,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        humanEntityType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(75, null, error);
            }
        }
        try {
            return (HumanEntity) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cells 76 to 87 serve the twelve decryptString helpers in order, one per texts entry, all
     * typed (String, String, byte[]) -> String.
     */
    private static String decryptString0(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage.keep(76,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(76, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same parameter and return types as decrypt's own signature.
     */
    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 77 fills a second texts entry, with the same shared initVector.
     */
    private static String decryptString1(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage.keep(77,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(77, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString2(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage.keep(78,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(78, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString3(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage.keep(79,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(79, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString4(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage.keep(80,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(80, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString5(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage.keep(81,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(81, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString6(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage.keep(82,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(82, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString7(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage.keep(83,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(83, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString8(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage.keep(84,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(84, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString9(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(85);
        if (linked == null) {
            try {
                linked = Linkage.keep(85,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(85, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String decryptString10(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(86);
        if (linked == null) {
            try {
                linked = Linkage.keep(86,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(86, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 87 is the last index of the 88-slot cells array. A new helper needs a larger array,
     * since index 88 or above throws IndexOutOfBoundsException from AtomicReferenceArray.
     */
    private static String decryptString11(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(87);
        if (linked == null) {
            try {
                linked = Linkage.keep(87,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(87, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Lazily links the call sites used by this class and caches them, or the linkage error, per cell.
    private static final class Linkage {
        /**
         * One slot per helper, indices 0 through 87. A slot stays null until linking is first
         * attempted, and after that it never changes.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(88);
        /**
         * The linked object: the bootstrap MethodHandle for cell 1 and a CallSite for the others.
         * It is null when error is set.
         */
        final Object value;
        /**
         * Set instead of value when linking failed; get throws it.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty cell, so when two threads link the same cell at once,
         * the first stored result wins and both return it.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown again on every call, so a failed link is never retried for the
         * life of the class.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with lookup, name and type, and accepts the result only if it is a
         * CallSite whose target type equals arguments[2], the type the helper then uses with
         * invokeExact.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    // Thrown inside the try, so the catch below wraps it in BootstrapMethodError,
                    // a LinkageError that the helpers cache.
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors, including LinkageErrors raised by the bootstrap, pass through unwrapped.
                throw error;
            } catch (Throwable thrown) {
                // Any other exception becomes a BootstrapMethodError. Because that is a
                // LinkageError, each helper's catch stores it in the cell.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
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

        /**
         * Maps a reflective lookup exception onto a matching LinkageError. Example: a
         * NoSuchMethodException without a cause becomes a NoSuchMethodError with the same message
         * and the exception itself as cause; an IllegalAccessException becomes IllegalAccessError;
         * any other kind stays IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as it is, with no new wrapper.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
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
            // initCause is allowed here because each error was just created without a cause.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Every helper uses this to let exceptions from a linked target, checked ones included,
         * propagate unchanged without a throws clause.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
