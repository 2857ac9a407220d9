/*
 * Copies an entity-teleport packet's entity id, x, y and z, yaw and pitch bytes and ground flag
 * into the fields inherited from the version-neutral wrapper, reading the packet's private members
 * by reflection. The static block must fill the constants table first, because the name table's
 * size and slots, the field lookups and the decoders' loop starts all index into it. Each name is
 * then decoded and each Field handle is resolved once and shared by every instance.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayOutEntityTeleport;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_15_R1.PacketPlayOutEntityTeleport;

public class SPacketPlayOutEntityTeleport extends VPacketPlayOutEntityTeleport {
    /**
     * Each handle is looked up by the name stored at its matching slot of fieldNames.
     */
    private static final Field id_field, x_field, y_field, z_field, yaw_field, pitch_field, ground_field;
    private static String[] fieldNames;
    /**
     * Slots 0 to 6 pick the name slot for each of the seven packet fields, and slot 7 sizes the
     * name table.
     */
    private static int[] constants;

    static {
        // initFieldNames and both decoders read constants, so calling this second would index a
        // null array.
        initConstants();
        initFieldNames();
        id_field = SafeReflection.access(PacketPlayOutEntityTeleport.class, fieldNames[constants[0x0000]]);
        x_field = SafeReflection.access(PacketPlayOutEntityTeleport.class, fieldNames[constants[0x0001]]);
        y_field = SafeReflection.access(PacketPlayOutEntityTeleport.class, fieldNames[constants[0x0002]]);
        z_field = SafeReflection.access(PacketPlayOutEntityTeleport.class, fieldNames[constants[0x0003]]);
        yaw_field = SafeReflection.access(PacketPlayOutEntityTeleport.class, fieldNames[constants[0x0004]]);
        pitch_field = SafeReflection.access(PacketPlayOutEntityTeleport.class, fieldNames[constants[0x0005]]);
        ground_field = SafeReflection.access(PacketPlayOutEntityTeleport.class, fieldNames[constants[0x0006]]);
    }

    public void accept(PacketPlayOutEntityTeleport teleport) {
        // Each fetched Object is cast to the boxed type of its packet field, so a field of another
        // type throws ClassCastException; yaw and pitch stay in their byte form.
        id = (Integer) SafeReflection.fetch(id_field, teleport);
        x = (Double) SafeReflection.fetch(x_field, teleport);
        y = (Double) SafeReflection.fetch(y_field, teleport);
        z = (Double) SafeReflection.fetch(z_field, teleport);
        yaw = (Byte) SafeReflection.fetch(yaw_field, teleport);
        pitch = (Byte) SafeReflection.fetch(pitch_field, teleport);
        ground = (Boolean) SafeReflection.fetch(ground_field, teleport);
    }

    @Override
    public void accept(Object o) {
        // An argument of any other packet type fails this cast.
        this.accept((PacketPlayOutEntityTeleport) o);
    }

    // Decodes the reflected field names of the packet
    private static void initFieldNames() {
        fieldNames = new String[constants[0x0007]];
        fieldNames[constants[0x0000]] = decodeXor("", "");
        fieldNames[constants[0x0001]] = decryptCipher("", "");
        fieldNames[constants[0x0002]] = decryptCipher("", "");
        fieldNames[constants[0x0003]] = decodeXor("", "");
        fieldNames[constants[0x0004]] = decryptCipher("", "");
        fieldNames[constants[0x0005]] = decodeXor("", "");
        fieldNames[constants[0x0006]] = decryptCipher("", "");
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        // The Base64 bytes become UTF-8 text before the XOR, so the key applies per char. Because
        // n and i start from the same constant and rise together, the key index is the char
        // position modulo key length: with a 3-char key, the char at position 4 uses key char 1.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] array = key.toCharArray();
        int n = constants[0x0000];
        char[] toCharArray = encoded.toCharArray();
        int length = toCharArray.length;
        int i = constants[0x0000];
        while (isLessThan(i, length)) {
            final char c = toCharArray[i];
            builder.append((char)(c ^ array[n % array.length]));
            ++n;
            "".length();
            ++i;
            "".length();
            if ((0xd4 ^ 0xb0 ^ (0xe ^ 0x6e)) <= 0) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    // Base64-decodes the input and decrypts it with a key derived from the digest of the given key
    private static String decryptCipher(String encrypted, String keyText) {
        try {
            // The digest of the key text becomes the raw key bytes, so a key text of any length
            // gives a key of the digest's fixed size.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            // Opmode 2 is Cipher.DECRYPT_MODE.
            instance.init(constants[0x0002], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // On any failure the name slot receives null.
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[0x8];
        constants[0x0000] = (0x15 ^ 0x1A) & ~(0x52 ^ 0x5D);
        constants[0x0001] = " ".length();
        constants[0x0002] = "  ".length();
        constants[0x0003] = "   ".length();
        constants[0x0004] = 0x59 ^ 0x5d;
        constants[0x0005] = 0x2b ^ 0x2e;
        constants[0x0006] = 0x3f ^ 0x66 ^ (0x4b ^ 0x14);
        constants[0x0007] = 0xdf ^ 0x9c ^ (4 ^ 0x40);
    }
}
