/*
 * Checks flying packets: handle reads a per-player count and calls linkFlag once it exceeds 20,
 * and calls linkDebug otherwise. Almost every call it makes, and each JCE step in decryptString,
 * goes through a private link method. Each link method builds a ConstantCallSite once through
 * bootstrapHandle, clt, createHandle and findHandle, stores it in its own CallSiteLinker slot, and
 * invokes the target with invokeExact. The slots in CallSiteLinker.cells are the shared state, and
 * the first outcome stored in a slot, success or error, lasts as long as the class. Class
 * initialization runs linkStaticInitA and then linkStaticInitB.
 */
package me.brasavia.verus.check.checks.badpackets;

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
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "A", friendlyName = "Timer", version = CheckVersion.RELEASE, maxViolations = 5)
public class BadPacketsA extends Check implements PacketHandler
{

    /**
     * Two-slot table filled by initStrings. handle reads slot 1 only inside its message supplier,
     * so a null table fails only when a flag message is actually built.
     */
    public static String[] strings;

    /**
     * Holds the last value read from playerData.getPackets(), or 0 after a disabled or exempt
     * packet. The flag supplier reads this field when it runs, not when it is created.
     */
    private int packets;

    /**
     * Runs per flying packet. The two guard calls use slots 14 and 15, so the first packet also
     * pays the cost of linking both call sites.
     */
    @Override
    public void handle(VPacketPlayInFlying packet)
    {
        // Disabled or exempt packets reset the count to zero and are not checked.
        if (linkIsDisabled(this.playerData) || linkIsExempt(packet)) {
            this.packets = 0;
            return;
        }
        // The count is the player's move packets since their last transaction answer, so the 21st
        // such packet is the first to flag. The weight is 2.0 once the count passes 22 and 0.2
        // otherwise: a count of 21 or 22 adds 0.2, and 23 adds 2.0.
        if ((this.packets = this.playerData.getPackets()) > 20) {
            // The message is a Supplier, so linkFormat, both boxing calls and linkPlayerValue run
            // only if the flag target calls get(). Because the lambda reads this.packets at that
            // moment, a later handle call would change the number it reports.
            linkFlag(this, () -> linkFormat(strings[1], new Object[]{linkBoxInt(this.packets), linkBoxIntAgain(linkPlayerValue(this.playerData))}), this.packets > 22 ? 2.0 : 0.2);
        } else {
            // Counts of 20 or less still reach linkDebug with a fixed 1E-5, so every packet that
            // passes the guards ends in exactly one of the two calls.
            linkDebug(this, 1E-5);
        }
    }

    /**
     * Filled with 16 bytes by initKeyBytes and passed by initStrings as the third argument of both
     * decryption calls.
     */
    public static byte[] keyBytes;

    // IV used when decrypting the string table
    public static void initKeyBytes() {
        // Sixteen bytes is the length decryptString needs for the IvParameterSpec it builds for
        // AES/CBC. Each call makes a new array, so earlier references keep the old one.
        keyBytes = new byte[0x10];
        keyBytes[0x0] = -0x0C;
        keyBytes[0x1] = -0x0D;
        keyBytes[0x2] = -0x17;
        keyBytes[0x3] = -0x69;
        keyBytes[0x4] = 0x33;
        keyBytes[0x5] = 0x39;
        keyBytes[0x6] = 0x52;
        keyBytes[0x7] = -0x05;
        keyBytes[0x8] = 0x12;
        keyBytes[0x9] = -0x5B;
        keyBytes[0xA] = 0x17;
        keyBytes[0xB] = -0x4F;
        keyBytes[0xC] = 0x1C;
        keyBytes[0xD] = 0x0D;
        keyBytes[0xE] = -0x2F;
        keyBytes[0xF] = 0x08;
    }

    /**
     * keyBytes is read at call time, so initKeyBytes has to run first or both calls receive null.
     * The two calls use separate slots, 22 and 23, although their sites are built from the same
     * descriptor string.
     */
    public static void initStrings() {
        strings = new String[0x2];
        strings[1] = linkDecryptStringA("SySK9WHbEMHfJRQwjx2RsvTz6ZczOVL7EqUXsRwN0Qg/itLpwRrw80uWs6UY8YwV", "\ufffd|)\ufffd\ufffd\ufffd", keyBytes);
        strings[0] = linkDecryptStringB("ZwY36XfYapmvD29IhsjkFvTz6ZczOVL7EqUXsRwN0Qgx4NVub0GiSfFB4lFr4iU+", "?\ufffd\ufffd^\ufffd\ufffd", keyBytes);
    }

    // Layout of the decoded data: 16 bytes salt, 16 unused bytes, then the AES cipher text
    public static String decryptString(String encrypted, String password, byte[] iv) throws UnsupportedEncodingException {
        byte[] data = linkDecryptBytes(linkDecoder(), encrypted);
        byte[] salt = new byte[0x10]; // salt placeholder
        // If fewer than 32 bytes were decoded, this length is negative and
        // NegativeArraySizeException is thrown. Exactly 32 bytes gives an empty cipher text.
        byte[] cipherText = new byte[data.length - 0x20];
        // Fills salt from data[0..16). The copy below starts at 32, so bytes 16 to 31 are never
        // read.
        linkCopyIn(data, 0x0, salt, 0x0, 0x10);
        // Copies the tail: for example, 64 decoded bytes give a 32-byte cipher text taken from
        // data[32..64).
        linkCopyOut(data, 0x20, cipherText, 0x0, data.length - 0x20);
        char[] passwordChars = linkPassword(password);
        // Uses 89 iterations and a 256-bit key length, so the derived key is 32 bytes and the
        // SecretKeySpec below is an AES-256 key. Changing either number changes the key, and
        // existing encrypted inputs no longer decrypt.
        PBEKeySpec keySpec = new PBEKeySpec(passwordChars, salt, 0x59, 0x100);
        // Reads inside out: a factory for the literal algorithm name, then a secret built from
        // keySpec, then that secret's encoded bytes.
        byte[] derivedKey = linkEncoded(linkGenerateSecret(linkKeyFactory("PBKDF2WithHmacSHA1"), keySpec));
        SecretKeySpec secretKeySpec = new SecretKeySpec(derivedKey, "AES");
        Cipher cipher = linkCipher("AES/CBC/PKCS5Padding");
        // Mode 2 is the value of Cipher.DECRYPT_MODE. The iv array must be 16 bytes for AES/CBC.
        linkCipherInit(cipher, 0x2, secretKeySpec, new IvParameterSpec(iv));
        // Whatever the target throws reaches the caller unchanged through pass, even checked
        // exceptions this method does not declare. With PKCS5 padding, a wrong key or IV typically
        // fails here.
        byte[] plainBytes = linkDoFinal(cipher, cipherText);
        // The explicit UTF-8 name is why the method declares UnsupportedEncodingException.
        return new String(plainBytes, "UTF-8");
    }

    // Bootstrap for the call sites below: decodes the hex/Base64 descriptor and resolves the target handle
    public static Object clt(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder tmpStringBuilder = new StringBuilder();

        for(int tmpI = 0; tmpI < ((String)encoded).length(); tmpI += 2) {
            // Each pair of hex digits becomes one char. With an odd length, Math.min keeps the
            // last single digit: for length 5 the chunks are 0-2, 2-4 and 4-5.
            tmpStringBuilder.append((char)Integer.parseInt(((String)encoded).substring(tmpI, Math.min(tmpI + 2, ((String)encoded).length())), 16));
        }

        // The chars must form valid Base64, or decode throws IllegalArgumentException, which clt
        // does not catch.
        byte[] tmpBytes1 = Base64.getDecoder().decode(tmpStringBuilder.toString());
        byte[] tmpBytes2 = new byte[tmpBytes1.length];
        byte[] tmpBytes3 = new byte[16]; // XOR key placeholder

        // Byte i is combined with tmpBytes3[i % 16], so the key repeats every 16 bytes; byte 17
        // uses key index 1.
        for(int tmpI = 0; tmpI < tmpBytes1.length; ++tmpI) {
            byte tmpKeyByte = tmpBytes3[tmpI % tmpBytes3.length];
            tmpBytes2[tmpI] = (byte)(tmpBytes1[tmpI] ^ tmpKeyByte);
        }

        Object[] tmpObjects = new Object[7];
        // Converts using the platform default charset, then splits with limit 4, so any later
        // separators stay inside the fourth part. Fewer than four parts make arraycopy throw,
        // because it always copies four.
        System.arraycopy(new String(tmpBytes2).split("MJfF6Ekf", 4), 0, tmpObjects, 0x0, 4);
        // Slots 4 and 5 carry the caller's lookup and the call-site MethodType that createHandle
        // reads. Slot 6 stays null.
        tmpObjects[0x4] = lookup;
        tmpObjects[0x5] = type;
        // Wraps the handle so the site's target is fixed once it is linked.
        return toConstantCallSite(createHandle(tmpObjects));
    }

    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }

    /**
     * Keeps the handle to clt in slot 1, shared by every link method. A reflective failure is
     * mapped through failure and stored, so later calls rethrow it from get instead of retrying
     * the lookup.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker tmpSiteLinker = CallSiteLinker.cells.get(1);
        if (tmpSiteLinker == null) {
            try {
                // The MethodType must match clt exactly, three Object parameters and an Object
                // result, or findStatic fails.
                tmpSiteLinker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(BadPacketsA.class, "clt", MethodType.methodType(Object.class, Object.class, Object.class, Object.class)), null);
            } catch (ReflectiveOperationException tmpException) {
                tmpSiteLinker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(tmpException));
            } catch (LinkageError tmpError) {
                tmpSiteLinker = CallSiteLinker.keep(1, null, tmpError);
            }
        }
        // get throws the stored error when linking failed. Otherwise slot 1 holds a MethodHandle,
        // so the cast holds.
        return (MethodHandle)tmpSiteLinker.get();
    }

    /**
     * Links slot 0 with a ()void site type and invokes it at once. Only LinkageError is caught
     * here, and that covers the BootstrapMethodError that site wraps around bootstrap failures, so
     * those are cached too.
     */
    private static void linkStaticInitA() {
        CallSiteLinker tmpSiteLinker = CallSiteLinker.cells.get(0);
        if (tmpSiteLinker == null) {
            try {
                tmpSiteLinker = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5a507a704e503932716a4955556954687436786253587a71365476795a6167335356743874667178545256722b4b4d6f2b324f674f524e4c4f704c34766d356161764b694c4f6c426868594266694b5638727851516b54546f52367352614136547846436e644f386541314d3871467072413d3d", MethodType.methodType(void.class, new Class[0])), null);
            } catch (LinkageError tmpError) {
                tmpSiteLinker = CallSiteLinker.keep(0, null, tmpError);
            }
        }
        // invokeExact needs the target type to equal the call's static type, here ()void. site has
        // already checked this, so a mismatch shows up earlier, wrapped in BootstrapMethodError.
        try {
            ((CallSite)tmpSiteLinker.get()).getTarget().invokeExact();
        } catch (Throwable tmpThrowable) {
            // pass rethrows the original throwable unchanged, checked or not. The throw keyword
            // only tells the compiler the branch ends.
            throw CallSiteLinker.pass(tmpThrowable);
        }
    }

    /**
     * Same steps as linkStaticInitA, but on slot 2 with a different descriptor. The static
     * initializer calls it second.
     */
    private static void linkStaticInitB() {
        CallSiteLinker tmpSiteLinker = CallSiteLinker.cells.get(2);
        if (tmpSiteLinker == null) {
            try {
                tmpSiteLinker = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5a507a704e503932716a4955556954687436786253587a71365476795a6167335356743874667178545256722b4b4d6f2b324f674f524e4c4f704c34766d356161764b694c4f6c426868594266694b5638727851513054546f52367352614136547846436e644f386541314d3871467072413d3d", MethodType.methodType(void.class, new Class[0])), null);
            } catch (LinkageError tmpError) {
                tmpSiteLinker = CallSiteLinker.keep(2, null, tmpError);
            }
        }
        try {
            ((CallSite)tmpSiteLinker.get()).getTarget().invokeExact();
        } catch (Throwable tmpThrowable) {
            throw CallSiteLinker.pass(tmpThrowable);
        }
    }

    /**
     * Each link method owns one slot index, and reusing an index would hand a method another
     * method's call site. Concurrent first calls agree on one site because keep stores only the
     * first result.
     */
    private static byte[] linkDecryptBytes(Object decoder, String input) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(3);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f625231767a554c466c617836723849447933646f6a76315a4b34754b6e4a796c712b66565631742f4b51332f6d57474667462b4970587976425a33592f69784f625673716a49414630656b36374e5158444b776e427258537130615558312f74716a724467302b", MethodType.methodType(byte[].class, new Class[]{Object.class, String.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            // The cast and argument types must match the MethodType given to site, here
            // (Object,String)byte[], because invokeExact performs no conversion.
            return (byte[])((CallSite)siteLinker.get()).getTarget().invokeExact(decoder, input);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Site on slot 4 with no arguments. decryptString calls it on every decryption, but after the
     * first call only the cached target runs.
     */
    private static Base64.Decoder linkDecoder() {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(4);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f625231767a554c466c617836723849443054546f52367352614136414631676c5079355556397336346f532f4562394751786550506e567346394e614c61794c504e73354234475333486d72663536586d72326f7a336f4f345957415834696c664b384477303d", MethodType.methodType(Base64.Decoder.class, new Class[0])), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (Base64.Decoder)((CallSite)siteLinker.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Built from the same descriptor string and site type as linkCopyOut, but cached in its own
     * slot 5.
     */
    private static void linkCopyIn(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(5);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f625273716a4941466b657036713562566b54546f52367352614136426b706d73654335555574773149302b3344614f4e774551574c7234724638555a666970503756507154594357324472304a5a55576e2f34364454376271787a4b46702b7466717542584a41734a45563047614e61694a5463754776", MethodType.methodType(Void.TYPE, new Class[]{Object.class, int.class, Object.class, int.class, int.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(5, null, error);
            }
        }
        // A void target has to be invoked as a statement so the call type is
        // (Object,int,Object,int,int)void, matching the site.
        try {
            ((CallSite)siteLinker.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Same descriptor and signature as linkCopyIn; only the slot, 6, differs.
     */
    private static void linkCopyOut(Object source, int sourcePos, Object target, int targetPos, int length) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(6);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f625273716a4941466b657036713562566b54546f52367352614136426b706d73654335555574773149302b3344614f4e774551574c7234724638555a666970503756507154594357324472304a5a55576e2f34364454376271787a4b46702b7466717542584a41734a45563047614e61694a5463754776", MethodType.methodType(Void.TYPE, new Class[]{Object.class, int.class, Object.class, int.class, int.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            ((CallSite)siteLinker.get()).getTarget().invokeExact(source, sourcePos, target, targetPos, length);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Takes Object rather than String, matching the site type (Object)char[]. decryptString passes
     * its password argument unchanged.
     */
    private static char[] linkPassword(Object text) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(7);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f625273716a4941466b656b36374e51584554546f52367352614136453164587550696f66306c372b4c34563047614e61694a546376697767583132512f2b42627439727257315743434c6e", MethodType.methodType(char[].class, new Class[]{Object.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return (char[])((CallSite)siteLinker.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 8, site type (Object)byte[]. decryptString passes it the SecretKey returned by
     * linkGenerateSecret.
     */
    private static byte[] linkEncoded(Object key) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(8);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f654975714334655347432f74346c62574876387378502f65595957415834696c664b3857563539334b6b37395753754f437079637061766e315664496243634774644b7252705266582b32714f734f4454343d", MethodType.methodType(byte[].class, new Class[]{Object.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return (byte[])((CallSite)siteLinker.get()).getTarget().invokeExact(key);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * The site type records Object and KeySpec, not concrete classes, so decryptString can pass a
     * PBEKeySpec under the KeySpec parameter.
     */
    private static SecretKey linkGenerateSecret(Object factory, KeySpec spec) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(9);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f65497512b0e4378f49047feea7c01da73f1b303ac6f3c56262c99d0a04335fa13ee20cbaefb626257b3d2fceaedbec60c90f3d9cfa5702d9cb8f9caca117bda4f168d938c505a3846944a3a09703c826be953f5c7f89557d70a694c75c6c6b0b93f43df3656b2d52a41373a8bdedc70ef34161c87d1dabde9c122b5b82cd449b7fbeac03f7480bc642348b7041ec2f9e5602de2c0dcd88431cfaaa497c26e48f64fcd2", MethodType.methodType(SecretKey.class, new Class[]{Object.class, KeySpec.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            return (SecretKey)((CallSite)siteLinker.get()).getTarget().invokeExact(factory, spec);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 10. decryptString passes it a literal algorithm name.
     */
    private static SecretKeyFactory linkKeyFactory(String algorithm) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(10);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f654975714334655347432f74346c62574876387378502f65593039424578376f754358644631507234497a2f4765754b4335575a36543474463165524e4f68487178466f447050644836783737735256326a336f48664a644c6b31435638762b6457775830316f3465673736486d374b41675852375836714674505176792b4876746a767a4d5651532b643037783444557a796f576d73", MethodType.methodType(SecretKeyFactory.class, new Class[]{String.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            return (SecretKeyFactory)((CallSite)siteLinker.get()).getTarget().invokeExact(algorithm);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 11, site type (String)Cipher. decryptString passes it a literal transformation string.
     */
    private static Cipher linkCipher(String transformation) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(11);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f654975714334655347432f74356c5853324838745258515a6f3171496c4e79742f797564315636376159322b5757474667462b4970587976425a33592f69784f625673716a49414630656b36374e5158444b77697a4c3764716f6b5346746d71656d755552524b384c63772f334c7745533165557562637356674b50773d3d", MethodType.methodType(Cipher.class, new Class[]{String.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return (Cipher)((CallSite)siteLinker.get()).getTarget().invokeExact(transformation);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 12. mode is a primitive int in the site type, so decryptString's literal 2 is passed
     * without boxing.
     */
    private static void linkCipherInit(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(12);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f654975714334655347432f74356c5853324838745258515a6f3171496c4e797566657a536e5a442f34467533327574644335306672487675784649625071794b764e30736e4d735857337231624266545769327444333564626b31453045376f2b6d2f585252493961413336476d2f4e41706f64614c3474317450624f75554b50396a3848557864563632332b783755472b6f396d69734e773d3d", MethodType.methodType(Void.TYPE, new Class[]{Object.class, int.class, Key.class, AlgorithmParameterSpec.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            ((CallSite)siteLinker.get()).getTarget().invokeExact(cipher, mode, key, params);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 13, site type (Object,byte[])byte[]. decryptString passes the cipher and the bytes
     * after offset 32.
     */
    private static byte[] linkDoFinal(Object cipher, byte[] input) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(13);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f654975714334655347432f74356c5853324838745258515a6f3171496c4e79745061635631566f39596f532f456239475178655049766238325635524e4f68487178466f4470574353546d72673d3d", MethodType.methodType(byte[].class, new Class[]{Object.class, byte[].class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            return (byte[])((CallSite)siteLinker.get()).getTarget().invokeExact(cipher, input);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 14. handle skips the check and zeroes its count when this returns true.
     */
    private static boolean linkIsDisabled(Object playerData) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(14);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5a507a704e503932716a4955556954687436786253587a7136547a37644b70794e3152317166796f656c70392b496f532f456239475178656661505076315a53617657694664426d6a576f6955334c347349427a63572f66385233785a7670745677346a", MethodType.methodType(Boolean.TYPE, new Class[]{Object.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            // The primitive boolean cast makes the call type return boolean, matching Boolean.TYPE
            // in the site type.
            return (boolean)((CallSite)siteLinker.get()).getTarget().invokeExact(playerData);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 15. It receives the packet itself, where linkIsDisabled receives the player data.
     */
    private static boolean linkIsExempt(Object packet) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(15);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5a507a704e503932716a4955556954687436786253587a71365476316262733945785a6b7366717857303936743545492b324f674f524e6f654c48676b3142395a6543754e76314e67546f68446c47372f374e4e6132627169684c385276305a444634382b634f58644631507234497a2f44483662464550", MethodType.methodType(Boolean.TYPE, new Class[]{Object.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            return (boolean)((CallSite)siteLinker.get()).getTarget().invokeExact(packet);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Supplier is raw in both the signature and the site type. The weight travels as a primitive
     * double.
     */
    private static void linkFlag(Object check, Supplier message, double value) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(16);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5a507a704e503932716a4955556954687436786253587a71365476795a6167335356743874667178545256722b4b4d6f2b324f674f524e4c4f704c34766d356161764b694c4f6c426868594266694b5638727857576d6639717a334d61615177426b7839762f6558644631507234497a2f4369484e675a4f64662f73726c64584a762b794e766c306f6a4d4a4630656c36617053556d7a722f42797a566f5957415834696c664b3844776f35722f413d", MethodType.methodType(Void.TYPE, new Class[]{Object.class, Supplier.class, Double.TYPE})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(16, null, error);
            }
        }
        // Argument order must stay check, message, value to match (Object,Supplier,double)void.
        try {
            ((CallSite)siteLinker.get()).getTarget().invokeExact(check, message, value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 17. Same descriptor as linkBoxIntAgain but a separate cached site.
     */
    private static Integer linkBoxInt(int value) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(17);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f625273716a4941466c322b3762395a586e76556a5437634e6f343341553531764f792f6356314530364565724557674f6b3978505a7a7a753068614a76576d4e763076676a495458584f31362b467a63572f66385233785a767071", MethodType.methodType(Integer.class, new Class[]{Integer.TYPE})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            return (Integer)((CallSite)siteLinker.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 18. Built from the same descriptor as linkBoxInt; handle uses it for the
     * linkPlayerValue result.
     */
    private static Integer linkBoxIntAgain(int value) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(18);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f625273716a4941466c322b3762395a586e76556a5437634e6f343341553531764f792f6356314530364565724557674f6b3978505a7a7a753068614a76576d4e763076676a495458584f31362b467a63572f66385233785a767071", MethodType.methodType(Integer.class, new Class[]{Integer.TYPE})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            return (Integer)((CallSite)siteLinker.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 19, site type (Object)int. Called only inside handle's message supplier.
     */
    private static int linkPlayerValue(Object playerData) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(19);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5a507a704e503932716a4955556954687436786253587a7136547a37644b70794e3152317166796f656c70392b496f532f45623947517865633758746c31394457664370503835707144635564563632332b783755472b7837684858537130615558312f74716a724467302b", MethodType.methodType(Integer.TYPE, new Class[]{Object.class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return (int)((CallSite)siteLinker.get()).getTarget().invokeExact(playerData);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * args goes through as one Object[] value. The site declares a single Object[] parameter, and
     * invokeExact does no varargs collection.
     */
    private static String linkFormat(String format, Object[] args) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(20);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "592f69784f625273716a4941466b656b36374e51584554546f523673526141364156646d7666697563334676332f45643857626a4541315a59724732746c3956627261554c4f687070547463593169362b4b78664647583471542b3154366b32416c7467363743575646702f2b4f67302b323673637a524d5a726e3376515632512f2b426274397272573152", MethodType.methodType(String.class, new Class[]{String.class, Object[].class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            return (String)((CallSite)siteLinker.get()).getTarget().invokeExact(format, args);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 21, site type (Object,double)void.
     */
    private static void linkDebug(Object check, double value) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(21);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5a507a704e503932716a4955556954687436786253587a71365476795a6167335356743874667178545256722b4b4d6f2b324f674f524e4c4f704c34766d356161764b694c4f6c426868594266694b5638727861586d72726f6a6e705a5a30514b6e4a796c712b66565630683365344f31307174476c46396637616f3677344e50673d3d", MethodType.methodType(Void.TYPE, new Class[]{Object.class, Double.TYPE})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(21, null, error);
            }
        }
        // The double must stay primitive here to match Double.TYPE in the site type.
        try {
            ((CallSite)siteLinker.get()).getTarget().invokeExact(check, value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 22. Same descriptor as linkDecryptStringB; initStrings uses this one for strings[1].
     */
    private static String linkDecryptStringA(String encrypted, String password, byte[] iv) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(22);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5a507a704e503932716a4955556954687436786253587a71365476795a6167335356743874667178545256722b4b4d6f2b324f674f524e4c4f704c34766d356161764b694c4f6c426868594266694b5638727851544554546f523673526141365433522b73652b374556646f39364233795853354e516c664c357a7a753068614a76576d4e7630766d436756555871336f6f4638456b587a706937374c36633943563837672b326f563156756f6f6f532f456239475178654a65593d", MethodType.methodType(String.class, new Class[]{String.class, String.class, byte[].class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            return (String)((CallSite)siteLinker.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 23. initStrings uses this one for strings[0].
     */
    private static String linkDecryptStringB(String encrypted, String password, byte[] iv) {
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(23);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "5a507a704e503932716a4955556954687436786253587a71365476795a6167335356743874667178545256722b4b4d6f2b324f674f524e4c4f704c34766d356161764b694c4f6c426868594266694b5638727851544554546f523673526141365433522b73652b374556646f39364233795853354e516c664c357a7a753068614a76576d4e7630766d436756555871336f6f4638456b587a706937374c36633943563837672b326f563156756f6f6f532f456239475178654a65593d", MethodType.methodType(String.class, new Class[]{String.class, String.class, byte[].class})), null);
            } catch (LinkageError error) {
                siteLinker = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return (String)((CallSite)siteLinker.get()).getTarget().invokeExact(encrypted, password, iv);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    // parts: 0 owner class, 1 member name, 2 descriptor, 3 handle kind, 4 lookup, 5 call site type
    public static Object createHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The descriptor string is resolved with the class loader of the class named by the
            // lookup's string form. asType then adapts the handle to the call-site type, which is
            // what lets site's equality check pass.
            return ((MethodHandle)findHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
        } catch (Throwable tmpError) {
            // Precise rethrow lets this compile with only the declared checked exceptions.
            // Failures reach clt unchanged, and site wraps those that are not Errors in
            // BootstrapMethodError.
            throw tmpError;
        }
    }

    /**
     * Picks the lookup method by numeric kind: 16 uses findStatic, 11067 uses findVirtual, and any
     * other value, such as 5, falls to findSpecial with caller as the special caller.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer)kind).intValue() == 16 ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((Integer)kind).intValue() == 11067 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
    }

    /**
     * Immutable holder for one link outcome: either a value or a LinkageError. Once a slot holds a
     * holder, it is never replaced.
     */
    private static final class CallSiteLinker {

        /**
         * 24 slots, indices 0 to 23, each owned by one method of the outer class. Another link
         * method would need an unused index and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(24);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int index, Object value, LinkageError error) {
            // compareAndSet stores only while the slot is null. The following get then returns
            // whatever the slot holds, so a thread that loses the race gets the winner's holder
            // and its own result is dropped.
            cells.compareAndSet(index, null, new CallSiteLinker(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                // Throws the same stored error object on every call, so a failed link is never
                // retried.
                throw error;
            }
            return value;
        }

        /**
         * args are the lookup, the encoded descriptor and the expected MethodType, which is why
         * args[2] is compared with the target's type.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // A target of a different type, for example (Object)int where (Object)boolean was
                // asked for, is rejected here rather than failing later in invokeExact.
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error rethrow) {
                throw rethrow;
            } catch (Throwable rethrow) {
                throw new BootstrapMethodError(rethrow);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Accepts only bootstraps with at least two parameters whose first is a Lookup.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap result goes through an identity handle for the class in args[2],
                // so a result of the wrong type fails with ClassCastException and is wrapped as
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error err) {
                throw err;
            } catch (Throwable err) {
                throw new BootstrapMethodError(err);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is returned as it is.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            // Defaults to IncompatibleClassChangeError. Each later instanceof test that matches
            // replaces it with the closer counterpart.
            LinkageError result = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                result = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(ex.getMessage());
            }
            // The original exception becomes the cause when it has none: a bare
            // NoSuchMethodException becomes a NoSuchMethodError caused by it.
            result.initCause(ex.getCause() == null ? ex : ex.getCause());
            return result;
        }

        /**
         * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown as it is.
         * The RuntimeException return type exists only so callers can write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            throw (T) ex;
        }
    }

    /**
     * Runs once at class initialization, A before B. A failure escapes through pass and fails
     * initialization of BadPacketsA, after which every later use of the class throws
     * NoClassDefFoundError.
     */
    static
    {
        linkStaticInitA();
        linkStaticInitB();
    }
}
