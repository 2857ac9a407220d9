package me.brasavia.verus.compat.v1_15_R1.packets;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_15_R1.PacketPlayInUseEntity;
import net.minecraft.server.v1_15_R1.Vec3D;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_15_R1.CraftWorld;
import org.bukkit.entity.Entity;

public class SPacketPlayInUseEntity extends VPacketPlayInUseEntity {

    public void accept(PacketPlayInUseEntity packet) {
        id = (Integer) SafeReflection.fetch(id_field, packet);
        // Maps the server enum to the shared one by ordinal, so both enums must declare their
        // constants in the same order; a longer server enum would throw
        // ArrayIndexOutOfBoundsException.
        action = EntityUseAction.values()[packet.b().ordinal()];
        if (isSameReference(action, EntityUseAction.INTERACT_AT)) {
            Vec3D hitVec;
            bodyX = (hitVec = packet.d()).x;
            bodyY = hitVec.y;
            bodyZ = hitVec.z;
        } else {
            bodyZ = 0;
            bodyY = 0;
            bodyX = 0;
        }
        fetchedEntity = intConstants[1] != 0;
    }

    @Override
    public void accept(Object obj) {
        accept((PacketPlayInUseEntity) obj);
    }

    @Override
    public Entity getEntity(World world) {
        Entity result = null;
        // The lookup runs only while fetchedEntity is false; afterwards the cached reference is
        // reused, even if a different world is passed.
        if (isZero(fetchedEntity ? 1 : 0)) {
            net.minecraft.server.v1_15_R1.Entity handle;
            // The world must be a CraftWorld or the cast throws. A missing entity is stored as an
            // empty WeakReference, so later calls return null without another lookup.
            if (isNull(handle = ((CraftWorld) world).getHandle().getEntity(id))) {
                entity = new WeakReference<>(null);
            } else {
                entity = new WeakReference<>(handle.getBukkitEntity());
            }
            // Table entry 2 is " ".length(), which is 1, so the flag becomes true after the first
            // lookup.
            fetchedEntity = intConstants[2] != 0;
        }
        if (isNull(entity)) {
            result = null;
        } else {
            // The weak reference can also yield null once the Bukkit entity has been
            // garbage-collected.
            result = entity.get();
        }
        return result;
    }

    private static final Field id_field;
    private static String[] decodedStrings;
    private static int[] intConstants;
    static {
        initIntConstants();
        initDecodedStrings();
        Class type = PacketPlayInUseEntity.class;
        // Table entry 0 is "  ".length(), which is 2, giving one slot per decrypted candidate
        // name.
        String[] names = new String[intConstants[0]];
        names[intConstants[1]] = decodedStrings[intConstants[1]];
        names[intConstants[2]] = decodedStrings[intConstants[2]];
        id_field = SafeReflection.access(type, names);
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[0]];
        decodedStrings[intConstants[1]] = decryptDes("QS6y6/kXavo=", "joBzd");
        decodedStrings[intConstants[2]] = decryptBlowfish("fIvVBbmEs2o=", "mRaBl");
    }

    // Decrypts a Base64 DES ciphertext with a key derived from the MD5 of the given key text
    private static String decryptDes(String encoded, String keyText) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE. The DES key is the MD5 digest cut to the length in
            // table entry 3, while Blowfish below takes the whole 16-byte digest.
            cipher.init(intConstants[0], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 Blowfish ciphertext with the MD5 of the given key text as key
    private static String decryptBlowfish(String encoded, String keyText) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[0], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean fetchedEntity;
    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = "  ".length();
        intConstants[1] = (0x59 ^ 0xd ^ (0xd3 ^ 0x9a) & ~(0xc3 ^ 0x8a)) & (0x96 ^ 0xb5 ^ (0xfc ^ 0x8b) ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = 0xfc ^ 0xa0 ^ (0x57 ^ 3);
    }

    private static boolean isSameReference(Object a, Object b) {
        return a == b;
    }

    private static boolean isNull(Object a) {
        return a == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }
}
