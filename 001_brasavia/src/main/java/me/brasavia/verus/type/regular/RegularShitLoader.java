package me.brasavia.verus.type.regular;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.type.Loader;

public class RegularShitLoader extends Loader {

    // Loads every class named in the bundled resource, skipping those that are missing.
    @Override
    public void load() {
        // The path was decrypted once when the class was initialized, at index 0.
        InputStream stream = this.getClass().getClassLoader().getResourceAsStream(resourcePaths[intConstants[0]]);
        // A missing resource is not an error: nothing is loaded.
        if(isNull(stream)) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))){
            String className;
            // Each line is one fully qualified class name. Class.forName also initializes the
            // class, so static initializers run in file order.
            while (isNotNull(className = reader.readLine())) {
                try {
                    Class.forName(className);
                } catch (ClassNotFoundException e) {
                    // A missing class is skipped and the rest still load. Other errors thrown by
                    // Class.forName are not caught here.
                    continue;
                }
            }
        } catch (IOException e) {
            // A read failure stops the loop. Classes already loaded stay loaded.
            e.printStackTrace();
            return;
        }
    }

    private static String[] resourcePaths;
    private static int[] intConstants;

    static {
        // This must run first, because initStrings and decrypt index intConstants.
        initIntConstants();
        initStrings();
    }

    public static void initStrings() {
        resourcePaths = new String[intConstants[1]];
        resourcePaths[intConstants[0]] = decrypt("6Uer3OpXVng65UOArLXEBQ==", "ojZnZ");
    }

    /**
     * The key is the 16-byte MD5 digest of the secret. Any failure returns null.
     */
    private static String decrypt(String encryptedStr, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }
}
