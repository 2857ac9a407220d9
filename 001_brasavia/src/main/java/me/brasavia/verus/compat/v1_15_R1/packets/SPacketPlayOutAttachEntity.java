package me.brasavia.verus.compat.v1_15_R1.packets;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayOutAttachEntity;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_15_R1.PacketPlayOutAttachEntity;

public class SPacketPlayOutAttachEntity extends VPacketPlayOutAttachEntity {

    public void accept(PacketPlayOutAttachEntity packet) {
        // leash is set from a table constant, not from the packet.
        leash = (byte)intConstants[0];
        entityId = (Integer) SafeReflection.fetch(entityIdField, packet);
        attachId = (Integer) SafeReflection.fetch(attachIdField, packet);
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayOutAttachEntity) obj);
    }

    private static final Field entityIdField;
    private static final Field attachIdField;
    private static String[] decodedStrings;
    private static int[] intConstants;
    static {
        // The constant table must be built first, because decryption reads the array size, cipher
        // mode and key length from it.
        initIntConstants();
        initDecodedStrings();
        entityIdField = SafeReflection.access(PacketPlayOutAttachEntity.class, decodedStrings[intConstants[0]]);
        attachIdField = SafeReflection.access(PacketPlayOutAttachEntity.class, decodedStrings[intConstants[1]]);
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[2]];
        decodedStrings[intConstants[0]] = decryptDes("y1+peaaHMUc=", "zfRBb");
        decodedStrings[intConstants[1]] = decryptDes("+PqBYpNgAbU=", "mRsaz");
    }

    // Decrypts a Base64 DES ciphertext with a key derived from the MD5 of the given key text
    private static String decryptDes(String encoded, String keyText) {
        try {
            // The 16-byte MD5 digest is cut to the length held in table entry 3 to form the DES
            // key.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Table entry 2 is "  ".length(), which is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = (0xd8 ^ 0xa4 ^ (0x11 ^ 0x5f)) & (193 + 59 - 140 + 135 ^ 170 + 169 - 316 + 174 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = 0x3b ^ 0x63 ^ (0x3c ^ 0x6c);
    }
}
