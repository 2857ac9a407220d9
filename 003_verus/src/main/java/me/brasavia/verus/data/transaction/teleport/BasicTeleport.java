package me.brasavia.verus.data.transaction.teleport;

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
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayOutPosition;
import me.brasavia.verus.util.location.ILocationGround;

public class BasicTeleport implements ILocationGround
{
   public static String[] strings;
   private final double z;
   public static final boolean FLAG_A=true;
   public static byte[] stringIv;
   private final float pitch;
   public static final boolean FLAG_B=true;
   private final double y;
   private final double x;
   public static final boolean FLAG_C=true;
   private final float yaw;
   private final Set<VPacketPlayOutPosition.TeleportFlag> flags;

   static {
      callFirstInit();
      callSecondInit();
   }

   @Override
   public boolean isGround() {
      return false;
   }

   @Override
   public String toString() {
      return toString2(appendString3(appendObject4(appendString5(appendFloat6(appendString7(appendFloat8(appendString9(appendDouble10(appendString11(appendDouble12(appendString13(appendDouble14(appendString15(new StringBuilder(),
            BasicTeleport.strings[0x2492 ^ (int) -4107735240477236075L]), getX16(this)), BasicTeleport.strings[0x4242 ^ (int) 6959867161682657866L]),
            getY17(this)), BasicTeleport.strings[0x28af ^ (int) 5263070735747786918L]), getZ18(this)),
            BasicTeleport.strings[0x8c9 ^ (int) -842634242302146365L]), getPitch19(this)), BasicTeleport.strings[(int) 3520651779920366439L ^ 0xb6c]),
            getYaw20(this)), BasicTeleport.strings[(int) 8814181848205768952L ^ 0x38f4]), getFlags21(this)),
            BasicTeleport.strings[(int) -4224286084361614981L ^ 0x976]));
   }

   @Override
   public int hashCode() {
      int result = 1;
      final long xBits = doubleBits22(getX23(this));
      result = result * 59 + (int) (xBits >>> 32 ^ xBits);
      final long yBits = doubleBits24(getY25(this));
      result = result * 59 + (int) (yBits >>> 32 ^ yBits);
      final long zBits = doubleBits26(getZ27(this));
      result = result * 59 + (int) (zBits >>> 32 ^ zBits);
      result = result * 59 + floatBits28(getPitch29(this));
      result = result * 59 + floatBits30(getYaw31(this));
      final Set<VPacketPlayOutPosition.TeleportFlag> teleportFlags = getFlags32(this);
      result = result * 59 + ((teleportFlags == null) ? 43 : hashCode33(teleportFlags));
      return result;
   }

   @Override
   public float getPitch() {
      return this.pitch;
   }

   public static void initStringIv() {
      stringIv = new byte[0x262d ^ (int) -9065120290341640643L];
      stringIv[0x3de7 ^ (int) -1928127736774115863L] = (byte) (0xffffddd8 ^ 0x222e);
      stringIv[0x6d89 ^ 0x6d8f] = (byte) ((int) -2568362044684232799L ^ 0x17ed);
      stringIv[(int) -3150920538151443404L ^ 0x2435] = (byte) (0x3932 ^ 0x393b);
      stringIv[0x78db ^ (int) -2092229812859930401L] = (byte) ((int) -2816752450227129801L ^ 0xffffcda9);
      stringIv[0x4291 ^ (int) -1424191291129838948L] = (byte) ((int) -6148574171912722691L ^ 0xffffd902);
      stringIv[0x1c03 ^ (int) -9100693348380828663L] = (byte) (0xffffe021 ^ (int) 5470497203510321105L);
      stringIv[0xcf0 ^ (int) 828108778871196924L] = (byte) ((int) 7065742619539683390L ^ 0xffffc7c5);
      stringIv[(int) -7320760095195775175L ^ 0x3f3c] = (byte) (0x33e ^ 0x311);
      stringIv[0x3566 ^ 0x356d] = (byte) (0xfffffefa ^ (int) -2701872748052872916L);
      stringIv[0x4dc6 ^ (int) -3177211248445993521L] = (byte) ((int) 2670305039075004764L ^ 0x516d);
      stringIv[0x27f6 ^ 0x27f4] = (byte) ((int) 6860790649940103365L ^ 0xffffaf40);
      stringIv[0x1d4e ^ 0x1d4e] = (byte) (0xffff99d7 ^ (int) -6095570117951723994L);
      stringIv[0x2cee ^ (int) -2688251267863532314L] = (byte) ((int) -4398746058197283019L ^ 0x4f72);
      stringIv[0x811 ^ 0x812] = (byte) (0xffff9071 ^ 0x6ff3);
      stringIv[(int) -8648863407316925741L ^ 0x2d4] = (byte) (0xffffd72c ^ (int) 7802180840510728328L);
      stringIv[0x253a ^ 0x2535] = (byte) (0x6232 ^ (int) -7355814793631997363L);
   }

   public Set<VPacketPlayOutPosition.TeleportFlag> getFlags() {
      return this.flags;
   }

   protected boolean canEqual(final Object other) {
      return other instanceof BasicTeleport;
   }

   @Override
   public double getZ() {
      return this.z;
   }

   public boolean matches(final VPacketPlayInFlying packet) {
      return !packetCheck34(packet) && packetCheck35(packet) && packetCheck36(packet) && packetX37(packet) == this.x && packetY38(packet) == this.y && packetZ39(packet) == this.z && packetYaw40(packet) == this.yaw && packetPitch41(packet) == this.pitch;
   }

   public static String decrypt(final String encrypted, final String password, final byte[] iv) throws UnsupportedEncodingException {
      final byte[] data = decode42(decoder43(), encrypted);
      // filled below with the salt stored at the start of the decoded data
      final byte[] salt = new byte[16];
      final byte[] cipherText = new byte[data.length - 32];
      arraycopy44(data, 0, salt, 0, 16);
      arraycopy45(data, 32, cipherText, 0, data.length - 32);
      final PBEKeySpec spec = new PBEKeySpec(toCharArray46(password), salt, 57, 256);
      final byte[] keyBytes = getEncoded47(generateSecret48(keyFactory49("PBKDF2WithHmacSHA1"), spec));
      final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
      final Cipher cipher = cipher50("AES/CBC/PKCS5Padding");
      initCipher51(cipher, 2, keySpec, new IvParameterSpec(iv));
      final byte[] plain = doFinal52(cipher, cipherText);
      return new String(plain, "UTF-8");
   }

   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // parts: owner class, member name, descriptor, lookup kind, lookup, call site type
         return ((MethodHandle) findMethodHandle(Integer.parseInt((String) parts[3]), parts[4],
               Class.forName((String) parts[0]), parts[1],
               MethodType.fromMethodDescriptorString((String) parts[2],
               Class.forName(parts[4].toString()).getClassLoader()),
               Class.forName(parts[4].toString())))
               .asType((MethodType) parts[5]);
      } catch (Throwable e) {
         throw e;
      }
   }

   public BasicTeleport(final double x, final double y, final double z, final float yaw, final float pitch, final Set<VPacketPlayOutPosition.TeleportFlag> flags) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.yaw = yaw;
      this.pitch = pitch;
      this.flags = flags;
   }

   @Override
   public float getYaw() {
      return this.yaw;
   }

   public static Object byj(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      final StringBuilder raw = new StringBuilder();
      for (int i = 0; i < ((String) encoded).length(); i += 2) {
         raw.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
      }
      final byte[] cipher = Base64.getDecoder().decode(raw.toString());
      final byte[] output = new byte[cipher.length];
      // placeholder key bytes
      final byte[] key = new byte[16];
      for (int i = 0; i < cipher.length; i++) {
         final byte b = key[i % key.length];
         output[i] = (byte) (cipher[i] ^ b);
      }
      final Object[] parts = new Object[6];
      System.arraycopy(new String(output).split("auoi3xWl", 4), 0, parts, 0, 4);
      parts[4] = lookup;
      parts[5] = type;
      return toConstantCallSite(resolveHandle(parts));
   }

   public static Object toConstantCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle) handle);
   }

   public static void initStrings() {
      strings = new String[(int) -1539286931374860076L ^ 0x18da];
      strings[0x226c ^ 0x2265] = decryptString53("/LdWdkbhvlAz/tEYmoBXavEJhYKeL0ykRzHw1vv/9n9SjT8lPyA/sxDFWRZjF6YI",
            "J\ufffdU\ufffd\ufffd(", stringIv);
      strings[0x1ff7 ^ 0x1ff6] = decryptString54("qD4shU56rpoWBjKSP8j83fEJhYKeL0ykRzHw1vv/9n8brh/bqgBC1QYa82zMRalu",
            "\ufffdI\ufffdQ\ufffd\ufffd", stringIv);
      strings[0x7be8 ^ (int) 3602534558324521960L] = decryptString55("+LPux29TYucaDmaHscDaH/EJhYKeL0ykRzHw1vv/9n959ULCUVacCgUK/PNn+G0Qu1ZpPaXQHlgz8gWc6T5Sww==",
            "\ufffd\ufffd\ufffd=\ufffdQ", stringIv);
      strings[0x760e ^ 0x760a] = decryptString56("A0e4lrRCW8MQyxBnpMtr4PEJhYKeL0ykRzHw1vv/9n88tEwAzQfsQxLgD14/BJ/g",
            "H\ufffd|\ufffd\ufffd\ufffd", stringIv);
      strings[0x2424 ^ (int) 4365055355474945071L] = decryptString57("+teaBQ7vkpV0Vg3tMtt0wvEJhYKeL0ykRzHw1vv/9n84pIcz+S/DRmkptwpW2c9h",
            "?\ufffd\u000b\ufffd`0", stringIv);
      strings[(int) 8083729188147712966L ^ 0x53c1] = decryptString58("sqhrbYviAt7hGtN521NB6fEJhYKeL0ykRzHw1vv/9n/4C827r2nJUnOycGqc0mzE2pCx9k+3u1uKYe4iaFypDA==",
            "\u02e6;;tb", stringIv);
      strings[0x14bd ^ 0x14b8] = decryptString59("CPIalR24t3iYi+cmPhpCvPEJhYKeL0ykRzHw1vv/9n9BnrQjBFWY/5+92CCcIhlX",
            "|\ufffd\ufffd\ufffdYK", stringIv);
      strings[0x5767 ^ 0x576b] = decryptString60("ZLdNdeM9y5dLpuNGqlIMsPEJhYKeL0ykRzHw1vv/9n9HysHKulGwpGa994+6+lxF",
            "&`\ufffd\ufffd\ufffdm", stringIv);
      strings[(int) -139157408541832546L ^ 0xa96] = decryptString61("BdA8/UZ2GvhZn+xAXcEII/EJhYKeL0ykRzHw1vv/9n8v83K//AT+ihr6yyNUlnrH",
            "M\ufffdsM;l", stringIv);
      strings[0x2a28 ^ 0x2a2e] = decryptString62("Odg2/SAkgq1wf5bA26xIWfEJhYKeL0ykRzHw1vv/9n/NsqUNl47WrpdIfLRjScb5",
            "\u000f\ufffd~\ufffd\ufffdJ", stringIv);
      strings[0x7490 ^ (int) 5251843725595800723L] = decryptString63("pEpVlRtw4ZmfsClhxhCPT/EJhYKeL0ykRzHw1vv/9n/l3jA34jrSmnQWZb7i+W52",
            "\ufffd#\ufffd\ufffd\u0014n", stringIv);
      strings[0x5d90 ^ (int) -1120885897596740195L] = decryptString64("gaquwQYZsyvmvqqGwSaOOfEJhYKeL0ykRzHw1vv/9n8/qCkSyo18WICFbgJsTeHG",
            "/{\f\ufffd\ufffd", stringIv);
      strings[0x35f3 ^ 0x35f1] = decryptString65("iFtCqUBpgf4TNcVLFd3FkfEJhYKeL0ykRzHw1vv/9n/6gvH586YY14Z4tou868hu",
            "\u000b\ufffdz\ufffd\n\ufffd", stringIv);
      strings[(int) 7543862622358097590L ^ 0x4ebc] = decryptString66("EVOj6lIRiqHx/ZtdQRvfvvEJhYKeL0ykRzHw1vv/9n8iDzDLDBXQMu9x7BGOMawM",
            "\u0011\ufffd\ufffd\ufffd\ufffd\"", stringIv);
   }

   @Override
   public double getY() {
      return this.y;
   }

   @Override
   public boolean equals(final Object other) {
      if (other == this) {
         return true;
      }
      if (!(other instanceof BasicTeleport)) {
         return false;
      }
      final BasicTeleport teleport = (BasicTeleport) other;
      if (!canEqual67((Object) teleport, (Object) this)) {
         return false;
      }
      if (compareDoubles68(getX69(this), getX70(teleport)) != 0) {
         return false;
      }
      if (compareDoubles71(getY72(this), getY73(teleport)) != 0) {
         return false;
      }
      if (compareDoubles74(getZ75(this), getZ76(teleport)) != 0) {
         return false;
      }
      if (compareFloats77(getPitch78(this), getPitch79(teleport)) != 0) {
         return false;
      }
      if (compareFloats80(getYaw81(this), getYaw82(teleport)) != 0) {
         return false;
      }
      final Set<VPacketPlayOutPosition.TeleportFlag> thisFlags = getFlags83(this);
      final Set<VPacketPlayOutPosition.TeleportFlag> otherFlags = getFlags84(teleport);
      if (thisFlags == null) {
         if (otherFlags == null) {
            return true;
         }
      }
      else if (setEquals85(thisFlags, otherFlags)) {
         return true;
      }
      return false;
   }

   public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
         throws IllegalAccessException, NoSuchMethodException {
      return ((Integer) kind).intValue() == 105
            ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
            : ((Integer) kind).intValue() == 10687
            ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
            : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
   }

   @Override
   public double getX() {
      return this.x;
   }

  private static void callFirstInit() {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(0, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b346a613246396c69435942744d6d566e65794b6c44364f6b6c694a5a5674", voidType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodHandle bootstrapHandle() {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(BasicTeleport.class, "byj", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
  }

  private static MethodType voidType() {
    return MethodType.methodType(void.class);
  }

  private static void callSecondInit() {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(2, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b386a613246396c69435942744d6d566e65794b6c44364f6b6c694a5a5674", voidType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(2, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String toString2(Object builder) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(3, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e5962474b6f466b32374b33427064644133706c6d445747772b37676c547144522f49586a454e7168467148747966366b69417167336357636e33512b6a573873354f43453d", toStringType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(3, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType toStringType() {
    return MethodType.methodType(String.class, Object.class);
  }

  private static StringBuilder appendString3(Object builder, String value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(4, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a307838706a4e593569352f59484f4b433773596b6d466e4c65344a55366730667946347844616f52616837636e2b70496e75384b334a716364646a72682b555a6a4e756b436b492b58516d4f513d3d", appendStringType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(4, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType appendStringType() {
    return MethodType.methodType(StringBuilder.class, Object.class, String.class);
  }

  private static StringBuilder appendObject4(Object builder, Object value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(5, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a307838706a4e593569352f59484f4b463630416e6d78304c65344a55366730667946347844616f52616837636e2b70496e75384b334a716364646a72682b555a6a4e756b436b492b58516d4f513d3d", appendObjectType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(5, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType appendObjectType() {
    return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
  }

  private static StringBuilder appendString5(Object builder, String value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(6, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a307838706a4e593569352f59484f4b433773596b6d466e4c65344a55366730667946347844616f52616837636e2b70496e75384b334a716364646a72682b555a6a4e756b436b492b58516d4f513d3d", appendStringType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(6, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuilder appendFloat6(Object builder, float value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(7, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a30592f6979395976794d78596e584c502b41356a333170654b4148544b4175656d746d6e6a6d36425a49386545477264416e2f65696b3d", appendFloatType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(7, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType appendFloatType() {
    return MethodType.methodType(StringBuilder.class, Object.class, float.class);
  }

  private static StringBuilder appendString7(Object builder, String value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(8, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a307838706a4e593569352f59484f4b433773596b6d466e4c65344a55366730667946347844616f52616837636e2b70496e75384b334a716364646a72682b555a6a4e756b436b492b58516d4f513d3d", appendStringType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(8, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuilder appendFloat8(Object builder, float value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(9, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a30592f6979395976794d78596e584c502b41356a333170654b4148544b4175656d746d6e6a6d36425a49386545477264416e2f65696b3d", appendFloatType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(9, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuilder appendString9(Object builder, String value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(10, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a307838706a4e593569352f59484f4b433773596b6d466e4c65344a55366730667946347844616f52616837636e2b70496e75384b334a716364646a72682b555a6a4e756b436b492b58516d4f513d3d", appendStringType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(10, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuilder appendDouble10(Object builder, double value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(11, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a30512f6979395976794d78596e584c502b41356a333170654b4148544b4175656d746d6e6a6d36425a49386545477264416e2f65696b3d", appendDoubleType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(11, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType appendDoubleType() {
    return MethodType.methodType(StringBuilder.class, Object.class, double.class);
  }

  private static StringBuilder appendString11(Object builder, String value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(12, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a307838706a4e593569352f59484f4b433773596b6d466e4c65344a55366730667946347844616f52616837636e2b70496e75384b334a716364646a72682b555a6a4e756b436b492b58516d4f513d3d", appendStringType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(12, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuilder appendDouble12(Object builder, double value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(13, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a30512f6979395976794d78596e584c502b41356a333170654b4148544b4175656d746d6e6a6d36425a49386545477264416e2f65696b3d", appendDoubleType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(13, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuilder appendString13(Object builder, String value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(14, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a307838706a4e593569352f59484f4b433773596b6d466e4c65344a55366730667946347844616f52616837636e2b70496e75384b334a716364646a72682b555a6a4e756b436b492b58516d4f513d3d", appendStringType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(14, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuilder appendDouble14(Object builder, double value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(15, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a30512f6979395976794d78596e584c502b41356a333170654b4148544b4175656d746d6e6a6d36425a49386545477264416e2f65696b3d", appendDoubleType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(15, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuilder appendString15(Object builder, String value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(16, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563595577554b556d653378313044656d57594e59624865334e56796e4a6e393765387872747a32584a307838706a4e593569352f59484f4b433773596b6d466e4c65344a55366730667946347844616f52616837636e2b70496e75384b334a716364646a72682b555a6a4e756b436b492b58516d4f513d3d", appendStringType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(16, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double getX16(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(17, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a6270417058717732526d3968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(17, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType doubleGetterType() {
    return MethodType.methodType(double.class, Object.class);
  }

  private static double getY17(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(18, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773252323968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(18, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double getZ18(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(19, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773252473968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(19, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static float getPitch19(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(20, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170587177325232396a78433267413868335633727662482b6f4e33466e4a3930506f31764c4f546768", floatGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(20, null, error);
      }
    }
    try {
      return (float) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType floatGetterType() {
    return MethodType.methodType(float.class, Object.class);
  }

  private static float getYaw20(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(21, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a6270417058717732546d6467786a43754835526d4d3236514b5248674248393765387872747a3258506a41672f33493d", floatGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(21, null, error);
      }
    }
    try {
      return (float) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static Set getFlags21(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(22, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773257474a31776975754835526d4d3236514b524867446e52765973523375683653597939466f6a4543714464785a79666444364e62797a6b3449513d3d", setGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(22, null, error);
      }
    }
    try {
      return (Set) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType setGetterType() {
    return MethodType.methodType(Set.class, Object.class);
  }

  private static long doubleBits22(double value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(23, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243646f73466a6d317363365977567142785a6c6c3477546536434a647156486d4c4b6c6575414864365a3851746f415049643164363777455167794e7259583257494a6747796a3831", doubleToLongType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(23, null, error);
      }
    }
    try {
      return (long) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType doubleToLongType() {
    return MethodType.methodType(long.class, double.class);
  }

  private static double getX23(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(24, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a6270417058717732526d3968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(24, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static long doubleBits24(double value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(25, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243646f73466a6d317363365977567142785a6c6c3477546536434a647156486d4c4b6c6575414864365a3851746f415049643164363777455167794e7259583257494a6747796a3831", doubleToLongType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(25, null, error);
      }
    }
    try {
      return (long) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double getY25(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(26, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773252323968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(26, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static long doubleBits26(double value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(27, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243646f73466a6d317363365977567142785a6c6c3477546536434a647156486d4c4b6c6575414864365a3851746f415049643164363777455167794e7259583257494a6747796a3831", doubleToLongType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(27, null, error);
      }
    }
    try {
      return (long) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double getZ27(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(28, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773252473968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(28, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static int floatBits28(float value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(29, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243646f6b476c4735306437497155506f3653574a7979546575487139675358697a423143394d58393765387872747a32584a30592f6a69524d70697374646b504a61663966", floatToIntType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(29, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType floatToIntType() {
    return MethodType.methodType(int.class, float.class);
  }

  private static float getPitch29(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(30, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170587177325232396a78433267413868335633727662482b6f4e33466e4a3930506f31764c4f546768", floatGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(30, null, error);
      }
    }
    try {
      return (float) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static int floatBits30(float value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(31, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243646f6b476c4735306437497155506f3653574a7979546575487139675358697a423143394d58393765387872747a32584a30592f6a69524d70697374646b504a61663966", floatToIntType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(31, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static float getYaw31(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(32, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a6270417058717732546d6467786a43754835526d4d3236514b5248674248393765387872747a3258506a41672f33493d", floatGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(32, null, error);
      }
    }
    try {
      return (float) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static Set getFlags32(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(33, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773257474a31776975754835526d4d3236514b524867446e52765973523375683653597939466f6a4543714464785a79666444364e62797a6b3449513d3d", setGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(33, null, error);
      }
    }
    try {
      return (Set) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static int hashCode33(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(34, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477872656e334a647077506a32353165613532515a3475646d396e7a5275674470357564586d75646b47654c6a596e586351746f41504964316436396e55503858553d", intGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(34, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType intGetterType() {
    return MethodType.methodType(int.class, Object.class);
  }

  private static boolean packetCheck34(Object packet) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(35, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c493246366f74633335313058612f4335686b5a574b3061322b5a4933316c636445496f777543526d3551717a78517079562f6533764d613763396c325a7a55625571544b636d663374377a477533505a636e4b55796d4d46616763575a5a654a526f2b564c4d", booleanGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(35, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType booleanGetterType() {
    return MethodType.methodType(boolean.class, Object.class);
  }

  private static boolean packetCheck35(Object packet) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(36, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c493246366f74633335313058612f4335686b5a574b3061322b5a4933316c636445496f777543526d3551717a78517079562f6533764d613763396c325a7a52716732574c7774647a3173386a546e5136467564586d75646b47654c69382b49703176", booleanGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(36, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static boolean packetCheck36(Object packet) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(37, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c493246366f74633335313058612f4335686b5a574b3061322b5a4933316c636445496f777543526d3551717a78517079562f6533764d613763396c325a7a57716771557167336357636e33512b6a51744a5659574f6f4c4171784658492f4a4a4e672b413d3d", booleanGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(37, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double packetX37(Object packet) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(38, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c493246366f74633335313058612f4335686b5a574b3061322b5a4933316c636445496f777543526d3551717a78517079562f6533764d613763396c32686c5970386b544b59724c585a447958446d4c70703662332f305057366c637934344c4a493d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(38, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact(packet);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double packetY38(Object packet) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(39, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c493246366f74633335313058612f4335686b5a574b3061322b5a4933316c636445496f777543526d3551717a78517079562f6533764d613763396c32686c5970346b544b59724c585a447958446d4c70703662332f305057366c637934344c4a493d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(39, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact(packet);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double packetZ39(Object packet) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(40, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c493246366f74633335313058612f4335686b5a574b3061322b5a4933316c636445496f777543526d3551717a78517079562f6533764d613763396c32686c5970306b544b59724c585a447958446d4c70703662332f305057366c637934344c4a493d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(40, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact(packet);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static float packetYaw40(Object packet) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(41, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c493246366f74633335313058612f4335686b5a574b3061322b5a4933316c636445496f777543526d3551717a78517079562f6533764d613763396c32686c5970346b547167336357636e33512b6a51744a4a59574f6f4c4171784658492f4a4a4e672b413d3d", floatGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(41, null, error);
      }
    }
    try {
      return (float) ((CallSite) linked.get()).getTarget().invokeExact(packet);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static float packetPitch41(Object packet) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(42, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c493246366f74633335313058612f4335686b5a574b3061322b5a4933316c636445496f777543526d3551717a78517079562f6533764d613763396c32686c5970637354616f71663374377a477533505a636e4b56436d4d46616763575a5a654a526f2b564c4d", floatGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(42, null, error);
      }
    }
    try {
      return (float) ((CallSite) linked.get()).getTarget().invokeExact(packet);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static byte[] decode42(Object decoder, String value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(43, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477872656e334a646f304c69476f3249754d42584b6f74656d746d78433267413868335633716a4946716d4a6e747659636f782f424b73597968617253525071473179623372436435776569575a7563667873596f736a613246396c69435942736f2f4e693777", decodeType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(43, null, error);
      }
    }
    try {
      return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType decodeType() {
    return MethodType.methodType(byte[].class, Object.class, String.class);
  }

  private static Base64.Decoder decoder43() {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(44, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477872656e334a646f304c69476f3249715977567142785a6c6c34776a32374c70357362334b694e3169384c5863396250493035304f335a574667706d704d76537479495662454b3670637a79744563365171586177774a573968796a48384571786a4d536279", decoderType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(44, null, error);
      }
    }
    try {
      return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType decoderType() {
    return MethodType.methodType(Base64.Decoder.class);
  }

  private static void arraycopy44(Object source, int sourceIndex, Object target, int targetIndex, int length) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(45, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243647077546948746c65365977567142785a6c6c347843713943344a736232612b4a45796d4b79313251386c77677743616557453571795258726d3152624837414f377452736b4e716437456b4671556a63476b37366a716c443568374f312b4f62472b6f4e33466e4a3930506f31764c4f673d3d", arraycopyType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(45, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(source, sourceIndex, target, targetIndex, length);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType arraycopyType() {
    return MethodType.methodType(void.class, Object.class, int.class, Object.class, int.class, int.class);
  }

  private static void arraycopy45(Object source, int sourceIndex, Object target, int targetIndex, int length) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(46, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243647077546948746c65365977567142785a6c6c347843713943344a736232612b4a45796d4b79313251386c77677743616557453571795258726d3152624837414f377452736b4e716437456b4671556a63476b37366a716c443568374f312b4f62472b6f4e33466e4a3930506f31764c4f673d3d", arraycopyType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(46, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(source, sourceIndex, target, targetIndex, length);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static char[] toCharArray46(Object value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(47, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477879623372436470776569575a7563615977567142785a6c6c343054654d41707039515753314a45436f4e33466e4a3930506f304c5356454e33736970512b6a704a5969575662766464", charArrayType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(47, null, error);
      }
    }
    try {
      return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType charArrayType() {
    return MethodType.methodType(char[].class, Object.class);
  }

  private static byte[] getEncoded47(Object key) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(48, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071446f77625762634b4c73463156786c646255675459496e5a323968796a48384571786a5a334f7a414665714c587072634d51746f415049643164363732786969794e7259583257494a6747796a38324c76413d", byteArrayType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(48, null, error);
      }
    }
    try {
      return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType byteArrayType() {
    return MethodType.methodType(byte[].class, Object.class);
  }

  private static SecretKey generateSecret48(Object factory, KeySpec spec) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(49, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071446f77e61fd4efb7bb392a7539e3c8e1f1027af9c303ad2fc979540b2e3cee54771160f72fbee843de884ad638433d12f45bb8809a9ed4ed3b063ebe9ee15030f47e86741e1de37032373610e6aa66ca102f818e9b2f44cc8703faf8b993f903c614b076cfa10d23eee587f7bcc77e73599f2d3e5123337aa89d166827ffd24ffbe967e3a50f668b2409483358b1f5df6c8eff1627deeab726f266f77f7a1794a65292", generateSecretType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(49, null, error);
      }
    }
    try {
      return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType generateSecretType() {
    return MethodType.methodType(SecretKey.class, Object.class, KeySpec.class);
  }

  private static SecretKeyFactory keyFactory49(String algorithm) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(50, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071446f77625762634b4c73463156786c646255675459496e5a3068317869796747494a7564586d75646b47654c6e6c72594f77327642366159574e7a706a42576f48466d5758694e464b554c6a5734766571597258755952616e7839797a2f305137646c5957436d505261714d47642b594d70336e412b59665756696a4342416a794e39656e76584966514c6a6d42704a623853566668794b773d3d", keyFactoryType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(50, null, error);
      }
    }
    try {
      return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType keyFactoryType() {
    return MethodType.methodType(SecretKeyFactory.class, String.class);
  }

  private static Cipher cipher50(String transformation) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(51, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071446f77625762634b4c7346315578705a713867533667336357636e33512b6a445a3537535869304d56696e4958747659636f782f424b73597968617253525071473179623372436435776569575a756366787364614d6a61473973696a753945347437627a6d454c456d684a32773164644133706c6d445747776e3933413d", cipherType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(51, null, error);
      }
    }
    try {
      return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType cipherType() {
    return MethodType.methodType(Cipher.class, String.class);
  }

  private static void initCipher51(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(52, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071446f77625762634b4c7346315578705a713867533667336357636e33512b6a4135566d644865794b6c44364f6b6c69504f77557051754e6269396c6f695a4d75797471647a767550625a5274325668594b5a7153717768613378393053486747597471597a6d474b56366d4d486436664d674972686961596d56696f6a6471755364394e54337a4f626f466b6a783451617430436639364b513d3d", cipherInitType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(52, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType cipherInitType() {
    return MethodType.methodType(void.class, Object.class, int.class, Key.class, AlgorithmParameterSpec.class);
  }

  private static byte[] doFinal52(Object cipher, byte[] input) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(53, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071446f77625762634b4c7346315578705a713867533667336357636e33512b6a4470524a6158696d4b5669384c58633962504930357a47354a6c7455706a42576f48466d5758695561506c537a413d3d", doFinalType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(53, null, error);
      }
    }
    try {
      return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType doFinalType() {
    return MethodType.methodType(byte[].class, Object.class, byte[].class);
  }

  private static String decryptString53(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(54, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(54, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType decryptType() {
    return MethodType.methodType(String.class, String.class, String.class, byte[].class);
  }

  private static String decryptString54(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(55, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(55, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString55(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(56, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(56, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString56(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(57, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(57, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString57(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(58, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(58, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString58(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(59, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(59, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString59(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(60);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(60, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(60, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString60(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(61);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(61, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(61, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString61(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(62);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(62, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(62, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString62(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(63);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(63, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(63, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString63(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(64);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(64, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(64, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString64(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(65);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(65, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(65, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString65(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(66);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(66, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(66, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String decryptString66(String encrypted, String password, byte[] iv) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(67);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(67, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170584b776a613246396c69435942744e44616e65784a42616c493342704f2f597376514f56614474617253525071473179623372436435776569575a7563667765652b414f644739697848656a4335566f4c30577a4e31436e4a53567659636f782f424b73597a456d38673d3d", decryptType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(67, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(encrypted, password, iv);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static boolean canEqual67(Object a, Object b) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(68);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(68, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705771677357333968784453754835526d4d3236514b5247464b48393464596f3072675363494539307253426176586b33564858514e365a5a673168734a2f647a4166343d", objectPairToBooleanType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(68, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact((Object) a, (Object) b);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType objectPairToBooleanType() {
    return MethodType.methodType(boolean.class, Object.class, Object.class);
  }

  private static int compareDoubles68(double left, double right) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(69);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(69, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243646f73466a6d317363365977567142785a6c6c34786a6569477070395a5865794b6c44364f6b6c69504f456335694f61656d392f3944317570584d754f773d3d", compareDoublesType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(69, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact((double) left, (double) right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType compareDoublesType() {
    return MethodType.methodType(int.class, double.class, double.class);
  }

  private static double getX69(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(70);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(70, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a6270417058717732526d3968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(70, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double getX70(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(71);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(71, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a6270417058717732526d3968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(71, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static int compareDoubles71(double left, double right) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(72);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(72, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243646f73466a6d317363365977567142785a6c6c34786a6569477070395a5865794b6c44364f6b6c69504f456335694f61656d392f3944317570584d754f773d3d", compareDoublesType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(72, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact((double) left, (double) right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double getY72(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(73);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(73, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773252323968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(73, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double getY73(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(74);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(74, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773252323968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(74, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static int compareDoubles74(double left, double right) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(75);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(75, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243646f73466a6d317363365977567142785a6c6c34786a6569477070395a5865794b6c44364f6b6c69504f456335694f61656d392f3944317570584d754f773d3d", compareDoublesType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(75, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact((double) left, (double) right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double getZ75(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(76);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(76, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773252473968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(76, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static double getZ76(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(77);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(77, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773252473968796a48384571786a4b442b444a45796d4b79313251386c702f317a444f413d3d", doubleGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(77, null, error);
      }
    }
    try {
      return (double) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static int compareFloats77(float left, float right) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(78);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(78, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243646f6b476c4735306437497155506f3653574a33796a572f43346c7159574f6f4c4171784658496d55754e786867754f59476b6c76784a562b484972", compareFloatsType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(78, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact((float) left, (float) right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType compareFloatsType() {
    return MethodType.methodType(int.class, float.class, float.class);
  }

  private static float getPitch78(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(79);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(79, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170587177325232396a78433267413868335633727662482b6f4e33466e4a3930506f31764c4f546768", floatGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(79, null, error);
      }
    }
    try {
      return (float) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static float getPitch79(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(80);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(80, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a62704170587177325232396a78433267413868335633727662482b6f4e33466e4a3930506f31764c4f546768", floatGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(80, null, error);
      }
    }
    try {
      return (float) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static int compareFloats80(float left, float right) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(81);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(81, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "725352507147787962337243646f6b476c4735306437497155506f3653574a33796a572f43346c7159574f6f4c4171784658496d55754e786867754f59476b6c76784a562b484972", compareFloatsType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(81, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact((float) left, (float) right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static float getYaw81(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(82);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(82, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a6270417058717732546d6467786a43754835526d4d3236514b5248674248393765387872747a3258506a41672f33493d", floatGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(82, null, error);
      }
    }
    try {
      return (float) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static float getYaw82(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(83);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(83, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a6270417058717732546d6467786a43754835526d4d3236514b5248674248393765387872747a3258506a41672f33493d", floatGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(83, null, error);
      }
    }
    try {
      return (float) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static Set getFlags83(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(84);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(84, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773257474a31776975754835526d4d3236514b524867446e52765973523375683653597939466f6a4543714464785a79666444364e62797a6b3449513d3d", setGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(84, null, error);
      }
    }
    try {
      return (Set) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static Set getFlags84(Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(85);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(85, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "716941587053646f623372574d76396231586c6c5a4c49324636306a616d3836305371754249687559324b754b6c666e4e6e746963645533765237565457466c72695a7472433537666e76584c4b34666c47597a627041705871773257474a31776975754835526d4d3236514b524867446e52765973523375683653597939466f6a4543714464785a79666444364e62797a6b3449513d3d", setGetterType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(85, null, error);
      }
    }
    try {
      return (Set) ((CallSite) linked.get()).getTarget().invokeExact((Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static boolean setEquals85(Object b, Object a) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(86);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(86, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "7253525071477872656e334a647077506a32353165613532515a34756533396878445338433435676153572f456c5868446e5276597352336f7775566143395a70533963716a596c4a3037454c6141447948645865765a31442f4631", objectPairToBooleanType()), null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(86, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact((Object) b, (Object) a);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static final class CallSiteLinkage {

    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(87);

    final Object value; final LinkageError error;

    CallSiteLinkage(Object value, LinkageError error) { this.value = value; this.error = error; }

    static CallSiteLinkage keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new CallSiteLinkage(value, error)); return cells.get(index);
    }

    Object get() { if (error != null) throw error; return value; }

    static Object link(MethodHandle bootstrap, Object... args) { try {
      Object result = bootstrap.invokeWithArguments(args); if (!(result instanceof CallSite))
      throw new ClassCastException(); if (!((CallSite) result).getTarget().type().equals(args[2]))
      throw new WrongMethodTypeException(); return result; } catch (Error e) { throw e; } catch (Throwable e) { throw new BootstrapMethodError(e); } }

    static Object constant(MethodHandle bootstrap, Object... args) { try {
      if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
      throw new BootstrapMethodError(); return MethodHandles.identity((Class<?>) args[2])
      .invoke(bootstrap.invokeWithArguments(args)); } catch (Error e) { throw e; } catch (Throwable e) { throw new BootstrapMethodError(e); } }

    static LinkageError failure(ReflectiveOperationException cause) { if (cause.getCause() instanceof LinkageError)
      return (LinkageError) cause.getCause(); LinkageError failure = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) failure = new IllegalAccessError(cause.getMessage());
      if (cause instanceof NoSuchMethodException) failure = new NoSuchMethodError(cause.getMessage());
      if (cause instanceof NoSuchFieldException) failure = new NoSuchFieldError(cause.getMessage());
      failure.initCause(cause.getCause() == null ? cause : cause.getCause()); return failure; }

    static <T extends Throwable> RuntimeException pass(Throwable cause) throws T { throw (T) cause; }
  }
}
