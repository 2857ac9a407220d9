package me.brasavia.verus.check.checks.payload;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;

/**
 * The check implements PacketHandler and is marked for release, with a violation limit of one and
 * data logging switched on.
 */
@CheckInfo(type = CheckType.PAYLOAD, subType = "A", friendlyName = "Hacked Client", maxViolations = 1, logData = true, version = CheckVersion.RELEASE)
public class CustomPayloadA extends Check implements PacketHandler {

    // Each helper links its call site once, keeps it (or the linkage error) in a numbered cell, then invokes it.
    private static String stringSite0(String first, String second, byte[] data) {
        // Cell 83 belongs to this helper alone. Apart from the cell number, the helpers are
        // identical, using 83 to 101 in order, so each number must stay unique or two helpers
        // would share one cached site or error.
        CallSiteCache callSiteCache = CallSiteCache.cells.get(83);
        // A null cell means nothing has been stored for 83 yet, so linking is tried. Once the cell
        // holds a site or an error, every later call skips this block and never links again.
        if (callSiteCache == null) {
            try {
                // The bootstrap handle, this class's lookup, the fixed string and the method type
                // are all passed to site(). The result is stored under 83 with no error beside it.
                callSiteCache = CallSiteCache.keep(83, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                // A failed link is stored rather than thrown, so the failure is kept in cell 83
                // and linking is not retried on each call.
                callSiteCache = CallSiteCache.keep(83, null, linkageError);
            }
        }
        try {
            // invokeExact needs the call shape to match the site's type exactly: three arguments
            // (String, String, byte[]) and a String result. Dropping the (String) cast or widening
            // an argument type causes a WrongMethodTypeException at run time.
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            // invokeExact declares Throwable, so anything the target throws is routed through
            // pass(). The helper throws what pass() returns, which also tells the compiler that
            // this branch never falls through without a value.
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 84 only.
     */
    private static String stringSite1(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(84);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(84, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                // The linkage error for cell 84 is stored and not retried.
                callSiteCache = CallSiteCache.keep(84, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 85 only.
     */
    private static String stringSite2(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(85);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(85, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(85, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 86 only.
     */
    private static String stringSite3(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(86);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(86, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(86, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 87 only.
     */
    private static String stringSite4(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(87);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(87, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(87, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 88 only.
     */
    private static String stringSite5(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(88);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(88, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(88, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 89 only.
     */
    private static String stringSite6(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(89);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(89, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(89, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 90 only.
     */
    private static String stringSite7(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(90);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(90, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(90, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 91 only.
     */
    private static String stringSite8(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(91);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(91, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(91, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 92 only.
     */
    private static String stringSite9(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(92);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(92, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(92, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 93 only.
     */
    private static String stringSite10(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(93);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(93, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(93, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 94 only.
     */
    private static String stringSite11(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(94);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(94, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(94, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 95 only.
     */
    private static String stringSite12(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(95);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(95, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(95, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 96 only.
     */
    private static String stringSite13(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(96);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(96, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(96, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 97 only.
     */
    private static String stringSite14(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(97);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(97, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(97, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 98 only.
     */
    private static String stringSite15(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(98);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(98, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(98, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 99 only.
     */
    private static String stringSite16(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(99);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(99, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(99, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as stringSite0, bound to cell 100 only.
     */
    private static String stringSite17(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(100);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(100, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(100, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Last helper, bound to cell 101. A new helper would need a number outside 83 to 101.
     */
    private static String stringSite18(String first, String second, byte[] data) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(101);
        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(101, CallSiteCache.site(handle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", methodType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(101, null, linkageError);
            }
        }
        try {
            // The cast and the argument types must stay the same as in every other helper, because
            // the site is linked with the same methodType() here.
            return (String)((CallSite)callSiteCache.get()).getTarget().invokeExact(first, second, data);
        }
        catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }
}
