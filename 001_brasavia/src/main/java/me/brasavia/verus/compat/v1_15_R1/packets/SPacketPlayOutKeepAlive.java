/*
 * Reads a keep-alive packet's id through one reflected private field and stores it as a BigInteger
 * in the inherited id field. The static block fills the two-slot constants table first, then
 * decodes the single field name, then resolves the Field handle once for all instances; each later
 * step indexes the table, so this order is required.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.brasavia.verus.compat.packets.VPacketPlayOutKeepAlive;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_15_R1.PacketPlayOutKeepAlive;

public class SPacketPlayOutKeepAlive extends VPacketPlayOutKeepAlive {
    private static final Field id_field;
    private static String[] fieldNames;
    private static int[] constants;

    static {
        initConstants();
        initFieldNames();
        id_field = SafeReflection.access(PacketPlayOutKeepAlive.class, fieldNames[constants[0x0000]]);
    }

    public void accept(PacketPlayOutKeepAlive alive) {
        // The field is fetched as a boxed Long, so a field of another type throws
        // ClassCastException; BigInteger.valueOf keeps the full signed 64-bit value.
        id = BigInteger.valueOf((Long) SafeReflection.fetch(id_field, alive));
    }

    @Override
    public void accept(Object o) {
        this.accept((PacketPlayOutKeepAlive) o);
    }

    // Decodes the reflected field name of the packet
    private static void initFieldNames() {
        // Slot 1 sizes the name table and slot 0 is the one name's index, the same index the
        // static block reads.
        fieldNames = new String[constants[0x0001]];
        fieldNames[constants[0x0000]] = decodeXor("", "");
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        // As in the teleport wrapper, the key repeats: n and i start together, so the key index is
        // the char position modulo key length.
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
            if ((131 + 235 - 234 + 180 ^ 55 + 242 - 232 + 195) == ((SPacketPlayOutKeepAlive.constants[0] << " ".length() >> " ".length() | SPacketPlayOutKeepAlive.constants[0] << " ".length() & SPacketPlayOutKeepAlive.constants[0] << " ".length()) ^ " ".length())) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static void initConstants() {
        constants = new int[0x2];
        constants[0x0000] = (0x9 ^ 0x70) & ~(0x32 ^ 0x4B);
        constants[0x0001] = " ".length();
    }
}
