package me.brasavia.verus.compat.v1_8_R3.packets;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.packets.VPacketPlayOutAbilities;
import me.brasavia.verus.util.java.SafeReflection;

import net.minecraft.server.v1_8_R3.PacketPlayOutAbilities;

public class SPacketPlayOutAbilities extends VPacketPlayOutAbilities {
	public static byte[] keyBytes;
	private static Field walkSpeedField;

	private static Field flySpeedField;
	public static String[] encodedStrings;

	static {
		try {
			initStaticA();
			initStaticB();
			walkSpeedField = findFieldA(PacketPlayOutAbilities.class, encodedStrings[(int) -8310923182760521528L ^ 0x10ca]);
			flySpeedField = findFieldB(PacketPlayOutAbilities.class, encodedStrings[0x2619 ^ (int) -3618844464702806502L]);
		} catch (LinkageError | RuntimeException hidden) {
			// the hidden strings can't be decoded here: the table stays unfilled
		}
	}

	public static void initStrings() {
		encodedStrings = new String[(int) 3911928342877572342L ^ 0xcf2];
		encodedStrings[0x2f3 ^ 0x2f3] = decryptFirst("UwWKNZ3UZn9p/AFYmcYxJ32qPrTxUdzSLEKZQxE1fy3/lJonbgJhXKN2lzVsYKEJ",
				"\ufffdr\u007f/\ufffdS", keyBytes);
		encodedStrings[0x4f8f ^ 0x4f8c] = decryptSecond("q9lKdL2Mkmd+x8MQrJb7mX2qPrTxUdzSLEKZQxE1fy30D/LtgOp9HiJ29i4TxwJe",
				" \u0004W\ufffd\u0380", keyBytes);
		encodedStrings[0x6ea2 ^ (int) -1786342276398551392L] = decryptThird("Wkp0Fj5ep4BINwsaSIau632qPrTxUdzSLEKZQxE1fy2t2WPT7TGhsOvhVVc2+gVI",
				"$\ufffd\ufffd\ufffd\u069a", keyBytes);
		encodedStrings[(int) 5366441334318048983L ^ 0x26d6] = decryptFourth("wIEFMLGM8twQ7sUXvPauFn2qPrTxUdzSLEKZQxE1fy18UL05d1O9M3cJH+xtTm9r",
				"\ufffdO\ufffdD\"*", keyBytes);
	}

	public static Object findMethodHandle3(Object mode, Object lookup, Object owner, Object name, Object type, Object caller)
			throws IllegalAccessException, NoSuchMethodException {
		return ((Integer) mode).intValue() == ((int) 6189548825636513810L ^ 0x2b53)
				? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
				: ((Integer) mode).intValue() == (0x72ca ^ 0x48e8)
				? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
				: ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
	}

	public void accept(PacketPlayOutAbilities packet) {
		isInvulnerable = readInvulnerable(packet);
		isFlying = readFlying(packet);
		canFly = readCanFly(packet);
		canInstantlyBuild = readCanInstantlyBuild(packet);
		walkSpeed = toWalkSpeed((Float) readWalkSpeedField(walkSpeedField, packet));
		flySpeed = toFlySpeed((Float) readFlySpeedField(flySpeedField, packet));
	}

	@Override
	public void accept(Object packet) {
		applyAbilities(this, (PacketPlayOutAbilities) packet);
	}

	public static Object constantCallSite(Object handle) {
		return new ConstantCallSite((MethodHandle) handle);
	}

	// Bootstrap: decodes the hex/base64 descriptor, xors it and resolves the target handle from its parts.
	public static Object cdd(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0x7b9b ^ 0x7b9b; i < ((String) encoded).length(); i += 2) {
			stringBuilder.append((char) Integer.parseInt(((String) encoded)
					.substring(i, Math.min(i + (0x24c4 ^ 0x24c6), ((String) encoded).length())),
					0x54f6 ^ (int) -81092963983141658L));
		}

		byte[] decodedBytes = Base64.getDecoder().decode(stringBuilder.toString());
		byte[] decryptedBytes = new byte[decodedBytes.length];

		byte[] keyBytes = new byte[0x1826 ^ 0x1836];
		keyBytes[(int) 5904857721580049618L ^ 0x54d7] = (byte) (0x6f7a ^ 0x6f5d);
		keyBytes[0x1f3c ^ (int) -2751732855888404680L] = (byte) (0xfffff939 ^ 0x6cd);
		keyBytes[(int) -8770882972929724008L ^ 0x7193] = (byte) (0x6324 ^ (int) 1790358435892585288L);
		keyBytes[0x30f8 ^ 0x30f1] = (byte) ((int) 7048957092777971924L ^ 0xffffaf55);
		keyBytes[0x67b5 ^ 0x67ba] = (byte) ((int) -878421382986197400L ^ 0xffffe9bf);
		keyBytes[(int) -338792539341431622L ^ 0x5cbc] = (byte) (0x5309 ^ (int) 1473289299968414494L);
		keyBytes[0x562d ^ (int) -3179192757377804756L] = (byte) (0x6fd6 ^ (int) 8751149161572757451L);
		keyBytes[0x517c ^ (int) 1218950132792316278L] = (byte) ((int) -8989233118778998632L ^ 0x40c5);
		keyBytes[(int) -6988218060414894601L ^ 0x3df9] = (byte) ((int) 4848672358086500680L ^ 0xffff9eed);
		keyBytes[(int) 4636424042209871378L ^ 0x611] = (byte) (0xffffd562 ^ 0x2a9f);
		keyBytes[0x2552 ^ 0x2552] = (byte) ((int) -4798340186100436637L ^ 0x710e);
		keyBytes[(int) 1745992256948539981L ^ 0x1241] = (byte) (0x41ac ^ 0x41e5);
		keyBytes[0x1823 ^ (int) -449909523746908117L] = (byte) (0xffffea47 ^ 0x15c1);
		keyBytes[0x474f ^ (int) -5630263166513428664L] = (byte) ((int) -4303826340357855181L ^ 0xffffd797);
		keyBytes[0x21fa ^ 0x21f7] = (byte) (0x6ac5 ^ 0x6ab0);

		for (int i = (int) 3754248741842853992L ^ 0x2068; i < decodedBytes.length; i++) {
			byte keyByte = keyBytes[i % keyBytes.length];
			decryptedBytes[i] = (byte) (decodedBytes[i] ^ keyByte);
		}

		Object[] results = new Object[(int) 5948040538249764309L ^ 0x1dd3];
		String decryptedString = new String(decryptedBytes);
		String[] methodParts = decryptedString.split("PaoL8FJI", 0x73ec ^ 0x73e8);
		System.arraycopy(methodParts, 0x6fdc ^ 0x6fdc, results, 0x3943 ^ 0x3943,
				0x7adb ^ (int) 1081843360680934111L);
		results[0x32ee ^ 0x32ea] = lookup;
		results[(int) -3748636495192248747L ^ 0x2e50] = type;
		return constantCallSite(resolveHandle(results));
	}

	public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			return ((MethodHandle) findMethodHandle3(Integer.parseInt((String) parts[0x7f4d ^ (int) -7668588485518786738L]),
					parts[0x3073 ^ (int) -5764514064545861513L],
					Class.forName((String) parts[(int) 6227061413597177378L ^ 0x6622]), parts[0x5ce4 ^ 0x5ce5],
					MethodType.fromMethodDescriptorString((String) parts[(int) 4132710256260182024L ^ 0x700a],
							Class.forName(parts[0x59f ^ (int) 4731208412744910235L].toString()).getClassLoader()),
					Class.forName(parts[0x1d91 ^ (int) -420596230217785963L].toString())))
					.asType((MethodType) parts[0x4615 ^ (int) 1253581837079430672L]);
		} catch (Throwable e) {
			throw e;
		}
	}

	public static String decrypt(String encoded, String passphrase, byte[] iv) throws UnsupportedEncodingException {
		byte[] cipherBytes = (byte[]) toByteArray(base64Decoder(), encoded);
		byte[] keyBytes = new byte[(int) 6185587865062240342L ^ 0x7046];
		keyBytes[(int) -7083432778083054438L ^ 0x4c9e] = (byte) (0xfffff196 ^ 0xe77);
		keyBytes[0x7a65 ^ (int) 6306318837407054436L] = (byte) (0xffffa04e ^ (int) -4475273991635837045L);
		keyBytes[0x7553 ^ (int) 2246814426101478740L] = (byte) ((int) -5557564252253835966L ^ 0x2d7f);
		keyBytes[(int) 8983642510173689252L ^ 0x55a8] = (byte) (0xfffff96c ^ (int) -8413968218514782507L);
		keyBytes[(int) -8864460835611726572L ^ 0x2d12] = (byte) ((int) 8743280562443144941L ^ 0xffffb128);
		keyBytes[0x58b ^ 0x58b] = (byte) (0x495f ^ 0x4928);
		keyBytes[(int) 8933721912018734319L ^ 0xce1] = (byte) ((int) -749128724049293862L ^ 0xde0);
		keyBytes[0x5032 ^ 0x503a] = (byte) ((int) 1146751135546099944L ^ 0x48ad);
		keyBytes[(int) -3763427765559204278L ^ 0x664f] = (byte) (0xfffff917 ^ 0x6f6);
		keyBytes[0x2de5 ^ (int) -577806107859210778L] = (byte) (0xfffff2e4 ^ (int) -4030438598087013027L);
		keyBytes[0x607 ^ (int) 2644614004999194122L] = (byte) ((int) 2957914216926832464L ^ 0x6731);
		keyBytes[0x3cb2 ^ 0x3cb9] = (byte) ((int) -327488026504577895L ^ 0xffffc375);
		keyBytes[0x3373 ^ 0x3379] = (byte) (0xffff8986 ^ 0x7668);
		keyBytes[0x7535 ^ 0x7537] = (byte) ((int) -2373479960917567290L ^ 0xffffe776);
		keyBytes[0x57c5 ^ (int) 723768256426432458L] = (byte) (0xffff9ff4 ^ 0x601a);

		byte[] messageBytes = new byte[cipherBytes.length - (0x6f41 ^ (int) -5683776152624140447L)];

		copyHeader(cipherBytes, (int) -7560427722808216374L ^ 0x34ca, keyBytes, 0x39a3 ^ (int) 1418930424343706019L,
				(int) -6643491942149644638L ^ 0x1eb2);
		copyBody(cipherBytes, 0x4745 ^ 0x4765, messageBytes, 0x3ea3 ^ (int) 5962697264471228067L,
				cipherBytes.length - ((int) 3503782093274501256L ^ 0x50a8));

		char[] passwordChars = (char[]) toCharArray(passphrase);
		int iterationCount = 0x388d ^ 0x3800;
		int keyLength = (int) 2470406643960008415L ^ 0x4fdf;
		PBEKeySpec pbKeySpec = new PBEKeySpec(passwordChars, keyBytes, iterationCount, keyLength);

		SecretKeyFactory secretKeyFactory = (SecretKeyFactory) SPacketPlayOutAbilities.getKeyFactory("PBKDF2WithHmacSHA1");
		SecretKey secretKey = (SecretKey) generateSecret(secretKeyFactory, pbKeySpec);
		byte[] keyMaterial = (byte[]) getEncoded(secretKey);
		SecretKeySpec aesKeySpec = new SecretKeySpec(keyMaterial, "AES");

		String transformation = "AES/CBC/PKCS5Padding";
		Cipher aesCipher = (Cipher) getCipher(transformation);
		int cipherMode = 0x2762 ^ 0x2760;
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		initCipher(aesCipher, cipherMode, aesKeySpec, ivSpec);

		byte[] decryptedBytes = (byte[]) doFinal(aesCipher, messageBytes);
		String decryptedMessage = new String(decryptedBytes, "UTF-8");

		return decryptedMessage;
	}

	public static void initKeyBytes() {
		keyBytes = new byte[(int) -7912461109452338173L ^ 0xc13];
		keyBytes[0xfdf ^ 0xfd8] = (byte) (0xffff9c70 ^ (int) -5187928921399598174L);
		keyBytes[(int) 8641900797178688302L ^ 0x3324] = (byte) (0xffff9dc0 ^ 0x6259);
		keyBytes[0x6d9d ^ 0x6d93] = (byte) (0x2139 ^ (int) -6738391752815664826L);
		keyBytes[(int) -7586571669775312359L ^ 0x1a1f] = (byte) (0xffff81a4 ^ (int) 5518528630235364984L);
		keyBytes[0x4444 ^ 0x4446] = (byte) ((int) 1408228216245610215L ^ 0x66d9);
		keyBytes[0x4db2 ^ 0x4db3] = (byte) (0xffffb613 ^ (int) -436021862959396423L);
		keyBytes[0x59b ^ (int) -3695601908308769389L] = (byte) ((int) 2864771863928649962L ^ 0x38c6);
		keyBytes[(int) 1309577791028623314L ^ 0x77d1] = (byte) ((int) 234625009589426025L ^ 0xffffe8dd);
		keyBytes[(int) -4945532937287234406L ^ 0xc9e] = (byte) (0xffffe3d8 ^ 0x1c29);
		keyBytes[(int) -5358250569691553403L ^ 0x218e] = (byte) (0x3740 ^ (int) -1456930246279284989L);
		keyBytes[0x2695 ^ 0x2695] = (byte) (0x13b5 ^ (int) -9023273156961365048L);
		keyBytes[0x4c0e ^ 0x4c03] = (byte) (0x55f3 ^ (int) -293459382870452794L);
		keyBytes[(int) -3064660659791703848L ^ 0x50d4] = (byte) ((int) 158971351103721433L ^ 0x4fc8);
		keyBytes[0x3f4a ^ 0x3f45] = (byte) (0x2d61 ^ (int) 354974438514502988L);
		keyBytes[0x6f47 ^ 0x6f4e] = (byte) (0xeb9 ^ (int) -6630196750625796357L);
		keyBytes[0x339f ^ (int) 7248825715179664282L] = (byte) (0x3ff ^ 0x3ae);
	}

	private static void initStaticA() {
		CallSiteCache linked = CallSiteCache.cells.get(0);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(0,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"414867756b5a465264737231363231645a775041705268754c703662536d66463871387258525a4e2b6f56654d3343636c30787930505776446a776f46733679475531736e49316f59744448347a51414941484d7368354e595a4b34483148757a2b6b75504367613665387256306e563358464878656e4e5a536f44504a336b58673d3d",
								voidType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(0, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodHandle bootstrapHandle() {
		CallSiteCache linked = CallSiteCache.cells.get(1);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(1,
						MethodHandles.lookup().findStatic(SPacketPlayOutAbilities.class, "cdd", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		Class<?>[] paramTypes = {Object.class, Object.class, Object.class};
		return MethodType.methodType(Object.class, paramTypes);
	}

	private static MethodType voidType() {
		Class<?>[] paramTypes = {};
		return MethodType.methodType(void.class, paramTypes);
	}

	private static void initStaticB() {
		CallSiteCache linked = CallSiteCache.cells.get(2);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(2,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"414867756b5a465264737231363231645a775041705268754c703662536d66463871387258525a4e2b6f56654d3343636c30787930505776446a776f46733679475531736e49316f59744448347a51414941484d7368354e595a4b34483148757a2b6b76504367613665387256306e563358464878656e4e5a536f44504a336b58673d3d",
								voidType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(2, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static Field findFieldA(Class owner, String name) {
		CallSiteCache linked = CallSiteCache.cells.get(3);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(3,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"414867756b5a465264737231363231645a775041705268754c6f6941546e754b374f41724457636d784c4549543257626d454a30304f2f754d7a776f47756e764b31644a6e4a644563746631305477444255336a6e535131544a65565558614c3675417a4332593279625965626a75786e6b5a6878616e74504149755776616a483352756d73384f5738376e397a78444a52544c73454a765a5a7559516e545171636330435355526e6f634d636b7a46736d31656e4c5779",
								fieldLookupType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(3, null, error);
			}
		}
		try {
			return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType fieldLookupType() {
		Class<?>[] paramTypes = {Class.class, String.class};
		return MethodType.methodType(Field.class, paramTypes);
	}

	private static Field findFieldB(Class owner, String name) {
		CallSiteCache linked = CallSiteCache.cells.get(4);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(4,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"414867756b5a465264737231363231645a775041705268754c6f6941546e754b374f41724457636d784c4549543257626d454a30304f2f754d7a776f47756e764b31644a6e4a644563746631305477444255336a6e535131544a65565558614c3675417a4332593279625965626a75786e6b5a6878616e74504149755776616a483352756d73384f5738376e397a78444a52544c73454a765a5a7559516e545171636330435355526e6f634d636b7a46736d31656e4c5779",
								fieldLookupType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(4, null, error);
			}
		}
		try {
			return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static String decryptFirst(String code, String key, byte[] iv) {
		CallSiteCache linked = CallSiteCache.cells.get(5);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(5,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"414867756b5a465264737231363231645a775041705268754c703662536d66463871387258525a4e2b6f56654d3343636c30787930505776446a776f46733679475531736e49316f59744448347a51414941484d7368354e595a4b34483148757a2b6b73504367613665387256306e5675453132307565754d51306e456f7145475739706b354d635738376e397a78444a52544c73454a4f64492b645358436633634e3049434d5530375a43635747546b7768453050546f4d7774794a63533449535647743730664a4a633d",
								decryptType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(5, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(code, key, iv);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType decryptType() {
		Class<?>[] paramTypes = {String.class, String.class, byte[].class};
		return MethodType.methodType(String.class, paramTypes);
	}

	private static String decryptSecond(String code, String key, byte[] iv) {
		CallSiteCache linked = CallSiteCache.cells.get(6);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(6,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"414867756b5a465264737231363231645a775041705268754c703662536d66463871387258525a4e2b6f56654d3343636c30787930505776446a776f46733679475531736e49316f59744448347a51414941484d7368354e595a4b34483148757a2b6b73504367613665387256306e5675453132307565754d51306e456f7145475739706b354d635738376e397a78444a52544c73454a4f64492b645358436633634e3049434d5530375a43635747546b7768453050546f4d7774794a63533449535647743730664a4a633d",
								decryptType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(6, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(code, key, iv);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static String decryptThird(String code, String key, byte[] iv) {
		CallSiteCache linked = CallSiteCache.cells.get(7);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(7,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"414867756b5a465264737231363231645a775041705268754c703662536d66463871387258525a4e2b6f56654d3343636c30787930505776446a776f46733679475531736e49316f59744448347a51414941484d7368354e595a4b34483148757a2b6b73504367613665387256306e5675453132307565754d51306e456f7145475739706b354d635738376e397a78444a52544c73454a4f64492b645358436633634e3049434d5530375a43635747546b7768453050546f4d7774794a63533449535647743730664a4a633d",
								decryptType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(7, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(code, key, iv);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static String decryptFourth(String code, String key, byte[] iv) {
		CallSiteCache linked = CallSiteCache.cells.get(8);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(8,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"414867756b5a465264737231363231645a775041705268754c703662536d66463871387258525a4e2b6f56654d3343636c30787930505776446a776f46733679475531736e49316f59744448347a51414941484d7368354e595a4b34483148757a2b6b73504367613665387256306e5675453132307565754d51306e456f7145475739706b354d635738376e397a78444a52544c73454a4f64492b645358436633634e3049434d5530375a43635747546b7768453050546f4d7774794a63533449535647743730664a4a633d",
								decryptType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(8, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(code, key, iv);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static boolean readInvulnerable(Object packet) {
		CallSiteCache linked = CallSiteCache.cells.get(9);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(9,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"4133683030356c4f6563486c387a774b50567657736839725a592f6155536237767434505832636c784c5147654853746d455a75362f5031484134674763796a4248687a725a564957357a417978514e4752544b6d31566253725463446b3330352b34525641382f374f5a5a4a546a50",
								booleanGetterType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(9, null, error);
			}
		}
		try {
			return ((PacketPlayOutAbilities) packet).a();
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType booleanGetterType() {
		Class<?>[] paramTypes = {Object.class};
		return MethodType.methodType(boolean.class, paramTypes);
	}

	private static boolean readFlying(Object packet) {
		CallSiteCache linked = CallSiteCache.cells.get(10);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(10,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"4133683030356c4f6563486c387a774b50567657736839725a592f6155536237767434505832636c784c5147654853746d455a75362f5031484134674763796a4248687a725a564957357a417978514f4752544b6d31566253725463446b3330352b34525641382f374f5a5a4a546a50",
								booleanGetterType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(10, null, error);
			}
		}
		try {
			return ((PacketPlayOutAbilities) packet).b();
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static boolean readCanFly(Object packet) {
		CallSiteCache linked = CallSiteCache.cells.get(11);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(11,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"4133683030356c4f6563486c387a774b50567657736839725a592f6155536237767434505832636c784c5147654853746d455a75362f5031484134674763796a4248687a725a564957357a41797851504752544b6d31566253725463446b3330352b34525641382f374f5a5a4a546a50",
								booleanGetterType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(11, null, error);
			}
		}
		try {
			return ((PacketPlayOutAbilities) packet).c();
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static boolean readCanInstantlyBuild(Object packet) {
		CallSiteCache linked = CallSiteCache.cells.get(12);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(12,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"4133683030356c4f6563486c387a774b50567657736839725a592f6155536237767434505832636c784c5147654853746d455a75362f5031484134674763796a4248687a725a564957357a41797851494752544b6d31566253725463446b3330352b34525641382f374f5a5a4a546a50",
								booleanGetterType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(12, null, error);
			}
		}
		try {
			return ((PacketPlayOutAbilities) packet).d();
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static float toWalkSpeed(Object value) {
		CallSiteCache linked = CallSiteCache.cells.get(13);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(13,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e4e704c64737268727873414a68545268777879544d577962563743367534384742385579614949545747537542395237732b7064436f5a464d71625656744b744d55544c357930",
								floatGetterType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(13, null, error);
			}
		}
		try {
			return ((Float) value).floatValue();
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType floatGetterType() {
		Class<?>[] paramTypes = {Object.class};
		return MethodType.methodType(float.class, paramTypes);
	}

	private static Object readWalkSpeedField(Field field, Object packet) {
		CallSiteCache linked = CallSiteCache.cells.get(14);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(14,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"414867756b5a465264737231363231645a775041705268754c6f6941546e754b374f41724457636d784c4549543257626d454a30304f2f754d7a776f47756e764b31644a6d354654644d7a5734444967635450766e6b565261707943526a6a49352b3836517a735177377349666e5453736b3579794f4b364551596f41385434415878756d74746f6463376a34696c5859446e50746874384c3547565358434c79654d3343536f426e6f634d636b7a46736d31656e4c5779",
								fieldValueType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(14, null, error);
			}
		}
		try {
			return SafeReflection.fetch(field, packet);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType fieldValueType() {
		Class<?>[] paramTypes = {Field.class, Object.class};
		return MethodType.methodType(Object.class, paramTypes);
	}

	private static float toFlySpeed(Object value) {
		CallSiteCache linked = CallSiteCache.cells.get(15);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(15,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e4e704c64737268727873414a68545268777879544d577962563743367534384742385579614949545747537542395237732b7064436f5a464d71625656744b744d55544c357930",
								floatGetterType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(15, null, error);
			}
		}
		try {
			return ((Float) value).floatValue();
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static Object readFlySpeedField(Field field, Object packet) {
		CallSiteCache linked = CallSiteCache.cells.get(16);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(16,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"414867756b5a465264737231363231645a775041705268754c6f6941546e754b374f41724457636d784c4549543257626d454a30304f2f754d7a776f47756e764b31644a6d354654644d7a5734444967635450766e6b565261707943526a6a49352b3836517a735177377349666e5453736b3579794f4b364551596f41385434415878756d74746f6463376a34696c5859446e50746874384c3547565358434c79654d3343536f426e6f634d636b7a46736d31656e4c5779",
								fieldValueType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(16, null, error);
			}
		}
		try {
			return SafeReflection.fetch(field, packet);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static void applyAbilities(Object methodHandleHost, PacketPlayOutAbilities target) {
		CallSiteCache linked = CallSiteCache.cells.get(17);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(17,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"414867756b5a465264737231363231645a775041705268754c703662536d66463871387258525a4e2b6f56654d3343636c30787930505776446a776f46733679475531736e49316f59744448347a51414941484d7368354e595a4b34483148757a2b412b447977463059634d636b7a46736d31656a4d72764f42686d474d7935434835796e4a4a544f4e666a3879734a4f317254356a496c58362f484345664635656f3447426b5a784b3469614853386c6b35377a664c6f4f42397958504f4844484a4d78624a745870577975575665",
								applyType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(17, null, error);
			}
		}
		try {
			((SPacketPlayOutAbilities) methodHandleHost).accept(target);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType applyType() {
		Class<?>[] paramTypes = {Object.class, PacketPlayOutAbilities.class};
		return MethodType.methodType(void.class, paramTypes);
	}

	private static byte[] toByteArray(Object decoder, String text) {
		CallSiteCache linked = CallSiteCache.cells.get(18);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(18,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e4e7053593833717278384e4f68435434306c5a5a5a366251334c57317541794948457a3735344a65474f536b454a4878656e4e5a536f4450493262423378326e4e744c64737268726734594f787a4c7346593057372b6b526e6a6f767363584a5868426e653966",
								toBytesType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(18, null, error);
			}
		}
		try {
			return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType toBytesType() {
		Class<?>[] paramTypes = {Object.class, String.class};
		return MethodType.methodType(byte[].class, paramTypes);
	}

	private static Base64.Decoder base64Decoder() {
		CallSiteCache linked = CallSiteCache.cells.get(19);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(19,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e4e7053593833717278384e4f684354347a31386237484d59563374346551704b43775779724d49623143636d32737634737a49645555464838536844444a31695a314c4f4f626e386a686166564868736735795a4a6947484566463663316c4b674d386e655265",
								decoderType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(19, null, error);
			}
		}
		try {
			return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType decoderType() {
		Class<?>[] paramTypes = {};
		return MethodType.methodType(Base64.Decoder.class, paramTypes);
	}

	private static void copyHeader(Object src, int srcPos, Object dest, int destPos, int length) {
		CallSiteCache linked = CallSiteCache.cells.get(20);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(20,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e4e704c64737268727734564f674841756a31386237484d59563374352f4d764454415779716355545747537542395237732b704551596f41385434415878756d74746f6463376a34696c5841446e50746874384c3547565358434c79654d3343536f426e70346b4e4661746c5568626e4d444c4646523652673d3d",
								copyType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(20, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType copyType() {
		Class<?>[] paramTypes = {Object.class, int.class, Object.class, int.class, int.class};
		return MethodType.methodType(void.class, paramTypes);
	}

	private static void copyBody(Object src, int srcPos, Object dest, int destPos, int length) {
		CallSiteCache linked = CallSiteCache.cells.get(21);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(21,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e4e704c64737268727734564f674841756a31386237484d59563374352f4d764454415779716355545747537542395237732b704551596f41385434415878756d74746f6463376a34696c5841446e50746874384c3547565358434c79654d3343536f426e70346b4e4661746c5568626e4d444c4646523652673d3d",
								copyType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(21, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static char[] toCharArray(Object text) {
		CallSiteCache linked = CallSiteCache.cells.get(22);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(22,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e4e704c64737268727734594f787a4c734431386237484d595633743875346542436748354b556666486d746c5568626e4d444c464552674c75614844484a4d78624a745870577975575665",
								charsType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(22, null, error);
			}
		}
		try {
			return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType charsType() {
		Class<?>[] paramTypes = {Object.class};
		return MethodType.methodType(char[].class, paramTypes);
	}

	private static byte[] getEncoded(Object key) {
		CallSiteCache linked = CallSiteCache.cells.get(23);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(23,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e49774a644e622f38536b445a79624174423934644c6152586b66463663316c4b674d387772495a574736656d304e79774e62674d6942784d2b2b655254526276365247654f692b7878636c654547643731383d",
								encodedBytesType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(23, null, error);
			}
		}
		try {
			return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType encodedBytesType() {
		Class<?>[] paramTypes = {Object.class};
		return MethodType.methodType(byte[].class, paramTypes);
	}

	private static SecretKey generateSecret(Object factory, KeySpec keySpec) {
		CallSiteCache linked = CallSiteCache.cells.get(24);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(24,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e49774a644e622f38536b445a79624174423934644c6152586c484635665579486a416c784c67684a556133765542797975507a504267734a73433048336830725a564957357a417978524542522f456f51777963356958556d584e38766879487a6b517876676d65486d7568454a306e362f4e4e77302f464e3334446d39356a5942494f50666a3469384a50543741726c5a4e595a4b34483148757a37427056484648",
								secretKeyType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(24, null, error);
			}
		}
		try {
			return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, keySpec);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType secretKeyType() {
		Class<?>[] paramTypes = {Object.class, KeySpec.class};
		return MethodType.methodType(SecretKey.class, paramTypes);
	}

	private static SecretKeyFactory getKeyFactory(String algorithm) {
		CallSiteCache linked = CallSiteCache.cells.get(25);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(25,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e49774a644e622f38536b445a79624174423934644c6152586c484635665579486a416c784c67684a55613376554279304d2f764c68676f473861795058787673637868586532757a54634e5078534b7577787a5a394b6e5532584e364f5a6d52515566784b454d5a532b65686c356e304f6d7544676b714238436a4a6e683575355645593876302b4759384b427270377974585363584846413d3d",
								keyFactoryType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(25, null, error);
			}
		}
		try {
			return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType keyFactoryType() {
		Class<?>[] paramTypes = {String.class};
		return MethodType.methodType(SecretKeyFactory.class, paramTypes);
	}

	private static Cipher getCipher(String transformation) {
		CallSiteCache linked = CallSiteCache.cells.get(26);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(26,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e49774a644e622f38536b445a7a624d707756346371325653467563774d735543797742374c6b65615747546c304a4878656e4e5a536f4450493262423378326e4e744c64737268726734594f787a4c73465930544a6556555862637165497646546b4279766775644843566b565573394f667545565150502b7a765869343d",
								cipherType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(26, null, error);
			}
		}
		try {
			return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType cipherType() {
		Class<?>[] paramTypes = {String.class};
		return MethodType.methodType(Cipher.class, paramTypes);
	}

	private static void initCipher(Object cipher, int opmode, Key key, AlgorithmParameterSpec params) {
		CallSiteCache linked = CallSiteCache.cells.get(27);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(27,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e49774a644e622f38536b445a7a624d707756346371325653467563774d7355425363633059634d636b7a46736d31656a4d2f4e4e77302f4649716b434835316a353154626f764e3543525842522f456f51777963356958556d584e38766879487a6b517876677363576553686b356a7a4f76525042346f474d436a434739546a5a46454c493351305477444255336a6e5351734e4d584d46513d3d",
								initCipherType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(27, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(cipher, opmode, key, params);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType initCipherType() {
		Class<?>[] paramTypes = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
		return MethodType.methodType(void.class, paramTypes);
	}

	private static byte[] doFinal(Object cipher, byte[] input) {
		CallSiteCache linked = CallSiteCache.cells.get(28);
		if (linked == null) {
			try {
				linked = CallSiteCache.keep(28,
						CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(),
								"423378326e49774a644e622f38536b445a7a624d707756346371325653467563774d73554343597a7a4c6b4d635643636d32737634737a496454634c585036565058787673637868586532337457565565773d3d",
								doFinalType()), null);
			} catch (LinkageError error) {
				linked = CallSiteCache.keep(28, null, error);
			}
		}
		try {
			return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
		} catch (Throwable thrown) {
			throw CallSiteCache.pass(thrown);
		}
	}

	private static MethodType doFinalType() {
		Class<?>[] paramTypes = {Object.class, byte[].class};
		return MethodType.methodType(byte[].class, paramTypes);
	}

	// Holds a linked call site, or the linkage error it failed with, per cell.
	private static final class CallSiteCache {
		static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(29);
		final Object value;
		final LinkageError error;

		CallSiteCache(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static CallSiteCache keep(int cellIndex, Object value, LinkageError error) {
			cells.compareAndSet(cellIndex, null, new CallSiteCache(value, error));
			return cells.get(cellIndex);
		}

		Object get() {
			if (this.error != null) {
				throw this.error;
			}

			return this.value;
		}

		static Object site(MethodHandle bootstrap, Object... args) {
			try {
				Object found = bootstrap.invokeWithArguments(args);

				if (!(found instanceof CallSite)) {
					throw new ClassCastException();
				}

				if (!((CallSite) found).getTarget().type().equals(args[2])) {
					throw new WrongMethodTypeException();
				}

				return found;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static Object constant(MethodHandle bootstrap, Object... args) {
			try {
				if (bootstrap.type().parameterCount() < 2
						|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}

				return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static LinkageError failure(ReflectiveOperationException e) {
			if (e.getCause() instanceof LinkageError) {
				return (LinkageError) e.getCause();
			}

			LinkageError error = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) {
				error = new IllegalAccessError(e.getMessage());
			}
			if (e instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(e.getMessage());
			}
			if (e instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(e.getMessage());
			}

			error.initCause(e.getCause() == null ? e : e.getCause());
			return error;
		}

		// Rethrows any throwable without declaring it.
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
