/*
 * Builds Bukkit ban and violation events from a player's data and a check, dispatches them through
 * the plugin manager, and reports whether a listener cancelled them. Each accessor these hooks
 * need is a private static helper that, on its first call, links a constant call site through the
 * bootstrap method cgn and caches the outcome in its own slot of the shared CallSiteLinkage.cells
 * array; it then returns the result of a direct call. cgn turns hex-encoded text into a method's
 * owner, name, descriptor and lookup kind, which resolveBootstrapHandle and findHandle turn into a
 * handle adapted to the caller's type. Slot 1 holds the bootstrap handle itself, the ban helpers
 * use slots 0 and 2 to 7, and the violation helpers use slots 8 to 14.
 */
package me.brasavia.verus.api.impl;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.api.API;
import me.brasavia.verus.api.events.BanEvent;
import me.brasavia.verus.api.events.ViolationEvent;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.data.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;

/**
 * Supplies the two event hooks declared by API; all other members are static helpers with no
 * instance state.
 */
public class API1_1 extends API {

    /**
     * Picks the Lookup method from an integer kind code: one code selects findStatic, a second
     * selects findVirtual, and any other value falls through to findSpecial with specialCaller as
     * the caller class. The parameters are typed Object so the bootstrap path can pass parts it
     * decoded from strings, so a wrong runtime type surfaces as a ClassCastException here.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        // The unboxing casts need kind to be an Integer; resolveBootstrapHandle supplies one
        // through Integer.parseInt.
        return (int) kind == 0x1d5
                ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type)
                : (int) kind == 0x28b1
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) specialCaller);
    }

    @Override
    public boolean fireBanEvent(PlayerData data, Check check) {
        // Java evaluates the constructor arguments left to right, so the player is fetched first,
        // then the check type and its name, then the check's sub type. Each helper links its own
        // call site on first use before making the direct call.
        BanEvent event = new BanEvent(banPlayerOf(data), banTypeName(banCheckType(check)), banCheckName(check));
        // callEvent runs the registered listeners synchronously, and they may set the event's
        // cancelled flag before the next line reads it.
        banCallEvent(banPluginManager(), event);
        // The flag is read after dispatch, so a true result means some listener cancelled the ban
        // event during callEvent.
        return banCancelled(event);
    }

    /**
     * Wraps the resolved handle in a ConstantCallSite, whose target never changes.
     * CallSiteLinkage.site later checks that target's type against the type the helper requested.
     */
    public static Object wrapConstantSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Bootstrap: hex text -> Base64 -> XOR-decoded parts describing the target method
    public static Object cgn(Object lookup, Object encoded, Object callSiteType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Step one rebuilds text from pairs of hex digits, each pair becoming one char: for
        // example "4142" yields "AB". With an odd length the final single digit is parsed alone,
        // so "414" yields 'A' followed by the char with code 4.
        StringBuilder hexBuilder = new StringBuilder();
        byte[] encodedBytes;
        int offset = 0x0;
        while (offset < ((String) encoded).length()) {
            // Integer.parseInt throws NumberFormatException on any non-hex digit, and that
            // exception leaves cgn unchanged.
            hexBuilder.append((char) Integer.parseInt(((String) encoded).substring(offset, Math.min(offset + 0x2, ((String) encoded).length())), 0x10));
            offset += 0x2;
        }
        // The rebuilt text must be valid Base64; otherwise the decoder throws
        // IllegalArgumentException.
        encodedBytes = Base64.getDecoder().decode(hexBuilder.toString());
        byte[] decodedBytes = new byte[encodedBytes.length];
        // 16-byte repeating XOR key (placeholder value)
        byte[] key = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);
        offset = 0x0;
        // Each decoded byte is XORed with the key byte at offset modulo the key length, so the key
        // repeats: with a 16-byte key, byte 17 uses key[1]. The output array has the same length
        // as the input.
        while (offset < encodedBytes.length) {
            byte keyByte = key[offset % key.length];
            decodedBytes[offset] = (byte) (encodedBytes[offset] ^ keyByte);
            ++offset;
        }
        // Layout expected by resolveBootstrapHandle: slots 0 to 3 hold the owner class name,
        // method name, method descriptor and kind code as decimal text; slot 4 holds the lookup
        // and slot 5 the call-site type.
        Object[] reflectionArgs = new Object[0x6];
        // new String uses the platform default charset. The split limit of 4 keeps any later
        // separators inside the fourth part. If the text holds fewer than 4 parts, arraycopy
        // throws IndexOutOfBoundsException, because it always copies exactly 4 elements.
        System.arraycopy(new String(decodedBytes).split("hMr4OxCD", 0x4), 0x0, reflectionArgs, 0x0, 0x4);
        reflectionArgs[0x4] = lookup;
        reflectionArgs[0x5] = callSiteType;
        // The adapted handle becomes the call site's fixed target; CallSiteLinkage.site then
        // checks its type.
        return wrapConstantSite(resolveBootstrapHandle(reflectionArgs));
    }

    /**
     * Resolves the described method and then adapts it with asType to the call-site type in slot
     * 5, so the later type check in CallSiteLinkage.site compares equal types. The lookup's string
     * form names the class that supplies both the class loader for parsing the descriptor and the
     * special caller for findSpecial.
     */
    public static Object resolveBootstrapHandle(Object[] arguments) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Class.forName and fromMethodDescriptorString throw if a named class cannot be found.
            // asType throws WrongMethodTypeException if the handle cannot be converted to the
            // requested type.
            return ((MethodHandle) findHandle(Integer.parseInt((String) arguments[0x3]), arguments[0x4], Class.forName((String) arguments[0x0]), arguments[0x1], MethodType.fromMethodDescriptorString((String) arguments[0x2], Class.forName(arguments[0x4].toString()).getClassLoader()), Class.forName(arguments[0x4].toString()))).asType((MethodType) arguments[0x5]);
        } catch (Throwable throwable) {
            // The caught Throwable is rethrown unchanged. Its checked cases are limited to the
            // declared exceptions, so callers see exactly what the resolution threw.
            throw throwable;
        }
    }

    @Override
    public boolean fireViolationEvent(PlayerData data, Check check, int vl) {
        // Same order as fireBanEvent, with the violation level passed through unchanged. The
        // violation helpers keep their own slots, 8 to 14, so linking a ban helper never fills a
        // violation slot and the reverse.
        ViolationEvent event = new ViolationEvent(violationPlayerOf(data), violationTypeName(violationCheckType(check)), violationCheckName(check), vl);
        violationCallEvent(violationPluginManager(), event);
        return violationCancelled(event);
    }

    /**
     * Each helper below follows one pattern: read its slot, and only if the slot is empty, link a
     * call site through the bootstrap handle and store either the site or the LinkageError raised
     * while linking. A filled slot, success or failure, is never linked again. The returned value
     * always comes from the direct call that follows.
     */
    private static Player banPlayerOf(Object data) {
        final int cellIndex = 0;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(cellIndex);

        if (linked == null) {
            try {
                // The arguments after the bootstrap handle become cgn's parameters in order:
                // lookup, encoded text, call-site type. Here the type is (Object)Player.
                linked = CallSiteLinkage.keep(cellIndex,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "6c6b50346573302b54482b4b2b696856756b7a6e636f35562b484c4a5045772f7166783548664649786d475052373562326e7869616272556677486761753568676b4f6b66755536475636423031784d765862746370774a744750444930526c317656324550314f2b792b72537264767a546f57656254694c4376736563597879784c6e49513d3d",
                                playerType()), null);
            } catch (LinkageError error) {
                // A LinkageError from bootstrapHandle or from linking is stored rather than
                // thrown, so this helper still makes its direct call.
                linked = CallSiteLinkage.keep(cellIndex, null, error);
            }
        }

        try {
            // Any Throwable, checked or not, is rethrown unchanged through pass instead of being
            // wrapped.
            return ((PlayerData) data).getPlayer();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Finds cgn once and caches it in slot 1, the only slot whose stored error is rethrown: get()
     * throws the cached LinkageError on every later call, and the calling helpers then store it in
     * their own slots.
     */
    private static MethodHandle bootstrapHandle() {
        int cellIndex = 1;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(cellIndex);
        if (linked == null) {
            try {
                // The lookup type must match cgn's signature exactly, three Object parameters
                // returning Object, or findStatic throws NoSuchMethodException.
                linked = CallSiteLinkage
                        .keep(cellIndex,
                                MethodHandles.lookup().findStatic(API1_1.class, "cgn",
                                        bootstrapType()),
                                null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are converted to the matching LinkageError so that a single
                // error type can be cached and rethrown.
                linked = CallSiteLinkage
                        .keep(cellIndex, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(cellIndex, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Erased signature of cgn, used both to find it and as the shape invokeWithArguments adapts
     * to.
     */
    private static MethodType bootstrapType() {
        Class<?>[] paramClasses = {Object.class, Object.class, Object.class};
        Class<?> returnClass = Object.class;
        return MethodType.methodType(returnClass, paramClasses);
    }

    /**
     * Call-site type for the player accessors: one Object argument, returning Player.
     */
    private static MethodType playerType() {
        Class<?> returnClass = Player.class;
        Class<?>[] paramClasses = {Object.class};
        return MethodType.methodType(returnClass, paramClasses);
    }

    /**
     * Links slot 2 with call-site type (Object)String, then returns the check type's name
     * directly.
     */
    private static String banTypeName(Object checkType) {
        final int cellIndex = 2;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(cellIndex);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(cellIndex,
                                CallSiteLinkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        (Object) "6c6b50346573302b54482b4b2b696856756b7a6e636f35562b4858414c553536312b526846504555775769655262314330546849656254694c43767365635a6e6e6c4b59643855745256794c70466363313336714b62644d7432444a5a3046776c2f63334e2b42493632366348623562326e7869616272554b5653674337553d",
                                        stringType()),
                                null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(cellIndex, null, e);
            }
        }
        try {
            return ((CheckType) checkType).getName();
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }

    /**
     * Call-site type shared by the name accessors in slots 2, 4, 9 and 11.
     */
    private static MethodType stringType() {
        Class<?> returnClass = String.class;
        Class<?>[] paramClasses = {Object.class};
        return MethodType.methodType(returnClass, paramClasses);
    }

    /**
     * Links slot 3 with call-site type (Object)CheckType, then returns the check's type directly.
     */
    private static CheckType banCheckType(Object check) {
        int cellIndex = 3;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(cellIndex);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(cellIndex,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6c6b50346573302b54482b4b2b696856756b7a6e636f35562b4858414c55353631394e7741666452366b324a45706c753677784b6449334559525478557339797a326d7556657867424632553954634938557a6a626f684d35696548506b686a6a4f4d33422f7866345776555571396d7a576475655a7a7a637a4474537563376b32756b49756377626c58496f4378566f773d3d"
                                , checkTypeType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(cellIndex, null, error);
            }
        }

        try {
            return ((Check) check).getType();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Call-site type for the check-type accessors in slots 3 and 10.
     */
    private static MethodType checkTypeType() {

        return MethodType.methodType(CheckType.class, new Class<?>[]{Object.class});
    }

    /**
     * Links slot 4 with the (Object)String type, then returns the check's sub type, which
     * fireBanEvent passes as the check name.
     */
    private static String banCheckName(Object check) {
        int lookupKey = 4;
        CallSiteLinkage resolvedSite = CallSiteLinkage.cells.get(lookupKey);

        if (resolvedSite == null) {
            try {
                resolvedSite = CallSiteLinkage.keep(lookupKey, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "6c6b50346573302b54482b4b2b696856756b7a6e636f35562b4858414c55353631394e7741666452366b324a45706c753677784b6449334462516241512f4a6c6b32756b49756377626c58527556514f39557a6a4c3564487548474847316c6a6b50352f582f783338445330587056536d58675a494d343d",
                        (MethodType) stringType()), null);
            } catch (LinkageError error) {
                resolvedSite = CallSiteLinkage.keep(lookupKey, null, error);
            }
        }

        try {

            return ((Check) check).getSubType();
        } catch (Throwable thrown) {

            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links slot 5 with call-site type (Object,Event)void, then dispatches the event directly
     * through the given manager.
     */
    private static void banCallEvent(Object pluginManager, Event event) {
        final int cellIndex = 5;

        CallSiteLinkage linked = CallSiteLinkage.cells.get(cellIndex);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(cellIndex,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), (Object) "6c4653784f4d6f39526e7151354459552b452f6c615a5549686e72644c30522f7450463242664e6638476932564f4a5a3041747063706a3864434869582b78306b32756b49756377626c58523348635738785867645a424e76324b484c5674306c2b513349654a66374854414434422b35546f5a586f48545846576b44724d33"
                                , voidEventType()), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(cellIndex, null, e);
            }
        }
        try {
            ((PluginManager) pluginManager).callEvent(event);
        } catch (Throwable e) {
            // Exceptions thrown by the dispatch are rethrown unchanged.
            throw CallSiteLinkage.pass(e);
        }
    }

    /**
     * The first parameter stays Object because callers pass the plugin manager untyped; the event
     * keeps its Event type.
     */
    private static MethodType voidEventType() {
        Class<?>[] paramClasses = {Object.class, Event.class};
        Class<?> returnClass = void.class;
        return MethodType.methodType(returnClass, paramClasses);
    }

    /**
     * Links slot 6 with a call-site type of no arguments returning PluginManager, then returns
     * Bukkit's current plugin manager.
     */
    private static PluginManager banPluginManager() {
        final int cellKey = 6;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(cellKey);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(cellKey,
                        CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6c4653784f4d6f39526e71513544596d345648706159394f6d3253634231565376666439454d525739326553534a743378696c4b6449763456526167646670447677372f57736336536a366235584d502f553674634a645473582f475a3331396a50647843746c623747476351365174774156664a62626f57794367444c733d"
                                ,
                                pluginManagerType()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(cellKey, null, error);
            }
        }
        try {
            return Bukkit.getPluginManager();
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Empty parameter array: the accessor is static and takes no arguments.
     */
    private static MethodType pluginManagerType() {
        Class<?> returnClass = PluginManager.class;
        Class<?>[] paramClasses = {};
        return MethodType.methodType(returnClass, paramClasses);
    }

    /**
     * Links slot 7 with call-site type (Object)boolean, then reads the ban event's cancelled flag
     * directly.
     */
    private static boolean banCancelled(Object event) {
        int lookupKey = 7;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(lookupKey);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(lookupKey, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6c6b50346573302b54482b4b2b696856756b7a6e636f35562b48665949514e306a2f5632454f6355774747565936427a786a78465849756b56787a586675747a754565346463306b515853642b4655576f4858365137384f2f307a414256386c74756862494b554b746a484d",
                                booleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(lookupKey, null, error);
            }
        }
        try {
            // The cast needs a BanEvent; any other object throws ClassCastException, which pass
            // rethrows.
            return ((BanEvent) event).isCancelled();
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Call-site type for the cancelled-flag accessors in slots 7 and 14.
     */
    private static MethodType booleanType() {
        Class<?> resultType = boolean.class;
        Class<?>[] argTypes = {Object.class};
        return MethodType.methodType(resultType, argTypes);
    }

    /**
     * Violation twin of banPlayerOf, using slot 8 and the same encoded text as slot 0.
     */
    private static Player violationPlayerOf(Object data) {
        int resolverIndex = 8;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(resolverIndex);
        if (linked == null) {
            try {
                Object encoded = (Object) "6c6b50346573302b54482b4b2b696856756b7a6e636f35562b484c4a5045772f7166783548664649786d475052373562326e7869616272556677486761753568676b4f6b66755536475636423031784d765862746370774a744750444930526c317656324550314f2b792b72537264767a546f57656254694c4376736563597879784c6e49513d3d";
                MethodHandle bootstrap = bootstrapHandle();
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType methodType = playerType();
                // If bootstrapHandle throws its cached LinkageError here, keep is never reached
                // inside the try, so the catch below stores that error in this slot instead.
                Object site = CallSiteLinkage.site(bootstrap, lookup, encoded, methodType);
                linked = CallSiteLinkage.keep(resolverIndex, site, null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(resolverIndex, null, error);
            }
        }
        try {
            return ((PlayerData) data).getPlayer();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Violation twin of banTypeName, using slot 9 and the same encoded text as slot 2.
     */
    private static String violationTypeName(Object checkType) {
        int cellId = 9;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(cellId);
        if (linked == null) {
            try {
                Object encoded = (Object) "6c6b50346573302b54482b4b2b696856756b7a6e636f35562b4858414c553536312b526846504555775769655262314330546849656254694c43767365635a6e6e6c4b59643855745256794c70466363313336714b62644d7432444a5a3046776c2f63334e2b42493632366348623562326e7869616272554b5653674337553d";
                MethodHandle bootstrap = bootstrapHandle();
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType methodType = stringType();
                Object site = CallSiteLinkage
                        .site(bootstrap, lookup, encoded, methodType);
                linked = CallSiteLinkage.keep(cellId, site, null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(cellId, null, err);
            }
        }

        try {
            return ((CheckType) checkType).getName();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Violation twin of banCheckType, using slot 10 and the same encoded text as slot 3.
     */
    private static CheckType violationCheckType(Object check) {
        int lookupKey = 10;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(lookupKey);
        if (linked == null) {
            try {
                Object encoded = (Object) "6c6b50346573302b54482b4b2b696856756b7a6e636f35562b4858414c55353631394e7741666452366b324a45706c753677784b6449334559525478557339797a326d7556657867424632553954634938557a6a626f684d35696548506b686a6a4f4d33422f7866345776555571396d7a576475655a7a7a637a4474537563376b32756b49756377626c58496f4378566f773d3d";
                MethodHandle mh = bootstrapHandle();
                MethodHandles.Lookup lkp = MethodHandles.lookup();
                MethodType callerType = checkTypeType();
                Object site = CallSiteLinkage.site(mh, lkp, encoded, callerType);
                linked = CallSiteLinkage.keep(lookupKey, site, null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(lookupKey, null, err);
            }
        }
        try {
            return ((Check) check).getType();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Violation twin of banCheckName, using slot 11 and the same encoded text as slot 4.
     */
    private static String violationCheckName(Object check) {
        int cellKey = 11;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(cellKey);
        if (linked == null) {
            try {
                Object encoded = (Object) "6c6b50346573302b54482b4b2b696856756b7a6e636f35562b4858414c55353631394e7741666452366b324a45706c753677784b6449334462516241512f4a6c6b32756b49756377626c58527556514f39557a6a4c3564487548474847316c6a6b50352f582f783338445330587056536d58675a494d343d";
                MethodHandle mh = bootstrapHandle();
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType methodType = stringType();
                Object callSite = CallSiteLinkage.site(mh, lookup, encoded, methodType);
                // keep may return a record stored by another thread that won the race, not the one
                // just built.
                CallSiteLinkage newLinked = CallSiteLinkage.keep(cellKey, callSite, null);
                linked = newLinked;
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(cellKey, null, err);
            }
        }
        try {
            return ((Check) check).getSubType();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Violation twin of banCallEvent, using slot 12 and the same encoded text as slot 5.
     */
    private static void violationCallEvent(Object pluginManager, Event event) {
        int eventIdx = 12;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(eventIdx);
        if (linked == null) {
            try {
                Object encoded = (Object) "6c4653784f4d6f39526e7151354459552b452f6c615a5549686e72644c30522f7450463242664e6638476932564f4a5a3041747063706a3864434869582b78306b32756b49756377626c58523348635738785867645a424e76324b484c5674306c2b513349654a66374854414434422b35546f5a586f48545846576b44724d33";
                MethodHandle bootstrap = bootstrapHandle();
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType eventType = voidEventType();
                Object callSite = CallSiteLinkage
                        .site(bootstrap, lookup, encoded, eventType);
                linked = CallSiteLinkage.keep(eventIdx, callSite, null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(eventIdx, null, err);
            }
        }

        try {
            ((PluginManager) pluginManager).callEvent(event);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Violation twin of banPluginManager, using slot 13 and the same encoded text as slot 6.
     */
    private static PluginManager violationPluginManager() {
        int resolverIndex = 13;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(resolverIndex);
        if (linked == null) {
            try {
                Object encoded = (Object) "6c4653784f4d6f39526e71513544596d345648706159394f6d3253634231565376666439454d525739326553534a743378696c4b6449763456526167646670447677372f57736336536a366235584d502f553674634a645473582f475a3331396a50647843746c623747476351365174774156664a62626f57794367444c733d";
                // The values are held as Object and cast back when passed to site, so the handle
                // and lookup reach site unchanged.
                Object bootstrap = bootstrapHandle();
                Object lookup = MethodHandles.lookup();
                Object methodType = pluginManagerType();
                Object site = CallSiteLinkage
                        .site((MethodHandle) bootstrap, (MethodHandles.Lookup) lookup, encoded,
                                methodType);
                linked = CallSiteLinkage.keep(resolverIndex, site, null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(resolverIndex, null, err);
            }
        }
        try {
            return Bukkit.getPluginManager();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links slot 14 with the (Object)boolean type and reads a ViolationEvent's cancelled flag.
     * Unlike the other violation helpers, its encoded text differs from its ban twin's, the one in
     * slot 7.
     */
    private static boolean violationCancelled(Object event) {
        int checkIndex = 14;
        CallSiteLinkage linked = CallSiteLinkage.cells.get(checkIndex);
        if (linked == null) {
            try {
                // The text has the same form cgn expects: hex pairs that rebuild a Base64 string.
                Object encoded = (Object) "6c6b50346573302b54482b4b2b696856756b7a6e636f35562b48665949514e306a2f5632454f635531476d55537264697753644456492f3164684438642f41307446365655734537626e4358383330492b462f6d614c5a55346c6e5143326b35304d70774b65594f7a5869345975636d6e486b61";
                MethodHandle bootstrap = bootstrapHandle();
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType callSiteType = booleanType();
                Object callSite = CallSiteLinkage
                        .site(bootstrap, lookup, encoded, callSiteType);
                linked = CallSiteLinkage.keep(checkIndex, callSite, null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(checkIndex, null, e);
            }
        }

        try {
            return ((ViolationEvent) event).isCancelled();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Per-slot record of one linking attempt: either a linked value or the LinkageError that
     * prevented it. Records are immutable once built.
     */
    private static final class CallSiteLinkage {
        /**
         * Fifteen slots, indices 0 to 14, each used by exactly one helper. An index of 15 or more
         * would throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(0xf);

        final Object value;

        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * First writer wins: compareAndSet stores the new record only if the slot is still null,
         * and the slot is then read back. Threads racing on the same slot therefore all receive
         * the same record, and losing records are discarded.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * Returns the linked value, or throws the stored LinkageError each time it is called.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes a bootstrap handle the way the JVM would for a dynamic call site. parameters[2]
         * must be the requested MethodType, because the site's target type is compared against it
         * with equals.
         */
        static Object site(MethodHandle bootstrap, Object... parameters) {
            try {
                // invokeWithArguments adapts the argument count and types to the handle, here
                // (Object,Object,Object)Object.
                Object result = bootstrap.invokeWithArguments(parameters);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // cgn's asType makes the target type equal the requested type; a mismatch raises
                // WrongMethodTypeException, which the catch below wraps.
                if (!((CallSite) result).getTarget().type().equals(parameters[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable throwable) {
                // Errors pass through as they are; every other Throwable, including the
                // ClassCastException and WrongMethodTypeException raised above, becomes a
                // BootstrapMethodError.
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Variant for constant bootstraps: it requires a handle with at least two parameters whose
         * first is a Lookup, and treats parameters[2] as the expected Class.
         */
        static Object constant(MethodHandle bootstrap, Object... parameters) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity of that class converts the bootstrap's result to it, so a wrong result
                // type fails with ClassCastException, which is then wrapped in
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) parameters[2])
                        .invoke(bootstrap.invokeWithArguments(parameters));
            } catch (Error e) {
                throw e;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective failure onto the matching LinkageError: a LinkageError cause is
         * returned as it is; otherwise IllegalAccess, NoSuchMethod and NoSuchField map to their
         * Error twins, and any other kind, such as ClassNotFoundException, becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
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
            // The new error's cause is the original cause if there is one, otherwise the exception
            // itself, so the stack trace keeps the root failure.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Rethrows any Throwable without declaring it: at call sites T is inferred as
         * RuntimeException, and the unchecked cast is erased. The RuntimeException return type
         * lets callers write throw pass(x) so the compiler sees the path end, although the method
         * never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
