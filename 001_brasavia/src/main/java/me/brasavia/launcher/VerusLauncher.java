/*
 * Bukkit entry point that stores itself in a static field on load and creates its data folder if
 * it is missing. On enable it logs one startup line and hands control to a VerusPlugin through the
 * VerusLaunch interface, and on disable it asks that same object to shut down. The static
 * initializer fills the integer table before the string table, because decoding reads it.
 */
package me.brasavia.launcher;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.brasavia.verus.VerusPlugin;

import org.bukkit.plugin.java.JavaPlugin;

public class VerusLauncher extends JavaPlugin {
   private static VerusLauncher plugin;
   private VerusLaunch launch;

   public static VerusLauncher getPlugin() {
      return plugin;
   }

   public void onLoad() {
      plugin = this;
      // The exists flag is turned into 1 or 0, so the folder is created only when it is missing.
      if (isZero(getDataFolder().exists() ? 1 : 0)) {
         getDataFolder().mkdir();
      }
   }

   public void onEnable() {
      this.getLogger().info(decodedStrings[intConstants[0]]);
      this.launch = new VerusPlugin();
      this.launch.launch(this);
   }

   public void onDisable() {
      this.launch.shutdown();
   }

   private static String[] decodedStrings;
   private static int[] intConstants;

   static {
      // Order matters: initStrings sizes its array from intConstants[1] and decodeString starts
      // its key index at intConstants[0], so both would throw a NullPointerException if the ints
      // were not set first.
      initInts();
      initStrings();
   }

   private static void initStrings() {
      decodedStrings = new String[intConstants[1]];
      decodedStrings[intConstants[0]] = decodeString("", "");
   }

   // Base64-decodes the input, then XORs it with the repeating key.
   private static String decodeString(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      // The key index keeps rising and is wrapped with modulo, so with a two-character key the
      // third decoded character is XORed with the first key character again.
      for (char c : encoded.toCharArray()) builder.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
      return String.valueOf(builder);
   }

   private static void initInts() {
      intConstants = new int[2];
      // 1 ^ 0x24 is 0x25 and 0x49 ^ 0x6c is also 0x25, so this is 0x25 & ~0x25, which is 0; the
      // next entry is the length of a one-character string, 1.
      intConstants[0] = (1 ^ 0x24) & ~(0x49 ^ 0x6c);
      intConstants[1] = " ".length();
   }

   private static boolean isZero(int i) {
      return i == 0;
   }
}
