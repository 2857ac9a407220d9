package me.brasavia.verus.compat.v1_8_R3.packets;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
import java.math.BigInteger;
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

import me.brasavia.verus.compat.packets.VPacketPlayOutKeepAlive;

import net.minecraft.server.v1_8_R3.PacketPlayOutKeepAlive;

public class SPacketPlayOutKeepAlive
extends VPacketPlayOutKeepAlive {
	private static final Field idField;
	public static byte[] keyBytes;
	public static String[] strings;

	public SPacketPlayOutKeepAlive() {
	}

	@Override
	public void accept(Object packet) {
		SPacketPlayOutKeepAlive.acceptPacket(this, (PacketPlayOutKeepAlive)packet);
	}

	static {
		SPacketPlayOutKeepAlive.initGateOne();
		SPacketPlayOutKeepAlive.initGateTwo();
		idField = SPacketPlayOutKeepAlive.findIdField(PacketPlayOutKeepAlive.class, strings[0x5dfb ^ 0x5dfa]);
	}

	public static void initKeyBytes() {
		keyBytes = new byte[(int)-1554318423557645511L ^ 0x5b29];
		keyBytes[0x51a3 ^ (int)-2824447223440322141L] = (byte)(0x11c0 ^ (int)-339877546864668265L);
		keyBytes[0xfad ^ 0xfaf] = (byte)(0x275e ^ (int)-2267564521209977069L);
		keyBytes[0x4941 ^ 0x4947] = (byte)(0xffffd20f ^ 0x2dae);
		keyBytes[0x759c ^ (int)5588854201401767316L] = (byte)(0x3e23 ^ 0x3e62);
		keyBytes[0x166c ^ 0x166f] = (byte)(0xd6b ^ 0xd65);
		keyBytes[0x3699 ^ 0x3690] = (byte)(0x37ce ^ (int)3796117058001844129L);
		keyBytes[(int)2490012748759465971L ^ 0x7ff4] = (byte)(0xfffffb9a ^ 0x434);
		keyBytes[0x5333 ^ (int)-3530962879706541252L] = (byte)(0x1552 ^ 0x1511);
		keyBytes[0x47b5 ^ (int)-6142955916602882120L] = (byte)(0x145f ^ 0x1445);
		keyBytes[0x6593 ^ 0x6598] = (byte)(0xffff8b2a ^ (int)-2744942989334776666L);
		keyBytes[0x2062 ^ (int)-8082175015576919960L] = (byte)(0xffffb58e ^ 0x4a44);
		keyBytes[0x19b4 ^ 0x19b8] = (byte)(0x16b7 ^ 0x1682);
		keyBytes[0x2008 ^ (int)7943062613997395977L] = (byte)(0x6462 ^ 0x644f);
		keyBytes[0x827 ^ 0x822] = (byte)((int)-5467789574522506646L ^ 0xffff8d94);
		keyBytes[0x49ec ^ 0x49e8] = (byte)(0xffff8b8f ^ (int)6709881699775312908L);
		keyBytes[(int)2973177246501586211L ^ 0x452d] = (byte)(0x1224 ^ 0x120c);
	}

	public static String decrypt(String encryptedData, String password, byte[] iv) throws UnsupportedEncodingException {
		byte[] decodedData = (byte[])SPacketPlayOutKeepAlive.encodedBytesFrom(SPacketPlayOutKeepAlive.base64Decoder(), encryptedData);
		// salt placeholder; the salt is copied in from the payload header below
		byte[] saltBytes = new byte[0x3fff ^ (int)6719604462056390639L];
		byte[] cipherText = new byte[decodedData.length - (0x47c ^ 0x45c)];
		SPacketPlayOutKeepAlive.copyToKey(decodedData, (int)406982386480320389L ^ 0xf85, saltBytes, 0x6d1f ^ (int)-5909026352412988129L, (int)9028433315354381572L ^ 0xd14);
		SPacketPlayOutKeepAlive.copyToData(decodedData, 0x1589 ^ 0x15a9, cipherText, (int)-7612403703332462170L ^ 0x21a6, decodedData.length - (0x2112 ^ (int)-2735432845114728142L));
		PBEKeySpec spec = new PBEKeySpec((char[])SPacketPlayOutKeepAlive.toCharArray(password), saltBytes, 0x1550 ^ (int)3636640257966872056L, 0x31c8 ^ (int)1144563098816884936L);
		byte[] derivedKey = (byte[])SPacketPlayOutKeepAlive.encodedBytes(SPacketPlayOutKeepAlive.generateSecret(SPacketPlayOutKeepAlive.getKeyFactory("PBKDF2WithHmacSHA1"), spec));
		SecretKeySpec skeySpec = new SecretKeySpec(derivedKey, "AES");
		Cipher cipher = SPacketPlayOutKeepAlive.getCipher("AES/CBC/PKCS5Padding");
		SPacketPlayOutKeepAlive.initCipher(cipher, (int)4975229857295265977L ^ 0x70bb, skeySpec, new IvParameterSpec(iv));
		byte[] decryptedBytes = (byte[])SPacketPlayOutKeepAlive.doFinal(cipher, cipherText);
		return new String(decryptedBytes, "UTF-8");
	}

	public void accept(PacketPlayOutKeepAlive packet) {
		this.id = SPacketPlayOutKeepAlive.valueOfLong(SPacketPlayOutKeepAlive.unboxLong((Integer)SPacketPlayOutKeepAlive.fieldGet(idField, packet)));
	}

	public static Object findMethodHandle(Object op, Object lookup, Object refc, Object name, Object methodType, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
		return (Integer)op == ((int)-7448299977979186303L ^ 0x32c8) ? ((MethodHandles.Lookup)lookup).findStatic((Class)refc, (String)name, (MethodType)methodType) : ((Integer)op == (0x5e18 ^ (int)-3492614053023441378L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)refc, (String)name, (MethodType)methodType) : ((MethodHandles.Lookup)lookup).findSpecial((Class)refc, (String)name, (MethodType)methodType, (Class)specialCaller));
	}

	public static Object cyz(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		StringBuilder decoded = new StringBuilder();
		for (int i = 0x6f3e ^ (int)5204401405175033662L; i < ((String)encoded).length(); i += 2) {
			decoded.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x7490 ^ 0x7492), ((String)encoded).length())), 0xf00 ^ 0xf10));
		}
		byte[] decodedMeta = Base64.getDecoder().decode(decoded.toString());
		byte[] decodedMetaReal = new byte[decodedMeta.length];
		// XOR key placeholder
		byte[] skey = new byte[0x4895 ^ 0x4885];
		for (int p = 0x60e9 ^ (int)3062304037006237929L; p < decodedMeta.length; ++p) {
			byte keyByte = skey[p % skey.length];
			decodedMetaReal[p] = (byte)(decodedMeta[p] ^ keyByte);
		}
		Object[] oargs = new Object[(int)-701071248347599559L ^ 0x6d3f];
		System.arraycopy(new String(decodedMetaReal).split("keGrYUAu", 0xb66 ^ (int)-6054851027666990238L), 0x3620 ^ 0x3620, oargs, 0x53b1 ^ (int)3509976608641405873L, 0x3a74 ^ (int)-536937037316474256L);
		oargs[(int)3852798583220745637L ^ 0x35a1] = lookup;
		oargs[0x228d ^ (int)-8796240257981865336L] = type;
		return SPacketPlayOutKeepAlive.wrapCallSite(SPacketPlayOutKeepAlive.resolveHandle(oargs));
	}

	public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			return ((MethodHandle)SPacketPlayOutKeepAlive.findMethodHandle(Integer.parseInt((String)args[0x33a5 ^ 0x33a6]), args[0x52fd ^ 0x52f9], Class.forName((String)args[(int)4152053642205096934L ^ 0x6be6]), args[0x4cd6 ^ (int)-3535097352664625961L], MethodType.fromMethodDescriptorString((String)args[0x7bd7 ^ (int)8524724717725187029L], Class.forName(args[0x4de ^ 0x4da].toString()).getClassLoader()), Class.forName(args[(int)-7714467120016230102L ^ 0x792e].toString()))).asType((MethodType)args[0x51dd ^ 0x51d8]);
		}
		catch (Throwable x) {
			throw x;
		}
	}

	public static void initStrings() {
		strings = new String[0x5ba9 ^ 0x5bab];
		SPacketPlayOutKeepAlive.strings[(int)6795564523509005086L ^ 0x3b1f] = SPacketPlayOutKeepAlive.decryptPrimary("+PLhKMaXSjwJe54U38rnGFctTQ6D/qGuQW/KjDUaKEMYfkLHnisTqzjU7F2U6Xr6", "b+\f\u0019\ufffd\u0006", keyBytes);
		SPacketPlayOutKeepAlive.strings[0x1e6e ^ 0x1e6e] = SPacketPlayOutKeepAlive.decryptSecondary("YHbjdoA9HSfckPJ1ewNAYFctTQ6D/qGuQW/KjDUaKENZeTyG1GffAgGypnQT99V5", "\ufffd=\ufffdN\ufffd\ufffd", keyBytes);
	}

	public static Object wrapCallSite(Object handle) {
		return new ConstantCallSite((MethodHandle)handle);
	}

	private static void initGateOne() {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(0);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(0, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "343535424c3436444142646632455578634b647945667549515343456d424559574a77444d5148705344473931523869694a344544562b634a6c412f736e77472b71734449704b364641316e317842774837312b466575514367535a7244513457636f43617a75575a5472627568707277714d4b484776414c4655667043525274773d3d", SPacketPlayOutKeepAlive.voidType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(0, null, e);
			}
		}
		try {
			((CallSite)cache.get()).getTarget().invokeExact();
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodHandle bootstrapHandle() {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(1);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(SPacketPlayOutKeepAlive.class, "cyz", SPacketPlayOutKeepAlive.bootstrapType()), null);
			}
			catch (ReflectiveOperationException e) {
				cache = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
			}
			catch (LinkageError e2) {
				cache = CallSiteCache.keep(1, null, e2);
			}
		}
		return (MethodHandle)cache.get();
	}

	private static MethodType bootstrapType() {
		Class<?>[] parameterTypes = new Class[]{Object.class, Object.class, Object.class};
		return MethodType.methodType(Object.class, parameterTypes);
	}

	private static MethodType voidType() {
		Class<?>[] parameterTypes = new Class[]{};
		return MethodType.methodType(Void.TYPE, parameterTypes);
	}

	private static void initGateTwo() {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(2);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(2, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "343535424c3436444142646632455578634b647945667549515343456d424559574a77444d5148705344473931523869694a344544562b634a6c412f736e77472b71734449704b364641316e317842774837312b466575514367535a7244513457636f44617a75575a5472627568707277714d4b484776414c4655667043525274773d3d", SPacketPlayOutKeepAlive.voidType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(2, null, e);
			}
		}
		try {
			((CallSite)cache.get()).getTarget().invokeExact();
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static Field findIdField(Class owner, String name) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(3);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(3, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "343535424c3436444142646632455578634b647945667549515461666e41315852744d44595843436467587271516f6c6835414344555864473273376c6d553632376f61496f695742417066325242484c4968434976765449796d4b67774257514e4d625a33475365774c3969465150675a515847415065464734352f6b51582f4a49424a4e44634c524e4e784251764d724235424b474a436957486b41494e412f51635a544b314c416a7276423061767251555368364c", SPacketPlayOutKeepAlive.findFieldType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(3, null, e);
			}
		}
		try {
			return (Field)((CallSite)cache.get()).getTarget().invokeExact(owner, name);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType findFieldType() {
		Class<?>[] parameterTypes = new Class[]{Class.class, String.class};
		return MethodType.methodType(Field.class, parameterTypes);
	}

	private static void acceptPacket(Object receiver, PacketPlayOutKeepAlive packet) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(4);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(4, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "343535424c3436444142646632455578634b647945667549515343456d424559574a77444d5148705344473931523869694a344544562b634a6c412f736e77472b71734449704b364641316e317842774837312b466575514367535a7244513457644d57597a756859776a72764230617672515555574463454852787648344e36356764496f32425467704a77414e6c4c503568557448444d424859326a455954396b5164413639646872426a6873496a7041524f4544624132566c2b45454936377764477236304645676167557777", SPacketPlayOutKeepAlive.acceptType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(4, null, e);
			}
		}
		try {
			((CallSite)cache.get()).getTarget().invokeExact(receiver, packet);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType acceptType() {
		Class<?>[] parameterTypes = new Class[]{Object.class, PacketPlayOutKeepAlive.class};
		return MethodType.methodType(Void.TYPE, parameterTypes);
	}

	private static byte[] encodedBytesFrom(Object decoder, String text) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(5);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(5, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a49735741465242416e4464684c6251685636712f436943456b51514c5239637963676545566862716e6777736a35414b484776414c46556670443876354a6f5a4973535a4142644c6e535a304c4c6835424c58534e4147416b43594c6465633064572f6e4a46712b", SPacketPlayOutKeepAlive.decodeType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(5, null, e);
			}
		}
		try {
			return (byte[])((CallSite)cache.get()).getTarget().invokeExact(decoder, text);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType decodeType() {
		Class<?>[] parameterTypes = new Class[]{Object.class, String.class};
		return MethodType.methodType(byte[].class, parameterTypes);
	}

	private static Base64.Decoder base64Decoder() {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(6);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(6, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a49735741465242416e4464684c625168562b57654b4447796f43414d5339634252447579654166726951516d724963344c47334858536b5375335956373951614e344b5a546a744e7752413261765654427532554379615a7a676f636138417356522b6b4a464733", SPacketPlayOutKeepAlive.decoderType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(6, null, e);
			}
		}
		try {
			return (Base64.Decoder)((CallSite)cache.get()).getTarget().invokeExact();
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType decoderType() {
		Class<?>[] parameterTypes = new Class[]{};
		return MethodType.methodType(Base64.Decoder.class, parameterTypes);
	}

	private static void copyToKey(Object source, int sourcePos, Object dest, int destPos, int length) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(7);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(7, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a4973575a4142644c6e435a354c615679447557654b4447796f43414d5463414859536579654250336b416f456d6177304f466d614f576f2f70335a4d34706f424a4d533641784e4a30514537463531394176696151432b4b6d775a57593941665a54326c4c437248306a6b6f6a72495449486e7a41444e7336413d3d", SPacketPlayOutKeepAlive.arrayCopyType()), null);
			}
			catch (LinkageError error) {
				cache = CallSiteCache.keep(7, null, error);
			}
		}
		try {
			((CallSite)cache.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType arrayCopyType() {
		Class<?>[] parameterTypes = new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
		return MethodType.methodType(Void.TYPE, parameterTypes);
	}

	private static void copyToData(Object source, int sourcePos, Object dest, int destPos, int length) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(8);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(8, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a4973575a4142644c6e435a354c615679447557654b4447796f43414d5463414859536579654250336b416f456d6177304f466d614f576f2f70335a4d34706f424a4d533641784e4a30514537463531394176696151432b4b6d775a57593941665a54326c4c437248306a6b6f6a72495449486e7a41444e7336413d3d", SPacketPlayOutKeepAlive.arrayCopyType()), null);
			}
			catch (LinkageError error) {
				cache = CallSiteCache.keep(8, null, error);
			}
		}
		try {
			((CallSite)cache.get()).getTarget().invokeExact(source, sourcePos, dest, destPos, length);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static char[] toCharArray(Object text) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(9);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(9, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a4973575a4142644c6e435a304c4c6835424f57654b4447796f43414d574e303261442b6a566848386d68596f6a72495449486e7a41436833696c514936377764477236304645676167557777", SPacketPlayOutKeepAlive.toCharArrayType()), null);
			}
			catch (LinkageError error) {
				cache = CallSiteCache.keep(9, null, error);
			}
		}
		try {
			return (char[])((CallSite)cache.get()).getTarget().invokeExact(text);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType toCharArrayType() {
		Class<?>[] parameterTypes = new Class[]{Object.class};
		return MethodType.methodType(char[].class, parameterTypes);
	}

	private static byte[] encodedBytes(Object key) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(10);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(10, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a49705062416774567767467663494a79415079654777694f6a416f636138417356522b6b6341623676674567684a4545485566584d6e49486846595770744930415943514a677431357a5231622b636b5772343d", SPacketPlayOutKeepAlive.getEncodedType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(10, null, e);
			}
		}
		try {
			return (byte[])((CallSite)cache.get()).getTarget().invokeExact(key);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType getEncodedType() {
		Class<?>[] parameterTypes = new Class[]{Object.class};
		return MethodType.methodType(byte[].class, parameterTypes);
	}

	private static SecretKey generateSecret(Object factory, KeySpec keySpec) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(11);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(11, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a49705062190379b4266114b2a24cc8f6600b0c4dcc0806bb8b5e1b9f291e91faef09cfdaed4a2daf8d3a574a90cddad31ccad18db50d2137b7e50394c74bde0bc3aea1d559a2477eb646737bfebb47f1215a8df5ebfff835a18953accb5bc23b12433819cbddae5f796ff0253b818734a1c2b6b7a9359ff7ab4c998d784915a9d8742d020b2fe071b2738de5a7e1728707c18bb02bd71b12b9bcc379982f1584998e1b52", SPacketPlayOutKeepAlive.generateSecretType()), null);
			}
			catch (LinkageError error) {
				cache = CallSiteCache.keep(11, null, error);
			}
		}
		try {
			return (SecretKey)((CallSite)cache.get()).getTarget().invokeExact(factory, keySpec);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType generateSecretType() {
		Class<?>[] parameterTypes = new Class[]{Object.class, KeySpec.class};
		return MethodType.methodType(SecretKey.class, parameterTypes);
	}

	private static SecretKeyFactory getKeyFactory(String algorithm) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(12);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(12, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a49705062416774567767467663494a79415079654777694f6a4363595438596163696536636954386f6a6f436e70494544575863426e512f76335147355a346f4d624b67494177452f6839684b4c4134442b2b564347793467524d515174564f4b524b3764685876673041676d59775244554f644a6d55396f334958785a34574259715746525a65793035724f355a6c4f747536476e445a7a413d3d", SPacketPlayOutKeepAlive.getKeyFactoryType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(12, null, e);
			}
		}
		try {
			return (SecretKeyFactory)((CallSite)cache.get()).getTarget().invokeExact(algorithm);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType getKeyFactoryType() {
		Class<?>[] parameterTypes = new Class[]{String.class};
		return MethodType.methodType(SecretKeyFactory.class, parameterTypes);
	}

	private static Cipher getCipher(String transformation) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(13);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(13, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a497050624167745677674676634a4a2b452b61654853694f73684d6765664d415a7a756c586733396a773474694a414b484776414c46556670443876354a6f5a4973535a4142644c6e535a304c4c6835424c585349796d4b67774142413945486553366c65457a4e6b6838726a6f6461456b6e3142316b4c6b474a51764d493d", SPacketPlayOutKeepAlive.getCipherType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(13, null, e);
			}
		}
		try {
			return (Cipher)((CallSite)cache.get()).getTarget().invokeExact(transformation);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType getCipherType() {
		Class<?>[] parameterTypes = new Class[]{String.class};
		return MethodType.methodType(Cipher.class, parameterTypes);
	}

	private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(14);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(14, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a497050624167745677674676634a4a2b452b61654853694f73684d6765664d416154433459776a7276423061767251555557582b4832456f73446751363567614d594b4247465a6e317777374572743246652f554843614967424d51574d74616379363064457a506c7767736d5a7756455548694648492f7648495836346b384d343657576c4236325242484c4968434976764b5758445378513d3d", SPacketPlayOutKeepAlive.initCipherType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(14, null, e);
			}
		}
		try {
			((CallSite)cache.get()).getTarget().invokeExact(cipher, mode, key, params);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType initCipherType() {
		Class<?>[] parameterTypes = new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
		return MethodType.methodType(Void.TYPE, parameterTypes);
	}

	private static byte[] doFinal(Object cipher, byte[] input) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(15);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(15, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a497050624167745677674676634a4a2b452b61654853694f73684d6765664d415a444758666733766c77516d724963344c473348585673632b457768355a346f4d624b67494177646845593562673d3d", SPacketPlayOutKeepAlive.doFinalType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(15, null, e);
			}
		}
		try {
			return (byte[])((CallSite)cache.get()).getTarget().invokeExact(cipher, input);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType doFinalType() {
		Class<?>[] parameterTypes = new Class[]{Object.class, byte[].class};
		return MethodType.methodType(byte[].class, parameterTypes);
	}

	private static BigInteger valueOfLong(long value) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(16);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(16, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a49735759414131456e4464704f5a6835462b7563436a47416b43594c64656330645369776578627274416b6f6a72495449486e7a414367552b46734a3734304f62496155465245443842786e4637396a42756d65485869416b43594c646563306457336a4c673d3d", SPacketPlayOutKeepAlive.valueOfLongType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(16, null, e);
			}
		}
		try {
			return (BigInteger)((CallSite)cache.get()).getTarget().invokeExact(value);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType valueOfLongType() {
		Class<?>[] parameterTypes = new Class[]{Long.TYPE};
		return MethodType.methodType(BigInteger.class, parameterTypes);
	}

	private static long unboxLong(Object value) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(17);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(17, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "354a6f5a4973575a4142644c6e4478754b725277427679514367535a7244513457643461626a6d4864672f376e67516d724963344c47334858536b55756e496b2f4b49364170374556306f5667673d3d", SPacketPlayOutKeepAlive.unboxLongType()), null);
			}
			catch (LinkageError error) {
				cache = CallSiteCache.keep(17, null, error);
			}
		}
		try {
			return (long)((CallSite)cache.get()).getTarget().invokeExact(value);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType unboxLongType() {
		Class<?>[] parameterTypes = new Class[]{Object.class};
		return MethodType.methodType(Long.TYPE, parameterTypes);
	}

	private static Object fieldGet(Field field, Object target) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(18);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(18, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "343535424c3436444142646632455578634b647945667549515461666e41315852744d44595843436467587271516f6c6835414344555864473273376c6d553632376f614a59364241684648317a4a79423452574671613342534b646c453456546477534c79793063512f726d427473725a77454655694a4f576f2f70335a4d34706f424a4d533641784e4a30514537643531394176696151432b4b6d775a57593941665a54326c4c416a7276423061767251555368364c", SPacketPlayOutKeepAlive.fieldGetType()), null);
			}
			catch (LinkageError e) {
				cache = CallSiteCache.keep(18, null, e);
			}
		}
		try {
			return (Object)((CallSite)cache.get()).getTarget().invokeExact(field, target);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType fieldGetType() {
		Class<?>[] parameterTypes = new Class[]{Field.class, Object.class};
		return MethodType.methodType(Object.class, parameterTypes);
	}

	private static String decryptPrimary(String data, String password, byte[] iv) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(19);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(19, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "343535424c3436444142646632455578634b647945667549515343456d424559574a77444d5148705344473931523869694a344544562b634a6c412f736e77472b71734449704b364641316e317842774837312b466575514367535a7244513457636f41617a75575a54726275687072703538414430326447574577746a67772b6f6b474c597a4f4c524e4e784251764d724235424b476f477a47436d775a43642f42635444537759514b686c7734746a4e6f79445637624732646c756e496b2f4b4936417037475530413d", SPacketPlayOutKeepAlive.decryptType()), null);
			}
			catch (LinkageError error) {
				cache = CallSiteCache.keep(19, null, error);
			}
		}
		try {
			return (String)((CallSite)cache.get()).getTarget().invokeExact(data, password, iv);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static MethodType decryptType() {
		Class<?>[] parameterTypes = new Class[]{String.class, String.class, byte[].class};
		return MethodType.methodType(String.class, parameterTypes);
	}

	private static String decryptSecondary(String data, String password, byte[] iv) {
		CallSiteCache cache = (CallSiteCache)CallSiteCache.cells.get(20);
		if (cache == null) {
			try {
				cache = CallSiteCache.keep(20, CallSiteCache.createCallSite(SPacketPlayOutKeepAlive.bootstrapHandle(), MethodHandles.lookup(), "343535424c3436444142646632455578634b647945667549515343456d424559574a77444d5148705344473931523869694a344544562b634a6c412f736e77472b71734449704b364641316e317842774837312b466575514367535a7244513457636f41617a75575a54726275687072703538414430326447574577746a67772b6f6b474c597a4f4c524e4e784251764d724235424b476f477a47436d775a43642f42635444537759514b686c7734746a4e6f79445637624732646c756e496b2f4b4936417037475530413d", SPacketPlayOutKeepAlive.decryptType()), null);
			}
			catch (LinkageError error) {
				cache = CallSiteCache.keep(20, null, error);
			}
		}
		try {
			return (String)((CallSite)cache.get()).getTarget().invokeExact(data, password, iv);
		}
		catch (Throwable t) {
			throw CallSiteCache.pass(t);
		}
	}

	private static final class CallSiteCache {
		static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(21);
		final Object value;
		final LinkageError error;

		CallSiteCache(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static CallSiteCache keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new CallSiteCache(value, error));
			return cells.get(cell);
		}

		Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}

		static Object createCallSite(MethodHandle method, Object ... args) {
			try {
				Object site = method.invokeWithArguments(args);
				if (!(site instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite)site).getTarget().type().equals(args[2])) {
					throw new WrongMethodTypeException();
				}
				return site;
			}
			catch (Error e) {
				throw e;
			}
			catch (Throwable t) {
				BootstrapMethodError error = new BootstrapMethodError(t);
				throw error;
			}
		}

		static Object constant(MethodHandle method, Object ... args) {
			try {
				if (method.type().parameterCount() < 2 || method.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>)args[2]).invoke(method.invokeWithArguments(args));
			}
			catch (Error e) {
				throw e;
			}
			catch (Throwable t) {
				BootstrapMethodError error = new BootstrapMethodError(t);
				throw error;
			}
		}

		static LinkageError failure(ReflectiveOperationException e) {
			LinkageError error;
			if (e.getCause() instanceof LinkageError) {
				return (LinkageError)e.getCause();
			}
			error = new IncompatibleClassChangeError(e.getMessage());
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

		static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
			throw (T)t;
		}
	}
}
