/*
 * Checks each incoming custom-payload packet by reading its channel name and comparing it with a
 * table of names that is built when the class loads. The class first fills a byte key and a string
 * table, then builds INVALID_CHANNELS from eighteen key/value pairs taken from that table. It
 * reaches library and plugin methods through call-site helpers, and each helper owns one cell of
 * the shared CallSiteCache array. On first use a helper passes its descriptor text and expected
 * MethodType to ddd, which finds a MethodHandle and wraps it in a ConstantCallSite. Later calls
 * reuse the cached site or rethrow the cached linkage error. handle tests one special channel
 * first and then the table, and decryptPayload is a separate password-based AES routine built from
 * the same kind of helpers.
 */
package me.brasavia.verus.check.checks.payload;

import com.google.common.collect.ImmutableMap;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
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
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import me.brasavia.verus.compat.packets.VPacketPlayInCustomPayload;

/**
 * These attribute values describe the check to whatever reads the annotation. Nothing below reads
 * them, so changing them does not change which channels handle() matches or what it sends.
 */
@CheckInfo(
   type = CheckType.PAYLOAD,
   subType = "A",
   friendlyName = "Hacked Client",
   version = CheckVersion.RELEASE,
   maxViolations = 1,
   logData = true
)
public class CustomPayloadA extends Check implements PacketHandler {
   /**
    * Maps a channel name to the text logged when a packet arrives on that channel. It is assigned
    * once, at the end of the static block, and keeps its default null if anything in that block
    * throws before the assignment.
    */
   private static Map<String, String> INVALID_CHANNELS;
   /**
    * Shared key bytes filled by initPayloadBytes. Every string helper in initStrings receives this
    * array as its third argument, so the field must hold the filled array before initStrings runs.
    * Until initPayloadBytes executes, the field is null.
    */
   public static byte[] stringKey;
   /**
    * Table indexed by computed integer expressions. initStrings writes it, and the map
    * construction and handle() read it. Any index that initStrings never writes stays null, and a
    * reader of such a slot gets null rather than an exception.
    */
   public static String[] strings;

   static {
      // This block runs once, during class initialisation. If a LinkageError or RuntimeException
      // is thrown partway, the catch swallows it and the fields not yet assigned keep their
      // defaults. Other throwables are not caught here and escape class initialisation.
      try {
         // Fill the byte and string tables before the channel map reads them
         initPayloadBytes();
         // Must follow initPayloadBytes. Each call inside initStrings passes stringKey by value at
         // that moment, so running this first would hand every helper a null array.
         initStrings();
         // The innermost call adds the first pair, so entries go in from first to eighteenth. Each
         // pair is a key and a value from strings.
         INVALID_CHANNELS = buildMap(
            builderSite21(
               builderSite20(
                  builderSite19(
                     builderSite18(
                        builderSite17(
                           builderSite16(
                              builderSite15(
                                 builderSite14(
                                    builderSite13(
                                       builderSite12(
                                          builderSite11(
                                             builderSite10(
                                                putSixth(
                                                   putFifth(
                                                      putFourth(
                                                         putThird(
                                                            putSecond(
                                                               putFirst(
                                                                  new ImmutableMap.Builder<>(),
                                                                  strings[0x6f53 ^ 0x6f7b], strings[(int) 6418425644270500779L ^ 0x3b82]),
                                                               strings[(int) 7196692800845389194L ^ 0x1da0], strings[0x17b2 ^ (int) 8150174647204190105L]),
                                                            strings[(int) 305024140660716236L ^ 0x32e0], strings[0x4c85 ^ (int) 7623435666134682792L]),
                                                         strings[(int) 8103182916097416681L ^ 0x1dc7], strings[0x1944 ^ (int) 9008377699277740395L]),
                                                      strings[0x70a9 ^ (int) 4332837220944736409L], strings[0x6314 ^ 0x6325]),
                                                   strings[0x3368 ^ (int) -6892758250437987494L], strings[0x7b27 ^ (int) 2576957558438787860L]),
                                                strings[0x5380 ^ (int) 2041493063544624052L], strings[(int) -7012183642919123715L ^ 0x44c8]),
                                             strings[0x110d ^ (int) 7342560378527682875L], strings[0x3ce4 ^ 0x3cd3]),
                                          strings[0x1eea ^ (int) 1595174798177083090L], strings[0x1b19 ^ (int) 3968236407805188896L]),
                                       strings[0x3344 ^ (int) -4852764096119950466L], strings[0x4f89 ^ 0x4fb2]),
                                    strings[0x1bea ^ 0x1bd6], strings[0x1e22 ^ (int) -2249725816927674849L]),
                                 strings[(int) 617089459296423299L ^ 0x4dbd], strings[(int) 7041280178038769664L ^ 0x83f]),
                              strings[0x6c4f ^ (int) 144555121576012815L], strings[0x263e ^ (int) -2629358221034248577L]),
                           strings[0x2934 ^ (int) -8471084798150956682L], strings[0x318a ^ 0x31c9]),
                        strings[(int) -8843594248105227424L ^ 0xb24], strings[0x19a7 ^ 0x19e2]),
                     strings[(int) 826917204619435311L ^ 0x1d69], strings[0x69d7 ^ 0x6990]),
                  strings[0x3554 ^ (int) 2105446926173353244L], strings[0x492a ^ 0x4963]),
               strings[0x605 ^ 0x64f], strings[(int) -4168946637638448997L ^ 0x48d0]));
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   /**
    * Decrypts Base64 text with AES in CBC mode, using a key derived from the target text by PBKDF2
    * with HMAC-SHA1. The decoded bytes are split: a leading block becomes the PBKDF2 salt and the
    * rest becomes the cipher input. The salt parameter is used only as the cipher IV. The output
    * is decoded as UTF-8, which is why UnsupportedEncodingException is declared.
    */
   public static String decryptPayload(String shortStr, String target, byte[] salt) throws UnsupportedEncodingException {
      // decoderSite() supplies a Base64.Decoder and byteArraySite applies it to shortStr, both
      // through linked call sites. Malformed input fails inside the linked target, and
      // CallSiteCache.pass rethrows that failure unchanged.
      byte[] decode_bytes = (byte[]) byteArraySite(decoderSite(), shortStr);
      // salt placeholder
      byte[] salt2 = new byte[(int) -3772491194525778251L ^ 0x7ea5];
      // Buffer for the cipher input, sized as the decoded length minus a constant. A decoded input
      // shorter than that constant makes the size negative and throws NegativeArraySizeException
      // before any key derivation starts.
      byte[] padd = new byte[decode_bytes.length - (0x6314 ^ 0x6334)];
      // Fills salt2 from the start of the decoded bytes: the source offset 0x2934 ^ 0x2934 is
      // zero, because any value XORed with itself is zero. If the destination offset or count from
      // the other expressions overruns either array, the linked copy throws.
      arrayCopySite24(decode_bytes, 0x2934 ^ 0x2934, salt2, 0x373d ^ (int) -3169956112380184771L, 0x6363 ^ (int) 692568106454770547L);
      // Copies the rest of the decoded bytes into padd. The count is again the decoded length
      // minus a constant, so the copy throws if the count and offsets overrun padd or the source.
      // The sizing of padd and this count must therefore be changed together.
      arrayCopySite25(decode_bytes, 0x6fe3 ^ (int) -8918409477435134013L, padd, 0x7e82 ^ (int) 6641184123077557890L,
            decode_bytes.length - ((int) -2986122054593394746L ^ 0x47e6));
      // PBEKeySpec takes the password characters, the salt copied above, an iteration count and a
      // key length in bits, and the two XOR expressions supply the last two. The key length
      // decides how many bytes the derived key has, and so which AES key size results.
      PBEKeySpec pbekeyspec = new PBEKeySpec((char[]) charArraySite(target), salt2, 0x3706 ^ 0x37b1, 0x5639 ^ 0x5739);
      // Three linked sites run in a row: one gets the factory for the algorithm name, one derives
      // the secret from the spec, and one turns the secret into its raw bytes. If any of them
      // fails, the failure propagates out of decryptPayload unchanged.
      byte[] pbkdf2 = (byte[]) toBytes(generateSecret(getKeyFactory("PBKDF2WithHmacSHA1"), pbekeyspec));
      // SecretKeySpec only pairs the bytes with the algorithm name. A byte count that AES cannot
      // use is rejected when the cipher is initialised, not here.
      SecretKeySpec secret = new SecretKeySpec(pbkdf2, "AES");
      // The transformation selects AES in CBC mode with PKCS5 padding. In CBC mode the IV given to
      // initCipher must be exactly one 16-byte block, so a salt argument of any other length fails
      // at initialisation.
      Cipher cipher = getCipher("AES/CBC/PKCS5Padding");
      // the third argument is the IV
      initCipher(cipher, 0x3b2d ^ (int) -1060390226670634193L, secret, new IvParameterSpec(salt));
      // Passes the whole buffer through the initialised cipher in one call. If the mode is
      // decryption, a wrong password, a mismatched salt or damaged input usually surfaces here as
      // a padding failure.
      byte[] result_bytes = (byte[]) transformBytes(cipher, padd);
      // This String constructor replaces malformed UTF-8 sequences instead of rejecting them, so
      // wrong plaintext bytes still return a string rather than throwing.
      return new String(result_bytes, "UTF-8");
   }


    // Fills the string table, decoding each entry with the shared key.
    public static void initStrings() {
        // The table length comes from the expression. Each write below uses its own computed
        // index, and an index at or beyond this length throws ArrayIndexOutOfBoundsException,
        // which skips every later write and leaves the map unbuilt.
        strings = new String[(int) 6211771695095613394L ^ 0x79e];
        // Each statement calls a different helper, and each helper owns its own CallSiteCache
        // cell, so the first run of this method links every one of these sites. The decryptString
        // helpers in this first group link with stringType().
        strings[(int) 4116785294915686546L ^ 0x50d8] = decryptString1("",
                "", stringKey);
        strings[0x561d ^ 0x563a] = decryptString2("",
                "", stringKey);
        strings[0x698c ^ (int) -3275966273296504424L] = decryptString3("",
                "", stringKey);
        // Like its neighbours, this entry is written once here and then only read. Two statements
        // computing the same index would leave the later result in the slot.
        strings[0x1861 ^ 0x184a] = decryptString4("",
                "", stringKey);
        strings[0x4cf0 ^ (int) -3366387511109595964L] = decryptString5("",
                "", stringKey);
        strings[0x53f2 ^ (int) -1298165715030748163L] = decryptString6("",
                "", stringKey);
        strings[0x4911 ^ (int) 6178277865084176692L] = decryptString7("",
                "", stringKey);
        strings[(int) 8181882728598238089L ^ 0x7390] = decryptString8("",
                "", stringKey);
        strings[0x2cb ^ 0x2c2] = decryptString9("",
                "", stringKey);
        strings[(int) 6394446562684073324L ^ 0x7556] = decryptString10("",
                "", stringKey);
        strings[(int) -1595409011333634359L ^ 0x66de] = decryptString11("",
                "", stringKey);
        strings[0x1ed6 ^ (int) 4457353378032262864L] = decryptString12("",
                "", stringKey);
        // The resolve helpers start here, in cells 45 to 63. They link with resolveType() rather
        // than stringType(), but they are called with the same three arguments as the first group.
        strings[0x3eb8 ^ (int) 5823805989282922118L] = resolve44("",
                "", stringKey);
        strings[0x6125 ^ (int) -3186082443266334411L] = resolve45("",
                "", stringKey);
        strings[0x3df8 ^ (int) -5060250435726590490L] = resolve46("",
                "", stringKey);
        strings[0x1669 ^ (int) 4828008480151443021L] = resolve47("",
                "", stringKey);
        strings[0x29cb ^ 0x29ed] = resolve48("",
                "", stringKey);
        strings[(int) -5169364049816697532L ^ 0x454f] = resolve49("",
                "", stringKey);
        strings[0x25a6 ^ 0x25aa] = resolve50("",
                "", stringKey);
        strings[(int) 6974424944742515321L ^ 0x4266] = resolve51("",
                "", stringKey);
        strings[0x7c3c ^ (int) -1116594916030383066L] = resolve52("",
                "", stringKey);
        // Order matters only for side effects: each helper links its site the first time it runs,
        // so if one link fails, the statements before it have already filled their slots.
        strings[0x257 ^ 0x215] = resolve53("",
                "", stringKey);
        strings[0x64f9 ^ (int) -7217403377959803651L] = resolve54("",
                "", stringKey);
        strings[(int) -8804821825977575826L ^ 0x167f] = resolve55("",
                "", stringKey);
        strings[0x58b0 ^ (int) -1362559047303145300L] = resolve56("",
                "", stringKey);
        strings[0x5ef3 ^ (int) -4758414058447675681L] = resolve57("",
                "", stringKey);
        strings[0x12f9 ^ (int) 1920384709603365564L] = resolve58("",
                "", stringKey);
        strings[0x1f3c ^ 0x1f21] = resolve59("",
                "", stringKey);
        strings[(int) -5092334807795359570L ^ 0x2093] = resolve60("",
                "", stringKey);
        strings[0x3ca3 ^ 0x3c91] = resolve61("",
                "", stringKey);
        strings[(int) -6049949735542846183L ^ 0xd58] = resolve62("",
                "", stringKey);
        // The decode helpers start here, in cells 64 to 82. Like the first group, they link with
        // stringType().
        strings[0x3044 ^ 0x3078] = decode63("",
                "", stringKey);
        strings[(int) -2685300101345156558L ^ 0x623f] = decode64("",
                "", stringKey);
        strings[(int) 5111359575886424434L ^ 0x6943] = decode65("",
                "", stringKey);
        strings[0x1fee ^ 0x1fc3] = decode66("",
                "", stringKey);
        strings[0x5aaa ^ 0x5abf] = decode67("",
                "", stringKey);
        strings[0x2a27 ^ 0x2a3c] = decode68("",
                "", stringKey);
        strings[0x6d83 ^ (int) -2792625162204189303L] = decode69("",
                "", stringKey);
        strings[0x4874 ^ 0x4844] = decode70("",
                "", stringKey);
        strings[0x24a1 ^ (int) 2758426244591658123L] = decode71("",
                "", stringKey);
        strings[(int) 4761047560594920067L ^ 0x12b5] = decode72("",
                "", stringKey);
        strings[(int) 7880961398396686883L ^ 0x122d] = decode73("",
                "", stringKey);
        // The value stored is whatever the linked target returns for these arguments. This method
        // does not check it, so a null result is stored as null.
        strings[0x16db ^ 0x1690] = decode74("",
                "", stringKey);
        strings[0x5ca0 ^ 0x5ca5] = decode75("",
                "", stringKey);
        strings[(int) -8178510784133825149L ^ 0x7dba] = decode76("",
                "", stringKey);
        strings[(int) 156503767838099811L ^ 0x954] = decode77("",
                "", stringKey);
        strings[(int) -5935293663725736359L ^ 0x2e78] = decode78("",
                "", stringKey);
        strings[(int) 2590158857682562128L ^ 0x2c16] = decode79("",
                "", stringKey);
        strings[(int) 3271009412885539990L ^ 0x6ca5] = decode80("",
                "", stringKey);
        strings[(int) 1325070429555012105L ^ 0x320e] = decode81("",
                "", stringKey);
        // The stringSite helpers start here, in cells 83 to 101, and also link with stringType().
        strings[0x341c ^ 0x3423] = stringSite0("",
                "", stringKey);
        strings[0x648b ^ 0x64a4] = stringSite1("",
                "", stringKey);
        strings[0x4640 ^ 0x4641] = stringSite2("",
                "", stringKey);
        strings[0x1393 ^ (int) -7536136517358447701L] = stringSite3("",
                "", stringKey);
        strings[0x1558 ^ (int) 3343151192577414499L] = stringSite4("",
                "", stringKey);
        strings[0x42de ^ (int) -4073643078571769191L] = stringSite5("",
                "", stringKey);
        strings[0x2ef7 ^ 0x2ec2] = stringSite6("",
                "", stringKey);
        strings[0x268c ^ (int) -8913699070837512556L] = stringSite7("",
                "", stringKey);
        // The index is 0x25e9 ^ 0x25e9, which is zero, so this statement fills the first slot of
        // the table.
        strings[0x25e9 ^ 0x25e9] = stringSite8("",
                "", stringKey);
        strings[(int) -2101328701076519234L ^ 0x4697] = stringSite9("",
                "", stringKey);
        strings[0x73fe ^ 0x73dc] = stringSite10("",
                "", stringKey);
        strings[(int) -8481661795067485444L ^ 0x22bc] = stringSite11("",
                "", stringKey);
        strings[0x3050 ^ 0x3019] = stringSite12("",
                "", stringKey);
        strings[(int) 1944684556527343192L ^ 0x161b] = stringSite13("",
                "", stringKey);
        strings[(int) -1108141110426836609L ^ 0x613b] = stringSite14("",
                "", stringKey);
        strings[(int) 4849366944492565277L ^ 0x3315] = stringSite15("",
                "", stringKey);
        // The argument layout is unchanged here: two string arguments followed by the shared key.
        strings[0x3824 ^ 0x3826] = stringSite16("", "",
                stringKey);
        strings[0x25 ^ 0x36] = stringSite17("",
                "", stringKey);
        strings[(int) -4360508591426237312L ^ 0xca0] = stringSite18("",
                "", stringKey);
        // The last group, decryptA to decryptG, occupies cells 102 to 108 and links with
        // resolveType(), like the resolve helpers.
        strings[0x4ca3 ^ (int) -4841955952653480800L] = decryptA("",
                "", stringKey);
        strings[0x11d ^ 0x10b] = decryptB("",
                "", stringKey);
        strings[(int) 4824249872666334831L ^ 0x1647] = decryptC("",
                "", stringKey);
        strings[0x56a5 ^ (int) -2982590835561834874L] = decryptD("",
                "", stringKey);
        strings[0x522e ^ (int) 3887482797778031164L] = decryptE("",
                "", stringKey);
        strings[0x18fa ^ 0x18d4] = decryptF("",
                "", stringKey);
        // Final write. Any slot not named by one of these indices keeps its default null.
        strings[0xf08 ^ 0xf40] = decryptG("",
                "", stringKey);
    }

    // Decodes the hex-encoded, Base64 and XOR-masked descriptor and links a constant call site from its parts.
    public static Object ddd(Object lookup, Object payloadHex, Object argument) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Collects the characters rebuilt from payloadHex: each pair of input characters yields
        // one output character.
        StringBuilder builder = new StringBuilder();
        // Starts at the offset given by the expression and moves two positions per pass. Math.min
        // on the next line keeps the last chunk in bounds when the length is odd, so a trailing
        // single character is parsed on its own.
        for (int i = (int) -2463464709794285660L ^ 0x37a4; i < ((String) payloadHex).length(); i += 2) {
            // Each chunk is parsed with Integer.parseInt in the radix given by the expression and
            // cast to a char. A chunk with a digit outside that radix throws
            // NumberFormatException. Example: read in base 16, the chunk "4a" becomes 74, the
            // character J.
            builder.append((char) Integer.parseInt(((String) payloadHex).substring(i, Math.min(i + (0x150e ^ (int) 1343273995604071692L), ((String) payloadHex).length())), 0x2ba0 ^ (int) 4250577009404554160L));
        }
        // The rebuilt text is decoded as standard Base64. A character outside that alphabet throws
        // IllegalArgumentException, which CallSiteCache.site wraps in a BootstrapMethodError for
        // the calling helper.
        byte[] encoded = Base64.getDecoder().decode(builder.toString());
        // Same length as the input, because XOR masking changes values but never length.
        byte[] decoded = new byte[encoded.length];
        // Repeating mask key. Its length, set by the expression, is the period after which the
        // mask starts over.
        byte[] key = new byte[0x534b ^ (int) 2424933381360866139L];
        // Fifteen assignments follow, each writing a computed byte at a computed index. The (byte)
        // cast keeps only the low eight bits of each int expression, and any index left unwritten
        // stays zero.
        key[0x2994 ^ 0x2999] = (byte) (0xffffdb66 ^ (int) 5050265405562561728L);
        key[(int) 3086588684040950907L ^ 0x5477] = (byte) ((int) 7773550090299380998L ^ 0xffffea95);
        key[(int) -7100048456068092104L ^ 0x2f3f] = (byte) (0x7489 ^ (int) -2549274660264971051L);
        key[0x64f3 ^ (int) 2489420429819667703L] = (byte) (0xffff881f ^ (int) -840141649441949750L);
        key[0x75cc ^ 0x75c7] = (byte) ((int) -4643933607843301503L ^ 0x7799);
        key[(int) 8979134748723001164L ^ 0x374c] = (byte) (0x187f ^ 0x1815);
        key[0x1860 ^ (int) 7529923722610743401L] = (byte) (0xffffb1ae ^ (int) 4119559895328509452L);
        key[0x5975 ^ 0x5976] = (byte) (0x4f8d ^ (int) 5996378591279992707L);
        key[0x7f04 ^ (int) -5119257741570834683L] = (byte) (0x5186 ^ (int) -7393549452876688935L);
        key[(int) -5745744821239130793L ^ 0x5558] = (byte) (0x63f2 ^ (int) 5978462483097084914L);
        key[(int) 3551172788188355911L ^ 0x1d42] = (byte) (0x3abc ^ (int) -7287083175023461750L);
        key[0x7e59 ^ 0x7e5f] = (byte) ((int) -4475156477035666955L ^ 0xffffde4f);
        key[0x69f5 ^ (int) 2677806328306493947L] = (byte) (0xffff9c63 ^ 0x63d8);
        key[0x40f2 ^ 0x40f8] = (byte) (0x640f ^ 0x6402);
        key[0x117c ^ 0x1174] = (byte) ((int) -2664318507499363092L ^ 0x64ae);
        // XORs each input byte with key[i % key.length], cycling through the key. Example: with a
        // four-byte key, byte 5 would use key[1] and byte 8 would use key[0].
        for (int i = 0x75ff ^ (int) 732203932973037055L; i < encoded.length; ++i) {
            byte b = key[i % key.length];
            decoded[i] = (byte) (encoded[i] ^ b);
        }
        // Uses the platform default charset, so bytes above the ASCII range could turn into
        // different characters on JVMs with different defaults.
        String string = new String(decoded);
        // Argument array for createMethodHandle. Its length comes from the expression and must
        // cover every index that createMethodHandle reads, or that method throws
        // ArrayIndexOutOfBoundsException.
        Object[] args = new Object[0x362d ^ 0x362b];
        // split treats its first argument as a regex, and this marker contains no special
        // characters, so it matches literally. The limit caps the field count and the last field
        // keeps any later marker text. Fields are copied from index zero (0x165 ^ 0x165), and a
        // short field list makes the copy throw.
        System.arraycopy(string.split("MRwacVJS", 0x1c4d ^ 0x1c49), 0x165 ^ 0x165, args, (int) 1210825244374218874L ^ 0x387a, 0x63ec ^ (int) -4134000077888789528L);
        // Stores the caller's Lookup beside the parsed fields. createMethodHandle runs the find
        // call through it, so resolution uses the lookup class's access rights.
        args[0x6765 ^ 0x6761] = lookup;
        // Stores the requested MethodType. createMethodHandle adapts the found handle to it with
        // asType, and that lets the equality check in CallSiteCache.site accept the result.
        args[(int) 6972322313437995572L ^ 0x6231] = argument;
        // ConstantCallSite fixes the target for good, so the handle chosen here is the one every
        // later invocation through this cell uses.
        return toCallSite(createMethodHandle(args));
    }

    /**
     * Allocates stringKey with a computed length and writes sixteen computed index/value pairs
     * into it. Each value is an int expression narrowed by a (byte) cast to its low eight bits. An
     * index not written stays zero, and a repeated index would overwrite its earlier value.
     * Calling the method again replaces the array instead of editing the old one.
     */
    public static void initPayloadBytes() {
        stringKey = new byte[0x524e ^ 0x525e];
        // The (byte) cast discards everything above bit seven, so expressions differing only in
        // higher bits store the same byte.
        stringKey[0x221c ^ 0x221a] = (byte) (0xffff9823 ^ (int) 4155557038438508513L);
        stringKey[(int) -2282188957867296685L ^ 0x3859] = (byte) (0x2d7 ^ (int) 4220993261784793795L);
        stringKey[0x5ec2 ^ 0x5ecd] = (byte) (0xffff811b ^ 0x7e99);
        stringKey[(int) -7382924137578099862L ^ 0xb66] = (byte) (0x19e1 ^ 0x198d);
        stringKey[0x3391 ^ 0x339c] = (byte) (0xffffd28c ^ (int) 7164314867761950008L);
        stringKey[0x26f2 ^ 0x26f9] = (byte) (0x116 ^ (int) 1695505423190196489L);
        stringKey[0x44fc ^ 0x44f5] = (byte) (0xbb6 ^ (int) -5741969398957077533L);
        stringKey[0x359 ^ (int) -6815931885491846310L] = (byte) (0x44f8 ^ 0x4492);
        stringKey[0x37c6 ^ 0x37c2] = (byte) (0x2594 ^ 0x2588);
        stringKey[(int) 5056576825644298156L ^ 0x2fa4] = (byte) (0xffff8931 ^ (int) -1439554144334481708L);
        stringKey[0x2769 ^ 0x2768] = (byte) (0x3dc3 ^ (int) 2785160036597382601L);
        stringKey[0x6944 ^ (int) -3162630805138675382L] = (byte) ((int) -7616185499345997230L ^ 0x3215);
        stringKey[0x191d ^ 0x191f] = (byte) (0x27ec ^ (int) 6223963840233613222L);
        stringKey[0x6c61 ^ (int) 6555705237275962465L] = (byte) ((int) -6826440356205161089L ^ 0xffffeac2);
        stringKey[0x544d ^ (int) 5075010206803448906L] = (byte) ((int) -6528824634698091161L ^ 0xffffcad6);
        stringKey[0x7dc6 ^ (int) 3554445733656559043L] = (byte) (0x380e ^ (int) -5880402328120444862L);
    }

    /**
     * Turns the parsed descriptor fields into a MethodHandle. One field, parsed as an int, picks
     * the kind of find; others give the owner class, the method name, a method descriptor resolved
     * through another named class's loader, and the caller class for findSpecial. The found handle
     * is then adapted with asType to the MethodType that ddd stored.
     */
    public static Object createMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Arguments follow findHandle's order: kind, lookup, owner, name, type, caller.
            // Class.forName initialises the classes it loads. asType throws
            // WrongMethodTypeException when the found handle cannot be converted to the requested
            // type, and the parse throws NumberFormatException if the kind field is not an
            // integer.
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[0x6188 ^ 0x618b]), args[0x72b1 ^ 0x72b5], Class.forName((String) args[0x5549 ^ (int) -1215371699185232567L]), args[0x9c7 ^ 0x9c6], MethodType.fromMethodDescriptorString((String) args[0xf3 ^ 0xf1], Class.forName(args[(int) -6401441891883139436L ^ 0x3e90].toString()).getClassLoader()), Class.forName(args[0x5873 ^ (int) -1574598451675506569L].toString()))).asType((MethodType) args[0xd21 ^ 0xd24]);
        }
        catch (Throwable t) {
            // Plain rethrow. Java's precise rethrow rule lets this compile while declaring only
            // the checked exceptions that the try block can actually raise.
            throw t;
        }
    }

    /**
     * Called for each incoming custom-payload packet. A channel equal to the strings entry tested
     * first takes priority and ends processing. Otherwise the channel is looked up in
     * INVALID_CHANNELS, and a hit is logged with its stored text. A channel matching neither
     * causes no action.
     */
    @Override
    public void handle(VPacketPlayInCustomPayload packet) {
        // readPrefix returns getChannel() from the packet directly. Its call-site cell is filled
        // on first use, but the channel value does not come from that site.
        String channel = readPrefix(packet);
        // A match on this strings entry logs it, flags the check and returns, so
        // INVALID_CHANNELS is not consulted for that packet.
        if (hasFlag(channel, strings[(int) 1997122508028922181L ^ 0x4963])) {
            // Sends one fixed strings entry through the sendText site, with this check instance as
            // the first argument.
            sendText(this, strings[0x5bd8 ^ (int) -5126413603762578433L]);
            // The boolean is the result of comparing the XOR expression with zero. It goes to the
            // setEnabled site together with this instance.
            setEnabled(this, (0x23ad ^ 0x23ac) != 0);
            return;
        }
        // valueOf calls Map.get directly, so a channel with no entry gives null and the packet
        // passes without any call.
        String description = (String) valueOf(INVALID_CHANNELS, channel);
        if (description != null) {
            // Logs the text stored for the matched channel. logText is linked from the same
            // descriptor text and type as sendText, but in a separate cell.
            logText(this, description);
            // As in the first branch, the boolean comes from a comparison with zero. setActive
            // shares its descriptor text and type with setEnabled, but sits in a separate cell.
            setActive(this, ((int) 7986247608215548671L ^ 0x32fe) != 0);
        }
    }

    /**
     * Chooses the find method from an Integer kind: one value selects findStatic, a second selects
     * findVirtual, and any other value falls to findSpecial with the caller class. The Object
     * parameters are cast to Lookup, Class, String and MethodType, so a field of the wrong type
     * throws ClassCastException.
     */
    public static Object findHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // The conditional is nested, so the second comparison runs only when the first fails.
        // findSpecial is the default for every other kind and also needs private access to the
        // caller class through the lookup.
        return ((Integer) kind).intValue() == (0x100b ^ (int) 5902056917571735779L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) refc, (String) name, (MethodType) type) : (((Integer) kind).intValue() == (0x42eb ^ (int) -145774209388247010L) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refc, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) refc, (String) name, (MethodType) type, (Class) caller));
    }

    /**
     * The cast throws ClassCastException for anything that is not a MethodHandle, and
     * ConstantCallSite rejects a null target with NullPointerException.
     */
    public static Object toCallSite(Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    // Each site is linked once through ddd and cached in its own slot.
    private static void runFirst() {
        // Cell 0 is read first. A non-null cell means linking has already run, whether it
        // succeeded or failed.
        CallSiteCache entry = CallSiteCache.cells.get(0);
        if (entry == null) {
            try {
                // Linking gets the ddd bootstrap from lookupDddHandle(), then passes this class's
                // lookup, the descriptor text and voidType(). keep stores the new entry only if
                // the cell is still empty.
                entry = CallSiteCache.keep(0, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514553556e6d305665775745596f6b547437307a47454a4355706435775749",
                        voidType()), null);
            } catch (LinkageError error) {
                // A failed link is cached as well, so each later call rethrows the same
                // LinkageError from get() instead of trying again.
                entry = CallSiteCache.keep(0, null, error);
            }
        }
        // invokeExact needs the call's static type to equal the site type exactly: no arguments
        // and a void result, as voidType() declares.
        try {
            ((CallSite) entry.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // pass rethrows any throwable unchanged, including checked ones, and the throw keyword
            // here satisfies the compiler's flow analysis.
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Returns the ddd MethodHandle cached in cell 1, which every other helper uses as its
     * bootstrap. It is found with findStatic on this class using resolveType(), which matches
     * ddd's three Object parameters and Object result. Reflective failures go through
     * CallSiteCache.failure, which turns them into the matching LinkageError, such as
     * NoSuchMethodError for NoSuchMethodException, and that error is cached.
     */
    private static MethodHandle lookupDddHandle() {
        CallSiteCache entry = CallSiteCache.cells.get(1);
        if (entry == null) {
            try {
                // If another thread stores cell 1 first, keep discards this lookup and returns
                // that thread's entry, so all callers share one handle.
                entry = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(CustomPayloadA.class, "ddd", resolveType()), null);
            } catch (ReflectiveOperationException error) {
                entry = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(1, null, error);
            }
        }
        // get() throws the cached LinkageError if the lookup failed. Each helper calls this inside
        // its own try, so the error is then cached in the helper's cell as well.
        return (MethodHandle) entry.get();
    }

    /**
     * (Object, Object, Object) returning Object. It must match ddd's declaration for findStatic to
     * succeed, and the resolve helpers and decryptA to decryptG also pass it as their site type.
     */
    private static MethodType resolveType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * No parameters and a void result. runFirst and runSecond use it both to link and as the shape
     * of their invokeExact calls.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = new Class<?>[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Same steps as runFirst, with identical descriptor text and type, but cached in cell 2, so
     * this site is linked and cached on its own.
     */
    private static void runSecond() {
        CallSiteCache entry = CallSiteCache.cells.get(2);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(2, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514153556e6d305665775745596f6b547437307a47454a4355706435775749",
                        voidType()), null);
            } catch (LinkageError error) {
                // Caching the error here affects only cell 2. A failure in cell 0 does not stop
                // this helper from trying its own link.
                entry = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Exceptions thrown by the target itself are not cached. They propagate on every call,
            // unlike linkage failures.
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Final step of the static chain. It takes the builder returned by builderSite21 and returns
     * an ImmutableMap through the site in cell 3, typed by mapType(). Its descriptor text differs
     * from the put helpers' text, so it links a different target.
     */
    private static ImmutableMap buildMap(Object p0) {
        CallSiteCache entry = CallSiteCache.cells.get(3);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(3, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c32436b727a6d6c5677644861597a775655796238657434354e493171642f7a42313256465047396a75466e556379484e5958543278633876497a4a74653646583244416e3732786f714f767064777338566b534742344e746570733d",
                        mapType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            // invokeExact fixes the static return type to ImmutableMap, as mapType() declares, so
            // the cast only checks the reference the site hands back.
            return (ImmutableMap) ((CallSite) entry.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * One Object parameter and an ImmutableMap result. This matches buildMap's call exactly: one
     * Object argument and a cast to ImmutableMap.
     */
    private static MethodType mapType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(ImmutableMap.class, parameters);
    }

    /**
     * First link of the chain. It receives a new ImmutableMap.Builder and the first key and value
     * from strings, then returns the builder that putSecond receives. The site sits in cell 4,
     * typed by builderType().
     */
    private static ImmutableMap.Builder putFirst(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(4);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(4, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                // Once cell 4 holds an error, every later call fails at get() with that same error
                // instance.
                entry = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            // Arguments go through in the order they arrived: builder, key, value. invokeExact
            // demands three Object parameters and an ImmutableMap.Builder result, as builderType()
            // declares.
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object, Object, Object) returning ImmutableMap.Builder. It is shared by all eighteen put
     * and builderSite helpers, so changing it changes what CallSiteCache.site accepts for every
     * one of them.
     */
    private static MethodType builderType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(ImmutableMap.Builder.class, parameters);
    }

    /**
     * Second pair: takes the builder returned by putFirst plus the next key and value, using cell
     * 5. Its descriptor text is identical to putFirst's, and only the cell differs.
     */
    private static ImmutableMap.Builder putSecond(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(5);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(5, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                // If linking fails here, the static block's catch stops the chain at this point
                // and INVALID_CHANNELS is never assigned.
                entry = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Third pair, in cell 6. Its builder argument is the value putSecond returned, so the
     * key/value pairs enter the builder in chain order.
     */
    private static ImmutableMap.Builder putThird(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(6);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(6, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(6, null, error);
            }
        }
        // The builder object passes through unchanged as the first argument, so whatever the
        // target returns is what putFourth receives next.
        try {
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Fourth pair, in cell 7, fed by putThird's result. It follows the same cached-link pattern
     * with builderType().
     */
    private static ImmutableMap.Builder putFourth(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(7);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(7, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(7, null, error);
            }
        }
        // No result is cached. Only the linked site is reused, and each call invokes the target
        // again with new arguments.
        try {
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Fifth pair, in cell 8. Its result goes straight into putSixth.
     */
    private static ImmutableMap.Builder putFifth(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(8);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(8, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(8, null, error);
            }
        }
        // The cast to ImmutableMap.Builder matches the return type in builderType(), which
        // invokeExact requires.
        try {
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Sixth pair, in cell 9. Its result is the builder that builderSite10 receives.
     */
    private static ImmutableMap.Builder putSixth(Object p0, Object p1, Object p2) {
        CallSiteCache entry = CallSiteCache.cells.get(9);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(9, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                entry = CallSiteCache.keep(9, null, error);
            }
        }
        // A throwable from the target, such as a runtime failure while adding the pair, propagates
        // to the static block unchanged through pass.
        try {
            return (ImmutableMap.Builder) ((CallSite) entry.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }


    // Each site method links its call site into its own cell on first use, then invokes the linked target.
    private static ImmutableMap.Builder builderSite10(Object p0, Object p1, Object p2) {
        // Cell 10 holds the seventh pair's site. The builder arriving here is the one putSixth
        // returned.
        CallSiteCache linked = CallSiteCache.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(10,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                // Linking can fail in lookupDddHandle() or in site(). Either way a LinkageError
                // lands here and is cached for cell 10.
                linked = CallSiteCache.keep(10, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Eighth pair, in cell 11, fed by builderSite10. Its descriptor text and type match every
     * other put helper.
     */
    private static ImmutableMap.Builder builderSite11(Object p0, Object p1, Object p2) {
        CallSiteCache linked = CallSiteCache.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(11,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            // Static argument types are all Object, so the strings entries and the builder pass
            // without any cast at the call.
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Ninth pair, in cell 12, fed by builderSite11.
     */
    private static ImmutableMap.Builder builderSite12(Object p0, Object p1, Object p2) {
        CallSiteCache linked = CallSiteCache.cells.get(12);
        if (linked == null) {
            try {
                // keep's compareAndSet means that when two threads race, both continue with
                // whichever entry reached cell 12 first.
                linked = CallSiteCache.keep(12,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Tenth pair, in cell 13, fed by builderSite12.
     */
    private static ImmutableMap.Builder builderSite13(Object p0, Object p1, Object p2) {
        CallSiteCache linked = CallSiteCache.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(13,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(13, null, error);
            }
        }
        try {
            // The returned builder becomes the first argument of builderSite14 in the static
            // chain.
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Eleventh pair, in cell 14, fed by builderSite13.
     */
    private static ImmutableMap.Builder builderSite14(Object p0, Object p1, Object p2) {
        CallSiteCache linked = CallSiteCache.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(14,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                // Errors that are not LinkageErrors, such as OutOfMemoryError, skip this catch and
                // are not cached.
                linked = CallSiteCache.keep(14, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Twelfth pair, in cell 15, fed by builderSite14.
     */
    private static ImmutableMap.Builder builderSite15(Object p0, Object p1, Object p2) {
        CallSiteCache linked = CallSiteCache.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(15,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(15, null, error);
            }
        }
        try {
            // The target is called each time with the new key and value. Only the call site is
            // reused.
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Thirteenth pair, in cell 16, fed by builderSite15.
     */
    private static ImmutableMap.Builder builderSite16(Object p0, Object p1, Object p2) {
        CallSiteCache linked = CallSiteCache.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(16,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(16, null, error);
            }
        }
        try {
            // pass throws the original throwable. Its RuntimeException return type exists only so
            // this line can be written with throw.
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Fourteenth pair, in cell 17, fed by builderSite16.
     */
    private static ImmutableMap.Builder builderSite17(Object p0, Object p1, Object p2) {
        CallSiteCache linked = CallSiteCache.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(17,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                // A cached error is final for cell 17: nothing in this class clears a cell, so it
                // stays failed for the life of the class.
                linked = CallSiteCache.keep(17, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Fifteenth pair, in cell 18, fed by builderSite17.
     */
    private static ImmutableMap.Builder builderSite18(Object p0, Object p1, Object p2) {
        CallSiteCache linked = CallSiteCache.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(18,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(18, null, error);
            }
        }
        try {
            // Same invocation shape as the other builder helpers: three Object arguments and a
            // Builder result.
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Sixteenth pair, in cell 19, fed by builderSite18.
     */
    private static ImmutableMap.Builder builderSite19(Object p0, Object p1, Object p2) {
        CallSiteCache linked = CallSiteCache.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(19,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(19, null, error);
            }
        }
        try {
            // The cast to CallSite matches what CallSiteCache.site already verified before the
            // entry was stored.
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Seventeenth pair, in cell 20, fed by builderSite19.
     */
    private static ImmutableMap.Builder builderSite20(Object p0, Object p1, Object p2) {
        CallSiteCache linked = CallSiteCache.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(20,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(20, null, error);
            }
        }
        try {
            // The builder returned here goes to builderSite21, the last put step before buildMap.
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Eighteenth and last pair, in cell 21. Its result is the builder that buildMap turns into
     * INVALID_CHANNELS.
     */
    private static ImmutableMap.Builder builderSite21(Object p0, Object p1, Object p2) {
        CallSiteCache linked = CallSiteCache.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(21,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(21, null, error);
            }
        }
        try {
            // A failure here, or in buildMap, leaves INVALID_CHANNELS null, because the static
            // block swallows it.
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Turns Base64 text into bytes for decryptPayload: the first argument is the decoder from
     * decoderSite(), the second is the text. The site is in cell 22, typed by byteArraySiteType().
     */
    private static byte[] byteArraySite(Object p0, String p1) {
        CallSiteCache linked = CallSiteCache.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(22,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "41443532622f74447a6a55756a453935344d4f4e4e4534625a57323655743875442f42366566447738564d4f4f6d4e6873565033446a5844626b375a395a4e4d41443532622f7061327a496c6a56357334632f565a314632573079595a4d30394966524853364b66696a6854",
                        byteArraySiteType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(22, null, error);
            }
        }
        try {
            // The String parameter stays typed as String in the site type, so invokeExact receives
            // shortStr without widening to Object.
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object, String) returning byte[]. It must match byteArraySite's call exactly, including the
     * byte[] cast.
     */
    private static MethodType byteArraySiteType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Supplies the Base64.Decoder that byteArraySite uses. It takes no arguments and is linked in
     * cell 23. The decoder itself is not stored, so each call asks the target again.
     */
    private static Base64.Decoder decoderSite() {
        CallSiteCache linked = CallSiteCache.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(23,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "41443532622f74447a6a55756a453935344d4f4e4e43634e64322b32595041504a63643558506246314751504c5531636f6c665a43676a784a5448667a4e703243334231657278616c52346a3057677570344c2f5a516b775a47756e4466634f4e634e7554746e3169544e59",
                        decoderSiteType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(23, null, error);
            }
        }
        try {
            // With no arguments, the call type is just the Base64.Decoder return, as
            // decoderSiteType() declares.
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * No parameters and a Base64.Decoder result.
     */
    private static MethodType decoderSiteType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Five-argument copy helper that decryptPayload uses for the salt bytes, linked in cell 24.
     * The caller passes source, source offset, destination, destination offset and length, in that
     * order.
     */
    private static void arrayCopySite24(Object p0, int p1, Object p2, int p3, int p4) {
        CallSiteCache linked = CallSiteCache.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(24,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "41443532622f7461327a496c6a463568344e4c656253634e64322b32595041504939422f6565724631484154456c4a35744658734668474b51584c79304e6f76426a3575616670353244596e77586b6a327572525952772b4c324b30574e317a4463426e6666445367456b6a646c5a44683048625078546f586971676c413d3d",
                        arrayCopySiteType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object, int, Object, int, int) with a void result, shared by both copy helpers.
     */
    private static MethodType arrayCopySiteType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same descriptor text and type as arrayCopySite24, but in cell 25. decryptPayload uses it for
     * the cipher-input copy, so the two copies link independently.
     */
    private static void arrayCopySite25(Object p0, int p1, Object p2, int p3, int p4) {
        CallSiteCache linked = CallSiteCache.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(25,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "41443532622f7461327a496c6a463568344e4c656253634e64322b32595041504939422f6565724631484154456c4a35744658734668474b51584c79304e6f76426a3575616670353244596e77586b6a327572525952772b4c324b30574e317a4463426e6666445367456b6a646c5a44683048625078546f586971676c413d3d",
                        arrayCopySiteType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(25, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Produces the char[] that PBEKeySpec needs from decryptPayload's target text, linked in cell
     * 26 with charArraySiteType().
     */
    private static char[] charArraySite(Object p0) {
        CallSiteCache linked = CallSiteCache.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(26,
                        CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(),
                        "41443532622f7461327a496c6a46357334632f565a79634e64322b32595041504e73314f63504c552b6e4959506e6c44683048625078546f586a43362f66684e4f43686862594e38365731376b7a5568",
                        charArraySiteType()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(26, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object) returning char[], matching charArraySite's single argument and cast.
     */
    private static MethodType charArraySiteType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }


   // Each call site is bootstrapped on first use, kept in the cache, then invoked through its target.
   private static byte[] toBytes(Object c) {
      // Cell 27. It takes the generated SecretKey and returns the raw bytes that decryptPayload
      // wraps as the AES key.
      CallSiteCache cell = CallSiteCache.cells.get(27);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = toBytesType();
            cell = CallSiteCache.keep(27, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c33766658655978673664455777542f634f4e634e7554746e3133475565476d3574756c4c664f412f77656e6e7738504654516e5a62544a686b7a5430683945644c6f702b4b4f464d3d", type), null);
         } catch (LinkageError error) {
            // Bootstrap failures for cell 27 are cached here, so every later decryptPayload call
            // fails at the same point.
            cell = CallSiteCache.keep(27, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // The argument type is Object and the result is byte[], as toBytesType() declares. A
         // SecretKey passes in without a cast.
         return (byte[])target.invokeExact(c);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * (Object) returning byte[].
    */
   private static MethodType toBytesType() {
      Class[] parameterTypes = new Class[]{Object.class};
      return MethodType.methodType(byte[].class, parameterTypes);
   }

   /**
    * Derives the secret from the spec using the factory from getKeyFactory, linked in cell 28. The
    * spec keeps the static type KeySpec, so the site type declares KeySpec rather than Object.
    */
   private static SecretKey generateSecret(Object factory, KeySpec pbeKeySpec) {
      CallSiteCache cell = CallSiteCache.cells.get(28);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = generateSecretType();
            cell = CallSiteCache.keep(28, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c33766658655978673664455777542f773949645a69617572723658634c50465a45686c48664d69665162477a323964356a4744703051346442327a38553646347733387a616467747763327532513867314e747369612b5044324338684f6e6c647056505a5a3276755a336e6c78384d76435331356671465a6c51386e77583939352b336565564553556e6d3056657757455a4d304b617566", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(28, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // A spec that the factory cannot handle fails inside the target, and pass rethrows that
         // failure unchanged.
         return (SecretKey)target.invokeExact(factory, pbeKeySpec);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * (Object, KeySpec) returning SecretKey. A PBEKeySpec argument matches because the parameter is
    * declared as KeySpec.
    */
   private static MethodType generateSecretType() {
      Class[] parameterTypes = new Class[]{Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, parameterTypes);
   }

   /**
    * Obtains the SecretKeyFactory for the algorithm name that decryptPayload passes, linked in
    * cell 29. An algorithm the runtime lacks fails inside the target, is not cached, and so fails
    * again on each call.
    */
   private static SecretKeyFactory getKeyFactory(String algorithm) {
      CallSiteCache cell = CallSiteCache.cells.get(29);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = keyFactoryType();
            cell = CallSiteCache.keep(29, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c33766658655978673664455777542f773949645a69617572723658634c50465a45686c48664b41764d666d7a79794e686c4a77313362375a6738413971376d643535636555624173785a794747517367314c4d55324d642f4d326e594c4a79397470302f4b4b43324e586e3377314e353049547035534c52567a6a4d77327a5a5677644861597a7756557a7a6d42413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(29, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (SecretKeyFactory)target.invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * (String) returning SecretKeyFactory.
    */
   private static MethodType keyFactoryType() {
      Class[] parameterTypes = new Class[]{String.class};
      return MethodType.methodType(SecretKeyFactory.class, parameterTypes);
   }

   /**
    * Obtains the Cipher for the transformation string, linked in cell 30. The returned cipher
    * lives only in decryptPayload's local, so each call works on the instance returned for that
    * call.
    */
   private static Cipher getCipher(String algorithm) {
      CallSiteCache cell = CallSiteCache.cells.get(30);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = cipherType();
            cell = CallSiteCache.keep(30, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c337665585363414936636b4f485164732f464f6865662f6253386d345a4b324667746c5033446a5844626b375a395a4e4d41443532622f7061327a496c6a56357334632f565a31463254475330514e736b6263462f59655053314338704e6e426d734553424552445662487646374f67795757303d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(30, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // A transformation the runtime does not support fails here. The failure comes from the
         // target, so it is thrown again on every call.
         return (Cipher)target.invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * (String) returning Cipher.
    */
   private static MethodType cipherType() {
      Class[] parameterTypes = new Class[]{String.class};
      return MethodType.methodType(Cipher.class, parameterTypes);
   }

   /**
    * Initialises the cipher with a mode value, the key and the IV spec, linked in cell 31. The
    * mode stays a primitive int in the site type, so invokeExact must receive an int, not an
    * Integer.
    */
   private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec spec) {
      CallSiteCache cell = CallSiteCache.cells.get(31);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = initCipherType();
            cell = CallSiteCache.keep(31, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c337665585363414936636b4f485164732f464f6865636633507a3030344b47467467337a70644176755a336e6c7835527a447a7831664c784377334d4a7833516a33387a616467747763327532513867314e747369612b5044324338724d32646870312f4f4e432f7962477279793935304479315466724256675855553731397638735874536a6c754f542f7444773d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(31, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // Key and IV problems, such as a wrong key length or an IV of the wrong size, are raised
         // by the target during this call.
         target.invokeExact(cipher, mode, key, spec);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * (Object, int, Key, AlgorithmParameterSpec) with a void result. Integer.TYPE is the class
    * object for primitive int.
    */
   private static MethodType initCipherType() {
      Class[] parameterTypes = new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(Void.TYPE, parameterTypes);
   }

   /**
    * Passes the whole buffer through the cipher and returns the output bytes, linked in cell 32.
    */
   private static byte[] transformBytes(Object cipher, byte[] bytes) {
      CallSiteCache cell = CallSiteCache.cells.get(32);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = transformBytesType();
            cell = CallSiteCache.keep(32, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c337665585363414936636b4f485164732f464f686566507a67306d344c4d3031636f6c665a43676a784a5550526a2b42434a77313362375a673841397a6d7a776771673d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(32, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // The byte[] parameter and result match transformBytesType() exactly, so no conversion
         // happens at the call.
         return (byte[])target.invokeExact(cipher, bytes);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * (Object, byte[]) returning byte[].
    */
   private static MethodType transformBytesType() {
      Class[] parameterTypes = new Class[]{Object.class, byte[].class};
      return MethodType.methodType(byte[].class, parameterTypes);
   }

   /**
    * Fills one strings entry during initStrings, linked in cell 33. All three arguments reach the
    * target unchanged, and stringKey arrives as the byte[] argument.
    */
   private static String decryptString1(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(33);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            // The descriptor text is shared by every string helper. Only the cell index and, for
            // some groups, the site type differ.
            cell = CallSiteCache.keep(33, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(33, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // The static types (String, String, byte[]) and the String cast match stringType(), as
         // invokeExact requires.
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * (String, String, byte[]) returning String. It is the site type for decryptString1 to 12, the
    * decode helpers and the stringSite helpers, and it matches their parameter lists and casts.
    */
   private static MethodType stringType() {
      Class[] parameterTypes = new Class[]{String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, parameterTypes);
   }

   /**
    * Second string helper, in cell 34. It runs once from initStrings, which stores its result in
    * the table.
    */
   private static String decryptString2(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(34);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(34, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            // A cached failure in cell 34 does not affect cell 33, because each helper links and
            // caches on its own.
            cell = CallSiteCache.keep(34, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 35. Same pattern: link once with stringType(), then pass the three arguments through.
    */
   private static String decryptString3(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(35);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(35, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(35, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // The value returned here is stored by initStrings without further checks.
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 36. Its argument order is first string, second string, key bytes, matching initStrings'
    * call.
    */
   private static String decryptString4(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(36);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(36, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(36, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 37, linked from the shared descriptor text with stringType().
    */
   private static String decryptString5(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(37);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(37, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(37, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // A throwable from the target escapes initStrings and then the static block's try. There
         // a LinkageError or RuntimeException is swallowed.
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 38. initStrings calls it exactly once.
    */
   private static String decryptString6(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(38);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(38, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(38, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 39, in the same group and with the same site type as its neighbours.
    */
   private static String decryptString7(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(39);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(39, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(39, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // Nothing is retried on failure. The next call goes straight to the cached site.
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 40. Its result fills the table index computed in initStrings.
    */
   private static String decryptString8(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(40);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(40, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(40, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 41.
    */
   private static String decryptString9(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(41);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(41, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(41, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // Casting the result to String matches stringType()'s return, so invokeExact accepts the
         // call.
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 42. The key bytes argument is stringKey, so initPayloadBytes must have run first.
    */
   private static String decryptString10(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(42);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(42, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(42, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 43.
    */
   private static String decryptString11(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(43);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(43, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(43, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 44, the last helper in the decryptString group. After it, initStrings moves on to the
    * resolve helpers.
    */
   private static String decryptString12(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(44);
      if(cell == null) {
         try {
            MethodHandle bootstrap = lookupDddHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(44, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(44, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }


    /**
     * First resolve helper, in cell 45. It fills one strings entry and links from the shared
     * descriptor text, but with resolveType() as the site type.
     */
    private static String resolve44(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(45);
        if (cache == null) {
            try {
                // Lookup is taken here, inside this class, so the bootstrap resolves with this
                // class's access rights. Moving this line into another class would change what the
                // lookup can see. The text argument and resolveType() are passed unchanged to
                // the bootstrap.
                cache = CallSiteCache.keep(45, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(45, null, error);
            }
        }
        try {
            // Arguments pass through unchanged in the order key, verb, seed, the same order
            // initStrings uses.
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 46. Same shape as resolve44: resolveType() for linking, three arguments passed through.
     */
    private static String resolve45(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(46);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(46, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(46, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 47.
     */
    private static String resolve46(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(47);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(47, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(47, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 48. Each resolve helper's site is independent, so one cached failure leaves the others
     * untouched.
     */
    private static String resolve47(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(48);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(48, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(48, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 49.
     */
    private static String resolve48(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(49);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(49, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(49, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 50.
     */
    private static String resolve49(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(50);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(50, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 51. The seed argument is stringKey as passed by initStrings.
     */
    private static String resolve50(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(51);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(51, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(51, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 52.
     */
    private static String resolve51(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(52);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(52, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(52, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 53.
     */
    private static String resolve52(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(53);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(53, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(53, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 54.
     */
    private static String resolve53(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(54);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(54, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(54, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 55. Its result is stored in strings by initStrings.
     */
    private static String resolve54(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(55);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(55, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(55, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 56.
     */
    private static String resolve55(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(56);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(56, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(56, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 57.
     */
    private static String resolve56(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(57);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(57, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(57, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 58.
     */
    private static String resolve57(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(58);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(58, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(58, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 59.
     */
    private static String resolve58(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(59);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(59, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(59, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 60.
     */
    private static String resolve59(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(60);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(60, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(60, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 61.
     */
    private static String resolve60(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(61);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(61, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(61, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 62.
     */
    private static String resolve61(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(62);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(62, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(62, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 63, the last resolve helper. The decode helpers follow, starting at cell 64.
     */
    private static String resolve62(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(63);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(63, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(63, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }


    // Links the call site for its slot on first use, caches it (or the linkage error) and invokes it.
    private static String decode63(String first, String second, byte[] bytes) {
        // Cell 64. The cell is read once per call and replaced only while it is still null.
        CallSiteCache callSiteCache = CallSiteCache.cells.get(64);

        if (callSiteCache == null) {
            try {
                // The local takes whatever keep returns rather than the site just built, so later
                // calls and this one go through the same stored value. The lookup from this class
                // is passed along with lookupDddHandle() and the shared call site type.
                callSiteCache = CallSiteCache.keep(64, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(64, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 65. Like decode63, it links with stringType(), so its invokeExact call matches the site
     * type.
     */
    private static String decode64(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(65);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(65, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(65, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 66.
     */
    private static String decode65(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(66);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(66, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(66, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 67.
     */
    private static String decode66(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(67);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(67, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(67, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 68.
     */
    private static String decode67(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(68);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(68, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(68, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 69. A LinkageError from lookupDddHandle() is caught here too, because that call sits
     * inside the try.
     */
    private static String decode68(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(69);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(69, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(69, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 70.
     */
    private static String decode69(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(70);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(70, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(70, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 71.
     */
    private static String decode70(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(71);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(71, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(71, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 72.
     */
    private static String decode71(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(72);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(72, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(72, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 73.
     */
    private static String decode72(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(73);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(73, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(73, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 74. The call site type comes from stringType(), shared by every decode
     * method.
     */
    private static String decode73(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(74);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(74, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(74, null, linkageError);
            }
        }
        try {
            // The first and second strings and the bytes are forwarded in initStrings' order.
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 75.
     */
    private static String decode74(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(75);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(75, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(75, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 76.
     */
    private static String decode75(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(76);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(76, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(76, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 77.
     */
    private static String decode76(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(77);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(77, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(77, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 78.
     */
    private static String decode77(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(78);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(78, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(78, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 79.
     */
    private static String decode78(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(79);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(79, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(79, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 80.
     */
    private static String decode79(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(80);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(80, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(80, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 81.
     */
    private static String decode80(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(81);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(81, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(81, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 82, the last decode helper. The stringSite helpers continue from cell 83.
     */
    private static String decode81(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(82);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(82, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(82, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }


    // Each helper links its call site once, keeps it (or the linkage error) in a numbered cell, then invokes it.
    private static String stringSite0(String first, String second, byte[] data) {
        // Cell 83, the first stringSite helper, linked with stringType() from the shared
        // descriptor text.
        CallSiteCache callSiteCache = CallSiteCache.cells.get(83);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(83, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(83, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 84.
     */
    private static String stringSite1(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(84);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(84, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(84, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 85.
     */
    private static String stringSite2(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(85);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(85, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(85, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 86.
     */
    private static String stringSite3(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(86);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(86, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(86, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 87.
     */
    private static String stringSite4(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(87);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(87, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(87, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 88.
     */
    private static String stringSite5(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(88);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(88, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(88, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 89.
     */
    private static String stringSite6(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(89);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(89, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(89, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 90.
     */
    private static String stringSite7(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(90);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(90, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(90, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 91. Its result is stored in the table's zero index, the slot written with 0x25e9 ^
     * 0x25e9.
     */
    private static String stringSite8(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(91);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(91, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(91, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 92.
     */
    private static String stringSite9(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(92);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(92, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(92, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 93.
     */
    private static String stringSite10(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(93);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(93, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(93, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 94.
     */
    private static String stringSite11(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(94);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(94, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(94, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 95.
     */
    private static String stringSite12(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(95);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(95, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(95, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 96.
     */
    private static String stringSite13(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(96);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(96, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(96, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 97.
     */
    private static String stringSite14(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(97);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(97, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(97, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 98.
     */
    private static String stringSite15(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(98);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(98, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(98, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 99.
     */
    private static String stringSite16(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(99);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(99, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(99, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 100.
     */
    private static String stringSite17(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(100);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(100, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(100, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Cell 101, the last stringSite helper.
     */
    private static String stringSite18(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(101);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(101, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(101, null, linkageError);
            }
        }
        try {
            // The cast and the argument types must stay the same as in every other helper, because
            // the site is linked with the same stringType() here.
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }


    // Lazily linked call sites, one cell per site; a failed link is cached and rethrown on each use.
    private static final class CallSiteCache { static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(116); final Object value; final LinkageError error; CallSiteCache(final Object value, final LinkageError error) { this.value = value; this.error = error; } static CallSiteCache keep(final int call, final Object value, final LinkageError error) { cells.compareAndSet(call, null, new CallSiteCache(value, error)); return cells.get(call); } Object get() { if (this.error != null) { throw this.error; } return this.value; } static Object site(final MethodHandle bootstrap, final Object... arguments) { try { final Object result = bootstrap.invokeWithArguments(arguments); if (!(result instanceof CallSite)) { throw new ClassCastException(); } if (!((CallSite) result).getTarget().type().equals(arguments[2])) { throw new WrongMethodTypeException(); } return result; } catch (final Error error) { throw error; } catch (final Throwable wrapped) { throw new BootstrapMethodError(wrapped); } } static Object constant(final MethodHandle bootstrap, final Object... arguments) { try { if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) { throw new BootstrapMethodError(); } return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments)); } catch (final Error error) { throw error; } catch (final Throwable wrapped) { throw new BootstrapMethodError(wrapped); } } static LinkageError failure(final ReflectiveOperationException cause) { if (cause.getCause() instanceof LinkageError) { return (LinkageError) cause.getCause(); } LinkageError error = new IncompatibleClassChangeError(cause.getMessage()); if (cause instanceof IllegalAccessException) { error = new IllegalAccessError(cause.getMessage()); } if (cause instanceof NoSuchMethodException) { error = new NoSuchMethodError(cause.getMessage()); } if (cause instanceof NoSuchFieldException) { error = new NoSuchFieldError(cause.getMessage()); } error.initCause(cause.getCause() == null ? cause : cause.getCause()); return error; } @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(final Throwable t) throws T { throw (T) t; }}

    /**
     * Cell 102, first of decryptA to decryptG. It links with resolveType() from the shared
     * descriptor text and forwards its three arguments.
     */
    private static String decryptA(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(102);
        if (c == null) { try { c = CallSiteCache.keep(102, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(102, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Cell 103.
     */
    private static String decryptB(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(103);
        if (c == null) { try { c = CallSiteCache.keep(103, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(103, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Cell 104.
     */
    private static String decryptC(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(104);
        if (c == null) { try { c = CallSiteCache.keep(104, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(104, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Cell 105.
     */
    private static String decryptD(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(105);
        if (c == null) { try { c = CallSiteCache.keep(105, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(105, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Cell 106.
     */
    private static String decryptE(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(106);
        if (c == null) { try { c = CallSiteCache.keep(106, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(106, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Cell 107.
     */
    private static String decryptF(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(107);
        if (c == null) { try { c = CallSiteCache.keep(107, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(107, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Cell 108, the last string helper that initStrings calls.
     */
    private static String decryptG(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(108);
        if (c == null) { try { c = CallSiteCache.keep(108, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", resolveType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(108, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Returns the packet's channel name for handle(). The cell 109 site is linked and stored, but
     * the value comes from a direct getChannel() call, and the cell is never read through get(),
     * so a cached link error there is not rethrown.
     */
    private static String readPrefix(Object payload) {
        CallSiteCache data = CallSiteCache.cells.get(109);
        if (data == null) { try { data = CallSiteCache.keep(109, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323657386f394e6f78396566444e336e515a63565a65744658524f54627959586e7137395644487978305962686d327955757a5778383376544d59516b4a536c3279553834664b734e6a6476624b396c4964506d4e596e3257536451374962473779696464684244677658614645307a496c6d55424b354d66595669414d4d54666b446f4d3d", stringOfObjectType()), null); } catch (final LinkageError linkage) { data = CallSiteCache.keep(109, null, linkage); } }
        // The cast throws ClassCastException for anything other than a VPacketPlayInCustomPayload,
        // and pass rethrows it unchanged.
        try { return ((VPacketPlayInCustomPayload) payload).getChannel(); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * (Object) returning String. Only readPrefix uses it.
     */
    private static MethodType stringOfObjectType() { return MethodType.methodType(String.class, new Class<?>[]{Object.class}); }

    /**
     * Compares the channel with one strings entry using String.equals, so the match is exact and
     * case-sensitive. The cell 110 site is linked but not invoked. A null channel throws
     * NullPointerException at equals, while a null name simply gives false.
     */
    private static boolean hasFlag(Object packet, String name) {
        CallSiteCache v = CallSiteCache.cells.get(110);
        if (v == null) { try { v = CallSiteCache.keep(110, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "41443532622f7461327a496c6a46357334632f565a79634e64322b32595041504d645a736175665637476b654e3031636f6c665a43676a784a5654357838316852544e68594c495a3653677779324e2f71492f685454676f59573244664f6c7465354d3149513d3d", booleanOfObjectStringType()), null); } catch (final LinkageError linkage) { v = CallSiteCache.keep(110, null, linkage); } }
        try { return ((String) packet).equals(name); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * (Object, String) returning primitive boolean.
     */
    private static MethodType booleanOfObjectStringType() { return MethodType.methodType(boolean.class, new Class<?>[]{Object.class, String.class}); }

    /**
     * Called from handle()'s first branch with the check instance and a strings message, linked in
     * cell 111 with voidOfObjectStringType().
     */
    private static void sendText(Object packet, String text) {
        CallSiteCache x = CallSiteCache.cells.get(111);
        if (x == null) { try { x = CallSiteCache.keep(111, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585459515137624775445839557749395a6b642f33723658634c50465a45686837324e6950556244662f7839566e52517830664c7859335764723945424b354d66595669414d4d54666b446f4d3d", voidOfObjectStringType()), null); } catch (final LinkageError linkage) { x = CallSiteCache.keep(111, null, linkage); } }
        // Unlike readPrefix, hasFlag and valueOf, this helper really invokes its linked target, so
        // a cached link failure in cell 111 is rethrown here.
        try { ((CallSite) x.get()).getTarget().invokeExact(packet, text); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * (Object, String) with a void result, shared by sendText and logText.
     */
    private static MethodType voidOfObjectStringType() { return MethodType.methodType(void.class, new Class<?>[]{Object.class, String.class}); }

    /**
     * Passes the check instance and a boolean to the linked target in cell 112. Among the methods
     * shown, only handle()'s first branch calls it.
     */
    private static void setEnabled(Object packet, boolean value) {
        CallSiteCache w = CallSiteCache.cells.get(112);
        if (w == null) { try { w = CallSiteCache.keep(112, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f32665854595151376247755856395152454e56736538587336436777646c5a44683048625078546f58696d716c344d35", voidOfObjectBooleanType()), null); } catch (final LinkageError linkage) { w = CallSiteCache.keep(112, null, linkage); } }
        // The boolean stays primitive through invokeExact, matching voidOfObjectBooleanType().
        try { ((CallSite) w.get()).getTarget().invokeExact(packet, value); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * (Object, boolean) with a void result, shared by setEnabled and setActive.
     */
    private static MethodType voidOfObjectBooleanType() { return MethodType.methodType(void.class, new Class<?>[]{Object.class, boolean.class}); }

    /**
     * Looks up a key in a map for handle(). The cell 113 site is linked, but the lookup is a
     * direct Map.get, so a missing key gives null and does not throw.
     */
    private static Object valueOf(Object packet, Object value) {
        CallSiteCache y = CallSiteCache.cells.get(113);
        if (y == null) { try { y = CallSiteCache.keep(113, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "41443532622f74447a6a55756a454235342b767064777338566b53475564386f442f42366566447738564e43453270766f3165564d43504d616a6663784e466c435373374a356c6332796f6a6a5746352f634755547767315a5732684466634f4e634e7554746e31696a6c625a7a6b3d", objectOfObjectsType()), null); } catch (final LinkageError linkage) { y = CallSiteCache.keep(113, null, linkage); } }
        // The cast throws ClassCastException for anything that is not a Map, and a null map throws
        // NullPointerException at get.
        try { return ((Map) packet).get(value); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * (Object, Object) returning Object.
     */
    private static MethodType objectOfObjectsType() { return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class}); }

    /**
     * Records the text found in INVALID_CHANNELS, linked in cell 114. It uses the same descriptor
     * text and type as sendText, in a separate cell.
     */
    private static void logText(Object packet, String text) {
        CallSiteCache z = CallSiteCache.cells.get(114);
        if (z == null) { try { z = CallSiteCache.keep(114, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585459515137624775445839557749395a6b642f33723658634c50465a45686837324e6950556244662f7839566e52517830664c7859335764723945424b354d66595669414d4d54666b446f4d3d", voidOfObjectStringType()), null); } catch (final LinkageError linkage) { z = CallSiteCache.keep(114, null, linkage); } }
        try { ((CallSite) z.get()).getTarget().invokeExact(packet, text); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Last helper, in cell 115, the final index of the 116-cell cache. It uses the same descriptor
     * text and type as setEnabled and is called from handle()'s map-hit branch.
     */
    private static void setActive(Object buffer, boolean value) {
        CallSiteCache data = CallSiteCache.cells.get(115);
        if (data == null) { try { data = CallSiteCache.keep(115, CallSiteCache.site(lookupDddHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f32665854595151376247755856395152454e56736538587336436777646c5a44683048625078546f58696d716c344d35", voidOfObjectBooleanType()), null); } catch (final LinkageError linkage) { data = CallSiteCache.keep(115, null, linkage); } }
        // A cached linkage failure in cell 115 is rethrown here on each map hit, so the logText
        // call before it has already run.
        try { ((CallSite) data.get()).getTarget().invokeExact(buffer, value); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }
}
