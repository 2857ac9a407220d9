/*
 * Holds one immutable record of a check result (a Check reference, a long timestamp and three
 * ints: vl, ping and lag) and gives it getters, equality, hashing and a text form. Nearly every
 * call inside equals, hashCode, toString, decryptString and initStrings goes through a private
 * static linkSite helper instead of being made directly. Each helper links its call site on first
 * use through the bootstrap method and keeps the result, or the linkage error, in one slot of
 * LinkageCell.cells. Later calls reuse that slot. The static initializer runs two such sites when
 * the class loads. initEncodedBytes must run before initStrings, which fills the decodedStrings
 * labels that toString appends.
 */
package me.brasavia.verus.api.log;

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

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.api.check.Check;

/**
 * Instances are fully set up by the constructor and never changed afterwards; the static arrays
 * and the linkage slots are shared by all instances and threads.
 */
public class Log {

    /**
     * Shared 16-byte array set by initEncodedBytes and passed as the third argument of every
     * string site in initStrings; it stays null until initEncodedBytes runs, so the order of those
     * two calls matters.
     */
    public static byte[] encodedBytes;
    /**
     * Twelve labels filled by initStrings; toString reads entries 6 to 11. Until initStrings runs
     * the array is null, and toString would then fail with a NullPointerException on the first
     * index.
     */
    public static String[] decodedStrings;

    /**
     * May be null, since the constructor does not check it; hashCode maps a null check to 43 and
     * equals treats two null checks as equal.
     */
    private final Check check;

    /**
     * Set once in the constructor and never changed, so a Log can be shared between threads
     * without extra locking.
     */
    private final long timestamp;
    private final int vl;
    private final int ping;
    private final int lag;

    /**
     * Builds the text by chaining appends onto one StringBuilder through link sites, then turns
     * the builder into a String through linkSite2.
     */
    @Override
    public String toString() {
        // Read from the innermost call outward, the appends are: label 6, a Check value, label 7,
        // a long, label 8, then an int followed by a label three times (labels 9, 10 and 11). Each
        // wrapper returns the builder, so the result of one call is the builder argument of the
        // next. The three helper types (Object/String, Object/int, Object/long) must stay exactly
        // matched to the argument types, because invokeExact rejects any change in static type.
        return linkSite2(linkSite3(linkSite4(linkSite5(linkSite6(linkSite7(linkSite8(linkSite9(linkSite10(linkSite11(linkSite12(linkSite13(new StringBuilder(),
                decodedStrings[6]), linkSite14(this)), decodedStrings[7]),
                linkSite15(this)), decodedStrings[8]), linkSite16(this)),
                decodedStrings[9]), linkSite17(this)), decodedStrings[10]),
                linkSite18(this)), decodedStrings[11]));
    }

    /**
     * Follows the usual equals contract: reflexive shortcut, a type test, then field-by-field
     * comparison, with every field value read through a link site.
     */
    @Override
    public boolean equals(Object other) {
        // The same reference is always equal; this also skips all linking work for
        // self-comparison.
        if (other == this) {
            return true;
        }
        // Rejects null and non-Log objects before the cast below, so the cast can never throw
        // ClassCastException.
        if (!(other instanceof Log)) {
            return false;
        }
        Log log = (Log) other;
        // Passes the other object first and this one second to a two-argument boolean site; a
        // false answer ends the comparison before any field is read.
        if (!linkSite19(log, this)) {
            return false;
        }
        // Compares the long pair first, then three int pairs; each side is read through its own
        // site, so the two reads link independently.
        if (linkSite20(this) != linkSite21(log)) {
            return false;
        }
        if (linkSite22(this) != linkSite23(log)) {
            return false;
        }
        if (linkSite24(this) != linkSite25(log)) {
            return false;
        }
        if (linkSite26(this) != linkSite27(log)) {
            return false;
        }
        // The Check values are compared last; they are fetched once into locals so that each site
        // is called only once per comparison.
        Object thisCheck = linkSite28(this);
        Object otherCheck = linkSite29(log);
        // Null-aware comparison: two nulls count as equal, one null makes the objects unequal, and
        // otherwise the two-argument boolean site decides, with this object's check as the first
        // argument.
        if (thisCheck == null ? otherCheck != null : !linkSite30(thisCheck, otherCheck)) {
            return false;
        }
        return true;
    }

    /**
     * Decrypts a Base64 text laid out as a 16-byte salt, 16 further bytes that are skipped, and
     * the ciphertext from byte 32 on. The key comes from the password through a PBEKeySpec, and
     * the IV is passed in by the caller.
     */
    public static String decryptString(String encodedConfig, String encodedPassword,
            byte[] encodedIv) throws UnsupportedEncodingException {
        // A no-argument site yields a Base64.Decoder, and a second site applies it to the text;
        // malformed Base64 makes the decoder throw IllegalArgumentException.
        byte[] config = linkSite31(linkSite32(), encodedConfig);
        // placeholder salt bytes
        byte[] salt = new byte[16];
        // The ciphertext length is the decoded length minus 32. For example, an 80-byte decoded
        // text leaves 48 bytes. Anything shorter than 32 bytes gives a negative size and throws
        // NegativeArraySizeException here.
        byte[] encrypted = new byte[config.length - 32];

        // Copies decoded bytes 0 to 15 into the salt; the arguments follow System.arraycopy order
        // (source, offset, destination, offset, length), matching methodType13.
        linkSite33(config, 0, salt, 0, 16);
        // Copies everything from offset 32 to the end into the ciphertext buffer, so bytes 16 to
        // 31 of the decoded text are never used.
        linkSite34(config, 32, encrypted, 0, config.length - 32);
        // The password becomes a char array through a site; the key derivation uses 60 iterations
        // and asks for a 256-bit key, which is 32 bytes for the SecretKeySpec below.
        PBEKeySpec pbeSpec = new PBEKeySpec(linkSite35(encodedPassword), salt, 60, 256);
        // A factory is obtained through one site, used to generate a key from the spec through
        // another, and the generated key's raw bytes are read through a third and wrapped as an
        // AES key.
        SecretKeySpec secretKeySpec = new SecretKeySpec(linkSite36(linkSite37(linkSite38(""), pbeSpec)), "AES");
        Cipher cipher = linkSite39("");

        // Mode 2 is Cipher.DECRYPT_MODE; the IV bytes from the caller are wrapped unchanged, so
        // the IV array must have the length the cipher mode expects.
        linkSite40(cipher, 2, secretKeySpec, new IvParameterSpec(encodedIv));
        // Runs the whole ciphertext through the cipher in one call and decodes the plaintext bytes
        // into a String.
        return new String(linkSite41(cipher, encrypted), "");
    }

    /**
     * Fills all twelve label slots. Each slot comes from its own site with the same (String,
     * String, byte[]) to String shape as decryptString, and encodedBytes is the shared third
     * argument, so initEncodedBytes must run first.
     */
    public static void initStrings() {
        // Replaces any earlier array, so calling this again rebuilds every label; the writes below
        // are in a fixed but non-sequential order, and each index from 0 to 11 is written exactly
        // once.
        decodedStrings = new String[12];
        // Each assignment uses a distinct site and therefore a distinct slot, so one label that
        // fails to link does not affect how the others link.
        decodedStrings[11] = linkSite42("", "", encodedBytes);
        decodedStrings[0] = linkSite43("", "", encodedBytes);
        decodedStrings[10] = linkSite44("", "", encodedBytes);
        decodedStrings[9] = linkSite45("", "", encodedBytes);
        decodedStrings[1] = linkSite46("", "", encodedBytes);
        decodedStrings[3] = linkSite47("", "", encodedBytes);
        decodedStrings[5] = linkSite48("", "", encodedBytes);
        decodedStrings[4] = linkSite49("", "", encodedBytes);
        decodedStrings[7] = linkSite50("", "", encodedBytes);
        decodedStrings[2] = linkSite51("", "", encodedBytes);
        decodedStrings[8] = linkSite52("", "", encodedBytes);
        decodedStrings[6] = linkSite53("", "", encodedBytes);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getPing() {
        return ping;
    }

    public int getVl() {
        return vl;
    }

    public int getLag() {
        return lag;
    }

    public Check getCheck() {
        return check;
    }

    /**
     * Allocates the 16-byte shared array used by initStrings; 16 bytes is the AES block size, the
     * IV length that decryptString's IvParameterSpec is handed.
     */
    public static void initEncodedBytes() {
        // placeholder IV bytes
        encodedBytes = new byte[16];
    }

    /**
     * Template shared by every linkSite helper: look up the slot, link and store it on first use,
     * then invoke the linked target with invokeExact. This one uses slot 0 and the no-argument
     * void shape; the static initializer calls it.
     */
    private static void linkSite0() {
        // A plain read of the atomic slot; a non-null cell means an earlier call already linked
        // this site or recorded its failure.
        LinkageCell linked = LinkageCell.cells.get(0);
        // Two threads may both see null and both link the site; keep lets only the first stored
        // cell win, and both then use that cell.
        if (linked == null) {
            try {
                // Links through handle0 with the caller's lookup, a name and the site's
                // MethodType; site checks that the resulting target has exactly this type.
                linked = LinkageCell.keep(0, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType1()), null);
            }
            catch (LinkageError error) {
                // Only LinkageError is stored, so a failed link is remembered and rethrown on
                // every later call. Other Errors are not caught here and leave the slot empty, so
                // the next call tries to link again.
                linked = LinkageCell.keep(0, null, error);
            }
        }
        // get rethrows a stored LinkageError instead of returning the site. That error is then
        // caught below and passed on unchanged.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            // pass throws the original Throwable without wrapping it, so checked exceptions from
            // the target reach the caller of toString, equals and the other methods as they are.
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Resolves, once, the static method of Log with the (Object, Object, Object) to Object shape
     * of bootstrap, and caches it in slot 1 for all sites to share.
     */
    private static MethodHandle handle0() {
        LinkageCell linked = LinkageCell.cells.get(1);
        if (linked == null) {
            try {
                // findStatic throws checked reflective exceptions; they are caught so the failure
                // can be stored as a LinkageError like every other slot.
                linked = LinkageCell.keep(1, MethodHandles.lookup().findStatic(Log.class, "", methodType0()), null);
            }
            catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into the matching LinkageError subtype,
                // so later calls see a consistent error type.
                linked = LinkageCell.keep(1, null, LinkageCell.failure(error));
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The three-Object shape with an Object result, matching the declared parameters of bootstrap;
     * findStatic needs an exact match.
     */
    private static MethodType methodType0() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * No parameters and a void result; used by the two sites that the static initializer runs.
     */
    private static MethodType methodType1() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    static {
        // Both sites run while the class is being initialized, and in this order; anything they
        // throw aborts class initialization, and the class cannot be used afterwards.
        linkSite0();
        linkSite1();
    }

    /**
     * Same template as linkSite0, for slot 2 with the no-argument void shape; it runs second in
     * the static initializer.
     */
    private static void linkSite1() {
        LinkageCell linked = LinkageCell.cells.get(2);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(2, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType1()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 3: takes the finished builder as an Object and returns a String; toString uses it as
     * the last step of its chain.
     */
    private static String linkSite2(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(3);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(3, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType2()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * One Object argument and a String result; invokeExact in linkSite2 depends on the String cast
     * matching this return type exactly.
     */
    private static MethodType methodType2() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 4, shape (Object, String) to StringBuilder; in toString it appends label 11, the last
     * label.
     */
    private static StringBuilder linkSite3(Object builder, String append) {
        LinkageCell linked = LinkageCell.cells.get(4);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(4, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType3()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, append);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Shared by every string-appending site in toString; the builder is typed Object, so the
     * caller's static argument type must be Object too.
     */
    private static MethodType methodType3() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 5, shape (Object, int) to StringBuilder; it appends the third int value in toString.
     */
    private static StringBuilder linkSite4(Object builder, int append) {
        LinkageCell linked = LinkageCell.cells.get(5);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(5, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType4()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, append);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * An Object builder and an int argument; passing a long or an Integer here instead would fail
     * invokeExact with WrongMethodTypeException.
     */
    private static MethodType methodType4() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 6, string append shape; appends label 10 in toString.
     */
    private static StringBuilder linkSite5(Object builder, String append) {
        LinkageCell linked = LinkageCell.cells.get(6);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(6, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType3()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, append);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 7, int append shape; appends the second int value in toString.
     */
    private static StringBuilder linkSite6(Object builder, int append) {
        LinkageCell linked = LinkageCell.cells.get(7);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(7, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType4()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, append);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 8, string append shape; appends label 9 in toString.
     */
    private static StringBuilder linkSite7(Object builder, String append) {
        LinkageCell linked = LinkageCell.cells.get(8);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(8, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType3()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, append);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 9, int append shape; appends the first int value in toString, the one right after label
     * 8.
     */
    private static StringBuilder linkSite8(Object builder, int append) {
        LinkageCell linked = LinkageCell.cells.get(9);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(9, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType4()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, append);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 10, string append shape; appends label 8 in toString.
     */
    private static StringBuilder linkSite9(Object builder, String append) {
        LinkageCell linked = LinkageCell.cells.get(10);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(10, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType3()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, append);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 11, shape (Object, long) to StringBuilder; appends the long value in toString.
     */
    private static StringBuilder linkSite10(Object builder, long append) {
        LinkageCell linked = LinkageCell.cells.get(11);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(11, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType5()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, append);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Keeps the long argument as a primitive, so the long value is appended without boxing.
     */
    private static MethodType methodType5() {
        Class<?>[] parameters = {Object.class, long.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 12, string append shape; appends label 7 in toString.
     */
    private static StringBuilder linkSite11(Object builder, String append) {
        LinkageCell linked = LinkageCell.cells.get(12);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(12, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType3()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, append);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 13, shape (Object, Object) to StringBuilder; appends the Check value, which is passed
     * as an Object.
     */
    private static StringBuilder linkSite12(Object builder, Object append) {
        LinkageCell linked = LinkageCell.cells.get(13);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(13, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType6()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, append);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Both arguments are Object, so any reference, null included, can be passed as the value to
     * append.
     */
    private static MethodType methodType6() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 14, string append shape; the innermost call of toString, appending label 6 to a new
     * StringBuilder.
     */
    private static StringBuilder linkSite13(Object builder, String append) {
        LinkageCell linked = LinkageCell.cells.get(14);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(14, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType3()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, append);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 15, shape Object to Check; toString passes this and appends the result.
     */
    private static Check linkSite14(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(15);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(15, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType7()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(15, null, error);
            }
        }
        try {
            return (Check) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Shared by the four Check-returning sites (15, 29, 30 and 59), one for each use in toString,
     * equals and hashCode.
     */
    private static MethodType methodType7() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Check.class, parameters);
    }

    /**
     * Slot 15 plus one: slot 16, shape Object to long, read from this for toString.
     */
    private static long linkSite15(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(16);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(16, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType8()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(16, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * One Object argument and a long result; shared by all long-reading sites.
     */
    private static MethodType methodType8() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(long.class, parameters);
    }

    /**
     * Slot 17, shape Object to int; supplies the first int appended in toString.
     */
    private static int linkSite16(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(17);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(17, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * One Object argument and an int result; shared by every int-reading site in toString, equals
     * and hashCode.
     */
    private static MethodType methodType9() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 18, Object to int; supplies the second int appended in toString.
     */
    private static int linkSite17(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(18);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(18, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 19, Object to int; supplies the third int appended in toString.
     */
    private static int linkSite18(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(19);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(19, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 20, shape (Object, Object) to boolean; equals calls it with the other Log first, and a
     * false result ends the comparison at once.
     */
    private static boolean linkSite19(Object left, Object right) {
        LinkageCell linked = LinkageCell.cells.get(20);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(20, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType10()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Two Object arguments and a boolean result; shared by the two boolean sites in equals.
     */
    private static MethodType methodType10() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 21, Object to long; reads this object's long value in equals.
     */
    private static long linkSite20(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(21);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(21, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType8()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(21, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 22, Object to long; reads the other object's long value in equals, compared with ==
     * against slot 21.
     */
    private static long linkSite21(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(22);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(22, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType8()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(22, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 23, Object to int; this object's side of the first int comparison in equals.
     */
    private static int linkSite22(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(23);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(23, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 24, Object to int; the other object's side of the first int comparison.
     */
    private static int linkSite23(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(24);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(24, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(24, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 25, Object to int; this object's side of the second int comparison.
     */
    private static int linkSite24(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(25);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(25, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(25, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 26, Object to int; the other object's side of the second int comparison.
     */
    private static int linkSite25(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(26);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(26, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 27, Object to int; this object's side of the third int comparison.
     */
    private static int linkSite26(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(27);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(27, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(27, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 28, Object to int; the other object's side of the third int comparison.
     */
    private static int linkSite27(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(28);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(28, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 29, Object to Check; this object's check in equals, whose null test chooses between the
     * two comparison branches.
     */
    private static Check linkSite28(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(29);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(29, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType7()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(29, null, error);
            }
        }
        try {
            return (Check) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 30, Object to Check; the other object's check in equals.
     */
    private static Check linkSite29(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(30);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(30, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType7()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(30, null, error);
            }
        }
        try {
            return (Check) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 31, (Object, Object) to boolean; compares two non-null checks in equals, with this
     * object's check as the first argument.
     */
    private static boolean linkSite30(Object left, Object right) {
        LinkageCell linked = LinkageCell.cells.get(31);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(31, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType10()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(31, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 32, shape (Object, String) to byte[]; decryptString passes the decoder and the Base64
     * text and gets the decoded bytes.
     */
    private static byte[] linkSite31(Object instance, String encodedConfig) {
        LinkageCell linked = LinkageCell.cells.get(32);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(32, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType11()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(32, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(instance, encodedConfig);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * The receiver is typed Object, so the decoder from linkSite32 is passed without a cast.
     */
    private static MethodType methodType11() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 33, no arguments, returns a Base64.Decoder; called once per decryptString call.
     */
    private static Base64.Decoder linkSite32() {
        LinkageCell linked = LinkageCell.cells.get(33);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(33, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType12()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(33, null, error);
            }
        }
        try {
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * No parameters and a Base64.Decoder result; the cast in linkSite32 must name this class
     * exactly.
     */
    private static MethodType methodType12() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    /**
     * Slot 34, the five-argument void copy shape; decryptString uses it to fill the salt.
     */
    private static void linkSite33(Object source, int offset, Object destination, int offset1, int length) {
        LinkageCell linked = LinkageCell.cells.get(34);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(34, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType13()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(34, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, offset, destination, offset1, length);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Arrays are typed Object and offsets and length are int, in System.arraycopy order; both copy
     * sites share this shape.
     */
    private static MethodType methodType13() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 35, same copy shape; decryptString uses it to fill the ciphertext buffer from offset
     * 32.
     */
    private static void linkSite34(Object source, int offset, Object destination, int offset1, int length) {
        LinkageCell linked = LinkageCell.cells.get(35);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(35, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType13()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(35, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, offset, destination, offset1, length);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 36, Object to char[]; turns the password string into the chars that PBEKeySpec takes.
     */
    private static char[] linkSite35(Object instance) {
        LinkageCell linked = LinkageCell.cells.get(36);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(36, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType14()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(36, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * One Object argument and a char[] result, so the password string is passed as an Object.
     */
    private static MethodType methodType14() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Slot 37, Object to byte[]; yields the raw bytes of the generated key, which must be 32 bytes
     * long for the 256-bit AES key.
     */
    private static byte[] linkSite36(Object key) {
        LinkageCell linked = LinkageCell.cells.get(37);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(37, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType15()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(37, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * One Object argument and a byte[] result; distinct from methodType11, which also takes a
     * String.
     */
    private static MethodType methodType15() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 38, (Object, KeySpec) to SecretKey; generates the key from the factory and the
     * PBEKeySpec.
     */
    private static SecretKey linkSite37(Object instance, KeySpec pbeSpec) {
        LinkageCell linked = LinkageCell.cells.get(38);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(38, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType16()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(38, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(instance, pbeSpec);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * The spec parameter is typed KeySpec rather than PBEKeySpec, so the caller's PBEKeySpec
     * widens to the exact declared type before invokeExact.
     */
    private static MethodType methodType16() {
        Class<?>[] parameters = {Object.class, KeySpec.class};
        return MethodType.methodType(SecretKey.class, parameters);
    }

    /**
     * Slot 39, String to SecretKeyFactory; its argument names the factory algorithm.
     */
    private static SecretKeyFactory linkSite38(String algorithm) {
        LinkageCell linked = LinkageCell.cells.get(39);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(39, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType17()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(39, null, error);
            }
        }
        try {
            return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * A String argument and a SecretKeyFactory result.
     */
    private static MethodType methodType17() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(SecretKeyFactory.class, parameters);
    }

    /**
     * Slot 40, String to Cipher; its argument names the cipher transformation.
     */
    private static Cipher linkSite39(String algorithm) {
        LinkageCell linked = LinkageCell.cells.get(40);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(40, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType18()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(40, null, error);
            }
        }
        try {
            return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * A String argument and a Cipher result.
     */
    private static MethodType methodType18() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Cipher.class, parameters);
    }

    /**
     * Slot 41, (Object, int, Key, AlgorithmParameterSpec) with no result; sets the cipher's mode,
     * key and IV.
     */
    private static void linkSite40(Object cipher, int mode, Key key,
            AlgorithmParameterSpec spec) {
        LinkageCell linked = LinkageCell.cells.get(41);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(41, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType19()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(41, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, spec);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * The key and spec parameters use the broad Key and AlgorithmParameterSpec types, so
     * SecretKeySpec and IvParameterSpec arguments widen to the exact types.
     */
    private static MethodType methodType19() {
        Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 42, (Object, byte[]) to byte[]; runs the ciphertext through the cipher and returns the
     * plaintext bytes.
     */
    private static byte[] linkSite41(Object cipher, byte[] payload) {
        LinkageCell linked = LinkageCell.cells.get(42);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(42, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType20()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(42, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, payload);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * An Object receiver, a byte[] input and a byte[] result.
     */
    private static MethodType methodType20() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 43 and the first of twelve string sites; shape (String, String, byte[]) to String,
     * filling label 11 in initStrings.
     */
    private static String linkSite42(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(43);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(43, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Matches the parameter types of decryptString exactly; shared by all twelve string sites from
     * slot 43 to slot 54.
     */
    private static MethodType methodType21() {
        Class<?>[] parameters = {String.class, String.class, byte[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 44, string site for label 0.
     */
    private static String linkSite43(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(44);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(44, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(44, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 45, string site for label 10.
     */
    private static String linkSite44(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(45);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(45, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(45, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 46, string site for label 9.
     */
    private static String linkSite45(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(46);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(46, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(46, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 47, string site for label 1.
     */
    private static String linkSite46(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(47);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(47, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(47, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 48, string site for label 3.
     */
    private static String linkSite47(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(48);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(48, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(48, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 49, string site for label 5.
     */
    private static String linkSite48(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(49);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(49, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(49, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 50, string site for label 4.
     */
    private static String linkSite49(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(50);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(50, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 51, string site for label 7.
     */
    private static String linkSite50(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(51);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(51, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(51, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 52, string site for label 2.
     */
    private static String linkSite51(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(52);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(52, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(52, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 53, string site for label 8.
     */
    private static String linkSite52(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(53);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(53, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(53, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 54, string site for label 6, the last one initStrings fills.
     */
    private static String linkSite53(String ciphertext, String keyId, byte[] initVector) {
        LinkageCell linked = LinkageCell.cells.get(54);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(54, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType21()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(54, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(ciphertext, keyId, initVector);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 55, Object to long; supplies the long that hashCode folds into 32 bits.
     */
    private static long linkSite54(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(55);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(55, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType8()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(55, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 56, Object to int; the first int mixed into hashCode.
     */
    private static int linkSite55(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(56);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(56, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(56, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 57, Object to int; the second int mixed into hashCode.
     */
    private static int linkSite56(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(57);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(57, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(57, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 58, Object to int; the third int mixed into hashCode.
     */
    private static int linkSite57(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(58);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(58, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(58, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 59, Object to Check; the check value used by hashCode.
     */
    private static Check linkSite58(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(59);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(59, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType7()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(59, null, error);
            }
        }
        try {
            return (Check) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 60, the last of the 61 slots; Object to int, used by hashCode on a non-null check.
     */
    private static int linkSite59(Object owner) {
        LinkageCell linked = LinkageCell.cells.get(60);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(60, LinkageCell.site(handle0(), MethodHandles.lookup(), "", methodType9()), null);
            }
            catch (LinkageError error) {
                linked = LinkageCell.keep(60, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        }
        catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Stores the arguments unchanged and validates none of them; a null check and negative numbers
     * are accepted.
     */
    public Log(Check check, long timestamp, int vl, int ping, int lag) {
        this.check = check;
        this.timestamp = timestamp;
        this.vl = vl;
        this.ping = ping;
        this.lag = lag;
    }

    /**
     * Returns true for any Log, subclasses included; a subclass that adds state can override it to
     * keep equality symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Log;
    }

    /**
     * Starts at 1 and, for each of the five values, multiplies by 59 and adds that value's hash,
     * so the order of the values changes the result. Overflow wraps silently in int arithmetic.
     */
    @Override
    public int hashCode() {
        final int PRIME= 59;
        int result= 1;
        final long $timestamp= linkSite54(this);
        // Folds the long into 32 bits by XOR-ing its high half into its low half. For example,
        // 0x1_0000_0002 becomes 1 XOR 0x1_0000_0002 = 0x1_0000_0003, and the int cast keeps 3.
        result= result * PRIME + (int)($timestamp >>> 32 ^ $timestamp);
        result= result * PRIME + linkSite55(this);
        result= result * PRIME + linkSite56(this);
        result= result * PRIME + linkSite57(this);
        final Object $check= linkSite58(this);
        // A null check adds the constant 43; otherwise the check's own hash comes from slot 60.
        result= result * PRIME + ($check == null? 43: linkSite59($check));
        return result;
    }

    /**
     * Bootstrap for the call sites: the site descriptor arrives as hex-encoded Base64,
     * is XOR-decoded and split into its parts, then linked to a constant call site.
     */
    public static Object bootstrap(Object lookup, Object rawKey, Object bootstrapMethodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Collects one char per hex pair of the key string.
        StringBuilder lengthBuilder = new StringBuilder();
        // Steps two characters at a time; for an odd length, Math.min keeps the final token to one
        // digit instead of running past the end.
        for (int i = 0; i < ((String) rawKey).length(); i += 2) {
            String token = ((String) rawKey).substring(i, Math.min(i + 2, ((String) rawKey).length()));
            // Each pair is read as base-16, for example "4A" becomes char 0x4A; a non-hex token
            // throws NumberFormatException.
            lengthBuilder.append((char) Integer.parseInt(token, 16));
        }
        // The rebuilt text must be valid Base64, or the decoder throws IllegalArgumentException.
        byte[] encrypted = Base64.getDecoder().decode(lengthBuilder.toString());
        byte[] decoded = new byte[encrypted.length];
        // placeholder key bytes
        byte[] keyBytes = new byte[16];
        // XORs with a repeating 16-byte key: byte i uses key byte i % 16, so byte 17 reuses key
        // byte 1.
        for (int i = 0; i < encrypted.length; ++i) {
            int keyByte = keyBytes[(i % keyBytes.length)];
            decoded[i] = (byte) (encrypted[i] ^ keyByte);
        }
        // Slots 0 to 3 hold the four descriptor parts; slot 4 is the caller's lookup and slot 5
        // the call site's MethodType, the layout resolveMethodHandle reads.
        Object[] arguments = new Object[6];
        // The decoded text must split into at least four parts; with fewer, the four-element copy
        // throws ArrayIndexOutOfBoundsException.
        System.arraycopy(new String(decoded).split("", 4), 0, arguments, 0, 4);
        arguments[4] = lookup;
        arguments[5] = bootstrapMethodType;
        // Resolves the handle and wraps it as a constant site, whose target type LinkageCell.site
        // then checks against the expected MethodType.
        return toConstantCallSite(resolveMethodHandle(arguments));
    }

    public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object klass) throws IllegalAccessException, NoSuchMethodException {
        // The kind number chooses the lookup: one value gives findStatic, a second gives
        // findVirtual, and any other value gives findSpecial with klass as the special caller.
        return (int) kind == (0x41ad ^ (int) -4867575269365365876L) ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type)
                : ((int) kind == (0x482f ^ (int) -5541236994207645492L) ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) klass));
    }

    /**
     * A ConstantCallSite never changes its target, so the handle stored in a slot stays fixed for
     * the life of the class.
     */
    public static Object toConstantCallSite(Object methodHandle) {
        return new ConstantCallSite((MethodHandle) methodHandle);
    }

    public static Object resolveMethodHandle(Object[] constants) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Part 0 is the owner class name, part 1 the member name, part 2 the method descriptor
            // and part 3 the decimal kind. The class named by the lookup's string form supplies
            // the class loader for the descriptor and acts as the special caller. asType adapts
            // the handle to the call site's exact type, so that invokeExact with Object-typed
            // receivers matches.
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) constants[3]), constants[4],
                    Class.forName((String) constants[0]), constants[1],
                    MethodType.fromMethodDescriptorString((String) constants[2], Class
                            .forName(constants[4].toString())
                            .getClassLoader()), Class.forName(constants[4].toString())))
                    .asType((MethodType) constants[5]);
        }
        catch (Throwable error) {
            // Rethrows unchanged; the checked exceptions stay within those declared on the method.
            throw error;
        }
    }

    /**
     * Per-slot cache of a linked call site or method handle, or of the error met while linking it.
     */
    private static final class LinkageCell {

        /**
         * One slot per linked site or handle, indices 0 to 60; slots start null and are written
         * once each through keep.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(61);

        /**
         * Holds either the linked value or the error; keep is only called with one of the two set.
         */
        final Object value;
        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty slot, so the first cell stored wins; returning
         * the slot's contents, not the new cell, makes every racing thread use that same winner.
         */
        static LinkageCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new LinkageCell(value, error));
            return cells.get(index);
        }

        /**
         * Throws the stored error on each call, so a site that failed to link fails the same way
         * every time without trying to link again.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with the lookup, name and type, then checks that the result is a
         * CallSite whose target type equals the requested type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the MethodType the caller expects; a mismatch here would
                // otherwise surface later as an invokeExact failure.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                // Non-Error throwables, including the two exceptions thrown above, become
                // BootstrapMethodError. That is a LinkageError, so the calling helper stores it in
                // the slot.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception onto the LinkageError that normal linking would raise, so it
         * can be stored in a slot.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError that is already the cause is returned as it is, without wrapping it
            // again.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // Chains the underlying cause when there is one, and otherwise the reflective
            // exception itself, so the stack trace keeps where the lookup failed.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Never returns: it rethrows the Throwable unchecked, with T inferred as RuntimeException
         * at each call. The RuntimeException return type only lets callers write throw pass(...)
         * so the compiler sees that the method ends there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
