package me.brasavia.verus.check.checks.payload;

import dev.google.common.collect.ImmutableMap;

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

@CheckInfo(
   type = CheckType.PAYLOAD,
   subType = "A",
   friendlyName = "Hacked Client",
   version = CheckVersion.RELEASE,
   maxViolations = 1,
   logData = true
)
public class CustomPayloadA extends Check implements PacketHandler {
   private static final Map<String, String> INVALID_CHANNELS;
   public static byte[] payloadBytes;
   public static String[] channelNames;

   static {
      // Fill the byte and string tables before the channel map reads them
      initPayloadBytes();
      initChannelNames();
      // The innermost call adds the first pair, so entries go in from first to eighteenth. Each
      // pair is a key and a value from channelNames.
      INVALID_CHANNELS = buildChannelMap(
         putEighteenthEntry(
            putSeventeenthEntry(
               putSixteenthEntry(
                  putFifteenthEntry(
                     putFourteenthEntry(
                        putThirteenthEntry(
                           putTwelfthEntry(
                              putEleventhEntry(
                                 putTenthEntry(
                                    putNinthEntry(
                                       putEighthEntry(
                                          putSeventhEntry(
                                             putSixthEntry(
                                                putFifthEntry(
                                                   putFourthEntry(
                                                      putThirdEntry(
                                                         putSecondEntry(
                                                            putFirstEntry(
                                                               new ImmutableMap.Builder<>(),
                                                               channelNames[0x6f53 ^ 0x6f7b], channelNames[(int) 6418425644270500779L ^ 0x3b82]),
                                                            channelNames[(int) 7196692800845389194L ^ 0x1da0], channelNames[0x17b2 ^ (int) 8150174647204190105L]),
                                                         channelNames[(int) 305024140660716236L ^ 0x32e0], channelNames[0x4c85 ^ (int) 7623435666134682792L]),
                                                      channelNames[(int) 8103182916097416681L ^ 0x1dc7], channelNames[0x1944 ^ (int) 9008377699277740395L]),
                                                   channelNames[0x70a9 ^ (int) 4332837220944736409L], channelNames[0x6314 ^ 0x6325]),
                                                channelNames[0x3368 ^ (int) -6892758250437987494L], channelNames[0x7b27 ^ (int) 2576957558438787860L]),
                                             channelNames[0x5380 ^ (int) 2041493063544624052L], channelNames[(int) -7012183642919123715L ^ 0x44c8]),
                                          channelNames[0x110d ^ (int) 7342560378527682875L], channelNames[0x3ce4 ^ 0x3cd3]),
                                       channelNames[0x1eea ^ (int) 1595174798177083090L], channelNames[0x1b19 ^ (int) 3968236407805188896L]),
                                    channelNames[0x3344 ^ (int) -4852764096119950466L], channelNames[0x4f89 ^ 0x4fb2]),
                                 channelNames[0x1bea ^ 0x1bd6], channelNames[0x1e22 ^ (int) -2249725816927674849L]),
                              channelNames[(int) 617089459296423299L ^ 0x4dbd], channelNames[(int) 7041280178038769664L ^ 0x83f]),
                           channelNames[0x6c4f ^ (int) 144555121576012815L], channelNames[0x263e ^ (int) -2629358221034248577L]),
                        channelNames[0x2934 ^ (int) -8471084798150956682L], channelNames[0x318a ^ 0x31c9]),
                     channelNames[(int) -8843594248105227424L ^ 0xb24], channelNames[0x19a7 ^ 0x19e2]),
                  channelNames[(int) 826917204619435311L ^ 0x1d69], channelNames[0x69d7 ^ 0x6990]),
               channelNames[0x3554 ^ (int) 2105446926173353244L], channelNames[0x492a ^ 0x4963]),
            channelNames[0x605 ^ 0x64f], channelNames[(int) -4168946637638448997L ^ 0x48d0]));
   }

   /**
    * Decodes Base64 input laid out as a fixed-length salt prefix followed by AES ciphertext. The
    * caller's salt argument is used only as the IV. It must be 16 bytes, or cipher init throws
    * InvalidAlgorithmParameterException.
    */
   public static String decryptPayload(String shortStr, String target, byte[] salt) throws UnsupportedEncodingException {
      byte[] decode_bytes = (byte[]) decodeBase64(base64Decoder(), shortStr);
      // salt placeholder
      byte[] salt2 = new byte[(int) -3772491194525778251L ^ 0x7ea5];
      // Decoded input shorter than the prefix makes this length negative and throws
      // NegativeArraySizeException.
      byte[] padd = new byte[decode_bytes.length - (0x6314 ^ 0x6334)];
      // The prefix becomes the PBKDF2 salt. Everything after it, from the same offset, is the
      // ciphertext in padd.
      copySaltBytes(decode_bytes, 0x2934 ^ 0x2934, salt2, 0x373d ^ (int) -3169956112380184771L, 0x6363 ^ (int) 692568106454770547L);
      copyCipherBytes(decode_bytes, 0x6fe3 ^ (int) -8918409477435134013L, padd, 0x7e82 ^ (int) 6641184123077557890L,
            decode_bytes.length - ((int) -2986122054593394746L ^ 0x47e6));
      // The arguments are password, salt, iteration count and key length in bits. An encryptor
      // must use the same four values to get the same key. The length must be a valid AES key
      // size, or the cipher rejects the key.
      PBEKeySpec pbekeyspec = new PBEKeySpec((char[]) toChars(target), salt2, 0x3706 ^ 0x37b1, 0x5639 ^ 0x5739);
      byte[] pbkdf2 = (byte[]) encodedKey(generateSecretKey(keyFactory("PBKDF2WithHmacSHA1"), pbekeyspec));
      SecretKeySpec secret = new SecretKeySpec(pbkdf2, "AES");
      Cipher cipher = cipherInstance("AES/CBC/PKCS5Padding");
      // the third argument is the IV
      initCipher(cipher, 0x3b2d ^ (int) -1060390226670634193L, secret, new IvParameterSpec(salt));
      // A wrong key or target usually fails here with BadPaddingException. A wrong IV only garbles
      // the first block, without an exception.
      byte[] result_bytes = (byte[]) finishCipher(cipher, padd);
      // The charset-name constructor is the only source of the declared
      // UnsupportedEncodingException. UTF-8 is always present on the Java platform.
      return new String(result_bytes, "UTF-8");
   }

}
