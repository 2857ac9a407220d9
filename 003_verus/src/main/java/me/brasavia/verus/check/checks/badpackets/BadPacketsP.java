/*
 * Flags a client that, between two flying packets, sends an interact or interact-at use-entity
 * action before its first attack, or an interact followed by a first interact-at. Three flags hold
 * what was seen in the current window, and each flying packet clears them. The messages come from
 * lookupNames, which initNameTable fills by running each entry through a linked call with
 * keyBytes, which initKeyTable fills. Helper calls own one cell each in a 37-cell cache: on first
 * use a cell is linked through a bootstrap that turns the call-site name into a method handle, and
 * the site or the linkage error is kept for every later call. Class loading runs two linked
 * initializers in order.
 */
package me.brasavia.verus.check.checks.badpackets;

import java.io.UnsupportedEncodingException;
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
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity.EntityUseAction;
import me.brasavia.verus.data.version.ClientVersion;

/**
 * The annotation carries the check's category, sub-type, display name, release state and an
 * unsupportedAtleast client version; nothing in this class body reads these fields.
 */
@CheckInfo(type = CheckType.BAD_PACKETS, subType = "P", friendlyName = "KillAura", version = CheckVersion.RELEASE, unsupportedAtleast = ClientVersion.V1_9)
public class BadPacketsP extends Check implements PacketHandler
{
    /**
     * Filled by initKeyTable and passed whole as the third argument of every entry call in
     * initNameTable; it stays null until initKeyTable has run.
     */
    public static byte[] keyBytes;
    /**
     * Window state: each flag is set when its action arrives in the use-entity handler, and all
     * three are cleared by the flying-packet handler, so together they record which actions were
     * already seen since the last flying packet.
     */
    private boolean interact, interactAt, attack;
    public static final boolean ENABLED = true;
    /**
     * Stays null until initNameTable runs, and both flag paths of handle(VPacketPlayInUseEntity)
     * read it, so that method needs the table in place before it can report.
     */
    public static String[] lookupNames;

    static {
        // The two initializers run in this order at class load. Only LinkageError and
        // RuntimeException are absorbed here, so any other throwable from either one still ends
        // class initialization with an error.
        try {
            runFirstInitializer();
            runSecondInitializer();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }

    /**
     * Wrapping the handle in a ConstantCallSite gives each call site one target that never
     * changes; the cast throws ClassCastException if anything other than a MethodHandle is passed.
     */
    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Allocates the table, then sets each entry at a computed index to a computed byte. The stores
     * do not depend on each other, so their order does not matter, but every computed index must
     * fall inside the computed length or the store throws ArrayIndexOutOfBoundsException.
     */
    public static void initKeyTable() {
        keyBytes = new byte[(int) -8786431162563145878L ^ 0x4f7a];
        keyBytes[0x66b7 ^ 0x66bb] = (byte) (0xffff8f68 ^ 0x70ea);
        keyBytes[0x7d7f ^ (int) 5513441602250505593L] = (byte) ((int) -7356556886671341514L ^ 0x4872);
        keyBytes[(int) 250132805055440722L ^ 0x6759] = (byte) ((int) 3345993786617504817L ^ 0xffffdb93);
        keyBytes[0x3f04 ^ (int) 7659980932970987278L] = (byte) ((int) -7693692096917520141L ^ 0xffffbf2d);
        keyBytes[0x441c ^ (int) -6735135927087119340L] = (byte) (0x6d82 ^ (int) 2205566616752647614L);
        keyBytes[0x4459 ^ (int) 7150887636058522716L] = (byte) (0x5f58 ^ (int) 1833262303026372407L);
        keyBytes[(int) -206813099188020847L ^ 0x199f] = (byte) (0xffff8e30 ^ 0x71d7);
        keyBytes[0xba9 ^ 0xba9] = (byte) ((int) -4993854970089408524L ^ 0x77c5);
        keyBytes[0xb34 ^ (int) 2229525022366501693L] = (byte) ((int) 2963842160853524845L ^ 0xffffdeaa);
        keyBytes[0x401f ^ (int) -1287846695324860400L] = (byte) ((int) 620653367324075313L ^ 0xffff9aa3);
        keyBytes[0x4d07 ^ 0x4d00] = (byte) ((int) 7945657616057792265L ^ 0xffff88ec);
        keyBytes[0x23ea ^ (int) -8480958674561391641L] = (byte) (0x5cfd ^ (int) -55541413265253166L);
        keyBytes[(int) 6623788891348402457L ^ 0x11b] = (byte) (0xffffa5a2 ^ 0x5a5f);
        keyBytes[(int) -5481229274516025494L ^ 0xf6b] = (byte) ((int) -2739197259395606390L ^ 0xffffa717);
        keyBytes[0x78e6 ^ 0x78e5] = (byte) (0xfffff85a ^ (int) -6116793071779706991L);
        keyBytes[0x245c ^ (int) 28267486172423256L] = (byte) (0x543a ^ (int) 167839380533171324L);
    }

    // Bootstrap for the call sites: the name is read as two-character number groups, Base64-decoded,
    // XOR-masked with a repeating key and split into the parts that describe the target method.
    public static Object decodeHandle(Object lookup, Object encodedName, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // One character is collected per group. Each group must hold only digits valid in the
        // computed radix; otherwise Integer.parseInt throws NumberFormatException, and
        // Linkage.site turns that into a BootstrapMethodError for the cell being linked.
        StringBuilder builder = new StringBuilder();
        // The index advances by two each time, and Math.min caps the end of each substring at the
        // string length, so the last group can be shorter than the others instead of running out
        // of range.
        for (int i = 0x6af4 ^ (int) 8202195480071924468L; i < ((String) encodedName).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encodedName)
                    .substring(i, Math.min(i + ((int) -7927720118937711423L ^ 0xcc3), ((String) encodedName).length())),
                    0x5059 ^ (int) -8181705166060236727L));
        }
        // The gathered characters must form valid Base64, or the decoder throws
        // IllegalArgumentException and linking of the cell fails.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // Mask bytes are a placeholder and stay zero.
        byte[] mask = new byte[0x1f43 ^ (int) 168972345661202259L];
        // Each byte is XORed with the mask byte at i % mask.length, so the mask repeats over
        // longer input. For example, with a four-byte mask, byte 9 would use mask byte 1.
        for (int i = (int) -9016509012966898451L ^ 0x4ed; i < decoded.length; i++) {
            byte b = mask[i % mask.length];
            plain[i] = (byte) (decoded[i] ^ b);
        }
        // resolveHandle reads these slots back by position, so the split text and the two fixed
        // slots for lookup and type must keep the layout that method expects.
        Object[] parts = new Object[0x2a5f ^ (int) 4879675678296910425L];
        // new String(plain) uses the platform default charset. A fixed count of split pieces,
        // starting at a computed offset, is copied into parts, and fewer pieces than that make
        // System.arraycopy throw.
        System.arraycopy(new String(plain).split("", (int) -6321655091879207219L ^ 0x1ec9),
                (int) -9152318588990759747L ^ 0x5cbd, parts, 0xcd7 ^ 0xcd7, (int) -850061434757824270L ^ 0x40f6);
        parts[(int) -7440184821956993852L ^ 0x1cc0] = lookup;
        parts[(int) -7804110461942623930L ^ 0x1143] = type;
        // Linkage.site then checks that the site's target type equals the requested type, which
        // the asType step at the end of resolveHandle provides.
        return toConstantCallSite(resolveHandle(parts));
    }

    // Decrypts a Base64 text whose first bytes hold the PBE salt and whose rest is AES cipher text.
    public static String decryptAes(String encoded, String password, byte[] iv) throws UnsupportedEncodingException {
        // The whole input is decoded once; the two copies below then split it into salt and cipher
        // text.
        byte[] raw = (byte[]) decodeBase64(base64Decoder(), encoded);
        // Salt bytes are a placeholder and stay zero.
        byte[] salt = new byte[(int) -1992186946360674159L ^ 0x7881];
        // The buffer size is the decoded length minus the salt length, so input shorter than the
        // salt gives a negative size and NegativeArraySizeException.
        byte[] cipherText = new byte[raw.length - (0x226e ^ (int) 2463640932302463566L)];
        // Moves the leading bytes into the salt buffer through the cell-5 site, whose type has the
        // shape of System.arraycopy.
        copySalt(raw, 0x61d3 ^ 0x61d3, salt, 0x6559 ^ 0x6559, 0x446c ^ (int) 3026316347119256700L);
        // Moves the remainder after the salt into cipherText through the cell-6 site.
        copyCipherText(raw, 0x2bf6 ^ 0x2bd6, cipherText, 0x566a ^ (int) 7319372764924630634L,
                raw.length - (0x143c ^ (int) -8185332618129042404L));
        // Password characters, salt, iteration count and key length in bits are the four
        // PBEKeySpec inputs. Nothing here varies per call except password and salt, so the same
        // inputs always derive the same key.
        PBEKeySpec keySpec = new PBEKeySpec((char[]) toCharArray(password), salt, 0xc5c ^ 0xcf1, 0x135f ^ (int) 6005099174482154079L);
        // The derived secret's encoded bytes become the raw AES key below, so the key length fixed
        // above has to be one that AES accepts or cipher init rejects it.
        byte[] keyData = (byte[]) encodedKey(generateSecret(keyFactory(""), keySpec));
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyData, "AES");
        Cipher cipher = cipherInstance("");
        // The cipher is set up with a computed mode, the derived key and the caller's IV. When the
        // transformation uses an IV, its length must match the 16-byte AES block size, or init
        // fails.
        initCipher(cipher, 0x4fc8 ^ (int) -8245053927926509622L, secretKeySpec, new IvParameterSpec(iv));
        byte[] plain = (byte[]) doFinal(cipher, cipherText);
        // The plain bytes become text through a charset looked up by name, which is why the method
        // declares UnsupportedEncodingException.
        return new String(plain, "");
    }

    /**
     * Each flying packet opens a fresh window. Clearing all three flags means the ordering rules
     * in the use-entity handler only compare actions that arrive between two flying packets.
     */
    @Override
    public void handle(VPacketPlayInFlying packet) {
        this.interact = false;
        this.interactAt = false;
        this.attack = false;
    }

    public static void initNameTable() {
        // Allocates the table and makes ten assignments, each through its own linked entry call
        // taking encoded text, a password and keyBytes; any slot left unassigned stays null.
        lookupNames = new String[(int) 6732995843667817690L ^ 0x74d0];
        lookupNames[0x14a3 ^ 0x14a1] = decryptFirstEntry("",
                "", keyBytes);
        lookupNames[0x4686 ^ (int) -1446981796351687025L] = decryptSecondEntry("",
                "", keyBytes);
        lookupNames[(int) 3483002723668858382L ^ 0x160b] = decryptThirdEntry("",
                "", keyBytes);
        lookupNames[0x4f0d ^ (int) -4547600493576171771L] = decryptFourthEntry("",
                "", keyBytes);
        lookupNames[(int) -8099485116759270574L ^ 0x1b55] = decryptFifthEntry("",
                "", keyBytes);
        lookupNames[0x3f78 ^ 0x3f7b] = decryptSixthEntry("",
                "", keyBytes);
        lookupNames[(int) 3132585636297452991L ^ 0x2dbb] = decryptSeventhEntry("",
                "", keyBytes);
        lookupNames[0xdd0 ^ (int) 3385609615768030673L] = decryptEighthEntry("",
                "", keyBytes);
        lookupNames[0x2267 ^ (int) 6974381054471709287L] = decryptNinthEntry("",
                "", keyBytes);
        lookupNames[0x60f4 ^ (int) -7737224257637162766L] = decryptTenthEntry("",
                "", keyBytes);
    }

    /**
     * Reads the parts by position: a kind as decimal text, the lookup, the owner class name, the
     * method name, a descriptor string resolved with the class loader of another named class, and
     * a caller class used only for special lookups.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // asType adapts the found handle to the call-site type held in its slot, so the erased
            // Object parameters the helpers pass fit the real method; a type that cannot be
            // adapted throws WrongMethodTypeException.
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x666b ^ 0x6668]), parts[0x6a91 ^ 0x6a95],
                    Class.forName((String) parts[0x57e3 ^ 0x57e3]), parts[0x6222 ^ (int) 3333566118357918243L],
                    MethodType.fromMethodDescriptorString((String) parts[0x5d6a ^ 0x5d68],
                    Class.forName(parts[0x6b25 ^ (int) 8199111122322746145L].toString()).getClassLoader()),
                    Class.forName(parts[(int) 4166269361184583309L ^ 0x2e89].toString())))
                    .asType((MethodType) parts[0x1a21 ^ (int) -8406232054701745628L]);
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public void handle(VPacketPlayInUseEntity packet) {
        // An attack flags only when it is the first attack since the last flying packet and an
        // interact or interact-at came before it. Example: interact then attack sets interact,
        // then finds attack false and interact true, so it flags and clears both interaction
        // flags; a second attack in the same window finds attack true and passes.
        if(isAttackAction(actionForAttackCheck(packet))) {
            if(!this.attack && (this.interact || this.interactAt)) {
                // The message is built as the prefix entry, then the interact-at entry only if
                // interactAt is set, then the interact entry only if interact is set, then the
                // suffix entry. The calls nest inside out, so appendInteractAt runs before
                // appendInteract.
                StringBuilder prefix = appendPrefix(new StringBuilder(), lookupNames[0x90a ^ (int) -1867431426450781937L]);
                StringBuilder withInteractAt = appendInteractAt(prefix, this.interactAt ? lookupNames[0x753e ^ 0x7538] : "");
                // Reports through Check.handleViolation with 1.0 and true as its second and third
                // arguments.
                flagAttack(this, builderToString(appendSuffix(appendInteract(withInteractAt, this.interact ? lookupNames[(int) -4895301254651048495L ^ 0xdd6] : ""), lookupNames[0x17cb ^ 0x17c3])), 1.0, true);
                // Clearing both interaction flags stops a later interact-at in the same window
                // from flagging again off the same interact.
                this.interactAt = false;
                this.interact = false;
            }
            // Set whether or not a flag was raised, so every further attack before the next flying
            // packet passes.
            this.attack = true;
            return;
        }
        // Interact only records that it was seen; it never flags on its own.
        if(isInteractAction(actionForInteractCheck(packet))) {
            this.interact = true;
            return;
        }
        // An action that is none of attack, interact or interact-at ends here and leaves the state
        // unchanged.
        if(!isInteractAtAction(actionForInteractAtCheck(packet))) {
            return;
        }
        // Interact-at after an interact in the same window flags, unless an interact-at was
        // already seen. Example: interact then interact-at flags once and clears interact; a
        // following interact-at finds interactAt true and passes.
        if(!this.interactAt && this.interact) {
            flagInteractAt(this, lookupNames[0x7fc2 ^ (int) 4474536348182675403L], 1.0, true);
            this.interact = false;
        }
        // Recorded after the test, so the first interact-at of a window is judged against the
        // state from before it.
        this.interactAt = true;
    }

    // Kind 0 looks up a static method, kind 1 a virtual one, anything else a special one.
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // findSpecial takes the caller class as its last argument, and the lookup needs private
        // access to that class, or it throws IllegalAccessException.
        return ((Integer) kind).intValue() == (0x55a5 ^ (int) 7941731835560613773L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) -247151414852161621L ^ 0x2eda)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    // Each call site below is linked once through the bootstrap and cached in its own cell.

    private static void runFirstInitializer() {
        // Cell 0 is linked on the first call. The bootstrap runs with this class's lookup, the
        // call-site name and a no-argument void type, and the site or the LinkageError is kept so
        // later calls skip linking.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Linkage.keep keeps whatever was stored first, so two threads linking at once
                // both go on with the same site.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        noArgumentVoidType()), null);
            } catch (LinkageError error) {
                // A failed link is stored too, so each later call rethrows the same error from
                // get() instead of linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the call to match the site type exactly: no arguments and a void
        // result here.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Throwables from the target, checked ones included, leave unchanged through
            // Linkage.pass; the throw keyword only tells the compiler that control stops here.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves the bootstrap once, as a static method of this class with the shape of
     * bootstrapType, and caches it in cell 1, so every other cell links with the same handle.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BadPacketsP.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Linkage.failure turns a reflective exception into the matching LinkageError, so
                // the cell stores it like any other link failure.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // When the lookup failed, this throws the stored error inside the caller's own linking
        // step. The caller's catch then stores that error in its own cell as well.
        return (MethodHandle) linked.get();
    }

    /**
     * Three Object parameters and an Object result, the shape decodeHandle declares, fitting a
     * bootstrap called with lookup, name and type.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The type of the two initializer sites, which take nothing and return nothing.
     */
    private static MethodType noArgumentVoidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same linking and invocation as runFirstInitializer but in cell 2, so the two initializers
     * link and fail independently.
     */
    private static void runSecondInitializer() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        noArgumentVoidType()), null);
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
     * The decoder is passed as a plain Object because the site type declares Object. invokeExact
     * needs the argument types and the byte[] cast here to match decodeType exactly.
     */
    private static byte[] decodeBase64(Object decoder, String text) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Must match the static types at decodeBase64's invokeExact call: Object and String in, byte[]
     * out.
     */
    private static MethodType decodeType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * The cell-4 site returns the decoder without arguments; decryptAes passes it straight to
     * decodeBase64.
     */
    private static Base64.Decoder base64Decoder() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decoderType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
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

    /**
     * Used by decryptAes for the leading salt bytes. It shares copyType with copyCipherText but
     * has its own cell 5, so the two are linked separately.
     */
    private static void copySalt(Object source, int sourcePosition, Object target, int targetPosition, int length) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        copyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePosition, target, targetPosition, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Source, source position, target, target position and length, with int positions so
     * invokeExact sees the primitive ints the callers pass.
     */
    private static MethodType copyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell-6 counterpart of copySalt, used for the bytes after the salt.
     */
    private static void copyCipherText(Object source, int sourcePosition, Object target, int targetPosition, int length) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        copyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourcePosition, target, targetPosition, length);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The cell-7 site turns the password into the char array that PBEKeySpec takes.
     */
    private static char[] toCharArray(Object text) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        charArrayType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType charArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * The cell-8 site reads the raw bytes of the derived secret key.
     */
    private static byte[] encodedKey(Object key) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        encodedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType encodedType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * The cell-9 site derives a SecretKey from the factory and key spec; the factory is passed as
     * Object to fit generateSecretType.
     */
    private static SecretKey generateSecret(Object factory, KeySpec spec) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        generateSecretType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType generateSecretType() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * The cell-10 site yields a SecretKeyFactory for the algorithm name it is given.
     */
    private static SecretKeyFactory keyFactory(String algorithm) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        keyFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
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
     * The cell-11 site yields a Cipher for the transformation name it is given.
     */
    private static Cipher cipherInstance(String transformation) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        cipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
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
     * The cell-12 site; mode stays an int so that invokeExact matches initCipherType.
     */
    private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec parameters) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        initCipherType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, parameters);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType initCipherType() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * The cell-13 site runs the cipher over the whole input in one step and returns its output.
     */
    private static byte[] doFinal(Object cipher, byte[] input) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        doFinalType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType doFinalType() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cells 14 through 23 each serve one assignment in initNameTable. All ten use decryptType, so
     * they share one call shape and differ in their cell.
     */
    private static String decryptFirstEntry(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * String, String and byte[] in and String out, the same shape decryptAes declares.
     */
    private static MethodType decryptType() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 15, for the second assignment in initNameTable.
     */
    private static String decryptSecondEntry(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 16, for the third assignment in initNameTable.
     */
    private static String decryptThirdEntry(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 17, for the fourth assignment in initNameTable.
     */
    private static String decryptFourthEntry(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 18, for the fifth assignment in initNameTable.
     */
    private static String decryptFifthEntry(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 19, for the sixth assignment in initNameTable.
     */
    private static String decryptSixthEntry(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 20, for the seventh assignment in initNameTable.
     */
    private static String decryptSeventhEntry(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 21, for the eighth assignment in initNameTable.
     */
    private static String decryptEighthEntry(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 22, for the ninth assignment in initNameTable.
     */
    private static String decryptNinthEntry(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 23, for the last assignment in initNameTable.
     */
    private static String decryptTenthEntry(String encoded, String password, byte[] iv) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        decryptType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(encoded, password, iv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 24 on first use, then asks the action directly whether it is an attack. A null
     * action or a non-EntityUseAction throws, and pass rethrows that unchanged.
     */
    private static boolean isAttackAction(Object action) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        testType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return ((EntityUseAction) action).isAttack();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Object in and boolean out, shared by the three action tests.
     */
    private static MethodType testType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Reads the packet's action. The handler calls this and its two siblings separately, so
     * getAction can run up to three times for one packet.
     */
    private static VPacketPlayInUseEntity.EntityUseAction actionForAttackCheck(Object packet) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        actionType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity) packet).getAction();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the three action readers: Object in, EntityUseAction out.
     */
    private static MethodType actionType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(VPacketPlayInUseEntity.EntityUseAction.class, parameters);
    }

    /**
     * StringBuilder.append returns the same builder, which lets the attack branch chain every
     * piece onto one StringBuilder. A null entry appends the text null.
     */
    private static StringBuilder appendPrefix(Object builder, String text) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return ((StringBuilder) builder).append(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the four appenders: builder and text in, the builder out.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * The handler passes the interact-at entry only when interactAt is set, and an empty string
     * otherwise.
     */
    private static StringBuilder appendInteractAt(Object builder, String text) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return ((StringBuilder) builder).append(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 28, then reports directly through Check.handleViolation on the given check with
     * the message and the two values.
     */
    private static void flagAttack(Object check, String message, double amount, boolean value) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        flagType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            ((Check) check).handleViolation(message, amount, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Check, message, a double and a boolean in, nothing out, matching the arguments of
     * handleViolation.
     */
    private static MethodType flagType() {
        Class<?>[] parameters = {Object.class, String.class, double.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Produces the finished message once all four appends have run.
     */
    private static String builderToString(Object builder) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        toStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return ((StringBuilder) builder).toString();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType toStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Appended last, after both optional interaction entries.
     */
    private static StringBuilder appendSuffix(Object builder, String text) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return ((StringBuilder) builder).append(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The handler passes the interact entry only when interact is set, and an empty string
     * otherwise.
     */
    private static StringBuilder appendInteract(Object builder, String text) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        appendType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return ((StringBuilder) builder).append(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 32, then asks the action directly whether it is a plain interact.
     */
    private static boolean isInteractAction(Object action) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        testType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return ((EntityUseAction) action).isInteract();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell-33 reader of the packet's action for the interact test.
     */
    private static VPacketPlayInUseEntity.EntityUseAction actionForInteractCheck(Object packet) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        actionType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity) packet).getAction();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links cell 34, then asks the action directly whether it is an interact-at.
     */
    private static boolean isInteractAtAction(Object action) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        testType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return ((EntityUseAction) action).isInteractAt();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell-35 reader of the packet's action for the interact-at test.
     */
    private static VPacketPlayInUseEntity.EntityUseAction actionForInteractAtCheck(Object packet) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        actionType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return ((VPacketPlayInUseEntity) packet).getAction();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same reporting path as flagAttack, using cell 36, the last of the 37 cells.
     */
    private static void flagInteractAt(Object check, String message, double amount, boolean value) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        flagType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            ((Check) check).handleViolation(message, amount, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Holds a linked call site, or the linkage error that is rethrown on every use.
    private static final class Linkage {
        /**
         * One slot per linking helper, indexed 0 to 36. An empty slot means not yet linked, and
         * compareAndSet lets each slot be set only once.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(37);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores only when the slot is still empty, then returns what the slot holds, so a thread
         * that loses a race gets the winner's entry and its own result is dropped.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown on every call, so a cell that failed to link keeps failing the
         * same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are lookup, name and type in that order, and the type at index 2 is
         * compared with the target's type. Errors pass through unchanged; any other throwable,
         * including the two thrown here, becomes a BootstrapMethodError.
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
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first. It then runs the
         * bootstrap and passes the result through an identity handle of the class at index 2,
         * which casts the value to that class.
         */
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
         * A LinkageError cause is returned as is. Otherwise the exception type picks the error:
         * for example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose
         * cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback for other reflective exceptions, such
            // as ClassNotFoundException.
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
            // The cause is the original exception's own cause when it has one, and the exception
            // itself otherwise.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased at run time, so the original throwable is thrown as it is.
            // At the call sites T is inferred as RuntimeException, which keeps checked exceptions
            // off the throws clauses.
            throw (T) thrown;
        }
    }
}
