package me.brasavia.verus.compat.v1_15_R1.packets;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayInCloseWindow;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_15_R1.PacketPlayInCloseWindow;

public class SPacketPlayInCloseWindow extends VPacketPlayInCloseWindow {

    private static int[] constants;

    private static String[] fieldNames;

    private static final Field window_field;

    static {
        initConstants();
        initFieldNames();
        window_field = SafeReflection.access(PacketPlayInCloseWindow.class, fieldNames[constants[0]]);
    }

    @Override
    public void accept(Object o) {
        this.accept((PacketPlayInCloseWindow) o);
    }

    public void accept(PacketPlayInCloseWindow packet) {
        this.window = (Integer) SafeReflection.fetch(window_field, packet);
    }

    private static void initFieldNames() {
        fieldNames = new String[constants[1]];
        fieldNames[constants[0]] = decrypt("pIY5F4W+4jQ=", "mTHOo");
    }

    private static String decrypt(final String encrypted, final String decryptionKey) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = '\u0001' & -('\u0011' & 'J');
        constants[1] = " ".length();
        constants[2] = "  ".length();
    }
}
