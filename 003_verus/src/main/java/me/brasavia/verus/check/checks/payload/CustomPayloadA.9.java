package me.brasavia.verus.check.checks.payload;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;

@CheckInfo(type = CheckType.PAYLOAD, subType = "A", friendlyName = "Hacked Client", version = CheckVersion.RELEASE, logData = true, maxViolations = 1)
public class CustomPayloadA extends Check implements PacketHandler {

    // Lazily linked call sites, one cell per site; a failed link is cached and rethrown on each use.
    private static final class CallSiteCache { static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(116); final Object value; final LinkageError error; CallSiteCache(final Object value, final LinkageError error) { this.value = value; this.error = error; } static CallSiteCache keep(final int call, final Object value, final LinkageError error) { cells.compareAndSet(call, null, new CallSiteCache(value, error)); return cells.get(call); } Object get() { if (this.error != null) { throw this.error; } return this.value; } static Object site(final MethodHandle bootstrap, final Object... arguments) { try { final Object result = bootstrap.invokeWithArguments(arguments); if (!(result instanceof CallSite)) { throw new ClassCastException(); } if (!((CallSite) result).getTarget().type().equals(arguments[2])) { throw new WrongMethodTypeException(); } return result; } catch (final Error error) { throw error; } catch (final Throwable wrapped) { throw new BootstrapMethodError(wrapped); } } static Object constant(final MethodHandle bootstrap, final Object... arguments) { try { if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) { throw new BootstrapMethodError(); } return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments)); } catch (final Error error) { throw error; } catch (final Throwable wrapped) { throw new BootstrapMethodError(wrapped); } } static LinkageError failure(final ReflectiveOperationException cause) { if (cause.getCause() instanceof LinkageError) { return (LinkageError) cause.getCause(); } LinkageError error = new IncompatibleClassChangeError(cause.getMessage()); if (cause instanceof IllegalAccessException) { error = new IllegalAccessError(cause.getMessage()); } if (cause instanceof NoSuchMethodException) { error = new NoSuchMethodError(cause.getMessage()); } if (cause instanceof NoSuchFieldException) { error = new NoSuchFieldError(cause.getMessage()); } error.initCause(cause.getCause() == null ? cause : cause.getCause()); return error; } @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(final Throwable t) throws T { throw (T) t; }}

    /**
     * Every accessor below follows the same pattern: read its own cell, link once on first use,
     * then invoke the linked target. Cell numbers 102 to 115 must stay distinct and below 116, the
     * size of the cell array. Two accessors sharing a cell would reuse a target linked for the
     * other's type.
     */
    private static String decryptA(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(102);
        // The lookup, the string and the MethodType become arguments 0, 1 and 2 of the bootstrap.
        // Linking rejects the result unless the target's type equals argument 2 exactly. A
        // mismatch therefore surfaces here as a cached LinkageError, not at invocation.
        if (c == null) { try { c = CallSiteCache.keep(102, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(102, null, linkage); } }
        // invokeExact takes its expected type from the static argument types and this cast, so the
        // shape is (String, String, byte[]) returning String. Dropping or widening the cast makes
        // the call fail with WrongMethodTypeException even after linking succeeded.
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    private static String decryptB(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(103);
        // This links its own site in cell 103, even though the string and type match decryptA. The
        // two accessors never share a target or a cached failure.
        if (c == null) { try { c = CallSiteCache.keep(103, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(103, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    private static String decryptC(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(104);
        if (c == null) { try { c = CallSiteCache.keep(104, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(104, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    private static String decryptD(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(105);
        if (c == null) { try { c = CallSiteCache.keep(105, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(105, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    private static String decryptE(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(106);
        if (c == null) { try { c = CallSiteCache.keep(106, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(106, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    private static String decryptF(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(107);
        if (c == null) { try { c = CallSiteCache.keep(107, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(107, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    private static String decryptG(String k, String i, byte[] d) {
        CallSiteCache c = CallSiteCache.cells.get(108);
        if (c == null) { try { c = CallSiteCache.keep(108, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()), null); } catch (final LinkageError linkage) { c = CallSiteCache.keep(108, null, linkage); } }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(k, i, d); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Takes any object and returns a String through the site in cell 109. The cast on the
     * invocation must keep the type at exactly (Object)String, matching stringOfObjectType.
     */
    private static String readPrefix(Object payload) {
        CallSiteCache data = CallSiteCache.cells.get(109);
        // If two threads link at once, keep lets only the first compareAndSet win. The loser's
        // freshly linked site is discarded, and both then use whatever the cell holds.
        if (data == null) { try { data = CallSiteCache.keep(109, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323657386f394e6f78396566444e336e515a63565a65744658524f54627959586e7137395644487978305962686d327955757a5778383376544d59516b4a536c3279553834664b734e6a6476624b396c4964506d4e596e3257536451374962473779696464684244677658614645307a496c6d55424b354d66595669414d4d54666b446f4d3d", stringOfObjectType()), null); } catch (final LinkageError linkage) { data = CallSiteCache.keep(109, null, linkage); } }
        // A failure cached in the cell is rethrown here on every call; linking is never retried.
        // Checked throwables from the target pass through pass unwrapped, so callers can see them
        // without declaring them.
        try { return (String) ((CallSite) data.get()).getTarget().invokeExact(payload); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Must stay identical to the type readPrefix invokes with, because linking compares types with
     * equals.
     */
    private static MethodType stringOfObjectType() { return MethodType.methodType(String.class, new Class<?>[]{Object.class}); }

    /**
     * Answers a boolean through cell 110. The (boolean) cast keeps the exact return type
     * primitive; boxing it would break invokeExact.
     */
    private static boolean hasFlag(Object packet, String name) {
        CallSiteCache v = CallSiteCache.cells.get(110);
        if (v == null) { try { v = CallSiteCache.keep(110, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "41443532622f7461327a496c6a46357334632f565a79634e64322b32595041504d645a736175665637476b654e3031636f6c665a43676a784a5654357838316852544e68594c495a3653677779324e2f71492f685454676f59573244664f6c7465354d3149513d3d", booleanOfObjectStringType()), null); } catch (final LinkageError linkage) { v = CallSiteCache.keep(110, null, linkage); } }
        try { return (boolean) ((CallSite) v.get()).getTarget().invokeExact(packet, name); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Matches the (Object, String) arguments and primitive boolean return used by hasFlag.
     */
    private static MethodType booleanOfObjectStringType() { return MethodType.methodType(boolean.class, new Class<?>[]{Object.class, String.class}); }

    /**
     * Uses cell 111. logText uses the same string and type but cell 114, so each keeps its own
     * linked target and its own cached error.
     */
    private static void sendText(Object packet, String text) {
        CallSiteCache x = CallSiteCache.cells.get(111);
        if (x == null) { try { x = CallSiteCache.keep(111, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585459515137624775445839557749395a6b642f33723658634c50465a45686837324e6950556244662f7839566e52517830664c7859335764723945424b354d66595669414d4d54666b446f4d3d", voidOfObjectStringType()), null); } catch (final LinkageError linkage) { x = CallSiteCache.keep(111, null, linkage); } }
        try { ((CallSite) x.get()).getTarget().invokeExact(packet, text); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Shared by sendText and logText. Changing it changes the type both sites are checked against.
     */
    private static MethodType voidOfObjectStringType() { return MethodType.methodType(void.class, new Class<?>[]{Object.class, String.class}); }

    /**
     * The boolean parameter stays primitive in the exact invocation type; passing a Boolean would
     * not match voidOfObjectBooleanType.
     */
    private static void setEnabled(Object packet, boolean value) {
        CallSiteCache w = CallSiteCache.cells.get(112);
        if (w == null) { try { w = CallSiteCache.keep(112, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f32665854595151376247755856395152454e56736538587336436777646c5a44683048625078546f58696d716c344d35", voidOfObjectBooleanType()), null); } catch (final LinkageError linkage) { w = CallSiteCache.keep(112, null, linkage); } }
        try { ((CallSite) w.get()).getTarget().invokeExact(packet, value); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    private static MethodType voidOfObjectBooleanType() { return MethodType.methodType(void.class, new Class<?>[]{Object.class, boolean.class}); }

    /**
     * The (Object) cast on the result looks redundant but fixes the exact return type for
     * invokeExact. Without it, a void-returning shape would be assumed and the call would fail.
     */
    private static Object valueOf(Object packet, Object value) {
        CallSiteCache y = CallSiteCache.cells.get(113);
        if (y == null) { try { y = CallSiteCache.keep(113, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "41443532622f74447a6a55756a454235342b767064777338566b53475564386f442f42366566447738564e43453270766f3165564d43504d616a6663784e466c435373374a356c6332796f6a6a5746352f634755547767315a5732684466634f4e634e7554746e31696a6c625a7a6b3d", objectOfObjectsType()), null); } catch (final LinkageError linkage) { y = CallSiteCache.keep(113, null, linkage); } }
        try { return (Object) ((CallSite) y.get()).getTarget().invokeExact(packet, value); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Both parameters and the return are Object, matching valueOf's exact invocation.
     */
    private static MethodType objectOfObjectsType() { return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class}); }

    private static void logText(Object packet, String text) {
        CallSiteCache z = CallSiteCache.cells.get(114);
        if (z == null) { try { z = CallSiteCache.keep(114, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585459515137624775445839557749395a6b642f33723658634c50465a45686837324e6950556244662f7839566e52517830664c7859335764723945424b354d66595669414d4d54666b446f4d3d", voidOfObjectStringType()), null); } catch (final LinkageError linkage) { z = CallSiteCache.keep(114, null, linkage); } }
        try { ((CallSite) z.get()).getTarget().invokeExact(packet, text); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }

    /**
     * Uses cell 115. It is linked independently of setEnabled in cell 112, even though the string
     * and type are the same.
     */
    private static void setActive(Object buffer, boolean value) {
        CallSiteCache data = CallSiteCache.cells.get(115);
        if (data == null) { try { data = CallSiteCache.keep(115, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f32665854595151376247755856395152454e56736538587336436777646c5a44683048625078546f58696d716c344d35", voidOfObjectBooleanType()), null); } catch (final LinkageError linkage) { data = CallSiteCache.keep(115, null, linkage); } }
        try { ((CallSite) data.get()).getTarget().invokeExact(buffer, value); } catch (final Throwable t) { throw CallSiteCache.pass(t); }
    }
}
