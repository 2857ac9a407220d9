/*
 * Answers any, all, find, isEmpty and forEach over a wrapped Collection. Each collection, iterator
 * and predicate operation goes through a private static helper that calls a linked method handle
 * instead of calling the method directly. On first use, each helper asks the bootstrap method dcb,
 * through LinkageCell.site, to turn an encoded string into a class, method name, descriptor and
 * lookup kind, resolves that to a MethodHandle and wraps it in a ConstantCallSite. That call site,
 * or the LinkageError met while building it, is kept in one slot of the shared static
 * LinkageCell.cells array and reused by every instance and thread afterwards. The bootstrap handle
 * sits in slot 1 and is looked up during the first helper call of any kind.
 */
package me.brasavia.verus.data;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class VerusStream {

    /**
     * Read afresh by each query and never copied, so a later setCollection call changes what all
     * following queries see.
     */
    private Collection collection;

    public VerusStream(Collection collection) {
        this.collection = collection;
    }

    /**
     * Only the target collection changes; the linked call sites are static and stay as they are.
     */
    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    /**
     * Goes through slot 9, whose call site has the same (Object)boolean shape as the hasNext
     * helpers.
     */
    public boolean isEmpty() {
        return isEmpty(collection);
    }

    // Bootstrap: decodes the hex, Base64 and XOR-masked descriptor and links the method it names
    public static Object dcb(Object lookup, Object encoded, Object extra) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Walks the encoded string two characters at a time, with Math.min trimming the last piece
        // at the string's end, parses each piece as an integer in a fixed radix and appends it as
        // one char, rebuilding Base64 text.
        StringBuilder builder = new StringBuilder();
        for (int i = (int) -9049516493766635950L ^ 0x4e52; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x5159 ^ (int) -8952113863923314341L), ((String) encoded).length())), (int) 6768455364246535550L ^ 0x7d6e));
        }
        // A malformed piece fails in Integer.parseInt and bad Base64 fails here, both as unchecked
        // IllegalArgumentException subclasses, which LinkageCell.site wraps in a
        // BootstrapMethodError.
        byte[] bytes = (Base64.getDecoder()).decode(builder.toString());
        byte[] modded = new byte[bytes.length];
        // The key has a fixed length and each slot gets one constant byte; the loop below reuses
        // it cyclically, so byte i is masked with key[i % key.length].
        byte[] key = new byte[(int) -7444024355215873987L ^ 0x682d];
        key[(int) -7619516439757581943L ^ 0x1182] = (byte) (0x2a0d ^ (int) 7192688431036639755L);
        key[0x4499 ^ (int) 1846772582217434269L] = (byte) (0x7da7 ^ 0x7d92);
        key[(int) 546331595376721054L ^ 0x7c98] = (byte) ((int) 9071843709456227630L ^ 0xffffe2a6);
        key[(int) 3457340100801742516L ^ 0x46b8] = (byte) (0x7c84 ^ 0x7ce3);
        key[0x65ee ^ 0x65e3] = (byte) (0xffff94aa ^ (int) 1945808102792129280L);
        key[0x3094 ^ (int) 3652698719779827860L] = (byte) (0xe4f ^ 0xe73);
        key[(int) -6831181454639074051L ^ 0x74f4] = (byte) (0x4228 ^ 0x426e);
        key[0x1c19 ^ (int) -429931083937604580L] = (byte) (0x6399 ^ (int) -3497210093231905809L);
        key[0x28b4 ^ 0x28bb] = (byte) (0x6a05 ^ 0x6a3c);
        key[0x75a8 ^ (int) 8758635268094850473L] = (byte) (0x78cf ^ 0x78c1);
        key[(int) -5849164219227821722L ^ 0x296c] = (byte) (0x33dd ^ 0x33f1);
        key[(int) -5447337842202101508L ^ 0x38f2] = (byte) ((int) -2863164579792263806L ^ 0xffff9a09);
        key[0x3561 ^ (int) 954564878197077350L] = (byte) ((int) -2659774444985094009L ^ 0xffff8f0c);
        key[(int) 2616664058643893779L ^ 0x4e1b] = (byte) (0xffffc357 ^ 0x3c95);
        key[0x154b ^ 0x1548] = (byte) (0x78e6 ^ 0x78b0);
        // Applying the same XOR mask a second time would restore the input bytes; after this loop
        // modded holds the same bytes as bytes.
        for (int i = 0x173 ^ (int) 5490238505290301811L; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
            modded[i] = bytes[i];
        }
        Object[] data = new Object[(int) 5519942413210099700L ^ 0x1ff2];
        // The unmasked bytes become a String in the platform default charset, which is split on a
        // literal separator with a limit, and the parts are copied into data so
        // resolveBootstrapHandle can read all its inputs from one array.
        System.arraycopy((new String(modded)).split("qxEfd5y1", (int) 5429150850431876819L ^ 0x7ed7), 0x50e1 ^ (int) -2191471388785618719L, data, (int) 6762936464415146702L ^ 0x42ce, (int) 8695860300974420943L ^ 0x73cb);
        // The Lookup comes from MethodHandles.lookup() inside VerusStream, so later access checks
        // run with this class's rights; extra is the expected MethodType that LinkageCell.site
        // forwards as third argument.
        data[(int) 8561044898210407056L ^ 0x6294] = lookup;
        data[0x222b ^ 0x222e] = extra;
        return toCallSite(resolveBootstrapHandle(data));
    }

    /**
     * ConstantCallSite fixes the target permanently, so once a slot is linked its helper calls the
     * same handle on every call.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Reads the kind code, lookup, declaring class, method name, descriptor and special-caller
     * class from data, resolving the descriptor's types through a named class's loader, then
     * adapts the found handle with asType to a MethodType held in the array. The catch rethrows
     * unchanged, and Java's precise rethrow keeps the throws clause to the three checked types.
     */
    public static Object resolveBootstrapHandle(Object[] data) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) lookupMethodHandle(Integer.parseInt((String) data[0x44b ^ 0x448]), data[0x7fb0 ^ (int) -4959492062035542092L], Class.forName((String) data[0x6eed ^ 0x6eed]), data[(int) 7497074975212335322L ^ 0x70db], MethodType.fromMethodDescriptorString((String) data[0x54f7 ^ 0x54f5], Class.forName(data[0x1347 ^ 0x1343].toString()).getClassLoader()), Class.forName(data[0x7292 ^ 0x7296].toString()))).asType((MethodType) data[0x7ab4 ^ 0x7ab1]);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Chooses the lookup by kind code: one value gives findStatic, a second gives findVirtual, and
     * any other value uses findSpecial with lookupClassObj as the special caller. typeCodeObj must
     * be a boxed Integer, because the cast to int unboxes it.
     */
    public static Object lookupMethodHandle(Object typeCodeObj, Object lookupObj, Object className, Object methodName, Object methodType, Object lookupClassObj) throws IllegalAccessException, NoSuchMethodException {
        return ((int) typeCodeObj) == (0x7b9e ^ 0x7b26) ? ((MethodHandles.Lookup) lookupObj).findStatic((Class) className, (String) methodName, (MethodType) methodType) : (((int) typeCodeObj) == (0x7e72 ^ 0x40b5)) ? ((MethodHandles.Lookup) lookupObj).findVirtual((Class) className, (String) methodName, (MethodType) methodType) : ((MethodHandles.Lookup) lookupObj).findSpecial((Class) className, (String) methodName, (MethodType) methodType, (Class) lookupClassObj);
    }

    /**
     * Stops at the first element the predicate accepts; an empty collection gives false.
     */
    public boolean any(Predicate predicate) {
        Iterator iterator = iterator(collection);
        while (hasNext(iterator)) {
            Object value = next(iterator);
            if (test(predicate, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false at the first rejected element; an empty collection gives true, since no
     * element can reject.
     */
    public boolean all(Predicate predicate) {
        Iterator iterator = iterator5(collection);
        while (hasNext6(iterator)) {
            Object value = next7(iterator);
            if (!test8(predicate, value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first accepted element or null, so a matching null element and no match at all
     * give the same result.
     */
    public Object find(Predicate predicate) {
        Iterator iterator = iterator10(collection);
        while (hasNext11(iterator)) {
            Object value = next12(iterator);
            if (test13(predicate, value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Delegates to the slot 14 helper, whose call site takes the collection and the consumer and
     * returns nothing.
     */
    public void forEach(Consumer action) {
        forEach(collection, action);
    }

    private static Iterator iterator(Object feedback_cb) {
        // Once slot 0 is filled, later calls skip linking and go straight to the stored cell.
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(0);
        if (cell == null) {
            try {
                // bootstrapHandle() runs before site(), so slot 1 is filled first; iterator5 and
                // iterator10 use the same encoded string, yet each links into its own slot.
                cell = LinkageCell.keep(0, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756147397043386275576b686e627a684544733374706e4e564e773765376b7464656d386b5241374e37615a7a56546450673864545858686865554143346566744431686a4663762f566b343163533577454f792b753363644d46656475673d3d", iteratorType()), null);
            } catch (LinkageError error) {
                // The error is stored rather than rethrown here, so cell.get() below throws it now
                // and on every later call, with no new attempt.
                cell = LinkageCell.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the call's static type to equal the target's; the Iterator cast
            // and Object argument make it (Object)Iterator, which site() has already checked
            // against iteratorType().
            return (Iterator) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb);
        } catch (Throwable thunk) {
            // pass throws the original Throwable unchanged, checked exceptions included, rather
            // than wrapping it.
            throw LinkageCell.pass(thunk);
        }
    }

    private static MethodHandle bootstrapHandle() {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(1);
        if (cell == null) {
            try {
                // dcb must have exactly the (Object,Object,Object)Object shape of bootstrapType(),
                // or findStatic fails and failure() turns that into a NoSuchMethodError.
                cell = LinkageCell.keep(1, MethodHandles.lookup().findStatic(VerusStream.class, "dcb", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                // The reflective exception is mapped to a LinkageError so the cell can hold it
                // like any other linkage failure.
                cell = LinkageCell.keep(1, null, LinkageCell.failure(ex));
            } catch (LinkageError error) {
                cell = LinkageCell.keep(1, null, error);
            }
        }
        // A stored failure is thrown here; inside a helper's linking try, the helper catches it as
        // a LinkageError and keeps it in its own slot too.
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
    }

    private static MethodType iteratorType() {
        return MethodType.methodType(Iterator.class, new Class[]{Object.class});
    }

    private static boolean hasNext(Object feedback_cb) {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(2);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(2, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756147567941746a7154564e3863533577454f792b753364455a78546b376b46496633675455784b3938764e754256775730733566574474355a775241754c7a7a", hasNextType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(2, null, error);
            }
        }
        try {
            // The boolean cast gives the exact (Object)boolean call type of hasNextType().
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static MethodType hasNextType() {
        return MethodType.methodType(boolean.class, new Class[]{Object.class});
    }

    private static Object next(Object feedback_cb) {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(3);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(3, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756147567941746a7154564e3863533577454f792b7533644359782f652b6b46356147526a544565676f6f34735458414768656459556d6b7647566363376569326656312b49737a764445552f4d57414651626b3d", nextType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(3, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static MethodType nextType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class});
    }

    private static boolean test(Object feedback_cb, Object consumer_cb) {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(4);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(4, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756145707a43636e2f55464e674c675a48452b7a696f536459597862537a6c39594f336c6e515250372f374d2b615741446e2f494946454a714e304d58702b656a4b4573704b4d6a68584639364f333976422f444f7043495a6631616276516b4c50773d3d", testType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(4, null, error);
            }
        }
        try {
            // Predicate goes first and value second, matching the (Object,Object)boolean order of
            // testType().
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb, consumer_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static MethodType testType() {
        return MethodType.methodType(boolean.class, new Class[]{Object.class, Object.class});
    }

    private static Iterator iterator5(Object feedback_cb) {
        // Slots 5 to 8 belong to all, so all links its own iterator, hasNext, next and test sites
        // even when any has already linked its own.
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(5);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(5, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756147397043386275576b686e627a684544733374706e4e564e773765376b7464656d386b5241374e37615a7a56546450673864545858686865554143346566744431686a4663762f566b343163533577454f792b753363644d46656475673d3d", iteratorType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(5, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static boolean hasNext6(Object feedback_cb) {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(6);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(6, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756147567941746a7154564e3863533577454f792b753364455a78546b376b46496633675455784b3938764e754256775730733566574474355a775241754c7a7a", hasNextType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(6, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static Object next7(Object feedback_cb) {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(7);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(7, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756147567941746a7154564e3863533577454f792b7533644359782f652b6b46356147526a544565676f6f34735458414768656459556d6b7647566363376569326656312b49737a764445552f4d57414651626b3d", nextType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(7, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static boolean test8(Object feedback_cb, Object consumer_cb) {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(8);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(8, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756145707a43636e2f55464e674c675a48452b7a696f536459597862537a6c39594f336c6e515250372f374d2b615741446e2f494946454a714e304d58702b656a4b4573704b4d6a68584639364f333976422f444f7043495a6631616276516b4c50773d3d", testType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb, consumer_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static boolean isEmpty(Object feedback_cb) {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(9);
        if (cell == null) {
            try {
                // Reuses hasNextType() for its (Object)boolean shape; site() checks the linked
                // target against that type.
                cell = LinkageCell.keep(9, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756147397043386275576b686e627a684544733374706e4e564e77375a7a6c524d656e6b6e54545075372f632f4853354f385070426557686b59307848756233796352303d", hasNextType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static Iterator iterator10(Object feedback_cb) {
        // Slots 10 to 13 belong to find, so its iterator, hasNext, next and test sites link
        // separately from those of any and all.
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(10);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(10, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756147397043386275576b686e627a684544733374706e4e564e773765376b7464656d386b5241374e37615a7a56546450673864545858686865554143346566744431686a4663762f566b343163533577454f792b753363644d46656475673d3d", iteratorType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(10, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static boolean hasNext11(Object feedback_cb) {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(11);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(11, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756147567941746a7154564e3863533577454f792b753364455a78546b376b46496633675455784b3938764e754256775730733566574474355a775241754c7a7a", hasNextType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static Object next12(Object feedback_cb) {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(12);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(12, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756147567941746a7154564e3863533577454f792b7533644359782f652b6b46356147526a544565676f6f34735458414768656459556d6b7647566363376569326656312b49737a764445552f4d57414651626b3d", nextType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(12, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static boolean test13(Object feedback_cb, Object consumer_cb) {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(13);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(13, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756145707a43636e2f55464e674c675a48452b7a696f536459597862537a6c39594f336c6e515250372f374d2b615741446e2f494946454a714e304d58702b656a4b4573704b4d6a68584639364f333976422f444f7043495a6631616276516b4c50773d3d", testType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(13, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(feedback_cb, consumer_cb);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static void forEach(Object object, Consumer consumer) {
        LinkageCell cell = (LinkageCell) LinkageCell.cells.get(14);
        if (cell == null) {
            try {
                // The second parameter of forEachType() is Consumer, not Object, so the exact call
                // below needs a Consumer-typed argument.
                cell = LinkageCell.keep(14, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "566d39324e7873442f4f4b756147397043386275576b686e627a684544733374706e4e564e7748462b5878646257676e54545075372f632f48533472774f705058534631496c7761702b32334b4539794473586c466e396862695641472b33352b57393664782f763756304a647a466e4130612f75673d3d", forEachType()), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(14, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(object, consumer);
        } catch (Throwable thunk) {
            throw LinkageCell.pass(thunk);
        }
    }

    private static MethodType forEachType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Consumer.class});
    }

    /**
     * Every keep call in this class sets exactly one of value and error to null; get() checks the
     * error first.
     */
    private static final class LinkageCell {
        /**
         * One slot per helper, indexed 0 to 14; slots start null and are written only through
         * compareAndSet in keep, so a filled slot never changes.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray(15);

        final Object value;

        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * If two threads link the same slot at once, both may build a call site, but only the
         * first compareAndSet succeeds and both get that cell back: for example, thread A stores
         * its site at slot 3, thread B's compareAndSet fails, and B returns A's cell.
         */
        static LinkageCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new LinkageCell(value, error));
            return cells.get(index);
        }

        Object get() {
            // Throws the same stored error instance every time.
            if (error != null) throw error;

            return value;
        }

        /**
         * args are the lookup, the encoded string and the expected MethodType, in the order dcb
         * takes them.
         */
        static Object site(MethodHandle boot, Object... args) {
            try {
                Object site = boot.invokeWithArguments(args);
                // Rejects a non-CallSite result and a target whose type differs from args[2], so
                // the helpers' invokeExact calls match the linked target's type exactly.
                if (!(site instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return site;
            } catch (Error info) {
                throw info;
            } catch (Throwable thunk) {
                throw new BootstrapMethodError(thunk);
            }
        }

        static Object constant(MethodHandle boot, Object... args) {
            try {
                if (!(boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class))
                    return MethodHandles.identity((Class<?>)args[2]).invoke(boot.invokeWithArguments(args));
                throw new BootstrapMethodError();
            } catch (Error info) {
                throw info;
            } catch (Throwable thunk) {
                throw new BootstrapMethodError(thunk);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as is. Otherwise, for example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError with its message and the
         * exception as cause, and an unlisted type such as ClassNotFoundException becomes an
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }

            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            return (LinkageError) error.initCause(cause.getCause() == null ? cause : cause.getCause());
        }

        @SuppressWarnings("all")
        static <T extends Throwable> RuntimeException pass(Throwable thunk) throws T {
            throw(T) thunk;
        }
    }
}
