package me.brasavia.verus.check.checks.payload;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;

/**
 * This check is declared at release level, with a violation cap of one and logData set, as the
 * annotation states.
 */
@CheckInfo(type = CheckType.PAYLOAD, subType = "A", friendlyName = "Hacked Client", version = CheckVersion.RELEASE, logData = true, maxViolations = 1)
public class CustomPayloadA extends Check implements PacketHandler {

    // Links the call site for its slot on first use, caches it (or the linkage error) and invokes it.
    private static String decode63(String first, String second, byte[] bytes) {
        // Slot 64 belongs to this method alone, and the number in each decode method is its slot
        // minus one. The same literal appears in every decode method, so only the slot tells their
        // cached sites apart. Two methods sharing a slot would invoke whichever site was stored
        // first.
        CallSiteCache callSiteCache = CallSiteCache.cells.get(64);

        // A missing entry means this slot has not been linked yet. Any value present, whether a
        // site or a recorded error, skips linking, so linking is attempted once per slot unless
        // two threads both see the empty slot.
        if (callSiteCache == null) {
            try {
                // The local takes whatever keep returns rather than the site just built, so later
                // calls and this one go through the same stored value. The lookup from this class
                // is passed along with lookupHandle() and the shared call site type.
                callSiteCache = CallSiteCache.keep(64, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                // Only LinkageError is caught here. The failure is stored in the slot with a null
                // site, so a failed link is not retried on later calls. Other throwables from
                // linking propagate and leave the slot empty.
                callSiteCache = CallSiteCache.keep(64, null, linkageError);
            }
        }
        try {
            // invokeExact needs the call to match the target's type exactly: (String, String,
            // byte[]) returning String. Dropping the String cast or changing a parameter type
            // makes the call fail with WrongMethodTypeException instead of converting.
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            // Every throwable from get() or the target goes through pass, and the method throws
            // whatever pass returns, so callers see only what pass hands back.
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps as decode63 but on slot 65. The slot number must stay one above the method's
     * number and distinct from every other decode method.
     */
    private static String decode64(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(65);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(65, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(65, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 66. A cached LinkageError for this slot does not affect any other slot.
     */
    private static String decode65(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(66);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(66, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(66, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 67. The call must still pass exactly (String, String, byte[]) and cast to
     * String.
     */
    private static String decode66(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(67);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(67, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(67, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 68. Only the slot separates it from its neighbours, since the literal is
     * identical.
     */
    private static String decode67(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(68);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(68, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(68, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 69. After the first call, the linked site or the recorded error is
     * reused.
     */
    private static String decode68(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(69);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(69, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(69, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 70. Any throwable from the target leaves through CallSiteCache.pass.
     */
    private static String decode69(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(70);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(70, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(70, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 71. Linking happens on the first call, not when the class loads.
     */
    private static String decode70(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(71);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(71, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(71, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 72. The value returned by keep is the one invoked, not the freshly built
     * site.
     */
    private static String decode71(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(72);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(72, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(72, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 73. Only LinkageError is recorded, and other linking failures leave the
     * slot empty for a later attempt.
     */
    private static String decode72(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(73);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(73, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(73, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 74. The call site type comes from callSiteType(), shared by every decode
     * method.
     */
    private static String decode73(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(74);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(74, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(74, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 75. Keep the slot distinct when copying this method.
     */
    private static String decode74(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(75);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(75, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(75, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 76. An exact-type mismatch surfaces through pass like any other
     * throwable.
     */
    private static String decode75(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(76);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(76, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(76, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 77. After the first call, linking is not repeated.
     */
    private static String decode76(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(77);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(77, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(77, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 78. The literal matches the other methods, so the slot alone selects the
     * cached entry.
     */
    private static String decode77(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(78);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(78, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(78, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 79. A failed link is remembered per slot.
     */
    private static String decode78(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(79);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(79, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(79, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 80. The return is cast to String to satisfy invokeExact.
     */
    private static String decode79(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(80);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(80, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(80, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 81. Each slot needs its own entry in CallSiteCache.cells.
     */
    private static String decode80(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(81);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(81, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(81, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same steps on slot 82, the highest slot used here. Slots run from 64 to 82 with no gaps.
     */
    private static String decode81(String first, String second, byte[] bytes) {
        CallSiteCache callSiteCache = CallSiteCache.cells.get(82);

        if (callSiteCache == null) {
            try {
                callSiteCache = CallSiteCache.keep(82, CallSiteCache.site(lookupHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", callSiteType()), null);
            } catch (LinkageError linkageError) {
                callSiteCache = CallSiteCache.keep(82, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) callSiteCache.get()).getTarget().invokeExact(first, second, bytes);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

}
